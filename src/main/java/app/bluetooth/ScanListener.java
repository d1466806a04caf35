/*
 * Scan callbacks: one call per found device, and one when the scan finishes.
 */
package app.bluetooth;

public interface ScanListener {
    void onScanFinished();
    void onDeviceFound(BleScanResult scanResult);
}

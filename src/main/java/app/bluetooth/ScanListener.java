package app.bluetooth;

public interface ScanListener {
    void onScanStart();
    void onDeviceFound(BleScanResult scanResult);
}

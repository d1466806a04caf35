/*
 * Holds one scan hit: the device, its signal strength and, only when built with the three-argument
 * constructor, its scan record.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;

public class BleScanResult {
    private BluetoothDevice device;
    private int rssi;

    private ScanRecord scanRecord;

    public BluetoothDevice getDevice() {
        return device;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    public BleScanResult(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    /**
     * Leaves scanRecord null, so sendUidConfig treats such a result as unusable and posts message
     * 15.
     */
    public BleScanResult(BluetoothDevice device,int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

}

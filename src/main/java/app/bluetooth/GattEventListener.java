/*
 * Callback contract for GATT link events: connection state, failure, uid read, notifications,
 * received data, service discovery, MTU change, characteristic change, descriptor write and
 * errors. BluetoothConnector implements it anonymously, passes it to BleClient.connect, and
 * forwards most events to a Handler while leaving four of them empty.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public interface GattEventListener {
    public void onConnected(BluetoothGatt g, BluetoothDevice dev, int status);
    public void onDisconnected(BluetoothGatt g, BluetoothDevice dev, int status);
    /**
     * BluetoothConnector retries on this callback up to five times before it reports failure.
     */
    public void onConnectFailed(BluetoothGatt g, BluetoothDevice dev, String reason, int status);
    public void onUidRead(BluetoothGatt g, BluetoothDevice dev, String uid);
    public void onNotified(BluetoothGatt g, BluetoothDevice dev, byte[] data);
    public void onDataReceived(BluetoothGatt g, BluetoothDevice dev, byte[] data, String responseValue);
    public void onServicesDiscovered(BluetoothGatt g, BluetoothDevice dev);
    public void onMtuChanged(BluetoothGatt g, int mtu, int status);
    public void onCharacteristicChanged(BluetoothGatt g, BluetoothDevice dev, BluetoothGattCharacteristic characteristic, byte[] data);
    public void onConnecting(BluetoothGatt g, BluetoothDevice dev, int status);
    public void onError(String errorDescription);
    public void onScanError(String errorDescription, int errorCode);
    public void onDescriptorWritten(BluetoothGatt g, BluetoothDevice dev);
}

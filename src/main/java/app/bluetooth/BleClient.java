/*
 * Runs a timed BLE scan, one GATT connection at a time and a non-connectable manufacturer-data
 * advertisement. connect releases any old link and calls open, which starts the timeout and
 * connectGatt. The state callback then discovers services, and onServicesDiscovered checks the
 * write and notify characteristics and writes the notification descriptor. That write, or the lack
 * of a descriptor, leads to onReady and onConnected. Every GATT callback except onMtuChanged is
 * posted to the main handler, where it shares gatt, connected and listener with the timeouts.
 */
package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.UUID;

/**
 * The Bluetooth LE link the add-device screens use through BluetoothConnector: scanning for
 * cameras, one GATT connection with a write and a notify characteristic, and advertising
 * manufacturer data for cameras that listen for it.
 */
@SuppressLint("MissingPermission")
public class BleClient {
    /**
     * The standard Client Characteristic Configuration descriptor (0x2902); writing
     * ENABLE_NOTIFICATION_VALUE to it asks the device to send notifications on that
     * characteristic.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Both timeouts and the posted GATT callbacks run on the main looper, so those paths read and
     * change the connection fields on one thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The current connection, or null; each posted GATT callback compares its own BluetoothGatt
     * with this one and drops the event when they differ.
     */
    private BluetoothGatt gatt;
    private BluetoothDevice device;
    private Context context;
    private GattEventListener listener;
    private UUID serviceUuid;
    private UUID writeUuid;
    private UUID notifyUuid;
    private long connectTimeout;
    /**
     * True only from onReady until release; write refuses to send while it is false, and the
     * connect timeout acts only while it is false.
     */
    private boolean connected;
    /**
     * Off by default: a link that drops after onConnected stays closed unless
     * setAutoReconnect(true) was called.
     */
    private boolean autoReconnect;
    /**
     * On by default, so a first failed attempt is reopened once before onConnectFailed.
     */
    private boolean retryEnabled = true;
    /**
     * Cleared only by connect, so an auto-reconnect made after a retry already happened gets no
     * retry of its own and fails straight to onConnectFailed.
     */
    private boolean retried;

    private ScanCallback scanCallback;
    private ScanListener scanListener;

    private long advertiseTimeout;
    private long advertiseDeadline;
    private AdvertiseCallback advertiseCallback;

    /**
     * Posted by open with connectTimeout and removed by onReady and release, so it only fires
     * while an attempt is still pending.
     */
    private final Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!connected && gatt != null) {
                // Kept before release sets the field to null, so the listener still gets the
                // connection that timed out.
                BluetoothGatt g = gatt;
                BluetoothDevice dev = device;
                release();
                if (listener != null) {
                    listener.onConnectFailed(g, dev, "timeout", BluetoothGatt.GATT_FAILURE);
                }
            }
        }
    };

    private final Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Saved first because stopScan clears the scanListener field.
            ScanListener pendingListener = scanListener;
            stopScan();
            if (pendingListener != null) {
                pendingListener.onScanFinished();
            }
        }
    };

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isSupported(Context context) {
        return adapter() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Turns Bluetooth on: directly when silent, else by asking the user through the system dialog. */
    public void enable(Context context, boolean silent) {
        // Returns with no effect when there is no adapter or Bluetooth is already on.
        BluetoothAdapter adapter = adapter();
        if (adapter == null || adapter.isEnabled()) {
            return;
        }
        if (silent) {
            adapter.enable();
        } else {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // NEW_TASK lets a context that is not an Activity start the system dialog.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Scans until stopScan or until timeout ms have passed; then the listener hears onScanFinished. */
    public void startScan(final ScanListener scanListener, long timeout) {
        BluetoothAdapter adapter = adapter();
        // Without an adapter or an LE scanner nothing starts, and the listener never hears
        // onScanFinished.
        if (adapter == null) {
            return;
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        // Ends any earlier scan together with its timeout and listener, so only one scan runs; the
        // earlier listener hears no onScanFinished.
        stopScan();
        this.scanListener = scanListener;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // scanListener here is the captured parameter, which shadows the field; results
                // are not de-duplicated, so one device can arrive many times.
                if (scanListener != null && result.getDevice() != null) {
                    scanListener.onDeviceFound(new BleScanResult(result.getDevice(), result.getRssi(), result.getScanRecord()));
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                // Clears the timeout and scan fields directly, reaching the shadowed field through
                // BleClient.this, then tells the GATT listener through onScanError and the scan
                // listener through onScanFinished.
                handler.removeCallbacks(scanTimeoutTask);
                scanCallback = null;
                BleClient.this.scanListener = null;
                if (listener != null) {
                    listener.onScanError("scan failed", errorCode);
                }
                if (scanListener != null) {
                    scanListener.onScanFinished();
                }
            }
        };
        scanner.startScan(scanCallback);
        // The timeout counts from here: with 10000 the scan is stopped and onScanFinished called
        // about 10 s later unless stopScan comes first.
        handler.postDelayed(scanTimeoutTask, timeout);
    }

    public void stopScan() {
        // Also works with no scan running; stopScan itself never calls onScanFinished.
        handler.removeCallbacks(scanTimeoutTask);
        BluetoothAdapter adapter = adapter();
        if (scanCallback != null && adapter != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        scanCallback = null;
        scanListener = null;
    }

    /**
     * Connects to dev and enables notifications on notifyUuid of serviceUuid. onConnected comes once
     * the link can carry data; if that has not happened within timeout ms, onConnectFailed.
     */
    public void connect(Context context, BluetoothDevice dev, long timeout, String serviceUuid,
                        String writeUuid, String notifyUuid, GattEventListener listener) {
        // Drops any earlier connection first; release sets gatt to null, so late callbacks of that
        // connection are ignored.
        release();
        this.context = context;
        this.device = dev;
        this.connectTimeout = timeout;
        // A malformed UUID string throws IllegalArgumentException here, after the old link is
        // released and before open runs.
        this.serviceUuid = UUID.fromString(serviceUuid);
        this.writeUuid = UUID.fromString(writeUuid);
        this.notifyUuid = UUID.fromString(notifyUuid);
        this.listener = listener;
        // Each connect starts with its one retry available again.
        this.retried = false;
        open();
    }

    private void open() {
        connected = false;
        handler.removeCallbacks(connectTimeoutTask);
        // Each attempt restarts the full window: with timeout 10000 and a failure at 4 s that is
        // retried, onConnectFailed can come about 14 s after connect.
        handler.postDelayed(connectTimeoutTask, connectTimeout);
        // autoConnect false asks for a direct connection, and TRANSPORT_LE keeps dual-mode devices
        // on LE.
        gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        if (listener != null) {
            // Sent on every attempt, retries and auto-reconnects included.
            listener.onConnecting(gatt, device, BluetoothGatt.GATT_SUCCESS);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            // Moved to the main handler so state is checked and changed on the same thread as the
            // timeouts.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) {
                        return;
                    }
                    // Only a successful connect goes on to service discovery; STATE_CONNECTED with
                    // another status changes nothing and leaves the attempt to the timeout.
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // Read before release sets connected to false, to tell a drop of a ready
                        // link from a failed attempt.
                        boolean wasConnected = connected;
                        release();
                        if (wasConnected) {
                            if (listener != null) {
                                listener.onDisconnected(g, device, status);
                            }
                            if (autoReconnect) {
                                open();
                            }
                        } else if (retryEnabled && !retried) {
                            // A failure before onReady is reopened once when retries are on; a
                            // second failure reaches onConnectFailed with the stack's status.
                            retried = true;
                            open();
                        } else if (listener != null) {
                            listener.onConnectFailed(g, device, "connection failed", status);
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) {
                        return;
                    }
                    // Reported before the checks, so the listener hears it even when the
                    // connection then fails.
                    if (listener != null) {
                        listener.onServicesDiscovered(g, device);
                    }
                    BluetoothGattCharacteristic notify = characteristic(notifyUuid);
                    // Both characteristics must sit in the serviceUuid service; a failed discovery
                    // or a missing characteristic releases the link and reports service not found.
                    if (status != BluetoothGatt.GATT_SUCCESS || notify == null || characteristic(writeUuid) == null) {
                        release();
                        if (listener != null) {
                            listener.onConnectFailed(g, device, "service not found", status);
                        }
                        return;
                    }
                    // This only turns notifications on locally; the descriptor write below tells
                    // the device to send them.
                    g.setCharacteristicNotification(notify, true);
                    BluetoothGattDescriptor descriptor = notify.getDescriptor(CLIENT_CONFIG);
                    // With no configuration descriptor there is nothing to write, so the link
                    // counts as ready at once.
                    if (descriptor == null) {
                        onReady(g);
                        return;
                    }
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    g.writeDescriptor(descriptor);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) {
                        return;
                    }
                    // A failed descriptor write ends the attempt with no retry.
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        release();
                        if (listener != null) {
                            listener.onConnectFailed(g, device, "descriptor write failed", status);
                        }
                        return;
                    }
                    // onDescriptorWritten and onNotified, with the descriptor's value, come just
                    // before onConnected.
                    if (listener != null) {
                        listener.onDescriptorWritten(g, device);
                        listener.onNotified(g, device, descriptor.getValue());
                    }
                    onReady(g);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            // Not posted to the main handler and not checked against gatt, so the listener hears
            // it on the Bluetooth callback thread.
            if (listener != null) {
                listener.onMtuChanged(g, mtu, status);
            }
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic, int status) {
            // The bytes are taken on the callback thread before posting, so the runnable sees this
            // callback's value; read and change events carry no stale-gatt check, and a null value
            // is dropped.
            final byte[] data = characteristic.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && data != null) {
                        listener.onDataReceived(g, device, data, HexUtils.bytesToSpacedHex(data, data.length));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic) {
            final byte[] data = characteristic.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && data != null) {
                        listener.onCharacteristicChanged(g, device, characteristic, data);
                    }
                }
            });
        }
    };

    private void onReady(BluetoothGatt g) {
        // The flag makes onConnected fire once per connection, and removing the timeout keeps a
        // late onConnectFailed away.
        if (connected) {
            return;
        }
        connected = true;
        handler.removeCallbacks(connectTimeoutTask);
        if (listener != null) {
            listener.onConnected(g, device, BluetoothGatt.GATT_SUCCESS);
        }
    }

    private BluetoothGattCharacteristic characteristic(UUID uuid) {
        // Null when there is no link, the service is absent or it lacks the characteristic.
        if (gatt == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(uuid);
    }

    /** Writes data to the write characteristic of the connected device. */
    public boolean write(byte[] data) {
        // Only a ready link is used; otherwise the listener hears onError and false comes back.
        BluetoothGattCharacteristic characteristic = connected ? characteristic(writeUuid) : null;
        if (characteristic == null) {
            if (listener != null) {
                listener.onError("not connected");
            }
            return false;
        }
        characteristic.setValue(data);
        // The result tells only whether the write was started; no write-completion callback is
        // handled here.
        return gatt.writeCharacteristic(characteristic);
    }

    /** Whether the link is opened again after the device drops it. */
    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    /** Whether a connection attempt that fails is tried once more before onConnectFailed. */
    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    private void release() {
        // With no gatt only the timeout and the flag are cleared. Setting gatt to null before
        // disconnect makes the disconnect callback of g fail the stale check, so release never
        // leads to onDisconnected, a retry or a reconnect.
        handler.removeCallbacks(connectTimeoutTask);
        connected = false;
        if (gatt != null) {
            BluetoothGatt g = gatt;
            gatt = null;
            g.disconnect();
            GattRefreshHelper.refreshGatt(g);
            g.close();
        }
    }

    /** Drops the connection; the listener hears nothing of it. */
    public void disconnect() {
        release();
    }

    /** Drops the connection and stops scanning and advertising. */
    public void close() {
        release();
        stopScan();
        stopAdvertising();
        // Cleared last, so callbacks still pending from this client find no listener.
        listener = null;
    }

    /** Advertising is refused once timeout ms have passed since the first startAdvertising after this call. */
    public void setAdvertiseTimeout(int timeout) {
        // A timeout of 0 or less turns the check off; the deadline is reset so the window restarts
        // at the next startAdvertising.
        this.advertiseTimeout = timeout;
        this.advertiseDeadline = 0;
    }

    /** Advertises data as manufacturer data of manufacturerId for duration ms, replacing what was advertised. */
    public boolean startAdvertising(int manufacturerId, byte[] data, int duration) {
        BluetoothAdapter adapter = adapter();
        BluetoothLeAdvertiser advertiser = adapter == null ? null : adapter.getBluetoothLeAdvertiser();
        if (advertiser == null) {
            return false;
        }
        // elapsedRealtime keeps counting through sleep and is not moved by changes to the wall
        // clock.
        long now = SystemClock.elapsedRealtime();
        if (advertiseTimeout > 0) {
            // Example: timeout 30000 and a first start at 100000 ms set the deadline to 130000; a
            // call at 131000 stops advertising and returns false, as does every later call until
            // setAdvertiseTimeout runs again.
            if (advertiseDeadline == 0) {
                advertiseDeadline = now + advertiseTimeout;
            } else if (now > advertiseDeadline) {
                stopAdvertising();
                return false;
            }
        }
        // Stops the previous advertisement so this client runs at most one at a time.
        stopAdvertising();
        // duration becomes the system's advertising timeout in milliseconds, with 0 meaning no
        // limit.
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(false)
                .setTimeout(duration)
                .build();
        AdvertiseData advertiseData = new AdvertiseData.Builder()
                .addManufacturerData(manufacturerId, data)
                .build();
        // Only a failed start is reported, as onError; true from this method means the request was
        // handed over, not that advertising began.
        advertiseCallback = new AdvertiseCallback() {
            @Override
            public void onStartFailure(int errorCode) {
                if (listener != null) {
                    listener.onError("advertise failed: " + errorCode);
                }
            }
        };
        advertiser.startAdvertising(settings, advertiseData, advertiseCallback);
        return true;
    }

    public void stopAdvertising() {
        BluetoothAdapter adapter = adapter();
        BluetoothLeAdvertiser advertiser = adapter == null ? null : adapter.getBluetoothLeAdvertiser();
        // Without a callback or an advertiser there is nothing to stop; the field is cleared
        // either way.
        if (advertiseCallback != null && advertiser != null) {
            advertiser.stopAdvertising(advertiseCallback);
        }
        advertiseCallback = null;
    }
}

/*
 * Drives BLE setup of cameras through one shared instance that wraps a BleClient: it scans,
 * classifies the chosen result by its advertised name, then either connects over GATT or, for
 * TYPE_IVY_1, advertises the credentials. Scan and GATT callbacks become Handler messages with
 * numeric what codes, so setHandler must be called before any event can be seen. setLoginInfo only
 * acts once setDevice and getDeviceType or matchDeviceType have set scanResult, deviceType and the
 * UUIDs used by connect. Credentials go out either as tagged text in 20-character pieces written
 * by sendCredentials, or as hex-framed packages advertised in a loop by sendUidConfig on a
 * background thread. reset tears down the client, the queue and the singleton.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EBluetoothType;
import com.zendevo.zendevo.entity.EFosCloudZone;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BluetoothConnector {
    /**
     * Shared client, created on demand by getInstance and set to null by reset; most calls check
     * it for null first.
     */
    private static BleClient sdk;
    private static BluetoothConnector instance;
    /**
     * The chosen scan hit that connect, setLoginInfo and sendUidConfig act on; set by setDevice
     * and cleared by reset.
     */
    public BleScanResult scanResult;
    List deviceList;
    private String user;

    /**
     * 60000, passed to the client both as the scan duration and as the connect timeout; it is
     * static, so a change affects every later scan and connect.
     */
    public static long connectTimeout = 1000 * 60;
    private String password;
    private String key;
    private EBluetoothType deviceType;
    /**
     * Null until the first sendCredentials call of a session; whether it is null decides if that
     * call builds the pieces or writes the next one.
     */
    private BlockingQueue sendQueue;
    /**
     * Read by the advertising thread, hence volatile: clearing sending or bumping advertiseRound
     * ends that thread after its current pass over the packages.
     */
    private volatile boolean sending;
    private volatile int advertiseRound;

    /**
     * Defaults for connect; getDeviceType and matchDeviceType overwrite these three per device
     * type.
     */
    private String serviceUuid = "0000181c-0000-1000-8000-00805f9b34fb";
    private String writeUuid = "00002a93-0000-1000-8000-00805f9b34fb";
    private String notifyUuid = "00002a8a-0000-1000-8000-00805f9b34fb";
    /**
     * Retries used so far for the current connection; onConnectFailed allows five before it
     * reports failure.
     */
    private int retryCount = 0;
    /**
     * Packet number last asked for by requestData; connectIvy4 restarts it at zero.
     */
    private int requestIndex = 0;

    private BluetoothConnector(){

    }

    /**
     * After reset both the instance and the client are rebuilt here, but the new instance has no
     * handler until setHandler is called again.
     */
    public static BluetoothConnector getInstance() {
        if (instance == null) {
            instance = new BluetoothConnector();
        }
        if(sdk == null){
            sdk = new BleClient();
        }

        return instance;
    }
    private Handler handler;

    /**
     * Turns GATT events into Handler messages: connected 1, disconnected 3, final connect failure
     * and uid read 2, notification 4, response text 5, characteristic data 6, scan error 16, other
     * error 17; services discovered, MTU change, connecting and descriptor written are ignored.
     */
    private GattEventListener gattCallback = new GattEventListener() {
        @Override
        public void onConnected(BluetoothGatt gatt, BluetoothDevice dev, int status) {
            postMessage(1, status);
        }

        @Override
        public void onDisconnected(BluetoothGatt gatt, BluetoothDevice dev, int status) {
            postMessage(3, status);
        }

        @Override
        public void onConnectFailed(BluetoothGatt gatt, BluetoothDevice dev, String reason, int status) {
            if (retryCount < 5) {//retry up to five times
                retryCount++;
                // connect drops the link before trying again, so one device gets at most six
                // attempts in all before message 2 carries the last status.
                connect();
            } else {
                postMessage(2, status);
            }
        }

        @Override
        public void onUidRead(BluetoothGatt gatt, BluetoothDevice dev, String uid) {
            postMessage(2, uid);
        }

        @Override
        public void onNotified(BluetoothGatt gatt, BluetoothDevice dev, byte[] data) {
            postMessage(4, data);
        }

        @Override
        public void onDataReceived(BluetoothGatt gatt, BluetoothDevice dev, byte[] data, String responseValue) {

            postMessage(5, responseValue);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, BluetoothDevice dev) {

        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothDevice dev, BluetoothGattCharacteristic characteristic, byte[] data) {

            postMessage(6, data);
        }

        @Override
        public void onConnecting(BluetoothGatt gatt, BluetoothDevice dev, int status) {

        }

        @Override
        public void onError(String errorDescription) {
            postMessage(17, errorDescription);
        }

        @Override
        public void onScanError(String errorDescription, int errorCode) {
            postMessage(16, errorDescription);
        }
        @Override
        public void onDescriptorWritten(BluetoothGatt gatt, BluetoothDevice dev) {

        }
    };
    /**
     * Messages are dropped while no handler is set; obj stays null when data is null, as for scan
     * finished and message 15.
     */
    private void postMessage(int what, Object data) {
        if(handler != null){
            Message msg = new Message();
            msg.what = what;
            if(data != null){
                msg.obj = data;
            }
            handler.sendMessage(msg);
        }

    }

    public void disconnect(){
        if(sdk != null && sdk.isEnabled()){
            sdk.disconnect();
        }
    }
    /**
     * Does nothing unless the client, the result and its device exist and Bluetooth is enabled; it
     * then drops any current link and connects with the UUIDs chosen by the last classification,
     * using the application object as context.
     */
    public void connect(){
        if(sdk != null && scanResult != null && scanResult.getDevice() != null){
            if(sdk.isEnabled()){
                sdk.disconnect();
                sdk.connect(ZendevoApplication.getInstance(), scanResult.getDevice(), connectTimeout, serviceUuid, writeUuid, notifyUuid,gattCallback);
            }

        }

    }
    /** Connects to an Ivy 3 camera, which notifies its Wi-Fi list once the link is up. */
    public void connectIvy3(){
        retryCount = 0;
        connect();
    }

    /** Connects to an Ivy 4 camera, which sends its Wi-Fi list one packet per requestData. */
    public void connectIvy4(){
        retryCount = 0;
        requestIndex = 0;
        connect();
    }

    /** Asks the Ivy 4 camera for its next packet, named by number in the packet header's two-character form. */
    public void requestData(){
        if(sdk != null){
            // Incremented before use, so the first request after connectIvy4 writes "01" and the
            // ninth "09"; from 100 on the text has three characters.
            requestIndex++;
            sdk.write(String.format("%02d", requestIndex).getBytes());
        }
    }
    /**
     * Stores the credentials that sendCredentials and sendUidConfig read and resets retries.
     * TYPE_IVY_1 then advertises through sendUidConfig and each other listed type connects; with
     * no device type or scan result it only stores them.
     */
    public void setLoginInfo(String user, String pwd, String loginKey) {
        this.user = user;
        this.password = pwd;
        this.key = loginKey;
        retryCount = 0;
        if (deviceType != null && scanResult != null) {
            if (deviceType == EBluetoothType.TYPE_ZENDEVO_1) {
                connect();
            } else if (deviceType == EBluetoothType.TYPE_ZENDEVO_2) {
                connect();
            } else if (deviceType == EBluetoothType.TYPE_IVY_1) {
                sendUidConfig(scanResult);

            } else if (deviceType == EBluetoothType.TYPE_IVY_2) {
                connect();
            } else if (deviceType == EBluetoothType.TYPE_IVY_3) {
                connect();
            } else if (deviceType == EBluetoothType.TYPE_IVY_4) {
                connect();
            }

        }
    }

    /**
     * Accepts the same four name prefixes that getDeviceType classifies, and expects the device to
     * have a name.
     */
    public boolean isSupportedDevice(BleScanResult scan) {
        return
                scan.getDevice().getName().startsWith("CAM-")
                        ||
                        scan.getDevice().getName().startsWith("CAM_")
                        ||
                        scan.getDevice().getName().startsWith("IPcam_")
                        ||
                        scan.getDevice().getName().startsWith("IPC_");
    }

    /** The first call queues the credentials in 20-character pieces; each later call writes the next piece. */
    public void sendCredentials() {

        String header = "";
        // The first call builds and queues every piece and schedules the first write; later calls
        // take the else branch.
        if (sendQueue == null) {
            sendQueue = new LinkedBlockingQueue();
            if (Account.getInstance().getZone() != null &&
                    Account.getInstance().getZone() == EFosCloudZone.COM) {
                header = "C:EN";
            } else {
                header = "C:CN";
            }
            // Colons are doubled, so "a:b" becomes "a::b"; the stored fields themselves are
            // overwritten, so sendUidConfig later sees the escaped values.
            user = user.replaceAll(":", "::");
            password = password.replaceAll(":", "::");
            // With zone COM, user "ab", password "c:d" and key "k" this gives "C:ENS:abP:c::dK:k",
            // which is 17 characters and so one piece.
            String bleCredentials = header + "S:" + user + "P:" + password + "K:" + key;


            int pageSize = 20;
            // Cuts 20-character pieces with a shorter last one, so 45 characters become pieces of
            // 20, 20 and 5, followed by the "send ok" marker.
            for (int i = 0; i < bleCredentials.length(); ) {
                String msg = bleCredentials.substring(i, Math.min(i + pageSize, bleCredentials.length()));
                if (sendQueue != null) {
                    sendQueue.offer(msg);
                }

                i = i + pageSize;
            }
            if (sendQueue != null) {
                sendQueue.offer("send ok");
            }
        } else {
            // Each later call writes one queued piece; once the queue is empty, poll returns null
            // and nothing is written.
            String data = (String) sendQueue.poll();
            if (!TextUtils.isEmpty(data)) {
                byte[] bytes = data.getBytes();
                if (sdk != null) {
                    sdk.write(bytes);

                }

            }
            return;
        }

        // The first piece goes out 2000 ms after the first call rather than at once, and the
        // handler must be set by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sendQueue != null) {
                    String value = (String) sendQueue.poll();
                    byte[] bytes = value.getBytes();
                    if (sdk != null) {
                        sdk.write(bytes);
                    }
                }
            }
        }, 2000);

    }


    /**
     * Turns off auto-reconnect and retry, then closes the client; it does this only while
     * Bluetooth is enabled.
     */
    public void stopSdk() {
        if(sdk != null && sdk.isEnabled()){
            sdk.setAutoReconnect(false);
            sdk.setRetryEnabled(false);
            sdk.close();
        }

    }

    /**
     * Restores the default UUIDs first, so values set for an earlier TYPE_IVY_4 or TYPE_ZENDEVO_2
     * device do not carry over. TYPE_IVY_4 then uses one UUID for both write and notify. A name
     * with no matching prefix leaves deviceType as it was, which is null right after startScan.
     */
    public EBluetoothType getDeviceType(BleScanResult result) {

        serviceUuid = "0000181c-0000-1000-8000-00805f9b34fb";
        writeUuid = "00002a93-0000-1000-8000-00805f9b34fb";
        notifyUuid = "00002a8a-0000-1000-8000-00805f9b34fb";
        if (result.getDevice().getName().startsWith("CAM-")) {
            deviceType = EBluetoothType.TYPE_IVY_1;
        } else if (result.getDevice().getName().startsWith("CAM_")) {
            deviceType = EBluetoothType.TYPE_IVY_2;
        } else if (result.getDevice().getName().startsWith("IPcam_")) {
            deviceType = EBluetoothType.TYPE_IVY_3;
        } else if (result.getDevice().getName().startsWith("IPC_")) {
            deviceType = EBluetoothType.TYPE_IVY_4;
            serviceUuid = "0000181c-0000-1000-8000-00805f9b34fb";
            writeUuid ="00002b12-0000-1000-8000-00805f9b34fb";
            notifyUuid ="00002b12-0000-1000-8000-00805f9b34fb";
        }

        return deviceType;

    }

    /**
     * Compares the name with each prefix plus the first six characters of uid, which must have at
     * least six, so uid "ABCDEF0123" with name "CAM_ABCDEF" gives TYPE_IVY_2. Unlike getDeviceType
     * it keeps the current UUIDs: TYPE_ZENDEVO_2 changes only service and notify, and TYPE_IVY_4
     * changes all three. A name that matches nothing returns the previous deviceType.
     */
    public EBluetoothType matchDeviceType(BleScanResult result, String uid) {
        if(result.getDevice().getName().equals("CAM-" + uid.substring(0, 6)))
        {
            // The full uid is carried, reversed, in the six advertised service UUIDs
            List uuidList = result.getScanRecord().getServiceUuids();
            if(uuidList == null || uuidList.size() != 6){
                return null;
            }

            String _uid = "";

            // Each UUID's first group is decoded as UTF-8 text and reversed, so a group "34333231"
            // yields "4321" and then "1234"; six such groups are joined into the uid.
            for (int i = 0; i < uuidList.size(); i++) {
                StringBuffer stringBuffer = new StringBuffer(HexUtils.hexToString(((ParcelUuid)uuidList.get(i)).getUuid().toString().split("-")[0]));

                _uid += stringBuffer.reverse().toString();
            }
            Logger.debug("BluetoothInSingleton", "_uid==  "+_uid+"  uid==  "+uid);
            // For a CAM- name, matching the first six characters is not enough: unless the whole
            // uid matches, the result is null and deviceType is left unchanged.
            if(!uid.equals(_uid)){
                return null;
            }
            deviceType = EBluetoothType.TYPE_IVY_1;

        }
        else if(result.getDevice().getName().equals("CAM_" + uid.substring(0, 6))){
            deviceType = EBluetoothType.TYPE_IVY_2;
        }
        else if(result.getDevice().getName().equals("IPcam_" + uid.substring(0, 6))){
            deviceType = EBluetoothType.TYPE_IVY_3;
        }
        else if(result.getDevice().getName().equals("1" + uid.substring(0, 6))){
            deviceType = EBluetoothType.TYPE_ZENDEVO_1;
        }else if(result.getDevice().getName().equals("2" + uid.substring(0, 6))){
            serviceUuid = "0000fee7-0000-1000-8000-00805f9b34fb";
            notifyUuid = "0000fec7-0000-1000-8000-00805f9b34fb";
            deviceType = EBluetoothType.TYPE_ZENDEVO_2;
        }
        else if(result.getDevice().getName().equals("IPC_" + uid.substring(0, 6))){
            deviceType = EBluetoothType.TYPE_IVY_4;
            serviceUuid = "0000181c-0000-1000-8000-00805f9b34fb";
            writeUuid ="00002b12-0000-1000-8000-00805f9b34fb";
            notifyUuid ="00002b12-0000-1000-8000-00805f9b34fb";
        }

        return deviceType;

    }

    public EBluetoothType getCurrentType() {
        return deviceType;
    }

    /**
     * Turns on the client's auto-reconnect, then connects as connect does; the client must exist.
     */
    public void reconnect(){
        sdk.setAutoReconnect(true);
        connect();
    }

    public List getDeviceList() {
        return deviceList;
    }

    /**
     * True only when the client exists and Bluetooth is supported and already on. When Bluetooth
     * is off it asks the client to enable it and still returns false, so callers must check again
     * later.
     */
    public boolean checkBluetoothEnabled(Context context) {
        if(sdk != null){
            if(!sdk.isSupported(context)){
                return false;
            }
            if(sdk.isEnabled()){
                return true;

            }else{
                sdk.enable(context,false);
            }
        }
        return false;
    }

    /**
     * Forwards each found device as message 10 with its BleScanResult, and the end of the scan as
     * message 11.
     */
    private ScanListener scanCallback = new ScanListener() {

        @Override
        public void onScanFinished() {
            postMessage(11,null);

        }

        @Override
        public void onDeviceFound(BleScanResult ble) {
            postMessage(10, ble);
        }
    };

    public void stopScan(){
        if(sdk != null && sdk.isEnabled()){
            sdk.stopScan();
        }

    }

    /**
     * Clears retries and the device type before scanning, so the next chosen result must be
     * classified again.
     */
    public void startScan(){
        if(sdk != null && sdk.isEnabled()){

            retryCount = 0;
            deviceType = null;
            sdk.startScan(scanCallback, connectTimeout);
        }

    }
    public void setDevice(BleScanResult result) {
        this.scanResult = result;
    }

    /**
     * Stored as given; this class never fills the list, and getDeviceList returns it.
     */
    public void setWifiList(List devicedList) {
        this.deviceList = devicedList;

    }

    public void setHandler(Handler mHandler) {
        this.handler = mHandler;
    }

    /**
     * Sends credentials by advertising rather than by connecting. It rebuilds the uid from the
     * scan record, packs a region tag, user, password and key as length-prefixed fields into
     * numbered packages, and advertises them in a loop on a new thread. Message 15 is posted when
     * the client is missing, Bluetooth is off or there is no scan record; a UUID list whose size
     * is not six returns without a message, after the disconnect.
     */
    public void sendUidConfig(BleScanResult result) {
        if(sdk != null && sdk.isEnabled() && result.getScanRecord() != null){

            sdk.disconnect();
            sdk.setAdvertiseTimeout(100000);

            List uuidList = result.getScanRecord().getServiceUuids();
            if(uuidList == null || uuidList.size() != 6){
                return;
            }

            String uidStr = "";

            for (int i = 0; i < uuidList.size(); i++) {
                StringBuffer stringBuffer = new StringBuffer(HexUtils.hexToString(((ParcelUuid)uuidList.get(i)).getUuid().toString().split("-")[0]));

                uidStr += stringBuffer.reverse().toString();
            }

            Logger.debug("BluetoothInSingleton","uid==  "+uidStr);
            String id = "";

            // Only a uid with 22 letters or digits, then one of G to J, then more letters or
            // digits, gets a tag: EN for zone COM, CN otherwise. Any other uid sends an empty tag.
            if (uidStr.matches("^[0-9A-Za-z]{22}[GgHhIiJj][0-9A-Za-z]+$")) {
                if (Account.getInstance().getZone() != null &&
                        Account.getInstance().getZone() == EFosCloudZone.COM) {
                    id = "EN";
                } else {
                    id = "CN";
                }
            }



            List<byte[]> packageList = new ArrayList<>();

            String uid = uidStr.substring(0, 6);
            Logger.debug("BluetoothInSingleton","uid==  "+uid);

            // Payload size in bytes is four one-byte length fields plus the four values; tag "EN",
            // user "admin", password "pw" and key "k" give 5 + 2 + 1 + 2 + 4 = 14.
            int s_p_t_z_l = user.getBytes().length +
                    password.getBytes().length + key.getBytes().length + id.getBytes().length + 4;


            String totalStr = id.getBytes().length + id + user.getBytes().length + user + password.getBytes().length + password + key.getBytes().length + key;

            // Each value's hex is preceded by its byte length as two hex digits, so every length
            // must stay below 256 for the field to keep its size.
            String totalStrHex = String.format("%02X", (id.getBytes().length)) + HexUtils.stringToHex(id) + String.format("%02X", (user.getBytes().length)) + HexUtils.stringToHex(user)
                    + String.format("%02X", (password.getBytes().length)) + HexUtils.stringToHex(password) + String.format("%02X", (key.getBytes().length)) + HexUtils.stringToHex(key);

            // Payload is split into packages of at most 14 bytes (28 hex characters)
            int total = 14;

            // Rounds up, so 14 bytes make 1 package, 20 bytes make 2 (14 + 6) and 10 bytes make 1.
            int packages = (s_p_t_z_l / total);
            int remain = s_p_t_z_l % total;
            if (remain > 0) {
                packages = packages + 1;
            }

            Logger.info("BluetoothInSingleton", "s_p_t_z_l==  " + s_p_t_z_l + " totalStr.length() / leng=== "+totalStr.length() / total + "  packages== " + packages);

            int true_data_len = 28;

            int p_index = 0;
            int strIndex = 0;
            int index = 0;
            // Full packages of 28 hex characters come first; index ends equal to the number of
            // full packages.
            for (; index < s_p_t_z_l / total; index++) {
                Logger.debug("BluetoothInSingleton", "strIndex== " + strIndex + "   strIndex + leng== " + (strIndex + true_data_len));


                String splitStrHex = totalStrHex.substring(strIndex, (strIndex + true_data_len));
                strIndex = strIndex + true_data_len;

                // uid prefix, package count, package index, payload length, payload
                String sendStr = HexUtils.stringToHex(uid) + String.format("%02X", (packages)) + String.format("%02X", (p_index)) + String.format("%02X", (splitStrHex.length() / 2)) + splitStrHex;

                Logger.debug("BluetoothInSingleton", "send== package " + p_index);

                // The six uid characters become 12 hex digits, so when they are single-byte each
                // full package is 6 + 3 + 14 = 23 bytes.
                packageList.add(HexUtils.hexToBytes(sendStr));

                p_index++;
            }

            // The tail carries what is left: in the 20-byte example it is package 1 with 6 bytes.
            // A payload of exactly 14 bytes has no tail.
            if (remain > 0 || index == 0) {
                String end = totalStrHex.substring(strIndex, totalStrHex.length());

                String sendEnd = HexUtils.stringToHex(uid) + String.format("%02X", (packages)) + String.format("%02X", (index)) + String.format("%02X", (end.length() / 2)) + end;
                Logger.debug("BluetoothInSingleton", "send== package " + index);

                packageList.add(HexUtils.hexToBytes(sendEnd));

            }
            sending = true;
            // Bumping the round makes any thread from an earlier call leave its loop after its
            // current pass, so only the newest package list keeps cycling.
            final int round = ++advertiseRound;
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Advertises each package in order with a 250 ms pause after each, and repeats
                    // until reset clears sending or a newer call changes the round; an interrupt
                    // ends the thread with an exception.
                    while (sending && round == advertiseRound) {
                        for (int i = 0; i < packageList.size(); i++) {
                            if(sdk != null){
                                sdk.startAdvertising(2313, packageList.get(i), 200);
                            }
                            try {
                                Thread.sleep(250);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        }

                    }
                }
            }.start();

        }else{
            postMessage(15,null);
        }



    }

    /**
     * Stops the advertising loop and, if Bluetooth is on, disconnects, stops advertising and
     * closes the client. It then empties and nulls the credential queue, so the next
     * sendCredentials starts a fresh session, and drops the handler, client and singleton for
     * getInstance to rebuild.
     */
    public void reset(){
        sending = false;
        retryCount = 0;
        deviceType = null;
        scanResult = null;
        if(sdk != null && sdk.isEnabled()){
            sdk.disconnect();
            sdk.stopAdvertising();
            sdk.close();
        }
        if(sendQueue != null){
            sendQueue.clear();
            sendQueue = null;
        }
        handler = null;
        sdk = null;
        instance = null;
    }
}

/*
 * Runs the Bluetooth step of adding a device. It first gets a bind token, then scans for BLE
 * devices and either lists the supported ones for the user to pick or, when an add_device_uid
 * extra is present, picks the matching device itself. Broadcast events, scan results and data
 * packets reach one Handler as Message codes; that handler is given to the shared
 * BluetoothConnector in create and onResume and taken away in destroy. IVY_3 and IVY_4 devices are
 * connected so a Wi-Fi list can be rebuilt from numbered packets and passed to the Wi-Fi
 * configuration screen. The other matched types, a failed parse and a 30-second timeout lead to
 * the camera Wi-Fi screen instead.
 */
package com.zendevo.zendevo.module.add;

import app.bluetooth.BleScanResult;
import app.bluetooth.BluetoothConnector;
import app.log.Logger;
import app.request.BindDeviceGetTokenRequest;
import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import app.util.PermissionUtils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import api.CloudResponse;
import api.RequestManager;
import api.TaskCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.common.userwidget.WaveView;
import com.zendevo.zendevo.entity.EBluetoothType;
import com.zendevo.zendevo.module.add.adapter.BluetoothDeviceAdapter;
import com.ellara.sdk.ipc.WifiDetail;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddBluetoothSearchActivity extends BaseActivity {

    /**
     * Read from the add_device_uid extra in initViews. When it is non-empty the screen selects the
     * matching device by itself instead of listing devices, and the go-to methods finish this
     * activity after starting the next one.
     */
    private String deviceUid;

    /**
     * Token returned by the bind-token request and forwarded to the next screen as the
     * add_iot_token extra. Scanning only begins after it is set.
     */
    private String bindToken;

    /**
     * Starts false so the first onResume after create skips a search that fetchBindToken will
     * start itself. onResume then sets it true, so later resumes restart scanning.
     */
    private boolean permissionGranted;

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @BindView(R.id.wv_search)
    WaveView mWaveView;

    @BindView(R.id.ly_search_bluetooth_device)
    View ly_serch;

    @BindView(R.id.ly_search_bluetooth_no_device)
    View ly_search_bluetooth_no_device;

    @BindView(R.id.ly_list)
    View ly_list;

    @BindView(R.id.lv_search)
    ListView lv_search;


    /**
     * Stays null until initViews runs, which is why the scan and no-device paths check it.
     */
    private BluetoothDeviceAdapter listAdapter = null;


    BLEBroadcastReceiver bleReceiver;

    BluetoothConnector bluetoothManager;

    /**
     * Collects the packet payloads for one device. It is emptied right before each connect so a
     * new transfer never appends to an earlier one, and it is parsed as a whole once the last
     * packet arrives.
     */
    private StringBuilder receivedData = new StringBuilder();

    /**
     * Reuses the launching Intent, so its extras, including add_device_uid, travel on with the
     * token. When a device UID was given, isRelease is cleared before finish, so destroy skips
     * reset and the connector keeps its device and Wi-Fi list for the next screen. Without a UID
     * this screen stays on the back stack.
     */
    private void goToWifiConfig() {
        Intent intent = getIntent();
        intent.putExtra("add_iot_token", bindToken);
        intent.setClass(this, ADDWiFiConfigurationActivity.class);
        startActivity(intent);
        if (!TextUtils.isEmpty(deviceUid)) {
            isRelease = false;
            finish();
        }
    }

    /**
     * Switches to the no-device view only once, and only while the list is empty, so a late
     * countdown end does not hide devices already found. It is reached from the wave countdown,
     * from message 11 and from a failed token request, and it drops the keep-screen-on flag set in
     * initViews.
     */
    private void showNoDeviceFound() {
        if (ly_search_bluetooth_no_device != null
                && !ly_search_bluetooth_no_device.isShown() && listAdapter != null
                && listAdapter.getCount() == 0) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ly_list.setVisibility(View.GONE);
            ly_serch.setVisibility(View.GONE);
            ly_search_bluetooth_no_device.setVisibility(View.VISIBLE);
            AnalyticsTracker.getInstance()
                    .track("Search_for_Bluetooth_nofound", null, null);
        }
    }

    private void handleScanResult(BleScanResult scanResult) {
        // Results whose device has no name are dropped, here and in onDeviceSelected.
        if (scanResult == null || TextUtils.isEmpty(scanResult.getDevice().getName())) {
            return;
        }
        // Without a target UID every supported device goes into the list for the user to choose.
        // The first such result also swaps the searching view for the list.
        if (TextUtils.isEmpty(deviceUid)) {
            if (bluetoothManager.isSupportedDevice(scanResult)) {
                if (ly_list != null && !ly_list.isShown()) {
                    ly_list.setVisibility(View.VISIBLE);
                    ly_serch.setVisibility(View.GONE);
                    ly_search_bluetooth_no_device.setVisibility(View.GONE);
                }
                if (listAdapter != null) {
                    listAdapter.addDevice(scanResult);
                }
            }
        } else {
            // Once the connector reports a current type, a device has already been taken, so later
            // scan results are ignored instead of starting a second connection.
            if (bluetoothManager.getCurrentType() != null) {
                return;
            }
            // The four direct types need no data over Bluetooth and go straight to the camera
            // Wi-Fi screen. IVY_3 and IVY_4 are connected so their Wi-Fi list can be read, with
            // timeoutTask armed for 30 seconds as a fallback. Any other result leaves the scan
            // running.
            EBluetoothType type = bluetoothManager.matchDeviceType(scanResult, deviceUid);
            if (type == EBluetoothType.TYPE_IVY_1
                    || type == EBluetoothType.TYPE_IVY_2 || type == EBluetoothType.TYPE_ZENDEVO_1 || type == EBluetoothType.TYPE_ZENDEVO_2) {
                bluetoothManager.stopScan();
                bluetoothManager.setDevice(scanResult);
                goToCameraWifiConfig();
            } else if (type == EBluetoothType.TYPE_IVY_3) {
                if (TextUtils.isEmpty(deviceUid)) {
                    showEnbleProgress();
                }
                handler.postDelayed(timeoutTask, 30000);
                bluetoothManager.stopScan();
                bluetoothManager.setDevice(scanResult);
                receivedData.setLength(0);
                bluetoothManager.connectIvy3();
            } else if (type == EBluetoothType.TYPE_IVY_4) {
                if (TextUtils.isEmpty(deviceUid)) {
                    showEnbleProgress();
                }
                handler.postDelayed(timeoutTask, 30000);
                bluetoothManager.stopScan();
                bluetoothManager.setDevice(scanResult);
                receivedData.setLength(0);
                bluetoothManager.connectIvy4();
            }
        }

    }


    /**
     * Clears the list and asks for a bind token. Scanning starts only after a token is received; a
     * failure shows its message and the no-device view.
     */
    private void fetchBindToken() {
        if (listAdapter != null) {
            listAdapter.clear();
        }
        final BindDeviceGetTokenRequest request = new BindDeviceGetTokenRequest();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new TaskCallback() {
            @Override
            public void onSuccess(CloudResponse data, Object token) {
                Logger.info("", "getBindDeviceToken success");
                bindToken = (String) token;
                prepareBleSearch();

            }

            @Override
            public void onFailure(CloudResponse data, int error, String msg) {
                ToastUtils.show(msg);
                showNoDeviceFound();
            }
        }, request).buildRequest());

    }


    /**
     * Codes 8, 9, 13 and 14 are posted by BLEBroadcastReceiver. Code 10 carries a BleScanResult,
     * code 6 carries a raw packet, and code 1 only calls requestData for an IVY_4 device.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10://蓝牙扫描到设备
                    BleScanResult result = (BleScanResult) msg.obj;
                    handleScanResult(result);
                    break;
                case 11:
                    Log.d("BluetoothAdvertise", "超时搜索设备...");
                    showNoDeviceFound();
                    break;
                case 8://开始搜索设备
                    Log.d("BluetoothAdvertise", "开始搜索设备...");
                    break;
                case 9://停止搜索设备
                    Log.d("BluetoothAdvertise", "停止搜索设备...");
                    // When discovery finishes, the keep-screen-on period ends too.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                case 13://系统蓝牙已打开
                    Log.d("BluetoothAdvertise", "系统蓝牙已打开");
                    // Turning Bluetooth on later restarts the scan. That is why prepareBleSearch
                    // registers the receiver even while Bluetooth is off.
                    startSearch();
                    break;
                case 14://系统蓝牙已关闭
                    Log.d("BluetoothAdvertise", "系统蓝牙已关闭");
                    if (mWaveView != null) {
                        mWaveView.setVisibility(View.GONE);
                    }
                    break;
                case 6:
                    byte[] data = (byte[]) msg.obj;
                    String receiveResult = new String(data, StandardCharsets.UTF_8);
                    Logger.debug("", "receiveResult===  " + receiveResult);
                    // packet header: two chars current index, two chars total count, then payload
                    String strTotalPackages = receiveResult.substring(2, 4);
                    String strCurrentPackages = receiveResult.substring(0, 2);
                    String strData = receiveResult.substring(4);
                    receivedData.append(strData);
                    Logger.debug("", "strTotalPackages===  " + strTotalPackages
                            + " strCurrentPackages===  " + strCurrentPackages + "  strData===  " + strData);
                    // Completion is a plain string match of the two header fields. For "0203{..."
                    // the payload is appended and, since "02" differs from "03", an IVY_4 device
                    // is asked for the next packet; "0303..." ends the transfer and parses the
                    // joined text. Every packet must be at least four characters long for the
                    // substring calls.
                    if (strCurrentPackages.equals(strTotalPackages)) {
                        parseWifiList();
                    } else {
                        if (bluetoothManager.getCurrentType() == EBluetoothType.TYPE_IVY_4) {
                            bluetoothManager.requestData();
                        }
                    }
                    break;
                case 1:
                    if (bluetoothManager.getCurrentType() == EBluetoothType.TYPE_IVY_4) {
                        bluetoothManager.requestData();
                    }
                    break;

            }
        }
    };

    /**
     * Registers the state receiver even when Bluetooth is off, so that the later STATE_ON
     * broadcast can start the search through message 13.
     */
    private void prepareBleSearch() {
        if (bluetoothManager.checkBluetoothEnabled(this)) {
            startSearch();
        }
        registerBleReceiver();
    }

    private void registerBleReceiver() {
        // The null check stops the receiver from being registered twice when fetchBindToken runs
        // more than once, for example from both create and the permission result. destroy sets it
        // back to null after unregistering.
        if (bleReceiver == null) {
            bleReceiver = new BLEBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            // On API 33 and later, registerReceiver is given an export flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(bleReceiver, filter, RECEIVER_EXPORTED);
            } else {
                registerReceiver(bleReceiver, filter);
            }
        }
    }

    private void initViews() {
        // The screen stays on during the search; showNoDeviceFound and message 9 clear this flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        deviceUid = getIntent().getStringExtra("add_device_uid");
        navigateTitle.setText(R.string.search_for_bluetooth);
        mWaveView.setInitialRadius(CommonUtils.dpToPx(this, 36.0F));
        mWaveView.setColor(Color.parseColor("#33007AFF"));
        // The wave view counts down from the connector's connectTimeout and then calls onFinish,
        // which shows the no-device view if the list is still empty.
        mWaveView.setmTvTime(BluetoothConnector.connectTimeout);
        mWaveView.setListener(new WaveView.OnFinishListener() {

            @Override
            public void onFinish() {
                showNoDeviceFound();
            }
        });
        listAdapter = new BluetoothDeviceAdapter(this);
        lv_search.setAdapter(listAdapter);
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                BleScanResult scanResult = (BleScanResult) listAdapter.getItem(position);
                onDeviceSelected(scanResult);
            }
        });
    }

    /**
     * Handles a tap on a listed device. Unlike the automatic path, it stops the scan and sets the
     * device before checking the type, so a type outside the six known ones leaves the scan
     * stopped with nothing further started.
     */
    private void onDeviceSelected(BleScanResult scanResult) {
        if (scanResult == null || TextUtils.isEmpty(scanResult.getDevice().getName())) {
            return;
        }
        AnalyticsTracker.getInstance()
                .track("Search_for_Bluetooth_Seldevice", null, null);
        // Uses getDeviceType rather than matchDeviceType, since no UID is involved in a manual
        // pick.
        EBluetoothType type = bluetoothManager.getDeviceType(scanResult);
        bluetoothManager.stopScan();
        bluetoothManager.setDevice(scanResult);
        if (type == EBluetoothType.TYPE_IVY_1
                || type == EBluetoothType.TYPE_IVY_2 || type == EBluetoothType.TYPE_ZENDEVO_1
                || type == EBluetoothType.TYPE_ZENDEVO_2) {

            goToCameraWifiConfig();
        } else if (type == EBluetoothType.TYPE_IVY_3) {
            if (TextUtils.isEmpty(deviceUid)) {
                showEnbleProgress();
            }
            handler.postDelayed(timeoutTask, 30000);
            receivedData.setLength(0);
            bluetoothManager.connectIvy3();
        } else if (type == EBluetoothType.TYPE_IVY_4) {
            if (TextUtils.isEmpty(deviceUid)) {
                showEnbleProgress();
            }
            handler.postDelayed(timeoutTask, 30000);
            receivedData.setLength(0);
            bluetoothManager.connectIvy4();
        }
    }

    /**
     * Fallback armed for 30 seconds by each IVY_3 or IVY_4 connect. If no complete Wi-Fi list has
     * been parsed by then, it hides the progress and opens the camera Wi-Fi screen. parseWifiList
     * and destroy cancel it.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            hideProgress("");
            goToCameraWifiConfig();
        }
    };

    /**
     * Same hand-off as goToWifiConfig, but to the camera Wi-Fi screen. It is used for the four
     * direct types, on timeout, and when no Wi-Fi list could be read.
     */
    private void goToCameraWifiConfig() {
        Intent intent = getIntent();
        intent.putExtra("add_iot_token", bindToken);
        intent.setClass(this, AddCameraWifiConfig.class);
        startActivity(intent);
        if (!TextUtils.isEmpty(deviceUid)) {
            isRelease = false;
            finish();
        }
    }


    /**
     * Runs once the last packet is in. The timeout is cancelled first so the fallback cannot open
     * a second screen.
     */
    private void parseWifiList() {
        List<WifiDetail> wifiList = new ArrayList<>();
        hideProgress("");
        handler.removeCallbacks(timeoutTask);
        JSONObject json = null;
        String string = receivedData.toString();
        try {
            Logger.debug("", "stringBuilder.toString111  " + string);
            json = new JSONObject(string);
        } catch (Exception e) {
            try {
                // retry with the payload cut after the last complete entry and closed
                String subString = string.substring(0, string.lastIndexOf("}") + 1);
                // For example, {"list":[{"e":"a","k":1,"q":5},{"e":"b becomes
                // {"list":[{"e":"a","k":1,"q":5}]}, keeping the one whole entry. With no "}" at
                // all, lastIndexOf gives -1 and the text shrinks to "]}". Parsing then fails again
                // and the camera Wi-Fi screen opens.
                subString = subString + "]}";
                Logger.debug("", "stringBuilder.toString222  " + subString);
                json = new JSONObject(subString);
            } catch (Exception ex) {
                goToCameraWifiConfig();
                e.printStackTrace();
                return;
            }
            e.printStackTrace();
        }
        // Each entry gives e as the SSID, k as isEncrypt and q as quality. Entries with an empty
        // SSID are dropped, and an exception part way through keeps the entries already added. A
        // missing list key leaves wifiList empty.
        try {
            if (!json.isNull("list")) {
                JSONArray list = json.getJSONArray("list");
                for (int i = 0; i < list.length(); ++i) {
                    JSONObject arrayObj = (JSONObject) list.get(i);
                    if (arrayObj != null) {
                        WifiDetail wifi = new WifiDetail();
                        wifi.ssid = arrayObj.getString("e");
                        wifi.isEncrypt = arrayObj.getInt("k");
                        wifi.quality = arrayObj.getInt("q");
                        if (!TextUtils.isEmpty(wifi.ssid)) {
                            wifiList.add(wifi);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a non-empty list is stored on the connector, and the link is closed before moving
        // to the Wi-Fi screen. An empty result falls back to the camera Wi-Fi screen.
        if (wifiList.size() > 0) {
            bluetoothManager.setWifiList(wifiList);
            bluetoothManager.disconnect();
            goToWifiConfig();
        } else {
            goToCameraWifiConfig();
        }
    }


    /**
     * Resets the screen to the searching state, clears earlier results and restarts the wave
     * countdown by stopping it before starting it, then starts the scan. Called from
     * prepareBleSearch, message 13 and onResume.
     */
    private synchronized void startSearch() {
        if (ly_list != null) {
            ly_list.setVisibility(View.GONE);
        }
        if (ly_serch != null) {
            ly_serch.setVisibility(View.VISIBLE);
        }
        if (ly_search_bluetooth_no_device != null) {
            ly_search_bluetooth_no_device.setVisibility(View.GONE);
        }
        if (mWaveView != null) {
            mWaveView.setVisibility(View.VISIBLE);
            mWaveView.stop();
            mWaveView.start();
        }
        if (listAdapter != null) {
            listAdapter.clear();
        }
        Log.d("BluetoothAdvertise", "searchBtDevice开始搜索");
        bluetoothManager.startScan();
    }

    /**
     * Wraps a code and an optional payload in a Message, so broadcast events go through the same
     * handler switch as scan results and packets.
     */
    private void postMessage(int type, Object data) {
        if (handler != null) {
            Message m = new Message();
            m.what = type;
            if (data != null) {
                m.obj = data;
            }
            handler.sendMessage(m);
        }
    }

    public class BLEBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.equals(action, BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
                postMessage(8, null);
            } else if (TextUtils.equals(action, BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                postMessage(9, null);
            } else if (TextUtils.equals(action, BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing EXTRA_STATE reads as 0, which matches neither case. Transitional
                // states are ignored as well.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (state == BluetoothAdapter.STATE_OFF) {
                    postMessage(14, null);
                } else if (state == BluetoothAdapter.STATE_ON) {
                    postMessage(13, null);
                }
            }

        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_bluetooth_search);
        ButterKnife.bind(this);
        // The connector is a shared instance. The handler is attached here and in onResume, and
        // detached in destroy.
        bluetoothManager = BluetoothConnector.getInstance();
        if (bluetoothManager != null) {
            bluetoothManager.setHandler(handler);
        }
        initViews();
        ActivityStack.activities.add(this);
        // Android 12 and later need the Bluetooth scan and connect permissions; older versions
        // need location instead. If checkAndRequest returns true the token is fetched at once;
        // otherwise onRequestPermissionsResult with request code 1 does it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (PermissionUtils.checkAndRequest(this, new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE}, 1))
                fetchBindToken();
        } else {
            if (PermissionUtils.checkAndRequest(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION}, 1))
                fetchBindToken();
        }
    }

    @Override
    public void destroy() {
        // Cancelled first so a pending timeout cannot open a screen after this one is gone.
        handler.removeCallbacks(timeoutTask);
        if (bleReceiver != null) {
            unregisterReceiver(bleReceiver);
            bleReceiver = null;
        }

        if (bluetoothManager != null) {
            // isRelease is false only after a hand-off with a device UID, and then the connector
            // state is kept for the next screen.
            if (isRelease) {
                bluetoothManager.reset();
            }
            bluetoothManager.setHandler(null);
        }
        ActivityStack.activities.remove(this);
    }

    /**
     * Defaults to true. The two go-to methods clear it just before finish when a device UID is
     * set.
     */
    boolean isRelease = true;

    @OnClick
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.btn_back:
                finish();
                break;
            // Skips Bluetooth and opens the camera Wi-Fi screen with add_device_type 2. Unlike the
            // go-to methods, it always finishes this screen.
            case R.id.btn_next:
                AnalyticsTracker.getInstance()
                        .track("Search_for_Bluetooth", null, null);
                Intent intent = getIntent();
                intent.putExtra("add_device_type", 2);
                intent.setClass(this, AddCameraWifiConfig.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_retry:
                AnalyticsTracker.getInstance()
                        .track("Search_for_Bluetooth_nofound_try", null, null);
                CommonUtils.finishSecondaryActivities();
                ActivityNavigator.navigateTo(this, NewAddDeviceChoiceActivity.class, true);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning and any device link stop whenever the screen leaves the foreground. onResume
        // restarts the search but not a connection.
        if (bluetoothManager != null) {
            bluetoothManager.stopScan();
            bluetoothManager.disconnect();
        }
        if (mWaveView != null) {
            mWaveView.stop();
        }
        Log.e("", "fffffffononPause");
    }

    /**
     * Every requested permission must be held. Setting permissionGranted to false makes the following
     * onResume skip its search, because fetchBindToken already starts one.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && PermissionUtils.hasPermissions(this, permissions)) {
                permissionGranted = false;
                fetchBindToken();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // False on the first resume after create and right after a permission result, when
        // fetchBindToken starts the search instead.
        if (permissionGranted) {
            if (bluetoothManager != null) {
                bluetoothManager.setHandler(handler);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE}))
                    startSearch();
            } else {
                if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION}))
                    startSearch();
            }
        }
        Log.e("", "fffffffononResume");
        permissionGranted = true;
    }
}

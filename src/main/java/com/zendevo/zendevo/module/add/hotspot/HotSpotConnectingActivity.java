/*
 * Searches the local network for the camera whose hotspot the phone has joined, logs in to it and
 * opens live video. onResume sets searching and starts the radar, which submits searchDevice to
 * ActivityStack.executor after 2 seconds. The worker polls EllaRaJNI.Discovery2 and passes a match
 * to onDeviceFound on the UI thread. onDeviceFound builds a Camera with stored or default
 * credentials and calls deviceConnector.login. Its callbacks lead either to openLiveVideo, which
 * saves the hotspot record, or to the not-found view. The volatile searching flag, cleared in
 * onPause, stops the worker loop and blocks openLiveVideo.
 */
package com.zendevo.zendevo.module.add.hotspot;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.RadarView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.HotSpot;
import com.zendevo.zendevo.entity.HotSpotDevice;
import com.zendevo.zendevo.module.live.IVYLiveVideoActivity;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.google.gson.Gson;
import com.ivyio.crypto.IvyCryptoJni;
import com.ivyio.sdk.DiscoveryNode;

import java.util.Locale;

import app.net.AppPrefs;

import app.log.Logger;

import wifi.WifiUtils;

public class HotSpotConnectingActivity extends BaseAddActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.radar)
    RadarView radar;
    @BindView(R.id.lyRadarView)
    LinearLayout lyRadarView;
    @BindView(R.id.ly_no_device_found)
    View ly_no_device_found;

    private Handler handler = new Handler();
    /**
     * Written on the main thread and read by the searchDevice worker, hence volatile. When false
     * it also makes openLiveVideo do nothing, so a login result that arrives after onPause opens
     * no screen.
     */
    private volatile boolean searching = false;
    /**
     * Static, so its value is shared across instances. onDeviceFound overwrites it for each found
     * device before storing it in that device's record.
     */
    private static String devicePassword = "DEFAULT_DEVICE_PASSWORD";
    /**
     * Created in create; every login, release and hotspot-config call goes through it.
     */
    CameraCommands deviceConnector;

    /**
     * Stores a HotSpot record bound to this camera's MAC, then opens IVYLiveVideoActivity in a new
     * task, caches the camera under "global_current_camera" and finishes. The live screen starts
     * without waiting for the getHotspotConfig callback, which may overwrite the record later.
     */
    final void openLiveVideo(final Camera camera, final String currentSsid) {
        if (searching) {
            final AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
            Gson gson = new Gson();
            String hotSpotStr = appPrefs.getHotSpot();
            HotSpot hotSpot = gson.fromJson(hotSpotStr, HotSpot.class);
            // A one-element array lets the anonymous callback replace the JSON, because inner
            // classes may only capture effectively final locals.
            final String[] hotSpotJson = new String[1];
            if (hotSpot != null) {
                // The phone is on a different hotspot than the saved one. The current SSID is
                // stored with a fixed password, then overwritten if getHotspotConfig returns a
                // HotSpot.
                if (!currentSsid.equals(hotSpot.getSsid())) {
                    hotSpotJson[0] = gson.toJson(new HotSpot(currentSsid, "12345678", camera.getMacAddr()));
                    appPrefs.setHotSpot(hotSpotJson[0]);
                    deviceConnector.getHotspotConfig(camera, new CommandCallback() {
                        @Override
                        public void onResult(Object result) {
                            HotSpot spot = (HotSpot) result;
                            if (spot != null) {
                                hotSpotJson[0] = gson.toJson(spot);
                                appPrefs.setHotSpot(hotSpotJson[0]);
                            }
                        }

                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onProgress(Object result, int progress) {
                        }
                    });
                } else {
                    // Same SSID as saved: the saved password is kept and only the MAC changes to
                    // this camera's.
                    hotSpotJson[0] = gson.toJson(new HotSpot(hotSpot.getSsid(), hotSpot.getPassword(), camera.getMacAddr()));
                    appPrefs.setHotSpot(hotSpotJson[0]);
                }
            } else {
                // With no saved record, the current SSID is stored with the fixed password and no
                // config lookup is made.
                hotSpotJson[0] = gson.toJson(new HotSpot(currentSsid, "12345678", camera.getMacAddr()));
                appPrefs.setHotSpot(hotSpotJson[0]);
            }

            // 开始播放
            Intent intent = new Intent(HotSpotConnectingActivity.this, IVYLiveVideoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            ZendevoApplication.getInstance().putCache("global_current_camera", camera);
            finish();
        }
    }

    /**
     * A saved HotSpot leads back to HotSpotAlreadyConnectActivity. With none, the flow goes to
     * HotSpotFactoryConfig.
     */
    private void navigateToNextPage(){
        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        String hotSpotStr = appPrefs.getHotSpot();
        Gson gson = new Gson();
        HotSpot hotSpot = gson.fromJson(hotSpotStr, HotSpot.class);

        if (null != hotSpot) {
            ActivityNavigator.navigate(HotSpotConnectingActivity.this, HotSpotAlreadyConnectActivity.class, false);
        }else {
            ActivityNavigator.navigate(HotSpotConnectingActivity.this, HotSpotFactoryConfig.class, false);
        }
    }

    /**
     * Strips the quotes that getSSID adds, so "\"Cam_1A2B\"" gives Cam_1A2B. Returns "" when Wi-Fi
     * is off or WifiInfo is missing, and such a value matches no Cam_ name in searchDevice.
     */
    private String getCurrentSsid() {
        if(WifiUtils.isWifiEnabled(this)){
            WifiInfo wifiInfo = WifiUtils.getWifiInfo(this);
            if (wifiInfo != null) {
                String ssid = wifiInfo.getSSID();
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                return ssid;
            }
        }else{
            ToastUtils.show(getResources().getString(R.string.open_wifi));
        }

        return "";
    }

    private void setupTitle() {
        navigate_title.setText(R.string.add_device);
    }

    /**
     * Builds a Camera from the discovery node. With no stored record for this MAC, or when
     * node.state is 1, it uses admin and the default password (or one derived from the UID) and
     * stores that record. Otherwise it reuses the stored credentials.
     */
    private void onDeviceFound(final DiscoveryNode node, final String ssid) {
        final AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        Gson gson = new Gson();
        final Camera camera = new Camera();
        CommonUtils.copyDiscoveryNodeToCamera(camera, node);
        camera.setDeviceName(getString(R.string.xiaoyi));

        // 一键添加的方式
        camera.setHotSpotDevice(true);
        String hotSpotDeviceStr = appPrefs.getHotSpotDevice(node.mac);
        if (TextUtils.isEmpty(hotSpotDeviceStr) || 1 == node.state) {
            camera.setUsername("admin");
            devicePassword = "DEFAULT_DEVICE_PASSWORD";
            camera.setPassword(devicePassword);

            if (!TextUtils.isEmpty(node.uid)) {
                camera.setIpcUid(node.uid);

                // The UID needs 22 letters or digits, then a marker character, then at least one
                // more. For example, 22 characters followed by "A" match the first pattern, and
                // followed by "C" the second. Either match takes the password from
                // IvyCryptoJni.generatePassword. Any other UID keeps the default.
                if(node.uid.matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$")
                        || node.uid.matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                    devicePassword = IvyCryptoJni.generatePassword(node.uid);
                    Logger.debug("", "有感无感设备");
                    camera.setPassword(devicePassword);
                }
            }
            // Written before login, so a later search reuses these credentials even if this login
            // fails, unless node.state is 1 again.
            appPrefs.setHotSpotDevice(node.mac, gson.toJson(new HotSpotDevice("admin", devicePassword, node.uid, node.mac)));

        } else {
            // Expects the stored JSON to parse to a HotSpotDevice, since getPassword and
            // getUserName are called on it directly.
            HotSpotDevice hotSpotDevice = gson.fromJson(hotSpotDeviceStr, HotSpotDevice.class);
            devicePassword = hotSpotDevice.getPassword();
            camera.setUsername(hotSpotDevice.getUserName());
            camera.setPassword(devicePassword);
        }

        // onResult opens live video. In onProgress, any state other than 3 shows the not-found
        // view. State 3 continues through releaseCamera only for the first UID group (8, 9, A, B, G,
        // H).
        deviceConnector.login(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                openLiveVideo(camera, ssid);
            }

            @Override
            public void onFailure() {
                showRadar(false);
                ly_no_device_found.setVisibility(View.VISIBLE);
                deviceConnector.releaseCamera(camera, null);
                navigate_title.setText(R.string.add_result);
            }

            @Override
            public void onProgress(Object result, int state) {
                if (state != 3) {
                    deviceConnector.releaseCamera(camera, null);
                    showRadar(false);
                    ly_no_device_found.setVisibility(View.VISIBLE);
                    navigate_title.setText(R.string.add_result);
                } else if (!TextUtils.isEmpty(camera.getIpcUid())
                        && camera.getIpcUid().matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$")) {
                    // The session is released first, and live video opens only once the release
                    // reports a result. A release failure leaves the screen as it is.
                    deviceConnector.releaseCamera(camera, new CommandCallback() {
                        @Override
                        public void onResult(Object result) {
                            openLiveVideo(camera, ssid);
                        }

                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onProgress(Object result, int progress) {

                        }
                    });
                } else {
                    showRadar(false);
                    ly_no_device_found.setVisibility(View.VISIBLE);
                    navigate_title.setText(R.string.add_result);
                }
            }
        });
    }

    /**
     * Runs on an ActivityStack.executor thread. Each pass asks Discovery2 for up to 50 nodes and
     * builds each node's hotspot name from its MAC. For example, a MAC ending in e5f6 gives
     * Cam_E5F6 after Locale.US upper-casing. The loop sleeps 20 ms between passes and stops on a
     * match, when searching turns false, or after 2 minutes.
     */
    private void searchDevice(String currentSsid) {

        DiscoveryNode node = null;
        long startTime = System.currentTimeMillis();
        long spendTime = System.currentTimeMillis();
        while (searching) {
            DiscoveryNode[] ipcArray = new DiscoveryNode[50];
            int result = EllaRaJNI.Discovery2(ipcArray, 50);
            Logger.error("HotSpotDeviceReset", "EllaRaJNI.Discovery2:，搜索到的ipc数为：" + result);
            // spendTime starts at about startTime and is refreshed only after each sleep, so the
            // 2-minute check uses the time at the end of the previous pass.
            if (spendTime - startTime < 2 * 60 * 1000) {
                Logger.error("HotSpotDeviceReset", "over search, device=" + result + ",spend time=" + (spendTime - startTime));
                //扫到了热点设备
                if (result > 0 && result <= 50) {
                    for (int i = 0; i < result; i++) {
                        DiscoveryNode thisNode = ipcArray[i];
                        String mac = thisNode.mac.toUpperCase(Locale.US);
                        String ssid = "Cam_" + mac.substring(mac.length() - 4, mac.length());
                        if (ssid.equals(currentSsid)) {
                            node = thisNode;
                            break;
                        }
                    }
                }

                if (node != null) {
                    break;
                }
                SystemClock.sleep(20);
                spendTime = System.currentTimeMillis();
            } else {
                break;
            }
        }

        // Both outcomes return to the UI thread. A stop through onPause also ends here with node
        // null and shows the not-found view.
        if (node != null) {
            DiscoveryNode finalNode = node;
            runOnUiThread(() -> onDeviceFound(finalNode, currentSsid));
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRadar(false);
                    ly_no_device_found.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Showing the radar also schedules startSearch 2000 ms later. onPause clears that message, so
     * leaving within 2 seconds starts no search. Hiding only stops the animation and the radar
     * layout; callers show the not-found view themselves.
     */
    final void showRadar(boolean isShow) {
        if (isShow) {
            ly_no_device_found.setVisibility(View.GONE);
            lyRadarView.setVisibility(View.VISIBLE);
            radar.startScan();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startSearch();
                }
            }, 2000);
        } else {
            radar.stopScan();
            lyRadarView.setVisibility(View.GONE);
        }
    }

    private void startSearch() {
        // The SSID is read on the main thread before submitting, so the worker compares against
        // one fixed value for its whole run.
        String currentSsid = getCurrentSsid();
        ActivityStack.executor.submit(() -> searchDevice(currentSsid));
    }

    @Override
    protected void onPause() {
        // Clearing the flag ends the worker loop, and removing all handler messages drops a
        // pending startSearch.
        searching = false;
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        searching = true;
        showRadar(true);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_hot_spot_connecting);
        ButterKnife.bind(this);

        setupTitle();
        ActivityStack.activities.add(this);
        deviceConnector = new CameraApiImpl();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    @OnClick({R.id.iv_close, R.id.btn_next, R.id.go_to_add})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_next:
                // btn_next closes the other secondary screens before choosing the retry screen;
                // go_to_add only closes them.
                CommonUtils.finishSecondaryActivities();
                navigateToNextPage();
                break;
            case R.id.go_to_add:
                CommonUtils.finishSecondaryActivities();
                break;
        }
    }
}

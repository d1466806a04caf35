/*
 * Guides the phone onto the camera's saved hotspot before the device search starts. create loads
 * the saved HotSpot record from AppPrefs and shows its SSID. The permission button checks location
 * permission and GPS on API 26 and up, then calls connectHotSpot. If the phone is already on a
 * Cam_ network or on the saved SSID, the flow moves to HotSpotConnectingActivity. Otherwise API 29
 * and up copies the password and opens Wi-Fi settings, while older versions run wifiPollTask on
 * the main-thread handler. The resumed flag and connectStartTime are shared by the lifecycle
 * methods and the poll, and onStop cancels the poll.
 */
package com.zendevo.zendevo.module.add.hotspot;

import util.ActivityNavigator;
import app.util.WifiConnector;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import permission.PermissionCallback;
import permission.PermissionManager;
import permission.PermissionRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.HotSpot;
import com.zendevo.zendevo.entity.HotSpotDevice;
import com.google.gson.Gson;

import rationale.PermissionRationale;

import settings.AppSettingsHelper;

import java.util.List;

import app.net.AppPrefs;

import wifi.WifiUtils;

public class HotSpotAlreadyConnectActivity extends BaseAddActivity {

    @BindView(R.id.tv_hot_spot_name)
    TextView tv_hot_spot_name;
    @BindView(R.id.navigate_title)
    TextView navigate_title;

    private HotSpot hotSpot;
    private WifiConnector wifiConnector;
    /**
     * Set in onResume and cleared in onStop; wifiPollTask reschedules itself only while this is
     * true.
     */
    private boolean resumed;
    private Handler handler = new Handler();
    public long connectStartTime = 0;
    private HotSpotDevice hotSpotDevice;


    /**
     * Runs about once per second from the moment connectHotSpot posts it. Example: with
     * connectStartTime at t=0, ticks near 0 s, 1 s, 2 s and so on keep polling. The first tick
     * that sees 20 000 ms or more elapsed, or finds resumed false, opens
     * HotSpotReadyConnectActivity instead of rescheduling.
     */
    Runnable wifiPollTask = new Runnable() {
        @Override
        public void run() {
            if (resumed && System.currentTimeMillis() - connectStartTime < 20 * 1000) {
                String currentSsid = getCurrentSsid();
                // A Cam_ SSID means the phone has already joined a camera hotspot, so the poll
                // ends without rescheduling and hands over to the device search.
                if (!TextUtils.isEmpty(currentSsid) && currentSsid.startsWith("Cam_")) {
                    hideProgress("");
                    ActivityNavigator.navigate(HotSpotAlreadyConnectActivity.this, HotSpotConnectingActivity.class, false);
                    return;
                }
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                    wifiConnector.connect(hotSpot.getSsid(), hotSpot.getPassword(),
                            new WifiConnector.WifiConnectCallback() {
                                @Override
                                public void onConnected() {
                                    hideProgress("");
                                    ActivityNavigator.navigate(HotSpotAlreadyConnectActivity.this, HotSpotReadyConnectActivity.class, false);
                                }

                                @Override
                                public void onFailed() {

                                }
                            });
                }
                handler.postDelayed(this, 1000);
            } else {
                ActivityNavigator.navigate(HotSpotAlreadyConnectActivity.this, HotSpotReadyConnectActivity.class, false);
            }
        }
    };

    /**
     * Does nothing when no hotspot is saved, when Wi-Fi is off, or when the current SSID reads as
     * "".
     */
    private void connectHotSpot() {
        if (this.hotSpot != null && wifiConnector.isWifiEnabled()) {
            String currentSsid = getCurrentSsid();
            if (!TextUtils.isEmpty(currentSsid)) {
                // Either a Cam_ network or the saved SSID counts as already connected. For
                // example, being on "Cam_1A2B" skips straight to the device search.
                if (currentSsid.startsWith("Cam_") || currentSsid.equals(hotSpot.getSsid())) {
                    ActivityNavigator.navigate(HotSpotAlreadyConnectActivity.this, HotSpotConnectingActivity.class, false);
                } else {
                    // The indicator is cleared by hideProgress. That runs in onStop, when the
                    // settings screen or the next activity covers this one, and in the poll's
                    // success paths.
                    showProgress();

                    // 1. Android 10 and above
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Puts the saved password on the clipboard so the user can paste it while
                        // joining the hotspot by hand in the system Wi-Fi settings. The settings
                        // screen returns through onActivityResult with request code 1.
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("Label", hotSpot.getPassword());
                        cm.setPrimaryClip(clipData);
                        ToastUtils.showRes(R.string.ThePasswordIsCopiedToAnd_);
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivityForResult(intent, 1);
                    }

                    // 2. Below Android 10
                    else {
                        connectStartTime = System.currentTimeMillis();
                        handler.post(wifiPollTask);
                    }
                }
            }
        }
    }

    /**
     * WifiInfo.getSSID wraps a readable name in double quotes, so "\"Cam_1A2B\"" becomes Cam_1A2B.
     * Returns "" when Wi-Fi is off (after a toast) or when no WifiInfo is available. Callers treat
     * "" as not connected.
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

    /**
     * hotSpotDevice is looked up by the saved hotspot's MAC only when a hotspot exists.
     * wifiConnector is created in every case, and connectHotSpot and wifiPollTask use it, so
     * create must run before either.
     */
    private void loadHotSpot() {
        navigate_title.setText(R.string.ConnectHotspot);
        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());

        String hotSpotStr = appPrefs.getHotSpot();
        Gson gson = new Gson();
        hotSpot = gson.fromJson(hotSpotStr, HotSpot.class);

        if (hotSpot != null) {
            hotSpotDevice = gson.fromJson(appPrefs.getHotSpotDevice(hotSpot.getMac()), HotSpotDevice.class);
            tv_hot_spot_name.setText(hotSpot.getSsid());
        }

        wifiConnector = new WifiConnector(this);
    }

    /**
     * Runs on return from Wi-Fi settings (request 1) or location settings (request 2). For either
     * code, a Cam_ or saved SSID is shown in the name label. For request 1, finding Wi-Fi switched
     * off sends the user to HotSpotReadyConnectActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String currentSsid = getCurrentSsid();
        if (!TextUtils.isEmpty(currentSsid)) {
            if (currentSsid.startsWith("Cam_") || (hotSpot != null && currentSsid.equals(hotSpot.getSsid()))) {
                tv_hot_spot_name.setText(currentSsid);
            }
        }
        if (requestCode == 1) {
            WifiManager wifiManager = (WifiManager) getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (!wifiManager.isWifiEnabled()) {
                ActivityNavigator.navigate(HotSpotAlreadyConnectActivity.this, HotSpotReadyConnectActivity.class, false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults ,this);
    }

    /**
     * Returns false without a dialog when there is no LocationManager. Returns false and shows the
     * GPS dialog when the GPS provider is off. Either way, onGranted calls connectHotSpot only
     * when GPS is on.
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!enabled) {
                showGpsDialog();
            }
            return enabled;
        } else {
            return false;
        }
    }

    /**
     * Follow the view IDs, not the variable names. titleView is the sureBt view, labelled
     * allowGpsTitle, and it only closes the dialog. confirmTextView is cancelBt, labelled
     * turn_on_gps, and it opens location settings.
     */
    private void showGpsDialog() {
        final Dialog dialog = new Dialog(HotSpotAlreadyConnectActivity.this, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_tip_layout);
        dialog.show();

        TextView titleView = (TextView) dialog.findViewById(R.id.sureBt);
        TextView confirmTextView = (TextView) dialog.findViewById(R.id.cancelBt);
        TextView tv_tip = (TextView) dialog.findViewById(R.id.title);

        confirmTextView.setText(R.string.turn_on_gps);
        titleView.setText(R.string.allowGpsTitle);
        tv_tip.setText(R.string.gps_tip);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent();
                i.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 2 comes back to onActivityResult, which only refreshes the SSID
                // label for it. The user must press the permission button again to continue.
                startActivityForResult(i, 2);
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
        // Removing the pending callback stops the once-per-second poll when the screen is left.
        // hideProgress clears any indicator left by connectHotSpot.
        handler.removeCallbacks(wifiPollTask);
        hideProgress("");
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_hot_spot_already_connect);
        ButterKnife.bind(this);

        loadHotSpot();
        // destroy removes this entry again, so keep the two calls paired and the list free of
        // destroyed activities.
        ActivityStack.activities.add(this);
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    @OnClick({R.id.iv_close, R.id.permission, R.id.tvGoSettings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.permission:
                // Android 8.0 及以上需要打开GPS
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Requests ACCESS_FINE_LOCATION with code 2 and a rationale. Denial opens this
                    // app's system settings page. A grant continues to connectHotSpot only if
                    // isGpsEnabled returns true.
                    PermissionRequest permissionRequest = PermissionRequest.create();
                    permissionRequest
                            .setRequestCode(2)
                            .setRationale(new PermissionRationale(
                                    getString(R.string.location_permission_tip),
                                    "“" +getString(R.string.FosZendevoHome)+"”"+getString(R.string.location_permission_tip2)))
                            .setShowRationale( true)
                            .setPermissions("android.permission.ACCESS_FINE_LOCATION")
                            .setCallback(new PermissionCallback() {
                                @Override
                                public boolean onDenied(int requestCode, List perms) {
                                    AppSettingsHelper.openAppSettings(HotSpotAlreadyConnectActivity.this);
                                    return true;
                                }

                                @Override
                                public void onGranted(int requestCode) {
                                    super.onGranted(requestCode);
                                    if (isGpsEnabled()) {
                                        connectHotSpot();
                                    }
                                }
                            });
                    permissionRequest.request();
                } else {
                    connectHotSpot();
                }
                break;
            case R.id.tvGoSettings:
                // Uses the same request code 1 as the API 29 path, so both returns share the
                // onActivityResult handling.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivityForResult(intent, 1);
                break;
        }
    }
}

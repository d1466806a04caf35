/*
 * Collects the Wi-Fi SSID and password that an IoT device should join, then passes them with the
 * device identity from the launching intent to IotDeviceScanHelperActivity. create() reads the
 * intent extras and then calls initWifiView(), which binds views, picks the setup guide from
 * deviceUid and, on API 26 and above, asks for fine location and checks GPS once it is granted.
 * checkWifiAndFillSsid() runs on every resume and again on confirm; it fills the SSID from the
 * current connection and sets encryptType from the matching scan result. On confirm,
 * isInputValid() checks the input, then the extras are forwarded directly, or after the
 * no-password dialog when the password is empty.
 */
package com.zendevo.zendevo.module.add;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import permission.PermissionCallback;
import permission.PermissionRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rationale.PermissionRationale;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.EAddCameraType;

import settings.AppSettingsHelper;

import java.util.Iterator;
import java.util.List;

import wifi.WifiUtils;

public class AddIotDeviceWifiConfig extends BaseAddActivity implements View.OnClickListener {
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.et_ssid)
    CommonEditText et_ssid;
    @BindView(R.id.iv_wifi_config_guide)
    ImageView iv_wifi_config_guide;
    @BindView(R.id.ly_include)
    View ly_include;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.pwi_wifi_pwd)
    CommonEditText pwi_wifi_pwd;
    @BindView(R.id.tv_add_camera_tip)
    TextView tv_add_camera_tip;
    /**
     * Device identity from the launching intent, forwarded unchanged to the scan helper; deviceUid
     * also picks the guide image and drives the password rule in isInputValid().
     */
    private String deviceUid;
    private String deviceIvid;
    private String deviceIp;
    private int devicePort;
    private int deviceType;
    private int addMethod;
    /**
     * Stays -1 until checkWifiAndFillSsid() finds a scan result whose SSID equals the connected
     * one; it is never reset, so a later run with no match keeps the earlier value.
     */
    private byte encryptType = -1;

    private void showNoPasswordDialog() {
        // The dialog is not cancelable, so it closes only through one of its two items.
        // tv_back_modify just dismisses it; tv_continue_add dismisses it and starts the scan
        // helper.
        final Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.item_add_iot_device_wifi_config);
        dialog.show();
        dialog.setCancelable(false);
        TextView backItem = (TextView) dialog.findViewById(R.id.tv_back_modify);
        TextView continueItem = (TextView) dialog.findViewById(R.id.tv_continue_add);
        backItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        continueItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Builds the same extras as the password path in onClick(), with the empty
                // password; the two key sets must be kept in step.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("iot_device_add_method", addMethod);
                // The UID key is left out when the UID is null or empty, so the receiver finds it
                // absent rather than empty.
                if (!TextUtils.isEmpty(deviceUid)) {
                    bundle.putString("iot_device_uid", deviceUid);
                }
                bundle.putString("iot_device_ivid", deviceIvid);
                bundle.putInt("iot_device_type", deviceType);
                bundle.putString("iot_device_ip", deviceIp);
                bundle.putInt("iot_device_port", devicePort);
                bundle.putString("add_wifi_ssid", et_ssid.getText().trim());
                bundle.putString("add_wifi_pwd", pwi_wifi_pwd.getText().trim());
                bundle.putByte("add_wifi_encrypt_type", encryptType);
                intent.putExtras(bundle);
                intent.setClass(AddIotDeviceWifiConfig.this, IotDeviceScanHelperActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns true only when Wi-Fi is connected and the SSID, if read, is at most 31 characters;
     * when connected but getConnectionInfo gives null, it still returns true with nothing filled.
     */
    private boolean checkWifiAndFillSsid() {
        boolean connected = WifiUtils.isWifiConnected(this);
        if (connected) {
            WifiInfo info = WifiUtils.getConnectionInfo(this);
            if (info != null) {
                String ssid = info.getSSID();
                // Android reports a UTF-8 SSID wrapped in double quotes, so "Home" becomes Home
                // before the comparison with scan results, whose SSID field has no quotes.
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                // The first scan result with an equal SSID decides encryptType; the break skips
                // any later results with the same name.
                List scanResults = WifiUtils.getScanResults(this);
                if (scanResults != null) {
                    Iterator iterator = scanResults.iterator();
                    while (iterator.hasNext()) {
                        ScanResult result = (ScanResult) iterator.next();
                        if (!result.SSID.equals(ssid)) {
                            continue;
                        }
                        // Derive the encryption type of the connected network from its scan capabilities
                        String capabilities = result.capabilities;
                        if (capabilities.contains("WEP")) {
                            encryptType = 1;
                        } else if (capabilities.contains("WPA2-") && capabilities.contains("WPA-")) {
                            encryptType = 4;
                        } else if (capabilities.contains("WPA2-")) {
                            encryptType = 3;
                        } else if (capabilities.contains("WPA-")) {
                            encryptType = 2;
                        } else {
                            // A match with no WEP or WPA token, e.g. capabilities of only [ESS],
                            // yields 0.
                            encryptType = (byte) 0;
                        }
                        break;
                    }
                }
                // When the platform withholds the network name and returns this placeholder, the
                // field is enabled so the user can type the SSID instead.
                if (!"<unknown ssid>".equals(ssid)) {
                    et_ssid.setText(ssid);
                } else {
                    et_ssid.setEnabled(true);
                }
                // Checked after the field is filled, so a 32-character SSID still shows in the
                // field, but confirm stops with the error dialog.
                if (ssid.length() > 31) {
                    showSsidErrorDialog();
                    return false;
                }
            }
        } else {
            // Not connected: the toast depends on whether an SSID was already typed, and the
            // method returns false either way.
            if (TextUtils.isEmpty(et_ssid.getText().trim())) {
                et_ssid.requestFocus();
                ToastUtils.showToast(getResources().getString(R.string.add_iot_device_wifi_config_0231));
            } else {
                ToastUtils.showToast(getResources().getString(R.string.cloud_video_play_fragment_00e2));
            }
        }
        return connected;
    }

    private void initWifiView() {
        ButterKnife.bind(this);
        navigate_title.setText(R.string.navigate_title_00fb);
        btn_navigate_right.setVisibility(View.GONE);
        // The guide depends on the character at index 20 of the device UID
        if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() > 20 && (deviceUid.charAt(20) == 72 || deviceUid.charAt(20) == 104 || deviceUid.charAt(20) == 73 || deviceUid.charAt(20) == 105)) {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_0eb1);
            tv_add_camera_tip.setText(R.string.tv_add_camera_tip_00fe);
        } else {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_0eb2);
            tv_add_camera_tip.setText(R.string.tv_add_camera_tip_00f3);
        }
        // Location permission is requested only on API 26 and above; older versions get no request
        // and no GPS check here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PermissionRequest request = PermissionRequest.getInstance();
            request.setRequestCode(2).setRationale(new PermissionRationale(getString(R.string.face_manage_activity_0869), "“" + getString(R.string.face_manage_activity_01d6) + "”" + getString(R.string.add_iot_device_wifi_config_0864))).setCancelable(true).addPermission("android.permission.ACCESS_FINE_LOCATION").setCallback(new PermissionCallback() {
                @Override
                public boolean onNeverAskAgain(int requestCode, List deniedPermissions) {
                    AppSettingsHelper.openAppSettings(AddIotDeviceWifiConfig.this);
                    return true;
                }

                @Override
                public void onGranted(int requestCode) {
                    super.onGranted(requestCode);
                    // The boolean result is dropped; the call matters only for the dialog it shows
                    // when GPS is off.
                    AddIotDeviceWifiConfig.this.isGpsEnabled();
                }
            });
            request.start();
        }
    }

    /**
     * Returns false without a dialog when the location service is unavailable; otherwise it
     * returns the gps provider state and prompts when that provider is off.
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            boolean enabled = locationManager.isProviderEnabled("gps");
            if (!enabled) {
                showGpsDialog();
            }
            return enabled;
        } else {
            return false;
        }
    }

    private void showGpsDialog() {
        // Reuses a generic two-button layout and rewrites its texts; unlike the no-password
        // dialog, it keeps the default cancelable behaviour.
        final Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();
        TextView cancelButton = (TextView) dialog.findViewById(R.id.btn_cancel);
        TextView confirmButton = (TextView) dialog.findViewById(R.id.confirm_select);
        TextView tipsText = (TextView) dialog.findViewById(R.id.tv_tips);
        confirmButton.setText(R.string.camera_setting_activity_0a91);
        cancelButton.setText(R.string.tv_cancle_08d0);
        tipsText.setText(R.string.item3_00fc);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                // Opens the system location settings; when the user comes back, onResume() reads
                // the Wi-Fi connection again.
                AddIotDeviceWifiConfig.this.startActivityForResult(intent, 2);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * One-button variant of the same layout: hiding the cancel button and its divider leaves only
     * the confirm item, which just dismisses.
     */
    private void showSsidErrorDialog() {
        final Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();
        dialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.divide_line).setVisibility(View.GONE);
        TextView confirmButton = (TextView) dialog.findViewById(R.id.confirm_select);
        TextView tipsText = (TextView) dialog.findViewById(R.id.tv_tips);
        confirmButton.setText(R.string.item1_0a1b);
        tipsText.setText(R.string.item2_0bd5);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * In onClick() this runs only after checkWifiAndFillSsid() succeeded; the password checks
     * apply only while the password field is visible.
     */
    private boolean isInputValid() {
        if (TextUtils.isEmpty(et_ssid.getText().trim())) {
            et_ssid.requestFocus();
            return false;
        } else if (pwi_wifi_pwd.getVisibility() == View.VISIBLE) {
            String password = pwi_wifi_pwd.getText().trim();
            // && binds tighter than ||, so an empty password passes, while 1 to 7 or more than 63
            // characters fail; e.g. 7 fails, and 8 and 63 pass.
            if (password.length() > 0 && password.length() < 8 || password.length() > 63) {
                ToastUtils.showToast(R.string.add_iot_device_wifi_config_0bd4);
                return false;
            } else if (!TextUtils.isEmpty(deviceUid) && deviceUid.matches("[a-zA-Z0-9]{20,}[AaCcEe5][a-zA-Z0-9]{3}") && password.contains("]")) {
                pwi_wifi_pwd.requestFocus();
                ToastUtils.showToast(R.string.add_iot_device_wifi_config_017f);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Reached through the ButterKnife binding for both the back button and the confirm button.
     */
    @Override
    @OnClick(value = {R.id.btn_navigate_left, R.id.add_gateway_wifi_config_00d0})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_gateway_wifi_config_00d0:
                // && short-circuits, so the SSID is refreshed and length-checked before the inputs
                // are validated, and a failed Wi-Fi check shows only its own message.
                if (checkWifiAndFillSsid() && isInputValid()) {
                    // An empty password must be confirmed in the no-password dialog before the
                    // same extras are sent.
                    if (TextUtils.isEmpty(pwi_wifi_pwd.getText().trim())) {
                        showNoPasswordDialog();
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("iot_device_add_method", addMethod);
                        if (!TextUtils.isEmpty(deviceUid)) {
                            bundle.putString("iot_device_uid", deviceUid);
                        }
                        bundle.putString("iot_device_ivid", deviceIvid);
                        bundle.putString("iot_device_ip", deviceIp);
                        bundle.putInt("iot_device_port", devicePort);
                        bundle.putInt("iot_device_type", deviceType);
                        bundle.putString("add_wifi_ssid", et_ssid.getText().trim());
                        bundle.putString("add_wifi_pwd", pwi_wifi_pwd.getText().trim());
                        bundle.putByte("add_wifi_encrypt_type", encryptType);
                        intent.putExtras(bundle);
                        intent.setClass(this, IotDeviceScanHelperActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_navigate_left:
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running this on every resume picks up a network the user joined in system settings while
        // away.
        checkWifiAndFillSsid();
        pwi_wifi_pwd.refresh();
    }

    @Override
    public void onStop() {
        // Pending toasts are cancelled so they do not stay on screen after leaving the activity.
        ToastUtils.cancel();
        super.onStop();
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_iot_device_wifi_config);
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = this.getIntent();
        // Extras are read before initWifiView() because the guide choice depends on deviceUid.
        deviceUid = intent.getStringExtra("iot_device_uid");
        deviceIvid = intent.getStringExtra("iot_device_ivid");
        deviceIp = intent.getStringExtra("iot_device_ip");
        // Defaults are port 0, add method 2 and TYPE_IPC's ordinal as the device type.
        devicePort = intent.getIntExtra("iot_device_port", 0);
        addMethod = intent.getIntExtra("iot_device_add_method", 2);
        deviceType = intent.getIntExtra("iot_device_type", EAddCameraType.TYPE_IPC.ordinal());
        if (TextUtils.isEmpty(deviceUid)) {
            // A missing UID only triggers a toast; the screen still opens, and the UID key is
            // later left out of the forwarded extras.
            ToastUtils.showToast(R.string.add_iot_device_wifi_config_00f6);
        }
        // Registered in the shared ActivityStack list; destroy() removes it, so the two calls must
        // stay paired.
        ActivityStack.activities.add(this);
        initWifiView();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }
}

/*
 * Collects the Wi-Fi name and password a new device should join, then forwards them with the
 * device details to the next add-device screen. create reads the device extras, binds and fills
 * the guide views, and on Android O and later asks for fine location before reading the connected
 * SSID. refreshWifiInfo runs on every resume and fills the SSID and stored password, works out the
 * encryption code, and rejects SSIDs longer than 31 characters. Tapping next runs refreshWifiInfo,
 * validateInput, submitWifiConfig and startNextActivity in that order. The fields ssidChanged,
 * lastSsid and firstConnectCheck are shared across these steps so that automatic refreshes do not
 * overwrite an SSID the user typed.
 */
package com.zendevo.zendevo.module.add;

import app.log.BehaviorLogger;
import app.net.AppPrefs;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import wifi.WifiUtils;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import permission.PermissionCallback;
import permission.PermissionRequest;

import rationale.PermissionRationale;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.module.add.view.AddCameraVideo;
import com.ivyio.sdk.IvyIoSdkJni;

import java.util.List;

public class AddCameraWifiConfig extends BaseAddActivity implements View.OnClickListener
{
    @BindView(R.id.et_ssid)
    CommonEditText et_ssid;
    @BindView(R.id.pwi_wifi_pwd)
    CommonEditText pwi_wifi_pwd;
    @BindView(R.id.iv_goto_wifi_list)
    ImageView iv_goto_wifi_list;
    @BindView(R.id.tv_add_camera_tip)
    TextView tv_add_camera_tip;
    @BindView(R.id.iv_wifi_config_guide)
    ImageView iv_wifi_config_guide;
    @BindView(R.id.tv_how_add_camera)
    TextView tv_how_add_camera;
    @BindView(R.id.a_vv_add_camera_video)
    AddCameraVideo a_vv_add_camera_video;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.ly_include)
    View ly_include;

    /**
     * Device id from the "add_device_uid" extra; may be null or empty, and every check on it tests
     * emptiness first.
     */
    private String deviceUid;
    /**
     * Encryption code taken from the scan result whose SSID matches the connected network; it
     * stays -1 until a match is found and is forwarded as "add_wifi_encrypt_type".
     */
    private byte wifiEncryptType = -1;
    /**
     * Set once the SSID field gains focus while holding text other than lastSsid; while it is true
     * refreshWifiInfo leaves the SSID and password fields alone. Opening Wi-Fi settings, finding
     * GPS off, or returning from settings with Wi-Fi disabled resets it to false.
     */
    private boolean ssidChanged = false;
    /**
     * SSID that refreshWifiInfo last wrote into the field, compared against the field text to
     * detect a user edit.
     */
    private String lastSsid = "";
    /**
     * Lets the 5G warning in onClick appear only once; the second tap on next goes straight to
     * submitWifiConfig.
     */
    private boolean firstConnectCheck = true;

    private int deviceType;
    private int cameraType;
    /**
     * Read from the "add_iot_token" extra inside startNextActivity, just before it picks the next
     * screen.
     */
    private String iotToken;

    /**
     * Reuses the incoming intent, so every extra this screen received is passed on, and the bundle
     * adds or overwrites the device and Wi-Fi values. The branches are tested in order and the
     * first match wins. Ringbell goes first; then deviceType 10 or a registrable uid that also has
     * a token; then the alarm hosts; then deviceType 2 or the listed camera types. For example,
     * with the default deviceType 2, a TYPE_IPC camera and no token, the intent goes to
     * ScanGenerateQRActivity.
     */
    private void startNextActivity()
    {

        Intent intent = getIntent();
        iotToken = intent.getStringExtra("add_iot_token");
        Bundle bundle = new Bundle();
        bundle.putInt("add_device_type", deviceType);
        if (!TextUtils.isEmpty(deviceUid))
        {
            bundle.putString("add_device_uid", deviceUid);
        }
        bundle.putInt("add_camera_type", cameraType);

        // The SSID and password are read from the fields at this moment, so whatever is on screen
        // is forwarded, even if refreshWifiInfo did not write it.
        bundle.putString("add_wifi_ssid", et_ssid.getText());
        bundle.putString("add_wifi_pwd", pwi_wifi_pwd.getText());
        bundle.putByte("add_wifi_encrypt_type", wifiEncryptType);
        if (getIntent() != null)
        {
            bundle.putBoolean("is_new_iot_platform",
                    getIntent().getBooleanExtra("is_new_iot_platform", false));
        }
        // Only the ringbell path copies the four iot_device extras into the bundle. They already
        // travel in the reused intent, so this writes the same values again, with the port
        // defaulting to 0.
        if (cameraType == EAddCameraType.TYPE_RINGBELL.ordinal())
        {
            if (getIntent() != null)
            {
                bundle.putString("iot_device_ivid",
                        getIntent().getStringExtra("iot_device_ivid"));
                bundle.putString("iot_device_ip",
                        getIntent().getStringExtra("iot_device_ip"));
                bundle.putString("iot_device_mac",
                        getIntent().getStringExtra("iot_device_mac"));
                bundle.putInt("iot_device_port",
                        getIntent().getIntExtra("iot_device_port", 0));
            }
            intent.putExtras(bundle);
            intent.setClass(this, RingbellSoundWaveActivity.class);
        }
        else if (((10 == deviceType) || (CommonUtils.isRegistrableId(deviceUid)))
                && !TextUtils.isEmpty(iotToken))
        {
            intent.putExtras(bundle);
            intent.setClass(this, AddIvyDeviceControlActivity.class);
        }
        else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_1.ordinal())
        {
            intent.putExtras(bundle);
            intent.setClass(this, AddDeviceGuideTip2Activity.class);
        }
        else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_2.ordinal()
                || cameraType == EAddCameraType.TYPE_ALARM_HOST_3.ordinal())
        {
            intent.putExtras(bundle);
            intent.setClass(this, AddDeviceGuideTip4Activity.class);
        }
        else if ((2 == deviceType) || (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal())
                || (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal())
                || (cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal())
                || (cameraType == EAddCameraType.TYPE_IPC_V5P.ordinal())
                || (cameraType == EAddCameraType.TYPE_IPC_SDH.ordinal()))
        {
            intent.putExtras(bundle);
            intent.setClass(this, ScanGenerateQRActivity.class);
        }
        else
        {
            intent.putExtras(bundle);
            intent.setClass(this, AddCameraControl.class);
        }
        startActivity(intent);
    }

    /**
     * Shown when the password is empty. The confirm button goes straight to startNextActivity, so
     * this path skips storing the password and the SSID log that submitWifiConfig performs. Cancel
     * only closes the dialog and leaves the user on this screen.
     */
    private void showNoPasswordDialog()
    {
        final Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.item_add_iot_device_wifi_config);
        dialog.show();
        dialog.setCancelable(false);

        TextView tvCancel = (TextView)dialog.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView)dialog.findViewById(R.id.btnOK);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                startNextActivity();
            }
        });

    }

    @Override
    @OnClick
    public void onClick(View view)
    {
        // The back buttons and the next button come through this handler. So does the Wi-Fi list
        // icon, which opens the system Wi-Fi settings with request code 1.
        switch (view.getId())
        {
            case R.id.btn_navigate_back:
            case R.id.btn_desk_back:
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_next:
                AnalyticsTracker.getInstance().trackEvent("ScanQRCode_wireless", null, null);
                // Calling refreshWifiInfo(false) updates the encryption code and the SSID length
                // check without overwriting the fields. It returns false when Wi-Fi is not
                // connected, so next does nothing offline even if an SSID was typed.
                if (refreshWifiInfo(false) && validateInput())
                {
                    // This runs only for a uid longer than 20 characters that fails
                    // isValidDeviceUid. If the user has not edited the SSID, Wi-Fi is connected
                    // and the SSID ends with "5G", the Wi-Fi settings dialog appears once instead
                    // of submitting.
                    if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() > 20 && !CommonUtils
                            .isValidDeviceUid(deviceUid))
                    {
                        boolean isWifi2Mobile = WifiUtils.isWifiConnected(this);
                        if (!ssidChanged && isWifi2Mobile && et_ssid.getText().endsWith("5G") && firstConnectCheck)
                        {
                            showWifiSettingsDialog();
                            firstConnectCheck = false;
                            return;
                        }
                    }
                    submitWifiConfig();
                }
                break;
            case R.id.iv_goto_wifi_list: {
                // From Android O onward, location permission and GPS must both be in place before
                // Wi-Fi settings opens. On older versions the settings screen opens right away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    final PermissionRequest permissionRequest = PermissionRequest.create();
                    permissionRequest
                            .setRequestCode(2)
                            .setRationale(
                                    new PermissionRationale(
                                            getString(R.string.face_manage_activity_0869),
                                            "“"+getString(R.string.face_manage_activity_01d6)+"”"+getString(
                                                    R.string.add_iot_device_wifi_config_0864)
                                    )
                            )
                            .setShowSettingsDialog(true)
                            .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .setCallback(
                                    new PermissionCallback()
                                    {
                                        @Override
                                        public void onGranted(int requestCode)
                                        {
                                            super.onGranted(requestCode);
                                            // The fields are refreshed as soon as permission is
                                            // granted, so the SSID can fill in even if GPS then
                                            // turns out to be off.
                                            refreshWifiInfo(true);

                                            // isGpsEnabled also shows the location-settings dialog
                                            // when GPS is off, and in that case Wi-Fi settings is
                                            // not opened.
                                            if (isGpsEnabled())
                                            {
                                                ssidChanged = false;
                                                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS),
                                                        1);
                                            }
                                        }

                                        @Override
                                        public boolean onDenied(int requestCode, List permissionsDenied)
                                        {

                                            if (permissionRequest != null)
                                            {
                                                permissionRequest.showRationale(
                                                        new PermissionRationale(
                                                                getString(R.string.add_camera_wifi_way_activity_0863),
                                                                "“"+getString(R.string.face_manage_activity_01d6)+"”"+getString(
                                                                        R.string.add_camera_wifi_way_activity_0862)
                                                        )
                                                );
                                            }
                                            return true;
                                        }
                                    }
                            );
                    permissionRequest.start();
                }
                else
                {
                    ssidChanged = false;
                    startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 1);
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * An empty password leads to the confirmation dialog. A non-empty one is stored under the SSID
     * in AppPrefs, which refreshWifiInfo(true) reads back to prefill the password next time, and
     * then the flow moves on.
     */
    private void submitWifiConfig()
    {
        if (TextUtils.isEmpty(pwi_wifi_pwd.getText()))
        {
            showNoPasswordDialog();
        }
        else
        {
            if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() > 20 && !CommonUtils.isValidDeviceUid(deviceUid))
            {
                if (WifiUtils.isWifiConnected(this))
                {
                    WifiUtils.getWifiInfo(this);
                    if (et_ssid.getText().endsWith("5G"))
                    {
                        // The event key is two random alphanumeric characters followed by the uid,
                        // so repeated events for the same device get different keys.
                        BehaviorLogger.logEvent(CommonUtils.randomAlphanumeric(2) + deviceUid, "logAddDeviceFailedConfig",
                                "device 2.4g current 5g");
                    }
                }
            }
            new AppPrefs(ZendevoApplication.getInstance()).setStringPref(et_ssid.getText(), pwi_wifi_pwd.getText());
            if (!TextUtils.isEmpty(et_ssid.getText()))
                BehaviorLogger.logEvent("DISS_A", Base64.encodeToString(et_ssid.getText().getBytes(), Base64.NO_WRAP),
                        null);
            startNextActivity();
            AnalyticsTracker.getInstance().trackEvent("ScanQRCode_Wifi", null, null);
        }
    }

    /**
     * Returns whether Wi-Fi is connected. It also returns false for a connected SSID longer than
     * 31 characters, after showing the too-long dialog. showDialogs does not control dialogs here:
     * when true, the SSID and stored password are written into the fields and lastSsid is updated,
     * and when false the fields are left untouched.
     */
    private boolean refreshWifiInfo(boolean showDialogs)
    {
        boolean isConnected = WifiUtils.isWifiConnected(this);
        if (isConnected)
        {
            WifiInfo info = WifiUtils.getWifiInfo(this);

            if (info != null)
            {
                String ssid = info.getSSID();
                // The platform reports the SSID wrapped in double quotes, so "\"Home\"" becomes
                // Home before it is compared with scan results and used as the AppPrefs key.
                if (ssid.startsWith("\"") && ssid.endsWith("\""))
                {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                // Derive the encryption type code from the capabilities of the matching scan result
                List<ScanResult> result = WifiUtils.getScanResults(this);
                if (result != null)
                {
                    for (ScanResult can : result)
                    {
                        if (can.SSID.equals(ssid))
                        {
                            String capabilities = can.capabilities;
                            // The checks go in order. "WEP" gives 1, both "WPA2-" and "WPA-" give
                            // 4, "WPA2-" alone gives 3, "WPA-" alone gives 2, and anything else
                            // gives 0. "WPA2-" does not contain "WPA-", so "[WPA2-PSK-CCMP][ESS]"
                            // gives 3 while "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" gives 4.
                            if (capabilities.contains("WEP"))
                            {
                                wifiEncryptType = 1;
                            }
                            else if (capabilities.contains("WPA2-") && capabilities.contains("WPA-"))
                            {
                                wifiEncryptType = 4;
                            }
                            else if (capabilities.contains("WPA2-"))
                            {
                                wifiEncryptType = 3;
                            }
                            else if (capabilities.contains("WPA-"))
                            {
                                wifiEncryptType = 2;
                            }
                            else
                            {
                                wifiEncryptType = 0;
                            }
                            // Only the first scan result with the same SSID counts. If none
                            // matches, wifiEncryptType keeps its previous value.
                            break;
                        }
                    }
                }

                if (!ssidChanged)
                {
                    // "<unknown ssid>" is the text the platform reports when the SSID cannot be
                    // read. In that case an empty field is cleared along with the password, and
                    // any typed SSID is kept.
                    if (!"<unknown ssid>".equals(ssid))
                    {
                        if (showDialogs)
                        {
                            String pwd = new AppPrefs(ZendevoApplication.getInstance()).getStringValue(ssid);
                            if (!TextUtils.isEmpty(pwd))
                            {
                                pwi_wifi_pwd.setText(pwd);
                            }
                            else
                            {
                                pwi_wifi_pwd.setText("");
                            }
                            lastSsid = ssid;
                            et_ssid.setText(ssid);

                        }
                    }
                    else
                    {
                        if (TextUtils.isEmpty(et_ssid.getText()))
                        {
                            et_ssid.setText("");
                            pwi_wifi_pwd.setText("");
                        }
                    }
                }

                // SSIDs of 32 or more characters are refused. For example, a 32-character name
                // shows the dialog and makes the method return false, so onClick stops before
                // validateInput.
                if (ssid.length() > 31)
                {
                    showSsidTooLongDialog();
                    return false;
                }

                Bundle bundle = new Bundle();
                // If the text ends with "5G", that overrides a "2.4G" set from the frequency. For
                // example, a network on 2437 MHz named "Home_5G" is tracked as "5G".
                if (is24GHzFrequency(info.getFrequency()))
                {
                    bundle.putString("type", "2.4G");
                }
                if (et_ssid.getText().endsWith("5G"))
                {
                    bundle.putString("type", "5G");
                }
                AnalyticsTracker.getInstance().trackEvent("WIFI_type", bundle, null);
            }
        }
        else
        {
            // When Wi-Fi is not connected, an empty SSID field gets focus and one toast, and a
            // filled field gets a different toast. In both cases the method returns false.
            if (TextUtils.isEmpty(et_ssid.getText()))
            {
                et_ssid.requestFocus();
                et_ssid.setText("");
                ToastUtils.showToast(getResources().getString(R.string.add_iot_device_wifi_config_0231));
            }
            else
            {
                ToastUtils.showToast(getResources().getString(R.string.cloud_video_play_fragment_00e2));
            }
        }
        return isConnected;
    }

    private void setupGuideView()
    {
        ButterKnife.bind(this);
        // init toolbar title
        navigate_title.setText(R.string.navigate_title_00fb);
        btn_navigate_right.setVisibility(View.GONE);

        if (cameraType == EAddCameraType.TYPE_PHOTODOOEBELL.ordinal())
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_0eb6);
            tv_add_camera_tip.setText(R.string.tv_add_camera_tip_0bca);
        }
        else if (cameraType == EAddCameraType.TYPE_RINGBELL.ordinal())
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_02c6);
            tv_add_camera_tip.setText(getString(R.string.tv_add_camera_tip_0bc9));
        }
        else if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal())
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_028c);
            tv_add_camera_tip.setText(getString(R.string.tv_add_camera_tip_0bc9));
        }
        else if (cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal())
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_02d4);
            tv_add_camera_tip.setText(getString(R.string.tv_add_camera_tip_0bc9));
        }
        else if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal())
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_02a5);
            tv_add_camera_tip.setText(getString(R.string.tv_add_camera_tip_0bc9));
        }
        else if (cameraType == EAddCameraType.TYPE_IPC_R5.ordinal())
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_0eac);
            tv_add_camera_tip.setText(R.string.tv_add_camera_tip_00f3);
        }
        else if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() == 24 && "UY8M".equals(
                deviceUid.toUpperCase().substring(20, 24)))
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_0eb3);
            tv_add_camera_tip.setText(R.string.tv_add_camera_tip_00fe);
        }
        else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_1.ordinal())
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_0ea6);
            tv_add_camera_tip.setText(getString(R.string.tv_add_camera_tip_0bc9));
        }
        else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_2.ordinal())
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_0ea5);
            tv_add_camera_tip.setText(getString(R.string.tv_add_camera_tip_0bc9));
        }
        else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_3.ordinal())
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_0ea4);
            tv_add_camera_tip.setText(getString(R.string.tv_add_camera_tip_0bc9));
        }
        else if (cameraType == EAddCameraType.TYPE_IPC_V5P.ordinal())
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_0eb4);
            tv_add_camera_tip.setText(getString(R.string.tv_add_camera_tip_0bc9));
        }
        else if (cameraType == EAddCameraType.TYPE_IPC_SDH.ordinal())
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_0eae);
            tv_add_camera_tip.setText(getString(R.string.tv_add_camera_tip_0bc9));
        }
        else if (cameraType == EAddCameraType.TYPE_C5M_IPC.ordinal())
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_0ea8);
            tv_add_camera_tip.setText(getString(R.string.tv_add_camera_tip_0bc9));
        }
        else if (cameraType == EAddCameraType.TYPE_SD8P_IPC.ordinal())
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_0eaf);
            tv_add_camera_tip.setText(getString(R.string.tv_add_camera_tip_0bc9));
        }
        else if (cameraType == EAddCameraType.TYPE_R8M_IPC.ordinal())
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_0ead);
            tv_add_camera_tip.setText(getString(R.string.tv_add_camera_tip_0bc9));
        }
        else if (cameraType == EAddCameraType.TYPE_PD5_IPC.ordinal())
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_0ea9);
            tv_add_camera_tip.setText(getString(R.string.tv_add_camera_tip_0bc9));
        }
        else if (cameraType == EAddCameraType.TYPE_IOT_IPC.ordinal())
        {
            if ((!TextUtils.isEmpty(deviceUid)) && deviceUid.length() > 20 && CommonUtils.isValidDeviceUid(deviceUid))
            {
                int source = R.drawable.source_0bea;
                // A themeStyle other than 0 selects the alternative drawable; the tip text is the
                // same either way.
                if (ActivityStack.AppSkin.themeStyle != 0)
                {
                    source = R.drawable.source_06b9;
                }
                iv_wifi_config_guide.setImageResource(source);
                tv_add_camera_tip.setText(R.string.tv_add_camera_tip_0126);
            }
            else
            {
                int source = R.drawable.source_0be9;
                if (ActivityStack.AppSkin.themeStyle != 0)
                {
                    source = R.drawable.source_06b8;
                }
                iv_wifi_config_guide.setImageResource(source);
                tv_add_camera_tip.setText(R.string.tv_add_camera_tip_0125);

            }
        }
        else if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() == 24 && "UY8M".equals(
                deviceUid.toUpperCase().substring(20, 24)))
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_0eb3);
            tv_add_camera_tip.setText(R.string.tv_add_camera_tip_0124);
        }
        else if (cameraType == EAddCameraType.TYPE_BP4_IPC.ordinal())
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_0ea7);
            tv_add_camera_tip.setText(R.string.tv_add_camera_tip_0bc9);
        }
        else if (!TextUtils.isEmpty(deviceUid) && CommonUtils.isValidUid(deviceUid))
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_0c04);
            tv_add_camera_tip.setText(R.string.tv_add_camera_tip_0bc9);
        }
        else if (cameraType == EAddCameraType.TYPE_D8P_IPC.ordinal())
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_0eaa);
            tv_add_camera_tip.setText(getString(R.string.tv_add_camera_tip_0bc9));
        }
        else if (cameraType == EAddCameraType.TYPE_L8M_IPC.ordinal())
        {
            iv_wifi_config_guide.setImageResource(R.drawable.iv_wifi_config_guide_0eab);
            tv_add_camera_tip.setText(getString(R.string.tv_add_camera_tip_0bc9));
        }
        else
        {
            // This fallback uses the same uid test and theme choice as the TYPE_IOT_IPC branch
            // above.
            if ((!TextUtils.isEmpty(deviceUid)) && deviceUid.length() > 20 && CommonUtils.isValidDeviceUid(deviceUid))
            {
                int source = R.drawable.source_0bea;
                if (ActivityStack.AppSkin.themeStyle != 0)
                {
                    source = R.drawable.source_06b9;
                }
                iv_wifi_config_guide.setImageResource(source);
                tv_add_camera_tip.setText(R.string.tv_add_camera_tip_0126);
            }
            else
            {
                int source = R.drawable.source_0be9;
                if (ActivityStack.AppSkin.themeStyle != 0)
                {
                    source = R.drawable.source_06b8;
                }
                iv_wifi_config_guide.setImageResource(source);
                tv_add_camera_tip.setText(R.string.tv_add_camera_tip_0125);
            }
        }

        et_ssid.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
            @Override
            public void onEditTextChanged(String text)
            {

            }

            @Override
            public void onEditCollapsed()
            {

            }

            // Gaining focus while the text differs from the last auto-filled SSID marks the SSID
            // as user-edited. Until the next reset, refreshWifiInfo stops overwriting both fields.
            @Override
            public void onEditFocusChanged(boolean hasFocus)
            {
                if (hasFocus)
                {
                    if (!TextUtils.isEmpty(lastSsid) && !et_ssid.getText().equals(lastSsid))
                    {
                        ssidChanged = true;
                    }
                }
            }
        });


    }

    /**
     * Returns whether the "gps" provider is enabled. When it is off, the method also clears
     * ssidChanged and shows the location dialog. A missing LocationManager returns false with no
     * dialog.
     */
    private boolean isGpsEnabled()
    {
        LocationManager service = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        if (service != null)
        {
            boolean enabled = service.isProviderEnabled("gps");
            if (!enabled)
            {
                ssidChanged = false;
                showLocationSettingsDialog();
            }
            return enabled;
        }
        else
        {
            return false;
        }

    }

    /**
     * The help text and video stay visible only when deviceType is 2 and cameraType is one of the
     * seven listed IPC types. Every other combination hides both.
     */
    private void hideHowToAddViews()
    {
        if (2 != deviceType || (
                cameraType != EAddCameraType.TYPE_IPC.ordinal() && cameraType != EAddCameraType.TYPE_IPC_R5.ordinal()
                && cameraType != EAddCameraType.TYPE_IPC_V5P.ordinal() && cameraType != EAddCameraType.TYPE_IPC_SDH.ordinal()
                && cameraType != EAddCameraType.TYPE_C5M_IPC.ordinal() && cameraType != EAddCameraType.TYPE_SD8P_IPC.ordinal()
                && cameraType != EAddCameraType.TYPE_IOT_IPC.ordinal())
                )
        {
            tv_how_add_camera.setVisibility(View.GONE);
            a_vv_add_camera_video.setVisibility(View.GONE);
        }
    }

    /**
     * Confirming opens system location settings with request code 2. onActivityResult reacts only
     * to code 1, so after returning from there only the refresh in onResume runs.
     */
    private void showLocationSettingsDialog()
    {
        final Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();

        TextView tvCancel = (TextView)dialog.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView)dialog.findViewById(R.id.tvOK);
        TextView tvInfo = (TextView)dialog.findViewById(R.id.tvInfo);

        tvCancel.setText(R.string.tv_cancle_08d0);
        tvOk.setText(R.string.camera_setting_activity_0a91);
        tvInfo.setText(
                R.string.item3_00fc);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                AddCameraWifiConfig.this.startActivityForResult(intent, 2);

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
    }

    /**
     * Confirming opens Wi-Fi settings with request code 1 so the user can switch networks. The
     * other button submits with the current SSID anyway.
     */
    private void showWifiSettingsDialog()
    {
        final Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();

        TextView tvCancel = (TextView)dialog.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView)dialog.findViewById(R.id.tvOK);
        TextView tvInfo = (TextView)dialog.findViewById(R.id.tvInfo);

        tvCancel.setText(R.string.dialog_ok_08e6);
        tvOk.setText(R.string.tv_ok_09f3);
        tvInfo.setText(R.string.tv_info_0305);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 1);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                submitWifiConfig();
            }
        });
    }

    /**
     * Only a return from Wi-Fi settings (code 1) with Wi-Fi disabled clears ssidChanged and forces
     * a refill. In every other case the refresh in onResume still runs, but it leaves an edited
     * SSID alone.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 1)
        {
            WifiManager wifiManager =
                    (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            boolean mobileNetworkDisplayed =
                    !wifiManager.isWifiEnabled();
            if (mobileNetworkDisplayed)
            {
                ssidChanged = false;
                refreshWifiInfo(true);
            }
        }
    }

    /**
     * Entering full screen shows ly_include and leaving full screen hides it again. The video is
     * given this activity and then started.
     */
    private void initVideo()
    {
        a_vv_add_camera_video.setOnClickFullScreen(new AddCameraVideo.FullScreenChangeListener() {
            @Override
            public void onEnterFullScreen()
            {
                if (ly_include != null)
                {
                    ly_include.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onExitFullScreen()
            {
                if (ly_include != null)
                {
                    ly_include.setVisibility(View.GONE);
                }
            }
        });
        a_vv_add_camera_video.setActivity(this);
        a_vv_add_camera_video.start();
    }

    /**
     * The bounds are exclusive and in MHz: 2412 is true, while 2400 and 5180 are false.
     */
    public boolean is24GHzFrequency(int freq)
    {
        return freq > 2400 && freq < 2500;
    }

    /**
     * This dialog has neither title nor cancel button, and its one button only closes it. The user
     * must shorten or change the SSID elsewhere.
     */
    private void showSsidTooLongDialog()
    {
        final Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();

        TextView tvCancel = (TextView)dialog.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView)dialog.findViewById(R.id.tvOK);
        TextView tvInfo = (TextView)dialog.findViewById(R.id.tvInfo);
        TextView tvTitle = (TextView)dialog.findViewById(R.id.tvTitle);

        tvTitle.setVisibility(View.GONE);

        tvCancel.setVisibility(View.GONE);
        tvOk.setText(R.string.item1_0a1b);
        tvInfo.setText(R.string.item2_0bd5);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();

            }
        });
    }

    /**
     * The SSID must be non-empty. The password is checked only while its field is visible: an
     * empty password passes, 1 to 7 characters fail, 8 to 63 pass, and 64 or more fail. For
     * example, "abc" shows the length toast.
     */
    private boolean validateInput()
    {
        String ssidInput = et_ssid.getText();
        if (TextUtils.isEmpty(ssidInput))
        {
            et_ssid.requestFocus();
            return false;
        }

        if (pwi_wifi_pwd.getVisibility() == View.VISIBLE)
        {
            String pwdInput = pwi_wifi_pwd.getText();
            if ((pwdInput.length() > 0 && pwdInput.length() < 8) || pwdInput.length() > 63)
            {
                ToastUtils.showToast(R.string.add_iot_device_wifi_config_0bd4);
                return false;
            }

            if (!TextUtils.isEmpty(deviceUid))
            {
                // For uids of type 0, "[" is refused in either the SSID or the password. For other
                // uids, "]" is refused in the password only when the uid matches the pattern.
                if (IvyIoSdkJni.getDeviceUidType(deviceUid) == 0)
                {
                    if (ssidInput.contains("[") || (!TextUtils.isEmpty(pwdInput) && pwdInput.contains("[")))
                    {
                        pwi_wifi_pwd.requestFocus();
                        ToastUtils.showToast(R.string.add_camera_wifi_config_017e);
                        return false;
                    }
                }
                else if (deviceUid.matches("[a-zA-Z0-9]{20,}[AaCcEe5][a-zA-Z0-9]{3}"))
                {
                    if (pwdInput.contains("]"))
                    {
                        pwi_wifi_pwd.requestFocus();
                        ToastUtils.showToast(R.string.add_iot_device_wifi_config_017f);
                        return false;
                    }
                }
            }
        }

        return true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (a_vv_add_camera_video != null)
        {
            a_vv_add_camera_video.pause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The SSID is refilled on every resume, including after returning from Wi-Fi or location
        // settings. If the user has edited the SSID, the fields keep that text.
        refreshWifiInfo(true);
        // The video is created only when the help text is tapped. Before that, the pause, resume
        // and stop calls act on a video that was never started.
        tv_how_add_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                initVideo();
            }
        });
        if (a_vv_add_camera_video != null)
        {
            a_vv_add_camera_video.resume();
        }
        pwi_wifi_pwd.refreshView();
    }

    @Override
    public void onStop()
    {
        // Pending toasts are cancelled before the base class stops, so none appear over the next
        // screen.
        ToastUtils.cancel();
        super.onStop();
        if (a_vv_add_camera_video != null)
        {
            a_vv_add_camera_video.stop();
        }
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        try
        {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                if (a_vv_add_camera_video != null)
                {
                    a_vv_add_camera_video.setViewLandscape(this);
                }
            }
            else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                if (a_vv_add_camera_video != null)
                {
                    a_vv_add_camera_video.setViewPortrait(this);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * The extras are read before setupGuideView, because the guide branches depend on deviceUid
     * and cameraType. Without the extras, deviceType defaults to 2 and cameraType to TYPE_IPC.
     */
    @Override
    public void create()
    {
        setContentView(R.layout.activity_add_camera_wifi_config);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        deviceUid = intent.getStringExtra("add_device_uid");
        deviceType = intent.getIntExtra("add_device_type", 2);
        cameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        // A missing uid gets a toast except for ringbell, photo doorbell and IOT IPC cameras,
        // which may arrive without one. The screen still continues either way.
        if (TextUtils.isEmpty(deviceUid) && cameraType != EAddCameraType.TYPE_RINGBELL.ordinal()
                && cameraType != EAddCameraType.TYPE_PHOTODOOEBELL.ordinal()
                && cameraType != EAddCameraType.TYPE_IOT_IPC.ordinal())
        {
            ToastUtils.showToast(R.string.add_iot_device_wifi_config_00f6);
        }
        // The activity is registered in ActivityStack.activories here, and destroy removes it.
        ActivityStack.activories.add(this);
        setupGuideView();
        // The help text starts hidden whatever hideHowToAddViews later decides.
        tv_how_add_camera.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            final PermissionRequest permissionRequest = PermissionRequest.create();
            permissionRequest
                    .setRequestCode(2)
                    .setRationale(
                            new PermissionRationale(
                                    getString(R.string.face_manage_activity_0869),
                                    "“"+getString(R.string.face_manage_activity_01d6)+"”"+getString(
                                            R.string.add_iot_device_wifi_config_0864)
                            )
                    )
                    .setShowSettingsDialog(true)
                    .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .setCallback(
                            new PermissionCallback()
                            {
                                @Override
                                public void onGranted(int requestCode)
                                {
                                    super.onGranted(requestCode);
                                    refreshWifiInfo(true);

                                    // Unlike the Wi-Fi list icon, a grant here with GPS on only
                                    // updates the help views and does not open Wi-Fi settings.
                                    if (isGpsEnabled())
                                    {
                                        hideHowToAddViews();
                                    }
                                }

                                @Override
                                public boolean onDenied(int requestCode, List permissionsDenied)
                                {

                                    if (permissionRequest != null)
                                    {
                                        permissionRequest.showRationale(
                                                new PermissionRationale(
                                                        getString(R.string.add_camera_wifi_way_activity_0863),
                                                        "“"+getString(R.string.face_manage_activity_01d6)+"”"+getString(
                                                                R.string.add_camera_wifi_way_activity_0862)
                                                )
                                        );
                                    }
                                    return true;
                                }
                            }
                    );
            permissionRequest.start();
        }
        else
        {
            hideHowToAddViews();
        }

    }

    /**
     * The video is released and the activity is removed from ActivityStack.activories, undoing the
     * registration in create.
     */
    @Override
    public void destroy()
    {
        if (a_vv_add_camera_video != null)
        {
            a_vv_add_camera_video.release();
        }
        ActivityStack.activories.remove(this);
    }
}

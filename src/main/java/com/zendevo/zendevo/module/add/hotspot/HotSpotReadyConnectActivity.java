/*
 * Checks that the phone has joined the camera's own Wi-Fi before moving to the connecting screen.
 * On Android O and later, the check button first requests fine location through PermissionManager.
 * When the permission is granted and the GPS provider is on, it reads the current SSID. Below O it
 * reads the SSID directly. An SSID starting with "Cam_" opens HotSpotConnectingActivity. Anything
 * else copies a fixed password to the clipboard and opens the system Wi-Fi settings. The activity
 * registers in ActivityStack.activities in create and unregisters in destroy.
 */
package com.zendevo.zendevo.module.add.hotspot;

import util.ActivityNavigator;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import permission.PermissionCallback;
import permission.PermissionManager;
import permission.PermissionRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rationale.PermissionRationale;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;

import settings.AppSettingsHelper;

import java.util.List;

import wifi.WifiUtils;

public class HotSpotReadyConnectActivity extends BaseAddActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @Override
    public void create() {
        setContentView(R.layout.activity_hot_spot_ready_connect);
        ButterKnife.bind(this);
        initTitle();
        ActivityStack.activities.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The title is set once in create, after binding has filled navigate_title.
     */
    private void initTitle() {
        navigate_title.setText(R.string.easylink03);
    }

    @OnClick({R.id.navigate_back, R.id.btn_check_wifi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigate_back: {
                finish();
            }
            break;
            case R.id.btn_check_wifi: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The rationale text is the app name wrapped in curly quotes, followed
                    // directly by the location message.
                    String message = "“" + getString(R.string.install_app__name) + "”" + getString(R.string.location_dialog_message);
                    PermissionRequest request = PermissionRequest.create();
                    // Request code 2 identifies this request when onRequestPermissionsResult
                    // forwards the result to PermissionManager.
                    request.setRequestCode(2)
                            .setRationale(new PermissionRationale(getString(R.string.location_dialog_title),
                                    message))
                            .setShowRationale(true)
                            .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                            .setCallback(new PermissionCallback() {
                                @Override
                                public boolean onPermissionsDenied(int requestCode, @NonNull List perms) {
                                    // On denial the user is sent to this app's settings page
                                    // instead of being asked again here.
                                    AppSettingsHelper.openAppSettings(HotSpotReadyConnectActivity.this);
                                    return true;
                                }

                                @Override
                                public void onPermissionsGranted(int requestCode) {
                                    super.onPermissionsGranted(requestCode);
                                    // When GPS is off, isGpsEnabled shows its dialog and
                                    // connectToCam is skipped. The user must tap the check button
                                    // again after turning location on.
                                    if (isGpsEnabled()) connectToCam();
                                }
                            });
                    request.execute();
                } else {
                    // Below Android O this path asks for no location permission before reading the
                    // SSID.
                    connectToCam();
                }
            }
            break;
            default: {
                break;
            }
        }
    }

    /**
     * Returns the SSID with its surrounding quotes removed, for example "\"Cam_01\"" becomes
     * "Cam_01". It returns "" when Wi-Fi is not connected, after showing a toast, or when no
     * WifiInfo is available, without a toast.
     */
    private String getCurrentSsid() {
        if (WifiUtils.isWifiConnected(this)) {
            WifiInfo info = WifiUtils.getWifiInfo(this);
            if (info != null) {
                String wifi = info.getSSID();
                // The system reports the SSID wrapped in quotes
                if (wifi.startsWith("\"") && wifi.endsWith("\"")) {
                    wifi = wifi.substring(1, wifi.length() - 1);
                }
                return wifi;
            }
        } else {
            ToastUtils.showText(getResources().getString(R.string.no_wifi));
        }
        return "";
    }

    private void connectToCam() {
        String ssid = getCurrentSsid();
        // An empty SSID and a non-camera SSID take the same branch. For example, "" or "HomeNet"
        // opens Wi-Fi settings, while "Cam_01" goes on to the connecting screen.
        if (TextUtils.isEmpty(ssid) || !ssid.startsWith("Cam_")) {
            // Not on the camera hotspot yet: copy its password and open the Wi-Fi settings
            ClipboardManager copy = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            copy.setPrimaryClip(ClipData.newPlainText("Label", "12345678"));
            ToastUtils.showRes(R.string.copy_cam_wifi_password);
            // Opens the system Wi-Fi list so the user can join the camera network and paste the
            // copied password.
            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 1);
        } else {
            ActivityNavigator.start(this, HotSpotConnectingActivity.class, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to the permission manager
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    /**
     * Returns whether the GPS provider is enabled and, as a side effect, shows the settings dialog
     * when it is not. A missing LocationManager returns false without showing the dialog.
     */
    private boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (lm != null) {
            boolean isEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!isEnabled) {
                showGpsDialog();
            }
            return isEnabled;
        } else {
            return false;
        }
    }

    private void showGpsDialog() {
        Dialog dialog = new Dialog(this, R.style.AlertDialogEdit);
        dialog.setContentView(R.layout.app_xilui_login_dialog);
        dialog.show();
        TextView tv_ok = dialog.findViewById(R.id.dialog_cancel);
        TextView tv_go_settings = dialog.findViewById(R.id.tv_forgetpwd);
        TextView tv_info = dialog.findViewById(R.id.tv_des_dialog);
        tv_go_settings.setText(R.string.Go_Settings);
        tv_ok.setText(R.string.iUnderstand);
        tv_info.setText(R.string.oper_need_gps);
        tv_go_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the location settings screen opens, so it is not
                // still showing on return.
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 2);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }
}

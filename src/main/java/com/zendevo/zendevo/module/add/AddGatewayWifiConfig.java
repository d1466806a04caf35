/*
 * Collects the Wi-Fi SSID and password for the gateway and passes them to
 * AddGatewayConfigGuideSecActivity, together with the network's security capabilities string. On
 * Android 8 and later, create asks for fine location and, once that is granted, checks that GPS is
 * on. onResume and the next button read the current connection, fill the SSID field and look up
 * the network's capabilities in the scan results. The next button needs a live connection and
 * valid input, and an empty password must be confirmed in a dialog first.
 */
package com.zendevo.zendevo.module.add;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import permission.PermissionRequest;
import permission.PermissionCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;

import rationale.PermissionRationale;

import settings.AppSettingsHelper;

import app.log.Logger;

import java.util.List;

import wifi.WifiUtils;

public class AddGatewayWifiConfig extends BaseAddActivity implements View.OnClickListener {
    @BindView(R.id.et_ssid)
    CommonEditText et_ssid;
    @BindView(R.id.pwi_wifi_pwd)
    CommonEditText pwi_wifi_pwd;
    @BindView(R.id.navigate_title)
    TextView navigate_title;

    /**
     * Taken from the scan result whose SSID matches the current network. It is reset to null on
     * every check and stays null if nothing matches, and it is sent as "add_gateway_capabilities".
     */
    private String wifiCapabilities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        ToastUtils.cancel();
        super.onStop();
    }

    /**
     * checkWifiInfo runs first and && short-circuits, so input is validated only while connected.
     * An empty trimmed password goes through the confirmation dialog instead of starting the next
     * step.
     */
    @Override
    @OnClick({R.id.btn_back, R.id.add_gateway_wifi_config_00d0})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.add_gateway_wifi_config_00d0:
                //判断wifi是否打开
                if (checkWifiInfo() && validateInput()) {
                    if (TextUtils.isEmpty(pwi_wifi_pwd.getText().trim())) {
                        showNoPasswordDialog();
                    } else {

                        // Same three extras as onNoPasswordConfirmed; the keys must stay in step.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("add_gateway_ssid", et_ssid.getText().trim());
                        bundle.putString("add_gateway_pw", pwi_wifi_pwd.getText().trim());
                        bundle.putString("add_gateway_capabilities", wifiCapabilities);
                        intent.putExtras(bundle);
                        intent.setClass(this, AddGatewayConfigGuideSecActivity.class);
                        startActivity(intent);
                    }
                }
        }
    }

    /**
     * Rereads the connection on every return, so the SSID follows network changes the user made
     * elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkWifiInfo();
        pwi_wifi_pwd.refreshState();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    /**
     * 检查 WiFi 连接并读取当前 SSID 与加密方式，未连接时提示
     */
    private boolean checkWifiInfo() {
        boolean isWifiConnected = WifiUtils.isWifiConnected(this);
        if (isWifiConnected) {
            WifiInfo wifiInfo = WifiUtils.getConnectionInfo(this);
            if (wifiInfo != null) {
                //获取当前wifi名称
                String currentSSID = wifiInfo.getSSID();
                // WifiInfo.getSSID returns a readable name in double quotes, so "Home" with quotes
                // becomes Home, the form scan results use.
                if (currentSSID.startsWith("\"") && currentSSID.endsWith("\"")) {
                    currentSSID = currentSSID.substring(1, currentSSID.length() - 1);
                }

                wifiCapabilities = null;
                List<ScanResult> wifilist = WifiUtils.getScanResults(this);
                if (wifilist != null) {
                    for (ScanResult scanResult : wifilist) {
                        // The first result with an exact name match wins, even if several access
                        // points share that SSID.
                        if (scanResult.SSID.equals(currentSSID)) {
                            wifiCapabilities = scanResult.capabilities;
                            Logger.debug("", "ssid:" + scanResult.SSID + ",," + "capabilities:" + wifiCapabilities);
                            break;
                        }
                    }
                }
                //SSID 无法读取时为 <unknown ssid>，此时允许手动输入
                if (!"<unknown ssid>".equals(currentSSID)) {
                    // A readable SSID overwrites whatever the user typed.
                    et_ssid.setText(currentSSID);
                } else {
                    et_ssid.setEnabled(true);
                }
            }
        } else {
            // Not connected: an empty field gets focus and one hint, a filled field gets a general
            // network hint. Either way false is returned and onClick stops.
            if (TextUtils.isEmpty(et_ssid.getText().trim())) {
                et_ssid.requestFocus();
                ToastUtils.show(getResources().getString(R.string.wifi_check_please_add_Wifi));
            } else {
                ToastUtils.show(getResources().getString(R.string.network_prompt));
            }
        }
        return isWifiConnected;
    }

    /**
     * Only the GPS provider counts. The result is also false when no LocationManager is returned,
     * and then no dialog is shown.
     */
    private boolean checkLocationEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isOpen = false;
        // GPS 未打开时弹出提示框
        if (lm != null ) {
            isOpen = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!isOpen) {
                showLocationDialog();
            }
        }

        return isOpen;
    }

    /**
     * Back cannot close this dialog, so the user must pick one of its two buttons.
     */
    private void showNoPasswordDialog() {
        final Dialog dialog = new Dialog(this, R.style.FullScreen_Dialog);
        dialog.setContentView(R.layout.dialog_wifi_no_password);

        dialog.show();
        dialog.setCancelable(false);

        // The button with id R.id.confirmButton only closes the dialog. btn_revoke goes on with the empty
        // password.
        final TextView confirmButton = (TextView) dialog.findViewById(R.id.confirmButton);
        final TextView revokeButton = (TextView) dialog.findViewById(R.id.btn_revoke);

        confirmButton.setOnClickListener(v -> dismissDialog(dialog, v));

        revokeButton.setOnClickListener(v -> onNoPasswordConfirmed(dialog, v));
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Sends the same extras as onClick. The password here trims to empty, so a field of three
     * spaces is sent as "".
     */
    private void onNoPasswordConfirmed(Dialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("add_gateway_ssid", et_ssid.getText().trim());
        bundle.putString("add_gateway_pw", pwi_wifi_pwd.getText().trim());
        bundle.putString("add_gateway_capabilities", wifiCapabilities);
        intent.putExtras(bundle);
        intent.setClass(this, AddGatewayConfigGuideSecActivity.class);
        startActivity(intent);
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }

    /**
     * 显示GPS的dialog
     */
    private void showLocationDialog() {
        final Dialog dialog = new Dialog(this, R.style.FullScreen_Dialog);
        dialog.setContentView(R.layout.dialog_wifi_location);
        dialog.show();
        final TextView confirmButton = (TextView) dialog.findViewById(R.id.btn_confirm);
        final TextView cancelButton = (TextView) dialog.findViewById(R.id.btn_cancel);
        final TextView tips_content = (TextView) dialog.findViewById(R.id.tv_input_content);
        confirmButton.setText(R.string.wifi_connection_check_Settings);
        cancelButton.setText(R.string.com_wifi_learning_cancel);
        tips_content.setText(R.string.wifi_location_hint);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // 2 为打开定位设置的请求码
                startActivityForResult(intent, 2);
            }
        });
        cancelButton.setOnClickListener(v -> dismissLocationDialog(dialog, v));

    }

    private static void dismissLocationDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The SSID is required. The password is checked only while its field is visible: empty passes,
     * otherwise it must be 8 to 63 characters, the WPA passphrase range, so "abc" (3) and a
     * 64-character entry both fail.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(et_ssid.getText().trim())) {
            et_ssid.requestFocus();
            return false;
        }
        if (pwi_wifi_pwd.getVisibility() == View.VISIBLE){
            String pwd = pwi_wifi_pwd.getText().trim();
            if ((pwd.length() > 0 && pwd.length() < 8) || pwd.length() > 63) {
                ToastUtils.showResource(R.string.wifi_check_wifi_psw_precondition);
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the screen on, registers in ActivityStack and binds views before setting the title.
     * The location request runs only on Android 8 and later.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_add_gateway_wifi_config);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ActivityStack.activities.add(this);
        ButterKnife.bind(this);
        navigate_title.setText(R.string.device_setting_wifi);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PermissionRequest permissionRequest = PermissionRequest.newInstance();
            permissionRequest.setRequestCode(2).setRationale(new PermissionRationale(getString(R.string.dialog_WLAN_positioning),
                            "“" + getString(R.string.permission_location) + "”" + getString(R.string.into_positioning)))
                    .setShowRationale(true).setPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .setCallback(new PermissionCallback(){
                        @Override
                        public boolean onDenied(int requestCode, List deniedPermissions) {
                            // On denial the app's system settings page is opened so location can
                            // be granted there.
                            AppSettingsHelper.openAppSettings(AddGatewayWifiConfig.this);
                            return true;
                        }

                        @Override
                        public void onGranted(int requestCode) {
                            super.onGranted(requestCode);
                            // After the grant, GPS is checked and the settings dialog is offered
                            // if GPS is off.
                            checkLocationEnabled();
                        }
                    });
            permissionRequest.request();
        }
    }
}

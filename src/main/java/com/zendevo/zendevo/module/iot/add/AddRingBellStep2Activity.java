/*
 * Collects the Wi-Fi name and password the ring bell should join and passes them, with an
 * encryption code, to step three. On creation and on each resume it reads the phone's current
 * Wi-Fi connection to fill the SSID, and takes the encryption code from a matching scan result.
 * Next checks the connection and the input again before starting step three. On Android 8 and
 * later, create() also requests fine location permission; once it is granted, it checks that GPS
 * is on and offers the location settings when it is not. encryptType is shared between
 * checkWifiInfo and both paths that build the step-three extras.
 */
package com.zendevo.zendevo.module.iot.add;

import android.Manifest;
import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.TextView;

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
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;

import settings.AppSettingsHelper;

import java.util.List;

import wifi.WifiUtils;

public class AddRingBellStep2Activity extends BaseAddActivity implements View.OnClickListener {

    @BindView(R.id.et_ssid)
    CommonEditText et_ssid;
    @BindView(R.id.pwi_wifi_pwd)
    CommonEditText pwi_wifi_pwd;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.iv_wifi_config_guide)
    ImageView iv_wifi_config_guide;
    @BindView(R.id.tv_how_add_camera)
    TextView tv_how_add_camera;
    @BindView(R.id.tv_add_camera_tip)
    TextView tv_add_camera_tip;
    @BindView(R.id.ly_include)
    View ly_include;

    /**
     * Stays -1 until a scan result matches the connected SSID. After that it holds 0 when no WEP
     * or WPA label appears, 1 for WEP, 2 for WPA only, 3 for WPA2 only and 4 for both. A later
     * lookup that finds no match leaves the previous value in place.
     */
    private byte encryptType = -1;

    /**
     * Shown when the password is empty. Its connect button sends the SSID, the empty password, the
     * encryption code and the device id to step three. Its other button just closes the dialog so
     * a password can be entered. The dialog cannot be dismissed with back or an outside touch.
     */
    private void showWifiWarningDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.warning_dialog);
        dialog.show();
        dialog.setCancelable(false);
        TextView cancel = dialog.findViewById(R.id.btn_I_kown);
        TextView preView = dialog.findViewById(R.id.btn_connect_wifi);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        preView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The values are read when the button is tapped, so any edits made before tapping
                // are the ones sent.
                bundle.putString("add_wifi_ssid", et_ssid.getText().trim());
                bundle.putString("add_wifi_pwd", pwi_wifi_pwd.getText().trim());
                bundle.putByte("add_wifi_encrypt_type", encryptType);
                if (getIntent() != null) {
                    bundle.putString("iot_device_ivid", getIntent().getStringExtra("iot_device_ivid"));
                }
                intent.putExtras(bundle);
                intent.setClass(AddRingBellStep2Activity.this, AddRingBellStep3Activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns true when Wi-Fi is connected and the SSID is at most 31 characters. It returns false
     * when Wi-Fi is off or the name is too long. A connected phone whose connection info is null
     * also returns true, leaving the SSID field as it was.
     */
    private boolean checkWifiInfo() {
        boolean enableWifi = WifiUtils.isWifiConnected(this);
        if (enableWifi) {
            WifiInfo info = WifiUtils.getConnectionInfo(this);
            if (info != null) {
                String ssid = info.getSSID();

                // The platform reports a decodable SSID wrapped in double quotes, for example
                // "\"Home\"", which becomes Home here. The scan-result SSID compared below has no
                // quotes.
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }

                //加密类型
                List<ScanResult> scanResults = WifiUtils.getScanResults(this);
                if (scanResults != null) {
                    // Only the first scan result with the same SSID is used; if none matches,
                    // encryptType keeps its earlier value.
                    for (ScanResult result : scanResults) {
                        if (result.SSID.equals(ssid)) {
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
                                encryptType = 0;
                            }
                            break;
                        }
                    }
                }

                // The platform returns "<unknown ssid>" when the name cannot be read. In that case
                // the field is left editable for manual entry rather than filled with the
                // placeholder.
                if (!"<unknown ssid>".equals(ssid)) {
                    et_ssid.setText(ssid);
                } else {
                    et_ssid.setEnabled(true);
                }

                // A 32-character name, for example, is rejected with a dialog, while 31 is the
                // longest accepted. The field has already been filled with the name by this point.
                if (ssid.length() > 31) {
                    showSsidTooLongDialog();
                    return false;
                }
            }
        } else {
            // Without Wi-Fi the message depends on whether an SSID has been typed, and both cases
            // return false.
            if (TextUtils.isEmpty(et_ssid.getText().trim())) {
                et_ssid.requestFocus();
                ToastUtils.showMessage(getResources().getString(R.string.prompt_nowificonnected));
            } else {
                ToastUtils.showMessage(getResources().getString(R.string.tip_wifi_not_connected));
            }
        }
        return enableWifi;
    }

    private void initViews() {
        ButterKnife.bind(this);
        navigate_title.setText(R.string.add_ringbell_step2);
        btn_navigate_right.setVisibility(View.GONE);
        iv_wifi_config_guide.setImageResource(R.drawable.ring_wifi_config_guide);
        tv_add_camera_tip.setText(getString(R.string.ringbell_tip));
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                // checkWifiInfo runs first, so the connection and encryption code are re-read
                // before the input is validated, and both checks must pass.
                if (checkWifiInfo() && validateInput()) {
                    // An empty password is allowed but must be confirmed in a dialog. A non-empty
                    // one goes straight to step three, with the device id, ip, mac and port copied
                    // from the incoming intent; the port is 0 when absent.
                    if (TextUtils.isEmpty(pwi_wifi_pwd.getText().trim())) {
                        showWifiWarningDialog();
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("add_wifi_ssid", et_ssid.getText().trim());
                        bundle.putString("add_wifi_pwd", pwi_wifi_pwd.getText().trim());
                        bundle.putByte("add_wifi_encrypt_type", encryptType);
                        if (getIntent() != null) {
                            bundle.putString("iot_device_ivid", getIntent().getStringExtra("iot_device_ivid"));
                            bundle.putString("iot_device_ip", getIntent().getStringExtra("iot_device_ip"));
                            bundle.putString("iot_device_mac", getIntent().getStringExtra("iot_device_mac"));
                            bundle.putInt("iot_device_port", getIntent().getIntExtra("iot_device_port", 0));
                        }
                        intent.putExtras(bundle);
                        intent.setClass(this, AddRingBellStep3Activity.class);
                        startActivity(intent);
                    }
                }
                break;
            default:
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to PermissionManager lets the PermissionCallback set in create()
        // receive onGranted or onDenied.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, AddRingBellStep2Activity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running this on every resume refreshes the SSID and encryption code after the user
        // changes networks or comes back from settings.
        checkWifiInfo();
        pwi_wifi_pwd.refreshView();
    }

    @Override
    public void onStop() {
        // Pending toasts are cancelled so they do not stay on screen over the next activity.
        ToastUtils.cancel();
        super.onStop();
    }

    /**
     * Reuses the SSID error layout with its cancel button and alternative-method text hidden. That
     * leaves one confirm button, which only closes the dialog.
     */
    private void showSsidTooLongDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.ssid_error_dialog);
        dialog.show();
        dialog.findViewById(R.id.btnDialogCancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.txtOtherMethod).setVisibility(View.GONE);
        TextView txtDialogYes = dialog.findViewById(R.id.btnDialogYes);
        TextView txtSsidReason = dialog.findViewById(R.id.txtSsidReason);
        txtDialogYes.setText(R.string.sure);
        txtSsidReason.setText(R.string.sssid_inlege);

        txtDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Confirming opens the system location settings for a result with request code 2; cancelling
     * just closes the dialog.
     */
    private void showGpsDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.ssid_error_dialog);
        dialog.show();
        TextView txtDialogCancel = dialog.findViewById(R.id.btnDialogCancel);
        TextView txtDialogYes = dialog.findViewById(R.id.btnDialogYes);
        TextView txtSsidReason = dialog.findViewById(R.id.txtSsidReason);
        txtDialogYes.setText(R.string.OK);
        txtDialogCancel.setText(R.string.cancel);
        txtSsidReason.setText(R.string.add_gps_tip);

        txtDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                AddRingBellStep2Activity.this.startActivityForResult(intent, 2);
            }
        });

        txtDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * An empty SSID fails and only moves focus. The password is checked only while its field is
     * visible: empty passes, while lengths 1 to 7 and above 63 fail. So "abc" shows an error and a
     * 12-character password passes.
     */
    private boolean validateInput() {

        if (TextUtils.isEmpty(et_ssid.getText().trim())) {
            et_ssid.requestFocus();
            return false;
        }

        if (pwi_wifi_pwd.getVisibility() == View.VISIBLE) {
            String pwd = pwi_wifi_pwd.getText().trim();

            if ((pwd.length() > 0 && pwd.length() < 8) || pwd.length() > 63) {
                ToastUtils.showMessageRes(R.string.addcamera_password_error);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false without showing anything when the location service is unavailable. When GPS is
     * off it shows the settings dialog and returns false.
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager != null) {
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gps) {
                showGpsDialog();
            }
            return gps;
        }
        return false;
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_ringbell_wificfg_guide);
        // Keeps the screen on while this step is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registered before the views are bound; destroy() removes it.
        ActivityStack.activities.add(this);
        initViews();
        tv_how_add_camera.setVisibility(View.GONE);
        // Location permission is requested only on Android 8 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PermissionRequest request = PermissionRequest.create();
            request.setRequestCode(2)
                    .setRationale(new PermissionRationale(getString(R.string.gps_permission_desc),
                            "“" + getString(R.string.app_name) + "”" + getString(R.string.location)))
                    .setShowRationale(true)
                    .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    .setCallback(new PermissionCallback() {
                        @Override
                        public boolean onDenied(int requestCode, List deniedPermissions) {
                            AppSettingsHelper.openAppSettings(AddRingBellStep2Activity.this);
                            return true;
                        }

                        @Override
                        public void onGranted(int requestCode) {
                            super.onGranted(requestCode);
                            // Once permission is granted, GPS is checked and the settings dialog
                            // appears if it is off; the returned value is not used here.
                            isGpsEnabled();
                        }
                    });
            request.execute();
        }
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }
}

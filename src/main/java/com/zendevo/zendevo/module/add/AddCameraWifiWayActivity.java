/*
 * Shows the Wi-Fi way to add a camera: the device picture, tip and button text are picked from
 * intent extras, and the add button routes to a next screen. initData reads the uid, camera type
 * and device type once during create. The click handler then uses those fields to choose between a
 * QR screen, a Bluetooth search screen behind a location-permission request, and a Wi-Fi config
 * screen. Each next screen is started with this activity's own intent, so the incoming extras
 * travel along. The activity joins ActivityStack on create, and on destroy leaves it and resets
 * the shared BluetoothConnector.
 */
package com.zendevo.zendevo.module.add;

import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import permission.PermissionCallback;
import permission.PermissionRequest;

import app.bluetooth.BluetoothConnector;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.EAddCameraType;

import rationale.PermissionRationale;

import java.util.List;

public class AddCameraWifiWayActivity extends BaseAddActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.no_hear)
    TextView no_hear;

    @BindView(R.id.img_device)
    ImageView img_device;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.btn_add_wired)
    Button btn_add_wired;


    //    云ID
    private String deviceUid;
    /**
     * Holds an EAddCameraType ordinal; a missing extra falls back to the TYPE_IPC ordinal.
     */
    private int cameraType;
    /**
     * Defaults to 2 when absent; the value 10 sends the add button down the Bluetooth path.
     */
    private int deviceType;

    private void initData() {
        Intent intent = getIntent();

        deviceUid = intent.getStringExtra("add_device_uid");
        cameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());

        deviceType = getIntent().getIntExtra("add_device_type", 2);

        // Branches are tried in order, so R5 and 4G types win by type alone, and a uid match is
        // checked before TYPE_IOT_IPC. The uid rule needs exactly 24 characters, checked before
        // substring so indices 20 to 24 stay in range. It compares the last four characters
        // upper-cased, so a uid ending in "uy8m" matches too.
        if (cameraType == EAddCameraType.TYPE_IPC_R5.ordinal()) {
            img_device.setImageResource(R.drawable.img_device_0d2d);
        } else if (cameraType == EAddCameraType.TYPE_4G_IPC.ordinal()) {
            img_device.setImageResource(R.drawable.img_device_026f);
            // 4G devices hide the "no hear" link and get their own tip, and their picture is not
            // animated.
            no_hear.setVisibility(View.GONE);
            tv_tip.setText(R.string.tv_tip_0109);
        } else if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() == 24 && "UY8M".equals(deviceUid.toUpperCase().substring(20, 24))) {

            no_hear.setVisibility(View.GONE);
            btn_add_wired.setText(R.string.btn_add_wired_0035);
            tv_tip.setText(R.string.tv_tip_0034);
            img_device.setImageResource(R.drawable.img_device_02b7);

            // The cast assumes the drawable set just above is an AnimationDrawable; start begins
            // playing it.
            AnimationDrawable animationDrawable = (AnimationDrawable) img_device.getDrawable();
            animationDrawable.start();
        } else if (cameraType == EAddCameraType.TYPE_IOT_IPC.ordinal()) {
            img_device.setImageResource(R.drawable.img_device_0247);

            AnimationDrawable animationDrawable = (AnimationDrawable) img_device.getDrawable();
            animationDrawable.start();
        } else {
            img_device.setImageResource(R.drawable.img_device_0247);

            AnimationDrawable animationDrawable = (AnimationDrawable) img_device.getDrawable();
            animationDrawable.start();
        }
        navigateTitle.setText(getString(R.string.m_navigate_title_0b7d));
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_back:
                finish();
                break;
            case R.id.no_hear:
                // Reuses this activity's intent, so the incoming extras reach AddDeviceReset
                // together with a marker naming this screen as the caller.
                Intent intent = getIntent();
                intent.putExtra("AddDeviceReset_GO", "AddCameraWifiWayActivity");
                intent.setClass(this, AddDeviceReset.class);
                startActivity(intent);
                break;
            case R.id.btn_add_wired:
                AnalyticsTracker.getInstance().logEvent("Add_guidelines", null, null);
                // Declared final so the permission callback below can still use it after this
                // method returns.
                final Intent addIntent = getIntent();
                // 4G types go to the QR screen. Otherwise, device type 10 or a uid accepted by
                // isRegistrableId goes to Bluetooth search, and anything else goes to the Wi-Fi
                // config screen.
                if (cameraType == EAddCameraType.TYPE_4G_IPC.ordinal()) {
                    addIntent.setClass(this, ScanGenerateQRActivity.class);
                    startActivity(addIntent);
                } else if (10 == deviceType
                        || CommonUtils.isRegistrableId(deviceUid)) {
                    // On API 26 and above, the Bluetooth search screen opens only after
                    // ACCESS_FINE_LOCATION is granted; older versions open it straight away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        PermissionRequest request = PermissionRequest.newRequest();
                        request.setRequestCode(2)
                                .setRationale(new PermissionRationale(getString(R.string.face_manage_activity_0869),
                                        "“" + getString(R.string.face_manage_activity_01d6) + "”"
                                                + getString(R.string.add_iot_device_wifi_config_0864))) // 动态权限request说明
                                .setForce(true)
                                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                                .setCallback(new PermissionCallback() {
                                    @Override
                                    public void onGranted(int requestCode) {
                                        super.onGranted(requestCode);

                                        // Started only from the grant callback, so a denial never
                                        // reaches the search screen.
                                        addIntent.setClass(AddCameraWifiWayActivity.this, AddBluetoothSearchActivity.class);
                                        startActivity(addIntent);
                                    }

                                    @Override
                                    public boolean onDenied(int requestCode, List notGrantedPermissions) {
                                        if (request != null) {
                                            // On denial the user is shown a second rationale, and
                                            // this screen stays open.
                                            request.showDeniedRationale(new PermissionRationale(getString(R.string.add_camera_wifi_way_activity_0863),
                                                    "“" + getString(R.string.face_manage_activity_01d6) + "”"
                                                            + getString(R.string.add_camera_wifi_way_activity_0862)));
                                        }
                                        return true;
                                    }
                                });
                        request.request();
                    } else {
                        addIntent.setClass(this, AddBluetoothSearchActivity.class);
                        startActivity(addIntent);
                    }
                } else {
                    addIntent.setClass(this, AddCameraWifiConfig.class);
                    startActivity(addIntent);
                }
                break;
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_camera_wifi_way);
        ButterKnife.bind(this);

        // Registered here and removed in destroy, keeping ActivityStack in step with this
        // activity's life.
        ActivityStack.activities.add(this);

        initData();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
        // Resets the shared Bluetooth connector when this screen goes away.
        BluetoothConnector.getInstance().reset();
    }
}

/*
 * Lets the user choose between adding a camera and adding an NVR, using the uid and device type
 * passed in by the previous screen. create reads the extras and adds the activity to
 * ActivityStack.activityList, and destroy removes it. A camera choice is routed by device type, by
 * whether CameraApiImpl finds a node for the uid, and by the uid's length and pattern. An NVR
 * choice builds an NVR object and hands it on through the application cache.
 */
package com.zendevo.zendevo.module.add;

import app.camera.sdk.CameraApiImpl;

import util.ActivityNavigator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.nvr.NVR;

import java.util.HashMap;
import java.util.Map;

public class AddSelectDeviceTypeActivity extends BaseAddActivity {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    /*外部参数*/
    private int deviceType;
    private String deviceUid = "";

    private void initTitle() {
        mNavigateTitle.setText(getString(R.string.choose_device_type));
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_select_device_type);
        ButterKnife.bind(this);
        // getStringExtra returns null when the extra is absent, so the empty default is kept then.
        // The camera branch calls length() on the uid, so it needs a non-null value.
        String uidExtra = getIntent().getStringExtra("add_device_uid");
        if (uidExtra != null) {
            deviceUid = uidExtra;
        }
        // Defaults to 0 when the extra is absent, which sends both choices down their default
        // paths.
        deviceType = getIntent().getIntExtra("add_device_type", 0);
        initTitle();
        ActivityStack.activityList.add(this);
    }

    @Override
    public void destroy() {
        ActivityStack.activityList.remove(this);
    }


    @OnClick({R.id.btn_navigate_left, R.id.ipc_option, R.id.nvr_option})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_navigate_back) {//close
            finish();
        } else if (id == R.id.ipc_option) {//camera
            // Types 5, 6 and 7 forward the incoming intent unchanged, with all its extras, to
            // AddCameraControl.
            if (deviceType == 5 || deviceType == 6 || deviceType == 7) {
                Intent intent = getIntent();
                intent.setClass(this, AddCameraControl.class);
                startActivity(intent);
            } else { //判定是否有线
                Map<String, Object> params = new HashMap<>();
                //数据准备
                params.put("add_device_uid", deviceUid);
                params.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
                // When discoverNode finds the uid, the camera goes to AddCameraControl as type 3
                // and the uid's shape is not checked.
                if (new CameraApiImpl().discoverNode(deviceUid) != null) {
                    params.put("add_device_type", 3);
                    ActivityNavigator.openWithExtras(this, AddCameraControl.class, false, params);
                } else {
                    // The pattern needs 20 letters or digits, then one of A, a, B, b, 2 or 3, then
                    // at least one more letter or digit. A 15-character uid goes to
                    // AddCameraChooseWay as type 1. A 20-character uid, or a longer one that
                    // matches the pattern, takes the wired path below.
                    if (deviceUid.length() != 20 && !(deviceUid.length() > 20 && deviceUid.matches("^[0-9A-Za-z]{20}[AaBb23][0-9A-Za-z]+$"))) {
                        params.put("add_device_type", 1);
                        ActivityNavigator.openWithExtras(this, AddCameraChooseWay.class, false, params);
                    } else {
                        //有线接电声明
                        Intent intent = new Intent();
                        //传递必要数据参数
                        Bundle bundle = new Bundle();
                        //uid
                        if (!TextUtils.isEmpty(deviceUid)) {
                            bundle.putString("add_device_uid", deviceUid);
                        }
                        bundle.putInt("add_device_type", 4);
                        intent.putExtras(bundle);
                        // Only uids that match both patterns open AddOutdoorGuide1, for example 25
                        // characters whose 21st is A and 23rd is 4. A 20-character uid is too
                        // short for either pattern and opens AddCameraWiredWayActivity. This
                        // intent carries only the uid and type 4, not the camera type from params.
                        if (deviceUid.matches("^[0-9A-Za-z]{20}[AaBb23][0-9A-Za-z]+$")
                                && deviceUid.matches("^[0-9A-Za-z]{22}[468AaCcEeGgIi][0-9A-Za-z]+$")) {
                            intent.setClass(this, AddOutdoorGuide1.class);
                        } else {
                            intent.setClass(this, AddCameraWiredWayActivity.class);
                        }
                        startActivity(intent);
                    }
                }
            }
        } else if (id == R.id.nvr_option) {//nvr
            NVR nvr = new NVR();
            // The NVR is addressed by type: 5 and any unlisted type use the uid, 6 uses an IP and
            // port, and 7 uses a DDNS name and port. Both ports default to 88 when the extra is
            // missing.
            if (deviceType == 5) {
                nvr.setUid(deviceUid);
            } else if (deviceType == 6) {
                nvr.setIp(getIntent().getStringExtra("add_device_ip"));
                nvr.setIpPort(getIntent().getIntExtra("add_device_ipport", 88));
            } else if (deviceType == 7) {
                nvr.setDdns(getIntent().getStringExtra("add_device_ddns"));
                nvr.setDdnsPort(getIntent().getIntExtra("add_device_ddnsport", 88));
            } else {
                nvr.setUid(deviceUid);
            }
            nvr.setAddNvrType(deviceType);
            ZendevoApplication.getInstance().getCache("add_nvr_type_method_info");
            // The NVR reaches the next screen through the application cache under this key rather
            // than as an intent extra.
            ZendevoApplication.getInstance().putCache("add_nvr_type_method_info", nvr);
            ActivityNavigator.open(this, AddFosNVRControl.class, false);
        }
    }
}

/*
 * Menu of alarm-host models and accessory types that starts the matching add flow. Each entry
 * passes its EAddCameraType ordinal as add_camera_type. The three host models go to
 * AddDeviceGuideTip1Activity, while door sensor, human body sensor and remote control go to
 * AddAlarmHostAccessoriesBindActivity so the user can pick a host. The activity adds itself to
 * ActivityStack on create and removes itself on destroy.
 */
package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.EAddCameraType;

import java.util.HashMap;
import java.util.Map;

public class AddAlarmHostActivity extends BaseAddActivity {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    private void initView() {
        mNavigateTitle.setText(R.string.navigate_title_0107);
    }

    @OnClick({R.id.btn_navigate_return, R.id.ll_alarm_host_01, R.id.ll_alarm_host_02, R.id.ll_alarm_host_03, R.id.ll_human_body_sensor,
            R.id.ll_door_sensor, R.id.ll_remote_control})
    public void onClick(View view) {
        // A fresh map is built on each click and holds only add_camera_type.
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.btn_navigate_return:
                finish();
                break;
            case R.id.ll_alarm_host_01:
                map.put("add_camera_type", EAddCameraType.TYPE_ALARM_HOST_1.ordinal());
                ActivityNavigator.startActivityWithExtras(AddAlarmHostActivity.this, AddDeviceGuideTip1Activity.class, false, map);
                break;
            case R.id.ll_alarm_host_02:
                map.put("add_camera_type", EAddCameraType.TYPE_ALARM_HOST_2.ordinal());
                ActivityNavigator.startActivityWithExtras(AddAlarmHostActivity.this, AddDeviceGuideTip1Activity.class, false, map);
                break;
            case R.id.ll_alarm_host_03:
                map.put("add_camera_type", EAddCameraType.TYPE_ALARM_HOST_3.ordinal());
                ActivityNavigator.startActivityWithExtras(AddAlarmHostActivity.this, AddDeviceGuideTip1Activity.class, false, map);
                break;

            // The three accessory types share one path. The type carried in the extra is what
            // later picks the name, image and chips in AddAlarmHostAccessoriesActivity.
            case R.id.ll_door_sensor:
                map.put("add_camera_type", EAddCameraType.TYPE_DOOR_SENSOR.ordinal());
                ActivityNavigator.startActivityWithExtras(AddAlarmHostActivity.this, AddAlarmHostAccessoriesBindActivity.class, false, map);
                break;
            case R.id.ll_human_body_sensor:
                map.put("add_camera_type", EAddCameraType.TYPE_HUMAN_BODY_SENSOR.ordinal());
                ActivityNavigator.startActivityWithExtras(AddAlarmHostActivity.this, AddAlarmHostAccessoriesBindActivity.class, false, map);
                break;
            case R.id.ll_remote_control:
                map.put("add_camera_type", EAddCameraType.TYPE_REMOTE_CONTROL.ordinal());
                ActivityNavigator.startActivityWithExtras(AddAlarmHostActivity.this, AddAlarmHostAccessoriesBindActivity.class, false, map);
                break;
        }
    }

    @Override
    public void create() {
        // This registration in ActivityStack.activities is paired with the removal in destroy.
        ActivityStack.activities.add(this);
        setContentView(R.layout.activity_add_alarm_host);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }
}

/*
 * Lists the cached alarm hosts so the user can pick the one a new accessory is added to.
 * loadDeviceList shows either the list or an empty panel, based on ActivityStack.alarmHostDevices.
 * Tapping an online host puts it in the application cache and forwards this screen's own intent,
 * with its add_camera_type extra, to AddAlarmHostAccessoriesActivity. Refresh reloads the same
 * shared list, and the add button restarts the device-adding flow.
 */
package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.iot.AlarmHostDevice;
import com.zendevo.zendevo.module.add.adapter.AlarmHostListAdapter;

import java.util.ArrayList;

/**
 * 添加告警配件为绑定界面
 *
 */
public class AddAlarmHostAccessoriesBindActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.ly_devices_list)
    View ly_devices_list;

    @BindView(R.id.lv_device)
    ListView lv_device;

    @BindView(R.id.ly_no_devices)
    View ly_no_devices;

    @BindView(R.id.btn_navigate_refresh)
    View btn_navigate_refresh;


    private void initViews() {
        mNavigateTitle.setText(R.string.navigate_title_0107);
        loadDeviceList();
    }

    /**
     * Builds a new adapter over the shared list on every call, so refresh shows whatever the list
     * holds now. Nothing is fetched here.
     */
    private void loadDeviceList() {
        ArrayList<AlarmHostDevice> alarmHostDevices = ActivityStack.alarmHostDevices;

        if (alarmHostDevices.size() > 0) {
            ly_no_devices.setVisibility(View.GONE);
            ly_devices_list.setVisibility(View.VISIBLE);
            AlarmHostListAdapter adapter = new AlarmHostListAdapter(this,alarmHostDevices);
            lv_device.setAdapter(adapter);
            lv_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the tapped position from the same list the adapter was given, so the
                    // position matches the row shown.
                    AlarmHostDevice alarmHostDevice = ActivityStack.alarmHostDevices.get(position);
                    if (alarmHostDevice.isIOTonline()) {
                        // Reusing getIntent keeps add_camera_type for the next screen. The host
                        // itself is passed through the cache under extra_alarmhost_entity, which
                        // the next screen reads in create.
                        Intent intent = getIntent();
                        ZendevoApplication.getInstance().putCache("extra_alarmhost_entity", alarmHostDevice);
                        intent.setClass(AddAlarmHostAccessoriesBindActivity.this,
                                AddAlarmHostAccessoriesActivity.class);
                        startActivity(intent);
                    } else {
                        // An offline host only shows a toast, and the user stays on this screen.
                        ToastUtils.show(getString(R.string.add_alarm_host_accessories_bind_activity_08fc));
                    }
                }
            });
        } else {

            ly_no_devices.setVisibility(View.VISIBLE);
            ly_devices_list.setVisibility(View.GONE);
        }
    }

    @Override
    public void create() {
        ActivityStack.activities.add(this);
        setContentView(R.layout.activity_add_alarm_host_accessories_bind);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    /**
     * Back, add device and refresh all share this handler.
     */
    @OnClick({R.id.btn_navigate_return, R.id.add_alarm_host_accessories_bind_activity_004d, R.id.btn_navigate_refresh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_return:
                finish();
                break;
            case R.id.add_alarm_host_accessories_bind_activity_004d:
                //添加设备
                CommonUtils.finishSecondaryActivities();
                // Closes the other secondary screens before opening the device type chooser.
                ActivityNavigator.startActivity(this, AddDeviceChooseActivity.class, true);
                break;
            case R.id.btn_navigate_refresh:
                loadDeviceList();
                break;
        }
    }
}

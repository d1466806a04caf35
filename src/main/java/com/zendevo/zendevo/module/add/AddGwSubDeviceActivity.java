/*
 * Lets the user name a sub-device just added to a gateway. The GatewaySensor comes from the
 * application cache, and its type name fills the success line. Chips in the FlowLayout copy their
 * text into the name field, and confirm validates the name and sends it to the server. On success
 * the sensor is updated and the screen closes.
 */
package com.zendevo.zendevo.module.add;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.GatewaySensor;

import app.request.SetGwSubDeviceInfo;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class AddGwSubDeviceActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tv_add_gw_sub_device_success)
    TextView tv_add_gw_sub_device_success;
    @BindView(R.id.et_gateway_sub_device_name)
    EditText et_gateway_sub_device_name;
    @BindView(R.id.fl_gateway_name)
    FlowLayout fl_gateway_name;

    /**
     * Taken from the application cache in create; when absent, the success text stays unchanged
     * and submitting does nothing.
     */
    private GatewaySensor sensor;

    /**
     * Copies the checked chip's text into the name field.
     */
    private void onSubNameChecked(View error, int isChecked) {
        et_gateway_sub_device_name.setText(((CheckBox) error).getText().toString());
    }

    /**
     * Applies the same 1 to 20 character rule as gateway naming, with its own default name when
     * the field is empty. For example "Door 2" passes and "Door@2" shows the rule toast.
     */
    private void submitSubDeviceName() {
        if (sensor == null) {
            return;
        }
        String name = et_gateway_sub_device_name.getText().toString().trim();
        name = TextUtils.isEmpty(name) ? getString(R.string.name_0974) : name;
        if (!name.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
            //提示设备名称不符合命名规则
            ToastUtils.show(R.string.gateway_version_num_activity_01cb);
        } else {
            showProgress();
            // Final copy so the callback can set the accepted name.
            final String finalName = name;
            SetGwSubDeviceInfo request = new SetGwSubDeviceInfo(sensor.getIvid(), name);

            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask request, Object error) {
                    // The sensor's name changes only after the server accepts it, so a failure
                    // leaves the old name.
                    sensor.setDeviceName(finalName);
                    hideProgress("");
                    finish();
                    // Slides back toward the previous screen.
                    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                }

                @Override
                public void onFailure(RequestTask request, int errorCode, String errorStr) {
                    hideProgress("");
                    if (popwindow != null && ly_include != null) {
                        ly_include.setVisibility(View.VISIBLE);
                        popwindow.show(ly_include, R.string.gateway_version_num_activity_0232);
                    }
                }
            }, request).build());
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_gw_sub_device);
        ButterKnife.bind(this);
        navigate_title.setText(R.string.navigate_title_051d);
        sensor = (GatewaySensor) ZendevoApplication.getInstance().getCache("extra_gateway_sensor", false);
        if (sensor != null) {
            tv_add_gw_sub_device_success.setText(String.format("%s %s",
                    sensor.getDeviceTypeName(this), getString(R.string.add_gw_sub_device_activity_013c)));
        }
        fl_gateway_name.setOnCheckChangeListener(this::onSubNameChecked);
    }

    @OnClick({R.id.btn_navigate_left, R.id.add_gw_sub_device_activity_00e5})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigate_left_back:
                finish();
                break;
            case R.id.btn_gateway_sub_device_name:
                submitSubDeviceName();
                break;
        }
    }

    @Override
    public void destroy() {
    }
}

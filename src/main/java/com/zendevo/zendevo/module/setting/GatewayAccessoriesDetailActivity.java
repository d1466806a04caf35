/*
 * Shows one gateway sub-device taken from the application cache, with its name, IMEI, IVID and
 * type, and lets the user rename or delete it. Each action sends a request through RequestManager
 * behind a progress indicator. On success the local GatewaySensor or Gateway is updated and the
 * screen closes with a slide-out animation. On error a popup message is shown and the screen stays
 * open. Rename validates the trimmed name before anything is sent, and delete asks for
 * confirmation in a dialog first.
 */
package com.zendevo.zendevo.module.setting;

import app.core.SimpleDialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GatewaySensor;

import app.request.DeleteGatewayRequest;
import app.request.SetGwSubDeviceInfo;

import api.RequestManager;
import api.RequestCallback;
import api.RequestTask;

public class GatewayAccessoriesDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_accessories_name)
    EditText et_accessories_name;
    @BindView(R.id.tv_navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.tv_accessories_imei)
    TextView tv_accessories_imei;
    @BindView(R.id.tv_accessories_ivid)
    TextView tv_accessories_ivid;
    @BindView(R.id.tv_accessories_type)
    TextView tv_accessories_type;
    @BindView(R.id.ly_navigate_rightsave)
    RelativeLayout ly_navigate_rightsave;

    /**
     * Null when the cache holds no sensor. The detail fields then stay empty, and both save and
     * delete return without sending anything.
     */
    private GatewaySensor sensor;
    private Gateway gateway;

    /**
     * Screen density, used to size the delete dialog in pixels.
     */
    private float density;

    private void initViews() {
        ButterKnife.bind(this);
        density = getDensity(this);
        this.sensor = (GatewaySensor) ZendevoApplication.getInstance().getCache("extra_accessories_entity");
        this.gateway = (Gateway) ZendevoApplication.getInstance().getCache("extra_gateway_entity", false);
        ly_navigate_rightsave.setVisibility(View.VISIBLE);

        if (sensor != null) {
            mNavigateTitle.setText(sensor.getDeviceName());
            et_accessories_name.setText(sensor.getDeviceName());
            tv_accessories_imei.setText(sensor.getImei());
            tv_accessories_ivid.setText(sensor.getIvid());
            tv_accessories_type.setText(sensor.getDeviceTypeName(this));
        }
    }

    @Override
    @OnClick({R.id.ly_navigate_rightsave, R.id.btn_navigate_back, R.id.btn_navigate_addoutinflare})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_navigate_rightsave:
                renameSensor();
                break;
            case R.id.backBtn:
            case R.id.btn_navigate_back:
                finish();
                overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
                break;
            case R.id.btn_delete_accessories:
            case R.id.btn_navigate_addoutinflare:
                // Delete needs a sensor; without one the click is ignored.
                if(sensor == null){
                    return;
                }
                // The dialog width is 320 scaled by density, for example 640 px at density 2.0;
                // its height wraps the content.
                final SimpleDialog dialog = new SimpleDialog.Builder(this)
                        .setContentView(R.layout.simple_dialog_content)
                        .setTextRes((int) (320 * density), LayoutParams.WRAP_CONTENT)
                        .setText(R.id.tv_title, getString(R.string.setting_camera_delete_tips))
                        .create();
                dialog.setTextRes(R.id.btn_dialog_cancel, View.GONE);
                // Confirm dismisses the dialog and then sends the delete; btn_ok only dismisses.
                dialog.setOnClickListener(R.id.btn_confirm, vd -> {
                    dialog.dismiss();
                    deleteSubDevice();
                });
                dialog.setOnClickListener(R.id.btn_ok, vk -> dialog.dismiss());
                dialog.show();
                break;
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.manage_accessories_detail_layout);
        initViews();
    }

    @Override
    public void destroy() {

    }

    //删除网关子设备
    private void deleteSubDevice() {
        // The sensor is removed from the cached gateway only in the success callback, so a failed
        // request leaves the local list as it was.
        showProgress();
        DeleteGatewayRequest request = new DeleteGatewayRequest(sensor.getIvid());
        RequestManager.getInstance().addRequest(RequestManager.shouldJump(new RequestCallback() {
            @Override
            public void onResponseSuccess(RequestTask requestTask, Object result) {
                hideProgress("");
                gateway.removeSubDevice(sensor);
                finish();
                GatewayAccessoriesDetailActivity.this.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
            }

            @Override
            public void onError(RequestTask requestTask, int errcode, String errmsg) {
                hideProgress("");
                if (popwindow != null && ly_include != null) {
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.showMessage(ly_include, R.string.delete_faile);
                }
            }
        }, request).build());
    }


    /**
     * 修改名字
     */
    private void renameSensor() {
        // After trimming, a name must be 1 to 20 characters drawn from spaces, whitespace, digits,
        // ASCII letters, '+', '_', '-' and CJK ideographs U+4E00..U+9FA5. For example, "Door 2"
        // passes, "Door#2" fails on '#', and a 21-character name fails on length.
        String name = et_accessories_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showWarning(R.string.tips_name_is_null);
            return;
        } else if (!name.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
            ToastUtils.showWarning(R.string.accessories_illegal_character);
            return;
        }
        // Validation runs before this check, so the warnings still appear when no sensor is
        // loaded.
        if (sensor == null) {
            return;
        }
        showProgress();
        // The new name is written to the sensor only in the success callback, so an error keeps
        // the old name locally.
        SetGwSubDeviceInfo request = new SetGwSubDeviceInfo(this.sensor.getIvid(), name);
        RequestManager.getInstance().addRequest(RequestManager.shouldJump(new RequestCallback() {
            public void onResponseSuccess(RequestTask requestTask, Object result) {
                hideProgress("");
                sensor.setDeviceName(name);
                finish();
                GatewayAccessoriesDetailActivity.this.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
            }

            public void onError(RequestTask requestTask, int errcode, String errmsg) {
                hideProgress("");
                if (popwindow != null && ly_include != null) {
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.showMessage(ly_include, R.string.set_failed);
                }
            }
        }, request).build());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}

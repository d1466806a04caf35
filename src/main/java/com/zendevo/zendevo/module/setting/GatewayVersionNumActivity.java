/*
 * Shows a gateway's software version, ivid and MAC address, and lets the user rename it. create
 * sets the layout and calls initViews, which binds the views and fills them from the Gateway held
 * in the application cache. The header save area reaches saveGatewayName through onClick; it
 * checks the name, sends a set-info request, and on success writes the name onto the same Gateway
 * object and closes the screen. Back closes the screen without saving.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

import app.request.SetGatewayInfoRequest;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

public class GatewayVersionNumActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_gateway_name)
    EditText et_gateway_name;
    @BindView(R.id.ly_navigate_rightsave)
    RelativeLayout ly_navigate_rightsave;
    @BindView(R.id.tv_gateway_version_num)
    TextView tv_gateway_version_num;

    @BindView(R.id.tv_gateway_ivid)
    TextView tv_gateway_ivid;

    @BindView(R.id.tv_gateway_mac)
    TextView tv_gateway_mac;

    @BindView(R.id.mNavigateTitle)
    TextView mNavigateTitle;

    /**
     * Tag whose pending requests destroy cancels through RequestManager.
     */
    private String versionTag = "queryVersionTag";

    /**
     * Gateway object taken from the application cache; initViews reads every field from it, and a
     * successful save sets its device name.
     */
    private Gateway gateway;

    private void initViews() {
        ButterKnife.bind(this);
        // Precondition: the cache must hold a Gateway under this key, since the lines after it
        // dereference gateway without a null check.
        gateway = (Gateway) ZendevoApplication.getInstance().getCache("extra_gateway_entity", false);
        mNavigateTitle.setText(getString(R.string.m_navigate_title_0547));
        tv_gateway_version_num.setText(gateway.getSoftwareVersion());
        // Shows the header save area, whose click is the only path into saveGatewayName.
        ly_navigate_rightsave.setVisibility(View.VISIBLE);
        tv_gateway_ivid.setText(gateway.getIvid());
        tv_gateway_mac.setText(gateway.getMacAddr());
        et_gateway_name.setText(gateway.getDeviceName());
    }

    private void saveGatewayName() {
        // Trimming makes a name of only spaces empty, so the first check rejects it.
        final String name = et_gateway_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showTip(R.string.gateway_version_num_activity_0230);
            return;
        }
        // 1-20 characters: letters, digits, spaces, "+", "_", "-" or CJK characters
        if (!name.matches("[ 0-9a-zA-Z+_\\-\\s\\u4e00-\\u9fa5]{1,20}")) {
            ToastUtils.showTip(R.string.gateway_version_num_activity_01cb);
            return;
        }
        // The progress indicator stays up until one of the two callbacks calls hideProgress.
        showProgress();
        // Only the gateway's ivid and the new name carry values; the other arguments are passed as
        // an empty string or null.
        SetGatewayInfoRequest request = new SetGatewayInfoRequest(gateway.getIvid(), "", name, null, null);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object data) {
                hideProgress("");
                // The local name changes only after the request succeeds, so a failed save leaves
                // the cached Gateway as it was.
                gateway.setDeviceName(name);
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMsg) {
                hideProgress("");
                // popwindow and ly_include are not declared in this class; the failure message is
                // shown only when both exist.
                if (popwindow != null && ly_include != null) {
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.show(ly_include, R.string.gateway_version_num_activity_0232);
                }
            }
        }, request).buildRequest());
    }


    @Override
    public void create() {
        setContentView(R.layout.activity_gateway_version_num);
        initViews();
    }

    @Override
    public void destroy() {
        RequestManager.getInstance().cancelRequests(versionTag);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;

            case R.id.ly_navigate_rightsave:
                saveGatewayName();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

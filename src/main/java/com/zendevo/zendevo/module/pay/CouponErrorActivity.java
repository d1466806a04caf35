/*
 * Explains why a coupon could not be used. It shows an error message chosen from the cached
 * coupon's error code, the coupon code, and the plan name when one is present. The code text first
 * comes from the cached coupon string and is replaced by the coupon info's own code when that code
 * is non-empty. For one error code, a dialog offers to open a plan page in ThirdWebActivity for
 * the current camera; destroy dismisses that dialog if it is still showing.
 */
package com.zendevo.zendevo.module.pay;

import app.util.CommonUtils;
import api.ApiUrls;

import state.AppState;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CouponCodeInfo;

public class CouponErrorActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_coupon_error_tip)
    TextView tv_coupon_error_tip;
    @BindView(R.id.tv_coupon_code_error_value)
    TextView tv_coupon_code_error_value;
    @BindView(R.id.tv_coupon_code_plan_value)
    TextView tv_coupon_code_plan_value;
    @BindView(R.id.tv_coupon_code_cost_value)
    TextView tv_coupon_code_cost_value;
    @BindView(R.id.ly_conpon_plan)
    View ly_conpon_plan;
    @BindView(R.id.ly_conpon_cost)
    View ly_conpon_cost;

    /**
     * Set only by showErrorDialog and kept so destroy can dismiss the dialog.
     */
    private Dialog errorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Maps errorCode to a string resource. A null coupon and any unlisted code both get the same
     * fallback string, and 883422 and 883426 share one message.
     */
    private int getErrorStringId(CouponCodeInfo couponCodeInfo) {
        int errorId;
        if (couponCodeInfo == null) {
            errorId = R.string.error_id_0b9e;
            return errorId;
        }
        switch (couponCodeInfo.errorCode) {
            case 883401:
                errorId = R.string.error_id_02a0;
                break;
            case 883402:
                errorId = R.string.error_id_029f;
                break;
            case 883403:
                errorId = R.string.error_id_029d;
                break;
            case 883404:
                errorId = R.string.error_id_029c;
                break;
            case 883405:
                errorId = R.string.error_id_029a;
                break;
            case 883406:
                errorId = R.string.error_id_02a2;
                break;
            case 883410:
                errorId = R.string.error_id_029b;
                break;
            case 883421:
                errorId = R.string.error_id_02a4;
                break;
            case 883422:
            case 883426:
                errorId = R.string.error_id_02a5;
                break;
            default:
                errorId = R.string.error_id_0b9e;
                break;
        }
        return errorId;
    }

    private void loadCouponError() {
        final TextView tvTitle = (TextView) findViewById(R.id.id_toolbar_title);
        tvTitle.setText(R.string.coupon_code_result_activity_0b14);
        // The raw code string is cached separately, so a code can be shown even when the coupon
        // info is null.
        String couponCode = (String) ZendevoApplication.getInstance().getCache("coupon_code");
        CouponCodeInfo couponCodeInfo = (CouponCodeInfo) ZendevoApplication.getInstance().getCache("coupon_code_info");

        // Set before the null check because getErrorStringId handles a null coupon itself.
        tv_coupon_error_tip.setText(getResources().getString(getErrorStringId(couponCodeInfo)));
        tv_coupon_code_error_value.setText(couponCode);

        if (null != couponCodeInfo) {
            if (!TextUtils.isEmpty(couponCodeInfo.couponCode)) {
                tv_coupon_code_error_value.setText(couponCodeInfo.couponCode);
            }
            if (!TextUtils.isEmpty(couponCodeInfo.serialName)) {
                // The plan row becomes visible only for a non-empty serialName; otherwise it keeps
                // its layout visibility.
                ly_conpon_plan.setVisibility(View.VISIBLE);
                tv_coupon_code_plan_value.setText(couponCodeInfo.serialName);
            }
            // 883426 shares its message with 883422, but only 883426 also opens the dialog.
            if (couponCodeInfo.errorCode == 883426) {
                showErrorDialog();
            }
        }
    }

    private void showErrorDialog() {
        // Reuses a shared dialog layout whose two buttons and message are relabelled below.
        final Dialog loadingDialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        loadingDialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        loadingDialog.show();
        errorDialog = loadingDialog;

        final TextView alertDialogBtnCancel = (TextView) loadingDialog.findViewById(R.id.alertDialogBtnCancel);
        final TextView alertDialogBtnOk = (TextView) loadingDialog.findViewById(R.id.alertDialogBtnOk);
        final TextView alertDialogMsg = (TextView) loadingDialog.findViewById(R.id.alertDialogMsg);
        alertDialogBtnOk.setText(R.string.alert_dialog_btn_ok_077a);
        alertDialogBtnCancel.setText(R.string.tv_cancle_08d0);
        alertDialogMsg.setText(R.string.alert_dialog_msg_02a3);
        alertDialogBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is read from the cache when OK is clicked. Its name, MAC address and
                // OEM code, together with the zone flag, build the plan URL passed as redirectUrl.
                Camera camera = (Camera) ZendevoApplication.getInstance().getCache(AppState.currentCameraKey, false);
                Intent intent = new Intent(CouponErrorActivity.this, ThirdWebActivity.class);
                intent.putExtra("redirectUrl", ApiUrls.getMyPlanUrl(CommonUtils.isComZone(), camera.getDeviceName(), camera.getMacAddr(), camera.getOemCode()));
                startActivity(intent);
            }
        });
        alertDialogBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only Cancel dismisses the dialog; OK opens the web page and leaves the dialog
                // open until Cancel or destroy.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_coupon_error);
        ButterKnife.bind(this);
        loadCouponError();
    }

    @Override
    public void destroy() {
        // The isShowing check skips a dialog that was already dismissed through Cancel.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    @Override
    @OnClick({R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}

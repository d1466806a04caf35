/*
 * Activates a cached coupon for the currently selected camera and forwards the outcome to
 * CouponCodeResultActivity. create binds the views, and loadCouponInfo fills them from the
 * application cache and loads the camera. Pressing the activate button picks the amount entry that
 * matches the default currency and sends an activation request, whose replies arrive in
 * grantListener. A reply code of 0 triggers a grant query; that query's reply leads to
 * queryValidGrant, which logs into the camera and runs two grant calls that share the
 * cloudCheckDone and validCheckDone flags. Every ending reaches finishWithResult, which passes a
 * result code and a string resource to the result screen.
 */
package com.zendevo.zendevo.module.pay;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;
import app.request.ActivateCouponRequest;
import app.request.IpcGrantQuery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import api.BinderCallback;
import api.CloudGrantHandler;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.AmountInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CouponCodeInfo;

import state.AppState;

public class CouponCodeActivateActivity extends BaseActivity implements View.OnClickListener {

    private final String logTag = CouponCodeActivateActivity.class.getSimpleName();
    @BindView(R.id.tv_coupon_code_activate)
    TextView tv_coupon_code_activate;
    @BindView(R.id.tv_cloud_service_activate)
    TextView tv_cloud_service_activate;
    @BindView(R.id.tv_cost_activate)
    TextView tv_cost_activate;
    @BindView(R.id.btn_coupon_code_activate)
    Button btn_coupon_code_activate;
    @BindView(R.id.tv_valid_activate)
    TextView tv_valid_activate;
    @BindView(R.id.tv_camera_activate)
    TextView tv_camera_activate;
    /**
     * Loaded from the cache in loadCouponInfo; while it is null the activate button does nothing
     * and grantListener ignores every reply.
     */
    private Camera camera;
    /**
     * Picked on click by matching currency; when no entry matches it stays null and no request is
     * sent.
     */
    private AmountInfo amountInfo;
    private CouponCodeInfo couponCodeInfo;
    /**
     * Each flag is set by one of the two grant callbacks, whether that call succeeded or failed.
     * Whichever callback runs second sees the other flag already true and calls finishWithResult;
     * the first one only sets its own flag.
     */
    private boolean cloudCheckDone = false;
    private boolean validCheckDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // The success result is shown only after both grant checks have completed.
    private void queryValidGrant() {
        CameraApiImpl cai = new CameraApiImpl();
        // onProgress and onFailure go straight to the success result; only onResult goes on to the
        // two grant calls.
        cai.login(camera, new CommandCallback() {
            @Override
            public void onProgress(Object result, int progress) {
                finishWithResult(0, R.string.tv_coupon_activate_result_026a);
            }

            @Override
            public void onResult(Object o) {
                // Both grant calls are started back to back, so their callbacks can arrive in
                // either order; each one sets its own flag and then checks the other's.
                CloudGrantHandler cgh = new CloudGrantHandler();
                cgh.grantCloudRecord(camera, new BinderCallback() {
                    @Override
                    public void onSuccess() {
                        cloudCheckDone = true;
                        if (validCheckDone) {
                            finishWithResult(0, R.string.tv_coupon_activate_result_026a);
                        }
                    }

                    @Override
                    public void onFailure() {
                        cloudCheckDone = true;
                        if (validCheckDone) {
                            finishWithResult(0, R.string.tv_coupon_activate_result_026a);
                        }
                    }
                });

                cgh.grantRichMedia(camera, new BinderCallback() {
                    @Override
                    public void onSuccess() {
                        validCheckDone = true;
                        if (cloudCheckDone) {
                            finishWithResult(0, R.string.tv_coupon_activate_result_026a);
                        }
                    }

                    @Override
                    public void onFailure() {
                        validCheckDone = true;
                        if (cloudCheckDone) {
                            finishWithResult(0, R.string.tv_coupon_activate_result_026a);
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                finishWithResult(0, R.string.tv_coupon_activate_result_026a);
            }
        });
    }

    /**
     * Receives the replies to both the activation request and the follow-up grant query, telling
     * them apart by task name.
     */
    RequestCallback grantListener = new RequestCallback() {
        @Override
        public void onSuccess(RequestTask requestTask, Object result) {
            // With no camera loaded the reply is dropped and no result screen opens.
            if (camera == null) {
                return;
            }
            if (requestTask.getName().equals("activatecouponcodegrant")) {
                // A reply that is not an Integer is ignored, so the progress stays up.
                if (result instanceof Integer) {
                    int code = ((Integer) result).intValue();

                    // Code 0 moves on to the grant query. The four listed codes each map to their
                    // own error string, and any other code maps to a general one; every non-zero
                    // case reports result -1.
                    switch (code) {
                        case 0:
                            IpcGrantQuery ipcGrantQuery = new IpcGrantQuery(camera);
                            // Sent through this same listener, so its reply comes back here under
                            // the task name checked below.
                            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(grantListener, ipcGrantQuery).buildRequest());
                            break;
                        case 883401:
                            finishWithResult(-1, R.string.error_id_02a0);
                            break;
                        case 883402:
                            finishWithResult(-1, R.string.error_id_029f);
                            break;
                        case 883403:
                            finishWithResult(-1, R.string.error_id_029d);
                            break;
                        case 883404:
                            finishWithResult(-1, R.string.error_id_029c);
                            break;
                        default:
                            finishWithResult(-1, R.string.doorbell_live_presenter_095e);
                            break;
                    }
                }
            } else if (requestTask.getName().equals("QueryIpcValidGrant")) {
                queryValidGrant();
            }
        }

        @Override
        public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
            // A failed activation request reports failure (-1). A failed grant query still reports
            // success (0), because that query is only sent after the activation returned 0.
            if (requestTask.getName().equals("activatecouponcodegrant")) {
                finishWithResult(-1, R.string.doorbell_live_presenter_095e);
            } else if (requestTask.getName().equals("QueryIpcValidGrant")) {
                finishWithResult(0, R.string.tv_coupon_activate_result_026a);
            }
        }
    };

    private void loadCouponInfo() {
        // Runs after ButterKnife.bind in create, so the bound fields are ready to use.
        final TextView tvTitle = (TextView) findViewById(R.id.id_toolbar_title);
        tvTitle.setText(R.string.tv_title_024e);
        couponCodeInfo = (CouponCodeInfo) ZendevoApplication.getInstance().getCache("coupon_code_info");
        // With no coupon cached, or no amount entries, this returns before the camera is loaded,
        // so camera stays null and the activate button does nothing.
        if (couponCodeInfo == null || couponCodeInfo.amoutListMap.size() == 0) {
            return;
        }
        tv_coupon_code_activate.setText(couponCodeInfo.couponCode);
        tv_cloud_service_activate.setText("" + couponCodeInfo.serialName);
        tv_valid_activate.setText(couponCodeInfo.currencyDesc);

        camera = (Camera) ZendevoApplication.getInstance().getCache(AppState.currentCameraKey, false);
        // The device name replaces the layout text only when the camera exists and its name is
        // non-empty.
        if (camera != null && !TextUtils.isEmpty(camera.getDeviceName())) {
            tv_camera_activate.setText(camera.getDeviceName());
        }

    }

    /**
     * Hides the progress shown on click and writes couponCodeInfo back under the key that the
     * result screen reads. It then opens CouponCodeResultActivity with result (0 for success, -1
     * for failure) and a string resource id as extras. This activity itself is not finished.
     */
    private void finishWithResult(int result, int resId) {
        hideProgress(0);

        ZendevoApplication.getInstance().putCache("coupon_code_info", couponCodeInfo);
        Intent intent = new Intent(CouponCodeActivateActivity.this, CouponCodeResultActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("stringid", resId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void create() {
        // onCreate only calls the superclass, so the layout is set and the views are bound here,
        // before loadCouponInfo touches them.
        setContentView(R.layout.activity_coupon_code_activate);
        ButterKnife.bind(this);
        loadCouponInfo();
    }

    @Override
    public void destroy() {

    }

    @Override
    @OnClick({R.id.btn_coupon_code_activate, R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_coupon_code_activate:
                if (camera == null) {
                    return;
                }
                camera.set_open_cloud(-1);
                // Linear scan that keeps the first entry whose currency equals defaultCurrency.
                // For example, with entries [USD, EUR] and default EUR, index 1 is chosen and the
                // loop stops.
                for (int i = 0; i < couponCodeInfo.amoutListMap.size(); i++) {
                    if (couponCodeInfo.defaultCurrency.equals(couponCodeInfo.amoutListMap.get(i).currency)) {
                        amountInfo = couponCodeInfo.amoutListMap.get(i);
                        break;
                    }
                }
                if (amountInfo != null) {
                    // The progress stays visible until finishWithResult hides it.
                    showProgress();
                    ActivateCouponRequest couponRequest = new ActivateCouponRequest(couponCodeInfo.id, camera.getMacAddr(), amountInfo.currency);
                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(grantListener, couponRequest).buildRequest());
                }
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }
}

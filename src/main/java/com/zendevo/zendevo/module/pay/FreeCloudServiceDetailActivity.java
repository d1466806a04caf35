/*
 * Shows the free cloud service offer for one camera and lets the user either skip it or activate
 * it. create() inflates and binds the layout, registers the screen in ActivityStack.activities,
 * and picks the camera from ActivityStack.cameras whose MAC matches the CurrentCloudServcer extra.
 * With the box unticked, the cancel button calls activateService. On success that starts
 * rich-media activation and then record activation. Both of these first push a configuration to
 * the camera through cameraCommands and then send an ActivePermissionRequest for each active
 * grant. cameraCommands is created in initViews, so create() must run before any activation.
 */
package com.zendevo.zendevo.module.pay;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.request.ActiveFreePermissionRequest;
import app.request.ActivePermissionRequest;
import app.request.UpdateCameraUserTagRequest;

import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import api.ApiUrls;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import state.AppState;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FreeCloudServiceDetailActivity extends BaseActivity {

    /**
     * Read from the "current_free_cloud_service" extra; it gives the activity code to activate and
     * the MAC used to find the camera, and stays null when the extras are absent.
     */
    private CurrentCloudServcer currentService;

    /**
     * Stays null when no camera in ActivityStack.cameras has the service's MAC; an unticked cancel
     * tap then does nothing.
     */
    private Camera camera;
    private CameraCommands cameraCommands;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.btn_navigate_left)
    RelativeLayout btnNavigateLeft;

    @BindView(R.id.tv_free_cloud_service)
    TextView tv_free_cloud_service;

    /**
     * Acts as the skip switch: ticked means the cancel button only logs and closes.
     */
    @BindView(R.id.chk_view)
    CheckedTextView chk_view;

    @BindView(R.id.iv_free_cloud_service_icon)
    ImageView iv_free_cloud_service_icon;


    /**
     * Returns silently, with no progress shown, when the camera is null or its MAC or the code is
     * empty. Otherwise it sends the free-permission request; success chains the two activation
     * steps and failure closes the screen.
     */
    private void activateService(final Camera camera, final String activityCode) {
        if (camera == null) return;
        if (TextUtils.isEmpty(camera.getMacAddr()) ||
                TextUtils.isEmpty(activityCode)) return;

        //埋点：激活免费云服务
        AnalyticsTracker.getInstance().trackCameraEvent("ActivateFreeCloudService", null, camera);

        // Shown before the request and hidden in both callbacks, so the spinner never outlives the
        // call.
        showProgress();
        ActiveFreePermissionRequest activeFreePermissionRequest = new ActiveFreePermissionRequest(camera, activityCode);
        RequestCallback realCallback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object response) {
                hideProgress("");
                // activateRichMediaServices never calls finish, while activateRecordServices calls
                // it on every path reached with a non-null camera, so the screen closes through
                // the record step.
                activateRichMediaServices(camera);
                activateRecordServices(camera);
            }

            @Override
            public void onError(RequestTask task, int errorCode, String errorMsg) {
                hideProgress("");
                // A failed activation closes the screen without a retry or a message.
                finish();
            }
        };

        RequestManager.getInstance().addRequest(
                RequestManager.newDefaultJsonCommand(realCallback, activeFreePermissionRequest).buildRequest());
    }


    private void initViews() {
        cameraCommands = new CameraApiImpl();

        navigate_title.setText(R.string.free_cloud_service);
    }


    @OnClick({R.id.to_link, R.id.btn_navigate_left, R.id.chk_view, R.id.btn_free_upgrade_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_link:
                Intent intent = new Intent(FreeCloudServiceDetailActivity.this, ThirdWebActivity.class);
                // The zone flag selects which URL is passed to the web screen as the "redirectUrl"
                // extra.
                intent.putExtra("redirectUrl", ApiUrls.getUnusedFreeServiceUrl(CommonUtils.isComZone()));
                startActivity(intent);
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.chk_view:
                //单选框取反
                chk_view.setChecked(!chk_view.isChecked());
                break;
            case R.id.btn_free_upgrade_cancel:
                // When ticked, the tap is logged as a skip and the screen closes without any
                // activation.
                if (chk_view.isChecked()) {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "添加设备Skip按钮");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1052");
                    AnalyticsTracker.getInstance().trackEvent("c_adddevice_freeservice_skip", bundle);
                    finish();
                } else {
                    // Both must be set: camera comes from the MAC match in create() and
                    // currentService from the intent.
                    if (camera != null && currentService != null) {
                        activateService(camera, currentService.getActivityCode());
                    }
                }
                break;
        }
    }

    /**
     * Proceeds only when the camera has an active grant with a non-empty record-service list;
     * otherwise it just finishes. After the camera accepts the record config, each service whose
     * status equals GRANT_STATUS_ACTIVE gets an ActivePermissionRequest. For example, three
     * services with two active send two requests.
     */
    public void activateRecordServices(final Camera camera) {
        if (camera == null) return;
        if (camera.getActiveGrant() != null && camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {
            cameraCommands.setCloudRecordConfig(camera, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    // Only the first active grant's request reports back to the user, so a batch
                    // shows a single success toast or error.
                    boolean first = true;
                    for (CloudRecordService service : camera.getActiveGrant().getCloudRecordServiceList()) {
                        if (AppState.GRANT_STATUS_ACTIVE.equals(service.get_grantStatus())) {
                            ActivePermissionRequest activePermissionRequest = new ActivePermissionRequest(service.get_grantID(), camera.getMacAddr());
                            if (first) {
                                first = false;
                                RequestManager.getInstance().addRequest(
                                        RequestManager.newDefaultJsonCommand(
                                                new RequestCallback() {
                                                    @Override
                                                    public void onSuccess(RequestTask task, Object response) {
                                                        ToastUtils.show(R.string.add_succ);
                                                    }

                                                    @Override
                                                    public void onError(RequestTask task, int errorCode, String errorMsg) {
                                                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                                                    }
                                                }, activePermissionRequest).buildRequest());
                            } else {
                                // Later grants are sent with a null callback, so their outcome is
                                // never seen here.
                                RequestManager.getInstance().addRequest(
                                        RequestManager.newDefaultJsonCommand(
                                                null, activePermissionRequest).buildRequest());
                            }
                        }
                    }
                    // Closes right after queuing the requests, without waiting for their
                    // responses; the toast callbacks therefore use application-level contexts.
                    finish();
                }

                @Override
                public void onFailure() {
                    // A camera that rejects the config also closes the screen, and no permission
                    // requests are sent.
                    finish();
                }

                @Override
                public void onProgress(Object result, int command) {
                    // Any progress report also finishes, so whichever callback arrives first
                    // closes the screen.
                    finish();
                }
            });

        }else {
            finish();
        }
    }

    /**
     * Requires push to be enabled for the camera, getSupportRichMedia() equal to 1, and a
     * non-empty rich-media list; failing any of these returns without doing anything. Unlike
     * record activation, it never finishes the screen.
     */
    public void activateRichMediaServices(final Camera camera) {
        if (camera == null) return;
        if (!CommonUtils.isZendevoPushEnabled(camera)) {
            return;
        }
        if (1 == camera.getSupportRichMedia()) {
            if (camera.getActiveGrant() != null && camera.getActiveGrant().getRichMediaServiceList().size() > 0) {
                cameraCommands.setRichMediaPushConfig(camera, new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                        // Tags the camera with value 2; both callbacks ignore the outcome.
                        UpdateCameraUserTagRequest updateCameraUserTagRequest = new UpdateCameraUserTagRequest(camera, 2);
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(
                                new RequestCallback() {
                                    @Override
                                    public void onSuccess(RequestTask task, Object response) {

                                    }

                                    @Override
                                    public void onError(RequestTask task, int errorCode, String errorMsg) {

                                    }
                                }
                                , updateCameraUserTagRequest).buildRequest());
                        // Rich-media grants use the same CloudRecordService type and the same
                        // active-status test as record grants, and each is sent without a
                        // callback.
                        for (CloudRecordService service : camera.getActiveGrant().getRichMediaServiceList()) {
                            if (AppState.GRANT_STATUS_ACTIVE.equals(service.get_grantStatus())) {
                                ActivePermissionRequest activePermissionRequest = new ActivePermissionRequest(service.get_grantID(), camera.getMacAddr());
                                RequestManager.getInstance().addRequest(
                                        RequestManager.newDefaultJsonCommand(
                                                null, activePermissionRequest).buildRequest());
                            }
                        }
                    }

                    // A rejected rich-media config is ignored; no permission requests are sent.
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onProgress(Object result, int command) {

                    }
                });
            }
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_new_user_free_cloud_service);
        // Binding must come before initViews, which writes to the bound title view.
        ButterKnife.bind(this);
        // The contains check keeps the screen from being listed twice if create() runs again.
        if (!ActivityStack.activities.contains(this)) {
            ActivityStack.activities.add(this);
        }
        initViews();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentService = (CurrentCloudServcer) bundle.getSerializable("current_free_cloud_service");
            if (currentService != null) {
                //根据Mac地址找到与其相关联的摄像机
                for (Camera current : ActivityStack.cameras) {
                    // The first camera whose MAC equals the service's MAC wins, and later matches
                    // are ignored.
                    if (current.getMacAddr().equals(currentService.getMacAddr())) {
                        camera = current;
                        break;
                    }
                }
            }
        }
        // The back arrow is hidden even though onClick still handles it.
        btnNavigateLeft.setVisibility(View.GONE);
        // The zone flag picks between two drawables for the same tip image.
        if (CommonUtils.isComZone()) {
            iv_free_cloud_service_icon.setBackgroundResource(R.drawable.com_free_cloud_service_upgrade_tip_02);
        } else {
            iv_free_cloud_service_icon.setBackgroundResource(R.drawable.free_cloud_service_upgrade_tip_02);
        }
    }

    @Override
    public void destroy() {
        // Undoes the registration made in create().
        if (ActivityStack.activities.contains(this)) {
            ActivityStack.activities.remove(this);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

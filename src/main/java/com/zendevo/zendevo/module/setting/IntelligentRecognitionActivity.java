/*
 * Screen for a camera's intelligent recognition service. It lists the camera's smart switches and
 * shows or hides a purchase panel depending on whether the service is active. On each resume,
 * refreshServiceStatus checks the flag on the camera or asks the server for its grants. It then
 * either loads switch states or asks which service is current, which decides the panel. Toggling a
 * switch sends an update handled by SwitchCallback. The buy button either activates a free service
 * through ActivateCallback and ServiceCallback, which then call revokeRichMediaGrants and
 * revokeRecordGrants, or opens a web page.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import state.AppState;

import app.camera.sdk.CameraCommands;
import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import app.util.LabelManager;

import app.log.Logger;

import app.request.ActiveFreePermissionRequest;
import app.request.ActivePermissionRequest;
import app.request.GetCurrentCloudServerRequest;
import app.request.IpcGrantQuery;
import app.request.MultiCloudServerEntity;
import app.request.SmartSwitchStatusQuery;
import app.request.UpdateCameraUserTagRequest;
import app.request.UpdateSmartSwitchStatusRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import adapter.SmartSwitchAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.SmartSwitch;
import com.zendevo.zendevo.module.ai.AiClassificationEditActivity;
import com.zendevo.zendevo.module.ai.SelectAIClassificationActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.setting.alert.IntelligentDetectionActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class IntelligentRecognitionActivity extends BaseActivity {
    private final String tag = "IntelligentRecognitionActivity";
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ly_navigate_save)
    View ly_navigate_save;
    @BindView(R.id.tv_navigate_save)
    TextView tv_navigate_save;
    @BindView(R.id.ll_intelligent_recognition_buy)
    View ll_intelligent_recognition_buy;
    @BindView(R.id.tv_intelligent_recognition_tip)
    TextView tv_intelligent_recognition_tip;
    @BindView(R.id.btn_intelligent_recognition_buy)
    Button btn_intelligent_recognition_buy;
    @BindView(R.id.gridView_smart_switch)
    GridView gridView_smart_switch;
    /**
     * Last reply from queryCurrentService, which onClick reads to choose between free activation
     * and the web purchase page. It stays null until that reply arrives, and while it is null the
     * button opens the web page.
     */
    CurrentCloudServcer currentService;
    private Camera camera;
    private CameraCommands cloudService;
    private boolean isIntelligentEnabled = false;
    private boolean supportsRichMedia = false;
    /**
     * Set to false by refreshServiceStatus. When true, the buy button opens the detection settings
     * instead of the purchase flow.
     */
    private boolean serviceActive = false;
    /**
     * Created by loadSmartSwitches and replaced on each reload. SwitchCallback reaches it through
     * this package-visible field to redraw the grid.
     */
    SmartSwitchAdapter smartSwitchAdapter;

    public IntelligentRecognitionActivity() {
    }

    /**
     * Sends the free-activation request for the given code. If the camera has no MAC address or
     * the code is empty, nothing is sent and no progress is shown. ActivateCallback closes this
     * progress on error; otherwise ServiceCallback closes it after the follow-up grant query.
     */
    private void activateFreeService(final Camera camera, final String activityCode) {
        if (camera == null) {
            return;
        }

        if (!TextUtils.isEmpty(camera.getMacAddr()) && !TextUtils.isEmpty(activityCode)) {
            // The event is logged before the request is queued, so it is recorded whatever the
            // request's outcome.
            AnalyticsTracker.getInstance().logEvent("ActivateFreeCloudService", (String) null, camera);
            this.showProgress();
            ActiveFreePermissionRequest request = new ActiveFreePermissionRequest(camera, activityCode);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new ActivateCallback(this, camera), request).build());
        }
    }

    /**
     * Called from initData only when the camera has no service list yet. Both callbacks are empty,
     * so nothing on screen depends on this reply.
     */
    private void fetchCloudServices() {
        MultiCloudServerEntity entity = new MultiCloudServerEntity(camera.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onResponse(RequestTask requestTask, Object responseContent) {
            }

            @Override
            public void onError(RequestTask requestTask, int errorCode, String errorMessage) {
            }
        }, entity).build());
    }

    /**
     * The camera must be read from the cache before loadSmartSwitches runs, and the text views
     * must already be bound. A cached camera is required, because the service-list check below
     * uses it without a null check.
     */
    private void initData() {
        this.cloudService = new CameraApiImpl();
        this.camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        this.isIntelligentEnabled = CommonUtils.isHumanDetectAiwinnEnabled(this.camera);
        this.supportsRichMedia = CommonUtils.supportsOmlFaceAlgorithm(this.camera);
        this.tv_navigate_save.setText(R.string.tv_navigate_save_061b);
        this.navigate_title.setText(R.string.navigate_title_003e);
        this.loadSmartSwitches();
        if (camera.getCurrentCloudServcerList() == null) {
            this.fetchCloudServices();
        }

    }

    /**
     * Decides the panel and the switch grid state, and hides the panel first. A camera already
     * flagged as having the intelligent service goes straight to querySmartSwitchStatus. Otherwise
     * the switches are disabled and a grant query decides. Example: an intelligent service whose
     * status equals the active constant sets the flag, hides the panel and loads the switches. Any
     * other result, including a query error, ends in queryCurrentService, which shows the panel.
     */
    private void refreshServiceStatus() {
        if (this.camera == null) {
            return;
        }

        if (this.ll_intelligent_recognition_buy != null) {
            this.ll_intelligent_recognition_buy.setVisibility(View.GONE);
        }

        this.serviceActive = false;
        if (this.camera.isIntelligentCloudService()) {
            if (this.ll_intelligent_recognition_buy != null) {
                this.ll_intelligent_recognition_buy.setVisibility(View.GONE);
            }

            this.querySmartSwitchStatus(this.camera);
        } else {
            // The adapter exists here because initData already ran loadSmartSwitches with the same
            // non-null camera.
            this.smartSwitchAdapter.setServiceEnabled(false);
            IpcGrantQuery query = new IpcGrantQuery(this.camera);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onResponse(RequestTask task, Object data) {
                    boolean isActive = false;
                    // The grant list is read from the camera object, not from the reply.
                    Iterator it = camera.getActiveGrant().getRichMediaServiceList().iterator();

                    // only the first intelligent recognition service decides
                    while (it.hasNext()) {
                        CloudRecordService service = (CloudRecordService) it.next();
                        if (service.isIntelligentRecognition()) {
                            isActive = AppState.GRANT_STATUS_ACTIVE.equals(service.get_grantStatus());
                            break;
                        }
                    }

                    // The result is stored on the camera, so when it is true the next refresh
                    // takes the first branch and skips this query.
                    camera.setIntelligentCloudService(isActive);
                    if (isActive) {
                        if (ll_intelligent_recognition_buy != null) {
                            ll_intelligent_recognition_buy.setVisibility(View.GONE);
                        }

                        querySmartSwitchStatus(camera);
                    } else {
                        queryCurrentService(camera);
                    }

                    if (smartSwitchAdapter != null) {
                        smartSwitchAdapter.setServiceEnabled(isActive);
                    }
                }

                @Override
                public void onError(RequestTask task, int errorCode, String errorMessage) {
                    // A failed grant query is handled like an inactive service:
                    // queryCurrentService runs, and its reply or failure shows the panel.
                    Logger.error(tag, "getIpcGrant error:" + errorMessage + " errorCode:" + errorCode);
                    queryCurrentService(camera);
                }
            }, query).buildImmediate());
        }

    }

    /**
     * The add_ai entry opens label selection unless the selected labels already reach the camera's
     * limit. Example: with a limit of 3 and 3 labels selected, only the toast appears. Any other
     * switch sends its name, its label id as text, the OEM code and the new value to the server.
     */
    private void onSmartSwitchClick(SmartSwitch switchItem, int value) {
        if ("add_ai".equals(switchItem.getSwitch_name())) {
            AnalyticsTracker.getInstance().logEvent("ai_search", (String) null, this.camera);
            if (LabelManager.getInstance().selectedLabels.size() >= this.camera.getCustomAILabelNumsLimit()) {
                ToastUtils.show(this.getString(R.string.intelligent_recognition_activity_091b));
                return;
            }

            ActivityNavigator.start(this, SelectAIClassificationActivity.class, false, true);
        } else {
            this.showProgress();
            // The local switch value changes only in SwitchCallback after the server replies, so a
            // failed update leaves the grid as it was.
            UpdateSmartSwitchStatusRequest request = new UpdateSmartSwitchStatusRequest(this.camera.getMacAddr(), switchItem.getSwitch_name(), "" + switchItem.getLabelId(), this.camera.getOemCode(), value, 1);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new SwitchCallback(this, switchItem, value), request).build());
        }

    }

    /**
     * Rebuilds the grid from the camera's supported switches, sorted by label id ascending, and
     * routes clicks to onSmartSwitchClick. The switches are copied into a new list first, so
     * sorting leaves the camera's own list in its order.
     */
    private void loadSmartSwitches() {
        if (this.camera != null) {
            List<SmartSwitch> switchList = new ArrayList();
            switchList.addAll(this.camera.getSupportSmartSwitches());
            Collections.sort(switchList, new Comparator<SmartSwitch>() {
                public int compareLabelIds(SmartSwitch o1, SmartSwitch o2) {
                    // The sign of the difference decides the order. For example, ids 5 and 2 give
                    // 3, so the switch with id 2 sorts first.
                    return (int) Math.ceil((double) (o1.getLabelId() - o2.getLabelId()));
                }

                @Override
                public int compare(SmartSwitch first, SmartSwitch second) {
                    return compareLabelIds(first, second);
                }
            });
            // Each call replaces the adapter and rebinds the grid to it.
            this.smartSwitchAdapter = new SmartSwitchAdapter(this, switchList);
            this.gridView_smart_switch.setAdapter(this.smartSwitchAdapter);
            this.smartSwitchAdapter.setOnSwitchClickListener((switchItem, value) -> {
                this.onSmartSwitchClick(switchItem, value);
            });
        }

    }

    /**
     * Shows the panel with the free-offer tip and button texts; queryCurrentService calls it for
     * the free customized service.
     */
    private void showBuyButton() {
        if (this.ll_intelligent_recognition_buy != null) {
            this.ll_intelligent_recognition_buy.setVisibility(View.VISIBLE);
        }

        if (this.tv_intelligent_recognition_tip != null) {
            this.tv_intelligent_recognition_tip.setText(R.string.tv_intelligent_recognition_tip_043a);
        }

        if (this.btn_intelligent_recognition_buy != null) {
            this.btn_intelligent_recognition_buy.setText(R.string.btn_intelligent_recognition_buy_022e);
        }

    }

    /**
     * After the camera accepts the cloud record configuration, queues an activation request for
     * each record grant whose status equals the inactive constant. Nothing happens without an
     * active grant or with an empty record list, and a failed configuration sends nothing.
     * Example: three inactive grants give three requests, the first with a callback object and the
     * other two with a null callback.
     */
    public void revokeRecordGrants(final Camera camera) {
        if (camera == null) {
            return;
        }

        if (camera.getActiveGrant() != null && camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {
            this.cloudService.setCloudRecordConfig(camera, new CommandCallback() {
                @Override
                public void onProgress(Object data, int progress) {
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onResult(Object data) {
                    boolean first = true;
                    Iterator it = camera.getActiveGrant().getCloudRecordServiceList().iterator();

                    while (it.hasNext()) {
                        CloudRecordService service = (CloudRecordService) it.next();
                        if (AppState.GRANT_STATUS_INACTIVE.equals(service.get_grantStatus())) {
                            ActivePermissionRequest request = new ActivePermissionRequest(service.get_grantID(), camera.getMacAddr());
                            // The first flag makes only the first queued request carry a callback
                            // object.
                            if (!first) {
                                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand((RequestCallback) null, request).build());
                            } else {
                                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                                    @Override
                                    public void onResponse(RequestTask requestTask, Object responseContent) {
                                    }

                                    @Override
                                    public void onError(RequestTask requestTask, int errorCode, String errorMessage) {
                                    }
                                }, request).build());
                                first = false;
                            }
                        }
                    }

                }
            });
        }

    }

    /**
     * Runs only when the camera has push service enabled, a rich-media support value of 1, an
     * active grant and a non-empty rich-media list. Once the camera accepts the push
     * configuration, it queues a user tag update and an activation request for each inactive
     * rich-media grant. Failure sends nothing.
     */
    public void revokeRichMediaGrants(final Camera camera) {
        if (camera == null) {
            return;
        }

        if (!CommonUtils.isPushServiceEnabled(camera)) {
            return;
        }

        if (1 == camera.getSupportRichMedia() && camera.getActiveGrant() != null && camera.getActiveGrant().getRichMediaServiceList().size() > 0) {
            this.cloudService.setRichMediaPushConfig(camera, new CommandCallback() {
                @Override
                public void onProgress(Object data, int progress) {
                }

                @Override
                public void onFailure() {
                    refreshServiceStatus();
                }

                @Override
                public void onResult(Object data) {
                    UpdateCameraUserTagRequest setRequest = new UpdateCameraUserTagRequest(camera, 2);
                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                        @Override
                        public void onResponse(RequestTask requestTask, Object responseContent) {
                        }

                        @Override
                        public void onError(RequestTask requestTask, int errorCode, String errorMessage) {
                        }
                    }, setRequest).build());
                    Iterator it = camera.getActiveGrant().getRichMediaServiceList().iterator();

                    while (it.hasNext()) {
                        CloudRecordService service = (CloudRecordService) it.next();
                        if (AppState.GRANT_STATUS_INACTIVE.equals(service.get_grantStatus())) {
                            ActivePermissionRequest pRequest = new ActivePermissionRequest(service.get_grantID(), camera.getMacAddr());
                            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand((RequestCallback) null, pRequest).build());
                        }
                    }

                    // Success and failure both end in refreshServiceStatus, so the panel and
                    // switches are recomputed either way.
                    refreshServiceStatus();
                }
            });
        }

    }

    /**
     * Fetches the current cloud service and stores it in currentService for onClick. Any reply
     * makes the purchase panel visible. Only the free customized-service case also sets the
     * free-offer texts through showBuyButton. A failed request shows the panel without changing
     * currentService.
     */
    public void queryCurrentService(Camera camera) {
        if (camera == null) {
            return;
        }

        GetCurrentCloudServerRequest request = new GetCurrentCloudServerRequest(camera.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onResponse(RequestTask requestTask, Object responseContent) {
                // The cast requires the reply to be a CurrentCloudServcer.
                CurrentCloudServcer respon = (CurrentCloudServcer) responseContent;
                currentService = respon;
                if ("SMARTCUSTOMIZESERVICE".equals(respon.getActivityCode()) && respon.getStatus() == ECloudServiceStatus.FREE_SERVICE) {
                    showBuyButton();
                } else {
                    if (ll_intelligent_recognition_buy != null) {
                        ll_intelligent_recognition_buy.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onError(RequestTask requestTask, int errorCode, String errorMessage) {
                if (ll_intelligent_recognition_buy != null) {
                    ll_intelligent_recognition_buy.setVisibility(View.VISIBLE);
                }

            }
        }, request).build());
    }

    /**
     * Skipped when the camera is missing or its MAC address is empty. Success and failure both
     * reload the grid from the camera's switch list, so the switches appear even when the status
     * query fails.
     */
    public void querySmartSwitchStatus(final Camera camera) {
        if (camera == null) {
            return;
        }

        if (TextUtils.isEmpty(camera.getMacAddr())) {
            return;
        }

        SmartSwitchStatusQuery query = new SmartSwitchStatusQuery(camera);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onResponse(RequestTask task, Object data) {
                loadSmartSwitches();
            }

            @Override
            public void onError(RequestTask task, int errorCode, String errorMessage) {
                Logger.error("", "getSmartSwitchStatus error:" + errorMessage + " errorCode:" + errorCode);
                loadSmartSwitches();
            }
        }, query).build());
    }

    /**
     * The layout is set and bound before initData touches views. The activity joins the shared
     * ActivityStack list here and leaves it in destroy.
     */
    @Override
    public void create() {
        this.setContentView(R.layout.item_intelligent_recognition_activity);
        ButterKnife.bind(this);
        ActivityStack.activityList.add(this);
        this.initData();
    }

    @Override
    public void destroy() {
        ActivityStack.activityList.remove(this);
    }

    /**
     * The buy button leads to detection settings when serviceActive is true. Otherwise it starts
     * free activation when currentService is the free customized service, and opens the web
     * purchase page in every other case. Example: a currentService with another activity code, or
     * none yet, opens the web page.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_intelligent_recognition_buy:
                AnalyticsTracker.getInstance().logEvent("NewH5_AISwitchSetup_Buy", (String) null, this.camera);
                if (this.serviceActive) {
                    ZendevoApplication.getInstance().putCache("global_current_camera", this.camera);
                    ActivityNavigator.start(this, IntelligentDetectionActivity.class, false, true);
                } else {
                    String url;
                    if (this.camera != null && this.currentService != null && "SMARTCUSTOMIZESERVICE".equals(this.currentService.getActivityCode()) && this.currentService.getStatus() == ECloudServiceStatus.FREE_SERVICE) {
                        // The activity code itself is passed as the activation code; the variable
                        // named url holds it in this branch.
                        url = this.currentService.getActivityCode();
                        this.activateFreeService(this.camera, url);
                    } else {
                        url = CommonUtils.getSmartServiceUrl2(this.camera);
                        Intent intent = new Intent();
                        intent.setClass(this, ThirdWebActivity.class);
                        intent.putExtra("redirectUrl", url);
                        intent.putExtra("extar_third_web_tittle", this.getString(R.string.tv_service_09e6));
                        this.startActivity(intent);
                    }
                }
                break;
            case R.id.btn_navigate_left:
                this.finish();
                this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
            default:
                break;
            // The navigation bar's save slot opens the label editing screen. default appears
            // earlier in the switch, but this id still matches its own case.
            case R.id.ly_navigate_save:
                ActivityNavigator.start(this, AiClassificationEditActivity.class, false, true);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Status is recomputed on every resume, including the first one after create.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.refreshServiceStatus();
    }

} // IntelligentRecognitionActivity

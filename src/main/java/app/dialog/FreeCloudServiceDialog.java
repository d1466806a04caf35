/*
 * Shows a dialog anchored to the bottom of the screen that offers the free cloud services listed
 * in a CurrentCloudServcer, and activates them for the matching camera. Construction finds the
 * camera by MAC address, fills the validity texts from the service list and wires the close and
 * activate buttons. Activate joins the activity codes into one comma-separated string and sends
 * ActiveFreePermissionRequest. ActivateCallback then queries grants, and ServiceFlowCallback runs
 * activateRichMediaFlow followed by activateCloudRecordFlow; each flow configures the camera,
 * activates inactive grants and dismisses the dialog. Both buttons write a per-camera close time
 * or flag to AppPrefs.
 */
package app.dialog;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import util.DateUtils;

import app.log.Logger;
import app.net.AppPrefs;

import app.request.ActiveFreePermissionRequest;
import app.request.ActivePermissionRequest;
import app.request.UpdateCameraUserTagRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import state.AppState;

import android.app.Dialog;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudFreeServiceItem;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.CurrentCloudServcer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FreeCloudServiceDialog extends Dialog {

    private View rootView;
    private TextView closeButton;
    private TextView activateButton;
    private TextView validityText;
    /**
     * Stays null when the server is null or no camera in ActivityStack.cameraList has the server's
     * MAC address. In that case the buttons make no activation request and write no preferences.
     */
    private Camera camera;
    private View serviceLayout;
    private TextView richMediaValidityText;
    /**
     * Package-private so ActivateCallback and ServiceFlowCallback can hide its progress indicator;
     * every progress call checks it for null first.
     */
    BaseFragmentActivity activity;
    private CurrentCloudServcer cloudServer;
    /**
     * Created in setupViews, so both activation flows depend on the constructor having run before
     * they are called.
     */
    private CameraCommands grantController;
    private TextView storageValidityText;
    private TextView recognitionValidityText;

    /**
     * cloudServer must be assigned before findCurrentCamera and setupViews, because both read it.
     * Listeners are bound last because bindListeners uses the views that setupViews looks up.
     */
    public FreeCloudServiceDialog(BaseFragmentActivity activity, int theme, CurrentCloudServcer currentCloudServer) {
        super(activity, theme);
        this.activity = activity;
        this.cloudServer = currentCloudServer;
        findCurrentCamera();
        float density = CommonUtils.getScreenDensity(getContext());
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // Uses the top of the visible display frame as the status bar height.
        int statusBarHeight = outRect.top;
        setCanceledOnTouchOutside(false);
        setupViews();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is the screen height minus the status bar and 20 dp. For example, with
        // screenHeight 2340, statusBarHeight 72 and density 3 it is 2340 - 72 - 60 = 2208 px.
        layoutParams.height = (int) (ActivityStack.screenHeight - statusBarHeight - 20 * density);
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
        // Puts the window in sticky immersive fullscreen, so the system bars stay hidden until the
        // user swipes them in.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        window.setWindowAnimations(R.style.free_cloud_service_dialog_anim_0125);
        bindListeners();
    }

    /**
     * Returns without showing progress when the camera, its MAC address or the code string is
     * empty. Otherwise it shows progress, and only the request callbacks hide it again.
     */
    private void activateFreeCloudService(Camera camera, String activityCode) {
        if (null == camera) {
            return;
        }
        if (TextUtils.isEmpty(camera.getMacAddr()) || TextUtils.isEmpty(activityCode)) {
            return;
        }
        AnalyticsTracker.getInstance().trackEvent("ActivateFreeCloudService", null, camera);
        Logger.d("FreeCloudServicePopupWindows", "activeFreeCloudService activityCode=" + activityCode);
        if (activity != null) {
            activity.showProgress();
        }
        ActiveFreePermissionRequest activeFreePermissionRequest = new ActiveFreePermissionRequest(camera, activityCode);

        // ActivateCallback receives this dialog and the camera so the follow-up requests can reach
        // the activity and the two flows.
        RequestManager.getInstance().addRequest(
                RequestManager.newDefaultJsonCommand(new ActivateCallback(this, camera), activeFreePermissionRequest).buildRequest());
    }


    /**
     * After looking up the views, derives the validity text from the service list. Each item's
     * validity is reduced to its digits and stored by service type, so a later item of the same
     * type replaces an earlier one. Every reduced value, empty ones included, goes into
     * validitySet to tell whether the types differ.
     */
    private void setupViews() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.item_free_cloud_service_dialog, null);
        setContentView(rootView);
        activateButton = (TextView) rootView.findViewById(R.id.free_cloud_service_activate);
        closeButton = (TextView) rootView.findViewById(R.id.free_cloud_service_close);
        validityText = (TextView) rootView.findViewById(R.id.validity);
        serviceLayout = rootView.findViewById(R.id.services_layout);
        richMediaValidityText = (TextView) rootView.findViewById(R.id.rich_media_service_validity);
        recognitionValidityText = (TextView) rootView.findViewById(R.id.recognition_service_validity);
        storageValidityText = (TextView) rootView.findViewById(R.id.storage_service_validity);
        grantController = new CameraApiImpl();
        int showLayout = 0;
        Set<String> validitySet = new HashSet<>();
        String storageValidity = "";
        String recognitionValidity = "";
        String richMediaValidity = "";
        if (cloudServer != null) {
            List<CloudFreeServiceItem> multiFreeServiceList = cloudServer.getMultiFreeServiceList();
            for (int i = 0; i < multiFreeServiceList.size(); i++) {
                CloudFreeServiceItem item = multiFreeServiceList.get(i);
                String serviceType = item.getServiceType();
                // Since && binds tighter than ||, the service layout shows for any
                // GIVEELITESERVICE item, or for a SMARTCUSTOMIZESERVICE item whose type is
                // recognition.
                if ("GIVEELITESERVICE".equals(item.getActivityCode()) || "SMARTCUSTOMIZESERVICE".equals(item.getActivityCode()) && "recognition".equals(item.getServiceType())) {
                    showLayout = 1;
                }
                String validity = item.getValidity();
                // Keeps only digits, so "a1b2" becomes "12" and a value with no digits becomes
                // empty.
                validity = validity.replaceAll("[^0-9]", "");
                if ("richmedia".equals(serviceType)) {
                    validitySet.add(validity);
                    richMediaValidity = validity;
                } else if ("storage".equals(serviceType)) {
                    validitySet.add(validity);
                    storageValidity = validity;
                } else if ("recognition".equals(serviceType)) {
                    validitySet.add(validity);
                    recognitionValidity = validity;
                }
            }
        }
        serviceLayout.setVisibility(showLayout == 0 ? View.GONE : View.VISIBLE);
        // One distinct value, or none, gives a single combined line that uses the storage
        // validity, falling back to rich media, then recognition, then "30". For example, a list
        // holding only a richmedia item with "90" yields {"90"} and shows "90".
        if (validitySet.size() <= 1) {
            if (TextUtils.isEmpty(storageValidity)) {
                if (!TextUtils.isEmpty(richMediaValidity)) {
                    storageValidity = richMediaValidity;
                } else if (!TextUtils.isEmpty(recognitionValidity)) {
                    storageValidity = recognitionValidity;
                } else {
                    storageValidity = "30";
                }
            }
            storageValidityText.setVisibility(View.GONE);
            recognitionValidityText.setVisibility(View.GONE);
            richMediaValidityText.setVisibility(View.GONE);
            validityText.setText(activity.getString(R.string.validity_text_092e, CommonUtils.formatModeText(storageValidity)));
        } else {
            // Two or more distinct values give one line per non-empty type and a fixed text in
            // validityText. The per-type views are not hidden on this path, so they keep the
            // visibility the layout gives them.
            if (!TextUtils.isEmpty(storageValidity)) {
                storageValidityText.setText(activity.getString(R.string.storage_validity_text_0a0e) + CommonUtils.formatModeText(storageValidity));
            }
            if (!TextUtils.isEmpty(recognitionValidity)) {
                recognitionValidityText.setText(activity.getString(R.string.storage_validity_text_0a0e) + CommonUtils.formatModeText(recognitionValidity));
            }
            if (!TextUtils.isEmpty(richMediaValidity)) {
                richMediaValidityText.setText(activity.getString(R.string.storage_validity_text_0a0e) + CommonUtils.formatModeText(richMediaValidity));
            }
            validityText.setText(R.string.validity_text_092d);
        }
    }

    /**
     * Takes the first camera in ActivityStack.cameraList whose MAC address equals the server's;
     * camera stays null if none matches.
     */
    private void findCurrentCamera() {
        if (cloudServer != null) {
            for (Camera camera : ActivityStack.cameraList) {
                if (camera.getMacAddr().equals(cloudServer.getMacAddr())) {
                    this.camera = camera;
                    break;
                }
            }
        }
    }

    /**
     * The close button stores the close time on the first close for this camera. On a later close,
     * when a time is already stored, it sets the per-camera pop tip flag to 1 instead. It always
     * dismisses the dialog.
     */
    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String closeTipTime = DateUtils.getCurrentTime();
                Logger.d("FreeCloudServicePopupWindows", "click free_cloud_service_close----> closeTipTime=" + closeTipTime);
                AppPrefs AppPrefs = new AppPrefs(ZendevoApplication.getInstance());
                if (camera != null) {
                    if (TextUtils.isEmpty(AppPrefs.getFreeCloudServiceCloseTime(camera.getMacAddr()))) {
                        AppPrefs.setFreeCloudServiceCloseTimeValue(camera.getMacAddr(), closeTipTime);
                    } else {
                        AppPrefs.setIntPref("freecloudservice_pop_tip_" + camera.getMacAddr(), 1);
                    }
                }
                dismiss();
            }
        });
        // Does nothing, not even dismiss, when camera or cloudServer is null.
        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera != null && cloudServer != null) {
                    // This builds a comma-separated list of codes without duplicates. The check is
                    // an exact match against the codes added so far. Null codes are skipped.
                    StringBuffer buffer = new StringBuffer();
                    Set<String> addedCodes = new HashSet<>();
                    List<CloudFreeServiceItem> multiFreeServiceList = cloudServer.getMultiFreeServiceList();
                    for (int i = 0; i < multiFreeServiceList.size(); i++) {
                        String activityCode = multiFreeServiceList.get(i).getActivityCode();
                        if (activityCode != null) {
                            // Every item except the last appends a new code followed by a comma.
                            // For example, codes A, B, A give "A,B," before the last item, and
                            // that last item's duplicate then removes the comma, leaving "A,B".
                            if (i != multiFreeServiceList.size() - 1) {
                                if (addedCodes.add(activityCode)) {
                                    buffer.append(activityCode + ",");
                                }
                            } else {
                                if (addedCodes.add(activityCode)) {
                                    buffer.append(activityCode);
                                } else {
                                    // Only reached when the last code repeats an earlier one, so
                                    // the buffer holds at least one code followed by the comma to
                                    // drop.
                                    buffer.deleteCharAt(buffer.length() - 1);
                                }
                            }
                        }
                    }
                    // Catches the trailing comma left when the last item's code is null: A, null
                    // gives "A," here and then "A".
                    if (buffer.length() > 0 && buffer.charAt(buffer.length() - 1) == ',') {
                        buffer.deleteCharAt(buffer.length() - 1);
                    }
                    AnalyticsTracker.getInstance().trackEvent("Live_ActivateFreeCloud", null, camera);
                    Logger.d("FreeCloudServicePopupWindows", "activityCodes=" + buffer.toString() + " " +
                            "macAddr=" + camera.getMacAddr());
                    activateFreeCloudService(camera, buffer.toString());
                    AppPrefs AppPrefs = new AppPrefs(ZendevoApplication.getInstance());
                    // Set as soon as the request is queued, whether or not the activation later
                    // succeeds.
                    AppPrefs.setIntPref("freecloudservice_pop_tip_" + camera.getMacAddr(), 1);
                }
            }
        });
    }

    /**
     * Acts only if the camera has an active grant with cloud record services. It then sends the
     * cloud record config and, once the camera answers, activates each inactive grant. Every
     * outcome dismisses the dialog, except a null camera, which returns with the dialog still
     * open.
     */
    public void activateCloudRecordFlow(final Camera camera) {
        if (null == camera) {
            return;
        }
        Logger.d("FreeCloudServicePopupWindows", "activateCloudRecordFlow=" + (camera.getActiveGrant() != null && camera.getActiveGrant().getCloudRecordServiceList().size() > 0));
        if (camera.getActiveGrant() != null && camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {
            grantController.setCloudRecordConfig(camera, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    // Limits the loop to one success toast. The first inactive grant gets a
                    // request whose callback toasts on success, and later ones are sent without a
                    // callback. An active grant toasts at once only if nothing has claimed the
                    // toast yet, so active then inactive gives an immediate toast plus a request
                    // with no callback.
                    boolean showActiveCloudRecordSuccess = false;
                    for (final CloudRecordService cloudRecordService : camera.getActiveGrant().getCloudRecordServiceList()) {
                        if (AppState.grantStatusInactive.equals(cloudRecordService.get_grantStatus())) {
                            ActivePermissionRequest activePermissionRequest = new ActivePermissionRequest(cloudRecordService.get_grantID(), camera.getMacAddr());
                            if (showActiveCloudRecordSuccess) {
                                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, activePermissionRequest).buildRequest());
                            } else {
                                RequestManager.getInstance().addRequest(
                                        RequestManager.newDefaultJsonCommand(new RequestCallback() {
                                            @Override
                                            public void onSuccess(RequestTask requestTask, Object data) {
                                                ToastUtils.show(R.string.free_cloud_service_dialog_0423);
                                            }

                                            @Override
                                            public void onFailure(RequestTask requestTask, int errorCode,
                                                                  String errorMessage) {
                                            }
                                        }, activePermissionRequest).buildRequest());
                                showActiveCloudRecordSuccess = true;
                            }
                        } else if (AppState.grantStatusActive.equals(cloudRecordService.get_grantStatus())) {
                            if (!showActiveCloudRecordSuccess) {
                                ToastUtils.show(R.string.free_cloud_service_dialog_0423);
                                showActiveCloudRecordSuccess = true;
                            }
                        }
                    }
                    // Dismisses right after queuing the requests, without waiting for their
                    // replies.
                    dismiss();
                }

                @Override
                public void onProgress(Object progress, int rate) {
                }

                @Override
                public void onFailure() {
                    dismiss();
                }
            });
        } else {
            dismiss();
        }
    }

    /**
     * Returns with the dialog still open when the camera is null or CommonUtils reports push as
     * disabled for it. Otherwise it needs getSupportRichMedia equal to 1 and at least one rich
     * media grant, and it dismisses without configuring if either is missing.
     */
    public void activateRichMediaFlow(final Camera camera) {
        if (null == camera) {
            return;
        }
        if (!CommonUtils.isZendevoPushEnabled(camera)) {
            return;
        }
        Logger.d("FreeCloudServicePopupWindows", "activateRichMediaFlow=" + (1 == camera.getSupportRichMedia() && camera.getActiveGrant() != null
                && camera.getActiveGrant().getRichMediaServiceList().size() > 0));
        if (1 == camera.getSupportRichMedia() && camera.getActiveGrant() != null && camera.getActiveGrant().getRichMediaServiceList().size() > 0) {
            grantController.setRichMediaPushConfig(camera, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    // Runs after the camera accepts the push config; the user tag update is sent
                    // with the value 2, and its reply is ignored.
                    UpdateCameraUserTagRequest updateCameraUserTagRequest = new UpdateCameraUserTagRequest(camera, 2);
                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                        @Override
                        public void onSuccess(RequestTask task, Object result) {
                        }

                        @Override
                        public void onFailure(RequestTask task, int code, String desc) {
                        }
                    }, updateCameraUserTagRequest).buildRequest());
                    // Each inactive rich media grant is activated with no callback, so the toast
                    // below shows whether or not these requests succeed.
                    for (final CloudRecordService cloudRecordService : camera.getActiveGrant().getRichMediaServiceList()) {
                        if (AppState.grantStatusInactive.equals(cloudRecordService.get_grantStatus())) {
                            ActivePermissionRequest activePermissionRequest = new ActivePermissionRequest(cloudRecordService.get_grantID(), camera.getMacAddr());
                            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, activePermissionRequest).buildRequest());
                        }
                    }
                    ToastUtils.show(R.string.free_cloud_service_dialog_0423);
                    dismiss();
                }

                @Override
                public void onProgress(Object progress, int rate) {
                }

                @Override
                public void onFailure() {
                    dismiss();
                }
            });
        } else {
            dismiss();
        }
    }
}

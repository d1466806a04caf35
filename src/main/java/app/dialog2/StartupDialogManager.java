/*
 * Drives a one-at-a-time chain of startup prompts on the main activity: notification and storage
 * permission requests, a server version check with an upgrade dialog, unread protocol agreements,
 * a promotional web dialog, a face-recognition setup prompt and a rate-the-app prompt. A shared
 * singleton holds the activity, the dialogs and one flag per step. Each step sets its flag before
 * its request, and a later call that finds the flag set skips to the next step, so each server
 * query runs at most once per instance. A step with nothing to show, or whose request fails, hands
 * off to the next; once a dialog is shown or a permission request is made, the chain stops there
 * and resumes only on a later call of checkPermissionsThrottled. setActivity must be called before
 * the chain starts, and setActive(false) makes the show methods return without showing anything or
 * moving on.
 */
package app.dialog2;

import app.core.H5ActivityDialog;

import util.ActivityNavigator;
import app.util.AppStoreUtils;
import app.util.CommonUtils;

import app.net.AppPrefs;
import app.log.Logger;

import permission.PermissionCallback;
import rationale.PermissionRationale;
import permission.PermissionRequest;

import app.request.CameraPopupRequest;
import app.request.H5ActivityQuery;
import app.request.MarkReadEntity;
import app.request.AppUpdateInfoQuery;
import app.request.QueryUserImageBaseInfoEntity;
import app.request.UserReadStatusRequest;
import app.request.UserValidGrantQuery;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CustomAlertDialog;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.AppVersionInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.ProtocolInfo;
import com.zendevo.zendevo.module.about.APPUPDataActivity;
import com.zendevo.zendevo.module.face.FaceDetectionActivity;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StartupDialogManager {

    /**
     * Time of the last call to checkPermissionsThrottled. It is static, so it is shared by every
     * instance, and it is compared with the next call to drop calls that come less than 200 ms
     * apart.
     */
    private static long lastClickTime;
    /**
     * Created lazily by getInstance. The step flags live on this object, so a step that has run
     * stays skipped for as long as this instance is kept.
     */
    private static StartupDialogManager instance;

    /**
     * Host activity. It is the context for every dialog and the target of notificationManager,
     * showUnreadSysMessage and startActivity, so setActivity must be called before the chain runs.
     */
    private MainActivity activity;
    public static boolean enabled;
    /**
     * Set before the notification request, so any later call goes straight on to the storage step.
     */
    boolean notificationRequested;
    /**
     * Set only when at least one camera is present. With no cameras the storage check runs again
     * on every pass.
     */
    boolean storageRequested;
    /**
     * Kept in a field so the result callback can replace the rationale used by a later prompt.
     */
    private PermissionRequest permissionRequest;
    /**
     * This flag and the two below are set before their request is sent, so a failed request is
     * never retried. A repeat call skips ahead to the next step instead.
     */
    private boolean appVersionRequested;
    private boolean h5Requested;
    private boolean userReadRequested;
    private Dialog praiseDialog;
    /**
     * Makes checkPraiseGuide run its checks at most once, whether or not the dialog ends up shown.
     */
    private boolean praiseChecked;
    private Dialog faceDialog;
    private CustomAlertDialog updateDialog;
    private H5ActivityDialog h5Dialog;
    private Dialog protocolDialog = null;
    private Dialog otherDialog;
    /**
     * Gate for showing dialogs, changed only through setActive. When false, the show methods and
     * the promotion reply return without showing anything and without continuing the chain.
     */
    private boolean active;
    /**
     * Tag shared by every mark-read request, so all of them can be cancelled together.
     */
    private String requestTag = "SetUserMarkReadEntityTag";
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {// 不可取消Dialog的按钮监听
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returns true for a non-repeated back key, which consumes it. Any other key, or a
            // repeated back event, returns false and gets default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false; //默认返回 false
            }
        }
    };

    private void showPraiseDialog() {
        // When inactive it returns without showing anything, and the chain ends here.
        if (!active) {
            return;
        }
        praiseDialog = new Dialog(activity, R.style.dialog);
        praiseDialog.setContentView(R.layout.dialog_proise);
        praiseDialog.show();
        TextView ok = (TextView) praiseDialog.findViewById(R.id.tv_ok);
        TextView later = (TextView) praiseDialog.findViewById(R.id.tv_later);
        ImageView cancel = (ImageView) praiseDialog.findViewById(R.id.iv_cancel);
        // The back key is consumed and cancel is off, so one of the three controls must be used to
        // close the dialog.
        praiseDialog.setOnKeyListener(keyListener);
        praiseDialog.setCancelable(false);
        // Every button first stores that the rate prompt was shown, which makes checkPraiseGuide
        // skip the prompt from then on. The buttons differ only in what follows the dismiss: the
        // app store, the support chat, or nothing.
        ok.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                appPrefs.setAlreadyShowRateDialog(true);
                praiseDialog.dismiss();
                AppStoreUtils.openAppStore(activity);
            }
        });

        // Same record-and-dismiss as the confirm button, then opens the support chat with a null
        // second argument.
        later.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                appPrefs.setAlreadyShowRateDialog(true);
                praiseDialog.dismiss();
                CommonUtils.openSupportChat(activity,null);
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                appPrefs.setAlreadyShowRateDialog(true);
                praiseDialog.dismiss();
            }
        });

    }

    /**
     * 显示升级dialog
     */
    private void showUpdateDialog(String title, String message, final boolean isForce) {
        // Builds a non-cancelable upgrade prompt. Confirm opens the in-app update screen for the
        // China zone and the app store otherwise. The exit button is added only when isForce is
        // false, so a forced update leaves confirm as the only way out.
        if (!active) {
            return;
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton(R.string.fos_confir, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                if (CommonUtils.isChinaZone()) {
                    ActivityNavigator.start(activity, APPUPDataActivity.class, false);
                } else {
                    AppStoreUtils.openAppStore(activity);
                }
                dialog.dismiss();

            }
        });
        builder.setOnKeyListener(keyListener)
                .setCancelable(false);
        if (!isForce) {
            builder.setNegativeButton(
                    R.string.fos_exit, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });

        }
        // Kept in updateDialog so dismissDialogs and isDialogShowing can reach it. Showing it ends
        // the chain until a later call.
        updateDialog = builder.create();
        updateDialog.show();
    }

    private void showH5ActivityDialog() {
        // Reached after the protocol step. It skips to the face check if the query was already
        // sent or the account disables promotional ads (value 1). Otherwise it asks the server for
        // one promotion to show.
        Logger.debug("", "shwoH5ActivityDialog");
        if (h5Requested) {
            checkFamilyFace();
            return;
        }
        Account account = Account.getInstance();
        if (account != null && 1 == account.getDisable_promotion_ad()){
            checkFamilyFace();
            return;
        }
        // Set before the request goes out, so neither a failure nor an empty reply causes a second
        // query.
        h5Requested = true;
        Logger.info("","showH5ActivityDialog account.getDisable_promotion_ad()="+ account.getDisable_promotion_ad());
        H5ActivityQuery h5ActivityQuery = new H5ActivityQuery(null, 1);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object data) throws JSONException {
                // A reply that arrives after deactivation is dropped without going on to the face
                // step.
                if (!active) {
                    return;
                }
                if (data == null) {
                    checkFamilyFace();
                    return;
                }

                JSONObject jsonObject = (JSONObject) data;
                // Each field falls back to 0 or an empty string when it is absent or JSON null,
                // since isNull is true in both cases.
                int uploadType = 0;
                if (!jsonObject.isNull("uploadType")) {
                    uploadType = jsonObject.getInt("uploadType");
                }
                int id = 0;
                if (!jsonObject.isNull("id")) {
                    id = jsonObject.getInt("id");
                }

                String location = "";
                if (!jsonObject.isNull("location")) {
                    location = jsonObject.getString("location");
                }
                String activityCode = "";
                if (!jsonObject.isNull("activityCode")) {
                    activityCode = jsonObject.getString("activityCode");
                }
                // A dialog is shown only for a nonzero uploadType with a location. Type 2 builds
                // the URL from the raw location and the activity code. Any other nonzero type
                // URL-decodes the location first, so "a%2Fb" becomes "a/b" before the URL is
                // built. Type 0 or an empty location goes on to the face check.
                if (uploadType != 0 && !TextUtils.isEmpty(location)) {
                    String url = "";
                    if (uploadType == 2) {
                        url = CommonUtils.getFreePurchaseUrlForLocation(location, activityCode);
                    } else {
                        url = CommonUtils.buildFreePurchaseUrl(URLDecoder.decode(location), null);
                    }

                    h5Dialog = new H5ActivityDialog(activity, R.style.dialog, url);
                    h5Dialog.show();
                    h5Dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            h5Dialog.dismiss();
                        }
                    });
                    // Reports the popup for this id to the server with no callback, so its outcome
                    // affects neither the dialog nor the chain.
                    CameraPopupRequest popupRequest = new CameraPopupRequest(id, 1, null);
                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, popupRequest).buildRequest());
                } else {
                    checkFamilyFace();
                }
            }

            @Override
            public void onError(RequestTask task, int errorCode, String errorMessage) {
                // A failed query still moves the chain on to the face check.
                checkFamilyFace();
            }

        }, h5ActivityQuery).buildRequest());
    }

    /**
     * 获取服务器版本信息
     */
    private void checkAppVersion() {
        // Third step, reached from the storage step. The build list is read from
        // ActivityStack.appVersionInfo, not from the callback data, and split on commas. For
        // "20,24,x", "20" fails the equality test, "24" matches and the chain stops at the upgrade
        // dialog. For "20,x" nothing matches and the read-status step follows.
        Logger.debug("", "getAppVersionFromCloud");
        if (appVersionRequested) {
            checkUserReadStatus();
            return;
        }
        // Set before the request, so the check runs once even if it fails.
        appVersionRequested = true;

        AppUpdateInfoQuery appUpdateInfoQuery = new AppUpdateInfoQuery();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object data) {
                AppVersionInfo appVersionInfo = ActivityStack.appVersionInfo;
                if (appVersionInfo != null) {
                    String versionStr = appVersionInfo.get_buildVersion();
                    // Entries with spaces or other characters, such as " 24", fail the digits-only
                    // pattern and are skipped rather than parsed.
                    String[] split = versionStr.split(",");
                    for (String s : split) {
                        if (s.matches("[0-9]+")) {
                            int i = Integer.parseInt(s);
                            // 服务器列出的构建版本中包含 24 时提示升级
                            if (24 == i) {
                                String title = appVersionInfo.get_title();
                                String desc = appVersionInfo.get_desc();
                                // Calls the activity's showUnreadSysMessage before the prompt. The
                                // return after the dialog keeps the read-status step from running.
                                activity.showUnreadSysMessage();
                                // is_necessary becomes isForce, which removes the exit button.
                                StartupDialogManager.this.showUpdateDialog(title, desc, appVersionInfo.is_necessary());
                                return;
                            }
                        }
                    }
                }
                checkUserReadStatus();
            }

            @Override
            public void onError(RequestTask task, int errorCode, String errorMessage) {
                checkUserReadStatus();
            }

        }, appUpdateInfoQuery).buildRequest());
    }

    /**
     * Lazily creates one shared manager on the first call. Every later call returns that same
     * object, with its flags and dialogs.
     */
    public static StartupDialogManager getInstance() {
        if (instance == null) {
            instance = new StartupDialogManager();
        }
        return instance;
    }

    private void checkUserReadStatus() {
        // Fourth step: asks which protocols the user still has to read. A non-empty list opens the
        // agreement dialogs and stops the chain there. An empty or null list, or an error, moves
        // on to the promotion step.
        Logger.debug("", "getUserReadStatus");
        if (userReadRequested) {
            showH5ActivityDialog();
            return;
        }
        userReadRequested = true;
        UserReadStatusRequest userReadStatusRequest = new UserReadStatusRequest();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object data) {
                List<ProtocolInfo> protocolInfos = (List<ProtocolInfo>) data;
                if (null != protocolInfos && protocolInfos.size() > 0) {
                    showProtocolDialog(protocolInfos);
                } else {
                    showH5ActivityDialog();
                }
            }

            @Override
            public void onError(RequestTask task, int errorCode, String errorMessage) {
                showH5ActivityDialog();
            }

        }, userReadStatusRequest).buildRequest());
    }

    private void sendProtocolRead(String protocolType) {
        // Empty or null types are ignored, so no mark-read request goes out for them.
        if (TextUtils.isEmpty(protocolType)) {
            return;
        }
        MarkReadEntity setUserMarkReadEntity = new MarkReadEntity(protocolType);
        // Tagged with requestTag so the not-agree button can cancel these requests in one call.
        RequestManager.getInstance().addRequestWithTag(RequestManager
                .newDefaultJsonCommand(null, setUserMarkReadEntity)
                .buildRequest(), requestTag);
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    public void showProtocolDialog(List<ProtocolInfo> result) {
        // Shows the first protocol in the list, and each agreement consumes one entry.
        if (!active) {
            return;
        }
        // An empty list shows nothing and does not go on to the promotion step.
        if (result.size() > 0) {
            protocolDialog = new Dialog(activity, R.style.dialog);
            protocolDialog.setContentView(R.layout.dialog_protocol);
            protocolDialog.setOnKeyListener(keyListener);
            protocolDialog.setCancelable(false);
            WebView webView = (WebView) protocolDialog.findViewById(R.id.content_wv);
            ProtocolInfo protocolInfo = result.get(0);
            // The dialog is created hidden. It is shown from the progress callback when loading
            // reaches 100, not right after loadUrl.
            webView.loadUrl(protocolInfo.get_url());
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == 100) {
                        protocolDialog.show();
                    }

                }
            });

            TextView confirText = (TextView) protocolDialog.findViewById(R.id.tv_confirm);
            TextView cancelText = (TextView) protocolDialog.findViewById(R.id.tv_cancel);
            confirText.setText(R.string.fos_agree);
            cancelText.setText(R.string.fos_not_agree);
            cancelText.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    protocolDialog.dismiss();
                    // Declining drops any mark-read requests still queued under requestTag before
                    // reconnecting.
                    RequestManager.getInstance().cancelRequests(requestTag);
                    // After a decline the agreement sequence ends and reconnectAll is called with
                    // true. No later protocol in the list is shown.
                    CommonUtils.reconnectAll(activity, true);
                }
            });

            confirText.setOnClickListener(new OnClickListener() {
                // Agreeing marks this protocol type read, removes it from the caller's list (the
                // list is changed in place) and shows the next one. An empty list ends the
                // recursion at the size check.
                public void onClick(View v) {
                    protocolDialog.dismiss();
                    sendProtocolRead(protocolInfo.getProtocolType());
                    result.remove(0);
                    showProtocolDialog(result);
                }
            });
        }
    }

    public void checkFamilyFace() {
        // Fifth step, with no flag of its own. It is skipped when there are no cameras or the face
        // prompt was already shown. Otherwise it checks the account grants and then the user's
        // stored face images.
        Logger.debug("", "FamilyFaceStatus");
        AppPrefs appPrefs = new AppPrefs(activity);
        boolean isActiveNothing = ActivityStack.cameraList.size() == 0;
        boolean isShowFamilyFace = appPrefs.isSetFamilyFaceDialog();
        if (isActiveNothing || isShowFamilyFace) {
            checkPraiseGuide();
            return;
        }

        UserValidGrantQuery userValidGrantQuery = new UserValidGrantQuery();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object data) {
                // Both flags are found independently across all cameras, so face AI on one camera
                // and the human-search service on another is enough.
                boolean hasActivateFaceRecognition = false;
                boolean hasActivateHumanSearch = false;
                for (Camera camera : ActivityStack.cameraList) {
                    if (camera.getSupportFaceAi() == 1) {
                        hasActivateFaceRecognition = true;
                    }
                    // Human search counts only when a rich-media service's server name equals this
                    // exact string.
                    List<CloudRecordService> payServerList = camera.getActiveGrant().getRichMediaServiceList();
                    for (CloudRecordService cloudRecordService : payServerList) {
                        if ("REKOGNITION__HUMAN_SEARCH".equals(cloudRecordService.getBelongServer())) {
                            hasActivateHumanSearch = true;
                        }
                    }
                }
                if (hasActivateFaceRecognition && hasActivateHumanSearch) {
                    QueryUserImageBaseInfoEntity queryUserImageBaseInfoEntity = new QueryUserImageBaseInfoEntity();
                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                        @Override
                        public void onSuccess(RequestTask task, Object data) {
                            List userImageBaseInfoEntityList = (List) data;
                            // Only a non-null empty image list leads toward the face prompt. A
                            // null reply or any stored image goes to the praise step.
                            if (userImageBaseInfoEntityList != null && userImageBaseInfoEntityList.size() < 1) {
                                // The stored flag is read again at reply time, so a change made
                                // while the requests were pending is taken into account.
                                if (!appPrefs.isSetFamilyFaceDialog()) {
                                    showFaceDetectionDialog();
                                } else {
                                    checkPraiseGuide();
                                }
                            } else {
                                checkPraiseGuide();
                            }
                        }

                        @Override
                        public void onError(RequestTask task, int errorCode, String errorMessage) {
                            checkPraiseGuide();
                        }

                    }, queryUserImageBaseInfoEntity).buildRequest());
                } else {
                    checkPraiseGuide();
                }

            }

            @Override
            public void onError(RequestTask task, int errorCode, String errorMessage) {
                checkPraiseGuide();
            }

        }, userValidGrantQuery).buildRequest());


    }

    public void checkPraiseGuide() {
        // Last step of the chain. It runs its checks at most once per instance.
        Logger.debug("", "PraiseGuide");
        if (praiseChecked) {
            return;
        }
        praiseChecked = true;

        // The prompt needs the COM zone, at least one camera, an account older than three days, a
        // rate prompt never shown before, and a first-camera first video open time strictly
        // between 0 and 3000. For a time of 1500 it shows; for 0 or 3000 it does not.
        if (Account.getInstance().getZone() != null && EFosCloudZone.COM == Account.getInstance().getZone()) {
            if (ActivityStack.cameraList.size() > 0) {
                Camera camera = ActivityStack.cameraList.get(0);
                long nowTimestamp = System.currentTimeMillis();
                long registerTimestamp = Account.getInstance().getRegisterTime();
                // 1000 * 60 * 60 * 72 is 259,200,000 ms, three days. That fits in an int before it
                // is widened to long.
                long timeSpace = 1000 * 60 * 60 * (24 * 3);
                if (nowTimestamp - registerTimestamp > timeSpace) {// 注册超过三天
                    AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                    if (!appPrefs.isAlreadyShowRateDialog()) {// 未显示过rate弹框
                        if (camera.getFirstOpenVideoTime() > 0 && camera.getFirstOpenVideoTime() < 3000) {
                            // Reset to 0, so this camera's timing cannot qualify again.
                            camera.setFirstOpenVideoTime(0);
                            showPraiseDialog();
                        }
                    }
                }
            }
        }
    }

    public void showFaceDetectionDialog() {
        // When inactive it returns without showing anything. Nothing follows this dialog in the
        // chain either way.
        if (!active) {
            return;
        }
        faceDialog = new Dialog(activity, R.style.dialog);
        faceDialog.setContentView(R.layout.facedetection_alert);
        faceDialog.show();
        ImageView cancel = (ImageView) faceDialog.findViewById(R.id.iv_facede_cancel);
        TextView confirm = (TextView) faceDialog.findViewById(R.id.tv_face_confirm);
        faceDialog.setOnKeyListener(keyListener);
        faceDialog.setCancelable(false);

        AppPrefs appPrefs = new AppPrefs(activity);
        // The flag is stored when the dialog is shown, not when a button is pressed. So the prompt
        // appears at most once whichever button is used, and checkFamilyFace skips from then on.
        appPrefs.setSetFamilyFaceDialog(true);

        confirm.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                faceDialog.dismiss();
                Intent intent = new Intent(activity, FaceDetectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                faceDialog.dismiss();
            }
        });

        faceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    public void dismissDialogs() {
        // Dismisses every dialog field that is non-null. The fields keep their references
        // afterwards.
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        if (protocolDialog != null) {
            protocolDialog.dismiss();
        }
        if (praiseDialog != null) {
            praiseDialog.dismiss();
        }
        if (otherDialog != null) {
            otherDialog.dismiss();
        }
        if (faceDialog != null) {
            faceDialog.dismiss();
        }
        if (h5Dialog != null) {
            h5Dialog.dismiss();
        }
    }

    public boolean isDialogShowing() {
        // True if any stored dialog exists and is on screen. checkPermissionsThrottled uses this
        // so the chain does not restart over a visible prompt.
        if (updateDialog != null && updateDialog.isShowing()) {
            return true;
        }
        if (protocolDialog != null && protocolDialog.isShowing()) {
            return true;
        }
        if (praiseDialog != null && praiseDialog.isShowing()) {
            return true;
        }
        if (otherDialog != null && otherDialog.isShowing()) {
            return true;
        }
        if (faceDialog != null && faceDialog.isShowing()) {
            return true;
        }
        if (h5Dialog != null && h5Dialog.isShowing()) {
            return true;
        }
        return false;
    }

    // 最近一个点击时间，用于防抖
    public void checkPermissionsThrottled() {
        // Calls that come under 200 ms after the previous call are dropped, and every call,
        // dropped or not, moves lastClickTime. For calls at 0, 150 and 300 ms, the first can run,
        // the second is 150 ms after it and is dropped, and the third is 150 ms after the second
        // and is also dropped.
        long currentTime = System.currentTimeMillis();
        boolean isFastDoubleClick = (currentTime - lastClickTime) < 200L;
        lastClickTime = currentTime;
        // The chain starts only when active, not debounced, and with no prompt visible.
        if (active && !isFastDoubleClick && !isDialogShowing()) {
            requestNotificationPermission();
        }
    }

    /**
     * 请求通知权限
     */
    public void requestNotificationPermission() {
        // First step. On Android 13 and later, without the notification permission, it makes the
        // request and stops; both grant and denial call notificationManager, and storage is
        // reached only on a later call. Otherwise it calls notificationManager and goes on to
        // storage at once.
        Logger.debug("", "requestPermissionExternalNotify");
        if (notificationRequested) {
            requestStoragePermission();
            return;
        }
        // Set before the request, so the next call goes directly to the storage step.
        notificationRequested = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !PermissionRequest.getInstance().isGranted(Manifest.permission.POST_NOTIFICATIONS)) {
            PermissionRequest notifyRequest = PermissionRequest.getInstance();
            notifyRequest
                    .requestCode(1)
                    .rationale(new PermissionRationale(ZendevoApplication.getInstance().getString(R.string.permission_remind_title),
                            "“" + ZendevoApplication.getInstance().getString(R.string.fos_company_en) + "”" + ZendevoApplication.getInstance().getString(R.string.permission_notify_note)))
                    .setShowRationale(true)
                    .permission(Manifest.permission.POST_NOTIFICATIONS)
                    .callback(new PermissionCallback() {
                        @Override
                        public boolean onPermissionResult(int requestCode, List<String> permissions) {
                            return true;
                        }

                        @Override
                        public void onGranted(int requestCode) {
                            activity.notificationManager();
                        }

                        @Override
                        public void onDenied(int requestCode) {
                            super.onDenied(requestCode);
                            activity.notificationManager();
                        }

                    });
            notifyRequest.request();
        } else {
            activity.notificationManager();
            requestStoragePermission();
        }

    }

    /**
     * 请求存储权限
     */
    public void requestStoragePermission() {
        // Second step, run only with at least one camera and at most once. On Android 10 and
        // lower, without write access, it requests the permission and stops. Newer versions,
        // access already granted, no cameras or a repeat call go on to the version check.
        Logger.debug("", "requestPermissionExternalStorage");
        if (ActivityStack.cameraList.size() != 0 && !storageRequested) {
            storageRequested = true;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !PermissionRequest.getInstance().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                final PermissionRationale permissionRationale = new PermissionRationale(ZendevoApplication.getInstance().getString(R.string.permission_remind_title),
                        "“" + ZendevoApplication.getInstance().getString(R.string.fos_company_en) + "”" + ZendevoApplication.getInstance().getString(R.string.permission_storage_note));
                permissionRequest = PermissionRequest.getInstance()
                        .requestCode(1)
                        .rationale(permissionRationale)
                        .setShowRationale(true)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback(new PermissionCallback() {
                            @Override
                            public boolean onPermissionResult(int requestCode, List<String> permissions) {
                                // After a result, the rationale is replaced with the local-file
                                // wording for any later prompt made through this request.
                                if (permissionRequest != null) {
                                    permissionRequest.updateRationale(new PermissionRationale(ZendevoApplication.getInstance().getString(R.string.permission_title_local_file),
                                            "“" + ZendevoApplication.getInstance().getString(R.string.fos_company_en) + "”" + ZendevoApplication.getInstance().getString(R.string.permission_storage_note_fail)));
                                }
                                return true;
                            }

                            @Override
                            public void onDenied(int requestCode) {
                                super.onDenied(requestCode);
                            }

                        });

                permissionRequest.request();
            } else {
                checkAppVersion();
            }
        } else {
            checkAppVersion();
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

}

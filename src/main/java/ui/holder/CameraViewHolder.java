/*
 * Handles taps on a camera card in a device list and sends each group of view ids to its screen:
 * face management or its introduction, live video (single or binocular), cloud playback or the
 * cloud product page, a device popup, support chat, or an AI-service web page. The bound Camera
 * comes from setCamera and is read by every branch that handles an id. Before or after opening a
 * screen, the code stores the camera in the application cache under fixed keys and reports
 * analytics events. updateUpgradeState dims or restores the card's widgets depending on whether
 * the camera is upgrading. While an upgrade runs, most click branches show a loading dialog and
 * stop.
 */
package ui.holder;

import state.AppState;

import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import app.cache.CameraCache;
import com.zendevo.zendevo.common.userwidget.LoadingDialog;
import app.net.AppPrefs;
import permission.PermissionCallback;
import permission.PermissionRequest;
import rationale.PermissionRationale;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.DevicePopupDialog;
import com.zendevo.zendevo.common.userwidget.FocusTextView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.face.FaceIntroduceActivity;
import com.zendevo.zendevo.module.face.FaceManageActivity;
import com.zendevo.zendevo.module.live.BinocularLiveVideoActivity;
import com.zendevo.zendevo.module.live.IVYLiveVideoActivity;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

import java.util.List;

public class CameraViewHolder implements OnClickListener {

    private final int viewType = 1;
    public CircleImageView avatar;
    public TextView nameText, statusText, hintText;
    public ImageView cardBackground, icon;
    public FocusTextView marqueeText;
    public TextView upgradingText;

    public ImageView imageLeft, imageTop, imageRight, imageBottom;
    public ImageView multiFaceMark, supportChatMark, sharedSettingsMark, popupMark, newDeviceFlag;
    public TextView infoText;
    public View actionMask, upgradeMask;
    /**
     * Bound camera. It stays null until setCamera is called, and every handled click id
     * dereferences it.
     */
    public Camera camera;
    private String tag = "ViewHolder";

    /**
     * Used to build intents and dialogs.
     */
    private Context context;
    /**
     * Receives the settings action as message code 1007. It may be null, and then a settings tap
     * does nothing at all.
     */
    private Handler handler;

    /**
     * Passed unchanged to DevicePopupDialog as its last argument.
     */
    public boolean showPopup;

    public CameraViewHolder(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Starts the product page as a new task first. Only after that does it cache the camera under
     * AppState.CAMERA_KEY and track the cloud event.
     */
    private void openCloudProductPage() {

        Intent i = new Intent(context,
                CloudServiceProductH5Activity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        ZendevoApplication.getInstance().putCache(AppState.CAMERA_KEY, camera);
        AnalyticsTracker.getInstance().trackEvent("Home_Device_Cloud", null, camera);
    }


    /**
     * Caches the camera and today's date under the keys "global_current_camera" and
     * "current_custom_date" before starting playback. Unlike openCloudProductPage, it sets no
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private void openPlayback() {
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);
        ZendevoApplication.getInstance().putCache("current_custom_date", CalendarUtil.getCurrentDate());
        Intent intent = new Intent(context, PlaybackManageActivity.class);
        context.startActivity(intent);
    }


    /**
     * In the upgrading case, it shows the mask and the upgrading label, hides the status, swaps
     * the card background and fades five widgets to 20% opacity. In the other case it only hides
     * the label and restores those five alphas to 1. upgradeMask, statusText and cardBackground
     * are not changed on that path.
     */
    public void updateUpgradeState() {
        if (camera.IsEquipmentUpgrade()) {
            upgradeMask.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
            upgradingText.setVisibility(View.VISIBLE);
            cardBackground.setBackgroundResource(R.drawable.live_background);
            avatar.setAlpha(0.2f);
            multiFaceMark.setAlpha(0.2f);
            supportChatMark.setAlpha(0.2f);
            sharedSettingsMark.setAlpha(0.2f);
            imageLeft.setAlpha(0.2f);
        } else {
            upgradingText.setVisibility(View.GONE);
            avatar.setAlpha(1);
            multiFaceMark.setAlpha(1);
            supportChatMark.setAlpha(1);
            sharedSettingsMark.setAlpha(1);
            imageLeft.setAlpha(1);
        }
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void onClick(View v) {
        // Only the settings branch uses this.
        Message msg;
        switch (v.getId()) {
            case R.id.iv_content_face:
            case R.id.contanent_rl:
                // Upgrade guard, repeated in most branches: it shows a loading dialog and returns
                // without navigating. The dialog is not kept by the holder.
                if (camera.IsEquipmentUpgrade()) {
                    LoadingDialog loadingDialog = new LoadingDialog(context, R.style.loading_dialog_without_alpha);
                    loadingDialog.show();
                    return;
                }

                // Becomes true if any rich-media service of the active grant has intelligent
                // recognition. For example, services [A: no, B: yes] stop at B with true. An empty
                // list leaves it false, which leads to the introduction screen.
                boolean hasIntelligent = false;
                List<CloudRecordService> richMediaServiceList = camera.getActiveGrant().getRichMediaServiceList();
                for (CloudRecordService cloudRecordService : richMediaServiceList) {
                    if (cloudRecordService.isIntelligentRecognition()) {
                        hasIntelligent = true;
                        break;
                    }
                }
                // The result is stored on the camera before the camera is cached below.
                camera.setIntelligentCloudService(hasIntelligent);
                AnalyticsTracker.getInstance().trackEvent("home_face", null, null);
                ZendevoApplication.getInstance().putCache("global_current_camera", camera);
                if (hasIntelligent) {
                    Intent intent = new Intent(context, FaceManageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // Evicts the "<mac>_face" entry. For example, mac "AA" gives the key
                    // "AA_face".
                    CameraCache.getInstance().getEntries().remove(camera.getMacAddr() + "_face");
                    AnalyticsTracker.getInstance().trackEvent("Home_Face", null, camera);
                } else {
                    // This screen is started without the new-task flag.
                    Intent intent = new Intent();
                    intent.setClass(context, FaceIntroduceActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.device_list_item_camera_cover:
            case R.id.iv_card_background:
            case R.id.web_running_stage_control:
            case R.id.web_running_stage_control_ba_camera_info_fact_cache:
                // This eviction runs before the upgrade guard. So an online camera loses its
                // cached entry even when the tap then stops at the loading dialog.
                if (camera.isOnline()) {
                    CameraCache.getInstance().getEntries().remove(CommonUtils.getDeviceIdentifier(camera));
                }
                if (camera.IsEquipmentUpgrade()) {
                    LoadingDialog loadingDialog = new LoadingDialog(context, R.style.loading_dialog_without_alpha);
                    loadingDialog.show();
                    return;
                }


                // The activity is chosen by isBaUid, and the extra repeats that same value.
                // IVYLiveVideoActivity therefore always gets false, and BinocularLiveVideoActivity
                // always gets true.
                if (!CommonUtils.isBaUid(camera)) {
                    Intent i = new Intent(context, IVYLiveVideoActivity.class);
                    i.putExtra("isBinocularShootoutCamera", CommonUtils.isBaUid(camera));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } else {
                    Intent i = new Intent(context, BinocularLiveVideoActivity.class);
                    i.putExtra("isBinocularShootoutCamera", CommonUtils.isBaUid(camera));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }

                // The low-power sleeping flag is cleared only when the camera has a valid uid.
                if (CommonUtils.hasValidUid(camera))
                    camera.setLowPowerSleeping(false);

                // The camera is cached under both keys after the live screen has been started.
                ZendevoApplication.getInstance().putCache("global_current_camera", camera);
                ZendevoApplication.getInstance().putCache(AppState.CAMERA_KEY, camera);
                // The face entry is removed for any share type other than SHARED, null included.
                if (ESharedType.SHARED != camera.getShareType()) {
                    CameraCache.getInstance().getEntries().remove(camera.getMacAddr() + "_face");
                }
                AnalyticsTracker.getInstance().trackEvent("Home_Live", null, camera);
                break;
            case R.id.iv_mark_service_left:
            case R.id.live_record_control:
                if (camera.IsEquipmentUpgrade()) {
                    LoadingDialog loadingDialog = new LoadingDialog(context, R.style.loading_dialog_without_alpha);
                    loadingDialog.show();
                    return;
                }

                // With no cloud service in use, the product page opens. Otherwise playback opens.
                if (camera.getUsingCloudService() == null) {
                    openCloudProductPage();
                } else {
                    openPlayback();
                }
                break;
            case R.id.iv_mark_service_right:
            case R.id.live_photo:
                if (camera.IsEquipmentUpgrade()) {
                    LoadingDialog loadingDialog = new LoadingDialog(context, R.style.loading_dialog_without_alpha);
                    loadingDialog.show();
                    return;
                }
                // The popup gets the camera and the showPopup flag as it is set at tap time.
                DevicePopupDialog popupDialog = new DevicePopupDialog(context, R.style.loading_dialog_without_alpha, camera, showPopup);
                popupDialog.show();
                AnalyticsTracker.getInstance().trackEvent("Home_DeviesPopup", null, camera);
                break;

            case R.id.iv_mark_service_right_shared_ring:
            case R.id.live_setting_img:
                // This branch has no upgrade guard. The message and the first-add flag reset both
                // depend on a handler being present.
                if (handler != null) {
                    msg = new Message();
                    msg.obj = camera;
                    msg.what = 1007;
                    handler.sendMessage(msg);
                    new AppPrefs(ZendevoApplication.getInstance()).setFirstAddDeviceFlag(camera.getMacAddr(), false);
                }
                break;
            case R.id.iv_mark_service_right_multi:
            case R.id.kf_button:
                if (camera.IsEquipmentUpgrade()) {
                    LoadingDialog loadingDialog = new LoadingDialog(context, R.style.loading_dialog_without_alpha);
                    loadingDialog.show();
                    return;
                }
                // Above Android 10 (SDK greater than Q), the first-add flag is cleared and the
                // chat opens with no permission request.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    new AppPrefs(ZendevoApplication.getInstance()).setFirstAddDeviceFlag(camera.getMacAddr(), false);
                    CommonUtils.openSupportChat(context, camera);
                    return;
                }
                // Up to Android 10 the storage permission is requested first; the chat opens whatever the result
                PermissionRequest request = PermissionRequest.create();
                // Request code 1 and forced mode. The rationale text wraps the app name in curly
                // quotes before the description string.
                request.setRequestCode(1).setRationale(new PermissionRationale(ZendevoApplication.getInstance().getString(R.string.read_storage_permission_label),
                        "“" + ZendevoApplication.getInstance().getString(R.string.app_name) + "”" + ZendevoApplication.getInstance().getString(R.string.read_storage_permission_label_desc)))
                        .setForce(true)
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setCallback(new PermissionCallback() {
                            @Override
                            public boolean onGranted(int permissionId, List permissions) {
                                // All three callbacks do the same thing: clear the flag and open
                                // the chat. They differ only in their return value, true here and
                                // false from onDenied; onDenied and onCancel also call super
                                // first.
                                new AppPrefs(ZendevoApplication.getInstance()).setFirstAddDeviceFlag(camera.getMacAddr(), false);
                                CommonUtils.openSupportChat(context, camera);
                                return true;
                            }

                            @Override
                            public void onCancel(int permissionId) {
                                super.onCancel(permissionId);
                                new AppPrefs(ZendevoApplication.getInstance()).setFirstAddDeviceFlag(camera.getMacAddr(), false);
                                CommonUtils.openSupportChat(context, camera);
                            }

                            @Override
                            public boolean onDenied(int permissionId, List permissions) {
                                super.onDenied(permissionId, permissions);
                                new AppPrefs(ZendevoApplication.getInstance()).setFirstAddDeviceFlag(camera.getMacAddr(), false);
                                CommonUtils.openSupportChat(context, camera);
                                return false;
                            }
                        });
                // Nothing follows the request here. The chat opens only from the callbacks above.
                request.request();
                break;
            case R.id.line_expired_hint:
            case R.id.unlock_motion_detect:
                // The AI page opens only when the product name is exactly "Image To Text". Null
                // info, an empty name or any other name leads to the product page with the camera
                // cached.
                CloudServiceExpiredInfo expiredInfo = camera.getExpiredInfo();
                if (expiredInfo != null && !TextUtils.isEmpty(expiredInfo.getProductName()) && "Image To Text".equals(expiredInfo.getProductName())) {
                    String generativeAiServicesUrlForCamera = CommonUtils.getGenerativeAiServicesUrlForCamera(camera);
                    Intent intent = new Intent();
                    // The title and the URL go under the keys "extar_third_web_tittle" and
                    // "redirectUrl", spelled as they stand.
                    intent.putExtra("extar_third_web_tittle", context.getString(R.string.title_ai_service));
                    intent.setClass(context, ThirdWebActivity.class);
                    intent.putExtra("redirectUrl", generativeAiServicesUrlForCamera);
                    context.startActivity(intent);
                } else {
                    ZendevoApplication.getInstance().putCache(AppState.CAMERA_KEY, camera);
                    Intent i = new Intent(context, CloudServiceProductH5Activity.class);
                    context.startActivity(i);
                }

                break;
            default:
                break;
        }
    }
}

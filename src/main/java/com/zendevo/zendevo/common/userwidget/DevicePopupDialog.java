/*
 * Shows a popup for one camera with a grid of function entries and a cloud-service banner, and
 * sends each tap to a screen or a device command. The constructor builds the entry list before the
 * views, because the grid adapter is created over that list and onItemClick later maps a grid
 * position back to it. initViews fills the banner with a zone-based default, then asks the server
 * for the camera's cloud services. It rewrites the banner through updateServiceStatus only when a
 * non-empty answer arrives while the dialog is still showing. Tapping the banner can start
 * free-service activation, whose follow-up runs through FreeServiceCallback and ProgressCallback
 * back into activateRichMedia and activateCloudRecord.
 */
package com.zendevo.zendevo.common.userwidget;

import adapter.DeviceFunctionAdapter;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import state.AppState;
import app.camera.ui.DeviceCompensation;
import app.log.Logger;
import app.request.ActiveFreePermissionRequest;
import app.request.ActivePermissionRequest;
import app.request.MultiCloudServerEntity;
import app.request.UpdateCameraUserTagRequest;
import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import util.DateUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudFreeServiceItem;
import com.zendevo.zendevo.entity.CloudRecordList;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.MoreSetingDeviceEntry;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.roll.RollActivity;
import com.zendevo.zendevo.module.setting.CameraSettingActivity;
import com.zendevo.zendevo.module.setting.SleepModeSettingActivity;
import com.zendevo.zendevo.module.setting.alert.AlarmDetectionActivity;
import com.zendevo.zendevo.module.setting.alert.IntelligentDetectionActivity;
import com.ellara.sdk.ipc.EllaRaJNI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DevicePopupDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    Context context;
    private Camera camera;
    private View contentView;
    /**
     * Holds MoreSetingDeviceEntry items in grid order; onItemClick casts the item at the tapped
     * position back to that type, so only such entries may be added.
     */
    private List functionEntries = new ArrayList();
    DeviceFunctionAdapter adapter;
    GridView lv_device_function;
    TextView tv_device_name;
    TextView tv_cloud_server_status;
    TextView tv_cloud_server_expire;
    ImageView img_device_image;


    public boolean isNeedSettingAlarm;
    /**
     * Device command interface used by activateRichMedia and activateCloudRecord to push a config
     * to the camera before any grant is activated.
     */
    private CameraApiImpl cameraApi;

    public DevicePopupDialog(Context context, int themeResId, Camera camera,boolean isNeedSettingAlarm) {
        super(context, themeResId);
        this.camera = camera;
        this.context = context;
      this.isNeedSettingAlarm = isNeedSettingAlarm;
        cameraApi = new CameraApiImpl();
        contentView = View.inflate(getContext(), R.layout.device_popup_dialog, null);
        setContentView(contentView);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Fixes the width at 320 density-independent pixels converted to pixels, for example 960
        // px at density 3.0, while the height follows the content.
        lp.width = (int) (320 * getScreenDensity(getContext()));
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // The entry list must be filled before initViews, which hands it to the grid adapter.
        initFunctionEntries();
        initViews();
    }

    private float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    //////////////initiation/////////////////////
    private void initFunctionEntries() {
        // Builds the grid in a fixed order: alert setting, then playback when getSupportStore() is
        // 1, then sleep mode when sleep mode is enabled, then setup last. With storage support and
        // no sleep mode, for example, the grid has three entries at positions 0 to 2.
        MoreSetingDeviceEntry alert_setting = new MoreSetingDeviceEntry(R.string.str_alert_setting, false, R.drawable.fice_more_setting_alert_setting);
        functionEntries.add(alert_setting);

        if (1 == camera.getSupportStore()) {
            MoreSetingDeviceEntry playback = new MoreSetingDeviceEntry(R.string.str_playback, false, R.drawable.fice_more_setting_playback);
            functionEntries.add(playback);
        }

        if(CommonUtils.isSleepModeEnabled(camera)){
            MoreSetingDeviceEntry sleepModeEntry;

            // With a sleep plan the entry only opens the plan screen, so its checked flag starts
            // false; otherwise the flag carries the current sleep state and is toggled on tap.
            if (CommonUtils.isSleepPlanEnabled(camera)){
                 sleepModeEntry = new MoreSetingDeviceEntry(R.string.str_sleep_mode, false, R.drawable.fice_more_setting_sleep_setting);
            }else {
                boolean isSleepMode = false;
                // Counts as asleep only when the camera is online and its Alexa state is SLEEP, so
                // an offline camera starts unchecked.
                if (camera.isOnline() && camera.getAlexaState() != null && camera.getAlexaState() == EAlexaState.SLEEP){
                    isSleepMode = true;
                }
                sleepModeEntry = new MoreSetingDeviceEntry(R.string.str_sleep_mode, isSleepMode, R.drawable.fice_more_setting_sleep_mode);


            }

            functionEntries.add(sleepModeEntry);
        }
        MoreSetingDeviceEntry setup_device = new MoreSetingDeviceEntry(R.string.str_setup_device, false, R.drawable.fice_more_setting_setup_device);
        functionEntries.add(setup_device);
    }

    /**
     * Binds the views, applies theme colours and a default banner text, then fetches the current
     * cloud services asynchronously; the banner click listener is attached last.
     */
    private void initViews() {
        tv_device_name = contentView.findViewById(R.id.tv_device_name);
        tv_device_name.setText(camera.getDeviceName());
        lv_device_function = contentView.findViewById(R.id.lv_device_function);
        tv_cloud_server_status = contentView.findViewById(R.id.tv_cloud_server_status);
        tv_cloud_server_expire = contentView.findViewById(R.id.tv_cloud_server_expire);
        adapter = new DeviceFunctionAdapter(context, functionEntries);
        lv_device_function.setAdapter(adapter);

        lv_device_function.setOnItemClickListener(this);
        LinearLayout layout_current_cloud_server = contentView.findViewById(R.id.layout_current_cloud_server);
        // The banner is shown only for cameras with storage support, the same test that adds the
        // playback entry.
        layout_current_cloud_server.setVisibility(1 == camera.getSupportStore() ? View.VISIBLE : View.GONE);
        // themeStyle 0 selects the dark drawable or colour here and in the next lines; any other
        // value selects the light one.
        layout_current_cloud_server.setBackgroundResource(ActivityStack.appSettings.themeStyle == 0 ? R.drawable.cloud_service_layout_dark : R.drawable.cloud_service_layout_light);
        img_device_image = contentView.findViewById(R.id.img_device_image);
        img_device_image.setImageResource(ActivityStack.appSettings.themeStyle == 0 ? R.drawable.banner_item_dark : R.drawable.banner_item_light);
        tv_cloud_server_status.setTextColor(context.getColor(ActivityStack.appSettings.themeStyle == 0 ? R.color.fos_blue_200 : R.color.fos_blue));
        tv_cloud_server_expire.setTextColor(context.getColor(ActivityStack.appSettings.themeStyle == 0 ? R.color.fos_white_200 : R.color.fos_black));
        // Default banner text until the server answers: the COM zone offers a free service, while
        // other or unknown zones show the no-server text. The request's onError does nothing, so
        // after a failed request this default stays.
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
            tv_cloud_server_status.setText(R.string.str_get_a_free_cloud_service);
        } else {
            tv_cloud_server_status.setText(R.string.str_cloud_service_no_server);
        }
        MultiCloudServerEntity multiCloudServerEntity = new MultiCloudServerEntity(camera.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onResponse(RequestTask task, Object data) {
                // The response is taken to be a list of CurrentCloudServcer; a null or empty list
                // leaves the default banner in place.
                List<CurrentCloudServcer> currentCloudServcersList = (List<CurrentCloudServcer>) data;

                if (currentCloudServcersList == null || currentCloudServcersList.size() <= 0) {
                    return;
                }
                // The answer can arrive after the dialog was dismissed; in that case the views are
                // left alone.
                if (!DevicePopupDialog.this.isShowing()) {
                    return;
                }
                updateServiceStatus(currentCloudServcersList);
            }

            @Override
            public void onError(RequestTask task, int errno, String msg) {

            }

        }, multiCloudServerEntity).buildRequest());

        layout_current_cloud_server.setOnClickListener(this);
    }

    /**
     * Only reached with a non-empty list: a single entry is shown by its own status, while two or
     * more are reduced to a paid/free pair.
     */
    private void updateServiceStatus(List<CurrentCloudServcer> currentCloudServcersList) {
        if (currentCloudServcersList.size() == 1) {
            updateSingleServiceStatus(currentCloudServcersList.get(0));
        } else {

            updateMultiServiceStatus(currentCloudServcersList);
        }

    }

    private void updateSingleServiceStatus(CurrentCloudServcer currentCloudServcer) {
        ECloudServiceStatus currentServiceStatus = currentCloudServcer.getStatus();
        switch (currentServiceStatus) {
            // A failed grant and no service share the zone-based default text and hide the expiry
            // line.
            case GRANT_FAIL:
            case NO_SERVER:
                if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
                    if (tv_cloud_server_status != null) {
                        tv_cloud_server_status.setText(R.string.str_get_a_free_cloud_service);
                    }

                } else {
                    if (tv_cloud_server_status != null) {
                        tv_cloud_server_status.setText(R.string.str_cloud_service_no_server);
                    }

                }
                if (tv_cloud_server_expire != null) {
                    tv_cloud_server_expire.setVisibility(View.GONE);
                }

                break;

            // A free service shows the free-trial text with no expiry date.
            case FREE_SERVICE:
                if (tv_cloud_server_status != null) {
                    if (camera.getSupportFaceAi() == 1 && camera.isSupportSmartFreeCloudService()) {
                        tv_cloud_server_status.setText(R.string.str_cloud_service_free_trail);
                    } else {
                        tv_cloud_server_status.setText(R.string.str_cloud_service_free_trail);
                    }
                }
                if (tv_cloud_server_expire != null) {
                    tv_cloud_server_expire.setVisibility(View.GONE);
                }

                break;
            // An active service shows its name and, in the single-permission case, its end date.
            case ACTIVE_SUCCESS:
                if (tv_cloud_server_status != null) {
                    tv_cloud_server_status.setText(currentCloudServcer.getServiceName());
                }
                if (tv_cloud_server_expire != null) {
                    List<CloudRecordList> cloudRecordLists = currentCloudServcer.getRecordList();
                    // Collects the distinct permission values of the records; a null or empty
                    // record list leaves the set empty, which still lets the date be shown.
                    Set<Object> set = new HashSet<>();
                    if (cloudRecordLists != null && cloudRecordLists.size() > 0) {
                        for (int i = 0; i < cloudRecordLists.size(); i++) {

                            set.add(cloudRecordLists.get(i).getPermissionValue());
                        }
                    }
                    // the expiry date is only shown when all records share one permission
                    if (set.size() > 1) {
                        // This break leaves the whole switch, so with two different permission
                        // values the expiry line keeps whatever visibility and text it had before
                        // and no date is written.
                        break;
                    }
                    tv_cloud_server_expire.setVisibility(View.VISIBLE);
                    // The end time is formatted with the app's default date pattern and appended
                    // to the localized prefix string.
                    String dateFormat = DateUtils.formatDate(CommonUtils.getDefaultDateFormat(), currentCloudServcer.getEndTime());
                    String expired_until_server = context.getString(R.string.str_expired_until_server);
                    tv_cloud_server_expire.setText(expired_until_server + dateFormat);
                }
                break;

            // An inactive service shows its name but leaves the expiry line as it was; statuses
            // that reach default change nothing.
            case NOT_ACTIVE:
                if (tv_cloud_server_status != null) {
                    tv_cloud_server_status.setText(currentCloudServcer.getServiceName());
                }


                break;
            default:
                break;
        }
    }

    /**
     * Splits the list by status: the last ACTIVE_SUCCESS entry becomes pay and the last entry with
     * any other status becomes free. For example, [FREE_SERVICE, ACTIVE_SUCCESS] sets both, so the
     * paid name and its end date are shown. Because the list holds at least two entries, at least
     * one of the two is set and one of the three branches runs.
     */
    private void updateMultiServiceStatus(List<CurrentCloudServcer> currentCloudServcersList) {
        CurrentCloudServcer free = null;
        CurrentCloudServcer pay = null;
        for (int i = 0; i < currentCloudServcersList.size(); i++) {
            if (currentCloudServcersList.get(i).getStatus() == ECloudServiceStatus.ACTIVE_SUCCESS) {
                pay = currentCloudServcersList.get(i);

            } else {
                free = currentCloudServcersList.get(i);
            }

        }
        // Only active paid services: a generic paid-service label with no expiry date.
        if (free == null && pay != null) {
            if (tv_cloud_server_status != null) {
                tv_cloud_server_status.setText(R.string.str_cloud_payment_service);
            }
            if (tv_cloud_server_expire != null) {
                tv_cloud_server_expire.setVisibility(View.GONE);
            }
        } else if (free != null && pay == null) {
            // Only non-active services: the same zone-based text as the default banner, with the
            // expiry line hidden.
            if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
                if (tv_cloud_server_status != null) {
                    tv_cloud_server_status.setText(R.string.str_get_a_free_cloud_service);
                }
            } else {
                if (tv_cloud_server_status != null) {
                    tv_cloud_server_status.setText(R.string.str_cloud_service_no_server);
                }
            }

            if (tv_cloud_server_expire != null) {
                tv_cloud_server_expire.setVisibility(View.GONE);
            }
        } else if (free != null && pay != null) {
            // Both kinds present: the paid service wins, showing its name and end date.
            if (tv_cloud_server_status != null) {
                tv_cloud_server_status.setText(pay.getServiceName());
            }
            if (tv_cloud_server_expire != null) {
                tv_cloud_server_expire.setVisibility(View.VISIBLE);
                String dateFormat = DateUtils.formatDate(CommonUtils.getDefaultDateFormat(), pay.getEndTime());
                String expired_until_server = context.getString(R.string.str_expired_until_server);
                tv_cloud_server_expire.setText(expired_until_server + dateFormat);
            }
        }
    }

    //////////////functions/////////////////////
    private void openCloudServiceH5() {
        // Starts the cloud product page with NEW_TASK, which lets the start work from a
        // non-Activity context, then caches the camera under GLOBAL_OPEN_CLOUD_SERVICE_CAMERA and
        // logs the event.
        Intent webIntent = new Intent(context, CloudServiceProductH5Activity.class);
        webIntent.putExtra("DataReport_skip", "NewH5_HomeDevPopup_Cloud");
        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(webIntent);
        ZendevoApplication.getInstance().putCache(AppState.GLOBAL_OPEN_CLOUD_SERVICE_CAMERA, camera);
        AnalyticsTracker.getInstance().trackEvent("Home_DeviesPopup_Cloud",null,camera);

    }

    private void openPlayback() {
        AnalyticsTracker.getInstance().trackEvent("home_playback",null,camera);
        // Puts the camera and today's date into the application cache before starting the playback
        // screen.
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);

        ZendevoApplication.getInstance().putCache("current_custom_date", CalendarUtil.getCurrentDate());
        Intent intent = new Intent(context, PlaybackManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns true only when the JNI handle status is 2, product info is loaded and the camera is
     * not asleep. Each false case shows its own toast: the sleep alert, the fail tip for status 3,
     * or a connection error for any other status.
     */
    private boolean checkCameraReady(Camera camera, Context context) {

        int status = EllaRaJNI.CheckHandle(camera.getHandlerNO());
        if (status == 2 && camera.getProductAllInfo() != null) {
            if (this.camera.getAlexaState() != null && this.camera.getAlexaState() == EAlexaState.SLEEP) {
                Toast.makeText(context, context.getString(R.string.str_device_sleep_alert_setting), Toast.LENGTH_SHORT).show();
                return false;

            }
            return true;
        } else if (status == 3) {
            Toast.makeText(context, context.getString(R.string.str_fail_fail_tip), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            Toast.makeText(context, context.getString(R.string.str_connection_error2), Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    /**
     * Returns true after a toast when the handle check fails or product info is missing, so
     * callers stop on true.
     */
    private boolean checkCameraUnavailable(Camera camera, Context context){
        boolean isCameraStatusCheckOk = camera.checkHandle() && null != camera.getProductAllInfo();
        if (!isCameraStatusCheckOk){
            Toast.makeText(context, context.getString(R.string.str_fail_fail_tip), Toast.LENGTH_SHORT).show();
            return true;
        }

        return  false;

    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, and the next step is chosen from the camera's own cached
        // service list, not from the response fetched in initViews.
        if (v.getId() == R.id.layout_current_cloud_server) {
            dismiss();
            StringBuffer sb = new StringBuffer();

            if (null != camera) {
                // Exactly one service in FREE_SERVICE state triggers free activation and returns
                // before any page is opened.
                if (camera.getCurrentCloudServcerList() != null && camera.getCurrentCloudServcerList().size() == 1) {
                    List<CurrentCloudServcer> currentCloudServerList = camera.getCurrentCloudServcerList();
                    if (currentCloudServerList.get(0).getStatus() == ECloudServiceStatus.FREE_SERVICE) {

                        // join the distinct activity codes of the free services, comma separated
                        List<CloudFreeServiceItem> cloudFreeServiceList = camera.getCurrentCloudServcerList().get(0).getMultiFreeServiceList();
                        // Trace for codes A, B, A: after i=0 the buffer holds "A,", after i=1
                        // "A,B,", and at the last index A is already present, so the trailing
                        // comma is deleted, giving "A,B". Null codes are skipped.
                        for (int i = 0; i < cloudFreeServiceList.size(); i++) {
                            String activityCode = cloudFreeServiceList.get(i).getActivityCode();
                            if (activityCode != null) {
                                if (i != cloudFreeServiceList.size() - 1) {
                                    if (!sb.toString().contains(activityCode)) {
                                        sb.append(activityCode + ",");
                                    }
                                } else {
                                    if (!sb.toString().contains(activityCode)) {
                                        sb.append(activityCode);
                                    } else {
                                        sb.deleteCharAt(sb.length() - 1);
                                    }
                                }
                            }
                        }

                        activateFreeCloud(camera, sb.toString());
                        return;
                    }
                }
                // A camera with a service in use opens its smart-service URL in the in-app web
                // view; otherwise the product purchase page opens.
                if (camera.getUsingCloudService() != null) {
                    String smart_url = CommonUtils.getSmartServiceUrl(camera);

                    Intent intent = new Intent();
                    intent.setClass(getContext(), ThirdWebActivity.class);
                    intent.putExtra("redirectUrl", smart_url);
                    intent.putExtra("DataReport_skip", "NewH5_Home_DevPopup_Free");
                    getContext().startActivity(intent);
                    return;
                }
                openCloudServiceH5();

            }


        }


    }

    /**
     * Returns silently when the camera, its MAC address or the activity code is missing, so no
     * progress is shown in those cases. Otherwise it shows progress on the hosting MainActivity
     * and sends the activation, and FreeServiceCallback handles the response.
     */
    private void activateFreeCloud(Camera camera, String activityCode) {
        if (camera == null) {
            return;
        }

        if (TextUtils.isEmpty(camera.getMacAddr()) || TextUtils.isEmpty(activityCode)) {
            return;
        }

        AnalyticsTracker.getInstance().trackEvent("home_free_cloud",null,camera);

        Logger.debug("", "activeFreeCloudService activityCode=" + activityCode);
        if (null!=context) {

            ((MainActivity) context).showProgress();
        }

        ActiveFreePermissionRequest freePermissionRequest = new ActiveFreePermissionRequest(camera, activityCode);
        RequestManager.getInstance().addRequest(
                RequestManager.newDefaultJsonCommand(new FreeServiceCallback(this, camera), freePermissionRequest).buildRequest());
    }


    /**
     * Runs only when Zendevo push is enabled, getSupportRichMedia() is 1 and the active grant lists
     * rich-media services. After the motion config is fetched, it sends UpdateCameraUserTagRequest
     * and one activation per service whose grant status is inactive. The success toast shows even
     * if no service was inactive. The grant is read again when the callback runs.
     */
    public void activateRichMedia(final Camera camera) {
        if (camera == null) {
            return;
        }

        if (!CommonUtils.isZendevoPushEnabled(camera)) {
            return;
        }


        boolean activateRichMediaFlow = 1 == camera.getSupportRichMedia()
                && camera.getActiveGrant() != null
                && camera.getActiveGrant().getRichMediaServiceList().size() > 0;
        Logger.debug("", "activateRichMediaFlow=" + activateRichMediaFlow);

        if (!activateRichMediaFlow) {
            return;
        }

        // Everything after the device accepts the push config runs in onResult; onProgress and
        // onFailure are empty, so a refused config sends no requests and shows no toast.
        cameraApi.setRichMediaPushConfig(camera, new CommandCallback() {
            @Override
            public void onProgress(Object result, int progress) {

            }

            @Override
            public void onResult(Object result) {

                UpdateCameraUserTagRequest updateCameraUserTagRequest = new UpdateCameraUserTagRequest(camera, 2);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onResponse(RequestTask task, Object data) {

                    }

                    @Override
                    public void onError(RequestTask task, int errno, String msg) {
                    }
                }, updateCameraUserTagRequest).buildRequest());


                List<CloudRecordService> richMediaServiceList = camera.getActiveGrant().getRichMediaServiceList();
                for (CloudRecordService richMediaService : richMediaServiceList) {
                    // Grants in any status other than inactive are skipped; each inactive one gets
                    // an activation request with no callback, so its outcome is not observed here.
                    if (!AppState.GRANT_STATUS_INACTIVE.equals(richMediaService.get_grantStatus())) {
                        continue;
                    }

                    ActivePermissionRequest activePermissionRequest = new ActivePermissionRequest(richMediaService.get_grantID(), camera.getMacAddr());

                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, activePermissionRequest).buildRequest());


                }
                ToastUtils.show(R.string.str_active_cloud_success);
            }

            @Override
            public void onFailure() {

            }
        });

    }


    /**
     * Follows the same pattern as activateRichMedia but without the push and rich-media checks. It
     * needs only an active grant with at least one cloud-record service, pushes the record config
     * to the device, then handles each service in onResult, reading the grant again at that time.
     */
    public void activateCloudRecord(final Camera camera) {
        if (camera == null) {
            return;
        }

        boolean activateCloudRecordFlow = camera.getActiveGrant() != null
                && camera.getActiveGrant().getCloudRecordServiceList().size() > 0;
        Logger.debug("TAG", "activateCloudRecordFlow=" + activateCloudRecordFlow);

        if (!activateCloudRecordFlow) {
            return;
        }

        cameraApi.setCloudRecordConfig(camera, new CommandCallback() {
            @Override
            public void onProgress(Object result, int progress) {

            }

            @Override
            public void onResult(Object result) {
                List<CloudRecordService> cloudRecordServiceList = camera.getActiveGrant().getCloudRecordServiceList();

                // only the first activated service shows the success toast
                boolean hasActived = false;
                // For statuses [ACTIVE, INACTIVE], the first shows the toast at once and the
                // second is sent with no callback. For [INACTIVE, INACTIVE], the first request
                // carries the callback that toasts on response and the second has none. A grant
                // that is neither active nor inactive is skipped without a toast.
                for (CloudRecordService cloudRecordService : cloudRecordServiceList) {
                    if (!AppState.GRANT_STATUS_INACTIVE.equals(cloudRecordService.get_grantStatus())) {
                        if (AppState.GRANT_STATUS_ACTIVE.equals(cloudRecordService.get_grantStatus())) {
                            if (!hasActived) {
                                ToastUtils.show(R.string.str_active_cloud_success);
                                hasActived = true;
                            }
                        }
                        continue;
                    }
                    ActivePermissionRequest activePermissionRequest = new ActivePermissionRequest(cloudRecordService.get_grantID(), camera.getMacAddr());

                    if (!hasActived) {
                        hasActived = true;
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                            @Override
                            public void onResponse(RequestTask task, Object data) {
                                ToastUtils.show(R.string.str_active_cloud_success);
                            }

                            @Override
                            public void onError(RequestTask task, int errno, String msg) {

                            }
                        }, activePermissionRequest).buildRequest());
                    } else {
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, activePermissionRequest).buildRequest());
                    }


                }

            }

            // A refused config sends no activation requests and shows nothing.
            @Override
            public void onFailure() {

            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes functionEntries, which backs the adapter, and the entry's name
        // resource selects the action.
        MoreSetingDeviceEntry moreSetingDeviceEntry = (MoreSetingDeviceEntry) functionEntries.get(position);

        switch (moreSetingDeviceEntry.getTv_name()) {
            // Caches the camera under GLOBAL_ROLL_CAMERA and opens the roll screen.
            case R.string.device_popup_dialog_0889:
                dismiss();
                ZendevoApplication.getInstance().putCache(AppState.GLOBAL_ROLL_CAMERA, camera);
                Intent rollIntent = new Intent(context, RollActivity.class);
                context.startActivity(rollIntent);
                break;

            case R.string.str_alert_setting:

                if (camera == null) {
                    break;
                }

                // When the camera is not ready, the toast comes from checkCameraReady and the
                // dialog stays open; a camera with a valid UID also gets a login attempt on the
                // shared thread pool, off the UI thread.
                if (!checkCameraReady(this.camera, context)) {
                    if (CommonUtils.hasValidUid(camera)) {
                        ActivityStack.ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                camera.login();
                            }
                        });


                    }
                    break;
                }

                dismiss();

                AnalyticsTracker.getInstance().trackEvent("Ho_qu_alert",null,camera);

                if (camera.getAlexaState() != null && camera.getAlexaState() == EAlexaState.SLEEP) {

                    ZendevoApplication.getInstance().putCache("global_current_camera", camera);

                    Intent intent = new Intent(context, CameraSettingActivity.class);
                    context.startActivity(intent);
                    return;
                }
                ZendevoApplication.getInstance().putCache("global_current_camera", camera);

                // Cameras for which CommonUtils.isAnyFeatureSupported is true open
                // AlarmDetectionActivity; the others open IntelligentDetectionActivity.
                Intent intent = CommonUtils.isAnyFeatureSupported(this.camera)?new Intent(context, AlarmDetectionActivity.class):new Intent(context, IntelligentDetectionActivity.class);

                context.startActivity(intent);
                break;

            case R.string.str_sleep_mode:
                // Stops after the toast when the handle check or product info fails, leaving the
                // dialog open.
                if(checkCameraUnavailable(camera, context)){
                    break;
                }

                // With a sleep plan, the tap opens the plan settings instead of toggling sleep.
                if(CommonUtils.isSleepPlanEnabled(camera)){
                    dismiss();
                    ZendevoApplication.getInstance().putCache("global_current_camera", camera);

                    Intent setSleepIntent =  new Intent(context, SleepModeSettingActivity.class);
                    context.startActivity(setSleepIntent);
                    break;
                }

                AnalyticsTracker.getInstance().trackEvent(moreSetingDeviceEntry.isCheck()?"Ho_qu_hiber_off":"Ho_qu_hiber_on",null,camera);

                // isCheck true means the entry shows the camera asleep, so the tap wakes it; the
                // flag is then inverted and the grid redrawn, for example checked, then wakeAlexa,
                // then unchecked.
                if (moreSetingDeviceEntry.isCheck()) {
                    DeviceCompensation.wakeAlexa(camera);

                } else {
                    DeviceCompensation.sleepAlexa(camera);

                }
                moreSetingDeviceEntry.setCheck(!moreSetingDeviceEntry.isCheck());
                adapter.notifyDataSetChanged();
                break;

            case R.string.str_playback:

                dismiss();
                openPlayback();
                break;

            case R.string.str_setup_device:
                dismiss();

                ZendevoApplication.getInstance().putCache("global_current_camera", camera);

                Intent CameraSettingIntent = new Intent(context, CameraSettingActivity.class);
                context.startActivity(CameraSettingIntent);
                // Records entry type 6 in ActivityStack after the settings screen has been
                // started.
                ActivityStack.settingEntryType = 6;
                AnalyticsTracker.getInstance().trackEvent("Home_Popup_Setup",null,camera);

                break;
            case  R.string.str_notifications:
                // Uses the same toggle pattern as sleep mode: a checked entry calls
                // fetchPushSubscribe and an unchecked one calls subscribePush, then the flag flips
                // and the grid refreshes.
                if (moreSetingDeviceEntry.isCheck()) {

                    DeviceCompensation.fetchPushSubscribe(camera);
                }else {
                    DeviceCompensation.subscribePush(camera);
                }
                moreSetingDeviceEntry.setCheck(!moreSetingDeviceEntry.isCheck());
                adapter.notifyDataSetChanged();
                break;

        }
    }

}

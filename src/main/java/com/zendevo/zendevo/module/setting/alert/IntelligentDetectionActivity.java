/*
 * Lets the user view and change a camera's alarm and detection settings, covering motion, PIR,
 * pedestrian, face, linkage, push interval and the device-side AI switches. create() takes the
 * current Camera from the application cache, binds the views and runs initControl. initControl
 * computes the support flags once and shows or hides rows from them. onResume asks the
 * DetectionPresenter and the camera command layer to load each config, and the presenter reports
 * back through the DetectionConfigListener methods. Those callbacks store configs in fields and
 * redraw through updateDetectionViews or updatePirViews, choosing by whether the camera has a
 * valid uid with PIR detection enabled. onClick edits the camera's shared MotionDetectConfig in
 * place and writes it back, undoing the toggle when a write fails.
 */
package com.zendevo.zendevo.module.setting.alert;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import dialog.HelpDialog;

import presenter.DetectionPresenter;

import app.device.callback.DetectionConfigListener;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.OptionPopupWindow;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.DeviceFaceSetting;
import com.zendevo.zendevo.entity.MessageFilter;
import com.zendevo.zendevo.module.face.FaceIntroduceActivity;
import com.zendevo.zendevo.module.face.FaceManageActivity;
import com.zendevo.zendevo.module.setting.AlarmAreaSettingActivity;
import com.zendevo.zendevo.module.setting.AlarmBinocularAreaSettingActivity;
import com.zendevo.zendevo.module.setting.AlarmTwoAreaSettingActivity;
import com.zendevo.zendevo.module.setting.CrossLineDetectionActivity;
import com.zendevo.zendevo.module.setting.DoorbellAlarmAreaSettingActivity;
import com.zendevo.zendevo.module.setting.IntelligentRecognitionActivity;
import com.zendevo.zendevo.module.setting.RedBlueLightsAreaSettingActivity;
import com.ellara.sdk.ipc.FaceDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.MotionPIRDetectConfig;
import com.ellara.sdk.ipc.PedestrianDetectConfig;
import com.ellara.sdk.ipc.ProductAllInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.MessageFilterRequest;
import app.request.PutMessageFilterRequest;

import api.ApiRequestSpec;
import api.RequestCallback;
import api.ApiRequestCallback;
import api.RequestManager;
import api.RequestTask;

import db.ZendevoDao;

import app.log.Logger;

/**
 * Implements both View.OnClickListener, for the bound rows and toggles, and the presenter's
 * DetectionConfigListener. The camera object and the configs it holds are the shared state that
 * every handler reads and mutates.
 */
public class IntelligentDetectionActivity extends BaseActivity implements View.OnClickListener, DetectionConfigListener {
    private static final String TAG = "IntelligentDetectionActivity";
    /**
     * Created in initControl and used for the linkage reads and writes, the intelligent-detect
     * reads and writes, and the fire-and-forget motion write in updateMotionViews. Some methods
     * build their own CameraApiImpl instead.
     */
    CameraCommands cameraCommands;
    @BindView(R.id.alarm_off_warning_signal)
    TextView alarm_off_warning_signal;
    @BindView(R.id.rl_cloud_intelligent_detection)
    View rl_cloud_intelligent_detection;
    @BindView(R.id.item_cloud_intelligent_detection)
    View item_cloud_intelligent_detection;
    @BindView(R.id.rl_device_local_ai_crossBorderDetection)
    RelativeLayout rl_device_local_ai_crossBorderDetection;
    /**
     * Read from the application cache in create() before any view logic runs. Most methods
     * dereference it after only a null check, or none.
     */
    private Camera camera;
    /**
     * Only assigned, from the camera, in setDeviceFaceSetting.
     */
    private boolean intelligentCloud = false;
    @BindView(R.id.rl_device_side_ai_detection)
    RelativeLayout rl_device_side_ai_detection;
    @BindView(R.id.rl_smarttrackingconfig)
    View rl_smarttrackingconfig;
    @BindView(R.id.ll_device_side_ai_detection)
    LinearLayout ll_device_side_ai_detection;
    @BindView(R.id.iv_device_side_ai_detection_right_arrow)
    ImageView iv_device_side_ai_detection_right_arrow;
    @BindView(R.id.rl_alarm_settings_help_local)
    RelativeLayout rl_alarm_settings_help_local;
    @BindView(R.id.tb_detection_human)
    ToggleButton tb_detection_human;
    @BindView(R.id.tb_detection)
    ToggleButton tb_detection;
    @BindView(R.id.ly_human_recognition)
    View ly_human_recognition;
    @BindView(R.id.ly_vehicle_recognition)
    View ly_vehicle_recognition;
    @BindView(R.id.ly_device_animal_recognition)
    View ly_device_animal_recognition;
    @BindView(R.id.re_device_face_detection)
    View re_device_face_detection;
    @BindView(R.id.tb_human_recognition)
    ToggleButton tb_human_recognition;
    @BindView(R.id.tb_vehicle_recognition)
    ToggleButton tb_vehicle_recognition;
    @BindView(R.id.tb_device_animal_recognition)
    ToggleButton tb_device_animal_recognition;
    @BindView(R.id.tb_device_face_detection)
    ToggleButton tb_device_face_detection;
    @BindView(R.id.ly_specify_detect_area)
    View ly_specify_detect_area;
    @BindView(R.id.ly_motion_alarm_warning)
    View ly_motion_alarm_warning;
    @BindView(R.id.item_device_face_sensitivity)
    View item_device_face_sensitivity;
    @BindView(R.id.tv_device_face_sensitivity)
    TextView tv_device_face_sensitivity;
    @BindView(R.id.ll_red_blue_lights_flashmode)
    View ll_red_blue_lights_flashmode;
    @BindView(R.id.ly_red_blue_lights_area)
    View ly_red_blue_lights_area;
    @BindView(R.id.ly_base)
    View ly_base;

    @BindView(R.id.ly_face_management)
    View ly_face_management;
    @BindView(R.id.tv_sensitivity)
    TextView tv_sensitivity;
    @BindView(R.id.tv_white_light_linkage_tip)
    TextView tv_white_light_linkage_tip;
    @BindView(R.id.ll_red_blue_lights_linkage)
    View ll_red_blue_lights_linkage;
    @BindView(R.id.tb_red_blue_lights_linkage)
    ToggleButton tb_red_blue_lights_linkage;
    @BindView(R.id.tv_red_blue_lights_flashmode)
    TextView tv_red_blue_lights_flashmode;
    @BindView(R.id.tv_white_light_linkage)
    TextView tv_white_light_linkage;
    @BindView(R.id.tv_sensitivity_desc)
    TextView tv_sensitivity_desc;
    /**
     * Holds -1 until setPedestrianConfig stores the mode reported by the presenter.
     */
    private int pedestrianMode = -1;
    @BindView(R.id.ll_alert_setting)
    View ll_alert_setting;
    @BindView(R.id.item_triggered_interval)
    View item_triggered_interval;
    @BindView(R.id.tv_triggered_interval)
    TextView tv_triggered_interval;
    @BindView(R.id.tv_recording_duration)
    TextView tv_recording_duration;
    @BindView(R.id.tv_alarm_push_interval)
    TextView tv_alarm_push_interval;
    @BindView(R.id.ly_alarm_push_interval)
    View ly_alarm_push_interval;
    @BindView(R.id.item_alarm_recording_duration)
    View item_alarm_recording_duration;
    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;
    @BindView(R.id.rl_schedule)
    View rl_schedule;
    @BindView(R.id.ly_alarm_linkage)
    View ly_alarm_linkage;
    @BindView(R.id.tb_alarm_linkage)
    ToggleButton tb_alarm_linkage;
    @BindView(R.id.ly_white_light_linkage)
    View ly_white_light_linkage;
    @BindView(R.id.tb_white_light_linkage)
    ToggleButton tb_white_light_linkage;
    @BindView(R.id.rl_intelligent_human_detect)
    View rl_intelligent_human_detect;
    @BindView(R.id.tv_detect_area)
    TextView tv_detect_area;
    @BindView(R.id.ll_device_local_ai_humanDetection)
    View ll_device_local_ai_humanDetection;
    @BindView(R.id.tb_device_local_ai_humanDetection)
    ToggleButton tb_device_local_ai_humanDetection;
    @BindView(R.id.tb_device_local_ai_vehicleDetection)
    ToggleButton tb_device_local_ai_vehicleDetection;
    @BindView(R.id.tb_device_local_ai_illegalParkingDetection)
    ToggleButton tb_device_local_ai_illegalParkingDetection;
    @BindView(R.id.tb_device_local_ai_areaDetection)
    ToggleButton tb_device_local_ai_areaDetection;
    @BindView(R.id.tb_device_local_ai_crossBorderDetection)
    ToggleButton tb_device_local_ai_crossBorderDetection;
    @BindView(R.id.tb_device_local_ai_videoOcclusionDetection)
    ToggleButton tb_device_local_ai_videoOcclusionDetection;
    private final int levelOne = 1;
    private final int levelTwo = 2;
    private final int levelThree = 3;
    /**
     * These flags are computed once in initControl and then steer which sections
     * updateDetectionViews draws and how the pickers route a selection. For hot-spot cameras the
     * four recognition flags are forced false, and deviceIntelligentSupported and faceSupported
     * keep their false defaults.
     */
    private boolean pedestrianSupported = false;
    private boolean humanSupported = false;
    private boolean vehicleSupported = false;
    private boolean animalSupported = false;
    private boolean deviceIntelligentSupported = false;
    private boolean faceSupported = false;
    /**
     * Attached to this activity in initControl and closed in destroy(). Its load and set calls
     * answer asynchronously through the listener callbacks below.
     */
    private DetectionPresenter presenter;
    /**
     * Each of the four config fields holds the latest object delivered by a presenter callback and
     * stays null until the first one arrives. The update methods skip the matching section while a
     * field is null.
     */
    private PedestrianDetectConfig pedestrianConfig;
    private MotionDetectConfig motionConfig;
    private MotionPIRDetectConfig motionPirConfig;
    private FaceDetectConfig faceConfig;
    @BindView(R.id.tb_smarttrackingconfig)
    ToggleButton tb_smarttrackingconfig;

    /**
     * Must run after ButterKnife.bind and after camera is assigned, because it writes to bound
     * views and reads the camera's capabilities. Later visibility calls here override earlier
     * ones, so the order of the blocks decides the final state of a row.
     */
    private void initControl() {
        cameraCommands = new CameraApiImpl();
        //添加对camera相关设置进行管理的presenter
        presenter = new DetectionPresenter();
        presenter.attach(this);
        ((TextView) findViewById(R.id.header_title)).setText(getResources().getString(R.string.alert_title));

        if (camera != null && camera.getProductAllInfo() != null) {
            ProductAllInfo productAllInfo = camera.getProductAllInfo();
            // When the product reports PIR detection as 1, the master switch is labelled with the
            // motion alarm string; otherwise it uses the generic detection label.
            if (productAllInfo != null && productAllInfo.isEnablePIRDetect == 1) {
                //PIR
                ((TextView) findViewById(R.id.alert_item_text)).setText(R.string.alarm_motion);
            } else {
                ((TextView) findViewById(R.id.alert_item_text)).setText(R.string.detection_enable);
            }
            item_alarm_recording_duration.setVisibility(CommonUtils.isAlarmRecordingDurationEnabled(camera) ? View.VISIBLE : View.GONE);
            ly_specify_detect_area.setVisibility(CommonUtils.isYlc02Device(camera) ? View.GONE : View.VISIBLE);
            // Cameras with a valid uid have low-power sleep turned off while this screen is open.
            // onResume repeats this and onPause turns it back on.
            if (CommonUtils.hasValidUid(camera)) {
                camera.setLowPowerSleepEnable(false);
            }
        }

        if (camera != null && camera.isHotSpotDevice()) {
            pedestrianSupported = false;
            humanSupported = false;
            vehicleSupported = false;
            animalSupported = false;
        } else {
            // Each capability is asked of CommonUtils for the given camera. Face support needs
            // both the algorithm check and a cloud device uid.
            pedestrianSupported = CommonUtils.isHumanDetectAiwinnEnabled(camera);
            humanSupported = CommonUtils.isHumanRecognitionEnabled(camera);
            vehicleSupported = CommonUtils.isVehicleRecognitionEnabled(camera);
            deviceIntelligentSupported = CommonUtils.isDeviceIntelligentDetectEnabled(camera);
            animalSupported = CommonUtils.isDeviceAnimalEnabled(camera);
            faceSupported = CommonUtils.supportsOmlFaceAlgorithm(camera) && CommonUtils.isCloudDeviceUid(camera.getIpcUid());
        }

        Logger.debug(TAG, "isSupportPedestrianDetect:" + pedestrianSupported);
        // These rows follow pedestrianSupported here, but the hot-spot block and the
        // device-intelligent block below can set them again.
        rl_alarm_settings_help_local.setVisibility(pedestrianSupported ? View.VISIBLE : View.GONE);
        rl_intelligent_human_detect.setVisibility(pedestrianSupported ? View.VISIBLE : View.GONE);
        re_device_face_detection.setVisibility(faceSupported ? View.VISIBLE : View.GONE);
        ll_red_blue_lights_linkage.setVisibility(CommonUtils.supportsRedBlueFlash(camera) ? View.VISIBLE : View.GONE);
        if (camera == null || camera.isHotSpotDevice()){
            rl_cloud_intelligent_detection.setVisibility(View.GONE);
            item_cloud_intelligent_detection.setVisibility(View.GONE);
        }else {
            // The cloud detection header and item are shown only when the camera reports
            // getSupportStore() equal to 1.
            rl_cloud_intelligent_detection.setVisibility(1 == camera.getSupportStore() ? View.VISIBLE : View.GONE);
            item_cloud_intelligent_detection.setVisibility(1 == camera.getSupportStore() ? View.VISIBLE : View.GONE);
        }
        if (camera != null) {
            ly_face_management.setVisibility(camera.getSupportFaceAi() == 1 ? View.VISIBLE : View.GONE);
        }
        // Hides the local help and human-detect rows again for hot-spot cameras, whatever the
        // earlier pedestrian-based visibility was.
        if (camera != null && camera.isHotSpotDevice()) {
            rl_alarm_settings_help_local.setVisibility(View.GONE);
            rl_intelligent_human_detect.setVisibility(View.GONE);
        }

        if (ly_alarm_push_interval != null && camera != null) {

            // The push-interval row is hidden for any camera matching one of these three tests.
            // Otherwise it is shown when the camera itself supports a push interval or, when both
            // product and device info are known, when its product name is not a supported model.
            // onResume uses the same test to decide whether to call loadAlarmPushInterval.
            if(CommonUtils.isAnyFeatureSupported(camera)||CommonUtils.hasValidUid(camera)||camera.isHotSpotDevice()){
                ly_alarm_push_interval.setVisibility(View.GONE);
            }else {
                if (camera.getProductAllInfo() != null && camera.getDeviceInfo() != null) {
                    ly_alarm_push_interval.setVisibility(CommonUtils.isAlarmPushIntervalEnabled(camera) || !CommonUtils.isSupportedModel(camera.getDeviceInfo().productName) ? View.VISIBLE : View.GONE);
                } else {
                    ly_alarm_push_interval.setVisibility(CommonUtils.isAlarmPushIntervalEnabled(camera) ? View.VISIBLE : View.GONE);
                }
            }

        }

        Logger.debug("", "initControl isSupportDeviceIntelligentDetect:" + CommonUtils.isDeviceIntelligentDetectEnabled(camera));
        // With device-side intelligent detection the section header is shown and its list starts
        // collapsed; the header click expands it. The local human-detection switch is hidden when
        // pedestrian support already provides the separate human-detect row.
        if (CommonUtils.isDeviceIntelligentDetectEnabled(camera)) {
            rl_device_side_ai_detection.setVisibility(View.VISIBLE);
            ll_device_side_ai_detection.setVisibility(View.GONE);
            ll_device_local_ai_humanDetection.setVisibility(pedestrianSupported ? View.GONE : View.VISIBLE);
            rl_alarm_settings_help_local.setVisibility(CommonUtils.isDeviceIntelligentDetectEnabled(camera) ? View.VISIBLE : View.GONE);
        } else {
            rl_device_side_ai_detection.setVisibility(View.GONE);
            ll_device_side_ai_detection.setVisibility(View.GONE);
        }
        // NVR uids get the red-blue detection label for the linkage row. Other non-empty uids get
        // the notification label plus its tip text.
        if (camera != null && !TextUtils.isEmpty(camera.getIpcUid())) {
            if (CommonUtils.isNvrUid(camera.getIpcUid())) {
                tv_white_light_linkage.setText(getText(R.string.alarm_motion_red_blue_detection));
            } else {
                tv_white_light_linkage_tip.setVisibility(View.VISIBLE);
                tv_white_light_linkage.setText(getText(R.string.alarm_motion_notification));
            }
        }
    }

    /**
     * Both callers in this class pass true, so the hide-all branch runs only if a caller passes
     * false. The white-light row is touched only for cameras without a valid uid whose model is
     * not 10514; for the others it keeps its current visibility.
     */
    private void updateLinkageVisibility(boolean isDetectionOn) {
        if (camera == null || ly_white_light_linkage == null) {
            return;
        }

        if (isDetectionOn) {
            if (!CommonUtils.hasValidUid(camera) && camera.getProductAllInfo().model != 10514) {
                // Three different capability tests count as white-light support. The row is then
                // shown only when white-light linkage is also enabled on the camera.
                boolean isWhiteLightSupported = CommonUtils.isWhiteLightEnabled(camera) ||
                        CommonUtils.isSpotlightUid(camera.getIpcUid()) ||
                        CommonUtils.isNvrUid(camera.getIpcUid());
                ly_white_light_linkage.setVisibility(isWhiteLightSupported && CommonUtils.isWhiteLightLinkageEnabled(camera) ?
                        View.VISIBLE : View.GONE);
            }

            // The siren capability, a spotlight uid or an NVR uid each make the alarm-linkage row
            // visible.
            boolean isAlarmLinkageSupported = CommonUtils.isSirenEnabled(camera) ||
                    CommonUtils.isSpotlightUid(camera.getIpcUid()) ||
                    CommonUtils.isNvrUid(camera.getIpcUid());
            ly_alarm_linkage.setVisibility(isAlarmLinkageSupported ? View.VISIBLE : View.GONE);
        } else {
            ly_white_light_linkage.setVisibility(View.GONE);
            ly_alarm_linkage.setVisibility(View.GONE);
        }
    }

    /**
     * Called from updatePirViews whenever PIR detection is on, so the alarm-linkage toggle mirrors
     * the camera's stored state. The result is parsed as JSON text and its isEnable value of 1
     * checks the toggle. Parse errors, failures and progress errors are only logged, and the
     * toggle keeps its previous state.
     */
    private void loadAlarmLinkageConfig() {
        if (camera == null || camera.getProductAllInfo() == null) {
            return;
        }

        cameraCommands.getAlarmLinkageConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                Logger.debug(TAG, "getAlarmLinkageConfig data" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (1 == jsonObject.getInt("isEnable")) {
                        tb_alarm_linkage.setChecked(true);
                    } else {
                        tb_alarm_linkage.setChecked(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Logger.debug(TAG, "getAlarmLinkageConfig onEllaRaReturnFail");
            }

            @Override
            public void onProgress(Object data, int errorCode) {
                Logger.debug(TAG, "getAlarmLinkageConfig onEllaRaLoginError errorCode=" + errorCode + " data=" + data);
            }
        });
    }

    /**
     * Turns a face sensitivity label back into the number sent to the camera: low 60, medium 65,
     * high 70. A label that matches none of these also gives 60. updateFaceSensitivityText does
     * the reverse mapping.
     */
    private int faceSensitivityToValue(String selected) {
        if (selected.equals(getString(R.string.sensitivity_level_low))) {
            return 60;
        }
        if (selected.equals(getString(R.string.sensitivity_level_medium))) {
            return 65;
        }
        if (selected.equals(getString(R.string.sensitivity_level_high))) {
            return 70;
        }
        return 60;
    }

    /**
     * Turns a picker label into the motion sensitivity index stored in the config: low 0, medium
     * 1, high 2, super high 3, extra high 4. An unmatched label gives 0. The indices are the cases
     * updateSensitivityText displays, so a saved choice reads back as the same label.
     */
    private int motionSensitivityToIndex(String selected) {
        if (selected.equals(getString(R.string.sensitivity_detection_level_extra_high))) {
            return 4;
        }
        if (selected.equals(getString(R.string.sensitivity_detection_level_super_high))) {
            return 3;
        }
        if (selected.equals(getString(R.string.sensitivity_level_low))) {
            return 0;
        }
        if (selected.equals(getString(R.string.sensitivity_level_medium))) {
            return 1;
        }
        if (selected.equals(getString(R.string.sensitivity_level_high))) {
            return 2;
        }
        return 0;
    }

    private void dismissProgress() {
        hideProgress("");
    }

    /**
     * Used after a failed linkage write to put the clicked bit back. XOR flips only that bit, so
     * it undoes the single add or subtract done in onClick. For example linkage 0x101 with bit 8
     * becomes 0x001, and the toggle is then set from the bit and shows unchecked.
     */
    private void revertLinkageBit(int bit, ToggleButton toggle) {
        MotionDetectConfig config = camera.getDetectConfig().getMotionDetectConfig();
        config.linkage = config.linkage ^ (1 << bit);
        toggle.setChecked(CommonUtils.getBit(config.linkage, bit) == 1);
    }

    /**
     * Shows the motion alarm warning only when the schedule's repeat description equals the
     * array_week_day7 string. setMotionConfig also turns motion detection off on that same match.
     */
    private void updateMotionWarningVisibility(String repeatDescription) {
        if (repeatDescription.equals(getResources().getString(R.string.array_week_day7))) {
            ly_motion_alarm_warning.setVisibility(View.VISIBLE);
        } else {
            ly_motion_alarm_warning.setVisibility(View.GONE);
        }
    }

    /**
     * onClick has already flipped bit 0 of the shared motion config before this runs. Here
     * addCheckBits is applied to the linkage and the whole motion config is written. Success only
     * hides progress. A failure or a progress error calls revertLinkageBit so the config and the
     * toggle return to their pre-click value.
     */
    private void toggleAlarmLinkage() {
        if (camera == null || camera.getProductAllInfo() == null) {
            return;
        }

        showProgress();
        if (camera.getDetectConfig() == null || camera.getDetectConfig().getMotionDetectConfig() == null) {
            return;
        }

        // addCheckBits is applied to the stored linkage before the write, so the value on the
        // camera object is the one sent.
        camera.getDetectConfig().getMotionDetectConfig().linkage = CommonUtils.addCheckBits(camera.getDetectConfig().getMotionDetectConfig().linkage);
        cameraCommands.writeMotionDetectConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                dismissProgress();
            }

            @Override
            public void onFailure() {
                revertLinkageBit(0, tb_alarm_linkage);
                dismissProgress();
            }

            @Override
            public void onProgress(Object data, int errorCode) {
                revertLinkageBit(0, tb_alarm_linkage);
                dismissProgress();
            }
        });
    }

    /**
     * Path for cameras with a valid uid. It sends the toggle's current checked state as 1 or 0
     * through setAlarmLinkageConfig and leaves the motion config's linkage bits alone. Every
     * outcome hides progress and the toggle is not reverted.
     */
    private void saveAlarmLinkage() {
        if (camera == null || camera.getProductAllInfo() == null) {
            return;
        }

        showProgress();
        int enable = tb_alarm_linkage.isChecked() ? 1 : 0;
        cameraCommands.setAlarmLinkageConfig(camera, enable, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                Logger.debug(TAG, "setAlarmLinkageConfig data" + data);
                dismissProgress();
            }

            @Override
            public void onFailure() {
                Logger.debug(TAG, "setAlarmLinkageConfig onEllaRaReturnFail");
                dismissProgress();
            }

            @Override
            public void onProgress(Object data, int errorCode) {
                Logger.debug(TAG, "setAlarmLinkageConfig onEllaRaLoginError errorCode=" + errorCode + " data=" + data);
                dismissProgress();
            }
        });
    }

    /**
     * Two storage paths. Cameras without a valid uid keep sensitivity in the motion config, either
     * as one value for grid masks or per area object. Cameras with a valid uid keep it in the PIR
     * config. In both cases the presenter is asked to re-save with the current enable state, so
     * the enable flag is unchanged and the new sensitivity goes out with the rest of the config.
     */
    private void applyMotionSensitivity(int level) {
        MotionDetectConfig config;
        if (!CommonUtils.hasValidUid(camera)) {
            // Analytics accepts both index levels and face-style values: 0 or 60 is low, 1 or 65
            // is medium, 2 or 70 is high. Levels 3 and 4 send no event.
            if (level == 0 || level == 60) {
                AnalyticsTracker.getInstance().track("al_tmb_sen_Low", null, camera);
            } else if (level == 1 || level == 65) {
                AnalyticsTracker.getInstance().track("al_tmb_sen_med", null, camera);
            } else if (level == 2 || level == 70) {
                AnalyticsTracker.getInstance().track("al_tmb_sen_hig", null, camera);
            }
            config = camera.getDetectConfig().getMotionDetectConfig();
            if (config != null) {
                showProgress();
                // Grid configs carry one global sensitivity. Area configs get the same level
                // written into every area, so all areas agree when updateSensitivityText reads the
                // first enabled one.
                if (config.area_array != null) {
                    config.sensitivity = level;
                } else if (config.area_object != null) {
                    for (int i = 0; i < config.area_object.length; i++) {
                        config.area_object[i].sensitivity = level;
                    }
                }

                presenter.setMotionDetectEnabled(camera, config.enable == 1);
            }
        } else if (CommonUtils.hasValidUid(camera)) {
            MotionPIRDetectConfig motionPIRDetectConfig = camera.getDetectConfig().getMotionPIRDetectConfig();
            if (motionPIRDetectConfig == null) {
                return;
            }

            showProgress();
            motionPIRDetectConfig.sensitivity = level;
            presenter.setPirDetectEnabled(camera, motionPIRDetectConfig.isPirEnable == 1);
        }
    }

    /**
     * Stored intervals are 5 seconds below the shown value: 0, 5, 10, 25 and 55 appear as 5, 10,
     * 15, 30 and 60 seconds. For example 25 logs the 30-second event, and updateMotionViews shows
     * "30" plus the seconds string. Other values send no event but are still stored.
     */
    private void applyTriggerInterval(int interval) {
        if (interval == 0) {
            AnalyticsTracker.getInstance().track("al_tmb_trig_5s", null, camera);
        } else if (interval == 5){
            AnalyticsTracker.getInstance().track("al_tmb_trig_10s", null, camera);
        } else if (interval == 10) {
            AnalyticsTracker.getInstance().track("al_tmb_trig_15s", null, camera);
        } else if (interval == 25) {
            AnalyticsTracker.getInstance().track("al_tmb_trig_30s", null, camera);
        } else if (interval == 55) {
            AnalyticsTracker.getInstance().track("al_tmb_trig_60s", null, camera);
        }

        MotionDetectConfig config = camera.getDetectConfig().getMotionDetectConfig();
        if (config == null) {
            return;
        }

        showProgress();
        // The interval is written into the shared config first. setMotionDetectEnabled with the
        // current enable flag then sends it without switching detection on or off.
        config.triggerInterval = interval;
        presenter.setMotionDetectEnabled(camera, config.enable == 1);
    }

    /**
     * Redraws the motion section from a config. Bit 0 of linkage drives the alarm toggle and bit 8
     * the white-light toggle. When isPir is true it may also force and write the alarm flags, as
     * the existing comment below describes.
     */
    private void updateMotionViews(MotionDetectConfig config, boolean isPir) {
        if (config == null) {
            return;
        }

        tb_alarm_linkage.setChecked(CommonUtils.getBit(config.linkage, 0) == 1);
        tb_white_light_linkage.setChecked(CommonUtils.getBit(config.linkage, 8) == 1);
        updateSensitivityText(config);
        // Negative intervals are clamped to 0, and any value outside 0, 5, 10, 25 and 55 is
        // replaced by 10. For example a stored 7 becomes 10 and is shown as 15 seconds.
        int triggerInterval = Math.max(config.triggerInterval, 0);
        if (triggerInterval == 0 || triggerInterval == 5 || triggerInterval == 10 || triggerInterval == 25 || triggerInterval == 55) {
        } else {
            triggerInterval = 10;
        }

        tv_triggered_interval.setText((triggerInterval + 5) + getResources().getString(R.string.seconds));
        tv_schedule_time.setText(CommonUtils.getRepeatDescription(this, config.schedule));
        // The full or partial area label is judged by a test chosen per camera kind: a binocular
        // check for Ba uids, otherwise an area-object or grid-mask check. Cameras with the
        // alarm-area feature get no label here.
        if (CommonUtils.isBaUid(camera)) {
            tv_detect_area.setText(CommonUtils.isFullFrameDetection(config) ? getResources().getString(R.string.nvr_full_detection) : getResources().getString(R.string.nvr_unfull_detection));
        } else {
            if (!CommonUtils.isAlarmAreaEnabled(camera)) {
                if (config.area_object != null) {
                    // Standard-uid cameras with more than one area object use the two-area
                    // full-screen test, matching the two-area editor opened from onClick. All
                    // other area-object configs use the whole-area test.
                    if (CommonUtils.isStandardUid(camera) && config.area_object.length > 1) {
                        tv_detect_area.setText(CommonUtils.isFullScreenMotion2(config) ? getResources().getString(R.string.nvr_full_detection) : getResources().getString(R.string.nvr_unfull_detection));
                    } else {
                        tv_detect_area.setText(CommonUtils.isWholeAreaMotion(config) ? getResources().getString(R.string.nvr_full_detection) : getResources().getString(R.string.nvr_unfull_detection));
                    }
                } else if (config.area_array != null) {
                    // Grids default to 10 by 10 for non-standard uids. Standard uids use the
                    // config's own row and column counts, falling back as the comment below says.
                    int rows = 10, cols = 10;
                    if (CommonUtils.isStandardUid(camera)) {
                        // Fall back to the default 18x22 grid when either dimension is unset
                        if (0 != config.rowNumber && 0 != config.colNumber) {
                            rows = config.rowNumber;
                            cols = config.colNumber;
                        } else {
                            rows = 18;
                            cols = 22;
                        }
                    }
                    tv_detect_area.setText(CommonUtils.isValidMaskPattern(config.area_array, rows, cols) ? getResources().getString(R.string.nvr_full_detection) : getResources().getString(R.string.nvr_unfull_detection));
                }
            }

        }

        // With 0/1 flags, the XOR equals 1 only when exactly one of move alarm and PIR alarm is
        // on. In that case both are forced to 1, and the config is stored on the camera and passed
        // to writeMotionDetectConfig with no callback.
        if (isPir && (config.moveAlarmEnable ^ config.pirAlarmEnable) == 1) {
            config.moveAlarmEnable = 1;
            config.pirAlarmEnable = 1;
            camera.getDetectConfig().setMotionDetectConfig(config);
            cameraCommands.writeMotionDetectConfig(camera, null);
        }
        updateMotionWarningVisibility(CommonUtils.getRepeatDescription(this, config.schedule));
    }

    /**
     * Builds the non-PIR screen from three configs in order: motion, then pedestrian, then face. A
     * later section can override an earlier one. An enabled face config re-checks the master
     * switch, shows the alert settings, hides ly_base and the off warning, even if motion
     * detection was off.
     */
    private void updateDetectionViews() {
        if (motionConfig != null) {
            // getEnable receives the product's PIR flag, so the same config reports its enabled
            // state in PIR or non-PIR terms.
            boolean enabled = motionConfig.getEnable(camera.getProductAllInfo().isEnablePIRDetect == 1);
            if (enabled) {
                tb_detection.setChecked(true);
                ll_alert_setting.setVisibility(View.VISIBLE);
                ly_base.setVisibility(View.VISIBLE);
                updateMotionViews(motionConfig, camera.getProductAllInfo().isEnablePIRDetect == 1);

                // The recognition rows are touched only when at least one of human, vehicle,
                // animal or face support is present. Each row is shown by its own flag and checked
                // from the matching alarm-enable field equal to 1.
                if (humanSupported || vehicleSupported || animalSupported || faceSupported) {
                    rl_alarm_settings_help_local.setVisibility(View.VISIBLE);
                    ly_human_recognition.setVisibility(humanSupported ? View.VISIBLE : View.GONE);
                    tb_human_recognition.setChecked(motionConfig.humanAlarmEnable == 1);

                    ly_vehicle_recognition.setVisibility(vehicleSupported ? View.VISIBLE : View.GONE);
                    tb_vehicle_recognition.setChecked(motionConfig.carAlarmEnable == 1);

                    ly_device_animal_recognition.setVisibility(animalSupported ? View.VISIBLE : View.GONE);
                    tb_device_animal_recognition.setChecked(motionConfig.petAlarmEnable == 1);
                }
                alarm_off_warning_signal.setVisibility(View.GONE);
                // For red-blue capable cameras, the flash-mode and area rows follow the
                // flashing-alarm flag, so both appear only when that linkage is on.
                if (CommonUtils.supportsRedBlueFlash(camera)) {
                    tb_red_blue_lights_linkage.setChecked(motionConfig.redBlueLightsFlashingAlarmEnable == 1);
                    ll_red_blue_lights_flashmode.setVisibility(motionConfig.redBlueLightsFlashingAlarmEnable == 1 ? View.VISIBLE : View.GONE);
                    ly_red_blue_lights_area.setVisibility(motionConfig.redBlueLightsFlashingAlarmEnable == 1 ? View.VISIBLE : View.GONE);
                    updateFlashModeText(motionConfig);
                }
            } else {
                // The off branch hides the alert settings and shows the off warning but leaves
                // ly_base as it was. The face section below can still reopen the settings.
                tb_detection.setChecked(false);
                ll_alert_setting.setVisibility(View.GONE);
                alarm_off_warning_signal.setVisibility(View.VISIBLE);
            }
        }

        if (pedestrianSupported) {
            rl_alarm_settings_help_local.setVisibility(View.VISIBLE);
            // The pedestrian section is drawn only while motion detection is enabled. An enabled
            // pedestrian config hides the motion warning and shows smart tracking where humanoid
            // tracking exists.
            if (pedestrianConfig != null && motionConfig != null && motionConfig.getEnable(camera.getProductAllInfo().isEnablePIRDetect == 1)) {
                if (1 == pedestrianConfig.isEnable) {
                    ly_motion_alarm_warning.setVisibility(View.GONE);
                    tb_detection_human.setChecked(true);
                    rl_smarttrackingconfig.setVisibility(CommonUtils.isHumanoidTrackingEnabled(camera) ? View.VISIBLE : View.GONE);
                } else {
                    rl_smarttrackingconfig.setVisibility(View.GONE);
                }
            }
        }

        // The face sensitivity row starts hidden on each redraw and becomes visible only when a
        // loaded face config has isEnable equal to 1.
        item_device_face_sensitivity.setVisibility(View.GONE);
        if (faceSupported) {
            rl_alarm_settings_help_local.setVisibility(View.VISIBLE);
            if (faceConfig != null) {
                tb_device_face_detection.setChecked(faceConfig.isEnable == 1);
                if (1 == faceConfig.isEnable) {
                    tb_detection.setChecked(true);
                    ll_alert_setting.setVisibility(View.VISIBLE);
                    ly_base.setVisibility(View.GONE);
                    alarm_off_warning_signal.setVisibility(View.GONE);
                    item_device_face_sensitivity.setVisibility(View.VISIBLE);
                    updateFaceSensitivityText(faceConfig);
                } else {
                    item_device_face_sensitivity.setVisibility(View.GONE);
                }
            }
        }

        tv_sensitivity_desc.setText(R.string.sensitivity);
        updateLinkageVisibility(true);
    }

    /**
     * PIR-path counterpart of updateDetectionViews, drawn from motionPirConfig only. When PIR is
     * on, the human filter controls the human toggle and the smart-tracking row. The schedule,
     * area and trigger-interval rows follow camera capabilities, and the alarm-linkage state is
     * fetched again from the camera.
     */
    private void updatePirViews() {
        if (motionPirConfig != null) {
            if (motionPirConfig.isPirEnable == 1) {
                alarm_off_warning_signal.setVisibility(View.GONE);
                tb_detection.setChecked(true);
                ll_alert_setting.setVisibility(View.VISIBLE);
                rl_intelligent_human_detect.setVisibility(View.VISIBLE);
                if (motionPirConfig.isHumanFilter == 1) {
                    tb_detection_human.setChecked(true);
                    rl_smarttrackingconfig.setVisibility(CommonUtils.isHumanoidTrackingEnabled(camera) ? View.VISIBLE : View.GONE);
                } else {
                    tb_detection_human.setChecked(false);
                    rl_smarttrackingconfig.setVisibility(View.GONE);
                }
                updatePirSensitivityText(motionPirConfig);
                rl_schedule.setVisibility(CommonUtils.isMotionDetectPlanEnabled(camera) ? View.VISIBLE : View.GONE);
                ly_specify_detect_area.setVisibility(CommonUtils.isMotionDetectAreaEnabled(camera) ? View.VISIBLE : View.GONE);
                item_triggered_interval.setVisibility(CommonUtils.isMotionDetectIntervalsEnabled(camera) ? View.VISIBLE : View.GONE);
                loadAlarmLinkageConfig();
            } else {
                tb_detection.setChecked(false);
                ll_alert_setting.setVisibility(View.GONE);
                rl_intelligent_human_detect.setVisibility(View.GONE);
                alarm_off_warning_signal.setVisibility(View.VISIBLE);
            }
        }
        updateLinkageVisibility(true);
    }

    /**
     * Mirrors toggleAlarmLinkage for bit 8. onClick flips the bit, addCheckBits is applied and the
     * full motion config is written. On failure or a progress error bit 8 is flipped back and the
     * white-light toggle is resynced.
     */
    private void toggleWhiteLightLinkage() {
        if (camera == null || camera.getProductAllInfo() == null) {
            return;
        }

        showProgress();
        if (camera.getDetectConfig() == null || camera.getDetectConfig().getMotionDetectConfig() == null) {
            return;
        }

        camera.getDetectConfig().getMotionDetectConfig().linkage = CommonUtils.addCheckBits(camera.getDetectConfig().getMotionDetectConfig().linkage);
        cameraCommands.writeMotionDetectConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                dismissProgress();
            }

            @Override
            public void onFailure() {
                revertLinkageBit(8, tb_white_light_linkage);
                dismissProgress();
            }

            @Override
            public void onProgress(Object data, int errorCode) {
                revertLinkageBit(8, tb_white_light_linkage);
                dismissProgress();
            }
        });
    }

    /**
     * Offers push intervals of 1, 3, 5, 10 and 30 minutes. A selection is saved through
     * saveAlarmPushInterval and written to the label before the save answers. The labels are built
     * as number, space, unit, the same format loadAlarmPushInterval writes, so the current label
     * text can preselect its entry.
     */
    private void showPushIntervalPicker(final TextView textView) {
        final String[] items = {"1 " + getString(R.string.minute),
                "3 " + getString(R.string.minutes),
                "5 " + getString(R.string.minutes),
                "10 " + getString(R.string.minutes),
                "30 " + getString(R.string.minutes)};
        OptionPopupWindow pickerPopView = new OptionPopupWindow(this, items, getString(R.string.alert_signal_push_interval_title));
        pickerPopView.showAtLocation((View) this.findViewById(R.id.ly_base), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pickerPopView.setBackgroundAlpha(this, 0.5f);
        pickerPopView.setOnChannelSelectedListener(new OptionPopupWindow.OnChannelSelectedListener() {
            @Override
            public void onChannelSelected(int index) {
                int interval = 0;
                // Picker index to minutes: 0 gives 1, 1 gives 3, 2 gives 5, 3 gives 10 and 4 gives
                // 30. saveAlarmPushInterval converts minutes to seconds only on the server path.
                switch (index) {
                    case 0:
                        interval = 1;
                        break;
                    case 1:
                        interval = 3;
                        break;
                    case 2:
                        interval = 5;
                        break;
                    case 3:
                        interval = 10;
                        break;
                    case 4:
                        interval = 30;
                        break;
                }
                saveAlarmPushInterval(camera, interval);
                textView.setText(items[index]);
            }
        });

        // Preselection compares the label text with each item. A label that matches none, such as
        // an interval not in the list, leaves the picker's default selection.
        String currentText = textView.getText().toString();
        if (!TextUtils.isEmpty(currentText)) {
            for (int i = 0; i < 5; i++) {
                if (currentText.equals(items[i])) {
                    pickerPopView.setSelectedIndex(i);
                }
            }
        }
    }

    /**
     * Choosing a label saves it by meaning, not by position, because the list offered varies. In
     * the five-item list index 2 is "low", and motionSensitivityToIndex turns that into 0. With an
     * enabled face config, the same label goes through faceSensitivityToValue instead, so "low"
     * becomes 60 for saveFaceDetectConfig.
     */
    private void showSensitivityPicker(final TextView textView) {
        final String[] items = {getString(R.string.sensitivity_detection_level_extra_high),
                getString(R.string.sensitivity_detection_level_super_high),
                getString(R.string.sensitivity_level_low),
                getString(R.string.sensitivity_level_medium),
                getString(R.string.sensitivity_level_high)
        };
        String[] arrSensitivityLevel = {getString(R.string.sensitivity_level_low),
                getString(R.string.sensitivity_level_medium),
                getString(R.string.sensitivity_level_high)
        };
        String[] sendData;
        // Cameras with three-level support, standard-uid cameras and the face path are offered only
        // low, medium and high. Others also get super high and extra high, listed first.
        if (CommonUtils.supportsThreeLevelSensitivity(camera) || CommonUtils.isStandardUid(camera)
                || (faceSupported && faceConfig != null && faceConfig.isEnable == 1)) {
            sendData = arrSensitivityLevel;
        } else {
            sendData = items;
        }

        OptionPopupWindow pickerPopView = new OptionPopupWindow(this, sendData, getString(R.string.sensitivity));
        pickerPopView.showAtLocation((View) this.findViewById(R.id.ly_base), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pickerPopView.setBackgroundAlpha(this, 0.5f);
        // The anonymous listener needs an effectively final reference to the array chosen above.
        final String[] finalSendData = sendData;
        pickerPopView.setOnChannelSelectedListener(new OptionPopupWindow.OnChannelSelectedListener() {
            @Override
            public void onChannelSelected(int index) {
                // The routing test repeats the one used to build the list, so a face selection is
                // always one of the three labels faceSensitivityToValue recognizes.
                if (faceSupported && faceConfig != null && faceConfig.isEnable == 1) {
                    saveFaceDetectConfig(faceSensitivityToValue(finalSendData[index]));
                } else {
                    applyMotionSensitivity(motionSensitivityToIndex(finalSendData[index]));
                }

                textView.setText(finalSendData[index]);
            }
        });

        String currentText = textView.getText().toString();
        if (!TextUtils.isEmpty(currentText)) {
            for (int i = 0; i < sendData.length; i++) {
                if (currentText.equals(sendData[i])) {
                    pickerPopView.setSelectedIndex(i);
                }
            }
        }
    }

    /**
     * Picker index to stored interval: 0, 5, 10, 25, 55. For example index 3 stores 25, which
     * applyTriggerInterval logs and updateMotionViews later shows as 30 seconds.
     */
    private void showTriggerIntervalPicker(final TextView textView) {
        final String[] items = {getString(R.string.seconds5_6),
                getString(R.string.seconds10_11),
                getString(R.string.seconds15_16),
                getString(R.string.seconds30_31),
                getString(R.string.seconds60_61)};
        OptionPopupWindow pickerPopView = new OptionPopupWindow(this, items, getString(R.string.triggered_interval));
        pickerPopView.showAtLocation((View) this.findViewById(R.id.ly_base), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pickerPopView.setBackgroundAlpha(this, 0.5f);
        pickerPopView.setOnChannelSelectedListener(new OptionPopupWindow.OnChannelSelectedListener() {
            @Override
            public void onChannelSelected(int index) {
                int interval = 0;
                switch (index) {
                    case 0:
                        interval = 0;
                        break;
                    case 1:
                        interval = 5;
                        break;
                    case 2:
                        interval = 10;
                        break;
                    case 3:
                        interval = 25;
                        break;
                    case 4:
                        interval = 55;
                        break;
                    default:
                        break;
                }

                applyTriggerInterval(interval);
                textView.setText(items[index]);
            }
        });

        String currentText = textView.getText().toString();
        if (!TextUtils.isEmpty(currentText)) {
            for (int i = 0; i < 5; i++) {
                if (currentText.equals(items[i])) {
                    pickerPopView.setSelectedIndex(i);
                }
            }
        }
    }

    /**
     * The selected index 0 to 2 is stored directly as flashMode, which updateFlashModeText maps
     * back to low, medium or high. saveMotionConfig then writes the full config and redraws on
     * success.
     */
    private void showFlashModePicker(final TextView textView) {
        final String[] arrFlashMode = {getString(R.string.sensitivity_level_low),
                getString(R.string.sensitivity_level_medium),
                getString(R.string.sensitivity_level_high)
        };
        OptionPopupWindow pickerPopView = new OptionPopupWindow(this, arrFlashMode, getString(R.string.flash_mode));
        pickerPopView.showAtLocation((View) this.findViewById(R.id.ly_base), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pickerPopView.setBackgroundAlpha(this, 0.5f);
        pickerPopView.setOnChannelSelectedListener(new OptionPopupWindow.OnChannelSelectedListener() {
            @Override
            public void onChannelSelected(int index) {
                textView.setText(arrFlashMode[index]);
                camera.getDetectConfig().getMotionDetectConfig().flashMode = index;
                saveMotionConfig(camera);
            }
        });
        String currentText = textView.getText().toString();
        if (!TextUtils.isEmpty(currentText)) {
            for (int i = 0; i < arrFlashMode.length; i++) {
                if (currentText.equals(arrFlashMode[i])) {
                    pickerPopView.setSelectedIndex(i);
                }
            }
        }
    }

    /**
     * Shows 60, 65 and 70 as low, medium and high, the inverse of faceSensitivityToValue. Any
     * other value leaves the previous text in place.
     */
    private void updateFaceSensitivityText(FaceDetectConfig config) {
        if (tv_device_face_sensitivity == null) {
            return;
        }

        switch (config.sensitivity) {
            case 60:
                tv_device_face_sensitivity.setText(R.string.sensitivity_level_low);
                break;
            case 65:
                tv_device_face_sensitivity.setText(R.string.sensitivity_level_medium);
                break;
            case 70:
                tv_device_face_sensitivity.setText(R.string.sensitivity_level_high);
                break;
        }
    }

    private void updateFlashModeText(MotionDetectConfig config) {
        if (tv_red_blue_lights_flashmode == null || config == null) {
            return;
        }

        // flashMode 0 to 2 reuse the low, medium and high sensitivity labels. Other values leave
        // the text unchanged.
        switch (config.flashMode) {
            case 0:
                tv_red_blue_lights_flashmode.setText(R.string.sensitivity_level_low);
                break;
            case 1:
                tv_red_blue_lights_flashmode.setText(R.string.sensitivity_level_medium);
                break;
            case 2:
                tv_red_blue_lights_flashmode.setText(R.string.sensitivity_level_high);
                break;
        }
    }

    /**
     * A -1 sensitivity is rewritten to 0 in the config object itself, so later saves send 0. Area
     * configs show the sensitivity of the first enabled area, or of area 0 when none is enabled.
     * For example, enable flags of 0, 1, 1 pick area 1.
     */
    private void updateSensitivityText(MotionDetectConfig config) {
        if (tv_sensitivity == null) {
            return;
        }

        if (config.area_array != null) {
            if (config.sensitivity == -1) {
                config.sensitivity = 0;
            }
            switch (config.sensitivity) {
                case 0:
                    tv_sensitivity.setText(R.string.sensitivity_level_low);
                    break;
                case 1:
                    tv_sensitivity.setText(R.string.sensitivity_level_medium);
                    break;
                case 2:
                    tv_sensitivity.setText(R.string.sensitivity_level_high);
                    break;
                case 3:
                    tv_sensitivity.setText(R.string.sensitivity_detection_level_super_high);
                    break;
                case 4:
                    tv_sensitivity.setText(R.string.sensitivity_detection_level_extra_high);
                    break;
                default:
                    break;
            }
        } else if (config.area_object != null) {
            if (config.area_object == null) {
                tv_sensitivity.setText(R.string.sensitivity_level_low);
                return;
            }

            int activeIndex = 0;
            for (int i = 0; i < config.area_object.length; i++) {
                if (config.area_object[i].enable == 1) {
                    activeIndex = i;
                    break;
                }
            }

            MotionDetectConfig.AreaInfo area = config.area_object[activeIndex];
            if (area.sensitivity == -1) {
                area.sensitivity = 0;
            }
            switch (area.sensitivity) {
                case 0:
                    tv_sensitivity.setText(R.string.sensitivity_level_low);
                    break;
                case 1:
                    tv_sensitivity.setText(R.string.sensitivity_level_medium);
                    break;
                case 2:
                    tv_sensitivity.setText(R.string.sensitivity_level_high);
                    break;
                case 3:
                    tv_sensitivity.setText(R.string.sensitivity_detection_level_super_high);
                    break;
                case 4:
                    tv_sensitivity.setText(R.string.sensitivity_detection_level_extra_high);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * PIR sensitivity uses the alarm-specific strings for 0 and 2 and the shared strings for 1, 3
     * and 4. Values outside 0 to 4 leave the text unchanged.
     */
    private void updatePirSensitivityText(MotionPIRDetectConfig config) {
        if (tv_sensitivity == null) {
            return;
        }

        if (config != null) {
            switch (config.sensitivity) {
                case 0:
                    tv_sensitivity.setText(R.string.alarm_sensitivity_low);
                    break;
                case 1:
                    tv_sensitivity.setText(R.string.sensitivity_level_medium);
                    break;
                case 2:
                    tv_sensitivity.setText(R.string.alarm_sensitivity_high);
                    break;
                case 3:
                    tv_sensitivity.setText(R.string.sensitivity_detection_level_super_high);
                    break;
                case 4:
                    tv_sensitivity.setText(R.string.sensitivity_detection_level_extra_high);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * First answer after loadMotionConfig. It stores the config, hides progress and chains the
     * next load: pedestrian when supported, otherwise face. It then redraws, and it switches
     * motion detection off through the presenter when the schedule's repeat description equals
     * array_week_day7.
     */
    @Override
    public void setMotionConfig(MotionDetectConfig config) {
        motionConfig = config;
        dismissProgress();
        if (pedestrianSupported) {
            presenter.loadPedestrianConfig(camera);
        } else if (faceSupported) {
            presenter.loadFaceConfig(camera);
        }
        updateDetectionViews();
        if (CommonUtils.getRepeatDescription(this, config.schedule).equals(getResources().getString(R.string.array_week_day7))) {
            presenter.setMotionDetectEnabled(camera, false);
        }
    }

    /**
     * Shows the error_32000 message in the popup when one exists.
     */
    @Override
    public void onMotionSaved() {
        dismissProgress();
        if (popwindow != null) {
            popwindow.show(ly_include, R.string.error_32000);
        }
    }

    /**
     * The int goes to TextView.setText(int), which treats it as a string resource id.
     */
    @Override
    public void setMotionLevel(int rate) {
        tv_detect_area.setText(rate);
    }

    /**
     * Called by the presenter after a motion change and by saveMotionConfig on success. The stored
     * config is replaced and the whole non-PIR screen is redrawn.
     */
    @Override
    public void updateMotionConfig(MotionDetectConfig config) {
        motionConfig = config;
        updateDetectionViews();
        dismissProgress();
    }

    /**
     * The recording duration label gets the seconds suffix, and only for cameras without a valid
     * uid; an empty name leaves it unchanged.
     */
    @Override
    public void onMotionName(String scheduleName) {
        if(!TextUtils.isEmpty(scheduleName) && !CommonUtils.hasValidUid(camera))
            tv_recording_duration.setText(scheduleName+getString(R.string.seconds_unit));
    }

    /**
     * The click already changed tb_detection before the presenter call, so a failed motion save
     * inverts it back to the value the camera still holds.
     */
    @Override
    public void onMotionFail() {
        tb_detection.setChecked(!tb_detection.isChecked());
        dismissProgress();
    }

    /**
     * Stores the loaded face config and redraws, which can force the master switch on and swap the
     * sensitivity rows for the face ones.
     */
    @Override
    public void setFaceConfig(FaceDetectConfig config) {
        faceConfig = config;
        dismissProgress();
        updateDetectionViews();
    }

    @Override
    public void onFaceSaved() {
        tb_detection.setChecked(!tb_detection.isChecked());
        dismissProgress();
    }

    @Override
    public void onFaceFail() {
        // A face save the camera did not take has had its old state put back in faceConfig: the
        // switches are drawn again from it.
        updateDetectionViews();
    }

    /**
     * Stores the pedestrian config and mode. When the mode is anything but 3 and the config is
     * enabled, the presenter is asked to disable pedestrian detection. The redraw path uses the
     * same valid-uid and PIR test as onResume.
     */
    @Override
    public void setPedestrianConfig(int mode, PedestrianDetectConfig config) {
        Logger.debug(TAG, "setUIByPIRDetectionConfig showPedestrianDetectConfigView =" + config);
        pedestrianConfig = config;
        pedestrianMode = mode;
        if (3 != mode && 1 == config.isEnable) {
            presenter.setPedestrianDetectEnabled(camera, false);
        }
        if (CommonUtils.hasValidUid(camera) && CommonUtils.isPirDetectEnabled(camera)) {
            updatePirViews();
        } else {
            updateDetectionViews();
        }
    }

    /**
     * Later pedestrian updates only store and redraw; the mode check done on first load is not
     * repeated.
     */
    @Override
    public void updatePedestrianConfig(PedestrianDetectConfig config) {
        pedestrianConfig = config;
        if (CommonUtils.hasValidUid(camera) && CommonUtils.isPirDetectEnabled(camera)) {
            updatePirViews();
        } else {
            updateDetectionViews();
        }
        dismissProgress();
    }

    /**
     * Reads the device-side AI enableType bitmask. Bits 0 to 5 check the human, vehicle, illegal
     * parking, area, cross-border and video occlusion switches. For example 17 sets bits 0 and 4,
     * so human and cross-border are checked and the cross-line row is shown. A missing enableType
     * changes nothing, and exceptions such as a non-JSON result are caught.
     */
    public void loadDeviceIntelligentConfig(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return;
        }

        showProgress();
        cameraCommands.getIntelligentDetectConfig(camera.getHandlerNO(), new CommandCallback() {
            @Override
            public void onResult(Object data) {
                try {
                    dismissProgress();
                    JSONObject jsonObject = (JSONObject) data;
                    if (!jsonObject.isNull("enableType")) {
                        int result = jsonObject.getInt("enableType");
                        tb_device_local_ai_humanDetection.setChecked(CommonUtils.getBit(result, 0) == 1);
                        tb_device_local_ai_vehicleDetection.setChecked(CommonUtils.getBit(result, 1) == 1);
                        tb_device_local_ai_illegalParkingDetection.setChecked(CommonUtils.getBit(result, 2) == 1);
                        tb_device_local_ai_areaDetection.setChecked(CommonUtils.getBit(result, 3) == 1);
                        tb_device_local_ai_crossBorderDetection.setChecked(CommonUtils.getBit(result, 4) == 1);
                        tb_device_local_ai_videoOcclusionDetection.setChecked(CommonUtils.getBit(result, 5) == 1);
                        Logger.debug("", "getDeviceIntelligentDetectConfig  enableType:" + result);
                        Logger.debug("", "getDeviceIntelligentDetectConfig tb_device_local_ai_humanDetection isChecked:" + tb_device_local_ai_humanDetection.isChecked());
                        Logger.debug("", "getDeviceIntelligentDetectConfig tb_device_local_ai_vehicleDetection isChecked:" + tb_device_local_ai_vehicleDetection.isChecked());
                        Logger.debug("", "getDeviceIntelligentDetectConfig tb_device_local_ai_illegalParkingDetection isChecked:" + tb_device_local_ai_illegalParkingDetection.isChecked());
                        Logger.debug("", "getDeviceIntelligentDetectConfig tb_device_local_ai_areaDetection isChecked:" + tb_device_local_ai_areaDetection.isChecked());
                        Logger.debug("", "getDeviceIntelligentDetectConfig tb_device_local_ai_crossBorderDetection isChecked:" + tb_device_local_ai_crossBorderDetection.isChecked());
                        Logger.debug("", "getDeviceIntelligentDetectConfig tb_device_local_ai_videoOcclusionDetection isChecked:" + tb_device_local_ai_videoOcclusionDetection.isChecked());
                        if (tb_device_local_ai_crossBorderDetection.isChecked()) {
                            rl_device_local_ai_crossBorderDetection.setVisibility(View.VISIBLE);
                        } else {
                            rl_device_local_ai_crossBorderDetection.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                dismissProgress();
            }

            @Override
            public void onProgress(Object data, int errorCode) {
                dismissProgress();
            }

        });
    }

    /**
     * Reads the push interval from one of two sources. A camera that supports it answers in
     * minutes. Otherwise the server message filter answers in seconds, which are divided by 60:
     * 300 shows "5 minutes", and integer division turns 90 into "1 minute". A zero from the server
     * is ignored. A non-zero value is cached on the camera and persisted through the DAO.
     */
    public void loadAlarmPushInterval() {
        if (camera == null) {
            return;
        }

        if (CommonUtils.isAlarmPushIntervalEnabled(camera)) {
            new CameraApiImpl().getAlarmPushInterval(camera.getHandlerNO(), new CommandCallback() {
                @Override
                public void onResult(Object data) {
                    JSONObject json = (JSONObject) data;
                    try {
                        if (!json.isNull("interval")) {
                            int minutes = json.getInt("interval");
                            String label;
                            if (minutes == 1) {
                                label = minutes + " " + getString(R.string.minute);
                            } else {
                                label = minutes + " " + getString(R.string.minutes);
                            }
                            if (tv_alarm_push_interval != null) {
                                tv_alarm_push_interval.setText(label);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onProgress(Object data, int errorCode) {

                }
            });
        } else {
            MessageFilterRequest messageFilterRequest = new MessageFilterRequest(camera.getMacAddr());
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask request, Object result) {
                    if (null != result) {
                        // The server callback's result is cast to Integer; a null result skips the
                        // update entirely.
                        int interval = (Integer) result;
                        if (0 != interval) {
                            if (tv_alarm_push_interval != null) {
                                int minutes = interval / 60;
                                String label;
                                if (minutes == 1) {
                                    label = minutes + " " + getString(R.string.minute);
                                } else {
                                    label = minutes + " " + getString(R.string.minutes);
                                }
                                tv_alarm_push_interval.setText(label);
                            }
                            camera.setInterval(interval);
                            ZendevoDao.updateCameraInterval(camera);
                        }
                    }
                }

                @Override
                public void onError(RequestTask request, int errno, String error) {

                }
            }, messageFilterRequest).buildRequest());
        }
    }

    /**
     * Order matters: the camera must come from the cache before initControl reads it, and
     * ButterKnife.bind must follow setContentView so the bound fields are non-null.
     */
    @Override
    public void create() {
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        setContentView(R.layout.activity_intelligent_detection);
        ButterKnife.bind(this);
        initControl();
    }

    /**
     * Closes the presenter created in initControl.
     */
    @Override
    public void destroy() {
        presenter.close();
    }

    /**
     * Stores a PIR config after a change, redraws the PIR views, then hides progress.
     */
    @Override
    public void updatePirConfig(MotionPIRDetectConfig config) {
        motionPirConfig = config;
        updatePirViews();
        dismissProgress();
    }

    /**
     * A failed PIR save only hides progress and shows the setting-failed message; the toggles are
     * not reverted here.
     */
    @Override
    public void onPirFail() {
        hideProgress("");
        if (popwindow != null) {
            popwindow.show(ly_include, R.string.setting_failed);
        }
    }

    /**
     * Stores the PIR config from the initial load and redraws the PIR section.
     */
    @Override
    public void setPirConfig(MotionPIRDetectConfig config) {
        motionPirConfig = config;
        dismissProgress();
        updatePirViews();
    }

    /**
     * Builds enableType from the six device-side AI switches, bit 0 for human up to bit 5 for
     * video occlusion. enableType starts at 0 and each line touches only its own bit, so each
     * getBit test passes and the result is the sum of the checked switches' values. For example
     * human plus area gives 1 + 8 = 9. Every outcome hides progress, and the switches are not
     * reverted on failure.
     */
    public void saveDeviceIntelligentConfig(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return;
        }

        showProgress();
        int enableType = 0;
        enableType = tb_device_local_ai_humanDetection.isChecked() && CommonUtils.getBit(enableType, 0) == 0 ? enableType + 1 : enableType;
        enableType = tb_device_local_ai_vehicleDetection.isChecked() && CommonUtils.getBit(enableType, 1) == 0 ? enableType + 2 : enableType;
        enableType = tb_device_local_ai_illegalParkingDetection.isChecked() && CommonUtils.getBit(enableType, 2) == 0 ? enableType + 4 : enableType;
        enableType = tb_device_local_ai_areaDetection.isChecked() && CommonUtils.getBit(enableType, 3) == 0 ? enableType + 8 : enableType;
        enableType = tb_device_local_ai_crossBorderDetection.isChecked() && CommonUtils.getBit(enableType, 4) == 0 ? enableType + 16 : enableType;
        enableType = tb_device_local_ai_videoOcclusionDetection.isChecked() && CommonUtils.getBit(enableType, 5) == 0 ? enableType + 32 : enableType;
        Logger.debug(TAG, "setDeviceIntelligentDetectConfig:" + enableType);
        Logger.debug("", "setDeviceIntelligentDetectConfig tb_device_local_ai_humanDetection isChecked:" + tb_device_local_ai_humanDetection.isChecked());
        Logger.debug("", "setDeviceIntelligentDetectConfig tb_device_local_ai_vehicleDetection isChecked:" + tb_device_local_ai_vehicleDetection.isChecked());
        Logger.debug("", "setDeviceIntelligentDetectConfig tb_device_local_ai_illegalParkingDetection isChecked:" + tb_device_local_ai_illegalParkingDetection.isChecked());
        Logger.debug("", "setDeviceIntelligentDetectConfig tb_device_local_ai_areaDetection isChecked:" + tb_device_local_ai_areaDetection.isChecked());
        Logger.debug("", "setDeviceIntelligentDetectConfig tb_device_local_ai_crossBorderDetection isChecked:" + tb_device_local_ai_crossBorderDetection.isChecked());
        Logger.debug("", "setDeviceIntelligentDetectConfig tb_device_local_ai_videoOcclusionDetection isChecked:" + tb_device_local_ai_videoOcclusionDetection.isChecked());
        showProgress();
        cameraCommands.setIntelligentDetectConfig(camera.getHandlerNO(), enableType, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                dismissProgress();
            }

            @Override
            public void onFailure() {
                dismissProgress();
            }

            @Override
            public void onProgress(Object data, int errorCode) {
                dismissProgress();
            }


        });
    }

    /**
     * Sends a setFaceDetectConfig CGI command built from the current faceConfig, with only
     * sensitivity replaced by level. For example level 65 produces "...&sensitivity=65&..." with
     * the other fields unchanged. faceConfig.sensitivity is updated only when the camera answers
     * with a result, so a failed send keeps the old value for the next redraw.
     */
    public void saveFaceDetectConfig(int level) {
        if (camera == null || faceConfig == null) {
            return;
        }

        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("cmd=setFaceDetectConfig");
        paramBuilder.append("&" + "isEnable" + "=" + faceConfig.isEnable);
        paramBuilder.append("&" + "isTrackEnable" + "=" + faceConfig.isTrackEnable);
        paramBuilder.append("&" + "sensitivity" + "=" + level);
        paramBuilder.append("&" + "linkage" + "=" + faceConfig.linkage);
        paramBuilder.append("&" + "snapInterval" + "=" + faceConfig.snapInterval);
        paramBuilder.append("&" + "triggerInterval" + "=" + faceConfig.triggerInterval);
        paramBuilder.append("&" + "reserve" + "=" + faceConfig.reserve);

        new CameraApiImpl().sendCgiRequest(camera, paramBuilder.toString(), new CommandCallback() {
            @Override
            public void onResult(Object data) {
                faceConfig.sensitivity = level;
            }

            @Override
            public void onFailure() {
                hideProgress("");
            }

            @Override
            public void onProgress(Object data, int errorCode) {
                hideProgress("");
            }
        });
    }

    /**
     * Copies the camera's intelligent cloud service flag into intelligentCloud.
     */
    @Override
    public void setDeviceFaceSetting(DeviceFaceSetting deviceFaceSetting) {
        intelligentCloud = camera.isIntelligentCloudService();
    }

    /**
     * Writes whatever the caller has already put into the camera's motion config. The toggles and
     * the flash-mode picker set one field first and then call this. On success updateMotionConfig
     * redraws from the camera's config and hides progress; failures only hide progress.
     */
    public void saveMotionConfig(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return;
        }

        showProgress();
        new CameraApiImpl().writeMotionDetectConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                updateMotionConfig(camera.getDetectConfig().getMotionDetectConfig());
            }

            @Override
            public void onFailure() {
                dismissProgress();
            }

            @Override
            public void onProgress(Object data, int errorCode) {
                dismissProgress();
            }
        });
    }

    @Override
    public void setSmartTracking(int trackEnable) {
        // 1 checks the smart tracking toggle and any other value clears it.
        tb_smarttrackingconfig.setChecked(trackEnable == 1);
    }

    @Override
    public void onPedestrianLoadFail() {
        dismissProgress();
        if (popwindow != null) {
            popwindow.show(ly_include, R.string.error_32000);
        }
    }

    @Override
    public void onPedestrianFail() {
        dismissProgress();
    }

    /**
     * The interval arrives in minutes. Cameras with their own push interval get minutes directly.
     * The server path sends interval times 60 seconds in a one-entry MessageFilter list and, on
     * success, caches those seconds on the camera and in the DAO. For example 10 becomes 600,
     * which loadAlarmPushInterval divides back to 10 minutes.
     */
    public void saveAlarmPushInterval(Camera camera, int interval) {
        if (camera == null) {
            return;
        }

        showProgress();
        if (CommonUtils.isAlarmPushIntervalEnabled(camera)) {
            new CameraApiImpl().setAlarmPushInterval(camera.getHandlerNO(), interval, new CommandCallback() {
                @Override
                public void onResult(Object data) {
                    hideProgress("");
                }

                @Override
                public void onFailure() {
                    hideProgress("");
                }

                @Override
                public void onProgress(Object data, int errorCode) {
                    hideProgress("");
                }
            });
        } else {
            ArrayList<MessageFilter> list = new ArrayList<>();
            list.add(new MessageFilter(camera.getMacAddr(), interval * 60, camera.getOemCode()));
            PutMessageFilterRequest pushRequest = new PutMessageFilterRequest(list);

            RequestManager.getInstance().addRequest(RequestManager.newLegacyCommand(new ApiRequestCallback() {
                @Override
                public void onSuccess(ApiRequestSpec request, Object result) {
                    hideProgress("");
                    camera.setInterval(interval * 60);
                    ZendevoDao.updateCameraInterval(camera);
                }

                @Override
                public void onError(ApiRequestSpec request, int errno, String error) {
                    hideProgress("");
                }
            }, pushRequest).buildRequest());
        }
    }

    /**
     * ButterKnife routes the listed ids here. Toggle cases read isChecked after the click, so they
     * see the new state the user asked for.
     */
    @OnClick({R.id.alarm_settings_help_cloud, R.id.alarm_settings_help_local, R.id.header_button_back
            , R.id.item_alarm_recording_duration, R.id.item_cloud_intelligent_detection, R.id.item_device_face_sensitivity
            , R.id.item_sensitivity, R.id.item_triggered_interval, R.id.ll_red_blue_lights_flashmode, R.id.ly_alarm_push_interval
            , R.id.ly_face_management, R.id.ly_red_blue_lights_area, R.id.ly_specify_detect_area
            , R.id.rl_device_local_ai_crossBorderDetection, R.id.rl_device_side_ai_detection, R.id.rl_schedule
            , R.id.tb_alarm_linkage, R.id.tb_detection, R.id.tb_detection_human, R.id.tb_device_animal_recognition
            , R.id.tb_device_face_detection, R.id.tb_device_local_ai_areaDetection, R.id.tb_device_local_ai_crossBorderDetection
            , R.id.tb_device_local_ai_humanDetection, R.id.tb_device_local_ai_illegalParkingDetection
            , R.id.tb_device_local_ai_vehicleDetection, R.id.tb_device_local_ai_videoOcclusionDetection
            , R.id.tb_human_recognition, R.id.tb_red_blue_lights_linkage, R.id.tb_smarttrackingconfig
            , R.id.tb_vehicle_recognition, R.id.tb_white_light_linkage})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alarm_off_warning_signal_help:
            case R.id.alarm_settings_help_cloud:
                new HelpDialog(this, R.style.DialogStyle, HelpDialog.TYPE_CLOUD).show();
                break;
            case R.id.alarm_off_warning_signal_help_device:
            case R.id.alarm_settings_help_local:
                new HelpDialog(this, R.style.DialogStyle, HelpDialog.TYPE_LOCAL).show();
                break;
            case R.id.btn_navigate_left:
            case R.id.header_button_back:
                finish();
                overridePendingTransition(R.anim.anim_none, R.anim.out_right_to_left);
                break;
            // Needs the full motion config before opening an area editor. The camera is put back
            // into the cache so the editor works on the same object. The editor is chosen in
            // order: Ba uid, alarm-area feature, standard uid with more than one area object,
            // otherwise the single-area editor.
            case R.id.ly_specify_detect_area:
                if (camera == null || camera.getProductAllInfo() == null || camera.getDetectConfig() == null || camera.getDetectConfig().getMotionDetectConfig() == null) {
                    return;
                }

                AnalyticsTracker.getInstance().track("al_tmb_ar", null, camera);
                ZendevoApplication.getInstance().putCache("global_current_camera", camera);
                if (CommonUtils.isBaUid(camera)) {
                    ActivityNavigator.open(this, AlarmBinocularAreaSettingActivity.class, false);
                } else if (CommonUtils.isAlarmAreaEnabled(camera)) {
                    ActivityNavigator.open(this, DoorbellAlarmAreaSettingActivity.class, false);
                } else if (CommonUtils.isStandardUid(camera) && camera.getDetectConfig().getMotionDetectConfig().area_object != null
                        && camera.getDetectConfig().getMotionDetectConfig().area_object.length > 1) {
                    ActivityNavigator.open(this, AlarmTwoAreaSettingActivity.class, false);
                } else {
                    ActivityNavigator.open(this, AlarmAreaSettingActivity.class, false);
                }
                break;
            case R.id.tb_white_light_linkage:
                if (camera == null || camera.getProductAllInfo() == null || camera.getDetectConfig() == null || camera.getDetectConfig().getMotionDetectConfig() == null) {
                    return;
                }

                // Flips bit 8 by subtracting or adding 256, according to its current value. For
                // example linkage 1 becomes 257. toggleWhiteLightLinkage then writes the config
                // and restores the bit if the write fails.
                if (CommonUtils.getBit(camera.getDetectConfig().getMotionDetectConfig().linkage, 8) == 1) {
                    camera.getDetectConfig().getMotionDetectConfig().linkage = camera.getDetectConfig().getMotionDetectConfig().linkage - (1 << 8);
                } else {
                    camera.getDetectConfig().getMotionDetectConfig().linkage = camera.getDetectConfig().getMotionDetectConfig().linkage + (1 << 8);
                }
                toggleWhiteLightLinkage();
                break;

            case R.id.tb_alarm_linkage:
                if (camera == null || camera.getProductAllInfo() == null || camera.getDetectConfig() == null || camera.getDetectConfig().getMotionDetectConfig() == null) {
                    return;
                }

                // Valid-uid cameras keep alarm linkage in a separate camera setting, so they skip
                // the bit-0 edit and use saveAlarmLinkage.
                if (CommonUtils.hasValidUid(camera)) {
                    saveAlarmLinkage();
                    break;
                }

                // Flips bit 0 by subtracting or adding 1; for example linkage 257 becomes 256.
                // toggleAlarmLinkage writes the config and undoes the bit on failure.
                if (CommonUtils.getBit(camera.getDetectConfig().getMotionDetectConfig().linkage, 0) == 1) {
                    camera.getDetectConfig().getMotionDetectConfig().linkage = camera.getDetectConfig().getMotionDetectConfig().linkage - 1;
                } else {
                    camera.getDetectConfig().getMotionDetectConfig().linkage = camera.getDetectConfig().getMotionDetectConfig().linkage + 1;
                }
                toggleAlarmLinkage();
                break;
            case R.id.ly_red_blue_lights_area:
                ActivityNavigator.open(this, RedBlueLightsAreaSettingActivity.class, false);
                break;
            case R.id.ll_red_blue_lights_flashmode:
                showFlashModePicker(tv_red_blue_lights_flashmode);
                break;
            case R.id.tb_detection:
                AnalyticsTracker.getInstance().track(tb_detection.isChecked() ? "al_tmb_on" : "al_tmb_off", null, camera);
                // The master switch controls whichever detection is active: face when face
                // detection is enabled, PIR for valid-uid cameras, motion otherwise. A failed
                // motion save is undone in onMotionFail.
                if (faceSupported && faceConfig != null && 1 == faceConfig.isEnable) {
                    presenter.setFaceDetectEnabled(camera, false, tb_detection.isChecked());
                } else if (CommonUtils.hasValidUid(camera)) {
                    presenter.setPirDetectEnabled(camera, tb_detection.isChecked());
                } else {
                    presenter.setMotionDetectEnabled(camera, tb_detection.isChecked());
                }
                break;
            case R.id.tb_detection_human:
                // Valid-uid cameras store human detection as a PIR human filter. Others toggle the
                // pedestrian detect config.
                if (CommonUtils.hasValidUid(camera)) {
                    presenter.setPedestrianHumanFilter(camera, tb_detection_human.isChecked());
                } else {
                    presenter.setPedestrianDetectEnabled(camera, tb_detection_human.isChecked());
                }
                break;
            case R.id.tb_smarttrackingconfig:
                presenter.setSmartTrackingEnabled(camera, tb_smarttrackingconfig.isChecked() ? 1 : 0);
                break;
            case R.id.tb_human_recognition:
                // Each recognition and red-blue toggle sets one 0 or 1 field in the shared motion
                // config, and saveMotionConfig then writes the whole config.
                camera.getDetectConfig().getMotionDetectConfig().humanAlarmEnable = tb_human_recognition.isChecked() ? 1 : 0;
                saveMotionConfig(camera);
                break;
            case R.id.tb_vehicle_recognition:
                camera.getDetectConfig().getMotionDetectConfig().carAlarmEnable = tb_vehicle_recognition.isChecked() ? 1 : 0;
                saveMotionConfig(camera);
                break;
            case R.id.tb_device_animal_recognition:
                camera.getDetectConfig().getMotionDetectConfig().petAlarmEnable = tb_device_animal_recognition.isChecked() ? 1 : 0;
                saveMotionConfig(camera);
                break;
            case R.id.tb_red_blue_lights_linkage:
                camera.getDetectConfig().getMotionDetectConfig().redBlueLightsFlashingAlarmEnable = tb_red_blue_lights_linkage.isChecked() ? 1 : 0;
                saveMotionConfig(camera);
                break;
            case R.id.tb_device_face_detection:
                // Turning face detection on passes true then false and turning it off passes false
                // then true. The master-switch case passes false and the switch state.
                if (tb_device_face_detection.isChecked()) {
                    presenter.setFaceDetectEnabled(camera, true, false);
                } else {
                    presenter.setFaceDetectEnabled(camera, false, true);
                }
                break;
            case R.id.item_triggered_interval:
                //加上分析统计
                String trigInterval = "al_tmb_trig";
                AnalyticsTracker.getInstance().track(trigInterval, null, camera);
                ZendevoApplication.getInstance().putCache("global_current_camera", camera);

                // The picker is shown for the trigger-interval label, and applyTriggerInterval
                // stores and saves the chosen value.
                showTriggerIntervalPicker((TextView) findViewById(R.id.tv_triggered_interval));
                overridePendingTransition(R.anim.in_left_to_right, R.anim.out_left_to_right);
                break;
            case R.id.item_device_face_sensitivity:
                showSensitivityPicker((TextView) findViewById(R.id.tv_device_face_sensitivity));
                break;
            case R.id.btn_alarm_schedule:
            case R.id.item_sensitivity:
                //加上分析统计 al_tmb_sen
                String MotionDetectionAr = "al_tmb_sen";//Sensitivity Setup
                AnalyticsTracker.getInstance().track(MotionDetectionAr, null, camera);
                ZendevoApplication.getInstance().putCache("global_current_camera", camera);

                // Valid-uid cameras edit sensitivity on a separate screen with the RESERVED alert
                // type. Others use the inline picker bound to tv_sensitivity.
                if (CommonUtils.hasValidUid(camera)) {
                    Intent intent = new Intent(this, AlertSensitivityTwoActivity.class);
                    intent.putExtra("alertType", AlertType.RESERVED);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_left_to_right, R.anim.out_left_to_right);
                } else {
                    showSensitivityPicker((TextView) findViewById(R.id.tv_sensitivity));
                }
                break;
            case R.id.ly_face_management:
                // Face recognition counts as available when any rich media service reports
                // intelligent recognition. The result is saved on the camera and cached before
                // opening either the management screen or the introduction.
                List<CloudRecordService> cloudRecordServiceList = camera.getActiveGrant().getRichMediaServiceList();
                boolean faceRecognition = false;
                for (CloudRecordService cloudRecordService : cloudRecordServiceList) {
                    if (cloudRecordService.isIntelligentRecognition()) {
                        faceRecognition = true;
                        break;
                    }
                }
                camera.setIntelligentCloudService(faceRecognition);
                ZendevoApplication.getInstance().putCache("global_current_camera", camera);

                if (faceRecognition) {
                    Intent intent = new Intent(this, FaceManageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, FaceIntroduceActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ly_alarm_push_interval:
                if (camera == null) {
                    Logger.debug(TAG, " ly_alarm_push_interval camera is null");
                    return;
                }
                ZendevoApplication.getInstance().putCache("global_current_camera", camera);
                // Opens the picker only when the bound label exists, since the picker reads and
                // writes that label.
                if (tv_alarm_push_interval != null) {
                    showPushIntervalPicker(tv_alarm_push_interval);
                }
                break;
            case R.id.item_alarm_recording_duration:
                ZendevoApplication.getInstance().putCache("global_current_camera", camera);
                Logger.debug(TAG, "isSupportDynamicRecordDuration= " + CommonUtils.supportsDynamicRecordDuration(camera));
                // Dynamic record duration is used only for standard-uid cameras that support it.
                // All others get the fixed recording-duration screen, and both read the cached
                // camera.
                if (CommonUtils.isStandardUid(camera) && CommonUtils.supportsDynamicRecordDuration(camera)) {
                    Intent dynamicIntent = new Intent(this, AlarmDynamicRecordDurationActivity.class);
                    startActivity(dynamicIntent);
                    overridePendingTransition(R.anim.in_left_to_right, R.anim.out_left_to_right);
                } else {
                    Intent recordIntent = new Intent(this, AlarmRecordingDurationActivity.class);
                    startActivity(recordIntent);
                    overridePendingTransition(R.anim.in_left_to_right, R.anim.out_left_to_right);
                }
                break;
            case R.id.rl_schedule:
                //加上分析统计 al_tmb_plan
                AnalyticsTracker.getInstance().track("al_tmb_plan", null, camera);
                ZendevoApplication.getInstance().putCache("global_current_camera", camera);

                Intent intent = new Intent(this, AlertCycleActivity2.class);
                intent.putExtra("alertType", AlertType.MOTION);
                startActivity(intent);
                overridePendingTransition(R.anim.in_left_to_right, R.anim.out_left_to_right);
                break;
            case R.id.rl_device_local_ai_crossBorderDetection:
                ActivityNavigator.open(this, CrossLineDetectionActivity.class, false);
                break;
            case R.id.rl_device_side_ai_detection:
                // Expands or collapses the device-side AI list. The arrow turns to 90 degrees when
                // open and back to 0 when closed.
                rl_device_side_ai_detection.setSelected(!rl_device_side_ai_detection.isSelected());
                if (rl_device_side_ai_detection.isSelected()) {
                    ll_device_side_ai_detection.setVisibility(View.VISIBLE);
                    iv_device_side_ai_detection_right_arrow.setRotation(90);
                } else {
                    ll_device_side_ai_detection.setVisibility(View.GONE);
                    iv_device_side_ai_detection_right_arrow.setRotation(0);
                }
                break;
            case R.id.tb_device_local_ai_humanDetection:
                saveDeviceIntelligentConfig(camera);
                break;
            case R.id.tb_device_local_ai_vehicleDetection:
                saveDeviceIntelligentConfig(camera);
                break;
            case R.id.tb_device_local_ai_illegalParkingDetection:
                saveDeviceIntelligentConfig(camera);
                break;
            case R.id.tb_device_local_ai_areaDetection:
                saveDeviceIntelligentConfig(camera);
                break;
            case R.id.tb_device_local_ai_crossBorderDetection:
                // The cross-line settings row follows the switch at once, before the save answers,
                // matching what loadDeviceIntelligentConfig does on load.
                if (tb_device_local_ai_crossBorderDetection.isChecked()) {
                    rl_device_local_ai_crossBorderDetection.setVisibility(View.VISIBLE);
                } else {
                    rl_device_local_ai_crossBorderDetection.setVisibility(View.GONE);
                }
                saveDeviceIntelligentConfig(camera);
                break;
            case R.id.tb_device_local_ai_videoOcclusionDetection:
                saveDeviceIntelligentConfig(camera);
                break;
            case R.id.item_cloud_intelligent_detection:
                ActivityNavigator.navigate(this, IntelligentRecognitionActivity.class, false, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * All loads run on every resume, so values changed on sub-screens appear when the user
     * returns. They start after a 1000 ms delay posted on ly_include. Progress is shown first and
     * hidden by the presenter and command callbacks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (camera != null && CommonUtils.hasValidUid(camera)) {
            camera.setLowPowerSleepEnable(false);
        }
        if (camera != null && ly_include != null) {
            showProgress();
            ly_include.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //加载设备配置信息
                    presenter.loadMotionConfig(camera);
                    // PIR config is loaded only when the camera has a valid uid and PIR detection
                    // is enabled. The same test picks the view update in setPedestrianConfig,
                    // updatePedestrianConfig and onDetectSettingsLoaded.
                    if (CommonUtils.hasValidUid(camera) && CommonUtils.isPirDetectEnabled(camera)) {
                        presenter.loadPirConfig(camera);
                    } else {
                        presenter.loadDetectSettings(camera);
                    }
                    // Same push-interval test as initControl, so the value is fetched only when
                    // that row can be visible.
                    if (camera.getProductAllInfo() != null && camera.getDeviceInfo() != null) {
                        if (CommonUtils.isAlarmPushIntervalEnabled(camera) || !CommonUtils.isSupportedModel(camera.getDeviceInfo().productName)) {
                            loadAlarmPushInterval();
                        }
                    } else {
                        if (CommonUtils.isAlarmPushIntervalEnabled(camera)) {
                            loadAlarmPushInterval();
                        }
                    }

                    // Smart-tracking state is loaded only where the tracking row can appear:
                    // pedestrian support plus humanoid tracking.
                    if (pedestrianSupported && CommonUtils.isHumanoidTrackingEnabled(camera)) {
                        presenter.loadSmartTrackingConfig(camera);
                    }
                    if (CommonUtils.isDeviceIntelligentDetectEnabled(camera)) {
                        loadDeviceIntelligentConfig(camera);
                    }
                }
            }, 1000);

        }
    }

    /**
     * The click already flipped the smart-tracking toggle, so a failure inverts it back.
     */
    @Override
    public void onSmartTrackingFail() {
        if (tb_smarttrackingconfig != null) {
            tb_smarttrackingconfig.setChecked(!tb_smarttrackingconfig.isChecked());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the sleep change made in initControl and onResume when the screen leaves the foreground.
        if (CommonUtils.hasValidUid(camera)) {
            camera.setLowPowerSleepEnable(true);
        }
    }

    /**
     * A failed detect-settings load hides progress and shows the error_32000 message.
     */
    @Override
    public void onDetectFail() {
        dismissProgress();
        if (popwindow != null) {
            popwindow.show(ly_include, R.string.error_32000);
        }
    }

    @Override
    public void onDetectDone() {

    }

    @Override
    public void onDetectStart() {

    }

    /**
     * Answers loadDetectSettings. It redraws with the same valid-uid and PIR test that onResume
     * used to pick the load.
     */
    @Override
    public void onDetectSettingsLoaded() {
        dismissProgress();
        //设备支持PIR开关
        if (CommonUtils.hasValidUid(camera) && CommonUtils.isPirDetectEnabled(camera)) {
            updatePirViews();
        } else {
            updateDetectionViews();
        }
    }

}

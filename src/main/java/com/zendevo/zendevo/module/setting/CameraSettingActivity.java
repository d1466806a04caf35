/*
 * Shows and edits the settings of one camera, read from the application cache under
 * "global_current_camera". initControl and updateViewVisibility show or hide each row from
 * capability checks on that camera. requestFeatureStates asks a CameraPresenter for each supported
 * setting, and the results come back through the DeviceSettingsListener callbacks below. Those
 * callbacks set toggles, and on a failed write they revert the toggle the user already flipped.
 * Deleting goes through a server check (deleteCheckState), then confirmation dialogs, then a
 * delete request whose shared callback clears local data, finishes every registered activity and
 * relaunches MainActivity. onResume starts an EventMessageRunnable that feeds
 * CameraSettingHandler, onPause stops it, and the resumed flag stops dialogs from opening while
 * paused.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.core.ToggleDialog;

import presenter.CameraPresenter;

import app.device.callback.DeviceSettingsListener;

import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.AnalyticsTracker;
import util.DateUtils;
import app.util.FileUtil;

import event.EventMessageRunnable;

import state.AppState;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.OptionPopupWindow;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.BindCardInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudFreeServiceItem;
import com.zendevo.zendevo.entity.CloudRecordList;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.module.ai.AiNotificationActivity;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.doorbell.DoorBellFirmwareUpgradeActivity;
import com.zendevo.zendevo.module.doorbell.TraditionalRingBellActivity;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.setting.alert.AlarmDetectionActivity;
import com.zendevo.zendevo.module.setting.alert.IntelligentDetectionActivity;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;
import com.ellara.sdk.ipc.LeaveMsgInfo;
import com.ellara.sdk.ipc.MusicPlayStateInfo;
import com.ellara.sdk.ipc.OSDSetting;
import com.ellara.sdk.ipc.WifiConfig;

import com.android.volley.Request;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.request.DeleteCameraRequest;
import app.request.DeleteCameraCheckRequest;
import app.request.UpdateCameraUserTagRequest;
import app.request.AlexSupportQuery;
import app.request.IotCameraDelete;
import app.request.DeleteSharedCameraRequest;
import app.request.ActivePermissionRequest;
import app.request.ActiveFreePermissionRequest;
import app.request.MobileCardDetailEntity;
import app.request.MultiCloudServerEntity;
import app.request.UserValidGrantQuery;

import api.RequestManager;
import api.RequestTask;
import api.RequestCallback;

import db.CameraDao;

import app.log.Logger;

import app.net.AppPrefs;

/**
 * 设备设置
 */

public class CameraSettingActivity extends BaseActivity implements View.OnClickListener,
        DeviceSettingsListener {

    /**
     * Log tag passed to every Logger call in the activity; the static handler class uses its own
     * literal tags instead.
     */
    private final String tag = "CameraSettingActivity";

    /**
     * Created once in create() and handed to each new EventMessageRunnable in onResume, so device
     * events reach the handler for as long as the activity lives.
     */
    private CameraSettingHandler handler;
    /**
     * create() assigns a first instance, so onPause always has something to stop, even when
     * onResume found no camera and skipped starting a new runnable.
     */
    private EventMessageRunnable eventThread;
    /**
     * Created and attached to this view in initControl and detached in onDestroy. Every device
     * read and write goes through it, and its answers return through the listener methods of this
     * class.
     */
    private CameraPresenter presenter;

    /**
     * Camera being edited, taken from the application cache in initControl. When it is null,
     * almost every action returns early. Many click cases put it back under the same cache key
     * before opening another screen.
     */
    private Camera currCam;


    /**
     * 设备名称
     */
    @BindView(R.id.device_name)
    TextView device_name;

    /**
     * 功能设置布局
     */
    @BindView(R.id.ly_function_settings)
    View ly_function_settings;


    /**
     * 设备休眠提示页面
     */
    @BindView(R.id.ll_sleep_mode)
    View ll_sleep_mode;


    /**
     * 设备流量详情父布局
     */
    @BindView(R.id.ll_traffic_view_root)
    View ll_traffic_view_root;

    /**
     * 流量详情
     */
    @BindView(R.id.tv_traffic_detail)
    TextView tv_traffic_detail;

    /**
     * Filled only by a successful mobile-card query in loadBindCardInfo. The traffic row click
     * opens its platform URL, and does nothing while this is null or the URL is empty.
     */
    private BindCardInfo bindCardInfo;


    /**
     * 已开通的服务
     */
    @BindView(R.id.added_services_tip)
    TextView added_services_tip;


    /**
     * 云服务订购
     */
    @BindView(R.id.ly_cloud_service)
    View ly_cloud_service;

    /**
     * 服务状态图标
     */
    @BindView(R.id.iv_cloud_service_icon)
    ImageView iv_cloud_service_icon;

    /**
     * 服务状态text
     */
    @BindView(R.id.tv_service)
    TextView tv_service;

    /**
     * 服务类型有效期text
     */
    @BindView(R.id.tv_dialog_valid_time)
    TextView tv_dialog_valid_time;


    /**
     * 存储卡、回放、截图layout
     */
    @BindView(R.id.ly_sd_card)
    View ly_sd_card;

    /**
     * 录制设置父布局
     */
    @BindView(R.id.rl_sdcard_record_setting)
    View rl_sdcard_record_setting;

    /**
     * dropbox layout
     */
    @BindView(R.id.ly_dropbox)
    View ly_dropbox;


    /**
     * 休眠模式
     */
    @BindView(R.id.rl_camera_sleep_mode)
    View rl_camera_sleep_mode;


    /**
     * 休眠模式开关
     */
    @BindView(R.id.tb_sleep_switch)
    ToggleButton tb_sleep_switch;

    /**
     * Kept in step with tb_sleep_switch by every sleep callback. A click on it always asks the
     * device to leave sleep, never to enter it.
     */
    @BindView(R.id.btn_alexa_wake_up)
    ToggleButton btn_alexa_wake_up;


    /**
     * 休眠模式右箭头
     */
    @BindView(R.id.iv_sleep_right_arrow)
    ImageView iv_sleep_right_arrow;

    /**
     * 视频设置
     */
    @BindView(R.id.tv_video_settings)
    TextView tv_video_settings;

    /**
     * 时间显示
     */
    @BindView(R.id.ly_show_time)
    View ly_show_time;

    /**
     * 时间显示开关
     */
    @BindView(R.id.tb_show_time)
    ToggleButton tb_show_time;

    /**
     * 相机名显示
     */
    @BindView(R.id.ly_show_camera_name)
    View ly_show_camera_name;

    /**
     * 相机名显示开关
     */
    @BindView(R.id.tb_show_camera_name)
    ToggleButton tb_show_camera_name;

    /**
     * 温湿度显示
     */
    @BindView(R.id.ly_show_humiture)
    View ly_show_humiture;

    /**
     * 温湿度显示开关
     */
    @BindView(R.id.tb_show_humiture)
    ToggleButton tb_show_humiture;

    /**
     * 安全设置
     */
    @BindView(R.id.ly_secutity_setting)
    View ly_secutity_setting;

    /**
     * 告警设置
     */
    @BindView(R.id.ly_alarm_setting)
    View ly_alarm_setting;

    /**
     * 门铃设置
     */
    @BindView(R.id.ly_ringbell)
    View ly_ringbell;

    /**
     * 铃声
     */
    @BindView(R.id.ly_ringtone)
    View ly_ringtone;

    /**
     * PIR灯光感应设置
     */
    @BindView(R.id.ly_motion_zone_for_light)
    View ly_motion_zone_for_light;

    /**
     * 语音留言
     */
    @BindView(R.id.ly_leave_message)
    View ly_leave_message;


    /**
     * 语音留言的状态
     */
    @BindView(R.id.tv_leave_message_status)
    TextView tv_leave_message_status;


    /**
     * 人形追踪
     */
    @BindView(R.id.rl_humanoid_tracking)
    View rl_humanoid_tracking;

    /**
     * 人形追踪开关
     */
    @BindView(R.id.tb_humanoid_tracking)
    ToggleButton tb_humanoid_tracking;

    /**
     * 雷达人形追踪开关
     */
    @BindView(R.id.tb_humanoid_tracking_radar)
    ToggleButton tb_humanoid_tracking_radar;


    /**
     * 雷达追踪布局
     */
    @BindView(R.id.ly_radar_tracking)
    View ly_radar_tracking;


    /**
     * 雷达追踪开关
     */
    @BindView(R.id.tb_radar)
    ToggleButton tb_radar;


    /**
     * 雷达灵敏度布局
     */
    @BindView(R.id.ll_radar_detection_sensitive)
    View ll_radar_detection_sensitive;

    /**
     * 雷达灵敏度
     */
    @BindView(R.id.tv_radar_detection_sensitive)
    TextView tv_radar_detection_sensitive;


    /**
     * 雷达重新校准
     */
    @BindView(R.id.ly_re_locate_radar)
    View ly_re_locate_radar;

    /**
     * 重新校准
     */
    @BindView(R.id.ly_re_locate)
    View ly_re_locate;

    /**
     * 网络自适应
     */
    @BindView(R.id.ly_show_network_auto)
    View ly_show_network_auto;


    /**
     * 网络自适应开关
     */
    @BindView(R.id.tb_show_network_autoadapt)
    ToggleButton tb_show_network_autoadapt;

    /**
     * 音量控制
     */
    @BindView(R.id.tv_camera_volume)
    TextView tv_camera_volume;

    /**
     * 音量控制
     */
    @BindView(R.id.ly_volume_of_camera_detail)
    View ly_volume_of_camera_detail;

    /**
     * 音量
     */
    @BindView(R.id.img_volume)
    ImageView img_volume;

    /**
     * 音量控制条
     */
    @BindView(R.id.sb_volume)
    SeekBar sb_volume;


    /**
     * 音量控制条
     */
    @BindView(R.id.tvlayout_seekbar_value)
    SeekbarTextView tvlayout_seekbar_value;

    /**
     * 音量控制
     */
    @BindView(R.id.tv_camera_speak_volume)
    TextView tv_camera_speak_volume;

    /**
     * 音量控制
     */
    @BindView(R.id.ly_speak_volume_of_camera_detail)
    View ly_speak_volume_of_camera_detail;

    /**
     * 说话音量控制条
     */
    @BindView(R.id.sb_speak_volume)
    SeekBar sb_speak_volume;


    /**
     * 说话音量控制条
     */
    @BindView(R.id.tvlayout_seekbar_speak_value)
    SeekbarTextView tvlayout_seekbar_speak_value;


    /**
     * 音乐播放
     */
    @BindView(R.id.tv_camera_music)
    View tv_camera_music;


    /**
     * 音乐播放
     */
    @BindView(R.id.ly_music_detail)
    View ly_music_detail;


    /**
     * 音乐播放-上一首
     */
    @BindView(R.id.iv_pre_music)
    ImageView iv_pre_music;

    /**
     * 音乐播放-下一首
     */
    @BindView(R.id.iv_next_music)
    ImageView iv_next_music;

    /**
     * 音乐播放-播放或暂停
     */
    @BindView(R.id.iv_music_status)
    ImageView iv_music_status;


    /**
     * 音乐名称
     */
    @BindView(R.id.tv_music_name)
    TextView tv_music_name;

    /**
     * 电源频率
     */
    @BindView(R.id.ly_camera_power_frequency)
    View ly_camera_power_frequency;


    /**
     * 音频采集
     */
    @BindView(R.id.rl_device_audio_collection)
    View rl_device_audio_collection;


    /**
     * 音频采集开关
     */
    @BindView(R.id.tb_device_audio_collection)
    ToggleButton tb_device_audio_collection;


    /**
     * 供电状态
     */
    @BindView(R.id.ly_camera_power_status)
    View ly_camera_power_status;


    /**
     * 补光灯
     */
    @BindView(R.id.ly_light_settings)
    View ly_light_settings;

    /**
     * 夜视切换
     */
    @BindView(R.id.ly_light_vision)
    View ly_light_vision;


    /**
     * 指示灯
     */
    @BindView(R.id.ly_indicator_light_detail)
    TextView ly_indicator_light_detail;

    /**
     * 指示灯
     */
    @BindView(R.id.ly_indicator_light_led)
    View ly_indicator_light_led;

    /**
     * 指示灯
     */
    @BindView(R.id.ly_indicator_light_night)
    View ly_indicator_light_night;

    /**
     * 指示灯
     */
    @BindView(R.id.ly_indicator_light_tip_voice)
    View ly_indicator_light_tip_voice;

    /**
     * led开关
     */
    @BindView(R.id.tb_led)
    ToggleButton tb_led;

    /**
     * 提示音开关
     */
    @BindView(R.id.tb_tip_voice)
    ToggleButton tb_tip_voice;

    /**
     * alexa布局
     */
    @BindView(R.id.rl_switch_alexa)
    View rl_switch_alexa;


    /**
     * 夜视计划表
     */
    @BindView(R.id.ly_ir_led_schedule)
    View ly_ir_led_schedule;

    /**
     * 夜灯开关
     */
    @BindView(R.id.tb_night_lamp)
    ToggleButton tb_night_lamp;

    /**
     * 宽动态
     */
    @BindView(R.id.rl_wdr)
    View rl_wdr;

    /**
     * 宽动态开关
     */
    @BindView(R.id.tb_wdr)
    ToggleButton tb_wdr;


    /**
     * 摄像机上下翻转
     */
    @BindView(R.id.rl_vertical_flip)
    View rl_vertical_flip;

    /**
     * 摄像机上下翻转开关
     */
    @BindView(R.id.tb_vertical_flip)
    ToggleButton tb_vertical_flip;


    /**
     * 摄像机左右镜像
     */
    @BindView(R.id.rl_horizontal_flip)
    View rl_horizontal_flip;


    /**
     * 摄像机左右镜像开关
     */
    @BindView(R.id.tb_horizontal_flip)
    ToggleButton tb_horizontal_flip;


    /**
     * 摄像机旋转翻转
     */
    @BindView(R.id.rl_rotation_flip)
    View rl_rotation_flip;


    /**
     * 摄像机旋转翻转开关
     */
    @BindView(R.id.tb_rotation_flip)
    ToggleButton tb_rotation_flip;


    /**
     * 语音唤醒
     */
    @BindView(R.id.rl_voice_wake_up)
    View rl_voice_wake_up;


    /**
     * 语音唤醒开关
     */
    @BindView(R.id.tb_voice_wake_up)
    ToggleButton tb_voice_wake_up;


    /**
     * 摄像机hdr
     */
    @BindView(R.id.rl_hdr)
    View rl_hdr;


    /**
     * 摄像机hdr开关
     */
    @BindView(R.id.tb_hdr)
    ToggleButton tb_hdr;

    /**
     * 摄像机自动接听
     */
    @BindView(R.id.rl_auto_accept_call)
    View rl_auto_accept_call;


    /**
     * 摄像机自动接听开关
     */
    @BindView(R.id.tb_auto_accept_call)
    ToggleButton tb_auto_accept_call;

    /**
     * 巡航
     */
    @BindView(R.id.ly_cruise)
    View ly_cruise;

    /**
     * 固件升级
     */
    @BindView(R.id.ly_firmwareUpgrade)
    View ly_firmwareUpgrade;

    /**
     * 固件新版本标识
     */
    @BindView(R.id.imgv_firmware_new)
    ImageView imgv_firmware_new;


    /**
     * nvr关联
     */
    @BindView(R.id.ly_nvr_association)
    View ly_nvr_association;


    /**
     * 隐私遮挡
     */
    @BindView(R.id.ly_privacy_mask)
    View ly_privacy_mask;

    /**
     * 隐私遮挡
     */
    @BindView(R.id.tv_privacy_mask)
    TextView tv_privacy_mask;


    /**
     * 支持
     */
    @BindView(R.id.ly_support)
    View ly_support;

    /**
     * 重启设备
     */
    @BindView(R.id.ly_reboot_device)
    View ly_reboot_device;


    /**
     * 恢复出厂设置
     */
    @BindView(R.id.ly_reset_device)
    View ly_reset_device;


    /**
     * 重新校准
     */
    @BindView(R.id.ly_reset_ptz)
    View ly_reset_ptz;


    /**
     * 关于
     */
    @BindView(R.id.ly_cameraInfo)
    View ly_cameraInfo;


    /**
     * onvif
     */
    @BindView(R.id.ly_camera_onvif)
    View ly_camera_onvif;


    /**
     * onvif开关
     */
    @BindView(R.id.tb_camera_onvif)
    ToggleButton tb_camera_onvif;


    /**
     * 智能语音开关
     */
    @BindView(R.id.ly_intelligent_speaker)
    View ly_intelligent_speaker;


    /**
     * 智能语音开关
     */
    @BindView(R.id.tb_intelligent_speaker)
    ToggleButton tb_intelligent_speaker;


    /**
     * 同步时间
     */
    @BindView(R.id.ly_sync_time)
    View ly_sync_time;


    /**
     * 同步时间
     */
    @BindView(R.id.tv_sys_time)
    TextView tv_sys_time;


    /**
     * wifi设置
     */
    @BindView(R.id.ll_wifi_view_root)
    View ll_wifi_view_root;

    /**
     * wifi箭头
     */
    @BindView(R.id.img_wifi_view_arrow)
    ImageView img_wifi_view_arrow;

    /**
     * wifi ssid
     */
    @BindView(R.id.tv_wifi_ssid_new)
    TextView tv_wifi_ssid_new;

    /**
     * wifi检测
     */
    @BindView(R.id.ly_wifi_detection)
    View ly_wifi_detection;

    /**
     * 共享摄像机
     */
    @BindView(R.id.ly_shareCamera)
    View ly_shareCamera;

    /**
     * 摄像机共享状态
     */
    @BindView(R.id.tv_share_status)
    TextView tv_share_status;

    /**
     * 护眼屏
     */
    @BindView(R.id.ly_breath_screen_setting)
    View ly_breath_screen_setting;

    /**
     * 聚焦
     */
    @BindView(R.id.ly_focus)
    View ly_focus;

    /**
     * 聚焦值
     */
    @BindView(R.id.tv_setting_focus)
    TextView tv_setting_focus;


    /**
     * 异常事件通知开关
     */
    @BindView(R.id.ly_notification_alert)
    View ly_notification_alert;


    /**
     * The three values below are the possible states of deleteCheckState.
     */
    private final int statusNone = -1;
    private final int statusOff = 0;
    private final int statusOn = 1;

    /**
     * Outcome of the delete check. statusOn (server returned 0) lets deletion go straight to
     * confirmation; statusOff (any other integer) first shows the "cannot delete now" dialog;
     * statusNone makes deleteCameraByState ask the server again.
     */
    private int deleteCheckState = statusNone;

    /**
     * True only between onResume and onPause. Dialog builders that can be reached from network
     * callbacks check it and do nothing while the activity is paused.
     */
    private boolean resumed = false;

    /**
     * Set by onGetMusicPlayState. Until then the play/pause click does nothing and setMusicPlaying
     * has nothing to update.
     */
    private MusicPlayStateInfo musicPlayState;


    /**
     * Last volume known to be on the device. setVolumeLevel compares the new value against it to
     * spot a change to or from 0, and setSpeakerLevel moves the slider back to it.
     */
    private int volume = 100;
    /**
     * Last speaker volume the device reported or accepted; onSetSpeakVolumeFail moves the slider
     * back to this value.
     */
    private int speakVolume = 100;

    /**
     * Id of the night-vision radio button matching the device's current mode. It is sent as the
     * "night_vision_switch" extra when the night-vision schedule screen opens.
     */
    private int nightVisionTextRes = R.id.rb_night_vision_auto;

    /**
     * Holds the delete-options dialog built in showDeleteOptionsDialog, so its confirm and cancel
     * listeners can dismiss it.
     */
    private Dialog radarDialog = null;
    /**
     * One callback shared by the delete-check request, the normal delete request and the IVID
     * delete request; each method branches on request.getName() to tell them apart.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onSuccess(RequestTask request, Object result) {
            // Closes the progress shown before any of the three requests, whichever branch
            // follows.
            hideProgress(0);
            // An Integer 0 means the device may be deleted now, so confirmation opens at once; any
            // other Integer shows the warning dialog first; a non-Integer result only resets the
            // state and shows nothing.
            if (request.getName().equals("DeleteCameraCheckEntity")) {
                if (result instanceof Integer) {
                    if (((Integer) result).intValue() == 0) {
                        confirmDeleteCamera();
                        deleteCheckState = statusOn;
                    } else {
                        showDeleteCameraDialog();
                        deleteCheckState = statusOff;
                    }
                } else {
                    deleteCheckState = statusNone;
                }
            } else if (request.getName().equals("DeleteCameraEntity")) {

                // Blanks three per-camera preference entries whose keys end in the MAC address,
                // before the camera leaves the in-memory list and the database.
                if (currCam != null) {
                    new AppPrefs(ZendevoApplication.getInstance())
                            .setRawString("is_support_save_scalerate_x_y_s" + currCam.getMacAddr(), "");
                    new AppPrefs(ZendevoApplication.getInstance())
                            .setRawString("is_support_save_scalerate_multiple" + currCam.getMacAddr(), "");
                    new AppPrefs(ZendevoApplication.getInstance())
                            .setUnfeelingPassword(currCam.getMacAddr(), "");

                    // Stopping the stream and releasing the camera run on a new thread, so the UI
                    // thread goes on to clean up and navigate without waiting for them.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            currCam.LivecameraStopRtmp();
                            currCam.release();
                        }
                    }).start();

                    ActivityStack.cameraList.remove(currCam);
                }
                // After the flag is set and the database row removed, every activity in
                // ActivityStack.activityList is finished; that list includes this one (added in
                // create). MainActivity is then launched as the single remaining screen.
                AppState.cameraListChanged = true;
                CameraDao.deleteCamera(currCam);
                for (Activity activity : ActivityStack.activityList) {
                    activity.finish();
                }
                ActivityNavigator.launch(CameraSettingActivity.this, MainActivity.class, true);
            } else if (request.getName().equals("DeleteIotCameraEntity")) {

                // Same cleanup as the branch above for cameras deleted by IVID, except that only
                // two preference entries are blanked; the per-MAC password entry is left as it is.
                if (currCam != null) {
                    new AppPrefs(ZendevoApplication.getInstance())
                            .setRawString("is_support_save_scalerate_x_y_s" + currCam.getMacAddr(), "");
                    new AppPrefs(ZendevoApplication.getInstance())
                            .setRawString("is_support_save_scalerate_multiple" + currCam.getMacAddr(), "");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            currCam.LivecameraStopRtmp();
                            currCam.release();
                        }
                    }).start();
                    ActivityStack.cameraList.remove(currCam);
                }
                AppState.cameraListChanged = true;
                CameraDao.deleteCamera(currCam);
                for (Activity activity : ActivityStack.activityList) {
                    activity.finish();
                }
                ActivityNavigator.launch(CameraSettingActivity.this, MainActivity.class, true);
            }
        }

        @Override
        public void onFailure(RequestTask request, int errorCode, String msg) {
            // Progress is hidden for every failure, whichever request failed.
            hideProgress(0);
            // A failed delete check does not block deletion: the flow goes on to the normal
            // confirmation, just as if the check had returned 0.
            if (request.getName().equals("DeleteCameraCheckEntity")) {
                confirmDeleteCamera();
            } else if (request.getName().equals("DeleteCameraEntity")) {
                // Error code 30041 gets its own message; every other failure code, 1244 included,
                // shows the general delete-failed message.
                if (errorCode != 1244) {
                    if (errorCode == 30041) {
                        if (popwindow != null)
                            popwindow.show(ly_include, R.string.camera_setting_activity_095d);
                    } else {
                        if (popwindow != null)
                            popwindow.show(ly_include, R.string.camera_setting_activity_0916);
                    }
                } else {
                    if (popwindow != null)
                        popwindow.show(ly_include, R.string.camera_setting_activity_0916);
                }
            }
        }
    };


    /**
     * Five labels from one format string, filled with "2" to "6". A label's index (0 to 4) is the
     * radar sensitivity value sent to and read from the device; for example, index 2 is the label
     * built with "4". The array is built when the activity object is constructed, from the
     * application instance.
     */
    private final String[] volumeLabels = {
            ZendevoApplication.getInstance().getString(R.string.camera_setting_activity_09ba, "2"),
            ZendevoApplication.getInstance().getString(R.string.camera_setting_activity_09ba, "3"),
            ZendevoApplication.getInstance().getString(R.string.camera_setting_activity_09ba, "4"),
            ZendevoApplication.getInstance().getString(R.string.camera_setting_activity_09ba, "5"),
            ZendevoApplication.getInstance().getString(R.string.camera_setting_activity_09ba, "6")
    };

    /**
     * 设备暂不可删除时的确认对话框
     */
    private void showDeleteCameraDialog() {
        // Also reached from a network callback, so it does nothing while the activity is paused.
        if (!resumed) return;
        // The same dialog layout serves several confirmations in this class; only the three texts
        // and the click actions change.
        final Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();

        TextView dialog_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        TextView dialog_ok = (TextView) dialog.findViewById(R.id.dialog_ok);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        dialog_ok.setText(R.string.dialog_ok_08e6);
        dialog_cancel.setText(R.string.tv_cancle_08d0);
        dialog_title.setText(R.string.dialog_title_02da);

        // Confirming proceeds to the normal delete confirmation, so this warning never stops
        // deletion outright; cancel only closes the dialog.
        dialog_ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirmDeleteCamera();
            }
        });
        dialog_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns false, meaning "go ahead", only when getcheckHandle() is 2 and product info is
     * present. In every other case, for example handle 2 with null product info, it shows a
     * message, starts a relogin and returns true so the calling click case stops.
     */
    private boolean reloginIfNeeded() {
        Logger.d(tag, "reloginCamera  getProductAllInfo()=" + currCam.getProductAllInfo());
        if (2 == currCam.getcheckHandle() && currCam.getProductAllInfo() != null) {
            return false;
        }

        // Uses ly_include, which create() assigns after initControl, so this must only run from
        // user actions after create() has finished.
        popwindow.show(ly_include, R.string.add_camera_presenter_0a9e);
        Logger.d(tag, "reloginCamera  getProductAllInfo");
        presenter.relogin(currCam);

        return true;
    }

    /**
     * Queries mobile-card details only for cameras whose UID is a 4G UID; other cameras leave
     * bindCardInfo null and the traffic text unchanged.
     */
    private void loadBindCardInfo(Camera camera) {
        if (camera == null) {
            return;
        }
        //流量卡信息
        if (CommonUtils.is4GIpcUid(camera.getIpcUid())) {
            MobileCardDetailEntity entity = new MobileCardDetailEntity(camera.getIpcUid());
            RequestCallback callback = new RequestCallback() {
                @Override
                public void onSuccess(RequestTask request, Object result) {
                    // An expiry time above 0 is shown as a yyyy-MM-dd date inside the
                    // R.string.msg_0a02 text; 0 or a negative value shows the fixed fallback text.
                    bindCardInfo = (BindCardInfo) result;
                    if (bindCardInfo != null) {
                        if (bindCardInfo.getExpiredTime() > 0L) {
                            String msg = getString(R.string.msg_0a02,
                                    DateUtils.format("yyyy-MM-dd", bindCardInfo.getExpiredTime()));
                            if (tv_traffic_detail != null)
                                tv_traffic_detail.setText(msg);
                        } else {
                            if (tv_traffic_detail != null)
                                tv_traffic_detail.setText(R.string.tv_traffic_detail_0a03);
                        }
                    }
                }

                // A failure changes nothing: bindCardInfo keeps its previous value and the row
                // keeps its current text.
                @Override
                public void onFailure(RequestTask request, int errorCode, String msg) {

                }
            };
            RequestManager.getInstance().addRequest(
                    RequestManager.newDefaultJsonCommand(callback, entity).buildRequest()
            );
        }
    }

    /**
     * 发送用户有效授权查询请求
     */
    private void sendStatusRequest() {
        // Queues a user grant query on each onResume that has a camera; both callbacks are empty,
        // so nothing on this screen changes from its result.
        UserValidGrantQuery request = new UserValidGrantQuery();
        RequestManager.getInstance().addRequest(
                RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask request, Object result) {

                    }

                    @Override
                    public void onFailure(RequestTask request, int errorCode, String msg) {

                    }
                }, request).buildRequest());
    }


    /**
     * Last step before a camera is deleted. The dialog offers a checkbox to also remove local
     * history files, and its confirm button picks between local-only removal (hotspot devices) and
     * a server delete request.
     */
    private void showDeleteOptionsDialog() {
        if (!resumed) return;
        // The dialog is shown first; its content view and size are then set on the window that
        // getWindow() returns.
        radarDialog = new AlertDialog.Builder(this, R.style.strangers_activity_dialog_057a).create();
        radarDialog.show();

        Window window = radarDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.item_camera_setting_activity);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 320 density-independent pixels turned into pixels; at density 3.0 that
            // gives 960 px. The height wraps the content.
            params.width = (int) (getDensity(this) * 320.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);

            TextView btn_confirm = (TextView) window.findViewById(R.id.dialog_ok);
            TextView btn_cancel = (TextView) window.findViewById(R.id.dialog_cancel);
            CheckedTextView checkView = (CheckedTextView) window.findViewById(R.id.cdv_delete_all);
            // Starts from the shared static choice. Each tap flips it and writes the new value
            // both to preferences and to ActivityStack.deleteHistoryFiles, so later delete dialogs
            // open with the same choice.
            checkView.setChecked(ActivityStack.deleteHistoryFiles);
            checkView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkView.setChecked(!checkView.isChecked());
                    new AppPrefs(CameraSettingActivity.this).setDelHisFile(
                            checkView.isChecked());
                    ActivityStack.deleteHistoryFiles = checkView.isChecked();
                }
            });

            btn_confirm.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the same whether or not any local files are deleted: close the toast
                    // and the dialog, then act on the current camera.
                    ToastUtils.cancel();
                    radarDialog.dismiss();
                    if (currCam != null) {
                        // Local files go only when the box is checked; hotspot devices use their
                        // own file cleanup, and other cameras have their history removed by
                        // camera.
                        if (checkView.isChecked()) {
                            if (currCam.isHotSpotDevice()) {
                                FileUtil.deleteHotspotFiles();
                            } else {
                                FileUtil.deleteCameraHistory(currCam);
                            }
                        }

                        // Notifications are cleared only when the camera being deleted is the
                        // device currently open elsewhere, matched by MAC address.
                        BaseDevice currentDevice = ActivityStack.currentDevice;
                        if (currentDevice != null && currentDevice.getMacAddr().equals(currCam.getMacAddr())) {
                            NotificationManager notificationManager = CommonUtils.notificationManager;
                            if (notificationManager != null)
                                notificationManager.cancelAll();
                        }

                        // Hotspot devices are removed on the phone only: the stored hotspot value
                        // is cleared and the database row deleted, with no server request and no
                        // removal from ActivityStack.cameraList.
                        if (currCam.isHotSpotDevice()) {
                            new AppPrefs(
                                    ZendevoApplication.getInstance())
                                    .setHotSpot("");
                            if (currCam != null) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        currCam.release();
                                    }
                                }).start();
                            }
                            CameraDao.deleteCamera(currCam);
                            for (Activity activity : ActivityStack.activityList) {
                                activity.finish();
                            }

                            ActivityNavigator.launch(CameraSettingActivity.this, MainActivity.class, true);
                        } else {
                            // Progress stays on until requestCallback gets a success or failure
                            // for the request below.
                            showProgress();
                            // A camera with an IVID is deleted through the IVID request; otherwise
                            // the delete request uses the camera's id. Both report to
                            // requestCallback.
                            if (!TextUtils.isEmpty(currCam.getIvid())) {
                                requestDeleteIvid();
                            } else {
                                DeleteCameraRequest request = new DeleteCameraRequest(currCam.getId());
                                RequestManager.JsonCommand command = RequestManager.newDefaultJsonCommand(
                                        requestCallback, request);
                                // HIGH priority lets the request queue dispatch this delete before
                                // pending requests of normal priority.
                                command.setPriority(Request.Priority.HIGH);
                                RequestManager.getInstance().addRequest(command.buildRequest());
                            }
                        }
                    }
                }
            });

            btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.cancel();
                    radarDialog.dismiss();
                }
            });
        }
    }

    /**
     * Display density of the given context; used to turn the fixed dialog width into pixels.
     */
    @Override
    protected float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Factory-reset confirmation. The two buttons trade roles here: the view with id dialog_cancel
     * starts the reset, and dialog_ok only closes the dialog.
     */
    private void showConfirmDialog() {
        final Dialog dialog = new Dialog(
                this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();
        TextView dialog_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        TextView dialog_ok = (TextView) dialog.findViewById(R.id.dialog_ok);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        dialog_cancel.setText(R.string.dialog_cancel_086d);
        // Theme style 0 picks one colour for the reset button, and every other style picks the
        // other.
        dialog_cancel.setTextColor(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ?
                R.color.camera_setting_activity_color_0236 : R.color.camera_setting_activity_color_00ae));

        dialog_ok.setText(R.string.tv_cancle_08d0);
        dialog_title.setText(getString(R.string.dialog_title_086e));

        dialog_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showProgress();
                // A result hides progress and shows the success toast. onFailure and onProgress
                // both hide progress and show the failure message, so any progress report is
                // handled as a failure.
                new CameraApiImpl().resetDevice(currCam, new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                        hideProgress("");
                        ToastUtils.showSuccess(getString(R.string.camera_setting_activity_09b4));
                    }

                    @Override
                    public void onFailure() {
                        hideProgress("");
                        if (popwindow != null)
                            popwindow.show(ly_include, R.string.camera_setting_activity_09b3);
                    }

                    @Override
                    public void onProgress(Object result, int value) {
                        hideProgress("");
                        if (popwindow != null)
                            popwindow.show(ly_include, R.string.camera_setting_activity_09b3);
                    }
                });
            }
        });
        dialog_ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the delete by IVID with high priority. The caller has already shown progress, and
     * requestCallback closes it when the answer comes.
     */
    private void requestDeleteIvid() {
        IotCameraDelete request = new IotCameraDelete(currCam.getIvid());
        RequestManager.JsonCommand command = RequestManager.newDefaultJsonCommand(
                requestCallback, request);
        command.setPriority(Request.Priority.HIGH);
        RequestManager.getInstance().addRequest(command.buildRequest());
    }

    /**
     * 展示删除共享设备的对话框
     */
    private void showUnshareDialog(final Camera camera) {
        // Confirmation used for share type SHARE. Confirming runs the same state-based delete as a
        // camera the user owns outright.
        final Dialog dialog =
                new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();
        TextView dialog_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        TextView dialog_ok = (TextView) dialog.findViewById(R.id.dialog_ok);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        dialog_ok.setText(R.string.dialog_ok_08e6);
        dialog_cancel.setText(R.string.tv_cancle_08d0);
        dialog_title.setText(R.string.dialog_title_0ad5);

        dialog_ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteCameraByState(camera);
            }
        });
        dialog_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 删除共享设备的请求
     */
    private void removeCameraRequest(final Camera camera) {
        // Nothing is sent without a MAC address, since the request is keyed by it.
        if (camera == null || TextUtils.isEmpty(camera.getMacAddr())) {
            return;
        }

        DeleteSharedCameraRequest request = new DeleteSharedCameraRequest(camera.getMacAddr());
        RequestManager.JsonCommand command = RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask request, Object result) {
                hideProgress("");
                // On success the camera is released on a new thread, removed from the shared list
                // and the database, every registered activity is finished, and MainActivity is
                // launched.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        camera.release();
                    }
                }).start();
                ActivityStack.cameraList.remove(camera);
                CameraDao.deleteCamera(camera);

                for (Activity activity : ActivityStack.activityList) {
                    activity.finish();
                }
                ActivityNavigator.launch(CameraSettingActivity.this, MainActivity.class, true);
            }

            // A failure only hides progress; the camera stays in the list and the screen stays
            // open.
            @Override
            public void onFailure(RequestTask request, int errorCode, String msg) {
                hideProgress("");
            }
        }, request);
        command.setPriority(Request.Priority.HIGH);
        RequestManager.getInstance().addRequest(command.buildRequest());
    }

    /**
     * 删除共享设备提示对话框
     *
     * @param camera
     */
    private void showRemoveSharedDialog(final Camera camera) {
        // Confirmation used for share type SHARED; confirming sends the shared-camera removal
        // request right away, with no delete check.
        final Dialog dialog =
                new Dialog(CameraSettingActivity.this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();
        TextView dialog_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        TextView dialog_ok = (TextView) dialog.findViewById(R.id.dialog_ok);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        dialog_ok.setText(R.string.dialog_ok_08e6);
        dialog_cancel.setText(R.string.tv_cancle_08d0);
        dialog_title.setText(R.string.dialog_title_0b02);

        dialog_ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                removeCameraRequest(camera);
            }
        });
        dialog_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Does nothing while paused. Otherwise it looks for a smoke sensor in the global list whose
     * parent MAC matches this camera, and if one exists, shows an extra warning before the delete
     * options.
     */
    private void confirmDeleteCamera() {
        if (!resumed) return;
        boolean isSmokeSensor = false;
        // The loop visits every sensor; one match is enough to set the flag, and later ones leave
        // it true.
        for (SmokeSensor smokeSensor : ActivityStack.smokeSensorList) {
            if (currCam.getMacAddr().equals(smokeSensor.getParentDeviceMac()))
                isSmokeSensor = true;
        }

        if (isSmokeSensor) {
            final Dialog dialog = new Dialog(
                    this, R.style.strangers_activity_dialog_057a);
            dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
            dialog.show();
            TextView dialog_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
            TextView dialog_ok = (TextView) dialog.findViewById(R.id.dialog_ok);
            TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
            dialog_ok.setText(R.string.tv_del_card_ok_08e1);
            dialog_cancel.setText(R.string.tv_cancle_08d0);
            dialog_title.setText(R.string.dialog_title2_02e2);

            dialog_ok.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showDeleteOptionsDialog();
                }
            });
            dialog_cancel.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        } else {
            // Cameras with no matching sensor go straight to the delete options.
            showDeleteOptionsDialog();
        }
    }

    /**
     * 获取设备的云服务列表
     */
    private void loadCloudServiceList() {
        // Loads the cloud services for this camera's MAC. Only a non-empty list changes the
        // service texts; an empty list, null or a failed request leaves them as they were.
        if (currCam == null) {
            return;
        }

        MultiCloudServerEntity key = new MultiCloudServerEntity(currCam.getMacAddr());
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask request, Object result) {

                List<CurrentCloudServcer> servcer = (List<CurrentCloudServcer>) result;

                if (servcer != null && servcer.size() > 0) {
                    updateCloudServiceStatus(servcer);
                }

            }

            @Override
            public void onFailure(RequestTask request, int errorCode, String msg) {

            }
        };


        RequestManager.getInstance().addRequest(
                RequestManager.newDefaultJsonCommand(callback, key).buildRequest()
        );
    }

    /**
     * 更新设备的服务状态
     *
     * @param cloudServcerList 服务列表
     */
    private void updateCloudServiceStatus(List<CurrentCloudServcer> cloudServcerList) {

        // Callers pass only non-empty lists, so the other branch always gets two or more services.
        if (cloudServcerList.size() == 1) { // 单服务
            CurrentCloudServcer info = cloudServcerList.get(0);
            updateSingleServiceStatus(info);
        } else { // 多服务
            updateMultiServiceStatus(cloudServcerList);
        }

    }


    /**
     * 根据服务信息更新单服务的状态
     *
     * @param info 服务信息
     */
    private void updateSingleServiceStatus(CurrentCloudServcer info) {

        // Picks the service label, and whether the expiry line shows, from the status of the only
        // service.
        ECloudServiceStatus status = info.getStatus();

        switch (status) {

            case NO_SERVER:
            case GRANT_FAIL:
                // A COM zone account gets one label; any other zone, or no zone at all, gets the
                // other.
                if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
                    if (tv_service != null)
                        tv_service.setText(R.string.tv_service_09e6);
                } else {
                    if (tv_service != null)
                        tv_service.setText(R.string.tv_service_08dd);
                }
                if (tv_dialog_valid_time != null)
                    tv_dialog_valid_time.setVisibility(android.view.View.GONE);
                break;

            case FREE_SERVICE:
                if (tv_service != null) tv_service.setText(R.string.tv_service_0433);
                if (tv_dialog_valid_time != null)
                    tv_dialog_valid_time.setVisibility(android.view.View.GONE);
                break;

            // Not active: only the name is shown, and the expiry line keeps whatever visibility it
            // had.
            case NOT_ACTIVE:
                if (tv_service != null) tv_service.setText(info.getServiceName());
                break;

            case ACTIVE_SUCCESS:
                if (tv_service != null) tv_service.setText(info.getServiceName());
                if (tv_dialog_valid_time != null) {
                    //设备激活状态
                    List<CloudRecordList> cloudRecordList = info.getRecordList();
                    // Gathers the distinct permission values of the service's record list; a null
                    // or empty list gives an empty set.
                    HashSet permissionValueSet = new HashSet<>();
                    if (cloudRecordList != null && cloudRecordList.size() > 0) {
                        for (int i = 0; i < cloudRecordList.size(); i++) {
                            permissionValueSet.add(cloudRecordList.get(i).getPermissionValue());
                        }
                    }

                    // With more than one distinct value no single end date applies, so the expiry
                    // line is left unchanged. For example, values [A, A] give a set of size 1 and
                    // the date is shown; [A, B] give size 2 and nothing changes.
                    if (permissionValueSet.size() > 1) {
                        break;
                    }

                    // Zero or one distinct value: the service end time is shown in the default
                    // date format after the validity prefix.
                    tv_dialog_valid_time.setVisibility(android.view.View.VISIBLE);
                    String time_to = DateUtils.format(CommonUtils.getDefaultDateFormat(), info.getEndTime());
                    tv_dialog_valid_time.setText(getString(R.string.tv_dialog_valid_time_0b97) + time_to);
                }
                break;


            default:
                break;
        }

    }


    /**
     * 根据服务信息更新多服务状态
     *
     * @param cloudServcerList 服务列表
     */
    private void updateMultiServiceStatus(List<CurrentCloudServcer> cloudServcerList) {

        // Keeps the last ACTIVE_SUCCESS entry and the last non-active entry found. For [ACTIVE a,
        // NOT_ACTIVE b, ACTIVE c], activedService ends as c and notActiveService as b.
        CurrentCloudServcer notActiveService = null;     //未激活的服务信息
        CurrentCloudServcer activedService = null;       //已激活的服务信息

        for (int i = 0; i < cloudServcerList.size(); i++) { // 获取未激活的服务信息和已激活的服务信息

            if (cloudServcerList.get(i).getStatus() == ECloudServiceStatus.ACTIVE_SUCCESS) {

                activedService = cloudServcerList.get(i);
            } else {
                notActiveService = cloudServcerList.get(i);
            }
        }

        // All active: one fixed label and no expiry line. None active: the zone-based "not
        // subscribed" label. Mixed: the active service's name and its end date.
        if (notActiveService == null && activedService != null) { //全部激活

            if (tv_service != null) tv_service.setText(R.string.tv_service_0a09);
            if (tv_dialog_valid_time != null)
                tv_dialog_valid_time.setVisibility(android.view.View.GONE);

        } else if (notActiveService != null && activedService == null) { // 全部未激活

            if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
                if (tv_service != null)
                    tv_service.setText(R.string.tv_service_09e6);
            } else {
                if (tv_service != null)
                    tv_service.setText(R.string.tv_service_08dd);
            }
            if (tv_dialog_valid_time != null)
                tv_dialog_valid_time.setVisibility(android.view.View.GONE);

        } else if (notActiveService != null && activedService != null) { // 一半一半

            if (tv_service != null) tv_service.setText(activedService.getServiceName());
            if (tv_dialog_valid_time != null) {
                tv_dialog_valid_time.setVisibility(android.view.View.VISIBLE);
                // This mixed case formats the date as month-day-year, unlike the default format
                // used for a single active service.
                String time_to = DateUtils.format("MM-dd-yyyy", activedService.getEndTime());
                tv_dialog_valid_time.setText(getString(R.string.tv_dialog_valid_time_0b97) + time_to);
            }

        }
    }

    /**
     * 加载Alexa与Google Home功能支持情况
     */
    private void loadAlexaGoogleSupport() {
        // Asks the server which voice-assistant features this MAC supports, and stores them on the
        // camera. The assistant row is only re-evaluated the next time updateViewVisibility runs.
        AlexSupportQuery alexSupportQuery = new AlexSupportQuery(currCam.getMacAddr());

        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask request, Object result) {
                // The result is dropped if the camera was cleared while the request was pending.
                if (result != null && currCam != null) {
                    // 解析json
                    JSONObject reply = (JSONObject) result;
                    JSONObject dataJson;
                    JSONArray arr;
                    try {
                        // Only the first element of the "data" array is read; a missing or null
                        // key leaves its default of 0, or null for "mac".
                        if (!reply.isNull("data")) {
                            arr = reply.getJSONArray("data");
                            if (arr.length() > 0) {
                                dataJson = (JSONObject) arr.get(0);
                                int googleSupport = 0;
                                int alexaSupport = 0;
                                String mac = null;
                                int enable = 0;

                                if (!dataJson.isNull("googleSupport")) {
                                    googleSupport = dataJson.getInt("googleSupport");
                                }

                                if (!dataJson.isNull("alexaSupport")) {
                                    alexaSupport = dataJson.getInt("alexaSupport");
                                }

                                if (!dataJson.isNull("mac")) {
                                    mac = dataJson.getString("mac");
                                }

                                if (!dataJson.isNull("enable")) {
                                    enable = dataJson.getInt("enable");
                                }

                                // The values are stored only when the reply's MAC equals the
                                // current camera's MAC, so a reply meant for another device
                                // changes nothing.
                                if (!TextUtils.isEmpty(mac)) {
                                    if (mac.equals(currCam.getMacAddr())) {
                                        currCam.setGoogleSupport(googleSupport);
                                        currCam.setAlexaSupport(alexaSupport);
                                        currCam.setGoogleoralexaenable(enable);
                                    }
                                }

                            }
                        }
                    } catch (JSONException e) {
                        // A malformed reply is logged and nothing is stored, because the three
                        // setters run only after every read has succeeded.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(RequestTask request, int errorCode, String msg) {

            }
        }, alexSupportQuery).buildRequest());
    }


    /**
     * 创建OSDSetting实例
     *
     * @return
     */
    private OSDSetting buildOsdSetting() {
        // Takes all three OSD toggles at once, each as 1 or 0. Changing one option therefore sends
        // the full OSD state, with the toggle just clicked already holding its new value.
        OSDSetting setting = new OSDSetting();
        setting.isEnableTimeStamp = tb_show_time.isChecked() ? 1 : 0;
        setting.isEnableDevName = tb_show_camera_name.isChecked() ? 1 : 0;
        setting.isEnableTempAndHumid = tb_show_humiture.isChecked() ? 1 : 0;
        return setting;
    }

    /**
     * Sends one read request per supported feature; each answer arrives later through the matching
     * listener callback. Called from onCameraInfoRefreshed and when sleep is switched off.
     */
    private void requestFeatureStates() {
        if (currCam == null) return;

        // The Wi-Fi request goes out only for cameras with a Wi-Fi type; its answer fills the SSID
        // row in onWifiConfig.
        if (CommonUtils.hasWifiType(currCam))
            presenter.getWifiConfig(currCam);   //获取wifi状态

        // The sleep schedule and the plain sleep state are exclusive: a camera with sleep plans is
        // asked for its schedule, and any other camera for its on/off state.
        if (CommonUtils.isSleepPlanEnabled(currCam))
            presenter.getSleepSchedule(currCam);       //获取休眠计划
        else
            presenter.getSleepState(currCam);          //获取休眠

        if (CommonUtils.isCloudDeviceUid(currCam.getIpcUid()))
            presenter.getLeaveMessage(currCam);

        // Humanoid tracking is read only for cameras whose UID is not standard, matching the
        // visibility rule for its row.
        if (CommonUtils.isHumanoidTrackingEnabled(currCam) && !CommonUtils.isStandardUid(currCam))
            presenter.getHumanoidTracking(currCam);

        // Sensitivity is read only for cameras that support radar detection and also report a
        // sensitivity setting.
        if (CommonUtils.isRadarDetectionEnabled(currCam)) {
            presenter.getRadarDetection(currCam);
            if (CommonUtils.hasRadarDetectionSensitive(currCam))
                presenter.getRadarSensitivity(currCam);
        }

        if (CommonUtils.isAudioEnabled(currCam))
            presenter.getVolume(currCam);                   //获取声音大小

        if (CommonUtils.isSpeakVolumeEnabled(currCam))
            presenter.getSpeakVolume(currCam);             //获取设备说话音量大小

        if (CommonUtils.isBabyMusicEnabled(currCam))
            presenter.getMusicPlayState(currCam);               //获取音乐播放状态

        if (CommonUtils.hasNetworkAdapter(currCam))
            presenter.getNetworkAutoAdapt(currCam);

        if (CommonUtils.isDeviceTimeDisplayEnabled(currCam))
            presenter.getOsdSetting(currCam);         //获取osd效果

        if (CommonUtils.isNightLightEnabled(currCam))
            presenter.getNightLampState(currCam);

        if (CommonUtils.isLedOnOffEnabled(currCam))
            presenter.getLedState(currCam);

        if (CommonUtils.isTipVoiceEnabled(currCam))
            presenter.getTipVoiceState(currCam);

        if (CommonUtils.isWdrEnabled(currCam))
            presenter.getWdr(currCam);          //获取宽动态设置

        if (CommonUtils.isHdrEnabled(currCam))
            presenter.getHdr(currCam);                 //获取hdr设置

        if (CommonUtils.isOnvifH264H265Supported(currCam))
            presenter.getOnvif(currCam);

        // Flip/mirror is read only for standard UIDs, and only if the camera supports flip or
        // mirror.
        if ((CommonUtils.isFlipEnabled(currCam)
                || CommonUtils.isMirrorEnabled(currCam)) && CommonUtils.isStandardUid(currCam))
            presenter.getFlipMirror(currCam);       //获取camera翻转镜像

        // The IR mode is read only when the night-vision schedule check is true and the UID is
        // standard.
        if (CommonUtils.isNightVisionScheduleDisabled(currCam) && CommonUtils.isStandardUid(currCam)) {
            presenter.getIrMode(currCam);
        }

        if (CommonUtils.isIntelligentSpeakerEnabled(currCam))
            presenter.getIntelligentSpeaker(currCam);

        if (CommonUtils.isVideoStreamSourceEnabled(currCam))
            presenter.getFocus(currCam);

        if (CommonUtils.isPrivacyMaskEnabled(currCam))
            presenter.getPrivacyMask(currCam);


        // The power frequency is requested for every camera, with no capability check.
        presenter.getPowerFrequency(currCam);

        if (CommonUtils.isSpecialProduct(currCam)) {
            presenter.getAutoAcceptCall(currCam);
        }

        if (CommonUtils.isVoiceActivationEnabled(currCam)) {
            presenter.getVoiceWakeUp(currCam);
        }

        if (CommonUtils.isMuteSupported(currCam)) {
            presenter.getAudioCollection(currCam);
        }
    }

    /**
     * 打开云服务订购页面
     */
    private void openCloudServicePage() {

        // Three paths. A camera whose only service has status FREE_SERVICE activates its free
        // services directly. A camera already using a cloud service opens the smart-service web
        // page. Any other camera opens the product page.
        StringBuffer sb = new StringBuffer();

        if (currCam != null) {
            if (currCam.getCurrentCloudServcerList() != null && currCam.getCurrentCloudServcerList().size() == 1 &&
                    currCam.getCurrentCloudServcerList().get(0).getStatus() == ECloudServiceStatus.FREE_SERVICE) {
                List<CloudFreeServiceItem> multiFreeServiceList = currCam.getCurrentCloudServcerList()
                        .get(0).getMultiFreeServiceList();
                // Joins the activity codes with commas, skipping null codes and codes already in
                // the text. For [A, B, A]: "A," then "A,B,", then the last A is already present,
                // so the trailing comma is removed, giving "A,B".
                for (int i = 0; i < multiFreeServiceList.size(); i++) {
                    String activityCode = multiFreeServiceList.get(i).getActivityCode();
                    if (activityCode == null) {
                        continue;
                    }
                    // Duplicates are found by substring search in the text built so far, so a code
                    // contained in an earlier code also counts as present.
                    if (i != multiFreeServiceList.size() - 1) {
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

                setFreeCloudService(currCam, sb.toString());

            } else {
                if (currCam.getUsingCloudService() != null) {
                    String url = CommonUtils.getSmartServiceUrl(currCam);
                    Intent intent = new Intent();
                    intent.setClass(this, ThirdWebActivity.class);
                    intent.putExtra("redirectUrl", url);
                    intent.putExtra("DataReport_skip", "NewH5_Home_DevPopup_Free");
                    startActivity(intent);
                } else {
                    // The product page gets FLAG_ACTIVITY_NEW_TASK, and the camera is stored in
                    // the cache under AppState.cloudServiceCameraKey.
                    Intent intent = new Intent(this,
                            CloudServiceProductH5Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    ZendevoApplication.getInstance().putCache(AppState.cloudServiceCameraKey,
                            currCam);
                }
            }
        }
    }

    /**
     * 设置免费云服务
     *
     * @param camera           设备
     * @param activityCodeList 激活码列表
     */
    public void setFreeCloudService(final Camera camera, String activityCodeList) {

        // Needs a camera, its MAC address and a non-empty code list; if any is missing, nothing is
        // tracked or sent and no progress is shown.
        if (camera == null) {
            return;
        }
        String macAddr = camera.getMacAddr();
        if (TextUtils.isEmpty(macAddr) || TextUtils.isEmpty(activityCodeList)) {
            return;
        }

        AnalyticsTracker.getInstance().track("set_free_cloud", null, camera);
        showProgress();

        // SettingsLoadListener closes the progress in both outcomes and reloads the service list
        // after a success.
        ActiveFreePermissionRequest request = new ActiveFreePermissionRequest(camera,
                activityCodeList);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(
                new SettingsLoadListener(this,
                        camera), request)
                .buildRequest());
    }


    /**
     * Setup run from create() after the views are bound. The presenter must exist before any
     * request whose answer calls back into this view.
     */
    private void initControl() {
        presenter = new CameraPresenter();
        presenter.attachView(this);

        // The camera comes from the global application cache and can be null; the null checks that
        // follow guard every use of it.
        currCam = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);

        // Starts the delete check early, so deleteCheckState is usually known before the user taps
        // delete.
        checkDeleteState();
        Logger.d(tag, "CameraSetting--------initControl-------currCam is null---->" + (currCam == null));
        TextView navTitle = (TextView) findViewById(R.id.navi_title);
        navTitle.setText(getResources().getString(R.string.camera_setting_activity_0a91));
        if (currCam != null) {
            device_name.setText(currCam.getDeviceName());
            updateViewVisibility();
            // The first operand is a non-empty literal, so the query goes out whenever the camera
            // has a MAC address.
            if (!TextUtils.isEmpty("7981") && !TextUtils.isEmpty(currCam.getMacAddr()))
                loadAlexaGoogleSupport();  //加载Alexa与Google Home功能支持情况
        }

        // The Wi-Fi row starts without its arrow and disabled; onWifiConfig later shows or hides
        // it but does not enable it.
        img_wifi_view_arrow.setVisibility(android.view.View.GONE);
        ll_wifi_view_root.setEnabled(false);

        //滑杆控制
        tvlayout_seekbar_value.setProgressText(0, "0");

        // The progress tint comes from the skin colour string, which Color.parseColor turns into a
        // colour.
        sb_volume.setProgressTintList(ColorStateList.valueOf(Color.parseColor(ActivityStack.AppSkin.variableColorNor)));

        sb_volume.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // While the user drags, the value label follows the thumb; on release the
                        // label hides and the final value is sent once.
                        tvlayout_seekbar_value.setVisibility(android.view.View.VISIBLE);
                        tvlayout_seekbar_value.setProgressText(progress, "" + progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Only the position at release is written to the device; intermediate
                        // positions are never sent.
                        if (currCam != null) {
                            tvlayout_seekbar_value.setVisibility(android.view.View.GONE);
                            AnalyticsTracker.getInstance().track("Adjust_vo", null, currCam);
                            presenter.setVolume(currCam, sb_volume.getProgress());
                        }

                    }
                });


        // Same drag-then-send pattern as the volume slider above, for the speaker volume.
        tvlayout_seekbar_speak_value.setProgressText(0, "0");

        sb_speak_volume.setProgressTintList(ColorStateList.valueOf(Color.parseColor(ActivityStack.AppSkin.variableColorNor)));

        sb_speak_volume.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        tvlayout_seekbar_speak_value.setVisibility(android.view.View.VISIBLE);
                        tvlayout_seekbar_speak_value.setProgressText(progress, "" + progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (currCam != null) {
                            tvlayout_seekbar_speak_value.setVisibility(android.view.View.GONE);
                            AnalyticsTracker.getInstance().track("intercom_vo", null, currCam);
                            presenter.setSpeakVolume(currCam, sb_speak_volume.getProgress());
                        }

                    }
                });
    }

    /**
     * Fills deleteCheckState with the same mapping requestCallback uses (0 to statusOn, other
     * Integer to statusOff, anything else to statusNone), but shows no dialogs; a failure also
     * gives statusNone.
     */
    private void checkDeleteState() {
        if (currCam == null) {
            return;
        }

        DeleteCameraCheckRequest request = new DeleteCameraCheckRequest(currCam);
        RequestManager.JsonCommand command = RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask request, Object result) {
                if (result instanceof Integer) {
                    if (((Integer) result).intValue() == 0) {
                        deleteCheckState = statusOn;
                    } else {
                        deleteCheckState = statusOff;
                    }
                } else {
                    deleteCheckState = statusNone;
                }
            }

            @Override
            public void onFailure(RequestTask request, int errorCode, String msg) {
                deleteCheckState = statusNone;
            }
        }, request);
        command.setPriority(Request.Priority.HIGH);
        RequestManager.getInstance().addRequest(command.buildRequest());
    }

    /**
     * 设备属性更新
     */
    private void updateViewVisibility() {

        // Shows the function panel, then sets each row from the camera's capabilities. Some rows
        // below are only ever shown here, never hidden, so when their condition is false they keep
        // the visibility from the layout.
        if (currCam == null) {
            return;
        }

        //隐藏休眠模式的页面
        ly_function_settings.setVisibility(android.view.View.VISIBLE);
        ll_sleep_mode.setVisibility(android.view.View.GONE);

        // The traffic row appears only for 4G UIDs, which are also the only cameras
        // loadBindCardInfo queries.
        ll_traffic_view_root.setVisibility(CommonUtils.is4GIpcUid(currCam.getIpcUid())
                ? android.view.View.VISIBLE : android.view.View.GONE);

        // The "services" caption shows for store-capable or 4G cameras; the order row itself needs
        // store support.
        added_services_tip.setVisibility((currCam.getSupportStore() == 1 || CommonUtils.is4GIpcUid(currCam.getIpcUid()))
                ? android.view.View.VISIBLE : android.view.View.GONE);

        ly_cloud_service.setVisibility((currCam.getSupportStore() == 1)
                ? android.view.View.VISIBLE : android.view.View.GONE);

        //存储卡没有的就不显示
        if (CommonUtils.hasSdCard(currCam)) {
            ly_sd_card.setVisibility(android.view.View.VISIBLE);
            rl_sdcard_record_setting.setVisibility(android.view.View.VISIBLE);
        } else {
            ly_sd_card.setVisibility(android.view.View.GONE);
            rl_sdcard_record_setting.setVisibility(android.view.View.GONE);
        }

        Logger.d(tag, "CommonUtils.isSupportSleepMode:" + CommonUtils.isSleepModeEnabled(currCam));
        Logger.d(tag, "CommonUtils.isSupportSleepPlan:" + CommonUtils.isSleepPlanEnabled(currCam));
        // The sleep row appears when sleep mode is supported. With sleep plans it shows an arrow
        // to the plan screen; without them it shows an inline switch.
        if (CommonUtils.isSleepModeEnabled(currCam)) {
            rl_camera_sleep_mode.setVisibility(android.view.View.VISIBLE);
        } else
            rl_camera_sleep_mode.setVisibility(android.view.View.GONE);

        if (CommonUtils.isSleepPlanEnabled(currCam)) {
            tb_sleep_switch.setVisibility(android.view.View.GONE);
            iv_sleep_right_arrow.setVisibility(android.view.View.VISIBLE);
        } else {
            tb_sleep_switch.setVisibility(android.view.View.VISIBLE);
            iv_sleep_right_arrow.setVisibility(android.view.View.GONE);
        }

        ly_shareCamera.setVisibility(android.view.View.VISIBLE);

        // 符合该格式的uid隐藏安全设置
        String uid = currCam.getIpcUid();
        if (!TextUtils.isEmpty(uid) && uid.matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
            ly_secutity_setting.setVisibility(android.view.View.GONE);
        }

        ly_ringbell.setVisibility(CommonUtils.supportsRingBell(currCam)
                ? android.view.View.VISIBLE : android.view.View.GONE);

        if (CommonUtils.isPirV1Enabled(currCam) || CommonUtils.isV3PirEnabled(currCam))
            ly_motion_zone_for_light.setVisibility(android.view.View.VISIBLE);
        else
            ly_motion_zone_for_light.setVisibility(android.view.View.GONE);

        ly_leave_message.setVisibility(CommonUtils.isCloudDeviceUid(currCam.getIpcUid())
                ? android.view.View.VISIBLE : android.view.View.GONE);

        // Humanoid tracking has its own row only when radar detection is absent and the UID is not
        // standard.
        rl_humanoid_tracking.setVisibility((CommonUtils.isHumanoidTrackingEnabled(currCam)
                && !CommonUtils.isRadarDetectionEnabled(currCam)
                && !CommonUtils.isStandardUid(currCam))
                ? android.view.View.VISIBLE : android.view.View.GONE);
        ly_radar_tracking.setVisibility(CommonUtils.isRadarDetectionEnabled(currCam)
                ? android.view.View.VISIBLE : android.view.View.GONE);

        // At most one recalibration row shows: the radar variant when radar detection is
        // supported, the plain one otherwise, and neither without PTZ self-check support.
        ly_re_locate_radar.setVisibility((CommonUtils.isPtzSelfEnabled(currCam)
                && CommonUtils.isRadarDetectionEnabled(currCam)) ? android.view.View.VISIBLE : android.view.View.GONE);
        ly_re_locate.setVisibility((CommonUtils.isPtzSelfEnabled(currCam)
                && !CommonUtils.isRadarDetectionEnabled(currCam)) ? android.view.View.VISIBLE : android.view.View.GONE);

        ly_show_network_auto.setVisibility(CommonUtils.hasNetworkAdapter(currCam)
                ? android.view.View.VISIBLE : android.view.View.GONE);


        // This visibility check reads the product info, while requestFeatureStates asks for the
        // volume through isAudioEnabled; the two checks are separate.
        if (CommonUtils.isAudioSupported(currCam.getProductAllInfo())) {
            tv_camera_volume.setVisibility(android.view.View.VISIBLE);
            ly_volume_of_camera_detail.setVisibility(android.view.View.VISIBLE);
        } else {
            tv_camera_volume.setVisibility(android.view.View.GONE);
            ly_volume_of_camera_detail.setVisibility(android.view.View.GONE);
        }

        if (CommonUtils.isSpeakVolumeEnabled(currCam)) {
            tv_camera_speak_volume.setVisibility(android.view.View.VISIBLE);
            ly_speak_volume_of_camera_detail.setVisibility(android.view.View.VISIBLE);
        } else {
            tv_camera_speak_volume.setVisibility(android.view.View.GONE);
            ly_speak_volume_of_camera_detail.setVisibility(android.view.View.GONE);
        }

        if (CommonUtils.isBabyMusicEnabled(currCam)) {
            ly_music_detail.setVisibility(android.view.View.VISIBLE);
            tv_camera_music.setVisibility(android.view.View.VISIBLE);
        } else {
            ly_music_detail.setVisibility(android.view.View.GONE);
            tv_camera_music.setVisibility(android.view.View.GONE);
        }

        // Power frequency is hidden for YLC02 devices even when supported; requestFeatureStates
        // still asks for it.
        if (CommonUtils.isPowerFrequencyEnabled(currCam) && !CommonUtils.isYlc02Device(currCam)) {
            ly_camera_power_frequency.setVisibility(android.view.View.VISIBLE);
        } else {
            ly_camera_power_frequency.setVisibility(android.view.View.GONE);
        }

        ly_show_humiture.setVisibility(CommonUtils.hasEnvironmentSensor(currCam)
                ? android.view.View.VISIBLE : android.view.View.GONE);

        // The indicator header shows when at least one of LED, night light or tip voice is
        // supported, and each of the three rows shows for its own capability.
        if (CommonUtils.isLedOnOffEnabled(currCam) || CommonUtils.isNightLightEnabled(currCam)
                || CommonUtils.isTipVoiceEnabled(currCam)) {
            ly_indicator_light_detail.setVisibility(View.VISIBLE);

            ly_indicator_light_led.setVisibility(CommonUtils.isLedOnOffEnabled(currCam) ? View.VISIBLE : View.GONE);
            ly_indicator_light_night.setVisibility(CommonUtils.isNightLightEnabled(currCam) ? View.VISIBLE : View.GONE);
            ly_indicator_light_tip_voice.setVisibility(CommonUtils.isTipVoiceEnabled(currCam) ? View.VISIBLE : View.GONE);
        } else {
            ly_indicator_light_detail.setVisibility(View.GONE);
        }

        // The assistant row needs four things: the capability, a COM zone, the enable flag set to
        // 1, and at least one supported assistant, with the last two filled by
        // loadAlexaGoogleSupport.
        if (CommonUtils.isAlexaEnabled(currCam) && CommonUtils.isComZone()
                && currCam.getGoogleoralexaenable() == 1 && (currCam.getAlexaSupport() == 1 || currCam.getGoogleSupport() == 1)) {
            rl_switch_alexa.setVisibility(android.view.View.VISIBLE);
        } else {
            rl_switch_alexa.setVisibility(android.view.View.GONE);
        }

        rl_wdr.setVisibility(CommonUtils.isWdrEnabled(currCam)
                ? android.view.View.VISIBLE : android.view.View.GONE);

        // 6200-series models show only the combined rotation row; all other models get separate
        // vertical-flip and mirror rows.
        if (CommonUtils.isModel6200Series(currCam.getProductAllInfo())) {
            rl_vertical_flip.setVisibility(android.view.View.GONE);
            rl_horizontal_flip.setVisibility(android.view.View.GONE);
            rl_rotation_flip.setVisibility(android.view.View.VISIBLE);
        } else {
            rl_vertical_flip.setVisibility(CommonUtils.isFlipEnabled(currCam)
                    ? android.view.View.VISIBLE : android.view.View.GONE);
            rl_horizontal_flip.setVisibility(CommonUtils.isMirrorEnabled(currCam)
                    ? android.view.View.VISIBLE : android.view.View.GONE);
            rl_rotation_flip.setVisibility(android.view.View.GONE);
        }

        Logger.d(tag, "isSupportIR="
                + CommonUtils.isNightVisionScheduleDisabled(currCam)
                + " isSupportNightVisionProgram="
                + CommonUtils.checkProductInfo(currCam));

        // Picks the night-vision rows. Invalid UIDs with the schedule check true and white light
        // or auto full colour get the light-settings row only. The next branches handle the
        // schedule check without auto full colour, then auto full colour.
        if (!CommonUtils.isValidUid(currCam.getIpcUid()) && CommonUtils.isNightVisionScheduleDisabled(currCam) &&
                (CommonUtils.isWhiteLightEnabled(currCam) || CommonUtils.isAutoFullColorBackNightMode(currCam))) {
            ly_light_vision.setVisibility(android.view.View.GONE);
            ly_ir_led_schedule.setVisibility(android.view.View.GONE);
            ly_light_settings.setVisibility(android.view.View.VISIBLE);

        } else if (CommonUtils.isNightVisionScheduleDisabled(currCam) && !CommonUtils.isAutoFullColorBackNightMode(currCam)) {
            // Here the schedule check is true and auto full colour is off: white-light cameras get
            // light settings, the rest get the schedule row.
            ly_light_vision.setVisibility(android.view.View.GONE);
            if (CommonUtils.isWhiteLightEnabled(currCam)) {
                ly_ir_led_schedule.setVisibility(android.view.View.GONE);
                ly_light_settings.setVisibility(android.view.View.VISIBLE);
            } else {
                ly_light_settings.setVisibility(android.view.View.GONE);
                ly_ir_led_schedule.setVisibility(android.view.View.VISIBLE);
            }

        } else if (CommonUtils.isAutoFullColorBackNightMode(currCam)) {
            // Auto full colour: cameras with night-vision LED support get none of the three rows,
            // others get only the night-vision switch row.
            if (CommonUtils.isNightvisionLedEnabled(currCam)) {
                ly_ir_led_schedule.setVisibility(android.view.View.GONE);
                ly_light_vision.setVisibility(android.view.View.GONE);
                ly_light_settings.setVisibility(android.view.View.GONE);
            } else {
                ly_ir_led_schedule.setVisibility(android.view.View.GONE);
                ly_light_vision.setVisibility(android.view.View.VISIBLE);
                ly_light_settings.setVisibility(android.view.View.GONE);
            }

        } else {
            // Reaching this branch means auto full colour and the schedule check are both false,
            // so the schedule row is hidden, and the light-settings row keeps its earlier
            // visibility.
            ly_light_vision.setVisibility(android.view.View.GONE);
            ly_ir_led_schedule.setVisibility(CommonUtils.isNightVisionScheduleDisabled(currCam)
                    ? android.view.View.VISIBLE : android.view.View.GONE);
        }

        // Cloud-device UIDs reveal ringtone and power-status rows; nothing here hides them for
        // other cameras.
        if (CommonUtils.isCloudDeviceUid(currCam.getIpcUid())) {
            ly_ringtone.setVisibility(android.view.View.VISIBLE);
            ly_camera_power_status.setVisibility(android.view.View.VISIBLE);
        }

        // The Wi-Fi detection row is revealed for low-power or cloud-device cameras; the click
        // case then chooses between a browser page and the in-app test.
        if (CommonUtils.isLowPowerDevice(currCam) || CommonUtils.isCloudDeviceUid(currCam.getIpcUid())) {
            ly_wifi_detection.setVisibility(android.view.View.VISIBLE);
        }

        if (CommonUtils.isH265Enabled(currCam))
            ly_nvr_association.setVisibility(android.view.View.VISIBLE);

        if (CommonUtils.isRefocusSupported(currCam.getProductAllInfo())) {
            ly_reset_ptz.setVisibility(android.view.View.VISIBLE);
        }

        // The video header shows when at least one setting under it is supported.
        tv_video_settings.setVisibility((CommonUtils.isDeviceTimeDisplayEnabled(currCam)
                || CommonUtils.isDeviceNameDisplayEnabled(currCam)
                || CommonUtils.isHdrEnabled(currCam)
                || CommonUtils.hasEnvironmentSensor(currCam)
                || CommonUtils.isWdrEnabled(currCam)
                || CommonUtils.isVideoStreamSourceEnabled(currCam)
                || CommonUtils.isFlipEnabled(currCam)
                || CommonUtils.isMirrorEnabled(currCam)
                || CommonUtils.isModel6200Series(currCam.getProductAllInfo()))

                ? android.view.View.VISIBLE : android.view.View.GONE);
        ly_show_time.setVisibility(CommonUtils.isDeviceTimeDisplayEnabled(currCam)
                ? android.view.View.VISIBLE : android.view.View.GONE);
        // The camera-name OSD option is hidden on YLC02 devices even when supported.
        ly_show_camera_name.setVisibility(
                (CommonUtils.isDeviceNameDisplayEnabled(currCam) && !CommonUtils.isYlc02Device(currCam))
                        ? android.view.View.VISIBLE : android.view.View.GONE
        );

        rl_hdr.setVisibility(CommonUtils.isHdrEnabled(currCam)
                ? android.view.View.VISIBLE : android.view.View.GONE);
        if (CommonUtils.hasSdCard(currCam)) {
            if (CommonUtils.isDropboxStorageEnabled(currCam)) {
                ly_dropbox.setVisibility(android.view.View.GONE);
            } else {
                ly_dropbox.setVisibility(android.view.View.GONE);
            }
        } else {
            ly_dropbox.setVisibility(android.view.View.GONE);
        }
        // These two rows use the same checks that requestFeatureStates uses for the onvif and
        // intelligent speaker reads.
        ly_camera_onvif.setVisibility(CommonUtils.isOnvifH264H265Supported(currCam)
                ? android.view.View.VISIBLE : android.view.View.GONE);
        ly_intelligent_speaker.setVisibility(CommonUtils.isIntelligentSpeakerEnabled(currCam)
                ? android.view.View.VISIBLE : android.view.View.GONE);

        // Factory reset is offered on every camera except YLC02 devices.
        ly_reset_device.setVisibility(CommonUtils.isYlc02Device(currCam)
                ? android.view.View.GONE : android.view.View.VISIBLE);
        ly_privacy_mask.setVisibility(CommonUtils.isPrivacyMaskEnabled(currCam)
                ? android.view.View.VISIBLE : android.view.View.GONE);
        ly_cruise.setVisibility(CommonUtils.isCruiseEnabled(currCam)
                ? android.view.View.VISIBLE : android.view.View.GONE);

        //自动接听显示
        rl_auto_accept_call.setVisibility(CommonUtils.isSpecialProduct(currCam)
                ? android.view.View.VISIBLE : android.view.View.GONE);

        //护眼屏模式
        ly_breath_screen_setting.setVisibility(CommonUtils.isSpecialProduct(currCam)
                ? android.view.View.VISIBLE : android.view.View.GONE);

        // The focus row uses the video-stream-source check, the same one used for the focus read.
        ly_focus.setVisibility(CommonUtils.isVideoStreamSourceEnabled(currCam)
                ? android.view.View.VISIBLE : android.view.View.GONE);

        rl_voice_wake_up.setVisibility(CommonUtils.isVoiceActivationEnabled(currCam)
                ? android.view.View.VISIBLE : android.view.View.GONE);

        ly_notification_alert.setVisibility(("US".equals(Account.getInstance().getIpCountry()))
                ? android.view.View.GONE : android.view.View.GONE);

        // Support is always visible and, unlike most rows, its click needs no camera.
        ly_support.setVisibility(android.view.View.VISIBLE);


        // The audio-capture toggle shows only for mute-capable cameras, matching the
        // audio-collection read.
        rl_device_audio_collection.setVisibility(CommonUtils.isMuteSupported(currCam)
                ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /**
     * 创建CameraSettingHandler及EventMessageRunnable实例.
     */
    @Override
    public void create() {
        // Views must be bound before initControl touches them. Registering in
        // ActivityStack.activityList lets the delete flows finish this screen along with the
        // others.
        setContentView(R.layout.activity_camera_setting);
        ButterKnife.bind(this);

        ActivityStack.activityList.add(this);

        initControl();

        // ly_include is set only after initControl; the messages that use it come from later user
        // actions.
        ly_include = findViewById(R.id.ly_include);
        // The handler and a first runnable exist before any onResume or onPause can run.
        handler = new CameraSettingHandler(this);
        eventThread = new EventMessageRunnable();
    }


    /**
     * 资源释放
     */
    @Override
    public void destroy() {
        // Takes the activity back out of the shared list filled in create(), so later delete flows
        // no longer finish it.
        ActivityStack.activityList.remove(this);
    }


    /**
     * Only calls super; the real setup is in create().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Detaches the presenter that was attached in initControl.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * 获取夜视模式响应
     *
     * @param result 夜视模式数据
     */
    @Override
    public void getNightVision(JSONObject result) {
        // Missing keys keep 0, so an empty reply counts as mode 0 (automatic). A JSON error keeps
        // whatever was read before it.
        int mode = 0, onoff = 0;
        try {
            if (!result.isNull("mode"))
                mode = result.getInt("mode");
            if (!result.isNull("onoff"))
                onoff = result.getInt("onoff");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Mode 1 needs onoff 0 or 1 to choose off or on; any other onoff, and any mode other than
        // 0, 1 or 2, keeps the previous value. handleIrcutEvent uses the same mapping.
        switch (mode) {
            case 0: //自动
                nightVisionTextRes = R.id.rb_night_vision_auto;
                break;
            case 1:
                if (onoff == 0) {
                    nightVisionTextRes = R.id.rb_night_vision_off;
                } else if (onoff == 1) {
                    nightVisionTextRes = R.id.rb_night_vision_on;
                }
                break;
            case 2:
                nightVisionTextRes = R.id.rb_night_vision_schedule;
                break;
        }
    }

    /**
     * 获取响应
     */
    @Override
    public void getRadarDetectionFaild() {
        // A failed read shows radar tracking as off.
        if (tb_radar != null) tb_radar.setChecked(false);
    }

    /**
     * 获取响应
     */
    @Override
    public void getRadarDetectionSucc(int result) {
        // When radar is on, the sensitivity row also needs sensitivity support; when it is off,
        // the row is always hidden.
        if (tb_radar != null) {
            if (result == 1) {
                ll_radar_detection_sensitive.setVisibility(CommonUtils.isRadarDetectionEnabled(currCam)
                        && CommonUtils.hasRadarDetectionSensitive(currCam) ?
                        View.VISIBLE : View.GONE);
                tb_radar.setChecked(true);
            } else {
                ll_radar_detection_sensitive.setVisibility(View.GONE);
                tb_radar.setChecked(false);
            }
        }
    }

    /**
     * A failed flip/mirror read only logs; the toggles keep their current state.
     */
    @Override
    public void onGetFlipMirrorFail() {
        Logger.d(tag, "onGetFlipMirrorFail ");
    }

    @Override
    public void onGetFlipMirrorSucc(Object result) {
        // The result is turned into text and parsed again as JSON. A flag counts as on only when
        // its key is present and its value is exactly 1.
        Logger.d(tag, "onGetFlipMirrorSucc " + result.toString());
        int mirror = 0;
        int flip;
        boolean rotated;
        try {
            JSONObject jsonObject = new JSONObject(result.toString());
            if (!jsonObject.isNull("mirror") && jsonObject.getInt("mirror") == 1) {
                mirror = 1;
            } else {
                mirror = 0;
            }
            if (!jsonObject.isNull("flip") && jsonObject.getInt("flip") == 1) {
                flip = 1;
            } else {
                flip = 0;
            }
            // Rotation counts as on when either flag is on. For example, {"mirror":1,"flip":0}
            // sets mirror on, flip off and rotation on.
            rotated = mirror != 0 || flip != 0;
        } catch (JSONException e) {
            // On a parse error flip and rotation read as off; mirror keeps the value it had when
            // the error happened.
            e.printStackTrace();
            flip = 0;
            rotated = false;
        }
        // Turning a flip toggle on also enables it; turning it off leaves its enabled state as it
        // was.
        if (tb_horizontal_flip != null) {
            if (mirror != 0) {
                tb_horizontal_flip.setEnabled(true);
                tb_horizontal_flip.setChecked(true);
            } else {
                tb_horizontal_flip.setChecked(false);
            }
        }
        if (tb_vertical_flip != null) {
            if (flip != 0) {
                tb_vertical_flip.setEnabled(true);
                tb_vertical_flip.setChecked(true);
            } else {
                tb_vertical_flip.setChecked(false);
            }
        }
        tb_rotation_flip.setChecked(rotated);
    }

    /**
     * Marks the cached music state as stopped, then passes that state to the presenter.
     */
    @Override
    public void onWifiSaved() {
        if (currCam == null) return;
        setMusicPlaying(0);
        presenter.updateMusicPlayState(currCam, musicPlayState);
    }

    /**
     * Each music success callback writes the new playing flag into musicPlayState, then passes the
     * whole state to the presenter.
     */
    @Override
    public void onMusicPauseSucc() {
        setMusicPlaying(0);
        presenter.updateMusicPlayState(currCam, musicPlayState);
    }

    @Override
    public void onMusicPlaySucc() {
        if (currCam == null) return;
        setMusicPlaying(1);
        presenter.updateMusicPlayState(currCam, musicPlayState);
    }

    /**
     * Skipping to the next or previous track counts as playing.
     */
    @Override
    public void onNextMusicSucc() {
        if (currCam == null) return;
        setMusicPlaying(1);
        presenter.updateMusicPlayState(currCam, musicPlayState);
    }

    @Override
    public void onPreviousMusicSucc() {
        if (currCam == null) return;
        setMusicPlaying(1);
        presenter.updateMusicPlayState(currCam, musicPlayState);
    }

    /**
     * Stores the device's state first, because setMusicPlaying does nothing while musicPlayState
     * is null; only isPlaying == 1 counts as playing.
     */
    @Override
    public void onGetMusicPlayState(MusicPlayStateInfo info) {
        if (currCam == null) return;
        musicPlayState = info;
        setMusicPlaying(info.isPlaying);
        presenter.updateMusicPlayState(currCam, musicPlayState);
    }

    /**
     * Shows the track name as reported, with no formatting.
     */
    @Override
    public void onGetMusicName(String name) {
        if (tv_music_name != null) {
            tv_music_name.setText(name);
        }
    }

    /**
     * A failed command re-enables the play button that the click disabled, but leaves its selected
     * look unchanged.
     */
    @Override
    public void onMusicCommandFail() {
        if (iv_music_status != null) {
            iv_music_status.setEnabled(true);
        }
    }

    /**
     * 设置wifi信息
     */
    @Override
    public void onWifiConfig(WifiConfig wifiConfig) {
        // An SSID of "-1" is ignored entirely; a null SSID hides the Wi-Fi row.
        if (!"-1".equals(wifiConfig.ssid)) {
            Logger.d(tag, "wifissid----------------->" + wifiConfig.ssid);
            if (wifiConfig.ssid != null) {
                tv_wifi_ssid_new.setText(wifiConfig.ssid);

                // 4G cameras that are not shared with this user hide the row even when an SSID
                // exists.
                if (CommonUtils.is4GIpcUid(currCam.getIpcUid()) && currCam.getShareType() != ESharedType.SHARED) {
                    ll_wifi_view_root.setVisibility(android.view.View.GONE);
                } else {
                    ll_wifi_view_root.setVisibility(android.view.View.VISIBLE);
                    // An empty SSID is replaced by a placeholder text.
                    if ("".equals(wifiConfig.ssid)) {
                        tv_wifi_ssid_new.setText(R.string.tv_wifi_ssid_new_08cd);
                    }
                }

            } else {
                ll_wifi_view_root.setVisibility(android.view.View.GONE);
            }

        }
    }

    /**
     * 更新音乐播放状态
     */
    private void setMusicPlaying(int value) {
        // Any value other than 1 is stored as 0. The play button is updated through runOnUiThread,
        // which runs at once on the UI thread and is posted from any other thread.
        if (musicPlayState != null) {
            musicPlayState.isPlaying = (value != 1 ? 0 : 1);
            if (iv_music_status != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Re-enables the button the play/pause click disabled, and uses the
                        // selected state to show playing.
                        iv_music_status.setEnabled(true);
                        iv_music_status.setSelected((value == 1));
                    }
                });
            }
        }
    }

    /**
     * 设置led状态
     */
    @Override
    public void setLedEnabled(boolean value) {
        // Toggles that send a write disable themselves when clicked; each LED callback enables the
        // toggle again. A failed write flips it back, because the click had already changed its
        // checked state.
        if (tb_led != null) {
            tb_led.setChecked(value);
            tb_led.setEnabled(true);
        }
    }

    /**
     * A failed LED read shows the LED as off.
     */
    @Override
    public void onGetLedFail() {
        if (tb_led != null) {
            tb_led.setChecked(false);
            tb_led.setEnabled(true);
        }
    }

    @Override
    public void onSetLedSucc() {
        if (tb_led != null) {
            tb_led.setEnabled(true);
        }
    }

    @Override
    public void onSetLedFail() {
        if (tb_led != null) {
            tb_led.setEnabled(true);
            // Undoes the flip the click made, so the toggle matches the device again.
            tb_led.setChecked(!tb_led.isChecked());
        }
    }


    /**
     * 更新休眠开关状态
     */
    @Override
    public void setSleepEnabled(boolean value) {
        // Both sleep controls always show the same state.
        if (tb_sleep_switch != null) tb_sleep_switch.setChecked(value);
        if (btn_alexa_wake_up != null) btn_alexa_wake_up.setChecked(value);
    }

    @Override
    public void onGetSleepFail() {
        if (tb_sleep_switch != null) tb_sleep_switch.setChecked(false);
        if (btn_alexa_wake_up != null) btn_alexa_wake_up.setChecked(false);
    }

    /**
     * Reverts both sleep controls after a rejected write; only the switch was disabled, so only
     * the switch is enabled again.
     */
    @Override
    public void onSetSleepFail() {
        if (tb_sleep_switch != null) {
            tb_sleep_switch.setEnabled(true);
            tb_sleep_switch.setChecked(!tb_sleep_switch.isChecked());
        }
        if (btn_alexa_wake_up != null) {
            btn_alexa_wake_up.setChecked(!btn_alexa_wake_up.isChecked());
        }
    }

    /**
     * 休眠状态改变，休眠时显示休眠页面
     */
    @Override
    public void onSetSleepSucc(boolean value) {
        // Entering sleep swaps in the sleep panel. Leaving it rebuilds the rows and reads every
        // feature again, since the device can now answer.
        if (value) {
            onSleepModeEnabled();
        } else {
            updateViewVisibility();
            requestFeatureStates();
        }
        if (tb_sleep_switch != null) {
            tb_sleep_switch.setEnabled(true);
            tb_sleep_switch.setChecked(value);
        }
        if (btn_alexa_wake_up != null) {
            btn_alexa_wake_up.setChecked(value);
        }
    }

    /**
     * Hides every setting and shows the sleep notice; updateViewVisibility reverses this.
     */
    @Override
    public void onSleepModeEnabled() {
        ly_function_settings.setVisibility(View.GONE);
        ll_sleep_mode.setVisibility(View.VISIBLE);
    }

    /**
     * Fresh camera info can change capabilities, so both visibility and feature states are
     * rebuilt.
     */
    @Override
    public void onCameraInfoRefreshed() {
        updateViewVisibility();
        requestFeatureStates();
    }

    /**
     * 设置聚焦倍数
     */
    @Override
    public void setFocusLevel(int value) {
        // Adds 1 as an integer before joining the text: 0 shows "1x", and 2 shows "3x".
        tv_setting_focus.setText(value + 1 + "x");
    }

    /**
     * 设置音量响应
     */
    @Override
    public void setVolumeLevel(int value) {
        // Changing to or from 0 swaps the icon and turns tip voice off or on. From 40 to 0: mute
        // icon and tip voice off. From 0 to 25: sound icon and tip voice on. From 40 to 60: slider
        // only.
        if (sb_volume != null) {
            sb_volume.setProgress(value);
            if (value == 0) {
                if (volume != 0) {
                    img_volume.setImageResource(R.drawable.img_volume_0d21);
                    presenter.setTipVoiceEnabled(currCam, false);
                }
            } else {
                if (volume == 0) {
                    img_volume.setImageResource(R.drawable.img_volume_0d22);
                    presenter.setTipVoiceEnabled(currCam, true);
                }
            }
            // Stored last, so the comparisons above still see the previous volume.
            volume = value;
        }
    }

    /**
     * 设置音量失败，恢复原音量
     */
    @Override
    public void setSpeakerLevel(int value) {
        // Puts the slider back to the last stored volume instead of the value given; the value
        // only chooses the icon.
        if (sb_volume != null) {
            sb_volume.setProgress(volume);
            if (value == 0) {
                img_volume.setImageResource(R.drawable.img_volume_0d21);
            } else {
                img_volume.setImageResource(R.drawable.img_volume_0d22);
            }
        }
    }

    /**
     * 获取音量响应
     */
    @Override
    public void onGetVolume(int value) {
        // Stores the value read from the device as the new baseline for the comparison in
        // setVolumeLevel.
        if (sb_volume != null) {
            sb_volume.setProgress(value);
            volume = value;
            if (value == 0) {
                img_volume.setImageResource(R.drawable.img_volume_0d21);
            } else {
                img_volume.setImageResource(R.drawable.img_volume_0d22);
            }
        }
    }

    /**
     * Resets the volume slider and the stored volume to 0; the value only chooses the icon.
     */
    @Override
    public void setDisplayMode(int value) {
        if (sb_volume != null) {
            sb_volume.setProgress(0);
            volume = 0;
            if (value == 0) {
                img_volume.setImageResource(R.drawable.img_volume_0d21);
            } else {
                img_volume.setImageResource(R.drawable.img_volume_0d22);
            }
        }
    }

    /**
     * A failed volume write changes nothing; the slider keeps the user's position.
     */
    @Override
    public void onSetVolumeFail() {

    }

    /**
     * 设置夜灯状态
     */
    @Override
    public void setNightLampEnabled(boolean value) {
        // Same enable and revert pattern as the LED toggle, for the night light.
        if (tb_night_lamp != null) {
            tb_night_lamp.setChecked(value);
            tb_night_lamp.setEnabled(true);
        }
    }

    @Override
    public void onSetNightLampSucc() {
        if (tb_night_lamp != null) {
            tb_night_lamp.setEnabled(true);
        }
    }

    @Override
    public void onSetNightLampFail() {
        if (tb_night_lamp != null) {
            tb_night_lamp.setEnabled(true);
            tb_night_lamp.setChecked(!tb_night_lamp.isChecked());
        }
    }

    /**
     * 设置视频上下翻转
     */
    @Override
    public void setFlipEnabled(boolean value) {
        // The progress these setters close was opened by the click that sent the write.
        tb_vertical_flip.setChecked(value);
        hideProgress("");
    }

    /**
     * 设置视频左右镜像
     */
    @Override
    public void setMirrorEnabled(boolean value) {
        tb_horizontal_flip.setChecked(value);
        hideProgress("");
    }


    /**
     * 设置onvif状态
     */
    @Override
    public void setOnvifEnabled(boolean value) {
        // Progress closes first, then the onvif toggle takes the device's value.
        hideProgress("");
        if (tb_camera_onvif != null) {
            tb_camera_onvif.setChecked(value);
        }
    }

    /**
     * 设置宽动态状态
     */
    @Override
    public void setWdrEnabled(boolean value) {
        tb_wdr.setChecked(value);
        hideProgress("");
    }

    /**
     * 设置hdr状态
     */
    @Override
    public void setHdrEnabled(boolean value) {
        tb_hdr.setChecked(value);
        hideProgress("");
    }

    /**
     * 设置提示音
     */
    @Override
    public void setTipVoiceEnabled(boolean value) {
        // Same pattern as the LED toggle. setVolumeLevel can also send tip-voice writes, and their
        // answers land here too.
        if (tb_tip_voice != null) {
            tb_tip_voice.setChecked(value);
            tb_tip_voice.setEnabled(true);
        }
    }

    @Override
    public void onGetTipVoiceFail() {
        if (tb_tip_voice != null) {
            tb_tip_voice.setChecked(false);
            tb_tip_voice.setEnabled(true);
        }
    }

    @Override
    public void onSetTipVoiceSucc() {
        if (tb_tip_voice != null) {
            tb_tip_voice.setEnabled(true);
        }
    }

    @Override
    public void onSetTipVoiceFail() {
        if (tb_tip_voice != null) {
            tb_tip_voice.setEnabled(true);
            tb_tip_voice.setChecked(!tb_tip_voice.isChecked());
        }
    }

    /**
     * 智能语音状态
     */
    @Override
    public void setIntelligentSpeakerState(int value) {
        if (tb_intelligent_speaker != null)
            tb_intelligent_speaker.setChecked(value == 1);
    }

    /**
     * The intelligent speaker toggle is never disabled, so a failed write only flips it back.
     */
    @Override
    public void onSetIntelligentSpeakerFail() {
        if (tb_intelligent_speaker != null) {
            tb_intelligent_speaker.setChecked(!tb_intelligent_speaker.isChecked());
        }
    }

    /**
     * 音频采集状态
     */
    @Override
    public void setAudioCollectionState(int value) {
        // Inverted: device value 0 shows the toggle checked and any other value unchecked,
        // matching the click case that sends 0 for checked.
        if (tb_device_audio_collection != null) {
            if (value == 0) {
                tb_device_audio_collection.setChecked(true);
            } else {
                tb_device_audio_collection.setChecked(false);
            }
        }
    }

    /**
     * Reverts the audio-capture toggle after a failed write.
     */
    @Override
    public void onSetAudioCollectionFail() {
        if (tb_device_audio_collection != null) {
            tb_device_audio_collection.setChecked(!tb_device_audio_collection.isChecked());
        }
    }

    /**
     * 人形追踪状态
     */
    @Override
    public void setHumanoidTrackingState(int value) {
        // The plain and radar humanoid toggles always show the same device value.
        if (tb_humanoid_tracking != null)
            tb_humanoid_tracking.setChecked(value == 1);

        if (tb_humanoid_tracking_radar != null)
            tb_humanoid_tracking_radar.setChecked(value == 1);
    }

    /**
     * Reverts both humanoid toggles, because either one may have started the write.
     */
    @Override
    public void onSetHumanoidTrackingFail() {
        if (tb_humanoid_tracking != null) {
            tb_humanoid_tracking.setChecked(!tb_humanoid_tracking.isChecked());
        }
        if (tb_humanoid_tracking_radar != null) {
            tb_humanoid_tracking_radar.setChecked(!tb_humanoid_tracking_radar.isChecked());
        }
    }

    /**
     * If the radar humanoid toggle is off after a successful write, radar tracking is shown off
     * too, and its sensitivity row is hidden.
     */
    @Override
    public void onSetHumanoidTrackingSucc() {
        if (tb_radar != null && !tb_humanoid_tracking_radar.isChecked()) {
            tb_radar.setChecked(false);
            ll_radar_detection_sensitive.setVisibility(View.GONE);
        }
    }

    /**
     * 语音唤醒状态
     */
    @Override
    public void setVoiceWakeUpState(int value) {
        if (tb_voice_wake_up != null) {
            tb_voice_wake_up.setChecked(value == 1);
        }
    }

    @Override
    public void onSetVoiceWakeUpFail() {
        if (tb_voice_wake_up != null) {
            tb_voice_wake_up.setChecked(!tb_voice_wake_up.isChecked());
        }
    }

    /**
     * Closes the progress opened by the auto-accept click, then shows the device value.
     */
    @Override
    public void onGetAutoAcceptCall(int value) {
        hideProgress("");
        if (tb_auto_accept_call != null) {
            tb_auto_accept_call.setChecked(value == 1);
        }
    }

    /**
     * Uses the device value as an index into volumeLabels, so the device must report 0 to 4.
     */
    @Override
    public void onGetRadarSensitivity(int value) {
        if (tv_radar_detection_sensitive != null) {
            tv_radar_detection_sensitive.setText(volumeLabels[value]);
        }
    }

    /**
     * A failed radar write flips tb_radar back. Back to on also brings back the sensitivity row
     * when it is supported.
     */
    @Override
    public void setRadarDetectionFaild() {

        if (tb_radar != null && tb_radar.isChecked()) {
            tb_radar.setChecked(false);
            ll_radar_detection_sensitive.setVisibility(View.GONE);
        } else if (tb_radar != null && !tb_radar.isChecked()) {
            tb_radar.setChecked(true);
            ll_radar_detection_sensitive.setVisibility(CommonUtils.isRadarDetectionEnabled(currCam)
                    && CommonUtils.hasRadarDetectionSensitive(currCam)
                    ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setRadarDetectionSucc() {

        if (tb_radar != null && tb_radar.isChecked()) {
            // Switching radar on also checks the radar humanoid toggle; this changes the UI only
            // and sends no request.
            if (!tb_humanoid_tracking_radar.isChecked()) {
                tb_humanoid_tracking_radar.setChecked(true);
            }
            ll_radar_detection_sensitive.setVisibility(CommonUtils.isRadarDetectionEnabled(currCam)
                    && CommonUtils.hasRadarDetectionSensitive(currCam) ?
                    View.VISIBLE : View.GONE);
        } else if (tb_radar != null && !tb_radar.isChecked()) {
            ll_radar_detection_sensitive.setVisibility(View.GONE);
        }
    }

    /**
     * 旋转翻转状态
     */
    @Override
    public void setRotationEnabled(boolean value) {
        // Rotation is one toggle that stands for both flip and mirror together.
        tb_rotation_flip.setChecked(value);
        hideProgress("");
    }

    /**
     * Resets the speaker slider and its stored value to 0, and hides the slider's value label.
     */
    @Override
    public void setOsdPosition(int value) {
        if (sb_speak_volume != null) {
            sb_speak_volume.setProgress(0);
            tvlayout_seekbar_speak_value.setVisibility(android.view.View.INVISIBLE);
            speakVolume = 0;
        }
    }

    /**
     * The device's speaker volume becomes the baseline that a failed write returns to.
     */
    @Override
    public void onGetSpeakVolume(int value) {
        if (sb_speak_volume != null) {
            sb_speak_volume.setProgress(value);
            tvlayout_seekbar_speak_value.setVisibility(android.view.View.INVISIBLE);
            speakVolume = value;
        }
    }

    /**
     * A rejected write puts the slider back at the last accepted value; the value given is
     * ignored.
     */
    @Override
    public void onSetSpeakVolumeFail(int value) {
        if (sb_speak_volume != null) {
            sb_speak_volume.setProgress(speakVolume);
        }
    }

    /**
     * 隐私遮挡状态
     */
    @Override
    public void setPrivacyMaskEnabled(boolean value) {
        // These two strings also serve as the generic on and off texts elsewhere in this class.
        if (value) {
            tv_privacy_mask.setText(R.string.tv_privacy_mask_0ac1);
        } else {
            tv_privacy_mask.setText(R.string.tv_privacy_mask_0ac0);
        }
    }


    /**
     * An accepted write becomes the new baseline for the speaker slider.
     */
    @Override
    public void onSetSpeakVolumeSucc(int value) {
        if (sb_speak_volume != null) {
            sb_speak_volume.setProgress(value);
            speakVolume = value;
        }
    }

    /**
     * Only the string "1" counts as on. A reply also shows the row, even when updateViewVisibility
     * had hidden it.
     */
    @Override
    public void onGetNetworkAutoAdapt(String value) {
        if (ly_show_network_auto != null) {
            ly_show_network_auto.setVisibility(View.VISIBLE);
        }
        if (tb_show_network_autoadapt != null) {
            tb_show_network_autoadapt.setChecked(value.equals("1"));
            tb_show_network_autoadapt.setEnabled(true);
        }
    }

    /**
     * A device that reports no support hides the row, whatever the capability check decided.
     */
    @Override
    public void onNetworkAutoAdaptUnsupported() {
        if (ly_show_network_auto != null) {
            ly_show_network_auto.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSetNetworkAutoAdaptSucc() {
        if (tb_show_network_autoadapt != null) {
            tb_show_network_autoadapt.setEnabled(true);
        }
    }

    /**
     * Same pattern as the LED toggle: enable the switch again and undo the click's flip.
     */
    @Override
    public void onSetNetworkAutoAdaptFail() {
        if (tb_show_network_autoadapt != null) {
            tb_show_network_autoadapt.setEnabled(true);
            tb_show_network_autoadapt.setChecked(!tb_show_network_autoadapt.isChecked());
        }
    }

    /**
     * All three OSD toggles are enabled again, and each is checked only when its flag is 1.
     */
    @Override
    public void onGetOsdSetting(OSDSetting setting) {
        Logger.d(tag, "osd.isEnableTimeStamp----------: " + setting.isEnableTimeStamp);
        Logger.d(tag, "osd.isEnableDevName-------------: " + setting.isEnableDevName);
        Logger.d(tag, "osd.isEnableTempAndHumid-------------: " + setting.isEnableTempAndHumid);
        if (tb_show_time != null) {
            tb_show_time.setEnabled(true);
            tb_show_time.setChecked(setting.isEnableTimeStamp == 1);
        }
        if (tb_show_camera_name != null) {
            tb_show_camera_name.setEnabled(true);
            tb_show_camera_name.setChecked(setting.isEnableDevName == 1);
        }
        if (tb_show_humiture != null) {
            tb_show_humiture.setEnabled(true);
            tb_show_humiture.setChecked(setting.isEnableTempAndHumid == 1);
        }
    }

    /**
     * A failed OSD read enables the toggles again and shows every option as off.
     */
    @Override
    public void onGetOsdSettingFail() {
        if (tb_show_time != null) {
            tb_show_time.setEnabled(true);
            tb_show_time.setChecked(false);
        }
        if (tb_show_camera_name != null) {
            tb_show_camera_name.setEnabled(true);
            tb_show_camera_name.setChecked(false);
        }
        if (tb_show_humiture != null) {
            tb_show_humiture.setEnabled(true);
            tb_show_humiture.setChecked(false);
        }
    }

    /**
     * The success and failure callbacks below each handle one OSD toggle, using the same enable
     * and revert pattern as the LED toggle.
     */
    @Override
    public void onSetShowTimeSucc() {
        if (tb_show_time != null) {
            tb_show_time.setEnabled(true);
        }
    }

    @Override
    public void onSetShowTimeFail() {
        if (tb_show_time != null) {
            tb_show_time.setChecked(!tb_show_time.isChecked());
            tb_show_time.setEnabled(true);
        }
    }

    @Override
    public void onSetShowCameraNameSucc() {
        if (tb_show_camera_name != null) {
            tb_show_camera_name.setEnabled(true);
        }
    }

    @Override
    public void onSetShowCameraNameFail() {
        if (tb_show_camera_name != null) {
            tb_show_camera_name.setEnabled(true);
            tb_show_camera_name.setChecked(!tb_show_camera_name.isChecked());
        }
    }

    @Override
    public void onSetShowHumitureSucc() {
        if (tb_show_humiture != null) {
            tb_show_humiture.setEnabled(true);
        }
    }

    @Override
    public void onSetShowHumitureFail() {
        if (tb_show_humiture != null) {
            tb_show_humiture.setEnabled(true);
            tb_show_humiture.setChecked(!tb_show_humiture.isChecked());
        }
    }

    /**
     * Voice messages show the same on and off strings used for privacy masking; only isEnable == 1
     * counts as on.
     */
    @Override
    public void onGetLeaveMessage(LeaveMsgInfo info) {
        if (info != null) {
            tv_leave_message_status.setText(1 == info.isEnable ? R.string.tv_privacy_mask_0ac1 : R.string.tv_privacy_mask_0ac0);
        }
    }

    /**
     * Null or empty times are not shown, but progress is hidden either way.
     */
    @Override
    public void onGetSysTime(String time) {
        if (tv_sys_time != null && !TextUtils.isEmpty(time)) {
            tv_sys_time.setText(time);
        }
        hideProgress(0);
    }

    /**
     * The failure callbacks below change nothing on screen; each affected row keeps its current
     * state.
     */
    @Override
    public void onGetWifiConfigFail() {

    }

    @Override
    public void onGetMusicStateFail() {

    }

    @Override
    public void onGetPowerFrequencyFail() {

    }

    @Override
    public void onGetSpeakVolumeFail() {

    }

    @Override
    public void onGetHdrFail() {

    }

    @Override
    public void onGetWdrFail() {

    }

    @Override
    public void onGetOnvifFail() {

    }

    @Override
    public void onGetSysTimeFail() {

    }

    /**
     * Clearing resumed before stopping the event thread makes callbacks that arrive meanwhile skip
     * their dialogs.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // The runnable started in onResume stops here, and the next onResume starts a new one.
        eventThread.stop();
    }


    /**
     * 处理EventMessage
     */
    private static class CameraSettingHandler extends Handler {

        /**
         * A weak reference, so queued messages do not keep a finished activity in memory.
         */
        WeakReference activityRef;

        CameraSettingHandler(CameraSettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * 对音量改变事件的处理
         *
         * @param message
         * @param activity
         */
        private void handleAudioVolumeEvent(String message, CameraSettingActivity activity) {
            // Messages with the "vol" key set the stored volume and move the slider, and hide its
            // value label; empty or malformed messages are logged and ignored.
            Logger.d("CameraSettingActivity", "event message(AUDIO_VOLUME_CHG):" + message);
            if (!TextUtils.isEmpty(message)) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if (!jsonObject.isNull("vol")) {
                        activity.volume = jsonObject.getInt("vol");
                        if (activity.sb_volume != null) {
                            activity.tvlayout_seekbar_value.setVisibility(android.view.View.INVISIBLE);
                            activity.sb_volume.setProgress(activity.volume);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 对摄像机夜视模式等发生改变时所触发事件的处理
         *
         * @param message
         * @param activity
         */
        private void handleIrcutEvent(String message, CameraSettingActivity activity) {
            Logger.d("doIrcutEventChg", "event message(IRCUT_EVENT_CHG):" + message);
            // Same mode and onoff mapping as getNightVision; an empty message leaves both at 0,
            // which selects automatic mode.
            int mode = 0, onoff = 0;
            if (!TextUtils.isEmpty(message)) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if (!jsonObject.isNull("mode"))
                        mode = jsonObject.getInt("mode");
                    if (!jsonObject.isNull("onoff"))
                        onoff = jsonObject.getInt("onoff");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            switch (mode) {
                case 0: //自动
                    activity.nightVisionTextRes = R.id.rb_night_vision_auto;
                    break;
                case 1:
                    if (onoff == 0) {
                        activity.nightVisionTextRes = R.id.rb_night_vision_off;
                    } else if (onoff == 1) {
                        activity.nightVisionTextRes = R.id.rb_night_vision_on;
                    }
                    break;
                case 2:
                    activity.nightVisionTextRes = R.id.rb_night_vision_schedule;
                    break;
            }
        }

        /**
         * 对摄像机镜像翻转等发生改变事件的处理
         *
         * @param message
         * @param activity
         */
        private void handleMirrorFlipEvent(String message, CameraSettingActivity activity) {
            Logger.d("LiveVideoActivity", "event message(MIRRORFLIP_EVENT_CHG):" + message);
            int flip = 0, mirror = 0;
            // Toggles change only for a non-empty message; rotation shows as on when either flip
            // or mirror is 1.
            if (!TextUtils.isEmpty(message)) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if (!jsonObject.isNull("flip"))
                        flip = jsonObject.getInt("flip");
                    if (!jsonObject.isNull("mirror"))
                        mirror = jsonObject.getInt("mirror");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.tb_vertical_flip.setChecked(1 == flip);
                activity.tb_horizontal_flip.setChecked(1 == mirror);
                activity.tb_rotation_flip.setChecked((1 == flip || 1 == mirror));
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Each event code passes the message text and the activity to one handler method; any
            // other code is ignored.
            super.handleMessage(msg);

            switch (msg.what) {
                case 42021: //镜像翻转等发生改变
                    handleMirrorFlipEvent((String) msg.obj, (CameraSettingActivity) activityRef.get());
                    break;
                case 42022: //夜视模式等发生改变
                    handleIrcutEvent((String) msg.obj, (CameraSettingActivity) activityRef.get());
                    break;
                case 42038: //音量改变
                    handleAudioVolumeEvent((String) msg.obj, (CameraSettingActivity) activityRef.get());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uses the stored check result when there is one. If the result is unknown, a new check goes
     * through requestCallback, which then opens the matching dialog.
     */
    private void deleteCameraByState(Camera camera) {
        if (camera == null) {
            Logger.d(tag, "delete camera is null");
            return;
        }

        // statusOff warns first, statusOn goes straight to confirmation.
        if (deleteCheckState == statusOff) {
            showDeleteCameraDialog();
        } else if (deleteCheckState == statusOn) {
            confirmDeleteCamera();
        } else {
            // Progress shown here is closed by requestCallback, for both success and failure.
            showProgress();
            DeleteCameraCheckRequest checkRequest = new DeleteCameraCheckRequest(camera);
            RequestManager.JsonCommand command = RequestManager.newDefaultJsonCommand(
                    requestCallback, checkRequest);
            command.setPriority(Request.Priority.HIGH);
            RequestManager.getInstance().addRequest(command.buildRequest());
        }
    }

    /**
     * 设置免费云服务的请求回调
     */
    private static class SettingsLoadListener implements RequestCallback {

        /**
         * The activity is held weakly, so a request still in flight does not keep a closed screen
         * alive; the camera is held strongly.
         */
        WeakReference activityRef;
        Camera camera;

        SettingsLoadListener(CameraSettingActivity activity, Camera camera) {
            activityRef = new WeakReference(activity);
            this.camera = camera;
        }


        /**
         * Returns early if the activity has already been collected; otherwise it closes progress
         * and reloads the service list.
         */
        @Override
        public void onSuccess(RequestTask request, Object result) {
            CameraSettingActivity activity = (CameraSettingActivity) activityRef
                    .get();

            if (activity == null) {
                return;
            }
            activity.hideProgress("");
            activity.loadCloudServiceList();
        }

        /**
         * A failure only closes the progress spinner.
         */
        @Override
        public void onFailure(RequestTask request, int errorCode,
                              String msg) {

            CameraSettingActivity activity = (CameraSettingActivity) activityRef
                    .get();

            if (activity == null) {
                return;
            }
            activity.hideProgress("");
        }
    }

    /**
     * 激活云录像服务
     */
    public void activateCloudRecordFlow(final Camera camera) {
        if (camera == null) {
            return;
        }

        Logger.d("TAG", "activateCloudRecordFlow=" + (camera.getActiveGrant() != null && camera.getActiveGrant().getCloudRecordServiceList().size() > 0));
        // Runs only when the camera has at least one cloud record grant. The grants are sent after
        // setCloudRecordConfig succeeds.
        if (camera.getActiveGrant() != null &&
                camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {

            // The callback walks the grants in order, and only the first grant it acts on
            // refreshes the screen. For [activated, pending, pending], the list reloads and the
            // toast shows at once, and both pending grants are sent with no callback.
            new CameraApiImpl().setCloudRecordConfig(camera, new CommandCallback() {
                @Override
                public void onResult(Object result) {

                    // 只有第一个服务带回调并刷新界面
                    boolean handled = false;

                    for (CloudRecordService cloudRecordService : camera.getActiveGrant()
                            .getCloudRecordServiceList()) {

                        // Pending grant: send an activation by grant id and MAC. Only the first
                        // grant handled gets a callback, which reloads the list and shows the
                        // toast after success.
                        if (AppState.grantStatusPending.equals(cloudRecordService
                                .get_grantStatus())) {
                            ActivePermissionRequest request = new ActivePermissionRequest(cloudRecordService.get_grantID(), camera.getMacAddr());
                            if (handled) {
                                RequestManager.getInstance().addRequest(
                                        RequestManager.newDefaultJsonCommand(null, request).buildRequest());
                                continue;
                            }
                            RequestManager.getInstance().addRequest(
                                    RequestManager.newDefaultJsonCommand(new RequestCallback() {
                                        @Override
                                        public void onSuccess(RequestTask request, Object result) {
                                            loadCloudServiceList();
                                            ToastUtils.showMessage(R.string.free_cloud_service_dialog_0423);
                                        }

                                        @Override
                                        public void onFailure(RequestTask request, int errorCode, String msg) {

                                        }
                                    }, request).buildRequest());
                        } else {
                            // A grant that is neither pending nor activated, or an activated grant
                            // after the first handled one, is skipped without marking anything
                            // handled.
                            if (!AppState.grantStatusActivated.equals(cloudRecordService
                                    .get_grantStatus()) || handled) {
                                continue;
                            }
                            loadCloudServiceList();
                            ToastUtils.showMessage(R.string.free_cloud_service_dialog_0423);
                        }
                        // Reached after the first pending grant gets its callback, or after the
                        // first activated grant refreshes the screen.
                        handled = true;
                    }
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onProgress(Object data, int percent) {

                }
            });

        }
    }


    /**
     * 激活富媒体服务
     */
    public void activateRichMediaFlow(final Camera camera) {
        // Needs rich-media push enabled, support flag 1, and at least one rich-media grant;
        // otherwise nothing is configured or sent.
        if (camera == null) {
            return;
        }
        if (!CommonUtils.isRichMediaPushEnabled(camera)) {
            return;
        }
        Logger.d("", "activateRichMediaFlow=" + (1 == camera.getSupportRichMedia()
                && camera.getActiveGrant() != null
                && camera.getActiveGrant().getRichMediaServiceList().size() > 0));
        if (1 == camera.getSupportRichMedia() && camera.getActiveGrant() != null
                && camera.getActiveGrant().getRichMediaServiceList().size() > 0) {
            // After the device config succeeds, the user tag is updated to 2 and each pending
            // grant gets an activation request with no callback.
            new CameraApiImpl().setRichMediaPushConfig(camera, new CommandCallback() {
                @Override
                public void onResult(Object result) {

                    //更新设备的user_tag
                    UpdateCameraUserTagRequest userTagRequest = new UpdateCameraUserTagRequest(camera, 2);
                    RequestManager.getInstance().addRequest(
                            RequestManager.newDefaultJsonCommand(new RequestCallback() {
                                @Override
                                public void onSuccess(RequestTask request, Object result) {

                                }

                                @Override
                                public void onFailure(RequestTask request, int errorCode, String msg) {

                                }
                            }, userTagRequest).buildRequest()
                    );

                    //发送激活富媒体服务的请求
                    for (CloudRecordService cloudRecordService : camera.getActiveGrant()
                            .getRichMediaServiceList()) {
                        if (AppState.grantStatusPending.equals(cloudRecordService
                                .get_grantStatus())) {
                            ActivePermissionRequest request = new ActivePermissionRequest(cloudRecordService.get_grantID(),
                                    camera.getMacAddr());
                            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).buildRequest());
                        }
                    }
                    // The list reloads and the toast shows right away, without waiting for the
                    // activation requests above to finish.
                    loadCloudServiceList();
                    ToastUtils.showMessage(R.string.free_cloud_service_dialog_0423);
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onProgress(Object data, int percent) {

                }
            });
        }
    }

    /**
     * One handler for every clickable view. For toggle buttons, the checked state read here is the
     * new value, because ToggleButton flips itself before its click listener runs.
     */
    @Override
    @OnClick
    public void onClick(android.view.View v) {

        // Taps that CommonUtils.isRepeatedClick() reports as repeated are dropped before any case
        // runs.
        if (CommonUtils.isRepeatedClick()) {
            return;
        }

        switch (v.getId()) {

            // Always wakes the device. With sleep plans, the schedule state is set to 1 and mode 1
            // becomes 2; the schedule is then sent. Otherwise sleep is switched off.
            case R.id.btn_alexa_wake_up: //休眠
                if (currCam == null) {
                    Logger.d(tag, "sleep camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;
                if (CommonUtils.isSleepPlanEnabled(currCam)) {
                    if (currCam.getScheduleSleepConfig() != null) {
                        currCam.getScheduleSleepConfig().state = 1;
                        if (currCam.getScheduleSleepConfig().mode == 1) {
                            currCam.getScheduleSleepConfig().mode = 2;
                        }
                        presenter.setScheduleSleep(currCam, currCam.getScheduleSleepConfig());
                    }
                } else {
                    presenter.setSleep(currCam, false);
                }
                break;

            //退出当前页
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left,
                        R.anim.slide_out_to_right);
                break;

            // The button is disabled until a music callback enables it again, so a second tap
            // cannot send a command while one is pending.
            case R.id.iv_music_status: //播放或暂停
                if (currCam == null) {
                    Logger.d(tag, "\u64ad\u653e\u6216\u6682\u505c camera is null");
                    return;
                }
                if (iv_music_status.isEnabled() && musicPlayState != null) {
                    iv_music_status.setEnabled(false);
                    if (musicPlayState.isPlaying == 1) {
                        presenter.pauseMusic(currCam);
                    } else {
                        presenter.playMusic(currCam, musicPlayState);
                    }
                }
                break;

            case R.id.iv_next_music: //下一首
                if (currCam == null) {
                    Logger.d(tag, "\u4e0b\u4e00\u9996 camera is null");
                    return;
                }
                presenter.playNextMusic(currCam);
                break;

            case R.id.iv_pre_music: //上一首
                if (currCam == null) {
                    Logger.d(tag, "\u4e0a\u4e00\u9996 camera is null");
                    return;
                }
                presenter.playPreviousMusic(currCam);
                break;

            case R.id.ll_radar_detection_sensitive: //雷达灵敏度
                if (currCam == null) {
                    Logger.d(tag, "ll_radar_detection_sensitive");
                    return;
                }
                if (reloginIfNeeded()) return;
                showRadarSensitivityPicker(tv_radar_detection_sensitive);
                break;

            // Opens the card platform page with a fixed title, only when the card info holds a
            // URL.
            case R.id.ll_traffic_view_root: //流量详情
                if (bindCardInfo != null && !TextUtils.isEmpty(bindCardInfo.getPlatformUrl())) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("extar_third_web_tittle", getString(R.string.camera_setting_activity_0a04));
                    data.put("redirectUrl", bindCardInfo.getPlatformUrl());
                    ActivityNavigator.launchWithExtras(this, ThirdWebActivity.class, false, data);
                }
                break;

            case R.id.ll_wifi_view_root: //wifi设置
                if (currCam == null) {
                    Logger.d(tag, "wifi\u8bbe\u7f6e camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;
                // Only admins reach the network screen; a per-MAC boolean preference is cleared
                // first. Other users get a permission message.
                if (currCam != null && currCam.getPermission() == ECameraPermission.ADMIN) {
                    if (!TextUtils.isEmpty(currCam.getMacAddr())) {
                        new AppPrefs(this).setBooleanPref(currCam.getMacAddr(), false);
                    }
                    AnalyticsTracker.getInstance().track("netw", null, currCam);
                    ZendevoApplication.getInstance().putCache("global_current_camera", currCam);
                    ActivityNavigator.launchWithOption(this, NetworkActivity.class, false, true);
                } else {
                    popwindow.show(ly_include, R.string.live_video_frame_presenter_0510);
                }
                break;

            case R.id.ly_alarm_setting: //告警设置
                if (currCam == null) {
                    Logger.d(tag, "\u544a\u8b66\u8bbe\u7f6e camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;
                AnalyticsTracker.getInstance().track("alert", null, currCam);
                ZendevoApplication.getInstance().putCache("global_current_camera", currCam);
                // Cameras that pass isAnyFeatureSupported open the detection screen; all others
                // open the intelligent detection screen.
                if (CommonUtils.isAnyFeatureSupported(currCam)) {
                    ActivityNavigator.launchWithOption(this, AlarmDetectionActivity.class, false, true);
                } else {
                    ActivityNavigator.launchWithOption(this, IntelligentDetectionActivity.class, false, true);
                }
                break;

            // This case and the others written as "currCam == null || reloginIfNeeded()" stop at a
            // missing camera without logging.
            case R.id.ly_breath_screen_setting: //护眼屏模式
                if (currCam == null || reloginIfNeeded()) return;
                ZendevoApplication.getInstance().putCache("global_current_camera", currCam);
                ActivityNavigator.launchWithOption(this, DeviceBreathScreenSettingActivity.class, false, true);
                break;

            // Both "about" and "camera info" open the same screen; only this one is tracked.
            case R.id.ly_camera_info: //关于
                if (currCam == null) {
                    Logger.d(tag, "\u6444\u50cf\u673a\u4fe1\u606f camera is null");
                    return;
                }
                AnalyticsTracker.getInstance().track("cainfo", null, currCam);
                ZendevoApplication.getInstance().putCache("global_current_camera",
                        currCam);
                ActivityNavigator.launchWithOption(this, CameraInfoActivity.class, false, true);
                break;

            case R.id.camera_setting_activity_076e: //摄像机信息
                if (currCam == null) {
                    Logger.d(tag, "\u6444\u50cf\u673a\u4fe1\u606f camera is null");
                    return;
                }
                ZendevoApplication.getInstance().putCache("global_current_camera",
                        currCam);
                ActivityNavigator.launchWithOption(this, CameraInfoActivity.class, false, true);
                break;

            case R.id.ly_camera_power_frequency: //电源频率
                if (currCam == null) {
                    Logger.d(tag, "\u6444\u50cf\u673a\u7535\u6e90\u9891\u7387 camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;
                AnalyticsTracker.getInstance().track("Pow", null, currCam);
                ZendevoApplication.getInstance().putCache("global_current_camera", currCam);
                ActivityNavigator.launchWithOption(this, CameraPowerFrequencyActivity.class, false, true);
                break;

            // The power-status screen opens without the camera being put in the cache first.
            case R.id.ly_camera_power_status: //供电状态
                if (currCam == null || reloginIfNeeded()) return;
                AnalyticsTracker.getInstance().track("power_state", null, currCam);
                ActivityNavigator.launchWithOption(this, PowerStatusActivity.class, false, true);
                break;

            case R.id.ly_cloud_service: // 订购
                if (currCam == null) {
                    Logger.d(tag, "\u8ba2\u5355 camera is null");
                    return;
                }
                openCloudServicePage();
                break;

            case R.id.ly_cruise: //巡航
                if (currCam == null || reloginIfNeeded()) return;
                ZendevoApplication.getInstance().putCache("global_current_camera", currCam);
                ActivityNavigator.launch(this, CruiseSettingsActivity.class, false);
                break;

            // Hotspot devices go straight to the delete options. Cameras shared to this user get
            // the remove-shared dialog, cameras this user shares get the unshare dialog, and the
            // rest follow the stored delete check.
            case R.id.camera_setting_activity_078f: //删除摄像机
                if (currCam == null) {
                    Logger.d(tag, "delete camera is null");
                    return;
                }
                if (!resumed) return;

                if (currCam.isHotSpotDevice()) {
                    showDeleteOptionsDialog();
                } else if (currCam.getShareType() == ESharedType.SHARED) {
                    showRemoveSharedDialog(currCam);
                } else if (currCam.getShareType() == ESharedType.SHARE) {
                    showUnshareDialog(currCam);
                } else {
                    deleteCameraByState(currCam);
                }
                break;

            // The dropbox screen opens only when an SD card is inserted; otherwise a toast is
            // shown.
            case R.id.ly_dropbox: //dropbox
                if (!CommonUtils.isSdCardInserted(currCam)) {
                    ToastUtils.showToast(this, getResources().getString(R.string.camera_setting_activity_07ae));
                    return;
                }
                ZendevoApplication.getInstance().putCache("global_current_camera", currCam);
                ActivityNavigator.launchWithOption(this, DropboxSetting.class, false, true);
                break;

            // New IoT platform cameras use the IoT upgrade screen. Otherwise an empty IVID picks
            // the generic upgrade and a present IVID picks the doorbell upgrade.
            case R.id.ly_firmware_upgrade: //固件升级
                if (currCam == null) {
                    Logger.d(tag, "\u56fa\u4ef6\u5347\u7ea7 camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;
                ZendevoApplication.getInstance().putCache("global_current_camera", currCam);
                if (currCam.isNewIOTPlatform()) {
                    ActivityNavigator.launchWithOption(this, IOTDoorbellFirmwareUpgradeActivity.class,
                            false, true);
                } else {
                    if (TextUtils.isEmpty(currCam.getIvid())) {
                        ActivityNavigator.launchWithOption(this,
                                FirmwareUpgradeActivity.class, false, true);
                    } else {
                        ActivityNavigator.launchWithOption(this, DoorBellFirmwareUpgradeActivity.class,
                                false, true);
                    }
                }
                break;

            case R.id.ly_focus: //聚焦
                if (currCam == null || reloginIfNeeded()) return;
                ZendevoApplication.getInstance().putCache("global_current_camera", currCam);
                ActivityNavigator.launch(this, CameraFocusSettingActivity.class, false);
                break;

            case R.id.ly_ir_led_schedule: //夜视计划表
                if (currCam == null) {
                    Logger.d(tag, "\u591c\u89c6\u8ba1\u5212 camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;
                AnalyticsTracker.getInstance().track("set_IR_lig", null, currCam);

                // Passes the night-vision radio id worked out from the last mode report, so the
                // schedule screen starts on the matching option.
                Map<String, Object> extras = new HashMap<>();
                extras.put("night_vision_switch", nightVisionTextRes);
                ZendevoApplication.getInstance().putCache("global_current_camera",
                        currCam);
                ActivityNavigator.launchWithExtrasAndOption(this, NightVisionScheduleActivity.class, false,
                        extras, true);
                break;

            case R.id.ly_leave_message: //语音留言
                if (currCam == null) {
                    Logger.d(tag, " camera is null");
                    return;
                }

                if (reloginIfNeeded()) return;

                ActivityNavigator.launchWithOption(this, VoiceLeaveMessageActivity.class, false, true);
                AnalyticsTracker.getInstance().track("Setting_VoiceMessage", null, currCam);
                break;

            case R.id.ly_light_settings: //补光灯
                if (currCam == null) {
                    Logger.d(tag, "\u591c\u89c6\u8ba1\u5212 camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;
                // Auto full colour cameras open the light-mode switch screen; others open the
                // light settings screen.
                if (CommonUtils.isAutoFullColorBackNightMode(currCam)) {
                    ZendevoApplication.getInstance().putCache("global_current_camera", currCam);
                    ActivityNavigator.launchWithOption(this, LightModeSwitchSettingsActivity.class, false, true);
                } else {
                    ZendevoApplication.getInstance().putCache("global_current_camera", currCam);
                    ActivityNavigator.launchWithOption(this, LightSettingsActivity.class, false, true);
                }
                break;

            case R.id.ly_light_vision: //夜视切换
                if (currCam == null || reloginIfNeeded()) return;
                ZendevoApplication.getInstance().putCache("global_current_camera",
                        currCam);
                ActivityNavigator.launchWithOption(this, LightVisionSettingActivity.class, false, true);
                break;

            case R.id.ly_motion_zone_for_light: //PIR灯光感应设置
                if (currCam == null || reloginIfNeeded()) return;
                ZendevoApplication.getInstance().putCache("global_current_camera", currCam);
                ActivityNavigator.launch(this, MotionZonesLightActivity.class, false);
                break;

            // Needs a camera. A rich-media grant whose permission code contains "LLM" opens the AI
            // notification page; no such grant, or no grant list at all, opens the AI services web
            // page.
            case R.id.ly_notification_alert: //异常事件通知

                //有LLM服务则进入AI通知页面，否则打开服务介绍页

                if (currCam == null) {
                    Logger.d(tag, "ly_notification_alert camera is null");
                    return;
                }

                boolean isHas = false;
                ActiveGrant activeGrant = currCam.getActiveGrant();
                if (activeGrant != null && activeGrant.getRichMediaServiceList() != null) {
                    List<CloudRecordService> richMediaServices = activeGrant.getRichMediaServiceList();
                    for (CloudRecordService cloudRecordService : richMediaServices) {
                        if (!TextUtils.isEmpty(cloudRecordService.get_permissionCode()) && cloudRecordService.get_permissionCode().contains("LLM")) {
                            isHas = true;
                            break;
                        }
                    }

                    if (isHas) {
                        ActivityNavigator.launch(CameraSettingActivity.this, AiNotificationActivity.class, false);
                    } else {
                        String aiH5url = CommonUtils.getGenerativeAiServicesUrlForCamera(currCam);
                        Intent intent = new Intent();
                        intent.setClass(this, ThirdWebActivity.class);
                        intent.putExtra("redirectUrl", aiH5url);
                        startActivity(intent);
                    }
                } else {
                    String aiH5url = CommonUtils.getGenerativeAiServicesUrlForCamera(currCam);
                    Intent intent = new Intent();
                    intent.setClass(this, ThirdWebActivity.class);
                    intent.putExtra("redirectUrl", aiH5url);
                    startActivity(intent);
                }
                AnalyticsTracker.getInstance().track("set_smart_Alarm", null, currCam);
                break;

            case R.id.ly_nvr_association: //nvr关联
                if (currCam == null || reloginIfNeeded()) return;
                AnalyticsTracker.getInstance().track("NVR_cont", null, currCam);
                ActivityNavigator.launchWithOption(this, NVRAssociationActivity.class, false, true);
                break;

            case R.id.ly_privacy_mask: //隐私遮挡
                if (currCam == null || reloginIfNeeded()) return;
                AnalyticsTracker.getInstance().track("pri", null, currCam);
                ZendevoApplication.getInstance().putCache("global_current_camera", currCam);
                ActivityNavigator.launchWithOption(this, PrivacyOcclusionSettingActivity.class, false, true);
                break;

            // Both recalibration rows open the same screen, with no camera or relogin check.
            case R.id.ly_re_locate://重新校准
            case R.id.ly_re_locate_radar://雷达重新校准
                ActivityNavigator.launchWithOption(this, PTZReLocateActivity.class, false, true);
                break;

            case R.id.ly_reboot_device: //重启设备
                if (currCam == null || reloginIfNeeded()) return;
                AnalyticsTracker.getInstance().track("reboot", null, currCam);
                ActivityNavigator.launchWithOption(this, RebootDeviceActivity.class, false, true);
                break;

            case R.id.ly_reset_device: //恢复出厂设置
                if (currCam == null || reloginIfNeeded()) return;
                showConfirmDialog();
                break;

            // Sends a PTZ reset right away, with no confirmation or progress.
            case R.id.ly_reset_ptz:
                if (currCam == null || reloginIfNeeded()) return;
                presenter.resetPtz(currCam);
                break;

            case R.id.ly_ringbell: //门铃设置
                if (currCam == null || reloginIfNeeded()) return;
                AnalyticsTracker.getInstance().track("bell", null, currCam);
                ZendevoApplication.getInstance().putCache("global_current_camera", currCam);
                ActivityNavigator.launchWithOption(this, TraditionalRingBellActivity.class, false, true);
                break;

            case R.id.ly_ringtone: //铃声选择
                if (currCam == null || reloginIfNeeded()) return;
                ZendevoApplication.getInstance().putCache("global_current_camera", currCam);
                ActivityNavigator.launchWithOption(this, RingtonesActivity.class, false, true);
                break;

            // Puts the camera and today's date in the cache and asks the playback screen to check
            // the SD card first.
            case R.id.ly_sd_card: // 回放管理
                if (currCam == null) {
                    Logger.d(tag, "sd_playback camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;
                ZendevoApplication.getInstance().putCache("global_current_camera", currCam);
                ZendevoApplication.getInstance()
                        .putCache("current_custom_date", CalendarUtil.getCurrentDate());
                Map<String, Object> extars = new HashMap<>();
                extars.put("isNeedCheckSDCard", Boolean.TRUE);
                ActivityNavigator
                        .launchWithExtrasAndOption(this, PlaybackManageActivity.class,
                                false, extars, true);
                break;

            case R.id.ly_secutity_setting://安全设置
                if (currCam == null) {
                    Logger.d(tag, "\u6444\u50cf\u673a\u5b89\u5168\u8bbe\u7f6e camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;
                ZendevoApplication.getInstance().putCache("global_current_camera", currCam);
                ActivityNavigator.launchWithOption(this, SecuritySettingActivity.class, false, true);
                break;

            // Share opens only with a camera, passing its MAC and UID as extras; there is no
            // relogin check.
            case R.id.ly_share_camera: //共享camera

                if (currCam != null) {
                    ZendevoApplication.getInstance().putCache(
                            "global_current_camera", currCam);

                    AnalyticsTracker.getInstance().track("sha", null, currCam);
                    Map<String, Object> shareExtras = new HashMap<>();
                    shareExtras.put("share_camera_mac", currCam.getMacAddr());
                    shareExtras.put("share_camera_uid", currCam.getIpcUid());
                    ActivityNavigator.launchWithExtras(this, IvyShareIpcActivity.class, false, shareExtras);
                }
                break;

            // Support opens even when there is no camera.
            case R.id.ly_support: //支持

                CommonUtils.openSupportPage(this);
                AnalyticsTracker.getInstance().track("set_support_chat", null, null);
                break;

            case R.id.ly_sync_time: //同步时间
                if (currCam == null) {
                    Logger.d(tag, "\u540c\u6b65\u65f6\u95f4 camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;

                AnalyticsTracker.getInstance().track("time", null, currCam);
                ZendevoApplication.getInstance().putCache("global_current_camera",
                        currCam);
                ActivityNavigator.launchWithOption(this, SyncTimeActivity.class, false, true);
                break;

            // Low-power cameras open an external speed-test web page in the browser; others open
            // the in-app Wi-Fi test.
            case R.id.ly_wifi_detection: //wifi检测
                if (currCam == null || reloginIfNeeded()) return;
                if (CommonUtils.isLowPowerDevice(currCam)) {
                    Uri uri = Uri.parse("https://www.bandwidthplace.com");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    ActivityNavigator.launchWithOption(this, WiFiDetectionActivity.class, false, true);
                }
                break;

            // The row opens the plan screen only for cameras with sleep plans; the inline switch
            // handles the others.
            case R.id.rl_camera_sleep_mode: //休眠计划
                if (currCam == null) {
                    Logger.d(tag, "\u91cd\u542f camera is null");
                    return;
                }
                if (reloginIfNeeded() || !CommonUtils.isSleepPlanEnabled(currCam)) return;
                new HashMap<String, Object>().put("tb_sleep_switch", tb_sleep_switch.isChecked());
                ActivityNavigator.launch(this, SleepModeSettingActivity.class, false);
                break;

            // Opens the SD card settings with request code 1 and no relogin check.
            case R.id.rl_sdcard_record_setting: //存储卡、回放、截图
                if (currCam == null) {
                    Logger.d(tag, "\u6444\u50cf\u673a\u4fe1\u606f camera is null");
                    return;
                }
                startActivityForResult(new Intent(this, SDCardSettingsActivity.class), 1);
                break;

            case R.id.rl_switch_alexa: //alexa
                if (currCam == null) {
                    Logger.d(tag, "switch_alexa, camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;
                ZendevoApplication.getInstance().putCache("global_current_camera", currCam);
                ActivityNavigator.launchWithOption(this, AlexaControlActivity.class, false, true);
                break;

            // Sends the new checked state right away; progress stays until onGetAutoAcceptCall.
            case R.id.tb_auto_accept_call://自动接听
                if (currCam == null) {
                    Logger.d(tag, "tb_auto_accept_call, camera is null");
                    return;
                }
                showProgress();
                presenter.setAutoAcceptCall(currCam, tb_auto_accept_call.isChecked());
                break;

            case R.id.tb_camera_onvif: //onvif协议
                if (currCam == null) {
                    Logger.d(tag, "tb_camera_onvif, camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;
                showProgress();
                AnalyticsTracker.getInstance().track((tb_camera_onvif.isChecked() ? "onvif_on"
                        : "onvif_off"), null, currCam);
                presenter.setOnvif(currCam, tb_camera_onvif.isChecked());
                break;

            // Turning capture on (checked) sends 0. Turning it off puts the toggle back to checked
            // and asks first; the dialog sends 1 only on confirmation.
            case R.id.tb_device_audio_collection://音频采集
                if (currCam == null) {
                    Logger.d(tag, "tb_device_audio_collection camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;
                if (tb_device_audio_collection.isChecked()) {
                    presenter.setAudioCollection(currCam, 0);
                } else {
                    tb_device_audio_collection.setChecked(true);//恢复状态
                    showAudioCollectionDialog();
                }
                break;

            case R.id.tb_hdr: //hdr
                if (currCam == null || reloginIfNeeded()) return;
                showProgress();
                presenter.setHdr(currCam, tb_hdr.isChecked());
                break;

            case R.id.tb_horizontal_flip://camera左右镜像
                if (currCam == null) {
                    Logger.d(tag, "tb_horizontal_flip, camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;
                showProgress();
                AnalyticsTracker.getInstance().track((tb_horizontal_flip.isChecked() ? "set_Flip_hor_on"
                        : "set_Flip_hor_off"), null, currCam);
                presenter.setMirror(currCam, tb_horizontal_flip.isChecked());
                break;

            // Both humanoid toggles send the same write; each sends its own new checked state as 1
            // or 0.
            case R.id.tb_humanoid_tracking: //人形追踪
                if (currCam == null) {
                    Logger.d(tag, "\u540c\u6b65\u65f6\u95f4 camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;
                presenter.setHumanoidTracking(currCam, (tb_humanoid_tracking.isChecked() ? 1 : 0));
                break;

            case R.id.tb_humanoid_tracking_radar: //雷达人形追踪
                if (currCam == null) {
                    Logger.d(tag, "\u540c\u6b65\u65f6\u95f4 camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;
                presenter.setHumanoidTracking(currCam, (tb_humanoid_tracking_radar.isChecked() ? 1 : 0));
                break;

            case R.id.tb_intelligent_speaker: //智能语音
                if (currCam == null || reloginIfNeeded()) return;
                presenter.setIntelligentSpeaker(currCam, (tb_intelligent_speaker.isChecked() ? 1 : 0));
                break;

            // The enabled flag stops repeat writes: the toggle disables itself here and the LED
            // callbacks enable it again.
            case R.id.tb_led: //led
                if (currCam == null) {
                    Logger.d(tag, "led camera is null");
                    return;
                }
                if (reloginIfNeeded() || !tb_led.isEnabled()) return;
                tb_led.setEnabled(false);
                AnalyticsTracker.getInstance().track((tb_led.isChecked() ? "State_la_on"
                        : "State_la_off"), null, currCam);
                presenter.setLed(currCam, tb_led.isChecked() ? 1 : 0);
                break;

            // The night light has no relogin check; the enabled flag alone guards against repeat
            // writes.
            case R.id.tb_night_lamp: //夜灯开关
                if (currCam == null) {
                    Logger.d(tag, "lamp camera is null");
                    return;
                }
                if (tb_night_lamp.isEnabled()) {
                    tb_night_lamp.setEnabled(false);
                    presenter.setNightLamp(currCam, tb_night_lamp.isChecked() ? 1 : 0);
                }
                break;

            // Sends the new radar state; the radar callbacks revert it, or bring back the
            // sensitivity row.
            case R.id.tb_radar: //雷达追踪
                if (currCam == null) {
                    Logger.d(tag, "\u540c\u6b65\u65f6\u95f4 camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;
                presenter.setRadarDetection(currCam, tb_radar.isChecked() ? 1 : 0);
                break;

            // Rotation sends without a relogin check and shows progress until setRotationEnabled.
            case R.id.tb_rotation_flip://camera翻转180
                if (currCam == null) {
                    Logger.d(tag, "tb_rotation_flip, camera is null");
                    return;
                }
                showProgress();
                presenter.setRotation(currCam, tb_rotation_flip.isChecked());
                break;

            // The full OSD state is sent, taken after the click flipped this toggle.
            case R.id.tb_show_camera_name:  //相机名显示
                if (currCam == null) {
                    Logger.d(tag, "show_camera_name camera is null");
                    return;
                }

                if (tb_show_camera_name.isEnabled()) {
                    tb_show_camera_name.setEnabled(false);
                    OSDSetting osd = buildOsdSetting();
                    AnalyticsTracker.getInstance().track((osd.isEnableDevName == 1 ?
                            "Cam_Na_on" : "Cam_Na_off"), null, currCam);

                    presenter.setShowCameraName(currCam, osd);
                }
                break;

            case R.id.tb_show_humiture:  //温湿度显示
                if (currCam == null) {
                    Logger.d(tag, "show_humiture camera is null");
                    return;
                }

                if (tb_show_humiture.isEnabled()) {
                    tb_show_humiture.setEnabled(false);
                    OSDSetting osd = buildOsdSetting();

                    presenter.setShowHumiture(currCam, osd);
                }
                break;

            case R.id.tb_show_network_autoadapt: //网络自适应开关
                if (currCam == null) {
                    Logger.d(tag, "show_network_autoadapt camera is null");
                    return;
                }
                if (tb_show_network_autoadapt.isEnabled()) {
                    tb_show_network_autoadapt.setEnabled(false);
                    AnalyticsTracker.getInstance().track((tb_show_network_autoadapt.isChecked() ? "netw_ada_on"
                            : "netw_ada_off"), null, currCam);
                    presenter.setNetworkAutoAdapt(currCam, (tb_show_network_autoadapt.isChecked() ? 1 : 0));
                }
                break;

            // Uses CommonUtils.reloginCamera instead of reloginIfNeeded, so a true result shows
            // the message but this case starts no presenter relogin.
            case R.id.tb_show_time://时间显示
                if (currCam == null) {
                    Logger.d(tag, "show_time camera is null");
                    return;
                }
                if (CommonUtils.reloginCamera(currCam)) {
                    popwindow.show(ly_include, R.string.add_camera_presenter_0a9e);
                    return;
                }

                if (tb_show_time.isEnabled()) {
                    tb_show_time.setEnabled(false);
                    OSDSetting osd = buildOsdSetting();
                    AnalyticsTracker.getInstance().track((osd.isEnableTimeStamp == 1 ?
                            "Cam_time_on" : "Cam_time_off"), null, currCam);
                    presenter.setShowTime(currCam, osd);
                }
                break;

            // Same enabled-flag guard as the LED toggle; onSetSleepSucc or onSetSleepFail enables
            // the switch again.
            case R.id.tb_sleep_switch: //休眠开关
                if (currCam == null) {
                    Logger.d(tag, "sleep camera is null");
                    return;
                }
                if (reloginIfNeeded() || !tb_sleep_switch.isEnabled()) return;
                tb_sleep_switch.setEnabled(false);
                AnalyticsTracker.getInstance().track((tb_sleep_switch.isChecked() ? "hiber_on"
                        : "hiber_off"), null, currCam);
                presenter.setSleep(currCam, tb_sleep_switch.isChecked());
                break;

            case R.id.tb_tip_voice: //提示音开关
                if (currCam == null) {
                    Logger.d(tag, "tip voice camera is null");
                    return;
                }
                if (reloginIfNeeded() || !tb_tip_voice.isEnabled()) return;
                tb_tip_voice.setEnabled(false);
                AnalyticsTracker.getInstance().track((tb_tip_voice.isChecked() ? "Voi_pro_on"
                        : "Voi_pro_off"), null, currCam);
                presenter.setTipVoiceEnabled(currCam, tb_tip_voice.isChecked());
                break;

            case R.id.tb_vertical_flip: //camera上下翻转
                if (currCam == null) {
                    Logger.d(tag, "tb_vertical_flip, camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;
                showProgress();
                AnalyticsTracker.getInstance().track((tb_vertical_flip.isChecked() ? "set_Flip_ver_on"
                        : "set_Flip_ver_off"), null, currCam);
                presenter.setFlip(currCam, tb_vertical_flip.isChecked());
                break;

            // Turning wake-up on is undone until the dialog confirms; turning it off sends 0 right
            // away.
            case R.id.tb_voice_wake_up: //语音唤醒
                if (currCam == null) {
                    Logger.d(tag, "tb_voice_wake_up camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;
                if (tb_voice_wake_up.isChecked()) {
                    tb_voice_wake_up.setChecked(false);
                    showVoiceWakeUpDialog();
                } else {
                    presenter.setVoiceWakeUp(currCam, 0);
                }
                break;

            case R.id.tb_wdr: //宽动态
                if (currCam == null) {
                    Logger.d(tag, "ly_wdr, camera is null");
                    return;
                }
                if (reloginIfNeeded()) return;
                showProgress();
                AnalyticsTracker.getInstance().track((tb_wdr.isChecked() ? "WDR_on" : "WDR_off"), null, currCam);
                presenter.setWdr(currCam, tb_wdr.isChecked());
                break;

            // Opens the radar explanation dialog with its selection matching tb_radar. Choosing
            // the option that is not yet selected sets the toggle and sends the matching write.
            case R.id.camera_setting_activity_0d48://雷达追踪说明
                if (currCam == null) {
                    Logger.d(tag, "tv_how_to_use camera is null");
                    return;
                }
                final ToggleDialog toggleDialog = new ToggleDialog(this,
                        R.style.strangers_activity_dialog_057a);
                toggleDialog.show();
                if (tb_radar.isChecked()) {
                    toggleDialog.selectOn();
                } else {
                    toggleDialog.selectOff();
                }
                toggleDialog.offOption.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (reloginIfNeeded()) return;

                        // Picking the already-selected option sends nothing.
                        if (!toggleDialog.offOption.isSelected()) {
                            toggleDialog.selectOff();
                            tb_radar.setChecked(false);
                            presenter.setRadarDetection(currCam, 0);
                        }
                    }
                });
                toggleDialog.onOption.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (reloginIfNeeded()) return;
                        if (!toggleDialog.onOption.isSelected()) {
                            toggleDialog.selectOn();
                            tb_radar.setChecked(true);
                            presenter.setRadarDetection(currCam, 1);
                        }
                    }
                });
                break;

            default:
                break;
        }

    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the user must pick. dialog_ok
     * keeps capture on; dialog_cancel turns it off and sends 1.
     */
    public void showAudioCollectionDialog() {
        final Dialog dialog = new Dialog(
                this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();
        dialog.setCancelable(false);
        TextView dialog_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        TextView dialog_ok = (TextView) dialog.findViewById(R.id.dialog_ok);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        dialog_ok.setText(R.string.dialog_ok_0980);
        dialog_cancel.setText(R.string.dialog_cancel_08da);
        dialog_title.setText(R.string.dialog_title_0b03);

        dialog_ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tb_device_audio_collection.setChecked(false);
                presenter.setAudioCollection(currCam, 1);
            }
        });

    }

    /**
     * The popup lists the five volumeLabels entries and preselects the one matching the current
     * text. Picking one sends its index and updates the text before the device confirms.
     */
    private void showRadarSensitivityPicker(final TextView selectView) {

        OptionPopupWindow popupWindow = new OptionPopupWindow(this, volumeLabels, getString(R.string.popup_window_02e8));
        popupWindow.showAtLocation((View) findViewById(R.id.camera_setting_activity_0721), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setBackgroundAlpha(this, 0.5F);
        popupWindow.setOnSelectedListener(new OptionPopupWindow.OnChannelSelectedListener() {
            @Override
            public void onSelected(int position) {
                presenter.setRadarSensitivity(currCam, position);
                selectView.setText(volumeLabels[position]);
            }
        });
        // An empty text, or one matching no label, leaves the popup with no preselected entry.
        String currentDateStr = selectView.getText().toString();
        if (!TextUtils.isEmpty(currentDateStr)) {
            for (int i = 0; i < volumeLabels.length; i++) {
                if (currentDateStr.equals(volumeLabels[i])) {
                    popupWindow.setSelectedIndex(i);
                }
            }
        }
    }

    /**
     * The two buttons use the shared on and off strings: dialog_ok, labelled with the off text,
     * leaves wake-up off; dialog_cancel, labelled with the on text, checks the toggle and sends 1.
     */
    private void showVoiceWakeUpDialog() {
        final Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();
        TextView dialog_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        TextView dialog_ok = (TextView) dialog.findViewById(R.id.dialog_ok);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        dialog_ok.setText(R.string.tv_privacy_mask_0ac0);
        dialog_cancel.setText(R.string.tv_privacy_mask_0ac1);
        dialog_title.setText(R.string.dialog_title_0a14);

        dialog_ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tb_voice_wake_up.setChecked(true);
                presenter.setVoiceWakeUp(currCam, 1);
                dialog.dismiss();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Set first, so dialogs triggered by the requests below may open.
        resumed = true;

        if (currCam != null) {
            device_name.setText(currCam.getDeviceName());

            // The service list is loaded only for store-capable cameras, the same condition that
            // shows the order row.
            if (currCam.getSupportStore() == 1)
                loadCloudServiceList();    //获取设备的服务列表

            presenter.getSystemTime(currCam);

            presenter.checkFirmwareUpgrade(currCam);

            // A relogin is started on every resume, separately from the per-click check in
            // reloginIfNeeded.
            presenter.relogin(currCam);

            // The firmware badge reflects the state already stored on the camera; the upgrade
            // check above may change it later.
            if (currCam.getFirmwareState() == EFirmwareVersion.HASNEWVERSION)
                imgv_firmware_new.setVisibility(android.view.View.VISIBLE);
            else
                imgv_firmware_new.setVisibility(android.view.View.GONE);

            // Low-power cameras have their sleep-enable flag cleared whenever this screen comes to
            // the front.
            if (CommonUtils.isLowPowerDevice(currCam)) {
                currCam.setLowPowerSleepEnable(false);
            }

            // A new runnable gets the handler number before its thread starts; onPause stops it.
            eventThread = new EventMessageRunnable();
            eventThread.setHandlerNo(currCam.getHandlerNO());
            eventThread.setHandler(handler);
            new Thread(eventThread).start();

            // Both requests are sent on every resume with a camera; only the card query changes
            // the screen.
            loadBindCardInfo(currCam);
            sendStatusRequest();
        }
    }

}

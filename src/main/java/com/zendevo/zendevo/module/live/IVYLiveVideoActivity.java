/*
 * Runs the live-video screen for one camera. It takes the current camera from the application
 * cache, logs in through LiveVideoPresenter, and updates its views when the presenter calls back
 * through the LiveVideoView methods. Device events are read by an EventMessageRunnable on its own
 * thread and passed to LiveVideoEventHandler, which switches on msg.what to update the camera
 * object, the fragments and the status icons. AllMenuShow rebuilds menu visibility from the
 * camera's product info and share type. orientationChg switches between the portrait and
 * full-screen layouts. onResume and onPause start and stop the login, the event thread and the
 * polling as a pair.
 */
package com.zendevo.zendevo.module.live;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import butterknife.BindView;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.LiveMenuFlowLayout;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.BindCardInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.EExpiredRule;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarPageView;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPtzOperFragment;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.zendevo.zendevo.module.live.fragment.LiveVideoGraphicsSetingFragment;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import app.dialog.FreeCloudServiceDialog;
import app.core.ExpiredDialog;
import app.core.H5ActivityDialog;
import app.core.SimpleDialog;
import event.EventMessageRunnable;
import java.util.List;
import liveview.LiveVideoView;
import app.log.Logger;
import app.live.LiveVideoPresenter;
import app.util.CommonUtils;
import xyz.adscope.amps.ad.interstitial.AMPSInterstitialAd;
import android.Manifest;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.fragment.app.FragmentTransaction;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.IvyIoSdkJni;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.request.ActiveFreePermissionRequest;
import app.request.MigratedUidEntity;
import app.request.MobileCardDetailEntity;
import app.request.GetSharedDevicePermissionRequest;
import api.RequestManager;
import api.RequestTask;
import api.RequestCallback;
import db.ZendevoDao;
import com.zendevo.zendevo.ActivityStack;
import permission.PermissionRequest;
import permission.PermissionCallback;
import rationale.PermissionRationale;
import app.util.DensityUtils;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.CompoundButton;
import androidx.fragment.app.FragmentManager;
import butterknife.ButterKnife;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.ESplitVideoMode;
import java.util.ArrayList;
import java.util.Collections;
import app.net.AppPrefs;
import state.AppState;
import app.camera.sdk.CommandCallback;
import util.DateUtils;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.view.ViewGroup;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.module.doorbell.DoorBellFirmwareUpgradeActivity;
import com.zendevo.zendevo.module.setting.FirmwareUpgradeActivity;
import com.zendevo.zendevo.module.setting.IOTDoorbellFirmwareUpgradeActivity;
import java.util.Date;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import androidx.cardview.widget.CardView;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import com.zendevo.zendevo.base.MainLooperHandler;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.util.AnalyticsTracker;
import app.util.DensityUtils2;
import countdown.CountDownListener;
import countdown.CountDownManager;
import app.request.GetCurrentCloudServerRequest;
import app.util.BitmapUtils;
import app.cache.CameraCache;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.IOException;
import util.ActivityNavigator;
import app.util.FileUtil;
import app.util.StatusBarHelper;
import android.graphics.drawable.BitmapDrawable;
import android.net.NetworkRequest;
import androidx.core.content.ContextCompat;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.EDefinitionItem;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import java.util.HashMap;
import java.util.Map;
import android.widget.AdapterView;
import androidx.appcompat.app.AppCompatDialog;
import butterknife.OnClick;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.entity.EInfraLedMode;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.setting.CameraInfoActivity;
import com.zendevo.zendevo.module.setting.CameraSettingActivity;
import com.zendevo.zendevo.module.setting.IvyShareIpcActivity;
import com.zendevo.zendevo.module.setting.alert.AlarmDetectionActivity;
import com.zendevo.zendevo.module.setting.alert.IntelligentDetectionActivity;
import adapter.SpeedListAdapter;
import api.ApiUrls;
import app.core.CameraPickerDialog;
import dialog.SpeedChooseDialog;
import android.util.Log;
import android.view.MotionEvent;
import androidx.annotation.NonNull;
import butterknife.OnTouch;
import com.ellara.sdk.ipc.BatteryInfo;
import com.google.gson.Gson;
import app.core.AddFavoritePlacesDialog;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.module.setting.IntelligentRecognitionActivity;
import app.log.BehaviorLogger;
import app.request.CameraPopupRequest;
import app.request.MigrateUserAuthorizedRequest;
import firmware.FirmwareInfo;
import xyz.adscope.amps.ad.interstitial.AMPSInterstitialLoadEventListener;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.PresetInfo;
import com.ivyio.sdk.FrameData;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import app.util.DigestUtil;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.os.Message;
import com.zendevo.zendevo.common.userwidget.ToastUtil;

/**
 * 
 * 视频直播界面<br/>
 * 
 */
/**
 * 类描述：直播视频
 */
/**
 * Live view screen. It receives LiveVideoView callbacks from LiveVideoPresenter, and most dialogs
 * are shown only while is_run is set.
 */
public class IVYLiveVideoActivity extends BaseFragmentActivity implements
        LiveVideoView, CalendarPageView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {
    private static final String TAG = "LiveVideoActivity";

    /**
     * Static, so it outlives a single instance of this screen. The network callback sets it
     * whenever any network is lost. The next openVideoOnResume then calls connectCamera before
     * loginCamera. Only the success callback of that connect clears it, so after a failed connect
     * every later resume connects again.
     */
    private static boolean isChangedWiFiConnect = false;

    /**
     * Built in initControl, which create() runs, and given this activity as its view. destroy()
     * releases the camera, detaches the view and releases the presenter. Almost every device
     * command and status request on this screen goes through it.
     */
    private LiveVideoPresenter liveVideoPresentor;

	/** 当前操作的摄像机 */
    private Camera play_camera;//当前播放的camera

    // ================与直播画面有关的view=================
    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;//加载进度和加载失败状态控件

    /**
     * Placeholder that begainImageTask fills with a blurred copy of the last cached frame while
     * the camera connects. The first-frame callbacks, stopLiveVideoView, showConnFailView and
     * loadAlexaWakeupView hide it. While it is visible, showFullScreenViews resizes it to the full
     * screen and showNotFullScreenViews resizes it to the screen width times rate.
     */
    @BindView(R.id.imgv_cameraframe)
    ImageView imgv_cameraframe;
    /**
     * Animated spinner started in showConnectingView. startLiveCountDown does nothing while this
     * view is null, so the percentage text only advances when the spinner exists.
     */
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    /**
     * Shown by showConnFailView and hidden again by showConnectingView, onOpenVideoSucc and
     * loadAlexaWakeupView.
     */
    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;
    /** 视频图像显示模块 */
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;//视频view

    /**
     * Control bar under the video. In portrait it is opaque, 50 dp high and placed below
     * live_oper_describe_layout. In full screen it has alpha 0.6, sits at the bottom, and animates
     * in and out with the full-screen menu. The PTZ overlay and the speed list hide it.
     */
    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;//中间竖向按钮菜单功能
    /**
     * Outer frame of the video. Only the binocular layout code resizes it, switching between the
     * full window and the window less a 140 dp band split into top and bottom margins.
     */
    @BindView(R.id.live_video_frame_parent)
    FrameLayout live_video_frame_parent;
    /**
     * Container of the surface view that reports pinch scale, swipes, split-side taps, touch down
     * and touch cancel to the listener set in initControl. Scaling is allowed only after a first
     * frame is drawn, and videoPlayDisconnect turns it off again.
     */
    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;

    /**
     * Holds whichever PTZ, preset, lighting or graphics fragment is open. While it is visible, the
     * secondary menu and the bottom menu stay hidden. resetLiveVideoMenuView sets it back to GONE.
     */
    @BindView(R.id.live_video_fragment)
    FrameLayout live_video_fragment;

    @BindView(R.id.live_video_window)
    FrameLayout live_video_window;
    /**
     * Tap-to-toggle talk layout used instead of ly_menu_talk for cameras with duplex voice.
     * AllMenuShow shows exactly one of the two.
     */
    @BindView(R.id.ly_doorbell_menu_talk)
    View ly_doorbell_menu_talk;
    /**
     * Grid of secondary entries such as playback, sharing and detection. loadLiveVideoPlaybackView
     * and loadPTControlView only show it again when no fragment panel is open.
     */
    @BindView(R.id.sv_live_video_other_menu)
    View sv_live_video_other_menu;
    @BindView(R.id.btn_play)
    Button btn_play;
    /**
     * Shows the current zoom as "x" plus the text from the frame, for example x1.5, while the user
     * pinches. onTouchCancleEvent hides it.
     */
    @BindView(R.id.tv_video_scale_rate)
    TextView tv_video_scale_rate;// 画面自适应比例
    /**
     * Battery percentage text. onGetBatteryStatusSucc and the battery event fill it.
     * onGetBatteryFail and a camera switch hide it.
     */
    @BindView(R.id.tv_device_batterry_num)
    TextView tv_device_batterry_num;// 设备电池电量
    /**
     * Charging icon. While the camera reports charging, its background uses one of two drawables
     * chosen by chargeType 0 or 1.
     */
    @BindView(R.id.iv_device_batterry_chargeType)
    ImageView iv_device_batterry_chargeType;// 设备电池是否充电
    /**
     * Battery level icon. Percentages map to levels 0 to 4 in steps of 20, exactly 100 maps to
     * level 6, and charging replaces the level with 5.
     */
    @BindView(R.id.iv_device_batterry_status)
    ImageView iv_device_batterry_status;
    /**
     * Text under the failure icon, chosen by showConnFailView. Clicking it retries the connection,
     * or opens the FAQ page once two retries have failed.
     */
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;// 链接失败后的描述
    /**
     * Connecting text. startLiveCountDown rewrites it with a rising percentage on each tick.
     */
    @BindView(R.id.uv_connecting_describe)
    TextView uv_connecting_describe;

    /**
     * Recording overlay. recordOpenStatus shows it, and recordCloseSatus makes it INVISIBLE rather
     * than GONE, so the layout keeps its space.
     */
    @BindView(R.id.rl_recording_detail)
    RelativeLayout rl_recording_detail;
    // 双向语音提示字
    @BindView(R.id.iv_talk_indicator)
    ImageView iv_talk_indicator;

    /**
     * Shown by talkOpenStatus and hidden by talkCloseStatus. onListerTalkDecibel swaps the level
     * icon inside it.
     */
    @BindView(R.id.ll_talk_indicator)
    LinearLayout ll_talk_indicator; // 双向语音提示背景
    // 录像时长显示
    @BindView(R.id.iv_recording_time)
    Chronometer iv_recording_time;// 手机录像开始录像计算器
    /**
     * Firmware update dot. It is shown when the camera's firmware state is HASNEWVERSION, unless
     * the per-MAC flag read through AppPrefs.isFlagSet is set.
     */
    @BindView(R.id.img_reddot)
    ImageView img_reddot;//  手机录像开始录像红点
    @BindView(R.id.ib_menu_capture)
    ImageView ib_menu_capture;// 直播抓图
    @BindView(R.id.iv_snap_shot_live)
    ImageView iv_snap_shot_live;// 抓图动画

    /**
     * Kept in step with the recording state. recordOpenStatus checks it. recordCloseSatus,
     * recordOpenFail and a refused storage permission uncheck it.
     */
    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;//竖向按钮菜单录像功能
    /**
     * Blinks while recording: each recordingStatus call flips it between VISIBLE and INVISIBLE.
     */
    @BindView(R.id.iv_recording_status)
    ImageView iv_recording_status;// 录像状态文字
    /**
     * Hold-to-talk button. onTouch starts the long-press timer on press. Talk starts only if that
     * timer fires, and the release ends it.
     */
    @BindView(R.id.ib_menu_talk)
    ImageView ib_menu_talk;// 按住说话
    /**
     * Tap-to-toggle talk button for duplex cameras. A tap opens talk through the microphone
     * permission, or closes it when istalk is already set.
     */
    @BindView(R.id.doorbell_menu_talk)
    ImageView doorbell_menu_talk;//门口机双向语音
    @BindView(R.id.ib_menu_video_call)
    ImageView ib_menu_video_call;
    @BindView(R.id.ly_menu_video_call)
    View ly_menu_video_call;
    @BindView(R.id.ib_audio)
    ImageView ib_audio;
    /**
     * Portrait bottom menu. loadLiveVideoMenuLayoutView handles most visibility changes;
     * resetLiveVideoMenuView and showFragment set it directly.
     */
    @BindView(R.id.ll_live_video_menu_layout)
    LinearLayout ll_live_video_menu_layout;// 直播底部菜单栏（按住说话，直播抓图，视频录制，云台，灯光）
    /**
     * listSlideOut animates this layout's top margin to slide the expanded menu up or down.
     */
    @BindView(R.id.rl_live_video_bottom_layout)
    View rl_live_video_bottom_layout;
    //监控网速
    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;


    /**
     * Full-screen speed picker listing 8x down to 1x. A touch on the video closes it before
     * anything else is toggled.
     */
    @BindView(R.id.full_speed_listview)
    ListView full_speed_listview;
    /**
     * Full-screen speed label. The speed event writes (src + 1) followed by "x" here and into
     * video_double_speed. The picker preselects the row whose name equals this text.
     */
    @BindView(R.id.full_video_double_speed) TextView full_video_double_speed;
    @BindView(R.id.ly_video_double_speed)
    View ly_video_double_speed;
    @BindView(R.id.video_double_speed)
    TextView video_double_speed;
    @BindView(R.id.ly_menu_lightning)
    View ly_menu_lightning;
    /**
     * Opens the lighting panel when checked and closes every panel when unchecked; its listener is
     * set in initControl.
     */
    @BindView(R.id.cb_menu_lightning)
    CheckBox cb_menu_lightning;// 灯光控制（主页）
    @BindView(R.id.im_navigate_right)
    ImageView im_navigate_right;//标题右侧图标
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;//标题右侧按钮

    @BindView(R.id.navigate_title)
    TextView navigate_title;//标题
    @BindView(R.id.btn_alexa_wake_up)
    View btn_alexa_wake_up;//alexa唤醒
    /**
     * Sleep overlay with the wake-up button. loadAlexaWakeupView shows it and showConnectingView
     * hides it.
     */
    @BindView(R.id.ll_alexa_wake_up)
    LinearLayout ll_alexa_wake_up;//alexa唤醒
    /**
     * The four arrows play an animation during a PTZ swipe and are all cleared together when the
     * touch ends.
     */
    @BindView(R.id.iv_swipe_up)
    ImageView iv_swipe_up;//上方向键头
    @BindView(R.id.iv_swipe_down)
    ImageView iv_swipe_down;//下方向键头
    @BindView(R.id.iv_swipe_left)
    ImageView iv_swipe_left;//左方向键头
    @BindView(R.id.iv_swipe_right)
    ImageView iv_swipe_right;//右方向键头
    /**
     * Blinks through rtmpingStatus, but only while the camera reports a non-zero RTMP state.
     */
    @BindView(R.id.rtmp_text)
    ImageView iv_rtmp_status;//rtmp直播状态
    /**
     * Streaming badge, visible only when getRTMPSTARTED() equals 1. Clicking it opens the
     * stop-stream dialog.
     */
    @BindView(R.id.rl_rtmp)
    View rl_rtmp;
    @BindView(R.id.ly_menu_expand)
    View ly_menu_expand;

    @BindView(R.id.cb_menu_expand)
    CheckBox cb_menu_expand;//竖向按钮菜单展开按钮
    /**
     * Cloud service entry. LoginNextCam resets its text to the query state.
     * showCloudServiceExpireTip sets the free, remaining or expired text and marks it selected
     * when a deadline applies.
     */
    @BindView(R.id.tv_live_video_cloud_service)
    TextView tv_live_video_cloud_service;// 云服务
    @BindView(R.id.ly_menu_traffic)
    View ly_menu_traffic;
    /**
     * Reflects BindCardInfo.isMark() as returned by checkBindCardStatus.
     */
    @BindView(R.id.iv_traffic_notice_red_dot)
    ImageView iv_traffic_notice_red_dot;
    @BindView(R.id.ib_full_screen)
    ImageView ib_full_screen;// 全屏
    @BindView(R.id.tv_live_video_playback)
    TextView tv_live_video_playback;
    @BindView(R.id.tv_live_video_share_device)
    TextView tv_live_video_share_device;
    @BindView(R.id.tv_live_video_smart_detect)
    TextView tv_live_video_smart_detect;
    @BindView(R.id.tv_live_video_ptz_control)
    TextView tv_live_video_ptz_control;
    @BindView(R.id.tv_live_video_favor_position)
    TextView tv_live_video_favor_position;
    @BindView(R.id.tv_live_video_light_control)
    TextView tv_live_video_light_control;
    @BindView(R.id.tv_live_video_radar_detection)
    TextView tv_live_video_radar_detection;//雷达侦测
    @BindView(R.id.tv_live_video_rtmp_seting)
    TextView tv_live_video_rtmp_seting;
    @BindView(R.id.tv_live_video_graphics_seting)
    TextView tv_live_video_graphics_seting;
    /**
     * Last raw stream-parameter JSON from the parameter events. handleStreamTypeEvent reads it
     * when a stream-type event arrives, so the parameter event must come first. Until then
     * analyseVideoParam receives null and returns without acting.
     */
    private String strStreamParam;
    @BindView(R.id.ly_bottom_menu)
    View ly_bottom_menu;//底部所有菜单
    //上方菜单栏
    @BindView(R.id.cb_full_screen_record)
    CheckBox cb_full_screen_record;//录制
    @BindView(R.id.doorbell_full_screen_talk)
    ImageButton doorbell_full_screen_talk;//全屏门铃显示双向语音按钮

    @BindView(R.id.ib_full_screen_talk)
    ImageButton ib_full_screen_talk;//全屏-双向对讲-按钮
    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;//全屏-退出全屏按钮

	/** 云台提示 */
    @BindView(R.id.live_full_screen_ptz_view)
    LiveVideoPtzOperView live_full_screen_ptz_view;//全屏-ptz的方向view
    @BindView(R.id.ib_full_screen_ptz)
    ImageButton ib_full_screen_ptz;//全屏-ptz的方向按钮

    @BindView(R.id.live_full_screen_zoom)
    FrameLayout live_full_screen_zoom;//全屏lnase缩放

    /**
     * Its selected state is the stretch flag. isSupportVideoScreenStretch copies that flag to the
     * frame, but only in full screen.
     */
    @BindView(R.id.ib_screen_stretch)
    ImageButton ib_screen_stretch;// 视频预览拉伸按钮

    /**
     * Notice shown instead of the loading view when wifi-only mode is on and the phone is not on
     * Wi-Fi.
     */
    @BindView(R.id.ly_wifi_only)
    LinearLayout ly_wifi_only;//仅wifi提示文本


    /**
     * Visible only for an owned camera, and only when at least two non-shared cameras exist to
     * switch between.
     */
    @BindView(R.id.tv_live_video_switch_devices)
    TextView tv_live_video_switch_devices;
    @BindView(R.id.tv_live_video_device_info)
    TextView tv_live_video_device_info;
    @BindView(R.id.tv_live_video_online_support)
    TextView tv_live_video_online_support;
    @BindView(R.id.tv_live_video_call_faq)
    TextView tv_live_video_call_faq;
    @BindView(R.id.ly_menu_talk)
    View ly_menu_talk;//对讲按钮布局
    /**
     * Network icon. getCurrentwifiLinkQualitySuccess picks one of four Wi-Fi levels, and
     * getNetTypeSuccess with mode 0 sets a fixed icon.
     */
    @BindView(R.id.net_type)
    ImageButton net_type;

    /**
     * Filled with the remaining time by the CountDownManager listener registered in
     * showCountDownView.
     */
    @BindView(R.id.tv_time_countdown)
    TextView tv_time_countdown; // 剩余时间
    /**
     * Countdown panel. The listener's onShow makes it visible and its onFinish hides it.
     */
    @BindView(R.id.rl_lowPower_countdown)
    RelativeLayout rl_lowPower_countdown;

    /**
     * Full-screen side menu. Its visibility goes through loadFullScreenFunctionMenuView and the
     * show and hide animations.
     */
    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;//全屏界面竖向按钮菜单功能
    @BindView(R.id.livemenuflowlayout)
    LiveMenuFlowLayout livemenuflowlayout;

    /**
     * Mirror of the device talk state, set by talkOpenStatus and talkCloseStatus. The tap-to-talk
     * buttons read it to decide whether a tap opens or closes talk.
     */
    private boolean istalk = false;// 判断是否说话，后按下音量，停止说话，音量恢复
    /**
     * True from onPause until the next openVideoOnResume. A countdown that finishes while the
     * screen is paused does not put the camera to sleep.
     */
    public boolean isOnPaused = false; // state恢复时启用摇杆
    @BindView(R.id.ll_navigate_title)
    View ll_navigate_title;
    @BindView(R.id.iv_navigate_left)
    ImageView iv_navigate_left;

    /**
     * Video height divided by width: 9/16 = 0.5625 for normal cameras and 1.125 for binocular
     * ones. For example, a 1080 px wide portrait window is 607 px high at 0.5625 and 1215 px high
     * at 1.125.
     */
    private double rate = 9.0 / 16.0;
    /** 光源控制 灯光 */
    public LightningOperFragment lightningOperFragment;
    /** 直播视频 图形设置 */
    private LiveVideoGraphicsSetingFragment liveVideoGraphicsSetingFragment;
    /** 预置位操作 */
    private IVYPresetFragment presetFragment;//预置位
    /** 云台操作 */
    private IVYPtzOperFragment ptzFragment;
    /**
     * Fragment currently shown in live_video_fragment. onSaveInstanceState stores its index (0 for
     * PTZ, 1 for preset, -1 for anything else), and initFragments turns that index back into a
     * fragment.
     */
    private Fragment currentFragment;
    @BindView(R.id.tv_hdsd)
    TextView tv_hdsd;
    private boolean is_first_play = false;

    /**
     * Index of the current definition. create() seeds it from the camera's stream type,
     * changeDefinitionSucc updates it, and setViewByProductAllInfo replays it to refresh the
     * label. LoginNextCam sets it back to 0.
     */
    private int hdsdValue = 0;
    /**
     * Definition labels from getDefinitionItems, reloaded each time the definition changes or the
     * picker opens.
     */
    private String[] hdsdValueitems = null;
    private List<String> uv_list_data;
    private String GET_RECODE_DATE_TAG = "getRecodeDateLiveVideo";
    private String GET_CLOUD_SERVER_INFO = "getCloudServerInfo";
    private String GET_CLOUD_SERVER_TOKEN = "getCloudServerToken";
    private String GET_CLOUD_SERVER_OPEN = "getCloudServerOpen";
    /**
     * Seconds left for startCountDown; reset to 3 at each start.
     */
    private int totalCount = 3;

	/** 全屏(统一横屏)状态标记 */
    private boolean isFullScreen = false;//是否是全屏
    public boolean isClickFullScrBtn = false;//在点击全屏按钮之前，全屏状态
    /**
     * Last orientation bucket (0, 90, 180 or 270) seen by the orientation listener, or -1 when the
     * angle is unknown.
     */
    private int mOrientation = -1; // 获取横竖屏的变化
    /**
     * Enabled in openVideoOnResume when the sensor can detect orientation, and disabled in
     * onPause.
     */
    private OrientationEventListener mOrientationListener;

    /**
     * Runs the full-screen auto-hide and the button countdown. Before showing menus, callers
     * remove any pending hide so that a hide from an earlier touch does not fire.
     */
    private Handler animHandler = new Handler();
    /**
     * Confirmation shown after the user cancels a forced upgrade. It is built on first use and
     * reused afterwards.
     */
    private SimpleDialog mConformDia;

    /**
     * Radio id of the current night-vision mode. getNightVision, getLightVisionSwitchModeConfig
     * and the event handler set it. loadNightVisionStatusView turns it into the menu icon, and the
     * LED dialog checks the matching button.
     */
    int irCheckId = R.id.header_title_tv_left_toleft;
    /**
     * Set in openVideoOnResume and cleared at the end of onPause. Besides gating dialogs, it keeps
     * orientationChg, the play timeout and the enable states in refreshAllWidgetEnable from acting
     * while the screen is paused.
     */
    private boolean is_run = false; // 加载图标开启状态
    /**
     * Main-thread handler that carries the 60 s network-type poll, the 30 s no-picture timeout and
     * the short delayed layout steps.
     */
    private Handler playHandler = new Handler();
    /**
     * Loading-progress timer. At most one exists: startLiveCountDown does nothing while it is set,
     * and stopLiveCountDown cancels it and sets it back to null.
     */
    private CountDownTimer mLoadingProgressTimer;

    /**
     * Counts refresh clicks on the failure view. While it is below 2 a click reconnects; from 2 on
     * a click opens the FAQ page. It returns to 0 on video success, on every resume and pause, and
     * on a camera switch.
     */
    private int connect_fail_time = 0; // 连接失败次数
    private final int CONNECT_FAIL_MAX_TIME = 2;
    private SimpleDialog mNormalUpgradeDia; //固件正常普通升级
    private SimpleDialog mForceUpgradeDia; //固件强制升级
    private SimpleDialog mSDCardAbnormalDialog;
    private H5ActivityDialog mH5ActivityDialog;//H5活动弹窗
    private AMPSInterstitialAd mAMPSInterstitialAd;
    private final int DOWNLOAD_TRY_COUNT_MAX = 3;
    /**
     * Created once in create() and handed to every new EventMessageRunnable, so events from every
     * session reach the same handler.
     */
    private LiveVideoEventHandler eventMsgHandler;
    /**
     * Background reader of device events. onLoginDeviceSucc starts it on a new Thread. onPause,
     * LoginNextCam and a finished countdown stop it, and a fresh instance replaces it on resume
     * and on camera switch.
     */
    private EventMessageRunnable eventMessageRunnable;
    /**
     * Delays the relogin after a UID migration by 30 s. destroy() removes anything still pending.
     */
    private Handler mReloginHandler = new Handler();// 重连handler

    private static final int PERMISSIONS_CODE_RECORD_AUDIO = 1;
    private static final int PERMISSIONS_CODE_RECORD = 3;
    private static final int PERMISSIONS_CODE_SNAP = 2;
    private static final int PERMISSIONS_CODE_AUDIO = 3;
    private static final int ENABLE_VALUE = 1;
    private static final long VIBRATE_DURATION = 200L;
    private final long GETNETTYPETIME = 60 * 1000;
    private static final String CURRENCY_CNY = "CNY";
    private static final String PROMOTION_CURRENCY = "USD";
    /**
     * Card details from checkBindCardStatus, fetched only for 4G cameras. The traffic entry's
     * click reads it.
     */
    private BindCardInfo _cardInfo;
    /**
     * Values of FirmwareInfo.upgradeType and IOTFirmwareUpgradeLink.upgradeModel. Both treat 1 as
     * optional; 2 is forced for FirmwareInfo and 3 is forced for the IOT link.
     */
    public static final int FIRMWARE_UPGRADE_REMIND_NORMAL = 1;
    /**
     * Reminder bucket last chosen by showCloudServiceExpireTip. Because it is a field, a leftDays
     * value that matches no bucket keeps the bucket from the previous call.
     */
    private int _expiredDays = EExpiredRule.DEFAULT.value();
    public static final int FIRMWARE_UPGRADE_REMIND_FORCE = 2;
    public static final int FIRMWARE_UPGRADE_REMIND_FORCE_IOT = 3;
    private static final int CONNECTING_MARQUEE_START_TIME = 3000;

	/**
	 * Control permission granted to a shared camera, set from GetSharedDevicePermission. When true
	 * it re-enables the menus and PTZ swipes that a shared camera otherwise hides.
	 */
	private boolean controlDev;
    /**
     * Playback permission granted to a shared camera. loadLiveVideoPlaybackView keeps the playback
     * entry hidden without it.
     */
    private boolean controlPlayback;

    /** 是否锁定屏幕旋转 **/
    private boolean mProhibitOrientation;// 是否禁止横屏
    //监听当前是否获取到播放数据
    private static final int GET_PLAYDATA_TIMEOUT = 30 * 1000;

    // 是否开启双向语音
    private boolean isOpenDoubleAudio = false; // 是否打开双向
    /**
     * Same text as the literal key that onSaveInstanceState writes and initFragments reads.
     */
    public static final String LAST_FRAGMENT_INDEX = "last_fragment_index";// 上次进入界面
    private static final int STAY_LAND_TIME = 5 * 1000; // 5秒内 Activity 是横屏

    /**
     * Set in startDrawVideoData. The first-frame callbacks log the time from here to the first
     * picture.
     */
    private long showVideoStartTime = 0; // 创建视频开始时间
    /**
     * Set in create(). The first-frame callbacks measure from it, and the result is stored on the
     * camera once.
     */
    private long recordOpenPageTime = 0; //记录记录的打开页面时间
    /**
     * Free cloud service dialog, built once and reused. Full screen dismisses it, and while it is
     * showing the firmware dialogs are held back.
     */
    private FreeCloudServiceDialog freeCloudServiceDialog;

    /**
     * Non-null once an expiry reminder has been shown for this camera, which stops further
     * reminders. LoginNextCam sets it back to null.
     */
    private ExpiredDialog ipcSeviceExpireTipDialog; //ipc到期提示dialog
    private CloudServiceExpiredInfo cloudExpiredInfo;

    /** 双目功能 是否处于单通道放大显示 */
    private boolean is_double_tab_status = false; // 当前是否开启双击全屏功能

    /** 打开视频时 是否是双目摄像机 */
    private boolean isBinocularShootoutCamera = false; // 是否为双目弹射相机

    /**
     * Polls the device network type and re-posts itself, so it keeps running until removeCallbacks
     * runs in onPause, LoginNextCam or at the end of a countdown. getNetTypeState starts it.
     */
    Runnable wifiLinkQuality = new Runnable() {
        @Override
        public void run() {
            // 60秒去请求一次设备端网络类型，获取WiFi链接状况
            liveVideoPresentor.fetchNetType(play_camera.getHandlerNO());
            playHandler.postDelayed(wifiLinkQuality, GETNETTYPETIME);
        }
    };
    /**
     * Set while the receiver is registered. Both register paths check for null first, and the
     * unregister paths in onPause and LoginNextCam set it back to null.
     */
    HeadsetPlugReceiver headsetPlugReceiver;
    ConnectivityManager wifiConnectListen;// 实时或去网络连接监听
    /**
     * Only onLost acts, by raising the static reconnect flag. create() registers this callback for
     * all networks and onDestroy unregisters it.
     */
    ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(Network network, final NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
        }

        @Override
        public void onLost(final Network network) {
            super.onLost(network);
            Logger.debug(TAG, "网络丢失了");
            isChangedWiFiConnect = true;
        }

    };
    /**
     * Recording path without extension. recordCloseSatus appends .mp4 when it tells the gallery
     * about the file.
     */
    private String recordPath = "";
    /**
     * Set once a talk button has been held past the long-press delay. onTouch clears it on release
     * and only then closes talk.
     */
    private boolean LongPressed;

    // 加载中时显示连接失败并停止播放
    Runnable stopVideoRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted 30 s after decoding starts or after an open failure. A first frame or a stop
            // removes it, so it only fires when no picture arrived in time. The is_run check keeps
            // it idle while paused.
            if (is_run) {
                showConnFailView(R.string.live_video_frame_presenter_0510);
                // The failure view is shown first, so the message appears even when the camera or
                // surface is gone; only the stop steps need both.
                if (null == play_camera || null == live_surface_view)
                    return;
                if (null != iv_net_flow_speed)
                    iv_net_flow_speed.setVisibility(View.INVISIBLE);
                liveVideoPresentor.stopVideo();
                live_surface_view.stopDecoding();
                live_surface_view.reset();
            }
        }
    };
    /**
     * Used only for the long-press timer, so removing mLongPressed here cannot cancel runnables
     * posted on the other handlers.
     */
    final Handler handler = new Handler();
    // 长按后申请麦克风权限，全屏时保持功能菜单显示
    final Runnable mLongPressed = new Runnable() {
        @Override
        public void run() {
            // The flag is set before the permission request, so a release after this point ends
            // talk even while the permission dialog is still open.
            LongPressed = true;
            getMicroPhonePermission();
            if (isFullScreen) {
                animHandler.removeCallbacks(hideFullScreenRunnable);
                displayfullscreenFuncMenu(false);
            }
        }
    };

    /**
     * Posted by delayHideFullScreenMenu 5 s after a full-screen interaction, and posted directly
     * when a held or tapped talk ends.
     */
    Runnable hideFullScreenRunnable = new Runnable() {
        @Override
        public void run() {
            hidefullscreenFuncMenu();
        }
    };
    /**
     * Blocks a second favourite-place dialog while one is open. Its dismiss listener clears the
     * flag.
     */
    boolean isShwoAddFavoritePlacesDialog = false;
    int currentVolume = -1;
    /**
     * Tick counter for the loading percentage; startLiveCountDown resets it to 0.
     */
    int _progress = 0;

    /**
     * Rebuilds which menu entries the current camera offers, from its product info and share type;
     * owner-only entries are hidden for shared cameras. It changes visibility only, never enabled
     * states. refreshAllWidgetEnable calls it last, even while the screen is paused.
     */
    private void AllMenuShow() {
        if (play_camera == null)
            return;

        // && binds tighter than ||, so this reads ((white light or spotlight or NVR UID) and not
        // auto full colour and switch enabled) or siren. A camera with siren support therefore
        // gets the lighting entry even without any light.
        if ((CommonUtils.isWhiteLightEnabled(play_camera)
                || CommonUtils.isSpotlightUid(play_camera.getIpcUid())
                || CommonUtils.isNvrUid(play_camera.getIpcUid())) &&
                (!CommonUtils.isAutoFullColorBackNightModeZendevo(play_camera) && CommonUtils.isWhiteLightSwitchEnabled(play_camera))
                || CommonUtils.isSirenEnabled(play_camera)) {
            if (null != ly_menu_lightning)
                ly_menu_lightning.setVisibility(View.VISIBLE);

        } else {
            if (null != ly_menu_lightning)
                ly_menu_lightning.setVisibility(View.GONE);
        }

        // The video call entry follows isSpecialProduct only; share type is not checked here.
        if (null != ly_menu_video_call) {
            if (CommonUtils.isSpecialProduct(play_camera)) {
                ly_menu_video_call.setVisibility(View.VISIBLE);
            } else {
                ly_menu_video_call.setVisibility(View.GONE);
            }
        }

        // The same four-way zoom, autofocus, platform and PT-flag test appears in
        // loadPTControlView, gotoPtzFragment and the PTZ entry below, so changes must be made to
        // all of them together.
        if (CommonUtils.isZoomSupported(play_camera.getProductAllInfo())
                || CommonUtils.isAutoFocusEnabled(play_camera.getProductAllInfo())
                || CommonUtils.isAmbaPlatform(play_camera.getProductAllInfo())
                || CommonUtils.isPtFlagSet(play_camera.getProductAllInfo())) {
            if (null != ib_full_screen_ptz)
                ib_full_screen_ptz.setVisibility(View.VISIBLE);
        } else {
            if (null != ib_full_screen_ptz)
                ib_full_screen_ptz.setVisibility(View.GONE);
        }

        // Duplex cameras get the tap-to-toggle doorbell buttons and lose the hold-to-talk ones;
        // other cameras get the reverse. Only ly_menu_talk is null-checked, and the other three
        // views are set together with it.
        if (CommonUtils.supportsDuplexVoice(play_camera) || CommonUtils.isFullDuplexEnabled(play_camera)) {
            if (null != ly_menu_talk) {
                ly_menu_talk.setVisibility(View.GONE);
                ly_doorbell_menu_talk.setVisibility(View.VISIBLE);
                doorbell_full_screen_talk.setVisibility(View.VISIBLE);
                ib_full_screen_talk.setVisibility(View.GONE);
            }

        } else {
            if (null != ly_menu_talk) {
                ly_menu_talk.setVisibility(View.VISIBLE);
                ly_doorbell_menu_talk.setVisibility(View.GONE);
                doorbell_full_screen_talk.setVisibility(View.GONE);
                ib_full_screen_talk.setVisibility(View.VISIBLE);
            }
        }
        // The expand button exists only for binocular cameras.
        if (null != ly_menu_expand)
            ly_menu_expand.setVisibility(isBinocularShootoutCamera ? View.VISIBLE : View.GONE);

        // Cloud service needs getSupportStore() equal to 1 and an owned camera.
        if (null != tv_live_video_cloud_service) {
            // 是否支持云服务 && 是否是自己的设备
            tv_live_video_cloud_service.setVisibility(
                    1 == play_camera.getSupportStore() && ESharedType.SHARED != play_camera.getShareType()
                            ? View.VISIBLE : View.GONE);
        }

        // Traffic entry: only for 4G UIDs on owned cameras. checkBindCardStatus may show it again
        // once card details arrive.
        if (null != ly_menu_traffic) {
            ly_menu_traffic.setVisibility(
                    CommonUtils.is4GIpcUid(play_camera.getIpcUid()) &&
                            ESharedType.SHARED != play_camera.getShareType()
                            ? View.VISIBLE : View.GONE);
        }


        // 回放
        if (null != tv_live_video_playback) {
            // 1当前设备支持录像计划					0 当前设备不支持录像
            if (ESharedType.SHARED != play_camera.getShareType()) {
                // An owned camera shows playback when it has cloud storage or an SD card. A shared
                // camera goes through loadLiveVideoPlaybackView, which also hides the entry unless
                // controlPlayback was granted.
                tv_live_video_playback.setVisibility(1 == play_camera.getSupportStore() || CommonUtils.hasSdCard(play_camera) ? View.VISIBLE : View.GONE);
            } else {
                loadLiveVideoPlaybackView(1 == play_camera.getSupportStore() || CommonUtils.hasSdCard(play_camera) ? View.VISIBLE : View.GONE);
            }
        }

        // Hotspot devices never offer sharing; otherwise only owners see the entry.
        if (null != play_camera) {
            if (play_camera.isHotSpotDevice()) {
                tv_live_video_share_device.setVisibility(View.GONE);
            } else {
                tv_live_video_share_device.setVisibility(ESharedType.SHARED != play_camera.getShareType() ? View.VISIBLE : View.GONE);
            }
        }

        // 布防状态
        if (null != tv_live_video_smart_detect) {
            tv_live_video_smart_detect.setVisibility(ESharedType.SHARED != play_camera.getShareType() ? View.VISIBLE : View.GONE);
        }
        // 云台控制
        if (null != tv_live_video_ptz_control) {
            // Owners get the PTZ entry from capability alone. Shared cameras go through
            // loadPTControlView, which also requires controlDev.
            if (ESharedType.SHARED != play_camera.getShareType()) {
                tv_live_video_ptz_control.setVisibility(CommonUtils.isZoomSupported(play_camera.getProductAllInfo())
                        || CommonUtils.isAutoFocusEnabled(play_camera.getProductAllInfo())
                        || CommonUtils.isAmbaPlatform(play_camera.getProductAllInfo())
                        || CommonUtils.isPtFlagSet(play_camera.getProductAllInfo()) ? View.VISIBLE : View.GONE);
            } else {
                loadPTControlView(CommonUtils.isZoomSupported(play_camera.getProductAllInfo())
                        || CommonUtils.isAutoFocusEnabled(play_camera.getProductAllInfo())
                        || CommonUtils.isAmbaPlatform(play_camera.getProductAllInfo())
                        || CommonUtils.isPtFlagSet(play_camera.getProductAllInfo()) ? View.VISIBLE : View.GONE);
            }
        }

        // 收藏点位
        if (null != tv_live_video_favor_position) {
            // Favourite positions need preset support, a non-hotspot device and ownership.
            tv_live_video_favor_position
                    .setVisibility(CommonUtils.isPresetEnabled(play_camera.getProductAllInfo())
                            && !(play_camera.isHotSpotDevice())
                            && ESharedType.SHARED != play_camera.getShareType()
                            ? View.VISIBLE : View.GONE);
        }

        // 通话常见问题(中国国内站&&中文版本)
        if (CommonUtils.isChinaZone() && getResources().getConfiguration().locale.getCountry().equals("CN")) {
            // 客户属于共享,或者产品型号不在既有名单中不显示菜单
            if (ESharedType.SHARED != play_camera.getShareType() && CommonUtils.isSpecialProduct(play_camera))
            {
                // Call FAQ shows only in the China zone with a CN locale country, for an owned
                // camera that passes isSpecialProduct.
                tv_live_video_call_faq.setVisibility(View.VISIBLE);
            } else {
                tv_live_video_call_faq.setVisibility(View.GONE);
            }
        } else {
            tv_live_video_call_faq.setVisibility(View.GONE);
        }

        if (null != play_camera) {
            tv_live_video_device_info.setVisibility(ESharedType.SHARED != play_camera.getShareType() ? View.VISIBLE : View.GONE);
        }
        if (null != play_camera && ESharedType.SHARED != play_camera.getShareType()) {
            tv_live_video_online_support.setVisibility(View.VISIBLE);
        } else {
            tv_live_video_online_support.setVisibility(View.GONE);
        }

        // The speed entry follows isVideoStreamSourceEnabled.
        if (null != ly_video_double_speed) {
            if (CommonUtils.isVideoStreamSourceEnabled(play_camera)) {
                ly_video_double_speed.setVisibility(View.VISIBLE);
            } else {
                ly_video_double_speed.setVisibility(View.GONE);
            }
        }

        if (null != tv_live_video_light_control) {
            // The ternary applies to the whole expression, so the entry is GONE for shared cameras
            // or when none of the three checks holds. It is visible for an owned camera when
            // isNightVisionScheduleDisabled, isAutoFullColorBackNightMode or
            // isDualLampSourceEnabled is true.
            tv_live_video_light_control.setVisibility(!CommonUtils.isNightVisionScheduleDisabled(play_camera)
                    && !CommonUtils.isAutoFullColorBackNightMode(play_camera)
                    && !CommonUtils.isDualLampSourceEnabled(play_camera)
                    || ESharedType.SHARED == play_camera.getShareType() ? View.GONE : View.VISIBLE);
        }

        // Radar and RTMP entries need ownership plus the matching capability. The graphics entry
        // uses the RTMP test as well, the same test gotoliveVideoGraphicsSetingFragment applies
        // before opening.
        tv_live_video_radar_detection.setVisibility(ESharedType.SHARED != play_camera.getShareType() && CommonUtils.isRadarDetectionEnabled(play_camera) ? View.VISIBLE : View.GONE);

        //rtmp直播
        tv_live_video_rtmp_seting.setVisibility(ESharedType.SHARED != play_camera.getShareType() && CommonUtils.supportsRtmpLive(play_camera) ? View.VISIBLE : View.GONE);
        //画质调节
        tv_live_video_graphics_seting.setVisibility(ESharedType.SHARED != play_camera.getShareType() && CommonUtils.supportsRtmpLive(play_camera) ? View.VISIBLE : View.GONE);
    }
	/**
	 * Asks the server which rights the owner granted for a shared camera; callers pass the MAC
	 * address. The reply is parsed as a JSON string with optional booleans controlDev and
	 * viewVideo, and each one present re-applies the menus it controls. Failures are ignored, so
	 * the menus keep the hidden state that openVideoOnResume set.
	 */
	private void GetSharedDevicePermission(String cameraUid)
	{
		GetSharedDevicePermissionRequest request = new GetSharedDevicePermissionRequest(cameraUid, "");
		RequestCallback callback = new RequestCallback()
		{
			@Override
			public void onResponseSucceed(RequestTask task, Object result)
			{
				if (result != null)
				{
					try
					{
						JSONObject responseObject = new JSONObject((String) result);

						// An absent key leaves the current flag untouched.
						if (!responseObject.isNull("controlDev"))
						{
							controlDev = responseObject.getBoolean("controlDev");
							// Each loader gets VISIBLE only for the layout of the current
							// orientation. If control is not granted while in full screen, the
							// zoom panel is closed as well.
							loadLiveVideoMenuLayoutView(controlDev && !isFullScreen ? View.VISIBLE : View.GONE);
							loadFullScreenFunctionMenuView(controlDev && isFullScreen ? View.VISIBLE : View.GONE);
							if (live_full_screen_zoom != null && !controlDev && isFullScreen && live_full_screen_zoom.isShown())
							{
								live_full_screen_zoom.setVisibility(View.GONE);
							}
							loadPTControlView(controlDev && !isFullScreen ? View.VISIBLE : View.GONE);
						}

						if (!responseObject.isNull("viewVideo"))
						{
							controlPlayback = responseObject.getBoolean("viewVideo");
							// Playback needs an SD card, the granted permission and portrait mode;
							// cloud storage is not considered here.
							loadLiveVideoPlaybackView(!CommonUtils.hasSdCard(play_camera) || !controlPlayback || isFullScreen ? View.GONE : View.VISIBLE);
						}

					} catch (Exception e)
					{
						// Any parse or cast error is printed, and the flags keep whatever value
						// they had.
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(RequestTask task, int errorCode, String errorMsg)
			{

			}
		};

		RequestManager.getInstance().addTask(RequestManager.newDefaultJsonCommand(callback, request).buildRequest());
	}


	/**
	 * Shows or hides the full-screen zoom panel, only for cameras that report zoom support or the
	 * Amba platform; for others the panel is left as it is.
	 */
	private void LiveFullScreenZoom(boolean isZoom)
	{

		if (play_camera == null || live_full_screen_zoom == null)
		{
			return;
		}

		if (CommonUtils.isZoomSupported(play_camera.getProductAllInfo())|| CommonUtils.isAmbaPlatform(play_camera.getProductAllInfo()))
		{
			live_full_screen_zoom.setVisibility(isZoom ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Shows a non-cancelable free cloud dialog whose renew button activates the offer with the
	 * server's activity code. The camera is marked on a pool thread, so after
	 * setFreeCloudSwitch(1) the getFreeCloudSwitch()==0 test in Optimize7DFreeCloud stops passing
	 * and the prompt does not return.
	 */
	private void NewFunctionDialog(final CurrentCloudServcer servcer)
	{

		final Dialog dialog = new Dialog(this, R.style.ivylive_video_activity_dialog_0161);
		dialog.setContentView(R.layout.dialog_ivylive_video_activity);
		dialog.show();
		ImageView close = (ImageView) dialog.findViewById(R.id.iv_close);
		TextView renewButton = (TextView) dialog.findViewById(R.id.tv_renew);

		ActivityStack.ThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				ZendevoDao.updateCameraFreeCloudSwitch(play_camera);
				play_camera.setFreeCloudSwitch(1);
			}
		});


		dialog.setCancelable(false);
		renewButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.dismiss();
				ActivityStack.activeFreeCloudByADDDevice = true;
				// The global flag is set before the request, so code reading it afterwards sees
				// the activation as triggered from this prompt.
				activeFreeCloudService(play_camera, servcer.getActivityCode());
			}
		});
		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
	}


	/**
	 * Activates a free cloud offer for the camera. Success asks the presenter to refresh cloud
	 * state and info; failure goes to activeFreeCloudServiceSucceedOrFail(false), which hides the
	 * progress and shows the failure toast.
	 */
	private void activeFreeCloudService(final Camera camera, String activityCode)
	{
		if (camera == null)
		{
			return;
		}

		// Both the MAC and the activity code are required; without either, nothing is sent and no
		// progress is shown.
		if (TextUtils.isEmpty(camera.getMacAddr()) || TextUtils.isEmpty(activityCode))
		{
			return;
		}

		showProgress();

		ActiveFreePermissionRequest request = new ActiveFreePermissionRequest(camera, activityCode);
		RequestCallback callback = new RequestCallback()
		{
			@Override
			public void onResponseSucceed(RequestTask task, Object result)
			{
				liveVideoPresentor.refreshCloudServiceState(camera);
				liveVideoPresentor.refreshCloudServiceInfo(camera);
			}

			@Override
			public void onFailure(RequestTask task, int errorCode, String errorMsg)
			{
				activeFreeCloudServiceSucceedOrFail(false);
			}
		};
		RequestManager.getInstance().addTask(RequestManager.newDefaultJsonCommand(callback, request).buildRequest());
	}

	/**
	 * Applies one entry of the stored stream-parameter list. param_flag is the stream type from
	 * the event and indexes the "param" array, so it must be lower than the array's length; that
	 * entry's bitRate and resolution go to setVideoStreamParam.
	 */
	private void analyseVideoParam(int param_flag, String info)
	{
		Logger.debug("LiveVideoActivity", "event message(STREAMTYPE_EVENT_CHG):" + info + "  streamType:" + param_flag);
		// Ignored while isSwitchingStream() is true, when no parameters have been stored yet, or
		// when there is no camera.
		if(liveVideoPresentor.isSwitchingStream() ||  TextUtils.isEmpty(info) || play_camera == null ){
			return;
		}
		try
		{
			// A negative stream type is ignored.
			if (param_flag < 0)
			{
				return;
			}
			JSONObject object = new JSONObject(info);
			if (!object.isNull("param"))
			{
				int[] bitRate = null, resolution = null;
				JSONArray array = object.getJSONArray("param");
				bitRate = new int[array.length()];
				resolution = new int[array.length()];

				for (int i = 0; i < array.length(); i++)
				{
					JSONObject jsonobj = array.getJSONObject(i);

					// An absent bitRate or resolution leaves 0 at that index.
					if (!jsonobj.isNull("bitRate"))
					{
						bitRate[i] = jsonobj.getInt("bitRate");
					}

					if (!jsonobj.isNull("resolution"))
					{
						resolution[i] = jsonobj.getInt("resolution");
					}
				}
				Logger.debug("" ,"liveVideoPresentor getVideoStreamMode bitRate:"+bitRate[param_flag]+" resolution:"+ resolution[param_flag]);
				// Example: info
				// {"param":[{"bitRate":2048,"resolution":0},{"bitRate":512,"resolution":1}]} with
				// param_flag 1 gives setVideoStreamParam(handler, 512, 1).
				liveVideoPresentor.setVideoStreamParam(play_camera.getHandlerNO(), bitRate[param_flag], resolution[param_flag]);

			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Fetches card details, only for 4G UIDs, and reveals the traffic entry once they arrive.
	 * Failures are ignored.
	 */
	private void checkBindCardStatus(Camera camera){

		if(camera == null){
			return;
		}

		if(CommonUtils.is4GIpcUid(camera.getIpcUid())){

			MobileCardDetailEntity request = new MobileCardDetailEntity(camera.getIpcUid());
			RequestCallback callback = new RequestCallback() {
				@Override
				public void onResponseSucceed(RequestTask task, Object result) {
					_cardInfo = (BindCardInfo) result;

					// A null result changes nothing, so the traffic entry keeps the state
					// AllMenuShow gave it.
					if(_cardInfo != null){
						if(ly_menu_traffic != null)
						{
							ly_menu_traffic.setVisibility(View.VISIBLE);
						}

						if(iv_traffic_notice_red_dot != null)
						{
							iv_traffic_notice_red_dot.setVisibility(_cardInfo.isMark() ? View.VISIBLE : View.GONE);
						}
					}

				}

				@Override
				public void onFailure(RequestTask task, int errorCode, String errorMsg) {

				}
			};

			RequestManager.getInstance().addTask(RequestManager.newDefaultJsonCommand(callback, request).buildRequest());
		}
	}

	/**
	 * Restarts the 5 s auto-hide window. Removing before posting keeps a single pending hide:
	 * calls at 0 s and 3 s hide the menu at 8 s, not at 5 s.
	 */
	private void delayHideFullScreenMenu()
	{
		animHandler.removeCallbacks(hideFullScreenRunnable);
		animHandler.postDelayed(hideFullScreenRunnable, 5000);
	}

	/**
	 * Shows the full-screen controls. With animation false, the return button and side menu appear
	 * at once, and only in full screen. With animation true, each view plays its show animation
	 * and becomes VISIBLE in onAnimationEnd.
	 */
	private void displayfullscreenFuncMenu(boolean animation)
	{

		// The zoom panel is shown first on both paths, before the full-screen check.
		LiveFullScreenZoom(true);

		// The non-animated path leaves the control bar alone; only the animated path shows it.
		if (!animation)
		{
			if (isFullScreen)
			{
				if (ib_full_screen_return != null)
				{
					ib_full_screen_return.setVisibility(View.VISIBLE);
				}
				loadFullScreenFunctionMenuView(View.VISIBLE);
			}
			return;
		}
		// Each view becomes VISIBLE only when its animation ends and only if the screen is still
		// in full screen, so leaving full screen during the animation does not bring it back.
		if (ll_full_screen_func_menu != null)
		{
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_func_menu_show);
			ll_full_screen_func_menu.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener()
			{

				@Override
				public void onAnimationStart(Animation animation)
				{

				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					if (isFullScreen)
					{
						loadFullScreenFunctionMenuView(View.VISIBLE);
					}
				}
			});
		}

		if (ib_full_screen_return != null)
		{
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_return_show);
			ib_full_screen_return.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener()
			{

				@Override
				public void onAnimationStart(Animation animation)
				{

				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					if (isFullScreen)
					{
						ib_full_screen_return.setVisibility(View.VISIBLE);
					}
				}
			});
		}

		if (rl_live_video_oper_layout != null)
		{
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_show);
			rl_live_video_oper_layout.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					if (isFullScreen)
					{
						rl_live_video_oper_layout.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}
			});
		}

	}

	/**
	 * Asks the server whether this UID was migrated. The response is cast to JSONObject, and only
	 * the first entry of "data" is read. If both oldUid and migratedUid are present, the matching
	 * camera receives the new UID and is released and logged in again.
	 */
	private void doRelogin(String uid)
	{
		MigratedUidEntity request = new MigratedUidEntity(uid);
		RequestCallback callback = new RequestCallback()
		{
			@Override
			public void onResponseSucceed(RequestTask task, Object result)
			{
				try
				{
					JSONObject jsonobj = (JSONObject) result;

					if (!jsonobj.isNull("data"))
					{
						JSONArray data = jsonobj.getJSONArray("data");
						if (data.length() > 0)
						{
							JSONObject entry = data.getJSONObject(0);
							String oldUid = null;
							String migratedUid = null;
							if (!entry.isNull("oldUid"))
							{
								oldUid = entry.getString("oldUid");
							}

							if (!entry.isNull("migratedUid"))
							{
								migratedUid = entry.getString("migratedUid");
							}

							// Both UIDs are required. The current camera is matched
							// case-insensitively first; otherwise the camera is looked up by
							// oldUid, and nothing happens if none is found.
							if (!TextUtils.isEmpty(oldUid) && !TextUtils.isEmpty(migratedUid))
							{
								Camera target = null;
								if (oldUid.equalsIgnoreCase(play_camera.getIpcUid()))
								{
									target = play_camera;
								}else{
									target = CommonUtils.findCameraByUid(oldUid);
								}

								if(target != null){
									target.setMigratedUid(migratedUid);
									final Camera camera = target;
									// release and then login run on a pool thread, after
									// setMigratedUid has stored the new UID on the camera.
									ActivityStack.ThreadPool.submit(new Runnable()
									{
										@Override
										public void run()
										{
											camera.release();
											camera.login();
										}
									});
								}
							}
						}
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(RequestTask task, int errorCode, String errorMsg)
			{

			}
		};
		// The tag lets destroy() cancel this request if the screen closes first.
		RequestManager.getInstance().addTaskWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), "getMigratedUid");
	}

	/**
	 * Position of label hd in array, or -1 for a null array or a label not found. For example
	 * {"A","B","C"} with "B" gives 1. It matches against the text on tv_hdsd, so labels must be
	 * unique.
	 */
	private int getCurrHDLocation(String[] array, String hd)
	{
		if (array == null)
		{
			return -1;
		}
		for (int i = 0; i < array.length; i++)
		{
			if (hd.equals(array[i]))
			{
				return i;
			}
		}

		return -1;

	}

	/**
	 * Counterpart of getFragmentIndex: 0 gives the PTZ fragment, 1 the preset fragment, any other
	 * value null. Both methods must keep the same numbering.
	 */
	private Fragment getFragmentByIndex(int index)
	{

		switch (index)
		{
			case 0:
				return ptzFragment;
			case 1:
				return presetFragment;
		}
		return null;

	}

	/**
	 * Only the PTZ and preset fragments get an index. The lighting and graphics fragments map to
	 * -1 and are not restored as the current fragment.
	 */
	private int getFragmentIndex(Fragment f)
	{
		if (f == ptzFragment)
		{
			return 0;
		} else if (f == presetFragment)
		{
			return 1;
		} else
		{
			return -1;
		}
	}

	/**
	 * Requests RECORD_AUDIO with a rationale and a guide. A grant turns talk on through the
	 * presenter. It is used by the long press, the tap-to-talk buttons, and the automatic two-way
	 * start in setViewByProductAllInfo.
	 */
	private void getMicroPhonePermission()
	{
		final PermissionRequest permissionRequest = PermissionRequest.create();
		permissionRequest.setRequestCode(PERMISSIONS_CODE_RECORD_AUDIO).setRationale(
				new PermissionRationale(getString(R.string.face_manage_activity_0869),
												   "“" + getString(R.string.face_manage_activity_01d6) + "”" + getString(R.string.ivylive_video_activity_0867))).setNeedGuide(true).setPermissions(Manifest.permission.RECORD_AUDIO).setCallback(
				new PermissionCallback()
				{
					@Override
					public boolean onDenied(int requestCode, List deniedPermissions)
					{
						// After a denial, the guide dialog is shown and true is returned; talk
						// stays off until a later grant.
						if (permissionRequest != null)
						{
							permissionRequest.showGuideDialog(
									new PermissionRationale(getString(R.string.ivylive_video_activity_0866), "“" + getString(R.string.face_manage_activity_01d6) + "”" + getString(R.string.ivylive_video_activity_0865)));
						}
						return true;
					}

					@Override
					public void onGranted(int requestCode)
					{
						super.onGranted(requestCode);
						// Talk is switched on only from here, so every talk path waits for the
						// permission.
						liveVideoPresentor.setTalkState(play_camera, true);
					}
				});
		permissionRequest.request();
	}

    /** Shows the recording time as HH:MM:SS, e.g. 3,723,000 ms as 01:02:03. */
    private void onRecordingTimeTick(Chronometer chronometer) {
        long time = SystemClock.elapsedRealtime() - chronometer.getBase();
        int h = (int) (time / (1000 * 60 * 60));
        time -= h * 60 * 60 * 1000;
        int m = (int) (time / (1000 * 60));
        time -= m * 60 * 1000;
        int s = (int) (time / 1000);
        chronometer.setText((h < 10 ? "0" + h : h + "") + ":" + (m < 10 ? "0" + m : m + "") + ":" + (s < 10 ? "0" + s : s + ""));
    }

	/**
	 * Starts the periodic network-type poll when the device qualifies. With SDK version 0 the UID
	 * must not match the pattern (20 alphanumerics, then one of A, a, B, b, 2 or 3, then more
	 * alphanumerics). Otherwise platType must equal 4.
	 */
	private void getNetTypeState(ProductAllInfo maiInfo)
	{
		if (play_camera == null || maiInfo == null)
		{
			return;
		}
		if (IvyIoSdkJni.devSdkVer(play_camera.getHandlerNO()) == 0)
		{
			if (!TextUtils.isEmpty(play_camera.getIpcUid()) && !play_camera.getIpcUid().matches("^[0-9A-Za-z]{20}[AaBb23][0-9A-Za-z]+$"))
			{
				playHandler.post(wifiLinkQuality);
			}

		} else
		{
			if (net_type != null && playHandler != null && wifiLinkQuality != null)
			{
				if (maiInfo.platType == 4)
				{
					playHandler.post(wifiLinkQuality);
					return;
				}
			}

		}
	}

	/**
	 * Hides f in its own committed transaction without removing it, so showFragment can show it
	 * again later.
	 */
	private void hideFragment(Fragment f)
	{
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.hide(f);
		ft.commit();
	}

	/**
	 * Hides the full-screen controls with animations. The zoom panel closes at once, while the
	 * side menu, return button and control bar become GONE when their animations end.
	 */
	private void hidefullscreenFuncMenu()
	{
		if (ll_full_screen_func_menu != null)
		{
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_func_menu_hide);
			ll_full_screen_func_menu.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{

				}

				// Unlike the show path, these end listeners hide without checking isFullScreen.
				@Override
				public void onAnimationEnd(Animation animation)
				{
					loadFullScreenFunctionMenuView(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}
			});
		}

		LiveFullScreenZoom(false);

		if (ib_full_screen_return != null)
		{
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_return_hide);
			ib_full_screen_return.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					ib_full_screen_return.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}
			});
		}


		if (rl_live_video_oper_layout != null)
		{
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_hide);
			rl_live_video_oper_layout.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					rl_live_video_oper_layout.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}
			});
		}
	}

    /**
     * One-time setup from create(): binds views, builds the presenter, prepares the camera list
     * and the switch entry, and installs the video-frame, orientation and lighting listeners.
     * Binocular mode (from the intent) changes rate and the window size at the end.
     */
    private void initControl() {
        // Binding must come first, because every @BindView field is null until it runs.
        ButterKnife.bind(this);

        liveVideoPresentor = new LiveVideoPresenter();
        liveVideoPresentor.setView(this);

		btn_navigate_right.setVisibility(View.VISIBLE);

	    live_surface_view.setVideoSurfaceExtendsListener(this);

		// 筛选出非分享的设备
		ActivityStack.filteredCameras.clear();
		// Rebuilds the shared filtered list from scratch with owned cameras for which isBaUid is
		// false, then sorts it in Camera's natural order. Its size decides whether the switch
		// entry shows.
		for (Camera camera : ActivityStack.cameraList) {
			if (camera.getShareType() != ESharedType.SHARED && !CommonUtils.isBaUid(camera)) {
				ActivityStack.filteredCameras.add(camera);
			}
		}
		Collections.sort(ActivityStack.filteredCameras);

        // The chronometer shows HH:MM:SS through onRecordingTimeTick instead of its default
        // format.
        iv_recording_time.setOnChronometerTickListener(chronometer -> onRecordingTimeTick(chronometer));

		// Read again here from the "global_current_camera" cache entry, the same key that
		// LoginNextCam and the navigation clicks write.
		play_camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);

		if (play_camera != null) {

			// 记录此设备打开直播的次数
			AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
			// Per-MAC open counter under "sp_device_live_open_mac" plus the MAC; for example, a
			// stored 4 becomes 5.
			int open_times = prefs.getIntPrefOrDefault("sp_device_live_open_mac" + play_camera.getMacAddr(), 0);
			open_times += 1;// 每次打开动态+1
			prefs.setIntPref("sp_device_live_open_mac" + play_camera.getMacAddr(), open_times);

			// The switch entry needs an owned camera and more than one candidate.
			if (play_camera.getShareType() != ESharedType.SHARED && ActivityStack.filteredCameras.size() > 1) {
				tv_live_video_switch_devices.setVisibility(View.VISIBLE);
			} else {
				tv_live_video_switch_devices.setVisibility(View.GONE);
			}

            this.live_video_frame.bindCamera(true, play_camera.getMacAddr());
		}

		// widgetVisible holds the result of the last full-screen toggle on touch down, and
		// onTouchCancleEvent reads it to decide whether to start the auto-hide.
		this.live_video_frame.setLiveVideoExtendsListener(new LiveVideoFrame.LiveVideoExtendsListener() {

		    /** 全屏控件是否已显示 */
            boolean widgetVisible = false;

            @Override
            public void onScaleRateChanged(String scaleRateText) {
                if (null == tv_video_scale_rate)
                    return;

                tv_video_scale_rate.setVisibility(View.VISIBLE);
                tv_video_scale_rate.setText("x" + scaleRateText);
            }

            @Override
            public void onSwipe(LiveVideoFrame.SwipeDirection swipe) {

                // Swipes move the camera for owners, or for shared cameras with controlDev
                // granted; other shared cameras ignore them.
                if (IVYLiveVideoActivity.this.controlDev ||
                        (play_camera != null && play_camera.getShareType() != ESharedType.SHARED)) {// 若不是共享摄像机，分享可以操作,被分享不可以操作

                    switch (swipe) {
                        case DOWN:
                            iv_swipe_down.setVisibility(View.VISIBLE);
                            iv_swipe_down.setImageResource(R.drawable.setting_arrows_down_ani);
                            ((AnimationDrawable) iv_swipe_down.getDrawable()).start();
                            // Values sent per direction are DOWN 2, UP 3, LEFT 5 and RIGHT 4. The
                            // arrows are cleared and 0 is sent when the touch ends.
                            liveVideoPresentor.sendPtzCommand(play_camera, 2);
                            break;
                        case UP:
                            iv_swipe_up.setVisibility(View.VISIBLE);
                            iv_swipe_up.setImageResource(R.drawable.setting_arrows_up_ani);
                            ((AnimationDrawable) iv_swipe_up.getDrawable()).start();
                            liveVideoPresentor.sendPtzCommand(play_camera, 3);
                            break;
                        case LEFT:
                            iv_swipe_left.setVisibility(View.VISIBLE);
                            iv_swipe_left.setImageResource(R.drawable.setting_arrows_left_ani);
                            ((AnimationDrawable) iv_swipe_left.getDrawable()).start();
                            liveVideoPresentor.sendPtzCommand(play_camera, 5);
                            break;
                        case RIGHT:
                            iv_swipe_right.setVisibility(View.VISIBLE);
                            iv_swipe_right.setImageResource(R.drawable.setting_arrows_right_ani);
                            ((AnimationDrawable) iv_swipe_right.getDrawable()).start();
                            liveVideoPresentor.sendPtzCommand(play_camera, 4);
                            break;
                    }
                }
            }

            @Override
            public void onSplitSideTap(AppState.SwipeDirection swipe) {
                // On binocular cameras a tap on one side toggles between the split view and that
                // side enlarged. Both sides follow the same pattern, except that enlarging the
                // left side hides the PTZ button while enlarging the right side keeps it.
                if (!isBinocularShootoutCamera) {
                    return;
                }

                switch (swipe) {
                    case left:
                        if (is_double_tab_status) { // 当前为单通道放大，恢复双通道
                            is_double_tab_status = false;

                            live_surface_view.setVideoPlayMode(ESplitVideoMode.horizontalSplit);
                            if (live_video_frame_parent != null) {// 上下黑边
                                // Split view leaves a 140 dp band as 70 dp top and bottom margins.
                                // At density 3 with a 1080 px screen height, the frame is 660 px
                                // high with 210 px margins.
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActivityStack.screenWidth, ActivityStack.screenHeight - DensityUtils.toPixels(140, IVYLiveVideoActivity.this));
                                params.topMargin = DensityUtils.toPixels(70, IVYLiveVideoActivity.this);
                                params.bottomMargin = DensityUtils.toPixels(70, IVYLiveVideoActivity.this);
                                live_video_frame_parent.setLayoutParams(params);

                                params.gravity = Gravity.CENTER;
                                live_video_frame.setLayoutParams(params);
                                live_surface_view.setLayoutParams(params);
                                live_video_frame.setVideoSize(rate, ActivityStack.screenWidth, ActivityStack.screenHeight - DensityUtils.toPixels(140, IVYLiveVideoActivity.this));

                                ib_full_screen_ptz.setVisibility(View.VISIBLE);
                            }

                            animHandler.removeCallbacks(hideFullScreenRunnable);
                            // Returning to split view brings the menu back after 1000 ms and
                            // starts no auto-hide, whereas enlarging shows it at once and starts
                            // the 5 s hide.
                            animHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    displayfullscreenFuncMenu(false);
                                }
                            }, 1000);
                        } else { // 双通道 进入左通道放大显示
                            is_double_tab_status = true;

                            live_surface_view.setVideoPlayMode(ESplitVideoMode.displayLeft);
                            if (live_video_frame_parent != null) {
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActivityStack.screenWidth, ActivityStack.screenHeight);
                                live_video_frame_parent.setLayoutParams(params);

                                params.gravity = Gravity.CENTER;
                                live_video_frame.setLayoutParams(params);
                                live_surface_view.setLayoutParams(params);
                                live_video_frame.setVideoSize(rate, ActivityStack.screenWidth, ActivityStack.screenHeight);

                                // Enlarging the left side hides the PTZ button; enlarging the
                                // right side below keeps it visible.
                                ib_full_screen_ptz.setVisibility(View.GONE);
                            }

                            animHandler.removeCallbacks(hideFullScreenRunnable);
                            displayfullscreenFuncMenu(false);
                            delayHideFullScreenMenu();
                        }
                        break;
                    case right:
                        if (is_double_tab_status) { // 当前为单通道放大，恢复双通道
                            is_double_tab_status = false;

                            live_surface_view.setVideoPlayMode(ESplitVideoMode.horizontalSplit);
                            if (live_video_frame_parent != null) {// 上下黑边
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActivityStack.screenWidth, ActivityStack.screenHeight - DensityUtils.toPixels(140, IVYLiveVideoActivity.this));
                                params.topMargin = DensityUtils.toPixels(70, IVYLiveVideoActivity.this);
                                params.bottomMargin = DensityUtils.toPixels(70, IVYLiveVideoActivity.this);
                                live_video_frame_parent.setLayoutParams(params);

                                params.gravity = Gravity.CENTER;
                                live_video_frame.setLayoutParams(params);
                                live_surface_view.setLayoutParams(params);
                                live_video_frame.setVideoSize(rate, ActivityStack.screenWidth, ActivityStack.screenHeight - DensityUtils.toPixels(140, IVYLiveVideoActivity.this));

                                ib_full_screen_ptz.setVisibility(View.VISIBLE);
                            }

                            animHandler.removeCallbacks(hideFullScreenRunnable);
                            animHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    displayfullscreenFuncMenu(false);
                                }
                            }, 1000);
                        } else { // 双通道 进入右通道放大显示
                            is_double_tab_status = true;

                            live_surface_view.setVideoPlayMode(ESplitVideoMode.displayRight);
                            if (live_video_frame_parent != null) {
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActivityStack.screenWidth, ActivityStack.screenHeight);
                                live_video_frame_parent.setLayoutParams(params);

                                params.gravity = Gravity.CENTER;
                                live_video_frame.setLayoutParams(params);
                                live_surface_view.setLayoutParams(params);
                                live_video_frame.setVideoSize(rate, ActivityStack.screenWidth, ActivityStack.screenHeight);

                                ib_full_screen_ptz.setVisibility(View.VISIBLE);
                            }

                            animHandler.removeCallbacks(hideFullScreenRunnable);
                            displayfullscreenFuncMenu(false);
                            delayHideFullScreenMenu();
                        }
                        break;
                    default:
                        break;
                }
            }

            /**
             * 触摸事件的down事件
             */
            @Override
			public void onTouchDownEvent() {
                // Only acts in full screen, in order of priority: close the PTZ overlay with its
                // zoom panel, else close the speed list, else toggle the full-screen controls.
                if (isFullScreen) {
                    // 当点击屏幕 如果此时 云台提示显示 则消失
                    if (null != live_full_screen_ptz_view && live_full_screen_ptz_view.isShown()) {
                        live_full_screen_ptz_view.setVisibility(View.GONE);
                        LiveFullScreenZoom(false);
                    } else if (full_speed_listview.getVisibility() == View.VISIBLE) {
                        full_speed_listview.setVisibility(View.GONE);
                    } else if (is_double_tab_status || !isBinocularShootoutCamera) { // 双目设备 仅在单通道放大显示时响应全屏点击
                        widgetVisible = visibleFullScreenWidget();
                    }
                }
			}

            /**
             * 触摸事件的Cancle事件
             */
            @Override
			public void onTouchCancleEvent() {
                // Runs when the touch ends. It hides the zoom text, starts the auto-hide if the
                // last touch down toggled the controls, and stops any PTZ motion.
                if (tv_video_scale_rate != null) {
                    tv_video_scale_rate.setVisibility(View.GONE);
                }

                // 全屏且控件已显示时 延时隐藏; 双目设备仅在单通道放大显示时隐藏
                if (isFullScreen && widgetVisible && (is_double_tab_status || !isBinocularShootoutCamera)) {
                    delayHideFullScreenMenu();
                }
                // 支持EPT设备手离开屏幕时 需要发送一个 0 方向停止指令
                if (null != play_camera && null != play_camera.getProductAllInfo() && (CommonUtils.isPtFlagSet(play_camera
                        .getProductAllInfo()) || 1 == play_camera.getIsSupportEpt())) {
                    // Only owners, or shared cameras with controlDev, send the stop command,
                    // matching the check in onSwipe.
                    if (IVYLiveVideoActivity.this.controlDev || (play_camera != null && play_camera.getShareType() != ESharedType.SHARED)) {// 若不是共享摄像机，分享可以操作,被分享不可以操作
                        iv_swipe_up.clearAnimation();
                        iv_swipe_up.setVisibility(View.GONE);
                        iv_swipe_down.clearAnimation();
                        iv_swipe_down.setVisibility(View.GONE);
                        iv_swipe_left.clearAnimation();
                        iv_swipe_left.setVisibility(View.GONE);
                        iv_swipe_right.clearAnimation();
                        iv_swipe_right.setVisibility(View.GONE);

                        liveVideoPresentor.sendPtzCommand(play_camera, 0);
                    }
                }
            }
        });

		uv_list_data = new ArrayList<String>();
		uv_list_data.add(getString(R.string.ivylive_video_activity_0658));
		uv_list_data.add(getString(R.string.ivylive_video_activity_0659));
		Intent intent = getIntent();
		if (intent != null) {
			// Both flags come from the launching intent. isBinocularShootoutCamera drives all the
			// split-screen layout code, and isOpenDoubleAudio makes setViewByProductAllInfo start
			// two-way audio.
			isOpenDoubleAudio = intent.getBooleanExtra("isOpenDoubleAudio", false);
            isBinocularShootoutCamera = intent.getBooleanExtra("isBinocularShootoutCamera", false);
        }

        // Snaps the sensor angle into buckets of about ±10° around 0, 90, 180 and 270. Angles
        // between buckets keep the previous bucket, so nothing changes until the phone is clearly
        // turned.
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Skipped while finishing, when auto-rotate is disabled, or while the
                // favourite-place dialog locks the screen to portrait.
                if (isFinishing()
                        || CommonUtils.isAutoRotateDisabled()
                        || mProhibitOrientation) {
                    return;
                }

                int oldOrientation = mOrientation;

                if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    mOrientation = -1;
                    return;
                }

                // Examples: 355 and 5 give 0, 95 gives 90, and 45 falls between buckets and leaves
                // mOrientation unchanged.
                if (rotation > 350 || rotation < 10) {
                    mOrientation = 0;
                } else if (rotation > 80 && rotation < 100) {
                    mOrientation = 90;
                } else if (rotation > 170 && rotation < 190) {
                    mOrientation = 180;
                } else if (rotation > 260 && rotation < 280) {
                    mOrientation = 270;
                }

                // On a bucket change, handing rotation back to the system undoes any orientation
                // that showFullScreen forced.
                if (oldOrientation != mOrientation) {
                    //根据系统设置来控制是否可以自动旋转屏幕
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        };

        // The listener calls setChecked on its own button. CompoundButton only calls back when the
        // state really changes, so each call below re-enters at most once.
        cb_menu_lightning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // 如果需要重新登录
                if (reloginCamera()) {
                    // If the camera is unusable, unchecking re-enters with isChecked false.
                    // reloginCamera fails again there, so resetLiveVideoMenuView is not reached.
                    cb_menu_lightning.setChecked(false);
                    return;
                }

                if (isChecked) {
                    cb_menu_lightning.setChecked(true);
                    // Same condition as gotoLightningFragment, which tests it again before opening
                    // the panel.
                    if ((CommonUtils.isWhiteLightEnabled(play_camera) || CommonUtils.isSpotlightUid(play_camera.getIpcUid())
							|| CommonUtils.isNvrUid(play_camera.getIpcUid()))
							&& !CommonUtils.isAutoFullColorBackNightModeZendevo(play_camera)
							|| CommonUtils.isSirenEnabled(play_camera)) {
                        gotoLightningFragment();
                    }

                } else {
                    cb_menu_lightning.setChecked(false);
                    resetLiveVideoMenuView();
                }
            }
        });

        if (isBinocularShootoutCamera) {
            rate = 1.125;

            // Binocular window is screenHeight wide and screenHeight × 1.125 high, for example
            // 1000 × 1125 px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ActivityStack.screenHeight, (int) (ActivityStack.screenHeight * rate));
            params.addRule(RelativeLayout.BELOW, R.id.rl_device_operator);
            live_video_window.setLayoutParams(params);
            live_video_frame.setVideoSize(rate, ActivityStack.screenHeight, (int) (ActivityStack.screenHeight * rate));
        }
	}


	/**
	 *
	 * 初始化Fragment
	 *
	 */
    private void initFragments(Bundle savedInstanceState) {

        // After the process is recreated, finds the fragments the system restored, using the
        // class-name tags that showFragment assigns. Only the lighting fragment gets camera data
        // here, which works because onCreate read play_camera before super.onCreate.
        if (null != savedInstanceState) {

            FragmentManager fm = this.getSupportFragmentManager();

            this.ptzFragment = (IVYPtzOperFragment) fm.findFragmentByTag(IVYPtzOperFragment.class.getName());
            this.presetFragment = (IVYPresetFragment) fm.findFragmentByTag(IVYPresetFragment.class.getName());
            this.lightningOperFragment = (LightningOperFragment) fm.findFragmentByTag(LightningOperFragment.class.getName());
            if (this.lightningOperFragment != null) {
                this.lightningOperFragment.setFragmentData(play_camera);
            }
            this.liveVideoGraphicsSetingFragment = (LiveVideoGraphicsSetingFragment) fm.findFragmentByTag(LiveVideoGraphicsSetingFragment.class.getName());

            // An index of -1 or any unknown value gives a null current fragment.
            currentFragment = this.getFragmentByIndex(savedInstanceState.getInt("last_fragment_index"));
        }
    }

	/**
	 * Copies the stretch button state to the frame and re-applies full screen. It does nothing in
	 * portrait, so a stretch chosen in full screen is not carried into portrait.
	 */
	private void isSupportVideoScreenStretch() {
        if (isFullScreen) {
            if (ib_screen_stretch.isSelected()) {
                if (this.live_video_frame != null) {
                    this.live_video_frame.setIs_screen_stretch(true);
                    this.live_video_frame.setFullScreen(this.isFullScreen);
                }
            } else {
                if (this.live_video_frame != null) {
                    this.live_video_frame.setIs_screen_stretch(false);
                    this.live_video_frame.setFullScreen(this.isFullScreen);
                }
			}
        }
    }
    /**
     * Slides the bottom layout by animating its top margin. Up runs from the control bar's bottom
     * to 300 dp above it. Down runs from 300 dp above to 50 dp above. At density 3 with the bottom
     * at 1500 px, up animates 1500 to 600 and down animates 600 to 1350.
     */
    private void listSlideOut(boolean up){
        if(up){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.cb_menu_expand);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(rl_live_video_oper_layout.getBottom(),  rl_live_video_oper_layout.getBottom() -  DensityUtils.dp2px(300,this));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutParams.setMargins( 0 , (Integer) animation.getAnimatedValue() ,  0 ,  0);
                    rl_live_video_bottom_layout.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.start();
        }else{
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.cb_menu_expand);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(rl_live_video_oper_layout.getBottom() -  DensityUtils.dp2px(300,this),  rl_live_video_oper_layout.getBottom() - DensityUtils.dp2px(50,this));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutParams.setMargins( 0 , (Integer) animation.getAnimatedValue() ,  0 ,  0);
                    rl_live_video_bottom_layout.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.start();
        }
        cb_menu_expand.setChecked(up);
    }

    /**
     * Shared cameras without controlDev (and a null camera) always hide this menu. Otherwise it is
     * GONE in full screen and takes visible in portrait.
     */
    private void loadLiveVideoMenuLayoutView(int visible) {
        if (ll_live_video_menu_layout == null)
            return;

        if (!controlDev && (play_camera == null || play_camera.getShareType() == ESharedType.SHARED)) {
            ll_live_video_menu_layout.setVisibility(View.GONE);
        } else {
            ll_live_video_menu_layout.setVisibility(isFullScreen ? View.GONE : visible);
        }
    }

    /**
     * Same sharing rule as the portrait menu, but without an orientation check; callers pass
     * VISIBLE only when in full screen.
     */
    private void loadFullScreenFunctionMenuView(int visible) {
        if (ll_full_screen_func_menu == null)
            return;

        if (!controlDev && (play_camera == null || play_camera.getShareType() == ESharedType.SHARED)) {
            ll_full_screen_func_menu.setVisibility(View.GONE);
        } else {
            ll_full_screen_func_menu.setVisibility(visible);
        }
    }

    /**
     * controlPlayback only matters for shared cameras; owned cameras always reach the else branch.
     */
    private void loadLiveVideoPlaybackView(int visible) {
        if (tv_live_video_playback == null)
            return;

        if (!controlPlayback && (play_camera == null || play_camera.getShareType() == ESharedType.SHARED)) {
            tv_live_video_playback.setVisibility(View.GONE);
        } else {
            // Showing the entry also shows the secondary menu, unless a fragment panel is open.
            if (visible ==  View.VISIBLE){
                if(live_video_fragment.getVisibility() == View.VISIBLE){
                    sv_live_video_other_menu.setVisibility(View.GONE);
                }else {
                    sv_live_video_other_menu.setVisibility(View.VISIBLE);
                }
            }
            tv_live_video_playback.setVisibility(visible);
        }
    }

    /**
     * 加载夜视状态view
     *
     * @param btnViewId
     */
    private void loadNightVisionStatusView(int btnViewId) {

        Drawable drawableTop;
        switch (btnViewId) {
            case R.id.binocular_live_video_activity_0996:
            case R.id.btn_night_auto_full_color:
                // The auto case has three icons: LED or auto full colour for dual-lamp and
                // full-colour cameras, and infrared for the rest.
                if (CommonUtils.isDualLampSourceEnabled(play_camera) || CommonUtils.isAutoFullColorBackNightMode(play_camera)) {
                    if (CommonUtils.isNightvisionLedEnabled(play_camera)) {
                        drawableTop = getResources().getDrawable(
                                ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.icon_image_nightvision_open_light_right : R.drawable.icon_image_nightvision_open_light_right_blue);
                    } else {
                        drawableTop = getResources().getDrawable(
                                ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.icon_image_nightvision_auto_fullcolour_light_right : R.drawable.icon_image_nightvision_auto_fullcolour_light_right_blue);
                    }
                } else {
                    drawableTop = getResources().getDrawable(
                            ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.icon_image_nightvision_infrared_light_right : R.drawable.icon_image_nightvision_infrared_light_right_blue);
                }
                break;
            case R.id.rb_night_vision_on:
            case R.id.btn_night_open_infrared_light:
                if (CommonUtils.isNightvisionLedEnabled(play_camera)) {
                    drawableTop = getResources().getDrawable(
                            ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.icon_image_allday_led_light_right : R.drawable.icon_image_allday_led_light_right_blue);
                } else {
                    drawableTop = getResources().getDrawable(
                            ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.icon_image_allday_light_right : R.drawable.icon_image_allday_light_right_blue);
                }
                break;
            case R.id.rb_night_vision_off:
            case R.id.btn_night_close_infrared_light:
                drawableTop = getResources().getDrawable(
                        ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.icon_image_closed_light_right : R.drawable.icon_image_closed_light_right_blue);
                break;
            case R.id.rb_night_vision_schedule:
            case R.id.btn_night_vision:
                drawableTop = getResources().getDrawable(
                        ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.icon_image_nightvision_light_right : R.drawable.icon_image_nightvision_light_right_blue);
                break;
            default:
                drawableTop = getResources().getDrawable(
                        ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.icon_image_nightvision_auto_light_right : R.drawable.icon_image_nightvision_auto_light_right_blue);
                break;
        }
        if (tv_live_video_light_control != null)
            tv_live_video_light_control.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
    }

    /**
     * Shows the PTZ entry for a shared camera only when controlDev is granted and the device has
     * one of the four PTZ capabilities. play_camera must not be null here.
     */
    private void loadPTControlView(int visible) {
        if (tv_live_video_ptz_control == null)
            return;

        // 设备是否支持云台控制
        boolean isSupportPT;
        isSupportPT = CommonUtils.isZoomSupported(play_camera.getProductAllInfo())
                || CommonUtils.isAutoFocusEnabled(play_camera.getProductAllInfo())
                || CommonUtils.isAmbaPlatform(play_camera.getProductAllInfo())
                || CommonUtils.isPtFlagSet(play_camera.getProductAllInfo());

        if (controlDev && isSupportPT) {
            if (visible ==  View.VISIBLE){
                if(live_video_fragment.getVisibility() == View.VISIBLE){
                    sv_live_video_other_menu.setVisibility(View.GONE);
                }else {
                    sv_live_video_other_menu.setVisibility(View.VISIBLE);
                }
            }
            tv_live_video_ptz_control.setVisibility(visible);
        } else {
            tv_live_video_ptz_control.setVisibility(View.GONE);
        }
    }

    /**
     * Common start path for a resume, a camera switch and a wake-up. It resets counters and marks
     * the screen running, re-reads the camera, logs in, restores the firmware dot, registers the
     * duplex audio receiver, and handles shared-camera menus.
     */
    private void openVideoOnResume() {

        if (mOrientationListener != null) {
            if (mOrientationListener.canDetectOrientation()) {
                mOrientationListener.enable();
            } else {
                mOrientationListener.disable();
            }
        }

        // The failure counter and the running flag are reset before login, so callbacks from this
        // attempt see the fresh state.
        connect_fail_time = 0;
        is_run = true;
        isOnPaused = false;
        play_camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        if (play_camera == null) {
            Logger.debug("LiveVideoActivity", "打开直播 camera is null");
            return;
        }

        // In wifi-only mode, login only happens on Wi-Fi; otherwise the wifi-only notice replaces
        // the loading view and the camera name becomes the title.
        if (ActivityStack.isWifiOnly) {
            //获取当前连接的网络信息
            ConnectivityManager conn = (ConnectivityManager) getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected()) {
                // After a network loss the camera is connected again first, and the login waits
                // for the connect callback.
                if (isChangedWiFiConnect) {
                    liveVideoPresentor.connectCamera(play_camera, new CommandCallback() {

                        @Override
                        public void onResult(Object result) {
                            isChangedWiFiConnect = false;
                            liveVideoPresentor.loginCamera(play_camera);
                        }

                        @Override
                        public void onProgress(Object result, int progress) {

                        }

                        @Override
                        public void onFailure() {

                        }

                    });
                } else {
                    liveVideoPresentor.loginCamera(play_camera);
                }
            } else {
                ly_wifi_only.setVisibility(View.VISIBLE);
                fl_loading.setVisibility(View.GONE);
                navigate_title.setText(play_camera.getDeviceName());
            }
        } else {
            if (isChangedWiFiConnect) {
                Logger.debug("LiveVideoActivity", "切换了wifi 需要先释放 releaseDeviceConnect");
                liveVideoPresentor.connectCamera(play_camera, new CommandCallback() {

                    @Override
                    public void onResult(Object result) {
                        isChangedWiFiConnect = false;
                        liveVideoPresentor.loginCamera(play_camera);
                    }

                    @Override
                    public void onProgress(Object result, int progress) {

                    }

                    @Override
                    public void onFailure() {

                    }

                });
            } else {
                liveVideoPresentor.loginCamera(play_camera);
            }
        }

        if (img_reddot != null && play_camera != null) {

            final AppPrefs appPrefs = new AppPrefs(this);
            // If the per-MAC flag is set, hasWifiType is called and the dot is left as it is;
            // otherwise the dot follows the stored firmware state.
            boolean flag = appPrefs.isFlagSet(play_camera.getMacAddr());
            if (flag) {
                CommonUtils.hasWifiType(play_camera);
            } else {
                if (play_camera.getFirmwareState() == EFirmwareVersion.HASNEWVERSION) {
                    img_reddot.setVisibility(View.VISIBLE);
                } else {
                    img_reddot.setVisibility(View.GONE);
                }
            }
        }

        // The receiver is registered only once; the null check avoids a second registration when
        // setViewByProductAllInfo also runs.
        if (CommonUtils.isFullDuplexEnabled(play_camera) && headsetPlugReceiver == null) {
            registerHeadsetPlugReceiver();
            CommonUtils.selectAudioRoute();
        }

        if (play_camera != null) {
            if (ESharedType.SHARED != play_camera.getShareType()) {
                checkBindCardStatus(play_camera);
            } else {

                // A shared camera starts with settings, menus and the secondary grid hidden; the
                // permission reply may show some of them again.
                btn_navigate_right.setVisibility(View.GONE);
                loadLiveVideoMenuLayoutView(View.GONE);
                loadFullScreenFunctionMenuView(View.GONE);
                sv_live_video_other_menu.setVisibility(View.GONE);

                GetSharedDevicePermission(play_camera.getMacAddr());
            }
        }

    }

    /**
     * 设备横竖屏切换
     */
    private void orientationChg() {
        // Called from onConfigurationChanged. It only switches layouts when the new orientation
        // differs from isFullScreen, so repeated changes in the same orientation do nothing.
        if (!is_run)
            return;

        Logger.debug("LiveVideoActivity", "orientationChg isFullScreen=" + isFullScreen + " orientation=" + getResources().getConfiguration().orientation);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isFullScreen)
                showFullScreenViews();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.error("LiveVideoActivity", "触发竖屏");
            if (isFullScreen)
                showNotFullScreenViews();
        }
        Logger.debug("LiveVideoActivity", "liveVideo isFullScreen" + isFullScreen);
        // Passes the negated new state. Entering landscape therefore runs
        // setFullScreenNorchParams(false), the same call showFullScreen makes before the rotation.
        setFullScreenNorchParams(!isFullScreen);


    }


    private static void formatElapsedTime(Chronometer chronometer) {
        long elapsed_time = SystemClock.elapsedRealtime() - chronometer.getBase();

        int hours = (int) (elapsed_time / 3600000);
        elapsed_time = elapsed_time - hours * 3600000;
        int minutes = (int) elapsed_time / 60000;
        elapsed_time = elapsed_time - minutes * 60000;
        int seconds = (int) elapsed_time / 1000;

        String hh = (hours  < 10) ? ("0" + hours) : (hours  + "");
        String mm = (minutes < 10) ? ("0" + minutes) : (minutes + "");
        String ss = (seconds < 10) ? ("0" + seconds) : (seconds + "");

        chronometer.setText(hh + ":" + mm + ":" + ss);
    }

    /**
     * 判断是否需要弹出固件提示框  如果弹出过并且还在有效期内就不用弹出
     */
    private int needShowUpgradeDia(String version) {
        String cachedRecord = "";
        if (play_camera != null) {
            cachedRecord = new AppPrefs(this).getIpcFirmwareUpgradeStr(play_camera.getMacAddr());
        }
        Logger.info("", "===========needShowUpgradeDia: " + cachedRecord);
        int cancelCount = 0;
        long lastTime = 0;
        String cachedVersion = "";

        // A corrupt record is printed and treated as partly empty, with each absent field keeping
        // its default.
        if (!TextUtils.isEmpty(cachedRecord)) {
            try {
                JSONObject json = new JSONObject(cachedRecord);
                if (!json.isNull("cancelCount")) {
                    cancelCount = json.getInt("cancelCount");
                }
                if (!json.isNull("lastTime")) {
                    lastTime = json.getLong("lastTime");
                }
                if (!json.isNull("version")) {
                    cachedVersion = json.getString("version");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Logger.info("", "===========needShowUpgradeDia cancelCount: " + cancelCount + " lastTime: " + lastTime + " version: " + cachedVersion);

        // 版本不同
        if (TextUtils.isEmpty(cachedVersion) || !cachedVersion.equals(version)) {
            return 0;
        } else {
            int days = DateUtils.daysBetween(new Date(lastTime), new Date(System.currentTimeMillis()));
            // Example: cancelCount 2, stored one day ago, gives -1; two days ago gives 2. A
            // cancelCount of 0 for the same version also gives -1.
            switch (cancelCount) {
                case 1:
                    if (days >= 1) {
                        return 1;
                    } else {
                        return -1;
                    }
                case 2:
                    if (days >= 2) {
                        return 2;
                    } else {
                        return -1;
                    }
                case 3:
                    if (days >= 3) {
                        return 3;
                    } else {
                        return -1;
                    }
                default:
                    return -1;
            }
        }
    }


    /**
     * performLaunchUpgradeActivity:启动升级页面，按需启动。
     */
    private void performLaunchUpgradeActivity() {
        Camera camera = play_camera;
        if (camera != null) {
            if (camera.isNewIOTPlatform()) {
                Intent i = new Intent(IVYLiveVideoActivity.this,IOTDoorbellFirmwareUpgradeActivity.class);
                i.putExtra("extar_upgrade_immediate", true);
                startActivity(i);
            } else {
                if (TextUtils.isEmpty(camera.getIvid())) {
                    Intent i = new Intent(IVYLiveVideoActivity.this, FirmwareUpgradeActivity.class);
                    i.putExtra("extar_upgrade_immediate", true);
                    startActivity(i);
                } else {
                    Intent i = new Intent(IVYLiveVideoActivity.this, DoorBellFirmwareUpgradeActivity.class);
                    i.putExtra("extar_upgrade_immediate", true);
                    startActivity(i);
                }
            }
        }
    }

    /**
     * Enables or disables the live controls from camera readiness, then refreshes menu visibility.
     * The enable states only change while the screen is running, but AllMenuShow always runs.
     */
    private void refreshAllWidgetEnable() {
        if (play_camera == null) {
            return;
        }

        if (is_run) {
            // 音频
            if (ib_audio != null) {
                if (CommonUtils.isCameraOnlineReady(play_camera)) {
                    ib_audio.setEnabled(CommonUtils.isAudioSupported(play_camera.getProductAllInfo()));
                } else {
                    ib_audio.setEnabled(false);
                }
            }

            // 对讲
            if (ib_menu_talk != null) {
                if (CommonUtils.isCameraOnlineReady(play_camera)) {
                    ib_menu_talk.setEnabled(CommonUtils.isTalkEnabled(play_camera.getProductAllInfo()));
                } else {
                    ib_menu_talk.setEnabled(false);
                }
            }

            // 清晰度
            if (tv_hdsd != null) {
                tv_hdsd.setVisibility(play_camera.getShareType() != ESharedType.SHARED ? View.VISIBLE : View.GONE);
                // Definition is hidden for shared cameras and disabled for Ylc02 devices and
                // cameras that are not ready.
                if (CommonUtils.isCameraOnlineReady(play_camera) && !CommonUtils.isYlc02Device(play_camera)) {
                    tv_hdsd.setEnabled(true);
                } else {
                    tv_hdsd.setEnabled(false);
                }
            }

            // 全屏
            if (ib_full_screen != null) {
                if (CommonUtils.isCameraOnlineReady(play_camera)) {
                    ib_full_screen.setEnabled(true);
                } else {
                    ib_full_screen.setEnabled(false);
                }
            }

            // 抓图
            if (ib_menu_capture != null) {
                if (CommonUtils.isCameraOnlineReady(play_camera)) {
                    ib_menu_capture.setEnabled(true);
                } else {
                    ib_menu_capture.setEnabled(false);
                }
            }

            // 录像
            if (cb_menu_record != null) {
                if (CommonUtils.isCameraOnlineReady(play_camera)) {
                    cb_menu_record.setEnabled(true);
                } else {
                    cb_menu_record.setEnabled(false);
                }
            }

            // 视频view
            if (live_video_frame != null && play_camera != null) {
                // PTZ swiping on the frame is allowed for the PT flag or EPT support, the same
                // test onTouchCancleEvent uses for the stop command.
                live_video_frame.setSupportPtzSwipe(CommonUtils.isPtFlagSet(play_camera.getProductAllInfo()) || 1 == play_camera.getIsSupportEpt() ? true : false);
            }
        }

        AllMenuShow();
    }


    /**
     * Listens for wired headset plugs, Bluetooth headset connections and SCO state changes, so
     * duplex audio can follow the route.
     */
    private void registerHeadsetPlugReceiver() {
        headsetPlugReceiver = new HeadsetPlugReceiver();
        // 通过代码注册BroadcastReceiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        //API 33及以上要这么编写
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(headsetPlugReceiver, filter,RECEIVER_EXPORTED);
        }else{
            registerReceiver(headsetPlugReceiver, filter);
        }
    }

    /**
     * Returns true, after a toast, when the camera cannot take commands: no camera,
     * getcheckHandle() not equal to 2, or an EAlexaState.SLEEP state. Callers stop when it returns
     * true.
     */
    private boolean reloginCamera() {
        if (play_camera == null) {
            ToastUtils.show(R.string.tips_camera_invalid);
            return true;
        }
        if (2 != play_camera.getcheckHandle()) {
            ToastUtils.show(R.string.tips_camera_invalid);
            return true;
        } else {
            if (play_camera.getAlexaState() == EAlexaState.SLEEP) {
                ToastUtils.show(R.string.str_camera_sleep);
                return true;
            }

        }
        return false;
    }
    /**
     * 直播界面全屏模式顶部和底部适配
     */
    private void setFullScreenNorchParams(boolean isFullScreen) {
        if (CommonUtils.isNotchScreen(this)){
            if (isFullScreen) {
                CommonUtils.applyWindowFullscreen(this, true);
                //全屏后底部菜单栏距离右侧栏的距离
                FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The true branch uses fixed 15 dp and 10 dp margins.
                menuParams.rightMargin = DensityUtils.dp2px(15, this);
                menuParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                ll_full_screen_func_menu.setLayoutParams(menuParams);

                FrameLayout.LayoutParams returnParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                returnParams.rightMargin = DensityUtils.dp2px(10, this);
                returnParams.topMargin = DensityUtils.dp2px(10, this);
                ib_full_screen_return.setLayoutParams(returnParams);
            } else {
                CommonUtils.applyImmersiveWindow(this);

                Logger.debug("", "当前的分辨率 Global.norchHeight：" + ActivityStack.norchHeight);
                Logger.debug("", "当前的分辨率 Global.norchTop：" + ActivityStack.norchTop);
                //全屏后底部菜单栏距离右侧栏的距离
                FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are half the notch values taken as dp. For example a norchHeight of 80
                // gives 40 dp, which is 120 px at density 3.
                menuParams.rightMargin = DensityUtils.dp2px(ActivityStack.norchHeight / 2, this);
                menuParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                ll_full_screen_func_menu.setLayoutParams(menuParams);

                FrameLayout.LayoutParams returnParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                returnParams.leftMargin = DensityUtils.dp2px(ActivityStack.norchTop / 2, this);
                returnParams.topMargin = DensityUtils.dp2px(20, this);
                ib_full_screen_return.setLayoutParams(returnParams);
            }
        }else{
            if (isFullScreen){
                CommonUtils.applyWindowFullscreen(this, true);
            }else{
                CommonUtils.applyImmersiveWindow(this);
            }
        }
    }

    /**
     * 显示提醒
     */
    private void showCancelUpgradeConfirmDia() {
        if (mConformDia == null) {
            mConformDia = new SimpleDialog.Builder(this)
                    .setContentView(R.layout.dialog_ly_upgrade_confirm2)
                    .setTextRes((int) (320 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setCancelable(false)
                    .create();

            mConformDia.setOnClickListener(R.id.btn_sure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConformDia.dismiss();
                    finish();
                }
            });
            mConformDia.setOnClickListener(R.id.now_update, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mConformDia.dismiss();
                    performLaunchUpgradeActivity();

                }
            });
        }
        if (!mConformDia.isShowing()) {
            mConformDia.show();
        }
    }

    /**
     * Shows the failure view and stops the loading counter. It does nothing for a camera where
     * hasValidUid is true and the state is EAlexaState.SLEEP, because the sleep overlay is shown
     * there instead.
     */
    private void showConnFailView(int resId){
        is_first_play = true;
        if (CommonUtils.hasValidUid(play_camera) && play_camera.getAlexaState() == EAlexaState.SLEEP) {
            return;
        }
        if (imgv_loading!=null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        stopLiveCountDown();
        if (tv_connect_error_describe!=null) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
            if (connect_fail_time >= 2 && TextUtils.isEmpty("7981")) {
                tv_connect_error_describe.setText(getString(R.string.visit_system_network_settings));
            } else if (CommonUtils.hasValidUid(play_camera)) {
                tv_connect_error_describe.setText(R.string.shared_camera_has_moved);
            } else  {
                // The auth failure message is shown alone; any other resId gets the "please check"
                // text appended.
                if (R.string.live_camera_auth_failer == resId)  {
                    tv_connect_error_describe.setText(getString(resId));
                } else  {
                    tv_connect_error_describe.setText(getString(resId) + getString(R.string.please_check_err));

                }
            }
        }
        if (uv_connecting_describe!=null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (imgv_cameraframe!=null) {
            imgv_cameraframe.setVisibility(View.GONE);
        }
        if (imgv_conn_fail!=null) {
            imgv_conn_fail.setVisibility(View.VISIBLE);
            if (connect_fail_time >= 2 && TextUtils.isEmpty("7981")) {
                imgv_conn_fail.setImageResource(R.drawable.play_interface_pic);
            } else  {
                imgv_conn_fail.setImageResource(R.drawable.connnect_fail);
            }
        }

    }

    // 显示关闭直播的相关提示
    private void showCountDownView(){
        if (play_camera == null) {
            return;
        }
        if (CommonUtils.hasValidUid(play_camera) && play_camera.getAlexaState() == EAlexaState.SLEEP) {
            return;
        }
        CountDownManager.getInstance().setCountDownListener(new CountDownListener() {
            @Override
            public void onFinish(boolean timeFinish) {
                MainLooperHandler.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (rl_lowPower_countdown!=null) {
                            rl_lowPower_countdown.setVisibility(View.GONE);
                        }

                        // Only an early finish while not paused puts the camera to sleep: the
                        // event reader and the Wi-Fi poll stop, the sleep overlay shows, and the
                        // camera is stopped and logged out.
                        if (!timeFinish && !isOnPaused) {
                            if (eventMessageRunnable != null) {
                                eventMessageRunnable.stop();
                            }

                            if (playHandler != null) {
                                playHandler.removeCallbacks(wifiLinkQuality);
                            }

                            if (isFullScreen) {
                                play_camera.setAlexaState(EAlexaState.SLEEP);
                                play_camera.setLowPowerSleeping(true);
                                loadAlexaWakeupView(play_camera);
                            } else {
                                play_camera.setAlexaState(EAlexaState.SLEEP);
                                play_camera.setLowPowerSleeping(true);
                                loadAlexaWakeupView(play_camera);
                            }

                            liveVideoPresentor.stopCamera(play_camera);
                            play_camera.logout();
                        }
                    }
                });
            }

            @Override
            public void onTick(long totalTime, long elapsedRealtime) {
            }

            @Override
            public void onShow() {
                MainLooperHandler.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        rl_lowPower_countdown.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onCountDown(final long time) {
                // A delay of 0 only moves the text update onto the main thread.
                MainLooperHandler.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_time_countdown.setText(String.valueOf(time));
                    }
                },0);

            }
        });
    }

    //视频清晰度选项
    private void showDefinitionChoosePop() {
        if (play_camera == null) {
            return;
        }
        if (!play_camera.isOnline()) {
            ToastUtils.show(R.string.camera_is_not_online);
            return;
        }
        if (play_camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtils.show(R.string.sleep_tip_message);
            return;
        }
        if (play_camera.getProductAllInfo() == null) {
            ToastUtils.show(R.string.camera_is_not_online);
            return;
        }
        hdsdValueitems = getDefinitionItems();
        if (tv_hdsd != null && hdsdValueitems != null) {
            boolean isStreamMode = CommonUtils.isStreamModeEnabled(play_camera) && !CommonUtils.isModel9000Series(play_camera);
            int currHDLocation = getCurrHDLocation(hdsdValueitems, tv_hdsd.getText().toString());

            AnalyticsTracker.getInstance().logEvent("swit_clear", null, play_camera);
            // Example: label position 0 switches to mode 1, and any other position, including -1
            // for an unknown label, switches to 0.
            if (isStreamMode) {
                if (currHDLocation == 0) {
                    liveVideoPresentor.switchStreamMode(play_camera, 1);
                } else {
                    liveVideoPresentor.switchStreamMode(play_camera, 0);
                }
                liveVideoPresentor.refreshStatus(play_camera.getHandlerNO());
            } else {
                BottomSheetDialog bottomDialog = showBottomDialog(R.layout.hdsd_pop_bottomsheet_layout);
                RadioButton rb_smooth = (RadioButton) bottomDialog.findViewById(R.id.smoothRb);
                RadioButton rb_hd = (RadioButton) bottomDialog.findViewById(R.id.hdRb);
                RadioButton rb_sd = (RadioButton) bottomDialog.findViewById(R.id.sdRb);
                RadioButton rb_quality = (RadioButton) bottomDialog.findViewById(R.id.qualityRb);
                CardView cardView = bottomDialog.findViewById(R.id.content_card);
                bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Closing the sheet re-applies the full-screen window flags in landscape.
                        if (isFullScreen) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            CommonUtils.applyFullScreen(IVYLiveVideoActivity.this);
                        }

                    }
                });
                //横屏时适配宽度
                if (isFullScreen) {
                    // In landscape the card is fixed at 345 dp wide and centred.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.width = DensityUtils2.dp2px(345f);
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                    cardView.setLayoutParams(params);
                }
                rb_smooth.setOnClickListener(this);
                rb_hd.setOnClickListener(this);
                rb_sd.setOnClickListener(this);
                // Options 0 to 2 always take labels 0 to 2; the fourth option appears only when
                // four labels exist.
                rb_smooth.setText(hdsdValueitems[0]);
                rb_hd.setText(hdsdValueitems[1]);
                rb_sd.setText(hdsdValueitems[2]);
                if (hdsdValueitems.length == 4) {
                    rb_quality.setOnClickListener(this);
                    rb_quality.setVisibility(View.VISIBLE);
                    rb_quality.setText(hdsdValueitems[3]);
                }

                if (currHDLocation == 0) {
                    rb_smooth.setChecked(true);
                } else if (1 == currHDLocation) {
                    rb_hd.setChecked(true);
                } else if (2 == currHDLocation) {
                    rb_sd.setChecked(true);
                } else if (3 == currHDLocation) {
                    rb_quality.setChecked(true);
                }
            }
        }
    }

    // 强制升级固件对话框
    private void showForceUpgradeDia(String lastTime) {
        if (mForceUpgradeDia == null) {
            mForceUpgradeDia = new SimpleDialog.Builder(this)
                    .setContentView(R.layout.dia_notice_update_button)
                    .setSize((int) (320 * getResources().getDisplayMetrics().density), WindowManager.LayoutParams.WRAP_CONTENT)
                    .setText(R.id.tv_force_upgrade_today_msg, lastTime)
                    .setCancelable(false)
                    .create();
            mForceUpgradeDia.setOnViewClickListener(R.id.tv_force_upgrate_dialog_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mForceUpgradeDia.dismiss();
                            mForceUpgradeDia = null;
                            showCancelUpgradeConfirmDia();
                        }}
            );
            mForceUpgradeDia.setOnViewClickListener(R.id.tv_force_upgrate_dialog_upgrade, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mForceUpgradeDia.dismiss();
                            mForceUpgradeDia = null;
                            performLaunchUpgradeActivity();
                        }}
            );
        }
        if (!mForceUpgradeDia.isShowing()) {
            mForceUpgradeDia.show();
        }
    }

    // 可选升级固件对话框
    private void showNormalUpgradeDia(final int cancel_count, String lastTime, final String version) {
        if (mNormalUpgradeDia == null) {
            mNormalUpgradeDia = new SimpleDialog.Builder(this)
                    .setContentView(R.layout.dia_notice_update_checkbox)
                    .setSize((int) (320 * getResources().getDisplayMetrics().density), WindowManager.LayoutParams.WRAP_CONTENT)
                    .setText(R.id.tv_upgrade_today_msg, lastTime)
                    .setCancelable(false)
                    .create();
            mNormalUpgradeDia.setOnViewClickListener(R.id.tv_upgrade_dialog_remind_later, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //稍后提醒，动作设置稍后提醒相关的值
                            if (play_camera != null) {
                                // Example: cancel_count 0 stores {"cancelCount":1,...}, then 1
                                // stores 2 and 2 stores 3. From 3 on the count stays 3, so the
                                // prompt returns every three days.
                                String upgradeStatus = "{\"cancelCount\":" +
                                        (cancel_count < 3 ? cancel_count + 1 : cancel_count) +
                                        ",\"lastTime\":" +
                                        System.currentTimeMillis()+
                                        ",\"version\":\"" +
                                        version + "\"}";
                                AppPrefs DMS_Prefs = new AppPrefs(IVYLiveVideoActivity.this);
                                DMS_Prefs.saveUpgradeStatus(upgradeStatus,play_camera.getMacAddr());
                            }
                            mNormalUpgradeDia.dismiss();
                            mNormalUpgradeDia = null;
                        }}
            );
            mNormalUpgradeDia.setOnViewClickListener(R.id.tv_upgrade_dialog_upgrade, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mNormalUpgradeDia.dismiss();
                            mNormalUpgradeDia = null;
                            performLaunchUpgradeActivity();
                        }}
            );
        }
        if (!mNormalUpgradeDia.isShowing()) {
            mNormalUpgradeDia.show();
        }
    }

    /**
     * Opens a fragment panel. The first open makes the container visible and hides both menus. A
     * fragment not yet added is added with its class name as tag, the same tag initFragments and
     * the goto methods look up; an added one is shown again.
     */
    private void showFragment(Fragment fragment) {
        if (live_video_fragment != null && live_video_fragment.getVisibility() != View.VISIBLE) {
            live_video_fragment.setVisibility(View.VISIBLE);
            sv_live_video_other_menu.setVisibility(View.GONE);
            ll_live_video_menu_layout.setVisibility(View.GONE);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.add(R.id.live_video_fragment,fragment,fragment.getClass().getName());
        } else {
            // For an added fragment, onPause and onResume are called directly because hide and
            // show do not run them.
            if (currentFragment != null) {
                currentFragment.onPause();
                ft.hide(currentFragment);
            }
            fragment.onResume();
            ft.show(fragment);
        }
        // currentFragment is updated before commit, so the saved index already names the new
        // panel.
        currentFragment = fragment;
        ft.commit();
    }

    /**
     * Toggles full screen by forcing landscape or portrait. The layout switch itself happens in
     * onConfigurationChanged. Entering full screen needs a connected camera that is not asleep;
     * leaving has no checks.
     */
    private void showFullScreen() {
        if (play_camera == null) {
            return;
        }
        if (!isFullScreen) {
            if (!play_camera.getIsConnected()) {
                ToastUtils.show(R.string.camera_is_not_online);
                return;
            }
            if (play_camera.getAlexaState() == EAlexaState.SLEEP) {
                ToastUtils.show(R.string.sleep_tip_message);
                return;
            }
        }
        isClickFullScrBtn = true;
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setFullScreenNorchParams(isFullScreen);
    }

    //横全屏界面一些控件的显示，和竖屏显示是有区别的，故封装起来
    private void showFullScreenViews() {
        Logger.e("LiveVideoActivity", "触发  showFullScreenViews");
        isFullScreen = true;
        rate = 9.0 / 16;
        // From API 35 the insets controller hides the bars and lets content draw under them; older
        // versions use the window fullscreen flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            final Window window = getWindow();
            final WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
            insetsController.hide(WindowInsetsCompat.Type.systemBars());

            insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            window.setDecorFitsSystemWindows(false);
        }else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        loadLiveVideoMenuLayoutView(View.GONE);
        //底部操作栏置为半透明,(我们需要动态修改动态补充高度和底部间距)
        if (rl_live_video_oper_layout != null) {
            rl_live_video_oper_layout.setVisibility(View.VISIBLE);
            rl_live_video_oper_layout.setAlpha(0.6f);
            // The bar is a fixed 50 dp, and the two findViewById calls swap its default button for
            // the full-screen screenshot button.
            RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils2.dp2px(50.0f));
            barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.live_video_window);
            rl_live_video_oper_layout.setLayoutParams(barParams);
            rl_live_video_oper_layout.findViewById(R.id.btn_live_video_default_fullscreen).setVisibility(View.INVISIBLE);
            rl_live_video_oper_layout.findViewById(R.id.btn_live_video_switch_scr_shot_fullscreen).setVisibility(View.VISIBLE);
        }

        if (full_video_double_speed != null) {
            full_video_double_speed.setVisibility(CommonUtils.isVideoStreamSourceEnabled(play_camera) ? View.VISIBLE : View.GONE);
        }
        // The title is hidden 100 ms later, after the layout for the new orientation has run.
        playHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.ly_play_title).setVisibility(View.GONE);
            }
        }, 100);
        // Binocular cameras skip the auto-hide here; it starts only once one side is enlarged.
        displayfullscreenFuncMenu(false);
        if (!isBinocularShootoutCamera) {
            delayHideFullScreenMenu();
        }
        //隐藏底部菜单
        if (ly_bottom_menu != null) {
            ly_bottom_menu.setVisibility(View.GONE);
        }
        dismissBottomDialog();
        if (imgv_cameraframe != null && imgv_cameraframe.getVisibility() == View.VISIBLE) {//动态修改离线照片大小
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ActivityStack.screenWidth, ActivityStack.screenHeight);
            imgv_cameraframe.setLayoutParams(frameParams);
        }
        if (freeCloudServiceDialog != null) {
            freeCloudServiceDialog.dismiss();
        }
        isSupportVideoScreenStretch();

        if (isBinocularShootoutCamera) {
            int titleBarHeight = DensityUtils.dpToPx(140, this);
            int marginTB = DensityUtils.dpToPx(70, this);
            if (live_video_frame_parent != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActivityStack.screenWidth, ActivityStack.screenHeight - titleBarHeight);
                params.topMargin = marginTB;
                params.bottomMargin = marginTB;
                live_video_frame_parent.setLayoutParams(params);
                params.gravity = Gravity.CENTER;
                live_video_frame.setLayoutParams(params);
                live_surface_view.setLayoutParams(params);
                live_video_frame.resize(rate, ActivityStack.screenWidth, ActivityStack.screenHeight - titleBarHeight);
                live_video_frame.setFullScreenState(isFullScreen);
                RelativeLayout.LayoutParams windowParams = new RelativeLayout.LayoutParams(ActivityStack.screenWidth, ActivityStack.screenHeight);
                windowParams.addRule(RelativeLayout.BELOW, R.id.ly_play_title);
                live_video_window.setLayoutParams(windowParams);
            }
        }
    }

    public interface CountDownCallback {
    }

    /**
     * 回复非全屏的View 布局
     */
    private void showNotFullScreenViews() {
        Logger.error("LiveVideoActivity", "触发  showNotFullScreenViews");
        isFullScreen = false;

        is_double_tab_status = false;

        if (isBinocularShootoutCamera) {
            rate = 1.125;
        } else {
            rate = 0.5625;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Window window = getWindow();
            // Use the helper class for backward compatibility
            WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
            // Set the Behavior to manually control system bar visibility
            insetsController.show(WindowInsetsCompat.Type.systemBars());
            insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            window.setDecorFitsSystemWindows(true);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }


        //显示视频布局容器
        if (live_video_fragment.getVisibility() == View.GONE) {
            // The bottom menu returns only when no fragment panel is open.
            loadLiveVideoMenuLayoutView(View.VISIBLE);
        }

        //隐藏双向对讲按钮
        if (full_video_double_speed != null) {
            full_video_double_speed.setVisibility(View.GONE);
        }

        //隐藏双向对讲按钮
        if (full_speed_listview != null) {
            full_speed_listview.setVisibility(View.GONE);
        }

        //显示视频控件操作布局
        if (rl_live_video_oper_layout != null) {
            // The bar goes back to alpha 1 and 50 dp below live_oper_describe_layout, with the
            // full-screen speed label hidden.
            rl_live_video_oper_layout.setVisibility(View.VISIBLE);
            rl_live_video_oper_layout.setAlpha(1);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(50));
            layoutParams.addRule(RelativeLayout.BELOW, R.id.live_oper_describe_layout);
            rl_live_video_oper_layout.setLayoutParams(layoutParams);
            rl_live_video_oper_layout.findViewById(R.id.ly_bottom_menu).setVisibility(View.VISIBLE);
            rl_live_video_oper_layout.findViewById(R.id.full_video_double_speed).setVisibility(View.GONE);

        }

        if (ib_full_screen_return != null) {
            //隐藏视频全屏回退按钮
            ib_full_screen_return.setVisibility(View.GONE);
            ib_full_screen_return.clearAnimation();
        }

        /* 隐藏全屏视频单击后视频功能选项布局 */
        if (ll_full_screen_func_menu != null) {
            //缩放描述
            LiveFullScreenZoom(false);
            loadFullScreenFunctionMenuView(View.GONE);
            ll_full_screen_func_menu.clearAnimation();
        }

        /* 隐藏全屏画面操作控制杆布局 */
        if (live_full_screen_ptz_view != null) {
            live_full_screen_ptz_view.setVisibility(View.GONE);
        }

        if (ly_bottom_menu != null) {
            ly_bottom_menu.setVisibility(View.VISIBLE);
        }

        // Shown 100 ms later, matching the delayed title hide in showFullScreenViews.
        playHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                IVYLiveVideoActivity.this.findViewById(R.id.live_device_function_menu).setVisibility(View.VISIBLE);
            }
        }, 100);

        // Removes any pending auto-hide so it cannot fire in portrait.
        animHandler.removeCallbacks(hideFullScreenRunnable);

        /* 调整全屏前视频播放画面布局尺寸 */
        if(imgv_cameraframe.getVisibility() == View.VISIBLE){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * rate));
            imgv_cameraframe.setLayoutParams(params);
        }
        Logger.debug("LiveVideoActivity", "showNotFullScreenViews width=" + ActivityStack.screenWidth + " height=" + (int) (ActivityStack.screenWidth * rate));

        // Binocular portrait is screenWidth × 1.125 high, for example 1080 × 1215 px, below the
        // device function menu.
        if (isBinocularShootoutCamera && live_video_frame_parent != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * rate));
            this.live_video_frame.setLayoutParams(params);
            live_surface_view.setLayoutParams(params);

            live_video_frame_parent.setLayoutParams(params);

            this.rate = 1.125;
            RelativeLayout.LayoutParams windowParams = new RelativeLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * rate));
            windowParams.addRule(RelativeLayout.BELOW, R.id.live_device_function_menu);
            live_video_window.setLayoutParams(windowParams);
            this.live_video_frame.setVideoSize(this.rate, ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * rate));
        }
        this.live_video_frame.setFullScreen(isFullScreen);


        // Leaving full screen checks the free cloud offer again, because entering full screen
        // dismissed its dialog.
        if (freeCloudServiceDialog != null) {
            //刷新免费云服务状态
            liveVideoPresentor.checkFreeCloudService(play_camera);
        }
    }

    /**
     * Runs the fake loading percentage. It ticks progressCount times spread over fistShowTime
     * seconds, starting just above loadingMTime. It does nothing while a timer is already running
     * or the spinner is absent.
     */
    private void startLiveCountDown(int fistShowTime,int loadingMTime,int progressCount) {
        if (mLoadingProgressTimer == null && imgv_loading != null) {
            int millis = fistShowTime * 1000;
            // Examples: (30, 0, 60) ticks every 500 ms from 1% up to about 60%; (30, 60, 39) ticks
            // every 769 ms from 61% up to about 99%.
            int interval = millis / progressCount;
            _progress = 0;
            mLoadingProgressTimer = new CountDownTimer(millis, interval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (imgv_loading != null) {
                        Logger.info("", "LoadingProgress==  "+(loadingMTime+(++_progress)));
                        uv_connecting_describe.setText(getString(R.string.loading_progress, ((loadingMTime+_progress)+"%")));
                    }
                }

                @Override
                public void onFinish() {

                }
            }.start();
        }
    }

    private void stopLiveCountDown() {
        if (mLoadingProgressTimer != null) {
            mLoadingProgressTimer.cancel();
            mLoadingProgressTimer = null;
        }
    }


    /**
     * 收缩隐藏全屏相关视图
     */
    private boolean visibleFullScreenWidget(){
        if (this.ll_full_screen_func_menu == null || this.ib_full_screen_return == null){
            return false;
        }
        if (this.ll_full_screen_func_menu.isShown()) {
            //隐藏全屏状态菜单
            animHandler.removeCallbacks(hideFullScreenRunnable);
            this.hidefullscreenFuncMenu();
        } else {
            this.displayfullscreenFuncMenu(true);
        }
        return true;
    }

    /**
     * Asks the user to confirm stopping the stream push, and calls stopRtmp only on confirm. Any
     * dismissal re-applies full-screen window flags in landscape.
     */
    private void showStopRtmpDialog() {
        final Dialog dialog = new Dialog(this, R.style.BottomSelectDialog); //要声明为final，这样里面才可以取到！
        dialog.setContentView(R.layout.dialog_layout);
        dialog.show();
        TextView dialog_arc_cancel = (TextView) dialog.findViewById(R.id.dialog_arc_cancel);
        TextView dialog_arc_confirm = (TextView) dialog.findViewById(R.id.dialog_arc_confirm);
        TextView dialog_arc_des = (TextView) dialog.findViewById(R.id.dialog_arc_des);
        dialog_arc_confirm.setText(R.string.OK);
        dialog_arc_cancel.setText(R.string.cancel);
        dialog_arc_des.setText(R.string.alert_stop_ryd);

        dialog_arc_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                liveVideoPresentor.stopRtmp(play_camera);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (isFullScreen) {
                    IVYLiveVideoActivity.this.getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    IVYLiveVideoActivity.this.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    CommonUtils.applyImmersiveWindow(IVYLiveVideoActivity.this);
                }
            }
        });
        dialog_arc_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Shows 3, 2, 1 on btn once per second, with the button made unclickable at the start. The
     * runnable re-posts itself while the count is above 0.
     */
    private void startCountDown(final Button btn, CountDownCallback callback) {
        totalCount = 3;
        btn.setClickable(false);
        btn.setBackground(null);
        btn.setBackgroundResource(R.mipmap.click_bg);
        btn.setText(String.valueOf(totalCount));
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                totalCount--;
                if (totalCount > 0) {
                    btn.setText(String.valueOf(totalCount));
                    animHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }


    /**
     *
     * 登录下一个设备
     */
    public void LoginNextCam(Camera camera) {
        // A null camera or the same object as the current one is ignored.
        if (camera != null && this.play_camera != camera){

            hdsdValue = 0;
            ipcSeviceExpireTipDialog = null;
            this.mH5ActivityDialog = null;
            stopLiveCountDown();
            connect_fail_time = 0;
            //隐藏激活免费云服务弹框
            hideActiveFreeCloudService();
            if (net_type != null) {
                net_type.setVisibility(View.GONE);
            }
            if (iv_device_batterry_status != null) {
                iv_device_batterry_status.setVisibility(View.GONE);
            }
            if (tv_device_batterry_num != null) {
                tv_device_batterry_num.setVisibility(View.GONE);
            }
            if (iv_device_batterry_chargeType != null) {
                iv_device_batterry_chargeType.setVisibility(View.GONE);
            }
            if (rl_rtmp != null) {
                rl_rtmp.setVisibility(View.GONE);
            }

            this.liveVideoPresentor.stopCamera(this.play_camera);
            playHandler.removeCallbacks(wifiLinkQuality);
            this.eventMessageRunnable.stop();
            this.eventMessageRunnable = new EventMessageRunnable();
            this.liveVideoPresentor.cancelAsyncTask(this.play_camera.getMacAddr());

            // The outgoing camera may sleep again and the countdown is re-enabled; the incoming
            // one has its sleep markers cleared further down.
            if (CommonUtils.hasValidUid(this.play_camera)) {
                CountDownManager.getInstance().setEnabled(true);
                this.play_camera.setLowPowerSleepEnable(true);
            }
            //关闭双向对讲
            if (CommonUtils.isFullDuplexEnabled(this.play_camera)) {
                // Releases the duplex audio route of the old camera: unregisters the receiver,
                // stops Bluetooth SCO if on and sets the audio mode back to normal.
                if (headsetPlugReceiver != null) {
                    unregisterReceiver(headsetPlugReceiver);
                    AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
                    Logger.debug("", "audioManager.isBluetoothScoOn()=" + audioManager.isBluetoothScoOn());
                    if (audioManager.isBluetoothScoOn()) { // 蓝牙打开
                        audioManager.stopBluetoothSco(); // 关闭蓝牙
                        audioManager.setBluetoothScoOn(false);
                    }
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    headsetPlugReceiver = null;
                }
            }

            // 2:设置播放设备
            this.play_camera = camera;
            live_video_frame.bindDevice(true, this.play_camera.getMacAddr());

            live_video_frame.resetFrame();
            tv_live_video_cloud_service.setText(R.string.query_status);
            tv_live_video_cloud_service.setSelected(false);
            // Written under both cache keys so other screens, and the next resume, see the switch.
            ZendevoApplication.getInstance().putCache(AppState.KEY_PLAY_CAMERA, this.play_camera);
            ZendevoApplication.getInstance().putCache("global_current_camera", this.play_camera);
            if (CommonUtils.hasValidUid(this.play_camera)) {
                CountDownManager.getInstance().setEnabled(true);
                this.play_camera.setAlexaState(null);
                this.play_camera.setLowPowerSleeping(false);
                this.play_camera.setLowPowerSleepEnable(false);
            }

            refreshAllWidgetEnable();
            //加载具体设备支持的功能菜单

            if (ptzFragment != null){
                ptzFragment.setFragmentData(play_camera, this);
            }
            if (lightningOperFragment != null) {
                this.lightningOperFragment.setFragmentData(play_camera);
            }
            if (liveVideoGraphicsSetingFragment != null) {
                liveVideoGraphicsSetingFragment.setFragmentData(play_camera);
            }
            if (presetFragment != null) {
                presetFragment.setFragmentData(play_camera, this);
            }
            liveVideoPresentor.cancelPromotionRequests();
            fetchPromotionProduct(play_camera);
            liveVideoPresentor.checkFreeCloudService(play_camera);
            // 8: 播放视频
            openVideoOnResume();
            // openVideoOnResume has already asked the presenter to log in; onLoginDeviceSucc sets
            // these values again and starts the thread.
            this.eventMessageRunnable.setHandlerNo(this.play_camera.getHandlerNO());
            this.eventMessageRunnable.setHandler(this.eventMsgHandler);
        }
    }


    /**
     * 7天免费云服务任务
     */
    @Override
    public void Optimize7DFreeCloud(){

        if(play_camera == null){
            return;
        }

        if(ESharedType.SHARED == play_camera.getShareType()){
            return;
        }

        if(play_camera.getSupportFaceAi() == 1){
            return;
        }

        //判断是否第一次打开
        if (play_camera.getFirstcCick()==0){
            // The first-open mark is written on a pool thread.
            ActivityStack.ThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    ZendevoDao.updateCameraFirstClick(play_camera);
                    play_camera.setFirstcCick(1);
                }
            });
        }

        // Without device info, the presenter is asked to run the check instead, and this pass
        // stops.
        if (play_camera.getDeviceInfo() ==null){
            liveVideoPresentor.check7DFreeCloud(this.play_camera);
            return;
        }

        // All of these are needed: the free cloud switch still 0, the global prompt enabled, cloud
        // storage support, and a product name outside the three listed.
        if (play_camera.getFreeCloudSwitch() ==0 && ActivityStack.freeCloudPromptEnabled && play_camera.getSupportStore() ==1 &&
                !"P2".equals(play_camera.getDeviceInfo().productName) && !"P4".equals(play_camera.getDeviceInfo().productName) && !"P4 V2".equals(play_camera.getDeviceInfo().productName)){
            if ( play_camera.getFirstcCick() ==0){
                return;
            }
            GetCurrentCloudServerRequest getCloud = new GetCurrentCloudServerRequest(play_camera.getMacAddr());
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(
                    new RequestCallback() {
                        @Override
                        public void onSuccess(RequestTask task, Object result) {
                            final CurrentCloudServcer currentCloudServcer = (CurrentCloudServcer) result;
                            //免费云服务
                            if (currentCloudServcer.getStatus() == ECloudServiceStatus.FREE_SERVICE) {
                                // The reply can arrive after the screen closes; a finishing
                                // activity shows no dialog.
                                if (isFinishing()) {
                                    return;
                                }
                                NewFunctionDialog(currentCloudServcer);
                            }
                        }
                        @Override
                        public void onFailure(RequestTask reqTask, int errorCode, String errorMsg) {

                        }
                    }, getCloud
            ).buildRequest());
         }
    }

    /**
     * Ends a free cloud activation: hides the progress and shows the result. Success also sets the
     * app-wide activation flag.
     */
    @Override
    public void activeFreeCloudServiceSucceedOrFail(boolean bool) {
        hideProgress("");
        if (bool) {
            AppState.freeCloudServiceActivated = true;
            ToastUtils.show(R.string.active_free_cloud_service_success);
        } else {
            ToastUtils.show(R.string.active_free_cloud_service_fail);
        }
    }

    @Override
    public void audioCloseStatus() {
        if (ib_audio != null) {
            ib_audio.setSelected(false);
        }
    }

    @Override
    public void audioOpenStatus() {
        if (ib_audio != null) {
            ib_audio.setSelected(true);
        }
    }

    /**
     * Warns about an abnormal SD card for owned cameras, until the user chooses cancel. Cancel
     * stores the per-MAC flag so the warning never returns; confirm only closes it, so the next
     * event shows it again.
     */
    private void showSDCardAbnormalDialog() {
        if (this.play_camera == null) {
            return;
        }

        if (ESharedType.SHARED == this.play_camera.getShareType()) {
            return;
        }

        AppPrefs prefs = new AppPrefs(this);
        boolean prompted = prefs.isSdCardAbnormalPrompted(this.play_camera.getMacAddr());
        if (prompted)
            return;

        if (mSDCardAbnormalDialog == null) {
            final float density = this.getResources().getDisplayMetrics().density;
            mSDCardAbnormalDialog = new SimpleDialog.Builder(this)
                    .setContentView(R.layout.clould_alert_view)
                    .setSize((int)(density*270),WindowManager.LayoutParams.WRAP_CONTENT)
                    .setText(R.id.dialog_title, getString(R.string.ivylivevideoactivity_alter_sdcard_abnormal))
                    .setCancelable(false)
                    .create();
            mSDCardAbnormalDialog.setOnClickListener(R.id.clould_cancel, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (play_camera != null) {
                        AppPrefs prefs = new AppPrefs(IVYLiveVideoActivity.this);
                        prefs.setSdCardAbnormalPrompted(play_camera.getMacAddr(), true);
                    }
                    mSDCardAbnormalDialog.dismiss();
                    mSDCardAbnormalDialog = null;
                }
            });

            mSDCardAbnormalDialog.setOnClickListener(R.id.clould_confirm, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSDCardAbnormalDialog.dismiss();
                    mSDCardAbnormalDialog = null;
                }
            });
        }
        if (!mSDCardAbnormalDialog.isShowing()) {
            mSDCardAbnormalDialog.show();
        }
    }


    /**
     * Shows a blurred last frame as a placeholder over the video window. The memory cache is tried
     * first, then the cached jpg file named after imageName.
     */
    public void begainImageTask(String imageName, final ImageView imageView) {
        if (imageView == null) return;
        if (TextUtils.isEmpty(imageName)) {
            return;
        }
        // The memory cache is tried first. Uri.fromFile returns a non-null Uri for a file, so the
        // first branch runs exactly when the cached bitmap exists.
        final Bitmap bitmap = CameraCache.getInstance().getBitmap(imageName);
        final Uri uri = Uri.fromFile(new File(CommonUtils.getFrameCacheDir() + imageName + ".jpg"));

        if (bitmap != null || uri == null) {
            // Waits for the window's first layout with a non-zero size, sizes the placeholder to
            // match, then removes the listener so it runs once.
            ViewTreeObserver observer = live_video_window.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                @Override
                public void onGlobalLayout() {
                    int width = live_video_window.getWidth();
                    int height = live_video_window.getHeight();
                    if (width != 0 && height != 0) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                        imageView.setLayoutParams(params);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageBitmap(BitmapUtils.blur(25F, IVYLiveVideoActivity.this,
                                bitmap));
                        live_video_window.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        } else {
            try {
                final long startTime = System.currentTimeMillis();
                // 获取图片转换成Bitmap
                final InputStream fis = getContentResolver().openInputStream(uri);
                // The stream is closed right after decoding, and close errors are ignored.
                final Bitmap bmp = BitmapFactory.decodeStream(fis);
                try {
                    if (fis != null) fis.close();
                } catch (IOException ignored) {
                }
                // If the file cannot be decoded, the placeholder stays hidden.
                if (bmp == null) return;
                ViewTreeObserver observer = live_video_window.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                    @Override
                    public void onGlobalLayout() {
                        int width = live_video_window.getWidth();
                        int height = live_video_window.getHeight();
                        if (width != 0 && height != 0) {

                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                            imageView.setLayoutParams(params);
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageBitmap(BitmapUtils.blur(25F, IVYLiveVideoActivity.this,
                                    bmp));
                            live_video_window.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });


            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Activity setup: keeps the screen on, applies the theme and layout, runs initControl (which
     * binds views and must come before any view access), creates the event handler and first
     * reader, seeds the definition index, registers the network callback and tries the
     * interstitial ad.
     */
    @Override
    public void create() {
        recordOpenPageTime = System.currentTimeMillis();
        Logger.log("LiveVideoActivity", "LiveVideoActivity-------------->>>>>>>>>onCreate");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        CommonUtils.applyTitleTheme(this, true);
        if (StatusBarHelper.supportsNavigationBarColor(this)) {
            // Navigation bar colour follows the theme style: style 0 uses one colour and other
            // styles use grey.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, com.zendevo.zendevo.ActivityStack.appConfig.themeStyle == 0 ? R.color.F4ED04 : R.color.grayF3F2F2));
        }
        setContentView(R.layout.live_video_view);
        com.zendevo.zendevo.ActivityStack.activityList.add(this);
        initControl();//初始化控件,并且做相应的自定义功能
        eventMsgHandler = new LiveVideoEventHandler(this);
        eventMessageRunnable = new EventMessageRunnable();
        ly_include = findViewById(R.id.ly_include);
        if (play_camera != null) {
            // The stream type read here is the first label shown once product info arrives.
            hdsdValue = play_camera.getStreamType();
        }
        wifiConnectListen = (ConnectivityManager) ZendevoApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        //监听网络状态变化
        if (wifiConnectListen != null) {
            wifiConnectListen.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        }
        showInterstitialAd();
    }

    /**
     * Releases the presenter and its camera, cancels the migrated-UID request by its tag, and
     * drops the delayed relogin. The remaining cleanup runs in onDestroy.
     */
    @Override
    public void destroy() {
        Logger.log("LiveVideoActivity", "LiveVideoActivity---------------->>>>>>>onDestroy");
        liveVideoPresentor.releaseCamera(play_camera);
        liveVideoPresentor.detachView();
        liveVideoPresentor.release();
        RequestManager.getInstance().cancelRequests("getMigratedUid");
        if (null != mReloginHandler) {
            mReloginHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Turns an infrared status reply into the matching radio id. Mode 0 gives auto, mode 1 gives
     * off or on by onoff, and mode 2 gives schedule; any other value keeps the previous id. For
     * example {"mode":1,"onoff":1} selects rb_night_vision_on.
     */
    @Override
    public void getNightVision(JSONObject result) {
        String msg = result.toString();
        int mode = 0, onoff = 0;
        Logger.log("LiveVideoActivity", "event message(IRCUT_EVENT_CHG):" + msg);
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject json = new JSONObject(msg);
                // Absent keys read as 0, and a parse error leaves both at 0, which selects auto.
                mode = json.isNull("mode") ? 0 : json.getInt("mode");
                onoff = json.isNull("onoff") ? 0 : json.getInt("onoff");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        switch (mode) {
            case 0:
                irCheckId = R.id.rb_night_vision_auto;
                break;
            case 1:
                if (onoff == 0) {
                    irCheckId = R.id.rb_night_vision_off;
                } else if (onoff == 1) {
                    irCheckId = R.id.rb_night_vision_on;
                }
                break;
            case 2:
                irCheckId = R.id.rb_night_vision_schedule;
                break;
        }
        loadNightVisionStatusView(irCheckId);
    }

    /**
     * Replaces the video with the sleep overlay. The no-picture timeout is removed first so it
     * cannot later cover the overlay with the failure view. Polling and decoding stop, and the
     * loading and failure views are hidden.
     */
    @Override
    public void loadAlexaWakeupView(Camera camera) {
        playHandler.removeCallbacks(stopVideoRunnable);
        if (play_camera == null)
            return;
        if (live_surface_view == null)
            return;
        if (iv_net_flow_speed != null)
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        liveVideoPresentor.stopStatusPolling();
        live_surface_view.stopDecoding();
        live_surface_view.reset();
        // Only for cameras where hasValidUid is true: the surface is hidden and the camera passed
        // in is marked disconnected.
        if (CommonUtils.hasValidUid(play_camera)) {
            live_surface_view.setVisibility(View.INVISIBLE);
            camera.setIsConnected(false);
        }
        ll_alexa_wake_up.setVisibility(View.VISIBLE);
        is_first_play = true;
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        stopLiveCountDown();
        if (tv_connect_error_describe != null)
            tv_connect_error_describe.setVisibility(View.GONE);
        if (uv_connecting_describe != null)
            uv_connecting_describe.setVisibility(View.GONE);
        if (imgv_cameraframe != null)
            imgv_cameraframe.setVisibility(View.GONE);
        if (imgv_conn_fail != null)
            imgv_conn_fail.setVisibility(View.GONE);
    }

    /**
     * Opens the account change screen, only while running and only when uid equals the current
     * camera's MAC address.
     */
    @Override
    public void forwardChangeUserOrPassword(String uid) {
        if (is_run && play_camera != null) {
            if (play_camera.getMacAddr().equals(uid)) {
                ActivityNavigator.startActivity(this, LiveModifyAccountActivity.class, false);
            }
        }
    }

    /**
     * Opens the account confirm screen for the current camera, with the camera type and device
     * type as extras. Like the change variant, it needs a running screen and a matching MAC.
     */
    @Override
    public void forwardConfirmUserOrPassword(String uid) {
        if (is_run && play_camera != null) {
            if (play_camera.getMacAddr().equals(uid)) {
                Map<String, Object> data = new HashMap<>();
                if (CommonUtils.isCloudDeviceUid(play_camera.getIpcUid())) {
                    data.put("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
                } else if (CommonUtils.isSpotlightUid(play_camera.getIpcUid())) {
                    data.put("add_camera_type", EAddCameraType.TYPE_SPOTLIGHT.ordinal());
                }
                if (CommonUtils.isNvrUid(play_camera.getIpcUid())) {
                    data.put("add_camera_type", EAddCameraType.TYPE_FLOODLIGHT.ordinal());
                }
                if (CommonUtils.isValidRecordName(play_camera.getIpcUid())) {
                    data.put("add_camera_type", EAddCameraType.TYPE_IPC_R5.ordinal());
                }
                if (CommonUtils.hasValidUid(play_camera)) {
                    data.put("add_camera_type", EAddCameraType.TYPE_LOW_POWER.ordinal());
                } else {
                    data.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
                }
                data.put("live_device_type", EDeviceType.CAMERA.getValue());//设备类型
                ActivityNavigator.startActivityWithData(this, LiveAccountConfirmActivity.class, false, data);
            }
        }
    }

    /**
     * Shows the saved preset picture for picName from the camera's preset folder and plays the
     * drop animation, hiding the view when the animation ends.
     */
    @Override
    public void collectPresetPic(String picName) {
        if (play_camera != null) {
            String bitmapFilePath = FileUtil.getPresetPicDir(play_camera.getMacAddr()) + File.separator + picName + ".jpg";
            Bitmap bitmap = BitmapUtils.decodeFile(bitmapFilePath);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            iv_snap_shot_live.setVisibility(View.VISIBLE);
            iv_snap_shot_live.setBackground(drawable);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.pic_drop);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_snap_shot_live.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            iv_snap_shot_live.startAnimation(animation);
        }
    }

    /**
     * 获取画质设置
     */
    public String[] getDefinitionItems() {
        if (play_camera.getProductAllInfo() == null) {
            return null;
        }
        if (CommonUtils.isStandardUid(play_camera)) {
            if (CommonUtils.isValidRecordName(play_camera.getIpcUid())) {
                return EDefinitionItem.R5.getResolutionItem(this);
            }
            if (CommonUtils.hasValidUid(play_camera)) {
                return EDefinitionItem.LOWPOWER.getResolutionItem(this);
            }
            return EDefinitionItem.IVY_R3.getResolutionItem(this);
        } else {
            if (play_camera.getProductAllInfo().bStreamMode) {//视频精简模式
                return EDefinitionItem.LOWEST.getResolutionItem(this);
            }
            if (CommonUtils.isModel9000Series(play_camera)) {
                return EDefinitionItem.MSTAR_313E.getResolutionItem(this);
            }
            if (CommonUtils.isSpecialSensorCamera(play_camera)) {
                return EDefinitionItem.MSTAR_400W.getResolutionItem(this);
            }
            if (CommonUtils.isLegacySensorModel(play_camera)) {
                return EDefinitionItem.Mstar_337DE_400W.getResolutionItem(this);
            }
            if (CommonUtils.isSensor29Special(play_camera)) {
                return EDefinitionItem.Mstar_337DE_300W.getResolutionItem(this);
            }
            if (CommonUtils.isSensor29SpecialModel(play_camera)) {
                return EDefinitionItem.Mstar_337DE_500W.getResolutionItem(this);
            }
            if (CommonUtils.isValidRecordName(play_camera.getIpcUid())) {
                return EDefinitionItem.R5.getResolutionItem(this);
            }
            if (CommonUtils.isSpecialSensorCamera2(play_camera)) {
                return EDefinitionItem.Mstar_30KD_500W.getResolutionItem(this);
            }
            if (CommonUtils.hasSensorType11(play_camera)) {
                return EDefinitionItem.R4.getResolutionItem(this);
            }
            if (CommonUtils.isSensor34Model(play_camera)) {
                return EDefinitionItem.SSC338Q_800W.getResolutionItem(this);
            }
            if (CommonUtils.isSpecialSensorModel(play_camera)) {
                return EDefinitionItem.Mstar_337DE_400W_NEW.getResolutionItem(this);
            }
            if (CommonUtils.isModel11900Series(play_camera)) {
                return EDefinitionItem.Mstar_337DE_300W_NEW.getResolutionItem(this);
            }
            if (CommonUtils.isSpecialModelRange2(play_camera)) {
                return EDefinitionItem.Mstar_337DE_500W_NEW.getResolutionItem(this);
            }
            if (CommonUtils.isSensor33SpecialModel(play_camera)) {
                return EDefinitionItem.Mstar_377D_500W_NEW.getResolutionItem(this);
            }
            if (CommonUtils.isSpecificModelCamera(play_camera)) {
                return EDefinitionItem.Mstar_378DE_800W_NEW.getResolutionItem(this);
            }
            if (CommonUtils.isSpecialModelCamera(play_camera)) {
                return EDefinitionItem.Mstar_378DE_800W.getResolutionItem(this);
            }
            return EDefinitionItem.NORMAL.getResolutionItem(this);
        }
    }

    /**
     * 跳转到图片点亮分支页面
     */
    public void gotoLightningFragment() {
        if (((CommonUtils.isWhiteLightEnabled(play_camera)
                || CommonUtils.isSpotlightUid(play_camera.getIpcUid())
                || CommonUtils.isNvrUid(play_camera.getIpcUid()))
                && !CommonUtils.isAutoFullColorBackNightModeZendevo(play_camera)) || CommonUtils.isSirenEnabled(play_camera)) {
            if (lightningOperFragment == null) {
                lightningOperFragment = (LightningOperFragment) getSupportFragmentManager().findFragmentByTag(LightningOperFragment.class.getName());
                if (lightningOperFragment == null) {
                    lightningOperFragment = new LightningOperFragment();
                }
            }
            lightningOperFragment.setFragmentData(play_camera);
            showFragment(lightningOperFragment);
        }
    }

    /**
     * 跳转到PTz分支页面
     */
    public void gotoPtzFragment() {
        if (CommonUtils.isZoomSupported(play_camera.getProductAllInfo()) || CommonUtils.isAutoFocusEnabled(play_camera.getProductAllInfo())
                || CommonUtils.isAmbaPlatform(play_camera.getProductAllInfo())
                || CommonUtils.isPtFlagSet(play_camera.getProductAllInfo())) {
            if (cb_menu_lightning != null) {
                cb_menu_lightning.setChecked(false);
            }
            if (ptzFragment == null) {
                ptzFragment = (IVYPtzOperFragment) getSupportFragmentManager().findFragmentByTag(IVYPtzOperFragment.class.getName());
                if (ptzFragment == null) {
                    ptzFragment = new IVYPtzOperFragment();
                }
            }
            ptzFragment.setFragmentData(play_camera, this);
            showFragment(ptzFragment);
        }
    }

    /**
     * 跳转rtmp分辨率页面
     */
    public void gotoliveVideoGraphicsSetingFragment() {
        if (CommonUtils.supportsRtmpLive(play_camera)) {
            if (liveVideoGraphicsSetingFragment == null) {
                liveVideoGraphicsSetingFragment = (LiveVideoGraphicsSetingFragment) getSupportFragmentManager().findFragmentByTag(LiveVideoGraphicsSetingFragment.class.getName());
                if (liveVideoGraphicsSetingFragment == null) {
                    liveVideoGraphicsSetingFragment = new LiveVideoGraphicsSetingFragment();
                }
            }
            liveVideoGraphicsSetingFragment.setFragmentData(play_camera);
            showFragment(liveVideoGraphicsSetingFragment);
        }
    }

    /**
     * Updates the firmware dot from the presenter result and stores the state on the camera, where
     * openVideoOnResume reads it next time.
     */
    @Override
    public void getLatestFirwareVersion(EFirmwareVersion firmwareVersion) {
        //如果当前是最新固件就取消红点提示
        if (img_reddot != null) {
            if (firmwareVersion == EFirmwareVersion.HASNEWVERSION) {
                img_reddot.setVisibility(View.VISIBLE);
            } else {
                if (play_camera != null) {
                    String mac = play_camera.getMacAddr();
                    AppPrefs appPrefs = new AppPrefs(this);
                    if (appPrefs.isFlagSet(mac)) {
                        CommonUtils.hasWifiType(play_camera);
                    } else {
                        img_reddot.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (play_camera != null) {
            play_camera.setFirmwareState(firmwareVersion);
        }
    }

    /**
     * Shows the definition label for index. The 9000 series has at most two levels, so a higher
     * index is clamped to 1. For example, index 2 on that series shows label 1. The bounds check
     * uses the unclamped index.
     */
    @Override
    public void changeDefinitionSucc(int index) {
        hdsdValueitems = getDefinitionItems();
        hdsdValue = index;
        if (CommonUtils.isModel9000Series(play_camera) && hdsdValue > 1) {
            hdsdValue = 1;
        }
        Logger.log("", "fixbug721 changeDefinitionSucc index1:" + index);
        if (hdsdValueitems != null && hdsdValueitems.length > index) {
            if (tv_hdsd != null) {
                tv_hdsd.setText(hdsdValueitems[hdsdValue]);
            }
        }
    }

    /**
     * Turns the light-vision mode into a radio id. 0 selects the auto full-colour id. Otherwise
     * bits 0, 1 and 2 select auto, off and on, and a higher bit overrides a lower one: 3 gives off
     * and 5 gives on. A value with none of those bits stays auto.
     */
    @Override
    public void getLightVisionSwitchModeConfig(JSONObject jsonObject) {
        JSONObject config;
        try {
            config = new JSONObject(jsonObject.toString());
            if (!config.isNull("lightVisionMode")) {
                irCheckId = R.id.rb_night_vision_auto;
                if (config.getInt("lightVisionMode") == 0) {
                    irCheckId = R.id.binocular_live_video_activity_0996;
                } else {
                    int bit0 = CommonUtils.getBit(config.getInt("lightVisionMode"), 0);
                    int bit1 = CommonUtils.getBit(config.getInt("lightVisionMode"), 1);
                    int bit2 = CommonUtils.getBit(config.getInt("lightVisionMode"), 2);
                    if (bit0 == 1) {
                        irCheckId = R.id.rb_night_vision_auto;
                    }
                    if (bit1 == 1) {
                        irCheckId = R.id.rb_night_vision_off;
                    }
                    if (bit2 == 1) {
                        irCheckId = R.id.rb_night_vision_on;
                    }
                }
                loadNightVisionStatusView(irCheckId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 1 asks for the Wi-Fi quality. Mode 0 shows a fixed icon, except on 4G cameras. Other
     * modes change nothing.
     */
    @Override
    public void getNetTypeSuccess(int mode) {
        if (mode == 1) {
            //把当前可以确定的信号强度显示出来
            liveVideoPresentor.fetchWifiQuality(play_camera);
        } else if (mode == 0) {
            if (play_camera != null && !CommonUtils.is4GIpcUid(play_camera.getIpcUid())) {
                net_type.setVisibility(View.VISIBLE);
                net_type.setBackgroundResource(R.drawable.net_type_0911);
            }
        }
    }

    /**
     * Reads the surface view's current data rate and shows it formatted by FileUtil.formatSpeed.
     */
    @Override
    public void getCurrNetFlowSpeed() {
        if (live_surface_view == null) {
            return;
        }
        int flows = live_surface_view.getCurrFlowValue();//获取视频的网速值
        String speed = FileUtil.formatSpeed(flows);
        if (iv_net_flow_speed != null)
            iv_net_flow_speed.setText(speed);
    }

    @Override
    public void getCurrentwifiLinkQualityFail() {
        net_type.setVisibility(View.GONE);
    }

    /**
     * Quality bands: below 20 one bar, 20 to 39 two, 40 to 59 three, and 60 or more four bars.
     * Negative values count as below 20.
     */
    @Override
    public void getCurrentwifiLinkQualitySuccess(int quality) {
        if (net_type == null) {
            return;
        }
        net_type.setVisibility(View.VISIBLE);
        if (quality < 20) {
            net_type.setBackgroundResource(R.drawable.ic_wifi_important_one);
        } else if (quality < 40 && quality >= 20) {
            net_type.setBackgroundResource(R.drawable.ic_wifi_important_two);
        } else if (quality < 60 && quality >= 40) {
            net_type.setBackgroundResource(R.drawable.ic_wifi_important_three);
        } else if (quality <= 100 && quality >= 60) {
            net_type.setBackgroundResource(R.drawable.ic_wifi_important_four);
        } else {
            net_type.setBackgroundResource(R.drawable.ic_wifi_important_four);
        }
    }

    /**
     * Shows radar detection as on only for status 1.
     */
    @Override
    public void getRadarDetectionSucc(int status) {
        if (status == 1) {
            //雷达检测打开
            tv_live_video_radar_detection.setSelected(true);
        } else {
            //雷达检测关闭
            tv_live_video_radar_detection.setSelected(false);
        }
    }

    @Override
    public void getRadarDetectionFaild() {
        tv_live_video_radar_detection.setSelected(false);
    }

    /**
     * Shows the streaming badge only while getRTMPSTARTED() equals 1.
     */
    @Override
    public void getLivecameraRtmpSucc() {
        if (rl_rtmp != null && play_camera != null) {
            if (play_camera.getRTMPSTARTED() == 1) {
                //RTMP推流中，显示直播图标
                rl_rtmp.setVisibility(View.VISIBLE);
            } else {
                rl_rtmp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Confirms a saved snapshot; an empty path means nothing was saved and gives no toast.
     */
    @Override
    public void onCaptureSuccess(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        ToastUtils.showText(getString(R.string.autolink));
    }

    @Override
    public void liveVideoFirstFramePlay(Bitmap bitmap, boolean isFirst) {
    }

    /**
     * Passes the decoded frame size to the frame. post runs it on the UI thread. Binocular cameras
     * are skipped because their size comes from rate.
     */
    @Override
    public void liveVideoFrameWH(int width, int height) {
        if (isBinocularShootoutCamera)
            return;
        if (live_video_frame != null) {
            live_video_frame.post(new Runnable() {
                @Override
                public void run() {
                    live_video_frame.setVideoSize(width, height);
                }
            });
        }
    }

    /**
     * Checks before opening the LED dialog: it returns false with a toast when the camera is
     * offline or asleep.
     */
    public boolean isAllowOpenSwitch() {
        if (play_camera == null) {
            return false;
        }
        if (!play_camera.getIsConnected()) {
            ToastUtils.showShort(R.string.device_off_line);
            return false;
        }
        if (play_camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtils.showShort(R.string.str_alexa_s1_no_use);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only sets the flag and is swallowed, so the screen stays landscape.
        // In portrait, the main screen is opened, optionally finishing secondary activities,
        // before the default back handling.
        if (isFullScreen) {
            isClickFullScrBtn = true;
            return;
        } else {
            if (!com.zendevo.zendevo.ActivityStack.finishOthersOnBack) {
                ActivityNavigator.startActivity(this, MainActivity.class, true);
            } else {
                ActivityNavigator.startActivity(this, MainActivity.class, true);
                CommonUtils.finishSecondaryActivities();
            }
            super.onBackPressed();
        }
    }

    /**
     * Closes the free cloud dialog and sets the field to null, so the next offer builds a new
     * dialog with fresh data.
     */
    @Override
    public void hideActiveFreeCloudService() {
        if (freeCloudServiceDialog != null) {
            freeCloudServiceDialog.dismiss();
            freeCloudServiceDialog = null;
        }
    }

    /**
     * Handles every click on this screen and its dialogs. Most cases list both the portrait and
     * the full-screen id of the same action. Cases that open device screens or panels call
     * reloginCamera first and stop if it returns true.
     */
    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_menu_record:
                // Above API level Q no storage permission is requested; older versions need
                // WRITE_EXTERNAL_STORAGE before recording.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    liveVideoPresentor.toggleRecord(play_camera);
                    AnalyticsTracker.getInstance().trackEvent("video", null, play_camera);
                } else {
                    PermissionRequest permissionRequest = PermissionRequest.getInstance();
                    permissionRequest.setRequestType(PERMISSIONS_CODE_RECORD).setRationale(
                            new PermissionRationale(getString(R.string.permission_storage_record), "“" + getString(R.string.app_name) + "”" + getString(R.string.face_manage_activity_086c))).setForceRequest(true)
                            .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).setCallback(new PermissionCallback() {
                                @Override
                                public boolean onShowRationale(int requestCode, List deniedPermissionList) {
                                    if (permissionRequest != null) {
                                        permissionRequest.showRationale(new PermissionRationale(getString(R.string.permission_store_introduction), "“" + getString(R.string.app_name) + "”" + getString(R.string.permission_store_strategy)));
                                    }
                                    return true;
                                }

                                @Override
                                public void onGranted(int requestCode) {
                                    super.onGranted(requestCode);
                                    liveVideoPresentor.toggleRecord(play_camera);
                                    AnalyticsTracker.getInstance().trackEvent("video", null, play_camera);
                                }

                                @Override
                                public boolean onDenied(int requestCode, List deniedPermissionList) {
                                    super.onDenied(requestCode, deniedPermissionList);
                                    // A refused permission unchecks the box, since no recording
                                    // started.
                                    cb_menu_record.setChecked(false);
                                    return false;
                                }

                            });
                    permissionRequest.start();
                }
                break;
            case R.id.full_video_double_speed: {
                if (ll_full_screen_func_menu != null) {
                    ll_full_screen_func_menu.setVisibility(View.GONE);
                }
                if (rl_live_video_oper_layout != null) {
                    rl_live_video_oper_layout.setVisibility(View.GONE);
                }
                // Opening the speed list hides both full-screen menus, so only the list is on
                // screen.
                full_speed_listview.setVisibility(View.VISIBLE);
                ArrayList<CommentInfo> speedList = new ArrayList<>();
                for (int i = 8; i >= 1; i--) {
                    CommentInfo info = new CommentInfo();
                    info.setName(i + "x");
                    speedList.add(info);
                }
                SpeedListAdapter speedAdapter = new SpeedListAdapter(this, speedList);
                full_speed_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CommentInfo speed = speedList.get(position);
                        String name = speed.getName();
                        name = name.replace("x", "");
                        // The label minus 1 is sent; for example "3x" sends 2. The speed event
                        // reports src and shows src + 1, which keeps the two in step.
                        int speedInt = Integer.parseInt(name);
                        speedInt = speedInt - 1;
                        liveVideoPresentor.setSpeed(play_camera, speedInt);
                        speedAdapter.setSelectedSpeed(speed.getName());
                    }
                });
                full_speed_listview.setAdapter(speedAdapter);
                String speedStr = full_video_double_speed.getText().toString();
                speedAdapter.setSelectedSpeed(speedStr);
                break;
            }
            // By the time onClick runs, the checkbox has already toggled, so its new state says
            // which way to slide.
            case R.id.cb_menu_expand:
                //竖向按钮菜单展开方法
                listSlideOut(cb_menu_expand.isChecked());
                break;
            case R.id.rl_rtmp:
            case R.id.stop_rtmp://停止推流
                showStopRtmpDialog();
                break;
            case R.id.btn_navigate_right:
            case R.id.setting:
                // The camera is cached before opening settings, so the settings screen reads the
                // camera shown here.
                ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                ActivityNavigator.navigateWithFlags(this, CameraSettingActivity.class, false, true);

                ActivityStack.homeTab = 3;

                AnalyticsTracker.getInstance().trackEvent("Home_Live_Setup", null, play_camera);
                break;
            case R.id.btn_play:
            case R.id.iv_call_close:
                // Re-enables the sleep countdown and asks the presenter to continue playing.
                CountDownManager.getInstance().setEnabled(true);

                liveVideoPresentor.continuePlay(play_camera);
                break;
            case R.id.iv_back:
                // Disables the countdown. In full screen this leaves the page directly, opening
                // the main screen if it is not running; in portrait it takes the normal back path.
                CountDownManager.getInstance().setEnabled(false);
                if (isFullScreen) {
                    if (!ActivityStack.isMainRunning) {
                        ActivityNavigator.navigate(this, MainActivity.class, true);
                    } else {
                        finish();
                    }
                } else {
                    onBackPressed();
                }
                break;
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.ly_menu_traffic:
            case R.id.bt_buy_cloud_service_hits://购买云会员
                // With a platform URL the card page opens in the web screen. A card without a URL
                // and no card at all show two different toasts.
                if (_cardInfo != null && !TextUtils.isEmpty(_cardInfo.getPlatformUrl())) {
                    Map<String, Object> map = new HashMap<>();
                    String title = getString(R.string.cloud_product_title);
                    map.put("extar_third_web_tittle", title);
                    map.put("redirectUrl", _cardInfo.getPlatformUrl());
                    ActivityNavigator.navigateWithData(this, ThirdWebActivity.class, false, map);
                } else if (_cardInfo != null) {
                    ToastUtils.show(R.string.ivy_connecting1_3);
                } else {
                    ToastUtils.show(R.string.ivy_connecting1_1);
                }
                break;
            case R.id.bt_open_video://提示打开视频开关
                // For cameras where hasValidUid is false: with schedule sleep support, the
                // schedule is enabled and mode 1 becomes 2; otherwise the camera is woken
                // directly.
                if (!CommonUtils.hasValidUid(play_camera)) {
                    if (CommonUtils.isScheduleSleepSupported(play_camera)) {
                        if (play_camera.getScheduleSleepConfig() != null) {
                            play_camera.getScheduleSleepConfig().state = 1;
                            if (play_camera.getScheduleSleepConfig().mode == 1) {
                                play_camera.getScheduleSleepConfig().mode = 2;
                            }
                            liveVideoPresentor.setScheduleSleepConfig(play_camera, play_camera.getScheduleSleepConfig());
                        }
                    } else {
                        liveVideoPresentor.wakeUpCamera(play_camera);
                    }
                } else if (play_camera != null) {
                    //唤醒休眠中的低功耗设备
                    play_camera.setAlexaState(null);
                    // Clears the sleep markers and the surface background, then runs the full
                    // resume path to log in again.
                    play_camera.setLowPowerSleeping(false);
                    if (live_surface_view != null) {
                        live_surface_view.setBackgroundResource(0);
                    }
                    openVideoOnResume();
                }
                break;
            case R.id.video_network_low_hits:
            case R.id.tv_connect_error_describe:
            case R.id.iv_refresh://刷新
                if (tv_connect_error_describe != null) {
                    tv_connect_error_describe.setVisibility(View.GONE);
                }
                // Example: the first two refresh clicks (counts 0 and 1) reconnect, and the third
                // opens the FAQ with the isLowPower flag. The counter rises after either action.
                if (connect_fail_time >= 2) {
                    Map<String, Object> map = new HashMap<>();
                    boolean isLowPower = CommonUtils.hasValidUid(play_camera);
                    map.put("isLowPower", isLowPower);
                    ActivityNavigator.navigateWithDataAndFlags(this, LivevideoFaqActivity.class, false, map, true);
                } else {
                    liveVideoPresentor.reconnect(play_camera);
                }
                connect_fail_time++;
                break;
            case R.id.video_double_speed:
                // The dialog gets the current label text so it can mark the active speed.
                new SpeedChooseDialog(this, R.style.dialog, play_camera, video_double_speed.getText().toString()).show();
                break;
            case R.id.tv_hdsd:
                showDefinitionChoosePop();
                break;
            // Turning wifi-only off is stored and the camera reconnects at once, over any network.
            case R.id.bt_open_wifi_only://仅wifi情况
                ly_wifi_only.setVisibility(View.GONE);
                fl_loading.setVisibility(View.VISIBLE);
                new AppPrefs(this).setWifiOnly(false);
                ActivityStack.needRefresh = false;
                liveVideoPresentor.reconnect(play_camera);
                break;
            // The full-screen record button toggles without the storage permission request the
            // portrait one makes on older versions.
            case R.id.cb_full_screen_record:
                AnalyticsTracker.getInstance().trackEvent("video", null, play_camera);
                liveVideoPresentor.toggleRecord(play_camera);
                break;
            case R.id.smoothRb:
            case R.id.video_voice_hits:
                // The dialog closes even when the camera is null. Each button sets its own stream
                // mode from 0 to 3 before the shown definition is reloaded.
                dismissBottomDialog();
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    break;
                }
                liveVideoPresentor.switchStreamMode(play_camera, 0);
                liveVideoPresentor.refreshStatus(play_camera.getHandlerNO());
                break;
            case R.id.hdRb:
            case R.id.infrared_voice_hits:
                dismissBottomDialog();
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    break;
                }
                liveVideoPresentor.switchStreamMode(play_camera, 1);
                liveVideoPresentor.refreshStatus(play_camera.getHandlerNO());
                break;
            case R.id.sdRb:
            case R.id.work_mode_voice_hits:
                dismissBottomDialog();
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    break;
                }
                liveVideoPresentor.switchStreamMode(play_camera, 2);
                liveVideoPresentor.refreshStatus(play_camera.getHandlerNO());
                break;
            case R.id.qualityRb:
            case R.id.ptz_cruise_voice_hits:
                dismissBottomDialog();
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    break;
                }
                liveVideoPresentor.switchStreamMode(play_camera, 3);
                liveVideoPresentor.refreshStatus(play_camera.getHandlerNO());
                break;
            case R.id.ib_menu_capture:
            case R.id.scr_capture:
                AnalyticsTracker.getInstance().trackEvent("shoot", null, play_camera);
                // Same version rule as recording: only API levels up to Q ask for storage
                // permission before the snapshot.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    liveVideoPresentor.captureSnapshot(play_camera, live_surface_view);
                } else {
                    PermissionRequest permissionRequest = PermissionRequest.getInstance();
                    permissionRequest.setRequestType(PERMISSIONS_CODE_SNAP).setRationale(new PermissionRationale(getString(R.string.permission_storage_record), "“" + getString(R.string.app_name) + "”" + getString(R.string.face_manage_activity_086c))).setForceRequest(true)
                            .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).setCallback(new PermissionCallback() {

                                @Override
                                public boolean onShowRationale(int requestCode, List deniedPermissionList) {
                                    if (permissionRequest != null) {
                                        permissionRequest.showRationale(new PermissionRationale(getString(R.string.permission_store_introduction), "“" + getString(R.string.app_name) + "”" + getString(R.string.permission_store_strategy)));
                                    }
                                    return true;
                                }

                                @Override
                                public void onGranted(int requestCode) {
                                    super.onGranted(requestCode);
                                    liveVideoPresentor.captureSnapshot(play_camera, live_surface_view);
                                }

                            });
                    permissionRequest.start();
                }
                break;
            case R.id.ib_full_screen:
            case R.id.full_screen:
                //竖屏切横屏
                AnalyticsTracker.getInstance().trackEvent("full_scr", null, play_camera);
                // Binocular cameras switch to horizontal split with the other decode method before
                // entering full screen.
                if (isBinocularShootoutCamera) {
                    live_surface_view.setVideoPlayMode(ESplitVideoMode.horizontalSplit);
                    live_surface_view.changeDecodeMethod(true);
                }
                showFullScreen();
                break;
            case R.id.ib_full_screen_return:
                // Leaving full screen puts binocular cameras back to the normal display mode.
                if (isBinocularShootoutCamera) {
                    live_surface_view.setVideoPlayMode(ESplitVideoMode.displayNormal);
                }
                showFullScreen();
                break;
            case R.id.tv_live_video_favor_position:
            case R.id.menu_location:
                if (reloginCamera()) {
                    return;
                }
                AnalyticsTracker.getInstance().trackEvent("live_location", null, play_camera);

                // Reuses the preset fragment if present, else the one restored by tag, else a new
                // one.
                if (presetFragment == null) {

                    presetFragment = (IVYPresetFragment) getSupportFragmentManager().findFragmentByTag(IVYPresetFragment.class.getName());

                    if (presetFragment == null) {
                        presetFragment = new IVYPresetFragment();
                    }
                }
                presetFragment.setFragmentData(play_camera, this);
                showFragment(presetFragment);
                break;
            case R.id.ib_full_screen_ptz:
            case R.id.full_ptz:
                // The PTZ overlay takes over the screen: both full-screen menus and the control
                // bar are hidden until a touch closes it.
                if (live_full_screen_ptz_view != null) {
                    live_full_screen_ptz_view.initData(IVYLiveVideoActivity.this, play_camera);
                    live_full_screen_ptz_view.setVisibility(View.VISIBLE);
                }
                // 8 is the value of View.GONE.
                loadLiveVideoMenuLayoutView(8);
                if (rl_live_video_oper_layout != null) {
                    rl_live_video_oper_layout.setVisibility(View.GONE);
                }
                if (ll_full_screen_func_menu != null) {
                    ll_full_screen_func_menu.setVisibility(View.GONE);
                }
                break;
            case R.id.binocular_live_video_activity_0403:
            case R.id.iv_screen_shot_full:
                AnalyticsTracker.getInstance().trackEvent("shoot", null, play_camera);
                liveVideoPresentor.captureSnapshot(play_camera, live_surface_view);
                break;
            case R.id.ib_screen_stretch:
                // Flips the stretch flag and applies it immediately when in full screen.
                ib_screen_stretch.setSelected(!ib_screen_stretch.isSelected());
                isSupportVideoScreenStretch();
                AnalyticsTracker.getInstance().trackEvent("full_scr_str", null, play_camera);
                break;
            case R.id.tv_live_video_graphics_seting:
            case R.id.menu_graphical_live_video:
                if (reloginCamera()) {
                    return;
                }
                gotoliveVideoGraphicsSetingFragment();
                break;
            case R.id.ib_audio:
            case R.id.menu_voice: {
                // Audio toggling waits for the MODIFY_AUDIO_SETTINGS grant.
                PermissionRequest permissionRequest = PermissionRequest.getInstance();
                permissionRequest.setRequestType(PERMISSIONS_CODE_AUDIO).setRationale(new PermissionRationale(getString(R.string.permission_storage_record), "“" + getString(R.string.app_name) + "”" + getString(R.string.ivylive_video_activity_085b))).setForceRequest(true)
                        .addPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS).setCallback(new PermissionCallback() {

                            @Override
                            public boolean onShowRationale(int requestCode, List deniedPermissionList) {
                                if (permissionRequest != null) {
                                    permissionRequest.showRationale(new PermissionRationale(getString(R.string.permission_audio_introduction), "“" + getString(R.string.app_name) + "”" + getString(R.string.permission_audio_strategy)));
                                }
                                return true;
                            }

                            @Override
                            public void onGranted(int requestCode) {
                                super.onGranted(requestCode);
                                liveVideoPresentor.toggleAudio(play_camera);

                            }
                        });
                permissionRequest.start();
                break;
            }
            case R.id.tv_live_video_ptz_control:
            case R.id.menu_ptz:
                if (reloginCamera()) {
                    return;
                }
                AnalyticsTracker.getInstance().trackEvent("live_pantilt", null, play_camera);
                gotoPtzFragment();
                break;
            case R.id.tv_live_video_light_control:
            case R.id.menu_infrared_led:
                // Builds the LED mode sheet. Dual-lamp and full-colour cameras relabel the radios
                // and hide schedule. Schedule visibility then depends on the UID type, and the
                // full-colour mode button shows only when isAutoFullColorBackNightModeZendevo is
                // true.
                if (isAllowOpenSwitch()) {
                    AppCompatDialog bottomFlatDialog = showBottomDialog(R.layout.setting_dialog_led_mode_select);
                    RadioButton auto = bottomFlatDialog.findViewById(R.id.rb_night_vision_auto);
                    RadioButton low = bottomFlatDialog.findViewById(R.id.rb_night_vision_off);
                    RadioButton off = bottomFlatDialog.findViewById(R.id.rb_night_vision_on);
                    RadioButton schedule = bottomFlatDialog.findViewById(R.id.rb_night_vision_schedule);
                    RadioButton ib_night_vision_mode = bottomFlatDialog.findViewById(R.id.ib_night_vision_mode);

                    auto.setOnClickListener(this);
                    low.setOnClickListener(this);
                    off.setOnClickListener(this);
                    schedule.setOnClickListener(this);
                    ib_night_vision_mode.setOnClickListener(this);
                    if (CommonUtils.isDualLampSourceEnabled(play_camera) || CommonUtils.isAutoFullColorBackNightMode(play_camera)) {
                        if (CommonUtils.isNightvisionLedEnabled(play_camera)) {
                            low.setText(R.string.cam_setting_infrared_led_auto);
                            off.setText(R.string.cam_setting_infrared_led_off);
                            auto.setText(R.string.cam_setting_infrared_led_led);
                        } else {
                            auto.setText(R.string.cam_setting_infrared_led_led);
                            off.setText(R.string.cam_setting_infrared_led_cut);
                            low.setText(R.string.cam_setting_infrared_led_cds);
                        }
                        schedule.setVisibility(View.GONE);
                    }
                    if (!CommonUtils.isStandardUid(play_camera)) {

                        if (CommonUtils.isNightVisionScheduleEnabled(play_camera)) {
                            schedule.setVisibility(View.VISIBLE);
                        } else {
                            schedule.setVisibility(View.GONE);
                        }

                    } else {
                        if (!CommonUtils.isNightVisionScheduleDisabled(play_camera)) {
                            if (CommonUtils.checkProductInfo(play_camera)) {
                                schedule.setVisibility(View.VISIBLE);
                            } else {
                                schedule.setVisibility(View.GONE);
                            }
                        }
                    }
                    if (CommonUtils.isAutoFullColorBackNightModeZendevo(play_camera)) {
                        ib_night_vision_mode.setVisibility(View.VISIBLE);
                    } else {
                        ib_night_vision_mode.setVisibility(View.GONE);
                    }
                    // irCheckId preselects the current mode. It starts as header_title_tv_left_toleft, and
                    // the null check covers an id that is not in this layout.
                    View viewById = bottomFlatDialog.findViewById(irCheckId);
                    if (viewById != null) {
                        RadioButton ir_checkBox = (RadioButton) viewById;
                        ir_checkBox.setChecked(true);
                    }
                }
                break;
            case R.id.rb_night_vision_auto:
                dismissBottomDialog();
                // Cameras where hasValidUid or auto full colour holds take a numeric night-vision
                // mode: 1 for auto here, 2 for off, 4 for on and 0 for the mode button. Other
                // cameras use the infrared LED calls.
                if (CommonUtils.hasValidUid(play_camera) || CommonUtils.isAutoFullColorBackNightMode(play_camera)) {
                    liveVideoPresentor.setNightVisionMode(play_camera, 1);
                } else {
                    liveVideoPresentor.setInfraLedMode(play_camera, EInfraLedMode.AUTO);//自动模式
                }
                break;
            case R.id.rb_night_vision_off:
                dismissBottomDialog();
                if (CommonUtils.hasValidUid(play_camera) || CommonUtils.isAutoFullColorBackNightMode(play_camera)) {
                    liveVideoPresentor.setNightVisionMode(play_camera, 2);
                } else {
                    liveVideoPresentor.setInfraLedState(play_camera, EInfraLedMode.CLOSE, false);
                }
                break;
            case R.id.ib_night_vision_mode://夜视模式
                dismissBottomDialog();
                if (CommonUtils.isAutoFullColorBackNightMode(play_camera)) {
                    liveVideoPresentor.setNightVisionMode(play_camera, 0);
                }
                break;
            case R.id.rb_night_vision_on:
                dismissBottomDialog();
                if (CommonUtils.hasValidUid(play_camera) || CommonUtils.isAutoFullColorBackNightMode(play_camera)) {
                    liveVideoPresentor.setNightVisionMode(play_camera, 4);
                } else {
                    liveVideoPresentor.setInfraLedState(play_camera, EInfraLedMode.OPEN, true);
                }
                break;
            case R.id.rb_night_vision_schedule:
                dismissBottomDialog();
                // Schedule always goes through setInfraLedState, whatever the camera type.
                liveVideoPresentor.setInfraLedState(play_camera, EInfraLedMode.SCHEDULE, true);
                break;
            case R.id.tv_live_video_switch_devices:
            case R.id.full_change_cam:
                //切换摄像机
                AnalyticsTracker.getInstance().trackEvent("chang_cam", null, play_camera);
                // The picker receives the full camera list, not the filtered one used for the
                // entry's visibility.
                final CameraPickerDialog cameraPickerDialog = new CameraPickerDialog(this, R.style.dialog, ActivityStack.cameraList);
                cameraPickerDialog.show();
                cameraPickerDialog.setOnCameraSelectListener(new CameraPickerDialog.OnCameraSelectListener() {
                    @Override
                    public void onCameraSelected(Camera camera) {
                        LoginNextCam(camera);
                    }
                });
                break;
            case R.id.tv_live_video_online_support:
            case R.id.full_live_chat:
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    break;
                }
                AnalyticsTracker.getInstance().trackEvent("live_livechat", null, play_camera);
                // The first-add flag for this camera is cleared before the support chat opens.
                AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                appPrefs.setFirstAddDeviceFlag(play_camera.getMacAddr(), false);

                CommonUtils.openSupportChat(this, play_camera);
                break;
            case R.id.doorbell_menu_talk:
            case R.id.doorbell_full_screen_talk:
            case R.id.full_talk:
            case R.id.iv_talk_full:
                // Tap-to-talk: if talk is off, the microphone permission path turns it on;
                // otherwise talk closes. The full-screen doorbell button pauses the auto-hide
                // while talking and posts it again 5 s after talk stops.
                if (!istalk) {
                    getMicroPhonePermission();
                    if (R.id.doorbell_full_screen_talk == v.getId()) {
                        animHandler.removeCallbacks(hideFullScreenRunnable);
                        displayfullscreenFuncMenu(false);
                    }
                } else {
                    liveVideoPresentor.setTalkState(play_camera, false);
                    if (R.id.doorbell_full_screen_talk == v.getId()) {
                        animHandler.postDelayed(hideFullScreenRunnable, 5000);
                    }
                }
                break;
            case R.id.tv_live_video_rtmp_seting:
            case R.id.menu_live_rtmp://云后台推流
                if (reloginCamera()) {
                    return;
                }
                ActivityNavigator.navigate(this, LiveRtmpSetingActivity.class, false);
                break;
            case R.id.tv_live_video_share_device:
            case R.id.menu_share_ipc://分享设备
                if (play_camera != null) {
                    ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                    AnalyticsTracker.getInstance().trackEvent("live_sharedevice", null, play_camera);
                    Map<String, Object> map = new HashMap<>();
                    map.put("share_camera_mac", play_camera.getMacAddr());
                    map.put("share_camera_uid", play_camera.getIpcUid());
                    ActivityNavigator.navigateWithData(this, IvyShareIpcActivity.class, false, map);
                }
                break;
            case R.id.ib_menu_video_call:
            case R.id.menu_video_call: {
                //视频通话
                if (reloginCamera()) {
                    return;
                }
                // Decoding stops before the call screen opens, so only that screen decodes the
                // camera.
                live_surface_view.stopDecoding();
                ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                Map<String, Object> map = new HashMap<>();
                map.put("isOwnerCallVideo", true);
                ActivityNavigator.navigateWithDataAndFlags(this, LiveVideoCallActivity.class, false, map, true);
                break;
            }
            case R.id.tv_live_video_playback:
            case R.id.menu_playback:
                if (play_camera == null) {
                    return;
                }
                AnalyticsTracker.getInstance().trackEvent("live_playback", null, play_camera);
                ZendevoApplication.getInstance().putCache("current_custom_date", CalendarUtil.getCurrentDate());
                ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                // Shared cameras only browse the SD card, and only while connected. Owners open
                // the full playback screen.
                if (play_camera.getShareType() == ESharedType.SHARED) {
                    if (play_camera.getIsConnected()) {
                        Map<String, Object> videolist = new HashMap<>();
                        videolist.put("isNeedCheckSDCard", true);
                        videolist.put("isOnlySDCard", true);
                        ActivityNavigator.navigateWithDataAndFlags(this, PlaybackManageActivity.class, false, videolist, true);
                    } else {
                        ToastUtils.show(R.string.cameramanagement_offline_cannotshare_live_playback);
                    }
                } else {
                    ActivityNavigator.navigate(this, PlaybackManageActivity.class, false);
                }
                break;
            case R.id.tv_live_video_smart_detect:
            case R.id.menu_alert_setting:
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "告警设置 camera is null");
                    break;
                }
                // The camera check comes before reloginCamera so a null camera only logs a
                // warning.
                if (reloginCamera()) {
                    return;
                }
                AnalyticsTracker.getInstance().trackEvent("live_intellig_detection", null, play_camera);

                ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                // isAnyFeatureSupported decides which detection settings screen opens.
                if (CommonUtils.isAnyFeatureSupported(play_camera)) {
                    ActivityNavigator.navigateWithFlags(this, AlarmDetectionActivity.class, false, true);
                } else {
                    ActivityNavigator.navigateWithFlags(this, IntelligentDetectionActivity.class, false, true);
                }
                break;
            case R.id.tv_live_video_device_info:
            case R.id.menu_live_video_eq:
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    break;
                }
                AnalyticsTracker.getInstance().trackEvent("live_deviceInfo", null, play_camera);
                ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                ActivityNavigator.navigateWithFlags(this, CameraInfoActivity.class, false, true);

                break;
            case R.id.tv_live_video_radar_detection:
            case R.id.menu_radar_detection:
                if (reloginCamera()) {
                    return;
                }
                //雷达侦测开关
                if (!tv_live_video_radar_detection.isSelected()) {
                    tv_live_video_radar_detection.setSelected(true);
                    liveVideoPresentor.setRadarDetection(play_camera, 1);
                } else {
                    tv_live_video_radar_detection.setSelected(false);
                    liveVideoPresentor.setRadarDetection(play_camera, 0);
                }
                break;
            case R.id.tv_live_video_call_faq:
            case R.id.purchase_fsc_tutorial: {
                Intent intent = new Intent();
                intent.setClass(IVYLiveVideoActivity.this, ThirdWebActivity.class);
                intent.putExtra("redirectUrl", ApiUrls.getVideoCallFaqUrl());
                startActivity(intent);
                break;
            }
            case R.id.tv_live_video_cloud_service:
            case R.id.iv_buy_cloud://购买云服务
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "订单 camera is null");
                    break;
                }
                AnalyticsTracker.getInstance().trackEvent("live_clould_service", null, play_camera);
                // A camera using cloud service opens the service page. One with exactly one free
                // plan opens the same page with another report tag. All others go to the product
                // page.
                if (play_camera.getUsingCloudService() != null) {
                    String cloudUrl = CommonUtils.getSmartServiceUrl(play_camera);
                    Intent updateintent = new Intent();
                    updateintent.setClass(IVYLiveVideoActivity.this, ThirdWebActivity.class);
                    updateintent.putExtra("redirectUrl", cloudUrl);
                    updateintent.putExtra("DataReport_skip", "NewH5_Home_DevPopup_Free");
                    startActivity(updateintent);
                } else {
                    if (play_camera.getCurrentCloudServcerList() != null && play_camera.getCurrentCloudServcerList().size() == 1 && play_camera.getCurrentCloudServcerList().get(0).getStatus() == ECloudServiceStatus.FREE_SERVICE) {
                        String cloudUrl = CommonUtils.getSmartServiceUrl(play_camera);
                        Intent updateintent = new Intent();
                        updateintent.putExtra("DataReport_skip", "NewH5_HomeDevPopup_Cloud");
                        updateintent.setClass(IVYLiveVideoActivity.this, ThirdWebActivity.class);
                        updateintent.putExtra("redirectUrl", cloudUrl);
                        startActivity(updateintent);
                    } else {
                        Intent updateintent = new Intent(IVYLiveVideoActivity.this, CloudServiceProductH5Activity.class);
                        updateintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(updateintent);
                        ZendevoApplication.getInstance().putCache(AppState.cameraKey, play_camera);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout switches before super runs, while the new configuration is already in the
        // resources.
        orientationChg();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // play_camera is read before super.onCreate and initFragments, so it is set while both
        // run. Fragments are looked up after super.onCreate has restored them.
        play_camera =  (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        super.onCreate(savedInstanceState);
        initFragments(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.activities.remove(this);
        // The shared countdown manager gives up its reference to this screen.
        CountDownManager.getInstance().setCountDownListener(null);
        if (live_surface_view != null) {
            live_surface_view.setVideoSurfaceExtendsListener(null);
        }
        if (wifiConnectListen != null) {
            // Unregisters the callback held in networkCallback.
            wifiConnectListen.unregisterNetworkCallback(networkCallback);
        }
        // The ad is destroyed and the field set to null so nothing calls into it after the screen
        // closes.
        if (mAMPSInterstitialAd != null) {
            mAMPSInterstitialAd.destroy();
            mAMPSInterstitialAd = null;
        }
    }

    @Override
    public void onGetBatteryFail() {
        if (iv_device_batterry_status != null) {
            iv_device_batterry_status.setVisibility(View.GONE);
        }
        if (tv_device_batterry_num != null) {
            tv_device_batterry_num.setVisibility(View.GONE);
        }

        if (iv_device_batterry_chargeType != null) {
            iv_device_batterry_chargeType.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the battery reported by the presenter on the main thread. Values of -1 skip the
     * update. For example, 85% not charging selects level 4; any charging state shows level 5,
     * with the charge icon chosen by chargeType.
     */
    @Override
    public void onGetBatteryStatusSucc(final int quantity, final int isCharge, final int chargeType) {
        if (quantity != -1 && isCharge != -1) {
            ActivityStack.mainHandler.post(new Runnable() {
                @Override
                public void run () {
                    int batteryLevel = quantity;
                    int showPictureChargeFlag = -1;
                    // Percentages outside 0 to 100 match no level, and the status icon keeps its
                    // previous image.
                    if (batteryLevel == 100) {
                        showPictureChargeFlag = 6;
                    }
                    if (80 <= batteryLevel && batteryLevel <= 99) {
                        showPictureChargeFlag = 4;
                    }
                    if (60 <= batteryLevel && batteryLevel <= 79) {
                        showPictureChargeFlag = 3;
                    }
                    if (40 <= batteryLevel && batteryLevel <= 59) {
                        showPictureChargeFlag = 2;
                    }
                    if (20 <= batteryLevel && batteryLevel <= 39) {
                        showPictureChargeFlag = 1;
                    }
                    if (batteryLevel >= 0 && batteryLevel <= 19) {
                        showPictureChargeFlag = 0;
                    }
                    if (isCharge == 1) {
                        if (chargeType == 0) {
                            iv_device_batterry_chargeType.setVisibility(View.VISIBLE);
                            iv_device_batterry_chargeType.setBackgroundResource(R.drawable.iv_device_batterry_charge_type_08f8);
                        } else if (chargeType == 1) {
                            iv_device_batterry_chargeType.setVisibility(View.VISIBLE);
                            iv_device_batterry_chargeType.setBackgroundResource(R.drawable.iv_device_batterry_charge_type_0904);
                        }
                        showPictureChargeFlag = 5;
                    } else {
                        iv_device_batterry_chargeType.setVisibility(View.GONE);
                    }
                    switch (showPictureChargeFlag) {
                        case 0:
                            iv_device_batterry_status.setBackgroundResource(R.drawable.iv_device_batterry_status_08cf);
                            break;
                        case 1:
                            iv_device_batterry_status.setBackgroundResource(R.drawable.iv_device_batterry_status_08d0);
                            break;
                        case 2:
                            iv_device_batterry_status.setBackgroundResource(R.drawable.iv_device_batterry_status_08d1);
                            break;
                        case 3:
                            iv_device_batterry_status.setBackgroundResource(R.drawable.iv_device_batterry_status_08d2);
                            break;
                        case 4:
                            iv_device_batterry_status.setBackgroundResource(R.drawable.iv_device_batterry_status_08d3);
                            break;
                        case 5:
                            iv_device_batterry_status.setBackgroundResource(R.drawable.iv_device_batterry_status_08d5);
                            break;
                        case 6:
                            iv_device_batterry_status.setBackgroundResource(R.drawable.iv_device_batterry_status_08d4);
                            break;
                    }
                    // The reading is also stored on the camera, whose later screens may read it.
                    BatteryInfo info = new BatteryInfo();
                    info.quantity = quantity;
                    info.isCharge = isCharge;
                    info.chargeType = chargeType;

                    if (play_camera != null) {
                        play_camera.setBatteryInfo(info);
                    }
                    iv_device_batterry_status.setVisibility(View.VISIBLE);
                    tv_device_batterry_num.setVisibility(View.VISIBLE);

                    tv_device_batterry_num.setText(String.valueOf(quantity) + "%");
                }
            });
        }
    }

    /**
     * Picks the talk level icon: 1 to 19, 20 to 39, 40 to 59 and 60 to 79 each have their own
     * icon, and any other value uses the last one.
     */
    @Override
    public void onListerTalkDecibel(int decibel) {
        if (iv_talk_indicator != null) {
            if (decibel > 0 && decibel < 20) {
                iv_talk_indicator.setBackgroundResource(R.drawable.iv_talk_indicator_0e4e);
            } else if (20 <= decibel && decibel < 40) {
                iv_talk_indicator.setBackgroundResource(R.drawable.iv_talk_indicator_0e4f);
            } else if (40 <= decibel && decibel < 60) {
                iv_talk_indicator.setBackgroundResource(R.drawable.iv_talk_indicator_0e50);
            } else if (60 <= decibel && decibel < 80) {
                iv_talk_indicator.setBackgroundResource(R.drawable.iv_talk_indicator_0e51);
            } else {
                iv_talk_indicator.setBackgroundResource(R.drawable.iv_talk_indicator_0e52);
            }
        }

    }

    /**
     * Login failed: the presenter is asked to connect again, the current camera is marked offline,
     * and the failure view shows faildCode, used as a string resource id. A reply for another
     * camera changes nothing visible.
     */
    @Override
    public void onLoginDeviceFaild(Camera tempCamera, int faildCode) {
        if (this.play_camera != null) {
            liveVideoPresentor.connectCamera(tempCamera, null);
            this.play_camera.setOnline(false);

            if (tempCamera != null) {
                if (this.play_camera.getMacAddr().equals(tempCamera.getMacAddr())) {
                    showConnFailView(faildCode);
                }
            } else {
                showConnFailView(faildCode);
            }
        }
    }

    /**
     * Starts a new event thread for the current session with the camera's handler number. Each
     * runnable instance is started once, which is why resume and camera switch create a new one.
     */
    @Override
    public void onLoginDeviceSucc(Camera tempCamera) {
        Logger.debug("", "fxxxxxx eventMessageRunnable.setConnectionHandler:" + play_camera.getHandlerNO());
        if (this.play_camera != null) {
            this.eventMessageRunnable.setHandlerNo(this.play_camera.getHandlerNO());
            this.eventMessageRunnable.setHandler(this.eventMsgHandler);
            new Thread(this.eventMessageRunnable).start();
        }
    }

    /**
     * An open failure does not show the error at once. The 30 s timeout is posted again, so the
     * failure view appears only if no picture arrives in that time.
     */
    @Override
    public void onOpenVideoFaild(Camera tempCamera, int faildCode) {
        playHandler.removeCallbacks(stopVideoRunnable);
        if (this.play_camera != null) {
            this.play_camera.setOnline(false);
            if (tempCamera != null) {
                if (this.play_camera.getMacAddr().equals(tempCamera.getMacAddr())) {
                    playHandler.postDelayed(stopVideoRunnable, 30000);
                }
            } else {
                playHandler.postDelayed(stopVideoRunnable, 30000);
            }
        }
    }

    /**
     * A successful open clears the failure count and view. A camera still upgrading firmware has
     * its firmware state set to UNKNOW.
     */
    @Override
    public void onOpenVideoSucc(int session) {
        connect_fail_time = 0;
        if (imgv_conn_fail != null) {
            this.imgv_conn_fail.setVisibility(View.GONE);
        }
        if (tv_connect_error_describe != null) {
            this.tv_connect_error_describe.setVisibility(View.GONE);
        }

        if (play_camera.getIsFirmwareUpgrading()) {
            play_camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        }
    }

    /**
     * Pause path: releases duplex audio, lets cameras where hasValidUid holds sleep again, stops
     * orientation tracking, polling and the event reader, stops the camera and clears the running
     * flag last.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (CommonUtils.isFullDuplexEnabled(play_camera)) {
            if (headsetPlugReceiver != null) {
                this.unregisterReceiver(headsetPlugReceiver);
                AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
                Logger.debug("", "audioManager.isBluetoothScoOn()=" + audioManager.isBluetoothScoOn());
                if (audioManager.isBluetoothScoOn()) {
                    audioManager.stopBluetoothSco();
                    audioManager.setBluetoothScoOn(false);
                }
                audioManager.setMode(AudioManager.MODE_NORMAL);
                headsetPlugReceiver = null;
            }
        }

        // Let a low-power camera sleep again while the live view is paused
        if (CommonUtils.hasValidUid(play_camera)) {
            if (play_camera != null) {
                Logger.debug("LowPowerTime", "LowPowerTime ivyLiveVideo onPause setLowPowerSleepEnable(true)");
                play_camera.setLowPowerSleepEnable(true);
            }
            CountDownManager.getInstance().setSleeping(false);
        }
        this.isOnPaused = true;

        if (this.mOrientationListener.canDetectOrientation()) {
            this.mOrientationListener.disable();
        }

        ResetVolume();

        // The Wi-Fi poll and event reader stop before stopCamera, so neither polls a stopped
        // camera.
        playHandler.removeCallbacks(wifiLinkQuality);
        eventMessageRunnable.stop();
        liveVideoPresentor.stopCamera(play_camera);

        stopLiveCountDown();
        is_run = false;
        connect_fail_time = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info("", "onResume---");
        // onPause stopped the event runnable for good: the login of this resume starts a new one.
        eventMessageRunnable = new EventMessageRunnable();
        openVideoOnResume();
        // Keep a low-power camera awake while the live view is shown
        if (CommonUtils.hasValidUid(play_camera)) {
            if (play_camera != null) {
                play_camera.setLowPowerSleepEnable(false);
            }
        }
        // Any fragment panel open before the pause is closed on return.
        resetLiveVideoMenuView();
    }

    /**
     * Stores only the index of the current fragment; the fragments themselves are restored by the
     * fragment manager and found again by tag.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("last_fragment_index", getFragmentIndex(currentFragment));
    }

    /**
     * Portrait is requested whenever the screen stops being visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * A cancel is handled like a release, so a hold that is interrupted still ends. Any other
     * action (for example a move) falls through to return true.
     */
    @OnTouch
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                switch (view.getId()) {
                    case R.id.ib_full_screen_talk:
                    case R.id.ib_menu_talk:
                        // The 500 ms long-press timer is dropped on release, so a short tap never
                        // runs mLongPressed. If LongPressed is set, the press counted as a hold:
                        // it is cleared here and setTalkState(play_camera, false) is called.
                        handler.removeCallbacks(mLongPressed);
                        if (LongPressed) {
                            LongPressed = false;
                            liveVideoPresentor.setTalkState(play_camera, false);
                            if (R.id.ib_full_screen_talk == view.getId()) {
                                // Only the full-screen talk button schedules hideFullScreenRunnable, 5000
                                // ms after the hold ends.
                                animHandler.postDelayed(hideFullScreenRunnable, 5000);
                            }
                        }
                        return true;
                    // Zoom buttons: press sends 11 (ll_update) or 12 (tv_update) with false, and
                    // release sends 0 with true. false is returned so the view's own handling
                    // still receives the events.
                    case R.id.ll_update:
                    case R.id.tv_update:
                        liveVideoPresentor.sendZoomCommand(play_camera, 0, true);
                        return false;
                }
            }
        } else {
            switch (view.getId()) {

                case R.id.ib_full_screen_talk:
                case R.id.ib_menu_talk:
                    //统计:轻触说话
                    AnalyticsTracker.getInstance().trackEvent("intercom", null, play_camera);
                    handler.postDelayed(mLongPressed, 500);
                    break;
                case R.id.ll_update:
                    liveVideoPresentor.sendZoomCommand(play_camera, 11, false);
                    return false;

                case R.id.tv_update:
                    liveVideoPresentor.sendZoomCommand(play_camera, 12, false);
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Ends recording: hides the overlay, resets and stops the timer, unchecks both record buttons,
     * shows a toast and tells the gallery about the .mp4 file.
     */
    @Override
    public void recordCloseSatus() {
        if (rl_recording_detail != null) {
            rl_recording_detail.setVisibility(View.INVISIBLE);
        }
        if (iv_recording_status != null) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        }
        if (iv_recording_time != null) {
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.stop();
        }

        if (cb_menu_record != null) {
            cb_menu_record.setChecked(false);
        }
        if (cb_full_screen_record != null) {
            cb_full_screen_record.setChecked(false);
        }

        ToastUtils.show(getString(R.string.ivylive_video_activity_09aa));
        CommonUtils.notifyGalleryUpdate(new File(this.recordPath + ".mp4"));
    }

    @Override
    public void recordOpenFail() {
        if (cb_menu_record != null) {
            cb_menu_record.setChecked(false);
        }
        if (cb_full_screen_record != null) {
            cb_full_screen_record.setChecked(false);
        }
    }

    /**
     * Starts the recording display and keeps the path for recordCloseSatus. The timer base is
     * reset so the counter starts at 00:00:00.
     */
    @Override
    public void recordOpenStatus(String path) {
        this.recordPath = path;
        if (rl_recording_detail != null) {
            rl_recording_detail.setVisibility(View.VISIBLE);
        }

        if (iv_recording_status != null) {
            iv_recording_status.setVisibility(View.VISIBLE);
        }

        if (iv_recording_time != null) {
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.start();
        }

        if (cb_menu_record != null) {
            cb_menu_record.setChecked(true);
        }
        if (cb_full_screen_record != null) {
            cb_full_screen_record.setChecked(true);
        }
    }

    /**
     * Each call flips the recording marker, making it blink at the presenter's call rate.
     */
    @Override
    public void recordingStatus() {
        if (iv_recording_status == null) {
            return;
        }
        if (iv_recording_status.isShown()) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        } else {
            iv_recording_status.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the fragment panel and returns to the menus; the bottom menu stays hidden in full
     * screen. Unchecking the lighting box can call this again through its listener, which does no
     * harm.
     */
    @Override
    public void resetLiveVideoMenuView() {
        live_video_fragment.setVisibility(View.GONE);
        sv_live_video_other_menu.setVisibility(View.VISIBLE);
        ll_live_video_menu_layout.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        if (currentFragment != null) {
            hideFragment(currentFragment);
        }
        cb_menu_lightning.setChecked(false);
    }

    /**
     * A failed sleep timer reset treats the camera as asleep and shows the wake-up overlay.
     */
    @Override
    public void resetSleepTimerFail() {
        Logger.debug("LiveVideoActivity", "resetSleepTimerFail");
        CountDownManager.getInstance().setSleeping(true);
        play_camera.setAlexaState(EAlexaState.SLEEP);
        loadAlexaWakeupView(play_camera);

    }

    /**
     * After a successful reset, the countdown listener is attached.
     */
    @Override
    public void resetSleepTimerSuccess() {
        Logger.debug("LiveVideoActivity", "resetSleepTimerSuccess");
        showCountDownView();
    }

    /**
     * The RTMP marker blinks only while the camera reports a non-zero RTMP state.
     */
    @Override
    public void rtmpingStatus() {
        if (iv_rtmp_status != null && play_camera != null && play_camera.getRTMPSTARTED() != 0) {
            if (iv_rtmp_status.isShown()) {
                iv_rtmp_status.setVisibility(View.INVISIBLE);
            } else {
                iv_rtmp_status.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setLivecameraStopRtmpSucc() {
        if (rl_rtmp != null && play_camera != null) {
            if (play_camera.getRTMPSTARTED() == 1) {
                rl_rtmp.setVisibility(View.VISIBLE);
            } else {
                rl_rtmp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reverts the optimistic radar toggle made in onClick.
     */
    @Override
    public void setRadarDetectionFaild() {
        tv_live_video_radar_detection.setSelected(!tv_live_video_radar_detection.isSelected());
    }

    /**
     * Runs once product info is known. It starts audio or two-way audio as requested, registers
     * the duplex receiver, refreshes the controls and definition label, starts the network poll,
     * and fetches radar and RTMP state for owned cameras.
     */
    @Override
    public void setViewByProductAllInfo(ProductAllInfo productAllInfo) {
        Log.e("dasdsadas", "" + CommonUtils.isFullDuplexEnabled(this.play_camera));

        if (play_camera != null && ib_audio != null) {
            // Audio starts automatically when the camera's audio state is 1, two-way was not
            // requested and audio is not already on.
            if (play_camera.getAudioState() == 1 && !isOpenDoubleAudio && !ib_audio.isSelected()) {
                liveVideoPresentor.startLiveIfNeeded(this.play_camera);
            }

            // Two-way audio: R8M cameras go through the microphone permission and the talk state;
            // others open double audio unless audio is already on.
            if (isOpenDoubleAudio) {
                if (EAddCameraType.TYPE_R8M_IPC == CommonUtils.getCameraType(play_camera.getIpcUid())) {

                    getMicroPhonePermission();
                } else {
                    if (!ib_audio.isSelected()) {
                        liveVideoPresentor.openDoubleAudio(play_camera);
                    }
                }
            }
        }

        if (CommonUtils.isFullDuplexEnabled(play_camera) && headsetPlugReceiver == null) {
            registerHeadsetPlugReceiver();
            CommonUtils.selectAudioRoute();
        }

        refreshAllWidgetEnable();
        Logger.debug("", "fixbug721 changeDefinitionSucc index0:" + hdsdValue);
        // Replays the stored index so the label matches the labels for this camera's product info.
        changeDefinitionSucc(hdsdValue);
        getNetTypeState(productAllInfo);

        if (CommonUtils.isRadarDetectionEnabled(play_camera) && ESharedType.SHARED != play_camera.getShareType()) {
            liveVideoPresentor.fetchRadarDetection(play_camera);
        }

        if (CommonUtils.supportsRtmpLive(play_camera) && ESharedType.SHARED != play_camera.getShareType()) {
            liveVideoPresentor.fetchRtmpStatus(play_camera);
        }
    }

    /**
     * Offers free cloud service while running. The dialog is built once with the first plan data.
     * In full screen it is dismissed instead of shown, and showNotFullScreenViews checks the offer
     * again on return to portrait.
     */
    @Override
    public void showActiveFreeCloudService(CurrentCloudServcer currentCloudServcer) {
        if (!is_run) {
            return;
        }
        Logger.debug("LiveVideoActivity", "currentCloudServcer.getMultiFreeServiceList=" + new Gson().toJson(currentCloudServcer.getMultiFreeServiceList()));
        if (freeCloudServiceDialog == null) {
            freeCloudServiceDialog = new FreeCloudServiceDialog(this, R.style.strangers_activity_dialog_057a, currentCloudServcer);
        }

        if (!isFullScreen) {
            if (live_video_window != null) {
                freeCloudServiceDialog.show();
            }
        } else {
            Logger.debug("LiveVideoActivity", "showActiveFreeCloudService isFullScreen2=" + isFullScreen);

            freeCloudServiceDialog.dismiss();
        }
    }

    /**
     * Same flow as showActiveFreeCloudService, reusing the same dialog.
     */
    @Override
    public void showActiveFreeSmartPush(CurrentCloudServcer currentCloudServcer) {
        if (!is_run) {
            return;
        }
        if (freeCloudServiceDialog == null) {
            freeCloudServiceDialog = new FreeCloudServiceDialog(this, R.style.strangers_activity_dialog_057a, currentCloudServcer);
        }

        if (!isFullScreen) {
            if (live_video_window != null) {
                freeCloudServiceDialog.show();
            }
        } else {
            freeCloudServiceDialog.dismiss();
        }
    }
    
    /**
     * Asks the user to authorise a UID migration. Both answers report to the server and set the
     * migrated status to 2. Yes also starts the migration on the device and looks up the new UID
     * 30 s later.
     */
    @Override
    public void showAuthorizeDialog() {
        final SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(R.layout.dia_layout_cloud_auth).setTextRes((int) (getResources().getDisplayMetrics().density * 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT).create();
        dialog.setOnClickListener(R.id.tv_migrate_no, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final MigrateUserAuthorizedRequest request = new MigrateUserAuthorizedRequest(play_camera.getIpcUid(), 2);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).buildRequest());
                play_camera.setMigratedStatus(2);
            }
        });
        dialog.setOnClickListener(R.id.tv_migrate_yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final MigrateUserAuthorizedRequest request = new MigrateUserAuthorizedRequest(play_camera.getIpcUid(), 1);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).buildRequest());
                liveVideoPresentor.migrateUid(play_camera.getHandlerNO());
                play_camera.setMigratedStatus(2);
                final String uid = play_camera.getIpcUid();
                // The UID is copied before the delay, so a camera switch in the meantime does not
                // change which UID is looked up.
                mReloginHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       doRelogin(uid);
                    }
                }, 30000);
            }
        });
        dialog.show();
    }
    /**
     * Updates the cloud entry text and may show an expiry reminder once. The reminder needs no
     * earlier dialog, a running screen, and leftDays at or below the SIX threshold. It appears
     * only when the bucket for leftDays differs from the value stored for this MAC and is not
     * DEFAULT.
     */
    @Override
    public void showCloudServiceExpireTip(CloudServiceExpiredInfo cloudExpiredInfo) {
        if (null == cloudExpiredInfo) {
            return;
        }
        if(play_camera ==null){
            return;
        }
        this.cloudExpiredInfo = cloudExpiredInfo;
        // An expire time equal to the ZERO rule value means no paid plan, so the free text shows
        // and no reminder follows.
        if (EExpiredRule.ZERO.value() == cloudExpiredInfo.getExpireTime()) {
            tv_live_video_cloud_service.setText(R.string.cloud_free_text);
            tv_live_video_cloud_service.setSelected(false);
            return;
        }
        int leftDays = (int) cloudExpiredInfo.getLeftDays();
        if (EExpiredRule.ZERO.value() > leftDays) {
            tv_live_video_cloud_service.setText(R.string.cloud_have_expired_text);
        } else {
            tv_live_video_cloud_service.setText(R.string.cloud_surplus_text);
        }
        tv_live_video_cloud_service.setSelected(true);
        if (null != ipcSeviceExpireTipDialog) {// 已经弹出不用弹出
            return;
        }
        if (!is_run) {// 不在顶层
            return;
        }
        // Well before the deadline, the stored bucket goes back to DEFAULT so a later approach to
        // the deadline reminds again; this method never stores the shown bucket itself.
        if (EExpiredRule.SIX.value() < leftDays) {
            AppPrefs appPrefs = new AppPrefs(this);
            appPrefs.putInt("service_expired_" + play_camera.getMacAddr(), EExpiredRule.DEFAULT.value());
            return;
        }
        
        AppPrefs appPrefs = new AppPrefs(this);
        String key = "service_expired_" + play_camera.getMacAddr();
        int alertExpiredDays = appPrefs.getIntOrDefault(key, EExpiredRule.DEFAULT.value());
        if (EExpiredRule.SIX.value() == leftDays) {
            _expiredDays = EExpiredRule.SIX.value();
        } else if (EExpiredRule.TWO.value() == leftDays) {
            _expiredDays = EExpiredRule.TWO.value();
        } else if (EExpiredRule.ZERO.value() == leftDays) {
            _expiredDays = EExpiredRule.ZERO.value();
        } else if (EExpiredRule.ZERO.value() > leftDays) {
            _expiredDays = EExpiredRule.EXPIRE.value();
        }
        if (alertExpiredDays != _expiredDays && EExpiredRule.DEFAULT.value() != _expiredDays) {
            ipcSeviceExpireTipDialog = new ExpiredDialog(this, R.style.add_favorite_places_dialog, _expiredDays, cloudExpiredInfo,play_camera);
            ipcSeviceExpireTipDialog.show();
        }
    }
    
    /**
     * Enters the connecting state: the name argument becomes the title, the spinner and a 0%
     * progress counter start, the failure views are hidden, and the blurred last frame is shown.
     */
    @Override
    public void showConnectingView(String clzName) {
        if (null != navigate_title) {
            navigate_title.setText(clzName);
        }
        if (null != imgv_loading) {
            imgv_loading.setVisibility(View.VISIBLE);
            imgv_loading.setImageResource(R.drawable.img_theme_loading);
            AnimationDrawable anim = (AnimationDrawable) imgv_loading.getDrawable();
            anim.start();
            // Counts up to about 60% over 30 s; startDrawVideoData restarts it at 60% once
            // decoding starts.
            startLiveCountDown(30, 0, 60);
        }
        if (null != tv_connect_error_describe) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        // For cameras where hasValidUid holds, the surface stays hidden until decoding starts.
        if (CommonUtils.hasValidUid(play_camera)) {
            live_surface_view.setVisibility(View.INVISIBLE);
        }
        ll_alexa_wake_up.setVisibility(View.GONE);
        is_first_play = false;
        if (null != play_camera) {
            begainImageTask(play_camera.getMacAddr(), imgv_cameraframe);
        }
        
        if (null != uv_connecting_describe) {
            uv_connecting_describe.setVisibility(View.VISIBLE);
            uv_connecting_describe.setText(getString(R.string.liveVideo_connecting, "0%"));
        }
        if (null != imgv_conn_fail) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
        refreshAllWidgetEnable();
    }
    
    /**
     * Chooses the firmware prompt while running and while the free cloud dialog is not showing.
     * Optional updates respect needShowUpgradeDia and skip cameras that are already upgrading. A
     * forced update always prompts.
     */
    @Override
    public void showFirmwareUpgradeDia(FirmwareInfo firmwareInfo, Camera cam) {
        if (!is_run) {// 不在顶层不弹出升级提醒
            return;
        }
        if (null != freeCloudServiceDialog && freeCloudServiceDialog.isShowing()) {
            return;
        }
        
        Logger.debug("", "===========needShowUpgradeDia  remind: " + firmwareInfo.upgradeType);
        int result;
        switch (firmwareInfo.upgradeType) {
            case FIRMWARE_UPGRADE_REMIND_NORMAL://可选升级
                result = needShowUpgradeDia(firmwareInfo.version);
                if (result > -1 && !play_camera.getIsFirmwareUpgrading()) {
                    showNormalUpgradeDia(result, firmwareInfo.description, firmwareInfo.version);
                }else {
                    // When no optional prompt is shown, the authorization check runs instead, so
                    // the two prompts never appear together from this path.
                    liveVideoPresentor.checkAuthorize(cam);
                }
                break;
            case FIRMWARE_UPGRADE_REMIND_FORCE://强制升级
                showForceUpgradeDia(firmwareInfo.description);
                break;
        }
    }

    @Override
    public void showIOTFirmwareUpgradeDia(IOTFirmwareUpgradeLink firmwareInfo, Camera cam) {
        if (!is_run) {// 不在顶层不弹出升级提醒
            return;
        }
        if (null != freeCloudServiceDialog && freeCloudServiceDialog.isShowing()) {
            return;
        }
        Logger.debug("", "===========needShowUpgradeDia  remind: " + firmwareInfo.upgradeModel);
        int result;
        switch (firmwareInfo.upgradeModel) {
            case FIRMWARE_UPGRADE_REMIND_NORMAL://可选升级
                result = needShowUpgradeDia(firmwareInfo.firmwareVersion);
                if (result > -1 && !play_camera.getIsFirmwareUpgrading()) {
                    // IOT prompts use the Chinese description when the locale country is CN and
                    // the English one otherwise.
                    showNormalUpgradeDia(result, ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN") ? firmwareInfo.desChinese : firmwareInfo.desEnglish, firmwareInfo.firmwareVersion);
                }else {
                    liveVideoPresentor.checkAuthorize(cam);
                }
                break;
            case FIRMWARE_UPGRADE_REMIND_FORCE_IOT://强制升级
                showForceUpgradeDia(ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN") ? firmwareInfo.desChinese : firmwareInfo.desEnglish);
                break;
        }
    }
    
    /**
     * Shows an interstitial ad at most once per day per camera. It requires the CN zone and ads
     * enabled. Any error is caught and logged.
     */
    public void showInterstitialAd() {
        Logger.debug("", "showInterstitialAd");
        try {
            if (play_camera == null) {
                return;
            }
            if (Account.getInstance().getZone()==null || EFosCloudZone.CN != Account.getInstance().getZone()) {
                return;
            }

            if (ActivityStack.adsDisabled) {
                return;
            }

            String date = DateUtils.getCurrentDate();
            AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
            // The date is saved when the ad loads, so a loaded ad counts for the day even if
            // showing it fails.
            if (date.equals(prefs.getAdShowDate(play_camera.getMacAddr()))) {
                return;
            }
            // The request asks for a 600 × 600 ad and allows 5000 ms to load.
            AMPSRequestParameters params = new AMPSRequestParameters.Builder()
                    .setSpaceId(AppState.INTERSTITIAL_SPACE_ID) // 广告位Id
                    .setTimeOut(5000)
                    .setWidth(600)
                    .setHeight(600)
                    .build();
            mAMPSInterstitialAd = new AMPSInterstitialAd(this, params, new AMPSInterstitialLoadEventListener() {

                /**
                 * 广告加载成功
                 */
                @Override
                public void onAmpsAdLoaded() {
                    Logger.debug("amps_log_tag", "amps_log_tag onAdLoad");
                    prefs.saveAdShowDate(date, play_camera.getMacAddr());
                    mAMPSInterstitialAd.show(IVYLiveVideoActivity.this);
                }

                /**
                 * 广告展示
                 */
                @Override
                public void onAmpsAdShow(){
                    Logger.debug("amps_log_tag", "amps_log_tag onAmpsAdShow");
                }

                /**
                 * 广告关闭
                 */
                @Override
                public void onAmpsAdDismiss(){
                    Logger.debug("amps_log_tag", "amps_log_tag onAmpsAdDismiss");
                }

                /**
                 * 广告加载失败
                 */
                @Override
                public void onAmpsAdFailed(AMPSError ampsAdError){
                    Logger.debug("amps_log_tag", "amps_log_tag onAdError code:" + ampsAdError.getCode() + "; message:" + ampsAdError.getMessage());
                }

                /**
                 * 广告点击
                 */
                @Override
                public void onAmpsAdClicked(){
                    Logger.debug("amps_log_tag", "amps_log_tag onAmpsAdClicked");
                }

                /**
                 * 广告跳过
                 */
                @Override
                public void onAmpsSkippedAd(){
                    Logger.debug("amps_log_tag", "amps_log_tag onAmpsSkippedAd");
                }

                /**
                 * 广告视频播放完毕
                 */
                @Override
                public void onAmpsVideoPlayEnd(){
                    Logger.debug("amps_log_tag", "amps_log_tag onAmpsVideoPlayEnd");
                }

                /**
                 * 广告视频开始播放
                 */
                @Override
                public void onAmpsVideoPlayStart(){
                    Logger.debug("amps_log_tag", "amps_log_tag onAmpsVideoPlayStart");
                }
            });
            mAMPSInterstitialAd.loadAd();

        }catch (Throwable e){
            // Any failure while building or loading the ad is logged and the live view continues
            // without it.
            Logger.error("", "Throwable=" + e.getMessage());
        }
    }

    /**
     * Prompts for intelligent recognition settings. The per-MAC flag is stored before showing, so
     * the prompt is recorded even if the user cancels.
     */
    public void showPurchasedSservicesDialog() {
        AnalyticsTracker.getInstance().logEvent("appera_set_ai", null, play_camera);
        AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
        prefs.putInt("sp_show_purchased_services_dialog" + play_camera.getMacAddr(), 1);
        final Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.layout_dialog_purchased_services);
        dialog.show();
        dialog.setCancelable(false);
        TextView tv_left = dialog.findViewById(R.id.cancel);
        TextView tv_right = dialog.findViewById(R.id.btnSure);
        TextView tv_content = dialog.findViewById(R.id.tv_dia_content1);
        tv_right.setText(R.string.imei_enter);
        tv_left.setText(R.string.curise_cancel);
        tv_content.setText(R.string.imei_tip);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AnalyticsTracker.getInstance().logEvent("set_ai", null, play_camera);
                ActivityNavigator.navigate(IVYLiveVideoActivity.this, IntelligentRecognitionActivity.class, false);
            }
        });
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Offers to save the current view as a favourite place, using a snapshot from the surface. No
     * snapshot means no dialog.
     */
    @Override
    public void showAddFavoritePlacesDialog() {
        if (isShwoAddFavoritePlacesDialog) {// 已经弹出并未消失,再次收到命令直接丢弃
            return;
        }
        Bitmap bit = liveVideoPresentor.getSnapshot(play_camera, live_surface_view);
        if (null!=bit) {
            isShwoAddFavoritePlacesDialog = true;
            AddFavoritePlacesDialog addFavoritePlaceDia = new AddFavoritePlacesDialog(this, R.style.add_favorite_places_dialog, play_camera, bit);
            addFavoritePlaceDia.setFavoritePlacesListener(new AddFavoritePlacesDialog.FavoritePlacesListener() {
                @Override
                public void onFinish() {
                    if (null != presetFragment) {
                        presetFragment.updatePrese();
                    }
                    hideProgress("");
                }
                
                @Override
                public void onStart() {
                    showProgress();
                }
            });
            addFavoritePlaceDia.show();
            // While the dialog is open the screen is held in portrait and the orientation listener
            // is blocked; dismissing releases both.
            mProhibitOrientation = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            addFavoritePlaceDia.setOnDismissListener(new DialogInterface.OnDismissListener() {
                
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mProhibitOrientation = false;
                    isShwoAddFavoritePlacesDialog = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            });
        }
    }
    /**
     * Shows the promotional page dialog once per camera session, after reporting it to the server
     * with status 2. LoginNextCam sets the field to null so the next camera can show its own.
     */
    @Override
    public void showH5ActivityDialog(int responseId, String html, Camera cam) {
        if (!is_run) {
            return;
        }
        if (mH5ActivityDialog == null) {
            CameraPopupRequest request = new CameraPopupRequest(responseId, 2, cam);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).buildRequest());
            mH5ActivityDialog = new H5ActivityDialog(this, R.style.strangers_activity_dialog_057a, html);
            mH5ActivityDialog.show();
        }
    }

    /**
     * Decoding starts: the progress counter restarts at 60%, the surface begins decoding with the
     * binocular flag, and the 30 s no-picture timeout is posted. The start time for the
     * first-frame log is recorded.
     */
    @Override
    public void startDrawVideoData(Camera cam) {
        if (!is_run) {
            return;
        }
        stopLiveCountDown();
        startLiveCountDown(30, 60, 39);
        if (null != cam) {
            if (null != live_surface_view) {
                live_surface_view.setVisibility(View.VISIBLE);
                live_surface_view.startDecodingWithMode(cam.getHandlerNO(),isBinocularShootoutCamera);
                playHandler.postDelayed(stopVideoRunnable, 30000);
            }
        }
        Date recordOpenVideoTime = new Date();
        showVideoStartTime = recordOpenVideoTime.getTime();
    }
    
    /**
     * Stops the view for a camera: hides speed, connecting and placeholder views, dismisses any
     * upgrade dialogs, removes the timeout, stops polling and decoding, then tells the presenter
     * to close the live video.
     */
    @Override
    public void stopLiveVideoView(Camera cam) {
        if (null == cam) {
            return;
        }
        if (null == live_surface_view) {
            return;
        }
        if (null != iv_net_flow_speed) {
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        }
        if (null != uv_connecting_describe) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (null != imgv_cameraframe) {
            imgv_cameraframe.setVisibility(View.GONE);
        }
        
        if (null != mNormalUpgradeDia && mNormalUpgradeDia.isShowing()) {
            mNormalUpgradeDia.dismiss();
        }
        if (null != mForceUpgradeDia && mForceUpgradeDia.isShowing()) {
            mForceUpgradeDia.dismiss();
        }
        if (null != mConformDia && mConformDia.isShowing()) {
            mConformDia.dismiss();
        }
        playHandler.removeCallbacks(stopVideoRunnable);
        liveVideoPresentor.stopStatusPolling();
        live_surface_view.stopDecoding();
        live_surface_view.reset();
        liveVideoPresentor.closeLiveVideo(cam);
    }
    
    /**
     * Talk closed: clears istalk and deselects the button pair chosen by the same duplex test
     * AllMenuShow uses.
     */
    @Override
    public void talkCloseStatus() {
        istalk = false;
        if (null != ll_talk_indicator) {
            ll_talk_indicator.setVisibility(View.GONE);
            if (CommonUtils.supportsDuplexVoice(play_camera)||CommonUtils.isFullDuplexEnabled(play_camera)) {
                doorbell_menu_talk.setSelected(false);
                doorbell_full_screen_talk.setSelected(false);
            }else {
                ib_menu_talk.setSelected(false);
                ib_full_screen_talk.setSelected(false);
            } 
        }
    }
    
    /**
     * Talk opened: sets istalk and selects the matching button pair, so a tap on a doorbell button
     * now closes talk.
     */
    @Override
    public void talkOpenStatus() {
        istalk = true;
        if (null != ll_talk_indicator) {
            ll_talk_indicator.setVisibility(View.VISIBLE);
            if (CommonUtils.supportsDuplexVoice(play_camera)||CommonUtils.isFullDuplexEnabled(play_camera)) {
                doorbell_menu_talk.setSelected(true);
                doorbell_full_screen_talk.setSelected(true);
            }else {
                ib_menu_talk.setSelected(true);
                ib_full_screen_talk.setSelected(true);
            }
        }
    }
    
    /**
     * Connection dropped: hides the speed, turns off scaling, resets the surface and refreshes the
     * enabled states.
     */
    @Override
    public void videoPlayDisconnect() {

        if (null != iv_net_flow_speed) {
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        }
        if (null != live_video_frame) {
            live_video_frame.setAllowScaleOperate(false);
        }
        
        if (null != live_surface_view) {
            live_surface_view.reset();
        }
        refreshAllWidgetEnable();
    }
    
    /**
     * First picture from software decoding. It logs timings, hides loading, removes the timeout,
     * starts polling and the follow-up fetches, saves the frame as the camera's cover image, and
     * runs the cloud offers. Cameras where hasValidUid holds then fetch the battery and restart
     * their sleep timer.
     */
    @Override
    public void liveVideoFirstFramePlay(Bitmap bitmap) {
        long time = System.currentTimeMillis();
        Logger.debug("", "直播软解出画面的时间："+(time-recordOpenPageTime));
        BehaviorLogger.logShowTime(new Date().getTime() - showVideoStartTime, play_camera);
        // The first-open time is stored only while the camera still holds 0, so later openings
        // keep the first value.
        if (null != play_camera && 0 == play_camera.getFirstOpenVideoTime()) {
            play_camera.setFirstOpenVideoTime(System.currentTimeMillis() - recordOpenPageTime);
        }
        is_first_play = true;
        if (is_run) {
            if (null != imgv_loading) {
                imgv_loading.setVisibility(View.GONE);
            }
            stopLiveCountDown();
            if (null != iv_net_flow_speed) {
                iv_net_flow_speed.setVisibility(View.VISIBLE);
            }
        }
        
        if (null != tv_connect_error_describe) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        
        
        if (null != uv_connecting_describe) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (null != imgv_cameraframe) {
            imgv_cameraframe.setVisibility(View.GONE);
        }
        
        playHandler.removeCallbacks(stopVideoRunnable);
        liveVideoPresentor.startStatusPolling();
        liveVideoPresentor.onCameraConnected(play_camera);
        live_video_frame.setAllowScaleOperate(true);
        liveVideoPresentor.fetchFlipMirror(play_camera);
        if (CommonUtils.isAutoFullColorBackNightMode(play_camera)) {
            liveVideoPresentor.fetchLightVisionConfig(play_camera);
        } else {
            liveVideoPresentor.fetchNightVisionConfig(play_camera);
        }

        // When no bitmap is given, the SDK takes the cover snapshot to the same path.
        String imgPath = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(play_camera) + ".jpg";
        if (bitmap != null) {
            Logger.error("LiveVideoActivity", "saveBmp2file ");
            BitmapUtils.saveBitmap(bitmap, imgPath);
        } else {
            if (null != liveVideoPresentor) {
                liveVideoPresentor.captureSdkSnapshot(play_camera.getHandlerNO(), imgPath, false);
            }
        }
        refreshAllWidgetEnable();
        showUsingFreeServiceRemind();
        Optimize7DFreeCloud();
        liveVideoPresentor.onCameraReady(play_camera);
        // The countdown is disabled and its listener removed until resetSleepTimer reports back;
        // its success attaches the listener again through showCountDownView.
        if (CommonUtils.hasValidUid(play_camera)) {
            liveVideoPresentor.fetchBatteryStatus(play_camera);
            CountDownManager.getInstance().setCountDownListener(null);
            CountDownManager.getInstance().setEnabled(false);
            liveVideoPresentor.resetSleepTimer(play_camera);
        } else {
            onGetBatteryFail();
        }
    }

    /**
     * Receives device events from the reader thread. It holds the activity through a
     * WeakReference, so a pending message cannot keep a closed screen in memory.
     */
    private static class LiveVideoEventHandler extends Handler {
        WeakReference activityRef;

        LiveVideoEventHandler(IVYLiveVideoActivity activity){
            activityRef = new WeakReference(activity);
        }

        /**
         * Stream events: a streamType applies the stored parameters, and a streamMode updates the
         * definition label.
         */
        private void handleStreamTypeEvent(String strEvent,final IVYLiveVideoActivity activity){
            Logger.debug("LiveVideoActivity", "event message(STREAMTYPE_EVENT_CHG):" + strEvent + " strStreamParam:" + new Gson().toJson(activity.strStreamParam));
            if(!TextUtils.isEmpty(strEvent) && activity != null){
                try{
                    JSONObject json = new JSONObject(strEvent);
                    if(!json.isNull("streamType")){
                        activity.analyseVideoParam(json.getInt("streamType"), activity.strStreamParam);
                    }
                    if(!json.isNull("streamMode")){
                        int streamMode = json.getInt("streamMode");
                        Logger.debug("", "fixbug721 changeDefinitionSucc index2:" + streamMode);
                        activity.changeDefinitionSucc(streamMode);
                    }
                } catch(JSONException e){
                    e.printStackTrace();
                }
            }
        }

        private void handleCruiseMapStateEvent(String strEvent,final IVYLiveVideoActivity activity){
            Logger.debug("LiveVideoActivity", "event message(PTZ_CURRENT_CRUISE_MAP_STATE):" + strEvent);
            if(!TextUtils.isEmpty(strEvent)){
                try{
                    JSONObject json = new JSONObject(strEvent);
                    if(!json.isNull("name")){
                        json.getString("name");
                    }
                    if(!json.isNull("state")){
                        json.getInt("state");
                    }
                } catch(JSONException e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Preset list event: user presets (without the limit positions) are stored on the camera,
         * while both open fragments receive the full list.
         */
        private void handlePresetEvent(String event, IVYLiveVideoActivity activity){
            if(activity == null || activity.play_camera == null){
                return;
            }
            Logger.debug("LiveVideoActivity", "event message(PRESET_EVENT_CHG):" + event);
            // parsePresetPointList never returns null, so an unreadable event clears the presets.
            ArrayList pointList = parsePresetPointList(event);
            ArrayList<PresetInfo> presets = new ArrayList<>();
            Iterator it = pointList.iterator();
            while(it.hasNext()){
                String point = (String) it.next();
                // The four limit positions are not user presets
                if(!point.equals("TopMost") && !point.equals("BottomMost") && !point.equals("LeftMost") && !point.equals("RightMost")){
                    presets.add(new PresetInfo(point, activity.play_camera.getMacAddr()));
                }
            }

            activity.play_camera.setPresets(presets);
            if(activity.ptzFragment != null){
                activity.ptzFragment.showPresetPointList(pointList);
            }
            if(activity.presetFragment != null){
                activity.presetFragment.setPresetPointList(pointList);
            }
        }

        /**
         * Turns an infrared event into a radio id from this handler's id set: mode 1 selects off
         * or on by onoff, mode 2 the video-record id, and any other mode the default id. A parse
         * error keeps mode 0.
         */
        private void handleIrCutEvent(String event, IVYLiveVideoActivity activity){
            int onoff = 0;
            int mode = 0;
            if(activity == null || activity.play_camera == null){
                return;
            }
            Logger.debug("LiveVideoActivity", "event message(IRCUT_EVENT_CHG):" + event);
            if(!TextUtils.isEmpty(event)){
                try{
                    JSONObject json = new JSONObject(event);
                    mode = json.isNull("mode") ? 0 : json.getInt("mode");
                    if(!json.isNull("onoff")){
                        onoff = json.getInt("onoff");
                    }
                } catch(JSONException e){
                    e.printStackTrace();
                }
            }
            activity.irCheckId = R.id.v8_rb_eventRecord;
            if(mode != 0){
                if(mode != 1){
                    if(mode == 2){
                        activity.irCheckId = R.id.v8_rb_videoRecord;
                    }
                }else if(onoff == 0){
                    activity.irCheckId = R.id.v10_rb_night_off;
                }else if(onoff == 1){
                    activity.irCheckId = R.id.v10_rb_night_on;
                }
            }else{
                activity.irCheckId = R.id.v8_rb_eventRecord;
            }
            activity.loadNightVisionStatusView(activity.irCheckId);
        }

        /**
         * Reads the non-empty strings of pointList. For example ["Home","","TopMost"] gives
         * ["Home","TopMost"], and handlePresetEvent then keeps only Home as a preset. A parse
         * error returns the strings read so far.
         */
        private ArrayList parsePresetPointList(String event){
            ArrayList points = new ArrayList();
            try{
                JSONObject json = new JSONObject(event);
                if(!json.isNull("pointList")){
                    JSONArray pointArray = json.getJSONArray("pointList");
                    for(int i = 0; i < pointArray.length(); i++){
                        if(!DigestUtil.isEmpty(pointArray.getString(i))){
                            points.add(pointArray.getString(i));
                        }
                    }
                }
            } catch(JSONException e){
                e.printStackTrace();
            }
            return points;
        }

        /**
         * Light-vision event. whiteLight goes to the lighting fragment, created if absent so the
         * value is kept. lightVisionMode and lightVisionState each pick a radio id with the same
         * bit rule as getLightVisionSwitchModeConfig, where a higher bit overrides a lower one.
         */
        private void handleLightVisionEvent(String event, IVYLiveVideoActivity activity){
            if(activity == null){
                return;
            }
            try{
                JSONObject json = new JSONObject(event);
                Logger.info("", "doLightVisionEventChg==  " + event);
                if(!json.isNull("whiteLight")){
                    int whiteLight = json.getInt("whiteLight");
                    if(activity.lightningOperFragment == null){
                        Logger.info("", "doLightVisionEventChg==  " + event + "    ---------null");
                        activity.lightningOperFragment = new LightningOperFragment();
                    }
                    activity.lightningOperFragment.setLightSwitch(whiteLight);
                }
                if(!json.isNull("lightVisionMode")){
                    activity.irCheckId = R.id.v8_rb_eventRecord;
                    if(json.getInt("lightVisionMode") == 0){
                        activity.irCheckId = R.id.v11_rb_auto;
                    }else{
                        int modeBit0 = CommonUtils.getBit(json.getInt("lightVisionMode"), 0);
                        int modeBit1 = CommonUtils.getBit(json.getInt("lightVisionMode"), 1);
                        int modeBit2 = CommonUtils.getBit(json.getInt("lightVisionMode"), 2);
                        if(modeBit0 == 1){
                            activity.irCheckId = R.id.v8_rb_eventRecord;
                        }
                        if(modeBit1 == 1){
                            activity.irCheckId = R.id.v10_rb_night_off;
                        }
                        if(modeBit2 == 1){
                            activity.irCheckId = R.id.v10_rb_night_on;
                        }
                    }
                    activity.loadNightVisionStatusView(activity.irCheckId);
                }
                if(!json.isNull("lightVisionState")){
                    activity.irCheckId = R.id.v8_rb_eventRecord;
                    if(json.getInt("lightVisionState") == 0){
                        activity.irCheckId = R.id.v11_rb_auto;
                    }else{
                        int stateBit0 = CommonUtils.getBit(json.getInt("lightVisionState"), 0);
                        int stateBit1 = CommonUtils.getBit(json.getInt("lightVisionState"), 1);
                        int stateBit2 = CommonUtils.getBit(json.getInt("lightVisionState"), 2);
                        if(stateBit0 == 1){
                            activity.irCheckId = R.id.v8_rb_eventRecord;
                        }
                        if(stateBit1 == 1){
                            activity.irCheckId = R.id.v10_rb_night_off;
                        }
                        if(stateBit2 == 1){
                            activity.irCheckId = R.id.v10_rb_night_on;
                        }
                    }
                    activity.loadNightVisionStatusView(activity.irCheckId);
                }
            } catch(JSONException e){
                e.printStackTrace();
            }
        }

        /**
         * The finish waits one second and shows the notice toast after the screen closes.
         */
        public void handleStatEvent(String event, final IVYLiveVideoActivity activity){
            if(TextUtils.isEmpty(event)){
                return;
            }
            try{
                JSONObject json = new JSONObject(event);
                if(json.isNull("stat") || json.getInt("stat") != 6 || activity == null){
                    return;
                }
                // Close the live page shortly after the device reports state 6
                activity.playHandler.postDelayed(new Runnable(){

                    @Override // java.lang.Runnable
                    public void run(){
                        if(activity != null){
                            activity.finish();
                            ToastUtils.show(R.string.binocular_live_video_activity_098b);
                        }
                    }
                }, 1000L);
            } catch(JSONException e){
                e.printStackTrace();
            }
        }

        /**
         * Battery event. It is ignored while the camera sleeps. The raw event is stored first,
         * then parsed, and all three fields must be present. A charging camera with chargeType 1
         * does not update the icons: cameras where hasValidUid holds ask again one second later,
         * and the rest hide the battery.
         */
        private void updateBatteryStatus(String event, final IVYLiveVideoActivity activity){
            if(activity == null || activity.play_camera == null || activity.play_camera.getAlexaState() == EAlexaState.SLEEP){
                return;
            }
            int level = -1;
            int quantity = -1;
            int isCharge = -1;
            int chargeType = -1;
            if(!TextUtils.isEmpty(event)){
                try{
                    // The raw event is stored before parsing, so even an event rejected below is
                    // saved.
                    ZendevoDao.updateCameraBatteryInfo(activity.play_camera, Account.getInstance().getUserName(), event);
                    JSONObject json = new JSONObject(event);
                    quantity = json.isNull("quantity") ? -1 : json.getInt("quantity");
                    isCharge = json.isNull("ischarge") ? -1 : json.getInt("ischarge");
                    chargeType = json.isNull("chargeType") ? -1 : json.getInt("chargeType");
                } catch(JSONException e){
                    e.printStackTrace();
                }
            }
            if(quantity == -1 || isCharge == -1 || chargeType == -1){
                return;
            }
            // Map the battery percentage to an icon level; 5 is the charging icon, 6 a full battery
            if(quantity == 100){
                level = 6;
            }
            if(80 <= quantity && quantity <= 99){
                level = 4;
            }
            if(60 <= quantity && quantity <= 79){
                level = 3;
            }
            if(40 <= quantity && quantity <= 59){
                level = 2;
            }
            if(20 <= quantity && quantity <= 39){
                level = 1;
            }
            if(quantity >= 0 && quantity <= 19){
                level = 0;
            }
            if(isCharge == 1){
                if(chargeType == 0){
                    activity.iv_device_batterry_chargeType.setVisibility(View.VISIBLE);
                    activity.iv_device_batterry_chargeType.setBackgroundResource(R.drawable.iv_device_batterry_charge_type_08f8);
                } else if(chargeType == 1){
                    if(CommonUtils.hasValidUid(activity.play_camera)){
                        ActivityStack.mainHandler.postDelayed(new Runnable(){

                            @Override // java.lang.Runnable
                            public void run(){
                                activity.liveVideoPresentor.fetchBatteryStatus(activity.play_camera);
                            }
                        }, 1000L);
                    } else{
                        activity.onGetBatteryFail();
                    }
                    return;
                }
                // Charging with chargeType 0 shows the charge icon and level 5.
                level = 5;
            } else{
                activity.iv_device_batterry_chargeType.setVisibility(View.GONE);
            }
            switch(level){
                case 0:
                    activity.iv_device_batterry_status.setBackgroundResource(R.drawable.iv_device_batterry_status_08cf);
                    break;
                case 1:
                    activity.iv_device_batterry_status.setBackgroundResource(R.drawable.iv_device_batterry_status_08d0);
                    break;
                case 2:
                    activity.iv_device_batterry_status.setBackgroundResource(R.drawable.iv_device_batterry_status_08d1);
                    break;
                case 3:
                    activity.iv_device_batterry_status.setBackgroundResource(R.drawable.iv_device_batterry_status_08d2);
                    break;
                case 4:
                    activity.iv_device_batterry_status.setBackgroundResource(R.drawable.iv_device_batterry_status_08d3);
                    break;
                case 5:
                    activity.iv_device_batterry_status.setBackgroundResource(R.drawable.iv_device_batterry_status_08d5);
                    break;
                case 6:
                    activity.iv_device_batterry_status.setBackgroundResource(R.drawable.iv_device_batterry_status_08d4);
                    break;
                default:
                    break;
            }
            BatteryInfo batteryInfo = new BatteryInfo();
            batteryInfo.quantity = quantity;
            batteryInfo.isCharge = isCharge;
            batteryInfo.chargeType = chargeType;
            if(activity.play_camera != null){
                activity.play_camera.setBatteryInfo(batteryInfo);
            }
            activity.iv_device_batterry_status.setVisibility(View.VISIBLE);
            activity.tv_device_batterry_num.setVisibility(View.VISIBLE);
            activity.tv_device_batterry_num.setText(String.valueOf(quantity) + "%");
        }

        /**
         * Reads ambarellaFlag. Bit 0 sets HDR support on or off. A clear bit 2 turns EPT support
         * off, while a set bit 2 leaves it unchanged. For example 5 gives HDR 1 with EPT
         * untouched, and 2 gives HDR 0 with EPT 0.
         */
        private void handleAmbarellaFlagEvent(String event, IVYLiveVideoActivity activity) {
            Logger.debug("LiveVideoActivity", "event message(GET_ALL_PRODUCT_INFO):" + event);
            if (activity == null || activity.play_camera == null || TextUtils.isEmpty(event)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(event);
                if (!jsonObject.isNull("ambarellaFlag")) {
                    int flag = jsonObject.getInt("ambarellaFlag");
                    if ((flag & 1) == 0) {
                        activity.play_camera.setIsSupportHdr(0);
                    } else {
                        activity.play_camera.setIsSupportHdr(1);
                    }
                    if ((flag & 4) == 0) {
                        activity.play_camera.setIsSupportEpt(0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity is collected are dropped.
            if (activityRef.get() == null) {
                return;
            }

            super.handleMessage(msg);
            Logger.debug("LiveVideoActivity", "eventMsgHandler handleMessage msg.what=" + msg.what);
            switch (msg.what) {
                // 2056, 92 and 93, like 90 after its toast, only refresh status; 95 and 91 also
                // refresh camera info. Each of them checks for a camera first.
                case 2056:
                    if (((IVYLiveVideoActivity) activityRef.get()).play_camera != null) {
                        ((IVYLiveVideoActivity) activityRef.get()).liveVideoPresentor.refreshStatus(((IVYLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
                    }
                    break;

                // 88 passes the current camera to onCameraDisconnected.
                case 88:
                    ((IVYLiveVideoActivity) activityRef.get()).liveVideoPresentor.onCameraDisconnected(((IVYLiveVideoActivity) activityRef.get()).play_camera);
                    break;
                case 95:
                    if (((IVYLiveVideoActivity) activityRef.get()).play_camera != null) {
                        ((IVYLiveVideoActivity) activityRef.get()).liveVideoPresentor.refreshStatus(((IVYLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
                        ((IVYLiveVideoActivity) activityRef.get()).liveVideoPresentor.refreshCameraInfo(((IVYLiveVideoActivity) activityRef.get()).play_camera);
                    }
                    break;
                case 92:
                    if (((IVYLiveVideoActivity) activityRef.get()).play_camera != null) {
                        ((IVYLiveVideoActivity) activityRef.get()).liveVideoPresentor.refreshStatus(((IVYLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
                    }
                    break;
                case 91:
                    if (((IVYLiveVideoActivity) activityRef.get()).play_camera != null) {
                        ((IVYLiveVideoActivity) activityRef.get()).liveVideoPresentor.refreshStatus(((IVYLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
                        ((IVYLiveVideoActivity) activityRef.get()).liveVideoPresentor.refreshCameraInfo(((IVYLiveVideoActivity) activityRef.get()).play_camera);
                    }
                    break;
                case 93:
                    if (((IVYLiveVideoActivity) activityRef.get()).play_camera != null) {
                        ((IVYLiveVideoActivity) activityRef.get()).liveVideoPresentor.refreshStatus(((IVYLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
                    }
                    break;
                // Three event codes share the stream handler.
                case 42035:
                case 42036:
                case 42046:
                    handleStreamTypeEvent((String) msg.obj, (IVYLiveVideoActivity) activityRef.get());

                    break;
                case 42059: // IVY_CTRL_MSG_BATTERY_QUANTITY_CHG
                    Logger.debug("LiveVideoActivity", "EventID.IVY_CTRL_MSG_BATTERY_QUANTITY_CHG=" + (String) msg.obj);
                    updateBatteryStatus((String) msg.obj, (IVYLiveVideoActivity) activityRef.get());
                    break;
                // Only stat 6 acts, by showing the SD card warning; other values are ignored.
                case 42058:  // IVY_CTRL_MSG_SDCARD_STATE_CHG  sd卡状态
                    String tmpJson = (String) msg.obj;
                    Logger.debug("LiveVideoActivity", "EventID.IVY_CTRL_MSG_SDCARD_STATE_CHG=" + (String) msg.obj);
                    if (!TextUtils.isEmpty(tmpJson)) {
                        try {
                            JSONObject jsonObj = new JSONObject(tmpJson);
                            if (!jsonObj.isNull("stat")) {
                                switch (jsonObj.getInt("stat")) {
                                    case 6:
                                        ((IVYLiveVideoActivity) activityRef.get()).showSDCardAbnormalDialog();
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 42029:
                    handleLightVisionEvent((String) msg.obj, (IVYLiveVideoActivity) activityRef.get());

                    break;

                case 42022:
                    handleIrCutEvent((String) msg.obj, (IVYLiveVideoActivity) activityRef.get());

                    break;

                case 42060:
                    handleAmbarellaFlagEvent((String) msg.obj, (IVYLiveVideoActivity) activityRef.get());

                    break;

                case 42023:
                    handlePresetEvent((String) msg.obj, (IVYLiveVideoActivity) activityRef.get());

                    break;

                case 42026:
                    handleCruiseMapStateEvent((String) msg.obj, (IVYLiveVideoActivity) activityRef.get());

                    break;

                case 42061: {
                    String jsonStr = (String) msg.obj;
                    if (!TextUtils.isEmpty(jsonStr)) {
                        JSONObject jsonObj;
                        try {
                            jsonObj = new JSONObject(jsonStr);
                            if (!jsonObj.isNull("src")) {
                                // Example: src 0 shows 1x and src 7 shows 8x, matching the 8 rows
                                // of the picker.
                                int rate = jsonObj.getInt("src");
                                ((IVYLiveVideoActivity) activityRef.get()).video_double_speed.setText((rate + 1) + "x");
                                ((IVYLiveVideoActivity) activityRef.get()).full_video_double_speed.setText((rate + 1) + "x");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

                case 42027: {
                    ToastUtil.showNotice(R.layout.item_binocular_live_video_activity);
                }
                break;

                case 42062: {
                    handleStatEvent((String) msg.obj, (IVYLiveVideoActivity) activityRef.get());
                }
                break;

                case 90: {
                    ToastUtil.showMessage(R.string.str_order_invalid);

                    if (((IVYLiveVideoActivity) activityRef.get()).play_camera != null) {
                        ((IVYLiveVideoActivity) activityRef.get()).liveVideoPresentor.refreshStatus(((IVYLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
                    }
                }
                break;

                // Both parameter codes only store the string; the next stream-type event uses it.
                case 42033:
                case 42034: {
                    ((IVYLiveVideoActivity) activityRef.get()).strStreamParam = (String) msg.obj;
                }
                break;

                // Picture style changes reach the graphics fragment only if it exists and the
                // camera is owned.
                case 42065: { // IVY_CTRL_MSG_LIVECARMERA_PICTURE_STYLE_CHG
                    Logger.info("", "IVY_CTRL_MSG_LIVECARMERA_PICTURE_STYLE_CHG==  " + (String) msg.obj);
                    if (((IVYLiveVideoActivity) activityRef.get()).liveVideoGraphicsSetingFragment != null &&
                            ((IVYLiveVideoActivity) activityRef.get()).play_camera != null) {
                        if (ESharedType.SHARED != ((IVYLiveVideoActivity) activityRef.get()).play_camera.getShareType())
                            ((IVYLiveVideoActivity) activityRef.get()).liveVideoGraphicsSetingFragment.SetEventUI(
                                    (String) msg.obj);
                    }
                }
                break;

                // If no lighting fragment exists yet, one is created so the brightness value still
                // has somewhere to be stored. As in the SD card and speed cases, a parse error
                // here is logged and dropped.
                case 42064: { // IVY_CTRL_MSG_LIGHT_BRIGHTNESS_VALUE_CHG
                    try {
                        JSONObject json = new JSONObject((String) msg.obj);
                        if (!json.isNull("value")) {
                            IVYLiveVideoActivity activity = (IVYLiveVideoActivity) activityRef.get();
                            int type = json.getInt("value");
                            if (activity.lightningOperFragment == null) {
                                Logger.info("", "IVY_CTRL_MSG_LIGHT_BRIGHTNESS_VALUE_CHG==  " + msg + "    ---------null");
                                activity.lightningOperFragment = new LightningOperFragment();
                            }
                            activity.lightningOperFragment.setBrightness(type);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

                // The pushing value is stored on the camera before the badge is refreshed, because
                // getLivecameraRtmpSucc reads it from there.
                case 42067: { // IVY_CTRL_MSG_LIVECAMERA_RTMP_PUSHING_CHG
                    Logger.info("", "IVY_CTRL_MSG_LIVECAMERA_RTMP_PUSHING_CHG==  " + (String) msg.obj);
                    try {
                        JSONObject json = new JSONObject((String) msg.obj);
                        if (!json.isNull("pushing")) {
                            IVYLiveVideoActivity activity = (IVYLiveVideoActivity) activityRef.get();
                            if (activity != null && activity.play_camera != null) {
                                if (ESharedType.SHARED != activity.play_camera.getShareType()) {
                                    int pushing = json.getInt("pushing");
                                    activity.play_camera.setRTMPSTARTED(pushing);
                                    activity.getLivecameraRtmpSucc();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

                // Only status 1 raises the error toast. Other statuses, and all shared cameras,
                // pass silently. Parse errors are logged in the same way as the cases above.
                case 42066: {
                    try {
                        JSONObject json = new JSONObject((String) msg.obj);
                        if (!json.isNull("status")) {
                            IVYLiveVideoActivity activity = (IVYLiveVideoActivity) activityRef.get();
                            if (activity != null && activity.play_camera != null) {
                                if (ESharedType.SHARED != activity.play_camera.getShareType()) {
                                    int status = json.getInt("status");
                                    if (status == 1) {
                                        ToastUtil.showMessage(R.string.str_rtmp_error);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            }
        }
    }

    public void SetStreamVolume() {
    }

    @Override
    public void ResetVolume() {
    }

    public void setFlipFailed(int msgId) {
    }

    public void setFlipSuccess(int msgId) {
    }

    public void setMirrorSuccess(int msgId) {
    }

    public void setMirrorFailed(int msgId) {
    }

    public void loadNightVisionStatus(int status) {
    }

    public void verifyDeviceShareCodeSucc(String macAddr) {
    }

    public void verifyDeviceShareCodeFail(int result, String devUID) {
    }

    @Override
    public void clickDate(CustomDateCalendar year, int position) {
    }

    @Override
    public void changeDate(CustomDateCalendar year) {
    }

    /**
     * First picture from hardware decoding, following the same steps as the Bitmap variant. The
     * cover image is captured from the surface view when frame data is given, otherwise the SDK
     * takes it. Changes should be made to both variants together.
     */
    @Override 
    public void liveVideoFirstFramePlay(FrameData frameData) {
        Logger.info("", "直播硬解出画面的时间：" + (System.currentTimeMillis() - this.recordOpenPageTime));
        BehaviorLogger.logShowTime(new Date().getTime() - this.showVideoStartTime, this.play_camera);
        if (!(this.play_camera == null || 0 != this.play_camera.getFirstOpenVideoTime())) {
            this.play_camera.setFirstOpenVideoTime(System.currentTimeMillis() - this.recordOpenPageTime);
        }
        this.is_first_play = true;
        if (this.is_run) {
            if (this.imgv_loading != null) {
                this.imgv_loading.setVisibility(View.GONE);
            }
            stopLiveCountDown();
            if (this.iv_net_flow_speed != null) {
                this.iv_net_flow_speed.setVisibility(View.VISIBLE);
            }
        }
        if (this.tv_connect_error_describe != null) {
            this.tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (this.uv_connecting_describe != null) {
            this.uv_connecting_describe.setVisibility(View.GONE);
        }
        if (this.imgv_cameraframe != null) {
            this.imgv_cameraframe.setVisibility(View.GONE);
        }
        this.playHandler.removeCallbacks(this.stopVideoRunnable);
        this.liveVideoPresentor.startStatusPolling();
        this.liveVideoPresentor.onCameraConnected(this.play_camera);
        this.live_video_frame.setAllowScaleOperate(true);
        this.liveVideoPresentor.fetchFlipMirror(this.play_camera);
        if (CommonUtils.isAutoFullColorBackNightMode(this.play_camera)) {
            this.liveVideoPresentor.fetchLightVisionConfig(this.play_camera);
        } else {
            this.liveVideoPresentor.fetchNightVisionConfig(this.play_camera);
        }
        // Cache the first frame as the device's cover image
        String path = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(this.play_camera) + ".jpg";
        if (frameData != null) {
            Bitmap captureCurrentFrameView = this.live_surface_view.captureFrame(false);
            if (captureCurrentFrameView != null) {
                BitmapUtils.saveBitmap(captureCurrentFrameView, path);
            }
        } else if (this.play_camera != null) {
            this.liveVideoPresentor.captureSdkSnapshot(this.play_camera.getHandlerNO(), path, false);
        }
        refreshAllWidgetEnable();
        showUsingFreeServiceRemind();
        Optimize7DFreeCloud();
        this.liveVideoPresentor.onCameraReady(this.play_camera);
        // Cameras where hasValidUid holds fetch the battery and restart the sleep timer; others
        // hide the battery views.
        if (CommonUtils.hasValidUid(this.play_camera)) {
            this.liveVideoPresentor.fetchBatteryStatus(this.play_camera);
            countdown.CountDownManager.getInstance().setCountDownListener(null);
            countdown.CountDownManager.getInstance().setEnabled(false);
            this.liveVideoPresentor.resetSleepTimer(this.play_camera);
            return;
        }
        onGetBatteryFail();
    }

    @Override
    public void showUsingFreeServiceRemind() {
    }

    public void fetchPromotionProduct(Camera camera) {
    }

    @Override 
    public void showPromotionView(CloudProductInfo cloudProduct, boolean showTipImmediately) {
    }

    @Override 
    public void showPromotionArrow(CloudProductInfo cloudProduct) {
    }

    @Override
    public void showFreeCloudServiceView(CurrentCloudServcer cloudServcer) {
    }

    @Override
    public void onGetFlipMirrorSucc(Object mirrorStatus){
    }

    @Override
    public void onGetFlipMirrorFail() {
    }

    @Override 
    public void showActiveHumanDetectTip() {
    }

    @Override 
    public void setRadarDetectionSucc() {
    }


    /**
     * Moves duplex audio between Bluetooth SCO, the speaker and the wired headset as devices come
     * and go. It works on the application's AudioManager, so it holds no reference to the
     * activity.
     */
    public static class HeadsetPlugReceiver extends BroadcastReceiver {

        private AudioManager audioManager;

        public HeadsetPlugReceiver() {
            audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                @SuppressLint("MissingPermission") BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
                // Without BLUETOOTH_CONNECT nothing is queried or rerouted.
                if (PermissionRequest.getInstance().hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
                    Logger.debug("", "ACTION_CONNECTION_STATE_CHANGED------------>>>>>>>>>" + blueadapter.getProfileConnectionState(BluetoothHeadset.HEADSET));
                    // SCO is stopped before the speaker is enabled, so audio does not stay routed
                    // to the missing headset.
                    if (blueadapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                        Logger.debug("", "关闭蓝牙");
                        audioManager.stopBluetoothSco();
                        audioManager.setBluetoothScoOn(false);
                        audioManager.setSpeakerphoneOn(true);
                    } else if (BluetoothHeadset.STATE_CONNECTED == blueadapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                        Logger.debug("", "连接蓝牙");
                        audioManager.startBluetoothSco();
                        audioManager.setBluetoothScoOn(true);
                        audioManager.setSpeakerphoneOn(false);
                    }
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                if (PermissionRequest.getInstance().hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
                    @SuppressLint("MissingPermission") BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
                    // For ACTION_HEADSET_PLUG, state 0 means unplugged and 1 plugged. Unplugging
                    // goes back to the speaker only if no Bluetooth headset is connected; plugging
                    // in turns the speaker off.
                    int state = intent.getIntExtra("state", 0);
                    Logger.debug("", "ACTION_HEADSET_PLUG------------>>>>>>>>>" + state);
                    if (state == 0 && blueadapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                        audioManager.setSpeakerphoneOn(true);//使用外放
                    } else if (state == 1) {
                        audioManager.setSpeakerphoneOn(false);
                    }
                }
            } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
                // SCO state changes are only logged; routing is decided by the connection and plug
                // events above.
                int scoAudioState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                Logger.debug("", " mSCOHeadsetAudioState--->onReceive:" + scoAudioState);
                if (scoAudioState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                    Logger.debug("", "SCO_AUDIO_STATE_CONNECTED--->>" + audioManager.isBluetoothScoOn());
                } else if (scoAudioState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    Logger.debug("  ", "SCO_AUDIO_STATE_DISCONNECTED--->>" + audioManager.isBluetoothScoOn());
                }
            }
        }
    }
}

/*
 * Runs the live-view screen for a camera that shows two decoded pictures at once,
 * live_surface_view and live_surface_view_bottom, both fed from one device handle.
 * LiveVideoPresenter does the device and network work and reports back through the LiveVideoView
 * callbacks here, which switch between the connecting, failed, sleeping and playing views and
 * enable the menus. onResume reads the current camera from the application cache and logs in
 * through openVideoOnResume. A successful login starts an EventMessageRunnable thread whose
 * messages reach EventMsgHandler, which updates battery, night-vision, preset, stream and
 * recording state. Rotation swaps the portrait and full-screen layouts through
 * onConfigurationChanged, and onPause stops the camera, the event thread and the polling
 * runnables, so each resume reconnects from the start.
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
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import app.core.ExpiredDialog;
import app.core.H5ActivityDialog;
import app.core.SimpleDialog;
import app.dialog.FreeCloudServiceDialog;
import app.live.LiveVideoPresenter;
import app.log.Logger;
import app.util.CommonUtils;
import butterknife.BindView;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.LiveMenuFlowLayout;
import com.zendevo.zendevo.common.userwidget.liveframe.BinocularLiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.BinocularLiveVideoWindow;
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
import java.util.List;
import xyz.adscope.amps.ad.interstitial.AMPSInterstitialAd;
import android.Manifest;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.fragment.app.FragmentTransaction;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ThreadPool;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.IvyIoSdkJni;
import liveview.LiveVideoView;
import permission.PermissionCallback;
import permission.PermissionRequest;
import rationale.PermissionRationale;
import app.request.ActiveFreePermissionRequest;
import app.request.GetSharedDevicePermissionRequest;
import app.request.MigratedUidEntity;
import app.request.MobileCardDetailEntity;
import state.AppState;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import db.ZendevoDao;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.DensityUtils;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import androidx.fragment.app.FragmentManager;
import butterknife.ButterKnife;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.ESplitVideoMode;
import java.util.ArrayList;
import java.util.Collections;
import app.net.AppPrefs;
import app.camera.sdk.CommandCallback;
import util.DateUtils;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.module.doorbell.DoorBellFirmwareUpgradeActivity;
import com.zendevo.zendevo.module.setting.FirmwareUpgradeActivity;
import com.zendevo.zendevo.module.setting.IOTDoorbellFirmwareUpgradeActivity;
import java.util.Date;
import app.util.AnalyticsTracker;
import app.util.DensityUtils2;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import androidx.cardview.widget.CardView;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import com.zendevo.zendevo.base.MainLooperHandler;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import countdown.CountDownListener;
import countdown.CountDownManager;
import event.EventMessageRunnable;
import app.util.StatusBarHelper;
import app.util.FileUtil;
import app.util.BitmapUtils;
import util.ActivityNavigator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.NetworkRequest;
import android.view.ViewTreeObserver;
import androidx.core.content.ContextCompat;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import java.util.HashMap;
import java.util.Map;
import app.request.GetCurrentCloudServerRequest;
import app.cache.CameraCache;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.entity.EDefinitionItem;
import app.log.BehaviorLogger;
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
import android.content.res.Configuration;
import android.util.Log;
import android.view.MotionEvent;
import butterknife.OnTouch;
import com.zendevo.zendevo.ActivityStack;
import com.ellara.sdk.ipc.BatteryInfo;
import com.google.gson.Gson;
import java.io.File;
import app.core.AddFavoritePlacesDialog;
import android.graphics.drawable.AnimationDrawable;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.module.setting.IntelligentRecognitionActivity;
import firmware.FirmwareInfo;
import app.request.MigrateUserAuthorizedRequest;
import app.request.CameraPopupRequest;
import xyz.adscope.amps.ad.interstitial.AMPSInterstitialLoadEventListener;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;
import db.CameraDao;
import app.util.DigestUtil;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.PresetInfo;
import com.ivyio.sdk.FrameData;
import java.lang.ref.WeakReference;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.os.Message;
import com.zendevo.zendevo.common.userwidget.ToastUtil;

/*
 * Live video screen for binocular cameras.
 */
/**
 * 直播 界面
 */
/**
 * 直播视频界面
 *
 */
/**
 * Live view for a camera with two video surfaces (live_surface_view and live_surface_view_bottom).
 * It receives LiveVideoView callbacks from LiveVideoPresenter and drives the menus, recording,
 * talk, battery and RTMP indicators.
 */
/**
 * 双摄直播
 */
public class BinocularLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView, CalendarPageView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {

    /**
     * Log tag used by the network callback; most other log calls pass the same text directly.
     */
    private static final String TAG = "LiveVideoActivity";
    /**
     * Guard for showAddFavoritePlacesDialog: set when the dialog opens and cleared in its dismiss
     * listener, so a second request while one is open does nothing.
     */
    boolean isShwoAddFavoritePlacesDialog = false;
    private static final int STAY_LAND_TIME = 5000;
    private static final int ENABLE_VALUE = 1;

    /**
     * Compared with FirmwareInfo.remind in showFirmwareUpgradeDia and with
     * IOTFirmwareUpgradeLink.upgradeModel in showIOTFirmwareUpgradeDia; the normal value goes
     * through the cancel back-off in needShowUpgradeDia.
     */
    public static final int FIRMWARE_UPGRADE_REMIND_NORMAL = 1;
    /**
     * Selects the force dialog in showFirmwareUpgradeDia; that dialog cannot be cancelled and its
     * cancel button leads to the confirmation that can close the screen.
     */
    public static final int FIRMWARE_UPGRADE_REMIND_FORCE = 2;
    /**
     * The IOT counterpart of the force value, checked only by showIOTFirmwareUpgradeDia.
     */
    public static final int FIRMWARE_UPGRADE_REMIND_FORCE_IOT = 3;

    private static final int CONNECTING_MARQUEE_START_TIME = 3000;
    private static final String CURRENCY_CNY = "CNY";
    private static final int GET_PLAYDATA_TIMEOUT = 30000;
    public static final String LAST_FRAGMENT_INDEX = "last_fragment_index";
    /**
     * Request codes only label each PermissionRequest; every request here carries its own callback
     * object, so the shared value 3 for audio and record does not mix up their results.
     */
    private static final int PERMISSIONS_CODE_AUDIO = 3;
    private static final int PERMISSIONS_CODE_RECORD = 3;
    /**
     * Used by getMicroPhonePermission for the RECORD_AUDIO request that precedes turning talk on.
     */
    private static final int PERMISSIONS_CODE_RECORD_AUDIO = 1;
    /**
     * Used by the snapshot request, which is only made on Android 10 and older.
     */
    private static final int PERMISSIONS_CODE_SNAP = 2;
    private static final String PROMOTION_CURRENCY = "USD";
    private static final long VIBRATE_DURATION = 200L;

    //切换了wifi
    private static boolean isChangedWiFiConnect = false;
    @BindView(R.id.ll_navigate_title)
    View ll_navigate_title;
    @BindView(R.id.iv_navigate_left)
    ImageView iv_navigate_left;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

	@BindView(R.id.btn_navigate_right)
	View btn_navigate_right;
    @BindView(R.id.im_navigate_right)
    ImageView im_navigate_right;

	@BindView(R.id.live_full_screen_ptz_view)
	LiveVideoPtzOperView live_full_screen_ptz_view;

	@BindView(R.id.rl_live_video_oper_layout)
	RelativeLayout rl_live_video_oper_layout;

    /**
     * Top picture. startDrawVideoData starts it with different decoding flags from the bottom one,
     * and getCurrNetFlowSpeed reads the traffic figure from this view only.
     */
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;//上边的播放窗口一个
    /**
     * Bottom picture; after a hardware-decoded first frame its capture becomes the base thumbnail
     * file.
     */
    @BindView(R.id.live_surface_view_bottom)
    VideoSurfaceView live_surface_view_bottom;//下边的播放窗口 一个

	/**
	 * Top frame whose swipes become PTZ commands; setSupportPtzSwipe decides whether those swipes
	 * are honoured.
	 */
	@BindView(R.id.live_video_frame_top)
	BinocularLiveVideoFrame live_video_frame_top;
    /**
     * Container of the two pictures. It reports touch down, touch end and double taps on its
     * sides, and receives the split mode and the aspect ratio in rate.
     */
    @BindView(R.id.live_video_frame)
    BinocularLiveVideoWindow live_video_frame;// 视频窗口
    /**
     * Flow layout holding the menu entries.
     */
    @BindView(R.id.livemenuflowlayout)
    LiveMenuFlowLayout livemenuflowlayout;

	@BindView(R.id.rl_live_video_bottom_layout)
	View rl_live_video_bottom_layout;
    /**
     * Scrollable area of secondary menu entries; hidden whenever a fragment fills
     * live_video_fragment and shown again by resetLiveVideoMenuView.
     */
    @BindView(R.id.sv_live_video_other_menu)
    View sv_live_video_other_menu;// 其他功能fragment菜单


	@BindView(R.id.tv_video_scale_rate)
	TextView tv_video_scale_rate;
    @BindView(R.id.net_type)
    ImageButton net_type;

    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;

    /**
     * Record toggle in the portrait bar; kept in step with cb_full_screen_record by the record
     * status callbacks.
     */
    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;

	@BindView(R.id.cb_menu_expand)
	CheckBox cb_menu_expand;

	// 灯光布局操作
	@BindView(R.id.cb_menu_lightning)
	CheckBox cb_menu_lightning;

    @BindView(R.id.ib_menu_capture)
    ImageView ib_menu_capture;

    @BindView(R.id.ib_audio)
    ImageView ib_audio;

    @BindView(R.id.ib_full_screen)
    ImageView ib_full_screen;
    @BindView(R.id.ly_menu_talk)
    View ly_menu_talk;

    @BindView(R.id.ib_menu_talk)
    ImageView ib_menu_talk;
    @BindView(R.id.ib_menu_video_call)
    ImageView ib_menu_video_call;

    /**
     * doorbell
     */
    @BindView(R.id.doorbell_menu_talk)
    ImageView doorbell_menu_talk;
    @BindView(R.id.iv_talk_indicator)
    ImageView iv_talk_indicator;
    @BindView(R.id.ly_doorbell_menu_talk)
    View ly_doorbell_menu_talk;
    @BindView(R.id.full_video_double_speed)
    TextView full_video_double_speed;
    @BindView(R.id.ib_full_screen_talk)
    ImageButton ib_full_screen_talk;
    @BindView(R.id.doorbell_full_screen_talk)
    ImageButton doorbell_full_screen_talk;

	@BindView(R.id.ib_full_screen_ptz)
	ImageButton ib_full_screen_ptz;
    @BindView(R.id.cb_full_screen_record)
    CheckBox cb_full_screen_record;

	@BindView(R.id.ib_screen_stretch)
	ImageButton ib_screen_stretch;

    /**
     * Prompt shown instead of connecting when the wifi-only check finds no WiFi link.
     */
    @BindView(R.id.ly_wifi_only)
    LinearLayout ly_wifi_only;
    /**
     * Error picture of the failed view; showConnFailView picks one of two images for it.
     */
    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail; //show connect fail
    /**
     * Error text; it is also clickable and retries the connection, opening the FAQ after repeated
     * failures.
     */
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe; //show error code

    /**
     * Loading block hidden behind the wifi-only prompt and shown again when the user allows mobile
     * data.
     */
    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;
    @BindView(R.id.btn_play)
    Button btn_play;

    @BindView(R.id.ll_talk_indicator)
    LinearLayout ll_talk_indicator;
    @BindView(R.id.iv_recording_status)
    ImageView iv_recording_status;

	/**
	 * Chronometer restarted from zero on every recording start; its tick listener in initControl
	 * rewrites the text as HH:MM:SS.
	 */
	@BindView(R.id.iv_recording_time)
	Chronometer iv_recording_time;//录制时间控件
    /**
     * Blinking RTMP marker toggled by rtmpingStatus while streaming is active.
     */
    @BindView(R.id.iv_rtmp_status)
    ImageView iv_rtmp_status;
	@BindView(R.id.iv_traffic_notice_red_dot) ImageView iv_traffic_notice_red_dot;
    @BindView(R.id.iv_device_batterry_status)
    ImageView iv_device_batterry_status;
    @BindView(R.id.iv_device_batterry_chargeType)
    ImageView iv_device_batterry_chargeType;
    @BindView(R.id.tv_device_batterry_num)
    TextView tv_device_batterry_num;
    /**
     * Low-power countdown overlay shown by the CountDownManager listener in showCountDownView.
     */
    @BindView(R.id.rl_lowPower_countdown)
    RelativeLayout rl_lowPower_countdown;
    @BindView(R.id.tv_time_countdown)
    TextView tv_time_countdown;

    /**
     * Main menu row; its visibility goes through loadLiveVideoMenuLayoutView, which hides it in
     * full screen and for shared cameras without control rights.
     */
    @BindView(R.id.ll_live_video_menu_layout)
    LinearLayout ll_live_video_menu_layout;// 主要功能点

    @BindView(R.id.tv_live_video_playback)
    TextView tv_live_video_playback;

    @BindView(R.id.tv_live_video_ptz_control)
    TextView tv_live_video_ptz_control;

    @BindView(R.id.tv_live_video_cloud_service)
    TextView tv_live_video_cloud_service;
    @BindView(R.id.tv_live_video_share_device)
    TextView tv_live_video_share_device;
    @BindView(R.id.tv_live_video_smart_detect)
    TextView tv_live_video_smart_detect;

    @BindView(R.id.tv_live_video_light_control)
    TextView tv_live_video_light_control;

    @BindView(R.id.tv_live_video_radar_detection)
    TextView tv_live_video_radar_detection;

    @BindView(R.id.rl_rtmp)
    View rl_rtmp;
    @BindView(R.id.tv_live_video_rtmp_seting)
    TextView tv_live_video_rtmp_seting;
    @BindView(R.id.tv_live_video_graphics_seting)
    TextView tv_live_video_graphics_seting;
    @BindView(R.id.tv_live_video_favor_position)
    TextView tv_live_video_favor_position;
    @BindView(R.id.tv_live_video_call_faq)
    TextView tv_live_video_call_faq;
    @BindView(R.id.tv_live_video_device_info)
    TextView tv_live_video_device_info;
    @BindView(R.id.tv_live_video_online_support)
    TextView tv_live_video_online_support;
    //加载界面
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;

    @BindView(R.id.uv_connecting_describe)
    TextView uv_connecting_describe;
    @BindView(R.id.ly_bottom_menu)
    View ly_bottom_menu;
    @BindView(R.id.btn_alexa_wake_up)
    View btn_alexa_wake_up;

    /**
     * Firmware update dot, set from the stored flag or the camera's firmware state.
     */
    @BindView(R.id.img_reddot)
    ImageView img_reddot;//固件升级红点

    /**
     * Blurred last-frame snapshot shown behind the connecting view; beginImageTask fills it.
     */
    @BindView(R.id.imgv_cameraframe)
    ImageView imgv_cameraframe;
	/**
	 * Zoom panel, shown and hidden through LiveFullScreenZoom, which acts only for zoom-capable or
	 * Amba products.
	 */
	@BindView(R.id.next) FrameLayout live_full_screen_zoom;
    @BindView(R.id.ly_menu_expand)
    View ly_menu_expand;
	/**
	 * Data traffic entry; AllMenuShow shows it for own cameras that support traffic, and
	 * checkBindCardStatus shows it when card details come back.
	 */
	@BindView(R.id.ly_music_detail) View ly_menu_traffic;
    @BindView(R.id.ly_menu_video_call)
    View ly_menu_video_call;
    @BindView(R.id.ly_menu_lightning)
    View ly_menu_lightning;
    @BindView(R.id.ly_video_double_speed)
    View ly_video_double_speed;
    /**
     * Wake-up panel shown by loadAlexaWakeupView when the camera sleeps and hidden by
     * showConnectingView.
     */
    @BindView(R.id.ll_alexa_wake_up)
    LinearLayout ll_alexa_wake_up;

    /**
     * Full-screen side menu; it fades out after a delay and reappears on touch.
     */
    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;

    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;

	/**
	 * Speed list shown in full screen; a touch on the video hides it before anything else.
	 */
	@BindView(R.id.full_speed_listview)
	ListView full_speed_listview;
    @BindView(R.id.video_double_speed)
    TextView video_double_speed;
    @BindView(R.id.rl_recording_detail)
    RelativeLayout rl_recording_detail;

    @BindView(R.id.tv_hdsd)
    TextView tv_hdsd;

    /**
     * Area holding the video views; its size is reset when the shootout layout or the full-screen
     * state changes.
     */
    @BindView(R.id.live_video_window)
    FrameLayout live_video_window;// 预览视图区域
    /**
     * Container for the PTZ, preset, lightning and graphics fragments; while it is visible the
     * secondary menu stays hidden.
     */
    @BindView(R.id.live_video_fragment)
    FrameLayout live_video_fragment;// 各个fragment子容器界面

    /**
     * Set by mLongPressed after a 500 ms hold on a talk button; releasing the button turns talk
     * off only when it is set, so a short tap neither starts nor stops talk.
     */
    private boolean LongPressed;

    /**
     * Fragment currently shown in live_video_fragment. showFragment hides it before showing
     * another, and onSaveInstanceState stores its index.
     */
    private Fragment currentFragment; //var indicate current fragment



    /**
     * Reads device events on its own thread and posts them to eventMsgHandler. stop() ends an
     * instance, so onResume and LoginNextCam create a fresh one before the next login starts it.
     */
    private EventMessageRunnable eventMessageRunnable;
    /**
     * Receives the messages of eventMessageRunnable; created once in create and handed to each new
     * runnable.
     */
    private EventMsgHandler eventMsgHandler;
    /**
     * Non-null exactly while registered: registration happens only when it is null, and onPause
     * and LoginNextCam set it back to null after unregistering.
     */
    HeadsetPlugReceiver headsetPlugReceiver;
    /**
     * Connectivity service used to register networkCallback in create and to unregister it in
     * onDestroy.
     */
    ConnectivityManager wifiConnectListen;
    /**
     * Interstitial ad loaded by showInterstitialAd and destroyed in onDestroy.
     */
    private AMPSInterstitialAd mAMPSInterstitialAd; //adScope
    private List<String> uv_list_data;


    /**
     * 摇头机控制按钮对应的碎片
     */
    private IVYPtzOperFragment ptzFragment;//上下左右
    /**
     * 云台预置点对应的碎片
     */
    private IVYPresetFragment presetFragment; // 预置点

    /**
     * Built on first use; both button handlers set it back to null, so the next call builds a new
     * dialog with the new message.
     */
    private SimpleDialog mForceUpgradeDia;
    private SimpleDialog mNormalUpgradeDia;
    /**
     * Confirmation after cancelling a forced upgrade; it is kept once built and reused.
     */
    private SimpleDialog mConformDia;
    /**
     * Once set, further H5 activity dialogs are refused until LoginNextCam clears it for the next
     * camera.
     */
    private H5ActivityDialog mH5ActivityDialog;
	
	/**
	 * Data card details from checkBindCardStatus; null means no details, which the data card click
	 * reports with a toast.
	 */
	private BindCardInfo _cardInfo = null;
    /**
     * True while the add-favourite dialog is open; the orientation listener then ignores the
     * sensor so the screen stays in portrait.
     */
    private boolean mProhibitOrientation;
    /**
     * Sensor listener that unlocks the requested orientation when the device turns to a new
     * quarter position.
     */
    private OrientationEventListener mOrientationListener;

    /**
     * is talk?
     */
    private boolean istalk = false;
    private SimpleDialog mSDCardAbnormalDialog;
    // 标记该直播是否已经暂停了
    public boolean isOnPaused = false;
    /**
     * Height-to-width ratio of the picture. It is 9/16 in full screen and for normal cameras, and
     * 1.125 for the shootout camera in portrait, for example a width of 1080 gives a height of
     * 1215.
     */
    private double rate = (float) 9 / (float) 16;


    /**
     * Set when the first frame arrives, when the failed view shows and when the camera sleeps;
     * cleared when connecting starts.
     */
    private boolean is_first_play = false;

    /**
     * Index into the definition labels; create loads it from the camera's stream type,
     * LoginNextCam resets it to 0, and changeDefinitionSucc clamps it to 1 for 9000-series
     * cameras.
     */
    private int hdsdValue = 0;
    /**
     * Definition labels from getDefinitionItems; three or four entries depending on the camera.
     */
    private String[] hdsdValueitems = null;// 清晰度修改项
    private String GET_RECODE_DATE_TAG = "getRecodeDateLiveVideo";

    private String GET_CLOUD_SERVER_INFO = "getCloudServerInfo";
    private String GET_CLOUD_SERVER_TOKEN = "getCloudServerToken";
    private String GET_CLOUD_SERVER_OPEN = "getCloudServerOpen";
    /**
     * Non-null while a progress countdown runs; startLiveCountDown refuses to start another until
     * stopLiveCountDown cancels and clears it.
     */
    private CountDownTimer mLoadingProgressTimer;
    /**
     * Remaining seconds shown by startCountDown, reset to 3 at each start.
     */
    private int totalCount = 3;
    /**
     * Current layout state, set only by showFullScreenViews and showNotFullScreenViews, not by the
     * requested orientation.
     */
    private boolean isFullScreen = false;// 当前是否是横屏
    /**
     * Set when the full-screen button or the back key is used while the layout is switching.
     */
    public boolean isClickFullScrBtn = false;// 当前是否点击了全屏按钮

    /**
     * 当前播放的command参数
     */
    private String strStreamParam;

	/**
	 * Schedules hiding of the full-screen controls and the door countdown; callers remove
	 * hideFullScreenRunnable before posting it so only one hide is pending.
	 */
	private Handler animHandler = new Handler();
    /**
     * Id of the radio button matching the current night-vision mode; loadNightVisionStatusView
     * draws the icon from it and the light-control dialog pre-checks it.
     */
    int irCheckId = R.id.ir_check_id_0982;
    /**
     * True between openVideoOnResume and onPause. Dialogs, fail views and first-frame handling
     * check it so nothing is shown for a paused screen.
     */
    private boolean is_run = false; //indicate whether freeservice dialog show is available


    /**
     * Runs wifiLinkQuality, the 30 s stopVideoRunnable and the delayed title-bar changes; onPause
     * and camera switches remove the repeating ones.
     */
    private Handler playHandler = new Handler();

    /**
     * Number of retry taps on the error text. Once it reaches 2 the retry opens the FAQ page
     * instead of reconnecting; a good video open, a pause and a resume set it back to 0.
     */
    private int connect_fail_time = 0; //连接摄像机的失败次数
    private CloudServiceExpiredInfo cloudExpiredInfo;

    /**
     * Shared camera may open playback; only GetSharedDevicePermission sets it.
     */
    private boolean controlPlayback = false;
    /**
     * Shared camera may use the control menus; only GetSharedDevicePermission sets it, and the
     * load*View helpers read it.
     */
    private boolean controlDev = false;
    /**
     * Once a tip dialog has been built, showCloudServiceExpireTip shows no other until
     * LoginNextCam clears it.
     */
    private ExpiredDialog ipcSeviceExpireTipDialog;
    /**
     * Free cloud offer dialog; created once and reused by both show methods, dismissed on entering
     * full screen.
     */
    private FreeCloudServiceDialog freeCloudServiceDialog;
    //界面presenter
    private LiveVideoPresenter liveVideoPresentor;
	/**
	 * 当前设备
	 */
    private Camera play_camera;                       // 当前播放的摄像头
    private final int CONNECT_FAIL_MAX_TIME = 2;
    private final int DOWNLOAD_TRY_COUNT_MAX = 3;
    /**
     * Holds the delayed doRelogin call from the authorize dialog; destroy removes anything still
     * pending.
     */
    private Handler mReloginHandler = new Handler();
    /**
     * Interval of wifiLinkQuality: the net type is queried once every 60000 ms while playing.
     */
    private final long GETNETTYPETIME = 60000;
    /**
     * Expiry bucket last chosen by showCloudServiceExpireTip; compared with the stored value to
     * decide whether to show the tip.
     */
    private int _expiredDays = EExpiredRule.DEFAULT.value();

	/**
	 * Intent extra; when set, setViewByProductAllInfo starts live audio even if the camera's
	 * stored audio state is off.
	 */
	private boolean isOpenDoubleAudio;//设置双向对讲功能
    /**
     * Public so the event handler can create it when a light event arrives before the fragment was
     * opened, keeping the state it pushes.
     */
    public LightningOperFragment lightningOperFragment;
    private LiveVideoGraphicsSetingFragment liveVideoGraphicsSetingFragment;

    /**
     * Time decoding started; the first-frame callbacks log the gap to the first picture from it.
     */
    private long showVideoStartTime = 0;
    /**
     * Time create ran; the first frame stores the gap once per camera, for example an open at 1000
     * ms and a frame at 3500 ms give 2500 ms.
     */
    private long recordOpenPageTime = 0;
    /**
     * Last quarter position seen by the orientation listener, 0, 90, 180, 270 or unknown.
     */
    private int mOrientation = -1;
    /**
     * Intent extra that turns on the shootout layout: the 1.125 portrait ratio, split modes,
     * double-tap single view and the expand menu.
     */
    private boolean isBinocularShootoutCamera;// 标识是否是双目摄像机

    /**
     * Registered for every network in create; only the loss of a network is acted on.
     */
    ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);

        }

        @Override
        public void onLost(@NonNull Network network) {
            // Marks that the link changed, so the next openVideoOnResume releases the old device
            // connection before logging in again.
            super.onLost(network);
            Logger.log(TAG, "网络丢失了");
            isChangedWiFiConnect = true;
        }
    };

	// 双击全屏显示时，默认为false，点击全屏显示后置true
	private boolean is_double_tab_status = false;

    // 每分钟查询一次WiFi链路质量
    Runnable wifiLinkQuality = new Runnable() {
        @Override
        public void run() {
            // Asks for the net type, whose answer comes back in getNetTypeSuccess, then re-posts
            // itself every 60 s until something removes it from playHandler.
            liveVideoPresentor.fetchNetType(play_camera.getHandlerNO());
            playHandler.postDelayed(BinocularLiveVideoActivity.this.wifiLinkQuality, GETNETTYPETIME);
        }
    };

    private String recordPath = "";

    Runnable stopVideoRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted 30 s after decoding starts or after an open failure and removed by the first
            // frame, so it only runs when no picture arrived; is_run keeps it quiet after pause.
            if (is_run) {
                showConnFailView(R.string.live_video_frame_presenter_0510);
                if (play_camera == null) {
                    return;
                }
                BinocularLiveVideoActivity activity = BinocularLiveVideoActivity.this;
                if (activity.live_surface_view == null) {
                    return;
                }
                // The view is read from the activity before hiding it so a missing binding is
                // skipped.
                View iv_net_flow_speed = activity.iv_net_flow_speed;
                if (iv_net_flow_speed != null) {
                    iv_net_flow_speed.setVisibility(View.INVISIBLE);
                }
                // Stops the stream on the device first, then both decoders, so the surfaces end up
                // reset and empty behind the failed view.
                liveVideoPresentor.stopVideo();
                live_surface_view.stopDecoding();
                live_surface_view.reset();
                live_surface_view_bottom.reset();
                live_surface_view_bottom.stopDecoding();
            }
        }
    };

    /**
     * Only carries the long-press timer of the talk buttons.
     */
    final Handler handler = new Handler();

    final Runnable mLongPressed = new Runnable() {
        @Override
        public void run() {
            // Marks the hold as long before asking for the microphone, so the release handler
            // knows it must turn talk off.
            LongPressed = true;
            getMicroPhonePermission();
            if (isFullScreen) {
                // In full screen the pending hide is cancelled and the controls stay shown while
                // the user talks.
                animHandler.removeCallbacks(hideFullScreenRunnable);
                displayfullscreenFuncMenu(false);
            }
        }
    };

    Runnable hideFullScreenRunnable = new Runnable() {
        @Override
        public void run() {
            // Fades the full-screen side menu and, in single-picture mode, the return button and
            // bottom bar.
            hidefullscreenFuncMenu();
        }
    };

    int currentVolume = -1;
    /**
     * Tick counter of the progress countdown, reset at each start and added to the start
     * percentage.
     */
    int _progress = 0;

    /**
     * Sets every menu entry from the camera's capabilities and share state. Own cameras get direct
     * visibility, while for shared cameras the playback and PTZ entries go through
     * loadLiveVideoPlaybackView and loadPTControlView, which also require the server-granted
     * rights. Does nothing without a camera.
     */
    private void AllMenuShow() {
        Camera play_camera = this.play_camera;
        if (play_camera == null) {
            return;
        }
        boolean supportsLightning = CommonUtils.supportsLightningMenu(play_camera);
        // Lightning is hidden when the camera does not support it by any of the three checks, or
        // when it is excluded or not allowed, unless isForceLightningMenu overrides all of that.
        if ((!supportsLightning && !CommonUtils.isLightningModelUid(this.play_camera.getIpcUid())
                && !CommonUtils.isSpotlightModelUid(this.play_camera.getIpcUid())
                || CommonUtils.isLightningMenuExcluded(this.play_camera)
                || !CommonUtils.isLightningMenuAllowed(this.play_camera))
                && !CommonUtils.isForceLightningMenu(this.play_camera)) {
            View ly_menu_lightning = this.ly_menu_lightning;
            if (ly_menu_lightning != null) {
                ly_menu_lightning.setVisibility(View.GONE);
            }
        } else {
            View ly_menu_lightning = this.ly_menu_lightning;
            if (ly_menu_lightning != null) {
                ly_menu_lightning.setVisibility(View.VISIBLE);
            }
        }
        if (ly_menu_video_call != null) {
            if (CommonUtils.supportsVideoCall(this.play_camera)) {
                ly_menu_video_call.setVisibility(View.VISIBLE);
            } else {
                ly_menu_video_call.setVisibility(View.GONE);
            }
        }
        // PTZ counts as supported for full PTZ, pan-only, tilt-only or PTZ-with-zoom products; the
        // result drives both the full-screen PTZ button and the menu entry.
        boolean supportsPtz = CommonUtils.isPtzProduct(this.play_camera.getProductAllInfo())
                || CommonUtils.isPanProduct(this.play_camera.getProductAllInfo())
                || CommonUtils.isTiltProduct(this.play_camera.getProductAllInfo())
                || CommonUtils.isPtzZoomProduct(this.play_camera.getProductAllInfo());
        if (ib_full_screen_ptz != null) {
            ib_full_screen_ptz.setVisibility(supportsPtz ? View.VISIBLE : View.GONE);
        }
        // 门铃设备使用门铃对讲按钮
        if (!CommonUtils.isDoorbell(this.play_camera) && !CommonUtils.isVideoDoorbell(this.play_camera)) {
            if (ly_menu_talk != null) {
                ly_menu_talk.setVisibility(View.VISIBLE);
                ly_doorbell_menu_talk.setVisibility(View.GONE);
                doorbell_full_screen_talk.setVisibility(View.GONE);
                ib_full_screen_talk.setVisibility(View.VISIBLE);
            }
        } else {
            if (ly_menu_talk != null) {
                ly_menu_talk.setVisibility(View.GONE);
                ly_doorbell_menu_talk.setVisibility(View.VISIBLE);
                doorbell_full_screen_talk.setVisibility(View.VISIBLE);
                ib_full_screen_talk.setVisibility(View.GONE);
            }
        }
        // The expand button exists only for the shootout camera, whose menu can slide over the
        // tall video.
        if (ly_menu_expand != null) {
            ly_menu_expand.setVisibility(isBinocularShootoutCamera ? View.VISIBLE : View.GONE);
        }
        // Most entries below are for own cameras only; sharing is checked once here.
        boolean notShared = ESharedType.SHARED != this.play_camera.getShareType();
        if (tv_live_video_cloud_service != null) {
            // Cloud service needs store support (getSupportStore() equal to 1) and an own camera.
            tv_live_video_cloud_service.setVisibility(1 == this.play_camera.getSupportStore()
                    && notShared ? View.VISIBLE : View.GONE);
        }
        if (ly_menu_traffic != null) {
            ly_menu_traffic.setVisibility(CommonUtils.supportsTraffic(this.play_camera.getIpcUid())
                    && notShared ? View.VISIBLE : View.GONE);
        }
        if (tv_live_video_playback != null) {
            // Playback is hidden only when the camera has neither store support nor playback
            // support; otherwise shown, subject to the permission check for shared cameras.
            int playbackVisibility = this.play_camera.getSupportStore() != 1
                    && !CommonUtils.supportsPlayback(this.play_camera) ? View.GONE : View.VISIBLE;
            if (notShared) {
                tv_live_video_playback.setVisibility(playbackVisibility);
            } else {
                loadLiveVideoPlaybackView(playbackVisibility);
            }
        }
        BaseDevice device = this.play_camera;
        if (device != null) {
            // Hotspot devices cannot be shared, so the share entry is hidden regardless of share
            // type.
            if (device.isHotSpotDevice()) {
                tv_live_video_share_device.setVisibility(View.GONE);
            } else {
                tv_live_video_share_device.setVisibility(ESharedType.SHARED != this.play_camera.getShareType() ? View.VISIBLE : View.GONE);
            }
        }
        if (tv_live_video_smart_detect != null) {
            tv_live_video_smart_detect.setVisibility(notShared ? View.VISIBLE : View.GONE);
        }
        if (tv_live_video_ptz_control != null) {
            if (notShared) {
                tv_live_video_ptz_control.setVisibility(supportsPtz ? View.VISIBLE : View.GONE);
            } else {
                loadPTControlView(supportsPtz ? View.VISIBLE : View.GONE);
            }
        }
        if (tv_live_video_favor_position != null) {
            // Preset points need product support, a non-hotspot device and an own camera.
            tv_live_video_favor_position.setVisibility(CommonUtils.supportsPresetPoint(this.play_camera.getProductAllInfo())
                    && !this.play_camera.isHotSpotDevice() && notShared ? View.VISIBLE : View.GONE);
        }
        // The call FAQ appears only in the China build with a CN locale, for own cameras that
        // support video calls.
        if (CommonUtils.isChinaVersion() && getResources().getConfiguration().locale.getCountry().equals("CN")
                && notShared && CommonUtils.supportsVideoCall(this.play_camera)) {
            tv_live_video_call_faq.setVisibility(View.VISIBLE);
        } else {
            tv_live_video_call_faq.setVisibility(View.GONE);
        }
        device = this.play_camera;
        if (device != null) {
            tv_live_video_device_info.setVisibility(ESharedType.SHARED != device.getShareType() ? View.VISIBLE : View.GONE);
        }
        device = this.play_camera;
        if (device != null && ESharedType.SHARED != device.getShareType()) {
            tv_live_video_online_support.setVisibility(View.VISIBLE);
        } else {
            tv_live_video_online_support.setVisibility(View.GONE);
        }
        if (ly_video_double_speed != null) {
            ly_video_double_speed.setVisibility(CommonUtils.supportsDoubleSpeed(this.play_camera) ? View.VISIBLE : View.GONE);
        }
        if (tv_live_video_light_control != null) {
            // Light control shows when any of white light, flood light or spotlight is supported
            // and the camera is not shared.
            tv_live_video_light_control.setVisibility(!CommonUtils.supportsLightControl(this.play_camera)
                    && !CommonUtils.supportsFloodLight(this.play_camera)
                    && !CommonUtils.supportsSpotLight(this.play_camera)
                    || ESharedType.SHARED == this.play_camera.getShareType() ? View.GONE : View.VISIBLE);
        }
        ESharedType type = ESharedType.SHARED;
        tv_live_video_radar_detection.setVisibility(type != this.play_camera.getShareType()
                && CommonUtils.supportsRadarDetection(this.play_camera) ? View.VISIBLE : View.GONE);
        // The graphics setting uses the same rule as RTMP: an own camera with RTMP support.
        tv_live_video_rtmp_seting.setVisibility(type != this.play_camera.getShareType()
                && CommonUtils.supportsRtmp(this.play_camera) ? View.VISIBLE : View.GONE);
        tv_live_video_graphics_seting.setVisibility(type == this.play_camera.getShareType()
                || !CommonUtils.supportsRtmp(this.play_camera) ? View.GONE : View.VISIBLE);
    }

	/**
	 * Asks the server what a shared camera may do. The reply is a JSON string; a present
	 * controlDev or viewVideo key updates the matching flag and re-applies the menus, an absent
	 * key leaves the flag as it was. Failures are ignored, so the menus hidden in
	 * openVideoOnResume stay hidden.
	 */
	private void GetSharedDevicePermission(String uid){
		final GetSharedDevicePermissionRequest request = new GetSharedDevicePermissionRequest(uid, "");
		RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

					@Override
					public void onSuccess(RequestTask task, Object response) {
						if(response!=null){
							try {
								JSONObject recObject = new JSONObject((String)response);

								if(!recObject.isNull("controlDev")) {
									controlDev = recObject.getBoolean("controlDev");

									// Rights granted in portrait show the main row; in full screen
									// the side menu instead.
									loadLiveVideoMenuLayoutView(controlDev && !isFullScreen ? View.VISIBLE : View.GONE);
									loadFullScreenFunctionMenuView(controlDev && isFullScreen ? View.VISIBLE : View.GONE);

									//控制权限缩放界面
									if(live_full_screen_zoom!=null&&!controlDev && isFullScreen&&live_full_screen_zoom.isShown())
										live_full_screen_zoom.setVisibility(View.GONE);


									// Runs after the menu updates so the PTZ entry follows the new
									// controlDev value.
									loadPTControlView(controlDev && !isFullScreen ? View.VISIBLE : View.GONE);
								}

								if(!recObject.isNull("viewVideo")) {
									controlPlayback = recObject.getBoolean("viewVideo");

									// Playback for a shared camera also needs an SD card and
									// portrait layout.
									loadLiveVideoPlaybackView(CommonUtils.hasSdCard(play_camera) && controlPlayback && !isFullScreen ? View.VISIBLE : View.GONE);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}

					@Override
					public void onFailure(RequestTask task, int errorCode, String errorMsg) {

					}
				}, request)
				.buildRequest());
	}

	/**
	 * Cameras without zoom or Amba support are left alone, so their zoom panel never appears from
	 * here.
	 */
	private void LiveFullScreenZoom(boolean status){
		if(play_camera != null && (CommonUtils.isZoomSupported(play_camera.getProductAllInfo())
				|| CommonUtils.isAmbaPlatform(play_camera.getProductAllInfo())) ){
			if(live_full_screen_zoom != null) {
				live_full_screen_zoom.setVisibility(status ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * Shows the free cloud offer for the server entry given. Before the user answers, a pool
	 * thread stores the free-cloud switch in the database and on the camera, which makes
	 * Optimize7DFreeCloud's switch check fail on later visits.
	 */
	private void NewFunctionDialog(final CurrentCloudServcer cloudServer){
				final Dialog dialog = new Dialog(BinocularLiveVideoActivity.this, R.style.dialog);
				dialog.setContentView(R.layout.free_server_dialog);
				dialog.show();
				
				final ImageView lt_close = (ImageView) dialog.findViewById(R.id.lt_close);
				final TextView bt_renew_now = (TextView) dialog.findViewById(R.id.bt_renew_now);
				
				ThreadPool.executor.submit(new Runnable() {
					@Override
					public void run() {
						ZendevoDao.updateCameraFreeCloudSwitch(play_camera);
						play_camera.setFreeCloudSwitch(1);
					}
				});
				
				
				// The dialog can only close through its two buttons.
				dialog.setCancelable(false);
				bt_renew_now.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The pending flag is set before activation so other screens can see an
						// activation is in progress.
						AppState.freeCloudPending = true;
						activeFreeCloudService(play_camera, cloudServer.getActivityCode());
					}
				});
				lt_close.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
	}
	
	/**
	 * Activates the free service with the offer's activity code. Missing camera, MAC or code
	 * returns without a request or progress indicator. On success the presenter refreshes the
	 * cloud info and state; on failure the progress hides and a failure toast shows.
	 */
	private void activeFreeCloudService(final Camera camera, String activityCode) {
		if (camera == null)
			return;
		if (TextUtils.isEmpty(camera.getMacAddr()) || TextUtils.isEmpty(activityCode))
			return;
		showProgress();
		// 发送激活免费云服务指令
		final ActiveFreePermissionRequest request = new ActiveFreePermissionRequest(camera, activityCode);
		RequestManager.getInstance().addRequest(
				RequestManager.newDefaultJsonCommand(new RequestCallback(){

					@Override
					public void onSuccess(RequestTask task, Object response) {

						liveVideoPresentor.refreshCloudServiceInfo(camera);
						liveVideoPresentor.refreshCloudServiceState(camera);
					}

					@Override
					public void onFailure(RequestTask task, int errorCode, String errorMsg) {
						activeFreeCloudServiceSucceedOrFail(false);
					}
				}, request)
				.buildRequest());

	}

	/**
	 * Reads the per-stream parameters saved from earlier events and sends the entry for the active
	 * stream to the presenter. For example, with param [{bitRate 2048, resolution 3}, {bitRate
	 * 512, resolution 1}] and streamType 1, the second entry is sent.
	 */
	private void analyseVideoParam(int streamType, String eventData){
		Logger.debug("LiveVideoActivity", "event message(STREAMTYPE_EVENT_CHG):" + eventData + "  streamType:" + streamType);
		// Skipped while a stream switch is in progress, for empty data, without a camera, or for a
		// negative stream type.
		if (liveVideoPresentor.isSwitchingStream() || TextUtils.isEmpty(eventData)
				|| play_camera == null||streamType<0)
			return;
		try {
			JSONObject json = new JSONObject(eventData);
			if(!json.isNull("param")) {
				JSONArray arr = json.getJSONArray("param");
				int[] bitRate = new int[arr.length()];
				int[] resolution = new int[arr.length()];
				for(int i=0; i<arr.length(); i++) {
					JSONObject camera = arr.getJSONObject(i);
					// Missing keys leave the slot at 0, so the presenter then receives 0 for that
					// value.
					if(!camera.isNull("bitRate"))
						bitRate[i] = camera.getInt("bitRate");
					if(!camera.isNull("resolution"))
						resolution[i] = camera.getInt("resolution");
				}
				Logger.debug("", "liveVideoPresentor getVideoStreamMode bitRate:"+ bitRate[streamType] +" resolution:"+resolution[streamType]);
				liveVideoPresentor.setVideoStreamParam(play_camera.getHandlerNO(), bitRate[streamType], resolution[streamType]);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only 4G cameras have data cards. A returned BindCardInfo makes the traffic entry visible and
	 * shows the red dot when the card is marked; a failure changes nothing.
	 */
	private void checkBindCardStatus(Camera camera){
		if(camera == null)
			return;
		if(CommonUtils.is4GIpcUid(camera.getIpcUid())){
			MobileCardDetailEntity requestEntity = new MobileCardDetailEntity(camera.getIpcUid());
			RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

				@Override
				public void onSuccess(RequestTask task, Object response) {
					_cardInfo = (BindCardInfo) response;
					if(_cardInfo != null) {
						if(ly_menu_traffic!=null)
							ly_menu_traffic.setVisibility(View.VISIBLE);
						if(iv_traffic_notice_red_dot!=null)
							iv_traffic_notice_red_dot.setVisibility(_cardInfo.isMark() ? View.VISIBLE : View.GONE);
					}
				}

				@Override
				public void onFailure(RequestTask task, int errorResultCode, String errorMessage) {

				}
			}, requestEntity).buildRequest());
		}
	}


	/**
	 * Looks up the migrated UID of a camera and logs it in again under that UID. The request
	 * carries the tag "getMigratedUid", which destroy cancels.
	 */
	private void doRelogin(String uid ){
		final MigratedUidEntity request = new MigratedUidEntity(uid);
		RequestManager.getInstance().addRequestWithTag(
				RequestManager.newDefaultJsonCommand(new RequestCallback(){

					@Override
					public void onSuccess(RequestTask task, Object response) {
						try {
							JSONObject jsonObject = (JSONObject)response;
							if(!jsonObject.isNull("data")) {
								JSONArray arr = jsonObject.getJSONArray("data");
								// Only the first data entry is used; both old and new UID must be
								// present.
								if (arr.length() > 0) {
									JSONObject entry = arr.getJSONObject(0);
									String oldUid = entry.isNull("oldUid") ? null : entry.getString("oldUid");
									String migratedUid = entry.isNull("migratedUid") ? null : entry.getString("migratedUid");

									if (!TextUtils.isEmpty(oldUid) && !TextUtils.isEmpty(migratedUid)) {
										Camera camera;
										// The match ignores case; a UID other than the current
										// camera's is searched in the camera list.
										if(oldUid.equalsIgnoreCase(play_camera.getIpcUid()))
											camera = play_camera;
										else
											camera = CommonUtils.findCameraByUid(oldUid);
										if (camera != null) {
											camera.setMigratedUid(migratedUid);

											final Camera migratedCamera = camera;
											// release and login run on the pool thread, in that
											// order, so the old session is closed before the new
											// UID connects.
											ThreadPool.executor.submit(new Runnable() {
												@Override
												public void run() {
													migratedCamera.release();
													migratedCamera.login();
												}
											});
										}
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(RequestTask task, int errorCode, String errorMsg) {

					}
				}, request)
				.buildRequest(), "getMigratedUid");
	}
	
	/**
	 * Linear search of the label list. Returns -1 for a null list or a label not in it, for
	 * example a label left from another camera.
	 */
	private int getCurrHDLocation(String[] items, String resolution)
	{
		if(items==null)
			return -1;
		
		for (int i = 0; i < items.length; i++) 
		{
			if(resolution.equals(items[i])){
				return i; 
			}
		}
		return -1;
	}

	/**
	 * Requests RECORD_AUDIO with a rationale. A grant turns talk on through the presenter; a
	 * denial shows the settings dialog, and returning true tells the request the denial was
	 * handled here.
	 */
	private void getMicroPhonePermission() {
		final PermissionRequest request = PermissionRequest.create();
		request.
				setRequestCode(PERMISSIONS_CODE_RECORD_AUDIO).
				setRationale(new PermissionRationale(getString(R.string.tip_microphone_on), "“" + getString(R.string.app_name) + "”" + getString(R.string.phone_send_voice_content))).
				setShowRationale(true).
				setPermissions(Manifest.permission.RECORD_AUDIO).
				setCallback(new PermissionCallback() {

					@Override
					public boolean onDenied(int requestCode, List perms) {
						if (request != null) {
							request.showDeniedDialog(new PermissionRationale(getString(R.string.phone_microphone_del),
									"“" + getString(R.string.app_name) + "”" + getString(R.string.phone_microphone_content)));
						}



						return true;
					}

					@Override
					public void onGranted(int requestCode) {
						super.onGranted(requestCode);
						liveVideoPresentor.setTalkState(play_camera, true);
					}
				});
		request.request();
	}

	/**
	 * Starts link-quality polling when it applies. The SDK version decides the rule: with version
	 * 0 the UID must be non-empty and not match the fixed pattern; otherwise the product's
	 * platform type must be 4.
	 */
	private void getNetTypeState(ProductAllInfo _cachePlantInfo){
		if(play_camera == null || _cachePlantInfo == null)
			return;
	// The device's SDK version read through the native call for the current handle.
	int type = IvyIoSdkJni.devSdkVer(play_camera.getHandlerNO());

	if (type == 0){
		if(!TextUtils.isEmpty(play_camera.getIpcUid())&&!play_camera.getIpcUid().matches("^[0-9A-Za-z]{20}[AaBb23][0-9A-Za-z]+$")){
			playHandler.post(wifiLinkQuality);
		}
	}else{
		if(net_type != null && playHandler != null && wifiLinkQuality != null){
			if(_cachePlantInfo.platType == 4){
				playHandler.post(wifiLinkQuality);
			}
		}
	}
}

    /**
     * Hides without removing, so showFragment can later show the same instance.
     */
    private void hideFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(fragment);
        ft.commit();
    }


	/**
	 * Only the PTZ and preset fragments have indexes, 0 and 1. Lightning and graphics give -1, so
	 * after a restore no current fragment is set for them.
	 */
	private int getFragmentIndex(Fragment fragment) {
		if(fragment == ptzFragment){
			return 0;
		}
		if(fragment == presetFragment){
			return 1;
		}
		return -1;
	}

	/**
	 * Inverse of getFragmentIndex; any other index gives null.
	 */
	private Fragment getFragmentByIndex(int index) {
		Fragment fragment = null;
		switch (index) {
			case 0:
				fragment = ptzFragment;
				break;
			case 1:
				fragment = presetFragment;
				break;

		}
		return fragment;
	}

    /**
     * Shows the full-screen controls. With status true, each of the three views not already on
     * screen plays its show animation and becomes visible when it ends, but only if still in full
     * screen. With status false, the return button and side menu appear at once in full screen.
     */
    private void displayfullscreenFuncMenu(boolean status){

		// The zoom panel is shown first in both cases.
		LiveFullScreenZoom(true);
		
		if(status){
			
			if(ll_full_screen_func_menu!=null)
			{
				if(!ll_full_screen_func_menu.isShown()){
					Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_func_menu_show);
					ll_full_screen_func_menu.startAnimation(anim);
					anim.setAnimationListener(new Animation.AnimationListener()
					{
						@Override
						public void onAnimationStart(Animation animation){}
						
						@Override
						public void onAnimationRepeat(Animation animation){}
						
						@Override
						public void onAnimationEnd(Animation animation){
							// Re-checked at the end because the screen may have left full screen
							// during the animation.
							if(isFullScreen)
								loadFullScreenFunctionMenuView(View.VISIBLE);
							
						}
					});
				}else{
					if(isFullScreen)
						loadFullScreenFunctionMenuView(View.VISIBLE);
				}
			}
			
			if(ib_full_screen_return!=null)
			{
				if(!ib_full_screen_return.isShown())
				{
					Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_return_show);
					ib_full_screen_return.startAnimation(anim);
					anim.setAnimationListener(new Animation.AnimationListener()
					{
						@Override
						public void onAnimationStart(Animation animation){}
						
						@Override
						public void onAnimationRepeat(Animation animation){}
						
						@Override
						public void onAnimationEnd(Animation animation){
							if(isFullScreen)
								ib_full_screen_return.setVisibility(View.VISIBLE);
							
						}
					});
				}else{
					if(isFullScreen)
						ib_full_screen_return.setVisibility(View.VISIBLE);
				}
			}
			
			if(rl_live_video_oper_layout!=null)
			{
				if(!rl_live_video_oper_layout.isShown()){
					Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_show);
					rl_live_video_oper_layout.startAnimation(anim);
					anim.setAnimationListener(new Animation.AnimationListener()
					{
						@Override
						public void onAnimationStart(Animation animation){}
						
						@Override
						public void onAnimationRepeat(Animation animation){}
						
						@Override
						public void onAnimationEnd(Animation animation){
							if(isFullScreen)
								rl_live_video_oper_layout.setVisibility(View.VISIBLE);
						}
					});
				}else{
					if(isFullScreen)
						rl_live_video_oper_layout.setVisibility(View.VISIBLE);
				}
			}

		}else if(isFullScreen){
			// Without animation only the return button and side menu are shown; the bottom bar is
			// left as it is.
			if(ib_full_screen_return!=null)
				ib_full_screen_return.setVisibility(View.VISIBLE);

			loadFullScreenFunctionMenuView(View.VISIBLE);

		}
    }
    
    /**
     * The side menu always fades out. The return button and bottom bar fade only in single-picture
     * full screen, so the split view keeps them.
     */
    private void hidefullscreenFuncMenu(){
    	
		if(ll_full_screen_func_menu!=null)
    	{
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_func_menu_hide);
			ll_full_screen_func_menu.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener(){
				@Override
				public void onAnimationStart(Animation animation){}
				
				@Override
				public void onAnimationRepeat(Animation animation){}
				
				@Override
				public void onAnimationEnd(Animation animation){
					loadFullScreenFunctionMenuView(View.GONE);
				}
			});
    	}
		
		if(is_double_tab_status&&isFullScreen){
			
			// Hides the zoom panel together with the rest of the controls.
			LiveFullScreenZoom(false);
			
			if(ib_full_screen_return!=null)
			{
				Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_return_hide);
				ib_full_screen_return.startAnimation(anim);
				anim.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation){}
					
					@Override
					public void onAnimationRepeat(Animation animation){}
					
					@Override
					public void onAnimationEnd(Animation animation){
						ib_full_screen_return.setVisibility(View.GONE);
					}
				});
			}
			
			if(rl_live_video_oper_layout!=null)
			{
				Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_hide);
				rl_live_video_oper_layout.startAnimation(anim);
				anim.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation){}
					
					@Override
					public void onAnimationRepeat(Animation animation){}
					
					@Override
					public void onAnimationEnd(Animation animation){
						rl_live_video_oper_layout.setVisibility(View.GONE);
					}
				});
			}

		}
    }
    
    /**
     * Any earlier hide is removed first so the 5 s count restarts from this call.
     */
    private void delayHideFullScreenMenu(){
    	animHandler.removeCallbacks(hideFullScreenRunnable);
    	animHandler.postDelayed(hideFullScreenRunnable, 5*1000);
    }

	/**
	 * Prefix of the per-camera open counter; the MAC address is appended.
	 */
	private final static String CAM_LIVE_OPEN_RECORD_KEY = "sp_device_live_open_mac";
	/**
	 * Binds views, creates the presenter and wires every listener. It must run after
	 * setContentView, which create calls first, and before the fragments or the camera are used.
	 */
	private void initControl()
	{
		ButterKnife.bind(this);
		liveVideoPresentor = new LiveVideoPresenter();
		// The presenter calls back into this activity for every state change from now on.
		liveVideoPresentor.setView(this);


		btn_navigate_right.setVisibility(View.VISIBLE);

		// Both surfaces report to this activity through VideoSurfaceListener.
		live_surface_view.setVideoSurfaceExtendsListener(this);
		live_surface_view_bottom.setVideoSurfaceExtendsListener(this);

		// 只保留非分享的设备
		ActivityStack.ownCameraList.clear();
		// Rebuilds the list of own cameras from all cameras, leaving out shared ones.
		for (Camera item : ActivityStack.cameraList) {
			if (item.getShareType() != ESharedType.SHARED) {
				ActivityStack.ownCameraList.add(item);
			}
		}
		Collections.sort(ActivityStack.ownCameraList);


		/**
		 * 录制计时器
		 */
		iv_recording_time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				// Elapsed time since the base is split into hours, minutes and seconds. For
				// example 3725000 ms gives 1 h, 2 min and 5 s, shown as 01:02:05.
				long time = SystemClock.elapsedRealtime() - chronometer.getBase();
				int h = (int) (time / (1000 * 60 * 60));
				time -= h * 60 * 60 * 1000;
				int m = (int) (time / (1000 * 60));
				time -= m * 60 * 1000;
				int s = (int) (time / 1000);

				// Each part is padded to two digits; hours above 99 are printed in full.
				String videoText = h < 10 ? "0" + h : h + "";
				videoText += ":";
				videoText += m < 10 ? "0" + m : m + "";
				videoText += ":";
				videoText += s < 10 ? "0" + s : s + "";

				chronometer.setText(videoText);
			}
		});

		// The camera is read again from the cache in case another screen changed it.
		play_camera = (Camera) ZendevoApplication.getInstance().getCache(
				"global_current_camera", false);
		// 统计设备直播打开次数
		if(play_camera != null)
		{
			AppPrefs setting=new AppPrefs(ZendevoApplication.getInstance());
			// Counts how often this camera's live view was opened, for example a stored 4 becomes
			// 5.
			int openFinishRecordCount = setting.getIntPrefOrDefault(CAM_LIVE_OPEN_RECORD_KEY + play_camera.getMacAddr(), 0) + 1;
			setting.setIntPref(CAM_LIVE_OPEN_RECORD_KEY + play_camera.getMacAddr(), openFinishRecordCount);

		}

		// Touch handling of the picture: hides overlays, toggles the full-screen controls and
		// switches single and split views on double taps.
		live_video_frame.setLiveVideoExtendsListener(new BinocularLiveVideoWindow.LiveVideoExtendsListener() {

			// Remembers whether the last touch-down toggled the controls, so touch end schedules
			// the auto-hide only then.
			boolean check = false;

			@Override
			public void onTouchDownEvent() {
				if (isFullScreen) {
					// In full screen a touch first closes the PTZ overlay, else the speed list,
					// else toggles the controls; only the last case sets check.
					if (live_full_screen_ptz_view != null && live_full_screen_ptz_view.isShown()) {
						// 全屏云台操作隐藏
						live_full_screen_ptz_view.setVisibility(View.GONE);
						LiveFullScreenZoom(false);
					} else if (full_speed_listview.getVisibility() == View.VISIBLE) {
						// 隐藏速度的控制
						full_speed_listview.setVisibility(View.GONE);
					}
					else if ((is_double_tab_status || isBinocularShootoutCamera)) {
						check = visibleFullScreenWidget();
					}

				}

			}

			@Override
			public void onTouchCancleEvent() {
				if (tv_video_scale_rate != null) {
					tv_video_scale_rate.setVisibility(View.GONE);
				}

				// Schedules the 5 s auto-hide only after a touch that toggled the controls.
				if (isFullScreen && check) {
					// 延时隐藏底部工具条
					if ((is_double_tab_status || isBinocularShootoutCamera)) {
						delayHideFullScreenMenu();
					}
				}
			}

			@Override
			public void onDoubleTapSide(AppState.SwipeDirection direction) {
				// Double taps switch views only on the shootout camera.
				if(!isBinocularShootoutCamera){
					return;
				}
				switch (direction) {
					case left:
						// A left double tap toggles between the split view and the left picture
						// alone.
						if(is_double_tab_status){ //切换回半屏
							is_double_tab_status = false;

							// 刷新视频模式参数
							if(live_video_frame != null) {
								// Split view leaves 70 dp above and below, so its height is the
								// screen height minus 140 dp; at density 3 that is 420 px less.
								FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ActivityStack.screenWidth,
										ActivityStack.screenHeight - DensityUtils.dpToPx(140,BinocularLiveVideoActivity.this));
								lp.topMargin = DensityUtils.dpToPx(70,BinocularLiveVideoActivity.this);
								lp.bottomMargin = DensityUtils.dpToPx(70,BinocularLiveVideoActivity.this);
								// Gravity is set on the same params object and applied by the
								// second call.
								live_video_frame.setLayoutParams(lp);
								lp.gravity = Gravity.CENTER;
								live_video_frame.setLayoutParams(lp);

								// 刷新
								live_video_frame.setAspectAndOffset(rate, ActivityStack.screenWidth, ActivityStack.screenHeight
										- DensityUtils.dpToPx(140,BinocularLiveVideoActivity.this));

								// 刷新视频帧模式
								live_video_frame.setVideoPlayMode(ESplitVideoMode.horizontalSplit);


								// 显示全屏时的右上角按钮
								ib_full_screen_ptz.setVisibility(View.VISIBLE);
							}

							ib_screen_stretch.setVisibility(View.GONE);

							animHandler.removeCallbacks(hideFullScreenRunnable);
							// The controls reappear after 1 s, giving the new layout time to
							// settle.
							animHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									displayfullscreenFuncMenu(false);
								}
							},1000);
						}else { //单个画面全屏显示

							// Single view fills the whole screen with the left picture.
							is_double_tab_status = true;
							// 刷新视频模式参数
							if(live_video_frame != null) {
								FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ActivityStack.screenWidth, ActivityStack.screenHeight);
								live_video_frame.setLayoutParams(lp);
								lp.gravity = Gravity.CENTER;
								live_video_frame.setLayoutParams(lp);

								// 刷新
								live_video_frame.setAspectAndOffset(rate,
										ActivityStack.screenWidth,
										ActivityStack.screenHeight);


								// 显示全屏时的右上角按钮
								ib_full_screen_ptz.setVisibility(View.VISIBLE);

								// 刷新视频帧模式
								live_video_frame.setVideoPlayMode(ESplitVideoMode.displayLeft);

							}

							// Stretching applies only to the single view, so the stretch button
							// shows only here.
							ib_screen_stretch.setVisibility(View.VISIBLE);

							// Applies the stretch button's current state to the new single view.
							isSupportVideoScreenStretch();

							animHandler.removeCallbacks(hideFullScreenRunnable);
							displayfullscreenFuncMenu(false);

							delayHideFullScreenMenu();

						}
						break;

					// Same as the left case, except that the single view shows the right picture
					// and hides the PTZ button.
					case right:
						if(is_double_tab_status){ //切换回半屏
							is_double_tab_status = false;

							// 刷新视频模式参数
							if(live_video_frame != null) {
								FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ActivityStack.screenWidth,
										ActivityStack.screenHeight-DensityUtils.dpToPx(140,BinocularLiveVideoActivity.this));
								lp.topMargin = DensityUtils.dpToPx(70,BinocularLiveVideoActivity.this);
								lp.bottomMargin = DensityUtils.dpToPx(70,BinocularLiveVideoActivity.this);
								live_video_frame.setLayoutParams(lp);
								lp.gravity = Gravity.CENTER;
								live_video_frame.setLayoutParams(lp);

								// 刷新
								live_video_frame.setAspectAndOffset(rate, ActivityStack.screenWidth, ActivityStack.screenHeight
										- DensityUtils.dpToPx(140,BinocularLiveVideoActivity.this));

								// 显示全屏时的右上角按钮
								ib_full_screen_ptz.setVisibility(View.VISIBLE);

								// 刷新视频帧模式
								live_video_frame.setVideoPlayMode(ESplitVideoMode.horizontalSplit);
							}

							ib_screen_stretch.setVisibility(View.GONE);

							animHandler.removeCallbacks(hideFullScreenRunnable);
							animHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									displayfullscreenFuncMenu(false);
								}
							},1000);
						}else { //单个画面全屏显示

							// Unlike the left single view, the right one hides the PTZ button.
							is_double_tab_status = true;
							// 刷新视频模式参数
							if(live_video_frame != null) {
								FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ActivityStack.screenWidth, ActivityStack.screenHeight);
								live_video_frame.setLayoutParams(lp);
								lp.gravity = Gravity.CENTER;
								live_video_frame.setLayoutParams(lp);

								// 刷新
								live_video_frame.setAspectAndOffset(rate,
										ActivityStack.screenWidth,
										ActivityStack.screenHeight);

								// 隐藏全屏时的右上角按钮
								ib_full_screen_ptz.setVisibility(View.GONE);

								// 刷新视频帧模式
								live_video_frame.setVideoPlayMode(ESplitVideoMode.displayRight);
							}

							ib_screen_stretch.setVisibility(View.VISIBLE);

							isSupportVideoScreenStretch();

							animHandler.removeCallbacks(hideFullScreenRunnable);
							displayfullscreenFuncMenu(false);

							delayHideFullScreenMenu();
						}
						break;

					default:
						break;
				}

			}
		});

		// Swipes on the top picture move the camera: LEFT sends 5, RIGHT 4, UP 3, DOWN 2, and
		// lifting the finger sends 0.
		live_video_frame_top.setLiveVideoExtendsListener(new BinocularLiveVideoFrame.LiveVideoExtendsListener() {
			@Override
			public void onTouchDownEvent() {
			}

			@Override
			public void onTouchCancleEvent() {
				liveVideoPresentor.sendPtzCommand(play_camera, 0);
			}

			@Override
			public void onSwipe(BinocularLiveVideoFrame.SwipeDirection direction) {
				switch (direction) {
					case LEFT:
						liveVideoPresentor.sendPtzCommand(play_camera, 5);
						break;

					case RIGHT:
						liveVideoPresentor.sendPtzCommand(play_camera, 4);
						break;

					case UP:
						liveVideoPresentor.sendPtzCommand(play_camera, 3);
						break;

					case DOWN:
						liveVideoPresentor.sendPtzCommand(play_camera, 2);
						break;

					default:
						break;
				}
			}
		});


		uv_list_data = new ArrayList<>();
		uv_list_data.add(getString(R.string.monitoring_single));
		uv_list_data.add(getString(R.string.monitoring_were));

		// Both extras default to false when absent.
		Intent intent = getIntent();
		if(intent != null){
			isOpenDoubleAudio = intent.getBooleanExtra("isOpenDoubleAudio",false);
			isBinocularShootoutCamera = intent.getBooleanExtra("isBinocularShootoutCamera",false);
		}


		// Unlocks the requested orientation when the device settles near a new quarter turn, so a
		// screen locked by the full-screen button follows the sensor again.
		mOrientationListener = new OrientationEventListener(BinocularLiveVideoActivity.this) {
			@Override
			public void onOrientationChanged(int rotation) {
				// No change while finishing, with auto-rotate disabled by the system, or while the
				// favourite dialog holds portrait.
				if (isFinishing() || CommonUtils.isAutoRotateDisabled() || mProhibitOrientation) {
					return;
				}
				int oldOrientation = mOrientation;
				// An unknown orientation is stored without unlocking.
				if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
					mOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
					return;
				} else if (rotation > 350 || rotation < 10) {
					mOrientation = 0;
				} else if (rotation > 80 && rotation < 100) {
					mOrientation = 90;
				} else if (rotation > 170 && rotation < 190) {
					mOrientation = 180;
				} else if (rotation > 260 && rotation < 280) {
					mOrientation = 270;
				}
				if (oldOrientation != mOrientation) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
			}
		};

		// 灯光操作按钮事件
		cb_menu_lightning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			// Opens the lightning fragment when checked and closes the fragment area when
			// unchecked.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// A blocked camera resets the box and stops here.
				if (reloginCamera()) {
					cb_menu_lightning.setChecked(false);
					return;
				}
				if (isChecked) {
					cb_menu_lightning.setChecked(true);
					// The fragment opens for white-light, spotlight or NVR cameras not in auto
					// full-colour night mode, or for any camera with a siren.
					if ((CommonUtils.isWhiteLightEnabled(play_camera) ||
							CommonUtils.isSpotlightUid(play_camera.getIpcUid())
							||  CommonUtils.isNvrUid(play_camera.getIpcUid()) )
							&& !CommonUtils.isAutoFullColorNightMode(play_camera)
							||  CommonUtils.isSirenEnabled(play_camera)) {
						gotoLightningFragment();
					}

				} else {
					cb_menu_lightning.setChecked(false);
					resetLiveVideoMenuView();
				}

			}
		});

		// The shootout camera starts with the tall 1.125 ratio in portrait.
		if (isBinocularShootoutCamera) {
			rate = 1.125;
			// The width comes from ActivityStack.screenHeight and the height is width times 1.125,
			// for example 1080 gives 1215.
			int width = ActivityStack.screenHeight;
			int height = (int) (width * rate);
			RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, height);
			relativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.rl_live_video_content);
			live_video_window.setLayoutParams(relativeLayoutParams);
			live_video_frame.setAspectAndOffset(rate, width, height);
		}


	}

	/**
	 * Initializes fragments from the saved state.
	 */
	private void initFragments(Bundle savedInstanceState) {
		// Only a recreated activity has fragments to restore; they are found by the class-name
		// tags showFragment gives them.
		if (savedInstanceState != null) {
			FragmentManager manager = getSupportFragmentManager();
			ptzFragment = (IVYPtzOperFragment) manager.findFragmentByTag(IVYPtzOperFragment.class
					.getName());
			presetFragment = (IVYPresetFragment) manager
					.findFragmentByTag(IVYPresetFragment.class.getName());
			lightningOperFragment = (LightningOperFragment) manager
					.findFragmentByTag(LightningOperFragment.class.getName());
			if (lightningOperFragment != null) {
				// play_camera is already set because onCreate reads it before calling super.
				lightningOperFragment.setFragmentData(play_camera);
			}
			liveVideoGraphicsSetingFragment = (LiveVideoGraphicsSetingFragment) manager
					.findFragmentByTag(LiveVideoGraphicsSetingFragment.class.getName());
			// The index saved in onSaveInstanceState; -1 restores no current fragment.
			int current_fragment_index = savedInstanceState.getInt("last_fragment_index");
			currentFragment = getFragmentByIndex(current_fragment_index);
		}
	}

	// 根据拉伸按钮状态设置视频拉伸
	private void isSupportVideoScreenStretch(){
		if (isFullScreen) {
			if (ib_screen_stretch.isSelected()) {
				if(live_video_frame != null) {
					live_video_frame.setIs_screen_stretch(true);
					live_video_frame.setFullScreen(isFullScreen);
				}
			} else {
				if(live_video_frame != null) {
					live_video_frame.setIs_screen_stretch(false);
					live_video_frame.setFullScreen(isFullScreen);
				}
			}
		}
	}
	/**
	 * Slides the bottom layout up by 300 dp to expand and back to 50 dp above the operation bar to
	 * collapse. At density 3 with the bar's bottom at 1200 px, expanding animates the top margin
	 * from 1200 to 300 and collapsing from 300 to 1050.
	 */
	private void listSlideOut (boolean show){
		if(show){
			final RelativeLayout.LayoutParams paramsScroll = new RelativeLayout
					.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			paramsScroll.addRule(RelativeLayout.BELOW,R.id.rl_live_video_content);
			ValueAnimator animator = ValueAnimator.ofInt(rl_live_video_oper_layout.getBottom(),
					rl_live_video_oper_layout.getBottom() - DensityUtils.dpToPx(300,BinocularLiveVideoActivity.this));
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					paramsScroll.setMargins(0, (Integer) animation.getAnimatedValue(), 0, 0);
					rl_live_video_bottom_layout.setLayoutParams(paramsScroll);
				}
			});
			animator.start();

		}else{
			final RelativeLayout.LayoutParams params = new RelativeLayout
					.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW,R.id.rl_live_video_content);
			ValueAnimator animator = ValueAnimator.ofInt(rl_live_video_oper_layout.getBottom() - DensityUtils.dpToPx(300,BinocularLiveVideoActivity.this),
					rl_live_video_oper_layout.getBottom() - DensityUtils.dpToPx(50,BinocularLiveVideoActivity.this));
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					params.setMargins(0,(Integer) animation.getAnimatedValue(),0,0);
					rl_live_video_bottom_layout.setLayoutParams(params);
				}
			});
			animator.start();
		}
		// Keeps the expand box in step when the slide is started from elsewhere.
		cb_menu_expand.setChecked(show);
	}

    private void loadLiveVideoMenuLayoutView(int visibility) {
        // Views may be unbound, so the method checks before use.
        if (this.ll_live_video_menu_layout == null) {
            return;
        }

        // Shared cameras without control rights never show the row.
        if (!controlDev && (play_camera == null || play_camera.getShareType() == ESharedType.SHARED)) {
            this.ll_live_video_menu_layout.setVisibility(View.GONE);
            return;
        }

        //屏幕旋转 保证横屏时隐藏
        this.ll_live_video_menu_layout.setVisibility(this.isFullScreen ? View.GONE : visibility);
    }

    private void loadFullScreenFunctionMenuView(int visibility) {
        // Same rights rule as the main row, but the full-screen state is left to the caller.
        if (this.ll_full_screen_func_menu == null) return;
        if (!controlDev && (play_camera == null || play_camera.getShareType() == ESharedType.SHARED)) {
            this.ll_full_screen_func_menu.setVisibility(View.GONE);
            return;
        }
        this.ll_full_screen_func_menu.setVisibility(visibility);
    }

    /**
     * 显示云台控制按钮
     */
    private void loadPTControlView(int visibility) {
        // Shows the PTZ entry for pan, cruise, SOS-PTZ or binocular products when control is
        // allowed. Showing it also brings back the secondary menu unless a fragment is open.
        if (tv_live_video_ptz_control == null) return;
        boolean isSupportPan = (CommonUtils.isSupportPan(play_camera.getProductAllInfo()));
        boolean isSupportCruiseRoute = CommonUtils.isSupportCruise(play_camera.getProductAllInfo());
        boolean isSosPTZ = CommonUtils.isSosPtz(play_camera.getProductAllInfo());
        boolean isBinocularCamera = CommonUtils.isBinocularCamera(play_camera.getProductAllInfo());
        if ((isSupportPan || isSupportCruiseRoute || isSosPTZ || isBinocularCamera) && controlDev) {
            if (visibility == View.VISIBLE) {
                if (live_video_fragment.getVisibility() == View.VISIBLE) {
                    sv_live_video_other_menu.setVisibility((View.GONE));
                } else {
                    sv_live_video_other_menu.setVisibility(View.VISIBLE);
                }
            }
            tv_live_video_ptz_control.setVisibility(visibility);
            // Swipes on the top picture work for binocular cameras with control rights or for
            // cameras flagged with Ept support.
            live_video_frame_top.setSupportPtzSwipe((controlDev && isBinocularCamera) || (1 == play_camera.getIsSupportEpt()));
        } else {
            tv_live_video_ptz_control.setVisibility((View.GONE));
        }
    }

    private void loadNightVisionStatusView(int nightVisiableStatus) {
        Drawable iconDrawable;
        // Picks the light-control icon for the night-vision mode, with one set for theme 0 and
        // another for other themes; the off icon also depends on white or flood light support.
        switch (nightVisiableStatus) {
            case R.id.rb_night_vision_off:
                if (!CommonUtils.isSupportWhiteLight(play_camera) && !CommonUtils.isSupportFloodLight(play_camera)) {
                    iconDrawable = getResources().getDrawable(ActivityStack.config.themeStyle == 0 ? R.drawable.binocular_live_video_activity_00e3 : R.drawable.binocular_live_video_activity_00e2);
                } else {
                    iconDrawable = CommonUtils.isHighDefinitionLight(play_camera) ? getResources().getDrawable(ActivityStack.config.themeStyle == 0 ? R.drawable.binocular_live_video_activity_00e9 : R.drawable.binocular_live_video_activity_00e8) : getResources().getDrawable(ActivityStack.config.themeStyle == 0 ? R.drawable.binocular_live_video_activity_00e5 : R.drawable.binocular_live_video_activity_00e4);
                }
                break;
            case R.id.binocular_live_video_activity_0996:
                iconDrawable = getResources().getDrawable(ActivityStack.config.themeStyle == 0 ? R.drawable.binocular_live_video_activity_00df : R.drawable.binocular_live_video_activity_00de);
                break;
            case R.id.rb_night_vision_on:
                iconDrawable = CommonUtils.isHighDefinitionLight(play_camera) ? getResources().getDrawable(ActivityStack.config.themeStyle == 0 ? R.drawable.binocular_live_video_activity_00e7 : R.drawable.binocular_live_video_activity_00e6) : getResources().getDrawable(ActivityStack.config.themeStyle == 0 ? R.drawable.binocular_live_video_activity_00eb : R.drawable.binocular_live_video_activity_00ea);
                break;
            case R.id.rb_night_vision_schedule:
                iconDrawable = getResources().getDrawable(ActivityStack.config.themeStyle == 0 ? R.drawable.binocular_live_video_activity_00ed : R.drawable.binocular_live_video_activity_00ec);
                break;
            default:
                iconDrawable = getResources().getDrawable(ActivityStack.config.themeStyle == 0 ? R.drawable.binocular_live_video_activity_00e1 : R.drawable.binocular_live_video_activity_00e0);
                break;
        }
        // The icon sits above the label.
        if (tv_live_video_light_control != null) {
            tv_live_video_light_control.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
        }
    }

    private void openVideoOnResume() {

        // Sensor listening only starts when the device can report orientation.
        if (this.mOrientationListener != null) {
            if (this.mOrientationListener.canDetectOrientation()) {
                this.mOrientationListener.enable();
            } else {
                this.mOrientationListener.disable();
            }
        }

        // A new session starts with no failures counted and callbacks enabled.
        connect_fail_time = 0;
        is_run = true;
        this.isOnPaused = false;

        // The camera may have changed while paused, so it is read again from the cache.
        this.play_camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);

        if (this.play_camera == null) {
            Logger.info("LiveVideoActivity", "打开直播 camera is null");
            return;
        }

        // With the wifi-only check on, login waits for an active WiFi link; otherwise the prompt
        // is shown and login waits for the allow button.
        if (ActivityStack.networkCheckEnabled) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null
                    && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI && activeNetInfo.isConnected()) {

                // After a network loss the old device session is released first; login follows in
                // the release callback, which also clears the flag.
                if (isChangedWiFiConnect) {
                    liveVideoPresentor.releaseDeviceConnect(this.play_camera, new CommandCallback() {
                        @Override
                        public void onResult(Object result) {
                            isChangedWiFiConnect = false;
                            liveVideoPresentor.loginCamera(play_camera);
                        }

                        @Override
                        public void onProgress(Object progress, int what) {

                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                } else {
                    liveVideoPresentor.loginCamera(this.play_camera);
                }

            } else {
                // 非WiFi网络，显示仅WiFi播放的提示
                ly_wifi_only.setVisibility(View.VISIBLE);
                fl_loading.setVisibility(View.GONE);

                this.navigate_title.setText(play_camera.getDeviceName());
            }
        } else {
            // Without the wifi-only check any network is used, with the same release-then-login
            // order after a network loss.
            if (isChangedWiFiConnect) {
                Logger.info("LiveVideoActivity", "切换了wifi 需要先释放 releaseDeviceConnect");
                liveVideoPresentor.releaseDeviceConnect(this.play_camera, new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                        isChangedWiFiConnect = false;
                        liveVideoPresentor.loginCamera(play_camera);
                    }

                    @Override
                    public void onProgress(Object progress, int what) {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
            } else {
                liveVideoPresentor.loginCamera(this.play_camera);
            }
        }

        //显示固件升级红点
        if (img_reddot != null && this.play_camera != null) {
            AppPrefs appPrefs = new AppPrefs(this);
            // A stored flag for the MAC defers to updateFirmwareState; otherwise the dot follows
            // the camera's firmware state.
            if (appPrefs.isFlagSet(this.play_camera.getMacAddr())) {
                CommonUtils.updateFirmwareState(this.play_camera);
            } else {
                if (this.play_camera.getFirmwareState() == EFirmwareVersion.HASNEWVERSION) {
                    img_reddot.setVisibility(View.VISIBLE);
                } else {
                    img_reddot.setVisibility(View.GONE);
                }
            }
        }

        // Full-duplex cameras need headset routing; the receiver is registered once and the audio
        // route chosen.
        if (CommonUtils.isFullDuplexEnabled(play_camera)) {
            if (headsetPlugReceiver == null) {
                registerHeadsetPlugReceiver();
                CommonUtils.selectAudioRoute();
            }
        }

        if (play_camera != null) {
            // Own cameras check their data card; shared cameras hide the menus until
            // GetSharedDevicePermission answers.
            if (ESharedType.SHARED != play_camera.getShareType()) {
                checkBindCardStatus(play_camera);
            } else {
                this.btn_navigate_right.setVisibility(View.GONE);
                this.loadLiveVideoMenuLayoutView(View.GONE);
                this.loadFullScreenFunctionMenuView(View.GONE);
                this.sv_live_video_other_menu.setVisibility(View.GONE);
                GetSharedDevicePermission(play_camera.getMacAddr());
            }
        }
    }

    private void orientationChg() {
        // Ignored while paused, so a rotation in the background changes nothing until resume.
        if (!this.is_run) {
            return;
        }
        Logger.info("LiveVideoActivity", "orientationChg isFullScreen=" + this.isFullScreen + " orientation=" + getResources().getConfiguration().orientation);
        // The layout is switched only when the state differs, so repeated configuration changes do
        // not lay out again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            if (!this.isFullScreen) {
                showFullScreenViews();
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
            Logger.warn("LiveVideoActivity", "触发竖屏");
            if (this.isFullScreen) {
                showNotFullScreenViews();
            }
        }
        Logger.info("LiveVideoActivity", "liveVideo isFullScreen"+this.isFullScreen);
        // Called with the opposite of the full-screen state: true after returning to portrait.
        setFullScreenNorchParams(!this.isFullScreen);
    }

    private void refreshAllWidgetEnable() {
        if (this.play_camera == null) return;
        // Controls are enabled only while running and connected, and only when the product
        // supports the feature.
        if (this.is_run) {
            if (this.ib_audio != null) {
                if (CommonUtils.isLiveConnected(this.play_camera)){
                    this.ib_audio.setEnabled(CommonUtils.isSupportAudio(this.play_camera.getProductAllInfo()));
                }else {
                    this.ib_audio.setEnabled(false);
                }
            }
            if (this.ib_menu_talk != null) {
                if (CommonUtils.isLiveConnected(this.play_camera)){
                    this.ib_menu_talk.setEnabled(CommonUtils.isSupportTalk(this.play_camera.getProductAllInfo()));
                }else {
                    this.ib_menu_talk.setEnabled(false);
                }
            }
            if (tv_hdsd != null) {
                this.tv_hdsd.setVisibility(this.play_camera.getShareType() != ESharedType.SHARED?
                        View.VISIBLE : View.GONE);
                // Definition switching needs a live link and more than one stream.
                if (CommonUtils.isLiveConnected(this.play_camera) && !CommonUtils.isSingleStream(play_camera)){
                    this.tv_hdsd.setEnabled(true);
                }else {
                    this.tv_hdsd.setEnabled(false);
                }
            }
            if (ib_full_screen != null) {
                if (CommonUtils.isLiveConnected(this.play_camera)){
                    this.ib_full_screen.setEnabled(true);
                }else {
                    this.ib_full_screen.setEnabled(false);
                }
            }
            if (ib_menu_capture != null) {
                if (CommonUtils.isLiveConnected(this.play_camera)){
                    this.ib_menu_capture.setEnabled(true);
                }else {
                    this.ib_menu_capture.setEnabled(false);
                }
            }

            if (cb_menu_record != null) {
                if (CommonUtils.isLiveConnected(play_camera)) {
                    cb_menu_record.setEnabled(true);
                } else {
                    cb_menu_record.setEnabled(false);
                }
            }

            // Swipe PTZ for binocular or Ept cameras, matching loadPTControlView without the
            // rights check.
            if (live_video_frame_top != null && this.play_camera != null) {
                live_video_frame_top.setSupportPtzSwipe(CommonUtils.isBinocularCamera(play_camera.getProductAllInfo())
                        || (1 == play_camera.getIsSupportEpt()));
            }
        }
        // Menu visibility is refreshed even when not running.
        AllMenuShow();
    }

    private void loadLiveVideoPlaybackView(int visibility) {
        if (this.tv_live_video_playback == null) return;
        // Shared cameras without playback rights keep the entry hidden whatever visibility is
        // passed.
        if (!controlPlayback && (play_camera == null || play_camera.getShareType() == ESharedType.SHARED)) {
            this.tv_live_video_playback.setVisibility(View.GONE);
            return;
        }

        // Showing playback also brings back the secondary menu unless a fragment is open.
        if (visibility == View.VISIBLE) {
            if (live_video_fragment.getVisibility() == View.VISIBLE) {
                sv_live_video_other_menu.setVisibility(View.GONE);
            } else {
                sv_live_video_other_menu.setVisibility(View.VISIBLE);
            }
        }

        this.tv_live_video_playback.setVisibility(visibility);
    }

    /**
     * 注册耳机插拔及蓝牙耳机状态的广播
     */
    private void registerHeadsetPlugReceiver() {
        // Listens for wired headset plugs, Bluetooth headset connections and SCO audio changes.
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        intentFilter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
        // Android 13 and later take an export flag; the receiver is exported so broadcasts from
        // the system audio and Bluetooth services reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(headsetPlugReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(headsetPlugReceiver, intentFilter);
        }
    }

    private boolean reloginCamera() {
        // Returns true when the action must be refused, with a toast: no camera, a handle state
        // other than 2, or a sleeping camera. Callers stop when it is true.
        if (play_camera == null) {
            ToastUtils.show(R.string.binocular_live_video_activity_0655);
            return true;
        }
        if (2 != play_camera.getcheckHandle()) {
            ToastUtils.show(R.string.binocular_live_video_activity_0655);
            return true;
        }

        if (play_camera.getAlexaState() == EAlexaState.SLEEP) { // 处于睡眠状态
            ToastUtils.show(R.string.binocular_live_video_activity_064b);
            return true;
        }
        return false;
    }

    /**
     * 设置全屏与刘海屏幕的兼容性
     */
    private void setFullScreenNorchParams(boolean display) {
        // Only notched screens need new margins for the side menu and return button.
        if (CommonUtils.isNotchScreen(this)) {
            // display is true when returning to portrait: the window is made full-screen again and
            // the side menu sits 15 dp from the right.
            if (display) {
                CommonUtils.applyWindowFullscreen(this, true);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                        .WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = DensityUtils.dp2px(15, this);
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                ll_full_screen_func_menu.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams returnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                        .WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                returnParams.rightMargin = DensityUtils.dp2px(10, this);
                returnParams.topMargin = DensityUtils.dp2px(10, this);
                ib_full_screen_return.setLayoutParams(returnParams);
            } else {
                // In full screen the side menu and return button move by half the notch size, for
                // example a notch height of 80 gives a right margin of 40 dp.
                CommonUtils.applyImmersiveWindow(this);

                Logger.info("", "当前的分辨率 Global.norchHeight：" + ActivityStack.norchHeight);
                Logger.info("", "当前的分辨率 Global.norchTop：" + ActivityStack.norchTop);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                        .WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = DensityUtils.dp2px(ActivityStack.norchHeight / 2, this);
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                ll_full_screen_func_menu.setLayoutParams(layoutParams);

                FrameLayout.LayoutParams returnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                        .WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                returnParams.leftMargin = DensityUtils.dp2px(ActivityStack.norchTop / 2, this);
                returnParams.topMargin = DensityUtils.dp2px(20, this);
                ib_full_screen_return.setLayoutParams(returnParams);
            }

        } else {
            if (display) {
                CommonUtils.applyWindowFullscreen(this, true);
            } else {
                CommonUtils.applyImmersiveWindow(this);
            }
        }
    }

    /**
     * 显示取消升级的确认窗口
     */
    private void showCancelUpgradeConfirmDia() {
        if (this.mConformDia == null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The dialog is kept after dismissal and reused.
            mConformDia = new SimpleDialog.Builder(this)
                    .setContentView(R.layout.activity_binocular_live_video)
                    .setWidthAndHeight((int) (metrics.density * 320), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setCancelable(false)
                    .create();
            // Leaving the forced upgrade closes the live screen.
            mConformDia.setOnClickListener(R.id.btn_cancel_upgrade, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConformDia.dismiss();
                    finish();
                }
            });
            mConformDia.setOnClickListener(R.id.btn_upgrade_firmware, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConformDia.dismiss();
                    performLaunchUpgradeActivity();
                }
            });
        }
        if (!mConformDia.isShowing()) mConformDia.show();
    }

    /**
     * 跳转到固件升级的界面
     */
    private void performLaunchUpgradeActivity() {
        // Picks the upgrade screen: new IOT platform first, then a generic one when the camera has
        // no ivid, else the doorbell one. Each is asked to upgrade at once.
        if (this.play_camera != null) {
            if (this.play_camera.isNewIOTPlatform()) {
                Intent intent = new Intent(this, IOTDoorbellFirmwareUpgradeActivity.class);
                intent.putExtra("extar_upgrade_immediate", true);
                startActivity(intent);
            } else  {
                if (TextUtils.isEmpty(this.play_camera.getIvid())) {

                    Intent intent = new Intent(this, FirmwareUpgradeActivity.class);
                    intent.putExtra("extar_upgrade_immediate", true);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(this, DoorBellFirmwareUpgradeActivity.class);
                    intent.putExtra("extar_upgrade_immediate", true);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 根据缓存的取消次数和时间判断是否需要显示升级窗口：
     * 0 版本不同，1/2/3 对应取消次数已到期，-1 不显示
     */
    private int needShowUpgradeDia(String remoteVer) {
        // Decides whether the normal upgrade dialog may show from the stored record of this
        // camera's last cancel. Returns 0 when the remote version differs from the stored one, the
        // stored cancel count once 1, 2 or 3 days have passed since that cancel, and -1 otherwise.
        String cacheJson = "";
        if (this.play_camera != null) {
            cacheJson = new AppPrefs(this).getIpcFirmwareUpgradeStr(this.play_camera.getMacAddr());
        }
        Logger.debug("", "===========needShowUpgradeDia: " + cacheJson);
        String tmpVersion = "";
        long lastTime = 0L;
        int cancelCount = 0;
        // A missing or broken record leaves count 0, time 0 and an empty version, which leads to
        // 0.
        if (!TextUtils.isEmpty(cacheJson)) {
            try {
                JSONObject jsonObject = new JSONObject(cacheJson);

                if (!jsonObject.isNull("cancelCount")) {
                    cancelCount = jsonObject.getInt("cancelCount");
                }
                if (!jsonObject.isNull("lastTime")) {
                    lastTime = jsonObject.getLong("lastTime");
                }
                if (!jsonObject.isNull("version")) {
                    tmpVersion = jsonObject.getString("version");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.debug("", "===========needShowUpgradeDia cancelCount: " + cancelCount + " lastTime: " + lastTime + " version: " + tmpVersion);

        // For example a stored version 2.1 and a remote 2.2 give 0, so the dialog shows.
        if (TextUtils.isEmpty(tmpVersion) || !tmpVersion.equals(remoteVer)) {
            return 0;
        } else { // 相等
            int dayAmount = DateUtils.daysBetween(new Date(lastTime), new Date(System.currentTimeMillis()));
            // A count of 2 with the same version waits 2 days: one day later gives -1, two days
            // later 2. A count of 0 or above 3 always gives -1.
            switch (cancelCount) {
                case 1:
                    if (dayAmount >= 1) {
                        return 1;
                    }
                    break;
                case 2:
                    if (dayAmount >= 2) {
                        return 2;
                    }
                    break;
                case 3:
                    if (dayAmount >= 3) {
                        return 3;
                    }
                    break;
            }
        }
        return -1;
    }

    /**
     * 显示连接失败的界面
     */
    private void showConnFailView(int errorMsgResId) {
        // Shows the failed state. Sleep-capable cameras that are asleep are left on the wake-up
        // view.
        is_first_play = true;
        if (CommonUtils.supportsSleep(play_camera) && play_camera.getAlexaState() == EAlexaState.SLEEP) {
            return;
        }
        if (this.imgv_loading != null) {
            this.imgv_loading.setVisibility(View.GONE);
            this.imgv_loading.clearAnimation();
        }
        // Progress counting stops with the failure.
        stopLiveCountDown();
        if (this.tv_connect_error_describe != null) {
            this.tv_connect_error_describe.setVisibility(View.VISIBLE);
            if (connect_fail_time >= 2 && TextUtils.isEmpty("7981")) {
                this.tv_connect_error_describe.setText(getString(R.string.tv_connect_error_describe_0667));
            } else if (CommonUtils.supportsSleep(play_camera)) {
                this.tv_connect_error_describe.setText(R.string.tv_connect_error_describe_028c);
            } else if (R.string.live_video_frame_presenter_028d == errorMsgResId) {
                this.tv_connect_error_describe.setText(getString(errorMsgResId));
            } else {
                this.tv_connect_error_describe.setText(getString(errorMsgResId) + getString(R.string.binocular_live_video_activity_0657));
            }
        }
        if (this.uv_connecting_describe != null) {
            this.uv_connecting_describe.setVisibility(View.GONE);
        }
        if (this.imgv_cameraframe != null) {
            this.imgv_cameraframe.setVisibility(View.GONE);
        }
        if (this.imgv_conn_fail != null) {
            this.imgv_conn_fail.setVisibility(View.VISIBLE);
            if (connect_fail_time >= 2 && TextUtils.isEmpty("7981")) {
                this.imgv_conn_fail.setImageResource(R.drawable.imgv_conn_fail_08dd);
            } else {
                this.imgv_conn_fail.setImageResource(R.drawable.imgv_conn_fail_00d0);
            }
        }
    }

    private void showCountDownView() {
        if (null == play_camera) {
            return;
        }

        // Sleeping low-power cameras are not counted down again.
        if (CommonUtils.hasValidUid(play_camera) && play_camera.getAlexaState() == EAlexaState.SLEEP) {
            return;
        }

        // Listener of the low-power countdown. Every callback posts to the main thread before
        // touching views.
        CountDownManager.getInstance().setCountDownListener(new CountDownListener() {
            @Override
            public void onFinish(boolean finished) {
                MainLooperHandler.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (rl_lowPower_countdown != null) {
                            rl_lowPower_countdown.setVisibility(View.GONE);
                        }
                        // A countdown that did not finish normally while the screen is active puts
                        // the camera to sleep: events and polling stop, the wake-up view shows,
                        // and the camera is stopped and logged out.
                        if (!finished) {
                            if (!isOnPaused) {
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
                    }
                });
            }

            @Override
            public void onShow() {
                // Shows the countdown overlay.
                MainLooperHandler.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        rl_lowPower_countdown.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onTick(long totalTime, long elapsedRealtime) {
            }

            @Override
            public void onCountDown(final long sec) {
                // Shows the seconds left; the zero delay still moves the update onto the main
                // thread.
                MainLooperHandler.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_time_countdown.setText(String.valueOf(sec));
                    }
                }, 0L);
            }
        });
    }

    private void showDefinitionChoosePop() {
        if (null == play_camera) {
            return;
        }

        // Refused with a toast when the camera is offline, asleep or has no product info.
        if (!play_camera.isOnline()) {
            //摄像机不在线
            ToastUtils.show(R.string.str_camera_off_line);
            return;
        }

        if (play_camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtils.show(R.string.tips_deviceLowPowerSleep_cannotOpretaAndWatch);
            return;
        }

        if (play_camera.getProductAllInfo() == null) {
            ToastUtils.show(R.string.str_camera_off_line);
            return;
        }

        // Labels are rebuilt each time so they match the current camera.
        hdsdValueitems = getDefinitionItems();
        if (tv_hdsd == null || hdsdValueitems == null) {
            return;
        }

        // Stream-mode cameras other than the 9000 series switch between two streams without a
        // dialog.
        boolean isSupportClearSetting = CommonUtils.isStreamModeEnabled(play_camera) && !CommonUtils.isModel9000Series(play_camera);
        // The current label finds the current position, for example the first label gives 0.
        int currIndex = getCurrHDLocation(hdsdValueitems, tv_hdsd.getText().toString());

        AnalyticsTracker.getInstance().logEvent("swit_clear", null, play_camera);

        if (isSupportClearSetting) {
            // Position 0 switches to stream 1, anything else to stream 0. Recording stops because
            // the stream changes.
            if (currIndex == 0) {
                liveVideoPresentor.changeStreamType(play_camera, 1);
            } else {
                liveVideoPresentor.changeStreamType(play_camera, 0);
            }

            liveVideoPresentor.stopRecord(play_camera.getHandlerNO());
        } else {

            // 弹出底部分辨率选择弹窗
            final BottomSheetDialog dialog = showBottomDialog(R.layout.dia_video_resolution);
            // Other cameras choose from a bottom sheet; its buttons report to onClick through this
            // activity.
            final RadioButton rbHigh = (RadioButton) dialog.findViewById(R.id.rb_definitionH);
            final RadioButton rbStand = (RadioButton) dialog.findViewById(R.id.rb_definitionS);
            final RadioButton rbLow = (RadioButton) dialog.findViewById(R.id.rb_definitionL);
            final RadioButton rbLd = (RadioButton) dialog.findViewById(R.id.rb_definitionLd);

            CardView cardView = dialog.findViewById(R.id.cardview);

            //全屏时，弹窗关闭后重新隐藏系统栏
            dialog.setOnDismissListener(dialog1 -> {
                // Dismissing a dialog brings back the system bars, so full screen is restored
                // here.
                if (isFullScreen) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    CommonUtils.applyImmersiveWindow(BinocularLiveVideoActivity.this);
                }
            });

            // 全屏处理
            if (isFullScreen) {
                // In full screen the card is limited to 345 dp wide and centred.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.width = DensityUtils2.dip2px(345.0F);
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                cardView.setLayoutParams(params);
            }

            rbHigh.setOnClickListener(this);
            rbStand.setOnClickListener(this);
            rbLow.setOnClickListener(this);
            // The first three labels fill the fixed buttons; a fourth label enables the extra one.
            rbHigh.setText(hdsdValueitems[0]);
            rbStand.setText(hdsdValueitems[1]);
            rbLow.setText(hdsdValueitems[2]);
            if (hdsdValueitems.length == 4) {
                rbLd.setOnClickListener(this);
                rbLd.setVisibility(View.VISIBLE);
                rbLd.setText(hdsdValueitems[3]);
            }

            // The current definition is pre-checked; -1 checks nothing.
            if (currIndex == 0) {
                rbHigh.setChecked(true);
            } else if (1 == currIndex) {
                rbStand.setChecked(true);
            } else if (2 == currIndex) {
                rbLow.setChecked(true);
            } else if (3 == currIndex) {
                rbLd.setChecked(true);
            }
        }
    }

    private void showForceUpgradeDia(String msg) {
        // Forced upgrade prompt. The dialog cannot be cancelled; cancelling the upgrade leads to
        // the confirmation, which can close the screen.
        if (mForceUpgradeDia == null) {
            float density = getResources().getDisplayMetrics().density;
            mForceUpgradeDia = new SimpleDialog.Builder(BinocularLiveVideoActivity.this)
                    .setContentView(R.layout.dia_ipc_upgrade_force)
                    .setTextRes((int) (density * 320), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setText(R.id.force_upgrade_title, msg)
                    .setCancelable(false)
                    .create();
            mForceUpgradeDia.setOnClickListener(R.id.force_upgrade_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mForceUpgradeDia.dismiss();
                    // Cleared so the next call builds a new dialog with the new message.
                    mForceUpgradeDia = null;
                    showCancelUpgradeConfirmDia();
                }
            });
            mForceUpgradeDia.setOnClickListener(R.id.force_upgrade_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mForceUpgradeDia.dismiss();
                    mForceUpgradeDia = null;
                    performLaunchUpgradeActivity();
                }
            });
        }
        // Repeated calls do not stack dialogs.
        if (!mForceUpgradeDia.isShowing()) {
            mForceUpgradeDia.show();
        }
    }

    private void showFragment(Fragment fragment) {
        // The first fragment shown reveals the container and hides both menus.
        if (live_video_fragment != null && live_video_fragment.getVisibility() != View.VISIBLE) {
            live_video_fragment.setVisibility(View.VISIBLE);
            sv_live_video_other_menu.setVisibility(View.GONE);
            ll_live_video_menu_layout.setVisibility(View.GONE);
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // A new fragment is added with its class name as tag, which initFragments and the goto
        // methods use to find it again; an added one is only shown.
        if (!fragment.isAdded()) {
            // 先隐藏当前的fragment
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }

            // 没有添加fragment, 添加之
            ft.add(R.id.live_video_fragment, fragment, fragment.getClass().getName());
        } else {
            // 先隐藏当前的fragment
            if (currentFragment != null) {
                // onPause and onResume are called directly so fragments can stop and start their
                // own work when switched.
                currentFragment.onPause();
                ft.hide(currentFragment);
            }
            // 已经添加fragment了，显示即可
            fragment.onResume();
            ft.show(fragment);
        }
        // Recorded before commit so the next switch hides this one.
        currentFragment = fragment;
        ft.commit();
    }

    /**
     * 切换全屏/非全屏
     */
    private void showFullScreen() {
        // Requests the other orientation; the layout itself changes later through
        // onConfigurationChanged and orientationChg.
        if (null == play_camera) {
            return;
        }

        // Entering full screen needs a connected camera that is awake; leaving has no checks.
        if (!isFullScreen) {
            if (!play_camera.getIsConnected()) {
                ToastUtils.show(R.string.str_camera_off_line);
                return;
            } else {
                if (play_camera.getAlexaState() == EAlexaState.SLEEP) {
                    ToastUtils.show(R.string.tips_deviceLowPowerSleep_cannotOpretaAndWatch);
                    return;
                }
            }
        }

        isClickFullScrBtn = true;

        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Applied with the state before the rotation, so the window flags change at once.
        setFullScreenNorchParams(isFullScreen);
    }

    // 显示切换为全屏界面
    private void showFullScreenViews() {
        // Lays out full screen: ratio 9/16, system bars hidden, the operation bar at the bottom,
        // the title bar hidden and the controls set to hide after 5 s.
        Logger.e("LiveVideoActivity", "触发  showFullScreenViews");
        isFullScreen = true;
        rate = 9 / 16d;

        // Android 15 and later hide the bars through the insets controller; older versions use
        // window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Window window = getWindow();
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());//隐藏顶部栏和底部导航栏
            windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);//滑动时临时显示系统栏
            window.setDecorFitsSystemWindows(false);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }

        // 导航功能栏
        loadLiveVideoMenuLayoutView(View.GONE);
        if (rl_live_video_oper_layout != null) {
            rl_live_video_oper_layout.setVisibility(View.VISIBLE);
            // The bar is translucent over the video.
            rl_live_video_oper_layout.setAlpha(0.6f);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils2.dip2px(50.0F));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.live_video_window);
            rl_live_video_oper_layout.setLayoutParams(lp);

            // The definition control is invisible in full screen while keeping its space.
            rl_live_video_oper_layout.findViewById(R.id.rl_hdsd).setVisibility(View.INVISIBLE);
        }

        if (full_video_double_speed != null){
            full_video_double_speed.setVisibility(CommonUtils.isVideoStreamSourceEnabled(play_camera) ? View.VISIBLE : View.GONE);
        }

        // The title bar hides 100 ms later, after the rotation layout.
        playHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View v = findViewById(R.id.title_bar);
                v.setVisibility(View.GONE);
            }
        }, 100);

        // 默认隐藏全屏功能菜单
        displayfullscreenFuncMenu(false);

        // 隐藏功能菜单
        delayHideFullScreenMenu();

        // Bottom sheets and the free cloud dialog are closed because they do not fit the landscape
        // layout.
        if (ly_bottom_menu != null) {
            ly_bottom_menu.setVisibility(View.GONE);
        }

        // 关闭底部弹窗
        dismissBottomDialog();

        if (imgv_cameraframe != null && imgv_cameraframe.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams imagelayoutParams = new FrameLayout.LayoutParams(ActivityStack.screenHeight, ActivityStack.screenWidth);
            imgv_cameraframe.setLayoutParams(imagelayoutParams);
        }

        if (freeCloudServiceDialog != null) {
            freeCloudServiceDialog.dismiss();
        }

        // The shootout camera gets a split view with 70 dp bars above and below. Width and height
        // are taken from ActivityStack.screenHeight and screenWidth, in that order.
        if (isBinocularShootoutCamera && live_video_frame != null) {
            live_video_frame.setFullScreenState(isFullScreen);
            // 双目枪机
            FrameLayout.LayoutParams vfLayoutparam = new FrameLayout.LayoutParams(ActivityStack.screenHeight, ActivityStack.screenWidth - DensityUtils.dp2px(140, this));
            vfLayoutparam.topMargin = DensityUtils.dp2px(70, this);
            vfLayoutparam.bottomMargin = DensityUtils.dp2px(70, this);
            vfLayoutparam.gravity = Gravity.CENTER;
            live_video_frame.setLayoutParams(vfLayoutparam);

            live_video_frame.setAspectAndOffset(rate, ActivityStack.screenHeight, ActivityStack.screenWidth - DensityUtils.dp2px(140, this));
            live_video_frame.setVideoPlayMode(ESplitVideoMode.horizontalSplit);
            RelativeLayout.LayoutParams h_live_video_frame_params = new RelativeLayout.LayoutParams(ActivityStack.screenHeight, ActivityStack.screenWidth);
            h_live_video_frame_params.addRule(RelativeLayout.BELOW, R.id.title_bar);
            live_video_window.setLayoutParams(h_live_video_frame_params);
            // Re-applies control states for the new layout.
            refreshAllWidgetEnable();
        }

    }

    private void showNormalUpgradeDia(final int cancelCount, final String msg, final String version) {
        // Normal upgrade prompt; cancelCount is the value from needShowUpgradeDia.
        if (mNormalUpgradeDia == null) {
            float density = getResources().getDisplayMetrics().density;
            mNormalUpgradeDia = new SimpleDialog.Builder(BinocularLiveVideoActivity.this)
                    .setContentView(R.layout.dia_ipc_upgrade_normal)
                    .setTextRes((int) (density * 320), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setText(R.id.normal_upgrade_title, msg)
                    .setCancelable(false)
                    .create();
            mNormalUpgradeDia.setOnClickListener(R.id.normal_upgrade_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (play_camera != null) {
                        // Cancelling raises the stored count by one up to 3. With 0, 1 and 2 the
                        // next prompt comes after 1, 2 and 3 days.
                        int count = (cancelCount >= 3) ? cancelCount : cancelCount + 1;
                        // The record is the JSON read back by needShowUpgradeDia.
                        String upgradeRecord = "{\"cancelCount\":" + count + ",\"lastTime\":" + System.currentTimeMillis() + ",\"version\":\"" + version + "\"}";
                        AppPrefs appPrefs = new AppPrefs(BinocularLiveVideoActivity.this);
                        appPrefs.setIpcFirmwareUpgradeStr(upgradeRecord, play_camera.getMacAddr());
                    }
                    mNormalUpgradeDia.dismiss();
                    mNormalUpgradeDia = null;
                }
            });
            mNormalUpgradeDia.setOnClickListener(R.id.normal_upgrade_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNormalUpgradeDia.dismiss();
                    mNormalUpgradeDia = null;
                    performLaunchUpgradeActivity();
                }
            });
        }
        if (!mNormalUpgradeDia.isShowing()) {
            mNormalUpgradeDia.show();
        }
    }

    // 显示切换为非全屏界面
    private void showNotFullScreenViews() {

        // Lays out portrait: bars visible, controls at normal opacity below the video, full-screen
        // overlays removed and the title bar shown after 100 ms.
        Logger.e("LiveVideoActivity", "触发  showNotFullScreenViews");
        isFullScreen = false;
        // Single-picture mode ends with full screen.
        is_double_tab_status = false;

        // 双目枪机 非全屏比例是 1.125
        if (isBinocularShootoutCamera) {
            rate = 1.125;
        } else {
            rate = 9 / 16d;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Window window = getWindow();
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
            windowInsetsController.show(WindowInsetsCompat.Type.systemBars());//显示顶部栏和底部导航栏
            windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);//滑动时临时显示系统栏
            window.setDecorFitsSystemWindows(true);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        // The main row returns only when no fragment is open.
        if (live_video_fragment.getVisibility() == View.GONE) {
            loadLiveVideoMenuLayoutView(View.VISIBLE);
        }

        if (full_video_double_speed != null) {
            full_video_double_speed.setVisibility(View.GONE);
        }
        if (full_speed_listview != null) {
            full_speed_listview.setVisibility(View.GONE);
        }
        // 导航功能栏
        if (rl_live_video_oper_layout != null) {
            rl_live_video_oper_layout.setVisibility(View.VISIBLE);
            rl_live_video_oper_layout.setAlpha(1.0f);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils2.dip2px(50.0F));
            lp.addRule(RelativeLayout.BELOW, R.id.live_video_window);
            rl_live_video_oper_layout.setLayoutParams(lp);

            rl_live_video_oper_layout.findViewById(R.id.rl_hdsd).setVisibility(View.VISIBLE);
            // The right-hand buttons of the bar belong to full screen.
            rl_live_video_oper_layout.findViewById(R.id.rl_right_btn).setVisibility(View.GONE);
        }

        if (ib_full_screen_return != null) {
            ib_full_screen_return.setVisibility(View.GONE);
            ib_full_screen_return.clearAnimation();
        }

        if (ll_full_screen_func_menu != null) {
            // 拉伸缩小全屏功能菜单栏
            LiveFullScreenZoom(false);
            loadFullScreenFunctionMenuView(View.GONE);
            ll_full_screen_func_menu.clearAnimation();
        }

        if (live_full_screen_ptz_view != null) {
            live_full_screen_ptz_view.setVisibility(View.GONE);
        }

        if (ly_bottom_menu != null) {
            ly_bottom_menu.setVisibility(View.VISIBLE);
        }

        playHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
            }
        }, 100L);

        // No auto-hide runs in portrait.
        animHandler.removeCallbacks(hideFullScreenRunnable);

        // The snapshot is resized to the screen width times the ratio, for example 1080 × 9/16
        // gives 607.
        if (imgv_cameraframe.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams imagelayoutparams = new FrameLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * rate));
            imgv_cameraframe.setLayoutParams(imagelayoutparams);
        }
        Logger.debug("LiveVideoActivity", "showNotFullScreenViews width=" + ActivityStack.screenWidth + " height=" + (int) (ActivityStack.screenWidth * rate));

        // 双目枪机 非全屏比例是 1.125
        if (isBinocularShootoutCamera && live_video_frame != null) {
            // The shootout camera in portrait uses the 1.125 ratio set at the top, for example
            // 1080 wide and 1215 high, and returns to the normal view mode.
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * rate));
            live_video_frame.setLayoutParams(layoutParam);
            live_surface_view.setLayoutParams(layoutParam);
            live_surface_view_bottom.setLayoutParams(layoutParam);
            rate = 1.125;
            RelativeLayout.LayoutParams h_live_video_frame_params = new RelativeLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * rate));
            h_live_video_frame_params.addRule(RelativeLayout.BELOW, R.id.title_bar);
            live_video_frame.setVideoPlayMode(ESplitVideoMode.displayNormal);
            live_video_window.setLayoutParams(h_live_video_frame_params);
            live_video_frame.setAspectAndOffset(rate, ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * rate));
        }
        live_video_frame.setFullScreen(isFullScreen);

        // The free cloud dialog was dismissed when entering full screen, so the offer is checked
        // again.
        if (freeCloudServiceDialog != null) {
            liveVideoPresentor.checkFreeCloudService(play_camera);
        }

    }

    private void showSDCardAbnormalDialog() {
        if (play_camera == null) {
            return;
        }
        // Only own cameras get the SD card warning, and only until the user picks "do not remind"
        // for this MAC.
        if (ESharedType.SHARED == play_camera.getShareType()) {
            return;
        }
        AppPrefs prefs = new AppPrefs(this);
        if (prefs.isSdCardAbnormalRemind(play_camera.getMacAddr())) {
            return;
        }
        if (mSDCardAbnormalDialog == null) {
            mSDCardAbnormalDialog = new SimpleDialog.Builder(this).setContentView(R.layout.view_abnormal_sd_remind_dialog)
                    .setTextRes((int) (getResources().getDisplayMetrics().density * 270.0F), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setText(R.id.tv_abnormal_sd_remind_dialog_content, getString(R.string.msg_sd_card_error))
                    .setCancelable(false)
                    .create();
            mSDCardAbnormalDialog.setOnClickListener(R.id.cb_abnormal_sd_remind_dialog_no_remind, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (play_camera != null) {
                        AppPrefs prefs = new AppPrefs(BinocularLiveVideoActivity.this);
                        prefs.setSdCardAbnormalRemind(play_camera.getMacAddr(), true);
                    }
                    mSDCardAbnormalDialog.dismiss();
                    mSDCardAbnormalDialog = null;
                }
            });
            mSDCardAbnormalDialog.setOnClickListener(R.id.btn_abnormal_sd_remind_dialog_submit, new View.OnClickListener() {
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

    private void showStopRtmpDialog() {
        // A new dialog each time; confirming stops RTMP through the presenter.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_common);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.tv_dialog_left);
        TextView confirm = dialog.findViewById(R.id.tv_dialog_right);
        TextView content = dialog.findViewById(R.id.tv_content);
        confirm.setText(R.string.text_ok);
        cancel.setText(R.string.cancel_text);
        content.setText(R.string.msg_is_stop_rtpm);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                liveVideoPresentor.stopRtmp(play_camera);

            }
        });
        // Closing a dialog brings back the system bars, so full screen is restored.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isFullScreen) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    CommonUtils.applyImmersiveWindow(BinocularLiveVideoActivity.this);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    /**
     * 开关门铃的倒计时
     */
    private void startCountDown(Button button, CountDownCallback countDownCallback) {
        // Counts down 3, 2, 1 on the button, one step a second. At 0 nothing more is posted and
        // the text stays at 1.
        totalCount = 3;
        // The button stays unclickable during the count.
        button.setClickable(false);
        button.setBackground(null);
        button.setBackgroundResource(R.drawable.btn_bg_door_switch_enable);
        button.setText(totalCount + "");
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                totalCount--;
                if (totalCount > 0) {
                    button.setText(totalCount + "");
                    animHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);


    }

    private void startLiveCountDown(int seconds, int startPercent, int ticks) {
        // Only one timer at a time: callers must stop the running one first, as startDrawVideoData
        // does.
        if (mLoadingProgressTimer != null || imgv_loading == null) {
            return;
        }
        // ticks must be non-zero. Example: seconds = 10 and ticks = 20 give a 500 ms interval,
        // about 20 ticks; with startPercent = 30 the label reads 31%, 32% and so on.
        int timeInMillis = seconds * 1000;
        //onTick间隔长度;
        int interval = timeInMillis / ticks;
        // showConnectingView calls with 30, 0, 60 for 1% to 60%; startDrawVideoData calls with 30,
        // 60, 39, a 769 ms interval, for 61% to about 99%.
        _progress = 0;
        mLoadingProgressTimer = new CountDownTimer(timeInMillis, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (null != imgv_loading) {
                    // Progress counts ticks, not elapsed time.
                    _progress++;
                    int progress = startPercent + _progress;
                    Logger.info("", "LoadingProgress==  " + progress);
                    uv_connecting_describe.setText(getString(R.string.genggre, progress + "%"));
                }
            }


            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * @desc  停止live_progress倒计时
     */
    private void stopLiveCountDown() {
        if (mLoadingProgressTimer != null) {
            mLoadingProgressTimer.cancel();
            mLoadingProgressTimer = null;
        }
    }

    /**
     * 全屏/非全屏功能菜单显示切换
     */
    private boolean visibleFullScreenWidget() {
        // Toggles the full-screen controls. Returns false when views are missing so the touch
        // handler schedules no auto-hide.
        if (null == ll_full_screen_func_menu || null == ib_full_screen_return) {
            return false;
        }
        // A visible menu is hidden now with the pending timer removed; otherwise it is shown with
        // animation.
        if (ll_full_screen_func_menu.isShown()) {
            animHandler.removeCallbacks(hideFullScreenRunnable);
            hidefullscreenFuncMenu();
        } else {
            displayfullscreenFuncMenu(true);
        }
        return true;
    }


    /**
     * @desc 切换摄像机-登录其他摄像机
     */
    public void LoginNextCam(Camera nextCamera) {
        // Switches to another camera: tears down the current session, swaps the camera in the
        // caches and reconnects. A null or identical camera is ignored.
        if (null == nextCamera || play_camera == nextCamera) {
            return;
        }
        connect_fail_time = 0;
        hdsdValue = 0;
        ipcSeviceExpireTipDialog = null;
        mH5ActivityDialog = null;

        // Progress, dialogs and indicators of the old camera are cleared first.
        stopLiveCountDown();
        hideActiveFreeCloudService();

        if (null != net_type) {
            net_type.setVisibility(View.GONE);
        }
        if (null != iv_device_batterry_status) {
            iv_device_batterry_status.setVisibility(View.GONE);
        }
        if (null != tv_device_batterry_num) {
            tv_device_batterry_num.setVisibility(View.GONE);
        }

        if (null != iv_device_batterry_chargeType) {
            iv_device_batterry_chargeType.setVisibility(View.GONE);
        }
        if (this.rl_rtmp != null) {
            rl_rtmp.setVisibility(View.GONE);
        }
        // The old camera, its link-quality polling and its event thread stop before the switch.
        liveVideoPresentor.stopCamera(play_camera);
        playHandler.removeCallbacks(wifiLinkQuality);
        eventMessageRunnable.stop();
        // A stopped runnable cannot be restarted, so a new one is made for the next camera.
        eventMessageRunnable = new EventMessageRunnable();

        liveVideoPresentor.cancelAsyncTask(this.play_camera.getMacAddr());
        // The old low-power camera may sleep again.
        if (CommonUtils.hasValidUid(play_camera)) {
            CountDownManager.getInstance().setEnabled(true);
            play_camera.setLowPowerSleepEnable(true);
        }

        //取消双工通话耳机插拔监听
        if (CommonUtils.isFullDuplexEnabled(this.play_camera)) {
            // The old camera's headset routing is undone and audio returns to normal mode.
            if (headsetPlugReceiver != null) {
                unregisterReceiver(headsetPlugReceiver);
                AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance()
                        .getSystemService(Context.AUDIO_SERVICE);
                Logger.debug("", "audioManager.isBluetoothScoOn()="+audioManager.isBluetoothScoOn());
                if (audioManager.isBluetoothScoOn()) {
                    audioManager.stopBluetoothSco();
                    audioManager.setBluetoothScoOn(false);
                }
                audioManager.setMode(AudioManager.MODE_NORMAL);
                headsetPlugReceiver = null;
            }
        }

        /**
         * 赋值nextCamera到当前播放camera
         */
        play_camera = nextCamera;
        // The cloud label is reset; showCloudServiceExpireTip sets it again for the new camera.
        tv_live_video_cloud_service.setText(R.string.cloud_service);
        tv_live_video_cloud_service.setSelected(false);
        // Both cache keys point at the new camera so other screens and openVideoOnResume read it.
        ZendevoApplication.getInstance().putCache(AppState.cameraCacheKey, play_camera);
        ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
        // A new low-power camera starts awake with sleep disabled.
        if (CommonUtils.hasValidUid(play_camera)) {
            CountDownManager.getInstance().setEnabled(true);
            play_camera.setAlexaState(null);
            play_camera.setLowPowerSleeping(false);
            play_camera.setLowPowerSleepEnable(false);
        }


        refreshAllWidgetEnable();

        // Open fragments get the new camera.
        if (ptzFragment != null) {
            ptzFragment.setFragmentData(play_camera, this);
        }
        if (lightningOperFragment != null) {
            lightningOperFragment.setFragmentData(play_camera);
        }
        if (liveVideoGraphicsSetingFragment != null) {
            liveVideoGraphicsSetingFragment.setFragmentData(play_camera);
        }
        if (presetFragment != null) {
            presetFragment.setFragmentData(play_camera, this);
        }
        // Presenter state and cloud offers are refreshed before reconnecting.
        liveVideoPresentor.resetLiveState();
        fetchPromotionProduct(play_camera);
        liveVideoPresentor.checkFreeCloudService(play_camera);
        // openVideoOnResume reads the camera from the cache, which is why the cache was written
        // first.
        openVideoOnResume();
        // The event runnable is pointed at the new handle and handler; onLoginDeviceSucc sets them
        // again and starts it.
        eventMessageRunnable.setHandlerNo(play_camera.getHandlerNO());
        eventMessageRunnable.setHandler(eventMsgHandler);

    }


    @Override
    public void Optimize7DFreeCloud() {
        // Offers the free cloud trial for own cameras without face AI. Without device info the
        // 7-day check is requested instead. The server is asked only when the free switch is 0,
        // the feature is on, the camera has store support, the product is not P2, P4 or P4 V2, and
        // the first-click flag is set.
        if (play_camera == null) {
            return;
        }
        if (ESharedType.SHARED == play_camera.getShareType()) {
            return;
        }
        if (play_camera.getSupportFaceAi() == 1) return;
        if (play_camera.getFirstcCick() == 0) {
            // The first-click flag is written on a pool thread, both in the database and on the
            // camera.
            ActivityStack.executor.submit(new Runnable() {
                @Override
                public void run() {
                    ZendevoDao.updateCameraFirstClick(play_camera);
                    play_camera.setFirstcCick(1);
                }
            });
        }
        if (play_camera.getDeviceInfo() == null) {
            liveVideoPresentor.check7DFreeCloud(play_camera);
            return;
        }
        if (play_camera.getFreeCloudSwitch() == 0
                && ActivityStack.freeCloudEnabled && play_camera.getSupportStore() == 1
                && !"P2".equals(play_camera.getDeviceInfo().productName)
                && !"P4".equals(play_camera.getDeviceInfo().productName)
                && !"P4 V2".equals(play_camera.getDeviceInfo().productName)
                && play_camera.getFirstcCick() != 0) {
            GetCurrentCloudServerRequest request = new GetCurrentCloudServerRequest(play_camera.getMacAddr());
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onResponseSuccess(RequestTask task, Object result) {
                    CurrentCloudServcer currentCloudServcer = (CurrentCloudServcer) result;
                    // Only a free service triggers the offer dialog, and not while the screen is
                    // finishing.
                    if (currentCloudServcer.getStatus() == ECloudServiceStatus.FREE_SERVICE) {
                        if (!isFinishing()) {
                            NewFunctionDialog(currentCloudServcer);
                        }
                    }
                }

                @Override
                public void onFailure(RequestTask task, int statusCode, String tips) {
                }
            }, request).buildRequest());
        }
    }

    @Override
    public void activeFreeCloudServiceSucceedOrFail(boolean isSucceed) {
        // Progress hides first; success also sets the global activated flag.
        hideProgress("");
        if (isSucceed) {
            AppState.freeCloudActivated = true;
            ToastUtils.show(R.string.free_success);
        } else {
            ToastUtils.show(R.string.free_failure);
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

    @Override
    public void getCurrentwifiLinkQualityFail() {
        // A failed query hides the signal icon.
        net_type.setVisibility(View.GONE);
    }

    /**
     * Shows a blurred snapshot behind the connecting view. It needs the base image, from memory or
     * the file named by the UID plus .jpg, and the background file with 1.jpg; both are combined
     * and blurred with radius 25.
     */
    public void beginImageTask(String uid, final ImageView snapshot) {
        if (null == snapshot) {
            return;
        }
        if (!TextUtils.isEmpty(uid)) {
            Bitmap bitMap = CameraCache.getInstance().getBitmap(uid);
            if (bitMap == null) {
                bitMap = BitmapUtils.decodeFile(CommonUtils.getFrameCacheDir() + uid + ".jpg", 1);
            }
            final Bitmap bg = BitmapUtils.decodeFile(CommonUtils.getFrameCacheDir() + uid + "1.jpg", 1);
            if (bg != null && bitMap != null) {
                final Bitmap blured = BitmapUtils.combineBitmaps(bg, bitMap);
                live_video_window.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int width = live_video_window.getWidth();
                        int height = live_video_window.getHeight();
                        // Before layout the size is 0; the listener stays until a real size is
                        // known and then removes itself.
                        if (width == 0 || height == 0) {
                            return;
                        }
                        FrameLayout.LayoutParams snapshotParams = new FrameLayout.LayoutParams(width, height);
                        snapshot.setLayoutParams(snapshotParams);
                        snapshot.setVisibility(View.VISIBLE);
                        snapshot.setImageBitmap(BitmapUtils.blur(25.0F, BinocularLiveVideoActivity.this, blured));
                        live_video_window.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    @Override
    public void create() {
        // Keeps the screen on, themes the window, sets the layout, then initControl binds it. The
        // handler and runnable, the stream type, the network callback and the ad follow, in that
        // order.
        recordOpenPageTime = System.currentTimeMillis();
        Logger.debug("LiveVideoActivity", "LiveVideoActivity-------------->>>>>>>>>onCreate");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        CommonUtils.applyTitleTheme(this, true);
        if (StatusBarHelper.hasNavigationBar(this)) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this,
                    ActivityStack.appSkin.themeStyle == 0 ?
                            R.color.black_2f2f2f_skin : R.color.black_1a1a1a_skin));
        }
        setContentView(R.layout.activity_zendevo_live);
        ActivityStack.activityList.add(this);
        initControl();
        eventMsgHandler = new EventMsgHandler(this);
        eventMessageRunnable = new EventMessageRunnable();
        ly_include = findViewById(R.id.ly_include);
        if (play_camera != null) {
            // The saved stream type sets the definition index shown first.
            hdsdValue = play_camera.getStreamType();
        }
        wifiConnectListen = (android.net.ConnectivityManager)ZendevoApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (wifiConnectListen!=null) {
            // An empty request matches every network.
            wifiConnectListen.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        }
        showInterstitialAd();
    }

    @Override
    public void destroy() {
        // Releases the camera before detaching the presenter so the release can still report back,
        // then cancels the migration request and pending relogin.
        Logger.debug("LiveVideoActivity", "LiveVideoActivity---------------->>>>>>>onDestroy");

        liveVideoPresentor.releaseCamera(play_camera);

        liveVideoPresentor.detachView();

        liveVideoPresentor.release();


        RequestManager.getInstance().cancelRequests("getMigratedUid");

        if (mReloginHandler != null) {
            mReloginHandler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void forwardChangeUserOrPassword(String macAddr) {
        // Acts only while running and only for the current camera.
        if (is_run && null != play_camera && play_camera.getMacAddr().equals(macAddr)) {
            ActivityNavigator.startActivity(this, LiveModifyAccountActivity.class, false);
        }
    }

    @Override
    public void forwardConfirmUserOrPassword(String macAddr) {
        // Opens account confirmation for the current camera with the add type and the live device
        // type.
        if (is_run && null != play_camera && play_camera.getMacAddr().equals(macAddr)) {
            Map map = new HashMap();
            if (CommonUtils.isCloudDeviceUid(play_camera.getIpcUid())) {
                map.put("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
            } else if (CommonUtils.isSpotlightUid(play_camera.getIpcUid())) {
                map.put("add_camera_type", EAddCameraType.TYPE_SPOTLIGHT.ordinal());
            }
            if (CommonUtils.isNvrUid(play_camera.getIpcUid())) {
                map.put("add_camera_type", EAddCameraType.TYPE_FLOODLIGHT.ordinal());
            }
            if (CommonUtils.isValidRecordName(play_camera.getIpcUid())) {
                map.put("add_camera_type", EAddCameraType.TYPE_IPC_R5.ordinal());
            }
            if (CommonUtils.hasValidUid(play_camera)) {
                map.put("add_camera_type", EAddCameraType.TYPE_LOW_POWER.ordinal());
            } else {
                map.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
            }
            map.put("live_device_type", EDeviceType.CAMERA.getValue());
            ActivityNavigator.startActivityWithExtras(this, LiveAccountConfirmActivity.class, false, map);
        }

    }

    @Override
    public void getCurrNetFlowSpeed() {
        // The traffic figure comes from the top surface only.
        if (live_surface_view == null) {
            return;
        }
        String speed = FileUtil.formatSpeed(live_surface_view.getCurrFlowValue());
        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setText(speed);
        }

    }

    @Override
    public void changeDefinitionSucc(int index) {
        // The labels are rebuilt and the index clamped: on a 9000-series camera index 2 becomes 1,
        // showing the second label.
        hdsdValueitems = getDefinitionItems();
        hdsdValue = index;
        if(CommonUtils.isModel9000Series(play_camera) && hdsdValue > 1){
            hdsdValue = 1;
        }
        Logger.debug("","fixbug721 changeDefinitionSucc index1:"+index);
        if (hdsdValueitems != null && hdsdValueitems.length > index) {
            if (null != tv_hdsd) {
                tv_hdsd.setText(hdsdValueitems[hdsdValue]);
            }
        }
    }

    /**
     * Empty type used only as the parameter of startCountDown.
     */
    public interface CountDownCallback {
    }


    @Override
    public void getCurrentwifiLinkQualitySuccess(int quality) {
        // Four bars from the quality: below 20, below 40, below 60, and the rest. For example 45
        // shows three bars.
        if (null == net_type) return;
        net_type.setVisibility(View.VISIBLE);
        if (quality < 20)
            net_type.setBackgroundResource(R.drawable.icon_wifi_signal_1b);
        else if (quality < 40)
            net_type.setBackgroundResource(R.drawable.icon_wifi_signal_2b);
        else if (quality < 60)
            net_type.setBackgroundResource(R.drawable.icon_wifi_signal_3b);
        else if (quality <= 100)
            net_type.setBackgroundResource(R.drawable.icon_wifi_signal_4b);
        else
            net_type.setBackgroundResource(R.drawable.icon_wifi_signal_4b);
    }

    /**
     * Chooses the definition labels. Standard UIDs use R5, low-power or IVY_R3; stream-mode
     * products use LOWEST; others go through model checks where the first match wins, falling back
     * to NORMAL. Without product info it returns null.
     */
    public String[] getDefinitionItems() {
        EDefinitionItem item;
        if (play_camera.getProductAllInfo() == null) return null;
        if (CommonUtils.isStandardUid(play_camera)) {
            if (CommonUtils.isValidRecordName(play_camera.getIpcUid())) {
                item = EDefinitionItem.R5;
            } else {
                if (CommonUtils.hasValidUid(play_camera))
                    item = EDefinitionItem.LOWPOWER;
                else {
                    item = EDefinitionItem.IVY_R3;
                }
            }
            return item.getResolutionItem(this);
        }
        if (play_camera.getProductAllInfo().bStreamMode) {
            item = EDefinitionItem.LOWEST;
        } else {
            if (CommonUtils.isModel9000Series(play_camera)) {
                item = EDefinitionItem.MSTAR_313E;
            } else if (CommonUtils.isSpecialSensorCamera(play_camera)) {
                item = EDefinitionItem.MSTAR_400W;
            } else if (CommonUtils.isLegacySensorModel(play_camera)) {
                item = EDefinitionItem.Mstar_337DE_400W;
            } else if (CommonUtils.isSensor29Special(play_camera)) {
                item = EDefinitionItem.Mstar_337DE_300W;
            } else if (CommonUtils.isSensor29SpecialModel(play_camera)) {
                item = EDefinitionItem.Mstar_337DE_500W;
            } else if (CommonUtils.isValidRecordName(play_camera.getIpcUid())) {
                item = EDefinitionItem.R5;
            } else if (CommonUtils.isSpecialSensorCamera2(play_camera)) {
                item = EDefinitionItem.Mstar_30KD_500W;
            } else if (CommonUtils.hasSensorType11(play_camera)) {
                item = EDefinitionItem.R4;
            } else if (CommonUtils.isSensor34Model(play_camera)) {
                item = EDefinitionItem.SSC338Q_800W;
            } else if (CommonUtils.isSpecialSensorModel(play_camera)) {
                item = EDefinitionItem.Mstar_337DE_400W_NEW;
            } else if (CommonUtils.isModel11900Series(play_camera)) {
                item = EDefinitionItem.Mstar_337DE_300W_NEW;
            } else if (CommonUtils.isSpecialModelRange2(play_camera)) {
                item = EDefinitionItem.Mstar_337DE_500W_NEW;
            } else if (CommonUtils.isSensor33SpecialModel(play_camera)) {
                item = EDefinitionItem.Mstar_377D_500W_NEW;
            } else if (CommonUtils.isSpecificModelCamera(play_camera)) {
                item = EDefinitionItem.Mstar_378DE_800W_NEW;
            } else if (CommonUtils.isSpecialModelCamera(play_camera)) {
                item = EDefinitionItem.Mstar_378DE_800W;
            } else {
                item = EDefinitionItem.NORMAL;
            }
        }
        return item.getResolutionItem(this);
    }

    /**
     * 获取新版本
     */
    @Override
    public void getLatestFirwareVersion(EFirmwareVersion hasNewVer) {
        // A new version shows the dot; otherwise a stored flag for the MAC defers to hasWifiType
        // and the dot hides only without a flag.
        if (img_reddot != null) {
            if (hasNewVer == EFirmwareVersion.HASNEWVERSION)
                img_reddot.setVisibility(View.VISIBLE);
            else {
                if (play_camera != null) {
                    if (new AppPrefs(this).isFlagSet(play_camera.getMacAddr())) {
                        CommonUtils.hasWifiType(play_camera);
                    } else {// 无新版本
                        img_reddot.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (this.play_camera != null) {
            this.play_camera.setFirmwareState(hasNewVer);
        }
    }


    @Override
    public void getRadarDetectionFaild() {
        // A failed read shows radar as off.
        tv_live_video_radar_detection.setSelected(false);
    }

    /**
     * Description:获取雷达状态 <br>
     */
    @Override
    public void getRadarDetectionSucc(int isOpen) {
        // 1 means on; any other value off.
        if (isOpen == 1) {
            tv_live_video_radar_detection.setSelected(true);
        } else {
            tv_live_video_radar_detection.setSelected(false);
        }
    }

    /**
     * 夜视广播处理
     *
     * @param msg 事件内容
     */
    @Override
    public void getNightVision(JSONObject msg) {
        // Maps the IR-cut event to a night-vision button: mode 0 auto, mode 1 with onoff 0 off or
        // 1 on, mode 2 schedule. Other values keep the previous choice. For example mode 1 and
        // onoff 1 select on.
        String eventMsg = msg.toString();
        Logger.debug("LiveVideoActivity", "event message(IRCUT_EVENT_CHG):" + eventMsg);
        int mode = 0, onOff = 0;
        if (!TextUtils.isEmpty(eventMsg)) {
            try {
                JSONObject jResult = new JSONObject(eventMsg);
                mode = jResult.isNull("mode") ? 0 : jResult.getInt("mode");
                onOff = jResult.isNull("onoff") ? 0 : jResult.getInt("onoff");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        switch (mode) {
            case 0:
                irCheckId = R.id.rb_night_vision_auto;
                break;
            case 1:
                if (onOff == 0) {
                    irCheckId = R.id.rb_night_vision_off;
                } else if (onOff == 1) {
                    irCheckId = R.id.rb_night_vision_on;
                }
                break;
            case 2:
                irCheckId = R.id.rb_night_vision_schedule;
                break;
            default:
                break;
        }
        loadNightVisionStatusView(irCheckId);
    }

    /**
     * 初始化红外灯模式信息
     *
     * @param msg 红外灯模式配置信息
     */
    @Override
    public void getLightVisionSwitchModeConfig(JSONObject msg) {
        // lightVisionMode 0 selects its own button. Otherwise bits 0, 1 and 2 select auto, off and
        // on, checked in that order so the highest set bit wins; for example 6 selects on.
        try {
            JSONObject config = new JSONObject(msg.toString());
            if (!config.isNull("lightVisionMode")) {
                irCheckId = R.id.rb_night_vision_auto;
                if (config.getInt("lightVisionMode") == 0) {
                    irCheckId = R.id.binocular_live_video_activity_0996;
                } else {
                    int manualInfrared = CommonUtils.getBit(config.getInt("lightVisionMode"), 0);
                    int autoInfrared = CommonUtils.getBit(config.getInt("lightVisionMode"), 1);
                    int smartInfrared = CommonUtils.getBit(config.getInt("lightVisionMode"), 2);
                    if (manualInfrared == 1) {
                        irCheckId = R.id.rb_night_vision_auto;
                    }
                    if (autoInfrared == 1) {
                        irCheckId = R.id.rb_night_vision_off;
                    }
                    if (smartInfrared == 1) {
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
     * Description: 处理返回键
     */
    @Override
    public void onBackPressed() {
        // In full screen back only sets the flag and leaves the screen in place; in portrait it
        // returns to the main screen, closes other screens when configured, and finishes.
        if (isFullScreen) {
            isClickFullScrBtn = true;
        } else {
            if (!ActivityStack.finishOthersOnBack) {
                ActivityNavigator.navigateTo(this, MainActivity.class, true);
            } else {
                ActivityNavigator.navigateTo(this, MainActivity.class, true);
                CommonUtils.finishSecondaryActivities();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onCaptureSuccess(String path) {
        // An empty path means no image was saved, so no toast.
        if(TextUtils.isEmpty(path))return;
        ToastUtils.showText(getString(R.string.capture_success_describ));
    }



    /**
     * 获取rtmp相关视频推流 信息
     */
    @Override
    public void getLivecameraRtmpSucc() {
        // The RTMP bar follows the camera's started flag.
        if (rl_rtmp != null && play_camera != null) {
            if (play_camera.getRTMPSTARTED() == 1) {
                rl_rtmp.setVisibility(View.VISIBLE);
            } else {
                rl_rtmp.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void loadAlexaWakeupView(Camera camera) {
        // Shows the sleep state. The timeout is removed first so it cannot replace this view with
        // the failed view; polling and both decoders stop.
        playHandler.removeCallbacks(stopVideoRunnable);
        if (play_camera == null) return;
        if (live_surface_view == null) return;
        if (iv_net_flow_speed != null)
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        liveVideoPresentor.stopStatusPolling();

        live_surface_view.stopDecoding();
        live_surface_view_bottom.stopDecoding();
        live_surface_view_bottom.reset();
        live_surface_view.reset();
        // For low-power cameras the top picture hides and the camera is marked disconnected.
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
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (imgv_cameraframe != null) {
            imgv_cameraframe.setVisibility(View.GONE);
        }
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }

    }


    @Override
    public void hideActiveFreeCloudService() {
        // Dismissed and cleared so the next offer builds a new dialog.
        if (freeCloudServiceDialog != null) {
            freeCloudServiceDialog.dismiss();
            freeCloudServiceDialog = null;
        }
    }

    /**
     * Returns false with a toast when the camera is disconnected or asleep.
     */
    public boolean isAllowOpenSwitch() {
        if (play_camera == null) return false;
        if (!play_camera.getIsConnected()) {
            ToastUtils.show(R.string.camera_offline);
            return false;
        }
        if (play_camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtils.show(R.string.alexa_switch_not_surpport);
            return false;
        }
        return true;
    }


    @Override
    public void getNetTypeSuccess(final int nettype) {
        // 1 asks for WiFi quality; 0 shows the no-signal icon except on 4G cameras. Other values
        // change nothing.
        if (nettype == 1){
            liveVideoPresentor.fetchWifiQuality(play_camera);
        } else if (nettype == 0){
            if (play_camera != null) {
                if (!CommonUtils.is4GIpcUid(play_camera.getIpcUid())) {
                    net_type.setVisibility(View.VISIBLE);
                    net_type.setBackgroundResource(R.drawable.icon_wifi_signal_0b);
                }
            }
        }
    }


    /**
     * Opens the PTZ fragment for zoom, autofocus, Amba or PT-flag products; the lightning box is
     * unchecked because the fragment area is shared.
     */
    public void gotoPtzFragment() {
        if (CommonUtils.isZoomSupported(play_camera.getProductAllInfo())
                || CommonUtils.isAutoFocusEnabled(play_camera.getProductAllInfo())
                || CommonUtils.isAmbaPlatform(play_camera.getProductAllInfo())
                || CommonUtils.isPtFlagSet(play_camera.getProductAllInfo())) {
            if (cb_menu_lightning != null) {
                cb_menu_lightning.setChecked(false);
            }
            // The field, then the tag, then a new instance; the same lookup is used for each
            // fragment.
            if (ptzFragment == null) {
                ptzFragment = (IVYPtzOperFragment) getSupportFragmentManager()
                        .findFragmentByTag(IVYPtzOperFragment.class.getName());
                if (ptzFragment == null) {
                    ptzFragment = new IVYPtzOperFragment();
                }
            }
            ptzFragment.setFragmentData(play_camera, this);
            showFragment(ptzFragment);
        }
    }

    /**
     * Opens the lightning fragment for white-light, spotlight or NVR cameras outside auto
     * full-colour night mode, or for siren cameras.
     */
    public void gotoLightningFragment() {
        if ((CommonUtils.isWhiteLightEnabled(play_camera)
                || CommonUtils.isSpotlightUid(play_camera.getIpcUid())
                || CommonUtils.isNvrUid(play_camera.getIpcUid()))
                && (!CommonUtils
                .isAutoFullColorBackNightModeZendevo(play_camera))
                || CommonUtils.isSirenEnabled(play_camera)) {
            if (lightningOperFragment == null) {
                lightningOperFragment = (LightningOperFragment) getSupportFragmentManager()
                        .findFragmentByTag(LightningOperFragment.class.getName());
                if (lightningOperFragment == null) {
                    lightningOperFragment = new LightningOperFragment();
                }
            }
            lightningOperFragment.setFragmentData(play_camera);
            showFragment(lightningOperFragment);
        }
    }

    /**
     * Opens graphics settings only for cameras with RTMP live support.
     */
    public void gotoliveVideoGraphicsSetingFragment() {
        if (CommonUtils.supportsRtmpLive(play_camera)) {
            if (liveVideoGraphicsSetingFragment == null) {
                liveVideoGraphicsSetingFragment = (LiveVideoGraphicsSetingFragment) getSupportFragmentManager()
                        .findFragmentByTag(LiveVideoGraphicsSetingFragment.class.getName());
                if (liveVideoGraphicsSetingFragment == null) {
                    liveVideoGraphicsSetingFragment = new LiveVideoGraphicsSetingFragment();
                }
            }
            liveVideoGraphicsSetingFragment.setFragmentData(play_camera);
            showFragment(liveVideoGraphicsSetingFragment);
        }
    }

    @Override
    public void liveVideoFirstFramePlay(final Bitmap bitmap) {
        // First software-decoded frame: timing is logged, loading ends, the timeout is cancelled
        // and status polling, flip and night-vision reads, thumbnail saving and battery or sleep
        // setup start.
        Logger.info("", "直播软解出画面的时间：" + (System.currentTimeMillis() - recordOpenPageTime));
        BehaviorLogger.logShowTime((new Date().getTime()) - showVideoStartTime, play_camera);
        // Stored once per camera object, since later frames find a non-zero value.
        if (null != play_camera && 0 == play_camera.getFirstOpenVideoTime()) {
            play_camera.setFirstOpenVideoTime(System.currentTimeMillis() - recordOpenPageTime);
        }
        this.is_first_play = true;
        if (is_run) {
            if (imgv_loading != null) {
                imgv_loading.setVisibility(View.GONE);
            }
            stopLiveCountDown();
            if (iv_net_flow_speed != null) {
                iv_net_flow_speed.setVisibility(View.VISIBLE);
            }
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (imgv_cameraframe != null) {
            imgv_cameraframe.setVisibility(View.GONE);
        }
        playHandler.removeCallbacks(stopVideoRunnable);
        liveVideoPresentor.startStatusPolling();
        liveVideoPresentor.onCameraConnected(play_camera);
        live_video_frame.setAllowScaleOperate(true);
        liveVideoPresentor.fetchFlipMirror(play_camera);

        // Auto full-colour cameras read the light-vision config; others the night-vision config.
        if (CommonUtils.isAutoFullColorBackNightMode(play_camera)) {
            liveVideoPresentor.fetchLightVisionConfig(play_camera);
        } else {
            liveVideoPresentor.fetchNightVisionConfig(play_camera);
        }

        // Saved with the 1.jpg suffix, the name beginImageTask reads as the background image.
        String fileFullPath = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(play_camera) + "1.jpg";
        if (bitmap != null) {
            Logger.verbose("LiveVideoActivity", "saveBmp2file ");
            BitmapUtils.saveBitmap(bitmap, fileFullPath);
        } else if (liveVideoPresentor != null) {
            liveVideoPresentor.captureSdkSnapshot(play_camera.getHandlerNO(), fileFullPath, false);
        }
        refreshAllWidgetEnable();
        showUsingFreeServiceRemind();
        Optimize7DFreeCloud();
        liveVideoPresentor.onCameraReady(play_camera);
        // Low-power cameras read their battery and stop the sleep countdown until resetSleepTimer
        // reports; resetSleepTimerSuccess then shows the countdown again. Others hide the battery
        // views.
        if (CommonUtils.hasValidUid(play_camera)) {
            liveVideoPresentor.fetchBatteryStatus(play_camera);

            CountDownManager.getInstance().setCountDownListener(null);
            CountDownManager.getInstance().setEnabled(false);
            liveVideoPresentor.resetSleepTimer(play_camera);
        } else {
            onGetBatteryFail();
        }

    }

    @Override
    public void liveVideoFrameWH(final int w, final int h) {
        // post runs the offset change on the frame's UI thread after its pending layout.
        if (live_video_frame != null) {
            live_video_frame.post(new Runnable() {
                @Override
                public void run() {
                    live_video_frame.onOffsetChanged(w, h);
                }
            });
        }
    }


    /**
     * Handles the clicks bound by the annotation, plus dialog buttons that register this activity
     * as their listener with setOnClickListener.
     */
    @Override
    @OnClick({R.id.btn_continue_play, R.id.btn_exit_play, R.id.btn_wake_up, R.id.btn_live_back, R.id.btn_live_setting, R.id.wifi_only_allow_use, R.id.video_full_screen_recode, R.id.cb_menu_expand, R.id.cb_menu_record, R.id.full_video_double_speed, R.id.ib_listen, R.id.video_full_screen, R.id.video_full_screen_screen, R.id.video_full_screen_ptz, R.id.video_full_screen_portrait, R.id.video_take_photo, R.id.tv_call, R.id.ib_screen_stretch, R.id.tv_loading_zhuxiao, R.id.tv_connect_error_describe, R.id.ll_data_card, R.id.iv_stop_rtmp, R.id.tv_definition, R.id.video_double_speed, R.id.full_start_talk, R.id.full_stop_talk})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_live_video_cloud_service:
            case R.id.ll_live_video_call_go_service:
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "订单 camera is null");
                    return;
                }
                AnalyticsTracker.getInstance().track("live_clould_service", null, play_camera);

                // An active cloud service opens its web page; a single free service opens the
                // cloud home page; otherwise the plan screen opens and the camera is cached for
                // it.
                if (play_camera.getUsingCloudService() != null) {
                    String url = CommonUtils.getCloudServiceUrl(play_camera);
                    Intent intent = new Intent();
                    intent.setClass(this, ThirdWebActivity.class);
                    intent.putExtra("redirectUrl", url);
                    intent.putExtra("DataReport_skip", "NewH5_Home_DevPopup_Free");
                    startActivity(intent);

                } else {
                    //跳转到云服务h5首页页面
                    if (play_camera.getCurrentCloudServcerList() != null
                            && play_camera.getCurrentCloudServcerList().size() == 1
                            && play_camera.getCurrentCloudServcerList().get(0).getStatus() == ECloudServiceStatus.FREE_SERVICE) {
                        String url = CommonUtils.getCloudServiceUrl(play_camera);
                        Intent intent = new Intent();
                        intent.putExtra("DataReport_skip", "NewH5_HomeDevPopup_Cloud");
                        intent.setClass(this, ThirdWebActivity.class);
                        intent.putExtra("redirectUrl", url);
                        startActivity(intent);

                    } else {
                        //跳入云录制套餐页面
                        Intent intent = new Intent(this, CloudServiceProductH5Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        ZendevoApplication.getInstance().putCache(AppState.CLOUD_CAMERA_KEY, play_camera);
                    }

                }
                break;
            case R.id.bt_open_wifi_only:
            case R.id.wifi_only_allow_use:
                // The user allows mobile data: the wifi-only preference is turned off and the
                // camera connects.
                ly_wifi_only.setVisibility(View.GONE);
                fl_loading.setVisibility(View.VISIBLE);
                AppPrefs prefs = new AppPrefs(this);
                prefs.setWifiOnly(false);
                ActivityStack.needRefresh = false;
                liveVideoPresentor.connectCamera(play_camera);
                break;
            case R.id.tv_live_video_ptz_control:
            case R.id.iv_change_ptz:
                if (reloginCamera()) {
                    return;
                }
                AnalyticsTracker.getInstance().track("live_pantilt", null, play_camera);
                gotoPtzFragment();
                break;

            case R.id.tv_live_video_graphics_seting:
            case R.id.iv_change_setting:
                if (reloginCamera()) {
                    return;
                }
                gotoliveVideoGraphicsSetingFragment();
                break;
            case R.id.btn_play:
            case R.id.btn_continue_play:
                // Continuing play re-enables the low-power countdown.
                CountDownManager.getInstance().setEnabled(true);
                liveVideoPresentor.continuePlay(play_camera);
                break;
            case R.id.cb_menu_expand:
                listSlideOut(cb_menu_expand.isChecked());
                break;
            case R.id.tv_loading_zhuxiao:
            case R.id.tv_connect_error_describe:
                if (tv_connect_error_describe != null) {
                    tv_connect_error_describe.setVisibility(View.GONE);
                }
                // Retries reconnect for the first two taps; from the third the FAQ opens. For
                // example counts 0 and 1 reconnect, count 2 opens the FAQ, and each tap adds one.
                if (connect_fail_time >= 2) {
                    Map<String, Object> params_map = new HashMap<>();
                    params_map.put("isLowPower", CommonUtils.isLowPower(play_camera));
                    ActivityNavigator.navigateWithParamsFlag(this,
                            LivevideoFaqActivity.class, false, params_map, true);

                } else {
                    liveVideoPresentor.connectCamera(play_camera);
                }

                connect_fail_time++;
                break;
            case R.id.btn_exit_play:
                // Leaving stops the low-power countdown; from full screen the screen finishes
                // directly or returns to the main screen.
                CountDownManager.getInstance().setEnabled(false);
                if (isFullScreen) {
                    if (ActivityStack.mainAlive) {
                        finish();
                    } else {
                        ActivityNavigator.navigateTo(this, MainActivity.class, true);
                    }
                } else {
                    this.onBackPressed();
                }
                break;
            case R.id.btn_navigate_left:
            case R.id.btn_live_back:
                onBackPressed();
                break;
            case R.id.btn_navigate_right:
            case R.id.btn_live_setting:
                // Settings read the current camera from the cache.
                ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                ActivityNavigator.navigateToWithFlag(this, CameraSettingActivity.class, false, true);
                ActivityStack.settingSource = 3;
                AnalyticsTracker.getInstance().track("Home_Live_Setup", null, play_camera);
                break;
            case R.id.bt_open_video:
            case R.id.btn_wake_up:
                // Mains-powered cameras on a sleep schedule get the schedule state set to 1, with
                // mode 1 changed to 2, and the config sent; others are woken by command. Low-power
                // cameras clear the sleep flags and reconnect.
                if (!CommonUtils.isLowPower(play_camera)) {
                    if (CommonUtils.isScheduleSleep(play_camera)) {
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

                } else {
                    if (play_camera != null) {
                        play_camera.setAlexaState(null);
                        play_camera.setLowPowerSleeping(false);
                        if (live_surface_view != null) {
                            live_surface_view.setBackgroundResource(0);
                        }

                        openVideoOnResume();
                    }
                }
                break;
            case R.id.ib_menu_capture:
            case R.id.video_take_photo:
                AnalyticsTracker.getInstance().track("shoot", null, play_camera);

                // Above Android 10 the snapshot is taken without asking for storage access.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    liveVideoPresentor.takeSnapshot(play_camera, live_surface_view, live_surface_view_bottom);
                    return;
                }

                PermissionRequest snapshotRequest = PermissionRequest.create();
                snapshotRequest.setRequestCode(PERMISSIONS_CODE_SNAP).
                        setRationale(new PermissionRationale(getString(R.string.permission_title_storage), "“" + getString(R.string.app_name) + "”" + getString(R.string.permission_content_storage)))
                        .setAllowRationale(true)
                        .setPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .setCallback(new PermissionCallback() {
                            @Override
                            public boolean onShowRationale(int requestCode, List deniedPermissions) {
                                if (snapshotRequest != null) {
                                    snapshotRequest.showRationale(new PermissionRationale(getString(R.string.permission_text_permission_not_allow), "“" + getString(R.string.app_name) + "”"
                                            + getString(R.string.permission_text_storage_permission_not_allow)));
                                }
                                return true;
                            }

                            @Override
                            public void onGranted(int requestCode) {
                                super.onGranted(requestCode);
                                liveVideoPresentor.takeSnapshot(play_camera, live_surface_view, live_surface_view_bottom);
                            }
                        });
                snapshotRequest.request();
                break;
            case R.id.ib_full_screen:
            case R.id.video_full_screen:
                AnalyticsTracker.getInstance().track("full_scr", null, play_camera);
                // The shootout camera enters full screen in the split view.
                if (isBinocularShootoutCamera) {//横屏播放
                    live_video_frame.setVideoPlayMode(ESplitVideoMode.horizontalSplit);
                }
                showFullScreen();
                break;
            case R.id.ib_full_screen_return:
            case R.id.video_full_screen_portrait:
                if (isBinocularShootoutCamera) {
                    live_video_frame.setVideoPlayMode(ESplitVideoMode.displayNormal);
                }
                showFullScreen();
                break;
            case R.id.ib_full_screen_ptz:
            case R.id.video_full_screen_ptz:
                // The PTZ overlay replaces all full-screen controls and cancels the auto-hide.
                if (live_full_screen_ptz_view != null) {
                    live_full_screen_ptz_view.initData(this, play_camera);
                    live_full_screen_ptz_view.setVisibility(View.VISIBLE);
                }
                loadLiveVideoMenuLayoutView(View.GONE);
                if (rl_live_video_oper_layout != null) {
                    rl_live_video_oper_layout.setVisibility(View.GONE);
                }
                if (ll_full_screen_func_menu != null) {
                    ll_full_screen_func_menu.setVisibility(View.GONE);
                }
                if (ib_full_screen_return != null) {
                    ib_full_screen_return.setVisibility(View.GONE);
                }
                animHandler.removeCallbacks(hideFullScreenRunnable);
                break;

            case R.id.ib_menu_video_call:
            case R.id.tv_call:// 呼叫
                if (reloginCamera()) {
                    return;
                }
                // The top decoder stops before the call screen takes over.
                live_surface_view.stopDecoding();

                ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                Map<String, Object> param_map = new HashMap<>();
                param_map.put("isOwnerCallVideo", true);
                ActivityNavigator.navigateWithParamsFlag(this, LiveVideoCallActivity.class, false, param_map, true);
                break;
            case R.id.video_double_speed:
                SpeedChooseDialog commentDialog = new SpeedChooseDialog(this, R.style.dialog, play_camera,
                        video_double_speed.getText().toString());
                commentDialog.show();
                break;
            case R.id.full_video_double_speed: {
                if (ll_full_screen_func_menu != null) {
                    ll_full_screen_func_menu.setVisibility(View.GONE);
                }
                if (rl_live_video_oper_layout != null) {
                    rl_live_video_oper_layout.setVisibility(View.GONE);
                }
                // Speeds from 8x down to 1x; a pick sends its number minus one, for example 3x
                // sends 2.
                full_speed_listview.setVisibility(View.VISIBLE);
                // speeds listed from 8x down to 1x
                ArrayList<CommentInfo> speedList = new ArrayList<>();
                for (int speed = 8; speed >= 1; speed--) {
                    CommentInfo info = new CommentInfo();
                    info.setName(speed + "x");
                    speedList.add(info);
                }
                SpeedListAdapter speedAdapter = new SpeedListAdapter(this, speedList);
                full_speed_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                        CommentInfo selected = speedList.get(position);
                        int speedIndex = Integer.parseInt(selected.getName().replace("x", "")) - 1;
                        liveVideoPresentor.setSpeed(play_camera, speedIndex);
                        speedAdapter.setSelectedName(selected.getName());
                    }
                });
                full_speed_listview.setAdapter(speedAdapter);
                // The current speed label marks the selected row.
                speedAdapter.setSelectedName(full_video_double_speed.getText().toString());
                break;
            }

            case R.id.ib_screen_stretch:
                // Toggles stretching and applies it at once.
                ib_screen_stretch.setSelected(!ib_screen_stretch.isSelected());
                isSupportVideoScreenStretch();
                break;

            case R.id.cb_full_screen_record:
            case R.id.video_full_screen_recode:
                AnalyticsTracker.getInstance().track("video", null, play_camera);
                liveVideoPresentor.toggleRecord(play_camera);
                break;

            case R.id.cb_menu_record:
                // Above Android 10 recording starts without the storage request.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    liveVideoPresentor.toggleRecord(play_camera);
                    AnalyticsTracker.getInstance().track("video", null, play_camera);
                    return;
                }

                PermissionRequest recordRequest = PermissionRequest.create();
                recordRequest.setRequestCode(PERMISSIONS_CODE_RECORD).
                        setRationale(new PermissionRationale(getString(R.string.permission_title_storage), "“" + getString(R.string.app_name) + "”" + getString(R.string.permission_content_storage)))
                        .setAllowRationale(true)
                        .setPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .setCallback(new PermissionCallback() {
                            @Override
                            public boolean onShowRationale(int requestCode, List deniedPermissions) {
                                if (recordRequest != null) {
                                    recordRequest.showRationale(new PermissionRationale(getString(R.string.permission_text_permission_not_allow), "“" + getString(R.string.app_name) + "”"
                                            + getString(R.string.permission_text_storage_permission_not_allow)));
                                }
                                return true;
                            }

                            @Override
                            public void onGranted(int requestCode) {
                                super.onGranted(requestCode);
                                liveVideoPresentor.toggleRecord(play_camera);
                                AnalyticsTracker.getInstance().track("video", null, play_camera);
                            }

                            @Override
                            public boolean onDenied(int requestCode, List deniedPermissions) {
                                super.onDenied(requestCode, deniedPermissions);
                                // A refused permission unchecks the record box; false lets the
                                // request handle the denial itself.
                                cb_menu_record.setChecked(false);
                                return false;
                            }
                        });
                recordRequest.request();

                break;

            case R.id.ib_audio:
            case R.id.ib_listen: {
                PermissionRequest audioRequest = PermissionRequest.create();
                audioRequest.setRequestCode(PERMISSIONS_CODE_AUDIO).
                        setRationale(new PermissionRationale(getString(R.string.permission_title_storage), "“" + getString(R.string.app_name) + "”" + getString(R.string.permission_content_audio)))
                        .setAllowRationale(true)
                        .setPermission("android.permission.MODIFY_AUDIO_SETTINGS")
                        .setCallback(new PermissionCallback() {
                            @Override
                            public boolean onShowRationale(int requestCode, List deniedPermissions) {
                                if (audioRequest != null) {
                                    audioRequest.showRationale(new PermissionRationale(getString(R.string.permission_text_audio_not_allow), "“" + getString(R.string.app_name) + "”"
                                            + getString(R.string.permission_text_audio_permission_not_allow)));
                                }
                                return true;
                            }

                            @Override
                            public void onGranted(int requestCode) {
                                super.onGranted(requestCode);
                                liveVideoPresentor.toggleAudio(play_camera);
                            }
                        });
                audioRequest.request();
                break;
            }

            case R.id.doorbell_menu_talk:
            case R.id.doorbell_full_screen_talk:
            case R.id.full_start_talk:
            case R.id.full_stop_talk: {
                // Talk toggles on the state reported by talkOpenStatus and talkCloseStatus. On the
                // full-screen doorbell button the auto-hide restarts after stopping and is
                // cancelled while talking.
                if (istalk) {
                    liveVideoPresentor.setTalkState(play_camera, false);
                    if (R.id.doorbell_full_screen_talk == v.getId()) {
                        animHandler.postDelayed(hideFullScreenRunnable, 5000);
                    }
                } else {
                    getMicroPhonePermission();
                    if (R.id.doorbell_full_screen_talk == v.getId()) {
                        animHandler.removeCallbacks(hideFullScreenRunnable);
                        displayfullscreenFuncMenu(false);
                    }
                }
                break;
            }
            case R.id.binocular_live_video_activity_0403:
            case R.id.video_full_screen_screen:
                // Snapshot without a storage request.
                AnalyticsTracker.getInstance().track("shoot", null, play_camera);
                liveVideoPresentor.takeSnapshot(play_camera, live_surface_view, live_surface_view_bottom);
                break;

            case R.id.ly_menu_traffic:
            case R.id.ll_data_card:
                // A card with a URL opens its page; a card without one or no card shows a toast.
                if (_cardInfo != null && !TextUtils.isEmpty(_cardInfo.getPlatformUrl())) {
                    Map<String, Object> cardParams = new HashMap<>();
                    cardParams.put("extar_third_web_tittle", getString(R.string.data_card_title));
                    cardParams.put("redirectUrl", _cardInfo.getPlatformUrl());
                    ActivityNavigator.navigateWithParams(this, ThirdWebActivity.class, false, cardParams);
                } else if (_cardInfo != null) {
                    ToastUtils.show(R.string.data_card_url_empty);
                } else {
                    ToastUtils.show(R.string.data_card_none);
                }
                break;
            case R.id.rl_rtmp:
            case R.id.iv_stop_rtmp:
                showStopRtmpDialog();
                break;
            case R.id.tv_hdsd:
            case R.id.tv_definition:
                showDefinitionChoosePop();
                break;

            case R.id.tv_live_video_favor_position:
            case R.id.video_full_screen_apply_fragment_type:

                // Opens the preset fragment after the camera check, creating it if needed.
                if (reloginCamera()) {
                    return;
                }
                AnalyticsTracker.getInstance().track("live_location", null, play_camera);
                if (presetFragment == null) {
                    presetFragment = ((IVYPresetFragment) getSupportFragmentManager().findFragmentByTag(IVYPresetFragment.class.getName()));
                    if (presetFragment == null) {
                        presetFragment = new IVYPresetFragment();
                    }
                }
                presetFragment.setFragmentData(play_camera, this);
                showFragment(presetFragment);

                break;
            case R.id.tv_live_video_light_control:
            case R.id.video_full_screen_apply_play_model:
                // Light-control sheet. Night-mode cameras get relabelled buttons and no schedule
                // option, schedule support decides the plan button, and low-power smart mode adds
                // one more.
                if (isAllowOpenSwitch()) {
                    AppCompatDialog btnDialog = showBottomDialog(R.layout.video_support_switch_bottom);

                    RadioButton rb_close = (RadioButton) btnDialog.findViewById(R.id.rb_close);
                    RadioButton rb_open = (RadioButton) btnDialog.findViewById(R.id.rb_open);
                    RadioButton rb_type = (RadioButton) btnDialog.findViewById(R.id.rb_type);
                    RadioButton rb_dataplan = (RadioButton) btnDialog.findViewById(R.id.rb_dataplan);
                    RadioButton rb_type_low = (RadioButton) btnDialog.findViewById(R.id.rb_type_low);
                    rb_close.setOnClickListener(this);
                    rb_open.setOnClickListener(this);
                    rb_type.setOnClickListener(this);
                    rb_dataplan.setOnClickListener(this);
                    rb_type_low.setOnClickListener(this);
                    if (CommonUtils.useNightModeLabels(play_camera) || CommonUtils.isNightModeCamera(play_camera)) {
                        if (CommonUtils.useAlternateNightLabels(play_camera)) {
                            rb_open.setText(R.string.video_open_model_auto_v2);
                            rb_type.setText(R.string.video_open_model_close_v2);
                            rb_close.setText(R.string.video_open_model_open);
                        } else {
                            rb_close.setText(R.string.video_open_model_open);
                            rb_type.setText(R.string.video_open_model_auto);
                            rb_open.setText(R.string.video_open_model_close);
                        }
                        rb_dataplan.setVisibility(View.GONE);
                    }
                    if (!CommonUtils.isScheduleV2Camera(play_camera)) {

                        if (CommonUtils.supportsInfraredSchedule(play_camera)) {
                            rb_dataplan.setVisibility(View.VISIBLE);
                        } else {
                            rb_dataplan.setVisibility(View.GONE);
                        }

                    } else {
                        // Cameras that keep their schedule visibility skip this decision.
                        if (!CommonUtils.keepScheduleVisibility(play_camera)) {

                            if (CommonUtils.supportsInfraredScheduleV2(play_camera)) {
                                rb_dataplan.setVisibility(View.VISIBLE);
                            } else {
                                rb_dataplan.setVisibility(View.GONE);
                            }
                        }

                    }
                    if (CommonUtils.supportsLowPowerSmartMode(play_camera)) {
                        rb_type_low.setVisibility(View.VISIBLE);
                    } else {
                        rb_type_low.setVisibility(View.GONE);
                    }

                    // The current mode's button is checked when the sheet contains it.
                    View picView = btnDialog.findViewById(irCheckId);
                    if (picView != null) {
                        ((RadioButton) picView).setChecked(true);
                    }
                }

                break;
            case R.id.rb_close:
                dismissBottomDialog();
                // Low-power and night-mode cameras take a light-vision mode number; others take an
                // IR LED mode.
                if (CommonUtils.isLowPower(play_camera) || CommonUtils.isNightModeCamera(play_camera)) {
                    liveVideoPresentor.setLightVisionMode(play_camera, 1);
                } else {
                    liveVideoPresentor.setInfraLedMode(play_camera, EInfraLedMode.AUTO);
                }
                break;
            case R.id.rb_type_low:
                dismissBottomDialog();
                if (CommonUtils.isNightModeCamera(play_camera)) {
                    liveVideoPresentor.setLightVisionMode(play_camera, 0);
                }

                break;
            case R.id.rb_type:
                dismissBottomDialog();
                if (CommonUtils.isLowPower(play_camera) || CommonUtils.isNightModeCamera(play_camera)) {
                    liveVideoPresentor.setLightVisionMode(play_camera, 4);
                } else {
                    liveVideoPresentor.setInfraLedMode(play_camera, EInfraLedMode.OPEN, true);
                }


                break;
            case R.id.rb_open:
                dismissBottomDialog();

                if (CommonUtils.isLowPower(play_camera) || CommonUtils.isNightModeCamera(play_camera)) {
                    liveVideoPresentor.setLightVisionMode(play_camera, 2);
                } else {
                    liveVideoPresentor.setInfraLedMode(play_camera, EInfraLedMode.CLOSE, false);
                }
                break;
            case R.id.rb_dataplan:
                dismissBottomDialog();
                liveVideoPresentor.setInfraLedMode(play_camera, EInfraLedMode.SCHEDULE, true);
                break;
            // The definitions picked from the list: 0 to 3 in the list's order. The stream mode is
            // set before the refresh of the shown definition is requested.
            case R.id.rb_definitionH:
            // The detection ids share these cases; each case closes the sheet first and returns
            // without a camera.
            case R.id.tv_volume_detection:
                dismissBottomDialog();
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    return;
                }
                liveVideoPresentor.switchStreamMode(play_camera, 0);
                liveVideoPresentor.refreshStatus(play_camera.getHandlerNO());
                break;
            case R.id.rb_definitionS:
            case R.id.tv_temperature_detection:
                dismissBottomDialog();

                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    return;
                }

                liveVideoPresentor.switchStreamMode(play_camera, 1);
                liveVideoPresentor.refreshStatus(play_camera.getHandlerNO());
                break;
            case R.id.rb_definitionL:
            case R.id.tv_task_detection:
                dismissBottomDialog();
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    return;
                }

                liveVideoPresentor.switchStreamMode(play_camera, 2);
                liveVideoPresentor.refreshStatus(play_camera.getHandlerNO());
                break;
            case R.id.rb_definitionLd:
            case R.id.tv_humidity_detection:
                dismissBottomDialog();
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    return;
                }

                liveVideoPresentor.switchStreamMode(play_camera, 3);
                liveVideoPresentor.refreshStatus(play_camera.getHandlerNO());
                break;
            case R.id.tv_live_video_radar_detection://雷达侦测
                if (reloginCamera()) {
                    return;
                }

                // The state flips before the reply; setRadarDetectionFaild flips it back on
                // failure.
                if (!tv_live_video_radar_detection.isSelected()) {
                    tv_live_video_radar_detection.setSelected(true);
                    liveVideoPresentor.setRadarDetection(play_camera, 1);
                } else {
                    tv_live_video_radar_detection.setSelected(false);
                    liveVideoPresentor.setRadarDetection(play_camera, 0);
                }
                break;
            case R.id.tv_live_video_switch_devices:
            case R.id.tv_take_photo:

                // Picking a camera switches the live view to it through LoginNextCam.
                CameraPickerDialog cameraDialog = new CameraPickerDialog(this, R.style.dialog, ActivityStack.cameras);
                cameraDialog.show();
                cameraDialog.setOnCameraSelectListener(new CameraPickerDialog.OnCameraSelectListener() {
                    @Override
                    public void onCameraSelected(Camera camera) {
                        LoginNextCam(camera);
                    }
                });
                break;
            case R.id.tv_live_video_playback:
            case R.id.iv_live_video_menu_playback:
                //回看
                if (play_camera != null) {
                    AnalyticsTracker.getInstance().track("live_playback", null, play_camera);
                    ZendevoApplication.getInstance().putCache("current_custom_date", CalendarUtil.getCurrentDate());
                    ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);

                    // Shared cameras open SD-card playback only while connected; own cameras open
                    // the full playback screen.
                    if (play_camera.getShareType() == ESharedType.SHARED) {
                        if (play_camera.getIsConnected()) {

                            Map<String, Object> params = new HashMap<>();
                            params.put("isNeedCheckSDCard", true);
                            params.put("isOnlySDCard", true);
                            ActivityNavigator.navigateWithParamsFlag(this, PlaybackManageActivity.class, false, params, true);

                        } else {
                            ToastUtils.show(R.string.local_ipc_offline);
                        }
                    } else {
                        ActivityNavigator.navigateTo(this, PlaybackManageActivity.class, false);
                    }
                }

                break;
            case R.id.tv_live_video_smart_detect:
            case R.id.iv_live_video_menu_message_center:
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "告警设置 camera is null");
                    return;
                }
                if (reloginCamera()) {
                    return;
                }
                AnalyticsTracker.getInstance().track("live_intellig_detection", null, play_camera);
                ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                // Cameras supporting alarm detection open that screen, others intelligent
                // detection.
                if (CommonUtils.supportsAlarmDetection(play_camera)) {
                    ActivityNavigator.navigateToWithFlag(this, AlarmDetectionActivity.class, false, true);
                } else {
                    ActivityNavigator.navigateToWithFlag(this, IntelligentDetectionActivity.class, false, true);
                }

                break;
            case R.id.tv_live_video_rtmp_seting:
            case R.id.tv_live_video_menu_change_rtmp:
                if (reloginCamera()) {
                    return;
                }
                ActivityNavigator.navigateTo(this, LiveRtmpSetingActivity.class, false);
                break;
            case R.id.tv_live_video_share_device:
            case R.id.tv_live_video_group_share:
                if (play_camera != null) {
                    ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                    AnalyticsTracker.getInstance().track("live_sharedevice", null, play_camera);
                    Map<String, Object> params = new HashMap<>();
                    params.put("share_camera_mac", play_camera.getMacAddr());
                    params.put("share_camera_uid", play_camera.getIpcUid());
                    ActivityNavigator.navigateWithParams(this, IvyShareIpcActivity.class, false, params);
                }
                break;
            case R.id.tv_live_video_device_info:
            case R.id.tv_live_video_menu_setting:

                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    return;
                }

                AnalyticsTracker.getInstance().track("live_deviceInfo", null, play_camera);
                ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                ActivityNavigator.navigateToWithFlag(this, CameraInfoActivity.class, false, true);

                break;

            case R.id.tv_live_video_online_support:
            case R.id.tv_live_vidoe_menu_exit_login:
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    return;
                }
                AnalyticsTracker.getInstance().track("live_livechat", null, play_camera);
                // The first-add flag is cleared before live chat opens.
                new AppPrefs(ZendevoApplication.getInstance()).setFirstAddDeviceFlag(play_camera.getMacAddr(), false);
                CommonUtils.openLiveChat(this, play_camera);

                break;
            case R.id.tv_live_video_call_faq:
            case R.id.alexa_call_faq: {

                Intent intent = new Intent();
                intent.setClass(this, ThirdWebActivity.class);
                intent.putExtra("redirectUrl", ApiUrls.getVideoCallFaqUrl());
                this.startActivity(intent);

                break;
            }

            default:
                break;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs before super, reading the new orientation from the resources, which are already
        // updated.
        orientationChg(); //when orientation change,cal this method
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The camera is taken from the application cache before the base activity is created, so
        // play_camera is already set while it runs and when the fragments are looked up. It stays
        // null if nothing was cached, and most callbacks check for that.
        this.play_camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        super.onCreate(savedInstanceState);
        // After super, because the fragment manager restores saved fragments during
        // super.onCreate.
        initFragments(savedInstanceState); //init fragment

    }

    @Override
    protected void onDestroy() {
        // Clears the countdown listener and surface listeners so they no longer reach this
        // activity, then the network callback and the ad.
        super.onDestroy();
        ActivityStack.activityList.remove(this);
        CountDownManager.getInstance().setCountDownListener(null);
        if (live_surface_view != null) {
            live_surface_view.setVideoSurfaceExtendsListener(null);
            live_surface_view_bottom.setVideoSurfaceExtendsListener(null);
        }
        //on destroy unregist network callback
        if (wifiConnectListen != null) {
            wifiConnectListen.unregisterNetworkCallback(networkCallback);
        }

        //adscope
        if (mAMPSInterstitialAd != null) {
            mAMPSInterstitialAd.destroy();
            mAMPSInterstitialAd = null;
        }

    }


    @Override
    public void onGetBatteryFail() {
        // Hides all battery views.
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

    @Override
    public void onGetBatteryStatusSucc(final int quantity, final int charging, final int chargeType) {
        // -1 marks an unknown value and nothing changes. Updates run on the UI handler.
        if (quantity == -1 || charging == -1) {
            return;
        }
        //状态定义：0 ~ 19, 20 ~ 39,40 ~ 59, 60 ~79,80 ~ 99，100, 充电
        ActivityStack.uiHandler.post(new Runnable() {
            @Override
            public void run() {

                // Buckets by level: 0–19, 20–39, 40–59, 60–79, 80–99, and 100 alone; for example
                // 45 gives bucket 2. Charging replaces the bucket with the charging icon.
                int states = -1;
                if (quantity == 100) {
                    states = 6;
                }
                if (quantity >= 80 && quantity <= 99) {
                    states = 4;
                }
                if (quantity >= 60 && quantity <= 79) {
                    states = 3;
                }
                if (quantity >= 40 && quantity <= 59) {
                    states = 2;
                }
                if (quantity >= 20 && quantity <= 39) {
                    states = 1;
                }
                if (quantity >= 0 && quantity <= 19) {
                    states = 0;
                }
                // Charge type 0 and 1 select their icons; other types leave the icon as it was.
                if (charging == 1) {
                    if (chargeType == 0) {
                        iv_device_batterry_chargeType.setVisibility(View.VISIBLE);
                        iv_device_batterry_chargeType.setBackgroundResource(R.drawable.battery_light);
                    } else if (chargeType == 1) {
                        iv_device_batterry_chargeType.setVisibility(View.VISIBLE);
                        iv_device_batterry_chargeType.setBackgroundResource(R.drawable.battery_charge_usb);
                    }
                    states = -2;
                } else {
                    iv_device_batterry_chargeType.setVisibility(View.GONE);
                }

                switch (states) {
                    case 0:
                        iv_device_batterry_status.setBackgroundResource(R.drawable.nm_direction_camera_battery_icon_one);
                        break;
                    case 1:
                        iv_device_batterry_status.setBackgroundResource(R.drawable.nm_direction_camera_battery_icon_two);
                        break;
                    case 2:
                        iv_device_batterry_status.setBackgroundResource(R.drawable.nm_direction_camera_battery_icon_three);
                        break;
                    case 3:
                        iv_device_batterry_status.setBackgroundResource(R.drawable.nm_direction_camera_battery_icon_four);
                        break;
                    case 4:
                        iv_device_batterry_status.setBackgroundResource(R.drawable.nm_direction_camera_battery_icon_five);
                        break;
                    case -2:
                        iv_device_batterry_status.setBackgroundResource(R.drawable.nm_direction_camera_battery_icon_full);
                        break;
                    case 6:
                        iv_device_batterry_status.setBackgroundResource(R.drawable.nm_direction_camera_battery_icon_max);
                        break;
                    default:
                        break;
                }

                //cache into play_camera
                BatteryInfo info = new BatteryInfo();
                info.quantity = quantity;
                info.isCharge = charging;
                info.chargeType = chargeType;
                // The reading is stored on the camera for other screens.
                if (play_camera != null)
                    play_camera.setBatteryInfo(info);

                iv_device_batterry_status.setVisibility(View.VISIBLE);
                tv_device_batterry_num.setVisibility(View.VISIBLE);
                tv_device_batterry_num.setText(quantity + "%");
            }
        });
    }

    @Override
    public void onListerTalkDecibel(int decibel) {
        // Five steps of 20. Values of 0 or below, and 80 or above, fall to the last branch.
        if (iv_talk_indicator != null) {
            if (0 < decibel && decibel < 20) {
                iv_talk_indicator.setBackgroundResource(R.drawable.voice_1);
            } else if (20 <= decibel && decibel < 40) {
                iv_talk_indicator.setBackgroundResource(R.drawable.voice_2);
            } else if (40 <= decibel && decibel < 60) {
                iv_talk_indicator.setBackgroundResource(R.drawable.voice_3);
            } else if (60 <= decibel && decibel < 80) {
                iv_talk_indicator.setBackgroundResource(R.drawable.voice_4);
            } else {
                iv_talk_indicator.setBackgroundResource(R.drawable.voice_5);
            }

        }
    }

    @Override
    public void onLoginDeviceFaild(Camera camera, int statusCode) {
        // Marks the camera offline and shows the failed view when the failure is for the current
        // camera or no camera is named.
        if (this.play_camera == null) return;
        liveVideoPresentor.connectCamera(camera, null);
        this.play_camera.setOnline(false);
        if (camera != null) {
            if (this.play_camera.getMacAddr().equals(camera.getMacAddr())) {
                showConnFailView(statusCode);
            }
        } else {
            showConnFailView(statusCode);
        }
    }

    @Override
    public void onLoginDeviceSucc(Camera camera) {
        // Points the event runnable at the new handle and starts it on its own thread.
        Logger.debug("", "fxxxxxx eventMessageRunnable.setConnectionHandler:" + this.play_camera.getHandlerNO());
        if (this.play_camera != null) {
            this.eventMessageRunnable.setHandlerNo(this.play_camera.getHandlerNO());
            this.eventMessageRunnable.setHandler(this.eventMsgHandler);
            new Thread(eventMessageRunnable).start();
        }
    }

    @Override
    public void onOpenVideoFaild(Camera camera, int statusCode) {
        // No failure shows yet: the 30 s timeout is re-posted, replacing any earlier one, and the
        // failed view appears if no frame arrives.
        this.playHandler.removeCallbacks(this.stopVideoRunnable);
        if (this.play_camera == null) return;
        this.play_camera.setOnline(false);
        if (camera != null) {
            if (this.play_camera.getMacAddr().equals(camera.getMacAddr())) {
                this.playHandler.postDelayed(this.stopVideoRunnable, 30 * 1000);
            }
        } else {
            this.playHandler.postDelayed(this.stopVideoRunnable, 30 * 1000);
        }
    }

    @Override
    public void onOpenVideoSucc(final int statusCode) {
        // A successful open clears the failure count and error views; a camera reporting an
        // upgrade in progress has its firmware state reset.
        connect_fail_time = 0; //失败次数归零
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (play_camera.getIsFirmwareUpgrading()) {
            play_camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        }
    }

    @Override
    protected void onPause() {
        // Releases audio routing, lets low-power cameras sleep, stops sensor, polling, events,
        // camera and progress, then marks the screen not running.
        super.onPause();
        if (CommonUtils.isFullDuplexEnabled(this.play_camera)) {
            if (headsetPlugReceiver != null) {
                this.unregisterReceiver(headsetPlugReceiver);//释放广播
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

        // Low-power cameras may sleep after leaving the screen.
        if (CommonUtils.hasValidUid(this.play_camera)) {
            if (play_camera != null) {
                Logger.debug("LowPowerTime", "LowPowerTime ivyLiveVideo onPause setLowPowerSleepEnable(true)");
                play_camera.setLowPowerSleepEnable(true);
            }
            CountDownManager.getInstance().setSleeping(false);
        }

        isOnPaused = true;

        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.disable();
        }

        ResetVolume();

        playHandler.removeCallbacks(this.wifiLinkQuality);

        this.eventMessageRunnable.stop();

        this.liveVideoPresentor.stopCamera(this.play_camera);

        stopLiveCountDown();

        // From here callbacks arriving late are ignored.
        is_run = false;
        connect_fail_time = 0;
    }

    @Override
    protected void onResume() {
        // Reconnects, blocks low-power sleep while watching, and resets the menus.
        super.onResume();
        Logger.info("", "onResume---");
        // onPause stopped the event runnable for good: the login of this resume starts a new one.
        eventMessageRunnable = new EventMessageRunnable();
        openVideoOnResume();
        if (CommonUtils.hasValidUid(this.play_camera)) {
            if (play_camera != null) {
                play_camera.setLowPowerSleepEnable(false);
            }
        }
        resetLiveVideoMenuView();
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Only PTZ and preset fragments are restored as current.
        super.onSaveInstanceState(outState);
        outState.putInt("last_fragment_index", this.getFragmentIndex(this.currentFragment));
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The activity returns in portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Zoom buttons send 11 or 12 on press and 0 on release, returning false so the click still
     * runs. Talk buttons start the 500 ms long-press timer.
     */
    @OnTouch({R.id.ib_full_screen_talk, R.id.ib_menu_talk, R.id.ll_update, R.id.tv_update})
    public boolean onTouch(View v, MotionEvent event) {
        // 兼容两侧按钮一个点击事件
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()) {
                    case R.id.ll_update:
                        this.liveVideoPresentor.sendZoomCommand(play_camera, 11, false);
                        return false;
                    case R.id.tv_update:
                        this.liveVideoPresentor.sendZoomCommand(play_camera, 12, false);
                        return false;
                    case R.id.ib_full_screen_talk:
                    case R.id.ib_menu_talk:
                        AnalyticsTracker.getInstance().trackEvent("intercom", null, this.play_camera);
                        this.handler.postDelayed(this.mLongPressed, 500);
                        break;
                    default:
                        break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                switch (v.getId()) {
                    case R.id.ib_full_screen_talk:
                    case R.id.ib_menu_talk:
                        this.handler.removeCallbacks(this.mLongPressed);
                        if (LongPressed){
                            LongPressed = false;
                            this.liveVideoPresentor.setTalkState(play_camera, false);
                            // Only the full-screen talk button schedules hiding the full-screen controls,
                            // after 5000 ms.
                            if (R.id.ib_full_screen_talk == v.getId()){
                                animHandler.postDelayed(this.hideFullScreenRunnable, 5000);
                            }
                        }
                        break;
                    case R.id.ll_update:
                    case R.id.tv_update:
                        this.liveVideoPresentor.sendZoomCommand(play_camera, 0, true);
                        return false;
                    default:
                        break;
                }
                break;
        }
        // Talk button touches are consumed so no click follows.
        return true;
    }


    @Override
    public void recordCloseSatus() {
        // Hides recording views, resets the timer and unchecks both record boxes. The gallery is
        // told about the two files with suffixes _0.mp4 and _1.mp4.
        if (this.rl_recording_detail != null) {
            this.rl_recording_detail.setVisibility(View.INVISIBLE);
        }
        if (this.iv_recording_status != null) {
            this.iv_recording_status.setVisibility(View.INVISIBLE);
        }
        if (this.iv_recording_time != null) {
            this.iv_recording_time.setBase(SystemClock.elapsedRealtime());
            this.iv_recording_time.stop();
        }
        if (this.cb_menu_record != null) {
            this.cb_menu_record.setChecked(false);
        }
        if (this.cb_full_screen_record != null) {
            this.cb_full_screen_record.setChecked(false);
        }
        ToastUtils.show(getString(R.string.str_control_recording_stopped));
        CommonUtils.notifyGalleryUpdate(new File(this.recordPath + "_0.mp4"));
        CommonUtils.notifyGalleryUpdate(new File(this.recordPath + "_1.mp4"));
    }

    @Override
    public void recordOpenFail() {
        // A failed start unchecks both boxes.
        if (this.cb_menu_record != null) {
            this.cb_menu_record.setChecked(false);
        }
        if (this.cb_full_screen_record != null) {
            this.cb_full_screen_record.setChecked(false);
        }
    }

    @Override
    public void recordOpenStatus(String path) {
        // Base path kept for the gallery update when recording stops.
        this.recordPath = path;

        if (this.rl_recording_detail != null) {
            this.rl_recording_detail.setVisibility(View.VISIBLE);
        }
        if (this.iv_recording_status != null) {
            this.iv_recording_status.setVisibility(View.VISIBLE);
        }

        if (this.iv_recording_time != null) {
            this.iv_recording_time.setBase(SystemClock.elapsedRealtime());
            this.iv_recording_time.start();
        }
        if (this.cb_menu_record != null) {
            this.cb_menu_record.setChecked(true);
        }

        if (this.cb_full_screen_record != null) {
            this.cb_full_screen_record.setChecked(true);
        }

    }

    @Override
    public void recordingStatus() {
        // Blinks the recording dot: each call flips it.
        if (this.iv_recording_status == null) {
            return;
        }
        if (this.iv_recording_status.isShown()) {
            this.iv_recording_status.setVisibility(View.INVISIBLE);
        } else {
            this.iv_recording_status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resetLiveVideoMenuView() {
        // Closes the fragment area, restores the menus for the current layout and unchecks
        // lightning.
        live_video_fragment.setVisibility(View.GONE);
        sv_live_video_other_menu.setVisibility(View.VISIBLE);
        ll_live_video_menu_layout.setVisibility(isFullScreen ? View.GONE : View.VISIBLE); //横竖屏显示不同menu
        if (this.currentFragment != null) {
            this.hideFragment(this.currentFragment);
        }
        cb_menu_lightning.setChecked(false); //更新闪光灯状态

    }

    @Override
    public void resetSleepTimerFail() {
        // A failed reset puts the camera to sleep and shows the wake-up view.
        String TAG = "LiveVideoActivity";
        Logger.debug(TAG, "resetSleepTimerFail");
        CountDownManager.getInstance().setSleeping(true);
        play_camera.setAlexaState(EAlexaState.SLEEP);
        loadAlexaWakeupView(play_camera);
    }

    @Override
    public void resetSleepTimerSuccess() {
        // A successful reset shows the low-power countdown again.
        String TAG = "LiveVideoActivity";
        Logger.debug(TAG, "resetSleepTimerSuccess");
        showCountDownView();
    }

    @Override
    public void rtmpingStatus() {
        // Blinks the RTMP marker only while streaming is started.
        if (iv_rtmp_status == null || play_camera == null) {
            return;
        }
        if (play_camera.getRTMPSTARTED() == 0) {
            return;
        }
        if (iv_rtmp_status.isShown()) {
            iv_rtmp_status.setVisibility(View.INVISIBLE);
        } else {
            iv_rtmp_status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLivecameraStopRtmpSucc() {
        // The RTMP bar follows the camera's started flag after a stop.
        if (rl_rtmp == null || play_camera == null) {
            return;
        }
        if (play_camera.getRTMPSTARTED() == 1) {
            rl_rtmp.setVisibility(View.VISIBLE);
        } else {
            rl_rtmp.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRadarDetectionFaild() {
        // Undoes the early toggle made on click.
        this.tv_live_video_radar_detection.setSelected(!this.tv_live_video_radar_detection.isSelected());
    }

    @Override
    public void setViewByProductAllInfo(ProductAllInfo proInfo) {
        Log.e("dasdsadas", "" + CommonUtils.isFullDuplexEnabled(play_camera));
        // Starts live audio when the camera's state or the double-audio extra asks for it and
        // audio is not yet on.
        if (play_camera != null && this.ib_audio != null) {
            if (play_camera.getAudioState() == 1 || this.isOpenDoubleAudio) {
                if (!this.ib_audio.isSelected()) { //如果没声音
                    liveVideoPresentor.startLiveIfNeeded(this.play_camera);
                }
            }

        }
        // Registers headset routing if resume did not.
        if (CommonUtils.isFullDuplexEnabled(play_camera) && headsetPlugReceiver == null) {
            registerHeadsetPlugReceiver();
            CommonUtils.selectAudioRoute();
        }
        this.refreshAllWidgetEnable();
        // 初始化码率
        Logger.debug("", "fixbug721 changeDefinitionSucc index0:" + this.hdsdValue);
        // Shows the saved definition label.
        this.changeDefinitionSucc(this.hdsdValue);
        getNetTypeState(proInfo);

        // Radar and RTMP states are read for own cameras that support them.
        if (CommonUtils.isRadarDetectionEnabled(play_camera) && ESharedType.SHARED !=
                play_camera.getShareType()) {
            liveVideoPresentor.fetchRadarDetection(this.play_camera);
        }
        // Rtmp状态
        if (CommonUtils.supportsRtmpLive(play_camera) && ESharedType.SHARED !=
                play_camera.getShareType()) {
            liveVideoPresentor.fetchRtmpStatus(this.play_camera);
        }
    }

    @Override
    public void showActiveFreeCloudService(final CurrentCloudServcer currentCloudServcer) {
        // The dialog is built once from the first server info and reused, then shown in portrait
        // or dismissed in full screen.
        if (!is_run) return;
        Logger.debug("LiveVideoActivity", "currentCloudServcer.getMultiFreeServiceList=" + new Gson().toJson(currentCloudServcer.getMultiFreeServiceList()));
        if (this.freeCloudServiceDialog == null) {
            this.freeCloudServiceDialog = new FreeCloudServiceDialog(this, R.style.CustomDialog,
                    currentCloudServcer);
        }
        if (isFullScreen == false){
            if (live_video_window != null) {
                this.freeCloudServiceDialog.show();
            }
        }else{
            Logger.debug("LiveVideoActivity",  "showActiveFreeCloudService isFullScreen2=" + isFullScreen);
            this.freeCloudServiceDialog.dismiss();
        }
    }

    @Override
    public void showActiveFreeSmartPush(final CurrentCloudServcer
                                                currentCloudServcer) {
        // Same handling as the free cloud offer, with the same dialog field.
        if (!is_run) return;
        if (this.freeCloudServiceDialog == null) {
            this.freeCloudServiceDialog = new FreeCloudServiceDialog(this, R.style.CustomDialog,
                    currentCloudServcer);
        }
        if (isFullScreen == false){
            if (this.live_video_window != null) {
                this.freeCloudServiceDialog.show();
            }
        }else{
            this.freeCloudServiceDialog.dismiss();
        }
    }


    @Override
    public void showAuthorizeDialog() {
        // Two answers are sent to the server with status 2 for no and 1 for yes; yes also migrates
        // the UID and logs in again 30 s later. Both mark the camera with status 2.
        int width = (int) (getResources().getDisplayMetrics().density * 320f);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        final SimpleDialog dialog = new SimpleDialog.Builder(this)
                .setContentView(R.layout.device_authorize_status_popup)//dialog内容
                .setSize(width, height).create();
        dialog.setOnClickListener(R.id.authorize_dialog_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MigrateUserAuthorizedRequest request = new MigrateUserAuthorizedRequest(play_camera.getIpcUid(), 2);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).buildRequest());
                play_camera.setMigratedStatus(2);

            }
        });
        dialog.setOnClickListener(R.id.authorize_dialog_yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MigrateUserAuthorizedRequest request = new MigrateUserAuthorizedRequest(play_camera.getIpcUid(), 1);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).buildRequest());
                liveVideoPresentor.migrateUid(play_camera.getHandlerNO());
                play_camera.setMigratedStatus(2);
                final String ipcUid = play_camera.getIpcUid();
                mReloginHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doRelogin(ipcUid);
                    }
                }, 30000);


            }
        });
        dialog.show();
    }


    @Override
    public void showCloudServiceExpireTip(CloudServiceExpiredInfo data) {
        // Sets the cloud label and may show an expiry tip. No expiry time gives the buy label;
        // negative days give the overdue label, others the valid label.
        if (null == data)
            return;
        if (null == play_camera)
            return;
        cloudExpiredInfo = data;

        if (EExpiredRule.ZERO.value() == cloudExpiredInfo.getExpireTime()) {
            tv_live_video_cloud_service.setText(R.string.cs_buy_cloud);
            tv_live_video_cloud_service.setSelected(false);
            return;
        }

        int day = (int) cloudExpiredInfo.getLeftDays();
        if (EExpiredRule.ZERO.value() > day) {// 已经过期
            tv_live_video_cloud_service.setText(R.string.cs_service_overdue);
        } else {
            tv_live_video_cloud_service.setText(R.string.cs_service_valid_date);
        }
        tv_live_video_cloud_service.setSelected(true);
        if (null != ipcSeviceExpireTipDialog)
            return;
        if (!is_run)
            return;

        // More days left than the SIX rule resets the stored value to default with no tip.
        if (EExpiredRule.SIX.value() < day) {
            new AppPrefs(BinocularLiveVideoActivity.this).setIntPref("service_expired_" + play_camera.getMacAddr(),
                    EExpiredRule.DEFAULT.value());
            return;
        }
        int expiredValue = new AppPrefs(BinocularLiveVideoActivity.this).getIntPrefOrDefault("service_expired_" + play_camera.getMacAddr(), EExpiredRule.DEFAULT.value());

        // The days left pick the SIX, TWO, ZERO or EXPIRE bucket; other values keep the previous
        // bucket. A tip shows only when the bucket differs from the stored one and is not default.
        if (EExpiredRule.SIX.value() == day) {
            _expiredDays = EExpiredRule.SIX.value();
        } else if (EExpiredRule.TWO.value() == day) {
            _expiredDays = EExpiredRule.TWO.value();
        } else if (EExpiredRule.ZERO.value() == day) {
            _expiredDays = EExpiredRule.ZERO.value();
        } else if (EExpiredRule.ZERO.value() > day) {
            _expiredDays = EExpiredRule.EXPIRE.value();
        }
        if (expiredValue != _expiredDays && EExpiredRule.DEFAULT.value() != _expiredDays) {
            ipcSeviceExpireTipDialog = new ExpiredDialog(BinocularLiveVideoActivity.this, R.style.padding_popup_dialog, _expiredDays, cloudExpiredInfo, play_camera);
            ipcSeviceExpireTipDialog.show();
        }
    }


    @Override
    public void showConnectingView(String msg) {

        // Shows the connecting state: title, animation, progress from 0%, blurred snapshot, and
        // the wake-up and error views hidden.
        if (null != navigate_title)
            navigate_title.setText(msg);
        if (null != imgv_loading) {
            imgv_loading.setVisibility(View.VISIBLE);
            imgv_loading.setImageResource(R.drawable.live_video_loading);
            AnimationDrawable animationDrawable = (AnimationDrawable) imgv_loading.getDrawable();
            animationDrawable.start();
            startLiveCountDown(30, 0, 60);
        }
        if (null != tv_connect_error_describe)
            tv_connect_error_describe.setVisibility(View.GONE);
        // Low-power cameras hide the top picture until frames arrive.
        if (CommonUtils.hasValidUid(play_camera)) {
            live_surface_view.setVisibility(View.INVISIBLE);
        }
        ll_alexa_wake_up.setVisibility(View.GONE);
        is_first_play = false;

        if (null != play_camera)
            beginImageTask(play_camera.getMacAddr(), imgv_cameraframe);
        if (null != uv_connecting_describe) {
            uv_connecting_describe.setVisibility(View.VISIBLE);
            uv_connecting_describe.setText(getString(R.string.bottom_conn_cam, "0%"));
        }
        if (null != imgv_conn_fail)
            imgv_conn_fail.setVisibility(View.GONE);
        refreshAllWidgetEnable();

    }


    @Override
    public void showFirmwareUpgradeDia(FirmwareInfo getFirmwareInfo, final Camera camera) {
        // Skipped while paused or while the free cloud dialog is up. Normal prompts follow the
        // cancel back-off, else the active config is queried.
        if (!is_run)
            return;

        if (null != freeCloudServiceDialog && freeCloudServiceDialog.isShowing())
            return;
        Logger.d("", "===========needShowUpgradeDia  remind: " + getFirmwareInfo.remind);
        switch (getFirmwareInfo.remind) {
            case FIRMWARE_UPGRADE_REMIND_NORMAL:
                final int _day = needShowUpgradeDia(getFirmwareInfo.version);
                if (_day > -1 && !play_camera.getIsFirmwareUpgrading())
                    showNormalUpgradeDia(_day, getFirmwareInfo.description, getFirmwareInfo.version);
                else {
                    liveVideoPresentor.queryActiveConfig(camera);
                }

                break;
            case FIRMWARE_UPGRADE_REMIND_FORCE:// 强制升级

                showForceUpgradeDia(getFirmwareInfo.description);
                break;
        }
    }

    @Override
    public void showIOTFirmwareUpgradeDia(IOTFirmwareUpgradeLink getFirmwareInfo, final Camera camera) {
        // CN locale uses the Chinese description, others the English one.
        if (!is_run)
            return;

        if (null != freeCloudServiceDialog && freeCloudServiceDialog.isShowing())
            return;
        Logger.d("", "===========needShowUpgradeDia  remind: " + getFirmwareInfo.upgradeModel);
        switch (getFirmwareInfo.upgradeModel) {
            case FIRMWARE_UPGRADE_REMIND_NORMAL:
                final int _day = needShowUpgradeDia(getFirmwareInfo.firmwareVersion);
                if (_day > -1 && !play_camera.getIsFirmwareUpgrading())
                    showNormalUpgradeDia(_day, ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN") ? getFirmwareInfo.desChinese : getFirmwareInfo.desEnglish, getFirmwareInfo.firmwareVersion);
                else {
                    liveVideoPresentor.queryActiveConfig(camera);
                }

                break;
            case FIRMWARE_UPGRADE_REMIND_FORCE_IOT:// 强制升级

                showForceUpgradeDia(ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN") ? getFirmwareInfo.desChinese : getFirmwareInfo.desEnglish);
                break;
        }
    }

    /**
     * Shows a daily interstitial for cameras in the CN zone unless ads are disabled.
     */
    public void showInterstitialAd() {
        Logger.d("","showInterstitialAd");
        try {
            if(null==play_camera)
                return;
            if(null==Account.getInstance().getZone())
                return;
            if(EFosCloudZone.CN != Account.getInstance().getZone())
                return;
            if(ActivityStack.isAdDisabled ){
                return;

            }
            String systemNow = DateUtils.getCurrentDate();
            final AppPrefs  mAppPrefs = new AppPrefs(ZendevoApplication.getInstance());
            final String lastAdDate = mAppPrefs.getInterstitialAdRule(play_camera.getMacAddr());
            // show the interstitial ad at most once per day for each camera
            if (systemNow.equals(lastAdDate)) {
                return;
            }

            // The SDK gets a 5000 ms timeout and a 600 × 600 size.
            AMPSRequestParameters params = new AMPSRequestParameters
                    .Builder()
                    .setSpaceId(AppState.INTERSTITIAL_SPACE_ID)
                    .setTimeOut(5000)
                    .setWidth(600)
                    .setHeight(600)
                    .build();
            final String finalSystemNow = systemNow;
            mAMPSInterstitialAd = new AMPSInterstitialAd(this, params,
                    new AMPSInterstitialLoadEventListener() {

                        public void onAmpsAdLoaded() {
                            Logger.d("amps_log_tag", "amps_log_tag onAdLoad");

                            // The date is stored only after loading succeeds, so a failed load
                            // tries again on the next open.
                            mAppPrefs.setInterstitialAdRuleValue(finalSystemNow, play_camera.getMacAddr());

                            mAMPSInterstitialAd.show(BinocularLiveVideoActivity.this);
                        }

                        public void onAmpsAdFailed(AMPSError error) {
                            Logger.d("amps_log_tag", "amps_log_tag onAdError code:" + error.getCode() + "; message:" + error.getMessage());
                        }

                        public void onAmpsAdShow() {
                            Logger.d("amps_log_tag", "amps_log_tag onAmpsAdShow");
                        }

                        public void onAmpsVideoPlayStart() {
                            Logger.d("amps_log_tag", "amps_log_tag onAmpsVideoPlayStart");
                        }

                        public void onAmpsVideoPlayEnd() {
                            Logger.d("amps_log_tag", "amps_log_tag onAmpsVideoPlayEnd");
                        }

                        public void onAmpsAdDismiss() {
                            Logger.d("amps_log_tag", "amps_log_tag onAmpsAdDismiss");
                        }

                        public void onAmpsAdClicked() {

                            Logger.d("amps_log_tag", "amps_log_tag onAmpsAdClicked");
                        }

                        public void onAmpsSkippedAd() {
                            Logger.d("amps_log_tag", "amps_log_tag onAmpsSkippedAd");
                        }
                    });

            mAMPSInterstitialAd.loadAd();
        }catch (Throwable r){
            Logger.e("","Throwable="+r.getMessage());
        }


    }

    public void showPurchasedSservicesDialog() {
        AnalyticsTracker.getInstance().trackEvent("appera_set_ai", null,play_camera);
        // Marked as shown before the dialog appears.
        new AppPrefs(ZendevoApplication.getInstance()).setIntPref(
                "sp_show_purchased_services_dialog" + play_camera.getMacAddr(), 1);
        final Dialog dialog = new Dialog(BinocularLiveVideoActivity.this, R.style.popup_dialog);
        dialog.setContentView(R.layout.device_paksupdate_status_popup);
        dialog.show();
        dialog.setCancelable(false);

        TextView later_settings = (TextView) dialog.findViewById(R.id.later_settings);
        TextView goto_update_now = (TextView) dialog.findViewById(R.id.goto_update_now);
        TextView tv_remind_title = (TextView) dialog.findViewById(R.id.tv_remind_title);
        goto_update_now.setText(R.string.configure_now_text);
        later_settings.setText(R.string.cs_later);
        tv_remind_title.setText(R.string.camera_add_device);
        goto_update_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AnalyticsTracker.getInstance().trackEvent("set_ai", null, play_camera);
                ActivityNavigator.startActivity(BinocularLiveVideoActivity.this, IntelligentRecognitionActivity.class, false);
            }
        });
        later_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showAddFavoritePlacesDialog() {
        // Needs a snapshot of the top picture; without one no dialog shows.
        if (isShwoAddFavoritePlacesDialog)
            return;
        Bitmap _bp = liveVideoPresentor.getSnapshot(play_camera, live_surface_view);
        if (null != _bp) {
            isShwoAddFavoritePlacesDialog = true;
            AddFavoritePlacesDialog dialog = new AddFavoritePlacesDialog(BinocularLiveVideoActivity.this, R.style.padding_popup_dialog, play_camera, _bp);
            //设置监听
            dialog.setFavoritePlacesListener(new AddFavoritePlacesDialog.FavoritePlacesListener() {
                @Override
                public void onStart() {
                    showProgress();
                }

                @Override
                public void onFinish() {
                    if (presetFragment != null) {
                        presetFragment.updatePrese();
                    }
                    hideProgress("");
                }
            });
            dialog.show();
            // Portrait is held while the dialog is open and released on dismiss.
            mProhibitOrientation = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mProhibitOrientation = false;
                    isShwoAddFavoritePlacesDialog = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            });
        }
    }

    @Override
    public void showH5ActivityDialog(final int _mode, final String url, final Camera camera) {
        // Shows once per camera while running and reports the popup with the given mode.
        if (!is_run)
            return;
        if (null != mH5ActivityDialog)
            return;
        CameraPopupRequest request = new CameraPopupRequest(_mode, 2, camera);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).buildRequest());
        mH5ActivityDialog = new H5ActivityDialog(BinocularLiveVideoActivity.this, R.style.popup_dialog, url);

        mH5ActivityDialog.show();
    }

    @Override
    public void startDrawVideoData(Camera camera) {
        // Ignored while paused. Progress continues from 60%, both surfaces decode the same handle,
        // and the 30 s timeout starts.
        if (!is_run)
            return;

        stopLiveCountDown();
        startLiveCountDown(30, 60, 39);

        if (null != camera) {
            if (null != live_surface_view) {
                live_surface_view.setVisibility(View.VISIBLE);
                live_surface_view.startDecodingWithModes(camera.getHandlerNO(), true, false);
                live_surface_view_bottom.setVisibility(View.VISIBLE);

                live_surface_view_bottom.startDecodingWithModes(camera.getHandlerNO(), true, true);
                playHandler.postDelayed(stopVideoRunnable, 30000);
            }
        }
        showVideoStartTime = new Date().getTime();

    }

    @Override
    public void stopLiveVideoView(Camera camera) {

        // Closes upgrade dialogs, stops polling and both decoders, then closes video on the
        // device.
        if (null == camera)
            return;
        if (null == live_surface_view) {
            return;
        }
        if (null != iv_net_flow_speed) {
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        }
        if (null != uv_connecting_describe)
            uv_connecting_describe.setVisibility(View.GONE);
        if (null != imgv_cameraframe)
            imgv_cameraframe.setVisibility(View.GONE);

        if (null != mNormalUpgradeDia && mNormalUpgradeDia.isShowing())
            mNormalUpgradeDia.dismiss();

        if (null != mForceUpgradeDia && mForceUpgradeDia.isShowing())
            mForceUpgradeDia.dismiss();

        if (null != mConformDia && mConformDia.isShowing())
            mConformDia.dismiss();

        playHandler.removeCallbacks(stopVideoRunnable);
        liveVideoPresentor.stopStatusPolling();
        live_surface_view.stopDecoding();
        live_surface_view.reset();
        live_surface_view_bottom.stopDecoding();
        live_surface_view_bottom.reset();

        liveVideoPresentor.closeLiveVideo(camera);
    }

    @Override
    public void talkCloseStatus() {
        // Duplex cameras use the doorbell buttons; others the regular talk buttons.
        istalk = false;
        if (this.ll_talk_indicator != null) {
            this.ll_talk_indicator.setVisibility(View.GONE);
            if (CommonUtils.supportsDuplexVoice(play_camera) || CommonUtils.isFullDuplexEnabled(play_camera)) {
                this.doorbell_menu_talk.setSelected(false);
                this.doorbell_full_screen_talk.setSelected(false);
            } else {
                this.ib_menu_talk.setSelected(false);
                this.ib_full_screen_talk.setSelected(false);
            }
        }
    }

    @Override
    public void talkOpenStatus() {
        istalk = true;
        if (this.ll_talk_indicator != null) {
            this.ll_talk_indicator.setVisibility(View.VISIBLE);
            if (CommonUtils.supportsDuplexVoice(play_camera) || CommonUtils.isFullDuplexEnabled(play_camera)) {
                this.doorbell_menu_talk.setSelected(true);
                this.doorbell_full_screen_talk.setSelected(true);
            } else {
                this.ib_menu_talk.setSelected(true);
                this.ib_full_screen_talk.setSelected(true);
            }
        }
    }


    @Override
    public void videoPlayDisconnect() {
        // Hides traffic, blocks zoom and resets both pictures after a dropped stream.
        if (null != iv_net_flow_speed)
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        if (null != live_video_frame) {
            live_video_frame.setAllowScaleOperate(false);
        }
        if (null != live_surface_view) {
            this.live_surface_view.reset();
        }
        if (null != live_surface_view_bottom) {
            this.live_surface_view_bottom.reset();
        }
        refreshAllWidgetEnable();
    }

    /**
     * Parses device event payloads; EventMsgHandler dispatches to these helpers. The activity is
     * held weakly.
     */
    private static class EventMessageHandler extends Handler {
        WeakReference<BinocularLiveVideoActivity> weakReference;

        EventMessageHandler(BinocularLiveVideoActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @SuppressWarnings("unchecked")
        private ArrayList parsePresetNameList(String message) {
            ArrayList presetArrayList = new ArrayList<>();
            try {
                JSONObject jsonObj = new JSONObject(message);
                if (!jsonObj.isNull("pointList")) {
                    JSONArray jArray = jsonObj.getJSONArray("pointList");
                    for (int i = 0; i < jArray.length(); i++) {
                        if (!DigestUtil.isEmpty(jArray.getString(i))) {
                            presetArrayList.add(jArray.getString(i));
                        }
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return presetArrayList;
        }

        /**
         * Updates battery views from an event. Sleeping cameras and empty payloads are ignored;
         * the raw payload is stored first.
         */
        void handleBatteryEvent(final String message, BinocularLiveVideoActivity activity) {
            if (activity == null) {
                return;
            }
            if (activity.play_camera == null) {
                return;
            }
            /**
             * 设备进入休眠状态,不处理
             */
            if (activity.play_camera.getAlexaState() == EAlexaState.SLEEP) {
                return;
            }
            if (TextUtils.isEmpty(message))
                return;
            int capacity = -1;
            int isCharge = -1;
            int chargeType = -1;
            try {
                CameraDao.updateCameraBatteryInfo(activity.play_camera, Account.getInstance().getUserName(), message);
                JSONObject jObj = new JSONObject(message);
                if (!jObj.isNull("quantity")) {
                    capacity = jObj.getInt("quantity");
                }
                if (!jObj.isNull("ischarge")) {
                    isCharge = jObj.getInt("ischarge");
                }
                if (!jObj.isNull("chargeType")) {
                    chargeType = jObj.getInt("chargeType");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // All three fields must be present.
            if (capacity == -1 || isCharge == -1 || chargeType == -1) {
                return;
            }
            //按电量区间选择电池图标
            int iconLevel = -1;
            // Levels outside 0–100 leave the icon unchanged.
            if (capacity >= 0 && capacity <= 19) {
                iconLevel = 0;
            }
            if (capacity >= 20 && capacity <= 39) {
                iconLevel = 1;
            }
            if (capacity >= 40 && capacity <= 59) {
                iconLevel = 2;
            }
            if (capacity >= 60 && capacity <= 79) {
                iconLevel = 3;
            }
            if (capacity >= 80 && capacity <= 99) {
                iconLevel = 4;
            }
            if (capacity == 100) {
                iconLevel = 6;
            }
            if (isCharge == 1) {
                // Charging uses the charging icon; charge type 1 re-reads the battery after 1 s
                // and returns.
                iconLevel = 5;
                if (chargeType == 0) {
                    activity.iv_device_batterry_chargeType.setVisibility(View.VISIBLE);
                    activity.iv_device_batterry_chargeType.setBackgroundResource(R.drawable.iv_device_batterry_charge_type_08f8);
                } else if (chargeType == 1) {
                    //再次获取一次电池状态
                    if (CommonUtils.hasValidUid(activity.play_camera)) {
                        ActivityStack.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.liveVideoPresentor.fetchBatteryStatus(activity.play_camera);
                            }
                        }, 1000L);
                    } else {
                        activity.onGetBatteryFail();
                    }
                    return;
                }
            } else {
                activity.iv_device_batterry_chargeType.setVisibility(View.GONE);
            }
            switch (iconLevel) {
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
                case 6:
                    activity.iv_device_batterry_status.setBackgroundResource(R.drawable.iv_device_batterry_status_08d4);
                    break;
                case 5:
                    activity.iv_device_batterry_status.setBackgroundResource(R.drawable.iv_device_batterry_status_08d5);
                    break;
                default:
                    break;
            }
            BatteryInfo batteryInfo = new BatteryInfo();
            batteryInfo.quantity = capacity;
            batteryInfo.isCharge = isCharge;
            batteryInfo.chargeType = chargeType;
            if (activity.play_camera != null) {
                activity.play_camera.setBatteryInfo(batteryInfo);
            }
            activity.iv_device_batterry_status.setVisibility(View.VISIBLE);
            activity.tv_device_batterry_num.setVisibility(View.VISIBLE);
            activity.tv_device_batterry_num.setText(String.valueOf(capacity) + "%");
        }

        /**
         * 获取云台巡航状态, 解析event
         *
         * @param message
         */
        void handleCruiseMapStateEvent(String message, BinocularLiveVideoActivity activity) {
            // Parses the cruise payload; errors are printed.
            Logger.debug("LiveVideoActivity", "event message(PTZ_CURRENT_CRUISE_MAP_STATE):" + message);
            if (TextUtils.isEmpty(message))
                return;
            try {
                JSONObject json = new JSONObject(message);
                if (!json.isNull("name")) {
                    json.getString("name");
                }
                if (!json.isNull("state")) {
                    json.getInt("state");
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        /**
         * 码流解析
         *
         * @param message
         */
        void handleStreamTypeEvent(String message, BinocularLiveVideoActivity activity) {
            // A stream type uses the parameters saved by events 42033 or 42034; a stream mode
            // updates the definition label.
            Logger.debug("LiveVideoActivity", "event message(STREAMTYPE_EVENT_CHG):" + message + " strStreamParam:" + new Gson().toJson(activity.strStreamParam));
            if (TextUtils.isEmpty(message) || activity == null)
                return;
            try {
                JSONObject json = new JSONObject(message);
                if (!json.isNull("streamType")) {
                    int type = json.getInt("streamType");
                    activity.analyseVideoParam(type, activity.strStreamParam);
                }
                if (!json.isNull("streamMode")) {
                    int index2 = json.getInt("streamMode");
                    Logger.debug("", "fixbug721 changeDefinitionSucc index2:" + index2);
                    activity.changeDefinitionSucc(index2);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        void handleProductInfoEvent(String message, BinocularLiveVideoActivity activity) {
            Logger.debug("LiveVideoActivity", "event message(GET_ALL_PRODUCT_INFO):" + message);
            if (activity == null || activity.play_camera == null)
                return;

            if (TextUtils.isEmpty(message))
                return;
            try {
                JSONObject json = new JSONObject(message);
                // Bit 0 sets HDR; a clear bit 2 clears Ept, a set bit leaves it. For example 5
                // sets HDR and keeps Ept.
                if (!json.isNull("ambarellaFlag")) {
                    int isHdr = json.getInt("ambarellaFlag");

                    //bit0: 是否支持HDR
                    if ((isHdr & 1) == 0) {
                        activity.play_camera.setIsSupportHdr(0);
                    } else {
                        activity.play_camera.setIsSupportHdr(1);
                    }
                    //bit2: Ept
                    if ((isHdr & 4) == 0) {
                        activity.play_camera.setIsSupportEpt(0);
                    }
                }

            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        /**
         * 夜视解析，更改底部夜视图标
         */
        void handleIrcutEvent(String message, BinocularLiveVideoActivity activity) {
            // Same mapping as getNightVision, but starting from auto, so an unmatched mode gives
            // auto.
            Logger.debug("LiveVideoActivity", "event message(IRCUT_EVENT_CHG):" + message);
            if (activity == null || activity.play_camera == null)
                return;
            int mode = 0;
            int onOff = 0;
            if (!TextUtils.isEmpty(message)) {
                try {
                    JSONObject json = new JSONObject(message);
                    if (!json.isNull("mode")) {
                        mode = json.getInt("mode");
                    }
                    if (!json.isNull("onoff")) {
                        onOff = json.getInt("onoff");
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            activity.irCheckId = R.id.rb_night_vision_auto;
            switch (mode) {
                case 0:
                    activity.irCheckId = R.id.rb_night_vision_auto;
                    break;
                case 1:
                    if (onOff == 0) {
                        activity.irCheckId = R.id.rb_night_vision_off;
                    } else if (onOff == 1) {
                        activity.irCheckId = R.id.rb_night_vision_on;
                    }
                    break;
                case 2:
                    activity.irCheckId = R.id.rb_night_vision_schedule;
                    break;
                default:
                    break;
            }
            activity.loadNightVisionStatusView(activity.irCheckId);
        }

        /**
         * 解析event事件通知更改预置点页面
         *
         * @param message
         */
        void handlePresetEvent(String message, BinocularLiveVideoActivity activity) {
            // The four edge names are kept from camera presets, while fragments get the full list.
            if (activity == null || activity.play_camera == null)
                return;
            Logger.debug("LiveVideoActivity", "event message(PRESET_EVENT_CHG):" + message);
            final ArrayList<String> presetinfoNameList = parsePresetNameList(message);
            ArrayList<PresetInfo> presetinfoList = new ArrayList<>();
            for (String presetName : presetinfoNameList) {
                if (!presetName.equals("TopMost") && !presetName.equals("BottomMost") &&
                        !presetName.equals("LeftMost") &&
                        !presetName.equals("RightMost")) {
                    PresetInfo info = new PresetInfo(presetName, activity.play_camera.getMacAddr());
                    presetinfoList.add(info);
                }
            }
            Camera camera = activity.play_camera;
            camera.setPresets(presetinfoList);

            if (activity.ptzFragment != null) {
                activity.ptzFragment.showPresetPointList(presetinfoNameList);
            }
            if (activity.presetFragment != null) {
                activity.presetFragment.setPresetPointList(presetinfoNameList);
            }
        }

        /**
         * 白光灯、夜视模式解析
         *
         * @param message
         */
        void handleLightVisionEvent(String message, BinocularLiveVideoActivity activity) {
            // The fragment is created if missing so the light state is kept.
            if (activity == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(message);
                Logger.info("", "doLightVisionEventChg==  " + message);
                if (!json.isNull("whiteLight")) {
                    int whiteLight = json.getInt("whiteLight");
                    if (activity.lightningOperFragment == null) {
                        Logger.info("", "doLightVisionEventChg==  " + message + "    ---------null");
                        activity.lightningOperFragment = new LightningOperFragment();
                    }
                    activity.lightningOperFragment.setLightSwitch(whiteLight);
                }
                /*----------lightVisionMode-----------*/
                if (!json.isNull("lightVisionMode")) {
                    activity.irCheckId = R.id.rb_night_vision_auto;
                    if (json.getInt("lightVisionMode") == 0) {
                        activity.irCheckId = R.id.binocular_live_video_activity_0996;
                    } else {
                        int bit0 = CommonUtils.getBit(json.getInt("lightVisionMode"), 0);
                        int bit1 = CommonUtils.getBit(json.getInt("lightVisionMode"), 1);
                        int bit2 = CommonUtils.getBit(json.getInt("lightVisionMode"), 2);
                        if (bit0 == 1) {
                            activity.irCheckId = R.id.rb_night_vision_auto;
                        }
                        if (bit1 == 1) {
                            activity.irCheckId = R.id.rb_night_vision_off;
                        }
                        if (bit2 == 1) {
                            activity.irCheckId = R.id.rb_night_vision_on;
                        }
                    }
                    activity.loadNightVisionStatusView(activity.irCheckId);
                }
                /*----------lightVisionState-----------*/
                if (!json.isNull("lightVisionState")) {
                    activity.irCheckId = R.id.rb_night_vision_auto;
                    if (json.getInt("lightVisionState") == 0) {
                        activity.irCheckId = R.id.binocular_live_video_activity_0996;
                    } else {
                        int bit0 = CommonUtils.getBit(json.getInt("lightVisionState"), 0);
                        int bit1 = CommonUtils.getBit(json.getInt("lightVisionState"), 1);
                        int bit2 = CommonUtils.getBit(json.getInt("lightVisionState"), 2);
                        if (bit0 == 1) {
                            activity.irCheckId = R.id.rb_night_vision_auto;
                        }
                        if (bit1 == 1) {
                            activity.irCheckId = R.id.rb_night_vision_off;
                        }
                        if (bit2 == 1) {
                            activity.irCheckId = R.id.rb_night_vision_on;
                        }
                    }
                    activity.loadNightVisionStatusView(activity.irCheckId);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        /**
         * stat 6 closes the screen after 1 s with a toast.
         */
        public void handleKickoffEvent(final String message, BinocularLiveVideoActivity activity) {
            if (TextUtils.isEmpty(message))
                return;
            try {
                JSONObject json = new JSONObject(message);
                if (!json.isNull("stat")) {
                    int stat = json.getInt("stat");
                    if (stat == 6) {
                        if (activity != null) {
                            activity.playHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (activity != null) {
                                        activity.finish();
                                        ToastUtils.show(R.string.binocular_live_video_activity_098b);
                                    }
                                }
                            }, 1000L);
                        }
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void liveVideoFirstFramePlay(final Bitmap frame, boolean is_track) {

        // Saves the frame with the base name.
        String imgLocalPath = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(play_camera) + ".jpg";
        if (frame != null) {
            Logger.error("LiveVideoActivity", "saveBmp2file ");
            BitmapUtils.saveBitmap(frame, imgLocalPath);
        }

    }

    public void loadNightVisionStatus(int checkId) {
    }


    /**
     * These callbacks have empty bodies in this screen.
     */
    @Override
    public void onGetFlipMirrorFail() {
    }

    @Override
    public void clickDate(CustomDateCalendar bean, int position) {
    }

    @Override
    public void changeDate(CustomDateCalendar bean) {
    }

    @Override
    public void ResetVolume() {
    }

    public void SetStreamVolume() {
    }

    @Override
    public void onGetFlipMirrorSucc(Object obj) {
    }

    public void setFlipSuccess(int state) {
    }

    public void setFlipFailed(int errorCode) {
    }

    public void setMirrorSuccess(int state) {
    }

    public void setMirrorFailed(int errorCode) {
    }

    @Override
    public void liveVideoFirstFramePlay(FrameData frameData) {
        // First hardware-decoded frame: same steps as the software case, with thumbnails captured
        // from both surfaces.
        Logger.info("", "直播硬解出画面的时间：" + (System.currentTimeMillis() - recordOpenPageTime));
        BehaviorLogger.logShowTime((new Date().getTime() - showVideoStartTime), play_camera);
        if (play_camera != null && 0 == play_camera.getFirstOpenVideoTime()) {
            play_camera.setFirstOpenVideoTime((System.currentTimeMillis() - recordOpenPageTime));
        }
        is_first_play = true;
        if (is_run) {
            if (imgv_loading != null) {
                imgv_loading.setVisibility(View.GONE);
            }
            stopLiveCountDown();
            if (iv_net_flow_speed != null) {
                iv_net_flow_speed.setVisibility(View.VISIBLE);
            }
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (imgv_cameraframe != null) {
            imgv_cameraframe.setVisibility(View.GONE);
        }
        /*关闭掉loading runnable*/
        playHandler.removeCallbacks(stopVideoRunnable);
        /*开启设备轮询*/
        liveVideoPresentor.startStatusPolling();
        liveVideoPresentor.onCameraConnected(play_camera);

        //获取设备镜像翻转
        /*电子放大获取到了画面才能放大*/
        live_video_frame.setAllowScaleOperate(true);
        liveVideoPresentor.fetchFlipMirror(play_camera);
        //获取设备夜视模式
        if (CommonUtils.isAutoFullColorBackNightMode(play_camera)) {
            /*自动全彩*/
            liveVideoPresentor.fetchLightVisionConfig(play_camera);
        } else {
            /*普通夜视*/
            liveVideoPresentor.fetchNightVisionConfig(play_camera);
        }
        //cacheLocalImg
        String imgLocalPath = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(play_camera) + ".jpg";
        if (frameData != null) {
            //硬解主要取下边的作为小图
            Bitmap imgBmp = live_surface_view_bottom.captureFrame(false);
            if (imgBmp != null) {
                BitmapUtils.saveBitmap(imgBmp, imgLocalPath);
            }

            String imgLocalPath2 = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(play_camera) + "1.jpg";
            Bitmap imgBmp2 = live_surface_view.captureFrame(false);
            if (imgBmp2 != null) {
                BitmapUtils.saveBitmap(imgBmp2, imgLocalPath2);
            }
        } else {
            /*如果为null则用sdk截屏*/
            if (play_camera != null) {
                liveVideoPresentor.captureSdkSnapshot(play_camera.getHandlerNO(), imgLocalPath, false);
            }
        }

        refreshAllWidgetEnable();

        showUsingFreeServiceRemind();
        //7D免费云优化
        Optimize7DFreeCloud();
        liveVideoPresentor.onCameraReady(play_camera);

        if (CommonUtils.hasValidUid(play_camera)) {
            liveVideoPresentor.fetchBatteryStatus(play_camera);
            CountDownManager.getInstance().setCountDownListener(null);
            CountDownManager.getInstance().setEnabled(false);
            liveVideoPresentor.resetSleepTimer(play_camera);
        } else {
            onGetBatteryFail();
        }
    }

    @Override
    public void showPromotionView(CloudProductInfo cloudProductInfo, boolean isClick) {
    }

    @Override
    public void showPromotionArrow(CloudProductInfo cloudProductInfo) {
    }

    @Override
    public void showUsingFreeServiceRemind() {

    }

    public void fetchPromotionProduct(Camera camera) {
    }

    @Override
    public void showActiveHumanDetectTip() {
    }

    @Override
    public void setRadarDetectionSucc() {
    }

    @Override
    public void collectPresetPic(String filename) {
    }

    @Override
    public void showFreeCloudServiceView(CurrentCloudServcer servcer) {
    }

    public void verifyDeviceShareCodeFail(int errorCode, String deviceInfo) {
    }

    public void verifyDeviceShareCodeSucc(String deviceInfo) {
    }

	// Dispatches device event messages to the activity while it is still alive.
	private static class EventMsgHandler extends EventMessageHandler {

		/**
		 * Checked first so messages after the activity is gone are dropped.
		 */
		WeakReference activityRef;

		EventMsgHandler(BinocularLiveVideoActivity activity) {
			super(activity);
			activityRef = new WeakReference(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			super.handleMessage(msg);
			Logger.debug("LiveVideoActivity", "eventMsgHandler handleMessage msg.what=" + msg.what);
			switch (msg.what) {
				// 88 reports a disconnect to the presenter.
				case 88:
					((BinocularLiveVideoActivity) activityRef.get()).liveVideoPresentor.onCameraDisconnected(((BinocularLiveVideoActivity) activityRef.get()).play_camera);
					break;
				// 95 and 91 restart recording: stop, then start.
				case 95:
					if (((BinocularLiveVideoActivity) activityRef.get()).play_camera != null) {
						((BinocularLiveVideoActivity) activityRef.get()).liveVideoPresentor.stopRecord(((BinocularLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
						((BinocularLiveVideoActivity) activityRef.get()).liveVideoPresentor.startRecord(((BinocularLiveVideoActivity) activityRef.get()).play_camera);
					}
					break;
				case 42058:
					// SD card state changed
					String sdcardStateData = (String) msg.obj;
					Logger.debug("LiveVideoActivity", "EventID.IVY_CTRL_MSG_SDCARD_STATE_CHG=" + (String) msg.obj);
					if (!TextUtils.isEmpty(sdcardStateData)) {
						try {
							JSONObject jsonObject = new JSONObject(sdcardStateData);
							if (!jsonObject.isNull("stat")) {
								if (6 == jsonObject.getInt("stat")) {
									((BinocularLiveVideoActivity) activityRef.get()).showSDCardAbnormalDialog();
								}
							}
						} catch (JSONException jsonEx) {
							jsonEx.printStackTrace();
						}
					}
					break;
				// 2056, 92, 90 and 93 stop recording; 90 also shows a toast.
				case 2056:
					if (((BinocularLiveVideoActivity) activityRef.get()).play_camera != null) {
						((BinocularLiveVideoActivity) activityRef.get()).liveVideoPresentor.stopRecord(((BinocularLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
					}
					break;
				case 91:
					if (((BinocularLiveVideoActivity) activityRef.get()).play_camera != null) {
						((BinocularLiveVideoActivity) activityRef.get()).liveVideoPresentor.stopRecord(((BinocularLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
						((BinocularLiveVideoActivity) activityRef.get()).liveVideoPresentor.startRecord(((BinocularLiveVideoActivity) activityRef.get()).play_camera);
					}
					break;
				case 92:
					if (((BinocularLiveVideoActivity) activityRef.get()).play_camera != null) {
						((BinocularLiveVideoActivity) activityRef.get()).liveVideoPresentor.stopRecord(((BinocularLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
					}
					break;
				case 90:
					ToastUtil.showToast(R.string.cloud_video_play_fragment_0679);
					if (((BinocularLiveVideoActivity) activityRef.get()).play_camera != null) {
						((BinocularLiveVideoActivity) activityRef.get()).liveVideoPresentor.stopRecord(((BinocularLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
					}
					break;
				case 93:
					if (((BinocularLiveVideoActivity) activityRef.get()).play_camera != null) {
						((BinocularLiveVideoActivity) activityRef.get()).liveVideoPresentor.stopRecord(((BinocularLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
					}
					break;
				// Saves the stream parameters for later stream events.
				case 42033:
				case 42034:
					((BinocularLiveVideoActivity) activityRef.get()).strStreamParam = (String) msg.obj;
					break;
				case 42035:
				case 42036:
				case 42046:
					handleStreamTypeEvent((String) msg.obj, (BinocularLiveVideoActivity) activityRef.get());
					break;
				case 42029:
					handleProductInfoEvent((String) msg.obj, (BinocularLiveVideoActivity) activityRef.get());
					break;
				case 42022:
					handleIrcutEvent((String) msg.obj, (BinocularLiveVideoActivity) activityRef.get());
					break;
				case 42060:
					handleLightVisionEvent((String) msg.obj, (BinocularLiveVideoActivity) activityRef.get());
					break;
				case 42023:
					handlePresetEvent((String) msg.obj, (BinocularLiveVideoActivity) activityRef.get());
					break;
				case 42027:
					ToastUtil.showTip(R.layout.item_binocular_live_video_activity);
					break;
				case 42026:
					handleCruiseMapStateEvent((String) msg.obj, (BinocularLiveVideoActivity) activityRef.get());
					break;
				case 42061:
					String timeLength = (String) msg.obj;
					if (!TextUtils.isEmpty(timeLength)) {
						try {
							JSONObject jsonObject = new JSONObject(timeLength);
							if (!jsonObject.isNull("src")) {
								// src plus one is the speed label, for example 1 gives 2x.
								int speedMultiple = jsonObject.getInt("src") + 1;
								((BinocularLiveVideoActivity) activityRef.get()).video_double_speed.setText(speedMultiple + "x");
								((BinocularLiveVideoActivity) activityRef.get()).full_video_double_speed.setText(speedMultiple + "x");
							}

						} catch (JSONException jsonEx) {
							jsonEx.printStackTrace();
						}
					}
					break;
				case 42059:
					// battery quantity changed
					Logger.debug("LiveVideoActivity", "EventID.IVY_CTRL_MSG_BATTERY_QUANTITY_CHG=" + (String) msg.obj);
					handleBatteryEvent((String) msg.obj, (BinocularLiveVideoActivity) activityRef.get());
					break;
				case 42062:
					handleKickoffEvent((String) msg.obj, (BinocularLiveVideoActivity) activityRef.get());
					break;
				case 42064:
					// light brightness value changed
					try {
						// There is no empty-string check here. A missing or malformed payload
						// reaches the catch below and is printed.
						JSONObject jsonObject = new JSONObject((String) msg.obj);
						if (!jsonObject.isNull("value")) {
							int brightness = jsonObject.getInt("value");
							BinocularLiveVideoActivity liveVideoActivity = (BinocularLiveVideoActivity) activityRef.get();
							if (liveVideoActivity.lightningOperFragment == null) {
								Logger.info("", "IVY_CTRL_MSG_LIGHT_BRIGHTNESS_VALUE_CHG==  " + msg + "    ---------null");
								liveVideoActivity.lightningOperFragment = new LightningOperFragment();
							}
							liveVideoActivity.lightningOperFragment.setBrightness(brightness);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 42067:
					// RTMP pushing state changed
					Logger.info("", "IVY_CTRL_MSG_LIVECAMERA_RTMP_PUSHING_CHG==  " + (String) msg.obj);

					// RTMP state is updated for own cameras.
					try {
						JSONObject jsonObject = new JSONObject((String) msg.obj);
						if (!jsonObject.isNull("pushing")) {
							BinocularLiveVideoActivity liveVideoActivity = (BinocularLiveVideoActivity) activityRef.get();
							if (liveVideoActivity != null && null != liveVideoActivity.play_camera && ESharedType.SHARED != liveVideoActivity.play_camera.getShareType()) {
								int    rtmp     = jsonObject.getInt("pushing");
								Camera selected = liveVideoActivity.play_camera;
								selected.setRTMPSTARTED(rtmp);
								liveVideoActivity.getLivecameraRtmpSucc();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;

				case 42065:
					// picture style changed
					Logger.info("", "IVY_CTRL_MSG_LIVECARMERA_PICTURE_STYLE_CHG==  " + (String) msg.obj);
					BinocularLiveVideoActivity liveVideoActivity = (BinocularLiveVideoActivity) activityRef.get();
					if (liveVideoActivity.liveVideoGraphicsSetingFragment != null && liveVideoActivity.play_camera != null && ESharedType.SHARED != liveVideoActivity.play_camera.getShareType()) {
						liveVideoActivity.liveVideoGraphicsSetingFragment.SetEventUI((String) msg.obj);
					}
					break;
				// Status 1 shows a toast for own cameras.
				case 42066:
					try {
						JSONObject jsonObject = new JSONObject((String) msg.obj);
						if (!jsonObject.isNull("status")) {
							BinocularLiveVideoActivity activity = (BinocularLiveVideoActivity) activityRef.get();
							if (activity != null && null != activity.play_camera && ESharedType.SHARED != activity.play_camera.getShareType()) {
								int status = jsonObject.getInt("status");
								if (status == 1) {
									ToastUtil.showToast(R.string.binocular_live_video_activity_064a);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				default:
					break;
			}

		}
	}


	/**
	 * 插拔耳机的广播
	 */
	public static class HeadsetPlugReceiver extends BroadcastReceiver {

		/**
		 * Audio service from the application context, taken when the receiver is built.
		 */
		private AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);

		@Override
		public void onReceive(Context context, Intent intent) {
			// Routes audio by broadcast: Bluetooth headset, wired headset or SCO update.
			String action = intent.getAction();
			if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)){
				//监听蓝牙
				BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				// Without BLUETOOTH_CONNECT the profile state cannot be read, so the event is
				// ignored.
				if (PermissionRequest.getInstance().hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
					Logger.debug("", "ACTION_CONNECTION_STATE_CHANGED------------>>>>>>>>>" + bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET));
					if (bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)==BluetoothHeadset.STATE_DISCONNECTED) {
						Logger.debug("", "关闭蓝牙");
						audioManager.stopBluetoothSco();
						audioManager.setBluetoothScoOn(false);
						audioManager.setSpeakerphoneOn(true);
					} else if (BluetoothHeadset.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
						Logger.debug("", "连接蓝牙");
						audioManager.startBluetoothSco();
						audioManager.setBluetoothScoOn(true);
						audioManager.setSpeakerphoneOn(false);
					}
				}
			} else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
				//监听耳机
				if (PermissionRequest.getInstance().hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
					BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					// Unplugging switches to the speaker only when no Bluetooth headset is
					// connected.
					int state = intent.getIntExtra("state", 0);
					Logger.debug("", "ACTION_HEADSET_PLUG------------>>>>>>>>>" + state);
					if (state == 0 && bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
						audioManager.setSpeakerphoneOn(true);
					} else if (state == 1) {
						audioManager.setSpeakerphoneOn(false);
					}
				}
			} else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
				// SCO updates are only logged.
				int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE,-1);
				Logger.debug("", " mSCOHeadsetAudioState--->onReceive:"+state);
				if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
					Logger.debug("", "SCO_AUDIO_STATE_CONNECTED--->>"+audioManager.isBluetoothScoOn());
				} else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
					Logger.debug("  ", "SCO_AUDIO_STATE_DISCONNECTED--->>"+audioManager.isBluetoothScoOn());
				}
			}
		}
	}
}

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
import app.live.LiveVideoPresenter2;
import app.util.CommonUtils;

import xyz.adscope.amps.ad.interstitial.AMPSInterstitialAd;

public class IVYLiveVideoActivity extends BaseFragmentActivity implements
        LiveVideoView, CalendarPageView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {
    private static final String TAG = "LiveVideoActivity";

    /**
     * Static, so the flag is shared by every instance of this activity and outlives any one of
     * them. Only the network callback below sets it, and nothing here resets it.
     */
    private static boolean isChangedWiFiConnect = false;

    private LiveVideoPresenter2 liveVideoPresentor;
    private Camera play_camera;

    // ================与直播画面有关的view=================
    @BindView(R.id.thumbnail_framelayout)
    LinearLayout fl_loading;
    @BindView(R.id.img_camera_framelayout)
    ImageView imgv_cameraframe;
    @BindView(R.id.loading_imageview)
    ImageView imgv_loading;
    @BindView(R.id.connect_fail)
    ImageView imgv_conn_fail;
    @BindView(R.id.video_view)
    VideoSurfaceView live_surface_view;
    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;
    @BindView(R.id.live_video_frame_parent)
    FrameLayout live_video_frame_parent;
    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;

    @BindView(R.id.live_video_fragment)
    FrameLayout live_video_fragment;

    @BindView(R.id.live_video_window)
    FrameLayout live_video_window;
    @BindView(R.id.ly_doorbell_menu_talk)
    View ly_doorbell_menu_talk;
    @BindView(R.id.sv_live_video_other_menu)
    View sv_live_video_other_menu;
    @BindView(R.id.btn_play)
    Button btn_play;
    @BindView(R.id.tv_video_scale_rate)
    TextView tv_video_scale_rate;// 画面自适应比例
    @BindView(R.id.tv_device_batterry_num)
    TextView tv_device_batterry_num;// 设备电池电量
    @BindView(R.id.iv_device_batterry_chargeType)
    ImageView iv_device_batterry_chargeType;// 设备电池是否充电
    @BindView(R.id.iv_device_batterry_status)
    ImageView iv_device_batterry_status;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;// 链接失败后的描述
    @BindView(R.id.uv_connecting_describe)
    TextView uv_connecting_describe;

    @BindView(R.id.rl_recording_detail)
    RelativeLayout rl_recording_detail;
    // 双向语音提示字
    @BindView(R.id.iv_talk_indicator)
    ImageView iv_talk_indicator;

    @BindView(R.id.ll_talk_indicator)
    LinearLayout ll_talk_indicator; // 双向语音提示背景
    // 录像时长显示
    @BindView(R.id.iv_recording_time)
    Chronometer iv_recording_time;// 手机录像开始录像计算器
    @BindView(R.id.img_reddot)
    ImageView img_reddot;//  手机录像开始录像红点
    @BindView(R.id.ib_menu_capture)
    ImageView ib_menu_capture;// 直播抓图
    @BindView(R.id.iv_snap_shot_live)
    ImageView iv_snap_shot_live;// 抓图动画
    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;// 直播录制手机
    @BindView(R.id.iv_recording_status)
    ImageView iv_recording_status;// 录像状态文字
    @BindView(R.id.ib_menu_talk)
    ImageView ib_menu_talk;// 按住说话
    @BindView(R.id.doorbell_menu_talk)
    ImageView doorbell_menu_talk;//门口机双向语音
    @BindView(R.id.ib_menu_video_call)
    ImageView ib_menu_video_call;
    @BindView(R.id.ly_menu_video_call)
    View ly_menu_video_call;
    @BindView(R.id.ib_audio)
    ImageView ib_audio;
    @BindView(R.id.ll_live_video_menu_layout)
    LinearLayout ll_live_video_menu_layout;// 直播底部菜单栏（按住说话，直播抓图，视频录制，云台，灯光）
    @BindView(R.id.rl_live_video_bottom_layout)
    View rl_live_video_bottom_layout;
    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;
    @BindView(R.id.full_screen_video_speed_listview)
    ListView full_speed_listview;
    @BindView(R.id.full_screen_video_double_speed)
    TextView full_video_double_speed;
    @BindView(R.id.ly_video_double_speed)
    View ly_video_double_speed;
    @BindView(R.id.video_double_speed)
    TextView video_double_speed;
    @BindView(R.id.ly_menu_lightning)
    View ly_menu_lightning;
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
    @BindView(R.id.ll_alexa_wake_up)
    LinearLayout ll_alexa_wake_up;//alexa唤醒
    @BindView(R.id.iv_swipe_up)
    ImageView iv_swipe_up;//上方向键头
    @BindView(R.id.iv_swipe_down)
    ImageView iv_swipe_down;//下方向键头
    @BindView(R.id.iv_swipe_left)
    ImageView iv_swipe_left;//左方向键头
    @BindView(R.id.iv_swipe_right)
    ImageView iv_swipe_right;//右方向键头
    @BindView(R.id.rtmp_text)
    ImageView iv_rtmp_status;//rtmp直播状态
    @BindView(R.id.rtmp_layout)
    View rl_rtmp;
    @BindView(R.id.ly_menu_expand)
    View ly_menu_expand;
    @BindView(R.id.cb_menu_expand)
    CheckBox cb_menu_expand;
    @BindView(R.id.tv_live_video_cloud_service)
    TextView tv_live_video_cloud_service;// 云服务
    @BindView(R.id.ly_menu_traffic)
    View ly_menu_traffic;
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
    TextView tv_live_video_radar_detection;
    @BindView(R.id.tv_live_video_rtmp_seting)
    TextView tv_live_video_rtmp_seting;
    @BindView(R.id.tv_live_video_graphics_seting)
    TextView tv_live_video_graphics_seting;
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
    @BindView(R.id.live_full_screen_ptz_view)
    LiveVideoPtzOperView live_full_screen_ptz_view;//全屏-ptz的方向view
    @BindView(R.id.ib_full_screen_ptz)
    ImageButton ib_full_screen_ptz;//全屏-ptz的方向按钮

    @BindView(R.id.live_full_screen_zoom)
    FrameLayout live_full_screen_zoom;//全屏lnase缩放
    @BindView(R.id.ib_screen_stretch)
    ImageButton ib_screen_stretch;//单双目畸变模式
    @BindView(R.id.video_fl_loading)
    LinearLayout ly_wifi_only;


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
    @BindView(R.id.net_type)
    ImageButton net_type;

    @BindView(R.id.tv_time_countdown)
    TextView tv_time_countdown; // 剩余时间
    @BindView(R.id.rl_lowPower_countdown)
    RelativeLayout rl_lowPower_countdown;
    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;
    @BindView(R.id.livemenuflowlayout)
    LiveMenuFlowLayout livemenuflowlayout;

    private boolean istalk = false;// 判断是否说话，后按下音量，停止说话，音量恢复
    public boolean isOnPaused = false; // state恢复时启用摇杆
    @BindView(R.id.ll_navigate_title)
    View ll_navigate_title;
    @BindView(R.id.iv_navigate_left)
    ImageView iv_navigate_left;

    /**
     * Height-to-width ratio of a 16:9 picture: 9 / 16 = 0.5625.
     */
    private double rate = 9.0 / 16.0;

    public LightningOperFragment lightningOperFragment;
    private LiveVideoGraphicsSetingFragment liveVideoGraphicsSetingFragment;
    private IVYPresetFragment presetFragment;
    private IVYPtzOperFragment ptzFragment;
    private Fragment currentFragment;
    @BindView(R.id.tv_hdsd)
    TextView tv_hdsd;
    private boolean is_first_play = false;

    private int hdsdValue = 0;
    private String[] hdsdValueitems = null;
    private List<String> uv_list_data;
    private String GET_RECODE_DATE_TAG = "getRecodeDateLiveVideo";
    private String GET_CLOUD_SERVER_INFO = "getCloudServerInfo";
    private String GET_CLOUD_SERVER_TOKEN = "getCloudServerToken";
    private String GET_CLOUD_SERVER_OPEN = "getCloudServerOpen";
    private int totalCount = 3;
    private boolean isFullScreen = false; // 是否全屏
    public boolean isClickFullScrBtn = false; // 全屏状态中点击按钮标志
    /**
     * -1 means no orientation has been reported yet.
     */
    private int mOrientation = -1; // 获取横竖屏的变化
    private OrientationEventListener mOrientationListener;
    private Handler animHandler = new Handler();
    private SimpleDialog mConformDia;
    int irCheckId = R.id.am_cb_adjust_ir;
    private boolean is_run = false; // 加载图标开启状态
    private Handler playHandler = new Handler();
    private CountDownTimer mLoadingProgressTimer;
    private int connect_fail_time = 0; // 连接失败次数
    private final int CONNECT_FAIL_MAX_TIME = 2;
    private SimpleDialog mNormalUpgradeDia; //固件正常普通升级
    private SimpleDialog mForceUpgradeDia; //固件强制升级
    private SimpleDialog mSDCardAbnormalDialog;
    private H5ActivityDialog mH5ActivityDialog;//H5活动弹窗
    private AMPSInterstitialAd mAMPSInterstitialAd;
    private final int DOWNLOAD_TRY_COUNT_MAX = 3;
    private LiveVideoEventHandler eventMsgHandler;
    private EventMessageRunnable eventMessageRunnable;
    private Handler mReloginHandler = new Handler();// 重连handler

    private static final int PERMISSIONS_CODE_RECORD_AUDIO = 1;
    private static final int PERMISSIONS_CODE_RECORD = 3;
    private static final int PERMISSIONS_CODE_SNAP = 2;
    private static final int PERMISSIONS_CODE_AUDIO = 3;
    private static final int ENABLE_VALUE = 1;
    private static final long VIBRATE_DURATION = 200L;
    /**
     * 60 × 1000 = 60000 ms between network-type requests made by wifiLinkQuality.
     */
    private final long GETNETTYPETIME = 60 * 1000;
    private static final String CURRENCY_CNY = "CNY";
    private static final String PROMOTION_CURRENCY = "USD";
    private BindCardInfo _cardInfo;
    public static final int FIRMWARE_UPGRADE_REMIND_NORMAL = 1;
    private int _expiredDays = EExpiredRule.DEFAULT.value();
    public static final int FIRMWARE_UPGRADE_REMIND_FORCE = 2;
    public static final int FIRMWARE_UPGRADE_REMIND_FORCE_IOT = 3;
    /**
     * In milliseconds: 3000 ms.
     */
    private static final int CONNECTING_MARQUEE_START_TIME = 3000;

    private boolean controlDev;
    private boolean controlPlayback;
    private boolean mProhibitOrientation;// 是否禁止横屏
    //监听当前是否获取到播放数据
    private static final int GET_PLAYDATA_TIMEOUT = 30 * 1000;
    private boolean isOpenDoubleAudio = false; // 是否打开双向
    public static final String LAST_FRAGMENT_INDEX = "last_fragment_index";// 上次进入界面
    /**
     * 5 × 1000 = 5000 ms.
     */
    private static final int STAY_LAND_TIME = 5 * 1000; // 5秒内 Activity 是横屏

    private long showVideoStartTime = 0; // 创建视频开始时间
    private long recordOpenPageTime = 0; //记录记录的打开页面时间
    private FreeCloudServiceDialog freeCloudServiceDialog;

    private ExpiredDialog ipcSeviceExpireTipDialog; //ipc到期提示dialog
    private CloudServiceExpiredInfo cloudExpiredInfo;
    private boolean is_double_tab_status = false; // 当前是否开启双击全屏功能
    private boolean isBinocularShootoutCamera = false; // 是否为双目弹射相机

    /**
     * Posts itself again after every run, so it keeps running every 60 s until removed from
     * playHandler. It dereferences liveVideoPresentor and play_camera without checks, so both must
     * be set before the first post.
     */
    Runnable wifiLinkQuality = new Runnable() {
        @Override
        public void run() {
            // 60秒去请求一次设备端网络类型，获取WiFi链接状况
            liveVideoPresentor.fetchNetType(play_camera.getHandlerNO());
            // Rescheduled only after the fetch call returns. An exception in fetchNetType would
            // end the loop.
            playHandler.postDelayed(wifiLinkQuality, GETNETTYPETIME);
        }
    };
    HeadsetPlugReceiver headsetPlugReceiver;
    ConnectivityManager wifiConnectListen;// 实时或去网络连接监听
    /**
     * Only loss of a network is recorded. Capability changes fall through to the default behaviour
     * and do not touch isChangedWiFiConnect.
     */
    ConnectivityManager.NetworkCallback NetworkCallBack = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(Network network, final NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
        }

        @Override
        public void onLost(final Network network) {
            super.onLost(network);
            Logger.debug(TAG, "网络丢失了");
            // Set on any lost network, not only Wi-Fi, because no transport check is made.
            isChangedWiFiConnect = true;
        }

    };
    private String recordPath = "";
    private boolean LongPressed;

    // 加载中时显示连接失败并停止播放
    Runnable stopVideoRunnable = new Runnable() {
        @Override
        public void run() {
            if (is_run) {
                // The failure view is shown before the null checks, so it appears even when the
                // camera or surface is missing and the stop steps are skipped.
                showConnFailView(2131952912);
                if (null == play_camera || null == live_surface_view)
                    return;
                if (null != iv_net_flow_speed)
                    iv_net_flow_speed.setVisibility(View.INVISIBLE);
                // The presenter stops the stream before the surface stops rendering and is
                // cleared, so no new frame is drawn after the clear.
                liveVideoPresentor.stopVideo();
                live_surface_view.stopRender();
                live_surface_view.clearScreen();
            }
        }
    };
    final Handler handler = new Handler();
    // 长按后申请麦克风权限，全屏时保持功能菜单显示
    final Runnable mLongPressed = new Runnable() {
        @Override
        public void run() {
            LongPressed = true;
            getMicroPhonePermission();
            if (isFullScreen) {
                // Cancels the pending auto-hide so the full-screen menu stays visible while the
                // user holds to talk.
                animHandler.removeCallbacks(hideFullScreenRunnable);
                displayfullscreenFuncMenu(false);
            }
        }
    };
    Runnable hideFullScreenRunnable = new Runnable() {
        @Override
        public void run() {
            hidefullscreenFuncMenu();
        }
    };
    boolean isShwoAddFavoritePlacesDialog = false;
    int currentVolume = -1;
    int _progress = 0;

    /**
     * Recomputes the visibility of every menu entry from play_camera's capabilities and share
     * type. Returns with nothing changed when no camera is set. Shared devices hide most
     * configuration entries.
     */
    private void AllMenuShow() {
        if (play_camera == null)
            return;

        // By Java precedence this reads ((white light || spotlight || NVR) && (!autoFullColor &&
        // whiteLightSwitch)) || siren. A siren-capable camera shows the lightning menu whatever
        // its light flags are.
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

        if (null != ly_menu_video_call) {
            // The video call entry appears only for products matched by isSpecialProduct.
            if (CommonUtils.isSpecialProduct(play_camera)) {
                ly_menu_video_call.setVisibility(View.VISIBLE);
            } else {
                ly_menu_video_call.setVisibility(View.GONE);
            }
        }

        // The full-screen PTZ button shows if any one of zoom, autofocus, Amba platform or the PT
        // flag holds. The same four tests decide the PTZ control entry further down.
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

        // Duplex-capable cameras swap the press-to-talk controls for the doorbell-style talk
        // controls, in both the bottom menu and full screen. Exactly one of each pair is visible.
        if (CommonUtils.supportsDuplexVoice(play_camera) || CommonUtils.isFullDuplexEnabled(play_camera)) {
            // Only ly_menu_talk is null-checked. The other three views are assumed bound whenever
            // it is.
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
        // The expand menu exists only for binocular shootout cameras.
        if (null != ly_menu_expand)
            ly_menu_expand.setVisibility(isBinocularShootoutCamera ? View.VISIBLE : View.GONE);

        // getSupportStore() == 1 means cloud storage is supported. The entry is hidden for devices
        // shared with this user.
        if (null != tv_live_video_cloud_service) {
            // 是否支持云服务 && 是否是自己的设备
            tv_live_video_cloud_service.setVisibility(
                    1 == play_camera.getSupportStore() && ESharedType.SHARED != play_camera.getShareType()
                            ? View.VISIBLE : View.GONE);
        }

        if (null != ly_menu_traffic) {
            // Traffic menu only for 4G devices the user owns.
            ly_menu_traffic.setVisibility(
                    CommonUtils.is4GIpcUid(play_camera.getIpcUid()) &&
                            ESharedType.SHARED != play_camera.getShareType()
                            ? View.VISIBLE : View.GONE);
        }


        // 回放
        if (null != tv_live_video_playback) {
            // 1当前设备支持录像计划					0 当前设备不支持录像
            if (ESharedType.SHARED != play_camera.getShareType()) {
                // Playback is offered when either cloud storage or an SD card is available.
                tv_live_video_playback.setVisibility(1 == play_camera.getSupportStore() || CommonUtils.hasSdCard(play_camera) ? View.VISIBLE : View.GONE);
            } else {
                // Shared devices apply the same playback rule through loadLiveVideoPlaybackView
                // instead of setting visibility directly.
                loadLiveVideoPlaybackView(1 == play_camera.getSupportStore() || CommonUtils.hasSdCard(play_camera) ? View.VISIBLE : View.GONE);
            }
        }

        if (null != play_camera) {
            if (play_camera.isHotSpotDevice()) {
                // Hotspot devices never show the share entry, whatever their share type.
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
            if (ESharedType.SHARED != play_camera.getShareType()) {
                tv_live_video_ptz_control.setVisibility(CommonUtils.isZoomSupported(play_camera.getProductAllInfo())
                        || CommonUtils.isAutoFocusEnabled(play_camera.getProductAllInfo())
                        || CommonUtils.isAmbaPlatform(play_camera.getProductAllInfo())
                        || CommonUtils.isPtFlagSet(play_camera.getProductAllInfo()) ? View.VISIBLE : View.GONE);
            } else {
                // Shared devices route the PTZ visibility through loadPTControlView, using the
                // same four capability tests as the owner path.
                loadPTControlView(CommonUtils.isZoomSupported(play_camera.getProductAllInfo())
                        || CommonUtils.isAutoFocusEnabled(play_camera.getProductAllInfo())
                        || CommonUtils.isAmbaPlatform(play_camera.getProductAllInfo())
                        || CommonUtils.isPtFlagSet(play_camera.getProductAllInfo()) ? View.VISIBLE : View.GONE);
            }
        }

        // 收藏点位
        if (null != tv_live_video_favor_position) {
            // Presets need preset support, a non-hotspot device and ownership. All three must
            // hold.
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
                // The FAQ also needs an owned device whose product passes isSpecialProduct. The
                // same test gates the video call entry.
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
        // A null camera falls into the else branch and hides online support, rather than throwing.
        if (null != play_camera && ESharedType.SHARED != play_camera.getShareType()) {
            tv_live_video_online_support.setVisibility(View.VISIBLE);
        } else {
            tv_live_video_online_support.setVisibility(View.GONE);
        }

        if (null != ly_video_double_speed) {
            if (CommonUtils.isVideoStreamSourceEnabled(play_camera)) {
                ly_video_double_speed.setVisibility(View.VISIBLE);
            } else {
                ly_video_double_speed.setVisibility(View.GONE);
            }
        }

        if (null != tv_live_video_light_control) {
            // Precedence groups this as (!noSchedule && !autoFullColor && !dualLamp) || shared →
            // GONE. The entry shows only on an owned device where at least one of the three flags
            // holds.
            tv_live_video_light_control.setVisibility(!CommonUtils.isNightVisionScheduleDisabled(play_camera)
                    && !CommonUtils.isAutoFullColorBackNightMode(play_camera)
                    && !CommonUtils.isDualLampSourceEnabled(play_camera)
                    || ESharedType.SHARED == play_camera.getShareType() ? View.GONE : View.VISIBLE);
        }

        // Radar detection needs both ownership and radar support.
        tv_live_video_radar_detection.setVisibility(ESharedType.SHARED != play_camera.getShareType() && CommonUtils.isRadarDetectionEnabled(play_camera) ? View.VISIBLE : View.GONE);

        //rtmp直播
        tv_live_video_rtmp_seting.setVisibility(ESharedType.SHARED != play_camera.getShareType() && CommonUtils.supportsRtmpLive(play_camera) ? View.VISIBLE : View.GONE);
        //画质调节
        tv_live_video_graphics_seting.setVisibility(ESharedType.SHARED != play_camera.getShareType() && CommonUtils.supportsRtmpLive(play_camera) ? View.VISIBLE : View.GONE);
    }
}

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
import app.event.EventMessageRunnable;
import app.live.LiveVideoPresenter2;
import app.log.Logger;
import app.util.CommonUtils;
import app.view.LiveVideoView;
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

/*
 * Live video screen for binocular cameras.
 */
public class BinocularLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView, CalendarPageView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {

    private static final String TAG = "LiveVideoActivity";
    boolean isShwoAddFavoritePlacesDialog = false;
    private static final int STAY_LAND_TIME = 5000;
    private static final int ENABLE_VALUE = 1;

    public static final int FIRMWARE_UPGRADE_REMIND_NORMAL = 1;
    public static final int FIRMWARE_UPGRADE_REMIND_FORCE = 2;
    public static final int FIRMWARE_UPGRADE_REMIND_FORCE_IOT = 3;

    private static final int CONNECTING_MARQUEE_START_TIME = 3000;
    private static final String CURRENCY_CNY = "CNY";
    private static final int GET_PLAYDATA_TIMEOUT = 30000;
    public static final String LAST_FRAGMENT_INDEX = "last_fragment_index";
    private static final int PERMISSIONS_CODE_AUDIO = 3;
    private static final int PERMISSIONS_CODE_RECORD = 3;
    private static final int PERMISSIONS_CODE_RECORD_AUDIO = 1;
    private static final int PERMISSIONS_CODE_SNAP = 2;
    private static final String PROMOTION_CURRENCY = "USD";
    private static final long VIBRATE_DURATION = 200L;
    private static boolean isChangedWiFiConnect;
    @BindView
    View ll_navigate_title;
    @BindView
    ImageView iv_navigate_left;
    @BindView
    TextView navigate_title;
    @BindView
    View btn_navigate_right;
    @BindView
    ImageView im_navigate_right;


    @BindView
    LiveVideoPtzOperView live_full_screen_ptz_view;
    @BindView
    RelativeLayout rl_live_video_oper_layout;
    @BindView
    VideoSurfaceView live_surface_view;
    @BindView
    VideoSurfaceView live_surface_view_bottom;
    @BindView
    BinocularLiveVideoFrame live_video_frame_top;
    @BindView
    BinocularLiveVideoWindow live_video_frame;
    @BindView
    LiveMenuFlowLayout livemenuflowlayout;
    @BindView
    View rl_live_video_bottom_layout;
    @BindView
    View sv_live_video_other_menu;
    @BindView
    TextView tv_video_scale_rate;
    @BindView
    ImageButton net_type;
    @BindView
    TextView iv_net_flow_speed;
    @BindView
    CheckBox cb_menu_record;
    @BindView
    CheckBox cb_menu_expand;
    @BindView
    CheckBox cb_menu_lightning;
    @BindView
    ImageView ib_menu_capture;
    @BindView
    ImageView ib_audio;
    @BindView
    ImageView ib_full_screen;
    @BindView
    View ly_menu_talk;
    @BindView
    ImageView ib_menu_talk;
    @BindView
    ImageView ib_menu_video_call;
    @BindView
    ImageView doorbell_menu_talk;
    @BindView
    ImageView iv_talk_indicator;
    @BindView
    View ly_doorbell_menu_talk;
    @BindView
    TextView full_video_double_speed;
    @BindView
    ImageButton ib_full_screen_talk;
    @BindView
    ImageButton doorbell_full_screen_talk;
    @BindView
    ImageButton ib_full_screen_ptz;
    @BindView
    CheckBox cb_full_screen_record;
    @BindView
    ImageButton ib_screen_stretch;
    @BindView
    LinearLayout ly_wifi_only;
    @BindView
    ImageView imgv_conn_fail;
    @BindView
    TextView tv_connect_error_describe;
    @BindView
    LinearLayout fl_loading;
    @BindView
    Button btn_play;
    @BindView
    LinearLayout ll_talk_indicator;
    @BindView
    ImageView iv_recording_status;
    @BindView
    Chronometer iv_recording_time;
    @BindView
    ImageView iv_rtmp_status;
    @BindView
    ImageView iv_traffic_notice_red_dot;
    @BindView
    ImageView iv_device_batterry_status;
    @BindView
    ImageView iv_device_batterry_chargeType;
    @BindView
    TextView tv_device_batterry_num;
    @BindView
    RelativeLayout rl_lowPower_countdown;
    @BindView
    TextView tv_time_countdown;
    @BindView
    LinearLayout ll_live_video_menu_layout;
    @BindView
    TextView tv_live_video_playback;
    @BindView
    TextView tv_live_video_ptz_control;
    @BindView
    TextView tv_live_video_cloud_service;
    @BindView
    TextView tv_live_video_share_device;
    @BindView
    TextView tv_live_video_smart_detect;
    @BindView
    TextView tv_live_video_light_control;
    @BindView
    TextView tv_live_video_radar_detection;
    @BindView
    View rl_rtmp;
    @BindView
    TextView tv_live_video_rtmp_seting;
    @BindView
    TextView tv_live_video_graphics_seting;
    @BindView
    TextView tv_live_video_favor_position;
    @BindView
    TextView tv_live_video_call_faq;
    @BindView
    TextView tv_live_video_device_info;
    @BindView
    TextView tv_live_video_online_support;
    @BindView
    ImageView imgv_loading;
    @BindView
    TextView uv_connecting_describe;
    @BindView
    View ly_bottom_menu;
    @BindView
    View btn_alexa_wake_up;
    @BindView
    ImageView img_reddot;


    @BindView
    ImageView imgv_cameraframe;
    @BindView
    FrameLayout live_full_screen_zoom;
    @BindView
    View ly_menu_expand;
    @BindView
    View ly_menu_traffic;
    @BindView
    View ly_menu_video_call;
    @BindView
    View ly_menu_lightning;
    @BindView
    View ly_video_double_speed;
    @BindView
    LinearLayout ll_alexa_wake_up;
    @BindView
    LinearLayout ll_full_screen_func_menu;
    @BindView
    ImageButton ib_full_screen_return;
    @BindView
    ListView full_speed_listview;
    @BindView
    TextView video_double_speed;
    @BindView
    RelativeLayout rl_recording_detail;
    @BindView
    TextView tv_hdsd;
    @BindView
    FrameLayout live_video_window;
    @BindView
    FrameLayout live_video_fragment;
    private boolean LongPressed;
    private Fragment currentFragment;



    private EventMessageRunnable eventMessageRunnable;
    private EventMsgHandler eventMsgHandler;
    HeadsetPlugReceiver headsetPlugReceiver;
    ConnectivityManager wifiConnectListen;
    private AMPSInterstitialAd mAMPSInterstitialAd;
    private List<String> uv_list_data;


    /**
     * 摇头机控制按钮对应的碎片
     */
    private IVYPtzOperFragment ptzFragment;
    /**
     * 云台预置点对应的碎片
     */
    private IVYPresetFragment presetFragment;

    private SimpleDialog mForceUpgradeDia;
    private SimpleDialog mNormalUpgradeDia;
    private SimpleDialog mConformDia;
    private H5ActivityDialog mH5ActivityDialog;
    private BindCardInfo _cardInfo;
    private boolean mProhibitOrientation;
    private OrientationEventListener mOrientationListener;

    private boolean istalk = false;
    private SimpleDialog mSDCardAbnormalDialog;
    public boolean isOnPaused = false;
    /**
     * Height-to-width ratio, 9 / 16 = 0.5625.
     */
    private double rate = (float) 9 / (float) 16;
    private boolean is_first_play = false;
    private int hdsdValue = 0;
    private String[] hdsdValueitems = null;
    private String GET_RECODE_DATE_TAG = "getRecodeDateLiveVideo";

    private String GET_CLOUD_SERVER_INFO = "getCloudServerInfo";
    private String GET_CLOUD_SERVER_TOKEN = "getCloudServerToken";
    private String GET_CLOUD_SERVER_OPEN = "getCloudServerOpen";
    private CountDownTimer mLoadingProgressTimer;
    private int totalCount = 3;
    private boolean isFullScreen = false;
    public boolean isClickFullScrBtn = false;
    private String strStreamParam;

    private Handler animHandler = new Handler();
    int irCheckId = 2131364226;
    private boolean is_run = false;


    private Handler playHandler = new Handler();
    private int connect_fail_time = 0;
    private CloudServiceExpiredInfo cloudExpiredInfo;
    private boolean controlPlayback;
    private boolean controlDev;
    private ExpiredDialog ipcSeviceExpireTipDialog;
    private FreeCloudServiceDialog freeCloudServiceDialog;
    private LiveVideoPresenter2 liveVideoPresentor;
    private Camera play_camera;
    /**
     * Connection failures allowed, counted by connect_fail_time.
     */
    private final int CONNECT_FAIL_MAX_TIME = 2;
    private final int DOWNLOAD_TRY_COUNT_MAX = 3;
    private Handler mReloginHandler = new Handler();
    private final long GETNETTYPETIME = 60000;
    /**
     * Starts at the default expiry rule until real expiry data is known.
     */
    private int _expiredDays = EExpiredRule.DEFAULT.value();
    private boolean isOpenDoubleAudio = false;
    public LightningOperFragment lightningOperFragment;
    private LiveVideoGraphicsSetingFragment liveVideoGraphicsSetingFragment;
    private long showVideoStartTime = 0;
    private long recordOpenPageTime = 0;
    private int mOrientation = -1;
    private boolean isBinocularShootoutCamera = false;

    /**
     * onLost sets the static isChangedWiFiConnect, so the flag is shared by every instance of this
     * activity and outlives it. Capability changes only reach the superclass.
     */
    ConnectivityManager.NetworkCallback NetworkCallBack = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);

        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            Logger.log(TAG, "网络丢失了");
            isChangedWiFiConnect = true;
        }
    };

    private boolean is_double_tab_status = false;

    // 每分钟查询一次WiFi链路质量
    Runnable wifiLinkQuality = new Runnable() {
        @Override
        public void run() {
            liveVideoPresentor.getWifiLinkQuality(play_camera.getHandlerNO());
            playHandler.postDelayed(BinocularLiveVideoActivity.this.wifiLinkQuality, 60000L);
        }
    };

    private String recordPath = "";

    /**
     * Does nothing unless is_run is set. The failure view is shown first so it appears even when
     * the camera or surface is gone and the rest returns early. After that, streaming stops in the
     * presenter before either surface is stopped and cleared.
     */
    Runnable stopVideoRunnable = new Runnable() {
        @Override
        public void run() {
            if (is_run) {
                showConnFailView(2131952912);
                if (play_camera == null) {
                    return;
                }
                BinocularLiveVideoActivity activity = BinocularLiveVideoActivity.this;
                if (activity.live_surface_view == null) {
                    return;
                }
                View iv_net_flow_speed = activity.iv_net_flow_speed;
                if (iv_net_flow_speed != null) {
                    iv_net_flow_speed.setVisibility(View.INVISIBLE);
                }
                liveVideoPresentor.stopVideo();
                live_surface_view.stopRender();
                live_surface_view.clearView();
                live_surface_view_bottom.clearView();
                live_surface_view_bottom.stopRender();
            }
        }
    };

    final Handler handler = new Handler();

    /**
     * Marks the press as long and asks for microphone permission. In full screen it cancels the
     * pending auto-hide first, so the function menu stays up during the long press.
     */
    final Runnable mLongPressed = new Runnable() {
        @Override
        public void run() {
            LongPressed = true;
            getMicroPhonePermission();
            if (isFullScreen) {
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

    int currentVolume = -1;
    int _progress = 0;

    /**
     * Sets each menu entry's visibility from the current camera's capabilities and share type.
     * Returns early with no camera, leaving every entry as it was. Most entries are skipped when
     * their view is not bound, but the talk partners, share, call FAQ, device info, online
     * support, radar, RTMP and graphics views are set without a check.
     */
    private void AllMenuShow() {
        Camera play_camera = this.play_camera;
        if (play_camera == null) {
            return;
        }
        boolean supportsLightning = CommonUtils.supportsLightningMenu(play_camera);
        // Hidden unless the camera supports the lightning menu or has a lightning or spotlight
        // UID, and is neither excluded nor disallowed. The forced check overrides all of these, so
        // a forced camera always shows the menu.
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
        // Any of PTZ, pan, tilt or PTZ-zoom counts. This one flag drives both the full-screen PTZ
        // button and the PTZ control entry below.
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
        if (ly_menu_expand != null) {
            // isBinocularShootoutCamera starts false, so the expand entry stays hidden until that
            // flag is set.
            ly_menu_expand.setVisibility(isBinocularShootoutCamera ? View.VISIBLE : View.GONE);
        }
        // Shared cameras lose the owner-only entries: cloud service, traffic, smart detect,
        // favourites, call FAQ, device info, online support, light control, radar, RTMP and
        // graphics.
        boolean notShared = ESharedType.SHARED != this.play_camera.getShareType();
        if (tv_live_video_cloud_service != null) {
            // Shown only when getSupportStore() is exactly 1 and the camera is not shared.
            tv_live_video_cloud_service.setVisibility(1 == this.play_camera.getSupportStore()
                    && notShared ? View.VISIBLE : View.GONE);
        }
        if (ly_menu_traffic != null) {
            ly_menu_traffic.setVisibility(CommonUtils.supportsTraffic(this.play_camera.getIpcUid())
                    && notShared ? View.VISIBLE : View.GONE);
        }
        if (tv_live_video_playback != null) {
            // Visible when the camera has storage (value 1) or supports playback on its own. For
            // shared cameras the value goes to loadLiveVideoPlaybackView instead of being applied
            // here.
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
            // Hotspot devices never show sharing, whatever their share type.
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
                // Shared cameras hand the PTZ visibility to loadPTControlView rather than setting
                // it directly.
                loadPTControlView(supportsPtz ? View.VISIBLE : View.GONE);
            }
        }
        if (tv_live_video_favor_position != null) {
            tv_live_video_favor_position.setVisibility(CommonUtils.supportsPresetPoint(this.play_camera.getProductAllInfo())
                    && !this.play_camera.isHotSpotDevice() && notShared ? View.VISIBLE : View.GONE);
        }
        // Needs the China build, a device locale whose country is "CN", an unshared camera and
        // video-call support, all four together.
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
            // Hidden when the camera supports none of light control, flood light or spotlight, or
            // when it is shared.
            tv_live_video_light_control.setVisibility(!CommonUtils.supportsLightControl(this.play_camera)
                    && !CommonUtils.supportsFloodLight(this.play_camera)
                    && !CommonUtils.supportsSpotLight(this.play_camera)
                    || ESharedType.SHARED == this.play_camera.getShareType() ? View.GONE : View.VISIBLE);
        }
        ESharedType type = ESharedType.SHARED;
        tv_live_video_radar_detection.setVisibility(type != this.play_camera.getShareType()
                && CommonUtils.supportsRadarDetection(this.play_camera) ? View.VISIBLE : View.GONE);
        tv_live_video_rtmp_seting.setVisibility(type != this.play_camera.getShareType()
                && CommonUtils.supportsRtmp(this.play_camera) ? View.VISIBLE : View.GONE);
        // The graphics entry follows RTMP support and is the exact inverse of the hide rule:
        // visible only for an unshared camera that supports RTMP.
        tv_live_video_graphics_seting.setVisibility(type == this.play_camera.getShareType()
                || !CommonUtils.supportsRtmp(this.play_camera) ? View.GONE : View.VISIBLE);
    }

}

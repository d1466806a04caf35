package com.zendevo.zendevo.module.live;

import app.util.ActivityNavigator;
import app.util.BitmapUtils;
import app.util.CommonUtils;
import app.util.FileUtil;
import app.util.StatusBarHelper;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EDefinitionItem;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarPageView;
import com.zendevo.zendevo.module.live.fragment.IVYPtzOperFragment;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.zendevo.zendevo.module.live.fragment.LiveVideoGraphicsSetingFragment;

import app.dialog.FreeCloudServiceDialog;
import app.event.EventMessageRunnable;
import app.live.LiveVideoPresenter2;
import api.RequestManager;
import app.net.AppPrefs;

import app.view.LiveVideoView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live view screen for one camera. Implements the presenter's LiveVideoView callbacks, the
 * cloud-video calendar and surface listeners, and click handling. play_camera can be null, so most
 * callbacks check it before use.
 */
public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView, CalendarPageView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {
    private boolean is_first_play = false;
    private int hdsdValue = 0;
    private String[] hdsdValueitems = null;
    private Handler playHandler = new Handler();
    public LightningOperFragment lightningOperFragment;
    private IVYPtzOperFragment ptzFragment;
    private LiveVideoGraphicsSetingFragment liveVideoGraphicsSetingFragment;
    private Camera play_camera;
    private LiveVideoPresenter2 liveVideoPresentor;
    private LiveVideoEventHandler eventMsgHandler;
    private EventMessageRunnable eventMessageRunnable;
    private Handler mReloginHandler;
    private FreeCloudServiceDialog freeCloudServiceDialog;
    private long recordOpenPageTime;
    private boolean isBinocularShootoutCamera;

    @BindView(2131362690)
    VideoSurfaceView live_surface_view;
    @BindView(R.id.uv_loading)
    ImageView imgv_loading;
    @BindView(2131362700)
    ImageView imgv_cameraframe;
    @BindView(2131361939)
    TextView tv_connect_error_describe;
    @BindView(2131361940)
    TextView uv_connecting_describe;
    @BindView(2131362371)
    ImageButton net_type;
    @BindView(R.id.tv_hdsd)
    TextView tv_hdsd;
    @BindView(R.id.ll_alexa_wake_up)
    LinearLayout ll_alexa_wake_up;
    @BindView(R.id.iv_snap_shot_live)
    ImageView iv_snap_shot_live;
    //监控网速
    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;
    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;
    @BindView(R.id.tv_live_video_radar_detection)
    TextView tv_live_video_radar_detection;
    @BindView(2131363817)
    LiveVideoFrame live_video_frame;
    private boolean isFullScreen = false;
    public boolean isClickFullScrBtn = false;//在点击全屏按钮之前，全屏状态
    int irCheckId = 2131364226;
    private boolean is_run = false;
    @BindView(R.id.img_reddot)
    ImageView img_reddot;
    @BindView(R.id.cb_menu_lightning)
    CheckBox cb_menu_lightning;
    @BindView(R.id.rl_rtmp)
    View rl_rtmp;
    ConnectivityManager wifiConnectListen;
    ConnectivityManager.NetworkCallback NetworkCallBack;
    Runnable stopVideoRunnable;

    @Override
    public void create() {
        recordOpenPageTime = System.currentTimeMillis();
        Logger.log("LiveVideoActivity", "LiveVideoActivity-------------->>>>>>>>>onCreate");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        CommonUtils.applyTitleTheme(this, true);
        if (StatusBarHelper.supportsNavigationBarColor(this)) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, com.zendevo.zendevo.AppGlobals.appConfig.themeStyle == 0 ? R.color.F4ED04 : R.color.grayF3F2F2));
        }
        setContentView(R.layout.live_video_view);
        com.zendevo.zendevo.AppGlobals.activityList.add(this);
        initControl();//初始化控件,并且做相应的自定义功能
        eventMsgHandler = new LiveVideoEventHandler(this);
        eventMessageRunnable = new EventMessageRunnable();
        ly_include = findViewById(R.id.ly_include);
        // hdsdValue starts from the camera's stream type only when a camera is already set;
        // otherwise it stays 0.
        if (play_camera != null) {
            hdsdValue = play_camera.getStreamType();
        }
        wifiConnectListen = (ConnectivityManager) ZendevoApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        //监听网络状态变化
        if (wifiConnectListen != null) {
            // The callback is registered once per create, with a request built from default
            // settings.
            wifiConnectListen.registerNetworkCallback(new NetworkRequest.Builder().build(), NetworkCallBack);
        }
        showInterstitialAd();
    }

    @Override
    protected void destroy() {
        Logger.log("LiveVideoActivity", "LiveVideoActivity---------------->>>>>>>onDestroy");
        // The camera is handed back to the presenter before detachView and release, while the
        // presenter is still attached; release runs last.
        liveVideoPresentor.loadHotSpotCamera(play_camera);
        liveVideoPresentor.detachView();
        liveVideoPresentor.release();
        RequestManager.getInstance().cancelRequests("getMigratedUid");
        if (null != mReloginHandler) {
            // A null token removes every pending callback and message, so no queued relogin work
            // runs after destroy.
            mReloginHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void getNightVision(JSONObject obj) {
        // The JSON is serialized and parsed again. Missing or null keys count as 0, and a parse
        // error also leaves both at 0, which selects the mode 0 id. Mode 1 with onoff other than 0
        // or 1, or any mode outside 0..2, keeps the previous irCheckId.
        String msg = obj.toString();
        int mode = 0, onoff = 0;
        Logger.log("LiveVideoActivity", "event message(IRCUT_EVENT_CHG):" + msg);
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject js = new JSONObject(msg);
                mode = js.isNull("mode") ? 0 : js.getInt("mode");
                onoff = js.isNull("onoff") ? 0 : js.getInt("onoff");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        switch (mode) {
            case 0:
                irCheckId = 2131364244;
                break;
            case 1:
                if (onoff == 0) {
                    irCheckId = 2131364245;
                } else if (onoff == 1) {
                    irCheckId = 2131364247;
                }
                break;
            case 2:
                irCheckId = 2131364249;
                break;
        }
        loadNightVisionStatusView(irCheckId);
    }

    @Override
    public void loadAlexaWakeupView(Camera camera) {
        // A pending stopVideoRunnable is cancelled first, even when the method then returns early
        // for a missing camera or surface.
        playHandler.removeCallbacks(stopVideoRunnable);
        if (play_camera == null)
            return;
        if (live_surface_view == null)
            return;
        if (iv_net_flow_speed != null)
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        // Status polling and decoding stop before the surface is reset. The wake-up overlay then
        // replaces the loading, error and frame views. The uid check uses play_camera, while the
        // connected flag is cleared on the camera passed in.
        liveVideoPresentor.stopStatusPolling();
        live_surface_view.stopDecoding();
        live_surface_view.reset();
        if (CommonUtils.hasValidUid(play_camera)) {
            live_surface_view.setVisibility(View.INVISIBLE);
            camera.setIsConnected(false);
        }
        ll_alexa_wake_up.setVisibility(View.VISIBLE);
        // Marks the next successful play as a first play again.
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

    @Override
    public void forwardChangeUserOrPassword(String uid) {
        // Acts only while is_run is set and the uid matches this camera's MAC address; events for
        // other cameras are ignored.
        if (is_run && play_camera != null) {
            if (play_camera.getMacAddr().equals(uid)) {
                ActivityNavigator.startActivity(this, LiveModifyAccountActivity.class, false);
            }
        }
    }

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

    @Override
    public void collectPresetPic(String picName) {
        if (play_camera != null) {
            // Path is <preset dir for the MAC>/<picName>.jpg, e.g. picName "p1" gives
            // ".../p1.jpg".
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
                    // The snapshot is visible only for the length of the drop animation.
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
        // Returns null until product info is loaded, so callers must handle null. play_camera must
        // be non-null here. Checks run top to bottom and the first match wins, so a camera
        // matching several checks gets the earliest list.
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
            // Stream mode overrides every model check below it.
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
        // Opens when (white light, a spotlight uid or an NVR uid) holds without auto full-colour
        // night mode, or whenever the siren is enabled.
        if (((CommonUtils.isWhiteLightEnabled(play_camera)
                || CommonUtils.isSpotlightUid(play_camera.getIpcUid())
                || CommonUtils.isNvrUid(play_camera.getIpcUid()))
                && !CommonUtils.isAutoFullColorBackNightModeZendevo(play_camera)) || CommonUtils.isSirenEnabled(play_camera)) {
            // The field is reused first, then a fragment found by its class-name tag, and only
            // then a new instance. Data is set on every call so the panel shows the current
            // camera.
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
            // Opening the PTZ panel unchecks the lightning menu box.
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

    @Override
    public void getLatestFirwareVersion(EFirmwareVersion firmwareVersion) {
        //如果当前是最新固件就取消红点提示
        if (img_reddot != null) {
            // A new version shows the dot. Otherwise the dot is hidden only when the per-MAC flag
            // is not set; when it is set, hasWifiType is called and visibility is left as it was.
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
        // The firmware state is stored on the camera even when the dot view is missing.
        if (play_camera != null) {
            play_camera.setFirmwareState(firmwareVersion);
        }
    }

    @Override
    public void changeDefinitionSucc(int index) {
        hdsdValueitems = getDefinitionItems();
        hdsdValue = index;
        // 9000-series cameras are clamped to index 1, e.g. index 3 becomes 1. The length check
        // uses the requested index, not the clamped one.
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

    @Override
    public void getLightVisionSwitchModeConfig(JSONObject jsonObject) {
        JSONObject josnObjComfig;
        try {
            josnObjComfig = new JSONObject(jsonObject.toString());
            // A missing key changes nothing. A value of 0 selects one id. Otherwise bits 0, 1 and
            // 2 are tested in order and the highest set bit wins: 6 (bits 1 and 2) selects bit 2's
            // id. A value with none of these bits, e.g. 8, keeps the default set just above.
            if (!josnObjComfig.isNull("lightVisionMode")) {
                irCheckId = 2131364244;
                if (josnObjComfig.getInt("lightVisionMode") == 0) {
                    irCheckId = 2131364246;
                } else {
                    int bit0 = CommonUtils.getBit(josnObjComfig.getInt("lightVisionMode"), 0);
                    int bit1 = CommonUtils.getBit(josnObjComfig.getInt("lightVisionMode"), 1);
                    int bit2 = CommonUtils.getBit(josnObjComfig.getInt("lightVisionMode"), 2);
                    if (bit0 == 1) {
                        irCheckId = 2131364244;
                    }
                    if (bit1 == 1) {
                        irCheckId = 2131364245;
                    }
                    if (bit2 == 1) {
                        irCheckId = 2131364247;
                    }
                }
                loadNightVisionStatusView(irCheckId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getNetTypeSuccess(int mode) {
        // Mode 1 asks for a signal-quality reading. Mode 0 shows a fixed icon except for 4G uids.
        // Other modes are ignored.
        if (mode == 1) {
            //把当前可以确定的信号强度显示出来
            liveVideoPresentor.fetchWifiQuality(play_camera);
        } else if (mode == 0) {
            if (play_camera != null && !CommonUtils.is4GIpcUid(play_camera.getIpcUid())) {
                net_type.setVisibility(View.VISIBLE);
                net_type.setBackgroundResource(2131233041);
            }
        }
    }

    @Override
    public void getCurrNetFlowSpeed() {
        if (live_surface_view == null) {
            return;
        }
        int flows = live_surface_view.getCurrFlowValue();//获取视频的网速值
        String curnet = FileUtil.formatSpeed(flows);
        if (iv_net_flow_speed != null)
            iv_net_flow_speed.setText(curnet);
    }

    @Override
    public void getCurrentwifiLinkQualityFail() {
        net_type.setVisibility(View.GONE);
    }

    @Override
    public void getCurrentwifiLinkQualitySuccess(int quality) {
        if (net_type == null) {
            return;
        }
        net_type.setVisibility(View.VISIBLE);
        // Bands are below 20, 20–39, 40–59 and 60 or more. Values above 100 also get the top icon
        // and negatives the lowest; e.g. 45 shows the third icon.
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

    @Override
    public void getLivecameraRtmpSucc() {
        if (rl_rtmp != null && play_camera != null) {
            // Only RTMPSTARTED == 1 shows the icon; any other value hides it.
            if (play_camera.getRTMPSTARTED() == 1) {
                //RTMP推流中，显示直播图标
                rl_rtmp.setVisibility(View.VISIBLE);
            } else {
                rl_rtmp.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCaptureSuccess(String filePath) {
        // An empty path shows no toast.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        ToastUtils.showText(getString(R.string.autolink));
    }

    @Override
    public void liveVideoFirstFramePlay(Bitmap bitmap, boolean isFirst) {
    }

    @Override
    public void liveVideoFrameWH(int width, int height) {
        // Binocular cameras keep their frame size unchanged.
        if (isBinocularShootoutCamera)
            return;
        if (live_video_frame != null) {
            // Posting runs setVideoSize on the UI thread, whatever thread reports the size.
            live_video_frame.post(new Runnable() {
                @Override
                public void run() {
                    live_video_frame.setVideoSize(width, height);
                }
            });
        }
    }

    /**
     * Checks run in this order: a null camera fails silently, an offline camera toasts, then Alexa
     * sleep toasts.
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
        // In full screen, back only sets the flag and stays on this screen.
        if (isFullScreen) {
            isClickFullScrBtn = true;
            return;
        } else {
            // MainActivity is started in both branches; the flag only adds finishing the secondary
            // activities.
            if (!com.zendevo.zendevo.AppGlobals.finishOthersOnBack) {
                ActivityNavigator.startActivity(this, MainActivity.class, true);
            } else {
                ActivityNavigator.startActivity(this, MainActivity.class, true);
                CommonUtils.finishSecondaryActivities();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void hideActiveFreeCloudService() {
        if (freeCloudServiceDialog != null) {
            freeCloudServiceDialog.dismiss();
            // Clearing the field makes a second call a no-op.
            freeCloudServiceDialog = null;
        }
    }
}

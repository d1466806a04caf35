package com.zendevo.zendevo.module.live;

import app.util.ActivityNavigator;
import app.util.BitmapUtils;
import app.util.CommonUtils;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.BinocularLiveVideoWindow;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EDefinitionItem;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarPageView;
import com.zendevo.zendevo.module.live.fragment.IVYPtzOperFragment;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.zendevo.zendevo.module.live.fragment.LiveVideoGraphicsSetingFragment;

import app.dialog.FreeCloudServiceDialog;
import app.log.BehaviorLogger;
import app.log.Logger;
import manager.CountDownManager;
import app.net.AppPrefs;
import app.live.LiveVideoPresenter2;
import view.BinocularLiveVideoView;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播视频界面
 *
 */
public class BinocularLiveVideoActivity extends BaseFragmentActivity implements BinocularLiveVideoView,
        CalendarPageView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {

    @BindView(R.id.net_type)
    ImageButton net_type;

    @BindView(R.id.cb_menu_lightning)
    CheckBox cb_menu_lightning;

    public boolean isClickFullScrBtn = false;
    private Camera play_camera;
    private boolean is_first_play = false;
    private boolean isFullScreen = false;
    int irCheckId = 2131364226;
    private boolean is_run = false;
    private IVYPtzOperFragment ptzFragment;
    public LightningOperFragment lightningOperFragment;
    private LiveVideoGraphicsSetingFragment liveVideoGraphicsSetingFragment;
    private LiveVideoPresenter2 liveVideoPresentor;
    private long showVideoStartTime;
    private long recordOpenPageTime;
    private Handler playHandler = new Handler();
    private FreeCloudServiceDialog freeCloudServiceDialog;
    @BindView(R.id.imgv_camera_frame)
    ImageView imgv_cameraframe;

    @BindView(R.id.uv_connecting_describe)
    TextView uv_connecting_describe;

    @BindView(R.id.live_video_frame)
    BinocularLiveVideoWindow live_video_frame;

    @BindView(R.id.rl_rtmp)
    View rl_rtmp;

    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;

    @BindView(R.id.img_reddot)
    ImageView img_reddot;

    @BindView(R.id.tv_live_video_radar_detection)
    TextView tv_live_video_radar_detection;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;

    @BindView(R.id.imgv_conn_failed)
    ImageView imgv_conn_fail;
    Runnable stopVideoRunnable;



    @BindView(R.id.ll_alexa_wake_alexa_up)
    LinearLayout ll_alexa_wake_up;


    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;

    @BindView(R.id.live_surface_view_bottom)
    VideoSurfaceView live_surface_view_bottom;

    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;


    @Override
    public void getCurrentwifiLinkQualitySuccess(int quality) {
        if (null == net_type) return;
        net_type.setVisibility(View.VISIBLE);
        // Maps link quality to a signal icon: below 20 is one bar, 20–39 two, 40–59 three, 60 and
        // above four. For example, 45 shows the three-bar icon, and negative values fall in the
        // one-bar band.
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

    public String[] getDefinitionItems() {
        EDefinitionItem item;
        // Returns null when the camera has no product info, so callers must handle a null array.
        if (play_camera.getProductAllInfo() == null) return null;
        // Cameras passing this check are resolved here and never reach the stream-mode or model
        // checks below.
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
        // Stream mode takes priority over every model check and always yields the LOWEST item.
        if (play_camera.getProductAllInfo().bStreamMode) {
            item = EDefinitionItem.LOWEST;
        } else {
            // The first matching check wins, so the order matters. For example, a camera matching
            // both isModel9000Series and isValidRecordName gets MSTAR_313E, not R5.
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
        // Without the red-dot view, the firmware state is still stored on the camera below.
        if (img_reddot != null) {
            if (hasNewVer == EFirmwareVersion.HASNEWVERSION)
                img_reddot.setVisibility(View.VISIBLE);
            else {
                if (play_camera != null) {
                    // When this flag is set for the camera's MAC, the red dot keeps whatever
                    // visibility it already had.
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
        tv_live_video_radar_detection.setSelected(false);
    }

    /**
     * Description:获取雷达状态 <br>
     */
    @Override
    public void getRadarDetectionSucc(int isOpen) {
        // Only 1 counts as enabled; any other value deselects the radar label.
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
        // The message is serialized and parsed again. Missing or null keys read as 0, and a parse
        // failure leaves both at 0, which takes the mode 0 branch.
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
        // Mode 1 with an onoff other than 0 or 1, or a mode outside 0–2, keeps the previous
        // irCheckId, and the view is still refreshed with it.
        switch (mode) {
            case 0:
                irCheckId = 2131364244;
                break;
            case 1:
                if (onOff == 0) {
                    irCheckId = 2131364245;
                } else if (onOff == 1) {
                    irCheckId = 2131364247;
                }
                break;
            case 2:
                irCheckId = 2131364249;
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
        try {
            JSONObject config = new JSONObject(msg.toString());
            // If the key is absent, the night-vision view is not refreshed at all.
            if (!config.isNull("lightVisionMode")) {
                irCheckId = 2131364244;
                // A value of 0 is handled on its own and skips the bit checks.
                if (config.getInt("lightVisionMode") == 0) {
                    irCheckId = 2131364246;
                } else {
                    // Bits 0–2 are tested in order and later bits override earlier ones. For
                    // example, 3 (0b011) selects the auto id and 7 (0b111) the smart id. A value
                    // with none of these bits set, such as 8, keeps the id assigned just above.
                    int manualInfrared = CommonUtils.getBit(config.getInt("lightVisionMode"), 0);
                    int autoInfrared = CommonUtils.getBit(config.getInt("lightVisionMode"), 1);
                    int smartInfrared = CommonUtils.getBit(config.getInt("lightVisionMode"), 2);
                    if (manualInfrared == 1) {
                        irCheckId = 2131364244;
                    }
                    if (autoInfrared == 1) {
                        irCheckId = 2131364245;
                    }
                    if (smartInfrared == 1) {
                        irCheckId = 2131364247;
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
        // In full screen, back only sets the flag and the activity is not finished.
        if (isFullScreen) {
            isClickFullScrBtn = true;
        } else {
            if (!ActivityStack.finishOthersOnBack) {
                ActivityNavigator.navigateTo(this, MainActivity.class, true);
            } else {
                ActivityNavigator.navigateTo(this, MainActivity.class, true);
                CommonUtils.finishSecondaryActivities();
            }
            // The parent handling runs after navigating to the main screen.
            super.onBackPressed();
        }
    }

    @Override
    public void onCaptureSuccess(String path) {
        // A null or empty path means nothing was saved, so no toast is shown.
        if(TextUtils.isEmpty(path))return;
        ToastUtils.showText(getString(R.string.capture_success_describ));
    }



    /**
     * 获取rtmp相关视频推流 信息
     */
    @Override
    public void getLivecameraRtmpSucc() {
        if (rl_rtmp != null && play_camera != null) {
            // Only a value of 1 shows the RTMP indicator; anything else hides it.
            if (play_camera.getRTMPSTARTED() == 1) {
                rl_rtmp.setVisibility(View.VISIBLE);
            } else {
                rl_rtmp.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void loadAlexaWakeupView(Camera camera) {
        // The pending stop task is cancelled before the early returns, so it cannot fire after the
        // wake-up view is shown.
        playHandler.removeCallbacks(stopVideoRunnable);
        if (play_camera == null) return;
        if (live_surface_view == null) return;
        if (iv_net_flow_speed != null)
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        // Polling stops before decoding is torn down.
        liveVideoPresentor.stopStatusPolling();

        // Both surfaces stop decoding before either is reset.
        live_surface_view.stopDecoding();
        live_surface_view_bottom.stopDecoding();
        live_surface_view_bottom.reset();
        live_surface_view.reset();
        // Only for these cameras is the top surface hidden and the passed camera, not play_camera,
        // marked disconnected.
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
        if (freeCloudServiceDialog != null) {
            freeCloudServiceDialog.dismiss();
            freeCloudServiceDialog = null;
        }
    }

    /**
     * The checks run in order. A missing camera fails silently, while an offline camera or a
     * sleeping Alexa state fails with a toast.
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
        // 1 requests Wi-Fi quality, and 0 shows the zero-bar icon unless the UID is a 4G one.
        // Other values change nothing.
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


    public void gotoPtzFragment() {
        // The PTZ panel opens if any one of these capabilities is present. The lightning checkbox
        // is unchecked first.
        if (CommonUtils.isZoomSupported(play_camera.getProductAllInfo())
                || CommonUtils.isAutoFocusEnabled(play_camera.getProductAllInfo())
                || CommonUtils.isAmbaPlatform(play_camera.getProductAllInfo())
                || CommonUtils.isPtFlagSet(play_camera.getProductAllInfo())) {
            if (cb_menu_lightning != null) {
                cb_menu_lightning.setChecked(false);
            }
            // The search order is the cached field, then a fragment already registered under the
            // class-name tag, then a new instance. This avoids a second copy after the activity is
            // recreated.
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

    public void gotoLightningFragment() {
        // By operator precedence, a siren alone is enough. Otherwise one of the light types is
        // required and auto full-color back-night mode must be off.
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
        // Elapsed milliseconds from page open to the first decoded frame.
        Logger.info("", "直播软解出画面的时间：" + (System.currentTimeMillis() - recordOpenPageTime));
        BehaviorLogger.logShowTime((new Date().getTime()) - showVideoStartTime, play_camera);
        // The first-open time is recorded only while it is still 0, so later frames never
        // overwrite it.
        if (null != play_camera && 0 == play_camera.getFirstOpenVideoTime()) {
            play_camera.setFirstOpenVideoTime(System.currentTimeMillis() - recordOpenPageTime);
        }
        this.is_first_play = true;
        // The loading view and countdown are cleared only while is_run is set.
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
        // Cancels the pending stop task now that a frame has arrived.
        playHandler.removeCallbacks(stopVideoRunnable);
        liveVideoPresentor.startStatusPolling();
        liveVideoPresentor.onCameraConnected(play_camera);
        live_video_frame.setAllowScaleOperate(true);
        liveVideoPresentor.fetchCameraConfig(play_camera);

        // Cameras with auto full-color back-night mode report light-vision config; the others
        // report night-vision config.
        if (CommonUtils.isAutoFullColorBackNightMode(play_camera)) {
            liveVideoPresentor.fetchLightVisionConfig(play_camera);
        } else {
            liveVideoPresentor.fetchNightVisionConfig(play_camera);
        }

        // The cache file name is the device identifier followed by "1.jpg". For example,
        // identifier "X" gives "X1.jpg" in the frame cache directory.
        String fileFullPath = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(play_camera) + "1.jpg";
        // Without a bitmap, a snapshot is requested from the SDK into the same path.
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
        // For these cameras the countdown callback is cleared and the countdown stopped before the
        // sleep timer is reset. Other cameras take the battery-failure path.
        if (CommonUtils.hasValidUid(play_camera)) {
            liveVideoPresentor.fetchBatteryStatus(play_camera);

            CountDownManager.getInstance().setCallback(null);
            CountDownManager.getInstance().setRunning(false);
            liveVideoPresentor.resetSleepTimer(play_camera);
        } else {
            onGetBatteryFail();
        }

    }

    @Override
    public void liveVideoFrameWH(final int w, final int h) {
        if (live_video_frame != null) {
            // Posting to the view runs the offset update on the UI thread.
            live_video_frame.post(new Runnable() {
                @Override
                public void run() {
                    live_video_frame.onOffsetChanged(w, h);
                }
            });
        }
    }


}

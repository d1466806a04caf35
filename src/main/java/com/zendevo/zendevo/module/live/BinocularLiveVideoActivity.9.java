package com.zendevo.zendevo.module.live;
import app.util.AnalyticsTracker;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnTouch;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.ellara.sdk.ipc.BatteryInfo;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.google.gson.Gson;

import app.live.LiveVideoPresenter2;

import view.LiveVideoView;

import java.io.File;

import app.log.Logger;

import xyz.adscope.amps.ad.interstitial.AMPSInterstitialAd;

import event.EventMessageRunnable;
import app.dialog.FreeCloudServiceDialog;
import countdown.CountDownManager;
import app.util.CommonUtils;

/**
 * Live view for a camera with two video surfaces (live_surface_view and live_surface_view_bottom).
 * It receives LiveVideoView callbacks from LiveVideoPresenter2 and drives the menus, recording,
 * talk, battery and RTMP indicators.
 */
public class BinocularLiveVideoActivity extends BaseFragmentActivity implements
        LiveVideoView, CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {

    public boolean isOnPaused = false;

    /**
     * Read and cleared only when a talk button is released. If it is true then, the talk session
     * started by the long press is ended.
     */
    private boolean LongPressed;

    private Fragment currentFragment; //var indicate current fragment

    private FreeCloudServiceDialog freeCloudServiceDialog;


    private int hdsdValue = 0;
    private boolean isFullScreen = false;
    private Handler animHandler = new Handler();

    private LiveVideoPresenter2 liveVideoPresentor;
    private boolean is_run = false; //indicate whether freeservice dialog show is available

    private Handler playHandler = new Handler();
    private int connect_fail_time = 0; //连接摄像机的失败次数
    private String recordPath;
    private EventMsgHandler eventMsgHandler;
    private AMPSInterstitialAd mAMPSInterstitialAd; //adScope

    private OrientationEventListener mOrientationListener;


    private EventMessageRunnable eventMessageRunnable;


    private Camera play_camera;


    HeadsetPlugReceiver headsetPlugReceiver;




    private boolean isOpenDoubleAudio;


    @BindView(R.id.ll_live_video_menu_layout)
    LinearLayout ll_live_video_menu_layout;
    @BindView(R.id.sv_live_video_other_menu)
    View sv_live_video_other_menu;
    @BindView(R.id.tv_live_video_radar_detection)
    TextView tv_live_video_radar_detection;
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;
    @BindView(R.id.live_surface_view_bottom)
    VideoSurfaceView live_surface_view_bottom;
    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail; //show connect fail
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe; //show error code
    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;
    @BindView(R.id.ib_audio)
    ImageView ib_audio;
    @BindView(R.id.rl_recording_detail)
    RelativeLayout rl_recording_detail;
    @BindView(R.id.cb_full_screen_record)
    CheckBox cb_full_screen_record;
    @BindView(R.id.iv_recording_status)
    ImageView iv_recording_status;
    @BindView(R.id.iv_rtmp_status)
    ImageView iv_rtmp_status;
    @BindView(R.id.rl_rtmp)
    View rl_rtmp;
    @BindView(R.id.iv_recording_time)
    Chronometer iv_recording_time;
    @BindView(R.id.cb_menu_lightning)
    CheckBox cb_menu_lightning;
    @BindView(R.id.live_video_fragment)
    FrameLayout live_video_fragment;
    @BindView(R.id.live_video_window)
    FrameLayout live_video_window;
    @BindView(R.id.iv_device_batterry_status)
    ImageView iv_device_batterry_status;
    @BindView(R.id.iv_device_batterry_chargeType)
    ImageView iv_device_batterry_chargeType;
    @BindView(R.id.tv_device_batterry_num)
    TextView tv_device_batterry_num;
    @BindView(R.id.iv_talk_indicator)
    ImageView iv_talk_indicator;

    ConnectivityManager.NetworkCallback NetworkCallBack;

    ConnectivityManager wifiConnectListen;

    Runnable wifiLinkQuality;

    Runnable stopVideoRunnable;

    final Handler handler;

    final Runnable mLongPressed;

    Runnable hideFullScreenRunnable;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The orientation-dependent layout is updated before the framework handles the new
        // configuration.
        orientationChg(); //when orientation change,cal this method
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The camera is taken from the application cache before the fragments and the base
        // activity are created, so play_camera is already set while they run. It stays null if
        // nothing was cached, and most callbacks check for that.
        this.play_camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        // savedInstanceState carries "last_fragment_index", written in onSaveInstanceState.
        initFragments(savedInstanceState); //init fragment
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppGlobals.activityList.remove(this);
        if (live_surface_view != null) {
            // Both surfaces drop their listener so they no longer call back into a destroyed
            // activity.
            live_surface_view.setVideoSurfaceExtendsListener(null);
            live_surface_view_bottom.setVideoSurfaceExtendsListener(null);
        }
        //on destroy unregist network callback
        if (wifiConnectListen != null) {
            // Only unregistered when the ConnectivityManager was obtained, which means the
            // callback was registered.
            wifiConnectListen.unregisterNetworkCallback(NetworkCallBack);
        }

        //adscope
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

    @Override
    public void onGetBatteryStatusSucc(final int quantity, final int charging, final int chargeType) {
        // A value of -1 in quantity or charging means the reading is unusable. The indicators then
        // keep whatever they showed before.
        if (quantity == -1 || charging == -1) {
            return;
        }
        //状态定义：0 ~ 19, 20 ~ 39,40 ~ 59, 60 ~79,80 ~ 99，100, 充电
        AppGlobals.uiHandler.post(new Runnable() {
            @Override
            public void run() {

                // Each band of 20 percent maps to one icon, and 100 has its own icon. For example,
                // a quantity of 45 gives state 2 and shows "45%". A quantity outside 0..100 leaves
                // the state at -1, so the icon is unchanged but the views are still made visible.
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
                if (charging == 1) {
                    if (chargeType == 0) {
                        iv_device_batterry_chargeType.setVisibility(View.VISIBLE);
                        iv_device_batterry_chargeType.setBackgroundResource(R.drawable.battery_light);
                    } else if (chargeType == 1) {
                        iv_device_batterry_chargeType.setVisibility(View.VISIBLE);
                        iv_device_batterry_chargeType.setBackgroundResource(R.drawable.battery_charge_usb);
                    }
                    // While charging, the charging icon replaces the level icon whatever the
                    // quantity. A chargeType other than 0 or 1 leaves the charge-type icon as it
                    // was.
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
        if (iv_talk_indicator != null) {
            // Each band is 20 dB wide, so 35 shows voice_2. A value of 0 or below, or 80 and
            // above, falls through to voice_5.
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
        if (this.play_camera == null) return;
        // The camera is handed back to the presenter before it is marked offline.
        liveVideoPresentor.connectCamera(camera, null);
        this.play_camera.setOnline(false);
        // A null camera counts as the current one. A non-null camera must match play_camera by MAC
        // address before the failure view is shown.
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
        Logger.debug("", "fxxxxxx eventMessageRunnable.setConnectionHandler:" + this.play_camera.getHandlerNO());
        if (this.play_camera != null) {
            // Every successful login starts a new event-message thread bound to the camera's
            // handler number. onPause stops the runnable.
            this.eventMessageRunnable.setConnectionHandler(this.play_camera.getHandlerNO());
            this.eventMessageRunnable.setMessageHandler(this.eventMsgHandler);
            new Thread(eventMessageRunnable).start();
        }
    }

    @Override
    public void onOpenVideoFaild(Camera camera, int statusCode) {
        // Any pending stop is cancelled first, so repeated failures restart a single 30 s (30000
        // ms) timer instead of stacking several.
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
        connect_fail_time = 0; //失败次数归零
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        // Once video opens, an upgrading state is cleared to UNKNOW.
        if (play_camera.getIsFirmwareUpgrading()) {
            play_camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The headset receiver is only registered for full-duplex cameras. It is released here and
        // set to null so that setViewByProductAllInfo registers it again after resume. Bluetooth
        // SCO and MODE_NORMAL are restored so other apps get normal audio routing.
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

        // Low-power sleep is enabled while paused and turned off again in onResume.
        if (CommonUtils.hasValidUid(this.play_camera)) {
            if (play_camera != null) {
                Logger.debug("LowPowerTime", "LowPowerTime ivyLiveVideo onPause setLowPowerSleepEnable(true)");
                play_camera.setLowPowerSleepEnable(true);
            }
            CountDownManager.getInstance().setSleep(false);
        }

        isOnPaused = true;

        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.disable();
        }

        ResetVolume();

        // Paused callbacks are cancelled and the camera is stopped, so no periodic work runs
        // against a stopped stream.
        playHandler.removeCallbacks(this.wifiLinkQuality);

        this.eventMessageRunnable.stop();

        this.liveVideoPresentor.stopCamera(this.play_camera);

        stopLiveCountDown();

        // Clearing is_run makes showActiveFreeCloudService and showActiveFreeSmartPush ignore
        // calls until it is set again.
        is_run = false;
        connect_fail_time = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info("", "onResume---");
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
        super.onSaveInstanceState(outState);
        // Restored by initFragments so the same fragment is selected after recreation.
        outState.putInt("last_fragment_index", this.getFragmentIndex(this.currentFragment));
    }


    @Override
    protected void onStop() {
        super.onStop();
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, so the activity returns in portrait.
        this.setRequestedOrientation(1);
    }

    @OnTouch({R.id.ib_taik, R.id.tv_take, R.id.ll_update, R.id.tv_update})
    public boolean onTouch(View v, MotionEvent event) {
        // 兼容两侧按钮一个点击事件
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()) {
                    // The update controls return false, which lets the view's own touch handling
                    // run as well. Press sends mode 11 or 12 with false, and release or cancel
                    // sends 0 with true.
                    case R.id.ll_update:
                        this.liveVideoPresentor.setEncodeMode(play_camera, 11, false);
                        return false;
                    case R.id.tv_update:
                        this.liveVideoPresentor.setEncodeMode(play_camera, 12, false);
                        return false;
                    case R.id.ib_taik:
                    case R.id.tv_take:
                        AnalyticsTracker.getInstance().trackEvent("intercom", null, this.play_camera);
                        // Talk only counts as a long press after 500 ms. A release before then
                        // removes the callback, so nothing starts.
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
                    case R.id.ib_taik:
                    case R.id.tv_take:
                        this.handler.removeCallbacks(this.mLongPressed);
                        if (LongPressed){
                            LongPressed = false;
                            this.liveVideoPresentor.startLiveRec(play_camera, false);
                            // Only the ib_taik button schedules hiding the full-screen controls,
                            // after 5000 ms.
                            if (R.id.ib_taik == v.getId()){
                                animHandler.postDelayed(this.hideFullScreenRunnable, 5000);
                            }
                        }
                        break;
                    case R.id.ll_update:
                    case R.id.tv_update:
                        this.liveVideoPresentor.setEncodeMode(play_camera, 0, true);
                        return false;
                    default:
                        break;
                }
                break;
        }
        // Talk button events are consumed, so ACTION_UP and ACTION_CANCEL are delivered back to
        // this handler.
        return true;
    }


    @Override
    public void recordCloseSatus() {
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
        // Recording produces one file per stream, each with a suffix. With recordPath "rec" the
        // gallery is told about "rec_0.mp4" and "rec_1.mp4". recordPath is whatever
        // recordOpenStatus last stored.
        CommonUtils.notifyGalleryUpdate(new File(this.recordPath + "_0.mp4"));
        CommonUtils.notifyGalleryUpdate(new File(this.recordPath + "_1.mp4"));
    }

    @Override
    public void recordOpenFail() {
        if (this.cb_menu_record != null) {
            this.cb_menu_record.setChecked(false);
        }
        if (this.cb_full_screen_record != null) {
            this.cb_full_screen_record.setChecked(false);
        }
    }

    @Override
    public void recordOpenStatus(String path) {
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
        if (this.iv_recording_status == null) {
            return;
        }
        // Each call toggles visibility, so repeated calls make the indicator blink. isShown() is
        // also false when an ancestor is hidden, and the view is then made visible.
        if (this.iv_recording_status.isShown()) {
            this.iv_recording_status.setVisibility(View.INVISIBLE);
        } else {
            this.iv_recording_status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resetLiveVideoMenuView() {
        // The fragment container is hidden and the menu matching the orientation is shown. The
        // lightning checkbox is reset to unchecked.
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
        String TAG = "LiveVideoActivity";
        Logger.debug(TAG, "resetSleepTimerFail");
        // On failure the countdown is put to sleep and the camera's state is set to SLEEP before
        // the wake-up view loads.
        CountDownManager.getInstance().setSleep(true);
        play_camera.setAlexaState(EAlexaState.SLEEP);
        loadAlexaWakeupView(play_camera);
    }

    @Override
    public void resetSleepTimerSuccess() {
        String TAG = "LiveVideoActivity";
        Logger.debug(TAG, "resetSleepTimerSuccess");
        showCountDownView();
    }

    @Override
    public void rtmpingStatus() {
        if (iv_rtmp_status == null || play_camera == null) {
            return;
        }
        // Blinks only while RTMP is started (a nonzero value).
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
        if (rl_rtmp == null || play_camera == null) {
            return;
        }
        // The RTMP row stays visible only while the value is exactly 1.
        if (play_camera.getRTMPSTARTED() == 1) {
            rl_rtmp.setVisibility(View.VISIBLE);
        } else {
            rl_rtmp.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRadarDetectionFaild() {
        // Each call inverts the current selection, so two calls leave it unchanged.
        this.tv_live_video_radar_detection.setSelected(!this.tv_live_video_radar_detection.isSelected());
    }

    @Override
    public void setViewByProductAllInfo(ProductAllInfo proInfo) {
        Log.e("dasdsadas", "" + CommonUtils.isFullDuplexEnabled(play_camera));
        if (play_camera != null && this.ib_audio != null) {
            // Live audio is started when the camera's audio state is 1 or double audio is on, and
            // only if ib_audio is not already selected.
            if (play_camera.getAudioState() == 1 || this.isOpenDoubleAudio) {
                if (!this.ib_audio.isSelected()) { //如果没声音
                    liveVideoPresentor.startLiveIfNeeded(this.play_camera);
                }
            }

        }
        // The null check keeps a second receiver from being registered. onPause releases it and
        // sets it back to null.
        if (CommonUtils.isFullDuplexEnabled(play_camera) && headsetPlugReceiver == null) {
            registerHeadsetPlugReceiver();
            CommonUtils.selectAudioRoute();
        }
        this.refreshAllWidgetEnable();
        // 初始化码率
        Logger.debug("", "fixbug721 changeDefinitionSucc index0:" + this.hdsdValue);
        // The stored definition value is applied again each time product info arrives.
        this.changeDefinitionSucc(this.hdsdValue);
        getNetTypeState(proInfo);

        // Radar and RTMP status are fetched only for cameras that are not shared with this user.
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
        if (!is_run) return;
        Logger.debug("LiveVideoActivity", "currentCloudServcer.getMultiFreeServiceList=" + new Gson().toJson(currentCloudServcer.getMultiFreeServiceList()));
        // One dialog is built from the first CurrentCloudServcer and then reused. Later calls do
        // not pass their object to an existing dialog. Both free-service methods share this field.
        if (this.freeCloudServiceDialog == null) {
            this.freeCloudServiceDialog = new FreeCloudServiceDialog(this, R.style.CustomDialog,
                    currentCloudServcer);
        }
        // Shown only in portrait and only once the video window is bound. In full screen the
        // dialog is dismissed instead.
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

}

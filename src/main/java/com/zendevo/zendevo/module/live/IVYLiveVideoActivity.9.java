package com.zendevo.zendevo.module.live;

import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import android.content.Context;
import android.content.pm.ActivityInfo;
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

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarPageView;
import com.ellara.sdk.ipc.BatteryInfo;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.google.gson.Gson;

import app.live.LiveVideoPresenter2;

import app.liveview.LiveVideoView;

import java.io.File;

import app.log.Logger;

import app.countdown.CountDownManager;
import app.dialog.FreeCloudServiceDialog;
import app.event.EventMessageRunnable;

import xyz.adscope.amps.ad.interstitial.AMPSInterstitialAd;

/**
 * Live view for the camera cached under "global_current_camera". It handles presenter callbacks
 * for login, video, battery, recording, RTMP and the free-service dialogs.
 */
public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView, CalendarPageView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {

    @BindView
    CheckBox cb_full_screen_record;
    @BindView
    CheckBox cb_menu_lightning;
    @BindView
    CheckBox cb_menu_record;

    private Fragment currentFragment;
    private EventMessageRunnable eventMessageRunnable;
    private LiveVideoEventHandler eventMsgHandler;
    private FreeCloudServiceDialog freeCloudServiceDialog;
    @BindView
    ImageView iv_recording_status;
    @BindView
    Chronometer iv_recording_time;
    @BindView
    ImageView ib_audio;
    @BindView
    ImageView imgv_conn_fail;
    @BindView
    ImageView iv_talk_indicator;
    private LiveVideoPresenter2 liveVideoPresentor;
    @BindView
    VideoSurfaceView live_surface_view;
    @BindView
    FrameLayout live_video_fragment;
    @BindView
    FrameLayout live_video_window;
    @BindView
    LinearLayout ll_live_video_menu_layout;
    private OrientationEventListener mOrientationListener;
    private Camera play_camera;

    @BindView
    RelativeLayout rl_recording_detail;
    @BindView
    View rl_rtmp;

    @BindView
    View sv_live_video_other_menu;
    @BindView
    TextView tv_connect_error_describe;
    @BindView
    TextView tv_device_batterry_num;
    @BindView
    TextView tv_live_video_radar_detection;
    ConnectivityManager wifiConnectListen;

    public boolean isOnPaused = false;
    private int hdsdValue = 0;
    private boolean isFullScreen = false;
    private Handler animHandler = new Handler();
    private boolean is_run = false;
    private Handler playHandler = new Handler();
    private int connect_fail_time = 0;
    private boolean isOpenDoubleAudio;
    @BindView
    ImageView iv_device_batterry_chargeType;
    @BindView
    ImageView iv_device_batterry_status;
    @BindView
    ImageView iv_rtmp_status;
    private AMPSInterstitialAd mAMPSInterstitialAd;

    ConnectivityManager.NetworkCallback NetworkCallBack;
    Runnable wifiLinkQuality;
    private String recordPath;

    final Handler handler;

    private boolean LongPressed;

    final Runnable mLongPressed;

    Runnable stopVideoRunnable;
    HeadsetPlugReceiver headsetPlugReceiver;

    Runnable hideFullScreenRunnable;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // orientationChg runs before the base class handles the new configuration.
        orientationChg();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // play_camera is read before initFragments and super.onCreate, so it is set while both
        // run.
        play_camera =  (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        initFragments(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.activities.remove(this);
        if (live_surface_view != null) {
            live_surface_view.setVideoSurfaceExtendsListener(null);
        }
        if (wifiConnectListen != null) {
            // Unregisters the callback held in NetworkCallBack.
            wifiConnectListen.unregisterNetworkCallback(NetworkCallBack);
        }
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
    public void onGetBatteryStatusSucc(final int quantity, final int isCharge, final int chargeType) {
        // -1 in quantity or isCharge means no reading, and nothing changes. The check runs on the
        // caller's thread. All view work is posted through ActivityStack.mainHandler.
        if (quantity != -1 && isCharge != -1) {
            ActivityStack.mainHandler.post(new Runnable() {
                @Override
                public void run () {
                    int batteryLevel = quantity;
                    int showPictureChargeFlag = -1;
                    // Level buckets: 100→6, 80–99→4, 60–79→3, 40–59→2, 20–39→1, 0–19→0. For
                    // example, 85 gives 4. A value outside 0..100 leaves -1: no case matches and
                    // the status image keeps its old background.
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
                    // Charging always sets flag 5, whatever the level. A chargeType other than 0
                    // or 1 leaves the charge-type icon as it was.
                    if (isCharge == 1) {
                        if (chargeType == 0) {
                            iv_device_batterry_chargeType.setVisibility(View.VISIBLE);
                            iv_device_batterry_chargeType.setBackgroundResource(2131233016);
                        } else if (chargeType == 1) {
                            iv_device_batterry_chargeType.setVisibility(View.VISIBLE);
                            iv_device_batterry_chargeType.setBackgroundResource(2131233028);
                        }
                        showPictureChargeFlag = 5;
                    } else {
                        iv_device_batterry_chargeType.setVisibility(View.GONE);
                    }
                    switch (showPictureChargeFlag) {
                        case 0:
                            iv_device_batterry_status.setBackgroundResource(2131232975);
                            break;
                        case 1:
                            iv_device_batterry_status.setBackgroundResource(2131232976);
                            break;
                        case 2:
                            iv_device_batterry_status.setBackgroundResource(2131232977);
                            break;
                        case 3:
                            iv_device_batterry_status.setBackgroundResource(2131232978);
                            break;
                        case 4:
                            iv_device_batterry_status.setBackgroundResource(2131232979);
                            break;
                        case 5:
                            iv_device_batterry_status.setBackgroundResource(2131232981);
                            break;
                        case 6:
                            iv_device_batterry_status.setBackgroundResource(2131232980);
                            break;
                    }
                    BatteryInfo info = new BatteryInfo();
                    info.quantity = quantity;
                    info.isCharge = isCharge;
                    info.chargeType = chargeType;

                    if (play_camera != null) {
                        play_camera.setBatteryInfo(info);
                    }
                    iv_device_batterry_status.setVisibility(View.VISIBLE);
                    tv_device_batterry_num.setVisibility(View.VISIBLE);

                    // For example, quantity 57 shows "57%".
                    tv_device_batterry_num.setText(String.valueOf(quantity) + "%");
                }
            });
        }
    }

    @Override
    public void onListerTalkDecibel(int decibel) {
        if (iv_talk_indicator != null) {
            // Buckets are 1–19, 20–39, 40–59 and 60–79. Both 80 and above and 0 or below fall to
            // the last image.
            if (decibel > 0 && decibel < 20) {
                iv_talk_indicator.setBackgroundResource(2131234382);
            } else if (20 <= decibel && decibel < 40) {
                iv_talk_indicator.setBackgroundResource(2131234383);
            } else if (40 <= decibel && decibel < 60) {
                iv_talk_indicator.setBackgroundResource(2131234384);
            } else if (60 <= decibel && decibel < 80) {
                iv_talk_indicator.setBackgroundResource(2131234385);
            } else {
                iv_talk_indicator.setBackgroundResource(2131234386);
            }
        }

    }

    @Override
    public void onLoginDeviceFaild(Camera tempCamera, int faildCode) {
        if (this.play_camera != null) {
            // connectCamera(tempCamera, null) runs before the camera is marked offline.
            liveVideoPresentor.connectCamera(tempCamera, null);
            this.play_camera.setOnline(false);

            if (tempCamera != null) {
                // The callback can be for another camera. The failure view only shows when the
                // MACs match or no camera is given.
                if (this.play_camera.getMacAddr().equals(tempCamera.getMacAddr())) {
                    showConnFailView(faildCode);
                }
            } else {
                showConnFailView(faildCode);
            }
        }
    }

    @Override
    public void onLoginDeviceSucc(Camera tempCamera) {
        Logger.debug("", "fxxxxxx eventMessageRunnable.setConnectionHandler:" + play_camera.getHandlerNO());
        if (this.play_camera != null) {
            this.eventMessageRunnable.setConnectionHandler(this.play_camera.getHandlerNO());
            this.eventMessageRunnable.setEventHandler(this.eventMsgHandler);
            new Thread(this.eventMessageRunnable).start();
        }
    }

    @Override
    public void onOpenVideoFaild(Camera tempCamera, int faildCode) {
        // Removing first keeps at most one stopVideoRunnable pending. A repeated failure restarts
        // the 30000 ms (30 s) wait instead of adding a second one.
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

    @Override
    public void onOpenVideoSucc(int session) {
        // Resets the failure count that onPause also clears.
        connect_fail_time = 0;
        if (imgv_conn_fail != null) {
            this.imgv_conn_fail.setVisibility(View.GONE);
        }
        if (tv_connect_error_describe != null) {
            this.tv_connect_error_describe.setVisibility(View.GONE);
        }

        // A stream opening while an upgrade flag is set means the state is no longer known, so it
        // drops to UNKNOW.
        if (play_camera.getIsFirmwareUpgrading()) {
            play_camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (CommonUtils.isFullDuplexEnabled(play_camera)) {
            if (headsetPlugReceiver != null) {
                // Undo the audio routing: unregister the headset receiver, end Bluetooth SCO if on
                // and restore MODE_NORMAL. headsetPlugReceiver is then nulled so
                // setViewByProductAllInfo registers it again later.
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
        // Set before the event thread and camera are stopped below.
        this.isOnPaused = true;

        if (this.mOrientationListener.canDetectOrientation()) {
            this.mOrientationListener.disable();
        }

        ResetVolume();

        playHandler.removeCallbacks(wifiLinkQuality);
        // Stops the event thread started in onLoginDeviceSucc.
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
        openVideoOnResume();
        // Keep a low-power camera awake while the live view is shown
        if (CommonUtils.hasValidUid(play_camera)) {
            if (play_camera != null) {
                play_camera.setLowPowerSleepEnable(false);
            }
        }
        resetLiveVideoMenuView();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The index is saved under "last_fragment_index". A restored instance reads it back by the
        // same key.
        outState.putInt("last_fragment_index", getFragmentIndex(currentFragment));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each stop resets the requested orientation to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. A cancel is handled like a
     * release, so a hold that is interrupted still ends. Any other action (for example a move)
     * falls through to return true.
     */
    @OnTouch
    public boolean onTouch(View view, MotionEvent event) {
        int i = event.getAction();
        if (i != 0) {
            if (i == 1 || i == 3) {
                switch (view.getId()) {
                    case R.id.rb_close_alarm_main_menu:
                    case R.id.rb_close_microphone:
                        // The 500 ms long-press timer is dropped on release, so a short tap never
                        // runs mLongPressed. If LongPressed is set, the press counted as a hold:
                        // it is cleared here and startLiveRec(play_camera, false) is called.
                        handler.removeCallbacks(mLongPressed);
                        if (LongPressed) {
                            LongPressed = false;
                            liveVideoPresentor.startLiveRec(play_camera, false);
                            if (R.id.rb_close_alarm_main_menu == view.getId()) {
                                // Only the main-menu button schedules hideFullScreenRunnable, 5000
                                // ms after the hold ends.
                                animHandler.postDelayed(hideFullScreenRunnable, 5000);
                            }
                        }
                        // Returning true consumes the whole gesture, so this view keeps receiving
                        // the matching ACTION_UP.
                        return true;
                    case 2131362954:
                    case 2131362955:
                        // Both buttons go back to encode mode 0 on release. The false return lets
                        // the view run its own touch handling too.
                        liveVideoPresentor.setEncodeMode(play_camera, 0, true);
                        return false;
                }
            }
        } else {
            switch (view.getId()) {

                case R.id.rb_close_alarm_main_menu:
                case R.id.rb_close_microphone:
                    //统计:轻触说话
                    AnalyticsTracker.getInstance().trackEvent("intercom", null, play_camera);
                    // Starts the hold. If the finger is still down after 500 ms, mLongPressed
                    // runs.
                    handler.postDelayed(mLongPressed, 500);
                    break;
                case 2131362954:
                    // On press these buttons pick modes 11 and 12 with false. Release sets 0 with
                    // true.
                    liveVideoPresentor.setEncodeMode(play_camera, 11, false);
                    return false;

                case 2131362955:
                    liveVideoPresentor.setEncodeMode(play_camera, 12, false);
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public void recordCloseSatus() {
        if (rl_recording_detail != null) {
            rl_recording_detail.setVisibility(View.INVISIBLE);
        }
        if (iv_recording_status != null) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        }
        if (iv_recording_time != null) {
            // Setting the base to now and stopping resets the displayed time to zero.
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.stop();
        }

        if (cb_menu_record != null) {
            cb_menu_record.setChecked(false);
        }
        if (cb_full_screen_record != null) {
            cb_full_screen_record.setChecked(false);
        }

        ToastUtils.show(getString(2131954090));
        // recordPath has no extension. For example, ".../clip" is published as ".../clip.mp4".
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
            // The timer counts from when the recording opened.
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

    @Override
    public void recordingStatus() {
        if (iv_recording_status == null) {
            return;
        }
        // Each call flips visibility, so repeated calls make the indicator blink.
        if (iv_recording_status.isShown()) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        } else {
            iv_recording_status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resetLiveVideoMenuView() {
        live_video_fragment.setVisibility(View.GONE);
        sv_live_video_other_menu.setVisibility(View.VISIBLE);
        // The menu bar stays hidden while in full screen.
        ll_live_video_menu_layout.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        if (currentFragment != null) {
            hideFragment(currentFragment);
        }
        cb_menu_lightning.setChecked(false);
    }

    @Override
    public void resetSleepTimerFail() {
        Logger.debug("LiveVideoActivity", "resetSleepTimerFail");
        // The sleep timer could not be reset, so the camera is treated as asleep and the wake-up
        // view is shown.
        CountDownManager.getInstance().setSleeping(true);
        play_camera.setAlexaState(EAlexaState.SLEEP);
        loadAlexaWakeupView(play_camera);

    }

    @Override
    public void resetSleepTimerSuccess() {
        Logger.debug("LiveVideoActivity", "resetSleepTimerSuccess");
        showCountDownView();
    }

    @Override
    public void rtmpingStatus() {
        // Blinks only while getRTMPSTARTED() is non-zero.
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
            // The RTMP panel shows only for the value 1. Any other value hides it.
            if (play_camera.getRTMPSTARTED() == 1) {
                rl_rtmp.setVisibility(View.VISIBLE);
            } else {
                rl_rtmp.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setRadarDetectionFaild() {
        // Inverts the current selection, reversing whatever state the view was switched to.
        tv_live_video_radar_detection.setSelected(!tv_live_video_radar_detection.isSelected());
    }

    @Override
    public void setViewByProductAllInfo(ProductAllInfo productAllInfo) {
        Log.e("dasdsadas", "" + CommonUtils.isFullDuplexEnabled(this.play_camera));

        if (play_camera != null && ib_audio != null) {
            // Live start only when audio state is 1, two-way audio is not being opened and the
            // audio button is not selected.
            if (play_camera.getAudioState() == 1 && !isOpenDoubleAudio && !ib_audio.isSelected()) {
                liveVideoPresentor.startLiveIfNeeded(this.play_camera);
            }

            if (isOpenDoubleAudio) {
                // TYPE_R8M_IPC goes through the microphone permission request. Other types open
                // two-way audio directly, unless the button is already selected.
                if (EAddCameraType.TYPE_R8M_IPC == CommonUtils.getCameraType(play_camera.getIpcUid())) {

                    getMicroPhonePermission();
                } else {
                    if (!ib_audio.isSelected()) {
                        liveVideoPresentor.openDoubleAudio(play_camera);
                    }
                }
            }
        }

        // The null check keeps the receiver from being registered twice.
        if (CommonUtils.isFullDuplexEnabled(play_camera) && headsetPlugReceiver == null) {
            registerHeadsetPlugReceiver();
            CommonUtils.selectAudioRoute();
        }

        refreshAllWidgetEnable();
        Logger.debug("", "fixbug721 changeDefinitionSucc index0:" + hdsdValue);
        // Re-applies the stored definition index to the widgets.
        changeDefinitionSucc(hdsdValue);
        getNetTypeState(productAllInfo);

        // Radar and RTMP status are fetched only for cameras that are not SHARED.
        if (CommonUtils.isRadarDetectionEnabled(play_camera) && ESharedType.SHARED != play_camera.getShareType()) {
            liveVideoPresentor.fetchRadarDetection(play_camera);
        }

        if (CommonUtils.supportsRtmpLive(play_camera) && ESharedType.SHARED != play_camera.getShareType()) {
            liveVideoPresentor.fetchRtmpStatus(play_camera);
        }
    }

    @Override
    public void showActiveFreeCloudService(CurrentCloudServcer currentCloudServcer) {
        // Ignored unless is_run is set. onPause clears it.
        if (!is_run) {
            return;
        }
        Logger.debug("LiveVideoActivity", "currentCloudServcer.getMultiFreeServiceList=" + new Gson().toJson(currentCloudServcer.getMultiFreeServiceList()));
        // The dialog is built once and then reused. Later calls keep the CurrentCloudServcer
        // passed the first time.
        if (freeCloudServiceDialog == null) {
            freeCloudServiceDialog = new FreeCloudServiceDialog(this, 2132018554, currentCloudServcer);
        }

        if (!isFullScreen) {
            if (live_video_window != null) {
                freeCloudServiceDialog.show();
            }
        } else {
            Logger.debug("LiveVideoActivity", "showActiveFreeCloudService isFullScreen2=" + isFullScreen);

            // In full screen the dialog is dismissed, not shown.
            freeCloudServiceDialog.dismiss();
        }
    }

    @Override
    public void showActiveFreeSmartPush(CurrentCloudServcer currentCloudServcer) {
        if (!is_run) {
            return;
        }
        if (freeCloudServiceDialog == null) {
            freeCloudServiceDialog = new FreeCloudServiceDialog(this, 2132018554, currentCloudServcer);
        }

        if (!isFullScreen) {
            if (live_video_window != null) {
                freeCloudServiceDialog.show();
            }
        } else {
            freeCloudServiceDialog.dismiss();
        }
    }
}

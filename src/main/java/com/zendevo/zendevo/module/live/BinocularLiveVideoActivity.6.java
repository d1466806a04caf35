package com.zendevo.zendevo.module.live;

import app.core.H5ActivityDialog;
import app.core.ExpiredDialog;
import app.core.SimpleDialog;

import app.util.StatusBarHelper;
import app.util.FileUtil;
import app.util.BitmapUtils;
import app.util.CommonUtils;
import app.util.ActivityNavigator;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarPageView;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPtzOperFragment;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.zendevo.zendevo.module.live.fragment.LiveVideoGraphicsSetingFragment;

import app.live.LiveVideoPresenter2;

import app.view.LiveVideoView;
import java.util.HashMap;
import java.util.Map;

import app.request.GetCurrentCloudServerRequest;

import api.RequestManager;
import api.RequestTask;
import api.RequestCallback;

import db.ZendevoDao;

import app.log.Logger;

import app.net.AppPrefs;

import app.cache.CameraCache;

import app.timer.CountDownManager;

import app.event.EventMessageRunnable;

import app.state.AppState;

/**
 * 直播 界面
 */
public class BinocularLiveVideoActivity extends BaseFragmentActivity
        implements LiveVideoView, CalendarPageView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {

    private LiveVideoPresenter2 liveVideoPresentor;

    private EventMessageRunnable eventMessageRunnable;

    private EventMsgHandler eventMsgHandler;

    HeadsetPlugReceiver headsetPlugReceiver;

    public LightningOperFragment lightningOperFragment;

    private LiveVideoGraphicsSetingFragment liveVideoGraphicsSetingFragment;

    private IVYPresetFragment presetFragment;

    private IVYPtzOperFragment ptzFragment;

    private Camera play_camera;

    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;

    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;

    @BindView(R.id.rl_rtmp)
    View rl_rtmp;
    @BindView(value = R.id.live_surface_view)
    VideoSurfaceView live_surface_view;

    @BindView(R.id.live_video_window)
    FrameLayout live_video_window;
    @BindView(R.id.net_type)
    ImageButton net_type;

    @BindView(R.id.uv_connecting_describe)
    TextView uv_connecting_describe;


    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;


    @BindView(R.id.tv_hdsd)
    TextView tv_hdsd;

    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;


    @BindView(value = R.id.tv_live_video_cloud_service)
    TextView tv_live_video_cloud_service;

    @BindView(value = R.id.iv_device_batterry_status)
    ImageView iv_device_batterry_status;

    @BindView(value = R.id.tv_device_batterry_num)
    TextView tv_device_batterry_num;

    @BindView(value = R.id.iv_device_batterry_chargeType)
    ImageView iv_device_batterry_chargeType;

    @BindView(value = R.id.ib_audi)
    ImageView ib_audio;

    private ExpiredDialog ipcSeviceExpireTipDialog;

    private SimpleDialog mSDCardAbnormalDialog;

    private H5ActivityDialog mH5ActivityDialog;

    /**
     * Index into hdsdValueitems for the current stream definition; 0 for each new camera.
     */
    private int hdsdValue = 0;
    private String[] hdsdValueitems = null;
    /**
     * Seconds shown by the door-switch countdown; reset to 3 on each start.
     */
    private int totalCount = 3;

    private boolean isFullScreen = false;

    private CountDownTimer mLoadingProgressTimer;

    private Handler animHandler = new Handler();

    private boolean is_run = false;
    private Handler playHandler = new Handler();
    /**
     * Reset to 0 whenever the viewed camera changes.
     */
    private int connect_fail_time = 0;
    ConnectivityManager wifiConnectListen;
    private Handler mReloginHandler;
    private long recordOpenPageTime;
    ConnectivityManager.NetworkCallback NetworkCallBack;
    Runnable wifiLinkQuality;
    Runnable hideFullScreenRunnable;
    int _progress;

    private void showSDCardAbnormalDialog() {
        if (play_camera == null) {
            return;
        }
        // Shared cameras and cameras whose owner chose not to be reminded (stored per MAC address)
        // get no dialog.
        if (ESharedType.SHARED == play_camera.getShareType()) {
            return;
        }
        AppPrefs prefs = new AppPrefs(this);
        if (prefs.isSdCardAbnormalRemind(play_camera.getMacAddr())) {
            return;
        }
        if (mSDCardAbnormalDialog == null) {
            // The dialog is 270 dp wide converted to pixels: at density 2.0 that is 540 px.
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
                    // Both buttons dismiss and drop the dialog, so the next call builds a fresh
                    // one.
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
                // The dialog is dismissed before the stop request, so the dismiss listener has run
                // by the time stopRtmp is called.
                dialog.dismiss();
                liveVideoPresentor.stopRtmp(play_camera);

            }
        });
        // Runs for both buttons and for any other dismissal; in full screen it puts back the
        // full-screen and immersive window flags.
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
        // The count is reset on every call; the button shows 3, then 2 and 1 at one-second steps,
        // and reposting stops when the count reaches 0.
        totalCount = 3;
        // The button is left unclickable here; nothing in this method makes it clickable again.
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

    private void startLiveCountDown(int s, int num, int p) {
        // Only one progress timer runs at a time; a new one starts only after stopLiveCountDown
        // has cleared the field.
        if (mLoadingProgressTimer != null || imgv_loading == null) {
            return;
        }
        // p must be non-zero. Example: s = 10 and p = 20 give a 500 ms interval, about 20 ticks;
        // with num = 30 the label reads 31%, 32% and so on.
        int timeInMillis = s * 1000;
        //onTick间隔长度;
        int interval = timeInMillis / p;
        _progress = 0;
        mLoadingProgressTimer = new CountDownTimer(timeInMillis, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (null != imgv_loading) {
                    _progress++;
                    int progress = num + _progress;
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
        // Clearing the field is what lets startLiveCountDown start a new timer.
        if (mLoadingProgressTimer != null) {
            mLoadingProgressTimer.cancel();
            mLoadingProgressTimer = null;
        }
    }

    /**
     * 全屏/非全屏功能菜单显示切换
     */
    private boolean visibleFullScreenWidget() {
        // Returns false only when the views are not bound; true means the menu was toggled.
        if (null == ll_full_screen_func_menu || null == ib_full_screen_return) {
            return false;
        }
        if (ll_full_screen_func_menu.isShown()) {
            // The pending auto-hide is removed so it does not fire after the menu has already been
            // hidden by hand.
            animHandler.removeCallbacks(hideFullScreenRunnable);
            displayfullscreenFuncMenu(false);
        } else {
            displayfullscreenFuncMenu(true);
        }
        return true;
    }


    /**
     * @desc 切换摄像机-登录其他摄像机
     */
    public void LoginNextCam(Camera nextCamera) {
        // Cameras are compared by reference; an equal but separate Camera object still triggers a
        // full switch.
        if (null == nextCamera || play_camera == nextCamera) {
            return;
        }
        connect_fail_time = 0;
        hdsdValue = 0;
        ipcSeviceExpireTipDialog = null;
        mH5ActivityDialog = null;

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
        // Stops playback and drops device callbacks while play_camera still points at the old
        // camera, since both use its MAC address; running this after the reassignment below would
        // tear down the new camera instead.
        liveVideoPresentor.stopPlayVideo(play_camera);
        playHandler.removeCallbacks(wifiLinkQuality);

        liveVideoPresentor.removeDeviceCallbacks(this.play_camera.getMacAddr());
        // For a camera with a valid UID, sleep is re-enabled on the camera being left, the mirror
        // of the new camera having sleep disabled further down.
        if (CommonUtils.hasValidUid(play_camera)) {
            CountDownManager.getInstance().setEnabled(true);
            play_camera.setLowPowerSleepEnable(true);
        }

        //取消双工通话耳机插拔监听
        if (CommonUtils.isFullDuplexEnabled(this.play_camera)) {
            if (headsetPlugReceiver != null) {
                unregisterReceiver(headsetPlugReceiver);
                AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance()
                        .getSystemService(Context.AUDIO_SERVICE);
                Logger.debug("", "audioManager.isBluetoothScoOn()="+audioManager.isBluetoothScoOn());
                if (audioManager.isBluetoothScoOn()) {
                    audioManager.stopBluetoothSco();
                    audioManager.setBluetoothScoOn(false);
                }
                audioManager.setMode(0);
                headsetPlugReceiver = null;
            }
        }

        /**
         * 赋值nextCamera到当前播放camera
         */
        play_camera = nextCamera;
        tv_live_video_cloud_service.setText(R.string.cloud_service);
        tv_live_video_cloud_service.setSelected(false);
        // The new camera is stored under two cache keys; both must be updated or readers of either
        // key keep seeing the old camera.
        ZendevoApplication.getInstance().putCache(AppState.cameraCacheKey, play_camera);
        ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
        // A camera with a valid UID is marked awake with sleep disabled while it is being viewed.
        if (CommonUtils.hasValidUid(play_camera)) {
            CountDownManager.getInstance().setEnabled(true);
            play_camera.setAlexaState(null);
            play_camera.setLowPowerSleeping(false);
            play_camera.setLowPowerSleepEnable(false);
        }


        refreshAllWidgetEnable();

        // Fragments get the new camera before the presenter resets and reopens video, so their
        // state matches the stream being started.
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
        liveVideoPresentor.resetLiveState();
        fetchPromotionProduct(play_camera);
        liveVideoPresentor.initDeviceState(play_camera);
        openVideoOnResume();
        // The event runnable is pointed at the new camera's handler number last, once play_camera
        // has been switched.
        eventMessageRunnable.setHandlerNO(play_camera.getHandlerNO());
        eventMessageRunnable.setHandler(eventMsgHandler);

    }


    @Override
    public void Optimize7DFreeCloud() {
        if (play_camera == null) {
            return;
        }
        if (ESharedType.SHARED == play_camera.getShareType()) {
            return;
        }
        if (play_camera.getSupportFaceAi() == 1) return;
        // The flag is set to 1 on the executor, so the check on it further down may still see 0
        // during the first visit and skip the request.
        if (play_camera.getFirstcCick() == 0) {
            ActivityStack.executor.submit(new Runnable() {
                @Override
                public void run() {
                    ZendevoDao.updateCameraFirstClick(play_camera);
                    play_camera.setFirstcCick(1);
                }
            });
        }
        // Without device info the product name cannot be checked; it is fetched and this pass ends
        // without any request.
        if (play_camera.getDeviceInfo() == null) {
            liveVideoPresentor.fetchDeviceInfo(play_camera);
            return;
        }
        // Request only when the free cloud switch is off, the feature is enabled app-wide, the
        // camera supports storage, it is not a P2, P4 or P4 V2, and it has been opened before.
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
                    if (currentCloudServcer.getStatus() == ECloudServiceStatus.FREE_SERVICE) {
                        // The response can arrive after the activity starts finishing; no dialog
                        // is shown then. Failures are ignored.
                        if (!isFinishing()) {
                            NewFunctionDialog(currentCloudServcer);
                        }
                    }
                }

                @Override
                public void onResponseFailed(RequestTask task, int statusCode, String tips) {
                }
            }, request).buildRequest());
        }
    }

    @Override
    public void activeFreeCloudServiceSucceedOrFail(boolean isSucceed) {
        hideProgress("");
        if (isSucceed) {
            // Success also sets an app-wide flag that other screens can read.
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
        // On failure the link-quality icon is hidden rather than left showing an old value.
        net_type.setVisibility(View.GONE);
    }

    public void beginImageTask(String uid, final ImageView snapshot) {
        if (null == snapshot) {
            return;
        }
        // Needs the cached or on-disk frame for the UID and the "1.jpg" background; if either is
        // missing no snapshot is shown.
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
                        // Layout passes with zero size are skipped and the listener stays attached
                        // until the window has a real size.
                        if (width == 0 || height == 0) {
                            return;
                        }
                        FrameLayout.LayoutParams LayoutParams = new FrameLayout.LayoutParams(width, height);
                        snapshot.setLayoutParams(LayoutParams);
                        snapshot.setVisibility(View.VISIBLE);
                        snapshot.setImageBitmap(BitmapUtils.blur(25.0F, BinocularLiveVideoActivity.this, blured));
                        // Removed after the first sized pass so the blurred snapshot is set only
                        // once.
                        live_video_window.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    @Override
    public void create() {
        recordOpenPageTime = System.currentTimeMillis();
        Logger.debug("LiveVideoActivity", "LiveVideoActivity-------------->>>>>>>>>onCreate");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        CommonUtils.applyTitleTheme(this, true);
        if (StatusBarHelper.hasNavigationBar(this)) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this,
                    ActivityStack.appSkin.themeStyle == 0 ?
                            R.color.black_2f2f2f_skin : R.color.black_1a1a1a_skin));
        }
        // The layout must be set before initControl and findViewById, which look up views in it.
        setContentView(R.layout.activity_zendevo_live);
        ActivityStack.activityList.add(this);
        initControl();
        eventMsgHandler = new EventMsgHandler(this);
        eventMessageRunnable = new EventMessageRunnable();
        ly_include = findViewById(R.id.ly_include);
        // The stored stream type becomes the starting definition only when a camera is already
        // set.
        if (play_camera != null) {
            hdsdValue = play_camera.getStreamType();
        }
        wifiConnectListen = (android.net.ConnectivityManager)ZendevoApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (wifiConnectListen!=null) {
            // An empty NetworkRequest matches any network, so the callback hears about every
            // network change.
            wifiConnectListen.registerNetworkCallback(new NetworkRequest.Builder().build(), NetworkCallBack);
        }
        showInterstitialAd();
    }

    @Override
    protected void destroy() {
        Logger.debug("LiveVideoActivity", "LiveVideoActivity---------------->>>>>>>onDestroy");

        liveVideoPresentor.releaseCamera(play_camera);

        liveVideoPresentor.releaseListeners();

        liveVideoPresentor.releaseHandlers();


        // Cancels pending requests tagged "getMigratedUid" so their callbacks do not reach a
        // destroyed activity.
        RequestManager.getInstance().cancelRequests("getMigratedUid");

        if (mReloginHandler != null) {
            // A null token removes every pending callback and message on the relogin handler.
            mReloginHandler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void forwardChangeUserOrPassword(String macAddr) {
        // Acts only while the page is running and only for events about the camera being shown.
        if (is_run && null != play_camera && play_camera.getMacAddr().equals(macAddr)) {
            ActivityNavigator.startActivity(this, LiveModifyAccountActivity.class, false);
        }
    }

    @Override
    public void forwardConfirmUserOrPassword(String macAddr) {
        // Acts only while the page is running and only for events about the camera being shown.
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
        if (live_surface_view == null) {
            return;
        }
        String str = FileUtil.formatSpeed(live_surface_view.getCurrFlowValue());
        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setText(str);
        }

    }

    @Override
    public void changeDefinitionSucc(int index) {
        hdsdValueitems = getDefinitionItems();
        hdsdValue = index;
        // 9000-series cameras take at most index 1, so a higher index is clamped. Example: index 2
        // with three items shows item 1.
        if(CommonUtils.isModel9000Series(play_camera) && hdsdValue > 1){
            hdsdValue = 1;
        }
        Logger.debug("","fixbug721 changeDefinitionSucc index1:"+index);
        // The check uses index but the read uses hdsdValue, which is never larger than index, so
        // the read stays in range.
        if (hdsdValueitems != null && hdsdValueitems.length > index) {
            if (null != tv_hdsd) {
                tv_hdsd.setText(hdsdValueitems[hdsdValue]);
            }
        }
    }

    public interface CountDownCallback {
    }
}

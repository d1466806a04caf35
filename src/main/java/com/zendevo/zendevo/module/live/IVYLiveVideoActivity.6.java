package com.zendevo.zendevo.module.live;

import state.AppState;

import app.core.ExpiredDialog;
import app.core.H5ActivityDialog;
import app.core.SimpleDialog;
import app.dialog.FreeCloudServiceDialog;
import app.live.LiveVideoPresenter2;
import app.log.Logger;
import app.net.AppPrefs;
import app.request.GetCurrentCloudServerRequest;
import app.util.BitmapUtils;
import app.util.CommonUtils;
import util.DensityUtils;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import db.ZendevoDao;

import manager.CountDownManager;

import cache.CameraCache;

import event.EventMessageRunnable;

import contract.LiveVideoView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import butterknife.BindView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarPageView;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPtzOperFragment;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.zendevo.zendevo.module.live.fragment.LiveVideoGraphicsSetingFragment;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Live view for one camera at a time. LoginNextCam swaps the playing camera, and the presenter
 * calls back through the LiveVideoView methods.
 */
public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView, CalendarPageView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, OnClickListener {
    int _progress;
    private boolean isBinocularShootoutCamera;
    private Camera play_camera;
    private boolean is_double_tab_status;

    private IVYPtzOperFragment ptzFragment;
    public LightningOperFragment lightningOperFragment;
    private IVYPresetFragment presetFragment;
    private ExpiredDialog ipcSeviceExpireTipDialog;
    private H5ActivityDialog mH5ActivityDialog;
    private SimpleDialog mSDCardAbnormalDialog;

    private LiveVideoGraphicsSetingFragment liveVideoGraphicsSetingFragment;
    private LiveVideoPresenter2 liveVideoPresentor;
    /**
     * Video height is screenWidth times rate. 0.5625 is 9/16, so a 1080 px wide screen gives 607
     * px. Binocular cameras use 1.125, twice that height, which gives 1215 px.
     */
    private double rate = 0.5625;

    private int hdsdValue = 0;

    private boolean isFullScreen = false;
    private Handler animHandler = new Handler();
    private Handler playHandler = new Handler();
    private LiveVideoEventHandler eventMsgHandler;
    private EventMessageRunnable eventMessageRunnable;
    private int totalCount = 3;
    private FreeCloudServiceDialog freeCloudServiceDialog;
    HeadsetPlugReceiver headsetPlugReceiver;

    private CountDownTimer mLoadingProgressTimer;
    private int connect_fail_time =0;
    Runnable wifiLinkQuality;
    Runnable hideFullScreenRunnable;

    @BindView(R.id.live_video_window)
    FrameLayout live_video_window;
    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;

    @BindView(R.id.live_video_frame_parent)
    FrameLayout live_video_frame_parent;
    @BindView(R.id.live_video_fragment)
    FrameLayout live_video_fragment;
    @BindView(R.id.tv_live_video_cloud_service)
    TextView tv_live_video_cloud_service;


    @BindView(R.id.uv_connecting_describe)
    TextView uv_connecting_describe;


    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;


    @BindView(R.id.full_speed_listview)
    ListView full_speed_listview;

    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;
    @BindView(R.id.full_video_double_speed)
    TextView full_video_double_speed;
    @BindView(R.id.rl_rtmp)
    View rl_rtmp;
    @BindView(R.id.ly_bottom_menu)
    View ly_bottom_menu;

    @BindView(R.id.net_type)
    ImageButton net_type;
    @BindView(R.id.ib_audio)
    ImageView ib_audio;
    @BindView(R.id.iv_device_batterry_status)
    ImageView iv_device_batterry_status;
    @BindView(R.id.tv_device_batterry_num)
    TextView tv_device_batterry_num;
    @BindView(R.id.iv_device_batterry_chargeType)
    ImageView iv_device_batterry_chargeType;
    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;

    @BindView(R.id.imgv_cameraframe)
    ImageView imgv_cameraframe;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.live_full_screen_ptz_view)
    LiveVideoPtzOperView live_full_screen_ptz_view;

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

        // From API 35 the system bars are restored through the insets controller, and content is
        // again laid out inside them. Older versions use window flags instead.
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
            // The menu container is restored only when it is hidden, which avoids reloading it on
            // every call.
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
            rl_live_video_oper_layout.setVisibility(View.VISIBLE);
            rl_live_video_oper_layout.setAlpha(1);
            // The control bar is fixed at 50 dp and placed below the describe layout.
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

        // The function menu is shown 100 ms later through playHandler rather than in this pass.
        playHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                IVYLiveVideoActivity.this.findViewById(R.id.live_device_function_menu).setVisibility(View.VISIBLE);
            }
        }, 100);

        // Drops any pending auto-hide so it cannot collapse the menu after full screen has been
        // left.
        animHandler.removeCallbacks(hideFullScreenRunnable);

        /* 调整全屏前视频播放画面布局尺寸 */
        if(imgv_cameraframe.getVisibility() == View.VISIBLE){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * rate));
            imgv_cameraframe.setLayoutParams(params);
        }
        Logger.debug("LiveVideoActivity", "showNotFullScreenViews width=" + ActivityStack.screenWidth + " height=" + (int) (ActivityStack.screenWidth * rate));

        if (isBinocularShootoutCamera && live_video_frame_parent != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * rate));
            this.live_video_frame.setLayoutParams(params);
            live_surface_view.setLayoutParams(params);

            live_video_frame_parent.setLayoutParams(params);

            this.rate = 1.125;
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * rate));
            params1.addRule(RelativeLayout.BELOW, R.id.live_device_function_menu);
            live_video_window.setLayoutParams(params1);
            this.live_video_frame.setVideoSize(this.rate, ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * rate));
        }
        // Tells the frame about the new state only after its size has been set above.
        this.live_video_frame.setFullScreen(isFullScreen);


        // A non-null dialog means the free cloud offer was already shown, so its status is
        // refreshed for the current camera.
        if (freeCloudServiceDialog != null) {
            //刷新免费云服务状态
            liveVideoPresentor.refreshFreeCloudServiceStatus(play_camera);
        }
    }

    private void startLiveCountDown(int fistShowTime,int loadingMTime,int progressCount) {
        // Only one timer runs at a time. A new one starts only after stopLiveCountDown has cleared
        // the field.
        if (mLoadingProgressTimer == null && imgv_loading != null) {
            int millis = fistShowTime * 1000;
            // The interval splits the run into progressCount steps. For example, fistShowTime 5
            // and progressCount 50 give a 5000 ms timer ticking every 100 ms. progressCount must
            // be above zero or this division throws.
            int interval = millis / progressCount;
            // Each start counts up from zero, so the text reads loadingMTime+1, loadingMTime+2 and
            // so on, followed by a percent sign.
            _progress = 0;
            mLoadingProgressTimer = new CountDownTimer(millis, interval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (imgv_loading != null) {
                        // The ++_progress inside this log call is the only place the counter
                        // moves, so deleting or moving this log line freezes the percentage shown
                        // below.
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

    /**
     * Nulling the field lets the next startLiveCountDown create a fresh timer.
     */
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
        // Returns false when the full-screen views are not bound. Otherwise it toggles the menu
        // and returns true.
        if (this.ll_full_screen_func_menu == null || this.ib_full_screen_return == null){
            return false;
        }
        if (this.ll_full_screen_func_menu.isShown()) {
            //隐藏全屏状态菜单
            animHandler.removeCallbacks(hideFullScreenRunnable);
            this.displayfullscreenFuncMenu(false);
        } else {
            this.displayfullscreenFuncMenu(true);
        }
        return true;
    }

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
        // However the dialog closes, full-screen flags and immersive mode are applied again when
        // the screen is in full screen. RTMP stops only on confirm.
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
     * Disables the button and shows 3, then 2, then 1 at one-second steps. At 0 the runnable stops
     * reposting, so the text stays at 1 and the button stays unclickable here.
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
        // The switch happens only when the camera is a different instance, compared by reference.
        // A null camera or the one already playing is ignored.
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

            // The old camera is stopped and its tasks are cancelled by its own MAC here, before
            // play_camera is reassigned further down. After the assignment these calls would act
            // on the new camera. This also needs a camera already playing, since play_camera is
            // used without a null check.
            this.liveVideoPresentor.stopCamera(this.play_camera);
            playHandler.removeCallbacks(wifiLinkQuality);
            this.liveVideoPresentor.cancelAsyncTask(this.play_camera.getMacAddr());

            // The old camera gets low-power sleep back before it is released. The new camera has
            // it turned off further down while it plays.
            if (CommonUtils.hasValidUid(this.play_camera)) {
                CountDownManager.getInstance().setEnabled(true);
                this.play_camera.setLowPowerSleepEnable(true);
            }
            //关闭双向对讲
            if (CommonUtils.isFullDuplexEnabled(this.play_camera)) {
                if (headsetPlugReceiver != null) {
                    unregisterReceiver(headsetPlugReceiver);
                    AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
                    Logger.debug("", "audioManager.isBluetoothScoOn()=" + audioManager.isBluetoothScoOn());
                    if (audioManager.isBluetoothScoOn()) { // 蓝牙打开
                        audioManager.stopBluetoothSco(); // 关闭蓝牙
                        audioManager.setBluetoothScoOn(false);
                    }
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    // Clearing the field stops a later switch from unregistering the same receiver
                    // twice, which throws IllegalArgumentException.
                    headsetPlugReceiver = null;
                }
            }

            // 2:设置播放设备
            this.play_camera = camera;
            live_video_frame.bindDevice(true, this.play_camera.getMacAddr());

            live_video_frame.resetFrame();
            tv_live_video_cloud_service.setText(R.string.query_status);
            tv_live_video_cloud_service.setSelected(false);
            // The new camera is cached under both keys so that other screens reading either key
            // see the same device.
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
            // Promotion requests still pending for the old camera are dropped before new ones are
            // fetched for this one.
            liveVideoPresentor.cancelPromotionRequests();
            fetchPromotionProduct(play_camera);
            liveVideoPresentor.checkFreeCloudService(play_camera);
            // 8: 播放视频
            openVideoOnResume();
            // The event runnable is bound to the new camera's handler number, so events from the
            // old camera no longer reach this screen.
            this.eventMessageRunnable.setHandlerNO(this.play_camera.getHandlerNO());
            this.eventMessageRunnable.setHandler(this.eventMsgHandler);
        }
    }


    /**
     * 7天免费云服务任务
     */
    @Override
    public void Optimize7DFreeCloud(){

        // No offer is made for a missing camera, a shared camera, or one with face AI support.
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
            ActivityStack.ThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    ZendevoDao.updateCameraFirstClick(play_camera);
                    play_camera.setFirstcCick(1);
                }
            });
        }

        // Without device info the product name cannot be checked, so the presenter runs its own
        // check instead.
        if (play_camera.getDeviceInfo() ==null){
            liveVideoPresentor.check7DFreeCloud(this.play_camera);
            return;
        }

        // A prompt is considered only when the device's free cloud switch is off, prompts are
        // enabled app-wide, storage is supported, and the product is not one of the listed names.
        if (play_camera.getFreeCloudSwitch() ==0 && ActivityStack.freeCloudPromptEnabled && play_camera.getSupportStore() ==1 &&
                !"P2".equals(play_camera.getDeviceInfo().productName) && !"P4".equals(play_camera.getDeviceInfo().productName) && !"P4 V2".equals(play_camera.getDeviceInfo().productName)){
            // The first-open flag is set to 1 on a pool thread, so on the very first open this
            // check can still read 0 and return without a prompt.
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
                                // The reply arrives after the request finishes, and the screen may
                                // be closing by then, so no dialog is opened on a finishing
                                // activity.
                                if (isFinishing()) {
                                    return;
                                }
                                NewFunctionDialog(currentCloudServcer);
                            }
                        }
                        // On failure no prompt is shown and nothing is retried.
                        @Override
                        public void onFailure(RequestTask reqTask, int errorCode, String errorMsg) {

                        }
                    }, getCloud
            ).buildRequest());
         }
    }

    @Override
    public void activeFreeCloudServiceSucceedOrFail(boolean bool) {
        // The progress indicator is hidden whether activation succeeded or failed.
        hideProgress("");
        if (bool) {
            // The app-wide flag is set only on success.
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

    private void showSDCardAbnormalDialog() {
        if (this.play_camera == null) {
            return;
        }

        if (ESharedType.SHARED == this.play_camera.getShareType()) {
            return;
        }

        // The prompt is stored per camera MAC, so each camera shows it until the user taps cancel
        // on it.
        AppPrefs sf = new AppPrefs(this);
        boolean prompted = sf.isSdCardAbnormalPrompted(this.play_camera.getMacAddr());
        if (prompted)
            return;

        if (mSDCardAbnormalDialog == null) {
            final float density = this.getResources().getDisplayMetrics().density;
            // The width is 270 dp converted to pixels, e.g. 810 px at density 3.0.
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
                        // Only cancel saves the prompted flag. Confirm just closes the dialog, so
                        // it appears again next time.
                        AppPrefs sf = new AppPrefs(IVYLiveVideoActivity.this);
                        sf.setSdCardAbnormalPrompted(play_camera.getMacAddr(), true);
                    }
                    // The dialog is dropped on every close, so the next call builds a fresh one.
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
     * first, then the cached jpg file named after ImageName.
     */
    public void begainImageTask(String ImageName, final ImageView ImageView) {
        if (ImageView == null) return;
        if (TextUtils.isEmpty(ImageName)) {
            return;
        }
        final Bitmap bitmap = CameraCache.getInstance().getBitmap(ImageName);
        final Uri uri = Uri.fromFile(new File(CommonUtils.getFrameCacheDir() + ImageName + ".jpg"));

        if (bitmap != null || uri == null) {
            ViewTreeObserver observer = live_video_window.getViewTreeObserver();
            // The window may not be measured yet, so the image waits for a layout pass with a
            // non-zero size. The listener then removes itself so it runs only once.
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                @Override
                public void onGlobalLayout() {
                    int width = live_video_window.getWidth();
                    int height = live_video_window.getHeight();
                    if (width != 0 && height != 0) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                        ImageView.setLayoutParams(params);
                        ImageView.setVisibility(View.VISIBLE);
                        ImageView.setImageBitmap(BitmapUtils.blur(25F, IVYLiveVideoActivity.this,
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
                final Bitmap bmp = BitmapFactory.decodeStream(fis);
                // A file that cannot be decoded leaves no placeholder.
                if (bmp == null) return;
                ViewTreeObserver observer = live_video_window.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                    @Override
                    public void onGlobalLayout() {
                        int width = live_video_window.getWidth();
                        int height = live_video_window.getHeight();
                        if (width != 0 && height != 0) {

                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                            ImageView.setLayoutParams(params);
                            ImageView.setVisibility(View.VISIBLE);
                            ImageView.setImageBitmap(BitmapUtils.blur(25F, IVYLiveVideoActivity.this,
                                    bmp));
                            live_video_window.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });


            } catch (FileNotFoundException e) {
                // A missing frame file is only logged, and no placeholder is shown.
                e.printStackTrace();
            }
        }
    }

}

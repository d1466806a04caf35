/*
 * Shows the screen where the user picks how to add a camera. Taps on option views either open
 * another add-camera screen (some with the camera type passed as extras) and log an analytics
 * event, or control an inline guide video. The video goes through a VideoPlayerPresenter, which
 * exists only when the video window is visible at setup; the lifecycle methods forward pause,
 * resume and stop to it. A fullscreen mode, tracked by the fullScreen flag, swaps the layout
 * between a portrait card and an edge-to-edge landscape player. A local broadcast receiver,
 * registered at setup and removed on destroy, saves the live-chat restore id.
 */
package com.zendevo.zendevo.module.add;

import app.bluetooth.BluetoothConnector;
import app.log.Logger;
import app.net.AppPrefs;
import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import app.util.DensityUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VideoDownloadButton;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayer;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayerPresenter;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.module.cloudvideo.VideoPlayerListener;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.lanrotro.DeviceCaptureActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The create/destroy pair registers and removes this instance in ActivityStack.activityList, so
 * each created screen is listed only until it is destroyed.
 */
public class NewAddDeviceChoiceActivity extends BaseActivity {
    /**
     * Null unless setupVideoPlayer ran, which needs the roll video window to be visible at setup;
     * the lifecycle methods check for null before using it.
     */
    VideoPlayerPresenter presenter;
    @BindView(R.id.imgv_loading)
    ImageView ly1_imgv_loading;
    @BindView(R.id.add_device_manually_tip)
    TextView ly1_add_device_manually_tip;
    @BindView(R.id.videoplayer)
    VideoPlayer ly1_videoplayer;
    @BindView(R.id.capture)
    LinearLayout ly1_capture;
    @BindView(R.id.camera_control_btn_full_screen)
    ImageButton ib_full_screen;
    @BindView(R.id.roll_video_window)
    FrameLayout ly1_roll_video_window;
    @BindView(R.id.iv_back_fullscreen)
    ImageView ly1_iv_back_fullscreen;
    @BindView(R.id.watch_video_guide)
    View ly1_watch_video_guide;

    @BindView(R.id.wlan_search)
    View ly1_wlan_search;

    @BindView(R.id.ly3_watch_video_guide)
    View ly3_watch_video_guide;

    @BindView(R.id.ly3_manual)
    View ly3_manual;

    // 视频底部控制条
    @BindView(R.id.ly_video_player_control_view)
    View ly_video_player_control_view;


    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @BindView(R.id.camera_control_btn_pause_play)
    ImageButton imgbtn_pause_play;

    @BindView(R.id.camera_control_btn_audio)
    ImageButton imgbtn_audio;

    @BindView(R.id.cv_video_bg)
    CardView ly1_cv_video_bg;

    @BindView(R.id.iv_down)
    VideoDownloadButton iv_down;
    @BindView(R.id.ly_navigate_right_livechat)
    RelativeLayout ly_navigate_right_livechat;

    /**
     * Video height as a fraction of width; for a 1080 px wide screen, 1080 * 9 / 16 = 607.5, cast
     * down to 607 px.
     */
    private double videoAspectRatio = 9.0 / 16;

    /**
     * Current display mode; setFullScreen sets it only after all layout changes are applied, and
     * the fullscreen toggle flips it.
     */
    private boolean fullScreen = false;
    private Handler handler = new Handler();//创建一个Handler对象

    @Override
    public void create() {
        setContentView(R.layout.activity_new_adddevice_choice);
        // Binding must come before setupViews, because setupViews reads the bound fields.
        ButterKnife.bind(this);

        setupViews();

        ActivityStack.activityList.add(this);
    }

    @Override
    public void destroy() {
        //停止播放

        ActivityStack.activityList.remove(this);
        // Playback is stopped before the player is released; stopPlayer alone never releases, so
        // this is the only release.
        if (ly1_videoplayer != null) {
            ly1_videoplayer.stopPlayback();
            ly1_videoplayer.release();
        }
        // Removes the live-chat receiver registered in setupViews.
        unregisterLiveChatReceiver();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            // Resumes only if the player view is visible, so the video restarts only when it had
            // been shown.
            if (ly1_videoplayer != null && ly1_videoplayer.getVisibility() == View.VISIBLE) {
                presenter.onResume();
            }
        }
        // A resume in landscape, such as after a rotation, reapplies the fullscreen layout,
        // because setupViews always builds the portrait layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            // Cancels the presenter check, then stops playback through stopPlayer, which cancels
            // the check again before stopping.
            presenter.cancelCheck();
            stopPlayer();
        }
    }

    @OnClick({R.id.navigate_back, R.id.wlan_search, R.id.wlan, R.id.img_wlan,
            R.id.qrcode,
            R.id.watch_video_guide, R.id.ly3_watch_video_guide, R.id.img_video_guide, R.id.ly3_manual, R.id.manual,
            R.id.camera_control_btn_full_screen, R.id.iv_back_fullscreen, R.id.camera_control_btn_audio, R.id.camera_control_btn_pause_play,
            R.id.ly_navigate_right_livechat, R.id.img_qrcode,
            R.id.lay_3_4G, R.id.bt_go_wlan_pair
            , R.id.lay_bt_pair, R.id.img_bluetooth_pair
    })
    public void onViewClicked(View view) {
        int id = view.getId();
        Map<String, Object> data;
        switch (id) {
            case R.id.btn_navigate_left:
            case R.id.navigate_back:
                finish();
                break;
            case R.id.watch_video_guide:
                // Shows the inline player on a black background and streams the guide video
                // through the presenter, which shows and hides the loading spinner through its
                // listener.
                ly1_videoplayer.setVisibility(View.VISIBLE);
                ly1_roll_video_window.setBackgroundColor(getResources().getColor(R.color.black));
                presenter.startVideo("https://media.example/user-guide/how_to_add_a_new_camera.mp4");
                break;
            case R.id.ly3_watch_video_guide:
            case R.id.img_video_guide:
                // Unlike the inline guide, these ids open the guide on its own screen.
                ActivityNavigator.startActivity(NewAddDeviceChoiceActivity.this, VideoGuideActivity.class, false);
                break;
            case R.id.qrcode:
            case R.id.img_qrcode://跳转扫码
            case R.id.ly3_manual:
                // The two QR ids and the manual row all open the capture screen and log the same
                // QR-code event.
                ActivityNavigator.startActivity(NewAddDeviceChoiceActivity.this, DeviceCaptureActivity.class, false);
                AnalyticsTracker.getInstance().logEvent("Home_AddDevice_ScanQRCode", null, null);
                break;
            case R.id.lay_3_4G:
                //去wifi配网
                data = new HashMap<>();
                // add_camera_type is sent as the enum ordinal, so reordering the EAddCameraType
                // constants changes the number received. The three pairing cases differ only in
                // their extras: 4G sends TYPE_4G_IPC with 2, Bluetooth sends TYPE_IOT_IPC with 10,
                // and WLAN pairing sends TYPE_IOT_IPC with 2.
                data.put("add_camera_type", EAddCameraType.TYPE_4G_IPC.ordinal());
                data.put("add_device_type", 2);
                ActivityNavigator.startActivityWithExtras(NewAddDeviceChoiceActivity.this, AddCameraWifiWayActivity.class, false, data);
                AnalyticsTracker.getInstance().logEvent("choose_add_4Gdevice", null, null);
                break;
            case R.id.lay_bt_pair:
            case R.id.img_bluetooth_pair:
                //去wifi配网
                data = new HashMap<>();
                data.put("add_camera_type", EAddCameraType.TYPE_IOT_IPC.ordinal());
                data.put("add_device_type", 10);
                ActivityNavigator.startActivityWithExtras(NewAddDeviceChoiceActivity.this, AddCameraWifiWayActivity.class, false, data);
                AnalyticsTracker.getInstance().logEvent("choose_add_Bluetooth", null, null);
                break;
            case R.id.bt_go_wlan_pair:
                //去wifi配网
                data = new HashMap<>();
                data.put("add_camera_type", EAddCameraType.TYPE_IOT_IPC.ordinal());
                data.put("add_device_type", 2);
                ActivityNavigator.startActivityWithExtras(NewAddDeviceChoiceActivity.this, AddCameraWifiWayActivity.class, false, data);
                AnalyticsTracker.getInstance().logEvent("choose_add_WiFi", null, null);
                break;
            case R.id.wlan:
            case R.id.img_wlan:
            case R.id.wlan_search:
                // The three WLAN ids share one target and one analytics event.
                ActivityNavigator.startActivityWithOptions(NewAddDeviceChoiceActivity.this, AddDeviceWlanSearchActivity.class, false, true);
                AnalyticsTracker.getInstance().logEvent("Home_AddDevice_WLANSearch", null, null);
                break;
            case R.id.manual:
                ActivityNavigator.startActivity(NewAddDeviceChoiceActivity.this, AddCameraManual.class, false);
                AnalyticsTracker.getInstance().logEvent("Home_AddDevice_Manual", null, null);
                break;
            case R.id.camera_control_btn_full_screen:
            case R.id.iv_back_fullscreen:
                //全屏显示
                setFullScreen(!fullScreen);
                // The layout is switched before the orientation request, and the request follows
                // the new state, so fullscreen always pairs with landscape and leaving it with
                // portrait.
                if (fullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                break;
            case R.id.ly_navigate_right_livechat: {
                AnalyticsTracker.getInstance().logEvent("choose_add_chat", null, null);
                CommonUtils.openLiveChat(this, null);
                break;
            }

            case R.id.camera_control_btn_pause_play://暂停开始
                // The button shows the action available next: a play icon while paused and a pause
                // icon while playing. Pausing removes the presenter checker; playing restarts it
                // before starting the player.
                if (ly1_videoplayer != null && ly1_videoplayer.isVideoPlaying()) {
                    imgbtn_pause_play.setBackgroundResource(R.drawable.ic_video_play_nor);
                    ly1_videoplayer.pause();
                    presenter.checkerRemove();
                } else if (ly1_videoplayer != null && !ly1_videoplayer.isVideoPlaying()) {
                    // 点击播放按钮播放
                    imgbtn_pause_play.setBackgroundResource(R.drawable.ic_video_pause_nor);
                    presenter.checkerStart();
                    ly1_videoplayer.start();
                }
                break;
            case R.id.camera_control_btn_audio:
                // Mute only toggles while a video is playing. The flag flips after the player is
                // updated, so muted being true means the player is muted.
                if (ly1_videoplayer != null && ly1_videoplayer.isVideoPlaying()) {
                    if (!muted) {
                        imgbtn_audio.setBackground(getResources().getDrawable(R.drawable.ic_video_mute_disable));
                        ly1_videoplayer.setMute(true);
                    } else {
                        imgbtn_audio.setBackground(getResources().getDrawable(R.drawable.ic_video_mute_normal));
                        ly1_videoplayer.setMute(false);
                    }
                    // 点击标记成反选
                    // 静音标记
                    muted = !muted;
                }
                break;

        }
    }

    private void setupViews() {
        // Several entry points and the download button are hidden here. The inline player is set
        // up only if the roll video window is visible in the layout, which is the only place
        // presenter is created.
        navigateTitle.setText(R.string.add_camera_by_qrscode);
        ly1_watch_video_guide.setVisibility(View.GONE);

        iv_down.setVisibility(View.GONE);

        boolean isSupportAddCameraVideo = getIntent().getBooleanExtra("isSupportAddCameraVideo", true);
        ly3_watch_video_guide.setVisibility(View.GONE);

        ly3_manual.setVisibility(View.GONE);

        if (ly1_roll_video_window.getVisibility() == View.VISIBLE) {
            setupVideoPlayer();
        }

        ly_navigate_right_livechat.setVisibility(View.VISIBLE);
        registerLiveChatReceiver();

        "US".equals(Account.getInstance().getIpCountry());

        // Resets the shared Bluetooth connector each time this screen is built, before any pairing
        // flow started from here.
        BluetoothConnector.getInstance().reset();
    }

    //设置是否全屏播放
    private void setFullScreen(boolean full) {
        // Entering fullscreen hides the system bars, the header and the option rows, then makes
        // the video window and player fill the parent with square corners. Leaving it restores the
        // bars, 15 dp margins, an 8 dp corner radius and a player sized from the screen width and
        // videoAspectRatio.
        Logger.info("", "NewAddDeviceChoiceActivity setFullScreen :" + full);
        if (full) {
            // 全屏要跟随屏幕显示参数而改变
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // On API 35 and above, the insets controller hides the bars (a swipe shows them
                // for a moment), and setDecorFitsSystemWindows(false) lets content draw beneath
                // them.
                Window window = getWindow();
                WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
                insetsController.hide(WindowInsetsCompat.Type.systemBars());
                insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                window.setDecorFitsSystemWindows(false);
            } else {
                // The opposite flag is cleared first so that the force-not-fullscreen and
                // fullscreen flags never stand together; the exit branch does the mirror image.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            // The header is not bound by the view binder, so it is looked up by id on each call.
            findViewById(R.id.add_device_step1_header).setVisibility(View.GONE);
            //设置返回
            ly1_iv_back_fullscreen.setVisibility(View.VISIBLE);
            ib_full_screen.setVisibility(View.GONE);

            // 横向布局不显示标题
            if (ly1_add_device_manually_tip != null) {
                // These three views are null-checked before use, while the other bound views here
                // are used directly.
                ly1_add_device_manually_tip.setVisibility(View.GONE);
            }
            if (ly1_capture != null) {
                ly1_capture.setVisibility(View.GONE);
            }
            if (ly1_wlan_search != null) {
                ly1_wlan_search.setVisibility(View.GONE);
            }

            // A zero radius gives square corners when the card touches the screen edges.
            ly1_cv_video_bg.setRadius(0);

            LinearLayout.LayoutParams videoWindowParas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ly1_roll_video_window.setLayoutParams(videoWindowParas);
            ly1_roll_video_window.setPadding(0, 0, 0, 0);

            // Fullscreen control-bar padding is 35 dp left and 30 dp right with no vertical
            // padding; the portrait branch uses 20/5/25/5 dp.
            ly_video_player_control_view.setPadding(CommonUtils.dpToPx(this, 35), 0, CommonUtils.dpToPx(this, 30), 0);

            //横向全屏
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The player fills the whole window and is centred.
            videoParams.gravity = Gravity.CENTER;
            ly1_videoplayer.setLayoutParams(videoParams);

        } else {
            // 退出全屏后显示所有控件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                Window window = getWindow();
                WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
                // Mirrors the fullscreen branch: shows the bars again and gives the decor back its
                // system-window fitting.
                insetsController.show(WindowInsetsCompat.Type.systemBars());
                insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                window.setDecorFitsSystemWindows(true);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
            findViewById(R.id.add_device_step1_header).setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams videoWindowParams = new LinearLayout.LayoutParams(

                    LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each side gets a 15 dp margin, giving the portrait card its inset around the video.
            videoWindowParams.setMargins(CommonUtils.dpToPx(this, 15), CommonUtils.dpToPx(this, 15), CommonUtils.dpToPx(this, 15), CommonUtils.dpToPx(this, 15));
            ly1_roll_video_window.setLayoutParams(videoWindowParams);

            ly1_iv_back_fullscreen.setVisibility(View.GONE);
            ib_full_screen.setVisibility(View.VISIBLE);

            if (ly1_add_device_manually_tip != null) {
                ly1_add_device_manually_tip.setVisibility(View.VISIBLE);
            }
            if (ly1_capture != null) {
                ly1_capture.setVisibility(View.VISIBLE);
            }
            if (ly1_wlan_search != null) {
                ly1_wlan_search.setVisibility(View.VISIBLE);
            }

            ly1_cv_video_bg.setRadius(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 8));
            ly_video_player_control_view.setPadding(CommonUtils.dpToPx(this, 20), CommonUtils.dpToPx(this, 5), CommonUtils.dpToPx(this, 25), CommonUtils.dpToPx(this, 5));

            //回复屏幕显示
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * videoAspectRatio));
            // Matches the sizing in setupVideoPlayer, so leaving fullscreen returns the player to
            // its first size.
            videoParams.gravity = Gravity.CENTER;
            ly1_videoplayer.setLayoutParams(videoParams);

        }

        // The argument is the inverse of full, so updateStatusBarStyle receives true when
        // returning to portrait and false when entering fullscreen.
        updateStatusBarStyle(!full);

        fullScreen = full;
    }

    /**
     * A true argument applies the normal status bar style and a false one applies the immersive
     * window. Notch screens apply the same style again and move the fullscreen back button.
     */
    private void updateStatusBarStyle(boolean fullscreen) {
        if (fullscreen) {
            CommonUtils.applyStatusBarStyle(this);
        } else {
            CommonUtils.applyImmersiveWindow(this);
        }

        // 刘海屏上调整全屏返回按钮的位置
        if (CommonUtils.isNotchScreen(this)) {

            // With a true argument the back button gets 10 dp right and top margins. Otherwise it
            // is offset from the left by half of ActivityStack.notchHeight, converted as dp with
            // integer division, so a notchHeight of 80 gives dpToPx(40), and 20 dp from the top.
            if (fullscreen) {
                CommonUtils.applyStatusBarStyle(this);
                FrameLayout.LayoutParams backLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                backLayout.rightMargin = DensityUtils.dpToPx(10, this);
                backLayout.topMargin = DensityUtils.dpToPx(10, this);
                ly1_iv_back_fullscreen.setLayoutParams(backLayout);
            } else {
                CommonUtils.applyImmersiveWindow(this);
                FrameLayout.LayoutParams backLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                backLayout.leftMargin = DensityUtils.dpToPx(ActivityStack.notchHeight / 2, this);
                backLayout.topMargin = DensityUtils.dpToPx(20, this);
                ly1_iv_back_fullscreen.setLayoutParams(backLayout);
            }

        }

    }

    private void stopPlayer() {
        // Cancels the presenter check before stopping playback; the player is not released here,
        // so it can still be used until destroy.
        if (ly1_videoplayer != null) {
            if (presenter != null) {
                presenter.cancelCheck();
            }
            ly1_videoplayer.stopPlayback();
        }
    }

    private void showLoading() {
        // Runs only while the spinner is hidden, so repeated preparing callbacks do not restart
        // the animation; the linear interpolator keeps its speed constant.
        if (ly1_imgv_loading != null && ly1_imgv_loading.getVisibility() == View.GONE) {
            ly1_imgv_loading.setVisibility(View.VISIBLE);
            Animation ani = AnimationUtils.loadAnimation(this, R.anim.device_detail_playback_loading);
            LinearInterpolator lin = new LinearInterpolator();
            ani.setInterpolator(lin);
            ly1_imgv_loading.startAnimation(ani);
        }
    }


    private void hideLoading() {
        // Clearing the animation stops it once the view is hidden.
        if (ly1_imgv_loading != null && ly1_imgv_loading.getVisibility() == View.VISIBLE) {
            ly1_imgv_loading.setVisibility(View.GONE);
            ly1_imgv_loading.clearAnimation();
        }

        if (imgbtn_pause_play != null) {
            // The pause icon is set on every call, whatever the loading state was.
            imgbtn_pause_play.setBackgroundResource(R.drawable.ic_video_pause_nor);
        }

    }


    private void setupVideoPlayer() {
        // Sizes the player from the screen width and aspect ratio, then wraps it in a presenter.
        // The listener shows the spinner while preparing and hides it on prepared and on pause;
        // the other callbacks only log.
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * videoAspectRatio));
        videoParams.gravity = Gravity.CENTER;
        ly1_videoplayer.setLayoutParams(videoParams);

        ly_video_player_control_view.setPadding(CommonUtils.dpToPx(this, 20), CommonUtils.dpToPx(this, 5), CommonUtils.dpToPx(this, 20), CommonUtils.dpToPx(this, 5));

        presenter = new VideoPlayerPresenter(ly1_videoplayer);
        presenter.setOnMoviePlayListener(new VideoPlayerListener() {

            @Override
            public void onPrepared() {
                Logger.debug("", "----onPrepared");
                hideLoading();
            }

            @Override
            public void onError() {
                Logger.debug("", "----onError");
            }


            @Override
            public void onCompletion() {
                Logger.debug("", "----onCompletion");
            }

            @Override
            public void onPreparing() {
                Logger.debug("", "----onPreparing");
                showLoading();
            }

            @Override
            public void onPlaying(int position, int timeout) {
                Logger.debug("", "----onPlaying");
            }

            @Override
            public void onPause() {
                Logger.debug("", "----onPause");
                hideLoading();
            }
        });
    }

    /**
     * Starts false, meaning audio on; only the audio button case changes it.
     */
    private boolean muted;

    /**
     * 注册 人工咨询广播接收器
     */
    private void registerLiveChatReceiver() {
        // Listens on the local broadcast manager for the chat SDK's restore-id action. Failures
        // are printed and not rethrown, so setup goes on.
        try {
            Logger.info("", "fix728 livechat registerLiveChatReceiver...");
            IntentFilter intentFilter = new IntentFilter("com.freshchat.consumer.sdk.UserRestoreIdGenerated");
            LocalBroadcastManager.getInstance(this).registerReceiver(liveChatReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    BroadcastReceiver liveChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read user restore id
            FreshchatUser user = Freshchat.getInstance(ZendevoApplication.getInstance()).getUser();
            // Reads the current restore id from the chat SDK user and stores it both in memory on
            // Account and persistently through AppPrefs.
            String restoreId = user.getRestoreId();

            Logger.info("", "fix728 livechat registerLiveChatReceiver onReceive restoreId=" + restoreId);

            Account.getInstance().setFreeChatRestoreId(restoreId);
            new AppPrefs(ZendevoApplication.getInstance()).setFreeChatRestoredId(restoreId);

        }
    };

    private void unregisterLiveChatReceiver() {
        try {
            // The field is set to null after unregistering, so a second call does nothing.
            if (liveChatReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(liveChatReceiver);
                liveChatReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

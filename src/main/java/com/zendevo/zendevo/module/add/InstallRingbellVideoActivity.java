/*
 * Plays an installation video with its own play/pause, mute, fullscreen and download controls, and
 * a confirm button that the agree checkbox enables. create binds the views, registers the activity
 * with MediaPlayerManager and then builds a VideoPlayerPresenter around the bound VideoPlayer; the
 * presenter's callbacks show and hide the loading spinner. The fullScreen field holds the shared
 * mode. The fullscreen button flips it through setFullScreen and requests the matching
 * orientation, and orientation changes that reach onConfigurationChanged apply it again. The
 * lifecycle callbacks pass pause, resume and stop to the presenter, and destroy unregisters the
 * activity and releases the player.
 */
package com.zendevo.zendevo.module.add;

import download.DownloadListener;
import download.MediaPlayerManager;

import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.DensityUtils;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VideoDownloadButton;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayer;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayerPresenter;
import com.zendevo.zendevo.module.cloudvideo.VideoPlayerListener;

import app.log.Logger;

public class InstallRingbellVideoActivity extends BaseActivity {
    /**
     * title
     */
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    /**
     * Clicks flip this view by hand in onClick, and its checked state decides whether confirm is
     * enabled.
     */
    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chkScannextAgree;
    @BindView(R.id.videoplayer)
    VideoPlayer videoplayer;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.ly_include)
    View ly_include;
    @BindView(R.id.ly_video_player_control_view)
    View ly_video_player_control_view;
    @BindView(R.id.camera_control_btn_full_screen)
    ImageButton ib_full_screen;
    @BindView(R.id.videodownloadbutton)
    VideoDownloadButton iv_down;
    @BindView(R.id.camera_control_btn_pause_play)
    ImageButton imgbtn_pause_play;
    @BindView(R.id.camera_control_btn_audio)
    ImageButton imgbtn_audio;
    /**
     * setFullScreen switches this frame between filling its RelativeLayout parent and a
     * full-width, wrap-content block placed below tv_tip.
     */
    @BindView(R.id.fl_roll_video_window)
    FrameLayout fl_roll_video_window; // 视频框
    @BindView(R.id.iv_back_fullscreen_04db)
    ImageView iv_back_fullscreen;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.rl_confirm)
    View rl_confirm;
    @BindView(R.id.confirm)
    Button confirm;
    /**
     * Created with no looper argument while the activity is built on the main thread, so the
     * delayed runnables posted in setFullScreen run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Current display mode; only setFullScreen writes it, and only as its last step.
     */
    private boolean fullScreen;
    /**
     * Mirrors the mute state last set on the player; it starts false, so the first accepted toggle
     * mutes.
     */
    private boolean muted;
    private String videoUrl;
    /**
     * Height-to-width ratio of 9/16 for the non-fullscreen player: a 1080 px wide screen gives
     * (int)(1080 * 0.5625) = 607 px of height.
     */
    private double aspectRatio = 0.5625;
    /**
     * Created in initVideoPlayer, so it is null until create has run; the lifecycle callbacks
     * check for this.
     */
    VideoPlayerPresenter videoPlayerPresenter;

    /**
     * Single handler for every clickable view. It branches on the clicked view's id, and an id
     * with no matching case drops through the switch and does nothing.
     */
    @OnClick({R.id.btn_navigate_left, R.id.confirm, R.id.camera_control_btn_full_screen,
            R.id.camera_control_btn_pause_play, R.id.camera_control_btn_audio, R.id.videodownloadbutton,
            R.id.iv_back_fullscreen_04db, R.id.chk_scannext_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                // When the launching intent's "from" extra names the traditional ring bell screen,
                // the activity simply closes; any other value, including a missing extra, takes
                // the second path.
                if ("TraditionalRingBellActivity".equals(getIntent().getStringExtra("from"))) {
                    finish();
                } else {
                    // The secondary activities are finished before MainActivity is launched
                    // through ActivityNavigator.
                    CommonUtils.finishSecondaryActivities();
                    ActivityNavigator.launch(this, MainActivity.class, true);
                }
                break;
            case R.id.ib_full_screen:
            case R.id.iv_back_fullscreen:
                // setFullScreen updates the field at its end, so the check below already sees the
                // new state.
                setFullScreen(!fullScreen);
                // The requested orientation follows the mode that was just applied. If the
                // resulting change reaches onConfigurationChanged, setFullScreen runs again with
                // the same value and only reapplies the layout.
                if (fullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.iv_down:
                startDownload();
                break;
            case R.id.imgbtn_pause_play:
                // Pausing removes the presenter's checker after the player pauses, while resuming
                // starts the checker before the player starts. Each branch also swaps the button
                // drawable to match.
                if (videoplayer != null && videoplayer.isVideoPlaying()) {
                    imgbtn_pause_play.setBackgroundResource(R.drawable.imgbtn_pause_01cb);
                    videoplayer.pause();
                    videoPlayerPresenter.checkerRemove();
                } else if (videoplayer != null && !videoplayer.isVideoPlaying()) {
                    imgbtn_pause_play.setBackgroundResource(R.drawable.imgbtn_pause_01cc);
                    videoPlayerPresenter.checkerStart();
                    videoplayer.start();
                }
                break;
            case R.id.imgbtn_audio:
                // Mute toggles only while the video is playing. A click while paused or stopped
                // changes neither the icon nor muted.
                if (videoplayer != null && videoplayer.isVideoPlaying()) {
                    if (!muted) {
                        imgbtn_audio.setBackground(getResources().getDrawable(R.drawable.imgbtn_audio_nvr_0031));
                        videoplayer.setMute(true);
                    } else {
                        imgbtn_audio.setBackground(getResources().getDrawable(R.drawable.imgbtn_audio_nvr_0032));
                        videoplayer.setMute(false);
                    }
                    muted = !muted;
                }
                break;
            case R.id.chk_scannext_agree:
                // A CheckedTextView does not toggle itself on click, so the state is flipped here
                // before it is read.
                chkScannextAgree.setChecked(!chkScannextAgree.isChecked());
                if (chkScannextAgree.isChecked()) {
                    // confirm is enabled exactly when the box ends up checked.
                    confirm.setEnabled(true);
                } else {
                    confirm.setEnabled(false);
                }
                break;
        }
    }

    /**
     * Asks the presenter to download the current video. Each outcome is reported as a message in
     * the inherited popwindow, anchored on ly_include, and the message is skipped when popwindow
     * is null.
     */
    private void startDownload() {
        videoPlayerPresenter.DownloadVideo(
                new DownloadListener() {

                    @Override
                    public void onError(int errorCode) {
                        // Error code 101 shows its own message and every other code shows a
                        // different one. In both cases the download button's progress goes back to
                        // 0.
                        if (errorCode == 101) {
                            if (null != popwindow) {
                                popwindow.show(
                                        ly_include,
                                        R.string.cloud_video_play_fragment_03e6
                                );
                            }
                        } else {
                            if (null != popwindow) {
                                popwindow.show(
                                        ly_include,
                                        R.string.cloud_video_play_fragment_0334
                                );
                            }
                        }
                        if (iv_down != null) {
                            iv_down.setProgress(0L);
                        }

                    }

                    @Override
                    public void onProgress(float progress) {
                        if (iv_down != null) {
                            // The value is scaled by 100 and truncated, so 0.427 sets 42.
                            iv_down.setProgress((int) (progress * 100));
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onAlreadyDownloading() {
                        if (null != popwindow) {
                            popwindow.show(
                                    ly_include,
                                    R.string.cloud_video_play_fragment_0336
                            );
                        }
                    }

                    @Override
                    public void onInsufficientStorage() {
                        if (null != popwindow) {
                            popwindow.show(
                                    ly_include,
                                    R.string.cloud_video_play_fragment_0679
                            );
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (null != popwindow) {
                            popwindow.show(
                                    ly_include,
                                    R.string.cloud_video_play_fragment_0335
                            );
                        }
                        // After a finished download the button's progress is reset to 0, as it is
                        // after an error.
                        if (iv_down != null) {
                            iv_down.setProgress(0L);
                        }
                    }

                    @Override
                    public void onStorageNotMounted() {
                        if (null != popwindow) {
                            popwindow.show(
                                    ly_include,
                                    R.string.cloud_video_play_fragment_067a
                            );
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }
        );

    }

    /**
     * Sizes the player to the full screen width at a 9:16 height and links the presenter callbacks
     * to the loading spinner. It then starts the video.
     */
    private void initVideoPlayer() {

        mNavigateTitle.setText(getString(R.string.m_navigate_title_05e9));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActivityStack.screenWidth, ((int) (ActivityStack.screenWidth * aspectRatio)));
        params.gravity = Gravity.CENTER;
        videoplayer.setLayoutParams(params);
        videoPlayerPresenter = new VideoPlayerPresenter(videoplayer);
        // Only onPreparing and onPrepared touch the UI, by showing and then hiding the spinner;
        // the other callbacks only log.
        videoPlayerPresenter.setOnMoviePlayListener(new VideoPlayerListener() {

            @Override
            public void onPlaying(int cache, int position) {
                Logger.debug("", "----onPlaying");
            }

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
            public void onPause() {
                Logger.debug("", "----onPause");
            }
        });
        String defaultVideoUrl = "https://media.example/user-guide/how_to_install_powerkit_no_logo.mp4";
        if ("NLD".equals(CommonUtils.getServerLanguageCode())) {
            videoUrl = TextUtils.isEmpty("7981") ?
                    "https://media.example/user-guide/how_to_install_powerkit_NL.mp4" : defaultVideoUrl;
        } else if ("FRA".equals(CommonUtils.getServerLanguageCode())) {
            videoUrl = TextUtils.isEmpty("7981") ?
                    "https://media.example/user-guide/how_to_install_powerkit_FR.mp4" : defaultVideoUrl;
        } else if ("GER".equals(CommonUtils.getServerLanguageCode())) {
            videoUrl = TextUtils.isEmpty("7981") ?
                    "https://media.example/user-guide/how_to_install_powerkit_DE.mp4" : defaultVideoUrl;
        } else {
            videoUrl = TextUtils.isEmpty("7981") ?
                    "https://media.example/user-guide/how_to_install_powerkit.mp4" : defaultVideoUrl;
        }
        // Runs after setOnMoviePlayListener, so the listener is already attached when the
        // presenter starts the video.
        videoPlayerPresenter.startVideo(videoUrl);
    }

    /**
     * Order matters here: the views must be bound before initVideoPlayer reads them, and the
     * activity registers with MediaPlayerManager before playback starts.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_install_ringbell_video);
        ButterKnife.bind(this);
        MediaPlayerManager.getInstance().register(this);
        initVideoPlayer();
    }

    /**
     * Undoes create: unregisters from MediaPlayerManager, then stops and releases the player if it
     * was bound.
     */
    @Override
    public void destroy() {
        MediaPlayerManager.getInstance().unregister(this);
        if (videoplayer != null) {
            videoplayer.stopPlayback();
            videoplayer.release();
        }
    }

    /**
     * Keeps the mode in step with the actual orientation; an undefined orientation leaves the mode
     * unchanged. setFullScreen runs before the superclass call.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setFullScreen(false);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setFullScreen(true);
                break;
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Switches the screen between fullscreen and the normal layout. This covers the system bars,
     * which surrounding views are visible, the size and padding of the video frame and player, and
     * the back button's margins.
     */
    private void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            // From API level 35 the system bars are hidden through WindowInsetsControllerCompat
            // and the decor stops fitting system windows. Older levels replace the
            // FORCE_NOT_FULLSCREEN flag with FULLSCREEN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                Window window = getWindow();
                WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                window.setDecorFitsSystemWindows(false);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // ly_include is hidden 100 ms later. Both branches post with the same delay, so quick
            // repeated toggles run in the order they were posted and the last toggle decides the
            // visibility.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.ly_include).setVisibility(View.GONE);
                }
            }, 100);
            iv_back_fullscreen.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.GONE);
            ib_full_screen.setVisibility(View.GONE);
            rl_confirm.setVisibility(View.GONE);
            // In fullscreen the frame fills its parent without padding and the player fills the
            // frame, which drops the 9:16 sizing.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            fl_roll_video_window.setLayoutParams(layoutParams);
            fl_roll_video_window.setPadding(0, 0, 0, 0);
            // The control bar gets 35 dp of inner padding on the left and 30 dp on the right, and
            // this is cleared again in the normal layout.
            ly_video_player_control_view.setPadding(CommonUtils.dpToPx(this, 35), 0,
                    CommonUtils.dpToPx(this, 30), 0);
            // 设置视频播放器框的尺寸及位置
            FrameLayout.LayoutParams playerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            playerParams.gravity = Gravity.CENTER;
            videoplayer.setLayoutParams(playerParams);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                Window window = getWindow();
                WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
                windowInsetsController.show(WindowInsetsCompat.Type.systemBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                window.setDecorFitsSystemWindows(true);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.ly_include).setVisibility(View.VISIBLE);
                }
            }, 100);
            rl_confirm.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.VISIBLE);
            // Restores the full-width block below tv_tip, with 20 dp of padding above and below.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_tip);
            fl_roll_video_window.setLayoutParams(layoutParams);
            fl_roll_video_window.setPadding(0, CommonUtils.dpToPx(this, 20), 0, CommonUtils.dpToPx(this, 20));
            iv_back_fullscreen.setVisibility(View.GONE);
            ib_full_screen.setVisibility(View.VISIBLE);
            ly_video_player_control_view.setPadding(0, 0, 0, 0);
            // Uses the same 9:16 sizing as initVideoPlayer: 720 px wide gives 405 px high.
            FrameLayout.LayoutParams playerParams = new FrameLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * aspectRatio));
            playerParams.gravity = Gravity.CENTER;
            videoplayer.setLayoutParams(playerParams);
        }
        // The portrait margins are applied whenever fullscreen is off.
        adjustBackButtonMargins(!fullScreen);
        this.fullScreen = fullScreen;
    }

    /**
     * Acts only on notch screens; on other screens the back button keeps its current layout
     * params. Portrait applies the status bar style and sets 10 dp top and right margins.
     * Landscape applies the immersive window and offsets the button from the left by half the
     * status bar height, with 20 dp from the top.
     */
    private void adjustBackButtonMargins(boolean isPortrait) {
        if (CommonUtils.isNotchScreen(this)) {
            if (isPortrait) {
                CommonUtils.applyStatusBarStyle(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = DensityUtils.dpToPx(10, this);
                layoutParams.topMargin = DensityUtils.dpToPx(10, this);
                iv_back_fullscreen.setLayoutParams(layoutParams);
            } else {
                CommonUtils.applyImmersiveWindow(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // statusBarHeight/2 is integer division done before the dp conversion, so a height
                // of 75 passes 37 to dpToPx.
                layoutParams.leftMargin = DensityUtils.dpToPx(ActivityStack.statusBarHeight/2, this);
                layoutParams.topMargin = DensityUtils.dpToPx(20, this);
                iv_back_fullscreen.setLayoutParams(layoutParams);
            }
        }

    }

    /**
     * 显示加载动画
     */
    private void showLoading() {
        // Checking for GONE first keeps a repeated onPreparing from restarting the rotation while
        // the spinner is already showing. A linear interpolator gives the rotation a constant
        // speed.
        if (null != imgv_loading && imgv_loading.getVisibility() == View.GONE) {
            imgv_loading.setVisibility(View.VISIBLE);
            // 加载旋转动画
            Animation rotateAnimation = AnimationUtils.loadAnimation(this,
                    R.anim.loading_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            imgv_loading.startAnimation(rotateAnimation);
        }
    }

    /**
     * 隐藏加载动画
     */
    private void hideLoading() {
        // The animation is cleared as well as the view hidden, so the rotation stops. Nothing
        // happens unless the spinner is visible.
        if (null != imgv_loading && View.VISIBLE == imgv_loading.getVisibility()) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        // After preparation the button shows the same drawable that the click handler sets when it
        // starts playback.
        if (imgbtn_pause_play != null) {
            imgbtn_pause_play.setBackgroundResource(R.drawable.imgbtn_pause_01cc);
        }
    }

    /**
     * Each lifecycle call is passed to the presenter after the superclass runs. The null check
     * covers the time before initVideoPlayer has built the presenter.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.onResume();
        }
    }

    /**
     * Stopping cancels the presenter's check, which is separate from the pause passed on in
     * onPause.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.cancelCheck();
        }
    }
}

/*
 * Plays a guide video whose URL arrives in the "VideoGuidePlayURL" extra. Playback runs through a
 * VideoPlayerPresenter wrapping the VideoPlayer view, whose callbacks show and hide a spinning
 * loader. The download button passes progress and outcome tips back to the screen. Fullscreen is
 * the main shared state: clicks, configuration changes and onResume all route through
 * setFullscreen, which swaps window bars, layout params and paddings and records the new flag
 * last. create() must run before the lifecycle hooks can use presenter, which is why they check it
 * for null. MediaPlayerManager registration in create() is paired with unregistration in
 * destroy().
 */
package com.zendevo.zendevo.module.add;

import download.MediaPlayerManager;
import download.DownloadListener;

import app.util.CommonUtils;
import app.util.DensityUtils;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VideoDownloadButton;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayer;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayerPresenter;
import com.zendevo.zendevo.module.cloudvideo.VideoPlayerListener;

import app.log.Logger;

public class VideoGuidePlayActivity extends BaseActivity {
    /**
     * fullscreen mirrors the last value applied by setFullscreen. muted flips only when a mute tap
     * lands while the video is playing.
     */
    private boolean fullscreen, muted;
    private String videoUrl;
    /**
     * Null until initPlayer runs, so onPause, onResume and onStop test it before use.
     */
    VideoPlayerPresenter presenter;
    @BindView(R.id.videoplayer)
    VideoPlayer videoplayer;
    @BindView(R.id.imgbtn_pause_play)
    ImageButton imgbtn_pause_play;
    @BindView(R.id.imgbtn_audio)
    ImageButton imgbtn_audio;
    @BindView(R.id.ib_full_screen)
    ImageButton ib_full_screen;
    @BindView(R.id.iv_loading)
    ImageView imgv_loading;
    @BindView(R.id.ly_video_player_control_view)
    View ly_video_player_control_view;
    @BindView(R.id.ly_include)
    View ly_include;
    @BindView(R.id.fl_roll_video_window)
    FrameLayout fl_roll_video_window;
    @BindView(R.id.iv_back_fullscreen)
    ImageView iv_back_fullscreen;
    @BindView(R.id.iv_down)
    VideoDownloadButton iv_down;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    /**
     * Created with the activity and used to post the delayed title-bar visibility changes.
     */
    private Handler handler = new Handler();
    /**
     * 记录播放的长宽比
     */
    private double aspectRatio = 0.5625;

    @OnClick({R.id.iv_down})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_down:
                startDownload();
                break;
            case R.id.btn_navigate_back:
                finish();
                break;
            case R.id.imgbtn_audio:
                // Taps while paused or loading do nothing, which keeps the icon, the muted flag
                // and the player in step.
                if (videoplayer != null && videoplayer.isVideoPlaying()) {
                    if (!muted) {
                        imgbtn_audio.setBackground(getResources().getDrawable(R.drawable.ic_mute_enable));
                        videoplayer.setMute(true);
                    } else {
                        imgbtn_audio.setBackground(getResources().getDrawable(R.drawable.ic_mute_disable));
                        videoplayer.setMute(false);
                    }
                    muted = !muted;
                }
                break;
            case R.id.imgbtn_pause_play:
                // Pausing also stops the presenter's checker. Resuming restarts the checker before
                // start(), in that order.
                if (videoplayer != null && videoplayer.isVideoPlaying()) {
                    imgbtn_pause_play.setBackgroundResource(R.drawable.ic_video_play);
                    videoplayer.pause();
                    presenter.checkerRemove();
                } else if (videoplayer != null && !videoplayer.isVideoPlaying()) {
                    imgbtn_pause_play.setBackgroundResource(R.drawable.ic_video_pause);
                    presenter.checkerStart();
                    videoplayer.start();
                }
                break;

            case R.id.iv_back_fullscreen:
            case R.id.ib_full_screen:
                // setFullscreen updates the fullscreen field first, so the check below reads the
                // new value and requests the matching orientation.
                setFullscreen(!fullscreen);
                if (fullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
        }
    }

    private void startDownload() {

        // Every callback null-checks the inherited popwindow and iv_down before using them.
        presenter.DownloadVideo(new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.cloud_video_play_fragment_0335);
                }
                // Completion and failure both reset the button to 0, so a later download starts from
                // an empty bar.
                if (iv_down != null) {
                    iv_down.setProgress(0L);
                }
            }

            @Override
            public void onProgress(float progress) {
                if (iv_down != null) {
                    // Progress is treated as a fraction and truncated to a percentage, so 0.427f
                    // becomes 42.
                    iv_down.setProgress((int) (progress * 100));
                }
            }

            @Override
            public void onError(int errorCode) {
                // Error code 101 gets its own tip, and all other codes share the generic failure
                // tip.
                if (errorCode != 101) {
                    if (popwindow != null) {
                        popwindow.showTip(ly_include, R.string.cloud_video_play_fragment_0334);
                    }
                } else if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.cloud_video_play_fragment_03e6);
                }
                if (iv_down != null) {
                    iv_down.setProgress(0L);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onStorageNotMounted() {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.MobileUI_DevWarranty_Stats_Lbl_0);
                }
            }

            @Override
            public void onInsufficientStorage() {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.MobileUI_DevWarranty_Stats_Lbl_1);
                }
            }

            @Override
            public void onAlreadyDownloading() {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.file_download_success);
                }
            }
        });

    }

    @Override
    public void create() {


        // Read before initPlayer, which hands the URL to the presenter; if the extra is absent,
        // null is passed on.
        videoUrl = getIntent().getStringExtra("VideoGuidePlayURL");
        setContentView(R.layout.activity_video_guide_play);
        ButterKnife.bind(this);
        // Balanced by unregister in destroy().
        MediaPlayerManager.getInstance().register(this);
        initPlayer();
    }

    @Override
    public void destroy() {
        MediaPlayerManager.getInstance().unregister(this);
        if (this.videoplayer != null) {
            // Playback is stopped before the player is released.
            this.videoplayer.stopPlayback();
            this.videoplayer.release();
        }
    }

    @

            Override
    public void onConfigurationChanged(Configuration newConfig) {
        int orientation = newConfig.orientation;
        // A rotation by the system keeps the layout in step with the orientation. Square or
        // undefined orientations leave it unchanged.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullscreen(false);

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreen(true);

        }
        super.onConfigurationChanged(newConfig);


    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null)
            presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null)
            presenter.onResume();

        // Coming back in landscape reapplies fullscreen. Portrait leaves the current state as it
        // is.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreen(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The presenter's check is cancelled whenever the screen leaves view.
        if (presenter != null)
            presenter.cancelCheck();

    }

    private void initPlayer() {
        mNavigateTitle.setText(getString(R.string.reocrdplay_title_item));
        // Sets the initial portrait size from the screen width and aspectRatio before playback
        // starts.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * aspectRatio));
        lp.gravity = Gravity.CENTER;
        videoplayer.setLayoutParams(lp);
        // The presenter must exist before the listener is attached and startVideo is called.
        presenter = new VideoPlayerPresenter(videoplayer);
        presenter.setOnMoviePlayListener(new VideoPlayerListener() {
            @Override
            public void onError() {
                Logger.log("", "----onError");

            }

            @Override
            public void onPlaying(int total, int num) {
                Logger.log("", "----onPlaying");
            }

            @Override
            public void onCompletion() {
                Logger.log("", "----onCompletion");

            }

            @Override
            public void onPreparing() {
                Logger.log("", "----onPreparing");
                // The loader appears while preparing; onPrepared hides it and sets the pause icon.
                showLoading();
            }

            @Override
            public void onPause() {
                Logger.log("", "----onPause");

            }

            @Override
            public void onPrepared() {
                Logger.log("", "----onPrepared");

                hideLoading();
            }
        });
        presenter.startVideo(videoUrl);

    }

    private void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            // From API 35 the insets controller hides the system bars; older versions use window
            // flags instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                Window window = getWindow();
                WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());

                // 隐藏状态栏和导航栏
                insetsController.hide(WindowInsetsCompat.Type.systemBars());

                // 设置系统UI的行为（可选，决定手势返回等行为）
                insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                // Lets content draw into the area the hidden bars used.
                window.setDecorFitsSystemWindows(false);
            } else {
                // 强制更改 lp
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // The title bar is hidden 100 ms later on the main thread rather than immediately.
            handler.postDelayed(new Runnable() {
                public void run() {

                    findViewById(R.id.ly_view_title).setVisibility(View.GONE);

                }
            }, 100);
            //back 可见，其他隐藏
            iv_back_fullscreen.setVisibility(View.VISIBLE);
            ib_full_screen.setVisibility(View.GONE);
            //全屏显示
            android.widget.RelativeLayout.LayoutParams relativeLayoutParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fl_roll_video_window.setLayoutParams(relativeLayoutParams);
            //全屏的时候去掉padding值
            fl_roll_video_window.setPadding(0, 0, 0, 0);
            // In fullscreen the control bar is inset 35 dp on the left and 30 dp on the right.
            ly_video_player_control_view.setPadding(CommonUtils.dpToPx(this, 35), 0, CommonUtils.dpToPx(this, 30), 0);
            FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            videoplayer.setLayoutParams(lp);

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                Window window = getWindow();
                WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());

                // 显示状态栏和导航栏
                insetsController.show(WindowInsetsCompat.Type.systemBars());

                // 设置系统 UI 滑动行为（可选，决定手势行为）
                insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                window.setDecorFitsSystemWindows(true);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
            handler.postDelayed(new Runnable() {
                public void run() {
                    findViewById(R.id.ly_view_title).setVisibility(View.VISIBLE);

                }
            }, 100);
            android.widget.RelativeLayout.LayoutParams relativeLayoutParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            fl_roll_video_window.setLayoutParams(relativeLayoutParams);
            //小屏幕的时候增加padding值
            fl_roll_video_window.setPadding(0, CommonUtils.dpToPx(this, 20), 0, CommonUtils.dpToPx(this, 20));
            //back 隐藏，其他可见
            iv_back_fullscreen.setVisibility(View.GONE);
            ib_full_screen.setVisibility(View.VISIBLE);
            ly_video_player_control_view.setPadding(0, 0, 0, 0);
            // The literal matches aspectRatio's current value, so change both together to keep the
            // portrait size consistent.
            FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * 0.5625));
            lp.gravity = Gravity.CENTER;
            videoplayer.setLayoutParams(lp);
        }

        // The bars are shown exactly when not in fullscreen.
        adjustSystemBarMargins(!fullscreen);

        // Written last, so for the whole method this.fullscreen still holds the previous state.
        this.fullscreen = fullscreen;

    }

    /**
     * 切换状态栏样式，并在刘海屏上调整全屏返回按钮的边距
     */
    private void adjustSystemBarMargins(boolean visible) { //true 显示状态栏

        // true restores the normal status-bar style; false switches the window to immersive.
        if (visible) {
            CommonUtils.applyStatusBarStyle(this);
        } else {
            CommonUtils.applyImmersiveWindow(this);
        }
        //针对挖孔屏、绝对全屏做处理
        if (CommonUtils.isNotchScreen(this)) {
            if (visible) {
                CommonUtils.applyStatusBarStyle(this);
                FrameLayout.LayoutParams fullScreenLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                fullScreenLp.rightMargin = DensityUtils.dip2px(10, this);
                fullScreenLp.topMargin = DensityUtils.dip2px(10, this);
                iv_back_fullscreen.setLayoutParams(fullScreenLp);
            } else {
                CommonUtils.applyImmersiveWindow(this);
                FrameLayout.LayoutParams fullScreenLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                fullScreenLp.leftMargin = DensityUtils.dip2px(ActivityStack.baseMargin / 2, this);
                fullScreenLp.topMargin = DensityUtils.dip2px(20, this);
                iv_back_fullscreen.setLayoutParams(fullScreenLp);
            }
        }
    }

    private void showLoading() {

        // The loader starts only from GONE, so a repeated onPreparing does not restart the
        // animation, and an INVISIBLE loader is left alone.
        if (imgv_loading != null && imgv_loading.getVisibility() == View.GONE) {
            imgv_loading.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.loading);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            imgv_loading.startAnimation(operatingAnim);
        }
    }

    private void hideLoading() {
        // The loader hides only from VISIBLE, but the pause icon is set every time, so once
        // prepared the button offers pause.
        if (imgv_loading != null && imgv_loading.getVisibility() == View.VISIBLE) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (imgbtn_pause_play != null)
            imgbtn_pause_play.setBackgroundResource(R.drawable.ic_video_pause);
    }
}

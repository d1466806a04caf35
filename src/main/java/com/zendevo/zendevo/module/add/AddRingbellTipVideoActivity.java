/*
 * Plays a short guide video chosen by the server language, and lets the user switch it between an
 * inline portrait layout and a landscape full-screen layout, pause it, mute it or download it;
 * confirm opens AddRingBellTypeActivity. create inflates the layout, binds the views through the
 * generated binding, registers with MediaPlayerManager and then builds the player, so the view
 * fields and the presenter are ready before any click arrives. The presenter drives playback and
 * reports through VideoPlayerListener, which here only toggles the loading spinner. Clicks,
 * orientation changes and lifecycle callbacks read and change the fullScreen and muted flags, and
 * forward pause, resume and stop to the presenter.
 */
package com.zendevo.zendevo.module.add;

import download.MediaPlayerManager;
import download.DownloadListener;

import util.ActivityNavigator;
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

public class AddRingbellTipVideoActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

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
    @BindView(R.id.fl_roll_video_window)
    FrameLayout fl_roll_video_window;
    @BindView(R.id.iv_back_fullscreen_04db)
    ImageView iv_back_fullscreen;
    @BindView(R.id.confirm)
    View confirm;
    /**
     * Created in setupPlayer, so it stays null until create has run; the lifecycle overrides below
     * check for that.
     */
    VideoPlayerPresenter presenter;
    /**
     * Created with the looper of the thread that builds the activity, which is the main thread, so
     * the delayed title-bar changes run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * True while sound is off. It starts false and is flipped only by the audio button, and only
     * while the video is playing.
     */
    private boolean muted;
    /**
     * The current layout state. It is written at the end of setFullScreen and read by the
     * full-screen toggle to pick the next state and orientation.
     */
    private boolean fullScreen;
    private String videoUrl;
    /**
     * Height-to-width ratio of the inline player. A 1080-pixel-wide screen gives a player 607
     * pixels tall, because 1080 × 0.5625 = 607.5 is truncated by the int cast.
     */
    private double aspectRatio = 0.5625;//9/16

    /**
     * Gives the presenter a listener that turns download events into popwindow messages and
     * progress on the download button. Each callback checks its view for null, so an event that
     * arrives after the fields are cleared does nothing.
     */
    private void startDownload() {
        presenter.DownloadVideo(new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                if (null != popwindow) {
                    popwindow.showMessage(ly_include, R.string.alarmrecording_downloaded);
                }
                if (null != iv_down) {
                    // Resetting to zero after success clears the progress on the button, so a
                    // later download starts from empty.
                    iv_down.setProgress(0L);
                }
            }

            @Override
            public void onProgress(float progress) {
                if (null != iv_down) {
                    iv_down.setProgress((int) (progress * 100));
                }
            }

            @Override
            public void onError(int code) {
                // Code 101 gets its own storage message and every other code gets the generic
                // failure message; both paths then reset the button's progress.
                if (code == 101) {
                    if (null != popwindow)
                        popwindow.showMessage(ly_include, R.string.alarmrecording_storage_not_enough);
                } else {
                    if (null != popwindow) {
                        popwindow.showMessage(ly_include, R.string.alarmrecording_download_failed);
                    }
                }

                if (null != iv_down) {
                    iv_down.setProgress(0L);
                }
            }

            @Override
            public void onCancel() {

            }

            // Unmounted storage and insufficient storage each show a storage-permission message,
            // and neither resets the progress.
            @Override
            public void onStorageNotMounted() {
                if (null != popwindow) {
                    popwindow.showMessage(ly_include, R.string.read_write_storage_permission);
                }
            }

            @Override
            public void onInsufficientStorage() {
                if (null != popwindow) {
                    popwindow.showMessage(ly_include, R.string.allow_read_write_storage);
                }
            }

            @Override
            public void onAlreadyDownloading() {
                if (null != popwindow) {
                    popwindow.showMessage(ly_include, R.string.alarmrecording_downloading);
                }
            }
        });
    }

    /**
     * Sets the title, sizes the player to full screen width at the 9:16 height, creates the
     * presenter with its playback listener and starts streaming the localized video. It needs the
     * bound views, so it runs after ButterKnife.bind in create.
     */
    private void setupPlayer() {
        //title
        mNavigateTitle.setText(getString(R.string.cloud_storage_guide_tip_aritist));

        //video_player
        int lpWidth = ActivityStack.screenWidth;
        int lpHeight = (int) (lpWidth * aspectRatio);
        FrameLayout.LayoutParams videoPlayerLayoutParams = new FrameLayout.LayoutParams(lpWidth, lpHeight);
        videoPlayerLayoutParams.gravity = Gravity.CENTER;
        videoplayer.setLayoutParams(videoPlayerLayoutParams);
        presenter = new VideoPlayerPresenter(videoplayer);
        // Only the preparing and prepared callbacks change the UI, by showing and hiding the
        // spinner; the others just log.
        presenter.setOnMoviePlayListener(new VideoPlayerListener() {

            @Override
            public void onPrepared() {
                Logger.log("", "----onPrepared");
                hideLoading();
            }

            @Override
            public void onCompletion() {
                Logger.log("", "----onCompletion");

            }

            @Override
            public void onPreparing() {
                Logger.log("", "----onPreparing");
                showLoading();
            }

            @Override
            public void onPlaying(int currentPosition, int totalPosition) {
                Logger.log("", "----onPlaying");
            }

            @Override
            public void onError() {
                Logger.log("", "----onError");
            }

            @Override
            public void onPause() {
                Logger.log("", "----onPause");

            }
        });

        // The server language code picks the Dutch, French or German video. Any other code,
        // including null, gets the default one, because equals is called on the literal.
        if ("NLD".equals(CommonUtils.getServerLanguageCode())) {
            videoUrl = "https://media.example/user-guide/chime_type_description_NL.mp4";
        } else if ("FRA".equals(CommonUtils.getServerLanguageCode())) {
            videoUrl = "https://media.example/user-guide/chime_type_description_FR.mp4";
        } else if ("GER".equals(CommonUtils.getServerLanguageCode())) {
            videoUrl = "https://media.example/user-guide/chime_type_description_DE.mp4";
        } else {
            videoUrl = "https://media.example/user-guide/chime_type_description.mp4";
        }
        presenter.startVideo(videoUrl);
    }

    /**
     * Switches between the two layouts: it hides or shows the system bars, the title bar, the
     * confirm and full-screen buttons and the back-from-full-screen icon, and it resizes the video
     * frame. The new state goes into fullScreen only after every view has been updated.
     */
    private void setFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            // On API level 35 and above the bars are hidden through the insets controller and
            // content is drawn under them; older versions use window flags instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                Window window = getWindow();
                WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
                insetsController.hide(WindowInsetsCompat.Type.systemBars());
                insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                window.setDecorFitsSystemWindows(false);
            } else {
                // FLAG_FORCE_NOT_FULLSCREEN is cleared first because, while set, it overrides
                // FLAG_FULLSCREEN and keeps the status bar shown.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // The title bar is hidden 100 ms later rather than at once. The runnable looks the
            // view up by id when it runs instead of using the bound field.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.ly_include).setVisibility(View.GONE);
                }
            }, 100);
            iv_back_fullscreen.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.GONE);
            ib_full_screen.setVisibility(View.GONE);
            // In full screen the frame fills its parent with no padding, and the controls get 35
            // dp and 30 dp of side padding. The player fills the frame, since -1 is MATCH_PARENT.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            fl_roll_video_window.setLayoutParams(params);
            fl_roll_video_window.setPadding(0, 0, 0, 0);
            ly_video_player_control_view.setPadding(CommonUtils.dpToPx(this, 35), 0, CommonUtils.dpToPx(this, 30), 0);
            FrameLayout.LayoutParams videoPlayerLayoutParams = new FrameLayout.LayoutParams(-1, -1);
            videoPlayerLayoutParams.gravity = Gravity.CENTER;
            videoplayer.setLayoutParams(videoPlayerLayoutParams);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                Window window = getWindow();
                WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
                insetsController.show(WindowInsetsCompat.Type.systemBars());
                insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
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
            // Back inline, the frame sits below the title bar with a 60 dp top margin and 20 dp of
            // vertical padding. The player returns to screen width at the 9:16 height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.ly_include);
            params.topMargin = CommonUtils.dpToPx(this, 60);
            fl_roll_video_window.setLayoutParams(params);
            fl_roll_video_window.setPadding(0, CommonUtils.dpToPx(this, 20), 0, CommonUtils.dpToPx(this, 20));
            iv_back_fullscreen.setVisibility(View.GONE);
            ib_full_screen.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.VISIBLE);
            ly_video_player_control_view.setPadding(0, 0, 0, 0);

            int lpWidth = ActivityStack.screenWidth;
            int lpHeight = (int) (lpWidth * aspectRatio);
            FrameLayout.LayoutParams videoPlayerLayoutParams = new FrameLayout.LayoutParams(lpWidth, lpHeight);
            videoPlayerLayoutParams.gravity = Gravity.CENTER;
            videoplayer.setLayoutParams(videoPlayerLayoutParams);
        }

        // Passes the inverse of the full-screen state, so the isLandsScape branch runs when
        // leaving full screen and the other branch runs when entering it.
        updateBackButtonMargins(!isFullScreen);

        fullScreen = isFullScreen;
    }

    /**
     * Acts only on notch screens: it applies either the status-bar style or the immersive window,
     * and gives the back-from-full-screen icon new margins. Those are 10 dp right and top in one
     * branch, and half of ActivityStack.marginBase left with 20 dp top in the other. On other
     * screens the icon keeps its current layout params.
     */
    private void updateBackButtonMargins(boolean isLandsScape) {
        if (CommonUtils.isNotchScreen(this)) {
            if (isLandsScape) {
                CommonUtils.applyStatusBarStyle(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = DensityUtils.dip2px(10, this);
                params.topMargin = DensityUtils.dip2px(10, this);
                iv_back_fullscreen.setLayoutParams(params);
            } else {
                CommonUtils.applyImmersiveWindow(this);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DensityUtils.dip2px(ActivityStack.marginBase / 2, this);
                params.topMargin = DensityUtils.dip2px(20, this);
                iv_back_fullscreen.setLayoutParams(params);
            }
        }
    }

    /**
     * Starts the spinner only when it is hidden, so repeated preparing events don't restart the
     * rotation. The linear interpolator keeps the spin at a constant speed.
     */
    private void showLoading() {
        if (null != imgv_loading && imgv_loading.getVisibility() == View.GONE) {
            imgv_loading.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.motor_control_btn);
            LinearInterpolator interpolator = new LinearInterpolator();
            animation.setInterpolator(interpolator);
            imgv_loading.startAnimation(animation);
        }
    }

    /**
     * Stops the spinner only if it is shown, but resets the pause/play button to icon_start on
     * every call.
     */
    private void hideLoading() {
        if (null != imgv_loading && imgv_loading.getVisibility() == View.VISIBLE) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (null != imgbtn_pause_play) {
            imgbtn_pause_play.setBackgroundResource(R.drawable.icon_start);
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_ring_bell_tip_video);
        ButterKnife.bind(this);
        MediaPlayerManager.getInstance().register(this);
        setupPlayer();
    }

    @Override
    public void destroy() {
        // Unregisters from MediaPlayerManager, then stops and releases the player; the null check
        // covers a player field that has already been cleared.
        MediaPlayerManager.getInstance().unregister(this);
        if (null != videoplayer) {
            videoplayer.stopPlayback();
            videoplayer.release();
        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.camera_control_btn_full_screen, R.id.iv_back_fullscreen_04db, R.id.camera_control_btn_pause_play,
            R.id.videodownloadbutton, R.id.camera_control_btn_audio, R.id.confirm})
    public void onClick(View v) {
        // The ids compared here are the ones the generated binding attaches listeners to; an id
        // that matches no branch is ignored.
        int i = v.getId();
        if (i == R.id.btn_navigate_back) {
            finish();

        } else if (i == R.id.ib_full_screen || i == R.id.iv_back_fullscreen) {
            // setFullScreen stores the new state before the check below, so the requested
            // orientation follows it: landscape when entering full screen, portrait when leaving.
            setFullScreen(!fullScreen);
            if (fullScreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        } else if (i == R.id.iv_down) {
            startDownload();

        } else if (i == R.id.imgbtn_pause_play) {
            // Pausing also removes the presenter's checker, and resuming restarts the checker
            // before the player starts. A null player matches neither branch.
            if (null != videoplayer && videoplayer.isVideoPlaying()) {
                imgbtn_pause_play.setBackgroundResource(R.drawable.icon_pause);
                videoplayer.pause();
                presenter.checkerRemove();
            } else if (null != videoplayer && !videoplayer.isVideoPlaying()) {
                imgbtn_pause_play.setBackgroundResource(R.drawable.icon_start);
                presenter.checkerStart();
                videoplayer.start();
            }

        } else if (i == R.id.imgbtn_audio) {
            // The mute state changes only while the video plays. The flag flips after the player
            // is updated, so muted is true right after the first tap.
            if (null != videoplayer && videoplayer.isVideoPlaying()) {
                if (!muted) {
                    imgbtn_audio.setBackground(getResources().getDrawable(R.drawable.volume_on));
                    videoplayer.setMute(true);
                } else {
                    imgbtn_audio.setBackground(getResources().getDrawable(R.drawable.volume_off));
                    videoplayer.setMute(false);
                }
                muted = !muted;
            }

        } else if (i == R.id.confirm) {
            ActivityNavigator.open(this, AddRingBellTypeActivity.class, false);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When an orientation change is delivered here, portrait restores the inline layout and
        // landscape the full-screen one, so rotating and pressing the button end in the same
        // state. Any other orientation value changes nothing.
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(false);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // presenter is null until setupPlayer has run, hence the guard before forwarding pause and
        // resume.
        if (presenter != null){
        presenter.onPause();
    }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null){
        presenter.onResume();
    }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // On stop the presenter's checking is cancelled, not just paused.
        if (presenter != null){
            presenter.cancelCheck();
        }
    }
}

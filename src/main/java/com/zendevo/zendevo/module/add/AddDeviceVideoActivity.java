/*
 * Shows a setup guide video for the camera type passed in the intent, above a pager of guide pages
 * that auto-scrolls every five seconds and has a row of position dots. create picks the video
 * address and the dot count from the camera type, then setupViews sizes the player, wires the
 * loading callbacks, starts playback and attaches the pager listeners. The handler task advances
 * the shared currentPage index, and page selection resyncs it. Lifecycle callbacks start and stop
 * that task and pause or resume the presenter. Button clicks and orientation changes both go
 * through setFullscreen, which swaps between a portrait layout and a full-window landscape layout.
 */
package com.zendevo.zendevo.module.add;

import download.DownloadListener;
import download.MediaPlayerManager;

import app.util.CommonUtils;
import app.util.DensityUtils;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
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
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VideoDownloadButton;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayer;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayerPresenter;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.module.add.adapter.AddDeviceViewPagerAdapter;
import com.zendevo.zendevo.module.cloudvideo.VideoPlayerListener;

import app.log.Logger;

public class AddDeviceVideoActivity extends BaseActivity implements View.OnClickListener {
    private String tag = "AddDoorbellVideoActivity";

    /**
     * True while the full-window layout is shown. Only setFullscreen writes it, as its last step,
     * so code that runs after a setFullscreen call already sees the new value.
     */
    private boolean fullscreen;

    // 是否静音
    private boolean muted;

    @BindView(R.id.videoplayer)
    VideoPlayer videoplayer;

    @BindView(R.id.tv_title)
    TextView mNavigateTitle;


    @BindView(R.id.ly_include)
    View ly_include;

    @BindView(R.id.ib_full_screen)
    ImageButton ib_full_screen;

    @BindView(R.id.imgbtn_pause_play)
    ImageButton imgbtn_pause_play;

    @BindView(R.id.imgbtn_audio)
    ImageButton imgbtn_audio;

    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;

    // 控制视图
    @BindView(R.id.ly_video_player_control_view)
    View ly_video_player_control_view;

    @BindView(R.id.iv_down)
    VideoDownloadButton iv_down;

    @BindView(R.id.fl_roll_video_window)
    FrameLayout fl_roll_video_window;

    @BindView(R.id.iv_back_fullscreen)
    ImageView iv_back_fullscreen;

    /**
     * Created in setupViews and used for playback, download and the checker calls. The lifecycle
     * methods null-check it before use.
     */
    VideoPlayerPresenter playerPresenter;


    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.iv_dot1)
    ImageView mIvDot1;

    @BindView(R.id.iv_dot2)
    ImageView mIvDot2;

    @BindView(R.id.iv_dot3)
    ImageView mIvDot3;

    @BindView(R.id.iv_dot4)
    ImageView mIvDot4;


    @BindView(R.id.ly_dot)
    View ly_dot;

    /**
     * Number of guide pages the dots stand for; a pager position maps to a dot by position %
     * dotCount. For the BPI type create lowers it to 3 before deriving currentPage from it.
     */
    private int dotCount = 4;

    /**
     * Created on the activity's thread when the activity is constructed, so posted tasks run on
     * the UI thread and may touch views.
     */
    private Handler handler = new Handler();

    /**
     * Moves the pager one page forward with animation and posts itself again, which gives a
     * 5-second carousel. stopAutoScroll ends the chain because removeCallbacks drops every pending
     * post of this runnable.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            currentPage++;
            mViewPager.setCurrentItem(currentPage, true); // 保持位置循环
            handler.postDelayed(this, 5000L);
        }
    };

    /**
     * Pager position shared by the scroll task and the page-change listener. It only grows and is
     * never wrapped; it is reduced modulo dotCount only to pick a dot.
     */
    private int currentPage;

    // 长宽比，默认为0.5625,即16:9
    private double aspectRatio = 0.5625;

    /**
     * Ordinal of EAddCameraType, defaulting to the doorbell type when the intent has no extra. It
     * is also passed to the pager adapter.
     */
    private int cameraType;

    private String videoUrl;

    /**
     * The MediaPlayerManager registration is undone in destroy. ButterKnife.bind must run before
     * the camera-type branch, because the BPI case hides mIvDot4, which stays null until binding.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_add_devicevideo);
        MediaPlayerManager.getInstance().register(this);
        ButterKnife.bind(this);

        cameraType = getIntent().getIntExtra("add_camera_type",EAddCameraType.TYPE_DOORBELL.ordinal());
        // Doorbell videos are chosen by the server language code. Any code other than the three
        // checked falls back to the default doorbell video.
        if(cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()){
            if("NLD".equals(CommonUtils.getServerLanguageCode())){
                videoUrl = "https://resources.example/user-guide/doorbell_guide_video_NL.mp4"; //荷兰
            } else if("FRA".equals(CommonUtils.getServerLanguageCode())){
                videoUrl = "https://resources.example/user-guide/doorbell_guide_video_FR.mp4"; //法语
            }else  if("GER".equals(CommonUtils.getServerLanguageCode())){
                videoUrl = "https://resources.example/user-guide/doorbell_guide_video_DE.mp4"; //德语
            } else{
                videoUrl = "https://resources.example/user-guide/doorbell_guide_video.mp4";
            }
        }else if(cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()){
            videoUrl = "https://resources.example/user-guide/spotcam_guide_video.mp4";
        }
        else if(cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()){
            videoUrl = "https://resources.example/user-guide/flootLight_guide_video.mp4";
        }
        else if(cameraType == EAddCameraType.TYPE_BPI.ordinal()){
            videoUrl = "https://resources.example/user-guide/Add_BPI_Video.mp4";
            //共三个指示点
            dotCount = 3;
            // With dotCount at 3, selectDot only gets indices 0 to 2 and never selects the fourth
            // dot, so it is hidden.
            mIvDot4.setVisibility(View.GONE);
        }
        else if(cameraType == EAddCameraType.TYPE_IPC_V5.ordinal()){
            videoUrl = "https://resources.example/user-guide/OEM_How_to_set_up_for_502_v5_camera.mp4";
        }
        else{
            // Any type not matched above, including an unknown ordinal, uses this video.
            videoUrl = "https://resources.example/user-guide/EZlink_Scan_En.mp4";
        }
        // Starts near the middle of the int range, on a multiple of dotCount, so the first page
        // maps to dot 0 and the counter has room to grow. Integer.MAX_VALUE / 2 is 1073741823.
        // With 4 dots the remainder is 3, giving 1073741820; with 3 dots the remainder is 0,
        // giving 1073741823. Both results are 0 modulo dotCount.
        currentPage = Integer.MAX_VALUE / 2 -  (Integer.MAX_VALUE / 2 % dotCount);
        setupViews();
    }

    private void setupViews() {
        mNavigateTitle.setText(getString(R.string.add_device_guide_video));
        // The player is as wide as the screen and aspectRatio times as tall: a 1080 px width gives
        // (int) 607.5 = 607 px. setFullscreen restores this same size when leaving full screen.
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(
                ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * aspectRatio));
        videoParams.gravity = Gravity.CENTER;
        videoplayer.setLayoutParams(videoParams);
        playerPresenter = new VideoPlayerPresenter(videoplayer);
        // Set before startVideo so that the first onPreparing already shows the spinner;
        // onPrepared hides it again.
        playerPresenter.setOnMoviePlayListener(new VideoPlayerListener() {

            @Override
            public void onError() {
                Logger.d("", "----onError");
            }

            @Override
            public void onPlaying(int position, int duration) {
                Logger.d("", "----onPlaying");
            }

            @Override
            public void onCompletion() {
                Logger.d("", "----onCompletion");
            }

            @Override
            public void onPreparing() {
                Logger.d("", "----onPreparing");
                showLoading();
            }

            @Override
            public void onPause() {
                Logger.d("", "----onPause");
            }

            @Override
            public void onPrepared() {
                Logger.d("", "----onPrepared");
                hideLoading();
            }
        });
        mViewPager.setAdapter(new AddDeviceViewPagerAdapter(this, cameraType));
        // The start position is set before the page-change listener is attached, so the dots are
        // selected directly here rather than through onPageSelected.
        mViewPager.setCurrentItem(currentPage);
        selectDot(currentPage % dotCount);
        playerPresenter.startVideo(videoUrl);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeping currentPage in sync makes the next auto-scroll step continue from the
                // page the user swiped to, instead of jumping back.
                currentPage = position;
                selectDot(position % dotCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // 用户触摸时停止自动轮播
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only the press stops the carousel. Returning false lets the ViewPager still
                // handle the swipe. Auto-scroll starts again only through onResume.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    stopAutoScroll();
                }
                return false;
            }
        });
    }

    /**
     * Exactly one dot is selected for an index from 0 to 3; any other index clears all four.
     */
    private void selectDot(int index) {
        mIvDot1.setSelected(index == 0);
        mIvDot2.setSelected(index == 1);
        mIvDot3.setSelected(index == 2);
        mIvDot4.setSelected(index == 3);
    }

    private void downloadGuideVideo() {
        // Results are reported through the popup and the download button's progress. popwindow is
        // null-checked before each use, and iv_down is checked because unbind sets it to null.
        playerPresenter.DownloadVideo(new DownloadListener() {

            @Override
            public void onStart() {

            }

            // Shows the message, then resets the button's progress to 0 so it no longer shows a
            // partial download.
            @Override
            public void onAlreadyDownloading() {
                if (popwindow != null) {
                    popwindow.show(ly_include,R.string.video_download_create_folder_fail);
                }

                if (iv_down != null) {
                    iv_down.setProgress(0L);
                }
            }

            @Override
            public void onProgress(float progressValue) {
                if (iv_down != null) {
                    // The value is scaled by 100 and truncated: 0.426 becomes 42.
                    iv_down.setProgress((int) (progressValue * 100.0f));
                }
            }

            // Code 101 maps to the network error message and every other code to the general
            // failure message. In both cases the progress is reset to 0.
            @Override
            public void onError(final int errorCode) {
                // 提示下载失败
                if (errorCode == 101) {
                    if (popwindow != null) {
                        popwindow.show(ly_include,R.string.sdk_error_network_err);
                    }
                } else {
                    if (popwindow != null) {
                        popwindow.show(ly_include,R.string.video_download_fail);
                    }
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
                    popwindow.show(ly_include,R.string.sdcard_inavilable);
                }
            }

            @Override
            public void onInsufficientStorage() {
                if (popwindow != null) {
                    popwindow.show(ly_include,R.string.video_download_no_space);
                }

            }

            @Override
            public void onComplete() {
                if (popwindow != null) {
                    popwindow.show(ly_include,R.string.video_download_success);
                }
            }

        });
    }

    /**
     * Stops and releases the player, and unregisters from MediaPlayerManager to pair with the
     * register call in create.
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
     * Shared handler for the six views that the binding class wires with debounced listeners; the
     * switch dispatches on the view id.
     */
    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_audio:
                // Mute toggling is ignored while the video is not playing, so muted and the icon
                // only change together, and only during playback.
                if (videoplayer != null && videoplayer.isVideoPlaying()) {

                    if (muted == false) {

                        imgbtn_audio.setBackground(getResources().getDrawable(
                                R.drawable.mute));
                        videoplayer.setMute(true);
                    } else {

                        imgbtn_audio.setBackground(getResources().getDrawable(
                                R.drawable.sound));
                        videoplayer.setMute(false);
                    }
                    muted = !muted;
                }
                break;
            case R.id.imgbtn_pause_play:
                // While the video plays, the icon switches to play and the presenter's checker is
                // removed. Otherwise the checker starts before playback resumes, and the icon
                // shows pause.
                if (videoplayer != null && videoplayer.isVideoPlaying()) {
                    imgbtn_pause_play.setBackgroundResource(R.drawable.play);
                    videoplayer.pause();
                    playerPresenter.checkerRemove();
                } else if (videoplayer != null && !videoplayer.isVideoPlaying()) {

                    imgbtn_pause_play.setBackgroundResource(R.drawable.pause);
                    playerPresenter.checkerStart();
                    videoplayer.start();
                }
                break;
            case R.id.iv_back_fullscreen:
            case R.id.ib_full_screen:
                // setFullscreen updates the field before the orientation request, so fullscreen
                // already holds the new state on the next line. When the resulting configuration
                // change reaches onConfigurationChanged, the layout for that orientation is
                // applied again.
                setFullscreen(!fullscreen);
                if (fullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.iv_down:
                // 下载指南视频
                downloadGuideVideo();
                break;
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout follows the reported orientation; any other value, such as undefined, leaves
        // the current layout as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //*竖屏*/
            setFullscreen(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //*横屏*/
            setFullscreen(true);
        }
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerPresenter != null)
            playerPresenter.onPause();
        // Also cancels the pending carousel step, so no page change runs while the activity is
        // paused.
        stopAutoScroll();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (playerPresenter != null)
            playerPresenter.onResume();
        // Each resume posts one new carousel step. onPause removed the previous chain, so steps do
        // not pile up.
        startAutoScroll();
        // Returning in landscape reapplies the full-window layout so that it matches the
        // orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreen(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (playerPresenter != null)
            playerPresenter.cancelCheck();
    }

    private void startAutoScroll() {
        if (autoScrollTask != null && handler != null) {
            handler.postDelayed(autoScrollTask, 5000L);
        }
    }

    private void stopAutoScroll() {
        if (handler != null && autoScrollTask != null) {
            handler.removeCallbacks(autoScrollTask);
        }
    }

    /**
     * With open true, hides the system bars and expands the video to fill the window; with false,
     * restores the bars and the portrait arrangement. The fullscreen field is written last.
     */
    private void setFullscreen(boolean open) {
        if (open) {
            // On VANILLA_ICE_CREAM and later, the insets controller hides the system bars, lets
            // content draw behind them, and shows the bars briefly on a swipe. Older releases use
            // the window fullscreen flags instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                Window window = getWindow();
                WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window,
                        window.getDecorView());
                insetsController.hide(WindowInsetsCompat.Type.systemBars());
                insetsController.setSystemBarsBehavior(
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                window.setDecorFitsSystemWindows(false);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            // The title bar is hidden 100 ms later on the handler, after the window change has
            // been requested, rather than right away.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.ly_include).setVisibility(View.GONE);
                }
            }, 100);

            iv_back_fullscreen.setVisibility(View.VISIBLE);
            ib_full_screen.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            // The video container fills the parent with no padding, the controls get 35 dp of left
            // and 30 dp of right padding, and the pager and dots are hidden.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fl_roll_video_window.setLayoutParams(layoutParams);
            fl_roll_video_window.setPadding(0,0,0,0);

            ly_video_player_control_view.setPadding(CommonUtils.dpToPx(this,35),0,CommonUtils.dpToPx(this,30),0);
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoParams.gravity = Gravity.CENTER;
            ly_dot.setVisibility(View.GONE);
            videoplayer.setLayoutParams(videoParams);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                Window window = getWindow();
                WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window,
                        window.getDecorView());
                insetsController.show(WindowInsetsCompat.Type.systemBars());
                insetsController.setSystemBarsBehavior(
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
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

            mViewPager.setVisibility(View.VISIBLE);
            // The portrait layout puts the container below the title bar with 20 dp of vertical
            // padding and gives the player back its screen width and aspect-ratio height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ly_include);
            fl_roll_video_window.setLayoutParams(layoutParams);
            fl_roll_video_window.setPadding(0,CommonUtils.dpToPx(this,20),0,CommonUtils.dpToPx(this,20));

            iv_back_fullscreen.setVisibility(View.GONE);
            ly_dot.setVisibility(View.VISIBLE);
            ib_full_screen.setVisibility(View.VISIBLE);

            ly_video_player_control_view.setPadding(0,0,0,0);
            ViewGroup.LayoutParams videoParams = new FrameLayout.LayoutParams(
                    ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * aspectRatio));
            ((FrameLayout.LayoutParams) videoParams).gravity = Gravity.CENTER;
            videoplayer.setLayoutParams(videoParams);

        }
        // The negation of open is passed, so applyBackButtonLayout receives true when leaving full
        // screen and false when entering it.
        applyBackButtonLayout(!open);
        fullscreen = open;
    }

    /**
     * Chooses the status bar treatment, then on notch screens also positions iv_back_fullscreen.
     * With true, the button gets 10 dp top and right margins; with false, it is offset from the
     * left by half of ActivityStack.notchWidth and sits 20 dp from the top.
     */
    private void applyBackButtonLayout(boolean fullscreen) {
        if (fullscreen) {
            CommonUtils.applyStatusBarStyle(this);
        } else {
            CommonUtils.applyImmersiveWindow(this);
        }

        if (CommonUtils.isNotchScreen(this)) {
            if (fullscreen) {
                CommonUtils.applyStatusBarStyle(this);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = DensityUtils.dp2px( 10, this);
                lp.topMargin = DensityUtils.dp2px( 10, this);

                iv_back_fullscreen.setLayoutParams(lp);
            } else {
                CommonUtils.applyImmersiveWindow(this);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = DensityUtils.dp2px( ActivityStack.notchWidth / 2, this);
                lp.topMargin = DensityUtils.dp2px( 20, this);
                iv_back_fullscreen.setLayoutParams(lp);
            }
        }
    }

    /**
     * Starts the spinner only when it is hidden, so repeated onPreparing calls do not restart the
     * animation.
     */
    private void showLoading() {
        if (imgv_loading != null && imgv_loading.getVisibility() == View.GONE) {
            imgv_loading.setVisibility(View.VISIBLE);
            Animation loadingAnimation = AnimationUtils.loadAnimation(
                    AddDeviceVideoActivity.this, R.anim.loading);
            loadingAnimation.setInterpolator(new LinearInterpolator());
            imgv_loading.startAnimation(loadingAnimation);
        }
    }

    /**
     * Runs from onPrepared. It also sets the pause/play button to the pause icon, whether or not
     * the spinner was visible.
     */
    private void hideLoading() {
        if (imgv_loading != null && imgv_loading.getVisibility() == View.VISIBLE) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (imgbtn_pause_play != null) {
            imgbtn_pause_play.setBackgroundResource(R.drawable.pause);
        }
    }
}

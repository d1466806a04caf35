/*
 * Plays one recorded clip and lets the user download it. On creation the activity reads the
 * camera, record type and start time from the launching intent, sizes the player, and asks the
 * server for a playback URL. The shared requestListener tells the two server replies apart by task
 * name: the playback URL goes to MoviePlayer, and the download URL starts a DownloadTask that
 * writes a .ts file and converts it to .mp4 when finished. The isDownloading flag is shared by the
 * download path and every download callback, which reset it. Orientation changes switch
 * full-screen mode, and the control bar hides itself after a delay.
 */
package com.zendevo.zendevo.module.review;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.log.Logger;
import app.request.GetSmartReviewDownloadUrlEntity;
import app.request.GetSmartReviewVideoUrlEntity;

import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import util.DateUtils;
import app.util.DensityUtils;
import app.util.DigestUtil;
import app.util.FileUtil;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import download.DownloadListener;
import download.DownloadTask;
import download.MediaPlayerManager;

import downloader.DownloadRequest;

import permission.PermissionCallback;
import permission.PermissionRequest;

import rationale.PermissionRationale;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.StorageUtils;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.module.cloudvideo.MoviePlayer;
import com.zendevo.zendevo.module.cloudvideo.VideoPlayerListener;
import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * @description 智能回顾：播放视频界面
 **/

public class SmartReviewVideoPlayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Player container; its layout params are rebuilt by initView, setFullScreen and
     * adjustVideoLayout whenever the display mode changes.
     */
    @BindView(R.id.ly_videoview)
    View ly_videoview;
    @BindView(R.id.videoView)
    FosCloudVideoView videoView;
    @BindView(R.id.imgbtn_pause)
    ImageButton imgbtn_pause;
    @BindView(R.id.sb_progress)
    SeekBar sb_progress;
    @BindView(R.id.iv_loading_video)
    ImageView iv_loading_video;
    /**
     * Created in initView before loadVideo runs, because the playback URL reply calls startVideo
     * on it; the lifecycle overrides only null-check it.
     */
    private MoviePlayer moviePlayer;
    private String macAddress;       //智能回顾MAC地址
    private String recordType;        //录像类型
    /**
     * Start of the record in seconds, parsed from the intent; it is sent to both URL requests and
     * is also the base of the download file name.
     */
    private long startTime;           //sdk所需录像开始时间
    private String recordUrl;          //播放录像URL地址

    /**
     * Request tags passed to addRequestWithTag; replies are routed by task name, not by these
     * tags.
     */
    private final String videoUrlTag = "getSmartReviewRecordVideoUrlTag";         //获取视频url的标签
    private final String downloadUrlTag = "getSmartReviewRecordDownloadUrlTag";     //获取下载视频url的标签

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_navigate_left)
    ImageView iv_navigate_left;
    @BindView(R.id.iv_download)
    ImageView iv_download;
    @BindView(R.id.iv_download_close)
    ImageView iv_download_close;
    @BindView(R.id.tv_download_title)
    TextView tv_download_title;
    @BindView(R.id.progressBarLarge)
    ProgressBar progressBarLarge;
    @BindView(R.id.rl_download_state)
    RelativeLayout rl_download_state;
    @BindView(R.id.rl_download)
    RelativeLayout rl_download;
    @BindView(R.id.ib_screen_stretch)
    ImageButton ib_screen_stretch;
    @BindView(R.id.iv_back_fullscreen)
    ImageView iv_back_fullscreen;
    @BindView(R.id.ly_video_control_seekbar)
    LinearLayout ly_video_control_seekbar;
    @BindView(R.id.ib_smart_play_full_screen)
    ImageButton ib_smart_play_full_screen;

    /**
     * Height-to-width ratio of the normal player box; for example a screenWidth of 1080 gives a
     * height of (int)(1080 * 0.5625) = 607.
     */
    private double aspectRatio = 0.5625;    //视频正常显示比例
    private boolean isFullScreen = false;                           //是否为全屏模式
    /**
     * Set true only in requestDownloadUrl and set back to false on an empty URL, a request error,
     * and completion, cancel or error of the download, so a second tap cannot start a parallel
     * download.
     */
    private boolean isDownloading = false;                          //是否正在下载视频中
    DownloadTask downloadTask;
    /**
     * Set by onCompletion so that the next play tap rewinds to the start instead of resuming at
     * the end.
     */
    private boolean isPlayCompleted = false;             //是否播放完成标志符
    final private int portraitOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;


    @Override
    public void create() {
        // The layout must be set and ButterKnife bound before initView, because initView reads the
        // bound views right away.
        setContentView(R.layout.activity_smart_review_video_play);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void destroy() {
        // Stops and releases the video view; the MoviePlayer checker is cancelled separately in
        // onStop.
        Logger.debug("SmartReviewVideoPlayActivity", "SmartReview destroy()");
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release();
        }
    }

    @OnClick({R.id.imgbtn_pause, R.id.iv_download, R.id.ib_screen_stretch, R.id.ly_videoview,
            R.id.iv_download_close, R.id.iv_back_fullscreen, R.id.ib_smart_play_full_screen, R.id.iv_navigate_left})
    @Override
    public void onClick(View v) {
        // A single handler serves every view listed in the OnClick annotation, and it branches on
        // the view id.
        switch (v.getId()) {

            case R.id.ly_videoview:                                //点击切换底部播放进度条的显示与隐藏
                // Hiding also removes the pending auto-hide. Showing removes and then reposts it,
                // so only one hide is ever queued and each tap restarts the full 5000 ms
                // countdown.
                if (ly_video_control_seekbar.isShown()) {
                    ly_video_control_seekbar.setVisibility(View.GONE);
                    ActivityStack.mainHandler.removeCallbacks(hideControlsRunnable);
                } else {
                    ActivityStack.mainHandler.removeCallbacks(hideControlsRunnable);
                    showControls();
                    ActivityStack.mainHandler.postDelayed(hideControlsRunnable, 5000);
                }
                break;
            case R.id.iv_download_close:         //取消下载
                // The tag must equal the one passed to addTask in downloadVideo.
                MediaPlayerManager.getInstance().getDownloader().cancelDownload("download_smart_review_video");
                break;
            case R.id.ib_screen_stretch:                //屏幕拉升
                // The selected state is the stretch flag that adjustVideoLayout reads. In portrait
                // the call below changes nothing, but the flag is kept and takes effect the next
                // time full screen is entered.
                ib_screen_stretch.setSelected(!ib_screen_stretch.isSelected());
                adjustVideoLayout(isFullScreen);
                break;
            case R.id.ib_smart_play_full_screen:        //切换横竖屏
            case R.id.iv_back_fullscreen:
                // Only the requested orientation changes here; the switch of the layout itself
                // happens in onConfigurationChanged or onResume once the new orientation arrives.
                if (!isFullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(portraitOrientation);
                }
                break;
            case R.id.imgbtn_pause:

                // Both branches need the loading image hidden, so taps while a clip is loading are
                // ignored.
                if (videoView != null && videoView.isVideoPlaying() && !iv_loading_video.isShown()) {           //如果在播放,点击要变成暂停标记
                    imgbtn_pause.setBackground(getResources().getDrawable(R.drawable.btn_playsmall_state_selecter));
                    hideLoading();

                    videoView.pause();
                    // Stops MoviePlayer's progress checker while paused, so onPlayProgress stops
                    // moving the seek bar.
                    moviePlayer.checkerRemove();

                } else if (videoView != null && !videoView.isVideoPlaying() && !iv_loading_video.isShown()) {  //如果没有在播放,点击要变成播放标记
                    imgbtn_pause.setBackground(getResources().getDrawable(R.drawable.btn_player_state_selecter));
                    moviePlayer.checkerStart();

                    videoView.start();
                    int currentPosition = videoView.getCurrentPosition();
                    int totalDuration = videoView.getDuration();
                    // After completion, playback is resumed and rewound to 0, so the clip restarts
                    // from the beginning rather than staying at its end.
                    if (isPlayCompleted) {
                        isPlayCompleted = false;
                        videoView.onResume();
                        videoView.seekTo(0L);
                        Logger.debug("SmartReviewVideoPlayActivity", "smart videoView.seekTo");
                    }
                    Logger.debug("SmartReviewVideoPlayActivity", "smart " + " position=" + currentPosition + " duration=" + totalDuration);
                }
                break;
            case R.id.iv_download:
                AnalyticsTracker.getInstance().trackEvent("inteview_downloadvid", null, null);//==<埋点>==
                // On API levels above Q the storage permission is not requested, and the storage
                // check and download begin at once.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {  //Android 11及以上不申请存储权限，直接下载
                    checkStorageAndDownload();
                } else {

                    final PermissionRequest permissionRequest = PermissionRequest.getInstance();
                    // Request code 1 identifies this request. On grant the storage check and
                    // download run; on denial a second rationale is shown and true is returned to
                    // the permission helper.
                    permissionRequest.setRequestCode(1)
                            .setRationale(new PermissionRationale(this.getString(R.string.permission_and_uninstall)
                                    , "“" + this.getString(R.string.hunting_settings_local_storage) + "”" + this.getString(R.string.permission_permission)))
                            .setCancelable(true).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setCallback(new PermissionCallback() {
                                @Override
                                public void onPermissionGranted(int requestCode) {
                                    super.onPermissionGranted(requestCode);
                                    checkStorageAndDownload();
                                }


                                @Override
                                public boolean onPermissionDenied(int requestCode, List deniedPermissions) {

                                    if (permissionRequest != null) {
                                        permissionRequest.showRationale(new PermissionRationale(SmartReviewVideoPlayActivity.this.getString(R.string.permission_and), "“" + SmartReviewVideoPlayActivity.this.getString(R.string.hunting_settings_local_storage) + "”" + SmartReviewVideoPlayActivity.this.getString(R.string.permission_used)));
                                    }
                                    return true;
                                }
                            });

                    permissionRequest.request();
                }
                break;
            case R.id.iv_navigate_left:
                onBackPressed();
                break;
        }
    }

    /**
     * 横竖屏切换时切换全屏状态
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        // The window is switched to match the new orientation before the superclass handles the
        // change; any other orientation value leaves the mode unchanged.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(false);
        } else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
        }
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (moviePlayer != null) {
            moviePlayer.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (moviePlayer != null) {
            moviePlayer.onResume();
            // Every resume resets the button to the playing icon, whatever state the player was
            // paused in.
            imgbtn_pause.setBackground(getResources().getDrawable(R.drawable.btn_player_state_selecter));

        }
        // Reapplies full-screen settings when the activity returns already in landscape, since no
        // configuration change would be delivered for it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (moviePlayer != null) {
            moviePlayer.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (moviePlayer != null) {
            // Stops MoviePlayer's progress checks when the activity is no longer visible.
            moviePlayer.cancelCheck();
        }

    }


    private void initView() {
        // The placeholder title is replaced a few lines below with the deviceName extra.
        navigate_title.setText("my camera");
        String deviceName = getIntent().getStringExtra("deviceName");
        String startTimei = getIntent().getStringExtra("startTime");
        recordType = getIntent().getStringExtra("recordType");
        macAddress = getIntent().getStringExtra("macAdd");
        // The startTime extra must be a decimal string; Long.valueOf throws on null or other text,
        // and the activity would fail during create.
        startTime = Long.valueOf(startTimei);
        Logger.debug("SmartReviewVideoPlayActivity", "startTimeStr=" + startTimei);
        Logger.debug("SmartReviewVideoPlayActivity", "startTime=" + startTime);
        //设置标题
        navigate_title.setText(deviceName);
        //设置播放区域大小
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ActivityStack.screenWidth, (int) ((ActivityStack.screenWidth * aspectRatio)));
        params.addRule(RelativeLayout.BELOW, R.id.navigate_bar);
        ly_videoview.setLayoutParams(params);

        //初始化时5秒后则隐藏进度条
        ActivityStack.mainHandler.postDelayed(hideControlsRunnable, 5000);

        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int duration = videoView.getDuration();//获取视频时长
                int progress = seekBar.getProgress();
                // Maps the bar position to milliseconds assuming a 0 to 100 range; for example a
                // duration of 60000 and progress 25 give 15000. Playback is also restarted, so
                // dragging while paused resumes play.
                int currentPosition = (duration * progress) / 100;
                // 拖动停止后更新视频的位移

                Logger.debug("SmartReviewVideoPlayActivity", "progress=" + progress + " duration=" + duration + " position=" + currentPosition);
                imgbtn_pause.setBackground(getResources().getDrawable(R.drawable.btn_player_state_selecter));

                moviePlayer.checkerStart();
                videoView.start();
                videoView.seekTo(currentPosition);
            }

        });

        // The MoviePlayer wraps the video view and reports state through the listener below; the
        // listener drives the loading image, the seek bar and the play button.
        moviePlayer = new MoviePlayer(videoView);
        moviePlayer.setOnMoviePlayListener(new VideoPlayerListener() {

            @Override
            public void onError() {
                Logger.debug("SmartReviewVideoPlayActivity", "mPlayer onError()");
                hideLoading();
                stopVideoView();

            }

            @Override
            public void onPlayProgress(int position, int during) {
                // Inverse of the seek mapping: a position of 15000 with a duration of 60000 gives
                // a fraction of 0.25 and a progress of 25.
                float fraction = (float) position / (float) during;
                int progress = (int) (fraction * 100f);
                Logger.debug("SmartReviewVideoPlayActivity", "currentPosition----------->>" + position
                        + ",,during------------------>>>" + during + ",,prpgress------------->>" +
                        fraction + " progress=" + progress);
                sb_progress.setProgress(progress);

            }

            @Override
            public void onCompletion() {
                Logger.debug("SmartReviewVideoPlayActivity", "mPlayer onCompletion()");
                imgbtn_pause.setBackground(getResources().getDrawable(R.drawable.btn_playsmall_state_selecter));

                // Pausing and removing the checker on completion leaves the last frame shown;
                // isPlayCompleted tells the next play tap to rewind.
                videoView.pause();
                moviePlayer.checkerRemove();
                isPlayCompleted = true;

            }

            @Override
            public void onPreparing() {
                Logger.debug("SmartReviewVideoPlayActivity", "mPlayer onPreparing()");
                showLoading();
            }

            @Override
            public void onPause() {
                Logger.debug("SmartReviewVideoPlayActivity", "mPlayer onPause()");
                hideLoading();
            }

            @Override
            public void onPrepared() {
                Logger.debug("SmartReviewVideoPlayActivity", "mPlayer onPrepared()");
                hideLoading();

            }


        });

        // Must follow the MoviePlayer setup, because the reply to this request starts playback on
        // it.
        loadVideo();

    }


    /**
     * 检查缓存空间,如果空间不足不允许下载
     */

    private void checkStorageAndDownload() {
        // Checks run in a set order: storage mounted, enough free space, clip not still loading.
        // Only then is a file name built and the download state checked.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showToast(R.string.regonition_sdcard_mounted_remind);

        } else if (StorageUtils.getAvailableStorage() < 262144000L) {
            ToastUtils.showToast(R.string.dialog_title_download_remind);
        } else if (iv_loading_video.isShown()) {
            return;
        } else {
            Calendar cal = Calendar.getInstance();
            TimeZone timeZone = cal.getTimeZone();
            int zoneOffset = timeZone.getRawOffset();//获取时区偏移量
            // getRawOffset is in milliseconds and startTime in seconds, so the offset is divided
            // by 1000; for example an offset of 3600000 adds 3600 seconds before the value is
            // scaled back to milliseconds for formatting.
            long timeStart = startTime + zoneOffset / 1000;

            final String path = FileUtil.getHuntivisonPath();
            // The name has the form date-recordType.mp4, the same form downloadVideo uses for its
            // conversion target, so a clip already converted is reported as saved and not
            // downloaded again.
            final String fileName = DateUtils.formatDate("yyyy-MM-dd", timeStart * 1000) + "-" + recordType + ".mp4";
            final File file = new File(path + fileName);

            // A download already in progress is rejected with an error toast and nothing is
            // requested.
            if (isDownloading) {  //如果处于下载视频中，则提示请求错误
                ToastUtils.showToast(R.string.tip_error_request);
            } else {
                if (file.exists()) {   //如果文件已经存在
                    Logger.debug("SmartReviewVideoPlayActivity", file.getName() + " had exist!!! path;" + path);
                    ToastUtils.showToast(R.string.save_success);
                } else {                //文件不存在开始请求视频url并下载
                    requestDownloadUrl();
                }
            }
        }

    }


    /**
     * Shared by both URL requests; the task name selects the branch. An empty download URL clears
     * isDownloading so the user can retry, while an empty playback URL is just ignored.
     */
    RequestCallback requestListener = new RequestCallback() {
        @Override
        public void onSuccess(RequestTask task, Object result) {
            switch (task.getTaskName()) {
                case "get_smart_review_download_url":       //获取视频下载地址成功
                    String downloadUrl = (String) result;
                    if (!DigestUtil.isEmpty(downloadUrl)) {
                        downloadVideo(downloadUrl);
                    } else {
                        isDownloading = false;                      //重置下载状态
                    }
                    break;
                case "get_smart_review_video_url":     //获取视频播放地址成功
                    recordUrl = (String) result;
                    if (!DigestUtil.isEmpty(recordUrl)) {
                        Logger.debug("SmartReviewVideoPlayActivity", "SmartReview recordUrl=" + recordUrl);
                        // The old playback is stopped and its checks cancelled before the new URL
                        // is started, so two streams never compete for the view.
                        releasePlayer();
                        moviePlayer.startVideo(recordUrl);
                    }
                    break;
            }
        }

        @Override
        public void onError(RequestTask task, int errorCode, String msg) {
            // Only a failed download-URL request is handled, by clearing the download flag; a
            // failed playback-URL request leaves the screen in its loading state.
            switch (task.getTaskName()) {
                case "get_smart_review_download_url":       //获取视频失败
                    isDownloading = false;                      //重置下载状态
                    break;
            }
        }
    };

    /**
     * 显示View，并播放由透明到不透明的渐变动画
     *
     * @param showAnimation 为true时，View为空或已显示则不处理
     */
    private void showViewWithFade(View v, boolean showAnimation) {
        // With showAnimation true, a null or already visible view is skipped, so the fade does not
        // restart while loading is already showing.
        if (showAnimation && (v == null || v.isShown())) {
            return;
        }
        v.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.anim_progress_fade_in);
        animation.setInterpolator(new LinearInterpolator());
        v.startAnimation(animation);

    }


    /**
     * 显示加载视图
     */
    public void showLoading() {
        showViewWithFade(iv_loading_video, true);
    }

    public void hideLoading() {

        // The animation is cleared after hiding, so the fade-in cannot keep running on a view that
        // is gone.
        if (iv_loading_video != null && iv_loading_video.isShown()) {
            iv_loading_video.setVisibility(View.GONE);
            iv_loading_video.clearAnimation();
        }
    }

    private void adjustVideoLayout(boolean isFullScreen) {
        // Has an effect only in full screen. The container fills the parent and the video is
        // centred horizontally; with stretch selected the box is screenHeight wide and screenWidth
        // tall.
        if (isFullScreen) {
            if (ib_screen_stretch.isSelected()) {   //全屏拉升布局适配
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ly_videoview.setLayoutParams(params);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        ActivityStack.screenHeight, ActivityStack.screenWidth);
                params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                videoView.setLayoutParams(params1);
            } else {                                  //全屏不拉升布局适配
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ly_videoview.setLayoutParams(params);
                // Without stretch the width comes from the ratio: a screenWidth of 1080 gives
                // (int)(1080 / 0.5625) = 1920 by 1080, while stretch would use screenHeight, for
                // example 2340, as the width.
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        (int) (ActivityStack.screenWidth / aspectRatio), ActivityStack.screenWidth);
                params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                videoView.setLayoutParams(params1);
            }
        }
    }


    /**
     * 下载视频
     */
    private void downloadVideo(String downloadUrl) {


        Calendar cal = Calendar.getInstance();
        TimeZone timeZone = cal.getTimeZone();
        int zoneOffset = timeZone.getRawOffset();//获取时区偏移量
        // Same time zone and name calculation as in checkStorageAndDownload, so the .mp4 path
        // built here matches the file that check looks for.
        long timeStart = startTime + zoneOffset / 1000;

        final String path = FileUtil.getHuntivisonPath();
        final String fileName = DateUtils.formatDate("yyyy-MM-dd", timeStart * 1000) + "-" + recordType;
        // The download is written as .ts. The .mp4 name checked before downloading only appears
        // after completion, as the target passed to convertTsToMp4.
        String finalFileName = path + fileName + ".ts";

        Logger.debug("SmartReviewVideoPlayActivity", "SmartReview downloadUrl=" + downloadUrl + " fileName=" + finalFileName);

        downloadTask = new DownloadTask(downloadUrl, finalFileName, new DownloadListener() {
            @Override
            public void onProgress(float progress) {

                // The listener reports a fraction; scaling by 100 gives whole percent, for example
                // 0.423 gives 42, for the progress bar.
                int progressO = (int) (progress * 100.0f);

                Logger.debug("SmartReviewVideoPlayActivity", "file downloading progress----->>" + progressO);
                updateDownloadProgress();                       //更新下载视频进度条
                if (progressBarLarge != null) {
                    progressBarLarge.setProgress(progressO);
                }
            }

            @Override
            public void onStart() {
                Logger.debug("SmartReviewVideoPlayActivity", "file download start----->>" + fileName);
                // Swaps the download icon for the progress panel; the null checks cover callbacks
                // that arrive after the views are unbound.
                if (rl_download_state != null && iv_download != null) {
                    rl_download_state.setVisibility(View.VISIBLE);
                    iv_download.setVisibility(View.GONE);
                }

            }

            @Override
            public void onComplete() {
                // The flag is cleared at once, but the panel is swapped back only after 500 ms, so
                // the finished state stays visible for a moment.
                isDownloading = false;                 //重置下载状态
                ToastUtils.showToast(R.string.download_success);
                ActivityStack.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rl_download_state != null && iv_download != null) {
                            rl_download_state.setVisibility(View.GONE);
                            iv_download.setVisibility(View.VISIBLE);
                        }
                    }
                }, 500);
                Logger.debug("SmartReviewVideoPlayActivity", "file download complete----->>" + finalFileName);
                String outFilePath = path + fileName + ".mp4";
                CommandCallback callback = new CommandCallback() {
                    @Override
                    public void onProgress(Object result, int progress) {
                        Logger.debug("SmartReviewVideoPlayActivity","ts2Mp4 LoginError");

                    }

                    @Override
                    public void onResult(Object result) {
                        String tsPath = (String) result;
                        Logger.debug("SmartReviewVideoPlayActivity","ts2Mp4 Succ：" + tsPath);
                        if (!TextUtils.isEmpty(tsPath)) {
                            new File(tsPath).delete();
                        }
                        CommonUtils.notifyGalleryUpdate(new File(outFilePath));
                    }

                    @Override
                    public void onFailure() {
                        Logger.debug("SmartReviewVideoPlayActivity","ts2Mp4 Fail");

                    }
                };
                // This hands the downloaded .ts path and the .mp4 target to convertTsToMp4. On result,
                // the returned path is deleted when non-empty and the gallery is told about the
                // .mp4. On failure only a log line is written, so the .ts stays on disk.
                new CameraApiImpl().convertTsToMp4(finalFileName, outFilePath, 1, callback);


            }

            @Override
            public void onCancel() {
                isDownloading = false;                 //重置下载状态
                // A cancelled download leaves a partial .ts file, which is deleted here; the
                // boolean only records in the log whether the delete worked.
                boolean survival = new File(finalFileName).delete();
                Logger.debug("SmartReviewVideoPlayActivity", "onCancel delete file----->>" + finalFileName + "----->>" + survival);

                if (rl_download_state != null && iv_download != null) {
                    rl_download_state.setVisibility(View.GONE);
                    iv_download.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int error) {
                isDownloading = false;                 //重置下载状态
                // Any error code other than 101 deletes the partial file; code 101 leaves the file
                // in place and only logs it.
                if (error != 101) {  //如果下载错误不是因为文件存在，则需要删掉文件
                    boolean survival = new File(finalFileName).delete();
                    Logger.debug("SmartReviewVideoPlayActivity", "file download error:" + error + ",,delete file----->>" + fileName + "----->>" + survival);
                } else {
                    Logger.debug("SmartReviewVideoPlayActivity", "file had exist---------->>" + fileName);
                }

                if (rl_download_state != null && iv_download != null) {
                    rl_download_state.setVisibility(View.GONE);
                    iv_download.setVisibility(View.VISIBLE);
                }
            }
        });

        // 创建下载器
        DownloadRequest request = new DownloadRequest(ActivityStack.threadPool);
        MediaPlayerManager.getInstance().setDataSource(MediaPlayerManager.getInstance().createDataSource(request));

        // 开始下载
        MediaPlayerManager.getInstance().getDownloader().addTask(downloadTask, "download_smart_review_video");
    }

    /**
     * Posted to the main handler with a 5000 ms delay from initView and from taps on the video
     * area, and removed again when the user hides the bar by hand.
     */
    Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    private void setFullScreen(boolean fullScreen) {

        Window window = getWindow();
        // Full screen hides the download area and shows the back and stretch buttons;
        // adjustVideoLayout then sizes the video from the stretch flag.
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            iv_back_fullscreen.setVisibility(View.VISIBLE);
            ib_smart_play_full_screen.setVisibility(View.GONE);
            rl_download.setVisibility(View.GONE);
            ib_screen_stretch.setVisibility(View.VISIBLE);
            adjustVideoLayout(true);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            iv_back_fullscreen.setVisibility(View.GONE);
            ib_smart_play_full_screen.setVisibility(View.VISIBLE);
            rl_download.setVisibility(View.VISIBLE);
            ib_screen_stretch.setVisibility(View.GONE);
            //设置播放区域大小
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ActivityStack.screenWidth, (int) ((ActivityStack.screenWidth * aspectRatio)));
            params.addRule(RelativeLayout.BELOW, R.id.navigate_bar);
            ly_videoview.setLayoutParams(params);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    ActivityStack.screenWidth, (int) ((ActivityStack.screenWidth * aspectRatio)));
            videoView.setLayoutParams(params1);
        }
        updateBackButtonLayout(fullScreen);
        // isFullScreen changes only after the layout is applied; the stretch button reads it for
        // its next layout pass.
        isFullScreen = fullScreen;
    }

    private void updateBackButtonLayout(boolean fullScreen) {
        // 设置状态栏显示样式
        if (fullScreen) {
            // The window style is always applied. On screens that are not notched the method stops
            // here, and the back button keeps its current layout params.
            CommonUtils.applyImmersiveWindow(this);
        } else {
            CommonUtils.applyStatusBarStyle(this);
        }
        if (!CommonUtils.isNotchScreen(this)) {
            return;
        }

        if (fullScreen) {
            CommonUtils.applyImmersiveWindow(this);
            // On notched screens the 33 dp back button is pinned to the top left, with wider
            // offsets in full screen than in portrait.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(33, this), DensityUtils.dpToPx(33, this));
            // 设置位置
            params.leftMargin = DensityUtils.dpToPx(ActivityStack.baseMarginDp / 2, this);
            params.topMargin = DensityUtils.dpToPx(20, this);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            iv_back_fullscreen.setLayoutParams(params);
        } else {
            CommonUtils.applyStatusBarStyle(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(33, this), DensityUtils.dpToPx(33, this));
            // 设置位置
            params.leftMargin = DensityUtils.dpToPx(15, this);
            params.topMargin = DensityUtils.dpToPx(10, this);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            iv_back_fullscreen.setLayoutParams(params);
        }
    }

    private void hideControls() {

        // The bar is set to GONE only when the disappear animation ends, so it stays visible while
        // it slides out.
        if (ly_video_control_seekbar != null) {
            Animation disappearTop = AnimationUtils.loadAnimation(this, R.anim.anim_player_bottom_disappear);
            ly_video_control_seekbar.startAnimation(disappearTop);
            disappearTop.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    ly_video_control_seekbar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void showControls() {
        if (ly_video_control_seekbar != null) {
            // A hidden bar slides in and becomes VISIBLE when the animation ends; a bar already
            // shown is just confirmed visible with no animation.
            if (!ly_video_control_seekbar.isShown()) {
                Animation disappearTop = AnimationUtils.loadAnimation(this, R.anim.anim_player_bottom_appear);
                ly_video_control_seekbar.startAnimation(disappearTop);
                disappearTop.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        ly_video_control_seekbar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                ly_video_control_seekbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stops playback after an error reported by MoviePlayer; unlike releasePlayer it leaves the
     * progress checks alone.
     */
    private void stopVideoView() {
        if (videoView == null) {
            return;
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    private void requestDownloadUrl() {
        // The flag is raised before the request is queued, so a second tap during the round trip
        // is rejected in checkStorageAndDownload.
        isDownloading = true;
        GetSmartReviewDownloadUrlEntity entity = new GetSmartReviewDownloadUrlEntity(macAddress, recordType, startTime);
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(requestListener, entity).buildRequest(), downloadUrlTag);
    }

    private void requestVideoUrl() {

        // Uses the same MAC address, record type and start time as the download request, so both
        // URLs refer to the same clip.
        GetSmartReviewVideoUrlEntity entity = new GetSmartReviewVideoUrlEntity(macAddress, recordType, startTime);
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(requestListener, entity).buildRequest(), videoUrlTag);
    }

    /**
     * 更新下载进度
     */
    private void updateDownloadProgress() {
        Logger.debug("SmartReviewVideoPlayActivity", "fileSize=" + downloadTask.getFileSize() + " completeSize=" + downloadTask.getCompletedSize());
        // Converts byte counts to MB with one decimal; for example a file size of 5242880 gives
        // "5.0" and a completed size of 1572864 gives "1.5". Locale.US keeps the decimal point a
        // period.
        String total = String.format(Locale.US, "%.1f", (float) (downloadTask.getFileSize() / (1024.0 * 1024.0)));
        String complete = String.format(Locale.US, "%.1f", (float) (downloadTask.getCompletedSize() / (1024.0 * 1024.0)));

        tv_download_title.setText(complete + " / " + total + " Mb");
    }

    /**
     * 加载视频
     */
    private void loadVideo() {

        // Playback starts only after the requested URL comes back through requestListener.
        requestVideoUrl();
    }

    /**
     * 释放播放器相关资源
     */
    private void releasePlayer() {
        // Called before each startVideo, so any earlier stream and its progress checks end before
        // the new clip loads.
        if (moviePlayer != null) {
            moviePlayer.cancelCheck();
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}

/*
 * Plays back one NVR channel's disk recordings for one day, with a list, a timeline, a calendar
 * and downloads. initView reads the NVR from the application cache and asks NVRPlaybackPresenter
 * for the record list of the date in tv_date_nvr and channelIndex. onPlaybackInfo sorts that list,
 * fills the list view and timeline, and calls playVideo, which asks the presenter to open the
 * record. onPlaybackOpened or onDiskPlaybackSeeked then starts the surface view and
 * progressRunnable, which polls the PTS once a second to move the seek bar and timeline and to
 * advance to the next record. Seek-bar and timeline seeks set isSeeking to pause those updates;
 * downloads report progress through DeviceEventBus and are watched by downloadCheckRunnable.
 */
package com.zendevo.zendevo.module.setting.nvr;

import playback.ui.RecordAdapter;
import playback.ui.ChannelAdapter;

import presenter.NVRPlaybackPresenter;
import presenter.AudioPlayer;

import app.device.callback.NvrPlaybackListener;

import event.DeviceEventBus;
import event.DeviceEventListener;

import app.util.CommonUtils;
import app.util.DensityUtils;
import util.DateUtils;
import app.util.FileUtil;

import app.log.Logger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.DialogDownloadProgress;
import com.zendevo.zendevo.common.userwidget.liveframe.SDVideoFrame;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.NVRSDPlayBackInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarPageView;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoListener;
import com.zendevo.zendevo.module.cloudvideo.view.NVRPlayBackTimeLineView;
import com.zendevo.zendevo.module.setting.view.NVRSDVideoSurfaceView;
import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;

import permission.PermissionRequest;
import rationale.PermissionRationale;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 录像回放界面，用于NVR
 */
public class NVRSDPlayBackTimeLineActivity extends BaseActivity implements View.OnClickListener, CalendarPageView.OnDateClickListener, NvrPlaybackListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener{
    private String TAG = "NVRSDPlayBackTimeLineActivity";
    private final int mode = 1;

    @BindView(R.id.surfaceView)
    NVRSDVideoSurfaceView surfaceView;
    @BindView(R.id.iv_loading_sdvideo_nvr)
    ImageView iv_loading_sdvideo_nvr;
    @BindView(R.id.ly_video_control_seekbar_nvr)
    View ly_video_control_seekbar_nvr;
    @BindView(R.id.iv_back_fullscreen)
    ImageView iv_back_fullscreen;
    @BindView(R.id.imgbtn_audio_nvr)
    ImageView imgbtn_audio_nvr;
    @BindView(R.id.ib_sd_card_full_screen)
    ImageView ib_sd_card_full_screen;
    @BindView(R.id.sd_video_frame)
    SDVideoFrame sd_video_frame;
    @BindView(R.id.imgbtn_pause)
    ImageButton imgbtn_pause;
    @BindView(R.id.sb_progress)
    SeekBar sb_progress;

    @BindView(R.id.fl_sdcard_video_view)
    FrameLayout fl_sdcard_video_view;
    @BindView(R.id.ll_sdcard_search)
    View ll_sdcard_search;

    @BindView(R.id.tv_date_nvr)
    TextView tv_date_nvr;
    @BindView(R.id.iv_search_nvr)
    ImageView iv_search_nvr;
    @BindView(R.id.tv_channel_nvr)
    TextView tv_channel_nvr;
    @BindView(R.id.iv_loading_sdfile_nvr)
    ImageView iv_loading_sdfile_nvr;
    @BindView(R.id.tv_no_sdcard_nvr)
    TextView tv_no_sdcard_nvr;
    @BindView(R.id.lv_sdvideo_nvr)
    ListView lv_sdvideo_nvr;
    @BindView(R.id.lv_sdtype_nvr)
    ListView lv_sdtype_nvr;
    /**
     * Shows the day's records as ranges; its scroll callbacks in initView drive seeks, and
     * progressRunnable scrolls it to the playing time.
     */
    @BindView(R.id.playback_timeline)
    NVRPlayBackTimeLineView playback_timeline;

    // 展现时间轴的日历部分
    @BindView(R.id.iv_NextMonth)
    ImageView iv_NextMonth;
    @BindView(R.id.iv_PreMonth)
    ImageView iv_PreMonth;
    @BindView(R.id.tvCurrentMonth)
    TextView tvCurrentMonth;
    @BindView(R.id.vp_calendar)
    ViewPager vp_calendar;
    @BindView(R.id.ly_calendar_view_live_nvr)
    View ly_calendar_view_live_nvr;
    @BindView(R.id.ly_scrollview)
    ScrollView ly_scrollview;
    @BindView(R.id.ly_close_calendar)
    View ly_close_calendar;
    @BindView(R.id.ly_navigate_bar)
    View ly_navigate_bar;

    @BindView(R.id.ly_down_view_nvr)
    View ly_down_view_nvr;


    @BindView(R.id.tv_video_scale_rate)
    TextView tv_video_scale_rate;

    private CalendarViewAdapter calendarAdapter;//日期控件界面
    private CalendarPageView[] calendarViews;
    /**
     * Static, so it is shared by every instance of this class; written by initView, showCalendar,
     * clickDate and the month buttons, and set to null in destroy.
     */
    public static CustomDateCalendar selectedDate;//已经选中的日期
    /**
     * Today at start, then the tapped date or the date re-parsed from tv_date_nvr on a timeline
     * scroll; onPlaybackInfo compares its day with today's to choose which record to play first.
     */
    private CustomDateCalendar currentDate;//当前日期
    /**
     * Set just before the pager is moved so CalendarUtil.onPageChanged knows which way the month
     * pages turned.
     */
    private CalendarUtil.SlideDirection slideDirection = CalendarUtil.SlideDirection.NO_SILDE;

    private RecordAdapter videoAdapter;

    /**
     * One label per channel, built in initView; a label's list position is the 0-based
     * channelIndex it selects.
     */
    private ArrayList channelNames = new ArrayList();
    /**
     * Channel picked in the channel list; used to load the record list, start and seek playback,
     * and set the surface view's channel.
     */
    private int channelIndex = 0;

    private ChannelAdapter typeAdapter;

    /**
     * Channel of the last opened session, copied from channelIndex only in onPlaybackOpened; every
     * closePlayback call passes this, so a channel switch closes the old session before the new
     * list loads.
     */
    private int currentChannel = 0;
    /**
     * After onPlaybackInfo it is reversed to ascending sTime; playNextVideo depends on that order
     * to find the following record.
     */
    private ArrayList recordList = new ArrayList();
    private NVR nvr;//当前设备
    /**
     * Record being played or opened; read by progressRunnable, seekToProgress, the surface start
     * callbacks and onResume.
     */
    private PlaybackRecordListInfoArgsType0 currentRecord;//当前选中的录像
    private NVRPlaybackPresenter playbackPresenter;//IVY数据请求
    /**
     * Set by setupSeekBar and the open and seek callbacks, cleared by close callbacks and
     * onPlaybackOpenFail; it gates the pause and audio buttons, the tap-to-show controls, and the
     * stop-before-reload step in the search, channel and date handlers.
     */
    private boolean isPlaying = false;
    /**
     * Copied unchanged into AudioPlayer.muted on each toggle and when a session opens; true shows
     * the _0031 icon.
     */
    private boolean audioOn = false;

    /**
     * Seek-bar positions in seconds from the record start, taken when a drag starts and ends;
     * seekToProgress adds seekEndProgress to sTime for the seek target.
     */
    private int seekStartProgress = 0;
    private int seekEndProgress = 0;
    /**
     * While true, progressRunnable leaves the seek bar and timeline alone so a drag is not
     * overwritten; cleared by the seek and open callbacks.
     */
    private boolean isSeeking = false;
    public boolean isFullScreen;
    /**
     * eTime - sTime in seconds, set by setupSeekBar; for NVRs that are neither HH nor LT it is the
     * end point at which progressRunnable moves to the next record.
     */
    private long totalDuration = 0;
    /**
     * Grows by seekEndProgress - seekStartProgress on each successful seek-bar seek.
     */
    private long playedOffset = 0;
    /**
     * playVideo, resetPlaybackUi and onPlaybackOpened set it true with the _01cc icon; the pause
     * button flips it, calling resumeAsync when it becomes true and pauseAsync when it becomes
     * false.
     */
    private boolean isPaused = false;
    /**
     * Screen density, used to turn the channel list's 192 dp height into pixels.
     */
    private float displayDensity;
    /**
     * Created during construction of the activity on the UI thread, so both runnables posted here
     * may touch views.
     */
    private Handler handler = new Handler();
    private int pendingIndex = -1;

    // 下载录像在本地的保存路径
    private String downloadPath = "";

    /**
     * Absolute seek target in seconds; 0 means no seek since the current record started, which
     * lets progressRunnable update freely.
     */
    int seekTime = 0;
    /**
     * PTS in seconds taken when a seek was issued; progressRunnable uses it to tell frames from
     * before the seek from frames after it.
     */
    long lastPts = 0L;

    /**
     * Runs once a second and always reposts itself at the end, even after handing off to
     * playNextVideo.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // A PTS of -1 or 0 skips every update for this tick; the repost below still happens.
            if (surfaceView.getPTS() != -1L && 0 != surfaceView.getPTS()) {
                if (currentRecord == null) {
                    handler.postDelayed(this, 1000);
                    return;
                }
                // Two time bases: for these NVRs PTS/1000 counts seconds from the record start and
                // is compared with totalDuration; for HH and LT NVRs it is an absolute time
                // compared with sTime and eTime.
                if (!nvr.isHHNVR() && !nvr.isLTNVR()) {
                    // Example: PTS 65000 gives 65, so with totalDuration 300 the bar sits at 65
                    // and the record ends once 300 is reached.
                    int currFrames = (int) (surfaceView.getPTS() / 1000);
                    if (!isSeeking) {
                        if (currFrames > 0) {
                            sb_progress.setProgress(currFrames);
                        }

                        if (playback_timeline != null) {
                            playback_timeline.updateProgress(currFrames, (int) totalDuration);
                        }

                        Logger.debug(TAG, "uiUpdateRunnalbe currFrames=" + currFrames + " totalTimes=" + totalDuration + " playbackRecordInfo.sTime==" + currentRecord.sTime);
                        if (currFrames >= totalDuration) {
                            // Drops pending copies of this runnable before the next record starts.
                            handler.removeCallbacks(progressRunnable);
                            playNextVideo(currentRecord);
                        }
                    }
                } else {
                    // Example: sTime 1000, eTime 1300, PTS 1297000 gives pts 1297, progress 297,
                    // maxProgress 300, rate 99; since rate is at least 98, progress is set to 300
                    // so the bar reaches its end.
                    long pts = surfaceView.getPTS() / 1000;
                    long progress = (int) (pts - currentRecord.sTime);
                    long maxProgress = currentRecord.eTime - currentRecord.sTime;
                    int rate = (int) ((((float) progress) / ((float) maxProgress)) * 100);

                    Logger.debug(TAG, "ivyIpc playback progress:" + progress + ",,maxPro:" + maxProgress + ",,rate:" + rate + ",,currPlayIvyPlaybackParam.sTime:" + currentRecord.sTime + ",,currPlayIvyPlaybackParam.eTime:" + currentRecord.eTime + " pts=" + pts + " timePosition=  " + seekTime);
                    if (98 <= rate) {
                        progress = maxProgress;
                    }

                    if (!isSeeking) {
                        if (pts >= currentRecord.sTime && pts <= currentRecord.eTime) {
                            // After a seek, the bar moves only once pts has reached seekTime and
                            // pts lies on the same side of lastPts as the seek went. Example:
                            // lastPts 1100, seekTime 1200: pts 1150 is ignored, pts 1205 is shown.
                            // A backward seek from 1200 to 1050 shows pts 1055 because 1200 >
                            // 1055.
                            if (pts >= seekTime && (seekTime > lastPts && lastPts < pts || seekTime < lastPts && lastPts > pts || seekTime == 0)) {
                                sb_progress.setProgress((int) progress);
                                if (playback_timeline != null) {
                                    playback_timeline.scrollToTime(pts);
                                }
                            }
                        }
                    }

                    // Checked even while seeking, so reaching eTime always moves on to the next
                    // record.
                    if (pts >= currentRecord.eTime) {
                        handler.removeCallbacks(progressRunnable);
                        playNextVideo(currentRecord);
                    }
                }
            }

            handler.postDelayed(this, 1000);
        }
    };

    /**
     * The next record is the one after the current one in recordList, which is ascending by start.
     * A null current record, or one not in the list (indexOf gives -1), gives index 0, so the
     * first record plays. After the last record, or when the list is empty, playback stops and the
     * session is closed.
     */
    private void playNextVideo(PlaybackRecordListInfoArgsType0 playbackRecordListInfo) {
        int currentRecordIndex = 0;
        if (playbackRecordListInfo != null && recordList != null && recordList.size() > 0)
            currentRecordIndex = recordList.indexOf(playbackRecordListInfo) + 1;

        Logger.debug(TAG, "----------------playNextVideo()");
        if(currentRecordIndex>=0 && currentRecordIndex< recordList.size()){
            PlaybackRecordListInfoArgsType0 currPlayIvyPlaybackParam = (PlaybackRecordListInfoArgsType0)recordList.get(currentRecordIndex);
            playVideo(currPlayIvyPlaybackParam);
            if(videoAdapter!=null && currPlayIvyPlaybackParam!=null) {
                // Keeps the list highlight on the record that is now playing; the adapter's
                // position can differ from the recordList index.
                int index = videoAdapter.getPosition(currPlayIvyPlaybackParam);
                videoAdapter.setSelectedPosition(index);
            }
        } else {
            // 没有下一段录像时停止播放并关闭回放
            if (surfaceView != null) {
                surfaceView.stop();
            }

            if (playbackPresenter != null) {
                playbackPresenter.closePlayback(currentChannel);
            }
        }
    }

    /**
     * Passed to startDiskPlayback; true only for the first playVideo call of this activity, and
     * onResume passes its current value.
     */
    private boolean firstLoad = true;
    /**
     * Resets seek state, stops the surface, shows the loader and asks the presenter to open the
     * record; the surface starts later in onPlaybackOpened. setupSeekBar sets isPlaying back to
     * true while the open is pending. A null record does nothing; with no nvr only the timeline
     * range is set.
     */
    private void playVideo(PlaybackRecordListInfoArgsType0 playbackRecordInfo) {
        if (playbackRecordInfo == null) {
            return;
        }
        lastPts = 0;
        seekTime = 0;
        currentRecord = playbackRecordInfo;
        isPlaying = false;
        seekEndProgress = 0;
        // Shows the play icon and marks paused until onPlaybackPaused swaps the icon.
        imgbtn_pause.setBackgroundResource(R.drawable.imgbtn_pause_01cc);
        isPaused = true;
        surfaceView.stop();
        if(nvr != null) {
            // The loader is stopped by the surface's onPlayStart callback set in initView.
            loadingStart(iv_loading_sdvideo_nvr);
            ly_video_control_seekbar_nvr.setVisibility(View.GONE);
            sb_progress.setProgress(0);
            setupSeekBar(currentRecord);
            playbackPresenter.startDiskPlayback(channelIndex, currentRecord, firstLoad);
        }

        if (playback_timeline != null) {
            // Limits the timeline to this record and moves it to the record's start.
            playback_timeline.setPlayRange(currentRecord.sTime, currentRecord.eTime);
            playback_timeline.scrollToTime(currentRecord.sTime);
        }
        firstLoad = false;
    }

    /**
     * 注册下载文件监听
     */
    private void registerDownloadListener(){
        if (null == downloadListener) {
            downloadListener = new DeviceEventListener() {
                @Override
                public void onMessage(String message) {
                    try {
                        JSONObject json = new JSONObject(message);
                        if (!json.isNull("progress")) {
                            int progress = json.getInt("progress");
                            // Every progress message resets the time that downloadCheckRunnable
                            // measures silence from.
                            downloadStartTime = System.currentTimeMillis();
                            // At 100 the watchdog stops, the dialog resets and closes, a toast
                            // shows and the saved file is handed to the media scanner.
                            if (progress == 100) {//下载完成
                                handler.removeCallbacks(downloadCheckRunnable);
                                videoAdapter.setDownloading(false);
                                if (downloadDialog != null) {
                                    downloadPercentText.setText("0 %");
                                    downloadProgress.setProgress(0);
                                    if (downloadDialog.isShowing()) {
                                        downloadDialog.dismiss();
                                    }
                                    isDownloading = false;
                                    downloadDialog = null;
                                }
                                videoAdapter.notifyDataSetChanged();
                                ToastUtils.show(R.string.cloud_video_play_fragment_0335);

                                //更新系统相册
                                CommonUtils.scanMediaFile(new File(downloadPath));
                            }

                            if (downloadPercentText != null) {
                                downloadPercentText.setText(progress + " %");
                            }

                            if (downloadProgress != null) {
                                downloadProgress.setProgress(progress);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            DeviceEventBus.getInstance().register(downloadListener);
        }
    }

    /**
     * 重新刷新获取对应通道的录像文件列表
     */
    private void refreshRecordList() {
        if (videoAdapter != null) {
            videoAdapter.clearData();
            recordList.clear();
            videoAdapter.setData(recordList);
        }
        if(playback_timeline != null) {
            // 清空云录像时间轴数据
            playback_timeline.setCloudVideoMap(null);
        }
        // 已经选中的日期
        String selectedDate = tv_date_nvr.getText().toString();
        playback_timeline.setCloudVideoMap(null);

        playbackPresenter.loadPlaybackListByDate(selectedDate, channelIndex);
    }


    /**
     * Time of the download start or of the last progress message; downloadCheckRunnable measures
     * silence from it.
     */
    private long downloadStartTime;
    private Dialog downloadDialog;
    private DialogDownloadProgress downloadProgress;
    private TextView downloadPercentText;

    private DeviceEventListener downloadListener;
    /**
     * Set by the dialog's cancel button; startDownloadSuccess checks it to delete the file when
     * the cancel came before the start was confirmed.
     */
    private boolean downloadCancelled = false;
    /**
     * While true, onResume does not restart playback and onPause cancels the download.
     */
    private boolean isDownloading = false;


    /**
     * Rechecks every 3 s while a progress message came within the last 60 s. After 60 s of
     * silence, progress of at least 95 is treated as done: the device download is cancelled and
     * the same finish steps as at 100 run; lower progress goes to startDownloadFail. Example:
     * silent for 61 s at 96 gives success, at 40 gives failure and the file is deleted.
     */
    private Runnable downloadCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if ((System.currentTimeMillis() - downloadStartTime) <= 60000) {//一分钟内有进度回调,继续等待
                handler.postDelayed(downloadCheckRunnable, 3000);
            } else if(downloadProgress.getProgress()>=95){/* 下载到95%以上且长时间无回调时，视为下载完成 */
                handler.removeCallbacks(downloadCheckRunnable);
                videoAdapter.setDownloading(false);
                playbackPresenter.cancelDownload(nvr);
                if (downloadDialog != null) {
                    downloadPercentText.setText("0 %");
                    downloadProgress.setProgress(0);
                    if (downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }
                    isDownloading = false;
                    downloadDialog = null;
                }
                videoAdapter.notifyDataSetChanged();
                ToastUtils.show(R.string.cloud_video_play_fragment_0335);
                //更新系统相册
                CommonUtils.scanMediaFile(new File(downloadPath));
            } else {//超过1分钟无进度回调,认为下载异常
                startDownloadFail();
            }
        }
    };

    /**
     * Called from onConfigurationChanged. Landscape hides the bottom panel, navigation bar and
     * full-screen button and sizes the video frame and surface to NVR_FULL_SCREEN_WIDTH by
     * NVR_FULL_SCREEN_HEIGHT, centred. Portrait uses NVR_FULL_SCREEN_HEIGHT as the width and that
     * times aspectRatio as the height; a width of 1080 gives 607 px. isFullScreen is stored last
     * and read by the full-screen buttons.
     */
    private void setFullScreen(boolean isFullScreen) {
        Window window = getWindow();
        if (isFullScreen) {
            CommonUtils.setLandscape(this);
            if (ly_down_view_nvr != null)ly_down_view_nvr.setVisibility(View.GONE);

            handleSystemBarsVisibility(window, isFullScreen);
            if (ly_navigate_bar != null)ly_navigate_bar.setVisibility(View.GONE);
            if (ib_sd_card_full_screen != null)ib_sd_card_full_screen.setVisibility(View.GONE);
            if (iv_back_fullscreen != null)iv_back_fullscreen.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (fl_sdcard_video_view != null)fl_sdcard_video_view.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActivityStack.NVR_FULL_SCREEN_WIDTH, ActivityStack.NVR_FULL_SCREEN_HEIGHT);
            params.gravity = Gravity.CENTER;
            if (sd_video_frame != null) {
                sd_video_frame.setLayoutParams(params);
                sd_video_frame.setIs_screen_stretch(true);
            }
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ActivityStack.NVR_FULL_SCREEN_WIDTH, ActivityStack.NVR_FULL_SCREEN_HEIGHT);
            params1.gravity = Gravity.CENTER;
            if (surfaceView != null) {
                surfaceView.setLayoutParams(params1);
            }
        } else {
            CommonUtils.setPortrait(this);
            if (ll_sdcard_search != null)ll_sdcard_search.setVisibility(View.VISIBLE);
            handleSystemBarsVisibility(window, isFullScreen);
            if (ly_down_view_nvr != null)ly_down_view_nvr.setVisibility(View.VISIBLE);
            if (ly_navigate_bar != null)ly_navigate_bar.setVisibility(View.VISIBLE);
            if (ib_sd_card_full_screen != null)ib_sd_card_full_screen.setVisibility(View.VISIBLE);
            if (iv_back_fullscreen != null)iv_back_fullscreen.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ActivityStack.NVR_FULL_SCREEN_HEIGHT, (int) (ActivityStack.NVR_FULL_SCREEN_HEIGHT * aspectRatio));
            if (fl_sdcard_video_view != null)fl_sdcard_video_view.setLayoutParams(params);

            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ActivityStack.NVR_FULL_SCREEN_HEIGHT, (int) (ActivityStack.NVR_FULL_SCREEN_HEIGHT * aspectRatio));
            params1.gravity = Gravity.CENTER;
            if (sd_video_frame != null)sd_video_frame.setLayoutParams(params1);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ActivityStack.NVR_FULL_SCREEN_HEIGHT, (int) (ActivityStack.NVR_FULL_SCREEN_HEIGHT * aspectRatio));
            params2.gravity = Gravity.CENTER;
            if (surfaceView != null)surfaceView.setLayoutParams(params2);

        }
        updateIconMargins(!isFullScreen);
        this.isFullScreen = isFullScreen;
    }

    /**
     * From API level VANILLA_ICE_CREAM the insets controller hides or shows the system bars, with
     * swipe to reveal, and sets decor fitting. Older levels swap FLAG_FULLSCREEN and
     * FLAG_FORCE_NOT_FULLSCREEN, clearing one before setting the other so both are never set.
     */
    private void handleSystemBarsVisibility(Window window, boolean isFullScreen) {
        if (isFullScreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
                controller.hide(WindowInsetsCompat.Type.systemBars());
                controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                window.setDecorFitsSystemWindows(false);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
                controller.show(WindowInsetsCompat.Type.systemBars());
                controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                window.setDecorFitsSystemWindows(true);
            }else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            }
        }
    }

    /**
     * Acts only when CommonUtils.hasNotch reports a notch; is_close is true for portrait, because
     * setFullScreen passes !isFullScreen. The pause and audio casts need LinearLayout parents and
     * would throw ClassCastException otherwise.
     */
    private void updateIconMargins(boolean is_close) {
        boolean hasButton =CommonUtils.hasNotch(this);
        if (hasButton){
            if (is_close){
                CommonUtils.setPortrait(this);
                // Portrait: a 33 dp back button at 15 dp left and 10 dp top, and 10 dp side
                // margins on the pause and audio buttons.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp2px(33,this),DensityUtils.dp2px(33,this));
                params.leftMargin =  DensityUtils.dp2px(15,this);
                params.topMargin =  DensityUtils.dp2px(10,this);
                if (iv_back_fullscreen != null)iv_back_fullscreen.setLayoutParams(params);

                {
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imgbtn_pause.getLayoutParams();
                    params2.leftMargin = DensityUtils.dp2px(10,this);;
                    imgbtn_pause.setLayoutParams(params2);
                }

                {
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imgbtn_audio_nvr.getLayoutParams();
                    params2.rightMargin = DensityUtils.dp2px(10,this);;
                    imgbtn_audio_nvr.setLayoutParams(params2);
                }
            }else {
                CommonUtils.setLandscape(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp2px(33,this),DensityUtils.dp2px(33,this));
                // Landscape: half of NOTCH_HEIGHT, in dp, as the side margin, so the controls sit
                // clear of the cutout.
                params.leftMargin =  DensityUtils.dp2px(ActivityStack.NOTCH_HEIGHT/2,this);
                params.topMargin =  DensityUtils.dp2px(20,this);
                if (iv_back_fullscreen != null)iv_back_fullscreen.setLayoutParams(params);

                {
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imgbtn_pause.getLayoutParams();
                    params2.leftMargin = DensityUtils.dp2px(ActivityStack.NOTCH_HEIGHT/2,this);
                    imgbtn_pause.setLayoutParams(params2);
                }

                {
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imgbtn_audio_nvr.getLayoutParams();
                    params2.rightMargin = DensityUtils.dp2px(ActivityStack.NOTCH_HEIGHT/2,this);;
                    imgbtn_audio_nvr.setLayoutParams(params2);
                }
            }
        }
    }

    /**
     * 9/16 = 0.5625; height factor for the portrait video size in initView and setFullScreen.
     */
    private double aspectRatio = 9.0 / 16;
    /**
     * Connects the three recycled month pages; each page change is handed to
     * CalendarUtil.onPageChanged with the current slideDirection.
     */
    private void setupCalendarPager() {
        vp_calendar.setAdapter(calendarAdapter);
        // The month buttons and clickDate move one page either way from the current item, and
        // CalendarUtil.onPageChanged uses slideDirection to fill the pages.
        vp_calendar.setCurrentItem(498);
        // 滑动监听
        vp_calendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Logger.debug(TAG, "onPageSelected.position-->" + position);
                CalendarUtil.onPageChanged(position, calendarViews, slideDirection, calendarAdapter);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Consumes the first Back press (repeat count 0) on the download dialog, so the dialog can
     * only be closed with its cancel button; other keys pass through.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    /**
     * Builds the dialog only while downloadDialog is null and reuses it otherwise; each call looks
     * the views up again, resets them to 0 % and clears downloadCancelled.
     */
    private void showDownloadDialog() {
        // 创建对话框
        if (downloadDialog == null) {
            downloadDialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
            downloadDialog.setContentView(R.layout.dialog_nvrsdplay_back_time_line_activity);
        }
        downloadCancelled = false;
        downloadDialog.show();
        TextView cancelBtn = (TextView) downloadDialog.findViewById(R.id.cancelBtn);
        downloadPercentText = (TextView) downloadDialog.findViewById(R.id.downloadPercentText);
        downloadProgress = (DialogDownloadProgress) downloadDialog.findViewById(R.id.mDownloadButton);
        ((TextView) downloadDialog.findViewById(R.id.nvrsdplay_back_time_line_activity_0ce6)).setText(R.string.nvrsdplay_back_time_line_activity_090e);
        downloadPercentText.setText("0 %");
        downloadProgress.setProgress(0);
        downloadDialog.setOnKeyListener(keyListener);
        downloadDialog.setCancelable(false);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadCancelled = true;
                isDownloading = false;
                downloadDialog.dismiss();
                deleteDownloadFile(downloadPath);

                playbackPresenter.cancelDownload(nvr);
                videoAdapter.setDownloading(false);
                handler.removeCallbacks(downloadCheckRunnable);
                videoAdapter.notifyDataSetChanged();
                if (downloadDialog != null) {
                    if (downloadPercentText != null) {
                        downloadPercentText.setText("0 %");
                    }
                    if (downloadProgress != null) {
                        downloadProgress.setProgress(0);
                    }
                    downloadDialog = null;
                }
            }
        });
    }

    /**
     * Stops the surface and resets the pause icon, controls and bar; the session is closed only
     * when closePlayback is true, and downloadRecord passes false.
     */
    private void resetPlaybackUi(boolean closePlayback) {
        imgbtn_pause.setBackgroundResource(R.drawable.imgbtn_pause_01cc);
        isPaused = true;
        surfaceView.stop();
        ly_video_control_seekbar_nvr.setVisibility(View.GONE);
        sb_progress.setProgress(0);
        loadingStop(iv_loading_sdvideo_nvr);
        if (closePlayback) {
            playbackPresenter.closePlayback(currentChannel);
        }
    }

    /**
     * Besides this listener, clearListeners removes every listener on the shared bus and release
     * is called on the bus singleton.
     */
    private void unregisterDownloadListener(){
        if(null != downloadListener){
            DeviceEventBus.getInstance().unregister(downloadListener);
            DeviceEventBus.getInstance().clearListeners();
            DeviceEventBus.getInstance().release();
            downloadListener = null;
        }
    }

    /**
     * An empty path does nothing; the result of delete is not checked.
     */
    private void deleteDownloadFile(String downloadPath) {
        if (!TextUtils.isEmpty(downloadPath)) {
            File deleteFile = new File(downloadPath);
            if (deleteFile.exists()) {
                deleteFile.delete();
            }
        }
    }

    /**
     * 下载视频文件到本地
     *
     * @param recordItemInfo video item
     */
    final void downloadRecord(PlaybackRecordListInfoArgsType0 recordItemInfo) {
        if (nvr != null) {
            videoAdapter.setDownloading(true);
            isDownloading = true;
            showDownloadDialog();
            resetPlaybackUi(false);//下载过程中暂停播放
            downloadPath = FileUtil.getVideoDirectory() + CommonUtils.createFileName() + ".mp4";
            DownloadRecord ivyVideoParam = new DownloadRecord();
            ivyVideoParam.channel = recordItemInfo.channel;
            ivyVideoParam.startTime = (int) recordItemInfo.sTime;
            ivyVideoParam.endTime = (int) recordItemInfo.eTime;
            ivyVideoParam.recordType = recordItemInfo.recordType;
            // The presenter gets currentChannel here, while the record itself carries its own
            // channel.
            playbackPresenter.startDownload(nvr, currentChannel, ivyVideoParam, downloadPath);
        }
    }

    /**
     * The order matters: nvr must be read first because the surface handle, audio button, calendar
     * data, channel list and presenter depend on it, and the presenter must exist before
     * refreshRecordList.
     */
    private void initView() {
        nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);

        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.nvrsdplay_back_time_line_activity_07d1);
        findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ActivityStack.NVR_FULL_SCREEN_HEIGHT, (int) (ActivityStack.NVR_FULL_SCREEN_HEIGHT * aspectRatio));
        surfaceView.setLayoutParams(params1);
        // onPlayStart hides the loader and enables pinch scaling; onItemClick turns scaling off
        // until the next start.
        surfaceView.setOnPlayFail(new NVRSDVideoSurfaceView.PlayListener() {
            @Override
            public void onPlayStart() {
                loadingStop(iv_loading_sdvideo_nvr);
                if (sd_video_frame != null) {
                    sd_video_frame.setAllow_scale_view(true);
                }
            }

            @Override
            public void onPlayEnd() {
            }
        });

        if (nvr != null) {
            surfaceView.setPlayHandle(nvr.getSDKHandler());
            // The audio button is shown only for LT and HH NVRs.
            if (nvr.isLTNVR() || nvr.isHHNVR()) {
                imgbtn_audio_nvr.setVisibility(View.VISIBLE);
                if (audioOn) {
                    imgbtn_audio_nvr.setBackgroundResource(R.drawable.imgbtn_audio_nvr_0031);
                } else {
                    imgbtn_audio_nvr.setBackgroundResource(R.drawable.imgbtn_audio_nvr_0032);
                }
            }
        }
        displayDensity = this.getResources().getDisplayMetrics().density;

        playbackPresenter = new NVRPlaybackPresenter(this, nvr);
        playbackPresenter.setView(this);

        currentDate = new CustomDateCalendar();
        ly_calendar_view_live_nvr.setVisibility(View.GONE);
        tv_date_nvr.setText(CalendarUtil.formatDate(currentDate));
        selectedDate = currentDate;

        // Three pages for the pager, each given the selected date and the NVR's list of dates.
        CalendarPageView[] pageViews = new CalendarPageView[3];
        for (int i = 0; i < 3; i++) {
            pageViews[i] = new CalendarPageView(this, this);
            if(nvr != null) {
                pageViews[i].setCalendarData(selectedDate, nvr.getDateList());
            }
        }
        calendarAdapter = new CalendarViewAdapter(pageViews);
        setupCalendarPager();

        if (nvr != null) {
            // Labels run from 1 to getChannelCount; with 4 channels the positions 0 to 3 become
            // channelIndex values.
            for(int i = 1 ;  i<= nvr.getChannelCount(); i++) {
                String channelName = getResources().getString(R.string.channel_name_0a55) + " " + i;
                channelNames.add(channelName);
            }
        }

        typeAdapter = new ChannelAdapter(this, channelNames);
        lv_sdtype_nvr.setAdapter(typeAdapter);
        lv_sdtype_nvr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.debug("", "lv_sdtype_nvr onItemClick:" + iv_search_nvr.isEnabled());
                if (iv_search_nvr != null && iv_search_nvr.isEnabled()) {
                    Logger.debug("", "lv_sdtype_nvr onItemClick search:" + iv_search_nvr.isEnabled());
                    iv_search_nvr.setEnabled(false);
                    tv_channel_nvr.setClickable(false);
                    tv_date_nvr.setClickable(false);
                    tv_channel_nvr.setText((String) channelNames.get(position));

                    channelIndex = position;
                    lv_sdtype_nvr.setVisibility(View.GONE);
                    tv_no_sdcard_nvr.setVisibility(View.GONE);
                    loadingStart(iv_loading_sdfile_nvr);

                    if (isPlaying) {
                        imgbtn_pause.setBackgroundResource(R.drawable.imgbtn_pause_01cc);
                        isPaused = true;
                        surfaceView.stop();

                        if (nvr != null) {
                            loadingStart(iv_loading_sdvideo_nvr);
                            ly_video_control_seekbar_nvr.setVisibility(View.GONE);
                            sb_progress.setProgress(0);
                            setupSeekBar(currentRecord);
                            surfaceView.stop();
                            loadingStop(iv_loading_sdvideo_nvr);
                        }
                    }

                    // Closes the session on currentChannel, the channel last opened, before
                    // loading the list for the new channelIndex. currentChannel is only updated in
                    // onPlaybackOpened.
                    playbackPresenter.closePlayback(currentChannel);
                    refreshRecordList();
                }
            }
        });

        videoAdapter = new RecordAdapter(this, lv_sdvideo_nvr, nvr);
        lv_sdvideo_nvr.setAdapter(videoAdapter);
        lv_sdvideo_nvr.setOnItemClickListener(this);
        // Downloads go through startDownload so storage permission is handled on older Android
        // versions.
        videoAdapter.setOnDownloadClickListener(type -> startDownload(type));

        // With no channels the label stays unchanged and channelIndex stays 0.
        if (channelNames.size() > 0) {
            tv_channel_nvr.setText((String) channelNames.get(0));
            channelIndex = 0;
            surfaceView.setNvrChannel(0);
        }
        tv_no_sdcard_nvr.setVisibility(View.GONE);
        loadingStart(iv_loading_sdfile_nvr);
        refreshRecordList();

        sb_progress.setOnSeekBarChangeListener(this);
        playback_timeline.initTimeLine();
        playback_timeline.setTimeLineListener(new CloudVideoListener() {
            @Override
            public void onTimeScrollEnd(long timeInSec) {
                Log.d(TAG, "onTimeScrollEnd:  " + timeInSec);
                currentDate = CalendarUtil.parseDate(tv_date_nvr);
                final PlaybackRecordListInfoArgsType0 videoRecord = playback_timeline.findRecord(timeInSec, currentDate);
                seekTime = (int) playback_timeline.getValue();
                // Snapshot for the direction filter in progressRunnable.
                lastPts = surfaceView.getPTS() / 1000;
                if (videoAdapter == null || videoRecord == null) {
                    isSeeking = false;
                    handler.removeCallbacks(progressRunnable);
                    handler.postDelayed(progressRunnable, 1000);
                }
                if (videoAdapter != null && videoRecord != null) {
                    if (nvr.isHHNVR() || nvr.isLTNVR()) {
                        Logger.info("", "seektime  onTimeScrollEnd "+videoRecord.sTime + "   " + videoRecord.eTime + "     " + seekTime);
                        if (seekTime < videoRecord.eTime && seekTime > videoRecord.sTime) {
                            isSeeking = true;

                            if (surfaceView != null) {
                                surfaceView.stop();
                            }

                            currentRecord = videoRecord;

                            loadingStart(iv_loading_sdvideo_nvr);
                            ly_video_control_seekbar_nvr.setVisibility(View.GONE);
                            sb_progress.setProgress(0);
                            setupSeekBar(currentRecord);

                            playbackPresenter.seekDiskPlayback(nvr, channelIndex, currentRecord.sTime, currentRecord.eTime, seekTime);
                            int index = videoAdapter.getPosition(videoRecord);
                            videoAdapter.setSelectedPosition(index);
                        }
                        else {
                            playVideo(videoRecord);
                            int index = videoAdapter.getPosition(videoRecord);
                            videoAdapter.setSelectedPosition(index);
                        }

                    }else {
                        playVideo(videoRecord);
                        int index = videoAdapter.getPosition(videoRecord);
                        videoAdapter.setSelectedPosition(index);

                    }
                }
            }

            @Override
            public void onTimeScrollMove(long timeInSec) {
                Log.d(TAG, "onTimeScrollMove:  " + timeInSec);
            }

            @Override
            public void onTimeScrollStart() {
                Log.d(TAG, "onTimeScrollStart");
                // Stops progress updates so the timeline is not moved under the finger.
                handler.removeCallbacks(progressRunnable);
                isSeeking = true;
            }

            @Override
            public void onPageChanged(int currentPage) {
                // Page 2 uses a different color pair from the other pages; themeStyle 0 picks the
                // first color of each pair.
                if (currentPage != 2) {
                    playback_timeline.setCloudVideoColor(ActivityStack.APP_SKIN.themeStyle == 0 ? R.color.nvrsdplay_back_time_line_activity_color_0256 : R.color.nvrsdplay_back_time_line_activity_color_00ce);
                } else {
                    playback_timeline.setCloudVideoColor(ActivityStack.APP_SKIN.themeStyle == 0 ? R.color.nvrsdplay_back_time_line_activity_color_025d : R.color.nvrsdplay_back_time_line_activity_color_00d5);
                }
            }
        });

        sd_video_frame.setExtendListener(new SDVideoFrame.ExtendListener() {
            boolean scaled = false;
            @Override
            public void onTouchDownEvent() {
                // Tapping the video toggles the control bar only while isPlaying is true.
                if(isPlaying){
                    ly_video_control_seekbar_nvr.setVisibility(ly_video_control_seekbar_nvr.getVisibility()==View.VISIBLE ? View.GONE :View.VISIBLE);
                }
            }

            @Override
            public void onScaleRateChanged(String rate) {
                if (tv_video_scale_rate != null) {
                    tv_video_scale_rate.setVisibility(View.VISIBLE);
                    // Shows the zoom factor as "x" plus the rate; touch cancel hides it again.
                    tv_video_scale_rate.setText("x" + rate);
                }
            }

            @Override
            public void onTouchCancleEvent() {
                if (tv_video_scale_rate != null) {
                    tv_video_scale_rate.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化SeekBar
     *
     * @param videoNode 视频子节点
     */
    private void setupSeekBar(PlaybackRecordListInfoArgsType0 videoNode) {
        if (videoNode != null) {
            isPlaying = true;
            totalDuration = videoNode.eTime - videoNode.sTime;
            if (totalDuration != 0) {
                sb_progress.setMax((int) totalDuration);
            }
        }
    }

    private void startDownload(PlaybackRecordListInfoArgsType0 type) {
        // Above Android 10 (Q) no storage permission is requested; older versions ask for
        // WRITE_EXTERNAL_STORAGE with a rationale, and PermissionResultListener calls
        // downloadRecord once it is granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            downloadRecord(type);
        } else {
            PermissionRequest builder = PermissionRequest.create();
            builder.setRequestCode(1).setRationale(new PermissionRationale(getString(R.string.face_manage_activity_0869), "“" + getString(R.string.face_manage_activity_01d6) + "”" + getString(R.string.face_manage_activity_086c))).
                    setShowRationale(true).setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).setCallback(new PermissionResultListener(this, type, builder));
            builder.request();
        }
    }

    /**
     * Shows the view and spins it with loading_rotate at constant speed; loadingStop hides it and
     * clears the animation.
     */
    private void showWithAnimation(View view) {
        view.setVisibility(View.VISIBLE);//视图显现

        //下面是动画的定义
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_rotate);
        LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
        animation.setInterpolator(lin);
        view.startAnimation(animation);
    }


    /**
     * The target is absolute: sTime plus the bar position, so sTime 1000 and bar 120 seek to 1120.
     * lastPts is saved for the filter in progressRunnable. The result arrives in
     * onSeekPlayBackVideoSucc or onSeekPlayBackVideoFail.
     */
    private void seekToProgress() {
        if(nvr != null) {
            loadingStart(iv_loading_sdvideo_nvr);
            if (currentRecord != null) {
                seekTime = (int)(currentRecord.sTime + seekEndProgress);
                lastPts = surfaceView.getPTS() / 1000;
                Logger.info(TAG, "seek--" + seekTime);
                playbackPresenter.seekPlayBack(nvr, channelIndex, seekTime);
            }
        }
    }

    @SuppressLint("NewApi")
    public void loadingStart(View loadingIv) {
        showWithAnimation(loadingIv);
    }

    public void loadingStop(View loadingIv) {
        // Only stopping checks for null; loadingStart needs a non-null view.
        if (loadingIv != null) {
            loadingIv.setVisibility(View.GONE);
            loadingIv.clearAnimation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 修改存储卡回放设置，需重新刷新页面
        if (1 == requestCode) {
            if (2 == resultCode) {
                tv_no_sdcard_nvr.setVisibility(View.GONE);
                loadingStart(iv_loading_sdfile_nvr);
                refreshRecordList();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the flag that create sets on entry.
        ActivityStack.IN_NVR_PLAYBACK = false;
    }

    @OnClick({R.id.btn_navigate_left, R.id.iv_search_nvr, R.id.btn_navigate_right, R.id.imgbtn_pause, R.id.tv_channel_nvr, R.id.imgbtn_audio_nvr, R.id.iv_back_fullscreen, R.id.ib_sd_card_full_screen, R.id.tv_date_nvr,
            R.id.iv_NextMonth, R.id.iv_PreMonth, R.id.ly_close_calendar})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back closes an open calendar first and leaves the screen only when the calendar is
        // closed.
        if (id == R.id.btn_navigate_left) {
            // 返回按钮：日历打开时先关闭日历
            if (ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                CalendarUtil.hideCalendarView(ly_calendar_view_live_nvr, this);
            } else {
                onBackPressed();
            }
        } else if (id == R.id.tv_date_nvr) {
            if (ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                CalendarUtil.hideCalendarView(ly_calendar_view_live_nvr, this);
            } else {
                showCalendar();
            }
        } else if (id == R.id.iv_PreMonth) {
            selectedDate = CalendarUtil.parseDate(tv_date_nvr);
            slideDirection = CalendarUtil.SlideDirection.LEFT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
        } else if (id == R.id.iv_NextMonth) {
            selectedDate = CalendarUtil.parseDate(tv_date_nvr);
            slideDirection = CalendarUtil.SlideDirection.RIGHT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
        } else if (id == R.id.ly_close_calendar) {
            CalendarUtil.hideCalendarView(ly_calendar_view_live_nvr, this);
        } else if (id == R.id.iv_search_nvr) {
            if (iv_search_nvr != null && iv_search_nvr.isEnabled()) {
                iv_search_nvr.setEnabled(false);
                if (tv_channel_nvr != null) {
                    tv_channel_nvr.setClickable(false);
                }
                if (tv_date_nvr != null) {
                    tv_date_nvr.setClickable(false);
                }
                tv_no_sdcard_nvr.setVisibility(View.GONE);
                loadingStart(iv_loading_sdfile_nvr);

                if (isPlaying) {
                    imgbtn_pause.setBackgroundResource(R.drawable.imgbtn_pause_01cc);
                    isPaused = true;
                    surfaceView.stop();

                    if (nvr != null) {
                        loadingStart(iv_loading_sdvideo_nvr);
                        ly_video_control_seekbar_nvr.setVisibility(View.GONE);
                        sb_progress.setProgress(0);
                        setupSeekBar(currentRecord);
                        surfaceView.stop();
                        loadingStop(iv_loading_sdvideo_nvr);
                    }
                }

                playbackPresenter.closePlayback(currentChannel);
                refreshRecordList();
            }
        } else if (id == R.id.tv_channel_nvr) {
            if (lv_sdtype_nvr.getVisibility() == View.VISIBLE) {
                lv_sdtype_nvr.setVisibility(View.GONE);
            } else {
                lv_sdtype_nvr.setVisibility(View.VISIBLE);
            }
            // The channel list gets a fixed height of 192 dp; at density 2.0 that is 384 px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (192 * displayDensity));
            lv_sdtype_nvr.setLayoutParams(params);
            if (ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                CalendarUtil.hideCalendarView(ly_calendar_view_live_nvr, this);
            }
            if (typeAdapter != null) {
                // Highlights the channel shown in the label.
                typeAdapter.setCurrentValue(tv_channel_nvr.getText().toString());
            }
        } else if (id == R.id.btn_navigate_right) {
            // 打开回放设置页面
            ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
            startActivityForResult(new Intent(this, NVRPlaybcakSettingActivity.class), 1);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else if (id == R.id.ib_sd_card_full_screen || id == R.id.iv_back_fullscreen) {
            // Only the orientation is requested here; the layout changes in onConfigurationChanged
            // through setFullScreen.
            if (isFullScreen) {
                //切换为竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                //切换为横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (id == R.id.imgbtn_pause) {
            // Ignored until a record is playing.
            if (isPlaying) {
                isPaused = !isPaused;
                if (isPaused) {
                    surfaceView.resumeAsync(true);
                    imgbtn_pause.setBackgroundResource(R.drawable.imgbtn_pause_01cc);
                } else {
                    surfaceView.pauseAsync(true);
                    imgbtn_pause.setBackgroundResource(R.drawable.imgbtn_pause_01cb);
                }
            }
        } else if (id == R.id.imgbtn_audio_nvr) {
            if (isPlaying) {
                audioOn = !audioOn;
                // AudioPlayer.muted receives audioOn unchanged; onPlaybackOpened applies it again
                // for each new session.
                AudioPlayer.muted = audioOn;
                if (audioOn) {
                    imgbtn_audio_nvr.setBackgroundResource(R.drawable.imgbtn_audio_nvr_0031);
                } else {
                    imgbtn_audio_nvr.setBackgroundResource(R.drawable.imgbtn_audio_nvr_0032);
                }
            }
        }
    }

    @Override
    public void changeDate(CustomDateCalendar calendar) {
        tvCurrentMonth.setText(CalendarUtil.formatMonthTitle(calendar));
    }

    @Override
    public void clickDate(CustomDateCalendar calendar, int direction) {
        selectedDate = calendar;
        CalendarUtil.padZero(calendar.month);
        CalendarUtil.padZero(calendar.day);
        if (direction == -1) {
            slideDirection = CalendarUtil.SlideDirection.LEFT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
            CalendarUtil.scrollToDay(ly_scrollview, calendar.day);
        } else if (direction == 1) {
            slideDirection = CalendarUtil.SlideDirection.RIGHT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
        }
        currentDate = calendar;
        tv_date_nvr.setText(CalendarUtil.formatDate(calendar));
        slideDirection = CalendarUtil.SlideDirection.NO_SILDE;
        CalendarUtil.hideCalendarView(ly_calendar_view_live_nvr, this);
        if (iv_search_nvr != null && iv_search_nvr.isEnabled()) {
            iv_search_nvr.setEnabled(false);
            tv_date_nvr.setClickable(false);
            tv_channel_nvr.setClickable(false);
            tv_no_sdcard_nvr.setVisibility(View.GONE);
            loadingStart(iv_loading_sdfile_nvr);

            if (isPlaying) {
                imgbtn_pause.setBackgroundResource(R.drawable.imgbtn_pause_01cc);
                isPaused = true;
                surfaceView.stop();

                if (nvr != null) {
                    loadingStart(iv_loading_sdvideo_nvr);
                    ly_video_control_seekbar_nvr.setVisibility(View.GONE);
                    sb_progress.setProgress(0);
                    setupSeekBar(currentRecord);
                    surfaceView.stop();
                    loadingStop(iv_loading_sdvideo_nvr);
                }
            }

            playbackPresenter.closePlayback(currentChannel);
            refreshRecordList();
        }
    }

    @Override
    public void onGetPlayBackListFail() {
        if (iv_search_nvr != null)
            iv_search_nvr.setEnabled(true);
        if (tv_channel_nvr != null)
            tv_channel_nvr.setClickable(true);
        if (tv_date_nvr != null)
            tv_date_nvr.setClickable(true);
        loadingStop(iv_loading_sdfile_nvr);
        tv_no_sdcard_nvr.setVisibility(View.VISIBLE);
        ArrayList recordList = new ArrayList();
        videoAdapter.setData(recordList);
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // isPlaying and scaling are cleared before the check, and re-tapping the selected row
        // returns before playVideo.
        isPlaying = false;
        if(sd_video_frame != null){
            sd_video_frame.setAllow_scale_view(false);
        }
        seekEndProgress = 0;
        if (lv_sdtype_nvr.getVisibility() == View.VISIBLE) {
            lv_sdtype_nvr.setVisibility(View.GONE);
        }
        if (videoAdapter != null) {
            if (videoAdapter.getSelectedPosition() == position)
                return;

            currentRecord = videoAdapter.getItem(position);
            videoAdapter.setSelectedPosition(position);
        }
        playVideo(currentRecord);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the calendar, then the channel list, before the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                CalendarUtil.hideCalendarView(ly_calendar_view_live_nvr, this);
                return true;
            }
            if (lv_sdtype_nvr.getVisibility() == View.VISIBLE) {
                lv_sdtype_nvr.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (currentRecord != null) {
            if(!isDownloading) {
                imgbtn_pause.setBackgroundResource(R.drawable.imgbtn_pause_01cc);
                isPaused = true;
                surfaceView.stop();

                if(nvr != null) {
                    loadingStart(iv_loading_sdvideo_nvr);
                    ly_video_control_seekbar_nvr.setVisibility(View.GONE);
                    sb_progress.setProgress(0);
                    setupSeekBar(currentRecord);
                    surfaceView.stop();
                    playbackPresenter.startDiskPlayback(channelIndex, currentRecord, firstLoad);
                }
            }
        }

        registerDownloadListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(surfaceView != null) {
            surfaceView.stop();
        }
        if (playbackPresenter != null) {
            playbackPresenter.closePlayback(currentChannel);
        }
        if (isDownloading) {
            playbackPresenter.cancelDownload(nvr);
        }

        handler.removeCallbacks(downloadCheckRunnable);
        handler.removeCallbacks(progressRunnable);
        unregisterDownloadListener();
    }

    @Override
    public void onSeekPlayBackVideoSucc() {
        isSeeking = false;
        isPlaying = true;

        loadingStop(iv_loading_sdvideo_nvr);
        playedOffset += (seekEndProgress - seekStartProgress);
        handler.postDelayed(progressRunnable, 1000);
    }

    @Override
    public void onSeekPlayBackVideoFail() {
        isSeeking = false;
        Logger.debug(TAG, "SeekPBVideo onSeekPlayBackVideoFail");
        loadingStop(iv_loading_sdvideo_nvr);

        handler.postDelayed(progressRunnable, 1000);
    }

    @Override
    public void onPlaybackResumed() {
        imgbtn_pause.setBackgroundResource(R.drawable.imgbtn_pause_01cc);
    }

    @Override
    public void onPlaybackInfo(NVRSDPlayBackInfo info) {
        if (iv_search_nvr != null)
            iv_search_nvr.setEnabled(true);
        if (tv_channel_nvr != null)
            tv_channel_nvr.setClickable(true);
        if (tv_date_nvr != null)
            tv_date_nvr.setClickable(true);
        ArrayList videoArr = info.getVideoArr();
        // An item that is not a record makes the sort throw ClassCastException.
        Collections.sort(videoArr, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                if (!(o1 instanceof PlaybackRecordListInfoArgsType0)) {
                    throw new ClassCastException("不能转换为Emp类型");
                }
                if (!(o2 instanceof PlaybackRecordListInfoArgsType0)) {
                    throw new ClassCastException("不能转换为Emp类型");
                }
                // Descending order: o2 minus o1, with the difference narrowed to int.
                return (int) (((PlaybackRecordListInfoArgsType0) o2).sTime - ((PlaybackRecordListInfoArgsType0) o1).sTime);
            }
        });
        recordList = videoArr;
        loadingStop(iv_loading_sdfile_nvr);
        if (playback_timeline != null && recordList.size() > 0) {
            lv_sdvideo_nvr.setVisibility(View.VISIBLE);
            videoAdapter.setData(videoArr);
            videoAdapter.notifyDataSetChanged();
            // Only HH and LT NVRs pass their time zone to the timeline.
            if (nvr.isHHNVR() || nvr.isLTNVR()) // HH nvr
                playback_timeline.setTimeZone(nvr.getTimeZone());

            // Reversed to ascending start time. This order is used for the timeline and by
            // playNextVideo.
            Collections.reverse(recordList);
            ArrayList album_info_collection = new ArrayList();
            album_info_collection.addAll(recordList);
            // One map is built from the records and one from getLogArr; the timeline receives both
            // together with the ascending list.
            HashMap map = playback_timeline.buildTimeMap(album_info_collection);
            ArrayList<PlaybackRecordListInfoArgsType0> timeArr = info.getLogArr();
            HashMap timemap = playback_timeline.buildTimeMap(timeArr);

            playback_timeline.setRecordData(map, album_info_collection, timemap);

            // getStartTime is scaled by 1000 before formatting, so it is used as seconds; both
            // dates are compared as yyyy-MM-dd.
            final String dateSelect = DateUtils.format("yyyy-MM-dd", currentDate.getStartTime() * 1000L);
            final String currDateLive = DateUtils.format("yyyy-MM-dd", System.currentTimeMillis());
            if (currDateLive.equals(dateSelect)) {
                Logger.debug(TAG, "onGetPlayBackListSucc dateSelect=" + dateSelect);
                Logger.debug(TAG, "onGetPlayBackListSucc currDateLive=" + currDateLive);
                // For today the last element of the ascending list, the latest start, plays; for
                // other days the first, the earliest, plays.
                PlaybackRecordListInfoArgsType0 firstPlaybackRecordInfo = (PlaybackRecordListInfoArgsType0) recordList.get(recordList.size() - 1);
                if (firstPlaybackRecordInfo != null) {
                    playVideo(firstPlaybackRecordInfo);
                    if (videoAdapter != null && firstPlaybackRecordInfo != null) {
                        int index = videoAdapter.getPosition(firstPlaybackRecordInfo);
                        videoAdapter.setSelectedPosition(index);
                    }
                }
            } else {
                PlaybackRecordListInfoArgsType0 firstPlaybackRecordInfo = (PlaybackRecordListInfoArgsType0) recordList.get(0);
                if (firstPlaybackRecordInfo != null) {
                    playVideo(firstPlaybackRecordInfo);
                    if (videoAdapter != null && firstPlaybackRecordInfo != null) {
                        int index = videoAdapter.getPosition(firstPlaybackRecordInfo);
                        videoAdapter.setSelectedPosition(index);
                    }
                }
            }
        }
    }

    @Override
    public void startDownloadSuccess() {
        if (downloadCancelled) {//取消下载
            deleteDownloadFile(downloadPath);
        } else {
            //开始60s计时,检查录像进度回调
            handler.post(downloadCheckRunnable);
            downloadStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void startDownloadFail() {
        deleteDownloadFile(downloadPath);
        if (!downloadCancelled) {
            videoAdapter.setDownloading(false);
            handler.removeCallbacks(downloadCheckRunnable);
            videoAdapter.notifyDataSetChanged();
            if (downloadDialog != null) {
                if (downloadPercentText != null) {
                    downloadPercentText.setText("0 %");
                }
                if (downloadProgress != null) {
                    downloadProgress.setProgress(0);
                }
                if (downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
                isDownloading = false;
                downloadDialog = null;
            }
            ToastUtils.show(R.string.cloud_video_play_fragment_0334);
        }
    }

    @Override
    public void cancelDownloadSuccess() {
    }

    @Override
    public void cancelDownloadFail() {
    }

    @Override
    public void onPlaybackPaused() {
        imgbtn_pause.setBackgroundResource(R.drawable.imgbtn_pause_01cb);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDiskPlaybackSeeked() {

        surfaceView.setNvrChannel(channelIndex);
        // eTime in milliseconds; eTime 1300 gives 1300000.
        surfaceView.setTotalFrameCount(currentRecord.eTime*1000L);
        surfaceView.start(true);
        isSeeking = false;
        isPlaying = true;
        handler.postDelayed(progressRunnable, 1000);
    }

    @Override
    public void onPlaybackOpenFail() {
        isPlaying = false;
    }

    @Override
    public void onPlaybackOpened() {
        isPlaying = true;
        isSeeking = false;
        handler.removeCallbacks(progressRunnable);
        sb_progress.setProgress(0);
        handler.postDelayed(progressRunnable, 1000);
        currentChannel = channelIndex;
        AudioPlayer.muted = audioOn;
        isPaused = true;
        imgbtn_pause.setBackgroundResource(R.drawable.imgbtn_pause_01cc);
        surfaceView.setNvrChannel(channelIndex);
        surfaceView.setTotalFrameCount(currentRecord.eTime*1000L);
        surfaceView.start(true);
    }

    @Override
    public void onClosePlayBackVideoSucc() {
        isPlaying = false;
    }

    @Override
    public void onClosePlayBackVideoFail() {
        isPlaying = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(false);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void destroy() {
        ActivityStack.ACTIVITY_LIST.remove(this);
        selectedDate = null;
        if (videoAdapter != null && recordList != null) {
            videoAdapter.clearData();
            recordList.clear();
            videoAdapter.setData(recordList);
            recordList = null;
        }
        if (playbackPresenter != null) {
            playbackPresenter.releaseView();
        }
    }

    @Override
    public void create() {
        ActivityStack.IN_NVR_PLAYBACK = true;
        setContentView(R.layout.activity_nvrsdplay_back_time_line);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        ActivityStack.ACTIVITY_LIST.add(this);

        initView();
    }

    // handle NVR CalendarView
    private void showCalendar() {
        CalendarUtil.showCalendarView(ly_calendar_view_live_nvr, this);
        if (calendarViews == null) {
            calendarViews = (CalendarPageView[]) calendarAdapter.getAllItems();
        }

        CustomDateCalendar ly = CalendarUtil.parseDate(tv_date_nvr);
        selectedDate = ly;
        CalendarPageView.selectedDate = ly;
        for (int i = 0; i < 3; i++) {
            if (calendarViews[i] != null && nvr != null) {
                calendarViews[i].setCalendarData(selectedDate, nvr.getDateList());
            }
        }

        CalendarUtil.scrollToDay(ly_scrollview, ly.day);
    }

    // NVR playback Video SeekBar
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressRunnable);
        Logger.debug(TAG, "onStartTrackingTouch");
        seekStartProgress = seekBar.getProgress();
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Logger.debug(TAG, "onStopTrackingTouch");
        isSeeking = true;
        seekEndProgress = seekBar.getProgress();
        seekToProgress();
    }
}

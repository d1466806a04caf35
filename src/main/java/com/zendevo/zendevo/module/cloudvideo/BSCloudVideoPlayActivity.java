/*
 * Plays the cloud recordings of one base-station camera channel for a chosen day, shown either on
 * a scrollable timeline or as a list filtered by event type. Loading a day runs as a chain of
 * requests through requestCallback: server info, then a token when sign or expire is missing, then
 * the record list. The list is grouped by minute and split per type before the views are filled.
 * Playback requests pass through a small queue: restartTask and stopPlayTask fill taskQueue under
 * the taskThread monitor and wake the worker, which hands each task to the main thread. There a
 * seek picks a record and asks for its URL; the URL answer starts the player, whose progress
 * callbacks move the clock, count stalls and move on to the next record.
 */
package com.zendevo.zendevo.module.cloudvideo;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.core.SimpleDialog;

import app.log.Logger;

import app.net.AppPrefs;

import app.request.CloudRecordDateRequest;
import app.request.CloudRecordDownloadUrlRequest;
import app.request.CloudRecordUrlRequest;
import app.request.CloudServerInfoRequest2;
import app.request.CloudServerTokenRequest;
import app.request.GetBpiCloudRecordListEntity;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import app.util.CommonUtils;
import util.DateUtils;
import app.util.DensityUtils;
import app.util.FileUtil;

import download.DownloadListener;
import download.DownloadTask;
import download.MediaPlayerManager;

import com.zendevo.zendevo.module.cloudvideo.CloudVideoListAdapter;

import com.android.volley.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zendevo.apppush.TimeZoneReceiver;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.DownloadButton;
import com.zendevo.zendevo.common.userwidget.StorageUtils;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.common.userwidget.TypeSelectorPopup;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.CloudRecordEntry;
import com.zendevo.zendevo.entity.CloudVideoURL;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.DateUtilCalendar;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarPageView;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.cloudvideo.view.TimeLineView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BSCloudVideoPlayActivity extends BaseActivity implements CalendarPageView.CloudVideoListener, View.OnClickListener, TimeLineView.ScrollListener {
  /**
   * Worker that dispatches queued playback tasks. Its own monitor guards taskQueue and
   * currentTask. It leaves its loop once destroyed is set, and it sleeps in wait() while the queue
   * is empty or the activity is stopped. Nothing here calls notify: wakeups come from interrupt(),
   * which makes wait() throw InterruptedException. An interrupt sent while the thread is not
   * waiting stays pending, so the next wait() returns at once and the request is not lost.
   */
  private final Thread taskThread = new Thread() {

    @Override
    public void run() {

      while (!destroyed) {

        // The test and the removal take the lock separately. Every clear of the queue in this
        // class is followed by an add inside the same lock, so a queue seen non-empty here is
        // still non-empty when the removal runs.
        boolean isEmpty;
        synchronized (taskThread) {
          isEmpty = taskQueue.isEmpty();
        }
        Logger.debug(TAG, "thread running  running running running");

        // Tasks stay queued while stopped is set, between onStop and onResume. onResume interrupts
        // this thread so that the queued tasks are dispatched again.
        if (!isEmpty && !stopped) {
          synchronized (taskThread) {
            final Task2 task = (Task2) taskQueue.remove(0);

            // execute() touches views and the player, so it runs on the main looper. Only the
            // choice of task is made on this thread.
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                task.execute();
              }
            });

            // Records the last task handed off, not one known to have finished. restartTask and
            // stopPlayTask use its type to decide whether a StopTask must go first.
            currentTask = task;
          }
        } else {
          synchronized (taskThread) {
            try {
              // Waits on this thread's own monitor. The caught InterruptedException is the normal
              // wake-up path, after which the loop checks destroyed and the queue again.
              taskThread.wait();
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }
        }
      }

      Logger.debug(TAG, "BSCloudVideoPlay thread finish");
    }

  };
  @BindView(R.id.ly_close_calendar)
  View ly_close_calendar;
  // 截取图片
  @BindView(R.id.iv_capture)
  ImageView iv_capture;
  @BindView(R.id.iv_snap_fullscreen)
  ImageView iv_snap_fullscreen;
  @BindView(R.id.view_loadfail_bg)
  View view_loadfail_bg;
  // 返回按钮
  @BindView(R.id.iv_back_fullscreen)
  ImageView iv_back_fullscreen;
  /**
   * 放大/还原 按钮
   */
  @BindView(R.id.iv_fullscreen)
  ImageView iv_fullscreen;
  /**
   * 暂停/播放 按钮
   */
  @BindView(R.id.iv_pause)
  ImageView iv_pause;
  @BindView(R.id.iv_pause_fullscreen)
  ImageView iv_pause_fullscreen;
  // 音频按钮
  @BindView(R.id.iv_sound)
  ImageView iv_sound;
  @BindView(R.id.iv_sound_fullscreen)
  ImageView iv_sound_fullscreen;
  // 截取的快照
  @BindView(R.id.iv_snap_bitmap_fullscreen)
  ImageView iv_snap_bitmap_fullscreen;
  @BindView(R.id.iv_loading_video)
  ImageView iv_loading_video;
  //滚动条
  @BindView(R.id.fl_timeline)
  FrameLayout fl_timeline;
  private String TAG = "BSCloudVideoPlayActivity";
  /**
   * Index into currentStation.getBpiInfos(), read from the intent extra. -1 means none was passed,
   * and initViews then stops early.
   */
  private int channelIndex;
  // 录像时间
  @BindView(R.id.tv_current_time)
  TextView tv_current_time;

  /**
   * Channel being shown. Its MAC becomes deviceMac, and its date list decides which calendar days
   * can load records.
   */
  private BpiInfo bpiInfo;

  /**
   * Last URL answer for the playing record. It also carries the play position, updated on each
   * progress callback, and the speed mode that setPlaybackSpeed compares to decide whether the
   * stream must be reloaded.
   */
  private CloudVideoURL cloudVideoUrl;
  /**
   * 音频控制
   */
  private boolean muted = false;
  /**
   * Set once the user has used the fullscreen button, or back while in fullscreen. Until then the
   * orientation listener never rotates the screen.
   */
  public boolean orientationTouched = false;
  private boolean destroyed = false;
  /**
   * One-shot flags set when the screen is rotated from code. portraitRequested is set on entering
   * landscape and blocks an upright reading from turning the screen back. landscapeRequested is
   * set on returning to portrait and blocks a sideways reading. Each flag clears when the sensor
   * reports the side the code rotated to.
   */
  private boolean landscapeRequested = false;
  private boolean portraitRequested = false;
  private boolean fullscreen;
  /**
   * True from a timeline drag move until the drag ends. While it is set, timeline progress is
   * ignored and playAtTime does not request a URL.
   */
  private boolean scrubbing;
  /**
   * Passed to CalendarUtil.onPageChanged. The month arrows and taps on days outside the month set
   * it, and a completed date click resets it.
   */
  private CalendarUtil.SlideDirection slideDirection = CalendarUtil.SlideDirection.NO_SILDE;
  /**
   * Portrait video height is the screen width times this value: a 1080-pixel width gives (int)
   * 607.5 = 607.
   */
  private double aspectRatio = 0.5625;
  /**
   * All records of the selected day; the server's list replaces it. The timeline, playAtTime,
   * playNextSegment and showLoading read it by index or size.
   */
  private List<FosVideo> videoList = new ArrayList<>();
  /**
   * Allows a single token refresh when the list request answers with an Integer. Once it is set,
   * the next such answer shows the load failure instead.
   */
  private boolean tokenRefreshed = false;
  /**
   * Start time of the record whose URL was last started. playNextSegment resumes from it to find
   * the following record.
   */
  private long seekTime;
  @BindView(R.id.re_func_view)
  RelativeLayout re_func_view;
  @BindView(R.id.fl_func_view)
  FrameLayout fl_func_view;
  private String[] videoTypeNames;
  /**
   * Start time of the record picked or being picked. It is -1 after failures, and every guard that
   * checks it treats 0 as no record.
   */
  private long playTime;
  /**
   * Counts the progress callbacks in which the position moved since the record started. The shown
   * clock adds this count as seconds to playStartTime.
   */
  private int progressTick;
  /**
   * Position from the previous progress callback. An unchanged position neither resets errorCount
   * nor advances progressTick.
   */
  private int lastPosition;
  @BindView(R.id.ly_videoview)
  View ly_videoview;
  // 倍速
  @BindView(R.id.iv_double_speed)
  ImageView iv_double_speed;
  @BindView(R.id.iv_double_speed_fullscreen)
  ImageView iv_double_speed_fullscreen;
  @BindView(R.id.rl_fullscreen_play_speed)
  View rl_fullscreen_play_speed;
  @BindView(R.id.tv_fullscreen_play_speed_32x)
  RadioButton tv_fullscreen_play_speed_32x;
  @BindView(R.id.tv_fullscreen_play_speed_16x)
  RadioButton tv_fullscreen_play_speed_16x;
  @BindView(R.id.tv_fullscreen_play_speed_8x)
  RadioButton tv_fullscreen_play_speed_8x;
  @BindView(R.id.tv_fullscreen_play_speed_4x)
  RadioButton tv_fullscreen_play_speed_4x;
  @BindView(R.id.tv_fullscreen_play_speed_2x)
  RadioButton tv_fullscreen_play_speed_2x;
  @BindView(R.id.tv_fullscreen_play_speed_1x)
  RadioButton tv_fullscreen_play_speed_1x;

  @BindView(R.id.ly_fullscreen_control)
  View ly_fullscreen_control;
  @BindView(R.id.tv_calendar_date_out)
  TextView tv_calendar_date_out;
  @BindView(R.id.ly_out_calendar_date)
  View ly_out_calendar_date;

  @BindView(R.id.tv_cloud_video_type_selector)
  TextView tv_cloud_video_type_selector;
  @BindView(R.id.ly_calendar_date)
  View ly_calendar_date;
  @BindView(R.id.ly_calendar_view)
  View ly_calendar_view;
  @BindView(R.id.ly_scrollview)
  ScrollView ly_scrollview;
  @BindView(R.id.vp_calendar)
  ViewPager vp_calendar;
  @BindView(R.id.tv_current_month)
  TextView tvCurrentMonth;
  @BindView(R.id.iv_pre_month)
  ImageView iv_PreMonth;
  @BindView(R.id.iv_next_month)
  ImageView iv_NextMonth;
  @BindView(R.id.btn_navigate_right)
  View btn_navigate_right;
  @BindView(R.id.btn_navigate_left)
  View btn_navigate_left;
  @BindView(R.id.ly_navigate_bar)
  View ly_navigate_bar;
  @BindView(R.id.navigate_title)
  TextView navigate_title;
  @BindView(R.id.ly_date_left_out)
  View ly_date_left_out;
  @BindView(R.id.ly_date_right_out)
  View ly_date_right_out;
  @BindView(R.id.iv_date_right_out)
  ImageView iv_date_right_out;
  @BindView(R.id.iv_reload_recodelist)
  ImageView iv_reload_recodelist;
  @BindView(R.id.ly_play_error)
  View ly_play_error;
  @BindView(R.id.videoview)
  FosCloudVideoView videoView;
  @BindView(R.id.download_button)
  DownloadButton mDownloadButton;
  /**
   * Wraps videoView. It is created in initViews and stays null if initViews returns early, which
   * is why most callers check it.
   */
  private MoviePlayer moviePlayer;
  private String deviceMac;
  private OrientationListener orientationListener;
  /**
   * Maps the HH:mm of each record's start to the records starting in that minute. buildTimeMap
   * rebuilds it, and the timeline and playAtTime read it.
   */
  private HashMap<String, List<FosVideo>> videoMap;
  @BindView(R.id.view_calendar_top_line)
  View view_calendar_top_line;
  @BindView(R.id.ly_control_button)
  View ly_control_button;
  private float density;
  /**
   * The three pages held by the calendar adapter. The pager's current item modulo 3 picks one.
   */
  private CalendarPageView[] calendarPages;
  private CalendarViewAdapter calendarAdapter;
  /**
   * The day whose records are requested. The label, the day arrows and completed calendar clicks
   * change it.
   */
  private CustomDateCalendar selectedDate;
  /**
   * Static, so it is shared across instances. It is the day highlighted in the calendar and the
   * source of the start time the timeline is anchored to. It can differ from selectedDate while
   * the calendar is browsed, because the month arrows and taps on days outside the month update it
   * first.
   */
  public static CustomDateCalendar pickedDate;
  /**
   * Static. initViews reads it from the application cache, and every request uses its MAC beside
   * the channel's.
   */
  public static BaseStation currentStation;
  //列表布局
  @BindView(R.id.lv_cloud_video_list)
  ListView lv_cloud_video_list;
  @BindView(R.id.iv_cloud_video_switch_mode)
  ImageButton iv_cloud_video_switch_mode;
  private CloudVideoListAdapter recordAdapter;
  private FosVideo currentVideo;

  /**
   * Start time of the record whose URL was requested last; -1 means none. The URL answer plays
   * only if its URL contains this value, and both progress handlers return early while it is -1.
   */
  private long playStartTime = -1;

  /**
   * Point to restart at after a play error or a network return; -1 means none. It holds the value
   * last passed to playAtTime, or a record's start when one is picked from the list or the mode
   * switches.
   */
  private long resumeTime = -1;
  /**
   * Set by every failed request and by player errors, and cleared by the next progress callback.
   * Snapshot and download are refused while it is set.
   */
  private boolean paused;

  @BindView(R.id.timeline)
  TimeLineView timeline;

  /**
   * Selects both the label in videoTypeNames and the list returned by getRecordsByType.
   */
  private int videoTypeIndex;
  private TypeSelectorPopup typeSelector;
  /**
   * Tags on the list and URL requests, so that date changes and timeline drags can cancel each
   * group.
   */
  private String recordListTag = "getrecodelisttag";
  private String urlTag = "getrecodeurltag";
  /**
   * Holds Task2 items. It is read and changed only while holding taskThread's monitor.
   */
  private List taskQueue = new LinkedList<>();
  private Unbinder unbinder;
  /**
   * Set in onStop and cleared in onResume. The worker holds queued tasks while it is set.
   */
  private boolean stopped;
  private Task2 currentTask = null;
  /**
   * A Handler built with no looper binds to the constructing thread's looper. The activity is
   * constructed on the main thread, so both handlers post there.
   */
  private Handler mainHandler = new Handler();
  private Handler uiHandler = new Handler();
  /**
   * Persisted through AppPrefs. When true the list view is used; when false the timeline is used.
   */
  private boolean listMode = false;
  private NetworkReceiver networkReceiver;
  /**
   * Allows one download at a time. startDownload sets it; a failed URL request, or the download
   * finishing, being cancelled or failing, clears it.
   */
  private boolean downloading;
  private SoundPool soundPool;
  /**
   * Per-type lists that buildTimeMap fills from each record's getVideoType. They are sorted
   * afterwards, and getRecordsByType hands them out by index.
   */
  private ArrayList soundVideos = new ArrayList<>();
  private ArrayList motionVideos = new ArrayList<>();
  private ArrayList humanVideos = new ArrayList<>();
  private ArrayList temperatureVideos = new ArrayList<>();
  private ArrayList humidityVideos = new ArrayList<>();
  /**
   * True for rates of 4x and above. Sound is disabled at these rates, and the stream is reloaded
   * when the value crosses that boundary.
   */
  private boolean doubleSpeed = false;
  /**
   * Counts consecutive callbacks that report a position past the duration. Five in a row make the
   * player skip to the next record.
   */
  private int errorCount;
  /**
   * Last chosen rate, one of 1, 2, 4, 8, 16 or 32. The speed dialog highlights it.
   */
  private int speedMode = 1;
  /**
   * Set by NetworkReceiver while neither Wi-Fi nor mobile data is connected. Snapshot and download
   * are refused while it is set.
   */
  boolean networkLost = false;
  /**
   * Single callback for every request started here, dispatched on the command name. Its success
   * branches chain the loading steps: server info leads to a token or the list, a token leads to
   * the list, a URL starts playback, and a download URL starts the file download.
   */
  RequestCallback requestCallback = new RequestCallback() {
    @Override
    public void onSuccess(RequestTask task, Object result) {

      final String apiName = task.getCmd();
      switch (apiName) {
        case "GetCloudServerInfo":
          // Server info has arrived. With sign and expire both present, the list for selectedDate
          // is requested directly. Otherwise a token is fetched first, and the token branch below
          // requests the list.
          if (!TextUtils.isEmpty(Account.getInstance().getSign())
              && !TextUtils.isEmpty(Account.getInstance().getExpire())) {

            showRotatingIcon(iv_reload_recodelist, false);

            // selectedDate comes from the intent extra and can be null. No list can be requested
            // without it.
            if (selectedDate == null) {
              return;
            }

            // The month is sent as selectedDate.month - 1, as in every list request in this class;
            // the year and day are sent unchanged.
            GetBpiCloudRecordListEntity entity = new GetBpiCloudRecordListEntity(currentStation.getMacAddr(), deviceMac, selectedDate.year, selectedDate.month - 1, selectedDate.day);
            Request requestTask = RequestManager.newDefaultJsonCommand(requestCallback, entity).buildRequest();
            RequestManager.getInstance().addRequestWithTag(requestTask, recordListTag);

          } else {
            CloudServerTokenRequest request = new CloudServerTokenRequest();
            Request requestTask = RequestManager.newDefaultJsonCommand(requestCallback, request).buildRequest();
            RequestManager.getInstance().addRequest(requestTask);
          }
          break;
        case "GetCloudServerToken":
          // Even after a token request, a missing sign, expire or date ends the chain with the
          // load-failed view rather than another retry.
          if (TextUtils.isEmpty(Account.getInstance().getSign())
              || TextUtils.isEmpty(Account.getInstance().getExpire())
              || selectedDate == null) {

            showLoadFailed();
            return;
          }
          showRotatingIcon(iv_reload_recodelist, false);

          GetBpiCloudRecordListEntity entity = new GetBpiCloudRecordListEntity(currentStation.getMacAddr(), deviceMac, selectedDate.year, selectedDate.month - 1, selectedDate.day);
          Request requestTask = RequestManager.newDefaultJsonCommand(requestCallback, entity).buildRequest();
          RequestManager.getInstance().addRequestWithTag(requestTask, recordListTag);
          break;
        case "GetCloudRecodeURL":
          // Only a CloudVideoURL result plays. The doubleSpeed value chosen earlier is stored on
          // it so that setPlaybackSpeed can compare against it later.
          if (result instanceof CloudVideoURL) {
            cloudVideoUrl = (CloudVideoURL) result;
            cloudVideoUrl.setDoubleSpeed(doubleSpeed);
            Logger.debug(TAG, "视频url--> " + cloudVideoUrl);
            Logger.debug(TAG, "视频url-finalPlayTime-> " + playStartTime);
            if (moviePlayer != null && ly_play_error != null) {
              // An answer whose URL does not contain the current playStartTime as text is dropped,
              // which filters out answers for records picked earlier. The values 0 and -1 mean
              // there is no current record, and they also block playback.
              if (cloudVideoUrl.getCloudVideoUrl().contains(playStartTime + "")) {
                if (playStartTime != 0 && playStartTime != -1) {
                  // Remembered so that playNextSegment can locate the record that just played.
                  seekTime = playStartTime;
                  //隐藏播放失败布局
                  ly_play_error.setVisibility(View.GONE);
                  moviePlayer.startVideo(cloudVideoUrl.getCloudVideoUrl());
                }
              }
            }
          }
          break;
        case "GetCloudRecodeDownloadURL":
          if (result instanceof CloudRecordEntry) {
            downloadRecord((CloudRecordEntry) result);
          }
          break;
        case "GetBpiCloudRecodeList":
          // The list can arrive after destroy. No view is touched then.
          if (destroyed) {
            return;
          }

          // Date changes switch the timeline listener off; a list answer switches it back on.
          timeline.setScrollListener(BSCloudVideoPlayActivity.this);

          // An Integer result stands for a token error. The first one triggers a token refresh,
          // whose branch requests the list again; a later one shows the failure.
          if (result instanceof Integer) {
            Logger.debug(TAG, "token过期重新获取token  50109");
            if (!tokenRefreshed) {
              tokenRefreshed = true;
              CloudServerTokenRequest request = new CloudServerTokenRequest();
              Request task1 = RequestManager.newDefaultJsonCommand(requestCallback, request).buildRequest();
              RequestManager.getInstance().addRequest(task1);
            } else {
              showLoadFailed();
            }
          } else if (result instanceof String) {
            // Only an empty string is handled, as a day without records. Any other string leaves
            // the views as they are.
            String json = (String) result;

            if (TextUtils.isEmpty(json)) {
              onRecordListLoaded(null);
            }
          } else if (result instanceof List) {
            onRecordListLoaded((List) result);
          }
          break;
      }
    }

    @Override
    public void onError(RequestTask task, int errorCode, String errorMessage) {
      // Every failed request marks playback as paused, which blocks snapshot and download until a
      // progress callback clears the flag.
      paused = true;
      final String apiName = task.getCmd();
      switch (apiName) {
        case "GetCloudServerInfo":
        case "GetCloudServerToken":
          showLoadFailed();
          break;
        case "GetCloudRecodeURL":
          // Both times go to -1, so no later URL answer can match and both progress handlers stay
          // idle.
          playTime = playStartTime = -1;
          hideLoading();
          showPlayError();
          break;
        case "GetCloudRecodeDownloadURL":
          // Clearing the flag lets the user start another download at once.
          downloading = false;
          break;
        case "GetCloudRecodeList":
        case "GetBpiCloudRecodeList": {
          showLoadFailed();
          break;
        }
      }
    }
  };

  /**
   * 指定播放某个录像
   *
   * @param position 录像的位置
   */
  private void loadVideoAt(int position) {
    // The position must be below getCount(). Callers here pass 0, the selected position plus one,
    // or findVideoIndex().
    if (recordAdapter == null || recordAdapter.getCount() == 0 || recordAdapter.getCount() <= position) {
      return;
    }
    playTime = recordAdapter.getItem(position).getStartTime();
    // A zero start time, or a missing device MAC, sign or expire, leaves nothing to request.
    // playTime has already been overwritten by the time this check returns.
    if (playTime == 0
        || TextUtils.isEmpty(deviceMac)
        || TextUtils.isEmpty(Account.getInstance().getSign())
        || TextUtils.isEmpty(Account.getInstance().getExpire())) {
      return;
    }
    showLoading();
    playStartTime = playTime;
    if (timeline != null) {
      // The range is highlighted and the cursor moved before the URL comes back, so the timeline
      // reflects the choice at once.
      timeline.highlightRange(playTime, recordAdapter.getItem(position).getEndTime());
      timeline.setCursorTime(playStartTime);
    }
    currentVideo = recordAdapter.getItem(position);
    // Resetting the tick count restarts the shown clock from the new record's start.
    progressTick = 0;
    // 刷新那个view
    recordAdapter.setSelectedPosition(position);
    // Tagged with urlTag, so a date change or the start of a drag cancels it.
    CloudRecordUrlRequest request = new CloudRecordUrlRequest(
        currentStation.getMacAddr(),
        bpiInfo.getMacAddr(), recordAdapter.getItem(position));
    Request task = RequestManager.newDefaultJsonCommand(
        requestCallback, request).buildRequest();
    RequestManager.getInstance().addRequestWithTag(task, urlTag);
  }

  /**
   * Queues a seek to the given time and drops whatever was queued before. When the last dispatched
   * task was a SeekTask, a StopTask goes ahead of the seek so the running stream stops before a
   * new record is chosen. A time of -1 queues a seek that does nothing, so restartTask(-1) after a
   * seek only stops playback.
   */
  private void restartTask(long time) {
    synchronized (taskThread) {
      if (currentTask != null && !(currentTask instanceof StopTask)) {
        if (currentTask instanceof SeekTask) {
          taskQueue.clear();
          taskQueue.add(new StopTask());
          Logger.debug(TAG, "StopTask StartTask--0->  " + time);
          Logger.debug(TAG, "StopTask StartTask--mIsDestory--0->  " + destroyed);
          Logger.debug(TAG, "StopTask StartTask--thread.isAlive()--0->  " + taskThread.isAlive());
          taskQueue.add(new SeekTask(time));
        }
      } else {
        taskQueue.clear();
        Logger.debug(TAG, "Start TaskRunnable--0->  " + time);
        taskQueue.add(new SeekTask(time));
      }
      // Wakes the worker, whether it is waiting or about to wait, so that it reads the new queue.
      taskThread.interrupt();
    }
  }

  /**
   * Changes something only on notch screens. The true branch uses the status bar style and fixed
   * dp margins of 20 right, 15 left and 10 top. The false branch uses an immersive window and half
   * of ActivityStack.leftSpace and rightSpace as dp margins. setFullscreen passes !max, so
   * entering fullscreen takes the false branch.
   */
  private void adjustFullscreenLayout(boolean landscape) {

    if (!CommonUtils.isNotchScreen(this)) {
      return;
    }

    if (landscape) {
      CommonUtils.applyStatusBarStyle(this);

      RelativeLayout.LayoutParams fullscreenParams = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      fullscreenParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      fullscreenParams.addRule(RelativeLayout.CENTER_VERTICAL);
      fullscreenParams.rightMargin = DensityUtils.dpToPx(20, BSCloudVideoPlayActivity.this);
      ly_fullscreen_control.setLayoutParams(fullscreenParams);

      RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
          DensityUtils.dpToPx(33, BSCloudVideoPlayActivity.this), DensityUtils.dpToPx(33, BSCloudVideoPlayActivity.this));
      backParams.leftMargin = DensityUtils.dpToPx(15, BSCloudVideoPlayActivity.this);
      backParams.topMargin = DensityUtils.dpToPx(10, BSCloudVideoPlayActivity.this);
      backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      backParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      iv_back_fullscreen.setLayoutParams(backParams);

    } else {
      CommonUtils.applyImmersiveWindow(this);

      RelativeLayout.LayoutParams fullscreenParams = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      fullscreenParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      fullscreenParams.addRule(RelativeLayout.CENTER_VERTICAL);
      fullscreenParams.rightMargin = DensityUtils.dpToPx(ActivityStack.rightSpace / 2, this);
      ly_fullscreen_control.setLayoutParams(fullscreenParams);

      RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
          DensityUtils.dpToPx(33, this), DensityUtils.dpToPx(33, this));
      backParams.leftMargin = DensityUtils.dpToPx(ActivityStack.leftSpace / 2, this);
      backParams.topMargin = DensityUtils.dpToPx(20, this);
      backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      backParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      iv_back_fullscreen.setLayoutParams(backParams);
    }
  }

  private void setupCalendarPager() {
    vp_calendar.setAdapter(calendarAdapter);
    // syncCalendarDate maps the pager's current item to a page with % 3, and 498 % 3 = 0, so this
    // starting item maps to the first of the three pages.
    vp_calendar.setCurrentItem(498);
    vp_calendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrollStateChanged(int state) {

      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Page changes go to CalendarUtil together with the direction last set by the month arrows
        // or a tap on a day outside the month.
        CalendarUtil.onPageChanged(position, calendarPages, slideDirection, calendarAdapter);
      }

    });
  }

  /**
   * Shown only once, because initViews sets the preference before calling this. The cancel button
   * is hidden, so OK is the only way out.
   */
  private void showGuideDialog() {
    final SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(R.layout.dialog_timeline_color_update_noit).setTextRes((int) (320 * density), -2).create();
    dialog.setOnClickListener(R.id.btn_ok, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
    dialog.setTextRes(R.id.tv_cancle, View.GONE);
    dialog.show();
  }

  /**
   * After a type is picked, restartTask(-1) stops a playing stream (the queued seek does nothing).
   * If the filtered list has records, the record chosen by findVideoIndex is then loaded.
   */
  private void showTypeSelector() {
    typeSelector = new TypeSelectorPopup(this, videoTypeNames, videoTypeIndex, new TypeSelectorPopup.OnTypeSelectedListener() {
      @Override
      public void onSelected(int index) {
        selectVideoType(index);
        restartTask(-1);

        if (recordAdapter != null && recordAdapter.getCount() > 0) {
          loadVideoAt(findVideoIndex());
        }
      }
    });
    typeSelector.showAt(tv_cloud_video_type_selector, 320);
  }

  /**
   * The view becomes visible at once; the animation only fades it in.
   */
  private void fadeIn(final View view) {

    Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
    fadeIn.setInterpolator(new LinearInterpolator());
    view.startAnimation(fadeIn);
    view.setVisibility(View.VISIBLE);
  }

  /**
   * The view turns GONE in the same step, not when the animation ends.
   */
  private void fadeOut(final View view) {

    Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
    fadeOut.setInterpolator(new LinearInterpolator());
    view.startAnimation(fadeOut);
    view.setVisibility(View.GONE);
  }

  /**
   * Needs mounted external storage. The shutter sound plays before the frame is grabbed, and a
   * null bitmap ends the method without a message. Saving runs on a new thread, the toast goes
   * back to the UI thread, and the bitmap is recycled after the save whether it succeeded or not.
   */
  private void saveSnapshot() {
    if (!Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED)) {
      ToastUtils.showShortRes(R.string.save_capture_sdcard);
      return;
    }

    soundPool.play(1, 1, 1, 0, 0, 1);
    final Bitmap bitmap = videoView.snapVideoBitmap();

    if (bitmap != null) {
      // 保存到本地
      new Thread(new Runnable() {
        @Override
        public void run() {
          // Saved under the channel the screen was opened for. The success toast appears only when
          // a non-empty path comes back.
          final String path = FileUtil.saveDeviceBitmap(currentStation.getBpiInfos()[channelIndex], bitmap);

          if (!TextUtils.isEmpty(path)) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                ToastUtils.showShort(getString(R.string.save_capture_success));
              }
            });
          }

          bitmap.recycle();
        }

      }).start();
    }
  }

  /**
   * Queues a StopTask only when the last dispatched task was a SeekTask; otherwise the queue is
   * left as it is. In both cases the worker is woken so that it reads the queue again.
   */
  private void stopPlayTask() {
    if (taskThread == null) {
      return;
    }
    synchronized (taskThread) {
      if (currentTask != null) {
        if (currentTask instanceof SeekTask) {
          taskQueue.clear();
          Logger.debug(TAG, "StopTask stopPlayMedia--->  ");
          taskQueue.add(new StopTask());
        }
      }
      Logger.debug(TAG, "thread.isAlive()---------------------------------->>>" + taskThread.isAlive());
      taskThread.interrupt();
    }
  }

  /**
   * Re-highlights the current record if the active filter contains it, otherwise clears the
   * selection. The timeline clock is hidden only when there are records.
   */
  private void showListMode() {
    tv_cloud_video_type_selector.setVisibility(View.VISIBLE);
    fl_timeline.setVisibility(View.GONE);
    lv_cloud_video_list.setVisibility(View.VISIBLE);
    ly_calendar_date.setVisibility(View.VISIBLE);
    if (recordAdapter != null && recordAdapter.getCount() > 0) {
      int index = recordAdapter.indexOf(currentVideo);
      if (index != -1) {
        recordAdapter.setSelectedPosition(index);
      } else {
        recordAdapter.setSelectedPosition(-1);
      }
      if (tv_current_time != null) {
        tv_current_time.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Called from onResume. It acts only when TimeZoneReceiver has set its flag, and it clears the
   * flag first so that one change is handled once. It drops the loaded records, stops the player
   * and reloads the list for today, fetching a token first if sign or expire is missing.
   */
  private void refreshOnTimeZoneChange() {
    if (TimeZoneReceiver.TIMEZONECHANGE) {
      TimeZoneReceiver.TIMEZONECHANGE = false;
      showPauseIcon();
      iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.landscape_play_normal));
      if (videoList != null)
        videoList.clear();
      if (videoMap != null)
        videoMap.clear();
      if (moviePlayer != null) {
        moviePlayer.cancelCheck();
        if (videoView != null && videoView.isVideoPlaying()) {
          videoView.stopPlayback();
        }
      }

      // The label switches to today before any request. selectedDate and pickedDate only follow
      // once sign, expire and deviceMac are all present.
      tv_calendar_date_out.setText(CalendarUtil.formatDate(new CustomDateCalendar()));
      hideLoading();
      // videoMap was just cleared, so this empties the timeline.
      timeline.setRecordData(videoMap, pickedDate.getStartTime());

      if (TextUtils.isEmpty(Account.getInstance().getSign())
          || TextUtils.isEmpty(Account.getInstance().getExpire())) {
        CloudServerTokenRequest request = new CloudServerTokenRequest();
        Request task = RequestManager.newDefaultJsonCommand(requestCallback, request).buildRequest();
        RequestManager.getInstance().addRequest(task);
        return;
      }

      if (TextUtils.isEmpty(deviceMac)) {
        return;
      }

      showRotatingIcon(iv_reload_recodelist, false);
      selectedDate = new CustomDateCalendar();
      pickedDate = selectedDate;
      tv_calendar_date_out.setText(CalendarUtil.formatDate(selectedDate));
      GetBpiCloudRecordListEntity entity = new GetBpiCloudRecordListEntity(currentStation.getMacAddr(), deviceMac, selectedDate.year, selectedDate.month - 1, selectedDate.day);
      Request task = RequestManager.newDefaultJsonCommand(requestCallback, entity).buildRequest();
      RequestManager.getInstance().addRequestWithTag(task, recordListTag);
    }
  }

  /**
   * Runs on the main thread, in the block posted to uiHandler. It groups records by the HH:mm of their
   * start, so records starting in the same minute share a key: starts at 10:05:10 and 10:05:50
   * both go under "10:05". It also refills the per-type lists, clearing them first.
   */
  private HashMap buildTimeMap(List recordList) {
    // A fresh map is built on each call. The field and the return value are the same object.
    videoMap = new HashMap<>();

    // clear existing data
    clearRecordLists();

    for (int i = 0; i < recordList.size(); i++) {
      FosVideo item = (FosVideo) recordList.get(i);
      String hhmm = DateUtils.formatDateTime("HH:mm", item.getStartTime() * 1000L);
      if (!TextUtils.isEmpty(hhmm)) {
        if (videoMap.containsKey(hhmm)) {
          if (videoMap.get(hhmm) != null)
            videoMap.get(hhmm).add(item);
        } else {
          List<FosVideo> videoList = new ArrayList<>();
          videoList.add(item);
          videoMap.put(hhmm, videoList);
        }
      }
      // Records of any other type go only into the map, so they appear under all records but under
      // no filter.
      switch (item.getVideoType()) {
        case MOTION:
          motionVideos.add(item);
          break;
        case SOUND:
          soundVideos.add(item);
          break;
        case TEMPERATURE:
          temperatureVideos.add(item);
          break;
        case HUMIDITY:
          humidityVideos.add(item);
          break;
        case HUMAN:
          humanVideos.add(item);
          break;
        default:
          break;
      }
    }
    return videoMap;
  }

  /**
   * Opens the calendar overlay on the day shown in the label. Timeline scroll events are switched
   * off while it is open. They return when ly_close_calendar is tapped or when a record list
   * arrives.
   */
  private void syncCalendarDate() {
    timeline.setScrollListener(null);
    CalendarUtil.showCalendarView(ly_calendar_view, this);

    if (calendarPages == null) {
      // The pages are read from the adapter once and then cached.
      calendarPages = (CalendarPageView[]) calendarAdapter.getAllItems();
    }

    CustomDateCalendar view_date = CalendarUtil.parseDateFromText(tv_calendar_date_out);
    pickedDate = view_date;
    CalendarPageView calendarPageView = calendarPages[vp_calendar.getCurrentItem() % calendarPages.length];
    // A static field shared by every page, so all three pages highlight the same day.
    CalendarPageView.selectedDate = view_date;
    for (int i = 0; i < 3; i++) {
      CalendarPageView calendarPage = calendarPages[i];
      if (calendarPage != null) {
        // Each page marks the days found in the channel's date list.
        calendarPage.bindDates(pickedDate, bpiInfo.getDateList());
      }
    }

    Logger.debug(TAG, "被选中的日期------->" + pickedDate.year + "--" + pickedDate.month + "--" + pickedDate.day);

    // Scrolls the overlay so that the chosen day is in view.
    CalendarUtil.scrollToDay(ly_scrollview, view_date.day);
  }

  /**
   * Finds the first record whose range holds the time, with both ends included. It then reports
   * whether that record's .mp4 exists in the channel cache directory, named by the record start as
   * yyyy-MM-dd-HH-mm-ss. A time outside every record gives false.
   */
  private boolean isVideoDownloaded(long time) {
    if (this.videoList != null) {
      for (Iterator iterator = this.videoList.iterator(); iterator.hasNext(); ) {
        FosVideo video = (FosVideo) iterator.next();
        if (time >= video.getStartTime() && time <= video.getEndTime()) {
          String filePath = CommonUtils.getDeviceCacheDir(bpiInfo) + DateUtils.formatDateTime("yyyy-MM-dd-HH-mm-ss", video.getStartTime() * 1000L) + ".mp4";
          File file = new File(filePath);
          return file.exists();
        }
      }
    }
    return false;
  }

  /**
   * Empties the five type lists and the adapter. videoList and videoMap are left to the caller.
   */
  private void clearRecordLists() {
    this.soundVideos.clear();
    this.humanVideos.clear();
    this.motionVideos.clear();
    this.humidityVideos.clear();
    this.temperatureVideos.clear();
    if (recordAdapter != null)
      recordAdapter.clear();
  }

  /**
   * Turns an HH:mm string into epoch seconds on selectedDate, read in the device's default time
   * zone. Month and day get a leading zero below 10, so month 3, day 7 and "09:30" become
   * year-03-07 09:30. A parse failure returns 0, which playAtTime's guard treats as no record.
   */
  private long toTimestamp(String timeStr) {
    StringBuilder sb = new StringBuilder();
    sb.append(selectedDate.year).append("-");
    if (selectedDate.month < 10)
      sb.append("0");
    sb.append(selectedDate.month).append("-");
    if (selectedDate.day < 10)
      sb.append("0");
    sb.append(selectedDate.day).append(" ").append(timeStr);
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    Date date = null;
    try {
      date = format.parse(sb.toString());
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date != null ? date.getTime() / 1000 : 0;
  }

  /**
   * The flag is set before the URL request goes out. The URL answer comes back through
   * requestCallback to downloadRecord.
   */
  private void startDownload() {
    downloading = true;
    CloudRecordDownloadUrlRequest request = new CloudRecordDownloadUrlRequest(currentStation.getMacAddr(), bpiInfo.getMacAddr(), currentVideo);
    Request task = RequestManager.newDefaultJsonCommand(requestCallback, request).buildRequest();
    RequestManager.getInstance().addRequest(task);
  }

  /**
   * Used after a calendar click. Unlike reloadRecordsForDate, it skips the token and store-URL
   * checks and always requests the list directly, after cancelling pending list and URL requests.
   */
  private void reloadSelectedDate() {
    if (videoList != null)
      videoList.clear();
    if (videoMap != null)
      videoMap.clear();
    if (moviePlayer != null) {
      moviePlayer.cancelCheck();
      stopPlayTask();
    }
    hideLoading();
    RequestManager.getInstance().cancelRequests(recordListTag);
    RequestManager.getInstance().cancelRequests(urlTag);
    showRotatingIcon(iv_reload_recodelist, false);
    GetBpiCloudRecordListEntity entity = new GetBpiCloudRecordListEntity(currentStation.getMacAddr(), deviceMac, selectedDate.year, selectedDate.month - 1, selectedDate.day);
    Request task = RequestManager.newDefaultJsonCommand(requestCallback, entity).buildRequest();
    RequestManager.getInstance().addRequestWithTag(task, recordListTag);
  }

  /**
   * Handles a list result. Null means a day with no records. Otherwise the list becomes videoList,
   * and the rebuild is posted through the executor back onto uiHandler.
   */
  private void onRecordListLoaded(List recordList) {
    timeline.setVisibility(View.VISIBLE);
    // The timeline is given the current time of day in seconds: 14:30 gives 14*3600 + 30*60 =
    // 52200.
    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    int minute = Calendar.getInstance().get(Calendar.MINUTE);
    timeline.setTimeOfDay(hour * 3600 + minute * 60);
    if (videoList != null)
      videoList.clear();
    clearRecordLists();
    if (recordList == null) {
      timeline.setRecordData(null, pickedDate.getStartTime());
      if (view_loadfail_bg != null)
        view_loadfail_bg.setVisibility(View.GONE);
      if (iv_reload_recodelist != null) {
        iv_reload_recodelist.setVisibility(View.GONE);
        iv_reload_recodelist.clearAnimation();
      }
      if (tv_current_time != null)
        tv_current_time.setVisibility(View.GONE);
    } else {
      // videoList now refers to the server's list object. The sorting and clearing below change
      // that object in place.
      videoList = recordList;
      if (recordList.size() >= 0) {
        ActivityStack.executor.submit(new Runnable() {
          @Override
          public void run() {

            // The map, the type lists, sorting and all view work happen in the block posted to
            // uiHandler.
            uiHandler.post(new Runnable() {
              @Override
              public void run() {
                // A null view means the activity was unbound before this block ran, so no view
                // is touched.
                if (iv_reload_recodelist == null) {

                  return;
                }
                // buildTimeMap also refills the type lists from videoList before they are sorted.
                final HashMap videoMap = buildTimeMap(videoList);
                iv_reload_recodelist.setVisibility(View.GONE);
                view_loadfail_bg.setVisibility(View.GONE);
                iv_reload_recodelist.clearAnimation();

                // With currentVideo reset, findVideoIndex returns 0 on the next type switch.
                currentVideo = null;
                //排序
                Collections.sort(videoList, new FosVideo());
                Collections.sort(soundVideos, new FosVideo());
                Collections.sort(humanVideos, new FosVideo());
                Collections.sort(motionVideos, new FosVideo());
                Collections.sort(humidityVideos, new FosVideo());
                Collections.sort(temperatureVideos, new FosVideo());

                if (videoList.size() > 0) {
                  // The end time of the last record after sorting is what the timeline is given.
                  timeline.setLastestVideoEndTime(videoList.get(videoList.size() - 1).getEndTime());
                }
                if (videoMap != null) {
                  timeline.setRecordData(videoMap, pickedDate.getStartTime());
                  ly_play_error.setVisibility(View.GONE);
                  scrubbing = false;
                  if (!listMode) {
                    lv_cloud_video_list.setVisibility(View.GONE);
                    tv_cloud_video_type_selector.setVisibility(View.GONE);
                    fl_timeline.setVisibility(View.VISIBLE);
                    if (videoList.size() > 0) {
                      // In timeline mode, the last record after sorting is queued for playback.
                      restartTask(videoList.get(videoList.size() - 1).getStartTime());
                    }
                  }
                }

                // A new adapter is built for each list. It is given the live field list, not a
                // copy made here.
                ArrayList records = getRecordsByType(videoTypeIndex);
                recordAdapter = new CloudVideoListAdapter(BSCloudVideoPlayActivity.this, records, lv_cloud_video_list);
                lv_cloud_video_list.setAdapter(recordAdapter);
                recordAdapter.setData(records);

                if (listMode) {
                  fl_timeline.setVisibility(View.GONE);
                  lv_cloud_video_list.setVisibility(View.VISIBLE);
                  tv_cloud_video_type_selector.setVisibility(View.VISIBLE);
                  // In list mode, playback starts with the first row.
                  loadVideoAt(0);
                }
              }
            });
          }
        });
      }
    }
  }

  /**
   * Puts the screen into its failed state. It forces portrait, forgets the play times, stops the
   * player, empties the timeline and shows the reload icon without animation.
   */
  private void showLoadFailed() {
    if (timeline != null) {
      timeline.setScrollListener(this);
    }
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    playTime = -1;
    playStartTime = -1;
    if (moviePlayer != null)
      moviePlayer.cancelCheck();
    stopPlayTask();
    if (videoList != null)
      videoList.clear();
    if (this.timeline != null) {
      timeline.setRecordData((HashMap) null, pickedDate.getStartTime());
    }
    if (view_loadfail_bg != null) {
      view_loadfail_bg.setVisibility(View.VISIBLE);
    }
    if (iv_reload_recodelist != null) {
      iv_reload_recodelist.setVisibility(View.VISIBLE);
      iv_reload_recodelist.clearAnimation();
    }
    if (tv_current_time != null) {
      tv_current_time.setVisibility(View.GONE);
    }
  }

  /**
   * Scans from the end and returns the highest index whose record starts at or after the current
   * record's end. If none does, it returns the last index, and with no current record it returns
   * 0. Example: the current record ends at 100 and starts are 50, 120 and 200, giving index 2.
   */
  private int findVideoIndex() {
    if (currentVideo == null) {
      return 0;
    }

    for (int i = recordAdapter.getCount() - 1; i >= 0; i--) {
      if (recordAdapter.getItem(i).getStartTime() >= currentVideo.getEndTime()) {
        return i;
      }
    }

    return recordAdapter.getCount() - 1;
  }

  /**
   * Index 0 is all records, 1 motion, 2 sound, 3 human, 4 temperature and 5 humidity. Any other
   * index gives null, which selectVideoType passes on to the adapter.
   */
  private ArrayList getRecordsByType(int videoTypeIndex) {
    switch (videoTypeIndex) {
      case 0:
        return (ArrayList) videoList;
      case 1:
        return motionVideos;
      case 2:
        return soundVideos;
      case 3:
        return humanVideos;
      case 4:
        return temperatureVideos;
      case 5:
        return humidityVideos;
      default:
        return null;
    }
  }

  /**
   * Used by the reload icon and the day arrows. If the selected day is missing from the channel's
   * date list (year followed by two-digit month and day, so month 3, day 7 ends in 0307), the data
   * is cleared. The chain then starts at the first missing step: server info without a store URL,
   * the list when sign and expire exist, otherwise a token. A listed day skips the clearing and
   * the store check.
   */
  private void reloadRecordsForDate() {
    hideLoading();
    timeline.setScrollListener(null);
    RequestManager.getInstance().cancelRequests(recordListTag);
    if (moviePlayer != null) {
      moviePlayer.cancelCheck();
      stopPlayTask();
    }
    String month = CalendarUtil.formatTwoDigits(selectedDate.month);
    String day = CalendarUtil.formatTwoDigits(selectedDate.day);

    if (bpiInfo.getDateList() == null || !bpiInfo.getDateList().contains(selectedDate.year + month + day)) {
      if (videoList != null)
        videoList.clear();
      if (videoMap != null)
        videoMap.clear();
      this.timeline.setRecordData((HashMap) null, pickedDate.getStartTime());
      RequestManager.getInstance().cancelRequests(recordListTag);
      RequestManager.getInstance().cancelRequests(urlTag);

      if (TextUtils.isEmpty(Account.getInstance().getStoreUrl())) {
        showRotatingIcon(iv_reload_recodelist, false);

        CloudServerInfoRequest2 cloudServerInfoRequest2 = new CloudServerInfoRequest2();
        Request requestTask = RequestManager.newDefaultJsonCommand(requestCallback, cloudServerInfoRequest2).buildRequest();
        RequestManager.getInstance().addRequest(requestTask);

      } else if (!TextUtils.isEmpty(Account.getInstance().getSign())
          && !TextUtils.isEmpty(Account.getInstance().getExpire())) {

        if (TextUtils.isEmpty(deviceMac)) {
          return;
        }
        showRotatingIcon(iv_reload_recodelist, false);
        GetBpiCloudRecordListEntity entity = new GetBpiCloudRecordListEntity(currentStation.getMacAddr(), deviceMac, selectedDate.year, selectedDate.month - 1, selectedDate.day);
        Request task = RequestManager.newDefaultJsonCommand(requestCallback, entity).buildRequest();
        RequestManager.getInstance().addRequestWithTag(task, recordListTag);
      } else {
        showRotatingIcon(iv_reload_recodelist, false);
        CloudServerTokenRequest request = new CloudServerTokenRequest();
        Request task = RequestManager.newDefaultJsonCommand(requestCallback, request).buildRequest();
        RequestManager.getInstance().addRequest(task);
      }
      return;
    }
    showRotatingIcon(iv_reload_recodelist, false);
    if (!TextUtils.isEmpty(Account.getInstance().getSign()) && !TextUtils.isEmpty(Account.getInstance().getExpire())) {

      if (TextUtils.isEmpty(deviceMac)) {
        return;
      }
      GetBpiCloudRecordListEntity entity = new GetBpiCloudRecordListEntity(currentStation.getMacAddr(), deviceMac, selectedDate.year, selectedDate.month - 1, selectedDate.day);
      Request task = RequestManager.newDefaultJsonCommand(requestCallback, entity).buildRequest();
      RequestManager.getInstance().addRequestWithTag(task, recordListTag);
      return;
    }
    CloudServerTokenRequest request = new CloudServerTokenRequest();
    Request task = RequestManager.newDefaultJsonCommand(requestCallback, request).buildRequest();
    RequestManager.getInstance().addRequest(task);
  }

  /**
   * Chooses the record to play for a time given as seconds of the day, then requests its URL. It
   * looks up videoMap by the HH:mm of that time. On a miss it searches every entry for a range
   * that holds the time, and if nothing matches it falls back to the first, last or nearest record
   * of videoList. Hour mode compares against the timeline's own value instead of the argument. The
   * choice sets currentVideo and playTime and, in most branches, the highlighted range.
   */
  private void playAtTime(long timeInSeconds) {
    ly_play_error.setVisibility(View.GONE);
    showLoading();
    if (moviePlayer != null)
      moviePlayer.cancelCheck();

    // playTime starts as the epoch second of that minute on selectedDate. The chosen record's
    // start replaces it later.
    playTime = toTimestamp(DateUtils.formatHourMinute(timeInSeconds));
    if (videoMap == null || videoList == null) {
      hideLoading();
      if (tv_current_time.getVisibility() == View.VISIBLE) {
        tv_current_time.setVisibility(View.GONE);
      }
      return;
    }

    boolean found = false;
    boolean hasTime = true;
    String timeKey = DateUtils.formatHourMinute(timeInSeconds);
    if (!videoMap.containsKey(timeKey)) {
      // In hour mode the target is the timeline's value cut to its minute: a value reading
      // 10:07:40 becomes 10:07, which is 36420 seconds.
      if (timeline.isHourMode()) {
        String timelineClock = DateUtils.formatDateTime("HH:mm", timeline.getValue() * 1000L);
        int timelineSeconds = DateUtils.parseTimeToSeconds(timelineClock);

        // HashMap order is unspecified, so when several entries cover the target, the one met
        // first wins.
        for (Map.Entry<String, List<FosVideo>> stringListEntry : videoMap.entrySet()) {
          // A single record covers the span from its key minute to its end minute, both inclusive.
          // Key 10:05 with an end at 10:09:30 covers 36300 to 36540.
          if (stringListEntry.getValue().size() == 1) {
            int start = DateUtils.parseTimeToSeconds(stringListEntry.getKey());
            String endClock = DateUtils.formatDateTime("HH:mm", stringListEntry.getValue().get(0).getEndTime() * 1000L);
            int end = DateUtils.parseTimeToSeconds(endClock);

            if (timelineSeconds >= start && timelineSeconds <= end) {
              found = true;
              playTime = stringListEntry.getValue().get(0).getStartTime();
              timeline.highlightRange(playTime, stringListEntry.getValue().get(0).getEndTime());
              currentVideo = stringListEntry.getValue().get(0);
              break;
            }
          } else if (stringListEntry.getValue().size() > 1) {
            // When several records share a minute, the first one in the list whose end minute is
            // not before the target is chosen.
            int start = DateUtils.parseTimeToSeconds(stringListEntry.getKey());

            if (timelineSeconds >= start) {
              for (FosVideo video : stringListEntry.getValue()) {
                int end = DateUtils.parseTimeToSeconds(DateUtils.formatDateTime("HH:mm", video.getEndTime() * 1000L));

                if (timelineSeconds <= end) {
                  found = true;
                  playTime = video.getStartTime();
                  timeline.highlightRange(playTime, video.getEndTime());
                  currentVideo = video;
                  break;
                }
              }
            }
          }
        }
      } else {
        // Runs the same search against the passed time. This branch highlights no range.
        for (Map.Entry<String, List<FosVideo>> stringListEntry : videoMap.entrySet()) {
          if (stringListEntry.getValue().size() == 1) {
            int start = DateUtils.parseTimeToSeconds(stringListEntry.getKey());
            String endClock = DateUtils.formatDateTime("HH:mm", stringListEntry.getValue().get(0).getEndTime() * 1000L);
            int end = DateUtils.parseTimeToSeconds(endClock);

            if (timeInSeconds >= start && timeInSeconds <= end) {
              found = true;
              playTime = stringListEntry.getValue().get(0).getStartTime();
              currentVideo = stringListEntry.getValue().get(0);
              break;
            }
          } else if (stringListEntry.getValue().size() > 1) {
            int start = DateUtils.parseTimeToSeconds(stringListEntry.getKey());

            if (timeInSeconds >= start) {
              for (FosVideo video : stringListEntry.getValue()) {
                int end = DateUtils.parseTimeToSeconds(DateUtils.formatDateTime("HH:mm", video.getEndTime() * 1000L));

                if (timeInSeconds <= end) {
                  found = true;
                  playTime = video.getStartTime();
                  currentVideo = video;
                  break;
                }
              }
            }
          }
        }
      }
    } else {
      List<FosVideo> videos = videoMap.get(timeKey);
      if (timeline.isHourMode()) {
        long t = timeline.getValue();
        if (videos != null && videos.size() > 0) {
          if (videos.size() > 1) {
            for (FosVideo video : videos) {
              // Skips records that both start and end before the cursor value, so the first record
              // still running at or after it wins. If every record ended earlier, the last one in
              // the list is taken.
              if (video.getStartTime() < t && (video.getStartTime() > t || video.getEndTime() < t)) {
                continue;
              }
              found = true;
              playTime = video.getStartTime();
              timeline.highlightRange(playTime, video.getEndTime());
              currentVideo = video;
              break;
            }
            if (!found) {
              found = true;
              playTime = videos.get(videos.size() - 1).getStartTime();
              timeline.highlightRange(playTime, videos.get(videos.size() - 1).getEndTime());
              currentVideo = videos.get(videos.size() - 1);
            }
          } else if (videos.size() == 1) {
            found = true;
            playTime = videos.get(0).getStartTime();
            timeline.highlightRange(playTime, videos.get(0).getEndTime());
            currentVideo = videos.get(0);
          }
        }
      } else {
        // found is set even if the list is empty. With two or more records, the longer of the
        // first two wins, and equal lengths pick the first.
        found = true;
        if (videos != null && videos.size() > 0) {
          if (videos.size() > 1) {
            long duration1 = videos.get(0).getEndTime() - videos.get(0).getStartTime();
            long duration2 = videos.get(1).getEndTime() - videos.get(1).getStartTime();
            playTime = duration2 > duration1 ? videos.get(1).getStartTime() : videos.get(0).getStartTime();
            currentVideo = duration2 > duration1 ? videos.get(1) : videos.get(0);
          } else if (videos.size() == 1) {
            playTime = videos.get(0).getStartTime();
            currentVideo = videos.get(0);
          }
        }
      }
    }

    //当天的时间超过了云录像的返回列表时间 找到列表中最靠近当前时间点的值
    if (videoList.size() > 0 && !found) {
      // A target after the last start gives the last record; a target before the first start gives
      // the first record.
      if (videoList.get(videoList.size() - 1).getStartTime() < playTime) {
        playTime = videoList.get(videoList.size() - 1).getStartTime();
        timeline.highlightRange(playTime, videoList.get(videoList.size() - 1).getEndTime());
        currentVideo = videoList.get(videoList.size() - 1);
      } else if (videoList.get(0).getStartTime() > playTime) {
        playTime = videoList.get(0).getStartTime();
        timeline.highlightRange(playTime, videoList.get(0).getEndTime());
        currentVideo = videoList.get(0);
      } else {
        hasTime = false;
        // Otherwise the first record whose start minute is later than the target is compared with
        // the record before it, by distance to playTime. The nearer one wins, and a tie goes to
        // the later one. Example: starts of 10:00:00 and 10:20:00 with a playTime of 10:12 give
        // distances of 720 and 480 seconds, so the 10:20 record plays.
        for (int i = 0; i < videoList.size(); i++) {
          String dateTime = DateUtils.formatDateTime("HH:mm", videoList.get(i).getStartTime() * 1000L);
          int time = DateUtils.parseTimeToSeconds(dateTime);
          if (time > timeInSeconds) {
            long list_item_time = videoList.get(i).getStartTime();

            if (i > 0) {
              long list_last_item_time = videoList.get(i - 1).getStartTime();
              long devS1 = Math.abs(list_item_time - playTime);
              long devS2 = Math.abs(list_last_item_time - playTime);
              playTime = devS1 > devS2 ? list_last_item_time : list_item_time;
              timeline.highlightRange(playTime, devS1 > devS2 ? videoList.get(i - 1).getEndTime() : videoList.get(i).getEndTime());
              currentVideo = devS1 > devS2 ? videoList.get(i - 1) : videoList.get(i);
            } else {
              playTime = list_item_time;
              timeline.highlightRange(list_item_time, videoList.get(i).getEndTime());
              currentVideo = videoList.get(i);
            }
            hasTime = true;
            break;
          }
        }
      }
    } else {
      // With an empty list, or after a match, hasTime simply mirrors found.
      hasTime = found;
    }

    Logger.debug(TAG, "getVideoURL  playTime----------> " + playTime);
    Logger.debug(TAG, "getVideoURL  playTime----format------> " + DateUtils.formatPlayTime(playTime + ""));
    Logger.debug(TAG, "getVideoURL  playTime----hasTime------> " + hasTime);

    // Nothing is requested without a match, a start time, a device MAC, a sign or an expire. The
    // spinner is removed.
    if (!hasTime || playTime == 0 || TextUtils.isEmpty(deviceMac)
        || TextUtils.isEmpty(Account.getInstance().getSign())
        || TextUtils.isEmpty(Account.getInstance().getExpire())) {
      hideLoading();
      return;
    }

    // During a drag, the choice only updates state. The URL is requested after onScrubbingEnd
    // clears scrubbing and queues a new seek.
    if (!scrubbing) {
      playStartTime = playTime;
      timeline.setCursorTime(playStartTime);
      progressTick = 0;
      // A later retry after an error or a network return uses the same seconds-of-day value.
      resumeTime = timeInSeconds;
      Logger.debug(TAG, "-----获取录像URL------ ");
      CloudRecordUrlRequest req = new CloudRecordUrlRequest(
          currentStation.getMacAddr(),
          bpiInfo.getMacAddr(), currentVideo);
      Request task = RequestManager
          .newDefaultJsonCommand(requestCallback, req).buildRequest();
      RequestManager.getInstance().addRequestWithTag(task, urlTag);
    } else {
      playStartTime = -1;
      resumeTime = -1;
      hideLoading();
    }
  }

  /**
   * Ignored until a URL has been received. Rates of 4 and above count as double speed, which
   * disables both sound buttons. Only a change across that boundary reloads the stream at the
   * saved position: going from 2 to 4 reloads it, while going from 4 to 8 only changes the rate
   * value.
   */
  private void setPlaybackSpeed(int speedValue) {
    if (cloudVideoUrl == null) {
      return;
    }
    this.speedMode = speedValue;
    dismissBottomDialog();
    doubleSpeed = speedValue >= 4;
    if (doubleSpeed) {
      iv_sound_fullscreen.setEnabled(false);
      iv_sound.setEnabled(false);
      TypedValue value = new TypedValue();
      getTheme().resolveAttribute(R.attr.cloudVideoSoundDisable, value, true);
      Drawable drawable = ResourcesCompat.getDrawable(getResources(), value.resourceId, null);
      iv_sound.setBackground(drawable);
      iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.landscape_icon_sound_disable));
    } else {
      TypedValue value = new TypedValue();
      getTheme().resolveAttribute(R.attr.cloudVideoSoundEnable, value, true);
      Drawable drawable = ResourcesCompat.getDrawable(getResources(), value.resourceId, null);
      iv_sound.setBackground(drawable);
      iv_sound_fullscreen.setEnabled(true);
      iv_sound.setEnabled(true);
      iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.landscape_icon_sound_normal));
    }

    if (this.doubleSpeed != this.cloudVideoUrl.isDoubleSpeed()) {
      videoView.changePlayerPlayAudioWay(doubleSpeed);
      cloudVideoUrl.setDoubleSpeed(doubleSpeed);
      videoView.setVideoURI(Uri.parse(cloudVideoUrl.getCloudVideoUrl()));
      videoView.seekTo(cloudVideoUrl.getPlayPosition());
      showPauseIcon();
      iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.landscape_play_normal));
    }

    // In fullscreen the speed panel closes and the regular controls fade back in.
    if (true == fullscreen) {
      fadeIn(ly_fullscreen_control);
      fadeIn(iv_back_fullscreen);
      rl_fullscreen_play_speed.setVisibility(View.GONE);
    }

    // Values other than 1, 2, 4, 8, 16 and 32 leave the icons and the player rate unchanged.
    switch (speedValue) {
      case 1:
        iv_double_speed.setImageDrawable(getResources().getDrawable(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.selector_1x_cn : R.drawable.selector_1x_v3));
        iv_double_speed_fullscreen.setBackgroundResource(R.drawable.landscape_btn_ds_1x_bg);
        this.videoView.setDoubleSpeedValue(1.0F);
        tv_fullscreen_play_speed_1x.setChecked(true);
        break;
      case 2:
        iv_double_speed.setImageDrawable(getResources().getDrawable(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.selector_2x_cn : R.drawable.selector_2x_v3));
        iv_double_speed_fullscreen.setBackgroundResource(R.drawable.landscape_btn_ds_2x_bg);
        this.videoView.setDoubleSpeedValue(2.0F);
        tv_fullscreen_play_speed_2x.setChecked(true);
        break;
      case 4:
        iv_double_speed.setImageDrawable(getResources().getDrawable(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.selector_4x_cn : R.drawable.selector_4x_v3));
        iv_double_speed_fullscreen.setBackgroundResource(R.drawable.landscape_btn_ds_4x_bg);
        this.videoView.setDoubleSpeedValue(4.0F);
        tv_fullscreen_play_speed_4x.setChecked(true);
        break;
      case 8:
        iv_double_speed.setImageDrawable(getResources().getDrawable(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.selector_8x_cn : R.drawable.selector_8x_v3));
        iv_double_speed_fullscreen.setBackgroundResource(R.drawable.landscape_btn_ds_8x_bg);
        this.videoView.setDoubleSpeedValue(8.0F);
        tv_fullscreen_play_speed_8x.setChecked(true);
        break;
      case 16:
        iv_double_speed.setImageDrawable(getResources().getDrawable(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.selector_16x_cn : R.drawable.selector_16x_v3));
        iv_double_speed_fullscreen.setBackgroundResource(R.drawable.landscape_btn_ds_16x_bg);
        this.videoView.setDoubleSpeedValue(16.0F);
        tv_fullscreen_play_speed_16x.setChecked(true);
        break;
      case 32:
        iv_double_speed.setImageDrawable(getResources().getDrawable(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.selector_32x_cn : R.drawable.selector_32x_v3));
        iv_double_speed_fullscreen.setBackgroundResource(R.drawable.landscape_btn_ds_32x_bg);
        this.videoView.setDoubleSpeedValue(32.0F);
        tv_fullscreen_play_speed_32x.setChecked(true);
        break;
      default:
        break;
    }
  }

  /**
   * Sets up the screen after binding. It returns early, with no player, worker thread or receiver,
   * when the cached station, the channel index or the channel info is missing. Otherwise it builds
   * the player, calendar pages and listeners, starts the first list load, registers the network
   * receiver, starts taskThread and restores the saved list or timeline mode.
   */
  private void initViews() {
    density = getResources().getDisplayMetrics().density;
    ly_calendar_view.setVisibility(View.GONE);
    currentStation = (BaseStation) ZendevoApplication.getInstance().getCache("global_current_station", false);
    CustomDateCalendar date = (CustomDateCalendar) getIntent().getSerializableExtra("current_custom_date");
    int channel = channelIndex = getIntent().getIntExtra("curren_channel", -1);
    if (currentStation == null || channel == -1) {
      return;
    }
    bpiInfo = currentStation.getBpiInfos()[channelIndex];
    // return if null
    if (bpiInfo == null) {
      return;
    }
    deviceMac = bpiInfo.getMacAddr();
    // A channel with no known record dates gets its date list requested. The request is built with
    // a null callback, so this screen does not handle its answer.
    if (bpiInfo.getDateList().size() == 0) {
      CloudRecordDateRequest cmd = new CloudRecordDateRequest(bpiInfo, currentStation.getMacAddr());
      RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(null, cmd).buildRequest(), "getRecodeDateLiveVideo");
    }
    orientationListener = new OrientationListener(this);
    // 上方Date;
    pickedDate = date;
    // selectedDate and pickedDate both start as the date from the intent.
    selectedDate = date;
    tv_calendar_date_out.setText(CalendarUtil.formatDate(date));
    // 设置先后按钮显示
    if (DateUtilCalendar.isToday(selectedDate)) {
      iv_date_right_out.setBackground(getResources().getDrawable(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.btn_right_unable_cn : R.drawable.btn_right_unable_v3));
      ly_date_right_out.setEnabled(false);
    } else {
      iv_date_right_out.setBackground(getResources().getDrawable(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.btn_right_normal_cn : R.drawable.btn_right_normal_v3));
      ly_date_right_out.setEnabled(true);
    }
    // The video area spans the screen width at the aspectRatio height, below the navigation bar.
    RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * aspectRatio));
    videoParams.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
    ly_videoview.setLayoutParams(videoParams);
    moviePlayer = new MoviePlayer(videoView);
    navigate_title.setText(R.string.show_bpi_cloud_video);
    btn_navigate_right.setVisibility(View.GONE);
    btn_navigate_left.setVisibility(View.VISIBLE);
    timeline.setScrollListener(this);
    // Builds three calendar pages, each marking the channel's record days.
    CalendarPageView[] pages = new CalendarPageView[3];
    for (int i = 0; i < 3; i++) {
      pages[i] = new CalendarPageView(this, this);
      pages[i].bindDates(pickedDate, bpiInfo.getDateList());
    }
    calendarAdapter = new CalendarViewAdapter(pages);
    setupCalendarPager();
    loadRecordList();

    networkReceiver = new NetworkReceiver();
    IntentFilter filter = new IntentFilter();
    // The Wi-Fi actions are registered as well, but NetworkReceiver acts only on
    // CONNECTIVITY_ACTION.
    filter.addAction("android.net.wifi.STATE_CHANGE");
    filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(networkReceiver, filter);

    // Holds the shutter sound that saveSnapshot plays.
    soundPool = new SoundPool(5, AudioManager.STREAM_RING, 5);
    soundPool.load(this, R.raw.take_photo, 1);
    // Routes player events: progress goes to the list or timeline handler according to listMode,
    // errors show the error overlay, and completion moves on to the next record.
    moviePlayer.setOnMoviePlayListener(new VideoPlayerListener() {
      @Override
      public void onProgress(int progress, int duration) {
        // Any progress clears paused. The position is stored so that a speed change can reload the
        // stream and seek back to it.
        paused = false;
        if (cloudVideoUrl != null) {
          cloudVideoUrl.setPlayPosition(progress);
        }
        if (listMode) {
          onListPlayProgress(progress, duration);
        } else {
          onTimelinePlayProgress(progress, duration);
        }
      }

      @Override
      public void onPlayError() {
        hideLoading();
        showPlayError();
        paused = true;
      }

      @Override
      public void onComplete() {
        // When a record finishes, timeline mode goes to the next record in videoList and list mode
        // to the next row.
        if (!listMode) {
          playNextSegment();
        } else {
          playNextVideo();
        }
      }

      @Override
      public void onPrepared() {
        hideLoading();
        syncTimelinePosition();
      }

      @Override
      public void onPause() {
        hideLoading();
      }

      @Override
      public void onLoading() {
        showLoading();
      }

    });
    // Started once here. It ends after destroy sets destroyed and interrupts it.
    taskThread.start();
    lv_cloud_video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        if (recordAdapter != null) {
          // Tapping the row that is already selected does nothing.
          if (recordAdapter.getSelectedPosition() == position) {
            return;
          } else {
            // 播放录像
            recordAdapter.setSelectedPosition(position);
            currentVideo = recordAdapter.getItem(position);
            if (currentVideo != null) {
              playStartTime = currentVideo.getStartTime();
              resumeTime = currentVideo.getStartTime();
              playTime = currentVideo.getStartTime();
              timeline.highlightRange(playTime, currentVideo.getEndTime());
              timeline.setCursorTime(playStartTime);
            } else {
              return;
            }
            progressTick = 0;
            CloudRecordUrlRequest req = new CloudRecordUrlRequest(currentStation.getMacAddr(), bpiInfo.getMacAddr(), currentVideo);
            Request task = RequestManager.newDefaultJsonCommand(requestCallback, req).buildRequest();
            RequestManager.getInstance().addRequestWithTag(task, urlTag);
          }
        }
      }
    });

    // The saved mode, the type names and the one-time guide are applied after the listeners are in
    // place.
    AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
    listMode = prefs.isCloudVideoMode();
    loadTypeNames();

    if (!prefs.isTimelineColorUpdateNote()) {
      prefs.setTimelineColorUpdateNote();
      showGuideDialog();
    }
    iv_double_speed.setImageDrawable(getResources().getDrawable(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.selector_1x_cn : R.drawable.selector_1x_v3));

  }

  /**
   * First load. Server info is requested if the account string is empty; otherwise a token is
   * requested if sign or expire is missing; otherwise the list is requested. The chain continues
   * in requestCallback.
   */
  private void loadRecordList() {
    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    int minute = Calendar.getInstance().get(Calendar.MINUTE);
    timeline.setTimeOfDay(hour * 3600 + minute * 60);

    if (TextUtils.isEmpty(Account.getInstance().toString())) {
      showRotatingIcon(iv_reload_recodelist, false);
      CloudServerInfoRequest2 cloudServerInfoRequest2 = new CloudServerInfoRequest2();
      Request requestTask = RequestManager.newDefaultJsonCommand(requestCallback, cloudServerInfoRequest2).buildRequest();
      RequestManager.getInstance().addRequest(requestTask);
      return;
    }
    if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())) {
      showRotatingIcon(iv_reload_recodelist, false);
      CloudServerTokenRequest request = new CloudServerTokenRequest();
      Request task = RequestManager.newDefaultJsonCommand(requestCallback, request).buildRequest();
      RequestManager.getInstance().addRequest(task);
      return;
    }
    if (TextUtils.isEmpty(deviceMac)) {
      return;
    }
    showRotatingIcon(iv_reload_recodelist, false);
    GetBpiCloudRecordListEntity entity = new GetBpiCloudRecordListEntity(currentStation.getMacAddr(), deviceMac, selectedDate.year, selectedDate.month - 1, selectedDate.day);
    Request task = RequestManager.newDefaultJsonCommand(requestCallback, entity).buildRequest();
    RequestManager.getInstance().addRequestWithTag(task, recordListTag);
  }

  private void loadTypeNames() {

    String[] names = getResources().getStringArray(R.array.cloud_video_type);

    // The result is one entry shorter than the resource array. Seven names give six, with names[0]
    // at index 0 and names[i] at index i - 1 from i = 2 onwards.
    videoTypeNames = new String[names.length - 1];

    // the entry at index 1 is left out
    for (int i = 0, j = 0; i < names.length; i++) {

      if (i == 1) {
        continue;
      }
      videoTypeNames[j] = names[i];

      j++;
    }
  }

  /**
   * Resolves the drawable from a theme attribute, so the current skin decides the image. Only the
   * portrait button changes here; callers set the fullscreen button themselves.
   */
  private void showPauseIcon() {
    TypedValue value = new TypedValue();
    getTheme().resolveAttribute(R.attr.cloudVideoPause, value, true);
    Drawable drawable = ResourcesCompat.getDrawable(getResources(), value.resourceId, null);
    iv_pause.setBackground(drawable);
  }

  private void showPlayIcon() {
    TypedValue value = new TypedValue();
    getTheme().resolveAttribute(R.attr.cloudVideoPlay, value, true);
    Drawable drawable = ResourcesCompat.getDrawable(getResources(), value.resourceId, null);
    iv_pause.setBackground(drawable);
  }

  /**
   * Switches to the timeline and resets the filter to all records. The current record's start
   * becomes both the resume point and the play start.
   */
  private void showTimelineMode() {
    fl_timeline.setVisibility(View.VISIBLE);
    lv_cloud_video_list.setVisibility(View.GONE);
    tv_cloud_video_type_selector.setVisibility(View.GONE);
    ly_calendar_date.setVisibility(View.VISIBLE);
    selectVideoType(0);

    if (currentVideo != null) {
      playStartTime = currentVideo.getStartTime();
      resumeTime = currentVideo.getStartTime();
    }
  }

  /**
   * With condition false, the icon is shown and its rotation restarted on every call. With
   * condition true, a null or already visible view is left alone, so repeated loading calls do not
   * restart the spin.
   */
  private void showRotatingIcon(View view, boolean condition) {

    if (condition && (view == null || view.isShown())) {
      return;
    }

    if (view != null) {
      view.setVisibility(View.VISIBLE);
      Animation rotate = AnimationUtils.loadAnimation(BSCloudVideoPlayActivity.this, R.anim.loading_rotate);
      rotate.setInterpolator(new LinearInterpolator());
      view.startAnimation(rotate);
    }
  }

  /**
   * The index must be within videoTypeNames. The list selection is cleared because positions
   * differ between filters.
   */
  private void selectVideoType(int index) {

    tv_cloud_video_type_selector.setText(videoTypeNames[index]);

    videoTypeIndex = index;

    ArrayList data = getRecordsByType(videoTypeIndex);

    if (recordAdapter != null) {
      recordAdapter.setSelectedPosition(-1);
      recordAdapter.setData(data);
    }
  }

  /**
   * Downloads the record into the channel cache as a .ts file named by its play time, then
   * converts it to an .mp4 file of the same name. That .mp4 name is what the download button and
   * isVideoDownloaded look for. The listener updates the button's progress and shows tips.
   */
  private void downloadRecord(CloudRecordEntry entry) {
    final String PATH = CommonUtils.getDeviceCacheDir(bpiInfo);
    final String cloudFileName = DateUtils.formatDateTime("yyyy-MM-dd-HH-mm-ss", entry.getPlayTime() * 1000L);
    final String saveFilePath = PATH + cloudFileName + ".ts";
    DownloadTask downloadTask = new DownloadTask(entry.getUrl(), saveFilePath, new DownloadListener() {
      @Override
      public void onComplete() {
        downloading = false;

        if (popwindow != null) {
          popwindow.showTip(ly_navigate_bar, R.string.capturing_success);
        }
        if (mDownloadButton != null) {
          mDownloadButton.setProgress(0L);
          mDownloadButton.setSelected(true);
        }
        // The button's selected look is cleared after 500 ms.
        mainHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            if (mDownloadButton != null) {
              mDownloadButton.setSelected(false);
            }
          }
        }, 500);

        Logger.debug(TAG, "file download complete----->>" + cloudFileName);

        // When the conversion reports a non-empty path, the file at that path is deleted.
        new CameraApiImpl().convertTsToMp4(saveFilePath, PATH + cloudFileName + ".mp4", 1, new CommandCallback() {
          @Override
          public void onResult(Object path) {

            if (!TextUtils.isEmpty((String) path)) {
              new File((String) path).delete();
            }

          }

          @Override
          public void onFailure() {

          }

          @Override
          public void onProgress(Object t, int current) {
          }
        });

      }

      @Override
      public void onCancel() {
        downloading = false;
        boolean delete = new File(saveFilePath).delete();
        Logger.debug(TAG, "onCancel delete file----->>" + cloudFileName + "----->>" + delete);
      }

      @Override
      public void onProgress(final float percent) {
        // percent is a fraction, so 0.42 shows as 42.
        int progress = (int) (percent * 100);
        Logger.debug(TAG, "file downloading progress----->>" + progress);
        if (mDownloadButton != null) {
          mDownloadButton.setProgress(progress);
        }
      }

      @Override
      public void onError(int errorCode) {
        downloading = false;
        // 101: 文件已存在
        if (errorCode != 101) {
          if (popwindow != null) {
            popwindow.showTip(ly_navigate_bar, R.string.capturing_failed);
          }
          boolean delete = new File(saveFilePath).delete();
          Logger.debug(TAG, "file download error:" + errorCode + ",,delete file----->>" + cloudFileName + "----->>" + delete);
        } else {
          Logger.debug(TAG, "file had exist---------->>" + cloudFileName);
          if (popwindow != null) {
            popwindow.showTip(ly_navigate_bar, R.string.record_file_exist);
          }
        }
        if (mDownloadButton != null) {
          mDownloadButton.setProgress(0L);
        }
      }

      @Override
      public void onStart() {
        Logger.debug(TAG, "file download start----->>" + cloudFileName);
      }
    });
    MediaPlayerManager.getInstance().getDownloader().addTask(downloadTask, "download_cloud_video");
  }

  /**
   * Posted to the UI thread, so it can be called from any thread. It does nothing while no records
   * are loaded. Otherwise it starts the spinner once and shows the sound buttons as enabled.
   */
  public void showLoading() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (videoList == null || videoList.size() <= 0) {
          return;
        }
        showRotatingIcon(iv_loading_video, true);
        Drawable drawable;
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(R.attr.cloudVideoSoundEnable, value, true);
        drawable = ResourcesCompat.getDrawable(getResources(), value.resourceId, null);
        iv_sound.setBackground(drawable);
        iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.landscape_icon_sound_normal));
      }
    });
  }

  /**
   * Posted to the UI thread. It clears the animation only when the spinner is actually showing.
   */
  public void hideLoading() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (iv_loading_video != null && iv_loading_video.isShown()) {
          iv_loading_video.setVisibility(View.GONE);
          iv_loading_video.clearAnimation();
        }
      }
    });
  }

  /**
   * Posted to the UI thread. It forces portrait, shows the error overlay in place of the video and
   * shows the play icon. Tapping pause while this overlay is up retries at resumeTime.
   */
  public void showPlayError() {
    if (ly_play_error != null && videoView != null && iv_pause != null) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {

          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          ly_play_error.setVisibility(View.VISIBLE);
          videoView.setVisibility(View.GONE);
          showPlayIcon();
        }
      });
    }
  }

  /**
   * Continues timeline mode after a record ends or stalls: it finds the record holding seekTime
   * and plays the one after it. If the reload icon is visible, the player is stopped and the video
   * hidden first. Example: with three records and seekTime inside the second, index becomes 2 and
   * the third plays; with seekTime inside the third, index is 3 and playback ends.
   */
  public void playNextSegment() {
    if (iv_reload_recodelist == null) {
      return;
    }
    if (iv_reload_recodelist.isShown()) {
      hideLoading();
      stopPlayTask();
      videoView.setVisibility(View.INVISIBLE);
    }

    moviePlayer.cancelCheck();
    playTime = seekTime;

    // seekTime is 0 until a URL has played, and then there is no record to continue from.
    if (playTime == 0 || videoMap == null || videoList == null) {
      return;
    }

    // index of the segment after the one being played
    int index = 0;

    for (int i = 0; i < videoList.size(); i++) {
      if (videoList.get(i).getStartTime() == playTime
          || playTime >= videoList.get(i).getStartTime()
          && playTime <= videoList.get(i).getEndTime()) {
        // index stays 0 when no record matches, and the check below treats that as the end of the
        // list.
        index = i + 1;
        break;
      }
    }

    if (index > 0 && index < videoList.size()) {
      currentVideo = videoList.get(index);

      if (currentVideo != null) {
        playTime = currentVideo.getStartTime();
        if (playTime == 0 || TextUtils.isEmpty(deviceMac)
            || TextUtils.isEmpty(Account.getInstance().getSign())
            || TextUtils.isEmpty(Account.getInstance().getExpire())) {
          return;
        }

        showLoading();
        Logger.debug(TAG, "播放下一段录像--" + DateUtils.formatDateTime("HH:mm", playTime * 1000L));
        // Stops the old stream through the queue. The queued seek is -1, so it chooses nothing.
        restartTask(-1);
        playStartTime = playTime;

        timeline.setCursorTime(playStartTime);
        timeline.highlightRange(currentVideo.getStartTime(), currentVideo.getEndTime());
        progressTick = 0;
        CloudRecordUrlRequest request = new CloudRecordUrlRequest(
            currentStation.getMacAddr(),
            bpiInfo.getMacAddr(), currentVideo);
        Request task = RequestManager.newDefaultJsonCommand(requestCallback, request).buildRequest();
        RequestManager.getInstance().addRequestWithTag(task, urlTag);
      }
    } else {
      playStartTime = -1;
      hideLoading();
      // 隐藏状态条
      if (tv_current_time != null) {
        tv_current_time.setVisibility(View.GONE);
      }
    }

  }

  /**
   * Continues list mode by playing the row after the selected one; after the last row nothing
   * happens. With no selection (-1), row 0 plays.
   */
  public void playNextVideo() {

    if (recordAdapter == null || recordAdapter.getCount() == 0) {
      return;
    }

    int position = recordAdapter.getSelectedPosition() + 1;

    if (position < recordAdapter.getCount()) {
      // 播放下一条录像
      loadVideoAt(position);
    }
  }



  /**
   * Switches between the landscape fullscreen layout and the portrait layout, rebuilding the
   * layout params of the video, function area, calendar bar and timeline. It does not rotate the
   * screen: callers request the orientation, and onConfigurationChanged calls back here.
   */
  public void setFullscreen(boolean max) {

    Window window = getWindow();
    if (max) {
      //横屏
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        insetsController.hide(WindowInsetsCompat.Type.systemBars());
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        window.setDecorFitsSystemWindows(false);
      }else{
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
      ly_navigate_bar.setVisibility(View.GONE);
      ly_control_button.setVisibility(View.GONE);
      ly_out_calendar_date.setVisibility(View.GONE);
      ly_calendar_view.setVisibility(View.GONE);
      view_calendar_top_line.setVisibility(View.GONE);
      tv_current_time.setVisibility(View.GONE);
      iv_back_fullscreen.setVisibility(View.VISIBLE);
      ly_fullscreen_control.setVisibility(View.VISIBLE);
      lv_cloud_video_list.setVisibility(View.GONE);
      tv_cloud_video_type_selector.setVisibility(View.GONE);
      fl_timeline.setVisibility(View.VISIBLE);

      RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT,
          RelativeLayout.LayoutParams.MATCH_PARENT);
      ly_videoview.setLayoutParams(videoParams);

      RelativeLayout.LayoutParams funcParams = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT);
      funcParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      fl_func_view.setLayoutParams(funcParams);

      re_func_view.setVisibility(View.GONE);

      RelativeLayout.LayoutParams calendarParams = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT);
      calendarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      ly_calendar_date.setLayoutParams(calendarParams);

      //横屏timeline
      FrameLayout.LayoutParams timelineParams = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      timelineParams.gravity = Gravity.BOTTOM;
      // In fullscreen the timeline is 50 dp high and sits at the bottom over the video.
      timelineParams.height = (int) (density * 50);
      timeline.setLayoutParams(timelineParams);
      timeline.setFullScreenLayout();

      timeline.setBackgroundColor(getResources().getColor(R.color.landscape_timeline_bg));
      timeline.postInvalidate();
      iv_cloud_video_switch_mode.setVisibility(View.GONE);
      // Fullscreen always shows the timeline with all records, even in list mode. listMode is kept
      // so that portrait can bring the list back.
      showTimelineMode();

    } else {
      //竖屏
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        insetsController.show(WindowInsetsCompat.Type.systemBars());
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        window.setDecorFitsSystemWindows(true);
      }else{
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
      }

      ly_navigate_bar.setVisibility(View.VISIBLE);
      ly_control_button.setVisibility(View.VISIBLE);
      ly_out_calendar_date.setVisibility(View.VISIBLE);
      view_calendar_top_line.setVisibility(View.VISIBLE);
      iv_back_fullscreen.setVisibility(View.GONE);
      ly_fullscreen_control.setVisibility(View.GONE);
      rl_fullscreen_play_speed.setVisibility(View.GONE);

      // In list mode, portrait brings back the list and the type selector instead of the date bar.
      if (listMode) {
        ly_calendar_date.setVisibility(View.GONE);
        lv_cloud_video_list.setVisibility(View.VISIBLE);
        tv_cloud_video_type_selector.setVisibility(View.VISIBLE);
      } else {
        ly_calendar_date.setVisibility(View.VISIBLE);
        lv_cloud_video_list.setVisibility(View.GONE);
        tv_cloud_video_type_selector.setVisibility(View.GONE);
      }

      iv_cloud_video_switch_mode.setVisibility(View.VISIBLE);

      RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams((ActivityStack.screenWidth),
          (int) (ActivityStack.screenWidth * aspectRatio));
      videoParams.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
      ly_videoview.setLayoutParams(videoParams);


      RelativeLayout.LayoutParams funcParams = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT,
          RelativeLayout.LayoutParams.MATCH_PARENT);
      funcParams.addRule(RelativeLayout.BELOW, R.id.ly_videoview);
      fl_func_view.setLayoutParams(funcParams);

      re_func_view.setVisibility(View.VISIBLE);

      RelativeLayout.LayoutParams calendarParams = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT);
      calendarParams.addRule(RelativeLayout.BELOW, R.id.view_calendar_top_line);
      ly_calendar_date.setLayoutParams(calendarParams);

      if (listMode) {

        RelativeLayout.LayoutParams lvParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
        lvParams.addRule(RelativeLayout.BELOW, R.id.tv_cloud_video_type_selector);
        lvParams.topMargin = (int) (15 * density);
        lv_cloud_video_list.setLayoutParams(lvParams);

        showListMode();
      }

      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      // In portrait the timeline is 75 dp high.
      params.height = (int) (density * 75);
      timeline.setLayoutParams(params);
      timeline.setNormalLayout();
      timeline.setBackgroundColor(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.list_item_bg_cn : R.color.panal_shallow_background_v3));
      timeline.postInvalidate();

      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
      lp.bottomMargin = (int) (15 * density);
      lp.rightMargin = (int) (15 * density);
      iv_cloud_video_switch_mode.setLayoutParams(lp);
    }

    // Notch margins are adjusted after the new layout params are in place.
    adjustFullscreenLayout(!max);

    fullscreen = max;
  }

  /**
   * Binding must happen before initViews, which reads the bound views.
   */
  @Override
  public void create() {
    setContentView(R.layout.activity_bs_cloud_video_play);
    unbinder = ButterKnife.bind(BSCloudVideoPlayActivity.this);
    MediaPlayerManager.getInstance().register(this);
    initViews();
  }

  /**
   * destroyed is set before the interrupt, so the woken worker leaves its loop. Unregistering the
   * receiver is wrapped in a try because initViews may have returned before registering it.
   */
  @Override
  public void destroy() {
    destroyed = true;
    if (unbinder != null)
      unbinder.unbind();
    if (taskThread.isAlive()) {
      taskThread.interrupt();
    }

    MediaPlayerManager.getInstance().unregister(this);
    try {
      unregisterReceiver(networkReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
    networkReceiver = null;
    orientationListener = null;
    if (soundPool != null) {
      soundPool.release();
      soundPool = null;
    }
    if (videoView != null) {
      videoView.stopPlayback();
    }
  }

  /**
   * One handler serves the bound views, the speed dialog's rows and its dismiss button, all
   * dispatched on the view id.
   */
  @OnClick
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.px_btn_navigate_left:
        finish();
        break;
      case R.id.iv_next_month:
        pickedDate = CalendarUtil.parseDateFromText(tv_calendar_date_out);
        slideDirection = CalendarUtil.SlideDirection.RIGHT;
        vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
        break;
      case R.id.iv_pre_month:
        pickedDate = CalendarUtil.parseDateFromText(tv_calendar_date_out);
        slideDirection = CalendarUtil.SlideDirection.LEFT;
        vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
        break;
      case R.id.iv_fullscreen:
      case R.id.iv_back_fullscreen:
        // Marks that the user chose the orientation, which lets the sensor listener act, and then
        // rotates. The flags keep the listener from rotating back until the device is turned to
        // match.
        orientationTouched = true;
        setFullscreen(!fullscreen);
        if (fullscreen == true) {
          portraitRequested = true;
          landscapeRequested = false;
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
          landscapeRequested = true;
          portraitRequested = false;
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        break;
      case R.id.iv_double_speed: {
        if (cloudVideoUrl == null) {
          return;
        }
        AppCompatDialog dialog = showBottomDialog(R.layout.popup_speed_control);
        TextView time_speed_32;
        TextView time_speed_16;
        TextView time_speed_8;
        TextView time_speed_4;
        TextView time_speed_2;
        TextView time_speed_1;

        time_speed_32 = (TextView) dialog.findViewById(R.id.tv_speed_32x);
        time_speed_16 = (TextView) dialog.findViewById(R.id.tv_speed_16x);
        time_speed_8 = (TextView) dialog.findViewById(R.id.tv_speed_8x);
        time_speed_4 = (TextView) dialog.findViewById(R.id.tv_speed_4x);
        time_speed_2 = (TextView) dialog.findViewById(R.id.tv_speed_2x);
        time_speed_1 = (TextView) dialog.findViewById(R.id.tv_speed_1x);
        time_speed_32.setOnClickListener(this);
        time_speed_16.setOnClickListener(this);
        time_speed_8.setOnClickListener(this);
        time_speed_4.setOnClickListener(this);
        time_speed_2.setOnClickListener(this);
        time_speed_1.setOnClickListener(this);

        // Without double-speed support, only the 1x and 2x rows stay.
        if (!cloudVideoUrl.isSupportDoubleSpeed()) {
          time_speed_32.setVisibility(View.GONE);
          time_speed_16.setVisibility(View.GONE);
          time_speed_8.setVisibility(View.GONE);
          time_speed_4.setVisibility(View.GONE);
        }

        dialog.findViewById(R.id.tv_dismiss_pop).setOnClickListener(this);

        switch (speedMode) {
          case 1:
            time_speed_1.setTextColor(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.main_color_cn : R.color.main_color_v3));
            tv_fullscreen_play_speed_1x.setChecked(true);
            break;
          case 2:
            time_speed_2.setTextColor(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.main_color_cn : R.color.main_color_v3));
            tv_fullscreen_play_speed_2x.setChecked(true);
            break;
          case 4:
            time_speed_4.setTextColor(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.main_color_cn : R.color.main_color_v3));
            tv_fullscreen_play_speed_4x.setChecked(true);
            break;
          case 8:
            time_speed_8.setTextColor(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.main_color_cn : R.color.main_color_v3));
            tv_fullscreen_play_speed_8x.setChecked(true);
            break;
          case 16:
            time_speed_16.setTextColor(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.main_color_cn : R.color.main_color_v3));
            tv_fullscreen_play_speed_16x.setChecked(true);
            break;
          case 32:
            time_speed_32.setTextColor(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.main_color_cn : R.color.main_color_v3));
            tv_fullscreen_play_speed_32x.setChecked(true);
            break;
        }

        break;
      }
      case R.id.iv_capture:
      case R.id.iv_snap_fullscreen:
        // A snapshot needs a running, online stream that is not loading.
        if (!paused && !networkLost && !iv_loading_video.isShown()) {
          saveSnapshot();
        }
        break;
      case R.id.iv_cloud_video_switch_mode:
        AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
        prefs.setCloudVideoMode(!listMode);
        if (lv_cloud_video_list.isShown()) {
          listMode = false;
          showTimelineMode();
        } else {
          showListMode();
          listMode = true;
        }
        break;
      case R.id.iv_double_speed_fullscreen:
        ly_fullscreen_control.setVisibility(View.GONE);
        iv_back_fullscreen.setVisibility(View.GONE);
        fadeIn(rl_fullscreen_play_speed);
        if (cloudVideoUrl != null && !cloudVideoUrl.isSupportDoubleSpeed()) {
          tv_fullscreen_play_speed_32x.setVisibility(View.GONE);
          tv_fullscreen_play_speed_16x.setVisibility(View.GONE);
          tv_fullscreen_play_speed_8x.setVisibility(View.GONE);
          tv_fullscreen_play_speed_4x.setVisibility(View.GONE);
        }
        break;
      case R.id.download_button:
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
          ToastUtils.showShortRes(R.string.save_capture_sdcard);
          break;
        }
        // The download is refused when StorageUtils reports less free space than the fixed
        // threshold.
        if (StorageUtils.getAvailableSpace() < 262144000L) {
          ToastUtils.showShortRes(R.string.save_capture_no_space);
          break;
        }
        // Downloads only while a record plays normally: not paused, online, not loading or
        // dragging, and with a play time.
        if (!paused && !networkLost && !iv_loading_video.isShown() && !scrubbing && playTime != -1) {
          String filePath = CommonUtils.getDeviceCacheDir(bpiInfo) + DateUtils.formatDateTime("yyyy-MM-dd-HH-mm-ss", playTime * 1000L) + ".mp4";
          File file = new File(filePath);
          if (downloading) {
            popwindow.showTip(ly_navigate_bar, R.string.capturing_wait);
            break;
          }
          // Two existence checks run: one for the file named by playTime and one for the file
          // named by the start of the record that contains playTime.
          if (file.exists()) {
            Logger.debug(TAG, file.getName() + " had exist!!!");
            popwindow.showTip(ly_navigate_bar, R.string.record_file_exist);
            break;
          }
          if (isVideoDownloaded(playTime)) {
            Logger.debug(TAG, file.getName() + " had exist!!!");
            popwindow.showTip(ly_navigate_bar, R.string.record_file_exist);
            break;
          }
          startDownload();
        }
        break;
      case R.id.iv_pause:
      case R.id.iv_pause_fullscreen:
        // The pause button has three roles. With the error overlay up it retries at resumeTime.
        // While playing it pauses and stops the progress checker. While stopped it restarts
        // playback and refreshes the clock at once.
        if (ly_play_error.isShown()) {
          showPauseIcon();
          iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.landscape_play_normal));
          restartTask(resumeTime);

        } else if (videoView != null && videoView.isVideoPlaying() && !iv_loading_video.isShown()) {
          showPlayIcon();
          iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.landscape_play_pressed));
          hideLoading();
          videoView.pause();
          moviePlayer.checkerRemove();

        } else if (videoView != null && !videoView.isVideoPlaying() && !iv_loading_video.isShown()) {

          showPauseIcon();
          iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.landscape_play_normal));
          moviePlayer.checkerStart();
          videoView.start();
          onTimelinePlayProgress(videoView.getCurrentPosition(), videoView.getDuration());
        }
        break;
      case R.id.iv_reload_recodelist:
        reloadRecordsForDate();
        break;
      case R.id.iv_sound:
      case R.id.iv_sound_fullscreen:
        // Toggles mute on the player and swaps both sound icons. muted flips after the branch.
        if (!muted) {
          TypedValue value = new TypedValue();
          getTheme().resolveAttribute(R.attr.cloudVideoSoundDisable, value, true);
          Drawable drawable = ResourcesCompat.getDrawable(getResources(), value.resourceId, null);
          iv_sound.setBackground(drawable);
          iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.landscape_icon_sound_disable));
          videoView.setMute(true);
        } else {
          TypedValue value = new TypedValue();
          getTheme().resolveAttribute(R.attr.cloudVideoSoundEnable, value, true);
          Drawable drawable = ResourcesCompat.getDrawable(getResources(), value.resourceId, null);
          iv_sound.setBackground(drawable);
          iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.landscape_icon_sound_normal));
          videoView.setMute(false);
        }
        muted = !muted;
        break;
      case R.id.ly_close_calendar:
        CalendarUtil.hideCalendarView(ly_calendar_view, this);
        timeline.setScrollListener(this);
        break;
      case R.id.ly_date_left_out: {
        // The day arrows are ignored while the calendar is open. Going back a day always
        // re-enables the forward arrow; going forward disables it on reaching today.
        if (ly_calendar_view.isShown()) {
          break;
        }
        CustomDateCalendar calendar = CalendarUtil.getPreviousDay(selectedDate);
        selectedDate = calendar;
        pickedDate = calendar;
        tv_calendar_date_out.setText(CalendarUtil.formatDate(calendar));
        iv_date_right_out.setBackground(getResources().getDrawable(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.btn_right_normal_cn : R.drawable.btn_right_normal_v3));
        ly_date_right_out.setEnabled(true);
        clearRecordLists();
        videoList.clear();
        if (recordAdapter != null)
          recordAdapter.notifyDataSetChanged();
        reloadRecordsForDate();
        break;
      }
      case R.id.ly_date_right_out: {
        if (ly_calendar_view.isShown()) {
          break;
        }
        selectedDate = CalendarUtil.getNextDay(selectedDate);
        if (DateUtilCalendar.isToday(selectedDate)) {
          iv_date_right_out.setBackground(getResources().getDrawable(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.btn_right_unable_cn : R.drawable.btn_right_unable_v3));
          ly_date_right_out.setEnabled(false);
        }
        CustomDateCalendar calendar = pickedDate = selectedDate;
        tv_calendar_date_out.setText(CalendarUtil.formatDate(calendar));
        clearRecordLists();
        videoList.clear();
        if (recordAdapter != null)
          recordAdapter.notifyDataSetChanged();
        reloadRecordsForDate();
        break;
      }
      case R.id.ly_videoview:
        // In fullscreen a tap on the video cycles: it closes the speed panel if open, otherwise
        // hides the controls, otherwise shows them.
        if (fullscreen == true) {
          if (rl_fullscreen_play_speed.getVisibility() == View.VISIBLE) {
            fadeOut(rl_fullscreen_play_speed);
          } else if (iv_back_fullscreen.getVisibility() == View.VISIBLE) {
            fadeOut(iv_back_fullscreen);
            fadeOut(ly_fullscreen_control);
            fadeOut(ly_calendar_date);
            rl_fullscreen_play_speed.setVisibility(View.GONE);
          } else {
            fadeIn(iv_back_fullscreen);
            fadeIn(ly_fullscreen_control);
            fadeIn(ly_calendar_date);
          }
        }
        break;
      case R.id.ly_calendar_date:
        if (ly_calendar_view.isShown()) {
          break;
        }
        syncCalendarDate();
        break;
      case R.id.tv_dismiss_pop:
        dismissBottomDialog();
        break;
      case R.id.tv_cloud_video_type_selector:
        showTypeSelector();
        break;
      case R.id.tv_fullscreen_play_speed_16x:
      case R.id.tv_speed_16x:
        setPlaybackSpeed(16);
        break;
      case R.id.tv_fullscreen_play_speed_1x:
      case R.id.tv_speed_1x:
        setPlaybackSpeed(1);
        break;
      case R.id.tv_fullscreen_play_speed_2x:
      case R.id.tv_speed_2x:
        setPlaybackSpeed(2);
        break;
      case R.id.tv_fullscreen_play_speed_32x:
      case R.id.tv_speed_32x:
        setPlaybackSpeed(32);
        break;
      case R.id.tv_fullscreen_play_speed_4x:
      case R.id.tv_speed_4x:
        setPlaybackSpeed(4);
        break;
      case R.id.tv_fullscreen_play_speed_8x:
      case R.id.tv_speed_8x:
        setPlaybackSpeed(8);
        break;
      default:
        break;
    }
  }

  /**
   * The layout follows the actual orientation. Other orientation values change nothing.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    switch (newConfig.orientation) {
      case Configuration.ORIENTATION_PORTRAIT:
        setFullscreen(false);
        break;
      case Configuration.ORIENTATION_LANDSCAPE:
        setFullscreen(true);
        break;
    }
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Back leaves the screen from portrait, clearing videoList first. In fullscreen it returns to
   * portrait instead and sets the flags the way the fullscreen button does. The back key is always
   * consumed.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        boolean exit = !fullscreen;
        if (exit) {
          if (videoList != null)
            videoList.clear();
          finish();
        } else {
          if (fullscreen == true) {
            setFullscreen(false);
            orientationTouched = true;
            fullscreen = false;
            landscapeRequested = true;
            portraitRequested = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          }
        }
        return true;

      default:
        return super.onKeyDown(keyCode, event);
    }

  }

  @Override
  protected void onPause() {
    super.onPause();
    if (moviePlayer != null)
      moviePlayer.onPause();
  }

  /**
   * Clears stopped and wakes the worker so that tasks queued while stopped are dispatched. The
   * player resumes unless MoviePlayer.PLAYERROR is set.
   */
  @Override
  protected void onResume() {
    super.onResume();
    stopped = false;
    if (taskThread.isAlive()) {
      taskThread.interrupt();
    }
    if (orientationListener != null)
      orientationListener.enable();
    refreshOnTimeZoneChange();
    if (!TimeZoneReceiver.TIMEZONECHANGE) {
      if (moviePlayer != null && !MoviePlayer.PLAYERROR) {
        moviePlayer.onResume();
        showPauseIcon();
        iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.landscape_play_normal));
      }
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (moviePlayer != null)
      moviePlayer.onSaveInstanceState(outState);
  }

  /**
   * At the end of a drag, the dragged time is converted to seconds of the day through
   * formatTimeValue and parseTimeToSeconds and queued as a seek, which stops the running stream
   * first. With no records, only the spinner is removed.
   */
  @Override
  public void onScrubbingEnd(long time) {
    if (ly_calendar_view.isShown()) {
      return;
    }
    scrubbing = false;
    showPauseIcon();
    iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.landscape_play_normal));
    ly_play_error.setVisibility(View.GONE);
    if (videoList != null && videoList.size() > 0) {
      String clock = DateUtils.formatTimeValue(time);
      int seconds = DateUtils.parseTimeToSeconds(clock);
      restartTask(seconds);
    } else {
      hideLoading();
    }
  }

  /**
   * While dragging, scrubbing blocks progress updates and URL requests. resumeTime is dropped so
   * that a network return before the drag ends does not seek to the old time.
   */
  @Override
  public void onScrubbingMove(long time) {
    if (ly_calendar_view.isShown()) {
      return;
    }
    scrubbing = true;
    resumeTime = -1;
  }

  /**
   * Pending list and URL requests are cancelled so that their answers cannot interfere with the
   * drag.
   */
  @Override
  public void onScrubbingStart() {
    if (ly_calendar_view.isShown()) {
      return;
    }
    RequestManager.getInstance().cancelRequests(recordListTag);
    RequestManager.getInstance().cancelRequests(urlTag);
  }

  /**
   * stopped makes the worker hold queued tasks, and the orientation listener is switched off until
   * onResume.
   */
  @Override
  protected void onStop() {
    super.onStop();
    stopped = true;
    if (moviePlayer != null)
      moviePlayer.cancelCheck();
    if (orientationListener != null) {
      orientationListener.disable();
    }
  }

  /**
   * Called by a calendar page to show its month title.
   */
  @Override
  public void changeDate(CustomDateCalendar date) {
    CalendarUtil.formatTwoDigits(date.month);
    String monthTitle = CalendarUtil.formatMonthTitle(date);
    tvCurrentMonth.setText(monthTitle);
  }

  /**
   * A state of -1 or 1 means a day of the previous or next month was tapped, and the pager moves
   * that way. The day loads only if it is selectable and in the channel's date list. Then the play
   * times reset, the label is written year-month-day for a Chinese locale and month-day-year
   * otherwise, and the list is reloaded.
   */
  @Override
  public void clickDate(final CustomDateCalendar date, int state) {
    pickedDate = date;
    String month = CalendarUtil.formatTwoDigits(date.month);
    String day = CalendarUtil.formatTwoDigits(date.day);
    if (state == -1) {
      slideDirection = CalendarUtil.SlideDirection.LEFT;
      vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
      CalendarUtil.scrollToDay(ly_scrollview, date.day);
    } else if (state == 1) {
      slideDirection = CalendarUtil.SlideDirection.RIGHT;
      vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
    }
    if (CalendarUtil.isSelectable(date)) {
      if (bpiInfo == null || bpiInfo.getDateList() == null || !bpiInfo.getDateList().contains(date.year + month + day)) {
        return;
      }
      // Clearing the flag lets onResume resume the player again.
      MoviePlayer.PLAYERROR = false;
      playTime = -1;
      playStartTime = -1;
      selectedDate = date;
      if (CommonUtils.isChineseLocale()) {
        tv_calendar_date_out.setText(new StringBuffer().append(date.year).append("-").append(month).append("-").append(day));
      } else {
        tv_calendar_date_out.setText(new StringBuffer().append(month).append("-").append(day).append("-").append(date.year));
      }
      slideDirection = CalendarUtil.SlideDirection.NO_SILDE;
      CalendarUtil.hideCalendarView(ly_calendar_view, this);
      timeline.setScrollListener(null);
      clearRecordLists();
      videoList.clear();
      if (recordAdapter != null)
        recordAdapter.notifyDataSetChanged();
      reloadSelectedDate();
      if (DateUtilCalendar.isToday(date)) {
        iv_date_right_out.setBackground(getResources().getDrawable(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.btn_right_unable_cn : R.drawable.btn_right_unable_v3));
        ly_date_right_out.setEnabled(false);
      } else {
        iv_date_right_out.setBackground(getResources().getDrawable(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.btn_right_normal_cn : R.drawable.btn_right_normal_v3));
        ly_date_right_out.setEnabled(true);
      }
    }
  }

  /**
   * Watches connectivity. With neither Wi-Fi nor mobile data connected, it stops playback. When
   * either comes back, it restarts at resumeTime if a load was under way or a resume point exists,
   * unless the error overlay is up. If either network info is null, the broadcast is ignored.
   */
  class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
        return;
      }
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      if (wifiNetInfo != null && mobNetInfo != null) {
        Logger.error(TAG, "网络状态改变:" + wifiNetInfo.isConnected() + " 3g:" + mobNetInfo.isConnected());
        if (!wifiNetInfo.isConnected() && !mobNetInfo.isConnected()) {
          networkLost = true;
          if (moviePlayer != null) {
            Logger.error(TAG, "没有网络  停止播放了");
            moviePlayer.cancelCheck();
            stopPlayTask();
            hideLoading();
          }
        } else {
          networkLost = false;
          if (iv_loading_video.isShown() || resumeTime != -1) {
            Logger.error(TAG, "网络恢复了  开始播放");
            if (!ly_play_error.isShown()) {
              // Both calls run in one pass on the main thread. When the last task was a seek, the
              // queue ends up as a StopTask followed by the new SeekTask.
              stopPlayTask();
              restartTask(resumeTime);
            }
          }
        }
      }
    }
  }

  /**
   * Base of the queued work. execute always runs on the main thread through mainHandler.
   */
  private abstract class Task2 {
    protected Task2() {
    }

    public abstract void execute();
  }

  /**
   * A position of -1 makes this a no-op, which lets a queued StopTask run without choosing a new
   * record.
   */
  private class SeekTask extends Task2 {
    private long position;

    SeekTask(long time) {
      this.position = time;
    }

    @Override
    public void execute() {
      if (position != -1) {
        playAtTime(position);
      }
    }
  }

  /**
   * Stops the current stream. It also makes the next restartTask skip its extra stop, because
   * currentTask is then a StopTask.
   */
  private class StopTask extends Task2 {
    private StopTask() {
    }

    @Override
    public void execute() {
      if (videoView != null) {
        videoView.stopPlayback();
      }
    }
  }

  /**
   * Rotates with the sensor only after the user has used the fullscreen controls and auto-rotate
   * is on. Readings of 0 to 15 and of 345 and above count as upright, and 70 to 290 as sideways.
   * Readings in between, and -1 for unknown, do nothing.
   */
  private class OrientationListener extends OrientationEventListener {

    OrientationListener(Context cx) {
      super(cx);
    }

    @Override
    public void onOrientationChanged(int orientation) {
      int rotationMode = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
      // 允许旋转
      if (orientationTouched && rotationMode == 1) {
        if (orientation >= 0 && orientation <= 15 || orientation >= 345) {
          // An upright device in fullscreen goes back to portrait unless a rotation made in code
          // is still pending. Each upright reading clears landscapeRequested.
          if (!landscapeRequested && fullscreen && !portraitRequested) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
          }
          landscapeRequested = false;
        } else if (orientation >= 70 && orientation <= 290) {
          if (!portraitRequested && !fullscreen && !landscapeRequested) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
          }
          portraitRequested = false;
        }
      }

    }
  }

  /**
   * Called when the player is prepared, so the cursor jumps to the chosen record's start.
   */
  public void syncTimelinePosition() {
    if (timeline != null) {
      timeline.setCursorTime(playTime);
    }
  }

  /**
   * List-mode progress: the playing row shows playStartTime plus progressTick seconds as HH:mm:ss.
   * A position past the duration counts as an error, and five in a row move to the next row. Any
   * change of position resets the count.
   */
  public void onListPlayProgress(int currentPosition, int duration) {
    if (playStartTime == -1) {
      return;
    }

    // The ratio is only logged here; the list has no progress bar to update.
    float prpgress = (float) currentPosition / duration;

    final String currenttime = DateUtils.formatDateTime("HH:mm:ss", (playStartTime + progressTick) * 1000L);

    if (recordAdapter != null) {
      recordAdapter.setPlayingTime(currenttime);
    }

    Logger.debug(TAG, "currentPosition----------->>" + currentPosition + ",," + "during------------------>>>" + duration + ",,prpgress------------->>" + prpgress);
    // 说明播放失败，需要重新播放
    if (currentPosition > duration) {
      // 播放出错
      errorCount++;
      if (errorCount >= 5) {
        moviePlayer.cancelCheck();
        playNextVideo();
      }
    } else {
      //表示没有出现卡段情况
      if (currentPosition != lastPosition) {
        errorCount = 0;
        progressTick++;

        showPauseIcon();
      }
    }
    lastPosition = currentPosition;
  }

  /**
   * Timeline-mode progress, also called directly when resuming from pause. The clock's start is
   * rounded down to the timeline's scale: to an even second on the fine scale, to a multiple of 10
   * in scale mode 2, and not at all otherwise. Example: a start ending in 1237 with 3 ticks shows
   * a time ending in 1239, 1233 or 1240 respectively.
   */
  public void onTimelinePlayProgress(int currentPosition, int duration) {
    if (scrubbing || playStartTime == -1 || timeline == null) {
      return;
    }
    float prpgress = (float) currentPosition / duration;
    String currenttime = DateUtils.formatDateTime("HH:mm:ss", timeline.isFineScale() ? ((playStartTime - playStartTime % 2) + progressTick) * 1000L : (timeline.getScaleMode() == 2 ? ((playStartTime - playStartTime % 10) + progressTick) * 1000L : (playStartTime + progressTick) * 1000L));
    //刚进界面一直刷新
    if (tv_current_time.getVisibility() == View.GONE && !fullscreen && !listMode) {

      tv_current_time.setVisibility(View.VISIBLE);
    }
    if (tv_current_time.getVisibility() == View.VISIBLE) {

      tv_current_time.setText(currenttime);
    }
    Logger.debug(TAG, "currentPosition----------->>" + currentPosition + ",,," + "during------------------>>>" + duration + ",,prpgress------------->>" + prpgress);
    // 说明播放失败，需要重新播放
    if (currentPosition > duration) {
      // 播放出错
      errorCount++;
      // Five consecutive bad callbacks cancel the checker and move on to the next record on the
      // timeline.
      if (errorCount >= 5) {
        moviePlayer.cancelCheck();
        playNextSegment();
      }
    } else {
      //表示没有出现卡段情况
      if (currentPosition != lastPosition) {
        errorCount = 0;
        progressTick++;
        // The cursor advances by the fraction of the record played, and only when the position
        // actually moved.
        timeline.setProgress(prpgress);
      }
    }
    lastPosition = currentPosition;
  }
}

/*
 * Lets a user list and play back recordings stored on an NVR for one chosen day, channel and
 * record type. The type and channel pickers (one shared list view), the month calendar pager, the
 * search button and the settings screen's result all end in refreshVideoList, which asks
 * NVRPlaybackPresenter for that day's records. The presenter answers through the
 * NvrPlaybackListener callbacks, which fill the record list newest first. Tapping a record stops
 * any open stream and asks the presenter to open the new one; onPlaybackOpened then starts the
 * surface view and a one-second progress loop driven by frame timestamps. Seeking, pause, audio
 * and rotation-driven full screen share the flags isPlaying, isPaused and isTrackingTouch and the
 * currentRecord being played.
 */
package com.zendevo.zendevo.module.setting.nvr;

import playback.ui.RecordAdapter;
import playback.ui.ChannelAdapter;

import presenter.NVRPlaybackPresenter;

import app.device.callback.NvrPlaybackListener;
import app.device.callback.VideoFrameListener;

import app.util.CommonUtils;
import app.util.DensityUtils;

import app.log.Logger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.liveframe.SDVideoFrame;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.NVRSDPlayBackInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarPageView;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.setting.view.AudioState;
import com.zendevo.zendevo.module.setting.view.VideoSurfaceViewNVRDiskPB;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The activity is its own listener for clicks, calendar date events, presenter playback results,
 * record list taps, surface frame events and seek bar drags, so every callback below reads and
 * writes the same fields.
 */
public class NVRPlayBackActivity extends BaseActivity
        implements View.OnClickListener, CalendarPageView.CloudVideoListener, NvrPlaybackListener, AdapterView.OnItemClickListener, VideoFrameListener, SeekBar.OnSeekBarChangeListener {
    private String logTag = "NVRSDPlayBackActivity";


    /**
     * 点击筛选类型
     */
    private int activeFilter = -1;

    /**
     * 选择的类型
     */
    private int recordType = 511;

    /**
     * 当前选择的通道编号
     */
    private int channelIndex = 0;
    /**
     * 当前播放通道编号
     */
    private int playingChannel = 0;

    /**
     * Records from the last list response; onPlaybackInfo replaces it with the sorted list and
     * destroy clears it and sets it to null.
     */
    private ArrayList videoList = new ArrayList<>();

    /**
     * Tracks the selected row, which onItemClick compares against the tapped row to avoid
     * reopening the record already chosen.
     */
    private RecordAdapter videoListAdapter;
    @BindView(R.id.imgbtn_pause)
    ImageButton imgbtn_pause;
    @BindView(R.id.imgbtn_audio_nvr)
    ImageView imgbtn_audio_nvr;
    @BindView(R.id.ly_video_control_seekbar_nvr)
    View ly_video_control_seekbar_nvr;
    @BindView(R.id.iv_loading_sdfile_nvr)
    ImageView iv_loading_sdfile_nvr;
    @BindView(R.id.ll_sdcard_search)
    View ll_sdcard_search;//顶部条件
    @BindView(R.id.fl_sdcard_video_view)
    FrameLayout fl_sdcard_video_view;
    @BindView(R.id.ly_navigate_bar)
    View ly_navigate_bar;
    @BindView(R.id.ly_down_view_nvr)
    View ly_down_view_nvr;//视频下方查询条件－类型
    /**
     * Its max is the current record's eTime minus sTime, and its value is an offset from sTime in
     * the same units, so the two can be added back together when seeking.
     */
    @BindView(R.id.sb_progress)
    SeekBar sb_progress;
    /**
     * true:正在播放  false：停止或暂停
     */
    private boolean isPlaying = false;
    /**
     * true:开启音频 false:关闭音频
     */
    private boolean audioOn = false;

    /*
     * seekbar 拖拽起始位置
     */
    private int seekStartProgress = 0;
    /**
     * Offset from currentRecord.sTime that seekToProgress sends to the device; onItemClick resets
     * it to 0 for each newly chosen record.
     */
    private int seekTargetProgress = 0;//seekbar 拖拽目标位置

    /**
     * While true, progressUpdater leaves the bar alone so a drag is not overwritten; only the seek
     * success and failure callbacks clear it.
     */
    private boolean isTrackingTouch = false;

    /**
     * Length of the current record, set by applyPlaybackRecord; progressUpdater ends playback once
     * progress reaches it, and a value of 0 turns that check off.
     */
    private long duration = 0;
    /**
     * Grows by target minus start on each successful seek, so a drag from 30 to 90 adds 60.
     */
    private long seekOffset = 0;


    /**
     * Set to true each time a stream is stopped or opened; the pause button flips it and picks the
     * presenter call from the new value.
     */
    private boolean isPaused = false;


    /**
     * 筛选-类型、通道选择器
     */
    @BindView(R.id.lv_sdtype_nvr)
    ListView lv_sdtype_nvr;
    /**
     * Record list for the chosen day; its item taps arrive in this activity's onItemClick.
     */
    @BindView(R.id.lv_sdvideo_nvr)
    ListView lv_sdvideo_nvr;
    /**
     * Spinner over the video area, shown while a record is opened or a seek runs and hidden by
     * onVideoStart or the seek callbacks.
     */
    @BindView(R.id.iv_loading_sdvideo_nvr)
    ImageView iv_loading_sdvideo_nvr;
    /**
     * Only requests an orientation change; the layout change itself happens in
     * onConfigurationChanged.
     */
    @BindView(R.id.ib_sd_card_full_screen)
    ImageView ib_sd_card_full_screen;
    /**
     * Pinch scaling on this frame is enabled only after the first frame arrives (onVideoStart) and
     * disabled again on open failure or a new selection.
     */
    @BindView(R.id.sd_video_frame)
    SDVideoFrame sd_video_frame;
    @BindView(R.id.tv_video_scale_rate)
    TextView tv_video_scale_rate;
    @BindView(R.id.iv_back_fullscreen)
    ImageView iv_back_fullscreen;
    @BindView(R.id.tv_type_nvr)
    TextView tv_type_nvr;
    @BindView(R.id.tv_channel_nvr)
    TextView tv_channel_nvr;
    @BindView(R.id.tv_date_nvr)
    TextView tv_date_nvr;
    /**
     * Pixels per dp, used to size the filter list at 48 dp per row.
     */
    private float displayDensity;
    @BindView(R.id.iv_search_nvr)
    ImageView iv_search_nvr;
    @BindView(R.id.tv_no_sdcard_nvr)
    TextView tv_no_sdcard_nvr;
    /**
     * Created in initViews with this activity as its view; every device request goes through it
     * and every result comes back through the listener callbacks.
     */
    private NVRPlaybackPresenter playbackController;
    /**
     * Its height is set to the screen width times aspectRatio; it gets the NVR's SDK handle and
     * reports frames back to this activity.
     */
    @BindView(R.id.surfaceView)
    VideoSurfaceViewNVRDiskPB surfaceView;

    /**
     * Type labels, three entries whose positions map to record type codes in the filter click
     * handler.
     */
    private ArrayList typeOptions = new ArrayList<>();
    /**
     * One label per NVR channel numbered from 1, while channelIndex holds the 0-based list
     * position.
     */
    private ArrayList channelOptions = new ArrayList<>();

    /**
     * Read from the application cache in initViews; initViews calls methods on it without a null
     * check, so the cache must hold an NVR before this activity starts.
     */
    private NVR nvr;

    /**
     * A single adapter serves both pickers; setOptions swaps between typeOptions and
     * channelOptions each time a picker opens.
     */
    private ChannelAdapter filterAdapter;


    @BindView(R.id.ly_calendar_view_live_nvr)
    View ly_calendar_view_live_nvr;
    @BindView(R.id.ly_close_calendar)
    View ly_close_calendar;
    @BindView(R.id.ly_scrollview)
    ScrollView ly_scrollview;
    @BindView(R.id.tv_current_month)
    TextView tvCurrentMonth;
    @BindView(R.id.iv_pre_month)
    ImageView iv_PreMonth;
    @BindView(R.id.iv_next_month)
    ImageView iv_NextMonth;
    @BindView(R.id.vp_calendar)
    ViewPager vp_calendar;
    /**
     * Pager adapter over the three reusable calendar pages.
     */
    private CalendarViewAdapter calendarAdapter;
    /**
     * Static, so it outlives this instance; clickDate, initCalendar and the month arrows set it
     * and destroy resets it to null.
     */
    public static CustomDateCalendar selectedDate;
    private CustomDateCalendar currentDate;
    /**
     * Three pages that CalendarUtil.onPageChanged reuses as the pager moves.
     */
    private CalendarPageView[] calendarViews;
    /**
     * Height over width; a 1080 px wide screen gives a video height of 1080 × 0.5625 = 607.5, cast
     * down to 607 px.
     */
    private double aspectRatio = 9.0 / 16.0;//高宽比
    /**
     * Mirrors the last setFullScreen call; the full-screen buttons use it to choose the opposite
     * orientation.
     */
    public boolean fullScreen;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper;
     * progressUpdater and onVideoStop run through it.
     */
    private Handler handler = new Handler();
    /**
     * 按当前帧时间每秒刷新进度条，播放到结尾时停止
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Until the surface reports a frame PTS other than -1 and 0 and a record is selected,
            // the loop only reposts itself and does not touch the bar.
            if(surfaceView.getFramePTS() != -1  && 0 != surfaceView.getFramePTS() && currentRecord != null) {
                // Frame PTS divided by 1000, minus the record start; a PTS of 1700000030000 with
                // sTime 1700000000 gives 1700000030 − 1700000000 = 30.
                int mProgress = (int) (surfaceView.getFramePTS() / 1000 - currentRecord.sTime);
                // Skipped during a drag so the thumb stays where the finger is; a progress of 0 or
                // less is not written.
                if (!isTrackingTouch && mProgress > 0)
                    sb_progress.setProgress(mProgress);
                // When progress reaches a non-zero duration, playback is closed and the loop is
                // not reposted, so it ends here until something posts it again.
                if (mProgress >= duration && duration > 0) {
                    onVideoStop();
                } else {
                    handler.postDelayed(this, 1000);
                }
            }else {
                handler.postDelayed(this, 1000);
            }
        }
    };
    private PlaybackRecordListInfoArgsType0 currentRecord;

    /**
     * Shows the calendar, parses the date text back into a date, makes it the selected and current
     * date for the pages, redraws all three with the NVR's date list and scrolls to that day.
     */
    private void initCalendar() {
        CalendarUtil.showCalendarView(ly_calendar_view_live_nvr, this);
        // Normally already filled by initViews; otherwise the pages are taken back from the
        // adapter.
        if (calendarViews == null)
            calendarViews = (CalendarPageView[]) calendarAdapter.getAllItems();
        CustomDateCalendar date = CalendarUtil.parseDate(tv_date_nvr);
        selectedDate = date;
        // Static on CalendarPageView, so every page sees the same current date.
        CalendarPageView.currentDate = date;

        // Pages may be null after being taken from the adapter, so each is checked before refresh.
        for (int i = 0; i < 3; i++) {
            if (calendarViews[i] != null)
                calendarViews[i].refresh(selectedDate, nvr.getDateList());
        }
        CalendarUtil.scrollToDay(ly_scrollview, date.day);
    }


    @Override
    public void create() {
        // The layout must be set and ButterKnife bound before initViews, which reads the bound
        // views straight away.
        setContentView(R.layout.nvr_sdplay);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        // Registers the activity in the shared activity list; nothing in this class removes it.
        ActivityStack.activities.add(this);
        initViews();

    }

    @Override
    public void destroy() {
        // The static selected date would otherwise carry over into the next instance.
        selectedDate = null;
        // The adapter is given the emptied list before the field is set to null, so it holds no
        // stale records.
        if (videoListAdapter != null && videoList != null) {
            videoListAdapter.clearSelection();
            videoList.clear();
            videoListAdapter.setData(videoList);
            videoList = null;
        }
        // Lets the presenter drop its reference to this activity.
        if(playbackController !=null){
            playbackController.releaseView();
        }
    }

    /**
     * 初始化控件
     *
     */
    private void initViews() {
        // The NVR must be read first; the surface handle, audio button, calendar dates, channel
        // labels and presenter all depend on it.
        nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);
        TextView title = (TextView) findViewById(R.id.titleView);
        title.setText(R.string.nvr_playback_video);
        findViewById(R.id.settingButton).setVisibility(View.GONE);

        // Integer video height from the screen width, e.g. 720 px wide gives 720 × 0.5625 = 405
        // px.
        int height = (int) ((1.0 * ActivityStack.screenWidth) * aspectRatio);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        surfaceView.setLayoutParams(param);
        BaseDevice device = nvr;
        // The surface gets the SDK handle and frame listener only when an NVR was found.
        if (device != null) {
            surfaceView.setPlayHandle(device.getSDKHandler());
            surfaceView.setOnFrameDataChangeListener(this);
        }


        // The audio button is shown only for these two NVR kinds; its image follows audioOn, which
        // starts off.
        if (nvr.isLTNVR() || nvr.isHHNVR()) {
            imgbtn_audio_nvr.setVisibility(View.VISIBLE);
            if (audioOn) {
                imgbtn_audio_nvr.setBackgroundResource(R.drawable.pb_play_audio_on_highlight);
            } else {
                imgbtn_audio_nvr.setBackgroundResource(R.drawable.pb_playw_audio_off_highlight);
            }
        }


        displayDensity = this.getResources().getDisplayMetrics().density;


        // The presenter must exist before refreshVideoList runs at the end of this method.
        playbackController = new NVRPlaybackPresenter(this,nvr);
        playbackController.setView(this);

        currentDate = new CustomDateCalendar();

        //日历控件隐藏
        ly_calendar_view_live_nvr.setVisibility(View.GONE);

        // All three calendar pages start on today's date.
        selectedDate = currentDate;
        calendarViews = new CalendarPageView[3];
        for (int i = 0; i < 3; i++) {
            calendarViews[i] = new CalendarPageView(this, this);
            calendarViews[i].refresh(selectedDate, nvr.getDateList());
        }
        calendarAdapter = new CalendarViewAdapter(calendarViews);

        initCalendarPager();

        //类型、通道选择器
        typeOptions.add(getString(R.string.all));
        typeOptions.add(getString(R.string.scheduled_recording));
        typeOptions.add(getString(R.string.alarm_recording));
        // Builds labels from 1 to the channel count; with zero channels the list stays empty and
        // no default channel is set below.
        for (int i = 1; i <= nvr.getChannelCount(); i++) {
            channelOptions.add(getResources().getString(R.string.detail_nvr) + " " + i);
        }
        filterAdapter = new ChannelAdapter(this, typeOptions);
        lv_sdtype_nvr.setAdapter(filterAdapter);
        // One handler serves both pickers; activeFilter, set when a picker is opened, says which
        // one the tapped row belongs to.
        lv_sdtype_nvr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (activeFilter == typeFilterId) {
                    tv_type_nvr.setText((CharSequence) typeOptions.get(position));
                    // Position 0 selects 511, 1 selects 508 and 2 selects 2; any other position
                    // keeps the previous record type.
                    switch (position) {
                        case 0:
                            recordType = 511;
                            break;
                        case 1:
                            recordType = 508;
                            break;
                        case 2:
                            recordType = 2;
                            break;
                        default:
                            break;
                    }
                } else if (activeFilter == channelFilterId) {
                    tv_channel_nvr.setText((CharSequence) channelOptions.get(position));
                    // The channel is kept as the 0-based row position.
                    channelIndex = position;

                }

                lv_sdtype_nvr.setVisibility(View.GONE);

                tv_no_sdcard_nvr.setVisibility(View.GONE);
                loadingStart(iv_loading_sdfile_nvr);

                // A running stream is stopped before the list is reloaded, so the player never
                // shows a record from the old filter.
                if (isPlaying) {//停止暂停播放视频
                    imgbtn_pause.setBackgroundResource(R.drawable.pb_pause_highlight);
                    isPaused = true;
                    surfaceView.stopPlayback(false);

                    if (nvr != null) {
                        loadingStart(iv_loading_sdvideo_nvr);
                        ly_video_control_seekbar_nvr.setVisibility(View.GONE);
                        sb_progress.setProgress(0);
                        applyPlaybackRecord(currentRecord);
                        surfaceView.stopPlayback(false);
                        // Stops the channel that was actually opened, which may differ from
                        // channelIndex just changed above.
                        playbackController.stopPlayback(playingChannel);
                        loadingStop(iv_loading_sdvideo_nvr);
                    }
                }

                // Reloads with the new type or channel; the reply comes back in onPlaybackInfo or
                // onGetPlayBackListFail.
                refreshVideoList();
            }
        });

        videoListAdapter = new RecordAdapter(this, lv_sdvideo_nvr, nvr);
        lv_sdvideo_nvr.setAdapter(videoListAdapter);
        lv_sdvideo_nvr.setOnItemClickListener(this);


        // Present when the screen is opened from an alarm message, in which case its channel and
        // date preset the filters.
        MessageAlarm messageAlarm = (MessageAlarm) getIntent().getSerializableExtra("MessageAlarm");


        //设置默认选项
        if (channelOptions.size() > 0) {
            if (messageAlarm != null) {
                tv_channel_nvr.setText(getResources().getString(R.string.detail_nvr) + " " + messageAlarm.getChn());
                channelIndex = messageAlarm.getChn();

                tv_date_nvr.setText(messageAlarm.getCloudDate());
            } else {
                tv_channel_nvr.setText(channelOptions.get(0).toString());
                channelIndex = 0;

                tv_date_nvr.setText(CalendarUtil.formatDate(currentDate));
            }

            // Tells the surface which channel's frames to draw.
            surfaceView.setChannel(channelIndex);
        }
        tv_no_sdcard_nvr.setVisibility(View.GONE);

        // First list load; the spinner stays until a list callback arrives.
        loadingStart(iv_loading_sdfile_nvr);
        refreshVideoList();
        sb_progress.setOnSeekBarChangeListener(this);

        // Shows the zoom factor while scaling, hides it when the touch ends, and a tap toggles the
        // seek bar only while playing.
        sd_video_frame.setExtendListener(new SDVideoFrame.ExtendListener() {
            boolean scaling = false;

            @Override
            public void onScaleRateChanged(String scaleRat) {
                if (tv_video_scale_rate != null) {
                    tv_video_scale_rate.setVisibility(View.VISIBLE);
                    tv_video_scale_rate.setText("x" + scaleRat);
                }
            }

            @Override
            public void onTouchCancleEvent() {

                if (tv_video_scale_rate != null)
                    tv_video_scale_rate.setVisibility(View.GONE);

            }

            @Override
            public void onTouchDownEvent() {

                if (isPlaying) {
                    ly_video_control_seekbar_nvr.setVisibility(ly_video_control_seekbar_nvr.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Logs, then starts the spin animation; the container must not be null because
     * startLoadingAnimation uses it directly.
     */
    @SuppressLint("NewApi")
    public void loadingStart(View container) {
        Logger.debug("", "liveVideoFirstFramePlay loadingRotateAnim");
        startLoadingAnimation(container);
    }

    /**
     * Hides the spinner and clears its animation; a null container is ignored.
     */
    public void loadingStop(View container) {
        if (container != null) {
            container.setVisibility(View.GONE);


            container.clearAnimation();
        }
    }


    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_channel_nvr:
            case R.id.bottom_channel_btn://通道
                // Tapping the same picker again toggles the list; switching from the other picker
                // always shows it.
                if (activeFilter == channelFilterId) {
                    lv_sdtype_nvr.setVisibility(lv_sdtype_nvr.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    lv_sdtype_nvr.setVisibility(View.VISIBLE);

                }
                int nItemCount = 4;
                // Height is 48 dp per row; four rows at density 3.0 give 48 × 4 × 3 = 576 px,
                // while the type branch uses three rows, 432 px.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (48 * nItemCount * displayDensity));
                lv_sdtype_nvr.setLayoutParams(layoutParams);

                // Closes the calendar so only one overlay is open at a time.
                if (ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE)
                    CalendarUtil.hideCalendar(ly_calendar_view_live_nvr, this);

                if (filterAdapter != null) {
                    filterAdapter.setOptions(channelOptions);
                    // Passes the current label so the adapter can mark the chosen row.
                    filterAdapter.setCurrentValue(tv_channel_nvr.getText().toString());
                }

                activeFilter = channelFilterId;
                break;

            case R.id.tv_type_nvr:
            case R.id.bottom_type_btn://录像类型
                if (activeFilter == typeFilterId) {
                    lv_sdtype_nvr.setVisibility(lv_sdtype_nvr.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    lv_sdtype_nvr.setVisibility(View.VISIBLE);
                }
                nItemCount = 3;
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (48 * nItemCount * displayDensity));
                lv_sdtype_nvr.setLayoutParams(layoutParams);

                if (ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE)
                    CalendarUtil.hideCalendar(ly_calendar_view_live_nvr, this);

                if (filterAdapter != null) {
                    filterAdapter.setOptions(typeOptions);
                    filterAdapter.setCurrentValue(tv_type_nvr.getText().toString());
                }

                activeFilter = typeFilterId;

                break;

            case R.id.imgbtn_audio_nvr://音频开关
                // Audio can be switched only while playing; the shared AudioState flag is updated
                // along with the button image.
                if (isPlaying) {
                    audioOn = !audioOn;
                    AudioState.audioOn = audioOn;

                    if (audioOn) {
                        imgbtn_audio_nvr.setBackgroundResource(R.drawable.pb_play_audio_on_highlight);
                    } else {
                        imgbtn_audio_nvr.setBackgroundResource(R.drawable.pb_playw_audio_off_highlight);
                    }
                }

                break;
            case R.id.ib_sd_card_full_screen://视频全屏
            case R.id.iv_back_fullscreen:
                // Only the orientation is requested; onConfigurationChanged then calls
                // setFullScreen.
                if (fullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;

            case R.id.imgbtn_pause://播放控制
                // isPaused is flipped first; a new value of true sends resumePlayback and false
                // sends pausePlayback, and since onPlaybackOpened sets it to true the first tap
                // sends pausePlayback.
                if (isPlaying) {
                    isPaused = !isPaused;
                    if (isPaused) {
                        playbackController.resumePlayback(nvr);
                    } else {
                        playbackController.pausePlayback(nvr);
                    }
                }
                break;

            case R.id.iv_search_nvr:
            case R.id.tv_no_sdcard_nvr://重新搜索
                // Repeats the list query for the current filters, stopping any running stream
                // first as the filter handler does.
                tv_no_sdcard_nvr.setVisibility(View.GONE);
                loadingStart(iv_loading_sdfile_nvr);

                if (isPlaying) {//停止暂停播放视频
                    imgbtn_pause.setBackgroundResource(R.drawable.pb_pause_highlight);
                    isPaused = true;
                    surfaceView.stopPlayback(false);

                    if (nvr != null) {
                        loadingStart(iv_loading_sdvideo_nvr);
                        ly_video_control_seekbar_nvr.setVisibility(View.GONE);
                        sb_progress.setProgress(0);
                        applyPlaybackRecord(currentRecord);
                        surfaceView.stopPlayback(false);
                        playbackController.stopPlayback(playingChannel);
                        loadingStop(iv_loading_sdvideo_nvr);
                    }
                }

                refreshVideoList();
                break;
            case R.id.tv_date_nvr://日历控件
                // Hides the filter list and toggles the calendar, rebuilding it from the date text
                // when opening.
                lv_sdtype_nvr.setVisibility(View.GONE);
                if (ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                    CalendarUtil.hideCalendar(ly_calendar_view_live_nvr, this);
                } else {
                    initCalendar();
                }
                break;
            case R.id.iv_PreMonth:
            case R.id.iv_pre_month://日历-上一月
                // slideDirection must be set before the pager moves, because the page change
                // listener reads it to rebuild the pages.
                selectedDate = CalendarUtil.parseDate(tv_date_nvr);
                slideDirection = CalendarUtil.SlideDirection.LEFT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
                break;

            case R.id.iv_NextMonth:
            case R.id.iv_next_month://日历-下一月
                selectedDate = CalendarUtil.parseDate(tv_date_nvr);
                slideDirection = CalendarUtil.SlideDirection.RIGHT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
                break;
            case R.id.ly_close_calendar:
                CalendarUtil.hideCalendar(ly_calendar_view_live_nvr, this);
                break;
            case R.id.iv_cancle_edit:
            case R.id.btn_back:
                // Back closes an open calendar, then an open filter list, and leaves the screen
                // only when neither is showing.
                if (ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                    CalendarUtil.hideCalendar(ly_calendar_view_live_nvr, this);
                } else if (lv_sdtype_nvr.getVisibility() == View.VISIBLE) {
                    lv_sdtype_nvr.setVisibility(View.GONE);
                } else {
                    finish();
                }

                break;
            case R.id.btn_ok:
            case R.id.settingButton:
                // The settings screen reads the NVR from the cache; request code 1 pairs with
                // onActivityResult, which reloads on result code 2.
                ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                startActivityForResult(new Intent(this, NVRPlaybcakSettingActivity.class), 1);
                overridePendingTransition(R.anim.nvr_setting_appear, R.anim.hold);
                break;
            case R.id.ly_down_view_nvr:
            case R.id.bottom_video_llayout:
                // Tapping the area below the video closes an open filter list.
                if (lv_sdtype_nvr.getVisibility() == View.VISIBLE) {
                    lv_sdtype_nvr.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets isPlaying and the seek bar max from the record; sTime 1000 and eTime 1600 give a
     * duration and max of 600. A null record changes nothing, and a zero duration leaves the old
     * max.
     */
    private void applyPlaybackRecord(PlaybackRecordListInfoArgsType0 record) {
        if (record != null) {
            isPlaying = true;
            duration = record.eTime - record.sTime;
            if (duration != 0) {
                sb_progress.setMax((int) duration);
            }
        }
    }

    /**
     * Rotates the container with a linear interpolator so the spin speed stays even.
     */
    private void startLoadingAnimation(View container) {
        container.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.play_rotate);
        LinearInterpolator lir = new LinearInterpolator();
        anim.setInterpolator(lir);
        container.startAnimation(anim);
    }


    /**
     * Converts the bar offset back to an absolute time, e.g. sTime 1000 plus target 90 gives 1090,
     * and asks the presenter to seek the current channel there.
     */
    private void seekToProgress() {
        if (nvr != null) {
            loadingStart(iv_loading_sdvideo_nvr);
            if (currentRecord != null) {
                int seekTime = (int) (currentRecord.sTime + seekTargetProgress);
                playbackController.seekPlayBack(nvr, channelIndex, seekTime);
            }

        }
    }


    /**
     * 更新视频列表
     */
    private void refreshVideoList() {
        // Clearing the selection lets the same row be tapped after a reload, since onItemClick
        // returns early when the tapped row is already selected.
        if (videoListAdapter != null){
            videoListAdapter.clearSelection();
        }
        // The date shown in the text view is the query key, so it must be kept in the format the
        // presenter expects.
        String date = tv_date_nvr.getText().toString();
        //获取通道录像列表
        playbackController.loadPlaybackListByDay(recordType, date, channelIndex);

    }

    /**
     * Landscape hides the search bar, bottom filters and navigation bar and fills the window;
     * portrait restores them and the aspect-ratio video height.
     */
    private void setFullScreen(boolean fullScreen) {
        Window window = NVRPlayBackActivity.this.getWindow();
        if (fullScreen) {

            CommonUtils.applyImmersiveWindow(this);
            if (ll_sdcard_search != null)
                ll_sdcard_search.setVisibility(View.GONE);
            if (ly_down_view_nvr != null)
                ly_down_view_nvr.setVisibility(View.GONE);

            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (ly_navigate_bar != null)
                ly_navigate_bar.setVisibility(View.GONE);
            if (ib_sd_card_full_screen != null)
            {
                ib_sd_card_full_screen.setVisibility(View.GONE);
            }
            if (iv_back_fullscreen != null)
            {
                iv_back_fullscreen.setVisibility(View.VISIBLE);
            }

            LinearLayout.LayoutParams layoutParams
                    = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            if (fl_sdcard_video_view != null)
                fl_sdcard_video_view.setLayoutParams(layoutParams);

            // ActivityStack.screenHeight is used as the width and screenWidth as the height here.
            FrameLayout.LayoutParams lps
                    = new FrameLayout.LayoutParams(ActivityStack.screenHeight, ActivityStack.screenWidth);
            lps.gravity = Gravity.CENTER;
            if (sd_video_frame != null) {
                sd_video_frame.setLayoutParams(lps);
                sd_video_frame.setIs_screen_stretch(true);
            }
            lps = new FrameLayout.LayoutParams(ActivityStack.screenHeight, ActivityStack.screenWidth);
            lps.gravity = Gravity.CENTER;

            if (surfaceView != null)
                surfaceView.setLayoutParams(lps);

        } else {
            CommonUtils.applyStatusBarStyle(this);
            if (ll_sdcard_search != null)
                ll_sdcard_search.setVisibility(View.VISIBLE);


            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (ly_down_view_nvr != null)
                ly_down_view_nvr.setVisibility(View.VISIBLE);
            if (ly_navigate_bar != null)
                ly_navigate_bar.setVisibility(View.VISIBLE);

            if (ib_sd_card_full_screen != null)
                ib_sd_card_full_screen.setVisibility(View.VISIBLE);
            if (iv_back_fullscreen != null) {
                iv_back_fullscreen.setVisibility(View.GONE);
            }
            // Back to full width by width × aspectRatio, e.g. 1080 × 607.
            LinearLayout.LayoutParams layoutParams
                    = new LinearLayout.LayoutParams(ActivityStack.screenWidth, (int) (aspectRatio * ActivityStack.screenWidth));
            if (fl_sdcard_video_view != null)
                fl_sdcard_video_view.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams lps
                    = new FrameLayout.LayoutParams(ActivityStack.screenWidth, (int) (aspectRatio * ActivityStack.screenWidth));
            lps.gravity = Gravity.CENTER;
            if (sd_video_frame != null)
                sd_video_frame.setLayoutParams(lps);

            lps = new FrameLayout.LayoutParams(ActivityStack.screenWidth, (int) (aspectRatio * ActivityStack.screenWidth));
            lps.gravity = Gravity.CENTER;
            if (surfaceView != null)
                surfaceView.setLayoutParams(lps);
        }
        //刘海屏适配
        setControlOfView(!fullScreen);
        this.fullScreen = fullScreen;
    }

    /**
     * Acts only on notched screens: portrait uses fixed dp margins, landscape uses half the status
     * bar height, e.g. 24 becomes 12 dp, to keep the back, pause and audio buttons clear of the
     * cutout.
     */
    private void setControlOfView(boolean show) {
        if (CommonUtils.isNotchScreen(this)) {
            if (show) {
                CommonUtils.applyStatusBarStyle(this);
                // 控件适配
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(33, this), DensityUtils.dpToPx(33, this));
                layoutParams.leftMargin = DensityUtils.dpToPx(15, this);
                layoutParams.topMargin = DensityUtils.dpToPx(10, this);
                if (iv_back_fullscreen != null) {
                    iv_back_fullscreen.setLayoutParams(layoutParams);
                }

                LinearLayout.LayoutParams pauseLayoutParams = (LinearLayout.LayoutParams) imgbtn_pause.getLayoutParams();
                pauseLayoutParams.leftMargin = DensityUtils.dpToPx(10, this);
                imgbtn_pause.setLayoutParams(pauseLayoutParams);

                LinearLayout.LayoutParams audioLayoutParams = (LinearLayout.LayoutParams) imgbtn_audio_nvr.getLayoutParams();
                audioLayoutParams.rightMargin = DensityUtils.dpToPx(10, this);
                imgbtn_audio_nvr.setLayoutParams(audioLayoutParams);
            } else {
                CommonUtils.applyImmersiveWindow(this);
                // 控件适配
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(33, this), DensityUtils.dpToPx(33, this));
                layoutParams.leftMargin = DensityUtils.dpToPx(ActivityStack.statusBarHeight / 2, this);
                layoutParams.topMargin = DensityUtils.dpToPx(20, this);
                if (iv_back_fullscreen != null){
                    iv_back_fullscreen.setLayoutParams(layoutParams);
                }


                LinearLayout.LayoutParams pauseLayoutParams = (LinearLayout.LayoutParams) imgbtn_pause.getLayoutParams();
                pauseLayoutParams.leftMargin = DensityUtils.dpToPx(ActivityStack.statusBarHeight / 2, this);
                imgbtn_pause.setLayoutParams(pauseLayoutParams);

                LinearLayout.LayoutParams audioLayoutParams = (LinearLayout.LayoutParams) imgbtn_audio_nvr.getLayoutParams();
                audioLayoutParams.rightMargin = DensityUtils.dpToPx(ActivityStack.statusBarHeight / 2, this);
                imgbtn_audio_nvr.setLayoutParams(audioLayoutParams);
            }
        }
    }

    /**
     * Values of activeFilter telling which picker the shared list is showing; -1 means neither has
     * been opened.
     */
    private final static int typeFilterId = 0;
    private final static int channelFilterId = 1;

    /**
     * 初始化日历Pager
     */
    private void initCalendarPager() {
        // Starts the pager at page 498; each page change hands the position and the last
        // slideDirection to CalendarUtil.onPageChanged.
        vp_calendar.setAdapter(calendarAdapter);
        vp_calendar.setCurrentItem(498);
        vp_calendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Logger.debug(logTag, "onPageSelected.position-->" + position);
                CalendarUtil.onPageChanged(position, calendarViews, slideDirection, calendarAdapter);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void changeDate(CustomDateCalendar date) {
        tvCurrentMonth.setText(CalendarUtil.formatMonthTitle(date));
    }

    /**
     * Set by the month arrows and clickDate just before moving the pager, and reset to NO_SILDE
     * once a date is picked.
     */
    private CalendarUtil.SlideDirection slideDirection = CalendarUtil.SlideDirection.NO_SILDE;
    @Override
    public void clickDate(CustomDateCalendar date, int state) {
        selectedDate = date;
        CalendarUtil.padZero(date.month);
        CalendarUtil.padZero(date.day);

        if (state == -1) {
            slideDirection = CalendarUtil.SlideDirection.LEFT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
            CalendarUtil.scrollToDay(ly_scrollview, date.day);
        } else if (state == 1) {
            slideDirection = CalendarUtil.SlideDirection.RIGHT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
        }
        currentDate = date;
        tv_date_nvr.setText(CalendarUtil.formatDate(date));
        slideDirection = CalendarUtil.SlideDirection.NO_SILDE;
        CalendarUtil.hideCalendar(ly_calendar_view_live_nvr, this);


        tv_no_sdcard_nvr.setVisibility(View.GONE);
        loadingStart(iv_loading_sdfile_nvr);

        if (isPlaying) {//停止暂停播放视频
            imgbtn_pause.setBackgroundResource(R.drawable.pb_pause_highlight);
            isPaused = true;
            surfaceView.stopPlayback(false);

            if (nvr != null) {
                loadingStart(iv_loading_sdvideo_nvr);
                ly_video_control_seekbar_nvr.setVisibility(View.GONE);
                sb_progress.setProgress(0);
                applyPlaybackRecord(currentRecord);
                surfaceView.stopPlayback(false);
                playbackController.stopPlayback(playingChannel);
                loadingStop(iv_loading_sdvideo_nvr);
            }
        }

        refreshVideoList();
    }

    @Override
    public void onGetPlayBackListFail() {
        loadingStop(iv_loading_sdfile_nvr);
        tv_no_sdcard_nvr.setVisibility(View.VISIBLE);
        ArrayList tempArray = new ArrayList();
        videoListAdapter.setData(tempArray);

    }


    @Override
    public void startDownloadSuccess() {

    }

    @Override
    public void startDownloadFail() {

    }

    @Override
    public void cancelDownloadSuccess() {

    }

    @Override
    public void cancelDownloadFail() {

    }

    @Override
    public void onPlaybackPaused() {
        imgbtn_pause.setBackgroundResource(R.drawable.pb_play_highlight);
    }

    @Override
    public void onPlaybackOpened() {
        isPlaying = true;
        handler.removeCallbacks(progressUpdater);
        sb_progress.setProgress(0);
        handler.postDelayed(progressUpdater,1000);
        AudioState.audioOn = audioOn;
        isPaused = true;
        imgbtn_pause.setBackgroundResource(R.drawable.pb_pause_highlight);
        playingChannel = channelIndex;
        surfaceView.setChannel(channelIndex);
        surfaceView.startPlayback();
    }

    @Override
    public void onVideoStart() {
        Logger.debug("", "liveVideoFirstFramePlay loadingStop");
        loadingStop(iv_loading_sdvideo_nvr);
        if(sd_video_frame != null)
            sd_video_frame.setAllow_scale_view(true);
    }

    @Override
    public void onVideoFrame(FrameData data) {

    }

    @Override
    public void onVideoStop() {
        handler.post(new Runnable() {
                @Override
                public void run() {
                    if (surfaceView != null) {
                        surfaceView.stopPlayback(true);
                    }
                    if(null != playbackController)
                        playbackController.closePlayback(channelIndex);

                }
            });

    }

    @Override
    public void onPlaybackOpenFail() {
        isPlaying = false;
        if (sd_video_frame != null) {
            sd_video_frame.setAllow_scale_view(false);
        }
    }

    @Override
    public void onDiskPlaybackSeeked() {

    }

    @Override
    public void onPlaybackInfo(NVRSDPlayBackInfo info) {
        ArrayList records = info.getVideoArr();
        Collections.sort(records, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                if (!(o1 instanceof PlaybackRecordListInfoArgsType0) || !(o2 instanceof PlaybackRecordListInfoArgsType0)) {
                    throw new ClassCastException("不能转换为Emp类型");
                }
                PlaybackRecordListInfoArgsType0 first = (PlaybackRecordListInfoArgsType0) o1;
                PlaybackRecordListInfoArgsType0 second = (PlaybackRecordListInfoArgsType0) o2;
                return (int) (second.sTime - first.sTime);
            }
        });
        videoList = records;
        loadingStop(iv_loading_sdfile_nvr);

        lv_sdvideo_nvr.setVisibility(View.VISIBLE);

        videoListAdapter.setData(records);
    }

    @Override
    public void onPlaybackResumed() {
        imgbtn_pause.setBackgroundResource(R.drawable.pb_pause_highlight);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        seekTargetProgress = 0;

        if (lv_sdtype_nvr.getVisibility() == View.VISIBLE) {
            lv_sdtype_nvr.setVisibility(View.GONE);
        }


        if (videoListAdapter != null) {
            int selectedPos = videoListAdapter.getSelectedPosition();
            if (selectedPos == position)
                return;
            currentRecord = videoListAdapter.getItem(position);
            videoListAdapter.setSelectedPosition(position);
        }

        isPlaying = false;
        if (sd_video_frame != null) {
            sd_video_frame.setAllow_scale_view(false);
        }

        imgbtn_pause.setBackgroundResource(R.drawable.pb_pause_highlight);
        isPaused = true;
        surfaceView.stopPlayback(false);

        if (nvr != null) {
            loadingStart(iv_loading_sdvideo_nvr);
            ly_video_control_seekbar_nvr.setVisibility(View.GONE);
            sb_progress.setProgress(0);
            applyPlaybackRecord(currentRecord);
            surfaceView.stopPlayback(false);
            playbackController.stopPlayback(playingChannel);
            playbackController.openPlayback(channelIndex, currentRecord);
        }

    }

    @Override
    public void onSeekPlayBackVideoSucc() {
        isTrackingTouch = false;
        isPlaying = true;
        loadingStop(iv_loading_sdvideo_nvr);
        seekOffset += (seekTargetProgress - seekStartProgress);

        handler.postDelayed(progressUpdater, 1000);
    }

    @Override
    public void onSeekPlayBackVideoFail() {
        isTrackingTouch = false;
        Logger.debug(logTag, "SeekPBVideo onSeekPlayBackVideoFail");
        loadingStop(iv_loading_sdvideo_nvr);
        handler.postDelayed(progressUpdater, 1000);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressUpdater);
        Logger.debug(logTag, "onStartTrackingTouch");
        seekStartProgress = seekBar.getProgress();
        isTrackingTouch = true;

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Logger.debug(logTag, "onStopTrackingTouch");

        isTrackingTouch = true;
        seekTargetProgress = seekBar.getProgress();
        seekToProgress();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                CalendarUtil.hideCalendar(ly_calendar_view_live_nvr, this);
                return true;
            } else if (lv_sdtype_nvr.getVisibility() == View.VISIBLE) {
                lv_sdtype_nvr.setVisibility(View.GONE);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏

            setFullScreen(false);

        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
        }

        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (surfaceView != null)
            surfaceView.stopPlayback(true);

        if(null != playbackController)
            playbackController.stopPlayback(channelIndex);

        handler.removeCallbacks(progressUpdater);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentRecord != null) {
            imgbtn_pause.setBackgroundResource(R.drawable.pb_pause_highlight);
            isPaused = true;
            surfaceView.stopPlayback(false);

            if (nvr != null) {
                loadingStart(iv_loading_sdvideo_nvr);
                ly_video_control_seekbar_nvr.setVisibility(View.GONE);
                sb_progress.setProgress(0);
                applyPlaybackRecord(currentRecord);
                surfaceView.stopPlayback(false);
                playbackController.openPlayback(channelIndex, currentRecord);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode && 2 == resultCode) {
            tv_no_sdcard_nvr.setVisibility(View.GONE);
            loadingStart(iv_loading_sdfile_nvr);
            refreshVideoList();
        }
    }
}

/*
 * Plays back one camera's cloud recordings for a chosen day, with a timeline, a record list, speed
 * control, download, snapshot and deletion. initControl reads the day and camera from the
 * launching intent or the application cache. initTimeLine and getRecodeList then make sure a store
 * URL and a sign/expire token exist before asking for the day's record list, and the shared
 * callback chains the server info, token and list answers. getCloudRecodeListSuccess groups the
 * records by start minute into recodeMap and starts one through getVideoURL; the URL answer
 * reaches mPlayer.startVideo only if finalPlayTime still falls inside currCloudVideo. Timeline
 * scrubs, list taps, date changes and playback completion all feed back into getVideoURL,
 * playNextVideo or a direct URL request, so playTime, finalPlayTime (-1 for no target),
 * currCloudVideo, cloudList and recodeMap are the state every path reads and rewrites.
 */
package com.zendevo.zendevo.module.cloudvideo;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.module.cloudvideo.CloudVideoListAdapter;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.core.SimpleDialog;

import download.DownloadListener;
import download.DownloadTask;
import download.MediaPlayerManager;

import app.event.EventTag;

import app.log.Logger;

import permission.PermissionCallback;
import permission.PermissionRequest;

import rationale.PermissionRationale;

import app.request.CloudRecordDateRequest;
import app.request.CloudRecordDownloadUrlRequest;
import app.request.CloudRecordListRequest;
import app.request.CloudRecordUrlRequest;
import app.request.CloudServerInfoRequest2;
import app.request.CloudServerTokenRequest;
import app.request.DeleteCloudVideoRequest;
import app.request.GetCurrentCloudServerRequest;

import state.AppState;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import util.DateUtils;
import app.util.DensityUtils;
import app.util.FileUtil;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zendevo.apppush.TimeZoneReceiver;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.DateLine;
import com.zendevo.zendevo.common.userwidget.DownloadButton;
import com.zendevo.zendevo.common.userwidget.StorageUtils;
import com.zendevo.zendevo.common.userwidget.TipPopupWindow;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.LinkMovementHelper;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordEntry;
import com.zendevo.zendevo.entity.CloudVideoURL;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.DateUtilCalendar;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.entity.UsingCloudService;
import com.zendevo.zendevo.module.cloudvideo.userwidget.DialogHelper;
import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.cloudvideo.view.TimeLineView;
import com.zendevo.zendevo.module.pay.FreeCloudServiceIntroduceActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import api.ApiUrls;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

/**
 * 回放界面
 */
public class CloudVideoPlayFragment extends BaseFragment implements View.OnClickListener, TimeLineView.ScrollListener {
    private static final int MAX_REPEAT_COUNT = 5;
    /**
     * The day whose start time anchors the timeline and the 24-hour cut in analyseRecodeList. It
     * is kept equal to currDate in initControl, in the date listener, on the previous and next day
     * triggers of onScrubbingEnd, and in timeZoneChanged. Being static, it is one value shared by
     * every instance of the fragment.
     */
    public static CustomDateCalendar CHOSE_DAY;
    /**
     * Tags passed to addRequestWithTag so that pending requests of one kind can be dropped
     * together; getRecodeList cancels the list and URL tags, and onPause cancels the URL tag.
     */
    private final String GET_IS_HAVE_CLOUD_SERVER_TAG = "getIsHaveCloudServerTag";
    private final String GET_RECODE_LIST_TAG = "getRecordListTag";
    private final String GET_RECODE_URL_TAG = "getRecordUrlTag";
    private final String GET_RECODE_DATE_TAG = "getRecordDateLiveVideo";
    private final String GET_RECODE_SERVER_TAG = "getRecordServerTag";
    private final String GET_RECODE_SERVER_TOKEN_TAG = "getRecordServerTokenTag";
    private final String GET_RECODE_DOWNLOAD_URL_TAG = "getRecordDownloadUrlTag";
    /**
     * Request code given to both storage permission requests, the one for snapshots and the one
     * for downloads.
     */
    private final int PERMISSIONS_CODE_SDCARD = 1;
    /**
     * Set at the end of setFullScreen and directly by onBackPressed; the orientation listener, the
     * tap handler on the video and the no-recording tip logic read it.
     */
    public boolean isFullscreen;
    /**
     * ButterKnife fills the bound fields from the layout inflated in onCreateView and clears them
     * on unbind in onDestroy, which is why posted work and callbacks test several of them for null
     * before use.
     */
    @BindView(R.font.rl_cloud_video_opra_font_0454)
    View rl_cloud_video_opra;
    @BindView(R.font.rl_fullscreen_play_speed_font_0455)
    View rl_fullscreen_play_speed;
    @BindView(R.font.ly_videoview_font_03ef)
    View ly_videoview;
    @BindView(R.font.ly_cloud_service_tip_font_0416)
    ScrollView ly_cloud_service_tip;
    @BindView(R.font.ly_cloud_service_pic_tip_font_0417)
    View ly_cloud_service_pic_tip;
    @BindView(R.font.ly_play_error_font_045f)
    View ly_play_error;
    @BindView(R.font.ly_calendar_date_font_03e5)
    View ly_calendar_date;
    @BindView(R.font.ly_control_button_font_03ee)
    View ly_control_button;
    @BindView(R.font.ly_fullscreen_control_font_03f2)
    View ly_fullscreen_control;
    @BindView(R.font.ly_play_loading_font_03dd)
    View ly_play_loading;
    @BindView(R.font.btn_navigate_left_font_00bc)
    View btn_navigate_left;
    @BindView(R.font.btn_navigate_right_font_00bf)
    View btn_navigate_right;
    @BindView(R.font.navigate_title_font_00bd)
    TextView navigate_title;
    @BindView(R.font.navigate_bar_font_0324)
    View navigate_bar;
    @BindView(R.font.view_loadfail_bg_font_03e9)
    View view_loadfail_bg;
    @BindView(R.font.view_calendar_top_line_font_03ea)
    View view_calendar_top_line;
    /**
     * Looked up in the host activity rather than in this fragment's layout; it anchors the
     * download tips of popwindow and is hidden while in fullscreen.
     */
    private View ly_navigate_bar;
    /**
     * Created in onCreateView; shows short download tips (already downloading, file exists,
     * finished, failed) anchored to ly_navigate_bar.
     */
    protected TipPopupWindow popwindow;
    @BindView(R.font.m_download_button_font_0205)
    DownloadButton mDownloadButton;
    /**
     * Null until the first list load; getCloudRecodeListSuccess replaces it with a new adapter
     * each time a list arrives, so anything holding the old adapter goes stale.
     */
    private CloudVideoListAdapter cloudVideoListAdapter;
    @BindView(R.font.dl_history_data_font_03ed)
    DateLine dl_history_data;
    @BindView(R.font.timeline_font_012d)
    TimeLineView timeline;
    @BindView(R.font.lv_cloud_video_list_font_03d3)
    ListView lv_cloud_video_list;
    @BindView(R.font.ll_cloud_video_list_font_03e6)
    LinearLayout ll_cloud_video_list;
    @BindView(R.font.video_view_font_03f7)
    FosCloudVideoView videoView;
    @BindView(R.font.iv_back_fullscreen_font_03b1)
    ImageView iv_back_fullscreen;
    @BindView(R.font.iv_cloud_video_fold_font_03d4)
    ImageView iv_cloud_video_fold;
    @BindView(R.font.iv_double_speed_font_03da)
    ImageView iv_double_speed;
    @BindView(R.font.iv_double_speed_fullscreen_font_03dc)
    ImageView iv_double_speed_fullscreen;
    @BindView(R.font.iv_capture_font_03b0)
    ImageView iv_capture;
    @BindView(R.font.iv_history_video_pause_font_03b4)
    ImageView iv_history_video_pause;
    @BindView(R.font.iv_pause_fullscreen_font_03af)
    ImageView iv_pause_fullscreen;
    @BindView(R.font.iv_reload_recodelist_font_03d5)
    ImageView iv_reload_recodelist;
    @BindView(R.font.iv_snap_bitmap_fullscreen_font_03b3)
    ImageView iv_snap_bitmap_fullscreen;
    @BindView(R.font.ly_fullscreen_control_font_03f2)
    ImageView iv_snap_fullscreen;
    @BindView(R.font.ly_fullscreen_control_font_03f2)
    ImageView iv_screen_stretch_fullscreen;
    @BindView(R.font.iv_sound_fullscreen_font_03b2)
    ImageView iv_sound_fullscreen;
    @BindView(R.font.loading_progress_font_03c2)
    ImageView loading_progress;
    @BindView(R.id.ib_cloud_play_audio)
    ImageButton ib_cloud_play_audio;
    @BindView(R.id.ib_cloud_play_full_screen)
    ImageButton ib_cloud_play_full_screen;
    @BindView(R.font.ly_fullscreen_control_font_03f2)
    FrameLayout fl_timeline;
    @BindView(R.font.rl_cloud_video_opra_font_0454)
    FrameLayout fl_func_view;
    @BindView(R.font.rl_cloud_video_opra_font_0454)
    FrameLayout fl_delete_cloudVideo;
    @BindView(R.font.tv_fullscreen_play_speed_1x_font_0462)
    RadioButton tv_fullscreen_play_speed_1x;
    @BindView(R.font.tv_fullscreen_play_speed_2x_font_0459)
    RadioButton tv_fullscreen_play_speed_2x;
    @BindView(R.font.tv_fullscreen_play_speed_4x_font_0460)
    RadioButton tv_fullscreen_play_speed_4x;
    @BindView(R.font.tv_fullscreen_play_speed_8x_font_0467)
    RadioButton tv_fullscreen_play_speed_8x;
    @BindView(R.font.tv_fullscreen_play_speed_16x_font_045e)
    RadioButton tv_fullscreen_play_speed_16x;
    @BindView(R.font.rl_cloud_video_opra_font_0454)
    RadioButton tv_fullscreen_play_speed_32x;
    @BindView(R.font.cloud_video_tip_font_0406)
    TextView cloud_video_tip;
    @BindView(R.font.tv_free_cloud_video_tip_font_03fa)
    TextView tv_free_cloud_video_tip;
    @BindView(R.font.tv_fullscreen_play_speed_1x_font_0462)
    TextView tv_play_loading_desc;
    @BindView(R.font.cloud_video_tip_font_0406)
    TextView tv_no_cloud_video_tip;
    @BindView(R.id.tv_cloud_video_delete)
    TextView tv_cloud_video_delete;
    @BindView(R.font.ly_cloud_service_tip_font_0416)
    Button goToBuy;

    /**
     * The last play URL answer. It carries the above-4x flag and the play position that onProgress
     * keeps updating, which handleDoubleSpeed uses to reload and seek. It is cleared on a URL
     * failure, and the speed controls return early while it is null.
     */
    private CloudVideoURL currUrl;
    /**
     * Set by NetworkChangeReceiver when neither Wi-Fi nor mobile data is connected, and cleared
     * only when a connection returns while loading is shown or a scrub time is pending; while set,
     * download, fullscreen and snapshot do nothing.
     */
    boolean wifiless = false;
    /**
     * Shared answer handler for the server info, token, record list, play URL, date list and
     * download URL requests; onSuccess and onFailure both branch on the tag the finished task
     * reports.
     */
    RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(RequestTask task, Object result) {
            switch (task.getTag()) {
                case "GetCloudServerInfo":
                    // With no sign or expire stored, a token is fetched first; the token branch
                    // below then continues to the record list request.
                    if (TextUtils.isEmpty(Account.getInstance().getSign())
                            || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                        CloudServerTokenRequest cloudServerTokenRequest = new CloudServerTokenRequest();
                        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, cloudServerTokenRequest).buildRequest(), GET_RECODE_SERVER_TOKEN_TAG);
                    } else {
                        // loadingRotateAnim with a non-null view makes the reload icon visible
                        // and, once both load flags are set, restarts the 20-second loading
                        // countdown.
                        loadingRotateAnim(iv_reload_recodelist, false);
                        // With no chosen day there is nothing to list, so the chain stops here
                        // without an error view.
                        if (currDate == null) {
                            break;
                        }

                        // currDate keeps a 1-based month (initControl stores Calendar.MONTH + 1),
                        // so month - 1 turns it back into the zero-based index that Calendar uses;
                        // month 3 is sent as 2.
                        CloudRecordListRequest request = new CloudRecordListRequest(devMac, currDate.year, currDate.month - 1, currDate.day);
                        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), GET_RECODE_LIST_TAG);
                    }

                    break;

                case "GetCloudServerToken":
                    // Unlike the server info branch, a missing chosen day counts as failure here
                    // and shows the reload view.
                    if (TextUtils.isEmpty(Account.getInstance().getSign())
                            || TextUtils.isEmpty(Account.getInstance().getExpire()) || currDate == null) {
                        //获取云服务失败
                        getCloudServerFail();
                    } else {
                        loadingRotateAnim(iv_reload_recodelist, false);
                        CloudRecordListRequest request = new CloudRecordListRequest(devMac, currDate.year, currDate.month - 1, currDate.day);
                        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), GET_RECODE_LIST_TAG);
                    }
                    break;

                case "GetCloudRecodeList":

                    // getRecodeList detaches the scroll listener while a list is loading, so it is
                    // attached again as soon as any list answer arrives.
                    if (timeline != null) {
                        timeline.setScrollListener(CloudVideoPlayFragment.this);
                    }

                    // The result type picks the branch. An Integer, logged as token expiry,
                    // triggers one new token request guarded by tokenExpire, and a further Integer
                    // is treated as failure. An empty String means an empty day, and a List is the
                    // day's records.
                    if (result instanceof Integer) {
                        Logger.info(TAG, "token过期重新获取token  50109");
                        if (tokenExpire == false) {
                            tokenExpire = true;
                            CloudServerTokenRequest tokenRequest = new CloudServerTokenRequest();
                            RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, tokenRequest).buildRequest(), GET_RECODE_SERVER_TOKEN_TAG);
                        } else {
                            //获取云服务失败
                            getCloudServerFail();
                            FreeCloudPlaybackGuidelines(false);
                        }
                    } else if (result instanceof String) {
                        // Only an empty string clears the timeline through
                        // getCloudRecodeListSuccess(null); any string still refreshes the service
                        // tips with no recordings assumed.
                        if (TextUtils.isEmpty((String) result))
                            getCloudRecodeListSuccess(null);
                        FreeCloudPlaybackGuidelines(false);

                    } else if (result instanceof List) {
                        // The cast is unchecked; a non-empty list passes true to
                        // FreeCloudPlaybackGuidelines, which keeps the purchase and activation
                        // tips from replacing the list.
                        List<FosVideo> list = (List<FosVideo>) result;
                        Logger.info(TAG, "callback list size-------->" + list.size());
                        getCloudRecodeListSuccess(list);
                        if (list.size() > 0)
                            FreeCloudPlaybackGuidelines(true);
                        else {
                            FreeCloudPlaybackGuidelines(false);
                        }
                    }
                    break;

                case "GetCloudRecodeURL":
                    String url;
                    if (result instanceof CloudVideoURL) {
                        currUrl = (CloudVideoURL) result;
                        // The URL object records whether the current speed is 4x or above, so
                        // getCloudVideoUrl and handleDoubleSpeed agree on the stream mode.
                        currUrl.setDoubleSpeed(isExceed4Speed);
                        url = currUrl.getCloudVideoUrl();
                        Logger.info(TAG, "视频url--> " + currUrl);
                        Logger.info(TAG, "视频url-finalPlayTime-> " + finalPlayTime);
                        Logger.info(TAG, "时间轴 onScrubbingEnd:play finalPlayTime： " + finalPlayTime);

                        // The answer is dropped and playback stopped when the player or views are
                        // gone, no record is selected, or finalPlayTime has moved outside the
                        // selected record since the request was sent, for example after a later
                        // scrub to another video.
                        if (mPlayer == null || ly_play_error == null || currCloudVideo == null
                                || currCloudVideo.getStartTime() > finalPlayTime || currCloudVideo.getEndTime() < finalPlayTime) {
                            stopPlayBackVideo();
                            return;
                        }
                        ly_play_error.setVisibility(View.GONE);

                        // Playback waits until a list has been shown and setIsLoadCloudVideo has
                        // not switched loading off.
                        if (isLoadCloudVideoList == false || isLoadCloudVideo == false) {
                            return;
                        }
                        Logger.info(TAG, "startVideo---startVideo---start-->" + System.currentTimeMillis());
                        // Start point as a fraction of the record: a record from 1000 to 1600 with
                        // finalPlayTime 1150 gives 150 / 600 = 0.25. The float numerator makes the
                        // division floating point.
                        float position = (float) (finalPlayTime - currCloudVideo.getStartTime()) / (currCloudVideo.getEndTime() - currCloudVideo.getStartTime());
                        mPlayer.setVideoPosition(position);
                        mPlayer.startVideo(url);
                        Logger.info(TAG, "startVideo---startVideo---end-->" + System.currentTimeMillis());
                        iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_0808));
                    }
                    break;

                case "GetCloudRecodeDate":
                    // Re-reads currCam's date list into the date strip after the answer arrives.
                    if (dl_history_data != null && currCam != null) {
                        dl_history_data.setDataList(currCam.getDateList());
                    }
                    break;
                case "GetCloudRecodeDownloadURL":
                    // The server download URL is fetched as a .ts file (isMp4 false), which
                    // performDownload converts to .mp4 when the download completes.
                    if (result instanceof CloudRecordEntry) {
                        CloudRecordEntry recordEntry = (CloudRecordEntry) result;
                        performDownload(recordEntry.getUrl(), recordEntry.getPlayTime(), false);
                    }
                    break;
            }
        }

        @Override
        public void onFailure(RequestTask task, int errorCode, String msg) {
            // Every failed request sets isError, which blocks download, fullscreen and snapshot
            // until onProgress clears it on the next playback progress.
            isError = true;
            switch (task.getTag()) {
                case "GetCloudServerToken":
                case "GetCloudServerInfo":
                    getCloudServerFail();
                    break;
                case "GetCloudRecodeURL":
                    // On a URL failure, both times fall back to -1 so nothing is targeted, and
                    // isDeletedCloudVideo stops the pause button from retrying the same record out
                    // of the error view.
                    finalPlayTime = -1;
                    playTime = -1;
                    loadingStop();
                    currUrl = null;
                    isDeletedCloudVideo = true;
                    playError();
                    break;
                case "GetCloudRecodeList":
                    getCloudServerFail();
                    FreeCloudPlaybackGuidelines(false);
                    break;
                case "GetCloudRecodeDownloadURL":
                    // Clearing downloading lets the download button start a new download instead
                    // of showing the already-downloading tip.
                    downloading = false;
                    break;

            }
        }
    };
    /**
     * The chosen day as year, 1-based month and day; it is usually the same object as CHOSE_DAY,
     * and dateToSecond and every record list request read it.
     */
    private CustomDateCalendar currDate;
    private String TAG = "CloudVideoPlayActivity";
    /**
     * Wraps videoView; created in initControl, so methods that run before initControl would see
     * null.
     */
    private MoviePlayer mPlayer;
    private OrientationListener mOrEventListener;
    /**
     * These three flags drive OrientationListener. Sensor rotation is only followed after a
     * fullscreen button or back press, and the ToPortrait and ToLandscape flags swallow one sensor
     * reading after a rotation forced by a button.
     */
    public boolean isClickFullScrBtn = false;
    private boolean isClickToPortrait = false;
    private boolean isClickToLandscape = false;
    /**
     * Height-to-width ratio of the portrait video area: a screen width of 1080 gives a height of
     * 607 after the int cast of 607.5.
     */
    private double rate = 9.0 / 16;
    private Unbinder unbinder;
    public static Camera currCam;
    /**
     * Saved when the user pauses; it is only logged in onResume.
     */
    private int pausePosition;
    /**
     * The day's records. getVideoURL and playNextVideo treat index 0 as the earliest start and the
     * last index as the latest, and getCloudRecodeListSuccess replaces the whole list with the one
     * it receives.
     */
    private List<FosVideo> cloudList = new ArrayList<FosVideo>();
    /**
     * Start point in epoch seconds that getVideoURL, playNextVideo and the download checks work
     * from; 0 and -1 both mean no target.
     */
    private long playTime;
    private boolean tokenExpire = false;
    private String devMac;
    /**
     * Epoch seconds of the cursor: set when playback starts, advanced by updateTimeLine while
     * playing, and -1 when nothing is targeted, which also stops updateTimeLine and the resume
     * path in onResume.
     */
    private long finalPlayTime = -1;
    /**
     * Maps the "HH:mm" start minute of each record to the records starting in that minute; rebuilt
     * by analyseRecodeList and searched by getVideoURL.
     */
    private HashMap<String, List<FosVideo>> recodeMap;
    /**
     * Media id to record, filled by analyseRecodeList so that an entry from rich media can jump to
     * the record named by richMediaId.
     */
    private HashMap<String, FosVideo> mediaIdRecordMap;
    /**
     * True between onScrubbingMove and onScrubbingEnd; while set, getVideoURL sends no URL
     * request, updateTimeLine leaves the cursor alone and download does nothing.
     */
    private boolean isScrubb;
    /**
     * The time last passed to a play request, kept for the retry from the error view;
     * onScrubbingMove sets it to -1, and NetworkChangeReceiver treats any other value as a pending
     * play.
     */
    private long scruubTime = -1;
    /**
     * Mute state toggled by the sound buttons; true means muted.
     */
    private boolean isSlient = false;
    /**
     * Set on the first date change and not cleared in this code; while set,
     * FreeCloudPlaybackGuidelines does not replace the list with purchase or activation tips.
     */
    private boolean isOnDateChange;
    /**
     * Both handlers bind to the looper of the thread that constructs the fragment; handler runs
     * the control auto-hide and the download button reset, mainThread runs list processing and the
     * delayed service check.
     */
    private Handler handler = new Handler();
    private Handler mainThread = new Handler();
    private FosVideo currCloudVideo;
    private boolean isError;
    /**
     * Display density used to scale dp constants: the 150 dp list offset and the 50 dp and 75 dp
     * timeline heights.
     */
    private float mDensity;
    /**
     * True from requestURL until the download completes, is cancelled or fails, or its URL request
     * fails; while true, the download button only shows a tip.
     */
    private boolean downloading;
    /**
     * Countdown that fakes a loading percentage and declares a play error at 99; at most one
     * exists, see startLiveCountDown.
     */
    private CountDownTimer mLoadingProgressTimer;

    /**
     * Whether the record list is expanded upward; flipped by the fold button and passed to
     * listSlideOut.
     */
    private boolean listOut = false;
    /**
     * Set in initControl when the camera's cloud service reports getIsCrv() == 1; it gates the
     * no-recording tip.
     */
    private boolean mSupport24H;
    /**
     * Set from the intent extra "extra_from_page" and cleared after the first list load has
     * consumed it in getCloudRecodeListSuccess.
     */
    private boolean mFromRichMedia;
    /**
     * Time chosen when entering from rich media; it sets the day, the timeline position and the
     * fallback start time.
     */
    private Calendar mRichmediaCalendar;
    private String richMediaId;
    /**
     * Seconds spent at each speed. The TimerTask of statisticsDoubleSpeedTime adds one per second
     * while isNeedRecord is true, and reportDoubleSpeedTime sends them from onDestroy.
     */
    private int speed_x1_time;
    private int speed_x2_time;
    private int speed_x4_time;
    private int speed_x8_time;
    private int speed_x16_time;
    private int speed_x32_time;
    /**
     * Runs the per-second speed counter on its own background thread; cancelled and set to null in
     * onDestroy.
     */
    private Timer timerRecord = new Timer();
    /**
     * Cleared while paused, in onPause and in onDestroy, and set again on resume and unpause, so
     * that only playing time is counted.
     */
    private boolean isNeedRecord = true;
    /**
     * Defaults to true and is changed only through setIsLoadCloudVideo; while false, URL answers
     * do not start playback and the loading countdown is not started.
     */
    private boolean isLoadCloudVideo = true;
    /**
     * Becomes true once a non-empty list has been shown; together with isLoadCloudVideo it gates
     * playback start and the loading countdown.
     */
    private boolean isLoadCloudVideoList = false;
    /**
     * Current speed level, one of 1, 2, 4, 8, 16 or 32; it selects the counter to increment and
     * the entry to highlight in the speed dialog.
     */
    private int selectSpeedLevel = 1;
    private Runnable hideViewTask = new Runnable() {
        @Override
        public void run() {
            hideControlView();
        }
    };
    /**
     * Tick count of the current loading countdown; startLiveCountDown resets it to 0.
     */
    int _progress = 0;
    /**
     * Decides which end of the day's list playback starts from after a list load.
     */
    private enum PlayOrder {
        AscendingOrder, DescendingOrder;
    }

    /**
     * Descending starts from the last record, the latest; the date listener picks Ascending for
     * any day other than today.
     */
    PlayOrder videoOrderPlay = PlayOrder.DescendingOrder;

    /**
     * True while the purchase or activation tip is shown in place of the record list.
     */
    private boolean isFreeCloudPlaybackGuidelines;

    /**
     * Re-checks the cloud service status on resume. Not active or grant failed shows the
     * activation tip without the buy button, and active restores the list and shows a dialog when
     * loading is on. It does nothing after a date change unless a tip is already shown.
     */
    private void FreeCloudBuyActiveSuccess() {
        if (currCam == null) {
            return;
        }
        if (!isFreeCloudPlaybackGuidelines && isOnDateChange) {
            return;
        }
        GetCurrentCloudServerRequest request = new GetCurrentCloudServerRequest(currCam.getMacAddr());
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                CurrentCloudServcer currentCloudServcer = (CurrentCloudServcer) result;
                // A null answer leaves the screen as it is; failures are ignored as well.
                if (currentCloudServcer==null)
                    return;
                if (cloud_video_tip != null) {
                    if (currentCloudServcer.getStatus() == ECloudServiceStatus.GRANT_FAIL
                            || currentCloudServcer.getStatus() == ECloudServiceStatus.NOT_ACTIVE) {
                        goToBuy.setVisibility(View.GONE);
                        cloud_video_tip.setText(getString(R.string.cloud_video_tip_0002));
                        ly_cloud_service_tip.setVisibility(View.VISIBLE);
                        ll_cloud_video_list.setVisibility(View.GONE);
                        isFreeCloudPlaybackGuidelines = true;
                        ly_cloud_service_pic_tip.setVisibility(View.VISIBLE);
                    } else if (currentCloudServcer.getStatus() == ECloudServiceStatus.ACTIVE_SUCCESS) {
                        ly_cloud_service_tip.setVisibility(View.GONE);
                        ll_cloud_video_list.setVisibility(View.VISIBLE);
                        ly_cloud_service_pic_tip.setVisibility(View.GONE);
                        isFreeCloudPlaybackGuidelines = false;
                        if (isLoadCloudVideo) {
                            DialogHelper dialogHelper = new DialogHelper(getActivity());
                            dialogHelper.showThirdDialog();
                        }
                    }
                }
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String msg) {
            }
        }, request).buildRequest(), GET_IS_HAVE_CLOUD_SERVER_TAG);
    }

    /**
     * Asks the service status after a list answer, passing true when recordings exist. With no
     * recordings and no date change, no service, free service, or active without cloud recording
     * shows the buy tip, and not active or grant failed shows the activation tip. Active otherwise
     * restores the list.
     */
    private void FreeCloudPlaybackGuidelines(boolean isFreeCloudPlayback) {
        if (currCam == null) {
            return;
        }
        GetCurrentCloudServerRequest request = new GetCurrentCloudServerRequest(currCam.getMacAddr());
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                CurrentCloudServcer currentCloudServcer = (CurrentCloudServcer) result;
                if (currentCloudServcer==null)
                    return;
                // An active service without cloud recording is grouped with the no-service cases,
                // so it shows the buy button too.
                if ((currentCloudServcer.getStatus() == ECloudServiceStatus.NO_SERVER
                        || currentCloudServcer.getStatus() == ECloudServiceStatus.FREE_SERVICE
                        || (currentCloudServcer.getStatus() == ECloudServiceStatus.ACTIVE_SUCCESS && !currentCloudServcer.isCloudRecordService()))
                        && !isOnDateChange && !isFreeCloudPlayback) {
                    ly_cloud_service_pic_tip.setVisibility(View.VISIBLE);
                    goToBuy.setVisibility(View.VISIBLE);
                    ll_cloud_video_list.setVisibility(View.GONE);
                    ly_cloud_service_tip.setVisibility(View.VISIBLE);
                    isFreeCloudPlaybackGuidelines = true;
                    cloud_video_tip.setText(getString(R.string.cloud_video_tip_0269));
                } else if ((currentCloudServcer.getStatus() == ECloudServiceStatus.GRANT_FAIL
                        || currentCloudServcer.getStatus() == ECloudServiceStatus.NOT_ACTIVE)
                        && !isOnDateChange && !isFreeCloudPlayback) {
                    goToBuy.setVisibility(View.GONE);
                    cloud_video_tip.setText(getString(R.string.cloud_video_tip_0002));
                    ly_cloud_service_tip.setVisibility(View.VISIBLE);
                    ll_cloud_video_list.setVisibility(View.GONE);
                    isFreeCloudPlaybackGuidelines = true;
                    ly_cloud_service_pic_tip.setVisibility(View.VISIBLE);
                } else if (currentCloudServcer.getStatus() == ECloudServiceStatus.ACTIVE_SUCCESS) {
                    ly_cloud_service_tip.setVisibility(View.GONE);
                    ll_cloud_video_list.setVisibility(View.VISIBLE);
                    ly_cloud_service_pic_tip.setVisibility(View.GONE);
                    isFreeCloudPlaybackGuidelines = false;
                }
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String msg) {

            }
        }, request).buildRequest(), GET_IS_HAVE_CLOUD_SERVER_TAG);
    }

    /**
     * Rebuilds both lookup maps from the given records and empties the adapter first. Records
     * starting at or after the end of CHOSE_DAY are dropped: with a day start of S, a record at S
     * + 86399 is kept and one at S + 86400 is not. Records starting 08:15:10 and 08:15:50 share
     * the bucket "08:15".
     */
    private HashMap<String, List<FosVideo>> analyseRecodeList(List<FosVideo> result) {
        recodeMap = new HashMap<String, List<FosVideo>>();
        mediaIdRecordMap = new HashMap<String, FosVideo>();
        clearAlarmDatas();
        // 24 * 3600 = 86400 seconds after the start of the chosen day.
        long theNextDay = CHOSE_DAY.getStartTime() + 24 * 3600;
        for (int i = 0; i < result.size(); i++) {
            FosVideo video = result.get(i);
            if (video.getStartTime() < theNextDay) {
                String dateString = DateUtils.formatTime("HH:mm", video.getStartTime() * 1000L);
                // Records without a media id are still bucketed, they are just not reachable by
                // media id.
                if (!TextUtils.isEmpty(video.getMediaId())) {
                    mediaIdRecordMap.put(video.getMediaId(), video);
                }
                if (!TextUtils.isEmpty(dateString)) {
                    if (recodeMap.containsKey(dateString)) {
                        if (recodeMap.get(dateString) != null) {
                            recodeMap.get(dateString).add(video);
                        }
                    } else {
                        List<FosVideo> list = new ArrayList<FosVideo>();
                        list.add(video);
                        recodeMap.put(dateString, list);
                    }
                }
            }
        }
        return recodeMap;
    }

    /**
     * Asks the media scanner to index a saved file so that galleries show it; the toast appears
     * even when no activity is attached to send the broadcast.
     */
    public void UpdateGallery(File imgfile) {
        if (!imgfile.exists())
            return;
        ToastUtils.showRes(R.string.cloud_video_play_fragment_0b45);
        Intent it = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(imgfile);
        it.setData(uri);
        if (getActivity() != null) {
            getActivity().sendBroadcast(it);
        }
    }

    /**
     * Finds the first record whose range contains currTime, both ends inclusive, and reports
     * whether an .mp4 named after that record's start exists. It does not look past the first
     * match: currTime 1200 inside a record from 1000 to 1600 checks only the file named for 1000.
     */
    private boolean checkMid(long currTime) {
        if (cloudList != null) {
            for (FosVideo video : cloudList) {
                if (currTime >= video.getStartTime() && currTime <= video.getEndTime()) {
                    String dateStr = DateUtils.formatTime("yyyy-MM-dd-HH-mm-ss", video.getStartTime() * 1000L);
                    String filePath = FileUtil.getMediaDir() + dateStr + ".mp4";
                    File file = new File(filePath);
                    if (file.exists()) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    private void clearAlarmDatas() {
        if (cloudVideoListAdapter != null)
            cloudVideoListAdapter.clear();
    }

    /**
     * Joins the chosen day with an "HH:mm" string into "yyyy-MM-dd HH:mm" with zero-padded month
     * and day, so month 3, day 7 and "08:05" give "-03-07 08:05" after the year. It parses that in
     * the device time zone and returns epoch seconds, or 0 if parsing fails.
     */
    private long dateToSecond(String time) {
        StringBuffer sb = new StringBuffer();
        sb.append(currDate.year).append("-");
        if (currDate.month < 10) {
            sb.append("0");
        }
        sb.append(currDate.month).append("-");
        if (currDate.day < 10) {
            sb.append("0");
        }
        sb.append(currDate.day).append(" ").append(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        Date date = null;
        try {
            date = sdf.parse(sb.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime() / 1000;
        } else {
            return 0;
        }
    }

    /**
     * Sends one delete request per checked item. checkNum counts the requests still pending, and
     * the list and date refresh runs when it reaches zero after a success. A failed item stays
     * listed and checked.
     */
    @SuppressWarnings("unchecked")
    private void deleteCloudVideo() {
        // With no adapter yet, there are no items to delete and nothing happens.
        if (cloudVideoListAdapter != null) {
            if (isInNet()) {
                // items is the adapter's own list, so the success callbacks remove deleted records
                // from what the list view shows.
                final List<FosVideo> items = cloudVideoListAdapter.getDataList();
                checkNum = 0;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isChecked()) {
                        checkNum++;
                        final FosVideo video = items.get(i);
                        long startTime = items.get(i).getStartTime();
                        long endTime = items.get(i).getEndTime();
                        // showProgress is called once per checked item, while hideProgress is
                        // called once, by whichever answer brings checkNum back to zero.
                        showProgress();
                        // The server identifies the recording to delete by camera MAC and the
                        // record's start and end seconds.
                        DeleteCloudVideoRequest request = new DeleteCloudVideoRequest(devMac, startTime, endTime);
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                            @Override
                            public void onSuccess(RequestTask task, Object result) {
                                video.setDeleted(true);
                                items.remove(video);
                                checkNum--;
                                if (checkNum == 0) {
                                    hideProgress();
                                    ToastUtils.showTextWithContext(ZendevoApplication.getInstance(), getString(R.string.cloud_video_play_fragment_02db));
                                    if (cloudVideoListAdapter != null) {
                                        cloudVideoListAdapter.notifyDataSetChanged();
                                        hideDeleteCloudVideoUI();
                                    }
                                    if (currDate != null) {

                                        if (currCam != null) {
                                            // A full reload after the last successful answer; the
                                            // date request lets the date strip drop days that no
                                            // longer have recordings.
                                            getRecodeList();
                                            CloudRecordDateRequest request = new CloudRecordDateRequest(currCam);
                                            RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), GET_RECODE_DATE_TAG);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(RequestTask task, int errorCode, String msg) {
                                video.setDeleted(false);
                                // The video stays listed and checked; the pass ends with its last answer.
                                checkNum--;
                                if (checkNum == 0) {
                                    hideProgress();
                                    if (cloudVideoListAdapter != null) {
                                        cloudVideoListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }, request).buildRequest());

                    }
                }
            } else {
                // Without a connection only a toast is shown and no request is sent.
                ToastUtils.showTextWithContext(ZendevoApplication.getInstance(), getString(R.string.cloud_video_play_fragment_00e2));
            }

        }
    }

    /**
     * Animates the overlay and the pause button in; visibility becomes VISIBLE only when each
     * animation ends, and the isShown test stops a second call from restarting the animation.
     */
    private void displayControlView() {
        if (rl_cloud_video_opra == null || rl_cloud_video_opra.isShown())
            return;

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.live_full_screen_show);
        rl_cloud_video_opra.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_cloud_video_opra.setVisibility(View.VISIBLE);
            }
        });

        Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        iv_history_video_pause.startAnimation(animation2);
        animation2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Animation开始时执行此方法
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Animation重复时执行此方法
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Animation结束时执行此方法
                iv_history_video_pause.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Opens the given link in the in-app web page through the "redirectUrl" extra.
     */
    private void doRedirect(String linkUrl) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ThirdWebActivity.class);
        intent.putExtra("redirectUrl", linkUrl);
        startActivity(intent);
    }

    /**
     * Checks run in order: storage mounted, at least 250 MiB free, a connection, no error, no
     * loading, no scrub, and a play time set. Then come the already-downloading and file-exists
     * tips, and only then the download itself.
     */
    private void downloadCloudVideo() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showRes(R.string.cloud_video_play_fragment_067a);
            return;
        }

        long availableSize = StorageUtils.getAvailableBytes();
        // 250 * 1024 * 1024 = 262,144,000 bytes, which still fits in an int.
        if (availableSize < 250 * 1024 * 1024) {
            ToastUtils.showRes(R.string.cloud_video_play_fragment_0679);
            return;
        }

        if (!wifiless) {
            if (!isError && !loading_progress.isShown() && !isScrubb) {
                if (playTime == -1) {
                    return;
                } else {
                    // The first existence test uses the file named for playTime; checkMid then
                    // tests the file named for the start of the record containing playTime.
                    String dateStr = DateUtils.formatTime("yyyy-MM-dd-HH-mm-ss", playTime * 1000L);
                    String filePath = FileUtil.getMediaDir() + dateStr + ".mp4";
                    File file = new File(filePath);
                    if (downloading) {
                        popwindow.show(ly_navigate_bar, R.string.cloud_video_play_fragment_0336);
                    } else {
                        if (file.exists()) {
                            Logger.info(TAG, file.getName() + " had exist!!!");
                            popwindow.show(ly_navigate_bar, R.string.cloud_video_play_fragment_03e6);

                        } else if (checkMid(playTime)) {
                            Logger.info(TAG, file.getName() + " had exist!!!");
                            popwindow.show(ly_navigate_bar, R.string.cloud_video_play_fragment_03e6);
                        } else {
                            // Cameras with getSupportKvs() == 1 get a locally built URL downloaded
                            // directly as .mp4; the others request a download URL, whose answer
                            // arrives in the callback and downloads a .ts file.
                            if (currCam != null && 1 == currCam.getSupportKvs()) {
                                String url = ApiUrls.getVideoDownloadUrl(currCam.getMacAddr(), null, currCloudVideo, true);
                                performDownload(url, currCloudVideo.getStartTime(), true);
                            } else {
                                requestURL();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Visibility is set at once and the fade plays over it; fadeOut below hides the view at once
     * the same way.
     */
    private void fadeIn(View view) {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        anim.setInterpolator(new LinearInterpolator());
        view.startAnimation(anim);
        view.setVisibility(View.VISIBLE);
    }

    private void fadeOut(View view) {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        anim.setInterpolator(new LinearInterpolator());
        view.startAnimation(anim);
        view.setVisibility(View.GONE);
    }

    /**
     * Positions the timeline, clears the old list, then either shows an empty day (null) or adopts
     * the list and, on the main thread, builds the buckets, the adapter and the timeline data and
     * starts playback.
     */
    private void getCloudRecodeListSuccess(final List<FosVideo> result) {
        if (timeline == null)
            return;
        timeline.setVisibility(View.VISIBLE);
        int hour, minute;
        // Entering from rich media puts the timeline at the event's hour and minute instead of the
        // latest record.
        if (mFromRichMedia) {
            hour = mRichmediaCalendar.get(Calendar.HOUR_OF_DAY);
            minute = mRichmediaCalendar.get(Calendar.MINUTE);
        } else {
            Calendar c = Calendar.getInstance();
            hour = 0;
            minute = 0;
            if (result != null && result.size() > 0) {
                // A new FosVideo serves as the comparator; the code below reads the last element
                // as the latest record of today.
                Collections.sort(result, new FosVideo());
                // For today, the hour comes from the last record's start but the minute from the
                // clock: a last record at 14:20 with the clock at 15:45 sets 14:45, which is
                // 52,200 seconds.
                if (DateUtilCalendar.isToday(currDate)) {
                    c.setTimeInMillis(result.get(result.size() - 1).getStartTime() * 1000);
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    minute = Calendar.getInstance().get(Calendar.MINUTE);
                }
            }
        }
        timeline.setTimeOfDay(hour * 60 * 60 + minute * 60);

        if (cloudList != null) {
            cloudList.clear();
        }
        clearAlarmDatas();

        // A null list clears the timeline for CHOSE_DAY, hides the reload icon, the list and the
        // delete button, and resets the player's URI.
        if (result == null) {
            timeline.setRecordData(null, CHOSE_DAY.getStartTime());

            if (view_loadfail_bg != null) {
                view_loadfail_bg.setVisibility(View.GONE);
            }
            if (iv_reload_recodelist != null) {
                iv_reload_recodelist.setVisibility(View.GONE);
                iv_reload_recodelist.clearAnimation();
            }
            if (ll_cloud_video_list != null) {
                ll_cloud_video_list.setVisibility(View.GONE);
            }
            if (fl_delete_cloudVideo != null) {
                fl_delete_cloudVideo.setVisibility(View.GONE);
            }


            mPlayer.resetUri();
        } else {
            // The received list itself becomes cloudList, so the posted code below and later
            // lookups share it.
            cloudList = result;
            if (result.size() >= 0) {
                // analyseRecodeList replaces recodeMap and mediaIdRecordMap in the posted Runnable,
                // on the main thread, where the views are touched too.
                ActivityStack.threadPool.submit(() -> {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            // ButterKnife has cleared the bound views once the view is unbound, so
                            // a null bound view stops work that was posted after the fragment's
                            // view went away.
                            if (iv_reload_recodelist == null)
                                return;
                            HashMap<String, List<FosVideo>> list = analyseRecodeList(cloudList);
                            iv_reload_recodelist.setVisibility(View.GONE);
                            view_loadfail_bg.setVisibility(View.GONE);
                            iv_reload_recodelist.clearAnimation();
                            // Clearing the selection makes the getVideoURL call below choose a
                            // record from the new list.
                            currCloudVideo = null;

                            if (cloudList.size() > 0)
                                timeline.setLastestVideoEndTime(cloudList.get(cloudList.size() - 1).getEndTime());
                            // A new adapter for every load; setSelectedPosition and the delete
                            // mode refer to this instance from now on.
                            cloudVideoListAdapter = new CloudVideoListAdapter(getActivity(), (ArrayList<FosVideo>) cloudList,
                                    lv_cloud_video_list);
                            lv_cloud_video_list.setAdapter(cloudVideoListAdapter);
                            cloudVideoListAdapter.setData(cloudList);

                            if (list != null) {
                                timeline.setRecordData(list, currDate.getStartTime());
                                ly_play_error.setVisibility(View.GONE);
                                isScrubb = false;
                                fl_timeline.setVisibility(View.VISIBLE);
                                ll_cloud_video_list.setVisibility(View.VISIBLE);
                                if (cloudList.size() > 0) {
                                    if (fl_delete_cloudVideo != null) {
                                        fl_delete_cloudVideo.setVisibility(View.VISIBLE);
                                        // The "more" button that opens delete mode appears only
                                        // when the day has records.
                                        if (getActivity() != null && getActivity().findViewById(R.id.iv_device_batterry_chargeType) != null) {
                                            getActivity().findViewById(R.id.iv_device_batterry_chargeType).setVisibility(View.VISIBLE);
                                        }
                                    }
                                    isLoadCloudVideoList = true;
                                    // The rich-media target is used once. It plays the record with
                                    // the matching media id if there is one, otherwise the event
                                    // time in epoch seconds.
                                    if (mFromRichMedia) {
                                        mFromRichMedia = false;
                                        if (mediaIdRecordMap != null && !TextUtils.isEmpty(richMediaId)) {
                                            FosVideo video = mediaIdRecordMap.get(richMediaId);
                                            if (video != null) {
                                                startPlayBackVideo(video.getStartTime());
                                            } else {
                                                startPlayBackVideo(mRichmediaCalendar.getTimeInMillis() / 1000);
                                            }
                                        } else {
                                            startPlayBackVideo(mRichmediaCalendar.getTimeInMillis() / 1000);
                                        }
                                    } else {
                                        // Descending starts with the last record, the latest;
                                        // Ascending starts with the first one.
                                        if (videoOrderPlay == PlayOrder.DescendingOrder) {
                                            startPlayBackVideo(cloudList.get(cloudList.size() - 1).getStartTime());
                                        } else {
                                            startPlayBackVideo(cloudList.get(0).getStartTime());
                                        }
                                    }
                                } else {
                                    if (fl_delete_cloudVideo != null) {
                                        fl_delete_cloudVideo.setVisibility(View.GONE);
                                    }
                                }

                            }
                        }
                    });
                });

            }
        }
    }

    /**
     * Failure view for service, token or list errors: locks portrait, clears both times and the
     * list, stops playback, shows the reload icon, and draws an empty timeline for CHOSE_DAY with
     * the scroll listener attached again.
     */
    private void getCloudServerFail() {

        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        finalPlayTime = playTime = -1;
        if (mPlayer != null) {
            mPlayer.cancelCheck();
        }
        stopPlayBackVideo();
        if (cloudList != null) {
            cloudList.clear();
        }
        if (view_loadfail_bg != null) {
            view_loadfail_bg.setVisibility(View.VISIBLE);
        }
        if (iv_reload_recodelist != null) {
            iv_reload_recodelist.setVisibility(View.VISIBLE);
            iv_reload_recodelist.clearAnimation();
        }
        if (timeline != null) {
            timeline.setScrollListener(this);
            if (CHOSE_DAY != null) {
                timeline.setRecordData(null, CHOSE_DAY.getStartTime());
            }
        }
        if (ll_cloud_video_list != null) {
            ll_cloud_video_list.setVisibility(View.GONE);
        }

    }

    /**
     * Reloads the chosen day. It stops playback, leaves delete mode, detaches the timeline
     * listener and cancels pending list requests, then requests the list. A cached list on currCam
     * is shown first and a fresh list is still requested.
     */
    private void getRecodeList() {
        if (timeline == null) {
            return;
        }
        loadingStop();
        hideDeleteCloudVideoAll();
        timeline.setScrollListener(null);
        RequestManager.getInstance().cancelRequests(GET_RECODE_LIST_TAG);
        if (mPlayer != null) {
            mPlayer.cancelCheck();
            stopPlayBackVideo();
        }

        // The date list holds "yyyyMMdd" strings, so month 3 and day 7 are looked up as the year
        // followed by "0307".
        String paddedMonth = CalendarUtil.padTwoDigits(currDate.month);
        String paddedDay = CalendarUtil.padTwoDigits(currDate.day);

        // A day listed in the date list only needs a token check before the list request.
        if (currCam.getDateList() != null && currCam.getDateList().contains(currDate.year + paddedMonth + paddedDay)) {
            loadingRotateAnim(iv_reload_recodelist, false);

            if (TextUtils.isEmpty(Account.getInstance().getSign())
                    || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                CloudServerTokenRequest request = new CloudServerTokenRequest();
                RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), GET_RECODE_SERVER_TOKEN_TAG);
                return;
            }

            if (!TextUtils.isEmpty(devMac)) {
                if (currCam.getCloudVideoList() != null && currCam.getCloudVideoList().size() > 0) {
                    getCloudRecodeListSuccess(currCam.getCloudVideoList());
                    if (currCam.getCloudVideoList().size() > 0)
                        FreeCloudPlaybackGuidelines(true);
                    else
                        FreeCloudPlaybackGuidelines(false);

                }
                CloudRecordListRequest request = new CloudRecordListRequest(devMac, currDate.year, currDate.month - 1, currDate.day);
                RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), GET_RECODE_LIST_TAG);
            }

        } else {
            // A day not in the date list clears the old list, the buckets and the timeline first,
            // and also checks the store URL before the token.
            if (cloudList != null) {
                cloudList.clear();
            }

            if (recodeMap != null) {
                recodeMap.clear();
            }

            // currDate and CHOSE_DAY are the same object after every date change, so either start
            // time anchors the timeline.
            timeline.setRecordData(null, CHOSE_DAY.getStartTime());

            RequestManager.getInstance().cancelRequests(GET_RECODE_LIST_TAG);
            RequestManager.getInstance().cancelRequests(GET_RECODE_URL_TAG);

            if (TextUtils.isEmpty(Account.getInstance().getStoreUrl())) {
                loadingRotateAnim(iv_reload_recodelist, false);
                CloudServerInfoRequest2 request = new CloudServerInfoRequest2();
                RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), GET_RECODE_SERVER_TAG);
                return;
            }

            if (TextUtils.isEmpty(Account.getInstance().getSign())
                    || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                loadingRotateAnim(iv_reload_recodelist, false);
                CloudServerTokenRequest request = new CloudServerTokenRequest();
                RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), GET_RECODE_SERVER_TOKEN_TAG);
                return;
            }


            if (!TextUtils.isEmpty(devMac)) {
                if (currCam.getCloudVideoList() != null && currCam.getCloudVideoList().size() > 0) {
                    getCloudRecodeListSuccess(currCam.getCloudVideoList());
                    if (currCam.getCloudVideoList().size() > 0)
                        FreeCloudPlaybackGuidelines(true);
                    else
                        FreeCloudPlaybackGuidelines(false);

                }
                CloudRecordListRequest request = new CloudRecordListRequest(devMac, currDate.year, currDate.month - 1, currDate.day);
                RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), GET_RECODE_LIST_TAG);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void getVideoURL(long videoTime) {
        // Clearing currCloudVideo lets the lookups below fill it; if none does, the nearest-record
        // fallback decides.
        currCloudVideo = null;
        ly_play_error.setVisibility(View.GONE);
        loadingStart();
        if (mPlayer != null) {
            mPlayer.cancelCheck();
        }
        if (recodeMap != null && cloudList != null) {
            // bucketKey holds the "HH:mm" key used to look up recodeMap.
            String bucketKey;
            // In hour mode, bucketKey is the "HH:mm" bucket key of the absolute time and videoTime
            // is turned into seconds of day through DateUtils.toSeconds. In the other mode the key
            // comes from DateUtils.toHourMinute.
            if (timeline.isHourMode()) {
                // Here videoTime arrives as epoch seconds: 08:15:40 gives the key "08:15", and
                // videoTime becomes 29,700 seconds of the day, while playTime keeps the absolute
                // value.
                playTime = videoTime;
                bucketKey = DateUtils.formatTime("HH:mm", videoTime * 1000);
                videoTime = DateUtils.toSeconds(bucketKey);
            } else {
                // Outside hour mode, playTime is rebuilt from the "HH:mm" of videoTime on
                // currDate, so it has minute precision and the seconds are dropped.
                playTime = dateToSecond(DateUtils.toHourMinute(videoTime));
                bucketKey = DateUtils.toHourMinute(videoTime);
            }

            // 先判断当前时间点是否有视频，有则赋值当前视频，没有则查找包含该时间的视频
            if (!recodeMap.containsKey(bucketKey)) {
                // HashMap iteration order is unspecified, so when several buckets match, the one
                // met first in iteration wins.
                for (Map.Entry<String, List<FosVideo>> entry : recodeMap.entrySet()) {
                    if (entry.getValue().size() == 1) {
                        // A single-record bucket matches if its minute is at or before videoTime
                        // and its record has not ended before playTime.
                        if (videoTime >= DateUtils.toSeconds(entry.getKey())
                                && playTime <= entry.getValue().get(0).getEndTime()) {
                            currCloudVideo = entry.getValue().get(0);
                            timeline.highlightRange(currCloudVideo.getStartTime(), entry.getValue().get(0).getEndTime());
                            break;
                        }
                    } else if (entry.getValue().size() > 1) {

                        // In a multi-record bucket, the first record in list order that has not
                        // ended before playTime is taken.
                        if (videoTime >= DateUtils.toSeconds(entry.getKey())) {
                            for (final FosVideo video : entry.getValue()) {
                                if (playTime <= video.getEndTime()) {
                                    currCloudVideo = video;
                                    timeline.highlightRange(currCloudVideo.getStartTime(), video.getEndTime());
                                    break;
                                }
                            }
                        }
                        if (currCloudVideo != null) {
                            break;
                        }

                    }
                }

            } else {
                // An exact bucket only examines its first two records, and the playback highlight
                // starts at playTime rather than at the record's start.
                List<FosVideo> list = recodeMap.get(bucketKey);
                if (list != null && list.size() > 0) {
                    if (list.size() > 1) {
                        boolean isHave = playTime <= list.get(0).getEndTime() && playTime >= list.get(0).getStartTime();
                        boolean lastIsHave = playTime <= list.get(1).getEndTime() && playTime >= list.get(1).getStartTime();

                        // When both contain playTime, the longer one wins: ranges 1000–1300 and
                        // 1010–1700 with playTime 1100 choose the second (690 s against 300 s) and
                        // highlight 1100–1700.
                        if (isHave && lastIsHave) {
                            long timeRange1 = list.get(0).getEndTime() - list.get(0).getStartTime();
                            long timeRange2 = list.get(1).getEndTime() - list.get(1).getStartTime();
                            long endTime;
                            endTime = timeRange2 > timeRange1 ? list.get(1).getEndTime() : list.get(0).getEndTime();
                            timeline.highlightRange(playTime, endTime);
                            currCloudVideo = timeRange2 > timeRange1 ? list.get(1) : list.get(0);
                        } else {
                            // If only one contains playTime it is chosen; if neither does,
                            // currCloudVideo stays null and the nearest search below runs.
                            if (isHave) {
                                timeline.highlightRange(playTime, list.get(0).getEndTime());
                                currCloudVideo = list.get(0);
                            }
                            if (lastIsHave) {
                                timeline.highlightRange(playTime, list.get(1).getEndTime());
                                currCloudVideo = list.get(1);
                            }

                        }
                    } else if (list.size() == 1) {
                        // A single-record bucket snaps playTime to the record's start, even when
                        // videoTime was later within the same minute.
                        playTime = list.get(0).getStartTime();
                        timeline.highlightRange(playTime, list.get(0).getEndTime());
                        currCloudVideo = list.get(0);
                    }
                }
            }


            Logger.info("", "时间轴 onScrubbingEnd 就近播放0");
            // Nearest fallback: after the last start, the last record is taken; before the first
            // start, the first record; in between, whichever start is closer.
            if (cloudList.size() > 0 && currCloudVideo == null) {
                Logger.info("", "时间轴 onScrubbingEnd 就近播放1");
                if (cloudList.get(cloudList.size() - 1).getStartTime() < playTime) {
                    Logger.info("", "时间轴 onScrubbingEnd 就近播放2");
                    playTime = cloudList.get(cloudList.size() - 1).getStartTime();
                    timeline.highlightRange(playTime, cloudList.get(cloudList.size() - 1).getEndTime());
                    currCloudVideo = cloudList.get(cloudList.size() - 1);
                    finalPlayTime = playTime;
                } else if (cloudList.get(0).getStartTime() > playTime) {
                    Logger.info("", "时间轴 onScrubbingEnd 就近播放3");
                    playTime = cloudList.get(0).getStartTime();
                    timeline.highlightRange(playTime, cloudList.get(0).getEndTime());
                    currCloudVideo = cloudList.get(0);
                    finalPlayTime = playTime;
                } else {
                    Logger.info("", "时间轴 onScrubbingEnd 就近播放4");
                    for (int i = 0; i < cloudList.size(); i++) {
                        if (cloudList.get(i).getStartTime() > playTime) {
                            long videoStartTime1 = cloudList.get(i).getStartTime();
                            if (i > 0) {
                                //得到前一个视频开始时间
                                long videoStartTime2 = cloudList.get(i - 1).getStartTime();
                                // Starts 1000 and 2000 with playTime 1300 give distances 700 and
                                // 300, so 1000 is chosen. A tie, as with 1500, gives the later
                                // start because only a strictly larger distance picks the earlier
                                // one.
                                long videoRange1 = Math.abs(videoStartTime1 - playTime);
                                long videoRange2 = Math.abs(videoStartTime2 - playTime);
                                playTime = videoRange1 > videoRange2 ? videoStartTime2 : videoStartTime1;
                                // playTime now equals the chosen start, whose distance is 0, so
                                // these repeated comparisons select the same record as the line
                                // above.
                                currCloudVideo = Math.abs(videoStartTime1 - playTime) > Math.abs(videoStartTime2 - playTime) ? cloudList.get(i - 1) : cloudList.get(i);
                                timeline.highlightRange(playTime,
                                        Math.abs(videoStartTime1 - playTime) > Math.abs(videoStartTime2 - playTime) ? cloudList.get(i - 1).getEndTime() : cloudList.get(i).getEndTime());
                                finalPlayTime = playTime;
                                break;
                            } else {

                                playTime = videoStartTime1;
                                timeline.highlightRange(videoStartTime1, cloudList.get(i).getEndTime());
                                currCloudVideo = cloudList.get(i);
                                finalPlayTime = playTime;
                                break;
                            }
                        }
                    }


                }
            }

            // The play URL is requested only when a record was found, a MAC is known and a token
            // is stored; otherwise loading is simply stopped.
            if (currCloudVideo != null && !TextUtils.isEmpty(devMac)
                    && !TextUtils.isEmpty(Account.getInstance().getSign())
                    && !TextUtils.isEmpty(Account.getInstance().getExpire())) {
                // While scrubbing, the request is dropped and both times reset to -1;
                // onScrubbingEnd clears isScrubb before calling in, so a finished scrub does get
                // through.
                if (!isScrubb) {
                    finalPlayTime = playTime;
                    // scruubTime keeps videoTime as converted above; the error-view retry passes
                    // it back into this method.
                    scruubTime = videoTime;
                    timeline.setCursorTime(finalPlayTime);
                    if (cloudVideoListAdapter != null) {
                        cloudVideoListAdapter.setSelectedPosition(cloudVideoListAdapter.indexOf(currCloudVideo));
                    }
                    // The no-recording tip appears only for cameras with 24-hour recording, in
                    // portrait, when the timeline day has no data and the list is not shown.
                    if (mSupport24H && !isFullscreen && timeline.isEmptyDay() && !lv_cloud_video_list.isShown())
                        tv_no_cloud_video_tip.setVisibility(View.VISIBLE);
                    else
                        tv_no_cloud_video_tip.setVisibility(View.GONE);
                    // Clearing isDeletedCloudVideo lets the pause button retry this record from
                    // the error view if playback fails.
                    isDeletedCloudVideo = false;
                    CloudRecordUrlRequest request = new CloudRecordUrlRequest(devMac, null, currCloudVideo);
                    RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(),
                            GET_RECODE_URL_TAG);
                } else {
                    finalPlayTime = -1;
                    scruubTime = -1;
                    loadingStop();
                }
            } else {
                loadingStop();
            }

        } else {
            loadingStop();
        }

    }

    /**
     * True for speeds of 4x and above; it disables both sound buttons and is copied into currUrl
     * so that the matching stream is requested.
     */
    private boolean isExceed4Speed = false;

    /**
     * Applies a speed level of 1, 2, 4, 8, 16 or 32. Crossing the 4x boundary reloads the stream
     * with the other audio mode and seeks back to the last progress position; within one side of
     * the boundary only the speed value changes. Levels not in the switch leave the icons and
     * player speed unchanged.
     */
    private void handleDoubleSpeed(int type) {
        AnalyticsTracker.getInstance().track("cloud_double_speed", null, CloudVideoPlayFragment.currCam);
        if (currUrl == null)
            return;
        selectSpeedLevel = type;
        dismissBottomDialog();

        // 2x to 8x flips isExceed4Speed from false to true, which differs from currUrl's flag and
        // reloads the stream; 8x to 16x keeps it true, so only setDoubleSpeedValue changes.
        isExceed4Speed = type >= 4;
        if (isExceed4Speed) {
            iv_sound_fullscreen.setEnabled(false);
            ib_cloud_play_audio.setEnabled(false);
        } else {
            iv_sound_fullscreen.setEnabled(true);
            ib_cloud_play_audio.setEnabled(true);
            iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_006f));
            // The audio button keeps its previous selected state, since setSelected is given the
            // current value.
            ib_cloud_play_audio.setSelected(ib_cloud_play_audio.isSelected());
        }
        if (isExceed4Speed != currUrl.isDoubleSpeed()) {
            videoView.changePlayerPlayAudioWay(isExceed4Speed);
            currUrl.setDoubleSpeed(isExceed4Speed);
            videoView.setVideoURI(Uri.parse(currUrl.getCloudVideoUrl()));
            videoView.seekTo(currUrl.getPlayPosition());
            iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_006d));
            iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_0808));

        }

        // In fullscreen, the speed panel closes and the normal fullscreen controls fade back in.
        if (isFullscreen) {
            fadeIn(ly_fullscreen_control);
            fadeIn(iv_back_fullscreen);
            rl_fullscreen_play_speed.setVisibility(View.GONE);
        }

        switch (type) {
            case 1:
                iv_double_speed.setImageDrawable(getResources().getDrawable(ActivityStack.theme.themeStyle == 0 ? R.drawable.cloud_video_play_fragment_00a8 : R.drawable.cloud_video_play_fragment_00a6));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.iv_double_speed_fullscreen_00a7);
                videoView.setDoubleSpeedValue(1.0f);
                tv_fullscreen_play_speed_1x.setChecked(true);
                break;
            case 2:
                iv_double_speed.setImageDrawable(getResources().getDrawable(ActivityStack.theme.themeStyle == 0 ? R.drawable.cloud_video_play_fragment_00ab : R.drawable.cloud_video_play_fragment_00a9));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.iv_double_speed_fullscreen_00aa);
                videoView.setDoubleSpeedValue(2.0f);
                tv_fullscreen_play_speed_2x.setChecked(true);

                break;
            case 4:
                iv_double_speed.setImageDrawable(getResources().getDrawable(ActivityStack.theme.themeStyle == 0 ? R.drawable.cloud_video_play_fragment_00b1 : R.drawable.cloud_video_play_fragment_00af));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.iv_double_speed_fullscreen_00b0);
                videoView.setDoubleSpeedValue(4.0f);
                tv_fullscreen_play_speed_4x.setChecked(true);
                break;
            case 8:
                iv_double_speed.setImageDrawable(getResources().getDrawable(ActivityStack.theme.themeStyle == 0 ? R.drawable.cloud_video_play_fragment_00b4 : R.drawable.cloud_video_play_fragment_00b2));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.iv_double_speed_fullscreen_00b3);
                videoView.setDoubleSpeedValue(8.0f);
                tv_fullscreen_play_speed_8x.setChecked(true);
                break;
            case 16:
                iv_double_speed.setImageDrawable(getResources().getDrawable(ActivityStack.theme.themeStyle == 0 ? R.drawable.cloud_video_play_fragment_00a5 : R.drawable.cloud_video_play_fragment_00a3));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.iv_double_speed_fullscreen_00a4);
                videoView.setDoubleSpeedValue(16.0f);
                tv_fullscreen_play_speed_16x.setChecked(true);
                break;
            case 32:
                iv_double_speed.setImageDrawable(getResources().getDrawable(ActivityStack.theme.themeStyle == 0 ? R.drawable.cloud_video_play_fragment_00ae : R.drawable.cloud_video_play_fragment_00ac));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.iv_double_speed_fullscreen_00ad);
                videoView.setDoubleSpeedValue(32.0f);
                tv_fullscreen_play_speed_32x.setChecked(true);
                break;
        }
    }

    /**
     * Mirror of displayControlView: animates the overlay and the pause button out and sets them to
     * GONE only when each animation ends.
     */
    private void hideControlView() {
        if (rl_cloud_video_opra == null || !rl_cloud_video_opra.isShown())
            return;

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.live_full_screen_hide);
        rl_cloud_video_opra.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_cloud_video_opra.setVisibility(View.GONE);
            }
        });

        Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        iv_history_video_pause.startAnimation(animation2);
        animation2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Animation开始时执行此方法
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Animation重复时执行此方法
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Animation结束时执行此方法
                iv_history_video_pause.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Used by getRecodeList before a reload; unlike hideDeleteCloudVideoUI it also hides the
     * "more" button, which getCloudRecodeListSuccess shows again only for a non-empty list.
     */
    private void hideDeleteCloudVideoAll() {
        isCloudVideoDeleteMode = false;
        if (getActivity().findViewById(R.id.iv_device_batterry_chargeType) != null) {
            getActivity().findViewById(R.id.iv_device_batterry_chargeType).setVisibility(View.GONE);
        }
        if (getActivity().findViewById(R.id.cloud_video_play_fragment_0c6c) != null) {
            getActivity().findViewById(R.id.cloud_video_play_fragment_0c6c).setVisibility(View.GONE);
        }
        if (tv_cloud_video_delete != null) {
            tv_cloud_video_delete.setVisibility(View.GONE);
        }
        if (cloudVideoListAdapter != null) {
            cloudVideoListAdapter.setEditMode(false);
        }
    }

    /**
     * Leaves delete mode and shows the "more" button again; it assumes both activity views exist,
     * unlike hideDeleteCloudVideoAll.
     */
    private void hideDeleteCloudVideoUI() {
        if (getActivity() != null) {
            isCloudVideoDeleteMode = false;
            getActivity().findViewById(R.id.iv_device_batterry_chargeType).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.cloud_video_play_fragment_0c6c).setVisibility(View.GONE);
            tv_cloud_video_delete.setVisibility(View.GONE);
            if (cloudVideoListAdapter != null) {
                cloudVideoListAdapter.setEditMode(false);
            }
        }
    }

    /**
     * Sets up the screen. currDate, currCam, devMac and mPlayer must be set before initTimeLine
     * issues its first requests and before the player listener is attached. It also registers the
     * network receiver and wires the list, date strip and service lookups.
     */
    private void initControl() {
        Intent mIntent = getActivity().getIntent();
        mFromRichMedia = mIntent != null && mIntent.getBooleanExtra("extra_from_page", false);
        if (mFromRichMedia) {
            // The intent carries the event time as a Calendar and the record's media id; currDate
            // is built from that time.
            mRichmediaCalendar = (Calendar) mIntent.getSerializableExtra("extra_cloud_play_time");
            richMediaId = mIntent.getStringExtra("extra_cloud_play_media_id");
            currDate = new CustomDateCalendar();
            currDate.year = mRichmediaCalendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so +1 stores a 1-based month, which the list requests
            // later undo with month - 1.
            currDate.setMonth(mRichmediaCalendar.get(Calendar.MONTH) + 1);
            currDate.setDay(mRichmediaCalendar.get(Calendar.DAY_OF_MONTH));
        } else {
            currDate = (CustomDateCalendar) ZendevoApplication.getInstance().getCache("current_custom_date", false);
        }
        mDensity = getResources().getDisplayMetrics().density;
        // The same cached camera is stored in the static currCam, so other code reaching
        // CloudVideoPlayFragment.currCam sees this camera.
        currCam = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        mOrEventListener = new OrientationListener(getActivity());
        CHOSE_DAY = currDate;
        // Portrait video area: full screen width and rate times that width high, placed below the
        // navigation bar.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                ActivityStack.screenWidth, (int) (rate * ActivityStack.screenWidth));
        params2.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
        ly_videoview.setLayoutParams(params2);

        mPlayer = new MoviePlayer(videoView);
        navigate_title.setText(R.string.navigate_title_0249);
        btn_navigate_left.setVisibility(View.VISIBLE);
        timeline.setScrollListener(this);
        if (currCam != null) {
            if (currCam.getProductAllInfo() != null)
                videoView.changePlayerPlayAudioWay(!CommonUtils.isAudioSupported(currCam.getProductAllInfo()));
            devMac = currCam.getMacAddr();
            mSupport24H = currCam.getUsingCloudService() != null ? (currCam.getUsingCloudService().getIsCrv() == 1 ? true : false) : false;
            int fromType = ActivityStack.fromType;
            // fromType only picks which analytics event records the entry point; behaviour is
            // otherwise the same.
            if (fromType == 4) {
                AnalyticsTracker.getInstance().track("Home_Face_CloudReplay", null, CloudVideoPlayFragment.currCam);
            } else if (fromType == 5) {
                AnalyticsTracker.getInstance().track("Alarm_CloudReplay", null, CloudVideoPlayFragment.currCam);
            } else if (fromType == 3){
                AnalyticsTracker.getInstance().track("Home_CloudReplay", null, currCam);
            }
        }

        iv_double_speed.setImageDrawable(getResources().getDrawable(ActivityStack.theme.themeStyle == 0 ? R.drawable.cloud_video_play_fragment_00a8 : R.drawable.cloud_video_play_fragment_00a6));
        initTimeLine();

        // Three actions are registered, though NetworkChangeReceiver acts only on
        // CONNECTIVITY_ACTION; API 33 and above take an explicit export flag. onDestroy
        // unregisters the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(networkReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(networkReceiver, filter);
        }

        showUsingFreeService();
        // onPrepared hides the loading view 200 ms later and moves the cursor to playTime.
        // onCompletion plays the next record unless the delete button is showing. onProgress
        // stores the position and moves the timeline. onError shows the error view.
        mPlayer.setOnMoviePlayListener(new VideoPlayerListener() {
            @Override
            public void onPrepared() {
                stopLiveCountDown();
                loading_progress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingStop();
                        minToMiddleUpdate();

                    }
                }, 200);

            }

            @Override
            public void onPause() {
                loadingStop();
            }

            @Override
            public void onCompletion() {
                iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_0807));
                if (tv_cloud_video_delete != null && tv_cloud_video_delete.getVisibility() == View.VISIBLE) {
                    return;
                }
                playNextVideo();
            }

            @Override
            public void onReload() {
            }

            @Override
            public void onProgress(int currentPosition, int duration) {
                if (currUrl != null)
                    currUrl.setPlayPosition(currentPosition);
                updateTimeLine(currentPosition, duration);
                isError = false;
            }

            @Override
            public void onError() {
                isError = true;
                loadingStop();
                playError();
            }

        });
        // Tapping the already selected row does nothing; any other row plays its record from the
        // start and requests the URL directly, without going through getVideoURL.
        lv_cloud_video_list.setOnItemClickListener((parent, view, position, id) -> {
            if (cloudVideoListAdapter != null) {
                if (cloudVideoListAdapter.getSelectedPosition() == position) {
                    return;
                }

                AnalyticsTracker.getInstance().track("cloud_list", null, CloudVideoPlayFragment.currCam);
                cloudVideoListAdapter.setSelectedPosition(position);
                currCloudVideo = cloudVideoListAdapter.getItem(position);
                if (currCloudVideo != null) {
                    stopPlayBackVideo();
                    loadingStart();
                    playTime = currCloudVideo.getStartTime();
                    finalPlayTime = currCloudVideo.getStartTime();
                    scruubTime = currCloudVideo.getStartTime();
                    timeline.highlightRange(playTime, currCloudVideo.getEndTime());
                    timeline.setCursorTime(finalPlayTime);
                    isDeletedCloudVideo = false;
                    CloudRecordUrlRequest request = new CloudRecordUrlRequest(devMac, null, currCloudVideo);
                    RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), GET_RECODE_URL_TAG);
                }
            }
        });
        if (ib_cloud_play_audio != null) {
            ib_cloud_play_audio.setSelected(true);
        }
        if (currCam != null) {
            dl_history_data.setDataList(currCam.getDateList());
        }
        dl_history_data.setChosenDay(currDate);
        // fromTimeline is true when onScrubbingEnd changes the day through selectDay(currDate,
        // true), which keeps the order chosen there; a date picked by the user plays today from
        // the latest record and other days from the earliest.
        dl_history_data.setOnDateChangeListener((calendar, fromTimeline) -> {
            AnalyticsTracker.getInstance().track("cloud_sliding_date", null, CloudVideoPlayFragment.currCam);
            Logger.info(TAG, "onDateChange date=" + calendar.year + calendar.month + calendar.day + ",," + calendar);
            if (!fromTimeline) {
                if (DateUtilCalendar.isToday(calendar)) {
                    videoOrderPlay = PlayOrder.DescendingOrder;
                } else {
                    videoOrderPlay = PlayOrder.AscendingOrder;
                }
            }
            currDate = calendar;
            CHOSE_DAY = calendar;
            clearAlarmDatas();

            cloudList.clear();
            if (cloudVideoListAdapter != null) {
                cloudVideoListAdapter.notifyDataSetChanged();
            }
            isOnDateChange = true;

            // A new day gets the list view back even if the previous day showed a service tip.
            if (isFreeCloudPlaybackGuidelines) {
                if (!ll_cloud_video_list.isShown()) {
                    ly_cloud_service_tip.setVisibility(View.GONE);
                    ll_cloud_video_list.setVisibility(View.VISIBLE);
                    ly_cloud_service_pic_tip.setVisibility(View.GONE);

                }
            }
            getRecodeList();
        });

        // The date list is fetched here only when the camera already has an empty, non-null list.
        if (currCam != null && currCam.getDateList() != null && currCam.getDateList().size() == 0) {
            CloudRecordDateRequest request = new CloudRecordDateRequest(currCam);
            RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), GET_RECODE_DATE_TAG);
        }

        //判断 若当前云服务未获取
        if (currCam != null && currCam.getCurrentCloudService() == null) {
            // The current service is fetched once and stored on the camera when it is missing;
            // failures are ignored.
            GetCurrentCloudServerRequest request = new GetCurrentCloudServerRequest(currCam.getMacAddr());
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask task, Object result) {
                    CurrentCloudServcer currentCloudServcer = (CurrentCloudServcer) result;
                    if (currentCloudServcer != null) {
                        currCam.setCurrentCloudService(currentCloudServcer);
                    }
                }

                @Override
                public void onFailure(RequestTask task, int errorCode, String msg) {

                }
            }, request).buildRequest());
        }
    }

    /**
     * Builds the no-recording tip from three parts: the tip text in one colour, an image span
     * drawn over the first of three spaces, and an underlined "learn more" link that opens the
     * help page in the in-app browser.
     */
    public void initNoVideoTip() {
        SpannableStringBuilder content = new SpannableStringBuilder();
        String tip1 = getString(R.string.tip1_024d) + "  ";
        SpannableString tip1Span = new SpannableString(tip1);
        tip1Span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cloud_video_play_fragment_color_0041)), 0, tip1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.append(tip1Span);

        SpannableString tip2Span = new SpannableString("   ");
        Drawable drawable = getResources().getDrawable(R.drawable.drawable_0ce3);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ImageSpan span = new ImageSpan(drawable);
        tip2Span.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.append(tip2Span);

        String learnMore = getString(R.string.learn_more_03d2);
        SpannableString spannable = new SpannableString(learnMore);
        spannable.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.cloud_video_play_fragment_color_0117));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View v) {
                doRedirect(ApiUrls.LEARN_MORE_URL);
            }
        }, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.append(spannable);

        tv_no_cloud_video_tip.setText(content);
        tv_no_cloud_video_tip.setMovementMethod(LinkMovementHelper.getInstance());
    }

    /**
     * Reports whether the camera's cloud service allows downloads; no service means false. currCam
     * must be set.
     */
    public boolean isCanDownload() {

        UsingCloudService usingCloudService = currCam.getUsingCloudService();
        if (usingCloudService == null) {
            return false;
        }

        return usingCloudService.isSupportDownload();
    }

    /**
     * A camera counts as free when it has an entry in ActivityStack.freeServiceMap.
     */
    public boolean isFree() {
        return ActivityStack.freeServiceMap.get(currCam.getMacAddr()) != null;
    }

    /**
     * Shows the loading view only when the day has records. It then resets audio: at 4x and above
     * both sound buttons are disabled, otherwise sound is enabled, unmuted and the audio button
     * selected.
     */
    @SuppressLint("NewApi")
    public void loadingStart() {
        if (cloudList != null && cloudList.size() > 0) {
            ly_play_loading.setVisibility(View.VISIBLE);
            loading_progress.setImageResource(R.drawable.loading_progress_037f);
            ((AnimationDrawable) loading_progress.getDrawable()).start();
            // With a non-null view, loadingRotateAnim makes it visible and, once both load flags
            // are set, restarts the 20-second countdown.
            loadingRotateAnim(loading_progress, false);
        }
        if (cloudList != null && cloudList.size() > 0) {
            loadingRotateAnim(loading_progress, true);
        }
        if (isExceed4Speed) {
            iv_sound_fullscreen.setEnabled(false);
            ib_cloud_play_audio.setEnabled(false);
        } else {
            iv_sound_fullscreen.setEnabled(true);
            ib_cloud_play_audio.setEnabled(true);
            iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_006f));
            videoView.setMute(false);
            ib_cloud_play_audio.setSelected(true);
        }
    }

    /**
     * Acts only while the loading image is shown; it stops the countdown and hides the loading
     * view.
     */
    public void loadingStop() {
        if (loading_progress != null && loading_progress.isShown()) {
            stopLiveCountDown();
            loading_progress.setVisibility(View.GONE);
            ly_play_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the cursor to playTime; called 200 ms after the player is prepared.
     */
    public void minToMiddleUpdate() {
        if (timeline != null) {
            timeline.setCursorTime(playTime);
        }
    }

    /**
     * First load of the screen. It positions the timeline at the current time of day, then runs
     * the same store URL, token and list chain as getRecodeList. A cached list on currCam is shown
     * instead of requesting one, unlike getRecodeList, which does both.
     */
    private void initTimeLine() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        timeline.setTimeOfDay(hour * 60 * 60 + minute * 60);
        // The store URL lookup takes a flag telling whether the camera uses the KVS path
        // (getSupportKvs() == 1).
        if (TextUtils.isEmpty(Account.getInstance().getStoreUrl(currCam != null && 1 == currCam.getSupportKvs()))) {
            loadingRotateAnim(iv_reload_recodelist, false);
            CloudServerInfoRequest2 request = new CloudServerInfoRequest2();
            RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), GET_RECODE_SERVER_TAG);
            return;
        }

        if (TextUtils.isEmpty(Account.getInstance().getSign())
                || TextUtils.isEmpty(Account.getInstance().getExpire())) {
            loadingRotateAnim(iv_reload_recodelist, false);
            CloudServerTokenRequest request = new CloudServerTokenRequest();
            RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), GET_RECODE_SERVER_TOKEN_TAG);
        } else {
            if (!TextUtils.isEmpty(devMac)) {
                if (currCam.getCloudVideoList() != null && currCam.getCloudVideoList().size() > 0) {
                    getCloudRecodeListSuccess(currCam.getCloudVideoList());
                    if (currCam.getCloudVideoList().size() > 0)
                        FreeCloudPlaybackGuidelines(true);
                    else
                        FreeCloudPlaybackGuidelines(false);
                } else {
                    loadingRotateAnim(iv_reload_recodelist, false);
                    CloudRecordListRequest request = new CloudRecordListRequest(devMac, currDate.year, currDate.month - 1, currDate.day);
                    RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), GET_RECODE_LIST_TAG);
                }
            }
        }

    }

    /**
     * False when no activity is attached, or when there is no active network or it is not
     * connected.
     */
    private boolean isInNet() {
        if (getActivity() == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) ZendevoApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                isConnected = true;
            }
        }
        return isConnected;
    }

    /**
     * Applies only in fullscreen. Stretched, the video gets screenHeight by screenWidth; otherwise
     * it keeps 16:9 with width screenWidth / rate, so a screenWidth of 1080 gives 1920 by 1080,
     * centred horizontally.
     */
    private void isSupportVideoScreenStretch(boolean isFullscreen) {
        if (isFullscreen) {
            if (iv_screen_stretch_fullscreen.isSelected()) {
                //拉伸
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ly_videoview.setLayoutParams(params);
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ActivityStack.screenHeight,
                        ActivityStack.screenWidth);
                parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                videoView.setLayoutParams(parms);
                Logger.info(TAG, "isSupportVideoScreenStretch 拉伸视频比例");
            } else {
                //不拉伸
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ly_videoview.setLayoutParams(params);
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams((int) (ActivityStack.screenWidth / rate),
                        ActivityStack.screenWidth);
                parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                videoView.setLayoutParams(parms);
                Logger.info(TAG, "isSupportVideoScreenStretch 不拉伸视频比例 h=" + (ActivityStack.screenWidth) + "  w=" + (int) (ActivityStack.screenWidth / rate));
            }
        }
    }

    /**
     * Animates the list's top margin between the bottom of the function bar and 150 dp, 450 px at
     * density 3, upward when expanding and back when folding, and swaps the fold icon for the
     * theme.
     */
    private void listSlideOut(boolean slideOut) {
        if (slideOut) {
            //展开
            AnalyticsTracker.getInstance().track("cloud_expand", null, CloudVideoPlayFragment.currCam);
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ABOVE, R.id.tv_cloud_video_delete);
            ValueAnimator animator = ValueAnimator.ofInt(fl_func_view.getBottom(), (int) (mDensity * 150));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    params.setMargins(0, (Integer) animation.getAnimatedValue(), 0, 0);
                    ll_cloud_video_list.setLayoutParams(params);
                }
            });
            animator.start();
            iv_cloud_video_fold.setImageResource(ActivityStack.theme.themeStyle == 0 ? R.drawable.cloud_video_play_fragment_09dc : R.drawable.cloud_video_play_fragment_04a9);
        } else {
            //合上
            AnalyticsTracker.getInstance().track("cloud_folded", null, CloudVideoPlayFragment.currCam);
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ABOVE, R.id.tv_cloud_video_delete);
            ValueAnimator animator = ValueAnimator.ofInt((int) (mDensity * 150), fl_func_view.getBottom());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    params.setMargins(0, (Integer) animation.getAnimatedValue(), 0, 0);
                    ll_cloud_video_list.setLayoutParams(params);
                }
            });
            animator.start();
            iv_cloud_video_fold.setImageResource(ActivityStack.theme.themeStyle == 0 ? R.drawable.cloud_video_play_fragment_09ec : R.drawable.cloud_video_play_fragment_04b7);
        }
    }

    /**
     * Delete answers still outstanding in the current deleteCloudVideo pass; the answer that
     * brings it to zero ends the pass.
     */
    private int checkNum = 0;

    /**
     * A null view does nothing whatever isTop says. A non-null view is shown and, once both load
     * flags are set, the countdown is stopped and restarted for 20 seconds from 0.
     */
    private void loadingRotateAnim(View view, boolean isTop) {
        if (isTop && view == null) {
            return;
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            if (isLoadCloudVideoList && isLoadCloudVideo) {
                stopLiveCountDown();
                startLiveCountDown(20, 0);
            }
        }

    }

    /**
     * Downloads into the media directory under a name formed from playTime, as .mp4 or .ts, via
     * the shared downloader tagged "download_cloud_video". On completion a .ts file is converted
     * to .mp4 and the result is announced to the gallery.
     */
    @EventTag("download_cloud_video")
    private void performDownload(final String url, final long playTime, boolean isMp4) {
        String dirPath = FileUtil.getMediaDir();
        final String fileName = DateUtils.formatTime("yyyy-MM-dd-HH-mm-ss", playTime * 1000L);
        final String filePath = dirPath + fileName + (isMp4 ? ".mp4" : ".ts");
        DownloadTask task = new DownloadTask(url, filePath, new DownloadListener() {

            @Override
            public void onStart() {
                Logger.info(TAG, "file download start----->>" + filePath);
            }

            @Override
            public void onProgress(float progress) {
                // Progress arrives as a fraction: 0.456 becomes 45 after the int cast.
                int prog = (int) (progress * 100);
                Logger.info(TAG, "file downloading progress----->>" + prog);
                if (mDownloadButton != null) {
                    mDownloadButton.setProgress(prog);
                }
            }

            @Override
            public void onComplete() {
                downloading = false;
                if (popwindow != null) {
                    popwindow.show(ly_navigate_bar, R.string.cloud_video_play_fragment_0335);
                }
                if (mDownloadButton != null) {
                    mDownloadButton.setProgress(0L);
                    mDownloadButton.setSelected(true);
                }
                // The button stays selected for 500 ms as a short completion sign, then returns to
                // normal.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (mDownloadButton != null) {
                            mDownloadButton.setSelected(false);
                        }
                    }
                }, 500);
                Logger.info(TAG, "file download complete----->>" + fileName);
                if (!isMp4) {
                    // The conversion result is read as the path of the source file, which is
                    // deleted once it is non-empty.
                    new CameraApiImpl().convertTsToMp4(filePath, dirPath + fileName + ".mp4", 1, new CommandCallback() {
                        @Override
                        public void onResult(Object result) {
                            String tsPath = (String) result;
                            if (!TextUtils.isEmpty(tsPath)) {
                                new File(tsPath).delete();
                            }
                            UpdateGallery(new File(dirPath + fileName + ".mp4"));
                        }

                        @Override
                        public void onProgress(Object progress, int callbackIndex) {

                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                // A cancelled download deletes the partial file and frees the button for a new
                // download.
                downloading = false;
                File file = new File(filePath);
                boolean del = file.delete();
                Logger.info(TAG, "onCancel delete file----->>" + fileName + "----->>" + del);
            }

            @Override
            public void onError(int err) {
                downloading = false;
                // 101: file already exists
                if (err != 101) {
                    if (popwindow != null) {
                        popwindow.show(ly_navigate_bar, R.string.cloud_video_play_fragment_0334);
                    }
                    File file = new File(filePath);
                    boolean del = file.delete();
                    Logger.info(TAG, "file download error:" + err + ",,delete file----->>" + fileName + "----->>" + del);
                } else {
                    Logger.info(TAG, "file had exist---------->>" + fileName);
                    if (popwindow != null) {
                        popwindow.show(ly_navigate_bar, R.string.cloud_video_play_fragment_03e6);
                    }
                }

                if (mDownloadButton != null) {
                    mDownloadButton.setProgress(0L);
                }
            }

        });
        MediaPlayerManager.getInstance().getDownloader().addTask(task, "download_cloud_video");

    }

    /**
     * Sends one event for each speed with a non-zero count of seconds; the same bundle key is
     * overwritten before each send.
     */
    private void reportDoubleSpeedTime() {
        Bundle bundle = new Bundle();
        if (speed_x1_time > 0) {
            bundle.putInt("CloudReplay_speedTime", speed_x1_time);
            AnalyticsTracker.getInstance().track("CloudReplay_speed1X", bundle, null);
        }
        if (speed_x2_time > 0) {
            bundle.putInt("CloudReplay_speedTime", speed_x2_time);
            AnalyticsTracker.getInstance().track("CloudReplay_speed2X", bundle, null);
        }
        if (speed_x4_time > 0) {
            bundle.putInt("CloudReplay_speedTime", speed_x4_time);
            AnalyticsTracker.getInstance().track("CloudReplay_speed4X", bundle, null);
        }
        if (speed_x8_time > 0) {
            bundle.putInt("CloudReplay_speedTime", speed_x8_time);
            AnalyticsTracker.getInstance().track("CloudReplay_speed8X", bundle, null);
        }
        if (speed_x16_time > 0) {
            bundle.putInt("CloudReplay_speedTime", speed_x16_time);
            AnalyticsTracker.getInstance().track("CloudReplay_speed16X", bundle, null);
        }
        if (speed_x32_time > 0) {
            bundle.putInt("CloudReplay_speedTime", speed_x32_time);
            AnalyticsTracker.getInstance().track("CloudReplay_speed32X", bundle, null);
        }

    }

    /**
     * downloading is set before the request so that repeated taps only show the busy tip; the URL
     * answer or its failure clears it.
     */
    private void requestURL() {
        downloading = true;
        if (currCam != null) {
            CloudRecordDownloadUrlRequest request = new CloudRecordDownloadUrlRequest(currCam.getMacAddr(), currCloudVideo);
            RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), GET_RECODE_DOWNLOAD_URL_TAG);
        }

    }

    /**
     * On devices with a notch, repositions the fullscreen controls and the back button.
     * setFullScreen passes the negation of its own flag, so entering fullscreen runs the else
     * branch with short-edges mode and the saved left and right spaces, and leaving runs the first
     * branch.
     */
    private void setFullScreenNorchParams(boolean isfullscreen) {
        if (CommonUtils.hasNotch(getActivity())) {
            if (isfullscreen) {
                CommonUtils.setDefaultDisplayMode(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.rightMargin = DensityUtils.toPx(20, getActivity());
                ly_fullscreen_control.setLayoutParams(params);

                RelativeLayout.LayoutParams fullscreenorRichParams = new RelativeLayout.LayoutParams(DensityUtils.toPx(33, getActivity()), DensityUtils.toPx(33, getActivity()));
                fullscreenorRichParams.leftMargin = DensityUtils.toPx(15, getActivity());
                fullscreenorRichParams.topMargin = DensityUtils.toPx(10, getActivity());
                fullscreenorRichParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                fullscreenorRichParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                iv_back_fullscreen.setLayoutParams(fullscreenorRichParams);
            } else {
                CommonUtils.setShortEdgesDisplayMode(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.rightMargin = DensityUtils.toPx(ActivityStack.rightSpace / 2, getActivity());
                ly_fullscreen_control.setLayoutParams(params);

                RelativeLayout.LayoutParams fullscreenorRichParams = new RelativeLayout.LayoutParams(DensityUtils.toPx(33, getActivity()), DensityUtils.toPx(33, getActivity()));
                fullscreenorRichParams.leftMargin = DensityUtils.toPx(ActivityStack.leftSpace / 2, getActivity());
                fullscreenorRichParams.topMargin = DensityUtils.toPx(20, getActivity());
                fullscreenorRichParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                fullscreenorRichParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                iv_back_fullscreen.setLayoutParams(fullscreenorRichParams);
            }
        }
    }

    /**
     * Confirms deletion of the checked records; OK dismisses the dialog before deleteCloudVideo
     * starts sending requests.
     */
    private void showDeleteCloudVideoDialog() {
        if (getActivity() != null) {
            final Dialog mDlg = new Dialog(getActivity(), R.style.strangers_activity_dialog_057a);
            mDlg.setContentView(R.layout.dialog_cloud_video_play_fragment);
            mDlg.show();
            TextView tvCancel = (TextView) mDlg.findViewById(R.id.tvCancel);
            TextView tvOk = (TextView) mDlg.findViewById(R.id.tvOk);
            TextView tvMessage = (TextView) mDlg.findViewById(R.id.tvMessage);
            tvCancel.setText(R.string.tv_cancle_08d0);
            tvOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDlg.dismiss();
                    deleteCloudVideo();
                    AnalyticsTracker.getInstance().track("cloud_delete_successfully", null, CloudVideoPlayFragment.currCam);
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDlg.dismiss();
                }
            });
        }
    }

    /**
     * Enters delete mode: hides the "more" button, shows the close button and the delete button,
     * and puts the adapter into edit mode.
     */
    private void showDeleteCloudVideoUI() {
        if (getActivity() != null) {
            isCloudVideoDeleteMode = true;
            getActivity().findViewById(R.id.iv_device_batterry_chargeType).setVisibility(View.GONE);
            getActivity().findViewById(R.id.cloud_video_play_fragment_0c6c).setVisibility(View.VISIBLE);
            tv_cloud_video_delete.setVisibility(View.VISIBLE);
            if (cloudVideoListAdapter != null) {
                cloudVideoListAdapter.setEditMode(true);
            }
        }
    }


    /**
     * Dialog with a cancel button and a button that opens the free cloud service page for the
     * current camera's MAC.
     */
    private void showUpgradeTip() {
        final SimpleDialog dialog = new SimpleDialog.Builder(getActivity())
                .setContentView(R.layout.activity_cloud_video_play_fragment)
                .setTextRes((int) (getResources().getDisplayMetrics().density * 320), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        dialog.setOnClickListener(R.id.tv_upgrade_cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.setOnClickListener(R.id.dialog_0d11, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put(AppState.KEY_MAC_ADDR, currCam.getMacAddr());
                ActivityNavigator.navigate(getActivity(), FreeCloudServiceIntroduceActivity.class, false, params);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows the free-service banner once for cameras found in the free service map; it does
     * nothing if the banner is already shown.
     */
    private void showUsingFreeService() {
        if (currCam == null) {
            return;
        }
        if (tv_free_cloud_video_tip.isShown())
            return;
        if (isFree()) {
            tv_free_cloud_video_tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the control view and hides it again after five seconds.
     */
    private void showViewForWhile() {
        // Removing the pending hide first means each call restarts the five-second timer rather
        // than stacking hides.
        handler.removeCallbacks(hideViewTask);
        displayControlView();
        handler.postDelayed(hideViewTask, 5000);
    }

    /**
     * Captures the frame on the calling thread, then saves it on a new thread, posts the toast
     * back to the UI thread and recycles the bitmap after saving.
     */
    private void snapVideo() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showRes(R.string.cloud_video_play_fragment_067a);
            return;
        }

        final Bitmap bitmap = videoView.snapVideoBitmap();

        if (bitmap != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String dirPath = FileUtil.getMediaDir();
                    final String fileName = CommonUtils.createSnapFileName();
                    FileUtil.saveBitmap(bitmap, dirPath, fileName);
                    if (!TextUtils.isEmpty(dirPath)) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showText(getString(R.string.cloud_video_play_fragment_08d3));
                            }
                        });
                    }
                    bitmap.recycle();
                }
            }).start();
        }
    }

    /**
     * At most one countdown runs; a second call does nothing until stopLiveCountDown clears it.
     * Each 200 ms tick adds 1 to _progress plus selectType, and 99 declares a play error: with
     * duration 20 and selectType 0 that is the 99th tick, about 19.8 seconds in.
     */
    private void startLiveCountDown(int duration, int selectType) {
        if (mLoadingProgressTimer == null) {
            if (loading_progress == null) {
                return;
            }

            _progress = 0;

            mLoadingProgressTimer = new CountDownTimer(duration * 1000, 200) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (loading_progress != null) {
                        int progress = ++_progress + selectType;
                        Logger.debug("", "LoadingProgress==  " + progress + "  Thread.currentThread: " + Thread.currentThread().getName());
                        tv_play_loading_desc.setText(getString(R.string.tv_play_loading_desc_0265, progress + "%"));
                        if (99 <= progress) {
                            isError = true;
                            loadingStop();
                            playError();
                        }
                    }
                }

                @Override
                public void onFinish() {
                }
            };
            mLoadingProgressTimer.start();
        }
    }

    /**
     * Every start point goes through getVideoURL, which resolves it to a record.
     */
    private void startPlayBackVideo(long startTime) {
        getVideoURL(startTime);
    }

    /**
     * Schedules a task every second on timerRecord's thread that adds one second to the counter of
     * the current speed level while isNeedRecord is true.
     */
    private void statisticsDoubleSpeedTime() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (isNeedRecord) {
                    switch (selectSpeedLevel) {
                        case 1:
                            ++speed_x1_time;
                            break;
                        case 2:
                            ++speed_x2_time;
                            break;
                        case 4:
                            ++speed_x4_time;
                            break;
                        case 8:
                            ++speed_x8_time;
                            break;
                        case 16:
                            ++speed_x16_time;
                            break;
                        case 32:
                            ++speed_x32_time;
                            break;
                    }
                }
            }
        };
        timerRecord.schedule(task, 0, 1000);//1秒刷新1次
    }

    /**
     * Resets the shown percentage to 0% and discards the countdown so that startLiveCountDown can
     * create a new one.
     */
    private void stopLiveCountDown() {
        tv_play_loading_desc.setText(getString(R.string.tv_play_loading_desc_0265, "0%"));
        if (mLoadingProgressTimer != null) {
            mLoadingProgressTimer.cancel();
            mLoadingProgressTimer = null;
        }
    }

    /**
     * Stops the player's check, stops the video and hides the loading view; mPlayer must already
     * exist.
     */
    private void stopPlayBackVideo() {
        mPlayer.cancelCheck();
        if (videoView != null) {
            videoView.stopPlayback();
        }
        loadingStop();
    }

    /**
     * Runs only when the static flag says the time zone changed, and clears the flag so it runs
     * once per change. It drops the loaded data, stops playback, and reloads the list for a new
     * CustomDateCalendar stored in both currDate and CHOSE_DAY, or fetches a token first if none
     * is stored.
     */
    private void timeZoneChanged() {
        //时区改变后，重新加载数据
        if (TimeZoneReceiver.TIMEZONECHANGE) {
            TimeZoneReceiver.TIMEZONECHANGE = false;
            iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_006d));
            iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_0808));

            if (cloudList != null) {
                cloudList.clear();
            }
            if (recodeMap != null) {
                recodeMap.clear();
            }
            if (mPlayer != null) {
                mPlayer.cancelCheck();
                if (videoView != null && videoView.isVideoPlaying()) {
                    videoView.stopPlayback();
                }
            }
            loadingStop();
            timeline.setRecordData(recodeMap, CHOSE_DAY.getStartTime());
            if (TextUtils.isEmpty(Account.getInstance().getSign())
                    || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                CloudServerTokenRequest request = new CloudServerTokenRequest();
                RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), GET_RECODE_SERVER_TOKEN_TAG);
            } else {
                if (!TextUtils.isEmpty(devMac)) {
                    loadingRotateAnim(iv_reload_recodelist, false);
                    CHOSE_DAY = currDate = new CustomDateCalendar();
                    CloudRecordListRequest request = new CloudRecordListRequest(devMac, currDate.year, currDate.month - 1, currDate.day);
                    RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), GET_RECODE_LIST_TAG);
                }
            }
        }
    }


    /**
     * Registers with MediaPlayerManager, matched by the unregister in onDestroy, then runs
     * initControl, which needs the attached activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MediaPlayerManager.getInstance().register(this);
        initControl();
    }

    /**
     * In fullscreen, leaves fullscreen and locks portrait, with the flags set so the orientation
     * listener does not rotate back at once; otherwise only the list is cleared.
     */
    public void onBackPressed() {
        if (isFullscreen) {
            setFullScreen(false);
            isClickFullScrBtn = true;
            isFullscreen = false;
            isClickToPortrait = true;
            isClickToLandscape = false;
            if (getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (cloudList != null) {
                cloudList.clear();
            }
        }
    }

    /**
     * Handles the bound views and also the views of the speed dialog, which register this fragment
     * as their listener.
     */
    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {

            // Opens the purchase page for the camera and caches the camera for that page.
            case R.id.goToBuy: {
                String cloudVideoURL = CommonUtils.getCloudPurchaseUrl(currCam);
                Intent intent = new Intent(getActivity(), ThirdWebActivity.class);
                intent.putExtra("redirectUrl", cloudVideoURL);
                startActivity(intent);
                ZendevoApplication.getInstance().putCache(AppState.KEY_CAMERA, currCam);
                AnalyticsTracker.getInstance().track("DevicesReplay_Purchase", null, CloudVideoPlayFragment.currCam);
                AnalyticsTracker.getInstance().track("cloud_sub", null, CloudVideoPlayFragment.currCam);
                break;
            }

            case R.id.ib_cloud_play_audio:
            case R.id.iv_sound_fullscreen:
                //点击静音/音量按钮
                AnalyticsTracker.getInstance().track("cloud_sound_switch", null, CloudVideoPlayFragment.currCam);
                // Sound cannot be toggled at 4x and above, where the audio buttons are disabled.
                if (isExceed4Speed) {
                    return;
                }
                if (!isSlient) {

                    iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_006e));
                    ib_cloud_play_audio.setSelected(false);
                    videoView.setMute(true);
                } else {
                    iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_006f));
                    videoView.setMute(false);
                    ib_cloud_play_audio.setSelected(true);
                }
                isSlient = !isSlient;
                break;

            case R.id.ib_cloud_play_full_screen:
                //全屏
                AnalyticsTracker.getInstance().track("cloud_full_screen", null, CloudVideoPlayFragment.currCam);
                // Fullscreen only switches while a video is playing with a connection, no error
                // and no loading.
                if (wifiless || isError || loading_progress.isShown())
                    return;

                if (videoView == null || !videoView.isVideoPlaying())
                    return;

                isClickFullScrBtn = true;
                setFullScreen(!isFullscreen);
                if (isFullscreen) {
                    isClickToLandscape = true;
                    isClickToPortrait = false;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    isClickToPortrait = true;
                    isClickToLandscape = false;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;

            // The back button flips fullscreen the same way as the fullscreen button, without the
            // playing checks.
            case R.id.iv_back_fullscreen_04db:
                isClickFullScrBtn = true;
                setFullScreen(!isFullscreen);
                if (isFullscreen) {
                    isClickToLandscape = true;
                    isClickToPortrait = false;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    isClickToPortrait = true;
                    isClickToLandscape = false;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;

            case R.id.ly_videoview:
                // In fullscreen, a tap closes the speed panel if it is open, otherwise toggles the
                // back button, controls and calendar together.
                if (isFullscreen) {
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
                    return;
                }
                // In portrait, a tap hides the overlay at once, or shows it for five seconds.
                if (rl_cloud_video_opra.getVisibility() == View.VISIBLE) {
                    rl_cloud_video_opra.setVisibility(View.GONE);
                    iv_history_video_pause.setVisibility(View.GONE);
                } else {
                    showViewForWhile();
                }
                break;

            case R.id.iv_history_video_pause:
            case R.id.iv_pause_fullscreen:
                //暂停
                AnalyticsTracker.getInstance().track("cloud_pause", null, CloudVideoPlayFragment.currCam);
                // Three cases: with the error view shown, retry at scruubTime unless the URL
                // request failed; while playing and not loading, pause and keep the position; when
                // paused with a target and records, resume and count speed time again.
                if (ly_play_error.isShown()) {
                    if (!isDeletedCloudVideo) {
                        iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_006d));
                        iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_0808));
                        startPlayBackVideo(scruubTime);
                    }

                } else if (videoView != null && videoView.isVideoPlaying()) {
                    if (loading_progress.isShown()) {
                        return;
                    }
                    iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_006c));
                    iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_0807));
                    loadingStop();

                    pausePosition = videoView.getCurrentPosition();
                    videoView.pause();
                    mPlayer.checkerRemove();
                    isNeedRecord = false;
                } else if (videoView != null && !videoView.isVideoPlaying() && !loading_progress.isShown() && finalPlayTime != -1) {
                    if (cloudList == null || cloudList.size() == 0) {
                        return;
                    }
                    iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_006d));
                    iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_0808));

                    mPlayer.checkerStart();
                    videoView.start();
                    updateTimeLine(videoView.getCurrentPosition(), videoView.getDuration());
                    isNeedRecord = true;
                }
                break;

            case R.id.iv_reload_recodelist:
                getRecodeList();
                break;

            case R.id.cloud_video_play_fragment_058d:
                // Replays the selected record from its start with the URL already held; without a
                // URL it only moves the highlight and cursor.
                if (currCloudVideo != null) {
                    playTime = currCloudVideo.getStartTime();
                    finalPlayTime = currCloudVideo.getStartTime();
                    scruubTime = currCloudVideo.getStartTime();
                    timeline.highlightRange(playTime, currCloudVideo.getEndTime());
                    timeline.setCursorTime(finalPlayTime);

                    if (currUrl != null) {
                        currUrl.setDoubleSpeed(isExceed4Speed);
                        Logger.info(TAG, "视频url--> " + currUrl.getCloudVideoUrl());
                        Logger.info(TAG, "视频url-finalPlayTime-> " + finalPlayTime);

                        // Targets of 0 and -1 mean there is nothing to play.
                        if (mPlayer == null || ly_play_error == null || finalPlayTime == 0 || finalPlayTime == -1) {
                            return;
                        }
                        ly_play_error.setVisibility(View.GONE);

                        Logger.info(TAG, "startVideo---startVideo---start-->" + System.currentTimeMillis());
                        mPlayer.startVideo(currUrl.getCloudVideoUrl());
                        Logger.info(TAG, "startVideo---startVideo---end-->" + System.currentTimeMillis());
                        iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_0808));
                    }
                }
                break;

            case R.id.iv_capture:
            case R.id.iv_snap_fullscreen: {
                AnalyticsTracker.getInstance().track("cloud_snap", null, CloudVideoPlayFragment.currCam);
                // Snapshots need a playing video with a connection, no error and no loading.
                if (wifiless || isError || loading_progress.isShown())
                    return;

                if (videoView == null || !videoView.isVideoPlaying())
                    return;
                // Above Android 10 the snapshot is saved without asking for the storage
                // permission; at or below, WRITE_EXTERNAL_STORAGE is requested first.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    snapVideo();
                    return;
                }
                final PermissionRequest permissionRequest = PermissionRequest.newRequest();
                permissionRequest
                        .setRequestCode(PERMISSIONS_CODE_SDCARD)
                        .setRationale(new PermissionRationale(getString(R.string.face_manage_activity_0869),
                                "“" + getString(R.string.face_manage_activity_01d6) + "”" + getString(R.string.face_manage_activity_086c)))
                        .setRationaleAllowed(true)
                        .addPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .setCallback(new PermissionCallback() {
                            @Override
                            public boolean onRationaleRequired(int requestCode, List permissions) {
                                if (permissionRequest != null) {
                                    permissionRequest.showRationaleMessage(new PermissionRationale(getString(R.string.face_manage_activity_086b),
                                            "“" + getString(R.string.face_manage_activity_01d6) + "”" + getString(R.string.face_manage_activity_086a)));
                                }

                                return true;
                            }

                            @Override
                            public void onPermissionGranted(int requestCode) {
                                super.onPermissionGranted(requestCode);
                                snapVideo();
                            }
                        });
                permissionRequest.start();
                break;
            }

            case R.id.tv_cloud_video_delete:
                AnalyticsTracker.getInstance().track("cloud_delete", null, CloudVideoPlayFragment.currCam);
                // The confirm dialog opens only when at least one record is checked.
                if (cloudVideoListAdapter != null && cloudVideoListAdapter.hasCheckedItem()) {
                    showDeleteCloudVideoDialog();
                }
                break;

            case R.id.iv_device_batterry_chargeType:
                AnalyticsTracker.getInstance().track("cloud_more", null, CloudVideoPlayFragment.currCam);
                showDeleteCloudVideoUI();
                break;

            case R.id.cloud_video_play_fragment_0c6c:
                hideDeleteCloudVideoUI();
                break;

            case R.id.iv_double_speed: {
                // The speed dialog needs a play URL, since it asks the URL whether high speeds are
                // supported.
                if (currUrl == null)
                    return;
                AppCompatDialog mDialog = showBottomDialog(R.layout.dialog_cloud_video_play_fragment_018a);
                TextView tv32xSpeed = mDialog.findViewById(R.id.tv_play_speed_32x);
                TextView tv16xSpeed = mDialog.findViewById(R.id.tv_play_speed_16x);
                TextView tv8xSpeed = mDialog.findViewById(R.id.tv_play_speed_8x);
                TextView tv4xSpeed = mDialog.findViewById(R.id.tv_play_speed_4x);
                TextView tv2xSpeed = mDialog.findViewById(R.id.tv_play_speed_2x);
                TextView tv1xSpeed = mDialog.findViewById(R.id.tv_play_normal);
                tv32xSpeed.setOnClickListener(this);
                tv16xSpeed.setOnClickListener(this);
                tv8xSpeed.setOnClickListener(this);
                tv4xSpeed.setOnClickListener(this);
                tv2xSpeed.setOnClickListener(this);
                tv1xSpeed.setOnClickListener(this);
                // Without high-speed support only 1x and 2x remain in the dialog.
                if (!currUrl.isSupportDoubleSpeed()) {
                    tv32xSpeed.setVisibility(View.GONE);
                    tv16xSpeed.setVisibility(View.GONE);
                    tv8xSpeed.setVisibility(View.GONE);
                    tv4xSpeed.setVisibility(View.GONE);
                }

                mDialog.findViewById(R.id.mTvCancel).setOnClickListener(this);
                // The current level's entry is coloured for the theme and the fullscreen radio
                // button is checked to match.
                switch (selectSpeedLevel) {
                    case 1:
                        tv1xSpeed.setTextColor(getResources().getColor(ActivityStack.theme.themeStyle == 0 ? R.color.cloud_video_play_fragment_color_01e2 : R.color.cloud_video_play_fragment_color_005a));
                        tv_fullscreen_play_speed_1x.setChecked(true);
                        break;
                    case 2:
                        tv2xSpeed.setTextColor(getResources().getColor(ActivityStack.theme.themeStyle == 0 ? R.color.cloud_video_play_fragment_color_01e2 : R.color.cloud_video_play_fragment_color_005a));
                        tv_fullscreen_play_speed_2x.setChecked(true);
                        break;
                    case 4:
                        tv4xSpeed.setTextColor(getResources().getColor(ActivityStack.theme.themeStyle == 0 ? R.color.cloud_video_play_fragment_color_01e2 : R.color.cloud_video_play_fragment_color_005a));
                        tv_fullscreen_play_speed_4x.setChecked(true);
                        break;
                    case 8:
                        tv8xSpeed.setTextColor(getResources().getColor(ActivityStack.theme.themeStyle == 0 ? R.color.cloud_video_play_fragment_color_01e2 : R.color.cloud_video_play_fragment_color_005a));
                        tv_fullscreen_play_speed_8x.setChecked(true);
                        break;
                    case 16:
                        tv16xSpeed.setTextColor(getResources().getColor(ActivityStack.theme.themeStyle == 0 ? R.color.cloud_video_play_fragment_color_01e2 : R.color.cloud_video_play_fragment_color_005a));
                        tv_fullscreen_play_speed_16x.setChecked(true);
                        break;
                    case 32:
                        tv32xSpeed.setTextColor(getResources().getColor(ActivityStack.theme.themeStyle == 0 ? R.color.cloud_video_play_fragment_color_01e2 : R.color.cloud_video_play_fragment_color_005a));
                        tv_fullscreen_play_speed_32x.setChecked(true);
                        break;
                }
                break;
            }
            case R.id.iv_double_speed_fullscreen:
                // Swaps the fullscreen controls for the speed panel, hiding 4x and above when the
                // URL does not support them.
                ly_fullscreen_control.setVisibility(View.GONE);
                iv_back_fullscreen.setVisibility(View.GONE);
                ly_calendar_date.setVisibility(View.GONE);
                fadeIn(rl_fullscreen_play_speed);
                if (currUrl != null && !currUrl.isSupportDoubleSpeed()) {
                    tv_fullscreen_play_speed_32x.setVisibility(View.GONE);
                    tv_fullscreen_play_speed_16x.setVisibility(View.GONE);
                    tv_fullscreen_play_speed_8x.setVisibility(View.GONE);
                    tv_fullscreen_play_speed_4x.setVisibility(View.GONE);
                }
                break;
            // The dialog entry and the fullscreen radio button of each speed lead to the same
            // handleDoubleSpeed level.
            case R.id.tv_fullscreen_play_speed_1x:
            case R.id.tv_play_normal:
                handleDoubleSpeed(1);
                break;
            case R.id.tv_fullscreen_play_speed_2x:
            case R.id.tv_play_speed_2x:
                handleDoubleSpeed(2);
                break;
            case R.id.tv_fullscreen_play_speed_4x:
            case R.id.tv_play_speed_4x:
                handleDoubleSpeed(4);
                break;
            case R.id.tv_fullscreen_play_speed_8x:
            case R.id.tv_play_speed_8x:
                handleDoubleSpeed(8);
                break;
            case R.id.tv_fullscreen_play_speed_16x:
            case R.id.tv_play_speed_16x:
                handleDoubleSpeed(16);
                break;
            case R.id.tv_fullscreen_play_speed_32x:
            case R.id.tv_play_speed_32x:
                handleDoubleSpeed(32);
                break;
            case R.id.mTvCancel:
                dismissBottomDialog();
                break;

            case R.id.iv_cloud_video_fold:
                listOut = !listOut;
                listSlideOut(listOut);
                break;

            case R.id.iv_screen_stretch_fullscreen:
                //全屏时视频拉伸功能按钮
                AnalyticsTracker.getInstance().track("cloud_full_stretching", null, CloudVideoPlayFragment.currCam);
                // Toggles the stretch state and relayouts the video at once.
                iv_screen_stretch_fullscreen.setSelected(!iv_screen_stretch_fullscreen.isSelected());
                isSupportVideoScreenStretch(isFullscreen);
                break;

            case R.id.mDownloadButton: {
                AnalyticsTracker.getInstance().track("cloud_download", null, CloudVideoPlayFragment.currCam);
                // Above Android 10 the download starts without asking for the storage permission;
                // at or below, WRITE_EXTERNAL_STORAGE is requested first.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    downloadCloudVideo();
                    return;
                }
                final PermissionRequest permissionRequest2 = PermissionRequest.newRequest();
                permissionRequest2
                        .setRequestCode(PERMISSIONS_CODE_SDCARD)
                        .setRationale(new PermissionRationale(getString(R.string.face_manage_activity_0869),
                                "“" + getString(R.string.face_manage_activity_01d6) + "”" + getString(R.string.face_manage_activity_086c)))
                        .setRationaleAllowed(true)
                        .addPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .setCallback(new PermissionCallback() {
                            @Override
                            public boolean onRationaleRequired(int requestCode, List permissions) {
                                if (permissionRequest2 != null) {
                                    permissionRequest2.showRationaleMessage(new PermissionRationale(getString(R.string.face_manage_activity_086b),
                                            "“" + getString(R.string.face_manage_activity_01d6) + "”" + getString(R.string.face_manage_activity_086a)));
                                }

                                return true;
                            }

                            @Override
                            public void onPermissionGranted(int requestCode) {
                                super.onPermissionGranted(requestCode);
                                downloadCloudVideo();
                            }
                        });
                permissionRequest2.start();
                break;
            }

            case R.id.tv_free_cloud_video_tip:
                // Hides the banner and opens the free cloud service page for the camera's MAC.
                if (currCam != null) {
                    tv_free_cloud_video_tip.setVisibility(View.GONE);
                    Map<String, String> params = new HashMap<>();
                    params.put(AppState.KEY_MAC_ADDR, currCam.getMacAddr());
                    ActivityNavigator.navigate(getActivity(), FreeCloudServiceIntroduceActivity.class, false, params);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Portrait leaves fullscreen and landscape enters it, before the superclass handles the
     * change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.info(TAG, "newConfig.orientation=" + newConfig.orientation);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
        }
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Inflates the layout, binds the fields, and hides this fragment's own navigation bar;
     * popwindow and ly_navigate_bar come from the host activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloud_video_play, container, false);
        unbinder = ButterKnife.bind(this, view);
        popwindow = new TipPopupWindow(getActivity());
        ly_navigate_bar = getActivity().findViewById(R.id.ly_navigate_bar_07f4);
        navigate_bar.setVisibility(View.GONE);
        return view;
    }

    /**
     * Teardown order: unregister from MediaPlayerManager, unregister the receiver (an exception,
     * as when it was never registered, is only printed), release the video, unbind the views,
     * cancel the speed timer, then report the speed times.
     */
    @Override
    public void onDestroy() {
        MediaPlayerManager.getInstance().unregister(this);
        try {
            getActivity().unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        networkReceiver = null;
        mOrEventListener = null;
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release();
        }
        if (unbinder != null)
            unbinder.unbind();

        if (timerRecord != null) {
            timerRecord.cancel();
            timerRecord = null;
        }
        reportDoubleSpeedTime();
        isNeedRecord = false;
        super.onDestroy();
    }

    /**
     * Pauses the player, stops its check, cancels any pending play URL request and stops counting
     * speed time.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mPlayer != null) {
            mPlayer.onPause();
        }

        if (mPlayer != null) {
            mPlayer.cancelCheck();
        }

        RequestManager.getInstance().cancelRequests(GET_RECODE_URL_TAG);
        isNeedRecord = false;
    }

    /**
     * Enters fullscreen when resumed in landscape, re-enables the orientation listener, handles a
     * time-zone change, and restarts the held URL when a target exists and no play error is
     * flagged. It then checks the service status now, or after 10 seconds when a refresh was
     * requested.
     */
    @Override
    public void onResume() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
        }
        super.onResume();
        if (mOrEventListener != null) {
            mOrEventListener.enable();
        }
        //时区改变后，重新加载数据
        timeZoneChanged();
        Logger.info(TAG, " onResume  timeline.getValue()-->" + timeline.getValue());
        if (!TimeZoneReceiver.TIMEZONECHANGE) {
            // MoviePlayer.PLAYERROR is a static flag on the player class; a set flag skips the
            // automatic restart.
            if (mPlayer != null && MoviePlayer.PLAYERROR == false && finalPlayTime != -1) {
                Logger.info("TAG", " mPlayer.onResume()---------pausePosition----------->" + pausePosition);
                if (isLoadCloudVideo == true && isLoadCloudVideoList == true) {
                    if (currUrl != null) {
                        loadingStart();
                        mPlayer.startVideo(currUrl.getCloudVideoUrl());
                    }
                    iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_006d));
                    iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_0808));

                }
            }
        }

        if (AppState.needRefreshCloud) {
            // The 10,000 ms delay applies only when AppState.needRefreshCloud was set, and the
            // flag is cleared so the next resume checks at once.
            mainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FreeCloudBuyActiveSuccess();
                }
            }, 10000);
            AppState.needRefreshCloud = false;
        } else
            FreeCloudBuyActiveSuccess();

        isNeedRecord = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPlayer != null) {
            mPlayer.onSaveInstanceState(outState);
        }
    }

    /**
     * Ends a drag. Crossing into the previous or next day moves currDate and lets the date strip's
     * listener reload with the matching order; otherwise the time is played if the day has
     * records.
     */
    @Override
    public void onScrubbingEnd(long time) {
        Logger.debug(TAG, "onScrubbingEnd 界面接收到的:" + time);
        Logger.info(TAG, "时间轴 onScrubbingEnd:" + time);
        AnalyticsTracker.getInstance().track("cloud_sliding_timeline", null, CloudVideoPlayFragment.currCam);
        isScrubb = false;
        iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_006d));
        iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_0808));
        // The previous day plays from its latest record (Descending) and the next day from its
        // earliest (Ascending); selectDay with true reaches the date listener with fromTimeline
        // set, which keeps this order.
        if (timeline.isPreviousDayTrigger(time)) {
            Logger.info(TAG, "时间轴 onScrubbingEnd:getPreviousDay： " + time);
            currDate = currDate.getPreviousDay(currDate);
            CHOSE_DAY = currDate;
            videoOrderPlay = PlayOrder.DescendingOrder;
            dl_history_data.selectDay(currDate, true);
        } else if (timeline.isNextDayTrigger(time)) {
            Logger.info(TAG, "时间轴 onScrubbingEnd:getNextDay： " + time);
            currDate = currDate.getNextDay(currDate);
            CHOSE_DAY = currDate;
            videoOrderPlay = PlayOrder.AscendingOrder;
            dl_history_data.selectDay(currDate, true);
        } else {
            if (isScrubb) {
                return;
            }
            ly_play_error.setVisibility(View.GONE);
            if (cloudList != null && cloudList.size() > 0) {
                Logger.info(TAG, "时间轴 onScrubbingEnd:play： " + time);
                startPlayBackVideo(time);
            } else {
                loadingStop();
            }
        }
    }

    @Override
    public void onScrubbingMove(long time) {
        // scruubTime is cleared so that a network return during the drag does not count as a
        // pending play.
        isScrubb = true;
        scruubTime = -1;
    }

    @Override
    public void onScrubbingStart() {

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mOrEventListener != null) {
            mOrEventListener.disable();
        }
    }

    /**
     * Shows the error view, locks portrait, hides and stops the video, and shows the play icon on
     * the pause button.
     */
    public void playError() {
        if (ly_play_error == null || videoView == null) {
            return;
        }
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        ly_play_error.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_0807));
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * Plays the record after the one containing playTime: a start equal to playTime, or start ≤
     * playTime < end. With three records and playTime inside index 1, index 2 plays; inside index
     * 2, or no match at all, there is no next record and finalPlayTime becomes -1.
     */
    public void playNextVideo() {
        // A visible reload icon means the list failed to load, so playback is stopped and the
        // video hidden before the lookup.
        if (iv_reload_recodelist.isShown()) {
            loadingStop();
            stopPlayBackVideo();
            videoView.setVisibility(View.INVISIBLE);
        }

        mPlayer.cancelCheck();
        if (playTime == 0 || recodeMap == null || cloudList == null) {
            return;
        }
        int index = 0;
        int position = 0;
        for (int i = 0; i < cloudList.size(); i++) {
            if (cloudList.get(i).getStartTime() == playTime
                    || (playTime >= cloudList.get(i).getStartTime() && playTime < cloudList.get(i).getEndTime())) {
                position = index + 1;
                break;
            }
            index++;
        }
        if (position <= 0 || position >= cloudList.size()) {
            finalPlayTime = -1;
            loadingStop();
            return;
        }


        FosVideo record = cloudList.get(position);
        if (record == null) {
            return;
        }
        playTime = record.getStartTime();
        // The next record is requested only with a MAC and a stored token; otherwise playTime has
        // already moved to it but nothing plays.
        if (playTime == 0 || TextUtils.isEmpty(devMac)) {
            return;
        }
        if (TextUtils.isEmpty(Account.getInstance().getSign())
                || TextUtils.isEmpty(Account.getInstance().getExpire())) {
            return;
        }
        loadingStart();
        finalPlayTime = playTime;
        timeline.highlightRange(playTime, record.getEndTime());
        timeline.setCursorTime(finalPlayTime);
        cloudVideoListAdapter.setSelectedPosition(cloudVideoListAdapter.indexOf(record));
        currCloudVideo = record;
        if (mSupport24H && !isFullscreen && timeline.isEmptyDay() && !lv_cloud_video_list.isShown())
            tv_no_cloud_video_tip.setVisibility(View.VISIBLE);
        else
            tv_no_cloud_video_tip.setVisibility(View.GONE);
        isDeletedCloudVideo = false;
        CloudRecordUrlRequest request = new CloudRecordUrlRequest(devMac, null, currCloudVideo);
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), GET_RECODE_URL_TAG);
    }

    /**
     * Switches between fullscreen landscape and the portrait layout: system bars, overlays, video
     * area, function bar, calendar and timeline sizes. The isFullscreen field is written only at
     * the end; the body reads the parameter, which shadows it.
     */
    public void setFullScreen(boolean isFullscreen) {
        Logger.info(TAG, "setFullScreen isFullscreen=" + isFullscreen);
        Window window = getActivity().getWindow();
        if (isFullscreen) {
            // API 35 and above hide the system bars through the insets controller; earlier
            // versions use the fullscreen window flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                final WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                window.setDecorFitsSystemWindows(false);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            Logger.info(TAG, "setFullScreen displayModeShortEagedFullScreen start");
            CommonUtils.setShortEdgesDisplayMode(getActivity());
            Logger.info(TAG, "setFullScreen displayModeShortEagedFullScreen end");
            rl_cloud_video_opra.setVisibility(View.GONE);
            iv_history_video_pause.setVisibility(View.GONE);
            tv_no_cloud_video_tip.setVisibility(View.GONE);
            ly_navigate_bar.setVisibility(View.GONE);
            ly_control_button.setVisibility(View.GONE);
            dl_history_data.setVisibility(View.GONE);
            view_calendar_top_line.setVisibility(View.GONE);
            iv_back_fullscreen.setVisibility(View.VISIBLE);
            ly_fullscreen_control.setVisibility(View.VISIBLE);
            fl_timeline.setVisibility(View.VISIBLE);
            isSupportVideoScreenStretch(true);

            // The function bar and the calendar dock to the bottom, with the timeline 50 dp high
            // over the video.
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fl_func_view.setLayoutParams(params3);

            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ly_calendar_date.setLayoutParams(params4);

            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params2.gravity = Gravity.BOTTOM;
            params2.height = (int) (mDensity * 50);
            timeline.setLayoutParams(params2);
            timeline.setFullScreentextPaint(true);
            timeline.setFullScreenLayout();
            timeline.setBackgroundColor(getResources().getColor(R.color.cloud_video_play_fragment_color_055e));

            timeline.postInvalidate();

            if (tv_free_cloud_video_tip != null && tv_free_cloud_video_tip.isShown())
                tv_free_cloud_video_tip.setVisibility(View.GONE);
            ll_cloud_video_list.setVisibility(View.GONE);
            // In delete mode the delete button is hidden in fullscreen and shown again when
            // leaving it.
            if (isCloudVideoDeleteMode) {
                if (getActivity() != null && getActivity().findViewById(R.id.tv_cloud_video_delete) != null) {
                    getActivity().findViewById(R.id.tv_cloud_video_delete).setVisibility(View.GONE);
                }
            }

        } else {
            CommonUtils.setDefaultDisplayMode(getActivity());
            ll_cloud_video_list.setVisibility(View.VISIBLE);
            if (isCloudVideoDeleteMode) {
                if (getActivity() != null && getActivity().findViewById(R.id.tv_cloud_video_delete) != null) {
                    getActivity().findViewById(R.id.tv_cloud_video_delete).setVisibility(View.VISIBLE);
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                final WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
                windowInsetsController.show(WindowInsetsCompat.Type.systemBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                window.setDecorFitsSystemWindows(true);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }

            ly_navigate_bar.setVisibility(View.VISIBLE);
            ly_control_button.setVisibility(View.VISIBLE);
            dl_history_data.setVisibility(View.VISIBLE);
            view_calendar_top_line.setVisibility(View.VISIBLE);

            iv_back_fullscreen.setVisibility(View.GONE);
            ly_fullscreen_control.setVisibility(View.GONE);
            rl_fullscreen_play_speed.setVisibility(View.GONE);

            ly_calendar_date.setVisibility(View.VISIBLE);

            // The portrait video area is restored to screen width by rate times width, as in
            // initControl.
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ActivityStack.screenWidth, (int) (rate * ActivityStack.screenWidth));
            params2.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
            ly_videoview.setLayoutParams(params2);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.ly_videoview);
            fl_func_view.setLayoutParams(params);

            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params4.addRule(RelativeLayout.BELOW, R.id.dl_history_data);
            ly_calendar_date.setLayoutParams(params4);

            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The portrait timeline is 75 dp high, against 50 dp in fullscreen.
            params3.height = (int) (mDensity * 75);
            timeline.setLayoutParams(params3);
            timeline.setFullScreentextPaint(false);
            timeline.setNormalLayout();
            timeline.setBackgroundColor(getResources().getColor(ActivityStack.theme.themeStyle == 0 ? R.color.cloud_video_play_fragment_color_01f5 : R.color.cloud_video_play_fragment_color_006d));
            timeline.postInvalidate();
            showUsingFreeService();


        }
        // The notch layout is applied with the negated flag; see setFullScreenNorchParams.
        setFullScreenNorchParams(!isFullscreen);
        this.isFullscreen = isFullscreen;
    }

    /**
     * Lets the host switch off automatic playback; while false, URL answers, the countdown start
     * and the resume restart are skipped.
     */
    public void setIsLoadCloudVideo(boolean isLoadCloudVideo) {
        this.isLoadCloudVideo = isLoadCloudVideo;
    }

    /**
     * 视频播放时间变化，刷新时间轴
     */
    public void updateTimeLine(int currentPosition, int during) {
        // While dragging or with no target, the timeline is left alone so that the cursor is not
        // pulled away from the user.
        if (isScrubb || finalPlayTime == -1) {
            return;
        }
        // Progress maps into the record: 30,000 ms of 120,000 gives 0.25, so a record from 1000 to
        // 1600 puts finalPlayTime at 1150.
        float progress = ((float) currentPosition) / during;
        if (currCloudVideo != null) {
            int val = (int) ((currCloudVideo.getEndTime() - currCloudVideo.getStartTime()) * progress);
            finalPlayTime = currCloudVideo.getStartTime() + val;
            timeline.setCursorTime(finalPlayTime);
            String timeString = DateUtils.formatTime("HH:mm:ss", finalPlayTime * 1000);
            Logger.info(TAG, "currentPosition------>>" + currentPosition + ",,during--------->>>" + during + ",,prpgress----------->>" + progress + ",,timeString-------->>" + timeString);
            if (cloudVideoListAdapter != null) {
                cloudVideoListAdapter.setPlayingTime(timeString);
            }
            // Skipped while the timeline is dragged or in scale mode 2.
            if (!timeline.isDragging() && timeline.getScaleMode() != 2) {
                long timeMil = (finalPlayTime + currentPosition / 1000) * 1000;
                // Only when the formatted time ends in seconds "00" is the cursor moved again, to
                // timeMil in seconds.
                String minuteStr = DateUtils.formatTime("yyyy-MM-dd HH:mm:ss", timeMil);
                iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.cloud_video_play_fragment_0808));
                //与录制的视频重叠时更新视频
                if (minuteStr.endsWith("00")) {
                    timeline.setCursorTime(timeMil / 1000);
                }
            }
        }
    }

    /**
     * Follows the device sensor only after a fullscreen button or back press and only with system
     * auto-rotate on; the ToPortrait and ToLandscape flags swallow the next reading on that side
     * after a rotation forced by a button.
     */
    private class OrientationListener extends OrientationEventListener {
        OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            int x = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
//            android 系统本身对物理重力感应有一个开关
//            在关闭的时候各个方向的系统转屏处理函数应该禁止操作
            if (isClickFullScrBtn && x == 1) {
                // Within 15 degrees of upright counts as portrait and 70 to 290 degrees as
                // landscape; -1, reported when the device lies flat, matches neither range.
                if (orientation >= 0 && orientation <= 15 || orientation >= 345) {
                    if (isClickToPortrait == false) {
                        if (isFullscreen == true && isClickToLandscape == false) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                        }
                    }
                    isClickToPortrait = false;
                } else if (orientation >= 70 && orientation <= 290) {
                    if (isClickToLandscape == false) {
                        if (isFullscreen == false && isClickToPortrait == false) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        }
                    }
                    isClickToLandscape = false;
                }

            }
        }
    }

    /**
     * Registered in initControl and unregistered and cleared in onDestroy.
     */
    private NetworkChangeReceiver networkReceiver;

    /**
     * True while the delete UI is shown; setFullScreen reads it to hide or restore the delete
     * button.
     */
    private boolean isCloudVideoDeleteMode;

    /**
     * Set when a play URL request fails and cleared whenever a new URL request is sent; while set,
     * the pause button does not retry from the error view.
     */
    private boolean isDeletedCloudVideo;

    /**
     * Reacts only to CONNECTIVITY_ACTION and only when both the mobile and the Wi-Fi network info
     * exist. With neither connected it sets wifiless and stops playback; when one is connected
     * while loading or with a pending scrub time, it clears wifiless.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                //获得ConnectivityManager对象
                ConnectivityManager connMgr = (ConnectivityManager) ZendevoApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
                //获取移动数据连接的信息
                NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                //获取WIFI连接的信息
                NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiNetworkInfo != null && dataNetworkInfo != null) {
                    Logger.warn(TAG, "网络状态改变:" + wifiNetworkInfo.isConnected() + " 3g:" + dataNetworkInfo.isConnected());
                    if (!wifiNetworkInfo.isConnected() && !dataNetworkInfo.isConnected()) {
                        wifiless = true;
                        if (mPlayer != null) {
                            Logger.warn(TAG, "没有网络  停止播放了");
                            stopPlayBackVideo();
                        }
                    } else if (loading_progress.isShown() || scruubTime != -1) {
                        Logger.warn(TAG, "网络恢复了  开始播放");
                        wifiless = false;
                        ly_play_error.isShown();
                    }
                }

            }
        }
    }
}

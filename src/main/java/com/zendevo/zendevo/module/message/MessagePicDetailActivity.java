/*
 * Shows an alarm message's picture or animated GIF in a swipeable pager, together with its title,
 * date, source device and optional face info. It lets the user save, share or open recorded video
 * for that alarm. initViews resolves the current alarm and shows it alone; loadAlarmPicsAsync then
 * refills the pager with every cached alarm whose local picture exists. Paging calls showPhotoAt,
 * which updates the labels, currentAlarm, the resolved camera or station and the face info. GIF
 * export and share run on GifExportThread or GifSaveThread, and missing GIF data for type 100
 * alarms is fetched on the thread pool before the album is rebuilt.
 */
package com.zendevo.zendevo.module.message;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.BitmapUtils;
import app.util.CommonUtils;
import util.DateUtils;
import app.util.FileUtil;
import app.util.StatusBarHelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.UsingCloudService;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.cloudvideo.BSCloudVideoPlayActivity;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.face.FaceMarkActivity;
import com.zendevo.zendevo.module.message.adapter.PhotoBrowserAdapter;
import com.zendevo.zendevo.module.pay.FreeCloudServiceIntroduceActivity;
import com.zendevo.zendevo.photo.PhotoBrowserViewPager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import api.ApiUrls;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import state.AppState;

import app.log.Logger;

import app.request.FacePositionRequest;
import app.request.GetCloudServiceDaysRequest;

import db.ZendevoDao;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagePicDetailActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "MessagePicDetailActivity";

    @BindView(R.id.ly_navigate_rightshare)
    View ly_navigate_rightshare;
    @BindView(R.id.lyMark)
    CircleImageView facePic;
    @BindView(R.id.seeVideo)
    TextView seeVideo;
    @BindView(R.id.btn_navigate_right_0609)
    View btn_navigate_right;
    @BindView(R.id.sb_sharpness)
    TextView specificDate;
    @BindView(R.id.rb_family)
    TextView minutesSeconds;
    @BindView(R.id.ly_2_073f)
    TextView UpdateGallery;
    @BindView(R.id.tv_video_expired_tip)
    TextView tv_video_expired_tip;
    @BindView(R.id.tv_sensitivity_high)
    TextView tvMisidentification;
    @BindView(R.id.wv_share_days)
    PhotoBrowserViewPager vp_photo_album;
    @BindView(R.id.photo_count_0a1c)
    TextView photo_count;
    @BindView(R.id.photo_count_inside_0a21)
    TextView photo_count_inside;
    @BindView(R.id.comeFromDevice_0a1e)
    TextView comeFromDevice;
    @BindView(R.id.alarmType_06c1)
    TextView alarmType;
    @BindView(R.id.ly_1)
    LinearLayout ly_1;
    @BindView(R.id.ly_2)
    LinearLayout ly_2;
    @BindView(R.id.tv_misidentification)
    LinearLayout lyMark;
    @BindView(R.id.linear_vp)
    View linear_vp;
    @BindView(R.id.navigate_assistant_title)
    TextView navigate_assistant_title;
    @BindView(R.id.navigate_title_060a)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_left)
    View nv_bar;

    /**
     * currentStation and currentChannel are set only for BPI alarms: the station is matched by
     * base MAC and the channel by the alarm MAC. Both feed the BSCloudVideoPlayActivity launch.
     */
    private BaseStation currentStation;
    private int currentChannel;

    /**
     * Matched from ActivityStack.cameras by the alarm MAC for camera alarms. updateShareLayout
     * reads it, the playback launch caches it and analytics receives it. It is not reset when a
     * paged alarm is not a camera alarm or has no match.
     */
    public Camera currentCamera;

    /**
     * Set only in initViews, for BPI alarms whose MAC matches a photo doorbell; showPhotoAt does
     * not update it.
     */
    public PhotoDoorbell currentDoorbell;
    /**
     * The alarm whose details are on screen. showPhotoAt replaces it on each page change, and the
     * video, face and expired-tip actions read it.
     */
    private MessageAlarm currentAlarm;
    /**
     * The full alarm array taken from the app cache in initViews, which loadAlarmPicsAsync filters
     * into alarmList. When it is null, no album load runs and alarmList stays empty.
     */
    private MessageAlarm[] alarms;
    private ArrayList alarmList; // 用于相册浏览的集合，是alarms的子集，如果本地没有图片文件则被过滤掉

    /**
     * The face-detect record for the shown alarm. When null, updateFaceInfo looks it up again by
     * MAC and message id. It is cleared in onStop and on each page change.
     */
    private FaceDetectMessage currentFaceDetect;

    private PhotoBrowserAdapter photoAdapter;

    private boolean selectAllDevice = false;

    /**
     * Created during field initialisation on the main thread, where the activity is constructed.
     * It posts face-image results from the thread pool back to that thread.
     */
    private Handler handler = new Handler();

    /**
     * Compared in compensateDownloadGif with the seconds elapsed since the alarm's media id.
     */
    private int gifWindowSeconds = 10; // gif动画10秒内的，才有机会进行补偿

    /**
     * While true, refreshAlbumAfterDownload does nothing, because onPostExecute will rebuild the
     * pager itself.
     */
    boolean loadingAlbum = false; // 相册加载中

    /**
     * Kept so destroy() can cancel the album filter task; after cancel, AsyncTask skips
     * onPostExecute.
     */
    AsyncTask asyncLoadTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void doBack() {
        finish();
    }

    @Override
    public void create() {
        setTheme(R.style.message_pic_detail_activity_theme_056f);
        StatusBarHelper.setStatusBar(this, false, R.color.message_pic_detail_activity_color_0567);
        setContentView(R.layout.activity_message_pic_detail);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void destroy() {
        if (photoAdapter != null) {
            photoAdapter.destroy();
        }
        if (asyncLoadTask != null) {
            asyncLoadTask.cancel(true);
            asyncLoadTask = null;
        }
    }

    /**
     * Resolves the alarm to show, fills the header labels, seeds the pager with just that alarm,
     * starts the album load and resolves the device objects used by later actions. If no alarm is
     * found, only the title, right buttons, nav bar colour and bottom layout are set.
     */
    private void initViews() {
        navigate_title.setText(getResources().getString(R.string.message_pic_detail_activity_07fe));
        btn_navigate_right.setVisibility(View.GONE);
        ly_navigate_rightshare.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        // A face-detect extra takes precedence, and the alarm is then loaded from the database by
        // its message id. Otherwise the alarm is the one cached under CACHE_CURRENT_ALARM.
        if (intent != null) {
            selectAllDevice = getIntent().getBooleanExtra("isSelectAllDevice", false);

            // 根据人脸识别记录消息点击进入时，会有一个参数
            FaceDetectMessage fdm = (FaceDetectMessage) intent.getSerializableExtra("face_detect_info");

            currentFaceDetect = fdm;

            if (fdm != null) {
                currentAlarm = ZendevoDao.getMessageAlarmById(fdm.getMessageId());
            } else {
                MessageAlarm alarmCache = (MessageAlarm) ZendevoApplication.getInstance().getCache(AppState.CACHE_CURRENT_ALARM, false);
                currentAlarm = alarmCache;
            }
        }

        if (currentAlarm != null) {
            String tempTitle = "";
            // 组合侦测类型，拼接各子类型的名称
            if (currentAlarm.getType() == 50 && !TextUtils.isEmpty(currentAlarm.getMulti_detect_type())) {

                // Example: a value of "28,99,22" appends "/" plus text for 28 and for 22 and skips
                // 99, giving "/A/D". replaceFirst drops the leading slash, so the title becomes
                // the prefix text, a space, then "A/D". A non-numeric part makes Integer.parseInt
                // throw NumberFormatException. With no recognised code, the title is the prefix
                // plus a trailing space.
                String[] multis = currentAlarm.getMulti_detect_type().split(",");

                for (int i = 0; i < multis.length; i++) {
                    if (28 == Integer.parseInt(multis[i])) {
                        tempTitle += "/" + getString(R.string.message_pic_detail_activity_05fd);
                    } else if (27 == Integer.parseInt(multis[i])) {
                        tempTitle += "/" + getString(R.string.message_pic_detail_activity_05f3);
                    } else if (26 == Integer.parseInt(multis[i])) {
                        tempTitle += "/" + getString(R.string.message_pic_detail_activity_05ef);
                    } else if (22 == Integer.parseInt(multis[i])) {
                        tempTitle += "/" + getString(R.string.message_pic_detail_activity_05f9);
                    }
                }

                tempTitle = getString(R.string.alarm_resources_08f8) + " " + tempTitle.replaceFirst("/", "");
            } else {
                tempTitle = currentAlarm.getTitle();
            }

            // With directly false, a type 100 alarm starts the background GIF compensation. Any
            // other type defers the 16:10 height until the pager has been measured.
            adjustAlbumHeight(currentAlarm, false);
            alarmType.setText(tempTitle);
            String cloudTime = currentAlarm.getCloudDate();
            specificDate.setText(DateUtils.formatDate(cloudTime));
            minutesSeconds.setText(DateUtils.formatTime(cloudTime));
            comeFromDevice.setText(getString(R.string.come_from_device_07ff) + CommonUtils.getDeviceName(currentAlarm.getMac(), currentAlarm.getBaseMac()));
            alarms = (MessageAlarm[]) ZendevoApplication.getInstance().getCache(AppState.CACHE_ALARM_LIST, true);
            alarmList = new ArrayList();
            photoAdapter = new PhotoBrowserAdapter();
            vp_photo_album.setAdapter(photoAdapter);

            // 先用当前的报警信息，避免有些地方为空
            ArrayList<MessageAlarm> tempAl = new ArrayList<>();
            tempAl.add(currentAlarm);
            photoAdapter.setMsgAlarmsNew(tempAl);

            // Until onPostExecute of the album load swaps the adapter, the pager shows only
            // currentAlarm and alarmList is still empty, so save and share return early.
            if (alarms != null) {
                UsingCloudService cs = null;
                if (!selectAllDevice) {
                    cs = ActivityStack.usingCloudServices.get(currentAlarm.getMac());
                }
                loadAlarmPicsAsync();
            }

            // Each page selection re-renders the details and changes currentAlarm through
            // showPhotoAt.
            vp_photo_album.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showPhotoAt(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // The device loops scan the whole list without breaking, so when several entries share
            // a MAC the last one wins. With no match, the field keeps its default.
            if (EDeviceType.CAMERA.getValue() == currentAlarm.getDeviceType()) {
                for (int i = 0; i < ActivityStack.cameras.size(); i++) {
                    if (ActivityStack.cameras.get(i).getMacAddr().equals(currentAlarm.getMac())) {
                        currentCamera = ActivityStack.cameras.get(i);
                    }
                }
            } else if (EDeviceType.BPI.getValue() == currentAlarm.getDeviceType()) {
                // 先确定基站
                for (int i = 0; i < ActivityStack.baseStations.size(); i++) {
                    if (ActivityStack.baseStations.get(i).getMacAddr().equals(currentAlarm.getBaseMac())) {
                        currentStation = ActivityStack.baseStations.get(i);
                    }
                }

                // 再确定子设备
                for (int i = 0; i < ActivityStack.bpiInfos.size(); i++) {
                    if (ActivityStack.bpiInfos.get(i).getMacAddr().equals(currentAlarm.getMac())) {
                        currentChannel = ActivityStack.bpiInfos.get(i).getChannel();
                    }
                }
                // Photo doorbells are matched by the alarm's own MAC, not by its base MAC.
                for (int i = 0; i < ActivityStack.photoDoorbells.size(); i++) {
                    if (ActivityStack.photoDoorbells.get(i).getMacAddr().equals(currentAlarm.getMac())) {
                        currentDoorbell = ActivityStack.photoDoorbells.get(i);
                    }
                }
            }
        }
        nv_bar.setBackgroundResource(R.color.message_pic_detail_activity_color_0567);
        // This runs after the camera lookup above, because the layout choice depends on the share
        // type of currentCamera.
        updateShareLayout();
    }

    /**
     * Runs on the thread pool (see compensateDownloadGifAsync). It fetches the alarm's rich-media
     * stream again when imgNum is below 10, then asks the UI to rebuild the album.
     */
    private void compensateDownloadGif(final MessageAlarm alarm) {
        // The media id is parsed as a number and compared with the current epoch seconds, so here
        // it is treated as a seconds timestamp. A non-numeric id makes Long.valueOf throw
        // NumberFormatException.
        long mediaTime = Long.valueOf(alarm.getMediaId());
        long nowInSeconds = System.currentTimeMillis() / 1000;

        // One is subtracted from the file count before the < 10 test, so 10 files on disk give
        // imgNum 9 and still allow a download.
        int imgNum = FileUtil.countRichMediaFiles(alarm) - 1;

        Logger.debug("MessagePicDetailActivity", "compensateDownloadGif imgNum=" + imgNum);

        // Example: with now at 1000 s and a media id of 995, the 5 s difference is inside the 10 s
        // window, so the stream is downloaded on every call. Older alarms take the branch below,
        // which downloads at most once while its log holds text.
        if ((nowInSeconds - mediaTime) <= gifWindowSeconds && imgNum < 10) {
            Logger.debug("MessagePicDetailActivity", "compensateDownloadGif 补偿下载 gif动图  imgNum=" + imgNum);
            String picUrl = ApiUrls.getRichMediaSecurityUrl(alarm.getMac(), alarm.getMediaRes(), alarm.getMediaId(), alarm.getMediaPre(), alarm.getMediaSize());
            // useHttp false selects the HTTPS download and true selects the plain one.
            if (!ActivityStack.useHttp) {
                FileUtil.downloadRichMediaStreamHttps(picUrl, alarm);
            } else {
                FileUtil.downloadRichMediaStream(picUrl, alarm);
            }
            Logger.debug("MessagePicDetailActivity", "compensateDownloadGif 更新UI  imgNum=" + FileUtil.countRichMediaFiles(alarm));
            refreshAlbumAfterDownload(alarm);
        } else if (imgNum < 10) {
            // The log lives in the alarm's folder under its MAC and IPCTimes+MediaPre, and
            // download.log holds the epoch seconds of the late download.
            File logPath = FileUtil.getAlarmPicDir(alarm.getMac() + File.separator + alarm.getIPCTimes() + alarm.getMediaPre() + File.separator + "log");
            File downloadLog = new File(logPath, "download.log");
            String downloadTime = FileUtil.readTextFile(downloadLog.getAbsolutePath());
            // Empty or null text means no late download has been recorded. Once the time is
            // written, later calls only log and skip the download.
            if (TextUtils.isEmpty(downloadTime)) {
                Logger.debug("MessagePicDetailActivity", "compensateDownloadGif 补偿下载 gif动图  大于10秒  imgNum=" + imgNum);
                String picUrl = ApiUrls.getRichMediaSecurityUrl(alarm.getMac(), alarm.getMediaRes(), alarm.getMediaId(), alarm.getMediaPre(), alarm.getMediaSize());
                if (!ActivityStack.useHttp) {
                    FileUtil.downloadRichMediaStreamHttps(picUrl, alarm);
                } else {
                    FileUtil.downloadRichMediaStream(picUrl, alarm);
                }
                FileUtil.writeTextFile(String.valueOf(nowInSeconds), downloadLog.getAbsolutePath());
                refreshAlbumAfterDownload(alarm);
                Logger.debug("MessagePicDetailActivity", "compensateDownloadGif 更新UI 大于10秒 imgNum=" + (FileUtil.countRichMediaFiles(alarm) - 1));
            } else {
                Logger.debug("MessagePicDetailActivity", "compensateDownloadGif 更新UI 大于10秒 imgNum=" + (FileUtil.countRichMediaFiles(alarm) - 1) + "  downloadTime=" + downloadTime);
            }
        }
    }

    /**
     * Used for faces without a known base face, or when the local base-face record is missing. It
     * labels the alarm with the generic face text, hides the misidentification button and shows
     * the mark button unless the device is shared. It then asks the server for the face rectangle
     * to crop from the local picture.
     */
    private void loadRemoteFaceImage() {

        if (alarmType != null) {
            alarmType.setText(R.string.alarm_type_03a0);
        }
        tvMisidentification.setVisibility(View.GONE);
        setFaceMarkVisibility(View.VISIBLE, currentAlarm);

        FacePositionRequest fpr = new FacePositionRequest(currentAlarm.getMediaId(), currentAlarm.getMac());
        RequestCallback rc = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask rt, Object resp) throws JSONException {

                // The response must carry numeric width, height, left and top; a missing key makes
                // getDouble throw JSONException out of onSuccess. The values are truncated to int
                // before cropping, so 120.9 becomes 120.
                JSONObject data = new JSONObject(resp.toString());

                double width = data.getDouble("width");
                double height = data.getDouble("height");
                double left = data.getDouble("left");
                double top = data.getDouble("top");

                // The crop source is the local rich-media picture at index getCut(). If the crop
                // yields null, the theme placeholder is shown instead: themeStyle 0 picks the
                // first drawable and any other value the second.
                String picPath = FileUtil.getRichMediaPicPathAt(currentAlarm, currentAlarm.getCut());
                Bitmap bitmap = BitmapUtils.cropRect(BitmapUtils.decodeFile(picPath), (int) width, (int) height, (int) left, (int) top);
                if (bitmap != null) {
                    facePic.setImageBitmap(bitmap);
                } else {
                    facePic.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.message_pic_detail_activity_09ba : R.drawable.message_pic_detail_activity_0487));
                }
            }

            @Override
            public void onFailure(RequestTask rt, int code, String msg) {
                // Any request failure shows the same theme-dependent placeholder.
                if (facePic != null) {
                    facePic.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.message_pic_detail_activity_09ba : R.drawable.message_pic_detail_activity_0487));
                }
            }
        };

        // The request is queued on the shared RequestManager, and the callbacks above set facePic
        // when it answers.
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(rc, fpr).buildRequest());
    }

    /**
     * A device found by MAC with share type SHARED always hides the mark button. An unknown MAC or
     * an unshared device gets the requested visibility.
     */
    private void setFaceMarkVisibility(int visibility, MessageAlarm currentAlarm) {
        BaseDevice device = CommonUtils.findCameraByMac(currentAlarm.getMac());
        if (device != null && device.getShareType() == ESharedType.SHARED) {
            lyMark.setVisibility(View.GONE);
        } else {
            lyMark.setVisibility(visibility);
        }
    }

    /**
     * Shows the face area only for type 19 alarms. The record comes from the field or, if that is
     * null, from the first database match by MAC and message id. With no record, facePic becomes
     * visible but keeps whatever image it had. A base face id of "0" takes the server crop path;
     * any other id loads the known face on the thread pool.
     */
    private void updateFaceInfo(final MessageAlarm alarm) {
        if (alarm == null) {
            return;
        }

        if (19 == alarm.getType()) {
            facePic.setVisibility(View.VISIBLE);

            if (currentFaceDetect == null) {
                ArrayList list = ZendevoDao.queryFaceDetectMessages(alarm.getMac(), "", alarm.getMsgId());
                if (list.size() > 0) {
                    currentFaceDetect = (FaceDetectMessage) list.get(0);
                }
            }

            if (currentFaceDetect != null) {
                if ("0".equals(currentFaceDetect.getBaseFaceId())) {
                    // 未知
                    loadRemoteFaceImage();
                } else {
                    // 已知
                    final String baseFaceId = currentFaceDetect.getBaseFaceId();
                    tvMisidentification.setVisibility(View.VISIBLE); // 为已知才显示错识别按钮

                    setFaceMarkVisibility(View.GONE, alarm);

                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            final BaseFaceInfo info = ZendevoDao.queryBaseFaceById(baseFaceId);
                            // The local file FaceDetect/<id>.jpg under rootDir is tried first, and
                            // the picture is downloaded if it cannot be loaded. Both calls run off
                            // the UI thread here.
                            Bitmap bitmap = null;
                            if (info != null) {
                                String picPath = ActivityStack.rootDir + File.separator + "FaceDetect" + File.separator + baseFaceId + ".jpg";
                                bitmap = CommonUtils.loadBitmap(picPath, 4);
                                if (bitmap == null) {
                                    bitmap = FileUtil.downloadBaseFacePic(baseFaceId);
                                }
                            }
                            final Bitmap loadedBitmap = bitmap;
                            // UI updates go through handler so they run on the main thread. If the
                            // base-face record is missing, that update falls back to the server
                            // crop path.
                            MessagePicDetailActivity.this.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (info != null) {
                                        if (loadedBitmap != null) {
                                            facePic.setImageBitmap(loadedBitmap);
                                        } else {
                                            facePic.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                                                    ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.message_pic_detail_activity_09ba : R.drawable.message_pic_detail_activity_0487));
                                        }
                                        if (alarmType != null) {
                                            String faceText = String.format(getResources().getString(R.string.s_03a1), info.getFaceName());
                                            alarmType.setText(faceText);
                                        }
                                    } else {
                                        // 找不到相关人脸信息时，从服务器加载
                                        loadRemoteFaceImage();
                                    }
                                }
                            });
                        }
                    };
                    // The database query and any download run on the shared thread pool, not on
                    // the UI thread.
                    ActivityStack.ThreadPool.submit(task);
                }
            }
        } else {
            // 非人脸报警不显示人脸
            facePic.setVisibility(View.GONE);
            setFaceMarkVisibility(View.GONE, alarm);
            tvMisidentification.setVisibility(View.GONE);
        }
    }

    /**
     * Filters alarms into alarmList in a background AsyncTask, then rebuilds the pager on the UI
     * thread and selects the entry whose UniqueID matches currentAlarm.
     */
    private void loadAlarmPicsAsync() {

        // SD卡读写权限
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showRes(R.string.cloud_video_play_fragment_067a);
            return;
        }

        loadingAlbum = true;

        asyncLoadTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                for (MessageAlarm ma : alarms) {
                    // isPic 1 keeps the alarm only when its .jpg exists under the AlarmPic/<mac>
                    // path. isPic 2 keeps it when at least one rich-media file exists. Any other
                    // isPic value drops the alarm.
                    if (ma.getIsPic() == 1) {
                        String path = ActivityStack.rootDir + "AlarmPic" + File.separator + ma.getMac()
                                + File.separator + ma.getIPCTimes() + ma.getMediaPre() + ".jpg";
                        File file = new File(path);
                        if (file.exists()) {
                            alarmList.add(ma);
                        }
                    } else if (ma.getIsPic() == 2) { // gif动图
                        if (FileUtil.countRichMediaFiles(ma) > 0) {
                            alarmList.add(ma);
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // A fresh adapter replaces the one seeded in initViews. If no entry matches
                // currentAlarm, no page is chosen here and showPhotoAt is not called, so the
                // header keeps currentAlarm's details.
                if (vp_photo_album != null) {
                    photoAdapter = new PhotoBrowserAdapter();
                    vp_photo_album.setAdapter(photoAdapter);
                    photoAdapter.setMsgAlarmsNew(alarmList);
                    Logger.debug("MessagePicDetailActivity", "compensateDownloadGif  onPostExecute msgAlarmsNew size=" + alarmList.size());
                    for (int i = 0; i < alarmList.size(); i++) {
                        if (((MessageAlarm) alarmList.get(i)).getUniqueID().equals(currentAlarm.getUniqueID())) {
                            vp_photo_album.setCurrentItem(i, false);
                            showPhotoAt(i);
                            break;
                        }
                    }
                }
                // Cleared after the rebuild, so later refreshAlbumAfterDownload calls can rebuild
                // the album again.
                loadingAlbum = false;
            }
        }.execute();

    }

    /**
     * 根据当前设备是否为他人分享，切换底部按钮布局
     */
    private void updateShareLayout() {
        // Only currentCamera is consulted; when it is null or not shared, the owner layout ly_1 is
        // shown.
        BaseDevice currDevice = currentCamera;
        if (currDevice != null &&
                currDevice.getShareType() == ESharedType.SHARED) {
            ly_1.setVisibility(View.GONE);
            ly_2.setVisibility(View.VISIBLE);
        } else {
            ly_1.setVisibility(View.VISIBLE);
            ly_2.setVisibility(View.GONE);
        }
    }

    /**
     * 处理相册
     */
    private void adjustAlbumHeight(MessageAlarm alarm, boolean directly) {

        // Type 100 hides the video button and shows the counter inside the pager. On the first
        // call (directly false) it starts GIF compensation and leaves the height as laid out; on
        // paging the height wraps content.
        if (alarm.getType() == 100) {
            seeVideo.setVisibility(View.GONE);
            photo_count.setVisibility(View.GONE);
            photo_count_inside.setVisibility(View.VISIBLE);

            // 直接设置为包裹内容高度
            if (directly) {
                ViewGroup.LayoutParams lp = vp_photo_album.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                vp_photo_album.setLayoutParams(lp);
            } else {
                compensateDownloadGifAsync(alarm);
            }
        } else {
            seeVideo.setVisibility(View.VISIBLE);
            photo_count.setVisibility(View.VISIBLE);
            photo_count_inside.setVisibility(View.GONE);

            // Other types get a height of 10/16 of the width, so a 1080 px wide pager gets 675 px.
            // The current width is only valid after layout, which is why the first call waits for
            // the pre-draw callback.
            if (directly) {
                ViewGroup.LayoutParams lp = vp_photo_album.getLayoutParams();
                lp.height = (vp_photo_album.getWidth() * 10 / 16);
                vp_photo_album.setLayoutParams(lp);
            } else { // 需要在View宽度确定后，在回调中设置高度
                vp_photo_album.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener first makes it run only once, and returning true
                        // lets this draw pass continue.
                        vp_photo_album.getViewTreeObserver().removeOnPreDrawListener(this);
                        ViewGroup.LayoutParams lp = vp_photo_album.getLayoutParams();
                        lp.height = (vp_photo_album.getWidth() * 10 / 16);
                        vp_photo_album.setLayoutParams(lp);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Runs compensateDownloadGif on the shared thread pool, keeping its downloads and file reads
     * off the UI thread.
     */
    public void compensateDownloadGifAsync(final MessageAlarm alarm) {
        ActivityStack.ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                compensateDownloadGif(alarm);
            }
        });
    }

    @Override
    @OnClick({R.id.btn_navigate_left,
            R.id.message_pic_detail_activity_0703,
            R.id.ly_2_073f,
            R.id.ly_navigate_rightshare_07fc,
            R.id.seeVideo,
            R.id.lyMark,
            R.id.tv_video_expired_tip,
            R.id.tv_misidentification})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.message_pic_detail_activity_0703:
            case R.id.ly_2_073f:       // 保存到相册
                // The current pager index must fall within alarmList. Before the album load
                // finishes alarmList is empty, so saving does nothing.
                if (alarmList == null || alarmList.size() <= vp_photo_album.getCurrentItem()) {
                    return;
                }
                MessageAlarm ma = (MessageAlarm) alarmList.get(vp_photo_album.getCurrentItem());
                if (ma == null) {
                    return;
                }
                // isPic 1 saves the cached JPEG. On API levels above Q it goes through
                // saveImageToAlbum named IPCTimes+MediaPre; otherwise it is copied into picDir and
                // scanFileToGallery shows the toast. A missing cache file shows nothing, and an
                // IOException is only printed.
                if (ma.getIsPic() == 1) {
                    File cachePicDir = FileUtil.getAlarmPicDir(ma.getMac());
                    File cachePic = new File(cachePicDir, ma.getIPCTimes() + ma.getMediaPre() + ".jpg");
                    if (cachePic.exists()) {
                        File picDir = FileUtil.getHuntivisonDir();
                        File picFile = new File(picDir, ma.getIPCTimes() + ma.getMediaPre() + ".jpg");
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            try {
                                FileUtil.saveImageToAlbum(MessagePicDetailActivity.this, cachePic.getPath(), ma.getIPCTimes() + ma.getMediaPre(), "image/jpeg");
                                Toast.makeText(MessagePicDetailActivity.this, getString(R.string.cloud_video_play_fragment_0b45), Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                FileUtil.copyFile(cachePic, picFile);
                                scanFileToGallery(picFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (ma.getIsPic() == 2) {
                    // The GIF path is
                    // rootDir/AlarmPic/<mac>/<IPCTimes+MediaPre>/Gif/<IPCTimes+MediaPre>.gif, so
                    // IPCTimes 123 and MediaPre "p" give .../123p/Gif/123p.gif. If the file is
                    // missing, GifExportThread builds it, and GifExportSuccess or GifExportFailure
                    // hides the progress shown here.
                    String gifPath = ActivityStack.rootDir + "AlarmPic" + File.separator + ma.getMac()
                            + File.separator + ma.getIPCTimes() + ma.getMediaPre() + File.separator + "Gif" + File.separator + ma.getIPCTimes() + ma.getMediaPre() + ".gif";
                    File gifFile = new File(gifPath);
                    if (!gifFile.exists()) {
                        // 耗时请放在线程中进行
                        showProgress();
                        new GifExportThread(this, ma, gifFile).start();
                    } else {
                        File picDir = FileUtil.getHuntivisonDir();
                        File picFile = new File(picDir, ma.getIPCTimes() + ma.getMediaPre() + ".gif");

                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            try {
                                FileUtil.saveImageToAlbum(MessagePicDetailActivity.this, gifFile.getPath(), ma.getIPCTimes() + ma.getMediaPre(), "image/gif");
                                Toast.makeText(MessagePicDetailActivity.this, getString(R.string.cloud_video_play_fragment_0b45), Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(MessagePicDetailActivity.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            try {
                                FileUtil.copyFile(gifFile, picFile);
                                scanFileToGallery(picFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(MessagePicDetailActivity.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
            case R.id.ly_navigate_rightshare_07fc:  // 分享
                // Share uses the same index guard and paths as save. An existing file goes
                // straight to shareImageFile, and a missing GIF is built by GifSaveThread, whose
                // success Runnable shares it.
                if (alarmList == null || alarmList.size() <= vp_photo_album.getCurrentItem()) {
                    return;
                }
                MessageAlarm shownAlarm = (MessageAlarm) alarmList.get(vp_photo_album.getCurrentItem());
                if (shownAlarm.getIsPic() == 1) {
                    String localPic = ActivityStack.rootDir + "AlarmPic" + File.separator + shownAlarm.getMac() +
                            File.separator + shownAlarm.getIPCTimes() + shownAlarm.getMediaPre() + ".jpg";

                    File pic = new File(localPic);
                    // path stays empty when the JPEG is missing, which ends the click without
                    // sharing.
                    String path = "";
                    if (pic.exists()) {
                        path = pic.getPath();
                    }
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    CommonUtils.shareImageFile(MessagePicDetailActivity.this, path);
                } else if (shownAlarm.getIsPic() == 2) {
                    String gifPath = ActivityStack.rootDir + "AlarmPic" + File.separator + shownAlarm.getMac()
                            + File.separator + shownAlarm.getIPCTimes() + shownAlarm.getMediaPre() + File.separator + "Gif" + File.separator + shownAlarm.getIPCTimes() + shownAlarm.getMediaPre() + ".gif";
                    File gifFile = new File(gifPath);
                    if (!gifFile.exists()) {
                        // 耗时请放在线程中进行
                        showProgress();
                        new GifSaveThread(this, shownAlarm, gifFile).start();
                    } else {
                        CommonUtils.shareImageFile(MessagePicDetailActivity.this, gifFile.getPath());
                    }
                }
                break;
            case R.id.seeVideo: // 查看录像
                if (currentAlarm == null) {
                    return;
                }
                Logger.info("", "查看MessageAlarm：" + currentAlarm.toString());

                // Progress stays up until the service-days request answers, and both callbacks
                // hide it first.
                showProgress();
                GetCloudServiceDaysRequest gcsd = new GetCloudServiceDaysRequest(currentAlarm.getMac());
                RequestCallback rc = new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask requestTask, Object result) {
                        hideProgress("");
                        // The callback result is unboxed as an int. A value of 0 opens playback
                        // without any age check.
                        int serviceDays = (int) result;

                        if (serviceDays == 0) {
                            // Camera alarms hand the camera over through the global_current_camera
                            // cache entry and open PlaybackManageActivity at the alarm's cloud
                            // time and media id. BPI alarms cache the station and open
                            // BSCloudVideoPlayActivity with the channel and the date parsed from
                            // the specificDate label.
                            if (EDeviceType.CAMERA.getValue() == currentAlarm.getDeviceType()) {
                                ZendevoApplication.getInstance().putCache("global_current_camera", currentCamera);

                                Intent intent = new Intent(MessagePicDetailActivity.this, PlaybackManageActivity.class);
                                intent.putExtra("extra_from_page", true);
                                intent.putExtra("extra_cloud_play_time", DateUtils.toPlayTime(currentAlarm.getCloudDate()));
                                intent.putExtra("extra_cloud_play_media_id", currentAlarm.getMediaId());
                                startActivity(intent);
                                trackPhotoVideoEvent();
                            } else if (EDeviceType.BPI.getValue() == currentAlarm.getDeviceType()) {
                                ZendevoApplication.getInstance().putCache("global_current_station", currentStation);

                                HashMap<String, Object> map = new HashMap<>();
                                map.put("curren_channel", currentChannel);
                                map.put("current_custom_date", CalendarUtil.parseDate(specificDate));
                                ActivityNavigator.open(MessagePicDetailActivity.this, BSCloudVideoPlayActivity.class, false, map);
                            }
                        } else {

                            // For a non-zero value the cutoff is formatTimeHoursAgo(serviceDays),
                            // which is serviceDays hours before now. Playback opens only when the
                            // alarm's cloud time is later than that cutoff. Example: serviceDays 3
                            // at 15:00 gives a 12:00 cutoff, so a 13:00 alarm opens and an 11:00
                            // alarm shows the expired toast.
                            String now = formatTimeHoursAgo(serviceDays);

                            long nowTime = DateUtils.toTimestamp(now);
                            long cloudTime = DateUtils.toTimestamp(currentAlarm.getCloudDate());

                            if (nowTime < cloudTime) {
                                if (EDeviceType.CAMERA.getValue() == currentAlarm.getDeviceType()) {
                                    ZendevoApplication.getInstance().putCache("global_current_camera", currentCamera);

                                    Intent intent = new Intent(MessagePicDetailActivity.this, PlaybackManageActivity.class);
                                    intent.putExtra("extra_from_page", true);
                                    intent.putExtra("extra_cloud_play_time", DateUtils.toPlayTime(currentAlarm.getCloudDate()));
                                    intent.putExtra("extra_cloud_play_media_id", currentAlarm.getMediaId());
                                    startActivity(intent);
                                    trackPhotoVideoEvent();
                                } else if (EDeviceType.BPI.getValue() == currentAlarm.getDeviceType()) {
                                    ZendevoApplication.getInstance().putCache("global_current_station", currentStation);

                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("curren_channel", currentChannel);
                                    map.put("current_custom_date", CalendarUtil.parseDate(specificDate));
                                    ActivityNavigator.open(MessagePicDetailActivity.this, BSCloudVideoPlayActivity.class, false, map);
                                }
                            } else {
                                ToastUtils.showText(getString(R.string.message_pic_detail_activity_0266));
                            }
                        }
                    }

                    @Override
                    public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {

                        // A failed request still opens playback the same way as the zero case,
                        // without an age check.
                        hideProgress("");

                        if (EDeviceType.CAMERA.getValue() == currentAlarm.getDeviceType()) {
                            ZendevoApplication.getInstance().putCache("global_current_camera", currentCamera);

                            Intent intent = new Intent(MessagePicDetailActivity.this, PlaybackManageActivity.class);
                            intent.putExtra("extra_from_page", true);
                            intent.putExtra("extra_cloud_play_time", DateUtils.toPlayTime(currentAlarm.getCloudDate()));
                            intent.putExtra("extra_cloud_play_media_id", currentAlarm.getMediaId());
                            startActivity(intent);
                            trackPhotoVideoEvent();
                        } else if (EDeviceType.BPI.getValue() == currentAlarm.getDeviceType()) {
                            ZendevoApplication.getInstance().putCache("global_current_station", currentStation);

                            HashMap<String, Object> map = new HashMap<>();
                            map.put("curren_channel", currentChannel);
                            map.put("current_custom_date", CalendarUtil.parseDate(specificDate));
                            ActivityNavigator.open(MessagePicDetailActivity.this, BSCloudVideoPlayActivity.class, false, map);
                        }
                    }
                };
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(rc, gcsd).buildRequest());
                break;
            case R.id.tv_video_expired_tip:
                // Opens the free cloud service page for the alarm's MAC, passed under
                // AppState.KEY_MAC.
                if (currentAlarm != null) {
                    tv_video_expired_tip.setVisibility(View.GONE); // 点击后隐藏提示

                    Map<String, Object> map = new HashMap<>();
                    map.put(AppState.KEY_MAC, currentAlarm.getMac());
                    ActivityNavigator.open(this, FreeCloudServiceIntroduceActivity.class, false, map);
                }
                break;
            case R.id.lyMark:
            case R.id.tv_misidentification: // 跳转到人脸设置页面
                // Both the mark button and the misidentification link open FaceMarkActivity with
                // the current face-detect record. Nothing happens while that record is null.
                if (currentFaceDetect != null) {
                    Intent fi = new Intent(MessagePicDetailActivity.this, FaceMarkActivity.class);
                    fi.putExtra("face_detect_info", currentFaceDetect);
                    startActivity(fi);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the local time hoursAgo hours before now as yyyy-MM-dd HH:mm:ss in the default time
     * zone. Calendar.add carries across day boundaries, so 24 gives the same clock time one day
     * earlier, and a negative argument moves forward.
     */
    public static String formatTimeHoursAgo(int hoursAgo) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.HOUR, -(hoursAgo));
        Date lastHour = c.getTime();

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = f.format(lastHour);

        return result;
    }

    /**
     * Renders alarmList[position] into the header, counter and device fields and makes it
     * currentAlarm. Before the views are bound, or for a position beyond alarmList, it does
     * nothing.
     */
    private void showPhotoAt(int position) {
        if (navigate_title != null && alarmList != null && position < alarmList.size()) {

            final MessageAlarm ma = (MessageAlarm) alarmList.get(position);

            // directly is true because the pager already has a width here, and so that type 100
            // alarms do not start another compensation download.
            adjustAlbumHeight(ma, true);
            // 组合侦测类型，拼接各子类型的名称
            String tempTitle = "";
            if (ma.getType() == 50 && !TextUtils.isEmpty(ma.getMulti_detect_type())) {

                String[] multis = ma.getMulti_detect_type().split(",");

                for (int i = 0; i < multis.length; i++) {
                    if (28 == Integer.parseInt(multis[i])) {
                        tempTitle += "/" + getString(R.string.message_pic_detail_activity_05fd);
                    } else if (27 == Integer.parseInt(multis[i])) {
                        tempTitle += "/" + getString(R.string.message_pic_detail_activity_05f3);
                    } else if (26 == Integer.parseInt(multis[i])) {
                        tempTitle += "/" + getString(R.string.message_pic_detail_activity_05ef);
                    } else if (22 == Integer.parseInt(multis[i])) {
                        tempTitle += "/" + getString(R.string.message_pic_detail_activity_05f9);
                    }
                }

                tempTitle = getString(R.string.alarm_resources_08f8) + " " + tempTitle.replaceFirst("/", "");
            } else {
                tempTitle = ma.getTitle();
            }

            alarmType.setText(tempTitle);
            String cloudTime = ma.getCloudDate();
            specificDate.setText(DateUtils.formatDate(cloudTime));
            minutesSeconds.setText(DateUtils.formatTime(cloudTime));
            comeFromDevice.setText(getString(R.string.come_from_device_07ff) + CommonUtils.getDeviceName(ma.getMac(), ma.getBaseMac()));

            // The counter is one-based: position 0 of 5 alarms shows 1/5 in both the outer and
            // inner counters.
            photo_count.setText((position + 1) + "/" + alarmList.size());
            photo_count_inside.setText((position + 1) + "/" + alarmList.size());

            // Unlike initViews, no doorbell lookup happens here, and fields with no match keep
            // their previous values.
            if (EDeviceType.CAMERA.getValue() == ma.getDeviceType()) {
                for (int i = 0; i < ActivityStack.cameras.size(); i++) {
                    if (ActivityStack.cameras.get(i).getMacAddr().equals(ma.getMac())) {
                        currentCamera = ActivityStack.cameras.get(i);
                    }
                }
            } else if (EDeviceType.BPI.getValue() == ma.getDeviceType()) {
                // 先确定基站
                for (int i = 0; i < ActivityStack.baseStations.size(); i++) {
                    if (ActivityStack.baseStations.get(i).getMacAddr().equals(ma.getBaseMac())) {
                        currentStation = ActivityStack.baseStations.get(i);
                    }
                }

                // 再确定子设备
                for (int i = 0; i < ActivityStack.bpiInfos.size(); i++) {
                    if (ActivityStack.bpiInfos.get(i).getMacAddr().equals(ma.getMac())) {
                        currentChannel = ActivityStack.bpiInfos.get(i).getChannel();
                    }
                }

            }

            // Clearing the face record makes updateFaceInfo look up the record for the new alarm
            // instead of reusing the old one. currentAlarm must be set before updateShareLayout
            // and updateFaceInfo, because loadRemoteFaceImage reads it.
            currentFaceDetect = null;
            currentAlarm = ma;
            updateShareLayout();
            // 人脸图片
            updateFaceInfo(ma);
        }
    }

    /**
     * Called by GifExportSuccess and by the pre-Q save paths here. It does nothing for a missing
     * file; otherwise it shows the success toast and broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE
     * with the file URI so the gallery indexes it.
     */
    public void scanFileToGallery(File saveFile) {
        if (!saveFile.exists()) {
            return;
        }
        Toast.makeText(this, getString(R.string.cloud_video_play_fragment_0b45), Toast.LENGTH_SHORT).show();
        Intent intentBroadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intentBroadcast.setData(Uri.fromFile(saveFile));
        this.sendBroadcast(intentBroadcast);
    }

    /**
     * Called from the thread-pool download, so the work is posted to the main handler. It rebuilds
     * the adapter from the current alarmList and reselects the downloaded alarm by UniqueID; if
     * that alarm is not in the list, no page is reselected.
     */
    private void refreshAlbumAfterDownload(final MessageAlarm alarm) {
        // 当补偿下载完成的时候，刷新相册页
            ActivityStack.mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (vp_photo_album != null && !loadingAlbum) {
                        photoAdapter = new PhotoBrowserAdapter();
                        vp_photo_album.setAdapter(photoAdapter);
                        photoAdapter.setMsgAlarmsNew(alarmList);
                        Logger.debug("MessagePicDetailActivity", "compensateDownloadGif msgAlarmsNew size=" + alarmList.size());
                        for (int i = 0; i < alarmList.size(); i++) {
                            if (((MessageAlarm) alarmList.get(i)).getUniqueID().equals(alarm.getUniqueID())) {
                                vp_photo_album.setCurrentItem(i, false);
                                showPhotoAt(i);
                                break;
                            }
                        }
                    }
                }
            });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Face info is reloaded on each resume for type 19 alarms. Because onStop clears
        // currentFaceDetect, the record is queried from the database again after the user returns
        // from another screen.
        if (currentAlarm != null &&
                19 == currentAlarm.getType()) {
            updateFaceInfo(currentAlarm);
        }
        Logger.debug("MessagePicDetailActivity", "" + linear_vp.getHeight());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        currentFaceDetect = null;
    }

    /**
     * 录像回放 埋点
     */
    private void trackPhotoVideoEvent() {
        // Logs only when entrySource is 4 or 5, each with its own event name and with
        // currentCamera attached. Any other source logs nothing.
        int source = ActivityStack.entrySource;
        if (4 == source) {
            AnalyticsTracker.getInstance().logEvent("Home_Face_PhotoVideo", null, currentCamera);

        } else if (5 == source) {
            AnalyticsTracker.getInstance().logEvent("Alarm_PhotoVideo", null, currentCamera);

        }
    }

}

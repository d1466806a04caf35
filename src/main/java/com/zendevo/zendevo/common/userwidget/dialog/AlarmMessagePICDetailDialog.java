/*
 * Shows one alarm message as a dialog anchored to the bottom of the screen. It fills in the title,
 * the source device, the date and time, a still picture or a short frame animation read from local
 * files, and, for type 19 alarms, a recognised face. The constructor inflates and binds the
 * layout, sizes the window and calls refreshContent once. refreshContent fills the views and picks
 * the camera, base station, channel and doorbell from the global lists in ActivityStack. Face data
 * comes from the local database and, when it is missing there, flows through loadFaceInfoAsync,
 * loadFaceInfoFromDb, requestFaceInfos and FaceInfoLoadCallback, ending in showFaceInfo or
 * showDefaultFace. Slow work runs on ActivityStack.ThreadPool or on new threads, and view changes
 * come back through handler or View.post.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

import util.ActivityNavigator;
import app.util.BitmapUtils;
import app.util.CommonUtils;
import util.DateUtils;
import app.util.FileUtil;
import app.util.LabelManager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.AnimationControl;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.RatioRelativeLayout;
import com.zendevo.zendevo.common.userwidget.VariableButton02;
import com.zendevo.zendevo.common.userwidget.LoadingDialog;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.AILabel;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.cloudvideo.BSCloudVideoPlayActivity;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.face.FaceMarkActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.SaveFeedbackRecordRequest;
import app.request.GetCloudServiceDaysRequest;
import app.request.FacePositionRequest;
import app.request.QueryUserImageBaseInfoEntity;

import api.RequestManager;
import api.RequestTask;
import api.RequestCallback;

import db.ZendevoDao;

import gif.GifDownloader;

import app.log.Logger;

/**
 * 报警消息图片详情对话框
 */
public class AlarmMessagePICDetailDialog extends Dialog {
    private final String TAG = "AlarmMessagePICDetailDialog";
    @BindView(R.id.lv_see_video)
    ImageView lv_see_video;

    @BindView(R.id.img_pic)
    ImageView img_pic;

    @BindView(R.id.img_Animation)
    AnimationControl img_Animation;

    @BindView(R.id.lv_share)
    ImageView lv_share;

    @BindView(R.id.alarm_type)
    TextView alarmType;

    @BindView(R.id.comeFromDevice)
    TextView comeFromDevice;

    @BindView(R.id.specificDate)
    TextView specificDate;

    @BindView(R.id.minutesSeconds)
    TextView minutesSeconds;

    @BindView(R.id.rl_pic)
    RatioRelativeLayout rl_pic;

    @BindView(R.id.bt_mark)
    VariableButton02 bt_mark;

    @BindView(R.id.tvMisidentification)
    TextView tvMisidentification;

    @BindView(R.id.rich_media_downvote)
    ImageView rich_media_downvote;

    @BindView(R.id.rich_media_like)
    ImageView rich_media_like;

    @BindView(R.id.ly_recognition_effect)
    View ly_recognition_effect;

    @BindView(R.id.ly_rich_media_submit)
    View ly_rich_media_submit;

    @BindView(R.id.lv_download_video)
    ImageView lv_download_video;

    /**
     * Circular face thumbnail, filled by showFaceInfo or showDefaultFace, or set to the theme's
     * default head image when no crop or stored picture is available.
     */
    @BindView(R.id.facePic)
    CircleImageView facePic;

    /**
     * Alarm on display; when a face message is given it is read from the database by that
     * message's id, otherwise it is the constructor argument, and it may be null, which leaves the
     * texts and images unset.
     */
    private MessageAlarm alarm;

    /**
     * Face detection record for the alarm; updateFaceView may fill it later from the database, and
     * the mark click does nothing while it is null.
     */
    private FaceDetectMessage faceDetectMessage;

    /**
     * Context from the constructor, used instead of getContext() to start the playback screens and
     * cast to MainActivity for base-station alarms.
     */
    private Context context;

    private boolean isLoadingFace = false;

    private int count = 10;

    /**
     * camera is set only for camera alarms and doorbell only for BPI alarms, both by the lookups
     * in refreshContent; each stays null when no list entry matches.
     */
    public PhotoDoorbell doorbell;
    public com.zendevo.zendevo.entity.Camera camera;
    private BaseStation baseStation;
    /**
     * Channel of the BPI entry matching the alarm's MAC, passed to the base-station playback
     * screen; stays 0 when nothing matches.
     */
    private int channel;
    /**
     * Root view of the inflated layout; dismissLoadingDialog posts its work onto this view.
     */
    private View contentView;

    /**
     * Bound to the looper of the thread that builds the dialog, so background work posts its view
     * updates back to that thread through it.
     */
    Handler handler = new Handler();

    /**
     * Builds the dialog in a fixed order: pick the alarm, inflate and bind the layout, size the
     * window, then fill the views, because refreshContent reads the bound views.
     */
    public AlarmMessagePICDetailDialog(Context context, int themeResId, MessageAlarm alarm, FaceDetectMessage faceDetectMessage) {
        super(context, themeResId);
        this.faceDetectMessage = faceDetectMessage;
        this.context = context;
        // With a face message the alarm argument is ignored and the stored alarm with that message
        // id is used instead; that lookup may return null.
        if (faceDetectMessage != null) {
            this.alarm = ZendevoDao.getMessageAlarmById(faceDetectMessage.getMessageId());
        } else {
            this.alarm = alarm;
        }
        float density = CommonUtils.getDensity(getContext());
        contentView = View.inflate(getContext(),
                R.layout.fragment_message_detail_content, null);
        this.setContentView(contentView);
        ButterKnife.bind(this, contentView);

        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // The window spans the screen width minus 30 dp and sits at the bottom; with density 3.0
        // and a 1080 px screen that is 1080 - 90 = 990 px wide.
        lp.width = (int) (ActivityStack.screenWidth - density * 30.0F);
        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(lp);

        // refreshContent runs once here and nothing here calls it again, so the device fields it
        // sets stay fixed for the dialog's lifetime.
        refreshContent();

    }

    /**
     * Returns the local time that many hours before now as yyyy-MM-dd HH:mm:ss; with hours = 48 it
     * gives the moment two days ago, and a negative value moves into the future. The see-video
     * click uses it to build the cutoff it compares with the alarm's cloud date.
     */
    public static String formatHoursAgo(int hours) {
        // 创建一个Calendar实例
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // 减去传入的小时数
        calendar.add(Calendar.HOUR, -hours);

        // 获取减去小时后的时间
        Date timeAgo = calendar.getTime();

        // 设置日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 格式化日期为字符串
        return sdf.format(timeAgo);
    }

    /**
     * Decodes the alarm's still picture from AlarmPic/<mac>/<IPCTimes><MediaPre>.jpg under
     * rootDir, returning null when the file is missing; for MAC AA, IPC time 123 and prefix _p the
     * file is AlarmPic/AA/123_p.jpg.
     */
    private Bitmap loadAlarmPic(MessageAlarm alarm) {
        File file = new File(
                ActivityStack.rootDir + "AlarmPic" + File.separator +
                        alarm.getMac() + File.separator +
                        alarm.getIPCTimes() + alarm.getMediaPre() + ".jpg");
        if (file.exists()) {
            return BitmapUtils.decodeFile(file.getPath());
        }
        return null;
    }

    /**
     * Fills every view from alarm and resolves the device objects used by later clicks; with a
     * null alarm only the theme icons, the mark text and the see-video visibility are set.
     */
    private void refreshContent() {
        // 更新标记按钮为"+ 标记"
        bt_mark.setText("+ " + getContext().getText(R.string.common_mark));
        // themeStyle 0 picks the dark icon set and any other value the white set; the same rule
        // chooses the default head image further down.
        lv_download_video.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ?
                R.drawable.title_download_dark : R.drawable.title_download_white);
        lv_share.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ?
                R.drawable.title_more_dark : R.drawable.title_more_white);
        lv_see_video.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ?
                R.drawable.title_play_back_dark : R.drawable.title_play_back_white);
        if (alarm != null) {
            String content = "";
            // Type 50 alarms with a non-empty multi-detect list get a title built from label ids;
            // every other alarm uses its stored title.
            if (alarm.getType() == 50 && !TextUtils.isEmpty(alarm.getMulti_detect_type())) {

                // Each comma-separated entry must parse as an integer or parseInt throws. The ids
                // tested below map to fixed string resources, and any other id is looked up in
                // LabelManager and left out when unknown.
                String[] labelIds = alarm.getMulti_detect_type().split(",");
                String title = "";
                for (int i = 0; i < labelIds.length; i++) {
                    if (28 == Integer.parseInt(labelIds[i])) {
                        title += "/" + getContext().getString(R.string.ai_nano_all_face);
                    } else if (27 == Integer.parseInt(labelIds[i])) {
                        title += "/" + getContext().getString(R.string.ai_nano_body_move_eno);
                    } else if (26 == Integer.parseInt(labelIds[i])) {
                        title += "/" + getContext().getString(R.string.ai_nano_vehicle_eno);
                    }  else if (22 == Integer.parseInt(labelIds[i])) {
                        title += "/" + getContext().getString(R.string.ai_nano_animal_eno);
                    }  else if (46 == Integer.parseInt(labelIds[i])) {
                        title += "/" + getContext().getString(R.string.ai_mondo_black_list_eno);
                    }  else if (44 == Integer.parseInt(labelIds[i])) {
                        title += "/" + getContext().getString(R.string.ai_mondo_label_default_face);
                    }  else if (45 == Integer.parseInt(labelIds[i])) {
                        title += "/" + getContext().getString(R.string.ai_mondo_baby_name_template_string);
                    } else {
                        AILabel.LabelsDTO labelsDTO = LabelManager.getInstance().findLabelById(Integer.parseInt(labelIds[i]));
                        if (labelsDTO != null) {
                            title += "/" + labelsDTO.getLabelName();
                        }
                    }

                }
                // Every name was added with a leading slash, so removing the first one joins them
                // with slashes: ids 28,99 with both known give name28/name99, and with 99 unknown
                // just name28. With no match at all only the alarm prefix and a space remain.
                content = getContext().getString(R.string.ai_nano_alarm) + " " + title.replaceFirst("/", "");
            } else {
                content = alarm.getTitle();
            }
            alarmType.setText(content);
            // Type 60 left-aligns the title and shows the ly_recognition_effect row.
            if (60 == alarm.getType()) {
                alarmType.setGravity(Gravity.LEFT);
                ly_recognition_effect.setVisibility(View.VISIBLE);
            }
            // Face handling runs only for type 19; updateFaceView may start database and network
            // work.
            if (19 == alarm.getType()) {
                updateFaceView(alarm);
            }
            // When isPic is 2 the frames play in img_Animation; any other value shows a single
            // still picture in img_pic.
            if (alarm.getIsPic() == 2) {
                img_Animation.setVisibility(View.VISIBLE);
                img_pic.setVisibility(View.GONE);
                // 异步从文件系统加载第一张图片及动画图片
                ActivityStack.ThreadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        List<Bitmap> bitmapList = new ArrayList<>();
                        boolean isFirst = false;
                        // Reads at most five frames, Img/1.jpg to Img/5.jpg under the alarm's
                        // folder. Missing files and bitmaps that fail to decode or report zero
                        // bytes are skipped, so the list may hold fewer than five frames or none.
                        for (int i = 0; i < 5; i++) {
                            File file = new File(ActivityStack.rootDir + "AlarmPic" + File.separator +
                                    alarm.getMac() + File.separator +
                                    alarm.getIPCTimes() + alarm.getMediaPre() + File.separator + "Img" + File.separator + (i + 1) + ".jpg");
                            if (file.exists()) {
                                Bitmap bitmap = BitmapUtils.decodeFile(file.getAbsolutePath());

                                if (bitmap != null && alarm.getType() == 100 && alarm.getMediaSize() > 0) {
                                    bitmap = BitmapUtils.scaleBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight());
                                }

                                if (bitmap != null && FileUtil.getBitmapByteCount(bitmap) > 0) {


                                    // The first usable frame is posted at once as a still so
                                    // something shows while the rest load; isFirst stops later
                                    // frames from replacing it.
                                    if (!isFirst) {
                                        Bitmap finalBitmap = bitmap;
                                        img_Animation.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                img_Animation.setImageBitmap(finalBitmap);
                                            }
                                        });
                                        isFirst = true;
                                    }
                                    bitmapList.add(bitmap);
                                }

                            }
                        }

                        // 开始播放
                        img_Animation.post(new Runnable() {
                            @Override
                            public void run() {
                                img_Animation.startAnimation(bitmapList);
                            }
                        });
                    }
                });
            } else {
                img_Animation.setVisibility(View.GONE);
                img_pic.setVisibility(View.VISIBLE);
                // Decoded on the calling thread; when the file is missing, img_pic keeps whatever
                // image the layout gave it.
                Bitmap alarmPic = loadAlarmPic(alarm);
                if (alarmPic != null) {
                    img_pic.setImageBitmap(alarmPic);
                }
            }
            // Date and time of day both come from the cloud date string; the BPI playback branch
            // later parses the date back out of the specificDate view.
            String cloudDate = alarm.getCloudDate();
            specificDate.setText(DateUtils.formatDate(cloudDate));
            minutesSeconds.setText(DateUtils.formatTimeOfDay(cloudDate));
            comeFromDevice.setText(getContext().getString(R.string.apns_payload_from) + CommonUtils.getDeviceNameByMacAndStation(alarm.getMac(), alarm.getBaseMac()));

            // The loops do not break, so when several entries share a MAC the last one wins, and
            // no match leaves the field unchanged. BPI alarms match the base station by the
            // alarm's base MAC, and the channel and doorbell by its own MAC.
            if (EDeviceType.CAMERA.getValue() == alarm.getDeviceType()) {
                for (int i = 0; i < ActivityStack.cameraList.size(); i++) {
                    if (ActivityStack.cameraList.get(i).getMacAddr().equals(alarm.getMac())) {
                        camera = ActivityStack.cameraList.get(i);
                    }
                }
            } else if (EDeviceType.BPI.getValue() == alarm.getDeviceType()) {
                for (int i = 0; i < ActivityStack.baseStationList.size(); i++) {
                    if (ActivityStack.baseStationList.get(i).getMacAddr().equals(alarm.getBaseMac())) {
                        baseStation = ActivityStack.baseStationList.get(i);
                    }
                }

                for (int i = 0; i < ActivityStack.bpiList.size(); i++) {
                    if (ActivityStack.bpiList.get(i).getMacAddr().equals(alarm.getMac())) {
                        channel = ActivityStack.bpiList.get(i).getChannel();
                    }
                }

                for (int i = 0; i < ActivityStack.doorbellList.size(); i++) {
                    if (ActivityStack.doorbellList.get(i).getMacAddr().equals(alarm.getMac())) {
                        doorbell = ActivityStack.doorbellList.get(i);
                    }
                }

            }

        }
        // The playback icon is hidden when there is neither an owned camera nor a base station: a
        // shared camera counts as none, and any matched base station shows it.
        if ((camera == null || camera.getShareType() == ESharedType.SHARED) &&
                baseStation == null) {
            lv_see_video.setVisibility(View.GONE);
        } else {
            lv_see_video.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Queues the base-face query; FaceInfoLoadCallback merges the server list with faceList and
     * then shows the face for baseFaceId. loadFaceInfoFromDb calls it through handler.
     */
    private void requestFaceInfos(ArrayList faceList, String baseFaceId) {
        QueryUserImageBaseInfoEntity entity = new QueryUserImageBaseInfoEntity();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new FaceInfoLoadCallback(this, faceList, baseFaceId), entity).build());
    }

    /**
     * Runs on the thread pool: reads this user's stored base faces, then posts the request onto
     * the dialog's thread so it is queued from there.
     */
    private void loadFaceInfoFromDb(String baseFaceId) {
        ArrayList localFaces = ZendevoDao.queryBaseFaces(Account.getInstance().getUserId());
        Logger.debug(TAG, "loadFaceImageBaseInfo2");
        handler.post(() -> requestFaceInfos(localFaces, baseFaceId));
    }

    /**
     * Starts the server refresh used when a face is not in the local database: thread-pool read,
     * then request, then callback.
     */
    private void loadFaceInfoAsync(final String baseFaceId) {
        Logger.debug(TAG, "loadFaceImageBaseInfo1");
        ActivityStack.ThreadPool.submit(() -> loadFaceInfoFromDb(baseFaceId));
    }

    /**
     * Shows the unidentified-face state. It replaces the title, hides the misidentification link
     * and offers the mark button unless the device is shared. It then asks the server for the face
     * rectangle and crops a thumbnail from the rich-media picture. It is package-private so
     * DefaultFaceRunnable can call it, and since it touches views its callers run or post it on
     * the dialog's thread.
     */
    final void showDefaultFace() {
        if (alarmType != null) {
            alarmType.setText(R.string.face_not_identified);
        }
        tvMisidentification.setVisibility(View.GONE);
        updateMarkButton(View.VISIBLE, alarm);
        FacePositionRequest request = new FacePositionRequest(alarm.getMediaId(), alarm.getMac());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback(){
            @Override
            public void onSuccess(RequestTask task, Object result) throws JSONException {
                // The response must be JSON with width, height, left and top, or getDouble throws
                // JSONException. The values are truncated to int pixels before cropping the
                // picture at index getCut() of the rich-media set.
                JSONObject jo = new JSONObject(result.toString());
                double face_w = jo.getDouble("width");
                double face_h = jo.getDouble("height");
                double croprct_x = jo.getDouble("left");
                double croprct_y = jo.getDouble("top");

                String filePath = FileUtil.getRichMediaPicPathAt(alarm, alarm.getCut());
                Bitmap face_bitmap = BitmapUtils.cropFace(BitmapUtils.decodeFile(filePath), (int) face_w, (int) face_h, (int) croprct_x, (int) croprct_y);
                // A null crop falls back to the theme's default head image.
                if (face_bitmap != null) {
                    facePic.setImageBitmap(face_bitmap);
                } else {
                    facePic.setImageBitmap(
                            BitmapFactory.decodeResource(
                                    getContext().getResources(),
                                    ActivityStack.AppSkin.themeStyle == 0 ?
                                            R.drawable.ic_default_head_image_dark :
                                            R.drawable.ic_default_head_image_white
                            )
                    );
                }
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMessage) {
                // On failure only the default head image is set; the title and buttons keep the
                // state set above.
                if (facePic != null) {
                    facePic.setImageBitmap(
                            BitmapFactory.decodeResource(
                                    getContext().getResources(),
                                    ActivityStack.AppSkin.themeStyle == 0 ?
                                            R.drawable.ic_default_head_image_dark :
                                            R.drawable.ic_default_head_image_white
                            ));
                }
            }
        }, request).build());
    }

    /**
     * Loads the face thumbnail from rootDir/FaceDetect/<id>.jpg, or downloads it when that load
     * fails, then posts the view update to handler. The file and download work runs on the
     * caller's thread, which is the thread pool when updateFaceView calls it. A null baseFaceInfo
     * skips loading and ends in showDefaultFace.
     */
    final void showFaceInfo(BaseFaceInfo baseFaceInfo, String baseFaceId) {
        Bitmap bitmap = null;
        if (baseFaceInfo != null) {
            String faceSavePath = ActivityStack.rootDir + File.separator + "FaceDetect"
                    + File.separator + baseFaceId + ".jpg";
            bitmap = CommonUtils.loadBitmap(faceSavePath, 4);
            if (bitmap == null) {
                bitmap = FileUtil.downloadBaseFacePic(baseFaceId);
            }
        }
        Bitmap finalFace_bitmap = bitmap;

        Log.d("", "loadfamilyView finalFace_bitmap==null:" + (finalFace_bitmap == null) + " baseFaceInfo==null:" + (baseFaceInfo == null));
        // 在主线程更新视图
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (baseFaceInfo != null) {
                    // If no bitmap could be loaded or downloaded, the theme's default head image
                    // is shown, but the face name still goes into the title.
                    if (finalFace_bitmap != null) {
                        facePic.setImageBitmap(finalFace_bitmap);
                    } else {
                        facePic.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(),
                                ActivityStack.AppSkin.themeStyle == 0 ?
                                        R.drawable.ic_default_head_image_dark :
                                        R.drawable.ic_default_head_image_white));
                    }
                    if (alarmType != null) {
                        // The face name is placed into the family_live string resource to form the
                        // title.
                        String str_live = String.format(getContext().getResources().getString(R.string.family_live), baseFaceInfo.getFaceName());
                        alarmType.setText(str_live);
                    }
                } else {
                    showDefaultFace();
                }
            }
        });
    }

    /**
     * Applies the requested visibility to the mark button unless the device found by MAC is
     * shared. A shared device hides both the mark button and the misidentification link, whatever
     * visibility is requested. A MAC with no device counts as not shared.
     */
    private void updateMarkButton(int visibility, MessageAlarm alarm) {
        BaseDevice camera = CommonUtils.findCameraByMac(alarm.getMac());
        if (camera == null || camera.getShareType() != ESharedType.SHARED) {
            // 更新标记按钮
            bt_mark.setVisibility(visibility);
        } else {
            bt_mark.setVisibility(View.GONE);
            tvMisidentification.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the face record for a type 19 alarm and chooses between the default face and a named
     * face; the id compared at the branch below selects showDefaultFace.
     */
    private void updateFaceView(MessageAlarm alarm) {
        if (alarm != null) {
            if (19 == alarm.getType()) {
                facePic.setVisibility(View.VISIBLE);
                // Without a face message from the constructor, the first stored record matching
                // this alarm's MAC and message id is used. An empty result leaves the face views
                // as they are, apart from facePic being made visible.
                if (faceDetectMessage == null) {
                    ArrayList list = ZendevoDao.queryFaceDetectMessages(alarm.getMac(), "", alarm.getMsgId());
                    if (list.size() > 0) {
                        faceDetectMessage = (FaceDetectMessage) list.get(0);
                    }
                }
                if (faceDetectMessage != null) {

                    if ("0".equals(faceDetectMessage.getBaseFaceId())) {
                        showDefaultFace();


                    } else {
                        String baseFaceId = faceDetectMessage.getBaseFaceId();

                        // For a known face the misidentification link is shown and the mark button
                        // hidden before the lookup, so the buttons are already right while the
                        // thumbnail loads.
                        tvMisidentification.setVisibility(View.VISIBLE);
                        updateMarkButton(View.GONE, alarm);
                        ActivityStack.ThreadPool.submit(new Runnable() {
                            @Override
                            public void run() {
                                Logger.debug(TAG, " reloadFaceInfoView  baseFaceInfo base_face_id=" + baseFaceId + " msgId=" + alarm.getMsgId());
                                // A face missing from the local database starts the server refresh
                                // in loadFaceInfoAsync instead of showing the default face
                                // directly.
                                BaseFaceInfo baseFaceInfo = ZendevoDao.queryBaseFaceById(baseFaceId);
                                Logger.debug(TAG, " reloadFaceInfoView  baseFaceInfo=" + (baseFaceInfo == null));
                                if (baseFaceInfo != null) {
                                    showFaceInfo(baseFaceInfo, baseFaceId);

                                } else {
                                    loadFaceInfoAsync(baseFaceId);
                                }
                            }
                        });
                    }

                }

            } else {
                // Other alarm types hide the face thumbnail, the mark button and the
                // misidentification link.
                facePic.setVisibility(View.GONE);
                updateMarkButton(View.GONE, alarm);
                tvMisidentification.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends one feedback record for the media: isScope is 1 when like is selected and 0 otherwise,
     * and scorValue is 1 for submit and 0 for cancel. Only a successful submit shows the
     * feedback_desc_msg toast; failures are ignored.
     */
    private void submitRichMediaFeedback(String mediaId, String strMAc, int isScope, int scorValue) {
        SaveFeedbackRecordRequest request = new SaveFeedbackRecordRequest(mediaId, strMAc, isScope, scorValue);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                if (scorValue == 1) {
                    ToastUtils.showToast(R.string.feedback_desc_msg, Gravity.BOTTOM);
                }
            }

            @Override
            public void onFailure(RequestTask task, int errorId, String msg) {
            }
        }, request).build());
    }

    /**
     * After a copy into the picture folder, shows the success toast and broadcasts a media-scanner
     * request for the file so the gallery lists it; a missing file returns without a toast.
     */
    public void scanSavedFile(File saveFile) {
        if (!saveFile.exists()) {
            return;
        }
        Toast.makeText(getContext(), getContext().getString(R.string.shot_photo_save_success), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(saveFile);
        intent.setData(uri);
        getContext().sendBroadcast(intent);
    }

    /**
     * Handles every button named in the annotation; the switch also lists further ids that fall
     * through to the same actions. Share, download and see-video return early when there is no
     * alarm.
     */
    @OnClick(value = {R.id.bt_mark, R.id.lv_share, R.id.lv_download_video,
            R.id.lv_see_video,
            R.id.rich_media_downvote,
            R.id.rich_media_like,
            R.id.rich_media_feedback_submit,
            R.id.rich_media_feedback_cancel,
            R.id.tvMisidentification
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_misidentification:
            case R.id.tvMisidentification:
            case R.id.bt_mark:
                //标记
                if (faceDetectMessage != null) {
                    Intent intent = new Intent(getContext(), FaceMarkActivity.class);
                    intent.putExtra("face_detect_info", faceDetectMessage);
                    getContext().startActivity(intent);
                    this.dismiss();
                }

                break;
            case R.id.iv_share:
            case R.id.lv_share:
                // 分享
                if (alarm == null) {
                    return;
                }
                // isPic 1 shares the stored JPEG if it exists, isPic 2 shares a GIF built from the
                // frames, and any other value does nothing.
                if (alarm.getIsPic() == 1) {
                    String alarmPicPath = "";
                    File fileCover = new File(ActivityStack.rootDir + "AlarmPic" + File.separator +
                            alarm.getMac() + File.separator +
                            alarm.getIPCTimes() + alarm.getMediaPre() + ".jpg");
                    if (fileCover.exists()) {
                        alarmPicPath = fileCover.getPath();
                    }
                    if (TextUtils.isEmpty(alarmPicPath)) {
                        return;
                    }
                    CommonUtils.shareImageFile(getContext(), alarmPicPath);
                } else if (alarm.getIsPic() == 2) {
                    // The GIF path is
                    // AlarmPic/<mac>/<IPCTimes><MediaPre>/Gif/<IPCTimes><MediaPre>.gif; for IPC
                    // time 123 and prefix _p it ends in 123_p/Gif/123_p.gif.
                    String fileGifName = alarm.getIPCTimes() + alarm.getMediaPre() + ".gif";
                    String gifPath = ActivityStack.rootDir + "AlarmPic" + File.separator +
                            alarm.getMac() + File.separator +
                            alarm.getIPCTimes() + alarm.getMediaPre() + File.separator + "Gif" + File.separator +
                            fileGifName;
                    File gifFile = new File(gifPath);
                    // With no GIF yet, one is built on a new thread from the rich-media frames
                    // while the loading dialog shows. The path is checked again after makeGif
                    // returns, and sharing happens only if the file now exists.
                    if (!gifFile.exists()) {
                        showLoadingDialog();
                        new Thread() {
                            public void run() {
                                GifDownloader.makeGif(FileUtil.loadRichMediaBitmaps(alarm), alarm);
                                if (gifFile == null || !gifFile.exists() || v == null) {
                                    if (v == null) {
                                        return;
                                    }
                                    // v.post runs the dismiss on the clicked view's thread, since
                                    // the worker thread must not touch the dialog.
                                    v.post(new Runnable() {
                                        public void run() {
                                            dismissLoadingDialog("");
                                        }
                                    });
                                    return;
                                }
                                v.post(new Runnable() {
                                    public void run() {
                                        dismissLoadingDialog("");
                                        CommonUtils.shareImageFile(getContext(), gifFile.getAbsolutePath());
                                    }
                                });
                            }
                        }.start();
                    } else {
                        CommonUtils.shareImageFile(getContext(), gifFile.getPath());
                    }
                }
                break;
            case R.id.iv_download_video:
            case R.id.lv_download_video:
                // 下载图片
                if (alarm == null) {
                    return;
                }
                // A missing JPEG makes the download click do nothing.
                if (alarm.getIsPic() == 1) {
                    File srcFile = FileUtil.getAlarmPicDir(alarm.getMac());
                    File pngfile = new File(srcFile, alarm.getIPCTimes() + alarm.getMediaPre() + ".jpg");
                    if (pngfile.exists()) {
                        File record_LocalDir = FileUtil.getPictureSaveDir();
                        // The copy is named after the current timestamp, so repeated saves create
                        // new files instead of overwriting one.
                        File saveFile = new File(record_LocalDir, CommonUtils.getTimestampForFile() + ".jpg");
                        // Above API 29 the picture goes into the album through saveImageToAlbum;
                        // below that it is copied into the picture directory and scanned. A failed
                        // copy shows a toast; other save failures are only printed.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            try {
                                FileUtil.saveImageToAlbum(getContext(), pngfile.getPath(), CommonUtils.getTimestampForFile(), "image/jpeg");
                                Toast.makeText(getContext(), getContext().getString(R.string.shot_photo_save_success), Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                FileUtil.copyFile(pngfile, saveFile);
                                scanSavedFile(saveFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(getContext(), getContext().getString(R.string.lan_download_failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else if (alarm.getIsPic() == 2) {
                    // Uses the same GIF path and build-on-demand as sharing; a GIF that still does
                    // not exist after makeGif shows the download-failed toast.
                    String fileGifName = alarm.getIPCTimes() + alarm.getMediaPre() + ".gif";
                    String gifPath = ActivityStack.rootDir + "AlarmPic" + File.separator +
                            alarm.getMac() + File.separator +
                            alarm.getIPCTimes() + alarm.getMediaPre() + File.separator + "Gif" + File.separator +
                            fileGifName;
                    File gifFile = new File(gifPath);
                    if (!gifFile.exists()) {
                        showLoadingDialog();
                        new Thread() {
                            public void run() {
                                GifDownloader.makeGif(FileUtil.loadRichMediaBitmaps(alarm), alarm);
                                if (gifFile == null || !gifFile.exists() || v == null) {
                                    if (v == null) {
                                        return;
                                    }
                                    v.post(new Runnable() {
                                        public void run() {
                                            Toast.makeText(getContext(),
                                                    getContext().getString(R.string.lan_download_failed),
                                                    Toast.LENGTH_SHORT).show();
                                            dismissLoadingDialog("");
                                        }
                                    });
                                    return;
                                }
                                // The save runs inside the posted runnable, so the copy happens on
                                // the view's thread after the loading dialog is dismissed. In both
                                // GIF branches a failed copy is only printed, with no toast.
                                v.post(new Runnable() {
                                    public void run() {
                                        dismissLoadingDialog("");
                                        File record_LocalDir = FileUtil.getPictureSaveDir();
                                        File saveFile = new File(record_LocalDir, CommonUtils.getTimestampForFile() + ".gif");
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                            try {
                                                FileUtil.saveImageToAlbum(getContext(), gifFile.getPath(), CommonUtils.getTimestampForFile(), "image/gif");
                                                Toast.makeText(getContext(), getContext().getString(R.string.shot_photo_save_success), Toast.LENGTH_SHORT).show();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                FileUtil.copyFile(gifFile, saveFile);
                                                scanSavedFile(saveFile);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        }.start();
                    } else {
                        // An existing GIF is saved at once on the click thread.
                        File record_LocalDir = FileUtil.getPictureSaveDir();
                        File saveFile = new File(record_LocalDir, CommonUtils.getTimestampForFile() + ".gif");

                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            try {
                                FileUtil.saveImageToAlbum(getContext(), gifFile.getPath(), CommonUtils.getTimestampForFile(), "image/gif");
                                Toast.makeText(getContext(), getContext().getString(R.string.shot_photo_save_success), Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                FileUtil.copyFile(gifFile, saveFile);
                                scanSavedFile(saveFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            // Like and downvote work as a pair of exclusive toggles: selecting one clears the
            // other and shows the submit panel, and tapping the selected one again clears it and
            // hides the panel.
            case R.id.rich_media_downvote:
                if (!rich_media_downvote.isSelected()) {
                    rich_media_like.setSelected(false);
                    rich_media_downvote.setSelected(true);
                    ly_rich_media_submit.setVisibility(View.VISIBLE);
                } else {
                    rich_media_downvote.setSelected(false);
                    ly_rich_media_submit.setVisibility(View.GONE);
                }
                break;
            case R.id.rich_media_like:
                if (!rich_media_like.isSelected()) {
                    ly_rich_media_submit.setVisibility(View.VISIBLE);
                    rich_media_like.setSelected(true);
                    rich_media_downvote.setSelected(false);
                } else {
                    rich_media_like.setSelected(false);
                    ly_rich_media_submit.setVisibility(View.GONE);
                }
                break;
            case R.id.rich_media_click1:
            // Submit and cancel both hide the panel and send a record; they differ only in the
            // last argument, 1 for submit and 0 for cancel, which also decides whether a toast
            // shows.
            case R.id.rich_media_feedback_submit:
                ly_rich_media_submit.setVisibility(View.GONE);
                // 提交反馈信息
                int scopeValue = 0;
                if (rich_media_like.isSelected()) {
                    scopeValue = 1;
                }
                submitRichMediaFeedback(alarm.getMediaId(), alarm.getMac(), scopeValue, 1);
                break;
            case R.id.rich_media_click2:
            case R.id.rich_media_feedback_cancel:
                ly_rich_media_submit.setVisibility(View.GONE);
                // 取消
                int scopeValueCancel = 0;
                if (rich_media_like.isSelected()) {
                    scopeValueCancel = 1;
                }
                submitRichMediaFeedback(alarm.getMediaId(), alarm.getMac(), scopeValueCancel, 0);
                break;
            case R.id.iv_see_video:
            case R.id.lv_see_video:
                if (alarm == null) {
                    return;
                }

                // The loading dialog stays up until the cloud service day count arrives; the
                // result must be an Integer or the cast throws.
                showLoadingDialog();
                GetCloudServiceDaysRequest getCloudServiceDaysRequest = new GetCloudServiceDaysRequest(alarm.getMac());
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                            @Override
                            public void onSuccess(RequestTask task, Object result) {
                                dismissLoadingDialog("");
                                int days = (Integer) result;
                                // A day count of 0 opens playback with no date check.
                                if (0 == days) {
                                    if (EDeviceType.CAMERA.getValue() == alarm.getDeviceType()) {
                                        // Camera alarms put the matched camera in the application
                                        // cache under global_current_camera, then start
                                        // PlaybackManageActivity with the alarm's cloud time and
                                        // media id.
                                        ZendevoApplication.getInstance().putCache("global_current_camera", camera);
                                        Intent intent = new Intent(context, PlaybackManageActivity.class);
                                        intent.putExtra("extra_from_page", true);
                                        intent.putExtra("extra_cloud_play_time", DateUtils.parseTimestamp(alarm.getCloudDate()));
                                        intent.putExtra("extra_cloud_play_media_id", alarm.getMediaId());
                                        context.startActivity(intent);
                                    } else if (EDeviceType.BPI.getValue() == alarm.getDeviceType()) {
                                        // BPI alarms cache the base station, then pass the channel
                                        // and the date parsed from specificDate. context is cast
                                        // to MainActivity here, so this branch needs the dialog to
                                        // have been built from that activity.
                                        ZendevoApplication.getInstance().putCache("global_current_station", baseStation);
                                        HashMap<String, Object> paramMap = new HashMap<>();
                                        paramMap.put("curren_channel", channel);
                                        paramMap.put("current_custom_date", com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil.parseDate(specificDate));
                                        ActivityNavigator.start((MainActivity) context, BSCloudVideoPlayActivity.class, false, paramMap);
                                    }
                                } else {
                                    // For any other count, playback opens only when the alarm's
                                    // cloud date is later than the cutoff from
                                    // formatHoursAgo(days); older alarms get the no-cloud-videos
                                    // toast.
                                    if (DateUtils.parseToMillis(formatHoursAgo(days)) < DateUtils.parseToMillis(alarm.getCloudDate())) {
                                        if (EDeviceType.CAMERA.getValue() == alarm.getDeviceType()) {
                                            ZendevoApplication.getInstance().putCache("global_current_camera", camera);
                                            Intent intent = new Intent(context, PlaybackManageActivity.class);
                                            intent.putExtra("extra_from_page", true);
                                            intent.putExtra("extra_cloud_play_time", DateUtils.parseTimestamp(alarm.getCloudDate()));
                                            intent.putExtra("extra_cloud_play_media_id", alarm.getMediaId());
                                            context.startActivity(intent);
                                        } else if (EDeviceType.BPI.getValue() == alarm.getDeviceType()) {
                                            ZendevoApplication.getInstance().putCache("global_current_station", baseStation);
                                            HashMap<String, Object> paramMap = new HashMap<>();
                                            paramMap.put("curren_channel", channel);
                                            paramMap.put("current_custom_date", com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil.parseDate(specificDate));
                                            ActivityNavigator.start((MainActivity) context, BSCloudVideoPlayActivity.class, false, paramMap);
                                        }
                                    } else {
                                        ToastUtils.showToast(context.getString(R.string.event_list_no_cloud_videos_on_selected_date));
                                    }
                                }

                            }

                            @Override
                            public void onFailure(RequestTask task, int errorId, String msg) {
                                dismissLoadingDialog("");
                                // A failed day-count request still opens playback as in the 0
                                // case, with no date check.
                                if (EDeviceType.CAMERA.getValue() == alarm.getDeviceType()) {
                                    ZendevoApplication.getInstance().putCache("global_current_camera", camera);
                                    Intent intent = new Intent(context, PlaybackManageActivity.class);
                                    intent.putExtra("extra_from_page", true);
                                    intent.putExtra("extra_cloud_play_time", DateUtils.parseTimestamp(alarm.getCloudDate()));
                                    intent.putExtra("extra_cloud_play_media_id", alarm.getMediaId());
                                    context.startActivity(intent);
                                } else if (EDeviceType.BPI.getValue() == alarm.getDeviceType()) {
                                    ZendevoApplication.getInstance().putCache("global_current_station", baseStation);
                                    HashMap<String, Object> paramMap = new HashMap<>();
                                    paramMap.put("curren_channel", channel);
                                    paramMap.put("current_custom_date", com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil.parseDate(specificDate));
                                    ActivityNavigator.start((MainActivity) context, BSCloudVideoPlayActivity.class, false, paramMap);
                                }
                            }
                        }, getCloudServiceDaysRequest)
                        .build());

                break;
        }
    }

    /**
     * Creates one LoadingDialog on first use and reuses it, resetting its state and showing it
     * again on each call. The key listener returns false, so key events keep their default
     * handling. Any exception is printed and the dialog may then not show.
     */
    protected void showLoadingDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getContext(), false);
            }
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    return false;
                }
            });
            loadingDialog.resetState();
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before contentView exists; otherwise the work is posted to contentView so
     * worker threads can call it. The Thread object is only used as a Runnable and is never
     * started.
     */
    protected void dismissLoadingDialog(final String msg) {
        if (contentView == null) {
            return;
        }

        try {
            contentView.post(new Thread(new Runnable() {
                public void run() {
                    // A null loadingDialog means nothing has been shown yet, so there is nothing
                    // to close.
                    if (loadingDialog != null) {
                        loadingDialog.setOnKeyListener(null);
                        loadingDialog
                                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    public boolean onKey(DialogInterface dialog,
                                                         int keyCode, KeyEvent event) {
                                        return false;
                                    }
                                });
                        // A non-empty msg shows a failed result inside the loading dialog instead
                        // of closing it; every call here passes an empty string, which dismisses
                        // it.
                        if (!TextUtils.isEmpty(msg)) {
                            loadingDialog.showResult(false, msg);
                        } else {
                            loadingDialog.dismiss();
                        }
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the share, download and see-video flows and created lazily by showLoadingDialog.
     */
    public LoadingDialog loadingDialog = null;

}

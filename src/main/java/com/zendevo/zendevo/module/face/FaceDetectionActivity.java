/*
 * Runs a face enrollment flow: a camera preview detects faces, the user captures one frame and
 * gives it a name, and the frame is uploaded for indexing. After a successful upload the face is
 * recorded in the local database under the server-returned id and saved as a JPEG, then the
 * activity closes. showCaptureState moves the UI between numbered states, while startDetection and
 * stopDetection switch the FaceDetectView on and off; detection first starts only once camera
 * permission is granted. photoBitmap carries the captured frame from the capture click through
 * uploadFace to saveFaceImage. The database insert and file write run on a shared executor, and
 * their outcome is posted back to the main thread through handler.
 */
package com.zendevo.zendevo.module.face;

import com.zendevo.zendevo.R;
import app.util.CommonUtils;
import app.util.DensityUtils;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.FaceDetector;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import permission.PermissionCallback;
import permission.PermissionRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BaseFaceInfo;

import rationale.PermissionRationale;

import db.ZendevoDao;

import app.log.Logger;

import network.ImageUploadRequest;

import presenter.AudioPlayer;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.Volley;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FaceDetectionActivity extends BaseActivity {
    @BindView(R.id.ly_to_month)
    Button btn_face_take_reshoot;
    @BindView(R.id.rl_privacy_setting)
    EditText et_family_name;
    @BindView(R.id.faceDetectView_0a3a)
    FaceDetectView faceDetectView;
    @BindView(R.id.fl_face_take_photo_0a3f)
    FrameLayout fl_face_take_photo;
    @BindView(R.id.fl_family_member_name_0a40)
    FlowLayout fl_family_member_name;

    @BindView(R.id.ib_face_take_photo_0a74)
    ImageView ib_face_take_photo;
    @BindView(R.id.iv_face_take_photo_0b22)
    ImageView iv_face_take_photo;
    @BindView(R.id.specificDate)
    View iv_face_take_photo_cover;
    @BindView(R.id.iv_face_take_photo_status_0b2d)
    ImageView iv_face_take_photo_status;
    @BindView(R.id.ll_face_take_confirm_0b3a)
    ScrollView ll_face_take_confirm;
    @BindView(R.id.ll_face_take_photo_confirm_0b39)
    LinearLayout ll_face_take_photo_confirm;
    @BindView(R.id.tb_nvr_motion_detection)
    TextView navigate_title;
    @BindView(R.id.tv_face_take_note)
    TextView tv_face_take_note;
    /**
     * Set by the capture click and read by uploadFace and saveFaceImage. uploadFace may replace it
     * with a downsampled copy, and that copy is then what gets saved to disk.
     */
    private Bitmap photoBitmap;
    /**
     * Created on the thread that constructs the activity, so runnables posted from the executor in
     * saveFaceImage run on the main thread.
     */
    Handler handler = new Handler();
    /**
     * Static, so one Volley queue is created lazily and then shared by every instance of this
     * activity.
     */
    private static RequestQueue imageRequestQueue;
    /**
     * Written in onStop and consumed in onResume, so detection resumes only if capture mode was
     * showing when the activity stopped.
     */
    private boolean restartDetection;

    /**
     * State 0 is live capture, state 1 shows a status cover with the reshoot button, state 2 shows
     * the confirm layout for a captured frame, and state 3 switches to name entry. Any other value
     * changes nothing.
     */
    private void showCaptureState(int state) {
        switch (state) {
            // Resource id 0 clears the cover and status backgrounds, and the placeholder image
            // replaces any captured photo.
            case 0: {
                iv_face_take_photo_cover.setBackgroundResource(0);
                iv_face_take_photo_status.setBackgroundResource(0);
                iv_face_take_photo.setImageDrawable(getResources().getDrawable(R.drawable.face_detection_activity_071d));
                tv_face_take_note.setSelected(false);
                tv_face_take_note.setText(R.string.tv_face_take_note_03c4);
                ll_face_take_photo_confirm.setVisibility(View.GONE);
                ib_face_take_photo.setVisibility(View.VISIBLE);
                btn_face_take_reshoot.setVisibility(View.GONE);
            }
            break;
            case 1: {
                iv_face_take_photo_cover.setBackgroundResource(R.xml.iv_face_take_photo_cover_0001);
                // The status drawable depends on the global theme: themeStyle 0 picks one pair of
                // drawables and any other value picks the second pair.
                iv_face_take_photo_status.setBackgroundResource(ActivityStack.skinConfig.themeStyle == 0 ? R.drawable.face_detection_activity_09bb : R.drawable.face_detection_activity_0488);
                tv_face_take_note.setSelected(true);
                tv_face_take_note.setText(R.string.tv_face_take_note_03c3);
                ll_face_take_photo_confirm.setVisibility(View.GONE);
                ib_face_take_photo.setVisibility(View.GONE);
                btn_face_take_reshoot.setVisibility(View.VISIBLE);
            }
            break;
            case 2: {
                iv_face_take_photo_cover.setBackgroundResource(R.xml.iv_face_take_photo_cover_0003);
                iv_face_take_photo_status.setBackgroundResource(ActivityStack.skinConfig.themeStyle == 0 ? R.drawable.face_detection_activity_09bc : R.drawable.face_detection_activity_0489);
                tv_face_take_note.setSelected(false);
                tv_face_take_note.setText(R.string.tv_face_take_note_03c6);
                ll_face_take_photo_confirm.setVisibility(View.VISIBLE);
                ib_face_take_photo.setVisibility(View.GONE);
                btn_face_take_reshoot.setVisibility(View.GONE);

            }
            break;
            // Hides the camera preview for good and resizes the layout for naming. Detection is
            // not restarted from this state.
            case 3: {
                faceDetectView.setVisibility(View.GONE);
                iv_face_take_photo_status.setBackgroundResource(0);
                iv_face_take_photo_cover.setBackgroundResource(0);
                navigate_title.setText(R.string.navigate_title_03bd);
                showTakePhotoLayout();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Click handler for every button on the screen, branching on the clicked view's id.
     */
    @OnClick({R.id.btn_navigate_left, R.id.ib_face_take_photo, R.id.face_detection_activity_00db, R.id.btn_face_take_reshoot, R.id.face_detection_activity_00dc, R.id.face_detection_activity_00dd})
    public void onClick(View view) {
        String name;
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ib_face_take_photo: {
                // If FaceDetectView has no frame yet, getCurrentBitmap gives null and the click
                // does nothing, so the screen stays in capture mode.
                photoBitmap = faceDetectView.getCurrentBitmap();
                if (photoBitmap != null) {
                    RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(getResources(),
                            photoBitmap);
                    roundDrawable.getPaint().setAntiAlias(true);
                    // The radius equals the larger side, for example 480 for a 480x640 frame. That
                    // is well beyond half of either side, so the corners are rounded as far as the
                    // drawable allows.
                    roundDrawable.setCornerRadius(Math.max(photoBitmap.getWidth(), photoBitmap.getHeight()));
                    iv_face_take_photo.setImageDrawable(roundDrawable);
                    // The confirm state is shown before detection stops, and the captured bitmap
                    // is already in photoBitmap, so later frames cannot replace it.
                    showCaptureState(2);
                    stopDetection();
                }
            }
            break;
            case R.id.face_detection_activity_00db:
            // Both reshoot buttons restart the camera detection first and then return the UI to
            // the capture state.
            case R.id.btn_face_take_reshoot:
                startDetection();
                showCaptureState(0);
                break;
            case R.id.face_detection_activity_00dd: {
                // 完成/上传
                //检查人脸名称合法性
                name = et_family_name.getText().toString();

                // A blank or all-space entry falls back to the default name. A name with text is
                // not trimmed, so leading spaces still reach the check below.
                if (TextUtils.isEmpty(name.trim())) {
                    name = getString(R.string.name_03b5);// 默认名称
                }
                // matches() tests the whole string. The first character may not be a hyphen or
                // whitespace, and then up to 20 more characters may follow from digits, Latin
                // letters, CJK ideographs, space, +, _, -, @, $ and *, for 1 to 21 characters in
                // all. For example "Mom 2" passes, while "-Mom" and " Mom" fail and show a warning
                // without uploading.
                if (!name.matches("^[^-\\s][0-9a-zA-Z+_\\-\\s\u4E00-\u9FA5\\-@$*]{0,20}")) {
                    ToastUtils.showWarning(R.string.face_detection_activity_0390);
                    return;
                }
                uploadFace(name);
            }
            break;
            case R.id.face_detection_activity_00dc:
                showCaptureState(3);
                break;
        }
    }

    /**
     * Called from the upload response with the id returned by the server; a null bitmap returns
     * early and leaves the activity open.
     */
    private void saveFaceImage(final Bitmap bitmap, final String baseId, final String name) {
        if (bitmap == null) {
            return;
        }
        // The file is named after baseId, so each indexed face maps to one file, e.g.
        // <storagePath>/FaceDetect/<baseId>.jpg.
        final String picPath = ActivityStack.storagePath + File.separator + "FaceDetect" + File.separator + baseId + ".jpg";
        String picRootDir = ActivityStack.storagePath + File.separator + "FaceDetect";
        File picRootDirFile = new File(picRootDir);
        // The directory is created on the calling thread before the background task runs, so the
        // later createNewFile has a parent folder.
        if (!picRootDirFile.exists()) picRootDirFile.mkdirs();
        ActivityStack.executorService.submit(new Runnable() {
            @Override
            public void run() {
                BaseFaceInfo faceInfo = new BaseFaceInfo();
                faceInfo.setBaseId(baseId);
                faceInfo.setPicFilePath(picPath);
                faceInfo.setUserid(Account.getInstance().getUserId());
                faceInfo.setFaceName(name);
                // The JPEG is written only after the insert succeeds. If the insert fails, no file
                // is written and the activity stays open with the generic message.
                boolean isSucc = ZendevoDao.insertBaseFace(faceInfo);
                if (isSucc) {
                    File picFile = new File(picPath);
                    try {
                        // A failure here is only logged; the code goes on to open the stream,
                        // which can still create the file itself.
                        picFile.createNewFile();
                    } catch (IOException e) {
                        Logger.log("", "保存失败" + e.toString() + "," + picPath);
                        e.printStackTrace();
                    }
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(picFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // If the stream could not be opened, no JPEG is written, but the activity is
                    // still closed below because the database row already exists.
                    if (fos != null) {
                        BufferedOutputStream bos = new BufferedOutputStream(fos);
                        // Full quality JPEG. The flush and close below push the buffered bytes to
                        // disk, and an error there is only logged.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        try {
                            bos.flush();
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.log("", e.toString());
                        }
                    }
                    // finish() must run on the main thread, so it is posted through handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(R.string.face_detection_activity_03b3);
                        }
                    });
                }
            }
        });
    }

    /**
     * The casts assume iv_face_take_photo sits in a FrameLayout and fl_face_take_photo in a
     * RelativeLayout; any other parent type would throw ClassCastException.
     */
    private void showTakePhotoLayout() {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_face_take_photo.getLayoutParams();
        params.width = DensityUtils.dp2px(120);
        params.height = DensityUtils.dp2px(120);
        iv_face_take_photo.setLayoutParams(params);
        iv_face_take_photo.requestLayout();

        // The frame is set to the same 120dp as the image inside it, so the captured photo fills
        // the frame.
        RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) fl_face_take_photo.getLayoutParams();
        rParams.width = DensityUtils.dp2px(120);
        rParams.height = DensityUtils.dp2px(120);
        fl_face_take_photo.setLayoutParams(rParams);

        tv_face_take_note.setVisibility(View.GONE);
        ll_face_take_photo_confirm.setVisibility(View.GONE);
        ib_face_take_photo.setVisibility(View.GONE);
        btn_face_take_reshoot.setVisibility(View.GONE);
        // Only the name-entry scroll view stays visible, which holds the name field, the name
        // choices and the upload button.
        ll_face_take_confirm.setVisibility(View.VISIBLE);

    }


    /**
     * Uploads the captured frame with its name. On success the response hands off to
     * saveFaceImage; on failure a toast explains the error and the activity stays open.
     */
    private void uploadFace(String name) {
        if (photoBitmap == null) {
            return;
        }
        //自动压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        photoBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytes = baos.toByteArray();
        // The JPEG is measured at quality 100. At 1048567 bytes or more (1024*1024 - 9), the frame
        // is decoded again at half width and height, e.g. 1280x960 becomes 640x480. The smaller
        // bitmap is what gets uploaded and later saved.
        if (bytes.length >= 1024 * 1024 - 9) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 2;
            photoBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        }

        // The progress dialog cannot be cancelled, so the user cannot leave it while the request
        // is in flight; both the response and error listeners hide it.
        showProgress();
        setProgressCancelable(false);
        if (imageRequestQueue == null) {
            imageRequestQueue = Volley.newRequestQueue(ZendevoApplication.getInstance());
        }
        String baseUrl;
        // The base URL depends on the account zone. A JVM system property overrides it, and the
        // default host is used otherwise.
        if (CommonUtils.isComZone()) {
            baseUrl = System.getProperty("zendevo.face.baseUrl", "https://faces.service-one.example");
        } else {
            baseUrl = System.getProperty("zendevo.face.cnBaseUrl", "https://faces.service-two.example");
        }
        String url = baseUrl + "/rekognition/indexFaces/indexFaces";
        HashMap<String, String> params = new HashMap<>();
        params.put("label", name);
        params.put("userTag", Account.getInstance().getUserTag());
        // label carries the user-chosen name and userTag identifies the account; locationId is
        // always sent as "0".
        params.put("locationId", "0");
        // The current time in milliseconds is passed as the request's id string, so two uploads in
        // the same millisecond would get the same value.
        String id = System.currentTimeMillis() + "";
        ImageUploadRequest request = new ImageUploadRequest(url, params, id, photoBitmap,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        // Volley delivers this on the main thread, so the toasts and saveFaceImage
                        // are started from the UI thread.
                        JSONObject jsonObject = (JSONObject) o;
                        hideProgress("");
                        int errorcode = 0;
                        String baseId = "";
                        try {
                            if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
                                Logger.log("", jsonObject.toString());
                                // An empty errorCode means success, and the id is then read from
                                // data. A missing errorCode key, or a non-numeric code on the
                                // failure path, throws into the catch below, so baseId stays empty
                                // and the generic message is shown.
                                if (TextUtils.isEmpty(jsonObject.getString("errorCode"))) {
                                    if (!jsonObject.isNull("data")) {
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        if (!data.isNull("id")) {
                                            baseId = data.getString("id");
                                        }
                                    }
                                } else {
                                    Logger.log("", jsonObject.getString("errorMsg"));
                                    errorcode = jsonObject.getInt("errorCode");
                                }
                            }
                        } catch (Exception e) {
                            Logger.log("", e.getMessage());
                        }
                        // A non-empty baseId is the only success signal. A successful reply with
                        // no data.id still counts as a failure and falls to the generic message,
                        // because errorcode is still 0.
                        if (!TextUtils.isEmpty(baseId)) {
                            saveFaceImage(photoBitmap, baseId, name);
                        } else {
                            // Each of the five listed server codes has its own message, and every
                            // other code, including 0, shows the generic failure text.
                            switch (errorcode) {
                                case 10005:
                                    ToastUtils.showToast(R.string.face_detection_activity_03bf);
                                    break;
                                case 10007:
                                    ToastUtils.showToast(R.string.face_detection_activity_03be);
                                    break;
                                case 10018:
                                    ToastUtils.showToast(R.string.face_detection_activity_03ba);
                                    break;
                                case 10009:
                                    ToastUtils.showToast(R.string.face_detection_activity_03c0);
                                    break;
                                case 10010:
                                    ToastUtils.showToast(R.string.face_detection_activity_03c1);
                                    break;
                                default:
                                    ToastUtils.showToast(R.string.face_detection_activity_03b3);
                                    break;
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress("");
                Logger.log("VolleyError", error.getMessage());
                ToastUtils.showToast(R.string.face_detection_activity_03b3);
            }
        });
        imageRequestQueue.add(request);
    }

    /**
     * Besides stopping detection, this clears the drawn face rectangles so that no stale box stays
     * over the captured or paused preview.
     */
    public void stopDetection() {
        if (faceDetectView != null) {
            faceDetectView.stopDetect();
            if (faceDetectView.getFaceRectView() != null) {
                faceDetectView.getFaceRectView().clearFaces();
            }
        }
    }

    /**
     * The order matters: the layout must be set before ButterKnife.bind can find the views, and
     * the bind must come before initView, which uses them.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_face_detection);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void destroy() {

    }

    public void initView() {
        navigate_title.setText(R.string.navigate_title_03c7);
        //人脸检测回调接口
        faceDetectView.setFramePreViewListener(new FaceDetectView.FramePreviewListener() {
            @Override
            public boolean onFaceDetected(Bitmap currentBitmap, final FaceDetector.Face[] mFaces) {
                return true;
            }

            @Override
            public boolean onNoFace(Bitmap currentBitmap) {
                return false;
            }

        });
        // Tapping a preset name chip copies its text into the name field, replacing anything the
        // user typed.
        fl_family_member_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(View v, int position) {
                et_family_name.setText(((CheckBox) v).getText());
            }
        });
        //禁止EditText文本框输入换行符
        final InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.toString().contentEquals("\n"))
                    return "";
                return null;
            }
        };
        // setFilters replaces any filters already on the field, such as a length limit set in the
        // layout.
        et_family_name.setFilters(new InputFilter[]{inputFilter});

        final PermissionRequest permissionRequest = PermissionRequest.newInstance();
        // The camera preview and detection start only from onGranted, so without the camera
        // permission the screen stays idle.
        permissionRequest.setRequestCode(1).
                setRationale(new PermissionRationale(getString(R.string.face_manage_activity_0869),
                        "“" + getString(R.string.face_manage_activity_01d6) + "”" + getString(R.string.face_detection_activity_0861)))
                .setRationaleRequired(true)
                .setPermissions(Manifest.permission.CAMERA)
                .setCallback(new PermissionCallback() {
                    @Override
                    public boolean onDenied(int requestCode, List deniedPermissions) {
                        if (permissionRequest != null) {
                            permissionRequest.showSettingRationale(new PermissionRationale(getString(R.string.face_detection_activity_0860),
                                    "“" + getString(R.string.face_manage_activity_01d6) + "”" + getString(R.string.face_detection_activity_085f)));
                        }
                        return true;
                    }

                    @Override
                    public void onGranted(int requestCode) {
                        super.onGranted(requestCode);
                        // Posting to the view defers startDetection to a later turn of the UI
                        // thread instead of running it inside the permission callback.
                        faceDetectView.post(new Runnable() {
                            @Override
                            public void run() {
                                startDetection();
                            }
                        });
                    }

                    @Override
                    public void onAllGranted(int requestCode, List allGrantedPermissions) {
                        super.onAllGranted(requestCode, allGrantedPermissions);
                    }
                });
        permissionRequest.request();
    }

    /**
     * Also called on reshoot and from onResume; the isInitialized check stops the camera and
     * detector from being set up twice.
     */
    public void startDetection() {
        if (!faceDetectView.isInitialized()) {
            faceDetectView.initCamera();
            faceDetectView.initDetector();
            //设置人脸检测参数
            faceDetectView.getDetectConfig().maxFaceCount = 1;
            faceDetectView.getDetectConfig().simpleMode = true;
            faceDetectView.getDetectConfig().detectInterval = 100;
            faceDetectView.getDetectConfig().scaleFactor = 1.0f;
            faceDetectView.getDetectConfig().holdDuration = 2000;
            faceDetectView.getDetectConfig().drawFaceRect = true;
            faceDetectView.getDetectConfig().timeout = 10000;
        }
        faceDetectView.startDetect();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before detection starts, so a second onResume with no onStop in
        // between does not restart detection again.
        if (restartDetection) {
            restartDetection = false;
            startDetection();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onResume() restarts detection only if it was stopped here in capture mode. Otherwise,
        // only the reshoot buttons start it again.
        restartDetection = faceDetectView != null && faceDetectView.isInitialized()
                && ib_face_take_photo.getVisibility() == View.VISIBLE;
        stopDetection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (faceDetectView != null) faceDetectView.release();
    }
}

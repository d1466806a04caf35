/*
 * Lets the user draw up to two rectangular detection areas over a camera snapshot, then loads them
 * from and saves them to the device, with live video shown behind the editor. On creation it reads
 * the current camera from the application cache, requests the stored polygon config and puts the
 * cached frame into the crop view. On resume it logs in and opens the live stream, and on pause it
 * closes it. Loaded areas are converted from the device's 0 to 10000 grid into view pixels, and
 * saving converts the crop view's pixel rectangles back into that grid as four-corner polygons.
 * The loaded rectangles are kept as a baseline, so leaving with edits asks whether to save or
 * discard.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.util.AnalyticsTracker;
import app.util.BitmapUtils;
import app.util.CommonUtils;

import app.log.Logger;
import app.net.AppPrefs;
import app.sdk.NotInUiException;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.DoorbellCropImageView;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.TipDialog;
import com.zendevo.zendevo.entity.Camera;

import java.io.File;
import java.util.Locale;

/**
 * Uses showProgress, hideProgress, popwindow and ly_include, which it does not declare itself and
 * takes from BaseActivity.
 */
public class DoorbellAlarmAreaSettingActivity extends BaseActivity {

    @BindView(R.id.save_area_set)
    ImageView save_area;


    @BindView(R.id.image)
    DoorbellCropImageView cropImageView;

    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;

    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;

    @BindView(R.id.mbtn_navigate_left)
    RelativeLayout mBtnNavigateLeft;

    @BindView(R.id.mbtn_navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.delete_area_set)
    ImageView delete_area;
    @BindView(R.id.add_area_set)
    ImageView add_area;

    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;

    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;

    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;
    /**
     * Stays null until create() builds it, and is then shared by loading, saving, login and the
     * live stream calls.
     */
    private CameraCommands cameraController;

    @BindView(R.id.ly_comment_right)
    View ly_comment_right;

    @BindView(R.id.img_comment_right)
    ImageView img_comment_right;


    private Camera currentCamera;
    private int pendingAreaState = 0;

    /**
     * Baseline for the unsaved-changes check in onBackPressed. After a successful load it holds
     * view-pixel coordinates, and all -1 means no area was loaded.
     */
    private RectF savedRect1 = new RectF(-1,-1,-1,-1);
    private RectF savedRect2 = new RectF(-1,-1,-1,-1);

    // Device area coordinates range from 0 to 10000
    private final double coordScale = 10000.0;

    /**
     * Builds the cache path from the frame cache directory plus the camera's device identifier and
     * ".jpg", for example "<cacheDir>abc123.jpg". If that file is missing or fails to decode, a
     * bundled default image is used instead.
     */
    private void loadCropImage() {
        String filename = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(currentCamera)
                + ".jpg";
        File f = new File(filename);
        Bitmap bitmapDef = null;
        if (f.exists()) {
            bitmapDef = BitmapUtils.decodeFile(filename, 1);
        }
        if (bitmapDef == null) {
            bitmapDef = BitmapUtils.decodeResource(this,R.drawable.camera_default_monitor);
        }
        cropImageView.setImageBitmap(bitmapDef);

        if(bitmapDef!=null){
            cropImageView.setImageBitmap(bitmapDef);
        }else{
            Bitmap bitmap = BitmapUtils.decodeResource(this,R.drawable.default_monitor);
            cropImageView.setImageBitmap(bitmap);
        }

        // Free ratio lets the user drag frames to any width and height.
        cropImageView.setCropMode(DoorbellCropImageView.CropMode.RATIO_FREE);
    }


    public DoorbellAlarmAreaSettingActivity() {

    }

    @Override
    public void create() {

        setContentView(R.layout.activity_doorbell_alarm_area_set);

        // Must come after setContentView, because binding looks the annotated views up in the
        // layout that was just inflated.
        ButterKnife.bind(this);

        mNavigateTitle.setText(R.string.CamSettingAlarmListDetectionAreaSet);
        ly_comment_right.setVisibility(View.VISIBLE);
        // A themeStyle of 0 selects the black help icon, and any other value selects the regular
        // one.
        img_comment_right.setImageResource(
                ActivityStack.AppSkin.themeStyle == 0 ?
                        R.drawable.helping_icon_black : R.drawable.helping_icon);

        // The camera may be null here. loadAreaConfig and saveAreaConfig then return at once, so
        // the editor shows only the image.
        currentCamera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        cameraController = new CameraApiImpl();
        // The request is asynchronous, so the crop image below is normally in place before the
        // result arrives and the frames are applied.
        loadAreaConfig(currentCamera);
        loadCropImage();

        AppPrefs prefs = new AppPrefs(this);
        boolean isShowDialog = prefs.isSpecifyDetectionAreaDialog();
        // The tip dialog opens automatically only while the stored preference reports false.
        if (!isShowDialog) {
            Dialog dlg = new TipDialog(this, R.style.TipDialog);
            dlg.show();
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
    }

    @Override
    public void destroy() {

    }


    /**
     * Dispatches the toolbar buttons: reload, save, add or remove a frame, go back, or reopen the
     * help tip.
     */
    @OnClick({R.id.save_area_set, R.id.add_area_set, R.id.delete_area_set, R.id.mbtn_navigate_left, R.id.test_area_set, R.id.ly_comment_right})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.test_area_set:
            case R.id.imgv_conn_fail:
                // A reload runs the full fetch again, including the loading overlay and the
                // re-enabling of the add and delete buttons.
                loadAreaConfig(currentCamera);
                break;
            case R.id.save_area_set:
                // Saves whatever frames are on screen now. The activity finishes only when the
                // device answers with a result.
                saveAreaConfig(currentCamera, cropImageView.getFrameRect1(), cropImageView.getFrameRect2());

                break;
            case R.id.add_area_set:
                // After adding, add is disabled and delete enabled. This matches the state
                // loadAreaConfig sets when both areas come back complete.
                cropImageView.addFrame();
                add_area.setEnabled(false);
                delete_area.setEnabled(true);
                break;
            case R.id.delete_area_set:
                cropImageView.removeFrame();
                add_area.setEnabled(true);
                delete_area.setEnabled(false);
                break;
            case R.id.btn_navigate_left:
            case R.id.mbtn_navigate_left:
                // Goes through onBackPressed, so unsaved edits still raise the save-or-discard
                // dialog before the transition animation is applied.
                onBackPressed();
                overridePendingTransition(R.anim.zoom_ease, R.anim.splash_hide);

                break;
            case R.id.ly_comment_right:
                new TipDialog(this,R.style.TipDialog).show();
                break;
        }
    }

    /**
     * Compares all four edges with exact float equality. A null on either side counts as equal, so
     * a missing frame never triggers the exit prompt.
     */
    public boolean isSameRect(RectF rect1, RectF rect2) {

        if (rect1 == null || rect2 == null)
            return true;

        if (rect1.top == rect2.top &&
                rect1.left == rect2.left &&
                rect1.right == rect2.right &&
                rect1.bottom == rect2.bottom) {

            return true;
        }
        return false;
    }

    /**
     * Shows the overlay with the spinning loading icon and the describing text, and hides the
     * failure icon left by an earlier error.
     */
    public void showLoading() {
        showProgress();
        if (fl_loading != null) {
            fl_loading.setVisibility(View.VISIBLE);
        }
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.VISIBLE);
            // The animation is given a linear interpolator so the spinner turns at a constant
            // speed instead of easing in and out.
            final Animation anim = AnimationUtils.loadAnimation(this, R.anim.fos_login_loading);
            LinearInterpolator lir = new LinearInterpolator();
            anim.setInterpolator(lir);
            imgv_loading.startAnimation(anim);
        }

        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
        }
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
    }

    /**
     * Hides every part of the overlay and stops the spinner animation, which would otherwise keep
     * running while the icon is gone.
     */
    public void hideLoading() {

        hideProgress("");
        if (fl_loading != null) {

            fl_loading.setVisibility(View.GONE);
        }
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }

        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the overlay up but swaps the spinner for the failure icon and shows a toast-style
     * tip. The onClick switch maps the failure icon's id to a reload.
     */
    public void showLoadError() {

        if (fl_loading != null) {
            fl_loading.setVisibility(View.VISIBLE);
        }
        if(popwindow!=null){
            popwindow.showTip(ly_include,R.string.alarm_area_set_load_error);
        }
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
        }
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.VISIBLE);
        }
        hideProgress("");
    }

    /**
     * Fetches the stored polygon config and maps the first and third corners of points 0–3 and
     * 8–11 onto the crop view's two frames. Any path that does not reach the early return ends in
     * showLoadError.
     */
    public void loadAreaConfig(final Camera currentCamera) {
        if (currentCamera == null)
            return;

        showLoading();
        cameraController.sendCgiRequest(currentCamera, "cmd=getPolygonAreaConfig", new CommandCallback() {
            @Override
            public void onResult(final Object resultObj) {

                // The reply is treated as text and its tag values are read by plain string search,
                // not by an XML parser.
                String result = (resultObj.toString());
                Logger.info("", "getPolygonAreaConfig" + result);

                try {
                    // Every coordinate starts at -1, so a tag missing from the reply leaves that
                    // value at -1, which counts as "no area" below.
                    int x0 = -1, y0 = -1, x2 = -1, y2 = -1;
                    int x1 = -1, y1 = -1, x3 = -1, y3 = -1;
                    // Reads the text between the tags, for example "<X0>2500</X0>" at index 0
                    // gives substring(4, 8), which is "2500". A non-numeric value throws and ends
                    // in showLoadError.
                    if (result.contains("<X0>") && result.contains("</X0>")) {
                        int pos = result.indexOf("<X0>");
                        int end_pos = result.indexOf("</X0>");
                        String value = result.substring(pos + 4, end_pos);
                        x0 = Integer.parseInt(value);  // 立即转成数值
                    }
                    if (result.contains("<X1>") && result.contains("</X1>")) {
                        int pos = result.indexOf("<X1>");
                        int end_pos = result.indexOf("</X1>");
                        String value = result.substring(pos + 4, end_pos);
                        x1 = Integer.parseInt(value);
                    }
                    if (result.contains("<X2>") && result.contains("</X2>")) {
                        int pos = result.indexOf("<X2>");
                        int end_pos = result.indexOf("</X2>");
                        String value = result.substring(pos + 4, end_pos);
                        x2 = Integer.parseInt(value);
                    }
                    if (result.contains("<X3>") && result.contains("</X3>")) {
                        int pos = result.indexOf("<X3>");
                        int end_pos = result.indexOf("</X3>");
                        String value = result.substring(pos + 4, end_pos);
                        x3 = Integer.parseInt(value);  // 立即转成数值
                    }

                    int x8 = -1, y8 = -1, x10 = -1, y10 = -1;
                    int x9 = -1, y9 = -1, x11 = -1, y11 = -1;
                    if (result.contains("<X8>") && result.contains("</X8>")) {
                        int pos = result.indexOf("<X8>");
                        int end_pos = result.indexOf("</X8>");
                        String value = result.substring(pos + 4, end_pos);
                        x8 = Integer.parseInt(value);  // 立即转成数值
                    }
                    if (result.contains("<X9>") && result.contains("</X9>")) {
                        int pos = result.indexOf("<X9>");
                        int end_pos = result.indexOf("</X9>");
                        String value = result.substring(pos + 4, end_pos);
                        x9 = Integer.parseInt(value);
                    }
                    // Two-digit tags such as "<X10>" are five characters long, so the value starts
                    // at pos + 5 instead of pos + 4.
                    if (result.contains("<X10>") && result.contains("</X10>")) {
                        int pos = result.indexOf("<X10>");
                        int end_pos = result.indexOf("</X10>");
                        String value = result.substring(pos + 5, end_pos);
                        x10 = Integer.parseInt(value);
                    }
                    if (result.contains("<X11>") && result.contains("</X11>")) {
                        int pos = result.indexOf("<X11>");
                        int end_pos = result.indexOf("</X11>");
                        String value = result.substring(pos + 5, end_pos);
                        x11 = Integer.parseInt(value);  // 直接转成数值
                    }
                    if (result.contains("<Y0>") && result.contains("</Y0>")) {
                        int pos = result.indexOf("<Y0>");
                        int end_pos = result.indexOf("</Y0>");
                        String value = result.substring(pos + 4, end_pos);
                        y0 = Integer.parseInt(value);  // 立即转成数值
                    }
                    if (result.contains("<Y1>") && result.contains("</Y1>")) {
                        int pos = result.indexOf("<Y1>");
                        int end_pos = result.indexOf("</Y1>");
                        String value = result.substring(pos + 4, end_pos);
                        y1 = Integer.parseInt(value);
                    }
                    if (result.contains("<Y2>") && result.contains("</Y2>")) {
                        int pos = result.indexOf("<Y2>");
                        int end_pos = result.indexOf("</Y2>");
                        String value = result.substring(pos + 4, end_pos);
                        y2 = Integer.parseInt(value);  // 立即转成数值
                    }
                    if (result.contains("<Y3>") && result.contains("</Y3>")) {
                        int pos = result.indexOf("<Y3>");
                        int end_pos = result.indexOf("</Y3>");
                        String value = result.substring(pos + 4, end_pos);
                        y3 = Integer.parseInt(value);  // 直接转成数值
                    }

                    if (result.contains("<Y8>") && result.contains("</Y8>")) {
                        int pos = result.indexOf("<Y8>");
                        int end_pos = result.indexOf("</Y8>");
                        String value = result.substring(pos + 4, end_pos);
                        y8 = Integer.parseInt(value);  // 立即转成数值
                    }
                    if (result.contains("<Y9>") && result.contains("</Y9>")) {
                        int pos = result.indexOf("<Y9>");
                        int end_pos = result.indexOf("</Y9>");
                        String value = result.substring(pos + 4, end_pos);
                        y9 = Integer.parseInt(value);
                    }
                    if (result.contains("<Y10>") && result.contains("</Y10>")) {
                        int pos = result.indexOf("<Y10>");
                        int end_pos = result.indexOf("</Y10>");
                        String value = result.substring(pos + 5, end_pos);
                        y10 = Integer.parseInt(value);
                    }
                    if (result.contains("<Y11>") && result.contains("</Y11>")) {
                        int pos = result.indexOf("<Y11>");
                        int end_pos = result.indexOf("</Y11>");
                        String value = result.substring(pos + 5, end_pos);
                        y11 = Integer.parseInt(value);  // 直接转成数值
                    }

                    // Scaling needs the view's current size. With a view 800 px wide, ratio_w is
                    // 0.08, so a device x of 2500 becomes 200 px.
                    if (cropImageView != null) {
                        // Convert device coordinates to view pixels
                        double ratio_w = cropImageView.getWidth() / 10000.0;
                        double ratio_h = cropImageView.getHeight() / 10000.0;

                        // The raw device values are stored first. They are replaced by pixel
                        // values only when all four coordinates of that area are present.
                        savedRect1 = new RectF(x0, y0, x2, y2);
                        savedRect2 = new RectF(x8, y8, x10, y10);

                        // Area two is applied to the view only if its top-left and bottom-right
                        // points are both complete. Otherwise the view keeps its current frame.
                        if (x8 == -1 || x10 == -1
                                || y8 == -1 || y10 == -1) {
                        } else {
                            RectF r2 = new RectF(
                                    (int) ((x8) * ratio_w),
                                    (int) ((y8) * ratio_h),
                                    (int) ((x10) * ratio_w),
                                    (int) ((y10) * ratio_h));

                            savedRect2 = new RectF(
                                    (int) ((x8) * ratio_w),
                                    (int) ((y8) * ratio_h),
                                    (int) ((x10) * ratio_w),
                                    (int) ((y10) * ratio_h));

                            cropImageView.setFrameRect2(r2);
                        }

                        if (x0 == -1 || x2 == -1
                                || y0 == -1 || y2 == -1) {
                        } else {
                            RectF r1 = new RectF(
                                    (int) ((x0) * ratio_w),
                                    (int) ((y0) * ratio_h),
                                    (int) ((x2) * ratio_w),
                                    (int) ((y2) * ratio_h));

                            savedRect1 = new RectF(
                                    (int) ((x0) * ratio_w),
                                    (int) ((y0) * ratio_h),
                                    (int) ((x2) * ratio_w),
                                    (int) ((y2) * ratio_h));

                            cropImageView.setFrameRect1(r1);
                        }

                        // Only when both areas are complete is adding disabled and deleting
                        // enabled. If either area is missing, the user can add a frame.
                        if (x0 == -1 || x2 == -1
                                || y0 == -1 || y2 == -1
                                || x8 == -1 || x10 == -1
                                || y8 == -1 || y10 == -1) {
                            add_area.setEnabled(true);
                            delete_area.setEnabled(false);
                        } else {
                            add_area.setEnabled(false);
                            delete_area.setEnabled(true);
                        }

                        // The return skips the showLoadError call below, which is reached only
                        // when parsing throws.
                        hideLoading();
                        return;
                    }

                } catch (Exception ex) {

                    ex.printStackTrace();
                }

                showLoadError();
            }

            @Override
            public void onProgress(Object userData, int progress) {

                showLoadError();
            }

            @Override
            public void onFailure() {

                showLoadError();
            }
        });
    }

    /**
     * Converts the two pixel rectangles into the device's 0 to 10000 grid and sends them as
     * polygons. A rectangle of all -1 is sent as -1 for every one of its corners.
     */
    public void saveAreaConfig(final Camera camera, RectF rect1, RectF rect2) {

        if (camera == null)
            return;

        showProgress();
        double ratio_w, ratio_h;

        // This is the inverse of the load scaling. On an 800 px wide view, ratio_w is 12.5, so a
        // left edge at 200 px is sent as 2500. The int cast drops any fraction.
        ratio_w = coordScale / cropImageView.getWidth();
        ratio_h = coordScale / cropImageView.getHeight();

        int x0 = -1, y0 = -1, x1 = -1, y1 = -1, x2 = -1, y2 = -1, x3 = -1, y3 = -1;
        int x8 = -1, y8 = -1, x9 = -1, y9 = -1, x10 = -1, y10 = -1, x11 = -1, y11 = -1;

        int frameCount = 0;

        // The all -1 rectangle is the sentinel for "no frame". A rectangle that has only some
        // edges at -1 is still sent as an area.
        if(!(rect1.left == -1 && rect1.top == -1 && rect1.right == -1 && rect1.bottom == -1)) {
            frameCount++;
            // Corners are listed clockwise from top-left: point 0 is top-left, 1 top-right, 2
            // bottom-right and 3 bottom-left. Area two uses points 8 to 11 in the same order.
            x0 = (int) ((rect1.left) * ratio_w);
            y0 = (int) ((rect1.top) * ratio_h);
            x1 = (int) ((rect1.right) * ratio_w);
            y1 = (int) ((rect1.top) * ratio_h);
            x2 = (int) ((rect1.right) * ratio_w);
            y2 = (int) ((rect1.bottom) * ratio_h);
            x3 = (int) ((rect1.left) * ratio_w);
            y3 = (int) ((rect1.bottom) * ratio_h);
        }


        if(!(rect2.left == -1 && rect2.top == -1 && rect2.right == -1 && rect2.bottom == -1)) {
            frameCount++;
            x8 = (int) ((rect2.left) * ratio_w);
            x9 = (int) ((rect2.right) * ratio_w);
            y8 = (int) ((rect2.top) * ratio_h);
            y9 = (int) ((rect2.top) * ratio_h);

            x10 = (int) ((rect2.right) * ratio_w);
            x11 = (int) ((rect2.left) * ratio_w);
            y10 = (int) ((rect2.bottom) * ratio_h);
            y11 = (int) ((rect2.bottom) * ratio_h);
        }

        // Only one and two frames are tracked. Saving with no frames sends the command without an
        // analytics event.
        if (frameCount == 1) {
            AnalyticsTracker.getInstance().trackEvent("al_tmb_ar_seton", null, currentCamera);
        } else if (frameCount == 2) {
            AnalyticsTracker.getInstance().trackEvent("al_tmb_ar_settwo", null, currentCamera);
        }

        // Points 4–7 and 12–15 are always sent as -1, so at most two four-corner areas are ever
        // configured.
        String args = "cmd=setPolygonAreaConfig&X0=%d&Y0=%d&X1=%d&Y1=%d&X2=%d&Y2=%d&X3=%d&Y3=%d" +
                "&X8=%d&Y8=%d&X9=%d&Y9=%d&X10=%d&Y10=%d&X11=%d&Y11=%d" +
                "&X4=-1&Y4=-1&X5=-1&Y5=-1&X6=-1&Y6=-1&X7=-1&Y7=-1" +
                "&X12=-1&Y12=-1&X13=-1&Y13=-1&X14=-1&Y14=-1&X15=-1&Y15=-1";

        // Locale.US keeps the digits and minus signs ASCII whatever the device language is, so the
        // device can parse the numbers.
        String cmdStr = String.format(Locale.US, args, x0, y0, x1, y1, x2, y2, x3, y3, x8, y8, x9, y9, x10, y10, x11, y11);

        cameraController.sendCgiRequest(camera, cmdStr, new CommandCallback() {
            @Override
            public void onResult(Object resultObj) {

                hideProgress("");
                // Leaving on success keeps the user from seeing a state that differs from the
                // device's.
                finish();
            }

            @Override
            public void onProgress(Object userData, int progress) {
                hideProgress("");
                if(popwindow!=null){
                    popwindow.showTip(ly_include,R.string.alarm_area_set_save_error);
                }
            }

            @Override
            public void onFailure() {

                // On failure the screen stays open with the edits intact, so the user can try
                // saving again.
                hideProgress("");
                if(popwindow!=null){
                    popwindow.showTip(ly_include,R.string.alarm_area_set_save_error);
                }
            }
        });
    }


    @Override
    protected void onResume() {

        super.onResume();

        // Runs on every resume, so the live stream restarts after each pause that closed it.
        loginCamera();
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Stops decoding and closes the stream while the screen is hidden. This returns early when
        // the camera is null.
        stopLiveVideoView(currentCamera);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onBackPressed() {

        // The activity exits directly only when both frames still match what was loaded. Any
        // difference opens the save-or-discard dialog.
        if (isSameRect(savedRect1, cropImageView.getFrameRect1()) &&
            isSameRect(savedRect2, cropImageView.getFrameRect2())) {
            super.onBackPressed();
        } else {
            showExitConfirmDialog();
        }
    }

    /**
     * Builds a two-button dialog. Save runs saveAreaConfig, which finishes only if the device
     * replies, and discard finishes right away.
     */
    private void showExitConfirmDialog() {
        final Dialog dialog = new Dialog(this, R.style.CommonDialog);
        dialog.setContentView(R.layout.dialog_alarm_area_set_alter);
        dialog.show();

        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_content);
        tv_title.setText(getString(R.string.alarm_area_set_save_info));
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_ok.setText(R.string.SYSTEM_SAVE);
        tv_cancel.setText(getString(R.string.SYSTEM_NOT_SAVE));

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // The dialog is dismissed first, so the progress indicator and any error tip from
                // the save appear without the dialog over them.
                saveAreaConfig(currentCamera, cropImageView.getFrameRect1(), cropImageView.getFrameRect2());
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                finish();
            }
        });
    }


    /**
     * Shows the surface and starts decoding frames for the camera's handler number. Nothing
     * happens when the camera or the view is null.
     */
    public void startDrawVideoData(Camera camera) {
        if (camera == null)
            return;
        if (live_surface_view != null) {
            live_surface_view.setVisibility(View.VISIBLE);
            Logger.debug("DoorbellAlarmAreaSettingActivity", " startDrawVideoData...");
            live_surface_view.startDecoding(camera.getHandlerNO());
        }

    }

    private void loginCamera() {

        // The live stream is opened only from the success callback, because it needs a logged-in
        // session. A failed login leaves the video area without a stream.
        cameraController.login(currentCamera, new CommandCallback() {
            @Override
            public void onResult(Object resultObj) {
                Logger.debug("DoorbellAlarmAreaSettingActivity", " loginCamera succ");
                startLiveVideo(currentCamera);
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onProgress(Object userData, int progress) {
            }
        });
    }

    private void startLiveVideo(Camera cam) {

        if (live_surface_view != null) {
            // The decoder is started before the stream is opened, so frames that arrive first have
            // a consumer.
            startDrawVideoData(cam);
        }
        try {


            cameraController.openLiveVideo(cam, new CommandCallback() {
                @Override
                public void onResult(Object resultObj) {

                    // The result is cast to Integer, and 0 means the stream opened. Other values
                    // are not acted on.
                    int result = ((Integer) resultObj).intValue();
                    if (result == 0) {

                        Logger.debug("DoorbellAlarmAreaSettingActivity", " openLiveVideo succ");
                    }
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onProgress(Object userData, int progress) {

                }
            });


        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the local decoder and resets the surface before asking the device to close the stream.
     * A NotInUiException from the close is logged.
     */
    public void stopLiveVideoView(Camera camera) {
        if (camera == null)
            return;

        if (live_surface_view == null)
            return;

        live_surface_view.stopDecoding();
        live_surface_view.reset();

        if (camera != null) {
            try {


                cameraController.closeLiveVideo(camera, null);

            } catch (NotInUiException ex) {
                Logger.error("DoorbellAlarmAreaSettingActivity", "closeLiveVideo: NotInUIException", ex);
            }
        }
    }
}

/*
 * Lets the user view and move the camera's lights alarm area over a live picture, then writes it
 * into the camera's motion detect config when leaving. On create it shows a cached snapshot or a
 * default image with cropping off and shows progress. Each onResume logs in; the login result
 * starts decoding and opens live video, and the first frame swaps in a default image, caches a
 * snapshot and asks AreaPresenter to load the area. The LightsAreaView callbacks place frames in
 * the crop view and hide progress, while back converts the frame to a 10-row bitmask and asks the
 * presenter to save. onPause stops decoding and closes the live video.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.device.callback.LightsAreaView;

import app.util.AnalyticsTracker;
import app.util.BitmapUtils;
import app.util.CommonUtils;

import presenter.AreaPresenter;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.RedBlueLightsCropImageView;
import com.zendevo.zendevo.common.userwidget.ThemedDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ivyio.sdk.FrameData;

import app.sdk.NotInUiException;
import app.log.Logger;
import app.net.AppPrefs;

import java.io.File;

/**
 * Serves as the LightsAreaView attached to AreaPresenter and as the surface listener that reports
 * the first decoded frame.
 */
public class RedBlueLightsAreaSettingActivity extends BaseActivity implements LightsAreaView, VideoSurfaceView.VideoSurfaceListener {

    /**
     * Read from the application cache in create and handed to the camera and presenter calls.
     */
    private Camera camera;
    @BindView(R.id.mBtnNavigateLeft)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.mNavigateTitle)
    TextView mNavigateTitle;
    @BindView(R.id.cropImageView)
    RedBlueLightsCropImageView cropImageView;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;
    @BindView(R.id.ly_comment_right)
    View ly_comment_right;
    @BindView(R.id.img_comment_right)
    ImageView img_comment_right;
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;

    private int detectLevel = 0;
    private AreaPresenter areaPresenter;
    /**
     * Pixel frame last placed by setLightsArea; while it is null, back always saves.
     */
    private RectF lastArea;
    /**
     * The area is sent as a 10 x 10 grid. getAreaBitmask and setLightsArea convert between view
     * pixels and cells using these values.
     */
    private int gridRows = 10;
    private int gridColumns = 10;

    /**
     * Created in create; login and opening or closing live video go through it.
     */
    private CameraCommands cameraController;


    /**
     * Example: a 500 x 300 view gives cells of 50 x 30; a frame from 100,60 to 250,150 marks rows
     * 2 to 4 and columns 2 to 4, so rows 2, 3 and 4 become 28 and the other rows 0.
     */
    private int[] getAreaBitmask() {
        int musW = cropImageView.getWidth() / this.gridColumns;
        int musH = cropImageView.getHeight() / this.gridRows;
        RectF rect = cropImageView.getFrameRect();
        int top = (int) (rect.top / musH);
        int left = (int) (rect.left / musW);
        int xLen = (int) ((rect.right - rect.left) / musW);
        int yLen = (int) ((rect.bottom - rect.top) / musH);
        // Rows index the outer array and columns the inner one, matching the row-per-int layout
        // built below.
        int x = this.gridRows;
        int y = this.gridColumns;
        int[][] areaGrid = new int[x][y];
        for (int i = 0; i < x; i++) {
            for (int j = 0; j < y; j++) {
                // A cell is marked when the frame reaches into it, so a frame spanning xLen whole
                // cells marks xLen columns or rows.
                if (i >= top && i * musH < rect.bottom && j >= left && j * musW < rect.right) {
                    areaGrid[i][j] = 1;
                } else {
                    areaGrid[i][j] = 0;
                }
            }
        }

        // Each row becomes one int. The string runs from the last column down to column 0, so
        // column j ends up as bit j, and a full row of ten cells gives 1023.
        int[] areaBitmask = new int[areaGrid.length];
        for (int i = 0; i < areaGrid.length; i++) {
            StringBuilder s = new StringBuilder();
            for (int j = areaGrid[0].length - 1; j >= 0; j--) {
                s.append(areaGrid[i][j]);
            }
            areaBitmask[i] = Integer.valueOf(s.toString(), 2);
        }
        return areaBitmask;
    }

    /**
     * 加载截图
     */
    private void loadSnapshotImage() {
        Bitmap bitmap = null;
        Bitmap cropBitmap = null;
        // Same path that liveVideoFirstFramePlay writes, so a frame saved on an earlier visit
        // appears before live video starts.
        String path = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(camera) + ".jpg";
        File file = new File(path);
        if (file.exists()) {
            bitmap = BitmapUtils.decodeFile(path, 1);
        }
        if (bitmap != null) {
            cropImageView.setImageBitmap(bitmap);
        } else {
            // 若无截图文件,分本地找图
            cropBitmap = BitmapUtils.decodeResource(this, R.drawable.default_live_img);
            cropImageView.setImageBitmap(cropBitmap);
        }
        // Cropping stays off until an area callback enables it, so no frame can be moved before
        // the stored area arrives.
        cropImageView.setCropEnabled(false);
        cropImageView.setCropMode(RedBlueLightsCropImageView.CropMode.RATIO_FREE);
    }


    /**
     * Drawing starts only when the surface view is bound. openLiveVideo runs either way, and only
     * a result of 0 is logged.
     */
    private void openLiveVideo(final Camera camera) {
        if (live_surface_view != null) { // 播放视频
            startDrawVideoData(camera);
        }
        try {
            // onResult unboxes the result as an int and only logs; failure and progress are
            // ignored.
            cameraController.openLiveVideo(camera, new CommandCallback() {
                @Override
                public void onResult(Object object) {
                    if ((int) object == 0) {
                        Logger.debug("RedBlueLightsAreaSettingActivity", " openLiveVideo succ");
                    }
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onProgress(Object object, int progress) {

                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }


    /**
     * Layout comes before binding because the bound fields are null until ButterKnife.bind runs.
     */
    @Override
    public void create() {
        setContentView(R.layout.red_blue_ights_area_setting_activity);
        ButterKnife.bind(this);
        mNavigateTitle.setText(R.string.all_lighting_area_setting);

        ly_comment_right.setVisibility(View.VISIBLE);
        // Help icon variant follows the app theme style, 0 picking the first drawable.
        img_comment_right.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.common_icon_help_s : R.drawable.common_icon_help_h);

        areaPresenter = new AreaPresenter();
        areaPresenter.attachView(this);
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);

        // Registers this activity so first-frame callbacks from the surface reach it.
        live_surface_view.setVideoSurfaceExtendsListener(this);

        cropImageView.setCropMode(RedBlueLightsCropImageView.CropMode.RATIO_FREE);

        cameraController = new CameraApiImpl();

        // The tip dialog opens on entry only while the preference reads false; the help icon opens
        // the same dialog.
        if (!new AppPrefs(this).isRedBlueLightsAreaDialog()) {
            new ThemedDialog(this, R.style.TipDialog).show();
        }
        // The progress indicator stays up until setAreaRect, setAreaCells, onAreaLoadFail, close, reset
        // or destroy hides it.
        showProgress();
        loadSnapshotImage();
    }


    /**
     * Hides any progress left by a pending load or save, then detaches the view attached in
     * create.
     */
    @Override
    public void destroy() {
        hideProgress("");
        areaPresenter.detachView();
    }

    /**
     * Saves only when the camera has product info and a motion detect config; in every other case
     * it just closes.
     */
    @Override
    public void onBackPressed() {

        if (camera != null && camera.getProductAllInfo() != null) {
            if (camera.getDetectConfig() != null && camera.getDetectConfig().getMotionDetectConfig() != null) {
                MotionDetectConfig motionDetectConfig = camera.getDetectConfig().getMotionDetectConfig();
                // setAreaRect and setAreaCells place frames through setFrameRect1 and
                // setLightsArea through setFrameRect, while this comparison and getAreaBitmask
                // read getFrameRect.
                RectF rectF = cropImageView.getFrameRect();

                int[] area = getAreaBitmask();
                // lastArea is the frame last placed by setLightsArea. If the user has not moved it,
                // the screen closes without saving.
                if (lastArea != null && areaPresenter.isSameArea(lastArea, rectF)) {
                    super.onBackPressed();
                    return;
                }
                // The bitmask goes into the camera's own config object before saveArea is handed
                // the camera.
                motionDetectConfig.redBlueLightsFlashingAlarmArea = area;

                showProgress();
                AnalyticsTracker.getInstance().logEvent("al_tmb_ar_seton", null, camera);
                areaPresenter.saveArea(camera);
                // The screen is not finished here; close and reset end it through
                // super.onBackPressed, which skips this save logic.
                return;
            }
        }
        super.onBackPressed();
    }

    @OnClick({R.id.mBtnNavigateLeft, R.id.ly_comment_right, R.id.imgv_conn_fail, R.id.tv_close_lighting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtnNavigateLeft:
                // Runs the save logic above, so the arrow may start a save instead of closing at
                // once.
                onBackPressed();
                overridePendingTransition(R.anim.video_fade_in_anim, R.anim.video_fade_out_anim);
                break;
            case R.id.imgv_conn_fail:
                // Retry after a failed load; this icon is only visible after onAreaLoadFail.
                areaPresenter.loadArea(camera);
                break;
            case R.id.ly_comment_right:
                new ThemedDialog(this, R.style.TipDialog).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 关闭视频
     */
    public void stopLiveVideoView(final Camera camera) {
        // Does nothing when the camera or the surface is missing.
        if (camera == null || live_surface_view == null) {
            return;
        }
        // Local decoding stops and the surface resets before the device stream is closed; the null
        // callback leaves the close result unobserved.
        this.live_surface_view.stopDecoding();
        this.live_surface_view.reset();
        if (camera != null) {
            try {
                cameraController.closeLiveVideo(camera, null);
            } catch (NotInUiException e) {
                Logger.error("RedBlueLightsAreaSettingActivity", "closeLiveVideo: NotInUIException", e);
            }
        }
    }


    /**
     * Since onResume logs in and reopens video each time, the stream is stopped on every pause and
     * restarted on every return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopLiveVideoView(camera);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginCamera();
    }

    /**
     * Any result from login opens the live video. A failure leaves the loading state
     * shown.
     */
    private void loginCamera() {
        cameraController.login(camera, new CommandCallback() {
            @Override
            public void onResult(Object object) {
                Logger.debug("RedBlueLightsAreaSettingActivity", " loginCamera succ");
                openLiveVideo(camera);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onProgress(Object object, int progress) {

            }
        });
    }

    /**
     * Values arrive on a 0 to 10000 scale per axis. For an 800 x 600 view, x 2500 and width 5000
     * give left 200 and right 600; y 0 and height 10000 give top 0 and bottom 600.
     */
    @Override
    public void setAreaRect(int x, int y, int width, int height, int level) {
        hideProgress("");

        Logger.debug("AreaSetting", "getArea-------x---->" + x);
        Logger.debug("AreaSetting", "getArea-------y---->" + y);
        Logger.debug("AreaSetting", "getArea---width---->" + width);
        Logger.debug("AreaSetting", "getArea---height--->" + height);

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
        // Scales are computed in double so small views keep a nonzero factor.
        double musW = (double) cropImageView.getWidth() / 10000.0;
        double musH = (double) cropImageView.getHeight() / 10000.0;
        int left = (int) (x * musW);
        int top = (int) (y * musH);
        int right = (int) (left + width * musW);
        int bottom = (int) (top + height * musH);
        RectF rect = new RectF(left, top, right, bottom);


        cropImageView.setCropEnabled(true);
        // A right or bottom edge of 0 means no area, so the frame is cleared instead.
        if (right != 0 && bottom != 0) {
            cropImageView.setFrameRect1(rect);
        } else {
            cropImageView.clearFrameRect1();
        }
        // The level is kept alongside the frame; no other shown method reads it.
        detectLevel = level;
    }

    @Override
    public void onAreaLoadStart() {
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.VISIBLE);
            // The linear interpolator keeps the loading spinner turning at a constant speed.
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
            operatingAnim.setInterpolator(new LinearInterpolator());
            imgv_loading.startAnimation(operatingAnim);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
        }
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAreaLoadFail() {
        // The message is shown only when the base class has a popup window.
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.device_error);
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

    @Override
    public void close() {
        hideProgress("");
        super.onBackPressed();
    }

    @Override
    public void reset() {
        hideProgress("");
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.device_reseted);
        }
        super.onBackPressed();
    }

    @Override
    public void setLightsArea(int x, int y, int width, int height) {
        int musW = cropImageView.getWidth() / this.gridColumns;
        int musH = cropImageView.getHeight() / this.gridRows;
        RectF rect = new RectF(x * musW, y * musH, x * musW + width * musW, y * musH + height * musH);
        Logger.debug("", "showHisiDetectionArea left:" + rect.left + " top:" + rect.top + " right:" + rect.right
                + " bottom:" + rect.bottom);
        // Stored in pixels, the same unit the back comparison reads from the view.
        lastArea = rect;
        cropImageView.setCropEnabled(true);
        // Cleared when the right or bottom edge works out to 0.
        if ((x * musW + width * musW) != 0 && (y * musH + height * musH) != 0) {
            cropImageView.setFrameRect(rect);
        } else {
            cropImageView.clearFrameRect();
        }
    }

    @Override
    public void setAreaCells(int x, int y, int width, int height) {
        hideProgress("");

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

        int musW = cropImageView.getWidth() / areaPresenter.columns;
        int musH = cropImageView.getHeight() / areaPresenter.rows;
        RectF rect = new RectF(x * musW, y * musH, x * musW + width * musW, y * musH + height * musH);

        Logger.debug("", "showHisiDetectionArea left:" + rect.left + " top:" + rect.top + " right:" + rect.right
                + " bottom:" + rect.bottom);
        cropImageView.setCropEnabled(true);
        if ((x * musW + width * musW) != 0 && (y * musH + height * musH) != 0) {
            cropImageView.setFrameRect1(rect);
        } else {
            cropImageView.clearFrameRect1();
        }
    }

    @Override
    public void liveVideoFrameWH(int FrameWidth, int FrameHeight) {

    }

    @Override
    public void liveVideoFirstFramePlay(FrameData cameraParam) {
        if (camera != null) {
            Bitmap defaultImg = BitmapUtils.decodeResource(this, R.drawable.big_fosc);
            cropImageView.setImageBitmap(defaultImg);
            cropImageView.setCropEnabled(false);
            areaPresenter.loadArea(camera);
            // 存截图
            String path = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(camera) + ".jpg";
            if (cameraParam != null) {
                Bitmap bitmap = live_surface_view.captureFrame(false);
                if (bitmap != null) {
                    BitmapUtils.saveBitmap(bitmap, path);
                }
            }
        }
    }

    @Override
    public void liveVideoFirstFramePlay(Bitmap imageBuffer, boolean isBackToBack) {

    }

    @Override
    public void liveVideoFirstFramePlay(Bitmap imageBuffer) {
        if (camera != null) {
            Bitmap defaultImg = BitmapUtils.decodeResource(this, R.drawable.big_fosc);
            cropImageView.setImageBitmap(defaultImg);
            cropImageView.setCropEnabled(false);
            areaPresenter.loadArea(camera);
            // 存截图
            String path = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(camera) + ".jpg";
            if (imageBuffer != null) {
                BitmapUtils.saveBitmap(imageBuffer, path);
            }
        }
    }

    /**
     * Shows the surface and starts decoding the camera's stream by its handler number.
     */
    public void startDrawVideoData(Camera camera) {
        if (null != camera && null != live_surface_view) {
            live_surface_view.setVisibility(View.VISIBLE);
            Logger.debug("RedBlueLightsAreaSettingActivity", " startDrawVideoData...");
            live_surface_view.startDecoding(camera.getHandlerNO());
        }
    }
}

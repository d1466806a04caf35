/*
 * Lets the user drag a crop frame over a camera picture to set the motion-detection area, then
 * writes that frame back into the camera's motion config. create sets up the presenter, reads the
 * current camera from the application cache and shows a cached snapshot. onResume logs in, which
 * opens live video, and the first decoded frame asks the presenter to load the motion config. The
 * presenter answers through setAreaRect (coordinates scaled against 10000) or setAreaCells (grid
 * cells); each turns on the crop frame and stores areaRect. onBackPressed compares the frame with
 * areaRect and, if it moved, writes either area_object coordinates or an area_array row mask and
 * asks the presenter to save.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.util.AnalyticsTracker;
import app.util.BitmapUtils;
import app.util.CommonUtils;

import android.app.Dialog;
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

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CropImageView;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.TipDialog;
import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ivyio.sdk.FrameData;

import app.device.callback.MotionAreaView;
import app.log.Logger;
import app.net.AppPrefs;
import app.sdk.NotInUiException;
import presenter.MotionDetectPresenter;

import java.io.File;

/**
 *
 * 设置区域界面
 */
public class AlarmAreaSettingActivity extends BaseActivity implements
        MotionAreaView, VideoSurfaceView.VideoSurfaceListener {

    /**
     * Filled by AlarmAreaSettingActivity_ViewBinding during ButterKnife.bind in create; that
     * binding also sends clicks on the back button, retry icon, help views and reset button to
     * onClick.
     */
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;

    @BindView(R.id.mBtnNavigateLeft)
    RelativeLayout mBtnNavigateLeft;

    @BindView(R.id.mNavigateTitle)
    TextView mNavigateTitle;

    @BindView(R.id.cropImageView)
    CropImageView cropImageView;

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

    /**
     * 接口返回区域
     */
    private RectF areaRect;

    /**
     * Loads and saves the motion config and supplies the rowCount x colCount grid used by
     * buildAreaMask and setAreaCells; it reports back through the MotionAreaView methods of this
     * activity.
     */
    private MotionDetectPresenter areaPresenter;

    /**
     * Read from the application cache in create; video start, config loading and onBackPressed
     * check it for null before use.
     */
    private Camera camera;
    /**
     * Sends the login and live-video open and close commands for camera.
     */
    private CameraCommands cameraController;

    // 区域索引
    private int areaIndex = 0;

    /**
     * Turns the current crop frame into one int per grid row, with bit j set when column j lies
     * inside the frame. Coverage starts at the cell holding the frame's top-left corner and runs
     * for as many whole cells as fit in the frame, so partly covered cells at the right and bottom
     * are left out. Example: a 1000x600 view with a 10x6 grid gives 100x100 cells; a frame from
     * (150,220) to (480,560) starts at row 2, column 1 and spans 3 columns and 3 rows, so rows 2
     * to 4 get 14 and the other rows get 0.
     */
    private int[] buildAreaMask() {
        // Integer division rounds cell sizes down, so when the view size is not a multiple of the
        // grid the cells cover slightly less than the whole view.
        int areaWidth = cropImageView.getWidth() / areaPresenter.colCount;
        int areaHeight = cropImageView.getHeight() / areaPresenter.rowCount;

        RectF rectF = cropImageView.getFrameRect();
        int top_row_area = (int) (rectF.top / areaHeight);
        int left_col_area = (int) (rectF.left / areaWidth);
        int width_col_area_cnt = (int) ((rectF.right - rectF.left) / areaWidth);
        int height_row_area_cnt = (int) ((rectF.bottom - rectF.top) / areaHeight);

        int rowCount = areaPresenter.rowCount;
        int colCount = areaPresenter.colCount;

        int[][] mode = new int[rowCount][colCount];

        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < colCount; j++) {

                // The upper bounds are exclusive, so count cells are marked in each direction. In
                // the example above, columns 1 through 3 are set.
                if (i >= top_row_area && i < (top_row_area + height_row_area_cnt)
                        && j >= left_col_area && j < (left_col_area + width_col_area_cnt)) {
                    mode[i][j] = 1;
                } else {
                    mode[i][j] = 0;
                }
            }
        }

        // One entry per row; mode[0].length below equals colCount.
        int result[] = new int[areaPresenter.rowCount];

        // 每行按列倒序拼成二进制掩码
        for (int i = 0; i < mode.length; i++) {
            StringBuilder sb = new StringBuilder();
            // Reading columns from last to first puts column 0 in the lowest bit of the binary
            // string.
            for (int j = mode[0].length - 1; j >= 0; j--) {
                sb.append(mode[i][j]);
            }

            // Parses the colCount-digit string in base 2; for example "0000001110" gives 14.
            result[i] = Integer.valueOf(sb.toString(), 2);
        }

        return result;
    }

    /**
     * 加载缓存的截图
     */
    private void loadSnapshot() {
        // This is the same path the first-frame callbacks write to, so the last frame seen for
        // this device shows before live video starts.
        String fileName = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(camera) + ".jpg";
        Bitmap snapshot = null;

        File snapshotFile = new File(fileName);
        if (snapshotFile.exists()) {
            snapshot = BitmapUtils.decodeFile(fileName, 1);
        }

        // When the file is absent or decodeFile returns null, the bundled placeholder is shown
        // instead.
        if (snapshot != null) {
            cropImageView.setImageBitmap(snapshot);
        } else {
            cropImageView.setImageBitmap(BitmapUtils.decodeResource(this,
                    R.drawable.img_thumb_bg));
        }

        // 默认为不啟动 Crop 功能
        cropImageView.setCropEnabled(false);
        // Cropping stays off until the device area arrives in setAreaRect or setAreaCells.
        cropImageView.setCropMode(CropImageView.CropMode.RATIO_FREE);
    }

    /**
     * Click handler for the error dialog's button; it only closes the dialog.
     */
    private static void dismissDialog(Dialog dialog1, View v) {
        dialog1.dismiss();
    }

    /**
     * One-button dialog with no title, shown when the area from the device maps to a frame whose
     * right or bottom edge is 0.
     */
    private void showAreaErrorDialog() {
        final Dialog dialog = new Dialog(AlarmAreaSettingActivity.this,
                R.style.g_quality_dialog);
        dialog.setContentView(R.layout.dialog_w_tip);
        dialog.show();

        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_w_tip_title);
        TextView tv_know = (TextView) dialog.findViewById(R.id.tv_w_tip_know);
        TextView tv_content = (TextView) dialog
                .findViewById(R.id.tv_w_tip_content);
        tv_title.setVisibility(View.GONE);
        tv_know.setText(R.string.ok);
        tv_content.setText(R.string.out_of_the_section);

        tv_know.setOnClickListener(v -> dismissDialog(dialog, v));
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_alarm_area_setting_portrait);
        // Must follow setContentView; every bound field stays null until this runs.
        ButterKnife.bind(this);

        mNavigateTitle.setText(R.string.set_alarm_area);

        ly_comment_right.setVisibility(View.VISIBLE);
        // Theme style 0 uses btn_nav_pro_n for the help icon; any other style uses btn_nav_help.
        final int icon = ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.btn_nav_pro_n
                : R.drawable.btn_nav_help;
        img_comment_right.setImageResource(icon);

        areaPresenter = new MotionDetectPresenter();
        // Links the presenter's callbacks to this activity; destroy undoes it with detach.
        areaPresenter.setView(this);
        camera = (Camera) ZendevoApplication.getInstance().getCache(
                "global_current_camera", false);

        // Registers for first-frame callbacks, which trigger the motion config load.
        live_surface_view.setVideoSurfaceExtendsListener(this);
        cropImageView.setCropMode(CropImageView.CropMode.RATIO_FREE);
        cameraController = new CameraApiImpl();

        AppPrefs prefs = new AppPrefs(this);
        if (!prefs.isSpecifyDetectionAreaDialog()) {
            new TipDialog(AlarmAreaSettingActivity.this,
                    R.style.g_guide_dialog).show();
        }

        // The progress indicator stays up until an area callback, close, reset or onAreaLoadFail hides it.
        showProgress();
        // Puts the cached or placeholder image into cropImageView before any live frame arrives.
        loadSnapshot();
    }


    @Override
    public void destroy() {
        // UI对象已销毀
        hideProgress("");
        areaPresenter.detach();
    }

    @Override
    public void onAreaLoadFail() {
        // Called when the area cannot be loaded: shows the failure icon and stops the loading spinner. The
        // null checks cover views already cleared by unbind.
        if (popwindow != null) {
            popwindow.showTip(ly_include, R.string.camera_disconnected_toast);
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
    public void onAreaLoadStart() {
        // Starts the spinner as the area load begins and hides the failure icon.
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.VISIBLE);
            // A linear interpolator makes the loading animation play at a constant rate.
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.g_connect_loading_anim);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            imgv_loading.startAnimation(operatingAnim);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
        }
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves through super.onBackPressed, so this class's onBackPressed and its save step do not
     * run again.
     */
    @Override
    public void close() {
        hideProgress("");
        super.onBackPressed();
    }

    /**
     * Shows the success tip, then leaves through the base back handling, again skipping this
     * class's onBackPressed.
     */
    @Override
    public void reset() {
        hideProgress("");
        if (popwindow != null) {
            popwindow.showTip(ly_include, R.string.set_successful);
        }

        /**
         * 返回操作
         */
        super.onBackPressed();
    }

    /**
     * Receives an area whose x, y, w and h are scaled against 10000 and maps it to view pixels.
     * Example: in a 1000x600 view, x=2000, y=5000, w=3000 and h=2500 give a frame from (200,300)
     * to (500,450). The index is kept so onBackPressed writes to the same area_object entry.
     */
    @Override
    public void setAreaRect(int x, int y, int w, int h, int index) {
        hideProgress("");

        Logger.debug("AreaSetting", "getArea-------x---->" + x);
        Logger.debug("AreaSetting", "getArea-------y---->" + y);
        Logger.debug("AreaSetting", "getArea---width---->" + w);
        Logger.debug("AreaSetting", "getArea---height--->" + h);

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
        // If the view has not been measured yet its width or height is 0, every edge becomes 0,
        // and the reset branch below is taken.
        double xScale = cropImageView.getWidth() / 10000d;
        double yScale = cropImageView.getHeight() / 10000d;

        // Each edge is cut to an int on its own, and right and bottom are built from the already
        // truncated left and top.
        int tempLet = (int) (xScale * x);
        int tempTop = (int) (yScale * y);
        int tempRight = (int) (tempLet + xScale * w);
        int tempBottom = (int) (tempTop + yScale * h);

        // 缓存
        areaRect = new RectF(tempLet, tempTop, tempRight, tempBottom);

        cropImageView.setCropEnabled(true);
        // 啟動編輯模式
        if (tempRight == 0 || tempBottom == 0) {
            cropImageView.resetFrame();
            showAreaErrorDialog();
        } else {
            cropImageView.setFrameRect(areaRect);
        }

        // 区域索引
        AlarmAreaSettingActivity.this.areaIndex = index;
    }

    /**
     * Left empty; first frames are handled by the one-argument overloads below.
     */
    @Override
    public void liveVideoFirstFramePlay(Bitmap bitmap, boolean isSub) {
    }

    @OnClick(value = {R.id.btn_devstatus_reset, R.id.mBtnNavigateLeft, R.id.imgv_conn_fail, R.id.ly_comment_right,
            R.id.btn_detection_area_help})
    public void onClick(View v) {
        switch (v.getId()) {
            // Reset only moves the frame back to its default in the view; like any other edit, it
            // is saved when leaving through onBackPressed.
            case R.id.btn_devstatus_reset:
                //校正布防区域
                cropImageView.resetFrame();
                break;
            case R.id.mBtnNavigateLeft:
                // Goes through this class's onBackPressed, so leaving with a moved frame saves it.
                onBackPressed();
                overridePendingTransition(R.anim.g_hold,
                        R.anim.g_activity_anim_down_out);
                break;
            case R.id.imgv_conn_fail:
                // Tapping the failure icon retries the config load.
                areaPresenter.loadMotionConfig(camera);
                break;
            case R.id.ly_comment_right:
            case R.id.btn_detection_area_help:
                new TipDialog(AlarmAreaSettingActivity.this,
                        R.style.g_guide_dialog).show();
                break;

        }
    }

    /**
     * Grid version of setAreaRect: x and y are the first column and row, and width and height are
     * cell counts, using the same cell size as buildAreaMask. Example: with 100x100 px cells, (1,
     * 2, 3, 3) gives a frame from (100,200) to (400,500). Unlike setAreaRect, it leaves areaIndex
     * unchanged.
     */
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

        int w = cropImageView.getWidth() / areaPresenter.colCount;
        int h = cropImageView.getHeight() / areaPresenter.rowCount;

        // x * w is multiplied as int before being widened to float.
        float left = x * w;
        float top = y * h;
        float right = left + width * w;
        float bottom = top + height * h;

        RectF element = new RectF(left, top, right, bottom);

        StringBuilder builder = new StringBuilder();
        builder.append("showHisiDetectionArea");
        builder.append(" left:");
        builder.append(left);
        builder.append(" top:");
        builder.append(top);
        builder.append(" right:");
        builder.append(right);
        builder.append(" bottom:");
        builder.append(bottom);
        Logger.debug("", builder.toString());

        // Kept so onBackPressed can tell whether the user moved the frame.
        AlarmAreaSettingActivity.this.areaRect = element;

        cropImageView.setCropEnabled(true);

        // 啟動編輯模式
        if (right == 0 || bottom == 0) {
            // Same empty-area handling as setAreaRect.
            cropImageView.resetFrame();
            showAreaErrorDialog();
        } else {
            cropImageView.setFrameRect(element);
        }
    }

    /**
     * Called from openLiveVideo before the open command is sent, so the surface is decoding when
     * the stream starts.
     */
    public void startDrawVideoData(Camera camera) {
        if (camera == null) {
            return;
        }
        if (live_surface_view == null) {
            return;
        }
        live_surface_view.setVisibility(View.VISIBLE);
        Logger.debug("AlarmAreaSettingActivity", " startDrawVideoData...");
        live_surface_view.startDecoding(camera.getHandlerNO());
    }

    /**
     * First decoded frame as a bitmap. The picture is switched to a black background and cropping
     * stays off until an area callback. The motion config is requested, and the frame is cached at
     * the path loadSnapshot reads.
     */
    @Override
    public void liveVideoFirstFramePlay(android.graphics.Bitmap bitmap) {
        if (camera != null) {
            cropImageView.setImageBitmap(BitmapUtils
                    .decodeResource(this, R.drawable.blackgb));
            cropImageView.setCropEnabled(false);

            // 开始 缓存 Motion Config
            areaPresenter.loadMotionConfig(camera);

            String fileName = CommonUtils.getFrameCacheDir()
                    + CommonUtils.getDeviceIdentifier(camera) + ".jpg";
            if (bitmap != null) {
                BitmapUtils.saveToFile(bitmap, fileName);
            }
        }
    }

    /**
     * Same flow for raw frame data, but the cached snapshot is taken from the surface with
     * captureFrame rather than from the argument.
     */
    @Override
    public void liveVideoFirstFramePlay(FrameData data) {
        if (camera != null) {
            cropImageView.setImageBitmap(BitmapUtils.decodeResource(this, R.drawable.blackgb));
            cropImageView.setCropEnabled(false);

            // 开始 缓存 Motion Config
            areaPresenter.loadMotionConfig(camera);

            String cacheImagePath = CommonUtils.getFrameCacheDir()
                    + CommonUtils.getDeviceIdentifier(camera) + ".jpg";
            if (data != null) {
                Bitmap video_snap = live_surface_view.captureFrame(false);
                if (video_snap != null) {
                    BitmapUtils.saveToFile(video_snap, cacheImagePath);
                }
            }
        }
    }

    @Override
    public void liveVideoFrameWH(final int width, final int height) {
    }

    /**
     * Called from onPause. Decoding is stopped and reset before the camera is asked to close the
     * stream; a NotInUiException from the close is logged and not rethrown.
     */
    public void stopLiveVideoView(Camera camera) {
        if (camera == null) return;
        if (live_surface_view == null) return;
        live_surface_view.stopDecoding();
        live_surface_view.reset();

        if (camera != null) {
            try {
                cameraController.closeLiveVideo(camera, null);
            } catch (NotInUiException e) {
                Logger.error("AlarmAreaSettingActivity", "closeLiveVideo: NotInUIException", e);
            }
        }
    }


    /**
     * Leaving the screen saves the area if it changed. With no camera, product info or motion
     * config it returns without calling super, so the screen stays open. An unchanged frame closes
     * the screen at once; a changed one is written into the config and saved without calling super
     * here.
     */
    @Override
    public void onBackPressed() {
        if (camera == null) return;
        Object info = camera.getProductAllInfo();
        if (info == null) return;
        if (camera.getDetectConfig() == null) return;
        if (camera.getDetectConfig().getMotionDetectConfig() == null) return;

        MotionDetectConfig detectConfig = camera
                .getDetectConfig().getMotionDetectConfig();

        RectF rectF = cropImageView.getFrameRect();

        // area_object holds rectangles scaled against 10000, and area_array holds one bit mask per
        // row. When both are present, area_object is used.
        if (detectConfig.area_object != null) {
            // areaRect stays null until an area callback has run, and until then the frame always
            // counts as changed.
            if (areaRect != null && areaPresenter.isSameRect(areaRect, rectF)) {
                super.onBackPressed();
                // 区域没有变动
                return;
            } else {
                // Inverse of setAreaRect: pixels go back to the 0..10000 scale. Example: view
                // 1000 px wide, frame 200 px wide gives width 2000.
                double scaleWidth = 10000d / cropImageView.getWidth();
                double scaleHeight = 10000d / cropImageView.getHeight();

                float left = rectF.left;
                float top = rectF.top;
                int width = (int) ((rectF.right - rectF.left) * scaleWidth);
                int height = (int) ((rectF.bottom - rectF.top) * scaleHeight);

                // Writes into the entry chosen by areaIndex (set by setAreaRect, 0 otherwise) and
                // enables that entry.
                MotionDetectConfig.AreaInfo item = detectConfig.area_object[this.areaIndex];
                item.x = (int) (left * scaleWidth);
                item.y = (int) (top * scaleHeight);
                item.width = width;
                item.height = height;
                item.enable = 1;
            }
        }
        // 掩码-HISI区域
        else if (detectConfig.area_array != null) {
            // The mask is built from the current frame before the comparison, but it is only
            // stored if the frame changed.
            int[] area_array = buildAreaMask();
            if (areaRect != null && areaPresenter.isSameRect(areaRect, rectF)) {
                super.onBackPressed();
                // 区域没有变动
                return;
            } else {
                detectConfig.area_array = area_array;
            }
        }

        // The progress indicator stays up until a presenter callback hides it.
        showProgress();

        // 统计代码 [修改区域设置]
        AnalyticsTracker.getInstance().trackEvent("al_tmb_ar_seton", null, camera);

        // 区域保存
        areaPresenter.saveMotionConfig(camera);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Live video stops whenever the screen is paused; onResume logs in again to restart it.
        stopLiveVideoView(camera);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after create on the first start and again on every return from pause.
        loginCamera();
    }

    private void loginCamera() {
        // Live video is opened only after a successful status call. Failures are ignored here;
        // a failed area load is reported through onAreaLoadFail.
        cameraController.login(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {

                Logger.debug("AlarmAreaSettingActivity", " loginCamera succ");

                openLiveVideo(camera);
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onProgress(Object result, int progress) {

            }
        });
    }

    /**
     * Decoding starts on the surface before the open command is sent. A result of 0 is only
     * logged; other results, failures and a NotInUiException are not acted on.
     */
    private void openLiveVideo(final Camera camera) {
        if (live_surface_view != null) {
            startDrawVideoData(camera);
        }

        try {
            cameraController.openLiveVideo(camera, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    if ((Integer) result == 0) {
                        Logger.debug("AlarmAreaSettingActivity",
                                " openLiveVideo succ");
                    }
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onProgress(Object result, int progress) {
                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }

}

/*
 * Lets the user drag a motion-detection area over a snapshot of one NVR channel and writes it back
 * into the device's motion config. The config holds the area either as rectangles on a 10000 x
 * 10000 scale (area_object) or as one column bitmask per grid row (area_array), and the class
 * converts between each form and crop-view pixels. On create it reads the NVR from the application
 * cache and picks the channel's camera info. After the first layout it loads a cached snapshot and
 * draws the stored area. Each resume opens the live stream and each pause closes it, and the back
 * key saves the area and leaves.
 */
package com.zendevo.zendevo.module.setting.nvr;

import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrOperations;
import app.camera.sdk.NvrResultListener;

import app.log.Logger;
import app.net.AppPrefs;
import app.sdk.NotInUiException;
import app.util.BitmapUtils;
import app.util.CommonUtils;
import app.util.FileUtil;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.zendevo.zendevo.common.userwidget.NVRCropImageView;
import com.zendevo.zendevo.common.userwidget.TipDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView_Nvr_GL;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ellara.sdk.nvr.MotionDetectConfig;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

import app.view.LiveVideoView2;

import java.io.File;

public class NVRAlarmAreaSettingActivity extends BaseActivity implements LiveVideoView2 {
    @BindView(R.id.image)
    NVRCropImageView cropImageView;
    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    /**
     * Index into area_object that the stored rectangle came from; saving writes back to the same
     * entry.
     */
    private int areaIndex = 0;
    @BindView(R.id.img_comment_right)
    ImageView img_comment_right;
    @BindView(R.id.ly_comment_right)
    View ly_comment_right;
    private NVR nvr;
    private NVRIPCInfo ipcInfo;
    private int currentChannel;
    /**
     * Pixel rectangle last drawn from the stored config, used on save to skip writing when the
     * user left the frame unchanged.
     */
    private RectF selectedRect = null;
    /**
     * Bitmask grid size, 22 x 18 until applyMotionConfig replaces it; buildAreaBitmasks,
     * drawAreaFromBitmasks and setAreaRect all divide the view by these counts, so they must
     * agree.
     */
    private int colNumber = 22;
    private int rowNumber = 18;
    @BindView(R.id.live_surface_view)
    VideoSurfaceView_Nvr_GL videoSurface;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;

    private NvrOperations presenter;

    @Override
    public void setConnectState(int videoState) {

    }

    // Converts the selected frame into one bitmask per grid row (bit 0 = leftmost column)
    private int[] buildAreaBitmasks() {
        // Integer division drops the remainder, so pixels past the last whole cell on the right or
        // bottom fall in no cell.
        int colWidth = cropImageView.getWidth() / colNumber; // Column width
        int rowHeight = cropImageView.getHeight() / rowNumber; // Row height

        RectF rect = cropImageView.getFrameRect(); // Selected region
        int startRow = (int) (rect.top / rowHeight); // Start row
        int startCol = (int) (rect.left / colWidth); // Start column
        // These are spans, not end indices. With the exclusive upper bounds below, a selection
        // covers span columns and rows. Example: 22 columns on a 660 px view give 30 px cells, so
        // left 60 and right 150 select columns 2 to 4.
        int endCol = (int) ((rect.right - rect.left) / colWidth); // Columns spanned
        int endRow = (int) ((rect.bottom - rect.top) / rowHeight); // Rows spanned

        int[][] matrix = new int[rowNumber][colNumber]; // Init matrix

        // Set 1 inside selection rectangle
        for (int i = 0; i < rowNumber; i++) {
            for (int j = 0; j < colNumber; j++) {
                if (i >= startRow && i < startRow + endRow && j >= startCol && j < startCol + endCol) {
                    matrix[i][j] = 1;
                } else {
                    matrix[i][j] = 0;
                }
            }
        }

        // Convert matrix rows to int[] bitmasks
        int[] areaArray = new int[rowNumber];
        for (int i = 0; i < matrix.length; i++) {
            StringBuilder sb = new StringBuilder();
            // Right to left, so the leftmost column ends up as the lowest bit
            for (int j = matrix[0].length - 1; j >= 0; j--) {
                sb.append(matrix[i][j]);
            }
            // Example: columns 2 to 4 set gives a string ending in 11100, parsed as 4 + 8 + 16 =
            // 28. The parse stays within an int only while colNumber is at most 31.
            areaArray[i] = Integer.valueOf(sb.toString(), 2);
        }

        return areaArray;
    }

    /**
     * Asks the SDK to turn the raw frame into an image in an 8 MiB buffer. A result of 0 counts as
     * success, and any other result gives null. The whole buffer is handed to the decoder, which
     * returns null if it can't read the data.
     */
    private Bitmap captureSnapshot(int nvrHandle, int channel, byte[] data) {
        byte[] buffer = new byte[1024 * 1024 * 8];
        IvyIoInteger length = new IvyIoInteger(-1);
        int result = FosNVRJNI.SnapshotRawVideoData(nvrHandle, data, buffer, length, channel);
        if (result == 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            return bitmap;
        }
        return null;
    }

    private void loadScreenshot() {
        // The placeholder shows at once and stays if no cached snapshot can be loaded.
        cropImageView.setImageResource(R.drawable.camera_placeholder_ipc);

        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // Same path that the first-frame callbacks write, so this picks up a snapshot
                // saved on an earlier visit.
                String picPath = CommonUtils.getFrameCacheDir(nvr) + ipcInfo.channel + ".jpg";
                if (new File(picPath).exists()) {
                    bitmap = BitmapUtils.loadBitmap(picPath, 1);
                }
                Logger.info("", "getScreenshotPic  cropImageView.setImageBitmap........");
                if (cropImageView != null && bitmap != null && FileUtil.getBitmapByteCount(bitmap) > 0) {
                    final Bitmap snapshot = bitmap;
                    // The bitmap is decoded off the UI thread and set through post, because views
                    // may only be changed on the UI thread.
                    cropImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cropImageView != null) {
                                Logger.info("", "getScreenshotPic  cropImageView.setImageBitmap1........");
                                cropImageView.setImageBitmap(snapshot);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    private static void backnow(Dialog dig, View v) {
        dig.dismiss(); // Dismiss the dialog
    }

    /**
     * Fetches the NVR base info first, because openLive needs it. It starts the surface's
     * decoding, then asks the device to open the stream on the zero-based channel currentChannel -
     * 1. Errors from either step are ignored.
     */
    private void startLiveStream() {
        presenter.getNvrBaseInfo(nvr, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                NVR nvrInfo = (NVR) result;
                // Stream type is stored per camera MAC address and defaults to 1.
                int streamType = new AppPrefs(ZendevoApplication.getInstance()).getIntPrefOrDefault("nvr_stream_type_" + ipcInfo.macAddr, 1);
                if (videoSurface != null) {
                    startLiveVideo();
                }
                try {
                    presenter.openLive(currentChannel - 1, streamType, nvrInfo, new NvrResultListener() {
                        @Override
                        public void onSuccess(Object result) {
                            int resultCode = (Integer) result;
                            if (resultCode == 0) {
                                // Redraws the stored area once the stream is open, now that the
                                // view has its size.
                                applyMotionConfig();
                            }
                        }

                        @Override
                        public void onError(Object result, int errorCode) {

                        }

                        @Override
                        public void onProgress(Object result, int progress) {

                        }
                    });
                } catch (NotInUiException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Object result, int errorCode) {

            }

            @Override
            public void onProgress(Object result, int progress) {

            }
        });
    }

    /**
     * Posts to the main handler with a 1 ms delay so the bitmap is set on the UI thread, even when
     * the caller is a video callback.
     */
    private void showDefaultImage() {
        ActivityStack.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtils.loadBitmapResource(NVRAlarmAreaSettingActivity.this, R.drawable.camera_placeholder_nvr);
                if (cropImageView != null && bitmap != null && FileUtil.getBitmapByteCount(bitmap) > 0) {
                    if (cropImageView != null) {
                        Logger.info("", "getScreenshotPic  cropImageView.setImageBitmap2........");
                        cropImageView.setImageBitmap(bitmap);
                    }
                }
            }
        }, 1);
    }

    /**
     * Saves the selected area if it changed, then leaves the screen
     */
    private void saveAreaSettings() {
        RectF rect = cropImageView.getFrameRect();
        // With no NVR, frame or motion config there is nothing to save, so the screen just closes.
        if (nvr != null && rect != null && nvr.getMotionDetectConfig() != null) {
            MotionDetectConfig config = nvr.getMotionDetectConfig();
            // The frame is compared edge by edge with exact float equality, so any drag counts as
            // a change.
            if (selectedRect != null && isSameRect(selectedRect, rect)) {
                super.onBackPressed();
                return;
            } else if (nvr.getMotionDetectConfig().area_object != null) {
                // Pixels to the 10000 scale. Example: a 720 px wide view gives about 13.89 per
                // pixel, so left 180 and width 360 become x 2500 and width 5000.
                double widthVu = 10000 / (double) cropImageView.getWidth();
                double heightVu = 10000 / (double) cropImageView.getHeight();
                float x = rect.left;
                float y = rect.top;
                float width = rect.right - rect.left;
                float height = rect.bottom - rect.top;

                int areaX = (int) (x * widthVu);
                int areaY = (int) (y * heightVu);
                int areaWidth = (int) (width * widthVu);
                int areaHeight = (int) (height * heightVu);

                // The entry is changed in place inside the NVR's config, which is the object the
                // set calls below send. It is also marked enabled.
                MotionDetectConfig.AreaInfo areaInfo = config.area_object[areaIndex];
                areaInfo.x = areaX;
                areaInfo.y = areaY;
                areaInfo.width = areaWidth;
                areaInfo.height = areaHeight;
                areaInfo.enable = 1;
            } else if (config.area_array != null) {
                config.area_array = buildAreaBitmasks();
            }

            showProgress();
            // Models above 0 are written through setMotionDetectConfig, other models through
            // setNvrMotionDetectConfig. Either path leaves the screen on success or error.
            if (nvr.getMotionDetectConfig().model > 0) {
                new NvrOperationsImpl().setMotionDetectConfig(nvr, new NvrResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        finishAfterSave();
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                        showSaveFailure();
                    }

                    // A progress callback is handled the same way as an error.
                    @Override
                    public void onProgress(Object result, int progress) {
                        showSaveFailure();
                    }
                });
            } else {
                new NvrOperationsImpl().setNvrMotionDetectConfig(nvr, new NvrResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        finishAfterSave();
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                        showSaveFailure();
                    }

                    @Override
                    public void onProgress(Object result, int progress) {
                        showSaveFailure();
                    }
                });
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Compare two rectangles
     **/
    public boolean isSameRect(RectF rectF, RectF otherRectF) {
        if (rectF == null || otherRectF == null) {
            return false;
        }

        if (rectF.top != otherRectF.top) {
            return false;
        }
        if (rectF.left != otherRectF.left) {
            return false;
        }
        if (rectF.right != otherRectF.right) {
            return false;
        }
        if (rectF.bottom != otherRectF.bottom) {
            return false;
        }
        return true;
    }

    /**
     * The crop view reports a size of 0 until it is laid out, and the snapshot and area drawing
     * both scale by that size. The listener removes itself first, so this work runs once.
     */
    private void watchLayoutChanges() {
        cropImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                cropImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                loadScreenshot();
                applyMotionConfig();
            }
        });
    }

    public void startLiveVideo() {
        // 调用通道的播放
        if (nvr != null && videoSurface != null) {
            // ipcInfo.channel is zero-based, matching the currentChannel - 1 used to pick it in
            // create.
            videoSurface.openVideo(nvr.getSDKHandler(), ipcInfo.channel);
        }
    }

    @Override
    public void closeLiveVideo(NVR nvr) {
        if (nvr == null) {
            return;
        }
        if (videoSurface == null) {
            return;
        }
        // 1. 关闭视频通道
        videoSurface.stopVideo();
        videoSurface.release();
        // 3. 关闭NVR设备的通道
        int previousChannel = currentChannel - 1;
        if (nvr != null && previousChannel != -1) {
            try {
                // Passes a null listener, so the close result isn't reported back.
                presenter.closeLive(previousChannel, nvr, null);
            } catch (NotInUiException e) {
                Logger.error("NVRAlarmAreaSettingActivity", "closeLiveVideo: NotInUIException", e);
            }
        }
    }

    /**
     * Shows the stored motion detection area on the crop view
     **/
    private void applyMotionConfig() {
        if (nvr == null) {
            return;
        }
        MotionDetectConfig configTemp = nvr.getMotionDetectConfig();
        if (configTemp == null) {
            return;
        }

        // Configure grid size and rendering area
        if (configTemp.area_array != null) {
            // LT and HH NVRs fall back to a 10 x 10 grid. Other models keep the grid from earlier
            // calls, first 22 x 18. In both cases a grid in the config is used only when both
            // counts are non-zero.
            if (nvr.isLTNVR() || nvr.isHHNVR()) {
                rowNumber = 10;
                colNumber = 10;
                if (configTemp.rowNumber != 0 && configTemp.colNumber != 0) {
                    rowNumber = configTemp.rowNumber;
                    colNumber = configTemp.colNumber;
                }
            } else {
                if (configTemp.rowNumber != 0 && configTemp.colNumber != 0) {
                    rowNumber = configTemp.rowNumber;
                    colNumber = configTemp.colNumber;
                }
            }
            drawAreaFromBitmasks(configTemp.area_array);
        } else if (configTemp.area_object != null) {
            // Shows the first enabled rectangle and remembers its index, so saving writes to the
            // entry the user saw.
            int firstIndex = CommonUtils.getFirstEnabledNvrAreaIndex(configTemp);
            MotionDetectConfig.AreaInfo info = configTemp.area_object[firstIndex];
            showAreaRect(info.x, info.y, info.width, info.height, firstIndex);
        }
    }

    /**
     * Draw motion area from bitmask array
     **/
    private void drawAreaFromBitmasks(int[] areaData) {
        // areaData needs at least rowNumber entries, one per grid row.
        if (areaData == null) {
            return;
        }
        int row = rowNumber;
        int[][] area = new int[row][colNumber];
        int location = 0, col = 0, w = 0;

        for (int i = 0; i < row; i++) {
            int clientState = areaData[i];
            for (int j = 0; j < colNumber; j++) {
                // Reads low bit first, so bit 0 is column 0, the same order buildAreaBitmasks
                // writes. Example: 28 sets columns 2, 3 and 4.
                area[i][j] = clientState % 2;
                clientState /= 2;
            }
        }

        // Only the positive entries of the result are used. The first one found, scanning row by
        // row, gives the top-left cell, and its value is taken as the width in cells.
        int[][] newArea = CommonUtils.countConsecutiveOnes(area);

        // Find top-left corner
        int xlocation = -1;
        int ycol = -1;
        int runWidth = 0;
        for (int i = 0; i < newArea.length; i++) {
            for (int j = 0; j < newArea[0].length; j++) {
                if (newArea[i][j] > 0) {
                    xlocation = i;
                    ycol = j;
                    runWidth = newArea[i][j];
                    break;
                }
            }
            if (-1 != xlocation) {
                break;
            }
        }

        // With no set cell, runWidth and w stay 0, so setAreaRect gets a zero size and resets the
        // frame.
        if (-1 == xlocation || -1 == ycol) {
            location = 0;
            col = 0;
        } else {
            col = ycol;
            location = xlocation;
            // Count the rows holding a run at least as wide as the first one
            for (int i = xlocation; i < newArea.length; i++) {
                for (int j = ycol; j < newArea[0].length; j++) {
                    if (newArea[i][j] >= runWidth && newArea[i][j] != 0) {
                        w++;
                        break;
                    }
                }
            }
        }

        // Passes the column, row, width and height in grid cells; setAreaRect turns them into
        // pixels.
        setAreaRect(col, location, runWidth, w);
    }

    /**
     * Show tip dialog
     **/
    private void showTipDialog() {
        // Shown when the stored rectangle is empty; the confirm button only dismisses the dialog.
        final Dialog dig = new Dialog(NVRAlarmAreaSettingActivity.this, R.style.MyDialog2);
        dig.setContentView(R.layout.dialog_spinner);
        dig.show();
        TextView dialog = dig.findViewById(R.id.tvhead_title);
        TextView dialogcommit = dig.findViewById(R.id.tvcommit);
        TextView dialogcanle = dig.findViewById(R.id.tvcanle);
        dialog.setVisibility(View.GONE);
        dialogcommit.setText(R.string.motion_g_make_sure_TXT);
        dialogcanle.setText(R.string.newmsg_listchatactivity_quxiao_txt);
        dialogcommit.setOnClickListener(v -> backnow(dig, v));
    }

    public void finishAfterSave() {
        hideProgress("");
        // Calls the base onBackPressed directly, because this class's override would run
        // saveAreaSettings again.
        super.onBackPressed();
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_comment_right:
            case R.id.btn_version_upgrade:
                new TipDialog(this, R.style.MyDialog3).show();
                break;
            case R.id.btn_devstatus_reset:
            case R.id.tv_save:
                // Resets the frame to the crop view's default; nothing is saved until the user
                // goes back.
                cropImageView.resetFrame();
                break;
            case R.id.btn_navigate_left:
            case R.id.navigate_left:
                // Goes through the override, so leaving by the title button also saves.
                onBackPressed();
                overridePendingTransition(R.anim.no_anim, R.anim.activity_entry_choose_onzou);
                break;
        }
    }

    /**
     * Callbacks with empty bodies take no action on this screen.
     */
    @Override
    public void onNvrChanged(NVR nvr) {

    }

    @Override
    public void onNvrPageReset() {

    }

    @Override
    public void recordingStatus() {

    }

    @Override
    public void recordOpenStatus() {

    }

    @Override
    public void recordCloseSatus() {

    }

    @Override
    public void onChannelReady() {

    }

    @Override
    public void onStreamStatus(int index) {

    }

    @Override
    public void snapBySoftdecodeCallBack(String filePath, Bitmap bitmap) {

    }

    @Override
    public void onChannelError(int error) {

    }

    @Override
    public void getCurrNetFlowSpeed() {

    }

    @Override
    public void getNVRChannelProductAllInfoSuccess(NVR nvr, int channel) {

    }

    @Override
    public void showConnectingView(String message) {

    }

    @Override
    public void onOpenVideoSucc(int channel) {

    }

    @Override
    public void onOpenVideoFaild(int faildCode) {

    }

    @Override
    public void forwardChangeUserOrPassword(String destName) {

    }

    @Override
    public void forwardConfirmUserOrPassword(String destName) {

    }

    @Override
    public void liveVideoFirstFramePlay(FrameData draw_bitmap_info) {
        // The crop view gets the placeholder here, not the live frame.
        showDefaultImage();
        if (nvr == null) {
            return;
        }
        byte[] cloneStream = draw_bitmap_info.data;
        // The copy gives the pooled task its own array, so the task doesn't read
        // draw_bitmap_info.data after this callback returns.
        byte[] frameCopy = new byte[cloneStream.length];
        System.arraycopy(cloneStream, 0, frameCopy, 0, frameCopy.length);
        String picPath = CommonUtils.getFrameCacheDir(nvr) + ipcInfo.channel + ".jpg";
        ActivityStack.THREAD_POOL.submit(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = captureSnapshot(nvr.getSDKHandler(), ipcInfo.channel, frameCopy);
                if (bitmap != null) {
                    // Only caches the snapshot for a later loadScreenshot; the current crop view
                    // isn't updated from it.
                    BitmapUtils.saveBitmap(bitmap, picPath);
                }
            }
        });
    }

    @Override
    public void liveVideoFirstFramePlay(Bitmap bitmap) {
        showDefaultImage();
        if (nvr == null) {
            return;
        }
        String picPath = CommonUtils.getFrameCacheDir(nvr) + ipcInfo.channel + ".jpg";
        if (bitmap != null) {
            BitmapUtils.saveBitmap(bitmap, picPath);
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press goes through saving; the screen closes only from the save paths.
        saveAreaSettings();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing here pairs with startLiveStream in onResume, so each visible period has its own
        // stream.
        closeLiveVideo(nvr);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLiveStream();
    }

    @Override
    public void onStreamIdle() {

    }

    @Override
    public void onLiveClosed() {

    }

    @Override
    public void create() {
        setContentView(R.layout.activity_nvr_alarm_area_setting);
        ButterKnife.bind(this);
        mNavigateTitle.setText(R.string.add_device_Added_Devices_txt);
        ly_comment_right.setVisibility(View.VISIBLE);
        img_comment_right.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.btn_exit_info_selector_black : R.drawable.bg_skin_exit_save_info_selector);
        // Reads the NVR the rest of the app put in the application cache under a shared key, not
        // from the intent.
        nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);
        cropImageView.setCropMode(NVRCropImageView.CropMode.RATIO_FREE);
        presenter = new NvrOperationsImpl();
        videoSurface.setLiveVideoView(this);
        if (getIntent() != null) {
            // The extra is one-based and defaults to 1. The camera whose zero-based channel is one
            // lower is chosen, and if several match, the last one wins.
            currentChannel = getIntent().getIntExtra("currChannel", 1);
            for (int i = 0; i < nvr.getNvripcInfos().size(); i++) {
                NVRIPCInfo ipcInfo = nvr.getNvripcInfos().get(i);
                if (ipcInfo.channel == currentChannel - 1) {
                    this.ipcInfo = ipcInfo;
                }
            }
        }
        // The tip dialog shows unless the stored preference says it has already been handled.
        if (!new AppPrefs(NVRAlarmAreaSettingActivity.this).isSpecifyDetectionAreaDialog()) {
            new TipDialog(NVRAlarmAreaSettingActivity.this, R.style.MyDialog3).show();
        }

        watchLayoutChanges();
    }

    @Override
    public void destroy() {
        // Hides any progress left showing by a save still pending when the screen goes away.
        hideProgress("");
    }

    /**
     * Turns a stored rectangle on the 10000 scale into a pixel frame and records the index it came
     * from.
     */
    public void showAreaRect(int x, int y, int width, int height, int areaIndex) {
        Logger.info("AreaSetting", "getArea-------x---->" + x);
        Logger.info("AreaSetting", "getArea-------y---->" + y);
        Logger.info("AreaSetting", "getArea---width---->" + width);
        Logger.info("AreaSetting", "getArea---height--->" + height);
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
        // Device coordinates are on a 10000 x 10000 scale
        double widthVu = cropImageView.getWidth() / 10000.0;
        double heightVu = cropImageView.getHeight() / 10000.0;
        int areaX = (int) (x * widthVu);
        int areaY = (int) (y * heightVu);
        // Despite the names, these two values are the right and bottom edges. Example: a 720 x 540
        // view with x 2500, y 0, width 5000, height 10000 gives left 180, top 0, right 540, bottom
        // 540.
        int areaWidth = (int) (areaX + width * widthVu);
        int areaHeight = (int) (areaY + height * heightVu);
        selectedRect = new RectF(areaX, areaY, areaWidth, areaHeight);

        // A right or bottom edge of 0 means the stored area is empty, so the frame is reset and
        // the user is prompted.
        if (areaWidth != 0 && areaHeight != 0) {
            cropImageView.setFrameRect(selectedRect);
        } else {
            cropImageView.resetFrame();
            showTipDialog();
        }
        this.areaIndex = areaIndex;
    }

    /**
     * Turns a grid area in cells into a pixel frame using the current grid size, and records it as
     * the stored frame.
     */
    public void setAreaRect(int x, int y, int width, int height) {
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
        int ccbMinx = cropImageView.getWidth() / colNumber; // 列宽
        int ccbminy = cropImageView.getHeight() / rowNumber; // 行高

        int areaX = x * ccbMinx;
        int areaY = y * ccbminy;
        int areaWidth = width * ccbMinx + areaX;
        int areaHeight = height * ccbminy + areaY;

        // Snaps an edge within 10 px of the view edge to the edge, covering the pixels lost to
        // whole-cell sizes. Example: 665 px and 22 columns give 30 px cells, a full-width area
        // ends at 660, and it is snapped to 665.
        if (cropImageView.getWidth() - areaWidth <= 10) {
            areaWidth = cropImageView.getWidth();
        }
        if (cropImageView.getHeight() - areaHeight <= 10) {
            areaHeight = cropImageView.getHeight();
        }

        selectedRect = new RectF(areaX, areaY, areaWidth, areaHeight);

        if (areaWidth != 0 && areaHeight != 0) {
            cropImageView.setFrameRect(selectedRect);
        } else {
            cropImageView.resetFrame();
        }
    }

    /**
     * Hides progress and shows the failure tip if the popup exists. It then closes the screen
     * without saving again, the same as a successful save.
     */
    public void showSaveFailure() {

        hideProgress("");
        if (popwindow != null) {
            popwindow.showTip(ly_include, R.string.Myviews_infomation_ProFailed);
        }
        super.onBackPressed();

    }
}

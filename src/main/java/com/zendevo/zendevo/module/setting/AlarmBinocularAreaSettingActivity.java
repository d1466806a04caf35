/*
 * Edits motion detection areas for a two-lens camera. create takes the current camera from the
 * application cache and calls startLiveVideo, which logs in, starts both live pictures and loads
 * the motion config; showAreas turns each lens's areas into frames on its crop view and records
 * them in loadedRects. Back compares the current frames with loadedRects and offers to save;
 * saveAreas converts the frames into the camera's stored config and sends it, finishing on
 * success. Each lens's add and delete buttons switch one another on and off as frames are added or
 * removed.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellara.sdk.ipc.MotionDetectConfig;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.DoorbellCropImageView;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

/**
 * Motion detection areas of a camera with two lenses. Each lens has its live picture with up to
 * two area frames: the lower lens keeps its areas in the config's area_object, the upper lens in
 * area_object2, both in the device's 0 to 10000 coordinates. Leaving with changed areas asks
 * whether to save them.
 */
public class AlarmBinocularAreaSettingActivity extends BaseActivity {

    /**
     * Full span of the device's coordinates on each axis; scale factors are view size over this
     * value or its inverse.
     */
    private static final double MAX_COORDINATE = 10000d;

    VideoSurfaceView live_surface_view;
    VideoSurfaceView live_surface_view_top;
    RelativeLayout mBtnNavigateLeft;
    TextView mNavigateTitle;
    DoorbellCropImageView cropImageView;
    DoorbellCropImageView top_cropImageView;
    ImageView imgv_loading;
    ImageView imgv_conn_fail;
    TextView tv_connect_error_describe;
    LinearLayout fl_loading;
    ImageView add_area;
    ImageView delete_area;
    ImageView add_area_top;
    ImageView delete_area_top;
    View ly_navigate_rightsave;
    ImageView img_comment_right;

    private Camera camera;
    private CameraApiImpl cameraController;
    /** Frames as loaded, lower lens then upper lens, to tell whether the user changed them. */
    private final RectF[] loadedRects = new RectF[4];

    @Override
    public void create() {
        setContentView(R.layout.activity_alarm_binocular_area_setting);
        ButterKnife.bind(this);
        mNavigateTitle.setText(getString(R.string.setup));
        // The cached camera may be null, in which case startLiveVideo only shows the connection
        // error.
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        cameraController = new CameraApiImpl();
        // Frames cannot be edited until the stored areas are loaded; showAreas enables them.
        cropImageView.setCropEnabled(false);
        top_cropImageView.setCropEnabled(false);
        // Free ratio, so a frame can take any shape.
        cropImageView.setCropMode(DoorbellCropImageView.CropMode.RATIO_FREE);
        top_cropImageView.setCropMode(DoorbellCropImageView.CropMode.RATIO_FREE);
        startLiveVideo();
    }

    @Override
    public void destroy() {
        if (live_surface_view != null) {
            live_surface_view.stopDecoding();
            live_surface_view.reset();
        }
        if (live_surface_view_top != null) {
            live_surface_view_top.stopDecoding();
            live_surface_view_top.reset();
        }
    }

    private void startLiveVideo() {
        if (camera == null) {
            showConnectError();
            return;
        }
        showLoadingState();
        // A progress callback is handled as a failure as well as onFailure.
        cameraController.login(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                live_surface_view.startDecoding(camera.getHandlerNO());
                // Both lenses decode from the same handler number; the upper one goes through
                // startDecodingWithModes.
                live_surface_view_top.startDecodingWithModes(camera.getHandlerNO(), true, true);
                loadMotionAreas();
            }

            @Override
            public void onFailure() {
                showConnectError();
            }

            @Override
            public void onProgress(Object result, int code) {
                showConnectError();
            }
        });
    }

    private void loadMotionAreas() {
        cameraController.getMotionDetectConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                // A missing view or a result of any other type shows the connection error instead
                // of areas.
                if (cropImageView == null || !(result instanceof MotionDetectConfig)) {
                    showConnectError();
                    return;
                }
                MotionDetectConfig config = (MotionDetectConfig) result;
                showAreas(config.area_object, cropImageView, add_area, delete_area, 0);
                // The last argument is the offset into loadedRects: 0 for the lower lens, 2 for
                // the upper.
                showAreas(config.area_object2, top_cropImageView, add_area_top, delete_area_top, 2);
                hideLoadingViews();
            }

            @Override
            public void onFailure() {
                showConnectError();
            }

            @Override
            public void onProgress(Object result, int code) {
                showConnectError();
            }
        });
    }

    /** Shows up to two enabled areas of one lens; add is offered while the second is missing. */
    private void showAreas(MotionDetectConfig.AreaInfo[] areas, DoorbellCropImageView view,
                           ImageView add, ImageView delete, int first) {
        // Device to view scale: a 1000 x 500 view gives 0.1 and 0.05, so an area at x 2000, y
        // 4000, width 3000, height 2000 becomes the frame (200, 200, 500, 300).
        double sx = view.getWidth() / MAX_COORDINATE;
        double sy = view.getHeight() / MAX_COORDINATE;
        for (int i = 0; i < 2; i++) {
            RectF rect = new RectF(-1, -1, -1, -1);
            // Only enabled areas with positive width and height become frames.
            if (areas != null && areas.length > i && areas[i].enable == 1
                    && areas[i].width > 0 && areas[i].height > 0) {
                MotionDetectConfig.AreaInfo a = areas[i];
                rect = new RectF((float) (a.x * sx), (float) (a.y * sy),
                        (float) ((a.x + a.width) * sx), (float) ((a.y + a.height) * sy));
                if (i == 0) {
                    view.setFrameRect1(rect);
                } else {
                    view.setFrameRect2(rect);
                }
            }
            // The baseline is read back from the view rather than taken from rect, so isChanged
            // compares what the view reports in both cases.
            loadedRects[first + i] = i == 0 ? view.getFrameRect1() : view.getFrameRect2();
        }
        // A second frame counts as present unless its left edge is -1, the same marker toAreas
        // reads as no frame.
        boolean hasSecond = view.getFrameRect2().left != -1;
        add.setEnabled(!hasSecond);
        delete.setEnabled(hasSecond);
        view.setCropEnabled(true);
    }

    /**
     * Any of the four frames differing from its loaded value counts as a change.
     */
    private boolean isChanged() {
        return !same(loadedRects[0], cropImageView.getFrameRect1())
                || !same(loadedRects[1], cropImageView.getFrameRect2())
                || !same(loadedRects[2], top_cropImageView.getFrameRect1())
                || !same(loadedRects[3], top_cropImageView.getFrameRect2());
    }

    /**
     * Edges are compared exactly, and a null on either side counts as different.
     */
    private static boolean same(RectF a, RectF b) {
        return a != null && b != null && a.left == b.left && a.top == b.top
                && a.right == b.right && a.bottom == b.bottom;
    }

    /** Puts the frames of both lenses into the camera's config and sends it. */
    private void saveAreas() {
        // Without a stored config nothing is sent and the screen just closes.
        if (camera == null || camera.getDetectConfig() == null
                || camera.getDetectConfig().getMotionDetectConfig() == null) {
            finish();
            return;
        }
        MotionDetectConfig config = camera.getDetectConfig().getMotionDetectConfig();
        // The camera's own config object is edited before sending, so it holds the new areas
        // whether or not the send succeeds.
        config.area_object = toAreas(config.area_object, cropImageView);
        config.area_object2 = toAreas(config.area_object2, top_cropImageView);
        showProgress();
        cameraController.setMotionDetectConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                finish();
            }

            @Override
            public void onFailure() {
                hideProgress("");
                // On failure the screen stays open so the user can try again or leave.
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.device_error);
                }
            }

            @Override
            public void onProgress(Object result, int code) {
                onFailure();
            }
        });
    }

    private static MotionDetectConfig.AreaInfo[] toAreas(MotionDetectConfig.AreaInfo[] old,
                                                         DoorbellCropImageView view) {
        // An existing array of two or more is reused and only its first two entries change;
        // otherwise a fresh pair is made.
        MotionDetectConfig.AreaInfo[] areas = old != null && old.length >= 2 ? old
                : new MotionDetectConfig.AreaInfo[]{new MotionDetectConfig.AreaInfo(), new MotionDetectConfig.AreaInfo()};
        // View to device scale, the inverse of showAreas: on a 1000 x 500 view the frame (200,
        // 200, 500, 300) gives x 2000, y 4000, width 3000, height 2000; fractions are truncated.
        double sx = MAX_COORDINATE / view.getWidth();
        double sy = MAX_COORDINATE / view.getHeight();
        RectF[] rects = {view.getFrameRect1(), view.getFrameRect2()};
        for (int i = 0; i < 2; i++) {
            if (areas[i] == null) {
                areas[i] = new MotionDetectConfig.AreaInfo();
            }
            RectF r = rects[i];
            // A frame with all four edges at -1 disables its area and leaves the area's old
            // coordinates as they were.
            if (r.left == -1 && r.top == -1 && r.right == -1 && r.bottom == -1) {
                areas[i].enable = 0;
                continue;
            }
            areas[i].enable = 1;
            areas[i].x = (int) (r.left * sx);
            areas[i].y = (int) (r.top * sy);
            areas[i].width = (int) (r.width() * sx);
            areas[i].height = (int) (r.height() * sy);
        }
        return areas;
    }

    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_normal);
        dialog.setContentView(R.layout.dialog_cancel_add_dev_layout);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(getString(R.string.alarm_area_exit_toast));
        TextView sure = (TextView) dialog.findViewById(R.id.tv_bt_sure);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_bt_cannel);
        // The confirm button saves and sends; the other, relabelled, throws the changes away and
        // closes.
        sure.setText(R.string.string_save);
        cancel.setText(getString(R.string.string_del));
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                saveAreas();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With nothing loaded, loadedRects[0] is null and back leaves at once.
        if (cropImageView != null && loadedRects[0] != null && isChanged()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_navigate_left) {
            onBackPressed();
        } else if (id == R.id.imgv_conn_fail) {
            // Tapping the connection-failure image retries the login and the whole load.
            startLiveVideo();
        } else if (id == R.id.add_area) {
            // Adding a frame allows no further add until it is deleted; the upper lens's buttons
            // work the same way.
            cropImageView.addFrame();
            add_area.setEnabled(false);
            delete_area.setEnabled(true);
        } else if (id == R.id.delete_area) {
            cropImageView.removeFrame();
            add_area.setEnabled(true);
            delete_area.setEnabled(false);
        } else if (id == R.id.add_area_top) {
            top_cropImageView.addFrame();
            add_area_top.setEnabled(false);
            delete_area_top.setEnabled(true);
        } else if (id == R.id.delete_area_top) {
            top_cropImageView.removeFrame();
            add_area_top.setEnabled(true);
            delete_area_top.setEnabled(false);
        } else if (id == R.id.ly_navigate_rightsave) {
            // The save button sends the frames without checking for changes.
            saveAreas();
        }
    }

    private void showLoadingState() {
        fl_loading.setVisibility(View.VISIBLE);
        imgv_loading.setVisibility(View.VISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        // A linear interpolator keeps the spinner turning at an even speed.
        rotate.setInterpolator(new LinearInterpolator());
        imgv_loading.startAnimation(rotate);
        tv_connect_error_describe.setVisibility(View.VISIBLE);
        imgv_conn_fail.setVisibility(View.GONE);
    }

    private void showConnectError() {
        // Skips the update while the loading view is null, since the callbacks can call this at
        // any time.
        if (fl_loading == null) {
            return;
        }
        fl_loading.setVisibility(View.VISIBLE);
        imgv_loading.clearAnimation();
        imgv_loading.setVisibility(View.GONE);
        tv_connect_error_describe.setVisibility(View.VISIBLE);
        imgv_conn_fail.setVisibility(View.VISIBLE);
    }

    private void hideLoadingViews() {
        // Hides the whole loading overlay once both lenses' areas are shown.
        fl_loading.setVisibility(View.GONE);
        imgv_loading.clearAnimation();
        imgv_loading.setVisibility(View.GONE);
        tv_connect_error_describe.setVisibility(View.GONE);
        imgv_conn_fail.setVisibility(View.GONE);
    }
}

/*
 * Shows a camera's live picture under a crop view where the user draws one privacy-mask rectangle,
 * then saves that rectangle and the on/off state to the device. On create the crop view shows the
 * last cached frame or a placeholder, and the loading state is shown. Each resume logs in to the
 * camera and starts decoding and live video. The first-frame callbacks from the surface cache that
 * frame and start a chain that reads the enable flag, then reads the area into the crop view.
 * Saving sends the enable state, then the area as Gson JSON, and closes the screen on success.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.log.Logger;

import app.net.AppPrefs;

import app.sdk.NotInUiException;

import app.util.AnalyticsTracker;
import app.util.BitmapUtils;
import app.util.CommonUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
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

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.PrivacyOcclusionCropImageView;
import com.zendevo.zendevo.common.userwidget.TipDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.PriacyOcclusionInfo;
import com.google.gson.Gson;
import com.ivyio.sdk.FrameData;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 隐私遮挡区域设置
 */
public class PrivacyOcclusionSettingActivity extends BaseActivity implements VideoSurfaceView.VideoSurfaceListener {

    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;
    @BindView(R.id.mBtnNavigateLeft)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.mNavigateTitle)
    TextView mNavigateTitle;
    @BindView(R.id.cropImageView)
    PrivacyOcclusionCropImageView cropImageView;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;
    @BindView(R.id.add_area)
    ImageView add_area;
    @BindView(R.id.delete_area)
    ImageView delete_area;
    @BindView(R.id.save_area)
    ImageView save_area;
    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;
    @BindView(R.id.ly_comment_right)
    View ly_comment_right;
    @BindView(R.id.img_comment_right)
    ImageView img_comment_right;

    /**
     * Created in create; every device command on this screen goes through it and answers through a
     * CommandCallback.
     */
    private CameraCommands settingPresenter;
    /**
     * Read from the application cache in create and may be null, in which case most methods below
     * return without doing anything.
     */
    private Camera currentCamera;
    /**
     * Stays null until loadOcclusionArea parses an area array. It is passed to
     * cropImageView.buildInfo on every save.
     */
    private PriacyOcclusionInfo occlusionInfo;

    /**
     * ENABLED_VIDEO (1) is the device's isEnable value meaning masking is on. updateEnableState
     * sends either 0 or 1.
     */
    private static final int UN_CONNECT = 0;
    private static final int ENABLED_VIDEO = 1;
    private int currentState = UN_CONNECT;


    /**
     * Views must be bound before any of them is touched. The surface listener is set here so it is
     * in place before onResume starts decoding.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_privacy_occlusion_setting);
        ButterKnife.bind(this);
        mNavigateTitle.setText(R.string.string_privacy_occlusion);
        settingPresenter = new CameraApiImpl();
        currentCamera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        ly_comment_right.setVisibility(View.VISIBLE);
        // The right-hand header icon depends on the app skin: theme 0 gets one drawable, any other
        // value gets the second.
        img_comment_right.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.privacy_occlusion_setting_activity_0bc7 : R.drawable.privacy_occlusion_setting_activity_0696);
        live_surface_view.setVideoSurfaceExtendsListener(this);
        loadCropImage();
        showLoading();
        AppPrefs appPrefs = new AppPrefs(this);
        // The tip dialog appears whenever this preference reads false; nothing here changes that
        // preference.
        if (!appPrefs.isSpecifyDetectionAreaDialog()) {

            final Dialog dialog = new TipDialog(this, R.style.strangers_activity_dialog_0597);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
    }

    /**
     * Builds the cache path as frame cache dir + device identifier + ".jpg", the same path the
     * first-frame callbacks write to. A missing file or a null decode falls back to preview_bg,
     * and the crop mode is always set to free ratio.
     */
    private void loadCropImage() {
        if (currentCamera == null) {
            return;
        }
        String name = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(currentCamera) + ".jpg";
        // 获取图片
        Bitmap bitmap = null;
        if (new File(name).exists()) {
            bitmap = BitmapUtils.decodeFile(name, 1);
        }
        if (bitmap != null) {
            cropImageView.setImageBitmap(bitmap);
        } else {
            cropImageView.setImageBitmap(BitmapUtils.decodeResource(this, R.drawable.preview_bg));
        }
        cropImageView.setCropMode(PrivacyOcclusionCropImageView.CropMode.RATIO_FREE);
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        // Starts the spinner with a linear interpolator so the rotation runs at constant speed,
        // shows the status text and hides the retry icon. The null checks keep these calls
        // harmless once the bindings have been cleared.
        showProgress();
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_refresh_lodaing);
            animation.setInterpolator(new LinearInterpolator());
            imgv_loading.startAnimation(animation);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
        }
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
    }

    /**
     * 显示加载异常
     */
    public void showLoadError() {
        // Stops the spinner and shows imgv_conn_fail, whose tap in onClick retries with
        // loadEnableState.
        if (popwindow != null) {
            popwindow.show(ly_include, R.string.no_ipc);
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
     * 隐藏加载框
     */
    public void hideLoading() {
        // Hides the whole fl_loading container as well as its parts; showLoading never makes
        // fl_loading visible again.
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
     * Paired with onPause, so every return to the screen logs in again and restarts the video.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkCameraAndStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLiveVideoView(currentCamera);
    }

    /**
     * @desc 检查当前设备状态是否可用，可用则开始打开直播视频
     */
    private void checkCameraAndStart() {

        // On failure the load error is shown in place of the loading state.
        settingPresenter.login(currentCamera, new CommandCallback() {

            @Override
            public void onResult(Object data) {
                // Video starts only after a successful login. The crop view's saved area is loaded
                // later, from the first-frame callback.
                startLiveVideo(currentCamera);
            }

            @Override

            public void onFailure() {
                showLoadError();
            }

            @Override
            public void onProgress(Object object, int progress) {

            }
        });


    }

    /**
     * @desc 准备就绪后开始播放直播视频
     */
    private void startLiveVideo(final Camera camera) {
        // Playback starts before the live video request, so a NotInUiException from openLiveVideo does
        // not stop the video.
        if (live_surface_view != null) {
            // Decoding starts first so a frame can be shown as soon as data arrives.
            startDrawVideoData(camera);
        }
        try {
            // The result of this request is not acted on, and its failure callbacks do nothing, so
            // the error view here comes only from login or the later config reads.
            settingPresenter.openLiveVideo(camera, new CommandCallback() {

                @Override
                public void onResult(Object data) {
                    int record = (int) data;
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
     * @desc 开始播放视频
     */
    public void startDrawVideoData(Camera camera) {
        // Decoding is keyed by the camera's handler number, which ties the surface to this
        // camera's stream.
        if(camera==null){
            return;
        }
        if (live_surface_view != null) {
            live_surface_view.setVisibility(View.VISIBLE);
            live_surface_view.startDecoding(camera.getHandlerNO());
        }
    }

    /**
     * @desc 停止播放视频
     */
    public void stopLiveVideoView(Camera camera) {
        // Both guards return early, so a null camera or cleared bindings skip closeLiveVideo
        // entirely.
        if(camera==null){
            return;
        }
        if (live_surface_view == null) {
            return;
        }
        // Playback is stopped before the surface is released. closeLiveVideo is then sent with no
        // callback, and a NotInUiException from it is only logged.
        live_surface_view.stopDecoding();
        live_surface_view.reset();
        if (camera != null) {
            try {
                settingPresenter.closeLiveVideo(camera, null);
            } catch (NotInUiException e) {
                Logger.d("PrivacyOcclusionSettingActivity", "closeLiveVideo: NotInUIException", e);
            }
        }
    }

    /**
     * @desc 获取隐私遮挡是否启用状态
     */
    public void loadEnableState(Camera camera) {
        // Called from the first-frame callbacks and from the retry icon. An isEnable of 1 chains
        // to loadOcclusionArea. Any other value leaves the area empty. A missing key, null result
        // or parse error shows the load error.
        if (camera == null) {
            return;
        }
        settingPresenter.getPrivacyMaskConfig(camera, new CommandCallback() {

            @Override
            public void onResult(Object result) {
                try {
                    JSONObject jsonObj = (JSONObject) result;
                    if (jsonObj != null && !jsonObj.isNull("isEnable")) {
                        int isEnable = jsonObj.getInt("isEnable");
                        if (isEnable == ENABLED_VIDEO) {
                            loadOcclusionArea(camera);
                        } else {
                            // Only delete is disabled here; add_area keeps whatever enabled state
                            // it already had.
                            delete_area.setEnabled(false);
                            hideLoading();
                        }

                    } else {
                        showLoadError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showLoadError();
                }


            }

            @Override

            public void onFailure() {
                showLoadError();
            }

            @Override
            public void onProgress(Object object, int progress) {

            }
        });
    }

    /**
     * 获取设置的坐标区域
     */
    public void loadOcclusionArea(Camera camera) {
        // Replaces occlusionInfo with a fresh object on each success, so a retry does not append
        // to an older list.
        if (camera == null) {
            return;
        }
        settingPresenter.getPrivacyMaskArea(camera, new CommandCallback() {

            @Override
            public void onResult(Object result) {
                try {
                    JSONObject jsonObj = (JSONObject) result;
                    if (jsonObj != null && !jsonObj.isNull("area")) {
                        JSONArray areaList = jsonObj.getJSONArray("area");
                        if (areaList != null) {
                            occlusionInfo = new PriacyOcclusionInfo();
                            occlusionInfo.setArea(new ArrayList<PriacyOcclusionInfo.AreaBean>());
                            for (int i = 0; i < areaList.length(); i++) {
                                // Each element needs integer x1, x2, y1 and y2; a missing key
                                // throws JSONException and ends in showLoadError.
                                JSONObject areaObj = (JSONObject) areaList.get(i);
                                int x1 = areaObj.getInt("x1");
                                int x2 = areaObj.getInt("x2");
                                int y1 = areaObj.getInt("y1");
                                int y2 = areaObj.getInt("y2");
                                occlusionInfo.area.add(new PriacyOcclusionInfo.AreaBean(x1, x2, y1, y2));
                            }
                            // Only the first rectangle is shown or edited, so the screen holds at
                            // most one area.
                            PriacyOcclusionInfo.AreaBean areaBean = occlusionInfo.area.get(0);
                            int x1 = areaBean.x1;
                            int x2 = areaBean.x2;
                            int y1 = areaBean.y1;
                            int y2 = areaBean.y2;
                            // An all-zero first area means no mask is set. For example, area
                            // [{"x1":0,"x2":0,"y1":0,"y2":0}] enables add, disables delete and
                            // leaves the crop view without a rectangle.
                            if (x1 == 0 && x2 == 0 && y1 == 0 && y2 == 0) {
                                delete_area.setEnabled(false);
                                add_area.setEnabled(true);
                                hideLoading();
                                return;
                            }
                            // Arguments go in the same x1, x2, y1, y2 order as the AreaBean
                            // constructor above.
                            cropImageView.setArea(x1, x2, y1, y2);
                            delete_area.setEnabled(true);
                            add_area.setEnabled(false);
                            hideLoading();
                        } else {
                            showLoadError();
                        }
                    } else {
                        showLoadError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showLoadError();
                }


            }

            @Override

            public void onFailure() {
                showLoadError();
            }

            @Override
            public void onProgress(Object object, int progress) {
                showLoadError();
            }
        });
    }

    /**
     * @desc 保存设置
     */
    public void saveOcclusionInfo(Camera camera, String occlusionInfo) {
        // The second step of a save. Success hides progress and closes the screen. Failure leaves
        // the screen open with a toast so the user can try again.
        if (camera == null) {
            return;
        }
        settingPresenter.setPrivacyMaskArea(camera, occlusionInfo, new CommandCallback() {

            @Override
            public void onResult(Object result) {
                hideProgress("");
                finish();
            }

            @Override

            public void onFailure() {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.show(ly_include, R.string.toast_configure_failed);
                }
            }

            @Override
            public void onProgress(Object object, int progress) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.show(ly_include, R.string.toast_configure_failed);
                }
            }
        });

    }
    /**
     * @desc 设置隐私遮挡启用状态，成功后保存遮挡区域
     */
    public void updateEnableState(Camera camera, final int state) {
        // Saving runs in two steps: setPrivacyMaskConfig first, then saveOcclusionInfo only after
        // it succeeds. Progress shown here is hidden by whichever callback ends the chain.
        if (camera == null) {
            return;
        }
        showProgress();
        if (state == ENABLED_VIDEO) {
            // Logs "prion" for state 1 and "prioff" for any other state.
            AnalyticsTracker.getInstance().trackEvent("prion", null, currentCamera);
        } else {
            AnalyticsTracker.getInstance().trackEvent("prioff", null, currentCamera);
        }
        settingPresenter.setPrivacyMaskConfig(camera, state, new CommandCallback() {

            @Override
            public void onResult(Object result) {

                // Merges the crop view's current rectangle into the last loaded occlusionInfo and
                // stamps the requested state before serialising it. The local string shadows the
                // field, so the field itself is not changed.
                PriacyOcclusionInfo info = cropImageView.buildInfo(occlusionInfo);
                info.setIsEnable(state);
                String occlusionInfo = new Gson().toJson(info);
                saveOcclusionInfo(currentCamera, occlusionInfo);

            }

            @Override

            public void onFailure() {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.show(ly_include, R.string.toast_configure_failed);
                }
            }

            @Override
            public void onProgress(Object object, int progress) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.show(ly_include, R.string.toast_configure_failed);
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Only progress is hidden here; the video was already stopped in onPause.
        hideProgress("");
    }

    /**
     * Returns true when either rect is null, so a missing rect counts as unchanged and back exits
     * without asking. Otherwise all four edges must match exactly as floats.
     */
    public boolean isSameRect(RectF rect1, RectF rect2) {
        if (rect1 == null || rect2 == null) {
            return true;
        }
        if (rect1.top == rect2.top && rect1.left == rect2.left
                && rect1.right == rect2.right
                && rect1.bottom == rect2.bottom) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // The temp rect compared with the current frame rect tells whether the user moved the
        // area. A difference routes back through the save-or-discard dialog.
        RectF tempRect = cropImageView.getTempFrameRect();
        RectF frameRect = cropImageView.getFrameRect();
        if (isSameRect(tempRect, frameRect)) {
            super.onBackPressed();
        } else {
            showExitDialog();


        }
    }

    /**
     * 区域有改动时，退出前询问是否保存
     */
    private void showExitDialog() {

        // The confirm button saves, using the same all-zero rule as the save button. The other
        // button, labelled with string_del, closes the screen without saving.
        final Dialog dialog = new Dialog(this, R.style.dialog_normal);
        dialog.setContentView(R.layout.dialog_cancel_add_dev_layout);
        dialog.show();

        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_content.setText(getString(R.string.alarm_area_exit_toast));
        TextView sureTV = (TextView) dialog.findViewById(R.id.tv_bt_sure);
        TextView cannelTV = (TextView) dialog.findViewById(R.id.tv_bt_cannel);
        sureTV.setText(R.string.string_save);
        cannelTV.setText(getString(R.string.string_del));
        sureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The rectangle is rebuilt from the crop view at click time, so it includes edits
                // made while the dialog was open.
                PriacyOcclusionInfo.AreaBean areaBean = cropImageView.buildInfo(occlusionInfo).area.get(0);
                int x1 = areaBean.x1;
                int x2 = areaBean.x2;
                int y1 = areaBean.y1;
                int y2 = areaBean.y2;
                if (x1 == 0 && x2 == 0 && y1 == 0 && y2 == 0) {
                    updateEnableState(currentCamera, 0);
                } else {
                    updateEnableState(currentCamera, 1);
                }
            }
        });
        cannelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PrivacyOcclusionSettingActivity.this.finish();
            }
        });



    }

    /**
     * One handler for every bound click; the debounced listeners in the binding class call it.
     */
    @OnClick({R.id.mBtnNavigateLeft, R.id.imgv_conn_fail, R.id.add_area, R.id.delete_area, R.id.save_area, R.id.ly_comment_right, R.id.imgv_question})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtnNavigateLeft:
                // Goes through onBackPressed so the unsaved-change check also applies to the
                // header back button.
                onBackPressed();
                overridePendingTransition(R.anim.setting_finish_enter_anim, R.anim.setting_finish_exit_anim);
                break;
            case R.id.imgv_conn_fail:
                // The retry only reloads the enable state and area; it does not log in or restart
                // video.
                loadEnableState(currentCamera);
                break;
            case R.id.add_area:
                // Add and delete switch each other's enabled state, so only one area can exist at
                // a time.
                cropImageView.addArea();
                add_area.setEnabled(false);
                delete_area.setEnabled(true);
                break;
            case R.id.delete_area:
                cropImageView.deleteArea();
                add_area.setEnabled(true);
                delete_area.setEnabled(false);
                break;
            case R.id.save_area:
                // The area's coordinates pick the state to save. For example, x1=10, x2=200,
                // y1=20, y2=150 sends state 1, while a deleted area reading all zeros sends state
                // 0 and masking is turned off.
                PriacyOcclusionInfo.AreaBean areaBean = cropImageView.buildInfo(occlusionInfo).area.get(0);
                int x1 = areaBean.x1;
                int x2 = areaBean.x2;
                int y1 = areaBean.y1;
                int y2 = areaBean.y2;
                if (x1 == 0 && x2 == 0 && y1 == 0 && y2 == 0) {
                    updateEnableState(currentCamera, 0);
                } else {
                    updateEnableState(currentCamera, 1);
                }
                break;
            case R.id.ly_comment_right:
                // Shows the same tip as create, whatever the stored preference says.
                final Dialog dialog = new TipDialog(this, R.style.strangers_activity_dialog_0597);
                dialog.show();
                break;
        }
    }

    /**
     * The frame variant with the isSub flag is ignored; only the other two variants load state.
     */
    @Override
    public void liveVideoFirstFramePlay(Bitmap bitmap, boolean isSub) {
    }

    /**
     * On the first frame the crop view is reset to device_default_bg and the enable state is
     * reloaded. The frame is written to the cache path that loadCropImage reads next time.
     */
    @Override
    public void liveVideoFirstFramePlay(Bitmap bitmap) {
        if (currentCamera != null) {
            cropImageView.setImageBitmap(BitmapUtils.decodeResource(this, R.drawable.device_default_bg));
            cropImageView.setCropMode(PrivacyOcclusionCropImageView.CropMode.RATIO_FREE);
            loadEnableState(currentCamera);
            String name = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(currentCamera) + ".jpg";
            if (bitmap != null) {
                BitmapUtils.saveBitmap(bitmap, name);
            }
        }
    }

    @Override
    public void liveVideoFrameWH(int width,int height) {

    }

    /**
     * Same steps as the Bitmap variant, but the frame to cache is captured from the surface with
     * captureFrame(false) rather than taken from the callback.
     */
    @Override
    public void liveVideoFirstFramePlay(FrameData data) {
        if (currentCamera != null) {
            cropImageView.setImageBitmap(BitmapUtils.decodeResource(this, R.drawable.device_default_bg));
            cropImageView.setCropMode(PrivacyOcclusionCropImageView.CropMode.RATIO_FREE);
            loadEnableState(currentCamera);
            String name = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(currentCamera) + ".jpg";
            if (data != null) {
                Bitmap bitmap = live_surface_view.captureFrame(false);
                if (bitmap != null) {
                    BitmapUtils.saveBitmap(bitmap, name);
                }
            }
        }

    }

}

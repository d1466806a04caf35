/*
 * Runs a video call with one camera: its live picture and sound, two-way talk, left and right pan
 * steps, and a preview of the phone's front camera. create resolves the camera and hands callView
 * to a LiveVideoPresenter; onResume logs the camera in and onPause stops it, and the presenter
 * reports back through callView. Those callbacks show the connecting state, start decoding into
 * live_surface_view, and track the audio and talk state the buttons read. When the first frame
 * arrives, firstFrame hides the placeholders and opens the call's two-way audio. The phone preview
 * follows the preview surface's lifecycle and the camera permission, and everything posted to the
 * shared main-thread handler is cleared in destroy.
 */
package com.zendevo.zendevo.module.live;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera.CameraInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.live.LiveVideoPresenter;
import app.log.Logger;
import app.util.CommonUtils;
import app.util.FileUtil;
import butterknife.ButterKnife;
import firmware.FirmwareInfo;
import liveview.LiveVideoView;
import state.AppState;

import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.FrameData;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Locale;

/**
 * A video call with a camera, answered from the call screen (or started by the owner from the
 * live view). The camera's live video plays with its sound and two-way talk open; the phone's
 * front camera shows in a small preview that can be hidden. The call lasts until the hang-up
 * button or back.
 */
public class LiveVideoCallActivity extends BaseActivity {
    private static final String TAG = "LiveVideoCallActivity";
    /** How long a tap on a pan arrow turns the camera. */
    private static final long PTZ_STEP_MS = 500L;
    /**
     * Command codes handed to presenter.sendPtzCommand; the stop code ends the motion that a left
     * or right code started.
     */
    private static final int PTZ_STOP = 0;
    private static final int PTZ_RIGHT = 4;
    private static final int PTZ_LEFT = 5;
    /**
     * Matched in onRequestPermissionsResult so that only this camera-permission request restarts
     * the phone preview.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 21;

    /**
     * Layout views, expected to be set by ButterKnife.bind(this) in create before any use; several
     * callbacks below check them for null before touching them.
     */
    ImageView imgv_loading;
    TextView tv_connect_error_describe;
    TextView tocuch_call_time;
    RelativeLayout rl_live_video_oper_layout;
    ImageView ib_audio;
    TextView iv_net_flow_speed;
    Chronometer iv_recording_time;
    RelativeLayout rl_recording_detail;
    ImageView iv_recording_status;
    SnapLiveVideoView live_video_snap_view;
    ImageView ib_menu_capture;
    TextView tv_connecting_describe;
    View fl_camera_preview;
    ImageView cb_menu_close_camera_preview;
    ImageView ib_menu_talk;
    LiveVideoFrame live_video_frame;
    VideoSurfaceView live_surface_view;
    SurfaceView sv_camera_preview;
    TextView tv_video_call_title;
    TextView tv_video_call_device_name;
    LinearLayout ll_live_video_menu_layout;
    LinearLayout ll_live_call_ptz_layout;

    private Camera camera;
    private LiveVideoPresenter presenter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Mirrors of what the presenter last reported through audioOpenStatus/audioCloseStatus and
     * talkOpenStatus/talkCloseStatus, not of what was last requested.
     */
    private boolean audioOn;
    private boolean talkOn;
    /**
     * elapsedRealtime base for the call timer, so changing the wall clock during a call does not
     * change the shown duration.
     */
    private long callStart;
    /**
     * The phone camera opened for the preview, or null when none is open; it is owned here and
     * must always go through stopPhonePreview to be released.
     */
    private android.hardware.Camera phoneCamera;
    /**
     * Only controls whether the preview frame is visible; hiding it leaves the phone camera open
     * and previewing.
     */
    private boolean previewShown = true;

    private final Runnable callTimeTicker = new Runnable() {
        @Override
        public void run() {
            // Elapsed seconds since callStart, e.g. 125 s shows "02:05"; minutes are not wrapped
            // into hours, so 3725 s shows "62:05".
            long seconds = (SystemClock.elapsedRealtime() - callStart) / 1000;
            if (tocuch_call_time != null) {
                tocuch_call_time.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            }
            // Reschedules itself every second until destroy clears the handler; because the time
            // is recomputed from callStart on each tick, any lateness in posting does not add up.
            handler.postDelayed(this, 1000L);
        }
    };

    /**
     * Posted PTZ_STEP_MS after a pan command so that a single tap turns the camera for one step
     * and then stops.
     */
    private final Runnable ptzStop = new Runnable() {
        @Override
        public void run() {
            presenter.sendPtzCommand(camera, PTZ_STOP);
        }
    };

    @Override
    public void create() {
        // Keeps the display on for the whole call, since nothing else prevents the screen from
        // timing out while the user is only watching and talking.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_video_call);
        ButterKnife.bind(this);
        // The camera is looked up by the MAC passed in the intent, and the cached current camera
        // is used when there is no MAC or no match.
        String mac = getIntent().getStringExtra(AppState.keyMac);
        if (!TextUtils.isEmpty(mac)) {
            camera = CommonUtils.findCameraByMac(mac);
        }
        if (camera == null) {
            camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        }
        // Without a camera the screen closes before the presenter is built; destroy checks
        // presenter for null, and onResume, onPause and onClick all return early on a null camera.
        if (camera == null) {
            Logger.error(TAG, "no camera for the call");
            finish();
            return;
        }
        tv_video_call_title.setVisibility(View.VISIBLE);
        tv_video_call_device_name.setText(camera.getDeviceName());
        rl_recording_detail.setVisibility(View.GONE);
        // The camera's snapshot stands in for the picture until firstFrame hides it.
        live_video_snap_view.showSnapshot(camera);
        live_surface_view.setVideoSurfaceExtendsListener(surfaceListener);
        // The phone preview starts only once this surface exists, through
        // previewCallback.surfaceCreated.
        sv_camera_preview.getHolder().addCallback(previewCallback);
        presenter = new LiveVideoPresenter();
        presenter.setView(callView);
        // The call time counts from the moment the screen opens, not from when the video connects.
        callStart = SystemClock.elapsedRealtime();
        handler.post(callTimeTicker);
    }

    @Override
    public void destroy() {
        // Removes both the ticker and any pending ptzStop, so neither runs after the presenter has
        // been released.
        handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.releaseCamera(camera);
            presenter.detachView();
            presenter.release();
        }
        // Releases the phone camera even if surfaceDestroyed has not run; because it checks for
        // null, a second call does nothing.
        stopPhonePreview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (camera != null) {
            // Logs in on every resume; together with stopCamera in onPause, leaving the screen
            // drops the stream and coming back reconnects it.
            presenter.loginCamera(camera);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null && presenter != null) {
            presenter.stopCamera(camera);
        }
    }

    public void onClick(View v) {
        if (camera == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ib_audio) {
            presenter.toggleAudio(camera);
        } else if (id == R.id.ib_menu_talk) {
            // Asks for the opposite of the last reported talk state; talkOn only flips when the
            // presenter answers, so taps made before that answer repeat the same request.
            presenter.setTalkState(camera, !talkOn);
        } else if (id == R.id.ib_menu_capture) {
            presenter.captureSnapshot(camera, live_surface_view);
        } else if (id == R.id.cb_menu_close_camera_preview) {
            // The button's selected state means the preview is hidden.
            previewShown = !previewShown;
            cb_menu_close_camera_preview.setSelected(!previewShown);
            fl_camera_preview.setVisibility(previewShown ? View.VISIBLE : View.GONE);
        } else if (id == R.id.live_video_ptz_left || id == R.id.live_video_ptz_right) {
            // Cancels the pending stop so that taps extend one move: a tap at 0 ms and another at
            // 300 ms send two commands and a single stop at 800 ms.
            handler.removeCallbacks(ptzStop);
            presenter.sendPtzCommand(camera, id == R.id.live_video_ptz_left ? PTZ_LEFT : PTZ_RIGHT);
            handler.postDelayed(ptzStop, PTZ_STEP_MS);
        } else if (id == R.id.live_video_ptz_center_btn) {
            // Hang up.
            finish();
        }
    }

    // ---------------------------------------------------------------- the phone's camera preview

    private final SurfaceHolder.Callback previewCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // A newly created surface is the earliest point at which the camera can be given a
            // preview display.
            startPhonePreview(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The surface is going away, so the camera is released before it loses its display.
            stopPhonePreview();
        }
    };

    private void startPhonePreview(SurfaceHolder holder) {
        // Without permission the system is asked and the method returns;
        // onRequestPermissionsResult calls it again with the same holder once permission is
        // granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
            return;
        }
        // Already open, so a repeated surfaceCreated or permission result does not open the camera
        // a second time.
        if (phoneCamera != null) {
            return;
        }
        try {
            // Index of the first front-facing camera, or -1 if there is none; in that case
            // Camera.open() opens the first back-facing camera, or returns null when there is none
            // at all.
            int front = -1;
            CameraInfo info = new CameraInfo();
            for (int i = 0; i < android.hardware.Camera.getNumberOfCameras(); i++) {
                android.hardware.Camera.getCameraInfo(i, info);
                if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
                    front = i;
                    break;
                }
            }
            phoneCamera = front >= 0 ? android.hardware.Camera.open(front) : android.hardware.Camera.open();
            if (phoneCamera == null) {
                return;
            }
            // The preview is turned a fixed 90 degrees clockwise; the orientation held in info is
            // not consulted.
            phoneCamera.setDisplayOrientation(90);
            // setPreviewDisplay may throw IOException and open may throw RuntimeException when the
            // camera is busy; the catch releases any camera that was partly set up.
            phoneCamera.setPreviewDisplay(holder);
            phoneCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Logger.error(TAG, "phone camera preview: " + e.getMessage());
            stopPhonePreview();
        }
    }

    private void stopPhonePreview() {
        if (phoneCamera != null) {
            try {
                // stopPreview may throw if the preview never started; the exception is swallowed
                // so that release and the reset to null still happen.
                phoneCamera.stopPreview();
            } catch (RuntimeException ignore) {
            }
            phoneCamera.release();
            phoneCamera = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on this request code with a granted result and an existing preview view; if
        // permission is denied, the preview stays empty and no phone camera is opened.
        if (requestCode == CAMERA_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && sv_camera_preview != null) {
            startPhonePreview(sv_camera_preview.getHolder());
        }
    }

    // ---------------------------------------------------------------- the live video

    private void showLoading(boolean loading, int errorText) {
        // Loading, connecting text and error text are shown together; a null first view means the
        // layout was never bound, so nothing is changed.
        if (imgv_loading == null) {
            return;
        }
        imgv_loading.setVisibility(loading ? View.VISIBLE : View.GONE);
        tv_connecting_describe.setVisibility(loading ? View.VISIBLE : View.GONE);
        // errorText is a string resource id, and 0 means there is no error, which hides the error
        // line.
        if (errorText != 0) {
            tv_connect_error_describe.setText(errorText);
            tv_connect_error_describe.setVisibility(View.VISIBLE);
        } else {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
    }

    /**
     * All three first-frame overloads lead to the same firstFrame, whatever the form of the frame;
     * the reported frame size is not used.
     */
    private final VideoSurfaceView.VideoSurfaceListener surfaceListener = new VideoSurfaceView.VideoSurfaceListener() {
        @Override
        public void liveVideoFirstFramePlay(Bitmap bitmap) {
            firstFrame();
        }

        @Override
        public void liveVideoFirstFramePlay(FrameData frameData) {
            firstFrame();
        }

        @Override
        public void liveVideoFrameWH(int width, int height) {
        }

        @Override
        public void liveVideoFirstFramePlay(Bitmap bitmap, boolean isSub) {
            firstFrame();
        }
    };

    /** The picture is up: the sound and the talk of the call open. */
    private void firstFrame() {
        // Order: placeholders off, then the presenter's status polling starts, then two-way audio
        // opens, so sound and talk begin only once the picture is up.
        showLoading(false, 0);
        live_video_snap_view.hideSnapshot();
        presenter.startStatusPolling();
        presenter.openDoubleAudio(camera);
    }

    /**
     * The presenter's view for this screen; only the connection, decoding, speed, audio, talk,
     * capture and sleep callbacks do anything, and the rest are left empty.
     */
    private final LiveVideoView callView = new LiveVideoView() {
        @Override
        public void showConnectingView(String clzName) {
            if (tv_connecting_describe != null) {
                // The connecting text starts at 0%.
                tv_connecting_describe.setText(getString(R.string.liveVideo_connecting, "0%"));
            }
            showLoading(true, 0);
        }

        @Override
        public void onLoginDeviceSucc(Camera c) {
        }

        @Override
        public void onLoginDeviceFaild(Camera c, int faildCode) {
            // The failure code is handed on as the error text to display.
            showLoading(false, faildCode);
        }

        @Override
        public void onOpenVideoSucc(int session) {
        }

        @Override
        public void onOpenVideoFaild(Camera c, int faildCode) {
            // A failure to open the video always shows the same no-connection text, whatever
            // faildCode is.
            showLoading(false, R.string.no_connectTips);
        }

        @Override
        public void startDrawVideoData(Camera c) {
            if (live_surface_view != null) {
                live_surface_view.setVisibility(View.VISIBLE);
                // Decoding is tied to the camera's handler number, the same handle used for the
                // camera's other operations.
                live_surface_view.startDecoding(c.getHandlerNO());
            }
        }

        @Override
        public void stopLiveVideoView(Camera c) {
            if (live_surface_view != null) {
                live_surface_view.stopDecoding();
                live_surface_view.reset();
            }
            // Decoding stops and the surface is reset before the presenter closes the stream.
            presenter.closeLiveVideo(c);
        }

        @Override
        public void videoPlayDisconnect() {
            if (live_surface_view != null) {
                live_surface_view.reset();
            }
            // A dropped stream clears the picture and shows the no-connection text without showing
            // the loading state.
            showLoading(false, R.string.no_connectTips);
        }

        @Override
        public void changeDefinitionSucc(int index) {
        }

        @Override
        public void getCurrNetFlowSpeed() {
            if (live_surface_view != null && iv_net_flow_speed != null) {
                // The speed comes from the decoder's current flow value, formatted by
                // FileUtil.formatSpeed.
                iv_net_flow_speed.setText(FileUtil.formatSpeed(live_surface_view.getCurrFlowValue()));
            }
        }

        @Override
        public void getNetTypeSuccess(int mode) {
        }

        @Override
        public void getCurrentwifiLinkQualitySuccess(int quality) {
        }

        @Override
        public void getCurrentwifiLinkQualityFail() {
        }

        @Override
        public void setViewByProductAllInfo(ProductAllInfo productAllInfo) {
        }

        @Override
        public void resetLiveVideoMenuView() {
        }

        @Override
        public void forwardChangeUserOrPassword(String uid) {
        }

        @Override
        public void forwardConfirmUserOrPassword(String uid) {
        }

        @Override
        public void audioOpenStatus() {
            // The selected audio button means that the camera's sound is on.
            audioOn = true;
            if (ib_audio != null) {
                ib_audio.setSelected(true);
            }
        }

        @Override
        public void audioCloseStatus() {
            audioOn = false;
            if (ib_audio != null) {
                ib_audio.setSelected(false);
            }
        }

        @Override
        public void SetStreamVolume() {
        }

        @Override
        public void ResetVolume() {
        }

        @Override
        public void talkOpenStatus() {
            // The selected talk button means two-way talk is open; the next tap requests it
            // closed.
            talkOn = true;
            if (ib_menu_talk != null) {
                ib_menu_talk.setSelected(true);
            }
        }

        @Override
        public void talkCloseStatus() {
            talkOn = false;
            if (ib_menu_talk != null) {
                ib_menu_talk.setSelected(false);
            }
        }

        @Override
        public void onListerTalkDecibel(int decibel) {
        }

        @Override
        public void onCaptureSuccess(String filePath) {
            // A toast is shown only when the presenter returns a non-empty file path.
            if (!TextUtils.isEmpty(filePath)) {
                ToastUtils.show(R.string.autolink);
            }
        }

        @Override
        public void collectPresetPic(String picName) {
        }

        @Override
        public void recordOpenStatus(String path) {
        }

        @Override
        public void recordOpenFail() {
        }

        @Override
        public void recordCloseSatus() {
        }

        @Override
        public void recordingStatus() {
        }

        @Override
        public void rtmpingStatus() {
        }

        @Override
        public void getLivecameraRtmpSucc() {
        }

        @Override
        public void setLivecameraStopRtmpSucc() {
        }

        @Override
        public void setFlipSuccess(int msgId) {
        }

        @Override
        public void setFlipFailed(int msgId) {
        }

        @Override
        public void setMirrorSuccess(int msgId) {
        }

        @Override
        public void setMirrorFailed(int msgId) {
        }

        @Override
        public void onGetFlipMirrorSucc(Object mirrorStatus) {
        }

        @Override
        public void onGetFlipMirrorFail() {
        }

        @Override
        public void loadNightVisionStatus(int status) {
        }

        @Override
        public void getNightVision(JSONObject result) {
        }

        @Override
        public void getLightVisionSwitchModeConfig(JSONObject jsonObject) {
        }

        @Override
        public void getRadarDetectionSucc(int status) {
        }

        @Override
        public void getRadarDetectionFaild() {
        }

        @Override
        public void setRadarDetectionSucc() {
        }

        @Override
        public void setRadarDetectionFaild() {
        }

        @Override
        public void onGetBatteryStatusSucc(int quantity, int isCharge, int chargeType) {
        }

        @Override
        public void onGetBatteryFail() {
        }

        @Override
        public void resetSleepTimerSuccess() {
        }

        @Override
        public void resetSleepTimerFail() {
        }

        @Override
        public void loadAlexaWakeupView(Camera c) {
            // The camera is asleep, so the loading state gives way to the sleep tip.
            showLoading(false, R.string.sleep_tip_message);
        }

        @Override
        public void getLatestFirwareVersion(EFirmwareVersion firmwareVersion) {
        }

        @Override
        public void showFirmwareUpgradeDia(FirmwareInfo firmwareInfo, Camera c) {
        }

        @Override
        public void showIOTFirmwareUpgradeDia(IOTFirmwareUpgradeLink firmwareInfo, Camera c) {
        }

        @Override
        public void showAuthorizeDialog() {
        }

        @Override
        public void verifyDeviceShareCodeSucc(String macAddr) {
        }

        @Override
        public void verifyDeviceShareCodeFail(int result, String devUID) {
        }

        @Override
        public void showCloudServiceExpireTip(CloudServiceExpiredInfo cloudExpiredInfo) {
        }

        @Override
        public void showActiveFreeCloudService(CurrentCloudServcer currentCloudServcer) {
        }

        @Override
        public void hideActiveFreeCloudService() {
        }

        @Override
        public void activeFreeCloudServiceSucceedOrFail(boolean succeed) {
        }

        @Override
        public void showActiveFreeSmartPush(CurrentCloudServcer currentCloudServcer) {
        }

        @Override
        public void showFreeCloudServiceView(CurrentCloudServcer cloudServcer) {
        }

        @Override
        public void showUsingFreeServiceRemind() {
        }

        @Override
        public void Optimize7DFreeCloud() {
        }

        @Override
        public void fetchPromotionProduct(Camera c) {
        }

        @Override
        public void showPromotionView(CloudProductInfo cloudProduct, boolean showTipImmediately) {
        }

        @Override
        public void showPromotionArrow(CloudProductInfo cloudProduct) {
        }

        @Override
        public void showActiveHumanDetectTip() {
        }

        @Override
        public void showAddFavoritePlacesDialog() {
        }

        @Override
        public void showH5ActivityDialog(int responseId, String html, Camera c) {
        }
    };
}

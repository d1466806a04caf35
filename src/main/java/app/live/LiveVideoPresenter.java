package app.live;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;
import app.command.CommandSender;
import app.doorbell.FirmwareUpgradePresenter;
import app.listener.FirmwareUpgradeListener;
import app.log.Logger;
import app.request.FirmwareLatestRequest;
import app.request.GetCurrentCloudServerRequest;
import app.request.QueryCloudServiceExpire;
import app.util.BitmapUtils;
import app.util.CommonUtils;

import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.ipc.ScheduleSleepConfig;
import com.ivyio.crypto.IvyCryptoJni;
import com.ivyio.sdk.Response;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.StorageUtils;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.EInfraLedMode;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import firmware.FirmwareInfo;
import liveview.LiveVideoView;
import state.AppState;

/**
 * Presenter of the camera live-video screens. It logs the camera in, opens its video, audio and
 * talk, records and captures, sends PTZ, definition, night-vision and sleep commands, and checks
 * firmware and cloud service. Device calls run one after another on a worker thread; every result
 * reaches the screen on the main thread through {@link LiveVideoView}, and only while a view is
 * attached.
 */
public class LiveVideoPresenter {
    private static final String TAG = "LiveVideoPresenter2";
    private static final int TIMEOUT = 30000;
    /** Recording needs 250 MiB (262,144,000 bytes) free. */
    private static final long MIN_RECORD_SPACE = 262144000L;
    /** The device's network parameters (its netType: 0 wired, 1 Wi-Fi), as GetDevState reads them. */
    private static final int GET_NET_PARAM = 0x7545;
    /**
     * The device's day/night (infrared) mode, {"mode","onoff"}. The wrapper writes it with 0x5DF5;
     * the reader is its pair two above, as the night schedule is written with 0x5DF9 and read with
     * 0x5DFB.
     */
    private static final int GET_DAY_NIGHT_MODE = 0x5DF7;
    /** Request tag of the promotion and cloud queries, so a camera switch can drop them. */
    private static final String PROMOTION_TAG = "livePromotion";

    private LiveVideoView view;
    private final CameraApiImpl service = new CameraApiImpl();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Camera camera;
    private volatile boolean recording = false;
    private boolean audioOpened = false;
    private boolean talkOpened = false;
    private boolean capturing = false;
    private volatile boolean switchingStream = false;
    private AudioPresenter audioPresenter;
    private TalkSender talkSender;
    private FirmwareUpgradePresenter iotFirmwarePresenter;
    /** Bit rate and resolution the device reported last for the stream in use. */
    private int streamBitRate;
    private int streamResolution;

    /**
     * Every second while polling: the recording blink, the RTMP blink and the flow speed.
     */
    private final Runnable statusPoller = new Runnable() {
        @Override
        public void run() {
            if (view != null) {
                if (recording) {
                    view.recordingStatus();
                }
                if (camera != null && camera.getRTMPSTARTED() == 1) {
                    view.rtmpingStatus();
                }
                view.getCurrNetFlowSpeed();
            }
            mainHandler.postDelayed(statusPoller, 1000L);
        }
    };

    private interface DeviceTask {
        void run();
    }

    private void onWorker(final DeviceTask task) {
        // After release nothing more goes to the device.
        if (worker.isShutdown()) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    Logger.error(TAG, "device task failed: " + e);
                }
            }
        });
    }

    private void onMain(Runnable r) {
        mainHandler.post(r);
    }

    // ---------------------------------------------------------------- view

    public void setView(LiveVideoView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /** Stops the poller and frees the media and the worker. */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        stopMedia(camera);
        if (iotFirmwarePresenter != null) {
            iotFirmwarePresenter.clearListener();
        }
        worker.shutdown();
    }

    // ---------------------------------------------------------------- login and video

    /**
     * Logs the camera in and opens its live video. A sleeping camera only shows its wake-up view.
     */
    public void loginCamera(final Camera cam) {
        if (cam == null) {
            return;
        }
        this.camera = cam;
        if (view == null) {
            return;
        }
        view.showConnectingView(cam.getDeviceName());
        if (cam.getAlexaState() == EAlexaState.SLEEP) {
            view.loadAlexaWakeupView(cam);
            return;
        }
        onWorker(new DeviceTask() {
            @Override
            public void run() {
                final int re = cam.login();
                if (re != 0) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            onLoginFailed(cam, re);
                        }
                    });
                    return;
                }
                cam.setOnline(true);
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.onLoginDeviceSucc(cam);
                        }
                    }
                });
                openVideo(cam);
            }
        });
    }

    /** On the worker: opens the stream of the camera's stream type and starts drawing. */
    private void openVideo(final Camera cam) {
        com.ivyio.sdk.OpenVideoArgsType0 args = new com.ivyio.sdk.OpenVideoArgsType0();
        args.streamType = cam.getStreamType();
        final int re = EllaRaJNI.OpenVideo(cam.getHandlerNO(), args, TIMEOUT);
        onMain(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }
                if (re == 0) {
                    cam.setIsConnected(true);
                    view.startDrawVideoData(cam);
                    view.onOpenVideoSucc(cam.getHandlerNO());
                } else {
                    view.onOpenVideoFaild(cam, re);
                }
            }
        });
    }

    /**
     * Login results: 3 and 4 have their own messages; 6 (wrong user or password) tries the
     * password derived from the UID where the UID type has one, else asks for the credentials.
     */
    private void onLoginFailed(Camera cam, int code) {
        if (view == null) {
            return;
        }
        switch (code) {
            case 3:
                view.onLoginDeviceFaild(cam, R.string.live_video_frame_presenter_08ce);
                break;
            case 4:
                view.onLoginDeviceFaild(cam, R.string.live_video_frame_presenter_091c);
                break;
            case 6:
                String uid = cam.getIpcUid();
                if (!TextUtils.isEmpty(uid) && uid.matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                    if (IvyCryptoJni.generatePassword(uid).equals(cam.getPassword())) {
                        view.onLoginDeviceFaild(cam, R.string.live_video_frame_presenter_028d);
                    } else {
                        cam.setPassword(IvyCryptoJni.generatePassword(uid));
                        loginCamera(cam);
                    }
                } else {
                    view.onLoginDeviceFaild(cam, R.string.live_video_frame_presenter_0918);
                    view.forwardConfirmUserOrPassword(cam.getMacAddr());
                }
                break;
            default:
                view.onLoginDeviceFaild(cam, R.string.doorbell_live_presenter_095e);
                break;
        }
    }

    /** Logs the camera in again from the start. */
    public void reconnect(Camera cam) {
        loginCamera(cam);
    }

    /** Alias of {@link #reconnect(Camera)}. */
    public void connectCamera(Camera cam) {
        reconnect(cam);
    }

    /**
     * Drops the camera's connection (logout and handle release), so the next login builds a new
     * one; the callback hears the outcome.
     */
    public void releaseDeviceConnect(Camera cam, CommandCallback callback) {
        if (cam == null) {
            return;
        }
        service.releaseCamera(cam, callback);
    }

    /** Alias of {@link #releaseDeviceConnect(Camera, CommandCallback)}. */
    public void connectCamera(Camera cam, CommandCallback callback) {
        releaseDeviceConnect(cam, callback);
    }

    /** Closes the live stream of the current camera (the loading watchdog ran out). */
    public void stopVideo() {
        final Camera cam = camera;
        if (cam == null) {
            return;
        }
        onWorker(new DeviceTask() {
            @Override
            public void run() {
                EllaRaJNI.CloseVideo(cam.getHandlerNO(), TIMEOUT);
            }
        });
    }

    /** Stops audio, talk and recording, then closes the stream. */
    public void closeLiveVideo(final Camera cam) {
        if (cam == null) {
            return;
        }
        stopMedia(cam);
        onWorker(new DeviceTask() {
            @Override
            public void run() {
                EllaRaJNI.CloseVideo(cam.getHandlerNO(), TIMEOUT);
            }
        });
    }

    /**
     * Leaves the live view of a camera: polling stops, the media are released and the screen is
     * told to stop its view (which then closes the stream).
     */
    public void stopCamera(Camera cam) {
        if (cam == null) {
            return;
        }
        stopStatusPolling();
        stopMedia(cam);
        cam.setIsConnected(false);
        if (view != null) {
            view.stopLiveVideoView(cam);
        }
    }

    /** The screen is going away: the camera's media are released. */
    public void releaseCamera(Camera cam) {
        stopStatusPolling();
        stopMedia(cam);
    }

    /** The device reported the link as lost. */
    public void onCameraDisconnected(Camera cam) {
        stopMedia(cam);
        if (cam != null) {
            cam.setIsConnected(false);
        }
        if (view != null) {
            view.videoPlayDisconnect();
        }
    }

    /**
     * The first frame is drawn: the product information is read and handed to the screen.
     */
    public void onCameraConnected(Camera cam) {
        refreshCameraInfo(cam);
    }

    /** Reads the product information again and hands it to the screen. */
    public void refreshCameraInfo(final Camera cam) {
        if (cam == null) {
            return;
        }
        service.getProductAllInfo(cam, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                if (view != null) {
                    view.setViewByProductAllInfo((ProductAllInfo) result);
                }
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onProgress(Object result, int progress) {
            }
        });
    }

    /** The video is up: the firmware of the camera is checked. */
    public void onCameraReady(final Camera cam) {
        if (cam == null) {
            return;
        }
        if (cam.isNewIOTPlatform()) {
            checkIotFirmware(cam);
            return;
        }
        if (cam.getDeviceInfo() != null) {
            checkFirmware(cam);
            return;
        }
        service.getDevInfo(cam, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                checkFirmware(cam);
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onProgress(Object result, int progress) {
            }
        });
    }

    // ---------------------------------------------------------------- status polling and network

    public void startStatusPolling() {
        mainHandler.removeCallbacks(statusPoller);
        mainHandler.post(statusPoller);
    }

    public void stopStatusPolling() {
        mainHandler.removeCallbacks(statusPoller);
    }

    /** Reads how the device is connected (0 wired, 1 Wi-Fi). */
    public void fetchNetType(final int handle) {
        onWorker(new DeviceTask() {
            @Override
            public void run() {
                JSONObject param = new JSONObject();
                try {
                    param.put("channel", 0);
                } catch (JSONException ignore) {
                }
                JSONObject answer = CommandSender.send(handle, GET_NET_PARAM, param.toString());
                if (answer == null || answer.optInt("ret", 1) != 0 || answer.isNull("netType")) {
                    return;
                }
                final int netType = answer.optInt("netType");
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.getNetTypeSuccess(netType);
                        }
                    }
                });
            }
        });
    }

    /**
     * The Wi-Fi link quality: the device layer has no command that reads it, so the screen hears
     * that none could be read.
     */
    public void fetchWifiQuality(Camera cam) {
        if (view != null) {
            view.getCurrentwifiLinkQualityFail();
        }
    }

    // ---------------------------------------------------------------- definition and stream

    public boolean isSwitchingStream() {
        return switchingStream;
    }

    /**
     * Sets the stream mode (the definition index) on the device. The camera keeps the new index
     * once the device accepts it.
     */
    public void switchStreamMode(final Camera cam, final int mode) {
        if (cam == null) {
            return;
        }
        switchingStream = true;
        onWorker(new DeviceTask() {
            @Override
            public void run() {
                int re = EllaRaJNI.setVideoDefinition(cam.getHandlerNO(), mode);
                if (re == 0) {
                    cam.setStreamType(mode);
                } else {
                    Logger.error(TAG, "setVideoDefinition " + mode + " failed: " + re);
                }
                switchingStream = false;
            }
        });
    }

    /** Alias of {@link #switchStreamMode(Camera, int)}. */
    public void changeStreamType(Camera cam, int mode) {
        switchStreamMode(cam, mode);
    }

    /**
     * Reports the definition of the current camera once the commands queued before it are done.
     */
    public void refreshStatus(int handle) {
        onWorker(new DeviceTask() {
            @Override
            public void run() {
                final Camera cam = camera;
                if (cam == null) {
                    return;
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.changeDefinitionSucc(cam.getStreamType());
                        }
                    }
                });
            }
        });
    }

    /**
     * The device reported the bit rate and resolution of the stream in use: they are kept, and the
     * screen shows the definition again.
     */
    public void setVideoStreamParam(int handle, int bitRate, int resolution) {
        this.streamBitRate = bitRate;
        this.streamResolution = resolution;
        Logger.debug(TAG, "stream param bitRate=" + bitRate + " resolution=" + resolution);
        refreshStatus(handle);
    }

    /** Sets the zoom multiple (0-based: 0 is 1x). */
    public void setSpeed(Camera cam, int index) {
        if (cam == null) {
            return;
        }
        service.setVideoStreamSource(cam.getHandlerNO(), index, null);
    }

    // ---------------------------------------------------------------- PTZ

    /**
     * Sends a PTZ move (2 down, 3 up, 4 right, 5 left, 0 stop) to a connected camera that can pan
     * and tilt.
     */
    public void sendPtzCommand(final Camera cam, final int cmd) {
        if (!canMove(cam)) {
            return;
        }
        onWorker(new DeviceTask() {
            @Override
            public void run() {
                EllaRaJNI.PtzCmd(cam.getHandlerNO(), cmd);
            }
        });
    }

    /** Sends a zoom command (11 in, 12 out, 0 stop). */
    public void sendZoomCommand(final Camera cam, final int cmd, boolean stop) {
        if (cam == null || !cam.getIsConnected()) {
            return;
        }
        onWorker(new DeviceTask() {
            @Override
            public void run() {
                EllaRaJNI.PTZZoom(cam.getHandlerNO(), cmd);
            }
        });
    }

    private boolean canMove(Camera cam) {
        if (cam == null || !cam.getIsConnected()) {
            return false;
        }
        ProductAllInfo info = cam.getProductAllInfo();
        if (info == null) {
            return false;
        }
        return CommonUtils.isPtFlagSet(info) || cam.getIsSupportEpt() != 0;
    }

    // ---------------------------------------------------------------- audio and talk

    private boolean checkUsable(Camera cam) {
        if (cam == null) {
            return false;
        }
        if (!cam.getIsConnected()) {
            ToastUtils.show(R.string.disConnectTips);
            return false;
        }
        if (cam.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtils.show(R.string.alexa_awoken_on_guard);
            return false;
        }
        return true;
    }

    /** Turns the live audio on or off. */
    public void toggleAudio(Camera cam) {
        if (!checkUsable(cam)) {
            return;
        }
        if (audioOpened) {
            closeAudio(cam);
        } else {
            openAudio(cam);
        }
    }

    /** Opens the live audio unless it is already on. */
    public void startLiveIfNeeded(Camera cam) {
        if (cam == null || audioOpened) {
            return;
        }
        openAudio(cam);
    }

    /** Two-way audio: the live audio and the talk together. */
    public void openDoubleAudio(Camera cam) {
        if (!checkUsable(cam)) {
            return;
        }
        if (!audioOpened) {
            openAudio(cam);
        }
        openTalk(cam);
    }

    private void openAudio(final Camera cam) {
        onWorker(new DeviceTask() {
            @Override
            public void run() {
                final int re = EllaRaJNI.OpenAudio(cam.getHandlerNO(), 0, TIMEOUT);
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (re != 0) {
                            ToastUtils.show(R.string.no_connectTips);
                            return;
                        }
                        audioOpened = true;
                        cam.setAudioState(1);
                        if (audioPresenter == null) {
                            audioPresenter = new AudioPresenter(cam.getHandlerNO());
                            audioPresenter.start();
                        }
                        if (view != null) {
                            view.audioOpenStatus();
                            view.SetStreamVolume();
                        }
                    }
                });
            }
        });
    }

    private void closeAudio(final Camera cam) {
        stopAudioPlayer();
        cam.setAudioState(0);
        onWorker(new DeviceTask() {
            @Override
            public void run() {
                EllaRaJNI.CloseAudio(cam.getHandlerNO(), TIMEOUT);
            }
        });
    }

    private void stopAudioPlayer() {
        audioOpened = false;
        if (audioPresenter != null) {
            audioPresenter.stop();
            audioPresenter = null;
        }
        if (view != null) {
            view.audioCloseStatus();
        }
    }

    /** Talk on or off. */
    public void setTalkState(Camera cam, boolean on) {
        if (!checkUsable(cam)) {
            return;
        }
        if (on) {
            openTalk(cam);
        } else {
            closeTalk(cam);
        }
    }

    private void openTalk(final Camera cam) {
        if (talkOpened) {
            return;
        }
        onWorker(new DeviceTask() {
            @Override
            public void run() {
                final int re = EllaRaJNI.OpenTalk(cam.getHandlerNO(), TIMEOUT);
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (re != 0) {
                            ToastUtils.show(R.string.no_connectTips);
                            return;
                        }
                        talkOpened = true;
                        if (talkSender == null) {
                            talkSender = new TalkSender(cam.getHandlerNO());
                            talkSender.start();
                        }
                        if (view != null) {
                            view.talkOpenStatus();
                        }
                    }
                });
            }
        });
    }

    private void closeTalk(final Camera cam) {
        stopTalkSender();
        onWorker(new DeviceTask() {
            @Override
            public void run() {
                EllaRaJNI.CloseTalk(cam.getHandlerNO(), TIMEOUT);
            }
        });
    }

    private void stopTalkSender() {
        talkOpened = false;
        if (talkSender != null) {
            talkSender.stop();
            talkSender = null;
        }
        if (view != null) {
            view.talkCloseStatus();
        }
    }

    /** Audio, talk and recording of the camera end. */
    private void stopMedia(Camera cam) {
        if (audioOpened || audioPresenter != null) {
            stopAudioPlayer();
            if (cam != null) {
                final int handle = cam.getHandlerNO();
                onWorker(new DeviceTask() {
                    @Override
                    public void run() {
                        EllaRaJNI.CloseAudio(handle, TIMEOUT);
                    }
                });
            }
        }
        if (talkOpened || talkSender != null) {
            stopTalkSender();
            if (cam != null) {
                final int handle = cam.getHandlerNO();
                onWorker(new DeviceTask() {
                    @Override
                    public void run() {
                        EllaRaJNI.CloseTalk(handle, TIMEOUT);
                    }
                });
            }
        }
        if (recording && cam != null) {
            stopRecording(cam);
        }
    }

    // ---------------------------------------------------------------- recording and capture

    /**
     * Starts or stops recording. A start needs mounted storage with 250 MiB free.
     */
    public void toggleRecord(Camera cam) {
        if (cam == null) {
            return;
        }
        if (!checkUsable(cam)) {
            if (view != null) {
                view.recordOpenFail();
            }
            return;
        }
        if (recording) {
            stopRecording(cam);
            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastUtils.show(R.string.sdcard_unmount);
            if (view != null) {
                view.recordOpenFail();
            }
            return;
        }
        if (StorageUtils.getAvailableSize() < MIN_RECORD_SPACE) {
            ToastUtils.show(R.string.lowmemory);
            if (view != null) {
                view.recordOpenFail();
            }
            return;
        }
        startRecording(cam);
    }

    /** Starts recording the camera, as the record button does, unless it is recording already. */
    public void startRecord(Camera cam) {
        if (!recording) {
            toggleRecord(cam);
        }
    }

    /** Stops the recording of the current camera, if one runs. */
    public void stopRecord(int handle) {
        if (recording && camera != null) {
            stopRecording(camera);
        }
    }

    private void startRecording(final Camera cam) {
        String dir = CommonUtils.getDeviceCacheDir(cam);
        if (TextUtils.isEmpty(dir)) {
            if (view != null) {
                view.recordOpenFail();
            }
            return;
        }
        // The SDK adds the ".mp4" extension itself.
        final String path = dir + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        recording = true;
        onWorker(new DeviceTask() {
            @Override
            public void run() {
                final int re = EllaRaJNI.StartRecord(cam.getHandlerNO(), 0, path);
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (re == 0) {
                            if (view != null) {
                                view.recordOpenStatus(path);
                            }
                        } else {
                            recording = false;
                            if (view != null) {
                                view.recordOpenFail();
                            }
                        }
                    }
                });
            }
        });
    }

    private void stopRecording(final Camera cam) {
        recording = false;
        onWorker(new DeviceTask() {
            @Override
            public void run() {
                EllaRaJNI.StopRecord(cam.getHandlerNO());
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.recordCloseSatus();
                        }
                    }
                });
            }
        });
    }

    /**
     * Saves a picture of the live view to the camera's folder of the roll: the drawn frame, or
     * else one taken by the device.
     */
    public void captureSnapshot(Camera cam, VideoSurfaceView surface) {
        takeSnapshot(cam, surface, null);
    }

    /** Both views of a binocular camera are saved, each to its own file. */
    public void takeSnapshot(Camera cam, VideoSurfaceView surface, VideoSurfaceView second) {
        if (!checkUsable(cam)) {
            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastUtils.show(R.string.sdcard_unmount);
            return;
        }
        if (capturing) {
            return;
        }
        String dir = CommonUtils.getDeviceCacheDir(cam);
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        capturing = true;
        String name = CommonUtils.getPhotoFileName();
        Bitmap bitmap = surface == null ? null : surface.captureFrame(true);
        if (bitmap == null) {
            // The device takes the picture; capturing clears when it answers.
            captureSdkSnapshot(cam.getHandlerNO(), dir + name, true);
            return;
        }
        BitmapUtils.saveToFile(bitmap, dir + name);
        if (second != null) {
            Bitmap other = second.captureFrame(false);
            if (other != null) {
                BitmapUtils.saveToFile(other, dir + "2_" + name);
            }
        }
        capturing = false;
        if (view != null) {
            view.onCaptureSuccess(dir + name);
        }
    }

    /** The frame on show, or null before the first frame. */
    public Bitmap getSnapshot(Camera cam, VideoSurfaceView surface) {
        if (cam == null || surface == null) {
            return null;
        }
        Bitmap bitmap = surface.captureFrame(false);
        return bitmap != null ? bitmap : surface.getLatestBitmap(false);
    }

    /** The device saves a picture to the path; with wait the screen hears when it is done. */
    public void captureSdkSnapshot(int handle, final String path, boolean wait) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!wait) {
            service.snapPicture(handle, path, null);
            return;
        }
        service.snapPicture(handle, path, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                capturing = false;
                CommonUtils.scanMediaFile(new File(path));
                if (view != null) {
                    view.onCaptureSuccess(path);
                }
            }

            @Override
            public void onFailure() {
                capturing = false;
            }

            @Override
            public void onProgress(Object result, int progress) {
                capturing = false;
            }
        });
    }

    // ---------------------------------------------------------------- image, night vision, radar

    /** Reads the flip and mirror state of the image. */
    public void fetchFlipMirror(final Camera cam) {
        if (cam == null) {
            return;
        }
        onWorker(new DeviceTask() {
            @Override
            public void run() {
                final Response resp = new Response();
                final int re = EllaRaJNI.GetFlipMirrorVideo(cam.getHandlerNO(), resp, TIMEOUT);
                JSONObject parsed = null;
                if (re == 0 && !TextUtils.isEmpty(resp.resp)) {
                    try {
                        parsed = new JSONObject(resp.resp);
                    } catch (JSONException e) {
                        Logger.error(TAG, "flip/mirror answer: " + e.getMessage());
                    }
                }
                final JSONObject state = parsed;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        if (state != null) {
                            view.onGetFlipMirrorSucc(state);
                        } else {
                            view.onGetFlipMirrorFail();
                        }
                    }
                });
            }
        });
    }

    /** Reads the infrared (day/night) mode, {"mode","onoff"}. */
    public void fetchNightVisionConfig(final Camera cam) {
        if (cam == null) {
            return;
        }
        onWorker(new DeviceTask() {
            @Override
            public void run() {
                final JSONObject answer = CommandSender.send(cam.getHandlerNO(), GET_DAY_NIGHT_MODE, new JSONObject().toString());
                if (answer == null || answer.optInt("ret", 1) != 0) {
                    return;
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.getNightVision(answer);
                        }
                    }
                });
            }
        });
    }

    /** Reads the light-vision (full colour) switch mode. */
    public void fetchLightVisionConfig(Camera cam) {
        if (cam == null) {
            return;
        }
        service.getLightVisionModeConfig(cam, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                if (view != null && result instanceof JSONObject) {
                    view.getLightVisionSwitchModeConfig((JSONObject) result);
                }
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onProgress(Object result, int progress) {
            }
        });
    }

    /** Sets the light-vision (night) mode of low-power and night-mode cameras. */
    public void setLightVisionMode(Camera cam, final int mode) {
        if (!checkUsable(cam)) {
            return;
        }
        service.setLightVisionMode(cam, mode, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                if (view == null) {
                    return;
                }
                JSONObject state = new JSONObject();
                try {
                    state.put("lightVisionMode", mode);
                } catch (JSONException ignore) {
                }
                view.getLightVisionSwitchModeConfig(state);
            }

            @Override
            public void onFailure() {
                ToastUtils.show(R.string.no_connectTips);
            }

            @Override
            public void onProgress(Object result, int progress) {
                ToastUtils.show(R.string.no_connectTips);
            }
        });
    }

    /** Alias of {@link #setLightVisionMode(Camera, int)}. */
    public void setNightVisionMode(Camera cam, int mode) {
        setLightVisionMode(cam, mode);
    }

    /**
     * Sets the infrared LED mode. The device knows auto (0), manual (1) with the LED on or off,
     * and schedule (2).
     */
    public void setInfraLedMode(Camera cam, final EInfraLedMode mode, final boolean on) {
        if (!checkUsable(cam)) {
            return;
        }
        final int deviceMode = mode == EInfraLedMode.AUTO ? 0 : mode == EInfraLedMode.SCHEDULE ? 2 : 1;
        EInfraLedMode sent = deviceMode == 1 ? EInfraLedMode.MANUEL : mode;
        service.setInfraLedMode(cam.getHandlerNO(), sent, on ? 1 : 0, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                if (view == null) {
                    return;
                }
                JSONObject state = new JSONObject();
                try {
                    state.put("mode", deviceMode);
                    state.put("onoff", on ? 1 : 0);
                } catch (JSONException ignore) {
                }
                view.getNightVision(state);
            }

            @Override
            public void onFailure() {
                ToastUtils.show(R.string.no_connectTips);
            }

            @Override
            public void onProgress(Object result, int progress) {
                ToastUtils.show(R.string.no_connectTips);
            }
        });
    }

    /** The LED mode with the LED off. */
    public void setInfraLedMode(Camera cam, EInfraLedMode mode) {
        setInfraLedMode(cam, mode, false);
    }

    /** Alias of {@link #setInfraLedMode(Camera, EInfraLedMode, boolean)}. */
    public void setInfraLedState(Camera cam, EInfraLedMode mode, boolean on) {
        setInfraLedMode(cam, mode, on);
    }

    /**
     * Radar detection: the device layer has no command that reads it, so the screen hears that
     * it could not be read.
     */
    public void fetchRadarDetection(Camera cam) {
        if (view != null) {
            view.getRadarDetectionFaild();
        }
    }

    /**
     * Radar detection: the device layer has no command that writes it, so the screen hears that
     * the change failed and puts its switch back.
     */
    public void setRadarDetection(Camera cam, int enable) {
        if (view != null) {
            view.setRadarDetectionFaild();
        }
    }

    // ---------------------------------------------------------------- RTMP

    /** Reads the RTMP push settings into the camera, then the screen shows the push state. */
    public void fetchRtmpStatus(Camera cam) {
        if (cam == null) {
            return;
        }
        service.getRtmpInfo(cam, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                if (view != null) {
                    view.getLivecameraRtmpSucc();
                }
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onProgress(Object result, int progress) {
            }
        });
    }

    /** Stops the RTMP push. */
    public void stopRtmp(final Camera cam) {
        if (cam == null) {
            return;
        }
        service.stopRtmp(cam.getHandlerNO(), new CommandCallback() {
            @Override
            public void onResult(Object result) {
                cam.setRTMPSTARTED(0);
                if (view != null) {
                    view.setLivecameraStopRtmpSucc();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(R.string.no_connectTips);
            }

            @Override
            public void onProgress(Object result, int progress) {
                ToastUtils.show(R.string.no_connectTips);
            }
        });
    }

    // ---------------------------------------------------------------- battery and sleep

    /**
     * The battery state the camera reported last (kept from its battery events).
     */
    public void fetchBatteryStatus(Camera cam) {
        if (view == null) {
            return;
        }
        com.ellara.sdk.ipc.BatteryInfo info = cam == null ? null : cam.getBatteryInfo();
        if (info == null) {
            view.onGetBatteryFail();
        } else {
            view.onGetBatteryStatusSucc(info.quantity, info.isCharge, info.chargeType);
        }
    }

    /** Restarts the device's sleep timer, so a low-power camera stays awake. */
    public void resetSleepTimer(Camera cam) {
        if (cam == null) {
            return;
        }
        service.wakeVoiceAssistant(cam.getHandlerNO(), new CommandCallback() {
            @Override
            public void onResult(Object result) {
                if (view != null) {
                    view.resetSleepTimerSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.resetSleepTimerFail();
                }
            }

            @Override
            public void onProgress(Object result, int progress) {
                if (view != null) {
                    view.resetSleepTimerFail();
                }
            }
        });
    }

    /** "Continue" on the sleep countdown: the sleep timer starts again. */
    public void continuePlay(Camera cam) {
        resetSleepTimer(cam);
    }

    /** Wakes a sleeping camera and opens its video again. */
    public void wakeUpCamera(final Camera cam) {
        if (cam == null) {
            return;
        }
        service.wakeVoiceAssistant(cam.getHandlerNO(), new CommandCallback() {
            @Override
            public void onResult(Object result) {
                cam.setAlexaState(EAlexaState.WAKE);
                loginCamera(cam);
            }

            @Override
            public void onFailure() {
                ToastUtils.show(R.string.no_connectTips);
            }

            @Override
            public void onProgress(Object result, int progress) {
                ToastUtils.show(R.string.no_connectTips);
            }
        });
    }

    /** Sends the sleep schedule; once the device takes it the video opens again. */
    public void setScheduleSleepConfig(final Camera cam, ScheduleSleepConfig config) {
        if (cam == null || config == null) {
            return;
        }
        service.setSleepSchedule(cam, config, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                cam.setAlexaState(EAlexaState.WAKE);
                loginCamera(cam);
            }

            @Override
            public void onFailure() {
                ToastUtils.show(R.string.no_connectTips);
            }

            @Override
            public void onProgress(Object result, int progress) {
                ToastUtils.show(R.string.no_connectTips);
            }
        });
    }

    /** The user agreed to move the device to its new UID: the device is told to switch. */
    public void migrateUid(int handle) {
        service.migrateUid(handle, null);
    }

    // ---------------------------------------------------------------- firmware

    private void checkFirmware(final Camera cam) {
        DevInfo devInfo = cam.getDeviceInfo();
        if (devInfo == null) {
            return;
        }
        FirmwareLatestRequest request = new FirmwareLatestRequest(devInfo, cam.getMacAddr());
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                if (view == null || !(result instanceof JSONObject)) {
                    return;
                }
                JSONArray list = ((JSONObject) result).optJSONArray("firmwareList");
                if (list == null || list.length() == 0) {
                    view.getLatestFirwareVersion(EFirmwareVersion.LATESTVERSION);
                    return;
                }
                view.getLatestFirwareVersion(EFirmwareVersion.HASNEWVERSION);
                view.showFirmwareUpgradeDia(parseFirmware(list.optJSONObject(0)), cam);
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMessage) {
                Logger.debug(TAG, "firmware query failed: " + errorCode + " " + errorMessage);
            }
        };
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), cam.getMacAddr());
    }

    /** The first entry of the latest-firmware list. */
    private FirmwareInfo parseFirmware(JSONObject item) {
        FirmwareInfo info = new FirmwareInfo();
        if (item == null) {
            return info;
        }
        info.type = item.optInt("type");
        info.upgradeType = item.optInt("upgradeType");
        info.id = item.optInt("id");
        info.name = item.optString("name", null);
        if (!item.isNull("downloadUri")) {
            info.downloadUri = Base64.encodeToString(item.optString("downloadUri").getBytes(), Base64.NO_WRAP);
        }
        String version = item.optString("version1") + "." + item.optString("version2") + "." + item.optString("version3") + "." + item.optString("version4");
        String patch = item.optString("patchVersion");
        info.version = info.type == 3 && !TextUtils.isEmpty(patch) ? version + "_p" + patch : version;
        String desc = item.optString("desc", null);
        if (!TextUtils.isEmpty(desc)) {
            try {
                JSONObject texts = new JSONObject(desc);
                String country = ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry();
                info.description = texts.optString("CN".equals(country) ? "zh" : "en", null);
            } catch (JSONException e) {
                info.description = desc;
            }
        }
        return info;
    }

    private void checkIotFirmware(final Camera cam) {
        if (iotFirmwarePresenter == null) {
            iotFirmwarePresenter = new FirmwareUpgradePresenter();
        }
        iotFirmwarePresenter.setListener(new FirmwareUpgradeListener() {
            @Override
            public void onFirmwareLatest() {
                if (view != null) {
                    view.getLatestFirwareVersion(EFirmwareVersion.LATESTVERSION);
                }
            }

            @Override
            public void onUpgradeFailed() {
            }

            @Override
            public void onUpgradeSuccess() {
            }

            @Override
            public void onUpgradeLinkReceived(IOTFirmwareUpgradeLink link) {
                if (view != null) {
                    view.getLatestFirwareVersion(EFirmwareVersion.HASNEWVERSION);
                    view.showIOTFirmwareUpgradeDia(link, cam);
                }
            }
        });
        iotFirmwarePresenter.checkUpgrade(cam);
    }

    // ---------------------------------------------------------------- sharing and cloud service

    /** A camera whose move to a new UID the user has not answered yet asks for it. */
    public void checkAuthorize(Camera cam) {
        if (cam != null && cam.getMigratedStatus() == 0 && view != null) {
            view.showAuthorizeDialog();
        }
    }

    /** Alias of {@link #checkAuthorize(Camera)}. */
    public void queryActiveConfig(Camera cam) {
        checkAuthorize(cam);
    }

    /** Reads the device information, then the screen checks the free cloud offer again. */
    public void check7DFreeCloud(Camera cam) {
        if (cam == null) {
            return;
        }
        service.getDevInfo(cam, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                if (view != null) {
                    view.Optimize7DFreeCloud();
                }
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
     * Reads the camera's current cloud service. A free service not yet taken is offered;
     * otherwise the offer is closed.
     */
    public void checkFreeCloudService(final Camera cam) {
        if (cam == null || TextUtils.isEmpty(cam.getMacAddr())) {
            return;
        }
        queryCurrentService(cam, new ServiceAnswer() {
            @Override
            public void onService(CurrentCloudServcer service) {
                if (view == null) {
                    return;
                }
                if (service.getStatus() == ECloudServiceStatus.FREE_SERVICE && !AppState.freeCloudServiceActivated) {
                    view.showActiveFreeCloudService(service);
                } else {
                    view.hideActiveFreeCloudService();
                }
            }

            @Override
            public void onNone() {
            }
        });
    }

    /**
     * After a free service was activated: the camera's service is read again and the screen
     * hears whether it is in force.
     */
    public void refreshCloudServiceState(final Camera cam) {
        if (cam == null) {
            return;
        }
        queryCurrentService(cam, new ServiceAnswer() {
            @Override
            public void onService(CurrentCloudServcer service) {
                if (view == null) {
                    return;
                }
                view.hideActiveFreeCloudService();
                view.activeFreeCloudServiceSucceedOrFail(service.getStatus() == ECloudServiceStatus.ACTIVE_SUCCESS
                        || service.getStatus() == ECloudServiceStatus.FREE_SERVICE);
            }

            @Override
            public void onNone() {
                if (view != null) {
                    view.activeFreeCloudServiceSucceedOrFail(false);
                }
            }
        });
    }

    /** Reads when the camera's cloud storage expires and shows it. */
    public void refreshCloudServiceInfo(final Camera cam) {
        if (cam == null || TextUtils.isEmpty(cam.getMacAddr())) {
            return;
        }
        QueryCloudServiceExpire request = new QueryCloudServiceExpire(cam.getMacAddr(), cam.getIvid());
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                if (!(result instanceof CloudServiceExpiredInfo)) {
                    return;
                }
                cam.setExpiredInfo((CloudServiceExpiredInfo) result);
                if (view != null) {
                    view.showCloudServiceExpireTip((CloudServiceExpiredInfo) result);
                }
            }
        };
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), PROMOTION_TAG);
    }

    private interface ServiceAnswer {
        void onService(CurrentCloudServcer service);

        void onNone();
    }

    private void queryCurrentService(final Camera cam, final ServiceAnswer answer) {
        GetCurrentCloudServerRequest request = new GetCurrentCloudServerRequest(cam.getMacAddr());
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                if (result instanceof CurrentCloudServcer) {
                    cam.setCurrentCloudService((CurrentCloudServcer) result);
                    answer.onService((CurrentCloudServcer) result);
                } else {
                    answer.onNone();
                }
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMessage) {
                answer.onNone();
            }
        };
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), PROMOTION_TAG);
    }

    /** Drops the cloud and promotion queries still pending. */
    public void cancelPromotionRequests() {
        RequestManager.getInstance().cancelRequests(PROMOTION_TAG);
    }

    /**
     * A camera switch: pending queries are dropped and the live state of the old camera is
     * forgotten.
     */
    public void resetLiveState() {
        cancelPromotionRequests();
        switchingStream = false;
        capturing = false;
    }

    /** Drops the pending queries made for the camera with this MAC. */
    public void cancelAsyncTask(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            RequestManager.getInstance().cancelRequests(mac);
        }
    }

    // ---------------------------------------------------------------- talk sender

    /**
     * Records the microphone (mono 16-bit PCM, 8000 Hz, 960-byte frames) and sends each frame to
     * the camera; the loudness of the last frame goes to the screen every 100 ms.
     */
    private final class TalkSender {
        private final int handle;
        private final byte[] frame = new byte[960];
        private volatile boolean running;
        private volatile int readSize;
        private AudioRecord recorder;
        private Thread sendThread;

        private final Runnable decibelTask = new Runnable() {
            @Override
            public void run() {
                int size = readSize;
                if (size > 0) {
                    byte[] data = frame.clone();
                    long total = 0;
                    for (int i = 0; i + 1 < data.length; i += 2) {
                        int sample = (data[i] & 0xFF) + ((data[i + 1] & 0xFF) << 8);
                        if (sample >= 0x8000) {
                            sample = 0xFFFF - sample;
                        }
                        total += (long) sample * sample;
                    }
                    int decibel = (int) (Math.log10((double) total / size) * 10);
                    if (view != null) {
                        view.onListerTalkDecibel(decibel);
                    }
                }
                mainHandler.postDelayed(this, 100);
            }
        };

        TalkSender(int handle) {
            this.handle = handle;
        }

        void start() {
            int min = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, frame.length) * 4);
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                recorder.startRecording();
            }
            running = true;
            sendThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (running) {
                        readSize = recorder.read(frame, 0, frame.length);
                        if (readSize > 0) {
                            EllaRaJNI.SendTalkData(handle, frame, readSize);
                        } else {
                            SystemClock.sleep(10);
                        }
                    }
                }
            }, "LiveTalkSender");
            sendThread.start();
            mainHandler.post(decibelTask);
        }

        void stop() {
            running = false;
            mainHandler.removeCallbacks(decibelTask);
            if (recorder != null && recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                recorder.stop();
            }
            if (sendThread != null) {
                try {
                    sendThread.join();
                } catch (InterruptedException ignore) {
                }
                sendThread = null;
            }
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
    }
}

/*
 * Drives a doorbell camera's live session: connecting, audio playback, two-way talk, recording,
 * snapshots and pan-tilt commands. Most commands go through one CameraApiImpl, and its
 * asynchronous CommandCallback results update local flags and notify the CameraListener.
 * connectCamera has to succeed first, because its success marks the Camera connected and that flag
 * gates recording, snapshots, talk and PTZ. The flags audioOpened, talkRequested, recording and
 * capturing are shared by the public entry points and the callbacks, and releaseCamera reads them
 * to decide which pieces to tear down. One VqeWrapper is shared by the audio player and the talk
 * sender, and release drops it together with the speed ticker on the main looper.
 */
package app.doorbell;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;
import app.listener.CameraListener;
import app.util.CommonUtils;
import app.util.FileUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.StorageUtils;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.common.userwidget.liveframe.DoorbellVideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.crypto.IvyCryptoJni;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;
import com.si.audio.media.javaimpl.VqeWrapper;

public class DoorbellLivePresenter {

    private int lastStatus = -1;
    private enum PresenterState {INITING, OPENING, CLOSE_SUCCESS}
    private PresenterState state = PresenterState.INITING;
    private PresenterState lastState = state;

    private DoorbellAudioPlayPresenter mAudioPlayPresenter = null;
    private DoorbellTalkSender mTalkSender = null;

    private int mode = 1;
    private boolean audioOpened = false;
    private boolean resumeAudio = false; // 判断是否需要对讲结束之后，播放音频
    /**
     * Set to true by setTalkEnabled and setAudioEnabled before the device answers, and cleared
     * only by releaseCamera.
     */
    private boolean liveRequested = false;
    /**
     * Set to true only when the open-talk result is status 0 and cleared when a close-talk result
     * arrives. startTalk does nothing without it, and releaseCamera reads it to decide whether
     * talk must be closed.
     */
    private boolean talkRequested = false;
    private CameraListener callback;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean recording = false; // 是否正在录制，默认为不录制
    private final Object stateLock = new Object();
    private final Object talkLock = new Object();

    /**
     * Reposts itself every 1000 ms on the main handler, so once startSpeedMonitor posts it, it
     * keeps running until release removes it. Each tick asks the listener for a record-duration
     * refresh (only while recording) and for the current network speed.
     */
    private Runnable speedTicker = new Runnable() {
        @Override
        public void run() {
            //更新录像时长
            if (recording) {
                if (callback != null) {
                    callback.recordingStatus();
                }
            }

            // Rescheduling happens before the listener check, so the cycle continues even while no
            // listener is attached.
            mainHandler.postDelayed(speedTicker, 1000);
            if (null != callback) {
                callback.getCurrNetFlowSpeed();// 获取网速速率
            }
        }
    };
    /**
     * Stops takeSnapshot from starting overlapping captures. Every capture path has to clear it
     * again, and this includes the asynchronous callback in captureSnapshot.
     */
    private boolean capturing = false;

    private CameraApiImpl service = new CameraApiImpl();
    private boolean audioEnabled = false;
    /**
     * Runs at 8000 Hz, the same rate the talk sender records at. The same instance is handed to
     * both the player and the sender.
     */
    private VqeWrapper vqe = new VqeWrapper(8000);

    /**
     * Runs from the open-audio success callback. Without a listener it returns early and
     * audioOpened stays false. At most one player is created until stopAudio nulls it.
     */
    private void startAudio(int handleNO) {
        if (callback == null) {
            return;
        }
        audioOpened = true;
        callback.audioOpenStatus();

        if (mAudioPlayPresenter == null) {
            mAudioPlayPresenter = new DoorbellAudioPlayPresenter(handleNO, null, audioEnabled, vqe);
            mAudioPlayPresenter.start();
        }
    }

    /**
     * Needs both a listener and talkRequested; openTalkRemote sets talkRequested just before
     * calling here. The sender is created once and then reused. Calling start again is harmless
     * because DoorbellTalkSender.start does nothing while its thread exists.
     */
    private void startTalk(int handNo) {
        if (callback == null) {
            return;
        }
        if (!talkRequested) {
            return;
        }
        callback.talkOpenStatus();
        if (mTalkSender == null) {
            mTalkSender = new DoorbellTalkSender(handNo, null, vqe);
            // The sender posts these levels from the main thread every 100 ms, and they are
            // relayed unchanged.
            mTalkSender.setListener(new DoorbellTalkSender.TalkDecibelListener() {

                @Override
                public void onListerTalkDecibel(int decibel) {
                    if (callback != null) {
                        callback.onListerTalkDecibel(decibel);
                    }
                }
            });
        }
        mTalkSender.start(false);
    }

    private void stopAudio() {
        audioOpened = false;
        if (callback != null) {
            callback.audioCloseStatus();
        }
        // The null check lets stopAudio run twice in a row, as releaseCamera does through
        // closeAudioRemote.
        if (mAudioPlayPresenter != null) {
            mAudioPlayPresenter.stop();
            mAudioPlayPresenter = null;
        }
    }

    /**
     * Ends only the local capture and send thread. Closing talk on the device is done by
     * closeTalkRemote.
     */
    private void stopTalk() {
        if (callback != null) {
            callback.talkCloseStatus();
        }
        if (mTalkSender != null) {
            mTalkSender.stop();
            mTalkSender = null;
        }
    }

    /**
     * Local playback is stopped on both success and failure, so the local state always ends up
     * closed.
     */
    private void closeAudioRemote(Camera camera) {

        service.closeDoorbellAudio(camera.getHandlerNO(), new CommandCallback() {

            @Override
            public void onResult(Object result) {
                stopAudio();
            }

            @Override
            public void onProgress(Object result, int index) {

            }

            @Override
            public void onFailure() {
                stopAudio();
            }
        });
    }

    /**
     * stopTalk runs as soon as the command is issued, without waiting for the device.
     * talkRequested is cleared only if the device reports success, so after a failure it stays
     * true.
     */
    private void closeTalkRemote(Camera camera) {
        if (camera == null) {
            return;
        }
        service.closeDoorbellTalk(camera.getHandlerNO(), new CommandCallback() {

            @Override
            public void onResult(Object result) {
                talkRequested = false;
            }

            @Override
            public void onProgress(Object result, int index) {

            }

            @Override
            public void onFailure() {

            }
        });

        stopTalk();
    }

    /**
     * Playback starts only after the device's success result. A failure only shows a toast and
     * leaves audioOpened false.
     */
    private void openAudioRemote(Camera camera) {

        service.openDoorbellAudio(camera, new CommandCallback() {

            @Override
            public void onResult(Object result) {
                startAudio(camera.getHandlerNO());
            }

            @Override
            public void onProgress(Object result, int index) {

            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    ToastUtils.show(
                            R.string.no_connectTips);
                }
            }
        });
    }

    /**
     * The result is an Integer status. 0 starts talk, 9 reports the call as ended, and any
     * other value is ignored.
     */
    private void openTalkRemote(Camera camera) {
        service.openDoorbellTalk(camera, new CommandCallback() {

            @Override
            public void onResult(Object result) {
                final int status = (Integer) result;
                if (status == 0) {
                    // Records in resumeAudio whether playback was already running when talk began.
                    if (audioOpened) {
                        resumeAudio = true;
                        int currentMode = mode;
                        int previousStatus = lastStatus;
                    } else {
                        resumeAudio = false;
                    }
                    talkRequested = true;
                    startTalk(camera.getHandlerNO());
                    if (callback != null) {
                        callback.onCallAnswered();
                    }
                } else if (status == 9) {
                    if (callback != null) {
                        callback.onCallEnded();
                    }
                }
            }

            @Override
            public void onProgress(Object result, int index) {
                if (callback != null) {
                    ToastUtils.show(
                            R.string.no_connectTips);
                    callback.onCallAnswered();
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    ToastUtils.show(
                            R.string.no_connectTips);
                    callback.onCallAnswered();
                }
            }

        });
    }

    /**
     * Checks run in this order: connection, sleep state, then (only when starting) storage mounted
     * and free space. Each failed check shows a toast and returns. recordOpenFail is reported only
     * for the first two checks.
     */
    public void toggleRecord(Camera camera) {
        if (camera == null) {
            return;
        }
        if (!camera.getIsConnected()) {
            ToastUtils.show(R.string.disConnectTips);
            if (callback != null) {
                callback.recordOpenFail();
            }
            return;
        }

        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtils.show(R.string.alexa_awoken_on_guard);
            if (callback != null) {
                callback.recordOpenFail();
            }
            return;
        }

        if (recording) {
            stopRecording(camera.getHandlerNO());
        } else {

            // 检查SD卡是否插入，不插入SD卡就无法录像
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ToastUtils.show(R.string.sdcard_unmount);
                return;
            }

            // 检查sd卡的存储容量
            long mStorage = StorageUtils.getAvailableSize();
            // Starting needs StorageUtils.getAvailableSize to return at least 262144000. Any lower
            // value, including 0, blocks recording.
            if (mStorage < 262144000L) {
                ToastUtils.show(R.string.lowmemory);
                return;
            }
            startRecording(camera);
            return;
        }
        // Stopping flips the flag at once, before the device answers. The stop callback sets it
        // again later; starting leaves it to the start callback. Early returns skip the flip.
        recording = !recording;
    }

    /**
     * When isWait is false no callback is passed, so nothing clears capturing or reports success.
     * takeSnapshot always calls this with true.
     */
    public void captureSnapshot(int handleNO, final String filePath, boolean isWait) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        if (!isWait) {
            service.snapPicture(handleNO, filePath, null);
        } else {
            service.snapPicture(handleNO, filePath, new CommandCallback() {

                @Override
                public void onResult(Object result) {
                    capturing = false;
                    if (callback != null) {
                        callback.onCaptureSuccess(filePath);
                    }
                }

                @Override
                public void onFailure() {
                    capturing = false;
                }

                @Override
                public void onProgress(Object result, int index) {
                }
            });
        }
    }

    public void sendPtzCommand(Camera camera, int ptzCommand) {
        if (camera == null) {
            return;
        }
        if (!camera.getIsConnected()) {
            return;
        }
        ProductAllInfo productAllInfo = camera.getProductAllInfo();
        if (productAllInfo == null) {
            return;
        }
        // The command is sent only if the product info has the PT flag or the camera reports a
        // nonzero EPT value; otherwise it is dropped silently.
        boolean isPT = CommonUtils.isPtFlagSet(productAllInfo);
        boolean isEPT = camera.getIsSupportEpt() != 0;
        if (!isPT && !isEPT) {
            return;
        }
        service.sendPtzCommand(camera.getHandlerNO(), ptzCommand);
    }

    /**
     * Tries three sources in order: the bitmap currently drawn on the surface, then the current
     * raw frame converted by EllaRaJNI.SnapshotRawVideoData, then a snapshot taken on the device
     * through captureSnapshot. While any of these is in progress, capturing makes further calls
     * no-ops.
     */
    public void takeSnapshot(Camera camera, DoorbellVideoSurfaceView mVideoSurface) {
        if (camera == null) {
            return;
        }

        if (!camera.getIsConnected()) {
            ToastUtils.show(R.string.disConnectTips);
            return;
        }
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtils.show(R.string.alexa_awoken_on_guard);
            return;
        }
        String currSDState = Environment.getExternalStorageState();
        if (!currSDState.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.show(R.string.sdcard_unmount);
            return;
        }
        if (!capturing) {
            capturing = true;
            String sdcardPath = FileUtil.getStoragePath();
            String photoName = CommonUtils.getPhotoFileName();
            // filePath is built before sdcardPath is checked, but it is only used when sdcardPath
            // is non-empty.
            String filePath = sdcardPath + photoName;
            if (!TextUtils.isEmpty(sdcardPath)) {
// 先截取画面保存到本地,失败再使用视频帧数据
                Bitmap snapBmp = mVideoSurface.getCurrentBitmap(true);
                if (snapBmp != null) {
                    FileUtil.saveBitmapToAlbum(snapBmp, sdcardPath, photoName);
                    capturing = false;
                    if (callback != null) {
                        callback.onCaptureSuccess(filePath);
                    }
                } else {
                    FrameData frameData = mVideoSurface.getCurrentFrameData(true);
                    if (frameData != null && frameData.data != null) {
                        // The output buffer has a fixed size of 1024 * 1024 = 1048576 bytes, and
                        // the whole buffer is passed to decodeByteArray.
                        byte[] snapData = new byte[1024 * 1024];
                        IvyIoInteger dataSize = new IvyIoInteger(-1);
                        if (0 == EllaRaJNI.SnapshotRawVideoData(camera.getHandlerNO(), frameData.data, snapData, dataSize, 0)) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(snapData, 0, snapData.length);
                            FileUtil.saveBitmapToAlbum(bitmap, sdcardPath, photoName);
                            if (callback != null) {
                                callback.onCaptureSuccess(filePath);
                            }
                        }
                        // Cleared whatever the native call returns. A nonzero return reports
                        // nothing to the listener.
                        capturing = false;
                    } else {
                        // Here capturing stays true until the device's snapshot callback clears
                        // it.
                        captureSnapshot(camera.getHandlerNO(), filePath, true);
                    }
                }
            } else {
                capturing = false;
            }
        }
    }

    /**
     * Removing the ticker before posting it keeps a single chain running, so calling this
     * repeatedly does not speed up the ticks.
     */
    public void startSpeedMonitor() {
        mainHandler.removeCallbacks(speedTicker);
        mainHandler.post(speedTicker);
    }

    /**
     * The file path is the storage path plus the current timestamp. The recording flag and the
     * listener notice happen only on a success result; a failure leaves recording false and
     * reports nothing.
     */
    public void startRecording(Camera camera) {
        if (camera == null) {
            return;
        }
        String sdcardPath = FileUtil.getStoragePath();

        String filePath = sdcardPath + CommonUtils.getCurrentTimestamp();
        if (TextUtils.isEmpty(sdcardPath)) {
            return;
        }
        service.startDoorbellRecord(camera.getHandlerNO(), filePath, new CommandCallback() {

            @Override
            public void onResult(Object result) {
                recording = true;
                if (callback != null) {
                    callback.recordOpenStatus(filePath);
                }
            }

            @Override
            public void onProgress(Object result, int index) {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Stops whatever is active, then resets the session flags, marks the camera disconnected and
     * asks the listener to stop the video view. The video stream itself is closed separately, by
     * disconnectCamera.
     */
    public void releaseCamera(Camera camera) {
        if (camera == null) {
            return;
        }
        if (audioOpened) {
            // stopAudio runs here and again in closeAudioRemote's callback. That is harmless
            // because it nulls the player after the first call.
            stopAudio();
            closeAudioRemote(camera);
            audioOpened = false;
        }
        if (recording) {
            // 如果正在录制，停止录制
            stopRecording(camera.getHandlerNO());
            // Cleared here at once, without waiting for the stop callback, so the next
            // toggleRecord starts a new recording.
            recording = false;
        }
        if (talkRequested) {
            stopTalk();
            closeTalkRemote(camera);
        }
        lastStatus = -1;
        liveRequested = false;
        camera.setIsConnected(false);

        if (callback != null) {
            callback.stopLiveVideoView(camera);
        }

    }

    /**
     * The listener is told before the device confirms. The flag is cleared only on a success
     * result.
     */
    public void stopRecording(int handleNO) {

        if (callback != null) {
            callback.recordCloseSatus();
        }
        service.stopDoorbellRecord(handleNO, new CommandCallback() {

            @Override
            public void onResult(Object result) {
                recording = false;
            }

            @Override
            public void onProgress(Object result, int index) {

            }

            @Override
            public void onFailure() {

            }
        });

    }

    /**
     * liveRequested is set before the outcome is known, whether talk is being turned on or off.
     */
    public void setTalkEnabled(Camera camera, final boolean talkOn) {
        if (camera == null) {
            return;
        }
        if (!camera.getIsConnected()) {
            ToastUtils.show(R.string.disConnectTips);
            return;
        }
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtils.show(R.string.alexa_awoken_on_guard);
            return;
        }
        liveRequested = true;
        if (talkOn) {
            openTalkRemote(camera);
        } else {
            closeTalkRemote(camera);
        }
    }

    public void setCallback(CameraListener listener) {
        this.callback = listener;
    }

    /**
     * Unlike setTalkEnabled, this does not check the connection or the sleep state.
     */
    public void setAudioEnabled(Camera camera, boolean enabled) {
        if (camera == null) {
            return;
        }
        liveRequested = true;
        if (enabled) {
            openAudioRemote(camera);
        } else {
            closeAudioRemote(camera);
        }
    }

    public void disconnectCamera(Camera c) {
        if (c == null) {
            return;
        }
        service.closeDoorbellVideo(c.getHandlerNO(), null);
    }

    public void release() {

        mainHandler.removeCallbacks(speedTicker);
        if (vqe != null) {
            vqe.c();
            vqe = null;
        }
    }

    public void clearCallback() {
        this.callback = null;
    }

    /**
     * Reports the device status through onAnswerState. -1 is passed when the command fails.
     */
    public void queryAnswerState(Camera camera) {
        if (camera == null) {
            return;
        }
        // The IvyIoInteger starts at -1 and is passed to the service along with the callback.
        service.queryDoorbellAnswerState(camera.getHandlerNO(), new IvyIoInteger(-1), new CommandCallback() {

            @Override
            public void onResult(Object result) {
                // The cast requires the service to deliver an Integer result.
                int status = (Integer) result;
                if (callback != null) {
                    callback.onAnswerState(status);
                }
            }

            @Override
            public void onProgress(Object result, int index) {

            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onAnswerState(-1);
                }
            }
        });
    }

    /**
     * Needs a listener and shows the connecting view first. On success the camera is marked
     * connected and video drawing starts. onProgress carries a Camera and an error code; each code
     * is mapped to a message, and code 6 may retry through a recursive connectCamera call.
     */
    public void connectCamera(final Camera camera) {
        if (camera == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        callback.showConnectingView(camera.getDeviceName());
        service.connectDoorbell(camera, new CommandCallback() {

            @Override
            public void onResult(Object result) {
                camera.setIsConnected(true);
                if (callback != null) {
                    callback.startDrawVideoData(camera);
                    callback.onOpenVideoSucc(camera.getHandlerNO());
                }
            }

            @Override
            public void onProgress(Object result, int errorCode) {
                // This local hides the outer camera; it is the Camera that arrives with the
                // progress report.
                Camera camera = (Camera) result;
                if (camera == null) {
                    return;
                }
                if (camera.getIsConnected()) {
                    // A camera that is already connected ignores later progress errors.
                    return;
                }
                if (callback == null) {
                    return;
                }
                // The session is released before any message or retry, so a retried connectCamera
                // begins from a released handle.
                service.releaseCamera(camera, null);
                switch (errorCode) {
                    case 3:
                        callback.onLoginDeviceFaild(camera, R.string.live_video_frame_presenter_08ce);
                        break;
                    case 4:
                        callback.onLoginDeviceFaild(camera, R.string.live_video_frame_presenter_091c);
                        break;
                    // When the UID has 22 letters or digits followed by one of C, D, E, F, I, J,
                    // the password generated from the UID is tried. If it is already in use, the
                    // attempt is reported as a failure. Otherwise it replaces the stored password
                    // and the camera is connected again.
                    case 6:
                        // 根据UID类型尝试使用默认生成的密码
                        if (!TextUtils.isEmpty(camera.getIpcUid()) && camera.getIpcUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                            if (camera.getPassword().equals(IvyCryptoJni.generatePassword(camera.getIpcUid()))) {
                                callback.onLoginDeviceFaild(camera, R.string.live_video_frame_presenter_028d);
                            } else {
                                camera.setPassword(IvyCryptoJni.generatePassword(camera.getIpcUid()));
                                connectCamera(camera);
                            }
                        } else if (!TextUtils.isEmpty(camera.getIpcUid())
                                && camera.getIpcUid().matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$")
                                && !camera.getPassword().equals(IvyCryptoJni.generatePassword(camera.getIpcUid()))) {
                            // If the 23rd UID character is one of 8, 9, A, B, G or H, the username
                            // is also reset before retrying. Because the retry requires the
                            // password to differ from the generated one, it cannot repeat
                            // endlessly.
                            camera.setUsername("admin");
                            camera.setPassword(IvyCryptoJni.generatePassword(camera.getIpcUid()));
                            connectCamera(camera);
                        } else {
                            // Any other UID ends up here, including a matching UID that already
                            // uses the generated password. The listener is then asked to confirm
                            // credentials for the camera's MAC address.
                            callback.onLoginDeviceFaild(camera, R.string.live_video_frame_presenter_0918);
                            callback.forwardConfirmUserOrPassword(camera.getMacAddr());
                        }
                        break;

                    default:
                        callback.onLoginDeviceFaild(camera, R.string.doorbell_live_presenter_095e);
                        break;
                }
            }

            @Override
            public void onFailure() {
                if (callback == null) {
                    return;
                }
                // A hard failure also releases the session and reports a single generic message.
                service.releaseCamera(camera, null);
                callback.onLoginDeviceFaild(camera, R.string.doorbell_live_presenter_0656);
            }
        });
    }
}

/*
 * Drives a live-video screen for one NVR channel: it connects (base info, then the live stream,
 * then channel product info), turns connection failure codes into messages or credential retries,
 * and handles audio, recording, snapshots, mirror and flip. Each device call goes to the
 * NvrOperations model, and results come back through NvrResultListener callbacks that update the
 * view. The recording flag and recordingPath are shared by startRecording, stopRecording,
 * toggleRecording, releaseChannel and the once-a-second status poller on the main thread. The
 * retry paths (reconnectNvr, the code-3 credential reset and restartChannel) all end by calling
 * connectNvr again.
 */
package app.live;

import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrOperations;
import app.camera.sdk.NvrResultListener;
import app.log.Logger;
import app.net.AppPrefs;
import app.request.UpdateNvrUserPwdRequest;
import app.sdk.NotInUiException;
import app.util.CommonUtils;
import app.util.DigestUtil;
import app.util.FileUtil;
import app.view.LiveVideoView2;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.StorageUtils;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView_Nvr_GL;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.ivyio.crypto.IvyCryptoJni;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import api.RequestManager;

public class LiveVideoFramePresenter {
    /**
     * Most callbacks check this for null before using it, but connectNvr, connectNvrDirect,
     * stopRecording and releaseChannel call it directly, so those need a non-null view.
     */
    LiveVideoView2 view;
    /**
     * Set once in the constructor; every device operation in this class goes through it.
     */
    NvrOperations model;
    /**
     * Bound to the main looper, so statusPoller and everything it calls on the view run on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This is true from startRecording's success until stopRecording's success, with an extra flip
     * in releaseChannel.
     */
    private boolean recording = false;
    /**
     * Set by startRecording before the start is requested, and read by stopRecording's success
     * callback to find the finished file. It is not cleared after a stop.
     */
    private String recordingPath;

    public LiveVideoFramePresenter(LiveVideoView2 view) {
        this.view = view;
        model = new NvrOperationsImpl();

    }

    /**
     * Once posted, this reposts itself every 1000 ms and keeps running until stopStatusPolling
     * removes it. Recording status is only reported while recording is true, but the network speed
     * is requested on every tick.
     */
    private Runnable statusPoller = new Runnable() {
        @Override
        public void run() {
            if (recording && view != null) {
                view.recordingStatus();
            }
            // The next tick is queued before getCurrNetFlowSpeed runs, so an exception thrown
            // there would still leave polling scheduled.
            mainHandler.postDelayed(statusPoller, 1000L);
            if (view != null) {
                view.getCurrNetFlowSpeed();
            }
        }
    };

    /**
     * The snapshot is saved only when external storage is mounted. An empty media path skips it
     * with no message.
     */
    public void captureSnapshot(final NVR nvr, VideoSurfaceView_Nvr_GL liveView) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = FileUtil.getMediaPath();
            if (!TextUtils.isEmpty(path))
                liveView.saveSnapshot(path);
        } else {
            // toggleRecording shows the same string when storage is not mounted.
            ToastUtils.showToast(R.string.checknet_playback);
        }
    }


    /**
     * Branches on the recording flag. A stop needs no storage checks, but a start must pass both
     * the mounted check and the free-space check.
     */
    public void toggleRecording(NVR nvr, int channel) {
        if (recording) {
            stopRecording(nvr.getSDKHandler(), channel);
        } else {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ToastUtils.showToast(R.string.checknet_playback);
                return;
            }

            // Require at least 250MB of free space
            long availableSpaceBytes = StorageUtils.getAvailableSpace();
            // 250 × 1024 × 1024 = 262,144,000 bytes. The L suffix keeps the arithmetic in long.
            final long MIN_FREE_SPACE = 250L * 1024 * 1024;
            // Any value below the limit, such as 200 MB (209,715,200 bytes), shows the storage
            // toast and does not start recording.
            if (availableSpaceBytes < MIN_FREE_SPACE) {
                ToastUtils.showToast(R.string.checksdcard);
                return;
            }

            startRecording(nvr, channel);
        }
    }

    /**
     * Removing the callback first means calling this twice still leaves only one polling chain,
     * not two ticks per second.
     */
    public void startStatusPolling() {
        mainHandler.removeCallbacks(statusPoller);
        mainHandler.post(statusPoller);
    }

    public void stopStatusPolling() {
        mainHandler.removeCallbacks(statusPoller);
    }

    /**
     * The file name is the media path, then the current timestamp, then ".mp4". The recording flag
     * becomes true only in onSuccess. An error leaves it false and shows nothing.
     */
    public void startRecording(final NVR nvr, final int channel) {
        recordingPath = FileUtil.getMediaPath() + CommonUtils.getCurrentTimestamp() + ".mp4";
        if (!TextUtils.isEmpty(recordingPath)) {
            // The path is copied into a final local so that this request uses the value computed
            // above.
            final String path = this.recordingPath;
            model.startRecord(nvr.getSDKHandler(), channel, path, new NvrResultListener() {
                @Override
                public void onSuccess(Object object) {
                    // Once this is true, the status poller starts calling recordingStatus and
                    // toggleRecording routes to stopRecording.
                    recording = true;
                    if (view != null) {
                        view.recordOpenStatus();
                    }
                }

                @Override
                public void onError(Object sender, int errorCode) {
                }

                @Override
                public void onProgress(Object sender, int progress) {

                }
            });
        }
    }

    /**
     * Does nothing unless a recording is running. The view is told the recording is closed at
     * once, and again after a successful stop, together with the media scan.
     */
    public void stopRecording(int sdkHandler, final int channel) {
        if (!recording) return;
        view.recordCloseSatus();
        model.stopRecord(sdkHandler, channel, new NvrResultListener() {
            @Override
            public void onSuccess(Object object) {
                // Only a successful stop clears the flag. After an error it stays true, so the
                // next toggle tries to stop again.
                recording = false;
                // The scan and the second close notice are skipped when the view is gone, but the
                // flag is still cleared.
                if (view != null && recordingPath != null) {
                    File srcFile = new File(recordingPath);
                    CommonUtils.scanMediaFile(srcFile);
                    view.recordCloseSatus();
                }
            }

            @Override
            public void onError(Object sender, int errorCode) {
            }

            @Override
            public void onProgress(Object sender, int progress) {

            }
        });
    }

    /**
     * This does nothing for a null nvr or channel -1. LT and HH NVRs stop the channel video first.
     * closeLive gets no listener, and a NotInUiException is only logged.
     */
    public void closeLiveVideo(NVR nvr, int channel) {
        if (nvr == null || channel == -1)
            return;

        try {
            if (nvr.isLTNVR() || nvr.isHHNVR()) {
                // For LT and HH NVRs the channel's audio is closed before closeLive. The audio
                // result arrives later through closeAudio's listener, so closeLive does not wait
                // for it.
                closeAudio(nvr.getSDKHandler(), channel);
            }
            // Close the video connection of the live view.
            model.closeLive(channel, nvr, null);
            // -1 is the closed state that restartChannel also sets. A successful openLive sets 1.
            if (view != null)
                view.setConnectState(-1);
        } catch (NotInUiException e) {
            Logger.error("LiveVideoFramePresentor", "closeLiveVideo: NotInUIException", e);
        }
    }

    /**
     * The channel becomes a one-bit mask, for example channel 3 gives 1 << 3 = 8. Java uses only
     * the low five bits of a shift count, so channel must be 0 to 31, since 32 would give 1 again.
     */
    public void closeAudio(int handle, final int channel) {
        int caps = 1 << channel;
        model.closeAudio(handle, caps, new NvrResultListener() {

            // A progress report is treated as a failure here, the same as onError.
            @Override
            public void onProgress(Object sender, int progress) {
                if (view != null)
                    view.onAudioCloseFailed();
            }

            @Override
            public void onSuccess(Object object) {
                if (view != null)
                    view.onAudioClosed();
            }

            @Override
            public void onError(Object sender, int errorCode) {
                if (view != null)
                    view.onAudioCloseFailed();
            }

        });
    }

    /**
     * Uses the same one-bit mask as closeAudio, for example channel 0 gives 1. The requested
     * stream type is passed through to the model.
     */
    public void openAudio(int sdkHandler, int channel, final int streamType) {
        int caps = 1 << channel;
        // As in closeAudio, onProgress is reported as a failure.
        model.openAudio(sdkHandler, caps, streamType, new NvrResultListener() {
            @Override
            public void onSuccess(Object object) {
                if (view != null)
                    view.onAudioOpened();
            }
            @Override
            public void onError(Object sender, int errorCode) {
                if (view != null)
                    view.onAudioOpenFailed();
            }
            @Override
            public void onProgress(Object sender, int progress) {
                if (view != null)
                    view.onAudioOpenFailed();
            }
        });
    }

    /**
     * The steps are getNvrBaseInfo, then openLive on the returned NVR, then
     * ensureChannelInfo. Base-info failures arrive as codes through onProgress, and onError is
     * ignored.
     */
    public void connectNvr(final int channelIndex, final int streamType, final NVR nvr) {
        // A null NVR or channel -1 returns before the connecting view is shown.
        if (nvr == null || channelIndex == -1)
            return;

        // The connecting view appears before any network call, so every path after this should end
        // in a success, a failure message or a forwarded screen.
        view.showConnectingView(nvr.getDeviceName());

        model.getNvrBaseInfo(nvr, new NvrResultListener() {
            @Override
            public void onSuccess(Object object) {
                // openLive uses the NVR returned by getNvrBaseInfo, while the view callbacks and
                // password checks below use the nvr passed in.
                NVR resultNvr = (NVR) object;
                if (view != null)
                    view.onNvrConnecting(nvr);

                // Open the live video of the channel on the connected NVR.
                try {
                    model.openLive(channelIndex, streamType, resultNvr, new NvrResultListener() {
                        @Override
                        public void onSuccess(Object object) {
                            // When the view is gone, this returns before the connect state is set
                            // and before the stream type is saved.
                            if(view == null)
                                return ;

                            //Set the connection state to open state.
                            if (view != null)
                                view.setConnectState(1);

                            // Every IPC entry whose channel matches saves the requested stream
                            // type under "nvr_stream_type_" plus that entry's MAC address.
                            if (resultNvr.getNvripcInfos().size() > 0) {
                                for (NVRIPCInfo i : resultNvr.getNvripcInfos()) {
                                    if (i.channel == channelIndex) {
                                        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                                        appPrefs.setIntPref("nvr_stream_type_" + i.macAddr, streamType);
                                    }
                                }
                            }

                            // The result must be an Integer, or the cast throws. Result 0
                            // continues to audio and success, 15 goes to the credential path, and
                            // any other value does nothing more after the state and preference
                            // updates.
                            int result = (int) object;
                            if (result == 0) {
                                // getPassword must not be null here. An empty password sends the
                                // user to change credentials, and audio is not opened and success
                                // is not reported.
                                if(nvr.getPassword().equals("")) {
                                    view.forwardChangeUserOrPassword(nvr.getMacAddr());
                                }else {

                                    // Audio is opened with the stream type only for LT or HH NVRs and uses
                                    // resultNvr's handler. onOpenVideoSucc gets the handler from
                                    // nvr.
                                    if (nvr.isLTNVR() || nvr.isHHNVR()) {
                                        int sdkHandler = resultNvr.getSDKHandler();
                                        openAudio(sdkHandler, channelIndex, streamType);
                                    }

                                    view.onOpenVideoSucc(nvr.getSDKHandler());
                                }
                            } else if (15 == result) {
                                if (!TextUtils.isEmpty(nvr.getUid()) && nvr.getUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                                    reconnectNvr(nvr, streamType, channelIndex);
                                } else {
                                    view.forwardChangeUserOrPassword(nvr.getMacAddr());
                                }

                            }
                        }

                        @Override
                        public void onError(Object sender, int errorCode) {

                        }
                        @Override
                        public void onProgress(Object sender, int progress) {

                        }
                    });
                } catch (NotInUiException e) {
                    // The tag is spelled as shown. After this log line the method still goes on to
                    // ensureChannelInfo.
                    Logger.error("LiveVideoFramePresentor", "openLiveVideo: NotInUIException", e);
                }

                // This runs right after openLive is issued, without waiting for its result.
                // It also runs after a NotInUiException.
                ensureChannelInfo(nvr, channelIndex);
            }


            @Override
            public void onError(Object sender, int errorCode) {

            }

            // The progress value is the failure code. The connection is closed first for every
            // code, then the switch only picks the message and any extra step.
            @Override
            public void onProgress(Object sender, int progress) {

                // After failure, update the connection status and refresh the UI display.
                model.closeNvrConnection(nvr);

                switch (progress) {
                    // Codes 2 and 6 share the generic connect_failed message.
                    case 2:
                    case 6: {
                        if (view != null)
                            view.onOpenVideoFaild(R.string.connect_failed);
                        break;
                    }
                    // Code 3 has three branches, chosen by the UID pattern and by whether the
                    // stored password equals IvyCryptoJni.generatePassword for that UID.
                    case 3:

                        if(!TextUtils.isEmpty(nvr.getUid()) && nvr.getUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                            if(nvr.getPassword().equals(IvyCryptoJni.generatePassword(nvr.getUid()))){
                                if (view != null)
                                    view.onOpenVideoFaild(R.string.live_video_frame_presenter_028d);
                            }else {
                                if (view != null)
                                    view.onOpenVideoFaild(R.string.nvr_name_or_psd_error);
                                nvr.setPassword(IvyCryptoJni.generatePassword(nvr.getUid()));
                            }
                        }else if(!TextUtils.isEmpty(nvr.getUid()) && nvr.getUid().matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$")
                                && !nvr.getPassword().equals(IvyCryptoJni.generatePassword(nvr.getUid()))) {
                            // For UIDs whose 23rd character is 8, 9, A, B, G or H with a different
                            // password, the user name becomes admin and the generated password is
                            // stored. The NVR is then disconnected and connected again. If code 3
                            // comes back with the generated password in place, this branch no
                            // longer matches, so the retry runs only once.
                            nvr.setUserName("admin");
                            nvr.setPassword(IvyCryptoJni.generatePassword(nvr.getUid()));
                            model.disconnectNvr(nvr, new NvrResultListener() {
                                @Override
                                public void onSuccess(Object object) {
                                    connectNvr(channelIndex,streamType,nvr);
                                }

                                @Override
                                public void onError(Object sender, int errorCode) {

                                }

                                @Override
                                public void onProgress(Object sender, int progress) {

                                }
                            });
                        }
                        else {
                            // Any other UID, including an empty one, gets a message and then the
                            // confirm-credentials screen.
                            if (view != null) {
                                view.onOpenVideoFaild(R.string.live_video_frame_presenter_0918);
                                view.forwardConfirmUserOrPassword(nvr.getMacAddr());
                            }
                        }
                        break;
                    // Codes 7 and 8 also release the NVR session before showing their messages.
                    case 7: {
                        model.releaseNvrSession(nvr);
                        if (view != null)
                            view.onOpenVideoFaild(R.string.live_video_frame_presenter_01ef);
                        break;
                    }
                    case 8: {
                        model.releaseNvrSession(nvr);
                        if (view != null)
                            view.onOpenVideoFaild(R.string.live_video_frame_presenter_091c);
                        break;
                    }
                    // Codes 11, 14 and 16 only show a message.
                    case 11:
                        if (view != null)
                            view.onOpenVideoFaild(R.string.live_video_frame_presenter_095f);
                        break;
                    case 14:
                        if (view != null)
                            view.onOpenVideoFaild(R.string.live_video_frame_presenter_08ce);
                        break;
                    case 16:
                        if (view != null)
                            view.onOpenVideoFaild(R.string.live_video_frame_presenter_0510);
                        break;
                    // Any code not listed above shows the name or password error.
                    default: {
                        if (view != null)
                            view.onOpenVideoFaild(R.string.nvr_name_or_psd_error);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Follows the same steps as connectNvr, with one difference: in code 3's last branch it shows
     * only the message and does not forward to the confirm screen. Its retries, through
     * reconnectNvr for result 15 and through the code-3 reset, call connectNvr and not this
     * method.
     */
    public void connectNvrDirect(final int channelIndex, final int streamType, final NVR nvr) {
        if (nvr == null || channelIndex == -1)
            return;

        view.showConnectingView(nvr.getDeviceName());

        model.getNvrBaseInfo(nvr, new NvrResultListener() {
            @Override
            public void onSuccess(Object object) {
                NVR resultNvr = (NVR) object;
                if (view != null)
                    view.onNvrConnecting(nvr);

                // Open the live video of the channel on the connected NVR.
                try {
                    model.openLive(channelIndex, streamType, resultNvr, new NvrResultListener() {
                        @Override
                        public void onSuccess(Object object) {
                            if(view == null)
                                return ;

                            //Set the connection state to open state.
                            if (view != null)
                                view.setConnectState(1);

                            if (resultNvr.getNvripcInfos().size() > 0) {
                                for (NVRIPCInfo i : resultNvr.getNvripcInfos()) {
                                    if (i.channel == channelIndex) {
                                        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                                        appPrefs.setIntPref("nvr_stream_type_" + i.macAddr, streamType);
                                    }
                                }
                            }

                            int result = (int) object;
                            if (result == 0) {
                                if(nvr.getPassword().equals("")) {
                                    view.forwardChangeUserOrPassword(nvr.getMacAddr());
                                }else {

                                    if (nvr.isLTNVR() || nvr.isHHNVR()) {
                                        int sdkHandler = resultNvr.getSDKHandler();
                                        openAudio(sdkHandler, channelIndex, streamType);
                                    }

                                    view.onOpenVideoSucc(nvr.getSDKHandler());
                                }
                            } else if (15 == result) {
                                if (!TextUtils.isEmpty(nvr.getUid()) && nvr.getUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                                    reconnectNvr(nvr, streamType, channelIndex);
                                } else {
                                    view.forwardChangeUserOrPassword(nvr.getMacAddr());
                                }
                            }
                        }

                        @Override
                        public void onError(Object sender, int errorCode) {

                        }
                        @Override
                        public void onProgress(Object sender, int progress) {

                        }
                    });
                } catch (NotInUiException e) {
                    Logger.error("LiveVideoFramePresentor", "openLiveVideo: NotInUIException", e);
                }

                // As in connectNvr, this is issued without waiting for openLive's result.
                ensureChannelInfo(nvr, channelIndex);
            }


            @Override
            public void onError(Object sender, int errorCode) {

            }

            @Override
            public void onProgress(Object sender, int progress) {

                // After failure, update the connection status and refresh the UI display.
                model.closeNvrConnection(nvr);

                switch (progress) {
                    case 2:
                    case 6: {
                        if (view != null)
                            view.onOpenVideoFaild(R.string.connect_failed);
                        break;
                    }
                    case 3:

                        if(!TextUtils.isEmpty(nvr.getUid()) && nvr.getUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                            if(nvr.getPassword().equals(IvyCryptoJni.generatePassword(nvr.getUid()))){
                                if (view != null)
                                    view.onOpenVideoFaild(R.string.live_video_frame_presenter_028d);
                            }else {
                                if (view != null)
                                    view.onOpenVideoFaild(R.string.nvr_name_or_psd_error);
                                nvr.setPassword(IvyCryptoJni.generatePassword(nvr.getUid()));
                            }
                        }else if(!TextUtils.isEmpty(nvr.getUid()) && nvr.getUid().matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$")
                                && !nvr.getPassword().equals(IvyCryptoJni.generatePassword(nvr.getUid()))) {
                            nvr.setUserName("admin");
                            nvr.setPassword(IvyCryptoJni.generatePassword(nvr.getUid()));
                            model.disconnectNvr(nvr, new NvrResultListener() {
                                @Override
                                public void onSuccess(Object object) {
                                    // The retry goes through connectNvr, so any later failure uses
                                    // connectNvr's handling, including the confirm-screen step.
                                    connectNvr(channelIndex,streamType,nvr);
                                }

                                @Override
                                public void onError(Object sender, int errorCode) {

                                }

                                @Override
                                public void onProgress(Object sender, int progress) {

                                }
                            });
                        }
                        else {
                            // Unlike connectNvr's matching branch, no confirm-credentials screen
                            // follows this message.
                            if (view != null)
                                view.onOpenVideoFaild(R.string.live_video_frame_presenter_0918);
                        }
                        break;
                    case 7: {
                        model.releaseNvrSession(nvr);
                        if (view != null)
                            view.onOpenVideoFaild(R.string.live_video_frame_presenter_01ef);
                        break;
                    }
                    case 8: {
                        model.releaseNvrSession(nvr);
                        if (view != null)
                            view.onOpenVideoFaild(R.string.live_video_frame_presenter_091c);
                        break;
                    }
                    case 11:
                        if (view != null)
                            view.onOpenVideoFaild(R.string.live_video_frame_presenter_095f);
                        break;
                    case 14:
                        if (view != null)
                            view.onOpenVideoFaild(R.string.live_video_frame_presenter_08ce);
                        break;
                    case 16:
                        if (view != null)
                            view.onOpenVideoFaild(R.string.live_video_frame_presenter_0510);
                        break;
                    default: {
                        if (view != null)
                            view.onOpenVideoFaild(R.string.nvr_name_or_psd_error);
                        break;
                    }
                }
            }
        });
    }

    /**
     * When the NVR's ability data is missing, product info is fetched first. Both paths then do
     * the same check: only NVRs that support per-channel ability go on, an unknown channel stops,
     * missing channel product info is loaded, and existing info is reported to the view at once.
     */
    public void ensureChannelInfo(NVR nvr, final int channelIndex){

        if (nvr == null)
            return;

        if(nvr.getmNVRaAbility() == null){
            // The success callback ignores its result object and reads nvr again, so the ability
            // and channel data it checks must be on that nvr object.
            model.getProductAllInfoNew(nvr, new NvrResultListener() {
                @Override
                public void onSuccess(Object object) {

                    if(nvr.isSupportChannelGetAbility()) {
                        NVRIPCInfo ipcInfo = nvr.getNVRIPCInfo(channelIndex);
                        if ( ipcInfo== null)
                            return;

                        // Load the channel's product info if it is missing.
                        if(ipcInfo.mProductAllInfo ==  null){
                            loadChannelProductInfo(nvr,channelIndex);
                        }else{
                            if(view == null)
                                return ;

                            view.getNVRChannelProductAllInfoSuccess(nvr,channelIndex);
                        }
                    }
                }

                @Override
                public void onError(Object sender, int errorCode) {

                }
                @Override
                public void onProgress(Object sender, int progress) {

                }
            });
        }else{

            // With the ability data already present, the check runs at once and makes no network
            // call.
            if(nvr.isSupportChannelGetAbility()) {
                NVRIPCInfo ipcInfo = nvr.getNVRIPCInfo(channelIndex);
                if ( ipcInfo== null)
                    return;

                // Load the channel's product info if it is missing.
                if(ipcInfo.mProductAllInfo ==  null){
                    loadChannelProductInfo(nvr,channelIndex);
                }else{
                    if (view != null)
                        view.getNVRChannelProductAllInfoSuccess(nvr,channelIndex);
                }
            }
        }
    }

    /**
     * The view is told only on success. Errors and progress reports are ignored, so a failed load
     * leaves the channel with no product info and shows no message.
     */
    public void loadChannelProductInfo(final NVR nvr, final int channelIndex){

        if(nvr == null)
            return;

        model.getChannelProductInfo(nvr, channelIndex, new NvrResultListener() {
            @Override
            public void onSuccess(Object object) {

                if (view != null)
                    view.getNVRChannelProductAllInfoSuccess(nvr,channelIndex);
            }

            @Override
            public void onError(Object sender, int errorCode) {

            }
            @Override
            public void onProgress(Object sender, int progress) {

            }
        });
    }

    /**
     * Order matters: the channel is released first, which stops any recording, then the account
     * password is changed to an 8-character random string under the same user name. Only after
     * that succeeds are the new credentials sent through RequestManager and connectNvr started. If
     * modifyAccount fails, the channel stays released and nothing is shown.
     */
    final void reconnectNvr(final NVR nvr, final int streamType, final int channelIndex){
        releaseChannel(nvr,channelIndex);

        final String randomStr = DigestUtil.randomString(8);
        model.modifyAccount(nvr, nvr.getUserName(), randomStr, new NvrResultListener() {
            @Override
            public void onSuccess(Object object) {
                UpdateNvrUserPwdRequest updateNvrUserPwdRequest = new UpdateNvrUserPwdRequest(nvr,nvr.getUserName(), randomStr);
                // The request is only queued, so connectNvr starts without waiting for it.
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, updateNvrUserPwdRequest).buildRequest());

                connectNvr(channelIndex,streamType,nvr);
            }

            @Override
            public void onError(Object sender, int errorCode) {

            }
            @Override
            public void onProgress(Object sender, int progress) {

            }
        });
    }


    /**
     * A null NVR or channel -1 returns before anything is released.
     */
    public void releaseChannel(NVR nvr, final int channelIndex){

        if (nvr == null || channelIndex == -1)
            return;

        //Stop the running recording.
        if (recording ){
            stopRecording(nvr.getSDKHandler(), channelIndex);
            // The flag is set false right away instead of waiting for the stop callback, so the
            // poller and toggleRecording treat the recording as stopped while the stop is still
            // pending.
            recording = !recording ;
        }

        // The view is told even when no recording was running.
        view.onChannelReleased(nvr);
    }

    /**
     * On success the view gets the requested value. On error it gets the other value: mirror 1
     * gives 0, and any other value, such as 0 or 2, gives 1.
     */
    public void setMirrorState(final NVR nvr, final int channel, final int mirror){

        model.setVideoMirror(nvr, channel, mirror, new NvrResultListener() {
            @Override
            public void onSuccess(Object object) {
                if(view != null)
                    view.onMirrorChanged(mirror);
            }

            @Override
            public void onError(Object sender, int errorCode) {
                if(view != null){

                    // For example, a failed request to turn mirroring on (1) reports 0 to the
                    // view.
                    int viewMirror = (1==mirror) ? 0 : 1;

                    view.onMirrorChanged(viewMirror);
                }
            }
            @Override
            public void onProgress(Object sender, int progress) {

            }
        });
    }

    /**
     * Works the same way as setMirrorState: a failed flip of 1 reports 0, and a failed flip of any
     * other value reports 1.
     */
    public void setFlipState(final NVR nvr, final int channel, final int flip){
        model.setVideoFlip(nvr, channel, flip, new NvrResultListener() {
            @Override
            public void onSuccess(Object object) {
                if(view != null)
                    view.onFlipChanged(flip);
            }

            @Override
            public void onError(Object sender, int errorCode) {

                if(view != null){
                    int viewFlip = (1==flip) ? 0 : 1;

                    view.onFlipChanged(viewFlip);
                }
            }
            @Override
            public void onProgress(Object sender, int progress) {

            }
        });
    }

    /**
     * The live stream is closed first, and only its success marks the state closed, releases the
     * channel and reconnects through connectNvr. An error leaves the stream as it was, and a
     * NotInUiException only prints its stack trace.
     */
    public void restartChannel(final NVR nvr, final int channelIndex, final int streamType) {
        try {
            model.closeLive(channelIndex, nvr, new NvrResultListener() {
                @Override
                public void onSuccess(Object object) {
                    if (view != null)
                        view.setConnectState(-1);

                    releaseChannel(nvr,channelIndex);
                    connectNvr(channelIndex,streamType,nvr);
                }

                @Override
                public void onError(Object sender, int errorCode) {

                }

                @Override
                public void onProgress(Object sender, int progress) {

                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }

    /**
     * The result must be a JSONObject. Keys that are missing or null default to 0, so an empty
     * object reports mirror 0 and flip 0. Mirror is reported before flip.
     */
    public void loadFlipMirror(NVR nvr, int channel){

        model.getVideoFlipMirror(nvr, channel, new NvrResultListener() {
            @Override
            public void onSuccess(Object object) {
                if(object == null)
                    return;

                try {
                    JSONObject result = (JSONObject) object;
                    int flip = 0;
                    // isNull is true for both a missing key and a JSON null, so either case keeps
                    // the default of 0.
                    if(!result.isNull("flip"))
                        flip = result.getInt("flip");

                    int mirror =0;
                    if(!result.isNull("mirror"))
                        mirror = result.getInt("mirror");

                    if(view != null) {
                        view.onMirrorChanged(mirror);
                        view.onFlipChanged(flip);
                    }
                } catch (JSONException e) {
                    // A non-numeric flip or mirror value ends up here, and then the view gets
                    // neither value.
                    e.printStackTrace();
                }
                
            }

            @Override
            public void onError(Object sender, int errorCode) {

            }
            @Override
            public void onProgress(Object sender, int progress) {

            }
        });
    }

}

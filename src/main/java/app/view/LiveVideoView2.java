package app.view;

import android.graphics.Bitmap;

import com.ivyio.sdk.FrameData;
import com.zendevo.zendevo.entity.nvr.NVR;

/**
 * The screen side of an NVR channel's live video (LiveVideoFramePresenter and
 * VideoSurfaceView_Nvr_GL): connection, video, recording, picture and snapshot results. The
 * default methods are the ones not every screen handles; where the presenter names a step other
 * than the screens do, the default hands it on to the screens' names.
 */
public interface LiveVideoView2 {

    void showConnectingView(String message);

    void setConnectState(int state);

    void onOpenVideoSucc(int channel);

    void onOpenVideoFaild(int faildCode);

    void getCurrNetFlowSpeed();

    void getNVRChannelProductAllInfoSuccess(NVR nvr, int channel);

    void forwardChangeUserOrPassword(String uid);

    void forwardConfirmUserOrPassword(String uid);

    void recordOpenStatus();

    void recordCloseSatus();

    void recordingStatus();

    void liveVideoFirstFramePlay(Bitmap bitmap);

    void liveVideoFirstFramePlay(FrameData frameData);

    void snapBySoftdecodeCallBack(String filePath, Bitmap bitmap);

    default void onNVRConnected(NVR nvr) {
    }

    default void onNvrChanged(NVR nvr) {
    }

    /** The NVR answered and the channel is being opened. */
    default void onNvrConnecting(NVR nvr) {
        onNVRConnected(nvr);
        onNvrChanged(nvr);
    }

    default void stopLiveVideo(NVR nvr) {
    }

    default void closeLiveVideo(NVR nvr) {
    }

    /** The channel's live video was closed by the presenter. */
    default void onChannelReleased(NVR nvr) {
        stopLiveVideo(nvr);
        closeLiveVideo(nvr);
    }

    default void onLiveClosed() {
    }

    default void onAudioClosed() {
        onLiveClosed();
    }

    default void onAudioCloseFailed() {
    }

    default void onChannelReady() {
    }

    default void onChannelError(int error) {
    }

    default void onAudioOpened() {
    }

    default void onAudioOpenFailed() {
    }

    default void onStreamStatus(int index) {
    }

    default void onStreamIdle() {
    }

    default void onNvrPageReset() {
    }

    default void onFlipChanged(int flip) {
    }

    default void onMirrorChanged(int mirror) {
    }

    default void onOpenAudioSuccess() {
    }

    default void onOpenAudioFailed() {
    }

    default void onCloseAudioSuccess() {
    }

    default void onCloseAudioFailed() {
    }
}

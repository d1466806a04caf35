/*
 * Callbacks a camera session can raise: connecting tip, login failure with error code, video
 * opened, drawing started or stopped, audio, talk and recording state, recording path or failure,
 * snapshot path, call answered and ended, talk decibels, network speed and a credential
 * confirmation result.
 */
package app.listener;

import com.zendevo.zendevo.entity.Camera;

public interface CameraListener {
    void showConnectingView(String tip);

    void onAnswerState(int answerState);

    void onCaptureSuccess(String filePath);

    void onLoginDeviceFaild(Camera camera, int errorCode);

    void onOpenVideoSucc(int openVideoType);

    void startDrawVideoData(Camera camera);

    void stopLiveVideoView(Camera camera);

    void audioCloseStatus();

    void audioOpenStatus();

    void getCurrNetFlowSpeed();

    void onCallAnswered();

    void onListerTalkDecibel(int recordDB);

    void recordOpenFail();

    void recordOpenStatus(String filePath);

    void recordCloseSatus();

    void recordingStatus();

    void onCallEnded();

    void talkOpenStatus();

    void talkCloseStatus();

    void forwardConfirmUserOrPassword(String result);
}

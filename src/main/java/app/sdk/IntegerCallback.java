package app.sdk;

import java.io.Serializable;

/**
 * Receives the SDK result code of one request that SyncSdkThread ran. The worker carries it in the
 * request's Bundle and calls the method of the request's kind on the main thread; a caller
 * overrides the ones it waits for.
 */
public abstract class IntegerCallback implements Serializable {

    public void onOpenVideo(Integer result) {
    }

    public void onCloseVideo(Integer result) {
    }

    public void onOpenAudio(Integer result) {
    }

    public void onCloseAudio(Integer result) {
    }

    public void onOpenTalk(Integer result) {
    }

    public void onCloseTalk(Integer result) {
    }

    public void onOpenPlayback(Integer result) {
    }

    public void onClosePlayback(Integer result) {
    }

    public void onPausePlayback(Integer result) {
    }

    public void onResumePlayback(Integer result) {
    }

    public void onOpenNvrPlayback(Integer result) {
    }

    public void onCloseNvrPlayback(Integer result) {
    }
}

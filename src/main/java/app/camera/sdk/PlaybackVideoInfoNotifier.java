/*
 * When run, hands a PlaybackVideoInfo to the listener's onSuccess, so the success result here is
 * the video info rather than an NVR or a config.
 */
package app.camera.sdk;

import com.ivyio.sdk.PlaybackVideoInfo;

/**
 * Passes the playback video info to the callback's success handler.
 */
class PlaybackVideoInfoNotifier implements Runnable {
    private final NvrOperationsImpl owner;
    final NvrResultListener callback;
    final PlaybackVideoInfo info;

    PlaybackVideoInfoNotifier(
            final NvrOperationsImpl owner,
            final NvrResultListener callback,
            final PlaybackVideoInfo info) {
        this.owner = owner;
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        // Without a listener, no call is made.
        if (this.callback != null) {
            this.callback.onSuccess(this.info);
        }
    }

}

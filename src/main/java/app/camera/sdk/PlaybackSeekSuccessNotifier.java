package app.camera.sdk;

import com.ivyio.sdk.PlaybackVideoInfo;

/**
 * Passes the playback video info of a reopened playback to the callback's success handler.
 */
class PlaybackSeekSuccessNotifier implements Runnable {
    private final NvrOperationsImpl owner;
    final NvrResultListener callback;
    final PlaybackVideoInfo info;

    PlaybackSeekSuccessNotifier(final NvrOperationsImpl owner, final NvrResultListener callback, final PlaybackVideoInfo info) {
        this.owner = owner;
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        if (this.callback != null) {
            this.callback.onSuccess(this.info);
        }
    }

}

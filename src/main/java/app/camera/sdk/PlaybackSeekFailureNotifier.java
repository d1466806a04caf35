package app.camera.sdk;

/**
 * Reports a failed playback reopen to the callback, with no detail and code -1.
 */
class PlaybackSeekFailureNotifier implements Runnable {
    private final NvrOperationsImpl owner;
    final NvrResultListener callback;

    PlaybackSeekFailureNotifier(final NvrOperationsImpl owner, final NvrResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.callback != null) {
            this.callback.onError(null, -1);
        }
    }

}

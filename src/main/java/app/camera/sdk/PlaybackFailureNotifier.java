/*
 * Reports a failure by calling the listener's onError with a null payload and the fixed code -1.
 */
package app.camera.sdk;

/**
 * Reports a failure to the callback.
 */
class PlaybackFailureNotifier implements Runnable {
    private final NvrOperationsImpl owner;
    final NvrResultListener callback;

    PlaybackFailureNotifier(final NvrOperationsImpl owner, final NvrResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Nothing happens if no listener was supplied.
        if (this.callback != null) {
            this.callback.onError(null, -1);
        }
    }

}

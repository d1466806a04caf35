/*
 * When run, reports a failure through the listener's onError with a null payload and the code -1.
 */
package app.camera.sdk;

/**
 * Reports a failure to the callback.
 */
class NvrFailureNotifier implements Runnable {
    private final NvrOperationsImpl owner;
    final NvrResultListener callback;

    NvrFailureNotifier(final NvrOperationsImpl owner, final NvrResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Skipped when no listener was supplied.
        if (this.callback != null) {
            this.callback.onError(null, -1);
        }
    }

}

package app.camera.sdk;

/**
 * Reports a disk record reply whose ret is not 0, with code -1.
 */
class DiskRecordFailureNotifier implements Runnable {
    private final NvrOperationsImpl owner;
    final NvrResultListener callback;

    DiskRecordFailureNotifier(final NvrOperationsImpl owner, final NvrResultListener callback) {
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

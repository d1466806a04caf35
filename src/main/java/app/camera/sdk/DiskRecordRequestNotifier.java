package app.camera.sdk;

/**
 * Reports a disk record request that failed or got an empty reply, with code -1.
 */
class DiskRecordRequestNotifier implements Runnable {
    private final NvrOperationsImpl owner;
    final NvrResultListener callback;

    DiskRecordRequestNotifier(final NvrOperationsImpl owner, final NvrResultListener callback) {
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

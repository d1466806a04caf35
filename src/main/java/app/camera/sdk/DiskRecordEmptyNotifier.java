package app.camera.sdk;

/**
 * Reports a disk record reply that mapped to nothing, with code -1.
 */
class DiskRecordEmptyNotifier implements Runnable {
    private final NvrOperationsImpl owner;
    final NvrResultListener callback;

    DiskRecordEmptyNotifier(final NvrOperationsImpl owner, final NvrResultListener callback) {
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

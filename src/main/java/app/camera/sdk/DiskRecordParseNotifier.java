package app.camera.sdk;

/**
 * Reports a disk record reply that could not be read, with code -1.
 */
class DiskRecordParseNotifier implements Runnable {
    private final NvrOperationsImpl owner;
    final NvrResultListener callback;

    DiskRecordParseNotifier(final NvrOperationsImpl owner, final NvrResultListener callback) {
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

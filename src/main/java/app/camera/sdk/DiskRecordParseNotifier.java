package app.camera.sdk;

/**
 * Reports a disk record reply that could not be read, with code -1.
 */
class DiskRecordParseNotifier implements Runnable {
    private final NvrMethodImpl2 owner;
    final NvrResultListener callback;

    DiskRecordParseNotifier(final NvrMethodImpl2 owner, final NvrResultListener callback) {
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

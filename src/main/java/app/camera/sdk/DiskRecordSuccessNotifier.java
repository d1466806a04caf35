package app.camera.sdk;

import com.zendevo.zendevo.entity.nvr.NVR;

/**
 * Passes the NVR, which now holds its disk record summary, to the callback's success handler.
 */
class DiskRecordSuccessNotifier implements Runnable {
    private final NvrOperationsImpl owner;
    final NvrResultListener callback;
    final NVR nvr;

    DiskRecordSuccessNotifier(final NvrOperationsImpl owner, final NvrResultListener callback, final NVR nvr) {
        this.owner = owner;
        this.callback = callback;
        this.nvr = nvr;
    }

    @Override
    public void run() {
        if (this.callback != null) {
            this.callback.onSuccess(this.nvr);
        }
    }

}

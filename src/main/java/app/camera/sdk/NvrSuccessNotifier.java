/*
 * When run, passes the stored NVR to the listener's onSuccess, so the device object itself is the
 * success result.
 */
package app.camera.sdk;

import com.zendevo.zendevo.entity.nvr.NVR;

/**
 * Passes the NVR to the callback's success handler.
 */
class NvrSuccessNotifier implements Runnable {
    private final NvrOperationsImpl owner;
    final NvrResultListener callback;
    final NVR nvr;

    NvrSuccessNotifier(final NvrOperationsImpl owner, final NvrResultListener callback, final NVR nvr) {
        this.owner = owner;
        this.callback = callback;
        this.nvr = nvr;
    }

    @Override
    public void run() {
        // A null listener makes this a no-op.
        if (this.callback != null) {
            this.callback.onSuccess(this.nvr);
        }
    }

}

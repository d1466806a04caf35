/*
 * Holds an NVR and an error code and, when run, hands both to the listener's onProgress method,
 * not onError.
 */
package app.camera.sdk;

import com.zendevo.zendevo.entity.nvr.NVR;

/**
 * Reports an NVR error code to the callback.
 */
class NvrErrorNotifier implements Runnable {
    private final NvrOperationsImpl owner;
    final NvrResultListener callback;
    final NVR nvr;
    final int errorCode;

    NvrErrorNotifier(final NvrOperationsImpl owner, final NvrResultListener callback, final NVR nvr, int errorCode) {
        this.owner = owner;
        this.callback = callback;
        this.nvr = nvr;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // If no listener was given, running this is a no-op.
        if (this.callback != null) {
            this.callback.onProgress(this.nvr, this.errorCode);
        }
    }

}

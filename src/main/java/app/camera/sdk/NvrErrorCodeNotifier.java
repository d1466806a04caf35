/*
 * Carries an NVR and an error code and, when run, passes both to the listener's onProgress rather
 * than onError.
 */
package app.camera.sdk;

import com.zendevo.zendevo.entity.nvr.NVR;

/**
 * Reports an NVR error code to the callback.
 */
class NvrErrorCodeNotifier implements Runnable {
    private final NvrOperationsImpl owner;
    final NvrResultListener callback;
    final NVR nvr;
    final int errorCode;

    NvrErrorCodeNotifier(final NvrOperationsImpl owner, final NvrResultListener callback, final NVR nvr, int errorCode) {
        this.owner = owner;
        this.callback = callback;
        this.nvr = nvr;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // With a null listener, running this does nothing, so callers may omit one.
        if (this.callback != null) {
            this.callback.onProgress(this.nvr, this.errorCode);
        }
    }

}

package app.camera.sdk;

/**
 * Notifies the callback that the NVR's motion detect configuration was not loaded successfully because
 * of an NVR login error.
 */
class MotionDetectConfigLoginErrorNotifier implements Runnable {
    final GetMotionDetectConfigTask task;
    final int errorCode;

    MotionDetectConfigLoginErrorNotifier(
            final GetMotionDetectConfigTask task,
            int errorCode) {
        this.task = task;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (this.task.callback != null) {
            // A login failure arrives through onProgress with the NVR and the nonzero login code,
            // separate from onError.
            this.task.callback.onProgress(this.task.nvr, this.errorCode);
        }
    }

}

package app.camera.sdk;

/**
 * Notifies the callback that the NVR's motion detect configuration was not updated successfully
 * because of an NVR login error.
 */
class MotionDetectConfigSetLoginErrorNotifier implements Runnable {
    final SetMotionDetectConfigTask task;
    final int errorCode;

    MotionDetectConfigSetLoginErrorNotifier(
            final SetMotionDetectConfigTask task,
            int errorCode) {
        this.task = task;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            // A login failure arrives through onProgress with the nonzero login code, so callers
            // can tell it from a failed write.
            this.task.callback.onProgress(this.task.nvr, this.errorCode);
        }
    }

}

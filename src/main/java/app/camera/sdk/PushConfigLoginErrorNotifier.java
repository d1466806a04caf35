package app.camera.sdk;

/**
 * Notifies the callback that the NVR's push configuration was not updated successfully because of an
 * NVR login error.
 */
class PushConfigLoginErrorNotifier implements Runnable {
    final SetPushConfigTask task;
    final int errorCode;

    PushConfigLoginErrorNotifier(final SetPushConfigTask task, int errorCode) {
        this.task = task;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // This check is required because the login error notice is posted whether or not a
        // callback exists.
        if (this.task.callback != null) {
            this.task.callback.onProgress(this.task.nvr, this.errorCode);
        }
    }

}

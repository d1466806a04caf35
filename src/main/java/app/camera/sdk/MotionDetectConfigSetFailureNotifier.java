package app.camera.sdk;

/**
 * Notifies the callback that the NVR's motion detect configuration was not updated successfully.
 */
class MotionDetectConfigSetFailureNotifier implements Runnable {
    final SetMotionDetectConfigTask task;

    MotionDetectConfigSetFailureNotifier(final SetMotionDetectConfigTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.callback != null) {
            // The SDK's own result code is not passed on, so every write failure reads as code -1.
            this.task.callback.onError(null, -1);
        }
    }

}

package app.camera.sdk;

/**
 * Notifies the callback that the NVR's motion detect configuration was not loaded successfully.
 */
class MotionDetectConfigFailureNotifier implements Runnable {
    final GetMotionDetectConfigTask task;

    MotionDetectConfigFailureNotifier(
            final GetMotionDetectConfigTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.callback != null) {
            // A failed read reports no error object and code -1. The SDK result is only logged.
            this.task.callback.onError(null, -1);
        }
    }

}

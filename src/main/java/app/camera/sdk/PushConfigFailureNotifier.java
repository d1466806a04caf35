package app.camera.sdk;

/**
 * Notifies the callback that the NVR's push configuration was not updated successfully.
 */
class PushConfigFailureNotifier implements Runnable {
    final SetPushConfigTask task;

    PushConfigFailureNotifier(final SetPushConfigTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Posted only when a callback is set. It reports no error object and code -1.
        this.task.callback.onError(null, -1);
    }

}

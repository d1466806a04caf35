package app.camera.sdk;

/**
 * Notifies the callback that the NVR's push configuration was updated.
 */
class PushConfigSuccessNotifier implements Runnable {
    final SetPushConfigTask task;

    PushConfigSuccessNotifier(final SetPushConfigTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // No null check is needed here, because SetPushConfigTask posts this only when a callback
        // is set.
        this.task.callback.onSuccess(this.task.nvr);
    }

}

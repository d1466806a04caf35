package app.camera.sdk;

/**
 * Notifies the callback that the device was released.
 */
class ReleaseDeviceNotifier implements Runnable {
    final ReleaseDeviceTask task;

    ReleaseDeviceNotifier(final ReleaseDeviceTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.callback != null) {
            // Always reports success, because the release has no failure path.
            this.task.callback.onSuccess(task.device);
        }
    }

}

package app.camera.sdk;

import com.ellara.sdk.nvr.MotionDetectConfig;

/**
 * Notifies the callback that the NVR's motion detect configuration was loaded successfully.
 */
class MotionDetectConfigLoadedNotifier implements Runnable {
    final GetMotionDetectConfigTask task;
    final MotionDetectConfig config;

    MotionDetectConfigLoadedNotifier(
            final GetMotionDetectConfigTask task,
            final MotionDetectConfig config) {
        this.task = task;
        this.config = config;
    }

    @Override
    public void run() {
        if (this.task.callback != null) {
            // This is the same object stored on the NVR, so edits made by the callback are what a
            // later write sends.
            this.task.callback.onSuccess(this.config);
        }
    }

}

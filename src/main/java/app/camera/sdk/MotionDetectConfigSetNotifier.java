package app.camera.sdk;

import com.ellara.sdk.nvr.MotionDetectConfig;

/**
 * Notifies the callback that the NVR's motion detect configuration was updated successfully.
 */
class MotionDetectConfigSetNotifier implements Runnable {
    final SetMotionDetectConfigTask task;
    final MotionDetectConfig config;

    MotionDetectConfigSetNotifier(final SetMotionDetectConfigTask task, final MotionDetectConfig config) {
        this.task = task;
        this.config = config;
    }

    @Override
    public void run() {
        if (this.task.callback != null) {
            // Receives the object that was sent. It is not re-read from the device after the
            // write.
            this.task.callback.onSuccess(this.config);
        }
    }

}

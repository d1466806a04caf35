/*
 * Logs in to the NVR and sends the motion detection config already stored on the NVR object to the
 * device through the native SDK. It then posts a success, failure or login-error notifier to the
 * owner's handler. The caller must store the intended config on the NVR before running this. The
 * success notifier returns that same object to the listener.
 */
package app.camera.sdk;

import com.zendevo.zendevo.entity.nvr.NVR;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ellara.sdk.nvr.MotionDetectConfig;

import app.log.Logger;

class SetMotionDetectConfigTask implements Runnable {
    final NvrOperationsImpl owner;
    final NVR nvr;
    final NvrResultListener callback;

    SetMotionDetectConfigTask(
            final NvrOperationsImpl owner,
            final NVR nvr,
            final NvrResultListener callback) {
        this.owner = owner;
        this.nvr = nvr;
        this.callback = callback;
    }

    @Override
    public void run() {
        final int loginResult = this.nvr.login();
        if (loginResult == 0) {
            Logger.debug(this.owner.logTag, "setNVRMotionDetectConfig start.");
            final MotionDetectConfig motionDetectConfig = this.nvr.getMotionDetectConfig();
            // A zero return counts as success. Any other value posts the failure notifier, which
            // reports -1 instead of this code.
            int result = FosNVRJNI.SetMotionDetectConfig(this.nvr.getSDKHandler(), motionDetectConfig);
            Logger.debug(this.owner.logTag, "setNVRMotionDetectConfig end. result=" + result);
            if (result == 0) {
                this.owner.handler.post(new MotionDetectConfigSetNotifier(this, motionDetectConfig));
            } else {
                this.owner.handler.post(new MotionDetectConfigSetFailureNotifier(this));
            }
        } else {
            Logger.error(this.owner.logTag, "setHisiMotionDetectConfig loginResult=" + loginResult);
            this.owner.handler.post(new MotionDetectConfigSetLoginErrorNotifier(this, loginResult));
        }
    }

}

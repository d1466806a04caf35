/*
 * Logs in to the NVR and reads its motion detection settings through the native SDK into a new
 * MotionDetectConfig. It then posts one of three notifiers to the owner's handler. On a zero
 * result the config is stored on the NVR before the success notifier is posted, so the NVR already
 * holds it when the listener runs. A nonzero login result posts the login-error notifier carrying
 * that code.
 */
package app.camera.sdk;

import com.zendevo.zendevo.entity.nvr.NVR;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ellara.sdk.nvr.MotionDetectConfig;

import app.log.Logger;

class GetMotionDetectConfigTask implements Runnable {
    final NvrOperationsImpl owner;
    final NVR nvr;
    final NvrResultListener callback;

    GetMotionDetectConfigTask(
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
            Logger.debug(this.owner.logTag, "getNVRMotionDetectConfig start.");
            MotionDetectConfig motionDetectConfig = new MotionDetectConfig();
            // The native call fills the object passed in, and its int return is the status, with 0
            // taken as success.
            int result = FosNVRJNI.GetMotionDetectConfig(this.nvr.getSDKHandler(), motionDetectConfig);
            Logger.debug(this.owner.logTag, "getNVRMotionDetectConfig end. result=" + result);
            if (result == 0) {
                this.nvr.setMotionDetectConfig(motionDetectConfig);
                this.owner.handler.post(new MotionDetectConfigLoadedNotifier(this, motionDetectConfig));
            } else {
                this.owner.handler.post(new MotionDetectConfigFailureNotifier(this));
            }
        } else {
            Logger.error(this.owner.logTag, "getHisiMotionDetectConfig loginResult=" + loginResult);
            this.owner.handler.post(new MotionDetectConfigLoginErrorNotifier(this, loginResult));
        }
    }

}

package app.camera.sdk;

import com.ellara.sdk.nvr.FosNVRJNI;
import com.ellara.sdk.nvr.MotionDetectConfig;
import com.zendevo.zendevo.entity.nvr.NVR;

import app.log.Logger;

/**
 * Worker task that logs into the NVR and reads the motion detect settings of one channel. They are
 * stored on the NVR before onSuccess, so callers read them from there. A failed read goes to
 * onError with the SDK code, a login failure to onProgress.
 */
class GetChannelStateTask implements Runnable {
    final NvrOperationsImpl owner;
    final NVR nvr;
    final int channel;
    final NvrResultListener callback;

    GetChannelStateTask(final NvrOperationsImpl owner, final NVR nvr, final int channel, final NvrResultListener callback) {
        this.owner = owner;
        this.nvr = nvr;
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void run() {
        final int loginResult = this.nvr.login();
        if (loginResult == 0) {
            final MotionDetectConfig motionDetectConfig = new MotionDetectConfig();
            final int result = FosNVRJNI.GetMotionDetectConfig(this.nvr.getSDKHandler(), this.channel, motionDetectConfig);
            Logger.debug(this.owner.logTag, "GetMotionDetectConfig channel=" + this.channel + " end. result=" + result);
            if (result == 0) {
                this.nvr.setMotionDetectConfig(motionDetectConfig);
            }
            if (this.callback != null) {
                this.owner.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == 0) {
                            callback.onSuccess(motionDetectConfig);
                        } else {
                            callback.onError(null, result);
                        }
                    }
                });
            }
        } else if (this.callback != null) {
            this.owner.handler.post(new NvrErrorNotifier(this.owner, this.callback, this.nvr, loginResult));
        }
    }
}

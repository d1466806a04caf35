package app.camera.sdk;

import com.ellara.sdk.nvr.FosNVRJNI;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;

import app.log.Logger;

/**
 * Worker task that logs the device in (a BaseStation or an NVR; any other type keeps the code -1)
 * and, for an NVR, refreshes its ability words with a request whose body carries only
 * standardization 1. The logged-in device goes to onSuccess; a login failure goes to onProgress
 * with the device and the login code. With a null callback only the login and refresh happen.
 */
class GetBaseInfoTask implements Runnable {
    final NvrOperationsImpl owner;
    final BaseDevice device;
    final NvrResultListener callback;

    GetBaseInfoTask(final NvrOperationsImpl owner, final BaseDevice device, final NvrResultListener callback) {
        this.owner = owner;
        this.device = device;
        this.callback = callback;
    }

    @Override
    public void run() {
        int loginResult = -1;
        if (this.device instanceof BaseStation) {
            loginResult = ((BaseStation) this.device).login();
        } else if (this.device instanceof NVR) {
            loginResult = ((NVR) this.device).login();
        }
        if (loginResult == 0) {
            if (this.device instanceof NVR) {
                int result = FosNVRJNI.getNVRProductAllInfoNEW((NVR) this.device);
                Logger.debug(this.owner.logTag, "getNVRProductAllInfoNEW result=" + result);
            }
            if (this.callback != null) {
                this.owner.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(device);
                    }
                });
            }
        } else if (this.callback != null) {
            final int code = loginResult;
            this.owner.handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(device, code);
                }
            });
        }
    }
}

package app.camera.sdk;

import com.ivyio.sdk.IvyIoSdkJni;
import com.zendevo.zendevo.entity.nvr.NVR;

import app.log.Logger;

/**
 * Worker task that logs into the NVR and cancels the recording download the SDK holds for its
 * handle. A login failure goes to onProgress with the login code.
 */
class CancelNvrDownloadTask implements Runnable {
    final NvrOperationsImpl owner;
    final NVR nvr;
    final NvrResultListener callback;

    CancelNvrDownloadTask(final NvrOperationsImpl owner, final NVR nvr, final NvrResultListener callback) {
        this.owner = owner;
        this.nvr = nvr;
        this.callback = callback;
    }

    @Override
    public void run() {
        final int loginResult = this.nvr.login();
        if (loginResult == 0) {
            Logger.debug(this.owner.logTag, "downloadRecordCancel handle=" + this.nvr.getSDKHandler());
            IvyIoSdkJni.downloadRecordCancel(this.nvr.getSDKHandler());
            if (this.callback != null) {
                this.owner.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(null);
                    }
                });
            }
        } else if (this.callback != null) {
            this.owner.handler.post(new NvrErrorNotifier(this.owner, this.callback, this.nvr, loginResult));
        }
    }
}

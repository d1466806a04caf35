/*
 * Runs on a worker thread and reports back by posting to the owner's handler instead of calling
 * the callback directly, so the callback runs on the handler's thread. The owner supplies that
 * handler and the log tag. The task keeps no state beyond its constructor arguments.
 */
package app.camera.sdk;

import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.IvyIoSdkJni;
import com.zendevo.zendevo.entity.nvr.NVR;

import app.log.Logger;

/**
 * Worker task that logs into the NVR and starts downloading one recording into fileName. The SDK
 * result 0 goes to onSuccess, any other code to onError; a login failure goes to onProgress.
 */
class SaveRecordTask implements Runnable {
    final NvrOperationsImpl owner;
    final NVR nvr;
    final int type;
    final DownloadRecord record;
    final String fileName;
    final NvrResultListener callback;

    SaveRecordTask(final NvrOperationsImpl owner, final NVR nvr, final int type, final DownloadRecord record,
                   final String fileName, final NvrResultListener callback) {
        this.owner = owner;
        this.nvr = nvr;
        this.type = type;
        this.record = record;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The login comes first because the download uses the NVR's SDK handle; 0 means logged in.
        final int loginResult = this.nvr.login();
        if (loginResult == 0) {
            // Held in a final local so the posted runnable can read it; 0 means the download
            // started.
            final int result = IvyIoSdkJni.downloadRecord(this.nvr.getSDKHandler(), this.record, this.fileName, this.type);
            Logger.debug(this.owner.logTag, "downloadRecord path=" + this.fileName + ",result=" + result);
            if (this.callback != null) {
                this.owner.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == 0) {
                            callback.onSuccess(null);
                        } else {
                            callback.onError(null, result);
                        }
                    }
                });
            }
        } else if (this.callback != null) {
            // No download is tried; the login code goes out with the NVR instead.
            this.owner.handler.post(new NvrErrorNotifier(this.owner, this.callback, this.nvr, loginResult));
        }
    }
}

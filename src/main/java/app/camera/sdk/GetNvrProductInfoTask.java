package app.camera.sdk;

import com.ellara.sdk.nvr.FosNVRJNI;
import com.ellara.sdk.nvr.ProductAllInfo;
import com.zendevo.zendevo.entity.nvr.NVR;

import app.log.Logger;

/**
 * Worker task that logs into the NVR, reads its product info and abilities and stores them on the
 * NVR before onSuccess, so callers read them from there. A failed read goes to onError with the SDK
 * code, a login failure to onProgress.
 */
class GetNvrProductInfoTask implements Runnable {
    final NvrOperationsImpl owner;
    final NVR nvr;
    final NvrResultListener callback;

    GetNvrProductInfoTask(final NvrOperationsImpl owner, final NVR nvr, final NvrResultListener callback) {
        this.owner = owner;
        this.nvr = nvr;
        this.callback = callback;
    }

    @Override
    public void run() {
        final int loginResult = this.nvr.login();
        if (loginResult == 0) {
            final ProductAllInfo productAllInfo = new ProductAllInfo();
            final int result = FosNVRJNI.GetProductAllInfo(this.nvr.getSDKHandler(), 30000, productAllInfo);
            Logger.debug(this.owner.logTag, "GetProductAllInfo end. result=" + result);
            if (result == 0) {
                this.nvr.setProductAllInfo(productAllInfo);
            }
            if (this.callback != null) {
                this.owner.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == 0) {
                            callback.onSuccess(productAllInfo);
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

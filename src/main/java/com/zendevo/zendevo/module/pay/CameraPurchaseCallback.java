/*
 * Receives the result of the grant query that CloudServiceProductH5Activity.activateCamera sends
 * for one camera. A failure closes the H5 screen when closeOnFinish is set.
 */
package com.zendevo.zendevo.module.pay;

import com.zendevo.zendevo.entity.Camera;

import api.CloudGrantHandler;
import api.RequestCallback;
import api.RequestTask;

class CameraPurchaseCallback implements RequestCallback {
    final CloudServiceProductH5Activity activity;
    final Camera camera;
    final boolean closeOnFinish;

    CameraPurchaseCallback(CloudServiceProductH5Activity activity, Camera camera, boolean closeOnFinish) {
        this.activity = activity;
        this.camera = camera;
        this.closeOnFinish = closeOnFinish;
    }

    @Override
    public void onSuccess(RequestTask task, Object response) {
        CloudGrantHandler handler = new CloudGrantHandler();
        // Both grants start at once, each with its own callback, and each callback closes the
        // screen when closeOnFinish is set. A close can therefore be requested once per grant.
        handler.grantCloudRecord(camera, new BackOnDismissCallbackA(this));
        handler.grantRichMedia(camera, new BackOnDismissCallbackB(this));
    }

    @Override
    public void onFailure(RequestTask task, int status, String msg) {
        if (closeOnFinish) {
            activity.onBackPressedOnAndroid();
        }
    }
}

/*
 * Handles the answer to a camera grant request sent on behalf of the web page. On success it
 * starts two follow-up grants on the same camera, cloud record and rich media, each with its own
 * listener. On failure it leaves the page only when finishAfter is set.
 */
package com.zendevo.zendevo.module.pay;

import com.zendevo.zendevo.entity.Camera;

import api.CloudGrantHandler;
import api.RequestCallback;
import api.RequestTask;

class ActivateCallback implements RequestCallback {
    final ThirdWebActivity activity;
    final Camera camera;
    /**
     * Shared with both listeners; it decides whether any outcome of the chain closes the activity.
     */
    final boolean finishAfter;

    ActivateCallback(ThirdWebActivity activity, Camera camera, boolean finishAfter) {
        this.activity = activity;
        this.camera = camera;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onSuccess(RequestTask requestTask, Object result) {
        CloudGrantHandler cloudGrantHandler = new CloudGrantHandler();
        cloudGrantHandler.grantCloudRecord(this.camera, new CloseListenerA(this));
        cloudGrantHandler.grantRichMedia(this.camera, new CloseListenerB(this));
    }

    @Override
    public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
        if (this.finishAfter) {
            this.activity.onBackPressedOnAndroid();
        }
    }
}

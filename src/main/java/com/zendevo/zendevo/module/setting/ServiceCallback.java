/*
 * Handles the reply to the grant query sent by ActivateCallback, reaching the activity and camera
 * through that callback. Success hides progress and then runs the rich-media and cloud-record
 * grant steps in that order. Failure only hides progress.
 */
package com.zendevo.zendevo.module.setting;

import api.RequestCallback;
import api.RequestTask;

class ServiceCallback implements RequestCallback {
    final ActivateCallback activateCallback;

    ServiceCallback(ActivateCallback activateCallback) {
        this.activateCallback = activateCallback;
    }

    @Override
    public void onResponse(RequestTask requestTask, Object responseContent) {
        this.activateCallback.activity.hideProgress("");
        this.activateCallback.activity.revokeRichMediaGrants(activateCallback.camera);
        this.activateCallback.activity.revokeRecordGrants(activateCallback.camera);
    }

    @Override
    public void onError(RequestTask requestTask, int errorCode, String errorMessage) {
        this.activateCallback.activity.hideProgress("");
    }

}

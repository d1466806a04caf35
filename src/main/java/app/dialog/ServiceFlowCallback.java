/*
 * Ends the activation chain after the grant query. It hides the progress the dialog showed, then
 * on success runs the rich media flow followed by the cloud record flow for the camera held in
 * ActivateCallback.
 */
package app.dialog;

import api.RequestCallback;
import api.RequestTask;

class ServiceFlowCallback implements RequestCallback {

    final ActivateCallback callback;

    ServiceFlowCallback(ActivateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(RequestTask task, Object data) {
        if (callback.dialog.activity != null) {
            callback.dialog.activity.hideProgress("");
        }
        callback.dialog.activateRichMediaFlow(callback.camera);
        callback.dialog.activateCloudRecordFlow(callback.camera);
    }

    @Override
    public void onFailure(RequestTask task, int errorCode, String errorMessage) {
        if (callback.dialog.activity != null) {
            callback.dialog.activity.hideProgress("");
        }
    }
}

/*
 * Handles the reply to the free-service activation request. On success it queues an IpcGrantQuery
 * for the same camera, and that query's reply goes to ServiceFlowCallback. On failure it only
 * hides the progress that FreeCloudServiceDialog showed.
 */
package app.dialog;

import com.zendevo.zendevo.entity.Camera;

import app.request.IpcGrantQuery;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

class ActivateCallback implements RequestCallback {

    final FreeCloudServiceDialog dialog;
    final Camera camera;

    ActivateCallback(FreeCloudServiceDialog dialog, Camera camera) {
        this.dialog = dialog;
        this.camera = camera;
    }

    @Override
    public void onSuccess(RequestTask task, Object data) {
        IpcGrantQuery ipcGrantQuery = new IpcGrantQuery(camera);

        RequestManager.getInstance().addRequest(
                RequestManager.newDefaultJsonCommand(new ServiceFlowCallback(this), ipcGrantQuery).buildRequest());
    }

    @Override
    public void onFailure(RequestTask task, int errorCode, String errorMessage) {
        // On success the progress stays up, because ServiceFlowCallback hides it after the grant
        // query answers.
        if (dialog.activity != null) {
            dialog.activity.hideProgress("");
        }
    }
}

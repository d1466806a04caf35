/*
 * Handles the reply to a free-service activation request. A successful reply queues a grant query
 * for the same camera, and that query's reply goes to a ServiceCallback built from this object. An
 * error only hides the activity's progress.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.entity.Camera;

import app.request.IpcGrantQuery;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

class ActivateCallback implements RequestCallback {
    final IntelligentRecognitionActivity activity;
    final Camera camera;

    ActivateCallback(IntelligentRecognitionActivity activity, Camera camera) {
        this.activity = activity;
        this.camera = camera;
    }

    @Override
    public void onResponse(RequestTask requestTask, Object responseContent) {
        // The content of the activation reply is not read, and the grant query is sent only after
        // a successful reply.
        IpcGrantQuery query = new IpcGrantQuery(camera);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new ServiceCallback(this), query).build());
    }

    @Override
    public void onError(RequestTask requestTask, int errorCode, String errorMessage) {
        activity.hideProgress("");
    }

}

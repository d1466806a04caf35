/*
 * Handles the server answer to a free-service activation sent from DevicePopupDialog. On success
 * it queries the camera's grants again and passes that result to ProgressCallback, so the progress
 * indicator stays up until the query returns. On error it hides the progress on the hosting
 * MainActivity.
 */
package com.zendevo.zendevo.common.userwidget;

import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.entity.Camera;

import app.request.IpcGrantQuery;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

class FreeServiceCallback implements RequestCallback {
    final DevicePopupDialog deviceOperatePopWin;
    final Camera camera;

    FreeServiceCallback(DevicePopupDialog dialog, Camera camera) {
        this.deviceOperatePopWin = dialog;
        this.camera = camera;
    }

    @Override
    public void onResponse(RequestTask task, Object data) {
        IpcGrantQuery request = new IpcGrantQuery(camera);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new ProgressCallback(FreeServiceCallback.this), request).buildRequest());
    }


    @Override
    public void onError(RequestTask task, int errno, String msg) {
        if (null!=deviceOperatePopWin.context) {
            ((MainActivity) deviceOperatePopWin.context).hideProgress("");
        }
    }
}

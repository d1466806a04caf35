/*
 * Finishes the free-service activation chain once the grant query returns. It hides the progress
 * shown by activateFreeCloud in both outcomes. Only on success does it ask the dialog to activate
 * rich-media and then cloud-record services, each of which reads the camera's active grant.
 */
package com.zendevo.zendevo.common.userwidget;

import com.zendevo.zendevo.MainActivity;

import api.RequestCallback;
import api.RequestTask;

class ProgressCallback implements RequestCallback {
    final FreeServiceCallback callback;

    ProgressCallback(FreeServiceCallback freeServiceCallback) {
        this.callback = freeServiceCallback;
    }

    @Override
    public void onResponse(RequestTask task, Object data) {
        if (null!=callback.deviceOperatePopWin.context) {
            ((MainActivity) callback.deviceOperatePopWin.context).hideProgress("");
        }
        callback.deviceOperatePopWin.activateRichMedia(callback.camera);
        callback.deviceOperatePopWin.activateCloudRecord(callback.camera);
    }

    @Override
    public void onError(RequestTask task, int errno, String msg) {
        if (null!=callback.deviceOperatePopWin.context) {
            ((MainActivity) callback.deviceOperatePopWin.context).hideProgress("");
        }
    }
}

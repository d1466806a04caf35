/*
 * Handles the first step of a two-request chain. On success it queues an IpcGrantQuery for the
 * same camera, whose reply goes to SettingsResponseListener; on error it only hides the activity's
 * progress. The fields are package-visible so that the next listener can reach them.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.entity.Camera;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import app.request.IpcGrantQuery;

class SettingsLoadListener implements RequestCallback {

   final CameraSettingActivity activity;
   final Camera camera;

   SettingsLoadListener(CameraSettingActivity activity, Camera camera) {
      this.activity = activity;
      this.camera = camera;
   }

   @Override
   public void onSuccess(RequestTask task, Object result) {
      IpcGrantQuery query = new IpcGrantQuery(this.camera);
      RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(
              new SettingsResponseListener(this), query).buildRequest());
   }

   @Override
   public void onError(RequestTask task, int errorCode, String errorMsg) {
      activity.hideProgress("");
   }
}

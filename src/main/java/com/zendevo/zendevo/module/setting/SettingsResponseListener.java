/*
 * Handles the reply to the grant query queued by SettingsLoadListener, reaching the activity and
 * camera through that listener. Both outcomes hide the progress indicator, and only success goes
 * on to start the rich-media and cloud-record flows for the camera.
 */
package com.zendevo.zendevo.module.setting;

import api.RequestCallback;
import api.RequestTask;

class SettingsResponseListener implements RequestCallback {

   private final SettingsLoadListener loadListener;

   SettingsResponseListener(SettingsLoadListener loadListener) {
      this.loadListener = loadListener;
   }

   @Override
   public void onSuccess(RequestTask task, Object result) {
      loadListener.activity.hideProgress("");
      loadListener.activity.activateRichMediaFlow(loadListener.camera);
      loadListener.activity.activateCloudRecordFlow(loadListener.camera);
   }

   @Override
   public void onError(RequestTask task, int errorCode, String errorMsg) {
      loadListener.activity.hideProgress("");
   }
}

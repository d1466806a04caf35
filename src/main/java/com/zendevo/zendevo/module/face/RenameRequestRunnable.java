/*
 * Runs on the main thread, posted through the activity's handler after RenameTask has stored the
 * new name locally. It shows progress and queues an UpdateBaseFaceLabelRequest carrying the new
 * name and base id, whose result goes to RenameResponseCallback.
 */
package com.zendevo.zendevo.module.face;

import app.request.UpdateBaseFaceLabelRequest;

import api.RequestManager;

class RenameRequestRunnable implements Runnable {

  final RenameTask task;

  RenameRequestRunnable(RenameTask task) {
    this.task = task;
  }

  @Override public void run() {
    task.clickListener.activity.showProgress();
    UpdateBaseFaceLabelRequest faceFlagRequest = new UpdateBaseFaceLabelRequest(task.newName, task.clickListener.baseId);
    RequestManager.getInstance()
        .addRequest(RequestManager.newDefaultJsonCommand(new RenameResponseCallback(this), faceFlagRequest)
                .build());
  }
}

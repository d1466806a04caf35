/*
 * Click handler for the OK button of showMarkDialog. It closes the dialog, shows progress and
 * submits FaceMarkUpdateTask to the thread pool. Its final fields carry the activity, the chosen
 * face and the row position to that task and on to FaceMarkHideTask.
 */
package com.zendevo.zendevo.module.face;

import android.app.Dialog;
import android.view.View;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.BaseFaceInfo;

class FaceMarkConfirmListener implements View.OnClickListener {
    final FaceMarkActivity activity;
    final Dialog dialog;
    final BaseFaceInfo info;
    final int position;

    FaceMarkConfirmListener(FaceMarkActivity faceMarkActivity, Dialog dialog, BaseFaceInfo info, int position) {
        this.activity = faceMarkActivity;
        this.dialog = dialog;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.showProgress();
        ActivityStack.ThreadPool.submit(new FaceMarkUpdateTask(this));
    }
}

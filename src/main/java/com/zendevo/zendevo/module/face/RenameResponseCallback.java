/*
 * Finishes a rename once the server answers. On success it puts the new name into the activity's
 * title; on failure it writes the name still shown back to the database and shows one of two
 * toasts.
 */
package com.zendevo.zendevo.module.face;

import android.widget.TextView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.ToastUtils;

import api.RequestCallback;
import api.RequestTask;

import db.ZendevoDao;

class RenameResponseCallback implements RequestCallback {

  final RenameRequestRunnable runnable;

  RenameResponseCallback(RenameRequestRunnable runnable) {
    this.runnable = runnable;
  }

  @Override public void onSuccess(RequestTask task, Object resultObj) {
    runnable.task.clickListener.activity.hideProgress("");
    TextView title = runnable.task.clickListener.activity.tv_family_base_face_name;
    // Null once the activity's binding is cleared; the database already holds the new name either
    // way.
    if (title != null) {
      title.setText(runnable.task.newName);
    }
  }

  @Override public void onFailure(RequestTask task, int code, String msg) {
    runnable.task.clickListener.activity.hideProgress("");
    // RenameTask stored the new name before the request; the name the title still shows goes back.
    ZendevoDao.updateBaseFaceName(runnable.task.clickListener.activity.tv_family_base_face_name.getText().toString(),
        runnable.task.clickListener.baseId);
    // Code 10018 selects the faceLabelDuplicate toast; any other failure code shows
    // faceLabelUseByFaceNotify.
    if (code != 10018) {
      ToastUtils.show(R.string.live_text_toast_faceLabelUseByFaceNotify);
    } else {
      ToastUtils.show(R.string.live_text_toast_faceLabelDuplicate);
    }
  }
}

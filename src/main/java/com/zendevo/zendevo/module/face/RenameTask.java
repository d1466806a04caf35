/*
 * Background step of a rename. It writes the new name to the local database first, and only when
 * that update returns true does it post RenameRequestRunnable to the activity's handler to send
 * the server request.
 */
package com.zendevo.zendevo.module.face;

import db.ZendevoDao;

class RenameTask implements Runnable {

  final RenameClickListener clickListener;
  final String newName;

  RenameTask(RenameClickListener clickListener, String newName) {
    this.clickListener = clickListener;
    this.newName = newName;
  }

  @Override public void run() {
    if (ZendevoDao.updateBaseFaceName(newName, clickListener.baseId)) {
      clickListener.activity.handler.post(new RenameRequestRunnable(this));
    }
  }
}

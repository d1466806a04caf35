/*
 * Pool-thread step of the mark flow. If a detect record exists, it passes the chosen base id and
 * the record's id to FaceDao.updateFaceDetectBaseId. It then posts FaceMarkHideTask to the
 * activity's handler, which does so whether or not a write took place.
 */
package com.zendevo.zendevo.module.face;

import db.FaceDao;

class FaceMarkUpdateTask implements Runnable {
    final FaceMarkConfirmListener confirmListener;

    FaceMarkUpdateTask(FaceMarkConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void run() {
        if (confirmListener.activity.detectMessage != null) {
            FaceDao.updateFaceDetectBaseId(confirmListener.info.getBaseId(), confirmListener.activity.detectMessage.getId());
        }
        confirmListener.activity.handler.post(new FaceMarkHideTask(FaceMarkUpdateTask.this));
    }
}

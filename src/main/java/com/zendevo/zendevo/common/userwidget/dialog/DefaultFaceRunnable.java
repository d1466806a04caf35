/*
 * Posted to the dialog's handler to switch the callback's dialog to its unidentified-face state
 * through showDefaultFace.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

class DefaultFaceRunnable implements Runnable {
    final FaceInfoLoadCallback callback;

    DefaultFaceRunnable(FaceInfoLoadCallback faceInfoLoadCallback) {
        callback = faceInfoLoadCallback;
    }

    @Override
    public void run() {
        callback.dialog.showDefaultFace();
    }
}

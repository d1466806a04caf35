/*
 * Runs on the UI thread once GifSaveThread has built the GIF: hides the progress indicator and
 * opens the share flow for the file's absolute path.
 */
package com.zendevo.zendevo.module.message;

import app.util.CommonUtils;

class GifSaveSuccess implements Runnable {
    final GifSaveThread thread;

    GifSaveSuccess(GifSaveThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        this.thread.activity.hideProgress("");
        CommonUtils.shareImageFile(
                this.thread.activity,
                this.thread.file.getAbsolutePath()
        );
    }
}

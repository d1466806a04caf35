/*
 * Builds an alarm's GIF from its loaded rich-media bitmaps off the UI thread. Success is judged
 * only by whether the expected file exists afterwards, and the outcome is posted to the activity's
 * UI thread as GifExportSuccess or GifExportFailure.
 */
package com.zendevo.zendevo.module.message;

import app.util.FileUtil;

import gif.GifDownloader;

import com.zendevo.zendevo.entity.MessageAlarm;

import java.io.File;

class GifExportThread extends Thread {
    final MessagePicDetailActivity activity;

    final File file;

    final MessageAlarm alarm;

    GifExportThread(MessagePicDetailActivity activity, MessageAlarm alarm, File file) {
        this.activity = activity;
        this.alarm = alarm;
        this.file = file;
    }

    @Override
    public void run() {
        GifDownloader.makeGif(FileUtil.loadRichMediaBitmaps(this.alarm), this.alarm);
        // A null file counts as failure even when makeGif ran.
        if (file != null && this.file.exists()) {
            this.activity.runOnUiThread(new GifExportSuccess(this));
        } else {
            this.activity.runOnUiThread(new GifExportFailure(this));
        }
    }
}

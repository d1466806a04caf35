/*
 * Performs the same GIF build as GifExportThread but serves the share action: after makeGif it
 * posts GifSaveSuccess when the expected file exists, otherwise GifSaveFailure, both on the
 * activity's UI thread.
 */
package com.zendevo.zendevo.module.message;

import app.util.FileUtil;

import gif.GifDownloader;

import com.zendevo.zendevo.entity.MessageAlarm;

import java.io.File;

class GifSaveThread extends Thread {
    final MessagePicDetailActivity activity;

    final File file;

    final MessageAlarm alarm;

    GifSaveThread(MessagePicDetailActivity activity, MessageAlarm alarm, File file) {
        this.activity = activity;
        this.alarm = alarm;
        this.file = file;
    }

    @Override
    public void run() {
        GifDownloader.makeGif(FileUtil.loadRichMediaBitmaps(this.alarm), this.alarm);
        if (file != null && this.file.exists()) {
            this.activity.runOnUiThread(new GifSaveSuccess(this));
        } else {
            this.activity.runOnUiThread(new GifSaveFailure(this));
        }
    }
}

/*
 * Runs on the UI thread after GifExportThread has built an alarm's GIF, and copies that file into
 * the user's gallery. On API levels above Q the file is inserted through FileUtil.saveImageToAlbum
 * under the name IPCTimes+MediaPre as image/gif, followed by a success toast. On older levels it
 * is copied into picDir, and scanFileToGallery then shows the toast and asks the media scanner to
 * index the copy. Either path shows the save-failed toast on IOException.
 */
package com.zendevo.zendevo.module.message;

import app.util.FileUtil;

import android.os.Build;
import android.widget.Toast;

import com.zendevo.zendevo.R;

import java.io.File;
import java.io.IOException;

class GifExportSuccess implements Runnable {

    final GifExportThread thread;

    GifExportSuccess(GifExportThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {

        // Progress is hidden first, so an IOException, which only shows a failure toast, cannot
        // leave it showing.
        this.thread.activity.hideProgress("");
        File picDir = FileUtil.getHuntivisonDir();
        // picFile is only used by the pre-Q copy branch; the newer branch passes just the base
        // name to saveImageToAlbum.
        File picFile = new File(picDir, this.thread.alarm.getIPCTimes() + this.thread.alarm.getMediaPre() + ".gif");

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {
                FileUtil.saveImageToAlbum(this.thread.activity, this.thread.file.getPath(), this.thread.alarm.getIPCTimes() + this.thread.alarm.getMediaPre(), "image/gif");
                Toast.makeText(this.thread.activity, this.thread.activity.getString(R.string.cloud_video_play_fragment_0b45), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this.thread.activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                FileUtil.copyFile(this.thread.file, picFile);
                this.thread.activity.scanFileToGallery(picFile);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this.thread.activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

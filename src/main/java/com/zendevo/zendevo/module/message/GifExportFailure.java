package com.zendevo.zendevo.module.message;

import android.widget.Toast;

/**
 * Shows a failure toast and hides the progress when no GIF file appeared after building.
 */
class GifExportFailure implements Runnable {
    final GifExportThread thread;

    GifExportFailure(GifExportThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        Toast.makeText(
                this.thread.activity,
                this.thread.activity.getString(2131952587),
                Toast.LENGTH_SHORT
        ).show();
        this.thread.activity.hideProgress("");
    }
}

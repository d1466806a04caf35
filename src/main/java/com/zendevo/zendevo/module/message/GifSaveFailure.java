package com.zendevo.zendevo.module.message;

import com.zendevo.zendevo.R;
import android.widget.Toast;

/**
 * Shows a failure toast and hides the progress when no GIF file appeared after building for
 * sharing.
 */
class GifSaveFailure implements Runnable {
    final GifSaveThread thread;

    GifSaveFailure(GifSaveThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        Toast.makeText(
                this.thread.activity,
                this.thread.activity.getString(R.string.gif_export_failure_03cb),
                Toast.LENGTH_SHORT
        ).show();
        this.thread.activity.hideProgress("");
    }
}

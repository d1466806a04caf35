/*
 * Runs on the UI thread when a GIF export did not produce its file: shows the export-failure toast
 * and hides the progress indicator that was shown before the export started.
 */
package com.zendevo.zendevo.module.message;

import com.zendevo.zendevo.R;
import android.widget.Toast;

class GifExportFailure implements Runnable {
    final GifExportThread thread;

    GifExportFailure(GifExportThread thread) {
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

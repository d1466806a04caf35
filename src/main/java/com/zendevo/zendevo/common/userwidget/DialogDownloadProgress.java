package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The bar in the download dialog of NVR playback: a horizontal progress bar from 0 to 100 percent.
 */
public class DialogDownloadProgress extends ProgressBar {

    public DialogDownloadProgress(Context context) {
        this(context, null);
    }

    public DialogDownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}

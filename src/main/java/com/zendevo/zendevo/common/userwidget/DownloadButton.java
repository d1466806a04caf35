package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The download button of the cloud and SD card players: the guide videos' download button (an
 * image with a ring that fills as the download advances), whose image can be shown selected
 * while a download runs.
 */
public class DownloadButton extends VideoDownloadButton {

    public DownloadButton(Context context) {
        super(context);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the image in its selected (downloading) state or its normal one. */
    public void setImgSelected(boolean selected) {
        setSelected(selected);
    }
}

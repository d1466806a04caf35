package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The NVR channel's detection-area picture: one area frame over the channel's snapshot, as in
 * {@link CropImageView}.
 */
public class NVRCropImageView extends CropImageView {

    public NVRCropImageView(Context context) {
        this(context, null);
    }

    public NVRCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

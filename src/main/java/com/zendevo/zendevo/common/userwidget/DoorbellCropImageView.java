package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Area picture with up to two detection frames. The first frame is always there once set; the
 * second is added and removed by the screen. A missing frame reads as (-1, -1, -1, -1).
 */
public class DoorbellCropImageView extends CropImageView {

    public DoorbellCropImageView(Context context) {
        this(context, null);
    }

    public DoorbellCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
    }

    public RectF getFrameRect1() {
        return frames[0] == null ? new RectF(-1, -1, -1, -1) : new RectF(frames[0]);
    }

    public RectF getFrameRect2() {
        return frames[1] == null ? new RectF(-1, -1, -1, -1) : new RectF(frames[1]);
    }

    public void setFrameRect1(RectF rect) {
        setFrame(0, rect);
    }

    public void setFrameRect2(RectF rect) {
        setFrame(1, rect);
    }

    /** Adds the second frame in the middle of the picture. */
    public void addFrame() {
        setFrame(1, defaultFrame());
    }

    public void removeFrame() {
        setFrame(1, null);
    }

    public void deleteFrame() {
        removeFrame();
    }
}

package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Area picture for the red and blue lights: the lights' area (frame) is edited by the user; the
 * motion detection area (frame 1) is shown beside it for reference and cannot be moved.
 */
public class RedBlueLightsCropImageView extends CropImageView {

    public RedBlueLightsCropImageView(Context context) {
        this(context, null);
    }

    public RedBlueLightsCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
    }

    @Override
    protected boolean isFrameEditable(int index) {
        return index == 0;
    }

    public void setFrameRect1(RectF rect) {
        setFrame(1, rect);
    }

    public void clearFrameRect() {
        setFrame(0, null);
    }

    public void clearFrameRect1() {
        setFrame(1, null);
    }
}

package com.zendevo.zendevo.module.setting.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Draws the spotlight's narrow beam: a fan of 70 degrees spreading up from the camera at the bottom middle, with
 * the same reach per PIR sensitivity level as the floodlight's.
 */
public class MotionZonesSpotlightView extends MotionZonesFloodlightView {

    public MotionZonesSpotlightView(Context context) {
        this(context, null);
    }

    public MotionZonesSpotlightView(Context context, AttributeSet attrs) {
        super(context, attrs, 70f);
    }
}

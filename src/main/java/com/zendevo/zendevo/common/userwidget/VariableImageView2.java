/*
 * Each constructor calls init, which tints the drawable with the skin color read from
 * ActivityStack.AppSkin at that moment.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zendevo.zendevo.ActivityStack;

/**
 * Image (a check mark or an icon) drawn in the skin's variable color.
 */
public class VariableImageView2 extends AppCompatImageView {

    public VariableImageView2(Context context) {
        super(context);
        init();
    }

    public VariableImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VariableImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // SRC_IN keeps the image's shape and alpha but replaces its colors; calling init again
        // re-reads the skin color.
        setColorFilter(Color.parseColor(ActivityStack.AppSkin.variableColorNor), PorterDuff.Mode.SRC_IN);
    }
}

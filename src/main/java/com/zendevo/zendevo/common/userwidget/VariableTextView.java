/*
 * All constructors call init, which turns three skin colors from ActivityStack.AppSkin into one
 * text color state list. The colors are read once, at construction.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zendevo.zendevo.ActivityStack;

/**
 * Text in the skin's variable colors: normal, pressed and disabled, like the variable buttons.
 */
public class VariableTextView extends AppCompatTextView {

    public VariableTextView(Context context) {
        super(context);
        init();
    }

    public VariableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VariableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int normal = Color.parseColor(ActivityStack.AppSkin.variableColorNor);
        int pressed = Color.parseColor(ActivityStack.AppSkin.variableColorPress);
        int disabled = Color.parseColor(ActivityStack.AppSkin.variableColorDisable);
        // States are checked in order: disabled beats pressed, so a disabled view never shows the
        // pressed color. The empty set catches every other state and gives the normal color.
        setTextColor(new ColorStateList(
                new int[][]{
                        {-android.R.attr.state_enabled},
                        {android.R.attr.state_pressed},
                        {}
                },
                new int[]{disabled, pressed, normal}));
    }
}

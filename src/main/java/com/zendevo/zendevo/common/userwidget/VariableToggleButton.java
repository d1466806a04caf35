package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * The on/off switch of the settings rows: a toggle button that keeps its checked state and shows
 * no on/off text, so the drawable the layout gives it shows the state.
 */
public class VariableToggleButton extends ToggleButton {

    public VariableToggleButton(Context context) {
        this(context, null);
    }

    public VariableToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextOn("");
        setTextOff("");
        setText("");
    }
}

/*
 * Every constructor ends in init, which sets a button tint list built from two skin colors parsed
 * at that time. The text color is left untouched.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.zendevo.zendevo.ActivityStack;

/**
 * Radio button whose check mark takes the skin's variable color when checked; unchecked and
 * disabled it keeps the skin's disabled color.
 */
public class VariableRadioButton2 extends AppCompatRadioButton {

    public VariableRadioButton2(Context context) {
        super(context);
        init();
    }

    public VariableRadioButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VariableRadioButton2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        int normal = Color.parseColor(ActivityStack.AppSkin.variableColorNor);
        int disabled = Color.parseColor(ActivityStack.AppSkin.variableColorDisable);
        // The first matching state set wins: disabled comes first, so a disabled checked button
        // still gets the disabled color. The empty set catches the rest, so only an enabled,
        // checked button gets the normal color.
        CompoundButtonCompat.setButtonTintList(this, new ColorStateList(
                new int[][]{
                        {-android.R.attr.state_enabled},
                        {android.R.attr.state_checked},
                        {}
                },
                new int[]{disabled, normal, disabled}));
    }
}

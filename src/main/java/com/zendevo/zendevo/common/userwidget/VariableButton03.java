/*
 * Builds the same solid three-state background from the AppSkin color strings as VariableButton01,
 * but with a 25dp corner radius. A button up to about 50dp tall therefore gets fully rounded ends.
 * Every constructor calls init, which reads the colors once at creation.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.util.CommonUtils;
import com.zendevo.zendevo.ActivityStack;

public class VariableButton03 extends AppCompatButton {
    public VariableButton03(Context context) {
        super(context);
        init();
    }

    public VariableButton03(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VariableButton03(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        //Normal status
        GradientDrawable normalDrawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException for an AppSkin string that is not a
        // valid color.
        normalDrawable.setColor(Color.parseColor(ActivityStack.AppSkin.variableColorNor));//Fill color
        normalDrawable.setCornerRadius(CommonUtils.dpToPx(getContext(),25));//Radius
        normalDrawable.setShape(GradientDrawable.RECTANGLE);

        //Pressed state
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(Color.parseColor(ActivityStack.AppSkin.variableColorPress));//Fill color
        pressedDrawable.setCornerRadius(CommonUtils.dpToPx(getContext(),25));//Radius
        pressedDrawable.setShape(GradientDrawable.RECTANGLE);

        //Invalid status
        GradientDrawable disableDrawable = new GradientDrawable();
        disableDrawable.setColor(Color.parseColor(ActivityStack.AppSkin.variableColorDisable));//Fill color
        disableDrawable.setCornerRadius(CommonUtils.dpToPx(getContext(),25));//Radius
        disableDrawable.setShape(GradientDrawable.RECTANGLE);

        // The first matching state set wins, so pressed outranks disabled and the catch-all empty
        // set stays last.
        StateListDrawable stateListDrawable = new StateListDrawable();
        //Pressed state
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        //Invalid status
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
        //Normal status
        stateListDrawable.addState(new int[]{}, normalDrawable);
        //Set Background
        this.setBackground(stateListDrawable);
    }

    /**
     * These overrides only delegate to the superclass.
     */
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        return super.onCreateDrawableState(extraSpace);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
}

/*
 * An outlined variant: the background sets only a 3px stroke in the AppSkin state colors, with 3dp
 * corners, and the text color follows the same pressed, disabled and normal states. An XML
 * attribute can turn the outline off, but the text colors are always applied. Colors are read
 * once, when a constructor calls init.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.util.CommonUtils;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;

public class VariableButton02 extends AppCompatButton{
    public VariableButton02(Context context) {
        super(context);
        init(null);
    }

    public VariableButton02(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public VariableButton02(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * attrs is null from the code-only constructor, so in that case the outline is always set.
     */
    public void init(AttributeSet attrs) {
        boolean isBackground = true;
        if(attrs!=null){
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VariableButton02);
            // Index 0 is the first attribute of the VariableButton02 styleable and defaults to
            // true when absent. recycle() must come after the last read from the TypedArray.
            isBackground = typedArray.getBoolean(0, true);
            typedArray.recycle();
        }
        if(isBackground){
            //Normal status
            GradientDrawable normalDrawable = new GradientDrawable();
            // The stroke width is 3 raw pixels, not converted from dp as the corner radius is.
            normalDrawable.setStroke(3, Color.parseColor(ActivityStack.AppSkin.variableColorNor));//Outer contour stroke width and color
            normalDrawable.setCornerRadius(CommonUtils.dpToPx(getContext(),3));//Radius
            normalDrawable.setShape(GradientDrawable.RECTANGLE);

            //Pressed state
            GradientDrawable pressedDrawable = new GradientDrawable();
            pressedDrawable.setStroke(3, Color.parseColor(ActivityStack.AppSkin.variableColorPress));//Outer contour stroke width and color
            pressedDrawable.setCornerRadius(CommonUtils.dpToPx(getContext(),3));//Radius
            pressedDrawable.setShape(GradientDrawable.RECTANGLE);

            //Invalid status
            GradientDrawable disableDrawable = new GradientDrawable();
            disableDrawable.setStroke(3, Color.parseColor(ActivityStack.AppSkin.variableColorDisable));//Outer contour stroke width and color
            disableDrawable.setCornerRadius(CommonUtils.dpToPx(getContext(),3));//Radius
            disableDrawable.setShape(GradientDrawable.RECTANGLE);

            // The first matching state set wins, so pressed outranks disabled and the catch-all
            // empty set goes last.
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
        // colors and states are parallel arrays, so color i applies to state set i. The order
        // matches the background: pressed, then disabled, then the empty default, which must be
        // last.
        int[] colors = {Color.parseColor(ActivityStack.AppSkin.variableColorPress),Color.parseColor(ActivityStack.AppSkin.variableColorDisable),Color.parseColor(ActivityStack.AppSkin.variableColorNor)};
        int states[][] = {{android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        // The text colors are set even when the outline is turned off.
        this.setTextColor(colorStateList);

    }

    /**
     * Both overrides only call the superclass.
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

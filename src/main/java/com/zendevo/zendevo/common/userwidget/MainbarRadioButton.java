package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A tab of the main screen's bottom bar. With the tip on, a red dot sits at its top right corner
 * (unread messages, news in the account tab).
 */
public class MainbarRadioButton extends RadioButton {

    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean tipOn;

    public MainbarRadioButton(Context context) {
        this(context, null);
    }

    public MainbarRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipPaint.setColor(Color.RED);
    }

    public void setTipOn(boolean tipOn) {
        if (this.tipOn != tipOn) {
            this.tipOn = tipOn;
            invalidate();
        }
    }

    public boolean isTipOn() {
        return tipOn;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipOn) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() * 0.5f + radius * 4, radius * 2, radius, tipPaint);
        }
    }
}

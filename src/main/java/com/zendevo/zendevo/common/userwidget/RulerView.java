/*
 * Draws a horizontal scale with a tick and a label at min, min + interval, min + 2 × interval and
 * so on, up to max. Each setter stores its value and calls invalidate, so onDraw always reads the
 * current fields. The paints are sized from the screen density once, in the constructor.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A scale drawn across the view: a tick with its number for every interval from min to max, the
 * tick of the current number drawn stronger. The numbers sit textOffset pixels below the line.
 */
public class RulerView extends View {

    private int min = 0;
    private int max = 10;
    private int interval = 1;
    /**
     * The tick whose value equals number is drawn with markPaint. If number is not one of the tick
     * values, no tick is highlighted.
     */
    private int number = 0;
    /**
     * The distance in pixels from the line down to the label baseline. It is not scaled by
     * density, unlike the paint sizes.
     */
    private int textOffset = 25;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
        markPaint.setColor(Color.DKGRAY);
        markPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMin(int min) {
        this.min = min;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setInterval(int interval) {
        this.interval = interval;
        invalidate();
    }

    public void setNumber(int number) {
        this.number = number;
        invalidate();
    }

    public void setTextOffset(int textOffset) {
        this.textOffset = textOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty or reversed range, or a step that is not positive, would give a division by
        // zero or a loop that never ends, so nothing is drawn.
        if (max <= min || interval <= 0) {
            return;
        }
        // The line is inset by one text size at each end, so the first and last labels, which are
        // centred on their ticks, stay inside the view.
        float left = getPaddingLeft() + textPaint.getTextSize();
        float right = getWidth() - getPaddingRight() - textPaint.getTextSize();
        float lineY = getPaddingTop() + textPaint.getTextSize();
        float tick = textPaint.getTextSize() / 2;
        canvas.drawLine(left, lineY, right, lineY, linePaint);
        // Ticks fall only on min + k × interval. With min 0, max 10 and interval 3, ticks are
        // drawn at 0, 3, 6 and 9, and max gets no tick.
        for (int value = min; value <= max; value += interval) {
            // Maps the value linearly onto the line. With min 0, max 10, left 20 and right 220,
            // the value 3 lands at 20 + 200 × 3 / 10 = 80.
            float x = left + (right - left) * (value - min) / (max - min);
            canvas.drawLine(x, lineY - tick, x, lineY, value == number ? markPaint : linePaint);
            canvas.drawText(String.valueOf(value), x, lineY + textOffset, textPaint);
        }
    }
}

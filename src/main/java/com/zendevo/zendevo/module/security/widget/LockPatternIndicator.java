/*
 * Draws a square 3 x 3 grid of circles, filled in the selected colour for each index marked by
 * setIndicator and outlined in grey otherwise. The marks live in a nine-slot array indexed 0 to 8
 * row by row, as Cell.getIndex gives them, and every change redraws the view.
 */
package com.zendevo.zendevo.module.security.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * A small 3 x 3 preview of a pattern drawn on a {@link LockPatternView}: the dots of the given
 * pattern are filled, the others hollow.
 */
public class LockPatternIndicator extends View {

    private static final int COLOR_NORMAL = Color.parseColor("#B0B0B0");
    private static final int COLOR_SELECTED = Color.parseColor("#2196F3");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean[] selected = new boolean[9];

    public LockPatternIndicator(Context context) {
        this(context, null);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One density-independent pixel wide, the outline used for unmarked circles.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /** Marks the dots of the pattern (a list of {@link LockPatternView.Cell}). */
    public void setIndicator(List pattern) {
        java.util.Arrays.fill(selected, false);
        if (pattern != null) {
            for (Object item : pattern) {
                // Each item must be a Cell, or the cast throws; a repeated cell only sets the same
                // slot again.
                selected[((LockPatternView.Cell) item).getIndex()] = true;
            }
        }
        invalidate();
    }

    public void reset() {
        java.util.Arrays.fill(selected, false);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) (40 * getResources().getDisplayMetrics().density);
        // Preferred side is 40 dp, and the view stays square at the smaller of the two resolved
        // sizes: at density 2 the preference is 80 px, and an exact width of 60 gives a 60 x 60
        // view.
        int side = Math.min(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each circle sits in the middle of its third of the side, padding not counted: side 90
        // gives size 30, so index 5 (row 1, column 2) is centred at (75, 45) with radius 9.
        float size = Math.min(getWidth(), getHeight()) / 3f;
        for (int i = 0; i < 9; i++) {
            float x = size * (i % 3 + 0.5f);
            float y = size * (i / 3 + 0.5f);
            if (selected[i]) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(COLOR_SELECTED);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(COLOR_NORMAL);
            }
            canvas.drawCircle(x, y, size * 0.3f, paint);
        }
    }
}

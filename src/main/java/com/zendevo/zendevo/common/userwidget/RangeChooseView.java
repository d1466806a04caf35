/*
 * Holds the range as two step indexes, 0 to 48, and maps them to x positions on a track inset by
 * the handle radius on each side. A touch down picks the nearer handle and stores it in dragging.
 * Each down or move snaps the finger's x to the nearest step, and moveHandle applies it while
 * keeping start at or before end; up or cancel lets go. The listener hears only real changes made
 * by touch, while setRange moves the handles quietly.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A day bar with two handles that choose a time range. The bar has 48 steps of 30 minutes, so
 * step 17 is 08:30 and step 48 is 24:00. Dragging a handle moves it to whole steps and reports the
 * range to the listener; the start never passes the end.
 */
public class RangeChooseView extends View {

    public interface RangeChooseListener {
        /**
         * Gets whole step indexes passed as floats; times 30 gives minutes from midnight.
         */
        void onRangeChanged(float startIndex, float endIndex);
    }

    private static final int STEPS = 48;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int startIndex = 0;
    /**
     * Starts as the whole day, 0 to 48.
     */
    private int endIndex = STEPS;
    /**
     * 0 while no handle is held, 1 for the start handle, 2 for the end handle.
     */
    private int dragging;
    private RangeChooseListener listener;

    public RangeChooseView(Context context) {
        this(context, null);
    }

    public RangeChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xFFD5D5D5);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(0xFF057DFF);
        rangePaint.setStrokeWidth(4 * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * density, 0, density, 0x55000000);
        textPaint.setColor(0xFF888888);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // A software layer lets the shadow set on thumbPaint show on the drawn circles, which
        // hardware-accelerated drawing can leave out.
        setLayerType(LAYER_TYPE_SOFTWARE, thumbPaint);
    }

    public void setOnRangeChooselistener(RangeChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Places the handles at the given steps without telling the listener.
     */
    public void setRange(int start, int end) {
        // Orders and clamps the ends: setRange(40, 10) gives 10..40, and setRange(-5, 60) gives
        // 0..48.
        startIndex = clamp(Math.min(start, end));
        endIndex = clamp(Math.max(start, end));
        invalidate();
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(STEPS, index));
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float trackLeft() {
        // Insetting by the radius keeps handles at steps 0 and 48 fully inside the view.
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float xOf(int index) {
        // Linear map of a step to x: with the track from 20 to 500 px, step 17 is at 20 + 480 * 17
        // / 48 = 190.
        return trackLeft() + (trackRight() - trackLeft()) * index / STEPS;
    }

    private int indexAt(float x) {
        float width = trackRight() - trackLeft();
        // Before layout, or when the view is too narrow for the handles, every touch maps to step
        // 0.
        if (width <= 0) {
            return 0;
        }
        // Rounds to the nearest step and clamps, so touches past either end snap to 0 or 48; on
        // that track x = 195 gives 17.5, which rounds to 18.
        return clamp(Math.round((x - trackLeft()) / width * STEPS));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 48 dp of height plus padding within the parent's limit; the width takes what
        // the parent offers.
        int wanted = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + thumbRadius() + 2 * density;
        canvas.drawLine(trackLeft(), y, trackRight(), y, trackPaint);
        canvas.drawLine(xOf(startIndex), y, xOf(endIndex), y, rangePaint);
        canvas.drawCircle(xOf(startIndex), y, thumbRadius(), thumbPaint);
        canvas.drawCircle(xOf(endIndex), y, thumbRadius(), thumbPaint);
        // Hour marks every six hours under the bar.
        float textY = y + thumbRadius() + 14 * density;
        for (int hour = 0; hour <= 24; hour += 6) {
            // At two steps an hour, the labels 0, 6, 12, 18 and 24 land on steps 0, 12, 24, 36 and
            // 48.
            canvas.drawText(String.valueOf(hour), xOf(hour * 2), textY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar ignores touches and lets them pass on.
        if (!isEnabled()) {
            return false;
        }
        int index = indexAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer handle is taken; on a tie the one on the side of the touch.
                float toStart = Math.abs(event.getX() - xOf(startIndex));
                float toEnd = Math.abs(event.getX() - xOf(endIndex));
                // When both handles share one step, a touch left of it takes the start handle and
                // one at or right of it takes the end handle, so the pair can be pulled apart
                // either way.
                if (toStart < toEnd || (toStart == toEnd && index < startIndex)) {
                    dragging = 1;
                } else {
                    dragging = 2;
                }
                // Stops scrolling parents from taking over the drag until up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The chosen handle jumps to the touched step on the first touch, before any move.
                moveHandle(index);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveHandle(index);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveHandle(int index) {
        int oldStart = startIndex;
        int oldEnd = endIndex;
        if (dragging == 1) {
            // Each handle stops at the other, so dragging one past the other pins both on the same
            // step.
            startIndex = Math.min(index, endIndex);
        } else if (dragging == 2) {
            endIndex = Math.max(index, startIndex);
        }
        // Only a real change redraws and reports, so moves within one step call the listener once.
        if (oldStart != startIndex || oldEnd != endIndex) {
            invalidate();
            if (listener != null) {
                listener.onRangeChanged(startIndex, endIndex);
            }
        }
    }
}

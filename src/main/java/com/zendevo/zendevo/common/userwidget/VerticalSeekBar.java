/*
 * Reuses the horizontal SeekBar by swapping width and height in measuring and sizing, then
 * rotating the canvas so the superclass's drawing comes out upright. Touches are handled here, not
 * by the superclass. trackTouch turns the touch's y into a progress and reports it to the stored
 * listener as a user change.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar that stands upright: drawn turned by -90 degrees, so the minimum is at the bottom and
 * the maximum at the top, and touches are read along the vertical axis.
 */
public class VerticalSeekBar extends SeekBar {

    /**
     * Copy of the listener also given to the superclass, needed because trackTouch detaches the
     * superclass's one while setting progress.
     */
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        this.listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing the height as the width lets the superclass lay its track along the view's
        // vertical side.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The superclass measured with swapped specs, so its results are swapped back to give an
        // upright view.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 degree turn, shifting by the height brings the drawing back into view,
        // with the track's start at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Runs the size logic again with the current size so the superclass recomputes its drawing
        // for the new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setPressed(true);
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                trackTouch(event);
                setPressed(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends tracking without moving the progress.
                setPressed(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // Returns true for every action so the view keeps receiving the rest of the gesture.
        return true;
    }

    /** Maps the touch height onto the range: bottom is 0, top is getMax(). */
    private void trackTouch(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Height left after padding; zero or less leaves no track to map onto.
        if (height <= 0) {
            return;
        }
        float y = event.getY() - getPaddingTop();
        // Clamped to 0..1 and flipped so the bottom is 0; e.g. height 200 px, top padding 10 and
        // touch y 60 give 50/200 = 0.25, a ratio of 0.75 and progress 75 when getMax() is 100.
        float ratio = 1f - Math.max(0f, Math.min(1f, y / height));
        int value = Math.round(ratio * getMax());
        if (value != getProgress()) {
            // The superclass listener is removed during setProgress so it is not told of the
            // change as a non-user one; the change is then reported once, with fromUser true.
            super.setOnSeekBarChangeListener(null);
            setProgress(value);
            super.setOnSeekBarChangeListener(listener);
            if (listener != null) {
                listener.onProgressChanged(this, value, true);
            }
        }
    }
}

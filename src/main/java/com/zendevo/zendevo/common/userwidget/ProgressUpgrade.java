/*
 * Draws a circular progress gauge: a grey full ring, a blue arc from twelve o'clock covering
 * progress times 3.6 degrees, and the percentage as centred text. startAnim runs an endless
 * ValueAnimator whose value, 0 to 360 every 1.5 s, becomes sweepStart. Each update redraws, and
 * onDraw adds a 30-degree arc at that angle only while animator is non-null. stopAnim cancels and
 * clears the animator, and detaching from the window does the same.
 */
package com.zendevo.zendevo.common.userwidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The firmware upgrade progress: a ring filled to the percentage, the percentage in the middle,
 * and, while the animation runs, a short arc turning round the ring to show the upgrade is alive.
 */
public class ProgressUpgrade extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;
    /**
     * Rotation of the spinning arc in degrees, written by the animator's update listener.
     */
    private float sweepStart;
    /**
     * Non-null exactly while the spinning arc should be drawn; onDraw tests this rather than
     * isRunning.
     */
    private ValueAnimator animator;

    public ProgressUpgrade(Context context) {
        this(context, null);
    }

    public ProgressUpgrade(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF1E90FF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
        textPaint.setColor(0xFF1E90FF);
    }

    /** Percent done, held within 0..100. */
    public void setProgress(int progress) {
        // Out-of-range values are clamped: 130 shows 100% and -5 shows 0%.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void startAnim() {
        // Starting again while running keeps the current animator, so no second spinner is added.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepStart = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            // Nulling after cancel is what makes onDraw drop the spinning arc; the invalidate
            // below clears it from the screen.
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    public void startAnimation() {
        startAnim();
    }

    public void stopAnimation() {
        stopAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it no longer keeps invalidating a view that has left the
        // window.
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        ring.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawArc(ring, 0, 360, false, trackPaint);
        // Angle 0 is three o'clock, so -90 starts at the top; 25% sweeps 90 degrees clockwise to
        // three o'clock.
        canvas.drawArc(ring, -90, progress * 3.6f, false, progressPaint);
        if (animator != null) {
            canvas.drawArc(ring, sweepStart - 90, 30, false, progressPaint);
        }
        // Moves the baseline so the middle of the text sits on cy, since ascent is negative and
        // descent positive.
        float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", cx, textY, textPaint);
    }
}

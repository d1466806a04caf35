/*
 * Draws three evenly spaced rings and, while scanning, a disc filled with a sweep gradient that is
 * rotated by angle. A Runnable that reposts itself advances angle by 3 degrees every 16 ms and
 * redraws, about 1.9 s a turn, and stops rescheduling once scanning is false. Attaching reposts
 * the tick while scanning, and detaching removes it, so the loop only runs while the view is in a
 * window.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.zendevo.zendevo.ActivityStack;

/**
 * A radar sweep shown while the app searches for devices: rings around the centre and a beam that
 * turns while scanning. startScan starts the beam, stopScan halts it.
 */
public class RadarView extends View {

    private static final long FRAME_MILLIS = 16;
    private static final float DEGREES_PER_FRAME = 3f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;
    private boolean scanning;
    private int shaderWidth;
    private int shaderHeight;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Covers a tick that was already queued when stopScan ran.
            if (!scanning) {
                return;
            }
            angle = (angle + DEGREES_PER_FRAME) % 360f;
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.parseColor(ActivityStack.AppSkin.variableColorDisable));
    }

    public void startScan() {
        // A second post would run two ticks at once and double the speed, so a repeated start is
        // ignored.
        if (scanning) {
            return;
        }
        scanning = true;
        post(tick);
    }

    public void stopScan() {
        scanning = false;
        removeCallbacks(tick);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scanning) {
            // Removed first so that a tick queued before attaching does not run alongside the new
            // one.
            removeCallbacks(tick);
            post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is taken off so the outer ring's stroke stays inside the view.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f, ringPaint);
        }
        if (!scanning) {
            return;
        }
        // The gradient is centred at a fixed point, so it is rebuilt only when the size changes;
        // both fields start at 0, so the first scanning draw builds it.
        if (shaderWidth != getWidth() || shaderHeight != getHeight()) {
            shaderWidth = getWidth();
            shaderHeight = getHeight();
            int color = Color.parseColor(ActivityStack.AppSkin.variableColorNor);
            sweepPaint.setShader(new SweepGradient(cx, cy,
                    new int[]{Color.TRANSPARENT, color & 0x00FFFFFF | 0x80000000}, null));
        }
        canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawCircle(cx, cy, radius, sweepPaint);
        canvas.restore();
    }
}

/*
 * start records a start time and posts the finish runnable. onDraw then computes every wave from
 * the time elapsed since start and asks for the next animation frame, so it keeps animating only
 * while running is true. stop clears running and the pending finish; the next draw paints nothing
 * and requests no further frames.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circles that grow from the centre and fade out while a search runs. The search lasts the time
 * given to setmTvTime (milliseconds); when it has passed the waves stop and the listener hears
 * onFinish. stop() ends the waves early without telling the listener.
 */
public class WaveView extends View {

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Time one wave takes to grow from initialRadius to the edge and fade out.
     */
    private static final long WAVE_MILLIS = 2000L;
    /**
     * A new wave starts every this many milliseconds, so two or three waves are on screen at once.
     */
    private static final long WAVE_SPACING_MILLIS = 700L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float initialRadius;
    private long durationMillis;
    private long startTime;
    private boolean running;
    private OnFinishListener listener;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            stop();
            if (listener != null) {
                listener.onFinish();
            }
        }
    };

    public WaveView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setInitialRadius(float radius) {
        this.initialRadius = radius;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setmTvTime(long millis) {
        this.durationMillis = millis;
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A second start while running is ignored and does not restart the timer.
        if (running) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        // A duration of zero or less posts no finish, so the waves run until stop.
        if (durationMillis > 0) {
            postDelayed(finish, durationMillis);
        }
        invalidate();
    }

    public void stop() {
        running = false;
        removeCallbacks(finish);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending finish so the listener is not called after the view leaves its window.
        removeCallbacks(finish);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Waves end at the nearer edge, so the circles stay inside the view.
        float maxRadius = Math.min(cx, cy);
        int baseAlpha = paint.getAlpha();
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // Example: elapsed 1500 gives waves aged 100, 800 and 1500 ms, with fractions 0.05, 0.4
        // and 0.75; the oldest is largest and faintest.
        for (long waveStart = elapsed % WAVE_SPACING_MILLIS; waveStart < WAVE_MILLIS; waveStart += WAVE_SPACING_MILLIS) {
            float fraction = waveStart / (float) WAVE_MILLIS;
            float radius = initialRadius + (maxRadius - initialRadius) * fraction;
            paint.setAlpha((int) (baseAlpha * (1f - fraction)));
            canvas.drawCircle(cx, cy, radius, paint);
        }
        // Restores the color's own alpha so the next frame scales from it again.
        paint.setAlpha(baseAlpha);
        postInvalidateOnAnimation();
    }
}

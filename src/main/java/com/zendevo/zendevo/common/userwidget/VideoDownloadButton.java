/*
 * The superclass draws the image first and the arc goes over it. setProgress clamps the value and
 * invalidates, so onDraw reads the latest value on the next frame.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The download button of the guide videos: its image, with a ring drawn around it that fills as
 * the download advances. Progress runs from 0 (no ring) to 100 (a full ring).
 */
public class VideoDownloadButton extends AppCompatImageView {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private long progress;

    public VideoDownloadButton(Context context) {
        super(context);
        init();
    }

    public VideoDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoDownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        // 3 dp in pixels.
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(0xFF007AFF);
    }

    public void setProgress(long progress) {
        // Out-of-range values are clamped, e.g. 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0L, Math.min(100L, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0) {
            return;
        }
        // Insetting by half the stroke keeps the stroke's outer edge inside the view instead of
        // clipped.
        float inset = ringPaint.getStrokeWidth() / 2f;
        ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Starts at the top (-90 degrees) and sweeps clockwise; progress 25 gives a 90 degree arc.
        canvas.drawArc(ringBounds, -90f, 360f * progress / 100f, false, ringPaint);
    }
}

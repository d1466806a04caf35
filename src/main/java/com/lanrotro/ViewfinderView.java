package com.lanrotro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the scan screen over the camera picture: the area outside the scan box dimmed, the box's
 * four corners, and a message under the box while one is shown. Once the box has a place, it tells
 * the screen how much height is left below the box and that the box is found, so the screen can
 * run its scan line inside it.
 */
public class ViewfinderView extends View {

    public interface RemainingHeightListener {
        void onRemainingHeight(int remainingHeight);
    }

    public interface ScanFindViewListener {
        void onScanFound();
    }

    private final Paint maskPaint = new Paint();
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect frame;
    private RemainingHeightListener remainingHeightListener;
    private ScanFindViewListener scanFindViewListener;
    private boolean scanning;
    private boolean found;
    private boolean messageShown;
    private String message = "";
    private float density;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        maskPaint.setColor(0x99000000);
        cornerPaint.setColor(0xFF057DFF);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    /**
     * The scan box, in this view's coordinates.
     */
    public void setFrame(Rect frame) {
        this.frame = frame;
        found = false;
        invalidate();
    }

    public void setRemainingHeightListeners(RemainingHeightListener listener) {
        this.remainingHeightListener = listener;
    }

    public void setScanFindViewListener(ScanFindViewListener listener) {
        this.scanFindViewListener = listener;
    }

    /**
     * Starts or stops the scanning state. While scanning, the box is reported found on the first
     * drawing that has both the box and a size.
     */
    public void initScanner(Activity activity, boolean scanning) {
        this.density = activity.getResources().getDisplayMetrics().density;
        this.scanning = scanning;
        found = false;
        invalidate();
    }

    /**
     * Shows the message under the scan box, or hides it.
     */
    public void showMessage(boolean show, String message) {
        this.messageShown = show;
        this.message = message == null ? "" : message;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (frame == null || width == 0 || height == 0) {
            return;
        }
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        float length = 20 * density;
        float thick = 3 * density;
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, cornerPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, cornerPaint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, cornerPaint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, cornerPaint);

        if (messageShown && !TextUtils.isEmpty(message)) {
            canvas.drawText(message, frame.centerX(), frame.bottom + 32 * density, textPaint);
        }

        if (scanning && !found) {
            found = true;
            final int remaining = height - frame.bottom;
            // Told after this drawing ends, since the screen moves its views in answer.
            post(new Runnable() {
                @Override
                public void run() {
                    if (remainingHeightListener != null) {
                        remainingHeightListener.onRemainingHeight(remaining);
                    }
                    if (scanFindViewListener != null) {
                        scanFindViewListener.onScanFound();
                    }
                }
            });
        }
    }
}

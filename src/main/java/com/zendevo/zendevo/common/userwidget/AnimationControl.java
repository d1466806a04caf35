package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a short sequence of alarm frames over and over, one frame every TIME milliseconds (500
 * unless set). The view owns the frames it is given and frees them on release.
 */
public class AnimationControl extends AppCompatImageView {

    /** Milliseconds each frame stays on screen. Written from worker threads, read on the UI thread. */
    private volatile int time = 500;
    private final List<Bitmap> frames = new ArrayList<>();
    private int frameIndex;
    private boolean running;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running || frames.isEmpty()) {
                return;
            }
            frameIndex = (frameIndex + 1) % frames.size();
            setImageBitmap(frames.get(frameIndex));
            postDelayed(this, time);
        }
    };

    public AnimationControl(Context context) {
        super(context);
    }

    public AnimationControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTIME(int time) {
        this.time = time;
    }

    /** Takes the frames and plays them from the first. */
    public void setBitmaps(List<Bitmap> bitmaps) {
        stop();
        List<Bitmap> old = new ArrayList<>(frames);
        frames.clear();
        if (bitmaps != null) {
            frames.addAll(bitmaps);
        }
        frameIndex = 0;
        setImageBitmap(frames.isEmpty() ? null : frames.get(0));
        for (Bitmap frame : old) {
            if (!frames.contains(frame)) {
                recycle(frame);
            }
        }
        if (frames.size() > 1) {
            running = true;
            postDelayed(nextFrame, time);
        }
    }

    public void startAnimation(List<Bitmap> bitmaps) {
        setBitmaps(bitmaps);
    }

    /** Stops the animation and frees every frame. */
    public void release() {
        stop();
        setImageBitmap(null);
        for (Bitmap frame : frames) {
            recycle(frame);
        }
        frames.clear();
    }

    private void stop() {
        running = false;
        removeCallbacks(nextFrame);
    }

    private static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextFrame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running && frames.size() > 1) {
            removeCallbacks(nextFrame);
            postDelayed(nextFrame, time);
        }
    }
}

/*
 * Feeds every touch to a pinch detector that, while zoom is allowed, multiplies the current zoom
 * by each step's factor and applies the clamped value as the scale of every child view. A
 * one-finger move while zoomed shifts the children by the finger's travel since the last event,
 * clamped so the video still covers the frame. The listener hears the start and end of each touch
 * and every new zoom, formatted with one decimal.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Locale;

/**
 * The frame around a recording played back from an NVR's disk. It reports touches to the
 * playback screen and, while allowed, zooms the video by pinching (1x to 6x) and lets it be
 * dragged while zoomed.
 */
public class SDVideoFrame extends FrameLayout {

    private static final float MAX_SCALE = 6.0f;

    /** Touches on the video and changes of its zoom, given as text such as "2.0". */
    public interface ExtendListener {
        void onScaleRateChanged(String scaleRate);

        void onTouchDownEvent();

        void onTouchCancleEvent();
    }

    private ExtendListener listener;
    private boolean allowScaleView;
    /**
     * This flag is only stored here and read back through isScreenStretch.
     */
    private boolean screenStretch;
    private float scale = 1.0f;
    private float lastX;
    private float lastY;
    private final ScaleGestureDetector scaleDetector;

    public SDVideoFrame(Context context) {
        this(context, null);
    }

    public SDVideoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!allowScaleView) {
                    return false;
                }
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setExtendListener(ExtendListener listener) {
        this.listener = listener;
    }

    /** While not allowed, the video goes back to 1x and pinching does nothing. */
    public void setAllow_scale_view(boolean allow) {
        this.allowScaleView = allow;
        if (!allow) {
            resetScale();
        }
    }

    public void setIs_screen_stretch(boolean isStretch) {
        this.screenStretch = isStretch;
    }

    public boolean isScreenStretch() {
        return screenStretch;
    }

    /**
     * Puts every child back to 1x with no offset; runs when zoom is turned off.
     */
    private void resetScale() {
        scale = 1.0f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setScaleX(1.0f);
            child.setScaleY(1.0f);
            child.setTranslationX(0);
            child.setTranslationY(0);
        }
    }

    private void setScale(float newScale) {
        // The zoom is clamped to 1x..6x: 5.5 times a step of 1.2 gives 6.6, which is held at 6.0;
        // 1.0 times 0.8 stays at 1.0, which also clears the children's offsets.
        scale = Math.max(1.0f, Math.min(MAX_SCALE, newScale));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (scale == 1.0f) {
                child.setTranslationX(0);
                child.setTranslationY(0);
            }
        }
        // A zero move clamps the offsets again to the new zoom's limits, so zooming out pulls the
        // video back over the frame.
        drag(0, 0);
        if (listener != null) {
            listener.onScaleRateChanged(String.format(Locale.US, "%.1f", scale));
        }
    }

    /** Moves the zoomed video, keeping it over the whole frame. */
    private void drag(float dx, float dy) {
        // The zoomed child overhangs each side by (scale - 1) / 2 of the frame: a 1000-pixel-wide
        // frame at 3x allows offsets from -1000 to 1000, and at 2x from -500 to 500.
        float maxX = getWidth() * (scale - 1) / 2f;
        float maxY = getHeight() * (scale - 1) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(Math.max(-maxX, Math.min(maxX, child.getTranslationX() + dx)));
            child.setTranslationY(Math.max(-maxY, Math.min(maxY, child.getTranslationY() + dy)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector is given every event first, including ones it does not use, so it can
        // follow a pinch that starts partway through a touch.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                if (listener != null) {
                    listener.onTouchDownEvent();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a lone finger drags, and only while zoomed; at 1x there is nothing to move.
                if (event.getPointerCount() == 1 && scale > 1.0f) {
                    drag(event.getX() - lastX, event.getY() - lastY);
                }
                // Updated on every move, even during a pinch, so the next drag step starts from
                // where the finger is now.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the last position is taken from a finger that stays (index
                // 1 if index 0 lifted, else index 0), so the next move does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onTouchCancleEvent();
                }
                break;
            default:
                break;
        }
        // Always claims the touch, so this frame keeps getting the rest of the gesture.
        return true;
    }
}

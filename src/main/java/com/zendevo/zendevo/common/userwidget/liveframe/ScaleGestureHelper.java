package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Turns the touch events of a video frame into pinch and drag callbacks. A pinch reports its step
 * factor, its focus point and the factor since the pinch began; a one-finger move reports how far
 * the finger went since the last event, in pixels.
 */
public class ScaleGestureHelper {

    public interface GestureListener {
        /**
         * @param scaleFactor  the change since the last step, e.g. 1.1 for a 10% spread
         * @param focusX       the focus point between the fingers, in view coordinates
         * @param focusY       the focus point between the fingers, in view coordinates
         * @param totalScale   the change since the pinch began
         */
        void onScaleChanged(float scaleFactor, float focusX, float focusY, float totalScale);

        void onDrag(float deltaX, float deltaY);
    }

    private final GestureListener listener;
    private final ScaleGestureDetector scaleDetector;
    private float totalScale = 1.0f;
    private float lastX;
    private float lastY;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    private ScaleGestureHelper(Context context, GestureListener listener) {
        this.listener = listener;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                totalScale = 1.0f;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                totalScale *= factor;
                if (ScaleGestureHelper.this.listener != null) {
                    ScaleGestureHelper.this.listener.onScaleChanged(factor, detector.getFocusX(), detector.getFocusY(), totalScale);
                }
                return true;
            }
        });
    }

    public static ScaleGestureHelper create(Context context, GestureListener listener) {
        return new ScaleGestureHelper(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                // Only a lone finger drags; while two are down the move belongs to the pinch.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress() && listener != null) {
                    listener.onDrag(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // When the tracked finger lifts, the drag goes on from another finger's position so
                // the frame does not jump.
                int upIndex = event.getActionIndex();
                if (event.getPointerId(upIndex) == activePointerId) {
                    int newIndex = upIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        return true;
    }
}

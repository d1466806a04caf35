package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Locale;

import state.AppState;

/**
 * The frame around a camera's live video. It turns touches into the live screen's gestures: a
 * swipe (for moving a pan-tilt camera, when enabled and the video is not zoomed), a pinch zoom
 * of the video (1x to 6x, when allowed) with drag while zoomed, and a double tap on the left or
 * right half (for split binocular video). It also keeps the video's aspect ratio and the area it
 * may fill, and remembers which device it shows.
 */
public class LiveVideoFrame extends FrameLayout {

    /** Distance in pixels a finger must travel for a swipe. */
    public static int swipeThreshold = 200;
    private static final float MAX_SCALE = 6.0f;

    public enum SwipeDirection {
        UP, DOWN, LEFT, RIGHT
    }

    /** The gestures the live screens react to; the default ones are optional. */
    public interface LiveVideoExtendsListener {
        void onSwipe(SwipeDirection swipeDirection);

        void onTouchDownEvent();

        void onTouchCancleEvent();

        default void onSwipeStart(AppState.TouchState touchState) {
        }

        default void onStatusChanged(String status) {
        }

        default void onScaleRateChanged(String scaleRateText) {
        }

        default void onSplitSideTap(AppState.SwipeDirection side) {
        }
    }

    private LiveVideoExtendsListener listener;
    private boolean allowScaleOperate;
    private boolean supportPtzSwipe;
    private boolean fullScreen;
    private boolean screenStretch;
    private double aspectRatio = 9.0 / 16.0;
    private int areaWidth;
    private int areaHeight;
    private String deviceMac;
    private float scale = 1.0f;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean swiped;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public LiveVideoFrame(Context context) {
        this(context, null);
    }

    public LiveVideoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!allowScaleOperate) {
                    return false;
                }
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onSplitSideTap(e.getX() < getWidth() / 2f ? AppState.SwipeDirection.left
                            : AppState.SwipeDirection.right);
                }
                return true;
            }
        });
    }

    public void setLiveVideoExtendsListener(LiveVideoExtendsListener listener) {
        this.listener = listener;
    }

    public void setAllowScaleOperate(boolean allowScaleOperate) {
        this.allowScaleOperate = allowScaleOperate;
        if (!allowScaleOperate) {
            resetFrame();
        }
    }

    public void setSupportPtzSwipe(boolean supportPtzSwipe) {
        this.supportPtzSwipe = supportPtzSwipe;
    }

    public void setIs_screen_stretch(boolean isStretch) {
        this.screenStretch = isStretch;
    }

    /** Records full-screen mode and fills the given area: stretched, or at the video's ratio. */
    public void setFullScreen(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
        applySize();
    }

    /** Records the mode only; the size is left as it is. */
    public void setFullScreenState(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * The video's height/width ratio and the area (width, height) it may fill. The zoom goes back
     * to 1x.
     */
    public void setVideoSize(double ratio, int width, int height) {
        if (ratio > 0) {
            this.aspectRatio = ratio;
        }
        this.areaWidth = width;
        this.areaHeight = height;
        resetFrame();
    }

    /** The size of the decoded video; it sets the ratio. */
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            this.aspectRatio = videoHeight / (double) videoWidth;
        }
    }

    public void resize(double ratio, int width, int height) {
        setVideoSize(ratio, width, height);
    }

    /** Names the camera shown; with reset set, a change of camera drops the zoom. */
    public void bindCamera(boolean reset, String mac) {
        if (reset && (deviceMac == null || !deviceMac.equals(mac))) {
            resetFrame();
        }
        this.deviceMac = mac;
    }

    public void bindDevice(boolean reset, String mac) {
        bindCamera(reset, mac);
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public double getAspectRatio() {
        return aspectRatio;
    }

    /** Back to 1x, centred. */
    public void resetFrame() {
        scale = 1.0f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setScaleX(1.0f);
            child.setScaleY(1.0f);
            child.setTranslationX(0);
            child.setTranslationY(0);
        }
    }

    private void applySize() {
        if (areaWidth <= 0 || areaHeight <= 0 || getLayoutParams() == null) {
            return;
        }
        int width = areaWidth;
        int height = (int) (areaWidth * aspectRatio);
        if (fullScreen && screenStretch) {
            height = areaHeight;
        } else if (height > areaHeight) {
            height = areaHeight;
            width = (int) (areaHeight / aspectRatio);
        }
        getLayoutParams().width = width;
        getLayoutParams().height = height;
        requestLayout();
    }

    private void setScale(float newScale) {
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
        drag(0, 0);
        if (listener != null) {
            listener.onScaleRateChanged(String.format(Locale.US, "%.1f", scale));
        }
    }

    /** Moves the zoomed video, keeping it over the whole frame. */
    private void drag(float dx, float dy) {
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
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                swiped = false;
                if (listener != null) {
                    listener.onTouchDownEvent();
                    listener.onSwipeStart(AppState.TouchState.START);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    if (scale > 1.0f) {
                        drag(event.getX() - lastX, event.getY() - lastY);
                    } else if (supportPtzSwipe && !swiped && listener != null) {
                        float dx = event.getX() - downX;
                        float dy = event.getY() - downY;
                        if (Math.max(Math.abs(dx), Math.abs(dy)) > swipeThreshold) {
                            swiped = true;
                            listener.onSwipeStart(AppState.TouchState.MOVE);
                            if (Math.abs(dx) > Math.abs(dy)) {
                                listener.onSwipe(dx > 0 ? SwipeDirection.RIGHT : SwipeDirection.LEFT);
                            } else {
                                listener.onSwipe(dy > 0 ? SwipeDirection.DOWN : SwipeDirection.UP);
                            }
                        }
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onSwipeStart(AppState.TouchState.END);
                    listener.onTouchCancleEvent();
                }
                break;
            default:
                break;
        }
        return true;
    }
}

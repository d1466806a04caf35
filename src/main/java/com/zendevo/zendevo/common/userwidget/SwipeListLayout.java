/*
 * Wraps two children in a FrameLayout and drives the front one with a ViewDragHelper. The back
 * child is pinned to the right edge, and its measured width sets how far the front child can slide
 * left. When a drag ends, onViewReleased calls setStatus, which starts a settle animation.
 * computeScroll then advances that animation frame by frame. status records the state asked for,
 * and lastReported keeps the listener from hearing the same state twice.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A list row that slides open sideways. The first child is the action layer that lies behind,
 * aligned to the right; the second child is the row content. Dragging the content left uncovers
 * the action layer; letting go snaps it fully open or closed.
 */
public class SwipeListLayout extends FrameLayout {

    public enum SwipeState {
        Open, Close
    }

    /** The same states under the name some rows use. */
    public static final class Status {
        /**
         * Aliases of the same enum constants, so Status.Open == SwipeState.Open.
         */
        public static final SwipeState Open = SwipeState.Open;
        public static final SwipeState Close = SwipeState.Close;

        private Status() {
        }
    }

    public interface SwipeListLayoutListener {
        default void onStatusChanged(SwipeState state) {
        }

        /**
         * By default this forwards to onStatusChanged, so a listener can implement either method.
         */
        default void onSwipeStatusChanged(SwipeState state) {
            onStatusChanged(state);
        }

        void onSwipeStart();

        void onSwipeEnd();
    }

    private final ViewDragHelper dragHelper;
    private View hiddenView;
    private View itemView;
    /**
     * Known only after layout. Until then it is 0, which gives no drag range and an open offset of
     * 0.
     */
    private int hiddenWidth;
    private SwipeState status = SwipeState.Close;
    private SwipeState lastReported = SwipeState.Close;
    private SwipeListLayoutListener listener;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setOnSwipeStatusListener(SwipeListLayoutListener listener) {
        this.listener = listener;
    }

    /** True while the row is open. */
    public boolean getStatus() {
        // Gives the state last asked for. During a smooth slide it can already be Open or Close
        // before the animation ends.
        return status == SwipeState.Open;
    }

    /**
     * Opens or closes the row, sliding when smooth is true, at once otherwise.
     */
    public void setStatus(SwipeState state, boolean smooth) {
        // The state is stored before the itemView check. A row opened before inflation or layout
        // is still shown open when onLayout runs.
        status = state;
        if (itemView == null) {
            return;
        }
        int left = state == SwipeState.Open ? -hiddenWidth : 0;
        if (smooth) {
            if (dragHelper.smoothSlideViewTo(itemView, left, 0)) {
                // smoothSlideViewTo only starts the slide. computeScroll moves the view on each
                // later frame.
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            // Moves the content straight to the target by the difference from its current left
            // edge.
            itemView.offsetLeftAndRight(left - itemView.getLeft());
        }
        report(state);
    }

    private void report(SwipeState state) {
        if (listener != null && state != lastReported) {
            // A listener is told only about a change from the last reported state. Repeated opens
            // or closes stay silent.
            lastReported = state;
            listener.onSwipeStatusChanged(state);
        }
        // The state is recorded even with no listener, so attaching a listener later does not
        // replay a change that already happened.
        lastReported = state;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are taken by position: index 0 is the layer behind, index 1 is the content.
        // With fewer than two, the row does not swipe.
        if (getChildCount() >= 2) {
            hiddenView = getChildAt(0);
            itemView = getChildAt(1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (hiddenView == null || itemView == null) {
            return;
        }
        hiddenWidth = hiddenView.getMeasuredWidth();
        int width = right - left;
        // Moves the back layer so its right edge meets the row's right edge, keeping its own top
        // and bottom.
        hiddenView.layout(width - hiddenWidth, hiddenView.getTop(), width, hiddenView.getBottom());
        if (status == SwipeState.Open) {
            // super.onLayout puts the content back at its resting place, so an open row is shifted
            // left again by the back layer's width.
            itemView.offsetLeftAndRight(-hiddenWidth - itemView.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (itemView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // The helper decides whether a horizontal drag should be taken from the children. Until
        // then, taps reach the content.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returns true so the helper receives the rest of the gesture once it has started.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each call moves the settling view one step. The view asks for another frame until it
        // reaches its target.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == itemView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper capture the drag. A row whose back layer has no
            // width cannot be dragged.
            return hiddenWidth;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between fully open (-hiddenWidth) and closed (0).
            return Math.max(-hiddenWidth, Math.min(0, left));
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (listener == null) {
                return;
            }
            // onSwipeStart fires when a drag begins. onSwipeEnd fires only when the view comes to
            // rest, after any settle animation.
            if (state == ViewDragHelper.STATE_DRAGGING) {
                listener.onSwipeStart();
            } else if (state == ViewDragHelper.STATE_IDLE) {
                listener.onSwipeEnd();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A fling to the left opens and a fling to the right closes. With no speed, the
            // halfway point decides: with hiddenWidth 160, a left of -90 opens and -70 closes.
            boolean open = xvel < 0 || (xvel == 0 && itemView.getLeft() < -hiddenWidth / 2);
            setStatus(open ? SwipeState.Open : SwipeState.Close, true);
        }
    }
}

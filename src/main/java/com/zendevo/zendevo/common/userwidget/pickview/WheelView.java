/*
 * Draws a wheel of adapter rows that can be dragged and flung. scrollingOffset holds the sub-row
 * shift, and doScroll converts whole rows of it into changes of currentItem. Those changes go
 * through changeCurrent, which tells the listeners. A release either justifies to the nearest row
 * or starts a fling on the Scroller. computeScroll feeds the Scroller's movement back into
 * doScroll as pixel deltas and justifies once a fling ends. Cyclic wheels wrap indices with a
 * non-negative modulo, while plain wheels clamp at their ends.
 */
package com.zendevo.zendevo.common.userwidget.pickview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import wheel.WheelAdapter;
import wheel.WheelChangeListener;

/**
 * A vertical picker wheel: the rows of a {@link WheelAdapter}, the current row in the middle
 * between two lines (followed by the label, if any), and a few rows above and below it. Dragging or
 * flinging turns the wheel; it always comes to rest on a row. A cyclic wheel runs on past its last
 * row back to the first. Listeners hear of every change of the current row.
 */
public class WheelView extends View {

    /**
     * The measured height fits this many rows, with the current row in the middle.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private String label;
    private boolean cyclic;
    private int currentItem;
    private final List<WheelChangeListener> changingListeners = new ArrayList<>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Twice the text's line height; with an ascent of -17 and a descent of 4 that is 42 px.
     */
    private int itemHeight;

    /** Pixels the rows are moved down from their rest position; always within half a row at rest. */
    private float scrollingOffset;
    private final Scroller scroller;
    /**
     * The Scroller position already applied, so computeScroll passes only the difference to
     * doScroll.
     */
    private int lastScrollerY;
    /**
     * True while the settling animation runs, so that its end does not start yet another justify.
     */
    private boolean justifying;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemPaint.setTextSize(textSize);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setColor(Color.GRAY);
        currentPaint.setTextSize(textSize);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setColor(Color.BLACK);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        Paint.FontMetrics fm = itemPaint.getFontMetrics();
        itemHeight = (int) Math.ceil((fm.descent - fm.ascent) * 2);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // A current row past the new rows is clamped to the last one (0 when there are none), and
        // the listeners are told.
        if (currentItem >= count) {
            scrollingOffset = 0;
            changeCurrent(Math.max(0, count - 1));
        }
        requestLayout();
        invalidate();
    }

    /** Text drawn after the current row, such as a unit; empty or null for none. */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes the given row the current one and tells the listeners. On a cyclic wheel the index is
     * taken round the rows; on another an index outside the rows is ignored.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Non-negative modulo: with 10 rows, -3 gives 7 and 12 gives 2.
            index = ((index % count) + count) % count;
        }
        // Stops a fling or settle in progress, which would otherwise carry the wheel off the row
        // just set.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        scrollingOffset = 0;
        changeCurrent(index);
        invalidate();
    }

    public void addChangingListener(WheelChangeListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void changeCurrent(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterates over a copy, so a listener may add listeners during its callback.
        for (WheelChangeListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /** The text of a row, or null where the wheel shows nothing (before the first row of a plain wheel). */
    private String textAt(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return null;
            }
            index = ((index % count) + count) % count;
        }
        return adapter.getItem(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the widest row (at least 2 characters) at 1.5 × the width of a digit; the
        // label's width is counted twice, so space to its left matches the label on the right.
        int maxLength = adapter == null ? 0 : Math.max(adapter.getMaximumLength(), 0);
        float charWidth = itemPaint.measureText("0");
        float labelWidth = (label == null || label.isEmpty()) ? 0 : currentPaint.measureText(label) + charWidth;
        int width = (int) Math.ceil(Math.max(maxLength, 2) * charWidth * 1.5f + labelWidth * 2)
                + getPaddingLeft() + getPaddingRight();
        // Five rows; taller views are still drawn centred on the middle row.
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        int contentHeight = getHeight() - top - getPaddingBottom();
        float centerY = top + contentHeight / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float halfRow = itemHeight / 2f;

        canvas.save();
        canvas.clipRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + contentHeight);
        // 5 / 2 + 1 = 3 rows on each side, one more than fit, so a row sliding in while scrolling
        // is drawn; the clip cuts off the part outside.
        int rowsEachSide = VISIBLE_ITEMS / 2 + 1;
        Paint.FontMetrics fm = itemPaint.getFontMetrics();
        // Moves the baseline so the text is centred vertically on rowCenter.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        for (int i = -rowsEachSide; i <= rowsEachSide; i++) {
            String text = textAt(currentItem + i);
            if (text == null) {
                continue;
            }
            float rowCenter = centerY + i * itemHeight + scrollingOffset;
            // The row within half a row of the middle uses the current paint, which may be a
            // neighbour while the wheel is moving.
            boolean isCurrent = Math.abs(rowCenter - centerY) < halfRow;
            canvas.drawText(text, centerX, rowCenter + baselineShift, isCurrent ? currentPaint : itemPaint);
        }
        canvas.restore();

        // The two lines bracket the middle row, half a row above and below the centre.
        canvas.drawLine(getPaddingLeft(), centerY - halfRow, getWidth() - getPaddingRight(), centerY - halfRow, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + halfRow, getWidth() - getPaddingRight(), centerY + halfRow, linePaint);

        if (label != null && !label.isEmpty()) {
            String current = textAt(currentItem);
            float textHalf = current == null ? 0 : currentPaint.measureText(current) / 2f;
            Paint.Align align = currentPaint.getTextAlign();
            currentPaint.setTextAlign(Paint.Align.LEFT);
            // Drawn left-aligned, one space after the current row's text; the alignment is
            // restored because rows are drawn centred.
            canvas.drawText(label, centerX + textHalf + currentPaint.measureText(" "), centerY + baselineShift, currentPaint);
            currentPaint.setTextAlign(align);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to others when the wheel is disabled or empty.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                justifying = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // A downward finger movement gives a positive delta, which turns towards earlier
                // rows.
                doScroll(y - lastTouchY);
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Pixels per second, capped at the system's maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    lastScrollerY = 0;
                    justifying = false;
                    // The Scroller starts at 0 and may run up to twice the height of all the rows
                    // either way; with 10 rows of 42 px that is ±840 px.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -itemHeight * getItemsCount() * 2, itemHeight * getItemsCount() * 2);
                    postInvalidateOnAnimation();
                } else {
                    // A slow release just settles on the nearest row.
                    justify();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                justify();
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves the rows by delta pixels (down when positive), stepping the current row as they pass. */
    private void doScroll(float delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Whole rows passed; the cast truncates towards zero, so with 42 px rows an offset of 100
        // gives 2 steps, leaves 16 px, and current row 5 becomes 3.
        int steps = (int) (scrollingOffset / itemHeight);
        int target = currentItem - steps;
        if (cyclic) {
            target = ((target % count) + count) % count;
        } else if (target < 0) {
            steps = currentItem;
            target = 0;
        } else if (target >= count) {
            steps = currentItem - (count - 1);
            target = count - 1;
        }
        scrollingOffset -= steps * itemHeight;
        if (!cyclic) {
            // A plain wheel goes no further than half a row past its ends.
            if (target == 0 && scrollingOffset > itemHeight / 2f) {
                scrollingOffset = itemHeight / 2f;
            } else if (target == count - 1 && scrollingOffset < -itemHeight / 2f) {
                scrollingOffset = -itemHeight / 2f;
            }
        }
        // Listeners hear each row change while the wheel is moving, not only when it comes to
        // rest.
        changeCurrent(target);
        invalidate();
    }

    /** Brings the wheel to rest on the nearest row. */
    private void justify() {
        int count = getItemsCount();
        // Rounded to whole pixels so that the Scroller's integer distance lands exactly on the
        // row.
        scrollingOffset = Math.round(scrollingOffset);
        int offset = (int) scrollingOffset;
        int distance = -offset;
        // Past half a row, it settles onto the next row when there is one, and otherwise back to
        // 0; with 42 px rows an offset of 25 moves +17, which doScroll turns into a step, while an
        // offset of 10 moves -10.
        if (offset > itemHeight / 2 && (cyclic || currentItem > 0)) {
            distance = itemHeight - offset;
        } else if (offset < -itemHeight / 2 && (cyclic || currentItem < count - 1)) {
            distance = -itemHeight - offset;
        }
        if (distance == 0) {
            invalidate();
            return;
        }
        lastScrollerY = 0;
        justifying = true;
        // Animates over the distance in 250 ms; computeScroll applies it.
        scroller.startScroll(0, 0, 0, distance, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Called while drawing; computeScrollOffset returns false once no animation is running.
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        int delta = y - lastScrollerY;
        lastScrollerY = y;
        if (delta != 0) {
            doScroll(delta);
        }
        // A fling that has ended is followed by a justify; a justify that has ended just redraws.
        if (!scroller.isFinished()) {
            postInvalidateOnAnimation();
        } else if (justifying) {
            justifying = false;
            invalidate();
        } else {
            justify();
        }
    }
}

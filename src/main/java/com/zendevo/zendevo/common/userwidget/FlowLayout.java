/*
 * Arranges children in rows from left to right, with an 8 dp gap between items and between rows. A
 * click on a check box clears all its other check boxes. setItems and onFinishInflate both hand
 * check boxes to watch, which installs that click handler and notifies the listener; the two
 * differ only in the number they report. onMeasure and onLayout break rows with the same test, so
 * children are placed in the rows that were measured for them.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.List;

/**
 * Lays its children out left to right, wrapping to a new row when a row is full. With
 * {@link #setItems} it shows one check box per label; checking one unchecks the others and tells
 * the {@link OnCheckChangeListener} its position. Check boxes the layout puts inside behave the
 * same and report their view id.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Gap in pixels, used both between items in a row and between rows; at density 2.0 it is 16
     * px.
     */
    private int spacing;
    private OnCheckChangeListener listener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    /** Replaces the children with one check box per label. */
    public void setItems(List<String> labels) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            CheckBox box = new CheckBox(getContext());
            box.setText(labels.get(i));
            // Each box reports its index in labels, so checking the first label reports 0.
            watch(box, position);
            addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only check boxes already inside when inflation finishes are wired here; they report
        // getId(), which is View.NO_ID for a box without an id.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CheckBox) {
                watch((CheckBox) getChildAt(i), getChildAt(i).getId());
            }
        }
    }

    private void watch(CheckBox box, int report) {
        // A CheckBox toggles itself before its click listener runs, so v already holds its new
        // state here.
        box.setOnClickListener(v -> {
            // Every other check box child is cleared, whether setItems or inflation added it.
            for (int j = 0; j < getChildCount(); j++) {
                View child = getChildAt(j);
                if (child != v && child instanceof CheckBox) {
                    ((CheckBox) child).setChecked(false);
                }
            }
            // Clicking a box that was checked leaves it unchecked and tells the listener nothing.
            if (listener != null && ((CheckBox) v).isChecked()) {
                listener.onCheckChanged(v, report);
            }
        });
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED width sets no limit, so all children stay on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps the first child of a row even when it alone is wider than
            // maxWidth. Example: maxWidth 300, spacing 16, three children 120 px wide: x goes 0,
            // 136, 272; the third needs 272 + 120 = 392 > 300, so it starts a new row.
            if (bounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += w + spacing;
            // x carries a trailing gap, which is subtracted to get the row's true width; in the
            // example widest ends at 256.
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // y is the top of the last row, so that row's height is added to get the content height.
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows break against the width actually given, with the same test as onMeasure.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // Padding is added because x and y count from the corner of the content area.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /** A check box was checked: its position, or the view id of one the layout put inside. */
    public interface OnCheckChangeListener {
        void onCheckChanged(View view, int position);
    }
}

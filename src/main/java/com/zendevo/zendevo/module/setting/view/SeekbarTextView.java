package com.zendevo.zendevo.module.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The value label above a seek bar: it shows a text and moves along its width with the bar's
 * progress (0 to 100), so it stays over the thumb.
 */
public class SeekbarTextView extends FrameLayout {

    private static final int MAX = 100;

    private final TextView label;
    private int progress;

    public SeekbarTextView(Context context) {
        this(context, null);
    }

    public SeekbarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows {@code text} over the position of {@code progress}. */
    public void setProgressText(int progress, String text) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        label.setText(text);
        requestLayout();
    }

    public void setValue(int progress, String text) {
        setProgressText(progress, text);
    }

    public void setValueText(int progress, String text) {
        setProgressText(progress, text);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int free = Math.max(0, right - left - getPaddingLeft() - getPaddingRight() - label.getMeasuredWidth());
        int x = getPaddingLeft() + free * progress / MAX;
        int y = getPaddingTop();
        label.layout(x, y, x + label.getMeasuredWidth(), y + label.getMeasuredHeight());
    }
}

/*
 * Draws 27 index letters top to bottom in equal rows that share the height left after padding. A
 * touch or slide maps the finger's y to a row and marks that letter current. The listener is
 * called only when the letter changes. setCurrentLetter lets the owner move the highlight without
 * a callback, so the bar can follow a scrolling list without echoing back to it.
 */
package com.zendevo.zendevo.common.userwidget.SideBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical bar of the letters A to Z and "#". Touching or sliding over it selects the letter
 * under the finger and tells the listener; the current letter is drawn highlighted.
 */
public class SideBarLayout extends View {

    public interface SideBarListener {
        void onLetterSelected(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SideBarListener listener;
    private String currentLetter;

    public SideBarLayout(Context context) {
        this(context, null);
    }

    public SideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Uses scaledDensity, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSideBarLayout(SideBarListener listener) {
        this.listener = listener;
    }

    public void setCurrentLetter(String letter) {
        // Compares in a way that allows null. A redraw happens only when the letter really
        // changes, and passing null clears the highlight.
        if (letter == null ? currentLetter != null : !letter.equals(currentLetter)) {
            currentLetter = letter;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (24 * density), widthMeasureSpec);
        // The preferred size is 24 dp wide and 18 dp per letter, 486 dp in all. resolveSize lets
        // the parent's spec override it.
        int height = resolveSize((int) (LETTERS.length * 18 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float rowHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(LETTERS[i].equals(currentLetter) ? Color.parseColor("#2196F3") : Color.GRAY);
            // Puts the baseline so the glyph is centred in its row; ascent is negative. With a row
            // of 18, ascent -11 and descent 3, the baseline is (18 + 11 - 3) / 2 = 13 below the
            // row's top.
            float y = getPaddingTop() + row * i + (row - paint.ascent() - paint.descent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float row = rowHeight();
                // A view with no height yet has rows of zero or less. Dividing by them would not
                // give a usable index.
                if (row <= 0) {
                    return true;
                }
                // For example, with no padding and rows 18 px tall, y = 100 gives index 5, which
                // is "F".
                int index = (int) ((event.getY() - getPaddingTop()) / row);
                // Clamping means a finger that slides above or below the bar keeps selecting "A"
                // or "#" instead of going out of range.
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                String letter = LETTERS[index];
                // While the finger stays in one row, MOVE events repeat the same letter. This
                // check keeps the listener from being called again for it.
                if (!letter.equals(currentLetter)) {
                    setCurrentLetter(letter);
                    if (listener != null) {
                        listener.onLetterSelected(letter);
                    }
                }
                return true;
            default:
                // Every action, including UP and CANCEL, is consumed. The highlight stays on the
                // last letter chosen.
                return true;
        }
    }
}

/*
 * Flips between two TextViews made by makeView. The new text slides in from below while the old
 * one slides out above, over 500 ms. A single Runnable, showNext, moves index forward and posts
 * itself again every interval while there is more than one text. setTextList and
 * onAttachedToWindow remove it before posting it, so only one copy waits at a time, and detaching
 * removes it.
 */
package com.zendevo.zendevo.module.live.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of texts one line at a time, each one scrolling up into place after the other and
 * starting again from the first after the last.
 */
public class VerticalMarqueeView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * How long each text stays, in milliseconds.
     */
    private static final long INTERVAL = 3000;
    private static final long ANIMATION_DURATION = 500;

    private final List<CharSequence> texts = new ArrayList<>();
    /**
     * Position in texts of the text on show. setTextList resets it to 0.
     */
    private int index;

    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            // With one text or none, the loop stops without posting again. index wraps around, so
            // with 3 texts it runs 0, 1, 2, 0.
            if (texts.size() > 1) {
                index = (index + 1) % texts.size();
                setText(texts.get(index));
                postDelayed(this, INTERVAL);
            }
        }
    };

    public VerticalMarqueeView(Context context) {
        this(context, null);
    }

    public VerticalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        // The incoming text moves from one full height below its place (1) up to its place (0).
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIMATION_DURATION);
        // The outgoing text moves from its place up to one full height above it (-1).
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIMATION_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    /**
     * Replaces the texts and starts over from the first one.
     */
    public void setTextList(List list) {
        removeCallbacks(showNext);
        texts.clear();
        if (list != null) {
            for (Object item : list) {
                // Each item is stored as its String form, so a null item shows as "null".
                texts.add(String.valueOf(item));
            }
        }
        index = 0;
        // setCurrentText shows the first text without animation, and an empty list shows "".
        setCurrentText(texts.isEmpty() ? "" : texts.get(0));
        if (texts.size() > 1) {
            postDelayed(showNext, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first stops a reattach from starting a second loop.
        removeCallbacks(showNext);
        if (texts.size() > 1) {
            postDelayed(showNext, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(showNext);
        super.onDetachedFromWindow();
    }
}

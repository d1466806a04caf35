/*
 * Turns a ViewPager's swiping on and off with one flag; while it is off, touches are neither
 * intercepted nor handled, and setCurrentItem jumps without animation.
 */
package com.zendevo.zendevo.module.cloudvideo.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose swiping can be turned off with setScroll(false); pages then change only through
 * setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Starts true, so the pager acts as a plain ViewPager until setScroll(false).
     */
    private boolean scroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scroll is false, super never sees the gesture, so child views keep their touches.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // The scroll flag also chooses smooth scrolling.
        super.setCurrentItem(item, scroll);
    }
}

package com.zendevo.zendevo.module.cloudvideo.adaper;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Endless month pager over a few reused calendar pages: position p shows page p % count, so the
 * pager can start in the middle and be turned either way.
 */
public class CalendarViewAdapter<V extends View> extends PagerAdapter {

    private static final int PAGE_COUNT = 1000;

    private final V[] views;

    public CalendarViewAdapter(V[] views) {
        this.views = views;
    }

    /** The reused pages themselves. */
    public V[] getAllItems() {
        return views;
    }

    @Override
    public int getCount() {
        return views == null || views.length == 0 ? 0 : PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        V view = views[position % views.length];
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is reused by a neighbouring position; instantiateItem moves it.
    }
}

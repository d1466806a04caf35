/*
 * Abstract ViewGroup base for the pager container, built with a null Context.
 */
package com.zendevo.zendevo.module.cloudvideo.userwidget;

import android.view.ViewGroup;

/**
 * 滑动ViewPager 的容器view
 */
public abstract  class PagerContainer extends ViewGroup {

    protected PagerContainer() {
        super(null);
    }
}

/*
 * Wraps a ListView as the scrolling view under the pull-to-refresh header and passes adapter,
 * empty view, scroll listener and header count calls straight to it. It reports the list ready for
 * a pull when the list is empty or scrolled to its very top. It also holds at most one header
 * banner and one footer banner, added to the list as header and footer views. Adding a different
 * banner first removes the one already there, so each slot holds a single view.
 */
package com.zendevo.zendevo.common.userwidget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A pull-to-refresh list. Besides the list calls it passes on, it keeps one optional banner view
 * above the rows and one below them (the device list's ads).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /**
     * The banner now added as a list header view, or null; hasHeaderBanner and removeHeaderBanner
     * compare against it.
     */
    private View headerBanner;
    private View footerBanner;
    private boolean isHeaderBannerAd;
    private boolean isFooterBannerAd;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        // With no items or no laid-out rows there is nothing to scroll, so a pull is allowed at
        // once.
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        // Otherwise row 0 must be the first shown and its top must not sit above the top padding;
        // for example, row 0 scrolled up by 3 px has top = padding - 3 and blocks the pull.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** The empty view takes the list's place while the list is empty (it is added here when it has no parent). */
    public void setEmptyView(View emptyView) {
        // A view that already has a parent stays where it is; a parentless one is added with
        // weight 1, like the list, so it shares the space below the header.
        if (emptyView != null && emptyView.getParent() == null) {
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        getRefreshableView().setEmptyView(emptyView);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    public int getHeaderViewsCount() {
        return getRefreshableView().getHeaderViewsCount();
    }

    public boolean hasHeaderBanner() {
        return headerBanner != null;
    }

    public void addHeaderBanner(View banner) {
        // Passing the same view again does nothing, so it is never added twice.
        if (headerBanner == banner) {
            return;
        }
        // Drops the old banner first; when none is set, the null check in removeHeaderBanner makes
        // this a no-op.
        removeHeaderBanner(headerBanner);
        headerBanner = banner;
        getRefreshableView().addHeaderView(banner);
    }

    public void removeHeaderBanner(View banner) {
        // Only the banner this class added is removed; null or any other view is ignored.
        if (banner != null && banner == headerBanner) {
            getRefreshableView().removeHeaderView(banner);
            headerBanner = null;
        }
    }

    public boolean hasFooterBanner() {
        return footerBanner != null;
    }

    public void addFooterBanner(View banner) {
        if (footerBanner == banner) {
            return;
        }
        // Same swap as for the header: the old footer goes before the new one is added.
        removeFooterBanner(footerBanner);
        footerBanner = banner;
        getRefreshableView().addFooterView(banner);
    }

    public void removeFooterBanner(View banner) {
        if (banner != null && banner == footerBanner) {
            getRefreshableView().removeFooterView(banner);
            footerBanner = null;
        }
    }

    public void setIs_header_banner_ad(boolean isHeaderBannerAd) {
        this.isHeaderBannerAd = isHeaderBannerAd;
    }

    public void setIs_footer_banner_ad(boolean isFooterBannerAd) {
        this.isFooterBannerAd = isFooterBannerAd;
    }
}

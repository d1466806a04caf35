/*
 * Keeps a separately supplied header view drawn over the top of an expandable list, filled for the
 * group of the first visible row and slid upward as the next group's row reaches it. The list
 * registers itself as its own scroll listener and forwards every scroll event to any outside
 * listener, so each scroll runs refreshHeader, which lays out the header and asks the
 * HeaderUpdateListener to refill it. onMeasure and onLayout size and place the header along with
 * the list's own pass, and dispatchDraw paints it after the rows. dispatchTouchEvent holds back
 * gestures that start on the header and turns a complete tap into onHeaderTapped.
 */
package com.zendevo.zendevo.module.roll.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list whose current group's header stays pinned at the top while its children
 * scroll under it; the next group's header pushes it away. The screen supplies the header view and
 * fills it for the group shown. Tapping the pinned header acts like tapping that group when
 * allowed.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /** Makes the pinned header and fills it for a group (-1 when no group is shown). */
    public interface HeaderUpdateListener {
        /**
         * Called once each time a listener is set; the returned view is kept, measured and laid
         * out by this list.
         */
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);

        /** Told which group's pinned header was tapped. */
        default void pinnedHeaderClick(int groupPos) {
        }
    }

    private View headerView;
    private int headerWidth;
    private int headerHeight;
    private HeaderUpdateListener headerUpdateListener;
    /**
     * The outside scroll listener; the list's own scroll slot always holds this view, which passes
     * events on to it.
     */
    private OnScrollListener scrollListener;
    /**
     * Kept so a tap on the pinned header can call it directly, since no real group row was
     * touched.
     */
    private OnGroupClickListener groupClickListener;
    private boolean headerGroupClickable = true;
    /**
     * True while the current gesture began on the header, so its later events are kept from the
     * list.
     */
    private boolean touchOnHeader;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFadingEdgeLength(0);
        // Must go through super, because the overridden setOnScrollListener only stores its
        // argument; storing this there would make onScroll call itself without end.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setOnHeaderUpdateListener(HeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // With no listener the header is dropped and its size zeroed, so measuring, drawing and
        // touch handling all skip it.
        if (listener == null) {
            headerView = null;
            headerWidth = headerHeight = 0;
            return;
        }
        headerView = listener.getPinnedHeader();
        // Group of the first visible row, or -1 when that row maps to no position, for example
        // while the list is empty.
        int firstGroupPos = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        listener.updatePinnedHeader(headerView, firstGroupPos);
        // requestLayout makes onMeasure size the new header; postInvalidate repaints it.
        requestLayout();
        postInvalidate();
    }

    /**
     * Listens for group taps, and says whether a tap on the pinned header counts as a tap on its
     * group.
     */
    public void setOnGroupClickListener(OnGroupClickListener listener, boolean isHeaderGroupClickable) {
        groupClickListener = listener;
        headerGroupClickable = isHeaderGroupClickable;
        // Also registered with the base list so taps on real group rows still reach the listener.
        super.setOnGroupClickListener(listener);
    }

    public void setGroupClickListener(OnGroupClickListener listener, boolean isHeaderGroupClickable) {
        setOnGroupClickListener(listener, isHeaderGroupClickable);
    }

    /** Tells the adapter its data changed and redraws the pinned header. */
    public void notifyAdapterChanged() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        // Only a BaseExpandableListAdapter exposes notifyDataSetChanged here; with any other
        // adapter only the header is refreshed.
        if (adapter instanceof BaseExpandableListAdapter) {
            ((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
        }
        refreshHeader();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        // A positive fixed height in the header's layout params is used exactly; otherwise the
        // header takes its natural height. measureChild derives its width from the list's width
        // spec.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChild(headerView, widthMeasureSpec, heightSpec);
        headerWidth = headerView.getMeasuredWidth();
        headerHeight = headerView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView == null) {
            return;
        }
        // Keeps the header's current top, which is negative while it is being pushed up, so a
        // layout pass during a scroll does not snap it back; top -20 and height 60 give layout(0,
        // -20, w, 40).
        int delta = headerView.getTop();
        headerView.layout(0, delta, headerWidth, headerHeight + delta);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null && headerView.getVisibility() == VISIBLE) {
            // Drawn after super so the header lies over the rows beneath it.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerView != null && headerView.getVisibility() == VISIBLE) {
            // Hit test uses only the vertical position, with both edges counted as on the header.
            boolean onHeader = ev.getY() >= headerView.getTop() && ev.getY() <= headerView.getBottom();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchOnHeader = onHeader;
                    if (onHeader) {
                        // Consuming the down keeps the list from starting a scroll or row press
                        // under the header.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap needs both the down and the up on the header; sliding off before
                    // lifting gives no tap.
                    if (touchOnHeader && onHeader) {
                        touchOnHeader = false;
                        onHeaderTapped();
                        return true;
                    }
                    touchOnHeader = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touchOnHeader = false;
                    break;
                default:
                    // Moves of a gesture that began on the header never reach the list.
                    if (touchOnHeader) {
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onHeaderTapped() {
        if (!headerGroupClickable) {
            return;
        }
        // The pinned header always shows the group of the first visible row, so that is the group
        // tapped.
        int groupPos = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        if (groupPos < 0) {
            return;
        }
        int flatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
        // The listener gets a null view because no group row view was touched.
        boolean handled = groupClickListener != null
                && groupClickListener.onGroupClick(this, null, groupPos, getItemIdAtPosition(flatPos));
        // Unhandled taps mirror the list's own group tap: toggle the group, then scroll so its row
        // is at the top.
        if (!handled) {
            if (isGroupExpanded(groupPos)) {
                collapseGroup(groupPos);
            } else {
                expandGroup(groupPos);
            }
            setSelectedGroup(groupPos);
        }
        if (headerUpdateListener != null) {
            // Called whether or not the group click listener handled the tap.
            headerUpdateListener.pinnedHeaderClick(groupPos);
        }
    }

    /** Fills and places the pinned header for the group now at the top. */
    public void refreshHeader() {
        if (headerView == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        // Compares the groups of the first two visible rows: if the second belongs to the next
        // group, it is that group's row and may be pushing the header.
        int pos = firstVisiblePos + 1;
        int firstGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        int groupPos = getPackedPositionGroup(getExpandableListPosition(pos));

        if (groupPos == firstGroupPos + 1) {
            View view = getChildAt(1);
            if (view == null) {
                return;
            }
            // When the next group's row top is within the header's height, the header moves up by
            // the overlap: height 60 and row top 45 give delta 15 and layout(0, -15, w, 45), so
            // the header's bottom meets that row.
            if (view.getTop() <= headerHeight) {
                int delta = headerHeight - view.getTop();
                headerView.layout(0, -delta, headerWidth, headerHeight - delta);
            } else {
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
        } else {
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
        if (headerUpdateListener != null) {
            headerUpdateListener.updatePinnedHeader(headerView, firstGroupPos);
        }
        // Repaints so dispatchDraw shows the header at its new place and with its new content.
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Skips the refresh while the list has no items.
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}

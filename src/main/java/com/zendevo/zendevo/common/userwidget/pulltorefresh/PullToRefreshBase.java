package com.zendevo.zendevo.common.userwidget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical layout that puts a refresh header above a scrolling view. When the view is scrolled
 * to its top and the user pulls down past the header's height, letting go starts a refresh: the
 * header stays showing a spinner and the listener is told, until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Told when the user asked for a refresh. */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBase refreshView);
    }

    private static final float FRICTION = 2f;

    private final LinearLayout header;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    private final int headerHeight;
    private final int touchSlop;
    protected final T refreshableView;

    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                context.getResources().getDisplayMetrics());

        header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context);
        int spinner = headerHeight / 2;
        header.addView(headerProgress, new LayoutParams(spinner, spinner));
        headerText = new TextView(context);
        headerText.setPadding(headerHeight / 4, 0, 0, 0);
        header.addView(headerText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setHeaderOffset(0);
    }

    /** Makes the view that scrolls below the header. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its first line at the very top, so a pull means refresh. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh and hides the header. */
    public void onRefreshComplete() {
        refreshing = false;
        setHeaderOffset(0);
    }

    /** Shows the header as refreshing without telling the listener. */
    public void setRefreshing() {
        refreshing = true;
        setHeaderOffset(headerHeight);
    }

    /** offset is how much of the header shows, 0 to headerHeight or more while pulling. */
    private void setHeaderOffset(int offset) {
        header.setPadding(0, 0, 0, 0);
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.topMargin = offset - headerHeight;
        header.setLayoutParams(lp);
        headerProgress.setVisibility(refreshing ? VISIBLE : GONE);
        headerText.setText(refreshing ? "…" : (offset >= headerHeight ? "↑" : "↓"));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && isReadyForPull()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        int pulled = (int) Math.max(0, (ev.getY() - downY) / FRICTION);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderOffset(pulled);
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (pulled >= headerHeight) {
                    refreshing = true;
                    setHeaderOffset(headerHeight);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else {
                    setHeaderOffset(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                setHeaderOffset(0);
                return true;
            default:
                return true;
        }
    }
}

/*
 * Lays out its children as a grid of pages placed side by side, with only the current page inside
 * the view's bounds; the grid has 1, 2 or 3 columns and as many rows, depending on frame. Every
 * touch goes to a GestureDetector before the children: a mostly horizontal fling calls turnTo, and
 * a tap hit-tests the children. Page turns, frame changes and layout changes post
 * updateShownFrames, which rebuilds the list of child indexes on the current page and tells the
 * listener only when that list differs from the last one.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zendevo.zendevo.common.userwidget.liveframe.NvrLiveVideoView;
import com.zendevo.zendevo.entity.ENVRViewType;

import java.util.ArrayList;

/**
 * Shows the channel views of an NVR in pages of one, four or nine frames (frame is an
 * ENVRViewType ordinal). A sideways fling turns the page, a tap picks the channel under the
 * finger. The listener hears of the page count, the page turned to, the channel picked and which
 * channels came into and went out of view.
 */
public class QuaterViewPager extends ViewGroup {

    public interface PagerChangeListener {
        /** The layout changed; pagerNum is the number of pages now. */
        void onPageChange(int pagerNum);

        void onChannelSelected(int selectedChannel);

        /** Lists of Integer child indexes shown before and after a change. */
        void onChannelShownChange(ArrayList oldFrames, ArrayList newFrames);

        void onPageSelected(int pagerNum);
    }

    /**
     * Holds an ENVRViewType ordinal; any value other than QUATER or NINE lays out one child per
     * page.
     */
    private int frame = ENVRViewType.SINGLE.ordinal();
    private int currentPage;
    /**
     * Replaced by a new list on each change rather than edited, so a list the listener received as
     * newFrames keeps its contents.
     */
    private ArrayList<Integer> showedFrames = new ArrayList<>();
    private PagerChangeListener listener;
    private final GestureDetector gestureDetector;
    /**
     * One shared Runnable serves every post; the equality test in updateShownFrames makes extra
     * runs harmless.
     */
    private final Runnable shownUpdate = this::updateShownFrames;

    public QuaterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Hit-tests in this view's coordinates; children of other pages lie outside the
                // view's width, so a tap inside the view finds a child on the current page.
                int index = childIndexAt(e.getX(), e.getY());
                if (index >= 0 && listener != null) {
                    listener.onChannelSelected(index);
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // In single mode, a fling whose first event had more than one finger down does not
                // turn the page.
                if (getFrame() == ENVRViewType.SINGLE.ordinal() && e1.getPointerCount() > 1) {
                    return false;
                }
                // A leftward fling (negative velocity) asks for the next page; turnTo ignores
                // pages out of range.
                turnTo(velocityX < 0 ? currentPage + 1 : currentPage - 1);
                return true;
            }
        });
    }

    public void setOnpagerChangelistenter(PagerChangeListener listener) {
        this.listener = listener;
    }

    public int getFrame() {
        return frame;
    }

    /** Switches to one, four or nine frames a page, keeping the current channel's page. */
    public void setFrame(int frame) {
        // Index of the first child on the current page, used to find the page holding it in the
        // new grid: page 2 at four a page starts at child 8, which is page 0 at nine a page and
        // page 8 at one a page.
        int firstShown = currentPage * framesPerPage();
        this.frame = frame;
        currentPage = firstShown / framesPerPage();
        requestLayout();
        if (listener != null) {
            // The page count is reported at once from the child count, while the shown-frames
            // update is posted.
            listener.onPageChange(getPageCount());
        }
        post(shownUpdate);
    }

    /** Child indexes shown now; the screen may add to it before the first layout. */
    public ArrayList<Integer> getShowedFrames() {
        return showedFrames;
    }

    public void clearFrames() {
        showedFrames.clear();
    }

    public NvrLiveVideoView getFrameView(int index) {
        View child = getChildAt(index);
        return child instanceof NvrLiveVideoView ? (NvrLiveVideoView) child : null;
    }

    private int columns() {
        if (frame == ENVRViewType.QUATER.ordinal()) {
            return 2;
        }
        if (frame == ENVRViewType.NINE.ordinal()) {
            return 3;
        }
        return 1;
    }

    private int framesPerPage() {
        return columns() * columns();
    }

    private int getPageCount() {
        int per = framesPerPage();
        // Rounds up and never reports fewer than one page: 5 children at four a page give 2, and
        // no children give 1.
        return Math.max(1, (getChildCount() + per - 1) / per);
    }

    private void turnTo(int page) {
        if (page < 0 || page >= getPageCount() || page == currentPage) {
            return;
        }
        currentPage = page;
        requestLayout();
        if (listener != null) {
            listener.onPageSelected(page);
            // With one channel a page the page index equals the channel index, so turning also
            // picks that channel.
            if (frame == ENVRViewType.SINGLE.ordinal()) {
                listener.onChannelSelected(page);
            }
        }
        post(shownUpdate);
    }

    private void updateShownFrames() {
        ArrayList<Integer> now = new ArrayList<>();
        int per = framesPerPage();
        int first = currentPage * per;
        // The last page may be short: 6 children at four a page show [4, 5] on page 1.
        for (int i = first; i < Math.min(first + per, getChildCount()); i++) {
            now.add(i);
        }
        if (now.equals(showedFrames)) {
            return;
        }
        ArrayList<Integer> old = showedFrames;
        showedFrames = now;
        if (listener != null) {
            listener.onChannelShownChange(old, now);
        }
    }

    private int childIndexAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // The detector sees every event first and the children still get it; returning true keeps
        // this view receiving the rest of each gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the spec sizes as they are, without asking the children; each child is then
        // measured to exactly one cell.
        setMeasuredDimension(width, height);
        int cols = columns();
        int cellW = width / cols;
        int cellH = height / cols;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int cols = columns();
        int per = framesPerPage();
        int cellW = width / cols;
        int cellH = height / cols;
        for (int i = 0; i < getChildCount(); i++) {
            int page = i / per;
            int slot = i % per;
            // Pages sit one view width apart, shifted by the current page: at four a page on page
            // 0, child 5 is page 1 slot 1, so left = width + cellW, just past the right edge.
            int left = (page - currentPage) * width + (slot % cols) * cellW;
            int top = (slot / cols) * cellH;
            getChildAt(i).layout(left, top, left + cellW, top + cellH);
        }
        if (changed) {
            // A change in size or position also posts the shown-frames check.
            post(shownUpdate);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (listener != null) {
            listener.onPageChange(getPageCount());
        }
    }
}

/*
 * Draws movable, resizable rectangular frames over an image, in view pixels. Each frame lives in
 * one slot of the frames array. setFrame copies and clamps an incoming rect into its slot, and
 * onDraw paints every non-null slot. onTouchEvent picks a slot and corner on ACTION_DOWN through
 * pick, then applies each ACTION_MOVE delta to that same rect through drag. touchFrame, touchMode,
 * lastX and lastY carry the gesture between events and are reset on up or cancel. isFrameEditable
 * lets a subclass mark slots as fixed; fixed slots are drawn white and are never picked.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.zendevo.zendevo.ActivityStack;

/**
 * A picture of the camera's view (stretched over the whole view) with an area frame on top that
 * the user moves by dragging inside it and resizes by dragging a corner. Frame coordinates are
 * view pixels. While crop is disabled the frames are hidden and touches are ignored.
 * <p>
 * The view holds a fixed number of frame slots; a slot without a frame is null. This class has
 * one slot; the area screens with two areas use the subclasses.
 */
public class CropImageView extends AppCompatImageView {

    public enum CropMode {
        RATIO_FREE
    }

    /**
     * Values of touchMode; NONE also marks touchFrame as holding no slot.
     */
    private static final int NONE = -1;
    private static final int MOVE = 0;
    private static final int LEFT_TOP = 1;
    private static final int RIGHT_TOP = 2;
    private static final int LEFT_BOTTOM = 3;
    private static final int RIGHT_BOTTOM = 4;

    /**
     * One slot per frame, sized once from frameCount; subclasses index it directly, and null means
     * the slot is empty.
     */
    protected final RectF[] frames;
    private CropMode cropMode = CropMode.RATIO_FREE;
    private boolean cropEnabled = true;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fixedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Slot index picked on ACTION_DOWN, or NONE when the gesture touched no editable frame.
     */
    private int touchFrame = NONE;
    private int touchMode = NONE;
    /**
     * Last touch position, so each ACTION_MOVE applies only the movement since the previous event.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 1);
    }

    /**
     * frameCount fixes the number of slots for the view's life; the public constructors pass 1.
     */
    protected CropImageView(Context context, AttributeSet attrs, int frameCount) {
        super(context, attrs);
        frames = new RectF[frameCount];
        // Turns the dp sizes used below (stroke 2, handle radius 4, touch slop and minimum side
        // 24) into pixels.
        density = context.getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.FIT_XY);
        // Outline and handles share the skin colour; Color.parseColor throws
        // IllegalArgumentException for a string it cannot read as a colour.
        int color = Color.parseColor(ActivityStack.AppSkin.variableColorNor);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(color);
        fixedPaint.setStyle(Paint.Style.STROKE);
        fixedPaint.setStrokeWidth(2 * density);
        fixedPaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(color);
    }

    public void setCropMode(CropMode mode) {
        this.cropMode = mode;
        invalidate();
    }

    public CropMode getCropMode() {
        return cropMode;
    }

    public void setCropEnabled(boolean enabled) {
        this.cropEnabled = enabled;
        invalidate();
    }

    /** The first frame, or an empty rect when there is none. */
    public RectF getFrameRect() {
        // Hands out a copy, so callers can only change the stored frame through setFrame.
        return frames[0] == null ? new RectF() : new RectF(frames[0]);
    }

    public void setFrameRect(RectF rect) {
        setFrame(0, rect);
    }

    /** Puts the first frame back over the whole picture. */
    public void resetFrame() {
        // Uses the current size, so before layout, when width and height are 0, this stores an
        // empty rect at the origin.
        setFrame(0, new RectF(0, 0, getWidth(), getHeight()));
    }

    protected void setFrame(int index, RectF rect) {
        // The rect is copied before clamping, so the caller's object is never kept or changed;
        // null empties the slot, which onDraw and pick then skip.
        frames[index] = rect == null ? null : clamp(new RectF(rect));
        invalidate();
    }

    /** A new frame of half the view's size in its middle. */
    protected RectF defaultFrame() {
        float w = getWidth();
        float h = getHeight();
        // Example: a 400 x 300 view gives (100, 75, 300, 225).
        return new RectF(w / 4, h / 4, w * 3 / 4, h * 3 / 4);
    }

    /** Whether the user may move and resize the frame in this slot. */
    protected boolean isFrameEditable(int index) {
        return true;
    }

    /**
     * Pulls r back into the view in place and returns it. A side longer than the view is first cut
     * to the full span; then the rect is shifted, not resized, until no edge lies outside. In a
     * 400-wide view, left -30 and right 170 shift by 30 to 0..200, and left 350 and right 450
     * shift by -50 to 300..400.
     */
    private RectF clamp(RectF r) {
        float w = getWidth();
        float h = getHeight();
        // Before layout there is no size to clamp against, so the rect is kept as given.
        if (w <= 0 || h <= 0) {
            return r;
        }
        if (r.width() > w) {
            r.left = 0;
            r.right = w;
        }
        if (r.height() > h) {
            r.top = 0;
            r.bottom = h;
        }
        if (r.left < 0) r.offset(-r.left, 0);
        if (r.top < 0) r.offset(0, -r.top);
        if (r.right > w) r.offset(w - r.right, 0);
        if (r.bottom > h) r.offset(0, h - r.bottom);
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!cropEnabled) {
            return;
        }
        float handle = 4 * density;
        for (int i = 0; i < frames.length; i++) {
            RectF r = frames[i];
            if (r == null) {
                continue;
            }
            // Fixed slots get only a white outline and no handles, matching pick, which skips
            // them.
            if (!isFrameEditable(i)) {
                canvas.drawRect(r, fixedPaint);
                continue;
            }
            canvas.drawRect(r, framePaint);
            canvas.drawCircle(r.left, r.top, handle, handlePaint);
            canvas.drawCircle(r.right, r.top, handle, handlePaint);
            canvas.drawCircle(r.left, r.bottom, handle, handlePaint);
            canvas.drawCircle(r.right, r.bottom, handle, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, every event goes to the base ImageView handling, so no frame can change.
        if (!cropEnabled) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pick(x, y);
                lastX = x;
                lastY = y;
                // Only a hit claims the gesture. The parent is asked not to intercept, so a
                // scrolling container cannot take over the drag, and returning true keeps the rest
                // of the gesture coming here.
                if (touchFrame != NONE) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                if (touchFrame == NONE) {
                    return super.onTouchEvent(event);
                }
                // drag edits the stored rect in place, so setFrame is not needed here.
                drag(frames[touchFrame], x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read before the reset so that a gesture which held a frame still reports as
                // consumed.
                boolean handled = touchFrame != NONE;
                touchFrame = NONE;
                touchMode = NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                return handled || super.onTouchEvent(event);
            default:
                return touchFrame != NONE || super.onTouchEvent(event);
        }
    }

    /** Finds the corner or frame under the finger; the frame drawn last wins. */
    private void pick(float x, float y) {
        // Half-size of a corner's square hit box: a touch within 24 dp on both axes counts as that
        // corner.
        float slop = 24 * density;
        touchFrame = NONE;
        touchMode = NONE;
        // Walks from the last slot down, the reverse of drawing order, so where frames overlap the
        // one drawn on top gets the touch.
        for (int i = frames.length - 1; i >= 0; i--) {
            RectF r = frames[i];
            if (r == null || !isFrameEditable(i)) {
                continue;
            }
            int corner = NONE;
            // Corners are tried before the interior, in the order left-top, right-top,
            // left-bottom, right-bottom, so on a frame smaller than twice the slop the first
            // matching corner in that order wins.
            if (near(x, y, r.left, r.top, slop)) corner = LEFT_TOP;
            else if (near(x, y, r.right, r.top, slop)) corner = RIGHT_TOP;
            else if (near(x, y, r.left, r.bottom, slop)) corner = LEFT_BOTTOM;
            else if (near(x, y, r.right, r.bottom, slop)) corner = RIGHT_BOTTOM;
            else if (r.contains(x, y)) corner = MOVE;
            if (corner != NONE) {
                touchFrame = i;
                touchMode = corner;
                return;
            }
        }
    }

    private static boolean near(float x, float y, float px, float py, float slop) {
        return Math.abs(x - px) <= slop && Math.abs(y - py) <= slop;
    }

    private void drag(RectF r, float dx, float dy) {
        float w = getWidth();
        float h = getHeight();
        // Smallest side in pixels; a corner drag can never shrink the frame below 24 dp.
        float min = 24 * density;
        switch (touchMode) {
            case MOVE:
                r.offset(dx, dy);
                // A move keeps the size and only shifts the rect back inside the view.
                clamp(r);
                return;
            case LEFT_TOP:
                // Each dragged edge is bounded by the opposite edge minus min and by the view
                // edge. At density 1 with left 100, right 200 and dx 90: min(190, 176) = 176, then
                // max(0, 176) = 176.
                r.left = Math.max(0, Math.min(r.left + dx, r.right - min));
                r.top = Math.max(0, Math.min(r.top + dy, r.bottom - min));
                return;
            case RIGHT_TOP:
                // Right and bottom edges are capped at the view width and height, mirroring the
                // zero bound for left and top.
                r.right = Math.min(w, Math.max(r.right + dx, r.left + min));
                r.top = Math.max(0, Math.min(r.top + dy, r.bottom - min));
                return;
            case LEFT_BOTTOM:
                r.left = Math.max(0, Math.min(r.left + dx, r.right - min));
                r.bottom = Math.min(h, Math.max(r.bottom + dy, r.top + min));
                return;
            case RIGHT_BOTTOM:
                r.right = Math.min(w, Math.max(r.right + dx, r.left + min));
                r.bottom = Math.min(h, Math.max(r.bottom + dy, r.top + min));
                return;
            default:
        }
    }
}

/*
 * Draws a two-point line over an image with end dots, side labels A and B and optional crossing
 * arrows, and lets touch drag either end or the whole line inside the view. onSizeChanged places a
 * default vertical line the first time the view gets a size, unless a point was set before then.
 * onDraw and onTouchEvent both stop early while either point is null. A gesture chooses END1, END2
 * or LINE on ACTION_DOWN and keeps that choice in touching until up or cancel, and lastX and lastY
 * hold the previous position for whole-line moves.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.zendevo.zendevo.ActivityStack;

/**
 * The camera's picture with a detection line on it. The user drags either end of the line, or the
 * whole line by its middle. Arrows across the middle show the crossing direction (drawAL): 0 none,
 * 1 from side B to side A, 2 from side A to side B, 3 both ways. Coordinates are view pixels.
 */
public class CrossLineDetectionView extends AppCompatImageView {

    /**
     * Values of touching, the part held by the current gesture.
     */
    private static final int NONE = 0;
    private static final int END1 = 1;
    private static final int END2 = 2;
    private static final int LINE = 3;

    private Point point1;
    private Point point2;
    /**
     * Arrow code; any value other than 1, 2 or 3 draws no arrows.
     */
    private int drawAL;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int touching = NONE;
    private float lastX;
    private float lastY;

    public CrossLineDetectionView(Context context) {
        this(context, null);
    }

    public CrossLineDetectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.FIT_XY);
        int color = Color.parseColor(ActivityStack.AppSkin.variableColorNor);
        linePaint.setColor(color);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fills the points only while both are still null, so later resizes keep the user's line.
        // Example: 400 x 300 gives (200, 75) to (200, 225).
        if (point1 == null && point2 == null && w > 0 && h > 0) {
            point1 = new Point(w / 2, h / 4);
            point2 = new Point(w / 2, h * 3 / 4);
        }
    }

    public Point getPoint1() {
        // Returns a copy; a missing point reads as (0, 0).
        return point1 == null ? new Point() : new Point(point1);
    }

    public Point getPoint2() {
        return point2 == null ? new Point() : new Point(point2);
    }

    /** The middle of the line. */
    public Point getPoint3() {
        Point a = getPoint1();
        Point b = getPoint2();
        // Integer halves truncate: ends (0, 0) and (5, 3) give (2, 1).
        return new Point((a.x + b.x) / 2, (a.y + b.y) / 2);
    }

    public void setPoint1(Point point) {
        // Copied, so later changes to the caller's Point do not move the line.
        this.point1 = new Point(point);
        invalidate();
    }

    public void setPoint2(Point point) {
        this.point2 = new Point(point);
        invalidate();
    }

    public int getDrawAL() {
        return drawAL;
    }

    public void setDrawAL(int drawAL) {
        this.drawAL = drawAL;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (point1 == null || point2 == null) {
            return;
        }
        canvas.drawLine(point1.x, point1.y, point2.x, point2.y, linePaint);
        float r = 6 * density;
        canvas.drawCircle(point1.x, point1.y, r, linePaint);
        canvas.drawCircle(point2.x, point2.y, r, linePaint);
        double dx = point2.x - point1.x;
        double dy = point2.y - point1.y;
        // A zero-length line has no direction, so the labels and arrows are skipped once the end
        // dots are drawn.
        double len = Math.hypot(dx, dy);
        if (len == 0) {
            return;
        }
        // Unit normal: side A lies along it, side B against it.
        float nx = (float) (-dy / len);
        float ny = (float) (dx / len);
        Point mid = getPoint3();
        // Arrow half-length of 30 dp; the labels sit 1.5 arms from the middle, past the arrow
        // tips.
        float arm = 30 * density;
        canvas.drawText("A", mid.x + nx * arm * 1.5f, mid.y + ny * arm * 1.5f, textPaint);
        canvas.drawText("B", mid.x - nx * arm * 1.5f, mid.y - ny * arm * 1.5f, textPaint);
        // Code 2 (A to B) draws an arrow pointing at side B, code 1 (B to A) one pointing at side
        // A, and code 3 draws both along the same shaft.
        if (drawAL == 2 || drawAL == 3) {
            drawArrow(canvas, mid, nx, ny, -1, arm);
        }
        if (drawAL == 1 || drawAL == 3) {
            drawArrow(canvas, mid, nx, ny, 1, arm);
        }
    }

    /** An arrow across the line at mid, pointing towards side A (sign 1) or side B (sign -1). */
    private void drawArrow(Canvas canvas, Point mid, float nx, float ny, int sign, float arm) {
        // The shaft runs from mid minus sign·arm·normal to mid plus it, so the tip lands on the
        // target side.
        float sx = mid.x - sign * nx * arm;
        float sy = mid.y - sign * ny * arm;
        float ex = mid.x + sign * nx * arm;
        float ey = mid.y + sign * ny * arm;
        canvas.drawLine(sx, sy, ex, ey, linePaint);
        float head = arm / 3;
        // (bx, by) points back from the tip by a third of an arm; adding or subtracting 0.6 of its
        // perpendicular gives the two head strokes, each swept back about 31 degrees.
        float bx = -sign * nx * head;
        float by = -sign * ny * head;
        canvas.drawLine(ex, ey, ex + bx - by * 0.6f, ey + by + bx * 0.6f, linePaint);
        canvas.drawLine(ex, ey, ex + bx + by * 0.6f, ey + by - bx * 0.6f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without both points there is nothing to grab, so events fall through to the base view.
        if (point1 == null || point2 == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        float slop = 24 * density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Point mid = getPoint3();
                // When hit circles overlap, as on a short line, the ends win over the middle and
                // end 1 wins over end 2.
                if (Math.hypot(x - point1.x, y - point1.y) <= slop) {
                    touching = END1;
                } else if (Math.hypot(x - point2.x, y - point2.y) <= slop) {
                    touching = END2;
                } else if (Math.hypot(x - mid.x, y - mid.y) <= slop) {
                    touching = LINE;
                } else {
                    touching = NONE;
                    // A miss does not claim the gesture, so the parent may still scroll.
                    return super.onTouchEvent(event);
                }
                lastX = x;
                lastY = y;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touching == NONE) {
                    return super.onTouchEvent(event);
                }
                int w = getWidth();
                int h = getHeight();
                if (touching == END1) {
                    // The end jumps to the finger, clamped to 0..width and 0..height, so the small
                    // grab offset within the slop is dropped on the first move.
                    point1.set(clamp((int) x, w), clamp((int) y, h));
                } else if (touching == END2) {
                    point2.set(clamp((int) x, w), clamp((int) y, h));
                } else {
                    // Each delta is truncated while lastX and lastY take the exact position, so
                    // movement under one pixel per event is not carried over.
                    int dx = (int) (x - lastX);
                    int dy = (int) (y - lastY);
                    // Limits the shift so that neither end leaves the view and the line keeps its
                    // shape. Ends at x 20 and 380 in a 400-wide view with dx -50 give max(-20,
                    // min(-50, 20)) = -20.
                    dx = Math.max(-Math.min(point1.x, point2.x), Math.min(dx, w - Math.max(point1.x, point2.x)));
                    dy = Math.max(-Math.min(point1.y, point2.y), Math.min(dy, h - Math.max(point1.y, point2.y)));
                    point1.offset(dx, dy);
                    point2.offset(dx, dy);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = touching != NONE;
                touching = NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                return handled || super.onTouchEvent(event);
            default:
                return touching != NONE || super.onTouchEvent(event);
        }
    }

    /**
     * Bounds v to 0..max inclusive, so a point may sit exactly on the right or bottom edge.
     */
    private static int clamp(int v, int max) {
        return Math.max(0, Math.min(v, max));
    }
}

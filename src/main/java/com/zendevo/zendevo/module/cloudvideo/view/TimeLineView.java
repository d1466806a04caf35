/*
 * Maps epoch-second times to x positions around a cursor fixed at the view's centre, with each
 * pixel standing for SPAN[scaleMode] / width seconds. setRecordData flattens the recordings into
 * start/end pairs and re-anchors the cursor in the new day. onDraw passes every bar, the highlight
 * and each tick through xOf. onTouchEvent turns finger movement into cursor movement with the same
 * seconds-per-pixel factor, and the pinch listener steps scaleMode. cursor, dayStart and scaleMode
 * are shared by drawing, touch handling and the values handed to the listener, so a change to any
 * of them shows on the next draw and the next report.
 */
package com.zendevo.zendevo.module.cloudvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.zendevo.zendevo.entity.FosVideo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A horizontal time ruler over one day of recordings. The cursor stands in the middle; dragging
 * moves the day under it, a pinch changes the scale (whole day, one hour, ten minutes, one minute).
 * Times given to the view are epoch seconds, except setTimeOfDay, which takes seconds from the
 * day's start. The scroll listener hears seconds from the day's start while the whole day is
 * shown, and epoch seconds in the zoomed scales (hour mode). A drag may run up to one second past
 * either end of the day, which isPreviousDayTrigger and isNextDayTrigger then report.
 */
public class TimeLineView extends View {

    /**
     * onTouchEvent calls start on finger down, move on each one-finger drag step, and end on up or
     * cancel. The time passed comes from reported(), so its unit follows the scale mode at that
     * moment.
     */
    public interface ScrollListener {
        void onScrubbingStart();

        void onScrubbingMove(long time);

        void onScrubbingEnd(long time);
    }

    public static final int SCALE_DAY = 0;
    public static final int SCALE_HOUR = 1;
    public static final int SCALE_TEN_MINUTES = 2;
    public static final int SCALE_MINUTE = 3;

    /**
     * Seconds in one day; the cursor may run from dayStart - 1 to dayStart + DAY.
     */
    private static final int DAY = 86400;
    /** Seconds shown across the view's width, per scale. */
    private static final int[] SPAN = {DAY, 3600, 600, 60};
    /** Seconds between two ticks, and between two labels, per scale. */
    private static final int[] TICK = {3600, 300, 60, 5};
    /**
     * Each label step is a multiple of that scale's tick step (14400/3600, 900/300, 120/60, 10/5),
     * so every label lands on a drawn tick.
     */
    private static final int[] LABEL = {4 * 3600, 900, 120, 10};

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint recordPaint = new Paint();
    private final Paint highlightPaint = new Paint();
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final float density;

    private ScrollListener scrollListener;
    private final List<long[]> records = new ArrayList<long[]>();
    private long dayStart;
    /**
     * Kept so that setRecordData can put the cursor at the same offset in a newly loaded day.
     */
    private int timeOfDay;
    /**
     * Epoch seconds under the centre line; every x position is measured from it.
     */
    private long cursor;
    /**
     * -1 means no highlight; onDraw and setProgress both check for it.
     */
    private long highlightStart = -1;
    private long highlightEnd = -1;
    /**
     * 0 leaves setCursorTime unclamped.
     */
    private long latestVideoEndTime;
    private int scaleMode = SCALE_DAY;
    /**
     * Product of the pinch factors since the last mode change; reset to 1 on each step.
     */
    private float scaleFactor = 1f;
    private boolean dragging;
    /**
     * Set by a second finger; drag moves stay off until the next ACTION_DOWN clears it.
     */
    private boolean scaling;
    private float lastX;
    private boolean fullScreenLayout;

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        recordPaint.setColor(0x6633A1FF);
        highlightPaint.setColor(0xCC33A1FF);
        cursorPaint.setColor(0xFFFF5A36);
        cursorPaint.setStrokeWidth(2 * density);
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.set(java.util.Calendar.HOUR_OF_DAY, 0);
        today.set(java.util.Calendar.MINUTE, 0);
        today.set(java.util.Calendar.SECOND, 0);
        today.set(java.util.Calendar.MILLISECOND, 0);
        // Until setRecordData supplies a day, the view shows today from local midnight.
        dayStart = today.getTimeInMillis() / 1000;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Factors multiply up: 1.5 then 1.4 gives 2.1, so the scale steps one finer and
                // the product restarts at 1. Going below 0.5 steps one coarser. At SCALE_MINUTE or
                // SCALE_DAY the product simply keeps growing or shrinking.
                scaleFactor *= detector.getScaleFactor();
                if (scaleFactor > 2f && scaleMode < SCALE_MINUTE) {
                    scaleMode++;
                    scaleFactor = 1f;
                    invalidate();
                } else if (scaleFactor < 0.5f && scaleMode > SCALE_DAY) {
                    scaleMode--;
                    scaleFactor = 1f;
                    invalidate();
                }
                return true;
            }
        });
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /** The day's recordings, grouped as the screens group them; null empties the day. */
    public void setRecordData(Map<String, List<FosVideo>> data, long dayStartTime) {
        // Replaces, not merges, the previous day's bars.
        records.clear();
        if (data != null) {
            for (List<FosVideo> list : data.values()) {
                if (list == null) {
                    continue;
                }
                for (FosVideo video : list) {
                    records.add(new long[]{video.getStartTime(), video.getEndTime()});
                }
            }
        }
        dayStart = dayStartTime;
        // Keeps the time of day across days: with timeOfDay 3600, the cursor lands one hour after
        // the new dayStart.
        cursor = dayStart + timeOfDay;
        highlightStart = -1;
        highlightEnd = -1;
        invalidate();
    }

    public void setTimeOfDay(int seconds) {
        timeOfDay = seconds;
        cursor = dayStart + seconds;
        invalidate();
    }

    public void setLastestVideoEndTime(long endTime) {
        latestVideoEndTime = endTime;
    }

    public void highlightRange(long start, long end) {
        highlightStart = start;
        highlightEnd = end;
        invalidate();
    }

    /** Puts the cursor on an epoch time; ignored while the user drags. */
    public void setCursorTime(long time) {
        if (dragging) {
            return;
        }
        // The cursor is not placed past the newest recording's end.
        if (latestVideoEndTime > 0 && time > latestVideoEndTime) {
            time = latestVideoEndTime;
        }
        cursor = time;
        invalidate();
    }

    /** Puts the cursor at the given share (0 to 1) of the highlighted range. */
    public void setProgress(float progress) {
        // No highlight, or an inverted range, leaves the cursor where it is.
        if (highlightStart < 0 || highlightEnd < highlightStart) {
            return;
        }
        // With highlight 1000..1600 and progress 0.25, this asks for 1150. setCursorTime may then
        // clamp it, or ignore it during a drag.
        setCursorTime(highlightStart + (long) ((highlightEnd - highlightStart) * progress));
    }

    /** The cursor's epoch time. */
    public long getValue() {
        return cursor;
    }

    public boolean isHourMode() {
        return scaleMode != SCALE_DAY;
    }

    public boolean isFineScale() {
        return scaleMode == SCALE_MINUTE;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isEmptyDay() {
        return records.isEmpty();
    }

    public boolean isPreviousDayTrigger(long time) {
        // Negative only when a drag reached dayStart - 1, the lower clamp in onTouchEvent.
        return secondsOfDay(time) < 0;
    }

    public boolean isNextDayTrigger(long time) {
        // True at the upper clamp, dayStart + DAY.
        return secondsOfDay(time) >= DAY;
    }

    public void setFullScreentextPaint(boolean fullScreen) {
        textPaint.setColor(fullScreen ? Color.WHITE : Color.DKGRAY);
        tickPaint.setColor(fullScreen ? Color.LTGRAY : Color.GRAY);
        invalidate();
    }

    public void setFullScreenLayout() {
        fullScreenLayout = true;
        requestLayout();
    }

    public void setNormalLayout() {
        fullScreenLayout = false;
        requestLayout();
    }

    private long secondsOfDay(long reported) {
        // Inverse of reported(): turns whatever the listener was given back into seconds from the
        // day's start.
        return isHourMode() ? reported - dayStart : reported;
    }

    private long reported() {
        return isHourMode() ? cursor : cursor - dayStart;
    }

    private float secondsPerPixel() {
        // Width is 0 before layout, so 1 is used instead of dividing by zero. Otherwise, a whole
        // day over 1080 px gives 80 s per pixel.
        return getWidth() == 0 ? 1f : (float) SPAN[scaleMode] / getWidth();
    }

    private float xOf(long time) {
        // Day mode, width 1080: a time 800 s after the cursor is 10 px right of centre, at x 550.
        return getWidth() / 2f + (time - cursor) / secondsPerPixel();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed every event so a pinch can change scaleMode while the switch below handles the drag.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                scaling = false;
                lastX = event.getX();
                if (scrollListener != null) {
                    scrollListener.onScrubbingStart();
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                scaling = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scaling && event.getPointerCount() == 1) {
                    // Moving the finger right drags the day right, so the cursor goes earlier. At
                    // 80 s/px, a 10 px move subtracts 800 s.
                    long next = cursor - (long) ((event.getX() - lastX) * secondsPerPixel());
                    // Allows one second before and one second after the day; the trigger checks
                    // detect exactly those ends.
                    cursor = Math.max(dayStart - 1, Math.min(dayStart + DAY, next));
                    lastX = event.getX();
                    invalidate();
                    if (scrollListener != null) {
                        scrollListener.onScrubbingMove(reported());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared before reporting, so setCursorTime works again from the listener's end
                // callback.
                dragging = false;
                if (scrollListener != null) {
                    scrollListener.onScrubbingEnd(reported());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Full-screen layout starts the bars higher, making them taller.
        float barTop = h * (fullScreenLayout ? 0.2f : 0.35f);
        float barBottom = h * 0.75f;
        for (long[] r : records) {
            canvas.drawRect(Math.max(0, xOf(r[0])), barTop, Math.min(w, xOf(r[1])), barBottom, recordPaint);
        }
        if (highlightStart >= 0 && highlightEnd >= highlightStart) {
            canvas.drawRect(Math.max(0, xOf(highlightStart)), barTop, Math.min(w, xOf(highlightEnd)), barBottom, highlightPaint);
        }
        float secPerPx = secondsPerPixel();
        // The time range the view's width covers around the cursor.
        long first = cursor - (long) (w / 2f * secPerPx);
        long last = cursor + (long) (w / 2f * secPerPx);
        int tick = TICK[scaleMode];
        SimpleDateFormat format = new SimpleDateFormat(scaleMode == SCALE_MINUTE ? "HH:mm:ss" : "HH:mm", Locale.getDefault());
        // Starts at the tick multiple (counted from dayStart) at or before the first visible time.
        // With tick 300 and a first time 1000 s into the day, ticks start at 900. They never go
        // outside the day or past the visible end.
        for (long t = dayStart + (Math.max(dayStart, first) - dayStart) / tick * tick; t <= Math.min(dayStart + DAY, last); t += tick) {
            float x = xOf(t);
            // Ticks on a label multiple are drawn longer and get a time label.
            boolean label = (t - dayStart) % LABEL[scaleMode] == 0;
            canvas.drawLine(x, 0, x, label ? h * 0.25f : h * 0.15f, tickPaint);
            if (label) {
                // Epoch seconds to milliseconds, formatted in the default time zone; the minute
                // scale also shows seconds.
                canvas.drawText(format.format(new Date(t * 1000L)), x, h - 2 * density, textPaint);
            }
        }
        // The cursor line never moves; the content scrolls under it.
        canvas.drawLine(w / 2f, 0, w / 2f, h, cursorPaint);
    }
}

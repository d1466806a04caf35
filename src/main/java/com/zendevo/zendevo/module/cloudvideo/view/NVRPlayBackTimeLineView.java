package com.zendevo.zendevo.module.cloudvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;
import com.zendevo.zendevo.entity.CustomDateCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The time ruler of NVR disk playback. The cursor stands in the middle; dragging moves the time
 * under it and a pinch changes the scale (the scale is the listener's "page": 0 whole day, 1 one
 * hour, 2 ten minutes, 3 one minute). The day's recordings are drawn as bars, alarm log entries
 * as marks, the recording being played stronger. All times are epoch seconds; labels are shown in
 * the phone's zone, or in the NVR's zone once setTimeZone has given its offset.
 * <p>
 * The listener hears: onTimeScrollStart when a drag starts, onTimeScrollMove with the cursor
 * time while it moves, onTimeScrollEnd with the cursor time when it ends, onPageChanged when the
 * scale changes.
 */
public class NVRPlayBackTimeLineView extends View {

    private static final int[] SPAN = {86400, 3600, 600, 60};
    private static final int[] TICK = {3600, 300, 60, 5};
    private static final int[] LABEL = {4 * 3600, 900, 120, 10};

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint recordPaint = new Paint();
    private final Paint playPaint = new Paint();
    private final Paint logPaint = new Paint();
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;

    private CloudVideoListener listener;
    private final List<PlaybackRecordListInfoArgsType0> records = new ArrayList<>();
    private final List<PlaybackRecordListInfoArgsType0> logs = new ArrayList<>();
    private long cursor;
    private long playStart = -1;
    private long playEnd = -1;
    private Long timeZoneOffset;
    private int page;
    private float scaleFactor = 1f;
    private boolean dragging;
    private float lastX;

    public NVRPlayBackTimeLineView(Context context) {
        this(context, null);
    }

    public NVRPlayBackTimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        recordPaint.setColor(0x6633A1FF);
        playPaint.setColor(0xCC33A1FF);
        logPaint.setColor(0xFFFF9800);
        logPaint.setStrokeWidth(2 * density);
        cursorPaint.setColor(0xFFFF5A36);
        cursorPaint.setStrokeWidth(2 * density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleFactor *= detector.getScaleFactor();
                if (scaleFactor > 2f && page < SPAN.length - 1) {
                    setPage(page + 1);
                } else if (scaleFactor < 0.5f && page > 0) {
                    setPage(page - 1);
                }
                return true;
            }
        });
        initTimeLine();
    }

    /** Back to the whole-day scale with the cursor at the current time and no recordings. */
    public void initTimeLine() {
        records.clear();
        logs.clear();
        playStart = -1;
        playEnd = -1;
        page = 0;
        scaleFactor = 1f;
        cursor = System.currentTimeMillis() / 1000;
        invalidate();
    }

    public void setTimeLineListener(CloudVideoListener listener) {
        this.listener = listener;
    }

    /** The bar colour of the recordings, a colour resource. */
    public void setCloudVideoColor(int colorRes) {
        recordPaint.setColor(getResources().getColor(colorRes, null));
        invalidate();
    }

    /** Shows the recordings of map (as buildTimeMap makes it); null removes all bars and marks. */
    public void setCloudVideoMap(Map<String, List<PlaybackRecordListInfoArgsType0>> map) {
        records.clear();
        logs.clear();
        if (map != null) {
            for (List<PlaybackRecordListInfoArgsType0> list : map.values()) {
                records.addAll(list);
            }
        }
        invalidate();
    }

    /** The records grouped by their start hour ("yyyy-MM-dd HH" in the shown zone). */
    public HashMap<String, List<PlaybackRecordListInfoArgsType0>> buildTimeMap(List list) {
        HashMap<String, List<PlaybackRecordListInfoArgsType0>> map = new HashMap<>();
        if (list == null) {
            return map;
        }
        SimpleDateFormat format = formatter("yyyy-MM-dd HH");
        for (Object o : list) {
            PlaybackRecordListInfoArgsType0 record = (PlaybackRecordListInfoArgsType0) o;
            String key = format.format(new Date(shown(record.sTime) * 1000L));
            List<PlaybackRecordListInfoArgsType0> group = map.get(key);
            if (group == null) {
                group = new ArrayList<>();
                map.put(key, group);
            }
            group.add(record);
        }
        return map;
    }

    /**
     * The day's recordings (recordList, ascending) and alarm log entries (logMap, as buildTimeMap
     * makes it). recordMap groups the same recordings as recordList.
     */
    public void setRecordData(Map recordMap, List recordList, Map logMap) {
        records.clear();
        logs.clear();
        if (recordList != null) {
            for (Object o : recordList) {
                records.add((PlaybackRecordListInfoArgsType0) o);
            }
        }
        if (logMap != null) {
            for (Object group : logMap.values()) {
                for (Object o : (List) group) {
                    logs.add((PlaybackRecordListInfoArgsType0) o);
                }
            }
        }
        invalidate();
    }

    /**
     * The recording that holds time, or else the first one starting after it on the same day;
     * null when there is none. day is the day shown.
     */
    public PlaybackRecordListInfoArgsType0 findRecord(long time, CustomDateCalendar day) {
        long dayEnd = day == null ? Long.MAX_VALUE : day.getStartTime() + 86400;
        PlaybackRecordListInfoArgsType0 next = null;
        for (PlaybackRecordListInfoArgsType0 record : records) {
            if (record.sTime <= time && time <= record.eTime) {
                return record;
            }
            if (record.sTime > time && record.sTime < dayEnd && (next == null || record.sTime < next.sTime)) {
                next = record;
            }
        }
        return next;
    }

    /** The cursor's time. */
    public long getValue() {
        return cursor;
    }

    /** Puts the cursor on time; ignored while the user drags. */
    public void scrollToTime(long time) {
        if (dragging) {
            return;
        }
        cursor = time;
        invalidate();
    }

    /** The recording being played, drawn stronger; the progress is measured over it. */
    public void setPlayRange(long start, long end) {
        playStart = start;
        playEnd = end;
        invalidate();
    }

    /** Moves the cursor to progress out of total over the recording being played. */
    public void updateProgress(int progress, int total) {
        if (playStart < 0 || playEnd < playStart || total <= 0) {
            return;
        }
        scrollToTime(playStart + (playEnd - playStart) * progress / total);
    }

    /** The NVR's offset from UTC in seconds; the labels are then shown in its zone. */
    public void setTimeZone(long offsetSeconds) {
        timeZoneOffset = offsetSeconds;
        invalidate();
    }

    private void setPage(int newPage) {
        page = newPage;
        scaleFactor = 1f;
        invalidate();
        if (listener != null) {
            listener.onPageChanged(page);
        }
    }

    private SimpleDateFormat formatter(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        if (timeZoneOffset != null) {
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        return format;
    }

    /** Time as shown: the NVR zone's wall time is drawn through a GMT formatter. */
    private long shown(long time) {
        return timeZoneOffset == null ? time : time + timeZoneOffset;
    }

    private float secondsPerPixel() {
        return getWidth() == 0 ? 1f : (float) SPAN[page] / getWidth();
    }

    private float xOf(long time) {
        return getWidth() / 2f + (time - cursor) / secondsPerPixel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float barTop = height * 0.45f;
        float barBottom = height * 0.8f;
        for (PlaybackRecordListInfoArgsType0 record : records) {
            boolean playing = record.sTime == playStart && record.eTime == playEnd;
            canvas.drawRect(xOf(record.sTime), barTop, xOf(record.eTime), barBottom, playing ? playPaint : recordPaint);
        }
        for (PlaybackRecordListInfoArgsType0 log : logs) {
            float x = xOf(log.sTime);
            canvas.drawLine(x, barTop, x, barBottom, logPaint);
        }
        long half = (long) (getWidth() / 2f * secondsPerPixel()) + TICK[page];
        long first = shown(cursor - half);
        first -= ((first % TICK[page]) + TICK[page]) % TICK[page];
        SimpleDateFormat format = formatter(page == 3 ? "HH:mm:ss" : "HH:mm");
        for (long t = first; t <= shown(cursor + half); t += TICK[page]) {
            float x = xOf(t - shown(0));
            boolean label = ((t % LABEL[page]) + LABEL[page]) % LABEL[page] == 0;
            canvas.drawLine(x, barTop - (label ? height * 0.15f : height * 0.08f), x, barTop, tickPaint);
            if (label) {
                canvas.drawText(format.format(new Date(t * 1000L)), x, height * 0.25f, textPaint);
            }
        }
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, height, cursorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                lastX = event.getX();
                if (listener != null) {
                    listener.onTimeScrollStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    long delta = (long) ((event.getX() - lastX) * secondsPerPixel());
                    cursor -= delta;
                    lastX += delta / secondsPerPixel();
                    invalidate();
                    if (listener != null) {
                        listener.onTimeScrollMove(cursor);
                    }
                } else {
                    lastX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) {
                    listener.onTimeScrollEnd(cursor);
                }
                break;
            default:
                break;
        }
        return true;
    }
}

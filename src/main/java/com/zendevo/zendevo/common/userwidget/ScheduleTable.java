/*
 * Paints a week grid of seven rows against a 24-hour axis and fills each day's time ranges as
 * bars. The bar colour depends on detectEnabled. The data is a raw SparseArray keyed by day index
 * 0 to 6. setTableData and setScheduleData both replace it and redraw. A finger lifted over the
 * view is turned into a row index and passed to the listener.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * A week's detection schedule: seven rows, Sunday first, across 24 hours. Each day's entry in the
 * table data is an int array of ranges, four ints per range (start hour, start minute, end hour,
 * end minute); the ranges are filled in. A tap on a row tells the listener that day's index.
 * While detection is off the ranges are drawn greyed out.
 */
public class ScheduleTable extends View {

    public interface OnTableClickListener {
        void onTableClick(ScheduleTable table, int dayIndex);
    }

    private static final int DAYS = 7;
    private static final String[] DAY_LABELS = {"S", "M", "T", "W", "T", "F", "S"};

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A raw SparseArray is used, so entries of any type can be stored. onDraw only draws entries
     * that are int arrays.
     */
    private SparseArray tableData = new SparseArray();
    private boolean detectEnabled = true;
    private OnTableClickListener listener;

    public ScheduleTable(Context context) {
        this(context, null);
    }

    public ScheduleTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        fillPaint.setStyle(Paint.Style.FILL);
        setClickable(true);
    }

    public void setOnTableClickListener(OnTableClickListener listener) {
        this.listener = listener;
    }

    /** Shows the given ranges per day; a missing or null entry is an empty day. */
    public void setTableData(SparseArray data) {
        // A null argument becomes an empty array, so onDraw can call get without a null check.
        this.tableData = data == null ? new SparseArray() : data;
        invalidate();
    }

    public void setScheduleData(SparseArray data) {
        setTableData(data);
    }

    public void setDectedEnable(boolean enabled) {
        this.detectEnabled = enabled;
        invalidate();
    }

    /**
     * The left column that holds the day letters is 1.5 text sizes wide. The hour axis takes the
     * rest of the width.
     */
    private float labelWidth() {
        return textPaint.getTextSize() * 1.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Asks for 32 dp per day, 224 dp in all, unless the height spec fixes or caps the height.
        // The width always takes the spec's size.
        int wanted = (int) (DAYS * 32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = labelWidth();
        float width = getWidth() - left;
        float rowHeight = getHeight() / (float) DAYS;
        // The colour is chosen once per draw, because every bar in the table shares the same
        // state.
        fillPaint.setColor(detectEnabled ? Color.rgb(0x3c, 0x9c, 0xf0) : Color.LTGRAY);
        for (int day = 0; day < DAYS; day++) {
            float top = day * rowHeight;
            // Adding a third of the text size to the row's centre lowers the baseline, so the
            // letter looks roughly centred in the row.
            canvas.drawText(DAY_LABELS[day], left / 2, top + rowHeight / 2 + textPaint.getTextSize() / 3, textPaint);
            Object entry = tableData.get(day);
            if (entry instanceof int[]) {
                int[] ranges = (int[]) entry;
                // Reads four ints per range. A trailing group of fewer than four ints fails the i
                // + 3 check and is ignored.
                for (int i = 0; i + 3 < ranges.length; i += 4) {
                    int start = ranges[i] * 60 + ranges[i + 1];
                    int end = ranges[i + 2] * 60 + ranges[i + 3];
                    // Ranges that end at or before their start are skipped, so a range that
                    // crosses midnight, such as 22:00 to 02:00, is not drawn.
                    if (end <= start) {
                        continue;
                    }
                    // Minutes are scaled over the 1440 minutes of a day. For example, 08:30 to
                    // 17:00 is 510 to 1020, which fills from 35.4% to 70.8% of the axis width.
                    canvas.drawRect(left + width * start / 1440f, top + 2, left + width * end / 1440f,
                            top + rowHeight - 2, fillPaint);
                }
            }
            canvas.drawLine(left, top, getWidth(), top, gridPaint);
        }
        canvas.drawLine(left, getHeight() - 1, getWidth(), getHeight() - 1, gridPaint);
        // Draws vertical grid lines every six hours, five lines in all, from 0 to 24 inclusive.
        for (int hour = 0; hour <= 24; hour += 6) {
            float x = left + width * hour / 24f;
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of the finger reports a tap. The height check keeps the row height from
        // being zero.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null && getHeight() > 0) {
            // The touch y divided by the row height gives the row. For example, in a view 700 px
            // tall, y = 250 falls in row 2, Tuesday.
            int day = (int) (event.getY() / (getHeight() / (float) DAYS));
            if (day >= 0 && day < DAYS) {
                listener.onTableClick(this, day);
            }
        }
        super.onTouchEvent(event);
        // Returns true for every event, so the view receives the whole gesture, including the
        // ACTION_UP that reports the day.
        return true;
    }
}

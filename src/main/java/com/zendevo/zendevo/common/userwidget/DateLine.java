/*
 * Shows a horizontal strip of DAYS day labels, built once in the constructor starting from the day
 * of construction, and rebuilds every label through refresh whenever the data list or the chosen
 * day changes. Day matching goes through key, a zero-padded year, month, day string, so separate
 * calendar objects for one date compare equal. setChosenDay only updates the display, while
 * selectDay, also used by taps, calls the listener as well. After each rebuild the chosen label is
 * scrolled to the centre.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.entity.CustomDateCalendar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A strip of the last DAYS days, ending today, to pick the day of recordings to show. Days listed
 * in the data list ("yyyyMMdd") are shown as having recordings; the chosen day is selected. A tap,
 * or selectDay, chooses a day and tells the listener, with fromTimeline saying whether the change
 * came from the timeline rather than from the strip.
 */
public class DateLine extends HorizontalScrollView {

    public interface OnDateChangeListener {
        void onDateChange(CustomDateCalendar calendar, boolean fromTimeline);
    }

    private static final int DAYS = 30;

    private final LinearLayout container;
    private final List<CustomDateCalendar> days = new ArrayList<CustomDateCalendar>();
    private List<String> dataList = new ArrayList<String>();
    private CustomDateCalendar chosenDay;
    private OnDateChangeListener listener;

    public DateLine(Context context) {
        this(context, null);
    }

    public DateLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
        CustomDateCalendar day = new CustomDateCalendar();
        for (int i = 0; i < DAYS; i++) {
            // Each step's day is inserted at the front, so the last day generated ends up at index
            // 0 and the first, the day of construction, ends up last.
            days.add(0, day);
            day = day.getPreviousDay(day);
        }
        // The last entry is the first day created, so the strip starts with that day chosen.
        chosenDay = days.get(days.size() - 1);
        refresh();
    }

    public void setDataList(List<String> list) {
        // A null list becomes empty, so contains in refresh needs no null check; a given list is
        // kept, not copied, so later changes to it show at the next refresh.
        dataList = list == null ? new ArrayList<String>() : list;
        refresh();
    }

    /**
     * Null is ignored; a day outside the strip is still stored, and then no label is marked and no
     * scroll happens.
     */
    public void setChosenDay(CustomDateCalendar day) {
        if (day != null) {
            chosenDay = day;
            refresh();
        }
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.listener = listener;
    }

    public void selectDay(CustomDateCalendar day, boolean fromTimeline) {
        if (day == null) {
            return;
        }
        chosenDay = day;
        refresh();
        if (listener != null) {
            listener.onDateChange(day, fromTimeline);
        }
    }

    private static String key(CustomDateCalendar day) {
        // Locale.US keeps the digits ASCII, so keys match the data list whatever the device
        // locale.
        return String.format(Locale.US, "%04d%02d%02d", day.year, day.month, day.day);
    }

    private void refresh() {
        // Rebuilds every label from scratch, dropping the old views and their click listeners.
        container.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int chosenIndex = -1;
        for (int i = 0; i < days.size(); i++) {
            final CustomDateCalendar day = days.get(i);
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setText(String.format(Locale.getDefault(), "%02d/%02d", day.month, day.day));
            int pad = (int) (10 * density);
            item.setPadding(pad, pad / 2, pad, pad / 2);
            boolean chosen = key(day).equals(key(chosenDay));
            if (chosen) {
                chosenIndex = i;
            }
            item.setSelected(chosen);
            // The chosen day is white on blue; other days are dark grey when listed in the data
            // list and light grey when not.
            item.setTextColor(chosen ? Color.WHITE : dataList.contains(key(day)) ? Color.DKGRAY : Color.LTGRAY);
            item.setBackgroundColor(chosen ? 0xFF33A1FF : Color.TRANSPARENT);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDay(day, false);
                }
            });
            container.addView(item);
        }
        if (chosenIndex >= 0) {
            final int index = chosenIndex;
            // Posted so the scroll runs after layout, when the chosen child's left edge and width
            // are known, and then centres that child in the strip.
            post(new Runnable() {
                @Override
                public void run() {
                    View child = container.getChildAt(index);
                    if (child != null) {
                        smoothScrollTo(child.getLeft() - getWidth() / 2 + child.getWidth() / 2, 0);
                    }
                }
            });
        }
    }
}

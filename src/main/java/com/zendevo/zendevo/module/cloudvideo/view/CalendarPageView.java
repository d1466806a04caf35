package com.zendevo.zendevo.module.cloudvideo.view;

import android.content.Context;

import com.zendevo.zendevo.entity.CustomDateCalendar;

import java.util.List;

import app.widget.CalendarView;

/**
 * A month page of the recording calendars. It draws like CalendarView; the ringed day is the one
 * the screen last put in selectedDate (or currentDate), and the dotted days are the ones handed to
 * bindDates.
 */
public class CalendarPageView extends CalendarView {

    /** Told about taps and month changes. clickDate's second argument is -1, 0 or 1 for a day of
     * the previous, shown or next month. */
    public interface CloudVideoListener {
        void clickDate(CustomDateCalendar date, int state);

        void changeDate(CustomDateCalendar date);
    }

    /** The same listener under the name the SD card playback uses. */
    public interface OnDateClickListener extends CloudVideoListener {
    }

    /** The day the calendar screens mark as chosen; shared by all pages. */
    public static CustomDateCalendar selectedDate;
    /** The same, as the NVR playback sets it. */
    public static CustomDateCalendar currentDate;

    private final Bridge bridge;

    public CalendarPageView(Context context, CloudVideoListener listener) {
        this(context, new Bridge(listener));
    }

    private CalendarPageView(Context context, Bridge bridge) {
        super(context, bridge);
        this.bridge = bridge;
    }

    /** Marks date as chosen and dots the "yyyyMMdd" days in dates. */
    public void bindDates(CustomDateCalendar date, List<String> dates) {
        bridge.bound = date;
        setVideoDates(dates);
        invalidate();
    }

    public void setCalendarData(CustomDateCalendar date, List<String> dates) {
        bindDates(date, dates);
    }

    public void refresh(CustomDateCalendar date, List<String> dates) {
        bindDates(date, dates);
    }

    private static final class Bridge implements CalendarView.DateSelectListener {
        private final CloudVideoListener listener;
        CustomDateCalendar bound;

        Bridge(CloudVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public void clickDate(CustomDateCalendar date, int count) {
            if (listener != null) {
                listener.clickDate(date, count);
            }
        }

        @Override
        public void changeDate(CustomDateCalendar date) {
            if (listener != null) {
                listener.changeDate(date);
            }
        }

        @Override
        public CustomDateCalendar getChoaseDay() {
            if (selectedDate != null) {
                return selectedDate;
            }
            if (currentDate != null) {
                return currentDate;
            }
            return bound;
        }
    }
}

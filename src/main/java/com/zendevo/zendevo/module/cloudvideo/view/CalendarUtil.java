package com.zendevo.zendevo.module.cloudvideo.view;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.CommonUtils;
import app.widget.CalendarView;

import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.DateUtilCalendar;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the calendar panels: the paged month views, the date label under the player
 * ("yyyy-MM-dd", read back also as "MM-dd-yyyy" or in the user's date format), month titles and
 * the "yyyyMMdd" day titles of the message groups.
 */
public final class CalendarUtil {

    /** Which way the month pager was last turned; the pages follow it when a new page shows. */
    public enum SlideDirection {
        LEFT, RIGHT, NO_SILDE
    }

    /** Height of one week row of CalendarView as it measures itself, in dp. */
    private static final int ROW_HEIGHT_DP = 42;

    private CalendarUtil() {
    }

    // ---- month pager ---------------------------------------------------------------------------

    /**
     * Called when the pager shows page position: the page reused for it moves the shared month
     * one forward (RIGHT) or back (LEFT) and rebuilds; NO_SILDE leaves the month. views null means
     * the adapter's pages.
     */
    public static void onPageChanged(int position, CalendarView[] views, SlideDirection direction,
                                     CalendarViewAdapter<?> adapter) {
        if (views == null) {
            if (adapter == null) {
                return;
            }
            views = (CalendarView[]) adapter.getAllItems();
        }
        if (views == null || views.length == 0) {
            return;
        }
        CalendarView page = views[position % views.length];
        if (page == null) {
            return;
        }
        if (direction == SlideDirection.RIGHT) {
            page.nextMonth();
        } else if (direction == SlideDirection.LEFT) {
            page.previousMonth();
        }
    }

    /** Shows the calendar panel. */
    public static void showCalendarView(View calendarView, Context context) {
        calendarView.setVisibility(View.VISIBLE);
    }

    /** Hides the calendar panel. */
    public static void hideCalendarView(View calendarView, Context context) {
        calendarView.setVisibility(View.GONE);
    }

    public static void hideCalendar(View calendarView, Context context) {
        hideCalendarView(calendarView, context);
    }

    /** Scrolls the calendar so that the week row of day (of the shown month) is at the top. */
    public static void scrollToDay(final ScrollView scrollView, int day) {
        CustomDateCalendar month = CalendarView.displayMonth != null ? CalendarView.displayMonth : new CustomDateCalendar();
        int row = (DateUtilCalendar.getWeekDayFromDate(month.year, month.month) + day - 1) / 7;
        final int y = (int) (row * ROW_HEIGHT_DP * scrollView.getResources().getDisplayMetrics().density);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, y);
            }
        });
    }

    // ---- days ------------------------------------------------------------------------------------

    /** Today. */
    public static CustomDateCalendar getCurrentDate() {
        return new CustomDateCalendar();
    }

    public static CustomDateCalendar getPreviousDay(CustomDateCalendar date) {
        return date.getPreviousDay(date);
    }

    public static CustomDateCalendar getNextDay(CustomDateCalendar date) {
        return date.getNextDay(date);
    }

    /** A day can be chosen when it is not later than today. */
    public static boolean isSelectable(CustomDateCalendar date) {
        return date != null && date.getTime() <= System.currentTimeMillis();
    }

    /** A month or day number with at least two digits: 3 gives "03". */
    public static String padZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    public static String padTwoDigits(int number) {
        return padZero(number);
    }

    public static String padNumber(int number) {
        return padZero(number);
    }

    public static String formatTwoDigits(int number) {
        return padZero(number);
    }

    // ---- date label ------------------------------------------------------------------------------

    /** The date label text, "yyyy-MM-dd". */
    public static String formatDate(CustomDateCalendar date) {
        return String.format(Locale.US, "%04d-%02d-%02d", date.year, date.month, date.day);
    }

    /** A label date "yyyy-MM-dd" in the compact form "yyyyMMdd". */
    public static String formatDate(String date) {
        return date == null ? "" : date.trim().replace("-", "");
    }

    /**
     * The day a date label shows: "yyyy-MM-dd" (a time after it is skipped), "MM-dd-yyyy", or a
     * day in the user's date format ("yyyy/MM/dd", "dd/MM/yyyy", "MM/dd/yyyy"). Today when the
     * label holds no date.
     */
    public static CustomDateCalendar parseDate(TextView label) {
        String text = label.getText().toString().trim();
        List<String> numbers = new ArrayList<>();
        for (String part : text.split("[^0-9]+")) {
            if (!part.isEmpty()) {
                numbers.add(part);
            }
            if (numbers.size() == 3) {
                break;
            }
        }
        if (numbers.size() < 3) {
            return new CustomDateCalendar();
        }
        int first = Integer.parseInt(numbers.get(0));
        int second = Integer.parseInt(numbers.get(1));
        int third = Integer.parseInt(numbers.get(2));
        if (numbers.get(0).length() == 4) {
            return new CustomDateCalendar(first, second, third);
        }
        if (text.contains("-") || CommonUtils.getDefaultDateFormat().startsWith("MM")) {
            return new CustomDateCalendar(third, first, second);
        }
        return new CustomDateCalendar(third, second, first);
    }

    public static CustomDateCalendar parseDateFromText(TextView label) {
        return parseDate(label);
    }

    /** The month title in the user's date format without the day: "yyyy/MM" or "MM/yyyy". */
    public static String formatMonthTitle(CustomDateCalendar date) {
        String pattern = CommonUtils.getDefaultDateFormat().replace("dd", "").replace("//", "/");
        if (pattern.startsWith("/")) {
            pattern = pattern.substring(1);
        }
        if (pattern.endsWith("/")) {
            pattern = pattern.substring(0, pattern.length() - 1);
        }
        return pattern.replace("yyyy", String.format(Locale.US, "%04d", date.year))
                .replace("MM", padZero(date.month));
    }

    // ---- day titles ------------------------------------------------------------------------------

    /** A group title "yyyyMMdd" as the date "yyyy-MM-dd"; other text is returned as it is. */
    public static String parseTitleDate(String title) {
        if (title == null || !title.matches("\\d{8}")) {
            return title;
        }
        return title.substring(0, 4) + "-" + title.substring(4, 6) + "-" + title.substring(6, 8);
    }

    /** A group title "yyyyMMdd" as a calendar at the start of that day; null when it is no date. */
    public static Calendar parseTitle(String title) {
        if (title == null || !title.matches("\\d{8}")) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(title.substring(0, 4)), Integer.parseInt(title.substring(4, 6)) - 1,
                Integer.parseInt(title.substring(6, 8)));
        return calendar;
    }

    /** The date as a calendar; null stays null. */
    public static Calendar toCalendar(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}

package com.zendevo.zendevo.entity;

import java.util.Calendar;

/**
 * Month arithmetic for the calendar views. Months run from 1 to 12.
 */
public final class DateUtilCalendar {

    private DateUtilCalendar() {
    }

    /** Today's day of the month. */
    public static int getCurrentMonthDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** The number of days of the month; month 0 is December of the year before, 13 January after. */
    public static int getMonthDays(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The day of the week (0 Sunday to 6 Saturday) of the month's first day. */
    public static int getWeekDayFromDate(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static boolean isCurrentMonth(CustomDateCalendar date) {
        Calendar now = Calendar.getInstance();
        return date != null && date.year == now.get(Calendar.YEAR) && date.month == now.get(Calendar.MONTH) + 1;
    }

    /**
     * Whether a month title such as "2024/05", "2024-05" or "202405" (year first, then month)
     * names the current month.
     */
    public static boolean isCurrentMonth(String monthText) {
        if (monthText == null) {
            return false;
        }
        String digits = monthText.replaceAll("[^0-9]", "");
        if (digits.length() < 5) {
            return false;
        }
        int year = Integer.parseInt(digits.substring(0, 4));
        int month = Integer.parseInt(digits.substring(4, Math.min(6, digits.length())));
        Calendar now = Calendar.getInstance();
        return year == now.get(Calendar.YEAR) && month == now.get(Calendar.MONTH) + 1;
    }

    public static boolean isToday(CustomDateCalendar date) {
        return isCurrentMonth(date) && date.day == getCurrentMonthDay();
    }
}

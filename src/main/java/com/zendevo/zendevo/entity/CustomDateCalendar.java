package com.zendevo.zendevo.entity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * A calendar day: year, month (1 to 12), day of the month and day of the week (0 Sunday to
 * 6 Saturday). A new instance is today.
 */
public class CustomDateCalendar implements Serializable {

    public int year;
    public int month;
    public int day;
    public int week;

    /** Today. */
    public CustomDateCalendar() {
        this(Calendar.getInstance());
    }

    public CustomDateCalendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = toCalendar().get(Calendar.DAY_OF_WEEK) - 1;
    }

    private CustomDateCalendar(Calendar c) {
        this(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** The day {@code day} of the month of {@code date}. */
    public static CustomDateCalendar modifiDayForObject(CustomDateCalendar date, int day) {
        return new CustomDateCalendar(date.year, date.month, day);
    }

    private Calendar toCalendar() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 0, 0, 0);
        return c;
    }

    /** The day before {@code date}. */
    public CustomDateCalendar getPreviousDay(CustomDateCalendar date) {
        Calendar c = date.toCalendar();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return new CustomDateCalendar(c);
    }

    /** The day after {@code date}. */
    public CustomDateCalendar getNextDay(CustomDateCalendar date) {
        Calendar c = date.toCalendar();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return new CustomDateCalendar(c);
    }

    /** Local midnight at the start of the day, in milliseconds. */
    public long getTime() {
        return toCalendar().getTimeInMillis();
    }

    /** Local midnight at the start of the day, in seconds. */
    public long getStartTime() {
        return getTime() / 1000;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** yyyy-MM-dd. */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}

package util;

import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Chronometer;

import app.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time text of the app: formatting epoch milliseconds with a pattern, reading the
 * stored "yyyy-MM-dd HH:mm:ss" alarm dates, day titles in the user's date format (CommonUtils
 * .getDefaultDateFormat) and 12/24-hour clock, and the 48 half-hour slots of a schedule mask.
 */
public abstract class DateUtils {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat sdf(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    private static SimpleDateFormat sdfUs(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    // ---- formatting epoch milliseconds ------------------------------------------------------

    public static String format(String pattern, long millis) {
        return sdfUs(pattern).format(new Date(millis));
    }

    /** Now, with the pattern. */
    public static String format(String pattern) {
        return format(pattern, System.currentTimeMillis());
    }

    public static String format(Date date, String pattern) {
        return sdfUs(pattern).format(date);
    }

    /** A calendar day in the user's date format. */
    public static String format(Calendar calendar) {
        return formatDay(calendar);
    }

    public static String formatDate(String pattern, long millis) {
        return format(pattern, millis);
    }

    public static String formatDate(long millis, String pattern) {
        return format(pattern, millis);
    }

    /**
     * A date text read with the pattern, shown as time of day on the 12-hour clock
     * ("hh:mm:ss a"); formatDateNoLocale gives the 24-hour form. Unreadable text is returned as is.
     */
    public static String formatDate(String pattern, String text) {
        Date date = parse(pattern, text);
        return date == null ? text : sdfUs("hh:mm:ss a").format(date);
    }

    public static String formatDateNoLocale(String pattern, String text) {
        Date date = parse(pattern, text);
        return date == null ? text : sdfUs("HH:mm:ss").format(date);
    }

    /** The day of a stored date ("yyyy-MM-dd..." or "yyyyMMdd") in the user's date format. */
    public static String formatDate(String date) {
        return formatDay(date);
    }

    public static String formatDateTime(String pattern, long millis) {
        return format(pattern, millis);
    }

    public static String formatDateTime(String pattern) {
        return format(pattern);
    }

    public static String formatTime(String pattern, long millis) {
        return format(pattern, millis);
    }

    /** The time of day of a stored date "yyyy-MM-dd HH:mm:ss", on the user's clock. */
    public static String formatTime(String dateTime) {
        return formatTimeOfDay(dateTime);
    }

    public static String formatNow(String pattern) {
        return format(pattern);
    }

    public static String formatCurrentTime(String pattern) {
        return format(pattern);
    }

    public static String getCurrentTime(String pattern) {
        return format(pattern);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return format(DATE_TIME);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return format("yyyy-MM-dd");
    }

    /** Now as six "-"-separated numbers: year-month-day-hour-minute-second. */
    public static String getCurrentDateTime() {
        return format("yyyy-M-d-H-m-s");
    }

    // ---- stored dates and day titles ---------------------------------------------------------

    private static Date parseDay(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        String s = date.trim();
        if (s.length() >= 10 && s.charAt(4) == '-') {
            return parse("yyyy-MM-dd", s.substring(0, 10));
        }
        if (s.length() >= 8) {
            return parse("yyyyMMdd", s.substring(0, 8));
        }
        return null;
    }

    private static String formatDay(String date) {
        Date d = parseDay(date);
        return d == null ? (date == null ? "" : date) : sdfUs(CommonUtils.getDefaultDateFormat()).format(d);
    }

    public static String formatDateTitle(String day) {
        return formatDay(day);
    }

    public static String formatGroupDate(String day) {
        return formatDay(day);
    }

    /** A stored date "yyyy-MM-dd HH:mm:ss" with its day in the user's format and 12-hour time. */
    public static String formatCloudDateString(String dateTime) {
        return formatTime12Hour(dateTime);
    }

    public static String formatTime12Hour(String dateTime) {
        Date d = parse(DATE_TIME, dateTime);
        if (d == null) {
            return dateTime;
        }
        return sdfUs(CommonUtils.getDefaultDateFormat()).format(d) + " " + sdfUs("hh:mm:ss a").format(d);
    }

    /** The time of day of a stored date "yyyy-MM-dd HH:mm:ss", 12- or 24-hour as the user set. */
    public static String formatTimeOfDay(String dateTime) {
        Date d = parse(DATE_TIME, dateTime);
        if (d == null) {
            return dateTime == null ? "" : dateTime;
        }
        return sdfUs(CommonUtils.isUse12HourFormat() ? "hh:mm:ss a" : "HH:mm:ss").format(d);
    }

    /**
     * Epoch seconds shown as time of day in the given zone: pattern null means "HH:mm:ss";
     * timeZone is the zone's offset from UTC in seconds.
     */
    public static String formatTimeOfDay(long seconds, String pattern, long timeZone) {
        SimpleDateFormat f = sdfUs(pattern == null ? "HH:mm:ss" : pattern);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date((seconds + timeZone) * 1000L));
    }

    /** A calendar day shown as the day title, in the user's date format. */
    public static String formatDay(Calendar calendar) {
        return calendar == null ? "" : sdfUs(CommonUtils.getDefaultDateFormat()).format(calendar.getTime());
    }

    public static String getDisplayDate(Calendar calendar) {
        return formatDay(calendar);
    }

    /** "yyyyMMdd..." (as the cloud record list gives days) to "yyyyMMdd". */
    public static String toDateString(String date) {
        if (date == null) {
            return "";
        }
        String s = date.replace("-", "").trim();
        return s.length() >= 8 ? s.substring(0, 8) : "";
    }

    /**
     * The date format of a display mode, as pattern letters SimpleDateFormat takes; "/" separated
     * patterns are kept.
     */
    public static String toDisplayPattern(String pattern) {
        return pattern;
    }

    // ---- parsing -----------------------------------------------------------------------------

    private static Date parse(String pattern, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return sdfUs(pattern).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** The text read with the pattern, or null when it does not fit. */
    public static Date parseDate(String pattern, String text) {
        return parse(pattern, text);
    }

    public static Date formatByPattern(String pattern, String text) {
        return parse(pattern, text);
    }

    /** Epoch milliseconds of a "yyyy-MM-dd HH:mm:ss" date, or 0 when it does not fit. */
    public static long parseTime(String dateTime) {
        Date d = parse(DATE_TIME, dateTime);
        return d == null ? 0L : d.getTime();
    }

    public static long toTimestamp(String dateTime) {
        return parseTime(dateTime);
    }

    public static long parseToMillis(String dateTime, String pattern) {
        Date d = parse(pattern, dateTime);
        return d == null ? 0L : d.getTime();
    }

    public static long parseToMillis(String dateTime) {
        return parseTime(dateTime);
    }

    /** The play position of a stored alarm date: its epoch seconds, as text. */
    public static String parseTimestamp(String dateTime) {
        return String.valueOf(parseTime(dateTime) / 1000L);
    }

    public static String toPlayTime(String dateTime) {
        return parseTimestamp(dateTime);
    }

    /** Epoch milliseconds of the start of the day (month counted from 0, as Calendar does). */
    public static long toTimestamp(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, 0, 0, 0);
        return c.getTimeInMillis();
    }

    /** Epoch milliseconds of the start of the day (month counted from 1). */
    public static long getDayStartTime(int year, int month, int day) {
        return toTimestamp(year, month - 1, day);
    }

    public static long toTimeMillis(int year, int month, int day) {
        return getDayStartTime(year, month, day);
    }

    /** Seconds from midnight of "HH:mm" or "HH:mm:ss"; 0 when it does not fit. */
    public static int parseTimeToSeconds(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        try {
            int seconds = Integer.parseInt(parts[0]) * 3600;
            if (parts.length > 1) {
                seconds += Integer.parseInt(parts[1]) * 60;
            }
            if (parts.length > 2) {
                seconds += Integer.parseInt(parts[2]);
            }
            return seconds;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long toSeconds(String time) {
        return parseTimeToSeconds(time);
    }

    /** Seconds from midnight as "HH:mm". */
    public static String formatHourMinute(long seconds) {
        long s = ((seconds % 86400) + 86400) % 86400;
        return String.format(Locale.US, "%02d:%02d", s / 3600, (s % 3600) / 60);
    }

    public static String toHourMinute(long seconds) {
        return formatHourMinute(seconds);
    }

    /** Seconds from midnight as "HH:mm:ss". */
    public static String formatTimeValue(long seconds) {
        long s = ((seconds % 86400) + 86400) % 86400;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }

    /** Epoch seconds (as text) shown as "yyyy-MM-dd HH:mm:ss". */
    public static String formatPlayTime(String seconds) {
        try {
            return format(DATE_TIME, Long.parseLong(seconds.trim()) * 1000L);
        } catch (Exception e) {
            return seconds;
        }
    }

    // ---- periods -----------------------------------------------------------------------------

    /** Whole calendar days from the first date to the second. */
    public static int daysBetween(Date from, Date to) {
        Calendar a = Calendar.getInstance();
        a.setTime(from);
        Calendar b = Calendar.getInstance();
        b.setTime(to);
        long start = toTimestamp(a.get(Calendar.YEAR), a.get(Calendar.MONTH), a.get(Calendar.DAY_OF_MONTH));
        long end = toTimestamp(b.get(Calendar.YEAR), b.get(Calendar.MONTH), b.get(Calendar.DAY_OF_MONTH));
        return (int) Math.round((end - start) / 86400000.0);
    }

    /** "(n days)" style text of the days left of a share: the number and the unit. */
    public static String formatLeftDays(int days) {
        return days + (days == 1 ? " day" : " days");
    }

    /** A UTC offset in seconds as "GMT+hh:mm". */
    public static String formatTimeZone(int offsetSeconds) {
        int abs = Math.abs(offsetSeconds);
        return String.format(Locale.US, "GMT%s%02d:%02d", offsetSeconds < 0 ? "-" : "+", abs / 3600, (abs % 3600) / 60);
    }

    /**
     * A device time "y-M-d-H-m-s" taken as local time of the zone with the given offset from
     * UTC in seconds, given back as the same six numbers in this phone's zone; "" when it does
     * not fit.
     */
    public static String convertTimeZone(String time, int offsetSeconds) {
        SimpleDateFormat in = sdfUs("yyyy-M-d-H-m-s");
        in.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date d = in.parse(time);
            return format("yyyy-M-d-H-m-s", d.getTime() - offsetSeconds * 1000L);
        } catch (Exception e) {
            return "";
        }
    }

    /** Shows the time recorded so far on the chronometer as "HH:mm:ss". */
    public static void formatChronometer(Chronometer chronometer) {
        long seconds = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000L;
        chronometer.setText(formatTimeValue(seconds));
    }

    /**
     * The set periods of a day of a schedule: bit i of the mask stands for the half hour from
     * i * 30 minutes. Gives "HH:mm" texts, start and end of each run of set bits in turn.
     */
    public static ArrayList<String> parseScheduleTimes(long mask) {
        ArrayList<String> times = new ArrayList<>();
        int i = 0;
        while (i < 48) {
            if ((mask >> i & 1L) == 0) {
                i++;
                continue;
            }
            int start = i;
            while (i < 48 && (mask >> i & 1L) != 0) {
                i++;
            }
            times.add(slotTime(start));
            times.add(slotTime(i));
        }
        return times;
    }

    private static String slotTime(int slot) {
        return String.format(Locale.US, "%02d:%02d", slot / 2, (slot % 2) * 30);
    }
}

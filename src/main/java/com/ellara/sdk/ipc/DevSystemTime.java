/*
 * Holds a device's clock, time-zone, NTP and daylight-saving settings as public fields. rollOver
 * puts minute and hour back in range after an offset is applied, leaving day, month and year
 * changes to a UTC Calendar. setDSTTime parses JSON into a new DSTTime.
 */
package com.ellara.sdk.ipc;

import com.zendevo.zendevo.entity.DSTTime;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.TimeZone;

public class DevSystemTime {
    public int aheadOfTime;
    public int dateFormat;
    public int day;
    public int dst;
    public int dstCanWork;
    public int dstEndHour;
    public int dstEndMonth;
    public int dstEndWhichOne;
    public int dstEndWhichWeek;
    public int dstStartHour;
    public int dstStartMonth;
    public int dstStartWhichOne;
    public int dstStartWhichWeek;

    public DSTTime dstTime;
    public int hour;
    public int isDst;
    public int minute;
    public int mon;
    public String ntpServer;
    public int sec;
    public int syncIPCTime;
    public int timeFormat;
    public int timeSource;
    public int timeZone;
    public int year;

    /**
     * Brings minute back into 0-59 by moving hour one step, then hour back into 0-23 by moving the
     * day one step; month and year follow the day. Callers take the time-zone offset off first.
     */
    public void rollOver() {
        // Only one step of 60 is moved, so minute must lie within -60 to 119 for the result to
        // land in 0-59.
        if (minute > 59) {
            hour++;
            minute -= 60;
        } else if (minute < 0) {
            hour--;
            minute += 60;
        }
        // Calendar is lenient by default and carries an out-of-range hour into the date: hour 24
        // on day 31 of month 1 becomes day 1 of month 2, hour 0; hour -1 on day 1 of month 1
        // becomes day 31 of month 12 of the prior year, hour 23.
        if (hour > 23 || hour < 0) {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.clear();
            // Months run 0-11 in Calendar, hence the -1 here and the +1 on reading back; clear
            // zeroes seconds and milliseconds, and UTC keeps daylight saving from shifting the
            // hour.
            calendar.set(year, mon - 1, day, hour, 0);
            year = calendar.get(Calendar.YEAR);
            mon = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
        }
    }

    /**
     * Null input leaves dstTime as it was; each dst_* key and each e or s inside it is optional
     * and left unset when missing, but a present key of the wrong kind throws.
     */
    public void setDSTTime(JSONObject jsonMsg) throws JSONException {
        if (jsonMsg == null) {
            return;
        }
        DSTTime time = new DSTTime();
        if (!jsonMsg.isNull("dst_month")) {
            JSONObject monthJson = jsonMsg.getJSONObject("dst_month");
            DSTTime.MonthBean monthBean = new DSTTime.MonthBean();
            if (!monthJson.isNull("e")) {
                monthBean.setE(monthJson.getInt("e"));
            }
            if (!monthJson.isNull("s")) {
                monthBean.setS(monthJson.getInt("s"));
            }
            time.setMonth(monthBean);
        }
        if (!jsonMsg.isNull("dst_week")) {
            JSONObject weekJson = jsonMsg.getJSONObject("dst_week");
            DSTTime.WeekBean weekBean = new DSTTime.WeekBean();
            if (!weekJson.isNull("e")) {
                weekBean.setE(weekJson.getInt("e"));
            }
            if (!weekJson.isNull("s")) {
                weekBean.setS(weekJson.getInt("s"));
            }
            time.setWeek(weekBean);
        }
        if (!jsonMsg.isNull("dst_day")) {
            JSONObject dayJson = jsonMsg.getJSONObject("dst_day");
            DSTTime.DayBean dayBean = new DSTTime.DayBean();
            if (!dayJson.isNull("e")) {
                dayBean.setE(dayJson.getInt("e"));
            }
            if (!dayJson.isNull("s")) {
                dayBean.setS(dayJson.getInt("s"));
            }
            time.setDay(dayBean);
        }
        if (!jsonMsg.isNull("dst_hour")) {
            JSONObject hourJson = jsonMsg.getJSONObject("dst_hour");
            DSTTime.HourBean hourBean = new DSTTime.HourBean();
            if (!hourJson.isNull("e")) {
                hourBean.setE(hourJson.getInt("e"));
            }
            if (!hourJson.isNull("s")) {
                hourBean.setS(hourJson.getInt("s"));
            }
            time.setHour(hourBean);
        }
        // Assigned last, so a throw above keeps the old dstTime.
        this.dstTime = time;
    }
}

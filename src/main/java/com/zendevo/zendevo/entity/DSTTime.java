package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * Daylight saving time rule of a camera: the month, week of the month, day of the week and hour at
 * which it starts and ends.
 */
public class DSTTime implements Serializable {

    private DayBean day;
    private HourBean hour;
    private MonthBean month;
    private WeekBean week;

    public DayBean getDay() {
        return day;
    }

    public void setDay(DayBean day) {
        this.day = day;
    }

    public HourBean getHour() {
        return hour;
    }

    public void setHour(HourBean hour) {
        this.hour = hour;
    }

    public MonthBean getMonth() {
        return month;
    }

    public void setMonth(MonthBean month) {
        this.month = month;
    }

    public WeekBean getWeek() {
        return week;
    }

    public void setWeek(WeekBean week) {
        this.week = week;
    }

    /**
     * Start (s) and end (e) day of daylight saving time.
     */
    public static class DayBean implements Serializable {
        private int s;
        private int e;

        public int getS() {
            return s;
        }

        public void setS(int s) {
            this.s = s;
        }

        public int getE() {
            return e;
        }

        public void setE(int e) {
            this.e = e;
        }
    }

    /**
     * Start (s) and end (e) hour of daylight saving time.
     */
    public static class HourBean implements Serializable {
        private int s;
        private int e;

        public int getS() {
            return s;
        }

        public void setS(int s) {
            this.s = s;
        }

        public int getE() {
            return e;
        }

        public void setE(int e) {
            this.e = e;
        }
    }

    /**
     * Start (s) and end (e) month of daylight saving time.
     */
    public static class MonthBean implements Serializable {
        private int s;
        private int e;

        public int getS() {
            return s;
        }

        public void setS(int s) {
            this.s = s;
        }

        public int getE() {
            return e;
        }

        public void setE(int e) {
            this.e = e;
        }
    }

    /**
     * Start (s) and end (e) week of daylight saving time.
     */
    public static class WeekBean implements Serializable {
        private int s;
        private int e;

        public int getS() {
            return s;
        }

        public void setS(int s) {
            this.s = s;
        }

        public int getE() {
            return e;
        }

        public void setE(int e) {
            this.e = e;
        }
    }
}

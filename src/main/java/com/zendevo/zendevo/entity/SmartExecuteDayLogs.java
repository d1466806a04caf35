package com.zendevo.zendevo.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The smart task runs of one day; day holds a time (ms) within it.
 */
public class SmartExecuteDayLogs implements Serializable {
    private static final long serialVersionUID = 1L;

    private long day;
    private ArrayList<SmartExecuteLogs> smartExecuteLogss = new ArrayList<SmartExecuteLogs>();

    public void setDay(long day) {
        this.day = day;
    }

    public ArrayList<SmartExecuteLogs> getSmartExecuteLogss() {
        return smartExecuteLogss;
    }

    /**
     * The day as "yyyyMMdd".
     */
    public String getDay() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(day));
    }
}

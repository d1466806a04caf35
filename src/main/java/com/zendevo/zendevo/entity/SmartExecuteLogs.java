/*
 * Stores the run time as epoch milliseconds and formats it only when read, so the setter and
 * getter of lastlogTime take and return different types.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One smart task run: when it ran (ms), its type and what each device did.
 */
public class SmartExecuteLogs implements Serializable {
    private static final long serialVersionUID = 1L;

    private long lastlogTime;
    private int type;
    /**
     * Not initialized, so it stays null until setSmartExecuteLogs is called.
     */
    private ArrayList<SmartExecuteLog> smartExecuteLogs;

    public void setLastlogTime(long lastlogTime) {
        this.lastlogTime = lastlogTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<SmartExecuteLog> getSmartExecuteLogs() {
        return smartExecuteLogs;
    }

    public void setSmartExecuteLogs(ArrayList<SmartExecuteLog> smartExecuteLogs) {
        this.smartExecuteLogs = smartExecuteLogs;
    }

    /**
     * The run time as "yyyy-MM-dd HH:mm:ss".
     */
    public String getLastlogTime() {
        // Formats in the default time zone with US digits; for example, 0 ms gives 1970-01-01
        // 00:00:00 only where that zone is UTC.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(lastlogTime));
    }
}

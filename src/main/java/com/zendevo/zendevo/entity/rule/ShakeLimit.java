/*
 * Mutable bean that a TriggerDevice holds; every field starts at false or 0 until its setter runs.
 */
package com.zendevo.zendevo.entity.rule;

import java.io.Serializable;

/**
 * Limits how often a device trigger may fire: at most threshold times in time seconds.
 */
public class ShakeLimit implements Serializable {
    private boolean enable;
    private boolean alarmFirst;
    /**
     * Window length in seconds; with threshold 3 and time 10, the class Javadoc reads as at most
     * three firings in ten seconds.
     */
    private int time;
    private int threshold;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isAlarmFirst() {
        return alarmFirst;
    }

    public void setAlarmFirst(boolean alarmFirst) {
        this.alarmFirst = alarmFirst;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }
}

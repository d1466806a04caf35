/*
 * Plain holder of an I/O alarm's level, on/off, linkage, schedule and intervals.
 */
package com.ellara.sdk.ipc;

public class IOAlarmConfig {

    public int alarmLevel;
    public int enable;
    public int linkage;
    public long[] schedule;
    public int snapInterval;
    public int triggerInterval;

}

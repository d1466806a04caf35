/*
 * Plain holder of a humidity alarm: on/off, linkage, lower and top limits, schedule words,
 * intervals.
 */
package com.ellara.sdk.ipc;

public class HumidityAlarmConfig {

    public int enable;
    public int linkage;
    public int lowerLimit;
    public long[] schedule;
    public int snapInterval;
    public int topLimit;
    public int triggerInterval;

}

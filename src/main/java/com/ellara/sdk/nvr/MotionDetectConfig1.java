/*
 * Plain holder of motion detection settings: area arrays (x, y, width, height, valid, sensitivity)
 * beside alarm type, on/off, linkage, schedule words and intervals.
 */
package com.ellara.sdk.nvr;

public class MotionDetectConfig1 {

    public int alarmType;
    public int[] height;
    public int isEnable;
    public int linkage;
    public long[] schedules;
    public int[] sensitivity;
    public int snapInterval;
    public int triggerInterval;
    public int[] valid;
    public int[] width;
    public int[] x;
    public int[] y;

}

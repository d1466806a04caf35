/*
 * Plain holder of human detection settings, with on/off flags for counting and boxing, a count,
 * camera angle, schedule words and intervals.
 */
package com.ellara.sdk.ipc;

public class HumanDetectConfig {

    public int cameraAngle;
    public int enable;
    public int humanCountEnable;
    public int humanNumber;
    public int isHumanBoxingEnable;
    public int linkage;
    public long[] schedule;
    public int sensitivity;
    public int triggerInterval;

}

/*
 * Plain holder of audio detection settings: on/off, linkage, schedule words, sensitivity,
 * intervals.
 */
package com.ellara.sdk.ipc;

public class AudioDetectConfig {

    public int enable;
    public int linkage;
    public long[] schedule;
    public int sensitivity;
    public int snapInterval;
    public int triggerInterval;

}

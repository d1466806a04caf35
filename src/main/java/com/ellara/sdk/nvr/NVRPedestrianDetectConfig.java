/*
 * Plain holder of one NVR channel's pedestrian detection: box-drawing, enable and tracking flags,
 * linkage, schedule, sensitivity, intervals.
 */
package com.ellara.sdk.nvr;

public class NVRPedestrianDetectConfig {

    public int channel;
    public int isDrawBox;
    public int isEnable;
    public int isTrackEnable;
    public int linkage;
    public long[] schedule;
    public int sensitivity;
    public int snapInterval;
    public int triggerInterval;

}

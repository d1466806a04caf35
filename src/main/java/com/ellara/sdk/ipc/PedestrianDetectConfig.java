/*
 * Plain holder of pedestrian detection settings: enable and tracking flags, linkage, sensitivity,
 * intervals.
 */
package com.ellara.sdk.ipc;

public class PedestrianDetectConfig {

    public int isEnable;
    public int isTrackEnable;
    public int linkage;
    public int sensitivity;
    public int snapInterval;
    public int triggerInterval;

}

/*
 * Plain holder of PIR detection settings; every int starts at 0.
 */
package com.ellara.sdk.ipc;

public class MotionPIRDetectConfig {
    public int isHumanFilter;
    public int isLingerDetetctEnable;
    public int isPirEnable;
    public int lingerTime;
    public int sensitivity;
}

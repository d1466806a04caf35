package com.ellara.sdk.nvr;

/**
 * Motion detection config of one NVR channel: the camera's config plus the channel it belongs to
 * and the detection model the NVR reports.
 */
public class MotionDetectConfig extends com.ellara.sdk.ipc.MotionDetectConfig {
    public int channel;
    public int model;
}

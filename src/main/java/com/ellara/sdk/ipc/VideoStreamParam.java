package com.ellara.sdk.ipc;

/**
 * The settings of one video stream: stream mode, resolution, bit rate, frame rate and GOP.
 */
public class VideoStreamParam {
    public int streamType;
    public int resolution;
    public int bitRate;
    public int frameRate;
    public int GOP;
}

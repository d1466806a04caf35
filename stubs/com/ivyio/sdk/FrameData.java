// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// one audio or video frame read from a device stream, with its media details.
package com.ivyio.sdk;

public class FrameData {
    public int type;
    public int fmt;
    public int key;
    public int frameTag;
    public int channel;
    public long pts;
    public int video_w;
    public int video_h;
    public int video_frameRate;
    public int video_bitRate;
    public int audio_samples;
    public int dataLen;
    public byte[] data;
}

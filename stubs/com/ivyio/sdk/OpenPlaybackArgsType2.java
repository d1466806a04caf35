// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// open playback of a time range (seconds) from an offset, in a video mode.
package com.ivyio.sdk;

public class OpenPlaybackArgsType2 extends OpenPlaybackArgs {
    public long sTime;
    public long eTime;
    public int videoMode;
    public long offsetTime;
}

// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// open playback of a time range (seconds) on a stream.
package com.ivyio.sdk;

public class OpenPlaybackArgsType0 extends OpenPlaybackArgs {
    public int argsType;
    public long sTime;
    public long eTime;
    public int streamType;
}

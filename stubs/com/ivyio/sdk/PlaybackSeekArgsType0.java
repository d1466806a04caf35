// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// seek an open playback to a time.
package com.ivyio.sdk;

public class PlaybackSeekArgsType0 extends PlaybackSeekArgs {
    public long seekTime;
}

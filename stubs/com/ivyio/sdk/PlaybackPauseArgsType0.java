// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// pause playback of all channels.
package com.ivyio.sdk;

public class PlaybackPauseArgsType0 extends PlaybackPauseArgs {
}

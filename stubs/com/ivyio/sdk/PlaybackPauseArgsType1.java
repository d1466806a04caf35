// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// pause playback of the current channel.
package com.ivyio.sdk;

public class PlaybackPauseArgsType1 extends PlaybackPauseArgs {
}

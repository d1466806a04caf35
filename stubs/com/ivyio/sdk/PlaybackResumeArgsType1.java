// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// resume playback of the current channel.
package com.ivyio.sdk;

public class PlaybackResumeArgsType1 extends PlaybackResumeArgs {
}

// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// resume playback of all channels.
package com.ivyio.sdk;

public class PlaybackResumeArgsType0 extends PlaybackResumeArgs {
}

// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// closes an open playback of a time range.
package com.ivyio.sdk;

public class ClosePlaybackArgsType0 extends ClosePlaybackArgs {
}

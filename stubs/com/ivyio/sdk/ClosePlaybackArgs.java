// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// closes an open playback.
package com.ivyio.sdk;

public class ClosePlaybackArgs implements java.io.Serializable {
}

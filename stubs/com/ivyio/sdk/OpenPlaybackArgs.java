// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// the base of the argument sets that open a recording for playback.
package com.ivyio.sdk;

public class OpenPlaybackArgs implements java.io.Serializable {
}

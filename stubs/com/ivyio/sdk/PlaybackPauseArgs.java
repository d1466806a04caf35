// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// the base of the argument sets that pause playback.
package com.ivyio.sdk;

public class PlaybackPauseArgs implements java.io.Serializable {
}

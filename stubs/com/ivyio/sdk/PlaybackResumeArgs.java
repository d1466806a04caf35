// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// the base of the argument sets that resume playback.
package com.ivyio.sdk;

public class PlaybackResumeArgs implements java.io.Serializable {
}

// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// the base of the argument sets that seek an open playback.
package com.ivyio.sdk;

public class PlaybackSeekArgs implements java.io.Serializable {
}

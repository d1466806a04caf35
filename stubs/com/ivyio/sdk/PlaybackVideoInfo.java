// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// what an opened playback reports about its video; the callers only pass it on.
package com.ivyio.sdk;

public class PlaybackVideoInfo {
}

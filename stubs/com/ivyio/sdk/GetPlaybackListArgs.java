// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// the base of the argument sets that ask for the list of recordings.
package com.ivyio.sdk;

public class GetPlaybackListArgs implements java.io.Serializable {
}

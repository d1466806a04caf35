// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// the base of the answers to a list-of-recordings request.
package com.ivyio.sdk;

public class PlaybackRecordListArgs implements java.io.Serializable {
}

// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// the base of the argument sets that open live video.
package com.ivyio.sdk;

public class OpenVideoArgs implements java.io.Serializable {
}

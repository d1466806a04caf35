// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// open live video by stream type.
package com.ivyio.sdk;

public class OpenVideoArgsType0 extends OpenVideoArgs {
    public int streamType;
}

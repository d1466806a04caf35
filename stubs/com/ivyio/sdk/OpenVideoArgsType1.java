// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// open live video of a base station: stream type, video mode, quality mode, channel mode, decoded channels.
package com.ivyio.sdk;

public class OpenVideoArgsType1 extends OpenVideoArgs {
    public int streamType;
    public int videoMode;
    public int qcMode;
    public int chMode;
    public int reDecChs;
}

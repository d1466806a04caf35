// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// ask for a page of recordings in a time range: first record, count, type mask.
package com.ivyio.sdk;

public class GetPlaybackListArgsType0 extends GetPlaybackListArgs {
    public int startNo;
    public long sTime;
    public long eTime;
    public int cnt;
    public int type;
}

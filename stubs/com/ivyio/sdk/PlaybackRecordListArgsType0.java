// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// one page of recordings: total and current count and the records.
package com.ivyio.sdk;

public class PlaybackRecordListArgsType0 implements java.io.Serializable {
    public int totalCnt;
    public int curCnt;
    public PlaybackRecordListInfoArgsType0[] list = new PlaybackRecordListInfoArgsType0[0];
}

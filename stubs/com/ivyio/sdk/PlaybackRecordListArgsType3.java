// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// one page of recordings: total and current count and the records.
package com.ivyio.sdk;

public class PlaybackRecordListArgsType3 extends PlaybackRecordListArgs {
    public int totalCnt;
    public int curCnt;
    public PlaybackRecordListInfoArgsType3[] recordInfo = new PlaybackRecordListInfoArgsType3[0];
}

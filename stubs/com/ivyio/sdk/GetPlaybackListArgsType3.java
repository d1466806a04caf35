// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// ask for a page of recordings in a time range from a first record, of a record type.
package com.ivyio.sdk;

public class GetPlaybackListArgsType3 extends GetPlaybackListArgs {
    public int startNo;
    public long startTime;
    public long endTime;
    public int recordType;
}

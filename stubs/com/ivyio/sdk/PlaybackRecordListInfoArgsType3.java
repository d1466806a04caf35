// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// one recording: channel, start and end (seconds), record type.
package com.ivyio.sdk;

public class PlaybackRecordListInfoArgsType3 implements java.io.Serializable {
    public int channel;
    public long startTime;
    public long endTime;
    public int recordType;
}

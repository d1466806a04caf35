// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// which recording to download (channel, start and end in seconds, record type).
package com.ivyio.sdk;

public class DownloadRecord {
    public int channel;
    public int startTime;
    public int endTime;
    public int recordType;
}

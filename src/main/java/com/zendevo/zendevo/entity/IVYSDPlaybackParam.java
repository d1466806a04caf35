package com.zendevo.zendevo.entity;

/**
 * One recording on a device's SD card: channel, start and end (seconds), record type and time zone.
 */
public class IVYSDPlaybackParam extends SDPlaybackParam {
    public int channel;
    public long sTime;
    public long eTime;
    public int recordType;
    public long timeZone;
}

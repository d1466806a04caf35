/*
 * Plain holder of scheduled recording: on/off, audio flag, schedule words, full-space mode.
 */
package com.ellara.sdk.ipc;

public class ScheduleRecordConfig {

    public int isEnable;
    public int isEnableAudio;
    public long[] schedule;
    public int spaceFullMode;

}

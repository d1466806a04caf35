/*
 * Serializable holder of leave-message settings: on/off, whether an audio file exists, type,
 * ringtone.
 */
package com.ellara.sdk.ipc;

public class LeaveMsgInfo implements java.io.Serializable {

    public int isEnable;
    public int isExistAudiofile;
    public int LeaveMsgType;
    public int LeaveMsgRingtone;

}

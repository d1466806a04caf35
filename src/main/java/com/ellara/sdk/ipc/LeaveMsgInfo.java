package com.ellara.sdk.ipc;

public class LeaveMsgInfo {

    public int isEnable;
    public int isExistAudiofile;
    public int LeaveMsgType;
    public int LeaveMsgRingtone;

}

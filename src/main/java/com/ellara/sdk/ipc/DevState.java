/*
 * Plain status snapshot with no logic; every int starts at 0, while SD space and the other text
 * fields start null.
 */
package com.ellara.sdk.ipc;

public class DevState {
    public int IOAlarm;
    public int ddnsState;
    public int infraLedState;
    public int isWiiConnected;
    public int motionDetectAlarm;
    public int ntpState;
    public int record;
    public String sdFreeSpace;
    public int sdState;
    public String sdTotalSpace;
    public int soundAlarm;
    public int status;
    public int upnpState;
    public String url;
    public String wifiConnectedAP;
}

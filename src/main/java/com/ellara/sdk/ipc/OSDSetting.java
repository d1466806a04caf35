/*
 * Plain holder of on-screen display flags and their display position code.
 */
package com.ellara.sdk.ipc;

public class OSDSetting {

    public int dispPos;
    public int isEnableDevName;
    public int isEnableOSDMask;
    public int isEnableTempAndHumid;
    public int isEnableTimeStamp;

}

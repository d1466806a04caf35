/*
 * Plain holder of device identity and clock fields with no logic; devId, language and oemCode
 * start empty, the other strings start null.
 */
package com.ellara.sdk.ipc;

public class DevInfo {
    public String devId = "";
    public String devName;
    public int day;
    public String firmwareVer;
    public String hardwareVer;
    public int hour;
    public String language = "";
    public String mac;
    public int min;
    public int mon;
    public String oemCode = "";
    public String productName;
    public int sec;
    public String serialNo;
    public int timeZone;
    public int year;
}

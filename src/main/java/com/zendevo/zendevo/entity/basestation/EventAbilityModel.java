package com.zendevo.zendevo.entity.basestation;

/**
 * The abilities a paired camera reports through its base station: channel, versions and one 0/1
 * flag per ability bit.
 */
public class EventAbilityModel {
    public int chn;
    public int language;
    public int sensorType;
    public int wifiType;
    public String appVer;
    public String modelName;
    public String sysVer;
    public String mcuVer;
    public int sdFlag;
    public int outdoorFlag;
    public int ptFlag;
    public int zoomFlag;
    public int rs485Flag;
    public int ioAlarmFlag;
    public int onvifFlag;
    public int p2pFlag;
    public int wpsFlag;
    public int audioFlag;
    public int talkFlag;
}

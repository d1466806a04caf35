package com.ellara.sdk.nvr;

import java.io.Serializable;

/**
 * What an NVR model can do, as FosNVRJNI.GetProductAllInfo reads it: product info (language,
 * sensor, Wi-Fi and platform type, firmware), the ability words (val1..val4 in reserve, val5..val8
 * in reserveFlag), the flags taken from them (kept as the raw bit, 1 = yes, or as booleans) and
 * the model number.
 */
public class ProductAllInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int language;
    public int sensorType;
    public int wifiType;
    public String appVer;
    public int platType;
    public int[] reserve;
    public int[] reserveFlag;
    public int isEnableZendevoCloudPush;
    public int isEnableAudioDetect;
    public int isEnableTemperatureDetect;
    public int isEnableHumidityDetect;
    public int isEnablePIRDetect;
    public int isEnableLedOnOff;
    public int isEnableNightLight;
    public int isEnableIpcTipVoice;
    public int isEnableChangeVoice;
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
    public boolean bDuplexVoice;
    public boolean bNetworkAdapter;
    public boolean bStreamMode;
    public boolean bMotionArea;
    public boolean bOneKeyCall;
    public boolean bNightVisionSchedule;
    public int model;
}

package com.zendevo.zendevo.entity.basestation;

import java.io.Serializable;

/**
 * What an NVR (or base station) reports about itself on login: device, platform, sensor and
 * Wi-Fi types, language, product, name, versions, serial number, uid, mac and OEM code.
 */
public class DevInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String devType;
    public String platType;
    public String sensorType;
    public String wifiType;
    public String language;
    public String productName;
    public String devName;
    public String firmwareVersion;
    public String hardwareVersion;
    public String serialNo;
    public String uid;
    public String mac;
    public String oemCode;
}

package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * What one device did in a smart task run: its name, mac and result ("1" = success).
 */
public class SmartExecuteLog implements Serializable {
    private static final long serialVersionUID = 1L;

    private String deviceName;
    private String mac;
    private String result;

    public SmartExecuteLog(String deviceName, String mac, String result) {
        this.deviceName = deviceName;
        this.mac = mac;
        this.result = result;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getResult() {
        return result;
    }
}

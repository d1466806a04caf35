package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * How a device is linked to a voice assistant: the name there, the key, the region, the owner,
 * the device and the link state.
 */
public class SmartDeviceConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String nickName;
    private String key;
    private String region;
    private String userId;
    private String macAddr;
    private int status;

    public SmartDeviceConfig(String nickName, String key, String region, String userId, String macAddr, int status) {
        this.nickName = nickName;
        this.key = key;
        this.region = region;
        this.userId = userId;
        this.macAddr = macAddr;
        this.status = status;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRegion() {
        return region;
    }

    public int getStatus() {
        return status;
    }
}

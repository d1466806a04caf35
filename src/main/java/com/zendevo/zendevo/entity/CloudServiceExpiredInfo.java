package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * When a device's cloud service ends: the end time, the seconds left and the product name.
 */
public class CloudServiceExpiredInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ipcMac;
    private long expireTime;
    private long leftSeconds;
    private String productName;

    public void setIpcMac(String ipcMac) {
        this.ipcMac = ipcMac;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setLeftSeconds(long leftSeconds) {
        this.leftSeconds = leftSeconds;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Whole days left; negative once the service has expired.
     */
    public long getLeftDays() {
        return leftSeconds / (24 * 60 * 60);
    }
}

package com.zendevo.zendevo.entity;

/**
 * A device uid the server found registered more than once: the uid printed on the sticker, the
 * real uid, the device's mac, and the paging state (total, last update) of the query.
 */
public class RepeatUidInfo {
    private String mac = "";
    private String uid = "";
    private String real_uid = "";
    private String sticker_uid = "";
    private int total;
    private long lastUpdateTime;

    public String getMacAddr() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getUid() {
        return uid;
    }

    public String getReal_uid() {
        return real_uid;
    }

    public void setReal_uid(String real_uid) {
        this.real_uid = real_uid;
        this.uid = real_uid;
    }

    public String getSticker_uid() {
        return sticker_uid;
    }

    public void setSticker_uid(String sticker_uid) {
        this.sticker_uid = sticker_uid;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}

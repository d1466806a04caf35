package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * The mobile data card bound to a device: ICCID, whether it is marked, when it expires and the
 * card platform page.
 */
public class BindCardInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String iccid;
    private boolean mark;
    private long expiredTime;
    private String platformUrl;

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public void setPlatformUrl(String platformUrl) {
        this.platformUrl = platformUrl;
    }
}

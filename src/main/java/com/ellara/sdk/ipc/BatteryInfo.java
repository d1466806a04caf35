package com.ellara.sdk.ipc;

/**
 * Plain battery state holder; each int defaults to 0 until assigned. A camera reports
 * chargeType, isCharge and quantity; a base-station channel reports level and status.
 */
public class BatteryInfo {
    public int chargeType;
    public int isCharge;
    public int quantity;
    private int level;
    private int status;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

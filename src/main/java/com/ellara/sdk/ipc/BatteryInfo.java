package com.ellara.sdk.ipc;

/**
 * Plain battery state holder; each int defaults to 0 until assigned.
 */
public class BatteryInfo {
    public int chargeType;
    public int isCharge;
    public int quantity;
}

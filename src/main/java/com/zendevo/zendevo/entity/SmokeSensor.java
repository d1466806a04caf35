/*
 * Carries a smoke sensor's state as plain fields on top of DeviceEntity: owner and parent device
 * details, last message time and type, a validity int and two alarm flags. The constructor tags
 * every instance with EDeviceType.SMOKESENSOR in the inherited type field. Code that branches on
 * that type therefore treats it as a smoke sensor without checking the class.
 */
package com.zendevo.zendevo.entity;

import com.zendevo.zendevo.base.DeviceEntity;
import com.zendevo.zendevo.entity.basestation.EDeviceType;

public class SmokeSensor extends DeviceEntity {
    private long userId;
    private long utime;
    private String parentDeviceMac;
    /**
     * Starts as an empty string rather than null, as does lastMsgType, so getLastMsgTime and
     * getLastMsgType return a non-null value until a setter stores one, which may itself be null.
     */
    private String lastMsgTime = "";
    private String lastMsgType = "";
    private String uid;
    private String parentDeviceName;
    private int invalid;
    private String deviceType;
    private String key;
    /**
     * Both alarm flags start cleared and change only through setSmokeAlarm and setLowBatteryAlarm;
     * the getters use the is-prefix for booleans.
     */
    private boolean SmokeAlarm = false;
    private boolean LowBatteryAlarm = false;

    public String getDeviceType() {
        return this.deviceType;
    }

    public int getInvalid() {
        return this.invalid;
    }

    public String getKey() {
        return this.key;
    }

    public String getLastMsgTime() {
        return this.lastMsgTime;
    }

    public String getLastMsgType() {
        return this.lastMsgType;
    }

    public String getParentDeviceMac() {
        return this.parentDeviceMac;
    }

    public String getParentDeviceName() {
        return this.parentDeviceName;
    }

    public String getUid() {
        return this.uid;
    }

    public long getUserId() {
        return this.userId;
    }

    public long getUtime() {
        return this.utime;
    }

    public boolean isLowBatteryAlarm() {
        return this.LowBatteryAlarm;
    }

    public boolean isSmokeAlarm() {
        return this.SmokeAlarm;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public void setLastMsgType(String lastMsgType) {
        this.lastMsgType = lastMsgType;
    }

    public void setLowBatteryAlarm(boolean lowBatteryAlarm) {
        this.LowBatteryAlarm = lowBatteryAlarm;
    }

    public void setParentDeviceMac(String parentDeviceMac) {
        this.parentDeviceMac = parentDeviceMac;
    }

    public void setParentDeviceName(String parentDeviceName) {
        this.parentDeviceName = parentDeviceName;
    }

    public void setSmokeAlarm(boolean smokeAlarm) {
        this.SmokeAlarm = smokeAlarm;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUtime(long utime) {
        this.utime = utime;
    }

    /**
     * Sets only the inherited type; every other field keeps its default until a setter runs.
     */
    public SmokeSensor() {
        this.type = EDeviceType.SMOKESENSOR;
    }
}

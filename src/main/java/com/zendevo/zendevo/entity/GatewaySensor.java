/*
 * One sensor paired with a gateway: its name, number, type code, IMEI, ivid and online flag,
 * filled through setters. getDeviceTypeName turns the type code into a localized name from a
 * string array and falls back to the sensor's own name.
 */
package com.zendevo.zendevo.entity;

import android.content.Context;

import com.zendevo.zendevo.R;

public class GatewaySensor {

    private String deviceName;
    private int deviceNo;
    private int deviceType;
    private String imei;
    private String ivid;
    private boolean online;

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * The name of the sensor's kind: types 1 to 11 name the entries of gateway_sensor_type_names,
     * the order the gateway screens' icon lists use. Other types show the sensor's own name.
     */
    public String getDeviceTypeName(Context context) {
        // Reads the array on each call, so the names follow the context's current locale.
        String[] names = context.getResources().getStringArray(R.array.gateway_sensor_type_names);
        // With an 11-entry array, type 3 gives names[2]; type 0, type 12 or a negative type falls
        // through to the sensor's own name.
        if (deviceType >= 1 && deviceType <= names.length) {
            return names[deviceType - 1];
        }
        return deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }


    public String getImei() {
        return imei;
    }

    public String getIvid() {
        return ivid;
    }

    public boolean isOnline() {
        return online;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceNo(int deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIvid(String ivid) {
        this.ivid = ivid;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}

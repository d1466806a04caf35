/*
 * Models an alarm gateway as a DeviceEntity whose inherited type the constructor sets to GATEWAY,
 * so code that branches on that shared field treats it as a gateway. Its state fields are plain
 * values filled through setters. Its paired sensors live in one list that addSubDevice and
 * removeSubDevice change in place.
 */
package com.zendevo.zendevo.entity;

import com.zendevo.zendevo.base.DeviceEntity;
import com.zendevo.zendevo.entity.basestation.EDeviceType;

import java.util.ArrayList;

/**
 * An alarm gateway with its state (arming, alarm, battery, climate readings) and the sensors
 * paired with it.
 */
public class Gateway extends DeviceEntity {

    private boolean alarming;
    private int armingStatus;
    private int batteryStatus;
    private int hasusertag;
    private String hostLan;
    private String humidity;
    private String phoneMac;
    private String softwareVersion;
    private String tempereture;
    /**
     * Starts empty so addSubDevice works at once. setSensors replaces the whole list, and
     * getSensors returns the list itself, so changes made through either reach this gateway.
     */
    private ArrayList<GatewaySensor> sensors = new ArrayList<>();

    public Gateway() {
        this.type = EDeviceType.GATEWAY;
    }

    public boolean isAlarming() {
        return alarming;
    }

    public void setAlarming(boolean alarming) {
        this.alarming = alarming;
    }

    public int getArmingStatus() {
        return armingStatus;
    }

    public void setArmingStatus(int armingStatus) {
        this.armingStatus = armingStatus;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public int getHasusertag() {
        return hasusertag;
    }

    public void setHasusertag(int hasusertag) {
        this.hasusertag = hasusertag;
    }

    public String getHostLan() {
        return hostLan;
    }

    public void setHostLan(String hostLan) {
        this.hostLan = hostLan;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setPhoneMac(String phoneMac) {
        this.phoneMac = phoneMac;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getTempereture() {
        return tempereture;
    }

    public void setTempereture(String tempereture) {
        this.tempereture = tempereture;
    }

    public ArrayList<GatewaySensor> getSensors() {
        return sensors;
    }

    public void setSensors(ArrayList<GatewaySensor> sensors) {
        this.sensors = sensors;
    }

    public void addSubDevice(GatewaySensor sensor) {
        // Appends without checking for duplicates, so adding the same sensor twice lists it twice.
        sensors.add(sensor);
    }

    public void removeSubDevice(GatewaySensor sensor) {
        // Removes the first element equal to sensor. GatewaySensor does not override equals, so
        // only the same instance matches, and a sensor not in the list leaves it unchanged.
        sensors.remove(sensor);
    }
}

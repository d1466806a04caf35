/*
 * Plain data holder for a cloud device: each field has a getter and a setter that read or write it
 * unchanged, with no checks. propertyValues is keyed by String and keeps the order entries were
 * added in; it is protected so subclasses can fill it directly.
 */
package com.zendevo.zendevo.base;

import com.zendevo.zendevo.entity.tsl.IvyTSLMode;
import com.zendevo.zendevo.entity.tsl.PropertyValue;

import java.util.LinkedHashMap;

/**
 * A cloud-connected (IoT) device in the device list: its cloud ids, product, Wi-Fi signal, the
 * time of its last report and its thing-model property values.
 */
public class DeviceEntity extends BaseDevice {

    private String id;
    private String deviceId;
    private String ivid;
    private String productId;
    private String productName;
    private String productType;
    private String userName;
    private String password;
    private int wifiStatus;
    private long lastTime;
    private IvyTSLMode ivyTSLMode;
    /**
     * Starts as an empty map rather than null, so readers need no null check unless
     * setPropertyValues is later given null.
     */
    protected LinkedHashMap<String, PropertyValue> propertyValues = new LinkedHashMap<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getIvid() {
        return ivid;
    }

    public void setIvid(String ivid) {
        this.ivid = ivid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getWifiStatus() {
        return wifiStatus;
    }

    public void setWifiStatus(int wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public IvyTSLMode getIvyTSLMode() {
        return ivyTSLMode;
    }

    public void setIvyTSLMode(IvyTSLMode ivyTSLMode) {
        this.ivyTSLMode = ivyTSLMode;
    }

    /**
     * Returns the live map, not a copy, so a caller's edits change this entity.
     */
    public LinkedHashMap<String, PropertyValue> getPropertyValues() {
        return propertyValues;
    }

    /**
     * Stores the caller's map itself; passing null replaces the empty default, and later
     * getPropertyValues calls return that null.
     */
    public void setPropertyValues(LinkedHashMap<String, PropertyValue> values) {
        this.propertyValues = values;
    }
}

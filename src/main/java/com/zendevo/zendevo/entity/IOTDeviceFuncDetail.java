/*
 * Collects a device's identity (name, ivid, uid, product name, type and type id) through setters,
 * and builds its function list one entry at a time.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An IoT device with the functions it offers to smart rules. It is handed between screens in a
 * Bundle, so it is Serializable.
 */
public class IOTDeviceFuncDetail implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible changes to the
     * class, instead of relying on a computed one.
     */
    private static final long serialVersionUID = 1L;

    private String deviceName;
    /**
     * Starts empty and is never replaced, because no setter assigns a new list.
     */
    private List<IOTDeviceFunction> iotDeviceFunctions = new ArrayList<IOTDeviceFunction>();
    private String ivid;
    private String productName;
    private String productType;
    private String uid;
    private String prdTypeId;

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes show up in this
     * object.
     */
    public List<IOTDeviceFunction> getIotDeviceFunctions() {
        return iotDeviceFunctions;
    }

    public String getIvid() {
        return ivid;
    }

    public String getPrdTypeId() {
        return prdTypeId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    public String getUid() {
        return uid;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /** Adds one function to the device's list. */
    public void setIotDeviceFunctions(IOTDeviceFunction iotDeviceFunction) {
        // Calling it twice with the same function adds that function twice.
        this.iotDeviceFunctions.add(iotDeviceFunction);
    }

    public void setIvid(String ivid) {
        this.ivid = ivid;
    }

    public void setPrdTypeId(String prdTypeId) {
        this.prdTypeId = prdTypeId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

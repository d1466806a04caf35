/*
 * Names the device whose reports can start a rule by product, device, type and model ids, and
 * attaches a ShakeLimit and a list of Filter conditions; all values are set through setters and
 * start null.
 */
package com.zendevo.zendevo.entity.rule;

import java.util.List;

import java.io.Serializable;

/**
 * The device whose report starts a rule, with its shake limit and filters.
 */
public class TriggerDevice implements Serializable {
    private String productId;
    private String deviceId;
    private String type;
    private String modelId;
    /**
     * Null until set; the shake limit is a separate mutable object, so changes made to it after
     * setShakeLimit show here.
     */
    private ShakeLimit shakeLimit;
    /**
     * Stored as passed, not copied; it may be null, and an empty list holds no conditions.
     */
    private List<Filter> filters;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public ShakeLimit getShakeLimit() {
        return shakeLimit;
    }

    public void setShakeLimit(ShakeLimit shakeLimit) {
        this.shakeLimit = shakeLimit;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }
}

/*
 * Ties a rule action to one target, named by product and device ids, and to the ActionMessage sent
 * to it; an Action holds one of these.
 */
package com.zendevo.zendevo.entity.rule;

import java.io.Serializable;

/**
 * The target device and message of a rule action.
 */
public class Configuration implements Serializable {
    private String productId;
    private String deviceId;
    /**
     * Stored by reference, so edits to the ActionMessage after setMessage are seen through this
     * Configuration.
     */
    private ActionMessage message;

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

    public ActionMessage getMessage() {
        return message;
    }

    public void setMessage(ActionMessage message) {
        this.message = message;
    }
}

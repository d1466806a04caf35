/*
 * Holds one device's thing model as events, functions and properties, each map keyed by
 * identifier, together with the device and product ids. The mode parsers read the function and
 * property maps with the same string keys listed in their STANDARD_DEFINE arrays.
 */
package com.zendevo.zendevo.entity.tsl;

import java.io.Serializable;
import java.util.HashMap;

public class IvyTSLMode implements Serializable {
    private String deviceId;
    private String productId;
    private HashMap<String, Event> events;
    private HashMap<String, Function> functions;
    /**
     * Parsers call get on this map without a null check, so it must be set before parsing.
     */
    private HashMap<String, Propertie> properties;

    public IvyTSLMode() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public HashMap<String, Event> getEvents() {
        return events;
    }

    public HashMap<String, Function> getFunctions() {
        return functions;
    }

    public String getProductId() {
        return productId;
    }

    public HashMap<String, Propertie> getProperties() {
        return properties;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEvents(HashMap<String, Event> events) {
        this.events = events;
    }

    public void setFunctions(HashMap<String, Function> functions) {
        this.functions = functions;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProperties(HashMap<String, Propertie> properties) {
        this.properties = properties;
    }

}

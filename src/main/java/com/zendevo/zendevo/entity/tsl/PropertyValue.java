/*
 * Carries one reported value of a device property: the raw value string, a formatted form, the
 * property key and name, the device it came from, the TSL declaration it belongs to and its value
 * kind. Every field starts null and is filled only through the setters, which accept any value
 * without checks.
 */
package com.zendevo.zendevo.entity.tsl;

import java.io.Serializable;

public class PropertyValue implements Serializable {

    private String deviceId;
    private String formatValue;
    private String id;
    /**
     * property holds a plain string key, while tslProperty holds a parsed declaration; nothing
     * here keeps the two in agreement.
     */
    private String property;
    private String propertyName;
    private String value;
    private Propertie tslProperty;
    /**
     * type is not derived from tslProperty here; the setter stores whatever kind it is given, so
     * the two can differ.
     */
    private ETSLValueType type;

    public String getDeviceId() {
        return deviceId;
    }

    public String getFormatValue() {
        return formatValue;
    }

    public String getProperty() {
        return property;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Propertie getTslProperty() {
        return tslProperty;
    }

    public ETSLValueType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFormatValue(String formatValue) {
        this.formatValue = formatValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setTslProperty(Propertie tslProperty) {
        this.tslProperty = tslProperty;
    }

    public void setType(ETSLValueType type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

package com.zendevo.zendevo.entity.tsl;

import java.util.LinkedHashMap;

/**
 * "object" TSL type; its members keyed by id in the order the server listed them.
 */
public class ObjectType extends ValueType {
    private LinkedHashMap<String, Propertie> properties;

    public ObjectType(String type, LinkedHashMap<String, Propertie> properties) {
        super(type);
        this.properties = properties;
    }

    public LinkedHashMap<String, Propertie> getProperties() {
        return properties;
    }
}

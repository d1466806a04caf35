package com.zendevo.zendevo.entity.tsl;

import java.io.Serializable;

/**
 * Value type of a TSL property, event or function argument. type is the name the server sent
 * ("int", "enum", ...); valueType is its kind.
 */
public abstract class ValueType implements Serializable {
    public ETSLValueType valueType;
    private String type;

    protected ValueType(String type) {
        this.type = type;
        this.valueType = ETSLValueType.getTSLValueType(type);
    }

    public String getType() {
        return type;
    }
}

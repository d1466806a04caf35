/*
 * Mutable bean for one argument of a Function: id, name, description and the ValueType its value
 * must follow, each null until its setter runs.
 */
package com.zendevo.zendevo.entity.tsl;

import java.io.Serializable;

/**
 * One input argument of a TSL function.
 */
public class FunctionInput implements Serializable {
    private String id;
    private String name;
    private String description;
    /**
     * Holds any ValueType subclass; a caller reading subclass data such as enum choices must cast
     * to it.
     */
    private ValueType valueType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ValueType getValueType() {
        return valueType;
    }

    public void setValueType(ValueType valueType) {
        this.valueType = valueType;
    }
}

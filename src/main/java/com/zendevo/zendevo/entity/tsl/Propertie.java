/*
 * Holds one property parsed from a TSL model: its id, display name, value type and expand block.
 * There is no constructor, so every field is null until its setter runs, and the setters accept
 * any value, null included.
 */
package com.zendevo.zendevo.entity.tsl;

import java.io.Serializable;

/**
 * A property declared in a TSL model.
 */
public class Propertie implements Serializable {
    private String id;
    private String name;
    /**
     * The concrete subclass, such as IntType, ObjectType or StringType, carries the bounds or
     * members.
     */
    private ValueType valueType;
    private Expand expand;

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

    public ValueType getValueType() {
        return valueType;
    }

    public void setValueType(ValueType valueType) {
        this.valueType = valueType;
    }

    public Expand getExpand() {
        return expand;
    }

    public void setExpand(Expand expand) {
        this.expand = expand;
    }
}

/*
 * Mutable bean for one TSL event: id, name and description text, a ValueType that describes its
 * data, and its Expand block, each null until set.
 */
package com.zendevo.zendevo.entity.tsl;

import java.io.Serializable;

/**
 * An event declared in a TSL model.
 */
public class Event implements Serializable {
    private String id;
    private String name;
    private String description;
    /**
     * Typed as the base ValueType; reading subclass data such as an EnumType's elements needs a
     * cast to the stored class.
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

    public Expand getExpand() {
        return expand;
    }

    public void setExpand(Expand expand) {
        this.expand = expand;
    }
}

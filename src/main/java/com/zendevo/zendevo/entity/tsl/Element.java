package com.zendevo.zendevo.entity.tsl;

import java.io.Serializable;

/**
 * One choice of an enum TSL type: its id, the value sent to and reported by the device, and the
 * text shown for it (replaced by the translated label when one exists).
 */
public class Element implements Serializable {
    private String id;
    private String value;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The shown text; pickers list an element by it. */
    @Override
    public String toString() {
        return text;
    }
}

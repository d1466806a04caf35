package com.zendevo.zendevo.entity.rule;

import java.io.Serializable;

/**
 * The state of a rule as the server reports it: a value and its text.
 */
public class State implements Serializable {
    private String value;
    private String text;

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
}

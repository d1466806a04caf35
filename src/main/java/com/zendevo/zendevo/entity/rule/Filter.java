package com.zendevo.zendevo.entity.rule;

import java.io.Serializable;

/**
 * A condition on a device trigger, kept as the server sent it (key, operator, value).
 */
public class Filter implements Serializable {
    private String key;
    private String operator;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

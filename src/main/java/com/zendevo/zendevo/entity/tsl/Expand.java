/*
 * Mutable bean for a TSL item's "expands" block; Event, Function and EnumType each hold one. Its
 * booleans start false and its strings null until their setters run.
 */
package com.zendevo.zendevo.entity.tsl;

import java.io.Serializable;

/**
 * The "expands" block of a TSL item.
 */
public class Expand implements Serializable {
    /**
     * Defaults to false, so an item whose block never set it counts as not read-only to any code
     * that reads this flag.
     */
    private boolean readOnly;
    private String source;
    private String storageType;
    private String level;
    private String encodeType;
    /**
     * Kept as text, not a number; a caller that limits input length must parse it and handle null
     * or non-numeric text.
     */
    private String maxLength;
    /**
     * The two rule flags are independent, so an item can have either, both or neither set.
     */
    private boolean ruleCondition;
    private boolean ruleExec;

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(String encodeType) {
        this.encodeType = encodeType;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength = maxLength;
    }

    public boolean isRuleCondition() {
        return ruleCondition;
    }

    public void setRuleCondition(boolean ruleCondition) {
        this.ruleCondition = ruleCondition;
    }

    public boolean isRuleExec() {
        return ruleExec;
    }

    public void setRuleExec(boolean ruleExec) {
        this.ruleExec = ruleExec;
    }
}

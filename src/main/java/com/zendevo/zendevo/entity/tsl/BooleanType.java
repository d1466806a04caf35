/*
 * ValueType for a boolean TSL property that pairs a shown text with a raw value for each of true
 * and false, all fixed by the constructor with no setters.
 */
package com.zendevo.zendevo.entity.tsl;

public class BooleanType extends ValueType {
    private String trueText;
    private String falseText;
    /**
     * Raw values are strings, so matching a reported value needs equals against these, not a
     * boolean test.
     */
    private String trueValue;
    private String falseValue;

    public BooleanType(String type, String trueText, String falseText, String trueValue, String falseValue) {
        super(type);
        this.trueText = trueText;
        this.falseText = falseText;
        this.trueValue = trueValue;
        this.falseValue = falseValue;
    }

    public String getTrueText() {
        return trueText;
    }

    public String getFalseText() {
        return falseText;
    }

    public String getTrueValue() {
        return trueValue;
    }

    public String getFalseValue() {
        return falseValue;
    }
}

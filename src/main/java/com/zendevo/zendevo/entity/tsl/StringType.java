package com.zendevo.zendevo.entity.tsl;

/**
 * Text TSL type ("string" or "password") with its "expands" block (read-only flag, encoding,
 * maximum length ...).
 */
public class StringType extends ValueType {
    private Expand expands;

    public StringType(String type, Expand expands) {
        super(type);
        this.expands = expands;
    }

    public Expand getExpands() {
        return expands;
    }
}

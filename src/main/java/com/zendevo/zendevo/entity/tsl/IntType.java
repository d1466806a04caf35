package com.zendevo.zendevo.entity.tsl;

/**
 * Numeric TSL type ("int", "double", "long" or "float"); the bounds stay as the server sent them.
 */
public class IntType extends ValueType {
    private String min;
    private String max;
    private String step;
    private String unit;

    public IntType(String min, String max, String step, String unit, String type) {
        super(type);
        this.min = min;
        this.max = max;
        this.step = step;
        this.unit = unit;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public String getStep() {
        return step;
    }

    public String getUnit() {
        return unit;
    }
}

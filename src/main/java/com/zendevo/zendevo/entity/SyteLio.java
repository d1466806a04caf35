/*
 * Holds a switch's name and value as Strings, passed to the constructor in that order; only the
 * value has a setter, so the name is fixed by the constructor.
 */
package com.zendevo.zendevo.entity;

public class SyteLio {

    private String switch_value;
    private String switch_name;

    public SyteLio() {
    }

    public SyteLio(String switch_name, String switch_value) {
        this.switch_name = switch_name;
        this.switch_value = switch_value;
    }

    public String getSwitch_name() {
        return switch_name;
    }

    public String getSwitch_value() {
        return switch_value;
    }

    public void setSwitch_value(String switch_value) {
        this.switch_value = switch_value;
    }
}

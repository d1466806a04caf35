/*
 * Holds a switch's label id, name and integer value. One constructor fills the id and value and
 * leaves the name null; the other fills the name and value and leaves the id at zero.
 */
package com.zendevo.zendevo.entity;

public class SmartSwitch {
    private int labelId;
    private String switch_name;
    private int switch_value;

    public SmartSwitch(int labelId, int switch_value) {
        this.labelId = labelId;
        this.switch_value = switch_value;
    }

    public int getLabelId() {
        return this.labelId;
    }

    public String getSwitch_name() {
        return this.switch_name;
    }

    public int getSwitch_value() {
        return this.switch_value;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setSwitch_name(String switch_name) {
        this.switch_name = switch_name;
    }

    public void setSwitch_value(int switch_value) {
        this.switch_value = switch_value;
    }

    public SmartSwitch(String switch_name, int switch_value) {
        this.switch_name = switch_name;
        this.switch_value = switch_value;
    }
}

/*
 * Built through setters only: the name, kind, cron, scene, other and device fields each start
 * null, and of them only the name has a getter.
 */
package com.zendevo.zendevo.entity.rule;

import java.io.Serializable;

/**
 * What starts a rule: its name and kind, and the schedule (cron), scene, device or other source.
 */
public class Trigger implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * The kind is plain text; nothing here checks that it matches the source field that is set, so
     * several source fields may be set at once.
     */
    private String trigger;
    private String cron;
    private String scene;
    private String other;
    /**
     * The device source is a TriggerDevice, which carries its own shake limit and filters.
     */
    private TriggerDevice device;

    public void setName(String name) {
        this.name = name;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setDevice(TriggerDevice device) {
        this.device = device;
    }

    public String getName() {
        return name;
    }
}

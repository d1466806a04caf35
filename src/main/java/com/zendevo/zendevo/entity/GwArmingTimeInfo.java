package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * One timed arming entry of a gateway: at runTime ("HH:mm") on the days of dupTime (day indexes
 * joined by ",") the gateway switches to host mode gwModel. flag tells whether the entry is on;
 * id is the server's id of the entry.
 */
public class GwArmingTimeInfo implements Serializable {

    private String dupTime;
    private String runTime;
    private int flag;
    private int gwModel;
    private int id;

    public GwArmingTimeInfo(String dupTime, String runTime, int flag, int gwModel, int id) {
        this.dupTime = dupTime;
        this.runTime = runTime;
        this.flag = flag;
        this.gwModel = gwModel;
        this.id = id;
    }

    public String getDupTime() {
        return dupTime;
    }

    public String getRunTime() {
        return runTime;
    }

    public int getFlag() {
        return flag;
    }

    public int getGwModel() {
        return gwModel;
    }

    public int getId() {
        return id;
    }
}

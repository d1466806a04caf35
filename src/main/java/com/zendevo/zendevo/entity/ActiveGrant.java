/*
 * Groups a device's granted services into two lists and keeps one stream id beside them. Callers
 * fill the lists one service at a time through the set methods, which append rather than replace.
 * clear() empties both lists and resets the id, so the same object can be refilled.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The grants a device holds: cloud-recording services, rich-media services and the stream id of
 * the recording grant.
 */
public class ActiveGrant implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The getters hand out these live lists, so any caller's add or remove changes this grant.
     */
    private List<CloudRecordService> cloudRecordServiceList = new ArrayList<CloudRecordService>();
    private List<CloudRecordService> richMediaServiceList = new ArrayList<CloudRecordService>();
    /**
     * The id starts as "" rather than null, and clear() puts it back to "".
     */
    private String stramId = "";

    public List<CloudRecordService> getCloudRecordServiceList() {
        return cloudRecordServiceList;
    }

    public List<CloudRecordService> getRichMediaServiceList() {
        return richMediaServiceList;
    }

    public String getStramId() {
        return stramId;
    }

    public void setStramId(String stramId) {
        this.stramId = stramId;
    }

    /**
     * Adds one cloud-recording service.
     */
    public void setCloudRecordServiceList(CloudRecordService service) {
        cloudRecordServiceList.add(service);
    }

    /**
     * Adds one rich-media service.
     */
    public void setRichMediaServiceList(CloudRecordService service) {
        richMediaServiceList.add(service);
    }

    /**
     * Call this before refilling; the set methods append, so refilling without it would duplicate
     * entries.
     */
    public void clear() {
        cloudRecordServiceList.clear();
        richMediaServiceList.clear();
        stramId = "";
    }
}

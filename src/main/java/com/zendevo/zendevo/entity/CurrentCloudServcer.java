/*
 * Holds one device's current cloud service as a serializable value. The constructor fixes the
 * owner, device, name, period, state and activity code, and setters add the AI, level,
 * free-service and recording details afterwards. Of all these, only the recording entries feed
 * logic here, deciding whether the service counts as cloud recording.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The cloud service a device has now: owner, device, name and description, period, state,
 * activity code, AI state, level, the free services it includes and its recording entries.
 */
public class CurrentCloudServcer implements Serializable {
    /**
     * A fixed stream version keeps serialized instances readable by this class as long as its
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String macAddr;
    private String serviceName;
    private String description;
    private long startTime;
    private long endTime;
    private String validity;
    private ECloudServiceStatus status;
    private int flag;
    private String activityCode;
    private String aiStatus;
    private String validPeriod;
    private String levelName;
    /**
     * Stays 0 until setCustomAILabelNumsLimit is called, since the constructor does not set it.
     */
    private int customAILabelNumsLimit;
    /**
     * Starts as an empty list, so getMultiFreeServiceList returns non-null unless the setter was
     * given null.
     */
    private List<CloudFreeServiceItem> multiFreeServiceList = new ArrayList<CloudFreeServiceItem>();
    /**
     * Starts as null until setRecordList is called; isCloudRecordService accepts that state.
     */
    private List<CloudRecordList> recordList;

    /**
     * Sets only these ten fields; the AI state, level name, valid period and label limit keep
     * their defaults, and the lists keep their initial values until their setters run.
     */
    public CurrentCloudServcer(String userId, String macAddr, String serviceName, String description, long startTime, long endTime, String validity, ECloudServiceStatus status, int flag, String activityCode) {
        this.userId = userId;
        this.macAddr = macAddr;
        this.serviceName = serviceName;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.validity = validity;
        this.status = status;
        this.flag = flag;
        this.activityCode = activityCode;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public String getServiceName() {
        return serviceName;
    }

    public long getEndTime() {
        return endTime;
    }

    public ECloudServiceStatus getStatus() {
        return status;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public int getCustomAILabelNumsLimit() {
        return customAILabelNumsLimit;
    }

    public void setCustomAILabelNumsLimit(int customAILabelNumsLimit) {
        this.customAILabelNumsLimit = customAILabelNumsLimit;
    }

    /**
     * Returns the held list itself, so items a caller adds or removes change this object.
     */
    public List<CloudFreeServiceItem> getMultiFreeServiceList() {
        return multiFreeServiceList;
    }

    public void setMultiFreeServiceList(List<CloudFreeServiceItem> multiFreeServiceList) {
        this.multiFreeServiceList = multiFreeServiceList;
    }

    public List<CloudRecordList> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<CloudRecordList> recordList) {
        this.recordList = recordList;
    }

    public void setAiStatus(String aiStatus) {
        this.aiStatus = aiStatus;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    /**
     * A service counts as cloud recording when it carries recording entries.
     */
    public boolean isCloudRecordService() {
        // Null and empty lists both give false; a list with one entry gives true.
        return recordList != null && !recordList.isEmpty();
    }
}

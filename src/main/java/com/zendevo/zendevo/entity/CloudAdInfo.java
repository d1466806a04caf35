/*
 * Holds one advertisement's settings exactly as the setters receive them, with no checks.
 * compareTo reads only the sort field, so sorting a list of these orders it by that value alone.
 * Two ads with the same sort compare as 0 even when every other field differs, because equals is
 * not overridden. Collections.sort is stable, so such ads keep the order they had before sorting.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * An advertisement from the server (opening screen or home banner): its activity, period, state,
 * where it links to, how long it shows and its order. Also cached as JSON (Gson). Natural
 * order: by sort, ascending.
 */
public class CloudAdInfo implements Serializable, Comparable<CloudAdInfo> {
    /**
     * Static fields are skipped by Gson by default, so this never appears in the cached JSON.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String oemCode;
    private String activityName;
    private String activityCode;
    /**
     * startTime and endTime are stored as given; nothing here compares them with the current time.
     */
    private long startTime;
    private long endTime;
    private int status;
    private int activityType;
    private int syncPurchasePage;
    private String agreementProductNo;
    private long updateTime;
    private String location;
    private int landPageType;
    /**
     * Where the ad leads; landPageType says what kind of page this is.
     */
    private String url;
    private int showTime;
    /**
     * This is the only sort key. It has no getter, so it takes effect only through compareTo.
     */
    private int sort;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOemCode(String oemCode) {
        this.oemCode = oemCode;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setSyncPurchasePage(int syncPurchasePage) {
        this.syncPurchasePage = syncPurchasePage;
    }

    public void setAgreementProductNo(String agreementProductNo) {
        this.agreementProductNo = agreementProductNo;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getLandPageType() {
        return landPageType;
    }

    public void setLandPageType(int landPageType) {
        this.landPageType = landPageType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int compareTo(CloudAdInfo other) {
        // Integer.compare avoids the overflow a subtraction could hit. For example, sort 3 against
        // 1 gives a positive result, so the ad with sort 1 comes first.
        return Integer.compare(sort, other.sort);
    }
}

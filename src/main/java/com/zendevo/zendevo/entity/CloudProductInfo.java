/*
 * Holds one sale item's fields exactly as the setters receive them, with no validation or
 * conversion. The prices form a list that setCurrencys grows one entry at a time. The list starts
 * empty and is returned live by getCurrencys. The other fields are independent single values: text
 * for the promotion, popup and recurring flags, ints for defaultFlag and forwardType, and longs
 * for the start and end times.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A cloud product on sale: name, descriptions, serial number, whether it renews, its prices and
 * the promotion it is shown with.
 */
public class CloudProductInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String desc;
    private String serialNo;
    private String validDesc;
    /**
     * Kept as text exactly as received; nothing here turns it into a boolean.
     */
    private String recurring;
    /**
     * An int flag stored as given; this class gives its values no meaning.
     */
    private int defaultFlag;
    /**
     * Starts empty, never null, so a product with no prices yields an empty list.
     */
    private List<CurrencyInfo> currencys = new ArrayList<CurrencyInfo>();
    private String activityFlag;
    private String activityCode;
    private String popupFlag;
    /**
     * The device MAC this product is tied to, stored unchanged.
     */
    private String ipcMac;
    private String downloadUrl;
    private String liveBottomImgUrl;
    private String productListImgUrl;
    /**
     * forwardType and forwardUrl are set independently; nothing checks that they fit together.
     */
    private int forwardType;
    private String forwardUrl;
    /**
     * Only the setters assign startTime and endTime, and nothing here orders or compares them.
     */
    private long startTime;
    private long endTime;

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setValidDesc(String validDesc) {
        this.validDesc = validDesc;
    }

    public void setRecurring(String recurring) {
        this.recurring = recurring;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setActivityFlag(String activityFlag) {
        this.activityFlag = activityFlag;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setPopupFlag(String popupFlag) {
        this.popupFlag = popupFlag;
    }

    public void setIpcMac(String ipcMac) {
        this.ipcMac = ipcMac;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setLiveBottomImgUrl(String liveBottomImgUrl) {
        this.liveBottomImgUrl = liveBottomImgUrl;
    }

    public void setProductListImgUrl(String productListImgUrl) {
        this.productListImgUrl = productListImgUrl;
    }

    public void setForwardType(int forwardType) {
        this.forwardType = forwardType;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Adds one price.
     */
    public void setCurrencys(CurrencyInfo currency) {
        // Duplicates are not filtered, so adding the same currency twice keeps both entries.
        currencys.add(currency);
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getValidDesc() {
        return validDesc;
    }

    public String getRecurring() {
        return recurring;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }

    /**
     * This is the live list, so changes made through it alter this product's prices.
     */
    public List<CurrencyInfo> getCurrencys() {
        return currencys;
    }

    public String getActivityFlag() {
        return activityFlag;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public String getPopupFlag() {
        return popupFlag;
    }

    public String getIpcMac() {
        return ipcMac;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getLiveBottomImgUrl() {
        return liveBottomImgUrl;
    }

    public String getProductListImgUrl() {
        return productListImgUrl;
    }

    public int getForwardType() {
        return forwardType;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}

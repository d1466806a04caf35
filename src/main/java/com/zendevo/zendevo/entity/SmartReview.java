/*
 * One smart-detection review item, holding a position, child type, image URL, content type, device
 * mac, device name and start time. Its picture path is built from the mac, content type, start
 * time and position, and then resolved through FileUtil.
 */
package com.zendevo.zendevo.entity;

import app.util.FileUtil;

import android.text.TextUtils;

public class SmartReview{
    private String childPosition;
    private String type;
    private String imageUrl;
    private String picFilePath;
    private String contentType;
    private String macAdd;
    private String deviceName;//设备名称，代码扩展用到
    private String startTime;

    public String getChildPosition() {
        return childPosition;
    }

    /**
     * getChildType and setChildType read and write the field named type; this is separate from
     * contentType.
     */
    public String getChildType() {
        return type;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMacAdd() {
        return macAdd;
    }

    public String getPicFilePath() {
        // For example, mac "m", content type "c", start time "t" and position "1" give "m-c-t-1";
        // any field that is unset appears as the text "null".
        String fileName = getMacAdd() + "-" + getContentType() + "-" + getStartTime() + "-" + getChildPosition();
        if(TextUtils.isEmpty(fileName)) {
            return "";
        }
        // FileUtil maps the built name to its location on disk, and this is recomputed on each
        // call.
        return FileUtil.getSmartDetectPath(fileName);
    }

    public String getStartTime() {
        return startTime;
    }

    public void setChildPosition(String childPosition) {
        this.childPosition = childPosition;
    }

    public void setChildType(String childType) {
        this.type = childType;
    }

    public void setContentType(String type) {
        this.contentType = type;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setImageUrl(String imgUrl) {
        this.imageUrl = imgUrl;
    }

    public void setMacAdd(String macAdd) {
        this.macAdd = macAdd;
    }

    public void setPicFilePath(String picFilePath) {
        this.picFilePath = picFilePath;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

}

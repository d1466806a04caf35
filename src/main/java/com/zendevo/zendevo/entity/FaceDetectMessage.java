/*
 * Serializable record of one face detection message: ids of the message, base face, device and
 * user, its creation time and the path of its picture. Every field is a string with a plain getter
 * and setter, and the short constructor fills only the message id and picture path, leaving the
 * rest null.
 */
package com.zendevo.zendevo.entity;

public class FaceDetectMessage implements java.io.Serializable {

    private String baseFaceId;
    private String createTime;
    private String deviceMac;
    private String id;
    private String messageId;
    private String picFilePath;
    private String userid;

    /**
     * A fixed stream version keeps serialized messages readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Leaves every field null, for code that fills the message through setters.
     */
    public FaceDetectMessage() {
    }

    public FaceDetectMessage(String messageId, String picFilePath) {
        this.messageId = messageId;
        this.picFilePath = picFilePath;
    }

    public String getBaseFaceId() {
        return baseFaceId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getId() {
        return id;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPicFilePath() {
        return picFilePath;
    }

    public String getUserid() {
        return userid;
    }

    public void setBaseFaceId(String baseFaceId) {
        this.baseFaceId = baseFaceId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setPicFilePath(String picFilePath) {
        this.picFilePath = picFilePath;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}

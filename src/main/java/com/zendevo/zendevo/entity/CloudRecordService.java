package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * One granted service of a device: the grant id and status, the permission (code, name, value),
 * the user tag, the channel count it covers and the server it belongs to. Codes starting with P or
 * A are rich-media services, S cloud recording.
 */
public class CloudRecordService implements Serializable {
    private static final long serialVersionUID = 1L;

    private String grantID;
    private String permissionCode = "";
    private String permissionName = "";
    private String permissionValue = "";
    private String grantStatus = "";
    private String userTag = "";
    private int channelSvrNum;
    private String belongServer = "";

    public CloudRecordService(String grantID, String userTag) {
        this.grantID = grantID;
        this.userTag = userTag;
    }

    public CloudRecordService(String grantID, String permissionCode, String permissionName, String permissionValue, String grantStatus, String userTag, String belongServer) {
        this.grantID = grantID;
        this.permissionCode = permissionCode;
        this.permissionName = permissionName;
        this.permissionValue = permissionValue;
        this.grantStatus = grantStatus;
        this.userTag = userTag;
        this.belongServer = belongServer;
    }

    public CloudRecordService(String grantID, String permissionCode, String permissionName, String permissionValue, String grantStatus, String userTag, int channelSvrNum, String belongServer) {
        this.grantID = grantID;
        this.permissionCode = permissionCode;
        this.permissionName = permissionName;
        this.permissionValue = permissionValue;
        this.grantStatus = grantStatus;
        this.userTag = userTag;
        this.channelSvrNum = channelSvrNum;
        this.belongServer = belongServer;
    }

    public String get_grantID() {
        return grantID;
    }

    public String get_grantStatus() {
        return grantStatus;
    }

    public void set_grantStatus(String grantStatus) {
        this.grantStatus = grantStatus;
    }

    public String get_permissionCode() {
        return permissionCode;
    }

    public String get_userTag() {
        return userTag;
    }

    public int getChannelSvrNum() {
        return channelSvrNum;
    }

    public String getBelongServer() {
        return belongServer;
    }

    /**
     * A-codes are the AI (recognition) rich-media services.
     */
    public boolean isIntelligentRecognition() {
        return permissionCode != null && permissionCode.startsWith("A");
    }
}

/*
 * Holds one device attached to a base station as plain fields on top of BaseDevice: channel,
 * model, versions, online and connection state, wifi signal, battery, temperature, record settings
 * and a link back to its parent BaseStation. The constructor tags every instance with
 * EDeviceType.BPI in the inherited type field. Several int fields start at -1 or -2 rather than
 * zero, which keeps them apart from a reported zero until a setter stores a value.
 */
package com.zendevo.zendevo.entity.basestation;

import android.text.TextUtils;

import com.zendevo.zendevo.base.BaseDevice;
import com.ellara.sdk.ipc.BatteryInfo;
import com.ellara.sdk.nvr.MotionDetectConfig1;

import java.io.Serializable;

public class BpiInfo extends BaseDevice implements Serializable {
    private String addTime;
    private String appver;
    private int channel;
    private int channelLanguage;
    private MotionDetectConfig1 detecConfig;
    /**
     * Starts at -2 and is read through isOnline(), which returns this int rather than a boolean.
     */
    private int isOnline = -2;
    private int model;
    private int modelNO;
    private String modelName;
    /**
     * Reference back to the owning station. The station's BpiInfo array and this field are set
     * separately, and neither setter updates the other.
     */
    private BaseStation parent;
    private int ptFlag;
    private int sensorType;
    /**
     * Starts empty rather than null, so getStation_mac returns a non-null value until
     * setStation_mac stores one.
     */
    private String station_mac = "";
    private EStreamType streamType;
    private String sysVer;
    private String uid;
    private String userId;
    private int wifiType;
    /**
     * Each of these -1 values, like recordAudioStatus and existUnreadMsg below, stays -1 until its
     * setter stores a reading.
     */
    private int wifi_level = -1;
    private int zoomFlag;
    private String mcuVer;
    private boolean isCloudStoreActived;
    /**
     * False until setIsConnected(true) runs; it is tracked apart from the isOnline int.
     */
    private boolean isConnected = false;
    private int temperature = -1;
    /**
     * Starts with a new BatteryInfo, so getBatteryInfo returns an object before setBatteryInfo
     * runs; setBatteryInfo can still replace it with null.
     */
    private BatteryInfo mBatteryInfo = new BatteryInfo();
    private boolean isStationFirmwareUpgrading;
    private int recordAudioStatus = -1;
    private RecordMode mRecordMode;
    private int existUnreadMsg = -1;

    public BpiInfo() {
        this.type = EDeviceType.BPI;
    }

    /**
     * Named like a query but returns the stored int, which is -1 until setExistUnreadMsg runs.
     */
    public int existUnreadMsg() {
        return this.existUnreadMsg;
    }

    public String getAddTime() {
        return this.addTime;
    }

    public String getAppver() {
        // Returns an empty string for a null or empty appver, so callers need no null check;
        // getSysVer does the same for sysVer.
        return (this.appver == null || TextUtils.isEmpty(this.appver)) ? "" : this.appver;
    }

    public BatteryInfo getBatteryInfo() {
        return this.mBatteryInfo;
    }

    public int getChannel() {
        return this.channel;
    }

    public int getChannelLanguage() {
        return this.channelLanguage;
    }

    public MotionDetectConfig1 getDetecConfig() {
        return this.detecConfig;
    }

    public boolean getIsConnected() {
        return this.isConnected;
    }

    public String getMcuVer() {
        return this.mcuVer;
    }

    public int getModel() {
        return this.model;
    }

    public int getModelNO() {
        return this.modelNO;
    }

    public String getModelName() {
        return this.modelName;
    }

    public BaseStation getParent() {
        return this.parent;
    }

    public int getPtFlag() {
        return this.ptFlag;
    }

    public int getRecordAudioStatus() {
        return this.recordAudioStatus;
    }

    public RecordMode getRecordMode() {
        return this.mRecordMode;
    }

    public int getSensorType() {
        return this.sensorType;
    }

    public String getStation_mac() {
        return this.station_mac;
    }

    public EStreamType getStreamType() {
        return this.streamType;
    }

    public String getSysVer() {
        return (this.sysVer == null || TextUtils.isEmpty(this.sysVer)) ? "" : this.sysVer;
    }

    public int getTemperature() {
        return this.temperature;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getWifiType() {
        return this.wifiType;
    }

    public int getWifi_level() {
        return this.wifi_level;
    }

    public int getZoomFlag() {
        return this.zoomFlag;
    }

    public boolean isCloudStoreActived() {
        return this.isCloudStoreActived;
    }

    /**
     * Returns the raw int: -2 before any setOnline call, otherwise whatever was last stored.
     */
    public int isOnline() {
        return this.isOnline;
    }

    public boolean isStationFirmwareUpgrading() {
        return this.isStationFirmwareUpgrading;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setBatteryInfo(BatteryInfo mBatteryInfo) {
        this.mBatteryInfo = mBatteryInfo;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setChannelLanguage(int channelLanguage) {
        this.channelLanguage = channelLanguage;
    }

    public void setCloudStoreActived(boolean isCloudStoreActived) {
        this.isCloudStoreActived = isCloudStoreActived;
    }

    public void setDetecConfig(MotionDetectConfig1 detecConfig) {
        this.detecConfig = detecConfig;
    }

    public void setExistUnreadMsg(int existUnreadMsg) {
        this.existUnreadMsg = existUnreadMsg;
    }

    public void setIsConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public void setMcuVer(String mcuVer) {
        this.mcuVer = mcuVer;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setModelNO(int modelNO) {
        this.modelNO = modelNO;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Setter for the isOnline field; it is named setOnline, not setIsOnline.
     */
    public void setOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setParent(BaseStation parent) {
        this.parent = parent;
    }

    public void setPtFlag(int ptFlag) {
        this.ptFlag = ptFlag;
    }

    public void setRecordAudioStatus(int recordAudioStatus) {
        this.recordAudioStatus = recordAudioStatus;
    }

    public void setRecordMode(RecordMode mRecordMode) {
        this.mRecordMode = mRecordMode;
    }

    public void setSensorType(int sensorType) {
        this.sensorType = sensorType;
    }

    /**
     * Stores a station upgrade flag on this device; nothing in this class reads it from the parent
     * station.
     */
    public void setStationFirmwareUpgrading(boolean isStationFirmwareUpgrading) {
        this.isStationFirmwareUpgrading = isStationFirmwareUpgrading;
    }

    public void setStation_mac(String station_mac) {
        this.station_mac = station_mac;
    }

    public void setStreamType(EStreamType streamType) {
        this.streamType = streamType;
    }

    public void setSysVer(String sysVer) {
        this.sysVer = sysVer;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWifiType(int wifiType) {
        this.wifiType = wifiType;
    }

    public void setWifi_level(int wifi_level) {
        this.wifi_level = wifi_level;
    }

    public void setZoomFlag(int zoomFlag) {
        this.zoomFlag = zoomFlag;
    }
}

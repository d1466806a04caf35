package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * One function of an IoT device that a rule can use as action or condition, as the server lists
 * it with one of its value ranges. Screens hand it on through intent extras.
 */
public class IOTDeviceFunction implements Serializable {

    private String deviceName;
    private EIOTEventMode funcMode;
    private String funcName;
    private int dataType;
    private String ivid;
    private int logicId;
    private String presetName;
    private int relationId;
    private String[] secondOptions;
    private int smartCtrl;

    public IOTDeviceFunction(int smartCtrl, String funcName, int dataType, String ivid, int relationId, int logicId, EIOTEventMode funcMode) {
        this.smartCtrl = smartCtrl;
        this.funcName = funcName;
        this.dataType = dataType;
        this.ivid = ivid;
        this.relationId = relationId;
        this.logicId = logicId;
        this.funcMode = funcMode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public EIOTEventMode getFuncMode() {
        return funcMode;
    }

    public String getFuncName() {
        return funcName;
    }

    public int getDataType() {
        return dataType;
    }

    public String getIvid() {
        return ivid;
    }

    public int getLogicId() {
        return logicId;
    }

    public String getPresetName() {
        return presetName;
    }

    public int getRelationId() {
        return relationId;
    }

    public String[] getSecondOptions() {
        return secondOptions;
    }

    public int getSmartCtrl() {
        return smartCtrl;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}

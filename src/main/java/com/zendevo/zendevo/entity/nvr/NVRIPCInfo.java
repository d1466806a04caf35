/*
 * Data record for one recorder channel, holding the camera's identity, network and version fields
 * plus its live state and audio flag; the record is ordered by its version strings.
 */
package com.zendevo.zendevo.entity.nvr;

import com.ellara.sdk.ipc.ProductAllInfo;

import java.io.Serializable;

/**
 * Nvr通道信息实体
 *
 */
public class NVRIPCInfo implements Comparable<NVRIPCInfo>, Serializable {
    /** 通道号 **/
    public int channel;
    /** 设备名 **/
    public String devName;
    /** 设备UID **/
    public String uid;
    /** 设备MAC **/
    public String macAddr;
    /** 局域网IP **/
    public String ip;
    /** 程序版本 **/
    public String appVer;
    /** 硬件版本 **/
    public String sysVer;
    /** 设备工作状态 **/
    public int workState;
    /** 电池电量 **/
    public int batteryLevel;
    /** 摄像机类型 **/
    public int devType;
    public int protocol;

    /**
     * 当前工作的电源类型
     */
    public int powerStatus;
    /**
     *温度
     */
    public int temperature;
    /**
     * wifi信号
     */
    public int wifiLevel;
    /**
     * 在线状态
     */
    public int isOnline;
    /**
     * 是否已连接
     */
    public boolean connected;

    /**
     * 是否已经被添加至NVR
     */
    public boolean added;
    public ProductAllInfo mProductAllInfo;

    /**
     * 是否打开音频
     */
    public boolean isOpenAudio;

    @Override
    public int compareTo(NVRIPCInfo another) {
        String ownVersion = sysVer + "_" + appVer;
        String otherVersion = another.sysVer + "_" + another.appVer;
        return ownVersion.compareTo(otherVersion);
    }

}

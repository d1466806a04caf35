package com.zendevo.zendevo.entity;

/**
 * Kind of device being added; the add screens pass its ordinal between each other.
 */
public enum EAddCameraType {
    TYPE_IPC,
    TYPE_DOORBELL,
    TYPE_SPOTLIGHT,
    TYPE_FLOODLIGHT,
    TYPE_4G_IPC,
    TYPE_LOW_POWER,
    TYPE_OUT_DOOR_WIRED_IPC,
    OUTDOOR_WIRED_IPC,
    TYPE_IN_DOOR_WIRED_IPC,
    TYPE_IPC_V5,
    TYPE_IPC_V5P,
    TYPE_IPC_SDH,
    TYPE_IPC_R5,
    TYPE_C5M_IPC,
    TYPE_SD8P_IPC,
    TYPE_R8M_IPC,
    TYPE_PD5_IPC,
    TYPE_BP4_IPC,
    TYPE_D8P_IPC,
    TYPE_L8M_IPC,
    TYPE_IOT_IPC,
    TYPE_BPI,
    TYPE_RINGBELL,
    TYPE_PHOTODOOEBELL,
    TYPE_ALARM_HOST_1,
    TYPE_ALARM_HOST_2,
    TYPE_ALARM_HOST_3,
    TYPE_DOOR_SENSOR,
    TYPE_HUMAN_BODY_SENSOR,
    TYPE_REMOTE_CONTROL
}

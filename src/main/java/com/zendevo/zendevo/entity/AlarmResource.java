package com.zendevo.zendevo.entity;

/**
 * One alarm type the message filter offers: its shown name and its type number.
 */
public class AlarmResource {

    public String AlarmName;
    public int AlarmType;

    public AlarmResource(String alarmName, int alarmType) {
        this.AlarmName = alarmName;
        this.AlarmType = alarmType;
    }
}

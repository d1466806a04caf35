package com.zendevo.zendevo.entity;

public class SensorModel {

    private String sensorId;
    private String sensorName;

    public String getSensorId() {
        return sensorId;
    }

    public String getSensorName() {
        return sensorName;
    }
}

/*
 * Pairs a sensor id with its name; both fields have setters, so the empty constructor can be
 * followed by setter calls.
 */
package com.zendevo.zendevo.entity;

public class SensorModel {

    private String sensorId;
    private String sensorName;

    public SensorModel() {
    }

    /**
     * Arguments come in the order id, then name.
     */
    public SensorModel(String sensorId, String sensorName) {
        this.sensorId = sensorId;
        this.sensorName = sensorName;
    }

    public String getSensorId() {
        return sensorId;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public String getSensorName() {
        return sensorName;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }
}

package com.zendevo.zendevo.entity;

public class SensorsModel {

    public int sensorModelList;

}

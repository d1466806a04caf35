/*
 * Wraps a public list of SensorModel entries that starts empty.
 */
package com.zendevo.zendevo.entity;

import java.util.ArrayList;

public class SensorsModel {

    public ArrayList<SensorModel> sensorModelList = new ArrayList<>();

}

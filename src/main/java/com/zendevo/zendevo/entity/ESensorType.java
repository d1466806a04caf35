package com.zendevo.zendevo.entity;

/**
 * Image sensors a product reports. The product info carries the sensor as this enum's ordinal,
 * so the order of the constants is the device's numbering.
 */
public enum ESensorType {
    SENSOR_APTINA_AR0130_DC_960P_30FPS,
    SENSOR_OMNI_OV4689_DC_QHD_25FPS
}

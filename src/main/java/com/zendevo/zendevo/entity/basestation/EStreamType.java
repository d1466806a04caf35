package com.zendevo.zendevo.entity.basestation;

/**
 * Video stream of a base station camera; the value is the device's streamMode (0 1080P, 1 720P,
 * 2 VGA).
 */
public enum EStreamType {
    VIDEO_PARAM_1080P(0),
    VIDEO_PARAM_720P(1),
    VIDEO_PARAM_VGA(2);

    private final int value;

    EStreamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

package com.zendevo.zendevo.entity;

/**
 * Night vision (infrared LED) mode. The ordinal is the mode number the device takes: AUTO 0,
 * MANUEL 1, SCHEDULE 2; OPEN and CLOSE are the two manual states the screens show.
 */
public enum EInfraLedMode {
    AUTO,
    MANUEL,
    SCHEDULE,
    OPEN,
    CLOSE
}

package com.zendevo.zendevo.entity;

/**
 * White light mode shown on the light settings screens.
 */
public enum EWhiteLightMode {
    AUTO,
    SCHEDULE,
    OPEN,
    CLOSE
}

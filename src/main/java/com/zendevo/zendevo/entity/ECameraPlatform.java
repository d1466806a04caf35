package com.zendevo.zendevo.entity;

/**
 * Chip platform of a camera, from its model number.
 */
public enum ECameraPlatform {
    Unknow,
    Hisi,
    Amba,
    Mstar,
    SigMstar,
    Jzheng
}

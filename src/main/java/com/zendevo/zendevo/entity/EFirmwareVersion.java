package com.zendevo.zendevo.entity;

/**
 * Result of a firmware version check.
 */
public enum EFirmwareVersion {
    UNKNOW,
    LATESTVERSION,
    HASNEWVERSION,
    NOSUPPORT
}

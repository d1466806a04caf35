package com.zendevo.zendevo.entity;

/**
 * NVR live view layout: one, four or nine channels.
 */
public enum ENVRViewType {
    SINGLE,
    QUATER,
    NINE
}

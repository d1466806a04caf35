package com.zendevo.zendevo.entity;

/**
 * What the scan screen reads; its ordinal goes with the intent that opens the screen.
 */
public enum ECaptureType {
    CAPTURE_UID,
    CAPTURE_SHARE_CODE,
    CAPTURE_COUPON,
    CAPTURE_GATEWAY_ACCESSORIES_IMEI
}

package com.zendevo.zendevo.entity;

/**
 * Whether a camera supports the Wi-Fi signal test; a camera starts as UNSOPPORT.
 */
public enum EWifiTestState {
    UNSOPPORT
}

package com.zendevo.zendevo.entity;

/**
 * Video heights a phone screen is matched to, in the order CommonUtils.getNearestResolutionMode
 * indexes them: 480, 720, 1080 and 1440 lines.
 */
public enum EPhoneResolutionMode {
    RESOLUTION_480P,
    RESOLUTION_720P,
    RESOLUTION_1080P,
    RESOLUTION_1440P
}

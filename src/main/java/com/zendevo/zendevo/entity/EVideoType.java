package com.zendevo.zendevo.entity;

/**
 * What started a cloud recording. The codes follow the order of the cloud video type filter
 * (manual, motion, sound, human, temperature, humidity); UNKNOWN stands for any other code.
 */
public enum EVideoType {
    MANUAL(0),
    MOTION(1),
    SOUND(2),
    HUMAN(3),
    TEMPERATURE(4),
    HUMIDITY(5),
    UNKNOWN(-1);

    private final int code;

    EVideoType(int code) {
        this.code = code;
    }

    public static EVideoType getCloudVideoType(int code) {
        for (EVideoType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }
}

package com.zendevo.zendevo.entity.basestation;

/**
 * Kind of an entry in the device list. The value is the device type code that alarm messages
 * and the stored message table carry (2 is the NVR, whose messages come with the recorder's MAC);
 * Free, THIRD_AD_DRAW, SHARE_DEVICE_INVITE and HOTSPOT are list rows that stand for no device.
 */
public enum EDeviceType {
    CAMERA(0),
    BPI(1),
    NVR(2),
    BASE_STATION(3),
    PHOTODOORBELL(5),
    RINGBELL(6),
    SMOKESENSOR(7),
    GATEWAY(8),
    HOTSPOT(9),
    Free(100),
    THIRD_AD_DRAW(101),
    SHARE_DEVICE_INVITE(102);

    private final int value;

    EDeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

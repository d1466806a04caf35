package com.zendevo.zendevo.entity;

/**
 * Kind of device found over Bluetooth during setup.
 */
public enum EBluetoothType {
    TYPE_ZENDEVO_1,
    TYPE_ZENDEVO_2,
    TYPE_IVY_1,
    TYPE_IVY_2,
    TYPE_IVY_3,
    TYPE_IVY_4
}

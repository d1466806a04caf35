package com.zendevo.zendevo.entity;

/**
 * Connection mode of a device. Its ordinal is stored in the device tables and passed to the SDK
 * as the P2P mode number.
 */
public enum EConnSelectType {
    P2P;

    public static EConnSelectType getTypeOf(int value) {
        EConnSelectType[] all = values();
        return value >= 0 && value < all.length ? all[value] : P2P;
    }

    /**
     * The server sends the mode number as text.
     */
    public static EConnSelectType getTypeOf(String value) {
        try {
            return getTypeOf(Integer.parseInt(value.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return P2P;
        }
    }
}

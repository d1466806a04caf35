package com.zendevo.zendevo.entity;

/**
 * Permission of the logged-in device user, from the number the device reports (2 is admin).
 */
public enum ECameraPermission {
    UNKNOW(-1),
    VISITOR(0),
    OPERATOR(1),
    ADMIN(2);

    private final int value;

    ECameraPermission(int value) {
        this.value = value;
    }

    public static ECameraPermission getTypeOf(int value) {
        for (ECameraPermission p : values()) {
            if (p.value == value) {
                return p;
            }
        }
        return UNKNOW;
    }
}

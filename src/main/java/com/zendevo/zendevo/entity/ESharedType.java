package com.zendevo.zendevo.entity;

/**
 * Sharing state of a device as the server's "sharedType" and the stored shareType column give it:
 * 0 not shared, 1 shared by this user to others, 2 shared to this user.
 */
public enum ESharedType {
    NOT_SHARE(0),
    SHARE(1),
    SHARED(2);

    private final int value;

    ESharedType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}

package com.zendevo.zendevo.entity;

/**
 * Day counts at which the cloud service expiry hint is shown. DEFAULT marks "no hint shown yet"
 * and EXPIRE an expired service; both differ from every day count the rules compare.
 */
public enum EExpiredRule {
    ZERO(0),
    TWO(2),
    SIX(6),
    EXPIRE(-1),
    DEFAULT(-2);

    private final int value;

    EExpiredRule(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}

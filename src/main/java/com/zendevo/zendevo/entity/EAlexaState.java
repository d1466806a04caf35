package com.zendevo.zendevo.entity;

/**
 * Voice assistant state of a camera as the device reports it: 0 awake, 1 asleep.
 */
public enum EAlexaState {
    WAKE(0),
    SLEEP(1);

    private final int value;

    EAlexaState(int value) {
        this.value = value;
    }

    /**
     * The state of the device's number; any number other than SLEEP's is WAKE.
     */
    public static EAlexaState getElexaState(int state) {
        return state == SLEEP.value ? SLEEP : WAKE;
    }
}

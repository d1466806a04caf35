package com.zendevo.zendevo.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One IoT device function with the value it is set to or triggered by: the server's funcKey and
 * inputValue. Rules and device functions carry it as their action or condition.
 */
public final class EIOTEventMode implements Serializable {
    private final String funcKey;
    private final int inputValue;

    private EIOTEventMode(String funcKey, int inputValue) {
        this.funcKey = funcKey;
        this.inputValue = inputValue;
    }

    /**
     * Null when funcKey is empty, since such an entry names no function.
     */
    public static EIOTEventMode getIOTEventMode(String funcKey, int inputValue) {
        if (TextUtils.isEmpty(funcKey)) {
            return null;
        }
        return new EIOTEventMode(funcKey, inputValue);
    }

    public String getFuncKey() {
        return funcKey;
    }

    public int getInputValue() {
        return inputValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EIOTEventMode)) {
            return false;
        }
        EIOTEventMode other = (EIOTEventMode) o;
        return inputValue == other.inputValue && funcKey.equals(other.funcKey);
    }

    @Override
    public int hashCode() {
        return funcKey.hashCode() * 31 + inputValue;
    }
}

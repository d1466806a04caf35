// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// an int out-parameter holder that the SDK calls fill in.
package com.ivyio.sdk;

public class IvyIoInteger {
    public int value;

    public IvyIoInteger(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

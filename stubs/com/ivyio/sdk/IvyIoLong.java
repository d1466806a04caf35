// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// a long out-parameter holder that the SDK calls fill in.
package com.ivyio.sdk;

public class IvyIoLong {
    public long value;

    public IvyIoLong() {
    }

    public IvyIoLong(long value) {
        this.value = value;
    }

    public long longValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

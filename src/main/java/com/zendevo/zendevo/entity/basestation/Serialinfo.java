/*
 * Holds one storage plan as seven values set once by the constructor and read back through
 * getters; nothing in this class changes them after construction.
 */
package com.zendevo.zendevo.entity.basestation;

import java.io.Serializable;

/**
 * A base station's storage plan: order number, description, granted days, channels covered,
 * service state, capacity (MB) and whether it is free (1).
 */
public class Serialinfo implements Serializable {
    /**
     * Fixed version id for Java serialization, so stored instances stay readable while the class
     * shape is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String tradeOrderNo;
    private String serialDesc;
    /**
     * The granted days are kept as text, not a number, so callers that need a count must parse it.
     */
    private String grantValue;
    private int channelCount;
    private int serviceStatus;
    private int capacity;
    /**
     * An int flag rather than a boolean; the class Javadoc gives 1 for a free plan.
     */
    private int free;

    /**
     * Parameter order matches the field order; swapping two int arguments such as channelCount and
     * capacity still compiles but stores the wrong values.
     */
    public Serialinfo(String tradeOrderNo, String serialDesc, String grantValue, int channelCount, int serviceStatus, int capacity, int free) {
        this.tradeOrderNo = tradeOrderNo;
        this.serialDesc = serialDesc;
        this.grantValue = grantValue;
        this.channelCount = channelCount;
        this.serviceStatus = serviceStatus;
        this.capacity = capacity;
        this.free = free;
    }

    public String getSerialDesc() {
        return serialDesc;
    }

    public String getGrantValue() {
        return grantValue;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getFree() {
        return free;
    }
}

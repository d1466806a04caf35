package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * How often (seconds) a device may push alarm messages; sent to the server as JSON.
 */
public class MessageFilter implements Serializable {
    private static final long serialVersionUID = 1L;

    private String macAddr;
    private int interval;
    private String oemCode;

    public MessageFilter(String macAddr, int interval, String oemCode) {
        this.macAddr = macAddr;
        this.interval = interval;
        this.oemCode = oemCode;
    }
}

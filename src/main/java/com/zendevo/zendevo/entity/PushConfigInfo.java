/*
 * Plain public fields with no constructor logic; any field never assigned stays at its default, 0
 * for ints and null for Strings.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * The device's push settings as the device reports them.
 */
public class PushConfigInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int isEnable;
    public String statusMsg;
    public int pushServer;
    public String tag;
    public String FosTag;
    public String server;
    public int port;
    public String securityServer;
    public int securityPort;
    public int richMediaEnable;
    public int richMediaType;
}

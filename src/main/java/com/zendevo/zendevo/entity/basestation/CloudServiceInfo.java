package com.zendevo.zendevo.entity.basestation;

import java.io.Serializable;

/**
 * The cloud-recording settings a base station reports: on or off, how many channels have the
 * service and which ones (bits), stream id, user tag and portal.
 */
public class CloudServiceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int isEnable;
    public int channelSvrNum;
    public int channelSvrEnableBits;
    public String streamId;
    public String userTag;
    public String portal;
}

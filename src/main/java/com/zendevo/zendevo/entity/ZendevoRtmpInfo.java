package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * The device's cloud-recording (RTMP) push settings as the device reports them.
 */
public class ZendevoRtmpInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int isEnable;
    public int iProperty;
    public int isEnableAudio;
    public String szStreamId;
    public int isMainStream;
    public int szPublishToken;
    public int szGuid;
    public String szDevId;
    public String szAccessToken;
    public String szPortal;
    public String szSecurityPortal;
}

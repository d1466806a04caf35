package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * A user agreement the account has not yet read: the page's address and its protocol type,
 * which is sent back once the user accepts it.
 */
public class ProtocolInfo implements Serializable {
    private String url;
    private String protocolType;

    public ProtocolInfo(String url, String protocolType) {
        this.url = url;
        this.protocolType = protocolType;
    }

    public String get_url() {
        return url;
    }

    public String getProtocolType() {
        return protocolType;
    }
}

package com.zendevo.zendevo.entity;

/**
 * State of the client certificate check.
 */
public enum EClinetCertStatus {
    NEEDCHECK,
    CHECKING,
    LATEST
}

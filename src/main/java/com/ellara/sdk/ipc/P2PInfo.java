package com.ellara.sdk.ipc;

/**
 * A camera's peer-to-peer identity as the device reports it: its UID.
 */
public class P2PInfo {
    public String uid;
}

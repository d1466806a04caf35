package com.zendevo.zendevo.entity;

import com.ivyio.sdk.DiscoveryNode;

/**
 * Devices found on the local network: how many and which.
 */
public class DiscoveryNodeList {
    public int nodeCount;
    public DiscoveryNode[] nodeList;
}

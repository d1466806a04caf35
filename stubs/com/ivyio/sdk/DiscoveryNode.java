// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// one device found by LAN discovery.
package com.ivyio.sdk;

public class DiscoveryNode {
    public int type;
    public String mac;
    public String name;
    public String ip;
    public String mask;
    public String dns;
    public int port;
    public String version;
    public String uid;
    public String devId;
    public int state;
}

/*
 * Plain holder of one NVR node's network and identity data: IP, mask, gateway, DNS, MAC, DHCP
 * flag, ports, name, versions, type and uid.
 */
package com.ellara.sdk.nvr;

public class NVR_Node {

    public String app_ver;
    public int dhcp_enabled;
    public String dns;
    public String gateway;
    public String ip;
    public String mac;
    public String mask;
    public int mediaPort;
    public String name;
    public int port;
    public String sys_ver;
    public int type;
    public String uid;

}

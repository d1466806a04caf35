package com.ellara.sdk.nvr;

public class NVR_Node {

    public int app_ver;
    public int dhcp_enabled;
    public String dns;
    public String gateway;
    public String ip;
    public String mac;
    public int mask;
    public int mediaPort;
    public String name;
    public String port;
    public int sys_ver;
    public int type;
    public String uid;

}

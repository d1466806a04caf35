/*
 * Plain holder of dynamic DNS settings: server choice, host name, credentials, on/off flag.
 */
package com.ellara.sdk.ipc;

public class DDNSConfig {

    public int ddnsServer;
    public String factoryDDNS;
    public String hostName;
    public int isEnable;
    public String password;
    public String user;

}

// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// the address (host or IP and port) a device handle is created for.
package com.ivyio.sdk;

public class Url {
    public String url;
    public int port;
}

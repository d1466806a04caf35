// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// holds the JSON text a device command answers with.
package com.ivyio.sdk;

public class Response {
    public String resp;
}

// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// one event polled from a device: its id and its JSON data.
package com.ivyio.sdk;

public class Event {
    public int id;
    public String data;
}

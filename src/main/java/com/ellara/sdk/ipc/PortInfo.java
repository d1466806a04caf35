/*
 * Plain holder of a device's media and web port numbers.
 */
package com.ellara.sdk.ipc;

public class PortInfo {

    public int mediaPort;
    public int webPort;

}

/*
 * Plain holder of a Wi-Fi network's SSID and encryption type code.
 */
package com.ellara.sdk.ipc;

public class WifiConfig {

    public int encryptType;
    public String ssid;

}

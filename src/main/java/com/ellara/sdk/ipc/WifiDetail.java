/*
 * Plain holder of one Wi-Fi entry: SSID, encryption flag and quality.
 */
package com.ellara.sdk.ipc;

public class WifiDetail {

    public int isEncrypt;
    public int quality;
    public String ssid;

}

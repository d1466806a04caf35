/*
 * Holds a hotspot's SSID, password and MAC; there are no setters, so the values come only from the
 * constructor.
 */
package com.zendevo.zendevo.entity;

public class HotSpot {

    private String mac;
    private String password;
    private String ssid;

    public HotSpot() {
    }

    /**
     * Arguments come in the order SSID, password, MAC.
     */
    public HotSpot(String ssid, String password, String mac) {
        this.ssid = ssid;
        this.password = password;
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }
}

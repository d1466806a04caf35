/*
 * Holds a device's login (user name and password) with its uid and MAC; there are no setters, so
 * the values come only from the constructor.
 */
package com.zendevo.zendevo.entity;

public class HotSpotDevice {

    private String password;
    private String userName;

    private String uid;
    private String mac;

    public HotSpotDevice() {
    }

    /**
     * Arguments come in the order user name, password, uid, MAC.
     */
    public HotSpotDevice(String userName, String password, String uid, String mac) {
        this.userName = userName;
        this.password = password;
        this.uid = uid;
        this.mac = mac;
    }

    public String getUid() {
        return uid;
    }

    public String getMac() {
        return mac;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }
}

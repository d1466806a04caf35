package com.zendevo.zendevo.entity;

/**
 * App and device details handed to the support web page (serialized with Gson).
 */
public class SupportCustomInfo {
    public String appclient;
    public int device_amount;
    public String alexa;
    public String googlehome;
    public String customer_id;
    public String register_time;
    public String register_country;
    public String username;
    public String device_version;
    public String mac;
    public String online;
    public String productname;
    public String storage;
    public String uid;
    public String battery_level;
}

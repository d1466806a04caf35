package com.zendevo.zendevo.entity;

/**
 * The signed-in user as the support web page receives it (serialized with Gson), with the
 * custom device details under {@code custom}.
 */
public class SupportUserInfo {
    public String ID;
    public String email;
    public String phone;
    public String firstName;
    public Object custom;
}

package com.zendevo.zendevo.entity;

/**
 * A rename request for one device: its id and the new name.
 */
public class NewDevName {
    public String ipcID;
    public String newDevName;
}

package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * One recording entry of a cloud plan, as the server lists it in recordList (read by Gson).
 */
public class CloudRecordList implements Serializable {
    private static final long serialVersionUID = 1L;

    private String permissionValue;

    public String getPermissionValue() {
        return permissionValue;
    }
}

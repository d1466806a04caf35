package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * One free service of a cloud plan, as the server lists it in multiFreeServiceList (read by Gson).
 */
public class CloudFreeServiceItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String activityCode;
    private String serviceType;
    private String validity;

    public String getActivityCode() {
        return activityCode;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getValidity() {
        return validity;
    }
}

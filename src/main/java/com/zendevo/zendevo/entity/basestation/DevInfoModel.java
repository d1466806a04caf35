package com.zendevo.zendevo.entity.basestation;

import java.io.Serializable;

/**
 * What a base station reports about itself: the query result, its name, product type and
 * firmware/hardware versions.
 */
public class DevInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String result;
    public String devName;
    public String productType;
    public String firmwareVersion;
    public String hardwareVersion;
}

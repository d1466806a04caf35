package com.zendevo.zendevo.entity.iot;

import com.zendevo.zendevo.base.DeviceEntity;

/**
 * A motion (human body) sensor bound to an alarm host. parentId is the host's device id.
 */
public class HumanBodySensorDevice extends DeviceEntity {

    private String parentId;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}

/*
 * Immutable once built: the constructor sets all six fields and nothing changes them afterwards,
 * so a changed condition needs a new instance.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * A condition of an IoT rule: which device function, at which value, starts the rule.
 */
public class IOTRuleCondition implements Serializable {
    private String ivid;
    private EIOTEventMode eventMode;
    private int relationId;
    private int logicId;
    private String deviceName;
    private String productType;

    /**
     * Arguments are stored as given, with no null or range checks; a null passes straight through
     * to its getter. The order is ivid, event mode, relation id, logic id, device name, product
     * type.
     */
    public IOTRuleCondition(String ivid, EIOTEventMode eventMode, int relationId, int logicId, String deviceName, String productType) {
        this.ivid = ivid;
        this.eventMode = eventMode;
        this.relationId = relationId;
        this.logicId = logicId;
        this.deviceName = deviceName;
        this.productType = productType;
    }

    public String getIvid() {
        return ivid;
    }

    public EIOTEventMode getEventMode() {
        return eventMode;
    }

    public int getRelationId() {
        return relationId;
    }

    public int getLogicId() {
        return logicId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getProductType() {
        return productType;
    }
}

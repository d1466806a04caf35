/*
 * Holds one rule action as five values fixed by the constructor; there are no setters, so changing
 * an action means building a new instance.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * An action of an IoT rule: which device runs which function, with the preset it names.
 */
public class IOTRuleExecute implements Serializable {
    private String ivid;
    private EIOTEventMode eventMode;
    private String deviceName;
    private String presetName;
    private String productType;

    /**
     * Stores arguments as given, without checks, so a null presetName stays null. The order is
     * ivid, event mode, device name, preset name, product type.
     */
    public IOTRuleExecute(String ivid, EIOTEventMode eventMode, String deviceName, String presetName, String productType) {
        this.ivid = ivid;
        this.eventMode = eventMode;
        this.deviceName = deviceName;
        this.presetName = presetName;
        this.productType = productType;
    }

    public String getIvid() {
        return ivid;
    }

    public EIOTEventMode getEventMode() {
        return eventMode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getPresetName() {
        return presetName;
    }

    public String getProductType() {
        return productType;
    }
}

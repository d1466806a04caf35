/*
 * Carries one device's firmware upgrade details: the device and product, the firmware (id,
 * version, description, version order), the upgrade task (id, name, state, mode, progress, timeout
 * in seconds) and two auto-upgrade flags. The class has only a no-argument constructor, so fields
 * are filled one by one through setters. Until a field is set, strings are null, ints are 0 and
 * booleans are false.
 */
package com.zendevo.zendevo.entity;

public class IOTFirmwareUpgradeInfo {

    private String deviceId;
    private String deviceName;
    private String firmwareDescription;
    private String firmwareId;
    /**
     * Kept separate from userAutoUpgradeSwitch; neither setter touches the other flag.
     */
    private boolean firmwareSupportAutoUpgrade;
    private String id;
    private String mode;
    private String productId;
    /**
     * Stored as a plain int with no range check, so any value a caller passes is kept.
     */
    private int progress;
    private String state;
    private String taskId;
    private String taskName;
    /**
     * Returned by getTimeoutSeconds(); it stays 0 if setTimeoutSeconds is never called, so a 0
     * here may mean the timeout was never set.
     */
    private int timeoutSeconds;
    private boolean userAutoUpgradeSwitch;
    /**
     * version and versionOrder are separate Strings, and setting one leaves the other unchanged.
     */
    private String version;
    private String versionOrder;

    public String getDeviceId() {
        return deviceId;
    }

    public String getFirmwareDescription() {
        return firmwareDescription;
    }

    public String getMode() {
        return mode;
    }

    public String getProductId() {
        return productId;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public String getVersion() {
        return version;
    }

    public boolean isFirmwareSupportAutoUpgrade() {
        return firmwareSupportAutoUpgrade;
    }

    public boolean isUserAutoUpgradeSwitch() {
        return userAutoUpgradeSwitch;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFirmwareDescription(String firmwareDescription) {
        this.firmwareDescription = firmwareDescription;
    }

    public void setFirmwareId(String firmwareId) {
        this.firmwareId = firmwareId;
    }

    public void setFirmwareSupportAutoUpgrade(boolean firmwareSupportAutoUpgrade) {
        this.firmwareSupportAutoUpgrade = firmwareSupportAutoUpgrade;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setUserAutoUpgradeSwitch(boolean userAutoUpgradeSwitch) {
        this.userAutoUpgradeSwitch = userAutoUpgradeSwitch;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionOrder(String versionOrder) {
        this.versionOrder = versionOrder;
    }
}

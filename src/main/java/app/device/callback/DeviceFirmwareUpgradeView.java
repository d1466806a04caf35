package app.device.callback;

/**
 * Firmware upgrade screen callbacks. A firmware upgrade that was found arrives in onFirmwareFound as a
 * firmware.FirmwareInfo; onFirmwareLatest means the firmware is already the latest.
 */
public interface DeviceFirmwareUpgradeView {
    void onFirmwareFound(firmware.FirmwareInfo info);

    void onUpgradeRefused();

    void setUpgradeProgress(int percent);

    void onUpgradeDone();

    void onFirmwareLatest();

    void onUpgradeRequestFail();

    void onAlarmMuted();

    void onAlarmRefresh();

    void onAlarmSaved();

    void onUpgradeFail();
}

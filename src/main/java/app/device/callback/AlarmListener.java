package app.device.callback;

/**
 * Alarm state callbacks. A firmware upgrade that was found arrives in onFirmwareFound as a
 * firmware.FirmwareInfo; onFirmwareLatest means the firmware is already the latest.
 */
public interface AlarmListener {
    void onFirmwareFound(firmware.FirmwareInfo info);

    void onAlarmClear();

    void setAlarmLevel(int level);

    void onAlarmStop();

    void onFirmwareLatest();

    void onAlarmSilence();

    void onAlarmMuted();

    void onAlarmRefresh();

    void onAlarmSaved();

    void onAlarmFail();
}

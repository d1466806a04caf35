package app.device.callback;

/**
 * Alarm state callbacks; the list arrives in onAlarmList as a firmware.FirmwareInfo.
 */
public interface AlarmListener {
    void onAlarmList(firmware.FirmwareInfo info);

    void onAlarmClear();

    void setAlarmLevel(int level);

    void onAlarmStop();

    void onAlarmStart();

    void onAlarmSilence();

    void onAlarmMuted();

    void onAlarmRefresh();

    void onAlarmSaved();

    void onAlarmFail();
}

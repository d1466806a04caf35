package app.device.callback;

/**
 * BPI settings screen callbacks: loaded config, LED and prompt voice states, volume, firmware check,
 * delete result and failed set commands.
 */
public interface BpiSettingView {
    void onSetFail();

    void hideLoading();

    void onConfigLoaded();

    void setPromptVoiceEnabled(boolean enabled);

    void onDeleteSuccess();

    void setVolume(int progress);

    void onFirmwareChecked();

    void setLedEnabled(boolean enabled);

    void onDeleteFail();
}

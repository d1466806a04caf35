package app.device.callback;

/**
 * Dropbox settings screen callbacks; onSettingsLoaded receives an app.settings.AlarmSetting.
 */
public interface DropboxSettingView {
    void onStatusError(int code);

    void onSettingsSaveFail();

    void onStatusOk();

    void onSettingsLoaded(app.settings.AlarmSetting setting);

    void onSettingsLoadFail();

    void onAuthCodeFail();

    void onSettingsSaved();

    void onAuthCodeSent();
}

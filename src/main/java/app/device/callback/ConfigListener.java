package app.device.callback;

/**
 * Stream state callbacks; onStreamInfo receives an app.settings.AlarmSetting.
 */
public interface ConfigListener {
    void setStreamIndex(int index);

    void onStreamStart();

    void onStreamStop();

    void onStreamInfo(app.settings.AlarmSetting setting);

    void onSnapshotSaved();

    void onBufferEmpty();

    void onBufferFull();

    void onStreamError();
}

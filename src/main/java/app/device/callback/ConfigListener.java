package app.device.callback;

/**
 * Stream state callbacks; onStreamInfo receives a model.AlarmSetting.
 */
public interface ConfigListener {
    void setStreamIndex(int index);

    void onStreamStart();

    void onStreamStop();

    void onStreamInfo(model.AlarmSetting setting);

    void onSnapshotSaved();

    void onBufferEmpty();

    void onBufferFull();

    void onStreamError();
}

package app.device.callback;

import app.device.DeviceInfo;
import app.device.DiskConfig;

/**
 * Recording callbacks; the info arrives as DeviceInfo and the list as DiskConfig.
 */
public interface RecordingListener {
    void onRecordingStart();

    void onRecordingStop();

    void onRecordingInfo(DeviceInfo info);

    void setRecordingMode(int mode);

    void onRecordingSaved();

    void onRecordingFail();

    void onStorageFull();

    void onStorageReady();

    void onRecordingList(DiskConfig config);

    void onRecordingClear();
}

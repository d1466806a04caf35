package app.device.callback;

import app.device.DeviceInfo;
import app.device.DiskConfig;

/**
 * NVR recording settings callbacks; the disk info arrives as DeviceInfo and the record and overwrite
 * switches as DiskConfig.
 */
public interface NvrRecordSettingView {
    void onFormatStarted();

    void onOverwriteSaveFail();

    void onDiskInfo(DeviceInfo info);

    void onFormatFail(int code);

    void onOverwriteSaved();

    void onRecordSwitchSaved();

    void onRecordSwitchInfoLoadFail();

    void onDiskInfoLoadFail();

    void onRecordSwitchInfo(DiskConfig config);

    void onRecordSwitchSaveFail();
}

package app.device.callback;

import com.zendevo.zendevo.entity.EFirmwareVersion;

/**
 * NVR settings screen callbacks (firmware state, motion detection, cloud push, reboot); the current
 * and latest firmware versions both arrive as EFirmwareVersion through separate methods.
 */
public interface NvrSettingView {
    void setUpgradeEnabled(boolean enabled);

    void onRebootFail();

    void setMotionDetectEnabled(boolean enabled);

    void onFirmwareVersion(EFirmwareVersion version);

    void onRebootSuccess();

    void setCloudPushSupported(boolean supported);

    void forwardConfirmUserOrPassword(String message);

    void getLatestFirwareVersion(EFirmwareVersion version);
}

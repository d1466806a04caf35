package app.device.callback;

import com.zendevo.zendevo.entity.basestation.DevInfo;

/**
 * NVR firmware upgrade screen callbacks; a found upgrade arrives in onFirmwareFound as a
 * firmware.FirmwareInfo.
 */
public interface NvrFirmwareUpgradeView {
  void onUpgradeRequestFail();

  void onUpgradeStarted();

  void onFirmwareUnsupported();

  void onFirmwareFound(firmware.FirmwareInfo info);

  void onFirmwareLatest();

  void updateDeviceInfo(DevInfo devInfo);

  void onFirmwareCheckFail();
}

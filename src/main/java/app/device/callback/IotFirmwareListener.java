package app.device.callback;

import com.zendevo.zendevo.entity.IOTFirmwareUpgradeInfo;

/**
 * IoT firmware upgrade callbacks: an upgrade was found, the firmware is the latest, the upgrade
 * failed, or it started.
 */
public interface IotFirmwareListener {
  void onIotUpgradeInfo(IOTFirmwareUpgradeInfo info);

  void onIotFirmwareLatest();

  void onIotUpgradeFail();

  void onIotUpgradeStarted();
}

package app.device.callback;

import com.zendevo.zendevo.entity.IOTFirmwareUpgradeInfo;

/**
 * Firmware upgrade callbacks; onIotUpgradeProgress carries no progress value.
 */
public interface IotFirmwareListener {
  void onIotUpgradeInfo(IOTFirmwareUpgradeInfo info);

  void onIotUpgradeStart();

  void onIotUpgradeProgress();

  void onIotUpgradeDone();
}

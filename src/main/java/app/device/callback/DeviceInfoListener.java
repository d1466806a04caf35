package app.device.callback;

import com.zendevo.zendevo.entity.basestation.DevInfo;

/**
 * Device presence callbacks; the list arrives in onDeviceList as a firmware.FirmwareInfo.
 */
public interface DeviceInfoListener {
  void onDeviceOnline();

  void onDeviceOffline();

  void onDeviceRemoved();

  void onDeviceList(firmware.FirmwareInfo info);

  void onDeviceAdded();

  void updateDeviceInfo(DevInfo devInfo);

  void onDeviceFail();
}

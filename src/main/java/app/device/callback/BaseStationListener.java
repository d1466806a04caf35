package app.device.callback;

import com.zendevo.zendevo.entity.basestation.Serialinfo;

/**
 * Callbacks for base station scanning, connecting and serial info updates.
 */
public interface BaseStationListener {
  void addSerialInfo(Serialinfo serialinfo);

  void refreshDevices();

  void disconnect();

  void startScan();

  void stopScan();

  void onConnected();

  void updateSerialInfo(Serialinfo serialinfo);

  void retryConnect();

  void cancelConnect();
}

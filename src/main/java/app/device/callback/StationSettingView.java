package app.device.callback;

public interface StationSettingView {
    void onRestoreFactorySuccess();

    void onLogout();

    void onStationDeleted();

    void onStationConnected();

    void onStationDeleteFail(int code);

  /**
   * Same signature as in NvrSettingView, so one class can implement both interfaces.
   */
  void forwardConfirmUserOrPassword(String message);

    void onTokenRefresh();

    void onFirmwareChecked();

    void onDeviceTime(String time);

    void onTimeSynced(String time);

    void onRestoreFactoryFail();

    void onTimeSyncFail();
}

package app.device.callback;

public interface LoginListener {
    void onLoginSuccess();

    void onLogout();

    void onLoginStart();

    void onLoginCancel();

    void setLoginType(int type);

  /**
   * Same signature as in FirmwareVersionListener, so one class can implement both interfaces.
   */
  void forwardConfirmUserOrPassword(String message);

    void onTokenRefresh();

    void onLoginError();

    void onServerAddress(String address);

    void onUserName(String userName);

    void onLoginRetry();

    void onSessionExpired();
}

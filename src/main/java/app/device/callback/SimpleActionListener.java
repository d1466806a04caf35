package app.device.callback;

/**
 * Power state callbacks with no arguments; implementations need both.
 */
public interface SimpleActionListener {
  void onPowerOn();

  void onPowerOff();
}

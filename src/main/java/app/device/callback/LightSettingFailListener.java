package app.device.callback;

/**
 * Read and write failure callbacks with no arguments; implementations need both.
 */
public interface LightSettingFailListener {
  void onSetFail();

  void onGetFail();
}

package app.device.callback;

/**
 * Read and write failure callbacks with no arguments; implementations need both.
 */
public interface SimpleActionListener {
  void onSetFail();

  void onGetFail();
}

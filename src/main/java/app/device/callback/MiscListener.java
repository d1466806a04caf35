package app.device.callback;

/**
 * Calibration and power results, each with a success and a failure callback.
 */
public interface MiscListener {
    void onCalibrateDone();

    void onCalibrateFail();

    void onPowerSaved();

    void onPowerFail();
}

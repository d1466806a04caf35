/*
 * Reports a loaded HumanDetectConfig, a save success, or a load or save failure.
 */
package app.device.callback;

import com.ellara.sdk.ipc.HumanDetectConfig;

public interface HumanDetectListener {
    void onHumanDetectSaveFail();

    void onHumanDetectSaved();

    void setHumanDetectConfig(HumanDetectConfig config);

    void onHumanDetectLoadFail();
}

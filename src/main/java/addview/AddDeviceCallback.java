package addview;

/**
 * The screen an NVR add reports to.
 */
public interface AddDeviceCallback {

    /** Progress 0–100 with the string resource describing the current stage. */
    void updateProgress(int progress, int resId);

    void onAddSuccess();

    /** The add ended without success: 0 asks for the account, 1 and 2 are fixed failures, anything else is a string resource. */
    void onAddResult(int result);
}

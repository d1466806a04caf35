package addview;

/**
 * The screen a base-station add reports to.
 */
public interface AddStationView {

    /** Progress 0–100 with the string resource describing the current stage. */
    void updateProgress(int progress, int resId);

    /** The station is on the server: the screen goes on with loading, binding and the cloud set-up. */
    void continueAdding();

    /** The add ended without success: a small code (0, 1, 2) or a string resource. */
    void handleAddResult(int result);

    void onAddSuccess();
}

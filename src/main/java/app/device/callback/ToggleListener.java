package app.device.callback;

/**
 * Callbacks for loading state, progress, and motion or record toggles.
 */
public interface ToggleListener {
    void showLoading();

    void hideLoading();

    void onSaveSuccess();

    void setMotionEnabled(boolean enabled);

    void onDone();

    void setVolume(int progress);

    void dismiss();

    void setRecordEnabled(boolean enabled);

    void onError();
}

package callback;

/**
 * What the push settings list reports to its screen while it switches a device's push on or off.
 */
public interface PushSettingsCallback {
    /** A subscribe request (or the permission check before it) has started. */
    void showLoading();

    /** An unsubscribe request has started. */
    void showUnsubscribeLoading();

    /** The pending request has ended, with success or failure. */
    void hideLoading();

    /** A row's toggle carried no readable device. */
    void onDeviceTagError();
}

package addview;

import com.zendevo.zendevo.entity.Camera;

/**
 * The screen {@link addcamera.AddDevicePresenter} drives while a camera is added.
 */
public interface AddDeviceView {

    /** Progress 0–100 with the string resource describing the current stage. */
    void onProgressChanged(int progress, int res);

    void onAddSuccess(int progress);

    /** The camera is logged in; the screen has it bound. */
    void onDeviceFound(Camera camera, int addDeviceType);

    /** The camera is registered on the server. */
    void onCameraRefreshed(Camera camera);

    void showAddFailedTip(int code);

    /** The camera is added and named. */
    void onAddComplete();

    /** The add failed; searched tells whether a LAN search (EZLink) ran. */
    void showAddFailed(boolean searched);

    void showError(int res);

    /** The camera refused the login: the screen asks for its user name and password. */
    void onRequestModifyAccount(Camera camera);

    /** The account's session ended. */
    void onSessionExpired();
}

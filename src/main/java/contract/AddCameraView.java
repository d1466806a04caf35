package contract;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;

/**
 * The screen that {@link addcamera.AddCameraPresenter} drives while a camera is added.
 */
public interface AddCameraView {

    /** Progress 0–100 with the string resource describing the current stage. */
    void updateProgress(int progress, int resId);

    void onAddSuccess(int progress);

    /** The camera refused the login: the screen asks for its user name and password. */
    void onCameraFound(Camera camera);

    /** The account's session ended: the screen goes back to the login. */
    void onLogoutRequired();

    void showError(int resId);

    /** The add failed; searched tells whether a LAN search (EZLink) ran. */
    void showFailure(boolean searched);

    /** The camera is logged in; it goes on only with admin rights. */
    void onDeviceReady(Camera camera, int addDeviceType);

    void showConnectError(int error);

    /** The camera is registered on the server and its details are up to date. */
    void onCameraUpdated(Camera camera);

    /** The camera still needs a Wi-Fi network: the screen opens the Wi-Fi setup. */
    void onCameraReadyForWifi(Camera camera);

    /** A retry of a camera that was saved already: the screen connects it again. */
    void onPostSave(Camera camera);

    /** Stores a flag of the camera under the given key. Screens without the option ignore it. */
    default void onWifiSsidChecked(boolean checked, String key) {
    }

    void showActiveFreeCloudService(CurrentCloudServcer currentCloudServcer);

    /** The camera is added and named. */
    void onAddComplete(String name);

    void showAddError(int resId, int errorCode);

    /** No LAN device answered: the camera is first sent onto the Wi-Fi. */
    void connectToWifi(Camera camera);
}

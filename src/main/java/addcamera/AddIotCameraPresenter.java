package addcamera;

import android.content.Context;
import android.content.Intent;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.add.AddCameraControl;

import contract.AddCameraView;

/**
 * {@link AddCameraPresenter} for the IoT add screens. Their intent names the camera's UID
 * "iot_device_uid" and the add method "iot_device_add_method"; the presenter reads them as
 * "add_device_uid" and "add_device_type". The other methods are the IoT screens' names for the
 * same steps.
 */
public class AddIotCameraPresenter extends AddCameraPresenter {

    public AddIotCameraPresenter(AddCameraView view, Intent intentData) {
        super(view, withAddExtras(intentData));
    }

    private static Intent withAddExtras(Intent intentData) {
        Intent intent = new Intent(intentData);
        intent.putExtra("add_device_uid", intentData.getStringExtra("iot_device_uid"));
        intent.putExtra("add_device_type", intentData.getIntExtra("iot_device_add_method", 0));
        return intent;
    }

    /** The IoT screen keeps its own back state, so the search runs without an AddCameraControl. */
    public void startAdd(Context screen, long start) {
        startAdd((AddCameraControl) null, start);
    }

    public void retryWithAccount(Camera camera) {
        prepareAddCamera(camera);
    }

    public void setDeviceName(String name) {
        renameCamera(name);
    }

    public void stop() {
        stopAllTasks();
    }

    public void addCamera(Camera camera) {
        connectIfAdmin(camera);
    }

    /** The steps that follow the server registration, in the order AddCameraControl runs them. */
    public void bindCamera(Camera camera) {
        reportCamera(camera);
        fetchCameraStatus(camera);
        checkWifiSsid(camera);
        updateRegionFlag(camera);
        registerPushToken(camera);
        clearCamera(camera);
    }

    public void queryCamera(Camera camera) {
        connectCamera(camera);
    }

    public void pairDevice(Context context, String ssid, String psk, String uid, byte authMode, Camera camera) {
        startRelayAdd(context, ssid, psk, uid, authMode, camera);
    }

    public void pairDeviceNoAuthMode(Context context, String ssid, String psk, String uid, Camera camera) {
        startSearchAdd(context, ssid, psk, uid, camera);
    }

    public void pairDeviceDefaultAuthMode(Context context, String ssid, String psk, String uid, byte authMode,
                                          Camera camera) {
        startIvyAdd(context, ssid, psk, uid, authMode, camera);
    }
}

package addcamera;

import android.content.Context;

import app.camera.sdk.CommandCallback;

import com.zendevo.zendevo.entity.Camera;

/**
 * Waits until the new camera answers a P2P login through the relay. A refused password (3) also
 * shows the camera is online.
 */
public class RelayAddTask extends WifiAddTask {

    public RelayAddTask(Context context, CommandCallback callback) {
        super(context, callback);
    }

    @Override
    public void prepare(String uid, String ssid, String psk, byte encryptType) {
        super.prepare(uid, ssid, psk, encryptType);
    }

    @Override
    boolean isReachable(String uid) {
        Camera probe = new Camera();
        probe.setIpcUid(uid);
        probe.setUsername("admin");
        probe.setPassword(AddCameraPresenter.devicePassword);
        probe.setConnectType(0);
        int result = probe.login();
        probe.release();
        return result == 0 || result == 3;
    }
}

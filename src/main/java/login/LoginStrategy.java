package login;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import com.zendevo.zendevo.entity.Camera;

import contract.RetryConnector;

/**
 * Logs a camera in over one connection type (0 P2P by UID, 1 IP or DDNS). A handle built for the
 * other type is released first, so the next login builds one of the wanted type.
 */
abstract class LoginStrategy implements RetryConnector {

    private final CameraCommands model = new CameraApiImpl();
    private final int connectType;
    private final int maxRetries;

    LoginStrategy(int connectType, int maxRetries) {
        this.connectType = connectType;
        this.maxRetries = maxRetries;
    }

    @Override
    public void connect(Camera camera, CommandCallback callback) {
        if (camera.getConnectType() != connectType) {
            if (camera.getHandlerNO() > 0) {
                camera.release();
            }
            camera.setConnectType(connectType);
        }
        model.login(camera, callback);
    }

    @Override
    public int getMaxRetries() {
        return maxRetries;
    }
}

package contract;

import app.camera.sdk.CommandCallback;

import com.zendevo.zendevo.entity.Camera;

/**
 * One way of logging a camera in while it is being added. The callback hears onResult with the
 * logged-in camera, or onProgress with the camera and the SDK's login result when it is refused.
 */
public interface RetryConnector {

    void connect(Camera camera, CommandCallback callback);

    /** How many failed steps the add may spend before it gives up. */
    int getMaxRetries();
}

package app.camera.task;

import android.os.AsyncTask;

import com.zendevo.zendevo.entity.Camera;

/**
 * Logs a camera in off the main thread, which also records its online state. The result is whether the login succeeded (Boolean); a missing device is a failure.
 */
public class CameraTask extends AsyncTask<Camera, Void, Boolean> {
    private final Camera device;
    private final AsyncCallback callback;

    public CameraTask(Camera device, AsyncCallback callback) {
        this.device = device;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Camera... devices) {
        Camera target = devices != null && devices.length > 0 && devices[0] != null ? devices[0] : device;
        if (target == null) {
            return null;
        }
        return target.login() == 0;
    }

    @Override
    protected void onPostExecute(Boolean online) {
        if (callback == null) {
            return;
        }
        if (online == null) {
            callback.onFailure();
        } else {
            callback.onResult(online);
        }
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onCancelled();
        }
    }
}

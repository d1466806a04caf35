/*
 * Sets a camera's user-tag flag on the server by camera id. Only after the server accepts it is
 * the same value copied onto the local Camera, so the two match. A rejected reply leaves the
 * camera unchanged and returns null, while success returns 0. Both outcomes are logged at debug
 * level.
 */
package app.request;

import android.util.Log;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import com.zendevo.zendevo.entity.Camera;

import org.json.JSONObject;

import java.util.Map;

public class UpdateCameraUserTagRequest extends RequestTask {

    private ApiRequest apiCall;
    private Camera camera;
    /**
     * Held so parseResponse can apply exactly the value that was sent.
     */
    private int hasUserTag;

    private final String tag="UpdateUserTagEntity";

    public UpdateCameraUserTagRequest(Camera camera, int hasUserTag) {
        super("", 0, 0);
        this.hasUserTag = hasUserTag;
        apiCall = ApiUrls.updateHasUserTagRequest(camera.getId(), "" + this.hasUserTag);
        this.camera = camera;
    }

    @Override
    public Map getParams() {
        return apiCall.headers;
    }

    @Override
    public Object parseResponse(JSONObject jsonResponse) {
        if (isSuccess(jsonResponse)) {
            camera.setHasusertag(hasUserTag);
            Log.d(tag, "UpdateUserTagEntity success");
            return 0;
        } else {
            Log.d(tag, "UpdateUserTagEntity failed");
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "user_ipc_setting_v2_0.update_hasusertag";
    }

    @Override
    public String getUrl() {
        return apiCall.url;
    }

}

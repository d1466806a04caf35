/*
 * Submits a camera's settings through the device-modify request that ApiUrls builds from the
 * camera and an empty second argument. It logs the response when there is one and returns 0 on
 * success or null otherwise.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import com.zendevo.zendevo.entity.Camera;

import org.json.JSONObject;

import java.util.Map;

public class UpdateCameraRequest extends RequestTask {

    private String tag = "UpdateCameraEntity";
    private ApiRequest params;
    private Camera camera;

    public UpdateCameraRequest(Camera camera) {
        super("UpdateCameraEntity", 0, 0);
        params = ApiUrls.modifyDevice(camera, "");
        this.camera = camera;
    }

    @Override
    public Map getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        // The null test guards only the logging call; the success check below still receives the
        // object as it arrived.
        if (jsonObject != null)
            Logger.error("", tag + jsonObject.toString());
        if (isSuccess(jsonObject)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "user_ipc_setting_v2_0.update";
    }

    @Override
    public String getUrl() {
        return params.url;
    }
}

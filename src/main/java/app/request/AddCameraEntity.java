/*
 * Adds a camera on the server, with the request built from the Camera and the isAddBpi flag. On
 * success it returns the new record's id, read from data.id as a string. A failed response, or a
 * missing "data" or "id", gives null.
 */
package app.request;

import com.zendevo.zendevo.entity.Camera;

import java.util.Map;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

/**
 * 添加摄像机实体类
 */
public class AddCameraEntity extends RequestTask {

    private ApiRequest request;

    public AddCameraEntity(Camera camera, boolean isAddBpi) {
        super("AddCamera", 0, 0);
        // isAddBpi is passed straight to the request builder, which decides how the request
        // depends on it.
        request = ApiUrls.buildAddDeviceRequest(camera, isAddBpi);

    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        // Logged before the success check, so failed responses are logged too.
        Logger.debug("AddCameraEntity","AddCameraEntity resultJson="+resultJson.toString());
        if (isSuccess(resultJson)) {
            try {
                JSONObject dataObj = resultJson.getJSONObject("data");
                // getJSONObject and getString throw when "data" or "id" is absent. The catch below
                // turns that into a null result.
                return dataObj.getString("id");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("AddCameraEntity", e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getPath() {
        return "user_ipc_setting_v2_0.add";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}

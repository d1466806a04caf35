/*
 * Renames a device on the server and, on success, in the cached camera list. Each constructor
 * records the new name and builds an ApiRequest; they differ in which ApiUrls argument positions
 * get the ids. parseResponse logs the reply, writes the new name into the first cached camera
 * whose id equals deviceId, and returns 0 on success or null otherwise.
 */
package app.request;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.Camera;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class UpdateDeviceNameEntity extends RequestTask {

    private String deviceId;
    private String newDeviceName;
    private ApiRequest request;
    private String tag = "UpdateDeviceNameEntity";

    /**
     * This form passes devId as the fourth argument and leaves deviceId null, so the cache loop in
     * parseResponse compares camera ids against null.
     */
    public UpdateDeviceNameEntity(String newDeviceName, String devId) {
        super("UpdateDeviceName", 0, 0);
        this.newDeviceName = newDeviceName;
        Logger.debug("UpdateDeviceNameEntity", "UpdateDeviceNameEntity----newDevName>" + newDeviceName);
        this.request = ApiUrls.updateNameRequest("", newDeviceName, "", devId);
    }

    /**
     * This form sets deviceId for the cache update and passes devId as the third argument with an
     * empty fourth.
     */
    public UpdateDeviceNameEntity(String deviceId, String newDeviceName, String devId) {
        super("UpdateDeviceName", 0, 0);
        this.deviceId = deviceId;
        this.newDeviceName = newDeviceName;
        Logger.debug("UpdateDeviceNameEntity", "UpdateDeviceNameEntity----newDevName>" + newDeviceName);
        this.request = ApiUrls.updateNameRequest(deviceId, newDeviceName, devId, "");
    }

    @Override
    public Map getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (result != null) {
            Logger.debug(tag, "UpdateDeviceNameEntity----newDevName>" + result.toString());
        }
        if (RequestTask.isSuccess(result)) {
            // Updating the in-memory cameraList lets screens show the new name without a fresh
            // device query. Only the first matching id is changed.
            for (int i = 0; i < ActivityStack.cameraList.size(); i++) {
                if (ActivityStack.cameraList.get(i).getId().equals(deviceId)) {
                    ActivityStack.cameraList.get(i).setDeviceName(newDeviceName);
                    break;
                }
            }
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "user_ipc_setting_v2_0.update_name";
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

}

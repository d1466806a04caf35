/*
 * Saves a device's display version for debugging, keyed by MAC address and the lastIvId passed in.
 * It logs the raw reply and returns 0 on success or null otherwise.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import org.json.JSONObject;

import java.util.Map;

public class DeviceDebugSaveVersion extends RequestTask{

    private ApiRequest req;

    public DeviceDebugSaveVersion(String macStr, String lastIvId, String displayVersion) {
        super("DeviceDebugSaveVersion", 0, 0);
        // The request is built once here; getUrl and getParams only read it back.
        req = ApiUrls.saveDeviceVersion(macStr, lastIvId, displayVersion);
    }

    @Override
    public Map<String, String> getParams() {
        return req.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // A null reply is logged as a fixed message instead of being dereferenced; isSuccess then
        // decides the result.
        String resultStr = result != null ? result.toString() : "return json is null.";
        Logger.debug("DeviceDebugSaveVersionEntity", resultStr);
        if (isSuccess(result)) {
            return 0;
        }

        return null;
    }

    @Override
    public String getApiName() {
        return "device_debug.save_version";
    }

    @Override
    public String getUrl() {
        return req.url;
    }
}

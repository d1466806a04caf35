/*
 * Queries whether a device has silent upgrade enabled, using a URL built from the device id with
 * no headers, and reduces the reply to a Boolean.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetDeviceSilentUpgradeStateRequest extends RequestTask {

    private String url;

    public GetDeviceSilentUpgradeStateRequest(String deviceId) {
        super("GetDeviceSilentUpgradeStateEntity", 0, 0);
        this.url = ApiUrls.getSilentUpgradeState(deviceId);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject jsonResponse) {
        // Calls toString on the reply before any check, so the reply must not be null here.
        Logger.debug("GetDeviceSilentUpgradeStateEntity", "GetDeviceSilentUpgradeStateEntity resultJson=" + jsonResponse.toString());
        if (isSuccess(jsonResponse)) {
            if(!jsonResponse.isNull("data")) {
                try {
                    return jsonResponse.getBoolean("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // A rejected reply, a null or missing "data", and a non-boolean "data" all collapse to
        // false, so callers cannot tell failure from a false state.
        return false;
    }

    @Override
    public String getApiName() {
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

}

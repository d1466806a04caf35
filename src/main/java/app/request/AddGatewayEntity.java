/*
 * Adds a gateway device identified by its uid and type. parseResponse has three outcomes: the
 * "data" JSONObject when present, 0 on a successful response without usable data, and null on
 * failure. Callers must check the type of the result, not just whether it is null.
 */
package app.request;

import java.util.Map;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGatewayEntity extends RequestTask {

    private ApiRequest request;

    public AddGatewayEntity(String deviceUid, int deviceType) {
        super("AddGateway", 0, 0);
        request = ApiUrls.buildAddGatewayDeviceRequest(deviceUid, deviceType);
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        JSONObject json = null;
        if (isSuccess(resultJson)) {
            // If "data" is present but not an object, getJSONObject throws. The catch prints the
            // trace and falls through to return 0, so that case looks like a success without data.
            if (!resultJson.isNull("data")) {
                try {
                    json = resultJson.getJSONObject("data");
                    return json;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }
        return null;
    }

    @Override
    public String getPath() {
        return "add_gw_device";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}

/*
 * Requests a binding token using the URL and parameter map that ApiUrls prepares in the
 * constructor, and returns the response's data field as a string. Null comes back when the success
 * check fails or when data cannot be read as a string; in the second case the exception is also
 * printed and logged.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class BindDeviceGetTokenRequest extends RequestTask {

    private ApiRequest params;

    public BindDeviceGetTokenRequest() {
        super("bindDeviceGetToken", 0, 0);
        // Both the URL and the parameter map come from this one object, so getParams and getUrl
        // always describe the same request.
        params = ApiUrls.buildBindDeviceTokenRequest();

    }

    @Override
    public Map getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        Logger.error("BindDeviceGetTokenEntity", "bindDeviceGetToken response received");
        if (isSuccess(jsonObject)) {

            try {
                return jsonObject.getString("data");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("BindDeviceGetTokenEntity", e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "bindDeviceGetToken";
    }

    @Override
    public String getUrl() {
        return params.url;
    }
}

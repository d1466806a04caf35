/*
 * Checks whether the device with a given MAC address is already bound. No parameters are sent
 * because the address is built into the URL. The whole response object is handed back when the
 * success check passes, and null otherwise.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Map;

public class BindDeviceCheckIsBoundRequest extends RequestTask {

    private String url;

    public BindDeviceCheckIsBoundRequest(String macAddr) {
        super("bindDeviceCheckIsBound", 0, 0);
        // The URL is fixed here, so checking another address needs a new request object.
        url = ApiUrls.getCheckIsBoundUrl(macAddr);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {

        Logger.debug("", "BindDeviceCheckIsBoundEntity getResponseValue=" + new Gson().toJson(jsonObject));
        if (isSuccess(jsonObject)) {

            return jsonObject;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "bindDeviceCheckIsBound";
    }

    @Override
    public String getUrl() {
        return url;
    }
}

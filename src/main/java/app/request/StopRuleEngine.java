/*
 * Stops the rule engine for a device, using the url and headers of an ApiRequest built from the
 * device id. parseResponse logs the raw response through the error channel and, on success,
 * returns the data field as a string. It returns null when the request failed or data is missing.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class StopRuleEngine extends RequestTask {

    private ApiRequest urlInfo;

    private String logTag = "IOTDeviceRebootEntity";

    public StopRuleEngine(String deviceId) {
        super("stopRuleEngine", 0, 0);
        this.urlInfo = ApiUrls.stopRuleEngineRequest(deviceId);
    }

    @Override
    public Map headers() {
        return urlInfo.headers;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        Logger.error(logTag, response.toString());
        if (RequestTask.isSuccess(response)) {
            try {
                return response.getString("data");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(logTag, e.getMessage());
            }

        }
        return null;
    }

    @Override
    public String getApiName() {
        return "stopRuleEngine";
    }

    @Override
    public String getEndpoint() {
        return this.urlInfo.url;
    }
}

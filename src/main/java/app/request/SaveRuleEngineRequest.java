/*
 * Saves the rule engine settings for one device and returns the string under "data" from an
 * accepted reply. It returns null when the reply is rejected or "data" cannot be read as a string.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class SaveRuleEngineRequest extends RequestTask {
    private String tag = "SaveRuleEngineEntity";
    private ApiRequest apiCall;

    public SaveRuleEngineRequest(String deviceId) {
        super("saveRuleEngine", 0, 0);
        apiCall = ApiUrls.saveRuleEngineRequest(deviceId);
    }

    @Override
    public Map getParams() {
        return apiCall.headers;
    }

    @Override
    public Object parseResponse(JSONObject jsonResponse) {
        // Logs the full reply at error level on every call, and needs a non-null reply since it
        // calls toString first.
        Logger.error(tag, jsonResponse.toString());
        if (isSuccess(jsonResponse)) {
            try {
                return jsonResponse.getString("data");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(tag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "saveRuleEngine";
    }

    @Override
    public String getUrl() {
        return apiCall.url;
    }
}

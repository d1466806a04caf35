/*
 * Sends an updated IoT rule for a device UID together with an OTA info string. The URL and
 * parameter map both come from ApiUrls.updateIotRuleRequest, and parseResponse reports only
 * success (0) or failure (null).
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class UpdateIotRuleRequest extends RequestTask {
    private ApiRequest requestInfo;
    private String tag = "UpdateIOTRuleEntity";

    public UpdateIotRuleRequest(String uid, String otaInfo) {
        super("UpdateIOTRule", 0, 0);
        // The same ApiRequest supplies both the URL and the params, so getRequestUrl and getParams
        // stay consistent.
        this.requestInfo = ApiUrls.updateIotRuleRequest(uid, otaInfo);
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        if (RequestTask.isSuccess(responseJson)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "smart_ctrl_app.update_iot_rule";
    }

    @Override
    public String getRequestUrl() {
        return requestInfo.url;
    }

    @Override
    public Map getParams() {
        return requestInfo.params;
    }
}

/*
 * Switches the status of an IoT rule for one IoT id. ApiUrls.updateIotRuleStatusRequest builds the
 * URL and parameter map from the id and integer status, and parseResponse returns 0 on a
 * successful status and null otherwise.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class UpdateIotRuleStatusRequest extends RequestTask {
    private ApiRequest requestInfo;
    private String tag = "UpdateIOTRuleStatusEntity";

    public UpdateIotRuleStatusRequest(String iotId, int status) {
        super("UpdateIOTRuleStatus", 0, 0);
        // No check is made on the status value. Whatever integer is given is passed to ApiUrls as
        // it is.
        this.requestInfo = ApiUrls.updateIotRuleStatusRequest(iotId, status);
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
        return "smart_ctrl_app.update_iot_rule_status";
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

/*
 * Deletes a rule by its ID. The constructor gets the URL and parameter map from ApiUrls, and
 * parseResponse returns the reply's data field as a string once isSuccess accepts the reply.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class DeleteRuleEngineRequest extends RequestTask {
    private ApiRequest request;
    private String logTag = "DeleteRuleEngineEntity";

    public DeleteRuleEngineRequest(String ruleID) {
        super("deleteRuleEngine", 0, 0);
        request = ApiUrls.deleteRuleEngineRequest(ruleID);
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        Logger.error(logTag, result.toString());
        if (isSuccess(result)) {
            String data = null;
            try {
                // If data is absent or cannot be read as a string, the exception is logged and
                // null is returned even though the reply passed isSuccess.
                data = result.getString("data");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(logTag, e.getMessage());
            }
            return data;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "deleteRuleEngine";
    }

    @Override
    public String getUrl() {

        return request.url;
    }
}

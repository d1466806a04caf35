/*
 * Fetches the status of the user's function switches and returns the data object as-is for the
 * caller to read. The URL from ApiUrls carries the whole request.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class FunctionSwitchStatusQuery extends RequestTask {
    private String tag = "GetDoubleSwitchStatusEntity";
    private String url;

    public FunctionSwitchStatusQuery() {
        super("get_function_switch_status", 0, 0);
        this.url = ApiUrls.getFunctionSwitchStatus();
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            try {
                // A failed request, null data, or data that is not an object all give null.
                if (!result.isNull("data")) {
                    return result.getJSONObject("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "function_switch.get_function_switch_status";
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}

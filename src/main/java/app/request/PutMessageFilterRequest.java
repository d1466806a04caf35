/*
 * Sends a list of message filter intervals to the server, using the StreamRequest built by
 * ApiUrls.messageFilterIntervalRequest for both the URL and the parameters.
 */
package app.request;

import api.ApiRequestSpec;
import api.ApiUrls;
import api.StreamRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class PutMessageFilterRequest extends ApiRequestSpec {
    private String logTag = "PutMessageFilterEntity";
    private StreamRequest request;

    public PutMessageFilterRequest(ArrayList list) {
        super("PutMessageFilterEntity", 0, 0);
        request = ApiUrls.messageFilterIntervalRequest(list);
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonResult) {

        // Success is checked through the static ApiRequestSpec.isSuccess and reported as 0; any
        // other reply gives null.
        if (ApiRequestSpec.isSuccess(jsonResult)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}

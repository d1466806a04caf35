/*
 * Turns push notifications on for a user. The request is built from the user id in the
 * constructor, and parseResponse returns 0 on success or null otherwise, without reading the reply
 * body.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class SetPushOpenRequest extends RequestTask {

    private ApiRequest spec;
    private String tag = "SetPushOpenEntity";

    public SetPushOpenRequest(String userId) {
        super("SetPushOpenEntity", 0, 0);
        spec = ApiUrls.buildPushOpenRequest(userId);
    }

    @Override
    public Map getParams() {
        return spec.params;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if (RequestTask.isSuccess(response)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "push.open";
    }

    @Override
    public String getUrl() {
        return spec.url;
    }
}

/*
 * Turns push notifications off for a user. The request is built from the user id in the
 * constructor, and parseResponse returns 0 on success or null otherwise.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class SetPushCloseRequest extends RequestTask {

    private ApiRequest spec;
    private String tag = "SetPushCloseEntity";

    public SetPushCloseRequest(String userId) {
        super("SetPushCloseEntity", 0, 0);
        spec = ApiUrls.buildPushCloseRequest(userId);
    }

    @Override
    public Map getParams() {
        return spec.params;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        // Logged before the success check, so failed replies also appear in the debug log.
        Logger.debug(tag, "SetPushCloseEntity getResponseValue=" + response.toString());
        if (RequestTask.isSuccess(response)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "push.close";
    }

    @Override
    public String getUrl() {
        return spec.url;
    }


}

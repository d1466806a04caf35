/*
 * Sends an activity-event update for a user and message type: the constructor builds the request
 * once through ApiUrls, and getUrl and getParams hand its url and params to the base request task.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class ActivityEventSetter extends RequestTask {
    private ApiRequest mParam;

    public ActivityEventSetter(String userId,int msgType) {
        super("SetActivityEventEntity", 0, 0);
        this.mParam = ApiUrls.setActivityEventRequest(userId, msgType);
    }

    @Override
    public Map getParams() {
        return this.mParam.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            Logger.debug("SetActivityEventEntity", "SetActivityEventEntity result=" + result);
            // Any successful response is logged and maps to Integer 0. A failed one yields null,
            // so callers only need to test for null.
            return Integer.valueOf(0);
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "";
    }

    @Override
    public String getUrl() {
        return this.mParam.url;
    }
}

/*
 * Saves a user's prompt word switch setting on the server, sending the switch value and user id in
 * the request built by the constructor.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class SetPromptWordSwitchRequest extends RequestTask {
    private ApiRequest spec;

    public SetPromptWordSwitchRequest(int promptWorldSwitch, String userId) {
        super("setPromptWordSwitch", 0, 0);
        spec = ApiUrls.buildSetPromptWordRequest(promptWorldSwitch, userId);
    }

    @Override
    public Map getParams() {
        return spec.params;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        // Returns 0 on success and null otherwise. Only a successful reply is logged, and the API
        // name is empty.
        if (RequestTask.isSuccess(response)) {
            Logger.debug("SetPromptWordSwitchEntity", "SetPromptWordSwitchEntity result=" + response);
            return 0;
        } else {
            return null;
        }
    }

    @Override
    public String getApiName() {
        return "";
    }

    @Override
    public String getUrl() {
        return spec.url;
    }


}

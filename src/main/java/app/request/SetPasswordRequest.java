/*
 * Sends a new password to the server and reports the outcome: 0 on success, null otherwise. The
 * URL and parameters are built once in the constructor from the password.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class SetPasswordRequest extends RequestTask {

    private ApiRequest spec;
    private String tag = "SetPasswordEntity";

    public SetPasswordRequest(String password) {
        super("SetPasswordEntity", 0, 0);
        spec = ApiUrls.setPasswordRequest(password);
    }

    @Override
    public Map getParams() {
        return spec.params;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        // The reply is logged before the success check, so failed calls are logged as well.
        Logger.error(tag, response.toString());
        if (RequestTask.isSuccess(response)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "user.set_password";
    }

    @Override
    public String getUrl() {
        return spec.url;
    }
}

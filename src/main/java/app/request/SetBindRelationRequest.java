/*
 * Builds its call with ApiUrls.buildBindEmailCodeRequest for the given user name. The base task
 * sends that call's headers to its URL, and the result is 0 when isSuccess accepts the reply and
 * null otherwise, with the body ignored.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class SetBindRelationRequest extends RequestTask {

    private String tag = "SendCodeForBindingEmailEntity";
    private ApiRequest apiCall;

    public SetBindRelationRequest( String userName) {
        super("SendCodeForBindingEmailEntity", 0, 0);
        this.apiCall = ApiUrls.buildBindEmailCodeRequest(userName);
    }

    @Override
    public Map getParams() {
        return apiCall.headers;
    }

    @Override
    public Object parseResponse(JSONObject jsonResponse) {
        if (isSuccess(jsonResponse)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "user.set_bind_relation";
    }

    @Override
    public String getUrl() {
        return apiCall.url;
    }
}

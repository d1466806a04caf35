/*
 * Builds the call that asks the server to e-mail the verification code needed before an account is
 * deleted. The URL and headers come from one ApiRequest built once in the constructor.
 * parseResponse maps an accepted reply to an empty string and anything else to null.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class DeleteAccountRequest extends RequestTask {

    private ApiRequest apiCall;

    public DeleteAccountRequest(String userName) {
        super("delete_account", 0, 0);
        // Code type 9 requests the e-mail code for deleting the account
        apiCall = ApiUrls.buildSendEmailCode(9, userName,null);
    }

    @Override
    public Map getParams() {
        return apiCall.headers;
    }

    @Override
    public Object parseResponse(JSONObject jsonResponse) {
        if (isSuccess(jsonResponse)) {
            // The payload is discarded, so callers can only tell success from failure by non-null
            // versus null.
            return "";
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "user.send_code_email_request";
    }

    @Override
    public String getUrl() {
        return apiCall.url;
    }
}

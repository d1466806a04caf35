/*
 * Asks the server to send a verification code by SMS to the given phone number. Only success
 * matters, so an accepted reply returns 0 and anything else returns null.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class SendVerificationCodeBySmsRequest extends RequestTask {

    private String tag = "SendVerificationCodeBySmsEntity";
    private ApiRequest apiCall;

    public SendVerificationCodeBySmsRequest(String phoneNo) {
        super("SendVerificationCodeBySmsEntity", 0, 0);
        this.apiCall = ApiUrls.buildSmsVerificationCodeRequest(phoneNo);
    }

    @Override
    public Map getParams() {
        return apiCall.headers;
    }

    @Override
    public Object parseResponse(JSONObject jsonResponse) {
        // The whole reply is logged at error level first, and toString here requires a non-null
        // reply.
        Logger.error(tag, jsonResponse.toString());
        if (isSuccess(jsonResponse)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "oauth.send_verification_code_by_sms";
    }

    @Override
    public String getUrl() {
        return apiCall.url;
    }
}

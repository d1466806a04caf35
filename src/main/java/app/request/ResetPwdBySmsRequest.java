/*
 * Sends a password reset by SMS check code for a user name, using the url and params from
 * ApiUrls.resetPasswordBySmsRequest. parseResponse returns 0 when isSuccess passes and null
 * otherwise; unlike ResetAccountPwdRequest, it changes no Account state.
 */
package app.request;

import org.json.JSONObject;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import java.util.Map;

public class ResetPwdBySmsRequest extends RequestTask {
    /**
     * Built once in the constructor from the user name and check code.
     */
    private ApiRequest request;
    private String logTag = "ResetPwdBySms";

    public ResetPwdBySmsRequest(String userName, String checkCode) {
        super("ResetPwdBySms",0,0);

          this.request = ApiUrls.resetPasswordBySmsRequest(userName, checkCode);
    }

    @Override
    public String getApiName() {
        return "user.reset_pwd_by_sms";
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public  Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            return 0;
        }
        return null;
    }

}

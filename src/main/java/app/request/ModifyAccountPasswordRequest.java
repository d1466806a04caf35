/*
 * Changes the account password from old to new. The reply is judged by its "errorCode" string
 * instead of isSuccess. An empty code means success and returns 0, and 20030 is returned as is for
 * the caller to handle. Any other code, a missing key, a non-numeric code or a null reply returns
 * null.
 */
package app.request;

import android.text.TextUtils;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class ModifyAccountPasswordRequest extends RequestTask {

    private String tag = "ModifyAccountPasswordEntity";
    private ApiRequest apiCall;

    public ModifyAccountPasswordRequest(String oldPwd,String newPwd) {
        super("modify_account_password", 0, 0);
        apiCall = ApiUrls.buildModifyPasswordRequest(oldPwd,newPwd);
    }

    @Override
    public Map getParams() {
        return apiCall.headers;
    }

    @Override
    public Object parseResponse(JSONObject jsonResponse) {
        try {
            if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse.toString())) {
                // Example: errorCode "20030" parses to 20030 and is returned; "20001" parses but
                // matches nothing, so control falls through to the final null.
                String errorCode = jsonResponse.getString("errorCode");
                if (TextUtils.isEmpty(errorCode)) {
                    return 0;
                } else {
                    if (Integer.parseInt(errorCode) == 20030) {
                        return 20030;
                    }
                }
            }
        } catch (Exception ex) {
            Logger.error(tag, ex.getMessage());
        }
        return null;

    }

    @Override
    public String getApiName() {
        return "user.modify_password";
    }

    @Override
    public String getUrl() {
        return apiCall.url;
    }
}

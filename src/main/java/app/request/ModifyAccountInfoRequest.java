/*
 * Updates the account's nickname, time zone and country code on the server. Unlike the
 * isSuccess-based requests, parseResponse reads "errorCode" itself. An empty code means success
 * and returns 0, code 20013 is passed back as 20013, and every other code, a null reply or a
 * missing key yields null.
 */
package app.request;

import android.text.TextUtils;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class ModifyAccountInfoRequest extends RequestTask {

    private String tag = "ModifyAccountInfoEntity";
    private ApiRequest apiCall;

    public ModifyAccountInfoRequest(String userId,String nickName,int timezone,String countryCode) {
        super("modify_account_info", 0, 0);
        apiCall = ApiUrls.buildModifyUserInfo(userId,nickName,timezone,countryCode);
    }

    @Override
    public Map getParams() {
        return apiCall.headers;
    }

    @Override
    public Object parseResponse(JSONObject jsonResponse) {
        try {
            if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse.toString())) {
                // getString throws when errorCode is absent, and the catch turns that into null; a
                // non-numeric code also lands there via parseInt.
                String errorCode = jsonResponse.getString("errorCode");
                if (TextUtils.isEmpty(errorCode)) {
                    return 0;
                } else {
                    if (Integer.parseInt(errorCode) == 20013) {
                        return 20013;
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
        return "user.modify_user_info";
    }

    @Override
    public String getUrl() {
        return apiCall.url;
    }

}

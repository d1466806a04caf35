/*
 * Logs in to the push server with a user name, password and token. On success it sets the
 * application-wide fcmLoginSucc flag, which PushServerLogoutRequest clears. getParams returns
 * null, so only request.url is used.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.ZendevoApplication;

import org.json.JSONObject;

import java.util.Map;

public class PushServerLoginRequest extends RequestTask {
    private ApiRequest request;
    private final String logTag = "PushServerLoginEntity";

    public PushServerLoginRequest(String userName, String password, String token) {
        super("PushServerLogin", 0, 0);
        request = ApiUrls.buildPushServerLoginRequest(userName, password, token);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        Logger.error(logTag, "PushServerLoginEntity getResponseValue" + result.toString());
        if (isSuccess(result)) {
            // The flag is set only on success; a failed login leaves its previous value unchanged.
            ZendevoApplication.fcmLoginSucc = true;
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "fcm_login";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}

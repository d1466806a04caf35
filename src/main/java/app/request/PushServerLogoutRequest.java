/*
 * Logs out of the push server for a user name and token and, on success, clears the
 * application-wide fcmLoginSucc flag that PushServerLoginRequest sets. Only request.url is used,
 * because getParams returns null.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.ZendevoApplication;

import org.json.JSONObject;

import java.util.Map;

public class PushServerLogoutRequest extends RequestTask {
    private ApiRequest request;
    private final String logTag = "PushServerLogoutEntity";


    public PushServerLogoutRequest(String userName, String token) {
        super("PushServerLogout", 0, 0);
        request = ApiUrls.pushServerLogoutUrl(userName, token);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // The log call checks for null first, so a null reply goes on to isSuccess instead of
        // stopping here.
        if (null != result) {
            Logger.debug(logTag, "getResponseValue:" + result.toString());
        } else {
            Logger.debug(logTag, "getResponseValue:" + "null");
        }
        if (isSuccess(result)) {
            // Cleared only on success; a failed logout leaves the flag as it was.
            ZendevoApplication.fcmLoginSucc = false;
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "fcm_logout";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}

/*
 * Registers with the push server using a uid, a comm value and a device token passed to
 * ApiUrls.jpushLoginRequest. Only the url is used, because getParams returns null. On success
 * parseResponse sets the static flag ZendevoApplication.jPushLoginSucc and returns 0; on failure
 * it returns null and leaves the flag unchanged.
 */
package app.request;

import com.zendevo.zendevo.ZendevoApplication;

import org.json.JSONObject;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import java.util.Map;

public class JPushServerLoginRequest extends RequestTask {
   private final String logTag = "JPushServerLoginEntity";
    private ApiRequest request;
    public JPushServerLoginRequest(String uid, String comm, String deviceToken) {
        super("JPushServerLogin",0,0);

          this.request = ApiUrls.jpushLoginRequest( uid, comm,deviceToken);
    }

    @Override
    public String getApiName() {
        return "jpush_login";
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map getParams() {
        // The ApiRequest's params are not forwarded; everything the server receives must be in
        // request.url.
        return null;
    }

    @Override
    public  Object parseResponse(JSONObject resultJson) {
        Logger.debug(logTag, "JPushServerLoginEntity getResponseValue" + resultJson.toString());
        if (isSuccess(resultJson)) {
            // This class only ever sets the flag to true; a failed login does not reset an earlier
            // true.
            ZendevoApplication.jPushLoginSucc = true;
            return 0;
        }
        return null;
    }

}

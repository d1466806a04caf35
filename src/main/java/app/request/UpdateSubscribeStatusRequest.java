/*
 * Sends the user's boolean subscription status through ApiUrls.updateEdmSubscribeStatusRequest,
 * which supplies the url and params. On success parseResponse returns "" instead of 0, so callers
 * must test for a non-null result rather than compare with 0. It returns null otherwise.
 */
package app.request;

import org.json.JSONObject;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import java.util.Map;

public class UpdateSubscribeStatusRequest extends RequestTask {
    // 更新用户的edm订阅状态
    private ApiRequest request;

    public UpdateSubscribeStatusRequest(boolean status, String userId) {
        super("UpdateSubscribeStatus",0,0);
          this.request = ApiUrls.updateEdmSubscribeStatusRequest(status, userId);
    }

    @Override
    public String getApiName() {
        return "user.update_edm_subscribe_status";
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
            // The empty string is only a success marker; no response data is passed back.
            return "";
        }
        return null;
    }

}

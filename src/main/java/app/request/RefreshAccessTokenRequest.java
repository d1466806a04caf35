/*
 * Asks the server for a fresh access token. The URL and parameters come from the ApiRequest built
 * by ApiUrls.refreshAccessTokenRequest. Unlike most sibling requests, getParams returns those
 * parameters instead of null. parseResponse logs the successful body and returns 0, without
 * extracting anything itself.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class RefreshAccessTokenRequest extends RequestTask {
    private ApiRequest requestInfo;

    public RefreshAccessTokenRequest() {
        super("RefreshAccessTokenEntity", 0, 0);
        this.requestInfo = ApiUrls.refreshAccessTokenRequest();
    }

    public Object parseResponse(JSONObject responseJson) {
        if (RequestTask.isSuccess(responseJson)) {
            Logger.e("", "RefreshAccessTokenEntity" + responseJson.toString());
            return 0;
        }
        return null;
    }

    public String getApiName() {
        // The API name is an empty string here, not null as in some sibling requests.
        return "";
    }

    public String getRequestUrl() {
        return this.requestInfo.url;
    }

    @Override
    public Map getParams() {
        // The parameter map built by ApiUrls is sent with the request. This class does not copy or
        // alter it.
        return this.requestInfo.params;
    }
}

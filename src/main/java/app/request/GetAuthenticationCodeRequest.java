/*
 * Sends a request for an authentication code with the URL and parameters prepared by ApiUrls and
 * logs the raw response. It reports only the outcome, the integer 0 for success and null
 * otherwise, and reads no data from the body.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class GetAuthenticationCodeRequest extends RequestTask {

    private String tag = "GetAuthenticationCodeSubdeviceEntity";
    private ApiRequest params;

    public GetAuthenticationCodeRequest() {
        super("GetAuthenticationCodeSubdeviceEntity", 0, 0);
        params = ApiUrls.getAuthenticationCodeRequest();
    }

    @Override
    public Map getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        Logger.error(tag, jsonObject.toString());
        if(isSuccess(jsonObject)){
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "get_authentication_code";
    }

    @Override
    public String getUrl() {
        return params.url;
    }
}

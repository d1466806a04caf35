/*
 * Asks for an authorization grant code for the given uuid, using the URL and parameters ApiUrls
 * builds, and returns the response's data field as a string.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetAuthorizeGrantCodeRequest extends RequestTask {

    private String tag = "GetAuthorizeGrantCodeEntity";
    private ApiRequest params;

    public GetAuthorizeGrantCodeRequest(String uuid) {
        super("GetAuthorizeGrantCodeEntity", 0, 0);
        params = ApiUrls.buildAuthorizeGrantCode(uuid);
    }

    @Override
    public Map getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        Logger.error("", "authorize grant code response received");
        // str stays null unless the success check passes and data is non-null and readable as a
        // string. A JSONException is only printed, so the caller also sees null in that case.
        String str = null;
        if (isSuccess(jsonObject)) {

            if (!jsonObject.isNull("data")) {
                try {
                    str = jsonObject.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }

    @Override
    public String getApiName() {
        return "oauth.authorize_grant_code_for_app";
    }

    @Override
    public String getUrl() {
        return params.url;
    }
}

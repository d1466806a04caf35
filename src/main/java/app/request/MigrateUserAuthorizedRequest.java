/*
 * Sends the user's nickname and time zone to the migration authorization call. The constructor
 * prebuilds the ApiRequest whose headers and URL the base task reads; an accepted reply returns 0
 * and any other returns null.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class MigrateUserAuthorizedRequest extends RequestTask {

    private ApiRequest apiCall;

    public MigrateUserAuthorizedRequest(String nickName,int timeZone) {
        super("migrateUserAuthorized", 0, 0);
        apiCall = ApiUrls.tutkUserAuthorizedRequest(nickName,timeZone);
    }

    @Override
    public Map getParams() {
        return apiCall.headers;
    }

    @Override
    public Object parseResponse(JSONObject jsonResponse) {
        if (isSuccess(jsonResponse)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "tutkMigrate.userAuthorized";
    }

    @Override
    public String getUrl() {
        return apiCall.url;
    }

}

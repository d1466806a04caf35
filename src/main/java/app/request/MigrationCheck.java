/*
 * Asks whether the account for a login name needs migrating. The login name is encoded in the URL.
 * On success the raw reply is returned for the caller to read, and on failure null.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class MigrationCheck extends RequestTask {
    private String tag = "NeedMigrateEntity";
    private String url;

    public MigrationCheck(String loginName) {
        super("isNeedMigrate", 0, 0);
        this.url = ApiUrls.isNeedMigrateUrl(loginName);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {

        if (!isSuccess(result)) {
            return null;
        } else {
            return result;
        }

    }

    @Override
    public String getApiName() {
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }
}

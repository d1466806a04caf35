/*
 * Requests the app's update information from the endpoint that ApiUrls supplies and turns the data
 * object of a successful response into an AppVersionInfo. parseResponse also stores that object in
 * the static ActivityStack.appVersionInfo, so other code can read the latest result after the
 * request completes. A failed response, a missing data object or a JSON error leaves that field
 * untouched and returns null.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.AppVersionInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class AppUpdateInfoQuery extends RequestTask {

    private String endpoint;

    public AppUpdateInfoQuery() {
        super("getAppUpdateInfo", 0, 0);
        this.endpoint = ApiUrls.getAppUpdateInfoUrl();
    }

    @Override
    public Map headers() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        // The raw response is logged through the error channel with an empty tag before any check,
        // so failures are logged too.
        Logger.error("", response.toString());
        if (RequestTask.isSuccess(response) && !response.isNull("data")) {
            try {
                JSONObject data = response.getJSONObject("data");
                // Each field falls back to an empty string, or to 0 for forceUpdate, when it is
                // absent or JSON null. A non-numeric forceUpdate throws JSONException, which is
                // caught below.
                String buildVersion = data.isNull("buildVersion") ? "" : data.getString("buildVersion");
                String packName = data.isNull("packName") ? "" : data.getString("packName");
                String releaseDate = data.isNull("releaseDate") ? "" : data.getString("releaseDate");
                int forceUpdate = data.isNull("forceUpdate") ? 0 : data.getInt("forceUpdate");
                String title = data.isNull("title") ? "" : data.getString("title");
                String description = data.isNull("description") ? "" : data.getString("description");
                String downloadUri = data.isNull("downloadUri") ? "" : data.getString("downloadUri");
                // Only a forceUpdate equal to 1 marks the update as forced, so 0, 2 or a missing
                // value all become false.
                AppVersionInfo versionInfo = new AppVersionInfo(title, buildVersion, packName,
                        description, releaseDate, 1 == forceUpdate ? true : false, downloadUri);
                ActivityStack.appVersionInfo = versionInfo;
                return versionInfo;
            } catch (JSONException e) {
                Logger.error("", e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "app_update.info";
    }

    @Override
    public String getEndpoint() {
        return this.endpoint;
    }
}

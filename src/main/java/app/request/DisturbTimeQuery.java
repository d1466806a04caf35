/*
 * Fetches the user's do-not-disturb window and maps the data object into a new
 * UserDisturbTimeInfo. A failed request gives null, while a successful one always gives an info
 * object, even when data is absent.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import com.zendevo.zendevo.entity.UserDisturbTimeInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class DisturbTimeQuery extends RequestTask {
    private String url;

    public DisturbTimeQuery() {
        super("get_disturb_time", 0, 0);
        this.url = ApiUrls.getDisturbTime();
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            // The info is created before parsing, so a JSONException part-way through still
            // returns the fields already filled, with the rest at their defaults.
            UserDisturbTimeInfo info = new UserDisturbTimeInfo();
            try {
                JSONObject jsonObject;
                // Without a data object, the returned info keeps every default value.
                if (!result.isNull("data")) {
                    jsonObject = result.getJSONObject("data");
                    if (!jsonObject.isNull("userId")) {
                        info.userId = jsonObject.getString("userId");
                    }
                    if (!jsonObject.isNull("startTime")) {
                        info.startTime = jsonObject.getString("startTime");
                    }
                    if (!jsonObject.isNull("endTime")) {
                        info.endTime = jsonObject.getString("endTime");
                    }
                    if (!jsonObject.isNull("isOpen")) {
                        boolean open;
                        // isOpen is true only for the integer 1; any other number, such as 0 or 2,
                        // means closed.
                        if (jsonObject.getInt("isOpen") == 1) {
                            open = true;
                        } else {
                            open = false;
                        }
                        info.isOpen = open;
                    }
                    if (!jsonObject.isNull("exceptSwitch")) {
                        info.exceptSwitch = jsonObject.getInt("exceptSwitch");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return info;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "get_disturb_time";
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}

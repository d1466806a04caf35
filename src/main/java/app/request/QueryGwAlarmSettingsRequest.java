/*
 * Queries the alarm settings of a gateway by its MAC address and returns the data object of the
 * reply.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class QueryGwAlarmSettingsRequest extends RequestTask {
    private String url;
    private String tag="QueryGwAlarmSettingsEntity";

    public QueryGwAlarmSettingsRequest(String gateWayMac) {
        super("QueryGwAlarmSettingsEntity", 0, 0);
        this.url = ApiUrls.queryAlarmStatusUrl(gateWayMac);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if (RequestTask.isSuccess(response)) {
            try {
                // Returns the data object only when the call succeeded and data reads as an
                // object. Missing, JSON null or non-object data, or a failed call, gives null.
                if (!response.isNull("data")) {
                    JSONObject value = response.getJSONObject("data");
                    Logger.debug(tag,"result="+value.toString());
                    return value;
                }
            } catch (Exception e) {
                Logger.error(tag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "queryAlarmStatus";
    }

    @Override
    public String getUrl() {
        return url;
    }
}

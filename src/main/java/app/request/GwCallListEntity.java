/*
 * Queries the alarm calls of one base station, with the station id built into the URL. On a
 * successful response it returns the "data" object when present, and 0 when "data" is null or
 * cannot be read as an object. An unsuccessful response returns null.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class GwCallListEntity extends RequestTask {

    private String url;
    private String tag = "QueryGwCallListEntity";

    public GwCallListEntity(String baseStationId) {
        super("QueryGwCallListEntity", 0, 0);
        url = ApiUrls.getAlarmCallsUrl(baseStationId);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            try {
                // A null "data" skips the try body and falls through to return 0.
                if (!resultJson.isNull("data")) {
                    JSONObject dataObj = resultJson.getJSONObject("data");
                    Logger.debug(tag, "result=" + dataObj);
                    return dataObj;
                }
            } catch (Exception e) {
                Logger.error(tag, e.getMessage());
            }
            // Reached both when "data" is null and after a logged exception, so malformed data
            // looks the same as an empty success.
            return 0;
        }
        return null;
    }

    @Override
    public String getPath() {
        return "queryAlarmCalls";
    }

    @Override
    public String getUrl() {
        return url;
    }
}

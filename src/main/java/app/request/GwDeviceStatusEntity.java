/*
 * Queries device information for one base station, using the URL from ApiUrls.queryDeviceInfoUrl.
 * It returns the "data" JSONObject only when the response is successful and "data" is non-null; in
 * every other case it returns null. A "data" that is not an object only prints a stack trace and
 * is not sent to Logger.
 */
package app.request;

import java.util.Map;

import api.ApiUrls;
import api.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GwDeviceStatusEntity extends RequestTask {

    private String url;
    private String tag = "QueryGwDeviceStatusEntity";

    public GwDeviceStatusEntity(String baseStationId) {
        super("QueryGwDeviceStatusEntity", 0, 0);
        url = ApiUrls.queryDeviceInfoUrl(baseStationId);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse( JSONObject resultJson) {
        // Because && short-circuits, the isNull check runs only after isSuccess passes.
        if (isSuccess(resultJson) && !resultJson.isNull("data")) {
            JSONObject dataObj = null;
            try {
                dataObj = resultJson.getJSONObject("data");
                return dataObj;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getPath() {
        return "queryDeviceInfo";
    }

    @Override
    public String getUrl() {
        return url;
    }
}

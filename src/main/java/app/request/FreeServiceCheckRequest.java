/*
 * Checks free-service eligibility for a path and returns the details as a Serialinfo. The URL
 * comes from ApiUrls.getCheckFreeBpiUrl. parseResponse reads up to seven optional fields from the
 * "data" object, using defaults for any that are absent. The parsing is field-for-field the same
 * as ValidSerialQueryRequest.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;

import com.zendevo.zendevo.entity.basestation.Serialinfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class FreeServiceCheckRequest extends RequestTask {
    private String url;

    public FreeServiceCheckRequest(String path) {
        super("CheckFreeService", 0, 0);
        this.url = ApiUrls.getCheckFreeBpiUrl(path);
    }

    public Object parseResponse(JSONObject responseJson) {
        if (RequestTask.isSuccess(responseJson)) {
            try {
                // A successful response without "data" is treated like a failure and returns null.
                if (!responseJson.isNull("data")) {
                    JSONObject data = responseJson.getJSONObject("data");
                    // String fields default to null when absent, not to an empty string, so
                    // Serialinfo consumers must handle null.
                    String tradeOrderNom = null;
                    if (!data.isNull("tradeOrderNo")) {
                        tradeOrderNom = data.getString("tradeOrderNo");
                    }
                    String serialDesc = null;
                    if (!data.isNull("serialDesc")) {
                        serialDesc = data.getString("serialDesc");
                    }
                    String grantValue = null;
                    if (!data.isNull("grantValue")) {
                        grantValue = data.getString("grantValue");
                    }
                    // Integer fields default to 0 when absent. getInt throws a JSONException if a
                    // value is present but not numeric.
                    int channelCount = 0;
                    if (!data.isNull("channelCount")) {
                        channelCount = data.getInt("channelCount");
                    }
                    int serviceStatus = 0;
                    if (!data.isNull("serviceStatus")) {
                        serviceStatus = data.getInt("serviceStatus");
                    }
                    int capacity = 0;
                    if (!data.isNull("capacity")) {
                        capacity = data.getInt("capacity");
                    }
                    int free = 0;
                    if (!data.isNull("free")) {
                        free = data.getInt("free");
                    }
                    return new Serialinfo(tradeOrderNom, serialDesc, grantValue, channelCount, serviceStatus, capacity, free);
                }
            } catch (JSONException e) {
                // Only JSONException is caught. Any other runtime exception propagates to the
                // caller of parseResponse.
                e.printStackTrace();
            }
        }
        // null covers a failed status, a missing "data" object and a JSON parse error alike.
        return null;
    }

    @Override
    public String getApiName() {
        return "fcmall.check_bpi_free";
    }

    @Override
    public String getRequestUrl() {
        return this.url;
    }

    @Override
    public Map getParams() {
        return null;
    }
}

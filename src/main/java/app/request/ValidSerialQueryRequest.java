/*
 * Looks up a serial number and returns its service details as a Serialinfo. The URL is built from
 * the serial by ApiUrls.getValidSerialUrl. parseResponse reads up to seven optional fields from
 * "data", with null defaults for strings and 0 for integers. The parsing matches
 * FreeServiceCheckRequest field for field.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;

import com.zendevo.zendevo.entity.basestation.Serialinfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ValidSerialQueryRequest extends RequestTask {


    private String url;

    public ValidSerialQueryRequest(String serialno) {
        super("QueryValidSerialEntity", 0, 0);
        this.url = ApiUrls.getValidSerialUrl(serialno);
    }

    public Object parseResponse(JSONObject responseJson) {
        if (RequestTask.isSuccess(responseJson)) {
            try {
                // Without a "data" object, the method falls through to null even though the status
                // was successful.
                if (!responseJson.isNull("data")) {
                    JSONObject data = responseJson.getJSONObject("data");
                    // The order of values read here must match the Serialinfo constructor's
                    // parameter order used below.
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
                // Only JSONException is caught. Other runtime exceptions reach the caller.
                e.printStackTrace();
            }
        }
        // null stands for a failed status, a missing "data" object or a JSON error. Callers cannot
        // tell these cases apart.
        return null;
    }

    public String getApiName() {
        return "fcmall.get_valid_serial";
    }

    public String getRequestUrl() {
        return this.url;
    }

    @Override
    public Map getParams() {
        return null;
    }
}

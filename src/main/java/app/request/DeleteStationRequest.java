/*
 * Deletes a base station through the user_bpi.del API, building the request from the station's ID.
 * parseResponse decides success by reading errorCode directly rather than calling isSuccess.
 */
package app.request;

import android.text.TextUtils;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.json.JSONObject;

import java.util.Map;

public class DeleteStationRequest extends RequestTask {
    private ApiRequest request;
    private String logTag = "DeleteStationEntity";

    public DeleteStationRequest(BaseStation baseStation) {
        super("DeleteStationEntity", 0, 0);
        request = ApiUrls.deleteBpi(baseStation.getStationId());
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        try {
            if (result != null && !TextUtils.isEmpty(result.toString())) {
                // getString throws when errorCode is absent; that exception is caught and logged,
                // so a reply without the key counts as failure and yields null.
                String errorCode = result.getString("errorCode");
                // An error code containing "020041" is treated as a successful delete as well
                if (TextUtils.isEmpty(errorCode) || errorCode.contains("020041")) {
                    // Example: an errorCode of "" or one containing 020041 returns 0, and any
                    // other code falls through to null.
                    return 0;
                }
            }
        } catch (Exception e) {
            Logger.error(logTag, e.getMessage());
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "user_bpi.del";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}

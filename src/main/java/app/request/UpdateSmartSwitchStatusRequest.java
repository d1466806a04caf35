/*
 * Updates a smart-service switch for a device, user, platform type and device type, with an int
 * status and source, using the url and params from ApiUrls.updateSmartSwitchStatusRequest. On
 * success parseResponse returns the "data" String when present, or 0 otherwise. It returns null
 * only when isSuccess fails.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class UpdateSmartSwitchStatusRequest extends RequestTask {
    private ApiRequest request;
    private String logTag = "UpdateSmartSwitchStatusEntity";

    public UpdateSmartSwitchStatusRequest(String camera, String platformType, String userId, String deviceType, int status, int source) {
        super("update_smart_switch_status",0,0);

          this.request = ApiUrls.updateSmartSwitchStatusRequest(camera, platformType, userId, deviceType, status, source);
    }

    @Override
    public String getApiName() {
        return "smart_service.update_switch_status";
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public  Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            try {
                // isNull is true both for a missing key and for JSON null, so either case skips to
                // return 0.
                if (!resultJson.isNull("data")) {
                    return resultJson.getString("data");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug(logTag, e.getMessage());
            }
            // This is also reached after an exception, so a read failure on a successful response
            // still returns 0, not null.
            return 0;
        }
        return null;
    }

}

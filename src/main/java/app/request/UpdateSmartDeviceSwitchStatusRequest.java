/*
 * Updates a device's switch status for one platform, passing the device id, the int platform and
 * the String status to ApiUrls.updateAlexaAndGoogleStatusRequest, which supplies the url and
 * params. parseResponse returns 0 when isSuccess passes and null otherwise, without reading the
 * response body.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class UpdateSmartDeviceSwitchStatusRequest extends RequestTask {
    private ApiRequest request;

    public UpdateSmartDeviceSwitchStatusRequest(String deviceId, int platform, String status) {
        super("UpdateSmartDeviceSwitchStatusEntity",0,0);

          // The platform is an int and the status a String; both are forwarded unchanged.
          this.request = ApiUrls.updateAlexaAndGoogleStatusRequest(deviceId, platform, status);
    }

    @Override
    public String getApiName() {
        return "user_ipc_setting_v2_0.update_alexa_and_google_status";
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
            return 0;
        }
        return null;
    }

}

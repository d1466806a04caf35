/*
 * Requests a reboot of one IoT device by id, sending the url and params built by
 * ApiUrls.rebootIotDeviceRequest. On success parseResponse returns the "data" field as a String;
 * otherwise it returns null.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class IotDeviceRebootRequest2 extends RequestTask {
    private ApiRequest request;
    private String logTag = "IOTDeviceRebootEntity";

    public IotDeviceRebootRequest2(String deviceId) {
        super("iotDeviceReboot",0,0);

          this.request = ApiUrls.rebootIotDeviceRequest(deviceId);
    }

    @Override
    public String getApiName() {
        return "iotDeviceReboot";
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

                // The raw response is logged before isSuccess is checked, so failures are visible
                // in the debug log.
                Logger.debug(logTag, resultJson.toString());
        if (isSuccess(resultJson)) {
            try {
                // If "data" is absent, getString throws and the method returns null. A success
                // without "data" therefore looks the same as a failure to the caller.
                return resultJson.getString("data");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug(logTag, e.getMessage());
            }
        }
        return null;
    }

}

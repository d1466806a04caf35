/*
 * Sends a device-control request for one device, built from its iotId and the puids string, to the
 * iot_app.set_dev_control path. Every response is logged at error level, whatever the outcome.
 * parseResponse returns 0 on success and null otherwise.
 */
package app.request;

import java.util.Map;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

public class SetRingBellControlEntity extends RequestTask {
    private ApiRequest request;
    private String tag = "SetRingBellControlPropertiesEntity";

    public SetRingBellControlEntity(String iotId, String puids) {
        super("SetRingBellPropertiesEntity", 0, 0);
        // Both arguments go straight to the builder; getParams and getUrl read the result.
        request = ApiUrls.buildSetDevControlRequest(iotId, puids);
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        Logger.error(tag, resultJson.toString());
        if (isSuccess(resultJson)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getPath() {
        return "iot_app.set_dev_control";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}

/*
 * Sets device properties for one device, built from its iotId and the puids string, on the
 * iot_app.set_dev_properties path. Every response is logged at error level before the success
 * check. parseResponse returns 0 on success and null otherwise.
 */
package app.request;

import java.util.Map;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

/**
 * 设置 属性
 */
public class SetRingBellPropertiesEntity extends RequestTask {
    private ApiRequest request;
    private String tag = "SetRingBellPropertiesEntity";

    public SetRingBellPropertiesEntity(String iotId, String puids) {
        super("SetRingBellPropertiesEntity", 0, 0);
        // Both arguments go straight to the builder; getParams and getUrl read the result.
        request = ApiUrls.buildSetDevPropertiesRequest(iotId, puids);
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
        return "iot_app.set_dev_properties";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}

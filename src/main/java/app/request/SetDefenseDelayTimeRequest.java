/*
 * Sets the defense delay time for the device with the given MAC, with parameters built by
 * ApiUrls.setDefenseDelayTime; parseResponse judges success from errorCode itself.
 */
package app.request;

import android.text.TextUtils;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class SetDefenseDelayTimeRequest extends RequestTask {
    private ApiRequest request;
    private String logTag = "SetDefenseDelayTimeEntity";


    public SetDefenseDelayTimeRequest(String mac, int delayTime) {
        super("SetDefenseDelayTimeEntity", 0, 0);
        request = ApiUrls.setDefenseDelayTime(mac, delayTime);
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        try {
            if (result != null && !TextUtils.isEmpty(result.toString())) {
                // Example: {"errorCode":""} returns 0, while {"errorCode":"x"} or a reply without
                // errorCode returns null. The missing-key exception is only logged.
                if (TextUtils.isEmpty(result.getString("errorCode"))) {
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
        return "setDefenseDelayTime";
    }

    @Override
    public String getUrl() {

        return request.url;
    }
}

/*
 * Sets a device's defense alarm duration, keyed by MAC address. Success is judged from the reply's
 * errorCode directly rather than through isSuccess.
 */
package app.request;

import android.text.TextUtils;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class SetDefenseAlarmDurationRequest extends RequestTask {
    private ApiRequest request;
    private String logTag = "SetDefenseAlarmDurationEntity";


    public SetDefenseAlarmDurationRequest(String mac, int duration) {
        super("SetDefenseAlarmDurationEntity", 0, 0);
        request = ApiUrls.setDefenseAlarmDuration(mac, duration);
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        try {
            if (result != null && !TextUtils.isEmpty(result.toString())) {
                // An empty errorCode means success and returns 0. A non-empty code, a missing
                // errorCode key (getString throws and the exception is logged) or a null reply all
                // return null.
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
        return "setDefenseAlarmDuration";
    }

    @Override
    public String getUrl() {

        return request.url;
    }
}

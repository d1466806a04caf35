/*
 * Updates a device's defense settings from its MAC, product name, transfer code, isFilter and
 * arm_state values. It reports success only when the reply carries an empty errorCode.
 */
package app.request;

import android.text.TextUtils;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class SetDefenseSettingRequest extends RequestTask {
    private ApiRequest request;
    private String logTag = "SetDefenseSettingEntity";

    public SetDefenseSettingRequest(String mac, String productName, String transferCode, int isFilter, int arm_state) {
        super("SetDefenseSettingEntity", 0, 0);
        request = ApiUrls.buildDefenseSettingRequest(mac, productName, transferCode, isFilter, arm_state);
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        try {
            if (result != null && !TextUtils.isEmpty(result.toString())) {
                // Only an empty errorCode returns 0. A null reply, a non-empty code or an absent
                // errorCode key, whose getString exception is caught and logged, all return null.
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
        return "setDefenseSetting";
    }

    @Override
    public String getUrl() {

        return request.url;
    }
}

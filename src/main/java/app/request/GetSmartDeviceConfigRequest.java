/*
 * Fetches the smart-assistant settings for one device by MAC address and turns the data array into
 * a map from type to SmartDeviceConfig. In each entry, missing text fields become empty strings
 * and a missing status becomes 0. Any parse error, such as data not being an array, is logged and
 * gives null; a failed success check also gives null.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import com.zendevo.zendevo.entity.SmartDeviceConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GetSmartDeviceConfigRequest extends RequestTask {

    private ApiRequest params;

    public GetSmartDeviceConfigRequest(String macAddress) {
        super("GetSmartDeviceConfigEntity", 0, 0);
        params = ApiUrls.getAlexaGoogleStatusRequest(macAddress);
    }

    @Override
    public Map getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {

        if (isSuccess(jsonObject)) {

            Logger.error("", jsonObject.toString());
            try {

                Map<String, SmartDeviceConfig> configMap = new HashMap<String, SmartDeviceConfig>();

                String key;
                String macAddr;
                String nickName;
                String region;
                String userId;
                int status;

                JSONArray array = jsonObject.getJSONArray("data");

                JSONObject json = null;

                for (int i = 0; i < array.length(); i++) {

                    // The cast expects every array element to be an object. Anything else throws,
                    // and the whole map is discarded.
                    json = (JSONObject) array.get(i);

                    // entries without a type default to "alexa"
                    key = "alexa";
                    macAddr = json.isNull("macAddr") ? "" : json.getString("macAddr");
                    nickName = json.isNull("nickName") ? "" : json.getString("nickName");
                    region = json.isNull("region") ? "" : json.getString("region");
                    userId = json.isNull("userId") ? "" : json.getString("userId");
                    status = json.isNull("status") ? 0 : json.getInt("status");

                    if (!json.isNull("type"))
                        key = json.getString("type");

                    SmartDeviceConfig config = new SmartDeviceConfig(nickName, key, region, userId, macAddr, status);
                    // The map keeps one config per type, so a later entry with the same type
                    // replaces an earlier one. For example, two entries without a type both land
                    // under "alexa", and only the second survives.
                    configMap.put(key, config);
                }

                return configMap;
            } catch (Exception e) {
                Logger.error("GetSmartDeviceConfigEntity", e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "user_ipc_setting_v2_0.get_alexa_google_status";
    }

    @Override
    public String getUrl() {
        return params.url;
    }
}

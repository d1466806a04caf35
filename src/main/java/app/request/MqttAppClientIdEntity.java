/*
 * Fetches the MQTT client id for the app. The response is logged first. On success with a non-null
 * "data", it returns that value as a string. Otherwise it returns null, and an exception is caught
 * without being logged.
 */
package app.request;

import java.util.Map;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

public class MqttAppClientIdEntity extends RequestTask {
    private String url = ApiUrls.getMqttAppClientIdUrl();

    public MqttAppClientIdEntity() {
        super("mqttAppClientId", 0, 0);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        Logger.debug("TAG","result="+resultJson.toString());
        // Both checks must pass; isNull is evaluated only after isSuccess returns true.
        if (isSuccess(resultJson) && !resultJson.isNull("data")) {
            try {
                return resultJson.getString("data");
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public String getPath() {
        return "mqttAppClientId";
    }

    @Override
    public String getUrl() {
        return url;
    }
}

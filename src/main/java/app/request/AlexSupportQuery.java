/*
 * Asks the server whether an IPC, identified by its MAC, supports the ALEX protocol. The whole
 * query is carried in the URL built by ApiUrls.comparedDevice, so getParams supplies no body.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class AlexSupportQuery extends RequestTask {
    private String tag = "GetDeviceSupportAlexEntity";
    private String deviceId;

    /**
     * 获取IPC 是否支持ALEX协议
     * @param mac  IPC Moc
     * */
    public AlexSupportQuery(String mac) {
        super("user_ipc_setting_v2_0.comparedDevice_v2_0", 0, 0);
        // deviceId holds the request URL returned by ApiUrls, not an id, and getUrl returns it.
        this.deviceId = ApiUrls.comparedDevice(mac);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            return result;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "user_ipc_setting_v2_0.comparedDevice_v2_0";
    }

    @Override
    public String getUrl() {
        return this.deviceId;
    }
}

/*
 * Sends a device's face multi-snapshot switch and interval to the server. The request's params and
 * url come from ApiUrls.queryUserFlagAndLevel, and getParams and getUrl serve them. parseResponse
 * reports 0 on success and null otherwise, with no reply data read.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

/**
 * 更新人脸bsp快照设置
 */
public class UpdateDeviceFaceSettingEntity extends RequestTask {

    private String tag = "UpdateDeviceFaceSettingEntity";
    private ApiRequest request;

    public UpdateDeviceFaceSettingEntity(String deviceId, int faceMultiSnapEnable, int faceMultiSnapInterval) {
        super("UpdateDeviceFaceSettingEntity", 0, 0);
        this.request = ApiUrls.queryUserFlagAndLevel(deviceId, faceMultiSnapEnable, faceMultiSnapInterval);
    }

    @Override
    public Map getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {

        if (RequestTask.isSuccess(result)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "UpdateDeviceFaceSettingInfo";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}

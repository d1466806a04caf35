/*
 * Deletes an IOT device by id. Success is judged from errorCode directly rather than through
 * isSuccess.
 */
package app.request;

import android.text.TextUtils;
import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class IotCameraDelete extends RequestTask {
    private String tag = "DeleteIotCameraEntity";
    private ApiRequest param;

    /** IOT 设备删除
    * @param id 设备id
    * */
    public IotCameraDelete(String id) {
        super("DeleteCameraEntity", 0, 0);
        this.param = ApiUrls.deleteIotCameraRequest(id);
    }

    @Override
    public Map getParams() {
        return this.param.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (result != null) {
            try {
                if (!TextUtils.isEmpty(result.toString())) {
                    String errorCode = result.getString("errorCode");
                    // An empty errorCode, or one containing 020041, counts as deleted and gives
                    // Integer 0; any other code gives null.
                    if (TextUtils.isEmpty(errorCode) || errorCode.contains("020041")) {
                        return Integer.valueOf(0);
                    }
                }
            } catch (Exception e) {
                Logger.error(this.tag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "iot_app.delete";
    }

    @Override
    public String getUrl() {
        return this.param.url;
    }
}

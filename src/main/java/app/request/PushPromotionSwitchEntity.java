/*
 * Sets the popup promotion switch to the value given. The request is built once from that value,
 * and getParams and getUrl read it. parseResponse returns 0 on success and null otherwise.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

/**
 * 弹窗推广开关实体类
 */
public class PushPromotionSwitchEntity extends RequestTask {

    private String tag = "SetPushPromotionSwitchEntity";
    private ApiRequest request;

    public PushPromotionSwitchEntity(int switchPopup) {
        super("", 0, 0);
        // switchPopup is passed unchanged to the request builder, which decides what values are
        // accepted.
        request = ApiUrls.buildSwitchPopupRequest(switchPopup);
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getPath() {
        return "function_banlist.switch_popup";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}

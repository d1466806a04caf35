/*
 * Sets how long a device share stays valid for the device's MAC, and returns the server's data
 * value as a Long.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class ShareExpiretimeSetter extends RequestTask {
    private ApiRequest param;

    /** 设置分享有效期
     * @param mac Mac
     *  */
    public ShareExpiretimeSetter(String mac, int expiretime) {
        super("", 0, 0);
        this.param = ApiUrls.buildSetExpireTimeRequest(mac, expiretime);
    }

    @Override
    public Map getParams() {
        return this.param.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            try {
                // Null data gives Long 0. A data value that is not a number throws and is handled
                // below.
                return Long.valueOf(result.isNull("data") ? 0 : result.getLong("data"));
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("SetCameraShareExpiretimeEntity", e.getMessage());
                // On a parse error the result is Integer 0 rather than a Long, so callers should
                // test the type before casting.
                return Integer.valueOf(0);
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "share-device.setup-expiretime";
    }

    @Override
    public String getUrl() {
        return this.param.url;
    }
}

/*
 * Deletes an NVR using the id taken from the NVR object. Success is judged from errorCode the same
 * way as the IOT device delete, not through isSuccess.
 */
package app.request;

import android.text.TextUtils;
import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.nvr.NVR;

import org.json.JSONObject;

import java.util.Map;

public class NvrDelete extends RequestTask {
    private String tag = "DeleteNVREntity";
    private ApiRequest mParam;

    /**
    * 删除 NVR
    * @param nvr NVR
    * */
    public NvrDelete(NVR nvr) {
        super("DeleteStationEntity", 0, 0);
        this.mParam = ApiUrls.deleteNvr(nvr.getNVRId());
    }

    @Override
    public Map getParams() {
        return this.mParam.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (result != null) {
            try {
                if (!TextUtils.isEmpty(result.toString())) {
                    String errorCode = result.getString("errorCode");
                    // An empty errorCode, or one containing 020041, returns Integer 0; any other
                    // code returns null.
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
        return "user_nvr.del";
    }

    @Override
    public String getUrl() {
        return this.mParam.url;
    }
}

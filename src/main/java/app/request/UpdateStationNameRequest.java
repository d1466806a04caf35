/*
 * Renames a base station. The new name is wrapped in a one-entry map under "deviceName" and passed
 * to ApiUrls.updateBpiInfoRequest, the same builder UpdateStationRequest uses with a
 * caller-supplied map. parseResponse returns 0 when isSuccess passes and null otherwise.
 */
package app.request;

import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.json.JSONObject;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import java.util.HashMap;
import java.util.Map;

public class UpdateStationNameRequest extends RequestTask {
    private ApiRequest request;
    private String logTag = "UpdateStationNameEntity";
    private BaseStation base;

    public UpdateStationNameRequest(BaseStation base, String name) {
        super("UpdateStationNameEntity",0,0);

        // A fresh map per request, so only "deviceName" is sent as the field to update.
        HashMap map = new HashMap();
        map.put("deviceName", name);

        this.request = ApiUrls.updateBpiInfoRequest(base, map);
        this.base = base;
    }

    @Override
    public String getApiName() {
        return "user_bpi.updateBpiInfo";
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public  Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            return 0;
        }
        return null;
    }

}

/*
 * Updates base-station fields supplied by the caller in a map, which is passed unchanged with the
 * station to ApiUrls.updateBpiInfoRequest, the builder that also provides the url and params.
 * parseResponse returns 0 when isSuccess passes and null otherwise.
 */
package app.request;

import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.json.JSONObject;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import java.util.HashMap;
import java.util.Map;

public class UpdateStationRequest extends RequestTask {
    private ApiRequest request;
    private String logTag = "UpdateStationEntity";

    public UpdateStationRequest(BaseStation base, HashMap map) {
        super("",0,0);

          // The caller's map is handed over as-is, so its keys decide which fields the request
          // carries.
          this.request = ApiUrls.updateBpiInfoRequest(base, map);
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

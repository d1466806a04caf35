/*
 * Updates the user-tag flag of a base station. The constructor puts the flag as a decimal string
 * under "hasusertag" and passes it with the station to the shared info-update builder. The reply
 * maps to 0 on success or null otherwise; unlike the camera and NVR variants, the local object is
 * not updated.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UpdateBaseStationUserTagRequest extends RequestTask {

    private ApiRequest apiCall;
    private BaseStation baseStation;

    private String tag = "UpdateUserTagEntity";

    public UpdateBaseStationUserTagRequest(BaseStation baseStation, int hasUserTag) {
        super("UpdateUserTagEntity", 0, 0);
        HashMap<String, String> params = new HashMap<>();
        // For hasUserTag 1 the map holds "hasusertag" -> "1".
        params.put("hasusertag", "" + hasUserTag);
        apiCall = ApiUrls.updateBpiInfoRequest(baseStation, params);
        this.baseStation = baseStation;
    }

    @Override
    public Map getParams() {
        return apiCall.headers;
    }

    @Override
    public Object parseResponse(JSONObject jsonResponse) {
        if (isSuccess(jsonResponse)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "user_ipc_setting_v2_0.update_hasusertag";
    }

    @Override
    public String getUrl() {
        return apiCall.url;
    }

}

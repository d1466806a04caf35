/*
 * Updates the username and password stored for a base station. The constructor puts the station's
 * user and its StrCrypto-encrypted password into a params map, which ApiUrls combines with the
 * station into the request.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.util.StrCrypto;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class StationUserUpdate extends RequestTask {
    private String tag = "UpdateUserTagEntity";
    private BaseStation station;
    private ApiRequest mParam;

    public StationUserUpdate(BaseStation station) {
        super("UpdateUserpwdForStation", 0, 0);
        Map<String, String> params = new HashMap<>();
        params.put("username", station.getUser());
        params.put("password", StrCrypto.encrypt(station.getPwd()));
        this.mParam = ApiUrls.updateBpiInfoRequest(station, params);
        // The station is kept on the task, but the request is fully built above, so later changes
        // to the station do not alter what is sent.
        this.station = station;
    }

    @Override
    public Map getParams() {
        return this.mParam.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            // Success autoboxes 0 to an Integer; failure returns null.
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
        return this.mParam.url;
    }
}

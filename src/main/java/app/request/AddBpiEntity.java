/*
 * Sends a channel-list update for a base station, using an ApiRequest built from that BaseStation
 * at construction. parseResponse ignores the body and returns an empty string on success or null
 * on failure. Callers should therefore test for null, not for an empty string.
 */
package app.request;

import com.zendevo.zendevo.entity.basestation.BaseStation;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class AddBpiEntity extends RequestTask {

    private ApiRequest request;

    public AddBpiEntity(BaseStation baseStation) {
        super("AddBpi", 0, 0);
        // Built once here; getParams and getUrl read its params and url.
        request = ApiUrls.buildUpdateChannelListRequest(baseStation);
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            return "";
        }
        return null;
    }

    @Override
    public String getPath() {
        return "user_bpi.updateChannelList";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}

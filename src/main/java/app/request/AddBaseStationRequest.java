/*
 * Registers a base station with the server and returns the id the server assigns to it. The
 * request is built once from the BaseStation in the constructor, and parseResponse extracts the id
 * from the reply.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.json.JSONObject;

import java.util.Map;

public class AddBaseStationRequest extends RequestTask {
    private ApiRequest spec;
    private String tag = "AddBaseStationEntity";

    public AddBaseStationRequest(BaseStation baseStation) {
        super("AddBaseStation", 0, 0);
        spec = ApiUrls.buildAddBaseStationRequest(baseStation);
    }

    @Override
    public Map getParams() {
        return spec.params;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if (RequestTask.isSuccess(response)) {
            try {
                // A reply without a data object, or without its id field, throws here and yields
                // null, the same result as an unsuccessful reply.
                JSONObject data = response.getJSONObject("data");
                return data.getString("id");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(tag, e.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public String getApiName() {
        return "user_bpi.addBpi";
    }

    @Override
    public String getUrl() {
        return spec.url;
    }


}

/*
 * Sends an add-or-update call for a device id and an integer action status, with URL and
 * parameters prebuilt by ApiUrls.addOrUpdateSyteLioRequest. Success returns 0 after a debug log of
 * the response; anything else returns null.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class SyteLioAddOrUpdate extends RequestTask {

    private ApiRequest request;

    public SyteLioAddOrUpdate(String deviceId, int actionStatus) {
        super("SyteLioAddOrUpdate", 0, 0);
        request = ApiUrls.addOrUpdateSyteLioRequest(deviceId, actionStatus);
    }

    @Override
    public String getApiName() {
        return "";
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if(isSuccess(result)){
            Logger.debug("SyteLioAddOrUpdate", "SyteLioAddOrUpdate result=" + result);
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}

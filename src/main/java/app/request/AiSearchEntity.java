/*
 * Requests an AI search for one device, with the device id built into the URL. On success it
 * returns the whole response JSON unchanged for the caller to read; otherwise it returns null. It
 * sends no parameters and uses an empty path.
 */
package app.request;

import java.util.Map;

import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

public class AiSearchEntity extends RequestTask {

    private String url;
    private String tag = "GetAiSearchEntity";

    public AiSearchEntity(String deviceId) {
        super("GetAiSearchEntity", 0, 0);
        // The URL is fixed per instance, so a different device needs a new entity.
        url = ApiUrls.getAiSearchUrl(deviceId);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            return resultJson;
        }
        return null;
    }

    @Override
    public String getPath() {
        return "";
    }

    @Override
    public String getUrl() {
        return url;
    }
}

/*
 * Fetches H5 activity info for a camera and activity model, both encoded in the URL, and returns
 * the reply's data object unparsed.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.Camera;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class H5ActivityQuery extends RequestTask {
    private String url;

    public H5ActivityQuery(Camera baseDevice, final int activityModel) {
        super("getH5ActivityEntity", 0, 0);
        this.url = ApiUrls.getH5ActivityUrl(baseDevice, activityModel);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // The full reply is logged before the success check, so failed replies are logged too.
        Logger.debug("TAG", "result=" + result.toString());
        if (isSuccess(result)) {
            try {
                // Null is returned on failure, on null data, and when data is not a JSON object.
                if (!result.isNull("data")) {
                    return result.getJSONObject("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return null;
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}

/*
 * Sends a new label for the stored face identified by faceId, using the URL and parameters ApiUrls
 * builds. It reports only the outcome: 0 when the success check passes, and null otherwise.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class UpdateBaseFaceLabelRequest extends RequestTask {

    private String tag = "UpdateBaseFaceLabelEntity";
    private ApiRequest params;

    public UpdateBaseFaceLabelRequest(String faceId, String label) {
        super("UpdateBaseFaceLabelEntity", 0, 0);
        // Both values go into the prepared request here, and nothing else about the face is read
        // later.
        params = ApiUrls.updateBaseFaceLabelRequest(faceId, label);
    }

    @Override
    public Map getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (isSuccess(jsonObject)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "queryImageBaseInfo";
    }

    @Override
    public String getUrl() {
        return params.url;
    }
}

/*
 * Asks the server for the face position data of one media item belonging to a user and returns the
 * raw data string.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class FacePositionRequest extends RequestTask {
    private ApiRequest spec;
    private String tag = "GetImageFacePositionEntity";

    public FacePositionRequest(String userId, String mediaId) {
        super("GetImageFacePositionEntity", 0, 0);
        spec = ApiUrls.getAiFacePositionRequest(userId, mediaId);
    }

    @Override
    public Map getParams() {
        return spec.params;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        // The result type varies. It is the data value as a String when present, and Integer 0
        // when data is absent, JSON null or throws on reading. It is null when the call did not
        // succeed, so callers must check the type before use.
        if (RequestTask.isSuccess(response)) {
            int isHaveUnzip = 0;
            try {
                if (!response.isNull("data")) {
                    return response.getString("data");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(tag, e.getMessage());
            }
            return isHaveUnzip;
        } else {
            return null;
        }
    }

    @Override
    public String getApiName() {
        return "getFacePositionByMediaId";
    }

    @Override
    public String getUrl() {
        return spec.url;
    }
}

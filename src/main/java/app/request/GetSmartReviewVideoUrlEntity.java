/*
 * Asks for a playable link to one smart-review clip chosen by device id, record type and start
 * time. All three are encoded in the url, so getParams returns null. parseResponse returns the
 * "secureUrl" string when present; otherwise it returns null.
 */
package app.request;

import android.text.TextUtils;

import api.ApiUrls;
import api.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetSmartReviewVideoUrlEntity extends RequestTask {

    private final String url;

    public GetSmartReviewVideoUrlEntity(String macId, String recordType, long startTime) {
        super("get_smart_review_video_url", 0, 0);
        url = ApiUrls.getSmartReviewVideoUrl(macId, recordType, startTime);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (result == null || TextUtils.isEmpty(result.toString())||result.isNull("secureUrl")) {
            return null;
        }
        String secureUrl = null;
        try {
            secureUrl = result.getString("secureUrl");
        } catch (JSONException e) {
            // A JSONException is only printed, and null is returned just as when the key is
            // missing.
            e.printStackTrace();
        }
        return secureUrl;
    }

    @Override
    public String getApiName() {
        return "dailyreview.play";
    }

    @Override
    public String getUrl() {
        return url;
    }
}

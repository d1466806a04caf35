/*
 * Requests a download link for one smart-review clip identified by device MAC, content type and
 * start time. All of these are encoded in the url, so getParams returns null. parseResponse
 * returns the "secureUrl" string, or null when the reply is null or empty or has no usable
 * secureUrl.
 */
package app.request;

import android.text.TextUtils;

import api.ApiUrls;
import api.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetSmartReviewDownloadUrlEntity extends RequestTask {

    private final String url;


    public GetSmartReviewDownloadUrlEntity(String macAddress,String contentType,long startTime) {
        super("get_smart_review_download_url", 0, 0);
        url= ApiUrls.getSmartReviewDownloadUrl(macAddress,contentType,startTime);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (result == null || TextUtils.isEmpty(result.toString()) || result.isNull("secureUrl"))
            return null;
        String smartReviewDownloadUrl = null;
        try {
            smartReviewDownloadUrl = result.getString("secureUrl");
        } catch (JSONException e) {
            // A JSONException is only printed, so the method returns null just as for a missing
            // key.
            e.printStackTrace();
        }
        return smartReviewDownloadUrl;


    }

    @Override
    public String getApiName() {
        return "dailyreview.download";
    }

    @Override
    public String getUrl() {
        return url;
    }
}

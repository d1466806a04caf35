/*
 * Fetches push endpoint data for one IoT device and stores it in shared static fields of ApiUrls.
 * The request comes from ApiUrls.getFcmUrl, and getRequestUrl returns its URL. On a successful
 * response, parseResponse copies data.url into ApiUrls.activityBaseUrl and data.securityUrl into
 * ApiUrls.appKey. These static fields keep their values until another call overwrites them.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class CloudFepPushUrlRequest extends RequestTask {
    private ApiRequest requestInfo;

    public CloudFepPushUrlRequest(String iotId, String extraId) {
        super("GetCloudFepPush", 0, 0);
        this.requestInfo = ApiUrls.getFcmUrl(iotId, extraId);
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        Logger.d("GetCloudFepPushEntity", "GetCloudFepPushEntity getResponseValue:" +
                responseJson.toString());
        if (RequestTask.isSuccess(responseJson)) {
            try {
                JSONObject data = responseJson.getJSONObject("data");
                // A missing or null key leaves the field as it was, so an earlier value is not
                // cleared.
                if (!data.isNull("url")) {
                    ApiUrls.activityBaseUrl = data.getString("url");
                }
                if (!data.isNull("securityUrl")) {
                    ApiUrls.appKey = data.getString("securityUrl");
                }
                // 0 marks success. A failed status or any exception while reading data yields
                // null.
                return 0;
            } catch (Exception e) {
                Logger.e("GetCloudFepPushEntity", e.getMessage());
                return null;
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "push.get_fcm_url";
    }

    @Override
    public String getRequestUrl() {
        return this.requestInfo.url;
    }

    @Override
    public Map getParams() {
        return null;
    }

}

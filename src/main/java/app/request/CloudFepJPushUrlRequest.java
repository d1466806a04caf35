/*
 * Fetches push endpoint data for one IoT device and stores it in shared static fields of ApiUrls.
 * The constructor gets the request from ApiUrls.getJpushUrl, and getRequestUrl passes its URL to
 * the RequestTask base. parseResponse copies data.url into ApiUrls.cdnUrl and data.securityUrl
 * into ApiUrls.apiSecret. Any later code reading those static fields sees these values until
 * something overwrites them.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class CloudFepJPushUrlRequest extends RequestTask {
    private ApiRequest requestInfo;

    public CloudFepJPushUrlRequest(String iotId, String extraId) {
        super("GetCloudFepJPush", 0, 0);
        this.requestInfo = ApiUrls.getJpushUrl(iotId, extraId);
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        Logger.d("GetCloudFepJPushEntity", "GetCloudFepJPushEntity getResponseValue:" +
                responseJson.toString());
        if (RequestTask.isSuccess(responseJson)) {
            try {
                JSONObject data = responseJson.getJSONObject("data");
                // A missing or null key skips the assignment, so the value from an earlier call
                // stays in the static field.
                if (!data.isNull("url")) {
                    ApiUrls.cdnUrl = data.getString("url");
                }
                if (!data.isNull("securityUrl")) {
                    ApiUrls.apiSecret = data.getString("securityUrl");
                }
                // 0 marks success. A failed status, a missing data object or any parse error
                // yields null.
                return 0;
            } catch (Exception e) {
                Logger.e("GetCloudFepJPushEntity", e.getMessage());
                return null;
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "push.get_jpush_url";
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

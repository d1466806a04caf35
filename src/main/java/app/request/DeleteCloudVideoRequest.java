/*
 * Requests deletion of a device's cloud recordings between two time points, with the full URL
 * built up front from the device id and range. No header map or API name is supplied, and a reply
 * that isSuccess accepts becomes Boolean.TRUE, otherwise null.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class DeleteCloudVideoRequest extends RequestTask {

    private String url;

    public DeleteCloudVideoRequest(String deviceId,long startTime, long endTime) {
        super("DeleteCloudVideoEntity", 0, 0);
        this.url = ApiUrls.deleteCloudVideoUrl(deviceId,startTime,endTime);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject json) {
        if (isSuccess(json)) {
            return Boolean.TRUE;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }
}

/*
 * Removes a shared camera by its id, using the URL and parameters built by ApiUrls; parseResponse
 * reports only success or failure and reads no data from the reply.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class DeleteSharedCameraRequest extends RequestTask {
    private ApiRequest request;

    public DeleteSharedCameraRequest(String id) {
        super("DeleteSharedCameraEntity", 0, 0);
        request = ApiUrls.deleteSharedCameraRequest(id);
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            // Success is signalled by the Integer 0, and any other reply gives null.
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "share-device.delete-sharedCamera";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}

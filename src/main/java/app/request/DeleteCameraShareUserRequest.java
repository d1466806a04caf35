/*
 * Removes an authorized account from a share given its shareId, using the url and params built by
 * ApiUrls.deleteShareUserRequest. parseResponse returns 0 when isSuccess passes and null
 * otherwise; the response body is not read.
 */
package app.request;

import org.json.JSONObject;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import java.util.Map;

public class DeleteCameraShareUserRequest extends RequestTask {
    /**
     * Created once in the constructor, so both getters read the same object.
     */
    private ApiRequest request;

    public DeleteCameraShareUserRequest(String shareId, String authorizedAccount) {
        super("DeleteCameraShareUserEntity",0,0);
          this.request = ApiUrls.deleteShareUserRequest(shareId, authorizedAccount);
    }

    @Override
    public String getApiName() {
        return "share-device.delete-shareuser";
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public  Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            return 0;
        }
        return null;
    }

}

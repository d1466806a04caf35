/*
 * Shares a device with another user account, with the request built from the device uid and the
 * account. parseResponse does not read the body: it returns 0 on success and null otherwise.
 */
package app.request;

import java.util.Map;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

public class AddShareUserEntity extends RequestTask {
    private ApiRequest request;


    public AddShareUserEntity(String deviceUid, String userAccount) {
        super("", 0, 0);
        // Built once; getParams and getUrl both read from this request.
        request = ApiUrls.buildAddShareUserRequest(deviceUid, userAccount);
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getPath() {
        return "share-device.add-shareuser";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}

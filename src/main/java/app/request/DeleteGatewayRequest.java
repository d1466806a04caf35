/*
 * Deletes a gateway through the generic device-deletion call, passing the gateway id as the device
 * id. Headers and URL come from that prebuilt ApiRequest, and the result is 0 on success or null
 * on failure.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class DeleteGatewayRequest extends RequestTask {

    private ApiRequest apiCall;

    public DeleteGatewayRequest(String gatewayId) {
        super("DeleteGatewayEntity", 0, 0);
        this.apiCall = ApiUrls.deleteDeviceRequest(gatewayId);
    }

    @Override
    public Map getParams() {
        return apiCall.headers;
    }

    @Override
    public Object parseResponse(JSONObject jsonResponse) {
        if (isSuccess(jsonResponse)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "deleteDevice";
    }

    @Override
    public String getUrl() {
        return apiCall.url;
    }

}

/*
 * Sends a permission activation for a device MAC address and an activation key, and reports only
 * success or failure. The two constructors choose between two request builders, and the second
 * also passes a product id.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class ActivePermissionRequest extends RequestTask {

    private String macAddress;
    private String activationKey;
    private ApiRequest spec;

    public ActivePermissionRequest(String macAddress, String activationKey) {
        super("ActivePermission", 0, 0);
        this.macAddress = macAddress;
        this.activationKey = activationKey;
        spec = ApiUrls.buildActivatePermission(macAddress, activationKey);
    }

    @Override
    public Map getParams() {
        return spec.params;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        // Returns 0 on success and null otherwise; the reply body is not read.
        if (RequestTask.isSuccess(response)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "permission.active";
    }

    @Override
    public String getUrl() {
        return spec.url;
    }

    /**
     * Builds the request through the builder that also takes a product id, and passes an empty
     * task name to the base class instead of ActivePermission.
     */
    public ActivePermissionRequest(String macAddress, String activationKey, String productId) {
        super("", 0, 0);
        this.macAddress = macAddress;
        this.activationKey = activationKey;
        spec = ApiUrls.buildActivatePermissionWithException(macAddress, activationKey, productId);
    }

}

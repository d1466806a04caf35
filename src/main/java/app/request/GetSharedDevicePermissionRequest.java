/*
 * Looks up the permission an account has on a shared device. Both the MAC address and the account
 * are encoded in the URL, and no parameters are sent. The data field is returned as a string; a
 * failed success check, a null data field or any read error gives null.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class GetSharedDevicePermissionRequest extends RequestTask {

    private String url;

    public GetSharedDevicePermissionRequest(String macAddress, String account) {
        super("GetSharedDevicePermissionEntity", 0, 0);
        url = ApiUrls.getSharedDevicePermissionUrl(macAddress, account);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {

        Logger.debug("TAG", "result=" + jsonObject.toString());
        if (isSuccess(jsonObject)) {

            if (!jsonObject.isNull("data")) {
                try {
                    return jsonObject.getString("data");
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "share-device.getSharedDevicePermission";
    }

    @Override
    public String getUrl() {
        return url;
    }
}

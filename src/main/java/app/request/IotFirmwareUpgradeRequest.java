/*
 * Triggers a firmware upgrade for a user, product and firmware version. All three are placed in
 * the URL by ApiUrls.firmwareUpgradeUrl, and no params are sent. parseResponse logs the full
 * response and returns 0 when isSuccess passes, without reading the body; otherwise it returns
 * null.
 */
package app.request;

import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import api.ApiUrls;

import java.util.Map;

public class IotFirmwareUpgradeRequest extends RequestTask {

    private String url;
    private String logTag = "IotFirmwareUpgradeEntity";
    public IotFirmwareUpgradeRequest(String userId, final String productID, String firmwareVersion) {
        super("iot_firmware_upgrade",0,0);
        // The URL is fixed at construction, so changing the version means creating a new request
        // object.
        this.url = ApiUrls.firmwareUpgradeUrl(userId, productID, firmwareVersion);
    }

    @Override
    public String getApiName() {
        return "iot_app.app_iot_firmware_upgrade";
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public  Object parseResponse(JSONObject resultJson) {
                Logger.debug(logTag, resultJson.toString());
        if (isSuccess(resultJson)) {
            return 0;
        }
        return null;
    }

}

/*
 * Queries firmware upgrade information for a user, product and version, all encoded into the URL
 * with no params. Unlike most sibling requests, parseResponse hands back the whole response
 * JSONObject on success, so the caller parses its fields itself. It returns null otherwise.
 */
package app.request;

import org.json.JSONObject;

import api.ApiUrls;
import api.RequestTask;

import java.util.Map;

public class QueryIotFirmwareUpgradeRequest extends RequestTask {

    private String url;
    private String logTag = "IotQueryFirmwareUpgradeEntity";

    public QueryIotFirmwareUpgradeRequest(String userId, final String productID, String firmwareVersion) {
        super("query_iot_firmware_upgrade_info",0,0);
          this.url = ApiUrls.queryIotFirmwareUpgradeInfoUrl(userId, productID, firmwareVersion);
    }

    @Override
    public String getApiName() {
        return "iot_app.query_iot_firmware_upgrade_info";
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
                // The same JSONObject instance is returned as-is, not a copy.
                return isSuccess(resultJson)?resultJson:null;
    }

}

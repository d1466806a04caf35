/*
 * Queries the firmware upgrade status for a device id and a product id, both placed in the URL,
 * and returns the raw data JSONObject for the caller to interpret. Null comes back on an
 * unsuccessful response, when data is missing or null, or when data is not an object.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class QueryFirmwareUpgradeStatus extends RequestTask {
    private String url;
    private String tag="QueryIotFirmwareUpgradeStatusEntity";

    public QueryFirmwareUpgradeStatus(String deviceId,String productId) {
        super("query_iot_firmware_upgrade_status", 0, 0);
        url = ApiUrls.queryIotFirmwareUpgradeStatusUrl(deviceId,productId);

    }

    @Override
    public String getApiName() {
        return "iot_app.query_iot_firmware_upgrade_status";
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // The whole response is logged only after the success check; the error path below logs
        // just the exception message.
        if(isSuccess(result)){
            Logger.debug(tag, "result=" + result.toString());
            try {
                if(!result.isNull("data")){
                    JSONObject jsonObject=result.getJSONObject("data");
                    return jsonObject;
                }
            }catch (Exception e){
                Logger.error(tag, e.getMessage());
            }
        }
        return null;
    }
    @Override
    public String getUrl() {
        return url;
    }
}

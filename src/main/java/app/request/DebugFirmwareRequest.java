/*
 * Requests the firmware download address for the device identified by pn and turns the reply into
 * a plain string. The constructor resolves the endpoint once through ApiUrls. getUrl hands that
 * endpoint out, getParams sends no parameters, and parseResponse logs the raw reply and pulls
 * data.downloadUri out of it.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class DebugFirmwareRequest extends RequestTask {
    private ApiRequest request;

    public DebugFirmwareRequest(String pn) {
        super("DeviceDebugFirmware", 0, 0);
        request = ApiUrls.getDeviceFirmwareUrl(pn);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject jsonResults) {
        Logger.debug("DeviceDebugGetFirmwareEntity", jsonResults != null ? jsonResults.toString() : "return json is null.");
        if (isSuccess(jsonResults)) {
            String data = null;
            try {
                JSONObject datesobj = jsonResults.getJSONObject("data");
                // A null or absent downloadUri yields an empty string, while a missing data object
                // throws, is logged, and leaves the result null.
                data = !datesobj.isNull("downloadUri") ? datesobj.getString("downloadUri") : "";
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("DeviceDebugGetFirmwareEntity", e.getMessage());
            }
            return data;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "device_debug.app_get_firmware";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}

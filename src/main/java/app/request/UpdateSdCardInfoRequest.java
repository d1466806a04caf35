/*
 * Reports an SD card's status and capacities for a uid, using the url and params built by
 * ApiUrls.reportSdCardInfoRequest. The capacities are taken as long so that large byte counts do
 * not overflow an int. parseResponse logs the whole response and returns 0 when isSuccess passes,
 * or null otherwise.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class UpdateSdCardInfoRequest extends RequestTask {
    private ApiRequest request;
    private String logTag = "DeleteAccountDelayEntity";

    public UpdateSdCardInfoRequest(String uid, int status, long totalCapacity, long freeCapacity) {
        super("ReportSDCardInfoEntity",0,0);
          this.request = ApiUrls.reportSdCardInfoRequest(uid, status, totalCapacity, freeCapacity);
    }

    @Override
    public String getApiName() {
        return "update_sd_card_info";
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
                // Logged before the success check, so failed reports also appear in the debug log.
                Logger.debug(logTag, resultJson.toString());
        if (isSuccess(resultJson)) {
            return 0;
        }
        return null;
    }

}

/*
 * Requests QR code content for sharing. The user id, share info, quantity and vendor number are
 * all encoded into the URL by ApiUrls.genShareQrCodeUrl, and no params are sent. On success
 * parseResponse returns the "data" value as a String, which callers must cast from Object.
 */
package app.request;

import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import api.ApiUrls;

import java.util.Map;

public class InviteGenQrCodeRequest extends RequestTask {

    private String url;
    private String logTag = "InviteGenQrCodeEntity";

    public InviteGenQrCodeRequest(String userId, final String shareInfo, int quantity, String vendorNo) {
        super("",0,0);
        this.url = ApiUrls.genShareQrCodeUrl(userId, shareInfo,quantity,vendorNo);

    }

    @Override
    public String getApiName() {
        return "share-device.genQrCode";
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

                // The whole response is logged before the success check, so failed responses are
                // logged too.
                Logger.debug(logTag, resultJson.toString());
        if (isSuccess(resultJson)) {
            try {
                // getString throws if "data" is missing, and the catch makes that case return
                // null, the same result as a failed response.
                return resultJson.getString("data");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug(logTag, e.getMessage());
            }
        }
        return null;
    }

}

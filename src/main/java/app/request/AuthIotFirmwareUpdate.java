/*
 * Sends the request that ApiUrls.authIotFirmwareUpdate builds from a token and a device id, and
 * returns the string found under the response's data key. Success yields that string; a failed
 * call, or a data value that cannot be read, yields null.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class AuthIotFirmwareUpdate extends RequestTask {
    private ApiRequest request;
    private String tag="AuthIOTFirmwareUpdateEntity";

    /**
     * The constructor takes deviceId first, but ApiUrls.authIotFirmwareUpdate receives token
     * first, so keep the two argument orders apart when calling either one.
     */
    public AuthIotFirmwareUpdate(String deviceId,String token) {
        super("get_iot_upgrade_info", 0, 0);
        request = ApiUrls.authIotFirmwareUpdate(token, deviceId);
    }

    @Override
    public String getApiName() {
        return "authToUpdate";
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    /**
     * The full response is logged at error level before any check. When getString fails, for
     * example because data is missing, the exception is caught and logged, and the method falls
     * through to null.
     */
    @Override
    public Object parseResponse(JSONObject result) {
        Logger.error(tag, result.toString());
        if(isSuccess(result)){
            try {
                String res=result.getString("data");
                return res;
            }catch (Exception e){
                e.printStackTrace();
                Logger.error(tag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}

/*
 * Deletes a device by MAC using the ApiRequest from ApiUrls.deleteIpc, which supplies both the url
 * and the params. parseResponse reads "errorCode" directly: an empty code returns 0, and a code
 * containing "020041" is also mapped to 0. Any other code, a missing key, a null response or an
 * exception returns null.
 */
package app.request;

import android.text.TextUtils;

import org.json.JSONObject;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import java.util.Map;

public class DeleteCameraRequest extends RequestTask {
    private ApiRequest request;
    private String logTag = "DeleteCameraEntity";

    public DeleteCameraRequest(String mac) {
        super("DeleteCameraEntity",0,0);

          this.request = ApiUrls.deleteIpc(mac);
    }

    @Override
    public String getApiName() {
        return "user_ipc_setting.del";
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

        try {
            if (resultJson != null && !TextUtils.isEmpty(resultJson.toString()) ) {
                String errorCode = resultJson.getString("errorCode");
                if (TextUtils.isEmpty(errorCode)) {
                    return 0;
                } else {
                    // This uses contains, not equals, so any code with that substring takes the
                    // success path.
                    if(errorCode.contains("020041")){
                        return 0;
                    }
                }
            }
        }catch (Exception e){
            // The message is logged and the method falls through to null.
            Logger.debug(logTag, e.getMessage());
        }
        return null;
    }

}

/*
 * Asks the server whether a device, identified by its MAC, may be deleted. Instead of calling
 * isSuccess, parseResponse reads "errorCode" directly. An empty code returns 0; any other code
 * logs "failureDetails" and is returned parsed as an int. Missing keys, non-numeric codes and a
 * null response all return null.
 */
package app.request;

import android.text.TextUtils;

import com.zendevo.zendevo.base.BaseDevice;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import java.util.Map;

public class DeleteCameraCheckRequest extends RequestTask {
    private String url;
    private String logTag = "DeleteCheckEntity";

    /*
     *	删除设备检查
     */
    public DeleteCameraCheckRequest(BaseDevice device) {
        super("DeleteCameraCheckEntity",0,0);

          this.url = ApiUrls.checkBeforeDeleteUrl(device.getMacAddr());
    }

    @Override
    public String getApiName() {
        return "fcmall.check_before_delete";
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
        try {
            // JSONObject.toString yields at least "{}", so in practice only a null response fails
            // this test.
            if (resultJson != null && !TextUtils.isEmpty(resultJson.toString()) ) {
                // getString throws when "errorCode" is absent, and a catch returns null. A
                // response without the key therefore gives null, not 0.
                String errorCode = resultJson.getString("errorCode");
                if (TextUtils.isEmpty(errorCode)) {
                    return 0;
                } else {
                    Logger.debug(logTag,resultJson.getString("failureDetails"));
                    // If "failureDetails" is missing, the JSONException is thrown before parsing.
                    // A numeric code such as "0123" returns 123, while a non-numeric code throws
                    // NumberFormatException, which the second catch handles by returning null.
                    return Integer.parseInt(errorCode);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

}

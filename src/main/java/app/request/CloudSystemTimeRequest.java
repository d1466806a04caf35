/*
 * Fetches the server's current time and caches it in Account as a decimal string. Unlike sibling
 * requests that return 0, parseResponse returns the time itself as a boxed long, or null on
 * failure.
 */
package app.request;

import com.zendevo.zendevo.entity.Account;

import org.json.JSONObject;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import java.util.Map;

public class CloudSystemTimeRequest extends RequestTask {

    private String logTag = "GetCloudSystemTimeEntity";

    private String url;

    public CloudSystemTimeRequest() {
        super("",0,0);
        this.url = ApiUrls.buildCloudSystemTimeUrl();
    }

    @Override
    public String getApiName() {
        return "cloud_system.current_time";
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
        if (isSuccess(resultJson)) {
            try {
                // Defaults to 0, so a successful response whose "data" is null or missing stores
                // "0" and returns 0L.
                long dataStr = 0;
                if (!resultJson.isNull("data")) {
                    // getLong throws on a non-numeric value; the catch then logs it, nothing is
                    // stored, and the method returns null.
                    dataStr= resultJson.getLong("data");
                }
                Account.getInstance().setServiceSystemTime(String.valueOf(dataStr));
                return dataStr;
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug(logTag, e.getMessage());
            }
        }
        return null;
    }

}

/*
 * Checks whether 24-hour support applies based on the caller's IP, and stores the integer answer
 * on the Account singleton. The URL comes from ApiUrls.buildCheckSupport24HUrl. parseResponse
 * reads "data" as an int and returns only a success marker.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import com.zendevo.zendevo.entity.Account;

import org.json.JSONObject;

import java.util.Map;

public class Support24HCheckRequest extends RequestTask {
    private String url;
    private String tag = "CheckSupport24HEntity";

    public Support24HCheckRequest() {
        super("checkSupport24H", 0, 0);
        this.url = ApiUrls.buildCheckSupport24HUrl();
    }

    @Override
    public String getApiName() {
        return "location.ip_location_check";
    }

    @Override
    public String getRequestUrl() {
        return this.url;
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        int isSupport24H = 0;
        if (RequestTask.isSuccess(responseJson)) {
            try {
                // A missing or non-integer "data" throws here. The error is then logged, and the
                // Account value is left unchanged.
                isSupport24H = responseJson.getInt("data");
                Account.getInstance().setIsSupport24H(isSupport24H);
            } catch (Exception e) {
                Logger.e(tag, e.getMessage());
            }
            // Returns 0 for any successful status, even when reading "data" failed. null means
            // only that the status was not successful.
            return 0;
        }
        return null;
    }
}

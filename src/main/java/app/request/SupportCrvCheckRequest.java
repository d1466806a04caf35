/*
 * Checks whether the caller's IP falls into the CRV case, and stores the integer answer on the
 * Account singleton. The URL comes from ApiUrls.buildCheckSupportCrvUrl. Unlike the 24-hour check,
 * parseResponse returns the value it read.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import com.zendevo.zendevo.entity.Account;

import org.json.JSONObject;

import java.util.Map;

public class SupportCrvCheckRequest extends RequestTask {
    private String url;
    private String tag = "CheckSupportCrvEntity";

    public SupportCrvCheckRequest() {
        super("checkSupportCrv", 0, 0);
        this.url = ApiUrls.buildCheckSupportCrvUrl();
    }

    @Override
    public String getApiName() {
        return "location.ip_check_iscrv";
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
        int isSupportCrv = 0;
        if (RequestTask.isSuccess(responseJson)) {
            try {
                // The server value is stored on the shared Account before it is returned, so both
                // paths see the same number.
                isSupportCrv = responseJson.getInt("data");
                Account.getInstance().setIsSupportCrv(isSupportCrv);

            } catch (Exception e) {
                Logger.e(tag, e.getMessage());
                // A successful status with an unreadable "data" returns 0, and Account keeps its
                // previous value.
                return 0;
            }
            // Returns the server integer itself. null is kept for a failed status.
            return isSupportCrv;
        }
        return null;
    }
}

/*
 * Fetches whether Google Assistant linking is enabled and stores that flag in the shared Account
 * before returning it. The endpoint is resolved once as a field initializer, and no parameters are
 * sent.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GoogleAssistantStatusRequest extends RequestTask {

    private String logTag = "GetGoogleAssistantEnableStatusEntity";
    private String endpoint = ApiUrls.getGoogleAssistantStatus();

    public GoogleAssistantStatusRequest() {
        super("GetGoogleAssistantEnableStatusEntity", 0, 0);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        Logger.debug(logTag, "result=" + result.toString());

        if (isSuccess(result)) {
            if (!result.isNull("data")) {
                boolean enableStatus = false;
                try {
                    // getBoolean also accepts the strings "true" and "false". If it throws,
                    // enableStatus stays false and that false is returned without being saved to
                    // Account.
                    enableStatus = result.getBoolean("data");
                    Account.getInstance().setGoogleAssistantLink(enableStatus);
                    // The new flag is persisted to shared preferences straight away, so it is kept
                    // across restarts.
                    Account.getInstance().writeSharePreference(ZendevoApplication.getInstance());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return enableStatus;
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "googleAssistant.enableStatus";
    }

    @Override
    public String getUrl() {
        return endpoint;
    }
}

/*
 * Reports an IPC's supported functions to the server. ApiUrls.updateIpcSupportFunctionRequest
 * turns the caller's map into a URL and parameters. parseResponse logs the outcome with
 * android.util.Log and returns 0 on success or null on failure.
 */
package app.request;

import android.util.Log;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UpdateIpcSupportRequest extends RequestTask {

    private ApiRequest requestInfo;
    private final String tag = "UpdateIPCSupportEntity";

    public UpdateIpcSupportRequest(HashMap supportMap) {
        super("UpdateIPCSupport", 0, 0);
        // The raw HashMap is handed straight to ApiUrls. This class does not read or change its
        // contents.
        this.requestInfo = ApiUrls.updateIpcSupportFunctionRequest(supportMap);
    }

    public Object parseResponse(JSONObject responseJson) {
        if (RequestTask.isSuccess(responseJson)) {
            Log.d(tag, tag + " success");
            return 0;
        }
        // Reached for any unsuccessful status. No error detail from the body is logged.
        Log.d(tag, tag + " failed");
        return null;
    }

    public String getApiName() {
        // Returns null as the API name, as some sibling requests do.
        return null;
    }

    public String getRequestUrl() {
        return this.requestInfo.url;
    }

    @Override
    public Map getParams() {
        return this.requestInfo.params;
    }

}

/*
 * Sets an NVR's user-tag flag on the server using its NVR id. The value is written onto the local
 * NVR only when the reply is accepted, so the local flag changes only after the server takes it.
 * Returns 0 on success and null on failure, logging each outcome at debug level.
 */
package app.request;

import android.util.Log;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import com.zendevo.zendevo.entity.nvr.NVR;

import org.json.JSONObject;

import java.util.Map;

public class UpdateNvrUserTagRequest extends RequestTask {

    private ApiRequest apiCall;
    private NVR nvr;
    /**
     * Kept so parseResponse stores the same value that went into the request.
     */
    private int hasUserTag;

    private final String tag="UpdateUserTagEntity";

    public UpdateNvrUserTagRequest(NVR nvr, int hasUserTag) {
        super("UpdateUserTagForNVREntity", 0, 0);
        this.hasUserTag = hasUserTag;
        apiCall = ApiUrls.updateNvrHasUserTagRequest(nvr.getNVRId(), "" + this.hasUserTag);
        this.nvr = nvr;
    }

    @Override
    public Map getParams() {
        return apiCall.headers;
    }

    @Override
    public Object parseResponse(JSONObject jsonResponse) {
        if (isSuccess(jsonResponse)) {
            nvr.setHasusertag(hasUserTag);
            Log.d(tag, "UpdateUserTagEntity success");
            return 0;
        } else {
            Log.d(tag, "UpdateUserTagEntity failed");
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "user_nvr.update_hasusertag";
    }

    @Override
    public String getUrl() {
        return apiCall.url;
    }

}

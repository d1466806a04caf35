/*
 * Changes the user password on an NVR: the old and new passwords go, with the NVR, to the
 * ApiUrls.updateNvrNameRequest builder. The reply becomes 0 on success or null otherwise.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import com.zendevo.zendevo.entity.nvr.NVR;

import org.json.JSONObject;

import java.util.Map;

public class UpdateNvrUserPwdRequest extends RequestTask {

    private String tag = "UpdateUserpwdForNvrEntity";
    private ApiRequest apiCall;

    public UpdateNvrUserPwdRequest(NVR nvr, String oldPwd, String newPwd) {
        super("UpdateUserpwdForNvrEntity", 0, 0);
        apiCall = ApiUrls.updateNvrNameRequest(nvr, oldPwd, newPwd);
    }

    @Override
    public Map getParams() {
        return apiCall.headers;
    }

    @Override
    public Object parseResponse(JSONObject jsonResponse) {
        if (isSuccess(jsonResponse)) {
            // Nothing from the reply body is kept, and the NVR object is not changed here.
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "user_nvr.update";
    }

    @Override
    public String getUrl() {
        return apiCall.url;
    }

}

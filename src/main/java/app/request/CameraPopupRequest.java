/*
 * Reports a popup outcome for a camera to the server. type, requestType and the camera are all
 * encoded into the URL by ApiUrls, so the request has no params. A successful reply maps to
 * Integer 0 and a failure to null.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.Camera;

import org.json.JSONObject;

import java.util.Map;

public class CameraPopupRequest extends RequestTask {
    private String url;

    public CameraPopupRequest(int type,int requestType,Camera baseDevice) {
        super("PopupSuccessEntity", 0, 0);
        this.url = ApiUrls.buildPopupSuccessCallbackUrl(type,requestType, baseDevice);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        Logger.debug("TAG", "result=" + result.toString());
        if (isSuccess(result)) {
            return Integer.valueOf(0);
        }
        return null;
    }

    @Override
    public String getApiName() {
        return null;
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}

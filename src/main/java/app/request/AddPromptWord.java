/*
 * Sends one prompt-word add call whose URL and parameters come prebuilt from ApiUrls.addPromptWord
 * for a license code and type. The response carries no data back: success is turned into 0 after a
 * debug log of the whole result, and anything else into null.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class AddPromptWord extends RequestTask {
    private ApiRequest request;

    public AddPromptWord(String licenseCode, String type) {
        super("addPromptWordEntity", 0, 0);
        request = ApiUrls.addPromptWord(licenseCode,type);
    }

    @Override
    public String getApiName() {
        return "";
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if(isSuccess(result)){
            Logger.debug("addPromptWordEntity", "addPromptWordEntity result=" + result);
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}

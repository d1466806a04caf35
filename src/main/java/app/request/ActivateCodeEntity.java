/*
 * Asks the server to generate a reset-password code for the given user name. The constructor
 * builds one ApiRequest, and getParams and getUrl both read from it. parseResponse never reads the
 * body: it returns 0 on success and null otherwise.
 */
package app.request;

import java.util.Map;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

/**
 * 获取激活码 接口
 */
public class ActivateCodeEntity extends RequestTask {

    private ApiRequest request;
    private String tag = "GetActivateCodeEntity";

    public ActivateCodeEntity(String userName) {
        super("GetActivateCodeEntity", 0, 0);
        // Built here so that getParams and getUrl, which read its params and url, have a request
        // to read.
        request = ApiUrls.genResetPasswordCodeRequest(userName);
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getPath() {
        return "user.gen_resetpwd_code";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}

/*
 * Deletes an IOT rule by id. The request is built once by ApiUrls and its url and params are
 * handed to the base task. A successful reply maps to Integer 0 and a failure to null.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class IotRuleDelete extends RequestTask {
    private String tag = "DeleteIOTRuleEntity";
    private ApiRequest mParam;

    /**
     * IOT 规则删除
     * @param ruleId 规则ID
     * */
    public IotRuleDelete(String ruleId) {
        super("DeleteIOTRule", 0, 0);
        this.mParam = ApiUrls.deleteIotRuleRequest(ruleId);
    }

    @Override
    public Map getParams() {
        return this.mParam.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            return Integer.valueOf(0);
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "smart_ctrl_app.delete_iot_rule";
    }

    @Override
    public String getUrl() {
        return this.mParam.url;
    }
}

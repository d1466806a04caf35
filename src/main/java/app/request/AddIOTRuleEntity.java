/*
 * Builds a request from the postParams string through ApiUrls.addIotRule and reports the result as
 * the Integer 0 when isSuccess accepts the response, or null when it does not.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

/**
 * 增加IOT规则
 */
public class AddIOTRuleEntity extends RequestTask {

  private ApiRequest request;
  private String tag = "AddIOTRuleEntity";

  public AddIOTRuleEntity(String postParams) {
    super("AddIOTRule", 0, 0);
    // The request is built once here, so getParams and getUrl always read the same ApiRequest.
    request = ApiUrls.addIotRule(postParams);
  }

  @SuppressWarnings("rawtypes")
  @Override
  public Map getParams() {
    return request.params;
  }

  @Override
  public String getMethod() {
    return "smart_ctrl_app.add_iot_rule";
  }

  @Override
  public String getUrl() {
    return request.url;
  }

  @Override
  public Object parseResponse(JSONObject result) {

    if (isSuccess(result)) {

      return 0;
    }
    return null;
  }

}

/*
 * Registers an NVR object with the server through a request from ApiUrls.addNvr and, on success,
 * returns the string found at data.id.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.nvr.NVR;

import org.json.JSONObject;

import java.util.Map;

/**
 * 添加NVR
 */
public class AddNVREntity extends RequestTask {

  private ApiRequest request;
  private String tag = "AddNVRToServerEntity";
  public AddNVREntity(NVR nvrGroup) {
    super("AddNVR", 0, 0);

    request = ApiUrls.addNvr(nvrGroup);
  }

  @Override
  public String getMethod() {
    return "user_nvr.add";
  }

  @Override
  public Map getParams() {
    return request.params;
  }

  @Override
  public String getUrl() {
    return request.url;
  }

  @Override
  public Object parseResponse(JSONObject result) {

    if (isSuccess(result)) {
      try {
        // A missing data object or id key throws, and the exception is caught, logged and turned
        // into null, which is the same result a rejected response gives.
        JSONObject data = result.getJSONObject("data");
        return data.getString("id");
      } catch (Exception e) {
        e.printStackTrace();
        Logger.error(tag,e.getMessage());
        return null;
      }

    }
    return null;
  }
}

/*
 * Reads the prompt word switch for a language and returns the integer under data, or null when the
 * response is rejected or data is null or absent.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 提示词开关
 */
public class GetPromptWordSwitchEntity extends RequestTask {

  private String url;

  private String tag = "GetPromptWordSwitchEntity";

  public GetPromptWordSwitchEntity(String language) {
    super("GetPromptWordEntity", 0, 0);
    url = ApiUrls.getPromptWordSwitchUrl(language);
  }

  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public String getMethod() {
    return "";
  }

  @Override
  public Map getParams() {
    return null;
  }

  @Override
  public Object parseResponse(JSONObject result) {
    if (isSuccess(result)) {
      try {
        if (!result.isNull("data")) {
            // getInt also accepts a numeric string, so "1" yields 1. Any other text throws
            // JSONException and ends in null.
            return result.getInt("data");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

    }
    return null;

  }


}

/*
 * Queries the online status for the given hid and returns the data field as text. It returns null
 * when the response is rejected, when data is missing, or when reading it throws.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class QueryGwOnlineStatusEntity extends RequestTask {

  private String url;

  private String tag = "QueryGwOnlineStatusEntity";

  public QueryGwOnlineStatusEntity(String hid) {
    super("QueryGwOnlineStatusEntity", 0, 0);
    url = ApiUrls.queryGwOnlineStatusUrl(hid);
  }

  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public String getMethod() {
    return "queryGwOnlineStatus";
  }

  @Override
  public Map getParams() {
    return null;
  }

  @Override
  public Object parseResponse(JSONObject result) {
    // content starts as null and is set only on the success path, so every failure goes through
    // one shared return.
    String content = null;

    if (isSuccess(result)) {
      try {
        if (!result.isNull("data")) {
          String jsonObject = result.getString("data");
          Logger.info(tag, "result=" + jsonObject);
          content = jsonObject;
        }
      } catch (Exception e) {
        Logger.error(tag, e.getMessage());
      }

    }
    return content;
  }
}

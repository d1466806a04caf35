/*
 * Queries language content for the given language and returns the data field as a string.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class QueryGwLanguageEntity extends RequestTask {

  private String url;

  private String tag = "QueryGwLanguageEntity";

  public QueryGwLanguageEntity(String language) {
    super("QueryGwLanguageEntity", 0, 0);
    url = ApiUrls.queryLanguageUrl(language);
  }

  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public String getMethod() {
    return "queryLanguage";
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
          // getString turns a data value that is not a string, such as an object, into its JSON
          // text.
          String content = result.getString("data");
          Logger.info(tag, "result=" + content);
          return content;
        }
      } catch (Exception e) {
        Logger.error(tag, e.getMessage());
      }
      // Success without a usable data field returns the Integer 0 instead of a string, so callers
      // must check the type. A rejected response returns null.
      return 0;
    }
    return null;
  }
}

/*
 * Fetches the prompt words for a language and turns each element of the data array into a
 * PromptWord(id, promptWord), returning the list in server order.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import com.zendevo.zendevo.entity.PromptWord;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取提示词
 */
public class GetPromptWordEntity extends RequestTask {

  private String url;

  private String tag = "GetPromptWordEntity";

  public GetPromptWordEntity(String language) {
    super("GetPromptWordEntity", 0, 0);
    url = ApiUrls.getPromptWordUrl(language);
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
      List<PromptWord> promptWordList = new ArrayList();
      try {
        JSONArray wordArray = result.getJSONArray("data");
        // An empty array yields an empty list, while a rejected response yields null, so callers
        // can tell the two cases apart.
        if (wordArray != null && wordArray.length() > 0) {
          for (int i = 0; i < wordArray.length(); i++) {
            JSONObject wordObject = (JSONObject) wordArray.opt(i);
            int id = wordObject.getInt("id");
            String promptWord = wordObject.getString("promptWord");
            PromptWord word = new PromptWord(id, promptWord);
            promptWordList.add(word);
          }
        }
        return promptWordList;
      } catch (Exception e) {
        // Unlike the other parse paths, a missing id or promptWord, or an element that is not an
        // object, is rethrown as a RuntimeException instead of becoming null.
        throw new RuntimeException(e);
      }
    }
    return null;

  }


}

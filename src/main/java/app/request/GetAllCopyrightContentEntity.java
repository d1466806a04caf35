package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.Camera;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取设备的全部版权内容
 */
public class GetAllCopyrightContentEntity extends RequestTask {

  private ApiRequest request;

  private Camera camera;

  public GetAllCopyrightContentEntity(Camera camera) {
    super("GetAllCopyrightContent", 0, 0);
    this.camera = camera;
    request = ApiUrls.buildCopyrightContentRequest(camera.getMacAddr());
  }

  @Override
  public String getUrl() {
    return request.url;
  }

  @Override
  public String getMethod() {
    return "device_debug.get_all_copyright_content";
  }

  @Override
  public Map getParams() {
    return null;
  }

  @Override
  public Object parseResponse(JSONObject result) {
    String tag = "GetAllCopyrightContentEntity";
    Logger.info(tag, result != null ? result.toString() : "return json is null.");

    if (isSuccess(result)) {

      try {
        JSONArray copyrightArray = result.getJSONArray("data");
        HashMap<String, String> copyrightContentMap = new HashMap<String, String>();
        for (int i = 0; i < copyrightArray.length(); i++) {
          JSONObject copyrightJson = (JSONObject) copyrightArray.get(i);
          // A repeated name overwrites the earlier content, so the last entry with that name wins.
          // An element that is not a JSONObject makes the cast throw, and the whole parse returns
          // null.
          copyrightContentMap.put(copyrightJson.getString("name"), copyrightJson.getString("content"));
        }
        camera.setCopyrightContent(copyrightContentMap);
        return 0;
      } catch (Exception e) {
        Logger.error(tag, e.getMessage());
        return null;
      }
    }
    return null;
  }

}

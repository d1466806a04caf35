/*
 * Looks up the presets for the given ctrlUid and returns them as a HashMap from preset key to the
 * raw preset JSONObject. A rejected response, a null data field or a parse error yields null.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询预置位
 */
public class GetPresetResultEntity extends RequestTask {

  private String url;

  public GetPresetResultEntity(String ctrlUid) {
    super("GetPresetResultEntity", 0, 0);
    url = ApiUrls.getPresetUrl(ctrlUid);
  }


  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public String getMethod() {
    return "user_ipc_setting_v3_0.preset.search";
  }

  @Override
  public Map getParams() {
    return null;
  }

  @Override
  public Object parseResponse(JSONObject result) {
    Logger.info("TAG", "result=" + result.toString());
    if (isSuccess(result) && !result.isNull("data")) {
      try {
        JSONArray presetArry = result.getJSONArray("data");
        HashMap presetObjs = new HashMap<>();
        for (int i = 0; i < presetArry.length(); i++) {
          JSONObject presetObj = presetArry.getJSONObject(i);
          String key = "";
          String name = "";
          String ipcMac = "";
          String downloadUrl = "";
          if (!presetObj.isNull("key")) {
            key = presetObj.getString("key");
          }
          if (!presetObj.isNull("name")) {
            name = presetObj.getString("name");
          }
          if (!presetObj.isNull("ipcMac")) {
            ipcMac = presetObj.getString("ipcMac");
          }
          if (!presetObj.isNull("downloadUrl")) {
            downloadUrl = presetObj.getString("downloadUrl");
          }

          // All four fields must be non-empty. For example, an entry with key, name and ipcMac but
          // an empty downloadUrl is skipped, and two entries that share a key keep only the later
          // one.
          if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(ipcMac)
              && !TextUtils.isEmpty(downloadUrl)) {
            presetObjs.put(key, presetObj);
          }
        }
        // If no entry qualifies, an empty map is returned rather than null.
        return presetObjs;
      } catch (Exception e) {
        e.printStackTrace();
        return null;
      }

    }
    return null;
  }

}

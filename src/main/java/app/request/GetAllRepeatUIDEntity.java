/*
 * Keeps ActivityStack.repeatUidMap, a MAC-keyed map of RepeatUidInfo records, in step with the
 * server and with the local file fos_repeat_uid.json. parseResponse fills the map from the server
 * response. When records arrive, it also replaces the file with that data object.
 * loadRepeatUidCache rebuilds the map from the same file, so it reads the same JSON shape that
 * parseResponse wrote. Both paths share the map as global state and clear it before refilling it.
 * Success is returned as 0 and a JSON failure as null.
 */
package app.request;

import android.text.TextUtils;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import app.util.FileUtil;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.RepeatUidInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetAllRepeatUIDEntity extends RequestTask {

  private String url;

  /**
   * page and lastUpdate go only into the URL, since getParams sends no params.
   */
  public GetAllRepeatUIDEntity(int page, long lastUpdate) {
    super("GetAllRepeatUIDEntity", 0, 0);
    url = ApiUrls.getRepeatUidRecordsUrl(page, lastUpdate);
  }

  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public String getMethod() {
    return null;
  }

  /**
   * 加载重复的UID的缓存
   */
  public static void loadRepeatUidCache() {
    // Clearing comes first, so a missing or empty cache file leaves the map empty.
    ActivityStack.repeatUidMap.clear();
    String repeatUidStr = FileUtil.readInternalFile("fos_repeat_uid.json");
    if (!TextUtils.isEmpty(repeatUidStr)) {
      try {
        JSONObject resultObj = new JSONObject(repeatUidStr);
        if (!resultObj.isNull("records")) {
          int total = 0;
          // total and lastupdate default to 0 when absent and are copied onto every record, so
          // each entry carries the values for the whole batch.
          long updateTime = 0;
          if (!resultObj.isNull("total")) {
            total = resultObj.getInt("total");
          }
          if (!resultObj.isNull("lastupdate")) {
            updateTime = resultObj.getLong("lastupdate");
          }
          JSONArray recordsArray = resultObj.getJSONArray("records");
          if (recordsArray != null && recordsArray.length() > 0) {
            for (int i = 0; i < recordsArray.length(); i++) {
              RepeatUidInfo info = new RepeatUidInfo();
              JSONObject dataObj = recordsArray.getJSONObject(i);
              // A record without mac keeps mac at this default and is stored under that key, so
              // such records overwrite each other. Records with a duplicate MAC also keep only the
              // last one.
              String mac = "";
              if (!dataObj.isNull("mac")) {
                mac = dataObj.getString("mac");
                info.setMac(mac);
              }
              if (!dataObj.isNull("tuid")) {
                info.setReal_uid(dataObj.getString("tuid"));
              }
              if (!dataObj.isNull("suid")) {
                info.setSticker_uid(dataObj.getString("suid"));
              }
              info.setLastUpdateTime(updateTime);
              info.setTotal(total);
              ActivityStack.repeatUidMap.put(mac, info);

            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        Logger.error("", e.getMessage());
      }
    }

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
          JSONObject recordObj = result.getJSONObject("data");
          if (!recordObj.isNull("records")) {
            // The map is cleared only when records is present, so a response without records keeps
            // the previous map.
            ActivityStack.repeatUidMap.clear();
            int total = 0;
            long updateTime = 0;
            if (!recordObj.isNull("total")) {
              total = recordObj.getInt("total");
            }
            if (!recordObj.isNull("lastupdate")) {
              updateTime = recordObj.getLong("lastupdate");
            }
            JSONArray recordsArray = recordObj.getJSONArray("records");
            if (recordsArray != null && recordsArray.length() > 0) {
              for (int i = 0; i < recordsArray.length(); i++) {
                RepeatUidInfo info = new RepeatUidInfo();
                JSONObject dataObj = recordsArray.getJSONObject(i);
                String mac = "";
                if (!dataObj.isNull("mac")) {
                  mac = dataObj.getString("mac");
                  info.setMac(mac);
                }
                if (!dataObj.isNull("tuid")) {
                  info.setReal_uid(dataObj.getString("tuid"));
                }
                if (!dataObj.isNull("suid")) {
                  info.setSticker_uid(dataObj.getString("suid"));
                }
                info.setLastUpdateTime(updateTime);
                info.setTotal(total);
                ActivityStack.repeatUidMap.put(mac, info);

              }
            }
            // The file is deleted and then rewritten with the data object, not the whole response,
            // which matches the root shape loadRepeatUidCache reads. An empty records array leaves
            // the old file in place.
            if (recordsArray.length() > 0) {
              FileUtil.deleteInternalFile("fos_repeat_uid.json");
              FileUtil.writeInternalFile(recordObj.toString(), "fos_repeat_uid.json");
            }

          }
        }
        // Reaching this point counts as success even when data or records is absent.
        return 0;
      } catch (JSONException e) {
        e.printStackTrace();
        return null;
      }

    }
    return null;
  }


}

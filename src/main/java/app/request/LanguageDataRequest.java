/*
 * Loads translated text for a language into the shared ActivityStack.languageMap, either from the
 * server or from a cached file. On a successful reply, parseResponse rebuilds the map and, when
 * the reply holds entries, saves the raw reply to an internal file named after the current
 * language code. loadLanguageCache later fills the map from that file without a network call. Each
 * path clears the map before filling it and keeps only entries whose metadataId and metadataName
 * are both non-empty.
 */
package app.request;

import android.text.TextUtils;

import com.zendevo.zendevo.ActivityStack;

import org.json.JSONArray;
import org.json.JSONObject;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import app.util.CommonUtils;
import app.util.FileUtil;

import java.util.Map;

public class LanguageDataRequest extends RequestTask {
    private ApiRequest spec;
    private String tag = "GetIlksTSLLanguageDataEntity";

    public LanguageDataRequest(String language, String version) {
        super("get_ilks_tsl_language_data", 0, 0);
        spec = ApiUrls.buildIlksTslLanguageRequest(language, version);
    }

    /**
     * Reads the file written by parseResponse; when the file is missing or empty, the map is
     * simply left empty. If parsing fails part way, the entries read so far stay in the map.
     */
    public static void loadLanguageCache() {
        ActivityStack.languageMap.clear();
        String responseStr = FileUtil.readInternalFile("ivy_tsl_" + CommonUtils.getLanguageCode() + "_data.txt");
        if (!TextUtils.isEmpty(responseStr)) {
            try {
                JSONArray array = new JSONObject(responseStr).getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.getJSONObject(i);
                    String key = "";
                    String value = "";
                    if (!data.isNull("metadataId")) {
                        key = data.getString("metadataId");
                    }
                    if (!data.isNull("metadataName")) {
                        value = data.getString("metadataName");
                    }
                    // A later entry with the same key overwrites an earlier one.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        ActivityStack.languageMap.put(key, value);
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
        return spec.params;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        Logger.debug(tag, "GetIlksTSLLanguageDataEntity=" + response.toString());
        if (RequestTask.isSuccess(response)) {
            try {
                // The map is cleared before the array is read, so a reply without a data array
                // leaves the map empty and returns null.
                ActivityStack.languageMap.clear();
                JSONArray array = response.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.getJSONObject(i);
                    String key = "";
                    String value = "";
                    if (!data.isNull("metadataId")) {
                        key = data.getString("metadataId");
                    }
                    if (!data.isNull("metadataName")) {
                        value = data.getString("metadataName");
                    }
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        ActivityStack.languageMap.put(key, value);
                    }
                }
                // An empty array keeps the previous cache file, so the next loadLanguageCache
                // still restores the old texts. The old file is deleted before the new reply is
                // written.
                if (array.length() > 0) {
                    FileUtil.deleteInternalFile("ivy_tsl_" + CommonUtils.getLanguageCode() + "_data.txt");
                    FileUtil.writeInternalFile(response.toString(), "ivy_tsl_" + CommonUtils.getLanguageCode() + "_data.txt");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(tag, e.getMessage());
                return null;
            }
        } else {
            return null;
        }
        return 0;
    }

    @Override
    public String getApiName() {
        return "get_ilks_tsl_language_data";
    }

    @Override
    public String getUrl() {
        return spec.url;
    }
}

/*
 * Asks the server when the language data of each product was last updated and returns the product
 * ids whose data has changed since the last check. Stored timestamps live in app preferences keyed
 * by product id, and each newer timestamp is written back as soon as it is found.
 */
package app.request;

import android.text.TextUtils;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import app.net.AppPrefs;

import com.zendevo.zendevo.ZendevoApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LastUpdateTimeRequest extends RequestTask {
    private ApiRequest spec;
    private String tag = "GetIlksTSLLastUpdateTimeEntity";

    public LastUpdateTimeRequest(String language) {
        super("get_ilks_tsl_last_update_time", 0, 0);
        spec = ApiUrls.buildTslLastUpdateTimeRequest(language);
    }

    @Override
    public Map getParams() {
        return spec.params;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        Logger.error(tag, response.toString());
        if (RequestTask.isSuccess(response)) {
            try {
                List<String> id = new ArrayList<>();
                JSONArray array = response.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.getJSONObject(i);
                    String productId = "";
                    if (!data.isNull("productId")) {
                        productId = data.getString("productId");
                    }
                    // Entries without lastUpdateTime are skipped entirely. Example: a stored value
                    // of 100 and a server value of 150 stores 150 and adds the id, while a server
                    // value of 100 or less changes nothing. An empty product id is never stored or
                    // returned.
                    long lastUpdateTime = 0;
                    if (!data.isNull("lastUpdateTime")) {
                        lastUpdateTime = data.getLong("lastUpdateTime");
                        AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
                        if (!TextUtils.isEmpty(productId) && lastUpdateTime > prefs.getLongPref(productId)) {
                            prefs.setLongPref(productId, lastUpdateTime);
                            id.add(productId);
                        }
                    }
                }
                // An exception part way returns null, but the timestamps already written to
                // preferences stay updated.
                return id;
            } catch (Exception e) {
                Logger.error(tag, e.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public String getApiName() {
        return "get_ilks_tsl_last_update_time";
    }

    @Override
    public String getUrl() {
        return spec.url;
    }

}

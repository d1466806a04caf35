/*
 * Queries the defense settings of one base station, with the station id built into the URL. On a
 * successful response it returns the "data" JSONArray. A missing "data", a "data" that is not an
 * array, and an unsuccessful response all return null, so callers cannot tell these cases apart.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class GwDefenseSettingEntity extends RequestTask {
    private String url;
    private String tag = "QueryGwDefenseSettingEntity";

    public GwDefenseSettingEntity(String baseStationId) {
        super("QueryGwDefenseSettingEntity", 0, 0);
        url = ApiUrls.getDefenseSettingUrl(baseStationId);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            try {

                if (!resultJson.isNull("data")) {
                    // If "data" is an object rather than an array, getJSONArray throws. The catch
                    // below logs it, and null is returned.
                    JSONArray resultArray = resultJson.getJSONArray("data");
                    Logger.debug(tag, "result=" + resultArray.toString());
                    return resultArray;
                }
            } catch (Exception e) {
                Logger.error(tag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getPath() {
        return "queryDefenseSetting";
    }

    @Override
    public String getUrl() {
        return url;
    }
}

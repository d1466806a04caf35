/*
 * Queries the defense delay time of one base station, with the station id built into the URL. On
 * success it returns the "data" JSONObject. A missing "data", a non-object "data" and an
 * unsuccessful response all return null. So unlike GwCallListEntity, null here means either
 * failure or no data.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class GwDefenseDelayTimeEntity extends RequestTask {

    private String url;
    private String tag = "QueryGwDefenseDelayTimeEntity";

    public GwDefenseDelayTimeEntity(String baseStationId) {
        super("QueryGwDefenseDelayTimeEntity", 0, 0);
        url = ApiUrls.getDefenseDelayTimeUrl(baseStationId);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            try {
                // When "data" is null, nothing is returned inside the try and control reaches the
                // final return null.
                if (!resultJson.isNull("data")) {
                    JSONObject resultObj = resultJson.getJSONObject("data");
                    Logger.debug(tag, "result=" + resultObj.toString());
                    return resultObj;
                }
            } catch (Exception e) {
                // The error is only logged; the caller sees the same null as for a failed request.
                Logger.error(tag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getPath() {
        return "queryDefenseDelayTime";
    }

    @Override
    public String getUrl() {
        return url;
    }
}

/*
 * Queries a base station's valid grants by its MAC address and writes them into that station's
 * ActiveGrant, sorting each grant by the first letter of its permission code. The station passed
 * to the constructor is kept so that parseResponse can update it in place. The return value is
 * only a status: 0 on success, and null when the check fails or parsing throws.
 */
package app.request;

import android.text.TextUtils;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class QueryIpcValidGrantRequest extends RequestTask {

    private String tag = "QueryStationValidGrantEntity";

    private String url;

    private BaseStation baseStation;

    public QueryIpcValidGrantRequest(BaseStation station) {
        super("QueryIpcValidGrant", 0, 0);
        url = ApiUrls.buildValidGrantUrl(station.getMacAddr());
        // Kept only so parseResponse can reach this station's ActiveGrant; the MAC address has
        // already gone into the URL.
        this.baseStation = station;
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (isSuccess(jsonObject)) {
            try {

                JSONArray array = jsonObject.getJSONArray("data");
                // An empty data array skips the clear, so the station keeps whatever grants it had
                // before, and 0 is still returned.
                if (array.length() > 0) {
                    ActiveGrant activeGrant = baseStation.getActiveGrant();
                    // Clearing before the loop makes the stored grants mirror this response rather
                    // than piling onto earlier ones.
                    activeGrant.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String grantId = obj.isNull("grantId") ? "" : obj.getString("grantId");
                        String grantStatus = obj.isNull("grantStatus") ? "" : obj.getString("grantStatus");
                        String permissionCode = obj.isNull("permissionCode") ? "" : obj.getString("permissionCode");
                        String permissionName = obj.isNull("permissionName") ? "" : obj.getString("permissionName");
                        String permissionValue = obj.isNull("permissionValue") ? "" : obj.getString("permissionValue");
                        String userTag = obj.isNull("userTag") ? "" : obj.getString("userTag");
                        String streamId = obj.isNull("streamId") ? "" : obj.getString("streamId");
                        // channelCount is read only in this query; the not-active query builds its
                        // CloudRecordService without it.
                        int channelCount = obj.isNull("channelCount") ? 0 : obj.getInt("channelCount");
                        String belongServer = obj.isNull("belongServer") ? "" : obj.getString("belongServer");

                        CloudRecordService recordService = new CloudRecordService(grantId, permissionCode, permissionName, permissionValue, grantStatus, userTag, channelCount, belongServer);
                        // An entry with an empty code, or with a code starting with any other
                        // letter, is built but stored nowhere.
                        if (!TextUtils.isEmpty(permissionCode)) {
                            // "P"/"A" codes are rich media services, "S" codes are cloud recording services
                            if (permissionCode.startsWith("P") || permissionCode.startsWith("A")) {
                                activeGrant.setRichMediaServiceList(recordService);
                            } else if (permissionCode.startsWith("S")) {
                                activeGrant.setCloudRecordServiceList(recordService);
                                // Each cloud recording entry overwrites the stream id, so when
                                // there are several S entries the last one's stream id remains.
                                activeGrant.setStramId(streamId);
                            }
                        }
                    }
                }

                return 0;
            } catch (Exception e) {
                // An exception part way through leaves the grants already cleared and only partly
                // refilled, and null is returned.
                e.printStackTrace();
                Logger.error(tag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "permission.query_ipc";
    }

    @Override
    public String getUrl() {
        return url;
    }
}

/*
 * Queries purchased grants that are not yet active for an account and station. Each grant is
 * attached to every station in ActivityStack.stations whose MAC address equals the entry's ipcMac.
 * Unlike the valid-grant query, nothing is cleared first, so entries add to what each ActiveGrant
 * already holds. It returns 0 only when data is a non-empty array; a failed check, a null data
 * field, an empty array or a parse error gives null.
 */
package app.request;

import android.text.TextUtils;

import api.RequestTask;
import api.ApiUrls;
import app.log.Logger;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class QueryOrderNotActiveGrantRequest extends RequestTask {

    private String tag = "BSQueryOrderNotActiveEntity";
    private String url;

    public QueryOrderNotActiveGrantRequest(String account, String stationMacAddr) {
        super("QueryOrderNotActiveGrant", 0, 0);
        url = ApiUrls.queryOrderNotActiveUrl(account, stationMacAddr);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (isSuccess(jsonObject)) {
            try {
                if (!jsonObject.isNull("data")) {
                    JSONArray array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String ipcMac = obj.isNull("ipcMac") ? "" : obj.getString("ipcMac");
                        String grantId = obj.isNull("grantId") ? "" : obj.getString("grantId");
                        String grantStatus = obj.isNull("grantStatus") ? "" : obj.getString("grantStatus");
                        String permissionCode = obj.isNull("permissionCode") ? "" : obj.getString("permissionCode");
                        String permissionName = obj.isNull("permissionName") ? "" : obj.getString("permissionName");
                        String permissionValue = obj.isNull("permissionValue") ? "" : obj.getString("permissionValue");
                        String userTag = obj.isNull("userTag") ? "" : obj.getString("userTag");
                        String streamId = obj.isNull("streamId") ? "" : obj.getString("streamId");
                        String belongServer = obj.isNull("belongServer") ? "" : obj.getString("belongServer");


                        CloudRecordService recordService = new CloudRecordService(grantId, permissionCode, permissionName, permissionValue, grantStatus, userTag, belongServer);
                        if (!TextUtils.isEmpty(permissionCode)) {
                            // Every station is compared with ipcMac. An entry for an address that
                            // no listed station carries is dropped. If several stations share the
                            // address, each receives the same service object.
                            for (BaseStation baseStation : (ArrayList<BaseStation>) ActivityStack.stations) {
                                if (ipcMac.equals(baseStation.getMacAddr())) {
                                    ActiveGrant activeGrant = baseStation.getActiveGrant();
                                    // "P"/"A" codes are rich media services, "S" codes are cloud recording services
                                    if (permissionCode.startsWith("P") || permissionCode.startsWith("A")) {
                                        activeGrant.setRichMediaServiceList(recordService);
                                    } else if (permissionCode.startsWith("S")) {
                                        activeGrant.setCloudRecordServiceList(recordService);
                                        activeGrant.setStramId(streamId);
                                    }

                                    // The grant object was changed in place above; this call
                                    // stores that same reference back on the station.
                                    baseStation.setActiveGrant(activeGrant);
                                }
                            }
                        }
                    }

                    // The count is checked only after the loop, so an empty array returns null
                    // even though the success check passed.
                    if (array.length() > 0) {

                        return 0;
                    }
                }
            } catch (Exception e) {
                // An exception stops processing midway. Entries handled before it stay attached to
                // their stations, and null is returned.
                e.printStackTrace();
                Logger.error(tag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "permission.query_not_active";
    }

    @Override
    public String getUrl() {
        return url;
    }
}

/*
 * Queries the permission group for one camera and records its cloud status on that BaseDevice. The
 * constructor builds the URL from the camera's MAC. parseResponse resets the open flag to -1,
 * stores sysDate, and on success reads the last entry of "data". A grantStatus different from
 * AppState.GRANT_STATUS_NONE sets the flag to 0 and stores the type and end time; otherwise, or
 * when "data" is empty or the response fails, the flag becomes 1. Results are written onto the
 * camera object, so callers read them from it rather than from the return value.
 */
package app.request;

import android.text.TextUtils;

import com.zendevo.zendevo.base.BaseDevice;

import org.json.JSONArray;
import org.json.JSONObject;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import state.AppState;

import java.util.Map;

public class CloudServerOpenRequest extends RequestTask {
    private String logTag = "GetCloudServerOpen";

    private String url;
    private BaseDevice camera;

    public CloudServerOpenRequest(BaseDevice camera){
        super("GetCloudServerOpen",0,0);
        this.camera=camera;
        this.url = ApiUrls.getGroupPermissionUrl(camera.getMacAddr(), true);
    }

    @Override
    public String getApiName() {
        return "permission.query_group";
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public  Object parseResponse(JSONObject resultJson) {
        try {
            // Setting -1 first means an exception later (for example, a success response without a
            // "data" array) leaves the camera at -1 instead of a stale 0 or 1.
            camera.set_open_cloud(-1);
            // Defaults to 0 when "sysDate" is absent. It is stored even when the response then
            // fails isSuccess.
            long sysDate = 0;
            if (!resultJson.isNull("sysDate")) {
                sysDate = resultJson.getLong("sysDate");
            }
                        camera.setCvrSysTime(sysDate);

            if (isSuccess(resultJson)) {
                JSONArray jsonArray = resultJson.getJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    // Only the final array element is used, and it is re-parsed from its string
                    // form into a new JSONObject.
                    JSONObject json = new JSONObject(jsonArray.get(jsonArray.length() - 1).toString());

                    // A missing grantStatus falls back to "1", which takes the granted branch
                    // unless GRANT_STATUS_NONE equals "1".
                    String grantStatus = "1";
                    if (!json.isNull("grantStatus")) {
                        grantStatus = json.getString("grantStatus");
                    }

                    if (!AppState.GRANT_STATUS_NONE.equals(grantStatus)) {
                        camera.set_open_cloud(0);
                        Logger.info(logTag, camera.getDeviceName() + "购买了云存储");
                                                String permissionCode = "";
                        if (!json.isNull("permissionCode")) {
                            permissionCode = json.getString("permissionCode");
                        }

                                                String endtime = "";
                        if (!json.isNull("endTime")) {
                            // The long is appended to "", giving its decimal text; for example,
                            // 123456 becomes "123456". A missing key leaves "", and the log line
                            // below is skipped.
                            endtime += json.getLong("endTime");
                        }

                                                if(!TextUtils.isEmpty(permissionCode)) {
                            // Only non-empty codes are trimmed; see parseCvrDays for the exact
                            // result.
                            permissionCode = parseCvrDays(permissionCode);
                        }
                        if(!TextUtils.isEmpty(endtime)) {
                                                        Logger.info(logTag, "endtime--> "+endtime);
                        }

                        // Both values are always written in this branch, so a missing code or end
                        // time overwrites any earlier value with "".
                        camera.setCvrType(permissionCode);
                        camera.setCvrEndTime(endtime);
                    }
                    else {
                        camera.set_open_cloud(1);
                    }
                } else {
                    // 这里无返回服务信息时，作未开通处理
                    camera.set_open_cloud(1);
                    Logger.info(logTag, camera.getDeviceName() + "没有购买云存储");
                }
                // 0 is returned for both the granted and the empty-data outcomes; the camera's
                // open flag is what tells them apart.
                return 0;
            }
            else {
                camera.set_open_cloud(1);
                            }
        } catch (Exception e) {
            Logger.debug(logTag, e.getMessage());
        }
        // Reached on a failed response (flag 1) or on an exception (flag usually -1).
        return null;
    }

    /**
     * Keeps the text after the last "-" and strips "DAYS"; for example, "A-B-30DAYS" becomes
     * "30DAYS" and then "30". With no "-", lastIndexOf gives -1, so the whole string is kept
     * before "DAYS" is removed.
     */
    private String parseCvrDays(String permissionCode) {
        return permissionCode.substring(permissionCode.lastIndexOf("-")+1, permissionCode.length())
                .replace("DAYS", "");
    }
}

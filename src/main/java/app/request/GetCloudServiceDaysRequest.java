/*
 * Reads the user's current cloud service and reduces it to a duration in hours, taken from the
 * first record whose permission code starts with "S". Codes that are empty or start with "P" or
 * "A" are skipped. When the server rejects the reply, the account info is refreshed on a
 * background pool if a user id is known. Every path that does not yield a usable "S" code returns
 * 0, including parse exceptions, which are logged.
 */
package app.request;

import android.text.TextUtils;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import db.ZendevoDao;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class GetCloudServiceDaysRequest extends RequestTask {


    private String tag = "GetCurrentCloudServerEntity";
    private String url;

    public GetCloudServiceDaysRequest(String userId) {
        super("getCurrentService", 0, 0);
        this.url = ApiUrls.buildCurrentServiceUrl(userId);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject jsonResponse) {
        if (isSuccess(jsonResponse)) {
            try {
                JSONObject jsonObj = jsonResponse.getJSONObject("data");
                JSONArray recordListArray = null;
                if (!jsonObj.isNull("recordList")) {
                    recordListArray = jsonObj.getJSONArray("recordList");
                }
                for (int i = 0; i < recordListArray.length(); i++) {
                    JSONObject item = recordListArray.getJSONObject(i);
                    String permissionCode = "";
                    if (!item.isNull("permissionCode"))
                        permissionCode = item.getString("permissionCode");
                    if (TextUtils.isEmpty(permissionCode))
                        continue;
                    if (permissionCode.startsWith("P")) {
                        continue;
                    }
                    if (permissionCode.startsWith("A")) {
                        continue;
                    }

                    // The last dash-separated part of an "S" code holds the duration in days or hours
                    if (permissionCode.startsWith("S")) {
                        String[] permissionStrs = permissionCode.split("-");

                        // Example: a code ending in "-7days" upper-cases its last part to "7DAYS",
                        // the unit is stripped to leave "7", and 7 * 24 = 168 hours is returned; a
                        // code ending in "-12hours" returns 12.
                        String days = permissionStrs[permissionStrs.length - 1].toUpperCase();

                        if (days.contains("DAYS")) {
                            days = days.replace("DAYS", "");
                            return Integer.parseInt(days) * 24;
                        } else if (days.contains("HOURS")) {
                            days = days.replace("HOURS", "");
                            return Integer.parseInt(days);
                        }
                        // Only the first "S" record decides the result; a suffix with neither unit
                        // returns 0 without looking at later records.
                        return 0;
                    }
                }
            } catch (Exception ex) {
                Logger.error(tag, ex.getMessage());
            }
        } else {
            //如果有网络请求错误 就尝试去请求账号信息
            if (!TextUtils.isEmpty(Account.getInstance().getUserId())) {
                // The refresh runs off the calling thread, and its outcome does not change the 0
                // returned below.
                ActivityStack.ThreadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        ZendevoDao.queryAccountInfo(Account.getInstance().getUserId());
                    }
                });

            }
        }
        return 0;
    }

    @Override
    public String getApiName() {
        return "fcmall.get_current_service";
    }

    @Override
    public String getUrl() {
        return url;
    }
}

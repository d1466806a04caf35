/*
 * Fetches the user's current cloud service and turns the reply's data object into a
 * CurrentCloudServcer, including its record list decoded with Gson. Each scalar field falls back
 * to an empty string or 0 when absent or JSON null, so partial replies still produce an object.
 * Any parse exception is logged and yields null. A rejected reply also yields null and triggers a
 * background reload of the account info when a user id is set. It uses the same endpoint and URL
 * builder as the service-days request but keeps the whole record.
 */
package app.request;

import android.text.TextUtils;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.CloudRecordList;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import db.ZendevoDao;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class GetCurrentCloudServerRequest extends RequestTask {

    private String tag = "GetCurrentCloudServerEntity";
    private String url;

    public GetCurrentCloudServerRequest(String userId) {
        super("getCurrentService", 0, 0);
       this.url = ApiUrls.buildCurrentServiceUrl(userId);
    }

    /**
     * Runs on the thread pool, not the caller's thread, and reads the user id again at run time,
     * so it uses whichever account is current then.
     */
    private static void queryAccount() {
        ZendevoDao.queryAccountInfo(Account.getInstance().getUserId());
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
                String userId = "";
                if (!jsonObj.isNull("userId")) {
                    userId = jsonObj.getString("userId");
                }
                String macAddr = "";
                if (!jsonObj.isNull("macAddr")) {
                    macAddr = jsonObj.getString("macAddr");
                }
                String name = "";
                if (!jsonObj.isNull("name")) {
                    name = jsonObj.getString("name");
                }
                String description = "";
                if (!jsonObj.isNull("description")) {
                    description = jsonObj.getString("description");
                }
                long startTime = 0;
                if (!jsonObj.isNull("startTime")) {
                    startTime = jsonObj.getLong("startTime");
                }
                long endTime = 0;
                if (!jsonObj.isNull("endTime")) {
                    endTime = jsonObj.getLong("endTime");
                }
                String serviceCode = "";
                if (!jsonObj.isNull("validPeriod")) {
                    serviceCode = jsonObj.getString("validPeriod");
                }
                String validPeriod = "";
                if (!jsonObj.isNull("validPeriod")) {
                    validPeriod = jsonObj.getString("validPeriod");
                }
                // The raw integer status is mapped through ECloudServiceStatus.getServiceState
                // when the object is built; 0 is used when the key is absent.
                int status = 0;
                if (!jsonObj.isNull("status")) {
                    status = jsonObj.getInt("status");
                }
                int flag = 0;
                if (!jsonObj.isNull("flag")) {
                    flag = jsonObj.getInt("flag");
                }
                String activityCode = "";
                if (!jsonObj.isNull("activityCode")) {
                    activityCode = jsonObj.getString("activityCode");
                }
                String aiStatus = "";
                if (!jsonObj.isNull("aiStatus")) {
                    aiStatus = jsonObj.getString("aiStatus");
                }
                // Two values read above are applied through setters below rather than here:
                // aiStatus, and the period held in serviceCode.
                CurrentCloudServcer item = new CurrentCloudServcer(userId, macAddr, name, description, startTime, endTime, validPeriod,
                        ECloudServiceStatus.getServiceState(status), flag, activityCode);
                if (!jsonObj.isNull("recordList")) {
                    JSONArray recordListArray = jsonObj.getJSONArray("recordList");
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic List<CloudRecordList>
                    // type, so Gson builds typed elements instead of plain maps.
                    List<CloudRecordList> recordList = gson.fromJson(recordListArray.toString(), new TypeToken<List<CloudRecordList>>() {
                    }.getType());
                    item.setRecordList(recordList);
                }
                item.setAiStatus(aiStatus);
                // Overwrites the valid period passed to the constructor with serviceCode, which
                // was read from the same "validPeriod" key.
                item.setValidPeriod(serviceCode);
                return item;
            } catch (Exception ex) {
                Logger.error(tag, ex.getMessage());
            }
        } else {
            //如果有网络请求错误 就尝试去请求账号信息
            if (!TextUtils.isEmpty(Account.getInstance().getUserId())) {
                ActivityStack.ThreadPool.submit(() -> {
                    queryAccount();
                });

            }
        }
        return null;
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

/*
 * Fetches the current cloud services of one camera and converts them into CurrentCloudServcer
 * objects. parseResponse reads "data". If "data" holds a non-empty "currentServices" array, each
 * element is parsed; otherwise "data" itself is parsed as a single service. The list is then
 * attached to the camera found by CommonUtils.findCameraByMac using the constructor id, and
 * returned. parseCloudServer fills missing fields with defaults and uses Gson for the nested
 * lists. Any exception gives null and leaves the camera unchanged.
 */
package app.request;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudFreeServiceItem;
import com.zendevo.zendevo.entity.CloudRecordList;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import app.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiCloudServerEntity extends RequestTask {

    private String tag = "GetMultiCurrentCloudServerEntity";
    private String url;
    /**
     * The same id builds the URL and, later, finds the camera to update.
     */
    private String cameraUid;

    public MultiCloudServerEntity(String id) {
        super("GetMultiCurrentCloudServerEntity", 0, 0);
        url = ApiUrls.getMultiCurrentServiceUrl(id);
        this.cameraUid = id;
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            List<CurrentCloudServcer> serverList = new ArrayList<>();
            try {
                JSONObject dataObj = resultJson.getJSONObject("data");
                JSONArray curentServices = null;
                if (!dataObj.isNull("currentServices")) {
                    curentServices = dataObj.getJSONArray("currentServices");
                }
                // A missing key or an empty array falls back to parsing "data" as one service. For
                // example, "currentServices": [] gives a one-item list built from dataObj's own
                // fields, with defaults for any that are absent.
                if (curentServices != null && curentServices.length() > 0) {
                    for (int i = 0; i < curentServices.length(); i++) {
                         JSONObject cloudServer = curentServices.getJSONObject(i);
                        CurrentCloudServcer currentCloudServcer = parseCloudServer(cloudServer);
                        serverList.add(currentCloudServcer);
                    }
                } else {
                    CurrentCloudServcer currentCloudServcer = parseCloudServer(dataObj);
                    serverList.add(currentCloudServcer);
                }

                // Runs only after every service parsed. If no camera matches, the list is still
                // returned and no camera is updated.
                Camera camera = CommonUtils.findCameraByMac(cameraUid);
                if (camera != null) {
                    camera.setCurrentCloudServcerList(serverList);
                }

                return serverList;
            } catch (Exception e) {
                Logger.error(tag, e.getMessage());
            }
        }
        return null;
    }

    /**
     * Each missing or null key gets a default: "" for strings and 0 for numbers. It throws
     * JSONException only when a key is present with a value of the wrong type.
     */
    private CurrentCloudServcer parseCloudServer( JSONObject cloudServer) throws JSONException {
        String userId = cloudServer.isNull("userId") ? "" : cloudServer.getString("userId");
        String macAddr = cloudServer.isNull("macAddr") ? "" : cloudServer.getString("macAddr");
        String name = cloudServer.isNull("name") ? "" : cloudServer.getString("name");
        String description = cloudServer.isNull("description") ? "" : cloudServer.getString("description");//描述
        long startTime = cloudServer.isNull("startTime") ? 0 : cloudServer.getLong("startTime");//开始时间
        long endTime = cloudServer.isNull("endTime") ? 0 : cloudServer.getLong("endTime");//结束时间
        String validPeriod = cloudServer.isNull("validPeriod") ? "" : cloudServer.getString("validPeriod");
        String validity = cloudServer.isNull("validity") ? "" : cloudServer.getString("validity");
        int status = cloudServer.isNull("status") ? 0 : cloudServer.getInt("status");//服务状态
        int flag = cloudServer.isNull("flag") ? 0 : cloudServer.getInt("flag");
        String activityCode = cloudServer.isNull("activityCode") ? "" : cloudServer.getString("activityCode");//activity_code

        String aiStatus = cloudServer.isNull("aiStatus") ? "" : cloudServer.getString("aiStatus");//aiStatus
        int customAILabelNumsLimit = cloudServer.isNull("customAILabelNumsLimit") ? 0 : cloudServer.getInt("customAILabelNumsLimit");//customAILabelNumsLimit
        String levelName = cloudServer.isNull("levelName") ? "" : cloudServer.getString("levelName");


        // The numeric status is turned into an enum through ECloudServiceStatus.getServiceState.
        // validPeriod, aiStatus, levelName and the label limit are not constructor arguments, so
        // they are set afterwards.
        CurrentCloudServcer currentCloudServcer = new CurrentCloudServcer(userId, macAddr, name, description,
                startTime, endTime, validity, ECloudServiceStatus.getServiceState(status), flag, activityCode);
        currentCloudServcer.setAiStatus(aiStatus);
        currentCloudServcer.setValidPeriod(validPeriod);
        currentCloudServcer.setLevelName(levelName);
        currentCloudServcer.setCustomAILabelNumsLimit(customAILabelNumsLimit);

        if (!cloudServer.isNull("multiFreeServiceList")) {
            // The org.json array is turned back into text so Gson can map each element to a
            // CloudFreeServiceItem by field name.
            Gson gson = new Gson();
            String dataJson = cloudServer.getJSONArray("multiFreeServiceList").toString();
            List<CloudFreeServiceItem> objectList = gson.fromJson(dataJson, new TypeToken<List<CloudFreeServiceItem>>() {
            }.getType());
            currentCloudServcer.setMultiFreeServiceList(objectList);
        }

        // Handled the same way as the free-service list. When either key is absent, its setter is
        // not called.
        if (!cloudServer.isNull("recordList")) {
            Gson gson = new Gson();
            String dataJson = cloudServer.getJSONArray("recordList").toString();
            List<CloudRecordList> objectList = gson.fromJson(dataJson, new TypeToken<List<CloudRecordList>>() {
            }.getType());
            currentCloudServcer.setRecordList(objectList);
        }
        return currentCloudServcer;
    }

    @Override
    public String getPath() {
        return "fcmall.get_multi_current_service";
    }

    @Override
    public String getUrl() {
        return url;
    }
}

/*
 * Downloads activity entries and turns each element of the "data" array into an ActivityContent,
 * returning them as a list. On a successful response it first clears the shared
 * ActivityStack.activityContents list, which this class never refills. It returns an empty list
 * when "data" is null, the parsed list on success, and null when the response is unsuccessful or
 * parsing throws.
 */
package app.request;

import com.zendevo.zendevo.entity.ActivityContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取活动广告
 */
public class ActivityCenterMsgEntity extends RequestTask {
    private String url = ApiUrls.getActivityCenterMsgUrl();
    private String tag = "GetActivityCenterMsgEntity";

    public ActivityCenterMsgEntity() {
        super("get_activity_center_msg", 0, 0);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            List<ActivityContent> activityContentArrayList = null;
            try {
                if (isSuccess(resultJson)) {
                    activityContentArrayList = new ArrayList<ActivityContent>();
                    // Cleared on every successful response, including when "data" is missing or a
                    // later element fails to parse.
                    com.zendevo.zendevo.ActivityStack.activityContents.clear();
                    // A missing or null "data" gives an empty list rather than null, so callers
                    // can tell "no activities" apart from a failed request.
                    if (resultJson.isNull("data")) {
                        return activityContentArrayList;
                    }
                    JSONArray dataArray = resultJson.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject data = dataArray.getJSONObject(i);
                        ActivityContent ac = new ActivityContent();
                        // Each key is optional; an absent key leaves that ActivityContent field at
                        // its default.
                        if (!data.isNull("activityContext")) {
                            ac.setActivityContext(data.getString("activityContext"));
                        }
                        if (!data.isNull("imgUrl")) {
                            ac.setImgUrl(data.getString("imgUrl"));
                        }
                        if (!data.isNull("url")) {
                            ac.setUrl(data.getString("url"));
                        }
                        if (!data.isNull("id")) {
                            ac.setId(data.getString("id"));
                        }
                        activityContentArrayList.add(ac);
                    }
                }
                return activityContentArrayList;
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(tag, e.getMessage());

            }
        }
        return null;
    }

    @Override
    public String getPath() {
        return "activityCenter.getActivityCenterMsg";
    }

    @Override
    public String getUrl() {
        return url;
    }
}

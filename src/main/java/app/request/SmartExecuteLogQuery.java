/*
 * Fetches execution log items and groups them by calendar day into a list of SmartExecuteDayLogs.
 * Each data item becomes a SmartExecuteLogs holding its time, its type and per-device
 * SmartExecuteLog rows taken from the embedded logContentJson text. Consecutive items that share a
 * yyyy-MM-dd date go into the same day group. A group is closed when the date changes and once
 * more after the loop.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import util.DateUtils;
import com.zendevo.zendevo.entity.SmartExecuteDayLogs;
import com.zendevo.zendevo.entity.SmartExecuteLog;
import com.zendevo.zendevo.entity.SmartExecuteLogs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class SmartExecuteLogQuery extends RequestTask {

    private String tag = "SmartExecuteLogQuery";
    private String url;

    public SmartExecuteLogQuery() {
        super("SyteLioQuery", 0, 0);
        url = ApiUrls.querySyteLioUrl();
    }

    @Override
    public String getApiName() {
        return "";
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if(isSuccess(result)){
            Logger.debug("SmartExecuteLogQueryEntity", "SmartExecuteLogQueryEntity result=" + result);
            try {
                ArrayList<SmartExecuteLogs> smartExecuteLogss = new ArrayList<SmartExecuteLogs>();
                // The finished day groups, in the order they are closed.
                ArrayList<SmartExecuteDayLogs> SmartLogss = new ArrayList<SmartExecuteDayLogs>();
                JSONArray dataArray = result.getJSONArray("data");
                // Time of the previous item. It is used to detect a date change and becomes the
                // day stamp of the group being closed.
                long lastlogTime = 0;
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject item = dataArray.getJSONObject(i);
                    long logTime = item.getLong("logTime");
                    int type = item.getInt("type");
                    // logContentJson is a string holding a JSON array and is parsed again here.
                    // Text that does not parse throws and discards every group.
                    JSONArray logContentJson = new JSONArray(item.getString("logContentJson"));

                    // A group is closed only when it has items, so the first item never causes a
                    // flush. Grouping follows the server's order: items on days D1, D1, D2, D1
                    // give three groups, not two.
                    if(smartExecuteLogss.size() > 0){
                        if(!DateUtils.formatDate("yyyy-MM-dd", lastlogTime).equals(DateUtils.formatDate("yyyy-MM-dd", logTime))){
                            SmartExecuteDayLogs smartExecuteDayLogs = new SmartExecuteDayLogs();
                            smartExecuteDayLogs.setDay(lastlogTime);
                            // The items are copied with addAll before clear, because the pending
                            // list is reused for the next day.
                            smartExecuteDayLogs.getSmartExecuteLogss().addAll(smartExecuteLogss);
                            SmartLogss.add(smartExecuteDayLogs);
                            smartExecuteLogss.clear();
                        }
                    }
                    ArrayList<SmartExecuteLog> smartExecuteLogs2 = new ArrayList<SmartExecuteLog>();
                    for (int j = 0; j < logContentJson.length(); j++) {
                        JSONObject logItem = logContentJson.getJSONObject(j);
                        // Missing or null keys leave empty strings, so every log row has non-null
                        // text fields.
                        String deviceName = "";
                        String mac = "";
                        String execResult = "";
                        if(!logItem.isNull("DeviceName")){
                            deviceName = logItem.getString("DeviceName");
                        }
                        if(!logItem.isNull("mac")){
                            mac = logItem.getString("mac");
                        }
                        if(!logItem.isNull("result")){
                            execResult = logItem.getString("result");
                        }
                        SmartExecuteLog smartExecuteLog = new SmartExecuteLog(deviceName, mac, execResult);
                        smartExecuteLogs2.add(smartExecuteLog);
                    }

                    SmartExecuteLogs smartExecuteLogs= new SmartExecuteLogs();
                    smartExecuteLogs.setLastlogTime(logTime);
                    smartExecuteLogs.setType(type);
                    smartExecuteLogs.setSmartExecuteLogs(smartExecuteLogs2);
                    smartExecuteLogss.add(smartExecuteLogs);
                    lastlogTime = logTime;
                }
                // The last pending day is flushed here. Empty data gives an empty list rather than
                // null.
                if(smartExecuteLogss.size() > 0){
                    SmartExecuteDayLogs smartExecuteDayLogs = new SmartExecuteDayLogs();
                    smartExecuteDayLogs.setDay(lastlogTime);
                    smartExecuteDayLogs.getSmartExecuteLogss().addAll(smartExecuteLogss);
                    SmartLogss.add(smartExecuteDayLogs);
                }
                Logger.info(tag, "SmartSettings = " + SmartLogss.size());
                return SmartLogss;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

}

/*
 * Queries which days have cloud recordings for a camera and writes the resulting list of
 * "yyyyMMdd" strings onto the BaseDevice. The constructor picks the URL and whether the KVS format
 * applies. parseResponse then reads either a "data" array of timestamps or a "dateList" array of
 * strings, removes duplicates and calls camera.setDateList. Any failure path ends by setting an
 * empty list and returning null. On a failed status it can also change the camera's open-cloud
 * flag.
 */
package app.request;

import android.text.TextUtils;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import util.DateUtils;

import com.zendevo.zendevo.base.BaseDevice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudRecordDateRequest extends RequestTask {
    private String url;
    private BaseDevice camera;
    private String tag = "GetCloudRecodeDateEntity";
    /**
     * Chooses which response layout parseResponse expects. Only the single-argument constructor
     * ever sets it to true.
     */
    private boolean supportKvs = false;

    public CloudRecordDateRequest(BaseDevice camera) {
        super("GetCloudRecodeDate", 0, 0);
        this.camera = camera;
        // The device reports KVS support as the integer 1. Any other value selects the "dateList"
        // string format.
        supportKvs = 1 == camera.getSupportKvs();
        this.url = ApiUrls.getRecordDateUrl(this.camera.getMacAddr(), null, supportKvs);
    }

    public CloudRecordDateRequest(BaseDevice camera, String deviceMac) {
        super("GetCloudRecodeDate", 0, 0);
        this.camera = camera;
        // This constructor leaves supportKvs at false, so its response is always parsed as a
        // "dateList" of strings. The camera's MAC is passed as the second URL argument.
        this.url = ApiUrls.getRecordDateUrl(deviceMac, camera.getMacAddr(), supportKvs);
    }

    public Object parseResponse(JSONObject responseJson) {
        List<String> dateList = new ArrayList<String>();
        if (RequestTask.isSuccess(responseJson)) {
            try {
                if (supportKvs) {
                    // KVS devices return the record days as timestamps
                    JSONArray jsonArray = responseJson.getJSONArray("data");
                    // An empty "data" array skips setDateList, so the camera keeps its previous
                    // list while the method still returns 0.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element must be a Long timestamp, which is formatted to
                            // "yyyyMMdd". An element of another type throws, and the catch then
                            // empties the camera's list.
                            String date = DateUtils.formatTime("yyyyMMdd", (Long) jsonArray.get(i));
                            if (!TextUtils.isEmpty(date) && !dateList.contains(date)) {
                                dateList.add(date);
                            }
                        }
                        camera.setDateList(dateList);
                    }
                } else {
                    if (!responseJson.isNull("dateList")) {
                        // An empty string for "dateList" clears the camera's list explicitly and
                        // returns 0 before any array parsing.
                        if (TextUtils.isEmpty(responseJson.getString("dateList"))) {
                            dateList.clear();
                            camera.setDateList(dateList);
                            return 0;
                        }
                        JSONArray jsonArray = responseJson.getJSONArray("dateList");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String str_date = (String) jsonArray.get(i);
                                // An 8-character entry is kept as it is. A longer one, for example
                                // 14 characters, is shortened by DateUtils.toDateString. Entries
                                // shorter than 8 are dropped.
                                if (str_date.length() == 8) {
                                    if (!dateList.contains(str_date)) {
                                        dateList.add(str_date);
                                    }
                                } else if (str_date.length() > 8) {
                                    String date = DateUtils.toDateString(str_date);
                                    if (!TextUtils.isEmpty(date) && !dateList.contains(date)) {
                                        dateList.add(date);
                                    }
                                }
                            }
                        }
                    }
                    // Logs each parsed day and hands the list to the camera. If nothing was
                    // parsed, setDateList is not called here, and the camera keeps its old list
                    // while 0 is still returned.
                    if (dateList.size() > 0) {
                        for (int i = 0; i < dateList.size(); i++) {
                            String date = dateList.get(i);
                            Logger.d(tag, "最后解析得到的时间为:  " + date);
                            if (!dateList.contains(date)) {
                                dateList.add(date);
                            }
                            camera.setDateList(dateList);
                        }
                    }
                }
                return 0;
            } catch (Exception e) {
                Logger.e(tag, e.getMessage());
            }
        } else {
            // On a failed status, an open-cloud value of 1 is switched to 10101 before the list is
            // emptied.
            if (camera.get_open_cloud() == 1) {
                camera.set_open_cloud(10101);
            }
        }
        // Reached on a failed status or after an exception. The camera's dates are reset to an
        // empty list, and null reports failure.
        dateList.clear();
        camera.setDateList(dateList);
        return null;
    }

    public String getApiName() {
        return "record.date.query";
    }

    public String getRequestUrl() {
        return this.url;
    }

    @Override
    public Map getParams() {
        return null;
    }
}

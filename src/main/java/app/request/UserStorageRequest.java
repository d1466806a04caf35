/*
 * Reads per-device storage permission from the server and applies it to the in-memory device
 * lists. For each "data" entry with an ipcMac, the allowable flag is written to the matching
 * Camera in ActivityStack.cameras and to the matching BaseStation in ActivityStack.baseStations.
 * It returns only 0 or null.
 */
package app.request;

import android.text.TextUtils;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class UserStorageRequest extends RequestTask {
    private String url;
    private String tag = "GetUserStorageEntity";

    public UserStorageRequest() {
        super("GetUserStorage", 0, 0);
        this.url = ApiUrls.getUserStorageInfoUrl();
    }

    @Override
    public String getApiName() {
        return null;
    }

    @Override
    public String getRequestUrl() {
        return this.url;
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        if (RequestTask.isSuccess(responseJson)) {
            try {
                // A missing or non-array "data" throws here, so nothing is updated and null is
                // returned.
                JSONArray jsonArray = responseJson.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject entryJson = jsonArray.getJSONObject(i);
                    String ipcMac = "";
                    if (!entryJson.isNull("ipcMac"))
                        ipcMac = entryJson.getString("ipcMac");
                    int allowable = 0;
                    if (!entryJson.isNull("allowable"))
                        allowable = entryJson.getInt("allowable");
                    // An entry without an ipcMac is skipped, so no device is touched.
                    if (!TextUtils.isEmpty(ipcMac)) {
                        for (Camera camera : ActivityStack.cameras) {
                            if (ipcMac.equals(camera.getMacAddr())) {
                                // Only the integer 1 means allowed. Any other value, including an
                                // absent key that defaults to 0, sets false.
                                camera.setAllowable(allowable == 1 ? true : false);
                                break;
                            }
                        }
                        // The base-station list is searched independently, so a MAC that matches
                        // both a camera and a base station updates both. In each list, only the
                        // first match is updated.
                        for (BaseStation baseStation : ActivityStack.baseStations) {
                            if (ipcMac.equals(baseStation.getMacAddr())) {
                                baseStation.setAllowable(allowable == 1 ? true : false);
                                break;
                            }
                        }
                    }
                }
                // If an exception occurs partway through, devices already updated keep their new
                // flags.
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(tag, e.getMessage());
                return null;
            }
        }
        return null;
    }
}

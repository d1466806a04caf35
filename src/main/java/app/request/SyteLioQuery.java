/*
 * Fetches per-device settings for one home mode and writes them into each matching device's
 * go-home or leave-home list: homeMode 0 picks go-home and any other value picks leave-home. A
 * null data field clears that list on every unshared camera. Otherwise settingJson is parsed as a
 * JSON array, and each entry replaces the list of the device found by its mac. It returns 0 on
 * success and null when the request fails or anything throws.
 */
package app.request;

import android.text.TextUtils;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import app.util.CommonUtils;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SyteLio;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SyteLioQuery extends RequestTask {

    private String endpoint;

    private String logTag = "SyteLioQuery";

    private int homeMode;

    public SyteLioQuery(int homeMode) {
        super("SyteLioQuery", 0, 0);
        this.homeMode = homeMode;
        this.endpoint = ApiUrls.querySyteLioByTypeUrl(homeMode);
    }

    @Override
    public Map headers() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if (RequestTask.isSuccess(response)) {
            try {
                // With no data, only the lists of the chosen mode are cleared, and the other
                // mode's lists are left as they were.
                if (response.isNull("data")) {
                    //清空所有设置项
                    List<Camera> cameraList = CommonUtils.getUnsharedCameras();
                    for (int i = 0; i < cameraList.size(); i++) {
                        Camera camera = cameraList.get(i);
                        List<SyteLio> settings = null;
                        if (homeMode == 0) {
                            settings = camera.getSupportGoHomeSwitches();
                        } else {
                            settings = camera.getSupportLeaveHomeSwitches();
                        }
                        settings.clear();
                    }
                    return 0;
                }
                JSONObject data = response.getJSONObject("data");
                // settingJson holds the array as a string, so it has to be parsed a second time.
                String settingJson = data.getString("settingJson");
                JSONArray array = new JSONArray(settingJson);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (jsonObject.isNull("mac")) {
                        continue;
                    }
                    String mac = jsonObject.getString("mac");
                    if (TextUtils.isEmpty(mac)) {
                        continue;
                    }
                    BaseDevice device = CommonUtils.findCameraByMac2(mac);
                    // Entries without a mac, with an empty mac, or for a device not found locally
                    // are skipped, and devices not mentioned keep their old settings.
                    if (device == null) {
                        continue;
                    }
                    List<SyteLio> settings = null;
                    if (homeMode == 0) {
                        settings = device.getSupportGoHomeSwitches();
                    } else {
                        settings = device.getSupportLeaveHomeSwitches();
                    }
                    settings.clear();
                    Iterator<String> keys = jsonObject.keys();

                    // Every key, including mac itself, becomes a SyteLio entry. A non-string value
                    // fails the cast and aborts parsing, and lists handled before it are already
                    // replaced.
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String state = (String) jsonObject.get(key);
                        settings.add(new SyteLio(key, state));
                    }
                }
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(logTag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "";
    }

    @Override
    public String getEndpoint() {
        return this.endpoint;
    }

}

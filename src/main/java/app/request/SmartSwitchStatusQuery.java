/*
 * Fetches a camera's smart switch states by its MAC address and rebuilds the camera's list of
 * supported switches from them. parseResponse clears that list, then turns every key/value pair of
 * each data entry into a SmartSwitch, skipping the mac key. It returns 0 on success and null on
 * failure or any exception.
 */
package app.request;

import android.text.TextUtils;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import app.util.CommonUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SmartSwitch;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SmartSwitchStatusQuery extends RequestTask {

    private Camera camera;

    private String endpoint;

    private String logTag = "QuerySmartSwitchStatusEntity";

    public SmartSwitchStatusQuery(Camera camera) {
        super("query_smart_switch_status", 0, 0);
        this.camera = camera;
        this.endpoint = ApiUrls.getSmartSwitchStatusUrl(camera.getMacAddr());
    }

    @Override
    public Map headers() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if (RequestTask.isSuccess(response)) {
            try {
                if (RequestTask.isSuccess(response)) {
                    JSONArray jsonArray = response.getJSONArray("data");
                    List<SmartSwitch> supportSmartSwitches = camera.getSupportSmartSwitches();
                    // The list is cleared before parsing, so an exception partway through leaves
                    // it empty or partly filled instead of restoring the old entries.
                    supportSmartSwitches.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        Iterator<String> keys = jsonObject.keys();

                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (TextUtils.isEmpty(key) || key.equals("mac")) {
                                continue;
                            }
                            // Values are cast to String and then parsed as integers, so a numeric
                            // JSON value fails the cast and aborts the whole parse.
                            String value = (String) jsonObject.get(key);
                            // Digit-only keys use the integer constructor and other keys use the
                            // string one. For example, {"mac":"..","3":"1"} yields a single
                            // SmartSwitch(3, 1).
                            if (!CommonUtils.isDigitsOnly(key)) {
                                supportSmartSwitches.add(new SmartSwitch(key, Integer.parseInt(value)));
                            } else {
                                supportSmartSwitches.add(new SmartSwitch(Integer.parseInt(key), Integer.parseInt(value)));
                            }
                        }
                    }
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(logTag, e.getMessage());
            }

        }
        return null;
    }

    @Override
    public String getApiName() {
        return "smart_service.query_switch_status";
    }

    @Override
    public String getEndpoint() {
        return this.endpoint;
    }
}

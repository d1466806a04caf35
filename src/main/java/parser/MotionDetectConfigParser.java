package parser;

import com.ellara.sdk.nvr.MotionDetectConfig1;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a base-station channel's motion detection config from the JSON the station answers with:
 * enable, linkage, snapInterval, alarmType, triggerInterval, a seven-day "schedule" array and an
 * "area" array whose entries carry x, y, width, height, sensitivity and enable. The same keys
 * are sent back when the config is set. Returns null for text that is not such an object.
 */
public class MotionDetectConfigParser {

    public static MotionDetectConfig1 parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            MotionDetectConfig1 config = new MotionDetectConfig1();
            config.isEnable = json.optInt("enable", json.optInt("isEnable"));
            config.linkage = json.optInt("linkage");
            config.snapInterval = json.optInt("snapInterval");
            config.alarmType = json.optInt("alarmType");
            config.triggerInterval = json.optInt("triggerInterval");

            config.schedules = new long[7];
            JSONArray schedule = json.optJSONArray("schedule");
            if (schedule != null) {
                for (int i = 0; i < schedule.length() && i < 7; i++) {
                    config.schedules[i] = schedule.optLong(i);
                }
            }

            JSONArray areas = json.optJSONArray("area");
            int count = Math.max(3, areas == null ? 0 : areas.length());
            config.x = new int[count];
            config.y = new int[count];
            config.width = new int[count];
            config.height = new int[count];
            config.sensitivity = new int[count];
            config.valid = new int[count];
            if (areas != null) {
                for (int i = 0; i < areas.length(); i++) {
                    JSONObject area = areas.optJSONObject(i);
                    if (area == null) {
                        continue;
                    }
                    config.x[i] = area.optInt("x");
                    config.y[i] = area.optInt("y");
                    config.width[i] = area.optInt("width");
                    config.height[i] = area.optInt("height");
                    config.sensitivity[i] = area.optInt("sensitivity");
                    config.valid[i] = area.optInt("enable");
                }
            } else if (json.has("sensitivity")) {
                config.sensitivity[0] = json.optInt("sensitivity");
            }
            return config;
        } catch (Exception e) {
            return null;
        }
    }
}

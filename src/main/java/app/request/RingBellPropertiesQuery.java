/*
 * Fetches a bell's properties by its ivid and copies each field present in data onto the same
 * Ringbell passed in, which is then returned, so the caller's object is updated in place. Fields
 * absent or null in the reply leave the bell's current values untouched. Any failure returns null,
 * but fields copied before the failure stay applied.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.Ringbell;

import org.json.JSONObject;

import java.util.Map;

public class RingBellPropertiesQuery extends RequestTask {
    private String tag = "getRingBellPropertiesEntity";
    private Ringbell ringBell;
    private String url;

    /**
     * 获取Bell 设置参数
     * @param ringBell bell
     * */
    public RingBellPropertiesQuery(Ringbell ringBell) {
        super("getRingBellPropertiesEntity", 0, 0);
        this.url = ApiUrls.getDevPropertiesUrl(ringBell.getIvid());
        this.ringBell = ringBell;
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // The whole reply is logged before the success check.
        Logger.debug(this.tag, "result=" + result.toString());
        if (isSuccess(result)) {
            try {
                if (!result.isNull("data")) {
                    JSONObject jsonObject = result.getJSONObject("data");
                    JSONObject version;
                    // version is optional; within it, appVersion and sysVersion are each set only
                    // when present.
                    if (!jsonObject.isNull("version")) {
                        version = jsonObject.getJSONObject("version");
                        if (version != null) {
                            if (!version.isNull("appVersion")) {
                                this.ringBell.setVersion_appVersion(version.getString("appVersion"));
                            }
                            if (!version.isNull("sysVersion")) {
                                this.ringBell.setVersion_sysVersion(version.getString("sysVersion"));
                            }
                        }
                    }
                    if (!jsonObject.isNull("resetStatus")) {
                        // resetStatus and online become true only for the integer 1; any other
                        // integer makes them false.
                        ringBell.setResetStatus(jsonObject.getInt("resetStatus") == 1);
                    }
                    if (!jsonObject.isNull("deviceName")) {
                        this.ringBell.setDeviceName(jsonObject.getString("deviceName"));
                    }
                    if (!jsonObject.isNull("resetStatus")) {
                        this.ringBell.setResetStatus(jsonObject.getInt("resetStatus") == 1);
                    }
                    if (!jsonObject.isNull("online")) {
                        boolean isOnline ;
                        isOnline = (jsonObject.getInt("online") == 1);
                        ringBell.setIOTonline(isOnline);
                    }
                    // nightlight_switch and promptlight_enable are stored as the raw integers, not
                    // converted to booleans.
                    if (!jsonObject.isNull("nightlight_switch")) {
                        ringBell.setNightlight_switch(jsonObject.getInt("nightlight_switch"));
                    }
                    // Each schedule field is applied on its own, so a reply with only startHour
                    // changes just that field.
                    if (!jsonObject.isNull("nightlight_schedule")) {
                        JSONObject schdule = jsonObject.getJSONObject("nightlight_schedule");
                        if (schdule != null) {
                            if (!schdule.isNull("enable")) {
                                this.ringBell.setNightlight_schedule_enable(schdule.getInt("enable"));
                            }
                            if (!schdule.isNull("startHour")) {
                                ringBell.setNightlight_schedule_startHour(schdule.getInt("startHour"));
                            }
                            if (!schdule.isNull("startMin")) {
                                ringBell.setNightlight_schedule_startMin(schdule.getInt("startMin"));
                            }
                            if (!schdule.isNull("endHour")) {
                                ringBell.setNightlight_schedule_endHour(schdule.getInt("endHour"));
                            }
                            if (!schdule.isNull("endMin")) {
                                ringBell.setNightlight_schedule_endMin(schdule.getInt("endMin"));
                            }
                        }
                    }
                    if (!jsonObject.isNull("promptlight_enable")) {
                        ringBell.setPromptlight_enable(jsonObject.getInt("promptlight_enable"));
                    }
                    if (!jsonObject.isNull("wifi_signal")) {
                        int wifi = jsonObject.getInt("wifi_signal");
                        // Signal strength is bucketed into four levels: 0 to 25 gives 0, 26 to 50
                        // gives 1, 51 to 75 gives 2, and 76 to 100 gives 3. For example, 60 fails
                        // the first two range tests and lands in level 2. A value below 0 or above
                        // 100 leaves the current level unchanged.
                        if (wifi < 0 || wifi > 25) {
                            if (25 >= wifi || wifi > 50) {
                                if (50 >= wifi || wifi > 75) {
                                    if (75 < wifi && wifi <= 100) {
                                        ringBell.setWifiStatus(3);
                                    }
                                } else {
                                    ringBell.setWifiStatus(2);
                                }
                            } else {
                                ringBell.setWifiStatus(1);
                            }
                        } else {
                            ringBell.setWifiStatus(0);
                        }
                    }
                    // volume and time are copied as received, with no range check.
                    if (!jsonObject.isNull("ring_setting")) {
                        JSONObject ring = jsonObject.getJSONObject("ring_setting");
                        if (ring != null) {
                            if (!ring.isNull("volume")) {
                                ringBell.setRing_setting_volume(ring.getInt("volume"));
                            }
                            if (!ring.isNull("time")) {
                                ringBell.setRing_setting_time(ring.getInt("time"));
                            }
                        }
                    }
                    // The account user and password are stored on the bell as the server returns
                    // them.
                    if (!jsonObject.isNull("account")) {
                        JSONObject account = jsonObject.getJSONObject("account");
                        if (account != null) {
                            if (!account.isNull("user")) {
                                ringBell.setUserName(account.getString("user"));
                            }
                            if (!account.isNull("password")) {
                                ringBell.setPassword(account.getString("password"));
                            }
                        }
                    }
                    // Returning the same instance lets callers use either the reply or their own
                    // reference.
                    return this.ringBell;
                }
            } catch (Exception e) {
                Logger.error(this.tag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "iot_app.get_dev_properties";
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}

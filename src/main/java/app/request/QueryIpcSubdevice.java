/*
 * Refreshes one SmokeSensor from the server by filling in the instance passed to the constructor,
 * not by returning a new one. The constructor picks the URL. If a shared camera in
 * ActivityStack.cameras has the sensor's parent MAC, the shared-subdevice URL built from ivid and
 * parent MAC is used; otherwise the plain query URL built from ivid. parseResponse then copies the
 * top-level fields and those inside deviceBaseInfo onto the sensor and returns 0.
 */
package app.request;

import android.text.TextUtils;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.SmokeSensor;

import org.json.JSONObject;

import java.util.Map;

public class QueryIpcSubdevice extends RequestTask {
    private String url;
    /**
     * The sensor being refreshed. parseResponse writes into it directly, so callers see the
     * updates through their own reference.
     */
    SmokeSensor smokeSensor;

    public QueryIpcSubdevice(SmokeSensor smokeSensor) {
        super("QueryIpcSubdeviceEntity", 0, 0);
        this.smokeSensor = smokeSensor;
        boolean isShareDevice = false;
        // The loop stops at the first shared camera whose MAC equals the parent MAC; a matching
        // camera that is not shared does not count. getParentDeviceMac must not return null,
        // because equals is called on it.
        for(int i = 0; i < ActivityStack.cameras.size(); i++){
            Camera camera = ActivityStack.cameras.get(i);
            if(camera.getShareType() == ESharedType.SHARED && smokeSensor.getParentDeviceMac().equals(camera.getMacAddr())) {
                isShareDevice = true;
                url = ApiUrls.getSharedIpcSubdeviceUrl(smokeSensor.getIvid(), smokeSensor.getParentDeviceMac());
                break;
            }
        }

        // No shared parent camera was found, so the plain ivid-based URL is used.
        if(!isShareDevice){
            url = ApiUrls.queryIpcSubdeviceUrl(smokeSensor.getIvid());
        }
    }

    @Override
    public String getApiName() {
        return "iot_app.query_ipc_subdevice";
    }

    @Override
    public Map getParams() {
        return null;
    }

    /**
     * Returns 0 once data has been applied, and null otherwise. Fields written before an exception
     * stay on the sensor.
     */
    @Override
    public Object parseResponse(JSONObject result) {
        Logger.debug("TAG", "result=" + result.toString());
        if(isSuccess(result)){
            try {
                if(!result.isNull("data")){
                    JSONObject jsonObject = result.getJSONObject("data");
                    if(!jsonObject.isNull("createTime")){
                        smokeSensor.setCreateTime(jsonObject.getLong("createTime"));
                    }
                    if(!jsonObject.isNull("userId")){
                        smokeSensor.setUserId(jsonObject.getLong("userId"));
                    }
                    if(!jsonObject.isNull("deviceBaseInfo")){
                        // deviceBaseInfo is fetched with getString and reparsed with new
                        // JSONObject, so it is expected as JSON text. Text that does not parse
                        // throws and ends the update with null, keeping whatever was set above.
                        JSONObject baseinfoJsonObject = new JSONObject(jsonObject.getString("deviceBaseInfo"));
                        if(!baseinfoJsonObject.isNull("deviceName")){
                            smokeSensor.setDeviceName(baseinfoJsonObject.getString("deviceName"));
                        }
                        if(!baseinfoJsonObject.isNull("uid")){
                            smokeSensor.setUid(baseinfoJsonObject.getString("uid"));
                        }
                        if(!baseinfoJsonObject.isNull("online")){
                            // Only an online value of exactly 1 marks the sensor as online; any
                            // other integer marks it offline.
                            smokeSensor.setIOTonline(baseinfoJsonObject.getInt("online") == 1);
                        }
                        if(!baseinfoJsonObject.isNull("parentDeviceName")){
                            smokeSensor.setParentDeviceName(baseinfoJsonObject.getString("parentDeviceName"));
                        }
                        if(!baseinfoJsonObject.isNull("key")){
                            smokeSensor.setKey(baseinfoJsonObject.getString("key"));
                        }
                        if(!baseinfoJsonObject.isNull("productType")){
                            smokeSensor.setProductType(baseinfoJsonObject.getString("productType"));
                        }
                        if(!baseinfoJsonObject.isNull("parentDeviceMac")){
                            // The parent MAC can change here, and that changes which URL the next
                            // QueryIpcSubdevice built for this sensor will choose.
                            smokeSensor.setParentDeviceMac(baseinfoJsonObject.getString("parentDeviceMac"));
                        }
                        if(!baseinfoJsonObject.isNull("lastMsgTime")){
                            smokeSensor.setLastMsgTime(baseinfoJsonObject.getString("lastMsgTime"));
                        }
                        if(!baseinfoJsonObject.isNull("lastMsgType")){
                            smokeSensor.setLastMsgType(baseinfoJsonObject.getString("lastMsgType"));
                        }
                        if(!baseinfoJsonObject.isNull("invalid")){
                            smokeSensor.setInvalid(baseinfoJsonObject.getInt("invalid"));
                        }
                        // Both alarm flags are reset whenever the alarming key is present, then
                        // set from its comma-separated codes; when the key is absent they keep
                        // their old values. Example: "1706,2906" sets both flags, "2906" sets only
                        // the low-battery flag, and an empty string leaves both false.
                        if(!baseinfoJsonObject.isNull("alarming")){
                            smokeSensor.setLowBatteryAlarm(false);
                            smokeSensor.setSmokeAlarm(false);
                            String alarming = baseinfoJsonObject.getString("alarming");
                            if(!TextUtils.isEmpty(alarming)){
                                String[] alarms = alarming.split(",");
                                if(alarms != null){
                                    for(int i = 0; i < alarms.length; i++){
                                        if("1706".equals(alarms[i])){
                                            smokeSensor.setSmokeAlarm(true);
                                        }
                                        if("2906".equals(alarms[i])){
                                            smokeSensor.setLowBatteryAlarm(true);
                                        }
                                    }
                                }

                            }
                        }
                    }
                    // ivid is read last, after the base info, and the next request builds its URL
                    // from it.
                    if(!jsonObject.isNull("ivid")){
                        smokeSensor.setIvid(jsonObject.getString("ivid"));
                    }
                    return 0;
                }
            }catch (Exception e){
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

/*
 * Requests the smart-switch data for all devices and writes it into the matching in-memory device
 * objects instead of returning it. For each data entry with a non-empty mac, the device found by
 * CommonUtils.findCameraByMac2 has its supported switches cleared and refilled from the switchName
 * values. Its need-all-open flag is then set from the initialized values. A successful pass
 * returns 0; an unsuccessful response or any exception returns null.
 */
package app.request;

import android.text.TextUtils;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import app.util.CommonUtils;
import com.zendevo.zendevo.base.BaseDevice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class GetAllSmartSwitches extends RequestTask {

    private String tag = "GetActivityCenterMsgEntity";
    private String url;

    public GetAllSmartSwitches() {
        super("get_all_smart_switch", 0, 0);
        url = ApiUrls.getAllSmartSwitchUrl();
    }

    @Override
    public String getApiName() {
        return "function_switch.get_all_smart_switch";
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if(isSuccess(result)){
            try {
                if(isSuccess(result)){
                    // getJSONArray throws when data is missing or is not an array. That lands in
                    // the catch below and returns null.
                    JSONArray array = result.getJSONArray("data");
                    for(int i = 0; i < array.length(); i++){
                        JSONObject jsonobject = array.getJSONObject(i);
                        if(!jsonobject.isNull("mac")){
                            String mac = jsonobject.getString("mac");
                            if(!TextUtils.isEmpty(mac)){
                                //将数据更新到设备
                                BaseDevice baseDevice = CommonUtils.findCameraByMac2(mac);
                                if(baseDevice != null){
                                    // The list is cleared before the switches check. An entry with
                                    // a missing or null switches key therefore leaves the device
                                    // with no switches, and its need-all-open flag stays as it
                                    // was.
                                    baseDevice.getSupportSmartSwitches().clear();
                                    if(!jsonobject.isNull("switches")){
                                        // Becomes true once any switch reports initialized == 0,
                                        // and the !isAllSmartOpen test skips the check after that.
                                        // Example: initialized values 1, 0, 1 give true; values 1,
                                        // 1 give false; a switch without the key never counts as
                                        // 0.
                                        boolean isAllSmartOpen = false;
                                        JSONArray switchFunctions = jsonobject.getJSONArray("switches");
                                        for(int j = 0; j < switchFunctions.length(); j++){
                                            JSONObject switchObject = switchFunctions.getJSONObject(j);
                                            if(!switchObject.isNull("initialized") && !isAllSmartOpen
                                                    && switchObject.getInt("initialized") == 0){
                                                isAllSmartOpen = true;
                                            }
                                            if(!switchObject.isNull("switchName")){
                                                String name = switchObject.getString("switchName");
                                                baseDevice.setSupportSmartSwitches(name);
                                            }
                                        }
                                        baseDevice.setNeedSmartAllOpen(isAllSmartOpen);
                                    }

                                }
                            }
                        }
                    }
                    // 0 only signals success; the parsed data lives on the device objects updated
                    // above.
                    return 0;
                }
            }catch (Exception e){
                e.printStackTrace();
                Logger.error(tag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }
}

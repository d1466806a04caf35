/*
 * Asks for the push-subscription status of every known device and records each answer on the
 * matching device. The constructor gathers MAC addresses from four shared ActivityStack lists
 * (cameras, base stations, NVRs and gateways) into one string and puts it into the URL. Devices
 * added after construction are therefore not covered by this instance. parseResponse maps each
 * returned ipcMac back to a device and sets that device's subscribed flag.
 */
package app.request;

import android.text.TextUtils;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import app.util.CommonUtils;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class GetPushSubscribeStatus extends RequestTask {
    private String url;

    public GetPushSubscribeStatus() {
        super("GetPushSubscribeStatusEntity", 0, 0);
        // Each non-empty MAC is followed by "|", so the string ends with a separator. Example: two
        // cameras with MACs A and B and no other devices give "A|B|". With no MACs at all the
        // string stays empty.
        StringBuilder macs = new StringBuilder();
        for(Camera camera : ActivityStack.cameras){
            String macaddress = camera.getMacAddr();
            if(!TextUtils.isEmpty(macaddress)){
                macs.append(macaddress);
                macs.append("|");
            }
        }

        for(BaseStation baseStation : ActivityStack.baseStations){
            String macaddress = baseStation.getMacAddr();
            if(!TextUtils.isEmpty(macaddress)){
                macs.append(macaddress);
                macs.append("|");
            }

        }
        for(NVR nvr : ActivityStack.nvrs){
            String macaddress = nvr.getMacAddr();
            if(!TextUtils.isEmpty(macaddress)){
                macs.append(macaddress);
                macs.append("|");
            }
        }

        for(Gateway gateway : ActivityStack.gateways){
            String macaddress = gateway.getMacAddr();
            if(!TextUtils.isEmpty(macaddress)){
                macs.append(macaddress);
                macs.append("|");
            }
        }
        // The URL is built once, here, from the MACs collected above.
        url = ApiUrls.getPushSubscribeStatusUrl(macs.toString());
    }

    @Override
    public String getApiName() {
        return "push.subscribe_status";
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        try {
            if(isSuccess(result)){
                // getJSONArray throws when data is missing or is not an array, and the catch turns
                // that into null.
                JSONArray array = result.getJSONArray("data");
                // An empty array falls through to null rather than 0, so "no entries" reads the
                // same as a failure.
                if(array != null && array.length() > 0){
                    for(int i = 0;i < array.length(); i++){
                        JSONObject jsonobject = (JSONObject)array.opt(i);
                        // ipcMac and subscribed are both required. A missing key throws and stops
                        // the loop, and devices already updated keep their new values.
                        String mac = jsonobject.getString("ipcMac");
                        boolean isSubscribe = jsonobject.getBoolean("subscribed");
                        if(!TextUtils.isEmpty(mac)){
                            //将数据更新到设备
                            BaseDevice baseDevice = CommonUtils.findCameraByMac2(mac);
                            // A MAC that matches no known device is skipped.
                            if(baseDevice != null){
                                baseDevice.setHasGetPushScribeStatus(isSubscribe);
                            }
                        }
                    }
                    return 0;
                }
            }
        } catch (Exception e) {
            Logger.error("GetPushSubscribeStatusEntity", e.getMessage());
        }
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }
}

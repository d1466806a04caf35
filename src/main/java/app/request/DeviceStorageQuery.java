/*
 * Queries storage permission for a device by its MAC and writes the result back onto the same
 * BaseDevice passed in, so the caller's object is updated as a side effect. The returned Integer
 * carries a code, and null means the request or parsing failed.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.base.BaseDevice;

import org.json.JSONObject;

import java.util.Map;

public class DeviceStorageQuery extends RequestTask {
    private String tag = "GetDeviceStorageEntity";
    private BaseDevice mBsDevice;
    private String mUrl;

    public DeviceStorageQuery(BaseDevice baseDevice) {
        super("GetDeviceStorageEntity", 0, 0);
        this.mUrl = ApiUrls.buildStorageInfoUrl(baseDevice.getMacAddr());
        this.mBsDevice = baseDevice;
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            try {
                int allowable;
                int unallowCode;
                JSONObject jsonObject = result.getJSONObject("data");
                if (!jsonObject.isNull("ipcMac")) {
                    jsonObject.getString("ipcMac");
                }
                // A missing allowable or unallowCode counts as 0, so an absent flag marks the
                // device as not allowed.
                if (!jsonObject.isNull("allowable")) {
                    allowable = jsonObject.getInt("allowable");
                } else {
                    allowable = 0;
                }
                if (!jsonObject.isNull("universalCode")) {
                    jsonObject.getInt("universalCode");
                }
                if (!jsonObject.isNull("unallowCode")) {
                    unallowCode = jsonObject.getInt("unallowCode");
                } else {
                    unallowCode = 0;
                }
                // Only allowable equal to 1 marks the device allowed. For example, allowable 1
                // with unallowCode 5 returns 5, while allowable 2 marks it not allowed and returns
                // 2.
                this.mBsDevice.setAllowable(1 == allowable);
                if (1 == allowable) {
                    return Integer.valueOf(unallowCode);
                }
                return Integer.valueOf(allowable);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(this.tag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "permission.query_storage_info";
    }

    @Override
    public String getUrl() {
        return this.mUrl;
    }
}

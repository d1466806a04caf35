/*
 * Fetches cloud service expiry information for the user's cameras and stores it on the matching
 * Camera objects in ActivityStack.cameraList. The URL carries the server language code, and the
 * request sends no parameters. Once the data array is read, every camera's expiry info is reset.
 * Each data entry is then matched to a camera by MAC address and given a new
 * CloudServiceExpiredInfo.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import app.util.CommonUtils;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class QueryExpireTimeRequest extends RequestTask {
    private String url;
    private String tag = "GetUserStorageEntity";

    public QueryExpireTimeRequest() {
        super("QueryExpireTimeListEntity", 0, 0);
        url = ApiUrls.getExpireTimeListUrl(CommonUtils.getServerLanguageCode());
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if (RequestTask.isSuccess(response)) {
            try {
                JSONArray array = response.getJSONArray("data");
                //清空所有
                for (Camera camera : ActivityStack.cameraList) {
                    camera.setExpiredInfo(null);
                }

                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.getJSONObject(i);
                    String macAddr = "";
                    if (!data.isNull("macAddr")) {
                        macAddr = data.getString("macAddr");
                    }
                    // Entries whose MAC matches no camera are ignored.
                    Camera camera = CommonUtils.findCameraByMac(macAddr);
                    if (camera != null) {
                        CloudServiceExpiredInfo expiredInfo = new CloudServiceExpiredInfo();
                        expiredInfo.setIpcMac(macAddr);
                        // Missing or JSON null numbers default to 0, and a missing product name
                        // defaults to an empty string.
                        long expireTime = 0;
                        if (!data.isNull("expireTime")) {
                            expireTime = data.getLong("expireTime");
                        }
                        expiredInfo.setExpireTime(expireTime);
                        long leftSeconds = 0;
                        if (!data.isNull("leftSeconds")) {
                            leftSeconds = data.getLong("leftSeconds");
                        }
                        expiredInfo.setLeftSeconds(leftSeconds);
                        String productName = "";
                        if (!data.isNull("productName")) {
                            productName = data.getString("productName");
                        }
                        expiredInfo.setProductName(productName);
                        camera.setExpiredInfo(expiredInfo);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(tag, e.getMessage());
                return null;
            }
        } else {
            return null;
        }
        // 0 marks success; null marks a failed call or a parse error.
        return 0;
    }

    @Override
    public String getApiName() {
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

}

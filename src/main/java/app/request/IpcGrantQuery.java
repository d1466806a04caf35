/*
 * Queries the active service grants of one camera by its MAC address and writes the result onto
 * that Camera object rather than returning it. parseResponse reads each entry of the data array
 * into a CloudRecordService, sorts it by permission-code prefix into an ActiveGrant, and attaches
 * that grant to the camera. It returns 0 on success and null when the request failed or any JSON
 * access throws.
 */
package app.request;

import android.text.TextUtils;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class IpcGrantQuery extends RequestTask {

    private Camera camera;

    private String endpoint;

    private String logTag = "QueryIpcValidGrantEntity";

    public IpcGrantQuery(Camera camera) {
        super("QueryIpcValidGrant", 0, 0);
        // camera.getMacAddr() is called here, so a null camera throws at construction.
        this.endpoint = ApiUrls.buildValidGrantUrl(camera.getMacAddr());
        this.camera = camera;
    }

    @Override
    public Map headers() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if (RequestTask.isSuccess(response)) {
            try {
                JSONArray jsonArr = response.getJSONArray("data");

                // A single ActiveGrant collects all entries and is set on the camera after each
                // entry, so the camera ends up holding this one object. An empty data array leaves
                // the camera's existing grant unchanged.
                ActiveGrant activeGrant = new ActiveGrant();
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jsonObj = jsonArr.getJSONObject(i);

                    String grantId = jsonObj.isNull("grantId") ? "" : jsonObj.getString("grantId");
                    String statusStr = jsonObj.isNull("grantStatus") ? "" :
                            jsonObj.getString("grantStatus");
                    String code = jsonObj.isNull("permissionCode") ? "" :
                            jsonObj.getString("permissionCode");
                    String name = jsonObj.isNull("permissionName") ? "" :
                            jsonObj.getString("permissionName");
                    String value = jsonObj.isNull("permissionValue") ? "" :
                            jsonObj.getString("permissionValue");
                    String tag = jsonObj.isNull("userTag") ? "" : jsonObj.getString("userTag");
                    String streamId = jsonObj.isNull("streamId") ? "" : jsonObj.getString("streamId");
                    String belongServer = jsonObj.isNull("belongServer") ? "" : jsonObj.getString("belongServer");

                    CloudRecordService cloudRecordService = new CloudRecordService(grantId, code,
                            name, value, statusStr, tag, belongServer);

                    // Codes starting with P or A go to the rich media list. Codes starting with S
                    // go to the cloud record list, set the stream id and mark storage as opened.
                    // An entry with an empty code or any other prefix is built but not stored.
                    // Storage is only ever set to true here, never back to false.
                    if (!TextUtils.isEmpty(code)) {
                        if (code.startsWith("P") || code.startsWith("A")) {
                            activeGrant.setRichMediaServiceList(cloudRecordService);
                        } else if (code.startsWith("S")) { // 录像
                            activeGrant.setCloudRecordServiceList(cloudRecordService);
                            activeGrant.setStramId(streamId);
                            camera.setStorageOpened(true);
                        }
                    }
                    camera.setActiveGrant(activeGrant);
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
        return "permission.query_ipc";
    }

    @Override
    public String getEndpoint() {
        return this.endpoint;
    }

}

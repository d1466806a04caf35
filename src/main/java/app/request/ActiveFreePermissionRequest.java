/*
 * Activates a free permission for one camera and stores the granted services on that camera. The
 * constructor builds the request from the camera's MAC address and a product id, and keeps the
 * camera so parseResponse can write into it. On a successful reply the global free-permission flag
 * is set. Each entry of the data array becomes a CloudRecordService, which is filed by its
 * permission code into one ActiveGrant, and that grant is attached to the camera.
 */
package app.request;

import android.text.TextUtils;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import state.AppState;

import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class ActiveFreePermissionRequest extends RequestTask {

    private ApiRequest spec;
    /**
     * Target of setActiveGrant in parseResponse; it must be non-null, because the constructor
     * reads its MAC address.
     */
    private Camera camera;
    private String tag = "ActiveFreePermissionEntity";

    public ActiveFreePermissionRequest(Camera camera, String productId) {
        super("", 0, 0);
        spec = ApiUrls.buildFreeActivation(camera.getMacAddr(), productId);
        this.camera = camera;
    }

    @Override
    public Map getParams() {
        return spec.params;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if (RequestTask.isSuccess(response)) {
            // Set before parsing, so the flag stays true even if reading the data array later
            // fails and null is returned.
            AppState.freePermissionActivated = true;
            Logger.error("", "ActiveFreePermissionEntity=   " + response.toString());
            try {
                JSONArray array = response.getJSONArray("data");
                // One grant collects every entry of the array, so services from all entries end up
                // in the same object.
                ActiveGrant grant = new ActiveGrant();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.getJSONObject(i);
                    // Each field falls back to an empty string when it is absent or JSON null.
                    String grantID = "";
                    if (!data.isNull("grantId")) {
                        grantID = data.getString("grantId");
                    }
                    String grantStatus = "";
                    if (!data.isNull("grantStatus")) {
                        grantStatus = data.getString("grantStatus");
                    }
                    String permissionCode = "";
                    if (!data.isNull("permissionCode")) {
                        permissionCode = data.getString("permissionCode");
                    }
                    String permissionName = "";
                    if (!data.isNull("permissionName")) {
                        permissionName = data.getString("permissionName");
                    }
                    String permissionValue = "";
                    if (!data.isNull("permissionValue")) {
                        permissionValue = data.getString("permissionValue");
                    }
                    String userTag = "";
                    if (!data.isNull("userTag")) {
                        userTag = data.getString("userTag");
                    }
                    String streamId = "";
                    if (!data.isNull("streamId")) {
                        streamId = data.getString("streamId");
                    }
                    String belongServer="";
                    if (!data.isNull("belongServer")) {
                        belongServer = data.getString("belongServer");
                    }
                    CloudRecordService permission = new CloudRecordService(grantID, permissionCode, permissionName,
                            permissionValue, grantStatus, userTag,belongServer);
                    // Codes starting with P or A go to the rich media side. Codes starting with S
                    // go to the cloud record side, which also records the entry's stream id. An
                    // empty code or any other prefix leaves the grant unchanged. Example: code S1
                    // fills the cloud record side and sets the stream id.
                    if (!TextUtils.isEmpty(permissionCode)) {
                        if (permissionCode.startsWith("P") || permissionCode.startsWith("A")) {
                            grant.setRichMediaServiceList(permission);
                        } else if (permissionCode.startsWith("S")) {
                            grant.setCloudRecordServiceList(permission);
                            grant.setStramId(streamId);
                        }
                    }
                    // The same grant object is set again on each pass; with an empty array the
                    // camera's existing grant is left untouched.
                    camera.setActiveGrant(grant);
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
        return "permission.active_free";
    }

    @Override
    public String getUrl() {
        return spec.url;
    }
}

/*
 * Sends a new debug status string for a camera, addressed by its MAC address. On success it writes
 * the same status onto the caller's camera object as an integer code. The camera and status given
 * to the constructor are kept so parseResponse can update that shared object once the server
 * accepts the change. On failure the camera is left as it was and null is returned.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.Camera;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

public class DeviceDebugModifyStatus extends RequestTask{

    /**
     * This is the caller's own camera. parseResponse writes the new debug status code into it, so
     * anyone holding this object sees the change.
     */
    private Camera mCameraEntity;
    /**
     * The status text that is sent. It is also the key parseResponse maps to a number.
     */
    private String mStatusStr;
    private ApiRequest req;

    public DeviceDebugModifyStatus(Camera cameraEntity, String statusStr) {
        super("deviceDebugModifyStatus", 0, 0);
        mCameraEntity = cameraEntity;
        mStatusStr = statusStr;
        // The MAC address is read at construction, so a null camera fails here and not when the
        // reply arrives.
        req= ApiUrls.modifyDeviceDebugStatus(mCameraEntity.getMacAddr(), mStatusStr);
    }

    @Override
    public Map<String, String> getParams() {
        return req.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        String resultStr = result != null ? result.toString() : "return json is null.";
        Logger.debug("DeviceDebugModifyStatusEntity", resultStr);
        if (isSuccess(result)) {
        	// Matching ignores case and uses a fixed locale, so upper-casing does not depend on
        	// the device language. For example, "closed" becomes "CLOSED" and sets 8.
        	switch (mStatusStr.toUpperCase(Locale.US)) {
                case "AUTHORIZED":
                    mCameraEntity.setDebugStatus(1);
                    break;
                case "REJECTED":
                    mCameraEntity.setDebugStatus(2);
                    break;
                case "CHECK_VERSION":
                    mCameraEntity.setDebugStatus(3);
                    break;
                case "INIT":
                    mCameraEntity.setDebugStatus(4);
                    break;
                case "ACCEPTED":
                    mCameraEntity.setDebugStatus(5);
                    break;
                case "CHECK_ACCEPTED":
                    mCameraEntity.setDebugStatus(6);
                    break;
                case "CHECK_INIT":
                    mCameraEntity.setDebugStatus(7);
                    break;
                case "CLOSED":
                    mCameraEntity.setDebugStatus(8);
                    break;
                case "FEEDBACK":
                	mCameraEntity.setDebugStatus(9);
                  break;
                case "UNAUTHORIZED":
                    mCameraEntity.setDebugStatus(0);
                    break;
                // Any status string not listed above stores -1 on the camera, while the method
                // still returns 0.
                default:
                    mCameraEntity.setDebugStatus(-1);
                    break;
            }
            return 0;
        }

        return null;
    }

    @Override
    public String getApiName() {
        return "device_debug.app_modify_status";
    }

    @Override
    public String getUrl() {
        return req.url;
    }
}

/*
 * Fetches the debug status of all devices and writes it onto matching entries of the shared
 * ActivityStack.cameraList rather than returning it. Each returned item is matched by MAC address,
 * compared upper-case, against every camera that is not shared. A match is flagged as in debug and
 * given a numeric status code. A reply that isSuccess accepts returns 0 once all items are
 * applied. A rejected reply or a parse failure returns null, and a failure partway leaves earlier
 * cameras already updated.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

public class GetDeviceDebugListRequest extends RequestTask {

    private ApiRequest apiCall;

    public GetDeviceDebugListRequest() {
        super("GetDevDebugList", 0, 0);
        this.apiCall = ApiUrls.buildAllStatusRequest();
    }

    @Override
    public Map getParams() {
        // Only the URL of apiCall is used; no header map is sent.
        return null;
    }

    @Override
    public Object parseResponse(JSONObject jsonResponse) {
        // The null check only keeps the debug log from failing; parsing still depends on
        // isSuccess.
        String jsonStr = jsonResponse != null? jsonResponse.toString() : "return json is null.";
        Logger.debug("GetDeviceDebugListEntity", jsonStr);
        if (isSuccess(jsonResponse)) {
            try {
                JSONArray debugJsonArray = jsonResponse.getJSONArray("data");
                for (int i = 0; i < debugJsonArray.length(); i++) {
                    JSONObject debugJson = (JSONObject) debugJsonArray.get(i);
                    String macAddr = debugJson.getString("macAddr");
                    String statusStr = debugJson.getString("optStatus");
                    // Cameras absent from the reply are not touched, so debug flags set by an
                    // earlier call remain.
                    for (Camera camera : ActivityStack.cameraList) {
                        if (camera.getShareType() != ESharedType.SHARED) {
                            String devMAC = camera.getMacAddr();
                            // Locale.US keeps upper-casing stable whatever the device language,
                            // for example avoiding the Turkish dotted I.
                            devMAC = devMAC.toUpperCase(Locale.US);
                            macAddr = macAddr.toUpperCase(Locale.US);
                            if (devMAC.equals(macAddr)) {
                                camera.setDebug(true);
                                statusStr = statusStr.toUpperCase(Locale.US);
                                // Worked case: optStatus "accepted" upper-cases to "ACCEPTED" and
                                // stores 5; any string not listed, including an empty one, stores
                                // -1.
                                switch (statusStr) {
                                    case "UNAUTHORIZED":
                                        camera.setDebugStatus(0);
                                        break;
                                    case "AUTHORIZED":
                                        camera.setDebugStatus(1);
                                        break;
                                    case "REJECTED":
                                        camera.setDebugStatus(2);
                                        break;
                                    case "CHECK_VERSION":
                                        camera.setDebugStatus(3);
                                        break;
                                    case "INIT":
                                        camera.setDebugStatus(4);
                                        break;
                                    case "ACCEPTED":
                                        camera.setDebugStatus(5);
                                        break;
                                    case "CHECK_ACCEPTED":
                                        camera.setDebugStatus(6);
                                        break;
                                    case "CHECK_INIT":
                                        camera.setDebugStatus(7);
                                        break;
                                    case "CLOSED":
                                        camera.setDebugStatus(8);
                                        break;
                                    case "FEEDBACK":
                                        camera.setDebugStatus(9);
                                        break;
                                    default:
                                        camera.setDebugStatus(-1);
                                        break;
                                }
                            }
                        }
                    }
                }
                return 0;
            } catch (Exception ex) {
                Logger.error("GetDeviceDebugListEntity", ex.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "device_debug.app_get_all_status";
    }

    @Override
    public String getUrl() {
        return apiCall.url;
    }

}

/*
 * Checks that the camera's active grant lists services of the wanted kind. It then builds the JSON
 * parameters for one camera command and passes them to send. send runs the command on
 * ActivityStack.ThreadPool, so both public methods return at once. On a zero result code it queues
 * an activation request for each service whose grant status is to-activate or active. finish then
 * reports through mainHandler, so no callback runs on the pool thread.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

import app.command.SdkClient;
import app.command.SdkResult;
import app.log.Logger;
import app.request.ActivePermissionRequest;
import state.AppState;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;

import java.util.List;

/**
 * Hands a camera the cloud services granted to it. grantCloudRecord gives the camera the upload
 * settings of its cloud-recording grant (stream ID, access token, portal); grantRichMedia turns
 * rich-media push on. When the camera accepts, every granted service of that kind is activated
 * on the server and the callback hears onSuccess; a camera without such a grant, or one that
 * refuses, gives onFailure. Callbacks run on the main thread.
 */
public class CloudGrantHandler {

    private static final String TAG = "CloudGrantHandler";
    /**
     * Command numbers passed to SdkClient.request along with the JSON params; send itself does not
     * interpret them.
     */
    private static final int CMD_SET_CLOUD_RECORD = 34027;
    private static final int CMD_SET_PUSH_CONFIG = 34019;

    /**
     * Bound to the main looper; finish posts every callback through it because send completes on a
     * pool thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void grantCloudRecord(final Camera camera, final BinderCallback callback) {
        // A null result covers a null camera, no active grant, and a missing or empty list, so
        // services.get(0) below always has an element.
        final List<CloudRecordService> services = services(camera, false);
        if (services == null) {
            finish(callback, false);
            return;
        }
        final ActiveGrant grant = camera.getActiveGrant();
        JSONObject params = new JSONObject();
        try {
            params.put("isEnable", 1);
            params.put("iProperty", 5);
            params.put("isEnableAudio", 1);
            params.put("szStreamId", grant.getStramId());
            params.put("isMainStream", 1);
            params.put("szPublishToken", "1");
            params.put("szGuid", "1");
            params.put("szDevId", camera.getMacAddr());
            // The first service's user tag is the access token; any further services matter only
            // for activation in send.
            params.put("szAccessToken", services.get(0).get_userTag());
            // Portal is the base url and port joined by a colon, while grantRichMedia sends host
            // and port as separate fields.
            params.put("szPortal", ApiUrls.baseUrl + ":" + ApiUrls.httpsPort);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(camera, CMD_SET_CLOUD_RECORD, params, services, callback);
    }

    public void grantRichMedia(final Camera camera, final BinderCallback callback) {
        final List<CloudRecordService> services = services(camera, true);
        if (services == null) {
            finish(callback, false);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("isEnable", 1);
            params.put("pushServer", 255);
            // Here the signed-in account's user tag is read at call time, not a service's tag as
            // in grantCloudRecord.
            params.put("fosTag", Account.getInstance().getUserTag());
            params.put("server", host(ApiUrls.baseUrl));
            params.put("port", ApiUrls.httpsPort);
            params.put("richMediaEnable", 1);
            params.put("richMediaType", 1);
            params.put("supportRichMedia", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(camera, CMD_SET_PUSH_CONFIG, params, services, callback);
    }

    /** The grant's services of the kind asked for, or null when the camera has none. */
    private static List<CloudRecordService> services(Camera camera, boolean richMedia) {
        if (camera == null || camera.getActiveGrant() == null) {
            return null;
        }
        List<CloudRecordService> list = richMedia ? camera.getActiveGrant().getRichMediaServiceList()
                : camera.getActiveGrant().getCloudRecordServiceList();
        return list == null || list.isEmpty() ? null : list;
    }

    private void send(final Camera camera, final int cmd, final JSONObject params,
                      final List<CloudRecordService> services, final BinderCallback callback) {
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Blocking SDK call, hence the pool thread; a code of 0 is the only success.
                SdkResult r = SdkClient.request(camera.getHandlerNO(), cmd, params.toString());
                Logger.d(TAG, camera.getMacAddr() + " cmd=" + cmd + " code=" + r.code);
                if (r.code == 0) {
                    // Services with any other grant status are skipped; activation requests are
                    // only queued, and finish does not wait for their replies.
                    for (CloudRecordService service : services) {
                        if (AppState.GRANT_STATUS_TO_ACTIVATE.equals(service.get_grantStatus())
                                || AppState.GRANT_STATUS_ACTIVE.equals(service.get_grantStatus())) {
                            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null,
                                    new ActivePermissionRequest(service.get_grantID(), camera.getMacAddr())).buildRequest());
                        }
                    }
                }
                // Reached on both outcomes, so each send posts exactly one callback.
                finish(callback, r.code == 0);
            }
        });
    }

    private void finish(final BinderCallback callback, final boolean success) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    private static String host(String url) {
        try {
            String host = new URI(url).getHost();
            return host == null ? url : host;
        } catch (Exception e) {
            return url;
        }
    }
}

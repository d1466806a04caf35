/*
 * Drives the adding of one camera. It reads the target from the launching intent and logs in to
 * the device over the LAN or P2P through a RetryConnector. It then reads the device's network,
 * identity and product details, registers the camera with the server, and sets up push, cloud
 * recording and Wi-Fi before reporting to an AddCameraView. Control moves through chained
 * asynchronous callbacks: startAdd, or the search, relay and ivy tasks, pick a connector and call
 * prepareAddCamera, which calls connectCamera, and a successful login leads through
 * fetchServerInfo to view.onDeviceReady. Public methods such as connectIfAdmin, fetchCameraStatus
 * and addCameraToList continue the chain from there. Failed device steps go through
 * retryAddOrFail, a CountDownTimer moves the progress bar in phases, and the static devicePassword
 * is shared with UidCheckCallback.
 */
package addcamera;

import com.zendevo.zendevo.R;
import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import contract.AddCameraView;
import contract.RetryConnector;

import state.AppState;

import login.LanLoginStrategy;
import login.P2pLoginStrategy;

import util.ActivityNavigator;
import app.util.AesUtils;
import app.util.CommonUtils;

import app.log.BehaviorLogger;
import app.log.Logger;

import app.net.AppPrefs;

import app.request.ActivePermissionRequest;
import app.request.AddCameraEntity;
import app.request.DeviceListRequest;
import app.request.DeviceStorageQuery;
import app.request.GetIotDeviceConfigByIvid;
import app.request.IpcGrantQuery;
import app.request.MigratedUidEntity;
import app.request.QueryAddIotDeviceInfo;
import app.request.UpdateCameraUserTagRequest;
import app.request.UpdateDeviceNameEntity;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.DiscoveryNodeList;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.RepeatUidInfo;
import com.zendevo.zendevo.module.add.AddCameraControl;
import com.zendevo.zendevo.module.add.AddDeviceReset;
import com.zendevo.zendevo.module.add.service.EZLinkService;
import com.ellara.sdk.ipc.DDNSConfig;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.P2PInfo;
import com.ellara.sdk.ipc.PortInfo;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.ipc.WifiConfig;
import com.ivyio.crypto.IvyCryptoJni;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.IvyIoSdkJni;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AddCameraPresenter {

    /**
     * Receives every progress, error and completion call and is set once, in the constructor.
     * connectCamera also casts it to Activity to open the reset screen.
     */
    private AddCameraView view;
    /**
     * Device command layer, created in the constructor. It is package-private so
     * DeviceInfoCallback and UidRedirectCallback send their release and UID commands through the
     * same instance.
     */
    CameraCommands model;
    /**
     * Set by startSearchAdd. stopAllTasks cancels it along with ivyTask and relayTask, each only
     * if it was created.
     */
    private SearchAddTask searchTask;
    private AddCameraControl addControl;
    private IvyAddTask ivyTask;
    private RelayAddTask relayTask;
    /**
     * The camera last sent to the server, set by submitAddCamera, bindCameraAccount and a
     * successful ivid query. renameCamera does nothing until this has a server id.
     */
    private Camera currentCamera;
    /**
     * renameCamera offers the free cloud service only while this is non-null.
     */
    private CurrentCloudServcer currentCloudServer;
    /**
     * Wall-clock start passed to startAdd; the success and failure logs report the time elapsed
     * since it.
     */
    private long startTime;
    /**
     * Retry counter shared by retryAddOrFail and the default branch of connectCamera, capped by
     * connector.getMaxRetries(). Zero means the first attempt, which is the only state in which
     * prepareAddCamera actually connects.
     */
    private int retryCount;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that created
     * the presenter. Ivid polling and the delayed retry from UidCheckCallback both run through it.
     */
    Handler handler = new Handler();
    /**
     * Start of the current ivid polling window, which ividRunnable limits to 100 seconds.
     */
    private long retryStartTime;
    /**
     * At most one timer runs, because startProgressTimer does nothing while this is non-null; a
     * phase change must cancel the old timer first.
     */
    private CountDownTimer progressTimer;
    /**
     * Ticks counted in the current phase; each tick's count is added to that phase's base for
     * display.
     */
    private int progress;
    /**
     * Set only on the type 2 search path, and passed to view.showFailure on every failure.
     */
    private boolean searchStarted = false;
    /**
     * Cleared by startAdd and set when the add falls back to P2P: the UID was not found on the LAN
     * and the type is neither 1 nor 2.
     */
    private boolean p2pFallback = false;
    static String devicePassword = "";
    /**
     * Set in connectCamera when the native handle check returns 11. It is sent as the isCloud flag
     * of the add request, lets ivid polling retry on 20042, and allows a UID redirect in
     * DeviceInfoCallback.
     */
    boolean isP2p = false;
    /**
     * LanLoginStrategy when a LAN node was found, otherwise P2pLoginStrategy. connectCamera fails
     * with -103 while this is null.
     */
    private RetryConnector connector;
    /**
     * Taken from the "add_device_type" extra, 0 when absent. The values 1, 2, 4, 6, 7 and 8 select
     * branches in startAdd, connectCamera, addCameraToList and the constructor, and the value is
     * logged with every result.
     */
    private int addDeviceType;
    /**
     * Camera built from the intent. startAdd works on it, and discoverLanCamera, ividRunnable and
     * the device rename in renameCamera always use this field rather than the camera passed to
     * them.
     */
    private Camera camera;
    /**
     * Filled from devServerInfo by fetchServerInfo and sent to the device by bindCameraAccount. It
     * stays null, and the port stays 0, when the reply lacks them.
     */
    private String serverHost = null;
    private int serverPort = 0;

    /**
     * Moves the bar up one step per tick, starting from baseProgress. The interval is
     * actualSeconds*1000/maxProgress, so about maxProgress ticks fit into the duration. Example:
     * startAdd passes 30, 0, 50, which gives 600 ms ticks and takes the bar from 1 to about 50;
     * submitAddCamera passes 10, 75, 15, which gives 666 ms ticks from 76 to about 90.
     */
    private void startProgressTimer(int actualSeconds, int baseProgress, int maxProgress) {
        if (progressTimer == null) {
            int totalMillis = actualSeconds * 1000;
            // This is integer division, so maxProgress must be non-zero; every shown caller passes
            // a value from 10 to 50.
            long intervalMillis = totalMillis / maxProgress;
            // Each phase counts from its own base instead of continuing the previous phase's
            // count.
            progress = 0;
            progressTimer = new CountDownTimer(totalMillis, intervalMillis) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The count stops after 100 ticks, so the shown value never goes above
                    // baseProgress + 100.
                    if (view != null && progress <= 99) {
                        progress++;
                        int adjustedProgress = baseProgress + progress;
                        // Values of 60 and above take the second label. In the shown phases that
                        // covers the connect phase from its tenth tick on, plus both later phases.
                        if (adjustedProgress >= 60) {
                            view.updateProgress(adjustedProgress, R.string.add_camera_presenter_0894);
                        } else {
                            view.updateProgress(adjustedProgress, R.string.add_camera_presenter_0a9e);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Clearing the field lets the next phase start a new timer; until then the bar
                    // keeps its last value.
                    cancelProgressTimer();
                }
            };
            progressTimer.start();
        }
    }

    private void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Compares only the part of the real UID before '@' with the device UID, ignoring case.
     * Example: real UID "ABC123@x" against device UID "abc123" counts as the same and gives false.
     * A null record, an empty device UID or an empty real UID also gives false, which means no
     * redirect.
     */
    final boolean isDifferentUid(RepeatUidInfo redirectedUidInfo, String deviceUid) {
        if (redirectedUidInfo == null || TextUtils.isEmpty(deviceUid)) {
            return false;
        }
        String redirectedUid = redirectedUidInfo.getReal_uid();
        if (!TextUtils.isEmpty(redirectedUid)) {
            String redirectedUidPart = redirectedUid.split("@")[0];
            return !redirectedUidPart.toUpperCase(Locale.US).equals(deviceUid.toUpperCase(Locale.US));
        }
        return false;
    }

    /**
     * Logs a tag built from the code, keyed by the MAC and the UID with two random characters in
     * front. submitAddCamera also calls this with code 0 on success, which logs "AddCloud_0".
     * Example: code -1 with message "timeout" logs "AddCloud_-1_timeout".
     */
    private void logAddFailure(RequestTask apiRequest, int code, String message, final Camera camera) {
        String uid = camera.getIpcUid();
        uid = CommonUtils.randomAlphanumeric(2) + uid;
        String failActionTag = "AddCloud_" + code;
        if (code == -1 && !TextUtils.isEmpty(message)) {
            failActionTag = failActionTag + "_" + message;
        }
        // For code 6, the encrypted request body is decrypted with the account's key, and its
        // ipcUid value is replaced by the prefixed UID before the text is appended to the tag.
        if (6 == code && apiRequest != null && apiRequest.getData() != null) {
            String content = (String) apiRequest.getData().get("encryptData");
            String requestText = "";
            try {
                requestText = AesUtils.decryptHexWithKey(Account.getInstance().getAutoEncryptKey(), content);
                String needReplace = requestText.split("ipcUid=")[1].split("&")[0];
                requestText = requestText.replace(needReplace, uid);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            failActionTag = failActionTag + "_" + requestText;
        }
        BehaviorLogger.logEvent(camera.getMacAddr() + ":" + uid,
                "logAddDeviceFailedConfig", failActionTag);
    }

    /**
     * Nothing is sent when there is no grant or its cloud record list is empty. Otherwise each
     * ACTIVE grant is activated once setCloudRecordConfig answers, and a failure sends nothing.
     */
    private void activateCloudRecords(Camera camera) {
        if (camera == null) return;
        if ((camera.getActiveGrant()) == null || camera.getActiveGrant().getCloudRecordServiceList().size() <= 0) {
        } else {
            model.setCloudRecordConfig(camera, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    for (CloudRecordService cloudRecordService : camera.getActiveGrant()
                            .getCloudRecordServiceList()) {
                        if (AppState.GRANT_STATUS_ACTIVE.equals(cloudRecordService.get_grantStatus())) {
                            ActivePermissionRequest activePermissionRequest
                                    = new ActivePermissionRequest(cloudRecordService.get_grantID(),
                                    camera.getMacAddr());
                            // A null callback is passed, so the activation replies are not
                            // observed.
                            RequestManager.getInstance().addRequest(
                                    RequestManager.newDefaultJsonCommand(null, activePermissionRequest)
                                            .buildRequest());
                        }
                    }
                }

                @Override
                public void onFailure() {}

                @Override
                public void onProgress(Object progress, int code) {}
            });
        }
    }

    /**
     * Turns on push for the new camera and always goes on to addCameraToList, whether the device
     * command succeeds, fails or reports progress. Rich media push is used when the camera
     * supports it and its grant lists rich media services; otherwise plain push is set. The user
     * tag 2 request is sent only on success, and on the rich media path a success also activates
     * each ACTIVE rich media grant.
     */
    private void activateMediaServices(final Camera camera) {
        if (camera == null) return;
        // With push disabled, no device command is sent and the camera goes straight to the list.
        if (!CommonUtils.isZendevoPushEnabled(camera)) {
            addCameraToList(camera);
            return;
        }
        if (1 == camera.getSupportRichMedia()
                && (camera.getActiveGrant()) != null
                && camera.getActiveGrant().getRichMediaServiceList().size() > 0) {
            model.setRichMediaPushConfig(camera, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    UpdateCameraUserTagRequest userTagRequest
                            = new UpdateCameraUserTagRequest(camera, 2);
                    RequestManager.getInstance().addRequest(
                            RequestManager.newDefaultJsonCommand(new RequestCallback() {
                                @Override
                                public void onResult(RequestTask task, Object result) {}

                                @Override
                                public void onFailure(RequestTask task, int errorCode,
                                                      String error) {}
                            }, userTagRequest).buildRequest());
                    for (CloudRecordService cloudRecordService : camera.getActiveGrant()
                            .getRichMediaServiceList()) {
                        if (AppState.GRANT_STATUS_ACTIVE.equals(cloudRecordService.get_grantStatus())) {
                            ActivePermissionRequest activePermissionRequest
                                    = new ActivePermissionRequest(cloudRecordService.get_grantID(),
                                    camera.getMacAddr());
                            RequestManager.getInstance().addRequest(
                                    RequestManager.newDefaultJsonCommand(null, activePermissionRequest)
                                            .buildRequest());
                        }
                    }
                    addCameraToList(camera);
                }

                @Override
                public void onFailure() {
                    addCameraToList(camera);
                }

                @Override
                public void onProgress(Object progress, int code) {
                    addCameraToList(camera);
                }
            });
        } else {
            model.setPushConfig(camera, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    UpdateCameraUserTagRequest userTagRequest
                            = new UpdateCameraUserTagRequest(camera, 2);
                    RequestManager.getInstance().addRequest(
                            RequestManager.newDefaultJsonCommand(null, userTagRequest)
                                    .buildRequest());
                    addCameraToList(camera);
                }

                @Override
                public void onFailure() {
                    addCameraToList(camera);
                }

                @Override
                public void onProgress(Object progress, int code) {
                    addCameraToList(camera);
                }
            });
        }
    }

    /**
     * Starts the server-side add phase (the bar from 75, over about 10 seconds) and sends the
     * camera with the isCloud flag. On success the server's reply becomes the camera id, any
     * listed camera with the same MAC (ignoring case) is released and removed so the new object
     * replaces it, and the view is told. Failures release the device and end the add, except
     * 20040, which merges the camera into the existing entry.
     */
    final void submitAddCamera(final Camera camera, boolean isCloud) {
        cancelProgressTimer();
        startProgressTimer(10, 75, 15);
        currentCamera = camera;
        AddCameraEntity addCamera = new AddCameraEntity(camera, isCloud);
        RequestManager.getInstance().addRequest(
                RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onResult(RequestTask task, Object result) {
                        camera.setId(result.toString());
                        // The break after remove is required, because continuing a for-each loop
                        // after removing from its list throws ConcurrentModificationException.
                        for (Camera c : ActivityStack.cameras) {
                            if (c.getMacAddr().toLowerCase(Locale.US).equals(
                                    camera.getMacAddr().toLowerCase(Locale.US))) {
                                model.releaseCamera(c, null);
                                ActivityStack.cameras.remove(c);
                                break;
                            }
                        }
                        view.onCameraUpdated(camera);
                        BehaviorLogger.logAddCameraSuccess(addDeviceType, camera,
                                System.currentTimeMillis() - startTime);
                        logAddFailure(task, 0, "", camera);
                    }

                    @Override
                    public void onFailure(RequestTask task, int errorCode, String error) {
                        // From the first server failure on, back navigation is blocked.
                        if (addControl != null)
                            addControl.backAllowed = false;
                        logAddFailure(task, errorCode, error, camera);
                        // Codes are handled as the server sends them. Only 1401 and 20042 share a
                        // message, and only 30041 also asks the view to log out.
                        switch (errorCode) {
                            case 1244:
                                onAddFailed(camera, errorCode);
                                break;
                            case 1401:
                            case 20042:
                                showAddError(camera, R.string.add_camera_presenter_00f0, errorCode);
                                break;
                            case 20040:
                                // The listed camera with the same MAC is released. Once that
                                // completes it takes the new handle, credentials, device and
                                // product info and permission, and the new camera takes its id.
                                for (Camera c : ActivityStack.cameras) {
                                    if (c.getMacAddr().toLowerCase(Locale.US).equals(
                                            camera.getMacAddr().toLowerCase(Locale.US))) {
                                        model.releaseCamera(c, new CommandCallback() {
                                            @Override
                                            public void onResult(Object result) {
                                                c.setHandlerNO(camera.getHandlerNO());
                                                c.setUsername(camera.getUsername());
                                                c.setPassword(camera.getPassword());
                                                if (camera.getDeviceInfo() != null)
                                                    c.setDeviceInfo(camera.getDeviceInfo());
                                                if (camera.getProductAllInfo() != null)
                                                    c.setProductAllInfo(camera.getProductAllInfo());
                                                c.setPermission(camera.getPermission());
                                                camera.setId(c.getId());
                                            }

                                            @Override
                                            public void onFailure() {}

                                            @Override
                                            public void onProgress(Object progress, int code) {}
                                        });
                                        break;
                                    }
                                }
                                // Called at once. The copy in the releaseCamera callback above
                                // happens only when that answer arrives.
                                view.onCameraUpdated(camera);
                                break;
                            case 30041:
                                onAddFailed(camera, errorCode);
                                view.onLogoutRequired();
                                break;
                            default:
                                onAddFailed(camera, errorCode);
                        }
                    }
                }, addCamera).buildRequest());
    }

    /**
     * Ends the add with the generic failure screen. For a non-null camera it first releases the
     * device connection and logs the code with the elapsed time; a null camera still shows the
     * failure. The local codes used by the shown callers are -100 (scan timeout flag), -101
     * (retries used up), -103 (no connector, or no MAC match in the server list) and -1 (link
     * setup failed).
     */
    private void onAddFailed(Camera camera, int errorCode) {
        if (camera != null) {
            model.releaseCamera(camera, null);
            BehaviorLogger.logAddCameraFailure(addDeviceType, camera, "AddCamera",
                    errorCode, System.currentTimeMillis() - startTime);
        }
        isP2p = false;
        view.showFailure(searchStarted);
    }

    /**
     * Releases and logs the same way as onAddFailed, but shows a specific message instead of the
     * failure screen. 20042 goes to view.showAddError so the view also gets the code; all other
     * codes go to showError.
     */
    final void showAddError(Camera camera, int errorMessage, int errorCode) {
        if (camera != null) {
            model.releaseCamera(camera, null);
            BehaviorLogger.logAddCameraFailure(addDeviceType, camera, "AddCamera",
                    errorCode, System.currentTimeMillis() - startTime);
        }
        isP2p = false;
        if (20042 == errorCode) {
            view.showAddError(errorMessage, errorCode);
        } else {
            view.showError(errorMessage);
        }
    }

    /**
     * Asks the server for the camera's "mqtt" configuration by UID and keeps the host, port and
     * ivid found in the reply. The view gets onDeviceReady on success, on failure and after a JSON
     * error alike, so any absent field leaves its earlier value in place.
     */
    private void fetchServerInfo(final Camera camera) {
        GetIotDeviceConfigByIvid getIotDeviceConfigByIvid
                = new GetIotDeviceConfigByIvid(camera.getIpcUid(), "mqtt");
        RequestManager.getInstance().addRequest(
                RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onResult(RequestTask task, Object result) {
                        try {
                            JSONObject reply = (JSONObject) result;
                            if (!reply.isNull("devServerInfo")) {
                                JSONObject devServerInfo
                                        = reply.getJSONObject("devServerInfo");
                                if (!devServerInfo.isNull("ipOrHost")) {
                                    serverHost
                                            = devServerInfo.getString("ipOrHost");
                                }
                                if (!devServerInfo.isNull("port")) {
                                    serverPort
                                            = devServerInfo.getInt("port");
                                }
                            }
                            if (!reply.isNull("ivid")) {
                                final String ivid = reply.getString("ivid");
                                // A known ivid later sends the add through bindCameraAccount and
                                // ivid polling instead of submitAddCamera.
                                camera.setIvid(ivid);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        view.onDeviceReady(camera, addDeviceType);
                    }

                    @Override
                    public void onFailure(RequestTask task, int errorCode, String error) {
                        view.onDeviceReady(camera, addDeviceType);
                    }
                }, getIotDeviceConfigByIvid).buildRequest());
    }

    /**
     * Looks for the UID on the LAN. When a node's MAC maps to that UID, it writes the UID, and for
     * matching UIDs a derived password, into the given camera. prepareAddCamera always passes the
     * presenter's own camera here.
     */
    private void discoverLanCamera(final String uid, Camera camera) {
        if (TextUtils.isEmpty(uid)) return;
        HashMap<String, String> reverseUid = CommonUtils.findRealUids(uid);
        int discoverState = EllaRaJNI.GetDiscoveryState();
        Logger.error("AddCameraPresenter", "EllaRaJNI.GetDiscoveryState=" + discoverState);
        // A discovery state of 1 restarts discovery before results are read; in any other state
        // they are read directly.
        if (1 == discoverState) {
            EllaRaJNI.RestartDiscovery();
        }
        // Results go into a fixed array of 50 nodes, and Discovery2 returns how many it filled.
        int nodeMax = 50;
        DiscoveryNode[] node = new DiscoveryNode[nodeMax];
        int ret = EllaRaJNI.Discovery2(node, nodeMax);
        Logger.error("AddCameraPresenter", "EllaRaJNI.Discovery2:，搜索到的ipc数为：" + ret);
        DiscoveryNodeList list = new DiscoveryNodeList();
        list.nodeList = node;
        list.nodeCount = ret;
        // A count larger than the array is treated as invalid, and nothing is changed.
        if (list.nodeCount > node.length) return;
        for (int i = 0; i < list.nodeCount; ++i) {
            DiscoveryNode device = list.nodeList[i];
            Logger.debug("AddCameraPresenter", "searchCameraInWLAN" + "  name" + device.name + "  type" + device.type);
            // Nodes without a UID or MAC are skipped. reverseUid maps a MAC to a UID, and a node
            // matches only when its UID equals that value, ignoring case.
            if (!TextUtils.isEmpty(device.uid) && !TextUtils.isEmpty(device.mac)) {
                String uidReal = reverseUid.get(device.mac);
                if (!TextUtils.isEmpty(uidReal)
                        && uidReal.toUpperCase(Locale.US).equals(device.uid.toUpperCase(Locale.US))) {
                    camera.setIpcUid(uidReal);
                    // Same UID test as in the constructor: the 23rd character is one of 8, 9, A,
                    // B, G, H or C, D, E, F, I, J, in either case.
                    if (uidReal.matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$")
                            || uidReal.matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                        devicePassword = IvyCryptoJni.generatePassword(uidReal);// 有感无感设备，密码是uid生成的
                        Logger.info("", "有感无感设备，pwd=***");
                        camera.setPassword(devicePassword);
                    }
                }
            }
        }
    }

    /**
     * Empty input returns null without a query. DeviceInfoCallback passes a MAC here, while the
     * other callers pass a UID.
     */
    final DiscoveryNode findDiscoveryNode(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            return model.discoverNode(uid);
        }
        return null;
    }

    /**
     * Chooses the first device query. Without a UID, the P2P info is read to learn it; with a UID
     * of non-zero type and no DDNS host, the DDNS config is read; otherwise device info is read at
     * once. Every route ends in fetchDevInfo.
     */
    private void connectByUidType(Camera camera) {
        if (TextUtils.isEmpty((camera.getIpcUid()))) {
            fetchP2pInfo(camera);
        } else if (0
                != IvyIoSdkJni.getDeviceUidType(camera.getIpcUid())
                && TextUtils.isEmpty((camera.getDdns()))) {
            fetchDdnsConfig(camera);
        } else {
            fetchDevInfo(camera);
        }
    }

    /**
     * A DDNS reply goes to applyDdnsConfig. A failure or a progress report counts as a failed step
     * and goes through retryAddOrFail, and the other device callbacks here treat onProgress the
     * same way.
     */
    private void fetchDdnsConfig(final Camera camera) {
        if (camera == null) return;
        model.readDdnsConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                DDNSConfig ddnsConfig = (DDNSConfig) result;
                applyDdnsConfig(ddnsConfig, camera);
            }

            @Override
            public void onFailure() {
                retryAddOrFail(camera, "getDDNSConfig:IVY_CTRL_MSG_GET_DDNS_CONFIG_1");
            }

            @Override
            public void onProgress(Object progress, int code) {
                retryAddOrFail(camera, "getDDNSConfig:IVY_CTRL_MSG_GET_DDNS_CONFIG_1");
            }
        });
    }

    /**
     * DeviceInfoCallback handles the reply and carries the chain on.
     */
    private void fetchDevInfo(final Camera camera) {
        if (camera == null) return;
        model.getDevInfo(camera, new DeviceInfoCallback(this, camera));
    }

    /**
     * Returns 2 for outdoor products, 1 when the account's country code is in the list (ignoring
     * case), and 0 otherwise. Example: an indoor product with country "jp" gives 1, and an outdoor
     * product gives 2 whatever the country. The loop has no break, but a match only ever sets 1,
     * so the result does not change.
     */
    private int getRegionFlag(ProductAllInfo productAllInfo) {
        if (productAllInfo.outdoorFlag == 1) {
            return 2;
        }
        String[] array = {"US", "BR", "CA", "CO", "CR", "GT", "JP", "KR", "MX", "PA", "PE",
                "PH", "SA", "SR", "TW", "VE"
        };
        int ret = 0;
        for (int i = 0; i < array.length; i++) {
            if (array[i]
                    .toUpperCase(Locale.US)
                    .equals(
                            Account.getInstance()
                                    .getCountryCode()
                                    .toUpperCase((Locale.US)))) {
                ret = 1;
            }
        }
        return ret;
    }

    /**
     * Used when the camera has no UID. The UID from the P2P info is stored, and then the same
     * DDNS-or-device-info choice as in connectByUidType is made. A null reply counts as a failed
     * step.
     */
    private void fetchP2pInfo(final Camera camera) {
        if (camera == null) return;
        model.getP2pInfo(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                P2PInfo p2PInfo = (P2PInfo) result;
                if (p2PInfo == null) {
                    retryAddOrFail(camera, "getP2PInfo:IVY_CTRL_MSG_GET_DEVINFO");
                    return;
                }
                camera.setIpcUid(p2PInfo.uid);
                if (0
                        != IvyIoSdkJni.getDeviceUidType(camera.getIpcUid())
                        && TextUtils.isEmpty((camera.getDdns()))) {
                    fetchDdnsConfig(camera);
                } else {
                    fetchDevInfo(camera);
                }
            }

            @Override
            public void onFailure() {retryAddOrFail(camera, "getP2PInfo:IVY_CTRL_MSG_GET_DEVINFO");}

            @Override
            public void onProgress(Object progress, int code) {retryAddOrFail(camera, "getP2PInfo:IVY_CTRL_MSG_GET_DEVINFO");}
        });
    }

    /**
     * Called by DeviceInfoCallback for firmware that matches its version pattern. On success it
     * logs the "_0" step tag, stores the info and applies the flags. It then finishes through
     * bindCameraAccount when an ivid is known, or through submitAddCamera otherwise. A null reply
     * counts as a failed step.
     */
    final void fetchProductInfo(final Camera camera) {
        if (camera == null) return;
        model.getProductAllInfo(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                ProductAllInfo productAllInfo = (ProductAllInfo) result;
                if (productAllInfo != null) {
                    String uid = camera.getIpcUid();
                    uid = CommonUtils.randomAlphanumeric(2) + uid;
                    BehaviorLogger.logEvent(camera.getMacAddr() + ":" + uid,
                            "logAddDeviceFailedConfig",
                            "getProductAllInfo:IVY_CTRL_MSG_GET_DEVINFO_0");
                    camera.setProductAllInfo(productAllInfo);
                    applyProductFlags(camera);
                    if (!TextUtils.isEmpty((camera.getIvid()))) {
                        bindCameraAccount(camera);
                    } else {
                        submitAddCamera(camera, isP2p);
                    }
                } else {
                    retryAddOrFail(camera, "getProductAllInfo:IVY_CTRL_MSG_GET_DEVINFO");
                }
            }

            @Override
            public void onFailure() {
                retryAddOrFail(camera, "getProductAllInfo:IVY_CTRL_MSG_GET_DEVINFO");
            }

            @Override
            public void onProgress(Object progress, int code) {
                retryAddOrFail(camera, "getProductAllInfo:IVY_CTRL_MSG_GET_DEVINFO");
            }
        });
    }

    /**
     * Below the connector's limit, it raises retryCount and calls prepareAddCamera, which, with a
     * non-zero count, hands the camera to view.onPostSave instead of reconnecting. At the limit
     * the add fails with -101, and logTag records which step failed. connector must already be
     * set. Example: with a limit of 2, the first two failures each raise the count and lead to
     * onPostSave, and the third failure ends the add.
     */
    final void retryAddOrFail(Camera xml, String logTag) {
        if (retryCount >= connector.getMaxRetries()) {
            onAddFailed(xml, -101);
            String uid = xml.getIpcUid();
            uid = CommonUtils.randomAlphanumeric(2) + uid;
            BehaviorLogger.logEvent(xml.getMacAddr() + ":"
                            + uid,
                    "logAddDeviceFailedConfig", logTag);
        } else {
            retryCount++;
            prepareAddCamera(xml);
        }
    }

    /**
     * The first query runs at once; ividRunnable spaces out the later ones itself.
     */
    private void startIvidPolling() {
        retryStartTime = System.currentTimeMillis();
        handler.post(ividRunnable);
    }

    /**
     * Asks the server whether the device with the presenter camera's ivid has been added. On
     * success it does what submitAddCamera does on success, replacing any listed camera with the
     * same MAC, but writes no logs.
     */
    private Runnable ividRunnable = new Runnable() {
        @Override
        public void run() {
            QueryAddIotDeviceInfo queryAddIotDeviceInfo = new QueryAddIotDeviceInfo(camera.getIvid());
            RequestManager.getInstance().addRequest(
                    RequestManager.newDefaultJsonCommand(new RequestCallback() {
                        @Override
                        public void onResult(RequestTask task, Object result) {
                            for (Camera c : ActivityStack.cameras) {
                                if (c.getMacAddr().toLowerCase(Locale.US).equals(camera.getMacAddr()
                                        .toLowerCase(Locale.US))) {
                                    model.releaseCamera(c, null);
                                    ActivityStack.cameras.remove(c);
                                    break;
                                }
                            }
                            camera.setId(result.toString());
                            currentCamera = camera;
                            view.onCameraUpdated(camera);
                        }

                        @Override
                        public void onFailure(RequestTask task, int errorCode, String error) {
                            // Query again every 2 seconds, for at most 100 seconds
                            if (System.currentTimeMillis() - retryStartTime < 100000 &&
                                    (errorCode == 30001
                                            || (errorCode == 20042 && isP2p))) {
                                handler.postDelayed(ividRunnable, 2000);
                            } else if (errorCode == 20042) {
                                showAddError(camera, R.string.add_camera_presenter_0141,
                                        errorCode);
                            } else {
                                onAddFailed(camera, errorCode);
                            }
                        }
                    }, queryAddIotDeviceInfo).buildRequest());
        }
    };

    /**
     * With an ivid, the device list is reloaded and an empty SSID from the device sends the view to
     * Wi-Fi setup. A set SSID, a failure or no Wi-Fi support finishes at 100. Without an ivid, the
     * device list is reloaded to find the server id by MAC, and no match fails with -103.
     */
    private void fetchWifiConfig(final Camera camera) {
        if (camera == null) return;
        if (!TextUtils.isEmpty((camera.getIvid()))) {
            // The cloud now holds the camera: its device list brings it into the database.
            RequestManager.getInstance().addRequest(
                    RequestManager.newDefaultJsonCommand(null, new DeviceListRequest()).buildRequest());
            if (CommonUtils.hasWifiType(camera)) {
                model.getWifiConfig(camera, new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                        WifiConfig config = (WifiConfig) result;
                        // A null config counts as already configured and finishes at 100. Only a
                        // readable empty SSID asks for Wi-Fi setup.
                        if (config != null && TextUtils.isEmpty(config.ssid)) {
                            view.onCameraReadyForWifi(camera);
                        } else {
                            view.onAddSuccess(100);
                        }
                    }

                    @Override
                    public void onFailure() {view.onAddSuccess(100);}

                    @Override
                    public void onProgress(Object progress, int code) {view.onAddSuccess(100);}
                });
            } else {
                view.onAddSuccess(100);
            }
        } else {
            DeviceListRequest deviceListRequest = new DeviceListRequest();
            RequestManager.getInstance().addRequest(
                    RequestManager.newDefaultJsonCommand(new RequestCallback() {
                        @Override
                        public void onResult(RequestTask task, Object result) {
                            // The reloaded list is searched by MAC, ignoring case, to copy the
                            // server id. The return keeps a match from falling through to -103.
                            for (Camera c : ActivityStack.cameras) {
                                if (c.getMacAddr().toLowerCase(Locale.US).equals(camera.getMacAddr()
                                        .toLowerCase(Locale.US))) {
                                    camera.setId(c.getId());
                                    if (CommonUtils.hasWifiType(camera)) {
                                        model.getWifiConfig(camera, new CommandCallback() {
                                            @Override
                                            public void onResult(Object result) {
                                                WifiConfig config = (WifiConfig) result;
                                                if (config != null
                                                        && TextUtils.isEmpty(config.ssid)) {
                                                    view.onCameraReadyForWifi(camera);
                                                } else {
                                                    view.onAddSuccess(100);
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                view.onAddSuccess(100);
                                            }

                                            @Override
                                            public void onProgress(Object progress, int code) {view.onAddSuccess(100);}
                                        });
                                    } else {
                                        view.onAddSuccess(100);
                                    }
                                    return;
                                }
                            }
                            onAddFailed(camera, -103);
                        }

                        @Override
                        public void onFailure(RequestTask task, int errorCode, String error) {
                            Logger.info("AddCameraPresenter", "onResponseFailed errorCode=" + errorCode
                                    + " error=" + error);
                            onAddFailed(camera, errorCode);
                        }
                    }, deviceListRequest).buildRequest());
        }
    }

    /**
     * Uses the factory DDNS host when ddnsServer is 0 and the configured hostName otherwise, then
     * logs the "_0" step tag. When a host is set, port info is read before device info.
     */
    private void applyDdnsConfig(DDNSConfig ddnsConfig, final Camera camera) {
        if (ddnsConfig != null) {
            if (ddnsConfig.ddnsServer == 0) {
                camera.setDdns(ddnsConfig.factoryDDNS);
            } else {
                camera.setDdns(ddnsConfig.hostName);
            }
            String uid = camera.getIpcUid();
            uid = CommonUtils.randomAlphanumeric(2) + uid;
            BehaviorLogger
                    .logEvent(camera.getMacAddr() + ":" + uid,
                            "logAddDeviceFailedConfig", "getDDNSConfig" +
                                    ":IVY_CTRL_MSG_GET_DDNS_CONFIG_0");
            if (!TextUtils.isEmpty((camera.getDdns()))) {
                model.getPortInfo( camera, new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                        PortInfo portInfo = (PortInfo) result;
                        // A missing port reply counts as a failed step. Otherwise the unset ports
                        // are filled before device info is read.
                        if (portInfo != null) {
                            applyPortInfo(portInfo, camera);
                            fetchDevInfo(camera);
                        } else {
                            retryAddOrFail(camera, "getPortInfo:IVY_CTRL_MSG_GET_DDNS_CONFIG");
                        }
                    }

                    @Override
                    public void onFailure() {
                        retryAddOrFail(camera, "getPortInfo:IVY_CTRL_MSG_GET_DDNS_CONFIG");
                    }

                    @Override
                    public void onProgress(Object progress, int ret) {
                        retryAddOrFail(camera, "getPortInfo:IVY_CTRL_MSG_GET_DDNS_CONFIG");
                    }
                });
            } else {
                fetchDevInfo(camera);
            }
        }
    }

    /**
     * Copies the device's identity into the camera. The MAC address field takes devId when present
     * and the MAC otherwise, while macId always takes the MAC; the duplicate checks compare
     * getMacAddr. Example: devId "" with mac "AA11" sets both fields to "AA11".
     */
    final void applyDevInfo(DevInfo devInfo, Camera camera) {
        camera.setDeviceInfo(devInfo);
        camera.setProductName(devInfo.productName);
        camera.setDeviceName(devInfo.devName);
        if (TextUtils.isEmpty(devInfo.devId)) {
            camera.setMacAddr(devInfo.mac);
            camera.setMacId(devInfo.mac);
        } else {
            camera.setMacAddr(devInfo.devId);
            camera.setMacId(devInfo.mac);
        }
        camera.setOemCode(devInfo.oemCode);
    }

    /**
     * Fills only ports that are still zero or negative, so ports from the intent are kept. webPort
     * fills both the DDNS port and the IP port. Example: a type 6 add with intent port 88 keeps
     * 88, while a zero media port takes the device's mediaPort.
     */
    private void applyPortInfo(PortInfo portInfo, Camera camera) {
        if (portInfo != null) {
            if (camera.getIpMediaPort() <= 0) {
                camera.setIpMediaPort(portInfo.mediaPort);
            }
            if (camera.getDdnsPort() <= 0) {
                camera.setDdnsPort(portInfo.webPort);
            }
            if (camera.getIpPort() <= 0) {
                camera.setIpPort(portInfo.webPort);
            }
        }
    }

    /**
     * getProductAllInfo() must be set first, and both callers set it just before. The user tag is
     * 2 when push is enabled, else 0. A KVS value of 1 also triggers enableKvs.
     */
    final void applyProductFlags(Camera camera) {
        if (CommonUtils.isZendevoPushEnabled(camera)) {
            camera.setHasusertag(2);
        } else {
            camera.setHasusertag(0);
        }
        camera.setSupportRichMedia((CommonUtils.getRichPushFlag(camera)));
        camera.setSupportStore((CommonUtils.getZendevoStorageState(camera)));
        camera.setSupportKvs(
                camera.getProductAllInfo().isEnableKvs);
        if (1 == (camera.getProductAllInfo().isEnableKvs)) {
            model.enableKvs(camera, null);
        }
    }

    /**
     * Sends the account's open id, the camera's ivid and the server host and port from
     * fetchServerInfo to the device. Success starts ivid polling, failure ends the add with -1,
     * and progress is ignored. The host and port are null and 0 if fetchServerInfo did not find
     * them.
     */
    final void bindCameraAccount(final Camera camera) {
        currentCamera = camera;
        model.setLinkConfig(camera.getHandlerNO(), Account.getInstance().getOpenID(), camera.getIvid(),
                serverHost, serverPort, new CommandCallback() {
                    @Override
                    public void onResult(Object result) {startIvidPolling();}

                    @Override
                    public void onFailure() {
                        onAddFailed(camera, -1);
                    }

                    @Override
                    public void onProgress(Object progress, int code) {}
                });
    }

    /**
     * Builds the camera from the intent extras with user "admin" and an empty password, deriving
     * the password from the UID for matching UIDs. Type 7 adds a DDNS host, type 6 an IP, and type
     * 8 a MAC and an IP; the ports default to 88.
     */
    public AddCameraPresenter(AddCameraView view, Intent intentData) {
        this.view = view;
        model = new CameraApiImpl();
        retryCount = 0;
        progress = 0;
        // Reset here because the static field still holds the previous add's value.
        devicePassword = "";
        addDeviceType = intentData.getIntExtra("add_device_type", 0);
        camera = new Camera();
        String ipcuid = intentData.getStringExtra("add_device_uid");
        camera.setUsername("admin");
        camera.setPassword(devicePassword);
        if (!TextUtils.isEmpty(ipcuid)) {
            camera.setIpcUid(ipcuid);
            if (ipcuid.matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$")
                    || ipcuid.matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                devicePassword = IvyCryptoJni.generatePassword(ipcuid);// 有感无感设备，密码是uid生成的
                Logger.info("", "有感无感设备，pwd=***");
                camera.setPassword(devicePassword);
            }
        }
        if (addDeviceType == 7) {
            camera.setDdns(intentData.getStringExtra("add_device_ddns"));
            camera.setDdnsPort(intentData.getIntExtra("add_device_ddnsport", 88));
        } else if (addDeviceType == 6) {
            camera.setIp(intentData.getStringExtra("add_device_ip"));
            camera.setIpPort(intentData.getIntExtra("add_device_ipport", 88));
        } else if (addDeviceType == 8) {
            camera.setMacAddr(intentData.getStringExtra("add_device_mac"));
            camera.setIp(intentData.getStringExtra("add_device_ip"));
            camera.setIpPort(intentData.getIntExtra("add_device_ipport", 88));
            if (camera != null) {
                // For type 8, the stored password for this MAC is set to empty.
                AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                appPrefs.setUnfeelingPassword(camera.getMacAddr(), "");
            }
        }
    }

    /**
     * Sends a reset command for the camera; a null camera does nothing.
     */
    public void clearCamera(Camera camera) {
        if (camera == null) return;
        model.resetDevice(camera);
    }

    /**
     * Runs a SearchAddTask with the given AP and key. Success switches to P2P login and starts the
     * add with the passed camera, a progress report ends the add with its code, and onFailure is
     * ignored.
     */
    public void startSearchAdd(Context context, final String ap, final String psk,
                               String uid, final Camera currentCamera) {
        searchTask = new SearchAddTask(context, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                connector = new P2pLoginStrategy();
                prepareAddCamera(currentCamera);
            }

            @Override
            public void onFailure() {}

            @Override
            public void onProgress(Object progress, int code) {
                onAddFailed(currentCamera, code);
            }
        });
        searchTask.prepare(uid, ap, psk);
        searchTask.start();
    }

    /**
     * Needs the server id from a completed add. After the server rename succeeds, a name of 1–20
     * letters, digits, spaces, '_' or '-' goes to the device through setDevNameAscii. Other names
     * reach the device only when minor languages are enabled, through setDevName.
     */
    public void renameCamera(final String name) {
        if (currentCamera == null || TextUtils.isEmpty(currentCamera.getId())) return;
        UpdateDeviceNameEntity deviceName
                = new UpdateDeviceNameEntity(currentCamera.getId(), name,
                (currentCamera.getIvid()));
        RequestManager.getInstance().addRequest(
                RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onResult(RequestTask task, Object result) {
                        // The device rename uses the presenter's own camera field, not
                        // currentCamera.
                        if (CommonUtils.isMinorLanguageEnabled(
                                camera)) {
                            if (name.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
                                new CameraApiImpl().setDevNameAscii(camera.getHandlerNO(), name, null);
                            } else {
                                new CameraApiImpl().setDevName(camera, name, null);
                            }
                        } else {
                            if (name.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
                                new CameraApiImpl().setDevNameAscii(camera.getHandlerNO(), name, null);
                            }
                        }
                        // The free cloud service is offered only when currentCloudServer is set,
                        // the UID is not a cloud-device UID and the account zone is COM. Every
                        // other case completes with the name.
                        if (currentCloudServer != null && !CommonUtils
                                .isCloudDeviceUid(camera.getIpcUid())) {
                            if (Account.getInstance().getZone() != null
                                    && Account.getInstance().getZone() == EFosCloudZone.COM) {
                                view.showActiveFreeCloudService(currentCloudServer);
                            } else {
                                view.onAddComplete(name);
                            }
                        } else {
                            view.onAddComplete(name);
                        }
                    }

                    @Override
                    public void onFailure(RequestTask task, int errorCode, String error) {
                        view.showConnectError(errorCode);
                    }
                }, deviceName).buildRequest());
    }

    /**
     * Only ADMIN permission goes on to the device queries. Any other permission counts as a failed
     * step and can end the add with -101.
     */
    public void connectIfAdmin(Camera camera) {
        if (camera == null) return;
        if (camera.getPermission() == ECameraPermission.ADMIN) {
            connectByUidType(camera);
        } else {
            retryAddOrFail(camera, "device not ECameraPermission.ADMIN");
        }
    }

    /**
     * Logs in through the chosen connector. A returned camera moves the bar into the connect phase
     * (base 50, 25 steps over 20 seconds), may set the cloud zone, records isP2p and fetches
     * server info; a null camera is ignored. Progress codes lead to the reset screen, an error
     * message, or a retry.
     */
    public void connectCamera(final Camera xml) {
        if (null == connector) {
            onAddFailed(xml, -103);
            return;
        }
        connector.connect(xml, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                Camera newCamera = (Camera) result;
                if (newCamera != null) {
                    cancelProgressTimer();
                    startProgressTimer(20, 50, 25);
                    if (!TextUtils.isEmpty(
                            (xml.getIpcUid()))
                            && xml.getIpcUid().matches("^" +
                            "[0-9A-Za-z]{22}[GgHhIiJj][0-9A-Za-z]+$")
                            && null != findDiscoveryNode(xml.getIpcUid())) {
                        model.setCloudZone(xml, null, Account.getInstance().getZone(), null);
                    }
                    isP2p = (11
                            == EllaRaJNI.CheckHandle(newCamera.getHandlerNO()));
                    CommonUtils.isCloudDeviceUid(newCamera.getIpcUid());
                    fetchServerInfo(newCamera);
                }
            }

            @Override
            public void onFailure() {}

            @Override
            public void onProgress(Object result, int errorCode) {
                Camera newCamera = (Camera) result;
                switch (errorCode) {
                    case 3:
                        // Case 3 for other UIDs releases the camera and then reports it as found.
                        if (newCamera != null && !TextUtils.isEmpty((newCamera.getIpcUid()))
                                && newCamera
                                .getIpcUid()
                                .matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                            // Combined with the outer test, this holds when the 21st character is
                            // A, B, 2 or 3 and the 23rd is C, E or I. Example: a 21st character
                            // 'A' with a 23rd 'C' opens the reset screen, while a 23rd 'D' shows
                            // the error.
                            if (newCamera
                                    .getIpcUid()
                                    .matches("^[0-9A-Za-z]{20}[AaBb23][0-9A-Za-z]+$")
                                    && newCamera
                                    .getIpcUid()
                                    .matches("^[0-9A-Za-z]{22}[468AaCcEeGgIi][0-9A-Za-z]+$")) {
                                Map<String, Object> mapData = new HashMap<>();
                                mapData.put("add_device_uid", xml.getIpcUid());
                                mapData.put("add_device_type", 4);
                                mapData.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
                                mapData.put("AddDeviceReset_GO", "NewAddDeviceChoiceActivity");
                                // view must be an Activity here, or the cast throws
                                // ClassCastException.
                                ActivityNavigator.openActivity((Activity) view, AddDeviceReset.class, true, mapData);
                            } else {
                                showAddError(newCamera, R.string.add_camera_presenter_00f0,
                                        errorCode);
                            }
                        } else if (newCamera != null) {
                            model.releaseCamera(newCamera, new CommandCallback() {
                                @Override
                                public void onResult(Object result) {
                                    view.onCameraFound(newCamera);
                                }

                                @Override
                                public void onFailure() {}

                                @Override
                                public void onProgress(Object progress, int code) {}
                            });
                        }
                        break;
                    case 6:
                        showAddError(newCamera, R.string.add_camera_presenter_0026, errorCode);
                        break;
                    case 8:
                        showAddError(newCamera, R.string.live_video_frame_presenter_091c,
                                errorCode);
                        break;
                    case 14:
                        showAddError(newCamera, R.string.live_video_frame_presenter_08ce, errorCode);
                        break;
                    case 16:
                        showAddError(newCamera, R.string.add_camera_presenter_07ad, errorCode);
                        break;
                    default:
                        // Once retries are used up, the reset screen opens for UIDs matching the
                        // two patterns above, or for a type 4 add with a 24-character UID whose
                        // last four characters equal the fixed suffix (ignoring case); anything
                        // else fails. Below the limit the count rises and prepareAddCamera runs,
                        // which then calls view.onPostSave; a null camera stops here.
                        if (retryCount >= connector.getMaxRetries()) {
                            // Matching UIDs are sent to the device reset screen
                            if ((!TextUtils.isEmpty(
                                    (xml.getIpcUid()))
                                    && (xml.getIpcUid().matches("^[0-9A-Za-z]{20}[AaBb23][0-9A-Za-z]+$")
                                    && xml.getIpcUid().matches("^[0-9A-Za-z]{22}[468AaCcEeGgIi][0-9A-Za-z]+$")))
                                    || (addDeviceType == 4
                                    && !TextUtils.isEmpty((xml.getIpcUid()))
                                    && xml.getIpcUid().length() == 24
                                    && "UY8M".equals(xml.getIpcUid().toUpperCase().substring(20, 24)))) {
                                Map<String, Object> mapData = new HashMap<>();
                                mapData.put("add_device_uid", xml.getIpcUid());
                                mapData.put("add_device_type", 4);
                                mapData.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
                                mapData.put("AddDeviceReset_GO", "NewAddDeviceChoiceActivity");
                                ActivityNavigator.openActivity((Activity) view, AddDeviceReset.class, true, mapData);
                            } else {
                                onAddFailed(newCamera, errorCode);
                            }
                        } else {
                            retryCount++;
                            if (newCamera != null) {
                                prepareAddCamera(newCamera);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Types 7 and 6 set connectType 1. The camera goes to the front of the list unless a camera
     * with exactly the same MAC is already listed; this check is case-sensitive. An empty MAC
     * skips the list, but fetchWifiConfig runs for any non-null camera.
     */
    public void addCameraToList(Camera camera) {
        if (camera != null) {
            if (addDeviceType == 7
                    || addDeviceType == 6) {
                camera.setConnectType(1);
            }
            if (!TextUtils.isEmpty(camera.getMacAddr())) {
                boolean isAlreadyAdded = false;
                for (Camera temp : ActivityStack.cameras) {
                    if (temp.getMacAddr().equals(camera.getMacAddr())) {
                        isAlreadyAdded = true;
                        break;
                    }
                }
                if (!isAlreadyAdded) {
                    ActivityStack.cameras.add(0, camera);
                }
            }
            fetchWifiConfig(camera);
        }
    }

    /**
     * Queues a storage query with no callback, so the reply is not observed.
     */
    public void reportCamera(Camera camera) {
        if (camera == null) return;
        DeviceStorageQuery deviceStorageQuery = new DeviceStorageQuery(camera);
        RequestManager.getInstance().addRequest(
                RequestManager.newDefaultJsonCommand(null, deviceStorageQuery)
                        .buildRequest());
    }

    /**
     * Passes true when the device's SSID is empty. A null config, a failure or a progress report
     * leaves the view uncalled.
     */
    public void checkWifiSsid(final Camera camera) {
        if (camera == null) return;
        model.getWifiConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                final WifiConfig config = (WifiConfig) result;
                if (config != null) {
                    view.onWifiSsidChecked(TextUtils.isEmpty(
                            config.ssid), camera.getMacAddr());
                }
            }

            @Override
            public void onFailure() {}

            @Override
            public void onProgress(Object progress, int code) {}
        });
    }

    /**
     * Starts the first progress phase (50 steps over 30 seconds) and chooses how to log in. A UID
     * found on the LAN uses LAN login at once. Otherwise type 1 hands the Wi-Fi connection to the
     * view and stops here, type 2 runs a LAN search, and any other type falls back to P2P. With no
     * UID, P2P is used directly.
     */
    public void startAdd(AddCameraControl addControl, long start) {
        this.addControl = addControl;
        this.startTime = start;
        p2pFallback = false;
        startProgressTimer(30, 0, 50);
        if (!TextUtils.isEmpty(camera.getIpcUid())) {
            DiscoveryNode node = findDiscoveryNode((camera.getIpcUid()));
            if (null != node) {
                CommonUtils.copyDiscoveryNodeToCamera(camera, node);
                connector = new LanLoginStrategy();
                prepareAddCamera(camera);
            } else {
                if (1 == addDeviceType) {
                    view.connectToWifi(camera);
                } else if (2 == addDeviceType) {
                    searchStarted = true;
                    // When the launching intent carries scanTimeOut, the add fails at once with
                    // -100 on the UI thread.
                    if (this.addControl != null && this.addControl.getIntent() != null) {
                        this.addControl.backAllowed = false;
                        if (this.addControl.getIntent()
                                .getBooleanExtra("scanTimeOut", false)) {
                            String uid = camera.getIpcUid();
                            uid = CommonUtils.randomAlphanumeric(2) + uid;
                            BehaviorLogger.logEvent(uid, "logAddDeviceFailedConfig", "Search0");
                            this.addControl.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {onAddFailed(camera, -100);}
                            });
                            return;
                        }
                    }
                    LanDiscoverer discover = new LanDiscoverer();
                    discover.setUid(camera.getIpcUid());
                    discover.discover(new CommandCallback() {
                        @Override
                        public void onResult(Object result) {
                            DiscoveryNode node = (DiscoveryNode) result;
                            // Only for type 2, EZLinkService.ACTION_STOP is sent once the
                            // search returns.
                            if (AddCameraPresenter.this.addControl != null && 2 == addDeviceType) {
                                AddCameraPresenter.this.addControl.sendBroadcast(new Intent(EZLinkService.ACTION_STOP));
                            }
                            // A null node ends this path with no further calls.
                            if (node != null) {
                                CommonUtils.copyDiscoveryNodeToCamera(camera, node);
                                connector = new LanLoginStrategy();
                                prepareAddCamera(camera);
                            }
                        }

                        // A failed search switches to P2P login.
                        @Override
                        public void onFailure() {
                            String uid = camera.getIpcUid();
                            uid = CommonUtils.randomAlphanumeric(2) + uid;
                            BehaviorLogger.logEvent(uid, "logAddDeviceFailedConfig", "Search0");
                            Logger.debug("", "search fail switch to P2P login");
                            connector = new P2pLoginStrategy();
                            prepareAddCamera(camera);
                        }

                        @Override
                        public void onProgress(Object progress, int code) {}
                    });
                } else {
                    p2pFallback = true;
                    connector = new P2pLoginStrategy();
                    prepareAddCamera(camera);
                }
            }
        } else {
            connector = new P2pLoginStrategy();
            prepareAddCamera(camera);
        }
    }

    /**
     * Runs LAN discovery first, which can set the UID and password of the presenter's camera. On
     * the first attempt it connects, first asking the server for a migrated UID when the UID's
     * 22nd character is Z or the UID is 20 characters long, and no migrated UID is stored yet.
     * Later calls, which come through retries, hand the camera to view.onPostSave instead.
     */
    public void prepareAddCamera(final Camera camera) {
        if (camera == null) return;
        if (!TextUtils.isEmpty((camera.getIpcUid()))) {
            discoverLanCamera((camera.getIpcUid()), this.camera);
        }
        if (retryCount == 0) {
            if (!TextUtils.isEmpty((camera.getIpcUid()))
                    && (camera.getIpcUid().matches("^[0-9A-Za-z]{21}[Zz][0-9A-Za-z]+$")
                    || camera.getIpcUid().length() == 20)
                    && TextUtils.isEmpty((camera.getMigratedUid()))) {
                Logger.info("", "TUTK的设备,获取迁移UID----------->>>>>>>>".concat(camera.getIpcUid()));
                MigratedUidEntity migratedUidEntity
                        = new MigratedUidEntity(camera.getIpcUid());
                RequestManager.getInstance().addRequest(
                        RequestManager.newDefaultJsonCommand(new RequestCallback() {
                            @Override
                            public void onResult(RequestTask task, Object result) {
                                try {
                                    JSONObject response = (JSONObject) result;
                                    if (!response.isNull("data")) {
                                        JSONArray data = response.getJSONArray("data");
                                        if (data.length() > 0) {
                                            JSONObject item = data.getJSONObject(0);
                                            String oldUid = null;
                                            if (!item.isNull("oldUid")) {
                                                oldUid = item.getString("oldUid");
                                            }
                                            String newUid = null;
                                            if (!item.isNull("migratedUid")) {
                                                newUid = item.getString("migratedUid");
                                            }
                                            // The migrated UID is kept only when the reply's
                                            // oldUid matches the current UID, ignoring case.
                                            // connectCamera runs in every outcome, including a
                                            // JSON error or a failed request.
                                            if (!TextUtils.isEmpty(oldUid)
                                                    && !TextUtils.isEmpty(newUid)
                                                    && oldUid.equalsIgnoreCase(
                                                    camera.getIpcUid())) {
                                                camera.setMigratedUid(newUid);
                                            }
                                        }
                                    }
                                    connectCamera(camera);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    connectCamera(camera);
                                }
                            }

                            @Override
                            public void onFailure(RequestTask task, int errorCode, String error) {
                                connectCamera(camera);
                            }
                        }, migratedUidEntity).buildRequest());
            } else {
                connectCamera(camera);
            }
        } else {
            view.onPostSave(camera);
        }
    }

    /**
     * Starts the last progress phase (base 90, 10 steps over 20 seconds), even when camera is
     * null. A grant query success runs activateMediaServices and then activateCloudRecords, and a
     * failure runs only activateMediaServices, so the list step always follows.
     */
    public void fetchCameraStatus(final Camera camera) {
        cancelProgressTimer();
        startProgressTimer(20, 90, 10);
        if (camera == null) return;
        IpcGrantQuery ipcGrantQuery = new IpcGrantQuery(camera);
        RequestManager.getInstance().addRequest(
                RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onResult(RequestTask task, Object result) {
                        activateMediaServices(camera);
                        activateCloudRecords(camera);
                    }

                    @Override
                    public void onFailure(RequestTask task, int errorCode, String error) {
                        activateMediaServices(camera);
                    }
                }, ipcGrantQuery).buildRequest());
    }

    /**
     * Works like startSearchAdd, using a RelayAddTask prepared with the account, key and gid.
     */
    public void startRelayAdd(Context context, String account, String psk,
                              String uid, byte gid, final Camera currentCamera) {
        relayTask = new RelayAddTask(context, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                connector = new P2pLoginStrategy();
                prepareAddCamera(currentCamera);
            }

            @Override
            public void onFailure() {}

            @Override
            public void onProgress(Object progress, int code) {
                onAddFailed(currentCamera, code);
            }
        });
        relayTask.prepare(uid, account, psk, gid);
        relayTask.start();
    }

    /**
     * Works like startSearchAdd, using an IvyAddTask prepared with the account, key and gid.
     */
    public void startIvyAdd(Context context, String account, String psk,
                            String uid, byte gid, final Camera currentCamera) {
        ivyTask = new IvyAddTask(context, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                connector = new P2pLoginStrategy();
                prepareAddCamera(currentCamera);
            }

            @Override
            public void onFailure() {}

            @Override
            public void onProgress(Object progress, int code) {
                onAddFailed(currentCamera, code);
            }
        });
        ivyTask.prepare(uid, account, psk, gid);
        ivyTask.start();
    }

    /**
     * Tasks that were never created are skipped.
     */
    public void stopAllTasks() {
        if (relayTask != null) {
            relayTask.cancel();
        }
        if (searchTask != null) {
            searchTask.cancel();
        }
        if (ivyTask != null) {
            ivyTask.cancel();
        }
    }

    /**
     * Sends the account's sub token to the device; the result is not observed.
     */
    public void registerPushToken(final Camera camera) {
        if (camera == null)
            return;
        model.setCloudConfig(camera.getHandlerNO(),
                Account.getInstance().getSubToken(), null);
    }

    /**
     * Sends the getRegionFlag value only when product info is present. camera must be non-null.
     */
    public void updateRegionFlag(final Camera camera) {
        if (camera.getProductAllInfo() != null) {
            model.setPowerFrequency(camera.getHandlerNO(), null,
                    getRegionFlag(camera.getProductAllInfo()));
        }
    }
}

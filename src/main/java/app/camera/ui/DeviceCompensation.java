/*
 * Brings camera, base-station and NVR records back in line with both the device and the cloud
 * account. Each compensate method first checks and sets the object's isSettingCompensation flag.
 * It then reads device data through SDK or JNI calls and caches it on the object, writes push and
 * cloud-storage settings to the device, and queues cloud updates and grant activations through
 * RequestManager. Finally it clears the flag. The camera and NVR paths use calls that hand back
 * their results directly, while the base-station path works through listener callbacks. Smaller
 * helpers switch the voice-assistant state and open or close a camera's push subscription.
 */
package app.camera.ui;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;
import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.ResultListener;

import app.util.CommonUtils;
import app.util.DigestUtil;

import state.AppState;

import app.log.BehaviorLogger;
import app.log.Logger;

import app.command.CommandSender;

import db.ZendevoDao;

import api.ApiUrls;
import api.BinderCallback;
import api.DeviceBinder;
import api.RequestCallback;
import api.ApiRequestCallback;
import api.RequestManager;
import api.RequestTask;
import api.ApiRequestSpec;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.ZendevoRtmpInfo;
import com.zendevo.zendevo.entity.MessageFilter;
import com.zendevo.zendevo.entity.PushConfigInfo;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.CloudServiceInfo;
import com.zendevo.zendevo.entity.basestation.DevInfoModel;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ellara.sdk.ipc.DDNSConfig;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.DevState;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.PortInfo;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.UpdateIpcSupportRequest;
import app.request.UpdateSdCardInfoRequest;
import app.request.UpdateStationRequest;
import app.request.UpdateNvrUserTagRequest;
import app.request.PutMessageFilterRequest;
import app.request.SetPushCloseRequest;
import app.request.ActivePermissionRequest;
import app.request.MessageFilterRequest;
import app.request.SetPushOpenRequest;

/**
 * Holds only static methods. Being abstract, the class cannot be instantiated with new, and
 * callers reach every method through the class name. Per-device state is kept on the Camera,
 * BaseStation and NVR objects passed in, not here.
 */
public abstract class DeviceCompensation {

    /**
     * Sends the sleep command for the camera's voice assistant and, when the device answers,
     * records EAlexaState.SLEEP on the camera. A null camera or an empty MAC address returns
     * before anything is sent, even though the command itself is addressed by the handler number.
     * Progress and failure callbacks are empty, so after a failure the stored state stays as it
     * was.
     */
    public static void sleepAlexa(Camera camera) {
        if(camera == null)
            return;

        if(TextUtils.isEmpty(camera.getMacAddr()))
            return;

        // A fresh CameraApiImpl is created for each call. The anonymous callback captures the
        // camera parameter, which works because the parameter is never reassigned in this method.
        CameraApiImpl _cameraRepo = new CameraApiImpl();
        _cameraRepo.sleepVoiceAssistant(camera.getHandlerNO(), new CommandCallback() {
            @Override
            public void onProgress(Object result, int timeSec) {

            }

            @Override
            public void onResult(Object result) {
                // Any result object counts as success here; its content is not inspected, so the
                // state change depends only on the callback being invoked.
                camera.setAlexaState(EAlexaState.SLEEP);
            }

            @Override
            public void onFailure() {

            }

        });
    }

    /**
     * Mirror of sleepAlexa. It uses the same null-camera and empty-MAC guards, sends the wake
     * command, and stores EAlexaState.WAKE only when a result arrives; failure leaves the previous
     * state in place.
     */
    public static void wakeAlexa(Camera camera) {
        if(camera == null)
            return;

        if(TextUtils.isEmpty(camera.getMacAddr()))
            return;

        CameraApiImpl mCameraApi = new CameraApiImpl();
        mCameraApi.wakeVoiceAssistant(camera.getHandlerNO(), new CommandCallback() {
            @Override
            public void onProgress(Object result, int timeSec) {

            }

            @Override
            public void onResult(Object result) {
                // As in sleepAlexa, the result object itself is not read; reaching onResult is
                // what counts.
                camera.setAlexaState(EAlexaState.WAKE);
            }

            @Override
            public void onFailure() {

            }

        });
    }

    /*
     * 是否有云存的被授权
     */
    private static boolean hasGrantedCloudRecord(Camera cameraDev) {
        // Returns true when at least one cloud-record service on the camera's active grant is
        // still in the GRANT_STATUS_TO_ACTIVATE state. A null camera, a null grant or an empty
        // service list all give false. Example: two services, the first with another status and
        // the second waiting for activation; the loop skips the first, matches the second, breaks
        // and returns true.
        if (cameraDev == null) {
            return false;
        }
        if (cameraDev.getActiveGrant() == null) {
            return false;
        }
        // Early exit for an empty list. The loop below would reach the same false, but this keeps
        // the null checks and the empty case together.
        if (cameraDev.getActiveGrant().getCloudRecordServiceList().size() == 0) {
            return false;
        }
        boolean hasgrant = false;
        for (CloudRecordService cloudRecordService : cameraDev
                .getActiveGrant().getCloudRecordServiceList()) {
            // The constant sits on the left of equals, so a service whose status is null simply
            // does not match instead of throwing.
            if (AppState.GRANT_STATUS_TO_ACTIVATE.equals(cloudRecordService.get_grantStatus())) {
                hasgrant = true;
                break;
            }
        }
        return hasgrant;
    }

    /*
     * 是否有富媒体推送被授权
     */
    private static boolean hasGrantedRichMedia(Camera cameraDev) {
        // Same test as hasGrantedCloudRecord but over the rich-media service list. That list also
        // holds CloudRecordService entries, so the same status field and constant decide. A null
        // camera, null grant or empty list gives false.
        if (cameraDev == null) {
            return false;
        }
        if (cameraDev.getActiveGrant() == null) {
            return false;
        }
        if (cameraDev.getActiveGrant().getRichMediaServiceList().size() == 0) {
            return false;
        }
        boolean hasgrant = false;
        for (CloudRecordService cloudRecordService : cameraDev
                .getActiveGrant().getRichMediaServiceList()) {
            if (AppState.GRANT_STATUS_TO_ACTIVATE.equals(cloudRecordService.get_grantStatus())) {
                hasgrant = true;
                break;
            }
        }
        return hasgrant;
    }

    // 补偿基站绑定Uid和相关云上数据
    public static void compensateBaseStation(final BaseStation station, BaseStationOperationsImpl _nvrMethod) {

        // 如果已经在执行补偿动作，此次返回
        if (station.isSettingCompensation()) {
            // A second call while a run is in progress is dropped here. The flag set below is
            // cleared only in the final device-info step, either in its callbacks or in the cached
            // branch. If getDevInfo never calls back, later calls keep returning at this point.
            Logger.log("DeviceListAdapterController", station.getDeviceName() + " compensationBaseStationAndCloud is already start, return.");
            return;
        }

        // Set before the first asynchronous query is started, so a call that arrives while
        // callbacks from this run are still pending returns at the check above.
        station.setSettingCompensation(true);
        Logger.log("DeviceListAdapterController", station.getDeviceName() + " begin compensationBaseStationAndCloud");

        // 先获取基站的云服务配置信息
        if(station.getCloudServiceInfo() == null)
        {
            // The cloud-service settings are read from the device only when no copy is cached. The
            // listener stores the parsed result later, so the binding comparison further down in
            // this same run still sees the old, possibly null, value.
            _nvrMethod.queryDeviceInfo(station, new ResultListener() {
                @Override
                public void onProgress(Object progress, int current) {

                }

                @Override
                public void onSuccess(Object result) {

                    // A null result stores nothing. The cached info stays null, and the next run
                    // queries again.
                    if(result == null)
                        return;

                    // Fields are copied only when the key exists with a non-null value; missing
                    // keys keep CloudServiceInfo's defaults. The device key szAccessToken goes
                    // into userTag and szPortal into portal, which the binding check below
                    // compares against the grant and the expected portal.
                    CloudServiceInfo info = new CloudServiceInfo();
                    JSONObject jsonObj = (JSONObject) result;
                    try {
                        if (!jsonObj.isNull("isEnable")) {
                            info.isEnable = jsonObj.getInt("isEnable");
                        }
                        if (!jsonObj.isNull("channelSvrNum")) {
                            info.channelSvrNum = jsonObj.getInt("channelSvrNum");
                        }
                        if (!jsonObj.isNull("channelSvrEnableBits")) {
                            info.channelSvrEnableBits = jsonObj.getInt("channelSvrEnableBits");
                        }
                        if (!jsonObj.isNull("szStreamId")) {
                            info.streamId = jsonObj.getString("szStreamId");
                        }
                        if (!jsonObj.isNull("szAccessToken")) {
                            info.userTag =  jsonObj.getString("szAccessToken");
                        }
                        if (!jsonObj.isNull("szPortal")) {
                            info.portal =  jsonObj.getString("szPortal");
                        }

                    } catch (JSONException e) {
                        // A type mismatch stops parsing at that key. Fields read before it are
                        // kept, and the partly filled info is still stored on the station below.
                        e.printStackTrace();
                    }
                    // Caches the parsed info on the station. DeviceBinder.onBound clears it again,
                    // so after a bind the next run re-reads the device.
                    station.setCloudServiceInfo(info);
                }

                @Override
                public void onError(Object error, int errorCode) {
                }
            });
        }

        // Expected cloud portal in the form baseUrl, colon, httpsPort. The binding check compares
        // it with the portal the device reports, so a change of host or port in ApiUrls forces a
        // bind.
        String portal = ApiUrls.baseUrl + ":" + ApiUrls.httpsPort;
        // Shared by the bind and unbind steps below, so at most one DeviceBinder is created per
        // run.
        DeviceBinder binder = null;

        // 上报绑定信息
        if (hasGrantedCloudService(station)
                || (station.getActiveGrant().getCloudRecordServiceList().size() > 0 && station.getCloudServiceInfo() != null
                && (station.getCloudServiceInfo().channelSvrNum != station.getActiveGrant().getCloudRecordServiceList().get(0).getChannelSvrNum()
                || (!TextUtils.isEmpty(station.getActiveGrant().getStramId()) && !station.getActiveGrant().getStramId().equals(station.getCloudServiceInfo().streamId))
                || (!TextUtils.isEmpty( station.getActiveGrant().getCloudRecordServiceList().get(0).get_userTag()) && !station.getActiveGrant().getCloudRecordServiceList().get(0).get_userTag().equals(station.getCloudServiceInfo().userTag))
                || !portal.equals(station.getCloudServiceInfo().portal)))) {

            // The bind runs when any cloud-record grant is still waiting for activation. It also
            // runs when the cached device settings disagree with the first cloud-record service in
            // channel server count, stream id, user tag or portal. Stream id and user tag only
            // count when the grant side is non-empty. Example: grant channelSvrNum 2, device
            // reports 1, so the bind runs. With no cached CloudServiceInfo, only the pending-grant
            // test can trigger it.
            binder = new DeviceBinder();
            binder.bind(station, new BinderCallback() {
                @Override
                public void onBound() {
                    // Clearing the cache makes the next run query the device again, so the
                    // comparison then uses the values written by the bind.
                    station.setCloudServiceInfo(null);
                }

                @Override
                public void onUnbound() {

                }
            });
        }

        //上报推送信息 Push Info
        final PushConfigInfo pushConfigInfo = station.getPushConfigInfo();
        // Same pattern as the cloud-service query: it runs only when nothing is cached, and the
        // result is stored asynchronously. This run's unbind decision therefore uses
        // pushConfigInfo as captured just above.
        if (pushConfigInfo == null) {
            // Addressed by the station's SDK handler rather than the station object; the reply is
            // cast to JSONObject and carries the push fields read below.
            _nvrMethod.queryNetworkState(station.getSDKHandler(), new ResultListener() {
                @Override
                public void onProgress(Object progress, int current) {

                }

                @Override
                public void onSuccess(Object result) {
                    if(result == null)
                        return;

                    // The key fosTag lands in FosTag, which the unbind check compares with the
                    // account's user tag; server is compared with ApiUrls.baseUrl and isEnable
                    // with 0.
                    PushConfigInfo info = new PushConfigInfo();
                    JSONObject jsonObj = (JSONObject) result;
                    try {
                        if (!jsonObj.isNull("isEnable")) {
                            info.isEnable = jsonObj.getInt("isEnable");
                        }
                        if (!jsonObj.isNull("fosTag")) {
                            info.FosTag = jsonObj.getString("fosTag");
                        }
                        if (!jsonObj.isNull("port")) {
                            info.port = jsonObj.getInt("port");
                        }
                        if (!jsonObj.isNull("pushServer")) {
                            info.pushServer = jsonObj.getInt("pushServer");
                        }
                        if (!jsonObj.isNull("richMediaEnable")) {
                            info.richMediaEnable = jsonObj.getInt("richMediaEnable");
                        }
                        if (!jsonObj.isNull("richMediaType")) {
                            info.richMediaType = jsonObj.getInt("richMediaType");
                        }
                        if (!jsonObj.isNull("server")) {
                            info.server = jsonObj.getString("server");
                        }
                        if (!jsonObj.isNull("securityServer")) {
                            info.securityServer = jsonObj.getString("securityServer");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Stored even when the JSON was only partly parsed, so a malformed reply still
                    // counts as a cached config on the next run.
                    station.setPushConfigInfo(info);
                }

                @Override
                public void onError(Object error, int errorCode) {

                }
            });

        }

        // hasusertag为2表示推送已补偿
        if (hasRichMediaGrant(station)
                || (pushConfigInfo != null && (pushConfigInfo.isEnable == 0
                || (pushConfigInfo.richMediaEnable == 0 && station.getActiveGrant().getRichMediaServiceList().size() > 0)
                || !ApiUrls.baseUrl.equals(pushConfigInfo.server)
                || !Account.getInstance().getUserTag().equals(pushConfigInfo.FosTag)))
                || station.getHasusertag() != 2) {

            // The unbind runs when the station has any rich-media service or when hasusertag is
            // not 2. It also runs when the cached push config is disabled, lacks rich media
            // although rich media is granted, points at another server, or carries another user
            // tag. With no cached config those config tests are skipped. Example: hasusertag 2, no
            // rich-media services, isEnable 1, server equal to baseUrl and a matching FosTag, so
            // no unbind.
            if (binder == null)
                binder = new DeviceBinder();
            // Reuses the binder created for the bind step when there was one, otherwise the one
            // created just above.
            binder.unbind(station, true, new BinderCallback() {
                        @Override
                        public void onBound() {
                            // Clears the cached push config so the next run reads it back from the
                            // device and repeats the comparison against fresh values.
                            station.setPushConfigInfo(null);
                        }

                        @Override
                        public void onUnbound() {

                        }
                    }
            );
        }

        // Last step of the run. The device info either comes from the cache or is fetched, and
        // each path ends by syncing versions and clearing the compensation flag.
        final DevInfoModel devInfoModel = station.getDevInfoModel();
        if (devInfoModel == null) {
            _nvrMethod.getDevInfo(station.getSDKHandler(), new ResultListener() {
                @Override
                public void onProgress(Object progress, int current) {

                }

                @Override
                public void onSuccess(Object result) {
                    // A null result clears the compensation flag and returns, so a later run
                    // can query again.
                    if(result == null) {
                        station.setSettingCompensation(false);
                        return;
                    }

                    // info.result is set to an empty string before parsing. devName arrives
                    // Base64-encoded and is decoded into text, productName lands in productType,
                    // and the two version strings feed syncStationVersions.
                    DevInfoModel info = new DevInfoModel();
                    try {
                        JSONObject jsonObject = (JSONObject) result;
                        info.result = "";
                        if (!jsonObject.isNull("devName")) { // devName bytes or
                            // devices' name
                            String devName = jsonObject.getString("devName");
                            // Decoded with Base64.DEFAULT, and the bytes become a String in the
                            // platform's default charset.
                            CharSequence charDevName = new String(
                                    Base64.decode(
                                            devName,
                                            Base64.DEFAULT));
                            info.devName = charDevName.toString();
                        }

                        if (!jsonObject.isNull("productName")) {// product
                            // model
                            info.productType = jsonObject.getString("productName");
                        }

                        if (!jsonObject.isNull("firmwareVersion")) {
                            info.firmwareVersion = jsonObject.getString("firmwareVersion");
                        }
                        if (!jsonObject.isNull("hardwareVersion")) {
                            info.hardwareVersion = jsonObject.getString("hardwareVersion");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Cached before syncing, so later runs go through the else branch below
                    // without querying the device.
                    station.setDevInfo(info);
                    // Reports version and capability differences to the cloud and updates the
                    // station's local fields; see syncStationVersions.
                    syncStationVersions(info, station);

                    Logger.log("DeviceListAdapterController", station.getDeviceName() + " compensationBaseStationAndCloud end");
                    // End of the success path. The flag is cleared once the update request is
                    // queued, not when it completes.
                    station.setSettingCompensation(false);
                }

                @Override
                public void onError(Object error, int errorCode) {
                    // An error also releases the flag and leaves devInfo null, so the next run
                    // retries the query.
                    station.setSettingCompensation(false);
                }
            });
        }
        else {

            // Cached path. Versions are still compared on every run, but syncStationVersions sends
            // a request only when something differs or a support flag is not yet 1.
            syncStationVersions(devInfoModel, station);
            station.setSettingCompensation(false);
        }
    }

    /**
     * SystemVersion & AppVersion
     */
    private static void syncStationVersions(final DevInfoModel devInfoModel, final BaseStation station)
    {

        // Builds a map of station fields that differ from the cloud copy and sends it in one
        // UpdateStationRequest. Hardware version maps to sysVersion and firmware version to
        // appVersion; empty values and "-1" are skipped. Local station fields are updated right
        // away, before the request result is known, and an error does not roll them back.
        if(devInfoModel == null)
            return;

        // Keys in this map are the field names the request sends; values are strings.
        HashMap<String, String> updateVersionsMap = new HashMap<>();
        final String hardwareVersion = devInfoModel.hardwareVersion;
        // Example: station sysVersion "1.0", hardwareVersion "1.1", so "1.1" is added and stored
        // on the station. A hardwareVersion of "-1" leaves both the map and the station untouched.
        if (!TextUtils.isEmpty(hardwareVersion) && !hardwareVersion.equals("-1")) {
            if (!hardwareVersion.equals(station.getSysVersion())) {

                updateVersionsMap.put("sysVersion", hardwareVersion);
                station.setSysVersion(hardwareVersion);
            }
        }

        final String firmwareVersion = devInfoModel.firmwareVersion;
        if (!TextUtils.isEmpty(firmwareVersion) && !firmwareVersion.equals("-1")) {

            if (!firmwareVersion.equals(station.getAppVersion())) {
                updateVersionsMap.put("appVersion", firmwareVersion);
                station.setAppVersion(firmwareVersion);
            }
        }

        // The two support flags are sent as "1" whenever the station holds any other value,
        // including 0. The station's own values are not changed here, so these keys are sent again
        // on every call while they differ from 1.
        if (station.getSupportRichMedia() != 1) {
            updateVersionsMap.put("supportRichMedia", "1");
        }

        if(station.getSupportStor() != 1)
            updateVersionsMap.put("supportStore","1");

        // Nothing is sent when every value already matched. The callbacks only log, so a failed
        // update is not retried until the next compensation run.
        if(updateVersionsMap.size() > 0) {
            UpdateStationRequest request = new UpdateStationRequest(station, updateVersionsMap);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(
                    new RequestCallback() {
                        @Override
                        public void onSuccess(RequestTask serviceAction, Object result) {
                            Logger.log("DeviceListAdapterController", station.getDeviceName() + " 需要更新云上数据,成功");
                        }

                        @Override
                        public void onError(RequestTask serviceAction, int errorCode, String errorMessage) {
                            Logger.log("DeviceListAdapterController", station.getDeviceName() + " 需要更新云上数据,失败");
                        }
                    },
                    request).build());


        }
    }

    // 补偿IPC和云上数据
    public static void compensateIpcAndCloud(final Camera ipcDev) {

        // 如果已经在执行补偿动作，此次返回
        if (ipcDev.isSettingCompensation()) {
            // Repeated or concurrent calls are rejected while a run is underway; the flag set
            // below is cleared at the very end of this method.
            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " compensationIPCAndCloud " + ipcDev.getDeviceName() + " is already start, return.");
            return;
        }

        Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " is starting");

        // Everything below runs on the caller's thread. The JNI and CommandSender calls return
        // their results directly, so this method takes as long as all its device round trips
        // together.
        ipcDev.setSettingCompensation(true);

        // The capability info is fetched at most until one fetch succeeds. The cached copy is used
        // when present, and a successful fetch is stored on the camera for later runs.
        ProductAllInfo productAllInfoCache = ipcDev.getProductAllInfo();
        if (productAllInfoCache == null) {

            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " getProductAllInfo start");

            ProductAllInfo productAllInfo = new ProductAllInfo();

            // productAllInfo is filled in place by the call; a returned status of 0 counts as
            // success.
            int ret = EllaRaJNI.GetProductAllInfo(ipcDev.getHandlerNO(), 30000, productAllInfo,true, ipcDev.getDeviceName());
            // A reply is accepted only with status 0, a non-null ability array and a first entry
            // other than -1. Anything else leaves productAllInfoCache null. That skips push, cloud
            // storage, voice-assistant state, the capability upload, motion config and the
            // message-filter sync in this run.
            if (ret == 0 && productAllInfo.ability != null && -1 != productAllInfo.ability[0]) {

                ipcDev.setProductAllInfo(productAllInfo);
                productAllInfoCache = productAllInfo;

                Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " getProductAllInfo success " + productAllInfo.toString());

                // Logs the capability array as text for behaviour tracking, keyed by the camera's
                // MAC address.
                String abilitys = "devAbility:" + (productAllInfo.ability != null ? Arrays.toString(productAllInfo.ability) : "[0,0,0,0]");
                BehaviorLogger.logEvent(ipcDev.getMacAddr(), "getDevAbility", abilitys);

            }
        } else {

            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " getProductAllInfo already store");
        }

        // Names and alarm texts are written to the device once per camera object.
        // isPushMinorLanguageUpdated is set before any command is sent, so a failing command is
        // not retried in later runs.
        if (CommonUtils.isMinorLanguageEnabled(ipcDev)) {
            if (!ipcDev.isPushMinorLanguageUpdated) {

                Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setDevNameUnicode start");
                ipcDev.isPushMinorLanguageUpdated = true;

                // The pattern accepts 1 to 20 characters from ASCII letters, digits, underscore,
                // hyphen, space and other whitespace. Example: "Front Door 2" matches and skips
                // the Unicode write. A name with accented letters, or one longer than 20
                // characters, fails the match and is sent as a Unicode name.
                if (!ipcDev.getDeviceName().matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {

                    // The name passes through DigestUtil.encode before it is placed in the CGI
                    // string; the reply string is only logged.
                    String cgi = "cmd=setDevNameUnicode&devNameUnicode=" + DigestUtil.encode(ipcDev.getDeviceName());

                    Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setDevNameUnicode" + cgi);

                    String ret = EllaRaJNI.doCGI(ipcDev.getHandlerNO(), cgi);

                    Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setDevNameUnicode" + ret);
                }

                // buildAlarmParams supplies the "&KEY=value" pairs appended to this command, one
                // title and one description per alarm type the camera supports.
                String cgi = "cmd=setAlarmUnicode" + buildAlarmParams(ipcDev);

                Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setAlarmUnicode" + cgi);

                String ret = EllaRaJNI.doCGI(ipcDev.getHandlerNO(), cgi);

                Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setAlarmUnicode" + ret);

                // For cameras without a valid UID according to CommonUtils.hasValidUid, the ASCII
                // name is also written, provided the UID and name pass the checks below.
                if (!CommonUtils.hasValidUid(ipcDev)) {

                    // The UID pattern needs 21 letters or digits, then one of A, B, C or D in
                    // either case, then at least one more letter or digit. It therefore matches
                    // only UIDs of 23 characters or more. The name must also pass the same ASCII
                    // pattern as above.
                    if (!TextUtils.isEmpty(ipcDev.getIpcUid()) && ipcDev.getDeviceName().matches("[ 0-9a-zA-Z_\\-\\s]{1,20}") && ipcDev.getIpcUid().matches("^[0-9A-Za-z]{21}[AaBbCcDd][0-9A-Za-z]+$")) {


                        Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setDevName");
                        CameraApiImpl cameraApi = new CameraApiImpl();
                        cameraApi.setDevNameAscii(ipcDev.getHandlerNO(), ipcDev.getDeviceName(), null);

                    }
                }
            }


        } else {

            // 非少语区域写名字就行了
            if (!ipcDev.isPushMinorLanguageUpdated) {
                // Outside the minor-language case only the ASCII name is written, once per camera
                // object and only for cameras without a valid UID. Names outside the ASCII pattern
                // are left as they are.
                ipcDev.isPushMinorLanguageUpdated = true;

                if (!CommonUtils.hasValidUid(ipcDev)) {

                    if (ipcDev.getDeviceName().matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {


                        Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setDevName");
                        CameraApiImpl cameraApi = new CameraApiImpl();
                        cameraApi.setDevNameAscii(ipcDev.getHandlerNO(), ipcDev.getDeviceName(), null);

                    }
                }

            }

        }
        // Device info is fetched and cached the same way as the capability info. devInfoCache
        // feeds the version and product-name upload and the message-filter sync.
        DevInfo devInfoCache = ipcDev.getDeviceInfo();
        if (devInfoCache == null) {

            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " getDeviceInfo start");

            // 获取设备的基本信息。
            DevInfo devInfo = new DevInfo();

            int ret = EllaRaJNI.GetDevInfo(ipcDev.getHandlerNO(), 30000, devInfo);
            // A MAC of "-1" is treated as an empty reply and nothing is cached, so the next run
            // asks again.
            if (ret == 0 && !"-1".equals(devInfo.mac)) {

                ipcDev.setDeviceInfo(devInfo);
                devInfoCache = devInfo;

                String devInfoLogMsg = "firmwareVersion:" + devInfo.firmwareVer
                        + "|hardwareVersion:" + devInfo.hardwareVer
                        + "|language:" + devInfo.language
                        + "|mac:" + devInfo.mac
                        + "|oemCode:" + devInfo.oemCode
                        + "|productName:" + devInfo.productName;
                BehaviorLogger.logEvent(ipcDev.getMacAddr(), "getDevInfo", devInfoLogMsg);

                Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " getDeviceInfo success " + devInfoLogMsg);
            }

        } else {

            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " getDeviceInfo already store");
        }

        // 向设备上报云平台配置
        Map<String, Object> cloudConfigMap = new HashMap<>();
        // The account's sub-token is sent to the device on every run, together with an isEnable
        // value when one is read below.
        cloudConfigMap.put("token", Account.getInstance().getSubToken());

        Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setCloudConfig start.");
        if (!TextUtils.isEmpty("7981")) {
            // For cameras where CommonUtils.isDropboxStorageEnabled holds, the device's current
            // setting is read first. Its isEnable value is put into the same config write, so the
            // value the device reports is sent back unchanged.
            if (CommonUtils.isDropboxStorageEnabled(ipcDev)) {

                Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " getDropboxSetting start.");
                // The read sends an empty string as its payload; a null reply simply leaves
                // isEnable out of the map.
                JSONObject jsonObj = CommandSender.send(ipcDev.getHandlerNO(), 34055, "");
                if (jsonObj != null) {

                    Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " getDropboxSetting success " + jsonObj.toString());

                    try {
                        // isEnable is taken only when ret is the string "0". A missing ret key
                        // makes getString throw; the catch below absorbs that and leaves the map
                        // without isEnable.
                        if (jsonObj.getString("ret").equals("0") && !jsonObj.isNull("isEnable")) {
                            int isDropboxEnable = jsonObj.getInt("isEnable");
                            cloudConfigMap.put("isEnable", isDropboxEnable);

                            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " getDropboxSetting isEnable " + isDropboxEnable);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        // This write goes out whether or not the read above worked, and its reply is not read.
        CommandSender.send(ipcDev.getHandlerNO(), 34023, new JSONObject(cloudConfigMap).toString());
        Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setCloudConfig end. ");

        // Collects every field that must be uploaded to the cloud for this camera. The rest of the
        // method fills it, and it is sent once near the end if non-empty.
        HashMap<String, Object> map = new HashMap<String, Object>(0);
        // Both flags must become true in the same run for the DDNS and port step to be marked
        // done; otherwise the step repeats on the next run.
        boolean hasDDNS = false;
        boolean hasPort = false;

        // 查询设备的DDNS信息
        if (!ipcDev.isDDNSPortUpdated) {

            // The DDNS host is read only for cameras whose UID is not standard. For standard UIDs
            // hasDDNS stays false, so isDDNSPortUpdated is never set and the port is read again on
            // each run.
            if (!CommonUtils.isStandardUid(ipcDev)) {
                Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " GetDDNSConfig start. ");
                DDNSConfig ddnsConfig = new DDNSConfig();
                // ddnsConfig is filled in place; only status 0 leads to any change.
                int ret = EllaRaJNI.GetDDNSConfig(ipcDev.getHandlerNO(), ddnsConfig);
                if (ret == 0) {
                    // ddnsServer 0 selects the factory DDNS name; any other value selects the
                    // configured host name.
                    if (ddnsConfig.ddnsServer == 0) {
                        String factoryDDNS = URLDecoder.decode(ddnsConfig.factoryDDNS).replace("https://", "").replace("http://", "");
                        // Compared case-insensitively with Locale.US. Only a real difference
                        // updates the camera and adds "ddns" to the upload map. getDdns must not
                        // return null here, since toLowerCase is called on it.
                        if (!ipcDev.getDdns().toLowerCase(Locale.US).equals(factoryDDNS.toLowerCase(Locale.US))) {
                            ipcDev.setDdns(factoryDDNS);
                            map.put("ddns", ipcDev.getDdns());

                            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " GetDDNSConfig success. " + factoryDDNS);
                        }
                    } else {
                        String hostName = URLDecoder.decode(ddnsConfig.hostName).replace("https://", "").replace("http://", "");

                        if (!ipcDev.getDdns().toLowerCase(Locale.US).equals(hostName.toLowerCase(Locale.US))) {
                            ipcDev.setDdns(hostName);
                            map.put("ddns", ipcDev.getDdns());

                            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " GetDDNSConfig success. " + hostName);
                        }
                    }
                    // Set on any successful read, even when the name matched and nothing was added
                    // to the map.
                    hasDDNS = true;
                }
            }

            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " GetPortInfo start. ");

            PortInfo portInfo = new PortInfo();

            // The port is read for every camera that has not finished this step, including
            // standard-UID ones.
            int ret = EllaRaJNI.GetPortInfo(ipcDev.getHandlerNO(), portInfo);
            if (ret == 0) {
                // The web port is taken only when no port is stored yet (zero or less) or when the
                // DDNS host changed in this run. Example: stored port 88, device reports 443, DDNS
                // unchanged, so 88 is kept. If the DDNS host changed, 443 is stored and uploaded
                // as the string "443".
                if (ipcDev.getDdnsPort() <= 0 || !TextUtils.isEmpty((String) map.get("ddns"))) {
                    if (ipcDev.getDdnsPort() != portInfo.webPort) {
                        ipcDev.setDdnsPort(portInfo.webPort);
                        map.put("ddnsPort", "" + portInfo.webPort);
                    }

                    Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " GetPortInfo success " + portInfo.webPort);
                }
                // Like hasDDNS, set on any successful read whether or not a change was recorded.
                hasPort = true;
            }

            if(hasDDNS && hasPort) {

                ipcDev.isDDNSPortUpdated = true;
            }
        }

        // Every step in this block depends on the capability info. Without it, push,
        // voice-assistant state and cloud storage are not touched in this run.
        ProductAllInfo productAllInfo = productAllInfoCache;
        if (productAllInfo != null) {

            if(CommonUtils.isSleepModeEnabled(ipcDev)) {

                // 获取设备Alexa状态。
                Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " getAlexaState start. ");
                // Read only when CommonUtils.isSleepModeEnabled holds, with an empty JSON object
                // as payload. A reply with ret 0 and a state value updates the camera through
                // EAlexaState.getElexaState.
                JSONObject getEalertStatusJSON = CommandSender.send(ipcDev.getHandlerNO(), 34039, new JSONObject().toString());
                if (getEalertStatusJSON != null) {

                    Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " getAlexaState  success " + getEalertStatusJSON.toString());
                    if (!getEalertStatusJSON.isNull("ret")) {
                        try {
                            int ret = getEalertStatusJSON.getInt("ret");
                            if (ret == 0) {
                                if (!getEalertStatusJSON.isNull("state")) {
                                    int state = getEalertStatusJSON.getInt("state");
                                    ipcDev.setAlexaState(EAlexaState.getElexaState(state));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " getPushConfig start. ");
            // Read on every run that has capability info. The reply fields are copied into a fresh
            // PushConfigInfo, used for logging and later cached on the camera.
            JSONObject getPushConfigJSONObject = CommandSender.send(ipcDev.getHandlerNO(), 34021,
                    new JSONObject().toString());

            // Stays null unless the push-config read answers with ret 0. If null is later cached
            // on the camera, the next run treats push as not yet configured.
            PushConfigInfo ipcPushInfo = null;

            if (getPushConfigJSONObject != null) {

                Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " getPushConfig success " + getPushConfigJSONObject.toString());

                // Defaults to -1, so a missing ret counts as failure and ipcPushInfo stays null.
                int pRet = -1;
                if (!getPushConfigJSONObject.isNull("ret")) {
                    try {
                        pRet = getPushConfigJSONObject.getInt("ret");
                        if (pRet == 0) {
                            // Created only for ret 0. Absent keys keep PushConfigInfo's defaults,
                            // and a type mismatch stops parsing at that key.
                            ipcPushInfo = new PushConfigInfo();
                            if (!getPushConfigJSONObject.isNull("isEnable")) {
                                ipcPushInfo.isEnable = getPushConfigJSONObject
                                        .getInt("isEnable");
                            }
                            if (!getPushConfigJSONObject.isNull("statusMsg")) {
                                ipcPushInfo.statusMsg = getPushConfigJSONObject
                                        .getString("statusMsg");
                            }
                            if (!getPushConfigJSONObject.isNull("pushServer")) {
                                ipcPushInfo.pushServer = getPushConfigJSONObject
                                        .getInt("pushServer");
                            }
                            if (!getPushConfigJSONObject.isNull("tag")) {
                                ipcPushInfo.tag = getPushConfigJSONObject
                                        .getString("tag");
                            }
                            if (!getPushConfigJSONObject.isNull("fosTag")) {
                                ipcPushInfo.FosTag = getPushConfigJSONObject
                                        .getString("fosTag");
                            }
                            if (!getPushConfigJSONObject.isNull("server")) {
                                ipcPushInfo.server = getPushConfigJSONObject
                                        .getString("server");
                            }
                            if (!getPushConfigJSONObject.isNull("port")) {
                                ipcPushInfo.port = getPushConfigJSONObject
                                        .getInt("port");
                            }
                            if (!getPushConfigJSONObject.isNull("securityServer")) {
                                ipcPushInfo.securityServer = getPushConfigJSONObject
                                        .getString("securityServer");
                            }
                            if (!getPushConfigJSONObject.isNull("securityPort")) {
                                ipcPushInfo.securityPort = getPushConfigJSONObject
                                        .getInt("securityPort");
                            }
                            if (!getPushConfigJSONObject.isNull("richMediaEnable")) {
                                ipcPushInfo.richMediaEnable = getPushConfigJSONObject
                                        .getInt("richMediaEnable");
                            }
                            if (!getPushConfigJSONObject.isNull("richMediaType")) {
                                ipcPushInfo.richMediaType = getPushConfigJSONObject
                                        .getInt("richMediaType");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // 上报IPC端获取到的推送配置信息
            if (ipcDev.getPushConfigInfo() == null && ipcPushInfo != null) {

                // Logs the device's push settings as read, before any write below, and only while
                // the camera has no cached push config.
                String pushLogMsg = "isEnable:" + ipcPushInfo.isEnable
                        + "|statusMsg:" + ipcPushInfo.statusMsg
                        + "|pushServer:" + ipcPushInfo.pushServer
                        + "|server:" + ipcPushInfo.server
                        + "|fosTag:" + ipcPushInfo.FosTag
                        + "|tag:" + ipcPushInfo.tag
                        + "|richMediaEnable:" + ipcPushInfo.richMediaEnable
                        + "|richMediaType:" + ipcPushInfo.richMediaType
                        + "|securityServer:" + ipcPushInfo.securityServer
                        + "|securityPort:" + ipcPushInfo.securityPort;
                BehaviorLogger.logEvent(ipcDev.getMacAddr(), "richMedia", pushLogMsg);
            }

            // Final copy for the rich-media activation callbacks, which cache it on success.
            final PushConfigInfo finalIpcPushInfo = ipcPushInfo;

            // 按云平台域名选择推送服务器地址
            Object[] params = null;
            Object[] portalParams = null;
            Logger.log("DeviceListAdapterController"," cloudPlatformDomain="+ ApiUrls.baseUrl+" HOST_FOREIGN="+ ApiUrls.apiHost);
            // Selects endpoints by region. When baseUrl equals apiHost, params come from the
            // security endpoint and portalParams from the main endpoint; otherwise both arrays
            // come from the same regional endpoint. Each array is read as [0] host and [1] port in
            // the push writes below.
            if(ApiUrls.baseUrl.equals(ApiUrls.apiHost)) {
                params =  CommonUtils.parseHostAndPort("https://security-api.cloud.example" , false);
                portalParams =  CommonUtils.parseHostAndPort("https://api.cloud.example" , false);
            } else {
                params =  CommonUtils.parseHostAndPort("https://api.cloud-cn.example" , false);
                portalParams =  CommonUtils.parseHostAndPort("https://api.cloud-cn.example" , false);
            }

            // Logging only; the three capability flags are evaluated again where each decision is
            // made.
            Logger.log("DeviceListAdapterController", "设备是否支持富媒体推送：" + (1 == CommonUtils.getRichPushFlag(ipcDev)) + " 是否支持云存：" + (1 == CommonUtils.getZendevoStorageState(ipcDev))
                    + " isSupportPush=" + (CommonUtils.isZendevoPushEnabled(ipcDev)));

            // 富媒体推送
            if (1 == CommonUtils.getRichPushFlag(ipcDev)) {

                // 设备在云上有可用授权，则认为设备可推送。
                if(ipcDev.getActiveGrant().getRichMediaServiceList().size() > 0) {

                    // Entered when the camera reports rich push and the grant lists at least one
                    // rich-media service. The config is written on every such run, not only when
                    // nothing is cached.
                    Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setPushConfig  RichMedia start ");

                    // Stays false when the write is skipped for a shared camera. That case falls
                    // into the failure branch below with an empty errorMsg.
                    boolean isSetFosPushSuccess = false;
                    String errorMsg = "";
                    Map<String, Object> pushConfigMap = new HashMap<>();
                    pushConfigMap.put("isEnable", 1);
                    // Every push write in this file uses pushServer 255 and the account's user tag
                    // as fosTag, and takes server and port from portalParams.
                    pushConfigMap.put("pushServer", 255);
                    pushConfigMap.put("fosTag",  Account
                            .getInstance().getUserTag());
                    pushConfigMap.put("server", portalParams[0]);
                    pushConfigMap.put("port", portalParams[1]);
                    // The security server and port are included only in the apiHost region;
                    // richMediaEnable, richMediaType and supportRichMedia are set to 1 below.
                    if(ApiUrls.baseUrl.equals(ApiUrls.apiHost)) {
                        pushConfigMap.put("securityServer", params[0]);
                        pushConfigMap.put("securityPort", params[1]);
                    }

                    // 富媒体推送功能
                    pushConfigMap.put("richMediaEnable", 1);
                    pushConfigMap.put("richMediaType", 1);

                    pushConfigMap.put("supportRichMedia", 1);

                    // Cameras shared with this account are not written to.
                    if(ipcDev.getShareType() != ESharedType.SHARED) {
                        JSONObject setPushConfigJSONObject = new JSONObject(pushConfigMap);
                        JSONObject resultJSONObject = CommandSender.send(ipcDev.getHandlerNO(), 34019, setPushConfigJSONObject.toString());
                        if (resultJSONObject != null) {
                            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setPushConfig  RichMedia success " + resultJSONObject.toString());
                            if (!resultJSONObject.isNull("ret")) {
                                try {
                                    // errorMsg holds the device's ret code as text, and "0" means
                                    // success. A reply without ret records "unknow exception" and
                                    // a null reply records "time out"; both become failure reports
                                    // below.
                                    errorMsg = resultJSONObject.getString("ret");
                                    isSetFosPushSuccess = errorMsg.equals("0");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                errorMsg = "unknow exception";
                            }

                        } else {
                            errorMsg = "time out";
                        }

                        Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " IPC端的补偿结果=" + isSetFosPushSuccess);
                    }

                    // statusMsg and tag are never put into this map, so they appear as null in the
                    // logged line; ipcRes carries the reply code or fallback text.
                    String pushLogMsg = "isEnable:" + pushConfigMap.get("isEnable")
                            + "|statusMsg:" + pushConfigMap.get("statusMsg")
                            + "|pushServer:" + pushConfigMap.get("pushServer")
                            + "|server:" + pushConfigMap.get("server")
                            + "|fosTag:" + pushConfigMap.get("fosTag")
                            + "|tag:" + pushConfigMap.get("tag")
                            + "|richMediaEnable:" + pushConfigMap.get("richMediaEnable")
                            + "|richMediaType:" + pushConfigMap.get("richMediaType")
                            + "|securityServer:" + pushConfigMap.get("securityServer")
                            + "|securityPort:" + pushConfigMap.get("securityPort")
                            + "|ipcRes:" + errorMsg;

                    BehaviorLogger.logEvent(ipcDev.getMacAddr(), "setDevicePushConfig", pushLogMsg);

                    // On success each pending rich-media grant is activated. Without pending
                    // grants, the config read from the device is cached directly.
                    if (isSetFosPushSuccess) {

                        if (hasGrantedRichMedia(ipcDev)) {

                            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setPushConfig  activeRichMediaGrant start ");

                            // One ActivePermissionRequest is sent per grant still in the
                            // to-activate state. Each callback writes the camera's push config, so
                            // with several grants the last response to arrive decides the cached
                            // value.
                            for (CloudRecordService recordService : ipcDev.getActiveGrant().getRichMediaServiceList()) {

                                if (AppState.GRANT_STATUS_TO_ACTIVATE.equals(recordService.get_grantStatus())) {

                                    ActivePermissionRequest request = new ActivePermissionRequest(recordService.get_grantID(), ipcDev.getMacAddr());
                                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                                        @Override
                                        public void onSuccess(RequestTask serviceAction, Object result) {
                                            // On activation the push info read earlier from the
                                            // device is cached; it is null if that read failed, in
                                            // which case the next run writes again.
                                            ipcDev.setPushConfigInfo(finalIpcPushInfo);

                                            String pushLogMsg = "grantId:" + recordService.get_grantID()
                                                    + "|ipcMac:" + ipcDev.getMacAddr()
                                                    + "|result:success";
                                            BehaviorLogger.logEvent(ipcDev.getMacAddr(), "activeRichMedia", pushLogMsg);

                                            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setPushConfig  activeRichMediaGrant success " + recordService.get_grantID());
                                        }

                                        @Override
                                        public void onError(RequestTask serviceAction, int errorCode, String errorMessage) {
                                            // An activation error clears the cache, so the next
                                            // run treats push as unconfigured.
                                            ipcDev.setPushConfigInfo(null);
                                            String pushLogMsg = "grantId:" + recordService.get_grantID()
                                                    + "|ipcMac:" + ipcDev.getMacAddr()
                                                    + "|result:" + errorMessage;
                                            BehaviorLogger.logEvent(ipcDev.getMacAddr(), "activeRichMedia", pushLogMsg);
                                            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setPushConfig  activeRichMediaGrant fail " + recordService.get_grantID());
                                        }
                                    }, request).build());
                                }
                            }

                        } else {
                            // No grant is waiting, so the device read is cached as it is.
                            ipcDev.setPushConfigInfo(ipcPushInfo);
                        }
                    } else {
                        // 所有待激活的授权都处理为失败
                        ipcDev.setPushConfigInfo(null);

                        // With a non-empty errorMsg, every pending grant is reported with that
                        // message through a request that has no callback. The shared-camera case
                        // has an empty message and reports nothing.
                        Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setPushConfig  RichMedia fail " + errorMsg);

                        if (!TextUtils.isEmpty(errorMsg)) {
                            for (CloudRecordService recordService : ipcDev
                                    .getActiveGrant().getRichMediaServiceList()) {
                                if (AppState.GRANT_STATUS_TO_ACTIVATE.equals(recordService.get_grantStatus())) {

                                    // The three-argument form carries the error text; the
                                    // two-argument form above is used after a successful write.
                                    ActivePermissionRequest request = new ActivePermissionRequest(recordService.get_grantID(), ipcDev.getMacAddr(), errorMsg);
                                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).build());
                                }
                            }
                        }
                    }

                    // hasusertag "2" is queued only on success and only when the cloud value
                    // differs. A failure in this branch leaves the value unchanged.
                    if(isSetFosPushSuccess) {
                        if(ipcDev.getHasusertag() != 2)
                            map.put("hasusertag", "2");

                    }

                } else {
                    // 未购买富媒体时的普通推送
                    if (ipcDev.getPushConfigInfo() == null && ipcDev.getShareType() != ESharedType.SHARED) {

                        // Plain push without rich media. It is written only when no push config is
                        // cached and the camera is not shared, so after one success the step is
                        // skipped until the cache is cleared.
                        Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setPushConfig  normalPushNoBuy start ");

                        // Same fields as the rich-media write, except that supportRichMedia is 0
                        // and no other rich-media keys are sent.
                        Map<String, Object> pushConfigMap = new HashMap<>();
                        pushConfigMap.put("isEnable", 1);
                        pushConfigMap.put("pushServer", 255);
                        pushConfigMap.put("fosTag",  Account
                                .getInstance().getUserTag());
                        pushConfigMap.put("server", portalParams[0]);
                        pushConfigMap.put("port", portalParams[1]);

                        if(ApiUrls.baseUrl.equals(ApiUrls.apiHost)) {
                            pushConfigMap.put("securityServer", params[0]);
                            pushConfigMap.put("securityPort", params[1]);
                        }

                        pushConfigMap.put("supportRichMedia", 0);

                        JSONObject setPushObj = new JSONObject(pushConfigMap);
                        Log.d("DeviceListAdapterController","compensationIPCAndCloud " +ipcDev.getDeviceName() +" 2");
                        JSONObject resultObj = CommandSender.send(ipcDev.getHandlerNO(), 34019, setPushObj.toString());
                        boolean pushResult = false;
                        if (resultObj != null) {
                            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setPushConfig  normalPushNoBuy success " + resultObj.toString());
                            if (!resultObj.isNull("ret")) {
                                try {
                                    String ret = resultObj.getString("ret");
                                    pushResult = ret.equals("0");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Success queues hasusertag 2 and caches the device's push info; failure
                        // queues 1 and clears the cache. Either value is queued only when it
                        // differs from the camera's current one. Example: hasusertag 1 and a ret
                        // of "0", so "2" is queued.
                        if (pushResult) {
                            if(ipcDev.getHasusertag() != 2)
                                map.put("hasusertag", "2");

                            ipcDev.setPushConfigInfo(ipcPushInfo);

                        } else {

                            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setPushConfig  normalPushNoBuy fail ");

                            if(ipcDev.getHasusertag() != 1)
                                map.put("hasusertag", "1");

                            ipcDev.setPushConfigInfo(null);
                        }
                    }
                }
            } else {
                // 普通推送
                if (CommonUtils.isZendevoPushEnabled(ipcDev)) {

                    // Branch for cameras without rich push but with push support. The
                    // cached-config and shared-camera rules, the success and failure handling and
                    // the hasusertag values match the branch above.
                    if (ipcDev.getPushConfigInfo() == null && ipcDev.getShareType() != ESharedType.SHARED) {

                        Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setPushConfig  normalPushNotRich start ");

                        Map<String, Object> pushConfigMap = new HashMap<>();

                        // Here the security pair is put before the region check, so it is sent in
                        // both regions, unlike the rich-media writes.
                        pushConfigMap.put("securityServer", params[0]);
                        pushConfigMap.put("securityPort", params[1]);

                        pushConfigMap.put("isEnable", 1);
                        pushConfigMap.put("pushServer", 255);
                        pushConfigMap.put("fosTag", Account.getInstance().getUserTag());
                        pushConfigMap.put("server", portalParams[0]);
                        pushConfigMap.put("port", portalParams[1]);
                        if(ApiUrls.baseUrl.equals(ApiUrls.apiHost)) {
                            pushConfigMap.put("securityServer", params[0]);
                            pushConfigMap.put("securityPort", params[1]);
                        }

                        // 富媒体功能
                        pushConfigMap.put("supportRichMedia", 0);

                        JSONObject setPushObj = new JSONObject(pushConfigMap);
                        Log.d("DeviceListAdapterController","compensationIPCAndCloud " +ipcDev.getDeviceName() +" 3");
                        JSONObject resultObj = CommandSender.send(ipcDev.getHandlerNO(), 34019, setPushObj.toString());
                        boolean pushResult = false;
                        if (resultObj != null) {
                            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setPushConfig  normalPushNotRich success " + resultObj.toString());
                            if (!resultObj.isNull("ret")) {
                                try {
                                    String ret = resultObj.getString("ret");
                                    pushResult = ret.equals("0");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (pushResult) {

                            if (ipcDev.getHasusertag() != 2)
                                map.put("hasusertag", "2");

                            ipcDev.setPushConfigInfo(ipcPushInfo);

                        } else {
                            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setPushConfig  normalPushNotRich fail ");
                            if (ipcDev.getHasusertag() != 1)
                                map.put("hasusertag", "1");

                            ipcDev.setPushConfigInfo(null);
                        }
                    }
                } else {

                    // A camera without push support is reported with hasusertag 0, again only when
                    // the value differs.
                    if(ipcDev.getHasusertag() != 0) {
                        map.put("hasusertag", "0");
                    }
                }
            }

            // Cloud-storage setup runs only when the storage state is 1 and the grant lists at
            // least one cloud-record service.
            if (1 == CommonUtils.getZendevoStorageState(ipcDev)) {

                if(ipcDev.getActiveGrant().getCloudRecordServiceList().size() > 0) {

                    // When nothing is cached, the device's RTMP settings are read first. Whatever
                    // ends up in this variable is cached later on activation, or directly when no
                    // grant is pending.
                    ZendevoRtmpInfo zendevoRtmpInfoFromIpc = ipcDev.getZendevoRtmpInfo();
                    boolean isSetFosPushSuccess = false;
                    String errorMsg = "";
                    if (zendevoRtmpInfoFromIpc == null) {

                        Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " getZendevoRtmp  start ");

                        // Read with an empty JSON object as payload; only a reply with ret 0
                        // produces a ZendevoRtmpInfo.
                        JSONObject object = CommandSender.send(ipcDev.getHandlerNO(), 34029, new JSONObject().toString());
                        if (object != null) {
                            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " getZendevoRtmp  success " + object.toString());
                            if (!object.isNull("ret")) {
                                try {
                                    int getjsonRet = object.getInt("ret");
                                    if (getjsonRet == 0) {
                                        // Absent keys keep ZendevoRtmpInfo's defaults, and a type
                                        // mismatch stops parsing at that key.
                                        zendevoRtmpInfoFromIpc = new ZendevoRtmpInfo();
                                        if (!object.isNull("isEnable")) {
                                            zendevoRtmpInfoFromIpc.isEnable = object.getInt("isEnable");
                                        }
                                        if (!object.isNull("iProperty")) {
                                            zendevoRtmpInfoFromIpc.iProperty = object.getInt("iProperty");
                                        }
                                        if (!object.isNull("isEnableAudio")) {
                                            zendevoRtmpInfoFromIpc.isEnableAudio = object.getInt("isEnableAudio");
                                        }
                                        if (!object.isNull("szStreamId")) {
                                            zendevoRtmpInfoFromIpc.szStreamId = object.getString("szStreamId");
                                        }
                                        if (!object.isNull("isMainStream")) {
                                            zendevoRtmpInfoFromIpc.isMainStream = object.getInt("isMainStream");
                                        }
                                        if (!object.isNull("szPublishToken")) {
                                            zendevoRtmpInfoFromIpc.szPublishToken = object.getInt("szPublishToken");
                                        }
                                        if (!object.isNull("szGuid")) {
                                            zendevoRtmpInfoFromIpc.szGuid = object.getInt("szGuid");
                                        }
                                        if (!object.isNull("szDevId")) {
                                            zendevoRtmpInfoFromIpc.szDevId = object.getString("szDevId");
                                        }
                                        if (!object.isNull("szAccessToken")) {
                                            zendevoRtmpInfoFromIpc.szAccessToken = object.getString("szAccessToken");
                                        }
                                        if (!object.isNull("szPortal")) {
                                            zendevoRtmpInfoFromIpc.szPortal = object.getString("szPortal");
                                        }
                                        if (!object.isNull("szSecurityPortal")) {
                                            zendevoRtmpInfoFromIpc.szSecurityPortal = object.getString("szSecurityPortal");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Defaults to 1 and is replaced by errCode only when the second query
                        // answers with ret 0.
                        int rtmpLogErrorCode = 1;

                        Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " getZendevoRtmp  getCloudErrorCode start ");

                        // Queried separately with an empty JSON object; the value only goes into
                        // the log line below.
                        JSONObject errorCodeObject = CommandSender.send(ipcDev.getHandlerNO(), 30072, new JSONObject().toString());
                        if (errorCodeObject != null) {

                            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " getZendevoRtmp  getCloudErrorCode success " + errorCodeObject.toString());

                            if (!errorCodeObject.isNull("ret")) {
                                try {
                                    int getjsonRet = errorCodeObject.getInt("ret");
                                    if (getjsonRet == 0) {
                                        if (!errorCodeObject.isNull("errCode")) {
                                            rtmpLogErrorCode = errorCodeObject.getInt("errCode");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // 上报IPC端获取到的云存配置信息
                        if (zendevoRtmpInfoFromIpc != null) {

                            if(ipcDev.getActiveGrant().getCloudRecordServiceList().size() > 0) {

                                String pushLogMsg = "enable:" + zendevoRtmpInfoFromIpc.isEnable
                                        + "|iProperty:" + zendevoRtmpInfoFromIpc.iProperty
                                        + "|isEnableAudio:" + zendevoRtmpInfoFromIpc.isEnableAudio
                                        + "|szStreamId:" + zendevoRtmpInfoFromIpc.szStreamId
                                        + "|isMainStream:" + zendevoRtmpInfoFromIpc.isMainStream
                                        + "|szPublishToken:" + zendevoRtmpInfoFromIpc.szPublishToken
                                        + "|szGuid:" + zendevoRtmpInfoFromIpc.szGuid
                                        + "|szDevId:" + zendevoRtmpInfoFromIpc.szDevId
                                        + "|szAccessToken:" + zendevoRtmpInfoFromIpc.szAccessToken
                                        + "|szPortal:" + zendevoRtmpInfoFromIpc.szPortal
                                        + "|szSecurityPortal:" + zendevoRtmpInfoFromIpc.szSecurityPortal
                                        + "|errCode:" + rtmpLogErrorCode;
                                BehaviorLogger.logEvent(ipcDev.getMacAddr(), "cloudService", pushLogMsg);
                            }
                        }
                    }

                    Map<String, Object> zendevoRtmpMap = null;

                    if(ipcDev.getActiveGrant().getCloudRecordServiceList().size() > 0) {
                        // The write takes the stream id from the grant, the MAC as szDevId and the
                        // first cloud-record service's user tag as szAccessToken. The remaining
                        // entries are fixed values.
                        zendevoRtmpMap = new HashMap<>();
                        zendevoRtmpMap.put("isEnable", 1);
                        zendevoRtmpMap.put("iProperty", 5);
                        zendevoRtmpMap.put("isEnableAudio", 1);
                        zendevoRtmpMap.put("szStreamId", ipcDev.getActiveGrant().getStramId());
                        zendevoRtmpMap.put("isMainStream", 1);
                        zendevoRtmpMap.put("szPublishToken", "1");
                        zendevoRtmpMap.put("szGuid", "1");
                        zendevoRtmpMap.put("szDevId", ipcDev.getMacAddr());
                        zendevoRtmpMap.put("szAccessToken", ipcDev.getActiveGrant().getCloudRecordServiceList().get(0).get_userTag());

                        // Portals are built as endpoint, colon, httpsPort. szSecurityPortal is
                        // only sent in the apiHost region.
                        if(ApiUrls.baseUrl.equals(ApiUrls.apiHost)) {
                            zendevoRtmpMap.put("szPortal", "https://api.cloud.example" + ":" + ApiUrls.httpsPort);
                            zendevoRtmpMap.put("szSecurityPortal", "https://security-api.cloud.example" + ":" + ApiUrls.httpsPort);
                        }else{
                            zendevoRtmpMap.put("szPortal", "https://api.cloud-cn.example" + ":" + ApiUrls.httpsPort);
                        }
                    }

                    if (zendevoRtmpMap != null) {

                        String setZendevoRtmpJSON = new JSONObject(zendevoRtmpMap).toString();

                        Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setZendevoRtmp  start ");

                        // Unlike the push writes, this write is not skipped for shared cameras.
                        JSONObject resultJSONObject = CommandSender.send(ipcDev.getHandlerNO(), 34027, setZendevoRtmpJSON);
                        if (resultJSONObject != null) {

                            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setZendevoRtmp  success " + resultJSONObject.toString());

                            if (!resultJSONObject.isNull("ret")) {
                                try {
                                    // Same errorMsg convention as the push write. The fallback
                                    // texts end in " storage." so the two writes can be told apart
                                    // in logs.
                                    errorMsg = resultJSONObject.getString("ret");
                                    isSetFosPushSuccess = errorMsg.equals("0");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                errorMsg = "unknow exception storage.";
                            }

                        } else {
                            errorMsg = "time out storage.";
                        }

                        // Logs what was sent plus the device's reply code or fallback text.
                        String rtmplogMsg = "isEnable:" + zendevoRtmpMap.get("isEnable")
                                + "|iProperty:" + zendevoRtmpMap.get("iProperty")
                                + "|isEnableAudio:" + zendevoRtmpMap.get("isEnableAudio")
                                + "|szStreamId:" + zendevoRtmpMap.get("szStreamId")
                                + "|isMainStream:" + zendevoRtmpMap.get("isMainStream")
                                + "|szPublishToken:" + zendevoRtmpMap.get("szPublishToken")
                                + "|szGuid:" + zendevoRtmpMap.get("szGuid")
                                + "|szDevId:" + zendevoRtmpMap.get("szDevId")
                                + "|szAccessToken:" + zendevoRtmpMap.get("szAccessToken")
                                + "|szPortal:" + zendevoRtmpMap.get("szPortal")
                                + "|szSecurityPortal:" + zendevoRtmpMap.get("szSecurityPortal")
                                + "|ipcRes:" + errorMsg;
                        BehaviorLogger.logEvent(ipcDev.getMacAddr(), "setDeviceRtmp", rtmplogMsg);
                    }

                    // Result handling mirrors rich media. On success pending grants are activated,
                    // and the device read is cached when no grant is pending. On failure the cache
                    // is cleared and pending grants are reported with the error text.
                    if (isSetFosPushSuccess) {

                        if (hasGrantedCloudRecord(ipcDev)) {

                            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setZendevoRtmp  activeCloudService start ");

                            for (CloudRecordService recordService : ipcDev
                                    .getActiveGrant().getCloudRecordServiceList()) {

                                if (AppState.GRANT_STATUS_TO_ACTIVATE.equals(recordService.get_grantStatus())) {
                                    ActivePermissionRequest request = new ActivePermissionRequest(recordService.get_grantID(), ipcDev.getMacAddr());
                                    // Final copy for the callback. It is null only when the cache
                                    // was empty and the device read failed; in that case success
                                    // caches null and the next run reads the device again.
                                    final ZendevoRtmpInfo finalZendevoRtmpInfoFromIpc = zendevoRtmpInfoFromIpc;
                                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                                        @Override
                                        public void onSuccess(RequestTask serviceAction, Object result) {
                                            ipcDev.setZendevoRtmpInfo(finalZendevoRtmpInfoFromIpc);
                                            String rtmplogMsg = "grantId:" + recordService.get_grantID()
                                                    + "|ipcMac:" + ipcDev.getMacAddr()
                                                    + "|result:success";
                                            BehaviorLogger.logEvent(ipcDev.getMacAddr(), "activeCloudService", rtmplogMsg);

                                            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setZendevoRtmp  activeCloudService success " + recordService.get_grantID());
                                        }

                                        @Override
                                        public void onError(RequestTask serviceAction, int errorCode, String errorMessage) {
                                            // An activation error clears the cache, so the next
                                            // run reads and writes again.
                                            ipcDev.setZendevoRtmpInfo(null);
                                            String rtmplogMsg = "grantId:" + recordService.get_grantID()
                                                    + "|ipcMac:" + ipcDev.getMacAddr()
                                                    + "|result:" + errorMessage;
                                            BehaviorLogger.logEvent(ipcDev.getMacAddr(), "activeCloudService", rtmplogMsg);

                                            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setZendevoRtmp  activeCloudService fail " + recordService.get_grantID());
                                        }
                                    },request).build());
                                }
                            }


                        } else {
                            // No grant is waiting, so whatever was cached or read is kept.
                            ipcDev.setZendevoRtmpInfo(zendevoRtmpInfoFromIpc);
                        }
                    } else {

                        // 所有待激活的授权都处理为失败
                        ipcDev.setZendevoRtmpInfo(null);

                        Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " setZendevoRtmp  fail " + errorMsg);

                        if (!TextUtils.isEmpty(errorMsg)) {
                            for (CloudRecordService recordService : ipcDev
                                    .getActiveGrant().getCloudRecordServiceList()) {
                                if (AppState.GRANT_STATUS_TO_ACTIVATE.equals(recordService.get_grantStatus())) {

                                    // Failure report with the error text and no callback, one
                                    // request per pending cloud-record grant.
                                    ActivePermissionRequest request = new ActivePermissionRequest(recordService.get_grantID(), ipcDev.getMacAddr(), errorMsg);
                                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).build());
                                }
                            }
                        }
                    }

                }
            }
        }

        // These four support flags go into the upload map whenever capability info exists, so in
        // that case the upload below is sent.
        if(productAllInfo  != null) {
            int supportRichMedia = CommonUtils.getRichPushFlag(ipcDev);
            map.put("supportRichMedia", ""+supportRichMedia);
            map.put("supportStore", "" + CommonUtils.getZendevoStorageState(ipcDev));
            map.put("supportAlexa",""+CommonUtils.getAlexaType(ipcDev));
            map.put("supportCrv", ""+CommonUtils.get24HStorageMode(ipcDev));
        }

        // Version and product-name uploads follow the same rules as syncStationVersions. Empty or
        // "-1" values are skipped, and only changed values are put in the map and stored on the
        // camera.
        if(devInfoCache != null) {
            String sysVersion = devInfoCache.hardwareVer;
            if (!TextUtils.isEmpty(sysVersion) && !sysVersion.equals("-1")) {
                if (!sysVersion.equals(ipcDev.getSysVersion())) {
                    map.put("sysVersion", sysVersion);
                    ipcDev.setSysVersion(sysVersion);
                }
            }

            String appVersion = devInfoCache.firmwareVer;
            if (!TextUtils.isEmpty(appVersion) && !appVersion.equals("-1")) {
                if (!appVersion.equals(ipcDev.getAppVersion())) {
                    map.put("appVersion", appVersion);
                    ipcDev.setAppVersion(appVersion);
                }
            }

            // Product name is compared with the camera's stored one and replaced locally before
            // the upload is sent.
            String productName = devInfoCache.productName;
            if (!TextUtils.isEmpty(productName) && !productName.equals("-1")) {
                if (!productName.equals(ipcDev.getProductName())) {
                    map.put("productName", productName);
                    ipcDev.setProductName(productName);
                }
            }
        }

        //上报移动侦测配置
        if(productAllInfoCache != null && !ipcDev.isDetectConfigUpdated) {
            // Marked done before the read, so the motion-detect config is uploaded at most once
            // per camera object, even if GetMotionDetectConfig fails.
            ipcDev.isDetectConfigUpdated = true;
            MotionDetectConfig config = new MotionDetectConfig();
            int res = EllaRaJNI.GetMotionDetectConfig(ipcDev.getHandlerNO(), config);
            if(res == 0) {

                Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " MotionDetectConfig mdc="+new Gson().toJson(config) + " isDetectConfigUpdated="+ipcDev.isDetectConfigUpdated);

                // The three values are sent as strings, next to any other fields collected in this
                // run.
                map.put("enable", ""+config.enable);
                map.put("isMoveAlarmEnable", ""+config.moveAlarmEnable);
                map.put("isPirAlarmEnable", ""+config.pirAlarmEnable);
            }
        }

        if(map.size() > 0) {
            // Each upload carries a fixed client version string and the camera id. The callbacks
            // capture the map only for logging.
            map.put("appClientVersion", "Android_2.1.0_24");
            map.put("id",ipcDev.getId());

            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " updateSupportFunction start" + map.toString());

            // The result is only logged. Fields already changed on the camera are not rolled back
            // on error.
            UpdateIpcSupportRequest request = new UpdateIpcSupportRequest(map);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask serviceAction, Object result) {

                    Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " updateSupportFunction success" + map.toString());
                }

                @Override
                public void onError(RequestTask serviceAction, int errorCode, String errorMessage) {

                    Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " updateSupportFunction fail" + map.toString());
                }
            },request).build());
        }

        //设置alexa
       if ((!ipcDev.isSetAlexaUpdated) && (Account.getInstance().isAlexaLink() || Account.getInstance().isGoogleAssistantLink())
                && CommonUtils.isAlexaEnabled(ipcDev) && ipcDev.getShareType() != ESharedType.SHARED
                && CommonUtils.isComZone()) {
            if (!TextUtils.isEmpty(Account.getInstance().getAlexaUrl())) {

            }
        }

        //获取设备状态
        if(ipcDev.getDeviceState() == null) {
            // Read while no state is cached. On success the state is cached and the SD card
            // figures are reported once.
            DevState devState = new DevState();

            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " getDeviceState start");
            int res = EllaRaJNI.GetDevState(ipcDev.getHandlerNO(), devState);

            Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " getDeviceState end result = "+res);
            if(res == 0) {
                ipcDev.setDeviceState(devState);
                long used = 0;
                long total = 0;
                // sdFreeSpace holds the free amount; empty strings count as 0.
                if(!TextUtils.isEmpty(devState.sdFreeSpace)) {
                    used = Long.parseLong(devState.sdFreeSpace);
                }

                if(!TextUtils.isEmpty(devState.sdTotalSpace)) {
                    total = Long.parseLong(devState.sdTotalSpace);
                }

                Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " ReportSDCardInfo");

                // Example: total 32000 and free 12000, giving free 12000 and used 20000. Negative
                // values are sent as 0, so a free amount larger than the total gives used 0.
                long free = used;
                long usedSpace = total - used;

                // Reported with MAC and sdState through a request that has no callback.
                UpdateSdCardInfoRequest request = new UpdateSdCardInfoRequest(ipcDev.getMacAddr(),devState.sdState, free > 0 ? free : 0, usedSpace > 0 ? usedSpace : 0);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).build());
            }
        }

        // The message-filter sync is only attempted for cameras without a valid UID.
        if (!CommonUtils.hasValidUid(ipcDev))
            syncMessageFilter(ipcDev, productAllInfoCache, devInfoCache);

        // Cleared on the normal return path, after every request above has been queued.
        ipcDev.setSettingCompensation(false);

        Logger.log("DeviceListAdapterController", ipcDev.getDeviceName() + " ============================= compensationIPCAndCloud " + ipcDev.getDeviceName() + " is ending");
    }

    /**
     * 补偿NVR和云上数据。
     */
    public static void compensateNvrAndCloud(NVR nvr) {

        // 如果已经在执行补偿动作，此次返回
        if (nvr.isSettingCompensation()) {
            // Same reentry guard as the other compensate methods; the flag is cleared at the end
            // of this method.
            Logger.log("DeviceListAdapterController", nvr.getDeviceName() + " compenstationNVRAndCloud is already start, return.");
            return;
        }
        // 上报云上的hasusertag：2补偿成功，0补偿失败且原值为1
        int userTagFlag = 1;
        nvr.setSettingCompensation(true);

        //获取nvr设备能力级
        com.ellara.sdk.nvr.ProductAllInfo productAllInfoCache = nvr.getProductAllInfo();
        // Capability info is read while nothing is cached. A reply counts only with status 0 and a
        // reserve array whose first entry is not -1.
        if(productAllInfoCache == null) {
            com.ellara.sdk.nvr.ProductAllInfo productAllInfo = new com.ellara.sdk.nvr.ProductAllInfo();
            int res = FosNVRJNI.GetProductAllInfo(nvr.getSDKHandler(), 30000, productAllInfo);
            if(res == 0 && productAllInfo.reserve != null && -1 != productAllInfo.reserve[0]) {
                nvr.setProductAllInfo(productAllInfo);
                productAllInfoCache = productAllInfo;
            }
            Logger.log("DeviceListAdapterController", nvr.getDeviceName() + " getProductAllInfo=" + (productAllInfoCache != null));

            // Called whenever the cache was empty at entry, whether or not the read above
            // succeeded; its result is not used here.
            FosNVRJNI.getNVRProductAllInfoNEW(nvr);
        }

        // 支持该功能，则补偿文本推送
        if(productAllInfoCache != null && 1 == productAllInfoCache.isEnableZendevoCloudPush && !nvr.isSetPushConfigInfo
                && nvr.getShareType() != ESharedType.SHARED) {

            // Push is written at most until it succeeds once per NVR object, because
            // isSetPushConfigInfo becomes true on success and then skips this block. Shared NVRs,
            // and NVRs whose isEnableZendevoCloudPush is not 1, never enter.
            Logger.log("DeviceListAdapterController", nvr.getDeviceName() + " 需要补偿文本推送");

            Object[] params = null;
            Object[] portalParams = null;

            // Same region choice of endpoints as for cameras.
            if(ApiUrls.baseUrl.equals(ApiUrls.apiHost)) {
                params =  CommonUtils.parseHostAndPort("https://security-api.cloud.example" , false);
                portalParams =  CommonUtils.parseHostAndPort("https://api.cloud.example" , false);
            }
            else {
                params =  CommonUtils.parseHostAndPort("https://api.cloud-cn.example" , false);
                portalParams =  CommonUtils.parseHostAndPort("https://api.cloud-cn.example" , false);
            }

            // The security pair is put before the region check, so it is sent in both regions;
            // supportRichMedia is 0.
            Map<String, Object> pushConfigMap = new HashMap<>();
            pushConfigMap.put("securityServer", params[0]);
            pushConfigMap.put("securityPort", params[1]);

            pushConfigMap.put("isEnable", 1);
            pushConfigMap.put("pushServer", 255);
            pushConfigMap.put("fosTag",  Account
                    .getInstance().getUserTag());
            pushConfigMap.put("server", portalParams[0]);
            pushConfigMap.put("port", portalParams[1]);
            if(ApiUrls.baseUrl.equals(ApiUrls.apiHost)) {
                pushConfigMap.put("securityServer", params[0]);
                pushConfigMap.put("securityPort", params[1]);
            }
            pushConfigMap.put("supportRichMedia", 0);

            JSONObject setPushObj = new JSONObject(pushConfigMap);
            Logger.log("DeviceListAdapterController","compensationIPCAndCloud  5");

            // The command goes through the NVR's SDK handler.
            JSONObject resultObj = CommandSender.send(nvr.getSDKHandler(), 34019, setPushObj.toString());
            boolean isSetTextPushSuccess = false;
            // Only a ret of exactly "0" counts as success; a null reply or missing ret leaves the
            // flag false.
            if(resultObj != null && !resultObj.isNull("ret")){
                try {
                    String ret = resultObj.getString("ret");
                    isSetTextPushSuccess = ret.equals("0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Logger.log("DeviceListAdapterController", nvr.getDeviceName() + " setFosPushServer结果=" + isSetTextPushSuccess );

            // Example: write succeeds, giving 2. Write fails and the cloud value is 1, giving 0.
            // Write fails and the cloud value is 0 or 2, so the flag stays 1.
            if(isSetTextPushSuccess) {
                nvr.isSetPushConfigInfo = true;
                userTagFlag = 2;
            } else if (nvr.getHasusertag() == 1) {
                userTagFlag = 0;
            }

            // Queued on every attempt, including when userTagFlag stays 1; the request has no
            // callback.
            UpdateNvrUserTagRequest updateNvrUserTagRequest = new UpdateNvrUserTagRequest(nvr, userTagFlag);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, updateNvrUserTagRequest).build());
        }

        // Cleared on the normal return path, after the user-tag request is queued.
        nvr.setSettingCompensation(false);
    }

    /**
     * Builds the parameter tail for the alarm-text command as "&KEY=value" pairs, each value a
     * localized app string passed through DigestUtil.encode. Motion texts are always included, and
     * other pairs are added per capability check. A null camera gives "". Example: a camera with
     * audio detection only yields MDTL, MDDP, SDTL and SDDP, in that order.
     */
    private static String buildAlarmParams(Camera camera) {

        if (camera == null) {
            return "";
        }

        StringBuilder requestStr = new StringBuilder();

        String moveDetectTitle = null;
        String moveDetectDesc = null;
        // The PIR capability switches the motion pair to different strings; the keys stay MDTL and
        // MDDP.
        if (CommonUtils.isPirDetectEnabled(camera)) {
            moveDetectTitle = ZendevoApplication.getInstance().getString(R.string.IDS_2015111);
            moveDetectDesc = ZendevoApplication.getInstance().getString(R.string.IDS_2015337);
        } else {
            moveDetectTitle = ZendevoApplication.getInstance().getString(R.string.IDS_2015110);
            moveDetectDesc = ZendevoApplication.getInstance().getString(R.string.IDS_2015336);
        }
        requestStr.append("&MDTL=");
        requestStr.append(DigestUtil.encode(moveDetectTitle));
        requestStr.append("&MDDP=");
        requestStr.append(DigestUtil
                .encode(moveDetectDesc));

        if (CommonUtils.isAudioDetectEnabled(camera)) {

            requestStr.append("&SDTL=");
            requestStr.append(DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015106)));
            requestStr.append("&SDDP=");
            requestStr.append(DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015330)));
        }

        if (CommonUtils.isIoAlarmEnabled(camera)) {

            requestStr.append("&IOTL=");
            requestStr.append(DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015109)));
            requestStr.append("&IODP=");
            requestStr.append(DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015333)));
        }

        if (CommonUtils.isTemperatureDetectEnabled(camera)) {

            requestStr.append("&TDTL=");
            requestStr.append(DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015114)));
            requestStr.append("&TDDP=");
            requestStr.append(DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015338)));
        }

        if (CommonUtils.isHumidityDetectEnabled(camera)) {

            requestStr.append("&HDTL=");
            requestStr.append(DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015098)));
            requestStr.append("&HDDP=");
            requestStr.append(DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015332)));
        }

        // One human-detection pair covers three separate capability checks.
        if (CommonUtils.isIvDetectEnabled(camera) || CommonUtils.isHumanDetectAiwinnEnabled(camera) || CommonUtils.isHumanRecognitionEnabled(camera)) {
            requestStr.append("&HMTL=");
            requestStr.append(DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015108)));
            requestStr.append("&HMDP=");
            requestStr.append(DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015334)));
        }

        //门铃相关的
        if(CommonUtils.supportsRingBell(camera)) {
            // Three pairs (BKTL/BKDP, CLTL/CLDP, LMTL/LMDP) come from the single ring-bell check.
            requestStr.append("&BKTL=");
            requestStr.append(DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015651)));
            requestStr.append("&BKDP=");
            requestStr.append(DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015296)));
            requestStr.append("&CLTL=");
            requestStr.append(DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015112)));
            requestStr.append("&CLDP=");
            requestStr.append(DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015339)));
            requestStr.append("&LMTL=");
            requestStr.append(DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015097)));
            requestStr.append("&LMDP=");
            requestStr.append(DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015331)));
        }

        //人脸识别
        if(CommonUtils.supportsOmlFaceAlgorithm(camera)) {
            requestStr.append("&FDTL=");
            requestStr.append(DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015094)));
            requestStr.append("&FDDP=");
            requestStr.append(DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015136)));
        }

        if(CommonUtils.isVehicleRecognitionEnabled(camera)) {
            requestStr.append("&CRTL=");
            requestStr.append(
                    DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015107)));
            requestStr.append("&CRDP=");
            requestStr.append(
                    DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015335)));

        }

        if(CommonUtils.isDeviceAnimalEnabled(camera)) {
            requestStr.append("&PETTL=");
            requestStr.append(
                    DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015757)));
            requestStr.append("&PETDP=");
            requestStr.append(
                    DigestUtil.encode(ZendevoApplication.getInstance().getString(R.string.IDS_2015298)));
        }

        // Starts with an ampersand and has no command name; the caller prefixes it.
        return requestStr.toString();
    }

    /**
     * Aligns the cloud message-filter interval with the camera's push-interval capability. An
     * interval of 0 with no interval support asks the server; a non-zero interval with interval
     * support resets it to 0; other combinations do nothing.
     */
    private static void syncMessageFilter(final Camera camera, com.ellara.sdk.ipc.ProductAllInfo productAllInfo, DevInfo devInfo) {

        // Shared cameras are skipped.
        if(camera.getShareType() == ESharedType.SHARED)
            return;

        // Missing device or capability info, and models accepted by CommonUtils.isSupportedModel,
        // also return early.
        if(devInfo == null || productAllInfo == null || CommonUtils.isSupportedModel(devInfo.productName))
            return;

        if ((camera.getInterval() == 0 && !CommonUtils.isAlarmPushIntervalEnabled(camera))) {

            Logger.log("DeviceListAdapterController", camera.getDeviceName() + " ============================= compensationIPCAndCloud " + camera.getDeviceName() + " notSupportPushInterval GetMessageFilter start");

            MessageFilterRequest request = new MessageFilterRequest(camera.getMacAddr());
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask serviceAction, Object result) {

                    if(result != null) {
                        // The result is cast to int, so the request must deliver an Integer.
                        int interval = (int)result;

                        Logger.log("DeviceListAdapterController", camera.getDeviceName() + " ============================= compensationIPCAndCloud " + camera.getDeviceName() + " notSupportPushInterval GetMessageFilter success " + interval);

                        // Example: the server reports 0, so 180 is written and, on success, stored
                        // locally and in the database. If the server reports 60, then 60 is stored
                        // locally without writing to the server.
                        if(interval == 0) {
                            final ArrayList<MessageFilter> messageFilters = new ArrayList<>();
                            messageFilters.add(new MessageFilter(camera.getMacAddr(), 180, camera.getOemCode()));

                            Logger.log("DeviceListAdapterController", camera.getDeviceName() + " ============================= compensationIPCAndCloud " + camera.getDeviceName() + " notSupportPushInterval putMessageFilter start ");

                            PutMessageFilterRequest request = new PutMessageFilterRequest(messageFilters);
                            RequestManager.getInstance().addRequest(RequestManager.newLegacyCommand(new ApiRequestCallback() {
                                @Override
                                public void onSuccess(ApiRequestSpec serviceAction, Object result) {

                                    Logger.log("DeviceListAdapterController", camera.getDeviceName() + " ============================= compensationIPCAndCloud " + camera.getDeviceName() + " notSupportPushInterval setMessageFilter success ");

                                    // Local state and the database change only after the server
                                    // accepts the filter; an error leaves the interval at 0, and
                                    // the next run asks again.
                                    camera.setInterval(180);
                                    ZendevoDao.updateCameraInterval(camera);
                                }

                                @Override
                                public void onError(ApiRequestSpec serviceAction, int errorCode, String errorMessage) {


                                    Logger.log("DeviceListAdapterController", camera.getDeviceName() + " ============================= compensationIPCAndCloud " + camera.getDeviceName() + " notSupportPushInterval setMessageFilter fail ");
                                }
                            },request).build());

                        } else {
                            camera.setInterval(interval);
                            ZendevoDao.updateCameraInterval(camera);
                        }
                    }
                }

                @Override
                public void onError(RequestTask serviceAction, int errorCode, String errorMessage) {
                }
            }, request).build());

        } else if (camera.getInterval() != 0 && CommonUtils.isAlarmPushIntervalEnabled(
                camera)) {

            // One filter entry with interval 0 for this camera's MAC and OEM code.
            final ArrayList<MessageFilter> messageFilters = new ArrayList<>();

            messageFilters.add(new MessageFilter(camera.getMacAddr(), 0, camera.getOemCode()));


            Logger.log("DeviceListAdapterController", camera.getDeviceName() + " ============================= compensationIPCAndCloud " + camera.getDeviceName() + " supportPushInterval setMessageFilter 0 start");
            PutMessageFilterRequest request = new PutMessageFilterRequest(messageFilters);
            RequestManager.getInstance().addRequest(RequestManager.newLegacyCommand(new ApiRequestCallback() {
                @Override
                public void onSuccess(ApiRequestSpec serviceAction, Object result) {

                    Logger.log("DeviceListAdapterController", camera.getDeviceName() + " ============================= compensationIPCAndCloud " + camera.getDeviceName() + " supportPushInterval setMessageFilter 0 success");

                    // As above, the camera and database are updated only on success.
                    camera.setInterval(0);
                    ZendevoDao.updateCameraInterval(camera);
                }

                @Override
                public void onError(ApiRequestSpec serviceAction, int errorCode, String errorMessage) {
                    Logger.log("DeviceListAdapterController", camera.getDeviceName() + " ============================= compensationIPCAndCloud " + camera.getDeviceName() + " supportPushInterval setMessageFilter 0 fail");

                }
            }, request).build());
        }
    }

    /**
     * True when any rich-media service exists, whatever its status. Unlike hasGrantedRichMedia, it
     * does not look for a pending grant and does not check for a null grant.
     */
    private static boolean hasRichMediaGrant(BaseStation baseStation) {
        return baseStation.getActiveGrant().getRichMediaServiceList().size() > 0;
    }

    /**
     * Base-station counterpart of hasGrantedCloudRecord without the null checks. It returns true
     * at the first cloud-record service still waiting for activation, and false otherwise.
     */
    private static boolean hasGrantedCloudService(BaseStation baseStation) {
        if (baseStation.getActiveGrant().getCloudRecordServiceList().size() > 0) {
            for (CloudRecordService recordService : baseStation
                    .getActiveGrant().getCloudRecordServiceList()) {
                if (AppState.GRANT_STATUS_TO_ACTIVATE
                        .equals(recordService.get_grantStatus())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends SetPushCloseRequest for the camera's MAC; success records false and failure records
     * true through setHasGetPushScribeStatus. A null camera or an empty MAC sends nothing.
     */
    public static void fetchPushSubscribe(Camera camera) {

        if(camera == null)
            return;

        if(TextUtils.isEmpty(camera.getMacAddr()))
            return;

        SetPushCloseRequest request = new SetPushCloseRequest(camera.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask serviceAction, Object result) {
                camera.setHasGetPushScribeStatus(false);
            }
            @Override
            public void onError(RequestTask serviceAction, int errorCode, String errorMessage) {
                camera.setHasGetPushScribeStatus(true);
            }
        },request).build());
    }

    /**
     * Counterpart of fetchPushSubscribe using SetPushOpenRequest: success records true and failure
     * false. The same null-camera and empty-MAC guards apply.
     */
    public static void subscribePush(Camera camera) {

        if(camera == null)
            return;

        if(TextUtils.isEmpty(camera.getMacAddr()))
            return;

        SetPushOpenRequest openRequest = new SetPushOpenRequest(camera.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask serviceAction, Object result) {
                camera.setHasGetPushScribeStatus(true);
            }
            @Override
            public void onError(RequestTask serviceAction, int errorCode, String errorMessage) {
                camera.setHasGetPushScribeStatus(false);
            }
        },openRequest).build());
    }
}

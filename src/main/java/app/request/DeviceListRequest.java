/*
 * Handles the reply to the all-devices request and merges it into the shared device lists held as
 * static fields on ActivityStack. handleResponse passes an accepted reply to parseDeviceList. That
 * method turns each JSON array (legacy cameras, base stations, NVRs, gateways, bells, smoke
 * sensors, and entries of the list classified by id) into entity objects, using parseValueType and
 * parsePhotoDoorbell for the nested models. One sync method per kind then matches parsed and
 * cached devices by lowercased MAC or ivid, updates kept objects in place, adds new ones and drops
 * ones the reply no longer holds. Priorities are recomputed only after every sync, and the parsed
 * camera, base station and NVR lists are then submitted to a thread pool for ZendevoDao.
 */
package app.request;

import android.text.TextUtils;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.EConnSelectType;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GatewaySensor;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.tsl.BooleanType;
import com.zendevo.zendevo.entity.tsl.DateType;
import com.zendevo.zendevo.entity.tsl.ETSLValueType;
import com.zendevo.zendevo.entity.tsl.Element;
import com.zendevo.zendevo.entity.tsl.EnumType;
import com.zendevo.zendevo.entity.tsl.Event;
import com.zendevo.zendevo.entity.tsl.Expand;
import com.zendevo.zendevo.entity.tsl.FileType;
import com.zendevo.zendevo.entity.tsl.Function;
import com.zendevo.zendevo.entity.tsl.FunctionInput;
import com.zendevo.zendevo.entity.tsl.IntType;
import com.zendevo.zendevo.entity.tsl.IvyTSLMode;
import com.zendevo.zendevo.entity.tsl.ObjectType;
import com.zendevo.zendevo.entity.tsl.Propertie;
import com.zendevo.zendevo.entity.tsl.PropertyValue;
import com.zendevo.zendevo.entity.tsl.StringType;
import com.zendevo.zendevo.entity.tsl.ValueType;
import com.ivyio.crypto.IvyCryptoJni;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import app.util.CommonUtils;
import app.util.StrCrypto;
import app.util.TaskRunner;
import db.ZendevoDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * RequestTask subclass whose four overrides name the endpoint, supply the session key and no
 * parameter map, and turn an accepted reply into updates of the shared ActivityStack lists. The
 * only state an instance keeps is the session key read at construction and the log tag. Each reply
 * is therefore parsed from scratch and compared with whatever the shared lists hold when it
 * arrives.
 */
public class DeviceListRequest extends RequestTask {

    /**
     * Read once in the constructor and returned unchanged by getSessionKey, so an instance keeps
     * this value even if ApiUrls.getAllDevicesUrl would return something else later.
     */
    private String sessionKey;
    /**
     * Tag for the error lines written when a JSONException is caught here or in parseValueType,
     * and for most of the debug lines the sync methods write.
     */
    private String logTag = "QueryDeviceListEntity";

    public DeviceListRequest() {
        super("QueryDeviceList", 0, 0);
        // The URL is fetched at construction, not per call. A request object built before the URL
        // changes keeps reporting the old value.
        sessionKey = ApiUrls.getAllDevicesUrl();
    }

    /**
     * Builds entity lists from the reply's data object, then merges them into the shared lists.
     * Both try blocks catch only JSONException, and every sync sits at the end of the inner one. A
     * missing required array or one malformed element anywhere is therefore logged and leaves
     * every shared list as it was. Other runtime exceptions, such as a NumberFormatException from
     * a hex or decimal parse, are not caught here and reach handleResponse.
     */
    private void parseDeviceList(JSONObject response) {
        try {
            // The reply must hold a data object. getJSONObject throws JSONException when the key
            // is missing or is not an object, and the outer catch then only logs, so nothing is
            // synced.
            JSONObject data = response.getJSONObject("data");
            // ipcList, bpiBaseList and nvrList are required. getJSONArray throws when any of them
            // is missing, null or not an array, and the outer catch ends the method before a
            // single device is built. The optional arrays below are read through isNull first
            // instead.
            JSONArray ipcArray = data.getJSONArray("ipcList");
            JSONArray bpiArray = data.getJSONArray("bpiBaseList");
            JSONArray nvrArray = data.getJSONArray("nvrList");
            // An absent or JSON-null iotGwList becomes a Java null. The gateway loop checks for
            // null before iterating, so an account without gateways gives an empty list, and
            // syncGateways then drops every cached gateway.
            JSONArray gatewayArray = data.isNull("iotGwList") ? null : data.getJSONArray("iotGwList");
            JSONArray bellArray = null;
            JSONArray smartCameraArray = null;
            JSONArray doorChimeArray = null;
            JSONArray smokeSensorArray = null;
            JSONArray gatewayCameraArray = null;
            // iotList groups five IoT kinds under one object. When it is absent or null, all five
            // local arrays stay null and their loops are skipped. When it is present, each sub-key
            // is still optional on its own.
            if (!data.isNull("iotList")) {
                JSONObject iotList = data.getJSONObject("iotList");
                bellArray = iotList.isNull("bell") ? null : iotList.getJSONArray("bell");
                smartCameraArray = iotList.isNull("smart_camera") ? null : iotList.getJSONArray("smart_camera");
                doorChimeArray = iotList.isNull("door_chime") ? null : iotList.getJSONArray("door_chime");
                smokeSensorArray = iotList.isNull("smoke_sensor") ? null : iotList.getJSONArray("smoke_sensor");
                gatewayCameraArray = iotList.isNull("gateway_camera") ? null : iotList.getJSONArray("gateway_camera");
            }
            // ilksList holds entries whose classifiedId string picks which entity is built. It is
            // optional like the IoT arrays.
            JSONArray ilksArray = data.isNull("ilksList") ? null : data.getJSONArray("ilksList");
            // Cameras from ipcList, smart_camera, door_chime, gateway_camera and the matching ilks
            // entries all land in this one list, in that order. syncCameras later arranges
            // ActivityStack.cameras by this order, so changing the order of the loops changes the
            // order of the shared camera list.
            ArrayList<Camera> cameras = new ArrayList<>();
            // These three lists and the camera list are declared outside the inner try. The upload
            // lambda at the end captures the camera, base station and NVR lists after
            // updatePriorities has written priorities into them.
            ArrayList<BaseStation> baseStations = new ArrayList<>();
            ArrayList<NVR> nvrs = new ArrayList<>();
            ArrayList<Gateway> gateways = new ArrayList<>();
            // Everything from building entities to the final upload runs inside this try. Its
            // catch takes only JSONException, so one bad element aborts all seven syncs, the
            // priority update and the upload for this reply.
            try {
                // The bell, smoke sensor and photo doorbell lists are read only by the sync calls
                // at the end of this block.
                ArrayList<Ringbell> ringbells = new ArrayList<>();
                ArrayList<SmokeSensor> smokeSensors = new ArrayList<>();
                ArrayList<PhotoDoorbell> photoDoorbells = new ArrayList<>();
                // Each ipcList element becomes one Camera. Every key is copied only when it is
                // present and not JSON null, so a missing key leaves the Camera's own default in
                // place rather than throwing.
                for (int i = 0; i < ipcArray.length(); i++) {
                    JSONObject ipcObject = ipcArray.getJSONObject(i);
                    Camera camera = new Camera();
                    // A present but empty migratedUid is skipped, so it never replaces the
                    // Camera's default value. syncCameras compares this field with
                    // equalsIgnoreCase and, when it differs, forces a release and a fresh login.
                    if (!ipcObject.isNull("migratedUid")) {
                        String migratedUid = ipcObject.getString("migratedUid");
                        if (!TextUtils.isEmpty(migratedUid)) {
                            camera.setMigratedUid(migratedUid);
                        }
                    }
                    if (!ipcObject.isNull("id")) {
                        camera.setId(ipcObject.getString("id"));
                    }
                    // macAddr is the key syncCameras matches on after lowercasing it with
                    // Locale.US. Two entries whose MACs differ only in letter case are treated as
                    // the same camera.
                    if (!ipcObject.isNull("macAddr")) {
                        camera.setMacAddr(ipcObject.getString("macAddr"));
                    }
                    if (!ipcObject.isNull("ipcUid")) {
                        camera.setIpcUid(ipcObject.getString("ipcUid"));
                    }
                    if (!ipcObject.isNull("username")) {
                        camera.setUsername(ipcObject.getString("username"));
                    }
                    if (!ipcObject.isNull("password")) {
                        // The password arrives encrypted. StrCrypto.decrypt yields the value
                        // syncCameras compares with the cached camera's password; any difference
                        // triggers a release and login.
                        camera.setPassword(StrCrypto.decrypt(ipcObject.getString("password")));
                    }
                    if (!ipcObject.isNull("ddns")) {
                        camera.setDdns(ipcObject.getString("ddns"));
                    }
                    if (!ipcObject.isNull("ddnsPort")) {
                        // org.json's getInt accepts a number or a numeric string. Any other value
                        // throws JSONException and, through the inner catch, cancels the whole
                        // sync.
                        camera.setDdnsPort(ipcObject.getInt("ddnsPort"));
                    }
                    if (!ipcObject.isNull("ip")) {
                        camera.setIp(ipcObject.getString("ip"));
                    }
                    if (!ipcObject.isNull("ipPort")) {
                        camera.setIpPort(ipcObject.getInt("ipPort"));
                    }
                    if (!ipcObject.isNull("mediaPort")) {
                        camera.setIpMediaPort(ipcObject.getInt("mediaPort"));
                    }
                    if (!ipcObject.isNull("deviceName")) {
                        camera.setDeviceName(ipcObject.getString("deviceName"));
                    }
                    if (!ipcObject.isNull("hasusertag")) {
                        camera.setHasusertag(ipcObject.getInt("hasusertag"));
                    }
                    if (!ipcObject.isNull("supportRichMedia")) {
                        camera.setSupportRichMedia(ipcObject.getInt("supportRichMedia"));
                    }
                    if (!ipcObject.isNull("supportStore")) {
                        camera.setSupportStore(ipcObject.getInt("supportStore"));
                    }
                    if (!ipcObject.isNull("appVersion")) {
                        camera.setAppVersion(ipcObject.getString("appVersion"));
                    }
                    if (!ipcObject.isNull("sysVersion")) {
                        camera.setSysVersion(ipcObject.getString("sysVersion"));
                    }
                    if (!ipcObject.isNull("productName")) {
                        camera.setProductName(ipcObject.getString("productName"));
                    }
                    if (!ipcObject.isNull("sharedType")) {
                        // sharedType arrives as an int and is mapped by CommonUtils.toSharedType.
                        // syncCameras later copies the result onto the cached camera.
                        camera.setShareType(CommonUtils.toSharedType(ipcObject.getInt("sharedType")));
                    }
                    if (!ipcObject.isNull("createTime")) {
                        // createTime is read as a long. For kept devices it is copied onto the
                        // cached object, and it is printed alongside each device's priority in
                        // updatePriorities' log.
                        camera.setCreateTime(ipcObject.getLong("createTime"));
                    }
                    if (!ipcObject.isNull("connSelectType")) {
                        // connSelectType is a string converted by EConnSelectType.getTypeOf. The
                        // same conversion is used for base stations, the other camera arrays, ilks
                        // cameras, ilks ringbells and photo doorbells.
                        camera.setP2pConnType(EConnSelectType.getTypeOf(ipcObject.getString("connSelectType")));
                    }
                    if (!ipcObject.isNull("supportAi")) {
                        camera.setSupportFaceAi(ipcObject.getInt("supportAi"));
                    }
                    if (!ipcObject.isNull("oemCode")) {
                        camera.setOemCode(ipcObject.getString("oemCode"));
                    }
                    if (!ipcObject.isNull("use")) {
                        // The JSON key use feeds deviceUsage. syncCameras copies deviceUsage onto
                        // the cached camera on every sync.
                        camera.setDeviceUsage(ipcObject.getInt("use"));
                    }
                    if (!ipcObject.isNull("supportKvs")) {
                        // supportKvs is read for ipcList cameras and, through bizProperties, for
                        // ilks cameras. The smart_camera, door_chime and gateway_camera loops do
                        // not look for it.
                        camera.setSupportKvs(ipcObject.getInt("supportKvs"));
                    }
                    // The camera is added even when it has no id or MAC. syncCameras calls
                    // getMacAddr().toLowerCase on every entry, so it relies on the MAC being set.
                    cameras.add(camera);
                }
                // Base stations use keys like ipPort and id but map them to setPort and
                // setStationId. The username and password go to setUser and setPwd, which
                // syncBaseStations compares to decide on a relogin.
                for (int i = 0; i < bpiArray.length(); i++) {
                    JSONObject bpiObject = bpiArray.getJSONObject(i);
                    BaseStation baseStation = new BaseStation();
                    if (!bpiObject.isNull("channelCount")) {
                        baseStation.setChannelCount(bpiObject.getInt("channelCount"));
                    }
                    if (!bpiObject.isNull("supportRichMedia")) {
                        baseStation.setSupportRichMedia(bpiObject.getInt("supportRichMedia"));
                    }
                    if (!bpiObject.isNull("password")) {
                        // Encrypted like the camera password. The decrypted value is what
                        // syncBaseStations compares with getPwd of the cached station.
                        baseStation.setPwd(StrCrypto.decrypt(bpiObject.getString("password")));
                    }
                    if (!bpiObject.isNull("productType")) {
                        String productType = bpiObject.getString("productType");
                        // productType is a string and is parsed only when it is an optional sign
                        // followed by digits. For example, "12", "+12" and "-12" give 12, 12 and
                        // -12, while "A1" is skipped and leaves the default. A digit string too
                        // long for an int still matches, so Integer.parseInt throws
                        // NumberFormatException, which is not caught here.
                        if (productType.matches("^(\\-|\\+?)\\d+$")) {
                            baseStation.setProductType(Integer.parseInt(productType));
                        }
                    }
                    if (!bpiObject.isNull("productName")) {
                        baseStation.setProductName(bpiObject.getString("productName"));
                    }
                    if (!bpiObject.isNull("ip")) {
                        baseStation.setIp(bpiObject.getString("ip"));
                    }
                    if (!bpiObject.isNull("ipPort")) {
                        // ipPort is stored through setPort. The base station log lines in
                        // syncBaseStations print it back with getPort.
                        baseStation.setPort(bpiObject.getInt("ipPort"));
                    }
                    if (!bpiObject.isNull("id")) {
                        // id becomes the station id. syncBaseStations copies it onto the cached
                        // station that has the same lowercased MAC.
                        baseStation.setStationId(bpiObject.getString("id"));
                    }
                    if (!bpiObject.isNull("username")) {
                        baseStation.setUser(bpiObject.getString("username"));
                    }
                    if (!bpiObject.isNull("deviceName")) {
                        baseStation.setDeviceName(bpiObject.getString("deviceName"));
                    }
                    if (!bpiObject.isNull("pushSwitch")) {
                        baseStation.setPushSwitch(bpiObject.getInt("pushSwitch"));
                    }
                    if (!bpiObject.isNull("appClientVersion")) {
                        baseStation.setAppClientVersion(bpiObject.getString("appClientVersion"));
                    }
                    if (!bpiObject.isNull("macAddr")) {
                        // The lowercased macAddr is the key syncBaseStations uses to pair this
                        // station with its cached copy.
                        baseStation.setMacAddr(bpiObject.getString("macAddr"));
                    }
                    if (!bpiObject.isNull("storeSwitch")) {
                        baseStation.setStoreSwitch(bpiObject.getInt("storeSwitch"));
                    }
                    if (!bpiObject.isNull("hasusertag")) {
                        baseStation.setHasusertag(bpiObject.getInt("hasusertag"));
                    }
                    if (!bpiObject.isNull("createTime")) {
                        baseStation.setCreateTime(bpiObject.getLong("createTime"));
                    }
                    if (!bpiObject.isNull("appVersion")) {
                        baseStation.setAppVersion(bpiObject.getString("appVersion"));
                    }
                    if (!bpiObject.isNull("sysVersion")) {
                        baseStation.setSysVersion(bpiObject.getString("sysVersion"));
                    }
                    if (!bpiObject.isNull("uid")) {
                        // uid is one of three values syncBaseStations compares,
                        // case-insensitively, to decide whether the cached station must release
                        // and log in again.
                        baseStation.setUid(bpiObject.getString("uid"));
                    }
                    if (!bpiObject.isNull("supportStore")) {
                        baseStation.setSupportStor(bpiObject.getInt("supportStore"));
                    }
                    if (!bpiObject.isNull("connSelectType")) {
                        baseStation.setP2pConnType(EConnSelectType.getTypeOf(bpiObject.getString("connSelectType")));
                    }
                    // Added in reply order. logBaseStations prints this list by index before the
                    // sync.
                    baseStations.add(baseStation);
                }
                // NVR entries use shorter key names: user, devName, mac, ctime and port. Each maps
                // onto the NVR setter for the same idea, so a new key must be added here with the
                // NVR's spelling.
                for (int i = 0; i < nvrArray.length(); i++) {
                    JSONObject nvrObject = nvrArray.getJSONObject(i);
                    NVR nvr = new NVR();
                    if (!nvrObject.isNull("mediaType")) {
                        // The NVR channel count is taken from the mediaType key. No channelCount
                        // key is read for NVRs.
                        nvr.setChannelCount(nvrObject.getInt("mediaType"));
                    }
                    if (!nvrObject.isNull("password")) {
                        // Decrypted like the camera and base station passwords. syncNvrs compares
                        // the result with getPassword of the cached NVR.
                        nvr.setPassword(StrCrypto.decrypt(nvrObject.getString("password")));
                    }
                    if (!nvrObject.isNull("productType")) {
                        nvr.setProductType(nvrObject.getString("productType"));
                    }
                    if (!nvrObject.isNull("ip")) {
                        nvr.setIp(nvrObject.getString("ip"));
                    }
                    if (!nvrObject.isNull("port")) {
                        // One port value fills both the IP port and the DDNS port. syncNvrs copies
                        // both back onto a kept NVR.
                        nvr.setIpPort(nvrObject.getInt("port"));
                        nvr.setDdnsPort(nvrObject.getInt("port"));
                    }
                    if (!nvrObject.isNull("id")) {
                        nvr.setNVRId(nvrObject.getString("id"));
                    }
                    if (!nvrObject.isNull("user")) {
                        nvr.setUserName(nvrObject.getString("user"));
                    }
                    if (!nvrObject.isNull("devName")) {
                        nvr.setDeviceName(nvrObject.getString("devName"));
                    }
                    if (!nvrObject.isNull("mac")) {
                        nvr.setMacAddr(nvrObject.getString("mac"));
                    }
                    if (!nvrObject.isNull("ctime")) {
                        nvr.setCreateTime(nvrObject.getLong("ctime"));
                    }
                    if (!nvrObject.isNull("uid")) {
                        // The uid is compared case-insensitively in syncNvrs. Together with the
                        // user name and password, it decides whether a kept NVR is released and
                        // logged in again.
                        nvr.setUid(nvrObject.getString("uid"));
                    }
                    if (!nvrObject.isNull("conType")) {
                        nvr.setConType(nvrObject.getString("conType"));
                    }
                    if (!nvrObject.isNull("hasusertag")) {
                        nvr.setHasusertag(nvrObject.getInt("hasusertag"));
                    }
                    if (!nvrObject.isNull("ddns")) {
                        nvr.setDdns(nvrObject.getString("ddns"));
                    }
                    if (!nvrObject.isNull("use")) {
                        nvr.setDeviceUsage(nvrObject.getInt("use"));
                    }
                    if (!nvrObject.isNull("sharedType")) {
                        // Shared type is mapped through CommonUtils.toSharedType as for cameras.
                        // syncNvrs copies it onto the cached NVR.
                        nvr.setShareType(CommonUtils.toSharedType(nvrObject.getInt("sharedType")));
                    }
                    // Logs the online state of the freshly built NVR. No online key is read for
                    // NVRs, so this shows the value the NVR object reports on its own.
                    Logger.debug("", "gitbaike nvr.isOnline:" + nvr.isOnline());
                    nvrs.add(nvr);
                }
                // smart_camera entries are parsed like ipcList cameras, plus an ivid. They skip
                // the use and supportKvs keys, so those fields keep their defaults. syncCameras
                // then copies those defaults onto a cached camera with the same MAC.
                if (smartCameraArray != null) {
                    for (int i = 0; i < smartCameraArray.length(); i++) {
                        JSONObject cameraObject = smartCameraArray.getJSONObject(i);
                        Camera camera = new Camera();
                        if (!cameraObject.isNull("migratedUid")) {
                            String migratedUid = cameraObject.getString("migratedUid");
                            if (!TextUtils.isEmpty(migratedUid)) {
                                camera.setMigratedUid(migratedUid);
                            }
                        }
                        if (!cameraObject.isNull("id")) {
                            camera.setId(cameraObject.getString("id"));
                        }
                        if (!cameraObject.isNull("macAddr")) {
                            camera.setMacAddr(cameraObject.getString("macAddr"));
                        }
                        // The ivid is read for smart cameras, door chimes and gateway cameras.
                        // syncCameras copies it onto the cached camera on every sync.
                        if (!cameraObject.isNull("ivid")) {
                            camera.setIvid(cameraObject.getString("ivid"));
                        }
                        if (!cameraObject.isNull("ipcUid")) {
                            camera.setIpcUid(cameraObject.getString("ipcUid"));
                        }
                        if (!cameraObject.isNull("username")) {
                            camera.setUsername(cameraObject.getString("username"));
                        }
                        if (!cameraObject.isNull("password")) {
                            camera.setPassword(StrCrypto.decrypt(cameraObject.getString("password")));
                        }
                        if (!cameraObject.isNull("ddns")) {
                            camera.setDdns(cameraObject.getString("ddns"));
                        }
                        if (!cameraObject.isNull("ddnsPort")) {
                            camera.setDdnsPort(cameraObject.getInt("ddnsPort"));
                        }
                        if (!cameraObject.isNull("ip")) {
                            camera.setIp(cameraObject.getString("ip"));
                        }
                        if (!cameraObject.isNull("ipPort")) {
                            camera.setIpPort(cameraObject.getInt("ipPort"));
                        }
                        if (!cameraObject.isNull("mediaPort")) {
                            camera.setIpMediaPort(cameraObject.getInt("mediaPort"));
                        }
                        if (!cameraObject.isNull("deviceName")) {
                            camera.setDeviceName(cameraObject.getString("deviceName"));
                        }
                        if (!cameraObject.isNull("hasusertag")) {
                            camera.setHasusertag(cameraObject.getInt("hasusertag"));
                        }
                        if (!cameraObject.isNull("supportRichMedia")) {
                            camera.setSupportRichMedia(cameraObject.getInt("supportRichMedia"));
                        }
                        if (!cameraObject.isNull("supportStore")) {
                            camera.setSupportStore(cameraObject.getInt("supportStore"));
                        }
                        if (!cameraObject.isNull("appVersion")) {
                            camera.setAppVersion(cameraObject.getString("appVersion"));
                        }
                        if (!cameraObject.isNull("sysVersion")) {
                            camera.setSysVersion(cameraObject.getString("sysVersion"));
                        }
                        if (!cameraObject.isNull("productName")) {
                            camera.setProductName(cameraObject.getString("productName"));
                        }
                        if (!cameraObject.isNull("sharedType")) {
                            camera.setShareType(CommonUtils.toSharedType(cameraObject.getInt("sharedType")));
                        }
                        if (!cameraObject.isNull("createTime")) {
                            camera.setCreateTime(cameraObject.getLong("createTime"));
                        }
                        if (!cameraObject.isNull("connSelectType")) {
                            camera.setP2pConnType(EConnSelectType.getTypeOf(cameraObject.getString("connSelectType")));
                        }
                        if (!cameraObject.isNull("supportAi")) {
                            camera.setSupportFaceAi(cameraObject.getInt("supportAi"));
                        }
                        if (!cameraObject.isNull("oemCode")) {
                            camera.setOemCode(cameraObject.getString("oemCode"));
                        }
                        // Goes into the same camera list as ipcList cameras. A smart camera and an
                        // ipc camera with equal MACs both end up in the list, and syncCameras keys
                        // them on that MAC.
                        cameras.add(camera);
                    }
                }
                // door_chime entries are read with exactly the same keys as smart_camera entries.
                // They also become plain Camera objects in the shared camera list.
                if (doorChimeArray != null) {
                    for (int i = 0; i < doorChimeArray.length(); i++) {
                        JSONObject cameraObject = doorChimeArray.getJSONObject(i);
                        Camera camera = new Camera();
                        if (!cameraObject.isNull("migratedUid")) {
                            String migratedUid = cameraObject.getString("migratedUid");
                            if (!TextUtils.isEmpty(migratedUid)) {
                                camera.setMigratedUid(migratedUid);
                            }
                        }
                        if (!cameraObject.isNull("id")) {
                            camera.setId(cameraObject.getString("id"));
                        }
                        if (!cameraObject.isNull("macAddr")) {
                            camera.setMacAddr(cameraObject.getString("macAddr"));
                        }
                        if (!cameraObject.isNull("ivid")) {
                            camera.setIvid(cameraObject.getString("ivid"));
                        }
                        if (!cameraObject.isNull("ipcUid")) {
                            camera.setIpcUid(cameraObject.getString("ipcUid"));
                        }
                        if (!cameraObject.isNull("username")) {
                            camera.setUsername(cameraObject.getString("username"));
                        }
                        if (!cameraObject.isNull("password")) {
                            camera.setPassword(StrCrypto.decrypt(cameraObject.getString("password")));
                        }
                        if (!cameraObject.isNull("ddns")) {
                            camera.setDdns(cameraObject.getString("ddns"));
                        }
                        if (!cameraObject.isNull("ddnsPort")) {
                            camera.setDdnsPort(cameraObject.getInt("ddnsPort"));
                        }
                        if (!cameraObject.isNull("ip")) {
                            camera.setIp(cameraObject.getString("ip"));
                        }
                        if (!cameraObject.isNull("ipPort")) {
                            camera.setIpPort(cameraObject.getInt("ipPort"));
                        }
                        if (!cameraObject.isNull("mediaPort")) {
                            camera.setIpMediaPort(cameraObject.getInt("mediaPort"));
                        }
                        if (!cameraObject.isNull("deviceName")) {
                            camera.setDeviceName(cameraObject.getString("deviceName"));
                        }
                        if (!cameraObject.isNull("hasusertag")) {
                            camera.setHasusertag(cameraObject.getInt("hasusertag"));
                        }
                        if (!cameraObject.isNull("supportRichMedia")) {
                            camera.setSupportRichMedia(cameraObject.getInt("supportRichMedia"));
                        }
                        if (!cameraObject.isNull("supportStore")) {
                            camera.setSupportStore(cameraObject.getInt("supportStore"));
                        }
                        if (!cameraObject.isNull("appVersion")) {
                            camera.setAppVersion(cameraObject.getString("appVersion"));
                        }
                        if (!cameraObject.isNull("sysVersion")) {
                            camera.setSysVersion(cameraObject.getString("sysVersion"));
                        }
                        if (!cameraObject.isNull("productName")) {
                            camera.setProductName(cameraObject.getString("productName"));
                        }
                        if (!cameraObject.isNull("sharedType")) {
                            camera.setShareType(CommonUtils.toSharedType(cameraObject.getInt("sharedType")));
                        }
                        if (!cameraObject.isNull("createTime")) {
                            camera.setCreateTime(cameraObject.getLong("createTime"));
                        }
                        if (!cameraObject.isNull("connSelectType")) {
                            camera.setP2pConnType(EConnSelectType.getTypeOf(cameraObject.getString("connSelectType")));
                        }
                        if (!cameraObject.isNull("supportAi")) {
                            camera.setSupportFaceAi(cameraObject.getInt("supportAi"));
                        }
                        if (!cameraObject.isNull("oemCode")) {
                            camera.setOemCode(cameraObject.getString("oemCode"));
                        }
                        cameras.add(camera);
                    }
                }
                // Gateways are keyed by ivid rather than MAC in syncGateways. The mac key here
                // only fills macAddr.
                if (gatewayArray != null) {
                    for (int i = 0; i < gatewayArray.length(); i++) {
                        JSONObject gatewayObject = gatewayArray.getJSONObject(i);
                        Gateway gateway = new Gateway();
                        if (!gatewayObject.isNull("createTime")) {
                            gateway.setCreateTime(gatewayObject.getLong("createTime"));
                        }
                        if (!gatewayObject.isNull("deviceName")) {
                            gateway.setDeviceName(gatewayObject.getString("deviceName"));
                        }
                        // The lowercased ivid is the key syncGateways matches on.
                        if (!gatewayObject.isNull("ivid")) {
                            gateway.setIvid(gatewayObject.getString("ivid"));
                        }
                        if (!gatewayObject.isNull("mac")) {
                            gateway.setMacAddr(gatewayObject.getString("mac"));
                        }
                        if (!gatewayObject.isNull("phoneMac")) {
                            gateway.setPhoneMac(gatewayObject.getString("phoneMac"));
                        }
                        if (!gatewayObject.isNull("defenseStatus")) {
                            // defenseStatus feeds the arming status, which syncGateways copies
                            // onto a kept gateway.
                            gateway.setArmingStatus(gatewayObject.getInt("defenseStatus"));
                        }
                        if (!gatewayObject.isNull("online")) {
                            // online arrives as an int. Only 1 means online; 0, 2 or any other
                            // number sets it to false.
                            gateway.setIOTonline(gatewayObject.getInt("online") == 1);
                        }
                        if (!gatewayObject.isNull("hasusertag")) {
                            gateway.setHasusertag(gatewayObject.getInt("hasusertag"));
                        }
                        // Each subDeviceList entry becomes a GatewaySensor added to this gateway.
                        // syncGateways passes getSensors() of the new gateway to the cached one,
                        // so sensors are not merged one by one.
                        if (!gatewayObject.isNull("subDeviceList")) {
                            JSONArray subDeviceArray = gatewayObject.getJSONArray("subDeviceList");
                            for (int j = 0; j < subDeviceArray.length(); j++) {
                                JSONObject subDeviceObject = subDeviceArray.getJSONObject(j);
                                GatewaySensor gatewaySensor = new GatewaySensor();
                                if (!subDeviceObject.isNull("subDeviceType")) {
                                    // subDeviceType is a hexadecimal string; for example, "1A"
                                    // becomes 26 and "10" becomes 16. A non-hex string throws
                                    // NumberFormatException. That is not a JSONException, so it
                                    // passes both catches here and reaches handleResponse, which
                                    // returns null.
                                    gatewaySensor.setDeviceType(Integer.parseInt(subDeviceObject.getString("subDeviceType"), 16));
                                }
                                if (!subDeviceObject.isNull("deviceNo")) {
                                    gatewaySensor.setDeviceNo(subDeviceObject.getInt("deviceNo"));
                                }
                                if (!subDeviceObject.isNull("ivid")) {
                                    gatewaySensor.setIvid(subDeviceObject.getString("ivid"));
                                }
                                if (!subDeviceObject.isNull("imei")) {
                                    gatewaySensor.setImei(subDeviceObject.getString("imei"));
                                }
                                if (!subDeviceObject.isNull("deviceName")) {
                                    gatewaySensor.setDeviceName(subDeviceObject.getString("deviceName"));
                                }
                                // Sensors are added in array order. An empty subDeviceList gives a
                                // gateway with no sensors added.
                                gateway.addSubDevice(gatewaySensor);
                            }
                        }
                        gateways.add(gateway);
                    }
                }
                // bell entries become Ringbell objects. They share one list with ringbells built
                // from ilks entries, and syncRingbells matches both kinds by lowercased MAC.
                if (bellArray != null) {
                    for (int i = 0; i < bellArray.length(); i++) {
                        JSONObject bellObject = bellArray.getJSONObject(i);
                        Ringbell ringbell = new Ringbell();
                        if (!bellObject.isNull("createTime")) {
                            ringbell.setCreateTime(bellObject.getLong("createTime"));
                        }
                        if (!bellObject.isNull("deviceName")) {
                            ringbell.setDeviceName(bellObject.getString("deviceName"));
                        }
                        if (!bellObject.isNull("ivid")) {
                            ringbell.setIvid(bellObject.getString("ivid"));
                        }
                        if (!bellObject.isNull("macAddr")) {
                            // macAddr is what syncRingbells lowercases to pair a bell with its
                            // cached copy.
                            ringbell.setMacAddr(bellObject.getString("macAddr"));
                        }
                        if (!bellObject.isNull("productName")) {
                            ringbell.setProductName(bellObject.getString("productName"));
                        }
                        if (!bellObject.isNull("productType")) {
                            ringbell.setProductType(bellObject.getString("productType"));
                        }
                        if (!bellObject.isNull("online")) {
                            // Like gateways, only an online value of 1 counts as online.
                            ringbell.setIOTonline(bellObject.getInt("online") == 1);
                        }
                        if (!bellObject.isNull("resetStatus")) {
                            // resetStatus is stored as a boolean that is true only for 1.
                            ringbell.setResetStatus(bellObject.getInt("resetStatus") == 1);
                        }
                        if (!bellObject.isNull("wifi_signal")) {
                            // wifi_signal is reduced to four steps: 0 to 25 gives 0, 26 to 50
                            // gives 1, 51 to 75 gives 2, and 76 to 100 gives 3. For example, 60
                            // gives 2. A negative value or one above 100 sets nothing and leaves
                            // the Ringbell's default.
                            int wifiSignal = bellObject.getInt("wifi_signal");
                            if (wifiSignal < 0 || wifiSignal > 25) {
                                if (25 < wifiSignal && wifiSignal <= 50) {
                                    ringbell.setWifiStatus(1);
                                } else if (50 < wifiSignal && wifiSignal <= 75) {
                                    ringbell.setWifiStatus(2);
                                } else if (75 < wifiSignal && wifiSignal <= 100) {
                                    ringbell.setWifiStatus(3);
                                }
                            } else {
                                // This branch covers 0 to 25 inclusive. A signal of 0 still gives
                                // step 0 rather than no value.
                                ringbell.setWifiStatus(0);
                            }
                        }
                        // The account object nests the user name and password. Both are copied as
                        // received, without the StrCrypto.decrypt step the camera arrays use.
                        if (!bellObject.isNull("account")) {
                            JSONObject accountObject = bellObject.getJSONObject("account");
                            if (!accountObject.isNull("user")) {
                                ringbell.setUserName(accountObject.getString("user"));
                            }
                            if (!accountObject.isNull("password")) {
                                ringbell.setPassword(accountObject.getString("password"));
                            }
                        }
                        if (!bellObject.isNull("version")) {
                            // The version object supplies the app and system versions.
                            // syncRingbells copies both onto the cached bell.
                            JSONObject versionObject = bellObject.getJSONObject("version");
                            if (versionObject != null) {
                                if (!versionObject.isNull("appVersion")) {
                                    ringbell.setVersion_appVersion(versionObject.getString("appVersion"));
                                }
                                if (!versionObject.isNull("sysVersion")) {
                                    ringbell.setVersion_sysVersion(versionObject.getString("sysVersion"));
                                }
                            }
                        }
                        if (!bellObject.isNull("nightlight_switch")) {
                            // The night light switch is kept as the raw int. The ilks branch
                            // instead turns a boolean nightLight property into 1 or 0.
                            ringbell.setNightlight_switch(bellObject.getInt("nightlight_switch"));
                        }
                        if (!bellObject.isNull("nightlight_schedule")) {
                            // The schedule object carries separate hour and minute ints for start
                            // and end. The ilks branch gets the same four values by splitting one
                            // nlScheduleTime string.
                            JSONObject scheduleObject = bellObject.getJSONObject("nightlight_schedule");
                            if (scheduleObject != null) {
                                if (!scheduleObject.isNull("enable")) {
                                    ringbell.setNightlight_schedule_enable(scheduleObject.getInt("enable"));
                                }
                                if (!scheduleObject.isNull("startHour")) {
                                    ringbell.setNightlight_schedule_startHour(scheduleObject.getInt("startHour"));
                                }
                                if (!scheduleObject.isNull("startMin")) {
                                    ringbell.setNightlight_schedule_startMin(scheduleObject.getInt("startMin"));
                                }
                                if (!scheduleObject.isNull("endHour")) {
                                    ringbell.setNightlight_schedule_endHour(scheduleObject.getInt("endHour"));
                                }
                                if (!scheduleObject.isNull("endMin")) {
                                    ringbell.setNightlight_schedule_endMin(scheduleObject.getInt("endMin"));
                                }
                            }
                        }
                        if (!bellObject.isNull("promptlight_enable")) {
                            // promptlight_enable is an int here. The ilks branch sets the same
                            // field from a boolean indicatorLight property.
                            ringbell.setPromptlight_enable(bellObject.getInt("promptlight_enable"));
                        }
                        if (!bellObject.isNull("ring_setting")) {
                            // ring_setting nests volume and time, the same fields the ilks branch
                            // fills from the volume and ringDuration properties.
                            JSONObject ringSettingObject = bellObject.getJSONObject("ring_setting");
                            if (ringSettingObject != null) {
                                if (!ringSettingObject.isNull("volume")) {
                                    ringbell.setRing_setting_volume(ringSettingObject.getInt("volume"));
                                }
                                if (!ringSettingObject.isNull("time")) {
                                    ringbell.setRing_setting_time(ringSettingObject.getInt("time"));
                                }
                            }
                        }
                        // Added regardless of MAC. syncRingbells calls getMacAddr().toLowerCase on
                        // each bell.
                        ringbells.add(ringbell);
                    }
                }
                // Smoke sensors come only from iotList.smoke_sensor. syncSmokeSensors keys them by
                // lowercased ivid.
                if (smokeSensorArray != null) {
                    for (int i = 0; i < smokeSensorArray.length(); i++) {
                        JSONObject sensorObject = smokeSensorArray.getJSONObject(i);
                        SmokeSensor smokeSensor = new SmokeSensor();
                        if (!sensorObject.isNull("createTime")) {
                            smokeSensor.setCreateTime(sensorObject.getLong("createTime"));
                        }
                        if (!sensorObject.isNull("userId")) {
                            // userId is read as a long and stored on the new sensor only.
                            // syncSmokeSensors does not copy it onto a kept sensor.
                            smokeSensor.setUserId(sensorObject.getLong("userId"));
                        }
                        if (!sensorObject.isNull("deviceBaseInfo")) {
                            // deviceBaseInfo holds JSON encoded as a string, so it is read with
                            // getString and parsed again. Text that is not a JSON object throws
                            // JSONException and aborts the whole parse.
                            JSONObject baseInfo = new JSONObject(sensorObject.getString("deviceBaseInfo"));
                            if (!baseInfo.isNull("deviceName")) {
                                smokeSensor.setDeviceName(baseInfo.getString("deviceName"));
                            }
                            if (!baseInfo.isNull("uid")) {
                                smokeSensor.setUid(baseInfo.getString("uid"));
                            }
                            if (!baseInfo.isNull("online")) {
                                // online inside deviceBaseInfo is an int, and only 1 means online.
                                smokeSensor.setIOTonline(baseInfo.getInt("online") == 1);
                            }
                            if (!baseInfo.isNull("parentDeviceName")) {
                                smokeSensor.setParentDeviceName(baseInfo.getString("parentDeviceName"));
                            }
                            if (!baseInfo.isNull("key")) {
                                smokeSensor.setKey(baseInfo.getString("key"));
                            }
                            if (!baseInfo.isNull("productType")) {
                                smokeSensor.setProductType(baseInfo.getString("productType"));
                            }
                            if (!baseInfo.isNull("parentDeviceMac")) {
                                smokeSensor.setParentDeviceMac(baseInfo.getString("parentDeviceMac"));
                            }
                            if (!baseInfo.isNull("lastMsgTime")) {
                                smokeSensor.setLastMsgTime(baseInfo.getString("lastMsgTime"));
                            }
                            if (!baseInfo.isNull("lastMsgType")) {
                                smokeSensor.setLastMsgType(baseInfo.getString("lastMsgType"));
                            }
                            if (!baseInfo.isNull("invalid")) {
                                // invalid is kept as the raw int. syncSmokeSensors copies it onto
                                // the cached sensor.
                                smokeSensor.setInvalid(baseInfo.getInt("invalid"));
                            }
                            if (!baseInfo.isNull("alarming")) {
                                // Both alarm flags are cleared first, so they reflect only the
                                // codes in this reply. A present but empty alarming string leaves
                                // both false. When the alarming key is absent, neither flag is
                                // touched.
                                smokeSensor.setLowBatteryAlarm(false);
                                smokeSensor.setSmokeAlarm(false);
                                String alarming = baseInfo.getString("alarming");
                                if (!TextUtils.isEmpty(alarming)) {
                                    // alarming is a comma-separated code list. For example,
                                    // "1706,2906" sets both flags, "1706" sets only the smoke
                                    // flag, and a code with spaces such as " 2906" matches
                                    // nothing.
                                    String[] alarmCodes = alarming.split(",");
                                    if (alarmCodes != null) {
                                        for (int j = 0; j < alarmCodes.length; j++) {
                                            // The code 1706 sets the smoke alarm flag, and 2906
                                            // below sets the low battery flag. Any other code is
                                            // ignored.
                                            if ("1706".equals(alarmCodes[j])) {
                                                smokeSensor.setSmokeAlarm(true);
                                            }
                                            if ("2906".equals(alarmCodes[j])) {
                                                smokeSensor.setLowBatteryAlarm(true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // ivid is read after deviceBaseInfo. It is the key syncSmokeSensors
                        // lowercases to find the cached sensor.
                        if (!sensorObject.isNull("ivid")) {
                            smokeSensor.setIvid(sensorObject.getString("ivid"));
                        }
                        // Added even without an ivid. syncSmokeSensors calls getIvid().toLowerCase
                        // on every sensor.
                        smokeSensors.add(smokeSensor);
                    }
                }
                // gateway_camera entries are parsed exactly like smart cameras and then flagged,
                // so they can be told apart from other cameras.
                if (gatewayCameraArray != null) {
                    for (int i = 0; i < gatewayCameraArray.length(); i++) {
                        JSONObject cameraObject = gatewayCameraArray.getJSONObject(i);
                        Camera camera = new Camera();
                        if (!cameraObject.isNull("migratedUid")) {
                            String migratedUid = cameraObject.getString("migratedUid");
                            if (!TextUtils.isEmpty(migratedUid)) {
                                camera.setMigratedUid(migratedUid);
                            }
                        }
                        if (!cameraObject.isNull("id")) {
                            camera.setId(cameraObject.getString("id"));
                        }
                        if (!cameraObject.isNull("macAddr")) {
                            camera.setMacAddr(cameraObject.getString("macAddr"));
                        }
                        if (!cameraObject.isNull("ivid")) {
                            camera.setIvid(cameraObject.getString("ivid"));
                        }
                        if (!cameraObject.isNull("ipcUid")) {
                            camera.setIpcUid(cameraObject.getString("ipcUid"));
                        }
                        if (!cameraObject.isNull("username")) {
                            camera.setUsername(cameraObject.getString("username"));
                        }
                        if (!cameraObject.isNull("password")) {
                            camera.setPassword(StrCrypto.decrypt(cameraObject.getString("password")));
                        }
                        if (!cameraObject.isNull("ddns")) {
                            camera.setDdns(cameraObject.getString("ddns"));
                        }
                        if (!cameraObject.isNull("ddnsPort")) {
                            camera.setDdnsPort(cameraObject.getInt("ddnsPort"));
                        }
                        if (!cameraObject.isNull("ip")) {
                            camera.setIp(cameraObject.getString("ip"));
                        }
                        if (!cameraObject.isNull("ipPort")) {
                            camera.setIpPort(cameraObject.getInt("ipPort"));
                        }
                        if (!cameraObject.isNull("mediaPort")) {
                            camera.setIpMediaPort(cameraObject.getInt("mediaPort"));
                        }
                        if (!cameraObject.isNull("deviceName")) {
                            camera.setDeviceName(cameraObject.getString("deviceName"));
                        }
                        if (!cameraObject.isNull("hasusertag")) {
                            camera.setHasusertag(cameraObject.getInt("hasusertag"));
                        }
                        if (!cameraObject.isNull("supportRichMedia")) {
                            camera.setSupportRichMedia(cameraObject.getInt("supportRichMedia"));
                        }
                        if (!cameraObject.isNull("supportStore")) {
                            camera.setSupportStore(cameraObject.getInt("supportStore"));
                        }
                        if (!cameraObject.isNull("appVersion")) {
                            camera.setAppVersion(cameraObject.getString("appVersion"));
                        }
                        if (!cameraObject.isNull("sysVersion")) {
                            camera.setSysVersion(cameraObject.getString("sysVersion"));
                        }
                        if (!cameraObject.isNull("productName")) {
                            camera.setProductName(cameraObject.getString("productName"));
                        }
                        if (!cameraObject.isNull("sharedType")) {
                            camera.setShareType(CommonUtils.toSharedType(cameraObject.getInt("sharedType")));
                        }
                        if (!cameraObject.isNull("createTime")) {
                            camera.setCreateTime(cameraObject.getLong("createTime"));
                        }
                        if (!cameraObject.isNull("connSelectType")) {
                            camera.setP2pConnType(EConnSelectType.getTypeOf(cameraObject.getString("connSelectType")));
                        }
                        if (!cameraObject.isNull("supportAi")) {
                            camera.setSupportFaceAi(cameraObject.getInt("supportAi"));
                        }
                        if (!cameraObject.isNull("oemCode")) {
                            camera.setOemCode(cameraObject.getString("oemCode"));
                        }
                        // syncCameras copies this flag onto the cached camera on every sync. A
                        // camera that moves between arrays therefore updates its flag.
                        camera.setGatewayGamera(true);
                        cameras.add(camera);
                    }
                }
                // Each ilks entry is routed by its classifiedId. Two ids build a Camera, one
                // builds a Ringbell and one builds a PhotoDoorbell; any other id is skipped.
                if (ilksArray != null) {
                    for (int i = 0; i < ilksArray.length(); i++) {
                        JSONObject ilksObject = ilksArray.getJSONObject(i);
                        // A missing classifiedId stays the empty string, which matches none of the
                        // ids below, so the entry is skipped silently.
                        String classifiedId = "";
                        if (!ilksObject.isNull("classifiedId")) {
                            classifiedId = ilksObject.getString("classifiedId");
                        }
                        // classifiedId decides the device kind: camera, ringbell or photo doorbell
                        if ("-41-42-150-".equals(classifiedId) || "-12-11-".equals(classifiedId)) {
                            // Cameras from this branch are flagged with setNewIOTPlatform.
                            // syncCameras copies that flag, the TSL model and the online state
                            // onto a cached camera with the same MAC.
                            Camera camera = new Camera();
                            camera.setNewIOTPlatform(true);
                            if (!ilksObject.isNull("online")) {
                                // Unlike the legacy arrays, online here is a JSON boolean.
                                // getBoolean throws JSONException for a value such as 1, and that
                                // aborts the whole parse.
                                camera.setIOTonline(ilksObject.getBoolean("online"));
                            }
                            if (!ilksObject.isNull("id")) {
                                camera.setId(ilksObject.getString("id"));
                            }
                            // bizProperties carries the connection fields that the legacy arrays
                            // hold at the top level. The properties array further down can
                            // overwrite several of them, because it is processed later.
                            if (!ilksObject.isNull("bizProperties")) {
                                JSONObject bizProperties = ilksObject.getJSONObject("bizProperties");
                                if (!bizProperties.isNull("hasusertag")) {
                                    camera.setHasusertag(bizProperties.getInt("hasusertag"));
                                }
                                if (!bizProperties.isNull("use")) {
                                    camera.setDeviceUsage(bizProperties.getInt("use"));
                                }
                                if (!bizProperties.isNull("createTime")) {
                                    camera.setCreateTime(bizProperties.getLong("createTime"));
                                }
                                if (!bizProperties.isNull("supportAi")) {
                                    camera.setSupportFaceAi(bizProperties.getInt("supportAi"));
                                }
                                if (!bizProperties.isNull("sharedType")) {
                                    camera.setShareType(CommonUtils.toSharedType(bizProperties.getInt("sharedType")));
                                }
                                if (!bizProperties.isNull("connSelectType")) {
                                    camera.setP2pConnType(EConnSelectType.getTypeOf(bizProperties.getString("connSelectType")));
                                }
                                if (!bizProperties.isNull("ipcUid")) {
                                    camera.setIpcUid(bizProperties.getString("ipcUid"));
                                }
                                if (!bizProperties.isNull("appVersion")) {
                                    camera.setAppVersion(bizProperties.getString("appVersion"));
                                }
                                if (!bizProperties.isNull("deviceName")) {
                                    camera.setDeviceName(bizProperties.getString("deviceName"));
                                }
                                if (!bizProperties.isNull("productName")) {
                                    camera.setProductName(bizProperties.getString("productName"));
                                }
                                if (!bizProperties.isNull("username")) {
                                    camera.setUsername(bizProperties.getString("username"));
                                }
                                // The password is decrypted here but stored only once ipcUid is
                                // known. Whether a password is generated depends on the UID read
                                // below.
                                String password = !bizProperties.isNull("password") ? StrCrypto.decrypt(bizProperties.getString("password")) : "";
                                if (!bizProperties.isNull("supportStore")) {
                                    camera.setSupportStore(bizProperties.getInt("supportStore"));
                                }
                                if (!bizProperties.isNull("supportRichMedia")) {
                                    camera.setSupportRichMedia(bizProperties.getInt("supportRichMedia"));
                                }
                                if (!bizProperties.isNull("deviceType")) {
                                    camera.setDeviceType(bizProperties.getInt("deviceType"));
                                }
                                if (!bizProperties.isNull("sysVersion")) {
                                    camera.setSysVersion(bizProperties.getString("sysVersion"));
                                }
                                if (!bizProperties.isNull("oemCode")) {
                                    camera.setOemCode(bizProperties.getString("oemCode"));
                                }
                                if (!bizProperties.isNull("ip")) {
                                    camera.setIp(bizProperties.getString("ip"));
                                }
                                if (!bizProperties.isNull("ipPort")) {
                                    camera.setIpPort(bizProperties.getInt("ipPort"));
                                }
                                if (!bizProperties.isNull("ddns")) {
                                    camera.setDdns(bizProperties.getString("ddns"));
                                }
                                if (!bizProperties.isNull("ddnsPort")) {
                                    camera.setDdnsPort(bizProperties.getInt("ddnsPort"));
                                }
                                if (!bizProperties.isNull("supportP2p")) {
                                    camera.setSupportP2p(bizProperties.getInt("supportP2p"));
                                }
                                if (!bizProperties.isNull("macAddr")) {
                                    camera.setMacAddr(bizProperties.getString("macAddr"));
                                }
                                if (!bizProperties.isNull("supportAlexa")) {
                                    camera.setAlexaSupport(bizProperties.getInt("supportAlexa"));
                                }
                                if (!bizProperties.isNull("supportKvs")) {
                                    camera.setSupportKvs(bizProperties.getInt("supportKvs"));
                                }
                                if (!bizProperties.isNull("macId")) {
                                    camera.setMacId(bizProperties.getString("macId"));
                                }
                                // without a stored password, UIDs of these formats get one derived from the UID
                                if (!TextUtils.isEmpty(password)) {
                                    camera.setPassword(password);
                                } else if (TextUtils.isEmpty(camera.getIpcUid()) || !(camera.getIpcUid().matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$") || camera.getIpcUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$"))) {
                                    camera.setPassword(password);
                                } else {
                                    // For a matching UID, the password is computed from the UID by
                                    // the native IvyCryptoJni.generatePassword. The same UID
                                    // always gives the same input, so no stored password is
                                    // needed.
                                    camera.setPassword(IvyCryptoJni.generatePassword(camera.getIpcUid()));
                                }
                                if (TextUtils.isEmpty(camera.getUsername())) {
                                    // The admin default applies only inside the bizProperties
                                    // block. An ilks camera without bizProperties keeps an empty
                                    // or default user name.
                                    camera.setUsername("admin");
                                }
                            }
                            // The TSL model is built only when details and its metadata both
                            // exist. Otherwise the camera carries no IvyTSLMode, and syncCameras
                            // copies that absence onto the cached camera.
                            if (!ilksObject.isNull("details")) {
                                JSONObject details = ilksObject.getJSONObject("details");
                                if (!details.isNull("metadata")) {
                                    // productId and deviceId are read from the top of the ilks
                                    // entry, not from details. The model is therefore tagged with
                                    // the same ids as its device.
                                    IvyTSLMode ivyTSLMode = new IvyTSLMode();
                                    if (!ilksObject.isNull("productId")) {
                                        ivyTSLMode.setProductId(ilksObject.getString("productId"));
                                    }
                                    if (!ilksObject.isNull("deviceId")) {
                                        ivyTSLMode.setDeviceId(ilksObject.getString("deviceId"));
                                    }
                                    // metadata is a JSON object encoded as a string and is parsed
                                    // a second time. Text that is not valid JSON throws
                                    // JSONException and aborts the whole parse.
                                    JSONObject metadata = new JSONObject(details.getString("metadata"));
                                    if (!metadata.isNull("events")) {
                                        // Events are keyed by id in a HashMap, so their order in
                                        // the array is lost. An event without an id is stored
                                        // under whatever getId returns for an unset Event.
                                        HashMap<String, Event> events = new HashMap<>();
                                        JSONArray eventArray = metadata.getJSONArray("events");
                                        for (int j = 0; j < eventArray.length(); j++) {
                                            Event event = new Event();
                                            JSONObject eventObject = eventArray.getJSONObject(j);
                                            if (!eventObject.isNull("id")) {
                                                event.setId(eventObject.getString("id"));
                                            }
                                            if (!eventObject.isNull("name")) {
                                                event.setName(eventObject.getString("name"));
                                            }
                                            if (!eventObject.isNull("description")) {
                                                event.setDescription(eventObject.getString("description"));
                                            }
                                            if (!eventObject.isNull("valueType")) {
                                                JSONObject valueTypeObject = eventObject.getJSONObject("valueType");
                                                if (valueTypeObject != null) {
                                                    // parseValueType returns null for an empty or
                                                    // unknown type and never throws. The event is kept
                                                    // with a null value type in that case.
                                                    event.setValueType(parseValueType(valueTypeObject));
                                                }
                                            }
                                            if (!eventObject.isNull("expands")) {
                                                // Each event, property and function builds its own
                                                // Expand from the same six keys. Unlike the string
                                                // and enum types, these blocks do not read
                                                // encodeType or maxLength.
                                                JSONObject expandObject = eventObject.getJSONObject("expands");
                                                if (expandObject != null) {
                                                    Expand expand = new Expand();
                                                    if (!expandObject.isNull("readOnly")) {
                                                        expand.setReadOnly(expandObject.getBoolean("readOnly"));
                                                    }
                                                    if (!expandObject.isNull("source")) {
                                                        expand.setSource(expandObject.getString("source"));
                                                    }
                                                    if (!expandObject.isNull("storageType")) {
                                                        expand.setStorageType(expandObject.getString("storageType"));
                                                    }
                                                    if (!expandObject.isNull("level")) {
                                                        expand.setLevel(expandObject.getString("level"));
                                                    }
                                                    if (!expandObject.isNull("ruleCondition")) {
                                                        expand.setRuleCondition(expandObject.getBoolean("ruleCondition"));
                                                    }
                                                    if (!expandObject.isNull("ruleExec")) {
                                                        expand.setRuleExec(expandObject.getBoolean("ruleExec"));
                                                    }
                                                    event.setExpand(expand);
                                                }
                                            }
                                            // A later event with the same id replaces the earlier
                                            // one in the map.
                                            events.put(event.getId(), event);
                                        }
                                        ivyTSLMode.setEvents(events);
                                    }
                                    if (!metadata.isNull("properties")) {
                                        // Model properties are keyed by id like events, with the
                                        // same overwrite rule for duplicates.
                                        HashMap<String, Propertie> properties = new HashMap<>();
                                        JSONArray propertyArray = metadata.getJSONArray("properties");
                                        for (int j = 0; j < propertyArray.length(); j++) {
                                            Propertie propertie = new Propertie();
                                            JSONObject propertyObject = propertyArray.getJSONObject(j);
                                            if (!propertyObject.isNull("id")) {
                                                propertie.setId(propertyObject.getString("id"));
                                            }
                                            if (!propertyObject.isNull("name")) {
                                                propertie.setName(propertyObject.getString("name"));
                                            }
                                            if (!propertyObject.isNull("valueType")) {
                                                JSONObject valueTypeObject = propertyObject.getJSONObject("valueType");
                                                if (valueTypeObject != null) {
                                                    propertie.setValueType(parseValueType(valueTypeObject));
                                                }
                                            }
                                            if (!propertyObject.isNull("expands")) {
                                                JSONObject expandObject = propertyObject.getJSONObject("expands");
                                                if (expandObject != null) {
                                                    Expand expand = new Expand();
                                                    if (!expandObject.isNull("readOnly")) {
                                                        expand.setReadOnly(expandObject.getBoolean("readOnly"));
                                                    }
                                                    if (!expandObject.isNull("source")) {
                                                        expand.setSource(expandObject.getString("source"));
                                                    }
                                                    if (!expandObject.isNull("storageType")) {
                                                        expand.setStorageType(expandObject.getString("storageType"));
                                                    }
                                                    if (!expandObject.isNull("level")) {
                                                        expand.setLevel(expandObject.getString("level"));
                                                    }
                                                    if (!expandObject.isNull("ruleCondition")) {
                                                        expand.setRuleCondition(expandObject.getBoolean("ruleCondition"));
                                                    }
                                                    if (!expandObject.isNull("ruleExec")) {
                                                        expand.setRuleExec(expandObject.getBoolean("ruleExec"));
                                                    }
                                                    propertie.setExpand(expand);
                                                }
                                            }
                                            // Stored under the property id. The camera's live
                                            // values come from the separate properties array read
                                            // further down.
                                            properties.put(propertie.getId(), propertie);
                                        }
                                        ivyTSLMode.setProperties(properties);
                                    }
                                    if (!metadata.isNull("functions")) {
                                        // Functions follow the same id-keyed pattern as events and
                                        // properties, with their own output type and ordered input
                                        // list.
                                        HashMap<String, Function> functions = new HashMap<>();
                                        JSONArray functionArray = metadata.getJSONArray("functions");
                                        for (int j = 0; j < functionArray.length(); j++) {
                                            Function function = new Function();
                                            JSONObject functionObject = functionArray.getJSONObject(j);
                                            if (!functionObject.isNull("id")) {
                                                function.setId(functionObject.getString("id"));
                                            }
                                            if (!functionObject.isNull("async")) {
                                                // async must be a JSON boolean. getBoolean throws
                                                // for other values, and that aborts the whole parse.
                                                function.setAsync(functionObject.getBoolean("async"));
                                            }
                                            if (!functionObject.isNull("name")) {
                                                function.setName(functionObject.getString("name"));
                                            }
                                            if (!functionObject.isNull("description")) {
                                                function.setDescription(functionObject.getString("description"));
                                            }
                                            if (!functionObject.isNull("output")) {
                                                JSONObject outputObject = functionObject.getJSONObject("output");
                                                if (outputObject != null) {
                                                    // The output is parsed as a value type, so an object
                                                    // output can hold nested properties through
                                                    // parseValueType's recursion.
                                                    function.setOutput(parseValueType(outputObject));
                                                }
                                            }
                                            if (!functionObject.isNull("inputs")) {
                                                JSONArray inputArray = functionObject.getJSONArray("inputs");
                                                // Inputs stay in an ArrayList in array order, unlike
                                                // the id-keyed maps, so argument order is kept.
                                                List<FunctionInput> inputs = new ArrayList<>();
                                                for (int k = 0; k < inputArray.length(); k++) {
                                                    JSONObject inputObject = inputArray.getJSONObject(k);
                                                    if (inputObject != null) {
                                                        FunctionInput functionInput = new FunctionInput();
                                                        if (!inputObject.isNull("id")) {
                                                            functionInput.setId(inputObject.getString("id"));
                                                        }
                                                        if (!inputObject.isNull("name")) {
                                                            functionInput.setName(inputObject.getString("name"));
                                                        }
                                                        if (!inputObject.isNull("description")) {
                                                            functionInput.setDescription(inputObject.getString("description"));
                                                        }
                                                        if (!inputObject.isNull("valueType")) {
                                                            functionInput.setValueType(parseValueType(inputObject.getJSONObject("valueType")));
                                                        }
                                                        inputs.add(functionInput);
                                                    }
                                                }
                                                function.setInputs(inputs);
                                            }
                                            if (!functionObject.isNull("expands")) {
                                                JSONObject expandObject = functionObject.getJSONObject("expands");
                                                if (expandObject != null) {
                                                    Expand expand = new Expand();
                                                    if (!expandObject.isNull("readOnly")) {
                                                        expand.setReadOnly(expandObject.getBoolean("readOnly"));
                                                    }
                                                    if (!expandObject.isNull("source")) {
                                                        expand.setSource(expandObject.getString("source"));
                                                    }
                                                    if (!expandObject.isNull("storageType")) {
                                                        expand.setStorageType(expandObject.getString("storageType"));
                                                    }
                                                    if (!expandObject.isNull("level")) {
                                                        expand.setLevel(expandObject.getString("level"));
                                                    }
                                                    if (!expandObject.isNull("ruleCondition")) {
                                                        expand.setRuleCondition(expandObject.getBoolean("ruleCondition"));
                                                    }
                                                    if (!expandObject.isNull("ruleExec")) {
                                                        expand.setRuleExec(expandObject.getBoolean("ruleExec"));
                                                    }
                                                    function.setExpand(expand);
                                                }
                                            }
                                            // Stored by id; a function without an id is stored
                                            // under whatever getId returns for an unset Function.
                                            functions.put(function.getId(), function);
                                        }
                                        ivyTSLMode.setFunctions(functions);
                                    }
                                    // The model is attached only after all three maps are filled.
                                    // Any JSONException above leaves no camera added at all.
                                    camera.setIvyTSLMode(ivyTSLMode);
                                }
                            }
                            // Each properties element pairs a property name with a value. Matches
                            // overwrite what bizProperties set, because this block runs last. An
                            // element without a property key is skipped.
                            if (!ilksObject.isNull("properties")) {
                                JSONArray propertyArray = ilksObject.getJSONArray("properties");
                                for (int j = 0; j < propertyArray.length(); j++) {
                                    JSONObject propertyObject = propertyArray.getJSONObject(j);
                                    if (!propertyObject.isNull("property")) {
                                        String property = propertyObject.getString("property");
                                        // firmwareVersion fills the app version. syncCameras
                                        // compares it with the cached value before deciding
                                        // whether to clear the product info.
                                        if ("firmwareVersion".equals(property)) {
                                            camera.setAppVersion(propertyObject.getString("value"));
                                        }
                                        if ("productName".equals(property)) {
                                            camera.setProductName(propertyObject.getString("value"));
                                        }
                                        if ("securityConfig".equals(property)) {
                                            JSONObject securityConfig = propertyObject.getJSONObject("value");
                                            if (!securityConfig.isNull("password")) {
                                                securityConfig.getString("password");
                                            }
                                        }
                                        if ("supportP2p".equals(property)) {
                                            // Feature flags arrive as JSON booleans and are stored
                                            // as 1 or 0; for example, true gives 1. A non-boolean
                                            // value throws JSONException.
                                            camera.setSupportP2p(propertyObject.getBoolean("value") ? 1 : 0);
                                        }
                                        if ("supportRichMedia".equals(property)) {
                                            camera.setSupportRichMedia(propertyObject.getBoolean("value") ? 1 : 0);
                                        }
                                        if ("supportStore".equals(property)) {
                                            camera.setSupportStore(propertyObject.getBoolean("value") ? 1 : 0);
                                        }
                                        if ("sysVersion".equals(property)) {
                                            camera.setSysVersion(propertyObject.getString("value"));
                                        }
                                        if ("deviceType".equals(property)) {
                                            // deviceType here is an int and replaces any
                                            // deviceType taken from bizProperties.
                                            camera.setDeviceType(propertyObject.getInt("value"));
                                        }
                                        if ("supportAlexa".equals(property)) {
                                            camera.setAlexaSupport(propertyObject.getBoolean("value") ? 1 : 0);
                                        }
                                        if ("ip".equals(property)) {
                                            camera.setIp(propertyObject.getString("value"));
                                        }
                                        if ("macId".equals(property)) {
                                            camera.setMacId(propertyObject.getString("value"));
                                        }
                                        // port and ipPort both fill the IP port and the DDNS port
                                        // with one value. Whichever appears later in the array
                                        // wins.
                                        if ("port".equals(property)) {
                                            camera.setIpPort(propertyObject.getInt("value"));
                                            camera.setDdnsPort(propertyObject.getInt("value"));
                                        }
                                        if ("ipPort".equals(property)) {
                                            camera.setDdnsPort(propertyObject.getInt("value"));
                                            camera.setIpPort(propertyObject.getInt("value"));
                                        }
                                        if ("createTime".equals(property)) {
                                            // createTime as a long replaces the bizProperties
                                            // value when both are present.
                                            camera.setCreateTime(propertyObject.getLong("value"));
                                        }
                                    }
                                }
                            }
                            // Added after the last ipc, smart, door chime and gateway cameras, in
                            // ilks order.
                            cameras.add(camera);
                        } else if ("-41-42-168-".equals(classifiedId)) {
                            // Ringbells from ilks keep productId, deviceId and id on the entity,
                            // unlike bells from iotList.
                            Ringbell ringbell = new Ringbell();
                            if (!ilksObject.isNull("productId")) {
                                ringbell.setProductId(ilksObject.getString("productId"));
                            }
                            if (!ilksObject.isNull("deviceId")) {
                                ringbell.setDeviceId(ilksObject.getString("deviceId"));
                            }
                            if (!ilksObject.isNull("id")) {
                                ringbell.setId(ilksObject.getString("id"));
                            }
                            if (!ilksObject.isNull("online")) {
                                ringbell.setIOTonline(ilksObject.getBoolean("online"));
                            }
                            // Builds the same kind of TSL model as the camera branch, from the
                            // same details.metadata string, with the same key rules.
                            if (!ilksObject.isNull("details")) {
                                JSONObject details = ilksObject.getJSONObject("details");
                                if (!details.isNull("metadata")) {
                                    IvyTSLMode ivyTSLMode = new IvyTSLMode();
                                    if (!ilksObject.isNull("productId")) {
                                        ivyTSLMode.setProductId(ilksObject.getString("productId"));
                                    }
                                    if (!ilksObject.isNull("deviceId")) {
                                        ivyTSLMode.setDeviceId(ilksObject.getString("deviceId"));
                                    }
                                    // metadata is again a string of JSON parsed a second time.
                                    JSONObject metadata = new JSONObject(details.getString("metadata"));
                                    if (!metadata.isNull("events")) {
                                        HashMap<String, Event> events = new HashMap<>();
                                        JSONArray eventArray = metadata.getJSONArray("events");
                                        for (int j = 0; j < eventArray.length(); j++) {
                                            Event event = new Event();
                                            JSONObject eventObject = eventArray.getJSONObject(j);
                                            if (!eventObject.isNull("id")) {
                                                event.setId(eventObject.getString("id"));
                                            }
                                            if (!eventObject.isNull("name")) {
                                                event.setName(eventObject.getString("name"));
                                            }
                                            if (!eventObject.isNull("description")) {
                                                event.setDescription(eventObject.getString("description"));
                                            }
                                            if (!eventObject.isNull("valueType")) {
                                                JSONObject valueTypeObject = eventObject.getJSONObject("valueType");
                                                if (valueTypeObject != null) {
                                                    event.setValueType(parseValueType(valueTypeObject));
                                                }
                                            }
                                            if (!eventObject.isNull("expands")) {
                                                JSONObject expandObject = eventObject.getJSONObject("expands");
                                                if (expandObject != null) {
                                                    Expand expand = new Expand();
                                                    if (!expandObject.isNull("readOnly")) {
                                                        expand.setReadOnly(expandObject.getBoolean("readOnly"));
                                                    }
                                                    if (!expandObject.isNull("source")) {
                                                        expand.setSource(expandObject.getString("source"));
                                                    }
                                                    if (!expandObject.isNull("storageType")) {
                                                        expand.setStorageType(expandObject.getString("storageType"));
                                                    }
                                                    if (!expandObject.isNull("level")) {
                                                        expand.setLevel(expandObject.getString("level"));
                                                    }
                                                    if (!expandObject.isNull("ruleCondition")) {
                                                        expand.setRuleCondition(expandObject.getBoolean("ruleCondition"));
                                                    }
                                                    if (!expandObject.isNull("ruleExec")) {
                                                        expand.setRuleExec(expandObject.getBoolean("ruleExec"));
                                                    }
                                                    event.setExpand(expand);
                                                }
                                            }
                                            events.put(event.getId(), event);
                                        }
                                        ivyTSLMode.setEvents(events);
                                    }
                                    if (!metadata.isNull("properties")) {
                                        HashMap<String, Propertie> properties = new HashMap<>();
                                        JSONArray propertyArray = metadata.getJSONArray("properties");
                                        for (int j = 0; j < propertyArray.length(); j++) {
                                            Propertie propertie = new Propertie();
                                            JSONObject propertyObject = propertyArray.getJSONObject(j);
                                            if (!propertyObject.isNull("id")) {
                                                propertie.setId(propertyObject.getString("id"));
                                            }
                                            if (!propertyObject.isNull("name")) {
                                                propertie.setName(propertyObject.getString("name"));
                                            }
                                            if (!propertyObject.isNull("valueType")) {
                                                JSONObject valueTypeObject = propertyObject.getJSONObject("valueType");
                                                if (valueTypeObject != null) {
                                                    propertie.setValueType(parseValueType(valueTypeObject));
                                                }
                                            }
                                            if (!propertyObject.isNull("expands")) {
                                                JSONObject expandObject = propertyObject.getJSONObject("expands");
                                                if (expandObject != null) {
                                                    Expand expand = new Expand();
                                                    if (!expandObject.isNull("readOnly")) {
                                                        expand.setReadOnly(expandObject.getBoolean("readOnly"));
                                                    }
                                                    if (!expandObject.isNull("source")) {
                                                        expand.setSource(expandObject.getString("source"));
                                                    }
                                                    if (!expandObject.isNull("storageType")) {
                                                        expand.setStorageType(expandObject.getString("storageType"));
                                                    }
                                                    if (!expandObject.isNull("level")) {
                                                        expand.setLevel(expandObject.getString("level"));
                                                    }
                                                    if (!expandObject.isNull("ruleCondition")) {
                                                        expand.setRuleCondition(expandObject.getBoolean("ruleCondition"));
                                                    }
                                                    if (!expandObject.isNull("ruleExec")) {
                                                        expand.setRuleExec(expandObject.getBoolean("ruleExec"));
                                                    }
                                                    propertie.setExpand(expand);
                                                }
                                            }
                                            properties.put(propertie.getId(), propertie);
                                        }
                                        ivyTSLMode.setProperties(properties);
                                    }
                                    if (!metadata.isNull("functions")) {
                                        HashMap<String, Function> functions = new HashMap<>();
                                        JSONArray functionArray = metadata.getJSONArray("functions");
                                        for (int j = 0; j < functionArray.length(); j++) {
                                            Function function = new Function();
                                            JSONObject functionObject = functionArray.getJSONObject(j);
                                            if (!functionObject.isNull("id")) {
                                                function.setId(functionObject.getString("id"));
                                            }
                                            if (!functionObject.isNull("async")) {
                                                function.setAsync(functionObject.getBoolean("async"));
                                            }
                                            if (!functionObject.isNull("name")) {
                                                function.setName(functionObject.getString("name"));
                                            }
                                            if (!functionObject.isNull("description")) {
                                                function.setDescription(functionObject.getString("description"));
                                            }
                                            if (!functionObject.isNull("output")) {
                                                JSONObject outputObject = functionObject.getJSONObject("output");
                                                if (outputObject != null) {
                                                    function.setOutput(parseValueType(outputObject));
                                                }
                                            }
                                            if (!functionObject.isNull("inputs")) {
                                                JSONArray inputArray = functionObject.getJSONArray("inputs");
                                                List<FunctionInput> inputs = new ArrayList<>();
                                                for (int k = 0; k < inputArray.length(); k++) {
                                                    JSONObject inputObject = inputArray.getJSONObject(k);
                                                    if (inputObject != null) {
                                                        FunctionInput functionInput = new FunctionInput();
                                                        if (!inputObject.isNull("id")) {
                                                            functionInput.setId(inputObject.getString("id"));
                                                        }
                                                        if (!inputObject.isNull("name")) {
                                                            functionInput.setName(inputObject.getString("name"));
                                                        }
                                                        if (!inputObject.isNull("description")) {
                                                            functionInput.setDescription(inputObject.getString("description"));
                                                        }
                                                        if (!inputObject.isNull("valueType")) {
                                                            functionInput.setValueType(parseValueType(inputObject.getJSONObject("valueType")));
                                                        }
                                                        inputs.add(functionInput);
                                                    }
                                                }
                                                function.setInputs(inputs);
                                            }
                                            if (!functionObject.isNull("expands")) {
                                                JSONObject expandObject = functionObject.getJSONObject("expands");
                                                if (expandObject != null) {
                                                    Expand expand = new Expand();
                                                    if (!expandObject.isNull("readOnly")) {
                                                        expand.setReadOnly(expandObject.getBoolean("readOnly"));
                                                    }
                                                    if (!expandObject.isNull("source")) {
                                                        expand.setSource(expandObject.getString("source"));
                                                    }
                                                    if (!expandObject.isNull("storageType")) {
                                                        expand.setStorageType(expandObject.getString("storageType"));
                                                    }
                                                    if (!expandObject.isNull("level")) {
                                                        expand.setLevel(expandObject.getString("level"));
                                                    }
                                                    if (!expandObject.isNull("ruleCondition")) {
                                                        expand.setRuleCondition(expandObject.getBoolean("ruleCondition"));
                                                    }
                                                    if (!expandObject.isNull("ruleExec")) {
                                                        expand.setRuleExec(expandObject.getBoolean("ruleExec"));
                                                    }
                                                    function.setExpand(expand);
                                                }
                                            }
                                            functions.put(function.getId(), function);
                                        }
                                        ivyTSLMode.setFunctions(functions);
                                    }
                                    // The model is attached only when details.metadata exists.
                                    // Otherwise the ringbell has no IvyTSLMode set.
                                    ringbell.setIvyTSLMode(ivyTSLMode);
                                }
                            }
                            // Only createTime, supportAi and connSelectType are read from
                            // bizProperties for ringbells. The rest of the bell comes from the
                            // properties array.
                            if (!ilksObject.isNull("bizProperties")) {
                                JSONObject bizProperties = ilksObject.getJSONObject("bizProperties");
                                if (!bizProperties.isNull("createTime")) {
                                    ringbell.setCreateTime(bizProperties.getLong("createTime"));
                                }
                                if (!bizProperties.isNull("supportAi")) {
                                    ringbell.setSupportFaceAi(bizProperties.getInt("supportAi"));
                                }
                                if (!bizProperties.isNull("connSelectType")) {
                                    ringbell.setP2pConnType(EConnSelectType.getTypeOf(bizProperties.getString("connSelectType")));
                                }
                            }
                            // Each property element both updates a matching Ringbell field and is
                            // kept whole as a PropertyValue. syncRingbells later copies the whole
                            // map onto the cached bell.
                            if (!ilksObject.isNull("properties")) {
                                JSONArray propertyArray = ilksObject.getJSONArray("properties");
                                // LinkedHashMap keeps the properties in reply order, keyed by
                                // property name. A repeated name replaces the earlier value but
                                // keeps its first position.
                                LinkedHashMap<String, PropertyValue> propertyValues = new LinkedHashMap<>();
                                for (int j = 0; j < propertyArray.length(); j++) {
                                    JSONObject propertyObject = propertyArray.getJSONObject(j);
                                    PropertyValue propertyValue = new PropertyValue();
                                    if (!propertyObject.isNull("property")) {
                                        // The property name is the map key. An element without a
                                        // property key is still stored, under whatever getProperty
                                        // returns for an unset PropertyValue.
                                        propertyValue.setProperty(propertyObject.getString("property"));
                                        String property = propertyObject.getString("property");
                                        if ("macAddr".equals(property)) {
                                            // The MAC arrives as a property here. syncRingbells
                                            // needs it to pair this bell with its cached copy.
                                            ringbell.setMacAddr(propertyObject.getString("value"));
                                        }
                                        if ("deviceName".equals(property)) {
                                            ringbell.setDeviceName(propertyObject.getString("value"));
                                        }
                                        if ("ringDuration".equals(property)) {
                                            // ringDuration fills the same ring time field the
                                            // legacy bell reads from ring_setting.time.
                                            ringbell.setRing_setting_time(propertyObject.getInt("value"));
                                        }
                                        if ("wifiStrength".equals(property)) {
                                            // wifiStrength uses the same steps as the legacy
                                            // wifi_signal: 0 to 25 gives 0, up to 50 gives 1, up
                                            // to 75 gives 2, and up to 100 gives 3. For example,
                                            // 80 gives 3. A value outside 0 to 100 sets nothing.
                                            int wifiStrength = propertyObject.getInt("value");
                                            if (wifiStrength < 0 || wifiStrength > 25) {
                                                if (25 < wifiStrength && wifiStrength <= 50) {
                                                    ringbell.setWifiStatus(1);
                                                } else if (50 < wifiStrength && wifiStrength <= 75) {
                                                    ringbell.setWifiStatus(2);
                                                } else if (75 < wifiStrength && wifiStrength <= 100) {
                                                    ringbell.setWifiStatus(3);
                                                }
                                            } else {
                                                ringbell.setWifiStatus(0);
                                            }
                                        }
                                        if ("macAddr".equals(property)) {
                                            ringbell.setMacAddr(propertyObject.getString("value"));
                                        }
                                        if ("password".equals(property)) {
                                            // The password property is stored exactly as received.
                                            // StrCrypto.decrypt is not applied.
                                            ringbell.setPassword(propertyObject.getString("value"));
                                        }
                                        if ("productName".equals(property)) {
                                            ringbell.setProductName(propertyObject.getString("value"));
                                        }
                                        if ("nightLight".equals(property)) {
                                            // Boolean properties become 1 or 0 so they fit the int
                                            // fields the legacy bell uses.
                                            ringbell.setNightlight_switch(propertyObject.getBoolean("value") ? 1 : 0);
                                        }
                                        if ("firmwareVersion".equals(property)) {
                                            ringbell.setVersion_appVersion(propertyObject.getString("value"));
                                        }
                                        if ("sysVersion".equals(property)) {
                                            ringbell.setVersion_sysVersion(propertyObject.getString("value"));
                                        }
                                        if ("resetStatus".equals(property)) {
                                            // resetStatus arrives as an int here and is true only
                                            // for 1, matching the legacy array.
                                            ringbell.setResetStatus(propertyObject.getInt("value") == 1);
                                        }
                                        if ("indicatorLight".equals(property)) {
                                            // indicatorLight fills the same prompt light field as
                                            // the legacy promptlight_enable key.
                                            ringbell.setPromptlight_enable(propertyObject.getBoolean("value") ? 1 : 0);
                                        }
                                        if ("volume".equals(property)) {
                                            ringbell.setRing_setting_volume(propertyObject.getInt("value"));
                                        }
                                        if ("username".equals(property)) {
                                            ringbell.setUserName(propertyObject.getString("value"));
                                        }
                                        if ("nlScheduleSwitch".equals(property)) {
                                            // nlScheduleSwitch is a boolean stored as 1 or 0 in
                                            // the schedule enable field.
                                            ringbell.setNightlight_schedule_enable(propertyObject.getBoolean("value") ? 1 : 0);
                                        }
                                        if ("nlScheduleTime".equals(property)) {
                                            // The value is split on ";" into a start and an end
                                            // part, each split on ":". Parts 1 and 2 give hour and
                                            // minute. For example, "s:22:30;e:6:5" yields start
                                            // 22:30 and end 6:05. A value without ";" or with
                                            // fewer parts throws ArrayIndexOutOfBoundsException,
                                            // and non-digits throw NumberFormatException; neither
                                            // is caught here.
                                            String[] schedule = propertyObject.getString("value").split(";");
                                            String[] start = schedule[0].split(":");
                                            String[] end = schedule[1].split(":");
                                            ringbell.setNightlight_schedule_startHour(Integer.parseInt(start[1]));
                                            ringbell.setNightlight_schedule_startMin(Integer.parseInt(start[2]));
                                            ringbell.setNightlight_schedule_endHour(Integer.parseInt(end[1]));
                                            ringbell.setNightlight_schedule_endMin(Integer.parseInt(end[2]));
                                        }
                                    }
                                    // id, deviceId, propertyName, formatValue and value are stored
                                    // on the PropertyValue as strings. The value stays a string
                                    // even when it is numeric or boolean.
                                    if (!propertyObject.isNull("id")) {
                                        propertyValue.setId(propertyObject.getString("id"));
                                    }
                                    if (!propertyObject.isNull("deviceId")) {
                                        propertyValue.setDeviceId(propertyObject.getString("deviceId"));
                                    }
                                    if (!propertyObject.isNull("propertyName")) {
                                        propertyValue.setPropertyName(propertyObject.getString("propertyName"));
                                    }
                                    if (!propertyObject.isNull("formatValue")) {
                                        propertyValue.setFormatValue(propertyObject.getString("formatValue"));
                                    }
                                    if (!propertyObject.isNull("value")) {
                                        propertyValue.setValue(propertyObject.getString("value"));
                                    }
                                    if (!propertyObject.isNull("type")) {
                                        // The type string is mapped with
                                        // ETSLValueType.getTSLValueType.
                                        propertyValue.setType(ETSLValueType.getTSLValueType(propertyObject.getString("type")));
                                    }
                                    // Put under the property name. A later element with the same
                                    // name overwrites the earlier one.
                                    propertyValues.put(propertyValue.getProperty(), propertyValue);
                                }
                                ringbell.setPropertyValues(propertyValues);
                            }
                            // Added after legacy bells, so the ringbell list holds iotList bells
                            // first and ilks bells after them.
                            ringbells.add(ringbell);
                        } else if ("-12-16-".equals(classifiedId)) {
                            // Photo doorbells are parsed by parsePhotoDoorbell. Its JSONException
                            // propagates here and aborts the whole sync like any other bad
                            // element.
                            photoDoorbells.add(parsePhotoDoorbell(ilksObject));
                        }
                    }
                }
                // The sync calls run only after every array has parsed cleanly, so the shared
                // lists are never left half-updated by one bad element. Each sync reads and
                // changes its own ActivityStack list.
                syncCameras(cameras);
                syncBaseStations(baseStations);
                syncNvrs(nvrs);
                syncGateways(gateways);
                syncRingbells(ringbells);
                syncSmokeSensors(smokeSensors);
                syncPhotoDoorbells(photoDoorbells);
                // Runs after the camera, base station and NVR syncs, because it ranks the shared
                // lists those syncs have just rebuilt. It then copies the ranks back into the
                // parsed lists.
                updatePriorities(cameras, baseStations, nvrs);
                // The upload is submitted to ActivityStack.ThreadPool rather than called directly.
                // It captures the parsed lists after updatePriorities has set their priorities.
                ActivityStack.ThreadPool.submit(() -> uploadDeviceLists(cameras, baseStations, nvrs));

            } catch (JSONException e) {
                // Reached for any JSONException while building entities. Nothing from this reply
                // is synced, and handleResponse still returns 0.
                Logger.error(logTag, e.getMessage());
            }

        } catch (JSONException e) {
            // Reached when data or one of the three required arrays is missing. Nothing is built
            // or synced.
            Logger.error(logTag, e.getMessage());
        }
    }

    /**
     * Builds one PhotoDoorbell from an ilks entry: ids, TSL model, bizProperties and property
     * values. It then asks ZendevoDao for the latest stored alarm of this doorbell. Any
     * JSONException is thrown to the caller, which abandons the whole reply.
     */
    private PhotoDoorbell parsePhotoDoorbell(JSONObject doorbellObject) throws JSONException {
        Logger.debug("", "---------------解析拍照门铃数据(PhotoDoorbell)-----------------------");
        PhotoDoorbell photoDoorbell = new PhotoDoorbell();
        if (!doorbellObject.isNull("productId")) {
            photoDoorbell.setProductId(doorbellObject.getString("productId"));
        }
        if (!doorbellObject.isNull("deviceId")) {
            photoDoorbell.setDeviceId(doorbellObject.getString("deviceId"));
            // deviceId doubles as the MAC. syncPhotoDoorbells matches on the MAC, and a macAddr
            // property read later replaces this value when present.
            photoDoorbell.setMacAddr(doorbellObject.getString("deviceId"));
        }
        if (!doorbellObject.isNull("firmwareVersionApplication")) {
            // firmwareVersionApplication is read from the top of the entry. syncPhotoDoorbells
            // copies it onto the cached doorbell.
            photoDoorbell.setFirmwareVersionApplication(doorbellObject.getString("firmwareVersionApplication"));
        }
        if (!doorbellObject.isNull("id")) {
            photoDoorbell.setId(doorbellObject.getString("id"));
        }
        if (!doorbellObject.isNull("online")) {
            // online is a JSON boolean here, as in the other ilks branches.
            photoDoorbell.setIOTonline(doorbellObject.getBoolean("online"));
        }
        if (!doorbellObject.isNull("details")) {
            JSONObject details = doorbellObject.getJSONObject("details");
            if (!details.isNull("metadata")) {
                IvyTSLMode ivyTSLMode = new IvyTSLMode();
                if (!doorbellObject.isNull("productId")) {
                    ivyTSLMode.setProductId(doorbellObject.getString("productId"));
                }
                if (!doorbellObject.isNull("deviceId")) {
                    ivyTSLMode.setDeviceId(doorbellObject.getString("deviceId"));
                }
                // photoUrl is read with getString and no isNull check. When metadata exists but
                // photoUrl is missing, getString throws JSONException and the whole reply is
                // abandoned.
                photoDoorbell.setPhotoUrl(details.getString("photoUrl"));
                // metadata is JSON in a string, parsed a second time as in the camera and ringbell
                // branches.
                JSONObject metadata = new JSONObject(details.getString("metadata"));
                if (!metadata.isNull("events")) {
                    HashMap<String, Event> events = new HashMap<>();
                    JSONArray eventArray = metadata.getJSONArray("events");
                    for (int i = 0; i < eventArray.length(); i++) {
                        Event event = new Event();
                        JSONObject eventObject = eventArray.getJSONObject(i);
                        if (!eventObject.isNull("id")) {
                            event.setId(eventObject.getString("id"));
                        }
                        if (!eventObject.isNull("name")) {
                            event.setName(eventObject.getString("name"));
                        }
                        if (!eventObject.isNull("description")) {
                            event.setDescription(eventObject.getString("description"));
                        }
                        if (!eventObject.isNull("valueType")) {
                            JSONObject valueTypeObject = eventObject.getJSONObject("valueType");
                            if (valueTypeObject != null) {
                                event.setValueType(parseValueType(valueTypeObject));
                            }
                        }
                        if (!eventObject.isNull("expands")) {
                            JSONObject expandObject = eventObject.getJSONObject("expands");
                            if (expandObject != null) {
                                Expand expand = new Expand();
                                if (!expandObject.isNull("readOnly")) {
                                    expand.setReadOnly(expandObject.getBoolean("readOnly"));
                                }
                                if (!expandObject.isNull("source")) {
                                    expand.setSource(expandObject.getString("source"));
                                }
                                if (!expandObject.isNull("storageType")) {
                                    expand.setStorageType(expandObject.getString("storageType"));
                                }
                                if (!expandObject.isNull("level")) {
                                    expand.setLevel(expandObject.getString("level"));
                                }
                                if (!expandObject.isNull("ruleCondition")) {
                                    expand.setRuleCondition(expandObject.getBoolean("ruleCondition"));
                                }
                                if (!expandObject.isNull("ruleExec")) {
                                    expand.setRuleExec(expandObject.getBoolean("ruleExec"));
                                }
                                event.setExpand(expand);
                            }
                        }
                        events.put(event.getId(), event);
                    }
                    // Events are keyed by id, with the same overwrite rule for duplicates as the
                    // other branches.
                    ivyTSLMode.setEvents(events);
                }
                if (!metadata.isNull("properties")) {
                    HashMap<String, Propertie> properties = new HashMap<>();
                    JSONArray propertyArray = metadata.getJSONArray("properties");
                    for (int i = 0; i < propertyArray.length(); i++) {
                        Propertie propertie = new Propertie();
                        JSONObject propertyObject = propertyArray.getJSONObject(i);
                        if (!propertyObject.isNull("id")) {
                            propertie.setId(propertyObject.getString("id"));
                        }
                        if (!propertyObject.isNull("name")) {
                            propertie.setName(propertyObject.getString("name"));
                        }
                        if (!propertyObject.isNull("valueType")) {
                            JSONObject valueTypeObject = propertyObject.getJSONObject("valueType");
                            if (valueTypeObject != null) {
                                propertie.setValueType(parseValueType(valueTypeObject));
                            }
                        }
                        if (!propertyObject.isNull("expands")) {
                            JSONObject expandObject = propertyObject.getJSONObject("expands");
                            if (expandObject != null) {
                                Expand expand = new Expand();
                                if (!expandObject.isNull("readOnly")) {
                                    expand.setReadOnly(expandObject.getBoolean("readOnly"));
                                }
                                if (!expandObject.isNull("source")) {
                                    expand.setSource(expandObject.getString("source"));
                                }
                                if (!expandObject.isNull("storageType")) {
                                    expand.setStorageType(expandObject.getString("storageType"));
                                }
                                if (!expandObject.isNull("level")) {
                                    expand.setLevel(expandObject.getString("level"));
                                }
                                if (!expandObject.isNull("ruleCondition")) {
                                    expand.setRuleCondition(expandObject.getBoolean("ruleCondition"));
                                }
                                if (!expandObject.isNull("ruleExec")) {
                                    expand.setRuleExec(expandObject.getBoolean("ruleExec"));
                                }
                                propertie.setExpand(expand);
                            }
                        }
                        properties.put(propertie.getId(), propertie);
                    }
                    ivyTSLMode.setProperties(properties);
                }
                if (!metadata.isNull("functions")) {
                    HashMap<String, Function> functions = new HashMap<>();
                    JSONArray functionArray = metadata.getJSONArray("functions");
                    for (int i = 0; i < functionArray.length(); i++) {
                        Function function = new Function();
                        JSONObject functionObject = functionArray.getJSONObject(i);
                        if (!functionObject.isNull("id")) {
                            function.setId(functionObject.getString("id"));
                        }
                        if (!functionObject.isNull("async")) {
                            function.setAsync(functionObject.getBoolean("async"));
                        }
                        if (!functionObject.isNull("name")) {
                            function.setName(functionObject.getString("name"));
                        }
                        if (!functionObject.isNull("description")) {
                            function.setDescription(functionObject.getString("description"));
                        }
                        if (!functionObject.isNull("output")) {
                            JSONObject outputObject = functionObject.getJSONObject("output");
                            if (outputObject != null) {
                                function.setOutput(parseValueType(outputObject));
                            }
                        }
                        if (!functionObject.isNull("inputs")) {
                            JSONArray inputArray = functionObject.getJSONArray("inputs");
                            List<FunctionInput> inputs = new ArrayList<>();
                            for (int j = 0; j < inputArray.length(); j++) {
                                JSONObject inputObject = inputArray.getJSONObject(j);
                                if (inputObject != null) {
                                    FunctionInput functionInput = new FunctionInput();
                                    if (!inputObject.isNull("id")) {
                                        functionInput.setId(inputObject.getString("id"));
                                    }
                                    if (!inputObject.isNull("name")) {
                                        functionInput.setName(inputObject.getString("name"));
                                    }
                                    if (!inputObject.isNull("description")) {
                                        functionInput.setDescription(inputObject.getString("description"));
                                    }
                                    if (!inputObject.isNull("valueType")) {
                                        functionInput.setValueType(parseValueType(inputObject.getJSONObject("valueType")));
                                    }
                                    inputs.add(functionInput);
                                }
                            }
                            function.setInputs(inputs);
                        }
                        if (!functionObject.isNull("expands")) {
                            JSONObject expandObject = functionObject.getJSONObject("expands");
                            if (expandObject != null) {
                                Expand expand = new Expand();
                                if (!expandObject.isNull("readOnly")) {
                                    expand.setReadOnly(expandObject.getBoolean("readOnly"));
                                }
                                if (!expandObject.isNull("source")) {
                                    expand.setSource(expandObject.getString("source"));
                                }
                                if (!expandObject.isNull("storageType")) {
                                    expand.setStorageType(expandObject.getString("storageType"));
                                }
                                if (!expandObject.isNull("level")) {
                                    expand.setLevel(expandObject.getString("level"));
                                }
                                if (!expandObject.isNull("ruleCondition")) {
                                    expand.setRuleCondition(expandObject.getBoolean("ruleCondition"));
                                }
                                if (!expandObject.isNull("ruleExec")) {
                                    expand.setRuleExec(expandObject.getBoolean("ruleExec"));
                                }
                                function.setExpand(expand);
                            }
                        }
                        functions.put(function.getId(), function);
                    }
                    ivyTSLMode.setFunctions(functions);
                }
                // The model is attached only when details.metadata exists. Otherwise the doorbell
                // has no IvyTSLMode set.
                photoDoorbell.setIvyTSLMode(ivyTSLMode);
            }
        }

        // bizProperties supplies the device name, share type, creation time, AI flag and
        // connection type. A deviceName property in the array below overrides the name set here.
        if (!doorbellObject.isNull("bizProperties")) {
            JSONObject bizProperties = doorbellObject.getJSONObject("bizProperties");
            if (!bizProperties.isNull("deviceName")) {
                photoDoorbell.setDeviceName(bizProperties.getString("deviceName"));
            }
            if (!bizProperties.isNull("sharedType")) {
                photoDoorbell.setShareType(CommonUtils.toSharedType(bizProperties.getInt("sharedType")));
            }
            if (!bizProperties.isNull("createTime")) {
                photoDoorbell.setCreateTime(bizProperties.getLong("createTime"));
            }
            if (!bizProperties.isNull("supportAi")) {
                photoDoorbell.setSupportFaceAi(bizProperties.getInt("supportAi"));
            }
            if (!bizProperties.isNull("connSelectType")) {
                photoDoorbell.setP2pConnType(EConnSelectType.getTypeOf(bizProperties.getString("connSelectType")));
            }
        }

        // Each property both updates a doorbell field and is kept as a PropertyValue in a
        // LinkedHashMap in reply order, keyed by property name.
        if (!doorbellObject.isNull("properties")) {
            JSONArray propertyArray = doorbellObject.getJSONArray("properties");
            LinkedHashMap<String, PropertyValue> propertyValues = new LinkedHashMap<>();
            for (int i = 0; i < propertyArray.length(); i++) {
                JSONObject propertyObject = propertyArray.getJSONObject(i);
                PropertyValue propertyValue = new PropertyValue();
                if (!propertyObject.isNull("property")) {
                    propertyValue.setProperty(propertyObject.getString("property"));
                    String property = propertyObject.getString("property");
                    // The macAddr property replaces the MAC taken from deviceId. The key
                    // syncPhotoDoorbells uses then follows this value.
                    if ("macAddr".equals(property)) {
                        photoDoorbell.setMacAddr(propertyObject.getString("value"));
                    }
                    if ("deviceName".equals(property)) {
                        photoDoorbell.setDeviceName(propertyObject.getString("value"));
                    }
                    if ("wifiStrength".equals(property)) {
                        // Same four steps as the bells: 0 to 25 gives 0, 26 to 50 gives 1, 51 to
                        // 75 gives 2, and 76 to 100 gives 3. For example, 30 gives 1. Values
                        // outside 0 to 100 set nothing.
                        int wifiStrength = propertyObject.getInt("value");
                        if (wifiStrength < 0 || wifiStrength > 25) {
                            if (25 < wifiStrength && wifiStrength <= 50) {
                                photoDoorbell.setWifiStatus(1);
                            } else if (50 < wifiStrength && wifiStrength <= 75) {
                                photoDoorbell.setWifiStatus(2);
                            } else if (75 < wifiStrength && wifiStrength <= 100) {
                                photoDoorbell.setWifiStatus(3);
                            }
                        } else {
                            photoDoorbell.setWifiStatus(0);
                        }
                    }
                    if ("macAddr".equals(property)) {
                        photoDoorbell.setMacAddr(propertyObject.getString("value"));
                    }
                    if ("password".equals(property)) {
                        // The password property is stored as received, without decryption.
                        photoDoorbell.setPassword(propertyObject.getString("value"));
                    }
                    if ("productName".equals(property)) {
                        photoDoorbell.setProductName(propertyObject.getString("value"));
                    }
                    if ("firmwareVersion".equals(property)) {
                        // firmwareVersion fills version_appVersion, the field syncPhotoDoorbells
                        // copies onto the cached doorbell.
                        photoDoorbell.setVersion_appVersion(propertyObject.getString("value"));
                    }
                    if ("sysVersion".equals(property)) {
                        photoDoorbell.setVersion_sysVersion(propertyObject.getString("value"));
                    }
                    if ("username".equals(property)) {
                        photoDoorbell.setUserName(propertyObject.getString("value"));
                    }
                }
                if (!propertyObject.isNull("id")) {
                    propertyValue.setId(propertyObject.getString("id"));
                }
                if (!propertyObject.isNull("deviceId")) {
                    propertyValue.setDeviceId(propertyObject.getString("deviceId"));
                }
                if (!propertyObject.isNull("propertyName")) {
                    propertyValue.setPropertyName(propertyObject.getString("propertyName"));
                }
                if (!propertyObject.isNull("formatValue")) {
                    propertyValue.setFormatValue(propertyObject.getString("formatValue"));
                }
                if (!propertyObject.isNull("value")) {
                    propertyValue.setValue(propertyObject.getString("value"));
                }
                if (!propertyObject.isNull("type")) {
                    propertyValue.setType(ETSLValueType.getTSLValueType(propertyObject.getString("type")));
                }
                // Keyed by property name, so a repeated name keeps only its last value.
                propertyValues.put(propertyValue.getProperty(), propertyValue);
            }
            photoDoorbell.setPropertyValues(propertyValues);
        }

        // The doorbell is wrapped in a CommenEntry inside a raw list, the form
        // getLastMediaGifAlarmGroups takes. It is called with null as its second argument.
        List entries = new ArrayList<>();
        CommenEntry commenEntry = new CommenEntry();
        commenEntry.setData(photoDoorbell);
        entries.add(commenEntry);
        // Queries the local DAO for the newest alarm groups of this doorbell during parsing. Every
        // parse therefore reads from ZendevoDao once per photo doorbell.
        ArrayList lastMediaGifAlarmGroups = ZendevoDao.getLastMediaGifAlarmGroups(entries, null);
        // Alarm fields are filled only when a first group exists and holds exactly one
        // MessageAlarm. With zero groups, an empty group or two or more alarms, none of the alarm
        // fields are set.
        if (lastMediaGifAlarmGroups != null && lastMediaGifAlarmGroups.size() > 0 && ((MessageAlarms) lastMediaGifAlarmGroups.get(0)).getMessageAlarms().size() == 1) {
            photoDoorbell.setHasLastAlarmMsg(true);
            MessageAlarm messageAlarm = ((MessageAlarms) lastMediaGifAlarmGroups.get(0)).getMessageAlarms().get(0);
            String cloudDate = messageAlarm.getCloudDate();
            // The title and cloud date of that single alarm are copied. syncPhotoDoorbells carries
            // them, and the has-alarm flag, onto the cached doorbell.
            photoDoorbell.setAlarmTitle(messageAlarm.getTitle());
            photoDoorbell.setAlarmCloudDate(cloudDate);
        }
        // Returned even when details, bizProperties or properties were missing. Only the keys that
        // were present are filled.
        return photoDoorbell;
    }

    /**
     * Static and free of instance state, so the lambda in parseDeviceList can run it on the thread
     * pool. It pairs the three parsed lists with the current account's user name.
     */
    private static void uploadDeviceLists(ArrayList cameras, ArrayList baseStations, ArrayList nvrs) {
        // Reads the user name from the Account singleton at the moment the task runs, not when the
        // reply was parsed.
        ZendevoDao.syncAllDevices(cameras, baseStations, nvrs, Account.getInstance().getUserName());
    }

    /**
     * Turns a TSL valueType object into one ValueType subclass chosen by its type string. It
     * recurses into the nested properties of object types. A null input, an empty or unknown type,
     * or an object without nested members gives null. A JSONException is logged and returns
     * whatever was built before it, never throwing.
     */
    private ValueType parseValueType(JSONObject valueTypeObject) {
        if (valueTypeObject != null) {
            ValueType valueType = null;
            try {
                String type;
                if (!valueTypeObject.isNull("type")) {
                    type = valueTypeObject.getString("type");
                } else {
                    type = "";
                }
                // A missing type key and an empty type string both return null. Callers store that
                // null as the value type.
                if (TextUtils.isEmpty(type)) {
                    return null;
                }
                // All four numeric kinds share IntType. min, max, step and unit are kept as
                // strings and become empty strings when absent; for example,
                // {"type":"int","min":"0","max":"100"} gives empty step and unit.
                if ("int".equals(type) || "double".equals(type) || "long".equals(type) || "float".equals(type)) {
                    String min = !valueTypeObject.isNull("min") ? valueTypeObject.getString("min") : "";
                    String max = !valueTypeObject.isNull("max") ? valueTypeObject.getString("max") : "";
                    String unit = !valueTypeObject.isNull("unit") ? valueTypeObject.getString("unit") : "";
                    String step = !valueTypeObject.isNull("step") ? valueTypeObject.getString("step") : "";
                    if (!valueTypeObject.isNull("expands")) {
                        valueTypeObject.getJSONObject("expands");
                    }
                    // The constructor takes min, max, step, unit and then the type name, in that
                    // order, so the original numeric kind stays readable from the IntType.
                    valueType = new IntType(min, max, step, unit, type);
                }
                // Boolean types keep their display texts and raw values as strings. Each is an
                // empty string when absent.
                if ("boolean".equals(type)) {
                    String trueText = !valueTypeObject.isNull("trueText") ? valueTypeObject.getString("trueText") : "";
                    String falseText = !valueTypeObject.isNull("falseText") ? valueTypeObject.getString("falseText") : "";
                    String trueValue = !valueTypeObject.isNull("trueValue") ? valueTypeObject.getString("trueValue") : "";
                    String falseValue = !valueTypeObject.isNull("falseValue") ? valueTypeObject.getString("falseValue") : "";
                    valueType = new BooleanType(type, trueText, falseText, trueValue, falseValue);
                }
                // string and password share StringType. Only here and in enum does the Expand also
                // read encodeType and maxLength.
                if ("string".equals(type) || "password".equals(type)) {
                    Expand expand = null;
                    // Without expands the StringType gets a null Expand rather than an empty one.
                    if (!valueTypeObject.isNull("expands")) {
                        JSONObject expandObject = valueTypeObject.getJSONObject("expands");
                        expand = new Expand();
                        if (!expandObject.isNull("readOnly")) {
                            expand.setReadOnly(expandObject.getBoolean("readOnly"));
                        }
                        if (!expandObject.isNull("source")) {
                            expand.setSource(expandObject.getString("source"));
                        }
                        if (!expandObject.isNull("storageType")) {
                            expand.setStorageType(expandObject.getString("storageType"));
                        }
                        if (!expandObject.isNull("level")) {
                            expand.setLevel(expandObject.getString("level"));
                        }
                        if (!expandObject.isNull("encodeType")) {
                            expand.setEncodeType(expandObject.getString("encodeType"));
                        }
                        if (!expandObject.isNull("maxLength")) {
                            expand.setMaxLength(expandObject.getString("maxLength"));
                        }
                        if (!expandObject.isNull("ruleCondition")) {
                            expand.setRuleCondition(expandObject.getBoolean("ruleCondition"));
                        }
                        if (!expandObject.isNull("ruleExec")) {
                            expand.setRuleExec(expandObject.getBoolean("ruleExec"));
                        }
                    }
                    valueType = new StringType(type, expand);
                }
                // Enum elements are collected before the Expand is built. A JSONException among
                // them therefore returns null, because valueType is still unset.
                if ("enum".equals(type)) {
                    // LinkedHashMap keeps the elements in reply order for display.
                    LinkedHashMap<String, Element> elements = new LinkedHashMap<>();
                    if (!valueTypeObject.isNull("elements")) {
                        JSONArray elementArray = valueTypeObject.getJSONArray("elements");
                        for (int i = 0; i < elementArray.length(); i++) {
                            Element element = new Element();
                            JSONObject elementObject = elementArray.getJSONObject(i);
                            if (!elementObject.isNull("id")) {
                                element.setId(elementObject.getString("id"));
                            }
                            if (!elementObject.isNull("value")) {
                                element.setValue(elementObject.getString("value"));
                            }
                            if (!elementObject.isNull("text")) {
                                element.setText(elementObject.getString("text"));
                            }
                            // Elements are keyed by their value, not their id. Two elements with
                            // the same value keep only the later text, at the earlier one's
                            // position.
                            elements.put(element.getValue(), element);
                        }
                    }
                    Expand expand;
                    // A missing expands gives a null Expand, as in the string branch.
                    if (valueTypeObject.isNull("expands")) {
                        expand = null;
                    } else {
                        JSONObject expandObject = valueTypeObject.getJSONObject("expands");
                        expand = new Expand();
                        if (!expandObject.isNull("readOnly")) {
                            expand.setReadOnly(expandObject.getBoolean("readOnly"));
                        }
                        if (!expandObject.isNull("source")) {
                            expand.setSource(expandObject.getString("source"));
                        }
                        if (!expandObject.isNull("storageType")) {
                            expand.setStorageType(expandObject.getString("storageType"));
                        }
                        if (!expandObject.isNull("level")) {
                            expand.setLevel(expandObject.getString("level"));
                        }
                        if (!expandObject.isNull("encodeType")) {
                            expand.setEncodeType(expandObject.getString("encodeType"));
                        }
                        if (!expandObject.isNull("maxLength")) {
                            expand.setMaxLength(expandObject.getString("maxLength"));
                        }
                        if (!expandObject.isNull("ruleCondition")) {
                            expand.setRuleCondition(expandObject.getBoolean("ruleCondition"));
                        }
                        if (!expandObject.isNull("ruleExec")) {
                            expand.setRuleExec(expandObject.getBoolean("ruleExec"));
                        }
                    }
                    valueType = new EnumType(type, elements, expand);
                }
                // date and time share DateType, with the format and the tz key kept as strings
                // that are empty when absent.
                if ("date".equals(type) || "time".equals(type)) {
                    String format = !valueTypeObject.isNull("format") ? valueTypeObject.getString("format") : "";
                    String timeZone = !valueTypeObject.isNull("tz") ? valueTypeObject.getString("tz") : "";
                    valueType = new DateType(type, format, timeZone);
                }
                // file types keep only their fileType string.
                if ("file".equals(type)) {
                    String fileType = !valueTypeObject.isNull("fileType") ? valueTypeObject.getString("fileType") : "";
                    valueType = new FileType(type, fileType);
                }
                // Every non-object type returns here. An unrecognised type, such as "array",
                // returns null because no branch above assigned valueType.
                if (!"object".equals(type)) {
                    return valueType;
                }
                // An object with neither properties nor parameters returns null, because valueType
                // is only set by the branches above.
                if (valueTypeObject.isNull("properties") && valueTypeObject.isNull("parameters")) {
                    return valueType;
                }
                // When both keys exist, parameters is used and properties is ignored; properties
                // is used only when parameters is null or absent.
                JSONArray propertyArray = valueTypeObject.isNull("properties") ? null : valueTypeObject.getJSONArray("properties");
                // "parameters" takes precedence over "properties"
                JSONArray parameterArray = valueTypeObject.isNull("parameters") ? propertyArray : valueTypeObject.getJSONArray("parameters");
                // Always non-null here, because the both-null case returned above.
                if (parameterArray != null) {
                    LinkedHashMap<String, Propertie> properties = new LinkedHashMap<>();
                    for (int i = 0; i < parameterArray.length(); i++) {
                        JSONObject propertyObject = parameterArray.getJSONObject(i);
                        if (propertyObject != null) {
                            Propertie propertie = new Propertie();
                            if (!propertyObject.isNull("id")) {
                                propertie.setId(propertyObject.getString("id"));
                            }
                            if (!propertyObject.isNull("name")) {
                                propertie.setName(propertyObject.getString("name"));
                            }
                            if (!propertyObject.isNull("valueType")) {
                                // Nested members recurse through parseValueType, so objects can
                                // contain objects. Each level returns null for unknown types, and
                                // nothing here limits the depth.
                                propertie.setValueType(parseValueType(propertyObject.getJSONObject("valueType")));
                            }
                            // A member's own expands reads encodeType but not maxLength, unlike
                            // the string and enum branches.
                            if (!propertyObject.isNull("expands")) {
                                JSONObject expandObject = propertyObject.getJSONObject("expands");
                                Expand expand = new Expand();
                                if (!expandObject.isNull("readOnly")) {
                                    expand.setReadOnly(expandObject.getBoolean("readOnly"));
                                }
                                if (!expandObject.isNull("source")) {
                                    expand.setSource(expandObject.getString("source"));
                                }
                                if (!expandObject.isNull("storageType")) {
                                    expand.setStorageType(expandObject.getString("storageType"));
                                }
                                if (!expandObject.isNull("level")) {
                                    expand.setLevel(expandObject.getString("level"));
                                }
                                if (!expandObject.isNull("encodeType")) {
                                    expand.setEncodeType(expandObject.getString("encodeType"));
                                }
                                if (!expandObject.isNull("ruleCondition")) {
                                    expand.setRuleCondition(expandObject.getBoolean("ruleCondition"));
                                }
                                if (!expandObject.isNull("ruleExec")) {
                                    expand.setRuleExec(expandObject.getBoolean("ruleExec"));
                                }
                                propertie.setExpand(expand);
                            }
                            // Members are keyed by id in reply order. A repeated id keeps the
                            // later member at the earlier position.
                            properties.put(propertie.getId(), propertie);
                        }
                    }
                    // The object type carries its type name and the ordered member map.
                    return new ObjectType(type, properties);
                }
                return valueType;
            } catch (JSONException e) {
                // Logged under logTag. For an object type, the return value is null, because
                // valueType was never assigned on that path.
                Logger.error(logTag, e.getMessage());
                return valueType;
            }
        }
        // Reached only when the argument itself is null.
        return null;
    }

    /**
     * Prints each station's MAC by index for debugging. Every element is cast to BaseStation, so
     * the list must hold only BaseStation objects.
     */
    private void logBaseStations(ArrayList baseStations) {
        for (int i = 0; i < baseStations.size(); i++) {
            Logger.debug(logTag, "baseStation.get(" + i + ")=" + ((BaseStation) baseStations.get(i)).getMacAddr());
        }
    }

    /**
     * 刷新本地的ipc设备列表
     */
    private void syncCameras(ArrayList newArr) {
        // With nothing cached and nothing received there is nothing to merge. In every other case,
        // including an empty reply with cameras cached, the code below runs and the empty reply
        // removes all cached cameras.
        if (newArr.size() == 0 && ActivityStack.cameras.size() == 0) {
            return;
        }
        Logger.error(logTag, "removeValidIpcConn");
        // Logs how many tasks a fresh TaskRunner reports as pending before this sync adds more.
        Logger.debug("", "尚未执行的预连接数：" + new TaskRunner().getPendingTasks().size());

        //得到所有缓存的摄像机列表
        Map<String, Camera> cameraMap = new HashMap<>();
        Iterator<Camera> localIterator = ActivityStack.cameras.iterator();
        while (localIterator.hasNext()) {
            Camera camera = localIterator.next();
            // Cached cameras are indexed by lowercased MAC. If two cached cameras share a MAC,
            // only the later one stays in the map, and the earlier one is never released or
            // re-sorted by this method.
            cameraMap.put(camera.getMacAddr().toLowerCase(Locale.US), camera);
        }
        //得到最新的摄像机列表
        Map<String, Camera> newCameraMap = new HashMap<>();
        Iterator<Camera> newIterator = newArr.iterator();
        while (newIterator.hasNext()) {
            Camera camera = newIterator.next();
            newCameraMap.put(camera.getMacAddr().toLowerCase(Locale.US), camera);
        }
        ArrayList<String> identicalMacList = new ArrayList<>();
        // One TaskRunner receives every login and release this sync schedules. These calls are
        // only handed to it, so the shared list is updated before they run.
        TaskRunner taskRunner = new TaskRunner();
        for (final Camera camera : (ArrayList<Camera>) newArr) {
            // A new camera whose MAC is already cached updates that cached object in place. The
            // shared list keeps the same object, so anything holding a reference to it sees the
            // new values.
            if (cameraMap.containsKey(camera.getMacAddr().toLowerCase(Locale.US))) {
                identicalMacList.add(camera.getMacAddr().toLowerCase(Locale.US));
                final Camera existing = cameraMap.get(camera.getMacAddr().toLowerCase(Locale.US));
                // The UID is compared case-insensitively, the user name and password exactly, and
                // the migrated UID case-insensitively. Any difference means the connection data
                // changed and the camera must reconnect.
                if (!existing.getIpcUid().toLowerCase(Locale.US).equals(camera.getIpcUid().toLowerCase(Locale.US))
                        || !existing.getUsername().equals(camera.getUsername())
                        || !existing.getPassword().equals(camera.getPassword())
                        || !existing.getMigratedUid().equalsIgnoreCase(camera.getMigratedUid())) {

                    if (!existing.getMigratedUid().equalsIgnoreCase(camera.getMigratedUid())) {
                        Logger.debug(logTag, "migratedUid change oldUid=" + existing.getMigratedUid() + ",,newUid=" + camera.getMigratedUid());
                    }
                    // The connection fields are copied before the relogin task is created, so the
                    // release and login calls that task makes see the new UID, credentials and
                    // addresses.
                    existing.setIpcUid(camera.getIpcUid());
                    existing.setUsername(camera.getUsername());
                    existing.setPassword(camera.getPassword());
                    existing.setMigratedUid(camera.getMigratedUid());
                    existing.setDdns(camera.getDdns());
                    existing.setDdnsPort(camera.getDdnsPort());
                    existing.setIp(camera.getIp());
                    existing.setIpPort(camera.getIpPort());
                    existing.setIpMediaPort(camera.getIpMediaPort());

                    // The old session is released before logging in again. Both run inside one
                    // task, in that order.
                    taskRunner.execute(new Runnable() {
                        @Override
                        public void run() {
                            existing.release();
                            existing.login();
                        }
                    });
                }

                // The parsed camera takes the cached connect type, so the object passed to
                // uploadDeviceLists carries it too.
                camera.setConnectType(existing.getConnectType());
                // These fields are copied on every sync, whether or not the credentials changed.
                existing.setId(camera.getId());
                existing.setDdns(camera.getDdns());
                existing.setDdnsPort(camera.getDdnsPort());
                existing.setIp(camera.getIp());
                existing.setIpPort(camera.getIpPort());
                existing.setIpMediaPort(camera.getIpMediaPort());
                existing.setDeviceName(camera.getDeviceName());
                existing.setHasusertag(camera.getHasusertag());
                existing.setSupportRichMedia(camera.getSupportRichMedia());
                existing.setSupportStore(camera.getSupportStore());
                existing.setSupportFaceAi(camera.getSupportFaceAi());
                // The first-open video time is reset to 0 on every sync of a kept camera.
                existing.setFirstOpenVideoTime(0L);
                // Product info is cleared only for a standard UID whose cached app and system
                // versions are both non-empty and differ from the new ones. For example, a cached
                // app version of "1.0" and a new "1.1" clears it; an empty cached version never
                // does.
                if (CommonUtils.isStandardUid(existing) && (!TextUtils.isEmpty(existing.getAppVersion()) && !TextUtils.isEmpty(existing.getSysVersion())) && (!camera.getAppVersion().equals(existing.getAppVersion()) || !camera.getSysVersion().equals(existing.getSysVersion()))) {
                    existing.setProductAllInfo(null);
                }
                // The versions are overwritten only after the comparison above, which needs the
                // old values.
                existing.setAppVersion(camera.getAppVersion());
                existing.setSysVersion(camera.getSysVersion());
                existing.setProductName(camera.getProductName());
                existing.setCreateTime(camera.getCreateTime());
                existing.setSysVersion(camera.getSysVersion());
                existing.setOemCode(camera.getOemCode());
                existing.setDeviceUsage(camera.getDeviceUsage());
                existing.setIvid(camera.getIvid());

                // The flags and TSL data parsed for this reply replace the cached ones, including
                // a null TSL model.
                existing.setGatewayGamera(camera.isGatewayGamera());
                existing.setNewIOTPlatform(camera.isNewIOTPlatform());
                existing.setIvyTSLMode(camera.getIvyTSLMode());
                existing.setIOTonline(camera.isIOTonline());
                existing.setSupportKvs(camera.getSupportKvs());
                existing.setMacId(camera.getMacId());
                // These four resets run on every sync of a kept camera: the DDNS port flag, the
                // open-cloud value set to -1, the firmware state set to UNKNOW and the intelligent
                // cloud service flag.
                existing.isDDNSPortUpdated = false;
                existing.set_open_cloud(-1);
                existing.setShareType(camera.getShareType());
                // For cameras with a valid UID, the low-power sleeping state is cleared and the
                // sleep enable flag turned on again on every sync.
                if (CommonUtils.hasValidUid(existing)) {
                    existing.setLowPowerSleeping(false);
                    Logger.debug("LowPowerTime", "LowPowerTime QueryDeviceListEntity setLowPowerSleepEnable(true)");
                    existing.setLowPowerSleepEnable(true);
                }
                existing.setFirmwareState(EFirmwareVersion.UNKNOW);
                existing.setIntelligentCloudService(false);
            } else {
                // A MAC not found in the cache adds the parsed camera itself to the shared list
                // and starts its first login. It does not release anything, since nothing existed
                // before.
                ActivityStack.cameras.add(camera);
                taskRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        camera.login();
                    }
                });
            }
        }
        // Removing the matched MACs leaves in cameraMap only the cached cameras the reply no
        // longer lists.
        for (String identicalMacaddress : identicalMacList) {
            cameraMap.remove(identicalMacaddress);
        }

        // Each leftover camera is removed from the shared list and released through the
        // TaskRunner. The lambda captures the loop variable, which is effectively final in a
        // for-each loop.
        for (Camera camera : cameraMap.values()) {
            ActivityStack.cameras.remove(cameraMap.get(camera.getMacAddr().toLowerCase(Locale.US)));
            taskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    camera.release();
                }
            });
        }
        // keep the global list in the order of the new list
        ArrayList localCameras = new ArrayList();
        // The loop runs over a copy because ActivityStack.cameras is written by set while it is
        // being walked.
        localCameras.addAll(ActivityStack.cameras);
        Iterator localCameraIterator = localCameras.iterator();
        while (localCameraIterator.hasNext()) {
            Camera localCamera = (Camera) localCameraIterator.next();
            int index = -1;
            Iterator newCameraIterator = newArr.iterator();
            while (true) {
                if (newCameraIterator.hasNext()) {
                    Camera newCamera = (Camera) newCameraIterator.next();
                    if (newCamera.getMacAddr().toLowerCase(Locale.US).equals(localCamera.getMacAddr().toLowerCase(Locale.US))) {
                        // Finds the position in the new list of the first parsed camera with the
                        // same lowercased MAC. A cached camera missing from the new list keeps
                        // index -1 and is not moved.
                        index = newArr.indexOf(newCamera);
                        break;
                    }
                } else {
                    break;
                }
            }
            if (index != -1) {
                // Each cached object is placed at its new-list position. When MACs are unique in
                // both lists, the shared list holds exactly one object per new entry, so every
                // index found is in range and the final order matches the reply.
                ActivityStack.cameras.set(index, localCamera);
            }
        }


    }

    /**
     * Merges parsed NVRs into ActivityStack.nvrs by lowercased MAC. It works like syncCameras but
     * compares UID, user name and password only, and it does not reorder the shared list.
     */
    private void syncNvrs(final ArrayList cloudList) {
        // An empty reply with cached NVRs does not return here. Every cached NVR is then removed
        // and released below.
        if (cloudList.size() == 0 && ActivityStack.nvrs.size() == 0) {
            return;
        }

        Map<String, NVR> localList = new HashMap<>();
        for (int i = 0; i < ActivityStack.nvrs.size(); i++) {
            NVR nvr = ActivityStack.nvrs.get(i);
            localList.put(nvr.getMacAddr().toLowerCase(Locale.US), nvr);
        }

        Logger.debug(logTag, "****************************************************");
        ArrayList<String> keptMacs = new ArrayList<>();
        TaskRunner taskRunner = new TaskRunner();
        for (final NVR newNVR : (ArrayList<NVR>) cloudList) {
            Logger.debug("", "removeValidNVRConn newNVR.isOnline:" + newNVR.isOnline());
            if (localList.containsKey(newNVR.getMacAddr().toLowerCase(Locale.US))) {
                keptMacs.add(newNVR.getMacAddr().toLowerCase(Locale.US));
                final NVR existing = localList.get(newNVR.getMacAddr().toLowerCase(Locale.US));
                // Equal credentials only log. The connection is left alone, although the address
                // fields are still copied further down.
                if (existing.getUid().toLowerCase(Locale.US).equals(newNVR.getUid().toLowerCase(Locale.US))
                        && existing.getUserName().equals(newNVR.getUserName())
                        && existing.getPassword().equals(newNVR.getPassword())) {
                    Logger.debug(logTag, " no need to login in:ip=" + existing.getIp() + ":" +
                            existing.getIpPort() + ",,ddns=" + existing.getDdns() + ",,uid=" + existing.getUid());
                } else {
                    // Unlike base stations, NVRs also copy the IP, IP port, DDNS and DDNS port
                    // before the relogin. The release and login calls then run with the new
                    // values.
                    existing.setUid(newNVR.getUid());
                    existing.setUserName(newNVR.getUserName());
                    existing.setPassword(newNVR.getPassword());
                    existing.setIp(newNVR.getIp());
                    existing.setIpPort(newNVR.getIpPort());
                    existing.setDdns(newNVR.getDdns());
                    existing.setDdnsPort(newNVR.getDdnsPort());
                    taskRunner.execute(new Runnable() {
                        public void run() {
                            existing.release();
                            existing.login();
                            Logger.debug(logTag, "relogin:ip=" + existing.getIp() + ":" +
                                    existing.getIpPort() + ",,ddns=" + existing.getDdns() + ",,uid=" + existing.getUid());
                        }
                    });
                }

                // The parsed NVR takes the cached connect type, so the uploaded copy matches the
                // shared one.
                newNVR.setConnectType(existing.getConnectType());

                // These fields are copied whether or not the credentials changed. The address
                // fields are copied a second time after a credential change, with the same values.
                existing.setNVRId(newNVR.getNVRId());
                existing.setDeviceName(newNVR.getDeviceName());
                existing.setCreateTime(newNVR.getCreateTime());
                existing.setHasusertag(newNVR.getHasusertag());
                existing.setIp(newNVR.getIp());
                existing.setIpPort(newNVR.getIpPort());
                existing.setDdns(newNVR.getDdns());
                existing.setDdnsPort(newNVR.getDdnsPort());
                existing.setShareType(newNVR.getShareType());
            } else {
                // A new MAC appends the parsed NVR itself to the shared list and schedules its
                // first login.
                ActivityStack.nvrs.add(newNVR);
                taskRunner.execute(new Runnable() {
                    public void run() {
                        Logger.debug(logTag, "login:ip=" + newNVR.getIp() + ":" +
                                newNVR.getIpPort() + ",,ddns=" + newNVR.getDdns() + ",,uid=" + newNVR.getUid()
                                + ",,mac=" + newNVR.getMacAddr());
                        newNVR.login();
                    }
                });
            }
        }

        for (String mac : keptMacs) {
            localList.remove(mac);
        }

        // The NVRs left in localList are the cached ones missing from the reply. Each is removed
        // from the shared list, then released through the TaskRunner.
        for (NVR nvr : localList.values()) {
            ActivityStack.nvrs.remove(localList.get(nvr.getMacAddr().toLowerCase(Locale.US)));
            taskRunner.execute(new Runnable() {
                public void run() {
                    nvr.release();
                    Logger.debug(logTag, "remove:ip=" + nvr.getIp() + ":" +
                            nvr.getIpPort() + ",,ddns=" + nvr.getDdns() + ",,uid=" + nvr.getUid());
                }
            });
        }

        Logger.debug(logTag, "global data sync success----------------->>>>>>>>>>>>>>>>>>");
    }

    /**
     * Merges parsed base stations into ActivityStack.baseStations by lowercased MAC, in the same
     * way as syncNvrs. In addition, whenever one or more cached stations are removed, it schedules
     * a follow-up task on the thread pool.
     */
    private void syncBaseStations(final ArrayList cloudList) {
        if (cloudList.size() == 0 && ActivityStack.baseStations.size() == 0) {
            return;
        }

        Map<String, BaseStation> localList = new HashMap<>();
        // Set only when at least one cached station has no match in the reply.
        boolean isNeedUpdateBpi = false;
        for (int i = 0; i < ActivityStack.baseStations.size(); i++) {
            BaseStation baseStation = ActivityStack.baseStations.get(i);
            localList.put(baseStation.getMacAddr().toLowerCase(Locale.US), baseStation);
        }

        Logger.debug(logTag, "云上刷下来的基站:");
        // Logs the MACs of the received list and of the cached list before they are merged, for
        // comparing the two.
        logBaseStations(cloudList);
        Logger.debug(logTag, "****************************************************");
        Logger.debug(logTag, "本地的基站:");
        logBaseStations((ArrayList) ActivityStack.baseStations);
        ArrayList<String> keptMacs = new ArrayList<>();
        TaskRunner taskRunner = new TaskRunner();
        for (final BaseStation newBaseStation : (ArrayList<BaseStation>) cloudList) {
            if (localList.containsKey(newBaseStation.getMacAddr().toLowerCase(Locale.US))) {
                keptMacs.add(newBaseStation.getMacAddr().toLowerCase(Locale.US));
                final BaseStation existing = localList.get(newBaseStation.getMacAddr().toLowerCase(Locale.US));
                if (existing.getUid().toLowerCase(Locale.US).equals(newBaseStation.getUid().toLowerCase(Locale.US))
                        && existing.getUser().equals(newBaseStation.getUser())
                        && existing.getPwd().equals(newBaseStation.getPwd())) {
                    Logger.debug(logTag, " no need to login in:ip=" + existing.getIp() + ":" +
                            existing.getPort() + ",,ddns=" + existing.getDdns() + ",,uid=" + existing.getUid());
                } else {
                    // Only the UID, user and password are copied before the relogin. The IP, port
                    // and DDNS values of a kept station are never updated by this sync.
                    existing.setUid(newBaseStation.getUid());
                    existing.setUser(newBaseStation.getUser());
                    existing.setPwd(newBaseStation.getPwd());
                    taskRunner.execute(new Runnable() {
                        public void run() {
                            existing.release();
                            existing.login();
                            Logger.debug(logTag, "relogin:ip=" + existing.getIp() + ":" +
                                    existing.getPort() + ",,ddns=" + existing.getDdns() + ",,uid=" + existing.getUid());
                        }
                    });
                }

                // Display and capability fields are copied on every sync of a kept station,
                // including the channel count.
                existing.setStationId(newBaseStation.getStationId());
                existing.setHasusertag(newBaseStation.getHasusertag());
                existing.setSupportRichMedia(newBaseStation.getSupportRichMedia());
                existing.setDeviceName(newBaseStation.getDeviceName());
                existing.setProductName(newBaseStation.getProductName());
                existing.setCreateTime(newBaseStation.getCreateTime());
                existing.setAppVersion(newBaseStation.getAppVersion());
                existing.setSysVersion(newBaseStation.getSysVersion());
                existing.setChannelCount(newBaseStation.getChannelCount());
            } else {
                // A new MAC appends the parsed station and schedules its first login.
                ActivityStack.baseStations.add(newBaseStation);
                taskRunner.execute(new Runnable() {
                    public void run() {
                        Logger.debug(logTag, "login:ip=" + newBaseStation.getIp() + ":" +
                                newBaseStation.getPort() + ",,ddns=" + newBaseStation.getDdns() + ",,uid=" + newBaseStation.getUid()
                                + ",,mac=" + newBaseStation.getMacAddr());
                        newBaseStation.login();
                    }
                });
            }
        }

        for (String mac : keptMacs) {
            localList.remove(mac);
        }

        // Any leftover entry means a station disappeared from the reply, so the follow-up task
        // below is scheduled.
        if (localList.values().size() > 0) {
            isNeedUpdateBpi = true;
        }
        for (BaseStation baseStation : localList.values()) {

            ActivityStack.baseStations.remove(localList.get(baseStation.getMacAddr().toLowerCase(Locale.US)));
            taskRunner.execute(new Runnable() {
                public void run() {
                    baseStation.release();
                    Logger.debug(logTag, "remove:ip=" + baseStation.getIp() + ":" +
                            baseStation.getPort() + ",,ddns=" + baseStation.getDdns() + ",,uid=" + baseStation.getUid());
                }
            });
        }


        if (isNeedUpdateBpi) {
            // The follow-up runs on the thread pool after the stale stations have been removed
            // from the shared list. It sends CommonUtils.sendPushToStations the remaining stations
            // with the current user name, then calls CommonUtils.reloadCameraList.
            ActivityStack.ThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    Logger.debug(logTag, "需要更新本地bpi信息");
                    CommonUtils.sendPushToStations((ArrayList) ActivityStack.baseStations
                            , Account.getInstance().getUserName());
                    CommonUtils.reloadCameraList();
                }
            });
        }
        Logger.debug(logTag, "global data sync success----------------->>>>>>>>>>>>>>>>>>");
    }

    /**
     * Ranks every device in the shared lists and mirrors each rank onto the parsed device with the
     * same MAC. It must run after the three syncs, because it reads the lists those syncs have
     * just updated.
     */
    private void updatePriorities(ArrayList newList, ArrayList baseStations, ArrayList nvrs) {
        ArrayList<BaseDevice> rankedDevices = new ArrayList<>();
        // Base stations, cameras and NVRs are joined into one list before sorting, so ranks run
        // across all three kinds rather than within each.
        rankedDevices.addAll(ActivityStack.baseStations);
        rankedDevices.addAll(ActivityStack.cameras);
        rankedDevices.addAll(ActivityStack.nvrs);
        // Sorted by BaseDevice's natural ordering, so Collections.sort needs BaseDevice to be
        // Comparable. Ties keep the order in which the lists were joined, because the sort is
        // stable.
        Collections.sort(rankedDevices);
        int priority = 0;
        int i = 0;
        for (BaseDevice base : rankedDevices) {
            // Ranks are consecutive from 0. For example, with two stations, three cameras and one
            // NVR, the six sorted devices get priorities 0 to 5. Every device in the shared lists
            // is given a rank.
            base.setPriority(priority);
            Logger.debug(logTag, "devices.get（" + i + ")=" +
                    rankedDevices.get(i).getDeviceName() + ",,priority=" + rankedDevices.get(i).getPriority()
                    + ",,createTime=" + rankedDevices.get(i).getCreateTime());
            i++;
            priority++;
        }

        // Copies each rank to the parsed camera, station and NVR whose MAC equals the ranked
        // device's MAC. This comparison is case-sensitive, unlike the lowercased keys the syncs
        // use.
        for (BaseDevice base : rankedDevices) {
            for (BaseDevice camera : (ArrayList<Camera>) newList) {
                // Only the first parsed match receives the rank. A duplicate MAC in the parsed
                // list keeps its own priority.
                if (camera.getMacAddr().equals(base.getMacAddr())) {
                    camera.setPriority(base.getPriority());
                    break;
                }
            }
            if (baseStations != null) {
                for (BaseDevice station : (ArrayList<BaseStation>) baseStations) {
                    if (station.getMacAddr().equals(base.getMacAddr())) {
                        station.setPriority(base.getPriority());
                        break;
                    }
                }
            }
            if (nvrs != null) {
                for (BaseDevice nvr : (ArrayList<NVR>) nvrs) {
                    if (nvr.getMacAddr().equals(base.getMacAddr())) {
                        nvr.setPriority(base.getPriority());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Merges gateways by lowercased ivid. No login or release is involved: kept gateways are
     * updated in place, new ones are appended, and missing ones are removed from
     * ActivityStack.gateways.
     */
    private void syncGateways(ArrayList cloudList) {
        if (cloudList.size() == 0 && ActivityStack.gateways.size() == 0) {
            return;
        }

        Map<String, Gateway> localList = new HashMap<>();
        for (int i = 0; i < ActivityStack.gateways.size(); i++) {
            Gateway gateway = ActivityStack.gateways.get(i);
            // Every cached gateway needs an ivid, since getIvid().toLowerCase is called on each.
            localList.put(gateway.getIvid().toLowerCase(Locale.US), gateway);
        }

        ArrayList<String> keptIvids = new ArrayList<>();
        new TaskRunner();
        for (Gateway newGateway : (ArrayList<Gateway>) cloudList) {
            if (localList.containsKey(newGateway.getIvid().toLowerCase(Locale.US))) {
                keptIvids.add(newGateway.getIvid().toLowerCase(Locale.US));
                Gateway existing = localList.get(newGateway.getIvid().toLowerCase(Locale.US));

                existing.setDeviceName(newGateway.getDeviceName());
                // setHostLan receives getHostLan of the new gateway, which parseDeviceList never
                // sets. The cached gateway therefore gets whatever a freshly built Gateway
                // reports.
                existing.setHostLan(newGateway.getHostLan());
                existing.setArmingStatus(newGateway.getArmingStatus());
                existing.setIOTonline(newGateway.isIOTonline());
                // The sensor collection is replaced as a whole with the parsed one. Sensors that
                // vanished from subDeviceList disappear from the cached gateway.
                existing.setSensors(newGateway.getSensors());
                existing.setHasusertag(newGateway.getHasusertag());
            } else {
                // A new ivid appends the parsed gateway itself.
                ActivityStack.gateways.add(newGateway);
            }
        }
        for (String ivid : keptIvids) {
            localList.remove(ivid);
        }

        // Gateways left in the map were not in the reply and are removed from the shared list,
        // with no further cleanup.
        for (Gateway gateway : localList.values()) {
            ActivityStack.gateways.remove(localList.get(gateway.getIvid().toLowerCase(Locale.US)));
        }
    }

    /**
     * Merges smoke sensors by lowercased ivid. Kept sensors receive the alarm flags, state and
     * parent device fields from this reply; new ones are appended and missing ones removed.
     */
    private void syncSmokeSensors(ArrayList cloudList) {
        if (cloudList.size() == 0 && ActivityStack.smokeSensors.size() == 0) {
            return;
        }

        Map<String, SmokeSensor> localList = new HashMap<>();
        for (int i = 0; i < ActivityStack.smokeSensors.size(); i++) {
            SmokeSensor smokeSensor = ActivityStack.smokeSensors.get(i);
            localList.put(smokeSensor.getIvid().toLowerCase(Locale.US), smokeSensor);
        }

        ArrayList<String> keptIvids = new ArrayList<>();
        for (SmokeSensor newSmokeSensor : (ArrayList<SmokeSensor>) cloudList) {
            if (localList.containsKey(newSmokeSensor.getIvid().toLowerCase(Locale.US))) {
                keptIvids.add(newSmokeSensor.getIvid().toLowerCase(Locale.US));
                SmokeSensor existing = localList.get(newSmokeSensor.getIvid().toLowerCase(Locale.US));

                existing.setDeviceName(newSmokeSensor.getDeviceName());
                existing.setIOTonline(newSmokeSensor.isIOTonline());
                // Both alarm flags are copied even when the reply had no alarming key. They then
                // hold whatever a new SmokeSensor starts with.
                existing.setSmokeAlarm(newSmokeSensor.isSmokeAlarm());
                existing.setLowBatteryAlarm(newSmokeSensor.isLowBatteryAlarm());
                existing.setInvalid(newSmokeSensor.getInvalid());
                existing.setLastMsgTime(newSmokeSensor.getLastMsgTime());
                existing.setUid(newSmokeSensor.getUid());
                existing.setLastMsgType(newSmokeSensor.getLastMsgType());
                existing.setParentDeviceName(newSmokeSensor.getParentDeviceName());
                existing.setParentDeviceMac(newSmokeSensor.getParentDeviceMac());
            } else {
                // A new ivid appends the parsed sensor itself.
                ActivityStack.smokeSensors.add(newSmokeSensor);
            }
        }
        for (String ivid : keptIvids) {
            localList.remove(ivid);
        }

        // Sensors left in the map were not in the reply and are dropped from the shared list.
        for (SmokeSensor smokeSensor : localList.values()) {
            ActivityStack.smokeSensors.remove(localList.get(smokeSensor.getIvid().toLowerCase(Locale.US)));
        }
    }

    /**
     * Merges photo doorbells by lowercased MAC. The MAC is the deviceId, or the macAddr property
     * when present. Kept doorbells receive the parsed fields including alarm data; new ones are
     * appended and missing ones removed.
     */
    private void syncPhotoDoorbells(ArrayList newArr) {
        if (newArr.size() == 0 && ActivityStack.photoDoorbells.size() == 0) {
            return;
        }
        Logger.debug("", "updatePhotoDoorbellList newArr.size=" + newArr.size());
        Map<String, BaseDevice> localPhotoDoorbellList = new HashMap<>();
        for (int i = 0; i < ActivityStack.photoDoorbells.size(); i++) {
            BaseDevice photoDoorbell = ActivityStack.photoDoorbells.get(i);
            // The shared list is read as BaseDevice. Each kept entry is later cast to
            // PhotoDoorbell, so the list must hold only PhotoDoorbell objects.
            localPhotoDoorbellList.put(photoDoorbell.getMacAddr().toLowerCase(Locale.US), photoDoorbell);
        }

        ArrayList<String> keptMacs = new ArrayList<>();
        for (final PhotoDoorbell newPhotoDoorbell : (ArrayList<PhotoDoorbell>) newArr) {
            if (localPhotoDoorbellList.containsKey(newPhotoDoorbell.getMacAddr().toLowerCase(Locale.US))) {
                keptMacs.add(newPhotoDoorbell.getMacAddr().toLowerCase(Locale.US));
                final PhotoDoorbell existing = (PhotoDoorbell) localPhotoDoorbellList.get(newPhotoDoorbell.getMacAddr().toLowerCase(Locale.US));
                existing.setDeviceName(newPhotoDoorbell.getDeviceName());
                existing.setWifiStatus(newPhotoDoorbell.getWifiStatus());
                existing.setIOTonline(newPhotoDoorbell.isIOTonline());
                existing.setUserName(newPhotoDoorbell.getUserName());
                existing.setPassword(newPhotoDoorbell.getPassword());
                // The MAC is copied back even though it already matched case-insensitively, so the
                // cached doorbell takes the letter case of the new reply.
                existing.setMacAddr(newPhotoDoorbell.getMacAddr());
                // The whole PropertyValue map is replaced. Properties missing from this reply
                // disappear from the cached doorbell.
                existing.setPropertyValues(newPhotoDoorbell.getPropertyValues());
                existing.setVersion_appVersion(newPhotoDoorbell.getVersion_appVersion());
                existing.setVersion_sysVersion(newPhotoDoorbell.getVersion_sysVersion());
                existing.setShareType(newPhotoDoorbell.getShareType());
                existing.setPhotoUrl(newPhotoDoorbell.getPhotoUrl());
                // The alarm fields come from the DAO lookup in parsePhotoDoorbell. When that
                // lookup found no single alarm, the new doorbell's unset values are copied.
                existing.setAlarmCloudDate(newPhotoDoorbell.getAlarmCloudDate());
                existing.setAlarmTitle(newPhotoDoorbell.getAlarmTitle());
                existing.setHasLastAlarmMsg(newPhotoDoorbell.isHasLastAlarmMsg());
                existing.setFirmwareVersionApplication(newPhotoDoorbell.getFirmwareVersionApplication());
            } else {
                // A new MAC appends the parsed doorbell itself.
                ActivityStack.photoDoorbells.add(newPhotoDoorbell);
            }
        }
        for (String mac : keptMacs) {
            localPhotoDoorbellList.remove(mac);
        }

        // Doorbells left in the map were not in the reply and are removed from the shared list.
        for (BaseDevice photoDoorbell : localPhotoDoorbellList.values()) {
            ActivityStack.photoDoorbells.remove(localPhotoDoorbellList.get(photoDoorbell.getMacAddr().toLowerCase(Locale.US)));
        }
        Logger.debug("", "updatePhotoDoorbellList Global.g_photodoorbell.size()=" + ActivityStack.photoDoorbells.size());
    }

    /**
     * Merges bells from iotList and ilks by lowercased MAC. Kept bells are updated in place, new
     * ones appended, and missing ones removed from ActivityStack.ringbells.
     */
    private void syncRingbells(ArrayList newArr) {
        if (newArr.size() == 0 && ActivityStack.ringbells.size() == 0) {
            return;
        }

        Map<String, BaseDevice> localRingbellList = new HashMap<>();
        for (int i = 0; i < ActivityStack.ringbells.size(); i++) {
            BaseDevice ringbell = ActivityStack.ringbells.get(i);
            localRingbellList.put(ringbell.getMacAddr().toLowerCase(Locale.US), ringbell);
        }

        ArrayList<String> keptMacs = new ArrayList<>();
        for (Ringbell newRingbell : (ArrayList<Ringbell>) newArr) {
            if (localRingbellList.containsKey(newRingbell.getMacAddr().toLowerCase(Locale.US))) {
                keptMacs.add(newRingbell.getMacAddr().toLowerCase(Locale.US));
                Ringbell existing = (Ringbell) localRingbellList.get(newRingbell.getMacAddr().toLowerCase(Locale.US));
                // Only these nine fields reach a kept bell. Night light, schedule, ring settings,
                // reset status and the TSL model from this reply stay on the parsed object.
                existing.setDeviceName(newRingbell.getDeviceName());
                existing.setWifiStatus(newRingbell.getWifiStatus());
                existing.setIOTonline(newRingbell.isIOTonline());
                existing.setUserName(newRingbell.getUserName());
                existing.setPassword(newRingbell.getPassword());
                existing.setMacAddr(newRingbell.getMacAddr());
                // Legacy bells never get a PropertyValue map, so a kept legacy bell receives
                // whatever getPropertyValues returns for a fresh Ringbell.
                existing.setPropertyValues(newRingbell.getPropertyValues());
                existing.setVersion_appVersion(newRingbell.getVersion_appVersion());
                existing.setVersion_sysVersion(newRingbell.getVersion_sysVersion());
            } else {
                // A new MAC appends the parsed bell itself.
                ActivityStack.ringbells.add(newRingbell);
            }
        }
        for (String mac : keptMacs) {
            localRingbellList.remove(mac);
        }

        // Bells left in the map were not in the reply and are removed from the shared list.
        for (BaseDevice ringbell : localRingbellList.values()) {
            ActivityStack.ringbells.remove(localRingbellList.get(ringbell.getMacAddr().toLowerCase(Locale.US)));
        }
    }


    /**
     * The request supplies no parameter map.
     */
    @Override
    public Map getParams() {
        return null;
    }

    /**
     * Runs parseDeviceList only when isResponseOk accepts the reply. It returns 0 when parsing
     * finished and null for a rejected reply or a runtime exception that escaped parsing.
     */
    @Override
    public Object handleResponse(JSONObject result) {
        if (isResponseOk(result)) {
            try {
                parseDeviceList(result);
                // A JSONException caught inside parseDeviceList still lets this return 0, so 0
                // does not prove that any list was synced.
                return 0;
            } catch (Exception e) {
                Logger.error(logTag, e.getMessage());
                // Catches what parseDeviceList lets through, such as NumberFormatException or
                // ArrayIndexOutOfBoundsException from the hex and schedule parses. These arrive
                // after parsing has stopped and before any sync has run.
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the API name string this request reports to RequestTask.
     */
    @Override
    public String getApiName() {
        return "user_ipc_setting_v3_0.get_all_devices";
    }

    /**
     * Returns the URL captured in the constructor.
     */
    @Override
    public String getSessionKey() {
        return sessionKey;
    }
}

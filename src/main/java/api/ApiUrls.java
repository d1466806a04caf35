/*
 * Builds the addresses and form parameters for the cloud calls the app makes. Most calls become an
 * ApiRequest whose address is baseUrl, a slash and the api name. Its form comes from params: the
 * account's userTag first when set, then each non-null key/value pair in order, each value turned
 * into a string by value. Calls read by GET return a String from query, which puts the same
 * parameters into the address's query string. Portal pages go through webPage, which also adds the
 * language. Every builder reads the mutable static baseUrl at call time, so repointing it changes
 * all later requests but not requests already built.
 */
package api;

import com.google.gson.Gson;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;

import app.util.AesUtils;
import app.util.StrCrypto;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds every cloud request the commands send: the address under {@link #baseUrl} named after the
 * command's api name, and the form parameters (the caller's values plus the account's userTag).
 * Requests read by GET carry their parameters in the query instead.
 * <p>
 * The base address defaults to the cloud portal and can be pointed elsewhere (for instance at a
 * server on this machine) with the system properties {@value #BASE_URL_PROPERTY} and
 * {@value #WEB_URL_PROPERTY}; CommonUtils.switchApiEnvironment moves it between the portal's hosts.
 */
public class ApiUrls {

    /**
     * Name of the system property that overrides the default international api host; it is read
     * once into apiHost when the class loads.
     */
    public static final String BASE_URL_PROPERTY = "zendevo.api.baseUrl";
    /**
     * Same for the cn host; isComZone compares baseUrl with the value read from it.
     */
    public static final String CN_BASE_URL_PROPERTY = "zendevo.api.cnBaseUrl";
    public static final String WEB_URL_PROPERTY = "zendevo.web.baseUrl";

    /**
     * Read once at class load; setting the property afterwards changes nothing here.
     */
    public static String apiHost = System.getProperty(BASE_URL_PROPERTY, "https://api.cloud-portal.example");
    public static String cnApiHost = System.getProperty(CN_BASE_URL_PROPERTY, "https://api.cloud-portal-cn.example");
    /**
     * Read by every request builder at call time, so reassigning it moves all later requests; an
     * ApiRequest already built keeps the address it was made with.
     */
    public static String baseUrl = apiHost;
    /** Set from the account's own url once the server info is known. */
    public static String pushBaseUrl = apiHost;

    /**
     * Portal page hosts; webPage picks this one for the international zone and the next for cn.
     */
    private static final String webHost = System.getProperty(WEB_URL_PROPERTY, "https://www.cloud-portal.example");
    private static final String cnWebHost = System.getProperty(WEB_URL_PROPERTY, "https://www.cloud-portal-cn.example");

    /**
     * Concatenated once at class load from webHost, so it does not follow later zone changes.
     */
    public static final String LEARN_MORE_URL = webHost + "/mobile/learn_more";

    public static final int httpPort = 80;
    public static final int httpsPort = 443;

    /** Filled from the server info: the activity page bases and the CDN addresses. */
    public static String activityBaseUrl = "";
    public static String appKey = "";
    public static String cdnUrl = "";
    public static String apiSecret = "";

    /** The language code the web pages are asked for. */
    public static String language = "ENU";

    private ApiUrls() {
    }

    /**
     * Any baseUrl other than the cn host counts as international, including one pointed at another
     * server by property.
     */
    private static boolean isComZone() {
        return !baseUrl.equals(cnApiHost);
    }

    /**
     * Turns one value into its form string. Example: a List of "a" and "b" becomes ["a","b"], 5
     * becomes "5", and true becomes "true".
     */
    private static String value(Object value) {
        // Checked first, so a device object sends only its MAC address and never its full JSON.
        if (value instanceof BaseDevice) {
            return ((BaseDevice) value).getMacAddr();
        }
        if (value instanceof Collection) {
            return new JSONArray((Collection<?>) value).toString();
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Enum || value instanceof JSONObject || value instanceof JSONArray
                || value instanceof Character) {
            return String.valueOf(value);
        }
        // Any other object, such as an entity, goes as Gson's JSON of its fields.
        return new Gson().toJson(value);
    }

    /** The account's userTag, then the key/value pairs; a Map value adds its own entries. */
    static Map<String, String> params(Object... keyValues) {
        // Insertion order is kept, so userTag comes first and the pairs follow in the order
        // passed.
        Map<String, String> params = new LinkedHashMap<String, String>();
        String userTag = Account.getInstance().getUserTag();
        // A null or empty userTag is left out rather than sent empty.
        if (!TextUtils.isEmpty(userTag)) {
            params.put("userTag", userTag);
        }
        // Steps through the arguments in pairs; a trailing key without a value is ignored.
        // Example: ("a", 1, "b") yields only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            // Null values are dropped, so a caller passing null for an optional field sends no key
            // at all.
            if (value == null) {
                continue;
            }
            // A Map value is spread into top-level entries, and the pair's own key is not sent;
            // entries with a null key or value are skipped.
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        params.put(String.valueOf(entry.getKey()), value(entry.getValue()));
                    }
                }
            } else {
                // A repeated key replaces the earlier value but keeps its first position; a pair
                // named userTag overrides the account's.
                params.put(String.valueOf(keyValues[i]), value(value));
            }
        }
        return params;
    }

    /**
     * Uri.Builder percent-encodes each key and value and appends them after any query the address
     * already has. Example: base/x with userTag=t and id=5 gives base/x?userTag=t&id=5.
     */
    private static String withQuery(String address, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(address).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /** A GET address under baseUrl with the parameters in its query. */
    static String query(String path, Object... keyValues) {
        // Example: query("record.query", "uid", 7) gives baseUrl/record.query?userTag=…&uid=7 when
        // a userTag is set, and baseUrl/record.query?uid=7 when not.
        return withQuery(baseUrl + "/" + path, params(keyValues));
    }

    /** A web page of the portal (international or cn) in the app's language. */
    static String webPage(boolean isCom, String page, Object... keyValues) {
        // The caller's pairs, with userTag, come first. language is put last and replaces any
        // language key the caller passed.
        Map<String, String> params = params(keyValues);
        params.put("language", language);
        // Example: page my_plan becomes host/mobile/my_plan with the query appended.
        return withQuery((isCom ? webHost : cnWebHost) + "/mobile/" + page, params);
    }

    public static ApiRequest acceptFamilyInvitationRequest(Object invitationCode) {
        // Form after userTag: invitationCode; with a null code only userTag is sent.
        return new ApiRequest(baseUrl + "/share-user.accept", params("invitationCode", invitationCode));
    }

    public static ApiRequest acceptQrInvitationRequest(Object qrCode) {
        // qrCode goes through value, so a scanned string is sent as it is.
        return new ApiRequest(baseUrl + "/share-device.acceptByQrCode", params("qrCode", qrCode));
    }

    public static ApiRequest activateCouponRequest(Object couponId, Object couponCode, Object userId) {
        // Three pairs in the order couponId, couponCode, userId; any null one is left out of the
        // form.
        return new ApiRequest(baseUrl + "/coupon.couponGrant", params("couponId", couponId, "couponCode", couponCode, "userId", userId));
    }

    /** The callers pass the gateway's ivid, "", its name, then the alarm call and SMS numbers (null: unchanged). */
    public static ApiRequest addGwExtraInfo(Object mac, Object name, Object deviceName, Object alarmCall, Object alarmSMS) {
        // params drops null alarm numbers, so an unchanged number is sent as a missing key, not an
        // empty one.
        return new ApiRequest(baseUrl + "/add_gw_extra_info", params("mac", mac, "name", name, "deviceName", deviceName, "alarmCall", alarmCall, "alarmSMS", alarmSMS));
    }

    public static ApiRequest addIotRule(Object postParams) {
        // A Map postParams is spread into top-level form fields; any other object is sent under
        // postParams through value.
        return new ApiRequest(baseUrl + "/addIotRule", params("postParams", postParams));
    }

    public static ApiRequest addLabels(Object user_id, Object labels) {
        // A collection of labels becomes a JSON array string; a single string goes as it is.
        return new ApiRequest(baseUrl + "/addLabels", params("user_id", user_id, "labels", labels));
    }

    /**
     * Expects an NVR entity; any other type throws ClassCastException. Its fields go into one JSON
     * object under nvrGroup, with the password first passed through StrCrypto.encrypt.
     */
    public static ApiRequest addNvr(Object nvr) {
        com.zendevo.zendevo.entity.nvr.NVR device = (com.zendevo.zendevo.entity.nvr.NVR) nvr;
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        fields.put("mac", device.getMacAddr());
        fields.put("uid", device.getUid());
        fields.put("user", device.getUserName());
        fields.put("password", StrCrypto.encrypt(device.getPassword()));
        fields.put("devName", device.getDeviceName());
        fields.put("ip", device.getIp());
        fields.put("port", device.getIpPort());
        fields.put("ddns", device.getDdns());
        // The channel count is sent under the key mediaType.
        fields.put("mediaType", device.getChannelCount());
        fields.put("productType", device.getProductType());
        // The JSONObject passes through value as its own text, so the server receives nvrGroup as
        // JSON text.
        return new ApiRequest(baseUrl + "/addNvr", params("nvrGroup", new JSONObject(fields)));
    }

    public static ApiRequest addOrUpdateSyteLioRequest(Object deviceId, Object actionStatus) {
        return new ApiRequest(baseUrl + "/addOrUpdateSyteLio", params("deviceId", deviceId, "actionStatus", actionStatus));
    }

    public static ApiRequest addPromptWord(Object promptWord, Object macAddr) {
        // promptWord and macAddr follow userTag; a null word is left out rather than sent empty.
        return new ApiRequest(baseUrl + "/addPromptWord", params("promptWord", promptWord, "macAddr", macAddr));
    }

    public static ApiRequest addSmartExecuteLog(Object ruleId, Object operType) {
        // A numeric operType goes as its string, e.g. 1 becomes "1".
        return new ApiRequest(baseUrl + "/addSmartExecuteLog", params("ruleId", ruleId, "operType", operType));
    }

    public static ApiRequest addSubExtraInfo(Object deviceId, Object iotId) {
        return new ApiRequest(baseUrl + "/add_sub_extra_info", params("deviceId", deviceId, "iotId", iotId));
    }

    public static ApiRequest alarmSettingsRequest(Object userAccount, Object gatewayId) {
        // Both identifiers go in the POST form; either may be null and is then left out.
        return new ApiRequest(baseUrl + "/alarm_settings", params("userAccount", userAccount, "gatewayId", gatewayId));
    }

    public static ApiRequest authIotFirmwareUpdate(Object token, Object deviceId) {
        return new ApiRequest(baseUrl + "/authToUpdate", params("token", token, "deviceId", deviceId));
    }

    public static ApiRequest authorizeOneClick(Object redirectUri, Object arg1, Object deviceId) {
        // redirectUri is a plain form value here; the Uri.Builder encoding in this class applies
        // only to the GET builders.
        return new ApiRequest(baseUrl + "/oauth.authorizeOneClick", params("redirectUri", redirectUri, "arg1", arg1, "deviceId", deviceId));
    }

    public static ApiRequest bindIotDeviceRequest(Object thingName) {
        return new ApiRequest(baseUrl + "/iotBindDevice", params("thingName", thingName));
    }

    public static ApiRequest buildActivatePermission(Object macAddress, Object activationKey) {
        // Shares the permission.active path with the next method, which only adds productId.
        return new ApiRequest(baseUrl + "/permission.active", params("macAddress", macAddress, "activationKey", activationKey));
    }

    public static ApiRequest buildActivatePermissionWithException(Object macAddress, Object activationKey, Object productId) {
        // Same path as buildActivatePermission; a null productId makes both forms identical.
        return new ApiRequest(baseUrl + "/permission.active", params("macAddress", macAddress, "activationKey", activationKey, "productId", productId));
    }

    public static ApiRequest buildAddBaseStationRequest(Object baseStation) {
        // Expects a BaseStation entity. It is sent as one JSON object under baseStation, with its
        // password passed through StrCrypto.encrypt and its port under ipPort.
        com.zendevo.zendevo.entity.basestation.BaseStation b = (com.zendevo.zendevo.entity.basestation.BaseStation) baseStation;
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        fields.put("macAddr", b.getMacAddr());
        fields.put("uid", b.getUid());
        fields.put("username", b.getUser());
        fields.put("password", StrCrypto.encrypt(b.getPwd()));
        fields.put("deviceName", b.getDeviceName());
        fields.put("ip", b.getIp());
        fields.put("ipPort", b.getPort());
        fields.put("channelCount", b.getChannelCount());
        fields.put("productName", b.getProductName());
        fields.put("productType", b.getProductType());
        return new ApiRequest(baseUrl + "/user_bpi.addBpi", params("baseStation", new JSONObject(fields)));
    }

    /**
     * The camera goes as a form under the names the device list answers with, encrypted with the
     * account's auto-encrypt key into encryptData (AddCameraPresenter reads ipcUid back from it).
     */
    public static ApiRequest buildAddDeviceRequest(Object camera, Object isAddBpi) {
        // Throws ClassCastException for anything but a Camera.
        Camera c = (Camera) camera;
        // Built with params, so null fields are dropped and values converted as elsewhere; the
        // password is encrypted on its own before the whole form is encrypted again.
        Map<String, String> form = params("ipcUid", c.getIpcUid(), "macAddr", c.getMacAddr(), "username", c.getUsername(),
                "password", StrCrypto.encrypt(c.getPassword()), "deviceName", c.getDeviceName(), "productName", c.getProductName(),
                "oemCode", c.getOemCode(), "ddns", c.getDdns(), "ddnsPort", c.getDdnsPort(), "ip", c.getIp(), "ipPort", c.getIpPort(),
                "mediaPort", c.getIpMediaPort(), "hasusertag", c.getHasusertag(), "supportRichMedia", c.getSupportRichMedia(),
                "supportStore", c.getSupportStore(), "supportKvs", c.getSupportKvs(), "isAddBpi", isAddBpi);
        // params put the account's userTag into this inner form. It is removed here because the
        // outer params call below adds it again beside encryptData.
        form.remove("userTag");
        // The remaining pairs become one percent-encoded query string such as ipcUid=…&macAddr=…,
        // which is the plaintext given to AesUtils.
        Uri.Builder query = new Uri.Builder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            query.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        String encrypted;
        try {
            encrypted = AesUtils.encryptToHexWithKey(Account.getInstance().getAutoEncryptKey(), query.build().getEncodedQuery());
        } catch (java.security.GeneralSecurityException e) {
            // On a GeneralSecurityException encrypted stays null, so params drops encryptData and
            // only userTag reaches the server.
            encrypted = null;
        }
        return new ApiRequest(baseUrl + "/user_ipc_setting_v2_0.add", params("encryptData", encrypted));
    }

    public static ApiRequest buildAddGatewayDeviceRequest(Object deviceUid, Object deviceType) {
        return new ApiRequest(baseUrl + "/addGatewayDevice", params("deviceUid", deviceUid, "deviceType", deviceType));
    }

    public static ApiRequest buildAddShareUserRequest(Object deviceUid, Object userAccount) {
        // A POST form, unlike the GET share-device builders, with deviceUid then userAccount.
        return new ApiRequest(baseUrl + "/addShareUser", params("deviceUid", deviceUid, "userAccount", userAccount));
    }

    public static ApiRequest buildAllStatusRequest() {
        // No pairs of its own: the form is only userTag, or empty when the account has none.
        return new ApiRequest(baseUrl + "/device_debug.app_get_all_status", params());
    }

    public static ApiRequest buildAuthorizeGrantCode(Object uuid) {
        return new ApiRequest(baseUrl + "/oauth.authorize_grant_code_for_app", params("uuid", uuid));
    }

    public static String buildBannerAdUrl(Object banerType) {
        // banerType is sent in the query under exactly that spelling.
        return query("bannerAd", "banerType", banerType);
    }

    public static String buildBindCardUrl(Object gwId) {
        return query("bindCard", "gwId", gwId);
    }

    public static ApiRequest buildBindDeviceTokenRequest() {
        // Same userTag-only form as buildAllStatusRequest.
        return new ApiRequest(baseUrl + "/bindDeviceGetToken", params());
    }

    public static ApiRequest buildBindEmailCodeRequest(Object userName) {
        // Uses the user.set_bind_relation path that setBindRelationRequest also uses, here with a
        // userName pair.
        return new ApiRequest(baseUrl + "/user.set_bind_relation", params("userName", userName));
    }

    public static String buildBindRelationUrl() {
        // A GET with no pairs: only userTag, if set, is in the query.
        return query("user.get_bind_relation");
    }

    public static String buildBpiCloudVideoListUrl(Object userId, Object guestId, Object year, Object month, Object day) {
        // Date parts passed as numbers go as their strings; a null day, for instance, leaves day
        // out of the query.
        return query("record.bpi.query", "userId", userId, "guestId", guestId, "year", year, "month", month, "day", day);
    }

    public static String buildCameraShareInfoUrl(Object accountId, Object deviceId) {
        // accountId and deviceId go in the query of the share-device.getSharedCamerInfo path,
        // spelled as it stands.
        return query("share-device.getSharedCamerInfo", "accountId", accountId, "deviceId", deviceId);
    }

    public static ApiRequest buildCancelSharedCameraRequest(Object macAddr) {
        return new ApiRequest(baseUrl + "/share-device.cancel-sharedCamera", params("macAddr", macAddr));
    }

    public static String buildCheckSupport24HUrl() {
        // This and the next location check carry no pairs of their own, only userTag.
        return query("location.ip_location_check");
    }

    public static String buildCheckSupportCrvUrl() {
        return query("location.ip_check_iscrv");
    }

    public static String buildClearPresetUrl(Object userAccount, Object uid) {
        return query("user_ipc_setting_v3_0.preset.clear", "userAccount", userAccount, "uid", uid);
    }

    public static String buildCloudSystemTimeUrl() {
        // Carries only userTag in its query.
        return query("cloud_system.current_time");
    }

    public static String buildCloudTokenUrl() {
        return query("center.getSign");
    }

    public static String buildCloudVideoListUrl(Object uid, Object year, Object month, Object day, Object supportsKvs) {
        // A Boolean supportsKvs is sent as "true" or "false"; null leaves it out.
        return query("record.query", "uid", uid, "year", year, "month", month, "day", day, "supportsKvs", supportsKvs);
    }

    public static String buildCloudVideoUrl(Object userAccount, Object uid, Object cloudVideo, Object supportsKvs) {
        // A cloudVideo passed as an entity rather than a string is sent as Gson JSON of its
        // fields.
        return query("record.play", "userAccount", userAccount, "uid", uid, "cloudVideo", cloudVideo, "supportsKvs", supportsKvs);
    }

    public static ApiRequest buildCopyrightContentRequest(Object macAddr) {
        return new ApiRequest(baseUrl + "/copyrightContent", params("macAddr", macAddr));
    }

    public static String buildCouponRedeemUrl(Object couponCode) {
        return query("coupon.receiveCoupon", "couponCode", couponCode);
    }

    public static String buildCurrentServiceUrl(Object userId) {
        // userId is added to the query after userTag, so both identify the account.
        return query("fcmall.get_current_service", "userId", userId);
    }

    public static ApiRequest buildDefenseSettingRequest(Object mac, Object productName, Object transferCode, Object isFilter, Object arm_state) {
        // Five pairs in order; a Boolean isFilter becomes "true" or "false".
        return new ApiRequest(baseUrl + "/setDefenseSetting", params("mac", mac, "productName", productName, "transferCode", transferCode, "isFilter", isFilter, "arm_state", arm_state));
    }

    public static ApiRequest buildFeedbackEmailRequest(Object email, Object feedBackType, Object content, Object macs) {
        // A collection of MACs is sent as a JSON array string under macs.
        return new ApiRequest(baseUrl + "/user.feedBackBySendEmail", params("email", email, "feedBackType", feedBackType, "content", content, "macs", macs));
    }

    public static ApiRequest buildFreeActivation(Object macAddr, Object productId) {
        return new ApiRequest(baseUrl + "/permission.active_free", params("macAddr", macAddr, "productId", productId));
    }

    public static ApiRequest buildHomePopupRequest() {
        return new ApiRequest(baseUrl + "/homePopup", params());
    }

    public static ApiRequest buildIlksTslLanguageRequest(Object language, Object version) {
        // language and version may be numbers or strings; both end up in their string form.
        return new ApiRequest(baseUrl + "/get_ilks_tsl_language_data", params("language", language, "version", version));
    }

    public static String buildIotDeviceConfigUrl(Object ivid, Object productId) {
        return query("iot_app.device_config", "ivid", ivid, "productId", productId);
    }

    public static String buildIotUpgradeInfoUrl(Object iDeviceId) {
        return query("upgradeInfo", "iDeviceId", iDeviceId);
    }

    public static String buildLastBlockIdUrl() {
        return query("user-behavior.get_last_blockId");
    }

    public static String buildLatestFirmwareUrl(Object productName, Object userId, Object hwMajor, Object hwRevision, Object hwBuild, Object fwMajor, Object fwMinor, Object fwBuild, Object fwPatch, Object oemCode) {
        // Ten pairs in the order given. The hardware and firmware version parts go as separate
        // fields, and numbers go as their strings.
        return query("firmware.latest", "productName", productName, "userId", userId, "hwMajor", hwMajor, "hwRevision", hwRevision, "hwBuild", hwBuild, "fwMajor", fwMajor, "fwMinor", fwMinor, "fwBuild", fwBuild, "fwPatch", fwPatch, "oemCode", oemCode);
    }

    public static ApiRequest buildLoginRequest(Object userName, Object password, Object zone, Object beanName) {
        // With no userTag the form starts with userName; any null pair, such as a missing zone, is
        // left out.
        return new ApiRequest(baseUrl + "/authorize", params("userName", userName, "password", password, "zone", zone, "beanName", beanName));
    }

    public static ApiRequest buildModifyPasswordRequest(Object oldPwd, Object newPwd) {
        return new ApiRequest(baseUrl + "/user.modify_password", params("oldPwd", oldPwd, "newPwd", newPwd));
    }

    public static ApiRequest buildModifyUserInfo(Object nickname, Object name, Object gender, Object phone) {
        // Only non-null profile fields are sent, so a caller can change just one of them.
        return new ApiRequest(baseUrl + "/user.modify_user_info", params("nickname", nickname, "name", name, "gender", gender, "phone", phone));
    }

    public static String buildPopupSuccessCallbackUrl(Object type, Object requestType, Object baseDevice) {
        // A BaseDevice passed as baseDevice is sent as its MAC address only.
        return query("popupSuccessCallback", "type", type, "requestType", requestType, "baseDevice", baseDevice);
    }

    public static String buildProductByDeviceIdUrl(Object iDeviceId) {
        return query("getIotProductByDeviceId", "iDeviceId", iDeviceId);
    }

    public static ApiRequest buildPushCloseRequest(Object userId) {
        // push.close here and push.open below send the same form: userTag and userId.
        return new ApiRequest(baseUrl + "/push.close", params("userId", userId));
    }

    public static ApiRequest buildPushOpenRequest(Object userId) {
        return new ApiRequest(baseUrl + "/push.open", params("userId", userId));
    }

    public static ApiRequest buildPushServerLoginRequest(Object userName, Object password, Object token) {
        return new ApiRequest(baseUrl + "/fcm_login", params("userName", userName, "password", password, "token", token));
    }

    /** The callers pass the chosen country's code third. */
    public static ApiRequest buildRegisterRequest(Object phoneOrEmail, Object pwd, Object country, Object language, Object sign, Object isContactWithEmail) {
        // Shares user.regist_v2 with the phone variant; the two differ only in the last key,
        // isContactWithEmail here.
        return new ApiRequest(baseUrl + "/user.regist_v2", params("phoneOrEmail", phoneOrEmail, "pwd", pwd, "country", country, "language", language, "sign", sign, "isContactWithEmail", isContactWithEmail));
    }

    public static ApiRequest buildRegisterWithPhoneRequest(Object phoneOrEmail, Object pwd, Object country, Object language, Object sign, Object isContactWithSMS) {
        // Same path as buildRegisterRequest; the last flag goes under isContactWithSMS instead.
        return new ApiRequest(baseUrl + "/user.regist_v2", params("phoneOrEmail", phoneOrEmail, "pwd", pwd, "country", country, "language", language, "sign", sign, "isContactWithSMS", isContactWithSMS));
    }

    public static String buildRekognitionBaseImageUrl() {
        // A bare address with no userTag and no query.
        return baseUrl + "/rekognition.base_image";
    }

    public static ApiRequest buildSendEmailCode(Object arg0, Object userName, Object arg2) {
        // arg0, userName and arg2 are sent under those exact keys.
        return new ApiRequest(baseUrl + "/user.send_code_email_request", params("arg0", arg0, "userName", userName, "arg2", arg2));
    }

    public static ApiRequest buildSetAudioRequest(Object mac, Object value) {
        // The second argument goes under the key value, converted by value(); a Boolean becomes
        // "true" or "false".
        return new ApiRequest(baseUrl + "/setAudio", params("mac", mac, "value", value));
    }

    public static ApiRequest buildSetDevControlRequest(Object iotId, Object puids) {
        // puids passed as a collection goes as a JSON array string, here and in
        // buildSetDevPropertiesRequest.
        return new ApiRequest(baseUrl + "/setDevControl", params("iotId", iotId, "puids", puids));
    }

    public static ApiRequest buildSetDevPropertiesRequest(Object iotId, Object puids) {
        return new ApiRequest(baseUrl + "/setDevProperties", params("iotId", iotId, "puids", puids));
    }

    public static ApiRequest buildSetExpireTimeRequest(Object mac, Object expiretime) {
        // A numeric expiretime goes as its string.
        return new ApiRequest(baseUrl + "/share-device.setup-expiretime", params("mac", mac, "expiretime", expiretime));
    }

    public static ApiRequest buildSetIotPropertyRequest(Object ivid, Object obj, Object value) {
        // ivid, obj and value are sent in that order; a JSONObject value passes as its own text.
        return new ApiRequest(baseUrl + "/setIotDeviceProperty", params("ivid", ivid, "obj", obj, "value", value));
    }

    public static ApiRequest buildSetPromptWordRequest(Object promptWordSwitch, Object macAddr) {
        // The argument promptWordSwitch is sent under the key switch.
        return new ApiRequest(baseUrl + "/setPromptWord", params("switch", promptWordSwitch, "macAddr", macAddr));
    }

    /** account: the e-mail (or the family member's user id) shared to; family/update: a family member, a change of an existing share. */
    public static ApiRequest buildShareDeviceRequest(Object account, Object name, Object macAddr, Object family, Object update, Object days, Object permission, Object type) {
        // Boolean flags such as family and update become "true" or "false"; a null days or
        // permission is left out.
        return new ApiRequest(baseUrl + "/shareDevice", params("account", account, "name", name, "macAddr", macAddr, "family", family, "update", update, "days", days, "permission", permission, "type", type));
    }

    /** The share link the app's scanner reads (DeviceCaptureActivity): the zone's share page with the code as its token. */
    public static String buildShareInvitationUrl(boolean isCom, Object qrContent) {
        // No userTag: this map is filled directly rather than through params.
        Map<String, String> params = new LinkedHashMap<String, String>();
        // value turns the scanned content into a string, and a collection into a JSON array.
        params.put("token", value(qrContent));
        // The share host is fixed for each zone and ignores baseUrl and webHost.
        return withQuery((isCom ? "https://share-intl.example" : "https://share-cn.example") + "/mobile/share_invitation", params);
    }

    public static ApiRequest buildSmsVerificationCodeRequest(Object phoneNo) {
        return new ApiRequest(baseUrl + "/oauth.send_verification_code_by_sms", params("phoneNo", phoneNo));
    }

    public static String buildStorageInfoUrl(Object macAddr) {
        return query("permission.query_storage_info", "macAddr", macAddr);
    }

    public static ApiRequest buildSwitchPopupRequest(Object switchPopup) {
        return new ApiRequest(baseUrl + "/switchPopup", params("switchPopup", switchPopup));
    }

    public static ApiRequest buildTslLastUpdateTimeRequest(Object language) {
        return new ApiRequest(baseUrl + "/get_ilks_tsl_last_update_time", params("language", language));
    }

    public static ApiRequest buildUpdateChannelListRequest(Object baseStation) {
        // If baseStation is a BaseDevice only its MAC is sent; any other object goes as Gson JSON.
        return new ApiRequest(baseUrl + "/updateChannelList", params("baseStation", baseStation));
    }

    /** Read by GET (ZoneInfoRequest sends no form), asked of the international (true) or cn zone's host. */
    public static ApiRequest buildUserZoneInfo(Object userAccount, Object isCom) {
        // params still adds userTag, which is then sent in the query of this address.
        Map<String, String> params = params("userAccount", userAccount);
        // Only Boolean.TRUE picks apiHost; false, null or the string "true" pick cnApiHost. The
        // map is also kept as the request's params.
        return new ApiRequest(withQuery((Boolean.TRUE.equals(isCom) ? apiHost : cnApiHost) + "/userZoneInfo", params), params);
    }

    public static String buildValidActiveGrantUrl() {
        return query("permission.query_user_ipcs_valid");
    }

    public static String buildValidGrantUrl(Object macAddr) {
        return query("permission.query_ipc", "macAddr", macAddr);
    }

    public static ApiRequest cancelSharedUserRequest(Object userAccount, Object userMac) {
        return new ApiRequest(baseUrl + "/share-user.cancel", params("userAccount", userAccount, "userMac", userMac));
    }

    /** updateAuthentication: the second-step switch asked for ("1" off, "2" on), none at sign-in; authCode: the code the user entered. */
    public static ApiRequest checkAuthenticationCodeRequest(Object updateAuthentication, Object authCode) {
        // At sign-in updateAuthentication is null and dropped, so only authCode follows userTag.
        return new ApiRequest(baseUrl + "/check_authentication_code", params("updateAuthentication", updateAuthentication, "authCode", authCode));
    }

    public static String checkBeforeDeleteUrl(Object macAddr) {
        return query("fcmall.check_before_delete", "macAddr", macAddr);
    }

    public static String comparedDevice(Object mac) {
        return query("user_ipc_setting_v2_0.comparedDevice_v2_0", "mac", mac);
    }

    public static ApiRequest delCommonMemberRequest(Object deleteUserId) {
        return new ApiRequest(baseUrl + "/share-user.delCommonMember", params("deleteUserId", deleteUserId));
    }

    public static ApiRequest deleteAccountDelayRequest() {
        // No pairs of its own; the account is named only by userTag.
        return new ApiRequest(baseUrl + "/delete_account_delay", params());
    }

    /** Sent to the other zone's host (serverUrl), where the same user name has an account. */
    public static ApiRequest deleteAccountForRepetitionRequest(Object serverUrl, Object userName) {
        // serverUrl is joined as a string, so it must carry scheme and host with no trailing
        // slash, or the path gets a double slash; baseUrl is not used.
        return new ApiRequest(serverUrl + "/user.delete_account_for_repetition", params("userName", userName));
    }

    public static ApiRequest deleteBaseFaceRequest(Object faceToken) {
        return new ApiRequest(baseUrl + "/deleteImageBaseInfo", params("faceToken", faceToken));
    }

    public static ApiRequest deleteBpi(Object stationId) {
        // stationId alone follows userTag; deleteIpc and deleteNvr follow the same pattern with a
        // different key each.
        return new ApiRequest(baseUrl + "/user_bpi.del", params("stationId", stationId));
    }

    public static String deleteCloudVideoUrl(Object deviceId, Object startTime, Object endTime) {
        // startTime and endTime go in the query as given; numbers become their strings.
        return query("deleteCloudVideo", "deviceId", deviceId, "startTime", startTime, "endTime", endTime);
    }

    public static String deleteDefenseSettingUrl(Object schedue) {
        // The key keeps the spelling schedue.
        return query("deleteDefenseSetting", "schedue", schedue);
    }

    public static ApiRequest deleteDeviceRequest(Object gatewayId) {
        return new ApiRequest(baseUrl + "/deleteDevice", params("gatewayId", gatewayId));
    }

    public static ApiRequest deleteIotCameraRequest(Object id) {
        return new ApiRequest(baseUrl + "/iot_app.delete", params("id", id));
    }

    public static ApiRequest deleteIotRuleRequest(Object ruleId) {
        return new ApiRequest(baseUrl + "/smart_ctrl_app.delete_iot_rule", params("ruleId", ruleId));
    }

    public static ApiRequest deleteIpc(Object mac) {
        return new ApiRequest(baseUrl + "/user_ipc_setting.del", params("mac", mac));
    }

    public static ApiRequest deleteLabelsRequest(Object uid, Object deviceId) {
        return new ApiRequest(baseUrl + "/deleteLabels", params("uid", uid, "deviceId", deviceId));
    }

    public static ApiRequest deleteNvr(Object nVRId) {
        return new ApiRequest(baseUrl + "/user_nvr.del", params("nVRId", nVRId));
    }

    public static ApiRequest deletePromptWordRequest(Object ids, Object macAddr) {
        // A collection of ids goes as a JSON array string.
        return new ApiRequest(baseUrl + "/deletePromptWord", params("ids", ids, "macAddr", macAddr));
    }

    public static ApiRequest deleteRuleEngineRequest(Object ruleID) {
        return new ApiRequest(baseUrl + "/deleteRuleEngine", params("ruleID", ruleID));
    }

    public static ApiRequest deleteShareUserRequest(Object userId, Object macAddr) {
        // userId and macAddr in that order; a null userId leaves only the MAC.
        return new ApiRequest(baseUrl + "/share-device.delete-shareuser", params("userId", userId, "macAddr", macAddr));
    }

    public static ApiRequest deleteSharedCameraRequest(Object macAddr) {
        return new ApiRequest(baseUrl + "/share-device.delete-sharedCamera", params("macAddr", macAddr));
    }

    public static String deviceDefenseStateUrl(Object ivid) {
        return query("deviceStatusLastTime", "ivid", ivid);
    }

    public static String directActivityCenterUrl(Object url) {
        // The target url becomes a query value of the activity-center page, percent-encoded by
        // Uri.Builder; the zone follows baseUrl.
        return webPage(isComZone(), "activity_center", "url", url);
    }

    public static String enableMsgOptimizeUrl() {
        return query("EnableMsgOptimizeEntity");
    }

    public static ApiRequest executeTapToRunRequest(Object tapToRunId) {
        return new ApiRequest(baseUrl + "/smart_ctrl_app.execute_one_click", params("tapToRunId", tapToRunId));
    }

    public static String firmwareUpgradeUrl(Object userId, Object productID, Object firmwareVersion) {
        return query("iot_app.app_iot_firmware_upgrade", "userId", userId, "productID", productID, "firmwareVersion", firmwareVersion);
    }

    public static ApiRequest gatewayModeSearchRequest(Object productId) {
        return new ApiRequest(baseUrl + "/gatewayModeSearch", params("productId", productId));
    }

    public static ApiRequest genResetPasswordCodeRequest(Object userName) {
        return new ApiRequest(baseUrl + "/genResetPasswordCode", params("userName", userName));
    }

    public static String genShareQrCodeUrl(Object macAddr, Object permission, Object days, Object type) {
        // All four sharing choices go in the query; null ones are left out, so the server sees no
        // key for them.
        return query("share-device.genQrCode", "macAddr", macAddr, "permission", permission, "days", days, "type", type);
    }

    public static String getAccountInfoUrl() {
        return query("accountInfo");
    }

    public static String getActivityCenterMsgUrl() {
        return query("activityCenterMsg");
    }

    public static String getAddIotDeviceInfoUrl(Object deviceId) {
        return query("query_add_iot_device_info", "deviceId", deviceId);
    }

    public static String getAiDetectionLabelsUrl() {
        return query("aiDetectionLabels");
    }

    public static ApiRequest getAiFacePositionRequest(Object mediaId, Object arg1) {
        return new ApiRequest(baseUrl + "/getFacePositionByMediaId", params("mediaId", mediaId, "arg1", arg1));
    }

    public static String getAiFacePurchaseUrl(Object language, Object deviceName, Object macAddr) {
        // webPage puts its own language after these pairs, replacing the language argument passed
        // here.
        return webPage(isComZone(), "ai_face/purchase", "language", language, "deviceName", deviceName, "macAddr", macAddr);
    }

    public static String getAiSearchUrl(Object deviceId) {
        return query("aiSearch", "deviceId", deviceId);
    }

    public static String getAlarmCallsUrl(Object baseStationId) {
        return query("alarmCalls", "baseStationId", baseStationId);
    }

    public static ApiRequest getAlexaGoogleStatusRequest(Object macAddress) {
        return new ApiRequest(baseUrl + "/user_ipc_setting_v2_0.get_alexa_google_status", params("macAddress", macAddress));
    }

    public static String getAlexaSkillStatusUrl() {
        return query("alexa.skillEnableStatus");
    }

    public static String getAllDevicesUrl() {
        // Only userTag is in the query.
        return query("user_ipc_setting_v3_0.get_all_devices");
    }

    public static String getAllRuleEngineUrl() {
        return query("getAllRuleEngineByUser");
    }

    public static String getAllSmartSwitchUrl() {
        return query("function_switch.get_all_smart_switch");
    }

    public static String getAppIntroUrl(boolean isCom) {
        // The isCom flag picks the host directly, unlike the pages that follow baseUrl through
        // isComZone.
        return webPage(isCom, "app_intro");
    }

    public static String getAppUpdateInfoUrl() {
        return query("app_update.info");
    }

    public static ApiRequest getAudioRequest() {
        return new ApiRequest(baseUrl + "/user.get_read_status", params());
    }

    public static ApiRequest getAuthenticationCodeRequest() {
        return new ApiRequest(baseUrl + "/get_authentication_code", params());
    }

    public static String getAuthenticationStateUrl() {
        return query("get_authentication_state");
    }

    public static String getCheckFreeBpiUrl(Object path) {
        // path is sent as a query value named path; it is not appended to the address.
        return query("fcmall.check_bpi_free", "path", path);
    }

    public static String getCheckIsBoundUrl(Object macAddr) {
        return query("bindDeviceCheckIsBound", "macAddr", macAddr);
    }

    public static ApiRequest getCloudServerByArea(Object zone) {
        // Same center.get_secure_serverInfo path as getSecureServerInfo, here with a zone pair.
        return new ApiRequest(baseUrl + "/center.get_secure_serverInfo", params("zone", zone));
    }

    public static String getCloudServiceExpireTimeUrl(Object ipcMac, Object ivid) {
        return query("permission.query_store_expire_time", "ipcMac", ipcMac, "ivid", ivid);
    }

    public static String getCommonMembersUrl() {
        return query("share-user.getCommonMembers");
    }

    public static String getDefenseAlarmDurationUrl(Object ivid) {
        return query("queryDefenseAlarmDuration", "ivid", ivid);
    }

    public static String getDefenseDelayTimeUrl(Object baseStationId) {
        return query("defenseDelayTime", "baseStationId", baseStationId);
    }

    public static String getDefenseSettingUrl(Object baseStationId) {
        return query("defenseSetting", "baseStationId", baseStationId);
    }

    public static String getDevPropertiesUrl(Object ivid) {
        return query("iot_app.get_dev_properties", "ivid", ivid);
    }

    public static ApiRequest getDeviceFirmwareUrl(Object pn) {
        return new ApiRequest(baseUrl + "/device_debug.app_get_firmware", params("pn", pn));
    }

    public static String getDisturbTime() {
        return query("get_disturb_time");
    }

    public static String getExpireTimeListUrl(Object serverLanguageCode) {
        // serverLanguageCode goes under that key, separate from the language field that webPage
        // adds to portal pages.
        return query("expireTimeList", "serverLanguageCode", serverLanguageCode);
    }

    public static String getFamilyMemberShieldUrl() {
        return query("GetFamilyMemberShieldEntity");
    }

    public static ApiRequest getFcmUrl(Object iotId, Object extraId) {
        // push.get_fcm_url here and push.get_jpush_url below take the same iotId and extraId
        // pairs.
        return new ApiRequest(baseUrl + "/push.get_fcm_url", params("iotId", iotId, "extraId", extraId));
    }

    public static String getFreePurchaseUrl(Object devname, Object devmac, Object originalMac, Object code, Object dataParam) {
        // Five device fields go on the free-purchase page's query, plus language; the zone follows
        // baseUrl.
        return webPage(isComZone(), "free_purchase", "devname", devname, "devmac", devmac, "originalMac", originalMac, "code", code, "dataParam", dataParam);
    }

    public static String getFunctionSwitchStatus() {
        return query("function_switch.get_function_switch_status");
    }

    public static String getGoogleAssistantStatus() {
        return query("googleAssistant.enableStatus");
    }

    public static String getGroupPermissionUrl(Object macAddr, Object arg1) {
        return query("permission.query_group", "macAddr", macAddr, "arg1", arg1);
    }

    public static String getH5ActivityUrl(Object baseDevice, Object activityModel) {
        // A BaseDevice passed as baseDevice is reduced to its MAC; an activity model object goes
        // as Gson JSON.
        return query("h5Activity", "baseDevice", baseDevice, "activityModel", activityModel);
    }

    public static String getIotDeviceDetailUrl() {
        return query("smart_ctrl_app.query_user_device_detail");
    }

    public static ApiRequest getJpushUrl(Object iotId, Object extraId) {
        return new ApiRequest(baseUrl + "/push.get_jpush_url", params("iotId", iotId, "extraId", extraId));
    }

    public static String getMailSubsDescUrl(boolean isCom) {
        return webPage(isCom, "mail_subscribe_desc");
    }

    public static String getMailSubscribeUrlForCountry(Object registerCountry) {
        // This variant picks the zone from baseUrl; getMailSubscribeUrlForRegion below takes the
        // zone as a flag and sends no country.
        return webPage(isComZone(), "mail_subscribe", "registerCountry", registerCountry);
    }

    public static String getMailSubscribeUrlForRegion(boolean isCom) {
        return webPage(isCom, "mail_subscribe");
    }

    public static String getMessageByIdUrl(Object timeout) {
        // A numeric timeout is sent as its string, e.g. 30 as timeout=30.
        return query("messageById", "timeout", timeout);
    }

    public static String getMessageFilterUrl(Object userId) {
        return query("messageFilter", "userId", userId);
    }

    public static String getMigratedUidUrl(Object uid) {
        return query("migratedUid", "uid", uid);
    }

    public static String getMqttAppClientIdUrl() {
        return query("mqttAppClientId");
    }

    public static String getMultiCurrentServiceUrl(Object id) {
        return query("multiCurrentService", "id", id);
    }

    public static String getMyPlanUrl(boolean isCom, Object deviceName, Object macAddr, Object oemCode) {
        // Sent on the my_plan page of the zone chosen by isCom, with language added last.
        return webPage(isCom, "my_plan", "deviceName", deviceName, "macAddr", macAddr, "oemCode", oemCode);
    }

    public static String getNotActiveGrantDataUrl() {
        return query("permission.query_user_not_active");
    }

    public static String getNvrFirmwareVersionUrl(Object model, Object version) {
        return query("firmware.nvr-upgrade", "model", model, "version", version);
    }

    public static String getOpeningScreenAdUrl() {
        return query("openingScreenAd");
    }

    public static String getPedestrianDetectLicenseStatusUrl(Object deviceId, Object licenseStatus) {
        return query("pedestrian_detect.getLicenseStatus", "deviceId", deviceId, "licenseStatus", licenseStatus);
    }

    public static String getPresetUrl(Object ctrlUid) {
        return query("preset", "ctrlUid", ctrlUid);
    }

    public static String getProductGroupUrl(Object uid, Object type, Object arg2) {
        return query("fcmall.app_prdGroup", "uid", uid, "type", type, "arg2", arg2);
    }

    public static String getPromotionDirectUrl(Object redirectUrl) {
        // redirectUrl travels as an encoded query value of the promotion page.
        return webPage(isComZone(), "promotion", "redirectUrl", redirectUrl);
    }

    public static String getPromotionSwitchUrl() {
        return query("function_banlist.get_popup");
    }

    public static String getPromptWordSwitchUrl(Object macAddr) {
        return query("promptWordSwitch", "macAddr", macAddr);
    }

    public static String getPromptWordUrl(Object macAddr) {
        return query("promptWord", "macAddr", macAddr);
    }

    public static String getPushSubscribeStatusUrl(Object macs) {
        // A collection of MACs goes as one JSON array string under macs.
        return query("push.subscribe_status", "macs", macs);
    }

    public static String getRecordDateUrl(Object macAddr, Object arg1, Object supportKvs) {
        return query("record.date.query", "macAddr", macAddr, "arg1", arg1, "supportKvs", supportKvs);
    }

    public static String getRegisterProtocolUrl(Object registerCountry) {
        return webPage(isComZone(), "register_protocol", "registerCountry", registerCountry);
    }

    public static String getRegisterUrl(boolean isCom) {
        return webPage(isCom, "privacy_policy");
    }

    public static String getRepeatUidRecordsUrl(Object page, Object lastUpdate) {
        // Numeric page and lastUpdate become their strings, e.g. page 2 gives page=2.
        return query("repeatUidRecords", "page", page, "lastUpdate", lastUpdate);
    }

    public static String getReportInfoUrl() {
        return query("get_report_info");
    }

    public static String getRichMediaSecurityUrl(Object mac, Object mediaRes, Object mediaId, Object mediaPre, Object mediaSize) {
        // The five media fields go in the query; a null mediaSize drops that key and leaves the
        // same shape as getRichMediaServerUrl.
        return query("richMediaSecurity", "mac", mac, "mediaRes", mediaRes, "mediaId", mediaId, "mediaPre", mediaPre, "mediaSize", mediaSize);
    }

    public static String getRichMediaServerDomainUrl(Object hostName) {
        // hostName travels as an encoded query value.
        return query("push.getRichMediaServerInfo", "hostName", hostName);
    }

    public static String getRichMediaServerUrl(Object mac, Object mediaRes, Object mediaId, Object mediaPre) {
        return query("richMediaServer", "mac", mac, "mediaRes", mediaRes, "mediaId", mediaId, "mediaPre", mediaPre);
    }

    public static ApiRequest getSecureServerInfo() {
        // Same path as getCloudServerByArea without zone; the form holds only userTag.
        return new ApiRequest(baseUrl + "/center.get_secure_serverInfo", params());
    }

    public static String getSharedDevicePermissionUrl(Object macAddress, Object account) {
        return query("share-device.getSharedDevicePermission", "macAddress", macAddress, "account", account);
    }

    public static String getSharedIpcSubdeviceUrl(Object ivid, Object parentDeviceMac) {
        // Same iot_app.query_ipc_subdevice path as queryIpcSubdeviceUrl, with parentDeviceMac
        // added.
        return query("iot_app.query_ipc_subdevice", "ivid", ivid, "parentDeviceMac", parentDeviceMac);
    }

    public static String getSilentUpgradeState(Object deviceId) {
        return query("silentUpgradeState", "deviceId", deviceId);
    }

    public static String getSmartReviewCoverUrl() {
        // A bare address like buildRekognitionBaseImageUrl, with neither userTag nor query.
        return baseUrl + "/dailyreview.cover";
    }

    public static String getSmartReviewDownloadUrl(Object macAddress, Object contentType, Object startTime) {
        // contentType and startTime go in the query; a numeric startTime becomes its string.
        return query("dailyreview.download", "macAddress", macAddress, "contentType", contentType, "startTime", startTime);
    }

    public static StreamRequest getSmartReviewListRequest(Object macList, Object startTime, Object endTime) {
        // Returns a StreamRequest, not an ApiRequest, built from the same kind of address and
        // params form.
        return new StreamRequest(baseUrl + "/dailyreview.query", params("macList", macList, "startTime", startTime, "endTime", endTime));
    }

    public static String getSmartReviewVideoUrl(Object macId, Object recordType, Object startTime) {
        return query("dailyreview.play", "macId", macId, "recordType", recordType, "startTime", startTime);
    }

    public static String getSmartSwitchStatusUrl(Object macAddr) {
        return query("smart_service.query_switch_status", "macAddr", macAddr);
    }

    public static String getSystemMessageUrl() {
        return query("systemMessage");
    }

    public static String getUnusedFreeServiceUrl(boolean isCom) {
        return webPage(isCom, "free_service/unused");
    }

    public static String getUpgradeProductGroupUrl(Object pid) {
        return query("fcmall.get_upgrade_list", "pid", pid);
    }

    public static String getUserServicesUrl() {
        return query("permission.query_user_all_services");
    }

    public static String getUserStorageInfoUrl() {
        return query("userStorageInfo");
    }

    public static String getValidSerialUrl(Object serialno) {
        return query("fcmall.get_valid_serial", "serialno", serialno);
    }

    public static String getVideoCallFaqUrl() {
        return webPage(isComZone(), "faq/video_call");
    }

    public static String getVideoDownloadUrl(Object bsNo, Object cameraNo, Object video, Object supportKvs) {
        return query("record.download", "bsNo", bsNo, "cameraNo", cameraNo, "video", video, "supportKvs", supportKvs);
    }

    public static String getWebPortalUrl() {
        return webPage(isComZone(), "portal");
    }

    public static ApiRequest grantBpiFreeRequest(Object uid) {
        return new ApiRequest(baseUrl + "/fcmall.grant_bpi_free", params("uid", uid));
    }

    public static ApiRequest invokeIotDeviceFunctionRequest(Object iotDeviceType, Object uid) {
        // Shares the iotDeviceReboot path with rebootIotDeviceRequest, but sends iotDeviceType and
        // uid instead of deviceId.
        return new ApiRequest(baseUrl + "/iotDeviceReboot", params("iotDeviceType", iotDeviceType, "uid", uid));
    }

    public static String isNeedMigrateUrl(Object loginName) {
        return query("isNeedMigrate", "loginName", loginName);
    }

    /** Read by GET (ActivateCodeCheck sends no form): the code and account go in the query. */
    public static ApiRequest isResetPasswordCodeValidRequest(Object activateCode, Object accountName) {
        // params adds userTag as well, so it appears in the query too.
        Map<String, String> params = params("activateCode", activateCode, "accountName", accountName);
        // The same map is both appended to the address and kept as params and headers.
        return new ApiRequest(withQuery(baseUrl + "/user.is_resetpwd_code_valid", params), params);
    }

    public static String ivyProtocolUrl(boolean isCom) {
        return webPage(isCom, "terms_of_service");
    }

    public static ApiRequest jpushLoginRequest(Object uid, Object comm, Object deviceToken) {
        // uid, comm and deviceToken follow userTag; a null token is left out of the form.
        return new ApiRequest(baseUrl + "/jpush_login", params("uid", uid, "comm", comm, "deviceToken", deviceToken));
    }

    public static ApiRequest markUserReadRequest(Object id) {
        return new ApiRequest(baseUrl + "/markUserRead", params("id", id));
    }

    public static StreamRequest messageFilterIntervalRequest(Object list) {
        // Also a StreamRequest; a collection passed as list goes as one JSON array string.
        return new StreamRequest(baseUrl + "/messageFilterInterval", params("list", list));
    }

    public static ApiRequest modifyDevice(Object camera, Object arg1) {
        // If camera is a BaseDevice only its MAC is sent; otherwise value serialises it with Gson.
        return new ApiRequest(baseUrl + "/user_ipc_setting_v2_0.update", params("camera", camera, "arg1", arg1));
    }

    public static ApiRequest modifyDeviceDebugStatus(Object macAddr, Object statusStr) {
        return new ApiRequest(baseUrl + "/device_debug.app_modify_status", params("macAddr", macAddr, "statusStr", statusStr));
    }

    public static ApiRequest pedestrianDetectLicenseRequest(Object deviceId, Object licenseStatus, Object driverInfoJson) {
        // A driverInfoJson that is already a JSONObject is sent as its own text, not serialised
        // again by Gson.
        return new ApiRequest(baseUrl + "/pedestrian_detect.license", params("deviceId", deviceId, "licenseStatus", licenseStatus, "driverInfoJson", driverInfoJson));
    }

    public static String presetPageUrl(boolean isCom) {
        return webPage(isCom, "preset_intro");
    }

    public static String privacyNoticeUrl(boolean isCom) {
        return webPage(isCom, "privacy_notice");
    }

    public static String privacyProtocolUrl(Object registerCountry) {
        // registerCountry goes on the privacy_protocol page with language added; the zone follows
        // baseUrl.
        return webPage(isComZone(), "privacy_protocol", "registerCountry", registerCountry);
    }

    public static ApiRequest promotionProductRequest(Object macAddr, Object arg1, Object arg2, Object position) {
        return new ApiRequest(baseUrl + "/popup-purchase.getPopupByProTypeName_v2", params("macAddr", macAddr, "arg1", arg1, "arg2", arg2, "position", position));
    }

    public static ApiRequest purchaseResultRequest(Object userAccount, Object mediaId) {
        return new ApiRequest(baseUrl + "/fcmall.app_purchaseDoPay_result", params("userAccount", userAccount, "mediaId", mediaId));
    }

    public static ApiRequest pushServerLogoutUrl(Object userName, Object token) {
        return new ApiRequest(baseUrl + "/fcm_logout", params("userName", userName, "token", token));
    }

    public static String queryAlarmStatusUrl(Object gateWayMac) {
        return query("queryAlarmStatus", "gateWayMac", gateWayMac);
    }

    public static String queryDeviceInfoUrl(Object baseStationId) {
        return query("queryDeviceInfo", "baseStationId", baseStationId);
    }

    public static String queryFamilyMemberListUrl(Object userId) {
        return query("share-user.list", "userId", userId);
    }

    public static String queryGwOnlineStatusUrl(Object hid) {
        return query("queryGwOnlineStatus", "hid", hid);
    }

    public static ApiRequest queryImageBaseInfoRequest() {
        return new ApiRequest(baseUrl + "/queryImageBaseInfo", params());
    }

    public static String queryIotFirmwareUpgradeInfoUrl(Object userId, Object productID, Object firmwareVersion) {
        return query("iot_app.query_iot_firmware_upgrade_info", "userId", userId, "productID", productID, "firmwareVersion", firmwareVersion);
    }

    public static String queryIotFirmwareUpgradeStatusUrl(Object deviceId, Object productId) {
        return query("iot_app.query_iot_firmware_upgrade_status", "deviceId", deviceId, "productId", productId);
    }

    public static String queryIpcSubdeviceUrl(Object ivid) {
        return query("iot_app.query_ipc_subdevice", "ivid", ivid);
    }

    public static String queryLanguageUrl(Object language) {
        return query("queryLanguage", "language", language);
    }

    public static String queryOrderNotActiveUrl(Object account, Object stationMacAddr) {
        return query("permission.query_not_active", "account", account, "stationMacAddr", stationMacAddr);
    }

    public static String querySyteLioByTypeUrl(Object homeMode) {
        return query("querySyteLioByType", "homeMode", homeMode);
    }

    public static String querySyteLioUrl() {
        return query("querySyteLio");
    }

    public static ApiRequest queryUserFlagAndLevel(Object deviceId, Object faceMultiSnapEnable, Object faceMultiSnapInterval) {
        return new ApiRequest(baseUrl + "/UpdateDeviceFaceSettingInfo", params("deviceId", deviceId, "faceMultiSnapEnable", faceMultiSnapEnable, "faceMultiSnapInterval", faceMultiSnapInterval));
    }

    public static String queryUserIotDeviceDetailUrl() {
        return query("queryUserIotDeviceDetail");
    }

    public static String queryUserZoneSmartAiUrl() {
        return query("fcmall.user_zone_support_smart_ai");
    }

    public static ApiRequest rebootIotDeviceRequest(Object deviceId) {
        // Same path as invokeIotDeviceFunctionRequest, with only deviceId after userTag.
        return new ApiRequest(baseUrl + "/iotDeviceReboot", params("deviceId", deviceId));
    }

    public static ApiRequest refreshAccessTokenRequest() {
        // userTag alone names the account.
        return new ApiRequest(baseUrl + "/refreshAccessToken", params());
    }

    public static ApiRequest reportDisturbTimeRequest(Object info) {
        // A Map info is spread into top-level fields; a collection is sent as a JSON array string.
        return new ApiRequest(baseUrl + "/report_disturb_time", params("info", info));
    }

    public static ApiRequest reportSdCardInfoRequest(Object uid, Object status, Object totalCapacity, Object freeCapacity) {
        // Capacities passed as numbers go as their strings; a null one is left out.
        return new ApiRequest(baseUrl + "/update_sd_card_info", params("uid", uid, "status", status, "totalCapacity", totalCapacity, "freeCapacity", freeCapacity));
    }

    public static ApiRequest reportUserInfoRequest(Object language, Object type) {
        // This language is an ordinary form pair, not the static language field that webPage adds.
        return new ApiRequest(baseUrl + "/report_info", params("language", language, "type", type));
    }

    public static ApiRequest resendActivationEmailRequest(Object email, Object arg1) {
        return new ApiRequest(baseUrl + "/user.resend_activation_email", params("email", email, "arg1", arg1));
    }

    public static ApiRequest resetPasswordBySmsRequest(Object userName, Object checkCode) {
        return new ApiRequest(baseUrl + "/user.reset_pwd_by_sms", params("userName", userName, "checkCode", checkCode));
    }

    public static ApiRequest resetPasswordRequest(Object userName, Object password, Object verifyCode) {
        return new ApiRequest(baseUrl + "/user.resetpwd", params("userName", userName, "password", password, "verifyCode", verifyCode));
    }

    public static ApiRequest saveDeviceVersion(Object macStr, Object lastIvId, Object displayVersion) {
        return new ApiRequest(baseUrl + "/device_debug.save_version", params("macStr", macStr, "lastIvId", lastIvId, "displayVersion", displayVersion));
    }

    public static ApiRequest saveFeedbackRecordRequest(Object userId, Object questionDesc, Object models, Object devType) {
        // A collection of models goes as a JSON array string.
        return new ApiRequest(baseUrl + "/saveFeedbackRecord", params("userId", userId, "questionDesc", questionDesc, "models", models, "devType", devType));
    }

    public static ApiRequest saveFirmwareDownloadInfoRequest(Object productName, Object macAddr, Object status, Object hwMajor, Object hwRevision, Object hwBuild, Object fwMajor, Object fwMinor, Object fwBuild, Object fwPatch) {
        // Same version fields as buildLatestFirmwareUrl, but sent as a POST form with macAddr and
        // status instead of userId and oemCode.
        return new ApiRequest(baseUrl + "/firmware.save_download_info", params("productName", productName, "macAddr", macAddr, "status", status, "hwMajor", hwMajor, "hwRevision", hwRevision, "hwBuild", hwBuild, "fwMajor", fwMajor, "fwMinor", fwMinor, "fwBuild", fwBuild, "fwPatch", fwPatch));
    }

    public static ApiRequest saveRuleEngineRequest(Object rule) {
        // A Map rule is spread into top-level fields rather than nested under rule.
        return new ApiRequest(baseUrl + "/saveRuleEngine", params("rule", rule));
    }

    public static ApiRequest setActivityEventRequest(Object userId, Object msgType) {
        return new ApiRequest(baseUrl + "/setActivityEvent", params("userId", userId, "msgType", msgType));
    }

    public static ApiRequest setBindRelationRequest(Object params) {
        // A Map argument is spread into the form, so its own keys appear and no params key is
        // sent; same path as buildBindEmailCodeRequest.
        return new ApiRequest(baseUrl + "/user.set_bind_relation", params("params", params));
    }

    public static ApiRequest setDefenseAlarmDuration(Object mac, Object duration) {
        return new ApiRequest(baseUrl + "/setDefenseAlarmDuration", params("mac", mac, "duration", duration));
    }

    public static ApiRequest setDefenseDelayTime(Object mac, Object delayTime) {
        return new ApiRequest(baseUrl + "/setDefenseDelayTime", params("mac", mac, "delayTime", delayTime));
    }

    public static ApiRequest setPasswordRequest(Object password) {
        return new ApiRequest(baseUrl + "/user.set_password", params("password", password));
    }

    public static ApiRequest shareDeviceRequest(Object uidMac, Object shareTo) {
        // Same shareDevice path as buildShareDeviceRequest, with uidMac and shareTo instead.
        return new ApiRequest(baseUrl + "/shareDevice", params("uidMac", uidMac, "shareTo", shareTo));
    }

    public static ApiRequest startRuleEngineRequest(Object ruleId) {
        // startRuleEngine here and stopRuleEngine below send the same single ruleId pair.
        return new ApiRequest(baseUrl + "/startRuleEngine", params("ruleId", ruleId));
    }

    public static ApiRequest stopRuleEngineRequest(Object ruleId) {
        return new ApiRequest(baseUrl + "/stopRuleEngine", params("ruleId", ruleId));
    }

    public static ApiRequest tutkUserAuthorizedRequest(Object nickName, Object timeZone) {
        return new ApiRequest(baseUrl + "/tutkMigrate.userAuthorized", params("nickName", nickName, "timeZone", timeZone));
    }

    public static ApiRequest updateAlexaAndGoogleStatusRequest(Object deviceId, Object platform, Object status) {
        return new ApiRequest(baseUrl + "/user_ipc_setting_v2_0.update_alexa_and_google_status", params("deviceId", deviceId, "platform", platform, "status", status));
    }

    /** The callers pass the new label first, then the face's id. */
    public static ApiRequest updateBaseFaceLabelRequest(Object label, Object faceId) {
        // The form lists faceId before label, the reverse of the argument order.
        return new ApiRequest(baseUrl + "/updateImageBaseInfo", params("faceId", faceId, "label", label));
    }

    public static ApiRequest updateBpiInfoRequest(Object base, Object map) {
        // A Map passed as map is spread into top-level fields; base is sent through value.
        return new ApiRequest(baseUrl + "/user_bpi.updateBpiInfo", params("base", base, "map", map));
    }

    public static ApiRequest updateDefenseFlagRequest(Object status, Object openVoice) {
        return new ApiRequest(baseUrl + "/updateDefenseFlag", params("status", status, "openVoice", openVoice));
    }

    public static ApiRequest updateDeviceNameRequest(Object userAccount, Object gwDeviceId, Object devId) {
        return new ApiRequest(baseUrl + "/user_ipc_setting_v2_0.update_smart_device_name_and_region", params("userAccount", userAccount, "gwDeviceId", gwDeviceId, "devId", devId));
    }

    public static ApiRequest updateDeviceStatus(Object ivid, Object deviceId, Object status) {
        return new ApiRequest(baseUrl + "/updateDeviceStatus", params("ivid", ivid, "deviceId", deviceId, "status", status));
    }

    public static ApiRequest updateEdmSubscribeStatusRequest(Object status, Object userId) {
        return new ApiRequest(baseUrl + "/user.update_edm_subscribe_status", params("status", status, "userId", userId));
    }

    public static ApiRequest updateFamilyMemberShieldRequest(Object shieldState) {
        // A Boolean shieldState becomes "true" or "false".
        return new ApiRequest(baseUrl + "/updateFamilyMemberShield", params("shieldState", shieldState));
    }

    public static ApiRequest updateHasUserTagRequest(Object id, Object arg1) {
        return new ApiRequest(baseUrl + "/user_ipc_setting_v2_0.update_hasusertag", params("id", id, "arg1", arg1));
    }

    public static ApiRequest updateIotRuleRequest(Object uid, Object otaInfo) {
        // A Map otaInfo is spread into top-level fields next to uid.
        return new ApiRequest(baseUrl + "/smart_ctrl_app.update_iot_rule", params("uid", uid, "otaInfo", otaInfo));
    }

    public static ApiRequest updateIotRuleStatusRequest(Object iotId, Object status) {
        return new ApiRequest(baseUrl + "/smart_ctrl_app.update_iot_rule_status", params("iotId", iotId, "status", status));
    }

    public static ApiRequest updateIpcSupportFunctionRequest(Object supportMap) {
        // The support map's entries become separate form fields; no supportMap key is sent.
        return new ApiRequest(baseUrl + "/updateIpcSupportFunction", params("supportMap", supportMap));
    }

    public static ApiRequest updateLanguage(Object id, Object language) {
        return new ApiRequest(baseUrl + "/update_language", params("id", id, "language", language));
    }

    public static ApiRequest updateLowPowerDeviceRequest(Object gwId) {
        return new ApiRequest(baseUrl + "/updateLowPowerDevice", params("gwId", gwId));
    }

    public static ApiRequest updateNameRequest(Object deviceId, Object newDeviceName, Object devId, Object arg3) {
        return new ApiRequest(baseUrl + "/user_ipc_setting_v2_0.update_name", params("deviceId", deviceId, "newDeviceName", newDeviceName, "devId", devId, "arg3", arg3));
    }

    public static ApiRequest updateNvrHasUserTagRequest(Object nVRId, Object arg1) {
        return new ApiRequest(baseUrl + "/user_nvr.update_hasusertag", params("nVRId", nVRId, "arg1", arg1));
    }

    public static ApiRequest updateNvrNameRequest(Object nvr, Object oldPwd, Object newPwd) {
        // nvr goes through value: its MAC if it is a BaseDevice, otherwise Gson JSON, unlike the
        // object built field by field in addNvr.
        return new ApiRequest(baseUrl + "/user_nvr.update", params("nvr", nvr, "oldPwd", oldPwd, "newPwd", newPwd));
    }

    public static ApiRequest updateNvrRequest(Object nvr, Object name, Object port) {
        // nvr is reduced by value; name and port follow, and null ones are left out.
        return new ApiRequest(baseUrl + "/updateNvr", params("nvr", nvr, "name", name, "port", port));
    }

    public static ApiRequest updatePedestrianLicenseStatusRequest(Object deviceId, Object licenseStatus) {
        return new ApiRequest(baseUrl + "/pedestrian_detect.updateLicenseStatus", params("deviceId", deviceId, "licenseStatus", licenseStatus));
    }

    public static ApiRequest updateSilentUpgradeRequest(Object deviceUid, Object newVersion) {
        return new ApiRequest(baseUrl + "/updateSilentUpgrade", params("deviceUid", deviceUid, "newVersion", newVersion));
    }

    public static ApiRequest updateSmartSwitchStatusRequest(Object camera, Object platformType, Object userId, Object deviceType, Object status, Object source) {
        // If camera is a BaseDevice only its MAC goes under camera.
        return new ApiRequest(baseUrl + "/smart_service.update_switch_status", params("camera", camera, "platformType", platformType, "userId", userId, "deviceType", deviceType, "status", status, "source", source));
    }

    public static ApiRequest userBehaviorBatchReportRequest(Object messages, Object blockId) {
        // A collection of messages goes as one JSON array string beside blockId.
        return new ApiRequest(baseUrl + "/user-behavior.batch_report_messages", params("messages", messages, "blockId", blockId));
    }

    public static String userProtocolUrl(boolean isCom) {
        // Same zone flag and language handling as the other webPage links.
        return webPage(isCom, "user_protocol");
    }
}

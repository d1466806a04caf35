// Part of the stand-in for the maker's cloud API (see CloudServer): what the cloud keeps while it
// runs (accounts, devices, shares, rules and settings) and its answer to each request, made from
// what was sent. Plans and purchases are answered unpaid, firmware from the catalogue a setting fills
// (else the latest), no app update.
package cloudserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Cloud {

    /** Wrong passwords in a row that lock an account, and for how long. */
    static final int MAX_ATTEMPTS = 10;
    static final int LOCK_MINUTES = 30;

    static final class User {
        String zone, userName, password, userId, tag, nickname = "", name = "", gender = "0", phone = "", country = "";
        long registerTime = System.currentTimeMillis();
        int failedAttempts;
        boolean signedInBefore;
        long lockedUntil;
        String authCode;
        String lastCode;                  // the last code mailed to the account
        int authentication = 1;           // second-step authentication: 1 off, 2 on
        String email = "", bindEmail, bindCode;
        final List<JSONObject> messages = new ArrayList<>();
        final Map<String, JSONObject> rules = new LinkedHashMap<>();
        final List<JSONObject> executeLogs = new ArrayList<>();
        final List<JSONObject> faces = new ArrayList<>();
        final Map<String, JSONObject> audioBells = new LinkedHashMap<>();   // notification sounds, by MAC and message type
        final List<JSONObject> mails = new ArrayList<>();
        final Map<String, String> debugStatus = new LinkedHashMap<>();
        String shield = "0";
        JSONObject disturb = new JSONObject();
        long lastBlockId;
    }

    static final class Share {
        String userId, name, permission = "";
        int days;
        boolean accepted;
    }

    static final class Device {
        String ownerId;
        String kind;   // "ipc", "nvr", "bpi"
        JSONObject fields;
        final Map<String, Share> shares = new LinkedHashMap<>();
    }

    /**
     * The IoT products this cloud knows, by the kind of a bound device ("bell" and "iotcamera": the
     * product an IoT device came online with, "gw": addGatewayDevice): product type, its id, name and
     * the functions rules can use (smartCtrl 1 both sides, 2 trigger only, 3 action only; one range per value).
     */
    private static final Map<String, JSONObject> PRODUCTS = new HashMap<>();

    static {
        try {
            // The bell's thing model (properties a user sets, the reset function, the ring event)
            // and the values a new bell starts with.
            String bellModel = new JSONObject("{properties:["
                    + "{id:'deviceName',name:'Name',valueType:{type:'string'},expands:{readOnly:false}},"
                    + "{id:'volume',name:'Volume',valueType:{type:'int',min:'0',max:'100',step:'1',unit:'%'},expands:{readOnly:false}},"
                    + "{id:'nlSchedule',name:'Night light',valueType:{type:'object',properties:["
                    + "{id:'enable',name:'On',valueType:{type:'boolean',trueText:'On',falseText:'Off',trueValue:'true',falseValue:'false'}},"
                    + "{id:'brightness',name:'Brightness',valueType:{type:'int',min:'0',max:'100',unit:'%'}}]},expands:{readOnly:false}},"
                    + "{id:'firmwareVersion',name:'Firmware',valueType:{type:'string'},expands:{readOnly:true}}],"
                    + "functions:[{id:'deviceReset',name:'Reset',async:false}],"
                    + "events:[{id:'ring',name:'Doorbell pressed',valueType:{type:'int'}}]}").toString();
            JSONObject bellDefaults = new JSONObject().put("volume", "50").put("firmwareVersion", "1.0.0")
                    .put("nlSchedule", new JSONObject().put("enable", false).put("brightness", 50).toString());
            PRODUCTS.put("bell", new JSONObject("{classifiedId:'-41-42-168-',productType:'ringbell',prdTypeId:'1005',productName:'Ring bell',iotFuncDetailList:["
                    + "{smartCtrl:2,funcName:'Doorbell pressed',funcKey:'ring',dataType:1,iotFuncRangeList:[{relationId:1,inputValue:1,logicId:1}]},"
                    + "{smartCtrl:1,funcName:'Night light on',funcKey:'nightlight_switch',dataType:1,iotFuncRangeList:[{relationId:2,inputValue:1,logicId:1}]},"
                    + "{smartCtrl:1,funcName:'Night light off',funcKey:'nightlight_switch',dataType:1,iotFuncRangeList:[{relationId:3,inputValue:0,logicId:1}]}]}")
                    .put("metadata", bellModel).put("defaults", bellDefaults));
            PRODUCTS.put("gw", new JSONObject("{productType:'gateway',prdTypeId:'1001',productName:'Gateway',iotFuncDetailList:["
                    + "{smartCtrl:2,funcName:'Alarm',funcKey:'alarm',dataType:1,iotFuncRangeList:[{relationId:1,inputValue:1,logicId:1}]},"
                    + "{smartCtrl:3,funcName:'Siren on',funcKey:'siren',dataType:1,iotFuncRangeList:[{relationId:2,inputValue:1,logicId:1}]}]}"));
            // The IoT camera's thing model (its name, motion alarm and firmware, a reboot, the motion
            // event); the list takes its UID, MAC and account from the device's fields.
            String cameraModel = new JSONObject("{properties:["
                    + "{id:'deviceName',name:'Name',valueType:{type:'string'},expands:{readOnly:false}},"
                    + "{id:'motionAlarm',name:'Motion alarm',valueType:{type:'boolean',trueText:'On',falseText:'Off',trueValue:'true',falseValue:'false'},expands:{readOnly:false}},"
                    + "{id:'firmwareVersion',name:'Firmware',valueType:{type:'string'},expands:{readOnly:true}}],"
                    + "functions:[{id:'deviceReboot',name:'Reboot',async:false}],"
                    + "events:[{id:'motion',name:'Motion detected',valueType:{type:'int'}}]}").toString();
            PRODUCTS.put("iotcamera", new JSONObject("{classifiedId:'-41-42-150-',productType:'camera',prdTypeId:'1006',productName:'IoT camera',iotFuncDetailList:["
                    + "{smartCtrl:2,funcName:'Motion detected',funcKey:'motion',dataType:1,iotFuncRangeList:[{relationId:1,inputValue:1,logicId:1}]}]}")
                    .put("metadata", cameraModel).put("defaults", new JSONObject().put("motionAlarm", "false").put("firmwareVersion", "")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The AI label categories, each with its labels. */
    private static final JSONArray LABELS;

    static {
        try {
            LABELS = new JSONArray("[{categoryId:1,categoryName:'Vehicles',labels:[{labelId:101,labelName:'Car'},{labelId:102,labelName:'Bicycle'},{labelId:103,labelName:'Truck'}]},"
                    + "{categoryId:2,categoryName:'Animals',labels:[{labelId:201,labelName:'Dog'},{labelId:202,labelName:'Cat'},{labelId:203,labelName:'Bird'}]},"
                    + "{categoryId:3,categoryName:'Objects',labels:[{labelId:301,labelName:'Parcel'},{labelId:302,labelName:'Umbrella'}]}]");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private final Map<String, java.util.Set<Integer>> checkedLabels = new HashMap<>();   // camera MAC -> label ids
    private final Map<String, JSONObject> faceSettings = new HashMap<>();               // camera MAC -> face setting
    private final Map<String, String> alexaGrants = new HashMap<>();                     // Alexa grant code -> user id
    private final Map<String, Boolean> silentUpgrade = new HashMap<>();                  // IoT device -> automatic firmware update
    private final java.util.Set<String> alexaLinked = new java.util.HashSet<>();         // users whose Alexa skill is linked
    private final Map<String, User> users = new LinkedHashMap<>();          // by "zone/user name"
    private final Map<String, Device> devices = new LinkedHashMap<>();      // by MAC
    private final Map<String, String[]> invitations = new HashMap<>();     // code -> {mac, guest userId}
    private final Map<String, String[]> bindTokens = new HashMap<>();      // bind token -> {userId, bound device id}
    private final Map<String, User> session = new HashMap<>();             // zone -> last signed-in user
    private final Map<String, JSONObject> properties = new HashMap<>();    // IoT device -> properties
    private final Map<String, JSONObject> things = new HashMap<>();        // IoT device (ivid) come online -> what it reported
    private final Map<String, JSONObject> iotUpgrades = new LinkedHashMap<>();   // IoT firmware task id -> ivid, version, file, started
    private final Map<String, JSONObject> gateways = new HashMap<>();      // gateway MAC -> alarm phones, delay
    private final Map<String, List<JSONObject>> promptWords = new HashMap<>();
    private final Map<String, Integer> promptSwitch = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private long nextId = 1000;
    private final Map<String, String> zoneUrl = new HashMap<>();

    Cloud(String comUrl, String cnUrl) {
        zoneUrl.put("com", comUrl);
        zoneUrl.put("cn", cnUrl);
    }

    static JSONObject ok(Object data) throws JSONException {
        JSONObject o = new JSONObject().put("errorCode", "");
        return data == null ? o : o.put("data", data);
    }

    static JSONObject error(String code) {
        try {
            return new JSONObject().put("errorCode", code).put("failureDetails", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String id() {
        return String.valueOf(nextId++);
    }

    /** The user a request speaks for: its userTag, else the zone's last sign-in. */
    private User user(String zone, Map<String, String> form) {
        String tag = form.get("userTag");
        if (tag != null) {
            for (User u : users.values()) {
                if (tag.equals(u.tag)) return u;
            }
        }
        return session.get(zone);
    }

    /** The zone's account with this name, or the account with this user id. */
    private User byAccount(String zone, String account) {
        if (account == null) return null;
        User u = users.get(zone + "/" + account.toLowerCase());
        if (u != null) return u;
        for (User v : users.values()) {
            if (account.equals(v.userId)) return v;
        }
        return null;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** encryptData as the app sends it: AES (ECB, PKCS5) in hex, keyed by the password's MD5. */
    private static String decrypt(User u, String hex) throws Exception {
        byte[] key = new byte[16];
        byte[] k = md5(u.password).substring(0, 16).getBytes(StandardCharsets.UTF_8);
        System.arraycopy(k, 0, key, 0, Math.min(16, k.length));
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    /** A one-time code; with no mail or SMS going out, it is printed where the run shows it. */
    private static String newCode(User u) {
        u.authCode = u.lastCode = sendCode(u.userName);
        return u.authCode;
    }

    private static String sendCode(String address) {
        String code = String.format("%06d", (Math.abs(md5(address + System.nanoTime()).hashCode()) % 1000000));
        System.out.println("cloud stand-in: code for " + address + ": " + code);
        return code;
    }

    /** The last code sent to an address (an account, or an e-mail being bound), as its mail shows it; null if none. */
    String lastCode(String address) {
        for (User u : users.values()) {
            if (u.userName.equalsIgnoreCase(address)) return u.lastCode;
            if (address.equalsIgnoreCase(u.bindEmail)) return u.bindCode;
        }
        return null;
    }

    private JSONObject signedIn(User u) throws JSONException {
        boolean first = !u.signedInBefore;
        u.signedInBefore = true;
        u.failedAttempts = 0;
        if (u.tag == null) u.tag = md5(u.userName + System.nanoTime());   // one tag per account, kept through its sign-ins
        session.put(u.zone, u);
        return ok(new JSONObject().put("accessToken", md5("a" + u.tag)).put("refreshToken", md5("r" + u.tag))
                .put("expiresIn", 7200).put("openId", u.userId).put("betaStatus", "0").put("country", u.country)
                .put("nickname", u.nickname).put("firstLogin", first).put("authentication", u.authentication).put("username", u.userName));
    }

    private JSONObject loginFailure(User u) throws JSONException {
        long now = System.currentTimeMillis();
        if (u.lockedUntil != 0 && u.lockedUntil <= now) {   // the lock has run out: counting starts again
            u.failedAttempts = 0;
            u.lockedUntil = 0;
        }
        if (u.lockedUntil == 0 && ++u.failedAttempts >= MAX_ATTEMPTS) u.lockedUntil = now + LOCK_MINUTES * 60000L;
        JSONObject details = new JSONObject().put("failedAttempts", u.failedAttempts)
                .put("remainingAttempts", Math.max(0, MAX_ATTEMPTS - u.failedAttempts))
                .put("remainLockTimeMin", Math.max(0, (u.lockedUntil - now + 59999) / 60000)).put("maxTime", MAX_ATTEMPTS);
        return new JSONObject().put("errorCode", u.lockedUntil > now ? "30095" : "30094")
                .put("failureDetails", Base64.getEncoder().encodeToString(details.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private JSONObject deviceJson(Device d, User viewer) throws JSONException {
        JSONObject o = new JSONObject(d.fields.toString());
        int sharedType = 0;
        if (!d.ownerId.equals(viewer.userId)) {
            sharedType = 2;
        } else {
            for (Share s : d.shares.values()) {
                if (s.accepted) sharedType = 1;
            }
        }
        // A bound gateway is online while its simulated device is on this LAN (a bell: thing(Device)).
        if ("gw".equals(d.kind)) o.put("online", onLan(d.fields.optString("macAddr")) ? 1 : 0);
        if ("gw".equals(d.kind)) o.put("defenseStatus", gatewayState(d.fields.optString("macAddr")).getJSONObject("hostStatus").optInt("defenseStatus"));
        return o.put("sharedType", sharedType);
    }

    /**
     * What this cloud keeps for a gateway, by its MAC (also its ivid): alarm phones and delay, and its
     * host status (arming, alarm, language; a new gateway runs firmware 1.0.0), arming schedules and prompt flags.
     */
    private JSONObject gatewayState(String mac) throws JSONException {
        JSONObject g = gateways.computeIfAbsent(mac == null ? "" : mac, k -> new JSONObject());
        if (!g.has("hostStatus")) {
            g.put("hostStatus", new JSONObject().put("defenseStatus", 0).put("alarm", 0).put("softVersion", "1.0.0"))
                    .put("schedules", new JSONArray()).put("prompts", new JSONObject());
        }
        return g;
    }

    /** Whether the setting "zendevo.lan.devices" makes the camera with this UID an IoT camera (kind "iotcamera"). */
    private static boolean iotCamera(String uid) {
        String[] entry = lanEntry(uid);
        return entry != null && entry.length > 1 && "iotcamera".equalsIgnoreCase(entry[1].trim());
    }

    /** The kind of product of an IoT device come online, by the product name it reported; null if unknown. */
    private static String productKind(JSONObject t) {
        for (Map.Entry<String, JSONObject> p : PRODUCTS.entrySet()) {
            if (p.getValue().has("metadata") && p.getValue().optString("productName").equals(t.optString("productName"))) return p.getKey();
        }
        return null;
    }

    /** Whether the setting "zendevo.lan.devices" puts a simulated device with this UID or MAC on this LAN. */
    private static boolean onLan(String id) {
        return lanEntry(id) != null;
    }

    /** The "zendevo.lan.devices" entry (UID, kind, MAC) of the simulated device with this UID or MAC; null if none. */
    private static String[] lanEntry(String id) {
        for (String entry : System.getProperty("zendevo.lan.devices", "").split(",")) {
            String[] parts = entry.trim().split(":");
            if (!id.isEmpty() && (parts[0].equalsIgnoreCase(id) || parts.length > 2 && parts[2].equalsIgnoreCase(id))) return parts;
        }
        return null;
    }

    private List<Device> visible(User u) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) {
            Share s = d.shares.get(u.userId);
            if (d.ownerId.equals(u.userId) || (s != null && s.accepted)) list.add(d);
        }
        return list;
    }

    private Device owned(User u, String mac) {
        Device d = mac == null ? null : devices.get(mac);
        return d != null && d.ownerId.equals(u.userId) ? d : null;
    }

    private Device byId(User u, String id) {
        for (Device d : visible(u)) {
            if (id != null && (id.equals(d.fields.optString("id")) || id.equals(d.fields.optString("macAddr")))) return d;
        }
        return null;
    }

    private Device addDevice(User u, String kind, JSONObject fields) throws JSONException {
        String mac = fields.optString("macAddr");
        if (mac.isEmpty()) return null;
        Device d = devices.get(mac);
        if (d != null && !d.ownerId.equals(u.userId)) return null;
        if (d == null) {
            d = new Device();
            d.ownerId = u.userId;
            d.kind = kind;
            devices.put(mac, d);
            fields.put("id", id()).put("nvr".equals(kind) ? "ctime" : "createTime", System.currentTimeMillis());
        } else {
            fields.put("id", d.fields.getString("id"));
        }
        d.fields = fields;
        return d;
    }

    /** The IoT device come online with this ivid or MAC, or null. */
    private JSONObject thing(String id) {
        for (JSONObject t : things.values()) {
            if (id != null && (id.equals(t.optString("ivid")) || id.equalsIgnoreCase(t.optString("macAddr")))) return t;
        }
        return null;
    }

    /**
     * Binds an IoT device that has come online to the account, as the product it came online with
     * (an IoT camera with its UID and account); null if another holds it or the product is unknown.
     */
    private Device bindThing(User u, JSONObject t) throws JSONException {
        Device d = devices.get(t.getString("macAddr"));
        String name = d != null ? d.fields.optString("deviceName", t.optString("productName")) : t.optString("productName");
        String kind = productKind(t);
        if (kind == null) return null;
        JSONObject fields = new JSONObject().put("macAddr", t.getString("macAddr")).put("mac", t.getString("macAddr"))
                .put("ivid", t.getString("ivid")).put("productName", t.optString("productName")).put("deviceName", name).put("online", 1);
        for (String key : new String[]{"ipcUid", "username"}) {
            if (t.has(key)) fields.put(key, t.getString(key));
        }
        return addDevice(u, kind, fields);
    }

    /** The product id that an IoT device come online (t) goes by on the broker and in the thing list; null if none. */
    private static String productId(JSONObject t) throws JSONException {
        String kind = t == null ? null : productKind(t);
        return kind == null ? null : PRODUCTS.get(kind).getString("prdTypeId");
    }

    /** Properties set on an IoT device come online (t; null: none) are published to it on the broker. */
    private static void writeProperties(JSONObject t, JSONObject written) throws JSONException {
        String productId = productId(t);
        if (productId != null) IotBroker.publish(productId, t.getString("ivid"), "properties/write", new JSONObject().put("properties", written));
    }

    /** The catalogue's entry for the product of the IoT device come online, when newer than the firmware it reported. */
    private String[] newerIotFirmware(String ivid) {
        JSONObject t = thing(ivid);
        for (String[] fw : t == null ? new ArrayList<String[]>() : firmwareCatalogue()) {
            if (fw[0].equalsIgnoreCase(t.optString("productName"))
                    && java.util.Arrays.compare(numbers(fw[1], false), numbers(t.optString("firmwareVersion", "0"), false)) > 0) return fw;
        }
        return null;
    }

    /** Where this zone serves the file of a firmware of the catalogue (product, version). */
    private String firmwareUri(String zone, String[] fw) {
        return zoneUrl.get(zone) + "/firmware/" + java.net.URLEncoder.encode(fw[0], StandardCharsets.UTF_8).replace("+", "%20") + "/" + fw[1] + ".bin";
    }

    /** The upgrade task of an IoT device to a firmware of the catalogue: one per device and version. */
    private JSONObject iotUpgrade(String zone, JSONObject t, String[] fw) throws JSONException {
        for (JSONObject task : iotUpgrades.values()) {
            if (task.getString("ivid").equals(t.getString("ivid")) && task.getString("version").equals(fw[1])) return task;
        }
        JSONObject task = new JSONObject().put("taskId", id()).put("ivid", t.getString("ivid")).put("version", fw[1])
                .put("uri", firmwareUri(zone, fw)).put("started", false);
        iotUpgrades.put(task.getString("taskId"), task);
        return task;
    }

    private static JSONObject form(Map<String, String> form, String... skip) throws JSONException {
        JSONObject o = new JSONObject();
        outer:
        for (Map.Entry<String, String> e : form.entrySet()) {
            for (String s : skip) {
                if (s.equals(e.getKey())) continue outer;
            }
            if (!e.getValue().isEmpty()) o.put(e.getKey(), e.getValue());
        }
        return o;
    }

    /** A JSON object sent as one form value, or an empty one. */
    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The answer to one request: zone "com" or "cn", the api name, its query and form together. */
    JSONObject answer(String zone, String api, Map<String, String> form) throws Exception {
        // Requests that need no signed-in user.
        switch (api) {
            case "userZoneInfo": {
                User u = byAccount(zone, form.get("userAccount"));
                if (u == null || !u.zone.equals(zone)) return ok(new JSONObject().put("exists", false));
                return ok(new JSONObject().put("exists", true).put("status", 1).put("zone", zone.toUpperCase())
                        .put("username", u.userName).put("country", u.country).put("deviceNum", visible(u).size()));
            }
            case "user.regist_v2": {
                String name = form.getOrDefault("phoneOrEmail", "");
                String pwd = form.getOrDefault("pwd", "");
                if (name.isEmpty() || pwd.isEmpty()) return error("20000");
                if (users.containsKey(zone + "/" + name.toLowerCase())) return error("20081");
                User u = new User();
                u.zone = zone;
                u.userName = name;
                u.password = pwd;
                u.country = form.getOrDefault("country", "");
                u.userId = id();
                users.put(zone + "/" + name.toLowerCase(), u);
                // Activated at once: no e-mail goes out from here.
                return ok(new JSONObject().put("userId", u.userId).put("username", u.userName).put("country", u.country));
            }
            case "authorize": {
                User u = byAccount(zone, form.get("userName"));
                if (u == null || !u.zone.equals(zone)) return error("20010");
                if (u.lockedUntil > System.currentTimeMillis() || !u.password.equals(form.get("password"))) return loginFailure(u);
                return signedIn(u);
            }
            case "oauth.send_verification_code_by_sms":
            case "genResetPasswordCode":
            case "user.send_code_email_request": {
                User u = byAccount(zone, form.containsKey("phoneNo") ? form.get("phoneNo") : form.get("userName"));
                if (u == null) return error("20010");
                if ("9".equals(form.get("arg0"))) {
                    removeUser(u);   // the account's deletion, confirmed at once as activation is
                    return ok(null);
                }
                resetCodes.put(zone + "/" + u.userName.toLowerCase(), newCode(u));
                return ok(null);
            }
            case "oauth.authorizeOneClick": {
                User u = byAccount(zone, form.get("redirectUri"));
                if (u == null || u.authCode == null || !u.authCode.equals(form.get("deviceId"))) return error("20060");
                u.authCode = null;
                return signedIn(u);
            }
            case "user.is_resetpwd_code_valid": {
                String code = resetCodes.get(zone + "/" + form.getOrDefault("accountName", "").toLowerCase());
                return ok(new JSONObject().put("yes", code != null && code.equals(form.get("activateCode"))).toString());
            }
            case "user.resetpwd": {
                User u = byAccount(zone, form.get("userName"));
                String code = u == null ? null : resetCodes.get(zone + "/" + u.userName.toLowerCase());
                if (code == null || !code.equals(form.get("verifyCode"))) return error("20060");
                resetCodes.remove(zone + "/" + u.userName.toLowerCase());
                u.password = form.get("password");
                u.failedAttempts = 0;
                u.lockedUntil = 0;
                return ok(null);
            }
            case "user.delete_account_for_repetition": {
                User u = byAccount(zone, form.get("userName"));
                if (u != null && u.zone.equals(zone)) removeUser(u);
                return ok(null);
            }
            case "user.resend_activation_email":
                return ok(null);
            case "app_update.info":
                return ok(null);   // no newer build of the app
            case "firmware.latest":
            case "firmware.nvr-upgrade": {
                // A newer firmware of the product in the catalogue is offered, else the device runs the latest.
                String[] fw = newerFirmware(form);
                if (fw == null) return error("10120");
                String uri = firmwareUri(zone, fw);
                String desc = new JSONObject().put("en", fw[2]).put("zh", fw[2]).toString();
                if ("firmware.nvr-upgrade".equals(api)) {
                    return ok(null).put("firmware", new JSONObject().put("name", fw[0]).put("version", fw[1])
                            .put("downloadUri", uri).put("desc", desc));
                }
                // Firmware, as the device then reports it: type 3 with a patch, 2 without (1 is hardware).
                String[] v = (fw[1].split("_[pP]")[0] + ".0.0.0").split("\\.");
                return ok(null).put("firmwareList", new JSONArray().put(new JSONObject().put("type", fw[1].matches(".*_[pP]\\d+") ? 3 : 2).put("id", 1)
                        .put("name", fw[0]).put("downloadUri", uri).put("desc", desc).put("version1", v[0]).put("version2", v[1])
                        .put("version3", v[2]).put("version4", v[3]).put("patchVersion", fw[1].contains("_") ? fw[1].replaceAll(".*_[pP]", "") : "")));
            }
            case "activityCenterMsg": {   // the activities of the setting "zendevo.activities": "title|url|imgUrl" entries separated by ";"
                JSONArray list = new JSONArray();
                for (String entry : System.getProperty("zendevo.activities", "").split(";")) {
                    String[] a = entry.trim().split("\\|", 3);
                    if (a[0].isEmpty()) continue;
                    list.put(new JSONObject().put("id", String.valueOf(list.length() + 1)).put("activityContext", a[0])
                            .put("url", a.length > 1 ? a[1].trim() : "").put("imgUrl", a.length > 2 ? a[2].trim() : ""));
                }
                return ok(list);
            }
            case "iot_app.query_iot_firmware_upgrade_info":   // a ring bell's or doorbell's check, by ivid (userId)
            case "upgradeInfo": {   // the thing platform's check (an IoT camera's, a bell's), by ivid
                // A newer firmware of the device's product in the catalogue is offered, else it runs the latest.
                String ivid = form.getOrDefault("upgradeInfo".equals(api) ? "iDeviceId" : "userId", "");
                String[] fw = newerIotFirmware(ivid);
                JSONObject t = thing(ivid);
                String type = fw == null ? null : productId(t);
                if (type == null) return ok(null);
                JSONObject task = iotUpgrade(zone, t, fw);
                if ("upgradeInfo".equals(api)) {
                    return ok(new JSONObject().put("id", task.getString("taskId")).put("deviceId", t.getString("ivid"))
                            .put("productId", type).put("firmwareId", fw[0]).put("version", fw[1]).put("taskId", task.getString("taskId"))
                            .put("firmwareDescription", fw[2]).put("firmwareSupportAutoUpgrade", false).put("timeoutSeconds", 300));
                }
                return ok(new JSONArray().put(new JSONObject().put("status", 1).put("firmwareName", fw[0]).put("firmwareVersion", fw[1])
                        .put("downloadUri", task.getString("uri")).put("desEnglish", fw[2]).put("desChinese", fw[2])
                        .put("detailsId", Integer.parseInt(task.getString("taskId"))).put("iotPrdTypeId", Integer.parseInt(type)).put("firmwareType", 2)));
            }
            case "authToUpdate":   // the upgrade offered (its task id, the token) started for the device
            case "iot_app.app_iot_firmware_upgrade": {   // the same by the task id (firmwareVersion) and ivid (userId)
                boolean auth = "authToUpdate".equals(api);
                JSONObject task = iotUpgrades.get(form.getOrDefault(auth ? "token" : "firmwareVersion", ""));
                if (task == null || !task.getString("ivid").equals(form.get(auth ? "deviceId" : "userId"))) return error("20020");
                // Published to the device, which fetches the file and comes online again on its version.
                if (!IotBroker.publish(productId(thing(task.getString("ivid"))), task.getString("ivid"), "firmware/upgrade",
                        new JSONObject().put("url", task.getString("uri")))) return error("30001");
                task.put("started", true);
                return ok(task.getString("taskId"));
            }
            case "iot_app.query_iot_firmware_upgrade_status": {   // a started task: 1 upgrading, 3 once the device runs its version
                JSONObject task = iotUpgrades.get(form.getOrDefault("productId", ""));
                if (task == null || !task.getString("ivid").equals(form.get("deviceId"))) return error("20020");
                if (!task.getBoolean("started")) return ok(new JSONObject());
                JSONObject t = thing(task.getString("ivid"));
                return ok(new JSONObject().put("upgradeStatu", t != null && task.getString("version").equals(t.optString("firmwareVersion")) ? 3 : 1));
            }
            case "device.bindByToken": {   // the device side: a device online presents the token it was given
                String[] bind = bindTokens.get(form.getOrDefault("token", ""));
                User owner = bind == null ? null : byAccount(zone, bind[0]);
                if (owner == null) return error("20042");
                Device d = addDevice(owner, "ipc", new JSONObject().put("ipcUid", form.getOrDefault("uid", ""))
                        .put("macAddr", form.getOrDefault("mac", "")).put("username", "admin")
                        .put("deviceName", form.getOrDefault("name", "")));
                if (d == null) return error("20042");
                bind[1] = d.fields.getString("id");
                return ok(null);
            }
            case "iotDeviceOnline": {   // device side: an IoT device (the bell stand-in, an IoT camera) comes online for the account its openid names
                JSONObject t = form(form);
                if (t.optString("ivid").isEmpty() || t.optString("macAddr").isEmpty()) return error("20000");
                things.put(t.getString("ivid"), t);
                User owner = byAccount(zone, t.optString("openid", null));
                if (owner != null) bindThing(owner, t);
                return ok(productId(t));   // the product id it goes by on the broker
            }
            default:
                break;
        }
        User u = user(zone, form);
        if (u == null) return error("30080");
        String mac = form.containsKey("macAddr") ? form.get("macAddr") : form.get("mac");
        switch (api) {
            case "refreshAccessToken":
                return ok(new JSONObject().put("accessToken", md5("a" + u.tag)).put("refreshToken", md5("r" + u.tag)).put("expiresIn", 7200));
            case "center.get_secure_serverInfo": {
                String base = zoneUrl.get(zone);
                return ok(new JSONObject().put("userId", u.userId).put("url", base).put("securityUrl", base).put("tag", u.tag)
                        .put("storeTag", u.tag).put("alexaTag", u.tag));
            }
            case "accountInfo":
                return ok(new JSONObject().put("username", u.userName).put("nickname", u.nickname).put("name", u.name)
                        .put("gender", u.gender).put("phoneNo", u.phone).put("country", u.country).put("betaStatus", "0")
                        .put("ipCountry", u.country).put("area", u.country).put("registerTime", u.registerTime));
            case "get_authentication_code":
                newCode(u);
                return ok(null);
            case "check_authentication_code":
                if (u.authCode == null || !u.authCode.equals(form.get("authCode"))) return error("20060");
                u.authCode = null;
                if (form.containsKey("updateAuthentication")) u.authentication = parseInt(form.get("updateAuthentication"), u.authentication);
                return ok(null);
            case "get_authentication_state":
                return ok(u.authentication);
            case "user.modify_user_info":
                if (form.containsKey("nickname")) u.nickname = form.get("nickname");
                if (form.containsKey("name")) u.name = form.get("name");
                if (form.containsKey("gender")) u.gender = form.get("gender");
                if (form.containsKey("phone")) u.phone = form.get("phone");
                return ok(null);
            case "user.modify_password":
                if (!u.password.equals(form.get("oldPwd"))) return error("20030");
                if (form.getOrDefault("newPwd", "").isEmpty()) return error("20000");
                u.password = form.get("newPwd");
                return ok(null);
            case "user.set_password":
                u.password = form.get("password");
                return ok(null);
            case "user.get_bind_relation":
                return ok(new JSONObject().put("phone", u.phone).put("email", u.email.isEmpty() && u.userName.contains("@") ? u.userName : u.email).put("thirdAccount", ""));
            case "user.set_bind_relation":
                if (form.containsKey("passCode")) {   // the code sent to the e-mail: the e-mail is bound
                    if (u.bindCode == null || !u.bindCode.equals(form.get("passCode")) || !form.getOrDefault("email", "").equalsIgnoreCase(u.bindEmail)) {
                        return error("20060").put("failureDetails", "The verification code is wrong.");   // the screen shows this text
                    }
                    u.email = u.bindEmail;
                    u.bindCode = null;
                    return ok(new JSONObject().put("phone", u.phone).put("email", u.email).put("thirdAccount", ""));
                }
                if (form.containsKey("userName")) {
                    if (form.get("userName").contains("@")) {   // a code goes to the e-mail to be bound
                        u.bindEmail = form.get("userName");
                        u.bindCode = sendCode(u.bindEmail);
                        return ok(null);
                    }
                    u.phone = form.get("userName");
                }
                return ok(null);
            case "delete_account_delay":
                removeUser(u);
                return ok(null);

            // Devices.
            case "user_ipc_setting_v3_0.get_all_devices": {
                JSONArray ipc = new JSONArray(), nvr = new JSONArray(), bpi = new JSONArray(), gw = new JSONArray();
                JSONArray ilks = new JSONArray();   // IoT devices with a thing model: the model and their properties
                for (Device d : visible(u)) {
                    if (PRODUCTS.containsKey(d.kind) && PRODUCTS.get(d.kind).has("metadata")) {
                        ilks.put(thing(d));
                        continue;
                    }
                    ("nvr".equals(d.kind) ? nvr : "bpi".equals(d.kind) ? bpi : "gw".equals(d.kind) ? gw : ipc).put(deviceJson(d, u));
                }
                return ok(new JSONObject().put("ipcList", ipc).put("bpiBaseList", bpi).put("nvrList", nvr)
                        .put("iotGwList", gw).put("iotList", new JSONObject().put("bell", new JSONArray())).put("ilksList", ilks));
            }
            case "user_ipc_setting_v2_0.add": {
                Map<String, String> fields = new LinkedHashMap<>();
                CloudServer.decode(decrypt(u, form.get("encryptData")), fields);
                fields.remove("isAddBpi");
                Device d = addDevice(u, "ipc", form(fields));
                if (d == null) return error("20042");
                return ok(new JSONObject().put("id", d.fields.getString("id")));
            }
            case "bindDeviceGetToken": {   // a token that binds the device that presents it to this account
                String token = md5("bind" + u.userId + System.nanoTime());
                bindTokens.put(token, new String[]{u.userId, null});
                return ok(token);
            }
            case "bindDeviceCheckIsBound": {   // asked with the token: the device id once a device presented it
                String[] bind = bindTokens.get(mac);
                if (bind == null || !u.userId.equals(bind[0])) return error("20042");
                return ok(bind[1]);
            }
            case "addNvr":
            case "user_bpi.addBpi": {
                JSONObject fields = json(form.get("addNvr".equals(api) ? "nvrGroup" : "baseStation"));
                if (!fields.has("macAddr")) fields.put("macAddr", fields.optString("mac"));
                Device d = addDevice(u, "addNvr".equals(api) ? "nvr" : "bpi", fields);
                if (d == null) return error("20042");
                return ok(new JSONObject().put("id", d.fields.getString("id")));
            }
            case "user_ipc_setting_v2_0.update_name": {
                String deviceId = form.getOrDefault("deviceId", "");
                Device d = byId(u, deviceId.isEmpty() ? form.get("arg3") : deviceId);
                if (d == null || !d.ownerId.equals(u.userId)) return error("20020");
                d.fields.put("deviceName", form.get("newDeviceName"));
                return ok(null);
            }
            case "updateNvr": {   // an NVR's name and usage changed by its owner, in the fields the NVR list reads
                Device d = owned(u, form.get("nvr"));
                if (d == null) return error("20020");
                d.fields.put("devName", form.get("name")).put("use", parseInt(form.get("port"), d.fields.optInt("use")));
                return ok(null);
            }
            case "user_bpi.updateBpiInfo": {   // a station's fields (its name) changed by its owner
                Device d = owned(u, form.get("base"));
                if (d == null) return error("20020");
                for (Map.Entry<String, String> e : form.entrySet()) {
                    if (!"userTag".equals(e.getKey()) && !"base".equals(e.getKey())) d.fields.put(e.getKey(), e.getValue());
                }
                return ok(null);
            }
            case "addGatewayDevice":
            case "iotBindDevice": {   // a gateway (by MAC) or an IoT device (by its id, once it has come online) bound to the account
                String thing = form.getOrDefault("addGatewayDevice".equals(api) ? "deviceUid" : "thingName", "");
                if ("iotBindDevice".equals(api) && thing(thing) == null) return error("110002");   // not online yet
                Device d = "iotBindDevice".equals(api) ? bindThing(u, thing(thing))
                        : addDevice(u, "gw", new JSONObject().put("macAddr", thing).put("mac", thing).put("ivid", thing));
                if (d == null) return error("20042");
                return ok("iotBindDevice".equals(api) ? d.fields.getString("id") : new JSONObject().put("ivid", thing));
            }
            case "query_add_iot_device_info": {   // the IoT device once it has come online for this account
                JSONObject t = thing(form.get("deviceId"));
                Device d = t == null ? null : owned(u, t.getString("macAddr"));
                return d == null ? error("30001") : ok(new JSONObject(d.fields.toString()));
            }
            case "getIotProductByDeviceId": {   // the product of an IoT device that has come online
                JSONObject t = thing(form.get("iDeviceId"));
                return ok(t == null ? null : t.optString("productName"));
            }
            case "mqttAppClientId":   // the app's client id on the IoT broker, one per connection
                return ok("app-" + u.userId + "-" + id());
            case "iot_app.device_config": {
                // IoT things are asked for by MAC; a camera by its P2P UID (20 or more characters), which
                // names an IoT thing only for an IoT camera (kind "iotcamera" of zendevo.lan.devices): it
                // gets an ivid made from its UID, any other camera none and is added as a plain camera.
                String ivid = form.getOrDefault("ivid", "");
                if (ivid.length() >= 20) ivid = iotCamera(ivid) ? md5("ivid" + ivid.toUpperCase()).substring(0, 20).toUpperCase() : "";
                JSONObject config = new JSONObject().put("ivid", ivid);
                // An IoT device's broker ("mqtt") is the one the app's own setting names.
                java.net.URI broker = java.net.URI.create(System.getProperty("zendevo.mqtt.serverUri", ""));
                if ("mqtt".equals(form.get("productId")) && broker.getHost() != null) {
                    config.put("devServerInfo", new JSONObject().put("ipOrHost", broker.getHost()).put("port", broker.getPort()));
                }
                return ok(config);
            }
            case "fcmall.check_before_delete":
                return ok(null);
            case "user_ipc_setting.del":
            case "user_nvr.del":
            case "user_bpi.del":
            case "deleteDevice": {   // a gateway, by gatewayId
                Device d = byId(u, mac != null ? mac : form.containsKey("nVRId") ? form.get("nVRId")
                        : form.containsKey("gatewayId") ? form.get("gatewayId") : form.get("stationId"));
                if (d == null) return error("20020");
                if (d.ownerId.equals(u.userId)) {
                    devices.remove(d.fields.optString("macAddr"));
                } else {
                    d.shares.remove(u.userId);
                }
                return ok(null);
            }

            // Sharing.
            case "shareDevice": {
                Device d = owned(u, mac);
                User guest = byAccount(zone, form.get("account"));
                if (d == null) return error("20020");
                if (guest == null) return error("20301");   // no account with that address
                if (guest == u) return error("20311");   // to oneself
                Share s = d.shares.get(guest.userId);
                boolean fresh = s == null;
                if (fresh) {
                    s = new Share();
                    s.userId = guest.userId;
                    d.shares.put(guest.userId, s);
                }
                s.name = form.getOrDefault("name", "");
                s.permission = form.getOrDefault("permission", "");
                s.days = parseInt(form.get("days"), -1);
                if (fresh) invite(u, guest, d);
                return ok(null);
            }
            case "share-device.genQrCode": {
                Device d = owned(u, mac);
                if (d == null) return error("20020");
                String code = md5(mac + System.nanoTime());
                long expiry = System.currentTimeMillis() + 600000;
                invitations.put(code, new String[]{mac, null, form.getOrDefault("permission", ""), form.getOrDefault("days", "-1"), String.valueOf(expiry)});
                return ok(new JSONObject().put("msg", code).put("time", expiry).toString());
            }
            case "share-device.acceptByQrCode": {
                String[] inv = invitations.get(form.get("qrCode"));
                if (inv != null && inv.length > 4 && inv[1] != null) return error("20310");   // already used
                if (inv != null && inv.length > 4 && System.currentTimeMillis() > Long.parseLong(inv[4])) return error("20315");   // expired
                Device d = inv == null ? null : devices.get(inv[0]);
                if (d == null || d.ownerId.equals(u.userId)) return error("20060");
                inv[1] = u.userId;   // the account that used it
                Share s = new Share();
                s.userId = u.userId;
                s.name = u.nickname;
                s.permission = inv[2];
                s.days = parseInt(inv[3], -1);
                s.accepted = true;
                d.shares.put(u.userId, s);
                return ok(null);
            }
            case "share-user.accept": {
                String code = form.get("invitationCode");
                String[] inv = invitations.get(code);
                if (inv == null || !u.userId.equals(inv[1])) return error("20060");
                invitations.remove(code);
                Device d = devices.get(inv[0]);
                Share s = d == null ? null : d.shares.get(u.userId);
                if (s == null) return error("20060");
                s.accepted = true;
                u.messages.removeIf(m -> code.equals(m.optString("dataParam")));
                return ok(null);
            }
            case "share-user.cancel": {
                Device d = devices.get(form.get("userMac"));
                User other = byAccount(zone, form.get("userAccount"));
                if (d == null) return error("20020");
                if (d.ownerId.equals(u.userId) && other != null) {
                    d.shares.remove(other.userId);
                } else {
                    d.shares.remove(u.userId);
                }
                return ok(null);
            }
            case "share-device.delete-shareuser": {
                Device d = owned(u, mac);
                if (d == null || d.shares.remove(form.getOrDefault("userId", "")) == null) return error("20020");
                return ok(null);
            }
            case "share-device.cancel-sharedCamera": {
                Device d = owned(u, mac);
                if (d == null) return error("20020");
                d.shares.clear();
                return ok(null);
            }
            case "share-device.delete-sharedCamera": {
                Device d = mac == null ? null : devices.get(mac);
                if (d == null || d.shares.remove(u.userId) == null) return error("20020");
                return ok(null);
            }
            case "share-device.getSharedCamerInfo": {
                Device d = owned(u, form.get("accountId"));
                if (d == null) return error("20020");
                JSONArray members = new JSONArray();
                for (Share s : d.shares.values()) {
                    User g = byAccount(zone, s.userId);
                    members.put(new JSONObject().put("sharedUserId", s.userId).put("sharedNickname", s.name)
                            .put("sharedUsername", g == null ? "" : g.userName).put("days", s.days)
                            .put("role", s.permission).put("inviteStatus", s.accepted ? 2 : 0));   // 2 accepted, 0 invited
                }
                return ok(new JSONObject().put("members", members).put("expireTime", 0).put("leftDays", -1).put("shareCode", ""));
            }
            case "share-device.getSharedDevicePermission": {   // the permission kept for a member of the owner's device
                Device d = owned(u, form.get("macAddress"));
                User member = byAccount(zone, form.get("account"));
                Share s = d == null || member == null ? null : d.shares.get(member.userId);
                return ok(s == null ? null : json(s.permission));
            }
            case "share-user.list":
            case "share-user.getCommonMembers": {
                // The accounts this user shares with: the family it can pick from.
                JSONArray list = new JSONArray();
                Map<String, Share> seen = new LinkedHashMap<>();
                for (Device d : devices.values()) {
                    if (d.ownerId.equals(u.userId)) {
                        for (Share s : d.shares.values()) seen.put(s.userId, s);
                    }
                }
                for (Share s : seen.values()) {
                    User g = byAccount(zone, s.userId);
                    list.put(new JSONObject().put("sharedUserId", s.userId).put("sharedNickname", s.name)
                            .put("sharedUsername", g == null ? "" : g.userName).put("inviteStatus", s.accepted ? 2 : 0));
                }
                return ok(list);
            }
            case "systemMessage": {
                JSONArray list = new JSONArray();
                for (JSONObject m : u.messages) list.put(m);
                return ok(list);
            }

            // Automations and what they log.
            case "getAllRuleEngineByUser":
                return ok(new JSONArray(u.rules.values()));
            case "saveRuleEngine": {
                JSONObject rule = json(form.containsKey("rule") ? form.get("rule") : form.get(""));
                if (rule.optString("id").isEmpty()) rule.put("id", id());
                if (!rule.has("state")) rule.put("state", new JSONObject().put("text", "stopped").put("value", "stopped"));
                u.rules.put(rule.getString("id"), rule);
                return ok(rule.getString("id"));
            }
            case "startRuleEngine":
            case "stopRuleEngine": {
                JSONObject rule = u.rules.get(form.get("ruleId"));
                if (rule == null) return error("20020");
                String state = api.startsWith("start") ? "started" : "stopped";
                rule.put("state", new JSONObject().put("text", state).put("value", state));
                return ok(rule.getString("id"));
            }
            case "deleteRuleEngine":
                if (u.rules.remove(form.get("ruleID")) == null) return error("20020");
                return ok(form.get("ruleID"));
            case "addSmartExecuteLog": {
                JSONObject rule = u.rules.get(form.get("ruleId"));
                JSONArray content = new JSONArray().put(new JSONObject().put("DeviceName", rule == null ? "" : rule.optString("name"))
                        .put("mac", "").put("result", form.getOrDefault("operType", "")));
                u.executeLogs.add(0, new JSONObject().put("logTime", System.currentTimeMillis())
                        .put("type", form.getOrDefault("operType", "")).put("logContentJson", content.toString()));
                return ok(null);
            }
            case "querySyteLio":
                return ok(new JSONArray(u.executeLogs));

            // Faces, prompt words, shield.
            case "queryImageBaseInfo":
                return ok(new JSONArray(u.faces));
            case "rekognition/indexFaces/indexFaces": {   // a family face: its picture kept under its label
                if (form.getOrDefault("image", "").isEmpty()) return error("10005");
                JSONObject face = new JSONObject().put("id", id()).put("label", form.getOrDefault("label", ""))
                        .put("locationId", form.getOrDefault("locationId", "0")).put("image", form.get("image"));
                u.faces.add(face);
                return ok(new JSONObject().put("id", face.getString("id")));
            }
            case "deleteImageBaseInfo":
                u.faces.removeIf(f -> f.optString("id").equals(form.get("faceToken")));
                return ok(null);
            case "updateImageBaseInfo":
                for (JSONObject f : u.faces) {
                    if (f.optString("id").equals(form.get("faceId"))) f.put("label", form.getOrDefault("label", ""));
                }
                return ok(null);
            case "setAudio": {   // a camera's notification sound, sent as mac = {"audioBellDevices":[...]}
                JSONArray sounds = new JSONObject(form.getOrDefault("mac", "{}")).optJSONArray("audioBellDevices");
                for (int i = 0; sounds != null && i < sounds.length(); i++) {
                    JSONObject s = sounds.getJSONObject(i);
                    u.audioBells.put(s.optString("macAddr") + "/" + s.optInt("msgTpye"), s);
                }
                return ok(null);
            }
            case "user.get_read_status":   // the app's audio query (getAudioRequest) reads this address
                return ok(new JSONObject().put("audioBellDevices", new JSONArray(u.audioBells.values())));
            case "UpdateDeviceFaceSettingInfo":   // a camera's face snapshot setting (sensitivity)
                faceSettings.put(form.getOrDefault("deviceId", ""), form(form, "userTag", "deviceId"));
                return ok(null);

            // AI labels: the categories this cloud offers, and the ones checked per camera.
            case "aiDetectionLabels":
                return ok(LABELS);
            case "addLabels":   // sent as user_id = the label ids, labels = the camera's MAC
            case "deleteLabels": {   // sent as uid = the label ids, deviceId = the camera's MAC
                boolean add = "addLabels".equals(api);
                java.util.Set<Integer> kept = checkedLabels.computeIfAbsent(form.getOrDefault(add ? "labels" : "deviceId", ""), k -> new java.util.TreeSet<>());
                for (String id : form.getOrDefault(add ? "user_id" : "uid", "").split(",")) {
                    if (parseInt(id, -1) < 0) continue;
                    if (add) kept.add(parseInt(id, -1)); else kept.remove(parseInt(id, -1));
                }
                return ok(null);
            }
            case "smart_service.query_switch_status": {
                JSONObject status = new JSONObject().put("mac", mac == null ? "" : mac);
                for (int id : checkedLabels.getOrDefault(mac, new java.util.TreeSet<>())) status.put(String.valueOf(id), "1");
                return ok(new JSONArray().put(status));
            }
            case "GetFamilyMemberShieldEntity":
                return ok(Integer.parseInt(u.shield));
            case "updateFamilyMemberShield":
                u.shield = form.getOrDefault("shieldState", u.shield);
                return ok(null);
            case "promptWord":
                return ok(new JSONArray(promptWords.getOrDefault(mac, new ArrayList<>())));
            case "addPromptWord": {
                JSONObject w = new JSONObject().put("id", id()).put("promptWord", form.getOrDefault("promptWord", ""));
                promptWords.computeIfAbsent(mac, k -> new ArrayList<>()).add(w);
                return ok(w.getString("id"));
            }
            case "deletePromptWord": {
                List<String> ids = java.util.Arrays.asList(form.getOrDefault("ids", "").replaceAll("[\\[\\]\" ]", "").split(","));
                promptWords.getOrDefault(mac, new ArrayList<>()).removeIf(w -> ids.contains(w.optString("id")));
                return ok(null);
            }
            case "promptWordSwitch":
                return ok(promptSwitch.getOrDefault(mac, 0));
            case "setPromptWord":
                promptSwitch.put(mac, parseInt(form.get("switch"), 0));
                return ok(null);

            // Gateways and IoT devices.
            case "alarmCalls": {
                JSONObject g = gateways.getOrDefault(form.get("baseStationId"), new JSONObject());
                return ok(new JSONObject().put("alarmCall", g.optJSONArray("alarmCall") == null ? new JSONArray() : g.getJSONArray("alarmCall"))
                        .put("alarmSMS", g.optJSONArray("alarmSMS") == null ? new JSONArray() : g.getJSONArray("alarmSMS")));
            }
            case "add_gw_extra_info": {
                JSONObject g = gateways.computeIfAbsent(mac, k -> new JSONObject());
                for (String list : new String[]{"alarmCall", "alarmSMS", "deviceName"}) {
                    if (form.containsKey(list)) g.put(list, list.startsWith("alarm") ? array(form.get(list)) : form.get(list));
                }
                if (owned(u, mac) != null && form.containsKey("deviceName")) owned(u, mac).fields.put("deviceName", form.get("deviceName"));
                return ok(null);
            }
            case "defenseDelayTime":
                return ok(new JSONObject().put("delayTime", gateways.getOrDefault(form.get("baseStationId"), new JSONObject()).optInt("delayTime")));
            case "setDefenseDelayTime":
                gateways.computeIfAbsent(mac, k -> new JSONObject()).put("delayTime", parseInt(form.get("delayTime"), 0));
                return ok(null);
            case "updateDeviceStatus":   // a gateway's arming (deviceId "defenseStatus": 0 disarmed, 1 armed, 2 home) or alarm
                gatewayState(form.get("ivid")).getJSONObject("hostStatus").put(form.getOrDefault("deviceId", ""), parseInt(form.get("status"), 0));
                return ok(null);
            case "queryDeviceInfo": {
                String gw = form.getOrDefault("baseStationId", "");
                JSONObject host = new JSONObject(gatewayState(gw).getJSONObject("hostStatus").toString()).put("online", onLan(gw) ? 1 : 0);
                return ok(new JSONObject().put("hostStatus", host));
            }
            case "update_language":
                gatewayState(form.get("id")).getJSONObject("hostStatus").put("hostLan", form.getOrDefault("language", ""));
                return ok(null);
            case "queryLanguage":   // asked with the gateway's ivid as language
                return ok(gatewayState(form.get("language")).getJSONObject("hostStatus").opt("hostLan"));
            case "alarm_settings": {   // one prompt flag, sent as gatewayId = {"name":value} for the gateway userAccount
                JSONObject prompts = gatewayState(form.get("userAccount")).getJSONObject("prompts");
                JSONObject sent = json(form.get("gatewayId"));
                for (Iterator<String> keys = sent.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    prompts.put(key, sent.get(key));
                }
                return ok(null);
            }
            case "queryAlarmStatus":
                return ok(new JSONObject(gatewayState(form.get("gateWayMac")).getJSONObject("prompts").toString()));
            case "setDefenseSetting": {   // an arming schedule: productName = time, transferCode = days, isFilter = its id (0: new), arm_state = mode
                JSONArray schedules = gatewayState(mac).getJSONArray("schedules");
                int id = parseInt(form.get("isFilter"), 0);
                JSONObject entry = null;
                for (int i = 0; i < schedules.length(); i++) {
                    if (schedules.getJSONObject(i).getInt("id") == id) entry = schedules.getJSONObject(i);
                }
                if (entry == null) {
                    entry = new JSONObject().put("id", Integer.parseInt(id())).put("flag", 1);
                    schedules.put(entry);
                }
                entry.put("runTime", form.getOrDefault("productName", "")).put("dupTime", form.getOrDefault("transferCode", ""))
                        .put("gwModel", parseInt(form.get("arm_state"), 0));
                return ok(null);
            }
            case "defenseSetting":
                return ok(new JSONArray(gatewayState(form.get("baseStationId")).getJSONArray("schedules").toString()));
            case "setDevProperties": {
                JSONObject p = properties.computeIfAbsent(form.getOrDefault("iotId", ""), k -> new JSONObject());
                JSONObject sent = json(form.get("puids"));
                for (Iterator<String> keys = sent.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    p.put(key, sent.get(key));
                }
                JSONObject t = thing(form.get("iotId"));
                Device named = t == null ? null : owned(u, t.getString("macAddr"));
                if (named != null && sent.has("deviceName")) named.fields.put("deviceName", sent.get("deviceName"));
                writeProperties(t, sent);
                return ok(null);
            }
            case "setIotDeviceProperty":   // one property of an IoT device, by name
                properties.computeIfAbsent(form.getOrDefault("ivid", ""), k -> new JSONObject()).put(form.getOrDefault("obj", ""), form.getOrDefault("value", ""));
                writeProperties(thing(form.get("ivid")), new JSONObject().put(form.getOrDefault("obj", ""), form.getOrDefault("value", "")));
                return ok(null);
            case "silentUpgradeState":   // an IoT device's automatic firmware update, off until set
                return ok(silentUpgrade.getOrDefault(form.getOrDefault("deviceId", ""), false));
            case "updateSilentUpgrade":
                silentUpgrade.put(form.getOrDefault("deviceUid", ""), "1".equals(form.get("newVersion")));
                return ok(null);
            case "iot_app.get_dev_properties":
                return ok(properties.getOrDefault(form.getOrDefault("ivid", ""), new JSONObject()));
            case "smart_ctrl_app.query_user_device_detail": {
                // The account's IoT devices, each with its product's functions from the catalogue.
                JSONArray list = new JSONArray();
                for (Device d : visible(u)) {
                    JSONObject product = PRODUCTS.get(d.kind);
                    if (product == null) continue;
                    String ivid = d.fields.optString("ivid");
                    String name = properties.getOrDefault(ivid, new JSONObject()).optString("deviceName", d.fields.optString("deviceName", ivid));
                    list.put(new JSONObject(product, new String[]{"productType", "prdTypeId", "productName", "iotFuncDetailList"}).put("deviceName", name).put("ivid", ivid).put("uid", d.fields.optString("macAddr")));
                }
                return ok(list);
            }

            // Debug statuses, support mails, behaviour logs.
            case "device_debug.app_get_all_status": {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> e : u.debugStatus.entrySet()) {
                    list.put(new JSONObject().put("macAddr", e.getKey()).put("optStatus", e.getValue()));
                }
                return ok(list);
            }
            case "device_debug.app_modify_status":
                u.debugStatus.put(form.getOrDefault("macAddr", ""), form.getOrDefault("statusStr", ""));
                return ok(null);
            case "user.feedBackBySendEmail":
                if (form.getOrDefault("content", "").isEmpty()) return error("001701");
                u.mails.add(form(form, "userTag"));
                return ok(null);
            case "user-behavior.batch_report_messages":
                u.lastBlockId = Math.max(u.lastBlockId, parseInt(form.get("blockId"), 0));
                return ok(null);
            case "user-behavior.get_last_blockId":
                return ok(u.lastBlockId == 0 ? null : String.valueOf(u.lastBlockId));

            // Unpaid: no plan, no grant, no recordings, no coupons.
            case "fcmall.get_current_service":
                return ok(new JSONObject().put("userId", u.userId).put("macAddr", form.getOrDefault("userId", "")).put("name", "").put("status", 0));
            case "multiCurrentService":
                return ok(new JSONObject().put("currentServices", new JSONArray()));
            case "expireTimeList":
            case "userStorageInfo":
            case "function_switch.get_all_smart_switch":
            case "permission.query_ipc":
            case "permission.query_group":
            case "permission.query_user_ipcs_valid":
            case "permission.query_user_not_active":
            case "permission.query_not_active":
            case "permission.query_user_all_services":
            case "record.date.query":
            case "record.bpi.query":
                return ok(new JSONArray());
            case "record.query":   // no cloud recordings, in both list forms (a KVS camera's data, another's recordList)
                return ok(new JSONArray()).put("recordList", new JSONArray());
            case "center.getSign":   // the account's signature for the recordings' storage
                return ok(new JSONObject().put("sign", md5("s" + u.tag)).put("expire", String.valueOf(System.currentTimeMillis() / 1000 + 3600)));
            case "permission.query_storage_info":
                return ok(new JSONObject().put("ipcMac", mac).put("allowable", 0));
            case "fcmall.app_purchaseDoPay_result":
            case "cloud_service_v2.activate_service":
            case "permission.active":
            case "permission.active_free":
            case "fcmall.grant_bpi_free":
                return error("883404");   // nothing was paid for: no grant
            case "coupon.receiveCoupon":
            case "coupon.couponGrant":
                return error("883401");   // this cloud issued no coupon
            case "report_disturb_time": {
                JSONObject info = json(form.get("info"));
                u.disturb = new JSONObject().put("startTime", info.optString("startTime")).put("endTime", info.optString("endTime"))
                        .put("isOpen", info.optBoolean("isOpen") ? 1 : 0).put("exceptSwitch", info.optInt("exceptSwitch"));
                return ok(null);
            }
            case "get_disturb_time":
                return ok(new JSONObject(u.disturb.toString()).put("userId", u.userId));
            case "oauth.authorize_grant_code_for_app": {   // a grant for the Alexa skill, redeemed when Amazon links it
                String code = md5(u.userId + form.getOrDefault("uuid", "") + System.nanoTime());
                alexaGrants.put(code, u.userId);
                return ok(code);
            }
            case "alexa.skillEnableStatus":
                return ok(alexaLinked.contains(u.userId));
            default:
                return ok(null);
        }
    }

    /**
     * The firmware catalogue that the setting "zendevo.firmware.catalogue" fills: entries
     * "product|version|notes" separated by ";" (empty by default: every device runs the latest).
     */
    static List<String[]> firmwareCatalogue() {
        List<String[]> list = new ArrayList<>();
        for (String entry : System.getProperty("zendevo.firmware.catalogue", "").split(";")) {
            String[] f = entry.trim().split("\\|", 3);
            if (f.length >= 2) list.add(new String[]{f[0].trim(), f[1].trim(), f.length > 2 ? f[2].trim() : ""});
        }
        return list;
    }

    /** The catalogue's entry for the product a firmware check names, when newer than the version it sends. */
    private static String[] newerFirmware(Map<String, String> form) {
        String product = form.containsKey("model") ? form.get("model") : form.getOrDefault("productName", "");
        int[] current;
        if (form.containsKey("version")) {   // an NVR: "hardware_firmware"
            String v = form.get("version");
            current = numbers(v.substring(v.indexOf('_') + 1), false);
        } else {   // the others send firmware parts 1, 3, 4 and the patch
            current = new int[]{parseInt(form.get("fwMajor"), 0), parseInt(form.get("fwMinor"), 0),
                    parseInt(form.get("fwBuild"), 0), parseInt(form.get("fwPatch"), 0)};
        }
        for (String[] fw : firmwareCatalogue()) {
            int[] offered = numbers(fw[1], !form.containsKey("version"));
            if (fw[0].equalsIgnoreCase(product) && java.util.Arrays.compare(offered, current) > 0) return fw;
        }
        return null;
    }

    /** A version's numbers ("1.2.3_p4"); skipSecond leaves out the second part, as the checks that send parts 1, 3, 4 do. */
    private static int[] numbers(String version, boolean skipSecond) {
        String[] parts = (version.split("_[pP]")[0] + ".0.0.0").split("\\.");
        String patch = version.matches(".*_[pP]\\d+") ? version.replaceAll(".*_[pP]", "") : "0";
        return skipSecond ? new int[]{parseInt(parts[0], 0), parseInt(parts[2], 0), parseInt(parts[3], 0), parseInt(patch, 0)}
                : new int[]{parseInt(parts[0], 0), parseInt(parts[1], 0), parseInt(parts[2], 0), parseInt(parts[3], 0), parseInt(patch, 0)};
    }

    /** The firmware file at "firmware/product/version.bin" of the catalogue: it names its product and version; null if none. */
    static byte[] firmwareFile(String path) throws JSONException {
        for (String[] fw : firmwareCatalogue()) {
            if (path.equals("firmware/" + fw[0] + "/" + fw[1] + ".bin")) {
                return new JSONObject().put("productName", fw[0]).put("firmwareVersion", fw[1]).toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /**
     * An IoT device as the thing platform lists it: its product's model, and each modelled
     * property with the value set on it, else the product's starting value.
     */
    private JSONObject thing(Device d) throws JSONException {
        JSONObject product = PRODUCTS.get(d.kind);
        String ivid = d.fields.optString("ivid");
        JSONObject set = properties.getOrDefault(ivid, new JSONObject());
        JSONObject values = new JSONObject(product.getJSONObject("defaults").toString()).put("deviceName", ivid);
        JSONObject reported = things.get(ivid);   // the firmware the device came online on
        if (reported != null && reported.has("firmwareVersion")) values.put("firmwareVersion", reported.getString("firmwareVersion"));
        for (Iterator<String> keys = set.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, String.valueOf(set.get(key)));
        }
        JSONArray list = new JSONArray().put(new JSONObject().put("property", "macAddr").put("value", d.fields.optString("macAddr")).put("type", "string"));
        JSONArray model = new JSONObject(product.getString("metadata")).getJSONArray("properties");
        for (int i = 0; i < model.length(); i++) {
            JSONObject p = model.getJSONObject(i);
            String value = values.optString(p.getString("id"), "");
            list.put(new JSONObject().put("property", p.getString("id")).put("id", p.getString("id")).put("deviceId", ivid)
                    .put("propertyName", p.getString("name")).put("value", value).put("formatValue", value)
                    .put("type", p.getJSONObject("valueType").getString("type")));
        }
        return new JSONObject().put("classifiedId", product.getString("classifiedId")).put("productId", product.getString("prdTypeId"))
                .put("deviceId", ivid).put("id", d.fields.optString("id")).put("online", onLan(d.fields.optString("macAddr")))
                .put("details", new JSONObject().put("metadata", product.getString("metadata")))
                .put("bizProperties", new JSONObject(d.fields.toString())).put("properties", list);
    }

    /** Amazon hands back a grant this cloud gave out: the account's skill is linked. */
    boolean redeemAlexaGrant(String code) {
        String userId = alexaGrants.remove(code);
        if (userId == null) return false;
        alexaLinked.add(userId);
        return true;
    }

    /** The invitation a share puts into the guest's system messages. */
    private void invite(User owner, User guest, Device d) throws JSONException {
        String code = md5(owner.userId + guest.userId + System.nanoTime());
        invitations.put(code, new String[]{d.fields.optString("macAddr"), guest.userId});
        String name = d.fields.optString("deviceName");
        guest.messages.add(0, new JSONObject().put("id", id()).put("title", owner.userName)
                .put("description", owner.userName + " shares " + name).put("code", "PG-USER-INVITATION")
                .put("dataParam", code).put("type", 1).put("startTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())).put("url", "")
                .put("jumpType", 0).put("params", new JSONObject().put("page", "").put("url", ""))
                .put("mac", d.fields.optString("macAddr")).put("devName", name).put("valid", 1));
    }

    private void removeUser(User u) {
        users.remove(u.zone + "/" + u.userName.toLowerCase());
        devices.values().removeIf(d -> d.ownerId.equals(u.userId));
        for (Device d : devices.values()) d.shares.remove(u.userId);
        session.values().remove(u);
    }

    private static JSONArray array(String text) {
        try {
            return new JSONArray(text);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return otherwise;
        }
    }
}

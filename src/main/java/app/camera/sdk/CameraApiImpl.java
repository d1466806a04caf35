/*
 * Runs the app's camera commands against the device SDK in EllaRaJNI and reports each outcome to a
 * callback on the main thread. A command builds a DeviceCall and hands it to submit. submit runs
 * the call on a shared cached thread pool and posts back onResult, onProgress (a Refused carrying
 * the device's code) or onFailure (any other exception, marked by FAILED). Device work takes one
 * of three paths: direct SDK calls whose return code result checks, numbered JSON commands through
 * command, and CGI "cmd=..." requests through cgi. For CGI, fields turns the XML answer into JSON
 * and config maps it to typed objects with Gson. Many reads store what they got on the Camera, and
 * several writes send back the object held there. Interface methods with no device request are
 * answered with onFailure by notMapped.
 */
package app.camera.sdk;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.os.Looper;

import app.log.Logger;
import app.sdk.NotInUiException;
import app.settings.AlarmSetting;
import app.util.DigestUtil;

import com.google.gson.Gson;
import com.ellara.sdk.ipc.AudioDetectConfig;
import com.ellara.sdk.ipc.DDNSConfig;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.DevState;
import com.ellara.sdk.ipc.DevSystemTime;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.FaceDetectConfig;
import com.ellara.sdk.ipc.HumanDetectConfig;
import com.ellara.sdk.ipc.HumidityAlarmConfig;
import com.ellara.sdk.ipc.IOAlarmConfig;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.MotionPIRDetectConfig;
import com.ellara.sdk.ipc.MusicPlayStateInfo;
import com.ellara.sdk.ipc.OSDSetting;
import com.ellara.sdk.ipc.P2PInfo;
import com.ellara.sdk.ipc.PedestrianDetectConfig;
import com.ellara.sdk.ipc.PortInfo;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.ipc.ResetPointList;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;
import com.ellara.sdk.ipc.ScheduleRecordConfig;
import com.ellara.sdk.ipc.ScheduleSleepConfig;
import com.ellara.sdk.ipc.TempAlarmConfig;
import com.ellara.sdk.ipc.WifiConfig;
import com.ellara.sdk.ipc.WifiDetail;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.OpenPlaybackArgs;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.OpenVideoArgsType0;
import com.ivyio.sdk.Response;
import api.ApiUrls;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.DiscoveryNodeList;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.EInfraLedMode;
import com.zendevo.zendevo.entity.HotSpot;
import com.zendevo.zendevo.entity.RtmpInfo;
import com.zendevo.zendevo.entity.basestation.RecordMode;
import com.zendevo.zendevo.module.setting.WifiListResult;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The camera command set over the device SDK (EllaRaJNI). Each command runs on a worker thread;
 * its callback hears on the main thread: onResult with the command's result when the device
 * answers 0, onProgress with the device's other result code, onFailure when no answer came.
 */
public class CameraApiImpl implements CameraCommands {

    private static final String TAG = "CameraApiImpl";
    /**
     * The shorter of the two waits handed to the SDK; only setOsdSettings and setSystemTime pass
     * it, and every other timed SDK call here passes LONG_TIMEOUT.
     */
    private static final int TIMEOUT = 10000;
    /**
     * Capacity of the node array discover hands to Discovery2; a LAN scan can report at most this
     * many devices, and a larger count from the SDK is clamped to it.
     */
    private static final int MAX_NODES = 64;

    /**
     * Static, so every instance shares it. A cached pool reuses an idle thread or starts a new
     * one, so commands run concurrently with no ordering between them. Two commands to the same
     * camera can reach the device in either order.
     */
    private static final ExecutorService worker = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so callbacks posted through it run on the UI thread whichever
     * thread submitted the command.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Marks a command that got no answer. */
    private static final Object FAILED = new Object();

    /** How long a device command may take (the SDK wrapper's own commands wait as long). */
    private static final int LONG_TIMEOUT = 30000;

    /**
     * One unit of device work, run on a pool thread. Its return value becomes onResult's argument,
     * a thrown Refused becomes onProgress, and any other Exception becomes onFailure.
     */
    private interface DeviceCall {
        Object run() throws Exception;
    }

    /**
     * The device answered with a result other than 0: the callback hears onProgress(value, code),
     * as the NVR command set reports a device error with its code.
     */
    private static final class Refused extends Exception {
        /**
         * The payload passed to onProgress: the parsed JSON answer from command, the raw XML text
         * from cgi, the Camera from login and connectDoorbell, or null for plain SDK return codes
         * checked by result.
         */
        final Object value;
        /**
         * The nonzero code itself: the SDK return value, the JSON "ret", or the XML result.
         */
        final int code;

        Refused(Object value, int code) {
            this.value = value;
            this.code = code;
        }
    }

    /**
     * Turns an SDK return code into either value or a Refused, so callers pass the object the SDK
     * just filled and get it back only on 0. Example: result(-1, info) throws Refused(null, -1),
     * and the callback hears onProgress(null, -1) with no partial object.
     */
    private static Object result(int code, Object value) throws Refused {
        if (code != 0) {
            throw new Refused(null, code);
        }
        return value;
    }

    /**
     * Sends a numbered JSON command through the SDK wrapper and gives back the device's answer
     * when its "ret" is 0.
     */
    private static JSONObject command(int handle, int cmd, Map<String, Object> params) throws Exception {
        // The wrapper writes the device's reply text into response.resp, which is read only after
        // its own return code is checked.
        Response response = new Response();
        // A new map is built in both cases, so the caller's map is not the one passed to the
        // native layer, and a null params sends an empty request rather than failing.
        HashMap<String, Object> request = params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params);
        // Two levels of failure are checked in order. First the wrapper's own return code: nonzero
        // means the request did not complete, reported as Refused with no answer object.
        int re = EllaRaJNI.CallCGIRawAndEncode(handle, cmd, request, response, null, LONG_TIMEOUT);
        if (re != 0) {
            throw new Refused(null, re);
        }
        // A 0 return with no reply text is not a device refusal; it throws IOException, so submit
        // reports it as onFailure rather than onProgress.
        if (TextUtils.isEmpty(response.resp)) {
            throw new IOException("no answer to command " + cmd);
        }
        JSONObject answer = new JSONObject(response.resp);
        // A missing "ret" defaults to 1, so an answer without it counts as refused. Example:
        // {"ret":3} throws Refused(answer, 3), and onProgress receives the whole JSON answer and
        // 3.
        int ret = answer.optInt("ret", 1);
        if (ret != 0) {
            throw new Refused(answer, ret);
        }
        return answer;
    }

    /**
     * Sends a CGI request ("cmd=...&key=value") through the SDK wrapper and gives back the
     * device's XML answer when its result is 0.
     */
    private static String cgi(int handle, String request) throws Exception {
        // A null answer throws IOException, which submit reports as onFailure; only a readable
        // nonzero result reaches onProgress.
        String answer = EllaRaJNI.doCGI(handle, request);
        if (answer == null) {
            throw new IOException("no answer to " + request);
        }
        // An answer with no <result> element, or one whose closing tag comes before its opening
        // tag, is taken as success because result stays 0.
        int result = 0;
        int start = answer.indexOf("<result>");
        int end = answer.indexOf("</result>");
        if (start >= 0 && end > start) {
            // Only the text between the tags is parsed. Example: "<result>-2</result>" gives -2
            // and Refused(answer, -2). Non-numeric text throws NumberFormatException, which ends
            // in onFailure.
            result = Integer.parseInt(answer.substring(start + "<result>".length(), end).trim());
        }
        if (result != 0) {
            throw new Refused(answer, result);
        }
        return answer;
    }

    /**
     * Sends the CGI command cmd with each key and value of params (an array or object goes as its
     * JSON text) and gives back the device's XML answer.
     */
    private static String cgi(int handle, String cmd, JSONObject params) throws Exception {
        // Builds "cmd=name&k1=v1&k2=v2". Keys are appended as they are, so they must already be
        // URL-safe; only values are encoded.
        StringBuilder request = new StringBuilder("cmd=").append(cmd);
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // String.valueOf turns a nested JSONArray or JSONObject into its JSON text before
                // encoding. Values are URL-encoded as UTF-8 and every "+" is replaced with "%20",
                // so a space reaches the device as %20 rather than as a plus. Example: value "a b"
                // goes as a%20b.
                request.append('&').append(key).append('=')
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8").replace("+", "%20"));
            }
        }
        return cgi(handle, request.toString());
    }

    /** A CGI request of key and value pairs: cgi(handle, "setXxx", "key1", value1, "key2", value2). */
    private static String cgi(int handle, String cmd, Object... keysAndValues) throws Exception {
        // Arguments are read two at a time, and a trailing key with no value is dropped.
        // org.json's put removes a key whose value is null, so a null value leaves that parameter
        // out of the request entirely.
        JSONObject params = new JSONObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            // A key that is not a String throws ClassCastException, which ends in onFailure.
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return cgi(handle, cmd, params);
    }

    /**
     * Matches a leaf element whose opening and closing tags share a name (the backreference) and
     * whose text holds no '<'. Elements with attributes or child elements are not matched and do
     * not appear in the result.
     */
    private static final Pattern FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");
    /**
     * Optionally signed whole numbers of one to nine digits with no leading zero, so every match
     * fits in an int. "0012", "1.5" and ten-digit numbers stay text.
     */
    private static final Pattern INT = Pattern.compile("-?(0|[1-9]\\d{0,8})");

    /**
     * The values of a CGI answer ("<key>value</key>") but its result: whole numbers as numbers,
     * JSON text as JSON, the rest as text.
     */
    private static JSONObject fields(String answer) throws Exception {
        // Flattens the whole answer into one JSONObject, keyed by element name; cgiGet and the
        // list readers build on it.
        JSONObject fields = new JSONObject();
        Matcher m = FIELD.matcher(answer);
        while (m.find()) {
            // The result element was already checked by cgi and is left out of the values.
            if ("result".equals(m.group(1))) {
                continue;
            }
            // Entities are decoded with &amp; last, so a doubly escaped "&amp;lt;" comes out as
            // "&lt;" and not as "<".
            String text = m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                    .replace("&apos;", "'").replace("&amp;", "&");
            Object value = text;
            // Example: "<mode>2</mode>" becomes the number 2, "<ssid>home</ssid>" stays text, and
            // "<list>[...]</list>" becomes a JSONArray through the next branch.
            if (INT.matcher(text).matches()) {
                value = Integer.valueOf(text);
            } else if (text.startsWith("[") || text.startsWith("{")) {
                // Text starting with a bracket is parsed as JSON. Malformed JSON throws
                // JSONException, so the whole command ends in onFailure.
                value = new JSONTokener(text).nextValue();
            }
            // put overwrites, so a repeated element name keeps only its last value.
            fields.put(m.group(1), value);
        }
        return fields;
    }

    /** Reads CGI command cmd and gives back its values. */
    private static JSONObject cgiGet(int handle, String cmd) throws Exception {
        // Sends the bare "cmd=" request with no parameters; the XML answer's result is checked by
        // cgi before fields sees it.
        return fields(cgi(handle, "cmd=" + cmd));
    }

    /**
     * A single shared instance used from the pool threads; Gson instances may be used by several
     * threads at once.
     */
    private static final Gson GSON = new Gson();

    /** A config's fields as JSON, as sent to the device. */
    private static JSONObject json(Object config) throws Exception {
        // Serialises by Java field name, so the device receives parameters named after the config
        // class's fields. Gson leaves out null fields by default, so those parameters are not
        // sent.
        return new JSONObject(GSON.toJson(config));
    }

    /** A config of type type filled from the values the device answered. */
    private static <T> T config(JSONObject values, Class<T> type) {
        // Maps answer keys to fields by name. Keys with no matching field are ignored, and fields
        // with no key keep the values a new instance has.
        return GSON.fromJson(values.toString(), type);
    }

    /**
     * Compares loopers rather than threads, so a background thread with its own Looper still
     * fails. The exception is thrown on the caller's thread before anything is queued.
     */
    private static void requireUiThread(String what) throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use " + what + " must in UI Thread");
        }
    }

    /**
     * Runs call on the pool and, unless callback is null, posts exactly one of three outcomes to
     * the main thread. The device work runs even with a null callback, which sendPtzCommand relies
     * on.
     */
    private void submit(final CommandCallback callback, final DeviceCall call) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Object r;
                try {
                    r = call.run();
                } catch (Refused e) {
                    r = e;
                } catch (Exception e) {
                    Logger.error(TAG, "command failed: " + e);
                    // FAILED is compared by identity in the posted Runnable, so no real result can
                    // be mistaken for a failure.
                    r = FAILED;
                }
                // Copied into a final local so the posted anonymous Runnable can capture it.
                final Object value = r;
                if (callback == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (value == FAILED) {
                            callback.onFailure();
                        } else if (value instanceof Refused) {
                            callback.onProgress(((Refused) value).value, ((Refused) value).code);
                        } else {
                            // onResult can receive null: rebootCamera and sendPtzCommand return
                            // null on success, and getHotspotConfig returns null when the device
                            // reports no hotspot.
                            callback.onResult(value);
                        }
                    }
                });
            }
        });
    }

    /**
     * A command whose device request is not mapped yet: the callback hears onFailure.
     */
    /** The device's time, with its daylight saving rule. */
    private static DevSystemTime readTime(Camera camera) throws Exception {
        // Shared by getSystemTime and the time setters (syncTime, setTimeFormat, setDateFormat,
        // setAutoTimeSync, setTimeZone). Each of those changes one or more fields and writes the
        // whole object back, so untouched fields keep the device's values.
        DevSystemTime time = new DevSystemTime();
        result(EllaRaJNI.GetSystemTime(camera.getHandlerNO(), LONG_TIMEOUT, time), time);
        // The DST rule is fetched in a second call only when GetSystemTime left dstTime null.
        if (time.dstTime == null) {
            time.dstTime = EllaRaJNI.getDST(camera.getHandlerNO());
        }
        return time;
    }

    /**
     * The wrapper reads the sound detection config with command 0x7D15 but has no writer; the
     * writer is its pair 0x7D13 (each of the wrapper's alarm configs is written with the command
     * two below the one that reads it: 0x7D17/0x7D19, 0x7D1B/0x7D1D, 0x7D1F/0x7D21).
     */
    private static final int SET_AUDIO_DETECT_CONFIG = 0x7D13;

    /**
     * Sends the audio config held on the camera's detect config, not one passed in. A missing
     * config throws NullPointerException at the first field read, reported as onFailure.
     */
    private static Object setAudioDetect(Camera camera) throws Exception {
        AudioDetectConfig c = camera.getDetectConfig().getAudioDetectConfig();
        HashMap<String, Object> p = new HashMap<String, Object>();
        p.put("enable", c.enable);
        p.put("linkage", c.linkage);
        p.put("sensitivity", c.sensitivity);
        p.put("snapInterval", c.snapInterval);
        p.put("triggerInterval", c.triggerInterval);
        if (c.schedule != null) {
            // The day array is sent as a JSON array, one entry per element: seven when it came
            // from getAudioDetectConfig. A null schedule leaves the key out of the request.
            JSONArray schedule = new JSONArray();
            for (long day : c.schedule) {
                schedule.put(day);
            }
            p.put("schedule", schedule);
        }
        // The device's JSON answer is only checked; the callback receives the config object that
        // was sent.
        command(camera.getHandlerNO(), SET_AUDIO_DETECT_CONFIG, p);
        return c;
    }

    /** The wrapper reads the Wi-Fi settings with 0x7549; 0x7547 writes them (ssid in Base64). */
    private static final int SET_WIFI_CONFIG = 0x7547;

    private static Object setWifi(Camera camera, WifiDetail wifi, String key) throws Exception {
        HashMap<String, Object> p = new HashMap<String, Object>();
        // The SSID goes as Base64 of its UTF-8 bytes, with NO_WRAP so no line break enters the
        // value; for example "home" is sent as "aG9tZQ==". A null wifi or ssid throws
        // NullPointerException, which ends in onFailure.
        p.put("ssid", Base64.encodeToString(wifi.ssid.getBytes("UTF-8"), Base64.NO_WRAP));
        p.put("encType", wifi.isEncrypt);
        // A null key is sent as an empty psk rather than leaving the parameter out.
        p.put("psk", key == null ? "" : key);
        command(camera.getHandlerNO(), SET_WIFI_CONFIG, p);
        return wifi;
    }

    /**
     * Used by both getHumanDetectConfig and getVideoStatus. The camera's copy is replaced only
     * after a successful read, so a refused read leaves the old config in place.
     */
    private static HumanDetectConfig readHumanDetect(Camera camera) throws Exception {
        HumanDetectConfig c = config(cgiGet(camera.getHandlerNO(), "getHumanDetectConfig"), HumanDetectConfig.class);
        camera.getDetectConfig().setHumanDetectConfig(c);
        return c;
    }

    /**
     * The camera keeps config only after cgi returns without throwing; on a refusal it still holds
     * the previous config.
     */
    private static HumanDetectConfig writeHumanDetect(Camera camera, HumanDetectConfig c) throws Exception {
        cgi(camera.getHandlerNO(), "setHumanDetectConfig", json(c));
        camera.getDetectConfig().setHumanDetectConfig(c);
        return c;
    }

    /** Numbered commands the app sends elsewhere: Dropbox settings (read 34055, written 34053), push,
     * cloud recording and cloud settings. */
    private static final int GET_DROPBOX_CONFIG = 34055;
    /**
     * These numbered commands go through command(), so success needs both a 0 wrapper code and
     * "ret" 0 in the JSON answer.
     */
    private static final int SET_DROPBOX_CONFIG = 34053;
    private static final int SET_PUSH_CONFIG = 34019;
    private static final int SET_CLOUD_RECORD = 34027;
    private static final int SET_CLOUD_CONFIG = 34023;

    /**
     * Gson fills the setting from the answer's keys. enable is then set from "isEnable"
     * separately, and a missing key gives 0.
     */
    private static AlarmSetting readDropbox(Camera camera) throws Exception {
        JSONObject answer = command(camera.getHandlerNO(), GET_DROPBOX_CONFIG, null);
        AlarmSetting setting = config(answer, AlarmSetting.class);
        setting.enable = answer.optInt("isEnable");
        return setting;
    }

    /** Push to this app's server, with rich media or without. */
    private static HashMap<String, Object> pushConfig(boolean richMedia) throws Exception {
        // Built fresh on every call from the signed-in account's tag and the app server's address,
        // so a change of account or server is picked up at the next push command.
        HashMap<String, Object> p = new HashMap<String, Object>();
        p.put("isEnable", 1);
        p.put("pushServer", 255);
        p.put("fosTag", Account.getInstance().getUserTag());
        // Only the host part of baseUrl is sent; scheme, port and path are dropped, and the port
        // goes separately. A malformed baseUrl throws URISyntaxException, which ends in onFailure.
        p.put("server", new java.net.URI(ApiUrls.baseUrl).getHost());
        p.put("port", ApiUrls.httpsPort);
        // The three rich-media flags are added only when setRichMediaPushConfig asks;
        // setPushConfig sends the map without them.
        if (richMedia) {
            p.put("richMediaEnable", 1);
            p.put("richMediaType", 1);
            p.put("supportRichMedia", 1);
        }
        return p;
    }

    /** The wrapper reads the power frequency ("environment") mode with 0x5DE9; 0x5DE7 writes it. */
    private static final int GET_POWER_FREQUENCY = 0x5DE9;
    private static final int SET_POWER_FREQUENCY = 0x5DE7;

    /** Stops a live camera's RTMP push, the command Camera.LivecameraStopRtmp sends. */
    private static final int STOP_RTMP = 24130;

    /** The devices LAN discovery has found so far. */
    private static DiscoveryNodeList discover() {
        // Every one of the MAX_NODES slots holds a fresh node before the SDK call, so no slot the
        // SDK writes to is null.
        DiscoveryNode[] nodes = new DiscoveryNode[MAX_NODES];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = new DiscoveryNode();
        }
        DiscoveryNodeList list = new DiscoveryNodeList();
        list.nodeList = nodes;
        // The SDK's count is clamped into 0..MAX_NODES, so a negative code gives an empty list and
        // a large count cannot index past the array. Example: -1 gives 0 and 70 gives 64.
        list.nodeCount = Math.max(0, Math.min(EllaRaJNI.Discovery2(nodes, nodes.length), nodes.length));
        return list;
    }

    /**
     * Answers without contacting the device: onFailure is posted to the main thread, and a null
     * callback makes this a no-op.
     */
    private void notMapped(final CommandCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure();
            }
        });
    }

    @Override
    public void setIntConfig(int value, CommandCallback callback) {
        // value is ignored; the caller hears onFailure, as with every other method here that calls
        // notMapped.
        notMapped(callback);
    }

    @Override
    public void setCameraIntConfig(Camera camera, int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setSleepSchedule(Camera camera, ScheduleSleepConfig config, CommandCallback callback) {
        // Writes the sleep plan (mode 1 asleep, 2 awake, 3 on schedule), keeps it on the camera and answers it as JSON.
        submit(callback, new DeviceCall() {
            // The JSON made from config is both what is sent and what is returned. The camera
            // keeps config only if cgi did not throw.
            @Override
            public Object run() throws Exception { JSONObject values = json(config); cgi(camera.getHandlerNO(), "setScheduleSleepConfig", values); camera.setScheduleSleepConfig(config); return values; }
        });
    }

    @Override
    public void getSleepSchedule(Camera camera, CommandCallback callback) throws NotInUiException {
        // Reads the sleep plan and keeps it on the camera.
        submit(callback, new DeviceCall() {
            // The camera's stored plan is replaced by the one just read; a refused read throws
            // before the setter and leaves the old plan.
            @Override
            public Object run() throws Exception { ScheduleSleepConfig c = config(cgiGet(camera.getHandlerNO(), "getScheduleSleepConfig"), ScheduleSleepConfig.class); camera.setScheduleSleepConfig(c); return c; }
        });
    }

    @Override
    public void openDoorbellTalk(Camera camera, CommandCallback callback) {
        // Opens the doorbell's talk channel; the callback hears the open result.
        submit(callback, new DeviceCall() {
            // The raw doorBellOpenTalk code is returned without result(), so a nonzero code also
            // arrives through onResult as an Integer, not through onProgress.
            @Override
            public Object run() throws Exception { return Integer.valueOf(EllaRaJNI.doorBellOpenTalk(camera.getHandlerNO())); }
        });
    }

    @Override
    public void getHumidityAlarmConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // The SDK fills c in place. result throws before the setter on any nonzero code, so
            // the camera's detect config changes only on a successful read; the other Get*Config
            // readers follow the same order.
            @Override
            public Object run() throws Exception { HumidityAlarmConfig c = new HumidityAlarmConfig(); result(EllaRaJNI.GetHumidityAlarmConfig(camera.getHandlerNO(), c), c); camera.getDetectConfig().setHumidityDetectConfig(c); return c; }
        });
    }

    @Override
    public void setLightVisionMode(Camera camera, int mode, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // The wrapper's reply in r is not read; the callback gets the requested mode, boxed,
            // once the code is 0.
            @Override
            public Object run() throws Exception { Response r = new Response(); return result(EllaRaJNI.SetLightVisionSwitchModeConfig(camera.getHandlerNO(), mode, r), Integer.valueOf(mode)); }
        });
    }

    @Override
    public void openPlayback(Camera camera, OpenPlaybackArgsType0 args, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void writeTempAlarmConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // Writes the temperature config already held on the camera's detect config and returns
            // that same object on success; nothing is re-read from the device.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.SetTemperatureAlarmConfig(camera.getHandlerNO(), camera.getDetectConfig().getTempDetectConfig()), camera.getDetectConfig().getTempDetectConfig()); }
        });
    }

    @Override
    public void getChannelConfig(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setChannelOption(Camera camera, int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void queryChannelStatus(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setDeviceOption(Camera camera, int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void stopRtmp(int handle, CommandCallback callback) {
        // Stops the RTMP push of the live camera with this handle.
        submit(callback, new DeviceCall() {
            // A null params sends an empty request; the callback receives the device's JSON
            // answer, whose "ret" is 0.
            @Override
            public Object run() throws Exception { return command(handle, STOP_RTMP, null); }
        });
    }

    @Override
    public void setDeviceValue(int first, int second, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void openLiveVideo(Camera camera, CommandCallback callback) throws NotInUiException {
        // Opens live video; the callback hears the open result, 0 when the stream is open.
        requireUiThread("openLiveVideo");
        // The thread check runs before queuing, so a call from a background thread throws
        // NotInUiException and nothing is sent.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                OpenVideoArgsType0 args = new OpenVideoArgsType0();
                // Only streamType is set; every other argument field keeps the value of a new
                // OpenVideoArgsType0.
                args.streamType = camera.getStreamType();
                // The OpenVideo code is returned without result(), so a failed open also arrives
                // through onResult as a nonzero Integer rather than through onProgress.
                return Integer.valueOf(EllaRaJNI.OpenVideo(camera.getHandlerNO(), args, LONG_TIMEOUT));
            }
        });
    }

    @Override
    public void setBooleanOption(Camera camera, boolean enabled, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setRichMediaPushConfig(Camera camera, CommandCallback callback) {
        // Turns rich media push on, before the camera's rich media grants are activated.
        submit(callback, new DeviceCall() {
            // The callback receives the device's JSON answer once "ret" is 0.
            @Override
            public Object run() throws Exception { return command(camera.getHandlerNO(), SET_PUSH_CONFIG, pushConfig(true)); }
        });
    }

    @Override
    public void queryMotionStatus(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setMotionLevel(Camera camera, int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setAlarmValue(int first, int second, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getMotionPIRDetectConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // Same read-then-store order as the humidity reader: the camera keeps the PIR config
            // only after a 0 code.
            @Override
            public Object run() throws Exception { MotionPIRDetectConfig c = new MotionPIRDetectConfig(); result(EllaRaJNI.GetMotionPIRDetectConfig(camera.getHandlerNO(), c), c); camera.getDetectConfig().setMotionPIRDetectConfig(c); return c; }
        });
    }

    @Override
    public void queryAlarmStatus(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setAlarmRecordAudio(Camera camera, int enable, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // cgi's XML reply is discarded; the callback gets back the enable value that was sent.
            @Override
            public Object run() throws Exception { cgi(camera.getHandlerNO(), "setAlarmRecordAudio", "enable", enable); return Integer.valueOf(enable); }
        });
    }

    @Override
    public void getAudioDetectConfig(Camera camera, CommandCallback callback) {
        // Reads the sound detection config and keeps it on the camera; the wrapper fills the week
        // schedule in place, so it gets one.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { AudioDetectConfig c = new AudioDetectConfig(); c.schedule = new long[7]; result(EllaRaJNI.getAudioDetectConfig(camera.getHandlerNO(), c), c); camera.getDetectConfig().setAudioDetectConfig(c); return c; }
        });
    }

    @Override
    public void setLightVisionModeConfig(Camera camera, int mode, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // Unlike setLightVisionMode, this returns the wrapper's reply parsed as JSON. Empty or
            // non-JSON reply text throws JSONException, which ends in onFailure.
            @Override
            public Object run() throws Exception { Response r = new Response(); result(EllaRaJNI.SetLightVisionSwitchModeConfig(camera.getHandlerNO(), mode, r), r); return new JSONObject(r.resp); }
        });
    }

    @Override
    public void getHumanDetectConfig(Camera camera, CommandCallback callback) {
        // Reads the human detection config and keeps it on the camera.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return readHumanDetect(camera); }
        });
    }

    @Override
    public void setMusicState(Camera camera, MusicPlayStateInfo state, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // The same SDK call as setPlayState; the state object that was sent is returned on a 0
            // code.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.SetMusicPlayStart(camera.getHandlerNO(), state), state); }
        });
    }

    @Override
    public void setVideoValue(int first, int second, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setVideoText(int value, String text, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void enableKvs(Camera camera, CommandCallback callback) {
        // Turns on the video stream upload of a camera that offers it (KVS).
        submit(callback, new DeviceCall() {
            // The callback receives the device's raw XML reply text.
            @Override
            public Object run() throws Exception { return cgi(camera.getHandlerNO(), "setKvsConfig", "isEnable", 1); }
        });
    }

    @Override
    public void setVideoOption(int first, int second, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void writeMotionPIRDetectConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // Writes the PIR config held on the camera's detect config and returns that same
            // object on success.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.SetMotionPIRDetectConfig(camera.getHandlerNO(), camera.getDetectConfig().getMotionPIRDetectConfig()), camera.getDetectConfig().getMotionPIRDetectConfig()); }
        });
    }

    @Override
    public void setVideoStreamSource(int handle, int zoom, CommandCallback callback) {
        // Sets the zoom multiple (zoom, 0 is 1x) of the device with this handle.
        submit(callback, new DeviceCall() {
            // Example: zoom 0 sends "cmd=setVideoStreamSource&src=0", and the callback gets 0
            // back.
            @Override
            public Object run() throws Exception { cgi(handle, "setVideoStreamSource", "src", zoom); return Integer.valueOf(zoom); }
        });
    }

    @Override
    public void applyOsdValue(int first, int second) {
        // There is no callback, so nothing at all happens.
        notMapped(null);
    }

    @Override
    public void setPushConfig(Camera camera, CommandCallback callback) {
        // Turns push on for a camera without rich media.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return command(camera.getHandlerNO(), SET_PUSH_CONFIG, pushConfig(false)); }
        });
    }

    @Override
    public void setNameText(int value, String text, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void uploadAudioFile(Camera camera, String path, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // Sends the sound file at path (a custom alarm tone or voice message) to the device.
                java.io.File file = new java.io.File(path);
                // The whole file is read into memory and sent Base64-encoded, with NO_WRAP, inside
                // the request text. A missing or unreadable file throws IOException before the
                // device is contacted, which ends in onFailure.
                return cgi(camera.getHandlerNO(), "uploadAudioFile", "fileName", file.getName(),
                        "data", Base64.encodeToString(java.nio.file.Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
            }
        });
    }

    @Override
    public void queryDoorbellAnswerState(int handle, IvyIoInteger holder, CommandCallback callback) {
        // Asks whether the doorbell call was answered; the callback hears the state.
        submit(callback, new DeviceCall() {
            // The native call fills holder, which the caller also holds. Its value is read after
            // the call and returned only when the code is 0.
            @Override
            public Object run() throws Exception { int re = EllaRaJNI.doorBellQueryAnswerState(handle, holder); return result(re, Integer.valueOf(holder.value)); }
        });
    }

    @Override
    public void setCameraText(Camera camera, String text, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getTimeConfig(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getTimeZone(Camera camera, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void formatSdCard(int handle, CommandCallback callback) {
        // Formats the SD card of the device with this handle; 0 once the device has done it.
        submit(callback, new DeviceCall() {
            // A refused format reaches onProgress with the device's XML reply and its result code.
            @Override
            public Object run() throws Exception { cgi(handle, "cmd=formatSDCard"); return Integer.valueOf(0); }
        });
    }

    @Override
    public void getNtpConfig(Camera camera, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void closeDoorbellTalk(int handle, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // On success the callback gets 0; the SDK code itself goes to onProgress when nonzero.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.doorBellCloseTalk(handle), Integer.valueOf(0)); }
        });
    }

    @Override
    public void writeIoAlarmConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // Writes the IO alarm config held on the camera's detect config; setIoAlarmConfig does
            // the same.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.SetIOAlarmConfig(camera.getHandlerNO(), camera.getDetectConfig().getIoAlarmConfig()), camera.getDetectConfig().getIoAlarmConfig()); }
        });
    }

    @Override
    public void getIoAlarmConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // The camera keeps the IO alarm config only after a 0 code.
            @Override
            public Object run() throws Exception { IOAlarmConfig c = new IOAlarmConfig(); result(EllaRaJNI.GetIOAlarmConfig(camera.getHandlerNO(), c), c); camera.getDetectConfig().setIoAlarmConfig(c); return c; }
        });
    }

    @Override
    public void sleepVoiceAssistant(int handle, CommandCallback callback) {
        // Puts the device's voice assistant to sleep.
        submit(callback, new DeviceCall() {
            // Passes 1 to SetSleepTimer, and wakeVoiceAssistant passes 0. The Response the wrapper
            // fills is not read.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.SetSleepTimer(handle, 1, new Response()), Integer.valueOf(1)); }
        });
    }

    @Override
    public void sendCgiRequest(Camera camera, String request, CommandCallback callback) {
        // Sends the CGI request ("cmd=...") and answers the device's XML reply.
        submit(callback, new DeviceCall() {
            // request goes as it is, so it must already start with "cmd=" and carry URL-encoded
            // values; sendCommand takes the same path.
            @Override
            public Object run() throws Exception { return cgi(camera.getHandlerNO(), request); }
        });
    }

    @Override
    public void getRecordConfig(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getBreathScreenMode(int handle, CommandCallback callback) {
        // Reads the breathing screen mode (0 to 3).
        submit(callback, new DeviceCall() {
            // optInt gives 0 when "mode" is missing or not a number, so a missing mode is
            // indistinguishable from mode 0.
            @Override
            public Object run() throws Exception { return Integer.valueOf(cgiGet(handle, "getBreathScreenMode").optInt("mode")); }
        });
    }

    @Override
    public void getSdCardStreamType(int handle, CommandCallback callback) {
        // Reads which stream the SD card records (0 main, 1 sub).
        submit(callback, new DeviceCall() {
            // As with the breath screen mode, a missing "streamType" reads as 0.
            @Override
            public Object run() throws Exception { return Integer.valueOf(cgiGet(handle, "getSDCardStreamType").optInt("streamType")); }
        });
    }

    @Override
    public void getPowerFrequency(Camera camera, CommandCallback callback) {
        // Reads the power frequency mode.
        submit(callback, new DeviceCall() {
            // getInt, unlike optInt, throws when "mode" is missing, so such an answer ends in
            // onFailure rather than a default 0.
            @Override
            public Object run() throws Exception { return Integer.valueOf(command(camera.getHandlerNO(), GET_POWER_FREQUENCY, null).getInt("mode")); }
        });
    }

    @Override
    public void getRecordSettings(Camera camera, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setPedestrianDetect(int handle, PedestrianDetectConfig config, CommandCallback callback) {
        // Writes the pedestrian detection config of the device with this handle.
        submit(callback, new DeviceCall() {
            // json() turns the config's fields into CGI parameters named after them; the callback
            // gets the same config object back.
            @Override
            public Object run() throws Exception { cgi(handle, "setPedestrianDetectConfig", json(config)); return config; }
        });
    }

    @Override
    public void readDdnsConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // The DDNS config is returned but not stored on the camera.
            @Override
            public Object run() throws Exception { DDNSConfig config = new DDNSConfig(); return result(EllaRaJNI.GetDDNSConfig(camera.getHandlerNO(), config), config); }
        });
    }

    @Override
    public void setDualOption(Camera camera, boolean enabled, CommandCallback callback, boolean secondFlag) {
        notMapped(callback);
    }

    @Override
    public void getScheduleRecordConfig(Camera camera, CommandCallback callback) {
        // Reads the SD card record plan and keeps it on the camera.
        submit(callback, new DeviceCall() {
            // Replaces the camera's record plan only after a successful read;
            // setScheduleRecordConfig later sends back the plan held there.
            @Override
            public Object run() throws Exception { ScheduleRecordConfig c = config(cgiGet(camera.getHandlerNO(), "getScheduleRecordConfig"), ScheduleRecordConfig.class); camera.setScheduleRecordConfig(c); return c; }
        });
    }

    @Override
    public void getRecordMode(int handle, CommandCallback callback) {
        // Reads the record mode and its duration of the device with this handle.
        submit(callback, new DeviceCall() {
            // Missing keys read as 0 through optInt, so an answer without "duration" gives a
            // RecordMode with duration 0.
            @Override
            public Object run() throws Exception { JSONObject values = cgiGet(handle, "getRecordMode"); return new RecordMode(values.optInt("mode"), values.optInt("duration")); }
        });
    }

    @Override
    public void readTempAlarmConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // The same read as getTempAlarmConfig; both store the result on the camera only after
            // a 0 code.
            @Override
            public Object run() throws Exception { TempAlarmConfig c = new TempAlarmConfig(); result(EllaRaJNI.GetTemperatureAlarmConfig(camera.getHandlerNO(), c), c); camera.getDetectConfig().setTempDetectConfig(c); return c; }
        });
    }

    @Override
    public void getUpnpConfig(Camera camera, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getDdnsConfig(Camera camera, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setInfraledSchedule(Camera camera, ScheduleInfraledConfig config, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // The schedule passed in is returned on success; it is not stored on the camera.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.SetScheduleInfraLedConfig(camera.getHandlerNO(), config), config); }
        });
    }

    @Override
    public void getLogInfo(Camera camera, CommandCallback callback) throws NotInUiException {
        notMapped(callback);
    }

    @Override
    public void setAlexaConfig(int handle, CommandCallback callback) {
        // Readies the device for Alexa (the name goes with setDevNameAscii).
        submit(callback, new DeviceCall() {
            // Sends the bare command with no parameters and returns the device's XML reply.
            @Override
            public Object run() throws Exception { return cgi(handle, "cmd=setAlexaConfig"); }
        });
    }

    @Override
    public void wakeVoiceAssistant(int handle, CommandCallback callback) {
        // Wakes the device's voice assistant.
        submit(callback, new DeviceCall() {
            // Passes 0 to SetSleepTimer, the counterpart of sleepVoiceAssistant's 1.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.SetSleepTimer(handle, 0, new Response()), Integer.valueOf(0)); }
        });
    }

    @Override
    public void getSystemConfig(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setSystemOption(Camera camera, int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void writeAudioDetectConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // Shares setAudioDetect with setAudioDetectConfig, so both send the camera's held
            // config.
            @Override
            public Object run() throws Exception { return setAudioDetect(camera); }
        });
    }

    @Override
    public void rebootDevice(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void resetDevice(Camera camera) {
        notMapped(null);
    }

    @Override
    public void changePassword(Camera camera, String password, CommandCallback callback) {
        // Changes the device password, keeping the user name.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // The current user name is passed as both the old and the new name, so only the
                // password changes. The old password is read from the camera before the new one is
                // stored.
                result(EllaRaJNI.ChangeUserNameAndPwdTogether(camera.getHandlerNO(), camera.getUsername(), camera.getUsername(),
                        camera.getPassword(), password), camera);
                // Runs only after a 0 code, so a refusal leaves the old password on the camera.
                camera.setPassword(password);
                return camera;
            }
        });
    }

    @Override
    public void setRecordMode(int handle, int mode, int duration, CommandCallback callback) {
        // Writes the record mode and its duration of the device with this handle.
        submit(callback, new DeviceCall() {
            // The returned RecordMode is built from the arguments, not read back from the device.
            @Override
            public Object run() throws Exception { cgi(handle, "setRecordMode", "mode", mode, "duration", duration); return new RecordMode(mode, duration); }
        });
    }

    @Override
    public void setPlayState(Camera camera, MusicPlayStateInfo state, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // The same SDK call as setMusicState; the state object that was sent is returned.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.SetMusicPlayStart(camera.getHandlerNO(), state), state); }
        });
    }

    @Override
    public void getInfraledSchedule(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // Returned to the caller only; the camera keeps no copy of the infrared schedule.
            @Override
            public Object run() throws Exception { ScheduleInfraledConfig c = new ScheduleInfraledConfig(); return result(EllaRaJNI.GetScheduleInfraLedConfig(camera.getHandlerNO(), c), c); }
        });
    }

    @Override
    public void setHumanDetect(Camera camera, HumanDetectConfig config, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return writeHumanDetect(camera, config); }
        });
    }

    @Override
    public void getDevInfo(Camera camera, CommandCallback callback) {
        // Reads the device information and keeps it on the camera.
        submit(callback, new DeviceCall() {
            // Uses the longer wait. The camera keeps the device information only after a 0 code.
            @Override
            public Object run() throws Exception { DevInfo info = new DevInfo(); result(EllaRaJNI.GetDevInfo(camera.getHandlerNO(), LONG_TIMEOUT, info), info); camera.setDeviceInfo(info); return info; }
        });
    }

    @Override
    public void setOsdSettings(Camera camera, OSDSetting setting, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // Passes the shorter TIMEOUT, unlike most timed calls here.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.SetOSDSetting(camera.getHandlerNO(), setting, TIMEOUT), setting); }
        });
    }

    @Override
    public void getAlarmRecordConfig(Camera camera, CommandCallback callback) {
        // Reads the alarm record length ("recordSecs") and pre-recording.
        submit(callback, new DeviceCall() {
            // Every element but result comes back in a JSONObject, with whole numbers as Integer.
            @Override
            public Object run() throws Exception { return cgiGet(camera.getHandlerNO(), "getAlarmRecordConfig"); }
        });
    }

    @Override
    public void getWifiStatus(Camera camera, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void connectWifi(Camera camera, WifiDetail wifiDetail, String wifiKey, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // Tells the device to join wifiDetail with key wifiKey; 0 when it then reports that network, else 2.
                setWifi(camera, wifiDetail, wifiKey);
                // The settings are read back right after sending, and success means only that the
                // reported ssid equals the one asked for.
                WifiConfig config = new WifiConfig();
                result(EllaRaJNI.GetWifiConfig(camera.getHandlerNO(), LONG_TIMEOUT, config), config);
                // Example: asking for "home" when the device reports "home" gives 0; reporting
                // "office", or a null wifiDetail, gives 2. A refused step goes to onProgress
                // instead.
                return Integer.valueOf(wifiDetail != null && wifiDetail.ssid != null && wifiDetail.ssid.equals(config.ssid) ? 0 : 2);
            }
        });
    }

    @Override
    public void setStringOption(int value, String text, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getRtmpInfo(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // Reads the RTMP push targets and which one pushes, and keeps them on the camera.
                JSONArray list = cgiGet(camera.getHandlerNO(), "getLivecameraRtmp").optJSONArray("rtmpList");
                // A missing or non-array "rtmpList" leaves infos null, and the camera's list is
                // then set to null.
                List<RtmpInfo> infos = null;
                if (list != null) {
                    infos = new java.util.ArrayList<RtmpInfo>();
                    for (int i = 0; i < list.length(); i++) {
                        // Each entry is turned back into JSON text and mapped by Gson to RtmpInfo.
                        infos.add(GSON.fromJson(list.get(i).toString(), RtmpInfo.class));
                    }
                }
                // Both requests finish before the camera is touched, so a refusal of either leaves
                // the camera's RTMP fields as they were.
                JSONObject state = cgiGet(camera.getHandlerNO(), "getLiveCameraStartRtmp");
                camera.setRtmpInfoList(infos);
                // Missing "isStart" or "idx" read as 0.
                camera.setRTMPSTARTED(state.optInt("isStart"));
                camera.setRTMPIdx(state.optInt("idx"));
                return camera;
            }
        });
    }

    @Override
    public void downloadRecord(Camera camera, DownloadRecord record, String text, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setPairValue(int first, int second, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getPairValue(Camera camera, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getPrivacyMaskConfig(Camera camera, CommandCallback callback) {
        // Reads whether the privacy mask is on ("isEnable").
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return cgiGet(camera.getHandlerNO(), "getPrivacyMaskConfig"); }
        });
    }

    @Override
    public void refreshWifiList(Camera camera, CommandCallback callback) {
        // Asks the device to scan for Wi-Fi networks again.
        submit(callback, new DeviceCall() {
            // The scan results are not part of this answer; the callback gets the XML reply of the
            // request itself.
            @Override
            public Object run() throws Exception { return cgi(camera.getHandlerNO(), "cmd=refreshWifiList"); }
        });
    }

    @Override
    public void getIntelligentDetectConfig(int handle, CommandCallback callback) {
        // Reads the on-device AI detections ("enableType", one bit each).
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return cgiGet(handle, "getDeviceIntelligentDetectConfig"); }
        });
    }

    @Override
    public void setCloudConfig(int handle, String token, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // Hands the device the account's push token.
                HashMap<String, Object> p = new HashMap<String, Object>();
                // A null token is put in the map and goes to command along with it.
                p.put("token", token);
                return command(handle, SET_CLOUD_CONFIG, p);
            }
        });
    }

    @Override
    public void login(Camera camera, CommandCallback callback) {
        // Logs the camera in; a login result other than 0 goes to onProgress with the camera.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // camera.login runs on the pool thread, so it can block without holding up the UI;
                // a nonzero code becomes Refused carrying the camera.
                int re = camera.login();
                if (re != 0) {
                    throw new Refused(camera, re);
                }
                return camera;
            }
        });
    }

    @Override
    public void openLivePlayback(Camera camera, OpenPlaybackArgs args, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getHotspotConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // Reads the device's own hotspot; null when it reports none.
                JSONObject values = cgiGet(camera.getHandlerNO(), "getHotspotConfig");
                // isNull is true both when "ssid" is absent and when it is JSON null, and either
                // gives onResult(null). The MAC comes from the camera, not from the device's
                // answer.
                return values.isNull("ssid") ? null : new HotSpot(values.optString("ssid"), values.optString("password"), camera.getMacAddr());
            }
        });
    }

    @Override
    public void getPlaybackConfig(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setSimpleValue(int first, int second, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setSimpleOption(Camera camera, int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getSimpleConfig(Camera camera, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setDeviceUid(String ip, int port, String uid, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // Tells the device found on the LAN at ip:port to take the UID uid.
                int handle = EllaRaJNI.create("", ip, "", "admin", "", 0, port, "", 0, 0);
                try {
                    // The try starts after create, and the finally releases the handle even when
                    // cgi throws or the device refuses.
                    return cgi(handle, "setDeviceUid", "uid", uid);
                } finally {
                    EllaRaJNI.Release(handle);
                }
            }
        });
    }

    @Override
    public void setQuadValue(Camera camera, int first, int second, int third, int fourth, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getPrivacyMaskArea(Camera camera, CommandCallback callback) {
        // Reads the privacy mask areas ("area": x1, x2, y1, y2 each).
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return cgiGet(camera.getHandlerNO(), "getPrivacyMaskArea"); }
        });
    }

    @Override
    public void setCodedValue(int first, int second, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void queryCodedStatus(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getVersionInfo(Camera camera, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void applyVersionValue(int first, int second) {
        notMapped(null);
    }

    @Override
    public void checkUpdate(Camera camera, CommandCallback callback) throws NotInUiException {
        notMapped(callback);
    }

    @Override
    public void snapPicture(int handle, String path, CommandCallback callback) {
        // Takes a picture on the device into the file at path.
        submit(callback, new DeviceCall() {
            // On a 0 code the callback gets path back; the SDK writes the picture file itself.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.NetSnapPicture(handle, LONG_TIMEOUT, path), path); }
        });
    }

    @Override
    public void getAccountConfig(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getAccountStatus(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getAccountInfo(Camera camera, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setAlexaEnable(int handle, boolean enabled, CommandCallback callback) {
        // Turns Alexa on the device on or off.
        submit(callback, new DeviceCall() {
            // The boolean becomes 1 or 0; for example true sends isEnable=1, and the callback gets
            // the boolean back.
            @Override
            public Object run() throws Exception { cgi(handle, "setAlexaEnable", "isEnable", enabled ? 1 : 0); return Boolean.valueOf(enabled); }
        });
    }

    @Override
    public void getLedConfig(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getLedState(Camera camera, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void releaseCamera(Camera camera, CommandCallback callback) {
        // Logs the camera out and releases its handle, so the next login builds a new one.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // Both steps run on the pool thread. An exception from logout skips release and
                // ends in onFailure.
                camera.logout();
                camera.release();
                return camera;
            }
        });
    }

    @Override
    public void setInfraLedMode(int handle, EInfraLedMode mode, int onoff, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // The enum's ordinal is sent, so reordering the EInfraLedMode constants changes what
            // the device receives.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.SetInfraLedConfig(handle, mode.ordinal(), onoff), mode); }
        });
    }

    @Override
    public void setGroupValue(int first, int second, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getDevState(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { DevState state = new DevState(); return result(EllaRaJNI.GetDevState(camera.getHandlerNO(), state), state); }
        });
    }

    @Override
    public void getSystemTime(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return readTime(camera); }
        });
    }

    @Override
    public void getAlarmLinkageConfig(Camera camera, CommandCallback callback) {
        // Reads whether alarms set off the linked devices ("isEnable").
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return cgiGet(camera.getHandlerNO(), "getAlarmLinkageConfig"); }
        });
    }

    @Override
    public void getHeadConfig(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void startDoorbellRecord(int handle, String path, CommandCallback callback) {
        // Starts recording the doorbell's stream into the file at path.
        submit(callback, new DeviceCall() {
            // Passes 0 as the second SDK argument and returns path on a 0 code.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.doorBellStartRecord(handle, 0, path), path); }
        });
    }

    @Override
    public void setDropboxConfig(Camera camera, AlarmSetting setting, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // Writes the Dropbox settings.
                HashMap<String, Object> p = new HashMap<String, Object>();
                // Only enable, authAddress and authCode are sent; the callback gets the setting
                // object passed in.
                p.put("isEnable", setting.enable);
                p.put("authAddress", setting.authAddress);
                p.put("authCode", setting.authCode);
                command(camera.getHandlerNO(), SET_DROPBOX_CONFIG, p);
                return setting;
            }
        });
    }

    @Override
    public void setHeadValue(int first, int second, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getIrConfig(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getWifiList(Camera camera, int startNo, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // The page of the device's Wi-Fi scan that starts at network startNo.
                JSONObject values = fields(cgi(camera.getHandlerNO(), "getWifiList", "startNo", startNo));
                WifiListResult page = new WifiListResult();
                JSONArray list = values.optJSONArray("list");
                // The null check sits in the loop condition, so a missing list gives an empty page
                // instead of an exception.
                for (int i = 0; list != null && i < list.length(); i++) {
                    page.list.add(GSON.fromJson(list.get(i).toString(), WifiDetail.class));
                }
                // total falls back to the number of networks on this page. Example: ten networks
                // and no "total" give 10.
                page.total = values.optInt("total", page.list.size());
                return page;
            }
        });
    }

    @Override
    public void setIntelligentDetectConfig(int handle, int enableType, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // enableType is sent as one number holding a bit per detection. Example: 5 has bits 0
            // and 2 set.
            @Override
            public Object run() throws Exception { cgi(handle, "setDeviceIntelligentDetectConfig", "enableType", enableType); return Integer.valueOf(enableType); }
        });
    }

    @Override
    public void setIrText(int value, String text, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setSdCardStreamType(int handle, int streamType, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { cgi(handle, "setSDCardStreamType", "streamType", streamType); return Integer.valueOf(streamType); }
        });
    }

    @Override
    public void setWifiDetail(Camera camera, WifiDetail wifiDetail, String wifiKey, CommandCallback callback) {
        // Gives the device the network wifiDetail with its key wifiKey.
        submit(callback, new DeviceCall() {
            // Unlike connectWifi, this sends the network without reading the settings back, and
            // returns wifiDetail on success.
            @Override
            public Object run() throws Exception { return setWifi(camera, wifiDetail, wifiKey); }
        });
    }

    @Override
    public void getJpegConfig(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getMotionDetectConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // The camera keeps the motion config only after a 0 code, like the other readers.
            @Override
            public Object run() throws Exception { MotionDetectConfig c = new MotionDetectConfig(); result(EllaRaJNI.GetMotionDetectConfig(camera.getHandlerNO(), c), c); camera.getDetectConfig().setMotionDetectConfig(c); return c; }
        });
    }

    @Override
    public void setKeyOption(Camera camera, int value, CommandCallback callback) throws NotInUiException {
        notMapped(callback);
    }

    @Override
    public void setKeyValues(Camera camera, int first, int second, int third, int fourth, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void openKeyPlayback(Camera camera, int value, OpenPlaybackArgs args, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public DiscoveryNode discoverNode(String uidOrMac) {
        // Runs discovery on the caller's thread and blocks until Discovery2 returns; it does not
        // use the worker pool.
        DiscoveryNodeList found = discover();
        // Callers look a device up by its UID or by its MAC address.
        for (int i = 0; i < found.nodeCount; i++) {
            DiscoveryNode node = found.nodeList[i];
            // The UID comparison is case-sensitive and the MAC comparison ignores case. The first
            // matching node wins, and null comes back when none matches or uidOrMac is null.
            if (node != null && uidOrMac != null && (uidOrMac.equals(node.uid) || uidOrMac.equalsIgnoreCase(node.mac))) {
                return node;
            }
        }
        return null;
    }

    @Override
    public void setLightOption(Camera camera, boolean enabled, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setCloudZone(Camera camera, String text, EFosCloudZone zone, CommandCallback callback) {
        // Tells the device the cloud zone of the account.
        submit(callback, new DeviceCall() {
            // The enum constant's name is sent as the zone text, and a null zone sends an empty
            // value.
            @Override
            public Object run() throws Exception { return cgi(camera.getHandlerNO(), "setCloudZone", "zone", zone == null ? "" : zone.name()); }
        });
    }

    @Override
    public void setLinkConfig(int handle, String openId, String ivid, String mqttServer, int mqttPort, CommandCallback callback) {
        // Binds the device to the account (openId, ivid) and its server mqttServer:mqttPort.
        submit(callback, new DeviceCall() {
            // The keys keep the device's own spelling and case ("openid", "Ivid"). A null argument
            // is left out of the request, because put removes null values.
            @Override
            public Object run() throws Exception { return cgi(handle, "setIvyIotConfigInfo", "openid", openId, "Ivid", ivid, "mqttServer", mqttServer, "mqttPort", mqttPort); }
        });
    }

    @Override
    public void setHeartBeatMaxInterval(Camera camera, int maxInterval, CommandCallback callback) {
        // Sets how long the link to the device may stay silent (maxInterval in ms) before it counts as lost.
        submit(callback, new DeviceCall() {
            // The SDK's return value is not checked, so the callback hears onResult with
            // maxInterval unless the call throws.
            @Override
            public Object run() throws Exception { EllaRaJNI.SetHeartBeatMaxInterval(camera.getHandlerNO(), maxInterval); return Integer.valueOf(maxInterval); }
        });
    }

    @Override
    public void setPrivacyMaskArea(Camera camera, String maskJson, CommandCallback callback) {
        // Writes the privacy mask given as JSON text.
        submit(callback, new DeviceCall() {
            // Each top-level key of maskJson becomes a CGI parameter, with nested values sent as
            // JSON text. Invalid JSON throws before anything is sent and ends in onFailure.
            @Override
            public Object run() throws Exception { cgi(camera.getHandlerNO(), "setPrivacyMaskArea", new JSONObject(maskJson)); return maskJson; }
        });
    }

    @Override
    public void setMailValue(int first, int second, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void closeLiveVideo(Camera camera, CommandCallback callback) throws NotInUiException {
        // Closes live video.
        requireUiThread("closeLiveVideo");
        // Like openLiveVideo, the thread check runs before queuing; here the close code goes
        // through result, so a nonzero code reaches onProgress.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                return result(EllaRaJNI.CloseVideo(camera.getHandlerNO(), LONG_TIMEOUT), camera);
            }
        });
    }

    @Override
    public void setMailOption(Camera camera, int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setHumidityAlarmConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.SetHumidityAlarmConfig(camera.getHandlerNO(), camera.getDetectConfig().getHumidityDetectConfig()), camera.getDetectConfig().getHumidityDetectConfig()); }
        });
    }

    @Override
    public void getLightVisionModeConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // Returns the whole reply parsed as JSON; getLightVisionMode reads only its
            // "lightVisionMode".
            @Override
            public Object run() throws Exception { Response r = new Response(); result(EllaRaJNI.GetLightVisionSwitchModeConfig(camera.getHandlerNO(), r), r); return new JSONObject(r.resp); }
        });
    }

    @Override
    public void setMotorText(int value, String text, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setPowerFrequency(int handle, CommandCallback callback, int mode) {
        // Writes the power frequency mode of the device with this handle.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                HashMap<String, Object> p = new HashMap<String, Object>();
                // mode is the only parameter. Note that the callback comes before mode in this
                // method's arguments.
                p.put("mode", mode);
                command(handle, SET_POWER_FREQUENCY, p);
                return Integer.valueOf(mode);
            }
        });
    }

    @Override
    public void getNoiseConfig(Camera camera, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getVideoStreamSource(int handle, CommandCallback callback) {
        // Reads the zoom multiple ("src", 0 is 1x).
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return cgiGet(handle, "getVideoStreamSource"); }
        });
    }

    @Override
    public void setPrivacyMaskConfig(Camera camera, int enable, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { cgi(camera.getHandlerNO(), "setPrivacyMaskConfig", "isEnable", enable); return Integer.valueOf(enable); }
        });
    }

    @Override
    public void getLightVisionMode(Camera camera, CommandCallback callback) {
        // Reads the light vision mode (1 auto, 2 full colour, 4 infrared night).
        submit(callback, new DeviceCall() {
            // getInt throws when "lightVisionMode" is missing, which ends in onFailure rather than
            // a default value.
            @Override
            public Object run() throws Exception { Response r = new Response(); result(EllaRaJNI.GetLightVisionSwitchModeConfig(camera.getHandlerNO(), r), r); return Integer.valueOf(new JSONObject(r.resp).getInt("lightVisionMode")); }
        });
    }

    @Override
    public void sendPtzCommand(int handle, int ptzCommand) {
        // Moves the camera with this handle (ptzCommand 2 down, 3 up, 4 right, 5 left, 0 stop).
        submit(null, new DeviceCall() {
            // With no callback, both the device's code and any failure are dropped. Successive
            // moves run on pool threads with no ordering between them.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.PtzCmd(handle, ptzCommand), null); }
        });
    }

    @Override
    public void setTextPair(Camera camera, String firstText, String secondText, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setArrayConfig(Camera camera, int first, int second, int[] firstValues, int[] secondValues, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setTripleConfig(int first, int second, int third, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void openDoorbellAudio(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // On a 0 code the callback gets the camera back.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.doorBellOpenAudio(camera.getHandlerNO()), camera); }
        });
    }

    @Override
    public void getRtspStatus(Camera camera, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setRtspValue(int first, int second, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getRtspInfo(Camera camera, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getP2pInfo(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { P2PInfo info = new P2PInfo(); return result(EllaRaJNI.GetP2PInfo(camera.getHandlerNO(), info), info); }
        });
    }

    @Override
    public void getSleepScheduleJson(Camera camera, CommandCallback callback) {
        // Reads the sleep plan as JSON (the sleep mode screen reads it so) and keeps it on the camera.
        submit(callback, new DeviceCall() {
            // Returns the raw values while the camera keeps a typed copy; getSleepSchedule returns
            // the typed one instead.
            @Override
            public Object run() throws Exception { JSONObject values = cgiGet(camera.getHandlerNO(), "getScheduleSleepConfig"); camera.setScheduleSleepConfig(config(values, ScheduleSleepConfig.class)); return values; }
        });
    }

    @Override
    public void setRecordOption(Camera camera, int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void changeUserNameAndPassword(Camera camera, String userName, String password, CommandCallback callback) {
        // Changes the device account to userName and password; the camera keeps them.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // The old name and password come from the camera and go along with the new pair.
                result(EllaRaJNI.ChangeUserNameAndPwdTogether(camera.getHandlerNO(), camera.getUsername(), userName,
                        camera.getPassword(), password), camera);
                // Runs only after a 0 code, so a refusal leaves the old pair on the camera.
                camera.setUsername(userName);
                camera.setPassword(password);
                return camera;
            }
        });
    }

    @Override
    public void getSpeakerConfig(int handle, CommandCallback callback) {
        // Reads the PTZ preset point list.
        submit(callback, new DeviceCall() {
            // getPresetPointList delegates here; the filled list is returned on a 0 code.
            @Override
            public Object run() throws Exception { ResetPointList list = new ResetPointList(); return result(EllaRaJNI.PTZGetPresetPointList(handle, list), list); }
        });
    }

    @Override
    public void getSpeakerStatus(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getSdConfig(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getWifiConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { WifiConfig config = new WifiConfig(); return result(EllaRaJNI.GetWifiConfig(camera.getHandlerNO(), LONG_TIMEOUT, config), config); }
        });
    }

    @Override
    public void connectDoorbell(Camera camera, CommandCallback callback) {
        // Connects a doorbell: login, then its video; a failing step goes to onProgress with the camera.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // The video step runs only when login returned 0, so whichever step fails first
                // supplies the code.
                int re = camera.login();
                if (re == 0) {
                    re = EllaRaJNI.doorBellOpenVideo(camera.getHandlerNO());
                }
                // Example: login 0 and doorBellOpenVideo -3 give onProgress(camera, -3).
                if (re != 0) {
                    throw new Refused(camera, re);
                }
                return camera;
            }
        });
    }

    @Override
    public void getTalkStatus(Camera camera, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getTalkInfo(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void openTalkPlayback(Camera camera, int value, OpenPlaybackArgsType0 args, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setUrlText(int value, String text, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getUrlConfig(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setUrlValue(int first, int second, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void getProductAllInfo(Camera camera, CommandCallback callback) {
        // Reads the product information and keeps it on the camera.
        submit(callback, new DeviceCall() {
            // Passes true and the camera's device name along with the long wait. The camera keeps
            // the information only on success.
            @Override
            public Object run() throws Exception { ProductAllInfo info = new ProductAllInfo(); result(EllaRaJNI.GetProductAllInfo(camera.getHandlerNO(), LONG_TIMEOUT, info, true, camera.getDeviceName()), info); camera.setProductAllInfo(info); return info; }
        });
    }

    @Override
    public void getVideoStatus(Camera camera, CommandCallback callback) {
        // Reads the human detection config and keeps it on the camera.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return readHumanDetect(camera); }
        });
    }

    @Override
    public void openVideoPlayback(Camera camera, OpenPlaybackArgs args, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void closeDoorbellAudio(int handle, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.doorBellCloseAudio(handle), Integer.valueOf(0)); }
        });
    }

    @Override
    public void checkDropboxConfig(Camera camera, CommandCallback callback) {
        // Checks that the device answers its Dropbox settings (0).
        submit(callback, new DeviceCall() {
            // A successful read answers 0 and its values are dropped. A refusal carries the JSON
            // answer and its "ret" to onProgress.
            @Override
            public Object run() throws Exception { readDropbox(camera); return Integer.valueOf(0); }
        });
    }

    @Override
    public void stopDoorbellRecord(int handle, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.doorBellStopRecord(handle), Integer.valueOf(0)); }
        });
    }

    @Override
    public void getWatermarkStatus(Camera camera, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void searchLanDevices(CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // Same as discoverDevices. The list holds MAX_NODES slots, and only the first
            // nodeCount of them are found devices.
            @Override
            public Object run() throws Exception { return discover(); }
        });
    }

    @Override
    public void setWatermarkOption(Camera camera, int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setCloudRecordConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // Gives the camera the upload settings of its cloud recording grant, before it is activated.
                HashMap<String, Object> p = new HashMap<String, Object>();
                // Every value but the stream ID, device MAC, access token and portal is a fixed
                // literal.
                p.put("isEnable", 1);
                p.put("iProperty", 5);
                p.put("isEnableAudio", 1);
                p.put("szStreamId", camera.getActiveGrant().getStramId());
                p.put("isMainStream", 1);
                p.put("szPublishToken", "1");
                p.put("szGuid", "1");
                p.put("szDevId", camera.getMacAddr());
                // Takes the first entry of the active grant's cloud record service list. A missing
                // grant or an empty list throws and ends in onFailure.
                p.put("szAccessToken", camera.getActiveGrant().getCloudRecordServiceList().get(0).get_userTag());
                // The portal is baseUrl with ":" and the HTTPS port appended.
                p.put("szPortal", ApiUrls.baseUrl + ":" + ApiUrls.httpsPort);
                return command(camera.getHandlerNO(), SET_CLOUD_RECORD, p);
            }
        });
    }

    @Override
    public void getAlarmRecordAudio(Camera camera, CommandCallback callback) {
        // Reads whether alarm recordings take sound ("enable").
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return cgiGet(camera.getHandlerNO(), "getAlarmRecordAudio"); }
        });
    }

    @Override
    public void setBreathScreenMode(int handle, int mode, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { cgi(handle, "setBreathScreenMode", "mode", mode); return Integer.valueOf(mode); }
        });
    }

    @Override
    public void migrateUid(int handle, CommandCallback callback) {
        // Tells the device with this handle to move to its new UID.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return cgi(handle, "cmd=migrateUid"); }
        });
    }

    @Override
    public void writeMotionDetectConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.SetMotionDetectConfig(camera.getHandlerNO(), camera.getDetectConfig().getMotionDetectConfig()), camera.getDetectConfig().getMotionDetectConfig()); }
        });
    }

    @Override
    public void getYuvStatus(int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setYuvValues(Camera camera, long longValue, int value, boolean enabled, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setAlarmLinkageConfig(Camera camera, int enable, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { cgi(camera.getHandlerNO(), "setAlarmLinkageConfig", "isEnable", enable); return Integer.valueOf(enable); }
        });
    }

    @Override
    public void setZoneOption(Camera camera, int value, CommandCallback callback) {
        notMapped(callback);
    }

    @Override
    public void setScheduleRecordConfig(Camera camera, CommandCallback callback) {
        // Writes the record plan the camera holds.
        submit(callback, new DeviceCall() {
            // Sends the plan held on the camera, such as one read by getScheduleRecordConfig and
            // then edited, and returns that same object.
            @Override
            public Object run() throws Exception { cgi(camera.getHandlerNO(), "setScheduleRecordConfig", json(camera.getScheduleRecordConfig())); return camera.getScheduleRecordConfig(); }
        });
    }

    @Override
    public void getPortInfo(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { PortInfo info = new PortInfo(); return result(EllaRaJNI.GetPortInfo(camera.getHandlerNO(), info), info); }
        });
    }

    @Override
    public void getDropboxConfig(Camera camera, boolean enabled, CommandCallback callback) {
        // Reads the Dropbox settings.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return readDropbox(camera); }
        });
    }

    /**
     * Closes the doorbell video that connectDoorbell opens; the callback gets 0 once the SDK
     * returns 0.
     */
    public void closeDoorbellVideo(int handle, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.doorBellCloseVideo(handle), Integer.valueOf(0)); }
        });
    }

    public void discoverDevices(CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // Returns the same clamped list as searchLanDevices.
            @Override
            public Object run() throws Exception { return discover(); }
        });
    }

    @Override
    public void getPresetPointList(int handle, CommandCallback callback) {
        // Delegates to getSpeakerConfig, which reads the PTZ preset point list.
        getSpeakerConfig(handle, callback);
    }

    @Override
    public void stopCruise(int handle, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.PTZStopCruise(handle), Integer.valueOf(0)); }
        });
    }

    @Override
    public void getCruiseStatus(int handle, CommandCallback callback) {
        // Reads the cruise ("name" of the mode, "state" 1 while cruising).
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return cgiGet(handle, "getCruiseStatus"); }
        });
    }

    @Override
    public void startCruise(int handle, String cruiseMode, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // The mode name goes with state 1. The callback gets 0 rather than the device's reply.
            @Override
            public Object run() throws Exception { cgi(handle, "setCruiseStatus", "name", cruiseMode, "state", 1); return Integer.valueOf(0); }
        });
    }

    /**
     * config may be any object Gson can serialise; its fields become the CGI parameters.
     */
    public void setCrossLineDetect(int handle, Object config, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { cgi(handle, "setCrossLineDetectConfig", json(config)); return config; }
        });
    }

    public void setPedestrianDetectLicense(int handle, String token, CommandCallback callback) {
        // Hands the device the licence token of its pedestrian detection.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { cgi(handle, "setPedestrianDetectLicense", "license", token); return token; }
        });
    }

    /** Reads the pedestrian detection config of the device with handle handle. */
    public void getPedestrianDetectConfig(int handle, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return config(cgiGet(handle, "getPedestrianDetectConfig"), PedestrianDetectConfig.class); }
        });
    }

    /**
     * The answer is mapped to a new FaceDetectConfig; no camera is given, so nothing is stored.
     */
    public void getFaceDetectConfig(int handle, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return config(cgiGet(handle, "getFaceDetectConfig"), FaceDetectConfig.class); }
        });
    }

    /**
     * json() turns the config's fields into parameters; the same object is returned on success.
     */
    public void setFaceDetectConfig(int handle, FaceDetectConfig config, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { cgi(handle, "setFaceDetectConfig", json(config)); return config; }
        });
    }

    public void getPedestrianDetectCode(int handle, CommandCallback callback) {
        // Reads the code the device asks its pedestrian detection licence for.
        submit(callback, new DeviceCall() {
            // A code written as plain digits becomes an Integer in fields, and optString turns it
            // back into text. Example: "<code>123</code>" ends as "123", while "0123" stays text
            // throughout.
            @Override
            public Object run() throws Exception { return cgiGet(handle, "getPedestrianDetectCode").optString("code"); }
        });
    }

    /**
     * Runs the conversion on a pool thread. TS2MP4's return value is not checked, so the callback
     * hears src unless the call throws.
     */
    public void convertTsToMp4(String src, String dst, int id, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { EllaRaJNI.TS2MP4(src, dst, id); return src; }
        });
    }

    public void getCrossLineDetectConfig(int handle, CommandCallback callback) {
        // Reads the cross-line detection line (x0, y0, x1, y1) and direction.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return cgiGet(handle, "getCrossLineDetectConfig"); }
        });
    }

    public void getAlarmPushInterval(int handle, CommandCallback callback) {
        // Reads the alarm push interval ("interval", minutes).
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return cgiGet(handle, "getAlarmPushInterval"); }
        });
    }

    public void getImageColor(int handle, CommandCallback callback) {
        // Reads hue, brightness, contrast, saturation and sharpness.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return cgiGet(handle, "getLiveCameraImageColor"); }
        });
    }

    public void syncTime(Camera camera, CommandCallback callback) {
        // Writes this phone's current date and time to the device (manual time source).
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // Starts from the device's current time, so the zone, formats and DST rule are
                // kept and only the clock fields and timeSource change.
                DevSystemTime time = readTime(camera);
                Calendar now = Calendar.getInstance();
                time.timeSource = 1;
                time.year = now.get(Calendar.YEAR);
                // Calendar counts months from 0, so 1 is added. Example: March reads as 2 and is
                // sent as 3.
                time.mon = now.get(Calendar.MONTH) + 1;
                time.day = now.get(Calendar.DAY_OF_MONTH);
                time.hour = now.get(Calendar.HOUR_OF_DAY);
                time.minute = now.get(Calendar.MINUTE);
                time.sec = now.get(Calendar.SECOND);
                return result(EllaRaJNI.SetSystemTime(camera.getHandlerNO(), LONG_TIMEOUT, time), time);
            }
        });
    }

    public void getPictureStyle(int handle, CommandCallback callback) {
        // Reads the picture style (0 customised).
        submit(callback, new DeviceCall() {
            // A missing "style" reads as 0 through optInt.
            @Override
            public Object run() throws Exception { return Integer.valueOf(cgiGet(handle, "getLiveCameraPictureStyle").optInt("style")); }
        });
    }

    public void getTempAlarmConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // The same read as readTempAlarmConfig.
            @Override
            public Object run() throws Exception { TempAlarmConfig c = new TempAlarmConfig(); result(EllaRaJNI.GetTemperatureAlarmConfig(camera.getHandlerNO(), c), c); camera.getDetectConfig().setTempDetectConfig(c); return c; }
        });
    }

    public void rejectVideoCall(Camera camera, CommandCallback callback) {
        // Tells the device the user declined its call.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { return cgi(camera.getHandlerNO(), "cmd=rejectVideoCall"); }
        });
    }

    public void refreshNetworkInfo(Camera camera, CommandCallback callback) {
        // Refreshes the camera's network details: its web and media ports from the device, and its
        // LAN address when discovery sees it.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // The ports are stored before discovery runs, so a device not found on the LAN
                // still gets its ports updated.
                PortInfo info = new PortInfo();
                result(EllaRaJNI.GetPortInfo(camera.getHandlerNO(), info), info);
                camera.setIpPort(info.webPort);
                camera.setIpMediaPort(info.mediaPort);
                // Discovery runs on this worker thread after the port read.
                DiscoveryNodeList found = discover();
                for (int i = 0; i < found.nodeCount; i++) {
                    DiscoveryNode node = found.nodeList[i];
                    // A node matches by UID or, ignoring case, by MAC, and must have a non-empty
                    // ip. The loop does not stop at a match, so when several nodes match, the last
                    // one's ip is kept.
                    if (node != null && !TextUtils.isEmpty(node.ip) && ((camera.getIpcUid() != null && camera.getIpcUid().equals(node.uid))
                            || (camera.getMacAddr() != null && camera.getMacAddr().equalsIgnoreCase(node.mac)))) {
                        camera.setIp(node.ip);
                    }
                }
                return camera;
            }
        });
    }

    public void rebootCamera(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // On success the callback gets null.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.RebootSystem(camera.getHandlerNO()), null); }
        });
    }

    public void resetDevice(Camera camera, CommandCallback callback) {
        // Restores the device to its factory settings.
        submit(callback, new DeviceCall() {
            // The callback gets the camera once the device's result is 0.
            @Override
            public Object run() throws Exception { cgi(camera.getHandlerNO(), "cmd=restoreFactorySetting"); return camera; }
        });
    }

    public void sendCommand(Camera camera, String command, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // request goes as it is, as in sendCgiRequest.
            @Override
            public Object run() throws Exception { return cgi(camera.getHandlerNO(), command); }
        });
    }

    public void setDevNameAscii(int handle, String command, CommandCallback callback) {
        // Writes a plain device name (letters, digits, space, '_' and '-').
        submit(callback, new DeviceCall() {
            // The name is URL-encoded as UTF-8 with spaces as %20. Example: "Front door" goes as
            // devName=Front%20door.
            @Override
            public Object run() throws Exception { return cgi(handle, "cmd=setDevName&devName=" + URLEncoder.encode(command, "UTF-8").replace("+", "%20")); }
        });
    }

    public void setAlarmPushInterval(int handle, int interval, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // The callback gets back the interval that was sent.
            @Override
            public Object run() throws Exception { cgi(handle, "setAlarmPushInterval", "interval", interval); return Integer.valueOf(interval); }
        });
    }

    public void setAudioDetectConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // Sends the audio config held on the camera through setAudioDetect.
            @Override
            public Object run() throws Exception { return setAudioDetect(camera); }
        });
    }

    public void setTimeFormat(Camera camera, int volume, CommandCallback callback) {
        // Sets the device's time format (the index of the format list) and answers the device time.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // Reads, changes one field, writes, then reads again, so the answer is what the
                // device holds after the write. A refusal at any of the three calls stops the
                // rest.
                DevSystemTime time = readTime(camera);
                time.timeFormat = volume;
                result(EllaRaJNI.SetSystemTime(camera.getHandlerNO(), LONG_TIMEOUT, time), time);
                // The second readTime also refills dstTime if the device leaves it null.
                return readTime(camera);
            }
        });
    }

    public void setHotspotConfig(Camera camera, String userName, String password, CommandCallback callback) {
        // Sets the name and password of the device's own hotspot.
        submit(callback, new DeviceCall() {
            // userName is sent as the hotspot's ssid.
            @Override
            public Object run() throws Exception { cgi(camera.getHandlerNO(), "setHotspotConfig", "ssid", userName, "password", password); return camera; }
        });
    }

    public void setAlarmRecordConfig(Camera camera, String alias, CommandCallback callback) {
        // Writes the alarm record config given as JSON text.
        submit(callback, new DeviceCall() {
            // alias must be JSON object text; its keys become the CGI parameters, and the text
            // itself is returned.
            @Override
            public Object run() throws Exception { cgi(camera.getHandlerNO(), "setAlarmRecordConfig", new JSONObject(alias)); return alias; }
        });
    }

    public void setAutoTimeSync(Camera camera, boolean enabled, CommandCallback callback) {
        // Switches the device's time source between NTP (0, shown as auto sync on) and manual time (1).
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                DevSystemTime time = readTime(camera);
                // Example: enabled true sends timeSource 0, and false sends 1.
                time.timeSource = enabled ? 0 : 1;
                return result(EllaRaJNI.SetSystemTime(camera.getHandlerNO(), LONG_TIMEOUT, time), time);
            }
        });
    }

    public void upgradeFirmware(Camera camera, String password, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // Upgrades the firmware with the file at path password (or Base64 firmware data); answers the
                // device's "ret".
                java.io.File file = new java.io.File(password);
                // If password names an existing file, its bytes are read and Base64-encoded.
                // Otherwise the string itself is sent as the data.
                String data = file.isFile() ? Base64.encodeToString(java.nio.file.Files.readAllBytes(file.toPath()), Base64.NO_WRAP) : password;
                cgi(camera.getHandlerNO(), "upgradeFirmware", "data", data);
                // The device's reply is not returned; once cgi accepts, the callback gets a new
                // object holding "ret" 0.
                return new JSONObject().put("ret", 0);
            }
        });
    }

    public void setDevName(Camera camera, String name, CommandCallback callback) {
        // Writes a device name of any script, encoded as the app writes names elsewhere.
        submit(callback, new DeviceCall() {
            // DigestUtil.encode's output goes straight after the '=' with no further URL encoding.
            @Override
            public Object run() throws Exception { return cgi(camera.getHandlerNO(), "cmd=setDevNameUnicode&devNameUnicode=" + DigestUtil.encode(name)); }
        });
    }

    public void setHumanDetectConfig(Camera camera, HumanDetectConfig config, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // Same write as setHumanDetect: the camera keeps config only after the device accepts
            // it.
            @Override
            public Object run() throws Exception { return writeHumanDetect(camera, config); }
        });
    }

    public void setIoAlarmConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // Same write as writeIoAlarmConfig.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.SetIOAlarmConfig(camera.getHandlerNO(), camera.getDetectConfig().getIoAlarmConfig()), camera.getDetectConfig().getIoAlarmConfig()); }
        });
    }

    public void setLiveCameraImageColor(int handle, int type, int value, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // type names the value: 1 hue, 2 brightness, 4 contrast, 8 saturation, 0x10 sharpness.
                String key = type == 1 ? "hue" : type == 2 ? "brightness" : type == 4 ? "contrast" : type == 8 ? "saturation" : "sharpness";
                cgi(handle, "setLiveCameraImageColor", key, value);
                return Integer.valueOf(value);
            }
        });
    }

    public void setLiveCameraPictureStyle(int handle, int style, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // The callback gets back the style that was sent.
            @Override
            public Object run() throws Exception { cgi(handle, "setLiveCameraPictureStyle", "style", style); return Integer.valueOf(style); }
        });
    }

    public void setLiveCameraStartRtmp(int handle, int enable, CommandCallback callback) {
        // Starts the RTMP push to the target with idx enable.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception { cgi(handle, "setLiveCameraStartRtmp", "isStart", 1, "idx", enable); return Integer.valueOf(enable); }
        });
    }

    public void setLivecameraRtmp(int handle, List<RtmpInfo> rtmpInfos, CommandCallback callback) {
        // Writes the RTMP push targets.
        submit(callback, new DeviceCall() {
            // The whole list is serialised by Gson to a JSON array and sent as text in a single
            // rtmpList parameter.
            @Override
            public Object run() throws Exception { cgi(handle, "setLivecameraRtmp", "rtmpList", new JSONArray(GSON.toJson(rtmpInfos))); return rtmpInfos; }
        });
    }

    public void setMotionDetectConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // Same write as writeMotionDetectConfig.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.SetMotionDetectConfig(camera.getHandlerNO(), camera.getDetectConfig().getMotionDetectConfig()), camera.getDetectConfig().getMotionDetectConfig()); }
        });
    }

    public void setMotionPIRDetectConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // Same write as writeMotionPIRDetectConfig.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.SetMotionPIRDetectConfig(camera.getHandlerNO(), camera.getDetectConfig().getMotionPIRDetectConfig()), camera.getDetectConfig().getMotionPIRDetectConfig()); }
        });
    }

    public void setDateFormat(Camera camera, int position, CommandCallback callback) {
        // Sets the device's date format (the index of the format list) and answers the device time.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // Same read, write, read order as setTimeFormat, with dateFormat as the changed
                // field.
                DevSystemTime time = readTime(camera);
                time.dateFormat = position;
                result(EllaRaJNI.SetSystemTime(camera.getHandlerNO(), LONG_TIMEOUT, time), time);
                return readTime(camera);
            }
        });
    }

    public void setSystemTime(Camera camera, DevSystemTime time, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // Sends the caller's time object as it is, with the shorter wait and no read first.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.SetSystemTime(camera.getHandlerNO(), TIMEOUT, time), time); }
        });
    }

    public void setTempAlarmConfig(Camera camera, CommandCallback callback) {
        submit(callback, new DeviceCall() {
            // Same write as writeTempAlarmConfig.
            @Override
            public Object run() throws Exception { return result(EllaRaJNI.SetTemperatureAlarmConfig(camera.getHandlerNO(), camera.getDetectConfig().getTempDetectConfig()), camera.getDetectConfig().getTempDetectConfig()); }
        });
    }

    public void setTimingReboot(Camera camera, int enable, int time, CommandCallback callback) {
        // Callers pass the repeat interval in days first, then the switch (1 on).
        submit(callback, new DeviceCall() {
            // Example: setTimingReboot(camera, 7, 1, cb) sends isEnable=1 and intervalDay=7, and
            // answers 1.
            @Override
            public Object run() throws Exception { cgi(camera.getHandlerNO(), "setTimingRebootConfig", "isEnable", time, "intervalDay", enable); return Integer.valueOf(time); }
        });
    }

    public void getTimingReboot(Camera camera, CommandCallback callback) {
        // Reads the timed reboot: "isEnable" and "intervalDay".
        submit(callback, new DeviceCall() {
            // Both values come back as numbers in the JSONObject.
            @Override
            public Object run() throws Exception { return cgiGet(camera.getHandlerNO(), "getTimingRebootConfig"); }
        });
    }

    public void setTimeZone(Camera camera, int quality, CommandCallback callback) {
        // Sets the device's time zone offset.
        submit(callback, new DeviceCall() {
            @Override
            public Object run() throws Exception {
                // quality is negated before sending. Example: quality 3600 goes as timeZone -3600,
                // and the other fields keep the device's values.
                DevSystemTime time = readTime(camera);
                time.timeZone = -quality; // the device counts seconds west of UTC
                return result(EllaRaJNI.SetSystemTime(camera.getHandlerNO(), LONG_TIMEOUT, time), time);
            }
        });
    }
}

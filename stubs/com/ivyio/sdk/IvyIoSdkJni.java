// Stand-in for the camera maker's device SDK (com.ivyio.sdk.IvyIoSdkJni, a JNI library that no
// registry serves). It talks to no real device: every handle is a simulated camera that accepts
// any account and logs in as administrator. Each command keeps what it was sent, per device and
// per channel, and a reader answers what its writer kept (getX/setX CGI commands by name,
// numbered commands by the wrapper's pairs); it keeps a clock, PTZ presets and the recordings
// made on it, applies reboot, reset and SD format, sends plain decoded frames (one solid colour that
// changes with its clock) on an opened video or playback stream, takes JPEG pictures and records
// MP4 files of them (Mp4Writer). LAN discovery lists the simulated devices that the system property
// "zendevo.lan.devices" puts on this LAN ("UID:kind[:MAC[:CAMERA+CAMERA...]]", comma separated;
// kind is camera, iotcamera, nvr, station, doorbell or the node type number; the cameras, by MAC, are
// those on a station's or NVR's channels). An IoT camera given its IoT config (setIvyIotConfigInfo)
// comes online on the cloud stand-in for that openid and on the IoT broker it was given, as the bell
// stand-in does (IotBroker), reports the properties set on it and upgrades to the firmware the cloud
// publishes to it, coming online again on its new version.
// State lives in memory for the process, per device (UID, else
// name/MAC, else address), so a recreated handle to the same device gets it back. The one event
// is a station's or NVR's report on its channels (42020), sent to each client that logs in, besides a
// station's report on pairing a camera whose button is pressed (42045, pairCamera). No audio.
// A video-call doorbell's call is a press of its call button (pressCallButton, the press that a
// test makes; the test then delivers the call's push, as the cloud would): the device rings until a
// client answers by opening its video, declines it (CGI rejectVideoCall) or 30 s pass; its call
// state (getVideoCallState, doorBellQueryAnswerState) is 1 ringing, 0 in a call (answered, until
// the answering client closes the video), 2 rung out unanswered, 5 over (declined, hung up, or no call).
package com.ivyio.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class IvyIoSdkJni {

    /** Call result: success. */
    private static final int OK = 0;
    /** Call result: failed (unknown handle, nothing to read, nothing to give). */
    private static final int FAIL = 1;

    /** Handle states that checkHandle reports: unknown, created, logged in. */
    private static final int STATE_NONE = 0;
    private static final int STATE_CREATED = 1;
    private static final int STATE_ONLINE = 2;

    /** Discovery states: 0 running, 1 stopped (callers restart it then). */
    private static int discoveryState = 1;

    /** How long a stream read waits for a frame that never comes, like a read timing out. */
    private static final long READ_WAIT_MS = 10;

    /** The simulated sensor: frame size and the time between two frames. */
    private static final int FRAME_W = 320;
    private static final int FRAME_H = 180;
    private static final long FRAME_MS = 66;

    /** One simulated device: what its commands kept, its clock, presets and recordings. */
    private static final class Device {
        final String key;
        /** Command group -> channel ("" for the whole device) -> kept values. */
        final Map<String, Map<String, JSONObject>> configs = new HashMap<>();
        final List<String> presets = new ArrayList<>();
        final List<Recording> recordings = new ArrayList<>();
        String atPreset;
        int lastPtz = -1;
        /** An NVR's channels that a client put a camera on (36019), a station's that a camera paired on: channel -> the camera's MAC. */
        final Map<Integer, String> ipcChannels = new java.util.TreeMap<>();
        long clockOffsetMs;
        /** A doorbell's call (CALL_*), since when it rings, and the client that answered it. */
        int call = CALL_OVER;
        long ringingSince;
        int answeredBy;
        /** The SD card: its size, and the space taken on it besides the recordings made here. */
        final long sdTotal = 32L << 30;
        long sdUsed = 4L << 30;

        Device(String key) {
            this.key = key;
            seed();
        }

        /**
         * A device reached by its UID reports it with its device info, and the MAC it has on the LAN.
         * Its motion alarm has a week schedule (seven days of half-hour bits), all week until another is set,
         * and its area, and the red and blue lights' area, cover the whole picture (a 10x10 grid).
         */
        void seed() {
            try {
                config(String.valueOf(GET_MOTION_DETECT), "").put("schedule", new JSONArray(java.util.Collections.nCopies(7, 0xFFFFFFFFFFFFL)))
                        .put("rowNumber", 10).put("colNumber", 10).put("area", new JSONArray(WHOLE_GRID))
                        .put("redBlueLightsFlashingAlarmArea", new JSONArray(WHOLE_GRID));
            } catch (JSONException ignored) {
            }
            if (key.startsWith("uid:")) {
                try {
                    JSONObject info = config(String.valueOf(GET_DEV_INFO), "");
                    String uid = key.substring(4);
                    info.put("uid", uid);
                    // a complete device info, as a real device reports it; a test may give its own
                    info.put("productName", "FI9821P");
                    info.put("firmwareVersion", "1.11.1.10");
                    info.put("hardwareVersion", "1.4.1.10");
                    info.put("oemCode", "7981");
                    info.put("serialNo", uid);
                    info.put("devName", java.util.Base64.getEncoder().encodeToString("Camera".getBytes()));
                    String[] lan = lanEntry(uid);
                    info.put("mac", lan != null && lan.length > 2 ? lan[2] : macOf(uid));
                    if (lan != null && lan.length > 1 && "nvr".equalsIgnoreCase(lan[1].trim())) {
                        // an NVR reports itself as one, with a channel for each camera it has (at least 4)
                        info.put("productName", "FN3104W");
                        info.put("firmwareVersion", "2.0.1");
                        info.put("channels", Math.max(4, lan.length > 3 ? lan[3].split("\\+").length : 0));
                        info.put("model", 1);
                        // its abilities (word 4 bit 4: per-channel light abilities; each channel an
                        // infrared camera: word 0 bit 16 night vision, no white light or full colour),
                        // and each channel's motion detection over a 10x10 grid
                        config("22029", "").put("ability", new JSONArray("[0,0,0,0,16]"));
                        config("26187", "").put("ability", new JSONArray("[65536,0,0,0,0]")).put("model", 1);
                        config(CGI_TYPED + ":1", "").put("enable", 1).put("sensitivity", 1).put("rowNumber", 10)
                                .put("colNumber", 10).put("area", new JSONArray(WHOLE_GRID))
                                .put("schedule", new JSONArray("[0,0,0,0,0,0,0]"));
                    }
                } catch (JSONException ignored) {
                }
            }
        }

        JSONObject config(String group, String channel) {
            return configs.computeIfAbsent(group, g -> new HashMap<>()).computeIfAbsent(channel, c -> new JSONObject());
        }

        /** The device-wide values, with a channel's own values over them. */
        JSONObject read(String group, String channel) throws JSONException {
            Map<String, JSONObject> byChannel = configs.get(group);
            JSONObject answer = new JSONObject();
            if (byChannel != null) {
                for (String c : channel.isEmpty() ? new String[]{""} : new String[]{"", channel}) {
                    JSONObject kept = byChannel.get(c);
                    for (Iterator<String> keys = kept == null ? new JSONObject().keys() : kept.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        answer.put(key, kept.get(key));
                    }
                }
            }
            return answer;
        }

        LocalDateTime now() {
            return LocalDateTime.now().plus(Duration.ofMillis(clockOffsetMs));
        }

        long nowSeconds() {
            return (System.currentTimeMillis() + clockOffsetMs) / 1000;
        }

        /** The time set: the clock runs on from it. A request without a whole date leaves the clock. */
        void setClock(JSONObject req) {
            try {
                LocalDateTime set = LocalDateTime.of(req.getInt("year"), req.getInt("month"), req.getInt("day"),
                        req.getInt("hour"), req.getInt("min"), req.getInt("sec"));
                clockOffsetMs = Duration.between(LocalDateTime.now(), set).toMillis();
            } catch (JSONException | java.time.DateTimeException e) {
                // no date in the request: the clock keeps its time
            }
        }

        void putClock(JSONObject answer) throws JSONException {
            LocalDateTime t = now();
            answer.put("year", t.getYear());
            answer.put("month", t.getMonthValue());
            answer.put("day", t.getDayOfMonth());
            answer.put("hour", t.getHour());
            answer.put("min", t.getMinute());
            answer.put("sec", t.getSecond());
        }

        /** The colour of the picture now: it changes with the device's clock, one shade a second. */
        int colour() {
            int s = (int) (nowSeconds() % 60);
            return 0xff000000 | (s * 4) << 16 | (255 - s * 4) << 8 | 0x80;
        }
    }

    /** A recording made on the device: channel, start and end (device seconds), type, file. */
    private static final class Recording {
        int channel;
        long start;
        long end;
        int type;
        File file;
    }

    private static final class Handle {
        final Device device;
        int state = STATE_CREATED;
        long createdAt = System.currentTimeMillis();
        long loggedInAt;
        final Set<Integer> video = new HashSet<>();
        boolean playback;
        /** The opened playback's first frame time (ms) and when it was opened: its frames' pts run on from it. */
        long playbackFrom;
        long playbackOpenedAt;
        long lastFrameAt;
        Recording recording;
        Mp4Writer recordOut;
        /** Events sent to this client and not yet read. */
        final List<Event> events = new ArrayList<>();

        Handle(Device device) {
            this.device = device;
        }
    }

    private static final Map<Integer, Handle> handles = new HashMap<>();
    private static final Map<String, Device> devices = new HashMap<>();
    private static int nextHandle = 1;

    // ---- life cycle ----

    public static synchronized void init() {
        discoveryState = 0;
    }

    public static synchronized void destroy(int handle) {
        handles.remove(handle);
    }

    public static int create(Url url, String uid, String mac, String user, String password, int type) {
        return newHandle(url, uid, mac);
    }

    public static int createEx(Url url, String uid, String name, String user, String password,
                               int basePort, int reservedPorts) {
        return newHandle(url, uid, name);
    }

    public static int createEx1(Url url, String uid, String mac, String user, String password,
                                int type, int devType, int streamMode) {
        return newHandle(url, uid, mac);
    }

    public static int createEx2(Url url, String uid, String name, String user, String password,
                                int basePort, int p2pMode, int reservedPorts, int isSubStream) {
        return newHandle(url, uid, name);
    }

    public static int create1(Url url, String uid, String name, String user, String password,
                              int p2pMode, int streamMode) {
        return newHandle(url, uid, name);
    }

    private static synchronized int newHandle(Url url, String uid, String name) {
        String key;
        String lanUid = uid == null || uid.isEmpty() ? lanUidOfMac(name) : null;
        if (uid != null && !uid.isEmpty()) {
            key = "uid:" + uid;
        } else if (lanUid != null) {
            key = "uid:" + lanUid;   // reached on the LAN by its address: the device with that MAC
        } else if (name != null && !name.isEmpty()) {
            key = "name:" + name;
        } else {
            key = "url:" + (url == null ? "" : url.url + ":" + url.port);
        }
        int handle = nextHandle++;
        handles.put(handle, new Handle(devices.computeIfAbsent(key, Device::new)));
        return handle;
    }

    public static synchronized int checkHandle(int handle) {
        Handle h = handles.get(handle);
        return h == null ? STATE_NONE : h.state;
    }

    public static synchronized int login(int handle, int timeout) {
        Handle h = handles.get(handle);
        if (h == null) {
            return FAIL;
        }
        h.state = STATE_ONLINE;
        h.loggedInAt = System.currentTimeMillis();
        Event report = channelReport(h.device);
        if (report != null) {
            h.events.add(report);
        }
        return OK;
    }

    public static synchronized void logout(int handle) {
        Handle h = handles.get(handle);
        if (h != null) {
            h.state = STATE_CREATED;
        }
    }

    /** The simulated camera grants the administrator level (2). */
    public static synchronized int getPermissionLevel(int handle, IvyIoInteger level) {
        if (!handles.containsKey(handle)) {
            return FAIL;
        }
        level.value = 2;
        return OK;
    }

    public static synchronized int getModel(int handle, IvyIoInteger model, int timeout) {
        Device device = deviceOf(handle);
        if (device == null) {
            return FAIL;
        }
        JSONObject info = device.configs.getOrDefault(String.valueOf(GET_DEV_INFO), new HashMap<>()).get("");
        model.value = info == null ? 0 : info.optInt("model", 0);
        return OK;
    }

    /** A known handle speaks the JSON command set (version 1); an unknown one answers 0. */
    public static synchronized int devSdkVer(int handle) {
        return handles.containsKey(handle) ? 1 : 0;
    }

    /** Every UID is of the standard protocol (type 0); no UID has no type (-1). */
    public static int getDeviceUidType(String uid) {
        return uid == null || uid.isEmpty() ? -1 : 0;
    }

    public static int setCPUCount(int handle, int count) {
        return OK;
    }

    public static int enableChannel4Playback(int handle, int enable) {
        return OK;
    }

    public static int setDispatchLocationType(int handle, int type) {
        return OK;
    }

    public static int setHeartBeatMaxInterval(int handle, int interval) {
        return OK;
    }

    public static void setLog(int level, String path, int size) {
    }

    public static String version() {
        return "0.0.0-stub";
    }

    public static synchronized int getConnectionInfo(int handle, ConnectionInfo info) {
        Handle h = handles.get(handle);
        if (h == null) {
            return FAIL;
        }
        info.countOfErrCodeArray = 0;
        info.errCodeArray = new int[0];
        info.startTime = h.createdAt;
        info.endTime = h.loggedInAt;
        return OK;
    }

    // ---- commands: each command keeps what it was sent, per device and per channel ----

    /** The device information command (a get); its set is the naming command 0x560B. */
    private static final int GET_DEV_INFO = 0x5609;
    /** A detection area over the whole picture: every cell of a 10x10 grid, a row a number. */
    private static final String WHOLE_GRID = "[1023,1023,1023,1023,1023,1023,1023,1023,1023,1023]";
    /** The motion detection config (a get; its set is 0x5DDF). */
    private static final int GET_MOTION_DETECT = 0x5DE1;
    /** Commands whose writer is not two below its reader, as the wrapper's Get/Set pairs show. */
    private static final Map<Integer, Integer> WRITER_TO_READER = new HashMap<>();
    /** Commands the wrapper only reads with (a channel or flags in their request are no values). */
    private static final Set<Integer> READERS = new HashSet<>(Arrays.asList(
            0x5609, 0x560D, 0x5DE1, 0x5DE5, 0x5DE9, 0x5DED, 0x5DF1, 0x5DFB, 0x5DFF, 0x5E09, 0x65A5,
            0x65AF, 0x65B1, 0x65B5, 0x65BB, 0x65CF, 0x65D7, 0x660F, 0x6631, 0x6641, 0x664B, 0x6D87,
            0x6D8F, 0x6D9D, 0x7545, 0x7549, 0x7553, 0x7557, 0x7D15, 0x7D19, 0x7D1D, 0x7D21, 0x7D31,
            0x7D49, 0x7D51, 0x7D55, 0x8CB5, 0x8CB7, 0x8CBD));
    /** One command that carries its own sub command ("cgiType"): a writer is one below its reader. */
    private static final int CGI_TYPED = 0x664D;
    private static final int SET_TIME = 0x65A3;
    private static final int GET_TIME = 0x65A5;
    private static final int REBOOT = 0x65A7;
    /** The firmware upgrade: the device fetches the file at "url" (Base64) and restarts with it. */
    private static final int UPGRADE = 26035;
    /** The CGI command that upgrades the firmware from "data" (the file's Base64 address). */
    private static final String CGI_UPGRADE = "upgradeFirmware";
    /** The device state: SD card present, its size and free space (the recordings take theirs). */
    private static final int GET_DEV_STATE = 0x65B5;
    private static final int PTZ = 0x65AD;
    /** PTZ sub commands that the wrapper sends for presets. */
    private static final int PRESET_ADD = 21;
    private static final int PRESET_GO = 22;
    private static final int PRESET_DELETE = 23;
    private static final int PRESET_LIST = 24;
    /** The PTZ sub command that stops a cruise: the state "getCruiseStatus" answers goes to 0. */
    private static final int CRUISE_STOP = 28;
    /** The CGI command that restores the factory settings. */
    private static final String CGI_RESET = "restoreFactorySetting";
    /** The CGI command that formats the SD card: the recordings on it are gone. */
    private static final String CGI_FORMAT_SD = "formatSDCard";
    /** The sub commands of CGI_TYPED that the NVR wrapper pairs otherwise: motion detection is read with 1, set with 2. */
    private static final Map<Integer, Integer> CGI_WRITER_TO_READER = new HashMap<>();
    /** The wireless settings (get 36029, set 36031), whose "channel" is the Wi-Fi channel: a value to keep. */
    private static final int GET_WIRELESS = 36029;
    private static final int SET_WIRELESS = 36031;
    /** An NVR's disk info (26031), which carries its disk config (read with 28047, set with 28045) too. */
    private static final int GET_DISK = 26031;
    private static final int GET_DISK_CONFIG = 28047;
    /** Keys that pick what a request reads or writes, not values to keep. */
    private static final Set<String> SELECTORS = new HashSet<>(Arrays.asList("channel", "standardization", "cgiType"));

    static {
        WRITER_TO_READER.put(0x560B, GET_DEV_INFO);
        // the abilities the device declares (read with 0x560D), given like its device info
        WRITER_TO_READER.put(0x560F, 0x560D);
        WRITER_TO_READER.put(0x7D33, 0x7D31);
        WRITER_TO_READER.put(SET_WIRELESS, GET_WIRELESS);
        CGI_WRITER_TO_READER.put(2, 1);
    }

    public static synchronized int sendCommand(int handle, int cmd, String request, Response response, int timeout) {
        Device device = deviceOf(handle);
        if (device == null) {
            return FAIL;
        }
        JSONObject req;
        try {
            req = request == null || request.trim().isEmpty() ? new JSONObject() : new JSONObject(request);
            String channel = req.has("channel") && cmd != SET_WIRELESS ? req.get("channel").toString() : "";
            if ("0".equals(channel) && !hasChannels(device)) {
                // a camera's one channel: its commands with no channel are channel 0
                channel = "";
            }
            JSONObject answer;
            if (cmd == PTZ) {
                answer = ptz(device, req);
            } else if (cmd == REBOOT) {
                reboot(device);
                answer = new JSONObject();
            } else if (cmd == NVR_IPC_LIST) {
                answer = ipcList(device);
            } else if (cmd == NVR_ADD_IPC) {
                answer = addIpc(device, req);
            } else if (cmd == UPGRADE) {
                answer = upgrade(device, req.optString("url"));
            } else {
                boolean writes = !READERS.contains(cmd) && !(cmd == CGI_TYPED && CGI_WRITER_TO_READER.containsValue(req.optInt("cgiType")))
                        && (hasValues(req) || cmd == SET_WIRELESS);
                String group = group(cmd, req, writes);
                if (writes) {
                    JSONObject kept = device.config(group, channel);
                    for (Iterator<String> keys = req.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        if (!SELECTORS.contains(key) || cmd == SET_WIRELESS && "channel".equals(key)) {
                            kept.put(key, req.get(key));
                        }
                    }
                    if (cmd == SET_TIME) {
                        device.setClock(req);
                    }
                }
                answer = device.read(group, channel);
                if (cmd == GET_DISK) {
                    JSONObject config = device.read(String.valueOf(GET_DISK_CONFIG), channel);
                    for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        answer.put(key, config.get(key));
                    }
                }
                if (cmd == GET_TIME) {
                    device.putClock(answer);
                } else if (cmd == GET_DEV_STATE && !answer.has("isExist")) {
                    long used = device.sdUsed;
                    for (Recording r : device.recordings) {
                        used += r.file.length();
                    }
                    answer.put("isExist", 1).put("status", 0)
                            .put("totalSpace", String.valueOf(device.sdTotal))
                            .put("freeSpace", String.valueOf(Math.max(0, device.sdTotal - used)));
                }
            }
            if (!answer.has("ret")) {
                answer.put("ret", 0);
            }
            response.resp = answer.toString();
        } catch (JSONException e) {
            return FAIL;
        }
        return OK;
    }

    /** An NVR or a station keeps its channels apart; a camera has the one channel 0. */
    private static boolean hasChannels(Device device) {
        String[] lan = device.key.startsWith("uid:") ? lanEntry(device.key.substring(4)) : null;
        String kind = lan != null && lan.length > 1 ? lan[1].trim().toLowerCase(Locale.US) : "camera";
        return kind.equals("nvr") || kind.equals("station") || kind.equals("1001") || kind.equals("1002");
    }

    private static boolean hasValues(JSONObject req) {
        for (Iterator<String> keys = req.keys(); keys.hasNext(); ) {
            if (!SELECTORS.contains(keys.next())) {
                return true;
            }
        }
        return false;
    }

    /** Where a command's values are kept: a writer keeps them where its reader reads. */
    private static String group(int cmd, JSONObject req, boolean writes) {
        if (cmd == CGI_TYPED) {
            int type = req.optInt("cgiType");
            return cmd + ":" + (writes ? CGI_WRITER_TO_READER.getOrDefault(type, type + 1) : type);
        }
        Integer reader = WRITER_TO_READER.get(cmd);
        return String.valueOf(reader != null ? reader : writes ? cmd + 2 : cmd);
    }

    /** PTZ moves are taken; presets are kept, added, gone to and deleted by name. */
    private static JSONObject ptz(Device device, JSONObject req) throws JSONException {
        JSONObject answer = new JSONObject();
        String name = req.optString("name", null);
        switch (req.optInt("cmd", -1)) {
            case PRESET_ADD:
                if (name == null || name.isEmpty()) {
                    answer.put("ret", FAIL);
                } else if (!device.presets.contains(name)) {
                    device.presets.add(name);
                }
                break;
            case PRESET_GO:
                if (!device.presets.contains(name)) {
                    answer.put("ret", FAIL);
                }
                device.atPreset = name;
                break;
            case PRESET_DELETE:
                if (!device.presets.remove(name)) {
                    answer.put("ret", FAIL);
                }
                answer.put("point", new JSONArray(device.presets));
                break;
            case PRESET_LIST:
                answer.put("point", new JSONArray(device.presets));
                break;
            case CRUISE_STOP:
                device.config("cgi:CruiseStatus", "").put("state", 0);
                break;
            default:
                device.lastPtz = req.optInt("cmd", -1);
                break;
        }
        return answer;
    }

    /**
     * Takes a CGI query ("cmd=name&key=value..."). A "setX" keeps its values where "getX" reads
     * them (per channel when the query names one); a "getX" answers them as XML elements.
     */
    public static synchronized int doCGI(int handle, String request, Response response, int timeout) {
        Device device = deviceOf(handle);
        if (device == null || request == null) {
            return FAIL;
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : request.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String name = params.remove("cmd");
        if (name == null) {
            return FAIL;
        }
        if (CGI_UPGRADE.equals(name)) {
            try {
                response.resp = "<CGI_Result><result>" + upgrade(device, params.getOrDefault("data", "")).optInt("ret") + "</result></CGI_Result>";
            } catch (JSONException e) {
                return FAIL;
            }
            return OK;
        }
        if (CGI_DECLINE.equals(name)) {
            if (device.call == CALL_RINGING) {
                device.call = CALL_OVER;
            }
            response.resp = "<CGI_Result><result>0</result></CGI_Result>";
            return OK;
        }
        if (CGI_RESET.equals(name) || CGI_FORMAT_SD.equals(name)) {
            if (CGI_RESET.equals(name)) {
                reset(device);
            } else {
                device.recordings.clear();
                device.sdUsed = 0;
            }
            response.resp = "<CGI_Result><result>0</result></CGI_Result>";
            return OK;
        }
        String channel = params.containsKey("channel") ? params.remove("channel") : "";
        boolean get = name.startsWith("get");
        String group = "cgi:" + (get || name.startsWith("set") ? name.substring(3) : name);
        StringBuilder answer = new StringBuilder("<CGI_Result><result>0</result>");
        try {
            if (get) {
                JSONObject kept = device.read(group, channel);
                for (Iterator<String> keys = kept.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    answer.append('<').append(key).append('>').append(kept.get(key)).append("</").append(key).append('>');
                }
            } else {
                JSONObject kept = device.config(group, channel);
                for (Map.Entry<String, String> e : params.entrySet()) {
                    kept.put(e.getKey(), e.getValue());
                }
                if ("setIvyIotConfigInfo".equals(name)) iotOnline(device);
            }
        } catch (JSONException e) {
            return FAIL;
        }
        response.resp = answer.append("</CGI_Result>").toString();
        return OK;
    }

    /**
     * A firmware upgrade: the device fetches the file at the address (Base64, or plain), takes the
     * firmware version the file names, tells its clients the upgrade finished, then restarts. A file
     * it cannot fetch or read fails (ret 1).
     */
    private static JSONObject upgrade(Device device, String url) throws JSONException {
        JSONObject answer = new JSONObject();
        try {
            String address = url.startsWith("http") ? url
                    : new String(java.util.Base64.getMimeDecoder().decode(url), StandardCharsets.UTF_8);
            byte[] file;
            try (java.io.InputStream in = new java.net.URL(address).openStream()) {
                file = in.readAllBytes();
            }
            String version = new JSONObject(new String(file, StandardCharsets.UTF_8)).getString("firmwareVersion");
            device.config(String.valueOf(GET_DEV_INFO), "").put("firmwareVersion", version);
            Event done = new Event();   // the online upgrade's state (42019) told before the restart: 3, finished
            done.id = 42019;
            done.data = "{\"state\":3,\"progress\":100}";
            tellClients(device, done);
            reboot(device);
        } catch (IOException | IllegalArgumentException | JSONException e) {
            answer.put("ret", FAIL);
        }
        return answer;
    }

    /**
     * An IoT camera (kind "iotcamera") given its IoT config comes online on the cloud stand-in (at
     * zendevo.api.baseUrl) with its MAC, ivid, openid, UID and firmware, as the product "IoT camera",
     * and on the IoT broker of its config, and takes the firmware upgrades the cloud publishes to it.
     */
    private static boolean iotOnline(Device device) throws JSONException {
        String[] lan = device.key.startsWith("uid:") ? lanEntry(device.key.substring(4)) : null;
        JSONObject config = device.read("cgi:IvyIotConfigInfo", "");
        if (lan == null || lan.length < 2 || !"iotcamera".equalsIgnoreCase(lan[1].trim()) || config.optString("Ivid").isEmpty()) {
            return false;
        }
        JSONObject info = device.read(String.valueOf(GET_DEV_INFO), "");
        String form = "ivid=" + enc(config.optString("Ivid")) + "&macAddr=" + enc(info.optString("mac")) + "&openid=" + enc(config.optString("openid"))
                + "&productName=" + enc("IoT camera") + "&ipcUid=" + enc(info.optString("uid")) + "&username=admin"
                + "&firmwareVersion=" + enc(info.optString("firmwareVersion"));
        return cloudserver.IotBroker.comeOnline("tcp://" + config.optString("mqttServer") + ":" + config.optString("mqttPort"), config.optString("Ivid"), form, url -> {
            try {
                synchronized (IvyIoSdkJni.class) {
                    if (upgrade(device, url).optInt("ret") != OK) return false;
                }
                return iotOnline(device);
            } catch (JSONException e) {
                return false;
            }
        });
    }

    private static String enc(String text) {
        return java.net.URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    /** Reboot: every connection to the device drops and must log in again; settings stay. */
    private static void reboot(Device device) {
        for (Handle h : handles.values()) {
            if (h.device == device) {
                h.state = STATE_CREATED;
                h.video.clear();
                h.playback = false;
            }
        }
    }

    /** Reset to factory: the settings, presets and clock are cleared, then the device reboots. */
    private static void reset(Device device) {
        device.configs.clear();
        device.presets.clear();
        device.clockOffsetMs = 0;
        device.seed();
        reboot(device);
    }

    // ---- discovery: the simulated devices that the setting puts on this LAN ----

    /** Node types by kind, as the add screens tell them apart. */
    private static final Map<String, Integer> KINDS = new HashMap<>();

    static {
        KINDS.put("camera", 1000);
        KINDS.put("iotcamera", 1000);
        KINDS.put("nvr", 1001);
        KINDS.put("station", 1002);
        KINDS.put("doorbell", 1005);
    }

    /** The "zendevo.lan.devices" entries, each split into UID, kind and MAC. */
    private static List<String[]> lanDevices() {
        List<String[]> found = new ArrayList<>();
        for (String entry : System.getProperty("zendevo.lan.devices", "").split(",")) {
            if (!entry.trim().isEmpty()) {
                found.add(entry.trim().split(":"));
            }
        }
        return found;
    }

    /** A MAC made from the UID, the same for every connection to that device. */
    private static String macOf(String uid) {
        return String.format(Locale.US, "%012X", uid.toUpperCase(Locale.US).hashCode() & 0xFFFFFFFFL | 0xA00000000000L);
    }

    private static String[] lanEntry(String uid) {
        for (String[] entry : lanDevices()) {
            if (entry[0].equalsIgnoreCase(uid)) {
                return entry;
            }
        }
        return null;
    }

    /** The UID of the LAN device with this MAC, else null. */
    private static String lanUidOfMac(String mac) {
        for (String[] entry : lanDevices()) {
            if (mac != null && !mac.isEmpty() && entry.length > 2 && entry[2].equalsIgnoreCase(mac)) {
                return entry[0];
            }
        }
        return null;
    }

    public static synchronized int discovery(DiscoveryNode[] nodes, int maxCount) {
        if (discoveryState != 0 || nodes == null) {
            return 0;
        }
        int count = 0;
        for (String[] entry : lanDevices()) {
            if (count >= Math.min(maxCount, nodes.length)) {
                break;
            }
            String kind = entry.length > 1 ? entry[1].trim().toLowerCase(Locale.US) : "camera";
            DiscoveryNode node = nodes[count] != null ? nodes[count] : new DiscoveryNode();
            node.uid = entry[0];
            node.type = KINDS.containsKey(kind) ? KINDS.get(kind) : Integer.parseInt(kind);
            node.mac = entry.length > 2 ? entry[2] : "";
            node.ip = "doorbell".equals(kind) ? bellsim.BellServer.listen() : "127.0.0.1";   // a bell found answers its HTTPS CGI
            node.name = "";
            node.state = 0;
            Device device = devices.get("uid:" + entry[0]);
            if (device != null) {
                try {
                    String name = device.read(String.valueOf(GET_DEV_INFO), "").optString("devName", "");
                    node.name = new String(java.util.Base64.getMimeDecoder().decode(name), StandardCharsets.UTF_8);
                } catch (JSONException | IllegalArgumentException e) {
                    node.name = "";
                }
            }
            nodes[count++] = node;
        }
        return count;
    }

    public static synchronized int getDiscoveryState() {
        return discoveryState;
    }

    public static synchronized void restartDiscovery() {
        discoveryState = 0;
    }

    public static synchronized void stopDiscovery() {
        discoveryState = 1;
    }

    // ---- events: a station or NVR reports the cameras on its channels ----

    /** The event of a station's or NVR's channel report: one row per camera on a channel. */
    private static final int CHANNEL_REPORT = 42020;
    /** An NVR's commands: the cameras it can take (those on the LAN), and a camera put on a channel. */
    private static final int NVR_IPC_LIST = 36023;
    private static final int NVR_ADD_IPC = 36019;

    /** The cameras on this LAN that the NVR can take, each with the NVR channel it is on (-1 for none). */
    private static JSONObject ipcList(Device nvr) throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] entry : lanDevices()) {
            String kind = entry.length > 1 ? entry[1].trim().toLowerCase(Locale.US) : "camera";
            if (!"camera".equals(kind)) {
                continue;
            }
            String mac = entry.length > 2 ? entry[2] : macOf(entry[0]);
            int channel = -1;
            for (Map.Entry<Integer, String> c : nvr.ipcChannels.entrySet()) {
                channel = c.getValue().equalsIgnoreCase(mac) ? c.getKey() : channel;
            }
            Device camera = devices.computeIfAbsent("uid:" + entry[0], Device::new);
            JSONObject info = camera.read(String.valueOf(GET_DEV_INFO), "");
            list.put(new JSONObject().put("channel", channel).put("ip", "127.0.0.1").put("macAddr", mac)
                    .put("uid", entry[0]).put("appVer", info.optString("firmwareVersion"))
                    .put("sysVer", info.optString("hardwareVersion")).put("devName", info.optString("devName"))
                    .put("isOnLine", 1));
        }
        return new JSONObject().put("IpcListInfo", list);
    }

    /** Puts the camera (by MAC) on the channel asked for, and reports the channels to each client logged in. */
    private static JSONObject addIpc(Device nvr, JSONObject req) throws JSONException {
        String mac = req.optString("mac");
        if (mac.isEmpty() || !req.has("channel")) {
            return new JSONObject().put("ret", FAIL);
        }
        nvr.ipcChannels.put(req.getInt("channel"), mac);
        tellClients(nvr, channelReport(nvr));
        return new JSONObject();
    }

    /** A station's report on pairing a camera (42045): state 2 found, state 7 paired on "channel". */
    private static final int PAIRING = 42045;
    /** The time a camera found takes to connect to the station before it is paired. */
    private static final long PAIRING_MS = 4000;
    /** The command that names a camera on a station's channel (its "name" in Base64), kept as a set is. */
    private static final int SET_CHANNEL_NAME = 24043;

    /**
     * The pairing (sync) button of a battery camera pressed next to a station of "zendevo.lan.devices" (the
     * app sends no command for it): the station tells each client logged in that it found the camera (42045,
     * state 2); once the camera has connected, that it is paired on the station's first free channel (state 7
     * with that channel), and reports its channels again (42020).
     */
    public static void pairCamera(String stationUid, String cameraMac) {
        Device station;
        synchronized (IvyIoSdkJni.class) {
            station = devices.computeIfAbsent("uid:" + stationUid, Device::new);
            tellClients(station, pairing(2, -1));
        }
        java.util.concurrent.CompletableFuture.delayedExecutor(PAIRING_MS, java.util.concurrent.TimeUnit.MILLISECONDS).execute(() -> {
            synchronized (IvyIoSdkJni.class) {
                String[] lan = lanEntry(stationUid);
                List<String> cameras = Arrays.asList(lan == null || lan.length < 4 ? new String[0] : lan[3].split("\\+"));
                int channel = 0;
                while (channel < cameras.size() && !cameras.get(channel).trim().isEmpty() || station.ipcChannels.containsKey(channel)) {
                    channel++;
                }
                if (!cameras.contains(cameraMac) && !station.ipcChannels.containsValue(cameraMac)) {
                    station.ipcChannels.put(channel, cameraMac);
                    tellClients(station, pairing(7, channel));
                    tellClients(station, channelReport(station));
                }
            }
        });
    }

    private static Event pairing(int state, int channel) {
        Event event = new Event();
        event.id = PAIRING;
        event.data = "{\"state\":" + state + ",\"channel\":" + channel + "}";
        return event;
    }

    /** The event queued for each client logged in to the device. */
    private static void tellClients(Device device, Event event) {
        for (Handle h : handles.values()) {
            if (h.device == device && h.state == STATE_ONLINE && event != null) {
                h.events.add(event);
            }
        }
    }

    /**
     * The report on the cameras that the device's "zendevo.lan.devices" entry puts on its channels,
     * and those a client put on a channel since (36019) or paired since, in order from channel 0: each online, on mains with a full battery and full Wi-Fi, at 25
     * degrees, named by the name a client gave its channel (24043), else by its MAC. Null for a device with no cameras.
     */
    private static Event channelReport(Device device) {
        String[] lan = device.key.startsWith("uid:") ? lanEntry(device.key.substring(4)) : null;
        Map<Integer, String> onChannels = new java.util.TreeMap<>();
        String[] cameras = lan == null || lan.length < 4 ? new String[0] : lan[3].split("\\+");
        for (int channel = 0; channel < cameras.length; channel++) {
            if (!cameras[channel].trim().isEmpty()) {
                onChannels.put(channel, cameras[channel].trim());
            }
        }
        onChannels.putAll(device.ipcChannels);
        if (onChannels.isEmpty()) {
            return null;
        }
        JSONArray rows = new JSONArray();
        try {
            for (Map.Entry<Integer, String> on : onChannels.entrySet()) {
                int channel = on.getKey();
                String mac = on.getValue();
                String named = device.read(String.valueOf(SET_CHANNEL_NAME + 2), String.valueOf(channel)).optString("name");
                rows.put(new JSONObject().put("channel", channel).put("devType", 1).put("isOnline", 1).put("batteryLevel", 100)
                        .put("wifiLevel", 4).put("macAddr", mac).put("powerStatus", 0).put("temperature", 25)
                        .put("name", named.isEmpty() ? java.util.Base64.getEncoder().encodeToString(mac.getBytes(StandardCharsets.UTF_8)) : named));
            }
            Event event = new Event();
            event.id = CHANNEL_REPORT;
            event.data = new JSONObject().put("rows", rows).toString();
            return event;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The next event sent to this client, oldest first. */
    public static int getEvent(int handle, Event event) {
        synchronized (IvyIoSdkJni.class) {
            Handle h = handles.get(handle);
            if (h != null && !h.events.isEmpty() && event != null) {
                Event next = h.events.remove(0);
                event.id = next.id;
                event.data = next.data;
                return OK;
            }
        }
        return noData();
    }

    public static int getEvent2(int handle, Event event) {
        return getEvent(handle, event);
    }

    // ---- live video, audio and talk: video sends plain decoded frames, audio none ----

    public static synchronized int openVideo(int handle, OpenVideoArgs args, int timeout, int channel) {
        int result = online(handle);
        if (result == OK) {
            handles.get(handle).video.add(channel);
            Device device = handles.get(handle).device;
            if (device.call == CALL_RINGING) {
                // the client answers the ringing call by opening the video
                device.call = CALL_IN_CALL;
                device.answeredBy = handle;
            }
        }
        return result;
    }

    public static synchronized int closeVideo(int handle, int timeout, int channel) {
        Handle h = handles.get(handle);
        if (h != null) {
            h.video.remove(channel);
            if (h.video.isEmpty() && h.device.call == CALL_IN_CALL && h.device.answeredBy == handle) {
                // the client that answered hangs up
                h.device.call = CALL_OVER;
            }
        }
        return known(handle);
    }

    public static int openAudio(int handle, int audioType, int timeout, int channel) {
        return online(handle);
    }

    public static int closeAudio(int handle, int timeout, int channel) {
        return known(handle);
    }

    public static int openTalk(int handle, int timeout, int channel) {
        return online(handle);
    }

    public static int closeTalk(int handle, int timeout, int channel) {
        return known(handle);
    }

    public static int sendTalkData(int handle, byte[] data, int length, int channel) {
        return online(handle);
    }

    /** Stream type 1 is audio (none); any other reads the next decoded frame of an opened video. */
    public static int getStreamData(int handle, int streamType, FrameData frame, IvyIoInteger keyFlag,
                                    int decodeFormat, int channel) {
        return streamType == 1 ? noFrame(frame) : frame(handle, frame, false);
    }

    /**
     * The device encodes nothing: its raw stream carries the same plain frames, which a hardware
     * decoder cannot turn into a picture (so the app falls back to its software path).
     */
    public static int getRawStreamData(int handle, int streamType, FrameData frame, IvyIoInteger keyFlag,
                                       int channel) {
        return streamType == 1 ? noFrame(frame) : frame(handle, frame, false);
    }

    public static int getStreamYUV420P(int handle, byte[] y, byte[] u, byte[] v, IvyIoInteger yLen,
                                       IvyIoInteger uLen, IvyIoInteger vLen, IvyIoInteger width,
                                       IvyIoInteger height, IvyIoInteger frameType, int channel) {
        return noData();
    }

    /** Turns a frame as sent (w×h×4 bytes, RGBA) into a JPEG picture. */
    public static int keyFrame2Picture(int handle, byte[] keyFrame, byte[] picture, IvyIoInteger pictureSize,
                                       int channel) {
        pictureSize.value = 0;
        if (keyFrame == null || keyFrame.length < FRAME_W * 4 || known(handle) != OK) {
            return FAIL;
        }
        byte[] jpeg = jpeg(keyFrame, FRAME_W, keyFrame.length / 4 / FRAME_W);
        if (jpeg == null || jpeg.length > picture.length) {
            return FAIL;
        }
        System.arraycopy(jpeg, 0, picture, 0, jpeg.length);
        pictureSize.value = jpeg.length;
        return OK;
    }

    /** The device takes a picture of what it sees now into the file. */
    public static int netSnapPicture(int handle, String path, int timeout) {
        Device device = deviceOf(handle);
        if (device == null || online(handle) != OK || path == null) {
            return FAIL;
        }
        byte[] jpeg = jpeg(solid(device.colour(), null), FRAME_W, FRAME_H);
        try {
            Files.write(new File(path).toPath(), jpeg);
            return OK;
        } catch (IOException | RuntimeException e) {
            return FAIL;
        }
    }

    /**
     * Records the opened video to a file: the path with ".mp4" added (a folder gets a file named by
     * the device's time), an MP4 of the frames as JPEG pictures (Mp4Writer); the recording joins the
     * device's list when it stops.
     */
    public static synchronized int startRecord(int handle, int recordType, String path, int maxSize, int channel) {
        Handle h = handles.get(handle);
        if (online(handle) != OK || path == null || h.recording != null) {
            return FAIL;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            file = new File(file, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                    .format(new Date(h.device.nowSeconds() * 1000)) + ".mp4");
        } else if (!path.endsWith(".mp4")) {
            file = new File(path + ".mp4");
        }
        try {
            h.recordOut = new Mp4Writer(file, FRAME_W, FRAME_H);
        } catch (IOException e) {
            return FAIL;
        }
        Recording r = new Recording();
        r.channel = channel;
        r.type = recordType;
        r.start = h.device.nowSeconds();
        r.file = file;
        h.recording = r;
        return OK;
    }

    public static synchronized int stopRecord(int handle, int channel) {
        Handle h = handles.get(handle);
        if (h == null || h.recording == null) {
            return known(handle);
        }
        try {
            h.recordOut.close(System.currentTimeMillis());
        } catch (IOException ignored) {
        }
        h.recording.end = h.device.nowSeconds();
        h.device.recordings.add(h.recording);
        h.recording = null;
        h.recordOut = null;
        return OK;
    }

    /** The recordings are files already: the conversion copies one to the other name. */
    public static void ts2mp4(String inFile, String outFile, int id) {
        try {
            Files.copy(new File(inFile).toPath(), new File(outFile).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | RuntimeException ignored) {
        }
    }

    // ---- playback of the recordings made on the device ----

    public static synchronized int openPlayback(int handle, OpenPlaybackArgs args, int timeout, int channel) {
        int result = online(handle);
        if (result == OK) {
            Handle h = handles.get(handle);
            h.playback = true;
            h.playbackOpenedAt = System.currentTimeMillis();
            long from = args instanceof OpenPlaybackArgsType0 ? ((OpenPlaybackArgsType0) args).sTime
                    : args instanceof OpenPlaybackArgsType2 ? ((OpenPlaybackArgsType2) args).sTime : 0;
            // the recording's own time, but an NVR of another line than "42" (UID 20-21) counts from its start
            String uid = h.device.key.startsWith("uid:") ? h.device.key.substring(4) : "";
            boolean fromStart = hasChannels(h.device) && uid.length() == 24 && !"42".equals(uid.substring(20, 22));
            h.playbackFrom = fromStart ? 0 : from * 1000;
        }
        return result;
    }

    public static int openPlaybackEx(int handle, OpenPlaybackArgs args, PlaybackVideoInfo info, int timeout,
                                     int channel) {
        return openPlayback(handle, args, timeout, channel);
    }

    public static synchronized int closePlayback(int handle, ClosePlaybackArgs args, int timeout, int channel) {
        Handle h = handles.get(handle);
        if (h != null) {
            h.playback = false;
        }
        return known(handle);
    }

    public static int playbackSeek(int handle, PlaybackSeekArgs args, int timeout, int channel) {
        return online(handle);
    }

    public static int playbackPause(int handle, PlaybackPauseArgs args, int timeout) {
        return online(handle);
    }

    public static int playbackResume(int handle, PlaybackResumeArgs args, int timeout) {
        return online(handle);
    }

    /** As the live raw read: the plain frames, which a hardware decoder cannot decode. */
    public static int getPlaybackRawStreamData(int handle, int streamType, FrameData frame, IvyIoInteger keyFlag,
                                               int channel) {
        return streamType == 1 ? noFrame(frame) : frame(handle, frame, true);
    }

    public static int getPlaybackStreamData(int handle, int streamType, FrameData frame, IvyIoInteger keyFlag,
                                            int decodeFormat, int channel) {
        return streamType == 1 ? noFrame(frame) : frame(handle, frame, true);
    }

    public static int getPlaybackStreamDataEx(int handle, int streamType, FrameData frame, FrameData frame2,
                                              IvyIoInteger keyFlag, int decodeFormat, int channel) {
        noFrame(frame2);
        return getPlaybackStreamData(handle, streamType, frame, keyFlag, decodeFormat, channel);
    }

    public static int getPlaybackStreamYUV420P(int handle, byte[] y, byte[] u, byte[] v, IvyIoInteger yLen,
                                               IvyIoInteger uLen, IvyIoInteger vLen, IvyIoInteger width,
                                               IvyIoInteger height, IvyIoInteger frameType, IvyIoInteger keyFlag,
                                               IvyIoLong timestamp, int channel) {
        return noData();
    }

    /** A page of the recordings made on the device that meet the time range asked for. */
    public static synchronized int getPlaybackRecordList(int handle, GetPlaybackListArgs args, PlaybackRecordListArgs list,
                                                         int timeout, int channel) {
        int result = online(handle);
        if (result != OK) {
            return result;
        }
        long from = 0;
        long to = Long.MAX_VALUE;
        int first = 0;
        int max = Integer.MAX_VALUE;
        if (args instanceof GetPlaybackListArgsType0) {
            GetPlaybackListArgsType0 a = (GetPlaybackListArgsType0) args;
            from = a.sTime;
            to = a.eTime;
            first = a.startNo;
            max = a.cnt > 0 ? a.cnt : max;
        } else if (args instanceof GetPlaybackListArgsType3) {
            GetPlaybackListArgsType3 a = (GetPlaybackListArgsType3) args;
            from = a.startTime;
            to = a.endTime;
            first = a.startNo;
        }
        List<Recording> found = new ArrayList<>();
        for (Recording r : handles.get(handle).device.recordings) {
            if (r.end >= from && r.start <= to) {
                found.add(r);
            }
        }
        List<Recording> page = found.subList(Math.min(first, found.size()), Math.min(found.size(),
                (int) Math.min((long) first + max, Integer.MAX_VALUE)));
        if (list instanceof PlaybackRecordListArgsType3) {
            PlaybackRecordListArgsType3 out = (PlaybackRecordListArgsType3) list;
            out.totalCnt = found.size();
            out.curCnt = page.size();
            out.recordInfo = new PlaybackRecordListInfoArgsType3[page.size()];
            for (int i = 0; i < page.size(); i++) {
                PlaybackRecordListInfoArgsType3 info = new PlaybackRecordListInfoArgsType3();
                info.channel = page.get(i).channel;
                info.startTime = page.get(i).start;
                info.endTime = page.get(i).end;
                info.recordType = page.get(i).type;
                out.recordInfo[i] = info;
            }
        } else if (list instanceof PlaybackRecordListArgsArrayType0) {
            PlaybackRecordListArgsType0 out = new PlaybackRecordListArgsType0();
            out.totalCnt = found.size();
            out.curCnt = page.size();
            out.list = new PlaybackRecordListInfoArgsType0[page.size()];
            for (int i = 0; i < page.size(); i++) {
                PlaybackRecordListInfoArgsType0 info = new PlaybackRecordListInfoArgsType0();
                info.channel = page.get(i).channel;
                info.sTime = page.get(i).start;
                info.eTime = page.get(i).end;
                info.recordType = page.get(i).type;
                out.list[i] = info;
            }
            ((PlaybackRecordListArgsArrayType0) list).list = new PlaybackRecordListArgsType0[]{out};
        }
        return OK;
    }

    // ---- downloads of the recordings made on the device ----

    public static int startDownLoadFosIPCRecord(int handle, String path, String fileName, int type) {
        return FAIL;
    }

    /** Copies the recording that covers the time asked for to the path. */
    public static synchronized int downloadRecord(int handle, DownloadRecord record, String path, int type) {
        if (online(handle) != OK || record == null || path == null) {
            return FAIL;
        }
        for (Recording r : handles.get(handle).device.recordings) {
            if (r.start <= record.endTime && r.end >= record.startTime) {
                try {
                    Files.copy(r.file.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    return OK;
                } catch (IOException e) {
                    return FAIL;
                }
            }
        }
        return FAIL;
    }

    public static int stopDownLoadFosIPCRecord(int handle, int type) {
        return known(handle);
    }

    public static void downloadRecordCancel(int handle) {
    }

    // ---- doorbell calls ----

    /** A doorbell's call states: in a call with a client, ringing, rung out unanswered, over (or none). */
    private static final int CALL_IN_CALL = 0;
    private static final int CALL_RINGING = 1;
    private static final int CALL_NO_ANSWER = 2;
    private static final int CALL_OVER = 5;
    /** How long a call rings before it ends unanswered. */
    private static final long RING_MS = 30000;
    /** The CGI command by which a client declines the ringing call. */
    private static final String CGI_DECLINE = "rejectVideoCall";

    /**
     * The call button of a video-call doorbell pressed by a visitor (the press that a test makes; the
     * device pushes the call through the cloud, which the test delivers): the device rings until a
     * client answers (opens its video), declines (rejectVideoCall) or it rings out.
     */
    public static synchronized void pressCallButton(String uid) {
        Device device = devices.computeIfAbsent("uid:" + uid, Device::new);
        device.call = CALL_RINGING;
        device.ringingSince = System.currentTimeMillis();
        device.answeredBy = 0;
    }

    /** The device's call state now (a ringing call rings out after RING_MS). */
    private static synchronized int callState(int handle, IvyIoInteger state) {
        Device device = deviceOf(handle);
        if (device != null && device.call == CALL_RINGING && System.currentTimeMillis() - device.ringingSince > RING_MS) {
            device.call = CALL_NO_ANSWER;
        }
        state.value = device == null ? CALL_OVER : device.call;
        return online(handle);
    }

    public static int getVideoCallState(int handle, IvyIoInteger state, int timeout) {
        return callState(handle, state);
    }

    public static int doorBellQueryAnswerState(int handle, IvyIoInteger state, int timeout) {
        return callState(handle, state);
    }

    public static int doorBellOpenVideo(int handle, int timeout) {
        return online(handle);
    }

    public static int doorBellCloseVideo(int handle, int timeout) {
        return known(handle);
    }

    public static int doorBellOpenAudio(int handle, int timeout) {
        return online(handle);
    }

    public static int doorBellCloseAudio(int handle, int timeout) {
        return known(handle);
    }

    public static int doorBellOpenTalk(int handle, int timeout) {
        return online(handle);
    }

    public static int doorBellCloseTalk(int handle, int timeout) {
        return known(handle);
    }

    public static int doorBellSendTalkData(int handle, byte[] data, int length) {
        return online(handle);
    }

    public static int doorBellStartRecord(int handle, int format, String path) {
        return online(handle);
    }

    public static int doorBellStopRecord(int handle) {
        return known(handle);
    }

    public static int doorBellGetStreamData(int handle, int streamType, FrameData frame, IvyIoInteger keyFlag,
                                            int timeout) {
        return noFrame(frame);
    }

    public static int doorBellGetRawStreamData(int handle, int streamType, FrameData frame, IvyIoInteger keyFlag) {
        return noFrame(frame);
    }

    // ---- echo cancelling on the device's audio chip: the simulated camera has none ----

    public static int mstarAecChallenge(int handle, byte[] request, int requestLen, byte[] response,
                                        IvyIoInteger result, int timeout) {
        return FAIL;
    }

    public static int AecOpenTalk() {
        return OK;
    }

    public static int AecRunAlTalk() {
        return OK;
    }

    public static int AecSetHandle(int handle) {
        return OK;
    }

    public static int AecCloseTalk() {
        return OK;
    }

    public static int AecOpenAudio() {
        return OK;
    }

    public static int AecCloseAudio() {
        return OK;
    }

    public static int AecQuit() {
        return OK;
    }

    public static int AecSendTalkData() {
        return OK;
    }

    // ---- encodings ----

    private static final char[] BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".toCharArray();

    /** RFC 4648 base 32 of the text's UTF-8 bytes, without padding. */
    public static String base32Encode(String text) {
        if (text == null) {
            return "";
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder((bytes.length * 8 + 4) / 5);
        int buffer = 0;
        int bits = 0;
        for (byte b : bytes) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                out.append(BASE32[(buffer >> (bits - 5)) & 31]);
                bits -= 5;
            }
        }
        if (bits > 0) {
            out.append(BASE32[(buffer << (5 - bits)) & 31]);
        }
        return out.toString();
    }

    // ---- helpers ----

    private static synchronized int known(int handle) {
        return handles.containsKey(handle) ? OK : FAIL;
    }

    private static synchronized int online(int handle) {
        Handle h = handles.get(handle);
        return h != null && h.state == STATE_ONLINE ? OK : FAIL;
    }

    private static synchronized Device deviceOf(int handle) {
        Handle h = handles.get(handle);
        return h == null ? null : h.device;
    }

    /**
     * The next frame of an opened stream, one frame time after the last: w×h×4 bytes (RGBA) of
     * the device's colour now, each a key frame. A recording in progress keeps it as a JPEG.
     */
    private static int frame(int handle, FrameData frame, boolean playback) {
        Handle h;
        long wait;
        synchronized (IvyIoSdkJni.class) {
            h = handles.get(handle);
            if (h == null || h.state != STATE_ONLINE || frame == null || (playback ? !h.playback : h.video.isEmpty())) {
                return noFrame(frame);
            }
            wait = h.lastFrameAt + FRAME_MS - System.currentTimeMillis();
        }
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return FAIL;
            }
        }
        synchronized (IvyIoSdkJni.class) {
            h.lastFrameAt = System.currentTimeMillis();
            frame.data = solid(h.device.colour(), frame.data);
            frame.dataLen = frame.data.length;
            frame.video_w = FRAME_W;
            frame.video_h = FRAME_H;
            frame.video_frameRate = (int) (1000 / FRAME_MS);
            frame.key = 1;
            frame.type = 0;
            frame.pts = playback ? h.playbackFrom + h.lastFrameAt - h.playbackOpenedAt : h.lastFrameAt;
            if (h.recordOut != null && !playback) {
                try {
                    h.recordOut.add(jpeg(frame.data, FRAME_W, FRAME_H), h.lastFrameAt);
                } catch (IOException e) {
                    // the file went away: the recording keeps what it has
                }
            }
        }
        return OK;
    }

    /** A frame of one colour (ARGB int) as RGBA bytes, in the given array when it is the right size. */
    private static byte[] solid(int argb, byte[] into) {
        byte[] data = into != null && into.length == FRAME_W * FRAME_H * 4 ? into : new byte[FRAME_W * FRAME_H * 4];
        for (int i = 0; i < data.length; i += 4) {
            data[i] = (byte) (argb >> 16);
            data[i + 1] = (byte) (argb >> 8);
            data[i + 2] = (byte) argb;
            data[i + 3] = (byte) (argb >> 24);
        }
        return data;
    }

    /** JPEG of w×h RGBA pixels. */
    private static byte[] jpeg(byte[] rgba, int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = (y * w + x) * 4;
                image.setRGB(x, y, (rgba[i] & 0xff) << 16 | (rgba[i + 1] & 0xff) << 8 | (rgba[i + 2] & 0xff));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    private static int noFrame(FrameData frame) {
        if (frame != null) {
            frame.dataLen = 0;
        }
        return noData();
    }

    private static int noData() {
        try {
            Thread.sleep(READ_WAIT_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return FAIL;
    }
}

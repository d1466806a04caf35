// Stand-in for the camera maker's device SDK (com.ivyio.sdk.IvyIoSdkJni, a JNI library that no
// registry serves). It talks to no real device: every handle is a simulated camera that accepts
// any account, logs in as administrator, keeps every setting a command or CGI call sends and
// answers later commands with all it keeps ("ret":0 plus the stored keys and the UID it was
// created with), has no recordings, sends no events, and whose opened live video, audio and
// playback yield no frames. LAN discovery finds no devices. Settings live in memory for the
// process, per device (UID, else name/MAC, else address), so a recreated handle to the same
// device gets them back.
package com.ivyio.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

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

    private static final class Handle {
        final String deviceKey;
        int state = STATE_CREATED;
        long createdAt = System.currentTimeMillis();
        long loggedInAt;

        Handle(String deviceKey) {
            this.deviceKey = deviceKey;
        }
    }

    private static final Map<Integer, Handle> handles = new HashMap<>();
    private static final Map<String, JSONObject> deviceSettings = new HashMap<>();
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
        if (uid != null && !uid.isEmpty()) {
            key = "uid:" + uid;
        } else if (name != null && !name.isEmpty()) {
            key = "name:" + name;
        } else {
            key = "url:" + (url == null ? "" : url.url + ":" + url.port);
        }
        int handle = nextHandle++;
        handles.put(handle, new Handle(key));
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
        JSONObject settings = settingsOf(handle);
        if (settings == null) {
            return FAIL;
        }
        model.value = settings.optInt("model", 0);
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

    // ---- commands: what is set is kept, and every answer carries what is kept ----

    public static synchronized int sendCommand(int handle, int cmd, String request, Response response, int timeout) {
        JSONObject settings = settingsOf(handle);
        if (settings == null) {
            return FAIL;
        }
        if (request != null && !request.trim().isEmpty()) {
            try {
                JSONObject req = new JSONObject(request);
                Iterator<String> keys = req.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    settings.put(key, req.get(key));
                }
            } catch (JSONException e) {
                return FAIL;
            }
        }
        response.resp = answer(settings);
        return OK;
    }

    /** Takes a CGI query ("cmd=...&key=value..."), keeps its values and answers with result 0. */
    public static synchronized int doCGI(int handle, String request, Response response, int timeout) {
        JSONObject settings = settingsOf(handle);
        if (settings == null) {
            return FAIL;
        }
        if (request != null) {
            for (String pair : request.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String key = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
                if ("cmd".equals(key)) {
                    continue;
                }
                try {
                    settings.put(key, URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    return FAIL;
                }
            }
        }
        response.resp = "<CGI_Result><result>0</result></CGI_Result>";
        return OK;
    }

    private static JSONObject settingsOf(int handle) {
        Handle h = handles.get(handle);
        if (h == null) {
            return null;
        }
        JSONObject settings = deviceSettings.get(h.deviceKey);
        if (settings == null) {
            // A device reached by its UID reports that UID with its device info (0x5609).
            settings = new JSONObject(h.deviceKey.startsWith("uid:")
                    ? Collections.singletonMap("uid", h.deviceKey.substring(4)) : new HashMap<>());
            deviceSettings.put(h.deviceKey, settings);
        }
        return settings;
    }

    private static String answer(JSONObject settings) {
        try {
            JSONObject answer = new JSONObject(settings.toString());
            answer.put("ret", 0);
            return answer.toString();
        } catch (JSONException e) {
            return "{\"ret\":0}";
        }
    }

    // ---- discovery: no devices on the simulated LAN ----

    public static synchronized int discovery(DiscoveryNode[] nodes, int maxCount) {
        return 0;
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

    // ---- events: the simulated camera sends none ----

    public static int getEvent(int handle, Event event) {
        return noData();
    }

    public static int getEvent2(int handle, Event event) {
        return noData();
    }

    // ---- live video, audio and talk: they open, and no frame ever arrives ----

    public static int openVideo(int handle, OpenVideoArgs args, int timeout, int channel) {
        return online(handle);
    }

    public static int closeVideo(int handle, int timeout, int channel) {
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

    public static int getStreamData(int handle, int streamType, FrameData frame, IvyIoInteger keyFlag,
                                    int decodeFormat, int channel) {
        return noFrame(frame);
    }

    public static int getRawStreamData(int handle, int streamType, FrameData frame, IvyIoInteger keyFlag,
                                       int channel) {
        return noFrame(frame);
    }

    public static int getStreamYUV420P(int handle, byte[] y, byte[] u, byte[] v, IvyIoInteger yLen,
                                       IvyIoInteger uLen, IvyIoInteger vLen, IvyIoInteger width,
                                       IvyIoInteger height, IvyIoInteger frameType, int channel) {
        return noData();
    }

    /** No key frame ever arrives, so there is none to turn into a picture. */
    public static int keyFrame2Picture(int handle, byte[] keyFrame, byte[] picture, IvyIoInteger pictureSize,
                                       int channel) {
        pictureSize.value = 0;
        return FAIL;
    }

    /** The simulated camera has no picture to give. */
    public static int netSnapPicture(int handle, String path, int timeout) {
        return FAIL;
    }

    /** Local recording of the (empty) stream. */
    public static int startRecord(int handle, int recordType, String path, int maxSize, int channel) {
        return online(handle);
    }

    public static int stopRecord(int handle, int channel) {
        return known(handle);
    }

    /** No stream is ever recorded, so there is no TS file to convert. */
    public static void ts2mp4(String inFile, String outFile, int id) {
    }

    // ---- playback of recordings: the device has none ----

    public static int openPlayback(int handle, OpenPlaybackArgs args, int timeout, int channel) {
        return online(handle);
    }

    public static int openPlaybackEx(int handle, OpenPlaybackArgs args, PlaybackVideoInfo info, int timeout,
                                     int channel) {
        return online(handle);
    }

    public static int closePlayback(int handle, ClosePlaybackArgs args, int timeout, int channel) {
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

    public static int getPlaybackRawStreamData(int handle, int streamType, FrameData frame, IvyIoInteger keyFlag,
                                               int channel) {
        return noFrame(frame);
    }

    public static int getPlaybackStreamData(int handle, int streamType, FrameData frame, IvyIoInteger keyFlag,
                                            int decodeFormat, int channel) {
        return noFrame(frame);
    }

    public static int getPlaybackStreamDataEx(int handle, int streamType, FrameData frame, FrameData frame2,
                                              IvyIoInteger keyFlag, int decodeFormat, int channel) {
        noFrame(frame2);
        return noFrame(frame);
    }

    public static int getPlaybackStreamYUV420P(int handle, byte[] y, byte[] u, byte[] v, IvyIoInteger yLen,
                                               IvyIoInteger uLen, IvyIoInteger vLen, IvyIoInteger width,
                                               IvyIoInteger height, IvyIoInteger frameType, IvyIoInteger keyFlag,
                                               IvyIoLong timestamp, int channel) {
        return noData();
    }

    /** Answers every page with no recordings (total 0, current 0). */
    public static int getPlaybackRecordList(int handle, GetPlaybackListArgs args, PlaybackRecordListArgs list,
                                            int timeout, int channel) {
        int result = online(handle);
        if (result != OK) {
            return result;
        }
        if (list instanceof PlaybackRecordListArgsType3) {
            PlaybackRecordListArgsType3 page = (PlaybackRecordListArgsType3) list;
            page.totalCnt = 0;
            page.curCnt = 0;
            page.recordInfo = new PlaybackRecordListInfoArgsType3[0];
        } else if (list instanceof PlaybackRecordListArgsArrayType0) {
            PlaybackRecordListArgsType0 page = new PlaybackRecordListArgsType0();
            page.totalCnt = 0;
            page.curCnt = 0;
            page.list = new PlaybackRecordListInfoArgsType0[0];
            ((PlaybackRecordListArgsArrayType0) list).list = new PlaybackRecordListArgsType0[]{page};
        }
        return OK;
    }

    // ---- downloads of recordings: there is none to download ----

    public static int startDownLoadFosIPCRecord(int handle, String path, String fileName, int type) {
        return FAIL;
    }

    public static int downloadRecord(int handle, DownloadRecord record, String path, int type) {
        return FAIL;
    }

    public static int stopDownLoadFosIPCRecord(int handle, int type) {
        return known(handle);
    }

    public static void downloadRecordCancel(int handle) {
    }

    // ---- doorbell calls ----

    /** Nobody is calling and nobody answered: state 0. */
    public static int getVideoCallState(int handle, IvyIoInteger state, int timeout) {
        state.value = 0;
        return online(handle);
    }

    public static int doorBellQueryAnswerState(int handle, IvyIoInteger state, int timeout) {
        state.value = 0;
        return online(handle);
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

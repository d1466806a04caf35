package app.util;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.text.TextUtils;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ellara.sdk.ipc.MotionDetectConfig;
import db.AlarmKeyUtils;
import db.MessageDatabase;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import app.log.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import app.net.AppPrefs;

public abstract class CommonUtils {
    public static String pendingText = "";
    public static NotificationManager notificationManager;
    /**
     * Used only by parseOfflinePushMessage. It is obtained lazily and closed after each call.
     */
    private static MessageDatabase messageDb;

    /**
     * Unlike isFullFrameDetection, this needs the area at the origin and exactly 10000 by 10000.
     * For example, 9999 wide gives false. Only the one area at the returned index is checked.
     */
    public static boolean isFullScreenMotion(com.ellara.sdk.nvr.MotionDetectConfig config) {
        int index = getFirstEnabledNvrAreaIndex(config);
        if (config.area_object == null) {
            return false;
        }
        com.ellara.sdk.nvr.MotionDetectConfig.AreaInfo info = config.area_object[index];
        return info.x == 0 && info.y == 0 && info.width == 10000 && info.height == 10000;
    }

    /**
     * True only when isEnableFlip is exactly 1. A missing camera or info gives false.
     */
    public static boolean isFlipEnabled(Camera camera) {
        return (camera == null || camera.getProductAllInfo() == null || camera.getProductAllInfo().isEnableFlip != 1) ? false : true;
    }

    /**
     * Parses a push payload into a MessageAlarm and stores it in the message database
     * when it is newer than the last known message.
     */
    public static synchronized MessageAlarm parseOfflinePushMessage(String pushMessage, long younerMsgId, int loginMode) {
        MessageAlarm msgAlarm = null;
        if (!TextUtils.isEmpty(pushMessage)) {
            try {
                JSONObject msg = new JSONObject(pushMessage);
                String title = "";
                String imageBaseInfoId = "";
                String subId = "";
                String multiDetectType = "";
                String modelId = "";
                String tempContent = "";
                String cloudDate;
                // msgTime2 is in seconds, so it is multiplied by 1000 for milliseconds (5 becomes
                // 5000). Otherwise msgTime is kept as given, and with neither the current time is
                // used.
                if (!msg.isNull("msgTime2")) {
                    cloudDate = DateUtils.format("yyyy-MM-dd HH:mm:ss", msg.getLong("msgTime2") * 1000L);
                } else if (!msg.isNull("msgTime")) {
                    cloudDate = msg.getString("msgTime");
                } else {
                    cloudDate = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
                }
                String msgId = "";
                if (!msg.isNull("msgId")) {
                    msgId = msg.getString("msgId");
                }
                // "content" holds a second JSON document as a string. A missing or malformed one
                // throws and ends parsing with null.
                JSONObject jsonObj = new JSONObject(msg.getString("content"));
                int type = 0;
                if (!jsonObj.isNull("msg_type")) {
                    type = jsonObj.getInt("msg_type");
                }
                if (!jsonObj.isNull("modelId")) {
                    modelId = jsonObj.getString("modelId");
                }
                String timesIPC = "";
                if (!jsonObj.isNull("times")) {
                    timesIPC = jsonObj.getString("times");
                }
                if (!jsonObj.isNull("title")) {
                    title = jsonObj.getString("title");
                }
                if (!jsonObj.isNull("mulitLangContents")) {
                    tempContent = jsonObj.getString("mulitLangContents");
                }
                String description = "";
                if (!jsonObj.isNull("description")) {
                    description = jsonObj.getString("description");
                }
                String devMac = "";
                if (!jsonObj.isNull("mac")) {
                    devMac = jsonObj.getString("mac");
                }
                if (!jsonObj.isNull("imageBaseInfoId")) {
                    imageBaseInfoId = jsonObj.getString("imageBaseInfoId");
                }
                if (!jsonObj.isNull("subId")) {
                    subId = jsonObj.getString("subId");
                }
                if (!jsonObj.isNull("multi_detect_type")) {
                    multiDetectType = jsonObj.getString("multi_detect_type");
                }
                String media = "";
                String mediaId = "";
                String mediaRes = "";
                String mediaPre = "";
                int cut = 0;
                int size = 0;
                // The raw media string is stored as it is. Its fields are parsed only when it is
                // non-empty, and absent fields default to 0 or "".
                if (!jsonObj.isNull("media")) {
                    media = jsonObj.getString("media");
                    if (!TextUtils.isEmpty(media)) {
                        JSONObject mediaObj = new JSONObject(media);
                        cut = !mediaObj.isNull("cut") ? mediaObj.getInt("cut") : 0;
                        if (!mediaObj.isNull("id")) {
                            mediaId = mediaObj.getString("id");
                            Logger.d("CommonUtils", "push message mediaId-->" + mediaId);
                        } else {
                            mediaId = "";
                        }
                        if (!mediaObj.isNull("size")) {
                            size = mediaObj.getInt("size");
                            Logger.d("CommonUtils", "push message mediaSize-->" + size);
                        } else {
                            size = 0;
                        }
                        if (!mediaObj.isNull("res")) {
                            Object res = mediaObj.get("res");
                            if (res instanceof String) {
                                mediaRes = mediaObj.getString("res");
                            } else if (res instanceof JSONArray) {
                                mediaRes = mediaObj.getJSONArray("res").toString();
                                if (mediaRes.contains("[")) {
                                    mediaRes = mediaRes.replace("[", "");
                                }
                                if (mediaRes.contains("]")) {
                                    mediaRes = mediaRes.replace("]", "");
                                }
                                if (mediaRes.contains("\"")) {
                                    mediaRes = mediaRes.replace("\"", "");
                                }
                            } else {
                                mediaRes = "";
                            }
                            Logger.d("CommonUtils", "push message mediaRes-->" + mediaRes);
                        } else {
                            mediaRes = "";
                        }
                        if (!mediaObj.isNull("pre")) {
                            // "pre" must be an integer. It is stored as its decimal string, so 3
                            // becomes "3".
                            mediaPre = "" + mediaObj.getInt("pre");
                            Logger.d("CommonUtils", "push message mediaPre-->" + mediaPre);
                        } else {
                            mediaPre = "";
                        }
                    }
                }
                int devType = 0;
                if (!jsonObj.isNull("devType")) {
                    devType = jsonObj.getInt("devType");
                }
                String stationMac = "";
                if (!jsonObj.isNull("stationMac")) {
                    stationMac = jsonObj.getString("stationMac");
                }
                int chn = 0;
                if (!jsonObj.isNull("chn")) {
                    chn = jsonObj.getInt("chn");
                }
                // NVR messages carry the recorder's own MAC in "nvrMac"
                String baseMac = stationMac;
                if (2 == devType && !jsonObj.isNull("nvrMac")) {
                    baseMac = jsonObj.getString("nvrMac");
                }
                Logger.d("CommonUtils", "push message mac-->" + devMac + " msgId-->" + msgId + "  cloudPushDate-->" + cloudDate + "  timesIPC-->" + timesIPC + "=====" + description + " msgType-->" + type);
                MessageAlarm msgAlarm2 = new MessageAlarm();
                msgAlarm = msgAlarm2;
                msgAlarm2.setType(type);
                msgAlarm2.setMac(devMac);
                msgAlarm2.setTitle(title);
                msgAlarm2.setMessage(description);
                msgAlarm2.setCloudDate(cloudDate);
                msgAlarm2.setIPCTimes(timesIPC);
                msgAlarm2.setMsgId(msgId);
                msgAlarm2.setMedia(media);
                msgAlarm2.setMediaId(mediaId);
                msgAlarm2.setMediaRes(mediaRes);
                msgAlarm2.setMediaPre(mediaPre);
                msgAlarm2.setChn(chn);
                msgAlarm2.setDeviceType(devType);
                msgAlarm2.setMediaSize(size);
                msgAlarm2.setMulitLangContents(tempContent);
                msgAlarm2.setCut(cut);
                int iotMsgType = type;
                // Type 100 is treated as a photo doorbell. If modelId maps to a nonzero detect
                // type, that id replaces the type and the device becomes a camera.
                if (msgAlarm2.getType() == 100) {
                    devType = EDeviceType.PHOTODOORBELL.getValue();
                    if (!TextUtils.isEmpty(modelId)) {
                        int detectType = getDetectTypeId(modelId);
                        if (detectType != 0) {
                            iotMsgType = detectType;
                            Logger.d("CommonUtils", "push message iot msgId------------------------> modelId=" + modelId + " iotMsgType=" + iotMsgType);
                            msgAlarm2.setType(iotMsgType);
                            devType = EDeviceType.CAMERA.getValue();
                        }
                    }
                    msgAlarm2.setDeviceType(devType);
                    Logger.d("CommonUtils", "msgDeviceType=" + devType + " mulitLangContents=" + tempContent);
                    // The title is replaced by the entry for the short language code when one
                    // exists. Otherwise the payload title stays.
                    if (!TextUtils.isEmpty(tempContent)) {
                        String languageCode = getShortLanguageCode(true);
                        Logger.d("CommonUtils", "msgDeviceType  languageCode=" + languageCode);
                        JSONObject jsonContent = new JSONObject(tempContent);
                        if (!jsonContent.isNull(languageCode)) {
                            JSONObject jsonDetail = jsonContent.getJSONObject(languageCode);
                            if (!jsonDetail.isNull("title")) {
                                title = jsonDetail.getString("title");
                                msgAlarm2.setTitle(title);
                            }
                        }
                    }
                }
                // Only BPI and type 2 messages carry a base MAC, because only they have a station
                // or recorder above the device.
                if (EDeviceType.BPI.getValue() == msgAlarm2.getDeviceType() || 2 == msgAlarm2.getDeviceType()) {
                    msgAlarm2.setBaseMac(baseMac);
                }
                AlarmKeyUtils.assignKey(msgAlarm2);
                msgAlarm2.setRead(false);
                msgAlarm2.setAnswer(false);
                Logger.d("CommonUtils", "记录的消息日期为:" + cloudDate);
                // Stores only when msgId is greater than both the per-MAC tag in AppPrefs and
                // younerMsgId, so equal or older ids are never inserted again. A non-numeric or
                // empty msgId throws here; the catch below then returns the already-filled alarm
                // without storing it.
                if (new AppPrefs(ZendevoApplication.getInstance()).getUserTagLong(devMac) < Long.parseLong(msgId)
                        && younerMsgId < Long.parseLong(msgId)) {
                    if (messageDb == null) {
                        messageDb = MessageDatabase.getInstance();
                    }
                    // A message whose type stays 0 is returned but never stored.
                    if (iotMsgType != 0) {
                        ContentValues cv = new ContentValues();
                        cv.put("type", Integer.valueOf(iotMsgType));
                        // Devices of type 2 are stored and inserted under the recorder MAC
                        // (baseMac) instead of the device MAC.
                        if (2 == devType) {
                            cv.put("mac", EncodeUtils.encrypt(baseMac));
                        } else {
                            cv.put("mac", EncodeUtils.encrypt(devMac));
                        }
                        if (EDeviceType.BPI.getValue() == devType || 2 == devType) {
                            cv.put("stationMac", EncodeUtils.encrypt(baseMac));
                            cv.put("chn", Integer.valueOf(chn));
                        }
                        cv.put("title", title);
                        cv.put("message", description);
                        cv.put("date", cloudDate);
                        cv.put("times", timesIPC);
                        if (!TextUtils.isEmpty(msgId)) {
                            cv.put("msgId", msgId);
                        }
                        cv.put("usertag", EncodeUtils.encrypt(Account.getInstance().getUserTag()));
                        cv.put("media", EncodeUtils.encrypt(media));
                        cv.put("mediaId", mediaId);
                        cv.put("mediaRes", mediaRes);
                        cv.put("mediaPre", mediaPre);
                        cv.put("mediaSize", Integer.valueOf(size));
                        cv.put("mulitLangContents", tempContent);
                        cv.put("devType", Integer.valueOf(devType));
                        cv.put("subId", subId);
                        cv.put("multi_detect_type", multiDetectType);
                        cv.put("cut", Integer.valueOf(cut));
                        long isSucc;
                        if (2 == devType) {
                            isSucc = messageDb.insertAlarm(cv, msgId, baseMac);
                        } else {
                            isSucc = messageDb.insertAlarm(cv, msgId, devMac);
                        }
                        Logger.d("CommonUtils", "insert warning msg isSucc? = " + (isSucc >= 0L));
                        // A negative result means no row was inserted. The unique id is the result
                        // concatenated with timesIPC as text, e.g. 42 and "123" give "42123".
                        if (isSucc >= 0L) {
                            msgAlarm2.setUniqueID(isSucc + timesIPC);
                            BaseDevice currentDevice = ActivityStack.currentDevice;
                            // After a successful insert, an open BPI is marked as having unread
                            // messages.
                            if (currentDevice != null && currentDevice.getType() == EDeviceType.BPI) {
                                ((BpiInfo) ActivityStack.currentDevice).setExistUnreadMsg(-1);
                            }
                            // Type 19 saves a picture whose path is built from payload values
                            // (devMac, timesIPC, mediaPre). Only a path that canonicalizes under
                            // AlarmPic is submitted, so a value with separators or ".." is
                            // rejected.
                            if (iotMsgType == 19) {
                                String alarmPicDir = ActivityStack.storageDir + "AlarmPic";
                                String alarmPicPath = alarmPicDir + File.separator + devMac + File.separator + timesIPC + mediaPre + ".jpg";
                                if (isInsideDir(new File(alarmPicDir), new File(alarmPicPath))) {
                                    AlarmPicSaver.submitFaceDetectMessage(imageBaseInfoId, devMac, msgId, alarmPicPath, cloudDate);
                                } else {
                                    Logger.e("CommonUtils", "alarm picture path outside storage folder");
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e("CommonUtils", "parseOfflinePushMessage Exception");
                e.printStackTrace();
            } finally {
                if (messageDb != null) {
                    messageDb.close();
                }
            }
        }
        return msgAlarm;
    }

    private static boolean isInsideDir(File base, File target) {
        try {
            // The trailing separator stops a sibling such as "AlarmPic2" from passing as inside
            // "AlarmPic". The base itself does not count as inside, and any IOException yields
            // false.
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Each pair of bytes is read little-endian, so {0x34, 0x12} gives 0x1234. With an odd length
     * the last byte is dropped, so 3 bytes give one short.
     */
    public static short[] toShortArray(byte[] data) {
        if (data == null) {
            return null;
        }
        short[] s = new short[(data.length / 2)];
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
        return s;
    }

    /**
     * Lists are searched in the order cameras, base stations, BPI, NVR, ringbells, and the first
     * case-insensitive match wins. Ringbells are matched by MAC address, not UID.
     */
    public static BaseDevice findDeviceByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        Iterator it;
        if (!(ActivityStack.cameraList == null || ActivityStack.cameraList.size() <= 0)) {
            it = ActivityStack.cameraList.iterator();
            while (it.hasNext()) {
                Camera temp = (Camera) it.next();
                if (temp.getIpcUid().equalsIgnoreCase(uid)) {
                    return temp;
                }
            }
        }
        if (!(ActivityStack.baseStationList == null || ActivityStack.baseStationList.size() <= 0)) {
            it = ActivityStack.baseStationList.iterator();
            while (it.hasNext()) {
                BaseStation temp2 = (BaseStation) it.next();
                if (temp2.getUid().equalsIgnoreCase(uid)) {
                    return temp2;
                }
            }
        }
        if (!(ActivityStack.bpiList == null || ActivityStack.bpiList.size() <= 0)) {
            it = ActivityStack.bpiList.iterator();
            while (it.hasNext()) {
                BpiInfo temp22 = (BpiInfo) it.next();
                if (temp22.getUid().equalsIgnoreCase(uid)) {
                    return temp22;
                }
            }
        }
        if (!(ActivityStack.nvrList == null || ActivityStack.nvrList.size() <= 0)) {
            it = ActivityStack.nvrList.iterator();
            while (it.hasNext()) {
                NVR temp3 = (NVR) it.next();
                if (temp3.getUid().equalsIgnoreCase(uid)) {
                    return temp3;
                }
            }
        }
        if (!(ActivityStack.ringbellList == null || ActivityStack.ringbellList.size() <= 0)) {
            it = ActivityStack.ringbellList.iterator();
            while (it.hasNext()) {
                Ringbell temp4 = (Ringbell) it.next();
                if (temp4.getMacAddr().equalsIgnoreCase(uid)) {
                    return temp4;
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 when the camera or its info is missing, 1 when 24-hour storage is enabled, and 2
     * when it is disabled.
     */
    public static int get24HStorageMode(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return 0;
        }
        return camera.getProductAllInfo().enable24HStorage ? 1 : 2;
    }

    /**
     * Full frame requires both area_object and area_object2 to cover the frame. A width or height
     * of at least 9996 counts as full.
     */
    public static boolean isFullFrameDetection(MotionDetectConfig config) {
        int i;
        MotionDetectConfig.AreaInfo info;
        int i2 = 0;
        if (config.area_object == null) {
            return false;
        }
        if (config.area_object2 == null) {
            return false;
        }
        boolean basicMode = false;
        i = 0;
        while (true) {
            if (i >= config.area_object.length) {
                break;
            }
            info = config.area_object[i];
            if (info.x == 0 && info.y == 0 && info.width >= 9996 && info.height >= 9996) {
                basicMode = true;
                break;
            }
            i++;
        }
        boolean linkagemMode = false;
        i = 0;
        while (true) {
            if (i >= config.area_object2.length) {
                break;
            }
            info = config.area_object2[i];
            if (info.x == 0 && info.y == 0 && info.width >= 9996 && info.height >= 9996) {
                linkagemMode = true;
                break;
            }
            i++;
        }
        // Two areas also cover the frame when one starts at the origin and they are full-width
        // strips whose heights sum to at least 9996, e.g. 10000x5000 plus 10000x4996. Full-height
        // columns summed by width work the same way. Only the first two areas are checked, and
        // overlap is not.
        if (config.area_object.length > 1 && ((config.area_object[0].x == 0 && config.area_object[0].y == 0) || (config.area_object[1].x == 0 && config.area_object[1].y == 0))) {
            if (config.area_object[0].width >= 9996 && config.area_object[1].width >= 9996 && config.area_object[0].height + config.area_object[1].height >= 9996) {
                basicMode = true;
            } else if (config.area_object[0].height >= 9996 && config.area_object[1].height >= 9996 && config.area_object[0].width + config.area_object[1].width >= 9996) {
                basicMode = true;
            }
        }
        if (config.area_object2.length > 1 && ((config.area_object2[0].x == 0 && config.area_object2[0].y == 0) || (config.area_object2[1].x == 0 && config.area_object2[1].y == 0))) {
            if (config.area_object2[0].width >= 9996 && config.area_object2[1].width >= 9996 && config.area_object2[0].height + config.area_object2[1].height >= 9996) {
                linkagemMode = true;
            } else if (config.area_object2[0].height >= 9996 && config.area_object2[1].height >= 9996 && config.area_object2[0].width + config.area_object2[1].width >= 9996) {
                linkagemMode = true;
            }
        }
        if (basicMode && linkagemMode) {
            i2 = 1;
        }
        return i2 != 0;
    }

    /**
     * False when the NVR, the channel's info or its product info is missing.
     */
    public static boolean isAutoFocusEnabled(NVR nvr, int chn) {
        return (nvr == null || nvr.getNVRIPCInfo(chn) == null || nvr.getNVRIPCInfo(chn).mProductAllInfo == null) ? false : nvr.getNVRIPCInfo(chn).mProductAllInfo.isEnableAutoFocus;
    }

    /**
     * False when the camera or its product info is missing.
     */
    public static boolean isSdAvailable(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        return camera.getProductAllInfo().isEnableSDAvailable;
    }

    /**
     * True only when sdFlag is exactly 1. Any other value or missing info gives false.
     */
    public static boolean hasSdCard(Camera camera) {
        return (camera == null || camera.getProductAllInfo() == null || camera.getProductAllInfo().sdFlag != 1) ? false : true;
    }
}

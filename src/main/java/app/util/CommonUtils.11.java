package app.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import app.constant.AppState;
import db.AlarmKeyUtils;
import db.MessageDatabase;
import app.log.Logger;
import app.net.AppPrefs;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.LoadActivity;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.OneTouchCallActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.LoadingDialog;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.doorbell.DoorbellCallActivity;
import java.io.File;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers for push handling. parsePushMessage reads and writes the shared ActivityStack
 * state and a static MessageDatabase field.
 */
public abstract class CommonUtils {
    public static NotificationManager notificationManager;
    private static MessageDatabase messageDb;
    public static String pendingText = "";
    private static LoadingDialog loadingDialog;
    private static boolean handled;

    /**
     * Parses one push payload, stores it as an alarm message and routes the UI from the
     * pending-launch flags. It is synchronized on the class so that two pushes never interleave
     * their changes to ActivityStack.pushDevice or the pending flags. It returns true for types
     * 101 and 102. It returns false when no device matches, the message is too old, or parsing
     * throws. Otherwise it returns whether the insert succeeded.
     */
    public static synchronized boolean parsePushMessage(String mesaage, boolean byClick, boolean pendingPlaying, Context context) {
        // Returns before any parsing, so the database is not touched.
        if (TextUtils.isEmpty(mesaage)) {
            return false;
        }
        boolean success = false;
        try {
            JSONObject mesgJson = new JSONObject(mesaage);
            String title = "";
            String receiveMac = "";
            String blobId = "";
            String subId = "";
            String multiDetectType = "";
            String image = "";
            String cloudPushDate;
            String receiveMsgId;
            String mediaId = "";
            String mediaRes = "";
            long callPushMsgTime = 0;
            // Click payloads carry msgTime in seconds; for example, 90 becomes 90000 ms. Fields
            // are read from the top-level object.
            if (byClick) {
                if (!mesgJson.isNull("msgTime")) {
                    cloudPushDate = DateUtils.formatTime("yyyy-MM-dd HH:mm:ss", mesgJson.getLong("msgTime") * 1000);
                    // callPushMsgTime is set only here. Without msgTime it stays 0, so the 30 s
                    // and 60 s call windows below count as expired.
                    callPushMsgTime = mesgJson.getLong("msgTime") * 1000;
                } else {
                    cloudPushDate = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                }
                if (!mesgJson.isNull("msgId")) {
                    // msgId must be numeric because it is later parsed with Long.parseLong. When
                    // it is absent, the empty string makes that parse throw, and the method
                    // returns false.
                    receiveMsgId = "" + mesgJson.getLong("msgId");
                } else {
                    receiveMsgId = "";
                }
            } else {
                // On this path msgTime2 is in seconds and takes priority. msgTime is used as an
                // already formatted string. It must still give 8 date digits once the dashes are
                // removed, or the date check below throws.
                if (!mesgJson.isNull("msgTime2")) {
                    cloudPushDate = DateUtils.formatTime("yyyy-MM-dd HH:mm:ss", mesgJson.getLong("msgTime2") * 1000);
                } else if (mesgJson.isNull("msgTime")) {
                    cloudPushDate = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                } else {
                    cloudPushDate = mesgJson.getString("msgTime");
                }
                // msgTime, msgTime2 and msgId come from the outer object. The next step replaces
                // mesgJson with the parsed "content" string, so every later field is read from
                // that nested object.
                receiveMsgId = !mesgJson.isNull("msgId") ? mesgJson.getString("msgId") : "";
                // The actual message fields are nested inside "content"
                mesgJson = new JSONObject(mesgJson.getString("content"));
            }

            if (!mesgJson.isNull("image")) {
                image = mesgJson.getString("image");
            }

            int msgType = 0;
            if (!mesgJson.isNull("msg_type")) {
                msgType = mesgJson.getInt("msg_type");
            }

            String receiveTimes = !mesgJson.isNull("times") ? mesgJson.getString("times") : "";
            String modelId = !mesgJson.isNull("modelId") ? mesgJson.getString("modelId") : "";

            if (!mesgJson.isNull("title")) {
                title = mesgJson.getString("title");
            }

            String mulitLangContents = "";
            if (!mesgJson.isNull("mulitLangContents")) {
                mulitLangContents = mesgJson.getString("mulitLangContents");
            }

            String mesageDescription = "";
            if (!mesgJson.isNull("description")) {
                mesageDescription = mesgJson.getString("description");
            }

            if (!mesgJson.isNull("mac")) {
                receiveMac = mesgJson.getString("mac");
            }

            if (!mesgJson.isNull("imageBaseInfoId")) {
                blobId = mesgJson.getString("imageBaseInfoId");
            }

            if (!mesgJson.isNull("subId")) {
                subId = mesgJson.getString("subId");
            }
            if (!mesgJson.isNull("multi_detect_type")) {
                multiDetectType = mesgJson.getString("multi_detect_type");
            }

            String media = "";
            String mediaPre = "";
            int cutType = 0;
            int mediaSize = 0;
            if (!mesgJson.isNull("media")) {
                media = mesgJson.getString("media");
                if (!TextUtils.isEmpty(media)) {
                    // The media field is itself a JSON string. The raw string, not the parsed
                    // object, is what gets encrypted and stored.
                    JSONObject obj = new JSONObject(media);
                    if (!obj.isNull("cut")) {
                        cutType = obj.getInt("cut");
                    }
                    if (!obj.isNull("id")) {
                        mediaId = obj.getString("id");
                        Logger.d("CommonUtils", "push message mediaId-->" + mediaId);
                    }
                    if (!obj.isNull("size")) {
                        mediaSize = obj.getInt("size");
                        Logger.d("CommonUtils", "push message mediaSize-->" + mediaSize);
                    }
                    if (!obj.isNull("res")) {
                        // res may be a single string or an array. Any other type stores as an
                        // empty string.
                        Object res = obj.get("res");
                        if (res instanceof String) {
                            mediaRes = obj.getString("res");
                        } else if (res instanceof JSONArray) {
                            // The array is flattened to a comma list, so ["720p","1080p"] is
                            // stored as 720p,1080p. Brackets and quotes inside elements are
                            // stripped too.
                            JSONArray array = obj.getJSONArray("res");
                            mediaRes = array.toString();
                            if (mediaRes.contains("[")) mediaRes = mediaRes.replace("[", "");
                            if (mediaRes.contains("]")) mediaRes = mediaRes.replace("]", "");
                            if (mediaRes.contains("\"")) mediaRes = mediaRes.replace("\"", "");
                        } else {
                            mediaRes = "";
                        }
                        Logger.d("CommonUtils", "push message mediaRes-->" + mediaRes);
                    }
                    if (!obj.isNull("pre")) {
                        // pre is read as an int and kept as a decimal string. It becomes part of
                        // the face-detect picture file name.
                        mediaPre = "" + obj.getInt("pre");
                        Logger.d("CommonUtils", "push message mediaPre-->" + mediaPre);
                    }
                }
            }

            int devType = 0;
            if (!mesgJson.isNull("devType")) {
                devType = mesgJson.getInt("devType");
            }
            String stationMac = !mesgJson.isNull("stationMac") ? mesgJson.getString("stationMac") : "";
            int channel = 0;
            if (!mesgJson.isNull("chn")) {
                channel = mesgJson.getInt("chn");
            }
            // For devType 2, nvrMac replaces stationMac. That value is then used as the storage
            // key, the NVR lookup key and the broadcast MAC.
            if (2 == devType) {
                if (!mesgJson.isNull("nvrMac")) {
                    stationMac = mesgJson.getString("nvrMac");
                }
            }

            int pushMsgType = msgType;
            // Type 100 defaults to a photo doorbell. A modelId with a non-zero detect type turns
            // it into a camera message of that type.
            if (msgType == 100) {
                devType = EDeviceType.PHOTODOORBELL.getValue();
                if (!TextUtils.isEmpty(modelId)) {
                    int detectTypeId = getDetectTypeId(modelId);
                    if (detectTypeId != 0) {
                        pushMsgType = detectTypeId;
                        devType = EDeviceType.CAMERA.getValue();
                        Logger.d("CommonUtils", "push message iot msgId------------------------> modelId=" + modelId + " iotMsgType=" + pushMsgType);
                    }
                }

                Logger.d("CommonUtils", "msgDeviceType=" + devType + " mulitLangContents=" + mulitLangContents);
                // The title is replaced only when mulitLangContents has an entry for the short
                // language code with a title. Otherwise the plain title stays.
                if (!TextUtils.isEmpty(mulitLangContents)) {
                    String languageCode = getShortLanguageCode(true);
                    Logger.d("CommonUtils", "msgDeviceType  languageCode=" + languageCode);
                    JSONObject contents = new JSONObject(mulitLangContents);
                    if (!contents.isNull(languageCode)) {
                        JSONObject langContents = contents.getJSONObject(languageCode);
                        if (!langContents.isNull("title")) {
                            title = langContents.getString("title");
                        }
                    }
                }
            }
            Logger.d("CommonUtils", "push message online mac-->" + receiveMac + " msgId-->" + receiveMsgId +
                    "  cloudPushDate-->" + cloudPushDate + "  timesIPC-->" + receiveTimes
                    + "=====" + mesageDescription + " imageBaseInfoId:" + blobId + " msgType：" + pushMsgType);

            // Types 101 and 102 only show a notification and return true before device lookup and
            // database use. The return is true even when jumpType or the needed param is missing
            // and nothing is shown.
            if (pushMsgType == 101 || pushMsgType == 102) {
                JSONObject params = null;
                if (!mesgJson.isNull("jumpType")) {
                    String jumpType = mesgJson.getString("jumpType");
                    if (!mesgJson.isNull("params")) {
                        params = mesgJson.getJSONObject("params");
                    }
                    switch (jumpType) {
                        case "h5":
                            if (params != null && !params.isNull("url")) {
                                showPushNotification(title, mesageDescription, jumpType, params.getString("url"), context, image, pushMsgType);
                            }
                            break;
                        case "nav":
                            if (params != null && !params.isNull("page")) {
                                showPushNotification(title, mesageDescription, jumpType, params.getString("page"), context, image, pushMsgType);
                            }
                            break;
                        case "store":
                            if (params != null && !params.isNull("url")) {
                                showPushNotification(title, mesageDescription, jumpType, params.getString("url"), context, image, pushMsgType);
                            }
                            break;
                        default:
                            break;
                    }
                }
                return true;
            }

            Logger.i("CommonUtils", "当前设备的记录个数-->" + ActivityStack.cameras.size() + "+" + ActivityStack.baseStations.size());
            // Cleared on every call so that a device matched by an earlier push is never reused.
            ActivityStack.pushDevice = null;
            // With no devices loaded, the receipt is broadcast and handled directly. pushDevice
            // then stays null, so the method returns false below.
            if (ActivityStack.cameras.size() == 0 && ActivityStack.baseStations.size() == 0 && ActivityStack.nvrs.size() == 0 && ActivityStack.gateways.size() == 0 && ActivityStack.photoDoorbells.size() == 0) {
                if (102 != pushMsgType || msgType != 100) {
                    Intent intent = new Intent();
                    intent.setAction("com.example.camapp.action_warning_msg_received");
                    intent.putExtra(AppState.KEY_MAC, receiveMac);
                    ZendevoApplication.getInstance().sendBroadcast(intent);
                    if (!pendingPlaying) {
                        handlePushMessage(byClick, title, mesageDescription, receiveMac, false, false, 0, image);
                    }
                }
            } else {
                // Find the device the message belongs to
                boolean foundCamera = false;
                // Cameras are searched first, by MAC.
                for (Object item : ActivityStack.cameras) {
                    Camera camera = (Camera) item;
                    if (camera.getMacAddr().equals(receiveMac)) {
                        ActivityStack.pushDevice = camera;
                        Logger.d("CommonUtils", "查找到Global.pushCamera=" + ActivityStack.pushDevice.getMacAddr());
                        foundCamera = true;
                        break;
                    }
                }
                // Only a camera match sets foundCamera. A match in a later list replaces one from
                // an earlier list. The break here leaves only the channel loop, so later stations
                // are still scanned.
                if (!foundCamera && ActivityStack.baseStations.size() != 0) {
                    for (Object item : ActivityStack.baseStations) {
                        BaseStation nextStation = (BaseStation) item;
                        // Assumes getBpiInfos() holds at least getChannelCount() entries; empty
                        // slots are skipped.
                        for (int i = 0; i < nextStation.getChannelCount(); i++) {
                            BaseDevice info = nextStation.getBpiInfos()[i];
                            if (info != null && info.getMacAddr() != null && info.getMacAddr().equals(receiveMac)) {
                                ActivityStack.pushDevice = info;
                                Logger.d("CommonUtils", "查找到Global.pushBpi=" + ActivityStack.pushDevice.getMacAddr());
                                break;
                            }
                        }
                    }
                }
                // NVRs match stationMac, not receiveMac.
                if (!foundCamera && ActivityStack.nvrs.size() != 0) {
                    for (Object item : ActivityStack.nvrs) {
                        NVR nvr = (NVR) item;
                        if (nvr.getMacAddr().equals(stationMac)) {
                            ActivityStack.pushDevice = nvr;
                            Logger.d("CommonUtils", "查找到Global.pushNVR=" + ActivityStack.pushDevice.getMacAddr());
                            break;
                        }
                    }
                }
                if (!foundCamera && ActivityStack.gateways.size() != 0) {
                    for (Object item : ActivityStack.gateways) {
                        Gateway iotDevice = (Gateway) item;
                        if (iotDevice.getMacAddr().equals(receiveMac)) {
                            ActivityStack.pushDevice = iotDevice;
                            Logger.d("CommonUtils", "查找到Global.pushIotDevice=" + ActivityStack.pushDevice.getMacAddr());
                            break;
                        }
                    }
                }
                if (!foundCamera && ActivityStack.photoDoorbells.size() != 0) {
                    for (Object item : ActivityStack.photoDoorbells) {
                        PhotoDoorbell photoIotDevice = (PhotoDoorbell) item;
                        // Photo doorbells match on either the device id or the MAC.
                        if (photoIotDevice.getDeviceId().equals(receiveMac) || photoIotDevice.getMacAddr().equals(receiveMac)) {
                            ActivityStack.pushDevice = photoIotDevice;
                            Logger.d("CommonUtils", "查找到Global.pushIotDevice=" + ActivityStack.pushDevice.getMacAddr());
                            break;
                        }
                    }
                }
            }

            long currentIotTime;
            // The stored value is read by receiveMac and compared with msgId below. Only newer
            // messages are stored.
            if (ActivityStack.pushDevice != null) {
                currentIotTime = new AppPrefs(ZendevoApplication.getInstance()).getUserTagLong(receiveMac);
            } else {
                Logger.d("CommonUtils", "Global.pushDevice == null&& Global.pushIotDevice == null");
                if (102 == pushMsgType) {
                    if (!ActivityStack.pendingAlarmTab && !pendingPlaying) {
                        handlePushMessage(byClick, title, mesageDescription, receiveMac, false, false, 0, image);
                    } else {
                        ActivityStack.pendingAlarmTab = false;
                        Intent intent2 = new Intent();
                        intent2.setClass(context, MainActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    }
                }
                // No matching device means nothing is stored.
                return false;
            }
            // Without a recorded time only messages from today are accepted
            if (currentIotTime == 0) {
                // The date is in yyyy-MM-dd HH:mm:ss form. Removing the dashes gives yyyyMMdd
                // HH:mm:ss, and the first 8 characters are compared with today's yyyyMMdd.
                if (!cloudPushDate.replace("-", "").subSequence(0, 8).equals(DateUtils.getCurrentTime("yyyyMMdd"))) {
                    return false;
                }
            }
            Logger.d("CommonUtils", "记录的消息日期为:" + cloudPushDate);
            // Messages whose id is not greater than the recorded value fall through and return
            // false.
            if (currentIotTime < Long.parseLong(receiveMsgId)) {
                // Fetched lazily. The finally block closes it on every exit from the try,
                // including early returns.
                if (messageDb == null) {
                    messageDb = MessageDatabase.getInstance();
                }
                // Type 0 is never stored. The pending-launch routing in the else branches below
                // still runs.
                if (pushMsgType != 0) {
                    ContentValues values = new ContentValues();
                    values.put("type", Integer.valueOf(pushMsgType));
                    // devType 2 messages are stored under the NVR MAC; all others under the sender
                    // MAC.
                    if (2 == devType) {
                        values.put("mac", StrCrypto.encrypt(stationMac));
                    } else {
                        values.put("mac", StrCrypto.encrypt(receiveMac));
                    }
                    EDeviceType baseStationType = EDeviceType.BPI;
                    // Base station channel and NVR messages also record the station MAC and
                    // channel.
                    if (baseStationType.getValue() == devType || 2 == devType) {
                        values.put("stationMac", StrCrypto.encrypt(stationMac));
                        values.put("chn", Integer.valueOf(channel));
                    }
                    values.put("title", title);
                    values.put("message", mesageDescription);
                    values.put("date", cloudPushDate);
                    values.put("times", receiveTimes);
                    if (!TextUtils.isEmpty(receiveMsgId)) {
                        values.put("msgId", receiveMsgId);
                    }
                    values.put("usertag", StrCrypto.encrypt(Account.getInstance().getUserTag()));
                    values.put("media", StrCrypto.encrypt(media));
                    values.put("mediaId", mediaId);
                    values.put("mediaRes", mediaRes);
                    values.put("mediaPre", mediaPre);
                    values.put("mediaSize", Integer.valueOf(mediaSize));
                    values.put("mulitLangContents", mulitLangContents);
                    values.put("devType", Integer.valueOf(devType));
                    values.put("subId", subId);
                    values.put("multi_detect_type", multiDetectType);
                    values.put("cut", Integer.valueOf(cutType));
                    long retValue;
                    // The MAC passed here matches the one stored in the "mac" column.
                    if (2 == devType)
                        retValue = messageDb.insert(values, receiveMsgId, stationMac);
                    else
                        retValue = messageDb.insert(values, receiveMsgId, receiveMac);
                    // A non-negative result counts as success. For types 17 and 18 it also becomes
                    // the call id.
                    success = retValue >= 0;
                    Logger.d("CommonUtils", "insert warning msg isSucc? = " + success);
                    if (success) {
                        Intent ackIntent = new Intent();
                        ackIntent.setAction("com.example.camapp.action_warning_msg_received");
                        if (2 != devType)
                            ackIntent.putExtra(AppState.KEY_MAC, receiveMac);
                        else
                            ackIntent.putExtra(AppState.KEY_MAC, stationMac);
                        ackIntent.putExtra(AppState.KEY_MSG_TYPE, pushMsgType);
                        ZendevoApplication.getInstance().sendBroadcast(ackIntent);
                        // Marks a base station channel as having unread messages after a stored
                        // alarm.
                        if (ActivityStack.pushDevice != null
                                && ActivityStack.pushDevice.getType() == baseStationType) {
                            ((BpiInfo) ActivityStack.pushDevice).setExistUnreadMsg(-1);
                        }
                        if (pushMsgType == 19) {
                            // The face picture path is picRootDir/AlarmPic/<mac>/<times><pre>.jpg.
                            FileUtil.submitFaceDetectMessage(blobId, receiveMac, receiveMsgId,
                                    ActivityStack.picRootDir + "AlarmPic" + File.separator + receiveMac + File.separator + receiveTimes + mediaPre + ".jpg", cloudPushDate);
                        }
                        // Type 17 opens a call screen only for clicked pushes. Unclicked ones fall
                        // through to handlePushMessage.
                        if (pushMsgType == 17) {
                            if (byClick) {
                                String callId = "" + retValue;
                                if (ActivityStack.pendingAlarmTab || pendingPlaying) {
                                    ActivityStack.pendingAlarmTab = false;
                                    Intent pushIntent = new Intent();
                                    long now = System.currentTimeMillis();
                                    // A clicked call is still answerable for 30 s after msgTime.
                                    // After that the user is sent to the alarm tab instead.
                                    if (now - callPushMsgTime < 30 * 1000) {
                                        pushIntent.putExtra(AppState.KEY_MAC, receiveMac);
                                        pushIntent.putExtra(AppState.KEY_CALL_ID, callId);
                                        // On a cold start from a push, LoadActivity is opened with
                                        // the "jpush" extra, unless the alarm tab was requested.
                                        if (ActivityStack.pendingJpushLaunch && !ActivityStack.pendingToAlarm) {
                                            ActivityStack.pendingJpushLaunch = false;
                                            pushIntent.putExtra("jpush", true);
                                            pushIntent.putExtra("msgType", 17);
                                            pushIntent.setClass(context, LoadActivity.class);
                                        } else {
                                            pushIntent.setClass(context, OneTouchCallActivity.class);
                                        }
                                    } else {
                                        if (ActivityStack.pendingJpushLaunch && !ActivityStack.pendingToAlarm) {
                                            ActivityStack.pendingJpushLaunch = false;
                                            pushIntent.putExtra("jpush", true);
                                            pushIntent.setClass(context, LoadActivity.class);
                                        } else {
                                            pushIntent.putExtra("toAlarm", true);
                                            pushIntent.setClass(context, MainActivity.class);
                                        }
                                    }
                                    pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(pushIntent);
                                } else {
                                    Intent callIntent = new Intent(ZendevoApplication.getInstance(),
                                            OneTouchCallActivity.class);
                                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    callIntent.putExtra(AppState.KEY_CALL_ID, callId);
                                    callIntent.putExtra(AppState.KEY_MAC, receiveMac);
                                    callIntent.setPackage("com.example.camapp");
                                    // A fresh request code keeps Android from matching an existing
                                    // PendingIntent and reusing its old extras, since extras are
                                    // ignored when intents are compared.
                                    int requestID = (int) SystemClock.uptimeMillis();
                                    PendingIntent pendingIntent = PendingIntent.getActivity(ZendevoApplication.getInstance(), requestID, callIntent, PendingIntent.FLAG_IMMUTABLE);
                                    try {
                                        pendingIntent.send();
                                    } catch (PendingIntent.CanceledException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Returns before the generic handlePushMessage call so the call is
                                // not also shown as a normal alarm.
                                return success;
                            }
                        } else if (pushMsgType == 18) {
                            // A doorbell call opens only when no other call is pending, with a 60
                            // s window below.
                            if (byClick && TextUtils.isEmpty(ActivityStack.pendingCallId)) {
                                String callId = "" + retValue;
                                MessageAlarm alarm = new MessageAlarm();
                                if (ActivityStack.pendingAlarmTab || pendingPlaying) {
                                    ActivityStack.pendingAlarmTab = false;
                                    Intent pushIntent = new Intent();
                                    long now = System.currentTimeMillis();
                                    if (now - callPushMsgTime < 60 * 1000) {
                                        pushIntent.putExtra(AppState.KEY_MAC, receiveMac);
                                        alarm.setMediaId(mediaId);
                                        alarm.setMediaRes(mediaRes);
                                        alarm.setMediaPre(mediaPre);
                                        alarm.setMac(receiveMac);
                                        // The alarm media is saved and cached before the call
                                        // screen starts, because the screen gets only the MAC and
                                        // call id by intent.
                                        AlarmKeyUtils.save(alarm);
                                        ZendevoApplication.getInstance().putCache(AppState.KEY_ALARM, alarm);
                                        pushIntent.putExtra(AppState.KEY_CALL_ID, callId);
                                        if (ActivityStack.pendingJpushLaunch && !ActivityStack.pendingToAlarm) {
                                            ActivityStack.pendingJpushLaunch = false;
                                            pushIntent.putExtra("jpush", true);
                                            pushIntent.putExtra("msgType", 18);
                                            pushIntent.setClass(context, LoadActivity.class);
                                        } else {
                                            pushIntent.setClass(context, DoorbellCallActivity.class);
                                        }
                                    } else {
                                        if (ActivityStack.pendingJpushLaunch && !ActivityStack.pendingToAlarm) {
                                            ActivityStack.pendingJpushLaunch = false;
                                            pushIntent.putExtra("jpush", true);
                                            pushIntent.setClass(context, LoadActivity.class);
                                        } else {
                                            pushIntent.putExtra("toAlarm", true);
                                            pushIntent.setClass(context, MainActivity.class);
                                        }
                                    }
                                    pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(pushIntent);
                                } else {
                                    alarm.setMediaId(mediaId);
                                    alarm.setMediaRes(mediaRes);
                                    alarm.setMediaPre(mediaPre);
                                    alarm.setMac(receiveMac);
                                    AlarmKeyUtils.save(alarm);
                                    ZendevoApplication.getInstance().putCache(AppState.KEY_ALARM, alarm);
                                    Intent callIntent = new Intent(ZendevoApplication.getInstance(), DoorbellCallActivity.class);
                                    callIntent.setPackage("com.example.camapp");
                                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    callIntent.putExtra(AppState.KEY_CALL_ID, callId);
                                    callIntent.putExtra(AppState.KEY_MAC, receiveMac);
                                    int requestID = (int) SystemClock.uptimeMillis();
                                    PendingIntent pendingIntent = PendingIntent.getActivity(ZendevoApplication.getInstance(), requestID, callIntent, PendingIntent.FLAG_IMMUTABLE);
                                    try {
                                        pendingIntent.send();
                                    } catch (PendingIntent.CanceledException e) {
                                        e.printStackTrace();
                                    }
                                }
                                return success;
                            }
                            // Reached when a type 18 push is not clicked or a call is already
                            // pending. Both flags are cleared so that a later push does not
                            // reroute.
                            ActivityStack.pendingAlarmTab = false;
                            ActivityStack.pendingJpushLaunch = false;
                        } else if (ActivityStack.pendingAlarmTab) {
                            ActivityStack.pendingAlarmTab = false;
                            Intent pushIntent = new Intent();
                            pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            pushIntent.putExtra("toAlarm", true);
                            pushIntent.setClass(context, MainActivity.class);
                            context.startActivity(pushIntent);
                            return success;
                        } else if (ActivityStack.pendingJpushLaunch) {
                            ActivityStack.pendingJpushLaunch = false;
                            Intent pushIntent = new Intent();
                            pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (ActivityStack.pendingToAlarm) {
                                pushIntent.putExtra("toAlarm", true);
                                pushIntent.setClass(context, MainActivity.class);
                            } else {
                                pushIntent.putExtra("jpush", true);
                                pushIntent.setClass(context, LoadActivity.class);
                            }
                            context.startActivity(pushIntent);
                            return success;
                        }
                        // While a playback is pending, the stored message shows no UI.
                        if (!pendingPlaying) {
                            handlePushMessage(byClick, title, mesageDescription, receiveMac, false, false, 0, image);
                        }
                    } else if (ActivityStack.pendingJpushLaunch) {
                        ActivityStack.pendingJpushLaunch = false;
                        Intent pushIntent = new Intent();
                        pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (ActivityStack.pendingToAlarm) {
                            pushIntent.putExtra("toAlarm", true);
                            pushIntent.setClass(context, MainActivity.class);
                        } else {
                            pushIntent.putExtra("jpush", true);
                            pushIntent.setClass(context, LoadActivity.class);
                        }
                        context.startActivity(pushIntent);
                    } else if (ActivityStack.pendingAlarmTab) {
                        ActivityStack.pendingAlarmTab = false;
                        Intent pushIntent = new Intent();
                        pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pushIntent.putExtra("toAlarm", true);
                        pushIntent.setClass(context, MainActivity.class);
                        context.startActivity(pushIntent);
                    }
                }
                return success;
            }
            // Reached when msgId is not newer than the recorded value.
            return false;
        } catch (Exception e) {
            // Any exception ends here and returns the current value of success. That is false
            // before the insert, but true if routing throws after a successful insert.
            Logger.e("CommonUtils", "parsePushMessage Exception");
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early returns.
            if (messageDb != null) {
                messageDb.close();
            }
        }
        return success;
    }
}

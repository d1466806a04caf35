/*
 * Exposes the native IvyIo SDK to Java through static methods that return int result codes, where
 * 0 means success. Stream, talk, playback, recording and discovery methods forward straight to
 * IvyIoSdkJni, sometimes reordering arguments or fixing the stream type, decode format or timeout.
 * Configuration methods build a JSON request from a HashMap, or by Gson-serializing a config
 * object, and send it with sendCommand under a numeric command id. They then read the reply's
 * "ret" and copy any fields present into caller-supplied objects. Many settings share command
 * 26189 and are told apart by "cgiType", with a getter and a setter for each setting. In most of
 * these methods a failed send, an empty reply or a JSON error maps to 1, while a nonzero "ret"
 * from the device is passed through unchanged.
 */
package com.ellara.sdk.nvr;

import android.text.TextUtils;

import app.log.Logger;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.ellara.sdk.ipc.DevSystemTime;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;
import com.google.gson.Gson;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.Event;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.OpenVideoArgs;
import com.ivyio.sdk.PlaybackPauseArgsType0;
import com.ivyio.sdk.PlaybackPauseArgsType1;
import com.ivyio.sdk.PlaybackResumeArgsType0;
import com.ivyio.sdk.PlaybackResumeArgsType1;
import com.ivyio.sdk.PlaybackSeekArgs;
import com.ivyio.sdk.Response;

import util.BitFlags;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, and every member is static, so the only per-session state is the handle that
 * callers pass in and that is handed unchanged to the native layer.
 */
public class FosNVRJNI {
    /**
     * The native closeAudio call takes (handle, timeout, channel), and this wrapper keeps that
     * same order.
     */
    public static int CloseAudio(int handle, int timeout, int channel) {
        return IvyIoSdkJni.closeAudio(handle, timeout, channel);
    }

    /**
     * The wrapper takes channel before timeout, but the native call takes timeout before channel,
     * so the two are swapped here. Callers must follow the wrapper's order.
     */
    public static int CloseTalk(int handle, int channel, int timeout) {
        return IvyIoSdkJni.closeTalk(handle, timeout, channel);
    }

    /**
     * Swaps channel and timeout in the same way as CloseTalk before calling the native closeVideo.
     */
    public static int CloseVideo(int handle, int channel, int timeout) {
        return IvyIoSdkJni.closeVideo(handle, timeout, channel);
    }

    /**
     * Passes the caller's node array and maxCount to the native discovery call and returns that
     * call's result unchanged.
     */
    public static int Discovery(DiscoveryNode[] discoveryNodes, int maxCount) {
        return IvyIoSdkJni.discovery(discoveryNodes, maxCount);
    }

    public static int GetAudioData(int handle, int channel, com.ivyio.sdk.FrameData frameData) {
        // Fixes the stream-type argument at 1, where GetVideoData passes 0, and fixes the
        // decode-format argument at 21. The stream-info slot gets a fresh IvyIoInteger, so
        // whatever the native call writes there is thrown away.
        return IvyIoSdkJni.getStreamData(handle, 1, frameData, new IvyIoInteger(0), 21, channel);
    }

    /**
     * Forwards to the native getEvent, which fills the caller's Event. getEvent2 is the separate
     * native entry point for the second event variant.
     */
    public static int GetEvent(int handle, Event event) {
        return IvyIoSdkJni.getEvent(handle, event);
    }

    /**
     * Reads the motion-detection settings with command 24033 and cfgType 1, without naming a
     * channel. It returns the device's "ret" when the reply carries one. It returns 1 when the
     * send fails, the reply is empty, "ret" is missing or the JSON cannot be parsed. Only keys
     * that are present and not null overwrite fields, so absent keys leave the caller's earlier
     * values in place. On a JSON error, fields copied before the error stay written.
     */
    public static int GetMotionDetectConfig(int handle, MotionDetectConfig motionDetectConfig) {
        HashMap params = new HashMap();
        params.put("cfgType", 1);
        String request = new JSONObject(params).toString();
        Response response = new Response();
        // The timeout is fixed at 30000 here rather than taken from the caller, unlike
        // GetProductAllInfo and SetSystemTime.
        int sendResult = IvyIoSdkJni.sendCommand(handle, 24033, request, response, 30000);
        Logger.debug("", "GET_MOTION_DETECT_CONFIG:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                JSONObject responseJson = new JSONObject(response.resp);
                // A reply without "ret" skips all parsing and falls through to the final return of
                // 1.
                if (!responseJson.isNull("ret")) {
                    int ret = responseJson.getInt("ret");
                    // With a nonzero ret, the caller's object is left untouched and that ret is
                    // returned as is.
                    if (ret == 0) {
                        if (!responseJson.isNull("channel")) {
                            // This overload takes the channel from the reply. The overload that
                            // takes a channel argument stores the argument instead.
                            motionDetectConfig.channel = responseJson.getInt("channel");
                        }
                        if (!responseJson.isNull("enable")) {
                            motionDetectConfig.enable = responseJson.getInt("enable");
                        }
                        if (!responseJson.isNull("linkage")) {
                            motionDetectConfig.linkage = responseJson.getInt("linkage");
                        }
                        if (!responseJson.isNull("snapInterval")) {
                            motionDetectConfig.snapInterval = responseJson.getInt("snapInterval");
                        }
                        if (!responseJson.isNull("triggerInterval")) {
                            motionDetectConfig.triggerInterval = responseJson.getInt("triggerInterval");
                        }
                        if (!responseJson.isNull("moveAlarmEnable")) {
                            motionDetectConfig.moveAlarmEnable = responseJson.getInt("moveAlarmEnable");
                        }
                        if (!responseJson.isNull("pirAlarmEnable")) {
                            motionDetectConfig.pirAlarmEnable = responseJson.getInt("pirAlarmEnable");
                        }
                        if (!responseJson.isNull("schedule")) {
                            JSONArray scheduleArray = responseJson.getJSONArray("schedule");
                            // The schedule array is replaced by a new one sized from the reply. An
                            // empty JSON array therefore gives a zero-length schedule, not the old
                            // contents.
                            motionDetectConfig.schedule = new long[scheduleArray.length()];
                            for (int index = 0; index < motionDetectConfig.schedule.length; index++) {
                                motionDetectConfig.schedule[index] = scheduleArray.getLong(index);
                            }
                        }
                        if (!responseJson.isNull("sensitivity")) {
                            motionDetectConfig.sensitivity = responseJson.getInt("sensitivity");
                        }
                        if (!responseJson.isNull("area")) {
                            // getString turns the JSON array back into its text, so the substring
                            // test below can look at it. For example,
                            // [{"x":0,"y":0,"width":40,"height":30}] takes the object branch and
                            // [1,0,1] takes the int-list branch. The test matches those key names
                            // anywhere in the text.
                            String string = responseJson.getString("area");
                            // Areas given as objects carry their geometry; otherwise the area is a plain int list
                            if (string.contains("width") && string.contains("height") && string.contains("x") && string.contains("y")) {
                                JSONArray areaArray = new JSONArray(string);
                                // Only area_object is assigned in this branch. area_array keeps
                                // whatever the caller's object already held, and the int-list
                                // branch does the reverse.
                                motionDetectConfig.area_object = new MotionDetectConfig.AreaInfo[areaArray.length()];
                                int index = 0;
                                while (index < areaArray.length()) {
                                    // Each element must be a JSON object. The cast throws
                                    // ClassCastException otherwise, and that exception is not a
                                    // JSONException, so the catch below does not handle it.
                                    JSONObject areaJson = (JSONObject) areaArray.get(index);
                                    // Each area starts from a new AreaInfo, so keys missing from
                                    // one element keep a new AreaInfo's initial values rather than
                                    // those of the previous element.
                                    MotionDetectConfig.AreaInfo areaInfo = new MotionDetectConfig.AreaInfo();
                                    if (!areaJson.isNull("enable")) {
                                        areaInfo.enable = areaJson.getInt("enable");
                                    }
                                    if (!areaJson.isNull("height")) {
                                        areaInfo.height = areaJson.getInt("height");
                                    }
                                    if (!areaJson.isNull("width")) {
                                        areaInfo.width = areaJson.getInt("width");
                                    }
                                    if (!areaJson.isNull("x")) {
                                        areaInfo.x = areaJson.getInt("x");
                                    }
                                    if (!areaJson.isNull("y")) {
                                        areaInfo.y = areaJson.getInt("y");
                                    }
                                    if (!areaJson.isNull("sensitivity")) {
                                        areaInfo.sensitivity = areaJson.getInt("sensitivity");
                                    }
                                    motionDetectConfig.area_object[index] = areaInfo;
                                    index++;
                                }
                            } else {
                                // In this form each element is read with getInt, so a non-numeric
                                // entry raises JSONException and the method returns 1 after partly
                                // filling the config.
                                JSONArray areaValues = new JSONArray(string);
                                motionDetectConfig.area_array = new int[areaValues.length()];
                                for (int index = 0; index < motionDetectConfig.area_array.length; index++) {
                                    motionDetectConfig.area_array[index] = areaValues.getInt(index);
                                }
                            }
                        }
                        // Both this return and the next one hand back ret. This one is reached
                        // only after a successful ret of 0 and full parsing.
                        return ret;
                    }
                    return ret;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached on a failed send, an empty reply, a reply without "ret" or a caught JSON error.
        return 1;
    }

    /**
     * Reads per-channel motion settings through the shared command 26189 with cgiType 1. The
     * request also carries the config's model field, so the caller must set model before calling.
     * Compared with the 24033 reader, this one also copies the grid size and the car, human and
     * pet alarm switches. A missing "ret" and any exception both give 1.
     */
    public static int GetMotionDetectConfigNew(int handle, int channel, MotionDetectConfig motionDetectConfig) {
        HashMap params = new HashMap();
        params.put("channel", Integer.valueOf(channel));
        // model is read from the object being filled, so it works both as an input to the request
        // and as a field the caller keeps.
        params.put("model", motionDetectConfig.model);
        params.put("cgiType", 1);
        params.put("standardization", 1);
        String request = new JSONObject(params).toString();
        Response response = new Response();
        Logger.debug("", "GET_MOTION_DETECT_CONFIG:" + request + "  26189");
        int sendResult = IvyIoSdkJni.sendCommand(handle, 26189, request, response, 30000);
        Logger.debug("", "GET_MOTION_DETECT_CONFIG:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                JSONObject responseJson = new JSONObject(response.resp);
                // getInt throws when "ret" is absent. The broad catch below then turns that into a
                // return of 1.
                int ret = responseJson.getInt("ret");
                if (ret == 0) {
                    // The channel is stored from the argument before any other field, because the
                    // reply is not read for it.
                    motionDetectConfig.channel = channel;
                    if (!responseJson.isNull("enable")) {
                        motionDetectConfig.enable = responseJson.getInt("enable");
                    }
                    if (!responseJson.isNull("linkage")) {
                        motionDetectConfig.linkage = responseJson.getInt("linkage");
                    }
                    if (!responseJson.isNull("snapInterval")) {
                        motionDetectConfig.snapInterval = responseJson.getInt("snapInterval");
                    }
                    if (!responseJson.isNull("triggerInterval")) {
                        motionDetectConfig.triggerInterval = responseJson.getInt("triggerInterval");
                    }
                    if (!responseJson.isNull("moveAlarmEnable")) {
                        motionDetectConfig.moveAlarmEnable = responseJson.getInt("moveAlarmEnable");
                    }
                    if (!responseJson.isNull("pirAlarmEnable")) {
                        motionDetectConfig.pirAlarmEnable = responseJson.getInt("pirAlarmEnable");
                    }
                    if (!responseJson.isNull("schedule")) {
                        JSONArray scheduleArray = responseJson.getJSONArray("schedule");
                        motionDetectConfig.schedule = new long[scheduleArray.length()];
                        for (int index = 0; index < motionDetectConfig.schedule.length; index++) {
                            motionDetectConfig.schedule[index] = scheduleArray.getLong(index);
                        }
                    }
                    if (!responseJson.isNull("sensitivity")) {
                        motionDetectConfig.sensitivity = responseJson.getInt("sensitivity");
                    }
                    // rowNumber and colNumber are copied only by this reader and by the channel
                    // overload of the 24033 reader. The other overload never touches them.
                    if (!responseJson.isNull("rowNumber")) {
                        motionDetectConfig.rowNumber = responseJson.getInt("rowNumber");
                    }
                    if (!responseJson.isNull("colNumber")) {
                        motionDetectConfig.colNumber = responseJson.getInt("colNumber");
                    }
                    if (!responseJson.isNull("carAlarmEnable")) {
                        motionDetectConfig.carAlarmEnable = responseJson.getInt("carAlarmEnable");
                    }
                    if (!responseJson.isNull("humanAlarmEnable")) {
                        motionDetectConfig.humanAlarmEnable = responseJson.getInt("humanAlarmEnable");
                    }
                    if (!responseJson.isNull("petAlarmEnable")) {
                        motionDetectConfig.petAlarmEnable = responseJson.getInt("petAlarmEnable");
                    }
                    if (!responseJson.isNull("area")) {
                        String string = responseJson.getString("area");
                        // Uses the same substring test on the area text as the 24033 reader to
                        // choose between object areas and a plain int list.
                        if (string.contains("width") && string.contains("height") && string.contains("x") && string.contains("y")) {
                            JSONArray areaArray = new JSONArray(string);
                            motionDetectConfig.area_object = new MotionDetectConfig.AreaInfo[areaArray.length()];
                            int index = 0;
                            while (index < areaArray.length()) {
                                // A non-object element raises ClassCastException. Here it is
                                // caught, because this method's catch takes any Exception.
                                JSONObject areaJson = (JSONObject) areaArray.get(index);
                                MotionDetectConfig.AreaInfo areaInfo = new MotionDetectConfig.AreaInfo();
                                if (!areaJson.isNull("enable")) {
                                    areaInfo.enable = areaJson.getInt("enable");
                                }
                                if (!areaJson.isNull("height")) {
                                    areaInfo.height = areaJson.getInt("height");
                                }
                                if (!areaJson.isNull("width")) {
                                    areaInfo.width = areaJson.getInt("width");
                                }
                                if (!areaJson.isNull("x")) {
                                    areaInfo.x = areaJson.getInt("x");
                                }
                                if (!areaJson.isNull("y")) {
                                    areaInfo.y = areaJson.getInt("y");
                                }
                                if (!areaJson.isNull("sensitivity")) {
                                    areaInfo.sensitivity = areaJson.getInt("sensitivity");
                                }
                                motionDetectConfig.area_object[index] = areaInfo;
                                index++;
                            }
                        } else {
                            JSONArray areaValues = new JSONArray(string);
                            motionDetectConfig.area_array = new int[areaValues.length()];
                            for (int index = 0; index < motionDetectConfig.area_array.length; index++) {
                                motionDetectConfig.area_array[index] = areaValues.getInt(index);
                            }
                        }
                    }
                    return ret;
                }
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 1;
    }

    /**
     * Reads raw playback audio with stream type 1. The stream-info slot is a throwaway
     * IvyIoInteger starting at -1, so its output is discarded.
     */
    public static int GetPBAudioData(int handle, int channel, com.ivyio.sdk.FrameData frameData) {
        return IvyIoSdkJni.getPlaybackRawStreamData(handle, 1, frameData, new IvyIoInteger(-1), channel);
    }

    /**
     * Queries the device twice, first with command 22025 for product info and then with 22029 for
     * ability bits, and then asks for the model. It returns 0 only when both commands answered
     * with ret 0. The model lookup runs whatever those results were, unless a JSON error jumped to
     * the catch first. The fields are filled in the order the replies are handled, so a failure
     * partway leaves earlier fields set.
     */
    public static int GetProductAllInfo(int handle, int timeout, ProductAllInfo productAllInfo) {
        // Each of the two flags records whether its own command succeeded. Together they decide
        // the return code at the end.
        boolean infoLoaded = false;
        boolean abilityLoaded = false;
        try {
            Response response = new Response();
            // This command sends an empty string as its request body, not a JSON object.
            int sendResult = IvyIoSdkJni.sendCommand(handle, 22025, "", response, timeout);
            Logger.debug("", "GetProductAllInfo:" + response.resp);
            if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
                JSONObject infoJson = new JSONObject(response.resp);
                // A reply without "ret" throws JSONException, and the outer catch then skips the
                // ability query and the model lookup, so the method returns 1.
                if (infoJson.getInt("ret") == 0) {
                    infoLoaded = true;
                    if (!infoJson.isNull("language")) {
                        productAllInfo.language = infoJson.getInt("language");
                    }
                    if (!infoJson.isNull("sensorType")) {
                        productAllInfo.sensorType = infoJson.getInt("sensorType");
                    }
                    if (!infoJson.isNull("wifiType")) {
                        productAllInfo.wifiType = infoJson.getInt("wifiType");
                    }
                    if (!infoJson.isNull("firmwareVersion")) {
                        // The firmwareVersion key from the reply is stored in the appVer field.
                        productAllInfo.appVer = infoJson.getString("firmwareVersion");
                    }
                    if (!infoJson.isNull("platType")) {
                        productAllInfo.platType = infoJson.getInt("platType");
                    }
                }
            }
            Response abilityResponse = new Response();
            int abilityCommand = IvyIoSdkJni.sendCommand(handle, 22029, "", abilityResponse, timeout);
            Logger.debug("", "GET_DEVABILITY:" + abilityResponse.resp);
            if (abilityCommand == 0 && !TextUtils.isEmpty(abilityResponse.resp)) {
                JSONObject abilityJson = new JSONObject(abilityResponse.resp);
                if (abilityJson.getInt("ret") == 0) {
                    abilityLoaded = true;
                    // Both arrays are reallocated with four zeroed slots on each successful
                    // ability reply. Keys missing from this reply therefore read as 0, not as
                    // leftovers from an earlier call.
                    productAllInfo.reserve = new int[4];
                    productAllInfo.reserveFlag = new int[4];
                    if (!abilityJson.isNull("val1")) {
                        productAllInfo.reserve[0] = abilityJson.getInt("val1");
                        // Only bit position 2 of val1 is decoded. The full val1 value is still
                        // kept in reserve[0] for other readers.
                        productAllInfo.isEnableZendevoCloudPush = BitFlags.isSet(productAllInfo.reserve[0], 2);
                    }
                    if (!abilityJson.isNull("val2")) {
                        productAllInfo.reserve[1] = abilityJson.getInt("val2");
                        // Positions 1 to 4 of val2 become the audio, temperature, humidity and PIR
                        // detection capabilities.
                        productAllInfo.isEnableAudioDetect = BitFlags.isSet(productAllInfo.reserve[1], 1);
                        productAllInfo.isEnableTemperatureDetect = BitFlags.isSet(productAllInfo.reserve[1], 2);
                        productAllInfo.isEnableHumidityDetect = BitFlags.isSet(productAllInfo.reserve[1], 3);
                        productAllInfo.isEnablePIRDetect = BitFlags.isSet(productAllInfo.reserve[1], 4);
                    }
                    if (!abilityJson.isNull("val3")) {
                        productAllInfo.reserve[2] = abilityJson.getInt("val3");
                    }
                    if (!abilityJson.isNull("val4")) {
                        productAllInfo.reserve[3] = abilityJson.getInt("val4");
                        // Positions 4, 5, 9 and 6 of val4 are decoded. The order of these
                        // assignments does not matter, because each reads the same stored value.
                        productAllInfo.isEnableLedOnOff = BitFlags.isSet(productAllInfo.reserve[3], 4);
                        productAllInfo.isEnableNightLight = BitFlags.isSet(productAllInfo.reserve[3], 5);
                        productAllInfo.isEnableIpcTipVoice = BitFlags.isSet(productAllInfo.reserve[3], 9);
                        productAllInfo.isEnableChangeVoice = BitFlags.isSet(productAllInfo.reserve[3], 6);
                    }
                    if (!abilityJson.isNull("val5")) {
                        // val5 to val8 are stored raw in reserveFlag with no derived flags.
                        // Callers must decode them.
                        productAllInfo.reserveFlag[0] = abilityJson.getInt("val5");
                    }
                    if (!abilityJson.isNull("val6")) {
                        productAllInfo.reserveFlag[1] = abilityJson.getInt("val6");
                    }
                    if (!abilityJson.isNull("val7")) {
                        productAllInfo.reserveFlag[2] = abilityJson.getInt("val7");
                    }
                    if (!abilityJson.isNull("val8")) {
                        productAllInfo.reserveFlag[3] = abilityJson.getInt("val8");
                    }
                    if (!abilityJson.isNull("val0")) {
                        // val0 has no reserve slot. Positions 0 to 10 are stored as BitFlags.isSet
                        // results directly into int flag fields.
                        productAllInfo.sdFlag = BitFlags.isSet(abilityJson.getInt("val0"), 0);
                        productAllInfo.outdoorFlag = BitFlags.isSet(abilityJson.getInt("val0"), 1);
                        productAllInfo.ptFlag = BitFlags.isSet(abilityJson.getInt("val0"), 2);
                        productAllInfo.zoomFlag = BitFlags.isSet(abilityJson.getInt("val0"), 3);
                        productAllInfo.rs485Flag = BitFlags.isSet(abilityJson.getInt("val0"), 4);
                        productAllInfo.ioAlarmFlag = BitFlags.isSet(abilityJson.getInt("val0"), 5);
                        productAllInfo.onvifFlag = BitFlags.isSet(abilityJson.getInt("val0"), 6);
                        productAllInfo.p2pFlag = BitFlags.isSet(abilityJson.getInt("val0"), 7);
                        productAllInfo.wpsFlag = BitFlags.isSet(abilityJson.getInt("val0"), 8);
                        productAllInfo.audioFlag = BitFlags.isSet(abilityJson.getInt("val0"), 9);
                        productAllInfo.talkFlag = BitFlags.isSet(abilityJson.getInt("val0"), 10);
                        // From position 11 upward the result is compared with 1 to give a boolean,
                        // so these fields are true only when isSet returns exactly 1.
                        productAllInfo.bDuplexVoice = BitFlags.isSet(abilityJson.getInt("val0"), 11) == 1;
                        productAllInfo.bNetworkAdapter = BitFlags.isSet(abilityJson.getInt("val0"), 12) == 1;
                        productAllInfo.bStreamMode = BitFlags.isSet(abilityJson.getInt("val0"), 13) == 1;
                        productAllInfo.bMotionArea = BitFlags.isSet(abilityJson.getInt("val0"), 14) == 1;
                        productAllInfo.bOneKeyCall = BitFlags.isSet(abilityJson.getInt("val0"), 15) == 1;
                        productAllInfo.bNightVisionSchedule = BitFlags.isSet(abilityJson.getInt("val0"), 16) == 1;
                    }
                }
            }
            // Starts at 0, so if the native getModel leaves it unchanged, model is stored as 0.
            // The getModel return code is only logged and never affects the result.
            IvyIoInteger model = new IvyIoInteger(0);
            Logger.debug("", "getModel re:" + IvyIoSdkJni.getModel(handle, model, timeout) + ",,model:" + model);
            productAllInfo.model = model.intValue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Failure of either command gives 1 even when the other one filled its fields.
        return infoLoaded && abilityLoaded ? 0 : 1;
    }

    /**
     * Stream type 0 with the caller's streamInfo, so the native playback reader can report frame
     * details back through it.
     */
    public static int GetRawPBData3(int handle, com.ivyio.sdk.FrameData frameData, IvyIoInteger streamInfo, int channel) {
        return IvyIoSdkJni.getPlaybackRawStreamData(handle, 0, frameData, streamInfo, channel);
    }

    /**
     * The wrapper takes channel second and frameData third, while the native call takes channel
     * last, so the arguments are reordered here.
     */
    public static int GetRawVideoData2(int handle, int channel, com.ivyio.sdk.FrameData frameData, IvyIoInteger streamInfo) {
        return IvyIoSdkJni.getRawStreamData(handle, 0, frameData, streamInfo, channel);
    }

    /**
     * Video with stream type 0 and the caller's decode format. GetAudioData reaches the same
     * native call with type 1.
     */
    public static int GetVideoData(int handle, int channel, com.ivyio.sdk.FrameData frameData, int decodeFormat, IvyIoInteger streamInfo) {
        return IvyIoSdkJni.getStreamData(handle, 0, frameData, streamInfo, decodeFormat, channel);
    }

    /**
     * The playback counterpart of GetVideoData, passing the caller's decode format and streamInfo
     * with stream type 0.
     */
    public static int GetVideoPBData(int handle, com.ivyio.sdk.FrameData frameData, int decodeFormat, IvyIoInteger streamInfo, int channel) {
        return IvyIoSdkJni.getPlaybackStreamData(handle, 0, frameData, streamInfo, decodeFormat, channel);
    }

    /**
     * Initializes the native SDK. It is called before any handle-based method here is used.
     */
    public static void Init() {
        IvyIoSdkJni.init();
    }

    /**
     * Logs in, then fetches the permission level into the caller's IvyIoInteger whatever the login
     * result was. Only the login code is returned, and the permission call's own result is
     * discarded.
     */
    public static int Login(int handle, IvyIoInteger permissionLevel, int timeout) {
        int login = IvyIoSdkJni.login(handle, timeout);
        IvyIoSdkJni.getPermissionLevel(handle, permissionLevel);
        return login;
    }

    /**
     * Parameters already match the native order, so nothing is swapped.
     */
    public static int OpenAudio(int handle, int audioType, int timeout, int channel) {
        return IvyIoSdkJni.openAudio(handle, audioType, timeout, channel);
    }

    /**
     * Channel and timeout are swapped here, as in CloseTalk.
     */
    public static int OpenTalk(int handle, int channel, int timeout) {
        return IvyIoSdkJni.openTalk(handle, timeout, channel);
    }

    /**
     * Passes the caller's OpenVideoArgs through unchanged, with the channel last.
     */
    public static int OpenVideo(int handle, OpenVideoArgs openVideoArgs, int timeout, int channel) {
        return IvyIoSdkJni.openVideo(handle, openVideoArgs, timeout, channel);
    }

    /**
     * Always sends the Type0 pause arguments with the caller's timeout. The boolean overload below
     * picks the type and fixes the timeout at 30000.
     */
    public static int PausePBVideo(int handle, int timeout) {
        return IvyIoSdkJni.playbackPause(handle, new PlaybackPauseArgsType0(), timeout);
    }

    /**
     * Forwards to the native restartDiscovery with no arguments. StopDiscovery is its counterpart.
     */
    public static void RestartDiscovery() {
        IvyIoSdkJni.restartDiscovery();
    }

    /**
     * Uses the Type0 resume arguments, matching PausePBVideo(int, int).
     */
    public static int ResumePBVideo(int handle, int timeout) {
        return IvyIoSdkJni.playbackResume(handle, new PlaybackResumeArgsType0(), timeout);
    }

    /**
     * The seek target comes entirely from the caller's PlaybackSeekArgs.
     */
    public static int SeekPBVideo(int handle, PlaybackSeekArgs playbackSeekArgs, int timeout, int channel) {
        return IvyIoSdkJni.playbackSeek(handle, playbackSeekArgs, timeout, channel);
    }

    /**
     * length is passed as given, separately from data.length, so the caller controls how many
     * bytes the native call is told to send.
     */
    public static int SendTalkData(int handle, byte[] data, int length, int channel) {
        return IvyIoSdkJni.sendTalkData(handle, data, length, channel);
    }

    /**
     * Writes motion settings with command 24031. The body is built by Gson-serializing the whole
     * config, with its keys taken from the config's fields. Because Gson leaves out null fields by
     * default, the isNull checks tell which area form is set. area_array wins when both are set.
     * For object areas, the top-level sensitivity is removed. For example, area_array [1,0,1] goes
     * out as "area":[1,0,1].
     */
    public static int SetMotionDetectConfig(int handle, MotionDetectConfig motionDetectConfig) {
        String json = new Gson().toJson(motionDetectConfig);
        try {
            JSONObject request = new JSONObject(json);
            // Checking area_array first means a config holding both forms sends only the int list.
            if (!request.isNull("area_array")) {
                request.put("area", request.getJSONArray("area_array"));
            } else if (!request.isNull("area_object")) {
                // Only in the object form is the top-level sensitivity dropped, which leaves
                // sensitivity to each area object.
                request.remove("sensitivity");
                request.put("area", request.getJSONArray("area_object"));
            }
            // Both source keys are removed after copying, so only "area" reaches the device.
            request.remove("area_array");
            request.remove("area_object");
            Response response = new Response();
            String requestString = request.toString();
            Logger.debug("", "SetMotionDetectConfig:" + requestString);
            int sendResult = IvyIoSdkJni.sendCommand(handle, 24031, requestString, response, 30000);
            Logger.debug("", "SetMotionDetectConfig:" + response.resp);
            if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
                // A reply without "ret" throws JSONException and gives 1 through the catch.
                return new JSONObject(response.resp).getInt("ret");
            }
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Sends the same Gson body as SetMotionDetectConfig, but through command 26189 with cgiType 2.
     * That pairs it with the cgiType 1 reader GetMotionDetectConfigNew. The area rewriting follows
     * the same rules.
     */
    public static int SetMotionDetectConfigNew(int handle, MotionDetectConfig motionDetectConfig) {
        String json = new Gson().toJson(motionDetectConfig);
        try {
            JSONObject request = new JSONObject(json);
            // put replaces any model value that Gson already wrote, so the sent value always
            // matches the object's model field.
            request.put("model", motionDetectConfig.model);
            request.put("cgiType", 2);
            request.put("standardization", 1);
            if (!request.isNull("area_array")) {
                request.put("area", request.getJSONArray("area_array"));
            } else if (!request.isNull("area_object")) {
                request.remove("sensitivity");
                request.put("area", request.getJSONArray("area_object"));
            }
            request.remove("area_array");
            request.remove("area_object");
            Response response = new Response();
            String requestString = request.toString();
            Logger.debug("", "SetMotionDetectConfigNew:" + requestString);
            int sendResult = IvyIoSdkJni.sendCommand(handle, 26189, requestString, response, 30000);
            Logger.debug("", "SetMotionDetectConfigNew:" + response.resp);
            if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
                return new JSONObject(response.resp).getInt("ret");
            }
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Builds the time request by hand, so several keys differ from the field names: mon becomes
     * "month", minute becomes "min" and dst becomes "Dst". Unlike most commands here, it uses the
     * caller's timeout with command 26019.
     */
    public static int SetSystemTime(int handle, int timeout, DevSystemTime devSystemTime) {
        HashMap params = new HashMap();
        params.put("isDst", Integer.valueOf(devSystemTime.isDst));
        params.put("Dst", Integer.valueOf(devSystemTime.dst));
        params.put("ntpServer", devSystemTime.ntpServer);
        params.put("year", Integer.valueOf(devSystemTime.year));
        params.put("month", Integer.valueOf(devSystemTime.mon));
        params.put("day", Integer.valueOf(devSystemTime.day));
        params.put("hour", Integer.valueOf(devSystemTime.hour));
        params.put("min", Integer.valueOf(devSystemTime.minute));
        params.put("sec", Integer.valueOf(devSystemTime.sec));
        params.put("timeZone", Integer.valueOf(devSystemTime.timeZone));
        params.put("timeSource", Integer.valueOf(devSystemTime.timeSource));
        params.put("dateFormat", Integer.valueOf(devSystemTime.dateFormat));
        params.put("timeFormat", Integer.valueOf(devSystemTime.timeFormat));
        String request = new JSONObject(params).toString();
        Response response = new Response();
        int sendResult = IvyIoSdkJni.sendCommand(handle, 26019, request, response, timeout);
        Logger.debug("", "SET_SEYTEM_TIME:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                return new JSONObject(response.resp).getInt("ret");
            } catch (JSONException e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 1;
    }

    /**
     * Passes the key-frame bytes, the output buffer and the size holder straight to the native
     * keyFrame2Picture, with the channel last.
     */
    public static int SnapshotRawVideoData(int handle, byte[] keyFrame, byte[] picture, IvyIoInteger pictureSize, int channel) {
        return IvyIoSdkJni.keyFrame2Picture(handle, keyFrame, picture, pictureSize, channel);
    }

    /**
     * The native call takes the record type before the path and has a fourth argument that this
     * wrapper fixes at 0.
     */
    public static int StartRecord(int handle, int channel, String path, int recordType) {
        return IvyIoSdkJni.startRecord(handle, recordType, path, 0, channel);
    }

    public static void StopDiscovery() {
        IvyIoSdkJni.stopDiscovery();
    }

    /**
     * Only handle and channel are needed to stop recording. The path and type given to StartRecord
     * are not repeated.
     */
    public static int StopRecord(int handle, int channel) {
        return IvyIoSdkJni.stopRecord(handle, channel);
    }

    /**
     * Same shape as GetEvent, but it reaches the native getEvent2 entry point.
     */
    public static int getEvent2(int handle, Event event) {
        return IvyIoSdkJni.getEvent2(handle, event);
    }

    /**
     * Reads the light-vision switch mode with cgiType 11, the reader paired with
     * setLightVisionSwitchModeConfig's cgiType 10. The caller's Response receives the raw reply
     * and the method returns only "ret", so the caller parses response.resp for the mode.
     */
    public static int getLightVisionSwitchModeConfig(int handle, int channel, Response response) {
        HashMap params = new HashMap();
        params.put("channel", Integer.valueOf(channel));
        params.put("cgiType", 11);
        params.put("standardization", 1);
        try {
            String request = new JSONObject(params).toString();
            Logger.debug("", "IVY_CTRL_MSG_GET_LIGHT_VISION_SWITCH_MODE_CONFIG:" + request + " handle:" + handle);
            int sendResult = IvyIoSdkJni.sendCommand(handle, 26189, request, response, 30000);
            Logger.debug("", "IVY_CTRL_MSG_GET_LIGHT_VISION_SWITCH_MODE_CONFIG:" + response.resp + " re=" + sendResult);
            if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
                return new JSONObject(response.resp).getInt("ret");
            }
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Asks the NVR for one channel's abilities with command 26187. It builds a new ProductAllInfo
     * from the ipc package, not the same-named class used by GetProductAllInfo, from the "ability"
     * array and "model". It attaches the result to that channel's NVRIPCInfo. When the NVR has no
     * info for the channel, the parsed object is dropped, but ret is still returned.
     */
    public static int getNVRChannelProductAllInfo(NVR nvr, int channel) {
        HashMap params = new HashMap();
        params.put("channel", Integer.valueOf(channel));
        params.put("standardization", 1);
        String request = new JSONObject(params).toString();
        Response response = new Response();
        Logger.debug("", "getNVRChannelProductAllInfo:" + request + "  26187");
        // The native handle comes from the NVR object rather than being passed in, unlike most
        // methods here.
        int sendResult = IvyIoSdkJni.sendCommand(nvr.getSDKHandler(), 26187, request, response, 30000);
        Logger.debug("", "getNVRChannelProductAllInfo:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                JSONObject responseJson = new JSONObject(response.resp);
                int ret = responseJson.getInt("ret");
                if (ret == 0 && !responseJson.isNull("ability")) {
                    JSONArray abilityArray = responseJson.getJSONArray("ability");
                    com.ellara.sdk.ipc.ProductAllInfo productAllInfo = new com.ellara.sdk.ipc.ProductAllInfo();
                    // The ability array is sized from the reply, so an empty JSON array yields a
                    // zero-length ability array.
                    productAllInfo.ability = new long[abilityArray.length()];
                    for (int index = 0; index < abilityArray.length(); index++) {
                        productAllInfo.ability[index] = abilityArray.getLong(index);
                    }
                    if (!responseJson.isNull("model")) {
                        productAllInfo.model = responseJson.getInt("model");
                    }
                    // Called after ability and model are filled, so anything it derives sees both
                    // values from this reply.
                    productAllInfo.getAbilityProperty();
                    NVRIPCInfo nvrIpcInfo = nvr.getNVRIPCInfo(channel);
                    if (nvrIpcInfo != null) {
                        nvrIpcInfo.mProductAllInfo = productAllInfo;
                        return ret;
                    }
                    return ret;
                }
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 1;
    }

    /**
     * Sends command 22029, the same id that GetProductAllInfo sends with an empty body. Here the
     * body carries standardization 1 and the reply is read as an "ability" array of longs, which
     * is stored on the NVR. A ret of 0 without "ability" stores nothing but still returns 0.
     */
    public static int getNVRProductAllInfoNEW(NVR nvr) {
        HashMap params = new HashMap();
        params.put("standardization", 1);
        String request = new JSONObject(params).toString();
        Response response = new Response();
        Logger.debug("", "getNVRProductAllInfoNEW:" + request + "  22029");
        int sendResult = IvyIoSdkJni.sendCommand(nvr.getSDKHandler(), 22029, request, response, 30000);
        Logger.debug("", "getNVRProductAllInfoNEW:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                JSONObject responseJson = new JSONObject(response.resp);
                int ret = responseJson.getInt("ret");
                if (ret == 0 && !responseJson.isNull("ability")) {
                    JSONArray abilityArray = responseJson.getJSONArray("ability");
                    long[] abilities = new long[abilityArray.length()];
                    for (int index = 0; index < abilityArray.length(); index++) {
                        abilities[index] = abilityArray.getLong(index);
                    }
                    nvr.setmNVRaAbility(abilities);
                    return ret;
                }
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 1;
    }

    /**
     * Reads the night-vision mode with cgiType 13, paired with setNightVisionMode's cgiType 12. As
     * with the other Response-taking getters, the mode stays in the caller's response.resp and
     * only "ret" is returned.
     */
    public static int getNightVisionMode(int handle, int channel, Response response) {
        HashMap params = new HashMap();
        params.put("channel", Integer.valueOf(channel));
        params.put("cgiType", 13);
        params.put("standardization", 1);
        int sendResult = IvyIoSdkJni.sendCommand(handle, 26189, new JSONObject(params).toString(), response, 30000);
        Logger.debug("", "GET_DAY_NIGHT_MODE:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                return new JSONObject(response.resp).getInt("ret");
            } catch (JSONException e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 1;
    }

    /**
     * Reads up to three night-vision periods with cgiType 16. Each period is four keys suffixed 0,
     * 1 and 2, copied into slots 0 to 2 of the config's four arrays, so each array needs at least
     * three slots. A nonzero ret is returned without touching the config.
     */
    public static int getNightVisionSchedule(int handle, int channel, ScheduleInfraledConfig scheduleInfraledConfig) {
        HashMap params = new HashMap();
        params.put("channel", Integer.valueOf(channel));
        params.put("cgiType", 16);
        params.put("standardization", 1);
        String request = new JSONObject(params).toString();
        Response response = new Response();
        int sendResult = IvyIoSdkJni.sendCommand(handle, 26189, request, response, 30000);
        Logger.debug("", "GET_NIGHT_VISON_SCHEDULE:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                JSONObject responseJson = new JSONObject(response.resp);
                int ret = responseJson.getInt("ret");
                if (ret == 0) {
                    if (!responseJson.isNull("startHour0")) {
                        scheduleInfraledConfig.startHour[0] = responseJson.getInt("startHour0");
                    }
                    if (!responseJson.isNull("startMin0")) {
                        scheduleInfraledConfig.startMin[0] = responseJson.getInt("startMin0");
                    }
                    if (!responseJson.isNull("endHour0")) {
                        scheduleInfraledConfig.endHour[0] = responseJson.getInt("endHour0");
                    }
                    if (!responseJson.isNull("endMin0")) {
                        scheduleInfraledConfig.endMin[0] = responseJson.getInt("endMin0");
                    }
                    if (!responseJson.isNull("startHour1")) {
                        scheduleInfraledConfig.startHour[1] = responseJson.getInt("startHour1");
                    }
                    if (!responseJson.isNull("startMin1")) {
                        scheduleInfraledConfig.startMin[1] = responseJson.getInt("startMin1");
                    }
                    if (!responseJson.isNull("endHour1")) {
                        scheduleInfraledConfig.endHour[1] = responseJson.getInt("endHour1");
                    }
                    if (!responseJson.isNull("endMin1")) {
                        scheduleInfraledConfig.endMin[1] = responseJson.getInt("endMin1");
                    }
                    if (!responseJson.isNull("startHour2")) {
                        scheduleInfraledConfig.startHour[2] = responseJson.getInt("startHour2");
                    }
                    if (!responseJson.isNull("startMin2")) {
                        scheduleInfraledConfig.startMin[2] = responseJson.getInt("startMin2");
                    }
                    if (!responseJson.isNull("endHour2")) {
                        scheduleInfraledConfig.endHour[2] = responseJson.getInt("endHour2");
                    }
                    if (!responseJson.isNull("endMin2")) {
                        scheduleInfraledConfig.endMin[2] = responseJson.getInt("endMin2");
                    }
                }
                return ret;
            } catch (JSONException e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 1;
    }

    /**
     * Reads three white-light periods with cgiType 20, using the same keys and array slots as
     * getNightVisionSchedule. The reply and its "ret" are parsed in a first try, so a malformed
     * reply or a missing "ret" gives 1 and a nonzero ret returns before any field is copied.
     */
    public static int getScheduleWhiteLightConfigs(int handle, int channel, ScheduleInfraledConfig scheduleInfraledConfig) {
        HashMap params = new HashMap();
        params.put("channel", Integer.valueOf(channel));
        params.put("cgiType", 20);
        params.put("standardization", 1);
        String request = new JSONObject(params).toString();
        Response response = new Response();
        int sendResult = IvyIoSdkJni.sendCommand(handle, 26189, request, response, 30000);
        Logger.debug("", "_GET_WHITE_LIGHT_SCHEDULE:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            JSONObject responseJson;
            int ret;
            try {
                responseJson = new JSONObject(response.resp);
                ret = responseJson.getInt("ret");
                if (ret != 0) {
                    return ret;
                }
                Logger.info("", "getScheduleWhiteLightConfig:" + response.resp);
            } catch (JSONException e) {
                e.printStackTrace();
                return 1;
            }
            // Parse failures past this point still report the device's result code
            try {
                if (!responseJson.isNull("startHour0")) {
                    scheduleInfraledConfig.startHour[0] = responseJson.getInt("startHour0");
                }
                if (!responseJson.isNull("startMin0")) {
                    scheduleInfraledConfig.startMin[0] = responseJson.getInt("startMin0");
                }
                if (!responseJson.isNull("endHour0")) {
                    scheduleInfraledConfig.endHour[0] = responseJson.getInt("endHour0");
                }
                if (!responseJson.isNull("endMin0")) {
                    scheduleInfraledConfig.endMin[0] = responseJson.getInt("endMin0");
                }
                if (!responseJson.isNull("startHour1")) {
                    scheduleInfraledConfig.startHour[1] = responseJson.getInt("startHour1");
                }
                if (!responseJson.isNull("startMin1")) {
                    scheduleInfraledConfig.startMin[1] = responseJson.getInt("startMin1");
                }
                if (!responseJson.isNull("endHour1")) {
                    scheduleInfraledConfig.endHour[1] = responseJson.getInt("endHour1");
                }
                if (!responseJson.isNull("endMin1")) {
                    scheduleInfraledConfig.endMin[1] = responseJson.getInt("endMin1");
                }
                if (!responseJson.isNull("startHour2")) {
                    scheduleInfraledConfig.startHour[2] = responseJson.getInt("startHour2");
                }
                if (!responseJson.isNull("startMin2")) {
                    scheduleInfraledConfig.startMin[2] = responseJson.getInt("startMin2");
                }
                if (!responseJson.isNull("endHour2")) {
                    scheduleInfraledConfig.endHour[2] = responseJson.getInt("endHour2");
                }
                if (!responseJson.isNull("endMin2")) {
                    scheduleInfraledConfig.endMin[2] = responseJson.getInt("endMin2");
                }
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
                return ret;
            }
        }
        return 1;
    }

    /**
     * Forwards every buffer and output holder unchanged. The three plane buffers and the
     * IvyIoInteger holders are the caller's, and the native call writes into them.
     */
    public static int getStreamYUV420P(int handle, byte[] yData, byte[] uData, byte[] vData, IvyIoInteger yLength, IvyIoInteger uLength, IvyIoInteger vLength, IvyIoInteger width, IvyIoInteger height, IvyIoInteger frameType, int channel) {
        return IvyIoSdkJni.getStreamYUV420P(handle, yData, uData, vData, yLength, uLength, vLength, width, height, frameType, channel);
    }

    /**
     * Reads the white-light mode with cgiType 18, paired with setWhiteLightMode's cgiType 17. The
     * raw reply stays in the caller's Response.
     */
    public static int getWhiteLightMode(int handle, int channel, Response response) {
        HashMap params = new HashMap();
        params.put("channel", Integer.valueOf(channel));
        params.put("cgiType", 18);
        params.put("standardization", 1);
        String request = new JSONObject(params).toString();
        Logger.debug("", "GET_DAY_NIGHT_MODE:data:" + request);
        int sendResult = IvyIoSdkJni.sendCommand(handle, 26189, request, response, 30000);
        Logger.debug("", "GET_DAY_NIGHT_MODE:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                return new JSONObject(response.resp).getInt("ret");
            } catch (JSONException e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 1;
    }

    /**
     * Writes the light-vision switch mode with cgiType 10. The caller's Response receives the
     * device reply, and only its "ret" is returned.
     */
    public static int setLightVisionSwitchModeConfig(int handle, int channel, int lightVisionMode, Response response) {
        HashMap params = new HashMap();
        params.put("lightVisionMode", Integer.valueOf(lightVisionMode));
        params.put("channel", Integer.valueOf(channel));
        params.put("cgiType", 10);
        params.put("standardization", 1);
        String request = new JSONObject(params).toString();
        try {
            Logger.debug("", "IVY_CTRL_MSG_SET_LIGHT_VISION_SWITCH_MODE_CONFIG:" + request);
            int sendResult = IvyIoSdkJni.sendCommand(handle, 26189, request, response, 30000);
            Logger.debug("", "IVY_CTRL_MSG_SET_LIGHT_VISION_SWITCH_MODE_CONFIG:" + response.resp);
            if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
                return new JSONObject(response.resp).getInt("ret");
            }
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Writes the night-vision mode with cgiType 12. The on/off value goes out under the lowercase
     * key "onoff".
     */
    public static int setNightVisionMode(int handle, int channel, int mode, int onOff) {
        HashMap params = new HashMap();
        params.put("channel", Integer.valueOf(channel));
        params.put("cgiType", 12);
        params.put("standardization", 1);
        params.put("mode", Integer.valueOf(mode));
        params.put("onoff", Integer.valueOf(onOff));
        Response response = new Response();
        int sendResult = IvyIoSdkJni.sendCommand(handle, 26189, new JSONObject(params).toString(), response, 30000);
        Logger.debug("", "SET_DAY_NIGHT_MODE:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                return new JSONObject(response.resp).getInt("ret");
            } catch (JSONException e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 1;
    }

    /**
     * Writes all three night-vision periods with cgiType 15. Every slot from 0 to 2 is always
     * sent, so the config arrays need at least three entries and any unused periods still go out
     * with their current values.
     */
    public static int setNightVisionSchedule(int handle, int channel, ScheduleInfraledConfig scheduleInfraledConfig) {
        HashMap params = new HashMap();
        params.put("channel", Integer.valueOf(channel));
        params.put("cgiType", 15);
        params.put("standardization", 1);
        params.put("startHour0", Integer.valueOf(scheduleInfraledConfig.startHour[0]));
        params.put("startMin0", Integer.valueOf(scheduleInfraledConfig.startMin[0]));
        params.put("endHour0", Integer.valueOf(scheduleInfraledConfig.endHour[0]));
        params.put("endMin0", Integer.valueOf(scheduleInfraledConfig.endMin[0]));
        params.put("startHour1", Integer.valueOf(scheduleInfraledConfig.startHour[1]));
        params.put("startMin1", Integer.valueOf(scheduleInfraledConfig.startMin[1]));
        params.put("endHour1", Integer.valueOf(scheduleInfraledConfig.endHour[1]));
        params.put("endMin1", Integer.valueOf(scheduleInfraledConfig.endMin[1]));
        params.put("startHour2", Integer.valueOf(scheduleInfraledConfig.startHour[2]));
        params.put("startMin2", Integer.valueOf(scheduleInfraledConfig.startMin[2]));
        params.put("endHour2", Integer.valueOf(scheduleInfraledConfig.endHour[2]));
        params.put("endMin2", Integer.valueOf(scheduleInfraledConfig.endMin[2]));
        Response response = new Response();
        String request = new JSONObject(params).toString();
        Logger.debug("", "SET_NIGHT_VISON_SCHEDULE start:" + request);
        int sendResult = IvyIoSdkJni.sendCommand(handle, 26189, request, response, 30000);
        Logger.debug("", "SET_NIGHT_VISON_SCHEDULE ends:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                return new JSONObject(response.resp).getInt("ret");
            } catch (JSONException e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 1;
    }

    /**
     * Writes the white-light periods with cgiType 19, using the same twelve keys as the
     * night-vision schedule. The different insertion order has no effect on the JSON object that
     * is sent.
     */
    public static int setScheduleWhiteLightConfig(int handle, int channel, ScheduleInfraledConfig scheduleInfraledConfig) {
        HashMap params = new HashMap();
        params.put("channel", Integer.valueOf(channel));
        params.put("cgiType", 19);
        params.put("standardization", 1);
        params.put("startHour0", Integer.valueOf(scheduleInfraledConfig.startHour[0]));
        params.put("startHour1", Integer.valueOf(scheduleInfraledConfig.startHour[1]));
        params.put("startHour2", Integer.valueOf(scheduleInfraledConfig.startHour[2]));
        params.put("endHour0", Integer.valueOf(scheduleInfraledConfig.endHour[0]));
        params.put("endHour1", Integer.valueOf(scheduleInfraledConfig.endHour[1]));
        params.put("endHour2", Integer.valueOf(scheduleInfraledConfig.endHour[2]));
        params.put("startMin0", Integer.valueOf(scheduleInfraledConfig.startMin[0]));
        params.put("startMin1", Integer.valueOf(scheduleInfraledConfig.startMin[1]));
        params.put("startMin2", Integer.valueOf(scheduleInfraledConfig.startMin[2]));
        params.put("endMin0", Integer.valueOf(scheduleInfraledConfig.endMin[0]));
        params.put("endMin1", Integer.valueOf(scheduleInfraledConfig.endMin[1]));
        params.put("endMin2", Integer.valueOf(scheduleInfraledConfig.endMin[2]));
        String request = new JSONObject(params).toString();
        Response response = new Response();
        Logger.debug("", "SET_WHITE_LIGHT_SCHEDULE: data:" + request);
        int sendResult = IvyIoSdkJni.sendCommand(handle, 26189, request, response, 30000);
        Logger.debug("", "SET_WHITE_LIGHT_SCHEDULE:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                return new JSONObject(response.resp).getInt("ret");
            } catch (JSONException e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 1;
    }

    /**
     * Writes the white-light mode with cgiType 17. The reply is parsed locally and only its "ret"
     * is returned.
     */
    public static int setWhiteLightMode(int handle, int channel, int mode) {
        HashMap params = new HashMap();
        params.put("channel", Integer.valueOf(channel));
        params.put("cgiType", 17);
        params.put("standardization", 1);
        params.put("mode", Integer.valueOf(mode));
        Response response = new Response();
        String request = new JSONObject(params).toString();
        Logger.debug("", "SET_DAY_NIGHT_MODE data: " + request);
        int sendResult = IvyIoSdkJni.sendCommand(handle, 26189, request, response, 30000);
        Logger.debug("", "SET_DAY_NIGHT_MODE:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                return new JSONObject(response.resp).getInt("ret");
            } catch (JSONException e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 1;
    }

    /**
     * Chooses Type0 or Type1 pause arguments from the flag and fixes the timeout at 30000.
     */
    public static int PausePBVideo(int handle, boolean useType0) {
        return IvyIoSdkJni.playbackPause(handle, useType0 ? new PlaybackPauseArgsType0() : new PlaybackPauseArgsType1(), 30000);
    }

    public static void DeInit() {
    }

    /**
     * Uses the same flag and fixed timeout as the boolean PausePBVideo, so pause and resume calls
     * should use the same argument type.
     */
    public static int ResumePBVideo(int handle, boolean useType0) {
        return IvyIoSdkJni.playbackResume(handle, useType0 ? new PlaybackResumeArgsType0() : new PlaybackResumeArgsType1(), 30000);
    }

    /**
     * The channel overload of the 24033 reader. It adds "channel" to the request and stores the
     * argument, not a reply value, as the config's channel. It also copies the grid size and the
     * car, human and pet switches, as GetMotionDetectConfigNew does. As in the overload without a
     * channel, only JSONException is caught, and a reply without "ret" gives 1.
     */
    public static int GetMotionDetectConfig(int handle, int channel, MotionDetectConfig motionDetectConfig) {
        HashMap params = new HashMap();
        params.put("cfgType", 1);
        params.put("channel", Integer.valueOf(channel));
        String request = new JSONObject(params).toString();
        Response response = new Response();
        int sendResult = IvyIoSdkJni.sendCommand(handle, 24033, request, response, 30000);
        Logger.debug("", "GET_MOTION_DETECT_CONFIG:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                JSONObject responseJson = new JSONObject(response.resp);
                if (!responseJson.isNull("ret")) {
                    int ret = responseJson.getInt("ret");
                    if (ret == 0) {
                        motionDetectConfig.channel = channel;
                        if (!responseJson.isNull("enable")) {
                            motionDetectConfig.enable = responseJson.getInt("enable");
                        }
                        if (!responseJson.isNull("linkage")) {
                            motionDetectConfig.linkage = responseJson.getInt("linkage");
                        }
                        if (!responseJson.isNull("snapInterval")) {
                            motionDetectConfig.snapInterval = responseJson.getInt("snapInterval");
                        }
                        if (!responseJson.isNull("triggerInterval")) {
                            motionDetectConfig.triggerInterval = responseJson.getInt("triggerInterval");
                        }
                        if (!responseJson.isNull("moveAlarmEnable")) {
                            motionDetectConfig.moveAlarmEnable = responseJson.getInt("moveAlarmEnable");
                        }
                        if (!responseJson.isNull("pirAlarmEnable")) {
                            motionDetectConfig.pirAlarmEnable = responseJson.getInt("pirAlarmEnable");
                        }
                        if (!responseJson.isNull("schedule")) {
                            JSONArray scheduleArray = responseJson.getJSONArray("schedule");
                            motionDetectConfig.schedule = new long[scheduleArray.length()];
                            for (int index = 0; index < motionDetectConfig.schedule.length; index++) {
                                motionDetectConfig.schedule[index] = scheduleArray.getLong(index);
                            }
                        }
                        if (!responseJson.isNull("sensitivity")) {
                            motionDetectConfig.sensitivity = responseJson.getInt("sensitivity");
                        }
                        if (!responseJson.isNull("rowNumber")) {
                            motionDetectConfig.rowNumber = responseJson.getInt("rowNumber");
                        }
                        if (!responseJson.isNull("colNumber")) {
                            motionDetectConfig.colNumber = responseJson.getInt("colNumber");
                        }
                        if (!responseJson.isNull("carAlarmEnable")) {
                            motionDetectConfig.carAlarmEnable = responseJson.getInt("carAlarmEnable");
                        }
                        if (!responseJson.isNull("humanAlarmEnable")) {
                            motionDetectConfig.humanAlarmEnable = responseJson.getInt("humanAlarmEnable");
                        }
                        if (!responseJson.isNull("petAlarmEnable")) {
                            motionDetectConfig.petAlarmEnable = responseJson.getInt("petAlarmEnable");
                        }
                        if (!responseJson.isNull("area")) {
                            String string = responseJson.getString("area");
                            if (string.contains("width") && string.contains("height") && string.contains("x") && string.contains("y")) {
                                JSONArray areaArray = new JSONArray(string);
                                motionDetectConfig.area_object = new MotionDetectConfig.AreaInfo[areaArray.length()];
                                for (int index = 0; index < areaArray.length(); index++) {
                                    // A non-object area element throws ClassCastException here,
                                    // and that exception escapes the method, because the catch
                                    // below takes only JSONException.
                                    JSONObject areaJson = (JSONObject) areaArray.get(index);
                                    MotionDetectConfig.AreaInfo areaInfo = new MotionDetectConfig.AreaInfo();
                                    if (!areaJson.isNull("enable")) {
                                        areaInfo.enable = areaJson.getInt("enable");
                                    }
                                    if (!areaJson.isNull("height")) {
                                        areaInfo.height = areaJson.getInt("height");
                                    }
                                    if (!areaJson.isNull("width")) {
                                        areaInfo.width = areaJson.getInt("width");
                                    }
                                    if (!areaJson.isNull("x")) {
                                        areaInfo.x = areaJson.getInt("x");
                                    }
                                    if (!areaJson.isNull("y")) {
                                        areaInfo.y = areaJson.getInt("y");
                                    }
                                    if (!areaJson.isNull("sensitivity")) {
                                        areaInfo.sensitivity = areaJson.getInt("sensitivity");
                                    }
                                    motionDetectConfig.area_object[index] = areaInfo;
                                }
                            } else {
                                JSONArray areaValues = new JSONArray(string);
                                motionDetectConfig.area_array = new int[areaValues.length()];
                                for (int index = 0; index < motionDetectConfig.area_array.length; index++) {
                                    motionDetectConfig.area_array[index] = areaValues.getInt(index);
                                }
                            }
                        }
                        return ret;
                    }
                    return ret;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 1;
    }
}

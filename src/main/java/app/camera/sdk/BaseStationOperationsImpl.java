/*
 * Turns each base-station operation into a JSON request body with a fixed numeric command id,
 * sends it through SdkClient.request on ActivityStack.ThreadPool in executeCommand, and posts the
 * reply code and data to a ResultListener through mainHandler on the main thread. Some operations
 * take other paths: recording start and stop call native functions and report only an int through
 * notifyResult, talk and live-video open or close go through the CameraConnectionManager obtained
 * for the station's MAC and must be called on the main thread, and login is handed to LoginTask.
 * getFactoryState sends a CGI request, and syncTime chains a read of command 26021 with a native
 * SetSystemTime call. discover is the one operation that blocks its caller. mainHandler is the
 * only state, and LiveVideoCallback and LoginTask post to it through their outer reference.
 */
package app.camera.sdk;

import app.sdk.CameraConnectionManager;
import app.sdk.IntegerCallback;
import app.sdk.NotInUiException;

import app.basestation.events.NvrNodeCallback;

import app.util.CommonUtils;
import util.DateUtils;

import api.ApiUrls;

import app.log.Logger;

import com.zendevo.zendevo.ActivityStack;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.ImageQuality;
import com.ellara.sdk.ipc.DevSystemTime;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ellara.sdk.nvr.MotionDetectConfig1;
import com.ellara.sdk.nvr.NVR_Node;
import com.ivyio.sdk.DiscoveryNode;

import app.command.SdkClient;
import app.command.SdkResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseStationOperationsImpl implements BaseStationOperations {

    /**
     * Bound to the main looper when the object is built, so every Runnable posted here runs on the
     * UI thread in posting order; it has package access so the helper task classes can post
     * through it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    // Runs an SDK command on the worker pool and reports the result on the main thread
    private void executeCommand(final int handler, final int cmdId, final String req, final ResultListener listener) {
        // Sends on the shared pool, so the caller never waits on the device. A code of 0 means
        // success and only reply.data is passed on; any other code goes to onError together with
        // reply.data.
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                final SdkResult reply = SdkClient.request(handler, cmdId, req);
                // With a null listener the command is still sent and its reply is discarded on the
                // pool thread.
                if (listener != null) {
                    if (reply.code == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(reply.data);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(reply.data, reply.code);
                            }
                        });
                    }
                }
            }
        });
    }



    /**
     * 通知返回结果
     */
    private void notifyResult(final int result, final ResultListener resultListener) {
        // Used by operations whose native or connection-manager call yields only an int: 0 becomes
        // onSuccess(null), any other value becomes onError(null, code), and with a null listener
        // nothing is posted at all.
        if (resultListener == null) {
            return;
        }
        if (result == 0) {// 成功
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    resultListener.onSuccess(null);
                }
            });
        } else {// 失败
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    resultListener.onError(null, result);
                }
            });
        }
    }

    /**
     * Wraps the channel in a JSONObject built from a map, so channel 2 sends {"channel":2}, as
     * command 24033; the reply data goes to listener unchanged.
     */
    @Override
    public void getMotionDetect(int handler, int channel, ResultListener listener) {
        Map p = new HashMap();
        p.put("channel", channel);
        JSONObject jsonObject = new JSONObject(p);
        executeCommand(handler, 24033, jsonObject.toString(), listener);
    }

    /**
     * Sends command 34029 with a null body on the station's SDK handler; queryDeviceInfo sends
     * exactly the same request.
     */
    @Override
    public void connectBaseStation(BaseStation baseStation, ResultListener listener) {
        executeCommand(baseStation.getSDKHandler(), 34029, null, listener);
    }

    /**
     * Reads with command 24041 the value that setPowerFrequency writes with 24039.
     */
    @Override
    public void getPowerFrequency(int handler, int channel, ResultListener listener) {
        Map p = new HashMap();
        p.put("channel", channel);
        JSONObject jsonObject = new JSONObject(p);
        executeCommand(handler, 24041, jsonObject.toString(), listener);
    }

    /**
     * On the pool, the native Logout is called only when the station's SDK handler is positive; a
     * handler of 0 or below is only logged, and since there is no listener the caller is never
     * told when logout ends.
     */
    @Override
    public void disconnectBaseStation(final BaseStation baseStation) {
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (baseStation.getSDKHandler() > 0) {
                    Logger.error("FosNVRMethodImpl", "Logout before baseStationSDKHandler==" + baseStation.getSDKHandler());
                    EllaRaJNI.Logout(baseStation.getSDKHandler());
                    Logger.error("FosNVRMethodImpl", "Logout after baseStationSDKHandler==" + baseStation.getSDKHandler());
                } else {
                    Logger.info(null, "no need to loggout, because _baseStation.getHandlerNO()=" + baseStation.getSDKHandler() + " <0,mac=" + baseStation.getMacAddr());
                }
            }
        });

    }

    /**
     * The body is built by string concatenation, e.g. channel 3 gives {"channel":3}, the same
     * shape the map-built bodies produce; setRecordMode writes with 28033 what this reads with
     * 28035.
     */
    @Override
    public void getRecordMode(int handler, int channel, ResultListener listener) {
        executeCommand(handler, 28035, "{\"channel\":" + channel + "}", listener);
    }

    @Override
    public void addDevice(BaseStation baseStation, int channelSvrNum, int channelSvrEnableBits, String token, String streamId, ResultListener listener) {
        // isEnable, iProperty, isEnableAudio, isMainStream, szPublishToken and szGuid are fixed;
        // only channelSvrNum, channelSvrEnableBits, streamId, token and the MAC come from the caller.
        JSONObject para = new JSONObject();
        try {
            para.put("channelSvrNum", channelSvrNum);
            para.put("channelSvrEnableBits", channelSvrEnableBits);
            para.put("isEnable", 1); // 是否启用
            para.put("iProperty", 5);
            para.put("isEnableAudio", 1);
            para.put("szStreamId", streamId);
            para.put("isMainStream", 1);
            para.put("szPublishToken", "1");
            para.put("szGuid", "1");
            para.put("szDevId", baseStation.getMacAddr());
            para.put("szAccessToken", token);
            // szPortal picks one of two hosts depending on whether ApiUrls.baseUrl equals
            // ApiUrls.apiHost, and in both cases ApiUrls.httpsPort is appended after a colon.
            if (ApiUrls.baseUrl.equals(ApiUrls.apiHost)) {
                para.put("szPortal", "https://api.camera-cloud.example" + ":" + ApiUrls.httpsPort);
            } else {
                para.put("szPortal", "https://api-cn.camera-cloud.example" + ":" + ApiUrls.httpsPort);
            }

        } catch (JSONException e) {
            // If a put throws, the exception is only printed and the partly filled object is still
            // sent below; the other setters in this class handle JSONException the same way.
            e.printStackTrace();
        }
        // The request goes out as command 34027 on the station's own SDK handler rather than on a
        // handler passed by the caller.
        executeCommand(baseStation.getSDKHandler(), 34027, para.toString(), listener);
    }

    /**
     * Must be called on the main thread, or NotInUiException is thrown before anything is sent.
     * The openTalk result code reaches listener through notifyResult; if openTalk itself throws, the
     * error is only printed and listener gets no callback.
     */
    @Override
    public void openTalk(final BaseStation baseStation, final int channel, final ResultListener listener) throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use openTalk must in UI Thread");
        }
        try {
            // Talk is opened through the connection manager for the station's MAC instead of
            // through executeCommand; super.onOpenTalk runs before the code is forwarded.
            CameraConnectionManager.getInstance(baseStation.getMacAddr()).openTalk(baseStation, channel, new IntegerCallback() {
                @Override
                public void onOpenTalk(Integer result) {
                    super.onOpenTalk(result);
                    notifyResult(result, listener);
                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the channel is sent with command 24055; the body carries no enable flag.
     */
    @Override
    public void setChannelEnabled(BaseStation baseStation, int channel, ResultListener listener) {
        Map p = new HashMap();
        p.put("channel", channel);
        JSONObject jsonObject = new JSONObject(p);
        executeCommand(baseStation.getSDKHandler(), 24055, jsonObject.toString(), listener);
    }

    /**
     * Reads with 26067 the flag that setPromptVoiceEnabled writes with 26065.
     */
    @Override
    public void getPromptVoiceEnabled(int handler, int channel, ResultListener listener) {
        executeCommand(handler, 26067, "{\"channel\":" + channel + "}", listener);
    }

    @Override
    public void setAutoUpgradeConfig(int handler, String userId, int isEnable, String url, ResultListener listener) {
        // date, hour, minute and second are fixed at 1, 2, 0 and 0; only portal, userId and enable
        // come from the caller, and the request is command 26053.
        JSONObject para = new JSONObject();
        try {
            para.put("portal", url);
            para.put("userId", userId);
            para.put("enable", isEnable);
            para.put("date", 1);
            para.put("hour", 2);
            para.put("minute", 0);
            para.put("second", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executeCommand(handler, 26053, para.toString(), listener);
    }

    /**
     * Unlike the per-channel getters, the caller passes no channel; command 22025 is sent on the
     * given handler.
     */
    @Override
    public void getDevInfo(int handler, ResultListener listener) {
        Map p = new HashMap();
        // The device info request always addresses channel 0.
        p.put("channel", 0);
        JSONObject jsonObject = new JSONObject(p);
        executeCommand(handler, 22025, jsonObject.toString(), listener);
    }

    /**
     * station.login() runs inside a LoginTask on the pool, so this returns at once and the outcome
     * is posted to the main thread by that task.
     */
    @Override
    public void login(final BaseStation baseStation, ResultListener listener) {
        LoginTask loginTask = new LoginTask(this, baseStation, listener);
        ActivityStack.ThreadPool.submit(loginTask);
    }

    /**
     * 修改用户名和密码
     */
    @Override
    public void setCredentials(final BaseStation baseStation, String newUser, String newPwd, final ResultListener listener) {
        // The current user and password are read from baseStation and sent beside the new pair as
        // command 22023; this method does not change the user or password stored in baseStation.
        JSONObject para = new JSONObject();
        try {
            para.put("usr", baseStation.getUser());
            para.put("newUsr", newUser);
            para.put("pwd", baseStation.getPwd());
            para.put("newPwd", newPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executeCommand(baseStation.getSDKHandler(), 22023, para.toString(), listener);
    }

    /**
     * Reads with 26063 what setLedEnabled writes with 26061.
     */
    @Override
    public void getLedEnabled(int handler, int channel, ResultListener listener) {
        executeCommand(handler, 26063, "{\"channel\":" + channel + "}", listener);

    }

    /**
     * Command 26059 with a concatenated channel body; the reply data is passed on unparsed.
     */
    @Override
    public void getBatteryInfo(int handler, int channel, ResultListener listener) {
        executeCommand(handler, 26059, "{\"channel\":" + channel + "}", listener);
    }

    @Override
    public void setDeviceName(int handler, int channel, String name, ResultListener listener) {
        JSONObject para = new JSONObject();
        try {
            para.put("channel", channel);
            // osdType 3 and dispPos 0 are fixed for every call.
            para.put("osdType", 3);
            para.put("dispPos", 0);
            // The name goes out Base64-encoded with no line breaks, from name.getBytes() in the
            // default charset (UTF-8 on Android); for example "Cam" is sent as "Q2Ft".
            para.put("name", Base64.encodeToString(name.getBytes(), Base64.NO_WRAP));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executeCommand(handler, 24043, para.toString(), listener);
    }

    @Override
    public void setPromptVoiceEnabled(int handler, int channel, int isEnable, ResultListener listener) {
        // isEnable is passed unchanged, with no range check, in command 26065.
        JSONObject para = new JSONObject();
        try {
            para.put("channel", channel);
            para.put("isEnable", isEnable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executeCommand(handler, 26065, para.toString(), listener);
    }

    /**
     * Body is {"switch":status} with no channel, sent as command 26057 on the given handler.
     */
    public void setSwitch(int handler, int status, ResultListener listener) {
        executeCommand(handler, 26057, "{\"switch\":" + status + "}", listener);
    }

    /**
     * Sends command 26055 with a null body, as queryTimeSetting and queryNetworkState do.
     */
    public void queryReserved(int handler, ResultListener listener) {
        executeCommand(handler, 26055, null, listener);
    }

    /**
     * Identical to connectBaseStation: command 34029 with a null body on the station's handler.
     */
    public void queryDeviceInfo(BaseStation baseStation, ResultListener listener) {
        executeCommand(baseStation.getSDKHandler(), 34029, null, listener);
    }

    /**
     * Command 26051 with a null body; the reply is handed to listener unparsed.
     */
    public void queryTimeSetting(int handler, ResultListener listener) {
        executeCommand(handler, 26051, null, listener);
    }

    /**
     * Uses the station's own SDK handler and a concatenated channel body for command 24037.
     */
    public void queryChannelSnapshot(BaseStation baseStation, int channel, ResultListener listener) {
        String body = "{\"channel\":" + channel + "}";
        executeCommand(baseStation.getSDKHandler(), 24037, body, listener);
    }

    /**
     * Command 34021 with a null body on the given handler.
     */
    public void queryNetworkState(int handler, ResultListener listener) {
        executeCommand(handler, 34021, null, listener);
    }

    /**
     * Reads with 26075 what setRecordAudio writes with 26073.
     */
    @Override
    public void getRecordAudio(int handler, int channel, ResultListener listener) {
        executeCommand(handler, 26075, "{\"channel\":" + channel + "}", listener);
    }

    /**
     * Calls FosNVRJNI.StopRecord directly on the pool rather than through executeCommand, so only
     * a result code, and no data, reaches listener.
     */
    @Override
    public void stopRecord(final int handler, final int channel, final ResultListener listener) {
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.error("FosNVRMethodImpl", "stopRecord start");
                // The native call blocks only this pool thread; the two log lines bracket it so
                // its duration and code appear in the log.
                int result = FosNVRJNI.StopRecord(handler, channel);
                Logger.error("FosNVRMethodImpl", "stopRecord end. result=" + result);
                notifyResult(result, listener);
            }
        });
    }

    /**
     * 设置视频预览镜像翻转
     */
    public void setVideoFlip(BaseStation baseStation, int channel, int flip, ResultListener listener) {
        // Sends command 24035 with channel and flip only; setVideoMirror sends the same command
        // with mirror in place of flip, so each request carries just one of the two keys.
        Map p = new HashMap();
        p.put("channel", channel);
        p.put("flip", flip);
        JSONObject jsonObject = new JSONObject(p);
        executeCommand(baseStation.getSDKHandler(), 24035, jsonObject.toString(), listener);
    }

    @Override
    public void openLiveVideo(int channel, int streamType, int videoMode, int qcMode, int chMode, BaseStation baseStation, ResultListener listener) throws NotInUiException {
        // Any NotInUiException thrown by the connection manager's openLiveVideo below is not
        // caught here and reaches the caller.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use openLiveVideo must in UI Thread");
        }
        // The result is handled by LiveVideoCallback, which sorts the open-video code into
        // onSuccess, onError or onProgress on the main thread.
        CameraConnectionManager.getInstance(baseStation.getMacAddr()).openLiveVideo(channel, streamType, videoMode, qcMode, chMode, baseStation, new LiveVideoCallback(this, listener, baseStation));
    }

    /**
     * 设置nvr当前时间
     */
    public void setTime(int handler, int date, int hour, int minute, ResultListener listener) {
        // second is always 0; date, hour and minute are passed unchanged in command 26049.
        JSONObject para = new JSONObject();
        try {
            para.put("date", date);// 日期
            para.put("hour", hour);
            para.put("minute", minute);
            para.put("second", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executeCommand(handler, 26049, para.toString(), listener);
    }

    @Override
    public void removeDevice(int handler, int channel, ResultListener listener) {
        // The body holds only the channel to remove, sent as command 36021 on the given handler.
        JSONObject para = new JSONObject();
        try {
            para.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executeCommand(handler, 36021, para.toString(), listener);
    }

    /**
     * 设置视频预览镜像翻转
     */
    public void setVideoMirror(BaseStation baseStation, int channel, int mirror, ResultListener listener) {
        // Same command 24035 as setVideoFlip, but the body holds only channel and mirror.
        Map p = new HashMap();
        p.put("channel", channel);
        p.put("mirror", mirror);
        JSONObject jsonObject = new JSONObject(p);
        executeCommand(baseStation.getSDKHandler(), 24035, jsonObject.toString(), listener);
    }

    @Override
    public void setRecordAudio(int handler, int channel, int isEnable, ResultListener listener) {
        // isEnable is passed unchanged in command 26073; getRecordAudio reads it back with 26075.
        JSONObject para = new JSONObject();
        try {
            para.put("channel", channel);
            para.put("isEnable", isEnable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executeCommand(handler, 26073, para.toString(), listener);
    }

    public void setRecordMode(int handler, int channel, int mode, int duration, ResultListener listener) {
        // Writes with 28033 what getRecordMode reads with 28035; channel, mode and duration pass
        // through unchanged.
        JSONObject para = new JSONObject();
        try {
            para.put("channel", channel);
            para.put("mode", mode);
            para.put("duration", duration);
            // maxDuration is always 300, whatever duration is.
            para.put("maxDuration", 300);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executeCommand(handler, 28033, para.toString(), listener);
    }

    @Override
    public void setWifi(BaseStation baseStation, int channel, int onoff, int mode, ResultListener listener) {
        // Sent on the station's own SDK handler as command 24053, with channel, mode and onoff
        // taken unchanged from the caller.
        JSONObject para = new JSONObject();
        try {
            para.put("channel", channel);
            para.put("mode", mode);
            para.put("onoff", onoff);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executeCommand(baseStation.getSDKHandler(), 24053, para.toString(), listener);
    }

    public void setStreamQuality(int handler, int channel, int streamMode, ImageQuality imageQuality, ResultListener listener) {
        // The body's streamMode value is imageQuality.resolution, sent as command 24023, the same
        // command that setStreamMode uses.
        Map p = new HashMap();
        p.put("channel", channel);
        p.put("streamMode", imageQuality.resolution);
        JSONObject jsonObject = new JSONObject(p);
        executeCommand(handler, 24023, jsonObject.toString(), listener);
    }

    /**
     * The parameters come in mode-then-channel order, unlike most setters here; the body is sent
     * as command 24039.
     */
    @Override
    public void setPowerFrequency(int handler, int mode, int channel, ResultListener listener) {
        Map p = new HashMap();
        p.put("channel", channel);
        p.put("mode", mode);
        JSONObject jsonObject = new JSONObject(p);
        executeCommand(handler, 24039, jsonObject.toString(), listener);
    }

    /**
     * station.release() runs on the pool with no callback, so the caller cannot tell when it has
     * finished.
     */
    @Override
    public void releaseBaseStation(final BaseStation baseStation) {
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                baseStation.release();
            }
        });
    }

    @Override
    public void setVolume(int handler, int channel, int volume, ResultListener listener) {
        // channel and volume are passed unchanged in command 24047; getVolume reads with 24049.
        JSONObject para = new JSONObject();
        try {
            para.put("channel", channel);
            para.put("volume", volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executeCommand(handler, 24047, para.toString(), listener);
    }

    /**
     * StartRecord is called directly on the pool with the directory as its path and a trailing 1;
     * its code reaches listener through notifyResult.
     */
    @Override
    public void startRecord(final int handler, final int channel, final String directory, final ResultListener listener) {
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                // The native call is given the directory as its path and blocks only this pool
                // thread.
                Logger.error("FosNVRMethodImpl", " StartRecord start. \nhandlerNO=" + handler + "\npath=" + directory);
                int result = FosNVRJNI.StartRecord(handler, channel, directory, 1);
                Logger.error("FosNVRMethodImpl", " StartRecord end. result = " + result);
                notifyResult(result, listener);
            }
        });
    }

    /**
     * 设置移动侦测
     */
    @Override
    public void setMotionDetect(int handler, int channel, int sensitivity, int isEnable, long[] scheduTime, int alarmType, MotionDetectConfig1 config1, ResultListener listener) {
        // recordTime 10 and ipcAlarmSound 0 are fixed; linkage, snapInterval and triggerInterval
        // come from config1, and the one sensitivity value is copied into every area below.
        JSONObject para = new JSONObject();
        try {
            para.put("channel", channel);
            para.put("enable", isEnable);
            para.put("linkage", config1.linkage);
            para.put("snapInterval", config1.snapInterval);
            para.put("alarmType", alarmType);
            para.put("recordTime", 10);
            para.put("ipcAlarmSound", 0);
            para.put("triggerInterval", config1.triggerInterval);
            JSONArray schedules = new JSONArray();
            // Exactly seven schedule entries are read, so scheduTime needs at least 7 elements; a
            // shorter array throws ArrayIndexOutOfBoundsException on the caller's thread, which
            // the JSONException handler does not catch.
            for (int i = 0; i < 7; i++) {
                schedules.put(scheduTime[i]);
            }
            para.put("schedule", schedules);
            JSONArray areas = new JSONArray();
            // Exactly three areas are built from index 0 to 2 of config1's x, y, width, height and
            // valid arrays, so each of them needs at least three entries.
            for (int i = 0; i < 3; i++) {
                JSONObject area = new JSONObject();
                area.put("x", config1.x[i]);
                area.put("y", config1.y[i]);
                area.put("width", config1.width[i]);
                area.put("height", config1.height[i]);
                area.put("sensitivity", sensitivity);
                area.put("enable", config1.valid[i]);
                areas.put(area);
            }
            para.put("area", areas);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The full body goes out as command 24031 on the given handler.
        executeCommand(handler, 24031, para.toString(), listener);
    }

    @Override
    public void startUpgrade(int handler, String networkUrl, ResultListener listener) {
        JSONObject para = new JSONObject();
        try {
            // bitCh is always 0 here; startChannelUpgrade sends the same command 26035 with the
            // caller's channel and type 1.
            para.put("bitCh", 0);
            para.put("url", networkUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executeCommand(handler, 26035, para.toString(), listener);
    }

    /**
     * Sends the getFactorystate CGI on the pool. A non-null "result" field is passed to onSuccess
     * as a string; a null reply, a missing field or any exception ends in onError(null, 1). listener must
     * be non-null.
     */
    @Override
    public void getFactoryState(final int handler, final ResultListener listener) {
        // The CGI request blocks only this pool thread; both outcomes are posted to the main
        // thread.
        ActivityStack.ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Logger.debug("FosNVRMethodImpl", "getFactorystate start.");
                JSONObject jsonObject = CgiUtils.sendCgi(handler, "getFactorystate", null);
                if (jsonObject != null) {
                    Logger.debug("FosNVRMethodImpl", "getFactorystate result=" + jsonObject.toString());
                    try {
                        if (!jsonObject.isNull("result")) {
                            final String result = jsonObject.getString("result");
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(result);
                                }
                            });
                            // Returning here keeps the fallback onError below from firing after a
                            // success has been posted.
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(null, 1);
                    }
                });

            }
        });

    }

    @Override
    public void syncTime(int handler, final ResultListener listener) {
        // First reads the device's time settings with 26021, the request getSystemTime sends, then
        // builds a DevSystemTime from the phone's clock and time zone and sends it with the native
        // SetSystemTime, whose second argument is 15000.
        executeCommand(handler, 26021, null, new ResultListener() {
            @Override
            public void onSuccess(final Object result) {
                // A null reply ends here without calling listener.
                if (result == null) {
                    return;
                }
                // onSuccess is called on the main thread by executeCommand, so the parsing and the
                // blocking native call are moved back onto the pool.
                ActivityStack.ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The reply data must be a JSONObject; a ClassCastException here is not
                        // caught by the JSONException handler. Only dateFormat and ntpServer come
                        // from the device, and every other field comes from the phone.
                        JSONObject jsonObject = (JSONObject) result;
                        try {
                            final DevSystemTime systemTime = new DevSystemTime();
                            systemTime.timeSource = 1;
                            systemTime.dateFormat = jsonObject.getInt("dateFormat");
                            // timeFormat is 0 when the phone uses 12-hour time and 1 otherwise.
                            systemTime.timeFormat = CommonUtils.isUse12HourFormat() ? 0 : 1;
                            systemTime.ntpServer = jsonObject.getString("ntpServer");
                            String currentDateTime = DateUtils.getCurrentDateTime();
                            // The current date-time string must split on '-' into at least six
                            // numeric parts in year, month, day, hour, minute, second order; a
                            // NumberFormatException is not caught.
                            String[] systimeStrArr = currentDateTime.split("-");
                            systemTime.year = Integer.parseInt(systimeStrArr[0]);
                            systemTime.mon = Integer.parseInt(systimeStrArr[1]);
                            systemTime.day = Integer.parseInt(systimeStrArr[2]);
                            systemTime.hour = Integer.parseInt(systimeStrArr[3]);
                            systemTime.minute = Integer.parseInt(systimeStrArr[4]);
                            systemTime.sec = Integer.parseInt(systimeStrArr[5]);
                            // Offsets are sent in seconds with the sign flipped: at UTC+8 with no
                            // DST the raw offset is 28800000 ms, so timeZone is -28800; at UTC+1
                            // in DST with 3600000 ms savings, zoneDST is 3600, dst is 60 and
                            // timeZone is -(3600+3600) = -7200.
                            TimeZone timeZone = TimeZone.getDefault();
                            boolean isDst = timeZone.inDaylightTime(new Date(System.currentTimeMillis()));
                            int zoneOffset = timeZone.getRawOffset() / 1000;
                            if (isDst) {
                                int zoneDST = timeZone.getDSTSavings() / 1000;
                                systemTime.dst = zoneDST / 60;
                                systemTime.isDst = 0;
                                systemTime.timeZone = -(zoneOffset + zoneDST);
                            } else {
                                systemTime.dst = 0;
                                systemTime.isDst = 0;
                                systemTime.timeZone = -zoneOffset;
                            }

                            Logger.debug("FosNVRMethodImpl", "SetSystemTime start.systemTime=" + systemTime.year + "_" + systemTime.mon + "_" + systemTime.day + "_" + systemTime.hour + "_" + systemTime.minute + "_" + systemTime.sec);
                            int result = FosNVRJNI.SetSystemTime(handler, 15000, systemTime);
                            Logger.debug("FosNVRMethodImpl", "SetSystemTime end.result=" + result);
                            // A result of 0 is reported to listener as success, any other code as an error.
                            if (result == 0) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The caller receives the DevSystemTime that was sent to
                                        // the device, not a reply read back from it.
                                        listener.onSuccess(systemTime);
                                    }
                                });
                            } else {
                                final int code = result;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(null, code);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // A missing dateFormat or ntpServer in the device reply lands here and
                            // is reported to listener as code 1.
                            e.printStackTrace();
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(null, 1);
                                }
                            });

                        }
                    }
                });
            }

            @Override
            public void onProgress(Object data, int progress) {
                // Progress is forwarded with its data replaced by null.
                listener.onProgress(null, progress);
            }

            @Override
            public void onError(Object error, int code) {
                // The error data from executeCommand is dropped and only the code is forwarded.
                listener.onError(null, code);
            }
        });
    }

    /**
     * Must be called on the main thread. The channel is passed straight to closeTalk; the result code
     * reaches listener through notifyResult, and a closeTalk exception is only printed.
     */
    @Override
    public void closeTalk(BaseStation baseStation, int channel, ResultListener listener) throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use closeTalk must in UI Thread");
        }
        try {
            CameraConnectionManager.getInstance(baseStation.getMacAddr()).closeTalk(baseStation, channel, new IntegerCallback() {
                @Override
                public void onCloseTalk(Integer result) {
                    super.onCloseTalk(result);
                    notifyResult(result, listener);
                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setStreamMode(int handler, int channel, int streamMode, ResultListener listener) {
        JSONObject para = new JSONObject();
        try {
            para.put("channel", channel);
            para.put("streamMode", streamMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executeCommand(handler, 24023, para.toString(), listener);
    }

    @Override
    public void startChannelUpgrade(int handler, String url, int channel, ResultListener listener) {
        JSONObject para = new JSONObject();
        try {
            para.put("bitCh", channel);
            para.put("url", url);
            para.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executeCommand(handler, 26035, para.toString(), listener);
    }

    @Override
    public void getStreamMode(int handler, int channel, ResultListener listener) {
        executeCommand(handler, 24025, "{\"channel\":" + channel + "}", listener);
    }

    @Override
    public void getFirmwareVersion(BaseStation baseStation, int channelBitMask, ResultListener listener) {
        String body = "{\"channelBits\":" + channelBitMask + "}";
        executeCommand(baseStation.getSDKHandler(), 34045, body, listener);
    }

    /**
     * Must be called on the main thread; the close result code reaches listener through notifyResult.
     */
    @Override
    public void closeLiveVideo(int channel, final BaseStation baseStation, ResultListener listener) throws NotInUiException {
        Logger.debug("FosNVRMethodImpl", "FosNVRMethodImpl-------------------->>>>>closeLiveVideo");
        // The debug line above is written even when this check throws.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use closeLiveVideo must in UI Thread");
        }
        CameraConnectionManager.getInstance(baseStation.getMacAddr()).closeLiveVideo(channel, baseStation, new IntegerCallback() {
            @Override
            public void onCloseVideo(Integer result) {
                super.onCloseVideo(result);
                notifyResult(result, listener);
            }
        });
    }

    @Override
    public void setLedEnabled(int handler, int channel, int isEnable, ResultListener listener) {
        JSONObject para = new JSONObject();
        try {
            para.put("channel", channel);
            // isEnable is passed unchanged in command 26061; getLedEnabled reads it back with
            // 26063.
            para.put("isEnable", isEnable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executeCommand(handler, 26061, para.toString(), listener);
    }

    /**
     * Sends the same command 26021 that syncTime reads, passing the raw reply on.
     */
    @Override
    public void getSystemTime(int handler, ResultListener listener) {
        executeCommand(handler, 26021, null, listener);
    }

    @Override
    public void discover(int handler, final NvrNodeCallback nodeCallback) {
        // The native Discovery call runs on the caller's thread and fills at most 50 slots; its
        // return value is used as the count of filled entries, so a zero or negative return gives
        // the callback an empty array.
        DiscoveryNode[] nodes_fos = new DiscoveryNode[50];
        Logger.error("FosNVRMethodImpl", "FosNVRJNI.Discovery before");
        int result = FosNVRJNI.Discovery(nodes_fos, 50);
        ArrayList<NVR_Node> nodes_list = new ArrayList<NVR_Node>();
        for (int i = 0; i < result; i++) {
            DiscoveryNode node_fos = nodes_fos[i];
            // Only nodes whose type is 1002 are converted and kept; the others count toward the
            // logged device total but are dropped.
            if (node_fos.type == 1002) {
                NVR_Node node_nvr = new NVR_Node();
                node_nvr.mac = node_fos.mac;
                node_nvr.name = node_fos.name;
                node_nvr.ip = node_fos.ip;
                node_nvr.mask = node_fos.mask;
                // gateway is always empty and dhcp_enabled always 0; port fills both port and
                // mediaPort, and version fills both sys_ver and app_ver.
                node_nvr.gateway = "";
                node_nvr.dns = node_fos.dns;
                node_nvr.type = node_fos.type;
                node_nvr.port = node_fos.port;
                node_nvr.mediaPort = node_fos.port;
                node_nvr.sys_ver = node_fos.version;
                node_nvr.app_ver = node_fos.version;
                node_nvr.dhcp_enabled = 0;
                node_nvr.uid = node_fos.uid;
                nodes_list.add(node_nvr);
            }
        }
        // The array is sized to the kept nodes, so a scan that finds 3 devices, 2 of them of type
        // 1002, yields a 2-element array.
        final NVR_Node[] nodes_nvr = new NVR_Node[nodes_list.size()];
        nodes_list.toArray(nodes_nvr);
        Logger.error("FosNVRMethodImpl", "FosNVRJNI.Discovery after. " + result + " devices discovered, " + nodes_nvr.length + " BaseStation discovered.");
        if (nodeCallback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The callback gets 0, the number of kept nodes and the array, e.g. (0, 2,
                    // nodes) for the scan above.
                    nodeCallback.onNodesChanged(0, nodes_nvr.length, nodes_nvr);
                }
            });
        }
    }

    @Override
    public void getTimeZone(int handler, ResultListener listener) {
        // Unlike the other body-less queries, this sends an empty string rather than null as the
        // body of command 26023.
        executeCommand(handler, 26023, "", listener);
    }


    @Override
    public void setPushConfig(int handler, int enable, ResultListener listener) {
        JSONObject para = new JSONObject();
        try {
            // isEnable is always 1; the enable argument only sets richMediaEnable, and pushServer
            // 255 and richMediaType 1 are fixed.
            para.put("isEnable", 1);
            para.put("pushServer", 255);
            para.put("fosTag", Account.getInstance().getUserTag());
            para.put("richMediaEnable", enable);
            para.put("richMediaType", 1);
            // The host is chosen by the same test that addDevice uses, but here the port is sent
            // as its own field instead of being appended to the server.
            if (ApiUrls.baseUrl.equals(ApiUrls.apiHost)) {
                para.put("server", "https://api.camera-cloud.example");
                para.put("port", ApiUrls.httpsPort);
            } else {
                para.put("server", "https://api-cn.camera-cloud.example");
                para.put("port", ApiUrls.httpsPort);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executeCommand(handler, 34019, para.toString(), listener);
    }

    /**
     * Reads with 24049 the value that setVolume writes with 24047.
     */
    @Override
    public void getVolume(int handler, int channel, ResultListener listener) {
        executeCommand(handler, 24049, "{\"channel\":" + channel + "}", listener);
    }

    /** Changes the station's user name and password; the same request as setCredentials. */
    @Override
    public void modifyUserInfo(BaseStation baseStation, String newUser, String newPwd, ResultListener listener) {
        setCredentials(baseStation, newUser, newPwd, listener);
    }

}

/*
 * Implements the NVR operations interface by turning most calls into either a native SDK call or a
 * JSON command sent with the device's SDK handle, run off the main thread and reported to an
 * NvrResultListener. Most methods submit work to ActivityStack.threadPool (a few use taskExecutor
 * or a separate task class), log in first where the method needs it, and post onSuccess, onError
 * or onProgress back through the main-thread handler. The live-video and playback-open methods
 * instead require the main thread and hand off to CameraConnectionManager. The two record-list
 * searches page through the device's record list and leave their last result in the shared
 * playbackRecords field. The merged search also pages the device log and folds it into spans.
 */
package app.camera.sdk;

import app.command.CommandSender;

import app.command.SdkClient;

import app.command.SdkResult;

import app.device.BitMath;

import app.log.Logger;

import app.sdk.CameraConnectionManager;

import app.sdk.IntegerCallback;

import app.sdk.NotInUiException;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.DiscoveryNodeList;
import com.zendevo.zendevo.entity.NVRSDPlayBackInfo;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.DevInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NvrDiskRecord;
import com.ellara.sdk.ipc.DevSystemTime;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ellara.sdk.nvr.NVRPedestrianDetectConfig;
import com.google.gson.Gson;
import com.ivyio.sdk.ClosePlaybackArgsType0;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.GetPlaybackListArgsType0;
import com.ivyio.sdk.GetPlaybackListArgsType3;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.OpenPlaybackArgs;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.OpenPlaybackArgsType2;
import com.ivyio.sdk.PlaybackRecordListArgsArrayType0;
import com.ivyio.sdk.PlaybackRecordListArgsType3;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;
import com.ivyio.sdk.PlaybackSeekArgs;
import com.ivyio.sdk.PlaybackVideoInfo;
import com.ivyio.sdk.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Stateless apart from three fields. Callers choose an operation and get exactly one listener call
 * for most outcomes; the exceptions are noted at each method. Worker-thread code never touches the
 * listener directly: every callback goes through handler, so listener code runs on the main
 * thread.
 */
public class NvrOperationsImpl implements NvrOperations {
    /**
     * Tag passed to every Logger call in this class, so all of these log lines can be filtered
     * together.
     */
    String logTag = "FosNVRMethodImplToNVR";
    /**
     * Main-thread handler shared with ActivityStack. Each worker posts its listener callbacks
     * here, and the record searches also assign playbackRecords inside a posted block, so that
     * field is only written on the main thread.
     */
    Handler handler = ActivityStack.mainHandler;
    /**
     * Last record list built by getNvrRecordList or getMergedNvrRecordList, replaced wholesale on
     * each successful search. Both inner deliver methods read this field, not their local lists,
     * so it must be assigned before deliver runs.
     */
    ArrayList<PlaybackRecordListInfoArgsType0> playbackRecords;
    /**
     * Runs on a worker thread (see seekNvrDiskPlayback). It seeks by closing playback on the
     * channel and reopening it with type-0 args. The reopened range starts at offsetTime and ends
     * at endTime; startTime appears only in the log lines.
     */
    private void seekDiskPlayback(NVR nvr, int channel, long startTime, long endTime,  long offsetTime, NvrResultListener nvrResultListener) {
        // A login code other than 0 skips both SDK calls and goes to PlaybackSeekErrorNotifier
        // together with that code.
        int loginResult = nvr.login();
        if (loginResult == 0) {
            // The SDK playback calls take searchChannel, which BitMath.powerOfTwo derives from
            // channel, rather than the channel index itself.
            int searchChannel = BitMath.powerOfTwo(channel);
            ClosePlaybackArgsType0 closePlaybackArgsType0 = new ClosePlaybackArgsType0();
            Logger.d(logTag, "SeekPlaybackVideo closePlayback  before,StartTime=" + startTime + ",endTime:" + endTime + ",searchChannel:" + searchChannel);
            // The close result is logged but does not gate the reopen, so a failed close still
            // leads to openPlayback with the new range.
            int result = IvyIoSdkJni.closePlayback(nvr.getSDKHandler(), closePlaybackArgsType0, 10000, searchChannel);
            Logger.d(logTag, "SeekPlaybackVideo closePlayback after,result=" + result);
            PlaybackVideoInfo playbackVideoInfo = new PlaybackVideoInfo();
            OpenPlaybackArgsType0 openPlaybackArgsType0 = new OpenPlaybackArgsType0();
            // The longs are narrowed to int because the OpenPlaybackArgsType0 fields used here are
            // assigned from int casts.
            openPlaybackArgsType0.sTime = (int) offsetTime;
            openPlaybackArgsType0.eTime = (int)endTime;
            Logger.d(logTag, "SeekPlaybackVideo openPlayback before,StartTime=" + startTime + ",endTime:" + endTime + ",searchChannel:" + searchChannel);
            // This open result alone chooses between the success and failure notifiers; the
            // earlier close result plays no part.
            result = IvyIoSdkJni.openPlayback(nvr.getSDKHandler(), openPlaybackArgsType0, 30000, searchChannel);
            Logger.d(logTag, "SeekPlaybackVideo openPlayback after,result=" + result);
            if (result == 0) {
                // The PlaybackVideoInfo handed to the success notifier is created in this method
                // and is not passed to either SDK call.
                handler.post(new PlaybackSeekSuccessNotifier(this, nvrResultListener, playbackVideoInfo));
            } else {
                handler.post(new PlaybackSeekFailureNotifier(this, nvrResultListener));
            }
        } else {
            Logger.w(logTag, "resetDiskFosNVRPlaybackVideo loginResult=" + loginResult);
            handler.post(new PlaybackSeekErrorNotifier(this, nvrResultListener, nvr, loginResult));
        }
    }

    /**
     * Runs on a worker thread via closeNvrPlayback. It logs in, closes playback on the derived
     * searchChannel and reports the close code through postResultCode. When login fails, nothing
     * is posted.
     */
    private void closeDiskPlayback(NVR nvr, int channel, NvrResultListener nvrResultListener) {
        int loginResult = nvr.login();
        if (loginResult == 0) {
            int searchChannel = BitMath.powerOfTwo(channel);
            ClosePlaybackArgsType0 closePlaybackArgsType0 = new ClosePlaybackArgsType0();
            Logger.d(logTag, "resetDiskFosNVRPlaybackVideo before");
            // Timeout argument 10000, the same value that seekDiskPlayback and restartDiskPlayback
            // use for their close step.
            int result = IvyIoSdkJni.closePlayback(nvr.getSDKHandler(), closePlaybackArgsType0, 10000, searchChannel);
            Logger.d(logTag, "resetDiskFosNVRPlaybackVideo after,result=" + result);
            // postResultCode maps 0 to onSuccess(null) and any other code to onError(null, code),
            // and does nothing for a null listener.
            postResultCode(result, nvrResultListener);
        }
    }

    /**
     * Runs on the caller's thread; fetchNvrDiskRecord is the entry point that moves it onto the
     * pool. It does no login. It sends command 28061 with the channel and stores the parsed
     * NvrDiskRecord on nvr before notifying success.
     */
    private void getNvrDiskRecord(int channel, NVR nvr, NvrResultListener nvrResultListener) {
        // The double-brace HashMap is an anonymous subclass that fills itself in its initializer;
        // JSONObject then copies its entries, giving {"channel": n}.
        JSONObject jsonObject = new JSONObject(new HashMap() {{
            put("channel", channel);
        }});
        Response response = new Response();
        // Timeout argument 30000. The reply text lands in response.resp and the return value is
        // the SDK status.
        int result = IvyIoSdkJni.sendCommand(nvr.getSDKHandler(), 28061, jsonObject.toString(), response, 30000);
        Logger.d("", "getNvrDiskRecord:" + response.resp);
        // An SDK failure or an empty reply string both take DiskRecordRequestNotifier; only a
        // non-empty reply is parsed.
        if (result == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                JSONObject reply = new JSONObject(response.resp);
                // A reply with no "ret" key, or a null one, falls through every branch and posts
                // nothing, so the listener is never called in that case.
                if (!reply.isNull("ret")) {
                    if (reply.getInt("ret") == 0) {
                        // Gson maps the whole reply object, ret included, onto NvrDiskRecord. The
                        // result is set on nvr before the success notifier is posted, so the
                        // listener can read it from nvr.
                        NvrDiskRecord nvrDiskRecord = new Gson().fromJson(reply.toString(), NvrDiskRecord.class);
                        if (nvrDiskRecord != null) {
                            nvr.setmNvrDiskRecord(nvrDiskRecord);
                            handler.post(new DiskRecordSuccessNotifier(this, nvrResultListener, nvr));
                        } else {
                            handler.post(new DiskRecordEmptyNotifier(this, nvrResultListener));
                        }
                    } else {
                        handler.post(new DiskRecordFailureNotifier(this, nvrResultListener));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while parsing, including a non-integer "ret", ends here and posts
                // DiskRecordParseNotifier.
                handler.post(new DiskRecordParseNotifier(this, nvrResultListener));
            }
        } else {
            handler.post(new DiskRecordRequestNotifier(this, nvrResultListener));
        }
    }


    /**
     * Runs on a worker thread via startNvrPlayback. It logs in, builds open-playback args for the
     * device kind, opens playback on the derived searchChannel and posts NvrSuccessNotifier or
     * NvrFailureNotifier from the open result. Login failure goes to NvrErrorNotifier with the
     * login code.
     */
    private void startDiskPlayback(NVR nvr, int channel, long startTime, long endTime,  long offsetTime, NvrResultListener nvrResultListener) {
        int loginResult = nvr.login();
        if (loginResult == 0) {
            int searchChannel = BitMath.powerOfTwo(channel);
            OpenPlaybackArgs openPlaybackArgs;
            // Devices for which both isLTNVR and isHHNVR are false get type-2 args, which carry
            // videoMode 0 and offsetTime. The other devices get type-0 args with only start and
            // end, so offsetTime is dropped for them.
            if (!nvr.isLTNVR() && !nvr.isHHNVR()) {
                OpenPlaybackArgsType2 openPlaybackArgsType2 = new OpenPlaybackArgsType2();
                openPlaybackArgsType2.sTime = (int) startTime;
                openPlaybackArgsType2.eTime = (int)endTime;
                openPlaybackArgsType2.videoMode = 0;
                openPlaybackArgsType2.offsetTime = (int)offsetTime;
                openPlaybackArgs = openPlaybackArgsType2;
            } else {
                OpenPlaybackArgsType0 openPlaybackArgsType0 = new OpenPlaybackArgsType0();
                openPlaybackArgsType0.sTime = (int) startTime;
                openPlaybackArgsType0.eTime = (int)endTime;
                openPlaybackArgs = openPlaybackArgsType0;
            }
            Logger.d(logTag, "openDiskFosNVRPlaybackVideo before,StartTime=" + startTime + ",endTime:" + endTime + ",searchChannel:" + searchChannel);
            // Timeout argument 30000; unlike restartDiskPlayback, no close happens before this
            // open.
            int result = IvyIoSdkJni.openPlayback(nvr.getSDKHandler(), openPlaybackArgs, 30000, searchChannel);
            Logger.d(logTag, "openDiskFosNVRPlaybackVideo after,result=" + result);
            if (result == 0) {
                handler.post(new NvrSuccessNotifier(this, nvrResultListener, nvr));
            } else {
                handler.post(new NvrFailureNotifier(this, nvrResultListener));
            }
        } else {
            // The login code goes to the notifier with nvr, so the listener can tell a login
            // failure from an open failure.
            handler.post(new NvrErrorNotifier(this, nvrResultListener, nvr, loginResult));
        }
    }

    /**
     * Runs on a worker thread via restartNvrPlayback: a close on searchChannel followed by the
     * same device-dependent open that startDiskPlayback does. Close-then-open lets playback begin
     * again at a new time on a channel that may already be playing.
     */
    private void restartDiskPlayback(NVR nvr, int channel, long startTime, long endTime,  long offsetTime, NvrResultListener nvrResultListener) {
        int loginResult = nvr.login();
        if (loginResult == 0) {
            int searchChannel = BitMath.powerOfTwo(channel);
            ClosePlaybackArgsType0 closePlaybackArgsType0 = new ClosePlaybackArgsType0();
            Logger.d(logTag, "closeDiskFosNVRPlaybackVideo before,StartTime=" + startTime + ",endTime:" + endTime + ",searchChannel:" + searchChannel);
            // As in seekDiskPlayback, the close result is only logged and the open follows
            // regardless.
            int result = IvyIoSdkJni.closePlayback(nvr.getSDKHandler(), closePlaybackArgsType0, 10000, searchChannel);
            Logger.d(logTag, "closeDiskFosNVRPlaybackVideo after,result=" + result);
            // The PlaybackVideoInfo posted on success is built here and not passed to any SDK
            // call, like the one in seekDiskPlayback.
            PlaybackVideoInfo playbackVideoInfo = new PlaybackVideoInfo();
            OpenPlaybackArgs openPlaybackArgs;
            // Same choice as startDiskPlayback: type-2 args with offsetTime when neither isLTNVR
            // nor isHHNVR is true, otherwise type-0 args with start and end only.
            if (!nvr.isLTNVR() && !nvr.isHHNVR()) {
                OpenPlaybackArgsType2 openPlaybackArgsType2 = new OpenPlaybackArgsType2();
                openPlaybackArgsType2.sTime = (int) startTime;
                openPlaybackArgsType2.eTime = (int)endTime;
                openPlaybackArgsType2.videoMode = 0;
                openPlaybackArgsType2.offsetTime = (int)offsetTime;
                openPlaybackArgs = openPlaybackArgsType2;
            } else {
                OpenPlaybackArgsType0 openPlaybackArgsType0 = new OpenPlaybackArgsType0();
                openPlaybackArgsType0.sTime = (int) startTime;
                openPlaybackArgsType0.eTime = (int)endTime;
                openPlaybackArgs = openPlaybackArgsType0;
            }
            Logger.d(logTag, "openDiskFosNVRPlaybackVideo before,StartTime=" + startTime + ",endTime:" + endTime + ",searchChannel:" + searchChannel);
            result = IvyIoSdkJni.openPlayback(nvr.getSDKHandler(), openPlaybackArgs, 30000, searchChannel);
            Logger.d(logTag, "openDiskFosNVRPlaybackVideo after,result=" + result);
            if (result == 0) {
                // Success and failure use the Playback notifiers here, not the Nvr ones that
                // startDiskPlayback posts, so a listener shared by both methods is called through
                // different notifier classes.
                handler.post(new PlaybackVideoInfoNotifier(this, nvrResultListener, playbackVideoInfo));
            } else {
                handler.post(new PlaybackFailureNotifier(this, nvrResultListener));
            }
        } else {
            Logger.w(logTag, "resetDiskFosNVRPlaybackVideo loginResult=" + loginResult);
            // Login failure passes nvr and the login code to NvrErrorCodeNotifier.
            handler.post(new NvrErrorCodeNotifier(this, nvrResultListener, nvr, loginResult));
        }
    }

    /**
     * Shared path for the simple JSON commands: SdkClient.request runs on the thread pool, and the
     * listener gets result.data with onSuccess when the code is 0, or result.data and the code
     * with onError otherwise. The request is sent even when listener is null; only the callbacks
     * are skipped.
     */
    private void sendJsonCommand(final int handle, final int cmdNo, final String json, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Blocking call, which is why it sits inside the pool task. The json string is
                // sent as given, including the empty string that several getters pass.
                final SdkResult result = SdkClient.request(handle, cmdNo, json);
                if (listener != null) {
                    // Only code 0 counts as success; any other value, negative or positive, is
                    // passed unchanged to onError.
                    if (result.code == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(result.data);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(result.data, result.code);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Called from worker threads and from SDK callbacks. It posts onSuccess(null) for 0 and
     * onError(null, code) otherwise, so callers pass raw SDK codes straight through.
     */
    private void postResultCode(final int code, final NvrResultListener listener) {
        // A null listener drops the result silently; callers may pass null when they do not need
        // the outcome.
        if (listener != null) {
            if (code == 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(null);
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(null, code);
                    }
                });
            }
        }
    }

    /**
     * Logs in, queries device info for the channel and posts a DevInfo holding only the fields
     * present and non-null in the reply. A login failure goes to onProgress with the login code,
     * not to onError. A reply whose ret is missing or not "0" posts nothing.
     */
    @Override
    public void getNvrInfo(final NVR nvr, final int channel, NvrResultListener listener) {
        // The listener is called without a null check in every branch, so it must be non-null.
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Login runs on the worker thread. A non-zero code goes to onProgress, so callers
                // that only handle onError will not see login failures.
                int loginResult = nvr.login();
                if (loginResult == 0) {
                    // Unlike connectNvr, which sends an empty object on the same command, this
                    // request names the channel.
                    JSONObject jsonObject = new JSONObject(new HashMap() {{
                        put("channel", channel);
                    }});
                    // CommandSender.send returns the parsed reply or null; null goes to
                    // onError(null, -1).
                    final JSONObject result = CommandSender.send(nvr.getSDKHandler(), 22025, jsonObject.toString());
                    Logger.d(logTag, "getDevInfo getDevInfo.result=" + (result == null ? "json is null" : result.toString()));
                    if (result != null) {
                        if (!result.isNull("ret")) {
                            try {
                                // "ret" is compared as a string, so a numeric 0 in the reply still
                                // matches once getString converts it. Any other value posts
                                // nothing.
                                if (result.getString("ret").equals("0")) {
                                    final DevInfo info = new DevInfo();
                                    if (!result.isNull("devType")) {
                                        info.devType = result.getString("devType");
                                    }
                                    if (!result.isNull("platType")) {
                                        info.platType = result.getString("platType");
                                    }
                                    if (!result.isNull("sensorType")) {
                                        info.sensorType = result.getString("sensorType");
                                    }
                                    if (!result.isNull("wifiType")) {
                                        info.wifiType = result.getString("wifiType");
                                    }
                                    if (!result.isNull("language")) {
                                        info.language = result.getString("language");
                                    }
                                    if (!result.isNull("productName")) {
                                        info.productName = result.getString("productName");
                                    }
                                    if (!result.isNull("devName")) {
                                        // The decoded bytes become a String with the platform
                                        // default charset, the counterpart of the getBytes()
                                        // encoding in setChannelDeviceName and setDeviceName.
                                        info.devName = new String(Base64.decode(result.getString("devName"), Base64.DEFAULT));
                                    }
                                    if (!result.isNull("firmwareVersion")) {
                                        info.firmwareVersion = result.getString("firmwareVersion");
                                    }
                                    if (!result.isNull("hardwareVersion")) {
                                        info.hardwareVersion = result.getString("hardwareVersion");
                                    }
                                    if (!result.isNull("serialNo")) {
                                        info.serialNo = result.getString("serialNo");
                                    }
                                    if (!result.isNull("uid")) {
                                        info.uid = result.getString("uid");
                                    }
                                    if (!result.isNull("mac")) {
                                        info.mac = result.getString("mac");
                                    }
                                    if (!result.isNull("oemCode")) {
                                        info.oemCode = result.getString("oemCode");
                                    }
                                    // Every field of info is set before this post and none is
                                    // changed later, so the listener sees the complete object on
                                    // the main thread.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onSuccess(info);
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                                // Reached when a field read throws JSONException. Fields filled
                                // before the throw are discarded and the listener gets
                                // onError(null, -1).
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(null, -1);
                                    }
                                });
                            }
                        }
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, -1);
                            }
                        });
                    }
                } else {
                    // Login failure: onProgress carries the login code and no data.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(null, loginResult);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the firmware and hardware versions of the camera on one channel: the same command
     * 22025 as getNvrInfo, whose DevInfo carries them, with the same callbacks.
     */
    public void getFirmwareVersion(NVR nvr, int channel, NvrResultListener listener) {
        getNvrInfo(nvr, channel, listener);
    }

    /**
     * Renames the camera on one channel with command 22027, the same number setDeviceName uses
     * without a channel key.
     */
    public void setChannelDeviceName(int handle, int channel, String name, NvrResultListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("channel", channel);
            // The name is Base64-encoded from its default-charset bytes with NO_WRAP, so the value
            // has no line breaks. A null name throws on the caller's thread before anything is
            // sent.
            json.put("devName", Base64.encodeToString(name.getBytes(), Base64.NO_WRAP));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put had thrown, the exception was only printed and the partly built object is still
        // sent.
        sendJsonCommand(handle, 22027, json.toString(), listener);
    }

    /**
     * Seeks SD playback on the worker pool with a login first. Unlike the disk playback methods,
     * channel goes to SeekPBVideo unchanged, with no power-of-two conversion.
     */
    @Override
    public void seekNvrPlayback(final NVR nvrDevice, final int channel, final PlaybackSeekArgs seekArgs, final NvrResultListener resultListener) {
        ActivityStack.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                int rtn;
                int loginResult = nvrDevice.login();
                if (loginResult == 0) {
                    // Timeout argument 30000. Any non-zero return is reported as -1, so the SDK
                    // code itself reaches only the log.
                    rtn = FosNVRJNI.SeekPBVideo(nvrDevice.getSDKHandler(), seekArgs, 30000, channel);
                    Logger.d(logTag, "seekSDPlayBackVideo result=" + rtn);
                    if (resultListener != null) {
                        if (rtn == 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    resultListener.onSuccess(null);
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    resultListener.onError(null, -1);
                                }
                            });
                        }
                    }
                } else {
                    Logger.w(logTag, "seekSDPlayBackVideo loginResult=" + loginResult);
                    if (resultListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The login code, not -1, is passed here, which lets callers tell
                                // a login failure from a seek failure. Both paths skip the
                                // callback when resultListener is null.
                                resultListener.onError(null, loginResult);
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Sets a name with no channel key on command 22027, the same number as setChannelDeviceName;
     * name is Base64-encoded the same way.
     */
    public void setDeviceName(int handle, final String name, NvrResultListener listener) {
        JSONObject json = new JSONObject();
        try {
            // A JSONException is only printed, and the object, possibly without devName, is still
            // sent.
            json.put("devName", Base64.encodeToString(name.getBytes(), Base64.NO_WRAP));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendJsonCommand(handle, 22027, json.toString(), listener);
    }

    /**
     * Reads flip and mirror settings with command 24037. The JSON is built by string
     * concatenation, which is enough here because channel is an int.
     */
    @Override
    public void getVideoFlipMirror(NVR nvr, int channel, NvrResultListener listener) {
        // The SDK handle comes from nvr.
        String json = "{\"channel\":" + channel + "}";
        sendJsonCommand(nvr.getSDKHandler(), 24037, json, listener);
    }

    /**
     * Calls the native setter on the pool with no login. On success the listener receives
     * response.resp, the reply text that the native call writes into response.
     */
    public void setLightVisionSwitchMode(final NVR nvr, final int channel, final int mode, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.i(logTag, " setLightVisionSwitchModeConfig start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                Response response = new Response();
                // The return code decides success or failure; a non-zero code is passed unchanged
                // to onError.
                final int result = FosNVRJNI.setLightVisionSwitchModeConfig(nvr.getSDKHandler(), channel, mode, response);
                Logger.i(logTag, " setLightVisionSwitchModeConfig end. result = " + result);
                if (listener != null) {
                    if (result == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(response.resp);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, result);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * The channel is sent as bitCh, with type fixed at 1.
     */
    @Override
    public void startNvrUpgrade(NVR nvrDevice, int channel, String url, NvrResultListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("bitCh", channel);
            json.put("url", url);
            json.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendJsonCommand(nvrDevice.getSDKHandler(), 26035, json.toString(), listener);
    }

    /**
     * Same shape as setLightVisionSwitchMode but passes mode and timer, and no login is done
     * first.
     */
    public void setNightVisionMode(final NVR nvr, final int channel, final int mode,final int timer, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.i(logTag, " setNightVisionMode start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                Response response = new Response();
                // Only the return code is checked; a non-zero value reaches onError as is.
                final int result = FosNVRJNI.setNightVisionMode(nvr.getSDKHandler(), channel, mode, timer);
                Logger.i(logTag, " setNightVisionMode end. result = " + result);
                if (listener != null) {
                    if (result == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(response.resp);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, result);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Opens recorded playback through the connection manager keyed by nvr's MAC. The handle
     * parameter is passed as the manager's third argument, while nvr.getSDKHandler() supplies the
     * SDK handle.
     */
    @Override
    public void openPlayback(NVR nvr, int handle, long startTime, long endTime, final NvrResultListener listener) throws NotInUiException {
        // The main-thread check throws NotInUiException to the caller before any work, so calling
        // from a worker thread never reaches the manager or the listener.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use closeLiveVideo must in UI Thread");
        }
        try {
            OpenPlaybackArgsType0 openPlaybackArgsType0 = new OpenPlaybackArgsType0();
            // argsType 0 and streamType 0 are fixed, so only the start and end times vary between
            // calls.
            openPlaybackArgsType0.argsType = 0;
            openPlaybackArgsType0.sTime = startTime;
            openPlaybackArgsType0.eTime = endTime;
            openPlaybackArgsType0.streamType = 0;
            // The manager reports back through onOpenNvrPlayback; the override calls super first
            // and then forwards 0 as success and any other code to onError.
            CameraConnectionManager.getInstance(nvr.getMacAddr()).openPlayback(nvr.getSDKHandler(), openPlaybackArgsType0, handle, new IntegerCallback() {
                @Override
                public void onOpenNvrPlayback(final Integer result) {
                    super.onOpenNvrPlayback(result);
                    if (listener != null) {
                        if (result == 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(null);
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(null, result);
                                }
                            });
                        }
                    }
                }
            });
        } catch (NotInUiException e) {
            // A NotInUiException thrown by the manager itself is caught and printed here, so in
            // that case the listener gets no callback.
            e.printStackTrace();
        }
    }

    /**
     * Writes the night-vision schedule on the pool with no login; the schedule sent is the object
     * nvr.getScheduleInfraledConfig() returns, so callers update that object before calling.
     */
    public void setNightVisionSchedule(final NVR nvr, final int channel, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.i(logTag, " setNightVisionSchedule start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                Response response = new Response();
                // The same getter feeds getNightVisionSchedule, getScheduleWhiteLight and
                // setScheduleWhiteLight. Success posts onSuccess(null), unlike the white-light
                // setter, which posts response.resp.
                final int result = FosNVRJNI.setNightVisionSchedule(nvr.getSDKHandler(), channel, nvr.getScheduleInfraledConfig());
                Logger.i(logTag, " setNightVisionSchedule end. result = " + result);
                if (listener != null) {
                    if (result == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(null);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, result);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Sends the current credentials together with the new user name and password. On success the
     * session is released and nvrDevice adopts the new credentials, so its next login uses them.
     * That update happens whether or not a listener is given.
     */
    @Override
    public void modifyAccount(final NVR nvrDevice, String userName, String pwd, final NvrResultListener listener) {
        // The request body is built on the caller's thread from the credentials nvrDevice holds
        // now, which the command needs to authorise the change; a JSONException is only printed.
        JSONObject json = new JSONObject();
        try {
            json.put("usr", nvrDevice.getUserName());
            json.put("newUsr", userName);
            json.put("pwd", nvrDevice.getPassword());
            json.put("newPwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Command 22023 runs on the pool through SdkClient.request, the same call that
                // sendJsonCommand uses.
                final SdkResult result = SdkClient.request(nvrDevice.getSDKHandler(), 22023, json.toString());
                if (result.code == 0) {
                    // release comes before the setters, so the old session is dropped first and
                    // the next login opens a fresh one with the new user name and password.
                    nvrDevice.release();
                    nvrDevice.setUserName(userName);
                    nvrDevice.setPassword(pwd);
                }
                if (listener != null) {
                    if (result.code == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(result.data);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(result.data, result.code);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Passes the caller's JSON string to command 28059 unchanged; toString on a String returns the
     * same text.
     */
    public void setRecordSchedule(final int handle, String json, final NvrResultListener listener) {
        sendJsonCommand(handle, 28059, json.toString(), listener);
    }

    /**
     * Command 28047 is sent with an empty body, and the reply arrives as result.data.
     */
    @Override
    public void getNvrDiskConfig(int handle, NvrResultListener listener) {
        sendJsonCommand(handle, 28047, "", listener);
    }

    /**
     * Writes pedestrian-detection settings with command 32041. The listener must be non-null,
     * since both outcomes call it without a check.
     */
    public void setPedestrianDetectConfig(final NVR nvr, final NVRPedestrianDetectConfig config, final int channel, final NvrResultListener listener) {
        // A null config returns at once with no callback at all.
        if (config == null) {
            return;
        }
        ActivityStack.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The caller's config object is changed in place: its channel field is
                    // overwritten before Gson serialises it.
                    config.channel = channel;
                    String jsonStr = new Gson().toJson(config);
                    JSONObject result = CommandSender.send(nvr.getSDKHandler(), 32041, jsonStr);
                    if (result != null) {
                        if (!result.isNull("ret")) {
                            final String retCode = result.getString("ret");
                            // Only a "ret" of "0" posts success, with that string as the value,
                            // and the return skips the error post below. A null reply, a missing
                            // ret, another code or any exception all fall through to onError(null,
                            // -1).
                            if (retCode.equals("0")) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onSuccess(retCode);
                                    }
                                });
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(null, -1);
                    }
                });
            }
        });
    }

    /**
     * Must be called on the main thread. Opens live video on the channel through the connection
     * manager keyed by the device's MAC, and LiveOpenNotifier reports the outcome.
     */
    @Override
    public void openLive(final int channel, final int streamType, final BaseDevice device, final NvrResultListener listener) throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use openLiveVideo must in UI Thread");
        }
        CameraConnectionManager.getInstance(device.getMacAddr()).openLive(channel, streamType, device, new LiveOpenNotifier(this, listener, device));
    }

    /**
     * Writes the white-light schedule from nvr.getScheduleInfraledConfig() with no login. On
     * success the listener gets response.resp, but response is not passed to the native call, so
     * this code never fills it.
     */
    public void setScheduleWhiteLight(final NVR nvr, final int channel, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.i(logTag, " setScheduleWhiteLightConfigs start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                Response response = new Response();
                final int result = FosNVRJNI.setScheduleWhiteLightConfig(nvr.getSDKHandler(), channel, nvr.getScheduleInfraledConfig());
                Logger.i(logTag, " setScheduleWhiteLightConfigs end. result = " + result);
                if (listener != null) {
                    if (result == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(response.resp);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, result);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Sends channel and mirror on the same command number that setVideoFlip
     * sends with a "flip" key.
     */
    @Override
    public void setVideoMirror(NVR nvrDevice, int channel, int mirror, NvrResultListener listener) {
        JSONObject json = new JSONObject(new HashMap() {{
            put("channel", channel);
            put("mirror", mirror);
        }});
        sendJsonCommand(nvrDevice.getSDKHandler(), 24035, json.toString(), listener);
    }

    /**
     * Sets the white-light mode on one channel. There is no login, and the same response handling
     * applies as in setScheduleWhiteLight.
     */
    public void setWhiteLightMode(final NVR nvr, final int channel, final int mode, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.i(logTag, " setWhiteLightMode start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                Response response = new Response();
                final int result = FosNVRJNI.setWhiteLightMode(nvr.getSDKHandler(), channel, mode);
                Logger.i(logTag, " setWhiteLightMode end. result = " + result);
                if (listener != null) {
                    if (result == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(response.resp);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, result);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Opens audio on the channel with the given streamType and a 30000 timeout, and reports the
     * SDK code.
     */
    @Override
    public void openAudio(final int handle, final int channel, final int streamType, final NvrResultListener listener) {

        // Runs on the pool with no login; the handle must already be a live session.
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.i(logTag, " openAudio start. \nhandle=" + handle + " channel= " + channel + "  streamType== " + streamType);
                // The argument order is handle, streamType, timeout, channel, which differs from
                // CloseAudio's handle, timeout, channel.
                final int result = FosNVRJNI.OpenAudio(handle, streamType, 30000, channel);
                Logger.i(logTag, " openAudio end. result = " + result);
                if (listener != null) {
                    if (result == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(null);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, result);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Command 36031 with enable and channel; the values go out as given, with no range check.
     */
    public void setAudioEnable(int handle, int enable, final int channel, NvrResultListener listener) {
        JSONObject json = new JSONObject(new HashMap() {{
            put("enable", enable);
            put("channel", channel);
        }});
        sendJsonCommand(handle, 36031, json.toString(), listener);
    }

    /**
     * Stops a recording started by startRecord on the same handle and channel; no login.
     */
    @Override
    public void stopRecord(final int handle, final int channel, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.i(logTag, "stopRecord start");
                // The raw return code goes to postResultCode, so 0 means success and any other
                // value reaches onError unchanged.
                int result = FosNVRJNI.StopRecord(handle, channel);
                Logger.i(logTag, "stopRecord end. result=" + result);
                postResultCode(result, listener);
            }
        });
    }

    /**
     * Logs in, reads device info with command 22025 and copies the name, MAC, channel count and
     * DevInfo onto the device before reporting success. The listener must be non-null, since every
     * branch calls it without a check.
     */
    @Override
    public void connectNvr(final BaseDevice device, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // A device that is neither BaseStation nor NVR keeps -1, skips the command and is
                // reported through onProgress(null, -1).
                int loginResult = -1;
                if (device instanceof BaseStation) {
                    loginResult = ((BaseStation) device).login();
                } else if (device instanceof NVR) {
                    loginResult = ((NVR) device).login();
                }
                if (loginResult == 0) {
                    JSONObject jsonObject = new JSONObject();
                    // An empty JSON object is sent, so unlike getNvrInfo the reply is not for any
                    // one channel.
                    final JSONObject result = CommandSender.send(device.getSDKHandler(), 22025, jsonObject.toString());
                    Logger.d(logTag, "getDevInfo getDevInfo.result=" + (result == null ? "json is null" : result.toString()));
                    if (result != null) {
                        if (!result.isNull("ret")) {
                            try {
                                if (result.getString("ret").equals("0")) {

                                    final DevInfo info = new DevInfo();
                                    if (!result.isNull("devType")) {
                                        info.devType = result.getString("devType");
                                    }
                                    if (!result.isNull("platType")) {
                                        info.platType = result.getString("platType");
                                    }
                                    if (!result.isNull("sensorType")) {
                                        info.sensorType = result.getString("sensorType");
                                    }
                                    if (!result.isNull("wifiType")) {
                                        info.wifiType = result.getString("wifiType");
                                    }
                                    if (!result.isNull("language")) {
                                        info.language = result.getString("language");
                                    }
                                    if (!result.isNull("productName")) {
                                        info.productName = result.getString("productName");
                                    }
                                    if (!result.isNull("devName")) {
                                        info.devName = new String(Base64.decode(result.getString("devName"), Base64.DEFAULT));
                                        // The decoded name replaces the device's stored name
                                        // straight away, before the other fields are read.
                                        device.setDeviceName(info.devName);
                                    }
                                    if (!result.isNull("firmwareVersion")) {
                                        info.firmwareVersion = result.getString("firmwareVersion");
                                    }
                                    if (!result.isNull("hardwareVersion")) {
                                        info.hardwareVersion = result.getString("hardwareVersion");
                                    }
                                    if (!result.isNull("serialNo")) {
                                        info.serialNo = result.getString("serialNo");
                                    }
                                    if (!result.isNull("uid")) {
                                        info.uid = result.getString("uid");
                                    }
                                    if (!result.isNull("mac")) {
                                        info.mac = result.getString("mac");
                                        // The device's stored MAC is replaced with the one the
                                        // device reports, which later changes the key used for
                                        // CameraConnectionManager.getInstance.
                                        device.setMacAddr(info.mac);
                                    }
                                    if (!result.isNull("oemCode")) {
                                        info.oemCode = result.getString("oemCode");
                                    }
                                    if (!result.isNull("channels")) {
                                        // One productName value fixes the count at 8 whatever
                                        // "channels" says; any other product uses the reported
                                        // number.
                                        if ("FN7108HE".equals(info.productName)) {
                                            ((NVR) device).setChannelCount(8);
                                        } else {
                                            ((NVR) device).setChannelCount(result.getInt("channels"));
                                        }

                                    }
                                    // DevInfo goes onto the device before the callback, and
                                    // onSuccess gets null, so listeners read the details from the
                                    // device.
                                    device.setDevInfo(info);

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onSuccess(null);
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(null, -1);
                                    }
                                });
                            }
                        }
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, -1);
                            }
                        });
                    }
                } else {
                    // The login code is copied into a final local because the anonymous Runnable
                    // can only capture effectively final values, and loginResult is assigned more
                    // than once.
                    final int resultTemp = loginResult;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(null, resultTemp);
                        }
                    });

                }
            }
        });
    }

    /**
     * Release is done by ReleaseDeviceTask on the pool, which is given this instance, the device
     * and the listener.
     */
    @Override
    public void disconnectNvr(BaseDevice device, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new ReleaseDeviceTask(this, device, listener));
    }

    /**
     * Fetches product info for one channel with no login. Success posts onSuccess(null), so any
     * details end up on nvr, which the native call receives whole.
     */
    @Override
    public void getChannelProductInfo(final NVR nvr, final int channel, final NvrResultListener listener) {

        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.i(logTag, " getNVRChannelProductAllInfo start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                // The whole NVR object is passed, not its handle, unlike most FosNVRJNI calls in
                // this class.
                final int result = FosNVRJNI.getNVRChannelProductAllInfo(nvr, channel);
                Logger.i(logTag, " getNVRChannelProductAllInfo end. result = " + result);
                if (listener != null) {
                    if (result == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(null);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, result);
                            }
                        });

                    }
                }
            }


        });
    }

    /**
     * Command 26023 with channel fixed at 0, whatever live stream the caller has open.
     */
    @Override
    public void stopNvrLive(int handle, NvrResultListener listener) {
        JSONObject json = new JSONObject(new HashMap() {{
            put("channel", 0);
        }});
        sendJsonCommand(handle, 26023, json.toString(), listener);
    }

    /**
     * Runs CancelNvrDownloadTask on ActivityStack.taskExecutor, the executor saveNvrRecord also
     * uses, rather than the general thread pool.
     */
    @Override
    public void cancelNvrDownload(NVR nvrDevice, NvrResultListener listener) {
        ActivityStack.taskExecutor.execute(new CancelNvrDownloadTask(this, nvrDevice, listener));
    }

    /**
     * Logs in, pages through the record list for one channel and time range, filters the records
     * and delivers NVRSDPlayBackInfo with the device's total count and the kept records. Any
     * failure before delivery posts onError(null, -1), and that includes login failure, whose code
     * is not passed on.
     */
    @Override
    public void getNvrRecordList(final NVR nvr, final long startTime, final long endTime, final int channel, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                long before = System.currentTimeMillis();
                int rtn;
                int loginResult = nvr.login();
                if (loginResult == 0) {
                    // The EllaRaJNI list calls take searchChannel, derived from channel by
                    // BitMath.powerOfTwo.
                    int searchChannel = BitMath.powerOfTwo(channel);
                    Logger.d(logTag, "getNVRPlaybackRecodeList before,StartTime=" + startTime + ",endTime:" + endTime + ",searchChannel:" + searchChannel);
                    GetPlaybackListArgsType3 playbackListArgsType0 = new GetPlaybackListArgsType3();
                    playbackListArgsType0.startNo = 0;
                    playbackListArgsType0.startTime = startTime;
                    playbackListArgsType0.endTime = endTime;
                    // The type-3 list args use recordType 15 on every page, and startNo 0 asks for
                    // the first page.
                    playbackListArgsType0.recordType = 15;
                    PlaybackRecordListArgsType3 playbackRecordListArgsType3 = new PlaybackRecordListArgsType3();
                    rtn = EllaRaJNI.getPlaybakVideoList(nvr.getSDKHandler(), playbackListArgsType0, playbackRecordListArgsType3, searchChannel);
                    Logger.d(logTag, "getNVRPlaybackRecodeList after,result=" + rtn);
                    // Local list, filled on this worker thread; it becomes the shared field only
                    // inside the post below.
                    ArrayList<PlaybackRecordListInfoArgsType0> playbackRecords = new ArrayList<PlaybackRecordListInfoArgsType0>();
                    if (rtn == 0) {
                        // Only element 0 is checked for null, and the loop below then reads
                        // recordInfo up to curCnt.
                        if (playbackRecordListArgsType3.recordInfo != null && playbackRecordListArgsType3.recordInfo.length > 0) {
                            if (playbackRecordListArgsType3.recordInfo[0] != null) {
                                int totalNo = playbackRecordListArgsType3.totalCnt;
                                int currCnt = playbackRecordListArgsType3.curCnt;
                                // curCnt is the number of records on this page and totalCnt the
                                // device's total across pages.
                                for (int i = 0; i < currCnt; i++) {
                                    PlaybackRecordListInfoArgsType0 playbackRecordListInfoArgsType = new PlaybackRecordListInfoArgsType0();
                                    playbackRecordListInfoArgsType.channel = playbackRecordListArgsType3.recordInfo[i].channel;
                                    playbackRecordListInfoArgsType.sTime = playbackRecordListArgsType3.recordInfo[i].startTime;
                                    playbackRecordListInfoArgsType.eTime = playbackRecordListArgsType3.recordInfo[i].endTime;
                                    playbackRecordListInfoArgsType.recordType = playbackRecordListArgsType3.recordInfo[i].recordType;
                                    boolean isIrrespective = false;
                                    long spanTime = playbackRecordListInfoArgsType.eTime - playbackRecordListInfoArgsType.sTime;
                                    // Two filters drop a record: a span under 3 (eTime minus
                                    // sTime), or a start not after startTime. With startTime 1000,
                                    // a record 1000–1100 is dropped because its start equals
                                    // startTime, 1001–1003 is dropped with span 2, and 1001–1004
                                    // is kept.
                                    if (spanTime < 3) {
                                        isIrrespective = true;
                                    }
                                    if (playbackRecordListInfoArgsType.sTime > startTime) {
                                        if (!isIrrespective) {
                                            playbackRecords.add(playbackRecordListInfoArgsType);
                                        }
                                    }
                                }
                                // A totalCnt of 0 or less reports onError(null, -1), even if the
                                // first page held records that passed the filters.
                                if (totalNo > 0) {
                                    while (currCnt < totalNo) {
                                        // Each further page starts at the count fetched so far,
                                        // and the same args object is reused with its time and
                                        // type fields reset to the original values.
                                        playbackListArgsType0.startNo = currCnt;
                                        playbackListArgsType0.startTime = startTime;
                                        playbackListArgsType0.endTime = endTime;
                                        playbackListArgsType0.recordType = 15;
                                        int listRtn = EllaRaJNI.getPlaybakVideoList(nvr.getSDKHandler(), playbackListArgsType0, playbackRecordListArgsType3, searchChannel);
                                        // A failed page ends paging but still delivers what was
                                        // gathered, with the first page's totalCnt.
                                        if (listRtn != 0) {
                                            break;
                                        }
                                        int tCurrCnt = playbackRecordListArgsType3.curCnt;
                                        ArrayList<PlaybackRecordListInfoArgsType0> playbackRecord = new ArrayList<>();
                                        for (int i = 0; i < tCurrCnt; i++) {
                                            PlaybackRecordListInfoArgsType0 playbackRecordListInfoArgsType = new PlaybackRecordListInfoArgsType0();
                                            playbackRecordListInfoArgsType.channel = playbackRecordListArgsType3.recordInfo[i].channel;
                                            playbackRecordListInfoArgsType.sTime = playbackRecordListArgsType3.recordInfo[i].startTime;
                                            playbackRecordListInfoArgsType.eTime = playbackRecordListArgsType3.recordInfo[i].endTime;
                                            playbackRecordListInfoArgsType.recordType = playbackRecordListArgsType3.recordInfo[i].recordType;

                                            boolean isIrrespective = false;
                                            long spanTime = playbackRecordListInfoArgsType.eTime - playbackRecordListInfoArgsType.sTime;
                                            if (spanTime < 3) {
                                                isIrrespective = true;
                                            }
                                            if (playbackRecordListInfoArgsType.sTime > startTime) {
                                                if (!isIrrespective) {
                                                    playbackRecord.add(playbackRecordListInfoArgsType);
                                                }
                                            }
                                        }
                                        // currCnt counts every record on the page, kept or
                                        // filtered, so paging follows the device's numbering and
                                        // not the size of the kept list.
                                        currCnt += tCurrCnt;
                                        playbackRecords.addAll(playbackRecord);
                                    }
                                    long end = System.currentTimeMillis();
                                    long span = end - before;
                                    Logger.w("", "NVR\u5f55\u50cf\u56de\u653e\u67e5\u8be2\u7528\u65f6\uff1a" + span);
                                    handler.post(() -> {
                                        // This assignment must stay ahead of deliver, because
                                        // deliver reads the field and not the local list.
                                        NvrOperationsImpl.this.playbackRecords = playbackRecords;
                                        deliver(listener, playbackRecordListArgsType3);
                                    });
                                } else {
                                    // Reached when totalCnt is not positive; this branch and the
                                    // ones after it skip the callback for a null listener.
                                    if (listener != null) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onError(null, -1);
                                            }
                                        });
                                    }
                                }
                            } else if (listener != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(null, -1);
                                    }
                                });
                            }
                        } else if (listener != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(null, -1);
                                }
                            });
                        }
                    } else if (listener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, -1);
                            }
                        });
                    }
                } else if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(null, -1);
                        }
                    });
                }
            }

            // The total comes from the last page's totalCnt field and the records from the field
            // assigned just before. A null resultListener throws here, since deliver has no check.
            private void deliver(NvrResultListener resultListener, PlaybackRecordListArgsType3 listArgsArrayType) {
                resultListener.onSuccess(new NVRSDPlayBackInfo(listArgsArrayType.totalCnt, playbackRecords));
            }
        });
    }

    /**
     * Reads motion-detection settings with no login, passing the config object that
     * nvr.getMotionDetectConfig() returns. Success posts null, so callers read the outcome from
     * that object on nvr.
     */
    public void getMotionDetectConfig(final NVR nvr, final int channel, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.i(logTag, " GetMotionDetectConfigNew start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                // Channel is passed separately here, while SetMotionDetectConfigNew takes the
                // channel from the config object.
                final int result = FosNVRJNI.GetMotionDetectConfigNew(nvr.getSDKHandler(), channel, nvr.getMotionDetectConfig());
                Logger.i(logTag, " GetMotionDetectConfigNew end. result = " + result);
                if (listener != null) {
                    if (result == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(null);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, result);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Sends the caller's JSON object on command 36019 through sendJsonCommand.
     */
    public void sendCommand(int handle, JSONObject json, final NvrResultListener listener) {
        sendJsonCommand(handle, 36019, json.toString(), listener);
    }

    /**
     * Sends a CGI-style request on command 26189. The listener must be non-null: success passes
     * the whole reply JSONObject, and every other outcome posts onError(null, -1).
     */
    public void sendCgiRequest(final int handle, final int cgiType, final int channel, final HashMap params, final NvrResultListener listener) {
        ActivityStack.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                Logger.d(logTag, "NVRZendevoCGI start.");
                // These three puts modify the caller's map, so after the call params holds
                // cgiType, channel and standardization 1, replacing any earlier values under those
                // keys.
                params.put("cgiType", cgiType);
                params.put("channel", channel);
                params.put("standardization", 1);
                // The map becomes a JSONObject on the worker thread; a null reply skips the
                // success check and falls to the error post.
                final JSONObject result = CommandSender.send(handle, 26189, new JSONObject(params).toString());
                if (result != null) {
                    Logger.d(logTag, "NVRZendevoCGI result=" + result.toString());
                    try {
                        // Only a "ret" of "0" returns early after the success post; anything else,
                        // including an exception in the check, reaches the error post below.
                        if (!result.isNull("ret") && result.getString("ret").equals("0")) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(result);
                                }
                            });
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(null, -1);
                    }
                });
            }
        });
    }

    /**
     * Writes the motion-detection config held by nvr with no login. There is no channel parameter:
     * the config carries it, so callers set the channel on the config before calling.
     */
    public void setMotionDetectConfig(final NVR nvr, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // getMotionDetectConfig() is read here and again in the call below; a null config
                // throws on the worker thread and no callback is posted.
                Logger.i(logTag, " SetMotionDetectConfigNew start. \nhandle=" + nvr.getSDKHandler() + " channel= " + nvr.getMotionDetectConfig().channel);
                final int result = FosNVRJNI.SetMotionDetectConfigNew(nvr.getSDKHandler(), nvr.getMotionDetectConfig());
                Logger.i(logTag, " SetMotionDetectConfigNew end. result = " + result);
                if (listener != null) {
                    if (result == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(null);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, result);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Like getNvrRecordList, but it shifts the query into the device's time zone when that can be
     * read, uses type-0 list args, and also builds merged spans from the device log through
     * mergeRecordLogs. Both lists are delivered together. A cancel via
     * ActivityStack.IN_NVR_PLAYBACK during paging ends without a callback.
     */
    @Override
    public void getMergedNvrRecordList(final NVR nvr, final long startTime, final long endTime, final int channel, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                long before = System.currentTimeMillis();
                int rtn;
                int loginResult = nvr.login();
                if (loginResult == 0) {
                    DevSystemTime devSystemTime = new DevSystemTime();
                    // If reading the device time fails, the caller's startTime and endTime are
                    // used unshifted and nvr's time zone is left as it was.
                    rtn = EllaRaJNI.GetSystemTime(nvr.getSDKHandler(), 30000, devSystemTime);
                    long searchStartTime = startTime;
                    long searchEndTime = endTime;
                    if (rtn == 0) {
                        // The offset is added to the start; for example, startTime 1000 and
                        // timeZone 3600 give searchStartTime 4600.
                        searchStartTime = searchStartTime + devSystemTime.timeZone;
                        // The end is set from the shifted start, not from endTime: 4600 gives
                        // 90999, a window one second short of a full day. The caller's endTime is
                        // then used only for mergeRecordLogs.
                        searchEndTime = searchStartTime + 86399;
                        // nvr stores the negated device offset, so a timeZone of 3600 is saved as
                        // -3600.
                        nvr.setTimeZone(-devSystemTime.timeZone);
                    }
                    int searchChannel = BitMath.powerOfTwo(channel);
                    Logger.d(logTag, "getNVRPlaybackRecodeList before,StartTime=" + searchStartTime + ",endTime:" + searchEndTime + ",searchChannel:"
                            + searchChannel + " " + " devSystemTime.timeZone= " + devSystemTime.timeZone);
                    GetPlaybackListArgsType0 playbackListArgsType0 = new GetPlaybackListArgsType0();
                    playbackListArgsType0.startNo = 0;
                    playbackListArgsType0.sTime = searchStartTime;
                    playbackListArgsType0.eTime = searchEndTime;
                    // Each page asks for up to 40 records, with type mask 0x1ff.
                    playbackListArgsType0.cnt = 40;
                    playbackListArgsType0.type = 0x1ff;
                    PlaybackRecordListArgsArrayType0 playbackRecordListArgsType = new PlaybackRecordListArgsArrayType0();
                    rtn = EllaRaJNI.getPlaybakVideoList(nvr.getSDKHandler(), playbackListArgsType0, playbackRecordListArgsType, searchChannel);
                    Logger.d(logTag, "getNVRPlaybackRecodeList ret=" + rtn + " playbackRecordListArgsType=" + new Gson().toJson(playbackRecordListArgsType));
                    ArrayList<PlaybackRecordListInfoArgsType0> playbackRecords = new ArrayList<PlaybackRecordListInfoArgsType0>();
                    if (rtn == 0) {
                        if (playbackRecordListArgsType.list != null && playbackRecordListArgsType.list.length > 0) {
                            if (playbackRecordListArgsType.list[0] != null) {
                                // Counts and records come from list[0] only; other elements of the
                                // returned array are not read.
                                int totalNo = playbackRecordListArgsType.list[0].totalCnt;
                                int currCnt = playbackRecordListArgsType.list[0].curCnt;
                                for (int i = 0; i < currCnt; i++) {
                                    PlaybackRecordListInfoArgsType0 playbackRecordListInfoArgsType = new PlaybackRecordListInfoArgsType0();
                                    playbackRecordListInfoArgsType.channel = playbackRecordListArgsType.list[0].list[i].channel;
                                    playbackRecordListInfoArgsType.sTime = playbackRecordListArgsType.list[0].list[i].sTime;
                                    playbackRecordListInfoArgsType.eTime = playbackRecordListArgsType.list[0].list[i].eTime;
                                    playbackRecordListInfoArgsType.recordType = playbackRecordListArgsType.list[0].list[i].recordType;
                                    // Records shorter than 3 time units are skipped, on this page
                                    // and on every later page. Unlike getNvrRecordList, there is
                                    // no start-time filter.
                                    long spanTime = playbackRecordListInfoArgsType.eTime - playbackRecordListInfoArgsType.sTime;
                                    if (spanTime < 3) {
                                        continue;
                                    } else {
                                        playbackRecords.add(playbackRecordListInfoArgsType);
                                    }
                                }
                                if (totalNo > 0) {
                                    while (currCnt < totalNo) {
                                        // Cancelling through ActivityStack.IN_NVR_PLAYBACK
                                        // returns without any callback, so a cancelled search
                                        // never reaches the listener.
                                        if (!ActivityStack.IN_NVR_PLAYBACK) {
                                            return;
                                        }
                                        // Only startNo moves between pages; the shifted times and
                                        // the type mask stay as set for the first page.
                                        playbackListArgsType0.startNo = currCnt;
                                        int listRtn = EllaRaJNI.getPlaybakVideoList(nvr.getSDKHandler(), playbackListArgsType0, playbackRecordListArgsType, searchChannel);
                                        // A failed page stops paging and still delivers, merging
                                        // the records gathered so far.
                                        if (listRtn != 0) {
                                            break;
                                        }
                                        Logger.d(logTag, "getNVRPlaybackRecodeList ret=" + listRtn + " currCnt==  " + currCnt + " playbackRecordListArgsType=" + new Gson().toJson(playbackRecordListArgsType));
                                        int tCurrCnt = playbackRecordListArgsType.list[0].curCnt;
                                        ArrayList<PlaybackRecordListInfoArgsType0> playbackRecord = new ArrayList<>();
                                        for (int i = 0; i < tCurrCnt; i++) {
                                            PlaybackRecordListInfoArgsType0 playbackRecordListInfoArgsType0 = new PlaybackRecordListInfoArgsType0();
                                            playbackRecordListInfoArgsType0.channel = playbackRecordListArgsType.list[0].list[i].channel;
                                            playbackRecordListInfoArgsType0.sTime = playbackRecordListArgsType.list[0].list[i].sTime;
                                            playbackRecordListInfoArgsType0.eTime = playbackRecordListArgsType.list[0].list[i].eTime;
                                            playbackRecordListInfoArgsType0.recordType = playbackRecordListArgsType.list[0].list[i].recordType;
                                            long spanTime = playbackRecordListInfoArgsType0.eTime - playbackRecordListInfoArgsType0.sTime;
                                            if (spanTime < 3) {
                                                continue;
                                            } else {
                                                playbackRecord.add(playbackRecordListInfoArgsType0);
                                            }
                                        }
                                        currCnt += tCurrCnt;
                                        playbackRecords.addAll(playbackRecord);
                                    }
                                    long end = System.currentTimeMillis();
                                    long span = end - before;
                                    Logger.w("", "NVR\u5f55\u50cf\u56de\u653e\u67e5\u8be2\u7528\u65f6\uff1a" + span);

                                    ArrayList<PlaybackRecordListInfoArgsType0> unifyRecords = new ArrayList<>();
                                    // The log merge runs on the worker thread before the post. It
                                    // gets the unshifted startTime and endTime, while the record
                                    // list was searched with the shifted times.
                                    mergeRecordLogs(searchChannel, startTime, endTime, nvr, playbackRecords, unifyRecords);
                                    // As in getNvrRecordList, the field is set before deliver
                                    // because deliver reads it.
                                    handler.post(() -> {
                                        NvrOperationsImpl.this.playbackRecords = playbackRecords;
                                        deliver(listener, playbackRecordListArgsType, unifyRecords);
                                    });
                                } else {
                                    if (listener != null) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onError(null, -1);
                                            }
                                        });
                                    }
                                }
                            } else if (listener != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(null, -1);
                                    }
                                });
                            }
                        } else if (listener != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(null, -1);
                                }
                            });
                        }
                    } else if (listener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, -1);
                            }
                        });
                    }
                } else if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(null, -1);
                        }
                    });
                }
            }

            // The total comes from list[0] of the last page fetched. The listener gets both the
            // filtered records and the merged spans, and must be non-null here.
            private void deliver(NvrResultListener resultListener, PlaybackRecordListArgsArrayType0 listArgsArrayType0, ArrayList<PlaybackRecordListInfoArgsType0> mergeRecords) {
                resultListener.onSuccess(new NVRSDPlayBackInfo(listArgsArrayType0.list[0].totalCnt, playbackRecords, mergeRecords));
            }

        });
    }

    /**
     * Runs a LAN discovery on the pool and reports a DiscoveryNodeList holding the array and the
     * count.
     */
    @Override
    public void listNvrDevices(final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                int discoveryState = EllaRaJNI.GetDiscoveryState();
                Logger.i(logTag, "EllaRaJNI.GetDiscoveryState=" + discoveryState);
                // A fixed array of 50 slots, with 50 passed as the limit to Discovery2.
                DiscoveryNode[] nvrNodeList = new DiscoveryNode[50];
                // The return value doubles as count and status: 0 or more is the number of nodes,
                // and a negative value is an error code.
                int nodeCount = EllaRaJNI.Discovery2(nvrNodeList, 50);

                Logger.i(logTag, "EllaRaJNI.DiscoveryNVR2:\uff0c\u641c\u7d22\u5230\u7684\u5c40\u57df\u7f51\u8bbe\u5907\u6570\u4e3a\uff1a" + nodeCount);
                DiscoveryNodeList nodeList = new DiscoveryNodeList();
                nodeList.nodeList = nvrNodeList;
                nodeList.nodeCount = nodeCount;
                if (listener != null) {
                    // A count of 0 is still success, with an empty list; only a negative return
                    // goes to onError, and with that value.
                    if (nodeCount >= 0) {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                listener.onSuccess(nodeList);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, nodeCount);
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Push settings are written by SetPushConfigTask on the pool.
     */
    @Override
    public void setPushConfig(NVR nvr, final NvrResultListener listener) {
        ActivityStack.threadPool.execute(new SetPushConfigTask(this, nvr, listener));
    }

    /**
     * Command 26031 with an empty body; getNvrNetwork uses command 26033 with a disk id.
     */
    @Override
    public void getNvrDiskInfo(int handle, NvrResultListener listener) {
        sendJsonCommand(handle, 26031, "", listener);
    }

    /**
     * Resumes paused SD playback after a login. Any non-zero SDK return becomes onError(null, -1).
     */
    @Override
    public void resumePlayback(final NVR nvr, final NvrResultListener listener) {
        ActivityStack.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                int rtn;
                int loginResult = nvr.login();
                if (loginResult == 0) {
                    // Unlike SeekPBVideo, this call takes no channel; it acts on the handle's
                    // playback.
                    rtn = FosNVRJNI.ResumePBVideo(nvr.getSDKHandler(), 30000);
                    Logger.d(logTag, "seekSDPlayBackVideo result=" + rtn);
                    if (listener != null) {
                        if (rtn == 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(null);
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(null, -1);
                                }
                            });
                        }
                    }
                } else {
                    Logger.w(logTag, "seekSDPlayBackVideo loginResult=" + loginResult);
                    // The login-failure post calls the listener without a null check, so the
                    // listener must be non-null even though the success path tolerates null.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(null, loginResult);
                        }
                    });
                }

            }
        });
    }

    /**
     * Starts recording to path on the channel; the last argument is always 1.
     */
    @Override
    public void startRecord(final int handle, final int channel, final String path, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.i(logTag, " StartRecord start. \nhandlerNO=" + handle + "\npath=" + path);
                final int result = FosNVRJNI.StartRecord(handle, channel, path, 1);
                Logger.i(logTag, " StartRecord end. result = " + result);
                postResultCode(result, listener);
            }
        });
    }

    /**
     * Command 36021 with the channel; the reply reaches the listener as result.data.
     */
    public void queryChannel(int handle, int channel, NvrResultListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendJsonCommand(handle, 36021, json.toString(), listener);

    }

    /**
     * Ends the login session on the pool without waiting and without a callback, unlike
     * disconnectNvr, which reports through a listener.
     */
    @Override
    public void releaseNvrSession(final BaseDevice device) {
        // A null device returns at once, so nothing is submitted.
        if (device == null) {
            return;
        }
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Only BaseStation and NVR are logged out; any other BaseDevice subtype is left
                // alone.
                if (device instanceof BaseStation) {
                    ((BaseStation) device).logout();
                } else if (device instanceof NVR) {
                    ((NVR) device).logout();
                }
            }
        });
    }

    /**
     * Command 36023 with an empty body, sent on nvr's SDK handle.
     */
    public void getStorageStatus(final NVR nvr, final NvrResultListener listener) {
        sendJsonCommand(nvr.getSDKHandler(), 36023, "", listener);

    }

    /**
     * SetMotionDetectConfigTask does the write on the pool; setMotionDetectConfig is the inline
     * version on the same config object.
     */
    @Override
    public void setNvrMotionDetectConfig(NVR nvrDevice, final NvrResultListener listener) {
        ActivityStack.threadPool.execute(new SetMotionDetectConfigTask(this, nvrDevice, listener));
    }

    /**
     * Reads the mode into response and passes response.resp to onSuccess; no login is done first.
     */
    public void getLightVisionSwitchMode(final NVR nvr, final int channel, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.i(logTag, " getLightVisionSwitchModeConfig start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                Response response = new Response();
                final int result = FosNVRJNI.getLightVisionSwitchModeConfig(nvr.getSDKHandler(), channel, response);
                Logger.i(logTag, " getLightVisionSwitchModeConfig end. result = " + result);
                if (listener != null) {
                    if (result == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(response.resp);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, result);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Same command number as setVideoMirror, but the value goes under "flip" instead of
     * "mirror".
     */
    @Override
    public void setVideoFlip(NVR nvr, int channel, int flip, NvrResultListener listener) {
        JSONObject json = new JSONObject(new HashMap() {{
            put("channel", channel);
            put("flip", flip);
        }});
        sendJsonCommand(nvr.getSDKHandler(), 24035, json.toString(), listener);
    }

    /**
     * Channel state is fetched by GetChannelStateTask, which receives index as given.
     */
    public void getNvrChannelState(final NVR nvr, final int index, NvrResultListener listener) {
        ActivityStack.threadPool.execute(new GetChannelStateTask(this, nvr, index, listener));
    }

    /**
     * Closes the audio opened by openAudio on the same handle and channel, with no login.
     */
    @Override
    public void closeAudio(final int handle, final int channel, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.i(logTag, " closeAudio start. \nhandle=" + handle + " channel= " + channel);
                // Timeout argument 30000, the same as openAudio.
                final int result = FosNVRJNI.CloseAudio(handle, 30000, channel);
                Logger.i(logTag, " closeAudio end. result = " + result);
                if (listener != null) {
                    if (result == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(null);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, result);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Sends any command number the caller chooses, with standardization 1 and the channel as the
     * body.
     */
    public void sendStandardizedCommand(int handle, int channel, final int cmd, final NvrResultListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("standardization", 1);
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendJsonCommand(handle, cmd, json.toString(), listener);
    }

    /**
     * The task's constructor takes channel, startTime, endTime and streamType in that order, which
     * differs from this method's parameter order.
     */
    @Override
    public void exportNvrRecord(NVR nvr, int streamType, long startTime, long endTime, int channel, NvrResultListener listener) {
        ActivityStack.threadPool.submit(new ExportRecordTask(this, nvr, channel, startTime, endTime, streamType, listener));
    }

    /**
     * Builds mergePlaybackRecordList from the device log in three steps. It pairs opening and
     * closing log entries into spans. It keeps a span only if it lies wholly inside a fetched
     * record of recordType 2. It then folds overlapping spans of the same type. The channel
     * goes into the log query. If playback search is cancelled while paging,
     * the method returns and mergePlaybackRecordList is left untouched.
     */
    public void mergeRecordLogs(int channel, long startTime, long endTime, NVR nvrDevice, ArrayList<PlaybackRecordListInfoArgsType0> playbackRecordList, ArrayList<PlaybackRecordListInfoArgsType0> mergePlaybackRecordList) {
        // Spans accepted from the log; they are new objects, so marking them below never changes
        // the caller's playbackRecordList.
        ArrayList<PlaybackRecordListInfoArgsType0> localRecordLogs = new ArrayList<>();
        HashMap<String, Object> nParams = new HashMap<>();
        // The first request asks for page 1 with up to 100 entries of logType 0 over the unshifted
        // time range.
        nParams.put("count", 100);
        nParams.put("page", 1);
        nParams.put("logType", 0);
        nParams.put("channel", channel);
        nParams.put("startTime", startTime);
        nParams.put("endTime", endTime);
        // A null reply skips all parsing, so mergePlaybackRecordList stays empty.
        final JSONObject result = CommandSender.send(nvrDevice.getSDKHandler(), 26083, new JSONObject(nParams).toString());

        List<String> stringsDisks = new ArrayList<>();
        // Every entry read goes into stringsDisks in page order, and pairing below relies on that
        // order.
        if (result != null) {
            try {
                if (!result.isNull("ret")
                        && result.getInt("ret") == 0) {
                    if (!result.isNull("logInfo")) {
                        JSONArray diskStatusArray = result.getJSONArray("logInfo");
                        for (int i = 0; i < diskStatusArray.length(); i++) {
                            // Each entry is URL-decoded as UTF-8 before splitting on '+'.
                            String diskStatus = URLDecoder.decode(diskStatusArray.get(i).toString(),
                                    "UTF-8");
                            stringsDisks.add(new String(diskStatus));
                        }
                    }
                    // totalCnt and the first page's curCnt drive the paging: with totalCnt 250 and
                    // pages of 100, 100 and 50, requests go for pages 2 and 3, and the count
                    // reaches 250.
                    if (!result.isNull("totalCnt")) {
                        int totalCnt = result.getInt("totalCnt");
                        int curCnt = 0;
                        if (!result.isNull("curCnt")) {
                            curCnt = result.getInt("curCnt");
                        }
                        if (totalCnt > 0) {
                            // page starts at 1 and is raised before each request, so the loop asks
                            // for page 2 first.
                            int page = 1;
                            // Each page's reported curCnt is added to the count so far, and
                            // paging stops once that count reaches totalCnt. A cleared
                            // ActivityStack.IN_NVR_PLAYBACK ends the whole method at once, with
                            // no merged spans.
                            while (curCnt < totalCnt) {
                                if (!ActivityStack.IN_NVR_PLAYBACK) {
                                    return;
                                }
                                page += 1;
                                nParams.put("page", page);
                                JSONObject pageResult = CommandSender.send(nvrDevice.getSDKHandler(), 26083,
                                        new JSONObject(nParams).toString());
                                // A null page ends paging; the entries gathered so far are still
                                // paired below.
                                if (pageResult == null) {
                                    break;
                                }
                                // A page without curCnt adds nothing to the count.
                                if (!pageResult.isNull("curCnt")) {
                                    curCnt += pageResult.getInt("curCnt");
                                }
                                if (!pageResult.isNull("logInfo")) {
                                    JSONArray diskStatusArray = pageResult.getJSONArray("logInfo");
                                    for (int i = 0; i < diskStatusArray.length(); i++) {
                                        String diskStatus = URLDecoder.decode(diskStatusArray.get(i).toString(),
                                                "UTF-8");
                                        stringsDisks.add(new String(diskStatus));
                                    }
                                }
                            }
                        }
                    }
                    // Pairing only happens when there are fetched records to check against and log
                    // entries to pair.
                    if (playbackRecordList.size() > 0 && stringsDisks.size() > 0) {
                        // Each of the three open-time slots holds 0 when no span is pending, so an
                        // opening entry with time 0 counts as not pending.
                        long startTimeSection = 0;
                        long endTimeSection = 0;
                        long eventStartTime = 0;
                        for (int i = 0; i < stringsDisks.size(); i++) {
                            String logEntry = stringsDisks.get(i);
                            Logger.d("", " String log = " + logEntry);
                            // A log entry is '+'-separated: field 0 is the channel, field 1 a time
                            // and field 5 the entry kind. An entry with fewer than six fields
                            // throws ArrayIndexOutOfBoundsException, and a non-numeric channel or
                            // time throws NumberFormatException. Either ends parsing at the catch below.
                            String[] sectionTime = logEntry.split("\\+");
                            PlaybackRecordListInfoArgsType0 playbackRecordListInfoArgsType0 = null;
                            // Kinds "2", "262144" and "131072" each record a pending start,
                            // overwriting any earlier one of the same kind. The matching closing
                            // kinds "524288", "1048576" and "2097152" build a span of recordType
                            // 4, 32768 or 128.
                            if ("2".equals(sectionTime[5])) {
                                startTimeSection = Long.parseLong(sectionTime[1]);
                            } else if ("262144".equals(sectionTime[5])) {
                                eventStartTime = Long.parseLong(sectionTime[1]);
                            } else if ("131072".equals(sectionTime[5])) {
                                endTimeSection = Long.parseLong(sectionTime[1]);
                            } else if ("524288".equals(sectionTime[5])) {
                                // A closing entry with nothing pending is skipped. For example,
                                // "3+1000+...+2" followed by "3+1060+...+524288" gives a span on
                                // channel 3 from 1000 to 1060 with recordType 4, and the slot then
                                // goes back to 0.
                                if (startTimeSection != 0) {
                                    playbackRecordListInfoArgsType0 = new PlaybackRecordListInfoArgsType0();
                                    playbackRecordListInfoArgsType0.channel = Integer.parseInt(sectionTime[0]);
                                    playbackRecordListInfoArgsType0.sTime = startTimeSection;
                                    playbackRecordListInfoArgsType0.eTime = Long.parseLong(sectionTime[1]);
                                    playbackRecordListInfoArgsType0.recordType = 4;
                                    startTimeSection = 0;
                                }
                            } else if ("1048576".equals(sectionTime[5])) {
                                // The 1048576 closing entry pairs with the start taken from a
                                // 131072 entry; the span gets recordType 128.
                                if (endTimeSection != 0) {
                                    playbackRecordListInfoArgsType0 = new PlaybackRecordListInfoArgsType0();
                                    playbackRecordListInfoArgsType0.channel = Integer.parseInt(sectionTime[0]);
                                    playbackRecordListInfoArgsType0.sTime = endTimeSection;
                                    playbackRecordListInfoArgsType0.eTime = Long.parseLong(sectionTime[1]);
                                    playbackRecordListInfoArgsType0.recordType = 128;
                                    endTimeSection = 0;
                                }
                            } else if ("2097152".equals(sectionTime[5])) {
                                // The 2097152 closing entry pairs with the start taken from a
                                // 262144 entry; the span gets recordType 32768.
                                if (eventStartTime != 0) {
                                    playbackRecordListInfoArgsType0 = new PlaybackRecordListInfoArgsType0();
                                    playbackRecordListInfoArgsType0.channel = Integer.parseInt(sectionTime[0]);
                                    playbackRecordListInfoArgsType0.sTime = eventStartTime;
                                    playbackRecordListInfoArgsType0.eTime = Long.parseLong(sectionTime[1]);
                                    playbackRecordListInfoArgsType0.recordType = 32768;
                                    eventStartTime = 0;
                                }
                            }
                            // A span is kept only if some fetched record contains it, bounds
                            // included. A record 900–1200 accepts a span 1000–1060, and also one
                            // that ends exactly at 1200.
                            if (playbackRecordListInfoArgsType0 != null) {
                                Logger.d("", "AAA add = " + playbackRecordListInfoArgsType0.sTime + "   " + playbackRecordListInfoArgsType0.eTime);
                                for (PlaybackRecordListInfoArgsType0 recordInfo : playbackRecordList) {
                                    // Records of any other recordType are ignored in this check.
                                    if (recordInfo.recordType == 2) {
                                        if (recordInfo.sTime <= playbackRecordListInfoArgsType0.sTime
                                                && recordInfo.eTime >= playbackRecordListInfoArgsType0.eTime) {
                                            Logger.d("", "BBB add = " + playbackRecordListInfoArgsType0.sTime + "   " + playbackRecordListInfoArgsType0.eTime);
                                            localRecordLogs.add(playbackRecordListInfoArgsType0);
                                            // The break stops at the first containing record, so a
                                            // span is added once even when several records contain
                                            // it.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            } catch (JSONException | UnsupportedEncodingException | RuntimeException e) {
                // JSON, decoding and malformed-entry errors are logged, and the spans gathered so
                // far are still merged.
                e.printStackTrace();
            }

        }


        // Spans are sorted by ascending start so the merge below can extend earlier spans with
        // later ones.
        Collections.sort(localRecordLogs, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                if (!(o1 instanceof PlaybackRecordListInfoArgsType0) || !(o2 instanceof PlaybackRecordListInfoArgsType0)) {
                    throw new ClassCastException("\u4e0d\u80fd\u8f6c\u6362\u4e3aEmp\u7c7b\u578b");
                } else {

                    PlaybackRecordListInfoArgsType0 info1 = (PlaybackRecordListInfoArgsType0) o1;

                    PlaybackRecordListInfoArgsType0 info2 = (PlaybackRecordListInfoArgsType0) o2;

                    // The difference of two long start times is cast to int to give the sign.
                    return (int) (info1.sTime - info2.sTime);
                }
            }
        });
        // recordType -333 marks an entry that was merged into an earlier one
        for (int i = 0; i < localRecordLogs.size(); i++) {
            // The outer loop visits each span once; a span marked earlier by a previous outer pass
            // is skipped and never added.
            PlaybackRecordListInfoArgsType0 recordInfo = localRecordLogs.get(i);
            // Marked spans stay in the list, so indexes stay valid while the inner loop runs.
            if (recordInfo.recordType == -333) {
                continue;
            }
            // Only later spans of the same recordType are compared, and the outer span may grow
            // while the inner loop runs.
            for (int j = i + 1; j < localRecordLogs.size(); j++) {
                PlaybackRecordListInfoArgsType0 recordInfo2 = localRecordLogs.get(j);
                if (recordInfo.recordType == recordInfo2.recordType) {
                    // Containment and overlap use strict comparisons, so two identical spans match
                    // none of the first three branches, and both are added.
                    if (recordInfo.sTime < recordInfo2.sTime && recordInfo.eTime > recordInfo2.eTime) {
                        recordInfo2.recordType = -333;
                    } else if (recordInfo2.sTime < recordInfo.sTime && recordInfo2.eTime > recordInfo.eTime) {
                        recordInfo.sTime = recordInfo2.sTime;
                        recordInfo.eTime = recordInfo2.eTime;
                        recordInfo2.recordType = -333;
                    } else if (recordInfo.sTime < recordInfo2.sTime && recordInfo.eTime > recordInfo2.sTime) {
                        recordInfo.eTime = recordInfo2.eTime;
                        recordInfo2.recordType = -333;
                    } else if (recordInfo.sTime > recordInfo2.sTime && recordInfo.sTime > recordInfo2.eTime) {
                        recordInfo.sTime = recordInfo2.sTime;
                        recordInfo2.recordType = -333;
                    }
                }
            }
            Logger.d("", "CCC add = " + recordInfo.sTime + "   " + recordInfo.eTime);
            // The current span is added after its inner loop, with all the merges of that pass
            // folded in.
            mergePlaybackRecordList.add(recordInfo);
        }
    }

    /**
     * Moves startDiskPlayback onto the pool, so its login and blocking SDK calls stay off the
     * calling thread.
     */
    @Override
    public void startNvrPlayback(NVR nvr, int channel, long startTime, long endTime, long offsetTime, NvrResultListener resultListener) {
        ActivityStack.threadPool.submit(() -> startDiskPlayback(nvr, channel, startTime, endTime, offsetTime, resultListener));
    }

    /**
     * Command 22029 with standardization 1 and no channel; sendStandardizedCommand adds a channel
     * and lets the caller pick the command.
     */
    public void setStandardization(int handle, NvrResultListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("standardization", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendJsonCommand(handle, 22029, json.toString(), listener);
    }

    @Override
    public void saveNvrRecord(final NVR nvr, final int channel, DownloadRecord record, final String fileName, final NvrResultListener resultListener) {
        // Runs on ActivityStack.taskExecutor, like cancelNvrDownload.
        ActivityStack.taskExecutor.execute(new SaveRecordTask(this, nvr, channel, record, fileName, resultListener));
    }

    /**
     * Reads the night-vision mode into response and passes response.resp to onSuccess; no login.
     */
    public void getNightVisionMode(final NVR nvr, final int channel, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.i(logTag, " getNightVisionMode start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                Response response = new Response();
                final int result = FosNVRJNI.getNightVisionMode(nvr.getSDKHandler(), channel, response);
                Logger.i(logTag, " getNightVisionMode end. result = " + result);
                if (listener != null) {
                    if (result == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(response.resp);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, result);
                            }
                        });

                    }
                }
            }
        });

    }

    /**
     * GetNvrProductInfoTask does the lookup on the pool. getProductAllInfoNew is the inline
     * variant that uses a different native call.
     */
    @Override
    public void getProductAllInfo(NVR nvr, NvrResultListener listener) {
        ActivityStack.threadPool.execute(new GetNvrProductInfoTask(this, nvr, listener));
    }

    /**
     * Reads the schedule into the object nvr.getScheduleInfraledConfig() returns. The listener
     * also gets response.resp, though response is not passed to the native call.
     */
    public void getNightVisionSchedule(final NVR nvr, final int channel, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.i(logTag, " getNightVisionSchedule start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                Response response = new Response();
                final int result = FosNVRJNI.getNightVisionSchedule(nvr.getSDKHandler(), channel, nvr.getScheduleInfraledConfig());
                Logger.i(logTag, " getNightVisionSchedule end. result = " + result);
                if (listener != null) {
                    if (result == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(response.resp);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, result);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Base information is fetched by GetBaseInfoTask on the pool.
     */
    @Override
    public void getNvrBaseInfo(BaseDevice device, final NvrResultListener listener) {
        // A null device returns with no callback, so a listener passed with it is never called.
        if (device == null) {
            return;
        }
        ActivityStack.threadPool.submit(new GetBaseInfoTask(this, device, listener));
    }

    /**
     * getNvrDiskRecord runs on the caller's thread, so this wrapper moves it onto the pool.
     */
    public void fetchNvrDiskRecord(final NVR nvr, final int channel, final NvrResultListener resultListener) {
        ActivityStack.threadPool.submit(() -> getNvrDiskRecord(channel, nvr, resultListener));
    }

    /**
     * Pauses SD playback after a login. Any non-zero SDK return becomes onError(null, -1);
     * resumePlayback undoes it.
     */
    @Override
    public void pausePlayback(final NVR nvrDevice, final NvrResultListener listener) {
        ActivityStack.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                int rtn;
                int loginResult = nvrDevice.login();
                if (loginResult == 0) {
                    rtn = FosNVRJNI.PausePBVideo(nvrDevice.getSDKHandler(), 30000);
                    Logger.d(logTag, "seekSDPlayBackVideo result=" + rtn);
                    if (listener != null) {
                        if (rtn == 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(null);
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(null, -1);
                                }
                            });
                        }
                    }
                } else {
                    Logger.w(logTag, "seekSDPlayBackVideo loginResult=" + loginResult);
                    // As in resumePlayback, the login-failure post has no null check, so the
                    // listener must be non-null.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(null, loginResult);
                        }
                    });
                }

            }
        });
    }

    /**
     * Reads pedestrian-detection settings with command 32043. The listener must be non-null:
     * success passes the parsed config, and every other outcome posts onError(null, -1).
     */
    public void getPedestrianDetectConfig(final NVR nvr, final int channel, final NvrResultListener listener) {
        ActivityStack.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                Logger.d(logTag, "getPedestrianDetectConfig start.");
                JSONObject jsonObject = new JSONObject(new HashMap() {{
                    put("channel", channel);
                }});
                final JSONObject result = CommandSender.send(nvr.getSDKHandler(), 32043, jsonObject.toString());
                if (result != null) {
                    Logger.d(logTag, "getPedestrianDetectConfig result=" + result.toString());
                    try {
                        if (!result.isNull("ret") && result.getString("ret").equals("0")) {
                            // Gson maps the whole reply onto NVRPedestrianDetectConfig, the same
                            // class that setPedestrianDetectConfig serialises.
                            final NVRPedestrianDetectConfig config = (new Gson()).fromJson(result.toString(), NVRPedestrianDetectConfig.class);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(config);
                                }
                            });
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached when there is no reply, "ret" is not "0" or parsing threw.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(null, -1);
                    }
                });


            }
        });
    }


    /**
     * Command 28045 with the three values as given, with no range check. The double-brace map is
     * copied into the JSONObject.
     */
    @Override
    public void setNvrDiskConfig(int handle, final int diskRewrite, final int previewTime, final int smartMode, final NvrResultListener listener) {
        JSONObject json = new JSONObject(new HashMap() {{
            put("diskRewrite", diskRewrite);
            put("previewTime", previewTime);
            put("smartMode", smartMode);
        }});
        sendJsonCommand(handle, 28045, json.toString(), listener);
    }

    /**
     * Reads the white-light schedule into the object nvr.getScheduleInfraledConfig() returns, the
     * same object the night-vision schedule methods use.
     */
    public void getScheduleWhiteLight(final NVR nvr, final int channel, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.i(logTag, " getScheduleWhiteLightConfigs start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                Response response = new Response();
                final int result = FosNVRJNI.getScheduleWhiteLightConfigs(nvr.getSDKHandler(), channel, nvr.getScheduleInfraledConfig());
                Logger.i(logTag, " getScheduleWhiteLightConfigs end. result = " + result);
                if (listener != null) {
                    if (result == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(response.resp);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, result);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Calls release rather than logout; modifyAccount uses the same release before swapping
     * credentials. No callback is made, and subtypes other than BaseStation and NVR are ignored.
     */
    @Override
    public void closeNvrConnection(BaseDevice device) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (device instanceof BaseStation) {
                    ((BaseStation) device).release();
                } else if (device instanceof NVR) {
                    ((NVR) device).release();
                }
            }
        });
    }

    /**
     * Reads the white-light mode into response and passes response.resp to onSuccess; no login.
     */
    public void getWhiteLightMode(final NVR nvr, final int channel, final NvrResultListener listener) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.i(logTag, " getWhiteLightMode start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                Response response = new Response();
                final int result = FosNVRJNI.getWhiteLightMode(nvr.getSDKHandler(), channel, response);
                Logger.i(logTag, " getWhiteLightMode end. result = " + result);
                if (listener != null) {
                    if (result == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(response.resp);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, result);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Must be called on the main thread. Stops live video on the channel through the connection
     * manager keyed by the device's MAC, and the result arrives through onCloseNvrPlayback.
     */
    @Override
    public void stopPlayback(final NVR nvrDevice, final int channel, final NvrResultListener listener) throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use closeLiveVideo must in UI Thread");
        }
        // A NotInUiException thrown by the manager is only printed, so in that case the listener
        // gets no callback.
        try {
            CameraConnectionManager.getInstance(((BaseDevice) nvrDevice).getMacAddr()).stopLive(nvrDevice.getSDKHandler(), channel, new IntegerCallback() {
                @Override
                public void onCloseNvrPlayback(final Integer result) {
                    super.onCloseNvrPlayback(result);
                    if (listener != null) {
                        if (result == 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(null);
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(null, result);
                                }
                            });
                        }
                    }
                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }

    }

    /**
     * Command 36029 with an empty body.
     */
    public void getRecordStatus(int handle, NvrResultListener listener) {
        sendJsonCommand(handle, 36029, "", listener);
    }

    /**
     * Moves seekDiskPlayback onto the pool, where it closes and reopens playback from offsetTime.
     */
    @Override
    public void seekNvrDiskPlayback(NVR nvr, int channel, long startTime, long endTime, long offsetTime, NvrResultListener resultListener) {
        ActivityStack.threadPool.submit(() -> seekDiskPlayback(nvr, channel, startTime, endTime, offsetTime, resultListener));
    }

    /**
     * GetMotionDetectConfigTask does the read on the pool; getMotionDetectConfig is the
     * per-channel inline version.
     */
    @Override
    public void getNvrMotionDetectConfig(NVR nvr, final NvrResultListener listener) {
        ActivityStack.threadPool.execute(new GetMotionDetectConfigTask(this, nvr, listener));
    }

    /**
     * The native call gets the whole device object and no channel. Success posts null, so the
     * result is read from nvrDevice.
     */
    @Override
    public void getProductAllInfoNew(final NVR nvrDevice, final NvrResultListener listener) {

        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.i(logTag, " getNVRProductAllInfoNEW start. \nhandle=" + nvrDevice.getSDKHandler());
                // Unlike getChannelProductInfo, this call is not tied to one channel.
                final int result = FosNVRJNI.getNVRProductAllInfoNEW(nvrDevice);
                Logger.i(logTag, " getNVRProductAllInfoNEW end. result = " + result);
                if (listener != null) {
                    if (result == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(null);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, result);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Moves restartDiskPlayback onto the pool: a close, then a reopen from startTime with the
     * device-dependent args.
     */
    @Override
    public void restartNvrPlayback(NVR nvr, int channel, long startTime, long endTime, long offsetTime, NvrResultListener listener) {
        ActivityStack.threadPool.submit(() -> restartDiskPlayback(nvr, channel, startTime, endTime, offsetTime, listener));
    }

    @Override
    public void closeNvrPlayback(NVR nvr, int channel, NvrResultListener resultListener) {
        // Closes playback on the channel through closeDiskPlayback, which makes no callback when
        // login fails.
        ActivityStack.threadPool.submit(() -> closeDiskPlayback(nvr, channel, resultListener));
    }

    /**
     * Must be called on the main thread. Closes live video for the channel through the connection
     * manager and reports the resulting code through postResultCode.
     */
    @Override
    public void closeLive(int channel, BaseDevice device, final NvrResultListener listener) throws NotInUiException {
        Logger.d(logTag, "FosNVRMethodImpl-------------------->>>>>closeLiveVideo");
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use closeLiveVideo must in UI Thread");
        }
        // The manager calls onCloseVideo with its result code; super runs first, and
        // postResultCode then posts the outcome on the main thread.
        CameraConnectionManager.getInstance(device.getMacAddr()).closeLive(channel, device, new IntegerCallback() {
            @Override
            public void onCloseVideo(final Integer result) {
                super.onCloseVideo(result);
                postResultCode(result, listener);
            }
        });

    }

    /**
     * Command 26033 with diskId. "type" 0 is added only when nvr.isFosNVR() is true; otherwise the
     * body holds diskId alone.
     */
    @Override
    public void getNvrNetwork(NVR nvr, int disk, NvrResultListener listener) {
        JSONObject json = new JSONObject(new HashMap() {{
            put("diskId", disk);
            // The double-brace initializer can test nvr because it runs at construction and sees
            // the effectively final parameter.
            if (nvr.isFosNVR()) {
                put("type", 0);
            }
        }});
        sendJsonCommand(nvr.getSDKHandler(), 26033, json.toString(), listener);
    }
}

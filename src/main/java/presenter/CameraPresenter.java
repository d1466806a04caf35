/*
 * Runs each camera-settings command off the main thread and delivers its outcome to a weakly held
 * view on the main thread. Most methods pass a DeviceCall plus success and failure ViewCalls to
 * execute. execute runs the call on the shared pool, maps a 0 result to the success callback and
 * anything else or an exception to the failure callback, and post delivers it. CGI-based settings
 * go through getValue and setValue, which build a "cmd=..." request and read numbers out of the
 * tagged answer. Result objects are filled on the pool thread and read only inside the callback
 * posted afterwards. The firmware check and the sleep schedule go through other request paths.
 */
package presenter;

import android.text.TextUtils;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.device.callback.DeviceSettingsListener;
import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;
import app.command.CommandSender;
import app.log.Logger;
import app.sdk.NotInUiException;
import app.request.FirmwareLatestRequest;

import com.ellara.sdk.ipc.DevSystemTime;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.MusicPlayStateInfo;
import com.ellara.sdk.ipc.OSDSetting;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.ipc.Response;
import com.ellara.sdk.ipc.ScheduleSleepConfig;
import com.ellara.sdk.ipc.WifiConfig;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFirmwareVersion;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device side of the camera settings screen. Each command runs on the shared pool through the
 * device SDK, and its outcome reaches the attached view on the main thread. Switches that the
 * wrapper has no numbered command for (HDR, WDR, ONVIF, radar, humanoid tracking, smart speaker,
 * voice wake-up, audio collection, network auto-adapt, tip voice, talk volume) go as CGI get/set
 * pairs, and focus and privacy mask are read with the CGI commands their own screens set them
 * with; settings with no command at all (call auto-answer, leave message, PTZ reset) are not asked
 * of the device.
 */
public class CameraPresenter {
    private static final String TAG = "CameraPresenter";
    /**
     * Handed to every SDK call here that takes a timeout argument.
     */
    private static final int TIMEOUT = 30000;

    /**
     * The view is held weakly so the presenter does not keep the screen alive. Results arriving
     * after detachView, or after the view is collected, are dropped.
     */
    private WeakReference<DeviceSettingsListener> viewRef;

    /**
     * Supplied as a lambda by each command method; execute treats a thrown exception the same as a
     * nonzero result.
     */
    private interface DeviceCall {
        /** Runs the command; a result other than 0 is a failure. */
        int run();
    }

    /**
     * A single notification for the view; a null ViewCall means that outcome is not reported.
     */
    private interface ViewCall {
        void on(DeviceSettingsListener view);
    }

    public void attachView(DeviceSettingsListener view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        viewRef = null;
    }

    /**
     * Skipping null lets callers pass null for an outcome the screen does not need, such as a
     * silent failure.
     */
    private void post(final ViewCall call) {
        if (call == null) {
            return;
        }
        // View callbacks touch UI state, so they always run on the main handler, never on the pool
        // thread.
        ActivityStack.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The reference is read when the runnable runs, not when it is queued, so a detach
                // in between is honoured.
                DeviceSettingsListener view = viewRef == null ? null : viewRef.get();
                if (view != null) {
                    call.on(view);
                }
            }
        });
    }

    /** Runs the command on the pool; then the view hears ok when it returned 0, else fail. */
    private void execute(final Camera camera, final DeviceCall command, final ViewCall ok, final ViewCall fail) {
        // With no camera nothing runs and the view hears neither ok nor fail.
        if (camera == null) {
            return;
        }
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                int result;
                try {
                    result = command.run();
                } catch (Exception e) {
                    Logger.error(TAG, "command failed: " + e);
                    result = -1;
                }
                // For example, a command returning 0 posts ok, while returning -3 or throwing
                // posts fail.
                post(result == 0 ? ok : fail);
            }
        });
    }

    /**
     * Used by getValue to hand the parsed number along with the view.
     */
    private interface ValueCall {
        void on(DeviceSettingsListener view, int value);
    }

    /**
     * Sends a CGI request and gives the device's result (0 when it took it); value, when given,
     * receives the answer's number under key.
     */
    private static int cgi(Camera camera, String request, String key, int[] value) {
        // No answer at all counts as failure (-1).
        String answer = EllaRaJNI.doCGI(camera.getHandlerNO(), request);
        if (answer == null) {
            return -1;
        }
        // The answer is treated as tagged text. A missing <result> tag counts as 0, meaning
        // success. For example, "<result>0</result><enable>1</enable>" with key "enable" returns 0
        // and stores 1.
        Matcher m = Pattern.compile("<result>(-?\\d+)</result>").matcher(answer);
        int result = m.find() ? Integer.parseInt(m.group(1)) : 0;
        // The key is pasted into the pattern, so it must be plain letters, as every caller here
        // passes. If the tag is absent, value keeps its earlier content.
        m = Pattern.compile("<" + key + ">(-?\\d+)</" + key + ">").matcher(answer);
        if (value != null && m.find()) {
            value[0] = Integer.parseInt(m.group(1));
        }
        return result;
    }

    /** Reads the number key of CGI command cmd; the view hears it through ok, else fail. */
    private void getValue(final Camera camera, final String cmd, final String key, final ValueCall ok, ViewCall fail) {
        // The one-element array carries the number from the pool thread to the posted callback. If
        // the answer lacks the key, the view receives 0.
        final int[] value = new int[1];
        execute(camera, () -> cgi(camera, "cmd=" + cmd, key, value), view -> ok.on(view, value[0]), fail);
    }

    /** Writes value as key with CGI command cmd. */
    private void setValue(Camera camera, String cmd, String key, int value, ViewCall ok, ViewCall fail) {
        // For example, setHdr(camera, true) sends "cmd=setHdrMode&enable=1". Only the result tag
        // decides success.
        execute(camera, () -> cgi(camera, "cmd=" + cmd + "&" + key + "=" + value, key, null), ok, fail);
    }

    // ---- connection and state ----

    /** Logs the camera in and reads its product information; the view then refreshes its rows. */
    public void relogin(final Camera camera) {
        // Failure is passed as null, so a failed login or info read leaves the screen unchanged
        // without telling it.
        execute(camera, new DeviceCall() {
            @Override
            public int run() {
                // A nonzero login result is returned unchanged, so the product info is not
                // requested from a camera that did not log in.
                int login = camera.login();
                if (login != 0) {
                    return login;
                }
                ProductAllInfo info = new ProductAllInfo();
                int result = EllaRaJNI.GetProductAllInfo(camera.getHandlerNO(), TIMEOUT, info, true, camera.getDeviceName());
                // The camera keeps its previous product info unless the read succeeds.
                if (result == 0) {
                    camera.setProductAllInfo(info);
                }
                return result;
            }
        }, view -> view.onCameraInfoRefreshed(), null);
    }

    /** Reads the device clock and shows it as "yyyy-MM-dd HH:mm:ss". */
    public void getSystemTime(final Camera camera) {
        // The SDK fills time on the pool thread. Each field is zero-padded in the shown text, so
        // hour 9 and minute 5 become "09:05".
        final DevSystemTime time = new DevSystemTime();
        execute(camera, () -> EllaRaJNI.GetSystemTime(camera.getHandlerNO(), TIMEOUT, time),
                view -> view.onGetSysTime(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d",
                        time.year, time.mon, time.day, time.hour, time.minute, time.sec)),
                view -> view.onGetSysTimeFail());
    }

    /**
     * Asks the cloud whether newer firmware exists while the camera's firmware state is unknown;
     * the state on the camera is what the screen shows.
     */
    public void checkFirmwareUpgrade(final Camera camera) {
        // Once a state is known the cloud is not asked again, so each camera is checked at most
        // until an answer settles it.
        if (camera == null || camera.getDeviceInfo() == null || camera.getFirmwareState() != EFirmwareVersion.UNKNOW) {
            return;
        }
        FirmwareLatestRequest request = new FirmwareLatestRequest(camera.getDeviceInfo(), camera.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                // A firmwareList with at least one entry means a newer version exists. A missing
                // or empty list marks the firmware as latest.
                JSONObject data = (JSONObject) result;
                JSONArray list = data == null ? null : data.optJSONArray("firmwareList");
                camera.setFirmwareState(list != null && list.length() > 0
                        ? EFirmwareVersion.HASNEWVERSION : EFirmwareVersion.LATESTVERSION);
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMessage) {
                // These codes mean the cloud has nothing newer; any other failure leaves the state
                // unknown, so a later visit asks again.
                if (errorCode == 10120 || errorCode == 10121 || errorCode == 10123) {
                    camera.setFirmwareState(EFirmwareVersion.LATESTVERSION);
                }
            }
        }, request).buildRequest());
    }

    // ---- network ----

    public void getWifiConfig(final Camera camera) {
        // The SDK fills config, and the same object is handed to the view.
        final WifiConfig config = new WifiConfig();
        execute(camera, () -> EllaRaJNI.GetWifiConfig(camera.getHandlerNO(), TIMEOUT, config),
                view -> view.onWifiConfig(config), view -> view.onGetWifiConfigFail());
    }

    public void getNetworkAutoAdapt(Camera camera) {
        // The number reaches the view as text. A failed read is reported as the feature being
        // unsupported.
        getValue(camera, "getNetworkAutoAdapt", "enable", (view, value) -> view.onGetNetworkAutoAdapt(String.valueOf(value)),
                view -> view.onNetworkAutoAdaptUnsupported());
    }

    public void setNetworkAutoAdapt(Camera camera, int enable) {
        setValue(camera, "setNetworkAutoAdapt", "enable", enable,
                view -> view.onSetNetworkAutoAdaptSucc(), view -> view.onSetNetworkAutoAdaptFail());
    }

    public void getOnvif(Camera camera) {
        // Only a value of exactly 1 counts as enabled. Any other value, including the 0 left by a
        // missing key, shows ONVIF as off.
        getValue(camera, "getOnvifConfig", "enable", (view, value) -> view.setOnvifEnabled(value == 1),
                view -> view.onGetOnvifFail());
    }

    public void setOnvif(Camera camera, final boolean enable) {
        // On failure the switch is set back to its previous position, the opposite of what was
        // requested. The other boolean setters here do the same.
        setValue(camera, "setOnvifConfig", "enable", enable ? 1 : 0,
                view -> view.setOnvifEnabled(enable), view -> view.setOnvifEnabled(!enable));
    }

    // ---- image ----

    /** The view hears the device's answer, a JSON text with "mirror" and "flip". */
    public void getFlipMirror(final Camera camera) {
        // This Response is a different class from the ellara Response used elsewhere in this
        // class. Its resp text is passed on unparsed.
        final com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
        execute(camera, () -> EllaRaJNI.GetFlipMirrorVideo(camera.getHandlerNO(), response, TIMEOUT),
                view -> view.onGetFlipMirrorSucc(response.resp), view -> view.onGetFlipMirrorFail());
    }

    public void setFlip(final Camera camera, final boolean flip) {
        execute(camera, () -> EllaRaJNI.FlipVideo(camera.getHandlerNO(), flip ? 1 : 0, TIMEOUT),
                view -> view.setFlipEnabled(flip), view -> view.setFlipEnabled(!flip));
    }

    public void setMirror(final Camera camera, final boolean mirror) {
        execute(camera, () -> EllaRaJNI.MirrorVideo(camera.getHandlerNO(), mirror ? 1 : 0, TIMEOUT),
                view -> view.setMirrorEnabled(mirror), view -> view.setMirrorEnabled(!mirror));
    }

    /** Rotating by 180 degrees is flipping and mirroring together. */
    public void setRotation(final Camera camera, final boolean rotate) {
        // Flip is sent first, and mirror only if flip succeeded. If mirror fails, the flip already
        // applied stays, while the view's switch reverts.
        execute(camera, () -> {
            int result = EllaRaJNI.FlipVideo(camera.getHandlerNO(), rotate ? 1 : 0, TIMEOUT);
            return result != 0 ? result : EllaRaJNI.MirrorVideo(camera.getHandlerNO(), rotate ? 1 : 0, TIMEOUT);
        }, view -> view.setRotationEnabled(rotate), view -> view.setRotationEnabled(!rotate));
    }

    public void getHdr(Camera camera) {
        getValue(camera, "getHdrMode", "enable", (view, value) -> view.setHdrEnabled(value == 1),
                view -> view.onGetHdrFail());
    }

    public void setHdr(Camera camera, final boolean enable) {
        setValue(camera, "setHdrMode", "enable", enable ? 1 : 0,
                view -> view.setHdrEnabled(enable), view -> view.setHdrEnabled(!enable));
    }

    public void getWdr(Camera camera) {
        getValue(camera, "getWdrMode", "enable", (view, value) -> view.setWdrEnabled(value == 1),
                view -> view.onGetWdrFail());
    }

    public void setWdr(Camera camera, final boolean enable) {
        setValue(camera, "setWdrMode", "enable", enable ? 1 : 0,
                view -> view.setWdrEnabled(enable), view -> view.setWdrEnabled(!enable));
    }

    /** The infrared (day/night) mode is read with 0x5DF7, two above its writer 0x5DF5. */
    private static final int GET_DAY_NIGHT_MODE = 0x5DF7;

    /** Reads the infrared mode ({"mode","onoff"}); the view keeps it for the schedule screen. */
    public void getIrMode(final Camera camera) {
        // The whole JSON answer is kept so the view receives the mode and on/off fields as they
        // came.
        final JSONObject[] mode = new JSONObject[1];
        execute(camera, () -> {
            mode[0] = CommandSender.send(camera.getHandlerNO(), GET_DAY_NIGHT_MODE, new JSONObject().toString());
            // A missing answer or a missing "ret" gives -1. Failure is null here, so the view
            // hears only successes.
            return mode[0] == null ? -1 : mode[0].optInt("ret", -1);
        }, view -> view.getNightVision(mode[0]), null);
    }

    /** The zoom multiple the focus screen sets ("src", 0 is 1x). */
    public void getFocus(Camera camera) {
        // The raw source number is shown as the focus level, with no conversion.
        getValue(camera, "getVideoStreamSource", "src", (view, value) -> view.setFocusLevel(value), null);
    }

    /** Whether the privacy mask the privacy screen sets is on. */
    public void getPrivacyMask(Camera camera) {
        getValue(camera, "getPrivacyMaskConfig", "isEnable", (view, value) -> view.setPrivacyMaskEnabled(value == 1), null);
    }

    public void resetPtz(Camera camera) {
    }

    // ---- on-screen display ----

    public void getOsdSetting(final Camera camera) {
        final OSDSetting setting = new OSDSetting();
        execute(camera, () -> EllaRaJNI.GetOSDSetting(camera.getHandlerNO(), TIMEOUT, setting),
                view -> view.onGetOsdSetting(setting), view -> view.onGetOsdSettingFail());
    }

    public void setShowTime(final Camera camera, final OSDSetting setting) {
        execute(camera, () -> EllaRaJNI.SetOSDSetting(camera.getHandlerNO(), setting, TIMEOUT),
                view -> view.onSetShowTimeSucc(), view -> view.onSetShowTimeFail());
    }

    public void setShowCameraName(final Camera camera, final OSDSetting setting) {
        execute(camera, () -> EllaRaJNI.SetOSDSetting(camera.getHandlerNO(), setting, TIMEOUT),
                view -> view.onSetShowCameraNameSucc(), view -> view.onSetShowCameraNameFail());
    }

    public void setShowHumiture(final Camera camera, final OSDSetting setting) {
        execute(camera, () -> EllaRaJNI.SetOSDSetting(camera.getHandlerNO(), setting, TIMEOUT),
                view -> view.onSetShowHumitureSucc(), view -> view.onSetShowHumitureFail());
    }

    // ---- lights ----

    public void getLedState(final Camera camera) {
        final Response response = new Response();
        // The LED counts as on only when the SDK's result field is exactly 1.
        execute(camera, () -> EllaRaJNI.GetLedEnableState(camera.getHandlerNO(), response),
                view -> view.setLedEnabled(response.result == 1), view -> view.onGetLedFail());
    }

    public void setLed(final Camera camera, final int enable) {
        execute(camera, () -> EllaRaJNI.SetLedEnableState(camera.getHandlerNO(), enable),
                view -> view.onSetLedSucc(), view -> view.onSetLedFail());
    }

    public void getNightLampState(final Camera camera) {
        final Response response = new Response();
        execute(camera, () -> EllaRaJNI.GetNightLightState(camera.getHandlerNO(), response),
                view -> view.setNightLampEnabled(response.result == 1), null);
    }

    public void setNightLamp(final Camera camera, final int onoff) {
        execute(camera, () -> EllaRaJNI.SetNightLightState(camera.getHandlerNO(), onoff),
                view -> view.onSetNightLampSucc(), view -> view.onSetNightLampFail());
    }

    /** The device's power frequency mode; the screen shows nothing of it but a failure. */
    public void getPowerFrequency(final Camera camera) {
        final Response response = new Response();
        // Success is null, so the value read is discarded and only a failure reaches the view.
        execute(camera, () -> EllaRaJNI.GetPowerFreq(camera.getHandlerNO(), response),
                null, view -> view.onGetPowerFrequencyFail());
    }

    // ---- sound ----

    public void getVolume(final Camera camera) {
        final Response response = new Response();
        // The volume is passed to the view as returned, with no range check. A failed read is
        // silent.
        execute(camera, () -> EllaRaJNI.GetAudioVolume(camera.getHandlerNO(), TIMEOUT, response),
                view -> view.onGetVolume(response.result), null);
    }

    public void setVolume(final Camera camera, final int volume) {
        // On failure the view gets the attempted volume as its speaker level and then the failure
        // notice.
        execute(camera, () -> EllaRaJNI.SetAudioVolume(camera.getHandlerNO(), volume),
                view -> view.setVolumeLevel(volume), view -> {
                    view.setSpeakerLevel(volume);
                    view.onSetVolumeFail();
                });
    }

    public void setTipVoiceEnabled(Camera camera, boolean enable) {
        setValue(camera, "setTipVoice", "enable", enable ? 1 : 0,
                view -> view.onSetTipVoiceSucc(), view -> view.onSetTipVoiceFail());
    }

    public void getTipVoiceState(Camera camera) {
        getValue(camera, "getTipVoice", "enable", (view, value) -> view.setTipVoiceEnabled(value == 1),
                view -> view.onGetTipVoiceFail());
    }

    public void getSpeakVolume(Camera camera) {
        getValue(camera, "getSpeakVolume", "volume", (view, value) -> view.onGetSpeakVolume(value),
                view -> view.onGetSpeakVolumeFail());
    }

    public void setSpeakVolume(Camera camera, final int volume) {
        setValue(camera, "setSpeakVolume", "volume", volume,
                view -> view.onSetSpeakVolumeSucc(volume), view -> view.onSetSpeakVolumeFail(volume));
    }

    public void getAudioCollection(Camera camera) {
        // The mute number is passed through raw; per setAudioCollection, 0 means collecting.
        getValue(camera, "getAudioCollection", "mute", (view, value) -> view.setAudioCollectionState(value), null);
    }

    /** mute 0 turns sound collection on. */
    public void setAudioCollection(Camera camera, final int mute) {
        setValue(camera, "setAudioCollection", "mute", mute,
                view -> view.setAudioCollectionState(mute), view -> view.onSetAudioCollectionFail());
    }

    public void getIntelligentSpeaker(Camera camera) {
        getValue(camera, "getIntelligentSpeaker", "enable", (view, value) -> view.setIntelligentSpeakerState(value), null);
    }

    public void setIntelligentSpeaker(Camera camera, final int enable) {
        setValue(camera, "setIntelligentSpeaker", "enable", enable,
                view -> view.setIntelligentSpeakerState(enable), view -> view.onSetIntelligentSpeakerFail());
    }

    public void getVoiceWakeUp(Camera camera) {
        getValue(camera, "getVoiceWakeUp", "enable", (view, value) -> view.setVoiceWakeUpState(value), null);
    }

    public void setVoiceWakeUp(Camera camera, final int enable) {
        setValue(camera, "setVoiceWakeUp", "enable", enable,
                view -> view.setVoiceWakeUpState(enable), view -> view.onSetVoiceWakeUpFail());
    }

    public void getAutoAcceptCall(Camera camera) {
    }

    public void setAutoAcceptCall(Camera camera, boolean enable) {
    }

    public void getLeaveMessage(Camera camera) {
    }

    // ---- music ----

    public void getMusicPlayState(final Camera camera) {
        final MusicPlayStateInfo info = new MusicPlayStateInfo();
        execute(camera, () -> EllaRaJNI.GetMusicPlayState(camera.getHandlerNO(), info),
                view -> view.onGetMusicPlayState(info), view -> view.onGetMusicStateFail());
    }

    /** Shows the name of the list the state plays. */
    public void updateMusicPlayState(Camera camera, final MusicPlayStateInfo state) {
        // Nothing is sent to the device. The name is posted straight to the view, and a null state
        // or empty list name shows nothing.
        if (state != null && !TextUtils.isEmpty(state.listName)) {
            post(view -> view.onGetMusicName(state.listName));
        }
    }

    public void playMusic(final Camera camera, final MusicPlayStateInfo state) {
        execute(camera, () -> EllaRaJNI.SetMusicPlayStart(camera.getHandlerNO(), state),
                view -> view.onMusicPlaySucc(), view -> view.onMusicCommandFail());
    }

    public void pauseMusic(final Camera camera) {
        execute(camera, () -> EllaRaJNI.SetMusicPlayStop(camera.getHandlerNO()),
                view -> view.onMusicPauseSucc(), view -> view.onMusicCommandFail());
    }

    public void playNextMusic(final Camera camera) {
        execute(camera, () -> EllaRaJNI.SetMusicPlayNext(camera.getHandlerNO()),
                view -> view.onNextMusicSucc(), view -> view.onMusicCommandFail());
    }

    public void playPreviousMusic(final Camera camera) {
        execute(camera, () -> EllaRaJNI.SetMusicPlayPre(camera.getHandlerNO()),
                view -> view.onPreviousMusicSucc(), view -> view.onMusicCommandFail());
    }

    // ---- detection and sleep ----

    public void getHumanoidTracking(Camera camera) {
        getValue(camera, "getHumanoidTracking", "enable", (view, value) -> view.setHumanoidTrackingState(value), null);
    }

    public void setHumanoidTracking(Camera camera, int enable) {
        setValue(camera, "setHumanoidTracking", "enable", enable,
                view -> view.onSetHumanoidTrackingSucc(), view -> view.onSetHumanoidTrackingFail());
    }

    public void getRadarDetection(Camera camera) {
        getValue(camera, "getRadarDetection", "enable", (view, value) -> view.getRadarDetectionSucc(value),
                view -> view.getRadarDetectionFaild());
    }

    public void setRadarDetection(Camera camera, int enable) {
        setValue(camera, "setRadarDetection", "enable", enable,
                view -> view.setRadarDetectionSucc(), view -> view.setRadarDetectionFaild());
    }

    public void getRadarSensitivity(Camera camera) {
    }

    public void setRadarSensitivity(Camera camera, int sensitivity) {
    }

    /**
     * The wrapper sets the sleep state (1 asleep) with 0x8519; 0x851B reads it, as each of the
     * wrapper's settings is read with the command two above the one that writes it.
     */
    private static final int GET_SLEEP_STATE = 0x851B;

    public void getSleepState(final Camera camera) {
        final int[] state = new int[1];
        execute(camera, () -> {
            // An empty JSON object is sent as the request body. Both a missing answer and a
            // nonzero "ret" count as failure.
            JSONObject answer = CommandSender.send(camera.getHandlerNO(), GET_SLEEP_STATE, new JSONObject().toString());
            if (answer == null || answer.optInt("ret", -1) != 0) {
                return -1;
            }
            // A missing "state" reads as 0, which the view shows as awake.
            state[0] = answer.optInt("state");
            return 0;
        }, view -> view.setSleepEnabled(state[0] == 1), view -> view.onGetSleepFail());
    }

    /** Reads the sleep plan, which the camera then keeps; mode 1 is asleep. */
    public void getSleepSchedule(final Camera camera) {
        // Like execute, a null camera gives the view no callback.
        if (camera == null) {
            return;
        }
        try {
            // The ok callback reads the camera's schedule config when it runs on the main thread,
            // after the SDK has stored it.
            new CameraApiImpl().getSleepSchedule(camera, toView(
                    view -> view.setSleepEnabled(camera.getScheduleSleepConfig().mode == 1), view -> view.onGetSleepFail()));
        } catch (NotInUiException e) {
            // If the SDK refuses the call with this exception, the view is told the read failed.
            post(view -> view.onGetSleepFail());
        }
    }

    /** A device command callback: its result reaches the view through ok, else through fail. */
    private CommandCallback toView(final ViewCall ok, final ViewCall fail) {
        return new CommandCallback() {
            @Override
            public void onResult(Object result) {
                // Only onResult counts as success.
                post(ok);
            }

            @Override
            public void onFailure() {
                post(fail);
            }

            @Override
            public void onProgress(Object result, int code) {
                // A progress report is treated as a failure, so the view hears fail for it.
                post(fail);
            }
        };
    }

    public void setSleep(final Camera camera, final boolean sleep) {
        // The SDK's response object is created only for the call and never read; only the return
        // code matters.
        execute(camera, () -> EllaRaJNI.SetSleepTimer(camera.getHandlerNO(), sleep ? 1 : 0, new com.ivyio.sdk.Response()),
                view -> view.onSetSleepSucc(sleep), view -> view.onSetSleepFail());
    }

    public void setScheduleSleep(final Camera camera, final ScheduleSleepConfig config) {
        if (camera == null) {
            return;
        }
        // The mode of the config passed in decides what the view shows on success: 1 means sleep
        // is on.
        new CameraApiImpl().setSleepSchedule(camera, config,
                toView(view -> view.onSetSleepSucc(config.mode == 1), view -> view.onSetSleepFail()));
    }
}

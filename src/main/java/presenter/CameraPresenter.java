package presenter;

import android.text.TextUtils;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.device.callback.DeviceSettingsListener;
import app.log.Logger;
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

/**
 * The device side of the camera settings screen. Each command runs on the shared pool through the
 * device SDK, and its outcome reaches the attached view on the main thread. Settings for which the
 * project has no device command (HDR, WDR, ONVIF, focus, privacy mask, radar, humanoid tracking,
 * smart speaker, voice wake-up, audio collection, call auto-answer, network auto-adapt, leave
 * message, tip voice, talk volume, sleep, infrared mode, PTZ reset) cannot be asked of the device:
 * a getter then reports its failure callback where the view has one, and a setter reports its
 * failure, so the screen shows the unchanged state.
 */
public class CameraPresenter {
    private static final String TAG = "CameraPresenter";
    private static final int TIMEOUT = 30000;

    private WeakReference<DeviceSettingsListener> viewRef;

    private interface DeviceCall {
        /** Runs the command; a result other than 0 is a failure. */
        int run();
    }

    private interface ViewCall {
        void on(DeviceSettingsListener view);
    }

    public void attachView(DeviceSettingsListener view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        viewRef = null;
    }

    private void post(final ViewCall call) {
        if (call == null) {
            return;
        }
        ActivityStack.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DeviceSettingsListener view = viewRef == null ? null : viewRef.get();
                if (view != null) {
                    call.on(view);
                }
            }
        });
    }

    /** Runs the command on the pool; then the view hears ok when it returned 0, else fail. */
    private void execute(final Camera camera, final DeviceCall command, final ViewCall ok, final ViewCall fail) {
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
                post(result == 0 ? ok : fail);
            }
        });
    }

    /** A setting the project has no device command for: the view hears the failure. */
    private void unsupported(ViewCall fail) {
        post(fail);
    }

    // ---- connection and state ----

    /** Logs the camera in and reads its product information; the view then refreshes its rows. */
    public void relogin(final Camera camera) {
        execute(camera, new DeviceCall() {
            @Override
            public int run() {
                int login = camera.login();
                if (login != 0) {
                    return login;
                }
                ProductAllInfo info = new ProductAllInfo();
                int result = EllaRaJNI.GetProductAllInfo(camera.getHandlerNO(), TIMEOUT, info, true, camera.getDeviceName());
                if (result == 0) {
                    camera.setProductAllInfo(info);
                }
                return result;
            }
        }, view -> view.onCameraInfoRefreshed(), null);
    }

    /** Reads the device clock and shows it as "yyyy-MM-dd HH:mm:ss". */
    public void refreshCameraState(final Camera camera) {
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
        if (camera == null || camera.getDeviceInfo() == null || camera.getFirmwareState() != EFirmwareVersion.UNKNOW) {
            return;
        }
        FirmwareLatestRequest request = new FirmwareLatestRequest(camera.getDeviceInfo(), camera.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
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
        final WifiConfig config = new WifiConfig();
        execute(camera, () -> EllaRaJNI.GetWifiConfig(camera.getHandlerNO(), TIMEOUT, config),
                view -> view.onWifiConfig(config), view -> view.onGetWifiConfigFail());
    }

    public void getNetworkAutoAdapt(Camera camera) {
    }

    public void setNetworkAutoAdapt(Camera camera, int enable) {
        unsupported(view -> view.onSetNetworkAutoAdaptFail());
    }

    public void getOnvif(Camera camera) {
        unsupported(view -> view.onGetOnvifFail());
    }

    public void setOnvif(Camera camera, final boolean enable) {
        unsupported(view -> view.setLedEnabled(!enable));
    }

    // ---- image ----

    /** The view hears the device's answer, a JSON text with "mirror" and "flip". */
    public void getFlipMirror(final Camera camera) {
        final com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
        execute(camera, () -> EllaRaJNI.GetFlipMirrorVideo(camera.getHandlerNO(), response, TIMEOUT),
                view -> view.onGetFlipMirrorSucc(response.resp), view -> view.onGetFlipMirrorFail());
    }

    public void setFlip(final Camera camera, final boolean flip) {
        execute(camera, () -> EllaRaJNI.FlipVideo(camera.getHandlerNO(), flip ? 1 : 0, TIMEOUT),
                view -> view.setNightModeEnabled(flip), view -> view.setNightModeEnabled(!flip));
    }

    public void setMirror(final Camera camera, final boolean mirror) {
        execute(camera, () -> EllaRaJNI.MirrorVideo(camera.getHandlerNO(), mirror ? 1 : 0, TIMEOUT),
                view -> view.setLogEnabled(mirror), view -> view.setLogEnabled(!mirror));
    }

    /** Rotating by 180 degrees is flipping and mirroring together. */
    public void setRotation(final Camera camera, final boolean rotate) {
        execute(camera, () -> {
            int result = EllaRaJNI.FlipVideo(camera.getHandlerNO(), rotate ? 1 : 0, TIMEOUT);
            return result != 0 ? result : EllaRaJNI.MirrorVideo(camera.getHandlerNO(), rotate ? 1 : 0, TIMEOUT);
        }, view -> view.setOsdEnabled(rotate), view -> view.setOsdEnabled(!rotate));
    }

    public void getHdr(Camera camera) {
        unsupported(view -> view.onGetHdrFail());
    }

    public void setHdr(Camera camera, final boolean enable) {
        unsupported(view -> view.setPtzEnabled(!enable));
    }

    public void getWdr(Camera camera) {
        unsupported(view -> view.onGetWdrFail());
    }

    public void setWdr(Camera camera, final boolean enable) {
        unsupported(view -> view.setTimestampEnabled(!enable));
    }

    public void getIrMode(Camera camera) {
    }

    public void getFocus(Camera camera) {
    }

    public void getPrivacyMask(Camera camera) {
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
        execute(camera, () -> EllaRaJNI.GetLedEnableState(camera.getHandlerNO(), response),
                view -> view.setAlarmEnabled(response.result == 1), view -> view.onGetLedFail());
    }

    public void setLed(final Camera camera, final int enable) {
        execute(camera, () -> EllaRaJNI.SetLedEnableState(camera.getHandlerNO(), enable),
                view -> view.onSetLedSucc(), view -> view.onSetLedFail());
    }

    public void getNightLampState(final Camera camera) {
        final Response response = new Response();
        execute(camera, () -> EllaRaJNI.GetNightLightState(camera.getHandlerNO(), response),
                view -> view.setFlipEnabled(response.result == 1), null);
    }

    public void setNightLamp(final Camera camera, final int onoff) {
        execute(camera, () -> EllaRaJNI.SetNightLightState(camera.getHandlerNO(), onoff),
                view -> view.onSetNightLampSucc(), view -> view.onSetNightLampFail());
    }

    /** The device's power frequency mode; the screen shows nothing of it but a failure. */
    public void getPowerFrequency(final Camera camera) {
        final Response response = new Response();
        execute(camera, () -> EllaRaJNI.GetPowerFreq(camera.getHandlerNO(), response),
                null, view -> view.onGetPowerFrequencyFail());
    }

    // ---- sound ----

    public void getVolume(final Camera camera) {
        final Response response = new Response();
        execute(camera, () -> EllaRaJNI.GetAudioVolume(camera.getHandlerNO(), TIMEOUT, response),
                view -> view.setMirror(response.result), null);
    }

    public void setVolume(final Camera camera, final int volume) {
        execute(camera, () -> EllaRaJNI.SetAudioVolume(camera.getHandlerNO(), volume),
                view -> view.setVolumeLevel(volume), view -> {
                    view.setSpeakerLevel(volume);
                    view.onSetVolumeFail();
                });
    }

    public void setSoundEnable(Camera camera, boolean enable) {
        unsupported(view -> view.onSetTipVoiceFail());
    }

    public void getTipVoiceState(Camera camera) {
        unsupported(view -> view.onGetTipVoiceFail());
    }

    public void getSpeakVolume(Camera camera) {
        unsupported(view -> view.onGetSpeakVolumeFail());
    }

    public void setSpeakVolume(Camera camera, final int volume) {
        unsupported(view -> view.onSetSpeakVolumeFail(volume));
    }

    public void getAudioCollection(Camera camera) {
    }

    public void setAudioCollection(Camera camera, int mute) {
        unsupported(view -> view.onSetAudioCollectionFail());
    }

    public void getIntelligentSpeaker(Camera camera) {
    }

    public void setIntelligentSpeaker(Camera camera, int enable) {
        unsupported(view -> view.onSetIntelligentSpeakerFail());
    }

    public void getVoiceWakeUp(Camera camera) {
    }

    public void setVoiceWakeUp(Camera camera, int enable) {
        unsupported(view -> view.onSetVoiceWakeUpFail());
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
    }

    public void setHumanoidTracking(Camera camera, int enable) {
        unsupported(view -> view.onSetHumanoidTrackingFail());
    }

    public void getRadarDetection(Camera camera) {
        unsupported(view -> view.getRadarDetectionFaild());
    }

    public void setRadarDetection(Camera camera, int enable) {
        unsupported(view -> view.setRadarDetectionFaild());
    }

    public void getRadarSensitivity(Camera camera) {
    }

    public void setRadarSensitivity(Camera camera, int sensitivity) {
    }

    public void getSleepState(Camera camera) {
        unsupported(view -> view.onGetSleepFail());
    }

    public void getSleepSchedule(Camera camera) {
        unsupported(view -> view.onGetSleepFail());
    }

    public void setSleep(Camera camera, boolean sleep) {
        unsupported(view -> view.onSetSleepFail());
    }

    public void setScheduleSleep(Camera camera, ScheduleSleepConfig config) {
        unsupported(view -> view.onSetSleepFail());
    }
}

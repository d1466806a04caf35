/*
 * Values reach the settings screen in typed form: booleans for switches, ints for levels and
 * states, SDK objects for Wi-Fi, OSD, music and leave-message data, and a JSONObject for night
 * vision.
 */
package app.device.callback;

import com.ellara.sdk.ipc.LeaveMsgInfo;
import com.ellara.sdk.ipc.MusicPlayStateInfo;
import com.ellara.sdk.ipc.OSDSetting;
import com.ellara.sdk.ipc.WifiConfig;

import org.json.JSONObject;

/**
 * Settings callbacks for one camera, heard by its settings screen from CameraPresenter. Most
 * operations report a value, or a Succ paired with a Fail, so an implementation handles both outcomes.
 */
public interface DeviceSettingsListener {
  /**
   * Night vision arrives as a JSONObject rather than a typed value, so the implementation must
   * read its fields itself.
   */
  void getNightVision(JSONObject result);

  void getRadarDetectionFaild();

  /**
   * The radar detection state arrives as an int; getRadarDetectionFaild covers a failed read.
   */
  void getRadarDetectionSucc(int result);

  void onGetFlipMirrorFail();

  /**
   * The result is typed Object, so an implementation has to check or cast its runtime type.
   */
  void onGetFlipMirrorSucc(Object result);

  void onWifiSaved();

  void onMusicPauseSucc();

  void onMusicPlaySucc();

  void onNextMusicSucc();

  void onPreviousMusicSucc();

  void onGetMusicPlayState(MusicPlayStateInfo info);

  void onGetMusicName(String name);

  void onMusicCommandFail();

  void onWifiConfig(WifiConfig wifiConfig);

  void setLedEnabled(boolean value);

  void onGetLedFail();

  void onSetLedSucc();

  void onSetLedFail();

  void setSleepEnabled(boolean value);

  void onGetSleepFail();

  void onSetSleepFail();

  /**
   * Unlike onSetLedSucc or onSetNightLampSucc, this success callback carries a boolean value.
   */
  void onSetSleepSucc(boolean value);

  void onSleepModeEnabled();

  void onCameraInfoRefreshed();

  void setFocusLevel(int value);

  void setVolumeLevel(int value);

  void setSpeakerLevel(int value);

  void onGetVolume(int value);

  void setDisplayMode(int value);

  void onSetVolumeFail();

  void setNightLampEnabled(boolean value);

  void onSetNightLampSucc();

  void onSetNightLampFail();

  void setFlipEnabled(boolean value);

  void setMirrorEnabled(boolean value);

  void setOnvifEnabled(boolean value);

  void setWdrEnabled(boolean value);

  void setHdrEnabled(boolean value);

  void setTipVoiceEnabled(boolean value);

  void onGetTipVoiceFail();

  void onSetTipVoiceSucc();

  void onSetTipVoiceFail();

  void setIntelligentSpeakerState(int value);

  void onSetIntelligentSpeakerFail();

  void setAudioCollectionState(int value);

  void onSetAudioCollectionFail();

  void setHumanoidTrackingState(int value);

  void onSetHumanoidTrackingFail();

  void onSetHumanoidTrackingSucc();

  void setVoiceWakeUpState(int value);

  void onSetVoiceWakeUpFail();

  void onGetAutoAcceptCall(int value);

  void onGetRadarSensitivity(int value);

  void setRadarDetectionFaild();

  void setRadarDetectionSucc();

  void setRotationEnabled(boolean value);

  void setOsdPosition(int value);

  void onGetSpeakVolume(int value);

  /**
   * The failure callback also receives an int, just as onSetSpeakVolumeSucc does.
   */
  void onSetSpeakVolumeFail(int value);

  void setPrivacyMaskEnabled(boolean value);

  void onSetSpeakVolumeSucc(int value);

  /**
   * The value is a String, and an unsupported device is reported through its own callback instead
   * of a failed read.
   */
  void onGetNetworkAutoAdapt(String value);

  void onNetworkAutoAdaptUnsupported();

  void onSetNetworkAutoAdaptSucc();

  void onSetNetworkAutoAdaptFail();

  /**
   * All OSD switches arrive together in one OSDSetting, but the time, camera name and humiture
   * switches are each set with their own Succ and Fail pair.
   */
  void onGetOsdSetting(OSDSetting setting);

  void onGetOsdSettingFail();

  void onSetShowTimeSucc();

  void onSetShowTimeFail();

  void onSetShowCameraNameSucc();

  void onSetShowCameraNameFail();

  void onSetShowHumitureSucc();

  void onSetShowHumitureFail();

  void onGetLeaveMessage(LeaveMsgInfo info);

  void onGetSysTime(String time);

  void onGetWifiConfigFail();

  void onGetMusicStateFail();

  void onGetPowerFrequencyFail();

  void onGetSpeakVolumeFail();

  void onGetHdrFail();

  void onGetWdrFail();

  void onGetOnvifFail();

  void onGetSysTimeFail();
}

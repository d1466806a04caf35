package app.device.callback;

import com.ellara.sdk.ipc.LeaveMsgInfo;
import com.ellara.sdk.ipc.MusicPlayStateInfo;
import com.ellara.sdk.ipc.OSDSetting;
import com.ellara.sdk.ipc.WifiConfig;

/**
 * Settings callbacks for one device. Most operations report through a Done or Succ method paired
 * with a Fail or Faild one, so an implementation has to handle both outcomes.
 */
public interface DeviceSettingsListener {
  void setBrightnessValue(int value);

  void onBrightnessSaved();

  void onSsidChanged(String ssid);

  void onSdFormatted();

  void onSdFormatFail();

  void onRebootDone();

  void setVolumeLevel(int level);

  void setAudioOutput(boolean enabled);

  void onRebootFail();

  void setWhiteLightEnabled(boolean enabled);

  void onResetDone();

  void onResetFail();

  void setFrameRate(int frameRate);

  void setBitrate(int bitrate);

  void onSetTimeDone();

  void onLeaveMsgInfo(LeaveMsgInfo info);

  void setNightModeEnabled(boolean enabled);

  void setFlipEnabled(boolean enabled);

  void onLoadDone();

  void setLedEnabled(boolean enabled);

  void onMusicPlayState(MusicPlayStateInfo info);

  void setMusicVolume(int volume);

  void onNoSdCard();

  void onSdCardReady();

  void onWifiSaved();

  void onWifiSaveFail();

  void onUpdateDone();

  void onUpdateFail();

  void onTimeSynced();

  void onLowBattery();

  void onTestDone();

  void onTestFail();

  void setPowerFrequency(int frequency);

  void onPlayStarted();

  void onPlayStopped();

  void onPlayFail();

  void onPauseDone();

  void setSpeakerLevel(int level);

  void onMicReady();

  void onMicFail();

  void setTimeZone(int timeZone);

  void setMotionSensitivity(int sensitivity);

  void onWifiConfig(WifiConfig config);

  void setDaylightSaving(boolean enabled);

  void onSnapshotDone();

  void onSnapshotFail();

  void onRecordStart();

  void onRecordStop();

  void onRecordFail();

  void onStreamReady();

  void onNameChanged(String name);

  void onTalkStart();

  /**
   * Receives the night vision data as an org.json.JSONObject value.
   */
  void getNightVision(org.json.JSONObject json);

  /**
   * Radar detection get and set each have a success and a failure callback. Only the get success
   * carries a value.
   */
  void getRadarDetectionFaild();

  void getRadarDetectionSucc(int value);

  void setMirror(int mirror);

  void onTalkStop();

  void onTalkFail();

  void setAlarmEnabled(boolean enabled);

  void setAutoReboot(boolean enabled);

  void setRecordQuality(int quality);

  void setPreset(int preset);

  void onPresetDone();

  void onPresetFail();

  void onGetFlipMirrorFail();

  /**
   * The result is typed Object, so implementations must check its type before casting.
   */
  void onGetFlipMirrorSucc(Object result);

  void setDisplayMode(int mode);

  void onConnected();

  void onDisconnected();

  void onReconnect();

  void setScheduleMode(int mode);

  void onOsdSetting(OSDSetting setting);

  void setRadarDetectionFaild();

  void setRadarDetectionSucc();

  void setOsdPosition(int position);

  void setOsdEnabled(boolean enabled);

  void onLoginName(String name);

  void onLoginFail();

  void setTimestampEnabled(boolean enabled);

  void setLogEnabled(boolean enabled);

  void onLogDone();

  void setPtzEnabled(boolean enabled);

  void onPtzDone();
}

/*
 * Declares the set of camera operations the app can issue, one method per device action or query.
 * Nearly every method hands its outcome to a CommandCallback instead of returning it, so any value
 * read from the device reaches the caller only through onResult, onFailure or onProgress. Methods
 * pick out their device in different ways: most take a Camera entity, many take a bare int handle
 * or value, and setDeviceUid takes an IP address and port. applyOsdValue, applyVersionValue,
 * resetDevice and sendPtzCommand take no callback at all, and discoverNode is the only method that
 * returns its result directly. getSleepSchedule, openLiveVideo, getLogInfo, checkUpdate,
 * setKeyOption and closeLiveVideo list NotInUiException in their throws clauses, so their callers
 * must deal with it.
 */
package app.camera.sdk;

import app.sdk.NotInUiException;
import app.settings.AlarmSetting;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.EInfraLedMode;
import com.ellara.sdk.ipc.HumanDetectConfig;
import com.ellara.sdk.ipc.MusicPlayStateInfo;
import com.ellara.sdk.ipc.OSDSetting;
import com.ellara.sdk.ipc.PedestrianDetectConfig;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;
import com.ellara.sdk.ipc.ScheduleSleepConfig;
import com.ellara.sdk.ipc.WifiDetail;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.OpenPlaybackArgs;
import com.ivyio.sdk.OpenPlaybackArgsType0;

public interface CameraCommands {

    /**
     * Takes no Camera, so the int and the callback are the only inputs. setCameraIntConfig on the
     * next line is its counterpart with a Camera argument.
     */
    void setIntConfig(int value, CommandCallback callback);

    void setCameraIntConfig(Camera camera, int value, CommandCallback callback);

    /**
     * The schedule travels in as a ScheduleSleepConfig. getSleepSchedule takes only the camera,
     * and getSleepScheduleJson is a second getter with the same parameters, so the read-back form
     * depends on which getter is called.
     */
    void setSleepSchedule(Camera camera, ScheduleSleepConfig config, CommandCallback callback);

    /**
     * Returns void, so the schedule it reads can only reach the caller through the callback. Its
     * throws clause lists NotInUiException.
     */
    void getSleepSchedule(Camera camera, CommandCallback callback) throws NotInUiException;

    void openDoorbellTalk(Camera camera, CommandCallback callback);

    void getHumidityAlarmConfig(Camera camera, CommandCallback callback);

    void setLightVisionMode(Camera camera, int mode, CommandCallback callback);

    /**
     * Takes OpenPlaybackArgsType0. openLivePlayback and openVideoPlayback take OpenPlaybackArgs
     * instead, and openKeyPlayback and openTalkPlayback add an int before their args, so the
     * argument type depends on which entry point is used.
     */
    void openPlayback(Camera camera, OpenPlaybackArgsType0 args, CommandCallback callback);

    /**
     * Takes only the camera and callback, with no configuration object, unlike the set methods
     * that take a config class. writeMotionPIRDetectConfig, writeIoAlarmConfig,
     * writeAudioDetectConfig and writeMotionDetectConfig have the same shape.
     */
    void writeTempAlarmConfig(Camera camera, CommandCallback callback);

    void getChannelConfig(int value, CommandCallback callback);

    void setChannelOption(Camera camera, int value, CommandCallback callback);

    void queryChannelStatus(int value, CommandCallback callback);

    void setDeviceOption(Camera camera, int value, CommandCallback callback);

    void stopRtmp(int handle, CommandCallback callback);

    /**
     * One of many two-int setters (setAlarmValue, setVideoValue, setPairValue and others). Both
     * ints are positional and of the same type, so swapping them would still compile.
     */
    void setDeviceValue(int first, int second, CommandCallback callback);

    void openLiveVideo(Camera camera, CommandCallback callback) throws NotInUiException;

    void setBooleanOption(Camera camera, boolean enabled, CommandCallback callback);

    void setRichMediaPushConfig(Camera camera, CommandCallback callback);

    void queryMotionStatus(int value, CommandCallback callback);

    void setMotionLevel(Camera camera, int value, CommandCallback callback);

    void setAlarmValue(int first, int second, CommandCallback callback);

    void getMotionPIRDetectConfig(Camera camera, CommandCallback callback);

    void queryAlarmStatus(int value, CommandCallback callback);

    void setAlarmRecordAudio(Camera camera, int enable, CommandCallback callback);

    void getAudioDetectConfig(Camera camera, CommandCallback callback);

    void setLightVisionModeConfig(Camera camera, int mode, CommandCallback callback);

    void getHumanDetectConfig(Camera camera, CommandCallback callback);

    void setMusicState(Camera camera, MusicPlayStateInfo state, CommandCallback callback);

    void setVideoValue(int first, int second, CommandCallback callback);

    /**
     * One of several int-plus-String setters, alongside setNameText, setIrText, setMotorText,
     * setUrlText and setStringOption.
     */
    void setVideoText(int value, String text, CommandCallback callback);

    void enableKvs(Camera camera, CommandCallback callback);

    void setVideoOption(int first, int second, CommandCallback callback);

    void writeMotionPIRDetectConfig(Camera camera, CommandCallback callback);

    void setVideoStreamSource(int handle, int zoom, CommandCallback callback);

    /**
     * Takes no callback, so the caller gets no success or failure signal from this call.
     * applyVersionValue has the same shape.
     */
    void applyOsdValue(int first, int second);

    void setPushConfig(Camera camera, CommandCallback callback);

    void setNameText(int value, String text, CommandCallback callback);

    void uploadAudioFile(Camera camera, String path, CommandCallback callback);

    /**
     * Takes a caller-supplied IvyIoInteger as well as the callback, so the holder object is shared
     * between caller and implementation for the duration of the call.
     */
    void queryDoorbellAnswerState(int handle, IvyIoInteger holder, CommandCallback callback);

    void setCameraText(Camera camera, String text, CommandCallback callback);

    void getTimeConfig(int value, CommandCallback callback);

    void getTimeZone(Camera camera, CommandCallback callback);

    void formatSdCard(int handle, CommandCallback callback);

    void getNtpConfig(Camera camera, CommandCallback callback);

    void closeDoorbellTalk(int handle, CommandCallback callback);

    void writeIoAlarmConfig(Camera camera, CommandCallback callback);

    void getIoAlarmConfig(Camera camera, CommandCallback callback);

    void sleepVoiceAssistant(int handle, CommandCallback callback);

    void sendCgiRequest(Camera camera, String request, CommandCallback callback);

    void getRecordConfig(int value, CommandCallback callback);

    void getBreathScreenMode(int handle, CommandCallback callback);

    void getSdCardStreamType(int handle, CommandCallback callback);

    void getPowerFrequency(Camera camera, CommandCallback callback);

    void getRecordSettings(Camera camera, CommandCallback callback);

    void setPedestrianDetect(int handle, PedestrianDetectConfig config, CommandCallback callback);

    void readDdnsConfig(Camera camera, CommandCallback callback);

    /**
     * The callback sits third, between the two booleans, so both boolean positions must be checked
     * at each call site.
     */
    void setDualOption(Camera camera, boolean enabled, CommandCallback callback, boolean secondFlag);

    void getScheduleRecordConfig(Camera camera, CommandCallback callback);

    void getRecordMode(int handle, CommandCallback callback);

    void readTempAlarmConfig(Camera camera, CommandCallback callback);

    void getUpnpConfig(Camera camera, CommandCallback callback);

    void getDdnsConfig(Camera camera, CommandCallback callback);

    void setInfraledSchedule(Camera camera, ScheduleInfraledConfig config, CommandCallback callback);

    void getLogInfo(Camera camera, CommandCallback callback) throws NotInUiException;

    void setAlexaConfig(int handle, CommandCallback callback);

    void wakeVoiceAssistant(int handle, CommandCallback callback);

    void getSystemConfig(int value, CommandCallback callback);

    void setSystemOption(Camera camera, int value, CommandCallback callback);

    void writeAudioDetectConfig(Camera camera, CommandCallback callback);

    void rebootDevice(int value, CommandCallback callback);

    /**
     * Takes no callback, so nothing reports whether the reset succeeded.
     */
    void resetDevice(Camera camera);

    void changePassword(Camera camera, String password, CommandCallback callback);

    void setRecordMode(int handle, int mode, int duration, CommandCallback callback);

    void setPlayState(Camera camera, MusicPlayStateInfo state, CommandCallback callback);

    void getInfraledSchedule(Camera camera, CommandCallback callback);

    void setHumanDetect(Camera camera, HumanDetectConfig config, CommandCallback callback);

    void getDevInfo(Camera camera, CommandCallback callback);

    void setOsdSettings(Camera camera, OSDSetting setting, CommandCallback callback);

    void getAlarmRecordConfig(Camera camera, CommandCallback callback);

    void getWifiStatus(Camera camera, CommandCallback callback);

    /**
     * Same parameters as setWifiDetail. The network key is passed as a separate String rather than
     * inside WifiDetail.
     */
    void connectWifi(Camera camera, WifiDetail wifiDetail, String wifiKey, CommandCallback callback);

    void setStringOption(int value, String text, CommandCallback callback);

    void getRtmpInfo(Camera camera, CommandCallback callback);

    void downloadRecord(Camera camera, DownloadRecord record, String text, CommandCallback callback);

    void setPairValue(int first, int second, CommandCallback callback);

    void getPairValue(Camera camera, CommandCallback callback);

    void getPrivacyMaskConfig(Camera camera, CommandCallback callback);

    void refreshWifiList(Camera camera, CommandCallback callback);

    void getIntelligentDetectConfig(int handle, CommandCallback callback);

    void setCloudConfig(int handle, String token, CommandCallback callback);

    void login(Camera camera, CommandCallback callback);

    void openLivePlayback(Camera camera, OpenPlaybackArgs args, CommandCallback callback);

    void getHotspotConfig(Camera camera, CommandCallback callback);

    void getPlaybackConfig(int value, CommandCallback callback);

    void setSimpleValue(int first, int second, CommandCallback callback);

    void setSimpleOption(Camera camera, int value, CommandCallback callback);

    void getSimpleConfig(Camera camera, CommandCallback callback);

    /**
     * Addresses the device by IP and port rather than by Camera or handle, and the uid string is
     * the value being set.
     */
    void setDeviceUid(String ip, int port, String uid, CommandCallback callback);

    void setQuadValue(Camera camera, int first, int second, int third, int fourth, CommandCallback callback);

    void getPrivacyMaskArea(Camera camera, CommandCallback callback);

    void setCodedValue(int first, int second, CommandCallback callback);

    void queryCodedStatus(int value, CommandCallback callback);

    void getVersionInfo(Camera camera, CommandCallback callback);

    void applyVersionValue(int first, int second);

    void checkUpdate(Camera camera, CommandCallback callback) throws NotInUiException;

    void snapPicture(int handle, String path, CommandCallback callback);

    void getAccountConfig(int value, CommandCallback callback);

    void getAccountStatus(int value, CommandCallback callback);

    void getAccountInfo(Camera camera, CommandCallback callback);

    void setAlexaEnable(int handle, boolean enabled, CommandCallback callback);

    void getLedConfig(int value, CommandCallback callback);

    void getLedState(Camera camera, CommandCallback callback);

    void releaseCamera(Camera camera, CommandCallback callback);

    /**
     * Mixes an enum mode with an int onoff flag, so the on/off state is passed as a number rather
     * than a boolean.
     */
    void setInfraLedMode(int handle, EInfraLedMode mode, int onoff, CommandCallback callback);

    void setGroupValue(int first, int second, CommandCallback callback);

    void getDevState(Camera camera, CommandCallback callback);

    void getSystemTime(Camera camera, CommandCallback callback);

    void getAlarmLinkageConfig(Camera camera, CommandCallback callback);

    void getHeadConfig(int value, CommandCallback callback);

    void startDoorbellRecord(int handle, String path, CommandCallback callback);

    void setDropboxConfig(Camera camera, AlarmSetting setting, CommandCallback callback);

    void setHeadValue(int first, int second, CommandCallback callback);

    void getIrConfig(int value, CommandCallback callback);

    /**
     * Takes an extra int startNo that refreshWifiList and getWifiStatus do not take.
     */
    void getWifiList(Camera camera, int startNo, CommandCallback callback);

    void setIntelligentDetectConfig(int handle, int enableType, CommandCallback callback);

    void setIrText(int value, String text, CommandCallback callback);

    void setSdCardStreamType(int handle, int streamType, CommandCallback callback);

    void setWifiDetail(Camera camera, WifiDetail wifiDetail, String wifiKey, CommandCallback callback);

    void getJpegConfig(int value, CommandCallback callback);

    void getMotionDetectConfig(Camera camera, CommandCallback callback);

    /**
     * Unlike setKeyValues and openKeyPlayback, this method lists NotInUiException in its throws
     * clause.
     */
    void setKeyOption(Camera camera, int value, CommandCallback callback) throws NotInUiException;

    void setKeyValues(Camera camera, int first, int second, int third, int fourth, CommandCallback callback);

    void openKeyPlayback(Camera camera, int value, OpenPlaybackArgs args, CommandCallback callback);

    /**
     * Returns a DiscoveryNode directly instead of using a callback, so its result is available as
     * soon as the call returns.
     */
    DiscoveryNode discoverNode(String uidOrMac);

    void setLightOption(Camera camera, boolean enabled, CommandCallback callback);

    void setCloudZone(Camera camera, String text, EFosCloudZone zone, CommandCallback callback);

    /**
     * The MQTT endpoint is passed as a server string plus an int port, in a fixed order after
     * openId and ivid.
     */
    void setLinkConfig(int handle, String openId, String ivid, String mqttServer, int mqttPort, CommandCallback callback);

    void setHeartBeatMaxInterval(Camera camera, int maxInterval, CommandCallback callback);

    /**
     * The mask area is passed as a JSON string, whereas setPrivacyMaskConfig only takes an int
     * enable value.
     */
    void setPrivacyMaskArea(Camera camera, String maskJson, CommandCallback callback);

    void setMailValue(int first, int second, CommandCallback callback);

    void closeLiveVideo(Camera camera, CommandCallback callback) throws NotInUiException;

    void setMailOption(Camera camera, int value, CommandCallback callback);

    void setHumidityAlarmConfig(Camera camera, CommandCallback callback);

    void getLightVisionModeConfig(Camera camera, CommandCallback callback);

    void setMotorText(int value, String text, CommandCallback callback);

    /**
     * The callback comes before the int mode here, an order that differs from most methods in this
     * interface.
     */
    void setPowerFrequency(int handle, CommandCallback callback, int mode);

    void getNoiseConfig(Camera camera, CommandCallback callback);

    void getVideoStreamSource(int handle, CommandCallback callback);

    void setPrivacyMaskConfig(Camera camera, int enable, CommandCallback callback);

    void getLightVisionMode(Camera camera, CommandCallback callback);

    /**
     * Takes no callback, so a pan/tilt command gives the caller no result or failure report.
     */
    void sendPtzCommand(int handle, int ptzCommand);

    void setTextPair(Camera camera, String firstText, String secondText, CommandCallback callback);

    /**
     * Takes two int arrays alongside two ints, so the caller owns the arrays and passes them as
     * they are.
     */
    void setArrayConfig(Camera camera, int first, int second, int[] firstValues, int[] secondValues, CommandCallback callback);

    void setTripleConfig(int first, int second, int third, CommandCallback callback);

    void openDoorbellAudio(Camera camera, CommandCallback callback);

    void getRtspStatus(Camera camera, CommandCallback callback);

    void setRtspValue(int first, int second, CommandCallback callback);

    void getRtspInfo(Camera camera, CommandCallback callback);

    void getP2pInfo(Camera camera, CommandCallback callback);

    void getSleepScheduleJson(Camera camera, CommandCallback callback);

    void setRecordOption(Camera camera, int value, CommandCallback callback);

    /**
     * Sets user name and password together. changePassword takes only the password.
     */
    void changeUserNameAndPassword(Camera camera, String userName, String password, CommandCallback callback);

    void getSpeakerConfig(int handle, CommandCallback callback);

    void getSpeakerStatus(int value, CommandCallback callback);

    void getSdConfig(int value, CommandCallback callback);

    void getWifiConfig(Camera camera, CommandCallback callback);

    void connectDoorbell(Camera camera, CommandCallback callback);

    void getTalkStatus(Camera camera, CommandCallback callback);

    void getTalkInfo(int value, CommandCallback callback);

    void openTalkPlayback(Camera camera, int value, OpenPlaybackArgsType0 args, CommandCallback callback);

    void setUrlText(int value, String text, CommandCallback callback);

    void getUrlConfig(int value, CommandCallback callback);

    void setUrlValue(int first, int second, CommandCallback callback);

    void getProductAllInfo(Camera camera, CommandCallback callback);

    void getVideoStatus(Camera camera, CommandCallback callback);

    void openVideoPlayback(Camera camera, OpenPlaybackArgs args, CommandCallback callback);

    void closeDoorbellAudio(int handle, CommandCallback callback);

    void checkDropboxConfig(Camera camera, CommandCallback callback);

    void stopDoorbellRecord(int handle, CommandCallback callback);

    void getWatermarkStatus(Camera camera, CommandCallback callback);

    /**
     * Takes no device identifier at all, only the callback.
     */
    void searchLanDevices(CommandCallback callback);

    void setWatermarkOption(Camera camera, int value, CommandCallback callback);

    void setCloudRecordConfig(Camera camera, CommandCallback callback);

    void getAlarmRecordAudio(Camera camera, CommandCallback callback);

    void setBreathScreenMode(int handle, int mode, CommandCallback callback);

    void migrateUid(int handle, CommandCallback callback);

    void writeMotionDetectConfig(Camera camera, CommandCallback callback);

    void getYuvStatus(int value, CommandCallback callback);

    /**
     * Combines a long, an int and a boolean in one call, all positional.
     */
    void setYuvValues(Camera camera, long longValue, int value, boolean enabled, CommandCallback callback);

    void setAlarmLinkageConfig(Camera camera, int enable, CommandCallback callback);

    void setZoneOption(Camera camera, int value, CommandCallback callback);

    void setScheduleRecordConfig(Camera camera, CommandCallback callback);

    void getPortInfo(Camera camera, CommandCallback callback);

    /**
     * Although it is a getter, it takes a boolean. setDropboxConfig takes an AlarmSetting, and
     * checkDropboxConfig takes only the camera.
     */
    void getDropboxConfig(Camera camera, boolean enabled, CommandCallback callback);

    void getPresetPointList(int handle, CommandCallback callback);

    void getCruiseStatus(int handle, CommandCallback callback);

    /**
     * The cruise mode is passed as a String. stopCruise needs only the handle.
     */
    void startCruise(int handle, String cruiseMode, CommandCallback callback);

    void stopCruise(int handle, CommandCallback callback);

}
